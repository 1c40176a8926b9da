/*
 * Mirrors a CustomerGroup in a serializable bean with five fields and copies them in both
 * directions. toJsCustomerGroup and setCustomerGroupValues read from a CustomerGroup, the first
 * into a new bean and the second into this one. toCustomerGroup writes into a new CustomerGroup.
 * getKey identifies a group by tenant, company and group number.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer customerGroupNo;
	private String customerGroupNm;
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

	public Integer getCustomerGroupNo() {
		return this.customerGroupNo;
	}

	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}

	public String getCustomerGroupNm() {
		return this.customerGroupNm;
	}

	public void setCustomerGroupNm(String customerGroupNm) {
		this.customerGroupNm = customerGroupNm;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Yields "tenant;company;group", for example "1;2;30". The name and update count are left out,
	 * so renaming a group keeps its key. A null number shows up as "null", as in "1;2;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerGroupNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All five fields are copied,
	 * nulls included.
	 */
	public static GJSCustomerGroup toJsCustomerGroup(CustomerGroup customerGroup) {
		GJSCustomerGroup jsCustomerGroup = new GJSCustomerGroup();
		jsCustomerGroup.setTenantNo(customerGroup.getTenantNo());
		jsCustomerGroup.setCompanyNo(customerGroup.getCompanyNo());
		jsCustomerGroup.setCustomerGroupNo(customerGroup.getCustomerGroupNo());
		jsCustomerGroup.setCustomerGroupNm(customerGroup.getCustomerGroupNm());
		jsCustomerGroup.setUpdateCnt(customerGroup.getUpdateCnt());
		return jsCustomerGroup;
	}

	/**
	 * All five fields are replaced, nulls included, so the key may change after this call.
	 */
	public void setCustomerGroupValues(CustomerGroup customerGroup) {
		setTenantNo(customerGroup.getTenantNo());
		setCompanyNo(customerGroup.getCompanyNo());
		setCustomerGroupNo(customerGroup.getCustomerGroupNo());
		setCustomerGroupNm(customerGroup.getCustomerGroupNm());
		setUpdateCnt(customerGroup.getUpdateCnt());
	}

	/**
	 * Creates a new CustomerGroup each time. A field added to this bean must be copied here and in
	 * both other converters to survive a round trip.
	 */
	public CustomerGroup toCustomerGroup() {
		CustomerGroup customerGroup = new CustomerGroup();
		customerGroup.setTenantNo(getTenantNo());
		customerGroup.setCompanyNo(getCompanyNo());
		customerGroup.setCustomerGroupNo(getCustomerGroupNo());
		customerGroup.setCustomerGroupNm(getCustomerGroupNm());
		customerGroup.setUpdateCnt(getUpdateCnt());
		return customerGroup;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
