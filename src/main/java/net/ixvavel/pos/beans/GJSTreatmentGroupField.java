/*
 * Mirrors TreatmentGroupField as a serializable bean with tenantNo, posCd, its own id and name,
 * and the treatmentGroupId it points to. toJsTreatmentGroupField builds a new bean from a
 * TreatmentGroupField, setTreatmentGroupFieldValues overwrites this one, and toTreatmentGroupField
 * builds a new TreatmentGroupField. Each of the three copies the same five fields. getKey joins
 * three of them into a string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.TreatmentGroupField;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSTreatmentGroupField implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer treatmentGroupFieldId;
	private String treatmentGroupFieldNm;
	/**
	 * Points at a group through its id. It is copied in every direction but is left out of getKey.
	 */
	private Integer treatmentGroupId;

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

	public Integer getTreatmentGroupFieldId() {
		return this.treatmentGroupFieldId;
	}

	public void setTreatmentGroupFieldId(Integer treatmentGroupFieldId) {
		this.treatmentGroupFieldId = treatmentGroupFieldId;
	}

	public String getTreatmentGroupFieldNm() {
		return this.treatmentGroupFieldNm;
	}

	public void setTreatmentGroupFieldNm(String treatmentGroupFieldNm) {
		this.treatmentGroupFieldNm = treatmentGroupFieldNm;
	}

	public Integer getTreatmentGroupId() {
		return this.treatmentGroupId;
	}

	public void setTreatmentGroupId(Integer treatmentGroupId) {
		this.treatmentGroupId = treatmentGroupId;
	}

	/**
	 * Joins tenant, posCd and field id with ';', so 1, "P1" and 12 give "1;P1;12".
	 * treatmentGroupId is not included, so the field id alone has to tell apart the fields of one
	 * tenant and posCd for keys to be distinct.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTreatmentGroupFieldId()).toString();

		return jsKey;
	}

	/**
	 * A null treatmentGroupField throws NullPointerException at the first getter.
	 */
	public static GJSTreatmentGroupField toJsTreatmentGroupField(TreatmentGroupField treatmentGroupField) {
		GJSTreatmentGroupField jsTreatmentGroupField = new GJSTreatmentGroupField();
		jsTreatmentGroupField.setTenantNo(treatmentGroupField.getTenantNo());
		jsTreatmentGroupField.setPosCd(treatmentGroupField.getPosCd());
		jsTreatmentGroupField.setTreatmentGroupFieldId(treatmentGroupField.getTreatmentGroupFieldId());
		jsTreatmentGroupField.setTreatmentGroupFieldNm(treatmentGroupField.getTreatmentGroupFieldNm());
		jsTreatmentGroupField.setTreatmentGroupId(treatmentGroupField.getTreatmentGroupId());
		return jsTreatmentGroupField;
	}

	/**
	 * Replaces all five fields, nulls included, with the values from treatmentGroupField.
	 */
	public void setTreatmentGroupFieldValues(TreatmentGroupField treatmentGroupField) {
		setTenantNo(treatmentGroupField.getTenantNo());
		setPosCd(treatmentGroupField.getPosCd());
		setTreatmentGroupFieldId(treatmentGroupField.getTreatmentGroupFieldId());
		setTreatmentGroupFieldNm(treatmentGroupField.getTreatmentGroupFieldNm());
		setTreatmentGroupId(treatmentGroupField.getTreatmentGroupId());
	}

	public TreatmentGroupField toTreatmentGroupField() {
		TreatmentGroupField treatmentGroupField = new TreatmentGroupField();
		treatmentGroupField.setTenantNo(getTenantNo());
		treatmentGroupField.setPosCd(getPosCd());
		treatmentGroupField.setTreatmentGroupFieldId(getTreatmentGroupFieldId());
		treatmentGroupField.setTreatmentGroupFieldNm(getTreatmentGroupFieldNm());
		treatmentGroupField.setTreatmentGroupId(getTreatmentGroupId());
		return treatmentGroupField;
	}

	/**
	 * No field here needs converting between number and text, so this method and stringToDouble
	 * are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
