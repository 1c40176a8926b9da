/*
 * Holds a serializable copy of a PlanetMainCustomerRole's eight properties and converts it in both
 * directions. The static toJsPlanetMainCustomerRole builds a fresh copy from a domain object,
 * setPlanetMainCustomerRoleValues overwrites an existing instance from one, and
 * toPlanetMainCustomerRole builds a new domain object from this instance. getKey derives a string
 * key from tenantNo alone. Both hooks for double fields have empty bodies here, so only the plain
 * property copies take effect.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetMainCustomerRole;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetMainCustomerRole implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Date birthday;
	private String comment;
	private Integer customerGroupNo;
	private Boolean groupRole;
	private String imported;
	private String masterCd;
	private Boolean unselectable;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Integer getCustomerGroupNo() {
		return this.customerGroupNo;
	}

	public void setCustomerGroupNo(Integer customerGroupNo) {
		this.customerGroupNo = customerGroupNo;
	}

	public Boolean getGroupRole() {
		return this.groupRole;
	}

	public void setGroupRole(Boolean groupRole) {
		this.groupRole = groupRole;
	}

	public String getImported() {
		return this.imported;
	}

	public void setImported(String imported) {
		this.imported = imported;
	}

	public String getMasterCd() {
		return this.masterCd;
	}

	public void setMasterCd(String masterCd) {
		this.masterCd = masterCd;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * Builds the key by appending tenantNo to an empty string, so tenantNo 42 gives "42".
	 * StringBuilder appends a null tenantNo as the text "null", so every instance without a tenant
	 * number gets the key "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies every property from the given domain object, one field at
	 * a time. A null argument throws NullPointerException at the first getter call. A property
	 * added to this class must also be added here, in setPlanetMainCustomerRoleValues and in
	 * toPlanetMainCustomerRole, or it is dropped in that direction.
	 */
	public static GJSPlanetMainCustomerRole toJsPlanetMainCustomerRole(PlanetMainCustomerRole planetMainCustomerRole) {
		GJSPlanetMainCustomerRole jsPlanetMainCustomerRole = new GJSPlanetMainCustomerRole();
		jsPlanetMainCustomerRole.setTenantNo(planetMainCustomerRole.getTenantNo());
		jsPlanetMainCustomerRole.setBirthday(planetMainCustomerRole.getBirthday());
		jsPlanetMainCustomerRole.setComment(planetMainCustomerRole.getComment());
		jsPlanetMainCustomerRole.setCustomerGroupNo(planetMainCustomerRole.getCustomerGroupNo());
		jsPlanetMainCustomerRole.setGroupRole(planetMainCustomerRole.getGroupRole());
		jsPlanetMainCustomerRole.setImported(planetMainCustomerRole.getImported());
		jsPlanetMainCustomerRole.setMasterCd(planetMainCustomerRole.getMasterCd());
		jsPlanetMainCustomerRole.setUnselectable(planetMainCustomerRole.getUnselectable());
		return jsPlanetMainCustomerRole;
	}

	/**
	 * Overwrites all eight properties of this existing instance from the given object. Null values
	 * are copied over as well, so this replaces the current state rather than merging into it.
	 */
	public void setPlanetMainCustomerRoleValues(PlanetMainCustomerRole planetMainCustomerRole) {
		setTenantNo(planetMainCustomerRole.getTenantNo());
		setBirthday(planetMainCustomerRole.getBirthday());
		setComment(planetMainCustomerRole.getComment());
		setCustomerGroupNo(planetMainCustomerRole.getCustomerGroupNo());
		setGroupRole(planetMainCustomerRole.getGroupRole());
		setImported(planetMainCustomerRole.getImported());
		setMasterCd(planetMainCustomerRole.getMasterCd());
		setUnselectable(planetMainCustomerRole.getUnselectable());
	}

	/**
	 * Reverse of toJsPlanetMainCustomerRole: a new domain object receives each of this instance's
	 * properties through its setters, so a round trip carries all eight fields.
	 */
	public PlanetMainCustomerRole toPlanetMainCustomerRole() {
		PlanetMainCustomerRole planetMainCustomerRole = new PlanetMainCustomerRole();
		planetMainCustomerRole.setTenantNo(getTenantNo());
		planetMainCustomerRole.setBirthday(getBirthday());
		planetMainCustomerRole.setComment(getComment());
		planetMainCustomerRole.setCustomerGroupNo(getCustomerGroupNo());
		planetMainCustomerRole.setGroupRole(getGroupRole());
		planetMainCustomerRole.setImported(getImported());
		planetMainCustomerRole.setMasterCd(getMasterCd());
		planetMainCustomerRole.setUnselectable(getUnselectable());
		return planetMainCustomerRole;
	}

	/**
	 * Empty body, because this class has no double field with a text counterpart to format.
	 */
	public void doubleToString() {
	}

	/**
	 * Also empty, yet it declares ParseException, so callers must handle that exception even
	 * though nothing here throws it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
