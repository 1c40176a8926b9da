/*
 * Holds one EmployeeContractAttTime record as a serializable bean with ten fields, and copies
 * those fields to and from the EmployeeContractAttTime domain bean. toJsEmployeeContractAttTime
 * builds a new instance from a domain bean, setEmployeeContractAttTimeValues overwrites an
 * existing instance from one, and toEmployeeContractAttTime goes the other way. All three copy the
 * same ten fields one by one through the getters and setters. getKey joins seven of the fields
 * into a semicolon-separated string. The doubleToString and stringToDouble pair has empty bodies
 * here because no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeContractAttTime;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeContractAttTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer employeeNo;
	/**
	 * fromTs is the last part of getKey, so two records that differ only in this timestamp get
	 * different keys; commentTxt, toTs and validFrom are not part of the key.
	 */
	private Date fromTs;
	private String commentTxt;
	private Date toTs;
	private Date validFrom;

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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public Date getFromTs() {
		return this.fromTs;
	}

	public void setFromTs(Date fromTs) {
		this.fromTs = fromTs;
	}

	public String getCommentTxt() {
		return this.commentTxt;
	}

	public void setCommentTxt(String commentTxt) {
		this.commentTxt = commentTxt;
	}

	public Date getToTs() {
		return this.toTs;
	}

	public void setToTs(Date toTs) {
		this.toTs = toTs;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Appends tenantNo, posCd, companyNo, departmentNo, businessunitNo, employeeNo and fromTs in
	 * that order, with ';' between them. Each step copies the text so far into a new
	 * StringBuilder, which gives the same result as one chained builder. A null field is appended
	 * as the text null, so tenant 1, posCd "P1", company 2, department 3, business unit 4,
	 * employee 5 and no fromTs give "1;P1;2;3;4;5;null". A set fromTs is written in
	 * Date.toString() form, which depends on the JVM default time zone.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getFromTs()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies all ten fields from the given domain bean; a null argument
	 * throws NullPointerException at the first getter call.
	 */
	public static GJSEmployeeContractAttTime toJsEmployeeContractAttTime(EmployeeContractAttTime employeeContractAttTime) {
		GJSEmployeeContractAttTime jsEmployeeContractAttTime = new GJSEmployeeContractAttTime();
		jsEmployeeContractAttTime.setTenantNo(employeeContractAttTime.getTenantNo());
		jsEmployeeContractAttTime.setPosCd(employeeContractAttTime.getPosCd());
		jsEmployeeContractAttTime.setCompanyNo(employeeContractAttTime.getCompanyNo());
		jsEmployeeContractAttTime.setDepartmentNo(employeeContractAttTime.getDepartmentNo());
		jsEmployeeContractAttTime.setBusinessunitNo(employeeContractAttTime.getBusinessunitNo());
		jsEmployeeContractAttTime.setEmployeeNo(employeeContractAttTime.getEmployeeNo());
		jsEmployeeContractAttTime.setFromTs(employeeContractAttTime.getFromTs());
		jsEmployeeContractAttTime.setCommentTxt(employeeContractAttTime.getCommentTxt());
		jsEmployeeContractAttTime.setToTs(employeeContractAttTime.getToTs());
		jsEmployeeContractAttTime.setValidFrom(employeeContractAttTime.getValidFrom());
		return jsEmployeeContractAttTime;
	}

	/**
	 * Overwrites every field of this instance with the domain bean's values, nulls included, so
	 * none of the previous values remain.
	 */
	public void setEmployeeContractAttTimeValues(EmployeeContractAttTime employeeContractAttTime) {
		setTenantNo(employeeContractAttTime.getTenantNo());
		setPosCd(employeeContractAttTime.getPosCd());
		setCompanyNo(employeeContractAttTime.getCompanyNo());
		setDepartmentNo(employeeContractAttTime.getDepartmentNo());
		setBusinessunitNo(employeeContractAttTime.getBusinessunitNo());
		setEmployeeNo(employeeContractAttTime.getEmployeeNo());
		setFromTs(employeeContractAttTime.getFromTs());
		setCommentTxt(employeeContractAttTime.getCommentTxt());
		setToTs(employeeContractAttTime.getToTs());
		setValidFrom(employeeContractAttTime.getValidFrom());
	}

	/**
	 * Builds a new domain bean and copies the same ten fields into it; this instance is left
	 * unchanged.
	 */
	public EmployeeContractAttTime toEmployeeContractAttTime() {
		EmployeeContractAttTime employeeContractAttTime = new EmployeeContractAttTime();
		employeeContractAttTime.setTenantNo(getTenantNo());
		employeeContractAttTime.setPosCd(getPosCd());
		employeeContractAttTime.setCompanyNo(getCompanyNo());
		employeeContractAttTime.setDepartmentNo(getDepartmentNo());
		employeeContractAttTime.setBusinessunitNo(getBusinessunitNo());
		employeeContractAttTime.setEmployeeNo(getEmployeeNo());
		employeeContractAttTime.setFromTs(getFromTs());
		employeeContractAttTime.setCommentTxt(getCommentTxt());
		employeeContractAttTime.setToTs(getToTs());
		employeeContractAttTime.setValidFrom(getValidFrom());
		return employeeContractAttTime;
	}

	/**
	 * The body is empty because the bean holds no Double field. This gives the class the same
	 * doubleToString/stringToDouble pair that GJSExternalVoucherUse and GJSFastInput fill in.
	 */
	public void doubleToString() {
	}

	/**
	 * Also empty, so the declared ParseException is never thrown here.
	 */
	public void stringToDouble() throws ParseException {
	}
}
