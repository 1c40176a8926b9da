/*
 * Holds one permission granted to an employee group and copies it to and from the
 * EmployeeGroupPermission bean. A new instance comes from toJsEmployeeGroupPermission, an existing
 * one is refilled by setEmployeeGroupPermissionValues, and toEmployeeGroupPermission builds the
 * other type back. All three copy the same five fields. getKey identifies an entry by tenant,
 * company, group and permission code. The conversion pair doubleToString/stringToDouble exists
 * here too but does nothing, as no field is numeric text.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EmployeeGroupPermission;

import java.io.Serializable;
import java.text.ParseException;

public class GJSEmployeeGroupPermission implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Permission codes that can appear in permissionCd; each value is a short code string.
     */
    public static final String PERMISSION_CASH                           = "P_CASH";
    public static final String PERMISSION_START_SESSION                  = "P_S_SESSION";
    public static final String PERMISSION_FINISH_SESSION                 = "P_F_SESSION";
    public static final String PERMISSION_SESSION_PAYMENT_WITHDRAWAL     = "P_PW_SESSION";
    public static final String PERMISSION_CUSTOMER                       = "P_CUS";
    public static final String PERMISSION_MASTERDATA                     = "P_MASTERDATA";
    public static final String PERMISSION_MODIFY_POINTS                  = "P_MOD_CCC_POINTS";
    public static final String PERMISSION_CANCEL_SALESINV                = "P_CANCEL_SALESINV";
    public static final String PERMISSION_CREATE_CREDITNOTE              = "P_CREATE_CN";
    public static final String PERMISSION_POS_REPORT                     = "P_POS_REPORT";
    public static final String PERMISSION_DO_DAY_CLOSURE                 = "P_DO_DAY_CLOSURE";
    public static final String PERMISSION_OPEN_DAY_CLOSURE               = "P_OPEN_DAY_CLOSURE";
    public static final String PERMISSION_STATISTICS                     = "P_STATISTICS";
    public static final String PERMISSION_REVENUE_DASHBOARD              = "P_REV_DASHBOARD";
    public static final String PERMISSION_CENTRAL_CARDS                  = "P_CENTRAL_CARDS";

    private Integer tenantNo;
    private Integer companyNo;
    private String employeeGroupCd;
    /**
     * Part of the key; compare it against the PERMISSION_ constants above.
     */
    private String permissionCd;
    /**
     * Display name only; it is copied everywhere but is left out of getKey.
     */
    private String permissionNm;


    /**
     * @return the Value of attribute tenantNo
     */
    public Integer getTenantNo()
    {
        return this.tenantNo;
    }

    /**
     * Sets the Value of attribute tenantNo
     */
    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }

    /**
     * @return the Value of attribute companyNo
     */
    public Integer getCompanyNo()
    {
        return this.companyNo;
    }

    /**
     * Sets the Value of attribute companyNo
     */
    public void setCompanyNo(Integer companyNo)
    {
        this.companyNo = companyNo;
    }

    /**
     * @return the Value of attribute employeeGroupCd
     */
    public String getEmployeeGroupCd()
    {
        return this.employeeGroupCd;
    }

    /**
     * Sets the Value of attribute employeeGroupCd
     */
    public void setEmployeeGroupCd(String employeeGroupCd)
    {
        this.employeeGroupCd = employeeGroupCd;
    }

    /**
     * @return the Value of attribute permissionCd
     */
    public String getPermissionCd()
    {
        return this.permissionCd;
    }

    /**
     * Sets the Value of attribute permissionCd
     */
    public void setPermissionCd(String permissionCd)
    {
        this.permissionCd = permissionCd;
    }

    /**
     * @return the Value of attribute permissionNm
     */
    public String getPermissionNm()
    {
        return this.permissionNm;
    }

    /**
     * Sets the Value of attribute permissionNm
     */
    public void setPermissionNm(String permissionNm)
    {
        this.permissionNm = permissionNm;
    }


    /**
     * Joins tenantNo, companyNo, employeeGroupCd and permissionCd with ";". For example, 1, 2,
     * "ADM" and "P_CASH" give "1;2;ADM;P_CASH". Null parts become "null", and permissionNm does
     * not affect the key.
     */
    public String getKey()
    {
        String key = "";
        key = key + this.getTenantNo();
        key = key + ";" + this.getCompanyNo();
        key = key + ";" + this.getEmployeeGroupCd();
        key = key + ";" + this.getPermissionCd();

        return key;
    }


    /**
     * Static factory that copies all five fields of eg into a new bean.
     */
    public static GJSEmployeeGroupPermission toJsEmployeeGroupPermission(EmployeeGroupPermission eg)
    {
        GJSEmployeeGroupPermission jsEmployeeGroupPermission = new GJSEmployeeGroupPermission();

        jsEmployeeGroupPermission.setTenantNo(eg.getTenantNo());
        jsEmployeeGroupPermission.setCompanyNo(eg.getCompanyNo());
        jsEmployeeGroupPermission.setEmployeeGroupCd(eg.getEmployeeGroupCd());
        jsEmployeeGroupPermission.setPermissionCd(eg.getPermissionCd());
        jsEmployeeGroupPermission.setPermissionNm(eg.getPermissionNm());

        return jsEmployeeGroupPermission;
    }

    /**
     * Replaces all five fields of this instance with eg's values, nulls included.
     */
    public void setEmployeeGroupPermissionValues(EmployeeGroupPermission eg)
    {
        this.setTenantNo(eg.getTenantNo());
        this.setCompanyNo(eg.getCompanyNo());
        this.setEmployeeGroupCd(eg.getEmployeeGroupCd());
        this.setPermissionCd(eg.getPermissionCd());
        this.setPermissionNm(eg.getPermissionNm());
    }

    /**
     * Builds a new EmployeeGroupPermission from the five fields of this bean.
     */
    public EmployeeGroupPermission toEmployeeGroupPermission()
    {
        EmployeeGroupPermission eg = new EmployeeGroupPermission();

        eg.setTenantNo(this.getTenantNo());
        eg.setCompanyNo(this.getCompanyNo());
        eg.setEmployeeGroupCd(this.getEmployeeGroupCd());
        eg.setPermissionCd(this.getPermissionCd());
        eg.setPermissionNm(this.getPermissionNm());

        return eg;
    }


    /**
     * Empty on purpose: this bean has no Double field, so there is nothing to format. The method
     * keeps the same call pair as GJSEcashTransaction.
     */
    public void doubleToString()
    {
    }

    /**
     * Empty as well; it still declares ParseException, so callers must handle it even though this
     * body never throws.
     */
    public void stringToDouble() throws ParseException
    {
    }
}
