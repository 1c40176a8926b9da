/*
 * Saves one item through the TStoreItem agent transaction and replies with the agent's result
 * converted for the client. The tenant number, and outside planet mode also the company and
 * department numbers, come from responder properties with a default of 0 and override the values
 * in the request item.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.db.transactions.TStoreItem;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSItem;
import net.mibetix.pos.beans.JSStoreJSItemResult;
import net.mibetix.pos.beans.StoreItemResult;

public class StoreJSItem extends AbstractJsonSqlTransaction {

    private JSItem jsItem;
    private Boolean editItem;
    private boolean isPlanet;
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

        isPlanet = response.getProperty("is-planet", new Boolean(false));

        JSStoreJSItemResult jsResult = new JSStoreJSItemResult();
        jsResult.setStored(new Boolean(false));


        // A missing item or a null or blank item code skips the store, and the reply is a result
        // with stored false.
        if (jsItem != null && jsItem.getItemCd() != null && !jsItem.getItemCd().trim().isEmpty()) {
            Item item = jsItem.toItem();
            if (!isPlanet){
                item.setCompanyNo(response.getIntProperty("company-no", 0));
                item.setDepartmentNo(response.getIntProperty("department-no", 0));	
            }
            item.setTenantNo(response.getIntProperty("tenant-no", 0));            
            TStoreItem t = new TStoreItem();
            // The edit flag is passed through unchanged, including when it is null.
            t.setEditItem(editItem);
            t.setItem(item);
            StoreItemResult result = (StoreItemResult)response.executeAgent(t);
            jsResult = JSStoreJSItemResult.toJSStoreJSItemResult(result);
        }
        response.respond(jsResult);


    }

    public JSItem getJsItem() {
        return this.jsItem;
    }

    public void setJsItem(JSItem jsItem) {
        this.jsItem = jsItem;
    }

    public Boolean getEditItem() {
        return this.editItem;
    }

    public void setEditItem(Boolean editItem) {
        this.editItem = editItem;
    }


}
