/*
 * Serializable bean for one group inside a treatment: it repeats the treatment id, holds two group
 * ids and a group name, two employee number/name pairs and a free-text comment, and owns a Vector
 * of field beans. The field list is null until a field is added or a whole list is set.
 */
package net.ixvavel.pos.transactions.customertreatments.beans;

import java.io.Serializable;
import java.util.Vector;

public class JsCustomerTreatmentGroup implements Serializable {
		
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored apart from the owning JsCustomerTreatment; nothing in either bean keeps the two ids
	 * equal, so whoever builds the beans must set both.
	 */
	private Integer treatmentId;
	
	private String treatmentGroupNm;
	
	private Integer treatmentGroupId;
	
	/**
	 * Kept independently of treatmentGroupId; no code here derives one from the other.
	 */
	private Integer customerTreatmentGroupId;
	
	/**
	 * Number and name are set separately, and nothing checks that they belong to the same
	 * employee; the same holds for the operating employee pair below.
	 */
	private Integer employeeNo;
	
	private String employeeNm;
	
	private Integer operatingEmployeeNo;
	
	private String operatingEmployeeNm;
	
	private String comment;
	
	private Vector<JsCustomerTreatmentGroupField> jsCustomerTreatmentGroupFields;
	
	public String getTreatmentGroupNm() {
		return treatmentGroupNm;
	}

	public void setTreatmentGroupNm(String treatmentGroupNm) {
		this.treatmentGroupNm = treatmentGroupNm;
	}

	public Integer getTreatmentGroupId() {
		return treatmentGroupId;
	}

	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}

	/**
	 * Returns the live Vector rather than a copy, so changes made through the result are seen by
	 * this bean; the result may be null.
	 */
	public Vector<JsCustomerTreatmentGroupField> getJsCustomerTreatmentGroupFields() {
		return jsCustomerTreatmentGroupFields;
	}

	public void setJsCustomerTreatmentGroupFields(
			Vector<JsCustomerTreatmentGroupField> jsCustomerTreatmentGroupFields) {
		this.jsCustomerTreatmentGroupFields = jsCustomerTreatmentGroupFields;
	}
	
	/**
	 * Builds the Vector lazily on the first add, and null entries are appended like any other.
	 */
	public void addJsCustomerTreatmentGroupField(JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField) {
		if (this.jsCustomerTreatmentGroupFields == null) {
			this.jsCustomerTreatmentGroupFields = new Vector<JsCustomerTreatmentGroupField>();
		} 
		this.jsCustomerTreatmentGroupFields.add(jsCustomerTreatmentGroupField);
	}

	public Integer getTreatmentId() {
		return treatmentId;
	}

	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}

	public Integer getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getEmployeeNm() {
		return employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getOperatingEmployeeNo() {
		return operatingEmployeeNo;
	}

	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
	}

	public String getOperatingEmployeeNm() {
		return operatingEmployeeNm;
	}

	public void setOperatingEmployeeNm(String operatingEmployeeNm) {
		this.operatingEmployeeNm = operatingEmployeeNm;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getCustomerTreatmentGroupId() {
		return customerTreatmentGroupId;
	}

	public void setCustomerTreatmentGroupId(Integer customerTreatmentGroupId) {
		this.customerTreatmentGroupId = customerTreatmentGroupId;
	}
	
}
