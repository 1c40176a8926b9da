/*
 * Serializable request bean carrying the keys for reading customer treatments: a treatment group,
 * a contact number, a treatment timestamp and a customer treatment id, each held as a nullable
 * object so an unset value stays null.
 */
package net.ixvavel.pos.transactions.customertreatments.read.requestbeans;

import java.io.Serializable;
import java.util.Date;

public class ReadCustomerTreatmentsRequest implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private Integer treatmentGroupId;
    private Integer contactNo;
    private Date treatmentTs;
    private Integer customerTreatmentId;

    public Integer getTreatmentGroupId() {
        return treatmentGroupId;
    }

    public void setTreatmentGroupId(Integer treatmentGroupId) {
        this.treatmentGroupId = treatmentGroupId;
    }

    public Integer getContactNo() {
        return contactNo;
    }

    public void setContactNo(Integer contactNo) {
        this.contactNo = contactNo;
    }

    public Date getTreatmentTs() {
        return treatmentTs;
    }

    public void setTreatmentTs(Date treatmentTs) {
        this.treatmentTs = treatmentTs;
    }

    public Integer getCustomerTreatmentId() {
        return customerTreatmentId;
    }

    public void setCustomerTreatmentId(Integer customerTreatmentId) {
        this.customerTreatmentId = customerTreatmentId;
    }
}
