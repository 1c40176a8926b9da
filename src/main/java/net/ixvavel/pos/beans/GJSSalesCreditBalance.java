/*
 * Carries the tenant, code, company and department of a SalesCreditBalance between that bean and a
 * serializable copy. toJsSalesCreditBalance, setSalesCreditBalanceValues and toSalesCreditBalance
 * all move the same four fields. getKey joins all four of them, so every field of this class is
 * part of its identity. The conversion methods between numbers and text are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesCreditBalance;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesCreditBalance implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;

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

	/**
	 * Joins all four fields with semicolons, so tenant 1, code A, company 2 and department 3 give
	 * 1;A;2;3. A null part appears as the text null. Because every field is in the key, any change
	 * to a field gives a different key.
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
	 * Creates a new instance with the four fields of the given bean. A null argument throws
	 * NullPointerException.
	 */
	public static GJSSalesCreditBalance toJsSalesCreditBalance(SalesCreditBalance salesCreditBalance) {
		GJSSalesCreditBalance jsSalesCreditBalance = new GJSSalesCreditBalance();
		jsSalesCreditBalance.setTenantNo(salesCreditBalance.getTenantNo());
		jsSalesCreditBalance.setPosCd(salesCreditBalance.getPosCd());
		jsSalesCreditBalance.setCompanyNo(salesCreditBalance.getCompanyNo());
		jsSalesCreditBalance.setDepartmentNo(salesCreditBalance.getDepartmentNo());
		return jsSalesCreditBalance;
	}

	public void setSalesCreditBalanceValues(SalesCreditBalance salesCreditBalance) {
		setTenantNo(salesCreditBalance.getTenantNo());
		setPosCd(salesCreditBalance.getPosCd());
		setCompanyNo(salesCreditBalance.getCompanyNo());
		setDepartmentNo(salesCreditBalance.getDepartmentNo());
	}

	/**
	 * Builds a new SalesCreditBalance from the four fields, the reverse of toJsSalesCreditBalance.
	 */
	public SalesCreditBalance toSalesCreditBalance() {
		SalesCreditBalance salesCreditBalance = new SalesCreditBalance();
		salesCreditBalance.setTenantNo(getTenantNo());
		salesCreditBalance.setPosCd(getPosCd());
		salesCreditBalance.setCompanyNo(getCompanyNo());
		salesCreditBalance.setDepartmentNo(getDepartmentNo());
		return salesCreditBalance;
	}

	/**
	 * Does nothing, since there is no Double field. stringToDouble below is empty as well.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
