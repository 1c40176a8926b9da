/*
 * Builds a customer report as XML for a reporting request. printXml opens a connection and passes
 * the request parameters to getContactData, which checks them and picks one of two SQL queries. On
 * a planet install the query reads the planet contact tables for one POS code; otherwise it reads
 * the local contact tables. Each result row becomes a CustomerListEntry, the optional completeness
 * filters in applyFilter drop rows, and the remaining entries are written between <data> tags.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.IResponder;

public class CustomerList implements IReportTransaction {

   /**
    * Returns null; the report body is written through printXml.
    */
   @Override
   public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
      return null;
   }

   /**
    * Streams the report to xmlPrintWriter and owns the connection it opens, which it closes in the
    * finally block even when a query fails.
    */
   @Override
   public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
         throws TransactException, IOException {
      Connection c = null;

      try {
         c = response.openConnection();
         xmlPrintWriter.print("<data>");
         ArrayList<CustomerListEntry> result = this.getContactData(response, c, parameters);

         // All rows are collected in one builder and printed in a single call; getXml returns the
         // same builder it was given.
         StringBuilder strB = new StringBuilder();
         for (CustomerListEntry entry : result) {
            strB = entry.getXml(strB);
         }
         xmlPrintWriter.print(strB.toString());

         xmlPrintWriter.print("</data>");

      } catch (ClassNotFoundException e) {
         throw new IOException(e);
      } catch (SQLException e) {
         throw new IOException(e);
      } catch (NamingException e) {
         throw new IOException(e);
      } finally {
         if (c != null) {
            // A failure while closing is only printed, so it cannot replace an exception already
            // thrown from the try block.
            try {
               c.close();
            } catch (SQLException e) {
               e.printStackTrace();
            }
         }
      }
   }

   public ArrayList<CustomerListEntry> getContactData(IResponder response, java.sql.Connection c,
         LinkedHashMap<String, Object> parameters) throws TransactException, SQLException {
      Integer tenantNo = null;
      Date fromDate = null;
      Date toDate = null;
      String posCd = null;
      Integer customerGroupNo = null;
      Boolean allContacts = false;

      // The planet flag and tenant number come from the responder's properties, with defaults
      // false and 1.
      boolean isPlanet = response.getProperty("is-planet", false);
      tenantNo = response.getIntProperty("tenant-no", 1);

      // A non-planet install takes its POS code from configuration, while a planet install must
      // receive it as the @POS_CD parameter.
      if (!isPlanet) {
         posCd = response.getProperty("pos-cd");
      } else {
         if (parameters.get("@POS_CD") == null) {
            throw new TransactException(14, "no POS_CD");
         }

         if (!(parameters.get("@POS_CD") instanceof String)) {
            throw new TransactException(14, "POS_CD not of Type String");
         }
         posCd = (String) parameters.get("@POS_CD");
      }

      if (parameters.get("@DATE") != null) {
         if (!(parameters.get("@DATE") instanceof Date)) {
            throw new TransactException(14, "DATE not of Type Date");
         }
         // Time of day is stripped, so the range covers whole days. For example, @DATE 10:30 and
         // @TODATE 18:00 on the same day select that full day.
         fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));

         if (parameters.get("@TODATE") != null) {
            if (!(parameters.get("@TODATE") instanceof Date)) {
               throw new TransactException(14, "TODATE not of Type Date");
            }
            toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));

            if (parameters.get("@CUSTOMER_GROUP_NO") != null) {
               if (!(parameters.get("@CUSTOMER_GROUP_NO") instanceof Integer)) {
                  throw new TransactException(14, "CUSTOMER_GROUP_NO not of Type Integer");
               }

               customerGroupNo = (Integer) parameters.get("@CUSTOMER_GROUP_NO");
            }

            if (parameters.get("@ALL_CONTACTS") != null) {
               if (!(parameters.get("@ALL_CONTACTS") instanceof Boolean)) {
                  throw new TransactException(14, "ALL_CONTACTS not of Type Boolean");
               }

               // Stays false when absent. True turns the sales joins into LEFT JOINs, so contacts
               // without sales in the range are kept.
               allContacts = (Boolean) parameters.get("@ALL_CONTACTS");
            }

            PreparedStatement ps = null;
            if (isPlanet) {
               ps = this.getPlanetStatement(c, tenantNo, posCd, fromDate, toDate, customerGroupNo, allContacts);
            } else {
               ps = this.getSatelliteStatement(c, tenantNo, posCd, fromDate, toDate, customerGroupNo, allContacts);
            }

            ResultSet rs = ps.executeQuery();

            ArrayList<CustomerListEntry> list = new ArrayList<>();
            while (rs.next()) {
               CustomerListEntry entry = new CustomerListEntry();
               // Columns are read by position, so these fifteen reads must follow the SELECT list
               // order of both statements.
               int i = 0;

               entry.setCustomerGroup(rs.getString(++i));
               entry.setSalutation(rs.getString(++i));
               entry.setContactNm(rs.getString(++i));
               entry.setFirstNm(rs.getString(++i));
               entry.setEmail(rs.getString(++i));
               entry.setStreet(rs.getString(++i));
               entry.setPostalCd(rs.getString(++i));
               entry.setCity(rs.getString(++i));
               entry.setBirthday(rs.getDate(++i));
               // getDouble yields 0 for SQL NULL, so the totals arrive as 0.0 rather than null.
               entry.setTotalSelection(rs.getDouble(++i));
               entry.setTotal(rs.getDouble(++i));
               entry.setFirstVisit(rs.getDate(++i));
               entry.setLastVisit(rs.getDate(++i));
               entry.setPhone(rs.getString(++i));
               entry.setMobile(rs.getString(++i));

               list.add(entry);
            }

            return applyFilter(list, parameters);

         } else {
            throw new TransactException(14, "no TODATE");
         }
      } else {
         throw new TransactException(14, "no DATE");
      }
   }

   /**
    * Keeps only entries that pass every enabled completeness check, in their original order. Each
    * flag counts as enabled only when it is Boolean.TRUE, so a missing or false flag filters
    * nothing. A non-Boolean value raises TransactException code 14.
    */
   private ArrayList<CustomerListEntry> applyFilter(ArrayList<CustomerListEntry> list,
         LinkedHashMap<String, Object> parameters) throws TransactException {
      Boolean adressComplete = null;
      Boolean nameComplete = null;
      Boolean birthdayComplete = null;

      ArrayList<CustomerListEntry> result = new ArrayList<>();

      if (parameters.get("@ADRESS_COMPLETE") != null) {
         if (!(parameters.get("@ADRESS_COMPLETE") instanceof Boolean)) {
            throw new TransactException(14, "ADRESS_COMPLETE not of Type Boolean");
         }
         adressComplete = (Boolean) parameters.get("@ADRESS_COMPLETE");
      }
      if (parameters.get("@NAME_COMPLETE") != null) {
         if (!(parameters.get("@NAME_COMPLETE") instanceof Boolean)) {
            throw new TransactException(14, "NAME_COMPLETE not of Type Boolean");
         }
         nameComplete = (Boolean) parameters.get("@NAME_COMPLETE");
      }
      if (parameters.get("@BIRTHDAY_COMPLETE") != null) {
         if (!(parameters.get("@BIRTHDAY_COMPLETE") instanceof Boolean)) {
            throw new TransactException(14, "BIRTHDAY_COMPLETE not of Type Boolean");
         }
         birthdayComplete = (Boolean) parameters.get("@BIRTHDAY_COMPLETE");
      }

      for (CustomerListEntry c : list) {
         if (Boolean.TRUE.equals(adressComplete)) {
            // The address passes when the postal code is exactly 4 or 5 digits and the city has at
            // least 3 characters. The street must also end in a digit, optionally followed by one
            // letter A to H, with at least one character before it. For example, "Hauptstr. 12a"
            // passes, while "Hauptstr." or postal code "123" fails.
            if (c.getPostalCd() == null || !c.getPostalCd().matches("^[\\d]{4,5}") || c.getCity() == null
                  || c.getCity().length() < 3 || c.getStreet() == null
                  || !c.getStreet().matches("[\\s\\S]+([0-9][A-Ha-h]?)$")) {
               continue;
            }
         }

         if (Boolean.TRUE.equals(nameComplete)) {
            // The name passes only when both the surname and the first name are non-null and
            // non-empty.
            if (c.getContactNm() == null || c.getContactNm().length() == 0 || c.getFirstNm() == null
                  || c.getFirstNm().length() == 0) {
               continue;
            }
         }

         if (Boolean.TRUE.equals(birthdayComplete)) {
            if (c.getBirthday() == null) {
               continue;
            }
         }
         result.add(c);
      }

      return result;
   }

   /**
    * Builds the local query over contacts, their customer roles and groups. It has four
    * placeholders in this order: tenant, range start, range end, customer group.
    */
   private PreparedStatement getSatelliteStatement(java.sql.Connection c, Integer tenantNo, String posCd, Date fromDate,
         Date toDate, Integer customerGroupNo, Boolean allContacts) throws SQLException {
      String sql = "";

      sql += "SELECT  cg.CUSTOMER_GROUP_NM as customer_group_nm,c.salutation, c.CONTACT_NM	as contact_nm,c.FIRST_NM as first_nm,c.email	as email,c.STREET	as street,c.POSTAL_CD as postal_cd,c.CITY	as city,cr.birthday as birthday,max(gross_in_selection) as total_selection,min(totalGross) AS gross_total,min(si_total.first_visit) AS first_visit,max(si_total.last_visit) AS last_visit,c.phone as phone, c.mobile as mobile    \r\n";
      sql += "FROM contacts c\r\n";
      sql += "JOIN customer_roles cr ON c.tenant_no = cr.tenant_no AND c.contact_no = cr.contact_no    \r\n";
      sql += "JOIN customer_groups cg ON cr.TENANT_NO = cg.TENANT_NO AND cr.CUSTOMER_GROUP_NO = cg.CUSTOMER_GROUP_NO\r\n";

      // si_selection sums each customer's gross within the date range, subtracting invoices of
      // type 2. For example, an invoice of 100 and a type-2 invoice of 30 give 70.
      sql += (allContacts ? "LEFT " : "") + "JOIN (  \r\n";
      sql += "	SELECT si.tenant_no,si.pos_cd,si.customer_no,sum(CASE WHEN si.sales_inv_type = 2 THEN -si.total_gross_price ELSE si.total_gross_price END) gross_in_selection    \r\n";
      sql += "	FROM sales_invs si    \r\n";
      sql += "	WHERE si.tenant_no=? AND cast (si.sales_inv_ts as DATE) >= cast (? as DATE) AND  cast (si.sales_inv_ts as DATE) <= cast (? as DATE)    \r\n";
      sql += "	GROUP BY si.tenant_no,si.pos_cd,si.CUSTOMER_NO    \r\n";
      sql += ") si_selection on c.tenant_no = si_selection.tenant_no and c.contact_no = si_selection.customer_no    \r\n";

      // si_total covers all dates and gives first visit, last visit and lifetime gross. It joins
      // through si_selection, so a customer with no sales in the range gets no lifetime values
      // either.
      sql += (allContacts ? "LEFT " : "") + "JOIN (  \r\n";
      sql += "	SELECT tenant_no,pos_cd,customer_no,min(sales_inv_ts) AS first_visit,max(sales_inv_ts) AS last_visit,sum(CASE WHEN sales_inv_type = 2 THEN - total_gross_price ELSE total_gross_price END) AS totalGross    \r\n";
      sql += "	FROM sales_invs si2\r\n";
      sql += "	GROUP BY tenant_no,pos_cd,CUSTOMER_NO    \r\n";
      sql += ") si_total ON si_selection.TENANT_NO = si_total.tenant_no AND si_selection.CUSTOMER_NO = si_total.CUSTOMER_NO  \r\n";

      // Only roles whose group_role is null or 0 are kept. A null group parameter makes the right
      // side equal the row's own group, so no group filter applies. A value of 5 keeps only group
      // 5.
      sql += "WHERE coalesce(cr.group_role, 0) = 0 and coalesce(cr.CUSTOMER_GROUP_NO, -1) = coalesce(?, coalesce(cr.CUSTOMER_GROUP_NO, -1))\r\n";

      sql += "GROUP BY c.contact_no,cg.CUSTOMER_GROUP_NM,c.salutation,c.CONTACT_NM,c.FIRST_NM,c.email,c.STREET,c.POSTAL_CD,c.CITY,cr.birthday,si_selection.gross_in_selection,c.phone,c.mobile    \r\n";
      // Largest sales in the range come first, and customers without sales sort as 0.0.
      sql += "ORDER BY coalesce(si_selection.gross_in_selection,0.0) desc";
      PreparedStatement ps = c.prepareStatement(sql);

      int i = 0;

      ps.setInt(++i, tenantNo);
      ps.setDate(++i, new java.sql.Date(fromDate.getTime()));
      ps.setDate(++i, new java.sql.Date(toDate.getTime()));
      // setObject with an INTEGER type lets the group number be bound as SQL NULL.
      ps.setObject(++i, customerGroupNo, java.sql.Types.INTEGER);

      return ps;
   }

   /**
    * Builds the planet query, restricted to the contacts mapped to one POS code. It has eight
    * placeholders in this order: tenant, POS, range start, range end, tenant, POS, customer group,
    * POS.
    */
   private PreparedStatement getPlanetStatement(java.sql.Connection c, Integer tenantNo, String posCd, Date fromDate,
         Date toDate, Integer customerGroupNo, Boolean allContacts) throws SQLException {
      String sql = "";

      // Planet: planet_contact_master JOIN planet_main_contacts pmc / dann gleich wie Satellite

      sql += "		SELECT  pmcg.CUSTOMER_GROUP_NM as customer_group_nm,pmc.salutation, pmc.CONTACT_NM	as contact_nm,pmc.FIRST_NM as first_nm,pmc.email	as email,pmc.STREET	as street,pmc.POSTAL_CD as postal_cd,pmc.CITY	as city,pmcr.birthday as birthday,max(gross_in_selection) as total_selection,min(totalGross) AS gross_total,min(si_total.first_visit) AS first_visit,max(si_total.last_visit) AS last_visit,pmc.phone as phone, pmc.mobile as mobile  \r\n";
      sql += "		FROM planet_contact_master pcm\r\n";
      sql += "		JOIN planet_main_contacts pmc on pcm.tenant_no = pmc.tenant_no and pcm.master_cd = pmc.master_cd\r\n";
      sql += "		JOIN planet_main_customer_roles pmcr ON pmc.tenant_no = pmcr.tenant_no AND pmc.master_cd = pmcr.master_cd  \r\n";
      sql += "		JOIN planet_main_customer_groups pmcg ON pmcr.TENANT_NO = pmcg.TENANT_NO AND pmcr.CUSTOMER_GROUP_NO = pmcg.CUSTOMER_GROUP_NO\r\n";

      sql += (allContacts ? "LEFT " : "") + "JOIN (  \r\n";
      sql += "			SELECT si.tenant_no,si.pos_cd,si.customer_no,sum(CASE WHEN si.sales_inv_type = 2 THEN -si.total_gross_price ELSE si.total_gross_price END) gross_in_selection  \r\n";
      sql += "			FROM sales_invs si  \r\n";
      sql += "			WHERE si.tenant_no=? and si.pos_cd=? AND cast (si.sales_inv_ts as DATE) >= cast (? as DATE) AND  cast (si.sales_inv_ts as DATE) <= cast (? as DATE)  \r\n";
      sql += "			GROUP BY si.tenant_no,si.pos_cd,si.CUSTOMER_NO  \r\n";
      // Sales are matched on POS code as well as tenant and customer number, because planet
      // contact numbers are resolved per POS through planet_contact_master.
      sql += "		) si_selection on pcm.tenant_no = si_selection.tenant_no and pcm.pos_cd = si_selection.pos_cd and pcm.contact_no = si_selection.customer_no   \r\n";

      sql += (allContacts ? "LEFT " : "") + "JOIN (  \r\n";
      sql += "			SELECT tenant_no,pos_cd,customer_no,min(sales_inv_ts) AS first_visit,max(sales_inv_ts) AS last_visit,sum(CASE WHEN sales_inv_type = 2 THEN - total_gross_price ELSE total_gross_price END) AS totalGross  \r\n";
      sql += "			FROM sales_invs si2 where si2.tenant_no=? and si2.pos_cd= ?  \r\n";
      sql += "			GROUP BY tenant_no,pos_cd,CUSTOMER_NO  \r\n";
      sql += "		) si_total ON si_selection.TENANT_NO = si_total.tenant_no AND si_selection.pos_cd = si_total.pos_cd AND si_selection.CUSTOMER_NO = si_total.CUSTOMER_NO\r\n";

      sql += "		WHERE coalesce(pmcr.group_role, 0) = 0 and coalesce(pmcr.CUSTOMER_GROUP_NO, -1) = coalesce(?, coalesce(pmcr.CUSTOMER_GROUP_NO, -1)) and pcm.pos_cd = ? \r\n";

      sql += "		GROUP BY pcm.contact_no,pmcg.CUSTOMER_GROUP_NM,pmc.salutation,pmc.CONTACT_NM,pmc.FIRST_NM,pmc.email,pmc.STREET,pmc.POSTAL_CD,pmc.CITY,pmcr.birthday,si_selection.gross_in_selection,pmc.phone,pmc.mobile  \r\n";
      sql += "		ORDER BY si_selection.gross_in_selection desc";

      PreparedStatement ps = c.prepareStatement(sql);

      int i = 0;

      ps.setInt(++i, tenantNo);
      ps.setString(++i, posCd);
      ps.setDate(++i, new java.sql.Date(fromDate.getTime()));
      ps.setDate(++i, new java.sql.Date(toDate.getTime()));
      ps.setInt(++i, tenantNo);
      ps.setString(++i, posCd);
      // This binds the customer-group coalesce in the WHERE clause, and the final POS code binds
      // the pcm.pos_cd condition after it.
      ps.setObject(++i, customerGroupNo, java.sql.Types.INTEGER);
      ps.setString(++i, posCd);

      return ps;
   }
}
