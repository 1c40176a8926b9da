/*
 * Serializable request bean for the report employee lookup, giving the date range, the unit
 * numbers and an optional profession.
 */
package net.ixvavel.pos.transactions.employees.requestbeans;

import java.io.Serializable;
import java.util.Date;

public class LoadReportEmployeesRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null date is replaced with the current time by LoadReportEmployees.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * The three unit numbers are copied into the context only when the loader runs in planet mode;
     * otherwise they are ignored.
     */
    private Integer companyNo;
    private Integer departmentNo;
    private Integer businessunitNo;
    /**
     * Null means no profession filter is applied.
     */
    private Integer professionNo;

    public Integer getCompanyNo() {
        return this.companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getBusinessunitNo() {
        return businessunitNo;
    }

    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    public Integer getProfessionNo() {
        return professionNo;
    }

    public void setProfessionNo(Integer professionNo) {
        this.professionNo = professionNo;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
