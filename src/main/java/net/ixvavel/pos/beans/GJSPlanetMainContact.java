/*
 * Holds one main-contact record, fourteen boxed fields of identity, name, address, phone and mail
 * data, as a serializable bean, and converts it both ways with PlanetMainContact.
 * toJsPlanetMainContact and toPlanetMainContact each build a fresh object, and
 * setPlanetMainContactValues overwrites an existing bean. All three copy the same fourteen fields,
 * so a round trip keeps every value. Unlike the beans keyed by POS code, this one has no posCd,
 * and getKey uses only tenantNo and masterCd.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetMainContact;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetMainContact implements Serializable {
	/**
	 * Kept at 1; adding or removing one of the fourteen fields does not change it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a boxed type or String with no default and no validation in its setter, so
	 * any of them may be null, and a string may be empty or of any length.
	 */
	private Integer tenantNo;
	private String masterCd;
	private String city;
	private String contactNm;
	private String countryCd;
	private String email;
	private String firstNm;
	private String mobile;
	private String phone;
	private String postalCd;
	private String salutation;
	private String street;
	private String title;
	private Long updateCnt;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getMasterCd() {
		return this.masterCd;
	}

	public void setMasterCd(String masterCd) {
		this.masterCd = masterCd;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContactNm() {
		return this.contactNm;
	}

	public void setContactNm(String contactNm) {
		this.contactNm = contactNm;
	}

	public String getCountryCd() {
		return this.countryCd;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstNm() {
		return this.firstNm;
	}

	public void setFirstNm(String firstNm) {
		this.firstNm = firstNm;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostalCd() {
		return this.postalCd;
	}

	public void setPostalCd(String postalCd) {
		this.postalCd = postalCd;
	}

	public String getSalutation() {
		return this.salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Builds tenantNo;masterCd, so all twelve name, address, phone, mail and counter fields are
	 * left out, and two contacts with the same tenant and master code share a key whatever their
	 * details. For example tenant 2 and master code X1 give 2;X1; a null master code gives 2;null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMasterCd()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All fourteen values are
	 * String, Integer or Long, which are immutable, so the new bean does not change when the
	 * source later gets new values.
	 */
	public static GJSPlanetMainContact toJsPlanetMainContact(PlanetMainContact planetMainContact) {
		GJSPlanetMainContact jsPlanetMainContact = new GJSPlanetMainContact();
		jsPlanetMainContact.setTenantNo(planetMainContact.getTenantNo());
		jsPlanetMainContact.setMasterCd(planetMainContact.getMasterCd());
		jsPlanetMainContact.setCity(planetMainContact.getCity());
		jsPlanetMainContact.setContactNm(planetMainContact.getContactNm());
		jsPlanetMainContact.setCountryCd(planetMainContact.getCountryCd());
		jsPlanetMainContact.setEmail(planetMainContact.getEmail());
		jsPlanetMainContact.setFirstNm(planetMainContact.getFirstNm());
		jsPlanetMainContact.setMobile(planetMainContact.getMobile());
		jsPlanetMainContact.setPhone(planetMainContact.getPhone());
		jsPlanetMainContact.setPostalCd(planetMainContact.getPostalCd());
		jsPlanetMainContact.setSalutation(planetMainContact.getSalutation());
		jsPlanetMainContact.setStreet(planetMainContact.getStreet());
		jsPlanetMainContact.setTitle(planetMainContact.getTitle());
		jsPlanetMainContact.setUpdateCnt(planetMainContact.getUpdateCnt());
		return jsPlanetMainContact;
	}

	/**
	 * Overwrites all fourteen fields, including with null where the source is null, so a source
	 * that lacks, for example, an email clears the email here as well.
	 */
	public void setPlanetMainContactValues(PlanetMainContact planetMainContact) {
		setTenantNo(planetMainContact.getTenantNo());
		setMasterCd(planetMainContact.getMasterCd());
		setCity(planetMainContact.getCity());
		setContactNm(planetMainContact.getContactNm());
		setCountryCd(planetMainContact.getCountryCd());
		setEmail(planetMainContact.getEmail());
		setFirstNm(planetMainContact.getFirstNm());
		setMobile(planetMainContact.getMobile());
		setPhone(planetMainContact.getPhone());
		setPostalCd(planetMainContact.getPostalCd());
		setSalutation(planetMainContact.getSalutation());
		setStreet(planetMainContact.getStreet());
		setTitle(planetMainContact.getTitle());
		setUpdateCnt(planetMainContact.getUpdateCnt());
	}

	/**
	 * Creates the target with its no-argument constructor and sets the fourteen fields in
	 * declaration order, the same order the reverse conversion reads them.
	 */
	public PlanetMainContact toPlanetMainContact() {
		PlanetMainContact planetMainContact = new PlanetMainContact();
		planetMainContact.setTenantNo(getTenantNo());
		planetMainContact.setMasterCd(getMasterCd());
		planetMainContact.setCity(getCity());
		planetMainContact.setContactNm(getContactNm());
		planetMainContact.setCountryCd(getCountryCd());
		planetMainContact.setEmail(getEmail());
		planetMainContact.setFirstNm(getFirstNm());
		planetMainContact.setMobile(getMobile());
		planetMainContact.setPhone(getPhone());
		planetMainContact.setPostalCd(getPostalCd());
		planetMainContact.setSalutation(getSalutation());
		planetMainContact.setStreet(getStreet());
		planetMainContact.setTitle(getTitle());
		planetMainContact.setUpdateCnt(getUpdateCnt());
		return planetMainContact;
	}

	/**
	 * Empty body; all fields are strings or whole-number wrappers, so there is no double to
	 * format.
	 */
	public void doubleToString() {
	}

	/**
	 * The body is empty and never throws, but the declared checked ParseException still has to be
	 * caught or declared by callers.
	 */
	public void stringToDouble() throws ParseException {
	}
}
