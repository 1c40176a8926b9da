/*
 * Mirrors a DStockDln record as a flat serializable bean of wrapper, String and Date fields.
 * toJsDStockDln builds a new bean from a record, and setDStockDlnValues refreshes an existing
 * bean. toDStockDln builds a fresh record back, and each of the three copies every field one to
 * one with no conversion. getKey joins the three leading fields into a semicolon key. Unlike the
 * sibling beans, this one has no Double fields, so doubleToString and stringToDouble have nothing
 * to convert and are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DStockDln;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSDStockDln implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization does not reject a stream written by a version of this
	 * class with a different field set. Fields absent from the stream read back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a wrapper, String or Date, so a new bean holds null everywhere. The setters
	 * store whatever they are given, null included.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer stockDlnId;
	/**
	 * A Boolean rather than a boolean, so it can be null as well as true or false. Unboxing it in
	 * a condition throws NullPointerException when it is null.
	 */
	private Boolean deleted;
	private Integer finalStockDlnId;
	private Integer stockDlnType;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * Name fields such as businessunitNm, stockNm, customerNm and sinkStockNm sit beside their
	 * number fields and are copied independently. Nothing here checks that a name matches its
	 * number, so a caller that changes a number must set the name as well.
	 */
	private String businessunitNm;
	private Integer stockNo;
	private String stockNm;
	/**
	 * The only mutable field type here. setStockDlnTs stores the given Date reference and
	 * getStockDlnTs returns it, so changing that Date object afterwards also changes what this
	 * bean reports.
	 */
	private Date stockDlnTs;
	private Integer customerNo;
	private String customerNm;
	private Integer customerContractNo;
	private String customerContractNm;
	private String purchaseDlnCd;
	private Integer supplierNo;
	private String supplierNm;
	private String supplierContractDesc;
	private Integer sinkStockNo;
	private String sinkStockNm;
	private String stockDlnComment;
	private String stockDlnUsage;
	private String inventoryProcessNm;
	private Integer inventoryProcessState;
	private String itemPurchaseGroupCd;
	private String itemGroupCd;
	private Integer employeeNo;
	private String employeeNm;
	private Integer stockRevisionTypeNo;
	private String stockRevisionTypeNm;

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

	public Integer getStockDlnId() {
		return this.stockDlnId;
	}

	public void setStockDlnId(Integer stockDlnId) {
		this.stockDlnId = stockDlnId;
	}

	public Boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Integer getFinalStockDlnId() {
		return this.finalStockDlnId;
	}

	public void setFinalStockDlnId(Integer finalStockDlnId) {
		this.finalStockDlnId = finalStockDlnId;
	}

	public Integer getStockDlnType() {
		return this.stockDlnType;
	}

	public void setStockDlnType(Integer stockDlnType) {
		this.stockDlnType = stockDlnType;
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

	public String getBusinessunitNm() {
		return this.businessunitNm;
	}

	public void setBusinessunitNm(String businessunitNm) {
		this.businessunitNm = businessunitNm;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	public Date getStockDlnTs() {
		return this.stockDlnTs;
	}

	public void setStockDlnTs(Date stockDlnTs) {
		this.stockDlnTs = stockDlnTs;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerNm() {
		return this.customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public Integer getCustomerContractNo() {
		return this.customerContractNo;
	}

	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
	}

	public String getCustomerContractNm() {
		return this.customerContractNm;
	}

	public void setCustomerContractNm(String customerContractNm) {
		this.customerContractNm = customerContractNm;
	}

	public String getPurchaseDlnCd() {
		return this.purchaseDlnCd;
	}

	public void setPurchaseDlnCd(String purchaseDlnCd) {
		this.purchaseDlnCd = purchaseDlnCd;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getSupplierNm() {
		return this.supplierNm;
	}

	public void setSupplierNm(String supplierNm) {
		this.supplierNm = supplierNm;
	}

	public String getSupplierContractDesc() {
		return this.supplierContractDesc;
	}

	public void setSupplierContractDesc(String supplierContractDesc) {
		this.supplierContractDesc = supplierContractDesc;
	}

	public Integer getSinkStockNo() {
		return this.sinkStockNo;
	}

	public void setSinkStockNo(Integer sinkStockNo) {
		this.sinkStockNo = sinkStockNo;
	}

	public String getSinkStockNm() {
		return this.sinkStockNm;
	}

	public void setSinkStockNm(String sinkStockNm) {
		this.sinkStockNm = sinkStockNm;
	}

	public String getStockDlnComment() {
		return this.stockDlnComment;
	}

	public void setStockDlnComment(String stockDlnComment) {
		this.stockDlnComment = stockDlnComment;
	}

	public String getStockDlnUsage() {
		return this.stockDlnUsage;
	}

	public void setStockDlnUsage(String stockDlnUsage) {
		this.stockDlnUsage = stockDlnUsage;
	}

	public String getInventoryProcessNm() {
		return this.inventoryProcessNm;
	}

	public void setInventoryProcessNm(String inventoryProcessNm) {
		this.inventoryProcessNm = inventoryProcessNm;
	}

	public Integer getInventoryProcessState() {
		return this.inventoryProcessState;
	}

	public void setInventoryProcessState(Integer inventoryProcessState) {
		this.inventoryProcessState = inventoryProcessState;
	}

	public String getItemPurchaseGroupCd() {
		return this.itemPurchaseGroupCd;
	}

	public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
		this.itemPurchaseGroupCd = itemPurchaseGroupCd;
	}

	public String getItemGroupCd() {
		return this.itemGroupCd;
	}

	public void setItemGroupCd(String itemGroupCd) {
		this.itemGroupCd = itemGroupCd;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getStockRevisionTypeNo() {
		return this.stockRevisionTypeNo;
	}

	public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
		this.stockRevisionTypeNo = stockRevisionTypeNo;
	}

	public String getStockRevisionTypeNm() {
		return this.stockRevisionTypeNm;
	}

	public void setStockRevisionTypeNm(String stockRevisionTypeNm) {
		this.stockRevisionTypeNm = stockRevisionTypeNm;
	}

	/**
	 * Builds tenantNo;posCd;stockDlnId, with a null part written as the text null. Example: tenant
	 * 3, posCd "POS01" and id 17 give "3;POS01;17". A bean without an id gives "3;POS01;null",
	 * which every such bean of that tenant and posCd shares.
	 */
	public String getKey() {
		String jsKey = "";
		// Each step copies the current key into a new StringBuilder. String.valueOf on the
		// non-null jsKey returns it unchanged, so this is plain concatenation.
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies every field from the record in declaration order. A null
	 * record throws NullPointerException at the first getter. A field added to this class has to
	 * be added here, in setDStockDlnValues and in toDStockDln, or it is dropped in that direction.
	 */
	public static GJSDStockDln toJsDStockDln(DStockDln dStockDln) {
		GJSDStockDln jsDStockDln = new GJSDStockDln();
		jsDStockDln.setTenantNo(dStockDln.getTenantNo());
		jsDStockDln.setPosCd(dStockDln.getPosCd());
		jsDStockDln.setStockDlnId(dStockDln.getStockDlnId());
		jsDStockDln.setDeleted(dStockDln.getDeleted());
		jsDStockDln.setFinalStockDlnId(dStockDln.getFinalStockDlnId());
		jsDStockDln.setStockDlnType(dStockDln.getStockDlnType());
		jsDStockDln.setCompanyNo(dStockDln.getCompanyNo());
		jsDStockDln.setDepartmentNo(dStockDln.getDepartmentNo());
		jsDStockDln.setBusinessunitNo(dStockDln.getBusinessunitNo());
		jsDStockDln.setBusinessunitNm(dStockDln.getBusinessunitNm());
		jsDStockDln.setStockNo(dStockDln.getStockNo());
		jsDStockDln.setStockNm(dStockDln.getStockNm());
		jsDStockDln.setStockDlnTs(dStockDln.getStockDlnTs());
		jsDStockDln.setCustomerNo(dStockDln.getCustomerNo());
		jsDStockDln.setCustomerNm(dStockDln.getCustomerNm());
		jsDStockDln.setCustomerContractNo(dStockDln.getCustomerContractNo());
		jsDStockDln.setCustomerContractNm(dStockDln.getCustomerContractNm());
		jsDStockDln.setPurchaseDlnCd(dStockDln.getPurchaseDlnCd());
		jsDStockDln.setSupplierNo(dStockDln.getSupplierNo());
		jsDStockDln.setSupplierNm(dStockDln.getSupplierNm());
		jsDStockDln.setSupplierContractDesc(dStockDln.getSupplierContractDesc());
		jsDStockDln.setSinkStockNo(dStockDln.getSinkStockNo());
		jsDStockDln.setSinkStockNm(dStockDln.getSinkStockNm());
		jsDStockDln.setStockDlnComment(dStockDln.getStockDlnComment());
		jsDStockDln.setStockDlnUsage(dStockDln.getStockDlnUsage());
		jsDStockDln.setInventoryProcessNm(dStockDln.getInventoryProcessNm());
		jsDStockDln.setInventoryProcessState(dStockDln.getInventoryProcessState());
		jsDStockDln.setItemPurchaseGroupCd(dStockDln.getItemPurchaseGroupCd());
		jsDStockDln.setItemGroupCd(dStockDln.getItemGroupCd());
		jsDStockDln.setEmployeeNo(dStockDln.getEmployeeNo());
		jsDStockDln.setEmployeeNm(dStockDln.getEmployeeNm());
		jsDStockDln.setStockRevisionTypeNo(dStockDln.getStockRevisionTypeNo());
		jsDStockDln.setStockRevisionTypeNm(dStockDln.getStockRevisionTypeNm());
		return jsDStockDln;
	}

	/**
	 * Performs the same copy as toJsDStockDln but into this existing bean, so anyone holding a
	 * reference to it sees the new values. Every field is overwritten, including with nulls from
	 * the record.
	 */
	public void setDStockDlnValues(DStockDln dStockDln) {
		setTenantNo(dStockDln.getTenantNo());
		setPosCd(dStockDln.getPosCd());
		setStockDlnId(dStockDln.getStockDlnId());
		setDeleted(dStockDln.getDeleted());
		setFinalStockDlnId(dStockDln.getFinalStockDlnId());
		setStockDlnType(dStockDln.getStockDlnType());
		setCompanyNo(dStockDln.getCompanyNo());
		setDepartmentNo(dStockDln.getDepartmentNo());
		setBusinessunitNo(dStockDln.getBusinessunitNo());
		setBusinessunitNm(dStockDln.getBusinessunitNm());
		setStockNo(dStockDln.getStockNo());
		setStockNm(dStockDln.getStockNm());
		setStockDlnTs(dStockDln.getStockDlnTs());
		setCustomerNo(dStockDln.getCustomerNo());
		setCustomerNm(dStockDln.getCustomerNm());
		setCustomerContractNo(dStockDln.getCustomerContractNo());
		setCustomerContractNm(dStockDln.getCustomerContractNm());
		setPurchaseDlnCd(dStockDln.getPurchaseDlnCd());
		setSupplierNo(dStockDln.getSupplierNo());
		setSupplierNm(dStockDln.getSupplierNm());
		setSupplierContractDesc(dStockDln.getSupplierContractDesc());
		setSinkStockNo(dStockDln.getSinkStockNo());
		setSinkStockNm(dStockDln.getSinkStockNm());
		setStockDlnComment(dStockDln.getStockDlnComment());
		setStockDlnUsage(dStockDln.getStockDlnUsage());
		setInventoryProcessNm(dStockDln.getInventoryProcessNm());
		setInventoryProcessState(dStockDln.getInventoryProcessState());
		setItemPurchaseGroupCd(dStockDln.getItemPurchaseGroupCd());
		setItemGroupCd(dStockDln.getItemGroupCd());
		setEmployeeNo(dStockDln.getEmployeeNo());
		setEmployeeNm(dStockDln.getEmployeeNm());
		setStockRevisionTypeNo(dStockDln.getStockRevisionTypeNo());
		setStockRevisionTypeNm(dStockDln.getStockRevisionTypeNm());
	}

	/**
	 * Builds a new DStockDln and sets every field from this bean, the reverse of toJsDStockDln.
	 * The Date passed on is the reference this bean holds.
	 */
	public DStockDln toDStockDln() {
		DStockDln dStockDln = new DStockDln();
		dStockDln.setTenantNo(getTenantNo());
		dStockDln.setPosCd(getPosCd());
		dStockDln.setStockDlnId(getStockDlnId());
		dStockDln.setDeleted(getDeleted());
		dStockDln.setFinalStockDlnId(getFinalStockDlnId());
		dStockDln.setStockDlnType(getStockDlnType());
		dStockDln.setCompanyNo(getCompanyNo());
		dStockDln.setDepartmentNo(getDepartmentNo());
		dStockDln.setBusinessunitNo(getBusinessunitNo());
		dStockDln.setBusinessunitNm(getBusinessunitNm());
		dStockDln.setStockNo(getStockNo());
		dStockDln.setStockNm(getStockNm());
		dStockDln.setStockDlnTs(getStockDlnTs());
		dStockDln.setCustomerNo(getCustomerNo());
		dStockDln.setCustomerNm(getCustomerNm());
		dStockDln.setCustomerContractNo(getCustomerContractNo());
		dStockDln.setCustomerContractNm(getCustomerContractNm());
		dStockDln.setPurchaseDlnCd(getPurchaseDlnCd());
		dStockDln.setSupplierNo(getSupplierNo());
		dStockDln.setSupplierNm(getSupplierNm());
		dStockDln.setSupplierContractDesc(getSupplierContractDesc());
		dStockDln.setSinkStockNo(getSinkStockNo());
		dStockDln.setSinkStockNm(getSinkStockNm());
		dStockDln.setStockDlnComment(getStockDlnComment());
		dStockDln.setStockDlnUsage(getStockDlnUsage());
		dStockDln.setInventoryProcessNm(getInventoryProcessNm());
		dStockDln.setInventoryProcessState(getInventoryProcessState());
		dStockDln.setItemPurchaseGroupCd(getItemPurchaseGroupCd());
		dStockDln.setItemGroupCd(getItemGroupCd());
		dStockDln.setEmployeeNo(getEmployeeNo());
		dStockDln.setEmployeeNm(getEmployeeNm());
		dStockDln.setStockRevisionTypeNo(getStockRevisionTypeNo());
		dStockDln.setStockRevisionTypeNm(getStockRevisionTypeNm());
		return dStockDln;
	}

	/**
	 * Does nothing, because this bean has no Double field and no Desc string to fill.
	 */
	public void doubleToString() {
	}

	/**
	 * Does nothing and never throws, although it declares ParseException, so callers must still
	 * catch or declare it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
