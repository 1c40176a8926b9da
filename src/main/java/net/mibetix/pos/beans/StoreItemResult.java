package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Item;

import java.io.Serializable;

// What TStoreItem did: whether the item was stored, the item as stored, or the code of the reason it was not.
public class StoreItemResult implements Serializable {

   private static final long serialVersionUID = 1L;
   private Boolean stored;
   private String messageCd;
   private Item item;

   public Boolean getStored() {
      return this.stored;
   }

   public void setStored(Boolean stored) {
      this.stored = stored;
   }

   public String getMessageCd() {
      return this.messageCd;
   }

   public void setMessageCd(String messageCd) {
      this.messageCd = messageCd;
   }

   public Item getItem() {
      return this.item;
   }

   public void setItem(Item item) {
      this.item = item;
   }
}
