/*
 * Returns the rated invoice as a JSNote together with a list of fast input choices. fastInputData
 * starts null; addFastInputData creates it on the first append, while setFastInputData replaces it
 * with the caller's own Vector.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;
import java.util.Vector;

import net.ixvavel.common.beans.LookupData;
import net.mibetix.pos.beans.JSNote;

// Result of an invoice rebate rating: the invoice and the rebate fast inputs to choose from.
public class JSSalesInvRebateRatingResult implements Serializable {

   /**
    * Fixed at 1 so serialized instances stay readable by another build of this class.
    */
   private static final long serialVersionUID = 1L;

   private Integer level;
   private JSNote note;
   private Vector<LookupData> fastInputData;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public JSNote getNote() {
      return this.note;
   }

   public void setNote(JSNote note) {
      this.note = note;
   }

   public Vector<LookupData> getFastInputData() {
      return this.fastInputData;
   }

   public void setFastInputData(Vector<LookupData> fastInputData) {
      this.fastInputData = fastInputData;
   }

   /**
    * Lazy creation lets a builder append without setting first; a reader still gets null when
    * nothing was added.
    */
   public void addFastInputData(LookupData value) {
      if (this.fastInputData == null) {
         this.fastInputData = new Vector<LookupData>();
      }
      this.fastInputData.add(value);
   }
}
