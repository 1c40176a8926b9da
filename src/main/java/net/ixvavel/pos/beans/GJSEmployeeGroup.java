/*
 * Holds one EmployeeGroup record (tenant, company, group code and group name) as a serializable
 * bean, and copies those four fields to and from the EmployeeGroup domain bean. getKey identifies
 * the record by tenant, company and group code, leaving out the name. The double/string conversion
 * methods are empty because no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String employeeGroupCd;
	private String employeeGroupNm;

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

	public String getEmployeeGroupCd() {
		return this.employeeGroupCd;
	}

	public void setEmployeeGroupCd(String employeeGroupCd) {
		this.employeeGroupCd = employeeGroupCd;
	}

	public String getEmployeeGroupNm() {
		return this.employeeGroupNm;
	}

	public void setEmployeeGroupNm(String employeeGroupNm) {
		this.employeeGroupNm = employeeGroupNm;
	}

	/**
	 * Joins tenantNo, companyNo and employeeGroupCd with ';', so tenant 1, company 2 and code "A"
	 * give "1;2;A". A null part is written as null, for example "1;null;A". Changing
	 * employeeGroupNm leaves the key unchanged.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeGroupCd()).toString();

		return jsKey;
	}

	/**
	 * Copies all four fields into a new bean; a null argument throws NullPointerException.
	 */
	public static GJSEmployeeGroup toJsEmployeeGroup(EmployeeGroup employeeGroup) {
		GJSEmployeeGroup jsEmployeeGroup = new GJSEmployeeGroup();
		jsEmployeeGroup.setTenantNo(employeeGroup.getTenantNo());
		jsEmployeeGroup.setCompanyNo(employeeGroup.getCompanyNo());
		jsEmployeeGroup.setEmployeeGroupCd(employeeGroup.getEmployeeGroupCd());
		jsEmployeeGroup.setEmployeeGroupNm(employeeGroup.getEmployeeGroupNm());
		return jsEmployeeGroup;
	}

	/**
	 * Overwrites all four fields of this instance, nulls included.
	 */
	public void setEmployeeGroupValues(EmployeeGroup employeeGroup) {
		setTenantNo(employeeGroup.getTenantNo());
		setCompanyNo(employeeGroup.getCompanyNo());
		setEmployeeGroupCd(employeeGroup.getEmployeeGroupCd());
		setEmployeeGroupNm(employeeGroup.getEmployeeGroupNm());
	}

	/**
	 * Builds a new domain bean from the four fields without changing this bean.
	 */
	public EmployeeGroup toEmployeeGroup() {
		EmployeeGroup employeeGroup = new EmployeeGroup();
		employeeGroup.setTenantNo(getTenantNo());
		employeeGroup.setCompanyNo(getCompanyNo());
		employeeGroup.setEmployeeGroupCd(getEmployeeGroupCd());
		employeeGroup.setEmployeeGroupNm(getEmployeeGroupNm());
		return employeeGroup;
	}

	/**
	 * There is no Double field, so there is nothing to format.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
