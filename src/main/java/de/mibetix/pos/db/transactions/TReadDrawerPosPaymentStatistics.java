/*
 * Builds a payment statistics report for one drawer of a point of sale. executeSQL first checks
 * that tenant, point-of-sale code and drawer are set. If a session id is given and its row is
 * found, the session's start and end replace the date range. It then loads the simple accounts and
 * drawers into the shared fields. Next it reads every payment of the drawer up to toDate and
 * splits them into payments before the range and payments in the range. The two sums become a
 * single day entry keyed at fromDate, and the report also carries the drawers, accounts and dates.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.DayStatistic;
import net.mibetix.pos.beans.PaymentStatisticReport;
import net.mibetix.pos.beans.PosPaymentStatistic;

/**
 * Callers must use the setters before executeSQL, since every query reads its keys from the
 * fields.
 */
public class TReadDrawerPosPaymentStatistics extends TRead {

   private Integer tenantNo;
   private String posCd;
   private Integer drawerNo;
   
   private Integer companyNo;
   private Integer departmentNo;
   private Date fromDate;
   private Date toDate;

   private Integer posSessionId;

   private static final long serialVersionUID = 1L;
   /**
    * Both maps are replaced on each executeSQL run and passed on to the statistics and to the
    * report.
    */
   HashMap<String, SimpleAccount> simpleAccts;
   HashMap<Integer, PosDrawer> drawers;

   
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

   /**
    * Creates a new TReadDrawerPosPaymentStatistics object.
    */
   public TReadDrawerPosPaymentStatistics() {
      super.setClient(false);
   }

   /**
    * @param connection
    * @param cache
    * @return Serializable
    * @throws TransactException
    */
   @Override
   public Serializable executeSQL(final Connection connection, final Cache cache) throws TransactException {
      // These checks run first because getPosSession and the payment query unbox tenantNo and
      // drawerNo directly.
      if (this.tenantNo == null) {
         throw new TransactException(14, "no tenantNo given");
      }
      if (this.posCd == null) {
         throw new TransactException(14, "no posCd given");
      }
      if (this.drawerNo == null) {
         throw new TransactException(14, "no drawerNo given");
      }
      // The session lookup runs before the date checks so that a session can supply both dates. A
      // session without an end time is treated as open and ends now. If no matching row exists,
      // the dates set by the caller stay in force.
      if(posSessionId != null){
         PosSession posS = getPosSession(connection,cache,posSessionId);
         if(posS != null){
            fromDate  = posS.getSessionStartTs();
            toDate    = posS.getSessionEndTs();
            if(toDate == null){
               toDate    = new Date();
            }
         }
      }
      if (this.toDate == null) {
         throw new TransactException(14, "no toDate given");
      }
      if (this.fromDate == null) {
         throw new TransactException(14, "no fromDate given");
      }
      // getSimpleAccts unboxes companyNo and departmentNo, which are not checked above. A null
      // there ends in a TransactException instead of a report.
      simpleAccts = getSimpleAccts(connection, cache);
      drawers     = getDrawers(connection,cache);
      

      CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());

      PreparedStatement ps = null;
      ResultSet r = null;

      SalesPaymentCalculation sp = new SalesPaymentCalculation();

      PosPaymentStatistic beforePaymentStat = new PosPaymentStatistic();
      beforePaymentStat.setDrawerList(drawers);
      PosPaymentStatistic requestedPaymentStat = new PosPaymentStatistic();
      requestedPaymentStat.setDrawerList(drawers);

      try {
         String sql = " select ";
         sql += ctPosPayment.getColumnList("pp") + " FROM ";
         sql += ctPosPayment.getTableName() + " pp ";
         sql += " WHERE pp.tenant_no=? ";
         sql += "   AND pp.pos_cd=? ";
         // The query has only an upper bound. Payments earlier than fromDate are fetched on
         // purpose, because they build the opening value of the range.
         sql += " and pp.payment_ts  <= ?  ";


         // drawerNo was checked above and cannot be null here, so this filter is always part of
         // the query. The matching guard when binding keeps the placeholder count in step.
         if (drawerNo != null) {
            sql += "   AND pp.drawer_no=? ";
         }
         sql += " ORDER BY payment_ts DESC ";

         ps = connection.prepareStatement(sql);
         // Parameters are bound by a running index in the same order the placeholders were
         // appended: tenant, point-of-sale code, toDate, drawer.
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);

