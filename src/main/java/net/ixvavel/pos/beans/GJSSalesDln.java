/*
 * Carries one sales delivery note between the SalesDln bean and a serializable copy of its
 * fourteen fields, including names of the customer, contract and stock as well as their numbers.
 * toJsSalesDln builds a copy from a bean, setSalesDlnValues overwrites an existing copy, and
 * toSalesDln builds a new bean back; all three move the same fourteen fields. getKey identifies
 * the note by only three of them: tenant, code and salesDlnId. The number/text conversion methods
 * are empty because the class has no Double field.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesDln;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesDln implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer salesDlnId;
	private Integer businessunitNo;
	private Integer companyNo;
	private String customerContractNm;
	private Integer customerContractNo;
	private String customerNm;
	private Integer customerNo;
	private Integer departmentNo;
	private Integer salesDlnNo;
	/**
	 * Timestamp of the note. It is copied as the same Date object this class holds, and it is not
	 * part of the key.
	 */
	private Date salesDlnTs;
	private String stockNm;
	private Integer stockNo;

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

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public String getCustomerContractNm() {
		return this.customerContractNm;
	}

	public void setCustomerContractNm(String customerContractNm) {
		this.customerContractNm = customerContractNm;
	}

	public Integer getCustomerContractNo() {
		return this.customerContractNo;
	}

	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
	}

	public String getCustomerNm() {
		return this.customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getSalesDlnNo() {
		return this.salesDlnNo;
	}

	public void setSalesDlnNo(Integer salesDlnNo) {
		this.salesDlnNo = salesDlnNo;
	}

	public Date getSalesDlnTs() {
		return this.salesDlnTs;
	}

	public void setSalesDlnTs(Date salesDlnTs) {
		this.salesDlnTs = salesDlnTs;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	/**
	 * Joins tenantNo, posCd and salesDlnId with semicolons, giving for example 1;A;9. A null part
	 * appears as the text null. salesDlnNo, the customer and the stock are not in the key, so two
	 * notes that differ only in those get equal keys.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all fourteen fields from the given bean. A null argument throws
	 * NullPointerException at the first getter.
	 */
	public static GJSSalesDln toJsSalesDln(SalesDln salesDln) {
		GJSSalesDln jsSalesDln = new GJSSalesDln();
		jsSalesDln.setTenantNo(salesDln.getTenantNo());
		jsSalesDln.setPosCd(salesDln.getPosCd());
		jsSalesDln.setSalesDlnId(salesDln.getSalesDlnId());
		jsSalesDln.setBusinessunitNo(salesDln.getBusinessunitNo());
		jsSalesDln.setCompanyNo(salesDln.getCompanyNo());
		jsSalesDln.setCustomerContractNm(salesDln.getCustomerContractNm());
		jsSalesDln.setCustomerContractNo(salesDln.getCustomerContractNo());
		jsSalesDln.setCustomerNm(salesDln.getCustomerNm());
		jsSalesDln.setCustomerNo(salesDln.getCustomerNo());
		jsSalesDln.setDepartmentNo(salesDln.getDepartmentNo());
		jsSalesDln.setSalesDlnNo(salesDln.getSalesDlnNo());
		jsSalesDln.setSalesDlnTs(salesDln.getSalesDlnTs());
		jsSalesDln.setStockNm(salesDln.getStockNm());
		jsSalesDln.setStockNo(salesDln.getStockNo());
		return jsSalesDln;
	}

	/**
	 * Overwrites all fourteen fields in place, so a reused instance keeps nothing from the note it
	 * held before.
	 */
	public void setSalesDlnValues(SalesDln salesDln) {
		setTenantNo(salesDln.getTenantNo());
		setPosCd(salesDln.getPosCd());
		setSalesDlnId(salesDln.getSalesDlnId());
		setBusinessunitNo(salesDln.getBusinessunitNo());
		setCompanyNo(salesDln.getCompanyNo());
		setCustomerContractNm(salesDln.getCustomerContractNm());
		setCustomerContractNo(salesDln.getCustomerContractNo());
		setCustomerNm(salesDln.getCustomerNm());
		setCustomerNo(salesDln.getCustomerNo());
		setDepartmentNo(salesDln.getDepartmentNo());
		setSalesDlnNo(salesDln.getSalesDlnNo());
		setSalesDlnTs(salesDln.getSalesDlnTs());
		setStockNm(salesDln.getStockNm());
		setStockNo(salesDln.getStockNo());
	}

	/**
	 * Builds a new SalesDln from the fourteen fields. The Date passed is this instance's own
	 * object, so a later change to that Date object shows on both sides unless the SalesDln setter
	 * copies it.
	 */
	public SalesDln toSalesDln() {
		SalesDln salesDln = new SalesDln();
		salesDln.setTenantNo(getTenantNo());
		salesDln.setPosCd(getPosCd());
		salesDln.setSalesDlnId(getSalesDlnId());
		salesDln.setBusinessunitNo(getBusinessunitNo());
		salesDln.setCompanyNo(getCompanyNo());
		salesDln.setCustomerContractNm(getCustomerContractNm());
		salesDln.setCustomerContractNo(getCustomerContractNo());
		salesDln.setCustomerNm(getCustomerNm());
		salesDln.setCustomerNo(getCustomerNo());
		salesDln.setDepartmentNo(getDepartmentNo());
		salesDln.setSalesDlnNo(getSalesDlnNo());
		salesDln.setSalesDlnTs(getSalesDlnTs());
		salesDln.setStockNm(getStockNm());
		salesDln.setStockNo(getStockNo());
		return salesDln;
	}

	/**
	 * Does nothing: this class has no Double field to format. stringToDouble below is empty too.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
