package net.ixvavel.pos.transactions.itempackages.requestbeans;

import java.util.Vector;

import net.mibetix.pos.beans.JSItem;

// Replaces the items of a package (child_items of packageItemCd) by jsItemList.
public class StoreItemsForPackageRequest extends LoadItemsForPackageRequest {

   private static final long serialVersionUID = 1L;

   private Vector<JSItem> jsItemList;

   public Vector<JSItem> getJsItemList() {
      return this.jsItemList;
   }

   public void setJsItemList(Vector<JSItem> jsItemList) {
      this.jsItemList = jsItemList;
   }
}
