/*
 * Carries a SupplierRole as a serializable bean of ten fields: four numeric identifiers, five text
 * fields and the unselectable flag. toJsSupplierRole builds a new bean from a SupplierRole,
 * setSupplierRoleValues refreshes an existing one, and toSupplierRole copies the ten fields back
 * into a new SupplierRole. getKey identifies the bean by its four numbers only, so two roles that
 * differ only in webpage or creditorCd share a key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SupplierRole;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSupplierRole implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, contactNo, companyNo and supplierNo make up the key, appended by getKey in this
	 * order.
	 */
	private Integer tenantNo;
	private Integer contactNo;
	private Integer companyNo;
	private Integer supplierNo;
	private String webpage;
	private String contactPersonNm;
	private String orderUrl;
	private String euTaxId;
	private String creditorCd;
	/**
	 * unselectable is a Boolean object, so a null value passes through all three copy methods
	 * unchanged instead of becoming false.
	 */
	private Boolean unselectable;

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

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getWebpage() {
		return this.webpage;
	}

	public void setWebpage(String webpage) {
		this.webpage = webpage;
	}

	public String getContactPersonNm() {
		return this.contactPersonNm;
	}

	public void setContactPersonNm(String contactPersonNm) {
		this.contactPersonNm = contactPersonNm;
	}

	public String getOrderUrl() {
		return this.orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public String getEuTaxId() {
		return this.euTaxId;
	}

	public void setEuTaxId(String euTaxId) {
		this.euTaxId = euTaxId;
	}

	public String getCreditorCd() {
		return this.creditorCd;
	}

	public void setCreditorCd(String creditorCd) {
		this.creditorCd = creditorCd;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * Gives "tenant;contact;company;supplier", so tenant 1, contact 20, company 3 and supplier 45
	 * become "1;20;3;45"; a null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSupplierNo()).toString();

		return jsKey;
	}

	/**
	 * Copies the ten fields one to one into a new bean; a null SupplierRole throws
	 * NullPointerException at the first getter call.
	 */
	public static GJSSupplierRole toJsSupplierRole(SupplierRole supplierRole) {
		GJSSupplierRole jsSupplierRole = new GJSSupplierRole();
		jsSupplierRole.setTenantNo(supplierRole.getTenantNo());
		jsSupplierRole.setContactNo(supplierRole.getContactNo());
		jsSupplierRole.setCompanyNo(supplierRole.getCompanyNo());
		jsSupplierRole.setSupplierNo(supplierRole.getSupplierNo());
		jsSupplierRole.setWebpage(supplierRole.getWebpage());
		jsSupplierRole.setContactPersonNm(supplierRole.getContactPersonNm());
		jsSupplierRole.setOrderUrl(supplierRole.getOrderUrl());
		jsSupplierRole.setEuTaxId(supplierRole.getEuTaxId());
		jsSupplierRole.setCreditorCd(supplierRole.getCreditorCd());
		jsSupplierRole.setUnselectable(supplierRole.getUnselectable());
		return jsSupplierRole;
	}

	/**
	 * In-place counterpart of toJsSupplierRole, overwriting all ten fields of this bean, including
	 * with nulls the source holds.
	 */
	public void setSupplierRoleValues(SupplierRole supplierRole) {
		setTenantNo(supplierRole.getTenantNo());
		setContactNo(supplierRole.getContactNo());
		setCompanyNo(supplierRole.getCompanyNo());
		setSupplierNo(supplierRole.getSupplierNo());
		setWebpage(supplierRole.getWebpage());
		setContactPersonNm(supplierRole.getContactPersonNm());
		setOrderUrl(supplierRole.getOrderUrl());
		setEuTaxId(supplierRole.getEuTaxId());
		setCreditorCd(supplierRole.getCreditorCd());
		setUnselectable(supplierRole.getUnselectable());
	}

	public SupplierRole toSupplierRole() {
		SupplierRole supplierRole = new SupplierRole();
		supplierRole.setTenantNo(getTenantNo());
		supplierRole.setContactNo(getContactNo());
		supplierRole.setCompanyNo(getCompanyNo());
		supplierRole.setSupplierNo(getSupplierNo());
		supplierRole.setWebpage(getWebpage());
		supplierRole.setContactPersonNm(getContactPersonNm());
		supplierRole.setOrderUrl(getOrderUrl());
		supplierRole.setEuTaxId(getEuTaxId());
		supplierRole.setCreditorCd(getCreditorCd());
		supplierRole.setUnselectable(getUnselectable());
		return supplierRole;
	}

	/**
	 * Empty: the bean holds no Double fields, so there is no text form to build or parse.
	 * stringToDouble below is empty too but still declares ParseException.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
