/*
 * Mirrors an EmployeeContract entity in a Serializable bean and adds two text fields for its
 * Double revenue targets. toJsEmployeeContract, setEmployeeContractValues and toEmployeeContract
 * copy the twelve entity fields between entity and bean. None of the three copies the two Desc
 * fields; doubleToString fills them from the Doubles and stringToDouble writes them back into the
 * Doubles. A caller that shows targets as text runs doubleToString after loading, and must run
 * stringToDouble before toEmployeeContract, because that method reads only the Double fields.
 * getKey identifies a contract by tenant, company, department, business unit, employee and
 * validFrom.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeContract;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployeeContract implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer employeeNo;
	private Date validFrom;
	private String businessunitNm;
	private String professionNm;
	private Integer professionNo;
	/**
	 * Numeric target; doubleToString derives its text form targetRevenueProductDesc from it, and
	 * stringToDouble parses that text back into it.
	 */
	private Double targetRevenueProduct;
	private Double targetRevenueService;
	private Date validTo;
	/**
	 * Not part of the entity: none of the three conversion methods reads or writes it, so it keeps
	 * its value until doubleToString or a setter changes it.
	 */
	private String targetRevenueProductDesc;
	private String targetRevenueServiceDesc;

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

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public String getBusinessunitNm() {
		return this.businessunitNm;
	}

	public void setBusinessunitNm(String businessunitNm) {
		this.businessunitNm = businessunitNm;
	}

	public String getProfessionNm() {
		return this.professionNm;
	}

	public void setProfessionNm(String professionNm) {
		this.professionNm = professionNm;
	}

	public Integer getProfessionNo() {
		return this.professionNo;
	}

	public void setProfessionNo(Integer professionNo) {
		this.professionNo = professionNo;
	}

	public Double getTargetRevenueProduct() {
		return this.targetRevenueProduct;
	}

	public void setTargetRevenueProduct(Double targetRevenueProduct) {
		this.targetRevenueProduct = targetRevenueProduct;
	}

	public Double getTargetRevenueService() {
		return this.targetRevenueService;
	}

	public void setTargetRevenueService(Double targetRevenueService) {
		this.targetRevenueService = targetRevenueService;
	}

	public Date getValidTo() {
		return this.validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public String getTargetRevenueProductDesc() {
		return this.targetRevenueProductDesc;
	}

	public void setTargetRevenueProductDesc(String targetRevenueProductDesc) {
		this.targetRevenueProductDesc = targetRevenueProductDesc;
	}

	public String getTargetRevenueServiceDesc() {
		return this.targetRevenueServiceDesc;
	}

	public void setTargetRevenueServiceDesc(String targetRevenueServiceDesc) {
		this.targetRevenueServiceDesc = targetRevenueServiceDesc;
	}

	/**
	 * validFrom enters the key through Date.toString, so its text depends on the JVM default time
	 * zone. A null part appears as null, e.g. tenant 1, company 2 and department null start the
	 * key with "1;2;null;". Contracts of one employee with different validFrom values get
	 * different keys.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getValidFrom()).toString();

		return jsKey;
	}

	/**
	 * Copies only the twelve entity fields; the new bean's Desc fields stay null until
	 * doubleToString is called.
	 */
	public static GJSEmployeeContract toJsEmployeeContract(EmployeeContract employeeContract) {
		GJSEmployeeContract jsEmployeeContract = new GJSEmployeeContract();
		jsEmployeeContract.setTenantNo(employeeContract.getTenantNo());
		jsEmployeeContract.setCompanyNo(employeeContract.getCompanyNo());
		jsEmployeeContract.setDepartmentNo(employeeContract.getDepartmentNo());
		jsEmployeeContract.setBusinessunitNo(employeeContract.getBusinessunitNo());
		jsEmployeeContract.setEmployeeNo(employeeContract.getEmployeeNo());
		jsEmployeeContract.setValidFrom(employeeContract.getValidFrom());
		jsEmployeeContract.setBusinessunitNm(employeeContract.getBusinessunitNm());
		jsEmployeeContract.setProfessionNm(employeeContract.getProfessionNm());
		jsEmployeeContract.setProfessionNo(employeeContract.getProfessionNo());
		jsEmployeeContract.setTargetRevenueProduct(employeeContract.getTargetRevenueProduct());
		jsEmployeeContract.setTargetRevenueService(employeeContract.getTargetRevenueService());
		jsEmployeeContract.setValidTo(employeeContract.getValidTo());
		return jsEmployeeContract;
	}

	/**
	 * Replaces the twelve entity fields but leaves both Desc fields as they were. After a reload,
	 * the Desc text can still show the earlier targets until doubleToString runs again.
	 */
	public void setEmployeeContractValues(EmployeeContract employeeContract) {
		setTenantNo(employeeContract.getTenantNo());
		setCompanyNo(employeeContract.getCompanyNo());
		setDepartmentNo(employeeContract.getDepartmentNo());
		setBusinessunitNo(employeeContract.getBusinessunitNo());
		setEmployeeNo(employeeContract.getEmployeeNo());
		setValidFrom(employeeContract.getValidFrom());
		setBusinessunitNm(employeeContract.getBusinessunitNm());
		setProfessionNm(employeeContract.getProfessionNm());
		setProfessionNo(employeeContract.getProfessionNo());
		setTargetRevenueProduct(employeeContract.getTargetRevenueProduct());
		setTargetRevenueService(employeeContract.getTargetRevenueService());
		setValidTo(employeeContract.getValidTo());
	}

	/**
	 * Hands over only the Double targets, so text edited in the Desc fields is lost unless
	 * stringToDouble ran first.
	 */
	public EmployeeContract toEmployeeContract() {
		EmployeeContract employeeContract = new EmployeeContract();
		employeeContract.setTenantNo(getTenantNo());
		employeeContract.setCompanyNo(getCompanyNo());
		employeeContract.setDepartmentNo(getDepartmentNo());
		employeeContract.setBusinessunitNo(getBusinessunitNo());
		employeeContract.setEmployeeNo(getEmployeeNo());
		employeeContract.setValidFrom(getValidFrom());
		employeeContract.setBusinessunitNm(getBusinessunitNm());
		employeeContract.setProfessionNm(getProfessionNm());
		employeeContract.setProfessionNo(getProfessionNo());
		employeeContract.setTargetRevenueProduct(getTargetRevenueProduct());
		employeeContract.setTargetRevenueService(getTargetRevenueService());
		employeeContract.setValidTo(getValidTo());
		return employeeContract;
	}

	/**
	 * Each target is passed to DoubleUtils.defaultIfNull with "0,00" as its default argument. The
	 * text produced for a non-null value is decided inside DoubleUtils, and the result replaces
	 * the matching Desc field.
	 */
	public void doubleToString() {
		setTargetRevenueProductDesc(DoubleUtils.defaultIfNull(getTargetRevenueProduct(), "0,00"));
		setTargetRevenueServiceDesc(DoubleUtils.defaultIfNull(getTargetRevenueService(), "0,00"));
	}

	/**
	 * Parses each Desc text back into its Double, passing Double 0.0 as the default. The method
	 * declares ParseException; if the second call throws, the product target has already been
	 * replaced while the service target keeps its old value.
	 */
	public void stringToDouble() throws ParseException {
		setTargetRevenueProduct(DoubleUtils.defaultIfNull(getTargetRevenueProductDesc(), Double.valueOf(0.0D)));
		setTargetRevenueService(DoubleUtils.defaultIfNull(getTargetRevenueServiceDesc(), Double.valueOf(0.0D)));
	}
}
