/*
 * Carries a StockRevisionType as a serializable bean of five fields. toJsStockRevisionType or
 * setStockRevisionTypeValues copies them in, and toStockRevisionType copies them back out. getKey
 * identifies the bean by tenant, company, department and type number, leaving the name out of the
 * key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.StockRevisionType;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSStockRevisionType implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer stockRevisionTypeNo;
	private String stockRevisionTypeNm;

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

	public Integer getStockRevisionTypeNo() {
		return this.stockRevisionTypeNo;
	}

	public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
		this.stockRevisionTypeNo = stockRevisionTypeNo;
	}

	public String getStockRevisionTypeNm() {
		return this.stockRevisionTypeNm;
	}

	public void setStockRevisionTypeNm(String stockRevisionTypeNm) {
		this.stockRevisionTypeNm = stockRevisionTypeNm;
	}

	/**
	 * Joins the four numbers with semicolons in field order, so tenant 1, company 2, department 3
	 * and type 7 give "1;2;3;7"; a null number appears as "null", as in "1;2;null;7".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockRevisionTypeNo()).toString();

		return jsKey;
	}

	/**
	 * Builds a new bean from all five fields of the given StockRevisionType;
	 * setStockRevisionTypeValues does the same copy into an existing bean, and a null argument
	 * throws NullPointerException at the first getter.
	 */
	public static GJSStockRevisionType toJsStockRevisionType(StockRevisionType stockRevisionType) {
		GJSStockRevisionType jsStockRevisionType = new GJSStockRevisionType();
		jsStockRevisionType.setTenantNo(stockRevisionType.getTenantNo());
		jsStockRevisionType.setCompanyNo(stockRevisionType.getCompanyNo());
		jsStockRevisionType.setDepartmentNo(stockRevisionType.getDepartmentNo());
		jsStockRevisionType.setStockRevisionTypeNo(stockRevisionType.getStockRevisionTypeNo());
		jsStockRevisionType.setStockRevisionTypeNm(stockRevisionType.getStockRevisionTypeNm());
		return jsStockRevisionType;
	}

	public void setStockRevisionTypeValues(StockRevisionType stockRevisionType) {
		setTenantNo(stockRevisionType.getTenantNo());
		setCompanyNo(stockRevisionType.getCompanyNo());
		setDepartmentNo(stockRevisionType.getDepartmentNo());
		setStockRevisionTypeNo(stockRevisionType.getStockRevisionTypeNo());
		setStockRevisionTypeNm(stockRevisionType.getStockRevisionTypeNm());
	}

	public StockRevisionType toStockRevisionType() {
		StockRevisionType stockRevisionType = new StockRevisionType();
		stockRevisionType.setTenantNo(getTenantNo());
		stockRevisionType.setCompanyNo(getCompanyNo());
		stockRevisionType.setDepartmentNo(getDepartmentNo());
		stockRevisionType.setStockRevisionTypeNo(getStockRevisionTypeNo());
		stockRevisionType.setStockRevisionTypeNm(getStockRevisionTypeNm());
		return stockRevisionType;
	}

	/**
	 * Does nothing: this bean has no Double fields and no text counterparts to convert.
	 */
	public void doubleToString() {
	}

	/**
	 * Also empty, yet it still declares ParseException, so callers must catch or declare it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
