/*
 * Gathers one page of the price list editor: paging, items, purchase prices, instance headers and,
 * per instance id, a column of sales prices keyed by item code. Callers fill it through the add
 * methods and setters and then pass the whole object on; nothing here is derived or checked. The
 * getters hand out the live collections, so changes made through them alter this result.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.ixvavel.common.beans.Paging;
import net.ixvavel.pos.beans.GJSSalesItemPrice;
import net.ixvavel.pos.beans.GJSSalesPricelistInstance;

// The price list editor's data: a page of items, their purchase prices, the instances shown as columns and per
// instance id the column of sales prices per item.
public class JSPricelistResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private Paging paging;
   private Vector<JSItem> items = new Vector<JSItem>();
   private Vector<JSPurchaseItemPrice> purchaseItemPrices = new Vector<JSPurchaseItemPrice>();
   private Vector<GJSSalesPricelistInstance> headers = new Vector<GJSSalesPricelistInstance>();
   /**
    * Keyed by instance id as text. A LinkedHashMap keeps columns in the order their first price
    * arrived, and that is the order a reader iterating the map sees.
    */
   private LinkedHashMap<String, JSTableColumn> instance = new LinkedHashMap<String, JSTableColumn>();
   private Integer lastPricelistInstanceId;
   private Integer currentPricelistInstanceId;
   private Integer editableInstanceId;

   public void addItem(JSItem item) {
      this.items.add(item);
   }

   public void addPurchaseItemPrices(JSPurchaseItemPrice price) {
      this.purchaseItemPrices.add(price);
   }

   public void addHeader(GJSSalesPricelistInstance header) {
      this.headers.add(header);
   }

   /**
    * Creates and registers an empty column the first time an instance id is seen, then files the
    * price under its item code. Example: prices for ids "7", "7", "3" leave two columns, with "7"
    * before "3". A null price throws NullPointerException at getItemCd, and by then a new column
    * may already have been put into the map.
    */
   public void addPriceToColumn(String instanceId, GJSSalesItemPrice price) {
      JSTableColumn column = this.instance.get(instanceId);
      if (column == null) {
         column = new JSTableColumn();
         this.instance.put(instanceId, column);
      }
      column.addValue(price.getItemCd(), price);
   }

   public Paging getPaging() {
      return this.paging;
   }

   public void setPaging(Paging paging) {
      this.paging = paging;
   }

   public Vector<JSItem> getItems() {
      return this.items;
   }

   public Vector<JSPurchaseItemPrice> getPurchaseItemPrices() {
      return this.purchaseItemPrices;
   }

   public Vector<GJSSalesPricelistInstance> getHeaders() {
      return this.headers;
   }

   public LinkedHashMap<String, JSTableColumn> getInstance() {
      return this.instance;
   }

   public Integer getLastPricelistInstanceId() {
      return this.lastPricelistInstanceId;
   }

   public void setLastPricelistInstanceId(Integer lastPricelistInstanceId) {
      this.lastPricelistInstanceId = lastPricelistInstanceId;
   }

   public Integer getCurrentPricelistInstanceId() {
      return this.currentPricelistInstanceId;
   }

   public void setCurrentPricelistInstanceId(Integer currentPricelistInstanceId) {
      this.currentPricelistInstanceId = currentPricelistInstanceId;
   }

   public Integer getEditableInstanceId() {
      return this.editableInstanceId;
   }

   public void setEditableInstanceId(Integer editableInstanceId) {
      this.editableInstanceId = editableInstanceId;
   }
}
