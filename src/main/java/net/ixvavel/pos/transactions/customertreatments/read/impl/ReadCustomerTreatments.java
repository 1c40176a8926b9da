/*
 * Reads one contact's treatments for the tenant and POS of the given context and returns them as a
 * tree of treatments, their groups and each group's fields. readData unpacks the request and calls
 * readTreatments. That method first loads a map from employee number to display name via
 * loadEmployees. It then runs a single joined query and folds the flat rows into the tree by
 * comparing each row's keys with the treatment and group built from the previous row. Optional
 * filters both extend the SQL and add parameters, so the SQL text and the binding order must
 * change together.
 */
package net.ixvavel.pos.transactions.customertreatments.read.impl;

import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.db.beans.PosContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;

public class ReadCustomerTreatments {

    /**
     * Only the treatment list of the new response is filled, and the error flag and message code
     * keep their defaults. The request must be non-null because its getters are called directly.
     */
    public ReadCustomerTreatmentsResponse readData(Cache cache, Connection c, PosContext posContext,
            ReadCustomerTreatmentsRequest requestData)
            throws TransactException {
        ReadCustomerTreatmentsResponse requestResponse = new ReadCustomerTreatmentsResponse();
        requestResponse.setJsCustomerTreatments(readTreatments(cache, c, posContext,
                requestData.getContactNo(),
                requestData.getTreatmentGroupId(),
                requestData.getTreatmentTs(),
                requestData.getCustomerTreatmentId()));
        return requestResponse;
    }

    /**
     * Null filter arguments are left out of the query entirely. contactNo is required, since
     * binding it with setInt unboxes the value.
     */
    private Vector<JsCustomerTreatment> readTreatments(Cache cache, Connection connection, PosContext posContext, Integer contactNo,
            Integer requestedTreatmentGroupId,
            Date treatmentTs,
            Integer customerTreatmentId) throws TransactException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Vector<JsCustomerTreatment> jsCustomerTreatments = new Vector<JsCustomerTreatment>();