         ps.setTimestamp(qp++, new Timestamp(this.toDate.getTime()));

         if (drawerNo != null) {
            ps.setInt(qp++, drawerNo.intValue());
         }
         r = ps.executeQuery();

         while (r.next()) {
            PosPayment pp = new PosPayment();
            ctPosPayment.getResult(pp, r, 1);
            
            // Membership in the requested session takes priority over the time test. For example,
            // with fromDate at 10:00, a payment at 09:30 from the requested session still counts
            // as requested, while a 09:30 payment from any other session goes to
            // beforePaymentStat.
            if(this.posSessionId != null && pp.getPosSessionId().intValue() == this.posSessionId.intValue()){
               requestedPaymentStat.add(pp, null, null);
            }
            else if (pp.getPaymentTs().before(this.fromDate)) {
               beforePaymentStat.add(pp, null, null);
            }
            else {
               requestedPaymentStat.add(pp, null, null);
            }

         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
         // Any failure, including a null unboxed inside the loop, is rethrown as a
         // TransactException with code 14 and the original cause.
         throw new TransactException(14, ex);
      }
      finally {
         this.close(r);
         this.close(ps);
      }

      // A TreeMap keeps days in date order, but only one entry is created here, at fromDate,
      // holding the whole requested range.
      TreeMap<Date, DayStatistic> dayStats = new TreeMap<Date, DayStatistic>();

      PosPaymentStatistic prevPPS = beforePaymentStat;



      DayStatistic dayStat = new DayStatistic();
      dayStat.setPaymentDt(fromDate);
      dayStats.put(fromDate, dayStat);

      // The opening cash of the range is the sum of beforeCashValue and dayCashValue of the
      // earlier payments, so the requested statistic continues from where the earlier payments
      // left off.
      requestedPaymentStat.setBeforeCashValue(DoubleUtils.add(prevPPS.getBeforeCashValue(), prevPPS.getDayCashValue(), 100L));
      dayStat.setPosPaymentStat(requestedPaymentStat);

