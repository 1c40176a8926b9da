/*
 * Holds one customer-businessunit-contract record as a serializable bean of five boxed fields and
 * converts it both ways with PlanetCustomerBusinessunitContract. The static
 * toJsPlanetCustomerBusinessunitContract and toPlanetCustomerBusinessunitContract each build a
 * fresh object, and setPlanetCustomerBusinessunitContractValues refills an existing bean. All
 * three copy the same five fields. getKey covers every field, so equal keys mean equal contents
 * when no value contains a semicolon.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerBusinessunitContract;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerBusinessunitContract implements Serializable {
	/**
	 * Kept at 1; changing the field set without changing it makes Java serialization treat old and
	 * new forms as the same class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No field has a default and no setter rejects null, so each field starts and may stay null.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;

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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	/**
	 * Appends tenantNo, posCd, companyNo, departmentNo and businessunitNo in that order, with a
	 * semicolon before all but the first. For example 1, P2, 10, 4, 7 gives 1;P2;10;4;7. A null
	 * part becomes the text null, so a bean with no values gives null;null;null;null;null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException on the first getter call. The copied values are
	 * immutable wrappers and strings, so the two objects do not share mutable state.
	 */
	public static GJSPlanetCustomerBusinessunitContract toJsPlanetCustomerBusinessunitContract(PlanetCustomerBusinessunitContract planetCustomerBusinessunitContract) {
		GJSPlanetCustomerBusinessunitContract jsPlanetCustomerBusinessunitContract = new GJSPlanetCustomerBusinessunitContract();
		jsPlanetCustomerBusinessunitContract.setTenantNo(planetCustomerBusinessunitContract.getTenantNo());
		jsPlanetCustomerBusinessunitContract.setPosCd(planetCustomerBusinessunitContract.getPosCd());
		jsPlanetCustomerBusinessunitContract.setCompanyNo(planetCustomerBusinessunitContract.getCompanyNo());
		jsPlanetCustomerBusinessunitContract.setDepartmentNo(planetCustomerBusinessunitContract.getDepartmentNo());
		jsPlanetCustomerBusinessunitContract.setBusinessunitNo(planetCustomerBusinessunitContract.getBusinessunitNo());
		return jsPlanetCustomerBusinessunitContract;
	}

	/**
	 * Replaces all five fields, nulls included, so the bean ends up matching the source exactly.
	 */
	public void setPlanetCustomerBusinessunitContractValues(PlanetCustomerBusinessunitContract planetCustomerBusinessunitContract) {
		setTenantNo(planetCustomerBusinessunitContract.getTenantNo());
		setPosCd(planetCustomerBusinessunitContract.getPosCd());
		setCompanyNo(planetCustomerBusinessunitContract.getCompanyNo());
		setDepartmentNo(planetCustomerBusinessunitContract.getDepartmentNo());
		setBusinessunitNo(planetCustomerBusinessunitContract.getBusinessunitNo());
	}

	/**
	 * Uses the target's no-argument constructor, then sets the five fields in the same order as
	 * the reverse conversion.
	 */
	public PlanetCustomerBusinessunitContract toPlanetCustomerBusinessunitContract() {
		PlanetCustomerBusinessunitContract planetCustomerBusinessunitContract = new PlanetCustomerBusinessunitContract();
		planetCustomerBusinessunitContract.setTenantNo(getTenantNo());
		planetCustomerBusinessunitContract.setPosCd(getPosCd());
		planetCustomerBusinessunitContract.setCompanyNo(getCompanyNo());
		planetCustomerBusinessunitContract.setDepartmentNo(getDepartmentNo());
		planetCustomerBusinessunitContract.setBusinessunitNo(getBusinessunitNo());
		return planetCustomerBusinessunitContract;
	}

	/**
	 * Empty body; none of the fields is a double, so nothing is converted.
	 */
	public void doubleToString() {
	}

	/**
	 * Never throws despite declaring the checked ParseException, which callers must still handle.
	 */
	public void stringToDouble() throws ParseException {
	}
}
