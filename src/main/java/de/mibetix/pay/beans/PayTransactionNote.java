package de.mibetix.pay.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One receipt of a terminal transaction (customer or merchant copy), as lines. */
public class PayTransactionNote implements Serializable {

   private static final long serialVersionUID = 1L;
   private List<PayTransactionNoteLine> noteLines = new ArrayList<PayTransactionNoteLine>();

   public List<PayTransactionNoteLine> getNoteLines() {
      return this.noteLines;
   }

   public void setNoteLines(List<PayTransactionNoteLine> noteLines) {
      this.noteLines = noteLines;
   }
}