        try {

            // The map is rebuilt on every call and is scoped by tenant and company, whereas the
            // treatments are scoped by tenant and POS code.
            HashMap<Integer, String> employees = loadEmployees(cache, connection, posContext.getTenantNo(), posContext.getCompanyNo());

            String sql = "";
            sql += " SELECT ct.treatment_id, ctg.treatment_group_id,ctg.customer_treatment_group_id, ct.contact_no, ct.treatment_ts ";
            sql += ", ctg.employee_no,ctg.operating_employee_no, ctg.comment , tg.treatment_group_nm ";
            sql += ", ctgf.treatment_group_field_id,ctgf.treatment_group_field_value ,tgf.treatment_group_field_nm ";
            sql += " FROM customer_treatments ct ";
            sql += " JOIN customer_treatment_groups_v2 ctg ";
            sql += " ON  ct.tenant_no = ctg.tenant_no AND ct.pos_cd = ctg.pos_cd AND ct.treatment_id = ctg.treatment_id ";
            sql += " JOIN treatment_groups tg ";
            sql += " ON  tg.tenant_no = ctg.tenant_no AND tg.pos_cd = ctg.pos_cd AND tg.treatment_group_id = ctg.treatment_group_id ";
            sql += " JOIN customer_treatment_group_fields_v2 ctgf ";
            sql += " ON  ctgf.tenant_no = ctg.tenant_no AND ctgf.pos_cd = ctg.pos_cd AND ctgf.treatment_id = ctg.treatment_id AND ctgf.customer_treatment_group_id = ctg.customer_treatment_group_id AND ctgf.treatment_group_id = ctg.treatment_group_id ";
            sql += " JOIN treatment_group_fields tgf ";
            sql += " ON  tgf.tenant_no = ctgf.tenant_no AND tgf.pos_cd = ctgf.pos_cd AND tgf.treatment_group_id = ctgf.treatment_group_id AND tgf.treatment_group_field_id = ctgf.treatment_group_field_id ";

            // This subselect limits the result to treatments that have at least one group of the
            // requested kind, yet all of their groups are still returned. DISTINCT keeps it to one
            // row per treatment, so the outer rows are not multiplied.
            if (requestedTreatmentGroupId != null) {
                sql += " JOIN (SELECT DISTINCT tenant_no, pos_cd, treatment_id FROM customer_treatment_groups_v2 WHERE treatment_group_id = ?) ctg2 ";
                sql += " ON  ct.tenant_no = ctg2.tenant_no AND ct.pos_cd = ctg2.pos_cd AND ct.treatment_id = ctg2.treatment_id ";
            }
            sql += " WHERE ct.tenant_no = ? AND ct.pos_cd = ? AND ct.contact_no = ? ";

            // Both sides are cast to DATE, so any time on the given day matches; for example, a
            // request carrying 08:00 still finds a treatment recorded at 17:30 on the same day.
            if (treatmentTs != null) {
                sql += " AND cast(ct.treatment_ts as DATE) = cast (? AS DATE) ";
            }
            if (customerTreatmentId != null) {
                sql += " AND ct.treatment_id = ? ";
            }

            // Newest treatments come first. Within one timestamp, rows are ordered by group,
            // customer group and field, so the loop below sees each group's fields together.
            sql += " ORDER BY ct.treatment_ts desc, ctg.treatment_group_id asc,ctg.customer_treatment_group_id asc, ctgf.treatment_group_field_id asc ";

            ps = connection.prepareStatement(sql);

            // Parameters are bound in the order their placeholders appear. The group-filter
            // placeholder sits in the JOIN before the WHERE clause, so it takes index 1 when
            // present. With a group filter and a treatment id but no date, the indexes are group
            // 1, tenant 2, POS 3, contact 4 and treatment 5.
            int qp = 1;
            if (requestedTreatmentGroupId != null) {
                ps.setInt(qp++, requestedTreatmentGroupId);
            }
            ps.setInt(qp++, posContext.getTenantNo());
            ps.setString(qp++, posContext.getPosCd());
            ps.setInt(qp++, contactNo);

            if (treatmentTs != null) {
                ps.setTimestamp(qp++, new Timestamp(treatmentTs.getTime()));
            }

            if (customerTreatmentId != null) {
                ps.setInt(qp++, customerTreatmentId);
            }

            rs = ps.executeQuery();

            // rp walks the twelve select columns. Every branch must step past exactly the columns
            // it does not read, so the field columns are read at 10, 11 and 12.
            int rp = 1;

            JsCustomerTreatment jsCustomerTreatment = null;
            JsCustomerTreatmentGroup jsCustomerTreatmentGroup = null;
            JsCustomerTreatmentGroupField jsCustomerTreatmentGroupField = null;

            while (rs.next()) {
                rp = 1;

                Integer treatmentId = new Integer(rs.getInt(rp++));
                Integer treatmentGroupId = new Integer(rs.getInt(rp++));
                Integer customerTreatmentGroupId = new Integer(rs.getInt(rp++));

                // A treatment starts whenever the id differs from the last row's. This compares
                // only with the previous row, so it depends on one treatment's rows arriving
                // consecutively.
                if (jsCustomerTreatment == null || !jsCustomerTreatment.getTreatmentId().equals(treatmentId)) {
                    // new treatment
                    jsCustomerTreatment = new JsCustomerTreatment();
                    // skip contact_no
                    rp++;
                    jsCustomerTreatment.setTreatmentId(treatmentId);
                    jsCustomerTreatment.setTreatmentTs(new Date(rs.getTimestamp(rp++).getTime()));
                    jsCustomerTreatments.add(jsCustomerTreatment);
                } else {
                    // Skips contact_no and treatment_ts, columns 4 and 5, leaving rp at 6 as in
                    // the other branch.
                    rp++;
                    rp++;
                }

                // A group is new when the treatment id, group id or customer group id changes, so
                // equal group ids under a different treatment never merge. The first row always
                // starts both a treatment and a group.
                if (jsCustomerTreatmentGroup == null
                        || !jsCustomerTreatmentGroup.getTreatmentId().equals(treatmentId)
                        || !jsCustomerTreatmentGroup.getTreatmentGroupId().equals(treatmentGroupId)
                        || !jsCustomerTreatmentGroup.getCustomerTreatmentGroupId().equals(customerTreatmentGroupId)) {
                    jsCustomerTreatmentGroup = new JsCustomerTreatmentGroup();
                    jsCustomerTreatmentGroup.setTreatmentId(treatmentId);

                    jsCustomerTreatmentGroup.setTreatmentGroupId(treatmentGroupId);
                    jsCustomerTreatmentGroup.setTreatmentGroupId(treatmentGroupId);
                    jsCustomerTreatmentGroup.setCustomerTreatmentGroupId(customerTreatmentGroupId);

                    // getInt yields 0 for SQL NULL, so an unset employee is looked up under 0. A
                    // number absent from the map gets a null name.
                    jsCustomerTreatmentGroup.setEmployeeNo(new Integer(rs.getInt(rp++)));
                    if (jsCustomerTreatmentGroup.getEmployeeNo() != null) {
                        jsCustomerTreatmentGroup.setEmployeeNm(employees.get(jsCustomerTreatmentGroup.getEmployeeNo()));
                    }
                    jsCustomerTreatmentGroup.setOperatingEmployeeNo(new Integer(rs.getInt(rp++)));
                    if (jsCustomerTreatmentGroup.getOperatingEmployeeNo() != null) {
                        jsCustomerTreatmentGroup
                                .setOperatingEmployeeNm(employees.get(jsCustomerTreatmentGroup.getOperatingEmployeeNo()));
                    }
                    jsCustomerTreatmentGroup.setComment(rs.getString(rp++));
                    jsCustomerTreatmentGroup.setTreatmentGroupNm(rs.getString(rp++));
                    jsCustomerTreatment.addJsCustomerTreatmentGroup(jsCustomerTreatmentGroup);
                } else {
                    // Skips employee_no, operating_employee_no, comment and treatment_group_nm,
                    // columns 6 to 9, which the current group already holds.
                    rp++;
                    rp++;
                    rp++;
                    rp++;
                }
                // Every row contributes exactly one field, attached to the current group. The
                // group is never null here because the first row always creates one.
                jsCustomerTreatmentGroupField = new JsCustomerTreatmentGroupField();
                jsCustomerTreatmentGroupField.setTreatmentId(treatmentId);
                jsCustomerTreatmentGroupField.setTreatmentGroupId(treatmentGroupId);
                jsCustomerTreatmentGroupField.setCustomerTreatmentGroupId(customerTreatmentGroupId);
                jsCustomerTreatmentGroupField.setTreatmentGroupFieldId(new Integer(rs.getInt(rp++)));
                jsCustomerTreatmentGroupField.setTreatmentGroupFieldValue(rs.getString(rp++));
                jsCustomerTreatmentGroupField.setTreatmentGroupFieldNm(rs.getString(rp++));
                jsCustomerTreatmentGroup.addJsCustomerTreatmentGroupField(jsCustomerTreatmentGroupField);
            }

        } catch (java.sql.SQLException e) {
            // Any SQL failure becomes a TransactException with code 14. The finally block closes
            // the statement and result set on both the normal and the failing path.
            throw new TransactException(14, "SQL error", e);

        } finally {
            SqlUtils.close(ps);
            SqlUtils.close(rs);
        }

