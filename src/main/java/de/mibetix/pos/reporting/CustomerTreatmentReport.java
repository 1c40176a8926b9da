/*
 * Writes one customer treatment record as report XML. printXml checks that the parameters
 * @CUSTOMER_NO and @CUSTOMER_TREATMENT_ID are Integers, opens a connection through the responder
 * and wraps the fragment from getCustomerTreatment in a data element. getCustomerTreatment reads
 * the treatments with ReadCustomerTreatments over that same connection. It writes each treatment,
 * its groups and each group's fields as nested elements. The connection belongs to printXml, which
 * opens it before the read and closes it afterwards, so getCustomerTreatment runs only while it is
 * open.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.beans.PosContext;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.read.impl.ReadCustomerTreatments;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;
import net.ixvavel.tools.Utils;

public class CustomerTreatmentReport implements IReportTransaction {

   @Override
   public String createXml(IResponder response, LinkedHashMap<String, Object> params) throws TransactException {
      // No string form is built here, so output for this report comes only through printXml.
      return null;
   }

   @Override
   public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> params) throws TransactException, IOException {
      Integer customerNo = null;
      Integer customerTreatmentId = null;

      // A missing key and a null value both fail with code 14. A value of another type, such as a
      // String, fails with its own message and is not parsed.
      if (params.get("@CUSTOMER_NO") != null) {
         if (!(params.get("@CUSTOMER_NO") instanceof Integer)) {
            throw new TransactException(14, "CUSTOMER_NO not of Type Integer");
         }
         customerNo = (Integer) params.get("@CUSTOMER_NO");
      } else {
         throw new TransactException(14, "no CUSTOMER_NO");
      }

      Iterator<String> iterator = params.keySet().iterator();
      while (iterator.hasNext()) {
         iterator.next();
      }

      // This is checked after the customer number, so when both are missing the error names
      // CUSTOMER_NO.
      if (params.get("@CUSTOMER_TREATMENT_ID") != null) {
         if (!(params.get("@CUSTOMER_TREATMENT_ID") instanceof Integer)) {
            throw new TransactException(14, "CUSTOMER_TREATMENT_ID not of Type Integer");
         }
         customerTreatmentId = (Integer) params.get("@CUSTOMER_TREATMENT_ID");
      } else {
         throw new TransactException(14, "no CUSTOMER_TREATMENT_ID");
      }

      // This is declared outside the try so the finally block can close the connection however the
      // read or write ends.
      Connection c = null;
      try {
         try {
            c = response.openConnection();

            xmlPrintWriter.print("<data>");
            // The whole fragment is built in memory first and printed as one string between the
            // data tags.
            String data = getCustomerTreatment(response, c, customerNo, customerTreatmentId);
            xmlPrintWriter.print(data);
            xmlPrintWriter.print("</data>");

         } catch (ClassNotFoundException e) {
            // Checked exceptions from opening the connection or reading are rethrown as
            // IOException to fit the declared throws. A TransactException passes through
            // unchanged.
            throw new IOException(e);
         } catch (SQLException e) {
            throw new IOException(e);
         } catch (NamingException e) {
            throw new IOException(e);
         }
      } finally {
         if (c != null) {
            try {
               c.close();
            } catch (SQLException e) {
               // A failing close is only logged, so it cannot replace an exception already leaving
               // the try block.
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Returns a fragment with no single root element. If no treatments come back, the result is an
    * empty string.
    */
   private String getCustomerTreatment(IResponder response, Connection c, Integer customerNo, Integer customerTreatmentId) throws IOException, TransactException {
      ReadCustomerTreatmentsRequest requestData = new ReadCustomerTreatmentsRequest();
      requestData.setContactNo(customerNo);
      requestData.setCustomerTreatmentId(customerTreatmentId);
      ReadCustomerTreatments read = new ReadCustomerTreatments();

      ReadCustomerTreatmentsResponse resp = read.readData(response.getCache(), c, PosContext.getInstance(response), requestData);

      StringBuilder buffer = new StringBuilder();
      // A new formatter per call keeps the time of day out of treatmentTs, leaving only year,
      // month and day in the four-two-two digit pattern.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

      for (JsCustomerTreatment treatment : resp.getJsCustomerTreatments()) {
         buffer.append("<treatment>");
         buffer.append("<treatmentTs>").append(sdf.format(treatment.getTreatmentTs())).append("</treatmentTs>");

         buffer.append("<treatmentGroups>");
         for (JsCustomerTreatmentGroup treatmentGroup : treatment.getJsCustomerTreatmentGroups()) {
            buffer.append("<treatmentGroup>");
            // Name and comment are escaped with Utils.quoteXML. A null comment still yields an
            // empty treatmentGroupComment element.
            buffer.append("<treatmentGroupName>").append(Utils.quoteXML(treatmentGroup.getTreatmentGroupNm())).append("</treatmentGroupName>");
            buffer.append("<treatmentGroupComment>");
            if (treatmentGroup.getComment() != null) {
               buffer.append(Utils.quoteXML(treatmentGroup.getComment()));
            }
            buffer.append("</treatmentGroupComment>");

            String employees = null;
            // A null name, an empty name and the literal text "null" all count as no employee
            // name, so only the operating employee is shown.
            if (treatmentGroup.getEmployeeNm() != null && treatmentGroup.getEmployeeNm().length() != 0
                  && !treatmentGroup.getEmployeeNm().equals("null")) {
               employees = treatmentGroup.getEmployeeNo() + " " + treatmentGroup.getEmployeeNm();

            }

            // Employee number 3 with name A and operating employee 7 with name B gives "3 A / 7
            // B". Without a usable employee name the result is just "7 B".
            if (employees != null) {
               employees += " / " + treatmentGroup.getOperatingEmployeeNo() + " " + treatmentGroup.getOperatingEmployeeNm();
            } else {
               employees = treatmentGroup.getOperatingEmployeeNo() + " " + treatmentGroup.getOperatingEmployeeNm();

            }
            buffer.append("<treatmentGroupEmployee>");

            buffer.append(Utils.quoteXML(employees));
            buffer.append("</treatmentGroupEmployee>");

            buffer.append("<treatmentGroupFields>");
            for (JsCustomerTreatmentGroupField field : treatmentGroup.getJsCustomerTreatmentGroupFields()) {
               // Fields whose value is null or the text "null" are dropped entirely, so a group
               // can end up with an empty treatmentGroupFields element.
               if (field.getTreatmentGroupFieldValue() != null && !field.getTreatmentGroupFieldValue().equals("null")) {
                  buffer.append("<field>");
                  buffer.append("<fieldName>").append(Utils.quoteXML(field.getTreatmentGroupFieldNm())).append("</fieldName>");
                  buffer.append("<fieldValue>").append(Utils.quoteXML(field.getTreatmentGroupFieldValue())).append("</fieldValue>");
                  buffer.append("</field>");
               }
            }
            buffer.append("</treatmentGroupFields>");

            buffer.append("</treatmentGroup>");
         }
         buffer.append("</treatmentGroups>");

         buffer.append("</treatment>");
      }

      // The full fragment is also echoed to standard error before it is returned.
      System.err.println(buffer.toString());
      return buffer.toString();
   }
}
