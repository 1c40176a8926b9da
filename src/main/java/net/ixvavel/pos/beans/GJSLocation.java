/*
 * Serializable mirror of the Location bean with tenant number, location number and name,
 * converting in both directions. Unlike the other beans in this package shown here, it has no
 * company or department number, so its key is just tenant and location.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Location;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSLocation implements Serializable {
	/**
	 * Serialization version id; changing it invalidates older serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer locationNo;
	private String locationNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getLocationNo() {
		return this.locationNo;
	}

	public void setLocationNo(Integer locationNo) {
		this.locationNo = locationNo;
	}

	public String getLocationNm() {
		return this.locationNm;
	}

	public void setLocationNm(String locationNm) {
		this.locationNm = locationNm;
	}

	/**
	 * Example: tenant 1 and location 12 give "1;12". The name is not part of the key, and null
	 * numbers appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getLocationNo()).toString();

		return jsKey;
	}

	/**
	 * Copies the three fields into a new instance; a null argument throws NullPointerException.
	 */
	public static GJSLocation toJsLocation(Location location) {
		GJSLocation jsLocation = new GJSLocation();
		jsLocation.setTenantNo(location.getTenantNo());
		jsLocation.setLocationNo(location.getLocationNo());
		jsLocation.setLocationNm(location.getLocationNm());
		return jsLocation;
	}

	public void setLocationValues(Location location) {
		setTenantNo(location.getTenantNo());
		setLocationNo(location.getLocationNo());
		setLocationNm(location.getLocationNm());
	}

	public Location toLocation() {
		Location location = new Location();
		location.setTenantNo(getTenantNo());
		location.setLocationNo(getLocationNo());
		location.setLocationNm(getLocationNm());
		return location;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
