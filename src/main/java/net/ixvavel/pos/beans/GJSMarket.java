/*
 * Serializable mirror of the Market bean holding tenant, company, department and market numbers
 * plus a market name. toJsMarket and setMarketValues copy all five fields in from a Market, into a
 * new instance or this one. toMarket copies them back into a new Market. getKey identifies an
 * instance by the four numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Market;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSMarket implements Serializable {
	/**
	 * Serialization version id; keep it stable for existing serialized data.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	private String marketNm;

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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getMarketNm() {
		return this.marketNm;
	}

	public void setMarketNm(String marketNm) {
		this.marketNm = marketNm;
	}

	/**
	 * Key of tenant, company, department and market number, e.g. 1, 2, 3, 5 give "1;2;3;5". The
	 * name is excluded, and a null number appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();

		return jsKey;
	}

	/**
	 * Static factory copying all five fields by reference; a null argument throws
	 * NullPointerException.
	 */
	public static GJSMarket toJsMarket(Market market) {
		GJSMarket jsMarket = new GJSMarket();
		jsMarket.setTenantNo(market.getTenantNo());
		jsMarket.setCompanyNo(market.getCompanyNo());
		jsMarket.setDepartmentNo(market.getDepartmentNo());
		jsMarket.setMarketNo(market.getMarketNo());
		jsMarket.setMarketNm(market.getMarketNm());
		return jsMarket;
	}

	/**
	 * Replaces every field of this instance, so its key becomes that of the given market.
	 */
	public void setMarketValues(Market market) {
		setTenantNo(market.getTenantNo());
		setCompanyNo(market.getCompanyNo());
		setDepartmentNo(market.getDepartmentNo());
		setMarketNo(market.getMarketNo());
		setMarketNm(market.getMarketNm());
	}

	public Market toMarket() {
		Market market = new Market();
		market.setTenantNo(getTenantNo());
		market.setCompanyNo(getCompanyNo());
		market.setDepartmentNo(getDepartmentNo());
		market.setMarketNo(getMarketNo());
		market.setMarketNm(getMarketNm());
		return market;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
