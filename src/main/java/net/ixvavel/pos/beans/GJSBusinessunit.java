/*
 * Moves a Businessunit between its domain form and the client form held here, one field at a time
 * across thirty-two fields. toJsBusinessunit builds a new instance from a Businessunit,
 * setBusinessunitValues refills an existing one, and toBusinessunit builds a new Businessunit
 * back. All three copy the same fields in declaration order. A new field must therefore be added
 * to the declarations, its accessors and all three mappers, or it drops out on one path without
 * any error. getKey builds a string from the four leading numbers.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Businessunit;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSBusinessunit implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, companyNo, departmentNo and businessunitNo are the four parts getKey joins; the
	 * other fields play no part in the key.
	 */
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * From here on, each field is a plain copy of the Businessunit property of the same name; none
	 * is checked, trimmed or converted on the way in or out.
	 */
	private String alternateTaxCd;
	private String alternateTaxHint;
	private String buBankAcctHolder;
	private String buBankNm;
	private String buBic;
	private String buCity;
	private String buCountryCd;
	private String buEmail;
	private String buEuTaxId;
	private String buIban;
	private String buNm1;
	private String buNoteFormUrl;
	private String buPhone;
	private String buPostalCd;
	private String buStreet;
	private String buTaxId;
	private String buVoucherCardFormUrl;
	private String buWeb;
	private String businessunitNm;
	/**
	 * marketNo, salesPricelistId and stockNo are boxed Integers. Like the String fields, they stay
	 * null when the source has no value, rather than turning into 0.
	 */
	private Integer marketNo;
	private String portfolioCd;
	private String posCdHint;
	private Integer salesPricelistId;
	private String stockNm;
	private Integer stockNo;
	/**
	 * buNm2, buLogoUrl and buNoteTxt come last in the declaration and are copied last in each
	 * mapper, which keeps the declarations and the three mappers in the same order.
	 */
	private String buNm2;
	private String buLogoUrl;
	private String buNoteTxt;

	/**
	 * The accessors below only read or replace a field. The mappers call them rather than touching
	 * the fields, so a change in an accessor reaches every copy path.
	 */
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

	public String getAlternateTaxCd() {
		return this.alternateTaxCd;
	}

	public void setAlternateTaxCd(String alternateTaxCd) {
		this.alternateTaxCd = alternateTaxCd;
	}

	public String getAlternateTaxHint() {
		return this.alternateTaxHint;
	}

	public void setAlternateTaxHint(String alternateTaxHint) {
		this.alternateTaxHint = alternateTaxHint;
	}

	public String getBuBankAcctHolder() {
		return this.buBankAcctHolder;
	}

	public void setBuBankAcctHolder(String buBankAcctHolder) {
		this.buBankAcctHolder = buBankAcctHolder;
	}

	public String getBuBankNm() {
		return this.buBankNm;
	}

	public void setBuBankNm(String buBankNm) {
		this.buBankNm = buBankNm;
	}

	public String getBuBic() {
		return this.buBic;
	}

	public void setBuBic(String buBic) {
		this.buBic = buBic;
	}

	public String getBuCity() {
		return this.buCity;
	}

	public void setBuCity(String buCity) {
		this.buCity = buCity;
	}

	public String getBuCountryCd() {
		return this.buCountryCd;
	}

	public void setBuCountryCd(String buCountryCd) {
		this.buCountryCd = buCountryCd;
	}

	public String getBuEmail() {
		return this.buEmail;
	}

	public void setBuEmail(String buEmail) {
		this.buEmail = buEmail;
	}

	public String getBuEuTaxId() {
		return this.buEuTaxId;
	}

	public void setBuEuTaxId(String buEuTaxId) {
		this.buEuTaxId = buEuTaxId;
	}

	public String getBuIban() {
		return this.buIban;
	}

	public void setBuIban(String buIban) {
		this.buIban = buIban;
	}

	public String getBuNm1() {
		return this.buNm1;
	}

	public void setBuNm1(String buNm1) {
		this.buNm1 = buNm1;
	}

	public String getBuNoteFormUrl() {
		return this.buNoteFormUrl;
	}

	public void setBuNoteFormUrl(String buNoteFormUrl) {
		this.buNoteFormUrl = buNoteFormUrl;
	}

	public String getBuPhone() {
		return this.buPhone;
	}

	public void setBuPhone(String buPhone) {
		this.buPhone = buPhone;
	}

	public String getBuPostalCd() {
		return this.buPostalCd;
	}

	public void setBuPostalCd(String buPostalCd) {
		this.buPostalCd = buPostalCd;
	}

	public String getBuStreet() {
		return this.buStreet;
	}

	public void setBuStreet(String buStreet) {
		this.buStreet = buStreet;
	}

	public String getBuTaxId() {
		return this.buTaxId;
	}

	public void setBuTaxId(String buTaxId) {
		this.buTaxId = buTaxId;
	}

	public String getBuVoucherCardFormUrl() {
		return this.buVoucherCardFormUrl;
	}

	public void setBuVoucherCardFormUrl(String buVoucherCardFormUrl) {
		this.buVoucherCardFormUrl = buVoucherCardFormUrl;
	}

	public String getBuWeb() {
		return this.buWeb;
	}

	public void setBuWeb(String buWeb) {
		this.buWeb = buWeb;
	}

	public String getBusinessunitNm() {
		return this.businessunitNm;
	}

	public void setBusinessunitNm(String businessunitNm) {
		this.businessunitNm = businessunitNm;
	}

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getPortfolioCd() {
		return this.portfolioCd;
	}

	public void setPortfolioCd(String portfolioCd) {
		this.portfolioCd = portfolioCd;
	}

	public String getPosCdHint() {
		return this.posCdHint;
	}

	public void setPosCdHint(String posCdHint) {
		this.posCdHint = posCdHint;
	}

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getBuNm2() {
		return this.buNm2;
	}

	public void setBuNm2(String buNm2) {
		this.buNm2 = buNm2;
	}

	public String getBuLogoUrl() {
		return this.buLogoUrl;
	}

	public void setBuLogoUrl(String buLogoUrl) {
		this.buLogoUrl = buLogoUrl;
	}

	public String getBuNoteTxt() {
		return this.buNoteTxt;
	}

	public void setBuNoteTxt(String buNoteTxt) {
		this.buNoteTxt = buNoteTxt;
	}

	/**
	 * Joins the four numbers with semicolons in the order tenantNo, companyNo, departmentNo,
	 * businessunitNo: 1, 2, 3 and 4 give "1;2;3;4". A null number is appended as the text null, so
	 * a unit without departmentNo gives "1;2;null;4". Each step starts a new StringBuilder from
	 * the previous string, which amounts to plain concatenation.
	 */
	public String getKey() {
		String jsKey = "";
		// Appending an Integer goes through String.valueOf, so numbers appear in plain decimal
		// without grouping: 1234 gives "1234", never "1,234".
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();

		return jsKey;
	}

	/**
	 * Returns a new instance holding all thirty-two fields of the given Businessunit. The argument
	 * must not be null, or the first getter throws NullPointerException. Strings and Integers are
	 * passed as references; both types are immutable, so neither side can change the other's
	 * values through them.
	 */
	public static GJSBusinessunit toJsBusinessunit(Businessunit businessunit) {
		GJSBusinessunit jsBusinessunit = new GJSBusinessunit();
		jsBusinessunit.setTenantNo(businessunit.getTenantNo());
		jsBusinessunit.setCompanyNo(businessunit.getCompanyNo());
		jsBusinessunit.setDepartmentNo(businessunit.getDepartmentNo());
		jsBusinessunit.setBusinessunitNo(businessunit.getBusinessunitNo());
		jsBusinessunit.setAlternateTaxCd(businessunit.getAlternateTaxCd());
		jsBusinessunit.setAlternateTaxHint(businessunit.getAlternateTaxHint());
		jsBusinessunit.setBuBankAcctHolder(businessunit.getBuBankAcctHolder());
		jsBusinessunit.setBuBankNm(businessunit.getBuBankNm());
		jsBusinessunit.setBuBic(businessunit.getBuBic());
		jsBusinessunit.setBuCity(businessunit.getBuCity());
		jsBusinessunit.setBuCountryCd(businessunit.getBuCountryCd());
		jsBusinessunit.setBuEmail(businessunit.getBuEmail());
		jsBusinessunit.setBuEuTaxId(businessunit.getBuEuTaxId());
		jsBusinessunit.setBuIban(businessunit.getBuIban());
		jsBusinessunit.setBuNm1(businessunit.getBuNm1());
		jsBusinessunit.setBuNoteFormUrl(businessunit.getBuNoteFormUrl());
		jsBusinessunit.setBuPhone(businessunit.getBuPhone());
		jsBusinessunit.setBuPostalCd(businessunit.getBuPostalCd());
		jsBusinessunit.setBuStreet(businessunit.getBuStreet());
		jsBusinessunit.setBuTaxId(businessunit.getBuTaxId());
		jsBusinessunit.setBuVoucherCardFormUrl(businessunit.getBuVoucherCardFormUrl());
		jsBusinessunit.setBuWeb(businessunit.getBuWeb());
		jsBusinessunit.setBusinessunitNm(businessunit.getBusinessunitNm());
		jsBusinessunit.setMarketNo(businessunit.getMarketNo());
		jsBusinessunit.setPortfolioCd(businessunit.getPortfolioCd());
		jsBusinessunit.setPosCdHint(businessunit.getPosCdHint());
		jsBusinessunit.setSalesPricelistId(businessunit.getSalesPricelistId());
		jsBusinessunit.setStockNm(businessunit.getStockNm());
		jsBusinessunit.setStockNo(businessunit.getStockNo());
		jsBusinessunit.setBuNm2(businessunit.getBuNm2());
		jsBusinessunit.setBuLogoUrl(businessunit.getBuLogoUrl());
		jsBusinessunit.setBuNoteTxt(businessunit.getBuNoteTxt());
		return jsBusinessunit;
	}

	/**
	 * Performs the same copy as toJsBusinessunit, but into this existing instance, overwriting
	 * every field including the four key numbers, so getKey may return a different string
	 * afterwards. A null value in the source clears the field here.
	 */
	public void setBusinessunitValues(Businessunit businessunit) {
		// A null argument throws NullPointerException at this first getter, before any field here
		// changes.
		setTenantNo(businessunit.getTenantNo());
		setCompanyNo(businessunit.getCompanyNo());
		setDepartmentNo(businessunit.getDepartmentNo());
		setBusinessunitNo(businessunit.getBusinessunitNo());
		setAlternateTaxCd(businessunit.getAlternateTaxCd());
		setAlternateTaxHint(businessunit.getAlternateTaxHint());
		setBuBankAcctHolder(businessunit.getBuBankAcctHolder());
		setBuBankNm(businessunit.getBuBankNm());
		setBuBic(businessunit.getBuBic());
		setBuCity(businessunit.getBuCity());
		setBuCountryCd(businessunit.getBuCountryCd());
		setBuEmail(businessunit.getBuEmail());
		setBuEuTaxId(businessunit.getBuEuTaxId());
		setBuIban(businessunit.getBuIban());
		setBuNm1(businessunit.getBuNm1());
		setBuNoteFormUrl(businessunit.getBuNoteFormUrl());
		setBuPhone(businessunit.getBuPhone());
		setBuPostalCd(businessunit.getBuPostalCd());
		setBuStreet(businessunit.getBuStreet());
		setBuTaxId(businessunit.getBuTaxId());
		setBuVoucherCardFormUrl(businessunit.getBuVoucherCardFormUrl());
		setBuWeb(businessunit.getBuWeb());
		setBusinessunitNm(businessunit.getBusinessunitNm());
		setMarketNo(businessunit.getMarketNo());
		setPortfolioCd(businessunit.getPortfolioCd());
		setPosCdHint(businessunit.getPosCdHint());
		setSalesPricelistId(businessunit.getSalesPricelistId());
		setStockNm(businessunit.getStockNm());
		setStockNo(businessunit.getStockNo());
		setBuNm2(businessunit.getBuNm2());
		setBuLogoUrl(businessunit.getBuLogoUrl());
		setBuNoteTxt(businessunit.getBuNoteTxt());
	}

	/**
	 * Reverse direction: a new Businessunit filled from the thirty-two fields here, in the same
	 * order. If Businessunit has properties beyond these, they keep the values its constructor
	 * gives them.
	 */
	public Businessunit toBusinessunit() {
		Businessunit businessunit = new Businessunit();
		businessunit.setTenantNo(getTenantNo());
		businessunit.setCompanyNo(getCompanyNo());
		businessunit.setDepartmentNo(getDepartmentNo());
		businessunit.setBusinessunitNo(getBusinessunitNo());
		businessunit.setAlternateTaxCd(getAlternateTaxCd());
		businessunit.setAlternateTaxHint(getAlternateTaxHint());
		businessunit.setBuBankAcctHolder(getBuBankAcctHolder());
		businessunit.setBuBankNm(getBuBankNm());
		businessunit.setBuBic(getBuBic());
		businessunit.setBuCity(getBuCity());
		businessunit.setBuCountryCd(getBuCountryCd());
		businessunit.setBuEmail(getBuEmail());
		businessunit.setBuEuTaxId(getBuEuTaxId());
		businessunit.setBuIban(getBuIban());
		businessunit.setBuNm1(getBuNm1());
		businessunit.setBuNoteFormUrl(getBuNoteFormUrl());
		businessunit.setBuPhone(getBuPhone());
		businessunit.setBuPostalCd(getBuPostalCd());
		businessunit.setBuStreet(getBuStreet());
		businessunit.setBuTaxId(getBuTaxId());
		businessunit.setBuVoucherCardFormUrl(getBuVoucherCardFormUrl());
		businessunit.setBuWeb(getBuWeb());
		businessunit.setBusinessunitNm(getBusinessunitNm());
		businessunit.setMarketNo(getMarketNo());
		businessunit.setPortfolioCd(getPortfolioCd());
		businessunit.setPosCdHint(getPosCdHint());
		businessunit.setSalesPricelistId(getSalesPricelistId());
		businessunit.setStockNm(getStockNm());
		businessunit.setStockNo(getStockNo());
		businessunit.setBuNm2(getBuNm2());
		businessunit.setBuLogoUrl(getBuLogoUrl());
		businessunit.setBuNoteTxt(getBuNoteTxt());
		return businessunit;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
