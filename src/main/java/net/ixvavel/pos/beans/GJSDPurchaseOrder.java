/*
 * Holds one purchase order header as a flat serializable bean: its identity, company and stock
 * data, the order timestamp and the supplier's address and contact details. toJsDPurchaseOrder
 * builds a new bean from a DPurchaseOrder, setDPurchaseOrderValues overwrites an existing bean,
 * and toDPurchaseOrder builds a new DPurchaseOrder back. All three copy the same 19 fields in the
 * same order. The bean has no Double fields, so doubleToString and stringToDouble have empty
 * bodies. They keep the same conversion steps callable on this bean as on the position beans.
 * getKey joins tenantNo, posCd and purchaseOrderId with semicolons.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseOrder;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

/**
 * Every field is a wrapper, String or Date and may be null; nothing in this class checks or
 * defaults a missing value.
 */
public class GJSDPurchaseOrder implements Serializable {
	/**
	 * The id is fixed so the serialized form does not rely on a computed id; it must be changed by
	 * hand if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd and purchaseOrderId are the three fields that getKey uses; all other fields
	 * can change without changing the key.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseOrderId;
	private Integer businessunitNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String purchaseOrderCd;
	/**
	 * The only Date field. The setter stores the reference it is given without copying it, so a
	 * later change to that Date object shows through this bean.
	 */
	private Date purchaseOrderTs;
	private String stockNm;
	private Integer stockNo;
	/**
	 * The supplier fields are carried as plain strings and numbers, with no formatting, validation
	 * or lookup in this class.
	 */
	private String supplierCity;
	private String supplierContactNm;
	private String supplierCountryCd;
	private String supplierFirstNm;
	private Integer supplierNo;
	private String supplierPostalCd;
	private String supplierSalutation;
	private String supplierStreet;
	private String supplierTitle;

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

	public Integer getPurchaseOrderId() {
		return this.purchaseOrderId;
	}

