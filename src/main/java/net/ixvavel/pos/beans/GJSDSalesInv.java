/*
 * Carries one sales invoice record between a DSalesInv object and a serializable bean, adding text
 * copies of three Double amounts. Data enters through toJsDSalesInv, which builds a new bean, or
 * through setDSalesInvValues, which overwrites an existing one. Data leaves through toDSalesInv,
 * which builds a fresh DSalesInv from the current fields. doubleToString and stringToDouble keep
 * the three Desc strings and their Double twins in step, one direction each. Because the Desc
 * strings never pass through the DSalesInv mappings, the caller must run the matching conversion
 * between a mapping and any read or edit of the text.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesInv;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

/**
 * Mutable bean with no constructor logic: every field starts as null, and every setter stores its
 * argument as given, null included. The getters and setters are what the mapping methods and the
 * two conversion methods call, so a maintainer who adds a field must add it to all three mapping
 * methods for it to survive a round trip.
 */
public class GJSDSalesInv implements Serializable {

	/**
	 * The stream identifier is fixed, so adding, removing or retyping fields does not change it,
	 * and Java serialization will not reject a stream written by a differently shaped copy of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Plain int constants; nothing in this class reads them. Comparing one with the Integer
	 * salesInvType through == unboxes the field, so that comparison throws NullPointerException
	 * while the field is still null.
	 */
	public final static int INVOICE = 1;
	public final static int CREDIT_NOTE = 2;
	
	/**
	 * Same shape as the type constants above, here as values for bookingState. The same unboxing
	 * rule applies: a null bookingState compared with == to one of these throws instead of
	 * yielding false.
	 */
	public final static int BOOKING_STATE_UNPAID = 1;
	public final static int BOOKING_STATE_BOOKABLE = 2;

	/**
	 * tenantNo, posCd and salesInvId are the three parts of the string that getKey builds, in that
	 * order.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer salesInvId;
	private Boolean deleted;
	private Integer finalSalesInvId;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer marketNo;
	private Integer salesBusinessType;
	/**
	 * Date fields hold whatever reference the setter receives; the setters make no copy, so
	 * mutating a Date obtained from a getter also changes this bean's value.
	 */
	private java.util.Date salesInvTs;
	private Integer salesInvNo;
	/**
	 * Stored as a boxed Integer, so it may be null as well as any int value; nothing here
	 * restricts it to the constants declared above.
	 */
	private Integer salesInvType;
	private Boolean canceled;
	private String cancelReason;
	private java.util.Date bookingTs;
	/**
	 * Boxed Integer like salesInvType; the bean accepts any value, including ones outside the two
	 * booking constants.
	 */
	private Integer bookingState;
	private java.util.Date archivedTs;
	private Boolean archived;
	private Boolean printed;
	private String companyNm;
	/**
	 * The bu-prefixed strings from here down to buNoteTxt are copied one to one by all three
	 * DSalesInv mapping methods, with no trimming or validation.
	 */
	private String buNm1;
	private String buNm2;
	private String buStreet;
	private String buCountryCd;
	private String buPostalCd;
	private String buCity;
	private String buEmail;
	private String buPhone;
	private String buWeb;
	private String buTaxId;
	private String buEuTaxId;
	private String buIban;
	private String buBankAcctHolder;
	private String buBankNm;
	private String buBic;
	private String buLogoUrl;
	private String buNoteFormUrl;
	private String buNoteTxt;
	/**
	 * Customer fields from here through customerGroupNm are carried unchanged through every
	 * mapping; customerNo and the contract and group numbers are boxed and may be null.
	 */
	private Integer customerNo;
	private String customerSalutation;
	private String customerTitle;
	private String customerFirstNm;
	private String customerContactNm;
	private String customerStreet;
	private String customerCountryCd;
	private String customerPostalCd;
	private String customerCity;
	private Integer customerContractNo;
	private String customerContractNm;
	private Integer customerGroupNo;
	private String customerGroupNm;
	/**
	 * The ccCondition-prefixed fields and ccCardUid pass through the mappings like every other
	 * field; this class applies no rule linking the valid-from and valid-to dates.
	 */
	private java.util.Date ccConditionValidFrom;
	private java.util.Date ccConditionValidTo;
	private String ccConditionCardNo;
	private String ccConditionCardNm;
	private Integer ccConditionSalesPricelistId;
	private String ccConditionItemConditionCd;
	private String ccConditionSalesCreditCd;
	private String ccConditionCd;
	private String ccCardUid;
	private Integer salesDlnId;
	private java.util.Date priceTs;
	/**
	 * One of exactly three Double fields that have a Desc text twin; the other two are
	 * totalNetPrice and totalGrossPrice. The numeric value is the one that the DSalesInv mappings
	 * copy.
	 */
	private Double invRebateRatePercent;
	/**
	 * Net and gross totals are stored independently; nothing here derives one from the other or
	 * from the rebate rate.
	 */
	private Double totalNetPrice;
	private Double totalGrossPrice;
	/**
	 * Boxed Integer copied as is by the mappings; unlike the three Doubles it has no text twin.
	 */
	private Integer salesCreditPoints;
	private String reportingCd;
	private String reportingNm;
	private String alternateTaxHint;
	private String alternateTaxCd;
	private Boolean salesInvInvalid;
	private String salesInvInvalidMsg;
	/**
	 * Fields whose names start with v are mapped to and from DSalesInv exactly like the others.
	 * Their accessor names capitalise the v, as in getVCustomerContractNo, and the mapping methods
	 * call those forms.
	 */
	private Integer vCustomerContractNo;
	private java.util.Date vValidFrom;
	private java.util.Date vValidTo;
	private String vCardNm;
	private Integer vSalesPricelistId;
	private String vItemConditionCd;
	private String vSalesCreditCd;
	private String vCardNo;
	private String vConditionCd;

