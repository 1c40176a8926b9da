/*
 * Carries the tenant number, POS code, location number and name of a PointsOfSale. It copies them
 * into a new instance, into an existing one, or back into a new domain object. getKey identifies a
 * row by tenant and POS code only, so locationNo and posNm play no part in the key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PointsOfSale;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPointsOfSale implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer locationNo;
	private String posNm;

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

	public Integer getLocationNo() {
		return this.locationNo;
	}

	public void setLocationNo(Integer locationNo) {
		this.locationNo = locationNo;
	}

	public String getPosNm() {
		return this.posNm;
	}

	public void setPosNm(String posNm) {
		this.posNm = posNm;
	}

	/**
	 * Key is tenantNo and posCd joined by ";". For example, tenant 1 and code "P2" give "1;P2",
	 * and a null part is written as "null". Two points of sale that differ only in name or
	 * location produce the same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Builds a new instance holding all four properties of the given object.
	 */
	public static GJSPointsOfSale toJsPointsOfSale(PointsOfSale pointsOfSale) {
		GJSPointsOfSale jsPointsOfSale = new GJSPointsOfSale();
		jsPointsOfSale.setTenantNo(pointsOfSale.getTenantNo());
		jsPointsOfSale.setPosCd(pointsOfSale.getPosCd());
		jsPointsOfSale.setLocationNo(pointsOfSale.getLocationNo());
		jsPointsOfSale.setPosNm(pointsOfSale.getPosNm());
		return jsPointsOfSale;
	}

	/**
	 * Replaces all four fields of this instance, copying nulls too.
	 */
	public void setPointsOfSaleValues(PointsOfSale pointsOfSale) {
		setTenantNo(pointsOfSale.getTenantNo());
		setPosCd(pointsOfSale.getPosCd());
		setLocationNo(pointsOfSale.getLocationNo());
		setPosNm(pointsOfSale.getPosNm());
	}

	/**
	 * Builds a new domain object from this instance's four properties.
	 */
	public PointsOfSale toPointsOfSale() {
		PointsOfSale pointsOfSale = new PointsOfSale();
		pointsOfSale.setTenantNo(getTenantNo());
		pointsOfSale.setPosCd(getPosCd());
		pointsOfSale.setLocationNo(getLocationNo());
		pointsOfSale.setPosNm(getPosNm());
		return pointsOfSale;
	}

	/**
	 * Empty, because no double field needs formatting.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
