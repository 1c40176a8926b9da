/*
 * Holds a business-unit property entry as a serializable bean and converts it to and from the
 * imported BusinessunitProperty type. A static factory, an in-place overwrite and a reverse
 * builder each map the same six fields one to one. getKey identifies an entry by its four scope
 * numbers plus property and leaves propertyValue out. As a result, two beans that differ only in
 * propertyValue collide on the same key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.BusinessunitProperty;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSBusinessunitProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * property is the last part of the getKey key; propertyValue is carried along but never keyed.
	 */
	private String property;
	private String propertyValue;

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

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public String getProperty() {
		return this.property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getPropertyValue() {
		return this.propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	/**
	 * Joins the scope numbers and property with ";", for example 1, 2, 3, 4 and "COLOR" give
	 * "1;2;3;4;COLOR". A null field is written as "null", because StringBuilder.append(Object)
	 * uses String.valueOf.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getProperty()).toString();

		return jsKey;
	}

	/**
	 * Copies all six fields into a new bean; a null argument fails with NullPointerException at
	 * its first getter call.
	 */
	public static GJSBusinessunitProperty toJsBusinessunitProperty(BusinessunitProperty businessunitProperty) {
		GJSBusinessunitProperty jsBusinessunitProperty = new GJSBusinessunitProperty();
		jsBusinessunitProperty.setTenantNo(businessunitProperty.getTenantNo());
		jsBusinessunitProperty.setCompanyNo(businessunitProperty.getCompanyNo());
		jsBusinessunitProperty.setDepartmentNo(businessunitProperty.getDepartmentNo());
		jsBusinessunitProperty.setBusinessunitNo(businessunitProperty.getBusinessunitNo());
		jsBusinessunitProperty.setProperty(businessunitProperty.getProperty());
		jsBusinessunitProperty.setPropertyValue(businessunitProperty.getPropertyValue());
		return jsBusinessunitProperty;
	}

	/**
	 * Replaces every field of this instance, nulls included, and keeps the same object identity.
	 */
	public void setBusinessunitPropertyValues(BusinessunitProperty businessunitProperty) {
		setTenantNo(businessunitProperty.getTenantNo());
		setCompanyNo(businessunitProperty.getCompanyNo());
		setDepartmentNo(businessunitProperty.getDepartmentNo());
		setBusinessunitNo(businessunitProperty.getBusinessunitNo());
		setProperty(businessunitProperty.getProperty());
		setPropertyValue(businessunitProperty.getPropertyValue());
	}

	/**
	 * Creates a new BusinessunitProperty filled from this bean's six getters.
	 */
	public BusinessunitProperty toBusinessunitProperty() {
		BusinessunitProperty businessunitProperty = new BusinessunitProperty();
		businessunitProperty.setTenantNo(getTenantNo());
		businessunitProperty.setCompanyNo(getCompanyNo());
		businessunitProperty.setDepartmentNo(getDepartmentNo());
		businessunitProperty.setBusinessunitNo(getBusinessunitNo());
		businessunitProperty.setProperty(getProperty());
		businessunitProperty.setPropertyValue(getPropertyValue());
		return businessunitProperty;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
