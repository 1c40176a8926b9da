/*
 * Holds one row of sales invoice data as a mutable bean built on TRow, with each value kept in its
 * own boxed, String or Date field behind a plain getter and setter. Other code fills a row through
 * the setters. It then uses isEqual to compare every field with another row, copy to move every
 * field from one row into another, and getKey to build a row identity from the tenant number, POS
 * code and invoice id only. The fields are the only shared state, and no method needs another to
 * be called first, but getKey gives a meaningful key only once those three fields are set.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * Extends TRow, which supplies the inherited getKeyMember used by getKey and the clone behaviour
 * that clone delegates to. Every instance field is a reference type, so each starts as null until
 * its setter runs. None of the setters validates, converts or defaults anything, so any
 * consistency between related fields must be kept by the callers.
 */
public class SalesInv extends TRow {

   /**
    * Fixed version id for Java serialization. If a changed class must still read older serialized
    * rows, keep this number; if the class layout changes incompatibly, changing it makes old
    * streams fail fast rather than load with wrong values.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Plain int code with no enum behind it. Its value 1 is the same as BOOKING_STATE_UNPAID, so a
    * bare int cannot show which constant set it came from; keep each set to its own field.
    */
   public static final int INVOICE = 1;

   /**
    * Value 2, the same as BOOKING_STATE_BOOKABLE. Nothing in this class checks salesInvType
    * against INVOICE or CREDIT_NOTE, so a caller can store any Integer, including null.
    */
   public static final int CREDIT_NOTE = 2;

   /**
    * Booking state codes are plain ints as well. setBookingState accepts any Integer, so values
    * other than 1 and 2 can be stored without error.
    */
   public static final int BOOKING_STATE_UNPAID = 1;

   /**
    * Value 2 for the second booking state code; comparisons against bookingState must unbox the
    * Integer, so a null bookingState throws NullPointerException in an expression such as
    * bookingState == BOOKING_STATE_BOOKABLE.
    */
   public static final int BOOKING_STATE_BOOKABLE = 2;

   /**
    * One of the three fields that getKey joins into the row key, together with posCd and
    * salesInvId; changing any of them changes the key, so a row stored under its old key will not
    * be found under the new one.
    */
   private java.lang.Integer tenantNo;

   /**
    * Second key member, placed between tenantNo and salesInvId in getKey. Being a String, its text
    * goes into the key through getKeyMember exactly as the other members do.
    */
   private java.lang.String posCd;

   /**
    * Third and last key member. Two rows with the same tenantNo and posCd but different salesInvId
    * values produce different keys.
    */
   private java.lang.Integer salesInvId;

   private java.lang.Integer companyNo;

   private java.lang.Integer departmentNo;

   private java.lang.Integer businessunitNo;

   private java.lang.Integer marketNo;

   private java.lang.Integer salesBusinessType;

   private java.util.Date salesInvTs;

   private java.lang.Integer salesInvNo;

   private java.lang.String salesInvCd;

   private java.lang.Integer salesInvType;

   private java.lang.Integer employeeNo;

   private java.lang.String employeeNm;

   /**
    * Boxed Boolean, so it has three states: null, TRUE and FALSE. Setting it does not fill any of
    * the canceledBy or cancelFor fields below; those are separate values that callers must keep
    * consistent themselves.
    */
   private java.lang.Boolean canceled;

   private java.lang.String cancelReason;

   /**
    * The canceledBy group and the cancelFor group below are independent fields with no cross-check
    * here. For example, setCanceledBySalesInvId(7) leaves canceledBySalesInvNo and
    * canceledBySalesInvTs unchanged.
    */
   private java.lang.Integer canceledBySalesInvId;

   private java.lang.Integer canceledBySalesInvNo;

   private java.util.Date canceledBySalesInvTs;

   private java.lang.Integer cancelForSalesInvId;

   private java.lang.Integer cancelForSalesInvNo;

   private java.lang.String cancelForSalesInvCd;

   private java.util.Date cancelForSalesInvTs;

   /**
    * bookingTs and bookingState are not linked in code: setting one does not set or clear the
    * other.
    */
   private java.util.Date bookingTs;

   private java.lang.Integer bookingState;

   /**
    * archivedTs and the archived flag are likewise independent; setArchived(Boolean.TRUE) leaves
    * archivedTs as it was, including null.
    */
   private java.util.Date archivedTs;

   private java.lang.Boolean archived;

   private java.lang.Boolean printed;

   private java.lang.String companyNm;

   private java.lang.String buNm1;

   private java.lang.String buNm2;

   private java.lang.String buStreet;

   private java.lang.String buCountryCd;

   private java.lang.String buPostalCd;

   private java.lang.String buCity;

   private java.lang.String buEmail;

   private java.lang.String buPhone;

   private java.lang.String buWeb;

   private java.lang.String buTaxId;

   private java.lang.String buEuTaxId;

   private java.lang.String buIban;

   private java.lang.String buBankAcctHolder;

   private java.lang.String buBankNm;

   private java.lang.String buBic;

   private java.lang.String buLogoUrl;

   private java.lang.String buNoteFormUrl;

   private java.lang.String buNoteTxt;

   private java.lang.Integer customerNo;

   private java.lang.String customerSalutation;

   private java.lang.String customerTitle;

   private java.lang.String customerFirstNm;

   private java.lang.String customerContactNm;

   private java.lang.String customerStreet;

   private java.lang.String customerCountryCd;

   private java.lang.String customerPostalCd;

   private java.lang.String customerCity;

   private java.lang.Integer customerContractNo;

   private java.lang.String customerContractNm;

   private java.lang.Integer customerGroupNo;

   private java.lang.String customerGroupNm;

   /**
    * ccConditionValidFrom and ccConditionValidTo are stored as given, with no check that the start
    * lies before the end; a row can hold a start date later than its end date.
    */
   private java.util.Date ccConditionValidFrom;

   private java.util.Date ccConditionValidTo;

   private java.lang.String ccConditionCardNo;

   private java.lang.String ccConditionCardNm;

   private java.lang.Integer ccConditionSalesPricelistId;

   private java.lang.String ccConditionItemConditionCd;

   private java.lang.String ccConditionSalesCreditCd;

   private java.lang.String ccConditionCd;

   private java.lang.String ccCardUid;

   private java.lang.Integer salesDlnId;

   private java.util.Date priceTs;

   /**
    * Double with no range check, so a value such as 150.0 or -5.0 is accepted. Changing it does
    * not recompute totalNetPrice or totalGrossPrice.
    */
   private java.lang.Double invRebateRatePercent;

   /**
    * Binary floating point, unlike the whole-number revenue fields further down; a sum such as 0.1
    * + 0.2 yields 0.30000000000000004, not exactly 0.3. Net and gross totals are not derived from
    * each other here.
    */
   private java.lang.Double totalNetPrice;

   private java.lang.Double totalGrossPrice;

   private java.lang.Integer salesCreditPoints;

   private java.lang.String reportingCd;

