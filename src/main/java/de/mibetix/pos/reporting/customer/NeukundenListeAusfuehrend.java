/*
 * Produces a new-customer report for one tenant and point of sale over a day range, streaming one
 * XML row per customer. printXml checks the request parameters, opens a database connection and
 * hands it to getNewCustomers. That method picks one of two SQL builders by the is-planet
 * property, binds the parameters in the order the chosen SQL expects, and folds the sorted result
 * rows into NewCustomer objects. Each finished customer goes to printCustomer, which writes its
 * fields and the collected employee names as XML. A customer counts as new when its first invoice
 * falls in the range and it has no earlier invoice and no imported flag.
 */
package de.mibetix.pos.reporting.customer;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;

public class NeukundenListeAusfuehrend implements IReportTransaction{

    /**
     * Formats the birthday as year.month.day in printCustomer; an instance field, so every call on
     * this object shares it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    
	/**
	 * Set anew at the start of each printXml call and passed on explicitly, so getNewCustomers
	 * does not read the field itself.
	 */
	boolean isPlanet = false;
	
	@Override
	public String createXml(IResponder response, LinkedHashMap<String, Object> prms) throws TransactException {
		// Builds no string; this report's output is written through printXml instead.
		return null;
	}

	/**
	 * Checks the request parameters, then runs the query on a connection it opens and always tries
	 * to close. Bad or missing required parameters end the call with TransactException code 14
	 * before any connection is opened.
	 */
	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter,
			LinkedHashMap<String, Object> parameters) throws TransactException, IOException {
		Integer employeeNo = null;
		
		// The getProperty call passes false as the default, so without this property the
		// non-planet SQL is used.
		isPlanet = (boolean)response.getProperty("is-planet", new Boolean(false));
		
		// The employee number is optional; when present it must already be an Integer, and its
		// presence adds an extra join and five extra SQL parameters.
		if (parameters.get("@EMPLOYEE_NO") != null) {
			if ( ! (parameters.get("@EMPLOYEE_NO") instanceof Integer) ) {
				throw new TransactException(14, "EMPLOYEE_NO not of Type Integer");
			}
			employeeNo = (Integer)parameters.get("@EMPLOYEE_NO");
		}
		
		
		Date fromDate;
        if (parameters.get("@DATE") == null) {
            throw new TransactException(14, "no DATE");
        }       
        if (! (parameters.get("@DATE") instanceof Date) ) {
            throw new TransactException(14, "DATE not of Type Date");
        }
        // Both bounds go through DateUtils.stripTime. The SQL compares everything via CAST(... AS
        // DATE), so the range covers whole days and both ends are inclusive.
        fromDate = DateUtils.stripTime((Date) parameters.get("@DATE"));
        
        Date toDate = null;
        // Without @TODATE the report covers the single day given by @DATE.
        if (parameters.get("@TODATE") == null) {
            toDate = fromDate;
        }
        else {
	        if (! (parameters.get("@TODATE") instanceof Date) ) {
	            throw new TransactException(14, "TODATE not of Type Date");
	        }
	        toDate = DateUtils.stripTime((Date) parameters.get("@TODATE"));
        }
        
        if (parameters.get("@POS_CD") == null) {
            throw new TransactException(14, "no POS_CD");
        }       
        // Only null is checked here; the value is cast to String without a type test.
        String posCd = (String) parameters.get("@POS_CD");
        
        Connection c = null;
		try {
			c = response.openConnection();
			// The tenant number comes from the responder's "tenant-no" property, with 1 passed as
			// the default.
			this.getNewCustomers(xmlPrintWriter, c, response.getIntProperty("tenant-no", 1), posCd, fromDate, toDate, employeeNo, isPlanet);

		} catch (ClassNotFoundException e) {
			// Lookup, driver and SQL failures while opening or querying are all wrapped in the
			// same code 14 used for parameter errors.
			throw new TransactException(14, e);
		} catch (SQLException e) {
			throw new TransactException(14, e);
		} catch (NamingException e) {
			throw new TransactException(14, e);
		} finally {
	        // A failure while closing is only printed, so it does not replace an exception already
	        // thrown from the try block.
	        try {
		         if (c != null) {
		        	 c.close();
		         }
	        } catch (SQLException e) {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * Builds the query for contact data held per tenant in contacts and customer_roles. Parameter
	 * order: the from date for the existing-customer test, then tenant, pos and from/to for the
	 * first-invoice filter. With an employee, tenant, pos, from, to and employee follow. Last come
	 * tenant, pos, from and to for the outer filter. That gives 9 parameters without an employee
	 * and 14 with one, and getNewCustomers binds them in exactly this order.
	 */
	private String getSatelliteSql(Integer employeeNo) {
		String salesInvSql = "";
		salesInvSql += "	 SELECT  	 ";
		salesInvSql += "	 si.customer_no  ";
		salesInvSql += "	 ,coalesce(cg.CUSTOMER_GROUP_NM,'-') as customer_group_nm ";
		salesInvSql += "	 ,co.CONTACT_NM	as contact_nm ";
		salesInvSql += "	 ,co.FIRST_NM as first_nm ";
		salesInvSql += "	 ,co.email	as email ";
		salesInvSql += "	 ,co.STREET	as street ";
		salesInvSql += "	 ,co.POSTAL_CD as postal_cd ";
		salesInvSql += "	 ,co.CITY	as city ";
		salesInvSql += "	 ,co.phone as phone ";
		salesInvSql += "	 ,co.mobile as mobile ";
		salesInvSql += "	 ,cr.birthday as birthday ";
		salesInvSql += "	 ,wr.operating_EMPLOYEE_NO  operating_EMPLOYEE_NO ";
		salesInvSql += "	 ,e.EMPLOYEE_NM ";
		salesInvSql += "	 FROM SALES_INVS si ";
		salesInvSql += "	 join ( ";
		// Neukunde turns the per-customer Bestandskunde flag around: 1 when no invoice or role
		// marks the customer as existing, otherwise 0.
		salesInvSql += "	 SELECT cus.tenant_no,cus.pos_cd, cus.customer_no, cus.minSalesInvId ";
		salesInvSql += "	 				 ,CASE  ";
		salesInvSql += "	 						WHEN  cus.Bestandskunde = 0 ";
		salesInvSql += "	 							THEN 1 ";
		salesInvSql += "	 						ELSE 0 ";
		salesInvSql += "	 						END  AS Neukunde ";
		salesInvSql += "	 					FROM  ( SELECT ";
		salesInvSql += "	 							si.TENANT_NO ";
		salesInvSql += "	 							,si.pos_cd ";
		salesInvSql += "	 							,si.CUSTOMER_NO	 ";
		salesInvSql += "	 							,MIN(si.sales_inv_id ) minSalesInvId ";
		salesInvSql += "	 							,MIN(si.sales_inv_ts ) minSalesInvTs ";
		// MAX over all of a customer's invoices makes Bestandskunde 1 if any role row is imported
		// or any invoice is dated before the from date. Example: invoices on the start day and on
		// the day before it give MAX(0,1) = 1, so the customer is not new.
		salesInvSql += "	 							,max(CASE when coalesce(cr.IMPORTED,'0') = '1' then 1  ";
		salesInvSql += "	 								WHEN CAST (si.sales_inv_ts as DATE)  < cast(? as DATE) ";
		salesInvSql += "	 									THEN 1 ";
		salesInvSql += "	 									ELSE 0 ";
		salesInvSql += "	 									END) AS Bestandskunde ";
		salesInvSql += "	 						 FROM SALES_INVS si ";
		salesInvSql += "	 						 left join customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.COMPANY_NO = si.COMPANY_NO and cr.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "	 							and coalesce(group_role,0) = 0 ";
		// This inner scan covers the whole invoice history of the tenant and pos with no date
		// limit, so invoices before the range can still mark a customer as existing.
		salesInvSql += "	 						where si.tenant_no = ? and si.pos_cd=?" ;
		salesInvSql += " 	AND (cr.group_role is NULL or cr.group_role = 0)  ";
		salesInvSql += "	 						GROUP BY   si.TENANT_NO ";
		salesInvSql += "	 									,si.pos_cd ";
		salesInvSql += "	 									,si.CUSTOMER_NO ";
		salesInvSql += "	 									 ";
		salesInvSql += "	 						) cus ";
		// Keeps only customers whose earliest invoice date lies within the requested range,
		// inclusive on both days.
		salesInvSql += "	 						 where cast( cus.minSalesInvTs as DATE) >= cast(? as DATE)"	//von
							+ " and cast( cus.minSalesInvTs as DATE) <= cast(? as DATE) ";	//bis
		salesInvSql += "	 				) tCus ";
		// Joining on minSalesInvId limits the outer rows to each new customer's first invoice, so
		// later invoices in the range add no employees.
		salesInvSql += "	 		on si.tenant_no = tCus.tenant_no AND si.pos_cd = tCus.pos_cd   and si.sales_inv_id = tCus.minSalesInvId and si.customer_no = tCus.customer_no ";
		salesInvSql += "	 		JOIN contacts co ON si.TENANT_NO = co.TENANT_NO ";
		salesInvSql += "	 			AND si.CUSTOMER_NO = co.CONTACT_NO ";
		salesInvSql += "	 		left join customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.COMPANY_NO = si.COMPANY_NO and cr.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "	 		 		and coalesce(group_role,0) = 0 ";
		salesInvSql += "	 		left JOIN customer_groups cg ON cr.TENANT_NO = cg.TENANT_NO ";
		salesInvSql += "	 			AND cr.COMPANY_NO = cg.COMPANY_NO ";
		salesInvSql += "	 			AND cr.CUSTOMER_GROUP_NO = cg.CUSTOMER_GROUP_NO  ";
		salesInvSql += "	 		join SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id  ";
		// One row per invoice position that has a work record; invoice positions without a work
		// record drop out of the report.
		salesInvSql += "	 		join sales_dln_pos_work_records wr on si.tenant_no = wr.tenant_no and si.pos_cd = wr.pos_cd and si.sales_dln_id = wr.sales_dln_id and sip.sales_inv_position_id = wr.sales_dln_position_id ";
		// With an employee number, only invoices in the range on which that employee worked on at
		// least one position are kept. All employees on such an invoice still appear.
		if (employeeNo != null) {
 			salesInvSql += "     		join (SELECT DISTINCT si.tenant_no , si.pos_cd , si.sales_inv_id ";
 			salesInvSql += "     				FROM SALES_INVS si  ";
 			salesInvSql += "     				join SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id   ";
 			salesInvSql += "     				join sales_dln_pos_work_records wr on si.tenant_no = wr.tenant_no and si.pos_cd = wr.pos_cd and si.sales_dln_id = wr.sales_dln_id and sip.sales_inv_position_id = wr.sales_dln_position_id  ";
 			salesInvSql += "     				where si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE)  ";
 			salesInvSql += "     					AND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE)  ";
 			// The bound parameter is always the non-null employee number here, so the coalesce
 			// falls back to the column only if the driver passes null.
 			salesInvSql += "     					AND wr.operating_employee_no = coalesce(?,wr.operating_employee_no  )  ";
 			salesInvSql += "     		 ) empSalesInvs  ";
 			salesInvSql += "     		 ON empSalesInvs.tenant_no = si.tenant_no AND empSalesInvs.pos_cd = si.pos_cd AND empSalesInvs.sales_inv_id = si.sales_inv_id  ";
		}
		// A left join, so a work record whose employee is missing still yields a row with a null
		// name.
		salesInvSql += "     		 left join employees e on e.tenant_no = si.tenant_no and si.company_no = e.company_no and wr.operating_employee_no= e.employee_no ";
		salesInvSql += "	 		where si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE) ";	//von
		salesInvSql += "	 										AND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE) ";	//bis
		// The coalesce treats a missing Neukunde as 0, so only rows flagged as new survive.
		salesInvSql += "	 				AND coalesce(tCus.Neukunde,0) = 1 ";
		// Grouping by the customer fields plus the operating employee yields one row per customer
		// and distinct employee.
		salesInvSql += "	 	GROUP BY";
		salesInvSql += "	 	si.customer_no ";
		salesInvSql += "	 	,coalesce(cg.CUSTOMER_GROUP_NM,'-')";
		salesInvSql += "	 	,co.CONTACT_NM	";
		salesInvSql += "	 	,co.FIRST_NM ";
		salesInvSql += "	 	,co.email";
		salesInvSql += "	 	,co.STREET	";
		salesInvSql += "	 	,co.POSTAL_CD ";
		salesInvSql += "	 	,co.CITY	";
		salesInvSql += "	 	,co.phone ";
		salesInvSql += "	 	,co.mobile ";
		salesInvSql += "	 	,cr.birthday ";
		salesInvSql += "	 	,wr.operating_EMPLOYEE_NO  ";
		salesInvSql += "	 	,e.EMPLOYEE_NM  ";
		// The sort puts all rows of one customer next to each other, which the grouping loop in
		// getNewCustomers relies on.
		salesInvSql += "	 	ORDER BY si.customer_no ";
		
		return salesInvSql;
	}

	/**
	 * Same shape, parameter order and column order as getSatelliteSql. Here the contact, role and
	 * group data are reached through planet_contact_master's master_cd instead of the tenant's own
	 * contacts tables.
	 */
	private String getPlanetSql(Integer employeeNo) {
		String salesInvSql = "";
		salesInvSql += "	 SELECT  	 ";
		salesInvSql += "	 si.customer_no  ";
		salesInvSql += "	 ,coalesce(pmcg.CUSTOMER_GROUP_NM,'-') as customer_group_nm ";
		salesInvSql += "	 ,pmc.CONTACT_NM	as contact_nm ";
		salesInvSql += "	 ,pmc.FIRST_NM as first_nm ";
		salesInvSql += "	 ,pmc.email	as email ";
		salesInvSql += "	 ,pmc.STREET	as street ";
		salesInvSql += "	 ,pmc.POSTAL_CD as postal_cd ";
		salesInvSql += "	 ,pmc.CITY	as city ";
		salesInvSql += "	 ,pmc.phone as phone ";
		salesInvSql += "	 ,pmc.mobile as mobile ";
		salesInvSql += "	 ,pmcr.birthday as birthday ";
		salesInvSql += "	 ,wr.operating_EMPLOYEE_NO  operating_EMPLOYEE_NO ";
		salesInvSql += "	 ,e.EMPLOYEE_NM ";
		salesInvSql += "	 FROM SALES_INVS si ";
		salesInvSql += "	 join ( ";
		salesInvSql += "	 SELECT cus.tenant_no,cus.pos_cd, cus.customer_no, cus.minSalesInvId ";
		salesInvSql += "	 				 ,CASE  ";
		salesInvSql += "	 						WHEN  cus.Bestandskunde = 0 ";
		salesInvSql += "	 							THEN 1 ";
		salesInvSql += "	 						ELSE 0 ";
		salesInvSql += "	 						END  AS Neukunde ";
		salesInvSql += "	 					FROM  ( SELECT ";
		salesInvSql += "	 							si.TENANT_NO ";
		salesInvSql += "	 							,si.pos_cd ";
		salesInvSql += "	 							,si.CUSTOMER_NO	 ";
		salesInvSql += "	 							,MIN(si.sales_inv_id ) minSalesInvId ";
		salesInvSql += "	 							,MIN(si.sales_inv_ts ) minSalesInvTs ";
		// Here IMPORTED is compared as the number 1, while the other query compares the text '1'.
		salesInvSql += "	 							,max(CASE when coalesce(pmcr.IMPORTED,0) = 1 then 1  "; 
		salesInvSql += "	 								WHEN CAST (si.sales_inv_ts as DATE)  < cast(? as DATE) ";					// ANGEGEBENES VON-DATUM!!! nicht sales_inv_ts 
		salesInvSql += "	 									THEN 1 ";
		salesInvSql += "	 									ELSE 0 ";
		salesInvSql += "	 									END) AS Bestandskunde ";
		salesInvSql += "	 						 FROM SALES_INVS si ";
		// An inner join, so in this query invoices of customers without a planet_contact_master
		// entry for this pos are ignored when finding first invoices.
		salesInvSql += "							 JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "							 left JOIN planet_main_customer_roles pmcr ON pcm.tenant_no = pmcr.tenant_no AND pcm.master_cd = pmcr.master_cd  \r\n";
		salesInvSql += "	 							and coalesce(group_role,0) = 0 ";
		salesInvSql += "	 						where si.tenant_no = ? and si.pos_cd=? ";
		salesInvSql += " 	AND (pmcr.group_role is NULL or pmcr.group_role = 0) ";
		salesInvSql += "	 						GROUP BY   si.TENANT_NO ";
		salesInvSql += "	 									,si.pos_cd ";
		salesInvSql += "	 									,si.CUSTOMER_NO ";
		salesInvSql += "	 									 ";
		salesInvSql += "	 						) cus ";
		salesInvSql += "	 						 where cast( cus.minSalesInvTs as DATE) >= cast(? as DATE)"	// von
							+ " and cast( cus.minSalesInvTs as DATE) <= cast(? as DATE) ";	// bis
		salesInvSql += "	 				) tCus ";
		salesInvSql += "	 		on si.tenant_no = tCus.tenant_no AND si.pos_cd = tCus.pos_cd   and si.sales_inv_id = tCus.minSalesInvId and si.customer_no = tCus.customer_no ";
		salesInvSql += "		    JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
		salesInvSql += "			left JOIN planet_main_customer_roles pmcr ON pcm.tenant_no = pmcr.tenant_no AND pcm.master_cd = pmcr.master_cd and coalesce(group_role,0) = 0";
		// Contact data comes from the master record, so customers sharing a master_cd show the
		// same name and address.
		salesInvSql += "			JOIN planet_main_contacts pmc on pcm.tenant_no = pmc.tenant_no and pcm.master_cd = pmc.master_cd\r\n";
		salesInvSql += "			LEFT JOIN planet_main_customer_groups pmcg ON pmcr.TENANT_NO = pmcg.TENANT_NO AND pmcr.CUSTOMER_GROUP_NO = pmcg.CUSTOMER_GROUP_NO\r\n";
		salesInvSql += "	 		join SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id  ";
		salesInvSql += "	 		join sales_dln_pos_work_records wr on si.tenant_no = wr.tenant_no and si.pos_cd = wr.pos_cd and si.sales_dln_id = wr.sales_dln_id and sip.sales_inv_position_id = wr.sales_dln_position_id ";
		if (employeeNo != null) {
 			salesInvSql += "     		join (SELECT DISTINCT si.tenant_no , si.pos_cd , si.sales_inv_id ";
 			salesInvSql += "     				FROM SALES_INVS si  ";
 			salesInvSql += "     				join SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id   ";
 			salesInvSql += "     				join sales_dln_pos_work_records wr on si.tenant_no = wr.tenant_no and si.pos_cd = wr.pos_cd and si.sales_dln_id = wr.sales_dln_id and sip.sales_inv_position_id = wr.sales_dln_position_id  ";
 			salesInvSql += "     				where si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE)  ";
 			salesInvSql += "     					AND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE)  ";
 			salesInvSql += "     					AND wr.operating_employee_no = coalesce(?,wr.operating_employee_no  )  ";
 			salesInvSql += "     		 ) empSalesInvs  ";
 			salesInvSql += "     		 ON empSalesInvs.tenant_no = si.tenant_no AND empSalesInvs.pos_cd = si.pos_cd AND empSalesInvs.sales_inv_id = si.sales_inv_id  ";
		}
		salesInvSql += "     		 left join employees e on e.tenant_no = si.tenant_no and si.company_no = e.company_no and wr.operating_employee_no= e.employee_no ";
		salesInvSql += "	 		where si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE) ";	//von
		salesInvSql += "	 										AND CAST (si.sales_inv_ts as DATE)  <= cast(? as DATE) ";	//bis
		salesInvSql += "	 				AND coalesce(tCus.Neukunde,0) = 1 ";
		salesInvSql += "	 	GROUP BY";
		salesInvSql += "	 	si.customer_no ";
		salesInvSql += "	 	,coalesce(pmcg.CUSTOMER_GROUP_NM,'-')";
		salesInvSql += "	 	,pmc.CONTACT_NM	";
		salesInvSql += "	 	,pmc.FIRST_NM ";
		salesInvSql += "	 	,pmc.email";
		salesInvSql += "	 	,pmc.STREET	";
		salesInvSql += "	 	,pmc.POSTAL_CD ";
		salesInvSql += "	 	,pmc.CITY	";
		salesInvSql += "	 	,pmc.phone	";
		salesInvSql += "	 	,pmc.mobile	";
		salesInvSql += "	 	,pmcr.birthday ";
		salesInvSql += "	 	,wr.operating_EMPLOYEE_NO  ";
		salesInvSql += "	 	,e.EMPLOYEE_NM  ";
		salesInvSql += "	 	ORDER BY si.customer_no ";
		
		return salesInvSql;
	}

	/**
	 * Runs the chosen query and merges consecutive rows with the same customer number into one
	 * NewCustomer, printing each as soon as the next customer starts. Any failure, including a
	 * write error, is rethrown as TransactException code 14.
	 */
	private void getNewCustomers(XMLPrintWriter xmlPrintWriter, Connection c, Integer tenantNo, String posCd, Date fromTs, Date toTs, Integer employeeNo, boolean usePlanet) throws SQLException, TransactException {
		
		PreparedStatement ps = null;
		try {
			String salesInvSql;
			if (usePlanet) {
				salesInvSql = getPlanetSql(employeeNo);
			} else {
				salesInvSql = getSatelliteSql(employeeNo);
			}
			ps = c.prepareStatement(salesInvSql);
			// qp counts the placeholder position. It ends at 10 after 9 bindings without an
			// employee, and at 15 after 14 with one.
			int qp = 1;
			// This first placeholder is the from date inside the existing-customer CASE.
			ps.setTimestamp(qp++, new java.sql.Timestamp(fromTs.getTime()));	// von
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setTimestamp(qp++, new java.sql.Timestamp(fromTs.getTime())); // Neukunde: von
			ps.setTimestamp(qp++, new java.sql.Timestamp(toTs.getTime())); // Neukunde: bis
			// These five values fill the employee subquery, which appears in the SQL only when
			// employeeNo is non-null. The order here must match the SQL text.
			if (employeeNo != null) {
				ps.setInt(qp++, tenantNo);
	 			ps.setString(qp++, posCd);
	 			ps.setTimestamp(qp++, new java.sql.Timestamp(fromTs.getTime()));
	 			ps.setTimestamp(qp++, new java.sql.Timestamp(toTs.getTime()));
	 			ps.setInt(qp++, employeeNo);
	 		}
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setTimestamp(qp++, new java.sql.Timestamp(fromTs.getTime()));	//von
			ps.setTimestamp(qp++, new java.sql.Timestamp(toTs.getTime())); // bis
			ResultSet r = ps.executeQuery();
			NewCustomer newCustomer = null;
			int rp = 1;
			// Holds the current row's customer number, compared against the customer being
			// collected.
			Integer lastCustomer = null;
		    
			while ( r.next() ) {
		    	rp =1;
		    	// Column 1 is customer_no; rp is now 2.
		    	lastCustomer = new Integer(r.getInt(rp++));
		    	// Matching customers can only be adjacent because the SQL orders by customer_no.
		    	if ((newCustomer != null) && (newCustomer.customerNo.intValue() == lastCustomer.intValue())) {
		    		// same customer: skip the contact columns, only collect the employee
		    		rp = rp + 11;
		    	} else {
		    		// A new customer number means the previous customer has all its rows, so it is
		    		// written before being replaced.
		    		if (newCustomer != null) {
						printCustomer(xmlPrintWriter, newCustomer);
			    	}
		    		newCustomer = new NewCustomer();
		    		newCustomer.customerNo = lastCustomer;
		    		// Columns 2 through 10 are the nine text fields in SELECT order, with null
		    		// turned into an empty string.
		    		newCustomer.customerGroupNm = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.customerLastNm = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.customerFirstNm = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.email = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.street = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.postalCd = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.city = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.phone = Utils.coalesce(r.getString(rp++),"");
		    		newCustomer.mobile = Utils.coalesce(r.getString(rp++),"");
		    		// Column 11 is the birthday; it stays null when the database value is null.
		    		if (r.getTimestamp(rp) != null) {
		    			newCustomer.birthday = new Date(r.getTimestamp(rp).getTime());
		    		}
		    		rp ++;
		    		// The second increment skips column 12, the employee number, so rp reaches 13
		    		// on this path too. The other path also gets there: 2 + 11 = 13.
		    		rp ++;
		    	}
				// Column 13 is the employee name, added for every row, including the row that
				// starts a customer.
				newCustomer.addEmployee(r.getString(rp++));
			}
			// The loop prints a customer only when the next one begins, so the last one is printed
			// here. With no rows, nothing is written.
			if (newCustomer != null) {
				this.printCustomer(xmlPrintWriter, newCustomer);
			}
			r.close();
			ps.close();
		}
		catch (Exception e) {
			throw new TransactException(14, e);
		}
    }

	/**
	 * Writes one row element with fixed child tags in a fixed order. Text values go through
	 * quoteXML, and lines end with CRLF.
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
		// A null birthday yields an empty birthday element, not a missing one.
		if (newCustomer.birthday != null) {
			xmlPrintWriter.print(sdf.format(newCustomer.birthday));
		}
		xmlPrintWriter.print("</birthday>\r\n");
		xmlPrintWriter.print("<employees>");
		// The comma-separated names gathered by addEmployee for this customer.
		xmlPrintWriter.print(net.ixvavel.tools.Utils.quoteXML(newCustomer.employees));
		xmlPrintWriter.print("</employees>\r\n");
		xmlPrintWriter.print("</row>\r\n");
	}

	
	/**
	 * Accumulator for one customer's report row: the contact fields come from the customer's first
	 * result row, and employees grows with each row.
	 */
	public class NewCustomer
	{
		Integer customerNo;
		String customerFirstNm;
		String customerLastNm;
		String customerGroupNm;
		String street, city, postalCd, phone, mobile, email;
		Date birthday;
		/**
		 * Stays null until addEmployee is first called.
		 */
		String employees;

		/**
		 * The first name is stored as is; each later one is appended after ", ". No duplicate
		 * check is done, since the SQL grouping already gives one row per distinct employee
		 * number.
		 */
		public void addEmployee(String employeeNm) {
			if (this.employees == null) {
				this.employees = employeeNm;
			} else {
				this.employees = this.employees + ", " + employeeNm;
			}
		}
	}
}
