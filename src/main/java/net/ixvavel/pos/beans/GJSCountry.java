/*
 * Holds a serializable copy of a Country: tenant number, country code and name. toJsCountry or
 * setCountryValues copy the values in, and toCountry copies them back out. getKey is built from
 * tenantNo and countryCd.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Country;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCountry implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String countryCd;
	private String countryNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getCountryCd() {
		return this.countryCd;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public String getCountryNm() {
		return this.countryNm;
	}

	public void setCountryNm(String countryNm) {
		this.countryNm = countryNm;
	}

	/**
	 * Joins tenantNo and countryCd with ";", so tenant 1 and code "X1" give "1;X1". A null code
	 * appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCountryCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies the three fields. A null country throws
	 * NullPointerException.
	 */
	public static GJSCountry toJsCountry(Country country) {
		GJSCountry jsCountry = new GJSCountry();
		jsCountry.setTenantNo(country.getTenantNo());
		jsCountry.setCountryCd(country.getCountryCd());
		jsCountry.setCountryNm(country.getCountryNm());
		return jsCountry;
	}

	/**
	 * Overwrites the three fields on this instance from country.
	 */
	public void setCountryValues(Country country) {
		setTenantNo(country.getTenantNo());
		setCountryCd(country.getCountryCd());
		setCountryNm(country.getCountryNm());
	}

	/**
	 * Builds a new Country from the three fields held here.
	 */
	public Country toCountry() {
		Country country = new Country();
		country.setTenantNo(getTenantNo());
		country.setCountryCd(getCountryCd());
		country.setCountryNm(getCountryNm());
		return country;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
