/*
 * Serializable holder of three nullable fields, a level, an okayable flag and the stockDln note,
 * set and read by plain accessors with no logic.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// Result of rating a draft stock delivery note header.
public class JSStockDlnRatingResult implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   /**
    * Boolean, not boolean: an unset flag reads back as null, which unboxing would turn into a
    * NullPointerException.
    */
   private Boolean okayable;
   private JSStockNote stockDln;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Boolean getOkayable() {
      return this.okayable;
   }

   public void setOkayable(Boolean okayable) {
      this.okayable = okayable;
   }

   public JSStockNote getStockDln() {
      return this.stockDln;
   }

   public void setStockDln(JSStockNote stockDln) {
      this.stockDln = stockDln;
   }
}
