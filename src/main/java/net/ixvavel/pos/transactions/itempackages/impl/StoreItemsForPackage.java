/*
 * Replaces the child items of a package, despite the readData name. It first deletes every
 * child_items row of the package in the current unit, then inserts one row per given item, so the
 * stored set ends up equal to the request list. Company and department come from the request in
 * planet mode and from the context otherwise.
 */
package net.ixvavel.pos.transactions.itempackages.impl;

import de.mibetix.pos.beans.ChildItem;
import de.mibetix.pos.beans.SalesPackageItemPrice;
import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.ixvavel.pos.transactions.itempackages.requestbeans.StoreItemsForPackageRequest;
import net.ixvavel.pos.transactions.itempackages.responsebeans.StoreItemsForPackageResponse;
import net.mibetix.pos.beans.JSItem;

public class StoreItemsForPackage {

    public StoreItemsForPackage() {
    }

    public StoreItemsForPackageResponse readData(Cache cache, Connection c, PosContext posContext, StoreItemsForPackageRequest requestData, boolean isPlanet)
            throws TransactException {
        StoreItemsForPackageResponse requestResponse;
        requestResponse = new StoreItemsForPackageResponse();
        if (isPlanet) {
            posContext.setCompanyNo(requestData.getCompanyNo());
            posContext.setDepartmentNo(requestData.getDepartmentNo());
        }
        storeItemsForPackage(cache, c, posContext, requestData.getPackageItemCd(), requestData.getJsItemList());
        // The error flag is false whenever the store finished without throwing.
        requestResponse.setError(new Boolean(false));
        return requestResponse;
    }

    private void storeItemsForPackage(Cache cache, Connection connection, PosContext posContext, String packageItemCd, Vector<JSItem> itemsForPackage)
            throws TransactException {
        PreparedStatement ps = null;
        try {
            CacheTable ctChildItems = cache.getCacheTable(ChildItem.class.getName());
            cache.getCacheTable(SalesPackageItemPrice.class.getName());
            String sql = "";
            // The table name comes from the child item cache table, the same one used for the
            // inserts below.
            sql += " DELETE FROM " + ctChildItems.getTableName();
            sql += " WHERE tenant_no = ? AND company_no = ? AND department_no = ? AND parent_item_cd = ?";
            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, posContext.getTenantNo());
            ps.setInt(qp++, posContext.getCompanyNo());
            ps.setInt(qp++, posContext.getDepartmentNo());
            ps.setString(qp++, packageItemCd);
            // The delete must run before the inserts; without it, old children would remain next
            // to the new ones.
            ps.execute();
            // An empty list leaves the package with no children; only the item code is taken from
            // each JSItem.
            for (JSItem jsItem : itemsForPackage) {
                ChildItem childItem = new ChildItem();
                childItem.setTenantNo(posContext.getTenantNo());
                childItem.setCompanyNo(posContext.getCompanyNo());
                childItem.setDepartmentNo(posContext.getDepartmentNo());
                childItem.setParentItemCd(packageItemCd);
                childItem.setItemCd(jsItem.getItemCd());
                ctChildItems.insert(connection, childItem,false);
            }
        } catch (SQLException e) {
            // Only SQLException is wrapped, with code 14; the statement is closed in every case.
            throw new TransactException(14, "SQL error", e);
        } finally {
            SqlUtils.close(ps);
        }
    }
}
