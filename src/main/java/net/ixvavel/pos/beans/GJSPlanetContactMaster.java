/*
 * Holds one contact-master record as a serializable bean of seven boxed fields and moves it to and
 * from a PlanetContactMaster. toJsPlanetContactMaster builds a new bean from a
 * PlanetContactMaster, setPlanetContactMasterValues overwrites an existing bean from one, and
 * toPlanetContactMaster builds a new PlanetContactMaster from this bean. All three copy the same
 * seven fields, so a round trip through them keeps every value. getKey turns the identifying
 * fields into one semicolon-separated string. Neither double conversion hook has a body.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetContactMaster;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetContactMaster implements Serializable {
	/**
	 * Kept at 1; if fields are added or removed without changing it, Java serialization treats old
	 * and new forms as the same class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a boxed type that starts as null, and no setter checks its argument, so any
	 * of them may be null.
	 */
	private Integer tenantNo;
	private String posCd;
	private String masterCd;
	private Integer contactNo;
	private Long mainContactUpdateCnt;
	private Long mainCustomerRoleUpdateCnt;
	private Long updateCnt;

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

	public String getMasterCd() {
		return this.masterCd;
	}

	public void setMasterCd(String masterCd) {
		this.masterCd = masterCd;
	}

	public Integer getContactNo() {
		return this.contactNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public Long getMainContactUpdateCnt() {
		return this.mainContactUpdateCnt;
	}

	public void setMainContactUpdateCnt(Long mainContactUpdateCnt) {
		this.mainContactUpdateCnt = mainContactUpdateCnt;
	}

	public Long getMainCustomerRoleUpdateCnt() {
		return this.mainCustomerRoleUpdateCnt;
	}

	public void setMainCustomerRoleUpdateCnt(Long mainCustomerRoleUpdateCnt) {
		this.mainCustomerRoleUpdateCnt = mainCustomerRoleUpdateCnt;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenantNo, posCd and masterCd, each after a semicolon except the first. contactNo and
	 * the three update counters are left out, so beans that differ only in those share a key. A
	 * null part is appended as the text null; for example, tenant 3, posCd null and masterCd M7
	 * give 3;null;M7.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMasterCd()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter call. Integer, Long and
	 * String are immutable, so sharing the references does not link the two objects.
	 */
	public static GJSPlanetContactMaster toJsPlanetContactMaster(PlanetContactMaster planetContactMaster) {
		GJSPlanetContactMaster jsPlanetContactMaster = new GJSPlanetContactMaster();
		jsPlanetContactMaster.setTenantNo(planetContactMaster.getTenantNo());
		jsPlanetContactMaster.setPosCd(planetContactMaster.getPosCd());
		jsPlanetContactMaster.setMasterCd(planetContactMaster.getMasterCd());
		jsPlanetContactMaster.setContactNo(planetContactMaster.getContactNo());
		jsPlanetContactMaster.setMainContactUpdateCnt(planetContactMaster.getMainContactUpdateCnt());
		jsPlanetContactMaster.setMainCustomerRoleUpdateCnt(planetContactMaster.getMainCustomerRoleUpdateCnt());
		jsPlanetContactMaster.setUpdateCnt(planetContactMaster.getUpdateCnt());
		return jsPlanetContactMaster;
	}

	/**
	 * Overwrites all seven fields, including with null where the source holds null, so no earlier
	 * value survives the call.
	 */
	public void setPlanetContactMasterValues(PlanetContactMaster planetContactMaster) {
		setTenantNo(planetContactMaster.getTenantNo());
		setPosCd(planetContactMaster.getPosCd());
		setMasterCd(planetContactMaster.getMasterCd());
		setContactNo(planetContactMaster.getContactNo());
		setMainContactUpdateCnt(planetContactMaster.getMainContactUpdateCnt());
		setMainCustomerRoleUpdateCnt(planetContactMaster.getMainCustomerRoleUpdateCnt());
		setUpdateCnt(planetContactMaster.getUpdateCnt());
	}

	/**
	 * Builds the target with its no-argument constructor and fills it with the same seven fields
	 * that toJsPlanetContactMaster reads.
	 */
	public PlanetContactMaster toPlanetContactMaster() {
		PlanetContactMaster planetContactMaster = new PlanetContactMaster();
		planetContactMaster.setTenantNo(getTenantNo());
		planetContactMaster.setPosCd(getPosCd());
		planetContactMaster.setMasterCd(getMasterCd());
		planetContactMaster.setContactNo(getContactNo());
		planetContactMaster.setMainContactUpdateCnt(getMainContactUpdateCnt());
		planetContactMaster.setMainCustomerRoleUpdateCnt(getMainCustomerRoleUpdateCnt());
		planetContactMaster.setUpdateCnt(getUpdateCnt());
		return planetContactMaster;
	}

	/**
	 * Empty body; the bean has no double fields, so a call leaves it unchanged.
	 */
	public void doubleToString() {
	}

	/**
	 * The body is empty and never throws, but callers must still catch or declare the checked
	 * ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
