/*
 * Collects JSItem objects keyed by item code, next to an item type and the search string.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;

// The items of an item search by item code, merging the rows of one item (one per supplier).
public class JSItemsResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer itemType;
   private String searchString;
   private LinkedHashMap<String, JSItem> itemMap;

   /**
    * Creates the LinkedHashMap on the first call, so getItemMap returns null before any add. A
    * repeated itemCd replaces the earlier JSItem but keeps the key's first insertion position.
    */
   public void addItemMap(String itemCd, JSItem jsItem) {
      if (this.itemMap == null) {
         this.itemMap = new LinkedHashMap<String, JSItem>();
      }
      this.itemMap.put(itemCd, jsItem);
   }

   public Integer getItemType() {
      return this.itemType;
   }

   public void setItemType(Integer itemType) {
      this.itemType = itemType;
   }

   public String getSearchString() {
      return this.searchString;
   }

   public void setSearchString(String searchString) {
      this.searchString = searchString;
   }

   public LinkedHashMap<String, JSItem> getItemMap() {
      return this.itemMap;
   }
}
