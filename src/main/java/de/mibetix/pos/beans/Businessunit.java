/*
 * A table row bean, built on TRow, for one business unit. Four numbers form its key, and the other
 * fields hold naming, address, bank, tax, form, market, price list and stock data. PlanetEngine
 * fills instances from query results through the cache table and collects them by getKey. isEqual
 * and copy both cover every field, so a new field needs a getter, setter, comparison and copy
 * line, or equality and copying ignore it.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class Businessunit extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   /**
    * First key part; PlanetEngine only loads units of the tenant configured on its responder.
    */
   private Integer tenantNo;
   /**
    * Second key part; PlanetEngine builds its company rights from this value.
    */
   private Integer companyNo;
   /**
    * Third key part, between the company and business unit numbers.
    */
   private Integer departmentNo;
   /**
    * Last key part; as getKey shows, a business unit number identifies a unit only together with
    * tenant, company and department.
    */
   private Integer businessunitNo;
   /**
    * Not a key part; stored, compared and copied like every other data field, with no logic in
    * this class reading it.
    */
   private String alternateTaxCd;
   private String alternateTaxHint;
   /**
    * Bank details of the unit; isEqual and copy treat them like every other field, but they take
    * no part in the key.
    */
   private String buBankAcctHolder;
   private String buBankNm;
   private String buBic;
   private String buCity;
   /**
    * Address and contact fields are plain strings; nothing in this class checks their format.
    */
   private String buCountryCd;
   private String buEmail;
   /**
    * Tax identifiers are stored as given and take part only in isEqual and copy.
    */
   private String buEuTaxId;
   private String buIban;
   /**
    * First name line; buNm2, declared further down, is a second one, and both are compared and
    * copied.
    */
   private String buNm1;
   /**
    * Form URLs, logo URL and note text are plain strings; nothing in this class resolves or checks
    * them.
    */
   private String buNoteFormUrl;
   private String buPhone;
   private String buPostalCd;
   private String buStreet;
   private String buTaxId;
   private String buVoucherCardFormUrl;
   private String buWeb;
   /**
    * Name of the business unit; not a key part, so renaming keeps getKey but makes isEqual false
    * against the old row.
    */
   private String businessunitNm;
   /**
    * Market, price list and stock numbers are not key parts, so two units that differ only in them
    * share a getKey value but are not isEqual.
    */
   private Integer marketNo;
   private String portfolioCd;
   private String posCdHint;
   private Integer salesPricelistId;
   /**
    * Stock name and number are kept on the unit itself; BusinessunitStock holds further stock
    * entries keyed down to the stock number.
    */
   private String stockNm;
   private Integer stockNo;
   /**
    * Declared after the stock fields, and isEqual and copy handle it in this same position.
    */
   private String buNm2;
   private String buLogoUrl;
   private String buNoteTxt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      // Changing a key part changes getKey, so an instance already stored in a map under its old
      // key, such as PlanetEngine's rights table, stays under that old key.
      this.tenantNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      // Same as for the tenant: a new company number changes getKey but not existing map entries,
      // and PlanetEngine's company rights read this value.
      this.companyNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      // A key part; changing it changes getKey as well.
      this.departmentNo = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      // A key part; changing it changes getKey as well.
      this.businessunitNo = value;
   }

   public String getAlternateTaxCd() {
      return this.alternateTaxCd;
   }

   public void setAlternateTaxCd(String value) {
      this.alternateTaxCd = value;
   }

   public String getAlternateTaxHint() {
      return this.alternateTaxHint;
   }

   public void setAlternateTaxHint(String value) {
      this.alternateTaxHint = value;
   }

   public String getBuBankAcctHolder() {
      return this.buBankAcctHolder;
   }

   public void setBuBankAcctHolder(String value) {
      this.buBankAcctHolder = value;
   }

   public String getBuBankNm() {
      return this.buBankNm;
   }

   public void setBuBankNm(String value) {
      this.buBankNm = value;
   }

   public String getBuBic() {
      return this.buBic;
   }

   public void setBuBic(String value) {
      this.buBic = value;
   }

   public String getBuCity() {
      return this.buCity;
   }

   public void setBuCity(String value) {
      this.buCity = value;
   }

   public String getBuCountryCd() {
      return this.buCountryCd;
   }

   public void setBuCountryCd(String value) {
      this.buCountryCd = value;
   }

   public String getBuEmail() {
      return this.buEmail;
   }

   public void setBuEmail(String value) {
      this.buEmail = value;
   }

   public String getBuEuTaxId() {
      return this.buEuTaxId;
   }

   public void setBuEuTaxId(String value) {
      this.buEuTaxId = value;
   }

   public String getBuIban() {
      return this.buIban;
   }

   public void setBuIban(String value) {
      this.buIban = value;
   }

   public String getBuNm1() {
      return this.buNm1;
   }

   public void setBuNm1(String value) {
      this.buNm1 = value;
   }

   public String getBuNoteFormUrl() {
      return this.buNoteFormUrl;
   }

   public void setBuNoteFormUrl(String value) {
      this.buNoteFormUrl = value;
   }

   public String getBuPhone() {
      return this.buPhone;
   }

   public void setBuPhone(String value) {
      this.buPhone = value;
   }

   public String getBuPostalCd() {
      return this.buPostalCd;
   }

   public void setBuPostalCd(String value) {
      this.buPostalCd = value;
   }

   public String getBuStreet() {
      return this.buStreet;
   }

   public void setBuStreet(String value) {
      this.buStreet = value;
   }

   public String getBuTaxId() {
      return this.buTaxId;
   }

   public void setBuTaxId(String value) {
      this.buTaxId = value;
   }

   public String getBuVoucherCardFormUrl() {
      return this.buVoucherCardFormUrl;
   }

   public void setBuVoucherCardFormUrl(String value) {
      this.buVoucherCardFormUrl = value;
   }

   public String getBuWeb() {
      return this.buWeb;
   }

   public void setBuWeb(String value) {
      this.buWeb = value;
   }

   public String getBusinessunitNm() {
      return this.businessunitNm;
   }

   public void setBusinessunitNm(String value) {
      this.businessunitNm = value;
   }

   public Integer getMarketNo() {
      return this.marketNo;
   }

   public void setMarketNo(Integer value) {
      this.marketNo = value;
   }

   public String getPortfolioCd() {
      return this.portfolioCd;
   }

   public void setPortfolioCd(String value) {
      this.portfolioCd = value;
   }

   public String getPosCdHint() {
      return this.posCdHint;
   }

   public void setPosCdHint(String value) {
      this.posCdHint = value;
   }

   public Integer getSalesPricelistId() {
      return this.salesPricelistId;
   }

   public void setSalesPricelistId(Integer value) {
      this.salesPricelistId = value;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String value) {
      this.stockNm = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   public String getBuNm2() {
      return this.buNm2;
   }

   public void setBuNm2(String value) {
      this.buNm2 = value;
   }

   public String getBuLogoUrl() {
      return this.buLogoUrl;
   }

   public void setBuLogoUrl(String value) {
      this.buLogoUrl = value;
   }

   public String getBuNoteTxt() {
      return this.buNoteTxt;
   }

   public void setBuNoteTxt(String value) {
      this.buNoteTxt = value;
   }

   /**
    * Makes clone public by delegating to the superclass; all fields are Integer or String, which
    * are immutable, so two copies cannot affect each other through shared field values.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares all 32 fields with Utils.equals in declaration order and returns false at the first
    * difference, so it is stricter than comparing getKey values.
    */
   public boolean isEqual(Businessunit vo) {
      // The key parts come first, so units with different keys are told apart after at most four
      // checks.
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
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
      if (!Utils.equals(this.getAlternateTaxCd(), vo.getAlternateTaxCd())) {
         return false;
      }
      if (!Utils.equals(this.getAlternateTaxHint(), vo.getAlternateTaxHint())) {
         return false;
      }
      if (!Utils.equals(this.getBuBankAcctHolder(), vo.getBuBankAcctHolder())) {
         return false;
      }
      if (!Utils.equals(this.getBuBankNm(), vo.getBuBankNm())) {
         return false;
      }
      if (!Utils.equals(this.getBuBic(), vo.getBuBic())) {
         return false;
      }
      if (!Utils.equals(this.getBuCity(), vo.getBuCity())) {
         return false;
      }
      if (!Utils.equals(this.getBuCountryCd(), vo.getBuCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getBuEmail(), vo.getBuEmail())) {
         return false;
      }
      if (!Utils.equals(this.getBuEuTaxId(), vo.getBuEuTaxId())) {
         return false;
      }
      if (!Utils.equals(this.getBuIban(), vo.getBuIban())) {
         return false;
      }
      if (!Utils.equals(this.getBuNm1(), vo.getBuNm1())) {
         return false;
      }
      if (!Utils.equals(this.getBuNoteFormUrl(), vo.getBuNoteFormUrl())) {
         return false;
      }
      if (!Utils.equals(this.getBuPhone(), vo.getBuPhone())) {
         return false;
      }
      if (!Utils.equals(this.getBuPostalCd(), vo.getBuPostalCd())) {
         return false;
      }
      if (!Utils.equals(this.getBuStreet(), vo.getBuStreet())) {
         return false;
      }
      if (!Utils.equals(this.getBuTaxId(), vo.getBuTaxId())) {
         return false;
      }
      if (!Utils.equals(this.getBuVoucherCardFormUrl(), vo.getBuVoucherCardFormUrl())) {
         return false;
      }
      if (!Utils.equals(this.getBuWeb(), vo.getBuWeb())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNm(), vo.getBusinessunitNm())) {
         return false;
      }
      if (!Utils.equals(this.getMarketNo(), vo.getMarketNo())) {
         return false;
      }
      if (!Utils.equals(this.getPortfolioCd(), vo.getPortfolioCd())) {
         return false;
      }
      if (!Utils.equals(this.getPosCdHint(), vo.getPosCdHint())) {
         return false;
      }
      if (!Utils.equals(this.getSalesPricelistId(), vo.getSalesPricelistId())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      if (!Utils.equals(this.getBuNm2(), vo.getBuNm2())) {
         return false;
      }
      if (!Utils.equals(this.getBuLogoUrl(), vo.getBuLogoUrl())) {
         return false;
      }
      if (!Utils.equals(this.getBuNoteTxt(), vo.getBuNoteTxt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all 32 fields from one instance to the other through the setters; this instance is not
    * used, so any instance can make the call, and to and from may be the same object.
    */
   public void copy(Businessunit to, Businessunit from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setAlternateTaxCd(from.getAlternateTaxCd());
      to.setAlternateTaxHint(from.getAlternateTaxHint());
      to.setBuBankAcctHolder(from.getBuBankAcctHolder());
      to.setBuBankNm(from.getBuBankNm());
      to.setBuBic(from.getBuBic());
      to.setBuCity(from.getBuCity());
      to.setBuCountryCd(from.getBuCountryCd());
      to.setBuEmail(from.getBuEmail());
      to.setBuEuTaxId(from.getBuEuTaxId());
      to.setBuIban(from.getBuIban());
      to.setBuNm1(from.getBuNm1());
      to.setBuNoteFormUrl(from.getBuNoteFormUrl());
      to.setBuPhone(from.getBuPhone());
      to.setBuPostalCd(from.getBuPostalCd());
      to.setBuStreet(from.getBuStreet());
      to.setBuTaxId(from.getBuTaxId());
      to.setBuVoucherCardFormUrl(from.getBuVoucherCardFormUrl());
      to.setBuWeb(from.getBuWeb());
      to.setBusinessunitNm(from.getBusinessunitNm());
      to.setMarketNo(from.getMarketNo());
      to.setPortfolioCd(from.getPortfolioCd());
      to.setPosCdHint(from.getPosCdHint());
      to.setSalesPricelistId(from.getSalesPricelistId());
      to.setStockNm(from.getStockNm());
      to.setStockNo(from.getStockNo());
      to.setBuNm2(from.getBuNm2());
      to.setBuLogoUrl(from.getBuLogoUrl());
      to.setBuNoteTxt(from.getBuNoteTxt());
   }

   /**
    * Builds <tenant>;<company>;<department>;<unit> from getKeyMember of each part; PlanetEngine
    * uses this string as its map key.
    */
   public String getKey() {
      String key = "";
      // Starting from an empty string keeps the first member free of a leading separator.
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getDepartmentNo());
      key += ";" + this.getKeyMember(getBusinessunitNo());
      return key;
   }

}
