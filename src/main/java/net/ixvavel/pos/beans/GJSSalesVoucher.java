/*
 * Carries one sales voucher as a serializable bean whose value is kept both as a Double and as
 * text, and converts it to and from a SalesVoucher. The three copy methods move the ten fields
 * other than voucherValueDesc, so the text form is written only by doubleToString from
 * voucherValue and read back only by stringToDouble into voucherValue. A value edited as text
 * therefore reaches toSalesVoucher only if stringToDouble runs before it, and a freshly built bean
 * has no text until doubleToString runs. getKey joins six identifying fields into a
 * semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesVoucher;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesVoucher implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization does not reject stored beans just because fields were
	 * added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer salesVoucherId;
	private String salesVoucherCd;
	private Integer salesVoucherNo;
	private Integer voucherType;
	/**
	 * Numeric form of the voucher value; it is the field the copy methods carry to and from
	 * SalesVoucher.
	 */
	private Double voucherValue;
	/**
	 * Text twin of voucherValue; no copy method touches it, only doubleToString writes it and only
	 * stringToDouble reads it.
	 */
	private String voucherValueDesc;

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

	public Integer getSalesVoucherId() {
		return this.salesVoucherId;
	}

	public void setSalesVoucherId(Integer salesVoucherId) {
		this.salesVoucherId = salesVoucherId;
	}

	public String getSalesVoucherCd() {
		return this.salesVoucherCd;
	}

	public void setSalesVoucherCd(String salesVoucherCd) {
		this.salesVoucherCd = salesVoucherCd;
	}

	public Integer getSalesVoucherNo() {
		return this.salesVoucherNo;
	}

	public void setSalesVoucherNo(Integer salesVoucherNo) {
		this.salesVoucherNo = salesVoucherNo;
	}

	public Integer getVoucherType() {
		return this.voucherType;
	}

	public void setVoucherType(Integer voucherType) {
		this.voucherType = voucherType;
	}

	public Double getVoucherValue() {
		return this.voucherValue;
	}

	public void setVoucherValue(Double voucherValue) {
		this.voucherValue = voucherValue;
	}

	public String getVoucherValueDesc() {
		return this.voucherValueDesc;
	}

	public void setVoucherValueDesc(String voucherValueDesc) {
		this.voucherValueDesc = voucherValueDesc;
	}

	/**
	 * Joins tenant;posCd;company;department;business unit;voucher id, with any null part written
	 * as "null". Tenant 1, posCd "K1", company 2, department 3, unit 4 and voucher 5 give
	 * "1;K1;2;3;4;5", and the same bean without posCd gives "1;null;2;3;4;5". salesVoucherCd,
	 * salesVoucherNo, voucherType and the value are not in the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesVoucherId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter; voucherValueDesc stays null
	 * on the new bean, so doubleToString must follow when the text form is needed.
	 */
	public static GJSSalesVoucher toJsSalesVoucher(SalesVoucher salesVoucher) {
		GJSSalesVoucher jsSalesVoucher = new GJSSalesVoucher();
		jsSalesVoucher.setTenantNo(salesVoucher.getTenantNo());
		jsSalesVoucher.setPosCd(salesVoucher.getPosCd());
		jsSalesVoucher.setCompanyNo(salesVoucher.getCompanyNo());
		jsSalesVoucher.setDepartmentNo(salesVoucher.getDepartmentNo());
		jsSalesVoucher.setBusinessunitNo(salesVoucher.getBusinessunitNo());
		jsSalesVoucher.setSalesVoucherId(salesVoucher.getSalesVoucherId());
		jsSalesVoucher.setSalesVoucherCd(salesVoucher.getSalesVoucherCd());
		jsSalesVoucher.setSalesVoucherNo(salesVoucher.getSalesVoucherNo());
		jsSalesVoucher.setVoucherType(salesVoucher.getVoucherType());
		jsSalesVoucher.setVoucherValue(salesVoucher.getVoucherValue());
		return jsSalesVoucher;
	}

	/**
	 * Overwrites the ten copied fields in place; voucherValueDesc keeps its old text, which can
	 * disagree with the new voucherValue until doubleToString runs again.
	 */
	public void setSalesVoucherValues(SalesVoucher salesVoucher) {
		setTenantNo(salesVoucher.getTenantNo());
		setPosCd(salesVoucher.getPosCd());
		setCompanyNo(salesVoucher.getCompanyNo());
		setDepartmentNo(salesVoucher.getDepartmentNo());
		setBusinessunitNo(salesVoucher.getBusinessunitNo());
		setSalesVoucherId(salesVoucher.getSalesVoucherId());
		setSalesVoucherCd(salesVoucher.getSalesVoucherCd());
		setSalesVoucherNo(salesVoucher.getSalesVoucherNo());
		setVoucherType(salesVoucher.getVoucherType());
		setVoucherValue(salesVoucher.getVoucherValue());
	}

	/**
	 * Reads voucherValue, not the text, so edits made to voucherValueDesc are carried over only if
	 * stringToDouble has already run.
	 */
	public SalesVoucher toSalesVoucher() {
		SalesVoucher salesVoucher = new SalesVoucher();
		salesVoucher.setTenantNo(getTenantNo());
		salesVoucher.setPosCd(getPosCd());
		salesVoucher.setCompanyNo(getCompanyNo());
		salesVoucher.setDepartmentNo(getDepartmentNo());
		salesVoucher.setBusinessunitNo(getBusinessunitNo());
		salesVoucher.setSalesVoucherId(getSalesVoucherId());
		salesVoucher.setSalesVoucherCd(getSalesVoucherCd());
		salesVoucher.setSalesVoucherNo(getSalesVoucherNo());
		salesVoucher.setVoucherType(getVoucherType());
		salesVoucher.setVoucherValue(getVoucherValue());
		return salesVoucher;
	}

	public void doubleToString() {
		// Passes voucherValue to DoubleUtils.defaultIfNull with "0,00" as the fallback argument
		// and stores the returned text, replacing any earlier voucherValueDesc.
		setVoucherValueDesc(DoubleUtils.defaultIfNull(getVoucherValue(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		// Reverse step: passes the text with 0.0 as the fallback to DoubleUtils.defaultIfNull and
		// stores the returned Double. If that call raises ParseException, the setter never runs,
		// so voucherValue keeps its previous value and the exception reaches the caller.
		setVoucherValue(DoubleUtils.defaultIfNull(getVoucherValueDesc(), Double.valueOf(0.0D)));
	}
}
