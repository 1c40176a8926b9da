/*
 * Mirrors TreatmentGroup field by field (tenantNo, posCd, treatmentGroupId, active,
 * treatmentGroupNm) as a serializable bean. toJsTreatmentGroup builds a new bean from a
 * TreatmentGroup, setTreatmentGroupValues overwrites this bean from one, and toTreatmentGroup
 * builds a new TreatmentGroup. All three copy the same five fields, so a new field has to be added
 * to each of them. getKey builds the identifying string from three of the fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.TreatmentGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSTreatmentGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer treatmentGroupId;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false. It is copied as is in
	 * both directions.
	 */
	private Boolean active;
	private String treatmentGroupNm;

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

	public Integer getTreatmentGroupId() {
		return this.treatmentGroupId;
	}

	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}

	public Boolean getActive() {
		return this.active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getTreatmentGroupNm() {
		return this.treatmentGroupNm;
	}

	public void setTreatmentGroupNm(String treatmentGroupNm) {
		this.treatmentGroupNm = treatmentGroupNm;
	}

	/**
	 * Joins tenant, posCd and group id with ';', so 1, "P1" and 5 give "1;P1;5". The active flag
	 * and the name are not part of the key, so two beans that differ only in those share one key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTreatmentGroupId()).toString();

		return jsKey;
	}

	/**
	 * A null treatmentGroup throws NullPointerException at the first getter.
	 */
	public static GJSTreatmentGroup toJsTreatmentGroup(TreatmentGroup treatmentGroup) {
		GJSTreatmentGroup jsTreatmentGroup = new GJSTreatmentGroup();
		jsTreatmentGroup.setTenantNo(treatmentGroup.getTenantNo());
		jsTreatmentGroup.setPosCd(treatmentGroup.getPosCd());
		jsTreatmentGroup.setTreatmentGroupId(treatmentGroup.getTreatmentGroupId());
		jsTreatmentGroup.setActive(treatmentGroup.getActive());
		jsTreatmentGroup.setTreatmentGroupNm(treatmentGroup.getTreatmentGroupNm());
		return jsTreatmentGroup;
	}

	/**
	 * Overwrites all five fields, including with nulls taken from treatmentGroup.
	 */
	public void setTreatmentGroupValues(TreatmentGroup treatmentGroup) {
		setTenantNo(treatmentGroup.getTenantNo());
		setPosCd(treatmentGroup.getPosCd());
		setTreatmentGroupId(treatmentGroup.getTreatmentGroupId());
		setActive(treatmentGroup.getActive());
		setTreatmentGroupNm(treatmentGroup.getTreatmentGroupNm());
	}

	public TreatmentGroup toTreatmentGroup() {
		TreatmentGroup treatmentGroup = new TreatmentGroup();
		treatmentGroup.setTenantNo(getTenantNo());
		treatmentGroup.setPosCd(getPosCd());
		treatmentGroup.setTreatmentGroupId(getTreatmentGroupId());
		treatmentGroup.setActive(getActive());
		treatmentGroup.setTreatmentGroupNm(getTreatmentGroupNm());
		return treatmentGroup;
	}

	/**
	 * No field here needs converting between number and text, so both conversion methods are
	 * empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
