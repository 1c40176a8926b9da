/*
 * Adds or removes a set of permission codes for one employee group by handing the request to an
 * agent transaction and replying with a store result. executeSql reads the tenant number from the
 * responder, overriding any value set on the bean. It reads the company number only outside planet
 * mode, so in planet mode the company number from the request is passed on unchanged. Action -1
 * deletes the codes and 2 adds them, and the action is echoed in every response.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TAddEmployeeGroupPermissions;
import de.mibetix.pos.db.transactions.TDeleteEmployeeGroupPermissions;

import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;

public class StoreJSEmployeeGroupPermissions extends AbstractJsonSqlTransaction {

    private String employeeGroupCd;
    private Vector<String> employeeGroupPermissionCds;
    private Integer action;
    private boolean isPlanet;
    private Integer tenantNo;
    private Integer companyNo;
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

    public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        JSStoreResult jsResult = new JSStoreResult();
        jsResult.setStored(new Boolean(false));

        isPlanet = response.getProperty("is-planet", false);
        this.tenantNo = response.getIntProperty("tenant-no", 1);
        if (!this.isPlanet) {
            this.companyNo = response.getIntProperty("company-no", 1);
        }

        // A null action, a null code list or an unrecognised action each skips the agent call,
        // leaves stored false and sets its own message code.
        if (action != null) {
            if (employeeGroupPermissionCds == null) {
                jsResult.setMessageCd("noemployeeGroupPermissionCds");
            } else {
                try {
                    if (action == -1) {
                        TDeleteEmployeeGroupPermissions tDelete = new TDeleteEmployeeGroupPermissions();
                        tDelete.setTenantNo(this.tenantNo);
                        tDelete.setCompanyNo(this.companyNo);
                        tDelete.setEmployeeGroupCd(this.employeeGroupCd);
                        tDelete.setEmployeeGroupPermissionCds(this.employeeGroupPermissionCds);

                        response.executeAgent(tDelete);
                        jsResult.setStored(new Boolean(true));
                    } else if (action == 2) {
                        TAddEmployeeGroupPermissions tAdd = new TAddEmployeeGroupPermissions();
                        tAdd.setTenantNo(this.tenantNo);
                        tAdd.setCompanyNo(this.companyNo);
                        tAdd.setEmployeeGroupCd(this.employeeGroupCd);
                        tAdd.setEmployeeGroupPermissionCds(this.employeeGroupPermissionCds);

                        response.executeAgent(tAdd);
                        jsResult.setStored(new Boolean(true));
                    } else {
                        jsResult.setMessageCd("unknownAction");
                    }
                } catch (TransactException e) {
                    e.printStackTrace();
                    jsResult.setMessageCd("noChangesSaved");
                }
            }
        } else {
            jsResult.setMessageCd("noAction");
        }
        jsResult.setAction(action);
        response.respond(jsResult);
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    /**
     * Any value set here is replaced by the responder's tenant number when executeSql runs.
     */
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    /**
     * Takes effect only in planet mode; otherwise executeSql overwrites it from the responder.
     */
    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public String getEmployeeGroupCd() {
        return employeeGroupCd;
    }

    public void setEmployeeGroupCd(String employeeGroupCd) {
        this.employeeGroupCd = employeeGroupCd;
    }

    public Vector<String> getEmployeeGroupPermissionCds() {
        return employeeGroupPermissionCds;
    }

    public void setEmployeeGroupPermissionCds(Vector<String> employeeGroupPermissionCds) {
        this.employeeGroupPermissionCds = employeeGroupPermissionCds;
    }

}
