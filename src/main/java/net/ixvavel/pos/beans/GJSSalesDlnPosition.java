/*
 * Holds one SalesDln position as a serializable bean that mirrors SalesDlnPosition and adds a text
 * form of the amount. toJsSalesDlnPosition and setSalesDlnPositionValues copy values in.
 * doubleToString derives amountDesc from amount and stringToDouble parses it back.
 * toSalesDlnPosition builds a new SalesDlnPosition from the Double field alone. getKey identifies
 * the position by tenant, posCd, salesDlnId and salesDlnPositionId.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesDlnPosition implements Serializable {
	/**
	 * Java serialization checks this value when it reads an instance back, so it has to change
	 * whenever the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer salesDlnId;
	private Integer salesDlnPositionId;
	/**
	 * Nullable; it is the only value that has a text partner, amountDesc, and the two are
	 * synchronised only by doubleToString and stringToDouble.
	 */
	private Double amount;
	/**
	 * companyNo is copied by every conversion but is not part of this class's key, unlike in
	 * GJSSalesDlnPosWorkRecord.
	 */
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	/**
	 * A Boolean wrapper, so stockable can be true, false or null, and each conversion copies all
	 * three states unchanged.
	 */
	private Boolean stockable;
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

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
	}

	public Integer getSalesDlnPositionId() {
		return this.salesDlnPositionId;
	}

	public void setSalesDlnPositionId(Integer salesDlnPositionId) {
		this.salesDlnPositionId = salesDlnPositionId;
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

	/**
	 * Returns the wrapper, so a caller that unboxes it to boolean gets a NullPointerException when
	 * it is null.
	 */
	public Boolean getStockable() {
		return this.stockable;
	}

	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
	}

	public String getAmountDesc() {
		return this.amountDesc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	/**
	 * Example: 1, "K1", 30, 4 gives "1;K1;30;4", with no leading separator because the build
	 * starts from the empty string. A null id shows up as "null", as in "1;K1;30;null". amount,
	 * companyNo and the item fields never change the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnPositionId()).toString();

		return jsKey;
	}

	/**
	 * Copies every field except amountDesc, which stays null until doubleToString runs. A null
	 * argument throws NullPointerException before any field is set. All copied values are
	 * immutable wrappers or Strings, so the two objects do not share mutable state.
	 */
	public static GJSSalesDlnPosition toJsSalesDlnPosition(SalesDlnPosition salesDlnPosition) {
		GJSSalesDlnPosition jsSalesDlnPosition = new GJSSalesDlnPosition();
		jsSalesDlnPosition.setTenantNo(salesDlnPosition.getTenantNo());
		jsSalesDlnPosition.setPosCd(salesDlnPosition.getPosCd());
		jsSalesDlnPosition.setSalesDlnId(salesDlnPosition.getSalesDlnId());
		jsSalesDlnPosition.setSalesDlnPositionId(salesDlnPosition.getSalesDlnPositionId());
		jsSalesDlnPosition.setAmount(salesDlnPosition.getAmount());
		jsSalesDlnPosition.setCompanyNo(salesDlnPosition.getCompanyNo());
		jsSalesDlnPosition.setDepartmentNo(salesDlnPosition.getDepartmentNo());
		jsSalesDlnPosition.setItemCd(salesDlnPosition.getItemCd());
		jsSalesDlnPosition.setItemNm(salesDlnPosition.getItemNm());
		jsSalesDlnPosition.setStockable(salesDlnPosition.getStockable());
		return jsSalesDlnPosition;
	}

	/**
	 * Overwrites in place but leaves amountDesc untouched, so any text derived earlier goes stale
	 * until doubleToString is called again.
	 */
	public void setSalesDlnPositionValues(SalesDlnPosition salesDlnPosition) {
		setTenantNo(salesDlnPosition.getTenantNo());
		setPosCd(salesDlnPosition.getPosCd());
		setSalesDlnId(salesDlnPosition.getSalesDlnId());
		setSalesDlnPositionId(salesDlnPosition.getSalesDlnPositionId());
		setAmount(salesDlnPosition.getAmount());
		setCompanyNo(salesDlnPosition.getCompanyNo());
		setDepartmentNo(salesDlnPosition.getDepartmentNo());
		setItemCd(salesDlnPosition.getItemCd());
		setItemNm(salesDlnPosition.getItemNm());
		setStockable(salesDlnPosition.getStockable());
	}

	/**
	 * Uses amount and ignores amountDesc, so text edits have to be written back with
	 * stringToDouble before this call.
	 */
	public SalesDlnPosition toSalesDlnPosition() {
		SalesDlnPosition salesDlnPosition = new SalesDlnPosition();
		salesDlnPosition.setTenantNo(getTenantNo());
		salesDlnPosition.setPosCd(getPosCd());
		salesDlnPosition.setSalesDlnId(getSalesDlnId());
		salesDlnPosition.setSalesDlnPositionId(getSalesDlnPositionId());
		salesDlnPosition.setAmount(getAmount());
		salesDlnPosition.setCompanyNo(getCompanyNo());
		salesDlnPosition.setDepartmentNo(getDepartmentNo());
		salesDlnPosition.setItemCd(getItemCd());
		salesDlnPosition.setItemNm(getItemNm());
		salesDlnPosition.setStockable(getStockable());
		return salesDlnPosition;
	}

	public void doubleToString() {
		// Passes "0,00" as the default argument and overwrites any text not yet written back.
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		// Passes 0.0 as the default argument. The ParseException can come only from this
		// DoubleUtils call; when it is thrown, amount keeps its old value.
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
	}
}