        return jsCustomerTreatments;

    }

    /**
     * Builds a map from employee number to display name, preferring a non-empty nickname over the
     * full name. The table name, column list and row-to-bean mapping come from the cache table
     * registered for Employee, with columns read from index 1. A repeated employee number keeps
     * the last row's name.
     */
    public HashMap<Integer, String> loadEmployees(Cache cache, Connection c, Integer tenantNo, Integer companyNo)
            throws TransactException {
        HashMap<Integer, String> employees = new HashMap<Integer, String>();
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            CacheTable ct = cache.getCacheTable(Employee.class.getName());
            String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
            String where = " WHERE tenant_no = ? AND company_no = ? ";
            ps = c.prepareStatement(sql + where);
            int qp = 1;
            ps.setInt(qp++, tenantNo);
            ps.setInt(qp++, companyNo);
            r = ps.executeQuery();
            while (r.next()) {
                Employee emp = new Employee();
                ct.getResult(emp, r, 1);
                if (emp.getEmployeeNickNm() != null && emp.getEmployeeNickNm().length() > 0) {
                    employees.put(emp.getEmployeeNo(), emp.getEmployeeNickNm());
                } else {
                    employees.put(emp.getEmployeeNo(), emp.getEmployeeNm());
                }
            }
            SqlUtils.close(ps);
            SqlUtils.close(r);
            return employees;

        } catch (java.sql.SQLException ex) {
            // Every SQL or reflection-related failure, including those raised while filling the
            // bean, is rethrown as TransactException, so callers handle a single exception type.
            throw new TransactException(ex);
        } catch (SecurityException e) {
            throw new TransactException(e);
        } catch (IllegalArgumentException e) {
            throw new TransactException(e);
        } catch (NoSuchMethodException e) {
            throw new TransactException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new TransactException(e);

        } finally {
            SqlUtils.close(ps);
            SqlUtils.close(r);
        }
    }

}
