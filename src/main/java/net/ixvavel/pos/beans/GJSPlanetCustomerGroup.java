/*
 * Holds one customer-group record as a serializable bean of four boxed fields and converts it both
 * ways with PlanetCustomerGroup. One static method and one instance method create new objects, one
 * in each direction, and setPlanetCustomerGroupValues refills an existing bean from the same four
 * fields. getKey gives a semicolon-separated identifier, and the double hooks do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerGroup implements Serializable {
	/**
	 * Fixed serialization version; it stays 1 unless changed by hand.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed and unchecked, so each field may be null.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Long updateCnt;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Gives tenantNo;posCd;companyNo and leaves out updateCnt, so beans that differ only in the
	 * counter collide. For example 1, A, 4 gives 1;A;4, and null fields appear as null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException. The copied values are immutable, so the two
	 * objects share no mutable state.
	 */
	public static GJSPlanetCustomerGroup toJsPlanetCustomerGroup(PlanetCustomerGroup planetCustomerGroup) {
		GJSPlanetCustomerGroup jsPlanetCustomerGroup = new GJSPlanetCustomerGroup();
		jsPlanetCustomerGroup.setTenantNo(planetCustomerGroup.getTenantNo());
		jsPlanetCustomerGroup.setPosCd(planetCustomerGroup.getPosCd());
		jsPlanetCustomerGroup.setCompanyNo(planetCustomerGroup.getCompanyNo());
		jsPlanetCustomerGroup.setUpdateCnt(planetCustomerGroup.getUpdateCnt());
		return jsPlanetCustomerGroup;
	}

	/**
	 * All four fields are overwritten, nulls included.
	 */
	public void setPlanetCustomerGroupValues(PlanetCustomerGroup planetCustomerGroup) {
		setTenantNo(planetCustomerGroup.getTenantNo());
		setPosCd(planetCustomerGroup.getPosCd());
		setCompanyNo(planetCustomerGroup.getCompanyNo());
		setUpdateCnt(planetCustomerGroup.getUpdateCnt());
	}

	public PlanetCustomerGroup toPlanetCustomerGroup() {
		PlanetCustomerGroup planetCustomerGroup = new PlanetCustomerGroup();
		planetCustomerGroup.setTenantNo(getTenantNo());
		planetCustomerGroup.setPosCd(getPosCd());
		planetCustomerGroup.setCompanyNo(getCompanyNo());
		planetCustomerGroup.setUpdateCnt(getUpdateCnt());
		return planetCustomerGroup;
	}

	/**
	 * Empty body; no double fields exist.
	 */
	public void doubleToString() {
	}

	/**
	 * Never throws, though callers must still deal with the declared checked ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
