/*
 * Holds one purchase invoice position as a flat serializable bean and converts it to and from
 * DPurchaseInvPosition. toJsDPurchaseInvPosition builds a new bean from a DPurchaseInvPosition,
 * setDPurchaseInvPositionValues overwrites an existing bean, and toDPurchaseInvPosition builds a
 * new DPurchaseInvPosition back; all three copy the same 22 fields and leave the five ...Desc text
 * fields untouched. doubleToString and stringToDouble move the five Double values into those text
 * fields and back. A caller therefore fills the texts after loading and must convert them back
 * before toDPurchaseInvPosition, because that copy reads only the Double fields. getKey joins the
 * four identifying fields into one semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseInvPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

/**
 * Every field is a wrapper type or String, so any of them may be null, and nothing here checks for
 * a missing value.
 */
public class GJSDPurchaseInvPosition implements Serializable {
	/**
	 * The id is fixed so the serialized form does not rely on a computed id; it must be changed by
	 * hand if the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, purchaseInvId and purchaseInvPositionId together form the identity that
	 * getKey builds; the other fields are not part of it.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseInvId;
	private Integer purchaseInvPositionId;
	private String acctCd;
	/**
	 * Each of the five Double fields has a matching ...Desc String below, and the two are kept in
	 * step only by doubleToString and stringToDouble.
	 */
	private Double amount;
	private String bookingCd;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	private Double netItemPurchasePrice;
	private Double positionGrossPrice;
	private Double positionNetPrice;
	private Integer purchaseDlnId;
	private String remarks;
	private String simpleAcctCd;
	private Boolean stockable;
	private String taxCd;
	private String taxHint;
	private Double taxRatePercent;
	private String unitCd;
	/**
	 * The ...Desc texts are not copied by any of the three converters. They hold values only after
	 * doubleToString or a setter has written them.
	 */
	private String amountDesc;
	private String netItemPurchasePriceDesc;
	private String positionGrossPriceDesc;
	private String positionNetPriceDesc;
	private String taxRatePercentDesc;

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

	public String getAcctCd() {
		return this.acctCd;
	}

