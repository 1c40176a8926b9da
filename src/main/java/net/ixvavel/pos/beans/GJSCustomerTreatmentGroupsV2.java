/*
 * Moves a customer treatment group record between CustomerTreatmentGroupsV2 and a serializable
 * bean: tenant, company, group ids, comment, two employee numbers, POS code and treatment id. Data
 * enters through the static factory or setCustomerTreatmentGroupsV2Values and leaves through
 * toCustomerTreatmentGroupsV2. Each of these copies all nine fields one to one, with no checks or
 * defaults. getKey uses company and the two group ids rather than the POS code that the other
 * beans here put in their keys.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerTreatmentGroupsV2;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerTreatmentGroupsV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer treatmentGroupId;
	private Integer customerTreatmentGroupId;
	/**
	 * Free text copied as is; null and empty strings pass through every conversion unchanged.
	 */
	private String comment;
	private Integer employeeNo;
	private Integer operatingEmployeeNo;
	private String posCd;
	private Integer treatmentId;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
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

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public Integer getOperatingEmployeeNo() {
		return this.operatingEmployeeNo;
	}

	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getTreatmentId() {
		return this.treatmentId;
	}

	public void setTreatmentId(Integer treatmentId) {
		this.treatmentId = treatmentId;
	}

	/**
	 * Gives "tenantNo;companyNo;treatmentGroupId;customerTreatmentGroupId"; for 1, 20, 5 and 300
	 * that is "1;20;5;300". posCd and treatmentId do not enter the key, so beans that differ only
	 * there get the same key. Any null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTreatmentGroupId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerTreatmentGroupId()).toString();

		return jsKey;
	}

	/**
	 * Fails with NullPointerException on a null argument. Every value read here is an Integer or a
	 * String, which cannot be changed, so later changes through the source's setters do not reach
	 * the new bean.
	 */
	public static GJSCustomerTreatmentGroupsV2 toJsCustomerTreatmentGroupsV2(CustomerTreatmentGroupsV2 customerTreatmentGroupsV2) {
		GJSCustomerTreatmentGroupsV2 jsCustomerTreatmentGroupsV2 = new GJSCustomerTreatmentGroupsV2();
		jsCustomerTreatmentGroupsV2.setTenantNo(customerTreatmentGroupsV2.getTenantNo());
		jsCustomerTreatmentGroupsV2.setCompanyNo(customerTreatmentGroupsV2.getCompanyNo());
		jsCustomerTreatmentGroupsV2.setTreatmentGroupId(customerTreatmentGroupsV2.getTreatmentGroupId());
		jsCustomerTreatmentGroupsV2.setCustomerTreatmentGroupId(customerTreatmentGroupsV2.getCustomerTreatmentGroupId());
		jsCustomerTreatmentGroupsV2.setComment(customerTreatmentGroupsV2.getComment());
		jsCustomerTreatmentGroupsV2.setEmployeeNo(customerTreatmentGroupsV2.getEmployeeNo());
		jsCustomerTreatmentGroupsV2.setOperatingEmployeeNo(customerTreatmentGroupsV2.getOperatingEmployeeNo());
		jsCustomerTreatmentGroupsV2.setPosCd(customerTreatmentGroupsV2.getPosCd());
		jsCustomerTreatmentGroupsV2.setTreatmentId(customerTreatmentGroupsV2.getTreatmentId());
		return jsCustomerTreatmentGroupsV2;
	}

	/**
	 * Overwrites all nine fields in place; nothing is merged, so a null in the source clears the
	 * matching field here.
	 */
	public void setCustomerTreatmentGroupsV2Values(CustomerTreatmentGroupsV2 customerTreatmentGroupsV2) {
		setTenantNo(customerTreatmentGroupsV2.getTenantNo());
		setCompanyNo(customerTreatmentGroupsV2.getCompanyNo());
		setTreatmentGroupId(customerTreatmentGroupsV2.getTreatmentGroupId());
		setCustomerTreatmentGroupId(customerTreatmentGroupsV2.getCustomerTreatmentGroupId());
		setComment(customerTreatmentGroupsV2.getComment());
		setEmployeeNo(customerTreatmentGroupsV2.getEmployeeNo());
		setOperatingEmployeeNo(customerTreatmentGroupsV2.getOperatingEmployeeNo());
		setPosCd(customerTreatmentGroupsV2.getPosCd());
		setTreatmentId(customerTreatmentGroupsV2.getTreatmentId());
	}

	/**
	 * Creates a fresh CustomerTreatmentGroupsV2 on each call. Changing it afterwards does not
	 * touch this bean, because every value copied is an Integer or a String.
	 */
	public CustomerTreatmentGroupsV2 toCustomerTreatmentGroupsV2() {
		CustomerTreatmentGroupsV2 customerTreatmentGroupsV2 = new CustomerTreatmentGroupsV2();
		customerTreatmentGroupsV2.setTenantNo(getTenantNo());
		customerTreatmentGroupsV2.setCompanyNo(getCompanyNo());
		customerTreatmentGroupsV2.setTreatmentGroupId(getTreatmentGroupId());
		customerTreatmentGroupsV2.setCustomerTreatmentGroupId(getCustomerTreatmentGroupId());
		customerTreatmentGroupsV2.setComment(getComment());
		customerTreatmentGroupsV2.setEmployeeNo(getEmployeeNo());
		customerTreatmentGroupsV2.setOperatingEmployeeNo(getOperatingEmployeeNo());
		customerTreatmentGroupsV2.setPosCd(getPosCd());
		customerTreatmentGroupsV2.setTreatmentId(getTreatmentId());
		return customerTreatmentGroupsV2;
	}

	/**
	 * Empty, because the bean holds no Double value to turn into text; stringToDouble below has
	 * nothing to parse either.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
