/*
 * Holds one sales invoice record as a flat row of boxed values, extending TRow and using its
 * getKeyMember to build the row key. Each field has a plain getter and setter that store and
 * return the reference unchanged, with no validation, defaulting or conversion; no field has an
 * initializer, so each is null until set. isEqual and copy walk the same field list in declaration
 * order, one comparing and one transferring, while getKey builds an identity string from only
 * tenantNo, posCd and salesInvId. Adding a field means extending the field list, its accessors,
 * isEqual and copy together, or comparison and copying will ignore the new value.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * Mutable and unsynchronized: accessors read and write plain fields, so an instance shared across
 * threads needs outside locking. The class does not declare equals or hashCode; field-by-field
 * comparison goes through isEqual instead.
 */
public class DSalesInv extends TRow  {

   /**
    * If the row is serialized, this fixed id is what Java checks on deserialization, and it does
    * not change by itself when fields are added or removed.
    */
   private static final long serialVersionUID = 1L;
   
   /**
    * Type codes 1 and 2; nothing in this class checks salesInvType against them, so
    * setSalesInvType accepts any Integer, null included.
    */
   public static final int INVOICE = 1;
   public static final int CREDIT_NOTE = 2;
   
   /**
    * Plain int codes, while bookingState is a boxed Integer that may be null; comparing it with ==
    * against these constants unboxes it and throws NullPointerException when it is null, so use
    * equals or a null check.
    */
   public static final int BOOKING_STATE_UNPAID = 1;
   public static final int BOOKING_STATE_BOOKABLE = 2;

