/*
 * Builds a day-closure overview of the cash drawers of one POS for one day and sends it back as a
 * JSON response. execute reads the tenant, POS code, company, department and business unit from
 * the responder properties (skipped in is-planet mode) and the employee from the session. It then
 * passes this object to the responder's executeAgent and casts the result to the overview.
 * executeSQL and its helpers read only the instance fields, so those fields must be set first,
 * through execute or the setters. Drawers and their stored day closures are matched by a
 * "tenant;pos;drawer" key and filtered by the employee's drawer permissions; each shown drawer
 * then gets cash amounts, its last cash protocol and a closure-possible flag, and the overview
 * gets its global flags.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.DrawerDayClosure;
import de.mibetix.pos.beans.PosDayClosure;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.db.PosDayClosureWorker;
import de.mibetix.pos.db.beans.GetBusinessUnitProperty;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.TGetDrawerPaymentCashValueToTimestamp;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;
import de.mibetix.pos.db.transactions.TGetExistingDraftSalesInvCnt;
import de.mibetix.pos.db.transactions.TGetProtocolValueForDrawerAndDate;
import de.mibetix.pos.db.transactions.TReadEmployeeDrawers;
import de.mibetix.pos.db.transactions.TReadEmployeeDrawersWithoutCentral;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSDrawerDayClosure;
import net.mibetix.pos.beans.JSPosDrawerDayClosureOverview;
import net.mibetix.pos.beans.JSSessionCashProtocolResult;

/**
 * Read transaction that also serves as a JSON transaction; its fields carry the request context
 * from execute into executeSQL and the query helpers.
 */
public class LoadJSPosDrawerDayClosureOverview extends TRead implements IJsonTransaction {

   private static final long serialVersionUID = 1L;

   /**
    * Taken from the responder in execute and handed to a new PosDayClosureWorker for each shown
    * drawer.
    */
   private PosContext posContext;
   private String sessionHash;

   private Integer tenantNo;

   private Integer companyNo;

   private Integer departmentNo;

   private Integer businessUnitNo;

   private String posCd;

   /**
    * Day being closed; each query strips its time part with DateUtils.stripTime before comparing,
    * and the per-drawer cash cut-off is 23:59:59 of this day.
    */
   private Date day;

   /**
    * Filled from the session employee id via setEmployeeId; when null in non-planet mode, no
    * permissions or drawer lists are loaded, so no drawer is shown.
    */
   private Integer employeeNo;

   /**
    * When true, execute leaves posCd, company, department and business unit at their prior values
    * (set through setters, otherwise null), and showDrawer shows every drawer with a number.
    */
   private boolean isPlanet;

   /**
    * @return the companyNo
    */
   public Integer getCompanyNo() {
      return this.companyNo;
   }

