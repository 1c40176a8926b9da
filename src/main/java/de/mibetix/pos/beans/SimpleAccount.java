/*
 * Holds one account definition as a TRow row, together with the table of account type codes. Its
 * thirteen nullable fields cover tenant, company, department, account code and type, two flags,
 * booking and account codes, a tax rate and descriptive texts. Values pass through the setters
 * unchecked. isEqual and copy each cover all thirteen fields, while getKey identifies a row by
 * tenant, company, department and account code only.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class SimpleAccount extends TRow {

   private static final long serialVersionUID = 1L;

   /**
    * Account type codes run from 1 to 25 with no gaps, so a new type needs 26 to stay distinct.
    * setSimpleAcctType stores any Integer, and nothing in this class checks a value against this
    * table.
    */
   public static final int REVENUE_ACCT               =  1;
   public static final int EXPENSES_ACCT              =  2;
   public static final int ASSETS_ACCT                =  3;
   public static final int VOUCHER_OUT_ACCT           =  4; // Geschenkschein verkauft
   public static final int VOUCHER_IN_ACCT            =  5; // Geschenkschein benutzt
   public static final int EC_ACCT                    =  6;
   public static final int CC_ACCT                    =  7;
   public static final int DISCOUNT_ACCT              =  8;
   public static final int OPEN_SI                    =  9;
   public static final int PAYED_PREV_OPEN_SI         = 10;
   public static final int V_CREDITNOTE_ACC_IN        = 11;
   public static final int V_CREDITNOTE_ACC_OUT       = 12;
   public static final int OPEN_PI                    = 13;
   public static final int PAYED_PREV_OPEN_PI         = 14;
   public static final int TRANSFER_PI_OUT            = 15;
   public static final int TRANSFER_SI_IN             = 16;
   public static final int CASHIN                     = 17;
   public static final int CASHOUT                    = 18;
   public static final int ASSETS_IN_ACCT             = 19;
   public static final int ASSETS_OUT_ACCT            = 20;
   public static final int SALES_CREDIT_VOUCHER_IN    = 21;
   public static final int SALES_CREDIT_VOUCHER_OUT   = 22;
   /**
    * The IN/OUT pairs follow no single order: VOUCHER_OUT_ACCT is 4 and VOUCHER_IN_ACCT is 5,
    * while CASHIN is 17 and CASHOUT is 18. Direction can't be derived from which number of a pair
    * is lower, so compare against the named constant.
    */
   public static final int VOUCHER_CARD_OUT           = 23;
   public static final int VOUCHER_CARD_IN            = 24;
   public static final int ONLINE_ACC                 = 25; // Onlinezahlung (NICHT SalesCredit)

   /**
    * Every field starts as null. getGoodsAssets and getStockable can return null as well as true
    * or false, so test them with Boolean.TRUE.equals rather than by unboxing.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private String simpleAcctCd;
   private Integer simpleAcctType;
   private Boolean goodsAssets;
   private Boolean stockable;
   private String bookingCd;
   private String acctCd;
   /**
    * Stored as given with no range or scale check.
    */
   private Double taxRatePercent;
   private String simpleAcctNm;
   private String taxHint;
   private String simpleAccountHint;


   public Integer getTenantNo() {
      return this.tenantNo;
   }
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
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

   public String getSimpleAcctCd() {
      return this.simpleAcctCd;
   }
   public void setSimpleAcctCd(String simpleAcctCd) {
      this.simpleAcctCd = simpleAcctCd;
   }

   public Integer getSimpleAcctType() {
      return this.simpleAcctType;
   }
   public void setSimpleAcctType(Integer simpleAcctType) {
      this.simpleAcctType = simpleAcctType;
   }

   public Boolean getGoodsAssets() {
      return this.goodsAssets;
   }
   public void setGoodsAssets(Boolean goodsAssets) {
      this.goodsAssets = goodsAssets;
   }

   public Boolean getStockable() {
      return this.stockable;
   }
   public void setStockable(Boolean stockable) {
      this.stockable = stockable;
   }

   public String getBookingCd() {
      return this.bookingCd;
   }
   public void setBookingCd(String bookingCd) {
      this.bookingCd = bookingCd;
   }

   public String getAcctCd() {
      return this.acctCd;
   }
   public void setAcctCd(String acctCd) {
      this.acctCd = acctCd;
   }

   public Double getTaxRatePercent() {
      return this.taxRatePercent;
   }
   public void setTaxRatePercent(Double taxRatePercent) {
      this.taxRatePercent = taxRatePercent;
   }

   public String getSimpleAcctNm() {
      return this.simpleAcctNm;
   }
   public void setSimpleAcctNm(String simpleAcctNm) {
      this.simpleAcctNm = simpleAcctNm;
   }

   public String getTaxHint() {
      return this.taxHint;
   }
   public void setTaxHint(String taxHint) {
      this.taxHint = taxHint;
   }

   public String getSimpleAccountHint() {
      return this.simpleAccountHint;
   }
   public void setSimpleAccountHint(String simpleAccountHint) {
      this.simpleAccountHint = simpleAccountHint;
   }


   /**
    * Made public with the Object return type kept, so callers must cast back to SimpleAccount. The
    * result is whatever TRow's clone produces, and CloneNotSupportedException passes through.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all thirteen fields in declaration order with Utils.equals and stops at the first
    * mismatch. Rows with the same key but a different name, tax rate or flag are not equal. A null
    * obj throws NullPointerException, and a field added to the class must be added here too or the
    * comparison ignores it.
    */
   public boolean isEqual(SimpleAccount obj) {
      if (!Utils.equals(this.getTenantNo(), obj.getTenantNo())) return false;
      if (!Utils.equals(this.getCompanyNo(), obj.getCompanyNo())) return false;
      if (!Utils.equals(this.getDepartmentNo(), obj.getDepartmentNo())) return false;
      if (!Utils.equals(this.getSimpleAcctCd(), obj.getSimpleAcctCd())) return false;
      if (!Utils.equals(this.getSimpleAcctType(), obj.getSimpleAcctType())) return false;
      if (!Utils.equals(this.getGoodsAssets(), obj.getGoodsAssets())) return false;
      if (!Utils.equals(this.getStockable(), obj.getStockable())) return false;
      if (!Utils.equals(this.getBookingCd(), obj.getBookingCd())) return false;
      if (!Utils.equals(this.getAcctCd(), obj.getAcctCd())) return false;
      if (!Utils.equals(this.getTaxRatePercent(), obj.getTaxRatePercent())) return false;
      if (!Utils.equals(this.getSimpleAcctNm(), obj.getSimpleAcctNm())) return false;
      if (!Utils.equals(this.getTaxHint(), obj.getTaxHint())) return false;
      if (!Utils.equals(this.getSimpleAccountHint(), obj.getSimpleAccountHint())) return false;
      return true;
   }

   /**
    * Sets all thirteen fields of "to" from "from" through the getters and setters, touching only
    * the two arguments, so afterwards isEqual on them returns true if Utils.equals treats each
    * value as equal to itself. A null argument throws NullPointerException on the first call.
    */
   public void copy(SimpleAccount to, SimpleAccount from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setSimpleAcctCd(from.getSimpleAcctCd());
      to.setSimpleAcctType(from.getSimpleAcctType());
      to.setGoodsAssets(from.getGoodsAssets());
      to.setStockable(from.getStockable());
      to.setBookingCd(from.getBookingCd());
      to.setAcctCd(from.getAcctCd());
      to.setTaxRatePercent(from.getTaxRatePercent());
      to.setSimpleAcctNm(from.getSimpleAcctNm());
      to.setTaxHint(from.getTaxHint());
      to.setSimpleAccountHint(from.getSimpleAccountHint());
   }

   /**
    * Joins tenant, company, department and account code with ';' in that order, each value passed
    * through getKeyMember. For example, tenant 1, company 2, department 3 and code "4800" give
    * "1;2;3;4800" if getKeyMember renders values as plain text. The type, flags, tax rate and
    * texts are left out, so changing them never changes the key.
    */
   @Override
   public String getKey() {
      // Starting empty keeps a separator off the front; each of the three later members brings its
      // own ';'.
      String key = "";
      key += this.getKeyMember(this.getTenantNo());
      key += ";" + this.getKeyMember(this.getCompanyNo());
      key += ";" + this.getKeyMember(this.getDepartmentNo());
      key += ";" + this.getKeyMember(this.getSimpleAcctCd());
      return key;
   }

}
