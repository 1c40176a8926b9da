/*
 * Holds a serializable copy of a ContactMaster's six fields. toJsContactMaster or
 * setContactMasterValues copy them in, and toContactMaster copies them back out into a new
 * ContactMaster. getKey identifies the record by tenantNo and masterCd. The deleted flag and both
 * counters are only carried across. The conversion methods have empty bodies.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ContactMaster;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSContactMaster implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String masterCd;
	private Integer contactNo;
	/**
	 * A Boolean that may be null. It is copied as-is; nothing here filters deleted records, and
	 * getKey ignores it.
	 */
	private Boolean deleted;
	/**
	 * mainUpdateCnt and updateCnt are separate counters copied both ways unchanged. Neither is
	 * incremented or compared in this class.
	 */
	private Long mainUpdateCnt;
	private Long updateCnt;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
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

	public Boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Long getMainUpdateCnt() {
		return this.mainUpdateCnt;
	}

	public void setMainUpdateCnt(Long mainUpdateCnt) {
		this.mainUpdateCnt = mainUpdateCnt;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Joins tenantNo and masterCd with ";", so tenant 1 and code "M7" give "1;M7". contactNo is
	 * not part of the key, so the same masterCd linked to a different contact still yields the
	 * same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMasterCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies all six fields from contactMaster. A null argument throws
	 * NullPointerException.
	 */
	public static GJSContactMaster toJsContactMaster(ContactMaster contactMaster) {
		GJSContactMaster jsContactMaster = new GJSContactMaster();
		jsContactMaster.setTenantNo(contactMaster.getTenantNo());
		jsContactMaster.setMasterCd(contactMaster.getMasterCd());
		jsContactMaster.setContactNo(contactMaster.getContactNo());
		jsContactMaster.setDeleted(contactMaster.getDeleted());
		jsContactMaster.setMainUpdateCnt(contactMaster.getMainUpdateCnt());
		jsContactMaster.setUpdateCnt(contactMaster.getUpdateCnt());
		return jsContactMaster;
	}

	/**
	 * Overwrites all six fields of this instance, including both counters and the deleted flag.
	 */
	public void setContactMasterValues(ContactMaster contactMaster) {
		setTenantNo(contactMaster.getTenantNo());
		setMasterCd(contactMaster.getMasterCd());
		setContactNo(contactMaster.getContactNo());
		setDeleted(contactMaster.getDeleted());
		setMainUpdateCnt(contactMaster.getMainUpdateCnt());
		setUpdateCnt(contactMaster.getUpdateCnt());
	}

	/**
	 * Builds a new ContactMaster from the six field values of this instance.
	 */
	public ContactMaster toContactMaster() {
		ContactMaster contactMaster = new ContactMaster();
		contactMaster.setTenantNo(getTenantNo());
		contactMaster.setMasterCd(getMasterCd());
		contactMaster.setContactNo(getContactNo());
		contactMaster.setDeleted(getDeleted());
		contactMaster.setMainUpdateCnt(getMainUpdateCnt());
		contactMaster.setUpdateCnt(getUpdateCnt());
		return contactMaster;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
