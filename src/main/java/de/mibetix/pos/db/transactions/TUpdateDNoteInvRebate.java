/*
 * Applies an invoice rebate to a stored draft sales invoice. It reads the invoice fresh by
 * dSalesInvId through a DNoteWorker and sets the rate, reporting code and reporting name on the
 * header. It then gives every position the same rate, recalculates each one with the department
 * currency and writes it back. Finally it stores the header and writes an audit log entry, and
 * answers the VRDSalesInv that the worker filled and the loop changed. Positions are written
 * before updateNote, so the header totals are taken from the re-priced positions.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;
import net.mibetix.pos.beans.VRDSalesInv;

/** Sets the invoice rebate (percent and its fast-input reporting code) of a draft sales invoice, re-prices every position and the totals. */
public class TUpdateDNoteInvRebate extends Transaction {

   private static final long serialVersionUID = 1L;

   private Session jsSession;

   private Integer tenantNo;

   private String posCd;

   private Integer companyNo;

   private Integer departmentNo;

   private Integer dSalesInvId;

   private String reportingCd;

   private String reportingNm;

   private Double invRebateRatePercent;

   public Session getJsSession() {
      return this.jsSession;
   }

   public void setJsSession(Session jsSession) {
      this.jsSession = jsSession;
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

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public Integer getdSalesInvId() {
      return this.dSalesInvId;
   }

   public void setdSalesInvId(Integer dSalesInvId) {
      this.dSalesInvId = dSalesInvId;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String reportingCd) {
      this.reportingCd = reportingCd;
   }

   public String getReportingNm() {
      return this.reportingNm;
   }

   public void setReportingNm(String reportingNm) {
      this.reportingNm = reportingNm;
   }

   public Double getInvRebateRatePercent() {
      return this.invRebateRatePercent;
   }

   public void setInvRebateRatePercent(Double invRebateRatePercent) {
      this.invRebateRatePercent = invRebateRatePercent;
   }

   @Override
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      // Without an id there is no invoice to read, so the call stops before touching the database.
      if (this.dSalesInvId == null) {
         throw new TransactException(TransactException.GENERAL, "no dSalesInvId");
      }
      DNoteWorker w = new DNoteWorker();
      w.setTenantNo(this.tenantNo);
      w.setPosCd(this.posCd);
      w.setCompanyNo(this.companyNo);
      w.setDepartmentNo(this.departmentNo);

      VRDSalesInv vr = new VRDSalesInv();
      w.readNote(connection, cache, vr, this.dSalesInvId);
      DSalesInv dSalesInv = vr.getDSalesInv();
      // A null rate is stored as given; it also reaches every position and appears as "null" in
      // the audit text.
      dSalesInv.setInvRebateRatePercent(this.invRebateRatePercent);
      dSalesInv.setReportingCd(this.reportingCd);
      dSalesInv.setReportingNm(this.reportingNm);

      // The currency is read once before the loop, because every position of the invoice shares
      // its department and therefore its currency.
      String currencyCd = readDepartmentCurrencyCd(connection, dSalesInv);
      for (VRDSalesInv.XDSalesInvPosition x : vr.getxDSalesInvPositions().values()) {
         DSalesInvPosition sip = x.getdSalesInvPosition();
         sip.setInvRebateRatePercent(this.invRebateRatePercent);
         // calculate re-prices the position with the new rate before updateNotePosition writes it.
         VRDSalesInv.calculate(sip, currencyCd);
         w.updateNotePosition(connection, cache, vr, sip);
      }
      w.updateNote(connection, cache, vr);

      // The entry names table d_sales_inv with the invoice id as key and records the new rate and
      // reporting code. It is written on the same connection after all invoice changes.
      AuditLog.writeAuditLog(this.jsSession, cache, connection, dSalesInv.getTenantNo().intValue(), dSalesInv.getPosCd(), 0, 0, "d_sales_inv", ""
            + dSalesInv.getSalesInvId(), "invRebate", "invRebateRatePercent=" + this.invRebateRatePercent + " reportingCd=" + this.reportingCd);
      return vr;
   }

   /** The currency of the invoice's department: calculate rounds rebates of CHF to 0.05. */
   private String readDepartmentCurrencyCd(Connection connection, DSalesInv dSalesInv) throws TransactException {
      // Without a company or department no department row can be addressed, so the currency is
      // null; it is also null when the department row does not exist.
      if (dSalesInv.getCompanyNo() == null || dSalesInv.getDepartmentNo() == null) {
         return null;
      }
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
         ps = connection.prepareStatement("select currency_cd from departments where tenant_no=? and company_no=? and department_no=?");
         ps.setInt(1, dSalesInv.getTenantNo().intValue());
         ps.setInt(2, dSalesInv.getCompanyNo().intValue());
         ps.setInt(3, dSalesInv.getDepartmentNo().intValue());
         r = ps.executeQuery();
         return r.next() ? r.getString(1) : null;
      }
      catch (SQLException e) {
         throw new TransactException(TransactException.SQL, e);
      }
      finally {
         SqlUtils.close(r);
         SqlUtils.close(ps);
      }
   }
}
