/*
 * Stores queued POS payments against one purchase invoice inside an open POS session on an open
 * drawer. executeSQL checks the required keys, then confirms that the drawer is open for the
 * current day and that an unended session exists. It resolves the invoice id: type 0 converts the
 * note through PurchaseNoteWorker, and type 1 uses the note id as is. If close is set, it marks
 * the invoice, and then it inserts each payment with consecutive ids and an audit entry. The
 * resolved id is kept in purchaseInvId and returned by both executeSQL and executeCache. jsSession
 * must be set whenever payments are queued.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TBulk;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

/**
 * stores a lot of payments to one existing purhase
 * 
 */
public class TBulkStorePurchasePosPayments extends TBulk {

  private static final long serialVersionUID = 1L;

  
  private Integer tenantNo;

  private String posCd;

  private Integer drawerNo;
  
  private Integer companyNo;
  
  private Integer departmentNo;

  private Integer purchaseNoteId;

  private Integer purchaseNoteType;
  
  /**
   * Gives each payment its employee name and gives the audit log its context; it is read only when
   * at least one payment is queued.
   */
  private Session jsSession;

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  /**
   * should the purchaseInv be closed after payments are stored?
   */
  private Boolean close = new Boolean(false);

  /**
   * The queued payment objects themselves get their keys, timestamps and ids set during
   * executeSQL.
   */
  private Vector<PosPayment> newPosPayments = new Vector<PosPayment>();

  /**
   * Stays null when purchaseNoteType is neither 0 nor 1, and in that case no invoice update or
   * payment insert happens.
   */
  private Integer purchaseInvId = null;

  public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
    // Tenant, POS, note id and note type are required, each failing with code 11. drawerNo is not
    // checked here; if it is null, the next-id query fails with code 14.
    if (this.tenantNo == null) {
      throw new TransactException(11, "no tenantNo");
    }
    if (this.posCd == null) {
      throw new TransactException(11, "no posCd");
    }
    if (this.purchaseNoteId == null) {
      throw new TransactException(11, "no purchaseNoteId");
    }
    if (this.purchaseNoteType == null) {
      throw new TransactException(11, "no purchaseNoteType");
    }

    Date now = new Date();

    TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
    trIsDrawerOpen.setPosCd(this.posCd);
    trIsDrawerOpen.setTenantNo(this.tenantNo);
    trIsDrawerOpen.setDrawerNo(this.drawerNo);
    trIsDrawerOpen.setDay(now);
    // A null answer from the drawer check counts as a closed drawer.
    Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));

    TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
    tCheck.setPosCd(this.posCd);
    tCheck.setTenantNo(this.tenantNo);
    tCheck.setDrawerNo(this.drawerNo);
    PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);

    if (existingPosSession != null) {
      // wir prüfen, ob die existierende Session nicht beendet wurde
      if (existingPosSession.getSessionEndTs() != null) {
        existingPosSession = null;
      }
    }

    // Both an unended session and an open drawer are required; otherwise code 13 is thrown before
    // anything is written.
    if ((existingPosSession == null) || !isDrawerOpen.booleanValue()) {
      throw new TransactException(13, "no PosSession or drawer closed");
    }

    Integer posSessionId = existingPosSession.getPosSessionId();
    // Type 0 stores the id returned by copyDPurchaseInvToPurchaseInv; type 1 treats the note id as
    // an existing invoice id; any other value leaves purchaseInvId null.
    if (new Integer(0).equals(this.purchaseNoteType)) {
      PurchaseNoteWorker noteWorker = new PurchaseNoteWorker();
      noteWorker.setTenantNo(tenantNo);
      noteWorker.setPosCd(posCd);
      noteWorker.setCompanyNo(companyNo);
      noteWorker.setDepartmentNo(departmentNo);
      this.purchaseInvId = noteWorker.copyDPurchaseInvToPurchaseInv(connection, cache, this.purchaseNoteId);
    } else if (new Integer(1).equals(this.purchaseNoteType)) {
      this.purchaseInvId = this.purchaseNoteId;
    }

    if (this.purchaseInvId != null) {
      if (this.close.booleanValue()) {
        // den PurchaseInv-Satz abschließen
        CacheTable ctSi = cache.getCacheTable(PurchaseInv.class.getName());

        // The key combines tenant, POS and invoice id with the current time as booking timestamp.
        PurchaseInv siKey = new PurchaseInv();
        siKey.setTenantNo(this.tenantNo);
        siKey.setPosCd(this.posCd);
        siKey.setPurchaseInvId(this.purchaseInvId);
        siKey.setBookingTs(new Date());

        PurchaseInv siOld = new PurchaseInv();
        siOld = (PurchaseInv) ctSi.read(connection, siKey, siOld);
        PurchaseInv siNew = new PurchaseInv();
        try {
          // siNew is filled through siOld.copy from a clone of the read row, and only its booking
          // state is then set to 5, before update receives the new and old rows.
          siOld.copy(siNew, (PurchaseInv) siOld.clone() );
        } catch (CloneNotSupportedException e) {
          e.printStackTrace();
          throw new TransactException(14, e);
        }
        siNew.setBookingState(new Integer(5));

        ctSi.update(connection, siNew, siOld);
      }

      // hole hoechste pos_payment_id wenn noetig

      Integer newPosPaymentId = getNextPosPaymentId(connection, cache, this.purchaseInvId, posSessionId);
      PreparedStatement ps = null;
      ResultSet r = null;

      try {
        CacheTable ct = cache.getCacheTable(PosPayment.class.getName());

        // Ids run on from the per-session maximum: e.g. with a highest id of 4, three queued
        // payments get 5, 6 and 7 in queue order.
        for (PosPayment posPayment : this.newPosPayments) {
          // The time is taken again for each payment, so its payment and booking timestamps match
          // each other but may differ between payments.
          now = new Date();
          posPayment.setTenantNo(this.tenantNo);
          posPayment.setPosCd(this.posCd);
          posPayment.setDrawerNo(this.drawerNo);
          posPayment.setPaymentTs(now);
          posPayment.setPosPaymentId(newPosPaymentId);
          posPayment.setPosSessionId(posSessionId);
          posPayment.setPurchaseInvId(this.purchaseInvId);
          posPayment.setPaymentBookingTs(now);
          // A null jsSession fails here, and the failure is rewrapped below as code 14.
          posPayment.setEmployeeNm(this.jsSession.getEmployeeNm());

          PosPayment newsipay = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).insert(connection, posPayment, false);
          // The audit record key joins invoice id, payment id and invoice id again with dots, e.g.
          // "12.5.12".
          AuditLog.writeAuditLog(this.jsSession, cache, connection, newsipay.getTenantNo().intValue(), newsipay.getPosCd(), 0, 0, ct.getTableName(), newsipay.getPurchaseInvId() + "." + newsipay.getPosPaymentId() + "." + newsipay.getPurchaseInvId(), "add purchase payment", "");

          newPosPaymentId = new Integer(newPosPaymentId.intValue() + 1);
        }
      } catch (Exception tex) {
        tex.printStackTrace();
        throw new TransactException(14, tex);
      } finally {
        close(r);
        close(ps);
      }
    }

    return this.purchaseInvId;
  }

  public Serializable executeCache(Cache cache) throws TransactException {
    return this.purchaseInvId;
  }

  /**
   * Returns the highest pos_payment_id for this tenant, POS, drawer and session plus one, or 1
   * when there is none, because a NULL max reads as 0.
   */
  private Integer getNextPosPaymentId(Connection c, Cache cache, Integer salesInvId, Integer posSessionId) throws TransactException {
    PreparedStatement ps = null;
    ResultSet r = null;
    Integer newPosPaymentId = new Integer(1);

    try {
      CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
      // The table name comes from the PosPayment cache table, so the query follows whatever table
      // that cache entry maps to.
      String sql = "select max(pos_payment_id) from " + ct.getTableName() + " where tenant_no = ? AND pos_cd = ? and drawer_no = ? AND pos_session_id = ? ";
      ps = c.prepareStatement(sql);
      int qp = 1;
      ps.setInt(qp++, this.tenantNo.intValue());
      ps.setString(qp++, this.posCd);
      ps.setInt(qp++, this.drawerNo.intValue());
      ps.setInt(qp++, posSessionId.intValue());

      r = ps.executeQuery();
      newPosPaymentId = new Integer(1);
      if (r.next()) {
        newPosPaymentId = new Integer(r.getInt(1) + 1);
      }
      close(r);
      close(ps);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(14, ex);
    } finally {
      close(ps);
    }
    return newPosPaymentId;
  }

  protected void close(PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException nope) {
      }
    }
  }

  protected void close(ResultSet r) {
    if (r != null) {
      try {
        r.close();
      } catch (SQLException nope) {
      }
    }
  }

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public String getPosCd() {
    return this.posCd;
  }

  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public Vector<PosPayment> getNewPosPayments() {
    return this.newPosPayments;
  }

  /**
   * Payments are stored in the order they are added here and get ascending ids in that order.
   */
  public void addNewPosPayment(PosPayment posPayment) {
    this.newPosPayments.add(posPayment);
  }

  public void setNewPosPayments(Vector<PosPayment> newPosPayments) {
    this.newPosPayments = newPosPayments;
  }

  public Session getJsSession() {
    return this.jsSession;
  }

  public void setJsSession(Session jsSession) {
    this.jsSession = jsSession;
  }

  public Boolean getClose() {
    return this.close;
  }

  /**
   * When true, the invoice's booking state is set to 5 before the payments are stored; a null
   * value fails at execution, unlike the default false.
   */
  public void setClose(Boolean close) {
    this.close = close;
  }

  /**
   * @return the purchaseNoteId
   */
  public Integer getPurchaseNoteId() {
    return this.purchaseNoteId;
  }

  /**
   * @param purchaseNoteId the purchaseNoteId to set
   */
  public void setPurchaseNoteId(Integer purchaseNoteId) {
    this.purchaseNoteId = purchaseNoteId;
  }

  /**
   * @return the purchaseNoteType
   */
  public Integer getPurchaseNoteType() {
    return this.purchaseNoteType;
  }

  /**
   * @param purchaseNoteType the purchaseNoteType to set
   */
  public void setPurchaseNoteType(Integer purchaseNoteType) {
    this.purchaseNoteType = purchaseNoteType;
  }

  /**
   * @return the drawerNo
   */
  public Integer getDrawerNo() {
    return this.drawerNo;
  }

  /**
   * @param drawerNo
   *          the drawerNo to set
   */
  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }

  /**
   * @return the departmentNo
   */
  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  /**
   * @param departmentNo the departmentNo to set
   */
  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

}
