/*
 * Holds the tenant number and POS code of an EcashTerminal in a Serializable bean. It converts
 * from an entity through toJsEcashTerminal or setEcashTerminalValues and back through
 * toEcashTerminal, and getKey joins both fields as the bean's identity.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EcashTerminal;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEcashTerminal implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;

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

	/**
	 * Tenant 7 and POS code "K1" give "7;K1"; a null value appears as the text null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException for a null terminal, because the first getter is called on it
	 * directly.
	 */
	public static GJSEcashTerminal toJsEcashTerminal(EcashTerminal ecashTerminal) {
		GJSEcashTerminal jsEcashTerminal = new GJSEcashTerminal();
		jsEcashTerminal.setTenantNo(ecashTerminal.getTenantNo());
		jsEcashTerminal.setPosCd(ecashTerminal.getPosCd());
		return jsEcashTerminal;
	}

	public void setEcashTerminalValues(EcashTerminal ecashTerminal) {
		setTenantNo(ecashTerminal.getTenantNo());
		setPosCd(ecashTerminal.getPosCd());
	}

	public EcashTerminal toEcashTerminal() {
		EcashTerminal ecashTerminal = new EcashTerminal();
		ecashTerminal.setTenantNo(getTenantNo());
		ecashTerminal.setPosCd(getPosCd());
		return ecashTerminal;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
