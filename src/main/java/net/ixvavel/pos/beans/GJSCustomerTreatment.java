/*
 * Holds the seven fields of a CustomerTreatment in a serializable bean and copies them in both
 * directions. toJsCustomerTreatment builds a new bean from a CustomerTreatment, and
 * setCustomerTreatmentValues overwrites an existing bean from one. toCustomerTreatment builds a
 * fresh CustomerTreatment from the bean's current values. getKey joins the three key fields
 * (tenant, posCd, treatmentId) into one string. The other four fields carry contact, company,
 * customer and timestamp data.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerTreatment;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class GJSCustomerTreatment implements Serializable {
	private static final long serialVersionUID = 1L;
	// key
	private Integer tenantNo; 
	/**
	 * One of the three key fields; getKey joins it with tenantNo and treatmentId.
	 */
	private String posCd; 
	private Integer treatmentId; 
	// fields
	private Integer contactNo; 
	private Integer companyNo; 
	private Integer customerNo; 
	/**
	 * Copied as given by the conversion methods, with no formatting or parsing.
	 */
	private Date treatmentTs;  
  
	
	 
	public Integer getTenantNo() {
		return tenantNo;
	}
	 
	public void setTenantNo( Integer tenantNo ) {
		this.tenantNo = tenantNo;
	}
	 
	public String getPosCd() {
		return posCd;
	}
	 
	public void setPosCd( String posCd ) {
		this.posCd = posCd;
	}
	 
	public Integer getTreatmentId() {
		return treatmentId;
	}
	 
	public void setTreatmentId( Integer treatmentId ) {
		this.treatmentId = treatmentId;
	}
	 
	public Integer getContactNo() {
		return contactNo;
	}
	 
	public void setContactNo( Integer contactNo ) {
		this.contactNo = contactNo;
	}
	 
	public Integer getCompanyNo() {
		return companyNo;
	}
	 
	public void setCompanyNo( Integer companyNo ) {
		this.companyNo = companyNo;
	}
	 
	public Integer getCustomerNo() {
		return customerNo;
	}
	 
	public void setCustomerNo( Integer customerNo ) {
		this.customerNo = customerNo;
	}
	 
	public Date getTreatmentTs() {
		return treatmentTs;
	}
	 
	public void setTreatmentTs( Date treatmentTs ) {
		this.treatmentTs = treatmentTs;
	} 

	public String getKey() {
		// Starting from an empty string makes the first append turn tenantNo into text. A null
		// tenant becomes "null" rather than throwing.
		String key = "";
		// The format is tenant;posCd;treatmentId. For example, tenant 3, posCd "K1" and
		// treatmentId 42 give "3;K1;42". Null parts appear as "null", so two beans with the same
		// nulls share a key.
		key += this.getTenantNo();
		key += ";" + this.getPosCd();
		key += ";" + this.getTreatmentId();
		return key;
	}
    	
	/**
	 * Returns the JSCustomerTreatment representaion for the given POJO.
	 */
	public static GJSCustomerTreatment toJsCustomerTreatment( CustomerTreatment customerTreatment ) {
        // Builds a new bean from the given treatment. A null argument throws at the first getter
        // call.
        GJSCustomerTreatment jsCustomerTreatment = new GJSCustomerTreatment();		
        jsCustomerTreatment.setTenantNo( customerTreatment.getTenantNo() );
        jsCustomerTreatment.setPosCd( customerTreatment.getPosCd() );
        jsCustomerTreatment.setTreatmentId( customerTreatment.getTreatmentId() );
        jsCustomerTreatment.setContactNo( customerTreatment.getContactNo() );
        jsCustomerTreatment.setCompanyNo( customerTreatment.getCompanyNo() );
        jsCustomerTreatment.setCustomerNo( customerTreatment.getCustomerNo() );
        jsCustomerTreatment.setTreatmentTs( customerTreatment.getTreatmentTs() );
        
        return jsCustomerTreatment;		
	}

	/** 
	 * Sets the fields for the given POJO customerTreatment attached to this object.
	 */
	public void setCustomerTreatmentValues( CustomerTreatment customerTreatment ) {
        // All seven fields are replaced, the key fields included, so afterwards getKey reflects
        // the given treatment rather than the bean's previous identity.
        this.setTenantNo( customerTreatment.getTenantNo() );
        this.setPosCd( customerTreatment.getPosCd() );
        this.setTreatmentId( customerTreatment.getTreatmentId() );
        this.setContactNo( customerTreatment.getContactNo() );
        this.setCompanyNo( customerTreatment.getCompanyNo() );
        this.setCustomerNo( customerTreatment.getCustomerNo() );
        this.setTreatmentTs( customerTreatment.getTreatmentTs() );
        
	}
	
	/**
	 * Returns the POJO (Database) representaion of this instance.
	 */
	public CustomerTreatment toCustomerTreatment() {

		// A new CustomerTreatment is built on each call. Later changes to this bean do not update
		// earlier results, apart from any objects shared through the field values.
		CustomerTreatment customerTreatment = new CustomerTreatment();
        customerTreatment.setTenantNo( getTenantNo() );
        customerTreatment.setPosCd( getPosCd() );
        customerTreatment.setTreatmentId( getTreatmentId() );
        customerTreatment.setContactNo( getContactNo() );
        customerTreatment.setCompanyNo( getCompanyNo() );
        customerTreatment.setCustomerNo( getCustomerNo() );
        customerTreatment.setTreatmentTs( getTreatmentTs() );
		
		return customerTreatment;
	}

	public void doubleToString(){

	}
	
	public void stringToDouble() throws ParseException{

	}
}
