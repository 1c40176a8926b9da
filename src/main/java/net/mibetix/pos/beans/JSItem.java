/*
 * Extends GJSItem with a supplier list, the last purchase price and its text, and a currency code,
 * name and symbol. toJsItem fills the inherited part from an Item through setItemValues.
 * addSupplier appends suppliers one at a time, and allDoubleToString produces the texts once the
 * numbers are in place. The supplier list is created on first use, so an item without suppliers
 * keeps it null.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Item;

import java.util.Vector;

import net.ixvavel.pos.beans.GJSItem;
import net.ixvavel.tools.DoubleUtils;

// An item for the JSON web API: the item's columns plus its suppliers, last purchase price and that price's currency.
public class JSItem extends GJSItem {

   private static final long serialVersionUID = 1L;
   private Vector<JSItemSupplier> supplierList;
   private Double lastPurchasePrice;
   private String lastPurchasePriceDesc;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;

   public static JSItem toJsItem(Item item) {
      JSItem jsItem = new JSItem();
      jsItem.setItemValues(item);
      return jsItem;
   }

   public void addSupplier(JSItemSupplier supplier) {
      // Lazy creation: getSupplierList returns null, not an empty vector, until the first
      // addSupplier or setSupplierList call.
      if (this.supplierList == null) {
         this.supplierList = new Vector<JSItemSupplier>();
      }
      this.supplierList.add(supplier);
   }

   /**
    * Runs the inherited doubleToString first, then derives lastPurchasePriceDesc from
    * lastPurchasePrice with the literal "0,00". The private field is set only here, so calling
    * just the inherited method leaves it unset.
    */
   public void allDoubleToString() {
      doubleToString();
      this.lastPurchasePriceDesc = DoubleUtils.defaultIfNull(this.lastPurchasePrice, "0,00");
   }

   public Vector<JSItemSupplier> getSupplierList() {
      return this.supplierList;
   }

   public void setSupplierList(Vector<JSItemSupplier> supplierList) {
      this.supplierList = supplierList;
   }

   public Double getLastPurchasePrice() {
      return this.lastPurchasePrice;
   }

   public void setLastPurchasePrice(Double lastPurchasePrice) {
      this.lastPurchasePrice = lastPurchasePrice;
   }

   public String getLastPurchasePriceDesc() {
      return this.lastPurchasePriceDesc;
   }

   public void setLastPurchasePriceDesc(String lastPurchasePriceDesc) {
      this.lastPurchasePriceDesc = lastPurchasePriceDesc;
   }

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String currencyCd) {
      this.currencyCd = currencyCd;
   }

   public String getCurrencyNm() {
      return this.currencyNm;
   }

   public void setCurrencyNm(String currencyNm) {
      this.currencyNm = currencyNm;
   }

   public String getCurrencySymbol() {
      return this.currencySymbol;
   }

   public void setCurrencySymbol(String currencySymbol) {
      this.currencySymbol = currencySymbol;
   }
}
