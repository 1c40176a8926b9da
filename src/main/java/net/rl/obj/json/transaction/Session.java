/*
 * Serializable bean of the login name, employee id and name, and drawer number; each field is null
 * until its setter is called.
 */
package net.rl.obj.json.transaction;

import java.io.Serializable;

/** Who is logged in: the user, the employee and the cash drawer of the login. */
public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginNm;

    /**
     * This field is boxed, so it can be null, and unboxing it to int while it is null throws a
     * NullPointerException.
     */
    private Integer employeeId;

    private String employeeNm;

    private Integer drawerNo;

    public String getLoginNm() {
        return this.loginNm;
    }

    public void setLoginNm(String loginNm) {
        this.loginNm = loginNm;
    }

    public Integer getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeNm() {
        return this.employeeNm;
    }

    public void setEmployeeNm(String employeeNm) {
        this.employeeNm = employeeNm;
    }

    public Integer getDrawerNo() {
        return this.drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }
}
