/*
 * Groups one ecash transaction with views of its receipts, keyed by note id in the order the notes
 * first arrive. addNote has to run for a note before addNoteLine for its lines, because lines
 * whose note id has no entry are dropped. Calling addNote again with an id already present swaps
 * the note record but keeps the existing view and the lines already gathered in it.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.EcashTransactionNoteLine;

import java.io.Serializable;
import java.util.LinkedHashMap;

// One ecash terminal transaction with its receipts (keyed by ecashTransactionNoteId).
public class VREcashTransaction implements Serializable {

   private static final long serialVersionUID = 1L;
   private EcashTransaction ecashTransaction;
   private LinkedHashMap<Integer, VREcashTransactionNote> vrEcashTransactionNotes = new LinkedHashMap<Integer, VREcashTransactionNote>();

   public void addNote(EcashTransactionNote ecashTransactionNote) {
      // An existing view is reused rather than replaced, so lines added earlier for this note id
      // survive a repeated addNote.
      VREcashTransactionNote vrNote = this.vrEcashTransactionNotes.get(ecashTransactionNote.getEcashTransactionNoteId());
      if (vrNote == null) {
         vrNote = new VREcashTransactionNote();
         this.vrEcashTransactionNotes.put(ecashTransactionNote.getEcashTransactionNoteId(), vrNote);
      }
      vrNote.setEcashTransactionNote(ecashTransactionNote);
   }

   // adds a printed line to its receipt; lines of receipts not added are ignored
   public void addNoteLine(EcashTransactionNoteLine line) {
      VREcashTransactionNote vrNote = this.vrEcashTransactionNotes.get(line.getEcashTransactionNoteId());
      if (vrNote != null) {
         vrNote.addLine(line);
      }
   }

   public EcashTransaction getEcashTransaction() {
      return this.ecashTransaction;
   }

   public void setEcashTransaction(EcashTransaction ecashTransaction) {
      this.ecashTransaction = ecashTransaction;
   }

   /**
    * Returns the live map, not a copy, so changes made by a caller act on this object.
    */
   public LinkedHashMap<Integer, VREcashTransactionNote> getVrEcashTransactionNotes() {
      return this.vrEcashTransactionNotes;
   }
}
