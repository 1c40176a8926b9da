/*
 * Holds one sales invoice header as a flat, serializable bean and converts it to and from the
 * SalesInv bean. toJsSalesInv builds a new instance from a SalesInv, setSalesInvValues overwrites
 * an existing instance from one, and toSalesInv builds a SalesInv from this instance. All three
 * copy the same 102 fields and leave out the three Desc text fields. Those Desc fields stay in
 * step with their Double counterparts only through doubleToString and stringToDouble, so callers
 * must run the matching method around any conversion that should carry amounts. getKey joins
 * tenantNo, posCd and salesInvId into one string key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesInv;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

/**
 * Every field is a wrapper type or a String, so any of them can be null. No setter checks or
 * converts its argument. Getters and setters store and return the very objects they are given, so
 * a Date passed to a setter and later changed by the caller also changes this bean. The class has
 * no constructor of its own, so all fields start out null.
 */
public class GJSSalesInv implements Serializable {
	/**
	 * The explicit serialVersionUID keeps the stream class id fixed when fields are added or
	 * removed, so reading older serialized instances does not fail on the id check alone. A field
	 * whose type changes still breaks reading streams written before that change.
	 */
	private static final long serialVersionUID = 1L;

    /** sales header type (salesInvType): INVOICE */
    public final static int INVOICE = 1;

    /** sales header type (salesInvType): CREDIT_NOTE */
    public final static int CREDIT_NOTE = 2;
    
	/** sales header booking state (bookingState): UNPAID */
    public final static int BOOKING_STATE_UNPAID = 1;

    /** sales header booking state (bookingState): BOOKABLE */
    public final static int BOOKING_STATE_BOOKABLE = 2;

