/*
 * Holds one EmployeeGroupPosDrawer record, which ties a group code to a drawer number on a posCd
 * within a tenant and company, and copies its five fields to and from the EmployeeGroupPosDrawer
 * domain bean. getKey identifies the record by tenant, posCd, company and drawer only, so
 * employeeGroupCd is a value attached to that key rather than part of it. The double/string
 * methods are empty because no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeGroupPosDrawer;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeGroupPosDrawer implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer drawerNo;
	/**
	 * This field is not part of getKey, so two records for the same drawer that carry different
	 * group codes share one key.
	 */
	private String employeeGroupCd;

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

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public String getEmployeeGroupCd() {
		return this.employeeGroupCd;
	}

	public void setEmployeeGroupCd(String employeeGroupCd) {
		this.employeeGroupCd = employeeGroupCd;
	}

	/**
	 * Joins tenantNo, posCd, companyNo and drawerNo with ';'. For tenant 1, posCd "K1", company 2
	 * and drawer 3 the result is "1;K1;2;3", whatever employeeGroupCd holds. A null part is
	 * written as null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDrawerNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies all five fields from the domain bean, including
	 * employeeGroupCd even though it is not in the key.
	 */
	public static GJSEmployeeGroupPosDrawer toJsEmployeeGroupPosDrawer(EmployeeGroupPosDrawer employeeGroupPosDrawer) {
		GJSEmployeeGroupPosDrawer jsEmployeeGroupPosDrawer = new GJSEmployeeGroupPosDrawer();
		jsEmployeeGroupPosDrawer.setTenantNo(employeeGroupPosDrawer.getTenantNo());
		jsEmployeeGroupPosDrawer.setPosCd(employeeGroupPosDrawer.getPosCd());
		jsEmployeeGroupPosDrawer.setCompanyNo(employeeGroupPosDrawer.getCompanyNo());
		jsEmployeeGroupPosDrawer.setDrawerNo(employeeGroupPosDrawer.getDrawerNo());
		jsEmployeeGroupPosDrawer.setEmployeeGroupCd(employeeGroupPosDrawer.getEmployeeGroupCd());
		return jsEmployeeGroupPosDrawer;
	}

	/**
	 * Overwrites all five fields of this instance from the domain bean, nulls included.
	 */
	public void setEmployeeGroupPosDrawerValues(EmployeeGroupPosDrawer employeeGroupPosDrawer) {
		setTenantNo(employeeGroupPosDrawer.getTenantNo());
		setPosCd(employeeGroupPosDrawer.getPosCd());
		setCompanyNo(employeeGroupPosDrawer.getCompanyNo());
		setDrawerNo(employeeGroupPosDrawer.getDrawerNo());
		setEmployeeGroupCd(employeeGroupPosDrawer.getEmployeeGroupCd());
	}

	/**
	 * Builds a new domain bean from all five fields.
	 */
	public EmployeeGroupPosDrawer toEmployeeGroupPosDrawer() {
		EmployeeGroupPosDrawer employeeGroupPosDrawer = new EmployeeGroupPosDrawer();
		employeeGroupPosDrawer.setTenantNo(getTenantNo());
		employeeGroupPosDrawer.setPosCd(getPosCd());
		employeeGroupPosDrawer.setCompanyNo(getCompanyNo());
		employeeGroupPosDrawer.setDrawerNo(getDrawerNo());
		employeeGroupPosDrawer.setEmployeeGroupCd(getEmployeeGroupCd());
		return employeeGroupPosDrawer;
	}

	/**
	 * Empty, because no field is a Double.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