	public void setPurchaseOrderId(Integer purchaseOrderId) {
		this.purchaseOrderId = purchaseOrderId;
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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public String getPurchaseOrderCd() {
		return this.purchaseOrderCd;
	}

	public void setPurchaseOrderCd(String purchaseOrderCd) {
		this.purchaseOrderCd = purchaseOrderCd;
	}

	public Date getPurchaseOrderTs() {
		return this.purchaseOrderTs;
	}

	public void setPurchaseOrderTs(Date purchaseOrderTs) {
		this.purchaseOrderTs = purchaseOrderTs;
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

	public String getSupplierCity() {
		return this.supplierCity;
	}

	public void setSupplierCity(String supplierCity) {
		this.supplierCity = supplierCity;
	}

	public String getSupplierContactNm() {
		return this.supplierContactNm;
	}

	public void setSupplierContactNm(String supplierContactNm) {
		this.supplierContactNm = supplierContactNm;
	}

	public String getSupplierCountryCd() {
		return this.supplierCountryCd;
	}

	public void setSupplierCountryCd(String supplierCountryCd) {
		this.supplierCountryCd = supplierCountryCd;
	}

	public String getSupplierFirstNm() {
		return this.supplierFirstNm;
	}

	public void setSupplierFirstNm(String supplierFirstNm) {
		this.supplierFirstNm = supplierFirstNm;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getSupplierPostalCd() {
		return this.supplierPostalCd;
	}

	public void setSupplierPostalCd(String supplierPostalCd) {
		this.supplierPostalCd = supplierPostalCd;
	}

	public String getSupplierSalutation() {
		return this.supplierSalutation;
	}

	public void setSupplierSalutation(String supplierSalutation) {
		this.supplierSalutation = supplierSalutation;
	}

	public String getSupplierStreet() {
		return this.supplierStreet;
	}

	public void setSupplierStreet(String supplierStreet) {
		this.supplierStreet = supplierStreet;
	}

	public String getSupplierTitle() {
		return this.supplierTitle;
	}

	public void setSupplierTitle(String supplierTitle) {
		this.supplierTitle = supplierTitle;
	}

	/**
	 * Builds tenantNo;posCd;purchaseOrderId. For example, 3, "K1" and 77 give "3;K1;77". A null
	 * part is written as the text "null" by StringBuilder.append, so the key never throws for
	 * missing values.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseOrderId()).toString();

		return jsKey;
	}

	/**
	 * Static factory that returns a new bean copied field by field from the argument. A null
	 * argument throws NullPointerException at the first getter call.
	 */
	public static GJSDPurchaseOrder toJsDPurchaseOrder(DPurchaseOrder dPurchaseOrder) {
		GJSDPurchaseOrder jsDPurchaseOrder = new GJSDPurchaseOrder();
		jsDPurchaseOrder.setTenantNo(dPurchaseOrder.getTenantNo());
		jsDPurchaseOrder.setPosCd(dPurchaseOrder.getPosCd());
		jsDPurchaseOrder.setPurchaseOrderId(dPurchaseOrder.getPurchaseOrderId());
		jsDPurchaseOrder.setBusinessunitNo(dPurchaseOrder.getBusinessunitNo());
		jsDPurchaseOrder.setCompanyNo(dPurchaseOrder.getCompanyNo());
		jsDPurchaseOrder.setDepartmentNo(dPurchaseOrder.getDepartmentNo());
		jsDPurchaseOrder.setPurchaseOrderCd(dPurchaseOrder.getPurchaseOrderCd());
		jsDPurchaseOrder.setPurchaseOrderTs(dPurchaseOrder.getPurchaseOrderTs());
		jsDPurchaseOrder.setStockNm(dPurchaseOrder.getStockNm());
		jsDPurchaseOrder.setStockNo(dPurchaseOrder.getStockNo());
		jsDPurchaseOrder.setSupplierCity(dPurchaseOrder.getSupplierCity());
		jsDPurchaseOrder.setSupplierContactNm(dPurchaseOrder.getSupplierContactNm());
		jsDPurchaseOrder.setSupplierCountryCd(dPurchaseOrder.getSupplierCountryCd());
		jsDPurchaseOrder.setSupplierFirstNm(dPurchaseOrder.getSupplierFirstNm());
		jsDPurchaseOrder.setSupplierNo(dPurchaseOrder.getSupplierNo());
		jsDPurchaseOrder.setSupplierPostalCd(dPurchaseOrder.getSupplierPostalCd());
		jsDPurchaseOrder.setSupplierSalutation(dPurchaseOrder.getSupplierSalutation());
		jsDPurchaseOrder.setSupplierStreet(dPurchaseOrder.getSupplierStreet());
		jsDPurchaseOrder.setSupplierTitle(dPurchaseOrder.getSupplierTitle());
		return jsDPurchaseOrder;
	}

	/**
	 * Overwrites all 19 fields of this bean in place, so any value set before is replaced,
	 * including with null when the source field is null.
	 */
	public void setDPurchaseOrderValues(DPurchaseOrder dPurchaseOrder) {
		setTenantNo(dPurchaseOrder.getTenantNo());
		setPosCd(dPurchaseOrder.getPosCd());
		setPurchaseOrderId(dPurchaseOrder.getPurchaseOrderId());
		setBusinessunitNo(dPurchaseOrder.getBusinessunitNo());
		setCompanyNo(dPurchaseOrder.getCompanyNo());
		setDepartmentNo(dPurchaseOrder.getDepartmentNo());
		setPurchaseOrderCd(dPurchaseOrder.getPurchaseOrderCd());
		setPurchaseOrderTs(dPurchaseOrder.getPurchaseOrderTs());
		setStockNm(dPurchaseOrder.getStockNm());
		setStockNo(dPurchaseOrder.getStockNo());
		setSupplierCity(dPurchaseOrder.getSupplierCity());
		setSupplierContactNm(dPurchaseOrder.getSupplierContactNm());
		setSupplierCountryCd(dPurchaseOrder.getSupplierCountryCd());
		setSupplierFirstNm(dPurchaseOrder.getSupplierFirstNm());
		setSupplierNo(dPurchaseOrder.getSupplierNo());
		setSupplierPostalCd(dPurchaseOrder.getSupplierPostalCd());
		setSupplierSalutation(dPurchaseOrder.getSupplierSalutation());
		setSupplierStreet(dPurchaseOrder.getSupplierStreet());
		setSupplierTitle(dPurchaseOrder.getSupplierTitle());
	}

	/**
	 * Creates a new DPurchaseOrder holding this bean's 19 field values. Because stringToDouble
	 * does nothing here, no conversion step has to come first.
	 */
	public DPurchaseOrder toDPurchaseOrder() {
		DPurchaseOrder dPurchaseOrder = new DPurchaseOrder();
		dPurchaseOrder.setTenantNo(getTenantNo());
		dPurchaseOrder.setPosCd(getPosCd());
		dPurchaseOrder.setPurchaseOrderId(getPurchaseOrderId());
		dPurchaseOrder.setBusinessunitNo(getBusinessunitNo());
		dPurchaseOrder.setCompanyNo(getCompanyNo());
		dPurchaseOrder.setDepartmentNo(getDepartmentNo());
		dPurchaseOrder.setPurchaseOrderCd(getPurchaseOrderCd());
		dPurchaseOrder.setPurchaseOrderTs(getPurchaseOrderTs());
		dPurchaseOrder.setStockNm(getStockNm());
		dPurchaseOrder.setStockNo(getStockNo());
		dPurchaseOrder.setSupplierCity(getSupplierCity());
		dPurchaseOrder.setSupplierContactNm(getSupplierContactNm());
		dPurchaseOrder.setSupplierCountryCd(getSupplierCountryCd());
		dPurchaseOrder.setSupplierFirstNm(getSupplierFirstNm());
		dPurchaseOrder.setSupplierNo(getSupplierNo());
		dPurchaseOrder.setSupplierPostalCd(getSupplierPostalCd());
		dPurchaseOrder.setSupplierSalutation(getSupplierSalutation());
		dPurchaseOrder.setSupplierStreet(getSupplierStreet());
		dPurchaseOrder.setSupplierTitle(getSupplierTitle());
		return dPurchaseOrder;
	}

	/**
	 * Empty because the bean has no Double field to format.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty and never throws, although it declares ParseException, so callers still need to handle
	 * that checked exception.
	 */
	public void stringToDouble() throws ParseException {
	}
}
