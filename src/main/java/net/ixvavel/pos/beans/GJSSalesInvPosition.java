/*
 * Carries one SalesInv position with its prices, rebate figures, item, package, employee and tax
 * data as a serializable bean that mirrors SalesInvPosition. It keeps a parallel String for each
 * of its fourteen Double fields. toJsSalesInvPosition and setSalesInvPositionValues copy the
 * non-text fields in. doubleToString derives the fourteen strings from the Doubles and
 * stringToDouble parses them back, and only these two bulk methods keep each pair in step, never
 * the single setters. toSalesInvPosition builds a new SalesInvPosition from the Doubles alone.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesInvPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesInvPosition implements Serializable {
	/**
	 * Java serialization checks this value when it reads an instance back, so it has to change
	 * whenever the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, salesInvId and salesInvPositionId together form the getKey string; no other
	 * field affects it.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer salesInvId;
	private Integer salesInvPositionId;
	/**
	 * The fourteen Double fields from amount through positionTaxPrice are nullable. A null is
	 * copied unchanged by the SalesInvPosition conversions, and doubleToString hands each one to
	 * DoubleUtils.defaultIfNull together with the default "0,00".
	 */
	private Double amount;
	/**
	 * The three applied rebate prices are copied and converted like any other Double; no method
	 * here computes them from the base prices or the rates.
	 */
	private Double appliedInvRebatePrice;
	private Double appliedItemRebatePrice;
	private Double appliedPosRebatePrice;
	/**
	 * companyNo and departmentNo are copied by all three conversion methods but are neither part
	 * of the key nor given a text partner.
	 */
	private Integer companyNo;
	private Integer departmentNo;
	/**
	 * employeeNm and employeeNo travel through every conversion as plain values without text
	 * partners.
	 */
	private String employeeNm;
	private Integer employeeNo;
	/**
	 * The ...Percent rates are ordinary Double values and go through the same "0,00" default and
	 * the same parsing as the prices.
	 */
	private Double invRebateBasePrice;
	private Double invRebateRatePercent;
	private String itemCd;
	private String itemNm;
	private Double itemPrice;
	private Double itemRebateRatePercent;
	private Double listPrice;
	/**
	 * The package strings are copied as they are, and a null stays null in both directions.
	 */
	private String packageCd;
	private String packageItemCd;
	private String packageItemNm;
	private Double posRebateBasePrice;
	private Double posRebatePrice;
	/**
	 * Gross, net and tax price are stored independently; no method here derives one from the
	 * others, so editing one leaves the rest unchanged.
	 */
	private Double positionGrossPrice;
	private Double positionNetPrice;
	private Double positionTaxPrice;
	private String reportingCd;
	/**
	 * Carried along in every conversion but, unlike in GJSSalesDlnPosition, not part of this
	 * class's key.
	 */
	private Integer salesDlnId;
	/**
	 * A Boolean wrapper, so stockable can be true, false or null, and all three states are copied
	 * unchanged.
	 */
	private Boolean stockable;
	private String taxCd;
	/**
	 * From here on, each String is the text form of the Double named before Desc. The
	 * SalesInvPosition conversions never touch them, so on a freshly converted bean they are null
	 * until doubleToString runs.
	 */
	private String amountDesc;
	private String appliedInvRebatePriceDesc;
	private String appliedItemRebatePriceDesc;
	private String appliedPosRebatePriceDesc;
	private String invRebateBasePriceDesc;
	private String invRebateRatePercentDesc;
	private String itemPriceDesc;
	private String itemRebateRatePercentDesc;
	private String listPriceDesc;
	private String posRebateBasePriceDesc;
	private String posRebatePriceDesc;
	private String positionGrossPriceDesc;
	private String positionNetPriceDesc;
	private String positionTaxPriceDesc;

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

	public Integer getSalesInvId() {
		return this.salesInvId;
	}

	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}

	public Integer getSalesInvPositionId() {
		return this.salesInvPositionId;
	}

	public void setSalesInvPositionId(Integer salesInvPositionId) {
		this.salesInvPositionId = salesInvPositionId;
	}

	public Double getAmount() {
		return this.amount;
	}

	/**
	 * Does not refresh amountDesc; if the text form is in use, call doubleToString afterward or
	 * the two will disagree.
	 */
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAppliedInvRebatePrice() {
		return this.appliedInvRebatePrice;
	}

	public void setAppliedInvRebatePrice(Double appliedInvRebatePrice) {
		this.appliedInvRebatePrice = appliedInvRebatePrice;
	}

	public Double getAppliedItemRebatePrice() {
		return this.appliedItemRebatePrice;
	}

	public void setAppliedItemRebatePrice(Double appliedItemRebatePrice) {
		this.appliedItemRebatePrice = appliedItemRebatePrice;
	}

	public Double getAppliedPosRebatePrice() {
		return this.appliedPosRebatePrice;
	}

	public void setAppliedPosRebatePrice(Double appliedPosRebatePrice) {
		this.appliedPosRebatePrice = appliedPosRebatePrice;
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

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public Double getInvRebateBasePrice() {
		return this.invRebateBasePrice;
	}

	public void setInvRebateBasePrice(Double invRebateBasePrice) {
		this.invRebateBasePrice = invRebateBasePrice;
	}

	public Double getInvRebateRatePercent() {
		return this.invRebateRatePercent;
	}

	public void setInvRebateRatePercent(Double invRebateRatePercent) {
		this.invRebateRatePercent = invRebateRatePercent;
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

	public Double getItemPrice() {
		return this.itemPrice;
	}

	public void setItemPrice(Double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public Double getItemRebateRatePercent() {
		return this.itemRebateRatePercent;
	}

	public void setItemRebateRatePercent(Double itemRebateRatePercent) {
		this.itemRebateRatePercent = itemRebateRatePercent;
	}

	public Double getListPrice() {
		return this.listPrice;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public String getPackageCd() {
		return this.packageCd;
	}

	public void setPackageCd(String packageCd) {
		this.packageCd = packageCd;
	}

	public String getPackageItemCd() {
		return this.packageItemCd;
	}

	public void setPackageItemCd(String packageItemCd) {
		this.packageItemCd = packageItemCd;
	}

	public String getPackageItemNm() {
		return this.packageItemNm;
	}

	public void setPackageItemNm(String packageItemNm) {
		this.packageItemNm = packageItemNm;
	}

	public Double getPosRebateBasePrice() {
		return this.posRebateBasePrice;
	}

	public void setPosRebateBasePrice(Double posRebateBasePrice) {
		this.posRebateBasePrice = posRebateBasePrice;
	}

	public Double getPosRebatePrice() {
		return this.posRebatePrice;
	}

	public void setPosRebatePrice(Double posRebatePrice) {
		this.posRebatePrice = posRebatePrice;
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

	public Double getPositionTaxPrice() {
		return this.positionTaxPrice;
	}

	public void setPositionTaxPrice(Double positionTaxPrice) {
		this.positionTaxPrice = positionTaxPrice;
	}

	public String getReportingCd() {
		return this.reportingCd;
	}

	public void setReportingCd(String reportingCd) {
		this.reportingCd = reportingCd;
	}

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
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

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public String getAmountDesc() {
		return this.amountDesc;
	}

	/**
	 * Does not change amount; stringToDouble must run before the edited value can reach
	 * toSalesInvPosition.
	 */
	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	public String getAppliedInvRebatePriceDesc() {
		return this.appliedInvRebatePriceDesc;
	}

	public void setAppliedInvRebatePriceDesc(String appliedInvRebatePriceDesc) {
		this.appliedInvRebatePriceDesc = appliedInvRebatePriceDesc;
	}

	public String getAppliedItemRebatePriceDesc() {
		return this.appliedItemRebatePriceDesc;
	}

	public void setAppliedItemRebatePriceDesc(String appliedItemRebatePriceDesc) {
		this.appliedItemRebatePriceDesc = appliedItemRebatePriceDesc;
	}

	public String getAppliedPosRebatePriceDesc() {
		return this.appliedPosRebatePriceDesc;
	}

	public void setAppliedPosRebatePriceDesc(String appliedPosRebatePriceDesc) {
		this.appliedPosRebatePriceDesc = appliedPosRebatePriceDesc;
	}

	public String getInvRebateBasePriceDesc() {
		return this.invRebateBasePriceDesc;
	}

	public void setInvRebateBasePriceDesc(String invRebateBasePriceDesc) {
		this.invRebateBasePriceDesc = invRebateBasePriceDesc;
	}

	public String getInvRebateRatePercentDesc() {
		return this.invRebateRatePercentDesc;
	}

	public void setInvRebateRatePercentDesc(String invRebateRatePercentDesc) {
		this.invRebateRatePercentDesc = invRebateRatePercentDesc;
	}

	public String getItemPriceDesc() {
		return this.itemPriceDesc;
	}

	public void setItemPriceDesc(String itemPriceDesc) {
		this.itemPriceDesc = itemPriceDesc;
	}

	public String getItemRebateRatePercentDesc() {
		return this.itemRebateRatePercentDesc;
	}

	public void setItemRebateRatePercentDesc(String itemRebateRatePercentDesc) {
		this.itemRebateRatePercentDesc = itemRebateRatePercentDesc;
	}

	public String getListPriceDesc() {
		return this.listPriceDesc;
	}

	public void setListPriceDesc(String listPriceDesc) {
		this.listPriceDesc = listPriceDesc;
	}

	public String getPosRebateBasePriceDesc() {
		return this.posRebateBasePriceDesc;
	}

	public void setPosRebateBasePriceDesc(String posRebateBasePriceDesc) {
		this.posRebateBasePriceDesc = posRebateBasePriceDesc;
	}

	public String getPosRebatePriceDesc() {
		return this.posRebatePriceDesc;
	}

	public void setPosRebatePriceDesc(String posRebatePriceDesc) {
		this.posRebatePriceDesc = posRebatePriceDesc;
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

	public String getPositionTaxPriceDesc() {
		return this.positionTaxPriceDesc;
	}

	public void setPositionTaxPriceDesc(String positionTaxPriceDesc) {
		this.positionTaxPriceDesc = positionTaxPriceDesc;
	}

	/**
	 * Each step copies the accumulated string into a new StringBuilder and appends one more value,
	 * starting from the empty string so that no separator leads. Example: 1, "K1", 500, 3 gives
	 * "1;K1;500;3"; with salesInvPositionId null it gives "1;K1;500;null". Prices, rebates and
	 * salesDlnId never change the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesInvId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesInvPositionId()).toString();

		return jsKey;
	}

	/**
	 * Copies every field that has no Desc suffix, leaving all fourteen text fields null until
	 * doubleToString runs. A null argument throws NullPointerException at the first getter, before
	 * any field is set. Every copied value is an immutable wrapper or String, so changing either
	 * object later does not affect the other.
	 */
	public static GJSSalesInvPosition toJsSalesInvPosition(SalesInvPosition salesInvPosition) {
		GJSSalesInvPosition jsSalesInvPosition = new GJSSalesInvPosition();
		jsSalesInvPosition.setTenantNo(salesInvPosition.getTenantNo());
		jsSalesInvPosition.setPosCd(salesInvPosition.getPosCd());
		jsSalesInvPosition.setSalesInvId(salesInvPosition.getSalesInvId());
		jsSalesInvPosition.setSalesInvPositionId(salesInvPosition.getSalesInvPositionId());
		jsSalesInvPosition.setAmount(salesInvPosition.getAmount());
		jsSalesInvPosition.setAppliedInvRebatePrice(salesInvPosition.getAppliedInvRebatePrice());
		jsSalesInvPosition.setAppliedItemRebatePrice(salesInvPosition.getAppliedItemRebatePrice());
		jsSalesInvPosition.setAppliedPosRebatePrice(salesInvPosition.getAppliedPosRebatePrice());
		jsSalesInvPosition.setCompanyNo(salesInvPosition.getCompanyNo());
		jsSalesInvPosition.setDepartmentNo(salesInvPosition.getDepartmentNo());
		jsSalesInvPosition.setEmployeeNm(salesInvPosition.getEmployeeNm());
		jsSalesInvPosition.setEmployeeNo(salesInvPosition.getEmployeeNo());
		jsSalesInvPosition.setInvRebateBasePrice(salesInvPosition.getInvRebateBasePrice());
		jsSalesInvPosition.setInvRebateRatePercent(salesInvPosition.getInvRebateRatePercent());
		jsSalesInvPosition.setItemCd(salesInvPosition.getItemCd());
		jsSalesInvPosition.setItemNm(salesInvPosition.getItemNm());
		jsSalesInvPosition.setItemPrice(salesInvPosition.getItemPrice());
		jsSalesInvPosition.setItemRebateRatePercent(salesInvPosition.getItemRebateRatePercent());
		jsSalesInvPosition.setListPrice(salesInvPosition.getListPrice());
		jsSalesInvPosition.setPackageCd(salesInvPosition.getPackageCd());
		jsSalesInvPosition.setPackageItemCd(salesInvPosition.getPackageItemCd());
		jsSalesInvPosition.setPackageItemNm(salesInvPosition.getPackageItemNm());
		jsSalesInvPosition.setPosRebateBasePrice(salesInvPosition.getPosRebateBasePrice());
		jsSalesInvPosition.setPosRebatePrice(salesInvPosition.getPosRebatePrice());
		jsSalesInvPosition.setPositionGrossPrice(salesInvPosition.getPositionGrossPrice());
		jsSalesInvPosition.setPositionNetPrice(salesInvPosition.getPositionNetPrice());
		jsSalesInvPosition.setPositionTaxPrice(salesInvPosition.getPositionTaxPrice());
		jsSalesInvPosition.setReportingCd(salesInvPosition.getReportingCd());
		jsSalesInvPosition.setSalesDlnId(salesInvPosition.getSalesDlnId());
		jsSalesInvPosition.setStockable(salesInvPosition.getStockable());
		jsSalesInvPosition.setTaxCd(salesInvPosition.getTaxCd());
		return jsSalesInvPosition;
	}

	/**
	 * Overwrites the same non-text fields in place. The fourteen text fields keep their earlier
	 * contents and may now describe old values, until doubleToString is called again.
	 */
	public void setSalesInvPositionValues(SalesInvPosition salesInvPosition) {
		setTenantNo(salesInvPosition.getTenantNo());
		setPosCd(salesInvPosition.getPosCd());
		setSalesInvId(salesInvPosition.getSalesInvId());
		setSalesInvPositionId(salesInvPosition.getSalesInvPositionId());
		setAmount(salesInvPosition.getAmount());
		setAppliedInvRebatePrice(salesInvPosition.getAppliedInvRebatePrice());
		setAppliedItemRebatePrice(salesInvPosition.getAppliedItemRebatePrice());
		setAppliedPosRebatePrice(salesInvPosition.getAppliedPosRebatePrice());
		setCompanyNo(salesInvPosition.getCompanyNo());
		setDepartmentNo(salesInvPosition.getDepartmentNo());
		setEmployeeNm(salesInvPosition.getEmployeeNm());
		setEmployeeNo(salesInvPosition.getEmployeeNo());
		setInvRebateBasePrice(salesInvPosition.getInvRebateBasePrice());
		setInvRebateRatePercent(salesInvPosition.getInvRebateRatePercent());
		setItemCd(salesInvPosition.getItemCd());
		setItemNm(salesInvPosition.getItemNm());
		setItemPrice(salesInvPosition.getItemPrice());
		setItemRebateRatePercent(salesInvPosition.getItemRebateRatePercent());
		setListPrice(salesInvPosition.getListPrice());
		setPackageCd(salesInvPosition.getPackageCd());
		setPackageItemCd(salesInvPosition.getPackageItemCd());
		setPackageItemNm(salesInvPosition.getPackageItemNm());
		setPosRebateBasePrice(salesInvPosition.getPosRebateBasePrice());
		setPosRebatePrice(salesInvPosition.getPosRebatePrice());
		setPositionGrossPrice(salesInvPosition.getPositionGrossPrice());
		setPositionNetPrice(salesInvPosition.getPositionNetPrice());
		setPositionTaxPrice(salesInvPosition.getPositionTaxPrice());
		setReportingCd(salesInvPosition.getReportingCd());
		setSalesDlnId(salesInvPosition.getSalesDlnId());
		setStockable(salesInvPosition.getStockable());
		setTaxCd(salesInvPosition.getTaxCd());
	}

	/**
	 * Reads only the Double fields and none of the Desc strings, so text edits reach the new
	 * object only if stringToDouble ran first.
	 */
	public SalesInvPosition toSalesInvPosition() {
		SalesInvPosition salesInvPosition = new SalesInvPosition();
		salesInvPosition.setTenantNo(getTenantNo());
		salesInvPosition.setPosCd(getPosCd());
		salesInvPosition.setSalesInvId(getSalesInvId());
		salesInvPosition.setSalesInvPositionId(getSalesInvPositionId());
		salesInvPosition.setAmount(getAmount());
		salesInvPosition.setAppliedInvRebatePrice(getAppliedInvRebatePrice());
		salesInvPosition.setAppliedItemRebatePrice(getAppliedItemRebatePrice());
		salesInvPosition.setAppliedPosRebatePrice(getAppliedPosRebatePrice());
		salesInvPosition.setCompanyNo(getCompanyNo());
		salesInvPosition.setDepartmentNo(getDepartmentNo());
		salesInvPosition.setEmployeeNm(getEmployeeNm());
		salesInvPosition.setEmployeeNo(getEmployeeNo());
		salesInvPosition.setInvRebateBasePrice(getInvRebateBasePrice());
		salesInvPosition.setInvRebateRatePercent(getInvRebateRatePercent());
		salesInvPosition.setItemCd(getItemCd());
		salesInvPosition.setItemNm(getItemNm());
		salesInvPosition.setItemPrice(getItemPrice());
		salesInvPosition.setItemRebateRatePercent(getItemRebateRatePercent());
		salesInvPosition.setListPrice(getListPrice());
		salesInvPosition.setPackageCd(getPackageCd());
		salesInvPosition.setPackageItemCd(getPackageItemCd());
		salesInvPosition.setPackageItemNm(getPackageItemNm());
		salesInvPosition.setPosRebateBasePrice(getPosRebateBasePrice());
		salesInvPosition.setPosRebatePrice(getPosRebatePrice());
		salesInvPosition.setPositionGrossPrice(getPositionGrossPrice());
		salesInvPosition.setPositionNetPrice(getPositionNetPrice());
		salesInvPosition.setPositionTaxPrice(getPositionTaxPrice());
		salesInvPosition.setReportingCd(getReportingCd());
		salesInvPosition.setSalesDlnId(getSalesDlnId());
		salesInvPosition.setStockable(getStockable());
		salesInvPosition.setTaxCd(getTaxCd());
		return salesInvPosition;
	}

	/**
	 * Regenerates all fourteen text fields from their Double partners in one pass. Any text edits
	 * not yet written back by stringToDouble are overwritten. Every line passes "0,00" as the
	 * default argument, for the percentage rates as well as for the prices.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setAppliedInvRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedInvRebatePrice(), "0,00"));
		setAppliedItemRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedItemRebatePrice(), "0,00"));
		setAppliedPosRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedPosRebatePrice(), "0,00"));
		setInvRebateBasePriceDesc(DoubleUtils.defaultIfNull(getInvRebateBasePrice(), "0,00"));
		setInvRebateRatePercentDesc(DoubleUtils.defaultIfNull(getInvRebateRatePercent(), "0,00"));
		setItemPriceDesc(DoubleUtils.defaultIfNull(getItemPrice(), "0,00"));
		setItemRebateRatePercentDesc(DoubleUtils.defaultIfNull(getItemRebateRatePercent(), "0,00"));
		setListPriceDesc(DoubleUtils.defaultIfNull(getListPrice(), "0,00"));
		setPosRebateBasePriceDesc(DoubleUtils.defaultIfNull(getPosRebateBasePrice(), "0,00"));
		setPosRebatePriceDesc(DoubleUtils.defaultIfNull(getPosRebatePrice(), "0,00"));
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
		setPositionTaxPriceDesc(DoubleUtils.defaultIfNull(getPositionTaxPrice(), "0,00"));
	}

	/**
	 * Parses the text fields into their Double partners in the same order doubleToString writes
	 * them, with 0.0 passed as each default. The ParseException can come only from the DoubleUtils
	 * calls. If, for example, the itemPriceDesc parse throws, amount through invRebateRatePercent
	 * already hold the new values while itemPrice and everything after it keep their old ones.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
		setAppliedInvRebatePrice(DoubleUtils.defaultIfNull(getAppliedInvRebatePriceDesc(), Double.valueOf(0.0D)));
		setAppliedItemRebatePrice(DoubleUtils.defaultIfNull(getAppliedItemRebatePriceDesc(), Double.valueOf(0.0D)));
		setAppliedPosRebatePrice(DoubleUtils.defaultIfNull(getAppliedPosRebatePriceDesc(), Double.valueOf(0.0D)));
		setInvRebateBasePrice(DoubleUtils.defaultIfNull(getInvRebateBasePriceDesc(), Double.valueOf(0.0D)));
		setInvRebateRatePercent(DoubleUtils.defaultIfNull(getInvRebateRatePercentDesc(), Double.valueOf(0.0D)));
		setItemPrice(DoubleUtils.defaultIfNull(getItemPriceDesc(), Double.valueOf(0.0D)));
		setItemRebateRatePercent(DoubleUtils.defaultIfNull(getItemRebateRatePercentDesc(), Double.valueOf(0.0D)));
		setListPrice(DoubleUtils.defaultIfNull(getListPriceDesc(), Double.valueOf(0.0D)));
		setPosRebateBasePrice(DoubleUtils.defaultIfNull(getPosRebateBasePriceDesc(), Double.valueOf(0.0D)));
		setPosRebatePrice(DoubleUtils.defaultIfNull(getPosRebatePriceDesc(), Double.valueOf(0.0D)));
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
		setPositionTaxPrice(DoubleUtils.defaultIfNull(getPositionTaxPriceDesc(), Double.valueOf(0.0D)));
	}
}