   private java.lang.String reportingNm;

   private java.lang.String alternateTaxHint;

   private java.lang.String alternateTaxCd;

   /**
    * Long, while the five invRevenueTax fields are Integer. An Integer holds at most 2147483647, a
    * Long at most 9223372036854775807, so values that fit in revenueEuroct may not fit in the tax
    * fields.
    */
   private java.lang.Long revenueEuroct;

   /**
    * A separate String with no conversion to or from revenueEuroct in this class; setting either
    * one leaves the other unchanged.
    */
   private java.lang.String encRevenueEuroct;

   private java.lang.Integer invRevenueTaxNEuroct;

   private java.lang.Integer invRevenueTax2Euroct;

   private java.lang.Integer invRevenueTax1Euroct;

   private java.lang.Integer invRevenueTax0Euroct;

   private java.lang.Integer invRevenueTaxDivEuroct;

   /**
    * prevInvHash and invHash are plain Strings; nothing here computes, checks or links them, so
    * any chaining between rows must be done by callers.
    */
   private java.lang.String prevInvHash;

   private java.lang.String certSerialHex;

   private java.lang.String machineRd;

   private java.lang.String invHash;

   private java.lang.String jwsSignature;

   /**
    * Treated like every other field: copied by copy, compared by isEqual, and returned as the
    * stored String by its getter.
    */
   private java.lang.String aesKey;

   private Boolean nextNoteIsStart;

   /**
    * The fields prefixed with v mirror several cc-prefixed fields by name, but no code here copies
    * values between the two groups; each group is set and read independently.
    */
   private java.lang.Integer vCustomerContractNo;

   private java.util.Date vValidFrom;

   private java.util.Date vValidTo;

   private java.lang.String vCardNm;

   private java.lang.Integer vSalesPricelistId;

   private java.lang.String vItemConditionCd;

   private java.lang.String vSalesCreditCd;

   private java.lang.String vCardNo;

   private java.lang.String vConditionCd;

