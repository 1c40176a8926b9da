/*
 * Mirrors an EcashTransactionProperty entity as a Serializable name/value bean tied to one
 * transaction. toJsEcashTransactionProperty and setEcashTransactionPropertyValues copy all six
 * fields from an entity into a new or an existing bean, and toEcashTransactionProperty copies them
 * into a new entity. getKey uses the four transaction fields plus propertyName and leaves out
 * propertyValue. Two beans with the same transaction and property name therefore get the same key,
 * whatever their values.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EcashTransactionProperty;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEcashTransactionProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String ecashTerminalCd;
	private Integer ecashTransactionId;
	/**
	 * Part of the key, so renaming a property changes getKey's result, while changing
	 * propertyValue does not.
	 */
	private String propertyName;
	private String propertyValue;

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

	public String getEcashTerminalCd() {
		return this.ecashTerminalCd;
	}

	public void setEcashTerminalCd(String ecashTerminalCd) {
		this.ecashTerminalCd = ecashTerminalCd;
	}

	public Integer getEcashTransactionId() {
		return this.ecashTransactionId;
	}

	public void setEcashTransactionId(Integer ecashTransactionId) {
		this.ecashTransactionId = ecashTransactionId;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return this.propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	/**
	 * Tenant 1, POS "K1", terminal "T2", transaction 40 and name "p" give "1;K1;T2;40;p"; a null
	 * name ends the key with the text null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTerminalCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPropertyName()).toString();

		return jsKey;
	}

	/**
	 * Does not check the argument: a null entity throws NullPointerException at its first getter,
	 * and null fields are copied as null.
	 */
	public static GJSEcashTransactionProperty toJsEcashTransactionProperty(EcashTransactionProperty ecashTransactionProperty) {
		GJSEcashTransactionProperty jsEcashTransactionProperty = new GJSEcashTransactionProperty();
		jsEcashTransactionProperty.setTenantNo(ecashTransactionProperty.getTenantNo());
		jsEcashTransactionProperty.setPosCd(ecashTransactionProperty.getPosCd());
		jsEcashTransactionProperty.setEcashTerminalCd(ecashTransactionProperty.getEcashTerminalCd());
		jsEcashTransactionProperty.setEcashTransactionId(ecashTransactionProperty.getEcashTransactionId());
		jsEcashTransactionProperty.setPropertyName(ecashTransactionProperty.getPropertyName());
		jsEcashTransactionProperty.setPropertyValue(ecashTransactionProperty.getPropertyValue());
		return jsEcashTransactionProperty;
	}

	/**
	 * Replaces every field, the value included, so nothing set earlier on this bean is kept.
	 */
	public void setEcashTransactionPropertyValues(EcashTransactionProperty ecashTransactionProperty) {
		setTenantNo(ecashTransactionProperty.getTenantNo());
		setPosCd(ecashTransactionProperty.getPosCd());
		setEcashTerminalCd(ecashTransactionProperty.getEcashTerminalCd());
		setEcashTransactionId(ecashTransactionProperty.getEcashTransactionId());
		setPropertyName(ecashTransactionProperty.getPropertyName());
		setPropertyValue(ecashTransactionProperty.getPropertyValue());
	}

	/**
	 * Builds a new entity each time and leaves the bean unchanged.
	 */
	public EcashTransactionProperty toEcashTransactionProperty() {
		EcashTransactionProperty ecashTransactionProperty = new EcashTransactionProperty();
		ecashTransactionProperty.setTenantNo(getTenantNo());
		ecashTransactionProperty.setPosCd(getPosCd());
		ecashTransactionProperty.setEcashTerminalCd(getEcashTerminalCd());
		ecashTransactionProperty.setEcashTransactionId(getEcashTransactionId());
		ecashTransactionProperty.setPropertyName(getPropertyName());
		ecashTransactionProperty.setPropertyValue(getPropertyValue());
		return ecashTransactionProperty;
	}

	/**
	 * Empty because propertyValue is already a String and no field is a Double.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
