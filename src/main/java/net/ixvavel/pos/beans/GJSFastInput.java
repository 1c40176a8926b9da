/*
 * Holds one FastInput record as a serializable bean and copies its eleven data fields to and from
 * the FastInput domain bean. fastInputPercent and fastInputPrice are Doubles with text twins,
 * fastInputPercentDesc and fastInputPriceDesc, which none of the copy methods touch.
 * doubleToString fills both texts from the numbers, and stringToDouble parses both back. getKey
 * identifies a record by tenant, company, department, market and fastInputCd.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.FastInput;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSFastInput implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	private String fastInputCd;
	private String fastInputExternalCode;
	private String fastInputNm;
	/**
	 * fastInputPercent and fastInputPrice are the two numeric fields; each has a matching Desc
	 * text field below, which holds its text form.
	 */
	private Double fastInputPercent;
	private Double fastInputPrice;
	private Integer fastInputType;
	private String simpleAcctCd;
	/**
	 * Text forms of the two Doubles. They start null and change only through their setters or
	 * doubleToString.
	 */
	private String fastInputPercentDesc;
	private String fastInputPriceDesc;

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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getFastInputCd() {
		return this.fastInputCd;
	}

	public void setFastInputCd(String fastInputCd) {
		this.fastInputCd = fastInputCd;
	}

	public String getFastInputExternalCode() {
		return this.fastInputExternalCode;
	}

	public void setFastInputExternalCode(String fastInputExternalCode) {
		this.fastInputExternalCode = fastInputExternalCode;
	}

	public String getFastInputNm() {
		return this.fastInputNm;
	}

	public void setFastInputNm(String fastInputNm) {
		this.fastInputNm = fastInputNm;
	}

	public Double getFastInputPercent() {
		return this.fastInputPercent;
	}

	public void setFastInputPercent(Double fastInputPercent) {
		this.fastInputPercent = fastInputPercent;
	}

	public Double getFastInputPrice() {
		return this.fastInputPrice;
	}

	public void setFastInputPrice(Double fastInputPrice) {
		this.fastInputPrice = fastInputPrice;
	}

	public Integer getFastInputType() {
		return this.fastInputType;
	}

	public void setFastInputType(Integer fastInputType) {
		this.fastInputType = fastInputType;
	}

	public String getSimpleAcctCd() {
		return this.simpleAcctCd;
	}

	public void setSimpleAcctCd(String simpleAcctCd) {
		this.simpleAcctCd = simpleAcctCd;
	}

	public String getFastInputPercentDesc() {
		return this.fastInputPercentDesc;
	}

	public void setFastInputPercentDesc(String fastInputPercentDesc) {
		this.fastInputPercentDesc = fastInputPercentDesc;
	}

	public String getFastInputPriceDesc() {
		return this.fastInputPriceDesc;
	}

	public void setFastInputPriceDesc(String fastInputPriceDesc) {
		this.fastInputPriceDesc = fastInputPriceDesc;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo, marketNo and fastInputCd with ';'. Tenant 1,
	 * company 2, department 3, market 4 and code "F10" give "1;2;3;4;F10". Name, price, percent,
	 * type and the other fields do not affect the key, and a null part is written as null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getFastInputCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean with the eleven data fields of the domain bean. Both Desc fields stay
	 * null until doubleToString runs, and a null argument throws NullPointerException.
	 */
	public static GJSFastInput toJsFastInput(FastInput fastInput) {
		GJSFastInput jsFastInput = new GJSFastInput();
		jsFastInput.setTenantNo(fastInput.getTenantNo());
		jsFastInput.setCompanyNo(fastInput.getCompanyNo());
		jsFastInput.setDepartmentNo(fastInput.getDepartmentNo());
		jsFastInput.setMarketNo(fastInput.getMarketNo());
		jsFastInput.setFastInputCd(fastInput.getFastInputCd());
		jsFastInput.setFastInputExternalCode(fastInput.getFastInputExternalCode());
		jsFastInput.setFastInputNm(fastInput.getFastInputNm());
		jsFastInput.setFastInputPercent(fastInput.getFastInputPercent());
		jsFastInput.setFastInputPrice(fastInput.getFastInputPrice());
		jsFastInput.setFastInputType(fastInput.getFastInputType());
		jsFastInput.setSimpleAcctCd(fastInput.getSimpleAcctCd());
		return jsFastInput;
	}

	/**
	 * Overwrites the eleven data fields in place. The Desc texts keep whatever they held before,
	 * so they may not match the new numbers until doubleToString is called.
	 */
	public void setFastInputValues(FastInput fastInput) {
		setTenantNo(fastInput.getTenantNo());
		setCompanyNo(fastInput.getCompanyNo());
		setDepartmentNo(fastInput.getDepartmentNo());
		setMarketNo(fastInput.getMarketNo());
		setFastInputCd(fastInput.getFastInputCd());
		setFastInputExternalCode(fastInput.getFastInputExternalCode());
		setFastInputNm(fastInput.getFastInputNm());
		setFastInputPercent(fastInput.getFastInputPercent());
		setFastInputPrice(fastInput.getFastInputPrice());
		setFastInputType(fastInput.getFastInputType());
		setSimpleAcctCd(fastInput.getSimpleAcctCd());
	}

	/**
	 * Builds a new domain bean from the eleven data fields. Price and percent come from the
	 * Doubles only, so call stringToDouble first if the texts were edited.
	 */
	public FastInput toFastInput() {
		FastInput fastInput = new FastInput();
		fastInput.setTenantNo(getTenantNo());
		fastInput.setCompanyNo(getCompanyNo());
		fastInput.setDepartmentNo(getDepartmentNo());
		fastInput.setMarketNo(getMarketNo());
		fastInput.setFastInputCd(getFastInputCd());
		fastInput.setFastInputExternalCode(getFastInputExternalCode());
		fastInput.setFastInputNm(getFastInputNm());
		fastInput.setFastInputPercent(getFastInputPercent());
		fastInput.setFastInputPrice(getFastInputPrice());
		fastInput.setFastInputType(getFastInputType());
		fastInput.setSimpleAcctCd(getSimpleAcctCd());
		return fastInput;
	}

	/**
	 * Formats percent and then price through DoubleUtils.defaultIfNull with "0,00" as the fallback
	 * text, and stores each result in its Desc field; the Doubles are not changed.
	 */
	public void doubleToString() {
		setFastInputPercentDesc(DoubleUtils.defaultIfNull(getFastInputPercent(), "0,00"));
		setFastInputPriceDesc(DoubleUtils.defaultIfNull(getFastInputPrice(), "0,00"));
	}

	/**
	 * Parses the percent text before the price text, each with a Double 0.0 fallback. If the
	 * percent call throws ParseException, neither Double changes. If the price call throws, the
	 * percent has already been updated, so the bean is left half converted.
	 */
	public void stringToDouble() throws ParseException {
		setFastInputPercent(DoubleUtils.defaultIfNull(getFastInputPercentDesc(), Double.valueOf(0.0D)));
		setFastInputPrice(DoubleUtils.defaultIfNull(getFastInputPriceDesc(), Double.valueOf(0.0D)));
	}
}
