package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PurchaseItemPrice;

import net.ixvavel.pos.beans.GJSPurchaseItemPrice;

// A purchase price of an item (purchase_item_prices) for the price list editor, with its price as text.
public class JSPurchaseItemPrice extends GJSPurchaseItemPrice {

   private static final long serialVersionUID = 1L;

   public static JSPurchaseItemPrice toJSPurchaseItemPrice(PurchaseItemPrice purchaseItemPrice) {
      JSPurchaseItemPrice jsPrice = new JSPurchaseItemPrice();
      jsPrice.setPurchaseItemPriceValues(purchaseItemPrice);
      jsPrice.doubleToString();
      return jsPrice;
   }
}
