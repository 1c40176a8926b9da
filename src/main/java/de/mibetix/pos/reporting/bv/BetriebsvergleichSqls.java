/*
 * Builds and runs reporting SQL for one point of sale (pos_cd) of a tenant over an inclusive date
 * range, and writes each result row as XML. Each read method builds its query as a string, splices
 * in caller-supplied time-bucket fragments (label, sort, selection, group and aggregate group)
 * where they are given, binds the remaining values and runs the statement. It then passes the
 * ResultSet to the inner ReportDatasetReader. All read methods except readCustomerVisitsData and
 * readCustomerVisitsForDataEmployee wrap the rows in an element named by the caller. The isPlanet
 * flag, fixed at construction, picks the string concatenation operator and, in the customer-visit
 * queries, which contact and role tables are joined. The modus constants choose whether figures
 * cover the whole outlet or are limited to one employee, either through the position's employee_no
 * or through delivery work records.
 */
package de.mibetix.pos.reporting.bv;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.SqlUtils;

/**
 *
 * <p/>
 * Bedient alle SQls, die im Zusammenhang mit der Serverseite des Betriebsvergleichs stehen.
 * <p/>
 *
 */
public class BetriebsvergleichSqls {

	/**
	 * Mode values compared against the modus argument. MODUS_SALON adds no employee condition in
	 * the queries that test for it. MODUS_AUSFUEHREND joins sales_dln_pos_work_records and filters
	 * on operating_employee_no. MODUS_BERATEND filters positions on employee_no.
	 */
	public static final int MODUS_SALON = 0;
	public static final int MODUS_AUSFUEHREND = 1;
	public static final int MODUS_BERATEND = 2;

	/**
	 * Read by the customer-visit queries to choose between the
	 * planet_contact_master/planet_main_customer_roles joins and the customer_roles join, and by
	 * other methods as the argument to getDBConcatenator.
	 */
	private boolean isPlanet;

	public BetriebsvergleichSqls(boolean isPlanet) {
		this.isPlanet = isPlanet;
	}

	/**
	 * Check if "Biosthetique" Mode for this BusinessUnit
	 *
	 * @param c                SQL Connection
	 * @param tenantNo         Tenant
	 * @param companyNo        Company
	 * @param departmentNo     Department
	 * @param businessunitNo   Outlet/ unterMandant
	 * <p/>
	 * @return true if Mode for this BusinessUnit is "Biosthetique" Mode
	 *
	 * @throws TransactException
	 */
	public static boolean isBiosthethique(
			Connection c, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessunitNo
	)
			throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// Looks up the USE_LA_BIO_DL_CNT property of exactly one business unit, keyed by all
			// four numbers; coalesce turns a NULL property_value into '0', so a present but empty
			// setting reads as off.
			String sql = "";
			sql += "select coalesce(property_value,'0') ";
			sql += " from businessunit_properties where tenant_no=? and company_no=? and department_no=? and businessunit_no=? ";
			sql += "AND property = 'USE_LA_BIO_DL_CNT'";
			ps = c.prepareStatement(sql);

