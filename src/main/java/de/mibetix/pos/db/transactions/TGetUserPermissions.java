/*
 * Joins a login's user group memberships to the permissions of those groups within one tenant. It
 * returns each distinct permission code, in ascending order, as a key mapped to 1. tenantNo and
 * loginNm are set through the setters before executeSQL runs.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.UserGroupMember;
import de.mibetix.pos.beans.UserGroupPermission;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;

// The permission codes (LinkedHashMap code -> 1) of a login through its user groups.
public class TGetUserPermissions extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String loginNm;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      String sql = "SELECT DISTINCT p.permission_cd FROM "
            + cache.getCacheTable(UserGroupMember.class.getName()).getTableName() + " m, "
            + cache.getCacheTable(UserGroupPermission.class.getName()).getTableName() + " p"
            + " WHERE m.tenant_no = ? AND m.login_nm = ?"
            + " AND p.tenant_no = m.tenant_no AND p.user_group_cd = m.user_group_cd ORDER BY p.permission_cd";
      LinkedHashMap<String, Integer> permissions = new LinkedHashMap<String, Integer>();
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = c.prepareStatement(sql);
         // A null tenant or login is bound as SQL NULL, which matches no member row and also gives
         // an empty map.
         ps.setObject(1, this.tenantNo, Types.INTEGER);
         ps.setString(2, this.loginNm);
         r = ps.executeQuery();
         while (r.next()) {
            // The value is always 1. The LinkedHashMap keeps the order of the query's ORDER BY.
            permissions.put(r.getString(1), 1);
         }
         return permissions;
      }
      catch (Exception e) {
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

   public void setLoginNm(String loginNm) {
      this.loginNm = loginNm;
   }
}
