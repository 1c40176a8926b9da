package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemGroup;

import net.ixvavel.pos.beans.GJSItemGroup;

// An item group (item_groups) for the JSON web API's item-group lists.
public class JSItemGroup extends GJSItemGroup {

   private static final long serialVersionUID = 1L;

   public static JSItemGroup toJsItemGroup(ItemGroup itemGroup) {
      JSItemGroup jsItemGroup = new JSItemGroup();
      jsItemGroup.setItemGroupValues(itemGroup);
      return jsItemGroup;
   }
}
