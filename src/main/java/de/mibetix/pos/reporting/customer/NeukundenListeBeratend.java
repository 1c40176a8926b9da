/*
 * Produces an XML report of customers whose first sales invoice at one point of sale falls within
 * a date range, with their contact data and the employees on that invoice's positions. printXml
 * checks the request parameters, opens a connection and passes everything to getNewCustomers.
 * getNewCustomers picks one of two SQL builders by the is-planet property, binds the placeholders
 * in the exact order that SQL expects, and reads the rows. Rows come sorted by customer number, so
 * consecutive rows of one customer fold into one NewCustomer whose employee names are joined.
 * printCustomer then writes one row element per customer.
 */
package de.mibetix.pos.reporting.customer;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;

/**
 * Report transaction whose output is written only through printXml; every failure is reported as
 * TransactException code 14.
 */
public class NeukundenListeBeratend implements IReportTransaction {

	/**
	 * Birthday format used by printCustomer: four-digit year, two-digit month and day, separated
	 * by dots.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Overwritten at the start of each printXml call and then passed on explicitly to
	 * getNewCustomers.
	 */
	boolean isPlanet;
	
	@Override
	public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
		// Returns no string; this report produces its output only by streaming through printXml.
		return null;
	}

	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
			throws TransactException, IOException {

		// Stays null when @EMPLOYEE_NO is absent, which leaves the employee filter join out of the
		// generated SQL.
		Integer employeeNo = null;
		// Defaults to false when the property is missing, which selects the local contact tables.
		this.isPlanet = response.getProperty("is-planet", new Boolean(false));
		
		if (parameters.get("@EMPLOYEE_NO") != null) {
			if (parameters.get("@EMPLOYEE_NO") instanceof Integer) {
				employeeNo = (Integer) parameters.get("@EMPLOYEE_NO");
			} else {
				throw new TransactException(14, "EMPLOYEE_NO not of Type Integer");
			}
		}

		Date fromDate;
		Date toDate;

		// @DATE is mandatory; it is both the lower bound of the range and the cutoff before which
		// any invoice marks a customer as existing.
		if (parameters.get("@DATE") == null) {
			throw new TransactException(14, "no DATE");
		}
		if (parameters.get("@DATE") instanceof Date) {
			fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));
		} else {
			throw new TransactException(14, "DATE not of Type Date");
		}

		if (parameters.get("@TODATE") == null) {
			// Without @TODATE the report covers only the single day of @DATE.
			toDate = fromDate;
		} else {
			if (parameters.get("@TODATE") instanceof Date) {
				toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
			} else {
				throw new TransactException(14, "TODATE not of Type Date");
			}
		}

		String posCd;
		if (parameters.get("@POS_CD") == null) {
			throw new TransactException(14, "no POS_CD");
		}
		// Only presence is checked here; the value is bound as a string, so it must be a String.
		posCd = (String) parameters.get("@POS_CD");

		Connection c = null;

		try {
			c = response.openConnection();
			// The tenant number comes from the responder property "tenant-no", defaulting to 1.
			this.getNewCustomers(xmlPrintWriter, c, response.getIntProperty("tenant-no", 1), posCd, fromDate, toDate,
					employeeNo, this.isPlanet);
		} catch (ClassNotFoundException e) {
			throw new TransactException(14, e);
		} catch (SQLException e) {
			throw new TransactException(14, e);
		} catch (NamingException e) {
			throw new TransactException(14, e);
		} finally {
			// Closed in finally so the connection is released on success and on every wrapped
			// exception; a failing close is only printed and does not replace the report's
			// outcome.
			if (c != null) {
				try {
					c.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Builds the SQL for the local contact tables. Placeholders in order: cutoff date, then
	 * tenant, POS and range in tCus, then optionally tenant, POS, range and employee, then tenant,
	 * POS and range in the main WHERE; 9 without the employee filter, 14 with it.
	 */
	private String getSatelliteSql(Integer employeeNo) {

		String salesInvSql = "";

		salesInvSql += "\t SELECT  \t ";

		salesInvSql += "\t si.customer_no  ";
		salesInvSql += "\t ,coalesce(cg.CUSTOMER_GROUP_NM,'-') as customer_group_nm ";

		salesInvSql += "\t ,co.CONTACT_NM	as contact_nm ";
		salesInvSql += "\t ,co.FIRST_NM as first_nm ";
		salesInvSql += "\t ,co.email	as email ";
		salesInvSql += "\t ,co.STREET	as street ";
		salesInvSql += "\t ,co.POSTAL_CD as postal_cd ";
		salesInvSql += "\t ,co.CITY	as city ";
		salesInvSql += "\t ,co.phone as phone ";
		salesInvSql += "\t ,co.mobile as mobile ";
		salesInvSql += "\t ,cr.birthday as birthday ";

		salesInvSql += "\t ,sip.EMPLOYEE_NO  EMPLOYEE_NO ";
		salesInvSql += "\t ,e.EMPLOYEE_NM ";
		salesInvSql += "\t FROM SALES_INVS si ";
		salesInvSql += "\t join ( ";

		// tCus keeps one row per customer whose earliest invoice date lies in the range, with
		// Neukunde 1 only when no older or imported evidence exists.
		salesInvSql += "\t SELECT cus.tenant_no,cus.pos_cd, cus.customer_no, cus.minSalesInvId ";
		salesInvSql += "\t \t\t\t\t ,CASE  ";
		salesInvSql += "\t \t\t\t\t\t\tWHEN  cus.Bestandskunde = 0 ";
		salesInvSql += "\t \t\t\t\t\t\t\tTHEN 1 ";
		salesInvSql += "\t \t\t\t\t\t\tELSE 0 ";
		salesInvSql += "\t \t\t\t\t\t\tEND  AS Neukunde ";
		salesInvSql += "\t \t\t\t\t\tFROM  ( SELECT ";
		salesInvSql += "\t \t\t\t\t\t\t\tsi.TENANT_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t,si.pos_cd ";
		salesInvSql += "\t \t\t\t\t\t\t\t,si.CUSTOMER_NO	 ";
		salesInvSql += "\t \t\t\t\t\t\t\t,MIN(si.sales_inv_id ) minSalesInvId ";
		salesInvSql += "\t \t\t\t\t\t\t\t,MIN(si.sales_inv_ts ) minSalesInvTs ";
		// Bestandskunde is the max over all of the customer's invoices, so one imported role or
		// one invoice dated before fromDate marks them as existing. Example: first invoice inside
		// the range and an older one the day before fromDate gives Bestandskunde 1, Neukunde 0,
		// and the customer is dropped.
		salesInvSql += "\t \t\t\t\t\t\t\t,max(CASE when coalesce(cr.IMPORTED,'0') = '1' then 1  ";
		salesInvSql += "\t \t\t\t\t\t\t\t\tWHEN cast(si.sales_inv_ts as DATE)  < cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tTHEN 1 ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tELSE 0 ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tEND) AS Bestandskunde ";
		salesInvSql += "\t \t\t\t\t\t\t FROM SALES_INVS si ";
		// Only customer roles with group_role 0 or no role at all take part, so group roles never
		// add rows to the grouping.
		salesInvSql += "\t \t\t\t\t\t\t left join customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.COMPANY_NO = si.COMPANY_NO and cr.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "\t \t\t\t\t\t\t\tand coalesce(group_role,0) = 0 ";
		salesInvSql += "\t \t\t\t\t\t\twhere si.tenant_no = ? and si.pos_cd=?  \tAND (cr.group_role is NULL or cr.group_role = 0)";
		salesInvSql += "\t \t\t\t\t\t\tGROUP BY   si.TENANT_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t,si.pos_cd ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t,si.CUSTOMER_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t ";
		salesInvSql += "\t \t\t\t\t\t\t) cus ";
		// Compares whole days: an earliest invoice at any time on toDate still counts as inside
		// the range.
		salesInvSql += "\t \t\t\t\t\t\t where cast( cus.minSalesInvTs as DATE) >= cast(? as DATE) and cast( cus.minSalesInvTs as DATE) <= cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t) tCus ";
		// Joins back only the invoice whose id equals the customer's minimum invoice id, so each
		// new customer contributes one invoice.
		salesInvSql += "\t \t\ton si.tenant_no = tCus.tenant_no AND si.pos_cd = tCus.pos_cd   and si.sales_inv_id = tCus.minSalesInvId and si.customer_no = tCus.customer_no ";
		salesInvSql += "\t \t\tJOIN contacts co ON si.TENANT_NO = co.TENANT_NO ";
		salesInvSql += "\t \t\t\tAND si.CUSTOMER_NO = co.CONTACT_NO ";
		salesInvSql += "\t \t\tleft join customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.COMPANY_NO = si.COMPANY_NO and cr.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "\t \t\t \t\tand coalesce(group_role,0) = 0 ";

		salesInvSql += "\t \t\tleft JOIN customer_groups cg ON cr.TENANT_NO = cg.TENANT_NO ";
		salesInvSql += "\t \t\t\tAND cr.COMPANY_NO = cg.COMPANY_NO ";
		salesInvSql += "\t \t\t\tAND cr.CUSTOMER_GROUP_NO = cg.CUSTOMER_GROUP_NO  ";

		// Inner join on positions: an invoice without positions yields no row, and each position
		// yields its own row until the final GROUP BY.
		salesInvSql += "\t \t\tjoin SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id  ";
		
		// The employee filter keeps only invoices with at least one position by that employee; the
		// outer sip join is unfiltered, so the employee list still names every employee on such an
		// invoice.
		if (employeeNo != null) {
			salesInvSql += "     \t\tjoin (SELECT DISTINCT si.tenant_no , si.pos_cd , si.sales_inv_id ";
			salesInvSql += "     \t\t\t\tFROM SALES_INVS si  ";
			salesInvSql += "     \t\t\t\tjoin SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id   ";
			salesInvSql += "     \t\t\t\twhere si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE)  ";
			salesInvSql += "     \t\t\t\t\tAND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE)  ";
			// coalesce(?, sip.employee_no) with the bound employee number reduces to an equality
			// test in this branch, since the number is set only when not null.
			salesInvSql += "     \t\t\t\t\tAND sip.employee_no = coalesce(?,sip.employee_no  ) AND  sip.employee_no IS NOT NULL ";
			salesInvSql += "     \t\t ) empSalesInvs  ";
			salesInvSql += "     \t\t ON empSalesInvs.tenant_no = si.tenant_no AND empSalesInvs.pos_cd = si.pos_cd AND empSalesInvs.sales_inv_id = si.sales_inv_id  ";
		}

		// Left join, so a position whose employee has no employees record still yields a row, with
		// a null name.
		salesInvSql += "     \t\t left join employees e on e.tenant_no = si.tenant_no and si.company_no = e.company_no and sip.employee_no= e.employee_no ";
		// These four placeholders come last in both variants, after the optional employee block.
		salesInvSql += "\t \t\twhere si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t\tAND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE) AND  sip.employee_no IS NOT NULL";
		// Applies the new-customer flag computed in tCus; coalesce makes a missing flag count as
		// not new.
		salesInvSql += "\t \t\t\t\tAND coalesce(tCus.Neukunde,0) = 1 ";

		// Grouping by customer and employee collapses several positions of one employee into one
		// row, giving one row per customer and employee pair.
		salesInvSql += "\t \tGROUP BY";
		salesInvSql += "\t \tsi.customer_no ";
		salesInvSql += "\t \t,coalesce(cg.CUSTOMER_GROUP_NM,'-')";
		salesInvSql += "\t \t,co.CONTACT_NM	";
		salesInvSql += "\t \t,co.FIRST_NM ";
		salesInvSql += "\t \t,co.email";
		salesInvSql += "\t \t,co.STREET	";
		salesInvSql += "\t \t,co.POSTAL_CD ";
		salesInvSql += "\t \t,co.CITY	";
		salesInvSql += "\t \t,co.phone ";
		salesInvSql += "\t \t,co.mobile ";
		salesInvSql += "\t \t,cr.birthday ";
		salesInvSql += "\t \t,sip.EMPLOYEE_NO  ";
		salesInvSql += "\t \t,e.EMPLOYEE_NM  ";
		// getNewCustomers relies on this order to gather all rows of one customer consecutively.
		salesInvSql += "\t \tORDER BY si.customer_no ";

		return salesInvSql;
	}

	/**
	 * Same structure and placeholder order as getSatelliteSql, but contact, role and group data
	 * come from the planet main tables, reached through planet_contact_master by master_cd.
	 * IMPORTED is compared as a number here rather than as the string '1'.
	 */
	private String getPlanetSql(Integer employeeNo) {

		String salesInvSql = "";

		salesInvSql += "\t SELECT  \t ";

		salesInvSql += "\t si.customer_no  ";
		salesInvSql += "\t ,coalesce(pmcg.CUSTOMER_GROUP_NM,'-') as customer_group_nm ";

		salesInvSql += "\t ,pmc.CONTACT_NM	as contact_nm ";
		salesInvSql += "\t ,pmc.FIRST_NM as first_nm ";
		salesInvSql += "\t ,pmc.email	as email ";
		salesInvSql += "\t ,pmc.STREET	as street ";
		salesInvSql += "\t ,pmc.POSTAL_CD as postal_cd ";
		salesInvSql += "\t ,pmc.CITY	as city ";
		salesInvSql += "\t ,pmc.phone as phone ";
		salesInvSql += "\t ,pmc.mobile as mobile ";
		salesInvSql += "\t ,pmcr.birthday as birthday ";

		salesInvSql += "\t ,sip.EMPLOYEE_NO  EMPLOYEE_NO ";
		salesInvSql += "\t ,e.EMPLOYEE_NM ";
		salesInvSql += "\t FROM SALES_INVS si ";
		salesInvSql += "\t join ( ";

		salesInvSql += "\t SELECT cus.tenant_no,cus.pos_cd, cus.customer_no, cus.minSalesInvId ";
		salesInvSql += "\t \t\t\t\t ,CASE  ";
		salesInvSql += "\t \t\t\t\t\t\tWHEN  cus.Bestandskunde = 0 ";
		salesInvSql += "\t \t\t\t\t\t\t\tTHEN 1 ";
		salesInvSql += "\t \t\t\t\t\t\tELSE 0 ";
		salesInvSql += "\t \t\t\t\t\t\tEND  AS Neukunde ";
		salesInvSql += "\t \t\t\t\t\tFROM  ( SELECT ";
		salesInvSql += "\t \t\t\t\t\t\t\tsi.TENANT_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t,si.pos_cd ";
		salesInvSql += "\t \t\t\t\t\t\t\t,si.CUSTOMER_NO	 ";
		salesInvSql += "\t \t\t\t\t\t\t\t,MIN(si.sales_inv_id ) minSalesInvId ";
		salesInvSql += "\t \t\t\t\t\t\t\t,MIN(si.sales_inv_ts ) minSalesInvTs ";
		salesInvSql += "\t \t\t\t\t\t\t\t,max(CASE when coalesce(pmcr.IMPORTED,0) = 1 then 1  ";
		salesInvSql += "\t \t\t\t\t\t\t\t\tWHEN cast (si.sales_inv_ts as DATE)  < cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tTHEN 1 ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tELSE 0 ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\tEND) AS Bestandskunde ";
		salesInvSql += "\t \t\t\t\t\t\t FROM SALES_INVS si ";
		// Inner join: invoices whose customer has no master mapping for this tenant and POS are
		// left out of the first-invoice grouping.
		salesInvSql += "\t\t\t\t\t\t\t JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";

		salesInvSql += "\t\t\t\t\t\t\t left JOIN planet_main_customer_roles pmcr ON pcm.tenant_no = pmcr.tenant_no AND pcm.master_cd = pmcr.master_cd  \r\n" + "";

		salesInvSql += "\t \t\t\t\t\t\t\tand coalesce(group_role,0) = 0 ";
		salesInvSql += "\t \t\t\t\t\t\twhere si.tenant_no = ? and si.pos_cd=?  \tAND (pmcr.group_role is NULL or pmcr.group_role = 0)";
		salesInvSql += "\t \t\t\t\t\t\tGROUP BY   si.TENANT_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t,si.pos_cd ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t,si.CUSTOMER_NO ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t ";
		salesInvSql += "\t \t\t\t\t\t\t) cus ";
		salesInvSql += "\t \t\t\t\t\t\t where cast( cus.minSalesInvTs as DATE) >= cast(? as DATE) and cast( cus.minSalesInvTs as DATE) <= cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t) tCus ";
		salesInvSql += "\t \t\ton si.tenant_no = tCus.tenant_no AND si.pos_cd = tCus.pos_cd   and si.sales_inv_id = tCus.minSalesInvId and si.customer_no = tCus.customer_no ";
		salesInvSql += "\t\t    JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "\t\t\tleft JOIN planet_main_customer_roles pmcr ON pcm.tenant_no = pmcr.tenant_no AND pcm.master_cd = pmcr.master_cd and coalesce(group_role,0) = 0";
		// Contact columns come from the main contact matched by master_cd, not from the per-POS
		// contact number.
		salesInvSql += "\t\t\tJOIN planet_main_contacts pmc on pcm.tenant_no = pmc.tenant_no and pcm.master_cd = pmc.master_cd\r\n";

		// Customer groups are matched by tenant and group number only; no company number takes
		// part here.
		salesInvSql += "\t\t\tLEFT JOIN planet_main_customer_groups pmcg ON pmcr.TENANT_NO = pmcg.TENANT_NO AND pmcr.CUSTOMER_GROUP_NO = pmcg.CUSTOMER_GROUP_NO\r\n";

		salesInvSql += "\t \t\tjoin SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id  ";
		
		if (employeeNo != null) {
			salesInvSql += "     \t\tjoin (SELECT DISTINCT si.tenant_no , si.pos_cd , si.sales_inv_id ";
			salesInvSql += "     \t\t\t\tFROM SALES_INVS si  ";
			salesInvSql += "     \t\t\t\tjoin SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id   ";
			salesInvSql += "     \t\t\t\twhere si.tenant_no = ? and si.pos_cd=? AND cast (si.sales_inv_ts as DATE) >= cast(? as DATE)  ";
			salesInvSql += "     \t\t\t\t\tAND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE)  ";
			salesInvSql += "     \t\t\t\t\tAND sip.employee_no = coalesce(?,sip.employee_no  )  AND  sip.employee_no IS NOT NULL";
			salesInvSql += "     \t\t ) empSalesInvs  ";
			salesInvSql += "     \t\t ON empSalesInvs.tenant_no = si.tenant_no AND empSalesInvs.pos_cd = si.pos_cd AND empSalesInvs.sales_inv_id = si.sales_inv_id  ";
		}

		salesInvSql += "     \t\t left join employees e on e.tenant_no = si.tenant_no and si.company_no = e.company_no and sip.employee_no= e.employee_no ";
		salesInvSql += "\t \t\twhere si.tenant_no = ? and si.pos_cd=? AND cast (si.sales_inv_ts as DATE) >= cast(? as DATE) ";
		salesInvSql += "\t \t\t\t\t\t\t\t\t\t\tAND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE) AND  sip.employee_no IS NOT NULL";
		salesInvSql += "\t \t\t\t\tAND coalesce(tCus.Neukunde,0) = 1 ";

		salesInvSql += "\t \tGROUP BY";
		salesInvSql += "\t \tsi.customer_no ";
		salesInvSql += "\t \t,coalesce(pmcg.CUSTOMER_GROUP_NM,'-')";
		salesInvSql += "\t \t,pmc.CONTACT_NM	";
		salesInvSql += "\t \t,pmc.FIRST_NM ";
		salesInvSql += "\t \t,pmc.email";
		salesInvSql += "\t \t,pmc.STREET	";
		salesInvSql += "\t \t,pmc.POSTAL_CD ";
		salesInvSql += "\t \t,pmc.CITY	";
		salesInvSql += "\t \t,pmc.phone	";
		salesInvSql += "\t \t,pmc.mobile	";
		salesInvSql += "\t \t,pmcr.birthday ";
		salesInvSql += "\t \t,sip.EMPLOYEE_NO  ";
		salesInvSql += "\t \t,e.EMPLOYEE_NM  ";
		salesInvSql += "\t \tORDER BY si.customer_no ";

		return salesInvSql;
	}

	
	
	
	/**
	 * Runs the chosen query and writes one row element per new customer. Any exception, SQL or
	 * output, is rethrown as TransactException code 14.
	 */
	private void getNewCustomers(XMLPrintWriter xmlPrintWriter, Connection c, Integer tenantNo, String posCd, Date fromTs, Date toTs, Integer employeeNo,
			boolean usePlanet) throws SQLException, TransactException {

		PreparedStatement ps = null;

		try {

			String salesInvSql = "";
			if (usePlanet) {
				salesInvSql = this.getPlanetSql(employeeNo);
			} else {
				salesInvSql = this.getSatelliteSql(employeeNo);
			}

			// The SQL text varies only in whether the employee block exists, and the bind sequence
			// below mirrors that choice.
			ps = c.prepareStatement(salesInvSql);
			// qp counts placeholders from 1; after binding it is 10 without an employee filter and
			// 15 with one.
			int qp = 1;
			// Bestandskunde check: invoices before fromTS
			ps.setTimestamp(qp++, new Timestamp(fromTs.getTime()));

			// tCus SELECT tenantNo,posCd,fromTS,toTS
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setTimestamp(qp++, new Timestamp(fromTs.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toTs.getTime()));

			if (employeeNo != null) {
				// empSalesInvs FROM tenantNo, posCd, fromTS,toTS and filter by
				// employeeNo
				ps.setInt(qp++, tenantNo);
				ps.setString(qp++, posCd);
				ps.setTimestamp(qp++, new Timestamp(fromTs.getTime()));
				ps.setTimestamp(qp++, new Timestamp(toTs.getTime()));
				// Fifth value of the employee block, the employee number, matching the coalesce
				// placeholder.
				ps.setInt(qp++, employeeNo);
			}

			// main WHERE tenantNo, posCd, fromTS,toTS
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setTimestamp(qp++, new Timestamp(fromTs.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toTs.getTime()));

			ResultSet r = ps.executeQuery();

			NewCustomer newCustomer = null;
			// rp walks the result columns: 1 customer number, 2 to 10 text fields, 11 birthday, 12
			// employee number, 13 employee name.
			int rp = 1;
			Integer lastCustomer = null;
			while (r.next()) {
				rp = 1;
				lastCustomer = new Integer(r.getInt(rp++));
				// Starts a new customer when the number changes; the previous one is complete
				// then, because rows arrive ordered by customer number.
				if (newCustomer == null || newCustomer.customerNo.intValue() != lastCustomer.intValue()) {
					if (newCustomer != null) {
						this.printCustomer(xmlPrintWriter, newCustomer);
					}

					newCustomer = new NewCustomer();
					newCustomer.customerNo = lastCustomer;
					// Null columns become empty strings, so printCustomer always has text to
					// quote.
					newCustomer.customerGroupNm = Utils.coalesce(r.getString(rp++), "");
					newCustomer.customerLastNm = Utils.coalesce(r.getString(rp++), "");
					newCustomer.customerFirstNm = Utils.coalesce(r.getString(rp++), "");
					newCustomer.email = Utils.coalesce(r.getString(rp++), "");
					newCustomer.street = Utils.coalesce(r.getString(rp++), "");
					newCustomer.postalCd = Utils.coalesce(r.getString(rp++), "");
					newCustomer.city = Utils.coalesce(r.getString(rp++), "");
					newCustomer.phone = Utils.coalesce(r.getString(rp++), "");
					newCustomer.mobile = Utils.coalesce(r.getString(rp++), "");
					// birthday stays null when the column is null, which printCustomer turns into
					// an empty element.
					if (r.getTimestamp(rp) != null) {
						newCustomer.birthday = new Date(r.getTimestamp(rp).getTime());
					}
					// Two increments pass over the birthday column and the unused employee number,
					// leaving rp at 13.
					rp++;
					rp++;
				} else {
					// skip to the employee name column
					rp += 11;
				}
				// Every row, new customer or not, adds its employee name to the current customer's
				// list.
				newCustomer.addEmployee(r.getString(rp++));
			}
			// The last customer is never followed by a different number, so it is printed here;
			// with no rows nothing is printed.
			if (newCustomer != null) {
				this.printCustomer(xmlPrintWriter, newCustomer);
			}

			r.close();
			ps.close();

		} catch (Exception e) {
			throw new TransactException(14, e);
		}
	}

	/**
	 * Writes one row element with a fixed child order; text values pass through quoteXML, and the
	 * birthday is formatted with sdf only when present.
	 */
	private void printCustomer(XMLPrintWriter xmlPrintWriter, NewCustomer newCustomer) throws IOException {
		xmlPrintWriter.print("<row>\r\n");

		xmlPrintWriter.print("<customer_group_nm>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.customerGroupNm));
		xmlPrintWriter.print("</customer_group_nm>\r\n");

		xmlPrintWriter.print("<contact_nm>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.customerLastNm));
		xmlPrintWriter.print("</contact_nm>\r\n");

		xmlPrintWriter.print("<first_nm>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.customerFirstNm));
		xmlPrintWriter.print("</first_nm>\r\n");

		xmlPrintWriter.print("<email>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.email));
		xmlPrintWriter.print("</email>\r\n");

		xmlPrintWriter.print("<street>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.street));
		xmlPrintWriter.print("</street>\r\n");

		xmlPrintWriter.print("<postal_cd>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.postalCd));
		xmlPrintWriter.print("</postal_cd>\r\n");

		xmlPrintWriter.print("<city>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.city));
		xmlPrintWriter.print("</city>\r\n");

		xmlPrintWriter.print("<phone>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.phone));
		xmlPrintWriter.print("</phone>\r\n");

		xmlPrintWriter.print("<mobile>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.mobile));
		xmlPrintWriter.print("</mobile>\r\n");

		xmlPrintWriter.print("<birthday>");
		if (newCustomer.birthday != null) {
			xmlPrintWriter.print(this.sdf.format(newCustomer.birthday));
		}
		xmlPrintWriter.print("</birthday>\r\n");

		xmlPrintWriter.print("<employees>");
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.employees));
		xmlPrintWriter.print("</employees>\r\n");

		xmlPrintWriter.print("</row>\r\n");

	}

	/**
	 * One report row being built: contact data from the customer's first result row plus the
	 * employee names gathered from all of its rows.
	 */
	public class NewCustomer {
		Integer customerNo;
		String customerFirstNm;
		String customerLastNm;
		String customerGroupNm;
		String street;
		String city;
		String postalCd;
		String email;
		String phone;
		String mobile;
		Date birthday;

		/**
		 * Comma-separated employee names, built by addEmployee in result order.
		 */
		String employees;

		/**
		 * The first call stores the name as is; later calls append ", " and the name, so "A" then
		 * "B" gives "A, B".
		 */
		public void addEmployee(String employeeNm) {
			if (this.employees == null) {
				this.employees = employeeNm;
			} else {
				this.employees += ", " + employeeNm;
			}
		}

	}

}
