/*
 * Holds one payment-type row as boxed fields with plain accessors, plus whole-row helpers built on
 * the inherited TRow support. isEqual and copy both walk all seven fields in declaration order.
 * getKey joins only the first five fields through getKeyMember, so two rows with the same key can
 * still differ in receiptNm or reportNm. No method checks values, and every field stays null until
 * it is set.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class PosPaymentType extends net.obj.transaction.TRow {

   /**
    * Fixed serialization version; it only matters when instances are serialized, and changing it
    * makes streams written earlier unreadable.
    */
   private static final long serialVersionUID = 1L;
   /**
    * This field and the next four make up getKey; receiptNm and reportNm are outside the key.
    */
   private Integer tenantNo;
   private Integer paymentType;
   private Integer salesInv;
   private Integer purchaseInv;
   private Integer paymentDirection;
   private String receiptNm;
   private String reportNm;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getPaymentType() {
      return this.paymentType;
   }

   public void setPaymentType(Integer value) {
      this.paymentType = value;
   }

   public Integer getSalesInv() {
      return this.salesInv;
   }

   public void setSalesInv(Integer value) {
      this.salesInv = value;
   }

   public Integer getPurchaseInv() {
      return this.purchaseInv;
   }

   public void setPurchaseInv(Integer value) {
      this.purchaseInv = value;
   }

   public Integer getPaymentDirection() {
      return this.paymentDirection;
   }

   public void setPaymentDirection(Integer value) {
      this.paymentDirection = value;
   }

   public String getReceiptNm() {
      return this.receiptNm;
   }

   public void setReceiptNm(String value) {
      this.receiptNm = value;
   }

   public String getReportNm() {
      return this.reportNm;
   }

   public void setReportNm(String value) {
      this.reportNm = value;
   }

   /**
    * Makes clone public and returns whatever TRow's clone yields, typed as Object, so callers must
    * cast to PosPaymentType.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first field Utils.equals rejects; a null vo throws NullPointerException
    * at the first getter call.
    */
   public boolean isEqual(PosPaymentType vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPaymentType(), vo.getPaymentType())) {
         return false;
      }
      if (!Utils.equals(this.getSalesInv(), vo.getSalesInv())) {
         return false;
      }
      if (!Utils.equals(this.getPurchaseInv(), vo.getPurchaseInv())) {
         return false;
      }
      if (!Utils.equals(this.getPaymentDirection(), vo.getPaymentDirection())) {
         return false;
      }
      if (!Utils.equals(this.getReceiptNm(), vo.getReceiptNm())) {
         return false;
      }
      if (!Utils.equals(this.getReportNm(), vo.getReportNm())) {
         return false;
      }
      return true;
   }

   /**
    * Ignores this: it reads every field of from and writes it into to, so both arguments must be
    * non-null.
    */
   public void copy(PosPaymentType to, PosPaymentType from) {
      to.setTenantNo(from.getTenantNo());
      to.setPaymentType(from.getPaymentType());
      to.setSalesInv(from.getSalesInv());
      to.setPurchaseInv(from.getPurchaseInv());
      to.setPaymentDirection(from.getPaymentDirection());
      to.setReceiptNm(from.getReceiptNm());
      to.setReportNm(from.getReportNm());
   }

   /**
    * Every member after the first gets a leading ';', so five members always give four separators
    * and each member keeps its position; reordering these lines changes every key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPaymentType());
      key += ";" + this.getKeyMember(getSalesInv());
      key += ";" + this.getKeyMember(getPurchaseInv());
      key += ";" + this.getKeyMember(getPaymentDirection());
      return key;
   }

}
