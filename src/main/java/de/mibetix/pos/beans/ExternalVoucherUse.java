/*
 * Records one use of an externally issued voucher as a row object. It carries the location and
 * numbering of the use, customer and employee columns, the voucher code, timestamp and value, the
 * used pos, drawer, session, payment and sales invoice numbers, origins and a state number. Only
 * six columns form the key, ending with externalVoucherUseId. isEqual and copy each handle all 32
 * columns one by one, so a new column has to be added to the fields, the accessors, isEqual and
 * copy, and to getKey only if it belongs to the key.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class ExternalVoucherUse extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   /**
    * The sixth and last key column. Uses that share tenant, pos code, company, department and
    * business unit are told apart only by this number.
    */
   private Integer externalVoucherUseId;
   private String businessunitNm;
   /**
    * The same Integer type as externalVoucherUseId but outside the key. It may be null and is
    * compared and copied like any other column.
    */
   private Integer cancelForExternalVoucherUseId;
   /**
    * A free-text column outside the key, compared in isEqual and copied in copy.
    */
   private String cancelReason;
   /**
    * The customer columns run from here through customerTitle. None of them are in the key, so
    * editing them changes what isEqual sees but not the key.
    */
   private String customerCity;
   private String customerContactNm;
   private String customerCountryCd;
   private String customerFirstNm;
   private Integer customerNo;
   private String customerPostalCd;
   private String customerSalutation;
   private String customerStreet;
   private String customerTitle;
   /**
    * Employee name and number sit next to each other; neither is part of the key.
    */
   private String employeeNm;
   private Integer employeeNo;
   /**
    * Not in the key, so the same voucher code may appear in several rows whose
    * externalVoucherUseId values differ.
    */
   private String externalVoucherCd;
   /**
    * A mutable Date that the getter returns and the setter stores as-is, so changes made through
    * either path show up in the row.
    */
   private Date externalVoucherUseTs;
   /**
    * A Double object, so it can be null. isEqual compares it with Utils.equals and applies no
    * tolerance of its own.
    */
   private Double externalVoucherValue;
   private String internalVoucherOrigin;
   /**
    * The used* columns, from here through usedSalesInvId, are separate from posCd and the other
    * key columns. Setting them never changes the key.
    */
   private Integer usedDrawerNo;
   /**
    * A second pos code column besides posCd; only posCd is part of the key.
    */
   private String usedPosCd;
   private Integer usedPosPaymentId;
   private Integer usedPosSessionId;
   private String usedSalesInvCd;
   private Integer usedSalesInvId;
   /**
    * Both voucherOrigin and internalVoucherOrigin are plain String columns outside the key and are
    * handled the same way in isEqual and copy.
    */
   private String voucherOrigin;
   /**
    * An Integer object, so it can be null; it is the last column checked in isEqual.
    */
   private Integer voucherState;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Integer getExternalVoucherUseId() {
      return this.externalVoucherUseId;
   }

   public void setExternalVoucherUseId(Integer value) {
      this.externalVoucherUseId = value;
   }

   public String getBusinessunitNm() {
      return this.businessunitNm;
   }

   public void setBusinessunitNm(String value) {
      this.businessunitNm = value;
   }

   public Integer getCancelForExternalVoucherUseId() {
      return this.cancelForExternalVoucherUseId;
   }

   public void setCancelForExternalVoucherUseId(Integer value) {
      this.cancelForExternalVoucherUseId = value;
   }

   public String getCancelReason() {
      return this.cancelReason;
   }

   public void setCancelReason(String value) {
      this.cancelReason = value;
   }

   public String getCustomerCity() {
      return this.customerCity;
   }

   public void setCustomerCity(String value) {
      this.customerCity = value;
   }

   public String getCustomerContactNm() {
      return this.customerContactNm;
   }

   public void setCustomerContactNm(String value) {
      this.customerContactNm = value;
   }

   public String getCustomerCountryCd() {
      return this.customerCountryCd;
   }

   public void setCustomerCountryCd(String value) {
      this.customerCountryCd = value;
   }

   public String getCustomerFirstNm() {
      return this.customerFirstNm;
   }

   public void setCustomerFirstNm(String value) {
      this.customerFirstNm = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public String getCustomerPostalCd() {
      return this.customerPostalCd;
   }

   public void setCustomerPostalCd(String value) {
      this.customerPostalCd = value;
   }

   public String getCustomerSalutation() {
      return this.customerSalutation;
   }

   public void setCustomerSalutation(String value) {
      this.customerSalutation = value;
   }

   public String getCustomerStreet() {
      return this.customerStreet;
   }

   public void setCustomerStreet(String value) {
      this.customerStreet = value;
   }

   public String getCustomerTitle() {
      return this.customerTitle;
   }

   public void setCustomerTitle(String value) {
      this.customerTitle = value;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String value) {
      this.employeeNm = value;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   public String getExternalVoucherCd() {
      return this.externalVoucherCd;
   }

   public void setExternalVoucherCd(String value) {
      this.externalVoucherCd = value;
   }

   public Date getExternalVoucherUseTs() {
      return this.externalVoucherUseTs;
   }

   public void setExternalVoucherUseTs(Date value) {
      this.externalVoucherUseTs = value;
   }

   public Double getExternalVoucherValue() {
      return this.externalVoucherValue;
   }

   public void setExternalVoucherValue(Double value) {
      this.externalVoucherValue = value;
   }

   public String getInternalVoucherOrigin() {
      return this.internalVoucherOrigin;
   }

   public void setInternalVoucherOrigin(String value) {
      this.internalVoucherOrigin = value;
   }

   public Integer getUsedDrawerNo() {
      return this.usedDrawerNo;
   }

   public void setUsedDrawerNo(Integer value) {
      this.usedDrawerNo = value;
   }

   public String getUsedPosCd() {
      return this.usedPosCd;
   }

   public void setUsedPosCd(String value) {
      this.usedPosCd = value;
   }

   public Integer getUsedPosPaymentId() {
      return this.usedPosPaymentId;
   }

   public void setUsedPosPaymentId(Integer value) {
      this.usedPosPaymentId = value;
   }

   public Integer getUsedPosSessionId() {
      return this.usedPosSessionId;
   }

   public void setUsedPosSessionId(Integer value) {
      this.usedPosSessionId = value;
   }

   public String getUsedSalesInvCd() {
      return this.usedSalesInvCd;
   }

   public void setUsedSalesInvCd(String value) {
      this.usedSalesInvCd = value;
   }

   public Integer getUsedSalesInvId() {
      return this.usedSalesInvId;
   }

   public void setUsedSalesInvId(Integer value) {
      this.usedSalesInvId = value;
   }

   public String getVoucherOrigin() {
      return this.voucherOrigin;
   }

   public void setVoucherOrigin(String value) {
      this.voucherOrigin = value;
   }

   public Integer getVoucherState() {
      return this.voucherState;
   }

   public void setVoucherState(Integer value) {
      this.voucherState = value;
   }

   /**
    * Delegates to the superclass clone without any handling of the Date column.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Runs 32 column checks in declared order, key columns first, and returns false at the first
    * mismatch. A null vo throws NullPointerException on the first getter call.
    */
   public boolean isEqual(ExternalVoucherUse vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getExternalVoucherUseId(), vo.getExternalVoucherUseId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNm(), vo.getBusinessunitNm())) {
         return false;
      }
      // Null handling for this nullable Integer column is left to Utils.equals, as for every other
      // check in this method.
      if (!Utils.equals(this.getCancelForExternalVoucherUseId(), vo.getCancelForExternalVoucherUseId())) {
         return false;
      }
      if (!Utils.equals(this.getCancelReason(), vo.getCancelReason())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerCity(), vo.getCustomerCity())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContactNm(), vo.getCustomerContactNm())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerCountryCd(), vo.getCustomerCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerFirstNm(), vo.getCustomerFirstNm())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerPostalCd(), vo.getCustomerPostalCd())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerSalutation(), vo.getCustomerSalutation())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerStreet(), vo.getCustomerStreet())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerTitle(), vo.getCustomerTitle())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getExternalVoucherCd(), vo.getExternalVoucherCd())) {
         return false;
      }
      // Compares the timestamps through Utils.equals rather than with ==.
      if (!Utils.equals(this.getExternalVoucherUseTs(), vo.getExternalVoucherUseTs())) {
         return false;
      }
      // Any difference in value, however small, returns false unless Utils.equals itself applies a
      // tolerance.
      if (!Utils.equals(this.getExternalVoucherValue(), vo.getExternalVoucherValue())) {
         return false;
      }
      if (!Utils.equals(this.getInternalVoucherOrigin(), vo.getInternalVoucherOrigin())) {
         return false;
      }
      if (!Utils.equals(this.getUsedDrawerNo(), vo.getUsedDrawerNo())) {
         return false;
      }
      if (!Utils.equals(this.getUsedPosCd(), vo.getUsedPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getUsedPosPaymentId(), vo.getUsedPosPaymentId())) {
         return false;
      }
      if (!Utils.equals(this.getUsedPosSessionId(), vo.getUsedPosSessionId())) {
         return false;
      }
      if (!Utils.equals(this.getUsedSalesInvCd(), vo.getUsedSalesInvCd())) {
         return false;
      }
      if (!Utils.equals(this.getUsedSalesInvId(), vo.getUsedSalesInvId())) {
         return false;
      }
      if (!Utils.equals(this.getVoucherOrigin(), vo.getVoucherOrigin())) {
         return false;
      }
      // Reaching the return below means all 32 checks passed.
      if (!Utils.equals(this.getVoucherState(), vo.getVoucherState())) {
         return false;
      }
      return true;
   }

   /**
    * Assigns each of the 32 columns of from to to, in the same order as isEqual. this is not read
    * or written.
    */
   public void copy(ExternalVoucherUse to, ExternalVoucherUse from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setExternalVoucherUseId(from.getExternalVoucherUseId());
      to.setBusinessunitNm(from.getBusinessunitNm());
      to.setCancelForExternalVoucherUseId(from.getCancelForExternalVoucherUseId());
      to.setCancelReason(from.getCancelReason());
      to.setCustomerCity(from.getCustomerCity());
      to.setCustomerContactNm(from.getCustomerContactNm());
      to.setCustomerCountryCd(from.getCustomerCountryCd());
      to.setCustomerFirstNm(from.getCustomerFirstNm());
      to.setCustomerNo(from.getCustomerNo());
      to.setCustomerPostalCd(from.getCustomerPostalCd());
      to.setCustomerSalutation(from.getCustomerSalutation());
      to.setCustomerStreet(from.getCustomerStreet());
      to.setCustomerTitle(from.getCustomerTitle());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setExternalVoucherCd(from.getExternalVoucherCd());
      // After this assignment both rows hold the same Date object, so a later change to one
      // timestamp affects both.
      to.setExternalVoucherUseTs(from.getExternalVoucherUseTs());
      to.setExternalVoucherValue(from.getExternalVoucherValue());
      to.setInternalVoucherOrigin(from.getInternalVoucherOrigin());
      to.setUsedDrawerNo(from.getUsedDrawerNo());
      to.setUsedPosCd(from.getUsedPosCd());
      to.setUsedPosPaymentId(from.getUsedPosPaymentId());
      to.setUsedPosSessionId(from.getUsedPosSessionId());
      to.setUsedSalesInvCd(from.getUsedSalesInvCd());
      to.setUsedSalesInvId(from.getUsedSalesInvId());
      to.setVoucherOrigin(from.getVoucherOrigin());
      to.setVoucherState(from.getVoucherState());
   }

   /**
    * Six parts joined by ";": tenant, pos code, company, department, business unit, use id.
    * Voucher code, value, state and every customer or used* column are left out.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      // The last key part. Two uses at the same location get distinct keys only if this number
      // differs.
      key += ";" + this.getKeyMember(getExternalVoucherUseId());
      return key;
   }

}
