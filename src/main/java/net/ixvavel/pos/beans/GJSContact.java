/*
 * Holds a serializable copy of a Contact's twenty fields plus two text fields, totalDesc and
 * totalSelectionDesc, that have no counterpart in Contact. toJsContact, setContactValues and
 * toContact copy only the twenty shared fields and never touch the text fields. doubleToString
 * fills the text fields from total and totalSelection, and stringToDouble parses them back. This
 * fixes an order of calls: after loading from a Contact, run doubleToString before reading the
 * text fields, and after the text fields change, run stringToDouble before toContact, or the edits
 * never reach the Contact. getKey identifies a contact by tenantNo and contactNo.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Contact;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSContact implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer contactNo;
	private Date birthday;
	private String city;
	private String contactNm;
	private String countryCd;
	private String customerGroup;
	private String email;
	private String firstNm;
	/**
	 * firstVisit and lastVisit are Strings, unlike birthday, which is a Date. They are passed
	 * through without parsing.
	 */
	private String firstVisit;
	private String lastVisit;
	private String mobile;
	private String phone;
	private String postalCd;
	private String salutation;
	private String street;
	private String title;
	/**
	 * total and totalSelection are the numeric values that toContact writes back. Keep them in
	 * step with the two text fields through doubleToString and stringToDouble.
	 */
	private Double total;
	private Double totalSelection;
	/**
	 * Copied in both directions unchanged. Nothing in this class increments or compares it.
	 */
	private Long updateCnt;
	/**
	 * No copy method sets totalDesc or totalSelectionDesc. After toJsContact both stay null until
	 * doubleToString or their setters run.
	 */
	private String totalDesc;
	private String totalSelectionDesc;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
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

	public String getCustomerGroup() {
		return this.customerGroup;
	}

	public void setCustomerGroup(String customerGroup) {
		this.customerGroup = customerGroup;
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

	public String getFirstVisit() {
		return this.firstVisit;
	}

	public void setFirstVisit(String firstVisit) {
		this.firstVisit = firstVisit;
	}

	public String getLastVisit() {
		return this.lastVisit;
	}

	public void setLastVisit(String lastVisit) {
		this.lastVisit = lastVisit;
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

	public Double getTotal() {
		return this.total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getTotalSelection() {
		return this.totalSelection;
	}

	public void setTotalSelection(Double totalSelection) {
		this.totalSelection = totalSelection;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	public String getTotalDesc() {
		return this.totalDesc;
	}

	public void setTotalDesc(String totalDesc) {
		this.totalDesc = totalDesc;
	}

	public String getTotalSelectionDesc() {
		return this.totalSelectionDesc;
	}

	public void setTotalSelectionDesc(String totalSelectionDesc) {
		this.totalSelectionDesc = totalSelectionDesc;
	}

	/**
	 * Joins tenantNo and contactNo with ";", so tenant 1 and contact 1001 give "1;1001". Name,
	 * address and totals do not affect the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with the twenty shared fields copied from contact, leaving totalDesc
	 * and totalSelectionDesc null. A null contact throws NullPointerException.
	 */
	public static GJSContact toJsContact(Contact contact) {
		GJSContact jsContact = new GJSContact();
		jsContact.setTenantNo(contact.getTenantNo());
		jsContact.setContactNo(contact.getContactNo());
		jsContact.setBirthday(contact.getBirthday());
		jsContact.setCity(contact.getCity());
		jsContact.setContactNm(contact.getContactNm());
		jsContact.setCountryCd(contact.getCountryCd());
		jsContact.setCustomerGroup(contact.getCustomerGroup());
		jsContact.setEmail(contact.getEmail());
		jsContact.setFirstNm(contact.getFirstNm());
		jsContact.setFirstVisit(contact.getFirstVisit());
		jsContact.setLastVisit(contact.getLastVisit());
		jsContact.setMobile(contact.getMobile());
		jsContact.setPhone(contact.getPhone());
		jsContact.setPostalCd(contact.getPostalCd());
		jsContact.setSalutation(contact.getSalutation());
		jsContact.setStreet(contact.getStreet());
		jsContact.setTitle(contact.getTitle());
		jsContact.setTotal(contact.getTotal());
		jsContact.setTotalSelection(contact.getTotalSelection());
		jsContact.setUpdateCnt(contact.getUpdateCnt());
		return jsContact;
	}

	/**
	 * Overwrites the twenty shared fields but leaves totalDesc and totalSelectionDesc as they
	 * were. Until doubleToString runs again, those two may still describe the previous totals.
	 */
	public void setContactValues(Contact contact) {
		setTenantNo(contact.getTenantNo());
		setContactNo(contact.getContactNo());
		setBirthday(contact.getBirthday());
		setCity(contact.getCity());
		setContactNm(contact.getContactNm());
		setCountryCd(contact.getCountryCd());
		setCustomerGroup(contact.getCustomerGroup());
		setEmail(contact.getEmail());
		setFirstNm(contact.getFirstNm());
		setFirstVisit(contact.getFirstVisit());
		setLastVisit(contact.getLastVisit());
		setMobile(contact.getMobile());
		setPhone(contact.getPhone());
		setPostalCd(contact.getPostalCd());
		setSalutation(contact.getSalutation());
		setStreet(contact.getStreet());
		setTitle(contact.getTitle());
		setTotal(contact.getTotal());
		setTotalSelection(contact.getTotalSelection());
		setUpdateCnt(contact.getUpdateCnt());
	}

	/**
	 * Copies total and totalSelection but not their text forms. Edits made to totalDesc or
	 * totalSelectionDesc reach the new Contact only if stringToDouble ran first.
	 */
	public Contact toContact() {
		Contact contact = new Contact();
		contact.setTenantNo(getTenantNo());
		contact.setContactNo(getContactNo());
		contact.setBirthday(getBirthday());
		contact.setCity(getCity());
		contact.setContactNm(getContactNm());
		contact.setCountryCd(getCountryCd());
		contact.setCustomerGroup(getCustomerGroup());
		contact.setEmail(getEmail());
		contact.setFirstNm(getFirstNm());
		contact.setFirstVisit(getFirstVisit());
		contact.setLastVisit(getLastVisit());
		contact.setMobile(getMobile());
		contact.setPhone(getPhone());
		contact.setPostalCd(getPostalCd());
		contact.setSalutation(getSalutation());
		contact.setStreet(getStreet());
		contact.setTitle(getTitle());
		contact.setTotal(getTotal());
		contact.setTotalSelection(getTotalSelection());
		contact.setUpdateCnt(getUpdateCnt());
		return contact;
	}

	/**
	 * Turns each Double into its text field through DoubleUtils.defaultIfNull, with "0,00" as the
	 * default value. That default uses a comma as the decimal separator.
	 */
	public void doubleToString() {
		setTotalDesc(DoubleUtils.defaultIfNull(getTotal(), "0,00"));
		setTotalSelectionDesc(DoubleUtils.defaultIfNull(getTotalSelection(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		// Fills total and totalSelection from their text fields through DoubleUtils.defaultIfNull,
		// with 0.0 as the default value. The throws clause lets a ParseException from that parsing
		// reach the caller.
		setTotal(DoubleUtils.defaultIfNull(getTotalDesc(), Double.valueOf(0.0D)));
		setTotalSelection(DoubleUtils.defaultIfNull(getTotalSelectionDesc(), Double.valueOf(0.0D)));
	}
}
