/*
 * Serializable bean holding one treatment: an Integer id, a Date timestamp and a Vector of group
 * beans. The group list can be replaced whole through the setter or grown one entry at a time, and
 * it stays null until one of those happens.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class JsCustomerTreatment implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Integer treatmentId;
	
	private Date treatmentTs;
	
	private Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups;

	public Integer getTreatmentId() {
		return this.treatmentId;
	}

	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}

	public Date getTreatmentTs() {
		return treatmentTs;
	}

	public void setTreatmentTs(Date treatmentTs) {
		this.treatmentTs = treatmentTs;
	}

	public Vector<JsCustomerTreatmentGroup> getJsCustomerTreatmentGroups() {
		return jsCustomerTreatmentGroups;
	}

	public void setJsCustomerTreatmentGroups(
			Vector<JsCustomerTreatmentGroup> jsCustomerTreatmentGroups) {
		this.jsCustomerTreatmentGroups = jsCustomerTreatmentGroups;
	}
	
	/**
	 * Creates the Vector on first use, so a treatment that never gets a group keeps a null list
	 * and callers of getJsCustomerTreatmentGroups must handle null.
	 */
	public void addJsCustomerTreatmentGroup(JsCustomerTreatmentGroup jsCustomerTreatmentGroup) {
		if (jsCustomerTreatmentGroups == null) {
			jsCustomerTreatmentGroups = new Vector<JsCustomerTreatmentGroup>();
		} 
		jsCustomerTreatmentGroups.add(jsCustomerTreatmentGroup);
	}
		
}