			// The Integer keys are unboxed by setInt, so all four must be non-null; a null throws
			// NullPointerException, which none of the catch clauses below converts.
			int qp = 1;
			ps.setInt(qp++, tenantNo);
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, departmentNo);
			ps.setInt(qp++, businessunitNo);
			rs = ps.executeQuery();
			// No property row at all means the mode is off.
			if (!rs.next()) {
				return false;
			}
			int val = rs.getInt(1);
			// Only the exact value 1 turns the mode on: a stored '1' gives getInt 1 and falls
			// through to return true, while '0', '2' or any other number returns false.
			if (val != 1) {
				return false;
			}
		} catch (SQLException e) {
			// Every caught failure becomes a TransactException with code 14 and the original
			// exception as cause; only the message text differs between the clauses.
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} finally {
			// Runs on every exit, including the early false returns, because a return inside try
			// still executes finally.
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
		// Reached only when a row exists and its value is 1.
		return true;
	}


	/**
	 * Returns the SQL string-concatenation operator that SqlUtils supplies, asking with 1 when the
	 * flag is true and with 2 otherwise. The parameter hides the field of the same name; the calls
	 * in this class pass the field. The operator joins the literal 'GOUPCD' prefix to a report
	 * group code in the bio-mode grouping keys.
	 */
	public String getDBConcatenator(boolean isPlanet) {
		if (isPlanet) {
			return SqlUtils.getDBStringConcatenator(1);
		} else {
			return SqlUtils.getDBStringConcatenator(2);
		}
	}


	/**
	 * Anzahl der Dienstleistungen je Berichtsgruppe einer Kasse
	 * 
	 *
	 * @throws TransactException
	 */
	public void readReadServiceReportCategory(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			boolean withCustomerGroups,
			boolean isBio,
			int modus,
			Integer employeeNo,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			String sql = "";

			// When timeLabel is non-blank, it and timeSort are placed first so every row starts
			// with label and sort. Both are evaluated against the tmp subquery. Only timeLabel is
			// checked, so timeSort must be set whenever timeLabel is.
			sql += "SELECT ";
			// Dynamically added
			if (timeLabel != null && !timeLabel.trim().equals("")) {
				sql += "      \t\t " + timeLabel + "  label";
				sql += "      \t\t , " + timeSort + " sort, ";
			}

			sql += "\t\t\ttmp.item_report_category_cd item_report_category_cd \r\n";
			sql += "\t\t\t,tmp.item_report_group_cd item_report_group_cd \r\n";
			sql += "\t\t\t,tmp.item_report_group_nm item_report_group_nm \r\n";

			// With customer groups, the net count is split over three columns by
			// customer_group_no, which the subquery has already defaulted to 1. Rows whose group
			// is not 1, 2 or 3 fall into none. Each row adds 1, or -1 when its type is anything
			// but 1: two type-1 rows and one type-2 row in group 2 give cnt_dl_g2 = 1 + 1 - 1 = 1.
			if (withCustomerGroups) {
				sql += "\t\t\t,sum(case when coalesce(tmp.customer_group_no,1) = 1 then "
						+ " case when coalesce(tmp.sales_inv_type, 1) = 1 THEN 1 else -1 END ELSE 0 END) cnt_dl_g1 \r\n";
				sql += "\t\t\t,sum(case when coalesce(tmp.customer_group_no,1) = 2 then "
						+ " case when coalesce(tmp.sales_inv_type, 1) = 1 THEN 1 else -1 END ELSE 0 END) cnt_dl_g2 \r\n";
				sql += "\t\t\t,sum(case when coalesce(tmp.customer_group_no,1) = 3 then "
						+ " case when coalesce(tmp.sales_inv_type, 1) = 1 THEN 1 else -1 END ELSE 0 END) cnt_dl_g3 \r\n";
			} else {
				// Without groups, one net count over all rows, using the same +1/-1 rule by
				// invoice type.
				sql += "\t\t\t,sum(case when coalesce(tmp.sales_inv_type, 1) = 1 THEN 1 else -1 END) cnt_dl \r\n";
			}

			// Sub
			sql += " FROM (\r\n";
			// Inner query: one row per matching position, or, in bio mode, one row per distinct
			// combination of the grouped columns.
			sql += "SELECT \r\n";

			// Dynamically added
			if (timeSelection != null && !timeSelection.trim().equals("")) {
				sql += "\t\t" + timeSelection + ",";
			}

			sql += "\t\t\tirg.item_report_category_cd item_report_category_cd \r\n";
			sql += "\t\t\t,irgm.item_report_group_cd item_report_group_cd \r\n";
			sql += "\t\t\t,irg.item_report_group_nm item_report_group_nm \r\n";
			// Group and type are defaulted here to 1, so the outer coalesce calls never see NULL
			// from this subquery.
			sql += "\t\t\t,coalesce(h.customer_group_no,1) customer_group_no\r\n";
			sql += "\t\t\t,coalesce(h.sales_inv_type, 1) sales_inv_type\r\n";
			sql += "\t\t\t, h.sales_inv_id sales_inv_id \r\n";

			// In bio mode the row key is 'GOUPCD' joined to the report group code, or the item
			// code when the group code is NULL. Together with the GROUP BY below, all positions of
			// one invoice in the same report group collapse into one row. An invoice with three
			// positions in one group therefore adds 1 to the count, not 3.
			if (isBio) {
				sql += "\t\t\t,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' " + getDBConcatenator(isPlanet)
						+ " irgm.item_report_group_cd END sales_inv_position \r\n";
			} else {
				// Outside bio mode each position id is its own key and there is no inner grouping,
				// so each joined position row counts once.
				sql += "\t\t\t,p.sales_inv_position_id sales_inv_position\r\n";
			}

			sql += "from 		sales_inv_positions p  \r\n";

			// Inner join to the invoice header supplies tenant, pos, date, type and customer group
			// for the filters and counts.
			sql += "join 		sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

			// Value 1 is MODUS_AUSFUEHREND. The work-record join and the operating_employee_no
			// filter further down are added under the same mode, so the filter always has the wr
			// alias it refers to.
			if (modus == 1) {
				sql += "join 		sales_dln_pos_work_records wr  \r\n";
				sql += "	on 	h.tenant_no = wr.tenant_no  \r\n";
				sql += "		and h.pos_cd = wr.pos_cd  \r\n";
				sql += "		and h.sales_dln_id = wr.sales_dln_id  \r\n";
				sql += "		and p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";
			}

			// Joins
			sql += "join 		item_report_group_members irgm  \r\n";
			// Item membership is matched on tenant, company, department and item code of the
			// position.
			sql += "	on 		p.tenant_no = irgm.tenant_no  \r\n";
			sql += "		AND irgm.company_no = p.company_no  \r\n";
			sql += "		AND irgm.department_no = p.department_no \r\n";
			sql += "		AND p.item_cd = irgm.item_cd \r\n";
			// These are inner joins, so positions whose item belongs to no report group drop out
			// here. readCategoryData and the bio path of readGlobalData left-join instead and keep
			// them.
			sql += "join 		item_report_groups irg  \r\n";
			sql += "	on 		irg.tenant_no = irgm.tenant_no \r\n";
			sql += "		AND irgm.company_no = irg.company_no  \r\n";
			sql += "		AND irgm.department_no = irg.department_no  \r\n";
			sql += "		AND irg.item_report_category_cd = irgm.item_report_category_cd  \r\n";
			sql += "		AND irg.item_report_group_cd = irgm.item_report_group_cd \r\n";

			// Where
			sql += "where 		h.tenant_no=? \r\n";
			sql += "	and 	h.pos_cd=?   \r\n";
			// Both bounds compare calendar dates only, so every sale on the fromDt day and on the
			// toDt day is included whatever its time of day.
			sql += "	AND 	cast (h.sales_inv_ts as DATE) >= cast (? as DATE)  \r\n";
			sql += "	AND  	cast (h.sales_inv_ts as DATE) <= cast (? as DATE)  \r\n";

			// The employee placeholder exists only in these two modes; its value is bound last,
			// after the four fixed parameters.
			if (modus == MODUS_BERATEND) {
				sql += "AND 	p.employee_no = ?   \r\n";
			} else if (modus == MODUS_AUSFUEHREND) {
				sql += "AND 	wr.operating_employee_no = ?   \r\n";
			}

			// Only bio mode groups inside the subquery. timeGroup must list the same expressions
			// that timeSelection selects, or the database rejects the non-aggregated columns.
			if (isBio) {
				sql += "GROUP BY 	";
				// Dynamically added
				if (timeGroup != null && !timeGroup.trim().equals("")) {
					sql += "			" + timeGroup + ",";
				}

				sql += "		 	irg.item_report_category_cd  \r\n";
				sql += "			,irgm.item_report_group_cd \r\n";
				sql += "			,irg.item_report_group_nm \r\n";
				sql += "			,coalesce(h.customer_group_no,1) \r\n";
				sql += "			,coalesce(h.sales_inv_type, 1) \r\n";
				sql += "			, h.sales_inv_id \r\n";
				sql += "			,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' " + getDBConcatenator(isPlanet)
						+ " irgm.item_report_group_cd END \r\n";
			}

			// The subquery alias tmp is what the outer select list and the outer GROUP BY refer
			// to.
			sql += " ) tmp\r\n";

			// timeGroupAgg, when given, must cover the label and sort expressions of the outer
			// select, since they are not aggregated. One result row is produced per time bucket
			// and report group.
			sql += "GROUP BY 	";
			if (timeGroupAgg != null && !timeGroupAgg.trim().equals("")) {
				sql += "			" + timeGroupAgg + ",";
			}
			sql += "			tmp.item_report_category_cd  \r\n";
			sql += "			,tmp.item_report_group_cd \r\n";
			sql += "			,tmp.item_report_group_nm \r\n";
			ps = connection.prepareStatement(sql);

			// Bind order follows the order of placeholders in the text: tenant, pos, from date, to
			// date, then the optional employee.
			int qp = 1;

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			// The Timestamp carries the full instant; the SQL casts it to DATE, so the time part
			// of fromDt and toDt plays no role.
			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));

			// Bound whenever modus differs from MODUS_SALON, which for the two other constants
			// matches the placeholder added above. employeeNo is unboxed, so it must be non-null
			// then.
			if (modus != MODUS_SALON) {
				ps.setInt(qp++, employeeNo);
			}
			rs = ps.executeQuery();

			// The element name is written as given without escaping, so the caller must pass a
			// valid XML name.
			xmlPrintWriter.println("<" + name + ">");

			// Constructed only for its effect: the constructor hands rs and itself, as listener,
			// to TReportResultSetHandler before the closing tag is written.
			new ReportDatasetReader(xmlPrintWriter, rs);
			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			// An IOException is printed to standard error and not rethrown, so the method then
			// returns normally to its caller.
			e.printStackTrace();
		} finally {
			// The statement and the result set are closed through SqlUtils on every path,
			// including after a TransactException.
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Die verschiedenen Zeitgruppen im Zeitraum bekommen, sortiert nach sort
	 *
	 * @throws TransactException
	 */
	public void readAvailableFrequences(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg
	) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			// Unlike the other read methods, all five time fragments are spliced in without checks
			// here. Each must be a non-blank SQL piece, because a null would put the word null
			// into the statement.
			String sql = "";

			// Dynamically added
			sql += "SELECT	";
			// The outermost level only projects the label and sort computed one level down, so the
			// ORDER BY at the end can refer to t.sort.
			sql += "      		  t.label label";
			sql += "      		 , t.sort sort ";
			sql += " FROM (";
			// Dynamically added
			sql += "SELECT	";
			// The middle level turns the distinct time buckets of r_result into label and sort
			// values, grouped by timeGroupAgg.
			sql += "      		 " + timeLabel + "  label";
			sql += "      		 , " + timeSort + " sort ";

			sql += "FROM ( ";
			sql += "		SELECT  ";
			// The innermost select lists only timeSelection, with no comma appended, and groups by
			// timeGroup. It yields one row per time bucket that has at least one invoice position
			// at this pos within the range.
			sql += "		" + timeSelection;
			sql += "		from 		sales_inv_positions p  ";
			sql += "		join 		sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id ";
			sql += "		where 		h.tenant_no=? \r\n";
			sql += "			and 	h.pos_cd=?   \r\n";
			sql += "			AND 	cast (h.sales_inv_ts as DATE) >= cast (? as DATE)  \r\n";
			sql += "			AND  	cast (h.sales_inv_ts as DATE) <= cast (? as DATE)  \r\n";
			sql += "		GROUP BY 	 ";
			sql += "				" + timeGroup;
			sql += "	) r_result	 ";
			// Buckets from the inner level that share the same aggregate group merge into one
			// label here.
			sql += "GROUP BY 	";
			sql += "		" + timeGroupAgg;
			sql += " ) t ";
			// Rows come back in ascending sort order, which is the order the XML rows are written
			// in.
			sql += "	ORDER BY t.sort ASC";

			// The full statement is printed to standard error on each call.
			System.err.println("SQL " + sql);

			ps = connection.prepareStatement(sql);

			int qp = 1;

			// The same four values as in the other methods, in placeholder order: tenant, pos,
			// from date, to date.
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));

			rs = ps.executeQuery();

			xmlPrintWriter.println("<" + name + ">");

			new ReportDatasetReader(xmlPrintWriter, rs);

			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Kunden und Umsätze (Dienstleistungen/Produkte) je Berichtskategorie einer Kasse
	 *
	 * @throws TransactException
	 */
	public void readCategoryData(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			int modus,
			Integer employeeNo,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// In AUSFUEHREND mode each amount is multiplied by the work record's
			// operating_employee_factor: a gross price of 100 with a factor of 0.5 adds 50. In
			// other modes the fragment is empty and amounts are taken in full.
			String workingFaktor = "";
			if (modus == MODUS_AUSFUEHREND) {
				workingFaktor = " * wr.operating_employee_factor";
			}

			// The range bounds are written into the text as yyyy-MM-dd literals formatted in the
			// JVM's default time zone, so only pos_cd is left as a placeholder.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			String sql = "";


			// Dynamically added
			sql += "SELECT	";
			if (timeLabel != null && !timeLabel.trim().equals("")) {
				sql += "      		 " + timeLabel + "  label";
				sql += "      		 , " + timeSort + " sort, ";
			}

			sql += " 		r_result.item_report_category_cd item_report_category_cd \r\n";
			// Net customers are distinct type-1 invoices minus distinct type-2 invoices, with a
			// NULL type counted as 1: ten sales and two type-2 invoices in a category give 8.
			sql += "		,(r_result.type1AmountCustomer - r_result.type2AmountCustomer) amount_customer \r\n";
			sql += "		,r_result.r_total_services r_total_services \r\n";
			sql += "		,r_result.r_total_products r_total_products \r\n";

			sql += "FROM ( \r\n";
			sql += "		SELECT  \r\n";
			if (timeSelection != null && !timeSelection.trim().equals("")) {
				sql += "			" + timeSelection + ",\r\n";
			}
			// Items without a report-group membership are kept by the left join and reported under
			// the category '-'.
			sql += "					coalesce(irgm.item_report_category_cd,'-')  item_report_category_cd \r\n";
			sql += "					,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN h.sales_inv_id  ELSE NULL END ) ) type1AmountCustomer \r\n";
			sql += "					,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN h.sales_inv_id  ELSE NULL END ) ) type2AmountCustomer \r\n";
			// Positions with stockable 0 or NULL count as services and those with 1 as products;
			// any other value adds to neither. A type-2 invoice negates the gross price: 50 sold
			// and 20 in type-2 invoices in one category give 30. Here the type is not coalesced,
			// so a NULL type counts as positive.
			sql += "					,sum(case when coalesce(p.stockable, 0)=0 then case when h.sales_inv_type=2 then -p.position_gross_price else p.position_gross_price end else 0 end " + workingFaktor + ") r_total_services \r\n";
			sql += "					,sum(case when coalesce(p.stockable, 0)=1 then case when h.sales_inv_type=2 then -p.position_gross_price else p.position_gross_price end else 0 end " + workingFaktor + ") r_total_products \r\n";
			sql += "		from 		sales_inv_positions p  \r\n";

			sql += "		join 	sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

			if (modus == MODUS_AUSFUEHREND) {
				sql += "join 		sales_dln_pos_work_records wr  \r\n";
				sql += "	on 	h.tenant_no = wr.tenant_no  \r\n";
				sql += "		and h.pos_cd = wr.pos_cd  \r\n";
				sql += "		and h.sales_dln_id = wr.sales_dln_id  \r\n";
				sql += "		and p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";
			}

			sql += "		left join 	item_report_group_members irgm  \r\n";
			sql += "			on 		p.tenant_no = irgm.tenant_no  \r\n";
			sql += "				AND irgm.company_no = p.company_no  \r\n";
			sql += "				AND irgm.department_no = p.department_no  \r\n";
			sql += "				AND p.item_cd = irgm.item_cd \r\n";
			// Tenant and employee numbers are appended as decimal text, so a null Integer would
			// appear as the word null in the SQL.
			sql += "		where 		h.tenant_no = " + tenantNo + "  \r\n";
			sql += "			and 	h.pos_cd = ?   \r\n";
			sql += "			AND 	cast (h.sales_inv_ts as DATE) >= cast ('" + sdf.format(fromDt) + "' as DATE)  \r\n";
			sql += "			AND  	cast (h.sales_inv_ts as DATE) <= cast ('" + sdf.format(toDt) + "' as DATE)  \r\n";

			if (modus == MODUS_BERATEND) {
				sql += "		AND 	p.employee_no = " + employeeNo + "   \r\n";
			} else if (modus == MODUS_AUSFUEHREND) {
				sql += "		AND 	wr.operating_employee_no = " + employeeNo + "   \r\n";
			}

			// timeGroup must cover the columns that timeSelection adds. The outer select has no
			// grouping, so label and sort must be expressions over r_result's columns evaluated
			// per row.
			sql += "		GROUP BY ";
			// Dynamically added
			if (timeGroup != null && !timeGroup.trim().equals("")) {
				sql += "				" + timeGroup + ",";
			}
			sql += "					coalesce(irgm.item_report_category_cd,'-')   \r\n";

			sql += "	) r_result	 \r\n";

			ps = connection.prepareStatement(sql);

			int qp = 1;
			// The only placeholder left in the text is pos_cd.
			ps.setString(qp++, posCd);

			long start = System.currentTimeMillis();
			rs = ps.executeQuery();
			long end = System.currentTimeMillis();

			xmlPrintWriter.println("<" + name + ">");
			start = System.currentTimeMillis();
			// Rows are written through the reader before the closing tag.
			new ReportDatasetReader(xmlPrintWriter, rs);
			end = System.currentTimeMillis();
			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Kunden, Arbeitstage und Anzahl Dienstleistungen je Kundengruppe einer Kasse
	 *
	 * @throws TransactException
	 */
	public void readGlobalData(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			boolean bio,
			int modus,
			Integer employeeNo,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg
	) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// Chooses which alias supplies sales_inv_id and stockable: p, the positions, normally,
			// and h in bio mode, where h is the derived table built below that carries both
			// columns.
			String posTableNm = "p";
			if (bio) {
				posTableNm = "h";
			}

			String sql = "";

			// Dynamically added
			sql += "SELECT	";
			if (timeLabel != null && !timeLabel.trim().equals("")) {
				sql += "    " + timeLabel + "  label \r\n";
				sql += "    , " + timeSort + " sort, \r\n";
			}

			sql += "		r_result.tenant_no tenant_no \r\n";
			// Net customers and net customers per customer group: distinct type-1 invoices minus
			// distinct type-2 invoices, with a NULL group counted as group 1.
			sql += "		,(r_result.type1AmountCustomer - r_result.type2AmountCustomer) amount_customer \r\n";
			sql += "		,r_result.cnt_working_days cnt_working_days \r\n";
			sql += "		,(r_result.type1AmountGoup1 - r_result.type2AmountGoup1) r_amount_group1 \r\n";
			sql += "		,(r_result.type1AmountGoup2 - r_result.type2AmountGoup2) r_amount_group2 \r\n";
			sql += "		,(r_result.type1AmountGoup3 - r_result.type2AmountGoup3) r_amount_group3 \r\n";

			// Net service counts overall and per group. In bio mode each unit is one distinct
			// item-or-group key per invoice, so several services of the same report group on one
			// invoice count as one.
			sql += "		,r_result.r_posCntDL r_cnt_dl \r\n";
			sql += "		,r_result.r_posCntDL_G1 r_cnt_dl_cg1 \r\n";
			sql += "		,r_result.r_posCntDL_G2 r_cnt_dl_cg2 \r\n";
			sql += "		,r_result.r_posCntDL_G3 r_cnt_dl_cg3 \r\n";

			sql += "FROM ( \r\n";
			sql += "	SELECT  \r\n";
			if (timeSelection != null && !timeSelection.trim().equals("")) {
				sql += "			" + timeSelection + ",";
			}
			sql += "				h.tenant_no tenant_no";
			// Working days are the distinct calendar dates on which a matching invoice exists.
			sql += "				,COUNT (  DISTINCT   cast (h.sales_inv_ts as DATE) ) cnt_working_days \r\n";
			sql += "				,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN h.sales_inv_id  ELSE NULL END ) ) type1AmountCustomer \r\n";
			sql += "				,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN h.sales_inv_id  ELSE NULL END ) ) type2AmountCustomer \r\n";
			// Each of these six columns counts distinct invoices for one combination of type (1 or
			// 2) and customer group (1 to 3); invoices of any other type or group appear in none
			// of them.
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup1 \r\n";
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type1AmountGoup2 \r\n";
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type1AmountGoup3 \r\n";
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 1 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup1 \r\n";
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 2 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END )) type2AmountGoup2 \r\n";
			sql += "				,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 3 THEN " + posTableNm + ".sales_inv_id  ELSE NULL END)) type2AmountGoup3 \r\n";

			// stockable NULL is treated as 0, so such positions count as services; a type-2
			// invoice adds -1 instead of 1.
			sql += "				,sum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then "
					+ "case when h.sales_inv_type=2 then -1 else 1  end else 0 end ) r_posCntDL \r\n";
			sql += "				,sum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 1 then "
					+ "case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end ) r_posCntDL_G1 \r\n";
			sql += "				,sum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 2 then "
					+ "case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end ) r_posCntDL_G2 \r\n";
			sql += "				,sum(case when coalesce(" + posTableNm + ".stockable, 0)=0 then case when coalesce(h.customer_group_no, 1) = 3 then "
					+ "case when h.sales_inv_type=2 then -1 else 1 end else 0 end else 0 end ) r_posCntDL_G3 \r\n";

			// The non-bio path aggregates straight over positions joined to their invoice header.
			if (!bio) {
				sql += "	from 		sales_inv_positions p  \r\n";
				sql += "	join 		sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

				if (modus == MODUS_AUSFUEHREND) {
					sql += "join 		sales_dln_pos_work_records wr  \r\n";
					sql += "	on 	h.tenant_no = wr.tenant_no  \r\n";
					sql += "		and h.pos_cd = wr.pos_cd  \r\n";
					sql += "		and h.sales_dln_id = wr.sales_dln_id  \r\n";
					sql += "		and p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";
				}

				sql += "	where 		h.tenant_no=" + tenantNo + "  \r\n";
				sql += "		and 	h.pos_cd=?   \r\n";
				// The date range is applied through an IN subquery over sales_invs for the same
				// tenant and pos. Its pos placeholder is the second one in the text and is bound
				// after the main filter's.
				sql += " 				and 	h.sales_inv_id in ("
						+ "select sales_inv_id from sales_invs "
						+ "where tenant_no=" + tenantNo + " and pos_cd=?"
						+ " AND cast (sales_inv_ts as DATE) >= cast ('" + sdf.format(fromDt)
						+ "' as DATE) AND  cast (sales_inv_ts as DATE) <= cast ('" + sdf.format(toDt) + "' as DATE) )";

				// Employee filters by mode, as in the other methods; AUSFUEHREND relies on the wr
				// join added just above.
				if (modus == MODUS_BERATEND) {
					sql += "	AND 	p.employee_no = " + employeeNo + "   \r\n";
				} else if (modus == MODUS_AUSFUEHREND) {
					sql += "	AND 	wr.operating_employee_no = " + employeeNo + "    \r\n";
				}
			} else {
				// for Biostethique

				sql += "	FROM ( 	SELECT 	\r\n";
				// The bio path builds a derived table, again aliased h, with one row per invoice,
				// date, customer group, type and item-or-group key. The outer aggregates therefore
				// count these keys instead of raw positions.
				sql += "						h.tenant_no tenant_no \r\n";
				sql += "						,h.Sales_inv_id sales_inv_id";
				sql += "						,cast (h.sales_inv_ts as DATE) sales_inv_ts \r\n";
				sql += "						,h.customer_group_no customer_group_no";
				// Key is 'GOUPCD' joined to the group code for grouped items, or the plain item
				// code otherwise, so all items of one report group share one key per invoice.
				sql += "						,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' "
						+ this.getDBConcatenator(isPlanet) + " irgm.item_report_group_cd END itemCnt_cd \r\n";
				// Grouped items get stockable 0, so in bio mode they always count as services,
				// whatever the flag on the item.
				sql += "						,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.stockable ELSE 0 END stockable \r\n";
				// Type is defaulted to 1 here, so the outer sales_inv_type tests never see NULL in
				// bio mode.
				sql += "						,coalesce(h.sales_inv_type, 1) sales_inv_type \r\n";
				sql += "			from 		sales_inv_positions p  \r\n";
				sql += "			join 		sales_invs h on h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

				if (modus == MODUS_AUSFUEHREND) {
					sql += "		join 		sales_dln_pos_work_records wr  \r\n";
					sql += "				on 		h.tenant_no = wr.tenant_no  \r\n";
					sql += "					and h.pos_cd = wr.pos_cd  \r\n";
					sql += "					and h.sales_dln_id = wr.sales_dln_id  \r\n";
					sql += "					and p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";
				}

				// Joins
				sql += "			left join 	item_report_group_members irgm  \r\n";
				// Left joins keep positions whose item has no report-group membership; for them
				// the group code is NULL and the item code becomes the key.
				sql += "				on 		p.tenant_no = irgm.tenant_no  \r\n";
				sql += "					AND irgm.company_no = p.company_no  \r\n";
				sql += "					AND irgm.department_no = p.department_no  \r\n";
				sql += "					AND p.item_cd = irgm.item_cd \r\n";
				sql += "			left join 	item_report_groups irg  \r\n";
				sql += "				on 		irg.tenant_no = irgm.tenant_no  \r\n";
				sql += "					AND irgm.company_no = irg.company_no  \r\n";
				sql += "					AND irgm.department_no = irg.department_no  \r\n";
				sql += "					AND irg.item_report_category_cd = irgm.item_report_category_cd  \r\n";
				sql += "					AND irg.item_report_group_cd = irgm.item_report_group_cd \r\n";

				// Where condition
				sql += "			where 		h.tenant_no = " + tenantNo + "  \r\n";
				// The same pos placeholder and IN range subquery as the non-bio path, so both
				// paths bind exactly two pos values.
				sql += "				and 	h.pos_cd = ?   \r\n";
				sql += " 				and 	h.sales_inv_id in ("
						+ "select sales_inv_id from sales_invs "
						+ "where tenant_no=" + tenantNo + " and pos_cd=?"
						+ " AND cast (sales_inv_ts as DATE) >= cast ('" + sdf.format(fromDt)
						+ "' as DATE) AND  cast (sales_inv_ts as DATE) <= cast ('" + sdf.format(toDt) + "' as DATE) )";

				if (modus == MODUS_BERATEND) {
					sql += "			AND 	p.employee_no = " + employeeNo + "   \r\n";
				} else if (modus == MODUS_AUSFUEHREND) {
					sql += "			AND 	wr.operating_employee_no = " + employeeNo + "   \r\n";
				}

				// Group by
				sql += "			GROUP BY	h.tenant_no \r\n";
				// Grouping by every selected expression makes each row distinct, so repeated
				// positions with the same key on one invoice collapse into one.
				sql += "						,h.sales_inv_id \r\n";
				sql += "						,cast (h.sales_inv_ts as DATE) \r\n";
				sql += "						,h.customer_group_no \r\n";
				sql += "						,(CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.item_cd ELSE 'GOUPCD' "
						+ this.getDBConcatenator(isPlanet) + " irgm.item_report_group_cd END) \r\n";
				sql += "						,CASE WHEN irgm.item_report_group_cd IS  NULL THEN p.stockable ELSE 0 END  \r\n";
				sql += "						,coalesce(h.sales_inv_type, 1) \r\n";

				// The derived table reuses the names tenant_no, sales_inv_id, sales_inv_ts,
				// customer_group_no, stockable and sales_inv_type. That lets the shared outer
				// aggregates, written against h, run unchanged on it.
				sql += "		) h \r\n";
			}

			// Outer grouping by the optional timeGroup and the tenant. In bio mode timeGroup may
			// refer only to the columns that the derived h exposes.
			sql += "	GROUP BY	\r\n";
			// Dynamically added
			if (timeGroup != null && !timeGroup.trim().equals("")) {
				sql += "			" + timeGroup + ",";
			}

			sql += " 				h.tenant_no \r\n";

			// One row per time bucket, or a single row without a time split; the outer select
			// turns the paired counts into net values.
			sql += ") r_result	 \r\n";

			ps = connection.prepareStatement(sql);

			int qp = 1;
			// Both placeholders take pos_cd: the first is the main filter, the second the IN
			// subquery.
			ps.setString(qp++, posCd);
			ps.setString(qp++, posCd);

			rs = ps.executeQuery();

			xmlPrintWriter.println("<" + name + ">");

			new ReportDatasetReader(xmlPrintWriter, rs);
			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Kunden, Tage und ausführende Mitarbeiter einer Kasse
	 *
	 * @throws TransactException
	 */
	public void readAMAData(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt, int modus, Integer employeeNo,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			String sql = "";

			// Dynamically added
			sql += "SELECT  \r\n";
			if (timeLabel != null && !timeLabel.trim().equals("")) {
				sql += "      		 " + timeLabel + "  label \r\n";
				sql += "      		 , " + timeSort + " sort, \r\n";

			}

			// Net customers overall and per customer group, computed as distinct type-1 invoices
			// minus distinct type-2 invoices.
			sql += "			(r_table.type1AmountCustomer - r_table.type2AmountCustomer) r_amount_customer, \r\n";
			sql += "			(r_table.type1AmountGoup1 - r_table.type2AmountGoup1) r_amount_group1, \r\n";
			sql += "			(r_table.type1AmountGoup2 - r_table.type2AmountGoup2) r_amount_group2, \r\n";
			sql += "			(r_table.type1AmountGoup3 - r_table.type2AmountGoup3) r_amount_group3, \r\n";

			sql += "			r_table.r_cnt_dt r_cnt_dt, \r\n";
			sql += "			r_table.r_cnt_employee r_cnt_employee \r\n";

			sql += "FROM( \r\n";
			sql += "			select \r\n";
			if (timeSelection != null && !timeSelection.trim().equals("")) {
				sql += "					" + timeSelection + ",";
			}

			sql += "						p.tenant_no  \r\n";
			sql += "						,p.pos_cd \r\n";
			// Distinct sale dates and distinct operating employees among the joined work records.
			sql += "						,COUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt \r\n";
			sql += "						,COUNT (  DISTINCT    wr.operating_employee_no  ) r_cnt_employee \r\n";
			// Invoices are counted by the position's sales_inv_id, which matches the header's
			// through the join condition.
			sql += "						,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN p.sales_inv_id  ELSE NULL END ) ) type1AmountCustomer \r\n";
			sql += "						,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN p.sales_inv_id  ELSE NULL END ) ) type2AmountCustomer \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 1 THEN p.sales_inv_id  ELSE NULL END )) type1AmountGoup1 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 2 THEN p.sales_inv_id  ELSE NULL END )) type1AmountGoup2 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 3 THEN p.sales_inv_id  ELSE NULL END)) type1AmountGoup3 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 1 THEN p.sales_inv_id  ELSE NULL END )) type2AmountGoup1 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 2 THEN p.sales_inv_id  ELSE NULL END )) type2AmountGoup2 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 3 THEN p.sales_inv_id  ELSE NULL END)) type2AmountGoup3 \r\n";
			sql += "			from 		sales_inv_positions p  \r\n";
			// The WHERE conditions on h discard rows where no header matched, so this left join
			// yields the same rows as an inner join.
			sql += "			left join 	sales_invs h  \r\n";
			sql += "				on 		h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";
			// Work records are joined in every mode, so only positions that have a work record
			// contribute. The employee filter below applies only in AUSFUEHREND.
			sql += "			join 		sales_dln_pos_work_records wr on h.tenant_no = wr.tenant_no and h.pos_cd = wr.pos_cd and h.sales_dln_id = wr.sales_dln_id and p.sales_inv_position_id = wr.sales_dln_position_id  \r\n";

			sql += "			where   	h.tenant_no= " + tenantNo + "  \r\n";
			sql += "				and 	h.pos_cd=?  \r\n";
			sql += "				and 	h.sales_inv_id in ("
					+ "select sales_inv_id from sales_invs "
					+ "where tenant_no=" + tenantNo + " and pos_cd=?"
					+ " AND cast (sales_inv_ts as DATE) >= cast ('" + sdf.format(fromDt) + "'  as DATE) AND  cast (sales_inv_ts as DATE) <= cast ('"
					+ sdf.format(toDt) + "'  as DATE) ) \r\n";

			// In any other mode all operating employees of the outlet are counted together.
			if (modus == MODUS_AUSFUEHREND) {
				sql += "			AND 	wr.operating_employee_no = " + employeeNo + "   \r\n";
			}

			sql += "			GROUP BY \r\n";
			// Dynamically added
			if (timeGroup != null && !timeGroup.trim().equals("")) {
				sql += "					" + timeGroup + ",";
			}

			// Grouped by tenant and pos, which the filters fix, so there is one row per time
			// bucket or a single row.
			sql += " 						p.tenant_no \r\n";
			sql += "						,p.pos_cd \r\n";

			sql += "	) r_table \r\n";

			ps = connection.prepareStatement(sql);

			int qp = 1;
			// Two pos placeholders: the main filter and the IN subquery.
			ps.setString(qp++, posCd);
			ps.setString(qp++, posCd);

			long start = System.currentTimeMillis();
			rs = ps.executeQuery();
			long end = System.currentTimeMillis();

			xmlPrintWriter.println("<" + name + ">");
			new ReportDatasetReader(xmlPrintWriter, rs);
			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Kunden, Tage und beratende Mitarbeiter einer Kasse
	 *
	 * @throws TransactException
	 */
	public void readLMAData(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt, int modus, Integer employeeNo,
			String timeLabel,
			String timeSort,
			String timeGroup,
			String timeSelection,
			String timeGroupAgg) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = "";

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			// Dynamically added
			sql += "SELECT  \r\n";
			if (timeLabel != null && !timeLabel.trim().equals("")) {
				sql += "      		 " + timeLabel + "  label \r\n";
				sql += "      		 , " + timeSort + " sort, \r\n";

			}

			// The same net customer columns as readAMAData, but based on positions that carry an
			// employee.
			sql += "			(r_table.type1AmountCustomer - r_table.type2AmountCustomer) r_amount_customer, \r\n";
			sql += "			(r_table.type1AmountGoup1 - r_table.type2AmountGoup1) r_amount_group1, \r\n";
			sql += "			(r_table.type1AmountGoup2 - r_table.type2AmountGoup2) r_amount_group2, \r\n";
			sql += "			(r_table.type1AmountGoup3 - r_table.type2AmountGoup3) r_amount_group3, \r\n";

			sql += "			r_table.r_cnt_dt r_cnt_dt, \r\n";
			sql += "			r_table.r_cnt_employee r_cnt_employee \r\n";

			sql += "FROM( \r\n";

			sql += "			select \r\n";
			if (timeSelection != null && !timeSelection.trim().equals("")) {
				sql += "				" + timeSelection + ",";
			}
			sql += "						p.tenant_no  \r\n";
			sql += "						,p.pos_cd \r\n";
			sql += "						,COUNT (  DISTINCT (cast(sales_inv_ts AS DATE))) r_cnt_dt \r\n";
			// Distinct position employees, as opposed to the operating employees of work records
			// counted in readAMAData.
			sql += "						,COUNT (  DISTINCT    p.employee_no  ) r_cnt_employee \r\n";
			sql += "						,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 1 THEN p.sales_inv_id  ELSE NULL END ) ) type1AmountCustomer \r\n";
			sql += "						,COUNT (  DISTINCT   (case WHEN coalesce(h.sales_inv_type, 1) = 2 THEN p.sales_inv_id  ELSE NULL END ) ) type2AmountCustomer \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 1 THEN p.sales_inv_id  ELSE NULL END )) type1AmountGoup1 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 2 THEN p.sales_inv_id  ELSE NULL END )) type1AmountGoup2 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 1 and coalesce(h.customer_group_no, 1) = 3 THEN p.sales_inv_id  ELSE NULL END)) type1AmountGoup3 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 1 THEN p.sales_inv_id  ELSE NULL END )) type2AmountGoup1 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 2 THEN p.sales_inv_id  ELSE NULL END )) type2AmountGoup2 \r\n";
			sql += "						,COUNT (  DISTINCT (case WHEN coalesce(h.sales_inv_type, 1) = 2 and coalesce(h.customer_group_no, 1) = 3 THEN p.sales_inv_id  ELSE NULL END)) type2AmountGoup3 \r\n";
			sql += "			from 		sales_inv_positions p  \r\n";

			// The filter on h.tenant_no removes rows without a header, as in readAMAData.
			sql += "			left join 	sales_invs h  \r\n";
			sql += "				on 		h.tenant_no = p.tenant_no and h.pos_cd = p.pos_cd and h.sales_inv_id = p.sales_inv_id \r\n";

			sql += "			where   	h.tenant_no= " + tenantNo + "  \r\n";
			sql += "				and 	h.pos_cd=?  \r\n";

			// Only BERATEND narrows the result to one employee; in every mode positions without
			// employee_no are dropped by the condition that follows.
			if (modus == MODUS_BERATEND) {
				sql += "			AND 	p.employee_no = " + employeeNo + "    \r\n";
			}

			// Nur Positionen mit Mitarbeiter
			sql += "				and 	p.employee_no IS NOT NULL \r\n";

			// Date range through the IN subquery, with the second pos placeholder.
			sql += "				and 	h.sales_inv_id in ("
					+ "select sales_inv_id from sales_invs "
					+ "where tenant_no=" + tenantNo + " and pos_cd=?"
					+ " AND cast (sales_inv_ts as DATE) >= cast ('" + sdf.format(fromDt) + "'  as DATE) AND  cast (sales_inv_ts as DATE) <= cast ('"
					+ sdf.format(toDt) + "'  as DATE) ) \r\n";

			sql += "			GROUP BY 	";
			// Dynamically added
			if (timeGroup != null && !timeGroup.trim().equals("")) {
				sql += "					" + timeGroup + ",";
			}

			// Grouping as in readAMAData, so there is one row per time bucket or one overall.
			sql += "						p.tenant_no \r\n";
			sql += "						,p.pos_cd \r\n";

			sql += "	) r_table \r\n";

			ps = connection.prepareStatement(sql);

			int qp = 1;
			// pos_cd is bound for the main filter and again for the subquery.
			ps.setString(qp++, posCd);
			ps.setString(qp++, posCd);

			rs = ps.executeQuery();

			xmlPrintWriter.println("<" + name + ">");
			new ReportDatasetReader(xmlPrintWriter, rs);
			xmlPrintWriter.println("</" + name + ">");
		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Bestands- und Neukunden als XML-Element name
	 *
	 * @throws TransactException
	 */
	public void readCustomerVisits(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			String name,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			String frequencyNm) throws TransactException {


		try {
			// Writes the caller's element around the rows of readCustomerVisitsData, which writes
			// none itself. An IOException from writing the tags is rethrown here as
			// TransactException; query failures already arrive as TransactException.
			xmlPrintWriter.println("<" + name + ">");
			this.readCustomerVisitsData(xmlPrintWriter, connection, tenantNo, posCd, fromDt, toDt, frequencyNm);
			xmlPrintWriter.println("</" + name + ">");
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			throw new TransactException(14, " error", e);
		}
	}


	/**
	 *  Die Kunden aus dem Bestand und die Neukunden
	 * <p/>
	 * @throws TransactException
	 */
	public void readCustomerVisitsData(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			String frequencyNm) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = "";
			// Three levels. The innermost groups invoices per customer and customer group and
			// flags existing customers and presence in the range. The middle keeps customers
			// present in the range and classes each as existing or new. The outer sums these per
			// tenant.
			sql += "SELECT \r\n";
			sql += " 	t2.tenant_no ";
			// A non-null frequencyNm is quoted into the text as a constant label column; null
			// leaves the column out.
			if (frequencyNm != null) {
				sql += "    ,'" + frequencyNm + "' label  \r\n";
			}

			sql += "	,sum(Anzahl_Bestand) AS Bestandskunden \r\n";
			sql += "	,sum(Neukunde) AS Neukunden \r\n";

			sql += "	,sum(CASE WHen customerGroupNo = 1 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg1 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 1 THEN Neukunde ELSE 0 END ) AS Neukunden_cg1 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 2 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg2 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 2 THEN Neukunde ELSE 0 END ) AS Neukunden_cg2 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 3 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg3 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 3 THEN Neukunde ELSE 0 END ) AS Neukunden_cg3 \r\n";
			// Customers present in the range per customer group, counted once each whether
			// existing or new.
			sql += "	,sum(CASE WHen customerGroupNo = 1 THEN 1 ELSE 0 END ) AS customer_cg1 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 2 THEN 1 ELSE 0 END ) AS customer_cg2 \r\n";
			sql += "	,sum(CASE WHen customerGroupNo = 3 THEN 1 ELSE 0 END ) AS customer_cg3 \r\n";

			// Untere Select
			sql += "FROM ( \r\n";
			sql += "	SELECT  \r\n";
			sql += "   		t.TENANT_NO \r\n";
			sql += "		,t.customer_no \r\n";
			sql += "		,t.customerGroupNo \r\n";
			// A customer with one invoice before fromDt and one inside the range gets
			// Bestandskunde 1 and War_da_im_Zeitraum 1, so Anzahl_Bestand 1 and Neukunde 0. A
			// customer whose invoices all lie inside the range counts as Neukunde.
			sql += "		,max(CASE WHEN t.War_da_im_Zeitraum = 1 and t.Bestandskunde = 1 \r\n";
			sql += "					THEN 1 \r\n";
			sql += "				ELSE 0 \r\n";
			sql += "				END) AS Anzahl_Bestand \r\n";

			sql += "		,max(CASE  \r\n";
			sql += "				WHEN t.War_da_im_Zeitraum = 1 \r\n";
			sql += "					AND t.Bestandskunde = 0 \r\n";
			sql += "					THEN 1 \r\n";
			sql += "				ELSE 0 \r\n";
			sql += "				END) AS Neukunde \r\n";
			sql += "	FROM ( \r\n";
			sql += "			SELECT 		si.CUSTOMER_NO \r\n";
			sql += "						,coalesce(cr.customer_group_no,1) customerGroupNo \r\n";
			sql += "						,si.TENANT_NO \r\n";
			sql += "						,si.pos_cd \r\n";
			// An imported role counts as existing regardless of invoice dates; otherwise any
			// invoice dated before fromDt does.
			sql += "						,max(CASE when coalesce(cr.IMPORTED,'0') = '1' then 1  \r\n";
			sql += "							WHEN cast(sales_inv_ts as DATE)  < cast(? as DATE) \r\n";
			sql += "								THEN 1 \r\n";
			sql += "								ELSE 0 \r\n";
			sql += "							END) AS Bestandskunde \r\n";
			sql += "						,max(CASE \r\n";
			sql += "							WHEN cast (sales_inv_ts as DATE) >= cast(? as DATE) \r\n";
			sql += "								AND cast (sales_inv_ts as DATE)  <= cast(? as DATE) \r\n";
			sql += "								THEN 1 \r\n";
			sql += "							ELSE 0 \r\n";
			sql += "							END) AS War_da_im_Zeitraum \r\n";

			sql += "			FROM 		SALES_INVS si \r\n";

			// With isPlanet the contact master is inner-joined, so invoices without a matching
			// contact row drop out, and roles are reached through master_cd. Otherwise roles are
			// joined directly on contact and customer number.
			if (this.isPlanet) {
				sql += "		    JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
				sql += "			left JOIN planet_main_customer_roles cr ON pcm.tenant_no = cr.tenant_no AND pcm.master_cd = cr.master_cd and coalesce(group_role,0) = 0";
			} else {
				sql += "		left join 	customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.CONTACT_NO = si.CUSTOMER_NO and cr.COMPANY_NO = si.COMPANY_NO and cr.CUSTOMER_NO = si.CUSTOMER_NO AND coalesce(group_role,0) = 0\r\n";
			}

			sql += "			where 		si.tenant_no = ? \r\n";
			sql += "					and si.pos_cd=? \r\n";
			// Keeps invoices with no role row or a role whose group_role is 0.
			sql += "					and  (cr.group_role is NULL or cr.group_role = 0) \r\n";
			// A customer appears once per customer group; pos_cd is fixed by the filter, so it
			// does not split rows further.
			sql += "			GROUP BY 	si.CUSTOMER_NO \r\n";
			sql += "						,coalesce(cr.customer_group_no,1) \r\n";
			sql += "						,si.TENANT_NO \r\n";
			sql += "						,si.pos_cd \r\n";
			sql += "		) t \r\n";
			// Only customers with at least one invoice in the range reach the sums.
			sql += "	where t.War_da_im_Zeitraum = 1\r\n";
			// t already has one row per this key, so max only carries its flags through unchanged.
			sql += "	group by 	t.tenant_no \r\n";
			sql += " 			,t.customer_no \r\n";
			sql += "			,t.customerGroupNo \r\n";
			sql += "	) t2  \r\n";

			// One result row per tenant. The constant label joins the GROUP BY only when isPlanet
			// is false and a label is given.
			sql += "  GROUP BY t2.tenant_no  \r\n";
			if (!this.isPlanet && frequencyNm != null) {
				sql += "  ,  '" + frequencyNm + "'   \r\n";
			}


			ps = connection.prepareStatement(sql);

			int qp = 1;

			// Placeholder order: fromDt for the existing-customer test, then fromDt and toDt for
			// the in-range test, then tenant and pos.
			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			rs = ps.executeQuery();

			SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy hh:mm");

			// Written without a wrapper element and with logging off; readCustomerVisits supplies
			// the wrapper.
			new ReportDatasetReader(xmlPrintWriter, rs, false);



		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 *  Die Kunden aus dem Bestand und die Neukunden
	 *  <p/>
	 * @throws TransactException
	 */
	public void readCustomerVisitsForDataEmployee(
			XMLPrintWriter xmlPrintWriter,
			Connection connection,
			Integer tenantNo,
			String posCd,
			Date fromDt,
			Date toDt,
			int modus,
			Integer employeeNo,
			String frequencyNm) throws TransactException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			String sql = "";
			sql += "SELECT \r\n";

			// Here the label, when present, is the first column, ahead of tenant_no, whereas
			// readCustomerVisitsData puts it after tenant_no.
			if (frequencyNm != null) {
				sql += "    '" + frequencyNm + "' label,  \r\n";
			}

			sql += "			t2.tenant_no \r\n";
			sql += "					,sum(Anzahl_Bestand) AS Bestandskunden  \r\n";
			sql += "					,sum(Neukunde) AS Neukunden \r\n";

			sql += "					,sum(CASE WHen customerGroupNo = 1 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg1 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 1 THEN Neukunde ELSE 0 END ) AS Neukunden_cg1 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 2 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg2 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 2 THEN Neukunde ELSE 0 END ) AS Neukunden_cg2 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 3 THEN Anzahl_Bestand ELSE 0 END ) AS Bestandskunden_cg3 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 3 THEN Neukunde ELSE 0 END ) AS Neukunden_cg3 \r\n";

			sql += "					,sum(CASE WHen customerGroupNo = 1 THEN 1 ELSE 0 END ) AS customer_cg1 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 2 THEN 1 ELSE 0 END ) AS customer_cg2 \r\n";
			sql += "					,sum(CASE WHen customerGroupNo = 3 THEN 1 ELSE 0 END ) AS customer_cg3 \r\n";

			// Untere Select
			sql += "		FROM ( \r\n";
			sql += "			SELECT  \r\n";
			sql += "				 t.tenant_no tenant_no \r\n";
			sql += "				,t.customerGroupNo customerGroupNo \r\n";
			sql += "				,t.customer_no \r\n";
			// Existing versus new is decided by whether the customer matched a row of newCus
			// below, not by t's own Bestandskunde column.
			sql += "				,max(CASE WHEN t.War_da_im_Zeitraum = 1 and newCus.customer_no is  NULL \r\n";
			sql += " 						THEN 1 \r\n";
			sql += "					ELSE 0 \r\n";
			sql += "					END) AS Anzahl_Bestand \r\n";
			sql += "				,max(CASE  \r\n";
			sql += "						WHEN t.War_da_im_Zeitraum = 1 \r\n";
			sql += "							AND newCus.customer_no is NOT NULL \r\n";
			sql += "							THEN 1 \r\n";
			sql += "						ELSE 0 \r\n";
			sql += "						END) AS Neukunde \r\n";
			sql += "			FROM  ( \r\n";
			sql += "						SELECT		\r\n";

			// The employee comes from the work record in AUSFUEHREND mode and from the invoice
			// position in every other mode.
			if (modus == MODUS_AUSFUEHREND) {
				sql += " 								sdpwr.operating_employee_no as employee_no \r\n";
			} else {
				sql += " 								sip.employee_no as employee_no \r\n";
			}

			sql += "									,si.COMPANY_NO \r\n";
			sql += "									,si.CUSTOMER_NO \r\n";
			sql += "									,coalesce(cr.customer_group_no,1) customerGroupNo \r\n";
			sql += "									,si.TENANT_NO \r\n";
			sql += "									,si.pos_cd \r\n";
			// Same existing-customer rule as readCustomerVisitsData: an imported role, or any
			// invoice before fromDt.
			sql += "									,max(CASE when coalesce(cr.IMPORTED,'0') = '1' then 1  \r\n";
			sql += "										WHEN cast(sales_inv_ts as Date)  < cast(? as DATE) \r\n";
			sql += "											THEN 1 \r\n";
			sql += "											ELSE 0 \r\n";
			sql += "											END) AS Bestandskunde \r\n";
			sql += "									,max(CASE  \r\n";
			sql += "											 WHEN cast (sales_inv_ts as Date) >= cast(? as DATE) AND cast (sales_inv_ts as Date)  <= cast(? as DATE) \r\n";
			sql += "											 THEN 1 \r\n";
			sql += "											 ELSE 0 \r\n";
			sql += "											 END) AS War_da_im_Zeitraum \r\n";
			sql += "							FROM		SALES_INVS si \r\n";

			if (this.isPlanet) {
				sql += "				    JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
				sql += "					left JOIN planet_main_customer_roles cr ON pcm.tenant_no = cr.tenant_no AND pcm.master_cd = cr.master_cd and coalesce(group_role,0) = 0";
			} else {
				sql += "						left join		customer_roles cr  \r\n";
				sql += "								on		cr.TENANT_NO = si.tenant_no and cr.CONTACT_NO = si.CUSTOMER_NO and cr.COMPANY_NO = si.COMPANY_NO and cr.CUSTOMER_NO = si.CUSTOMER_NO \r\n";
				sql += "										and coalesce(group_role,0) = 0 \r\n";
			}

			// In AUSFUEHREND work records are matched on the delivery id of the whole invoice;
			// otherwise each position of the invoice is joined.
			if (modus == MODUS_AUSFUEHREND) {
				sql += "							join		sales_dln_pos_work_records sdpwr \r\n";
				sql += "								on		si.tenant_no = sdpwr.tenant_no \r\n";
				sql += "										and si.company_no = sdpwr.company_no \r\n";
				sql += "										and si.pos_cd = sdpwr.pos_cd \r\n";
				sql += "										and si.sales_dln_id = sdpwr.sales_dln_id \r\n";
			} else {
				sql += "							join		sales_inv_positions sip \r\n";
				sql += "								on		si.tenant_no = sip.tenant_no \r\n";
				sql += "										and si.pos_cd = sip.pos_cd \r\n";
				sql += "										and si.sales_inv_id = sip.sales_inv_id \r\n";
			}

			// Tenant, pos and the employee filter select the employee's invoices; grouping by
			// employee, company, customer and group gives one row per customer per group.
			sql += "						where		si.tenant_no = ? and si.pos_cd=? \r\n";
			sql += "										and (cr.group_role is NULL or cr.group_role = 0) \r\n";

			if (modus == MODUS_AUSFUEHREND) {
				sql += "								and		sdpwr.operating_employee_no  = ? \r\n";
				sql += "						GROUP BY sdpwr.operating_employee_no \r\n";
			} else {
				sql += "								and		sip.employee_no  = ? \r\n";
				sql += "						GROUP BY sip.employee_no \r\n";
			}
			sql += "								, si.COMPANY_NO \r\n";
			sql += "								,si.CUSTOMER_NO \r\n";
			sql += "								,coalesce(cr.customer_group_no,1) \r\n";
			sql += "								,si.TENANT_NO \r\n";
			sql += "								,si.pos_cd \r\n";
			sql += " 				) t  \r\n";

			// newCus lists, per employee, the customers whose first invoice at this pos lies in
			// the range and who were not existing before it. It keeps only those where this
			// employee appears on that first invoice.
			sql += "				LEFT JOIN 	(	SELECT  	 \r\n";

			if (modus == MODUS_AUSFUEHREND) {
				sql += " 									wr.operating_EMPLOYEE_NO  EMPLOYEE_NO \r\n";
			} else {
				sql += " 									sip.EMPLOYEE_NO  EMPLOYEE_NO \r\n";
			}

			sql += "										,si.customer_no customer_no \r\n";
			sql += "									FROM		SALES_INVS si \r\n";
			sql += "									join		(  \r\n";
			// tCus is one row per customer whose earliest invoice timestamp falls in the range,
			// with a Neukunde flag of 1 when the customer was not existing before fromDt.
			sql += "													SELECT	cus.tenant_no,cus.pos_cd, cus.customer_no \r\n";
			sql += "																, cus.minSalesInvId \r\n";
			sql += "																,CASE   \r\n";
			sql += "																		WHEN  cus.Bestandskunde = 0 \r\n";
			sql += "    																	THEN 1  \r\n";
			sql += "	    																ELSE 0  \r\n";
			sql += "		    														END  AS Neukunde  \r\n";
			sql += "								FROM  ( SELECT  \r\n";
			sql += "												si.TENANT_NO  \r\n";
			sql += "												,si.pos_cd  \r\n";
			sql += "												,si.CUSTOMER_NO	 \r\n";
			// The join below uses minSalesInvId as the invoice to check for the employee, while
			// minSalesInvTs decides whether that first visit lies in the range.
			sql += "												,MIN(si.sales_inv_id ) minSalesInvId  \r\n";
			sql += "												,MIN(si.sales_inv_ts ) minSalesInvTs  \r\n";
			sql += "												,max(CASE when coalesce(cr.IMPORTED,'0') = '1' then 1   \r\n";
			// An imported role, or an invoice before fromDt, marks the customer as existing, which
			// sets Neukunde to 0.
			sql += "																						WHEN CAST (si.sales_inv_ts as DATE)   < cast(? as DATE) \r\n";
			sql += "							    															THEN 1  \r\n";
			sql += "								    														ELSE 0  \r\n";
			sql += "									    													END) AS Bestandskunde \r\n";
			sql += "								FROM SALES_INVS si  \r\n";

			if (this.isPlanet) {
				sql += "								    JOIN planet_contact_master pcm  on pcm.TENANT_NO = si.tenant_no and pcm.POS_CD = si.POS_CD and pcm.CONTACT_NO = si.CUSTOMER_NO  ";
				sql += "									left JOIN planet_main_customer_roles cr ON pcm.tenant_no = cr.tenant_no AND pcm.master_cd = cr.master_cd and coalesce(group_role,0) = 0";
			} else {
				sql += "									left join customer_roles cr on cr.TENANT_NO = si.tenant_no and cr.COMPANY_NO = si.COMPANY_NO and cr.CONTACT_NO = si.CUSTOMER_NO \r\n";
				sql += "											and coalesce(group_role,0) = 0  \r\n";
			}

			sql += "									where si.tenant_no = ? and si.pos_cd=? \r\n";
			sql += "											and  (cr.group_role is NULL or cr.group_role = 0) \r\n";

			sql += "									GROUP BY   si.TENANT_NO  \r\n";
			sql += " 										 ,si.pos_cd  \r\n";
			sql += "										,si.CUSTOMER_NO \r\n";
			sql += "					 					) cus  \r\n";

			// Only customers whose earliest invoice date lies within the inclusive range remain
			// candidates for new customers.
			sql += "					where cast( cus.minSalesInvTs as DATE) >= cast(? as DATE) and cast( cus.minSalesInvTs as DATE)  <= cast (? as DATE)  \r\n";
			sql += "				) tCus \r\n";
			// Ties each candidate to the invoice carrying its minimum id, so only the employee on
			// that invoice can be credited with the new customer.
			sql += "		on		si.tenant_no = tCus.tenant_no AND si.pos_cd = tCus.pos_cd   and si.sales_inv_id = tCus.minSalesInvId and si.customer_no = tCus.customer_no \r\n";
			sql += "				join		SALES_INV_POSITIONS sip on sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id   \r\n";

			if (modus == MODUS_AUSFUEHREND) {
				sql += "				join		sales_dln_pos_work_records wr on si.tenant_no = wr.tenant_no and si.pos_cd = wr.pos_cd and si.sales_dln_id = wr.sales_dln_id and sip.sales_inv_position_id = wr.sales_dln_position_id \r\n";
			}

			sql += "						where		si.tenant_no = ? and si.pos_cd=? AND CAST (si.sales_inv_ts as DATE) >= cast(? as DATE)  \r\n";
			sql += "										AND CAST (si.sales_inv_ts as DATE)   <= cast(? as DATE)  \r\n";
			// Drops candidates flagged as existing, so only Neukunde 1 reaches the employee match.
			sql += "										AND coalesce(tCus.Neukunde,0) = 1  \r\n";

			// The employee of the first invoice must equal the requested one: the operating
			// employee in AUSFUEHREND, the position employee otherwise.
			if (modus == MODUS_AUSFUEHREND) {
				sql += "							AND wr.operating_employee_no = ? \r\n";
			} else {
				sql += "							AND sip.employee_no = ? \r\n";
			}

			sql += "				GROUP BY \r\n";

			if (modus == MODUS_AUSFUEHREND) {
				sql += "								 wr.operating_EMPLOYEE_NO   \r\n";
			} else {
				sql += "								 sip.EMPLOYEE_NO   \r\n";
			}

			sql += "								,si.customer_no  \r\n";
			sql += "			) newCus \r\n";

			// A customer is new for this report only when the same employee and customer appear in
			// newCus; every other present customer counts as existing.
			sql += "		ON		newCus.EMPLOYEE_NO = t.employee_no  \r\n";
			sql += "					AND newCus.customer_no = t.CUSTOMER_NO \r\n";

			sql += "   		where t.War_da_im_Zeitraum = 1\r\n";

			// One row per tenant, customer group and customer, which the outer sums then add up.
			sql += "			GROUP BY t.tenant_no \r\n";
			sql += "				,t.customerGroupNo \r\n";
			sql += "				,t.customer_no \r\n";
			sql += "			) t2  \r\n";
			sql += "		GROUP BY \r\n";

			// The constant label is grouped only when isPlanet is false and a label is given, as
			// in readCustomerVisitsData.
			if (!this.isPlanet && frequencyNm != null) {
				sql += "  	  '" + frequencyNm + "' , \r\n";
			}

			sql += "			t2.tenant_no  \r\n";

			ps = connection.prepareStatement(sql);

			// Sixteen placeholders are bound strictly in text order: three dates and tenant, pos
			// and employee for t; fromDt, tenant and pos for cus; the range for tCus; then tenant,
			// pos, range and employee for newCus. A placeholder added anywhere shifts every later
			// set call.
			int qp = 1;

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));


			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));


			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);
			ps.setInt(qp++, employeeNo);

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));

			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));

			ps.setInt(qp++, tenantNo);

			ps.setString(qp++, posCd);

			ps.setTimestamp(qp++, new Timestamp(fromDt.getTime()));
			ps.setTimestamp(qp++, new Timestamp(toDt.getTime()));

			ps.setInt(qp++, employeeNo);

			rs = ps.executeQuery();
			// Rows are written without a wrapper element and with logging off.
			new ReportDatasetReader(xmlPrintWriter, rs, false);


		} catch (SQLException e) {
			throw new TransactException(14, "SQL error", e);
		} catch (SecurityException e) {
			throw new TransactException(14, " error", e);
		} catch (IllegalArgumentException e) {
			throw new TransactException(14, " error", e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SqlUtils.close(ps);
			SqlUtils.close(rs);
		}
	}

	/**
	 * Schreibt jede Ergebniszeile als row-Element in den XMLPrintWriter.
	 *
	 */
	private class ReportDatasetReader implements IAsyncResultListener {
		/**
		 * Writer that receives every row; it is shared with the calling method, which writes the
		 * enclosing tags.
		 */
		private XMLPrintWriter w;
		/**
		 * When true, each tag written is echoed to standard error as well; the two-argument
		 * constructor leaves it false.
		 */
		private boolean logging = false;

		/**
		 * Registers this object as the listener for rs with TReportResultSetHandler; whatever
		 * output comes from that is written to w.
		 */
		public ReportDatasetReader(XMLPrintWriter w, ResultSet rs) throws IOException, TransactException {
			this.w = w;
			new TReportResultSetHandler(rs, this);
		}

		public ReportDatasetReader(XMLPrintWriter w, ResultSet rs, boolean logging) throws IOException, TransactException {
			this.w = w;
			this.logging = logging;
			new TReportResultSetHandler(rs, this);
		}

		/**
		 * write one row as XML
		 */
		@Override
		public  boolean processResult(Serializable result) throws IOException {
			// The row arrives as a LinkedHashMap from column name to string value, so elements
			// follow the map's insertion order.
			LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) result;
			w.println("<row>");
			if(logging) {System.err.println("<row>");}
			// Column names become lowercase tag names and values are escaped with quoteString: a
			// column AMOUNT_CUSTOMER with value 8 becomes <amount_customer>8</amount_customer>.
			for (String key : map.keySet()) {
				String value = (String) map.get(key);
				if(logging) {System.err.println("<"+ key.toLowerCase() +">" + XMLPrintWriter.quoteString(value) + "</"+ key.toLowerCase()+">");}
				w.println("<" + key.toLowerCase() + ">" + XMLPrintWriter.quoteString(value) + "</" + key.toLowerCase() + ">");
			}
			w.println("</row>");
			if(logging) {System.err.println("</row>");}
			// Returns false for every row.
			return false;
		}
	}

}
