/*
 * Deletes one stored note, identified by salesInvId, and writes an audit entry for it. executeSQL
 * rejects a missing id or a blank reason. It then copies the tenant, POS, company, department and
 * business unit numbers into a DNoteWorker, which reads the note into a fresh VRDSalesInv and then
 * deletes it with the given reason. Finally it logs the deletion and returns the bean that went
 * through both steps. The cache step does nothing.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.tools.AuditLog;

public class TDeleteDNote extends Transaction {

    private static final long   serialVersionUID  = 1L;

    private Integer             salesInvId;
    private Integer             tenantNo;
    private String              posCd;
    private Integer             companyNo;
    private Integer             businessunitNo;
    private Integer             departmentNo;
    private String              deleteReason;
    /**
     * Used only as the first argument of AuditLog.writeAuditLog.
     */
    private Session             jsSession;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        if (this.salesInvId == null) {
            throw new TransactException(14, "no salesInvId");
        }

        // A reason made only of whitespace counts as missing, so "   " is rejected just like null.
        if (this.deleteReason == null || this.deleteReason.trim().isEmpty()) {
            throw new TransactException(14, "no deleteReason");
        }
        DNoteWorker w = new DNoteWorker();
        w.setTenantNo(this.tenantNo);
        w.setPosCd(this.posCd);
        w.setCompanyNo(this.companyNo);
        w.setDepartmentNo(this.departmentNo);
        w.setBusinessunitNo(this.businessunitNo);
        VRDSalesInv vrdSalesInv = new VRDSalesInv();
        // Reading must come first: deleteNote and the audit call both work on the bean that
        // readNote was given. The audit line takes tenant, POS code and id from its DSalesInv, not
        // from this transaction's own fields.
        w.readNote(connection, cache, vrdSalesInv, this.salesInvId);
        w.deleteNote(connection, cache, vrdSalesInv, this.deleteReason);

        // The table name and the string form of the note's id identify the deleted row. The two
        // zeros and the empty strings are passed as they stand.
        AuditLog.writeAuditLog(this.jsSession, cache, connection, vrdSalesInv.getDSalesInv().getTenantNo().intValue(), vrdSalesInv.getDSalesInv().getPosCd(), 0, 0, "d_sales_inv", ""
                + vrdSalesInv.getDSalesInv().getSalesInvId(), "delete", "");

        // Returns the same bean that passed through read and delete, so callers see whatever state
        // deleteNote left in it.
        return vrdSalesInv;
    }

    /**
     * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
     */
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        // nothing to do here
        return null;
    }

    public Session getJsSession() {
        return jsSession;
    }

    public void setJsSession(Session jsSession) {
        this.jsSession = jsSession;
    }

    public Integer getSalesInvId() {
        return salesInvId;
    }

    public void setSalesInvId(Integer salesInvId) {
        this.salesInvId = salesInvId;
    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getBusinessunitNo() {
        return businessunitNo;
    }

    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public void setDeleteReason(String deleteReason) {
        this.deleteReason = deleteReason;
    }

}
