/*
 * Holds one customer-contract-condition record as a serializable bean of five boxed fields and
 * converts it both ways with PlanetCustomerContractCondition. toJsPlanetCustomerContractCondition
 * and toPlanetCustomerContractCondition each create a new object and copy all five fields.
 * setPlanetCustomerContractConditionValues copies the same fields into an existing bean. getKey
 * builds a semicolon-separated string from the four identifying fields.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PlanetCustomerContractCondition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPlanetCustomerContractCondition implements Serializable {
	/**
	 * Serialization version fixed at 1; it does not change when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed fields default to null and setters store whatever they get, so null is possible for
	 * any of them.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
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

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
	}

	/**
	 * Appends tenantNo, posCd, companyNo and departmentNo with semicolons between them. updateCnt
	 * is not part of the key, so a changed counter leaves the key unchanged. For example 2, K9, 8,
	 * 3 gives 2;K9;8;3, and a null department gives 2;K9;8;null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * A null source throws NullPointerException on its first getter. Integer, Long and String are
	 * immutable, so the new bean does not change when the source object gets new values later.
	 */
	public static GJSPlanetCustomerContractCondition toJsPlanetCustomerContractCondition(PlanetCustomerContractCondition planetCustomerContractCondition) {
		GJSPlanetCustomerContractCondition jsPlanetCustomerContractCondition = new GJSPlanetCustomerContractCondition();
		jsPlanetCustomerContractCondition.setTenantNo(planetCustomerContractCondition.getTenantNo());
		jsPlanetCustomerContractCondition.setPosCd(planetCustomerContractCondition.getPosCd());
		jsPlanetCustomerContractCondition.setCompanyNo(planetCustomerContractCondition.getCompanyNo());
		jsPlanetCustomerContractCondition.setDepartmentNo(planetCustomerContractCondition.getDepartmentNo());
		jsPlanetCustomerContractCondition.setUpdateCnt(planetCustomerContractCondition.getUpdateCnt());
		return jsPlanetCustomerContractCondition;
	}

	/**
	 * Every field is replaced, including with null, so nothing from the earlier state remains.
	 */
	public void setPlanetCustomerContractConditionValues(PlanetCustomerContractCondition planetCustomerContractCondition) {
		setTenantNo(planetCustomerContractCondition.getTenantNo());
		setPosCd(planetCustomerContractCondition.getPosCd());
		setCompanyNo(planetCustomerContractCondition.getCompanyNo());
		setDepartmentNo(planetCustomerContractCondition.getDepartmentNo());
		setUpdateCnt(planetCustomerContractCondition.getUpdateCnt());
	}

	/**
	 * Built with the no-argument constructor; it copies the same five fields as the reverse
	 * direction, so converting there and back gives the same values.
	 */
	public PlanetCustomerContractCondition toPlanetCustomerContractCondition() {
		PlanetCustomerContractCondition planetCustomerContractCondition = new PlanetCustomerContractCondition();
		planetCustomerContractCondition.setTenantNo(getTenantNo());
		planetCustomerContractCondition.setPosCd(getPosCd());
		planetCustomerContractCondition.setCompanyNo(getCompanyNo());
		planetCustomerContractCondition.setDepartmentNo(getDepartmentNo());
		planetCustomerContractCondition.setUpdateCnt(getUpdateCnt());
		return planetCustomerContractCondition;
	}

	/**
	 * Empty body; the bean has no double fields.
	 */
	public void doubleToString() {
	}

	/**
	 * The empty body never throws, but the declared checked ParseException still forces callers to
	 * catch or declare it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
