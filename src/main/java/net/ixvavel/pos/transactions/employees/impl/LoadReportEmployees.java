/*
 * Loads the employees for a report as lookup entries. readData optionally copies company,
 * department and business unit from the request into the shared PosContext. readEmployees then
 * selects employees whose contracts match that unit, an optional profession and a date range, and
 * createLookupData wraps each row. The context is changed in place, so the caller sees the new
 * values afterwards.
 */
package net.ixvavel.pos.transactions.employees.impl;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.transactions.employees.requestbeans.LoadReportEmployeesRequest;
import net.ixvavel.pos.transactions.employees.responsebeans.LoadReportEmployeesResponse;
import net.mibetix.pos.beans.JSEmployee;

public class LoadReportEmployees {

    public LoadReportEmployees() {
    }

    public LoadReportEmployeesResponse readData(Cache cache, Connection c, PosContext posContext, LoadReportEmployeesRequest requestData, boolean isPlanet)
            throws TransactException {
        LoadReportEmployeesResponse requestResponse;
        requestResponse = new LoadReportEmployeesResponse();
        // Only in planet mode are the request's unit numbers used; otherwise the values already in
        // posContext decide the query.
        if (isPlanet) {
            posContext.setCompanyNo(requestData.getCompanyNo());
            posContext.setDepartmentNo(requestData.getDepartmentNo());
            posContext.setBusinessunitNo(requestData.getBusinessunitNo());
        }
        requestResponse.setResultList(readEmployees(cache, c, posContext, requestData.getFromDate(), requestData.getToDate(), posContext.getCompanyNo(), posContext.getDepartmentNo(), posContext.getBusinessunitNo(),
                requestData.getProfessionNo()));
        return requestResponse;
    }

    private Vector<LookupData> readEmployees(Cache cache, Connection connection, PosContext posContext, Date fromDt, Date toDt, Integer companyNo, Integer departmentNo, Integer businessunitNo, Integer professionNo)
            throws TransactException {
        Vector<LookupData> resultList = new Vector<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "";
            sql += "SELECT\te.employee_no ";
            sql += " \t   ,e.employee_nm ";
            sql += "FROM ";
            sql += "\t\temployees e ";
            sql += "join\temployee_contracts ec ";
            sql += "\tON\te.tenant_no = ec.tenant_no ";
            sql += "\tAND\te.company_no = ec.company_no ";
            sql += "\tAND\te.employee_no = ec.employee_no ";
            sql += "WHERE\te.tenant_no = ? ";
            sql += "\tAND e.company_no = ? ";
            sql += "\tAND ec.department_no = ? ";
            sql += "\tAND ec.businessunit_no = ? ";
            // The profession filter is added only when a profession is given. The bind under the
            // matching null check below must then add exactly one parameter, or every later
            // placeholder shifts.
            if (professionNo != null) {
                sql += "\tAND ec.profession_no = ? ";
            }
            // The two date tests form an overlap check: a contract counts if it starts on or
            // before toDt and ends on or after fromDt, comparing dates only, with a missing end
            // replaced by toDt. Example: a contract from day 5 to 10 and a range from day 8 to 12
            // give 5 <= 12 and 10 >= 8, so the contract is included.
            sql += "\tAND cast(ec.valid_from as DATE) <= cast(? as DATE) ";

            sql += "\tAND cast (coalesce(ec.valid_to,?) as DATE) >=  cast(? as DATE) ";

            sql += "\tAND coalesce(e.unselectable,0) = 0 "; // Unselectable ignorieren
            // Grouping collapses an employee with several matching contracts into one row.
            sql += "GROUP BY ";
            sql += "\t\te.employee_no  ";
            sql += "\t\t,e.employee_nm  ";
            ps = connection.prepareStatement(sql);
            int qp = 1;
            // A missing bound defaults to the current time, so with both dates null only contracts
            // active today match.
            if (fromDt == null) {
                fromDt = new Date();
            }
            if (toDt == null) {
                toDt = new Date();
            }
            // companyNo, departmentNo and businessunitNo are unboxed by setInt, so they must be
            // non-null here.
            ps.setInt(qp++, posContext.getTenantNo());
            ps.setInt(qp++, companyNo);
            ps.setInt(qp++, departmentNo);
            ps.setInt(qp++, businessunitNo);
            if (professionNo != null) {
                ps.setObject(qp++, professionNo);
            }
            // Bound in placeholder order: toDt for the start test, toDt again as the fallback end,
            // then fromDt for the end test.
            ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));
            ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));
            ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
            rs = ps.executeQuery();
            int rp = 1;
            JSEmployee jsEmployee = null;
            while (rs.next()) {
                rp = 1;
                jsEmployee = new JSEmployee();
                jsEmployee.setEmployeeNo(rs.getInt(rp++));
                jsEmployee.setEmployeeNm(rs.getString(rp++));
                resultList.add(createLookupData(jsEmployee));
            }
            return resultList;
        } catch (SQLException e) {
            // Failures are wrapped in TransactException with code 14; the finally block still
            // closes the statement and result set.
            throw new TransactException(14, "SQL error", e);
        } catch (SecurityException e) {
            throw new TransactException(14, " error", e);
        } catch (IllegalArgumentException e) {
            throw new TransactException(14, " error", e);
        } finally {
            SqlUtils.close(ps);
            SqlUtils.close(rs);
        }
    }

    private LookupData createLookupData(JSEmployee jsEmployee) {
        LookupData lookupData = new LookupData();
        // The id is the employee number as text, for example 42 becomes "42", and the full
        // employee bean travels along as data.
        lookupData.setId(jsEmployee.getEmployeeNo()+"");
        lookupData.setDisplayValue(jsEmployee.getEmployeeNm());
        lookupData.setData(jsEmployee);
        return lookupData;
    }
}
