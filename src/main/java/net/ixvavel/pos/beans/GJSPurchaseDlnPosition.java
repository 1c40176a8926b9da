/*
 * Serializable mirror of a PurchaseDlnPosition with nine copied fields, plus amountDesc, a text
 * form of the Double amount. toJsPurchaseDlnPosition, setPurchaseDlnPositionValues and
 * toPurchaseDlnPosition move the nine fields. amountDesc is never copied and is kept in step with
 * amount only by doubleToString and stringToDouble. After loading from a PurchaseDlnPosition, call
 * doubleToString before amountDesc is read. After amountDesc is edited, call stringToDouble before
 * toPurchaseDlnPosition, or the edit is lost.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseDlnPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseDlnId;
	private Integer purchaseDlnPositionId;
	/**
	 * Numeric side of the amount/amountDesc pair, and the only one of the two that crosses into
	 * PurchaseDlnPosition.
	 */
	private Double amount;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	/**
	 * Text side of the pair. No copy method sets it; only doubleToString or a direct setAmountDesc
	 * call does.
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

	public String getAmountDesc() {
		return this.amountDesc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	/**
	 * Four parts: 1, "K2", 300 and 5 give "1;K2;300;5". amount and the item fields are left out,
	 * and null parts show as "null".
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
	 * The argument must not be null. The new bean's amountDesc stays null until doubleToString is
	 * called on it.
	 */
	public static GJSPurchaseDlnPosition toJsPurchaseDlnPosition(PurchaseDlnPosition purchaseDlnPosition) {
		GJSPurchaseDlnPosition jsPurchaseDlnPosition = new GJSPurchaseDlnPosition();
		jsPurchaseDlnPosition.setTenantNo(purchaseDlnPosition.getTenantNo());
		jsPurchaseDlnPosition.setPosCd(purchaseDlnPosition.getPosCd());
		jsPurchaseDlnPosition.setPurchaseDlnId(purchaseDlnPosition.getPurchaseDlnId());
		jsPurchaseDlnPosition.setPurchaseDlnPositionId(purchaseDlnPosition.getPurchaseDlnPositionId());
		jsPurchaseDlnPosition.setAmount(purchaseDlnPosition.getAmount());
		jsPurchaseDlnPosition.setCompanyNo(purchaseDlnPosition.getCompanyNo());
		jsPurchaseDlnPosition.setDepartmentNo(purchaseDlnPosition.getDepartmentNo());
		jsPurchaseDlnPosition.setItemCd(purchaseDlnPosition.getItemCd());
		jsPurchaseDlnPosition.setItemNm(purchaseDlnPosition.getItemNm());
		return jsPurchaseDlnPosition;
	}

	/**
	 * Leaves amountDesc as it was, so after this call it can describe an older amount until
	 * doubleToString runs again.
	 */
	public void setPurchaseDlnPositionValues(PurchaseDlnPosition purchaseDlnPosition) {
		setTenantNo(purchaseDlnPosition.getTenantNo());
		setPosCd(purchaseDlnPosition.getPosCd());
		setPurchaseDlnId(purchaseDlnPosition.getPurchaseDlnId());
		setPurchaseDlnPositionId(purchaseDlnPosition.getPurchaseDlnPositionId());
		setAmount(purchaseDlnPosition.getAmount());
		setCompanyNo(purchaseDlnPosition.getCompanyNo());
		setDepartmentNo(purchaseDlnPosition.getDepartmentNo());
		setItemCd(purchaseDlnPosition.getItemCd());
		setItemNm(purchaseDlnPosition.getItemNm());
	}

	/**
	 * Copies amount but not amountDesc, so call stringToDouble first if the text was changed.
	 */
	public PurchaseDlnPosition toPurchaseDlnPosition() {
		PurchaseDlnPosition purchaseDlnPosition = new PurchaseDlnPosition();
		purchaseDlnPosition.setTenantNo(getTenantNo());
		purchaseDlnPosition.setPosCd(getPosCd());
		purchaseDlnPosition.setPurchaseDlnId(getPurchaseDlnId());
		purchaseDlnPosition.setPurchaseDlnPositionId(getPurchaseDlnPositionId());
		purchaseDlnPosition.setAmount(getAmount());
		purchaseDlnPosition.setCompanyNo(getCompanyNo());
		purchaseDlnPosition.setDepartmentNo(getDepartmentNo());
		purchaseDlnPosition.setItemCd(getItemCd());
		purchaseDlnPosition.setItemNm(getItemNm());
		return purchaseDlnPosition;
	}

	/**
	 * Passes amount and the fallback text "0,00" to DoubleUtils.defaultIfNull. The (Double,
	 * String) argument pair selects the overload whose String result is stored in amountDesc.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: amountDesc and a fallback of 0.0 select the (String, Double)
	 * overload, and its Double result replaces amount. ParseException is declared, so the call can
	 * end with that exception instead of updating amount.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
	}
}
