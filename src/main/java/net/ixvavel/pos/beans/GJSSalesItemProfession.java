/*
 * Mirrors a SalesItemProfession as a serializable bean. It is keyed by tenant, company, department
 * and item profession number, and it carries a name. toJsSalesItemProfession and
 * toSalesItemProfession each build a new object and copy all five fields across.
 * setSalesItemProfessionValues overwrites the fields of an existing bean in place. getKey gives a
 * string identity for the row, and the two Double conversion hooks are empty because no field
 * holds a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesItemProfession;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesItemProfession implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer itemProfessionNo;
	private String itemProfessionNm;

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

	public Integer getItemProfessionNo() {
		return this.itemProfessionNo;
	}

	public void setItemProfessionNo(Integer itemProfessionNo) {
		this.itemProfessionNo = itemProfessionNo;
	}

	public String getItemProfessionNm() {
		return this.itemProfessionNm;
	}

	public void setItemProfessionNm(String itemProfessionNm) {
		this.itemProfessionNm = itemProfessionNm;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo and itemProfessionNo in that order with ';'. The
	 * name is not part of the key, so changing it leaves the key unchanged. Null parts are
	 * appended as "null", e.g. "1;4;null;12".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemProfessionNo()).toString();

		return jsKey;
	}

	/**
	 * Returns a fresh bean each call. A null argument throws NullPointerException at the first
	 * getter call.
	 */
	public static GJSSalesItemProfession toJsSalesItemProfession(SalesItemProfession salesItemProfession) {
		GJSSalesItemProfession jsSalesItemProfession = new GJSSalesItemProfession();
		jsSalesItemProfession.setTenantNo(salesItemProfession.getTenantNo());
		jsSalesItemProfession.setCompanyNo(salesItemProfession.getCompanyNo());
		jsSalesItemProfession.setDepartmentNo(salesItemProfession.getDepartmentNo());
		jsSalesItemProfession.setItemProfessionNo(salesItemProfession.getItemProfessionNo());
		jsSalesItemProfession.setItemProfessionNm(salesItemProfession.getItemProfessionNm());
		return jsSalesItemProfession;
	}

	/**
	 * Replaces every field, the name included, with the argument's values. The string from getKey
	 * changes if any of the first four fields did.
	 */
	public void setSalesItemProfessionValues(SalesItemProfession salesItemProfession) {
		setTenantNo(salesItemProfession.getTenantNo());
		setCompanyNo(salesItemProfession.getCompanyNo());
		setDepartmentNo(salesItemProfession.getDepartmentNo());
		setItemProfessionNo(salesItemProfession.getItemProfessionNo());
		setItemProfessionNm(salesItemProfession.getItemProfessionNm());
	}

	public SalesItemProfession toSalesItemProfession() {
		SalesItemProfession salesItemProfession = new SalesItemProfession();
		salesItemProfession.setTenantNo(getTenantNo());
		salesItemProfession.setCompanyNo(getCompanyNo());
		salesItemProfession.setDepartmentNo(getDepartmentNo());
		salesItemProfession.setItemProfessionNo(getItemProfessionNo());
		salesItemProfession.setItemProfessionNm(getItemProfessionNm());
		return salesItemProfession;
	}

	/**
	 * Empty because no Double field exists here. stringToDouble likewise declares ParseException
	 * yet throws nothing.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