      PaymentStatisticReport psr = new PaymentStatisticReport();
      psr.setDrawers(drawers);
      psr.setSimpleAccts(simpleAccts);
      psr.setDayStats(dayStats);
      psr.setFromDt(this.fromDate);
      psr.setToDt(this.toDate);
      return psr;
   }
   
   /**
    * Looks up a session by tenant, drawer and session id and returns the first row, or null if
    * there is none. It reads tenantNo and drawerNo from the fields, so it must only run after they
    * have been validated.
    */
   private PosSession getPosSession(Connection connection, Cache cache, Integer pPosSessionId )throws TransactException{
      PreparedStatement ps = null;
      ResultSet r = null;

      CacheTable ctPosSession = cache.getCacheTable(PosSession.class.getName());
      try {
         String sql = " select ";
         sql += ctPosSession.getColumnList("sa") + " ";
         sql += " from " + ctPosSession.getTableName() + " sa ";
         sql += " WHERE tenant_no=? ";
         sql += "   AND drawer_no =? ";
         sql += "   AND pos_session_id = ? ";


         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setInt(qp++, this.drawerNo.intValue());
         ps.setInt(qp++, pPosSessionId.intValue());

         r = ps.executeQuery();
         while (r.next()) {
            PosSession pip = new PosSession();
            ctPosSession.getResult(pip, r, 1);
            return pip;
         }
         return null;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new TransactException(14, ex);
      }
      finally {
         this.close(r);
         this.close(ps);
      }
   }
   
   /**
    * Loads every simple account of the tenant, company and department, keyed by account code. If a
    * code appears twice, the later row replaces the earlier one.
    */
   private HashMap<String, SimpleAccount> getSimpleAccts(Connection connection, Cache cache) throws TransactException {

      HashMap<String, SimpleAccount> simpleAccts = new HashMap<String, SimpleAccount>();
      PreparedStatement ps = null;
      ResultSet r = null;

      CacheTable ctSimpleAcct = cache.getCacheTable(SimpleAccount.class.getName());
      try {
         String sql = " select ";
         sql += ctSimpleAcct.getColumnList("sa") + " ";
         sql += " from " + ctSimpleAcct.getTableName() + " sa ";
         sql += " WHERE tenant_no=? ";
         sql += "   AND company_no=? ";
         sql += "   AND department_no=? ";

         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setInt(qp++, this.companyNo.intValue());
         ps.setInt(qp++, this.departmentNo.intValue());

         r = ps.executeQuery();
         while (r.next()) {
            SimpleAccount pip = new SimpleAccount();
            ctSimpleAcct.getResult(pip, r, 1);
            simpleAccts.put(pip.getSimpleAcctCd(), pip);
         }
         return simpleAccts;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new TransactException(14, ex);
      }
      finally {
         this.close(r);
         this.close(ps);
      }
   }

   /**
    * Loads every drawer of the tenant and point-of-sale code, not only the requested drawer, keyed
    * by drawer number.
    */
   private HashMap<Integer, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {

      HashMap<Integer, PosDrawer> drawers = new HashMap<Integer, PosDrawer>();
      PreparedStatement ps = null;
      ResultSet r = null;
      
      CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
      try {
         String sql = " select ";
         sql += ctPosDrawers.getColumnList("sa") + " ";
         sql += " from " + ctPosDrawers.getTableName() + " sa ";
         sql += " WHERE tenant_no=? ";
         sql += "   AND pos_cd=? ";
         

         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setString(qp++, this.posCd);

         r = ps.executeQuery();
         while (r.next()) {
            PosDrawer pip = new PosDrawer();
            ctPosDrawers.getResult(pip, r, 1);
           drawers.put(pip.getDrawerNo(), pip);
         }
         return drawers;
      }
      catch (Exception ex) {
         ex.printStackTrace();
         throw new TransactException(14, ex);
      }
      finally {
         this.close(r);
         this.close(ps);
      }
   }

   /**
    * Null-safe close that swallows SQLException, so cleanup in a finally block cannot replace an
    * exception thrown earlier.
    */
   protected void close(final PreparedStatement ps) {
      if (ps != null) {
         try {
            ps.close();
         }
         catch (SQLException e) {

         }
      }
   }

   /**
    * Same quiet, null-safe close for result sets. It is called before the statement is closed.
    */
   protected void close(final ResultSet r) {
      if (r != null) {
         try {
            r.close();
         }
         catch (SQLException e) {

         }
      }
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
   public void setTenantNo(final Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   /**
    * @return the posCd
    */
   public String getPosCd() {
      return this.posCd;
   }

   /**
    * @param posCd the posCd to set
    */
   public void setPosCd(final String posCd) {
      this.posCd = posCd;
   }

   /**
    * @return the drawerNo
    */
   public Integer getDrawerNo() {
      return this.drawerNo;
   }

   /**
    * @param drawerNo the drawerNo to set
    */
   public void setDrawerNo(final Integer drawerNo) {
      this.drawerNo = drawerNo;
   }

   /**
    * @return the fromDate
    */
   public Date getFromDate() {
      return this.fromDate;
   }

   /**
    * @param fromDate the fromDate to set
    */
   public void setFromDate(final Date fromDate) {
      this.fromDate = fromDate;
   }

   /**
    * @return the toDate
    */
   public Date getToDate() {
      return this.toDate;
   }

   /**
    * @param toDate the toDate to set
    */
   public void setToDate(final Date toDate) {
      this.toDate = toDate;
   }

   
   public Integer getPosSessionId() {
      return posSessionId;
   }

   
   /**
    * When set, the dates of the matching session override fromDate and toDate during executeSQL.
    */
   public void setPosSessionId(Integer posSessionId) {
      this.posSessionId = posSessionId;
   }

}
