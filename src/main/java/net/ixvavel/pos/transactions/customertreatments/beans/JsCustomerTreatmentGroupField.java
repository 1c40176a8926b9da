/*
 * Carries one field value of a customer treatment group between client and server as a getter and
 * setter bean. BeanMapper copies its ids and its value onto a group field row, and takes the
 * treatment id only when one is set here.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;

// One filled-in field of a treatment group of a customer treatment.
public class JsCustomerTreatmentGroupField implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * May be null; BeanMapper then keeps the treatment id the row already has.
    */
   private Integer treatmentId;
   private Integer treatmentGroupId;
   private Integer customerTreatmentGroupId;
   private Integer treatmentGroupFieldId;
   private String treatmentGroupFieldValue;
   /**
    * Travels with the bean for display, but BeanMapper does not write it to the stored row.
    */
   private String treatmentGroupFieldNm;

   public Integer getTreatmentId() {
      return this.treatmentId;
   }

   public void setTreatmentId(Integer treatmentId) {
      this.treatmentId = treatmentId;
   }

   public Integer getTreatmentGroupId() {
      return this.treatmentGroupId;
   }

   public void setTreatmentGroupId(Integer treatmentGroupId) {
      this.treatmentGroupId = treatmentGroupId;
   }

   public Integer getCustomerTreatmentGroupId() {
      return this.customerTreatmentGroupId;
   }

   public void setCustomerTreatmentGroupId(Integer customerTreatmentGroupId) {
      this.customerTreatmentGroupId = customerTreatmentGroupId;
   }

   public Integer getTreatmentGroupFieldId() {
      return this.treatmentGroupFieldId;
   }

   public void setTreatmentGroupFieldId(Integer treatmentGroupFieldId) {
      this.treatmentGroupFieldId = treatmentGroupFieldId;
   }

   public String getTreatmentGroupFieldValue() {
      return this.treatmentGroupFieldValue;
   }

   public void setTreatmentGroupFieldValue(String treatmentGroupFieldValue) {
      this.treatmentGroupFieldValue = treatmentGroupFieldValue;
   }

   public String getTreatmentGroupFieldNm() {
      return this.treatmentGroupFieldNm;
   }

   public void setTreatmentGroupFieldNm(String treatmentGroupFieldNm) {
      this.treatmentGroupFieldNm = treatmentGroupFieldNm;
   }

}
