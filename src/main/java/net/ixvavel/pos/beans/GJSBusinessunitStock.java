/*
 * Holds a business-unit stock entry as a serializable bean and converts it to and from the
 * imported BusinessunitStock type. A static factory, an in-place overwrite and a reverse builder
 * each map the same six fields one to one. getKey identifies the entry by its four scope numbers
 * plus stockNo and leaves stockNm out, so changing stockNm keeps the key unchanged.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.BusinessunitStock;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSBusinessunitStock implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * stockNo ends the getKey key; stockNm is carried but not keyed.
	 */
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

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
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
	 * Joins the scope numbers and stockNo with ";", for example 1, 2, 3, 4 and stock 10 give
	 * "1;2;3;4;10". Unset Integer fields print as "null" through StringBuilder.append(Object), so
	 * this never throws on missing values.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockNo()).toString();

		return jsKey;
	}

	/**
	 * Returns a new bean with all six fields copied unchanged; passing null throws
	 * NullPointerException at the first getter.
	 */
	public static GJSBusinessunitStock toJsBusinessunitStock(BusinessunitStock businessunitStock) {
		GJSBusinessunitStock jsBusinessunitStock = new GJSBusinessunitStock();
		jsBusinessunitStock.setTenantNo(businessunitStock.getTenantNo());
		jsBusinessunitStock.setCompanyNo(businessunitStock.getCompanyNo());
		jsBusinessunitStock.setDepartmentNo(businessunitStock.getDepartmentNo());
		jsBusinessunitStock.setBusinessunitNo(businessunitStock.getBusinessunitNo());
		jsBusinessunitStock.setStockNo(businessunitStock.getStockNo());
		jsBusinessunitStock.setStockNm(businessunitStock.getStockNm());
		return jsBusinessunitStock;
	}

	/**
	 * Overwrites all six fields of this instance, nulls included, instead of creating a new bean.
	 */
	public void setBusinessunitStockValues(BusinessunitStock businessunitStock) {
		setTenantNo(businessunitStock.getTenantNo());
		setCompanyNo(businessunitStock.getCompanyNo());
		setDepartmentNo(businessunitStock.getDepartmentNo());
		setBusinessunitNo(businessunitStock.getBusinessunitNo());
		setStockNo(businessunitStock.getStockNo());
		setStockNm(businessunitStock.getStockNm());
	}

	/**
	 * Builds a new BusinessunitStock from this bean's getters.
	 */
	public BusinessunitStock toBusinessunitStock() {
		BusinessunitStock businessunitStock = new BusinessunitStock();
		businessunitStock.setTenantNo(getTenantNo());
		businessunitStock.setCompanyNo(getCompanyNo());
		businessunitStock.setDepartmentNo(getDepartmentNo());
		businessunitStock.setBusinessunitNo(getBusinessunitNo());
		businessunitStock.setStockNo(getStockNo());
		businessunitStock.setStockNm(getStockNm());
		return businessunitStock;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
