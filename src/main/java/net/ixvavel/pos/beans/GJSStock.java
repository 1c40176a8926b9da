/*
 * Holds one stock as a serializable bean of five fields and copies all five to and from a Stock.
 * toJsStock builds a new bean, setStockValues overwrites an existing one, and toStock builds a new
 * Stock. getKey identifies the stock by four numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Stock;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSStock implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer stockNo;
	private String stockNm;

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

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	/**
	 * Joins tenant;company;department;stockNo, for example "1;2;3;10"; stockNm is left out and any
	 * null part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockNo()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter; otherwise all five fields
	 * are copied unchanged.
	 */
	public static GJSStock toJsStock(Stock stock) {
		GJSStock jsStock = new GJSStock();
		jsStock.setTenantNo(stock.getTenantNo());
		jsStock.setCompanyNo(stock.getCompanyNo());
		jsStock.setDepartmentNo(stock.getDepartmentNo());
		jsStock.setStockNo(stock.getStockNo());
		jsStock.setStockNm(stock.getStockNm());
		return jsStock;
	}

	/**
	 * Replaces all five fields of this bean in place.
	 */
	public void setStockValues(Stock stock) {
		setTenantNo(stock.getTenantNo());
		setCompanyNo(stock.getCompanyNo());
		setDepartmentNo(stock.getDepartmentNo());
		setStockNo(stock.getStockNo());
		setStockNm(stock.getStockNm());
	}

	public Stock toStock() {
		Stock stock = new Stock();
		stock.setTenantNo(getTenantNo());
		stock.setCompanyNo(getCompanyNo());
		stock.setDepartmentNo(getDepartmentNo());
		stock.setStockNo(getStockNo());
		stock.setStockNm(getStockNm());
		return stock;
	}

	/**
	 * No field is a Double, so this call changes nothing.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
