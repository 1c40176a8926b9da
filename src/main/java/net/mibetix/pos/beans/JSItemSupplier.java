package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemSupplier;

import net.ixvavel.pos.beans.GJSItemSupplier;

// A supplier of an item (item_suppliers) in JSItem's supplier list.
public class JSItemSupplier extends GJSItemSupplier {

   private static final long serialVersionUID = 1L;

   public static JSItemSupplier toJsItemSupplier(ItemSupplier itemSupplier) {
      JSItemSupplier jsItemSupplier = new JSItemSupplier();
      jsItemSupplier.setItemSupplierValues(itemSupplier);
      return jsItemSupplier;
   }
}
