/*
 * Carries one purchase invoice position between the PurchaseInvPosition bean and a serializable
 * copy with the same ten fields, plus a text copy of each of the two prices. The static
 * toJsPurchaseInvPosition builds a new copy from a source bean, setPurchaseInvPositionValues
 * overwrites an existing copy, and toPurchaseInvPosition builds a new source bean back. None of
 * those three touch the two Desc fields: only doubleToString fills them from the Double prices,
 * and only stringToDouble reads them back. Text edits therefore reach toPurchaseInvPosition only
 * if stringToDouble runs first. getKey joins the four identifying fields into one
 * semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseInvPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseInvPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseInvId;
	private Integer purchaseInvPositionId;
	private Integer companyNo;
	private Integer departmentNo;
	/**
	 * Gross price as a number. The two Double prices are what gets copied to and from
	 * PurchaseInvPosition, not the Desc texts below.
	 */
	private Double positionGrossPrice;
	private Double positionNetPrice;
	private String remarks;
	private String simpleAcctCd;
	/**
	 * Text forms of the two prices. They are kept apart from the Double fields and brought into
	 * line with them only by doubleToString and stringToDouble.
	 */
	private String positionGrossPriceDesc;
	private String positionNetPriceDesc;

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

	public Integer getPurchaseInvId() {
		return this.purchaseInvId;
	}

	public void setPurchaseInvId(Integer purchaseInvId) {
		this.purchaseInvId = purchaseInvId;
	}

	public Integer getPurchaseInvPositionId() {
		return this.purchaseInvPositionId;
	}

	public void setPurchaseInvPositionId(Integer purchaseInvPositionId) {
		this.purchaseInvPositionId = purchaseInvPositionId;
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

	public Double getPositionGrossPrice() {
		return this.positionGrossPrice;
	}

	public void setPositionGrossPrice(Double positionGrossPrice) {
		this.positionGrossPrice = positionGrossPrice;
	}

	public Double getPositionNetPrice() {
		return this.positionNetPrice;
	}

	public void setPositionNetPrice(Double positionNetPrice) {
		this.positionNetPrice = positionNetPrice;
	}

	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSimpleAcctCd() {
		return this.simpleAcctCd;
	}

	public void setSimpleAcctCd(String simpleAcctCd) {
		this.simpleAcctCd = simpleAcctCd;
	}

	public String getPositionGrossPriceDesc() {
		return this.positionGrossPriceDesc;
	}

	public void setPositionGrossPriceDesc(String positionGrossPriceDesc) {
		this.positionGrossPriceDesc = positionGrossPriceDesc;
	}

	public String getPositionNetPriceDesc() {
		return this.positionNetPriceDesc;
	}

	public void setPositionNetPriceDesc(String positionNetPriceDesc) {
		this.positionNetPriceDesc = positionNetPriceDesc;
	}

	/**
	 * Builds the identity string tenantNo;posCd;purchaseInvId;purchaseInvPositionId by appending
	 * each part in turn. StringBuilder appends a null field as the text null. Tenant 1, code A,
	 * invoice 5 and position 2 give 1;A;5;2, while a missing position id gives 1;A;5;null rather
	 * than an error. Two instances with the same four values give equal keys, whatever their
	 * prices or remarks.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvPositionId()).toString();

		return jsKey;
	}

	/**
	 * Creates a fresh instance by copying the ten shared fields from the given bean. A null
	 * argument throws NullPointerException at the first getter. The Desc fields stay null until
	 * doubleToString is called.
	 */
	public static GJSPurchaseInvPosition toJsPurchaseInvPosition(PurchaseInvPosition purchaseInvPosition) {
		GJSPurchaseInvPosition jsPurchaseInvPosition = new GJSPurchaseInvPosition();
		jsPurchaseInvPosition.setTenantNo(purchaseInvPosition.getTenantNo());
		jsPurchaseInvPosition.setPosCd(purchaseInvPosition.getPosCd());
		jsPurchaseInvPosition.setPurchaseInvId(purchaseInvPosition.getPurchaseInvId());
		jsPurchaseInvPosition.setPurchaseInvPositionId(purchaseInvPosition.getPurchaseInvPositionId());
		jsPurchaseInvPosition.setCompanyNo(purchaseInvPosition.getCompanyNo());
		jsPurchaseInvPosition.setDepartmentNo(purchaseInvPosition.getDepartmentNo());
		jsPurchaseInvPosition.setPositionGrossPrice(purchaseInvPosition.getPositionGrossPrice());
		jsPurchaseInvPosition.setPositionNetPrice(purchaseInvPosition.getPositionNetPrice());
		jsPurchaseInvPosition.setRemarks(purchaseInvPosition.getRemarks());
		jsPurchaseInvPosition.setSimpleAcctCd(purchaseInvPosition.getSimpleAcctCd());
		return jsPurchaseInvPosition;
	}

	/**
	 * Overwrites the ten shared fields of this instance in place from the given bean. The Desc
	 * texts are left as they were, so they may still describe the old prices until doubleToString
	 * runs again.
	 */
	public void setPurchaseInvPositionValues(PurchaseInvPosition purchaseInvPosition) {
		setTenantNo(purchaseInvPosition.getTenantNo());
		setPosCd(purchaseInvPosition.getPosCd());
		setPurchaseInvId(purchaseInvPosition.getPurchaseInvId());
		setPurchaseInvPositionId(purchaseInvPosition.getPurchaseInvPositionId());
		setCompanyNo(purchaseInvPosition.getCompanyNo());
		setDepartmentNo(purchaseInvPosition.getDepartmentNo());
		setPositionGrossPrice(purchaseInvPosition.getPositionGrossPrice());
		setPositionNetPrice(purchaseInvPosition.getPositionNetPrice());
		setRemarks(purchaseInvPosition.getRemarks());
		setSimpleAcctCd(purchaseInvPosition.getSimpleAcctCd());
	}

	/**
	 * Builds a new PurchaseInvPosition from the ten shared fields. Only the Double prices are
	 * carried over, so call stringToDouble first if the Desc texts were changed.
	 */
	public PurchaseInvPosition toPurchaseInvPosition() {
		PurchaseInvPosition purchaseInvPosition = new PurchaseInvPosition();
		purchaseInvPosition.setTenantNo(getTenantNo());
		purchaseInvPosition.setPosCd(getPosCd());
		purchaseInvPosition.setPurchaseInvId(getPurchaseInvId());
		purchaseInvPosition.setPurchaseInvPositionId(getPurchaseInvPositionId());
		purchaseInvPosition.setCompanyNo(getCompanyNo());
		purchaseInvPosition.setDepartmentNo(getDepartmentNo());
		purchaseInvPosition.setPositionGrossPrice(getPositionGrossPrice());
		purchaseInvPosition.setPositionNetPrice(getPositionNetPrice());
		purchaseInvPosition.setRemarks(getRemarks());
		purchaseInvPosition.setSimpleAcctCd(getSimpleAcctCd());
		return purchaseInvPosition;
	}

	/**
	 * Writes each price into its Desc field through DoubleUtils.defaultIfNull, passing "0,00" as
	 * the text to use in place of a null price.
	 */
	public void doubleToString() {
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: parses each Desc text into its Double price through
	 * DoubleUtils.defaultIfNull, with 0.0 as the fallback for a null text. The gross price is set
	 * before the net text is parsed. If the net text fails with ParseException, the gross field
	 * has already changed.
	 */
	public void stringToDouble() throws ParseException {
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
	}
}
