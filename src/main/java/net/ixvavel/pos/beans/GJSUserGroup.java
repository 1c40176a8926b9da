/*
 * Serializable bean whose only field is the tenant number. toJsUserGroup, setUserGroupValues and
 * toUserGroup copy it to and from UserGroup.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.UserGroup;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSUserGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/**
	 * With a single field, the key is that number as text, such as "3", or "null" when it is
	 * unset. Every bean of one tenant therefore has the same key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	public static GJSUserGroup toJsUserGroup(UserGroup userGroup) {
		GJSUserGroup jsUserGroup = new GJSUserGroup();
		jsUserGroup.setTenantNo(userGroup.getTenantNo());
		return jsUserGroup;
	}

	public void setUserGroupValues(UserGroup userGroup) {
		setTenantNo(userGroup.getTenantNo());
	}

	public UserGroup toUserGroup() {
		UserGroup userGroup = new UserGroup();
		userGroup.setTenantNo(getTenantNo());
		return userGroup;
	}

	/**
	 * There is nothing to convert, so both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
