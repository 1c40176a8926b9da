/*
 * Holds one sales voucher use record as a mutable row on top of TRow, with plain getters and
 * setters for twenty-four fields and three row helpers. isEqual compares all twenty-four fields
 * and copy transfers them between two instances. getKey joins only tenantNo, posCd and
 * salesVoucherUseId into a semicolon-separated key. Two rows with the same key can therefore still
 * be unequal under isEqual when any other field differs, such as updateCnt or voucherState. No
 * method validates or derives a value: every field starts as null and keeps whatever the last
 * setter call stored.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class SalesVoucherUse extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   /**
    * tenantNo, posCd and salesVoucherUseId, in this order, make up the key that getKey builds. The
    * remaining fields take part only in isEqual and copy.
    */
   private Integer tenantNo;
   private String posCd;
   private Integer salesVoucherUseId;
   private String cancelReason;
   private String customerCity;
   private String customerContactNm;
   private String customerCountryCd;
   private String customerFirstNm;
   private Integer customerNo;
   private String customerPostalCd;
   private String customerSalutation;
   private String customerStreet;
   private String customerTitle;
   private String employeeNm;
   private Integer employeeNo;
   private Integer salesVoucherId;
   private Date salesVoucherUseTs;
   /**
    * isEqual compares this counter too, so a row whose only difference is this counter is reported
    * unequal.
    */
   private Long updateCnt;
   private Integer usedDrawerNo;
   private String usedPosCd;
   private Integer usedPosPaymentId;
   private Integer usedPosSessionId;
   private Integer usedSalesInvId;
   /**
    * Plain Integer with no range check; any value, null included, is stored and compared as given.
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

   public Integer getSalesVoucherUseId() {
      return this.salesVoucherUseId;
   }

   public void setSalesVoucherUseId(Integer value) {
      this.salesVoucherUseId = value;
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

   public Integer getSalesVoucherId() {
      return this.salesVoucherId;
   }

   public void setSalesVoucherId(Integer value) {
      this.salesVoucherId = value;
   }

   public Date getSalesVoucherUseTs() {
      return this.salesVoucherUseTs;
   }

   public void setSalesVoucherUseTs(Date value) {
      this.salesVoucherUseTs = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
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

   public Integer getUsedSalesInvId() {
      return this.usedSalesInvId;
   }

   public void setUsedSalesInvId(Integer value) {
      this.usedSalesInvId = value;
   }

   public Integer getVoucherState() {
      return this.voucherState;
   }

   public void setVoucherState(Integer value) {
      this.voucherState = value;
   }

   /**
    * Declared public here so any caller can reach it. The copy itself comes entirely from the
    * superclass, and this class adds nothing to it.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the fields in declaration order, returns false at the first field that Utils.equals
    * reports as different, and returns true only after all twenty-four match. Passing null for vo
    * throws NullPointerException at the first getter call. Unlike getKey, it also checks non-key
    * fields: two rows with equal key parts but cancelReason set on only one are unequal.
    */
   public boolean isEqual(SalesVoucherUse vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesVoucherUseId(), vo.getSalesVoucherUseId())) {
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
      if (!Utils.equals(this.getSalesVoucherId(), vo.getSalesVoucherId())) {
         return false;
      }
      if (!Utils.equals(this.getSalesVoucherUseTs(), vo.getSalesVoucherUseTs())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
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
      if (!Utils.equals(this.getUsedSalesInvId(), vo.getUsedSalesInvId())) {
         return false;
      }
      if (!Utils.equals(this.getVoucherState(), vo.getVoucherState())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all twenty-four fields from from into to through the setters. This instance is neither
    * read nor changed unless it is passed as one of the two arguments. Objects are passed by
    * reference, so afterwards both rows share the same mutable Date in salesVoucherUseTs, and
    * changing it through one row changes it in the other. No setter reads another field, so the
    * order of the calls carries no meaning.
    */
   public void copy(SalesVoucherUse to, SalesVoucherUse from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesVoucherUseId(from.getSalesVoucherUseId());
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
      to.setSalesVoucherId(from.getSalesVoucherId());
      to.setSalesVoucherUseTs(from.getSalesVoucherUseTs());
      to.setUpdateCnt(from.getUpdateCnt());
      to.setUsedDrawerNo(from.getUsedDrawerNo());
      to.setUsedPosCd(from.getUsedPosCd());
      to.setUsedPosPaymentId(from.getUsedPosPaymentId());
      to.setUsedPosSessionId(from.getUsedPosSessionId());
      to.setUsedSalesInvId(from.getUsedSalesInvId());
      to.setVoucherState(from.getVoucherState());
   }

   /**
    * Builds the key from the three identifying fields, each rendered by the inherited getKeyMember
    * and separated by semicolons; parts rendered as a, b and c give a;b;c. Reordering the lines
    * changes every key string produced.
    */
   public String getKey() {
      // Starts empty so the first part is appended with no leading separator; each later part
      // brings its own semicolon.
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesVoucherUseId());
      return key;
   }

}
