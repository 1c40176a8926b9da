/*
 * Holds one price list instance as a serializable bean and moves its eight fields to and from a
 * SalesPricelistInstance. toJsSalesPricelistInstance builds a new bean from a domain object,
 * setSalesPricelistInstanceValues overwrites an existing bean from one, and
 * toSalesPricelistInstance builds a fresh domain object back. Each of the three copies the same
 * eight fields by direct getter-to-setter assignment with no conversion. getKey joins five of the
 * fields into a semicolon-separated identifier, and the two numeric conversion hooks have no field
 * to work on here.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesPricelistInstance;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesPricelistInstance implements Serializable {
	/**
	 * Java serialization compares this value when reading a stored bean; it stays at 1L, so adding
	 * or removing fields does not by itself cause older serialized data to be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer salesPricelistInstanceId;
	private Integer marketNo;
	private Integer salesPricelistId;
	private String salesPricelistInstanceNm;
	/**
	 * The only Date field; this class stores and returns the object it is given, with no
	 * formatting in either conversion direction.
	 */
	private Date validFrom;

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

	public Integer getSalesPricelistInstanceId() {
		return this.salesPricelistInstanceId;
	}

	public void setSalesPricelistInstanceId(Integer salesPricelistInstanceId) {
		this.salesPricelistInstanceId = salesPricelistInstanceId;
	}

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public String getSalesPricelistInstanceNm() {
		return this.salesPricelistInstanceNm;
	}

	public void setSalesPricelistInstanceNm(String salesPricelistInstanceNm) {
		this.salesPricelistInstanceNm = salesPricelistInstanceNm;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Builds tenant;company;department;price list id;instance id, each step wrapping the previous
	 * text in a new StringBuilder, which yields the same text as a single append chain. A null
	 * part is written as the text "null", so missing numbers never throw: tenant 1, company 2,
	 * department null, price list 7, instance 9 gives "1;2;null;7;9". marketNo,
	 * salesPricelistInstanceNm and validFrom are not in the key, and the price list id comes
	 * before the instance id although the fields are declared the other way round.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistInstanceId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter call; otherwise all eight
	 * fields are copied onto the new bean, none transformed.
	 */
	public static GJSSalesPricelistInstance toJsSalesPricelistInstance(SalesPricelistInstance salesPricelistInstance) {
		GJSSalesPricelistInstance jsSalesPricelistInstance = new GJSSalesPricelistInstance();
		jsSalesPricelistInstance.setTenantNo(salesPricelistInstance.getTenantNo());
		jsSalesPricelistInstance.setCompanyNo(salesPricelistInstance.getCompanyNo());
		jsSalesPricelistInstance.setDepartmentNo(salesPricelistInstance.getDepartmentNo());
		jsSalesPricelistInstance.setSalesPricelistInstanceId(salesPricelistInstance.getSalesPricelistInstanceId());
		jsSalesPricelistInstance.setMarketNo(salesPricelistInstance.getMarketNo());
		jsSalesPricelistInstance.setSalesPricelistId(salesPricelistInstance.getSalesPricelistId());
		jsSalesPricelistInstance.setSalesPricelistInstanceNm(salesPricelistInstance.getSalesPricelistInstanceNm());
		jsSalesPricelistInstance.setValidFrom(salesPricelistInstance.getValidFrom());
		return jsSalesPricelistInstance;
	}

	/**
	 * Replaces all eight fields of this existing bean, so no earlier value survives; with a null
	 * argument the first getter throws before any field is changed.
	 */
	public void setSalesPricelistInstanceValues(SalesPricelistInstance salesPricelistInstance) {
		setTenantNo(salesPricelistInstance.getTenantNo());
		setCompanyNo(salesPricelistInstance.getCompanyNo());
		setDepartmentNo(salesPricelistInstance.getDepartmentNo());
		setSalesPricelistInstanceId(salesPricelistInstance.getSalesPricelistInstanceId());
		setMarketNo(salesPricelistInstance.getMarketNo());
		setSalesPricelistId(salesPricelistInstance.getSalesPricelistId());
		setSalesPricelistInstanceNm(salesPricelistInstance.getSalesPricelistInstanceNm());
		setValidFrom(salesPricelistInstance.getValidFrom());
	}

	/**
	 * Inverse of toJsSalesPricelistInstance: a new domain object receives the eight values this
	 * bean currently holds.
	 */
	public SalesPricelistInstance toSalesPricelistInstance() {
		SalesPricelistInstance salesPricelistInstance = new SalesPricelistInstance();
		salesPricelistInstance.setTenantNo(getTenantNo());
		salesPricelistInstance.setCompanyNo(getCompanyNo());
		salesPricelistInstance.setDepartmentNo(getDepartmentNo());
		salesPricelistInstance.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		salesPricelistInstance.setMarketNo(getMarketNo());
		salesPricelistInstance.setSalesPricelistId(getSalesPricelistId());
		salesPricelistInstance.setSalesPricelistInstanceNm(getSalesPricelistInstanceNm());
		salesPricelistInstance.setValidFrom(getValidFrom());
		return salesPricelistInstance;
	}

	/**
	 * No field here is a Double, so there is nothing to format and the bean is left unchanged.
	 */
	public void doubleToString() {
	}

	/**
	 * Nothing is parsed here, so despite the declared ParseException this body never throws.
	 */
	public void stringToDouble() throws ParseException {
	}
}
