/*
 * Computes a cash count for one POS drawer and reports it either as a JSON result or as XML.
 * executeSQL builds a list of PosCashSnapshot rows: at level 0 it loads them for a snapshot time,
 * and at level 1 and up it builds them from entered denomination counts or a single amount,
 * storing them at level 2. It sums the rows, fetches the drawer's booked cash value up to that
 * time and sets the difference. execute and createXml fill the tenant, POS, drawer, company and
 * department fields from responder properties, a PosContext or a parameter map, then hand the
 * object to response.executeAgent. executeCache returns the result kept from the last executeSQL
 * call, and printXml writes createXml's output.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosCashSnapshot;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.TGetDrawerPaymentCashValueToTimestamp;
import de.mibetix.pos.db.transactions.TStorePosCashProtocol;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.naming.NamingException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSSessionCashProtocolResult;

/**
 * State lives in mutable fields: the entry points and setters fill them, and executeSQL reads them
 * and keeps its result for executeCache.
 */
public class RequestCashProtocol extends Transaction implements IJsonTransaction, IReportTransaction {

   private static final long  serialVersionUID                = 1L;

   /**
    * Selects the work in executeSQL: null is treated as 0, 0 loads stored snapshot rows, 1 or more
    * builds rows from the entered counts, and exactly 2 also stores them.
    */
   private Integer            level;
   /**
    * Denomination counts keyed as "<value>_<divisor>", e.g. "20_100" for a 0.20 coin or "50_1" for
    * a 50 note; entries whose count is null or not positive are skipped.
    */
   private Hashtable<String, Integer> amountList;
   /**
    * Total amount as text, parsed with a default of 0 and used as the only row when amountList is
    * null or empty at level 1 or more.
    */
   private String             cashAmountDesc;
   /**
    * Copied into the result only when level is not 0.
    */
   private String             mode;

   /**
    * Read from the "is-planet" property; when true, execute does not read posCd from properties,
    * so it must already be set, for example through setPosContext.
    */
   private Boolean            isPlanet;
   private String             posCd;
   private Integer            drawerNo;
   private Integer            tenantNo;
   
   private String             sessionHash;
   /**
    * Session from execute, handed to TStorePosCashProtocol when level is 2.
    */
   private Session            currentSession;  
   
   private Integer            companyNo;
   private Integer            departmentNo;
   /**
    * Snapshot time: the key for loading rows at level 0, the snapshot time stored at level 2, and
    * the upper bound for the drawer's booked cash value.
    */
   private Date               snapShotTs;
   /**
    * Currency code read by createXml from the departments table; "CHF" selects the Swiss
    * denomination list and anything else the euro list.
    */
   String currency;
   
   /**
    * Result of the last executeSQL call, returned by executeCache; null until executeSQL has
    * completed once.
    */
   private JSSessionCashProtocolResult cashProtocolResultReturnValue;
   
   

