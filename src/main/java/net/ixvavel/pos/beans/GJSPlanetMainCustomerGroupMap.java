/*
 * Holds one record linking a POS and company to a main customer group, six boxed fields in a
 * serializable bean, and converts it both ways with PlanetMainCustomerGroupMap. New objects are
 * built in each direction, and setPlanetMainCustomerGroupMapValues refills an existing bean, each
 * copying the same six fields. Besides its own updateCnt, the bean carries
 * mainCustomerGroupUpdateCnt, a second counter, and both are copied like any other field. getKey
 * identifies the link by four fields and ignores both counters.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetMainCustomerGroupMap implements Serializable {
	/**
	 * Stays 1 for Java serialization even when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is boxed and unchecked, so each may be null.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer customerGroupNo;
	private Long mainCustomerGroupUpdateCnt;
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

	public Integer getCustomerGroupNo() {
		return this.customerGroupNo;
	}

	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}

	public Long getMainCustomerGroupUpdateCnt() {
		return this.mainCustomerGroupUpdateCnt;
	}

	public void setMainCustomerGroupUpdateCnt(Long mainCustomerGroupUpdateCnt) {
		this.mainCustomerGroupUpdateCnt = mainCustomerGroupUpdateCnt;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Appends tenantNo, posCd, companyNo and customerGroupNo, with a semicolon before all but the
	 * first. Both counters are left out, so the key does not change when either counter does. For
	 * example 3, P1, 5, 12 gives 3;P1;5;12, and a null company gives 3;P1;null;12.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerGroupNo()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException if the argument is null. The six values are immutable types, so
	 * sharing the references does not link the two objects.
	 */
	public static GJSPlanetMainCustomerGroupMap toJsPlanetMainCustomerGroupMap(PlanetMainCustomerGroupMap planetMainCustomerGroupMap) {
		GJSPlanetMainCustomerGroupMap jsPlanetMainCustomerGroupMap = new GJSPlanetMainCustomerGroupMap();
		jsPlanetMainCustomerGroupMap.setTenantNo(planetMainCustomerGroupMap.getTenantNo());
		jsPlanetMainCustomerGroupMap.setPosCd(planetMainCustomerGroupMap.getPosCd());
		jsPlanetMainCustomerGroupMap.setCompanyNo(planetMainCustomerGroupMap.getCompanyNo());
		jsPlanetMainCustomerGroupMap.setCustomerGroupNo(planetMainCustomerGroupMap.getCustomerGroupNo());
		jsPlanetMainCustomerGroupMap.setMainCustomerGroupUpdateCnt(planetMainCustomerGroupMap.getMainCustomerGroupUpdateCnt());
		jsPlanetMainCustomerGroupMap.setUpdateCnt(planetMainCustomerGroupMap.getUpdateCnt());
		return jsPlanetMainCustomerGroupMap;
	}

	/**
	 * Overwrites all six fields, nulls included, so both counters come from the source as well.
	 */
	public void setPlanetMainCustomerGroupMapValues(PlanetMainCustomerGroupMap planetMainCustomerGroupMap) {
		setTenantNo(planetMainCustomerGroupMap.getTenantNo());
		setPosCd(planetMainCustomerGroupMap.getPosCd());
		setCompanyNo(planetMainCustomerGroupMap.getCompanyNo());
		setCustomerGroupNo(planetMainCustomerGroupMap.getCustomerGroupNo());
		setMainCustomerGroupUpdateCnt(planetMainCustomerGroupMap.getMainCustomerGroupUpdateCnt());
		setUpdateCnt(planetMainCustomerGroupMap.getUpdateCnt());
	}

	/**
	 * Creates the target with its no-argument constructor and sets the same six fields, keeping
	 * the two counters separate.
	 */
	public PlanetMainCustomerGroupMap toPlanetMainCustomerGroupMap() {
		PlanetMainCustomerGroupMap planetMainCustomerGroupMap = new PlanetMainCustomerGroupMap();
		planetMainCustomerGroupMap.setTenantNo(getTenantNo());
		planetMainCustomerGroupMap.setPosCd(getPosCd());
		planetMainCustomerGroupMap.setCompanyNo(getCompanyNo());
		planetMainCustomerGroupMap.setCustomerGroupNo(getCustomerGroupNo());
		planetMainCustomerGroupMap.setMainCustomerGroupUpdateCnt(getMainCustomerGroupUpdateCnt());
		planetMainCustomerGroupMap.setUpdateCnt(getUpdateCnt());
		return planetMainCustomerGroupMap;
	}

	/**
	 * Empty body; none of the six fields is a double.
	 */
	public void doubleToString() {
	}

	/**
	 * The body never throws, but callers must still catch or declare the checked ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
