/*
 * Mirrors a SalesItemProfessionMember as a serializable bean of five Integer fields: tenant,
 * company, department, item profession and profession numbers. Values move in both directions, and
 * each path copies all five fields. toJsSalesItemProfessionMember builds a new bean,
 * setSalesItemProfessionMemberValues overwrites an existing one in place, and
 * toSalesItemProfessionMember builds a new SalesItemProfessionMember. getKey covers the whole
 * bean, and the doubleToString and stringToDouble hooks are empty since no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesItemProfessionMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesItemProfessionMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer itemProfessionNo;
	private Integer professionNo;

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

	public Integer getProfessionNo() {
		return this.professionNo;
	}

	public void setProfessionNo(Integer professionNo) {
		this.professionNo = professionNo;
	}

	/**
	 * Uses all five fields in declaration order, joined by ';', so equal keys mean equal field
	 * values. Tenant 1, company 2, department 3, item profession 10 and profession 7 give
	 * "1;2;3;10;7", and a null field shows as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemProfessionNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getProfessionNo()).toString();

		return jsKey;
	}

	/**
	 * Returns a new bean rather than reusing one. A null argument fails with NullPointerException
	 * at the first getter.
	 */
	public static GJSSalesItemProfessionMember toJsSalesItemProfessionMember(SalesItemProfessionMember salesItemProfessionMember) {
		GJSSalesItemProfessionMember jsSalesItemProfessionMember = new GJSSalesItemProfessionMember();
		jsSalesItemProfessionMember.setTenantNo(salesItemProfessionMember.getTenantNo());
		jsSalesItemProfessionMember.setCompanyNo(salesItemProfessionMember.getCompanyNo());
		jsSalesItemProfessionMember.setDepartmentNo(salesItemProfessionMember.getDepartmentNo());
		jsSalesItemProfessionMember.setItemProfessionNo(salesItemProfessionMember.getItemProfessionNo());
		jsSalesItemProfessionMember.setProfessionNo(salesItemProfessionMember.getProfessionNo());
		return jsSalesItemProfessionMember;
	}

	/**
	 * Overwrites all five fields in place, so a key string taken from getKey before this call
	 * describes the old values.
	 */
	public void setSalesItemProfessionMemberValues(SalesItemProfessionMember salesItemProfessionMember) {
		setTenantNo(salesItemProfessionMember.getTenantNo());
		setCompanyNo(salesItemProfessionMember.getCompanyNo());
		setDepartmentNo(salesItemProfessionMember.getDepartmentNo());
		setItemProfessionNo(salesItemProfessionMember.getItemProfessionNo());
		setProfessionNo(salesItemProfessionMember.getProfessionNo());
	}

	/**
	 * Builds a fresh SalesItemProfessionMember from the current fields; it is the inverse of
	 * toJsSalesItemProfessionMember.
	 */
	public SalesItemProfessionMember toSalesItemProfessionMember() {
		SalesItemProfessionMember salesItemProfessionMember = new SalesItemProfessionMember();
		salesItemProfessionMember.setTenantNo(getTenantNo());
		salesItemProfessionMember.setCompanyNo(getCompanyNo());
		salesItemProfessionMember.setDepartmentNo(getDepartmentNo());
		salesItemProfessionMember.setItemProfessionNo(getItemProfessionNo());
		salesItemProfessionMember.setProfessionNo(getProfessionNo());
		return salesItemProfessionMember;
	}

	/**
	 * Nothing to format, since none of the five fields is a Double.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
