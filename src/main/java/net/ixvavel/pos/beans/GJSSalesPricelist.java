/*
 * Mirrors a SalesPricelist as a serializable bean. It is identified by tenant, company, department
 * and price list id, and it carries a market number and a name. The static toJsSalesPricelist and
 * the instance method toSalesPricelist each build a new object and copy all six fields.
 * setSalesPricelistValues overwrites an existing bean in place. getKey yields a string identity,
 * and the Double conversion hooks are empty since no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesPricelist;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesPricelist implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer salesPricelistId;
	private Integer marketNo;
	private String salesPricelistNm;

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

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getSalesPricelistNm() {
		return this.salesPricelistNm;
	}

	public void setSalesPricelistNm(String salesPricelistNm) {
		this.salesPricelistNm = salesPricelistNm;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo and salesPricelistId with ';'. marketNo and the name
	 * are left out, so changing them does not change the key. Nulls print as "null", e.g.
	 * "1;2;null;8".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. Otherwise the result is a
	 * new bean that shares no state with any existing one.
	 */
	public static GJSSalesPricelist toJsSalesPricelist(SalesPricelist salesPricelist) {
		GJSSalesPricelist jsSalesPricelist = new GJSSalesPricelist();
		jsSalesPricelist.setTenantNo(salesPricelist.getTenantNo());
		jsSalesPricelist.setCompanyNo(salesPricelist.getCompanyNo());
		jsSalesPricelist.setDepartmentNo(salesPricelist.getDepartmentNo());
		jsSalesPricelist.setSalesPricelistId(salesPricelist.getSalesPricelistId());
		jsSalesPricelist.setMarketNo(salesPricelist.getMarketNo());
		jsSalesPricelist.setSalesPricelistNm(salesPricelist.getSalesPricelistNm());
		return jsSalesPricelist;
	}

	/**
	 * Replaces all six fields; the key changes only if one of its four parts did.
	 */
	public void setSalesPricelistValues(SalesPricelist salesPricelist) {
		setTenantNo(salesPricelist.getTenantNo());
		setCompanyNo(salesPricelist.getCompanyNo());
		setDepartmentNo(salesPricelist.getDepartmentNo());
		setSalesPricelistId(salesPricelist.getSalesPricelistId());
		setMarketNo(salesPricelist.getMarketNo());
		setSalesPricelistNm(salesPricelist.getSalesPricelistNm());
	}

	public SalesPricelist toSalesPricelist() {
		SalesPricelist salesPricelist = new SalesPricelist();
		salesPricelist.setTenantNo(getTenantNo());
		salesPricelist.setCompanyNo(getCompanyNo());
		salesPricelist.setDepartmentNo(getDepartmentNo());
		salesPricelist.setSalesPricelistId(getSalesPricelistId());
		salesPricelist.setMarketNo(getMarketNo());
		salesPricelist.setSalesPricelistNm(getSalesPricelistNm());
		return salesPricelist;
	}

	/**
	 * Empty because there is no Double field to format or parse.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
