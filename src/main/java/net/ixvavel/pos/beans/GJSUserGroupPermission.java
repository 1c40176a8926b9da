/*
 * Carries one permission granted to a user group within a tenant, with that permission's code and
 * name, and copies it to and from the UserGroupPermission bean. toJsUserGroupPermission fills a
 * new bean, setUserGroupPermissionValues refills an existing one, and toUserGroupPermission builds
 * the other bean; all three copy the same four fields. getKey gives tenant, group and permission
 * code as one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.UserGroupPermission;

import java.io.Serializable;
import java.text.ParseException;

public class GJSUserGroupPermission implements Serializable {
    
    private static final long serialVersionUID = 1L;

	/**
	 * Fixed permission code strings, each distinct and each starting with "P_".
	 */
	public static final String PERMISSION_BUSINESSUNIT = "P_BUSINESSUNIT";
	public static final String PERMISSION_EMPLOYEELIST = "P_EMPLOYEELIST";
	public static final String PERMISSION_EMPLOYEEGROUP = "P_EMPLOYEEGROUP";
	public static final String PERMISSION_ITEM = "P_ITEM";
	public static final String PERMISSION_SALES_PREISLIST = "P_SALESPRICELIST";
	public static final String PERMISSION_REPORT = "P_REPORT";
	public static final String PERMISSION_USERGROUP = "P_USERGROUP";
	public static final String PERMISSION_USER = "P_USER";
	public static final String PERMISSION_EXPORT = "P_EXPORT";
    
    private Integer tenantNo;
    private String userGroupCd;
    private String permissionCd;
    private String permissionNm;
    
    public GJSUserGroupPermission() {
        super();
    }

    public Integer getTenantNo() {
        return this.tenantNo;
    }
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }
    public String getUserGroupCd() {
        return this.userGroupCd;
    }
    public void setUserGroupCd(String userGroupCd) {
        this.userGroupCd = userGroupCd;
    }
    public String getPermissionCd() {
        return this.permissionCd;
    }
    public void setPermissionCd(String permissionCd) {
        this.permissionCd = permissionCd;
    }
    public String getPermissionNm() {
        return this.permissionNm;
    }
    public void setPermissionNm(String permissionNm) {
        this.permissionNm = permissionNm;
    }
    /**
     * Joins tenant, group code and permission code with semicolons, so 1, "ADMIN" and "P_USER"
     * give "1;ADMIN;P_USER"; permissionNm is left out, so two entries differing only in name share
     * a key, and a null field appears as "null".
     */
    public String getKey() {
        String key = "";
        key += this.getTenantNo();
        key += ";"+this.getUserGroupCd();
        key += ";"+this.getPermissionCd();
        return key;
    }
	/**
	 * Copies all four fields into a new bean; a null argument throws NullPointerException.
	 */
	public static GJSUserGroupPermission toJsUserGroupPermission(UserGroupPermission userGroupPermission) {
		GJSUserGroupPermission jsUserGroupPermission = new GJSUserGroupPermission();
		jsUserGroupPermission.setTenantNo(userGroupPermission.getTenantNo());
		jsUserGroupPermission.setUserGroupCd(userGroupPermission.getUserGroupCd());
		jsUserGroupPermission.setPermissionCd(userGroupPermission.getPermissionCd());
		jsUserGroupPermission.setPermissionNm(userGroupPermission.getPermissionNm());
		return jsUserGroupPermission;
	}

	public void setUserGroupPermissionValues(UserGroupPermission userGroupPermission){
		this.setTenantNo(userGroupPermission.getTenantNo());
		this.setUserGroupCd(userGroupPermission.getUserGroupCd());
		this.setPermissionCd(userGroupPermission.getPermissionCd());
		this.setPermissionNm(userGroupPermission.getPermissionNm());
	}

	public UserGroupPermission toUserGroupPermission() {
		UserGroupPermission userGroupPermission = new UserGroupPermission();
		userGroupPermission.setTenantNo(this.getTenantNo());
		userGroupPermission.setUserGroupCd(this.getUserGroupCd());
		userGroupPermission.setPermissionCd(this.getPermissionCd());
		userGroupPermission.setPermissionNm(this.getPermissionNm());
		return userGroupPermission;
	}
    
    /**
     * The body is empty, so calling it leaves the bean unchanged; this bean has no numeric field.
     */
    public void doubleToString() {
        
    }

    /**
     * Also empty; it declares ParseException but never throws it.
     */
    public void stringToDouble() throws ParseException {
        
    }

}
