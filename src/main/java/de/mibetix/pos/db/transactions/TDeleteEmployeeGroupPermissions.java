/*
 * Deletes one employee_group_permissions row per permission code in the supplied vector, each
 * keyed by tenant, company, employee group and that code, through the EmployeeGroupPermission
 * CacheTable. Nothing is read first, and null is answered.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EmployeeGroupPermission;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

// Removes the given permission codes from an employee group (employee_group_permissions).
public class TDeleteEmployeeGroupPermissions extends Transaction {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String employeeGroupCd;
   private Vector<String> employeeGroupPermissionCds;

   @Override
   public Serializable executeSQL(Connection c, Cache cache) throws TransactException {
      // The group and the code list are required; tenant and company may be null and go into each
      // key unchanged.
      if (this.employeeGroupCd == null) {
         throw new TransactException(14, "no employeeGroupCd");
      }
      if (this.employeeGroupPermissionCds == null) {
         throw new TransactException(14, "no employeeGroupPermissionCds");
      }
      CacheTable ct = cache.getCacheTable(EmployeeGroupPermission.class.getName());
      // An empty vector passes the null check and deletes nothing; each code gets a new key
      // object, so no value carries over between iterations.
      for (String permissionCd : this.employeeGroupPermissionCds) {
         EmployeeGroupPermission key = new EmployeeGroupPermission();
         key.setTenantNo(this.tenantNo);
         key.setCompanyNo(this.companyNo);
         key.setEmployeeGroupCd(this.employeeGroupCd);
         key.setPermissionCd(permissionCd);
         ct.delete(c, key);
      }
      // Always answers null, whatever was deleted.
      return null;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public void setEmployeeGroupCd(String employeeGroupCd) {
      this.employeeGroupCd = employeeGroupCd;
   }

   public void setEmployeeGroupPermissionCds(Vector<String> employeeGroupPermissionCds) {
      this.employeeGroupPermissionCds = employeeGroupPermissionCds;
   }
}
