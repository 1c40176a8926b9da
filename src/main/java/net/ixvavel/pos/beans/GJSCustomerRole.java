/*
 * Holds the twelve fields of a CustomerRole in a serializable bean and copies them between the two
 * classes. toJsCustomerRole builds a bean from a CustomerRole, setCustomerRoleValues overwrites
 * this bean from one, and toCustomerRole builds a new CustomerRole. The three list the same twelve
 * fields in the same order. getKey identifies a role by the tenant, company, customer and contact
 * numbers only, so two roles that differ in birthday, notes or flags still share a key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerRole;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerRole implements Serializable {
	/**
	 * Declared explicitly, so adding or removing fields keeps the same serialization identifier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer customerNo;
	private Integer contactNo;
	/**
	 * The getter and setter hand over the same Date reference, and Date is mutable, so changing a
	 * Date obtained from getBirthday also changes this bean.
	 */
	private Date birthday;
	private String comment;
	private Integer customerGroupNo;
	private Boolean groupRole;
	private String imported;
	private String notes;
	private Boolean unselectable;
	private Long updateCnt;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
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

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getCustomerGroupNo() {
		return this.customerGroupNo;
	}

	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}

	public Boolean getGroupRole() {
		return this.groupRole;
	}

	public void setGroupRole(Boolean groupRole) {
		this.groupRole = groupRole;
	}

	public String getImported() {
		return this.imported;
	}

	public void setImported(String imported) {
		this.imported = imported;
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenant, company, customer and contact in that order, so 1, 2, 40 and 7 give
	 * "1;2;40;7". Customer comes before contact here, while GJSCustomerContract puts contact
	 * first, so the two key strings for the same numbers differ. A null number appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getContactNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All twelve fields are
	 * copied, nulls included.
	 */
	public static GJSCustomerRole toJsCustomerRole(CustomerRole customerRole) {
		GJSCustomerRole jsCustomerRole = new GJSCustomerRole();
		jsCustomerRole.setTenantNo(customerRole.getTenantNo());
		jsCustomerRole.setCompanyNo(customerRole.getCompanyNo());
		jsCustomerRole.setCustomerNo(customerRole.getCustomerNo());
		jsCustomerRole.setContactNo(customerRole.getContactNo());
		jsCustomerRole.setBirthday(customerRole.getBirthday());
		jsCustomerRole.setComment(customerRole.getComment());
		jsCustomerRole.setCustomerGroupNo(customerRole.getCustomerGroupNo());
		jsCustomerRole.setGroupRole(customerRole.getGroupRole());
		jsCustomerRole.setImported(customerRole.getImported());
		jsCustomerRole.setNotes(customerRole.getNotes());
		jsCustomerRole.setUnselectable(customerRole.getUnselectable());
		jsCustomerRole.setUpdateCnt(customerRole.getUpdateCnt());
		return jsCustomerRole;
	}

	/**
	 * Overwrites all twelve fields, nulls too. Any field not set on the argument is therefore
	 * cleared here rather than kept, and the four key fields can change.
	 */
	public void setCustomerRoleValues(CustomerRole customerRole) {
		setTenantNo(customerRole.getTenantNo());
		setCompanyNo(customerRole.getCompanyNo());
		setCustomerNo(customerRole.getCustomerNo());
		setContactNo(customerRole.getContactNo());
		setBirthday(customerRole.getBirthday());
		setComment(customerRole.getComment());
		setCustomerGroupNo(customerRole.getCustomerGroupNo());
		setGroupRole(customerRole.getGroupRole());
		setImported(customerRole.getImported());
		setNotes(customerRole.getNotes());
		setUnselectable(customerRole.getUnselectable());
		setUpdateCnt(customerRole.getUpdateCnt());
	}

	/**
	 * Returns a new CustomerRole on each call. A field added to this bean must be copied here, in
	 * setCustomerRoleValues and in toJsCustomerRole, or it is dropped on a round trip.
	 */
	public CustomerRole toCustomerRole() {
		CustomerRole customerRole = new CustomerRole();
		customerRole.setTenantNo(getTenantNo());
		customerRole.setCompanyNo(getCompanyNo());
		customerRole.setCustomerNo(getCustomerNo());
		customerRole.setContactNo(getContactNo());
		customerRole.setBirthday(getBirthday());
		customerRole.setComment(getComment());
		customerRole.setCustomerGroupNo(getCustomerGroupNo());
		customerRole.setGroupRole(getGroupRole());
		customerRole.setImported(getImported());
		customerRole.setNotes(getNotes());
		customerRole.setUnselectable(getUnselectable());
		customerRole.setUpdateCnt(getUpdateCnt());
		return customerRole;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
