/*
 * Serializable answer bean for reading customer treatments; its three values are only set and
 * read, with nothing here checking them against each other.
 */
package net.ixvavel.pos.transactions.customertreatments.read.responsebeans;

import java.io.Serializable;
import java.util.Vector;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;

// The answer of the customer treatment read: the treatments with their groups and fields, or an error.
public class ReadCustomerTreatmentsResponse implements Serializable {

   private static final long serialVersionUID = 1L;
   private Vector<JsCustomerTreatment> jsCustomerTreatments;
   /**
    * Marks a failed read, kept separately from the message code.
    */
   private Boolean error;
   private String messageCd;

   public Vector<JsCustomerTreatment> getJsCustomerTreatments() {
      return this.jsCustomerTreatments;
   }

   public void setJsCustomerTreatments(Vector<JsCustomerTreatment> jsCustomerTreatments) {
      this.jsCustomerTreatments = jsCustomerTreatments;
   }

   public Boolean getError() {
      return this.error;
   }

   public void setError(Boolean error) {
      this.error = error;
   }

   public String getMessageCd() {
      return this.messageCd;
   }

   public void setMessageCd(String messageCd) {
      this.messageCd = messageCd;
   }

}
