/*
 * Reads the items that make up a package. readData optionally takes company and department from
 * the request into the shared PosContext. readItemsForPackage then selects every item linked to
 * the package code through child_items and converts each one to a JSItem. The item cache table
 * supplies both the query's column list and the mapping of rows back into Item beans, which keeps
 * the two in the same order.
 */
package net.ixvavel.pos.transactions.itempackages.impl;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.db.beans.PosContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.ixvavel.pos.transactions.itempackages.requestbeans.LoadItemsForPackageRequest;
import net.ixvavel.pos.transactions.itempackages.responsebeans.LoadItemsForPackageResponse;
import net.mibetix.pos.beans.JSItem;

public class LoadItemsForPackage {

    public LoadItemsForPackage() {
    }

    public LoadItemsForPackageResponse readData(Cache cache, Connection c, PosContext posContext, LoadItemsForPackageRequest requestData, boolean isPlanet)
            throws TransactException {
        LoadItemsForPackageResponse requestResponse;
        requestResponse = new LoadItemsForPackageResponse();
        // Unlike the employee report, planet mode here overrides only company and department, not
        // the business unit.
        if (isPlanet) {
            posContext.setCompanyNo(requestData.getCompanyNo());
            posContext.setDepartmentNo(requestData.getDepartmentNo());
        }
        requestResponse.setJsItemList(readItemsForPackage(cache, c, posContext, requestData.getPackageItemCd()));
        return requestResponse;
    }

    private Vector<JSItem> readItemsForPackage(Cache cache, Connection connection, PosContext posContext, String packageItemCd)
            throws TransactException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Vector<JSItem> jsItemList = new Vector<>();

        try {
            CacheTable ctItems = cache.getCacheTable(Item.class.getName());
            String sql = "";
            sql += " SELECT " + ctItems.getColumnList("i");
            sql += "  FROM items i ";
            sql += "  JOIN child_items ci ";
            // The join matches on tenant, company, department and item code, so only child entries
            // pointing at an item in the same unit are returned.
            sql += "   ON i.tenant_no = ci.tenant_no AND i.company_no = ci.company_no AND i.department_no = ci.department_no AND i.item_cd = ci.item_cd ";
            sql += " WHERE ci.tenant_no = ? AND ci.company_no = ? AND ci.department_no = ? AND ci.parent_item_cd = ?";

            ps = connection.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, posContext.getTenantNo());
            ps.setInt(qp++, posContext.getCompanyNo());
            ps.setInt(qp++, posContext.getDepartmentNo());
            ps.setString(qp++, packageItemCd);

            rs = ps.executeQuery();
            int rp = 1;
            JSItem jsItem = null;
            Item item = null;
            while (rs.next()) {
                // The read position restarts at column 1 for each row, matching the column list
                // built from the same cache table.
                rp = 1;
                item = new Item();
                ctItems.getResult(item, rs, rp);
                jsItem = JSItem.toJsItem(item);
                jsItemList.add(jsItem);
            }
            // A package without child entries yields an empty list, not null.
            return jsItemList;
        } catch (SQLException e) {
            // Every caught exception, SQL or reflection, becomes TransactException code 14, and
            // the finally block closes both statement and result set.
            throw new TransactException(14, "SQL error", e);
        } catch (SecurityException e) {
            throw new TransactException(14, " error", e);
        } catch (IllegalArgumentException e) {
            throw new TransactException(14, " error", e);
        } catch (NoSuchMethodException e) {
            throw new TransactException(14, " error", e);
        } catch (IllegalAccessException e) {
            throw new TransactException(14, " error", e);
        } catch (InvocationTargetException e) {
            throw new TransactException(14, " error", e);
        } finally {
            SqlUtils.close(ps);
            SqlUtils.close(rs);
        }
    }
}
