/*
 * Copies per-employee work statistics for a date range from the CRS online service into the report
 * writer. printXml loads CRSSettings for the service URL and saloon number and takes the session
 * id from the responder when it offers one. It then validates @DATE and @TODATE and calls
 * XMLOnlineClient with both dates cut to whole days. Without a session, when the call fails, or
 * when the reply root is not "result", nothing is written and no error reaches the caller.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.CRSSettings;
import de.mibetix.pos.interfaces.ICRSSessionProvider;
import de.mibetix.xml.client.XMLElement;
import de.mibetix.xml.client.XMLOnlineClient;
import de.mibetix.xml.client.XMLOnlineException;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.IResponder;

public class GetCRSWorkStatistics extends TRead implements IReportTransaction {

   private static final long serialVersionUID = 1L;

   public GetCRSWorkStatistics() {
      setClient(false);
   }

   @Override
   public void printXml(IResponder response, XMLPrintWriter xmlWriter, LinkedHashMap<String, Object> params) throws TransactException, IOException {

      String crsSessionId;
      CRSSettings crsSettings = new CRSSettings();
      crsSettings.getSettings(response);
      // Null is the fallback; getCRSSessionId returns it unchanged unless the responder supplies a
      // session.
      crsSessionId = null;
      crsSessionId = getCRSSessionId(response, crsSessionId);

      Date fromDt;
      if (params.get("@DATE") == null) {
         throw new TransactException(14, "no DATE");
      }
      if (!(params.get("@DATE") instanceof Date)) {
         throw new TransactException(14, "DATE not of Type Date");
      }
      fromDt = (Date) params.get("@DATE");
      // Stripping the time from both ends makes the range cover whole days, whatever time of day
      // the caller passed.
      fromDt = DateUtils.stripTime(fromDt);

      Date toDt;
      if (params.get("@TODATE") == null) {
         throw new TransactException(14, "no TODATE");
      }
      if (!(params.get("@TODATE") instanceof Date)) {
         throw new TransactException(14, "TODATE not of Type Date");
      }
      toDt = (Date) params.get("@TODATE");
      toDt = DateUtils.stripTime(toDt);
      XMLElement xmlStatisticResult = null;

      // With no session the service is never called and the report stays empty.
      if (crsSessionId != null) {
         try {
            xmlStatisticResult = XMLOnlineClient.xmlPosEmployeeWorkStatistics(crsSettings.getURL(), crsSessionId, String.valueOf(crsSettings.getSaloonNo()),
                  fromDt, toDt);
         } catch (XMLOnlineException e) {
            // A service failure is only logged. xmlStatisticResult then stays null and the check
            // below skips all output.
            e.printStackTrace();
         }
         // The root name is compared without regard to case, so "Result" is accepted as well.
         if (xmlStatisticResult != null && xmlStatisticResult.getQname().equalsIgnoreCase("result")) {
            Vector<XMLElement> xmlEmployeeResult = xmlStatisticResult.getChildren();
            if (xmlEmployeeResult != null) {
               for (XMLElement child : xmlEmployeeResult) {
                  Vector<XMLElement> employeeStatisticsList = xmlStatisticResult.getChildren();
                  if (employeeStatisticsList != null) {
                     for (XMLElement employeeStats : employeeStatisticsList) {
                        // Each element is serialized with its own toString and printed unchanged.
                        xmlWriter.print(employeeStats.toString());
                     }
                  }
               }
            }
         }
      }

   }

   // get the actual CRS session.
   private String getCRSSessionId(IResponder response, String crsSessionId) {
      // Any other responder type gets the passed-in value back, which printXml sets to null.
      if (response instanceof ICRSSessionProvider) {
         crsSessionId = ((ICRSSessionProvider) response).getCRSSession();
      }
      return crsSessionId;
   }

   @Override
   public String createXml(IResponder response, LinkedHashMap<String, Object> params) throws TransactException {
      // No string form is built here, so this report is produced only through printXml.
      return null;
   }
}
