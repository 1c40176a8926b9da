/*
 * Serializable mirror of the ItemRevenueAccount bean holding tenant, company and department
 * numbers plus a revenue account number and name. toJsItemRevenueAccount and
 * setItemRevenueAccountValues copy all five fields in from an ItemRevenueAccount, into a new
 * instance or this one respectively. toItemRevenueAccount copies them back into a new bean. getKey
 * identifies an instance by the four numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemRevenueAccount;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemRevenueAccount implements Serializable {
	/**
	 * Serialization version id; changing it invalidates streams written earlier.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer itemRevenueAcctNo;
	private String itemRevenueAcctNm;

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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getItemRevenueAcctNo() {
		return this.itemRevenueAcctNo;
	}

	public void setItemRevenueAcctNo(Integer itemRevenueAcctNo) {
		this.itemRevenueAcctNo = itemRevenueAcctNo;
	}

	public String getItemRevenueAcctNm() {
		return this.itemRevenueAcctNm;
	}

	public void setItemRevenueAcctNm(String itemRevenueAcctNm) {
		this.itemRevenueAcctNm = itemRevenueAcctNm;
	}

	/**
	 * Key of tenant, company, department and revenue account number, e.g. 1, 2, 3 and 4000 give
	 * "1;2;3;4000"; the account name is not included. A null account number adds "null" as the
	 * last part rather than throwing.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemRevenueAcctNo()).toString();

		return jsKey;
	}

	/**
	 * Static factory copying all five fields by reference into a new instance; a null argument
	 * throws NullPointerException.
	 */
	public static GJSItemRevenueAccount toJsItemRevenueAccount(ItemRevenueAccount itemRevenueAccount) {
		GJSItemRevenueAccount jsItemRevenueAccount = new GJSItemRevenueAccount();
		jsItemRevenueAccount.setTenantNo(itemRevenueAccount.getTenantNo());
		jsItemRevenueAccount.setCompanyNo(itemRevenueAccount.getCompanyNo());
		jsItemRevenueAccount.setDepartmentNo(itemRevenueAccount.getDepartmentNo());
		jsItemRevenueAccount.setItemRevenueAcctNo(itemRevenueAccount.getItemRevenueAcctNo());
		jsItemRevenueAccount.setItemRevenueAcctNm(itemRevenueAccount.getItemRevenueAcctNm());
		return jsItemRevenueAccount;
	}

	/**
	 * Replaces every field in place, including the account number that getKey uses.
	 */
	public void setItemRevenueAccountValues(ItemRevenueAccount itemRevenueAccount) {
		setTenantNo(itemRevenueAccount.getTenantNo());
		setCompanyNo(itemRevenueAccount.getCompanyNo());
		setDepartmentNo(itemRevenueAccount.getDepartmentNo());
		setItemRevenueAcctNo(itemRevenueAccount.getItemRevenueAcctNo());
		setItemRevenueAcctNm(itemRevenueAccount.getItemRevenueAcctNm());
	}

	/**
	 * Returns a new ItemRevenueAccount built from the current five fields.
	 */
	public ItemRevenueAccount toItemRevenueAccount() {
		ItemRevenueAccount itemRevenueAccount = new ItemRevenueAccount();
		itemRevenueAccount.setTenantNo(getTenantNo());
		itemRevenueAccount.setCompanyNo(getCompanyNo());
		itemRevenueAccount.setDepartmentNo(getDepartmentNo());
		itemRevenueAccount.setItemRevenueAcctNo(getItemRevenueAcctNo());
		itemRevenueAccount.setItemRevenueAcctNm(getItemRevenueAcctNm());
		return itemRevenueAccount;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
