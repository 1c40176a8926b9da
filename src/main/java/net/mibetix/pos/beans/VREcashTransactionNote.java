/*
 * Holds one receipt record and its printed lines, and appends them as an XML fragment to a buffer
 * the caller supplies. toXMLElement writes the header tags from the note record, then a lines
 * block in ascending line-number order. It writes no XML declaration and returns the same buffer,
 * so several receipts can be appended one after another into one document.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.EcashTransactionNoteLine;

import java.io.Serializable;
import java.util.TreeMap;

import net.obj.util.Utils;

// One receipt of an ecash terminal transaction (merchant or customer copy) with its printed lines.
public class VREcashTransactionNote implements Serializable {

   private static final long serialVersionUID = 1L;
   private EcashTransactionNote ecashTransactionNote;
   /**
    * A TreeMap sorts by line number: lines added as 3, 1, 2 are written 1, 2, 3. A repeated line
    * number replaces the earlier line.
    */
   private TreeMap<Integer, EcashTransactionNoteLine> ecashTransactionNoteLines = new TreeMap<Integer, EcashTransactionNoteLine>();

   public void addLine(EcashTransactionNoteLine line) {
      this.ecashTransactionNoteLines.put(line.getEcashTransactionNoteLineNo(), line);
   }

   // appends the receipt as an <EcashTransactionNote> element with one <line> per printed line
   public StringBuffer toXMLElement(StringBuffer buf) {
      buf.append("<EcashTransactionNote>");
      // With no note record set, the header tags are skipped and only the lines block is written.
      if (this.ecashTransactionNote != null) {
         addTag(buf, "ecashTerminalCd", this.ecashTransactionNote.getEcashTerminalCd());
         addTag(buf, "ecashTransactionId", this.ecashTransactionNote.getEcashTransactionId());
         addTag(buf, "ecashTransactionNoteId", this.ecashTransactionNote.getEcashTransactionNoteId());
         addTag(buf, "noteType", this.ecashTransactionNote.getNoteType());
         addTag(buf, "noteTxt", this.ecashTransactionNote.getNoteTxt());
      }
      // Header tags and the tags inside each line are run together without line breaks. CRLF
      // follows only the lines opener, each closed line and the closing tags.
      buf.append("<lines>\r\n");
      for (EcashTransactionNoteLine line : this.ecashTransactionNoteLines.values()) {
         buf.append("<line>");
         addTag(buf, "lineNo", line.getEcashTransactionNoteLineNo());
         addTag(buf, "lineDecoration", line.getLineDecoration());
         addTag(buf, "lineTxt", line.getLineTxt());
         buf.append("</line>\r\n");
      }
      buf.append("</lines>\r\n");
      buf.append("</EcashTransactionNote>\r\n");
      return buf;
   }

   /**
    * A null value becomes an empty element such as <noteTxt/>. Any other value is turned into text
    * with toString(), passed through Utils.quoteXML and placed between an opening and a closing
    * tag.
    */
   private static void addTag(StringBuffer buf, String tagName, Object value) {
      if (value == null) {
         buf.append("<").append(tagName).append("/>");
      } else {
         buf.append("<").append(tagName).append(">").append(Utils.quoteXML(value.toString())).append("</").append(tagName).append(">");
      }
   }

   public EcashTransactionNote getEcashTransactionNote() {
      return this.ecashTransactionNote;
   }

   public void setEcashTransactionNote(EcashTransactionNote ecashTransactionNote) {
      this.ecashTransactionNote = ecashTransactionNote;
   }
}
