/*
 * Holds one main-customer-group record as a serializable bean of four boxed fields and converts it
 * both ways with PlanetMainCustomerGroup. toJsPlanetMainCustomerGroup and
 * toPlanetMainCustomerGroup build new objects, and setPlanetMainCustomerGroupValues refills an
 * existing bean, each copying the same four fields. This bean has no POS code or company number;
 * getKey identifies it by tenant and group number alone.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetMainCustomerGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetMainCustomerGroup implements Serializable {
	/**
	 * Fixed at 1; it does not change when fields change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed fields start null, and setters store any value, null included.
	 */
	private Integer tenantNo;
	private Integer customerGroupNo;
	private String customerGroupNm;
	private Long updateCnt;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCustomerGroupNo() {
		return this.customerGroupNo;
	}

	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}

	public String getCustomerGroupNm() {
		return this.customerGroupNm;
	}

	public void setCustomerGroupNm(String customerGroupNm) {
		this.customerGroupNm = customerGroupNm;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenantNo and customerGroupNo with a semicolon. customerGroupNm and updateCnt are left
	 * out, so renaming a group leaves its key unchanged. For example tenant 1 and group 12 give
	 * 1;12, and a null group number gives 1;null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCustomerGroupNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException on the first getter. The four values are
	 * immutable, so the objects share no mutable state.
	 */
	public static GJSPlanetMainCustomerGroup toJsPlanetMainCustomerGroup(PlanetMainCustomerGroup planetMainCustomerGroup) {
		GJSPlanetMainCustomerGroup jsPlanetMainCustomerGroup = new GJSPlanetMainCustomerGroup();
		jsPlanetMainCustomerGroup.setTenantNo(planetMainCustomerGroup.getTenantNo());
		jsPlanetMainCustomerGroup.setCustomerGroupNo(planetMainCustomerGroup.getCustomerGroupNo());
		jsPlanetMainCustomerGroup.setCustomerGroupNm(planetMainCustomerGroup.getCustomerGroupNm());
		jsPlanetMainCustomerGroup.setUpdateCnt(planetMainCustomerGroup.getUpdateCnt());
		return jsPlanetMainCustomerGroup;
	}

	/**
	 * Replaces all four fields, nulls included, so the name is cleared when the source has none.
	 */
	public void setPlanetMainCustomerGroupValues(PlanetMainCustomerGroup planetMainCustomerGroup) {
		setTenantNo(planetMainCustomerGroup.getTenantNo());
		setCustomerGroupNo(planetMainCustomerGroup.getCustomerGroupNo());
		setCustomerGroupNm(planetMainCustomerGroup.getCustomerGroupNm());
		setUpdateCnt(planetMainCustomerGroup.getUpdateCnt());
	}

	/**
	 * Built with the no-argument constructor, setting the same four fields the reverse conversion
	 * reads.
	 */
	public PlanetMainCustomerGroup toPlanetMainCustomerGroup() {
		PlanetMainCustomerGroup planetMainCustomerGroup = new PlanetMainCustomerGroup();
		planetMainCustomerGroup.setTenantNo(getTenantNo());
		planetMainCustomerGroup.setCustomerGroupNo(getCustomerGroupNo());
		planetMainCustomerGroup.setCustomerGroupNm(getCustomerGroupNm());
		planetMainCustomerGroup.setUpdateCnt(getUpdateCnt());
		return planetMainCustomerGroup;
	}

	/**
	 * Empty body; no double fields exist.
	 */
	public void doubleToString() {
	}

	/**
	 * Never throws, though the declared checked ParseException must still be handled by callers.
	 */
	public void stringToDouble() throws ParseException {
	}
}
