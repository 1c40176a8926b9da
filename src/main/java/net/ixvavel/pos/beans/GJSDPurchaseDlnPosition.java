/*
 * Holds one position row under a purchaseDlnId (item code and name, unit, stockable flag, company,
 * department and a Double amount) and converts it to and from DPurchaseDlnPosition. It also keeps
 * amountDesc, a text form of amount that no conversion copies. After toJsDPurchaseDlnPosition or
 * setDPurchaseDlnPositionValues, a caller runs doubleToString to fill the text. Before
 * toDPurchaseDlnPosition, stringToDouble must run, or edits made to the text never reach the
 * domain object.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDPurchaseDlnPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseDlnId;
	private Integer purchaseDlnPositionId;
	/**
	 * A Double wrapper, so it can be null. doubleToString and stringToDouble each pass a zero
	 * fallback to DoubleUtils alongside it.
	 */
	private Double amount;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	private Boolean stockable;
	private String unitCd;
	/**
	 * Text form of amount that lives only in this bean. It starts null and stays null until
	 * doubleToString or setAmountDesc sets it.
	 */
	private String amountDesc;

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

	public Integer getPurchaseDlnPositionId() {
		return this.purchaseDlnPositionId;
	}

	public void setPurchaseDlnPositionId(Integer purchaseDlnPositionId) {
		this.purchaseDlnPositionId = purchaseDlnPositionId;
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

	public Boolean getStockable() {
		return this.stockable;
	}

	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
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

	/**
	 * Four parts, "tenantNo;posCd;purchaseDlnId;purchaseDlnPositionId", for example "2;S1;88;3".
	 * The first three parts match the key of a GJSDPurchaseDln with the same values. Amount and
	 * item data do not enter the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseDlnPositionId()).toString();

		return jsKey;
	}

	/**
	 * Copies eleven of the twelve fields and leaves amountDesc null. A null argument throws
	 * NullPointerException.
	 */
	public static GJSDPurchaseDlnPosition toJsDPurchaseDlnPosition(DPurchaseDlnPosition dPurchaseDlnPosition) {
		GJSDPurchaseDlnPosition jsDPurchaseDlnPosition = new GJSDPurchaseDlnPosition();
		jsDPurchaseDlnPosition.setTenantNo(dPurchaseDlnPosition.getTenantNo());
		jsDPurchaseDlnPosition.setPosCd(dPurchaseDlnPosition.getPosCd());
		jsDPurchaseDlnPosition.setPurchaseDlnId(dPurchaseDlnPosition.getPurchaseDlnId());
		jsDPurchaseDlnPosition.setPurchaseDlnPositionId(dPurchaseDlnPosition.getPurchaseDlnPositionId());
		jsDPurchaseDlnPosition.setAmount(dPurchaseDlnPosition.getAmount());
		jsDPurchaseDlnPosition.setCompanyNo(dPurchaseDlnPosition.getCompanyNo());
		jsDPurchaseDlnPosition.setDepartmentNo(dPurchaseDlnPosition.getDepartmentNo());
		jsDPurchaseDlnPosition.setItemCd(dPurchaseDlnPosition.getItemCd());
		jsDPurchaseDlnPosition.setItemNm(dPurchaseDlnPosition.getItemNm());
		jsDPurchaseDlnPosition.setStockable(dPurchaseDlnPosition.getStockable());
		jsDPurchaseDlnPosition.setUnitCd(dPurchaseDlnPosition.getUnitCd());
		return jsDPurchaseDlnPosition;
	}

	/**
	 * Overwrites the same eleven fields but leaves amountDesc alone, so it keeps the text of the
	 * previous amount until doubleToString is called again.
	 */
	public void setDPurchaseDlnPositionValues(DPurchaseDlnPosition dPurchaseDlnPosition) {
		setTenantNo(dPurchaseDlnPosition.getTenantNo());
		setPosCd(dPurchaseDlnPosition.getPosCd());
		setPurchaseDlnId(dPurchaseDlnPosition.getPurchaseDlnId());
		setPurchaseDlnPositionId(dPurchaseDlnPosition.getPurchaseDlnPositionId());
		setAmount(dPurchaseDlnPosition.getAmount());
		setCompanyNo(dPurchaseDlnPosition.getCompanyNo());
		setDepartmentNo(dPurchaseDlnPosition.getDepartmentNo());
		setItemCd(dPurchaseDlnPosition.getItemCd());
		setItemNm(dPurchaseDlnPosition.getItemNm());
		setStockable(dPurchaseDlnPosition.getStockable());
		setUnitCd(dPurchaseDlnPosition.getUnitCd());
	}

	/**
	 * Sends amount, not amountDesc, so text typed into amountDesc counts only after stringToDouble
	 * has copied it into amount.
	 */
	public DPurchaseDlnPosition toDPurchaseDlnPosition() {
		DPurchaseDlnPosition dPurchaseDlnPosition = new DPurchaseDlnPosition();
		dPurchaseDlnPosition.setTenantNo(getTenantNo());
		dPurchaseDlnPosition.setPosCd(getPosCd());
		dPurchaseDlnPosition.setPurchaseDlnId(getPurchaseDlnId());
		dPurchaseDlnPosition.setPurchaseDlnPositionId(getPurchaseDlnPositionId());
		dPurchaseDlnPosition.setAmount(getAmount());
		dPurchaseDlnPosition.setCompanyNo(getCompanyNo());
		dPurchaseDlnPosition.setDepartmentNo(getDepartmentNo());
		dPurchaseDlnPosition.setItemCd(getItemCd());
		dPurchaseDlnPosition.setItemNm(getItemNm());
		dPurchaseDlnPosition.setStockable(getStockable());
		dPurchaseDlnPosition.setUnitCd(getUnitCd());
		return dPurchaseDlnPosition;
	}

	/**
	 * Passes amount to DoubleUtils.defaultIfNull with "0,00" as the fallback and stores the
	 * returned text in amountDesc, replacing whatever was there.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
	}

	/**
	 * The reverse step: hands amountDesc and a 0.0 fallback to DoubleUtils.defaultIfNull and
	 * stores the result in amount. If that call throws ParseException, setAmount is never reached
	 * and amount keeps its old value.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
	}
}