   /**
    * Getters return the stored reference and setters store the given reference unchanged; no
    * accessor validates, trims or defaults its value.
    */
   public java.lang.Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(java.lang.Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public java.lang.String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(java.lang.String posCd) {
      this.posCd = posCd;
   }

   public java.lang.Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(java.lang.Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public java.lang.Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(java.lang.Integer companyNo) {
      this.companyNo = companyNo;
   }

   public java.lang.Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(java.lang.Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public java.lang.Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(java.lang.Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   public java.lang.Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(java.lang.Integer marketNo) {
      this.marketNo = marketNo;
   }

   public java.lang.Integer getSalesBusinessType() {
      return this.salesBusinessType;
   }

   public void setSalesBusinessType(java.lang.Integer salesBusinessType) {
      this.salesBusinessType = salesBusinessType;
   }

   /**
    * Returns the Date object held by this row, not a copy. A caller that calls setTime on it
    * changes this row, and also any row that shares the same Date after copy.
    */
   public java.util.Date getSalesInvTs() {
      return this.salesInvTs;
   }

   /**
    * Stores the given Date reference itself, so later changes the caller makes to that Date object
    * show up in this row.
    */
   public void setSalesInvTs(java.util.Date salesInvTs) {
      this.salesInvTs = salesInvTs;
   }

   public java.lang.Integer getSalesInvNo() {
      return this.salesInvNo;
   }

   public void setSalesInvNo(java.lang.Integer salesInvNo) {
      this.salesInvNo = salesInvNo;
   }

   public java.lang.String getSalesInvCd() {
      return this.salesInvCd;
   }

   public void setSalesInvCd(java.lang.String salesInvCd) {
      this.salesInvCd = salesInvCd;
   }

   public java.lang.Integer getSalesInvType() {
      return this.salesInvType;
   }

   public void setSalesInvType(java.lang.Integer salesInvType) {
      this.salesInvType = salesInvType;
   }

   public java.lang.Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(java.lang.Integer employeeNo) {
      this.employeeNo = employeeNo;
   }

   public java.lang.String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(java.lang.String employeeNm) {
      this.employeeNm = employeeNm;
   }

   /**
    * May return null when the flag was never set. Using the result directly as a condition, as in
    * if (row.getCanceled()), unboxes it and throws NullPointerException in that case.
    */
   public java.lang.Boolean getCanceled() {
      return this.canceled;
   }

   public void setCanceled(java.lang.Boolean canceled) {
      this.canceled = canceled;
   }

   public java.lang.String getCancelReason() {
      return this.cancelReason;
   }

   public void setCancelReason(java.lang.String cancelReason) {
      this.cancelReason = cancelReason;
   }

   public java.lang.Integer getCanceledBySalesInvId() {
      return this.canceledBySalesInvId;
   }

   public void setCanceledBySalesInvId(java.lang.Integer canceledBySalesInvId) {
      this.canceledBySalesInvId = canceledBySalesInvId;
   }

   public java.lang.Integer getCanceledBySalesInvNo() {
      return this.canceledBySalesInvNo;
   }

   public void setCanceledBySalesInvNo(java.lang.Integer canceledBySalesInvNo) {
      this.canceledBySalesInvNo = canceledBySalesInvNo;
   }

   public java.util.Date getCanceledBySalesInvTs() {
      return this.canceledBySalesInvTs;
   }

   public void setCanceledBySalesInvTs(java.util.Date canceledBySalesInvTs) {
      this.canceledBySalesInvTs = canceledBySalesInvTs;
   }

   public java.lang.Integer getCancelForSalesInvId() {
      return this.cancelForSalesInvId;
   }

   public void setCancelForSalesInvId(java.lang.Integer cancelForSalesInvId) {
      this.cancelForSalesInvId = cancelForSalesInvId;
   }

   public java.lang.Integer getCancelForSalesInvNo() {
      return this.cancelForSalesInvNo;
   }

   public void setCancelForSalesInvNo(java.lang.Integer cancelForSalesInvNo) {
      this.cancelForSalesInvNo = cancelForSalesInvNo;
   }

   public java.lang.String getCancelForSalesInvCd() {
      return this.cancelForSalesInvCd;
   }

   public void setCancelForSalesInvCd(java.lang.String cancelForSalesInvCd) {
      this.cancelForSalesInvCd = cancelForSalesInvCd;
   }

   public java.util.Date getCancelForSalesInvTs() {
      return this.cancelForSalesInvTs;
   }

   public void setCancelForSalesInvTs(java.util.Date cancelForSalesInvTs) {
      this.cancelForSalesInvTs = cancelForSalesInvTs;
   }

   public java.util.Date getBookingTs() {
      return this.bookingTs;
   }

   public void setBookingTs(java.util.Date bookingTs) {
      this.bookingTs = bookingTs;
   }

   public java.lang.Integer getBookingState() {
      return this.bookingState;
   }

   /**
    * Accepts any Integer, including null and values other than BOOKING_STATE_UNPAID and
    * BOOKING_STATE_BOOKABLE.
    */
   public void setBookingState(java.lang.Integer bookingState) {
      this.bookingState = bookingState;
   }

   public java.util.Date getArchivedTs() {
      return this.archivedTs;
   }

   public void setArchivedTs(java.util.Date archivedTs) {
      this.archivedTs = archivedTs;
   }

   public java.lang.Boolean getArchived() {
      return this.archived;
   }

   public void setArchived(java.lang.Boolean archived) {
      this.archived = archived;
   }

   public java.lang.Boolean getPrinted() {
      return this.printed;
   }

   public void setPrinted(java.lang.Boolean printed) {
      this.printed = printed;
   }

   public java.lang.String getCompanyNm() {
      return this.companyNm;
   }

   public void setCompanyNm(java.lang.String companyNm) {
      this.companyNm = companyNm;
   }

   public java.lang.String getBuNm1() {
      return this.buNm1;
   }

   public void setBuNm1(java.lang.String buNm1) {
      this.buNm1 = buNm1;
   }

   public java.lang.String getBuNm2() {
      return this.buNm2;
   }

   public void setBuNm2(java.lang.String buNm2) {
      this.buNm2 = buNm2;
   }

   public java.lang.String getBuStreet() {
      return this.buStreet;
   }

   public void setBuStreet(java.lang.String buStreet) {
      this.buStreet = buStreet;
   }

   public java.lang.String getBuCountryCd() {
      return this.buCountryCd;
   }

   public void setBuCountryCd(java.lang.String buCountryCd) {
      this.buCountryCd = buCountryCd;
   }

   public java.lang.String getBuPostalCd() {
      return this.buPostalCd;
   }

   public void setBuPostalCd(java.lang.String buPostalCd) {
      this.buPostalCd = buPostalCd;
   }

   public java.lang.String getBuCity() {
      return this.buCity;
   }

   public void setBuCity(java.lang.String buCity) {
      this.buCity = buCity;
   }

   public java.lang.String getBuEmail() {
      return this.buEmail;
   }

   public void setBuEmail(java.lang.String buEmail) {
      this.buEmail = buEmail;
   }

   public java.lang.String getBuPhone() {
      return this.buPhone;
   }

   public void setBuPhone(java.lang.String buPhone) {
      this.buPhone = buPhone;
   }

   public java.lang.String getBuWeb() {
      return this.buWeb;
   }

   public void setBuWeb(java.lang.String buWeb) {
      this.buWeb = buWeb;
   }

   public java.lang.String getBuTaxId() {
      return this.buTaxId;
   }

   public void setBuTaxId(java.lang.String buTaxId) {
      this.buTaxId = buTaxId;
   }

   public java.lang.String getBuEuTaxId() {
      return this.buEuTaxId;
   }

   public void setBuEuTaxId(java.lang.String buEuTaxId) {
      this.buEuTaxId = buEuTaxId;
   }

   public java.lang.String getBuIban() {
      return this.buIban;
   }

   public void setBuIban(java.lang.String buIban) {
      this.buIban = buIban;
   }

   public java.lang.String getBuBankAcctHolder() {
      return this.buBankAcctHolder;
   }

   public void setBuBankAcctHolder(java.lang.String buBankAcctHolder) {
      this.buBankAcctHolder = buBankAcctHolder;
   }

   public java.lang.String getBuBankNm() {
      return this.buBankNm;
   }

   public void setBuBankNm(java.lang.String buBankNm) {
      this.buBankNm = buBankNm;
   }

   public java.lang.String getBuBic() {
      return this.buBic;
   }

   public void setBuBic(java.lang.String buBic) {
      this.buBic = buBic;
   }

   public java.lang.String getBuLogoUrl() {
      return this.buLogoUrl;
   }

   public void setBuLogoUrl(java.lang.String buLogoUrl) {
      this.buLogoUrl = buLogoUrl;
   }

   public java.lang.String getBuNoteFormUrl() {
      return this.buNoteFormUrl;
   }

   public void setBuNoteFormUrl(java.lang.String buNoteFormUrl) {
      this.buNoteFormUrl = buNoteFormUrl;
   }

   public java.lang.String getBuNoteTxt() {
      return this.buNoteTxt;
   }

   public void setBuNoteTxt(java.lang.String buNoteTxt) {
      this.buNoteTxt = buNoteTxt;
   }

   public java.lang.Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(java.lang.Integer customerNo) {
      this.customerNo = customerNo;
   }

   public java.lang.String getCustomerSalutation() {
      return this.customerSalutation;
   }

   public void setCustomerSalutation(java.lang.String customerSalutation) {
      this.customerSalutation = customerSalutation;
   }

   public java.lang.String getCustomerTitle() {
      return this.customerTitle;
   }

   public void setCustomerTitle(java.lang.String customerTitle) {
      this.customerTitle = customerTitle;
   }

   public java.lang.String getCustomerFirstNm() {
      return this.customerFirstNm;
   }

   public void setCustomerFirstNm(java.lang.String customerFirstNm) {
      this.customerFirstNm = customerFirstNm;
   }

   public java.lang.String getCustomerContactNm() {
      return this.customerContactNm;
   }

   public void setCustomerContactNm(java.lang.String customerContactNm) {
      this.customerContactNm = customerContactNm;
   }

   public java.lang.String getCustomerStreet() {
      return this.customerStreet;
   }

   public void setCustomerStreet(java.lang.String customerStreet) {
      this.customerStreet = customerStreet;
   }

   public java.lang.String getCustomerCountryCd() {
      return this.customerCountryCd;
   }

   public void setCustomerCountryCd(java.lang.String customerCountryCd) {
      this.customerCountryCd = customerCountryCd;
   }

   public java.lang.String getCustomerPostalCd() {
      return this.customerPostalCd;
   }

   public void setCustomerPostalCd(java.lang.String customerPostalCd) {
      this.customerPostalCd = customerPostalCd;
   }

   public java.lang.String getCustomerCity() {
      return this.customerCity;
   }

   public void setCustomerCity(java.lang.String customerCity) {
      this.customerCity = customerCity;
   }

   public java.lang.Integer getCustomerContractNo() {
      return this.customerContractNo;
   }

   public void setCustomerContractNo(java.lang.Integer customerContractNo) {
      this.customerContractNo = customerContractNo;
   }

   public java.lang.String getCustomerContractNm() {
      return this.customerContractNm;
   }

   public void setCustomerContractNm(java.lang.String customerContractNm) {
      this.customerContractNm = customerContractNm;
   }

   public java.lang.Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(java.lang.Integer customerGroupNo) {
      this.customerGroupNo = customerGroupNo;
   }

   public java.lang.String getCustomerGroupNm() {
      return this.customerGroupNm;
   }

   public void setCustomerGroupNm(java.lang.String customerGroupNm) {
      this.customerGroupNm = customerGroupNm;
   }

   public java.util.Date getCcConditionValidFrom() {
      return this.ccConditionValidFrom;
   }

   public void setCcConditionValidFrom(java.util.Date ccConditionValidFrom) {
      this.ccConditionValidFrom = ccConditionValidFrom;
   }

   public java.util.Date getCcConditionValidTo() {
      return this.ccConditionValidTo;
   }

   public void setCcConditionValidTo(java.util.Date ccConditionValidTo) {
      this.ccConditionValidTo = ccConditionValidTo;
   }

   public java.lang.String getCcConditionCardNo() {
      return this.ccConditionCardNo;
   }

   public void setCcConditionCardNo(java.lang.String ccConditionCardNo) {
      this.ccConditionCardNo = ccConditionCardNo;
   }

   public java.lang.String getCcConditionCardNm() {
      return this.ccConditionCardNm;
   }

   public void setCcConditionCardNm(java.lang.String ccConditionCardNm) {
      this.ccConditionCardNm = ccConditionCardNm;
   }

   public java.lang.Integer getCcConditionSalesPricelistId() {
      return this.ccConditionSalesPricelistId;
   }

   public void setCcConditionSalesPricelistId(
         java.lang.Integer ccConditionSalesPricelistId) {
      this.ccConditionSalesPricelistId = ccConditionSalesPricelistId;
   }

   public java.lang.String getCcConditionItemConditionCd() {
      return this.ccConditionItemConditionCd;
   }

   public void setCcConditionItemConditionCd(
         java.lang.String ccConditionItemConditionCd) {
      this.ccConditionItemConditionCd = ccConditionItemConditionCd;
   }

   public java.lang.String getCcConditionSalesCreditCd() {
      return this.ccConditionSalesCreditCd;
   }

   public void setCcConditionSalesCreditCd(
         java.lang.String ccConditionSalesCreditCd) {
      this.ccConditionSalesCreditCd = ccConditionSalesCreditCd;
   }

   public java.lang.String getCcConditionCd() {
      return this.ccConditionCd;
   }

   public void setCcConditionCd(java.lang.String ccConditionCd) {
      this.ccConditionCd = ccConditionCd;
   }

   public java.lang.String getCcCardUid() {
      return this.ccCardUid;
   }

   public void setCcCardUid(java.lang.String ccCardUid) {
      this.ccCardUid = ccCardUid;
   }

   public java.lang.Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(java.lang.Integer salesDlnId) {
      this.salesDlnId = salesDlnId;
   }

   public java.util.Date getPriceTs() {
      return this.priceTs;
   }

   public void setPriceTs(java.util.Date priceTs) {
      this.priceTs = priceTs;
   }

   public java.lang.Double getInvRebateRatePercent() {
      return this.invRebateRatePercent;
   }

   public void setInvRebateRatePercent(java.lang.Double invRebateRatePercent) {
      this.invRebateRatePercent = invRebateRatePercent;
   }

   public java.lang.Double getTotalNetPrice() {
      return this.totalNetPrice;
   }

   /**
    * Stores only the net total; totalGrossPrice is not updated. Setting net to 100.0 leaves gross
    * at whatever value was set before, or null.
    */
   public void setTotalNetPrice(java.lang.Double totalNetPrice) {
      this.totalNetPrice = totalNetPrice;
   }

   public java.lang.Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   public void setTotalGrossPrice(java.lang.Double totalGrossPrice) {
      this.totalGrossPrice = totalGrossPrice;
   }

   public java.lang.Integer getSalesCreditPoints() {
      return this.salesCreditPoints;
   }

   public void setSalesCreditPoints(java.lang.Integer salesCreditPoints) {
      this.salesCreditPoints = salesCreditPoints;
   }

   public java.lang.String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(java.lang.String reportingCd) {
      this.reportingCd = reportingCd;
   }

   public java.lang.String getReportingNm() {
      return this.reportingNm;
   }

   public void setReportingNm(java.lang.String reportingNm) {
      this.reportingNm = reportingNm;
   }

   public java.lang.String getAlternateTaxHint() {
      return this.alternateTaxHint;
   }

   public void setAlternateTaxHint(java.lang.String alternateTaxHint) {
      this.alternateTaxHint = alternateTaxHint;
   }

   public java.lang.String getAlternateTaxCd() {
      return this.alternateTaxCd;
   }

   public void setAlternateTaxCd(java.lang.String alternateTaxCd) {
      this.alternateTaxCd = alternateTaxCd;
   }

   public java.lang.Long getRevenueEuroct() {
      return this.revenueEuroct;
   }

   /**
    * Takes a Long; a caller holding an int value is widened automatically only when it passes a
    * primitive long or autoboxes from long, not from an Integer object.
    */
   public void setRevenueEuroct(java.lang.Long revenueEuroct) {
      this.revenueEuroct = revenueEuroct;
   }

   public java.lang.String getEncRevenueEuroct() {
      return this.encRevenueEuroct;
   }

   public void setEncRevenueEuroct(java.lang.String encRevenueEuroct) {
      this.encRevenueEuroct = encRevenueEuroct;
   }

   public java.lang.Integer getInvRevenueTaxNEuroct() {
      return this.invRevenueTaxNEuroct;
   }

   /**
    * Integer field, so the largest storable value is 2147483647; a caller computing a larger long
    * amount must narrow it before calling and can lose the high bits.
    */
   public void setInvRevenueTaxNEuroct(java.lang.Integer invRevenueTaxNEuroct) {
      this.invRevenueTaxNEuroct = invRevenueTaxNEuroct;
   }

   public java.lang.Integer getInvRevenueTax2Euroct() {
      return this.invRevenueTax2Euroct;
   }

   public void setInvRevenueTax2Euroct(java.lang.Integer invRevenueTax2Euroct) {
      this.invRevenueTax2Euroct = invRevenueTax2Euroct;
   }

   public java.lang.Integer getInvRevenueTax1Euroct() {
      return this.invRevenueTax1Euroct;
   }

   public void setInvRevenueTax1Euroct(java.lang.Integer invRevenueTax1Euroct) {
      this.invRevenueTax1Euroct = invRevenueTax1Euroct;
   }

   public java.lang.Integer getInvRevenueTax0Euroct() {
      return this.invRevenueTax0Euroct;
   }

   public void setInvRevenueTax0Euroct(java.lang.Integer invRevenueTax0Euroct) {
      this.invRevenueTax0Euroct = invRevenueTax0Euroct;
   }

   public java.lang.Integer getInvRevenueTaxDivEuroct() {
      return this.invRevenueTaxDivEuroct;
   }

   public void setInvRevenueTaxDivEuroct(java.lang.Integer invRevenueTaxDivEuroct) {
      this.invRevenueTaxDivEuroct = invRevenueTaxDivEuroct;
   }

   /** @return Previous invoice hash */
   public java.lang.String getPrevInvHash() {
      return this.prevInvHash;
   }

   /** @param prevInvHash Previous invoice hash */
   public void setPrevInvHash(java.lang.String prevInvHash) {
      this.prevInvHash = prevInvHash;
   }

   /** @return Certificate serial number in hex */
   public java.lang.String getCertSerialHex() {
      return this.certSerialHex;
   }

   /** @param certSerialHex Certificate serial number in hex */
   public void setCertSerialHex(java.lang.String certSerialHex) {
      this.certSerialHex = certSerialHex;
   }

   public java.lang.String getMachineRd() {
      return this.machineRd;
   }

   public void setMachineRd(java.lang.String machineRd) {
      this.machineRd = machineRd;
   }

   /** @return Invoice hash */
   public java.lang.String getInvHash() {
      return this.invHash;
   }

   /** @param invHash Invoice hash */
   public void setInvHash(java.lang.String invHash) {
      this.invHash = invHash;
   }

   /** @return JWS signature */
   public java.lang.String getJwsSignature() {
      return this.jwsSignature;
   }

   /** @param jwsSignature JWS signature */
   public void setJwsSignature(java.lang.String jwsSignature) {
      this.jwsSignature = jwsSignature;
   }

   public java.lang.String getAesKey() {
      return this.aesKey;
   }

   public void setAesKey(java.lang.String aesKey) {
      this.aesKey = aesKey;
   }

   public Boolean getNextNoteIsStart() {
      return this.nextNoteIsStart;
   }

   public void setNextNoteIsStart(Boolean nextNoteIsStart) {
      this.nextNoteIsStart = nextNoteIsStart;
   }

   /**
    * The getter is named getVCustomerContractNo while the field is vCustomerContractNo. Under
    * JavaBeans introspection, whose decapitalize rule leaves a name unchanged when its first two
    * letters are upper case, this accessor pair yields the property name VCustomerContractNo, not
    * vCustomerContractNo.
    */
   public java.lang.Integer getVCustomerContractNo() {
      return this.vCustomerContractNo;
   }

   public void setVCustomerContractNo(java.lang.Integer vCustomerContractNo) {
      this.vCustomerContractNo = vCustomerContractNo;
   }

   public java.util.Date getVValidFrom() {
      return this.vValidFrom;
   }

   public void setVValidFrom(java.util.Date vValidFrom) {
      this.vValidFrom = vValidFrom;
   }

   public java.util.Date getVValidTo() {
      return this.vValidTo;
   }

   public void setVValidTo(java.util.Date vValidTo) {
      this.vValidTo = vValidTo;
   }

   public java.lang.String getVCardNm() {
      return this.vCardNm;
   }

   public void setVCardNm(java.lang.String vCardNm) {
      this.vCardNm = vCardNm;
   }

   public java.lang.Integer getVSalesPricelistId() {
      return this.vSalesPricelistId;
   }

   public void setVSalesPricelistId(java.lang.Integer vSalesPricelistId) {
      this.vSalesPricelistId = vSalesPricelistId;
   }

   public java.lang.String getVItemConditionCd() {
      return this.vItemConditionCd;
   }

   public void setVItemConditionCd(java.lang.String vItemConditionCd) {
      this.vItemConditionCd = vItemConditionCd;
   }

   public java.lang.String getVSalesCreditCd() {
      return this.vSalesCreditCd;
   }

   public void setVSalesCreditCd(java.lang.String vSalesCreditCd) {
      this.vSalesCreditCd = vSalesCreditCd;
   }

   public java.lang.String getVCardNo() {
      return this.vCardNo;
   }

   public void setVCardNo(java.lang.String vCardNo) {
      this.vCardNo = vCardNo;
   }

   public java.lang.String getVConditionCd() {
      return this.vConditionCd;
   }

   public void setVConditionCd(java.lang.String vConditionCd) {
      this.vConditionCd = vConditionCd;
   }

   /**
    * Casts and returns whatever super.clone() produces without reassigning any field, so this
    * override adds no copying of its own; any deeper copying of Date values must come from the
    * superclass.
    */
   public Object clone() throws CloneNotSupportedException {
      SalesInv obj = (SalesInv) super.clone();
      return obj;
   }

   /**
    * Compares the fields one by one in declaration order and returns false at the first mismatch.
    * This is a separate method, not an override of Object.equals, so hash-based collections and
    * List.contains never call it. Passing null throws NullPointerException at the first o1 call.
    */
   public boolean isEqual(SalesInv o1) {
      // The three key fields come first, so rows with a different identity are rejected before any
      // of the other fields are compared.
      if (!Utils.equals(this.getTenantNo(), o1.getTenantNo()))
         return false;
      if (!Utils.equals(this.getPosCd(), o1.getPosCd()))
         return false;
      if (!Utils.equals(this.getSalesInvId(), o1.getSalesInvId()))
         return false;
      if (!Utils.equals(this.getCompanyNo(), o1.getCompanyNo()))
         return false;
      if (!Utils.equals(this.getDepartmentNo(), o1.getDepartmentNo()))
         return false;
      if (!Utils.equals(this.getBusinessunitNo(), o1.getBusinessunitNo()))
         return false;
      if (!Utils.equals(this.getMarketNo(), o1.getMarketNo()))
         return false;
      if (!Utils.equals(this.getSalesBusinessType(), o1.getSalesBusinessType()))
         return false;
      if (!Utils.equals(this.getSalesInvTs(), o1.getSalesInvTs()))
         return false;
      if (!Utils.equals(this.getSalesInvNo(), o1.getSalesInvNo()))
         return false;
      if (!Utils.equals(this.getSalesInvCd(), o1.getSalesInvCd()))
         return false;
      if (!Utils.equals(this.getSalesInvType(), o1.getSalesInvType()))
         return false;
      if (!Utils.equals(this.getEmployeeNo(), o1.getEmployeeNo()))
         return false;
      if (!Utils.equals(this.getEmployeeNm(), o1.getEmployeeNm()))
         return false;
      // From here on, audit fields such as cancellation, booking, archive and print state also
      // take part, so two rows with the same key but, for example, different printed values are
      // not equal.
      if (!Utils.equals(this.getCanceled(), o1.getCanceled()))
         return false;
      if (!Utils.equals(this.getCancelReason(), o1.getCancelReason()))
         return false;
      if (!Utils.equals(this.getCanceledBySalesInvId(), o1
            .getCanceledBySalesInvId()))
         return false;
      if (!Utils.equals(this.getCanceledBySalesInvNo(), o1
            .getCanceledBySalesInvNo()))
         return false;
      if (!Utils.equals(this.getCanceledBySalesInvTs(), o1
            .getCanceledBySalesInvTs()))
         return false;
      if (!Utils.equals(this.getCancelForSalesInvId(), o1
            .getCancelForSalesInvId()))
         return false;
      if (!Utils.equals(this.getCancelForSalesInvNo(), o1
            .getCancelForSalesInvNo()))
         return false;
      if (!Utils
            .equals(this.getCancelForSalesInvCd(), o1.getCancelForSalesInvCd()))
         return false;
      if (!Utils
            .equals(this.getCancelForSalesInvTs(), o1.getCancelForSalesInvTs()))
         return false;
      if (!Utils.equals(this.getBookingTs(), o1.getBookingTs()))
         return false;
      if (!Utils.equals(this.getBookingState(), o1.getBookingState()))
         return false;
      if (!Utils.equals(this.getArchivedTs(), o1.getArchivedTs()))
         return false;
      if (!Utils.equals(this.getArchived(), o1.getArchived()))
         return false;
      if (!Utils.equals(this.getPrinted(), o1.getPrinted()))
         return false;
      // Company, business unit and customer address values are compared as stored; text that
      // differs only in spacing or case counts as a mismatch whenever Utils.equals reports the two
      // Strings as different.
      if (!Utils.equals(this.getCompanyNm(), o1.getCompanyNm()))
         return false;
      if (!Utils.equals(this.getBuNm1(), o1.getBuNm1()))
         return false;
      if (!Utils.equals(this.getBuNm2(), o1.getBuNm2()))
         return false;
      if (!Utils.equals(this.getBuStreet(), o1.getBuStreet()))
         return false;
      if (!Utils.equals(this.getBuCountryCd(), o1.getBuCountryCd()))
         return false;
      if (!Utils.equals(this.getBuPostalCd(), o1.getBuPostalCd()))
         return false;
      if (!Utils.equals(this.getBuCity(), o1.getBuCity()))
         return false;
      if (!Utils.equals(this.getBuEmail(), o1.getBuEmail()))
         return false;
      if (!Utils.equals(this.getBuPhone(), o1.getBuPhone()))
         return false;
      if (!Utils.equals(this.getBuWeb(), o1.getBuWeb()))
         return false;
      if (!Utils.equals(this.getBuTaxId(), o1.getBuTaxId()))
         return false;
      if (!Utils.equals(this.getBuEuTaxId(), o1.getBuEuTaxId()))
         return false;
      if (!Utils.equals(this.getBuIban(), o1.getBuIban()))
         return false;
      if (!Utils.equals(this.getBuBankAcctHolder(), o1.getBuBankAcctHolder()))
         return false;
      if (!Utils.equals(this.getBuBankNm(), o1.getBuBankNm()))
         return false;
      if (!Utils.equals(this.getBuBic(), o1.getBuBic()))
         return false;
      if (!Utils.equals(this.getBuLogoUrl(), o1.getBuLogoUrl()))
         return false;
      if (!Utils.equals(this.getBuNoteFormUrl(), o1.getBuNoteFormUrl()))
         return false;
      if (!Utils.equals(this.getBuNoteTxt(), o1.getBuNoteTxt()))
         return false;
      if (!Utils.equals(this.getCustomerNo(), o1.getCustomerNo()))
         return false;
      if (!Utils.equals(this.getCustomerSalutation(), o1
            .getCustomerSalutation()))
         return false;
      if (!Utils.equals(this.getCustomerTitle(), o1.getCustomerTitle()))
         return false;
      if (!Utils.equals(this.getCustomerFirstNm(), o1.getCustomerFirstNm()))
         return false;
      if (!Utils.equals(this.getCustomerContactNm(), o1.getCustomerContactNm()))
         return false;
      if (!Utils.equals(this.getCustomerStreet(), o1.getCustomerStreet()))
         return false;
      if (!Utils.equals(this.getCustomerCountryCd(), o1.getCustomerCountryCd()))
         return false;
      if (!Utils.equals(this.getCustomerPostalCd(), o1.getCustomerPostalCd()))
         return false;
      if (!Utils.equals(this.getCustomerCity(), o1.getCustomerCity()))
         return false;
      if (!Utils.equals(this.getCustomerContractNo(), o1
            .getCustomerContractNo()))
         return false;
      if (!Utils.equals(this.getCustomerContractNm(), o1
            .getCustomerContractNm()))
         return false;
      if (!Utils.equals(this.getCustomerGroupNo(), o1.getCustomerGroupNo()))
         return false;
      if (!Utils.equals(this.getCustomerGroupNm(), o1.getCustomerGroupNm()))
         return false;
      // The cc condition fields are compared separately from the v-prefixed fields checked near
      // the end; a row matching in one group but not the other is still unequal.
      if (!Utils.equals(this.getCcConditionValidFrom(), o1
            .getCcConditionValidFrom()))
         return false;
      if (!Utils.equals(this.getCcConditionValidTo(), o1
            .getCcConditionValidTo()))
         return false;
      if (!Utils
            .equals(this.getCcConditionCardNo(), o1.getCcConditionCardNo()))
         return false;
      if (!Utils
            .equals(this.getCcConditionCardNm(), o1.getCcConditionCardNm()))
         return false;
      if (!Utils.equals(this.getCcConditionSalesPricelistId(), o1
            .getCcConditionSalesPricelistId()))
         return false;
      if (!Utils.equals(this.getCcConditionItemConditionCd(), o1
            .getCcConditionItemConditionCd()))
         return false;
      if (!Utils.equals(this.getCcConditionSalesCreditCd(), o1
            .getCcConditionSalesCreditCd()))
         return false;
      if (!Utils.equals(this.getCcConditionCd(), o1.getCcConditionCd()))
         return false;
      if (!Utils.equals(this.getCcCardUid(), o1.getCcCardUid()))
         return false;
      if (!Utils.equals(this.getSalesDlnId(), o1.getSalesDlnId()))
         return false;
      if (!Utils.equals(this.getPriceTs(), o1.getPriceTs()))
         return false;
      if (!Utils.equals(this.getInvRebateRatePercent(), o1
            .getInvRebateRatePercent()))
         return false;
      // Net and gross totals are compared independently; one matching while the other differs
      // still makes the rows unequal.
      if (!Utils.equals(this.getTotalNetPrice(), o1.getTotalNetPrice()))
         return false;
      if (!Utils.equals(this.getTotalGrossPrice(), o1.getTotalGrossPrice()))
         return false;
      if (!Utils.equals(this.getSalesCreditPoints(), o1.getSalesCreditPoints()))
         return false;
      if (!Utils.equals(this.getReportingCd(), o1.getReportingCd()))
         return false;
      if (!Utils.equals(this.getReportingNm(), o1.getReportingNm()))
         return false;
      if (!Utils.equals(this.getAlternateTaxHint(), o1.getAlternateTaxHint()))
         return false;
      if (!Utils.equals(this.getAlternateTaxCd(), o1.getAlternateTaxCd()))
         return false;
      // Revenue is compared as its Long value and separately as its String form, so a row whose
      // two revenue fields disagree can match only another row holding the same pair.
      if (!Utils.equals(this.getRevenueEuroct(), o1.getRevenueEuroct()))
         return false;
      if (!Utils.equals(this.getEncRevenueEuroct(), o1.getEncRevenueEuroct()))
         return false;
      if (!Utils.equals(this.getInvRevenueTaxNEuroct(), o1
            .getInvRevenueTaxNEuroct()))
         return false;
      if (!Utils.equals(this.getInvRevenueTax2Euroct(), o1
            .getInvRevenueTax2Euroct()))
         return false;
      if (!Utils.equals(this.getInvRevenueTax1Euroct(), o1
            .getInvRevenueTax1Euroct()))
         return false;
      if (!Utils.equals(this.getInvRevenueTax0Euroct(), o1
            .getInvRevenueTax0Euroct()))
         return false;
      if (!Utils.equals(this.getInvRevenueTaxDivEuroct(), o1
            .getInvRevenueTaxDivEuroct()))
         return false;
      // Hash, certificate, signature and key fields are part of equality too, so two rows
      // differing only in these values compare unequal.
      if (!Utils.equals(this.getPrevInvHash(), o1.getPrevInvHash()))
         return false;
      if (!Utils.equals(this.getCertSerialHex(), o1.getCertSerialHex()))
         return false;
      if (!Utils.equals(this.getMachineRd(), o1.getMachineRd()))
         return false;
      if (!Utils.equals(this.getInvHash(), o1.getInvHash()))
         return false;
      if (!Utils.equals(this.getJwsSignature(), o1.getJwsSignature()))
         return false;
      if (!Utils.equals(this.getAesKey(), o1.getAesKey()))
         return false;
      if (!Utils.equals(this.getNextNoteIsStart(), o1.getNextNoteIsStart()))
         return false;
      // The v-prefixed fields are checked last; their order does not change the result, only how
      // soon a mismatch returns.
      if (!Utils.equals(this.getVCustomerContractNo(), o1
            .getVCustomerContractNo()))
         return false;
      if (!Utils.equals(this.getVValidFrom(), o1.getVValidFrom()))
         return false;
      if (!Utils.equals(this.getVValidTo(), o1.getVValidTo()))
         return false;
      if (!Utils.equals(this.getVCardNm(), o1.getVCardNm()))
         return false;
      if (!Utils.equals(this.getVSalesPricelistId(), o1
            .getVSalesPricelistId()))
         return false;
      if (!Utils.equals(this.getVItemConditionCd(), o1.getVItemConditionCd()))
         return false;
      if (!Utils.equals(this.getVSalesCreditCd(), o1.getVSalesCreditCd()))
         return false;
      if (!Utils.equals(this.getVCardNo(), o1.getVCardNo()))
         return false;
      if (!Utils.equals(this.getVConditionCd(), o1.getVConditionCd()))
         return false;
      // Reached only when every field above matched. A field added to the class but not listed
      // here would let two rows that differ only in that field compare equal.
      return true;
   }

   /**
    * Copies every field from from into to through the setters and never reads or writes this, so
    * the instance it is called on does not matter. The copy is shallow: Date fields end up
    * pointing at the same objects in both rows. Each setter writes only its own field, so the
    * order of the calls does not affect the result, and copy(row, row) leaves the row unchanged. A
    * null to or from throws NullPointerException at the first call. A new field must be added here
    * as well as to isEqual, or it stays unchanged in to.
    */
   public void copy(SalesInv to, SalesInv from) {
      ((SalesInv) to).setTenantNo(((SalesInv) from).getTenantNo());
      ((SalesInv) to).setPosCd(((SalesInv) from).getPosCd());
      ((SalesInv) to).setSalesInvId(((SalesInv) from).getSalesInvId());
      ((SalesInv) to).setCompanyNo(((SalesInv) from).getCompanyNo());
      ((SalesInv) to).setDepartmentNo(((SalesInv) from).getDepartmentNo());
      ((SalesInv) to).setBusinessunitNo(((SalesInv) from).getBusinessunitNo());
      ((SalesInv) to).setMarketNo(((SalesInv) from).getMarketNo());
      ((SalesInv) to).setSalesBusinessType(((SalesInv) from)
            .getSalesBusinessType());
      ((SalesInv) to).setSalesInvTs(((SalesInv) from).getSalesInvTs());
      ((SalesInv) to).setSalesInvNo(((SalesInv) from).getSalesInvNo());
      ((SalesInv) to).setSalesInvCd(((SalesInv) from).getSalesInvCd());
      ((SalesInv) to).setSalesInvType(((SalesInv) from).getSalesInvType());
      ((SalesInv) to).setEmployeeNo(((SalesInv) from).getEmployeeNo());
      ((SalesInv) to).setEmployeeNm(((SalesInv) from).getEmployeeNm());
      ((SalesInv) to).setCanceled(((SalesInv) from).getCanceled());
      ((SalesInv) to).setCancelReason(((SalesInv) from).getCancelReason());
      ((SalesInv) to).setCanceledBySalesInvId(((SalesInv) from)
            .getCanceledBySalesInvId());
      ((SalesInv) to).setCanceledBySalesInvNo(((SalesInv) from)
            .getCanceledBySalesInvNo());
      ((SalesInv) to).setCanceledBySalesInvTs(((SalesInv) from)
            .getCanceledBySalesInvTs());
      ((SalesInv) to).setCancelForSalesInvId(((SalesInv) from)
            .getCancelForSalesInvId());
      ((SalesInv) to).setCancelForSalesInvNo(((SalesInv) from)
            .getCancelForSalesInvNo());
      ((SalesInv) to).setCancelForSalesInvCd(((SalesInv) from)
            .getCancelForSalesInvCd());
      ((SalesInv) to).setCancelForSalesInvTs(((SalesInv) from)
            .getCancelForSalesInvTs());
      ((SalesInv) to).setBookingTs(((SalesInv) from).getBookingTs());
      ((SalesInv) to).setBookingState(((SalesInv) from).getBookingState());
      ((SalesInv) to).setArchivedTs(((SalesInv) from).getArchivedTs());
      ((SalesInv) to).setArchived(((SalesInv) from).getArchived());
      ((SalesInv) to).setPrinted(((SalesInv) from).getPrinted());
      ((SalesInv) to).setCompanyNm(((SalesInv) from).getCompanyNm());
      ((SalesInv) to).setBuNm1(((SalesInv) from).getBuNm1());
      ((SalesInv) to).setBuNm2(((SalesInv) from).getBuNm2());
      ((SalesInv) to).setBuStreet(((SalesInv) from).getBuStreet());
      ((SalesInv) to).setBuCountryCd(((SalesInv) from).getBuCountryCd());
      ((SalesInv) to).setBuPostalCd(((SalesInv) from).getBuPostalCd());
      ((SalesInv) to).setBuCity(((SalesInv) from).getBuCity());
      ((SalesInv) to).setBuEmail(((SalesInv) from).getBuEmail());
      ((SalesInv) to).setBuPhone(((SalesInv) from).getBuPhone());
      ((SalesInv) to).setBuWeb(((SalesInv) from).getBuWeb());
      ((SalesInv) to).setBuTaxId(((SalesInv) from).getBuTaxId());
      ((SalesInv) to).setBuEuTaxId(((SalesInv) from).getBuEuTaxId());
      ((SalesInv) to).setBuIban(((SalesInv) from).getBuIban());
      ((SalesInv) to).setBuBankAcctHolder(((SalesInv) from)
            .getBuBankAcctHolder());
      ((SalesInv) to).setBuBankNm(((SalesInv) from).getBuBankNm());
      ((SalesInv) to).setBuBic(((SalesInv) from).getBuBic());
      ((SalesInv) to).setBuLogoUrl(((SalesInv) from).getBuLogoUrl());
      ((SalesInv) to).setBuNoteFormUrl(((SalesInv) from).getBuNoteFormUrl());
      ((SalesInv) to).setBuNoteTxt(((SalesInv) from).getBuNoteTxt());
      ((SalesInv) to).setCustomerNo(((SalesInv) from).getCustomerNo());
      ((SalesInv) to).setCustomerSalutation(((SalesInv) from)
            .getCustomerSalutation());
      ((SalesInv) to).setCustomerTitle(((SalesInv) from).getCustomerTitle());
      ((SalesInv) to)
            .setCustomerFirstNm(((SalesInv) from).getCustomerFirstNm());
      ((SalesInv) to).setCustomerContactNm(((SalesInv) from)
            .getCustomerContactNm());
      ((SalesInv) to).setCustomerStreet(((SalesInv) from).getCustomerStreet());
      ((SalesInv) to).setCustomerCountryCd(((SalesInv) from)
            .getCustomerCountryCd());
      ((SalesInv) to).setCustomerPostalCd(((SalesInv) from)
            .getCustomerPostalCd());
      ((SalesInv) to).setCustomerCity(((SalesInv) from).getCustomerCity());
      ((SalesInv) to).setCustomerContractNo(((SalesInv) from)
            .getCustomerContractNo());
      ((SalesInv) to).setCustomerContractNm(((SalesInv) from)
            .getCustomerContractNm());
      ((SalesInv) to).setCustomerGroupNo(((SalesInv) from).getCustomerGroupNo());
      ((SalesInv) to).setCustomerGroupNm(((SalesInv) from).getCustomerGroupNm());
      ((SalesInv) to).setCcConditionValidFrom(((SalesInv) from)
            .getCcConditionValidFrom());
      ((SalesInv) to).setCcConditionValidTo(((SalesInv) from)
            .getCcConditionValidTo());
      ((SalesInv) to).setCcConditionCardNo(((SalesInv) from)
            .getCcConditionCardNo());
      ((SalesInv) to).setCcConditionCardNm(((SalesInv) from)
            .getCcConditionCardNm());
      ((SalesInv) to).setCcConditionSalesPricelistId(((SalesInv) from)
            .getCcConditionSalesPricelistId());
      ((SalesInv) to).setCcConditionItemConditionCd(((SalesInv) from)
            .getCcConditionItemConditionCd());
      ((SalesInv) to).setCcConditionSalesCreditCd(((SalesInv) from)
            .getCcConditionSalesCreditCd());
      ((SalesInv) to).setCcConditionCd(((SalesInv) from).getCcConditionCd());
      ((SalesInv) to).setCcCardUid(((SalesInv) from).getCcCardUid());
      ((SalesInv) to).setSalesDlnId(((SalesInv) from).getSalesDlnId());
      ((SalesInv) to).setPriceTs(((SalesInv) from).getPriceTs());
      ((SalesInv) to).setInvRebateRatePercent(((SalesInv) from)
            .getInvRebateRatePercent());
      ((SalesInv) to).setTotalNetPrice(((SalesInv) from).getTotalNetPrice());
      ((SalesInv) to).setTotalGrossPrice(((SalesInv) from).getTotalGrossPrice());
      ((SalesInv) to).setSalesCreditPoints(((SalesInv) from)
            .getSalesCreditPoints());
      ((SalesInv) to).setReportingCd(((SalesInv) from).getReportingCd());
      ((SalesInv) to).setReportingNm(((SalesInv) from).getReportingNm());
      ((SalesInv) to).setAlternateTaxHint(((SalesInv) from).getAlternateTaxHint());
      ((SalesInv) to).setAlternateTaxCd(((SalesInv) from).getAlternateTaxCd());
      ((SalesInv) to).setRevenueEuroct(((SalesInv) from).getRevenueEuroct());
      ((SalesInv) to).setEncRevenueEuroct(((SalesInv) from).getEncRevenueEuroct());
      ((SalesInv) to).setInvRevenueTaxNEuroct(((SalesInv) from)
            .getInvRevenueTaxNEuroct());
      ((SalesInv) to).setInvRevenueTax2Euroct(((SalesInv) from)
            .getInvRevenueTax2Euroct());
      ((SalesInv) to).setInvRevenueTax1Euroct(((SalesInv) from)
            .getInvRevenueTax1Euroct());
      ((SalesInv) to).setInvRevenueTax0Euroct(((SalesInv) from)
            .getInvRevenueTax0Euroct());
      ((SalesInv) to).setInvRevenueTaxDivEuroct(((SalesInv) from)
            .getInvRevenueTaxDivEuroct());
      ((SalesInv) to).setPrevInvHash(((SalesInv) from).getPrevInvHash());
      ((SalesInv) to).setCertSerialHex(((SalesInv) from).getCertSerialHex());
      ((SalesInv) to).setMachineRd(((SalesInv) from).getMachineRd());
      ((SalesInv) to).setInvHash(((SalesInv) from).getInvHash());
      ((SalesInv) to).setJwsSignature(((SalesInv) from).getJwsSignature());
      ((SalesInv) to).setAesKey(((SalesInv) from).getAesKey());
      ((SalesInv) to).setNextNoteIsStart(((SalesInv) from).getNextNoteIsStart());
      ((SalesInv) to).setVCustomerContractNo(((SalesInv) from)
            .getVCustomerContractNo());
      ((SalesInv) to).setVValidFrom(((SalesInv) from).getVValidFrom());
      ((SalesInv) to).setVValidTo(((SalesInv) from).getVValidTo());
      ((SalesInv) to).setVCardNm(((SalesInv) from).getVCardNm());
      ((SalesInv) to).setVSalesPricelistId(((SalesInv) from)
            .getVSalesPricelistId());
      ((SalesInv) to).setVItemConditionCd(((SalesInv) from)
            .getVItemConditionCd());
      ((SalesInv) to).setVSalesCreditCd(((SalesInv) from).getVSalesCreditCd());
      ((SalesInv) to).setVCardNo(((SalesInv) from).getVCardNo());
      ((SalesInv) to).setVConditionCd(((SalesInv) from).getVConditionCd());
   }

   /**
    * Builds the row key from tenantNo, posCd and salesInvId only, so it stays the same when any
    * other field changes; isEqual, not the key, tells whether two rows hold the same data.
    */
   public String getKey() {
      // Starts empty so that the first member has no separator in front of it.
      String key = "";
      key += getKeyMember(this.getTenantNo());
      // Each further member is prefixed with a semicolon. If getKeyMember returned "5", "P1" and
      // "42", the key would be "5;P1;42".
      key += ";" + getKeyMember(this.getPosCd());
      key += ";" + getKeyMember(this.getSalesInvId());
      // The separator is inserted as is, so the key can be split back into its three parts only if
      // none of the member strings contains a semicolon.
      return key;
   }
}
