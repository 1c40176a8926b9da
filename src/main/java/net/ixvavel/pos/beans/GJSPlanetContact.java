/*
 * Serializable mirror of the PlanetContact bean holding a tenant number, a POS code, a contact
 * number and a Long updateCnt. toJsPlanetContact and setPlanetContactValues copy all four fields
 * in from a PlanetContact, and toPlanetContact copies them out into a new bean. getKey leaves
 * updateCnt out.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetContact;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetContact implements Serializable {
	/**
	 * Serialization version id; a different value breaks reading of older streams.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer contactNo;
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

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Key of tenant, POS code and contact number, e.g. 1, "P01", 42 give "1;P01;42". updateCnt is
	 * not included, so instances differing only in updateCnt share a key. Null fields appear as
	 * "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();

		return jsKey;
	}

	/**
	 * Copies all four fields, updateCnt included, into a new instance; a null argument throws
	 * NullPointerException.
	 */
	public static GJSPlanetContact toJsPlanetContact(PlanetContact planetContact) {
		GJSPlanetContact jsPlanetContact = new GJSPlanetContact();
		jsPlanetContact.setTenantNo(planetContact.getTenantNo());
		jsPlanetContact.setPosCd(planetContact.getPosCd());
		jsPlanetContact.setContactNo(planetContact.getContactNo());
		jsPlanetContact.setUpdateCnt(planetContact.getUpdateCnt());
		return jsPlanetContact;
	}

	public void setPlanetContactValues(PlanetContact planetContact) {
		setTenantNo(planetContact.getTenantNo());
		setPosCd(planetContact.getPosCd());
		setContactNo(planetContact.getContactNo());
		setUpdateCnt(planetContact.getUpdateCnt());
	}

	public PlanetContact toPlanetContact() {
		PlanetContact planetContact = new PlanetContact();
		planetContact.setTenantNo(getTenantNo());
		planetContact.setPosCd(getPosCd());
		planetContact.setContactNo(getContactNo());
		planetContact.setUpdateCnt(getUpdateCnt());
		return planetContact;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
