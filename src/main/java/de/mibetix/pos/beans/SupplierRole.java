/*
 * Holds one supplier-role row as plain nullable fields: four numeric identifiers, five text fields
 * and a selectability flag. isEqual compares all ten fields, and copy transfers all ten from one
 * instance to another. getKey builds an identity string from the four numeric fields only, so two
 * rows can share a key while isEqual still reports them as different.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SupplierRole extends net.obj.transaction.TRow {

	private static final long serialVersionUID = 1L;

	private java.lang.Integer tenantNo;
	private java.lang.Integer contactNo;
	private java.lang.Integer companyNo;
	private java.lang.Integer supplierNo;
	private java.lang.String webpage;
	private java.lang.String contactPersonNm;
	private java.lang.String orderUrl;
	private java.lang.String euTaxId;
	private java.lang.String creditorCd;
	private java.lang.Boolean unselectable;

	public java.lang.Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(java.lang.Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public java.lang.Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(java.lang.Integer contactNo) {
		this.contactNo = contactNo;
	}

	public java.lang.Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(java.lang.Integer companyNo) {
		this.companyNo = companyNo;
	}

	public java.lang.Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(java.lang.Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public java.lang.String getWebpage() {
		return this.webpage;
	}

	public void setWebpage(java.lang.String webpage) {
		this.webpage = webpage;
	}

	public java.lang.String getContactPersonNm() {
		return this.contactPersonNm;
	}

	public void setContactPersonNm(java.lang.String contactPersonNm) {
		this.contactPersonNm = contactPersonNm;
	}

	public java.lang.String getOrderUrl() {
		return this.orderUrl;
	}

	public void setOrderUrl(java.lang.String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public java.lang.String getEuTaxId() {
		return this.euTaxId;
	}

	public void setEuTaxId(java.lang.String euTaxId) {
		this.euTaxId = euTaxId;
	}

	public java.lang.String getCreditorCd() {
		return this.creditorCd;
	}

	public void setCreditorCd(java.lang.String creditorCd) {
		this.creditorCd = creditorCd;
	}

	public java.lang.Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(java.lang.Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * super.clone() copies every field reference. Integer, String and Boolean are immutable, so
	 * the clone and the original can share them, and a later setter call on one never changes the
	 * other.
	 */
	public Object clone() throws CloneNotSupportedException {
		SupplierRole to = (SupplierRole) super.clone();
		return to;
	}

	/**
	 * vergleicht 2 Objekte
	 */
	public boolean isEqual(SupplierRole o) {

		// Fields are compared in declaration order and the method returns false at the first
		// mismatch. Utils.equals is applied to every pair, but o itself must not be null because
		// its getters are called directly.
		if (!Utils.equals(this.getTenantNo(), o.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getContactNo(), o.getContactNo())) {
			return false;
		}
		if (!Utils.equals(this.getCompanyNo(), o.getCompanyNo())) {
			return false;
		}
		if (!Utils.equals(this.getSupplierNo(), o.getSupplierNo())) {
			return false;
		}
		if (!Utils.equals(this.getWebpage(), o.getWebpage())) {
			return false;
		}
		if (!Utils.equals(this.getContactPersonNm(), o.getContactPersonNm())) {
			return false;
		}
		if (!Utils.equals(this.getOrderUrl(), o.getOrderUrl())) {
			return false;
		}
		if (!Utils.equals(this.getEuTaxId(), o.getEuTaxId())) {
			return false;
		}
		if (!Utils.equals(this.getCreditorCd(), o.getCreditorCd())) {
			return false;
		}
		if (!Utils.equals(this.getUnselectable(), o.getUnselectable())) {
			return false;
		}

		return true;
	}

	/**
	 * Ignores this instance and writes each of the ten fields of from into to, the key fields
	 * included. The target must already exist, since nothing is created here.
	 */
	public void copy(SupplierRole to, SupplierRole from) {
		to.setTenantNo(from.getTenantNo());
		to.setContactNo(from.getContactNo());
		to.setCompanyNo(from.getCompanyNo());
		to.setSupplierNo(from.getSupplierNo());
		to.setWebpage(from.getWebpage());
		to.setContactPersonNm(from.getContactPersonNm());
		to.setOrderUrl(from.getOrderUrl());
		to.setEuTaxId(from.getEuTaxId());
		to.setCreditorCd(from.getCreditorCd());
		to.setUnselectable(from.getUnselectable());
	}

	/**
	 * Joins the four numeric identifiers in the order tenant, contact, company, supplier, with ';'
	 * between them. Each part is whatever getKeyMember renders for its field, giving the form
	 * A;B;C;D with exactly three separators. The text fields and the flag never affect the key.
	 */
	public String getKey() {
		String ret = "";
		ret += this.getKeyMember(this.getTenantNo());
		ret += ";" + this.getKeyMember(this.getContactNo());
		ret += ";" + this.getKeyMember(this.getCompanyNo());
		ret += ";" + this.getKeyMember(this.getSupplierNo());
		return ret;
	}

}
