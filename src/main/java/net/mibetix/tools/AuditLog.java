package net.mibetix.tools;

import de.mibetix.pos.beans.PosAuditLog;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.Session;

/** The audit trail of changes to payments, notes and cash protocols, and a debug dump of beans. */
public class AuditLog {

  /**
   * Records that the session did action on the row keyText of tableName: a PosAuditLog row, numbered max()+1
   * per tenant and POS, inserted in the caller's connection. refNo1 and refNo2 are 0 at every caller.
   */
  public static void writeAuditLog(Session session, Cache cache, Connection c, int tenantNo, String posCd, int refNo1, int refNo2,
      String tableName, String keyText, String action, String info) throws TransactException {
    CacheTable ct = cache.getCacheTable(PosAuditLog.class.getName());
    PosAuditLog row = new PosAuditLog();
    row.setTenantNo(Integer.valueOf(tenantNo));
    row.setPosCd(posCd);
    row.setAuditLogId(nextId(c, ct, tenantNo, posCd));
    row.setAuditTs(new Date());
    if (session != null) {
      row.setLoginNm(session.getLoginNm());
      row.setEmployeeNm(session.getEmployeeNm());
    }
    row.setTableNm(tableName);
    row.setKeyText(keyText);
    row.setAction(action);
    row.setInfo(info);
    ct.insert(c, row, false);
  }

  private static Integer nextId(Connection c, CacheTable ct, int tenantNo, String posCd) throws TransactException {
    PreparedStatement ps = null;
    ResultSet r = null;
    try {
      ps = c.prepareStatement("SELECT max(audit_log_id) FROM " + ct.getTableName() + " WHERE tenant_no = ? AND pos_cd = ?");
      ps.setInt(1, tenantNo);
      ps.setString(2, posCd);
      r = ps.executeQuery();
      return Integer.valueOf(r.next() ? r.getInt(1) + 1 : 1);
    }
    catch (SQLException e) {
      throw new TransactException(TransactException.SQL, e);
    }
    finally {
      SqlUtils.close(r);
      SqlUtils.close(ps);
    }
  }

  /** Prints the class and the readable properties of bean to System.err. */
  public static void dumpBean(Object bean) {
    if (bean == null) {
      System.err.println("dumpBean: null");
      return;
    }
    StringBuilder sb = new StringBuilder();
    sb.append("dumpBean: ").append(bean.getClass().getName());
    try {
      BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        if (pd.getReadMethod() == null || pd.getReadMethod().getParameterCount() != 0) {
          continue;
        }
        Object value;
        try {
          pd.getReadMethod().trySetAccessible();
          value = pd.getReadMethod().invoke(bean);
        }
        catch (Exception e) {
          value = "<" + e.getClass().getSimpleName() + ">";
        }
        sb.append("\n  ").append(pd.getName()).append(" = ").append(value);
      }
    }
    catch (Exception e) {
      sb.append(" <").append(e).append('>');
    }
    System.err.println(sb);
  }

}
