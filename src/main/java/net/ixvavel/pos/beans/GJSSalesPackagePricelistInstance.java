/*
 * Mirrors a SalesPackagePricelistInstance as a serializable bean. It holds tenant, company,
 * department, price list id and instance id, plus a package item code and a validFrom date.
 * toJsSalesPackagePricelistInstance builds a new bean, setSalesPackagePricelistInstanceValues
 * refreshes an existing one, and toSalesPackagePricelistInstance builds the target object. Each
 * path copies all seven fields. getKey gives a string identity that excludes the date, and the
 * Double conversion hooks are empty here.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesPackagePricelistInstance;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesPackagePricelistInstance implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer salesPricelistId;
	private Integer salesPricelistInstanceId;
	private String packageItemCd;
	/**
	 * Held as a mutable java.util.Date, and the setter stores the reference it is given. A later
	 * change to that Date object through another reference is therefore visible here.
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

	public Integer getSalesPricelistId() {
		return this.salesPricelistId;
	}

	public void setSalesPricelistId(Integer salesPricelistId) {
		this.salesPricelistId = salesPricelistId;
	}

	public Integer getSalesPricelistInstanceId() {
		return this.salesPricelistInstanceId;
	}

	public void setSalesPricelistInstanceId(Integer salesPricelistInstanceId) {
		this.salesPricelistInstanceId = salesPricelistInstanceId;
	}

	public String getPackageItemCd() {
		return this.packageItemCd;
	}

	public void setPackageItemCd(String packageItemCd) {
		this.packageItemCd = packageItemCd;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing the result alters this bean.
	 */
	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Joins tenant, company, department, price list id, instance id and package item code with
	 * ';'. validFrom is not part of the key, so two beans that differ only in the date share one
	 * key. A null part prints as "null", e.g. "1;2;3;8;15;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesPricelistInstanceId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPackageItemCd()).toString();

		return jsKey;
	}

	public static GJSSalesPackagePricelistInstance toJsSalesPackagePricelistInstance(SalesPackagePricelistInstance salesPackagePricelistInstance) {
		GJSSalesPackagePricelistInstance jsSalesPackagePricelistInstance = new GJSSalesPackagePricelistInstance();
		jsSalesPackagePricelistInstance.setTenantNo(salesPackagePricelistInstance.getTenantNo());
		jsSalesPackagePricelistInstance.setCompanyNo(salesPackagePricelistInstance.getCompanyNo());
		jsSalesPackagePricelistInstance.setDepartmentNo(salesPackagePricelistInstance.getDepartmentNo());
		jsSalesPackagePricelistInstance.setSalesPricelistId(salesPackagePricelistInstance.getSalesPricelistId());
		jsSalesPackagePricelistInstance.setSalesPricelistInstanceId(salesPackagePricelistInstance.getSalesPricelistInstanceId());
		jsSalesPackagePricelistInstance.setPackageItemCd(salesPackagePricelistInstance.getPackageItemCd());
		// Passes along whatever Date the source getter returns; this class makes no copy of it.
		jsSalesPackagePricelistInstance.setValidFrom(salesPackagePricelistInstance.getValidFrom());
		return jsSalesPackagePricelistInstance;
	}

	public void setSalesPackagePricelistInstanceValues(SalesPackagePricelistInstance salesPackagePricelistInstance) {
		setTenantNo(salesPackagePricelistInstance.getTenantNo());
		setCompanyNo(salesPackagePricelistInstance.getCompanyNo());
		setDepartmentNo(salesPackagePricelistInstance.getDepartmentNo());
		setSalesPricelistId(salesPackagePricelistInstance.getSalesPricelistId());
		setSalesPricelistInstanceId(salesPackagePricelistInstance.getSalesPricelistInstanceId());
		setPackageItemCd(salesPackagePricelistInstance.getPackageItemCd());
		// Works like the static factory but writes into this bean, replacing all seven fields
		// including validFrom.
		setValidFrom(salesPackagePricelistInstance.getValidFrom());
	}

	public SalesPackagePricelistInstance toSalesPackagePricelistInstance() {
		SalesPackagePricelistInstance salesPackagePricelistInstance = new SalesPackagePricelistInstance();
		salesPackagePricelistInstance.setTenantNo(getTenantNo());
		salesPackagePricelistInstance.setCompanyNo(getCompanyNo());
		salesPackagePricelistInstance.setDepartmentNo(getDepartmentNo());
		salesPackagePricelistInstance.setSalesPricelistId(getSalesPricelistId());
		salesPackagePricelistInstance.setSalesPricelistInstanceId(getSalesPricelistInstanceId());
		salesPackagePricelistInstance.setPackageItemCd(getPackageItemCd());
		// The target receives the same Date reference this bean holds.
		salesPackagePricelistInstance.setValidFrom(getValidFrom());
		return salesPackagePricelistInstance;
	}

	/**
	 * No Double field exists, so there is nothing to format; stringToDouble is empty as well.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
