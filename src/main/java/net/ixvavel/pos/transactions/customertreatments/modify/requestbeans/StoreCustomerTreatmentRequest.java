/*
 * Serializable request bean for storing a customer treatment; it only holds the values sent and
 * checks none of them.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.requestbeans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;

// What to store of a customer treatment: the customer, the treatment (null for a new one), its time and its groups with their fields.
public class StoreCustomerTreatmentRequest implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer contactNo;
   private Integer treatmentId;
   /**
    * BeanMapper.mapCustomerTreatment puts this time onto a copy of the stored treatment row.
    */
   private Date treatmentTs;
   /**
    * Each group carries its own field values, and the Vector keeps them in the order they were
    * sent.
    */
   private Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups;

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer contactNo) {
      this.contactNo = contactNo;
   }

   public Integer getTreatmentId() {
      return this.treatmentId;
   }

   public void setTreatmentId(Integer treatmentId) {
      this.treatmentId = treatmentId;
   }

   public Date getTreatmentTs() {
      return this.treatmentTs;
   }

   public void setTreatmentTs(Date treatmentTs) {
      this.treatmentTs = treatmentTs;
   }

   public Vector<JsCustomerTreatmentGroup> getJsCustomerTreatmentGroups() {
      return this.jsCustomerTreatmentGroups;
   }

   public void setJsCustomerTreatmentGroups(Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) {
      this.jsCustomerTreatmentGroups = jsCustomerTreatmentGroups;
   }

}
