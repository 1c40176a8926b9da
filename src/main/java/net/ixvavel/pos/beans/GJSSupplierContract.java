/*
 * Carries a SupplierContract's tenant and company numbers as a serializable bean. getKey joins
 * them as "tenant;company", while toJsSupplierContract, setSupplierContractValues and
 * toSupplierContract copy both fields in or out.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SupplierContract;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSupplierContract implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;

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

	/**
	 * Tenant 4 and company 9 give "4;9"; a null company is appended as text and gives "4;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	public static GJSSupplierContract toJsSupplierContract(SupplierContract supplierContract) {
		GJSSupplierContract jsSupplierContract = new GJSSupplierContract();
		jsSupplierContract.setTenantNo(supplierContract.getTenantNo());
		jsSupplierContract.setCompanyNo(supplierContract.getCompanyNo());
		return jsSupplierContract;
	}

	public void setSupplierContractValues(SupplierContract supplierContract) {
		setTenantNo(supplierContract.getTenantNo());
		setCompanyNo(supplierContract.getCompanyNo());
	}

	public SupplierContract toSupplierContract() {
		SupplierContract supplierContract = new SupplierContract();
		supplierContract.setTenantNo(getTenantNo());
		supplierContract.setCompanyNo(getCompanyNo());
		return supplierContract;
	}

	/**
	 * Empty, like stringToDouble below, since the bean has no Double fields; stringToDouble still
	 * declares ParseException for callers to handle.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