   public RequestCashProtocol() {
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
   
   /**
    * Copies tenant, company, department and POS code from the context; a null context leaves every
    * field unchanged, and drawerNo is never set here.
    */
   public void setPosContext(PosContext posContext) {
      if (posContext != null) {
         this.tenantNo = posContext.getTenantNo();
         this.companyNo = posContext.getCompanyNo();
         this.departmentNo =  posContext.getDepartmentNo();
         this.posCd = posContext.getPosCd();
      }
   }
   
   /**
    * Builds the XML cash protocol: looks up the department currency, fills the context fields,
    * runs the agent and renders the totals plus, when present, the per-denomination counts. In
    * planet mode without a "pos-cd" property it returns an empty string before the agent runs.
    */
   public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
      Connection c = null;
      try {
         // Failures to open are only printed, and the method carries on.
         c = response.openConnection();
      }
      catch (ClassNotFoundException e1) {
         e1.printStackTrace();
      }
      catch (SQLException e1) {
         e1.printStackTrace();
      }
      catch (NamingException e1) {
         e1.printStackTrace();
      }


      // The currency lookup uses these property values, each defaulting to 1, not the company and
      // department numbers taken from parameters further down.
      Integer tenantNo2 = response.getIntProperty("tenant-no", 1);
      Integer companyNo2 = response.getIntProperty("company-no", 1);
      Integer departmentNo2 = response.getIntProperty("department-no", 1);

      String sql = "SELECT currency_cd FROM departments WHERE tenant_no = ? AND company_no = ? AND department_no = ?";

      PreparedStatement ps = null;
      ResultSet r = null;
      try {
          ps = c.prepareStatement(sql);
          ps.setInt(1, tenantNo2);
          ps.setInt(2, companyNo2);
          ps.setInt(3, departmentNo2);

          r = ps.executeQuery();
          // Only the first matching row is read; when no row matches, currency keeps its previous
          // value.
          if (r.next()) {
              this.currency = r.getString(1);
          }
      } catch (SQLException e) {
          e.printStackTrace();
      } finally {
          if (r != null) {
              try {
                  r.close();
              } catch (SQLException e) {
                  e.printStackTrace();
              }
          }
          if (ps != null) {
              try {
                  ps.close();
              } catch (SQLException e) {
                  e.printStackTrace();
              }
          }
          if (c != null) {
              try {
                  c.close();
              } catch (SQLException e) {
                  e.printStackTrace();
              }
          }
      }


      
      this.isPlanet = response.getProperty("is-planet", new Boolean(false));
      this.tenantNo = response.getIntProperty("tenant-no", 1);
      this.posCd = response.getProperty("pos-cd");
      // Planet mode needs a "pos-cd" property; without it the method returns "" and no XML is
      // produced. Outside planet mode the same property is read again.
      if (this.isPlanet) {
         if (posCd == null) {
            return "";
         }
      } else {
         this.posCd = response.getProperty("pos-cd");
      }      
      StringBuffer buf = new StringBuffer();
      // Drawer, company, department and snapshot date come from the parameter map and overwrite
      // any earlier values; a missing key gives null, which executeSQL rejects for drawer, company
      // and department.
      this.drawerNo = (Integer) parameters.get("@SESSION_DRAWER_NO");
      this.companyNo = (Integer) parameters.get("@COMPANY_NO");
      this.departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
      this.snapShotTs = (Date)  parameters.get("@DATE");
      
      // The agent's result is cast without a check, so it must be a JSSessionCashProtocolResult.
      JSSessionCashProtocolResult cashProtocolResult = (JSSessionCashProtocolResult) response.executeAgent(this);
      
      buf.append("<cash_protocol>");
      // Each value is followed by a space before its closing tag.
      buf.append("<sumCashProtocolDesc>" + cashProtocolResult.getSumCashProtocolDesc() + " </sumCashProtocolDesc>\r\n");
      buf.append("<cashProtocolDiffDesc>" + cashProtocolResult.getCashProtocolDiffDesc() + " </cashProtocolDiffDesc>\r\n");
      buf.append("<sumCashPosDesc>" + cashProtocolResult.getSumCashPosDesc() + " </sumCashPosDesc>\r\n");
      buf.append("<employeeNm>" + cashProtocolResult.getEmployeeNm() + " </employeeNm>\r\n");
      
      
      // The fixed mode element and the denomination list are written only when the result carries
      // a protocol map.
      if (cashProtocolResult.getCashProtocolList() != null) {
         Hashtable<String, Integer> protocolList = cashProtocolResult.getCashProtocolList();
         buf.append("<mode>modeCnt</mode>\r\n");
         buf.append(getCashProtocolCashList(this.currency, protocolList));
      }
      buf.append("</cash_protocol>\r\n");
      return buf.toString();      
   }



