/*
 * Mirrors a DSalesInvTaxTotal record field for field and adds four text companions for its Double
 * amounts. Values come in through toJsDSalesInvTaxTotal or setDSalesInvTaxTotalValues and go out
 * through toDSalesInvTaxTotal. doubleToString and stringToDouble move the four amounts between the
 * Double fields and their Desc strings via DoubleUtils. The copy methods touch only the ten
 * mirrored fields. Callers therefore run doubleToString after loading to fill the Desc strings,
 * and stringToDouble before toDSalesInvTaxTotal to carry edited text back.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesInvTaxTotal;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDSalesInvTaxTotal implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a wrapper or reference type, so each starts null, and no setter checks or
	 * converts its argument.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer salesInvId;
	private String taxCd;
	private String taxDesc;
	private String taxNm;
	private Double taxRatePercent;
	private Double totalGrossPrice;
	private Double totalNetPrice;
	private Double totalTaxPrice;
	/**
	 * These four strings pair with taxRatePercent, totalGrossPrice, totalNetPrice and
	 * totalTaxPrice. Only explicit calls to doubleToString or stringToDouble bring a pair back in
	 * step after one side is set.
	 */
	private String taxRatePercentDesc;
	private String totalGrossPriceDesc;
	private String totalNetPriceDesc;
	private String totalTaxPriceDesc;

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

	public Integer getSalesInvId() {
		return this.salesInvId;
	}

	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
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

	public Double getTotalGrossPrice() {
		return this.totalGrossPrice;
	}

	public void setTotalGrossPrice(Double totalGrossPrice) {
		this.totalGrossPrice = totalGrossPrice;
	}

	public Double getTotalNetPrice() {
		return this.totalNetPrice;
	}

	public void setTotalNetPrice(Double totalNetPrice) {
		this.totalNetPrice = totalNetPrice;
	}

	public Double getTotalTaxPrice() {
		return this.totalTaxPrice;
	}

	public void setTotalTaxPrice(Double totalTaxPrice) {
		this.totalTaxPrice = totalTaxPrice;
	}

	public String getTaxRatePercentDesc() {
		return this.taxRatePercentDesc;
	}

	public void setTaxRatePercentDesc(String taxRatePercentDesc) {
		this.taxRatePercentDesc = taxRatePercentDesc;
	}

	public String getTotalGrossPriceDesc() {
		return this.totalGrossPriceDesc;
	}

	public void setTotalGrossPriceDesc(String totalGrossPriceDesc) {
		this.totalGrossPriceDesc = totalGrossPriceDesc;
	}

	public String getTotalNetPriceDesc() {
		return this.totalNetPriceDesc;
	}

	public void setTotalNetPriceDesc(String totalNetPriceDesc) {
		this.totalNetPriceDesc = totalNetPriceDesc;
	}

	public String getTotalTaxPriceDesc() {
		return this.totalTaxPriceDesc;
	}

	public void setTotalTaxPriceDesc(String totalTaxPriceDesc) {
		this.totalTaxPriceDesc = totalTaxPriceDesc;
	}

	/**
	 * Builds tenantNo;posCd;salesInvId;taxCd in that order, and StringBuilder.append writes a null
	 * part as the text null. Example: tenant 1, posCd "P1", invoice 42 and taxCd "A" give
	 * "1;P1;42;A"; with posCd null the result is "1;null;42;A".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesInvId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getTaxCd()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies the ten mirrored fields, leaving the Desc strings null. A
	 * null argument throws NullPointerException at the first getter call.
	 */
	public static GJSDSalesInvTaxTotal toJsDSalesInvTaxTotal(DSalesInvTaxTotal dSalesInvTaxTotal) {
		GJSDSalesInvTaxTotal jsDSalesInvTaxTotal = new GJSDSalesInvTaxTotal();
		jsDSalesInvTaxTotal.setTenantNo(dSalesInvTaxTotal.getTenantNo());
		jsDSalesInvTaxTotal.setPosCd(dSalesInvTaxTotal.getPosCd());
		jsDSalesInvTaxTotal.setSalesInvId(dSalesInvTaxTotal.getSalesInvId());
		jsDSalesInvTaxTotal.setTaxCd(dSalesInvTaxTotal.getTaxCd());
		jsDSalesInvTaxTotal.setTaxDesc(dSalesInvTaxTotal.getTaxDesc());
		jsDSalesInvTaxTotal.setTaxNm(dSalesInvTaxTotal.getTaxNm());
		jsDSalesInvTaxTotal.setTaxRatePercent(dSalesInvTaxTotal.getTaxRatePercent());
		jsDSalesInvTaxTotal.setTotalGrossPrice(dSalesInvTaxTotal.getTotalGrossPrice());
		jsDSalesInvTaxTotal.setTotalNetPrice(dSalesInvTaxTotal.getTotalNetPrice());
		jsDSalesInvTaxTotal.setTotalTaxPrice(dSalesInvTaxTotal.getTotalTaxPrice());
		return jsDSalesInvTaxTotal;
	}

	/**
	 * Overwrites the ten mirrored fields in place but leaves the Desc strings alone, so they can
	 * still describe the previous amounts until doubleToString runs again.
	 */
	public void setDSalesInvTaxTotalValues(DSalesInvTaxTotal dSalesInvTaxTotal) {
		setTenantNo(dSalesInvTaxTotal.getTenantNo());
		setPosCd(dSalesInvTaxTotal.getPosCd());
		setSalesInvId(dSalesInvTaxTotal.getSalesInvId());
		setTaxCd(dSalesInvTaxTotal.getTaxCd());
		setTaxDesc(dSalesInvTaxTotal.getTaxDesc());
		setTaxNm(dSalesInvTaxTotal.getTaxNm());
		setTaxRatePercent(dSalesInvTaxTotal.getTaxRatePercent());
		setTotalGrossPrice(dSalesInvTaxTotal.getTotalGrossPrice());
		setTotalNetPrice(dSalesInvTaxTotal.getTotalNetPrice());
		setTotalTaxPrice(dSalesInvTaxTotal.getTotalTaxPrice());
	}

	/**
	 * Builds a new DSalesInvTaxTotal from the Double fields only. Text typed into the Desc fields
	 * is lost unless stringToDouble ran first.
	 */
	public DSalesInvTaxTotal toDSalesInvTaxTotal() {
		DSalesInvTaxTotal dSalesInvTaxTotal = new DSalesInvTaxTotal();
		dSalesInvTaxTotal.setTenantNo(getTenantNo());
		dSalesInvTaxTotal.setPosCd(getPosCd());
		dSalesInvTaxTotal.setSalesInvId(getSalesInvId());
		dSalesInvTaxTotal.setTaxCd(getTaxCd());
		dSalesInvTaxTotal.setTaxDesc(getTaxDesc());
		dSalesInvTaxTotal.setTaxNm(getTaxNm());
		dSalesInvTaxTotal.setTaxRatePercent(getTaxRatePercent());
		dSalesInvTaxTotal.setTotalGrossPrice(getTotalGrossPrice());
		dSalesInvTaxTotal.setTotalNetPrice(getTotalNetPrice());
		dSalesInvTaxTotal.setTotalTaxPrice(getTotalTaxPrice());
		return dSalesInvTaxTotal;
	}

	/**
	 * Passes each amount together with the default argument "0,00" to DoubleUtils.defaultIfNull
	 * and stores the returned string in the matching Desc field.
	 */
	public void doubleToString() {
		setTaxRatePercentDesc(DoubleUtils.defaultIfNull(getTaxRatePercent(), "0,00"));
		setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(getTotalGrossPrice(), "0,00"));
		setTotalNetPriceDesc(DoubleUtils.defaultIfNull(getTotalNetPrice(), "0,00"));
		setTotalTaxPriceDesc(DoubleUtils.defaultIfNull(getTotalTaxPrice(), "0,00"));
	}

	/**
	 * Converts the Desc strings back in the order rate, gross, net, tax, passing 0.0 as the
	 * default argument. Any ParseException from a conversion is not caught here, and fields set
	 * before the failing step keep their new values.
	 */
	public void stringToDouble() throws ParseException {
		setTaxRatePercent(DoubleUtils.defaultIfNull(getTaxRatePercentDesc(), Double.valueOf(0.0D)));
		setTotalGrossPrice(DoubleUtils.defaultIfNull(getTotalGrossPriceDesc(), Double.valueOf(0.0D)));
		setTotalNetPrice(DoubleUtils.defaultIfNull(getTotalNetPriceDesc(), Double.valueOf(0.0D)));
		setTotalTaxPrice(DoubleUtils.defaultIfNull(getTotalTaxPriceDesc(), Double.valueOf(0.0D)));
	}
}
