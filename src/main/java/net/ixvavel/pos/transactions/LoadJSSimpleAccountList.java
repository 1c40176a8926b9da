/*
 * Reads all matching accounts in account code order and then cuts one page out of them. The where
 * clause is built from the cache table's column metadata: each column whose bean field name is
 * among the filter columns becomes an equality placeholder, and the list type adds a fixed
 * condition. The filter map is filled lazily by setParameter, so tenant, company and department
 * must be set before the first execution.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.pos.beans.GJSSimpleAccount;
import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The simple accounts of a department as a SearchResult of GJSSimpleAccount, for a list type: 2 (purchases) gives the
// expense accounts and the goods asset accounts, any other type the accounts of that type, none all accounts.
public class LoadJSSimpleAccountList extends Transaction {

   private static final long serialVersionUID = 1L;

   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Boolean ignorePaging;
   private Integer simpleAcctListType;
   private HashMap<String, Object> filterColumns;

   // Fills the filter columns (bean field name to value) from tenant, company and department.
   public void setParameter() {
      // Tenant is always a filter; company and department only when set, so leaving one out lists
      // accounts of all of them.
      this.filterColumns = new HashMap<String, Object>();
      this.filterColumns.put("tenantNo", this.tenantNo);
      if (this.companyNo != null) {
         this.filterColumns.put("companyNo", this.companyNo);
      }
      if (this.departmentNo != null) {
         this.filterColumns.put("departmentNo", this.departmentNo);
      }
   }

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // The map is built only on the first run; later setter changes take effect only through an
      // explicit setParameter call.
      if (this.filterColumns == null) {
         this.setParameter();
      }
      CacheTable ct = cache.getCacheTable(SimpleAccount.class.getName());
      List<CacheTableColumn> filters = new ArrayList<CacheTableColumn>();
      String where = "";
      // Only fields the cache table knows become conditions, and the filters list keeps them in
      // the order their placeholders are appended.
      for (CacheTableColumn ctc : ct.getCacheTableColumns().values()) {
         if (this.filterColumns.containsKey(ctc.getFieldName())) {
            where += (where.isEmpty() ? " WHERE " : " AND ") + ctc.getColumnName() + " = ?";
            filters.add(ctc);
         }
      }
      if (this.simpleAcctListType != null) {
         where += where.isEmpty() ? " WHERE " : " AND ";
         // For the purchase type, an account with no type counts as an expense account, and type 3
         // accounts count only when goods_assets is 1.
         if (this.simpleAcctListType.intValue() == GJSSimpleAccount.EXPENSES_ACCT) {
            where += "(COALESCE(simple_acct_type, 2) = 2 OR (simple_acct_type = 3 AND COALESCE(goods_assets, 0) = 1))";
         }
         else {
            where += "simple_acct_type = " + this.simpleAcctListType.intValue();
         }
      }
      // The database sorts the rows, so the page sliced out below is also in account code order.
      String sql = "SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName() + where + " ORDER BY simple_acct_cd";

      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         int qp = 1;
         // Placeholder numbers start at 1 and follow the filters list, which matches the order in
         // which the conditions were appended.
         for (CacheTableColumn ctc : filters) {
            ctc.setStatement(ps, qp++, this.filterColumns.get(ctc.getFieldName()));
         }
         r = ps.executeQuery();
         List<SimpleAccount> accounts = new ArrayList<SimpleAccount>();
         while (r.next()) {
            SimpleAccount sa = new SimpleAccount();
            // Fills the bean from the result columns starting at column 1, in the order
            // getColumnList produced.
            ct.getResult(sa, r, 1);
            accounts.add(sa);
         }

         SearchResult sr = new SearchResult();
         // Paging is computed from the full count: every matching row is read, but only the page
         // is converted.
         Paging paging = Paging.getResultPaging(accounts.size(), null, this.ignorePaging);
         sr.setPaging(paging);
         // The end is clipped to the list size, e.g. 45 accounts with offset 40 and 20 per page
         // give entries 40 to 44.
         int end = Math.min(accounts.size(), paging.getOffset() + paging.getDataPerPage());
         for (int i = paging.getOffset(); i < end; i++) {
            GJSSimpleAccount jsObj = GJSSimpleAccount.toJsSimpleAccount(accounts.get(i));
            jsObj.doubleToString();
            SearchResultEntry sre = new SearchResultEntry();
            SearchResultEntryDetail detail = new SearchResultEntryDetail();
            // The account key serves as both id and unique id, and the account name is what the
            // list shows.
            sre.setId(jsObj.getKey());
            sre.setUniqueId(jsObj.getKey());
            sre.setDisplayValue(jsObj.getSimpleAcctNm());
            detail.setData(jsObj);
            sre.setDetail(detail);
            sre.setData(jsObj);
            sr.addData(sre);
         }
         return sr;
      }
      catch (Exception e) {
         // Any failure, in SQL or in conversion, is rethrown as an SQL TransactException, and the
         // finally block still closes the result set and the statement.
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public void setIgnorePaging(Boolean ignorePaging) {
      this.ignorePaging = ignorePaging;
   }

   /**
    * A value equal to GJSSimpleAccount.EXPENSES_ACCT takes the combined condition; null filters on
    * no type.
    */
   public void setSimpleAcctListType(Integer simpleAcctListType) {
      this.simpleAcctListType = simpleAcctListType;
   }
}