   /**
    * Renders one cashnote element per denomination of the currency, in ascending value, with the
    * count from list, or an empty amount element when the key is absent. Keys follow mapDataToJs,
    * e.g. "5_100" for 5 Rappen or 5 Cent and "5_1" for 5 Franken or 5 Euro.
    */
   private StringBuffer getCashProtocolCashList(String currency, Hashtable<String, Integer> list) {
      StringBuffer buf = new StringBuffer();

      buf.append("<cash_protocol_list>");

      // Only the exact code "CHF" selects the Swiss list; every other currency gets the euro list
      // starting at 1 Cent.
      if (currency.equals("CHF")) {
         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("5 Rappen");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("5_100")) {
            buf.append(list.get("5_100"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("10 Rappen");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("10_100")) {
            buf.append(list.get("10_100"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("20 Rappen");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("20_100")) {
            buf.append(list.get("20_100"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("50 Rappen");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("50_100")) {
            buf.append(list.get("50_100"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         // Franken entries switch to the "_1" keys, so "1_1" here means one whole unit.
         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("1 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("1_1")) {
            buf.append(list.get("1_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("2 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("2_1")) {
            buf.append(list.get("2_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("5 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("5_1")) {
            buf.append(list.get("5_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("10 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("10_1")) {
            buf.append(list.get("10_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("20 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("20_1")) {
            buf.append(list.get("20_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("50 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("50_1")) {
            buf.append(list.get("50_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("100 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("100_1")) {
            buf.append(list.get("100_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("200 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("200_1")) {
            buf.append(list.get("200_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");

         buf.append("<cashnote>");
         buf.append("<description>");
         buf.append("1000 Franken");
         buf.append("</description>");
         buf.append("<amount>");
         if (list.containsKey("1000_1")) {
            buf.append(list.get("1000_1"));
         }
         buf.append("</amount>");
         buf.append("</cashnote>");
      } else {
      // Euro list, which includes the "1_100" and "2_100" keys that the Swiss list does not
      // render.
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("1 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("1_100")) {
         buf.append(list.get("1_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("2 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("2_100")) {
         buf.append(list.get("2_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("5 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("5_100")) {
         buf.append(list.get("5_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("10 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("10_100")) {
         buf.append(list.get("10_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("20 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("20_100")) {
         buf.append(list.get("20_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("50 Cent");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("50_100")) {
         buf.append(list.get("50_100"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("1 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("1_1")) {
         buf.append(list.get("1_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("2 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("2_1")) {
         buf.append(list.get("2_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("5 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("5_1")) {
         buf.append(list.get("5_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("10 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("10_1")) {
         buf.append(list.get("10_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("20 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("20_1")) {
         buf.append(list.get("20_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("50 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("50_1")) {
         buf.append(list.get("50_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("100 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("100_1")) {
         buf.append(list.get("100_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("200 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("200_1")) {
         buf.append(list.get("200_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      
      // Last euro denomination rendered; counts under keys not listed in this method do not appear
      // in the XML.
      buf.append("<cashnote>");
      buf.append("<description>");
      buf.append("500 Euro");
      buf.append("</description>");
      buf.append("<amount>");
      if (list.containsKey("500_1")) {
         buf.append(list.get("500_1"));
      }
      buf.append("</amount>");
      buf.append("</cashnote>");
      }

      buf.append("</cash_protocol_list>");

      return buf;
   }




   /**
    * JSON entry point: fills the context from properties, keeps the session for storing, and
    * responds with the agent's result. drawerNo, level, counts and snapShotTs are not read here
    * and must be set through the setters beforehand.
    */
   public void execute(Session session, IResponder response) throws Exception {
      this.isPlanet = response.getProperty("is-planet", new Boolean(false));
      this.tenantNo = response.getIntProperty("tenant-no", 1);
      // In planet mode posCd, company and department keep the values already set; without a posCd
      // the response is "-noPosCd" and the agent is not run.
      if (this.isPlanet) {
         if (posCd == null) {
            response.respond("-noPosCd");
            return;
         }
      } else {
         this.posCd = response.getProperty("pos-cd");
         this.companyNo = response.getIntProperty("company-no", 1);
         this.departmentNo = response.getIntProperty("department-no", 1);         
      }
      
      this.currentSession = session;
      JSSessionCashProtocolResult cashProtocolResult = (JSSessionCashProtocolResult) response.executeAgent(this);
      response.respond(cashProtocolResult);
   }

   /**
    * Builds the protocol rows for the current level, totals them against the drawer's booked cash
    * and returns the filled result; any failure after the field checks is rethrown as
    * TransactException code 14 with an empty message.
    */
   public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
      PreparedStatement ps = null;
      
      // All five context fields must be set; the first missing one, checked in this order, raises
      // code 14 before the database is touched.
      if (this.tenantNo == null) {
         throw new TransactException(14, "no tenantNo given");
      }
      if (this.posCd == null) {
         throw new TransactException(14, "no posCd given");
      }
      if (this.departmentNo == null) {
         throw new TransactException(14, "no departmentNo given");
      }
      if (this.companyNo == null) {
         throw new TransactException(14, "no companyNo given");
      }
      if (this.drawerNo == null) {
         throw new TransactException(14, "no drawerNo given");
      }

      ResultSet r = null;
      JSSessionCashProtocolResult cashProtocolResult = new JSSessionCashProtocolResult();

     
      // Placeholder level, replaced by the actual level just before a successful return.
      cashProtocolResult.setLevel(new Integer(-1));                             

      try {

         if (this.level == null) {
            this.level = 0;
         }
         
         if (this.level != 0) {
            cashProtocolResult.setMode(this.getMode());
         }
         Vector<PosCashSnapshot> protocolList = new Vector<PosCashSnapshot>();
         // Level 0 reads the rows back; a null snapShotTs skips the query and leaves the list
         // empty, which gives a protocol sum of 0.
         if (this.level == 0) {
            /* load the stored snapshot for this timestamp */
            if (snapShotTs != null) {
               CacheTable ct = cache.getCacheTable(PosCashSnapshot.class.getName());
               // Column list and table name come from the cache's mapping for PosCashSnapshot, so
               // the query matches what ct.getResult reads back.
               String sql = " select " + ct.getColumnList(null);
               sql += " FROM " + ct.getTableName() + "  WHERE ";
               sql += "tenant_no = ? AND pos_cd = ? AND snapshot_ts = ? AND drawer_no = ? ";

               ps = connection.prepareStatement(sql);
               // qp advances through the placeholder positions in the order they appear in the
               // WHERE clause.
               int qp = 1;
               ps.setInt(qp++, this.tenantNo);
               ps.setString(qp++, this.posCd);
               ps.setTimestamp(qp++, new Timestamp(snapShotTs.getTime()));
               ps.setInt(qp++, this.drawerNo);

               r = ps.executeQuery();
               while (r.next()) {
                  PosCashSnapshot pscp = new PosCashSnapshot();
                  ct.getResult(pscp, r, 1);
                  protocolList.add(pscp);
                  
                  // Each row overwrites the employee text, so the last row read decides it.
                  cashProtocolResult.setEmployeeNm(pscp.getEmployeeNo() + " " + pscp.getEmployeeNm());  
               }
            }

         } else
            if (this.level >= 1) {
               // Entered counts give one row per positive count. Otherwise a single row carries
               // the whole parsed amount with no unit or count, so it adds to the sum but not to
               // the protocol map.
               if (amountList != null && amountList.size() > 0) {
                  for (String key: amountList.keySet()) {
                     PosCashSnapshot pscp = this.mapJsDataToPosSessionCashProtocol(key, amountList
                        .get(key));
                     if (pscp != null) {
                        // Context fields are copied onto each built row because the key supplies
                        // only unit and amounts.
                        pscp.setTenantNo(tenantNo);
                        pscp.setPosCd(posCd);
                        pscp.setDrawerNo(drawerNo);
                        protocolList.add(pscp);
                     }
                  }
               } else {
                  PosCashSnapshot pscp = new PosCashSnapshot();
                  pscp.setTenantNo(tenantNo);
                  pscp.setPosCd(posCd);
                  pscp.setDrawerNo(drawerNo);
                  pscp.setCashAmount(DoubleUtils.parse(this.cashAmountDesc, 0.));  
                  protocolList.add(pscp);
               }
      
               // Only level 2 stores the rows, with the same snapshot time and drawer, and marks
               // the result as stored; level 1 only computes.
               if (this.level == 2) {
                  TStorePosCashProtocol store = new TStorePosCashProtocol();
                  store.setJsSession(this.currentSession);
                  store.setPosCd(this.posCd);
                  store.setTenantNo(this.tenantNo);
                  store.setCashProtocolList(protocolList);
                  store.setSnapShotTs(this.snapShotTs);
                  store.setDrawerNo(this.drawerNo);
                  store.executeSQL(connection, cache);   
                  cashProtocolResult.setStored(new Boolean(true));               
               }
            }
         
         // Rows with both a unit and a count go into the map under their key from mapDataToJs, and
         // every row's amount adds to the total. E.g. 3 × "20_100" and 1 × "10_1" give 0.60 +
         // 10.00 = 10.60.
         Double totalAmount = 0.;
         for (PosCashSnapshot pscp: protocolList) {
            if (pscp.getCashNoteUnit() != null && pscp.getCashNoteAmount() != null) {
               cashProtocolResult.addCashProtocol(mapDataToJs(pscp), pscp.getCashNoteAmount());
            }
            totalAmount = DoubleUtils.add(totalAmount, pscp.getCashAmount(), 100L);
         }
         cashProtocolResult.setSumCashProtocol(totalAmount);

         
         // The booked cash for the drawer up to snapShotTs is fetched on the same connection and
         // cache.
         TGetDrawerPaymentCashValueToTimestamp trSessionData = new TGetDrawerPaymentCashValueToTimestamp();
         trSessionData.setPosCd(this.posCd);
         trSessionData.setDrawerNo(this.drawerNo);
         trSessionData.setTenantNo(this.tenantNo);
         trSessionData.setToTimestamp(this.snapShotTs);
         Double cashValue = (Double) trSessionData.executeSQL(connection, cache);
         cashProtocolResult.setSumCashPos(cashValue);
         
         // The difference is counted minus booked: counting 10.60 against 11.00 booked gives
         // -0.40.
         cashProtocolResult.setCashProtocolDiff(DoubleUtils.substract(cashProtocolResult.getSumCashProtocol(), cashProtocolResult.getSumCashPos(), 100L));
         
         cashProtocolResult.doubleToString();
         
         cashProtocolResult.setSnapshotTs(this.snapShotTs);
         cashProtocolResult.setLevel(this.level);

      } catch (Exception tex) {
         throw new TransactException(14, "", tex);
      }
      
      // Kept for executeCache; a failed run throws before this line and leaves the previous value
      // in place.
      this.cashProtocolResultReturnValue = cashProtocolResult;
      return cashProtocolResult;
   }

   /**
    * Turns one entered count into a row, or returns null when the count is null or not positive.
    * The key part before "_" is the face value, divided by 100 when the part after it is "100":
    * "20_100" with 3 gives unit 0.2 and amount 0.6, and "50_1" with 2 gives unit 50 and amount
    * 100.
    */
   private PosCashSnapshot mapJsDataToPosSessionCashProtocol(String key, Integer value) {
      
      if (value != null && value > 0) {
         String suffix = "1";
         

         PosCashSnapshot pscp = new PosCashSnapshot();
         String keyMap[] = key.split("_");
         
         // keys ending in "_100" are coins given in hundredths of the unit
         if (keyMap[1].equals("100")) {
            pscp.setCashNoteUnit(DoubleUtils.divide(new Double(keyMap[0]).doubleValue(), 100., 100L));
         } else {
            pscp.setCashNoteUnit(new Double(keyMap[0]));
         }
         
         pscp.setCashNoteAmount(value);
         pscp.setCashAmount(DoubleUtils.multiply(pscp.getCashNoteUnit(),
               pscp.getCashNoteAmount().doubleValue(), 100L));

         return pscp;
      }
      return null;
   }

   /**
    * Reverses the key format: units below 1 become hundredths with suffix "100" (0.05 gives
    * "5_100"), and other units are truncated to an integer with suffix "1" (20.0 gives "20_1").
    * The XML denomination list looks counts up by these keys.
    */
   private String mapDataToJs(PosCashSnapshot pscp) {
      Integer intValue;
      String suffix = "1";
      if (pscp.getCashNoteUnit() < 1) {
         suffix = "100";
         intValue = DoubleUtils.multiply(pscp.getCashNoteUnit(), 100., 100L).intValue();
      } else {
         intValue = pscp.getCashNoteUnit().intValue();
      }
      return (intValue + "_" + suffix);
   }

   public Integer getLevel() {
      return level;
   }

   /**
    * Values above 2 behave like 1: rows are built and totalled but not stored.
    */
   public void setLevel(Integer level) {
      this.level = level;
   }

   public Hashtable<String, Integer> getAmountList() {
      return amountList;
   }

   public void setAmountList(Hashtable<String, Integer> amountList) {
      this.amountList = amountList;
   }

   public String getMode() {
      return mode;
   }

   public void setMode(String mode) {
      this.mode = mode;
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
   /**
    * Returns the result of the last executeSQL call without touching the database.
    */
   public Serializable executeCache(Cache cache) throws TransactException {
      return this.cashProtocolResultReturnValue;
   }

   public Date getSnapShotTs() {
      return snapShotTs;
   }

   public void setSnapShotTs(Date snapShotTs) {
      this.snapShotTs = snapShotTs;
   }   
   /**
    * Writes createXml's output unchanged, so in planet mode without "pos-cd" an empty string is
    * printed.
    */
   public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
                        LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
      xmlPrintWriter.print(this.createXml(response, parameters));
      
   }

   public Integer getDrawerNo() {
      return drawerNo;
   }

   /**
    * execute does not set drawerNo, so the JSON path relies on this setter being called before
    * executeSQL runs.
    */
   public void setDrawerNo(Integer drawerNo) {
      this.drawerNo = drawerNo;
   }
   
}
