/*
 * Reads a tenant's businessunits that a given login may see, through the group assignments in
 * user_group_businessunit and the user's memberships in user_group_members. Optional company,
 * department, businessunit and POS-hint filters narrow the query. executeSQL appends each filter
 * and binds its parameter in the same order, maps every row into a Businessunit keyed by getKey(),
 * and keeps the map in a field that executeCache returns.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Businessunit;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Objects;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;

/**
 * Transaktion liest die Businessunits eines Mandanten aus der DB, gefiltert nach den Benutzergruppen des Logins
 * 
 *
 */
public class TReadBusinessunits extends TRead {

  private Integer tenantNo;

  private Integer companyNo;
  private Integer departmentNo;
  private Integer businessUnitNo;
  private String posCd;
  private String loginNm;

  /**
   * Rebuilt on each executeSQL; rows with an equal getKey() overwrite each other, so a unit
   * reached through several of the user's groups appears once.
   */
  private HashMap<String, Businessunit> businessunits;

  private static final long serialVersionUID = 1L;

  /**
   * Initialisiert die Transaktion
   * 
   */
  public TReadBusinessunits() {
    super();
    super.setClient(false); 
  }

  /**
   * Führt den SQL-Teil der Transaktion aus.
   * 
   * @param connection Die Datenbank-Connection
   */
  @Override
  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // A missing tenant raises NullPointerException, while a null or empty login raises
    // TransactException code 14.
    Objects.requireNonNull(tenantNo, "No tenant given");
    if (Utils.isEmptyOrNull(loginNm)) {
      throw new TransactException(14, "User login nm is missing");
    }

    PreparedStatement ps = null;
    ResultSet r = null;
    try {

      CacheTable ctBusinessunits = cache.getCacheTable(Businessunit.class.getName());

      businessunits = new HashMap<>();

      // join the group assignments
      String join = "join user_group_businessunit ugb on ugb.tenant_no = c.tenant_no AND ugb.company_no = c.company_no  AND ugb.department_no = c.department_no  AND ugb.businessunit_no = c.businessunit_no ";
    
      String where = " where c.tenant_no=? ";
      
      // Each optional filter is added only when non-null, and the binding below tests the same
      // fields in the same order; changing one side without the other shifts the placeholders.
      if (companyNo != null) 
        where += " and c.company_no=? ";
      
      if (departmentNo != null) 
        where += "and c.department_no=?";
      
      if (businessUnitNo != null) 
        where += " and c.businessunit_no=?";
      
      if (posCd != null) 
        where += " and c.pos_cd_hint=?";
      
      // filter the businessunits based on the group assignments
      where += " AND ugb.user_group_cd IN ( " 
             + "SELECT user_group_cd " 
             + "  FROM user_group_members " 
             + " WHERE tenant_no = ? "
             + "  AND login_nm = ? " 
             + ") ";

      // Columns are selected under alias c in the cache table's order, which getResult relies on
      // when reading them back.
      String sql = new StringBuilder("select ").append(ctBusinessunits.getColumnList("c")).append(" from ").append(ctBusinessunits.getTableName()).append(
          " c ").append(join).append(where).toString();
      

      ps = connection.prepareStatement(sql);
      int qp = 1;

      // With companyNo and posCd set and the others null, the parameters are 1 tenant, 2 company,
      // 3 posCd, 4 tenant, 5 login.
      ps.setInt(qp++, tenantNo);
      
      if (companyNo != null) 
        ps.setInt(qp++, companyNo);
      
      if (departmentNo != null) 
        ps.setInt(qp++, departmentNo);
      
      if (businessUnitNo != null) 
        ps.setInt(qp++, businessUnitNo);
      
      if (posCd != null) 
        ps.setString(qp++, posCd);
      
      ps.setInt(qp++, tenantNo);
      ps.setString(qp++, loginNm);

      r = ps.executeQuery();

      while (r.next()) {
        Businessunit bu = new Businessunit();
        // Reset per row because getResult starts reading columns at the index it is given.
        qp = 1;
        qp = ctBusinessunits.getResult(bu, r, qp);
        businessunits.put(bu.getKey(), bu);
      }

    } catch (SQLException ex) {
      // Every failure is rethrown unchecked as IllegalStateException, not as TransactException.
      throw new IllegalStateException("Reading businessunits failed", ex);
    } catch (SecurityException e) {
      throw new IllegalStateException("Reading businessunits failed", e);
    } catch (IllegalArgumentException e) {
      throw new IllegalStateException("Reading businessunits failed", e);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException("Reading businessunits failed", e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException("Reading businessunits failed", e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateException("Reading businessunits failed", e);
    } finally {
      close(r);
      close(ps);
    }

    return businessunits;
  }

  /**
   * Exceptions from closing are swallowed so cleanup in finally cannot replace an earlier
   * exception.
   */
  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException ex) {
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException ex) {
      }
    }
  }

  /**
   * Die Methode muss überladen werden, wenn das Ergebnis auch im Cache gespiegelt werden soll.
   */
  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // Returns the map built by executeSQL, or null if executeSQL has not run.
    return businessunits;
  }

  public Integer getTenantNo() {
    return tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Integer getBusinessUnitNo() {
    return businessUnitNo;
  }

  public void setBusinessUnitNo(Integer businessUnitNo) {
    this.businessUnitNo = businessUnitNo;
  }

  public String getPosCd() {
    return posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public String getLoginNm() {
    return loginNm;
  }

  public void setLoginNm(String loginNm) {
    this.loginNm = loginNm;
  }

}