	/**
	 * Text twins of the three Double fields. No DSalesInv mapping reads or writes them, so after
	 * any mapping they hold whatever they held before, or null on a fresh bean, until
	 * doubleToString runs or a caller sets them.
	 */
	private String invRebateRatePercentDesc;
	private String totalNetPriceDesc;
	private String totalGrossPriceDesc;
	
	/**
	 * Accessors below are plain reads and writes of single fields with no side effects, so the
	 * order in which a caller invokes them never matters.
	 */
	public Integer getTenantNo() {
		return tenantNo;
	}
	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}
	public String getPosCd() {
		return posCd;
	}
	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}
	public Integer getSalesInvId() {
		return salesInvId;
	}
	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}
	public Boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
	public Integer getFinalSalesInvId() {
		return finalSalesInvId;
	}
	public void setFinalSalesInvId(Integer finalSalesInvId) {
		this.finalSalesInvId = finalSalesInvId;
	}
	public Integer getCompanyNo() {
		return companyNo;
	}
	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}
	public Integer getDepartmentNo() {
		return departmentNo;
	}
	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}
	public Integer getBusinessunitNo() {
		return businessunitNo;
	}
	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}
	public Integer getMarketNo() {
		return marketNo;
	}
	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}
	public Integer getSalesBusinessType() {
		return salesBusinessType;
	}
	public void setSalesBusinessType(Integer salesBusinessType) {
		this.salesBusinessType = salesBusinessType;
	}
	public java.util.Date getSalesInvTs() {
		return salesInvTs;
	}
	public void setSalesInvTs(java.util.Date salesInvTs) {
		this.salesInvTs = salesInvTs;
	}
	public Integer getSalesInvNo() {
		return salesInvNo;
	}
	public void setSalesInvNo(Integer salesInvNo) {
		this.salesInvNo = salesInvNo;
	}
	public Integer getSalesInvType() {
		return salesInvType;
	}
	public void setSalesInvType(Integer salesInvType) {
		this.salesInvType = salesInvType;
	}
	public Boolean getCanceled() {
		return canceled;
	}
	public void setCanceled(Boolean canceled) {
		this.canceled = canceled;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public java.util.Date getBookingTs() {
		return bookingTs;
	}
	public void setBookingTs(java.util.Date bookingTs) {
		this.bookingTs = bookingTs;
	}
	public Integer getBookingState() {
		return bookingState;
	}
	public void setBookingState(Integer bookingState) {
		this.bookingState = bookingState;
	}
	public java.util.Date getArchivedTs() {
		return archivedTs;
	}
	public void setArchivedTs(java.util.Date archivedTs) {
		this.archivedTs = archivedTs;
	}
	public Boolean getArchived() {
		return archived;
	}
	public void setArchived(Boolean archived) {
		this.archived = archived;
	}
	public Boolean getPrinted() {
		return printed;
	}
	public void setPrinted(Boolean printed) {
		this.printed = printed;
	}
	public String getCompanyNm() {
		return companyNm;
	}
	public void setCompanyNm(String companyNm) {
		this.companyNm = companyNm;
	}
	public String getBuNm1() {
		return buNm1;
	}
	public void setBuNm1(String buNm1) {
		this.buNm1 = buNm1;
	}
	public String getBuNm2() {
		return buNm2;
	}
	public void setBuNm2(String buNm2) {
		this.buNm2 = buNm2;
	}
	public String getBuStreet() {
		return buStreet;
	}
	public void setBuStreet(String buStreet) {
		this.buStreet = buStreet;
	}
	public String getBuCountryCd() {
		return buCountryCd;
	}
	public void setBuCountryCd(String buCountryCd) {
		this.buCountryCd = buCountryCd;
	}
	public String getBuPostalCd() {
		return buPostalCd;
	}
	public void setBuPostalCd(String buPostalCd) {
		this.buPostalCd = buPostalCd;
	}
	public String getBuCity() {
		return buCity;
	}
	public void setBuCity(String buCity) {
		this.buCity = buCity;
	}
	public String getBuEmail() {
		return buEmail;
	}
	public void setBuEmail(String buEmail) {
		this.buEmail = buEmail;
	}
	public String getBuPhone() {
		return buPhone;
	}
	public void setBuPhone(String buPhone) {
		this.buPhone = buPhone;
	}
	public String getBuWeb() {
		return buWeb;
	}
	public void setBuWeb(String buWeb) {
		this.buWeb = buWeb;
	}
	public String getBuTaxId() {
		return buTaxId;
	}
	public void setBuTaxId(String buTaxId) {
		this.buTaxId = buTaxId;
	}
	public String getBuEuTaxId() {
		return buEuTaxId;
	}
	public void setBuEuTaxId(String buEuTaxId) {
		this.buEuTaxId = buEuTaxId;
	}
	public String getBuIban() {
		return buIban;
	}
	public void setBuIban(String buIban) {
		this.buIban = buIban;
	}
	public String getBuBankAcctHolder() {
		return buBankAcctHolder;
	}
	public void setBuBankAcctHolder(String buBankAcctHolder) {
		this.buBankAcctHolder = buBankAcctHolder;
	}
	public String getBuBankNm() {
		return buBankNm;
	}
	public void setBuBankNm(String buBankNm) {
		this.buBankNm = buBankNm;
	}
	public String getBuBic() {
		return buBic;
	}
	public void setBuBic(String buBic) {
		this.buBic = buBic;
	}
	public String getBuLogoUrl() {
		return buLogoUrl;
	}
	public void setBuLogoUrl(String buLogoUrl) {
		this.buLogoUrl = buLogoUrl;
	}
	public String getBuNoteFormUrl() {
		return buNoteFormUrl;
	}
	public void setBuNoteFormUrl(String buNoteFormUrl) {
		this.buNoteFormUrl = buNoteFormUrl;
	}
	public String getBuNoteTxt() {
		return buNoteTxt;
	}
	public void setBuNoteTxt(String buNoteTxt) {
		this.buNoteTxt = buNoteTxt;
	}
	public Integer getCustomerNo() {
		return customerNo;
	}
	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}
	public String getCustomerSalutation() {
		return customerSalutation;
	}
	public void setCustomerSalutation(String customerSalutation) {
		this.customerSalutation = customerSalutation;
	}
	public String getCustomerTitle() {
		return customerTitle;
	}
	public void setCustomerTitle(String customerTitle) {
		this.customerTitle = customerTitle;
	}
	public String getCustomerFirstNm() {
		return customerFirstNm;
	}
	public void setCustomerFirstNm(String customerFirstNm) {
		this.customerFirstNm = customerFirstNm;
	}
	public String getCustomerContactNm() {
		return customerContactNm;
	}
	public void setCustomerContactNm(String customerContactNm) {
		this.customerContactNm = customerContactNm;
	}
	public String getCustomerStreet() {
		return customerStreet;
	}
	public void setCustomerStreet(String customerStreet) {
		this.customerStreet = customerStreet;
	}
	public String getCustomerCountryCd() {
		return customerCountryCd;
	}
	public void setCustomerCountryCd(String customerCountryCd) {
		this.customerCountryCd = customerCountryCd;
	}
	public String getCustomerPostalCd() {
		return customerPostalCd;
	}
	public void setCustomerPostalCd(String customerPostalCd) {
		this.customerPostalCd = customerPostalCd;
	}
	public String getCustomerCity() {
		return customerCity;
	}
	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}
	public Integer getCustomerContractNo() {
		return customerContractNo;
	}
	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
	}
	public String getCustomerContractNm() {
		return customerContractNm;
	}
	public void setCustomerContractNm(String customerContractNm) {
		this.customerContractNm = customerContractNm;
	}
	public Integer getCustomerGroupNo() {
		return customerGroupNo;
	}
	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}
	public String getCustomerGroupNm() {
		return customerGroupNm;
	}
	public void setCustomerGroupNm(String customerGroupNm) {
		this.customerGroupNm = customerGroupNm;
	}
	public java.util.Date getCcConditionValidFrom() {
		return ccConditionValidFrom;
	}
	public void setCcConditionValidFrom(java.util.Date ccConditionValidFrom) {
		this.ccConditionValidFrom = ccConditionValidFrom;
	}
	public java.util.Date getCcConditionValidTo() {
		return ccConditionValidTo;
	}
	public void setCcConditionValidTo(java.util.Date ccConditionValidTo) {
		this.ccConditionValidTo = ccConditionValidTo;
	}
	public String getCcConditionCardNo() {
		return ccConditionCardNo;
	}
	public void setCcConditionCardNo(String ccConditionCardNo) {
		this.ccConditionCardNo = ccConditionCardNo;
	}
	public String getCcConditionCardNm() {
		return ccConditionCardNm;
	}
	public void setCcConditionCardNm(String ccConditionCardNm) {
		this.ccConditionCardNm = ccConditionCardNm;
	}
	public Integer getCcConditionSalesPricelistId() {
		return ccConditionSalesPricelistId;
	}
	public void setCcConditionSalesPricelistId(Integer ccConditionSalesPricelistId) {
		this.ccConditionSalesPricelistId = ccConditionSalesPricelistId;
	}
	public String getCcConditionItemConditionCd() {
		return ccConditionItemConditionCd;
	}
	public void setCcConditionItemConditionCd(String ccConditionItemConditionCd) {
		this.ccConditionItemConditionCd = ccConditionItemConditionCd;
	}
	public String getCcConditionSalesCreditCd() {
		return ccConditionSalesCreditCd;
	}
	public void setCcConditionSalesCreditCd(String ccConditionSalesCreditCd) {
		this.ccConditionSalesCreditCd = ccConditionSalesCreditCd;
	}
	public String getCcConditionCd() {
		return ccConditionCd;
	}
	public void setCcConditionCd(String ccConditionCd) {
		this.ccConditionCd = ccConditionCd;
	}
	public String getCcCardUid() {
		return ccCardUid;
	}
	public void setCcCardUid(String ccCardUid) {
		this.ccCardUid = ccCardUid;
	}
	public Integer getSalesDlnId() {
		return salesDlnId;
	}
	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
	}
	public java.util.Date getPriceTs() {
		return priceTs;
	}
	public void setPriceTs(java.util.Date priceTs) {
		this.priceTs = priceTs;
	}
	public Double getInvRebateRatePercent() {
		return invRebateRatePercent;
	}
	/**
	 * Sets only the numeric rate; the Desc twin keeps its old text until doubleToString is called.
	 */
	public void setInvRebateRatePercent(Double invRebateRatePercent) {
		this.invRebateRatePercent = invRebateRatePercent;
	}
	public String getInvRebateRatePercentDesc() {
		return invRebateRatePercentDesc;
	}
	/**
	 * The parameter carries the name of the numeric field, but the body assigns only the Desc
	 * string; the Double rate is not touched.
	 */
	public void setInvRebateRatePercentDesc(String invRebateRatePercent) {
		this.invRebateRatePercentDesc = invRebateRatePercent;
	}
	public Double getTotalNetPrice() {
		return totalNetPrice;
	}
	/**
	 * Writing the number leaves totalNetPriceDesc unchanged, so the two can disagree until one of
	 * the conversion methods runs.
	 */
	public void setTotalNetPrice(Double totalNetPrice) {
		this.totalNetPrice = totalNetPrice;
	}
	public String getTotalNetPriceDesc() {
		return totalNetPriceDesc;
	}
	/**
	 * Parameter is named like the Double field, yet only the string twin is assigned.
	 */
	public void setTotalNetPriceDesc(String totalNetPrice) {
		this.totalNetPriceDesc = totalNetPrice;
	}
	public Double getTotalGrossPrice() {
		return totalGrossPrice;
	}
	public void setTotalGrossPrice(Double totalGrossPrice) {
		this.totalGrossPrice = totalGrossPrice;
	}
	public String getTotalGrossPriceDesc() {
		return totalGrossPriceDesc;
	}
	/**
	 * Same pattern as the other Desc setters: the text is stored and the Double totalGrossPrice
	 * stays as it was.
	 */
	public void setTotalGrossPriceDesc(String totalGrossPrice) {
		this.totalGrossPriceDesc = totalGrossPrice;
	}
	public Integer getSalesCreditPoints() {
		return salesCreditPoints;
	}
	public void setSalesCreditPoints(Integer salesCreditPoints) {
		this.salesCreditPoints = salesCreditPoints;
	}
	public String getReportingCd() {
		return reportingCd;
	}
	public void setReportingCd(String reportingCd) {
		this.reportingCd = reportingCd;
	}
	public String getReportingNm() {
		return reportingNm;
	}
	public void setReportingNm(String reportingNm) {
		this.reportingNm = reportingNm;
	}
	public String getAlternateTaxHint() {
		return alternateTaxHint;
	}
	public void setAlternateTaxHint(String alternateTaxHint) {
		this.alternateTaxHint = alternateTaxHint;
	}
	public String getAlternateTaxCd() {
		return alternateTaxCd;
	}
	public void setAlternateTaxCd(String alternateTaxCd) {
		this.alternateTaxCd = alternateTaxCd;
	}
	public Boolean getSalesInvInvalid() {
		return salesInvInvalid;
	}
	public void setSalesInvInvalid(Boolean salesInvInvalid) {
		this.salesInvInvalid = salesInvInvalid;
	}
	public String getSalesInvInvalidMsg() {
		return salesInvInvalidMsg;
	}
	public void setSalesInvInvalidMsg(String salesInvInvalidMsg) {
		this.salesInvInvalidMsg = salesInvInvalidMsg;
	}
	public Integer getVCustomerContractNo() {
		return vCustomerContractNo;
	}
	public void setVCustomerContractNo(Integer vCustomerContractNo) {
		this.vCustomerContractNo = vCustomerContractNo;
	}
	public java.util.Date getVValidFrom() {
		return vValidFrom;
	}
	public void setVValidFrom(java.util.Date vValidFrom) {
		this.vValidFrom = vValidFrom;
	}
	public java.util.Date getVValidTo() {
		return vValidTo;
	}
	public void setVValidTo(java.util.Date vValidTo) {
		this.vValidTo = vValidTo;
	}
	public String getVCardNm() {
		return vCardNm;
	}
	public void setVCardNm(String vCardNm) {
		this.vCardNm = vCardNm;
	}
	public Integer getVSalesPricelistId() {
		return vSalesPricelistId;
	}
	public void setVSalesPricelistId(Integer vSalesPricelistId) {
		this.vSalesPricelistId = vSalesPricelistId;
	}
	public String getVItemConditionCd() {
		return vItemConditionCd;
	}
	public void setVItemConditionCd(String vItemConditionCd) {
		this.vItemConditionCd = vItemConditionCd;
	}
	public String getVSalesCreditCd() {
		return vSalesCreditCd;
	}
	public void setVSalesCreditCd(String vSalesCreditCd) {
		this.vSalesCreditCd = vSalesCreditCd;
	}
	public String getVCardNo() {
		return vCardNo;
	}
	public void setVCardNo(String vCardNo) {
		this.vCardNo = vCardNo;
	}
	public String getVConditionCd() {
		return vConditionCd;
	}
	public void setVConditionCd(String vConditionCd) {
		this.vConditionCd = vConditionCd;
	}
	
	
	/**
	 * Builds a semicolon-joined identifier from tenantNo, posCd and salesInvId in that order. For
	 * tenant 3, posCd "A1" and invoice id 42 the result is "3;A1;42". Null parts are not skipped:
	 * with posCd null the result is "3;null;42".
	 */
	public String getKey() {
		// Starting from an empty string makes each later plus a string concatenation, so an
		// Integer part is turned into its decimal text and a null part into the word null rather
		// than causing an exception.
		String key = "";
		key = key + getTenantNo();
		key = key + ";" + getPosCd();
		key = key + ";" + getSalesInvId();
		return key;
	}
	
	/**
	 * Static factory that copies every mapped field of e into a new bean. e must not be null,
	 * since the first getter call on it would throw NullPointerException. The three Desc strings
	 * stay null on the result; call doubleToString on it when the text forms are needed.
	 */
	public static GJSDSalesInv toJsDSalesInv(DSalesInv e) {
		GJSDSalesInv jsDSalesInv = new GJSDSalesInv();
		// The assignments are independent, so their order has no effect on the result; each just
		// moves one value from e to the new bean.
		jsDSalesInv.setTenantNo(e.getTenantNo());
		jsDSalesInv.setPosCd(e.getPosCd());
		jsDSalesInv.setSalesInvId(e.getSalesInvId());
		jsDSalesInv.setDeleted(e.getDeleted());
		jsDSalesInv.setFinalSalesInvId(e.getFinalSalesInvId());
		jsDSalesInv.setCompanyNo(e.getCompanyNo());
		jsDSalesInv.setDepartmentNo(e.getDepartmentNo());
		jsDSalesInv.setBusinessunitNo(e.getBusinessunitNo());
		jsDSalesInv.setMarketNo(e.getMarketNo());
		jsDSalesInv.setSalesBusinessType(e.getSalesBusinessType());
		jsDSalesInv.setSalesInvTs(e.getSalesInvTs());
		jsDSalesInv.setSalesInvNo(e.getSalesInvNo());
		jsDSalesInv.setSalesInvType(e.getSalesInvType());
		jsDSalesInv.setCanceled(e.getCanceled());
		jsDSalesInv.setCancelReason(e.getCancelReason());
		jsDSalesInv.setBookingTs(e.getBookingTs());
		jsDSalesInv.setBookingState(e.getBookingState());
		jsDSalesInv.setArchivedTs(e.getArchivedTs());
		jsDSalesInv.setArchived(e.getArchived());
		jsDSalesInv.setPrinted(e.getPrinted());
		jsDSalesInv.setCompanyNm(e.getCompanyNm());
		jsDSalesInv.setBuNm1(e.getBuNm1());
		jsDSalesInv.setBuNm2(e.getBuNm2());
		jsDSalesInv.setBuStreet(e.getBuStreet());
		jsDSalesInv.setBuCountryCd(e.getBuCountryCd());
		jsDSalesInv.setBuPostalCd(e.getBuPostalCd());
		jsDSalesInv.setBuCity(e.getBuCity());
		jsDSalesInv.setBuEmail(e.getBuEmail());
		jsDSalesInv.setBuPhone(e.getBuPhone());
		jsDSalesInv.setBuWeb(e.getBuWeb());
		jsDSalesInv.setBuTaxId(e.getBuTaxId());
		jsDSalesInv.setBuEuTaxId(e.getBuEuTaxId());
		jsDSalesInv.setBuIban(e.getBuIban());
		jsDSalesInv.setBuBankAcctHolder(e.getBuBankAcctHolder());
		jsDSalesInv.setBuBankNm(e.getBuBankNm());
		jsDSalesInv.setBuBic(e.getBuBic());
		jsDSalesInv.setBuLogoUrl(e.getBuLogoUrl());
		jsDSalesInv.setBuNoteFormUrl(e.getBuNoteFormUrl());
		jsDSalesInv.setBuNoteTxt(e.getBuNoteTxt());
		jsDSalesInv.setCustomerNo(e.getCustomerNo());
		jsDSalesInv.setCustomerSalutation(e.getCustomerSalutation());
		jsDSalesInv.setCustomerTitle(e.getCustomerTitle());
		jsDSalesInv.setCustomerFirstNm(e.getCustomerFirstNm());
		jsDSalesInv.setCustomerContactNm(e.getCustomerContactNm());
		jsDSalesInv.setCustomerStreet(e.getCustomerStreet());
		jsDSalesInv.setCustomerCountryCd(e.getCustomerCountryCd());
		jsDSalesInv.setCustomerPostalCd(e.getCustomerPostalCd());
		jsDSalesInv.setCustomerCity(e.getCustomerCity());
		jsDSalesInv.setCustomerContractNo(e.getCustomerContractNo());
		jsDSalesInv.setCustomerContractNm(e.getCustomerContractNm());
		jsDSalesInv.setCustomerGroupNo(e.getCustomerGroupNo());
		jsDSalesInv.setCustomerGroupNm(e.getCustomerGroupNm());
		jsDSalesInv.setCcConditionValidFrom(e.getCcConditionValidFrom());
		jsDSalesInv.setCcConditionValidTo(e.getCcConditionValidTo());
		jsDSalesInv.setCcConditionCardNo(e.getCcConditionCardNo());
		jsDSalesInv.setCcConditionCardNm(e.getCcConditionCardNm());
		jsDSalesInv.setCcConditionSalesPricelistId(e.getCcConditionSalesPricelistId());
		jsDSalesInv.setCcConditionItemConditionCd(e.getCcConditionItemConditionCd());
		jsDSalesInv.setCcConditionSalesCreditCd(e.getCcConditionSalesCreditCd());
		jsDSalesInv.setCcConditionCd(e.getCcConditionCd());
		jsDSalesInv.setCcCardUid(e.getCcCardUid());
		jsDSalesInv.setSalesDlnId(e.getSalesDlnId());
		jsDSalesInv.setPriceTs(e.getPriceTs());
		// Only the numeric amounts are copied here; their Desc twins are not derived at this
		// point.
		jsDSalesInv.setInvRebateRatePercent(e.getInvRebateRatePercent());
		jsDSalesInv.setTotalNetPrice(e.getTotalNetPrice());
		jsDSalesInv.setTotalGrossPrice(e.getTotalGrossPrice());
		jsDSalesInv.setSalesCreditPoints(e.getSalesCreditPoints());
		jsDSalesInv.setReportingCd(e.getReportingCd());
		jsDSalesInv.setReportingNm(e.getReportingNm());
		jsDSalesInv.setAlternateTaxHint(e.getAlternateTaxHint());
		jsDSalesInv.setAlternateTaxCd(e.getAlternateTaxCd());
		jsDSalesInv.setSalesInvInvalid(e.getSalesInvInvalid());
		jsDSalesInv.setSalesInvInvalidMsg(e.getSalesInvInvalidMsg());
		jsDSalesInv.setVCustomerContractNo(e.getVCustomerContractNo());
		jsDSalesInv.setVValidFrom(e.getVValidFrom());
		jsDSalesInv.setVValidTo(e.getVValidTo());
		jsDSalesInv.setVCardNm(e.getVCardNm());
		jsDSalesInv.setVSalesPricelistId(e.getVSalesPricelistId());
		jsDSalesInv.setVItemConditionCd(e.getVItemConditionCd());
		jsDSalesInv.setVSalesCreditCd(e.getVSalesCreditCd());
		jsDSalesInv.setVCardNo(e.getVCardNo());
		jsDSalesInv.setVConditionCd(e.getVConditionCd());
		// The returned bean shares any Date and String references that e's getters handed out.
		return jsDSalesInv;
	}

	/**
	 * Overwrites every mapped field of this bean with e's values, including nulls, so no earlier
	 * value survives for a field e leaves empty. Because tenantNo, posCd and salesInvId are
	 * replaced too, getKey may return a different key afterwards. The Desc strings are left as
	 * they were, so they can describe the previous amounts until doubleToString runs again.
	 */
	public void setDSalesInvValues(DSalesInv e) {
		setTenantNo(e.getTenantNo());
		setPosCd(e.getPosCd());
		setSalesInvId(e.getSalesInvId());
		setDeleted(e.getDeleted());
		setFinalSalesInvId(e.getFinalSalesInvId());
		setCompanyNo(e.getCompanyNo());
		setDepartmentNo(e.getDepartmentNo());
		setBusinessunitNo(e.getBusinessunitNo());
		setMarketNo(e.getMarketNo());
		setSalesBusinessType(e.getSalesBusinessType());
		setSalesInvTs(e.getSalesInvTs());
		setSalesInvNo(e.getSalesInvNo());
		setSalesInvType(e.getSalesInvType());
		setCanceled(e.getCanceled());
		setCancelReason(e.getCancelReason());
		setBookingTs(e.getBookingTs());
		setBookingState(e.getBookingState());
		setArchivedTs(e.getArchivedTs());
		setArchived(e.getArchived());
		setPrinted(e.getPrinted());
		setCompanyNm(e.getCompanyNm());
		setBuNm1(e.getBuNm1());
		setBuNm2(e.getBuNm2());
		setBuStreet(e.getBuStreet());
		setBuCountryCd(e.getBuCountryCd());
		setBuPostalCd(e.getBuPostalCd());
		setBuCity(e.getBuCity());
		setBuEmail(e.getBuEmail());
		setBuPhone(e.getBuPhone());
		setBuWeb(e.getBuWeb());
		setBuTaxId(e.getBuTaxId());
		setBuEuTaxId(e.getBuEuTaxId());
		setBuIban(e.getBuIban());
		setBuBankAcctHolder(e.getBuBankAcctHolder());
		setBuBankNm(e.getBuBankNm());
		setBuBic(e.getBuBic());
		setBuLogoUrl(e.getBuLogoUrl());
		setBuNoteFormUrl(e.getBuNoteFormUrl());
		setBuNoteTxt(e.getBuNoteTxt());
		setCustomerNo(e.getCustomerNo());
		setCustomerSalutation(e.getCustomerSalutation());
		setCustomerTitle(e.getCustomerTitle());
		setCustomerFirstNm(e.getCustomerFirstNm());
		setCustomerContactNm(e.getCustomerContactNm());
		setCustomerStreet(e.getCustomerStreet());
		setCustomerCountryCd(e.getCustomerCountryCd());
		setCustomerPostalCd(e.getCustomerPostalCd());
		setCustomerCity(e.getCustomerCity());
		setCustomerContractNo(e.getCustomerContractNo());
		setCustomerContractNm(e.getCustomerContractNm());
		setCustomerGroupNo(e.getCustomerGroupNo());
		setCustomerGroupNm(e.getCustomerGroupNm());
		setCcConditionValidFrom(e.getCcConditionValidFrom());
		setCcConditionValidTo(e.getCcConditionValidTo());
		setCcConditionCardNo(e.getCcConditionCardNo());
		setCcConditionCardNm(e.getCcConditionCardNm());
		setCcConditionSalesPricelistId(e.getCcConditionSalesPricelistId());
		setCcConditionItemConditionCd(e.getCcConditionItemConditionCd());
		setCcConditionSalesCreditCd(e.getCcConditionSalesCreditCd());
		setCcConditionCd(e.getCcConditionCd());
		setCcCardUid(e.getCcCardUid());
		setSalesDlnId(e.getSalesDlnId());
		setPriceTs(e.getPriceTs());
		// These three numeric writes do not touch the Desc twins, which is why they can fall out
		// of step with the new values.
		setInvRebateRatePercent(e.getInvRebateRatePercent());
		setTotalNetPrice(e.getTotalNetPrice());
		setTotalGrossPrice(e.getTotalGrossPrice());
		setSalesCreditPoints(e.getSalesCreditPoints());
		setReportingCd(e.getReportingCd());
		setReportingNm(e.getReportingNm());
		setAlternateTaxHint(e.getAlternateTaxHint());
		setAlternateTaxCd(e.getAlternateTaxCd());
		setSalesInvInvalid(e.getSalesInvInvalid());
		setSalesInvInvalidMsg(e.getSalesInvInvalidMsg());
		setVCustomerContractNo(e.getVCustomerContractNo());
		setVValidFrom(e.getVValidFrom());
		setVValidTo(e.getVValidTo());
		setVCardNm(e.getVCardNm());
		setVSalesPricelistId(e.getVSalesPricelistId());
		setVItemConditionCd(e.getVItemConditionCd());
		setVSalesCreditCd(e.getVSalesCreditCd());
		setVCardNo(e.getVCardNo());
		setVConditionCd(e.getVConditionCd());
	}
	
	/**
	 * Builds a new DSalesInv from the current field values; this bean is not changed. Only the
	 * Double amounts are copied, never the Desc strings, so edits made to the text forms reach the
	 * result only if stringToDouble has been called first.
	 */
	public DSalesInv toDSalesInv() {
		DSalesInv e = new DSalesInv();
		e.setTenantNo(getTenantNo());
		e.setPosCd(getPosCd());
		e.setSalesInvId(getSalesInvId());
		e.setDeleted(getDeleted());
		e.setFinalSalesInvId(getFinalSalesInvId());
		e.setCompanyNo(getCompanyNo());
		e.setDepartmentNo(getDepartmentNo());
		e.setBusinessunitNo(getBusinessunitNo());
		e.setMarketNo(getMarketNo());
		e.setSalesBusinessType(getSalesBusinessType());
		e.setSalesInvTs(getSalesInvTs());
		e.setSalesInvNo(getSalesInvNo());
		e.setSalesInvType(getSalesInvType());
		e.setCanceled(getCanceled());
		e.setCancelReason(getCancelReason());
		e.setBookingTs(getBookingTs());
		e.setBookingState(getBookingState());
		e.setArchivedTs(getArchivedTs());
		e.setArchived(getArchived());
		e.setPrinted(getPrinted());
		e.setCompanyNm(getCompanyNm());
		e.setBuNm1(getBuNm1());
		e.setBuNm2(getBuNm2());
		e.setBuStreet(getBuStreet());
		e.setBuCountryCd(getBuCountryCd());
		e.setBuPostalCd(getBuPostalCd());
		e.setBuCity(getBuCity());
		e.setBuEmail(getBuEmail());
		e.setBuPhone(getBuPhone());
		e.setBuWeb(getBuWeb());
		e.setBuTaxId(getBuTaxId());
		e.setBuEuTaxId(getBuEuTaxId());
		e.setBuIban(getBuIban());
		e.setBuBankAcctHolder(getBuBankAcctHolder());
		e.setBuBankNm(getBuBankNm());
		e.setBuBic(getBuBic());
		e.setBuLogoUrl(getBuLogoUrl());
		e.setBuNoteFormUrl(getBuNoteFormUrl());
		e.setBuNoteTxt(getBuNoteTxt());
		e.setCustomerNo(getCustomerNo());
		e.setCustomerSalutation(getCustomerSalutation());
		e.setCustomerTitle(getCustomerTitle());
		e.setCustomerFirstNm(getCustomerFirstNm());
		e.setCustomerContactNm(getCustomerContactNm());
		e.setCustomerStreet(getCustomerStreet());
		e.setCustomerCountryCd(getCustomerCountryCd());
		e.setCustomerPostalCd(getCustomerPostalCd());
		e.setCustomerCity(getCustomerCity());
		e.setCustomerContractNo(getCustomerContractNo());
		e.setCustomerContractNm(getCustomerContractNm());
		e.setCustomerGroupNo(getCustomerGroupNo());
		e.setCustomerGroupNm(getCustomerGroupNm());
		e.setCcConditionValidFrom(getCcConditionValidFrom());
		e.setCcConditionValidTo(getCcConditionValidTo());
		e.setCcConditionCardNo(getCcConditionCardNo());
		e.setCcConditionCardNm(getCcConditionCardNm());
		e.setCcConditionSalesPricelistId(getCcConditionSalesPricelistId());
		e.setCcConditionItemConditionCd(getCcConditionItemConditionCd());
		e.setCcConditionSalesCreditCd(getCcConditionSalesCreditCd());
		e.setCcConditionCd(getCcConditionCd());
		e.setCcCardUid(getCcCardUid());
		e.setSalesDlnId(getSalesDlnId());
		e.setPriceTs(getPriceTs());
		// The DSalesInv receives the Double fields as they stand; a null amount is passed on as
		// null here, since the zero defaults apply only inside the conversion methods.
		e.setInvRebateRatePercent(getInvRebateRatePercent());
		e.setTotalNetPrice(getTotalNetPrice());
		e.setTotalGrossPrice(getTotalGrossPrice());
		e.setSalesCreditPoints(getSalesCreditPoints());
		e.setReportingCd(getReportingCd());
		e.setReportingNm(getReportingNm());
		e.setAlternateTaxHint(getAlternateTaxHint());
		e.setAlternateTaxCd(getAlternateTaxCd());
		e.setSalesInvInvalid(getSalesInvInvalid());
		e.setSalesInvInvalidMsg(getSalesInvInvalidMsg());
		e.setVCustomerContractNo(getVCustomerContractNo());
		e.setVValidFrom(getVValidFrom());
		e.setVValidTo(getVValidTo());
		e.setVCardNm(getVCardNm());
		e.setVSalesPricelistId(getVSalesPricelistId());
		e.setVItemConditionCd(getVItemConditionCd());
		e.setVSalesCreditCd(getVSalesCreditCd());
		e.setVCardNo(getVCardNo());
		e.setVConditionCd(getVConditionCd());
		// Any Date held by this bean is handed to the new object as the same reference returned by
		// the getter.
		return e;
	}


	/**
	 * Rewrites the three Desc strings from their Double twins, each through
	 * DoubleUtils.defaultIfNull with the literal "0,00" as the default argument. The Double fields
	 * themselves are not changed. Running it after toJsDSalesInv or setDSalesInvValues is what
	 * gives the Desc strings values matching the copied amounts.
	 */
	public void doubleToString() {
		// The default literal uses a comma between the digits, so the text produced for a missing
		// amount differs from Java's own Double.toString form.
		setInvRebateRatePercentDesc(DoubleUtils.defaultIfNull(getInvRebateRatePercent(), "0,00"));
		setTotalNetPriceDesc(DoubleUtils.defaultIfNull(getTotalNetPrice(), "0,00"));
		setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(getTotalGrossPrice(), "0,00"));
	}
	
	/**
	 * Reverse of doubleToString: each Double is replaced by the result of
	 * DoubleUtils.defaultIfNull on its Desc string, with 0.0 as the default argument. The checked
	 * ParseException is declared, so callers must handle or pass it on. The three steps run in
	 * order, so if one throws, the amounts before it are already replaced while the ones after it
	 * keep their earlier values.
	 */
	public void stringToDouble() throws ParseException {
		// Rate first, then net, then gross: a failure on the net text leaves the rate already
		// updated and the gross total untouched.
		setInvRebateRatePercent(DoubleUtils.defaultIfNull(getInvRebateRatePercentDesc(), 0.0));
		setTotalNetPrice(DoubleUtils.defaultIfNull(getTotalNetPriceDesc(), 0.0));
		setTotalGrossPrice(DoubleUtils.defaultIfNull(getTotalGrossPriceDesc(), 0.0));
	}
}
