/*
 * Holds a serializable copy of a Currency: tenant number, code, name and symbol. toJsCurrency or
 * setCurrencyValues copy the values in, and toCurrency copies them back out into a new Currency.
 * getKey is built from tenantNo and currencyCd. The conversion methods have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Currency;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCurrency implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String currencyCd;
	private String currencyNm;
	private String currencySymbol;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getCurrencyCd() {
		return this.currencyCd;
	}

	public void setCurrencyCd(String currencyCd) {
		this.currencyCd = currencyCd;
	}

	public String getCurrencyNm() {
		return this.currencyNm;
	}

	public void setCurrencyNm(String currencyNm) {
		this.currencyNm = currencyNm;
	}

	public String getCurrencySymbol() {
		return this.currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	/**
	 * Joins tenantNo and currencyCd with ";", so tenant 2 and code "C9" give "2;C9". currencyNm
	 * and currencySymbol are left out, so changing them keeps the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCurrencyCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance with all four fields copied from currency. A null currency throws
	 * NullPointerException.
	 */
	public static GJSCurrency toJsCurrency(Currency currency) {
		GJSCurrency jsCurrency = new GJSCurrency();
		jsCurrency.setTenantNo(currency.getTenantNo());
		jsCurrency.setCurrencyCd(currency.getCurrencyCd());
		jsCurrency.setCurrencyNm(currency.getCurrencyNm());
		jsCurrency.setCurrencySymbol(currency.getCurrencySymbol());
		return jsCurrency;
	}

	/**
	 * Overwrites the four fields of this instance from currency, nulls included.
	 */
	public void setCurrencyValues(Currency currency) {
		setTenantNo(currency.getTenantNo());
		setCurrencyCd(currency.getCurrencyCd());
		setCurrencyNm(currency.getCurrencyNm());
		setCurrencySymbol(currency.getCurrencySymbol());
	}

	/**
	 * Builds a new Currency from the four field values held here.
	 */
	public Currency toCurrency() {
		Currency currency = new Currency();
		currency.setTenantNo(getTenantNo());
		currency.setCurrencyCd(getCurrencyCd());
		currency.setCurrencyNm(getCurrencyNm());
		currency.setCurrencySymbol(getCurrencySymbol());
		return currency;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