   /**
    * @param companyNo
    *           the companyNo to set
    */
   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   /**
    * @return the departmentNo
    */
   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   /**
    * @param departmentNo
    *           the departmentNo to set
    */
   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }
   
   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public String getSessionHash() {
      return this.sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   @Override
   public void execute(Session session, IResponder response) throws Exception {
      // A missing is-planet property counts as false.
      this.isPlanet = response.getProperty("is-planet", new Boolean(false)).booleanValue();
      this.tenantNo = response.getIntProperty("tenant-no", 1);
      if (!this.isPlanet) {
         // Missing properties fall back to "0" for the POS code and 1 for the numbers.
         this.posCd = response.getProperty("pos-cd", "0");
         this.departmentNo = response.getIntProperty("department-no", 1);
         this.companyNo = response.getIntProperty("company-no", 1);
         this.businessUnitNo = response.getIntProperty("businessunit-no", 1);
      }

      this.posContext = PosContext.getInstance(response);
      // The session's employee id becomes employeeNo, which decides the permission and drawer
      // lookups in executeSQL.
      this.setEmployeeId(session.getEmployeeId());

      // The agent result is cast straight to the overview bean; any other result type fails here
      // with a ClassCastException.
      JSPosDrawerDayClosureOverview jsPosDrawerDayClosureOverview = (JSPosDrawerDayClosureOverview)response.executeAgent(this);
      response.respond(jsPosDrawerDayClosureOverview);
   }

   @Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		JSPosDrawerDayClosureOverview jsPosDrawerDayClosureOverview = new JSPosDrawerDayClosureOverview();

		// Both maps use keys like "1;0;5" (tenant;pos;drawer), so the stored closure of a drawer
		// is found by the drawer's own key below.
		Hashtable<String, PosDrawer> posDrawers = this.getDrawers(connection, cache);
		Hashtable<String, DrawerDayClosure> posDrawerDayClosures = this.getDrawerDayClosuresByDay(connection, cache, this.day);
		boolean isCashProtocolRequired = this.getIsCashProtocolRequired(connection, cache, this.tenantNo, this.companyNo, this.departmentNo, this.businessUnitNo);

		jsPosDrawerDayClosureOverview.setDay(this.day);

		// Check from which main module the call comes:
		Vector<PosDrawer> drawersWithPermission = null;
		Vector<PosDrawer> drawersWithPermissionAndCentral = null;

		int cntClosedDrawers = 0;
		LinkedHashMap<String, Integer> employeePermissions = null;
		// In planet mode or without an employee, employeePermissions stays null, so hasPermission
		// later yields false for both the report and the day-closure flag.
		if (!this.isPlanet && (this.employeeNo != null)) {

			// Load available permissions for an employee and category:
			employeePermissions = this.loadEmployeeRights(connection, cache, this.employeeNo);

			// Only employees holding P_DO_DAY_CLOSURE get the list from
			// TReadEmployeeDrawersWithoutCentral; for others it stays null.
			if (this.hasPermission(employeePermissions, "P_DO_DAY_CLOSURE")) {
				// Employees allowed to do the day closure get a second drawer list:
				TReadEmployeeDrawersWithoutCentral tr = new TReadEmployeeDrawersWithoutCentral();
				tr.setTenantNo(this.tenantNo);
				tr.setCompanyNo(this.companyNo);
				tr.setPosCd(this.posCd);
				tr.setEmployeeNo(this.employeeNo);

				drawersWithPermissionAndCentral = (Vector<PosDrawer>)tr.executeSQL(connection, cache);
			}

			TReadEmployeeDrawers tr = new TReadEmployeeDrawers();
			tr.setTenantNo(this.tenantNo);
			tr.setCompanyNo(this.companyNo);
			tr.setPosCd(this.posCd);
			tr.setEmployeeNo(this.employeeNo);
			drawersWithPermission = (Vector<PosDrawer>)tr.executeSQL(connection, cache);
		}

		// The central drawer details are only visible when both drawer lists match;
		// the second list, if loaded, decides which drawers are shown
		Boolean isCentralCompletelyAvailable = this.getIsCentralCompletelyVisible(drawersWithPermission, drawersWithPermissionAndCentral);
		// This replacement must come after the visibility check above: once both variables point
		// to the same list their sizes always match and central details would always count as
		// visible.
		if (drawersWithPermissionAndCentral != null)
			drawersWithPermission = drawersWithPermissionAndCentral;


		// Counts drawers that are hidden, unselectable or closed with status 2; it is compared
		// with the number of loaded drawers after the loop.
		int cntAllClosedDrawers = 0;
		for (Iterator<String> it = posDrawers.keySet().iterator(); it.hasNext();) {
			String drawerKey = it.next();
			PosDrawer posDrawer = posDrawers.get(drawerKey);
			DrawerDayClosure drawerDayClosure = posDrawerDayClosures.get(drawerKey);

			boolean showDrawer = this.showDrawer(drawersWithPermission, posDrawer.getDrawerNo(), this.isPlanet, this.employeeNo);
			// A hidden drawer only raises the all-drawers count, while a shown but unselectable
			// one raises both counts; neither gets an entry in the overview.
			if (!showDrawer || Utils.coalesce(posDrawer.getUnselectable(), new Boolean(false)).booleanValue()) {
				if (showDrawer)
					cntClosedDrawers++;
				cntAllClosedDrawers++;
				continue;
			}
			// If no drawer entry for the day closure exists, generate a new one:
			boolean isGenerated = false;
			// A drawer with no stored closure for the day gets an open entry (status 1);
			// isGenerated tells the client it was not read from the table.
			if (drawerDayClosure == null) {
				drawerDayClosure = new DrawerDayClosure();
				drawerDayClosure.setDrawerNo(posDrawer.getDrawerNo());
				drawerDayClosure.setClosureDay(this.day);
				drawerDayClosure.setPosCd(this.posCd);
				drawerDayClosure.setTenantNo(this.tenantNo);
				drawerDayClosure.setStatus(1);
				isGenerated = true;
			}

			// A stored closure without a status counts as open, which also keeps the intValue call
			// below from failing on null.
			if (drawerDayClosure.getStatus() == null)
				drawerDayClosure.setStatus(1);

			// Status 2 counts as a closed drawer.
			if (drawerDayClosure.getStatus().intValue() == 2) {
				cntClosedDrawers++;
				cntAllClosedDrawers++;
			}

			JSDrawerDayClosure jsDrawerDayClosure = new JSDrawerDayClosure();
			jsDrawerDayClosure.setDrawerDayClosureValues(drawerDayClosure);
			jsDrawerDayClosure.setGenerated(new Boolean(isGenerated));
			jsDrawerDayClosure.setDrawerNm(posDrawer.getDrawerNm());
			// Central drawer details are hidden unless both permission lists existed with equal
			// size; in planet mode both lists are null, so central details are always hidden
			// there.
			if (this.isCentral(posDrawer) && !isCentralCompletelyAvailable)
				jsDrawerDayClosure.setIsDrawerDetailsVisible(false);

			// Cut-off is the last second of the day in the default time zone, e.g. a day of 10
			// March 14:30 gives 10 March 23:59:59.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(DateUtils.stripTime(this.day));
			c1.set(Calendar.HOUR_OF_DAY, 23);
			c1.set(Calendar.MINUTE, 59);
			c1.set(Calendar.SECOND, 59);

			if (isCentral(posDrawer)) {
				jsDrawerDayClosure.setIsCentral(true);
			}

			// Cash of this drawer up to the cut-off; the same instant is stored as the timestamp
			// of that amount.
			jsDrawerDayClosure.setDrawerDayCashAmount(this.getDrawerCashAmount(connection, cache, this.tenantNo, this.posCd, posDrawer.getDrawerNo(), c1.getTime()));
         jsDrawerDayClosure.setDrawerDayCashTs(c1.getTime());

         PosDayClosureWorker posDayClosureWorker = new PosDayClosureWorker(this.posContext);
         JSSessionCashProtocolResult lastCashProtocol = posDayClosureWorker.getLastCashProtokolOfDay(connection, cache, this.day, posDrawer.getDrawerNo());
         // Without a cash protocol for the day, the four protocol fields stay unset.
         if (lastCashProtocol != null) {
            jsDrawerDayClosure.setProtocolCashAmount(lastCashProtocol.getSumCashProtocol());
            jsDrawerDayClosure.setProtocolTsDrawerCashAmount(lastCashProtocol.getSumCashPos());
            jsDrawerDayClosure.setProtocolCashDiffAmount(lastCashProtocol.getCashProtocolDiff());
            jsDrawerDayClosure.setProtocolSnapshotTs(lastCashProtocol.getSnapshotTs());
         }
			
			// The business-unit property decides whether the cash protocol has to
			// match the drawer cash amount before the day closure is possible:
			
			if (isCashProtocolRequired) {
				// Only non-central drawers are checked: their cash amount and protocol amount,
				// each replaced by a default string when null, must be equal as returned by
				// DoubleUtils.defaultIfNull, otherwise closure is blocked; central drawers are
				// always allowed.
				if (!this.isCentral(posDrawer) && !DoubleUtils.defaultIfNull(jsDrawerDayClosure.getDrawerDayCashAmount(), "0,00").equals(DoubleUtils.defaultIfNull(jsDrawerDayClosure.getProtocolCashAmount(), "0.00"))) {
					jsDrawerDayClosure.setIsDayClosurePossible(false);
				} else {
					jsDrawerDayClosure.setIsDayClosurePossible(true);
				}
			} else {
				jsDrawerDayClosure.setIsDayClosurePossible(true);
			}


			// Called only after every amount of this drawer entry has been set.
			jsDrawerDayClosure.doubleToString();

			jsPosDrawerDayClosureOverview.addDrawerDayClosure(jsDrawerDayClosure);
		}

		// Set all drawers closed flag:
		if ((cntAllClosedDrawers != 0) && (cntAllClosedDrawers == posDrawers.size())) {
			jsPosDrawerDayClosureOverview.setAllDrawersClosed(new Boolean(true));
		} else {
			jsPosDrawerDayClosureOverview.setAllDrawersClosed(new Boolean(false));
		}

		// Set the show pos report flag:
		jsPosDrawerDayClosureOverview.setShowPosReport(this.hasPermission(employeePermissions, "P_POS_REPORT"));

		// Set the enable day closure flag:
		jsPosDrawerDayClosureOverview.setEnableDayClosure(this.hasPermission(employeePermissions, "P_DO_DAY_CLOSURE"));

		// Set a flag if there is at least one draft sales invoice:
		TGetExistingDraftSalesInvCnt tExistingDSalesInvs = new TGetExistingDraftSalesInvCnt();
		tExistingDSalesInvs.setTenantNo(this.tenantNo);
		tExistingDSalesInvs.setPosCd(this.posCd);
		// If the count query fails, the error is printed and the count stays null, so the draft
		// flag is never set to true.
		Integer cntExistingDSalesInvs = null;
		try {
			cntExistingDSalesInvs = (Integer)tExistingDSalesInvs.executeSQL(connection, cache);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cntExistingDSalesInvs != null && cntExistingDSalesInvs > 0)
			jsPosDrawerDayClosureOverview.setExistingSalesInvDrafts(new Boolean(true));

		// Whether parked sales invoices must not exist on the day closure:
		jsPosDrawerDayClosureOverview.setRequiresNoParkedSalesInvsOnDayClosure(this.getIsRequiresNoParkedSalesinvsOnDayclosure(connection, cache, tenantNo, companyNo, departmentNo, businessUnitNo));

		// Set the day closed flag:
		jsPosDrawerDayClosureOverview.setDayClosed(this.isDayClosed(connection, cache, this.day));

		// Returned to the caller of executeSQL; execute sends the agent's result as the response.
		return jsPosDrawerDayClosureOverview;
	}

   /**
    * @param drawersWithPermission
	 * @param drawersWithPermissionAndCentral 
    * @return true, when both lists exist and have the same size
    */
   private Boolean getIsCentralCompletelyVisible(Vector<PosDrawer> drawersWithPermission, Vector<PosDrawer> drawersWithPermissionAndCentral) {
   	// Compares only the list sizes, not the drawers in them; any null list gives false.
   	if ( drawersWithPermissionAndCentral != null && drawersWithPermission != null && drawersWithPermission.size() == drawersWithPermissionAndCentral.size())
   		return true;
   	return false;
	}

	/**
    * @param posDrawer
    * @return true, when the drawer is flagged as central
    */
   private boolean isCentral(PosDrawer posDrawer) {
      // A null central flag counts as not central.
      if (posDrawer.getCentral() != null && posDrawer.getCentral())
         return true;
      return false;
   }

   /**
    * @param connection
    * @param cache
    * @param tenantNo2
    * @param posCd2
    * @param drawerNo
    * @param timestamp
    * @return the protocol cash amount of the drawer up to the timestamp
    * @throws TransactException
    */
   private Double getProtocolCashAmount(Connection connection, Cache cache, Integer tenantNo2, String posCd2, Integer drawerNo, Date timestamp) throws TransactException {
      // The query uses the instance's tenantNo and posCd together with the given drawer and end
      // timestamp.
      TGetProtocolValueForDrawerAndDate tr = new TGetProtocolValueForDrawerAndDate();
      tr.setTenantNo(this.tenantNo);
      tr.setPosCd(this.posCd);
      tr.setDrawerNo(drawerNo);
      tr.setToTimestamp(timestamp);
      return (Double)tr.executeSQL(connection, cache);
   }

   /**
    * @param availablePermissions
    * @param permissionKey
    * @return true, when the permission key is contained in the available permissions
    */
   private Boolean hasPermission(LinkedHashMap<String, Integer> availablePermissions, String permissionKey) {
      // Only the presence of the key matters; the Integer value stored for it is ignored, and a
      // null or empty map always yields false.
      if ((availablePermissions != null) && availablePermissions.size() > 0 && availablePermissions.containsKey(permissionKey))
         return new Boolean(true);

      return new Boolean(false);
   }

   /**
    * @param connection
    * @param cache
    * @param employeeNo
    * @return the permissions of the employee
    * @throws TransactException
    */
   private LinkedHashMap<String, Integer> loadEmployeeRights(Connection connection, Cache cache, Integer employeeNo) throws TransactException {
      // Permissions are looked up for the employee within the current tenant, company and POS.
      TGetEmployeePermissions permissions = new TGetEmployeePermissions();
      permissions.setEmployeeNo(employeeNo);
      permissions.setCompanyNo(this.companyNo);
      permissions.setPosCd(this.posCd);
      permissions.setTenantNo(this.tenantNo);
      permissions.executeSQL(connection, cache);
      LinkedHashMap<String, Integer> availablePermissions = (LinkedHashMap<String, Integer>)permissions.executeSQL(connection, cache);
      return availablePermissions;
   }

   /**
    * @param connection
    * @param cache
    * @param tenantNo
    * @param posCd
    * @param drawerNo
    * @param timestamp
    * @return the cash amount of the drawer up to the timestamp
    * @throws TransactException
    */
   private Double getDrawerCashAmount(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Date timestamp) throws TransactException {
      // Unlike the protocol lookup, this query takes tenant and POS code from its parameters.
      TGetDrawerPaymentCashValueToTimestamp tr = new TGetDrawerPaymentCashValueToTimestamp();
      tr.setTenantNo(tenantNo);
      tr.setPosCd(posCd);
      tr.setDrawerNo(drawerNo);
      tr.setToTimestamp(timestamp);
      return (Double)tr.executeSQL(connection, cache);
   }

   /**
    * @param drawersWithPermission
    * @param drawerNo
    * @param isPlanet
    * @param employeeNo
    * @return true, when the drawer is to be shown
    */
   private boolean showDrawer(Vector<PosDrawer> drawersWithPermission, Integer drawerNo, Boolean isPlanet, Integer employeeNo) {
      // A drawer without a number is never shown, not even in planet mode.
      if (drawerNo == null)
         return false;
      if (isPlanet)
         return true;
      // Outside planet mode a drawer is shown only if its number appears in the employee's drawer
      // list; without an employee or list it is hidden.
      if (employeeNo != null && drawersWithPermission != null) {
         for (Iterator<PosDrawer> it = drawersWithPermission.iterator(); it.hasNext();) {
            PosDrawer posDrawer = it.next();
            if (posDrawer.getDrawerNo().intValue() == drawerNo)
               return true;
         }
         return false;
      }
      return false;
   }

   /**
    * 
    * @param connection
    * @param cache
    * @param day
    * @return true, when the pos day closure of the day has status 3
    * @throws TransactException
    */
   private Boolean isDayClosed(Connection connection, Cache cache, Date day) throws TransactException {

      // Stays false when no POS day closure row exists for the day.
      Boolean dayClosed = new Boolean(false);

      PreparedStatement ps = null;
      ResultSet r = null;

      PosDayClosure pD = null;

      try {
         CacheTable ctPosDayClosures = cache.getCacheTable(PosDayClosure.class.getName());
         String sql = " select " + ctPosDayClosures.getColumnList("t");
         sql += " from " + ctPosDayClosures.getTableName() + " t";
         sql += " where tenant_no = ? ";
         sql += " and pos_cd = ? ";
         // Casting both sides to DATE ignores any time part stored in closure_day; only the first
         // matching row is read.
         sql += " and  cast(closure_day as DATE) = cast(? as Date)  ";
         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setString(qp++, this.posCd);

         ps.setTimestamp(qp++, new java.sql.Timestamp(DateUtils.stripTime(day).getTime()));

         r = ps.executeQuery();

         if (r.next()) {
            pD = new PosDayClosure();
            ctPosDayClosures.getResult(pD, r, 1);

            // A missing status counts as 1:
            if ( Utils.coalesce(pD.getStatus(), new Integer(1)).intValue() == 3){
               dayClosed = new Boolean(true);
            }
         }

			} catch (Exception e) {
				// Any failure, SQL or mapping, is wrapped in a TransactException with code 14.
				throw new TransactException(14, "error in getDrawers", e);
			} finally {
				// The result set is closed before its statement, each close ignoring its own
				// errors.
				this.close(r);
				this.close(ps);
			}

      return dayClosed;
   }

   /**
    * 
    * @param connection
    * @param cache
    * @param day
    * @return the drawer day closures of the day by tenant, pos and drawer
    * @throws TransactException
    */
   private Hashtable<String, DrawerDayClosure> getDrawerDayClosuresByDay(Connection connection, Cache cache, Date day) throws TransactException {

      Hashtable<String, DrawerDayClosure> posDrawerDayClosures = new Hashtable<String, DrawerDayClosure>();

      PreparedStatement ps = null;
      ResultSet r = null;

      DrawerDayClosure pD = null;

      try {
         CacheTable ctPosDrawerDayClosures = cache.getCacheTable(DrawerDayClosure.class.getName());
         String sql = " select " + ctPosDrawerDayClosures.getColumnList("t");
         sql += " from " + ctPosDrawerDayClosures.getTableName() + " t";
         sql += " where tenant_no = ? ";
         sql += " and pos_cd = ? ";
         // Here closure_day must equal the stripped timestamp exactly, unlike the date cast used
         // in isDayClosed.
         sql += " and closure_day = ? ";
         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setString(qp++, this.posCd);
         ps.setTimestamp(qp++, new java.sql.Timestamp(DateUtils.stripTime(day).getTime()));

         r = ps.executeQuery();

         String key = "";
         while (r.next()) {
            pD = new DrawerDayClosure();
            ctPosDrawerDayClosures.getResult(pD, r, 1);

            // Rows with the same tenant, POS and drawer share a key, so a later row replaces an
            // earlier one.
            key = pD.getTenantNo() + ";" + pD.getPosCd() + ";" + pD.getDrawerNo();

            posDrawerDayClosures.put(key, pD);
         }

         return posDrawerDayClosures;
      } catch (Exception e) {
         throw new TransactException(14, "error in getDrawers", e);
      } finally {
         this.close(r);
         this.close(ps);
      }
   }

   /**
    * 
    * @param connection
    * @param cache
    * @return the selectable drawers of the pos by tenant, pos and drawer
    * @throws TransactException
    */
   private Hashtable<String, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {

      Hashtable<String, PosDrawer> posDrawers = new Hashtable<String, PosDrawer>();

      PreparedStatement ps = null;
      ResultSet r = null;

      PosDrawer pD = null;

      try {
         CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
         String sql = " select " + ctPosDrawers.getColumnList("t");
         sql += " from " + ctPosDrawers.getTableName() + " t";
         sql += " where tenant_no = ? ";
         sql += " and pos_cd = ? ";
         // A null unselectable value counts as 0, so such drawers are loaded as selectable.
         sql += " and coalesce(unselectable,0) = 0 ";
         ps = connection.prepareStatement(sql);
         int qp = 1;
         ps.setInt(qp++, this.tenantNo);
         ps.setString(qp++, this.posCd);

         r = ps.executeQuery();

         String key = "";
         while (r.next()) {
            pD = new PosDrawer();
            ctPosDrawers.getResult(pD, r, 1);

            // Same key format as the drawer day closures, so both maps can be joined by key.
            key = pD.getTenantNo() + ";" + pD.getPosCd() + ";" + pD.getDrawerNo();

            posDrawers.put(key, pD);
         }

         return posDrawers;
      } catch (Exception e) {
         throw new TransactException(14, "error in getDrawers", e);
      } finally {
         this.close(r);
         this.close(ps);
      }
   }

	/**
	 * Only the property value "1" makes the cash protocol required; a missing value, any other
	 * value or a failed lookup (whose error is printed) yields false.
	 */
	private Boolean getIsCashProtocolRequired(Connection c, Cache cache, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessUnitNo) {
		GetBusinessUnitProperty getBusinessUnitProperty = new GetBusinessUnitProperty();
		getBusinessUnitProperty.setConnection(c);
		getBusinessUnitProperty.setCache(cache);
		getBusinessUnitProperty.setTenantNo(tenantNo);
		getBusinessUnitProperty.setCompanyNo(companyNo);
		getBusinessUnitProperty.setDepartmentNo(departmentNo);
		getBusinessUnitProperty.setBusinessUnitNo(businessUnitNo);

		String propertyValue = null;
		try {
			propertyValue = getBusinessUnitProperty.getPropertyValue(GetBusinessUnitProperty.IS_PROTOCOL_FOR_DAY_CLOSURE_REQUIRED);
		} catch (TransactException e) {
			e.printStackTrace();
		}
		if (propertyValue != null && propertyValue.equals("1"))
			return true;
		return false;
	}

	/**
	 * Defaults the other way: only the value "0" yields false, while a missing value or a failed
	 * lookup yields true.
	 */
	private Boolean getIsRequiresNoParkedSalesinvsOnDayclosure(Connection c, Cache cache, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessUnitNo) {
		GetBusinessUnitProperty getBusinessUnitProperty = new GetBusinessUnitProperty();
		getBusinessUnitProperty.setConnection(c);
		getBusinessUnitProperty.setCache(cache);
		getBusinessUnitProperty.setTenantNo(tenantNo);
		getBusinessUnitProperty.setCompanyNo(companyNo);
		getBusinessUnitProperty.setDepartmentNo(departmentNo);
		getBusinessUnitProperty.setBusinessUnitNo(businessUnitNo);

		String propertyValue = null;
		try {
			propertyValue = getBusinessUnitProperty.getPropertyValue(GetBusinessUnitProperty.REQUIRES_NO_PARKED_SALESINVS_ON_DAYCLOSURE);
		} catch (TransactException e) {
			e.printStackTrace();
		}
		if (propertyValue != null && propertyValue.equals("0"))
			return false;
		return true;
	}

   /**
    * Close errors are swallowed so that cleanup in a finally block cannot replace an exception
    * already thrown.
    */
   protected void close(PreparedStatement ps) {
      if (ps!=null){
         try {
            ps.close();
         } catch (SQLException e) {
         }
      }
   }

   protected void close(ResultSet r) {
      if (r!=null){
         try {
            r.close();
         } catch (SQLException e) {
         }
      }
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
   public void setPosCd(String posCd) {
      this.posCd = posCd;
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
    * @return the employeeNo
    */
   public Integer getEmployeeId() {
      // Returns employeeNo; the getter and setter use the name employeeId for the same field.
      return this.employeeNo;
   }

   /**
    * @param employeeId
    *           the employeeNo to set
    */
   public void setEmployeeId(Integer employeeId) {
      this.employeeNo = employeeId;
   }

}
