/*
 * Adds a list of permission codes to one employee group for a tenant and company. For each code it
 * builds an EmployeeGroupPermission key and tries to read an existing row. It inserts a new row
 * only when the code is among the available permissions of EmployeeGroupPermissions and no row
 * exists yet, taking the permission name from that map. Unknown codes and already stored ones are
 * skipped without error. executeSQL and executeCache both return null.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.db.beans.EmployeeGroupPermissions;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class TAddEmployeeGroupPermissions extends Transaction {

  private String employeeGroupCd;

  private Integer companyNo;

  private Integer tenantNo;

  private Vector<String> employeeGroupPermissionCds;

  private static final long serialVersionUID = 1L;


  /**
   * @see net.obj.transaction.Transaction#executeSQL(java.sql.Connection, net.obj.transaction.Cache)
   */
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

    // Only the group code and the code list are required, each failing with code 14; tenantNo and
    // companyNo are not checked and go into the keys as they are, including null.
    if (employeeGroupCd == null) {
      throw new TransactException(14, "no employeeGroupCd");
    }
    if (employeeGroupPermissionCds == null) {
      throw new TransactException(14, "no employeeGroupPermissionCds");
    }

    // check for existing EmployeeGroupPermission
    EmployeeGroupPermissions egp = new EmployeeGroupPermissions();

    // An empty list inserts nothing and still returns null.
    for (String permissionCd : this.employeeGroupPermissionCds) {
      EmployeeGroupPermission oldICGM = null;
      EmployeeGroupPermission icgm = new EmployeeGroupPermission();
      icgm.setCompanyNo(companyNo);
      icgm.setTenantNo(tenantNo);
      icgm.setEmployeeGroupCd(employeeGroupCd);
      icgm.setPermissionCd(permissionCd);
      // Any failed read, whatever its cause, is treated as "no existing row" and may lead to an
      // insert.
      try {
        TRead tr = new TRead();
        tr.setKey(icgm);
        // oldICGM is handed in as the row to fill and then replaced by whatever the read returns.
        oldICGM = new EmployeeGroupPermission();
        tr.setRow(oldICGM);

        oldICGM = (EmployeeGroupPermission) tr.executeSQL(connection, cache);
      } catch (TransactException esx) {
        oldICGM = null;
      }
      // Both conditions must hold: e.g. a known code already stored is skipped, and an unknown
      // code is skipped even when no row exists.
      if ((egp.getAvailablePermissions().get(icgm.getPermissionCd()) != null)&&(oldICGM == null)) {
        // The display name comes from the same available-permissions map that was used for the
        // check and is cast to String.
        icgm.setPermissionNm((String) egp.getAvailablePermissions().get(icgm.getPermissionCd()));
        cache.getCacheTable(EmployeeGroupPermission.class.getName()).insert(connection, icgm, true);
      }
    }

    return null;

  }

  /**
   * @see net.obj.transaction.Transaction#executeCache(net.obj.transaction.Cache)
   */
  public Serializable executeCache(Cache cache) throws TransactException {
    // Returns null, the same as executeSQL.
    return null;
  }


  /**
   * @return the companyNo
   */
  public Integer getCompanyNo() {
    return this.companyNo;
  }

  /**
   * @param companyNo the companyNo to set
   */
  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  /**
   * @return the tenantNo
   */
  public Integer getTenantNo() {
    return this.tenantNo;
  }

  /**
   * @param tenantNo the tenantNo to set
   */
  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /**
   * @return the employeeGroupCd
   */
  public String getEmployeeGroupCd() {
    return this.employeeGroupCd;
  }

  /**
   * @param employeeGroupCd the employeeGroupCd to set
   */
  public void setEmployeeGroupCd(String employeeGroupCd) {
    this.employeeGroupCd = employeeGroupCd;
  }

  /**
   * @return the employeeGroupPermissionCds
   */
  public Vector<String> getEmployeeGroupPermissionCds() {
    return this.employeeGroupPermissionCds;
  }

  /**
   * @param employeeGroupPermissionCds the employeeGroupPermissionCds to set
   */
  public void setEmployeeGroupPermissionCds(Vector<String> employeeGroupPermissionCds) {
    this.employeeGroupPermissionCds = employeeGroupPermissionCds;
  }

}
