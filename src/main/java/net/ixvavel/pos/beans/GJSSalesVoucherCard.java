/*
 * Holds one voucher card record as a serializable bean of seven Integer and String fields and
 * copies them to and from a SalesVoucherCard. toJsSalesVoucherCard fills a new bean from the
 * domain object, setSalesVoucherCardValues refills an existing one, and toSalesVoucherCard builds
 * a new domain object from the bean, each moving all seven fields unchanged. getKey derives a
 * semicolon-separated identifier from six of the fields, and the numeric conversion hooks have no
 * field to act on.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesVoucherCard;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesVoucherCard implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts older stored beans after field changes instead of
	 * rejecting them.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private String salesVoucherCardCd;
	/**
	 * The one field left out of getKey, which makes it the only field that can differ between two
	 * beans with equal keys.
	 */
	private String salesVoucherCardUid;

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

	public String getSalesVoucherCardCd() {
		return this.salesVoucherCardCd;
	}

	public void setSalesVoucherCardCd(String salesVoucherCardCd) {
		this.salesVoucherCardCd = salesVoucherCardCd;
	}

	public String getSalesVoucherCardUid() {
		return this.salesVoucherCardUid;
	}

	public void setSalesVoucherCardUid(String salesVoucherCardUid) {
		this.salesVoucherCardUid = salesVoucherCardUid;
	}

	/**
	 * Joins tenant;posCd;company;department;business unit;salesVoucherCardCd, with a null part
	 * written as "null". Tenant 1, posCd "K1", company 2, department 3, unit 4 and code "C9" give
	 * "1;K1;2;3;4;C9". Because salesVoucherCardUid is not included, two beans that differ only in
	 * it produce the same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesVoucherCardCd()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter; otherwise all seven fields
	 * are copied without change.
	 */
	public static GJSSalesVoucherCard toJsSalesVoucherCard(SalesVoucherCard salesVoucherCard) {
		GJSSalesVoucherCard jsSalesVoucherCard = new GJSSalesVoucherCard();
		jsSalesVoucherCard.setTenantNo(salesVoucherCard.getTenantNo());
		jsSalesVoucherCard.setPosCd(salesVoucherCard.getPosCd());
		jsSalesVoucherCard.setCompanyNo(salesVoucherCard.getCompanyNo());
		jsSalesVoucherCard.setDepartmentNo(salesVoucherCard.getDepartmentNo());
		jsSalesVoucherCard.setBusinessunitNo(salesVoucherCard.getBusinessunitNo());
		jsSalesVoucherCard.setSalesVoucherCardCd(salesVoucherCard.getSalesVoucherCardCd());
		jsSalesVoucherCard.setSalesVoucherCardUid(salesVoucherCard.getSalesVoucherCardUid());
		return jsSalesVoucherCard;
	}

	/**
	 * Replaces all seven fields of this bean; with a null argument the first getter throws before
	 * any field is altered.
	 */
	public void setSalesVoucherCardValues(SalesVoucherCard salesVoucherCard) {
		setTenantNo(salesVoucherCard.getTenantNo());
		setPosCd(salesVoucherCard.getPosCd());
		setCompanyNo(salesVoucherCard.getCompanyNo());
		setDepartmentNo(salesVoucherCard.getDepartmentNo());
		setBusinessunitNo(salesVoucherCard.getBusinessunitNo());
		setSalesVoucherCardCd(salesVoucherCard.getSalesVoucherCardCd());
		setSalesVoucherCardUid(salesVoucherCard.getSalesVoucherCardUid());
	}

	/**
	 * Builds a new SalesVoucherCard from the seven values this bean currently holds.
	 */
	public SalesVoucherCard toSalesVoucherCard() {
		SalesVoucherCard salesVoucherCard = new SalesVoucherCard();
		salesVoucherCard.setTenantNo(getTenantNo());
		salesVoucherCard.setPosCd(getPosCd());
		salesVoucherCard.setCompanyNo(getCompanyNo());
		salesVoucherCard.setDepartmentNo(getDepartmentNo());
		salesVoucherCard.setBusinessunitNo(getBusinessunitNo());
		salesVoucherCard.setSalesVoucherCardCd(getSalesVoucherCardCd());
		salesVoucherCard.setSalesVoucherCardUid(getSalesVoucherCardUid());
		return salesVoucherCard;
	}

	/**
	 * There is no Double field, so nothing is formatted and the bean is unchanged.
	 */
	public void doubleToString() {
	}

	/**
	 * Nothing is parsed, and the body cannot throw despite the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
