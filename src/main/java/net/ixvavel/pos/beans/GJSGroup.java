/*
 * Serializable copy of a Group that carries only the tenant number: toJsGroup and setGroupValues
 * read it from a Group, toGroup writes it into a new one, and getKey turns it into text.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Group;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/**
	 * Appending a null tenant number yields the text "null", so the key is never null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();

		return jsKey;
	}

	public static GJSGroup toJsGroup(Group group) {
		GJSGroup jsGroup = new GJSGroup();
		jsGroup.setTenantNo(group.getTenantNo());
		return jsGroup;
	}

	public void setGroupValues(Group group) {
		setTenantNo(group.getTenantNo());
	}

	public Group toGroup() {
		Group group = new Group();
		group.setTenantNo(getTenantNo());
		return group;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
