/*
 * Serializable mirror of a PurchaseDln with 22 fields of Integer, String and Date type, and no
 * pair of numeric and text forms. toJsPurchaseDln builds a new bean from a PurchaseDln,
 * setPurchaseDlnValues overwrites this bean from one, and toPurchaseDln builds a new PurchaseDln.
 * Each of the three moves all 22 fields in declaration order. getKey identifies a bean by
 * tenantNo, posCd and purchaseDlnId, the first three fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseDln;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseDln implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a boxed or reference type, so any of them can be null. Nothing in this class
	 * checks a field or gives it a default.
	 */
	private Integer tenantNo;
	private String posCd;
	/**
	 * Third and last part of getKey, after tenantNo and posCd.
	 */
	private Integer purchaseDlnId;
	private Integer businessunitNo;
	private Integer companyNo;
	private String customerNm;
	private Integer departmentNo;
	private String employeeNm;
	private Integer inventoryProcessState;
	private String itemGroupCd;
	private String itemPurchaseGroupCd;
	private String purchaseDlnCd;
	private Date purchaseDlnTs;
	private Integer salesDlnId;
	private Date stockDlnTs;
	private Integer stockDlnType;
	private String stockNm;
	private Integer stockNo;
	private Integer stockRevisionTypeNo;
	private String supplierContractDesc;
	private String supplierNm;
	private Integer supplierNo;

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

	public Integer getPurchaseDlnId() {
		return this.purchaseDlnId;
	}

	public void setPurchaseDlnId(Integer purchaseDlnId) {
		this.purchaseDlnId = purchaseDlnId;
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

	public String getCustomerNm() {
		return this.customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getInventoryProcessState() {
		return this.inventoryProcessState;
	}

	public void setInventoryProcessState(Integer inventoryProcessState) {
		this.inventoryProcessState = inventoryProcessState;
	}

	public String getItemGroupCd() {
		return this.itemGroupCd;
	}

	public void setItemGroupCd(String itemGroupCd) {
		this.itemGroupCd = itemGroupCd;
	}

	public String getItemPurchaseGroupCd() {
		return this.itemPurchaseGroupCd;
	}

	public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
		this.itemPurchaseGroupCd = itemPurchaseGroupCd;
	}

	public String getPurchaseDlnCd() {
		return this.purchaseDlnCd;
	}

	public void setPurchaseDlnCd(String purchaseDlnCd) {
		this.purchaseDlnCd = purchaseDlnCd;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference changes
	 * this bean as well.
	 */
	public Date getPurchaseDlnTs() {
		return this.purchaseDlnTs;
	}

	/**
	 * Stores the given Date reference as is; later changes to that object show up here.
	 */
	public void setPurchaseDlnTs(Date purchaseDlnTs) {
		this.purchaseDlnTs = purchaseDlnTs;
	}

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
	}

	/**
	 * Like purchaseDlnTs, this Date goes in and out of the bean by reference, with no copy made in
	 * this class.
	 */
	public Date getStockDlnTs() {
		return this.stockDlnTs;
	}

	public void setStockDlnTs(Date stockDlnTs) {
		this.stockDlnTs = stockDlnTs;
	}

	public Integer getStockDlnType() {
		return this.stockDlnType;
	}

	public void setStockDlnType(Integer stockDlnType) {
		this.stockDlnType = stockDlnType;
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

	public Integer getStockRevisionTypeNo() {
		return this.stockRevisionTypeNo;
	}

	public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
		this.stockRevisionTypeNo = stockRevisionTypeNo;
	}

	public String getSupplierContractDesc() {
		return this.supplierContractDesc;
	}

	public void setSupplierContractDesc(String supplierContractDesc) {
		this.supplierContractDesc = supplierContractDesc;
	}

	public String getSupplierNm() {
		return this.supplierNm;
	}

	public void setSupplierNm(String supplierNm) {
		this.supplierNm = supplierNm;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	/**
	 * Joins tenantNo, posCd and purchaseDlnId with ";": 1, "K2" and 300 give "1;K2;300". The other
	 * 19 fields do not affect the key, and a null part appears as "null". Each step wraps the
	 * previous string in a new StringBuilder, so the parts are added left to right in that order.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseDlnId()).toString();

		return jsKey;
	}

	/**
	 * Copies field by field with no null check on the argument, so null throws a
	 * NullPointerException. Values, Date objects included, are stored exactly as the PurchaseDln
	 * getters return them.
	 */
	public static GJSPurchaseDln toJsPurchaseDln(PurchaseDln purchaseDln) {
		GJSPurchaseDln jsPurchaseDln = new GJSPurchaseDln();
		jsPurchaseDln.setTenantNo(purchaseDln.getTenantNo());
		jsPurchaseDln.setPosCd(purchaseDln.getPosCd());
		jsPurchaseDln.setPurchaseDlnId(purchaseDln.getPurchaseDlnId());
		jsPurchaseDln.setBusinessunitNo(purchaseDln.getBusinessunitNo());
		jsPurchaseDln.setCompanyNo(purchaseDln.getCompanyNo());
		jsPurchaseDln.setCustomerNm(purchaseDln.getCustomerNm());
		jsPurchaseDln.setDepartmentNo(purchaseDln.getDepartmentNo());
		jsPurchaseDln.setEmployeeNm(purchaseDln.getEmployeeNm());
		jsPurchaseDln.setInventoryProcessState(purchaseDln.getInventoryProcessState());
		jsPurchaseDln.setItemGroupCd(purchaseDln.getItemGroupCd());
		jsPurchaseDln.setItemPurchaseGroupCd(purchaseDln.getItemPurchaseGroupCd());
		jsPurchaseDln.setPurchaseDlnCd(purchaseDln.getPurchaseDlnCd());
		jsPurchaseDln.setPurchaseDlnTs(purchaseDln.getPurchaseDlnTs());
		jsPurchaseDln.setSalesDlnId(purchaseDln.getSalesDlnId());
		jsPurchaseDln.setStockDlnTs(purchaseDln.getStockDlnTs());
		jsPurchaseDln.setStockDlnType(purchaseDln.getStockDlnType());
		jsPurchaseDln.setStockNm(purchaseDln.getStockNm());
		jsPurchaseDln.setStockNo(purchaseDln.getStockNo());
		jsPurchaseDln.setStockRevisionTypeNo(purchaseDln.getStockRevisionTypeNo());
		jsPurchaseDln.setSupplierContractDesc(purchaseDln.getSupplierContractDesc());
		jsPurchaseDln.setSupplierNm(purchaseDln.getSupplierNm());
		jsPurchaseDln.setSupplierNo(purchaseDln.getSupplierNo());
		return jsPurchaseDln;
	}

	/**
	 * Overwrites all 22 fields, so values already set on this bean are lost even where the source
	 * holds null. A field added to the class must also be added here, in toJsPurchaseDln and in
	 * toPurchaseDln, or it will not survive a transfer.
	 */
	public void setPurchaseDlnValues(PurchaseDln purchaseDln) {
		setTenantNo(purchaseDln.getTenantNo());
		setPosCd(purchaseDln.getPosCd());
		setPurchaseDlnId(purchaseDln.getPurchaseDlnId());
		setBusinessunitNo(purchaseDln.getBusinessunitNo());
		setCompanyNo(purchaseDln.getCompanyNo());
		setCustomerNm(purchaseDln.getCustomerNm());
		setDepartmentNo(purchaseDln.getDepartmentNo());
		setEmployeeNm(purchaseDln.getEmployeeNm());
		setInventoryProcessState(purchaseDln.getInventoryProcessState());
		setItemGroupCd(purchaseDln.getItemGroupCd());
		setItemPurchaseGroupCd(purchaseDln.getItemPurchaseGroupCd());
		setPurchaseDlnCd(purchaseDln.getPurchaseDlnCd());
		setPurchaseDlnTs(purchaseDln.getPurchaseDlnTs());
		setSalesDlnId(purchaseDln.getSalesDlnId());
		setStockDlnTs(purchaseDln.getStockDlnTs());
		setStockDlnType(purchaseDln.getStockDlnType());
		setStockNm(purchaseDln.getStockNm());
		setStockNo(purchaseDln.getStockNo());
		setStockRevisionTypeNo(purchaseDln.getStockRevisionTypeNo());
		setSupplierContractDesc(purchaseDln.getSupplierContractDesc());
		setSupplierNm(purchaseDln.getSupplierNm());
		setSupplierNo(purchaseDln.getSupplierNo());
	}

	/**
	 * Builds a separate PurchaseDln on each call. The Date fields it receives are the same objects
	 * this bean holds.
	 */
	public PurchaseDln toPurchaseDln() {
		PurchaseDln purchaseDln = new PurchaseDln();
		purchaseDln.setTenantNo(getTenantNo());
		purchaseDln.setPosCd(getPosCd());
		purchaseDln.setPurchaseDlnId(getPurchaseDlnId());
		purchaseDln.setBusinessunitNo(getBusinessunitNo());
		purchaseDln.setCompanyNo(getCompanyNo());
		purchaseDln.setCustomerNm(getCustomerNm());
		purchaseDln.setDepartmentNo(getDepartmentNo());
		purchaseDln.setEmployeeNm(getEmployeeNm());
		purchaseDln.setInventoryProcessState(getInventoryProcessState());
		purchaseDln.setItemGroupCd(getItemGroupCd());
		purchaseDln.setItemPurchaseGroupCd(getItemPurchaseGroupCd());
		purchaseDln.setPurchaseDlnCd(getPurchaseDlnCd());
		purchaseDln.setPurchaseDlnTs(getPurchaseDlnTs());
		purchaseDln.setSalesDlnId(getSalesDlnId());
		purchaseDln.setStockDlnTs(getStockDlnTs());
		purchaseDln.setStockDlnType(getStockDlnType());
		purchaseDln.setStockNm(getStockNm());
		purchaseDln.setStockNo(getStockNo());
		purchaseDln.setStockRevisionTypeNo(getStockRevisionTypeNo());
		purchaseDln.setSupplierContractDesc(getSupplierContractDesc());
		purchaseDln.setSupplierNm(getSupplierNm());
		purchaseDln.setSupplierNo(getSupplierNo());
		return purchaseDln;
	}

	/**
	 * Empty, because the bean has no Double field to turn into text or back.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
