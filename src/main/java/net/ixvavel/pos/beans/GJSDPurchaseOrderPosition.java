/*
 * Holds one purchase order position as a flat serializable bean and converts it to and from
 * DPurchaseOrderPosition. toJsDPurchaseOrderPosition builds a new bean,
 * setDPurchaseOrderPositionValues overwrites an existing one, and toDPurchaseOrderPosition builds
 * a new DPurchaseOrderPosition. Each copies the same 13 fields and skips the three ...Desc texts.
 * doubleToString fills those texts from amount, packageAmount and packageSize, and stringToDouble
 * writes them back. Edited texts therefore reach toDPurchaseOrderPosition only if stringToDouble
 * runs first. getKey joins the four identifying fields with semicolons.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseOrderPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

/**
 * Every field is a wrapper type or String, so any of them may be null.
 */
public class GJSDPurchaseOrderPosition implements Serializable {
	/**
	 * The id is fixed so the serialized form does not rely on a computed id; it must be changed by
	 * hand if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, purchaseOrderId and purchaseOrderPositionId make up the key;
	 * purchaseOrderId links the position to its order header.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseOrderId;
	private Integer purchaseOrderPositionId;
	private Double amount;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	/**
	 * packageAmount and packageSize are the Double fields besides amount; each has a ...Desc twin
	 * below, kept in step only by the two conversion methods.
	 */
	private Double packageAmount;
	private Double packageSize;
	private String packageUnitCd;
	private String unitCd;
	/**
	 * The three texts are not copied by the converters. They are written only by doubleToString or
	 * by their setters.
	 */
	private String amountDesc;
	private String packageAmountDesc;
	private String packageSizeDesc;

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

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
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

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getItemNm() {
		return this.itemNm;
	}

	public void setItemNm(String itemNm) {
		this.itemNm = itemNm;
	}

	public Double getPackageAmount() {
		return this.packageAmount;
	}

	public void setPackageAmount(Double packageAmount) {
		this.packageAmount = packageAmount;
	}

	public Double getPackageSize() {
		return this.packageSize;
	}

	public void setPackageSize(Double packageSize) {
		this.packageSize = packageSize;
	}

	public String getPackageUnitCd() {
		return this.packageUnitCd;
	}

	public void setPackageUnitCd(String packageUnitCd) {
		this.packageUnitCd = packageUnitCd;
	}

	public String getUnitCd() {
		return this.unitCd;
	}

	public void setUnitCd(String unitCd) {
		this.unitCd = unitCd;
	}

