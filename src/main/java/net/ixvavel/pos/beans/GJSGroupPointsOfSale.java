/*
 * Serializable copy of a GroupPointsOfSale holding tenantNo and posCd. toJsGroupPointsOfSale and
 * setGroupPointsOfSaleValues copy both fields in, toGroupPointsOfSale copies them out into a new
 * object, and getKey joins them into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.GroupPointsOfSale;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSGroupPointsOfSale implements Serializable {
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
	 * Fields are joined with ";" in a fixed order, tenant first: tenant 3 and posCd "K1" give
	 * "3;K1", and a null posCd gives "3;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	public static GJSGroupPointsOfSale toJsGroupPointsOfSale(GroupPointsOfSale groupPointsOfSale) {
		GJSGroupPointsOfSale jsGroupPointsOfSale = new GJSGroupPointsOfSale();
		jsGroupPointsOfSale.setTenantNo(groupPointsOfSale.getTenantNo());
		jsGroupPointsOfSale.setPosCd(groupPointsOfSale.getPosCd());
		return jsGroupPointsOfSale;
	}

	/**
	 * Overwrites both fields of this instance, so its key changes to match the given object.
	 */
	public void setGroupPointsOfSaleValues(GroupPointsOfSale groupPointsOfSale) {
		setTenantNo(groupPointsOfSale.getTenantNo());
		setPosCd(groupPointsOfSale.getPosCd());
	}

	public GroupPointsOfSale toGroupPointsOfSale() {
		GroupPointsOfSale groupPointsOfSale = new GroupPointsOfSale();
		groupPointsOfSale.setTenantNo(getTenantNo());
		groupPointsOfSale.setPosCd(getPosCd());
		return groupPointsOfSale;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
