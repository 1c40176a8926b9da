/*
 * Closes a stock note and books its POS payments, answering the client through the responder with
 * a JSResult. execute loads the note via readDStockDln when stockNoteType is 0 or via readStockDln
 * when it is 1, and continues only when a note was found and level is 1. For a type-0 note whose
 * dln type is 6 it first stamps and stores the note, reloads it and replaces it with the
 * ReadInventory result. It then refuses with "-newStockMovements" if a type-6 note has a nonzero
 * inventory close status. Otherwise TBulkStoreStockPosPayments stores and closes it, and the
 * stored note is read back to build the reply.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRStockDln;
import de.mibetix.pos.db.transactions.TBulkStoreStockPosPayments;
import de.mibetix.pos.db.transactions.TUpdateDStockNote;

import java.util.Date;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRStockDln;
import net.mibetix.tools.AuditLog;

public class StockPaymentProcess implements IJsonTransaction {

   private static final long serialVersionUID = 1L;
   private String sessionHash;

   /**
    * Request parameters filled through the setters before execute runs; execute only reads them.
    */
   private Integer stockNoteId;
   private Integer stockNoteType;
   private Integer level;

   /**
    * Turns on the extra stderr output and the AuditLog bean dumps during execute.
    */
   boolean logging = false;

   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public void execute(Session session, IResponder response) throws Exception {

      JSResult result = new JSResult();

      if (stockNoteId != null) {
         VRDStockDln vrD = null;
         JSStockNote jsStockNote = null;
         // Type 0 reads the note as VRDStockDln and type 1 as VRStockDln; any other or null type
         // leaves jsStockNote null, which ends in "-err".
         if (new Integer(0).equals(stockNoteType)) {
            vrD = readDStockDln(response, stockNoteId);
            if (vrD != null) {
               jsStockNote = vrD.getJSStockNote();
            }
         }
         else if (new Integer(1).equals(stockNoteType)) {
            VRStockDln vr = readStockDln(response, stockNoteId);
            if (vr != null) {
               jsStockNote = vr.getJSStockNote();
            }
         }


         if (jsStockNote != null && this.level == 1) {

            try {

               // vrD is non-null here, because a type-0 request only gets this far when
               // readDStockDln returned a note.
               if (new Integer(0).equals(stockNoteType) && vrD.getDStockDln().getStockDlnType().intValue() == 6) {

                  /* set the timestamp and store the note */

                  TUpdateDStockNote updateStockNote = new TUpdateDStockNote();
                  vrD.getDStockDln().setStockDlnTs(new Date());
                  updateStockNote.setJsSession(session);
                  updateStockNote.setItems(null);
                  updateStockNote.setVRDStockDln(vrD);
                  response.executeAgent(updateStockNote);

                  /* reload the note and read the inventory for it */

                  vrD = readDStockDln(response, vrD.getDStockDln().getStockDlnId());
                  jsStockNote = vrD.getJSStockNote();
                  ReadInventory ri = new ReadInventory();
                  ri.setJsStockNote(jsStockNote);
                  // Missing responder properties fall back to 0 here and in the reads below.
                  ri.setTenantNo(response.getIntProperty("tenant-no", 0));
                  ri.setPosCd(response.getProperty("pos-cd"));
                  ri.setCompanyNo(response.getIntProperty("company-no", 0));
                  ri.setDepartmentNo(response.getIntProperty("department-no", 0));
                  ri.setStockDlnId(vrD.getDStockDln().getStockDlnId());

                  // The ReadInventory result replaces jsStockNote, so the close-status check below
                  // sees its value for type-0 notes; type-1 notes keep the status from the first
                  // read.
                  jsStockNote = (JSStockNote)response.executeAgent(ri);

                  if (logging) {
                     System.err.println("Ready Read Inventory InvProcess ");
                     AuditLog.dumpBean(jsStockNote);
                  }

               }


               if (logging) {
                  AuditLog.dumpBean(jsStockNote);
               }

               // A type-6 note with any nonzero close status stops the request without storing
               // payments, and the client gets the note back to show.
               if (jsStockNote.getStockDlnType().intValue() == 6 && jsStockNote.getInventoryCloseStatus() != 0) {
                  System.err.println("Inv Process status is not 0 ");
                  result.setData(jsStockNote);
                  result.setMessageCd("-newStockMovements");
                  response.respond(result);
                  return;
               }

               TBulkStoreStockPosPayments tStore = new TBulkStoreStockPosPayments();

               tStore.setTenantNo(response.getIntProperty("tenant-no", 0));
               tStore.setPosCd(response.getProperty("pos-cd"));
               tStore.setCompanyNo(response.getIntProperty("company-no", 0));
               tStore.setDepartmentNo(response.getIntProperty("department-no", 0));
               tStore.setStockNoteId(stockNoteId);
               tStore.setJsSession(session);
               tStore.setStockNoteType(stockNoteType);
               // The store runs with close set, so the payments are booked and the note is closed
               // in one agent call.
               tStore.setClose(true);
               // The returned id is read back with readStockDln whatever stockNoteType was, since
               // the stored note is looked up as the plain variant.
               Integer stockDlnId = (Integer)response.executeAgent(tStore);

               if (stockDlnId != null) {
                  VRStockDln vr = readStockDln(response, stockDlnId);
                  JSStockNote jsNote = JSStockNote.stockDlnToJSStockNote(vr.getStockDln());


                  // Dln types 3 and 6 send the whole note back as data; every other type gets only
                  // "+ok".
                  if (((jsNote.getStockDlnType().intValue() == 3) || (jsNote.getStockDlnType().intValue() == 6))) {

                     result.setData(jsNote);
                     response.respond(result);

                  }
                  else {
                     result.setMessageCd("+ok");
                     response.respond(result);

                  }
               }
               else {
                  System.err.println(new Date() + " stockDlnId is null");
                  result.setMessageCd("-err");
                  response.respond(result);

               }

            }
            catch (TransactException e) {
               e.printStackTrace();

               result.setMessageCd("-err");
               response.respond(result);

            }



         }
         else {
            result.setMessageCd("-err");
            response.respond(result);
         }
      }
      else {
         result.setMessageCd("-err");
         response.respond(result);
      }
   }

   /**
    * Treats a null value as 0, so the arithmetic helpers below never unbox null.
    */
   private double nonull(Double d) {
      return (d == null ? 0d : d.doubleValue());
   }

   private Double multiply(final Double t, final Double d) {
      return new Double(nonull(t) * nonull(d));
   }

   /**
    * A null or zero divisor divides by 0.0, so divide(5.0, null) gives Infinity and divide(null,
    * null) gives NaN.
    */
   private Double divide(final Double t, final Double d) {
      return new Double(nonull(t) / nonull(d));
   }

   /**
    * The key is the tenant, POS code, company and note id; department is not part of it. The
    * method returns null both when no row is found and when the agent throws, so callers can't
    * tell the two cases apart.
    */
   private VRDStockDln readDStockDln(IResponder response, Integer stockDlnId) {

      ReadVRDStockDln tr = new ReadVRDStockDln();
      DStockDln si = new DStockDln();
      si.setTenantNo(response.getIntProperty("tenant-no", 0));
      si.setPosCd(response.getProperty("pos-cd"));
      si.setCompanyNo(response.getIntProperty("company-no", 0));
      si.setStockDlnId(stockDlnId);
      tr.setKey(si);
      tr.setRow(new DStockDln());
      try {
         Object r = response.executeAgent(tr);
         if (r == null) {
            return null;
         }
         else {
            return (VRDStockDln)r;
         }
      }
      catch (TransactException e1) {
         e1.printStackTrace();
         return null;
      }
   }

   /**
    * Same lookup as readDStockDln for the plain StockDln variant, with the same
    * null-on-missing-or-error rule.
    */
   private VRStockDln readStockDln(IResponder response, Integer stockDlnId) {

      ReadVRStockDln tr = new ReadVRStockDln();
      StockDln si = new StockDln();
      si.setTenantNo(response.getIntProperty("tenant-no", 0));
      si.setPosCd(response.getProperty("pos-cd"));
      si.setCompanyNo(response.getIntProperty("company-no", 0));
      si.setStockDlnId(stockDlnId);
      tr.setKey(si);
      tr.setRow(new StockDln());
      try {
         Object r = response.executeAgent(tr);
         if (r == null) {
            return null;
         }
         else {
            return (VRStockDln)r;
         }
      }
      catch (TransactException e1) {
         e1.printStackTrace();
         return null;
      }
   }

   @Override
   public String getSessionHash() {
      return this.sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public Integer getLevel() {
      return level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getStockNoteId() {
      return stockNoteId;
   }

   public void setStockNoteId(Integer stockNoteId) {
      this.stockNoteId = stockNoteId;
   }

   public Integer getStockNoteType() {
      return stockNoteType;
   }

   public void setStockNoteType(Integer stockNoteType) {
      this.stockNoteType = stockNoteType;
   }
}
