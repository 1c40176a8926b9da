/*
 * Inserts or updates one Item through its cache table and answers a StoreItemResult: stored true
 * on success, or stored false with a message code. It first reads the existing row using the item
 * as key. editItem then chooses update, which needs that row to exist, or insert, which needs it
 * to be absent.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Item;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.mibetix.pos.beans.StoreItemResult;

// Stores an item: inserts a new one (refused when its code exists) or, with editItem, changes an existing one.
public class TStoreItem extends Transaction {

   private static final long serialVersionUID = 1L;
   private Item item;
   private Boolean editItem;

   public TStoreItem() {
      // the rating engine reloads its items once the item is stored
      setNotify(true);
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      StoreItemResult result = new StoreItemResult();
      result.setStored(Boolean.FALSE);
      result.setItem(this.item);
      CacheTable ct = cache.getCacheTable(Item.class.getName());
      Item old;
      try {
         old = (Item) ct.read(c, this.item, ct.newRow());
      }
      catch (TransactException e) {
         // Only SQL errors abort the method; any other read failure is treated as the item not
         // existing.
         if (e.getCode() == TransactException.SQL) {
            throw e;
         }
         old = null;
      }
      // A null or false editItem takes the insert path. Both refusals return the result with a
      // message code and throw no exception.
      if (Boolean.TRUE.equals(this.editItem)) {
         if (old == null) {
            result.setMessageCd("itemNotFound");
            return result;
         }
         ct.update(c, this.item, old);
      }
      else {
         if (old != null) {
            result.setMessageCd("itemExists");
            return result;
         }
         ct.insert(c, this.item, false);
      }
      result.setStored(Boolean.TRUE);
      return result;
   }

   public void setItem(Item item) {
      this.item = item;
   }

   public void setEditItem(Boolean editItem) {
      this.editItem = editItem;
   }
}
