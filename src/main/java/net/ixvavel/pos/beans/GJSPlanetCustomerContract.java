/*
 * Holds one customer-contract record as a serializable bean of four boxed fields and converts it
 * both ways with PlanetCustomerContract. Two methods build new objects in each direction, and
 * setPlanetCustomerContractValues refills an existing bean. getKey makes a semicolon-separated
 * string from the identifying fields, and the double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerContract;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerContract implements Serializable {
	/**
	 * Kept at 1 for Java serialization; it is not updated automatically when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are boxed and unchecked, so null is a possible value for each.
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
	 * Key is tenantNo;posCd;companyNo. updateCnt is left out, so two beans that differ only in
	 * their counter share a key. Nulls appear as the text null, e.g. 5, null, 2 gives 5;null;2.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException if the argument is null. The four values are immutable types, so
	 * sharing the references is enough.
	 */
	public static GJSPlanetCustomerContract toJsPlanetCustomerContract(PlanetCustomerContract planetCustomerContract) {
		GJSPlanetCustomerContract jsPlanetCustomerContract = new GJSPlanetCustomerContract();
		jsPlanetCustomerContract.setTenantNo(planetCustomerContract.getTenantNo());
		jsPlanetCustomerContract.setPosCd(planetCustomerContract.getPosCd());
		jsPlanetCustomerContract.setCompanyNo(planetCustomerContract.getCompanyNo());
		jsPlanetCustomerContract.setUpdateCnt(planetCustomerContract.getUpdateCnt());
		return jsPlanetCustomerContract;
	}

	/**
	 * Overwrites all four fields, copying nulls too.
	 */
	public void setPlanetCustomerContractValues(PlanetCustomerContract planetCustomerContract) {
		setTenantNo(planetCustomerContract.getTenantNo());
		setPosCd(planetCustomerContract.getPosCd());
		setCompanyNo(planetCustomerContract.getCompanyNo());
		setUpdateCnt(planetCustomerContract.getUpdateCnt());
	}

	public PlanetCustomerContract toPlanetCustomerContract() {
		PlanetCustomerContract planetCustomerContract = new PlanetCustomerContract();
		planetCustomerContract.setTenantNo(getTenantNo());
		planetCustomerContract.setPosCd(getPosCd());
		planetCustomerContract.setCompanyNo(getCompanyNo());
		planetCustomerContract.setUpdateCnt(getUpdateCnt());
		return planetCustomerContract;
	}

	/**
	 * Empty body; no double fields exist to convert.
	 */
	public void doubleToString() {
	}

	/**
	 * The checked ParseException must still be handled by callers, although the empty body never
	 * throws it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
