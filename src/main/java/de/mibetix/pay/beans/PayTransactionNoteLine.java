/*
 * Holds one receipt line as a serializable bean: a line number, a decoration string and the text,
 * read and set through plain accessors with no checks.
 */
package de.mibetix.pay.beans;

import java.io.Serializable;

/** One printed line of a terminal receipt. */
public class PayTransactionNoteLine implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * Nothing here sorts by this number; the note's list keeps the lines in the order they were
    * added.
    */
   private Integer payTransactionNoteLineNo;
   private String lineDecoration;
   private String lineTxt;

   public Integer getPayTransactionNoteLineNo() {
      return this.payTransactionNoteLineNo;
   }

   public void setPayTransactionNoteLineNo(Integer payTransactionNoteLineNo) {
      this.payTransactionNoteLineNo = payTransactionNoteLineNo;
   }

   public String getLineDecoration() {
      return this.lineDecoration;
   }

   public void setLineDecoration(String lineDecoration) {
      this.lineDecoration = lineDecoration;
   }

   public String getLineTxt() {
      return this.lineTxt;
   }

   public void setLineTxt(String lineTxt) {
      this.lineTxt = lineTxt;
   }
}
