/*
 * Carries one purchase order between the PurchaseOrder bean and a serializable copy of its seven
 * fields. toJsPurchaseOrder creates a copy from a bean, setPurchaseOrderValues overwrites an
 * existing copy, and toPurchaseOrder creates a new bean from the copy; all three move the same
 * seven fields. getKey identifies the order by tenant, code and order id. This class holds no
 * Double fields, so the number/text conversion methods change nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseOrder;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseOrderId;
	private Integer businessunitNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer purchaseOrderNo;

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

	public Integer getPurchaseOrderNo() {
		return this.purchaseOrderNo;
	}

	public void setPurchaseOrderNo(Integer purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	/**
	 * Joins tenantNo, posCd and purchaseOrderId with semicolons; for example, 1, A and 7 give
	 * 1;A;7. A null part appears as the text null. businessunitNo, companyNo, departmentNo and
	 * purchaseOrderNo are not in the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseOrderId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all seven fields taken from the given bean. A null argument
	 * throws NullPointerException.
	 */
	public static GJSPurchaseOrder toJsPurchaseOrder(PurchaseOrder purchaseOrder) {
		GJSPurchaseOrder jsPurchaseOrder = new GJSPurchaseOrder();
		jsPurchaseOrder.setTenantNo(purchaseOrder.getTenantNo());
		jsPurchaseOrder.setPosCd(purchaseOrder.getPosCd());
		jsPurchaseOrder.setPurchaseOrderId(purchaseOrder.getPurchaseOrderId());
		jsPurchaseOrder.setBusinessunitNo(purchaseOrder.getBusinessunitNo());
		jsPurchaseOrder.setCompanyNo(purchaseOrder.getCompanyNo());
		jsPurchaseOrder.setDepartmentNo(purchaseOrder.getDepartmentNo());
		jsPurchaseOrder.setPurchaseOrderNo(purchaseOrder.getPurchaseOrderNo());
		return jsPurchaseOrder;
	}

	/**
	 * Overwrites all seven fields of this instance in place, leaving no earlier value behind.
	 */
	public void setPurchaseOrderValues(PurchaseOrder purchaseOrder) {
		setTenantNo(purchaseOrder.getTenantNo());
		setPosCd(purchaseOrder.getPosCd());
		setPurchaseOrderId(purchaseOrder.getPurchaseOrderId());
		setBusinessunitNo(purchaseOrder.getBusinessunitNo());
		setCompanyNo(purchaseOrder.getCompanyNo());
		setDepartmentNo(purchaseOrder.getDepartmentNo());
		setPurchaseOrderNo(purchaseOrder.getPurchaseOrderNo());
	}

	/**
	 * Builds a new PurchaseOrder holding the same seven values, so toJsPurchaseOrder followed by
	 * this yields a bean with equal field values.
	 */
	public PurchaseOrder toPurchaseOrder() {
		PurchaseOrder purchaseOrder = new PurchaseOrder();
		purchaseOrder.setTenantNo(getTenantNo());
		purchaseOrder.setPosCd(getPosCd());
		purchaseOrder.setPurchaseOrderId(getPurchaseOrderId());
		purchaseOrder.setBusinessunitNo(getBusinessunitNo());
		purchaseOrder.setCompanyNo(getCompanyNo());
		purchaseOrder.setDepartmentNo(getDepartmentNo());
		purchaseOrder.setPurchaseOrderNo(getPurchaseOrderNo());
		return purchaseOrder;
	}

	/**
	 * Does nothing: the class has no Double field to turn into text.
	 */
	public void doubleToString() {
	}

	/**
	 * Does nothing and so never actually throws ParseException, though callers must still handle
	 * it because it is declared.
	 */
	public void stringToDouble() throws ParseException {
	}
}
