/*
 * Serializable mirror of the ItemStock bean that carries only tenant, company and department
 * numbers. toJsItemStock and toItemStock each create a new object from the other type, and
 * setItemStockValues overwrites this instance. getKey joins all three numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemStock;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemStock implements Serializable {
	/**
	 * Serialization version id; keep it unchanged for stored data to stay readable.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;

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

	/**
	 * All three fields form the key, e.g. 1, 2, 3 gives "1;2;3"; a null number appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();

		return jsKey;
	}

	/**
	 * Copies the three numbers into a new instance; a null argument throws NullPointerException.
	 */
	public static GJSItemStock toJsItemStock(ItemStock itemStock) {
		GJSItemStock jsItemStock = new GJSItemStock();
		jsItemStock.setTenantNo(itemStock.getTenantNo());
		jsItemStock.setCompanyNo(itemStock.getCompanyNo());
		jsItemStock.setDepartmentNo(itemStock.getDepartmentNo());
		return jsItemStock;
	}

	public void setItemStockValues(ItemStock itemStock) {
		setTenantNo(itemStock.getTenantNo());
		setCompanyNo(itemStock.getCompanyNo());
		setDepartmentNo(itemStock.getDepartmentNo());
	}

	public ItemStock toItemStock() {
		ItemStock itemStock = new ItemStock();
		itemStock.setTenantNo(getTenantNo());
		itemStock.setCompanyNo(getCompanyNo());
		itemStock.setDepartmentNo(getDepartmentNo());
		return itemStock;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
