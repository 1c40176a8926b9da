/*
 * Request bean with a single value, the id of the customer treatment to delete, and nothing else.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.requestbeans;

import java.io.Serializable;

// The customer treatment to delete.
public class DeleteCustomerTreatmentRequest implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer treatmentId;

   public Integer getTreatmentId() {
      return this.treatmentId;
   }

   public void setTreatmentId(Integer treatmentId) {
      this.treatmentId = treatmentId;
   }

}
