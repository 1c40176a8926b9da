/*
 * Carries one purchase order position between the PurchaseOrderPosition bean and a serializable
 * copy of its six fields. toJsPurchaseOrderPosition builds a copy from a bean,
 * setPurchaseOrderPositionValues overwrites an existing copy, and toPurchaseOrderPosition builds a
 * new bean back; each moves the same six fields. getKey extends the order key with the position
 * id, so positions of one order share the key prefix. The number/text conversion methods are empty
 * because there is no Double field.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseOrderPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseOrderPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseOrderId;
	private Integer purchaseOrderPositionId;
	private Integer companyNo;
	private Integer departmentNo;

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

	public Integer getPurchaseOrderPositionId() {
		return this.purchaseOrderPositionId;
	}

	public void setPurchaseOrderPositionId(Integer purchaseOrderPositionId) {
		this.purchaseOrderPositionId = purchaseOrderPositionId;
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

	/**
	 * Joins tenantNo, posCd, purchaseOrderId and purchaseOrderPositionId with semicolons. Position
	 * 3 of order 1;A;7 gives 1;A;7;3, which starts with that order's key from the order class. A
	 * null part appears as the text null; companyNo and departmentNo are not in the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseOrderId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseOrderPositionId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance holding the six fields of the given bean. A null argument throws
	 * NullPointerException.
	 */
	public static GJSPurchaseOrderPosition toJsPurchaseOrderPosition(PurchaseOrderPosition purchaseOrderPosition) {
		GJSPurchaseOrderPosition jsPurchaseOrderPosition = new GJSPurchaseOrderPosition();
		jsPurchaseOrderPosition.setTenantNo(purchaseOrderPosition.getTenantNo());
		jsPurchaseOrderPosition.setPosCd(purchaseOrderPosition.getPosCd());
		jsPurchaseOrderPosition.setPurchaseOrderId(purchaseOrderPosition.getPurchaseOrderId());
		jsPurchaseOrderPosition.setPurchaseOrderPositionId(purchaseOrderPosition.getPurchaseOrderPositionId());
		jsPurchaseOrderPosition.setCompanyNo(purchaseOrderPosition.getCompanyNo());
		jsPurchaseOrderPosition.setDepartmentNo(purchaseOrderPosition.getDepartmentNo());
		return jsPurchaseOrderPosition;
	}

	/**
	 * Overwrites all six fields of this instance in place from the given bean.
	 */
	public void setPurchaseOrderPositionValues(PurchaseOrderPosition purchaseOrderPosition) {
		setTenantNo(purchaseOrderPosition.getTenantNo());
		setPosCd(purchaseOrderPosition.getPosCd());
		setPurchaseOrderId(purchaseOrderPosition.getPurchaseOrderId());
		setPurchaseOrderPositionId(purchaseOrderPosition.getPurchaseOrderPositionId());
		setCompanyNo(purchaseOrderPosition.getCompanyNo());
		setDepartmentNo(purchaseOrderPosition.getDepartmentNo());
	}

	/**
	 * Builds a new PurchaseOrderPosition from the six fields. It carries the same values that
	 * toJsPurchaseOrderPosition copied in, so a round trip keeps them.
	 */
	public PurchaseOrderPosition toPurchaseOrderPosition() {
		PurchaseOrderPosition purchaseOrderPosition = new PurchaseOrderPosition();
		purchaseOrderPosition.setTenantNo(getTenantNo());
		purchaseOrderPosition.setPosCd(getPosCd());
		purchaseOrderPosition.setPurchaseOrderId(getPurchaseOrderId());
		purchaseOrderPosition.setPurchaseOrderPositionId(getPurchaseOrderPositionId());
		purchaseOrderPosition.setCompanyNo(getCompanyNo());
		purchaseOrderPosition.setDepartmentNo(getDepartmentNo());
		return purchaseOrderPosition;
	}

	/**
	 * Does nothing, since there is no Double field to format. stringToDouble below is likewise
	 * empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
