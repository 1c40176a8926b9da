/*
 * Carries the items of one package back to the caller as a JsResponse: the setter stores the
 * JSItem list and the getter returns that same list.
 */
package net.ixvavel.pos.transactions.itempackages.responsebeans;

import java.util.Vector;

import net.ixvavel.common.beans.JsResponse;
import net.mibetix.pos.beans.JSItem;

// The items of a package.
public class LoadItemsForPackageResponse extends JsResponse {

   private static final long serialVersionUID = 1L;

   private Vector<JSItem> jsItemList;

   public Vector<JSItem> getJsItemList() {
      return this.jsItemList;
   }

   public void setJsItemList(Vector<JSItem> jsItemList) {
      this.jsItemList = jsItemList;
   }
}