	public String getAmountDesc() {
		return this.amountDesc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	public String getPackageAmountDesc() {
		return this.packageAmountDesc;
	}

	public void setPackageAmountDesc(String packageAmountDesc) {
		this.packageAmountDesc = packageAmountDesc;
	}

	public String getPackageSizeDesc() {
		return this.packageSizeDesc;
	}

	public void setPackageSizeDesc(String packageSizeDesc) {
		this.packageSizeDesc = packageSizeDesc;
	}

	/**
	 * Builds tenantNo;posCd;purchaseOrderId;purchaseOrderPositionId. For example, 3, "K1", 77 and
	 * 2 give "3;K1;77;2". A null part becomes the text "null".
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
	 * Static factory that returns a new bean copied from the argument. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public static GJSDPurchaseOrderPosition toJsDPurchaseOrderPosition(DPurchaseOrderPosition dPurchaseOrderPosition) {
		GJSDPurchaseOrderPosition jsDPurchaseOrderPosition = new GJSDPurchaseOrderPosition();
		jsDPurchaseOrderPosition.setTenantNo(dPurchaseOrderPosition.getTenantNo());
		jsDPurchaseOrderPosition.setPosCd(dPurchaseOrderPosition.getPosCd());
		jsDPurchaseOrderPosition.setPurchaseOrderId(dPurchaseOrderPosition.getPurchaseOrderId());
		jsDPurchaseOrderPosition.setPurchaseOrderPositionId(dPurchaseOrderPosition.getPurchaseOrderPositionId());
		jsDPurchaseOrderPosition.setAmount(dPurchaseOrderPosition.getAmount());
		jsDPurchaseOrderPosition.setCompanyNo(dPurchaseOrderPosition.getCompanyNo());
		jsDPurchaseOrderPosition.setDepartmentNo(dPurchaseOrderPosition.getDepartmentNo());
		jsDPurchaseOrderPosition.setItemCd(dPurchaseOrderPosition.getItemCd());
		jsDPurchaseOrderPosition.setItemNm(dPurchaseOrderPosition.getItemNm());
		jsDPurchaseOrderPosition.setPackageAmount(dPurchaseOrderPosition.getPackageAmount());
		jsDPurchaseOrderPosition.setPackageSize(dPurchaseOrderPosition.getPackageSize());
		jsDPurchaseOrderPosition.setPackageUnitCd(dPurchaseOrderPosition.getPackageUnitCd());
		jsDPurchaseOrderPosition.setUnitCd(dPurchaseOrderPosition.getUnitCd());
		return jsDPurchaseOrderPosition;
	}

	/**
	 * Replaces the 13 data fields of this bean. Existing ...Desc texts stay as they were, so they
	 * may not match the new numbers until doubleToString is called.
	 */
	public void setDPurchaseOrderPositionValues(DPurchaseOrderPosition dPurchaseOrderPosition) {
		setTenantNo(dPurchaseOrderPosition.getTenantNo());
		setPosCd(dPurchaseOrderPosition.getPosCd());
		setPurchaseOrderId(dPurchaseOrderPosition.getPurchaseOrderId());
		setPurchaseOrderPositionId(dPurchaseOrderPosition.getPurchaseOrderPositionId());
		setAmount(dPurchaseOrderPosition.getAmount());
		setCompanyNo(dPurchaseOrderPosition.getCompanyNo());
		setDepartmentNo(dPurchaseOrderPosition.getDepartmentNo());
		setItemCd(dPurchaseOrderPosition.getItemCd());
		setItemNm(dPurchaseOrderPosition.getItemNm());
		setPackageAmount(dPurchaseOrderPosition.getPackageAmount());
		setPackageSize(dPurchaseOrderPosition.getPackageSize());
		setPackageUnitCd(dPurchaseOrderPosition.getPackageUnitCd());
		setUnitCd(dPurchaseOrderPosition.getUnitCd());
	}

	/**
	 * Creates a new DPurchaseOrderPosition and copies only the Double fields, not their texts,
	 * into it.
	 */
	public DPurchaseOrderPosition toDPurchaseOrderPosition() {
		DPurchaseOrderPosition dPurchaseOrderPosition = new DPurchaseOrderPosition();
		dPurchaseOrderPosition.setTenantNo(getTenantNo());
		dPurchaseOrderPosition.setPosCd(getPosCd());
		dPurchaseOrderPosition.setPurchaseOrderId(getPurchaseOrderId());
		dPurchaseOrderPosition.setPurchaseOrderPositionId(getPurchaseOrderPositionId());
		dPurchaseOrderPosition.setAmount(getAmount());
		dPurchaseOrderPosition.setCompanyNo(getCompanyNo());
		dPurchaseOrderPosition.setDepartmentNo(getDepartmentNo());
		dPurchaseOrderPosition.setItemCd(getItemCd());
		dPurchaseOrderPosition.setItemNm(getItemNm());
		dPurchaseOrderPosition.setPackageAmount(getPackageAmount());
		dPurchaseOrderPosition.setPackageSize(getPackageSize());
		dPurchaseOrderPosition.setPackageUnitCd(getPackageUnitCd());
		dPurchaseOrderPosition.setUnitCd(getUnitCd());
		return dPurchaseOrderPosition;
	}

	/**
	 * Calls DoubleUtils.defaultIfNull for each of the three Doubles, with "0,00" as the fallback
	 * text.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setPackageAmountDesc(DoubleUtils.defaultIfNull(getPackageAmount(), "0,00"));
		setPackageSizeDesc(DoubleUtils.defaultIfNull(getPackageSize(), "0,00"));
	}

	/**
	 * Calls DoubleUtils.defaultIfNull for each of the three texts, with 0.0 as the fallback.
	 * ParseException is declared, and fields set before a failing call keep their new values.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
		setPackageAmount(DoubleUtils.defaultIfNull(getPackageAmountDesc(), Double.valueOf(0.0D)));
		setPackageSize(DoubleUtils.defaultIfNull(getPackageSizeDesc(), Double.valueOf(0.0D)));
	}
}
