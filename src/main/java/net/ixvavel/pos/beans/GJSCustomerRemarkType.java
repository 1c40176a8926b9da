/*
 * Moves the tenant number, posCd, type id and type name of a CustomerRemarkType between the domain
 * class and this serializable bean. The static factory and setCustomerRemarkTypeValues read from
 * the domain object, and toCustomerRemarkType writes into a new one. getKey identifies a type
 * without its name.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CustomerRemarkType;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCustomerRemarkType implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer customerRemarkTypeId;
	private String customerRemarkTypeNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getCustomerRemarkTypeId() {
		return this.customerRemarkTypeId;
	}

	public void setCustomerRemarkTypeId(Integer customerRemarkTypeId) {
		this.customerRemarkTypeId = customerRemarkTypeId;
	}

	public String getCustomerRemarkTypeNm() {
		return this.customerRemarkTypeNm;
	}

	public void setCustomerRemarkTypeNm(String customerRemarkTypeNm) {
		this.customerRemarkTypeNm = customerRemarkTypeNm;
	}

	/**
	 * Yields "tenant;posCd;typeId", so 1, "S1" and 4 give "1;S1;4". The name is excluded, so
	 * renaming a type keeps its key. Null parts appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerRemarkTypeId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. All four fields are copied,
	 * nulls included.
	 */
	public static GJSCustomerRemarkType toJsCustomerRemarkType(CustomerRemarkType customerRemarkType) {
		GJSCustomerRemarkType jsCustomerRemarkType = new GJSCustomerRemarkType();
		jsCustomerRemarkType.setTenantNo(customerRemarkType.getTenantNo());
		jsCustomerRemarkType.setPosCd(customerRemarkType.getPosCd());
		jsCustomerRemarkType.setCustomerRemarkTypeId(customerRemarkType.getCustomerRemarkTypeId());
		jsCustomerRemarkType.setCustomerRemarkTypeNm(customerRemarkType.getCustomerRemarkTypeNm());
		return jsCustomerRemarkType;
	}

	/**
	 * Replaces all four fields, nulls included, so calling it on a bean that already holds another
	 * type changes its key.
	 */
	public void setCustomerRemarkTypeValues(CustomerRemarkType customerRemarkType) {
		setTenantNo(customerRemarkType.getTenantNo());
		setPosCd(customerRemarkType.getPosCd());
		setCustomerRemarkTypeId(customerRemarkType.getCustomerRemarkTypeId());
		setCustomerRemarkTypeNm(customerRemarkType.getCustomerRemarkTypeNm());
	}

	/**
	 * Returns a new object per call. A field added to the bean must be copied here and in both
	 * other converters.
	 */
	public CustomerRemarkType toCustomerRemarkType() {
		CustomerRemarkType customerRemarkType = new CustomerRemarkType();
		customerRemarkType.setTenantNo(getTenantNo());
		customerRemarkType.setPosCd(getPosCd());
		customerRemarkType.setCustomerRemarkTypeId(getCustomerRemarkTypeId());
		customerRemarkType.setCustomerRemarkTypeNm(getCustomerRemarkTypeNm());
		return customerRemarkType;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