   /**
    * tenantNo, posCd and salesInvId are the three fields getKey joins, in that order, to identify
    * the row.
    */
   private java.lang.Integer tenantNo;
   private java.lang.String posCd;
   private java.lang.Integer salesInvId;
   /**
    * Boolean flags such as this one have three states: TRUE, FALSE, or null when never set;
    * writing if (row.getDeleted()) throws NullPointerException on null because of auto-unboxing.
    */
   private java.lang.Boolean deleted;
   private java.lang.Integer finalSalesInvId;
   /**
    * companyNo, departmentNo, businessunitNo and marketNo are separate Integers; none is derived
    * from another or checked against the others.
    */
   private java.lang.Integer companyNo;
   private java.lang.Integer departmentNo;
   private java.lang.Integer businessunitNo;
   private java.lang.Integer marketNo;
   private java.lang.Integer salesBusinessType;
   /**
    * Date fields are mutable objects held by reference: setters keep the caller's instance and
    * getters hand back that same instance, so mutating a returned Date changes this row too.
    */
   private java.util.Date salesInvTs;
   private java.lang.Integer salesInvNo;
   private java.lang.Integer salesInvType;
   private java.lang.Boolean canceled;
   private java.lang.String cancelReason;
   private java.util.Date bookingTs;
   private java.lang.Integer bookingState;
   private java.util.Date archivedTs;
   private java.lang.Boolean archived;
   private java.lang.Boolean printed;
   /**
    * From here through buNoteTxt the company name and bu-prefixed fields are plain strings;
    * buIban, buBic and the tax ids are stored exactly as given, with no format checks.
    */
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
   /**
    * customerNo, customerContractNo and customerGroupNo are Integers; the rest of the customer
    * fields are free text with no checks.
    */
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
    * The cc-prefixed fields form one group with a validity window; nothing here checks that
    * ccConditionValidFrom precedes ccConditionValidTo, so any order or null is accepted.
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
    * invRebateRatePercent, totalNetPrice and totalGrossPrice are set from outside; the class never
    * derives one from another, so a caller that changes the net total must also set the gross
    * total itself.
    */
   private java.lang.Double invRebateRatePercent;
   private java.lang.Double totalNetPrice;
   private java.lang.Double totalGrossPrice;
   private java.lang.Integer salesCreditPoints;
   /**
    * Code and text pairs such as reportingCd and reportingNm, or alternateTaxCd and
    * alternateTaxHint, are stored independently; setting a code does not look up or fill its
    * companion.
    */
   private java.lang.String reportingCd;
   private java.lang.String reportingNm;
   private java.lang.String alternateTaxHint;
   private java.lang.String alternateTaxCd;
   /**
    * salesInvInvalid and salesInvInvalidMsg are independent: setting the flag neither fills nor
    * clears the message.
    */
   private java.lang.Boolean salesInvInvalid;
   private java.lang.String salesInvInvalidMsg;
   /**
    * The v-prefixed fields share most suffixes with the cc-prefixed group (valid-from and
    * valid-to, card, price list, condition codes) but are stored apart from it, and copy and
    * isEqual handle the two groups as distinct values.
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

   public java.lang.Integer getTenantNo() {
      return this.tenantNo;
   }
   /**
    * No check here; changing tenantNo, posCd or salesInvId changes what getKey returns for this
    * row, so anything that stored the row under its old key will no longer match it.
    */
   public void setTenantNo(java.lang.Integer tenantNo)  {
      this.tenantNo = tenantNo;
   }
   public java.lang.String getPosCd() {
      return this.posCd;
   }
   public void setPosCd(java.lang.String posCd)  {
      this.posCd = posCd;
   }
   /**
    * Returns null until set; getKey still runs then and passes whatever is here, null included, to
    * getKeyMember.
    */
   public java.lang.Integer getSalesInvId() {
      return this.salesInvId;
   }
   public void setSalesInvId(java.lang.Integer salesInvId)  {
      this.salesInvId = salesInvId;
   }
   public java.lang.Boolean getDeleted() {
      return this.deleted;
   }
   /**
    * Only stores the flag; nothing else in this class reads it, so setting it leaves getKey and
    * copy behaving as before.
    */
   public void setDeleted(java.lang.Boolean deleted)  {
      this.deleted = deleted;
   }
   /**
    * A separate Integer from salesInvId; getKey ignores it, so two rows differing only here share
    * a key while isEqual still tells them apart.
    */
   public java.lang.Integer getFinalSalesInvId() {
      return this.finalSalesInvId;
   }
   public void setFinalSalesInvId(java.lang.Integer finalSalesInvId)  {
      this.finalSalesInvId = finalSalesInvId;
   }
   public java.lang.Integer getCompanyNo() {
      return this.companyNo;
   }
   public void setCompanyNo(java.lang.Integer companyNo)  {
      this.companyNo = companyNo;
   }
   public java.lang.Integer getDepartmentNo() {
      return this.departmentNo;
   }
   public void setDepartmentNo(java.lang.Integer departmentNo)  {
      this.departmentNo = departmentNo;
   }
   public java.lang.Integer getBusinessunitNo() {
      return this.businessunitNo;
   }
   public void setBusinessunitNo(java.lang.Integer businessunitNo)  {
      this.businessunitNo = businessunitNo;
   }
   public java.lang.Integer getMarketNo() {
      return this.marketNo;
   }
   public void setMarketNo(java.lang.Integer marketNo)  {
      this.marketNo = marketNo;
   }
   public java.lang.Integer getSalesBusinessType() {
      return this.salesBusinessType;
   }
   public void setSalesBusinessType(java.lang.Integer salesBusinessType)  {
      this.salesBusinessType = salesBusinessType;
   }
   /**
    * Returns the stored Date itself, not a copy, so a caller that needs to adjust the time should
    * copy it first.
    */
   public java.util.Date getSalesInvTs() {
      return this.salesInvTs;
   }
   /**
    * Keeps the reference given; later changes the caller makes to that Date show up in this row
    * and in any isEqual comparison with it.
    */
   public void setSalesInvTs(java.util.Date salesInvTs)  {
      this.salesInvTs = salesInvTs;
   }
   public java.lang.Integer getSalesInvNo() {
      return this.salesInvNo;
   }
   public void setSalesInvNo(java.lang.Integer salesInvNo)  {
      this.salesInvNo = salesInvNo;
   }
   public java.lang.Integer getSalesInvType() {
      return this.salesInvType;
   }
   public void setSalesInvType(java.lang.Integer salesInvType)  {
      this.salesInvType = salesInvType;
   }
   public java.lang.Boolean getCanceled() {
      return this.canceled;
   }
   /**
    * Independent of cancelReason: setting one neither sets nor clears the other.
    */
   public void setCanceled(java.lang.Boolean canceled)  {
      this.canceled = canceled;
   }
   public java.lang.String getCancelReason() {
      return this.cancelReason;
   }
   public void setCancelReason(java.lang.String cancelReason)  {
      this.cancelReason = cancelReason;
   }
   public java.util.Date getBookingTs() {
      return this.bookingTs;
   }
   /**
    * bookingTs and bookingState are not tied together here; setting a time does not move the
    * state, and setting the state does not stamp a time.
    */
   public void setBookingTs(java.util.Date bookingTs)  {
      this.bookingTs = bookingTs;
   }
   public java.lang.Integer getBookingState() {
      return this.bookingState;
   }
   /**
    * Any Integer is accepted, including values other than the two BOOKING_STATE constants and
    * null.
    */
   public void setBookingState(java.lang.Integer bookingState)  {
      this.bookingState = bookingState;
   }
   public java.util.Date getArchivedTs() {
      return this.archivedTs;
   }
   public void setArchivedTs(java.util.Date archivedTs)  {
      this.archivedTs = archivedTs;
   }
   public java.lang.Boolean getArchived() {
      return this.archived;
   }
   /**
    * archived and archivedTs are kept apart: setting the flag does not stamp a time, nor does
    * setting a time set the flag.
    */
   public void setArchived(java.lang.Boolean archived)  {
      this.archived = archived;
   }
   public java.lang.Boolean getPrinted() {
      return this.printed;
   }
   public void setPrinted(java.lang.Boolean printed)  {
      this.printed = printed;
   }
   public java.lang.String getCompanyNm() {
      return this.companyNm;
   }
   public void setCompanyNm(java.lang.String companyNm)  {
      this.companyNm = companyNm;
   }
   public java.lang.String getBuNm1() {
      return this.buNm1;
   }
   public void setBuNm1(java.lang.String buNm1)  {
      this.buNm1 = buNm1;
   }
   public java.lang.String getBuNm2() {
      return this.buNm2;
   }
   public void setBuNm2(java.lang.String buNm2)  {
      this.buNm2 = buNm2;
   }
   public java.lang.String getBuStreet() {
      return this.buStreet;
   }
   public void setBuStreet(java.lang.String buStreet)  {
      this.buStreet = buStreet;
   }
   public java.lang.String getBuCountryCd() {
      return this.buCountryCd;
   }
   public void setBuCountryCd(java.lang.String buCountryCd)  {
      this.buCountryCd = buCountryCd;
   }
   public java.lang.String getBuPostalCd() {
      return this.buPostalCd;
   }
   public void setBuPostalCd(java.lang.String buPostalCd)  {
      this.buPostalCd = buPostalCd;
   }
   public java.lang.String getBuCity() {
      return this.buCity;
   }
   public void setBuCity(java.lang.String buCity)  {
      this.buCity = buCity;
   }
   public java.lang.String getBuEmail() {
      return this.buEmail;
   }
   public void setBuEmail(java.lang.String buEmail)  {
      this.buEmail = buEmail;
   }
   public java.lang.String getBuPhone() {
      return this.buPhone;
   }
   public void setBuPhone(java.lang.String buPhone)  {
      this.buPhone = buPhone;
   }
   public java.lang.String getBuWeb() {
      return this.buWeb;
   }
   public void setBuWeb(java.lang.String buWeb)  {
      this.buWeb = buWeb;
   }
   public java.lang.String getBuTaxId() {
      return this.buTaxId;
   }
   public void setBuTaxId(java.lang.String buTaxId)  {
      this.buTaxId = buTaxId;
   }
   public java.lang.String getBuEuTaxId() {
      return this.buEuTaxId;
   }
   public void setBuEuTaxId(java.lang.String buEuTaxId)  {
      this.buEuTaxId = buEuTaxId;
   }
   public java.lang.String getBuIban() {
      return this.buIban;
   }
   public void setBuIban(java.lang.String buIban)  {
      this.buIban = buIban;
   }
   public java.lang.String getBuBankAcctHolder() {
      return this.buBankAcctHolder;
   }
   public void setBuBankAcctHolder(java.lang.String buBankAcctHolder)  {
      this.buBankAcctHolder = buBankAcctHolder;
   }
   public java.lang.String getBuBankNm() {
      return this.buBankNm;
   }
   public void setBuBankNm(java.lang.String buBankNm)  {
      this.buBankNm = buBankNm;
   }
   public java.lang.String getBuBic() {
      return this.buBic;
   }
   public void setBuBic(java.lang.String buBic)  {
      this.buBic = buBic;
   }
   public java.lang.String getBuLogoUrl() {
      return this.buLogoUrl;
   }
   public void setBuLogoUrl(java.lang.String buLogoUrl)  {
      this.buLogoUrl = buLogoUrl;
   }
   public java.lang.String getBuNoteFormUrl() {
      return this.buNoteFormUrl;
   }
   public void setBuNoteFormUrl(java.lang.String buNoteFormUrl)  {
      this.buNoteFormUrl = buNoteFormUrl;
   }
   public java.lang.String getBuNoteTxt() {
      return this.buNoteTxt;
   }
   public void setBuNoteTxt(java.lang.String buNoteTxt)  {
      this.buNoteTxt = buNoteTxt;
   }
   public java.lang.Integer getCustomerNo() {
      return this.customerNo;
   }
   public void setCustomerNo(java.lang.Integer customerNo)  {
      this.customerNo = customerNo;
   }
   public java.lang.String getCustomerSalutation() {
      return this.customerSalutation;
   }
   public void setCustomerSalutation(java.lang.String customerSalutation)  {
      this.customerSalutation = customerSalutation;
   }
   public java.lang.String getCustomerTitle() {
      return this.customerTitle;
   }
   public void setCustomerTitle(java.lang.String customerTitle)  {
      this.customerTitle = customerTitle;
   }
   public java.lang.String getCustomerFirstNm() {
      return this.customerFirstNm;
   }
   public void setCustomerFirstNm(java.lang.String customerFirstNm)  {
      this.customerFirstNm = customerFirstNm;
   }
   public java.lang.String getCustomerContactNm() {
      return this.customerContactNm;
   }
   public void setCustomerContactNm(java.lang.String customerContactNm)  {
      this.customerContactNm = customerContactNm;
   }
   public java.lang.String getCustomerStreet() {
      return this.customerStreet;
   }
   public void setCustomerStreet(java.lang.String customerStreet)  {
      this.customerStreet = customerStreet;
   }
   public java.lang.String getCustomerCountryCd() {
      return this.customerCountryCd;
   }
   public void setCustomerCountryCd(java.lang.String customerCountryCd)  {
      this.customerCountryCd = customerCountryCd;
   }
   public java.lang.String getCustomerPostalCd() {
      return this.customerPostalCd;
   }
   public void setCustomerPostalCd(java.lang.String customerPostalCd)  {
      this.customerPostalCd = customerPostalCd;
   }
   public java.lang.String getCustomerCity() {
      return this.customerCity;
   }
   public void setCustomerCity(java.lang.String customerCity)  {
      this.customerCity = customerCity;
   }
   public java.lang.Integer getCustomerContractNo() {
      return this.customerContractNo;
   }
   public void setCustomerContractNo(java.lang.Integer customerContractNo)  {
      this.customerContractNo = customerContractNo;
   }
   public java.lang.String getCustomerContractNm() {
      return this.customerContractNm;
   }
   public void setCustomerContractNm(java.lang.String customerContractNm)  {
      this.customerContractNm = customerContractNm;
   }
   public java.lang.Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }
   public void setCustomerGroupNo(java.lang.Integer customerGroupNo)  {
      this.customerGroupNo = customerGroupNo;
   }
   public java.lang.String getCustomerGroupNm() {
      return this.customerGroupNm;
   }
   public void setCustomerGroupNm(java.lang.String customerGroupNm)  {
      this.customerGroupNm = customerGroupNm;
   }
   public java.util.Date getCcConditionValidFrom() {
      return this.ccConditionValidFrom;
   }
   public void setCcConditionValidFrom(java.util.Date ccConditionValidFrom)  {
      this.ccConditionValidFrom = ccConditionValidFrom;
   }
   public java.util.Date getCcConditionValidTo() {
      return this.ccConditionValidTo;
   }
   public void setCcConditionValidTo(java.util.Date ccConditionValidTo)  {
      this.ccConditionValidTo = ccConditionValidTo;
   }
   public java.lang.String getCcConditionCardNo() {
      return this.ccConditionCardNo;
   }
   public void setCcConditionCardNo(java.lang.String ccConditionCardNo)  {
      this.ccConditionCardNo = ccConditionCardNo;
   }
   public java.lang.String getCcConditionCardNm() {
      return this.ccConditionCardNm;
   }
   public void setCcConditionCardNm(java.lang.String ccConditionCardNm)  {
      this.ccConditionCardNm = ccConditionCardNm;
   }
   public java.lang.Integer getCcConditionSalesPricelistId() {
      return this.ccConditionSalesPricelistId;
   }
   public void setCcConditionSalesPricelistId(java.lang.Integer ccConditionSalesPricelistId)  {
      this.ccConditionSalesPricelistId = ccConditionSalesPricelistId;
   }
   public java.lang.String getCcConditionItemConditionCd() {
      return this.ccConditionItemConditionCd;
   }
   public void setCcConditionItemConditionCd(java.lang.String ccConditionItemConditionCd)  {
      this.ccConditionItemConditionCd = ccConditionItemConditionCd;
   }
   public java.lang.String getCcConditionSalesCreditCd() {
      return this.ccConditionSalesCreditCd;
   }
   public void setCcConditionSalesCreditCd(java.lang.String ccConditionSalesCreditCd)  {
      this.ccConditionSalesCreditCd = ccConditionSalesCreditCd;
   }
   public java.lang.String getCcConditionCd() {
      return this.ccConditionCd;
   }
   public void setCcConditionCd(java.lang.String ccConditionCd)  {
      this.ccConditionCd = ccConditionCd;
   }
   public java.lang.String getCcCardUid() {
      return this.ccCardUid;
   }
   public void setCcCardUid(java.lang.String ccCardUid)  {
      this.ccCardUid = ccCardUid;
   }
   public java.lang.Integer getSalesDlnId() {
      return this.salesDlnId;
   }
   public void setSalesDlnId(java.lang.Integer salesDlnId)  {
      this.salesDlnId = salesDlnId;
   }
   public java.util.Date getPriceTs() {
      return this.priceTs;
   }
   public void setPriceTs(java.util.Date priceTs)  {
      this.priceTs = priceTs;
   }
   /**
    * Returned exactly as stored; nothing here bounds it or rescales it.
    */
   public java.lang.Double getInvRebateRatePercent() {
      return this.invRebateRatePercent;
   }
   public void setInvRebateRatePercent(java.lang.Double invRebateRatePercent)  {
      this.invRebateRatePercent = invRebateRatePercent;
   }
   public java.lang.Double getTotalNetPrice() {
      return this.totalNetPrice;
   }
   public void setTotalNetPrice(java.lang.Double totalNetPrice)  {
      this.totalNetPrice = totalNetPrice;
   }
   public java.lang.Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }
   /**
    * Any Double is accepted, including null, NaN and negative amounts; a null total unboxed in
    * arithmetic throws NullPointerException.
    */
   public void setTotalGrossPrice(java.lang.Double totalGrossPrice)  {
      this.totalGrossPrice = totalGrossPrice;
   }
   public java.lang.Integer getSalesCreditPoints() {
      return this.salesCreditPoints;
   }
   public void setSalesCreditPoints(java.lang.Integer salesCreditPoints)  {
      this.salesCreditPoints = salesCreditPoints;
   }
   public java.lang.String getReportingCd() {
      return this.reportingCd;
   }
   public void setReportingCd(java.lang.String reportingCd)  {
      this.reportingCd = reportingCd;
   }
   public java.lang.String getReportingNm() {
      return this.reportingNm;
   }
   public void setReportingNm(java.lang.String reportingNm)  {
      this.reportingNm = reportingNm;
   }
   public java.lang.String getAlternateTaxHint() {
      return this.alternateTaxHint;
   }
   public void setAlternateTaxHint(java.lang.String alternateTaxHint)  {
      this.alternateTaxHint = alternateTaxHint;
   }
   public java.lang.String getAlternateTaxCd() {
      return this.alternateTaxCd;
   }
   public void setAlternateTaxCd(java.lang.String alternateTaxCd)  {
      this.alternateTaxCd = alternateTaxCd;
   }
   public java.lang.Boolean getSalesInvInvalid() {
      return this.salesInvInvalid;
   }
   public void setSalesInvInvalid(java.lang.Boolean salesInvInvalid)  {
      this.salesInvInvalid = salesInvInvalid;
   }
   public java.lang.String getSalesInvInvalidMsg() {
      return this.salesInvInvalidMsg;
   }
   public void setSalesInvInvalidMsg(java.lang.String salesInvInvalidMsg)  {
      this.salesInvInvalidMsg = salesInvInvalidMsg;
   }
   public java.lang.Integer getVCustomerContractNo() {
      return this.vCustomerContractNo;
   }
   /**
    * Held apart from customerContractNo; setting one leaves the other unchanged.
    */
   public void setVCustomerContractNo(java.lang.Integer vCustomerContractNo)  {
      this.vCustomerContractNo = vCustomerContractNo;
   }
   public java.util.Date getVValidFrom() {
      return this.vValidFrom;
   }
   public void setVValidFrom(java.util.Date vValidFrom)  {
      this.vValidFrom = vValidFrom;
   }
   public java.util.Date getVValidTo() {
      return this.vValidTo;
   }
   public void setVValidTo(java.util.Date vValidTo)  {
      this.vValidTo = vValidTo;
   }
   public java.lang.String getVCardNm() {
      return this.vCardNm;
   }
   public void setVCardNm(java.lang.String vCardNm)  {
      this.vCardNm = vCardNm;
   }
   public java.lang.Integer getVSalesPricelistId() {
      return this.vSalesPricelistId;
   }
   public void setVSalesPricelistId(java.lang.Integer vSalesPricelistId)  {
      this.vSalesPricelistId = vSalesPricelistId;
   }
   public java.lang.String getVItemConditionCd() {
      return this.vItemConditionCd;
   }
   public void setVItemConditionCd(java.lang.String vItemConditionCd)  {
      this.vItemConditionCd = vItemConditionCd;
   }
   public java.lang.String getVSalesCreditCd() {
      return this.vSalesCreditCd;
   }
   public void setVSalesCreditCd(java.lang.String vSalesCreditCd)  {
      this.vSalesCreditCd = vSalesCreditCd;
   }
   public java.lang.String getVCardNo() {
      return this.vCardNo;
   }
   public void setVCardNo(java.lang.String vCardNo)  {
      this.vCardNo = vCardNo;
   }
   public java.lang.String getVConditionCd() {
      return this.vConditionCd;
   }
   /**
    * Last accessor pair; a field added after it also needs a line at the end of isEqual and of
    * copy, so that both keep following the declaration order.
    */
   public void setVConditionCd(java.lang.String vConditionCd)  {
      this.vConditionCd = vConditionCd;
   }
   
   /**
    * Public override that delegates to the inherited clone and returns Object, so callers cast the
    * result to DSalesInv and handle CloneNotSupportedException.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares each declared field with Utils.equals in declaration order and returns false at the
    * first mismatch, true only when every one matches. Unlike getKey, which uses three fields, it
    * also weighs totals, flags and address text, so two rows with the same key can still differ
    * here. A null other throws NullPointerException at the first getter call, and fields held by
    * TRow are not compared.
    */
   public boolean isEqual(DSalesInv other) {

      // The three key fields come first, so a row compared with a different record returns false
      // within the first three checks whenever any of them differs.
      if (!Utils.equals(getTenantNo(), other.getTenantNo())) return false;
      if (!Utils.equals(getPosCd(), other.getPosCd())) return false;
      if (!Utils.equals(getSalesInvId(), other.getSalesInvId())) return false;
      if (!Utils.equals(getDeleted(), other.getDeleted())) return false;
      if (!Utils.equals(getFinalSalesInvId(), other.getFinalSalesInvId())) return false;
      if (!Utils.equals(getCompanyNo(), other.getCompanyNo())) return false;
      if (!Utils.equals(getDepartmentNo(), other.getDepartmentNo())) return false;
      if (!Utils.equals(getBusinessunitNo(), other.getBusinessunitNo())) return false;
      if (!Utils.equals(getMarketNo(), other.getMarketNo())) return false;
      if (!Utils.equals(getSalesBusinessType(), other.getSalesBusinessType())) return false;
      if (!Utils.equals(getSalesInvTs(), other.getSalesInvTs())) return false;
      if (!Utils.equals(getSalesInvNo(), other.getSalesInvNo())) return false;
      if (!Utils.equals(getSalesInvType(), other.getSalesInvType())) return false;
      if (!Utils.equals(getCanceled(), other.getCanceled())) return false;
      if (!Utils.equals(getCancelReason(), other.getCancelReason())) return false;
      if (!Utils.equals(getBookingTs(), other.getBookingTs())) return false;
      if (!Utils.equals(getBookingState(), other.getBookingState())) return false;
      if (!Utils.equals(getArchivedTs(), other.getArchivedTs())) return false;
      if (!Utils.equals(getArchived(), other.getArchived())) return false;
      if (!Utils.equals(getPrinted(), other.getPrinted())) return false;
      if (!Utils.equals(getCompanyNm(), other.getCompanyNm())) return false;
      if (!Utils.equals(getBuNm1(), other.getBuNm1())) return false;
      if (!Utils.equals(getBuNm2(), other.getBuNm2())) return false;
      if (!Utils.equals(getBuStreet(), other.getBuStreet())) return false;
      if (!Utils.equals(getBuCountryCd(), other.getBuCountryCd())) return false;
      if (!Utils.equals(getBuPostalCd(), other.getBuPostalCd())) return false;
      if (!Utils.equals(getBuCity(), other.getBuCity())) return false;
      if (!Utils.equals(getBuEmail(), other.getBuEmail())) return false;
      if (!Utils.equals(getBuPhone(), other.getBuPhone())) return false;
      if (!Utils.equals(getBuWeb(), other.getBuWeb())) return false;
      if (!Utils.equals(getBuTaxId(), other.getBuTaxId())) return false;
      if (!Utils.equals(getBuEuTaxId(), other.getBuEuTaxId())) return false;
      if (!Utils.equals(getBuIban(), other.getBuIban())) return false;
      if (!Utils.equals(getBuBankAcctHolder(), other.getBuBankAcctHolder())) return false;
      if (!Utils.equals(getBuBankNm(), other.getBuBankNm())) return false;
      if (!Utils.equals(getBuBic(), other.getBuBic())) return false;
      if (!Utils.equals(getBuLogoUrl(), other.getBuLogoUrl())) return false;
      if (!Utils.equals(getBuNoteFormUrl(), other.getBuNoteFormUrl())) return false;
      if (!Utils.equals(getBuNoteTxt(), other.getBuNoteTxt())) return false;
      if (!Utils.equals(getCustomerNo(), other.getCustomerNo())) return false;
      if (!Utils.equals(getCustomerSalutation(), other.getCustomerSalutation())) return false;
      if (!Utils.equals(getCustomerTitle(), other.getCustomerTitle())) return false;
      if (!Utils.equals(getCustomerFirstNm(), other.getCustomerFirstNm())) return false;
      if (!Utils.equals(getCustomerContactNm(), other.getCustomerContactNm())) return false;
      if (!Utils.equals(getCustomerStreet(), other.getCustomerStreet())) return false;
      if (!Utils.equals(getCustomerCountryCd(), other.getCustomerCountryCd())) return false;
      if (!Utils.equals(getCustomerPostalCd(), other.getCustomerPostalCd())) return false;
      if (!Utils.equals(getCustomerCity(), other.getCustomerCity())) return false;
      if (!Utils.equals(getCustomerContractNo(), other.getCustomerContractNo())) return false;
      if (!Utils.equals(getCustomerContractNm(), other.getCustomerContractNm())) return false;
      if (!Utils.equals(getCustomerGroupNo(), other.getCustomerGroupNo())) return false;
      if (!Utils.equals(getCustomerGroupNm(), other.getCustomerGroupNm())) return false;
      if (!Utils.equals(getCcConditionValidFrom(), other.getCcConditionValidFrom())) return false;
      if (!Utils.equals(getCcConditionValidTo(), other.getCcConditionValidTo())) return false;
      if (!Utils.equals(getCcConditionCardNo(), other.getCcConditionCardNo())) return false;
      if (!Utils.equals(getCcConditionCardNm(), other.getCcConditionCardNm())) return false;
      if (!Utils.equals(getCcConditionSalesPricelistId(), other.getCcConditionSalesPricelistId())) return false;
      if (!Utils.equals(getCcConditionItemConditionCd(), other.getCcConditionItemConditionCd())) return false;
      if (!Utils.equals(getCcConditionSalesCreditCd(), other.getCcConditionSalesCreditCd())) return false;
      if (!Utils.equals(getCcConditionCd(), other.getCcConditionCd())) return false;
      if (!Utils.equals(getCcCardUid(), other.getCcCardUid())) return false;
      if (!Utils.equals(getSalesDlnId(), other.getSalesDlnId())) return false;
      if (!Utils.equals(getPriceTs(), other.getPriceTs())) return false;
      // Amounts go through the same Utils.equals call as every other field; this method adds no
      // rounding or tolerance of its own.
      if (!Utils.equals(getInvRebateRatePercent(), other.getInvRebateRatePercent())) return false;
      if (!Utils.equals(getTotalNetPrice(), other.getTotalNetPrice())) return false;
      if (!Utils.equals(getTotalGrossPrice(), other.getTotalGrossPrice())) return false;
      if (!Utils.equals(getSalesCreditPoints(), other.getSalesCreditPoints())) return false;
      if (!Utils.equals(getReportingCd(), other.getReportingCd())) return false;
      if (!Utils.equals(getReportingNm(), other.getReportingNm())) return false;
      if (!Utils.equals(getAlternateTaxHint(), other.getAlternateTaxHint())) return false;
      if (!Utils.equals(getAlternateTaxCd(), other.getAlternateTaxCd())) return false;
      if (!Utils.equals(getSalesInvInvalid(), other.getSalesInvInvalid())) return false;
      if (!Utils.equals(getSalesInvInvalidMsg(), other.getSalesInvInvalidMsg())) return false;
      if (!Utils.equals(getVCustomerContractNo(), other.getVCustomerContractNo())) return false;
      if (!Utils.equals(getVValidFrom(), other.getVValidFrom())) return false;
      if (!Utils.equals(getVValidTo(), other.getVValidTo())) return false;
      if (!Utils.equals(getVCardNm(), other.getVCardNm())) return false;
      if (!Utils.equals(getVSalesPricelistId(), other.getVSalesPricelistId())) return false;
      if (!Utils.equals(getVItemConditionCd(), other.getVItemConditionCd())) return false;
      if (!Utils.equals(getVSalesCreditCd(), other.getVSalesCreditCd())) return false;
      if (!Utils.equals(getVCardNo(), other.getVCardNo())) return false;
      if (!Utils.equals(getVConditionCd(), other.getVConditionCd())) return false;

      // Reached only when none of the comparisons above found a difference.
      return true;
   }

   /**
    * Writes each declared field of from into to through the setters, in the same order isEqual
    * checks them. The body reads and writes only the two arguments, never this, so
    * row.copy(target, row) copies row into target. References move as they are: afterwards both
    * rows hold the same Date objects, so calling setTime on one's salesInvTs changes the other's
    * too. A null to or from throws NullPointerException at the first line, and fields held by TRow
    * are left as they were.
    */
   public void copy(DSalesInv to, DSalesInv from) {

      // Passing the same object as both to and from changes nothing, since each setter writes back
      // the value just read.
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesInvId(from.getSalesInvId());
      to.setDeleted(from.getDeleted());
      to.setFinalSalesInvId(from.getFinalSalesInvId());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setMarketNo(from.getMarketNo());
      to.setSalesBusinessType(from.getSalesBusinessType());
      to.setSalesInvTs(from.getSalesInvTs());
      to.setSalesInvNo(from.getSalesInvNo());
      to.setSalesInvType(from.getSalesInvType());
      to.setCanceled(from.getCanceled());
      to.setCancelReason(from.getCancelReason());
      to.setBookingTs(from.getBookingTs());
      to.setBookingState(from.getBookingState());
      to.setArchivedTs(from.getArchivedTs());
      to.setArchived(from.getArchived());
      to.setPrinted(from.getPrinted());
      to.setCompanyNm(from.getCompanyNm());
      to.setBuNm1(from.getBuNm1());
      to.setBuNm2(from.getBuNm2());
      to.setBuStreet(from.getBuStreet());
      to.setBuCountryCd(from.getBuCountryCd());
      to.setBuPostalCd(from.getBuPostalCd());
      to.setBuCity(from.getBuCity());
      to.setBuEmail(from.getBuEmail());
      to.setBuPhone(from.getBuPhone());
      to.setBuWeb(from.getBuWeb());
      to.setBuTaxId(from.getBuTaxId());
      to.setBuEuTaxId(from.getBuEuTaxId());
      to.setBuIban(from.getBuIban());
      to.setBuBankAcctHolder(from.getBuBankAcctHolder());
      to.setBuBankNm(from.getBuBankNm());
      to.setBuBic(from.getBuBic());
      to.setBuLogoUrl(from.getBuLogoUrl());
      to.setBuNoteFormUrl(from.getBuNoteFormUrl());
      to.setBuNoteTxt(from.getBuNoteTxt());
      to.setCustomerNo(from.getCustomerNo());
      to.setCustomerSalutation(from.getCustomerSalutation());
      to.setCustomerTitle(from.getCustomerTitle());
      to.setCustomerFirstNm(from.getCustomerFirstNm());
      to.setCustomerContactNm(from.getCustomerContactNm());
      to.setCustomerStreet(from.getCustomerStreet());
      to.setCustomerCountryCd(from.getCustomerCountryCd());
      to.setCustomerPostalCd(from.getCustomerPostalCd());
      to.setCustomerCity(from.getCustomerCity());
      to.setCustomerContractNo(from.getCustomerContractNo());
      to.setCustomerContractNm(from.getCustomerContractNm());
      to.setCustomerGroupNo(from.getCustomerGroupNo());
      to.setCustomerGroupNm(from.getCustomerGroupNm());
      to.setCcConditionValidFrom(from.getCcConditionValidFrom());
      to.setCcConditionValidTo(from.getCcConditionValidTo());
      to.setCcConditionCardNo(from.getCcConditionCardNo());
      to.setCcConditionCardNm(from.getCcConditionCardNm());
      to.setCcConditionSalesPricelistId(from.getCcConditionSalesPricelistId());
      to.setCcConditionItemConditionCd(from.getCcConditionItemConditionCd());
      to.setCcConditionSalesCreditCd(from.getCcConditionSalesCreditCd());
      to.setCcConditionCd(from.getCcConditionCd());
      to.setCcCardUid(from.getCcCardUid());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setPriceTs(from.getPriceTs());
      to.setInvRebateRatePercent(from.getInvRebateRatePercent());
      to.setTotalNetPrice(from.getTotalNetPrice());
      to.setTotalGrossPrice(from.getTotalGrossPrice());
      to.setSalesCreditPoints(from.getSalesCreditPoints());
      to.setReportingCd(from.getReportingCd());
      to.setReportingNm(from.getReportingNm());
      to.setAlternateTaxHint(from.getAlternateTaxHint());
      to.setAlternateTaxCd(from.getAlternateTaxCd());
      to.setSalesInvInvalid(from.getSalesInvInvalid());
      to.setSalesInvInvalidMsg(from.getSalesInvInvalidMsg());
      // The v-prefixed group is copied on its own, after and apart from the cc-prefixed group, so
      // each arrives in to exactly as it stands in from.
      to.setVCustomerContractNo(from.getVCustomerContractNo());
      to.setVValidFrom(from.getVValidFrom());
      to.setVValidTo(from.getVValidTo());
      to.setVCardNm(from.getVCardNm());
      to.setVSalesPricelistId(from.getVSalesPricelistId());
      to.setVItemConditionCd(from.getVItemConditionCd());
      to.setVSalesCreditCd(from.getVSalesCreditCd());
      to.setVCardNo(from.getVCardNo());
      to.setVConditionCd(from.getVConditionCd());
   }

   /**
    * Builds the row identity from tenantNo, posCd and salesInvId only, each rendered by the
    * inherited getKeyMember and joined with semicolons. If getKeyMember renders the three as 5, K1
    * and 42, the key is 5;K1;42. No other field takes part, so changing totals or flags leaves the
    * key unchanged while isEqual reports a difference.
    */
   public String getKey() {
      // Starts empty so the first member has no leading separator; each later member is prefixed
      // with a semicolon.
      String key = "";
      key += getKeyMember(getTenantNo());
      key += ";" + getKeyMember(getPosCd());
      // Separators are added whatever the members render as, so this method always inserts exactly
      // two semicolons, plus any that appear inside the rendered members.
      key += ";" + getKeyMember(getSalesInvId());
      return key;
   }
}