	/**
	 * tenantNo is the first segment of getKey. If it is null, the key starts with the text "null"
	 * rather than failing.
	 */
	private Integer tenantNo;
	/**
	 * posCd is inserted unchanged as the middle segment of getKey, between two semicolons.
	 */
	private String posCd;
	/**
	 * salesInvId is the last segment of getKey. Together with tenantNo and posCd it makes up the
	 * whole key, so changing any of the three changes what getKey returns.
	 */
	private Integer salesInvId;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer marketNo;
	private Integer salesBusinessType;
	private Date salesInvTs;
	private Integer salesInvNo;
	private String salesInvCd;
	/**
	 * salesInvType is an Integer. The INVOICE and CREDIT_NOTE constants give the values 1 and 2,
	 * but setSalesInvType accepts any Integer, null included, and nothing in this class compares
	 * the field with those constants.
	 */
	private Integer salesInvType;
	private Integer employeeNo;
	private String employeeNm;
	/**
	 * canceled is a Boolean wrapper, so it has three states. Unboxing a null value into a
	 * primitive boolean throws NullPointerException, so callers testing it in a condition must
	 * handle null first.
	 */
	private Boolean canceled;
	private String cancelReason;
	/**
	 * The canceledBy fields and the cancelFor fields point to another invoice by id, number and
	 * timestamp. Nothing in this class ties them to canceled or to each other, so callers must
	 * keep the groups consistent themselves.
	 */
	private Integer canceledBySalesInvId;
	private Integer canceledBySalesInvNo;
	private Date canceledBySalesInvTs;
	private Integer cancelForSalesInvId;
	private Integer cancelForSalesInvNo;
	private String cancelForSalesInvCd;
	private Date cancelForSalesInvTs;
	private Date bookingTs;
	/**
	 * bookingState is an Integer, like salesInvType. The BOOKING_STATE_UNPAID and
	 * BOOKING_STATE_BOOKABLE constants give 1 and 2, but no method here limits the field to those
	 * values or sets bookingTs along with it.
	 */
	private Integer bookingState;
	private Date archivedTs;
	/**
	 * archived and archivedTs are independent. Setting one does not set or clear the other, and
	 * all three conversions copy both exactly as they stand.
	 */
	private Boolean archived;
	private Boolean printed;
	private String companyNm;
	/**
	 * From buNm1 through buNoteTxt the values are plain text. They are copied unchanged by
	 * toJsSalesInv, setSalesInvValues and toSalesInv, and nothing here formats, trims or checks
	 * them.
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
	 * The customer fields are copied one by one in the same order as declared. A new customer
	 * field needs a line in each of the three conversion methods, or it is silently lost on
	 * conversion.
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
	 * The ccCondition group has the same shape as the v-prefixed group further down: a validity
	 * range, a card number and name, a price list id, and item condition, sales credit and
	 * condition codes. The bean keeps the two groups apart and copies each on its own, so changing
	 * one never updates the other.
	 */
	private Date ccConditionValidFrom;
	private Date ccConditionValidTo;
	private String ccConditionCardNo;
	private String ccConditionCardNm;
	private Integer ccConditionSalesPricelistId;
	private String ccConditionItemConditionCd;
	private String ccConditionSalesCreditCd;
	private String ccConditionCd;
	private String ccCardUid;
	private Integer salesDlnId;
	/**
	 * priceTs is written as java.util.Date, which is the same type as the imported Date used by
	 * the other timestamp fields.
	 */
	private java.util.Date priceTs;
	/**
	 * invRebateRatePercent is the numeric form of the rebate rate. Its text twin,
	 * invRebateRatePercentDesc, changes only when doubleToString or stringToDouble runs.
	 */
	private Double invRebateRatePercent;
	/**
	 * totalNetPrice is a Double whose text form lives in totalNetPriceDesc. Either one can change
	 * without the other until one of the two sync methods is called.
	 */
	private Double totalNetPrice;
	/**
	 * totalGrossPrice pairs with totalGrossPriceDesc in the same way as the net total does.
	 * Nothing here checks that gross is at least net.
	 */
	private Double totalGrossPrice;
	private Integer salesCreditPoints;
	private String reportingCd;
	private String reportingNm;
	private String alternateTaxHint;
	private String alternateTaxCd;
	/**
	 * revenueEuroct is a Long, while the per-tax fields below are Integer. Nothing in this class
	 * adds up the per-tax fields or compares them with this total.
	 */
	private Long revenueEuroct;
	/**
	 * encRevenueEuroct is a String carried next to revenueEuroct. No method here derives one from
	 * the other, so setting revenueEuroct leaves encRevenueEuroct unchanged.
	 */
	private String encRevenueEuroct;
	private Integer invRevenueTaxNEuroct;
	private Integer invRevenueTax2Euroct;
	private Integer invRevenueTax1Euroct;
	private Integer invRevenueTax0Euroct;
	private Integer invRevenueTaxDivEuroct;
	/**
	 * prevInvHash, certSerialHex, machineRd, invHash and jwsSignature are carried as plain
	 * strings. No method here computes, checks or links them. Each conversion copies them
	 * unchanged, so their meaning depends entirely on the code that fills them.
	 */
	private String prevInvHash;
	private String certSerialHex;
	private String machineRd;
	private String invHash;
	private String jwsSignature;
	/**
	 * aesKey is not transient, so Java serialization writes it along with every other field. Each
	 * of the three conversion methods also copies it.
	 */
	private String aesKey;
	private Boolean nextNoteIsStart;
	/**
	 * The v-prefixed fields match the ccCondition group one for one. They are declared, copied and
	 * exposed independently of that group.
	 */
	private Integer vCustomerContractNo;
	private Date vValidFrom;
	private Date vValidTo;
	private String vCardNm;
	private Integer vSalesPricelistId;
	private String vItemConditionCd;
	private String vSalesCreditCd;
	private String vCardNo;
	private String vConditionCd;
	/**
	 * The three Desc fields are the only fields that toJsSalesInv, setSalesInvValues and
	 * toSalesInv do not copy. doubleToString writes them and stringToDouble reads them.
	 */
	private String invRebateRatePercentDesc;
	private String totalNetPriceDesc;
	private String totalGrossPriceDesc;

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
	public Date getSalesInvTs() {
		return salesInvTs;
	}
	public void setSalesInvTs(Date salesInvTs) {
		this.salesInvTs = salesInvTs;
	}
	public Integer getSalesInvNo() {
		return salesInvNo;
	}
	public void setSalesInvNo(Integer salesInvNo) {
		this.salesInvNo = salesInvNo;
	}
	public String getSalesInvCd() {
		return salesInvCd;
	}
	public void setSalesInvCd(String salesInvCd) {
		this.salesInvCd = salesInvCd;
	}
	public Integer getSalesInvType() {
		return salesInvType;
	}
	public void setSalesInvType(Integer salesInvType) {
		this.salesInvType = salesInvType;
	}
	public Integer getEmployeeNo() {
		return employeeNo;
	}
	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}
	public String getEmployeeNm() {
		return employeeNm;
	}
	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}
	/**
	 * Returns the Boolean wrapper as stored, so the result can be null as well as true or false.
	 */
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
	public Integer getCanceledBySalesInvId() {
		return canceledBySalesInvId;
	}
	public void setCanceledBySalesInvId(Integer canceledBySalesInvId) {
		this.canceledBySalesInvId = canceledBySalesInvId;
	}
	public Integer getCanceledBySalesInvNo() {
		return canceledBySalesInvNo;
	}
	public void setCanceledBySalesInvNo(Integer canceledBySalesInvNo) {
		this.canceledBySalesInvNo = canceledBySalesInvNo;
	}
	public Date getCanceledBySalesInvTs() {
		return canceledBySalesInvTs;
	}
	public void setCanceledBySalesInvTs(Date canceledBySalesInvTs) {
		this.canceledBySalesInvTs = canceledBySalesInvTs;
	}
	public Integer getCancelForSalesInvId() {
		return cancelForSalesInvId;
	}
	public void setCancelForSalesInvId(Integer cancelForSalesInvId) {
		this.cancelForSalesInvId = cancelForSalesInvId;
	}
	public Integer getCancelForSalesInvNo() {
		return cancelForSalesInvNo;
	}
	public void setCancelForSalesInvNo(Integer cancelForSalesInvNo) {
		this.cancelForSalesInvNo = cancelForSalesInvNo;
	}
	public String getCancelForSalesInvCd() {
		return cancelForSalesInvCd;
	}
	public void setCancelForSalesInvCd(String cancelForSalesInvCd) {
		this.cancelForSalesInvCd = cancelForSalesInvCd;
	}
	public Date getCancelForSalesInvTs() {
		return cancelForSalesInvTs;
	}
	public void setCancelForSalesInvTs(Date cancelForSalesInvTs) {
		this.cancelForSalesInvTs = cancelForSalesInvTs;
	}
	public Date getBookingTs() {
		return bookingTs;
	}
	public void setBookingTs(Date bookingTs) {
		this.bookingTs = bookingTs;
	}
	/**
	 * Returns the stored Integer with no check against the booking state constants. It may be null
	 * or any other value.
	 */
	public Integer getBookingState() {
		return bookingState;
	}
	public void setBookingState(Integer bookingState) {
		this.bookingState = bookingState;
	}
	public Date getArchivedTs() {
		return archivedTs;
	}
	public void setArchivedTs(Date archivedTs) {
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
	public Date getCcConditionValidFrom() {
		return ccConditionValidFrom;
	}
	public void setCcConditionValidFrom(Date ccConditionValidFrom) {
		this.ccConditionValidFrom = ccConditionValidFrom;
	}
	public Date getCcConditionValidTo() {
		return ccConditionValidTo;
	}
	public void setCcConditionValidTo(Date ccConditionValidTo) {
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
	/**
	 * Returns the stored Date reference itself, so changing the returned object changes this
	 * bean's priceTs.
	 */
	public java.util.Date getPriceTs() {
		return priceTs;
	}
	public void setPriceTs(java.util.Date priceTs) {
		this.priceTs = priceTs;
	}
	public Double getInvRebateRatePercent() {
		return invRebateRatePercent;
	}
	public void setInvRebateRatePercent(Double invRebateRatePercent) {
		this.invRebateRatePercent = invRebateRatePercent;
	}
	
	/**
	 * Holds only what doubleToString or setInvRebateRatePercentDesc last stored. Changing
	 * invRebateRatePercent does not refresh it.
	 */
	public String getInvRebateRatePercentDesc() {
		return invRebateRatePercentDesc;
	}
	/**
	 * The parameter is named invRebateRatePercent, but the method writes only
	 * invRebateRatePercentDesc. The Double field is left untouched.
	 */
	public void setInvRebateRatePercentDesc(String invRebateRatePercent) {
		this.invRebateRatePercentDesc = invRebateRatePercent;
	}	
	public Double getTotalNetPrice() {
		return totalNetPrice;
	}
	public void setTotalNetPrice(Double totalNetPrice) {
		this.totalNetPrice = totalNetPrice;
	}
	public String getTotalNetPriceDesc() {
		return totalNetPriceDesc;
	}
	/**
	 * As with the rebate setter, the parameter is named after the Double field, but only
	 * totalNetPriceDesc is assigned.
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
	 * Writes only totalGrossPriceDesc. totalGrossPrice changes only when stringToDouble runs
	 * afterwards.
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
	/**
	 * Returns the Long as stored, so code that unboxes it into a long must handle null first.
	 */
	public Long getRevenueEuroct() {
		return revenueEuroct;
	}
	public void setRevenueEuroct(Long revenueEuroct) {
		this.revenueEuroct = revenueEuroct;
	}
	public String getEncRevenueEuroct() {
		return encRevenueEuroct;
	}
	public void setEncRevenueEuroct(String encRevenueEuroct) {
		this.encRevenueEuroct = encRevenueEuroct;
	}
	public Integer getInvRevenueTaxNEuroct() {
		return invRevenueTaxNEuroct;
	}
	public void setInvRevenueTaxNEuroct(Integer invRevenueTaxNEuroct) {
		this.invRevenueTaxNEuroct = invRevenueTaxNEuroct;
	}
	public Integer getInvRevenueTax2Euroct() {
		return invRevenueTax2Euroct;
	}
	public void setInvRevenueTax2Euroct(Integer invRevenueTax2Euroct) {
		this.invRevenueTax2Euroct = invRevenueTax2Euroct;
	}
	public Integer getInvRevenueTax1Euroct() {
		return invRevenueTax1Euroct;
	}
	public void setInvRevenueTax1Euroct(Integer invRevenueTax1Euroct) {
		this.invRevenueTax1Euroct = invRevenueTax1Euroct;
	}
	public Integer getInvRevenueTax0Euroct() {
		return invRevenueTax0Euroct;
	}
	public void setInvRevenueTax0Euroct(Integer invRevenueTax0Euroct) {
		this.invRevenueTax0Euroct = invRevenueTax0Euroct;
	}
	public Integer getInvRevenueTaxDivEuroct() {
		return invRevenueTaxDivEuroct;
	}
	public void setInvRevenueTaxDivEuroct(Integer invRevenueTaxDivEuroct) {
		this.invRevenueTaxDivEuroct = invRevenueTaxDivEuroct;
	}
	public String getPrevInvHash() {
		return prevInvHash;
	}
	public void setPrevInvHash(String prevInvHash) {
		this.prevInvHash = prevInvHash;
	}
	public String getCertSerialHex() {
		return certSerialHex;
	}
	public void setCertSerialHex(String certSerialHex) {
		this.certSerialHex = certSerialHex;
	}
	public String getMachineRd() {
		return machineRd;
	}
	public void setMachineRd(String machineRd) {
		this.machineRd = machineRd;
	}
	public String getInvHash() {
		return invHash;
	}
	public void setInvHash(String invHash) {
		this.invHash = invHash;
	}
	public String getJwsSignature() {
		return jwsSignature;
	}
	public void setJwsSignature(String jwsSignature) {
		this.jwsSignature = jwsSignature;
	}
	/**
	 * Returns the stored String reference. It is the same value that toSalesInv passes to the new
	 * SalesInv.
	 */
	public String getAesKey() {
		return aesKey;
	}
	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}
	public Boolean getNextNoteIsStart() {
		return nextNoteIsStart;
	}
	public void setNextNoteIsStart(Boolean nextNoteIsStart) {
		this.nextNoteIsStart = nextNoteIsStart;
	}
	/**
	 * Under the java.beans.Introspector naming rule, a name whose first two letters are capitals
	 * keeps its case. These accessors therefore expose the property VCustomerContractNo, not
	 * vCustomerContractNo, and the same holds for the other V accessors below.
	 */
	public Integer getVCustomerContractNo() {
		return vCustomerContractNo;
	}
	public void setVCustomerContractNo(Integer vCustomerContractNo) {
		this.vCustomerContractNo = vCustomerContractNo;
	}
	public Date getVValidFrom() {
		return vValidFrom;
	}
	public void setVValidFrom(Date vValidFrom) {
		this.vValidFrom = vValidFrom;
	}
	public Date getVValidTo() {
		return vValidTo;
	}
	public void setVValidTo(Date vValidTo) {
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
     * Erzeugt den Key (ein unique Key)
     * 
     * @return String
     */
    public String getKey() {

    	// Because retKey is a String, each += below is string concatenation. A null component is
    	// appended as the text "null" and does not throw.
    	String retKey = ""; //$NON-NLS-1$

    	// Worked example: tenantNo 3, posCd "K01" and salesInvId 1200 give "3;K01;1200". With
    	// salesInvId null the result is "3;K01;null".
    	retKey += getTenantNo();
    	retKey += ";" + getPosCd(); //$NON-NLS-1$
    	retKey += ";" + getSalesInvId(); //$NON-NLS-1$
    	
        // A new String is built on every call, so callers comparing keys must use equals, not ==.
        return retKey;
    }	
    
    /**
     * Static factory that returns a fresh instance. A null obj throws NullPointerException at the
     * first getter call, before any field is set. The Desc fields of the result stay null until
     * doubleToString is called on it.
     */
    public static GJSSalesInv toJsSalesInv(SalesInv obj){
    	GJSSalesInv newInv = new GJSSalesInv();
    	// Each setter only stores its argument, so the order of these calls has no effect on the
    	// result. It simply follows the field declarations, which makes a missing field easier to
    	// spot.
    	newInv.setTenantNo(obj.getTenantNo());
    	newInv.setPosCd(obj.getPosCd());
    	newInv.setSalesInvId(obj.getSalesInvId());
    	newInv.setCompanyNo(obj.getCompanyNo());
    	newInv.setDepartmentNo(obj.getDepartmentNo());
    	newInv.setBusinessunitNo(obj.getBusinessunitNo());
    	newInv.setMarketNo(obj.getMarketNo());
    	newInv.setSalesBusinessType(obj.getSalesBusinessType());
    	newInv.setSalesInvTs(obj.getSalesInvTs());
    	newInv.setSalesInvNo(obj.getSalesInvNo());
    	newInv.setSalesInvCd(obj.getSalesInvCd());
    	newInv.setSalesInvType(obj.getSalesInvType());
    	newInv.setEmployeeNo(obj.getEmployeeNo());
    	newInv.setEmployeeNm(obj.getEmployeeNm());
    	// The Boolean is copied by reference, so a null canceled in obj stays null here rather
    	// than becoming false.
    	newInv.setCanceled(obj.getCanceled());
    	newInv.setCancelReason(obj.getCancelReason());
    	newInv.setCanceledBySalesInvId(obj.getCanceledBySalesInvId());
    	newInv.setCanceledBySalesInvNo(obj.getCanceledBySalesInvNo());
    	newInv.setCanceledBySalesInvTs(obj.getCanceledBySalesInvTs());
    	newInv.setCancelForSalesInvId(obj.getCancelForSalesInvId());
    	newInv.setCancelForSalesInvNo(obj.getCancelForSalesInvNo());
    	newInv.setCancelForSalesInvCd(obj.getCancelForSalesInvCd());
    	newInv.setCancelForSalesInvTs(obj.getCancelForSalesInvTs());
    	newInv.setBookingTs(obj.getBookingTs());
    	newInv.setBookingState(obj.getBookingState());
    	newInv.setArchivedTs(obj.getArchivedTs());
    	newInv.setArchived(obj.getArchived());
    	newInv.setPrinted(obj.getPrinted());
    	newInv.setCompanyNm(obj.getCompanyNm());
    	newInv.setBuNm1(obj.getBuNm1());
    	newInv.setBuNm2(obj.getBuNm2());
    	newInv.setBuStreet(obj.getBuStreet());
    	newInv.setBuCountryCd(obj.getBuCountryCd());
    	newInv.setBuPostalCd(obj.getBuPostalCd());
    	newInv.setBuCity(obj.getBuCity());
    	newInv.setBuEmail(obj.getBuEmail());
    	newInv.setBuPhone(obj.getBuPhone());
    	newInv.setBuWeb(obj.getBuWeb());
    	newInv.setBuTaxId(obj.getBuTaxId());
    	newInv.setBuEuTaxId(obj.getBuEuTaxId());
    	newInv.setBuIban(obj.getBuIban());
    	newInv.setBuBankAcctHolder(obj.getBuBankAcctHolder());
    	newInv.setBuBankNm(obj.getBuBankNm());
    	newInv.setBuBic(obj.getBuBic());
    	newInv.setBuLogoUrl(obj.getBuLogoUrl());
    	newInv.setBuNoteFormUrl(obj.getBuNoteFormUrl());
    	newInv.setBuNoteTxt(obj.getBuNoteTxt());
    	newInv.setCustomerNo(obj.getCustomerNo());
    	newInv.setCustomerSalutation(obj.getCustomerSalutation());
    	newInv.setCustomerTitle(obj.getCustomerTitle());
    	newInv.setCustomerFirstNm(obj.getCustomerFirstNm());
    	newInv.setCustomerContactNm(obj.getCustomerContactNm());
    	newInv.setCustomerStreet(obj.getCustomerStreet());
    	newInv.setCustomerCountryCd(obj.getCustomerCountryCd());
    	newInv.setCustomerPostalCd(obj.getCustomerPostalCd());
    	newInv.setCustomerCity(obj.getCustomerCity());
    	newInv.setCustomerContractNo(obj.getCustomerContractNo());
    	newInv.setCustomerContractNm(obj.getCustomerContractNm());
    	newInv.setCustomerGroupNo(obj.getCustomerGroupNo());
    	newInv.setCustomerGroupNm(obj.getCustomerGroupNm());
    	newInv.setCcConditionValidFrom(obj.getCcConditionValidFrom());
    	newInv.setCcConditionValidTo(obj.getCcConditionValidTo());
    	newInv.setCcConditionCardNo(obj.getCcConditionCardNo());
    	newInv.setCcConditionCardNm(obj.getCcConditionCardNm());
    	newInv.setCcConditionSalesPricelistId(obj.getCcConditionSalesPricelistId());
    	newInv.setCcConditionItemConditionCd(obj.getCcConditionItemConditionCd());
    	newInv.setCcConditionSalesCreditCd(obj.getCcConditionSalesCreditCd());
    	newInv.setCcConditionCd(obj.getCcConditionCd());
    	newInv.setCcCardUid(obj.getCcCardUid());
    	newInv.setSalesDlnId(obj.getSalesDlnId());
    	newInv.setPriceTs(obj.getPriceTs());
    	// The three amounts arrive as Double values only. Their Desc counterparts on newInv are
    	// not filled here.
    	newInv.setInvRebateRatePercent(obj.getInvRebateRatePercent());
    	newInv.setTotalNetPrice(obj.getTotalNetPrice());
    	newInv.setTotalGrossPrice(obj.getTotalGrossPrice());
    	newInv.setSalesCreditPoints(obj.getSalesCreditPoints());
    	newInv.setReportingCd(obj.getReportingCd());
    	newInv.setReportingNm(obj.getReportingNm());
    	newInv.setAlternateTaxHint(obj.getAlternateTaxHint());
    	newInv.setAlternateTaxCd(obj.getAlternateTaxCd());
    	newInv.setRevenueEuroct(obj.getRevenueEuroct());
    	newInv.setEncRevenueEuroct(obj.getEncRevenueEuroct());
    	newInv.setInvRevenueTaxNEuroct(obj.getInvRevenueTaxNEuroct());
    	newInv.setInvRevenueTax2Euroct(obj.getInvRevenueTax2Euroct());
    	newInv.setInvRevenueTax1Euroct(obj.getInvRevenueTax1Euroct());
    	newInv.setInvRevenueTax0Euroct(obj.getInvRevenueTax0Euroct());
    	newInv.setInvRevenueTaxDivEuroct(obj.getInvRevenueTaxDivEuroct());
    	newInv.setPrevInvHash(obj.getPrevInvHash());
    	newInv.setCertSerialHex(obj.getCertSerialHex());
    	newInv.setMachineRd(obj.getMachineRd());
    	newInv.setInvHash(obj.getInvHash());
    	newInv.setJwsSignature(obj.getJwsSignature());
    	newInv.setAesKey(obj.getAesKey());
    	newInv.setNextNoteIsStart(obj.getNextNoteIsStart());
    	newInv.setVCustomerContractNo(obj.getVCustomerContractNo());
    	newInv.setVValidFrom(obj.getVValidFrom());
    	newInv.setVValidTo(obj.getVValidTo());
    	newInv.setVCardNm(obj.getVCardNm());
    	newInv.setVSalesPricelistId(obj.getVSalesPricelistId());
    	newInv.setVItemConditionCd(obj.getVItemConditionCd());
    	newInv.setVSalesCreditCd(obj.getVSalesCreditCd());
    	newInv.setVCardNo(obj.getVCardNo());
    	newInv.setVConditionCd(obj.getVConditionCd());
    	// Returns an instance that shares its Date objects with obj whenever obj's getters return
    	// their own stored references.
    	return newInv;
    }
    
    /**
     * Overwrites the 102 mapped fields of this instance in place, including with nulls from obj.
     * The Desc fields keep their old text, so they can describe the previous amounts until
     * doubleToString runs again. A null obj throws at the first line, before any field changes.
     */
    public void setSalesInvValues(SalesInv obj){
    	this.setTenantNo(obj.getTenantNo());
    	this.setPosCd(obj.getPosCd());
    	// This overwrites salesInvId, and tenantNo and posCd just above, so getKey can return a
    	// different key afterwards. An instance stored in a map under its old key is then filed
    	// under a stale key.
    	this.setSalesInvId(obj.getSalesInvId());
    	this.setCompanyNo(obj.getCompanyNo());
    	this.setDepartmentNo(obj.getDepartmentNo());
    	this.setBusinessunitNo(obj.getBusinessunitNo());
    	this.setMarketNo(obj.getMarketNo());
    	this.setSalesBusinessType(obj.getSalesBusinessType());
    	this.setSalesInvTs(obj.getSalesInvTs());
    	this.setSalesInvNo(obj.getSalesInvNo());
    	this.setSalesInvCd(obj.getSalesInvCd());
    	this.setSalesInvType(obj.getSalesInvType());
    	this.setEmployeeNo(obj.getEmployeeNo());
    	this.setEmployeeNm(obj.getEmployeeNm());
    	this.setCanceled(obj.getCanceled());
    	this.setCancelReason(obj.getCancelReason());
    	this.setCanceledBySalesInvId(obj.getCanceledBySalesInvId());
    	this.setCanceledBySalesInvNo(obj.getCanceledBySalesInvNo());
    	this.setCanceledBySalesInvTs(obj.getCanceledBySalesInvTs());
    	this.setCancelForSalesInvId(obj.getCancelForSalesInvId());
    	this.setCancelForSalesInvNo(obj.getCancelForSalesInvNo());
    	this.setCancelForSalesInvCd(obj.getCancelForSalesInvCd());
    	this.setCancelForSalesInvTs(obj.getCancelForSalesInvTs());
    	this.setBookingTs(obj.getBookingTs());
    	this.setBookingState(obj.getBookingState());
    	this.setArchivedTs(obj.getArchivedTs());
    	this.setArchived(obj.getArchived());
    	this.setPrinted(obj.getPrinted());
    	this.setCompanyNm(obj.getCompanyNm());
    	this.setBuNm1(obj.getBuNm1());
    	this.setBuNm2(obj.getBuNm2());
    	this.setBuStreet(obj.getBuStreet());
    	this.setBuCountryCd(obj.getBuCountryCd());
    	this.setBuPostalCd(obj.getBuPostalCd());
    	this.setBuCity(obj.getBuCity());
    	this.setBuEmail(obj.getBuEmail());
    	this.setBuPhone(obj.getBuPhone());
    	this.setBuWeb(obj.getBuWeb());
    	this.setBuTaxId(obj.getBuTaxId());
    	this.setBuEuTaxId(obj.getBuEuTaxId());
    	this.setBuIban(obj.getBuIban());
    	this.setBuBankAcctHolder(obj.getBuBankAcctHolder());
    	this.setBuBankNm(obj.getBuBankNm());
    	this.setBuBic(obj.getBuBic());
    	this.setBuLogoUrl(obj.getBuLogoUrl());
    	this.setBuNoteFormUrl(obj.getBuNoteFormUrl());
    	this.setBuNoteTxt(obj.getBuNoteTxt());
    	this.setCustomerNo(obj.getCustomerNo());
    	this.setCustomerSalutation(obj.getCustomerSalutation());
    	this.setCustomerTitle(obj.getCustomerTitle());
    	this.setCustomerFirstNm(obj.getCustomerFirstNm());
    	this.setCustomerContactNm(obj.getCustomerContactNm());
    	this.setCustomerStreet(obj.getCustomerStreet());
    	this.setCustomerCountryCd(obj.getCustomerCountryCd());
    	this.setCustomerPostalCd(obj.getCustomerPostalCd());
    	this.setCustomerCity(obj.getCustomerCity());
    	this.setCustomerContractNo(obj.getCustomerContractNo());
    	this.setCustomerContractNm(obj.getCustomerContractNm());
    	this.setCustomerGroupNo(obj.getCustomerGroupNo());
    	this.setCustomerGroupNm(obj.getCustomerGroupNm());
    	this.setCcConditionValidFrom(obj.getCcConditionValidFrom());
    	this.setCcConditionValidTo(obj.getCcConditionValidTo());
    	this.setCcConditionCardNo(obj.getCcConditionCardNo());
    	this.setCcConditionCardNm(obj.getCcConditionCardNm());
    	this.setCcConditionSalesPricelistId(obj.getCcConditionSalesPricelistId());
    	this.setCcConditionItemConditionCd(obj.getCcConditionItemConditionCd());
    	this.setCcConditionSalesCreditCd(obj.getCcConditionSalesCreditCd());
    	this.setCcConditionCd(obj.getCcConditionCd());
    	this.setCcCardUid(obj.getCcCardUid());
    	this.setSalesDlnId(obj.getSalesDlnId());
    	this.setPriceTs(obj.getPriceTs());
    	// The amounts are replaced while the Desc strings are not. Calling stringToDouble at this
    	// point would bring the old text back over the new numbers.
    	this.setInvRebateRatePercent(obj.getInvRebateRatePercent());
    	this.setTotalNetPrice(obj.getTotalNetPrice());
    	this.setTotalGrossPrice(obj.getTotalGrossPrice());
    	this.setSalesCreditPoints(obj.getSalesCreditPoints());
    	this.setReportingCd(obj.getReportingCd());
    	this.setReportingNm(obj.getReportingNm());
    	this.setAlternateTaxHint(obj.getAlternateTaxHint());
    	this.setAlternateTaxCd(obj.getAlternateTaxCd());
    	this.setRevenueEuroct(obj.getRevenueEuroct());
    	this.setEncRevenueEuroct(obj.getEncRevenueEuroct());
    	this.setInvRevenueTaxNEuroct(obj.getInvRevenueTaxNEuroct());
    	this.setInvRevenueTax2Euroct(obj.getInvRevenueTax2Euroct());
    	this.setInvRevenueTax1Euroct(obj.getInvRevenueTax1Euroct());
    	this.setInvRevenueTax0Euroct(obj.getInvRevenueTax0Euroct());
    	this.setInvRevenueTaxDivEuroct(obj.getInvRevenueTaxDivEuroct());
    	this.setPrevInvHash(obj.getPrevInvHash());
    	this.setCertSerialHex(obj.getCertSerialHex());
    	this.setMachineRd(obj.getMachineRd());
    	this.setInvHash(obj.getInvHash());
    	this.setJwsSignature(obj.getJwsSignature());
    	this.setAesKey(obj.getAesKey());
    	this.setNextNoteIsStart(obj.getNextNoteIsStart());
    	this.setVCustomerContractNo(obj.getVCustomerContractNo());
    	this.setVValidFrom(obj.getVValidFrom());
    	this.setVValidTo(obj.getVValidTo());
    	this.setVCardNm(obj.getVCardNm());
    	this.setVSalesPricelistId(obj.getVSalesPricelistId());
    	this.setVItemConditionCd(obj.getVItemConditionCd());
    	this.setVSalesCreditCd(obj.getVSalesCreditCd());
    	this.setVCardNo(obj.getVCardNo());
    	this.setVConditionCd(obj.getVConditionCd());
    }
    
    /**
     * Builds a new SalesInv through its no-argument constructor and copies the same 102 fields.
     * Desc text is never read, so text edits reach the SalesInv only if stringToDouble runs first.
     */
    public SalesInv toSalesInv() {
    	SalesInv newObj = new SalesInv();
    	newObj.setTenantNo(this.getTenantNo());
    	newObj.setPosCd(this.getPosCd());
    	newObj.setSalesInvId(this.getSalesInvId());
    	newObj.setCompanyNo(this.getCompanyNo());
    	newObj.setDepartmentNo(this.getDepartmentNo());
    	newObj.setBusinessunitNo(this.getBusinessunitNo());
    	newObj.setMarketNo(this.getMarketNo());
    	newObj.setSalesBusinessType(this.getSalesBusinessType());
    	newObj.setSalesInvTs(this.getSalesInvTs());
    	newObj.setSalesInvNo(this.getSalesInvNo());
    	newObj.setSalesInvCd(this.getSalesInvCd());
    	newObj.setSalesInvType(this.getSalesInvType());
    	newObj.setEmployeeNo(this.getEmployeeNo());
    	newObj.setEmployeeNm(this.getEmployeeNm());
    	newObj.setCanceled(this.getCanceled());
    	newObj.setCancelReason(this.getCancelReason());
    	newObj.setCanceledBySalesInvId(this.getCanceledBySalesInvId());
    	newObj.setCanceledBySalesInvNo(this.getCanceledBySalesInvNo());
    	newObj.setCanceledBySalesInvTs(this.getCanceledBySalesInvTs());
    	newObj.setCancelForSalesInvId(this.getCancelForSalesInvId());
    	newObj.setCancelForSalesInvNo(this.getCancelForSalesInvNo());
    	newObj.setCancelForSalesInvCd(this.getCancelForSalesInvCd());
    	newObj.setCancelForSalesInvTs(this.getCancelForSalesInvTs());
    	newObj.setBookingTs(this.getBookingTs());
    	newObj.setBookingState(this.getBookingState());
    	newObj.setArchivedTs(this.getArchivedTs());
    	newObj.setArchived(this.getArchived());
    	newObj.setPrinted(this.getPrinted());
    	newObj.setCompanyNm(this.getCompanyNm());
    	newObj.setBuNm1(this.getBuNm1());
    	newObj.setBuNm2(this.getBuNm2());
    	newObj.setBuStreet(this.getBuStreet());
    	newObj.setBuCountryCd(this.getBuCountryCd());
    	newObj.setBuPostalCd(this.getBuPostalCd());
    	newObj.setBuCity(this.getBuCity());
    	newObj.setBuEmail(this.getBuEmail());
    	newObj.setBuPhone(this.getBuPhone());
    	newObj.setBuWeb(this.getBuWeb());
    	newObj.setBuTaxId(this.getBuTaxId());
    	newObj.setBuEuTaxId(this.getBuEuTaxId());
    	newObj.setBuIban(this.getBuIban());
    	newObj.setBuBankAcctHolder(this.getBuBankAcctHolder());
    	newObj.setBuBankNm(this.getBuBankNm());
    	newObj.setBuBic(this.getBuBic());
    	newObj.setBuLogoUrl(this.getBuLogoUrl());
    	newObj.setBuNoteFormUrl(this.getBuNoteFormUrl());
    	newObj.setBuNoteTxt(this.getBuNoteTxt());
    	newObj.setCustomerNo(this.getCustomerNo());
    	newObj.setCustomerSalutation(this.getCustomerSalutation());
    	newObj.setCustomerTitle(this.getCustomerTitle());
    	newObj.setCustomerFirstNm(this.getCustomerFirstNm());
    	newObj.setCustomerContactNm(this.getCustomerContactNm());
    	newObj.setCustomerStreet(this.getCustomerStreet());
    	newObj.setCustomerCountryCd(this.getCustomerCountryCd());
    	newObj.setCustomerPostalCd(this.getCustomerPostalCd());
    	newObj.setCustomerCity(this.getCustomerCity());
    	newObj.setCustomerContractNo(this.getCustomerContractNo());
    	newObj.setCustomerContractNm(this.getCustomerContractNm());
    	newObj.setCustomerGroupNo(this.getCustomerGroupNo());
    	newObj.setCustomerGroupNm(this.getCustomerGroupNm());
    	newObj.setCcConditionValidFrom(this.getCcConditionValidFrom());
    	newObj.setCcConditionValidTo(this.getCcConditionValidTo());
    	newObj.setCcConditionCardNo(this.getCcConditionCardNo());
    	newObj.setCcConditionCardNm(this.getCcConditionCardNm());
    	newObj.setCcConditionSalesPricelistId(this.getCcConditionSalesPricelistId());
    	newObj.setCcConditionItemConditionCd(this.getCcConditionItemConditionCd());
    	newObj.setCcConditionSalesCreditCd(this.getCcConditionSalesCreditCd());
    	newObj.setCcConditionCd(this.getCcConditionCd());
    	newObj.setCcCardUid(this.getCcCardUid());
    	newObj.setSalesDlnId(this.getSalesDlnId());
    	newObj.setPriceTs(this.getPriceTs());
    	// Only the Double amounts are passed on here. A value typed into a Desc field is lost
    	// unless stringToDouble has already copied it into these fields.
    	newObj.setInvRebateRatePercent(this.getInvRebateRatePercent());
    	newObj.setTotalNetPrice(this.getTotalNetPrice());
    	newObj.setTotalGrossPrice(this.getTotalGrossPrice());
    	newObj.setSalesCreditPoints(this.getSalesCreditPoints());
    	newObj.setReportingCd(this.getReportingCd());
    	newObj.setReportingNm(this.getReportingNm());
    	newObj.setAlternateTaxHint(this.getAlternateTaxHint());
    	newObj.setAlternateTaxCd(this.getAlternateTaxCd());
    	newObj.setRevenueEuroct(this.getRevenueEuroct());
    	newObj.setEncRevenueEuroct(this.getEncRevenueEuroct());
    	newObj.setInvRevenueTaxNEuroct(this.getInvRevenueTaxNEuroct());
    	newObj.setInvRevenueTax2Euroct(this.getInvRevenueTax2Euroct());
    	newObj.setInvRevenueTax1Euroct(this.getInvRevenueTax1Euroct());
    	newObj.setInvRevenueTax0Euroct(this.getInvRevenueTax0Euroct());
    	newObj.setInvRevenueTaxDivEuroct(this.getInvRevenueTaxDivEuroct());
    	newObj.setPrevInvHash(this.getPrevInvHash());
    	newObj.setCertSerialHex(this.getCertSerialHex());
    	newObj.setMachineRd(this.getMachineRd());
    	newObj.setInvHash(this.getInvHash());
    	newObj.setJwsSignature(this.getJwsSignature());
    	newObj.setAesKey(this.getAesKey());
    	newObj.setNextNoteIsStart(this.getNextNoteIsStart());
    	newObj.setVCustomerContractNo(this.getVCustomerContractNo());
    	newObj.setVValidFrom(this.getVValidFrom());
    	newObj.setVValidTo(this.getVValidTo());
    	newObj.setVCardNm(this.getVCardNm());
    	newObj.setVSalesPricelistId(this.getVSalesPricelistId());
    	newObj.setVItemConditionCd(this.getVItemConditionCd());
    	newObj.setVSalesCreditCd(this.getVSalesCreditCd());
    	newObj.setVCardNo(this.getVCardNo());
    	newObj.setVConditionCd(this.getVConditionCd());
    	// The returned object is new, but its Date, String and wrapper values are the same
    	// references held by this bean.
    	return newObj;
    }
	
	/**
	 * Each call passes one Double field and the text "0,00" to DoubleUtils.defaultIfNull, then
	 * stores the returned String in the matching Desc field. The Double fields themselves are not
	 * changed.
	 */
	public void doubleToString () {
		// The literal "0,00" uses a comma as its decimal mark, unlike Java's Double.toString,
		// which uses a point.
		this.setInvRebateRatePercentDesc(DoubleUtils.defaultIfNull(this.getInvRebateRatePercent(), "0,00"));
		this.setTotalNetPriceDesc(DoubleUtils.defaultIfNull(this.getTotalNetPrice(), "0,00"));
		this.setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(this.getTotalGrossPrice(), "0,00"));
	}

	/**
	 * Each call passes one Desc string and a boxed 0.0 to the String overload of
	 * DoubleUtils.defaultIfNull, which is where the declared ParseException can come from. The
	 * statements run in order, so if the net total fails to parse, invRebateRatePercent has
	 * already been overwritten while both totals keep their earlier values.
	 */
	public void stringToDouble () throws ParseException {
		// Double.valueOf(0.0) passes a Double object as the second argument, so the call resolves
		// to the defaultIfNull overload whose result can be stored through the Double setter.
		setInvRebateRatePercent(DoubleUtils.defaultIfNull(getInvRebateRatePercentDesc(), Double.valueOf(0.0)));
		setTotalNetPrice(DoubleUtils.defaultIfNull(getTotalNetPriceDesc(), Double.valueOf(0.0)));
		// Runs last, so a ParseException from either earlier line leaves totalGrossPrice
		// unchanged.
		setTotalGrossPrice(DoubleUtils.defaultIfNull(getTotalGrossPriceDesc(), Double.valueOf(0.0)));
	}
}
