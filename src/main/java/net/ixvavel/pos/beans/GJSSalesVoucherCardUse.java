/*
 * Holds one SalesVoucherCardUse record as a serializable bean with a direction and a value kept
 * both as a Double and as text. The three copy methods move seven fields and leave
 * voucherCardValueDesc out, so that text is produced only by doubleToString from voucherCardValue
 * and turned back into a number only by stringToDouble. For an edited text to reach
 * toSalesVoucherCardUse, stringToDouble has to run first. getKey joins the five tenant and
 * organisational fields into a semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesVoucherCardUse;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesVoucherCardUse implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization reads stored beans across field changes without rejecting
	 * them.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * Passed through unchanged by all three copy methods; no code in this class reads or checks
	 * its value.
	 */
	private Integer direction;
	private Double voucherCardValue;
	/**
	 * Text twin of voucherCardValue; none of the copy methods carry it.
	 */
	private String voucherCardValueDesc;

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

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getDirection() {
		return this.direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public Double getVoucherCardValue() {
		return this.voucherCardValue;
	}

	public void setVoucherCardValue(Double voucherCardValue) {
		this.voucherCardValue = voucherCardValue;
	}

	public String getVoucherCardValueDesc() {
		return this.voucherCardValueDesc;
	}

	public void setVoucherCardValueDesc(String voucherCardValueDesc) {
		this.voucherCardValueDesc = voucherCardValueDesc;
	}

	/**
	 * Joins only tenant;posCd;company;department;business unit, for example "1;K1;2;3;4", with a
	 * null part written as "null". Direction and value are not included, so every bean for the
	 * same business unit yields the same key regardless of direction or amount.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter; the text form stays null on
	 * the new bean until doubleToString is called.
	 */
	public static GJSSalesVoucherCardUse toJsSalesVoucherCardUse(SalesVoucherCardUse salesVoucherCardUse) {
		GJSSalesVoucherCardUse jsSalesVoucherCardUse = new GJSSalesVoucherCardUse();
		jsSalesVoucherCardUse.setTenantNo(salesVoucherCardUse.getTenantNo());
		jsSalesVoucherCardUse.setPosCd(salesVoucherCardUse.getPosCd());
		jsSalesVoucherCardUse.setCompanyNo(salesVoucherCardUse.getCompanyNo());
		jsSalesVoucherCardUse.setDepartmentNo(salesVoucherCardUse.getDepartmentNo());
		jsSalesVoucherCardUse.setBusinessunitNo(salesVoucherCardUse.getBusinessunitNo());
		jsSalesVoucherCardUse.setDirection(salesVoucherCardUse.getDirection());
		jsSalesVoucherCardUse.setVoucherCardValue(salesVoucherCardUse.getVoucherCardValue());
		return jsSalesVoucherCardUse;
	}

	/**
	 * Overwrites seven fields; an existing voucherCardValueDesc is kept and may no longer match
	 * the new voucherCardValue.
	 */
	public void setSalesVoucherCardUseValues(SalesVoucherCardUse salesVoucherCardUse) {
		setTenantNo(salesVoucherCardUse.getTenantNo());
		setPosCd(salesVoucherCardUse.getPosCd());
		setCompanyNo(salesVoucherCardUse.getCompanyNo());
		setDepartmentNo(salesVoucherCardUse.getDepartmentNo());
		setBusinessunitNo(salesVoucherCardUse.getBusinessunitNo());
		setDirection(salesVoucherCardUse.getDirection());
		setVoucherCardValue(salesVoucherCardUse.getVoucherCardValue());
	}

	/**
	 * Uses voucherCardValue only; whatever voucherCardValueDesc holds is ignored unless
	 * stringToDouble has copied it across first.
	 */
	public SalesVoucherCardUse toSalesVoucherCardUse() {
		SalesVoucherCardUse salesVoucherCardUse = new SalesVoucherCardUse();
		salesVoucherCardUse.setTenantNo(getTenantNo());
		salesVoucherCardUse.setPosCd(getPosCd());
		salesVoucherCardUse.setCompanyNo(getCompanyNo());
		salesVoucherCardUse.setDepartmentNo(getDepartmentNo());
		salesVoucherCardUse.setBusinessunitNo(getBusinessunitNo());
		salesVoucherCardUse.setDirection(getDirection());
		salesVoucherCardUse.setVoucherCardValue(getVoucherCardValue());
		return salesVoucherCardUse;
	}

	public void doubleToString() {
		// Stores the text DoubleUtils.defaultIfNull returns for voucherCardValue, with "0,00" as
		// the fallback argument.
		setVoucherCardValueDesc(DoubleUtils.defaultIfNull(getVoucherCardValue(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		// Stores the Double that DoubleUtils.defaultIfNull returns for the text, with 0.0 as the
		// fallback. If that call raises ParseException, the setter is skipped and voucherCardValue
		// keeps its old value.
		setVoucherCardValue(DoubleUtils.defaultIfNull(getVoucherCardValueDesc(), Double.valueOf(0.0D)));
	}
}
