/*
 * Holds the tenant number and POS code of a PlanetPosReplicationLogin, copying both values to and
 * from the domain type. getKey joins them into one string; the two double hooks have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetPosReplicationLogin;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetPosReplicationLogin implements Serializable {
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
	 * Joins tenantNo and posCd with ";", so tenant 5 and code "K1" give "5;K1". A null part
	 * appears as "null". The separator is not escaped, so a posCd that contains ";" blurs where
	 * the parts split.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a new copy from the domain object. A null argument fails with NullPointerException.
	 */
	public static GJSPlanetPosReplicationLogin toJsPlanetPosReplicationLogin(PlanetPosReplicationLogin planetPosReplicationLogin) {
		GJSPlanetPosReplicationLogin jsPlanetPosReplicationLogin = new GJSPlanetPosReplicationLogin();
		jsPlanetPosReplicationLogin.setTenantNo(planetPosReplicationLogin.getTenantNo());
		jsPlanetPosReplicationLogin.setPosCd(planetPosReplicationLogin.getPosCd());
		return jsPlanetPosReplicationLogin;
	}

	/**
	 * Overwrites both fields of this instance, including with nulls.
	 */
	public void setPlanetPosReplicationLoginValues(PlanetPosReplicationLogin planetPosReplicationLogin) {
		setTenantNo(planetPosReplicationLogin.getTenantNo());
		setPosCd(planetPosReplicationLogin.getPosCd());
	}

	public PlanetPosReplicationLogin toPlanetPosReplicationLogin() {
		PlanetPosReplicationLogin planetPosReplicationLogin = new PlanetPosReplicationLogin();
		planetPosReplicationLogin.setTenantNo(getTenantNo());
		planetPosReplicationLogin.setPosCd(getPosCd());
		return planetPosReplicationLogin;
	}

	/**
	 * Empty body; there is no double field to format.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
