/*
 * Holds one customer-master record as a serializable bean of four boxed fields and converts it
 * both ways with PlanetCustomerMaster. New objects are built in each direction, and
 * setPlanetCustomerMasterValues refills an existing bean, each copying the same four fields.
 * getKey joins the identifying fields with semicolons, and the double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerMaster;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerMaster implements Serializable {
	/**
	 * Stays 1 for Java serialization even if the fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed fields start null and setters accept null, so any of them may be null.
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
	 * Key is tenantNo;posCd;companyNo, without updateCnt, so the counter can change while the key
	 * stays the same. Example: 7, B2, 1 gives 7;B2;1, and a null tenant gives null;B2;1.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException for a null argument. The values are immutable types, so copying
	 * the references is enough.
	 */
	public static GJSPlanetCustomerMaster toJsPlanetCustomerMaster(PlanetCustomerMaster planetCustomerMaster) {
		GJSPlanetCustomerMaster jsPlanetCustomerMaster = new GJSPlanetCustomerMaster();
		jsPlanetCustomerMaster.setTenantNo(planetCustomerMaster.getTenantNo());
		jsPlanetCustomerMaster.setPosCd(planetCustomerMaster.getPosCd());
		jsPlanetCustomerMaster.setCompanyNo(planetCustomerMaster.getCompanyNo());
		jsPlanetCustomerMaster.setUpdateCnt(planetCustomerMaster.getUpdateCnt());
		return jsPlanetCustomerMaster;
	}

	/**
	 * Overwrites all four fields, even with null.
	 */
	public void setPlanetCustomerMasterValues(PlanetCustomerMaster planetCustomerMaster) {
		setTenantNo(planetCustomerMaster.getTenantNo());
		setPosCd(planetCustomerMaster.getPosCd());
		setCompanyNo(planetCustomerMaster.getCompanyNo());
		setUpdateCnt(planetCustomerMaster.getUpdateCnt());
	}

	public PlanetCustomerMaster toPlanetCustomerMaster() {
		PlanetCustomerMaster planetCustomerMaster = new PlanetCustomerMaster();
		planetCustomerMaster.setTenantNo(getTenantNo());
		planetCustomerMaster.setPosCd(getPosCd());
		planetCustomerMaster.setCompanyNo(getCompanyNo());
		planetCustomerMaster.setUpdateCnt(getUpdateCnt());
		return planetCustomerMaster;
	}

	/**
	 * Empty body; the bean has no double fields.
	 */
	public void doubleToString() {
	}

	/**
	 * The declared checked ParseException is never thrown, but callers must still handle it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
