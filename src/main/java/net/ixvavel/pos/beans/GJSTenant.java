/*
 * Serializable bean for a tenant with a number and a name. toJsTenant copies a Tenant into a new
 * instance, setTenantValues overwrites this one from a Tenant, and toTenant builds a new Tenant
 * from it.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Tenant;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSTenant implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String tenantNm;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getTenantNm() {
		return this.tenantNm;
	}

	public void setTenantNm(String tenantNm) {
		this.tenantNm = tenantNm;
	}

	/**
	 * The key is only the tenant number as text, so 7 gives "7" and an unset number gives "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	public static GJSTenant toJsTenant(Tenant tenant) {
		GJSTenant jsTenant = new GJSTenant();
		jsTenant.setTenantNo(tenant.getTenantNo());
		jsTenant.setTenantNm(tenant.getTenantNm());
		return jsTenant;
	}

	public void setTenantValues(Tenant tenant) {
		setTenantNo(tenant.getTenantNo());
		setTenantNm(tenant.getTenantNm());
	}

	public Tenant toTenant() {
		Tenant tenant = new Tenant();
		tenant.setTenantNo(getTenantNo());
		tenant.setTenantNm(getTenantNm());
		return tenant;
	}

	/**
	 * No field here is kept both as a number and as text, so this method and stringToDouble have
	 * empty bodies.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
