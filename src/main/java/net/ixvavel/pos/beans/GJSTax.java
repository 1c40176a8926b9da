/*
 * Holds a tax row as a serializable bean with a getter and setter per field, and copies it to and
 * from the Tax bean. toJsTax builds a new instance from a Tax, setTaxValues overwrites this one
 * from a Tax, and toTax builds a new Tax from this one. The rate is held twice, as the Double
 * taxRatePercent and as the text taxRatePercentDesc. Only doubleToString and stringToDouble move a
 * value between the two, so after changing one side a caller must call the matching method. The
 * three Tax copy methods leave taxRatePercentDesc untouched.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Tax;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSTax implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private String taxCd;
	private String taxDesc;
	private String taxNm;
	private Double taxRatePercent;
	private Date validFrom;
	private Date validTo;
	/**
	 * No Tax copy method fills or reads this field; it is set only by doubleToString or by its
	 * setter.
	 */
	private String taxRatePercentDesc;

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

	public String getTaxCd() {
		return this.taxCd;
	}

	public void setTaxCd(String taxCd) {
		this.taxCd = taxCd;
	}

	public String getTaxDesc() {
		return this.taxDesc;
	}

	public void setTaxDesc(String taxDesc) {
		this.taxDesc = taxDesc;
	}

	public String getTaxNm() {
		return this.taxNm;
	}

	public void setTaxNm(String taxNm) {
		this.taxNm = taxNm;
	}

	public Double getTaxRatePercent() {
		return this.taxRatePercent;
	}

	public void setTaxRatePercent(Double taxRatePercent) {
		this.taxRatePercent = taxRatePercent;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return this.validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public String getTaxRatePercentDesc() {
		return this.taxRatePercentDesc;
	}

	public void setTaxRatePercentDesc(String taxRatePercentDesc) {
		this.taxRatePercentDesc = taxRatePercentDesc;
	}

	/**
	 * Joins tenant, company and tax code with ';', so 1, 2 and "V" give "1;2;V". A null part
	 * appears as the text "null", because StringBuilder.append writes that for a null reference.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTaxCd()).toString();

		return jsKey;
	}

	/**
	 * Copies field by field into a fresh instance; a null tax throws NullPointerException at the
	 * first getter.
	 */
	public static GJSTax toJsTax(Tax tax) {
		GJSTax jsTax = new GJSTax();
		jsTax.setTenantNo(tax.getTenantNo());
		jsTax.setCompanyNo(tax.getCompanyNo());
		jsTax.setTaxCd(tax.getTaxCd());
		jsTax.setTaxDesc(tax.getTaxDesc());
		jsTax.setTaxNm(tax.getTaxNm());
		jsTax.setTaxRatePercent(tax.getTaxRatePercent());
		jsTax.setValidFrom(tax.getValidFrom());
		jsTax.setValidTo(tax.getValidTo());
		return jsTax;
	}

	/**
	 * Overwrites every copied field, with nulls too when tax has them. taxRatePercentDesc keeps
	 * its old text, so call doubleToString afterwards if the two must agree.
	 */
	public void setTaxValues(Tax tax) {
		setTenantNo(tax.getTenantNo());
		setCompanyNo(tax.getCompanyNo());
		setTaxCd(tax.getTaxCd());
		setTaxDesc(tax.getTaxDesc());
		setTaxNm(tax.getTaxNm());
		setTaxRatePercent(tax.getTaxRatePercent());
		setValidFrom(tax.getValidFrom());
		setValidTo(tax.getValidTo());
	}

	public Tax toTax() {
		Tax tax = new Tax();
		tax.setTenantNo(getTenantNo());
		tax.setCompanyNo(getCompanyNo());
		tax.setTaxCd(getTaxCd());
		tax.setTaxDesc(getTaxDesc());
		tax.setTaxNm(getTaxNm());
		tax.setTaxRatePercent(getTaxRatePercent());
		tax.setValidFrom(getValidFrom());
		tax.setValidTo(getValidTo());
		return tax;
	}

	/**
	 * Passes the rate and the default text "0,00" to DoubleUtils.defaultIfNull and stores the
	 * returned text in taxRatePercentDesc.
	 */
	public void doubleToString() {
		setTaxRatePercentDesc(DoubleUtils.defaultIfNull(getTaxRatePercent(), "0,00"));
	}

	/**
	 * Passes the text and the default 0.0 to DoubleUtils.defaultIfNull. If that throws
	 * ParseException, the setter is never reached and taxRatePercent keeps its old value.
	 */
	public void stringToDouble() throws ParseException {
		setTaxRatePercent(DoubleUtils.defaultIfNull(getTaxRatePercentDesc(), Double.valueOf(0.0D)));
	}
}
