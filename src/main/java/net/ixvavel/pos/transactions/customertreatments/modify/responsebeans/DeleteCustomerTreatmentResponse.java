package net.ixvavel.pos.transactions.customertreatments.modify.responsebeans;

import java.io.Serializable;

// The answer of deleting a customer treatment (it fails by exception, so it carries nothing).
public class DeleteCustomerTreatmentResponse implements Serializable {

   private static final long serialVersionUID = 1L;

}
