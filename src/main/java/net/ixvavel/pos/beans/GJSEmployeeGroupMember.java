/*
 * Holds one EmployeeGroupMember record, which pairs an employee number with a group code within a
 * tenant and company, as a serializable bean. The three copy methods move all four fields between
 * this bean and the EmployeeGroupMember domain bean. getKey uses every one of the four fields. The
 * conversion methods are empty because no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeGroupMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeGroupMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String employeeGroupCd;
	private Integer employeeNo;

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

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	/**
	 * Joins tenantNo, companyNo, employeeGroupCd and employeeNo with ';', so tenant 1, company 2,
	 * group "A" and employee 7 give "1;2;A;7". Unlike the key in GJSEmployeeGroup, this key
	 * includes the employee number, so one group yields one key per member.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeGroupCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean holding the four values of the given domain bean; a null argument throws
	 * NullPointerException.
	 */
	public static GJSEmployeeGroupMember toJsEmployeeGroupMember(EmployeeGroupMember employeeGroupMember) {
		GJSEmployeeGroupMember jsEmployeeGroupMember = new GJSEmployeeGroupMember();
		jsEmployeeGroupMember.setTenantNo(employeeGroupMember.getTenantNo());
		jsEmployeeGroupMember.setCompanyNo(employeeGroupMember.getCompanyNo());
		jsEmployeeGroupMember.setEmployeeGroupCd(employeeGroupMember.getEmployeeGroupCd());
		jsEmployeeGroupMember.setEmployeeNo(employeeGroupMember.getEmployeeNo());
		return jsEmployeeGroupMember;
	}

	/**
	 * Replaces all four fields in place with the domain bean's values.
	 */
	public void setEmployeeGroupMemberValues(EmployeeGroupMember employeeGroupMember) {
		setTenantNo(employeeGroupMember.getTenantNo());
		setCompanyNo(employeeGroupMember.getCompanyNo());
		setEmployeeGroupCd(employeeGroupMember.getEmployeeGroupCd());
		setEmployeeNo(employeeGroupMember.getEmployeeNo());
	}

	/**
	 * Builds a new domain bean from the four fields; this bean is not modified.
	 */
	public EmployeeGroupMember toEmployeeGroupMember() {
		EmployeeGroupMember employeeGroupMember = new EmployeeGroupMember();
		employeeGroupMember.setTenantNo(getTenantNo());
		employeeGroupMember.setCompanyNo(getCompanyNo());
		employeeGroupMember.setEmployeeGroupCd(getEmployeeGroupCd());
		employeeGroupMember.setEmployeeNo(getEmployeeNo());
		return employeeGroupMember;
	}

	/**
	 * Empty, because there is no Double field to turn into text.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty as well, so the declared ParseException never occurs.
	 */
	public void stringToDouble() throws ParseException {
	}
}