	public void setAcctCd(String acctCd) {
		this.acctCd = acctCd;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getBookingCd() {
		return this.bookingCd;
	}

	public void setBookingCd(String bookingCd) {
		this.bookingCd = bookingCd;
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

	public Double getNetItemPurchasePrice() {
		return this.netItemPurchasePrice;
	}

	public void setNetItemPurchasePrice(Double netItemPurchasePrice) {
		this.netItemPurchasePrice = netItemPurchasePrice;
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

	public Integer getPurchaseDlnId() {
		return this.purchaseDlnId;
	}

	public void setPurchaseDlnId(Integer purchaseDlnId) {
		this.purchaseDlnId = purchaseDlnId;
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

	public Boolean getStockable() {
		return this.stockable;
	}

	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
	}

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public String getTaxHint() {
		return this.taxHint;
	}

	public void setTaxHint(String taxHint) {
		this.taxHint = taxHint;
	}

	public Double getTaxRatePercent() {
		return this.taxRatePercent;
	}

	public void setTaxRatePercent(Double taxRatePercent) {
		this.taxRatePercent = taxRatePercent;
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

	public String getNetItemPurchasePriceDesc() {
		return this.netItemPurchasePriceDesc;
	}

	public void setNetItemPurchasePriceDesc(String netItemPurchasePriceDesc) {
		this.netItemPurchasePriceDesc = netItemPurchasePriceDesc;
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

	public String getTaxRatePercentDesc() {
		return this.taxRatePercentDesc;
	}

	public void setTaxRatePercentDesc(String taxRatePercentDesc) {
		this.taxRatePercentDesc = taxRatePercentDesc;
	}

	/**
	 * Builds the key in a fixed order: tenantNo;posCd;purchaseInvId;purchaseInvPositionId. For
	 * example, 3, "K1", 120 and 4 give "3;K1;120;4". StringBuilder.append writes a null wrapper as
	 * the text "null", so a bean with no tenantNo gives "null;K1;120;4" and not an exception.
	 */
	public String getKey() {
		String jsKey = "";
		// The first part has no leading separator, so the result has exactly three semicolons
		// unless posCd itself contains one.
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvPositionId()).toString();

		return jsKey;
	}

	/**
	 * Static factory that returns a new bean filled from the given object. Calling it with null
	 * throws NullPointerException at the first getter. The ...Desc fields stay null until
	 * doubleToString runs.
	 */
	public static GJSDPurchaseInvPosition toJsDPurchaseInvPosition(DPurchaseInvPosition dPurchaseInvPosition) {
		GJSDPurchaseInvPosition jsDPurchaseInvPosition = new GJSDPurchaseInvPosition();
		jsDPurchaseInvPosition.setTenantNo(dPurchaseInvPosition.getTenantNo());
		jsDPurchaseInvPosition.setPosCd(dPurchaseInvPosition.getPosCd());
		jsDPurchaseInvPosition.setPurchaseInvId(dPurchaseInvPosition.getPurchaseInvId());
		jsDPurchaseInvPosition.setPurchaseInvPositionId(dPurchaseInvPosition.getPurchaseInvPositionId());
		jsDPurchaseInvPosition.setAcctCd(dPurchaseInvPosition.getAcctCd());
		jsDPurchaseInvPosition.setAmount(dPurchaseInvPosition.getAmount());
		jsDPurchaseInvPosition.setBookingCd(dPurchaseInvPosition.getBookingCd());
		jsDPurchaseInvPosition.setCompanyNo(dPurchaseInvPosition.getCompanyNo());
		jsDPurchaseInvPosition.setDepartmentNo(dPurchaseInvPosition.getDepartmentNo());
		jsDPurchaseInvPosition.setItemCd(dPurchaseInvPosition.getItemCd());
		jsDPurchaseInvPosition.setItemNm(dPurchaseInvPosition.getItemNm());
		jsDPurchaseInvPosition.setNetItemPurchasePrice(dPurchaseInvPosition.getNetItemPurchasePrice());
		jsDPurchaseInvPosition.setPositionGrossPrice(dPurchaseInvPosition.getPositionGrossPrice());
		jsDPurchaseInvPosition.setPositionNetPrice(dPurchaseInvPosition.getPositionNetPrice());
		jsDPurchaseInvPosition.setPurchaseDlnId(dPurchaseInvPosition.getPurchaseDlnId());
		jsDPurchaseInvPosition.setRemarks(dPurchaseInvPosition.getRemarks());
		jsDPurchaseInvPosition.setSimpleAcctCd(dPurchaseInvPosition.getSimpleAcctCd());
		jsDPurchaseInvPosition.setStockable(dPurchaseInvPosition.getStockable());
		jsDPurchaseInvPosition.setTaxCd(dPurchaseInvPosition.getTaxCd());
		jsDPurchaseInvPosition.setTaxHint(dPurchaseInvPosition.getTaxHint());
		jsDPurchaseInvPosition.setTaxRatePercent(dPurchaseInvPosition.getTaxRatePercent());
		jsDPurchaseInvPosition.setUnitCd(dPurchaseInvPosition.getUnitCd());
		return jsDPurchaseInvPosition;
	}

	/**
	 * Overwrites the 22 data fields of this existing bean with the values from the argument. Any
	 * ...Desc texts already set are kept, so they can disagree with the new numbers until
	 * doubleToString is called again.
	 */
	public void setDPurchaseInvPositionValues(DPurchaseInvPosition dPurchaseInvPosition) {
		setTenantNo(dPurchaseInvPosition.getTenantNo());
		setPosCd(dPurchaseInvPosition.getPosCd());
		setPurchaseInvId(dPurchaseInvPosition.getPurchaseInvId());
		setPurchaseInvPositionId(dPurchaseInvPosition.getPurchaseInvPositionId());
		setAcctCd(dPurchaseInvPosition.getAcctCd());
		setAmount(dPurchaseInvPosition.getAmount());
		setBookingCd(dPurchaseInvPosition.getBookingCd());
		setCompanyNo(dPurchaseInvPosition.getCompanyNo());
		setDepartmentNo(dPurchaseInvPosition.getDepartmentNo());
		setItemCd(dPurchaseInvPosition.getItemCd());
		setItemNm(dPurchaseInvPosition.getItemNm());
		setNetItemPurchasePrice(dPurchaseInvPosition.getNetItemPurchasePrice());
		setPositionGrossPrice(dPurchaseInvPosition.getPositionGrossPrice());
		setPositionNetPrice(dPurchaseInvPosition.getPositionNetPrice());
		setPurchaseDlnId(dPurchaseInvPosition.getPurchaseDlnId());
		setRemarks(dPurchaseInvPosition.getRemarks());
		setSimpleAcctCd(dPurchaseInvPosition.getSimpleAcctCd());
		setStockable(dPurchaseInvPosition.getStockable());
		setTaxCd(dPurchaseInvPosition.getTaxCd());
		setTaxHint(dPurchaseInvPosition.getTaxHint());
		setTaxRatePercent(dPurchaseInvPosition.getTaxRatePercent());
		setUnitCd(dPurchaseInvPosition.getUnitCd());
	}

	/**
	 * Creates a new DPurchaseInvPosition and copies the 22 data fields into it. Only the Double
	 * fields are read, so edits made to the ...Desc texts are lost unless stringToDouble was
	 * called first.
	 */
	public DPurchaseInvPosition toDPurchaseInvPosition() {
		DPurchaseInvPosition dPurchaseInvPosition = new DPurchaseInvPosition();
		dPurchaseInvPosition.setTenantNo(getTenantNo());
		dPurchaseInvPosition.setPosCd(getPosCd());
		dPurchaseInvPosition.setPurchaseInvId(getPurchaseInvId());
		dPurchaseInvPosition.setPurchaseInvPositionId(getPurchaseInvPositionId());
		dPurchaseInvPosition.setAcctCd(getAcctCd());
		dPurchaseInvPosition.setAmount(getAmount());
		dPurchaseInvPosition.setBookingCd(getBookingCd());
		dPurchaseInvPosition.setCompanyNo(getCompanyNo());
		dPurchaseInvPosition.setDepartmentNo(getDepartmentNo());
		dPurchaseInvPosition.setItemCd(getItemCd());
		dPurchaseInvPosition.setItemNm(getItemNm());
		dPurchaseInvPosition.setNetItemPurchasePrice(getNetItemPurchasePrice());
		dPurchaseInvPosition.setPositionGrossPrice(getPositionGrossPrice());
		dPurchaseInvPosition.setPositionNetPrice(getPositionNetPrice());
		dPurchaseInvPosition.setPurchaseDlnId(getPurchaseDlnId());
		dPurchaseInvPosition.setRemarks(getRemarks());
		dPurchaseInvPosition.setSimpleAcctCd(getSimpleAcctCd());
		dPurchaseInvPosition.setStockable(getStockable());
		dPurchaseInvPosition.setTaxCd(getTaxCd());
		dPurchaseInvPosition.setTaxHint(getTaxHint());
		dPurchaseInvPosition.setTaxRatePercent(getTaxRatePercent());
		dPurchaseInvPosition.setUnitCd(getUnitCd());
		return dPurchaseInvPosition;
	}

	/**
	 * Fills each ...Desc text from its Double by calling DoubleUtils.defaultIfNull with the value
	 * and the fallback text "0,00". The five calls are independent, so their order does not
	 * matter.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setNetItemPurchasePriceDesc(DoubleUtils.defaultIfNull(getNetItemPurchasePrice(), "0,00"));
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
		setTaxRatePercentDesc(DoubleUtils.defaultIfNull(getTaxRatePercent(), "0,00"));
	}

	/**
	 * Fills each Double from its ...Desc text by calling DoubleUtils.defaultIfNull with the text
	 * and the fallback 0.0. Because ParseException is declared here, every caller has to catch or
	 * rethrow it. If a call throws part way through, the fields set before that call keep their
	 * new values.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
		setNetItemPurchasePrice(DoubleUtils.defaultIfNull(getNetItemPurchasePriceDesc(), Double.valueOf(0.0D)));
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
		setTaxRatePercent(DoubleUtils.defaultIfNull(getTaxRatePercentDesc(), Double.valueOf(0.0D)));
	}
}
