/*
 * Serializable copy of a GroupMember that holds only the tenant number, moved in and out through
 * static and instance copy methods, with getKey giving that number as text.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.GroupMember;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSGroupMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/**
	 * A tenant number of 7 gives "7"; a null tenant number gives "null", so the result is never
	 * null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	public static GJSGroupMember toJsGroupMember(GroupMember groupMember) {
		GJSGroupMember jsGroupMember = new GJSGroupMember();
		jsGroupMember.setTenantNo(groupMember.getTenantNo());
		return jsGroupMember;
	}

	/**
	 * Unlike toJsGroupMember, this overwrites the existing instance instead of creating a new one.
	 */
	public void setGroupMemberValues(GroupMember groupMember) {
		setTenantNo(groupMember.getTenantNo());
	}

	public GroupMember toGroupMember() {
		GroupMember groupMember = new GroupMember();
		groupMember.setTenantNo(getTenantNo());
		return groupMember;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
