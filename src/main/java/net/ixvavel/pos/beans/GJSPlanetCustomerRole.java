/*
 * Holds one customer-role record as a serializable bean of four boxed fields and converts it both
 * ways with PlanetCustomerRole. Two builder methods create new objects in opposite directions, and
 * setPlanetCustomerRoleValues refills an existing bean, each copying the same four fields. getKey
 * gives a semicolon-separated identifier built from three of them.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerRole;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerRole implements Serializable {
	/**
	 * Kept at 1; Java serialization does not update it when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is boxed and unchecked, so null is allowed throughout.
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
	 * Builds tenantNo;posCd;companyNo and leaves updateCnt out. For example 4, C, 9 gives 4;C;9,
	 * and any null part appears as the text null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * A null source throws NullPointerException at its first getter. The copied values are
	 * immutable.
	 */
	public static GJSPlanetCustomerRole toJsPlanetCustomerRole(PlanetCustomerRole planetCustomerRole) {
		GJSPlanetCustomerRole jsPlanetCustomerRole = new GJSPlanetCustomerRole();
		jsPlanetCustomerRole.setTenantNo(planetCustomerRole.getTenantNo());
		jsPlanetCustomerRole.setPosCd(planetCustomerRole.getPosCd());
		jsPlanetCustomerRole.setCompanyNo(planetCustomerRole.getCompanyNo());
		jsPlanetCustomerRole.setUpdateCnt(planetCustomerRole.getUpdateCnt());
		return jsPlanetCustomerRole;
	}

	/**
	 * Replaces all four fields, copying nulls too.
	 */
	public void setPlanetCustomerRoleValues(PlanetCustomerRole planetCustomerRole) {
		setTenantNo(planetCustomerRole.getTenantNo());
		setPosCd(planetCustomerRole.getPosCd());
		setCompanyNo(planetCustomerRole.getCompanyNo());
		setUpdateCnt(planetCustomerRole.getUpdateCnt());
	}

	public PlanetCustomerRole toPlanetCustomerRole() {
		PlanetCustomerRole planetCustomerRole = new PlanetCustomerRole();
		planetCustomerRole.setTenantNo(getTenantNo());
		planetCustomerRole.setPosCd(getPosCd());
		planetCustomerRole.setCompanyNo(getCompanyNo());
		planetCustomerRole.setUpdateCnt(getUpdateCnt());
		return planetCustomerRole;
	}

	/**
	 * Empty body; no double fields to convert.
	 */
	public void doubleToString() {
	}

	/**
	 * Never throws, but callers still have to handle the checked ParseException it declares.
	 */
	public void stringToDouble() throws ParseException {
	}
}
