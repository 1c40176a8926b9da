/*
 * Carries the tenant number and code between a PurchaseOrderState bean and a serializable copy.
 * The two conversion methods and setPurchaseOrderStateValues move exactly these two fields, and
 * getKey joins them as tenantNo;posCd.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseOrderState;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseOrderState implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;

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

	/**
	 * Gives tenantNo;posCd, for example 1;A. A null part appears as null, so a fully empty
	 * instance gives null;null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with both fields from the given bean. A null argument throws
	 * NullPointerException.
	 */
	public static GJSPurchaseOrderState toJsPurchaseOrderState(PurchaseOrderState purchaseOrderState) {
		GJSPurchaseOrderState jsPurchaseOrderState = new GJSPurchaseOrderState();
		jsPurchaseOrderState.setTenantNo(purchaseOrderState.getTenantNo());
		jsPurchaseOrderState.setPosCd(purchaseOrderState.getPosCd());
		return jsPurchaseOrderState;
	}

	public void setPurchaseOrderStateValues(PurchaseOrderState purchaseOrderState) {
		setTenantNo(purchaseOrderState.getTenantNo());
		setPosCd(purchaseOrderState.getPosCd());
	}

	public PurchaseOrderState toPurchaseOrderState() {
		PurchaseOrderState purchaseOrderState = new PurchaseOrderState();
		purchaseOrderState.setTenantNo(getTenantNo());
		purchaseOrderState.setPosCd(getPosCd());
		return purchaseOrderState;
	}

	/**
	 * Does nothing: there is no Double field. stringToDouble is empty too.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
