/*
 * Processes a client request to delete, update or insert one drawer day closure row, identified by
 * tenant number, POS code, drawer number and closure day. doExecute first copies the tenant number
 * onto the request bean from responder properties, and the POS code as well outside planet mode.
 * For a closure with status 2 it then asks getDayCashValue for the day's closing cash. It reads
 * any existing row through the cache table mapped to DrawerDayClosure and, by action, deletes it,
 * updates it or inserts a new row, with getNextUpdateCnt supplying the update counter. While the
 * result stays okayable an XML backup is scheduled, and executeSql sends the result to the
 * responder.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.db.transactions.TReadDrawerPosPaymentStatistics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IBackupScheduler;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.pos.beans.GJSDrawerDayClosure;
import net.mibetix.pos.beans.PaymentStatisticReport;

public class StoreJSDrawerDayClosure extends AbstractJsonSqlTransaction {

    private GJSDrawerDayClosure jsDrawerDayClosure;
    /**
     * Request action: -1 deletes, 1 updates an existing row and 2 inserts a new one; any other
     * non-null value runs only the lookup and leaves stored unset.
     */
    private Integer action;
    private String sessionHash;

    private static final long serialVersionUID = 1L;

    public boolean requiresSession() {
        return true;
    }

    public String getSessionHash() {
        return this.sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    public GJSDrawerDayClosure getJsDrawerDayClosure() {
        return this.jsDrawerDayClosure;
    }

    public void setJsDrawerDayClosure(GJSDrawerDayClosure jsDrawerDayClosure) {
        this.jsDrawerDayClosure = jsDrawerDayClosure;
    }

    public Integer getAction() {
        return this.action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        JSStoreResult result = doExecute(session, response, c);
        response.respond(result);
    }

    /**
     * Returns the result instead of sending it, so executeSql is the path that responds. Company
     * and department numbers default to 1 and are used only for the cash check; they are not
     * written onto the stored bean.
     */
    public JSStoreResult doExecute(Session session, IResponder response, Connection c) throws Exception {
        final boolean isPlanet = response.getProperty("is-planet", false);
        jsDrawerDayClosure.setTenantNo(response.getIntProperty("tenant-no", 1));
        Integer companyNo = response.getIntProperty("company-no", 1);
        Integer departmentNo = response.getIntProperty("department-no", 1);
        // In planet mode the POS code sent with the request is kept; otherwise the responder's own
        // POS code replaces it.
        if (!isPlanet) {
            jsDrawerDayClosure.setPosCd(response.getProperty("pos-cd"));
        }

        JSStoreResult result = new JSStoreResult();
        PreparedStatement ps = null;
        ResultSet r = null;
        result.setOkayable(new Boolean(true));
        result.setAction(action);
        if ((jsDrawerDayClosure != null) && (action != null)) {
            jsDrawerDayClosure.stringToDouble();

            // Status 2 is accepted only when the day's cash end is not negative. If it is
            // negative, the result is marked not okayable and the status is lowered to 1, but
            // processing continues, so an update or insert still runs and stores status 1.
            if ((jsDrawerDayClosure.getStatus() != null) && (jsDrawerDayClosure.getStatus() == 2)) {
                double dayCashValue = getDayCashValue(response, jsDrawerDayClosure.getTenantNo(), jsDrawerDayClosure.getPosCd(), jsDrawerDayClosure.getDrawerNo(), companyNo, departmentNo, jsDrawerDayClosure.getClosureDay());

                if (dayCashValue < 0) {
                    result.setOkayable(new Boolean(false));
                    result.setMessageCd("-cashValueToLow");
                    jsDrawerDayClosure.setStatus(1);
                }
            }

            if (action == -1) {
                // delete
                try {
                    // Loads the current row by key so that the cache table's delete receives the
                    // stored object rather than the request bean.
                    CacheTable ct = response.getCache().getCacheTable(DrawerDayClosure.class.getName());
                    String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
                    String where = "";
                    where += "  where  tenant_no = ? ";
                    where += "  AND  pos_cd = ? ";
                    where += "  AND  drawer_no = ? ";
                    where += "  AND  closure_day = ? ";
                    ps = c.prepareStatement(sql + where);

                    DrawerDayClosure requestObj = jsDrawerDayClosure.toDrawerDayClosure();
                    int qp = 1;
                    // setPrimaryKey binds the key from parameter index 1 onward, and the
                    // placeholders above are ordered tenant_no, pos_cd, drawer_no, closure_day, so
                    // its binding order has to match this where clause.
                    ct.setPrimaryKey(ps, qp, requestObj);
                    r = ps.executeQuery();
                    DrawerDayClosure oldObj = null;
                    // Only the first matching row is read, mapping the columns from getColumnList
                    // back starting at column 1.
                    if (r.next()) {
                        oldObj = new DrawerDayClosure();
                        ct.getResult(oldObj, r, 1);
                    }
                    close(ps);
                    close(r);
                    if (oldObj != null) {
                        ct.delete(c, oldObj);
                    }
                    // Stored is reported true even when no row matched and nothing was deleted.
                    result.setStored(new Boolean(true));
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    throw ex;
                } finally {
                    close(r);
                    close(ps);
                }
            } else {
                // store
                try {
                    CacheTable ct = response.getCache().getCacheTable(DrawerDayClosure.class.getName());
                    String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
                    String where = "";
                    where += "  where  tenant_no = ? ";
                    where += "  AND  pos_cd = ? ";
                    where += "  AND  drawer_no = ? ";
                    where += "  AND  closure_day = ? ";
                    ps = c.prepareStatement(sql + where);

                    DrawerDayClosure requestObj = jsDrawerDayClosure.toDrawerDayClosure();
                    int qp = 1;
                    ct.setPrimaryKey(ps, qp, requestObj);
                    r = ps.executeQuery();
                    DrawerDayClosure oldObj = null;
                    if (r.next()) {
                        oldObj = new DrawerDayClosure();
                        ct.getResult(oldObj, r, 1);
                    }
                    close(ps);
                    close(r);

                    // The counter is one above the highest in the whole table, not just for this
                    // key: a maximum of 41 gives 42. On an empty table MAX yields SQL NULL, which
                    // getLong reads as 0, so the counter starts at 1.
                    requestObj.setUpdateCnt(getNextUpdateCnt(c, "SELECT MAX(update_cnt) FROM " + ct.getTableName()));

                    // Update needs an existing row and insert needs none; on a mismatch stored
                    // stays unset and the result is marked not okayable with a message code.
                    if (action == 1) {
                        if (oldObj != null) {
                            DrawerDayClosure newObj = (DrawerDayClosure)ct.update(c, requestObj, oldObj);
                            result.setStoredObject(newObj);
                            result.setStored(new Boolean(true));
                        } else {
                            // notice on status message that the objectToChange
                            // doesn't exists
                            result.setMessageCd("-doesNotExists");
                            result.setOkayable(new Boolean(false));
                        }
                    } else if (action == 2) {
                        if (oldObj == null) {
                            DrawerDayClosure newObj = (DrawerDayClosure)ct.insert(c, requestObj, true);
                            result.setStoredObject(newObj);
                            result.setStored(new Boolean(true));
                        } else {
                            // notice that object already exists
                            result.setMessageCd("-exists");
                            result.setOkayable(new Boolean(false));
                        }
                    }

                } catch (SQLException ex) {
                    ex.printStackTrace();
                    throw ex;
                } finally {
                    close(r);
                    close(ps);
                }
            }
        }
        // schedule xml backup if everything is okay
        if (result.getOkayable()) {
            result.setMessageCd("-DrawerDayClosureNotBackupScheduled");
            if (response instanceof IBackupScheduler) {
                IBackupScheduler backupScheduler = (IBackupScheduler)response;
                try {
                    backupScheduler.scheduleXMLBackup();
                    result.setMessageCd("+DrawerDayClosureBackupScheduled");
                } catch (TransactException ex) {
                    result.setMessageCd("-DrawerDayClosureNotBackupScheduled");
                }
            }
        }
        return result;
    }

    /**
     * Asks the payment statistics agent for the drawer's figures over one calendar day and returns
     * the cash end for that day; a null day means today.
     */
    private double getDayCashValue(IResponder response, Integer tenantNo, String posCd, Integer drawerNo, Integer companyNo, Integer departmentNo, Date paymentValueTs) throws TransactException {

        TReadDrawerPosPaymentStatistics trSessionData = new TReadDrawerPosPaymentStatistics();
        trSessionData.setPosCd(posCd);
        trSessionData.setDrawerNo(drawerNo);
        trSessionData.setCompanyNo(companyNo);
        trSessionData.setDepartmentNo(departmentNo);
        trSessionData.setTenantNo(tenantNo);

        Date fromTs = paymentValueTs;

        if (fromTs == null)
            fromTs = new Date();

        // The window runs from midnight to one second before the next midnight: a closure time of
        // 14:30 gives 00:00:00 to 23:59:59 of the same day.
        fromTs = DateUtils.stripTime(fromTs);
        Date toTs = DateUtils.addDays(fromTs, 1);
        // cut seccond
        toTs = DateUtils.addMillis(toTs, -1000);

        trSessionData.setFromDate(fromTs);
        trSessionData.setToDate(toTs);

        PaymentStatisticReport psr = (PaymentStatisticReport)response.executeAgent(trSessionData);

        return psr.getDayCashEnd(fromTs);

    }

    /**
     * Runs the given aggregate query and returns its first column plus one, or 1 when no row comes
     * back.
     */
    private Long getNextUpdateCnt(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            ps = connection.prepareStatement(sql);
            r = ps.executeQuery();
            Long nextId = new Long(1L);
            if (r.next()) {
                nextId = new Long(r.getLong(1) + 1);
            }
            return nextId;
        } finally {
            close(r);
            close(ps);
        }
    }

}
