/*
 * Serializable counterpart of Profession that holds four numeric identifiers and professionNm.
 * toJsProfession fills a new bean, setProfessionValues refills this one, and toProfession fills a
 * new Profession; each copies all five fields. getKey combines the four numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Profession;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSProfession implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer professionNo;
	private String professionNm;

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

	public Integer getProfessionNo() {
		return this.professionNo;
	}

	public void setProfessionNo(Integer professionNo) {
		this.professionNo = professionNo;
	}

	public String getProfessionNm() {
		return this.professionNm;
	}

	public void setProfessionNm(String professionNm) {
		this.professionNm = professionNm;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo and professionNo with ";", so 1, 2, 3 and 4 give
	 * "1;2;3;4". professionNm is left out, and a null number appears as "null", as in
	 * "1;2;null;4".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getProfessionNo()).toString();

		return jsKey;
	}

	/**
	 * The argument must not be null, because its getters are called without a check.
	 */
	public static GJSProfession toJsProfession(Profession profession) {
		GJSProfession jsProfession = new GJSProfession();
		jsProfession.setTenantNo(profession.getTenantNo());
		jsProfession.setCompanyNo(profession.getCompanyNo());
		jsProfession.setDepartmentNo(profession.getDepartmentNo());
		jsProfession.setProfessionNo(profession.getProfessionNo());
		jsProfession.setProfessionNm(profession.getProfessionNm());
		return jsProfession;
	}

	public void setProfessionValues(Profession profession) {
		setTenantNo(profession.getTenantNo());
		setCompanyNo(profession.getCompanyNo());
		setDepartmentNo(profession.getDepartmentNo());
		setProfessionNo(profession.getProfessionNo());
		setProfessionNm(profession.getProfessionNm());
	}

	/**
	 * Returns a new Profession on each call, so later changes to it do not reach this bean.
	 */
	public Profession toProfession() {
		Profession profession = new Profession();
		profession.setTenantNo(getTenantNo());
		profession.setCompanyNo(getCompanyNo());
		profession.setDepartmentNo(getDepartmentNo());
		profession.setProfessionNo(getProfessionNo());
		profession.setProfessionNm(getProfessionNm());
		return profession;
	}

	/**
	 * Empty, because every field is an Integer or a String.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
