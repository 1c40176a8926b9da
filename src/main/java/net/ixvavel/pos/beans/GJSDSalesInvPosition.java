/*
 * Carries one DSalesInvPosition's identity, item, employee, tax, price and rebate values, and
 * pairs each of its 17 Double amounts with a String Desc twin. toJsDSalesInvPosition creates a
 * bean with every non-Desc field copied in, and setDSalesInvPositionValues overwrites an existing
 * bean the same way. doubleToString then fills the Desc twins from the Doubles, stringToDouble
 * reads the twins back into the Doubles, and toDSalesInvPosition copies the non-Desc fields out
 * again. The Desc fields never cross to DSalesInvPosition, so edits made to them reach it only if
 * stringToDouble runs before toDSalesInvPosition. getKey joins the four identity fields into one
 * semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesInvPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDSalesInvPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, salesInvId and salesInvPositionId are the fields getKey joins; the other
	 * fields play no part in the key.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer salesInvId;
	private Integer salesInvPositionId;
	/**
	 * Each Double from here on has a matching Desc String further down, except none of the
	 * Integer, Boolean or String fields do. These Doubles are what toDSalesInvPosition hands back,
	 * never the Desc texts.
	 */
	private Double amount;
	private Double appliedInvRebatePrice;
	private Double appliedItemRebatePrice;
	private Double appliedPosRebatePrice;
	private Integer companyNo;
	/**
	 * The Boolean flags are wrapper types and may hold null; none of the methods here replaces a
	 * null flag with a default.
	 */
	private Boolean customerContract;
	private Integer departmentNo;
	private String employeeNm;
	private Integer employeeNo;
	private Double invRebateBasePrice;
	private Double invRebateRatePercent;
	private String itemCd;
	private String itemConditionGroupNm;
	private String itemNm;
	private Double itemPrice;
	private Double itemRebateRatePercent;
	private Boolean itemSpecialPrice;
	private String itemTaxCd;
	private Double listPrice;
	private String packageCd;
	private String packageItemCd;
	private String packageItemNm;
	private Double posRebateBasePrice;
	private Double posRebatePrice;
	private Double posRebateRatePercent;
	private Double positionGrossPrice;
	/**
	 * positionInvalid and positionInvalidMsg are copied as separate values; nothing in this class
	 * keeps the message in step with the flag.
	 */
	private Boolean positionInvalid;
	private String positionInvalidMsg;
	private Double positionNetPrice;
	private Double positionTaxPrice;
	private String professionNm;
	private Integer professionNo;
	private String reportingCd;
	private String reportingNm;
	private Double specialPrice;
	private Boolean stockable;
	private String taxCd;
	/**
	 * taxDesc is an ordinary copied String, not a Desc twin of a Double, so doubleToString and
	 * stringToDouble leave it alone.
	 */
	private String taxDesc;
	private String taxNm;
	private Double taxRatePercent;
	private String unitCd;
	/**
	 * The Desc texts are written only by doubleToString or their setters and read back only by
	 * stringToDouble. The copy methods skip them, so after toJsDSalesInvPosition they stay null
	 * until doubleToString runs. After setDSalesInvPositionValues they still hold the texts of the
	 * previous values.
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
	private String posRebateRatePercentDesc;
	private String positionGrossPriceDesc;
	private String positionNetPriceDesc;
	private String positionTaxPriceDesc;
	private String specialPriceDesc;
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
	 * Changing amount leaves amountDesc as it was; call doubleToString afterwards if the text must
	 * show the new number.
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

	public Boolean getCustomerContract() {
		return this.customerContract;
	}

	public void setCustomerContract(Boolean customerContract) {
		this.customerContract = customerContract;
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

	public String getItemConditionGroupNm() {
		return this.itemConditionGroupNm;
	}

	public void setItemConditionGroupNm(String itemConditionGroupNm) {
		this.itemConditionGroupNm = itemConditionGroupNm;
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

	public Boolean getItemSpecialPrice() {
		return this.itemSpecialPrice;
	}

	public void setItemSpecialPrice(Boolean itemSpecialPrice) {
		this.itemSpecialPrice = itemSpecialPrice;
	}

	public String getItemTaxCd() {
		return this.itemTaxCd;
	}

	public void setItemTaxCd(String itemTaxCd) {
		this.itemTaxCd = itemTaxCd;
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

	public Double getPosRebateRatePercent() {
		return this.posRebateRatePercent;
	}

	public void setPosRebateRatePercent(Double posRebateRatePercent) {
		this.posRebateRatePercent = posRebateRatePercent;
	}

	public Double getPositionGrossPrice() {
		return this.positionGrossPrice;
	}

	public void setPositionGrossPrice(Double positionGrossPrice) {
		this.positionGrossPrice = positionGrossPrice;
	}

	/**
	 * May return null, so unboxing it straight into a boolean condition throws
	 * NullPointerException.
	 */
	public Boolean getPositionInvalid() {
		return this.positionInvalid;
	}

	public void setPositionInvalid(Boolean positionInvalid) {
		this.positionInvalid = positionInvalid;
	}

	public String getPositionInvalidMsg() {
		return this.positionInvalidMsg;
	}

	public void setPositionInvalidMsg(String positionInvalidMsg) {
		this.positionInvalidMsg = positionInvalidMsg;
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

	public String getProfessionNm() {
		return this.professionNm;
	}

	public void setProfessionNm(String professionNm) {
		this.professionNm = professionNm;
	}

	public Integer getProfessionNo() {
		return this.professionNo;
	}

	public void setProfessionNo(Integer professionNo) {
		this.professionNo = professionNo;
	}

	public String getReportingCd() {
		return this.reportingCd;
	}

	public void setReportingCd(String reportingCd) {
		this.reportingCd = reportingCd;
	}

	public String getReportingNm() {
		return this.reportingNm;
	}

	public void setReportingNm(String reportingNm) {
		this.reportingNm = reportingNm;
	}

	public Double getSpecialPrice() {
		return this.specialPrice;
	}

	public void setSpecialPrice(Double specialPrice) {
		this.specialPrice = specialPrice;
	}

	/**
	 * Like the other Boolean getters, this can return null when the source position carried no
	 * value.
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

	public String getTaxDesc() {
		return this.taxDesc;
	}

	public void setTaxDesc(String taxDesc) {
		this.taxDesc = taxDesc;
	}

	public String getTaxNm() {
		return this.taxNm;
	}

	public void setTaxNm(String taxNm) {
		this.taxNm = taxNm;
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

	/**
	 * The text is only turned into amount when stringToDouble runs; until then getAmount still
	 * returns the old number and toDSalesInvPosition ignores the text.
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

	public String getPosRebateRatePercentDesc() {
		return this.posRebateRatePercentDesc;
	}

	public void setPosRebateRatePercentDesc(String posRebateRatePercentDesc) {
		this.posRebateRatePercentDesc = posRebateRatePercentDesc;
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

	public String getSpecialPriceDesc() {
		return this.specialPriceDesc;
	}

	public void setSpecialPriceDesc(String specialPriceDesc) {
		this.specialPriceDesc = specialPriceDesc;
	}

	public String getTaxRatePercentDesc() {
		return this.taxRatePercentDesc;
	}

	/**
	 * This is the last Desc setter; like the others it stores the text as given, with no check
	 * that stringToDouble will be able to read it.
	 */
	public void setTaxRatePercentDesc(String taxRatePercentDesc) {
		this.taxRatePercentDesc = taxRatePercentDesc;
	}

	/**
	 * Concatenates tenantNo, posCd, salesInvId and salesInvPositionId with ";" between them; for
	 * example 2, "P7", 310 and 4 give "2;P7;310;4". StringBuilder.append writes a null field as
	 * the text null, so 2, null, 310, 4 gives "2;null;310;4".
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
	 * Creates a new bean and copies every non-Desc field from the given position; a null argument
	 * fails with NullPointerException at the first getter. The Desc fields stay null here, so
	 * doubleToString has to run before anything reads them.
	 */
	public static GJSDSalesInvPosition toJsDSalesInvPosition(DSalesInvPosition dSalesInvPosition) {
		GJSDSalesInvPosition jsDSalesInvPosition = new GJSDSalesInvPosition();
		jsDSalesInvPosition.setTenantNo(dSalesInvPosition.getTenantNo());
		jsDSalesInvPosition.setPosCd(dSalesInvPosition.getPosCd());
		jsDSalesInvPosition.setSalesInvId(dSalesInvPosition.getSalesInvId());
		jsDSalesInvPosition.setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
		// Any field added to the class must be added here, in setDSalesInvPositionValues and in
		// toDSalesInvPosition; otherwise it drops out of the round trip without any error.
		jsDSalesInvPosition.setAmount(dSalesInvPosition.getAmount());
		jsDSalesInvPosition.setAppliedInvRebatePrice(dSalesInvPosition.getAppliedInvRebatePrice());
		jsDSalesInvPosition.setAppliedItemRebatePrice(dSalesInvPosition.getAppliedItemRebatePrice());
		jsDSalesInvPosition.setAppliedPosRebatePrice(dSalesInvPosition.getAppliedPosRebatePrice());
		jsDSalesInvPosition.setCompanyNo(dSalesInvPosition.getCompanyNo());
		jsDSalesInvPosition.setCustomerContract(dSalesInvPosition.getCustomerContract());
		jsDSalesInvPosition.setDepartmentNo(dSalesInvPosition.getDepartmentNo());
		jsDSalesInvPosition.setEmployeeNm(dSalesInvPosition.getEmployeeNm());
		jsDSalesInvPosition.setEmployeeNo(dSalesInvPosition.getEmployeeNo());
		jsDSalesInvPosition.setInvRebateBasePrice(dSalesInvPosition.getInvRebateBasePrice());
		jsDSalesInvPosition.setInvRebateRatePercent(dSalesInvPosition.getInvRebateRatePercent());
		jsDSalesInvPosition.setItemCd(dSalesInvPosition.getItemCd());
		jsDSalesInvPosition.setItemConditionGroupNm(dSalesInvPosition.getItemConditionGroupNm());
		jsDSalesInvPosition.setItemNm(dSalesInvPosition.getItemNm());
		jsDSalesInvPosition.setItemPrice(dSalesInvPosition.getItemPrice());
		jsDSalesInvPosition.setItemRebateRatePercent(dSalesInvPosition.getItemRebateRatePercent());
		jsDSalesInvPosition.setItemSpecialPrice(dSalesInvPosition.getItemSpecialPrice());
		jsDSalesInvPosition.setItemTaxCd(dSalesInvPosition.getItemTaxCd());
		jsDSalesInvPosition.setListPrice(dSalesInvPosition.getListPrice());
		jsDSalesInvPosition.setPackageCd(dSalesInvPosition.getPackageCd());
		jsDSalesInvPosition.setPackageItemCd(dSalesInvPosition.getPackageItemCd());
		jsDSalesInvPosition.setPackageItemNm(dSalesInvPosition.getPackageItemNm());
		jsDSalesInvPosition.setPosRebateBasePrice(dSalesInvPosition.getPosRebateBasePrice());
		jsDSalesInvPosition.setPosRebatePrice(dSalesInvPosition.getPosRebatePrice());
		jsDSalesInvPosition.setPosRebateRatePercent(dSalesInvPosition.getPosRebateRatePercent());
		jsDSalesInvPosition.setPositionGrossPrice(dSalesInvPosition.getPositionGrossPrice());
		// Boolean and String values pass through unchanged, nulls included, since they are
		// immutable or wrapper objects with no conversion step.
		jsDSalesInvPosition.setPositionInvalid(dSalesInvPosition.getPositionInvalid());
		jsDSalesInvPosition.setPositionInvalidMsg(dSalesInvPosition.getPositionInvalidMsg());
		jsDSalesInvPosition.setPositionNetPrice(dSalesInvPosition.getPositionNetPrice());
		jsDSalesInvPosition.setPositionTaxPrice(dSalesInvPosition.getPositionTaxPrice());
		jsDSalesInvPosition.setProfessionNm(dSalesInvPosition.getProfessionNm());
		jsDSalesInvPosition.setProfessionNo(dSalesInvPosition.getProfessionNo());
		jsDSalesInvPosition.setReportingCd(dSalesInvPosition.getReportingCd());
		jsDSalesInvPosition.setReportingNm(dSalesInvPosition.getReportingNm());
		jsDSalesInvPosition.setSpecialPrice(dSalesInvPosition.getSpecialPrice());
		jsDSalesInvPosition.setStockable(dSalesInvPosition.getStockable());
		jsDSalesInvPosition.setTaxCd(dSalesInvPosition.getTaxCd());
		jsDSalesInvPosition.setTaxDesc(dSalesInvPosition.getTaxDesc());
		jsDSalesInvPosition.setTaxNm(dSalesInvPosition.getTaxNm());
		jsDSalesInvPosition.setTaxRatePercent(dSalesInvPosition.getTaxRatePercent());
		jsDSalesInvPosition.setUnitCd(dSalesInvPosition.getUnitCd());
		return jsDSalesInvPosition;
	}

	/**
	 * Does the same field-by-field copy as toJsDSalesInvPosition, but onto this existing object,
	 * overwriting each non-Desc field even with null. The Desc fields keep whatever they held, so
	 * they may describe the previous position until doubleToString is called again.
	 */
	public void setDSalesInvPositionValues(DSalesInvPosition dSalesInvPosition) {
		setTenantNo(dSalesInvPosition.getTenantNo());
		setPosCd(dSalesInvPosition.getPosCd());
		setSalesInvId(dSalesInvPosition.getSalesInvId());
		setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
		setAmount(dSalesInvPosition.getAmount());
		setAppliedInvRebatePrice(dSalesInvPosition.getAppliedInvRebatePrice());
		setAppliedItemRebatePrice(dSalesInvPosition.getAppliedItemRebatePrice());
		setAppliedPosRebatePrice(dSalesInvPosition.getAppliedPosRebatePrice());
		setCompanyNo(dSalesInvPosition.getCompanyNo());
		setCustomerContract(dSalesInvPosition.getCustomerContract());
		setDepartmentNo(dSalesInvPosition.getDepartmentNo());
		setEmployeeNm(dSalesInvPosition.getEmployeeNm());
		setEmployeeNo(dSalesInvPosition.getEmployeeNo());
		setInvRebateBasePrice(dSalesInvPosition.getInvRebateBasePrice());
		setInvRebateRatePercent(dSalesInvPosition.getInvRebateRatePercent());
		setItemCd(dSalesInvPosition.getItemCd());
		setItemConditionGroupNm(dSalesInvPosition.getItemConditionGroupNm());
		setItemNm(dSalesInvPosition.getItemNm());
		setItemPrice(dSalesInvPosition.getItemPrice());
		setItemRebateRatePercent(dSalesInvPosition.getItemRebateRatePercent());
		setItemSpecialPrice(dSalesInvPosition.getItemSpecialPrice());
		setItemTaxCd(dSalesInvPosition.getItemTaxCd());
		setListPrice(dSalesInvPosition.getListPrice());
		setPackageCd(dSalesInvPosition.getPackageCd());
		setPackageItemCd(dSalesInvPosition.getPackageItemCd());
		setPackageItemNm(dSalesInvPosition.getPackageItemNm());
		setPosRebateBasePrice(dSalesInvPosition.getPosRebateBasePrice());
		setPosRebatePrice(dSalesInvPosition.getPosRebatePrice());
		setPosRebateRatePercent(dSalesInvPosition.getPosRebateRatePercent());
		setPositionGrossPrice(dSalesInvPosition.getPositionGrossPrice());
		setPositionInvalid(dSalesInvPosition.getPositionInvalid());
		setPositionInvalidMsg(dSalesInvPosition.getPositionInvalidMsg());
		setPositionNetPrice(dSalesInvPosition.getPositionNetPrice());
		setPositionTaxPrice(dSalesInvPosition.getPositionTaxPrice());
		setProfessionNm(dSalesInvPosition.getProfessionNm());
		setProfessionNo(dSalesInvPosition.getProfessionNo());
		setReportingCd(dSalesInvPosition.getReportingCd());
		setReportingNm(dSalesInvPosition.getReportingNm());
		setSpecialPrice(dSalesInvPosition.getSpecialPrice());
		setStockable(dSalesInvPosition.getStockable());
		setTaxCd(dSalesInvPosition.getTaxCd());
		setTaxDesc(dSalesInvPosition.getTaxDesc());
		setTaxNm(dSalesInvPosition.getTaxNm());
		setTaxRatePercent(dSalesInvPosition.getTaxRatePercent());
		setUnitCd(dSalesInvPosition.getUnitCd());
	}

	/**
	 * Builds a new DSalesInvPosition from the Double fields, not from the Desc texts. If the Desc
	 * fields were edited, run stringToDouble first, or the edits are lost from the result.
	 */
	public DSalesInvPosition toDSalesInvPosition() {
		DSalesInvPosition dSalesInvPosition = new DSalesInvPosition();
		dSalesInvPosition.setTenantNo(getTenantNo());
		dSalesInvPosition.setPosCd(getPosCd());
		dSalesInvPosition.setSalesInvId(getSalesInvId());
		dSalesInvPosition.setSalesInvPositionId(getSalesInvPositionId());
		// The Double values go across as they are; a null here stays null in the
		// DSalesInvPosition, because only stringToDouble replaces nulls with the 0.0 alternative.
		dSalesInvPosition.setAmount(getAmount());
		dSalesInvPosition.setAppliedInvRebatePrice(getAppliedInvRebatePrice());
		dSalesInvPosition.setAppliedItemRebatePrice(getAppliedItemRebatePrice());
		dSalesInvPosition.setAppliedPosRebatePrice(getAppliedPosRebatePrice());
		dSalesInvPosition.setCompanyNo(getCompanyNo());
		dSalesInvPosition.setCustomerContract(getCustomerContract());
		dSalesInvPosition.setDepartmentNo(getDepartmentNo());
		dSalesInvPosition.setEmployeeNm(getEmployeeNm());
		dSalesInvPosition.setEmployeeNo(getEmployeeNo());
		dSalesInvPosition.setInvRebateBasePrice(getInvRebateBasePrice());
		dSalesInvPosition.setInvRebateRatePercent(getInvRebateRatePercent());
		dSalesInvPosition.setItemCd(getItemCd());
		dSalesInvPosition.setItemConditionGroupNm(getItemConditionGroupNm());
		dSalesInvPosition.setItemNm(getItemNm());
		dSalesInvPosition.setItemPrice(getItemPrice());
		dSalesInvPosition.setItemRebateRatePercent(getItemRebateRatePercent());
		dSalesInvPosition.setItemSpecialPrice(getItemSpecialPrice());
		dSalesInvPosition.setItemTaxCd(getItemTaxCd());
		dSalesInvPosition.setListPrice(getListPrice());
		dSalesInvPosition.setPackageCd(getPackageCd());
		dSalesInvPosition.setPackageItemCd(getPackageItemCd());
		dSalesInvPosition.setPackageItemNm(getPackageItemNm());
		dSalesInvPosition.setPosRebateBasePrice(getPosRebateBasePrice());
		dSalesInvPosition.setPosRebatePrice(getPosRebatePrice());
		dSalesInvPosition.setPosRebateRatePercent(getPosRebateRatePercent());
		dSalesInvPosition.setPositionGrossPrice(getPositionGrossPrice());
		dSalesInvPosition.setPositionInvalid(getPositionInvalid());
		dSalesInvPosition.setPositionInvalidMsg(getPositionInvalidMsg());
		dSalesInvPosition.setPositionNetPrice(getPositionNetPrice());
		dSalesInvPosition.setPositionTaxPrice(getPositionTaxPrice());
		dSalesInvPosition.setProfessionNm(getProfessionNm());
		dSalesInvPosition.setProfessionNo(getProfessionNo());
		dSalesInvPosition.setReportingCd(getReportingCd());
		dSalesInvPosition.setReportingNm(getReportingNm());
		dSalesInvPosition.setSpecialPrice(getSpecialPrice());
		dSalesInvPosition.setStockable(getStockable());
		dSalesInvPosition.setTaxCd(getTaxCd());
		dSalesInvPosition.setTaxDesc(getTaxDesc());
		dSalesInvPosition.setTaxNm(getTaxNm());
		dSalesInvPosition.setTaxRatePercent(getTaxRatePercent());
		dSalesInvPosition.setUnitCd(getUnitCd());
		return dSalesInvPosition;
	}

	/**
	 * Refreshes all 17 Desc texts from their Doubles through DoubleUtils.defaultIfNull, passing
	 * the text "0,00" as the alternative for each one. Every Desc field is overwritten, so texts
	 * typed in since the last stringToDouble are lost. Non-Desc Strings such as taxDesc are not
	 * touched.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setAppliedInvRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedInvRebatePrice(), "0,00"));
		setAppliedItemRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedItemRebatePrice(), "0,00"));
		setAppliedPosRebatePriceDesc(DoubleUtils.defaultIfNull(getAppliedPosRebatePrice(), "0,00"));
		setInvRebateBasePriceDesc(DoubleUtils.defaultIfNull(getInvRebateBasePrice(), "0,00"));
		// Percent fields go through the same call and the same alternative text as the price
		// fields, so they share one text form.
		setInvRebateRatePercentDesc(DoubleUtils.defaultIfNull(getInvRebateRatePercent(), "0,00"));
		setItemPriceDesc(DoubleUtils.defaultIfNull(getItemPrice(), "0,00"));
		setItemRebateRatePercentDesc(DoubleUtils.defaultIfNull(getItemRebateRatePercent(), "0,00"));
		setListPriceDesc(DoubleUtils.defaultIfNull(getListPrice(), "0,00"));
		setPosRebateBasePriceDesc(DoubleUtils.defaultIfNull(getPosRebateBasePrice(), "0,00"));
		setPosRebatePriceDesc(DoubleUtils.defaultIfNull(getPosRebatePrice(), "0,00"));
		setPosRebateRatePercentDesc(DoubleUtils.defaultIfNull(getPosRebateRatePercent(), "0,00"));
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
		setPositionTaxPriceDesc(DoubleUtils.defaultIfNull(getPositionTaxPrice(), "0,00"));
		setSpecialPriceDesc(DoubleUtils.defaultIfNull(getSpecialPrice(), "0,00"));
		// After this line every Desc twin matches its Double, so the text and number views agree
		// until a setter changes one side.
		setTaxRatePercentDesc(DoubleUtils.defaultIfNull(getTaxRatePercent(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: each of the 17 Doubles is replaced with what
	 * DoubleUtils.defaultIfNull returns for its Desc text, with Double 0.0 passed as the
	 * alternative. Every Double is overwritten, so calling this when doubleToString never ran
	 * replaces them with whatever defaultIfNull yields for null text.
	 */
	public void stringToDouble() throws ParseException {
		// Fields are set one by one, so if a call throws, the fields above it already hold new
		// values while the rest keep their old ones.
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
		setPosRebateRatePercent(DoubleUtils.defaultIfNull(getPosRebateRatePercentDesc(), Double.valueOf(0.0D)));
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
		setPositionTaxPrice(DoubleUtils.defaultIfNull(getPositionTaxPriceDesc(), Double.valueOf(0.0D)));
		setSpecialPrice(DoubleUtils.defaultIfNull(getSpecialPriceDesc(), Double.valueOf(0.0D)));
		// taxRatePercent is the last Double; once this line completes, every Double reflects its
		// Desc text and toDSalesInvPosition returns the edited values.
		setTaxRatePercent(DoubleUtils.defaultIfNull(getTaxRatePercentDesc(), Double.valueOf(0.0D)));
	}
}
