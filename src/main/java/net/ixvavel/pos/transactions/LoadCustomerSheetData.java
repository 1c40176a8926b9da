/*
 * Builds the data for one customer's sheet in a JSON transaction that needs a session. executeSql
 * runs three reads in order on the shared connection: up to three treatments, note data for the
 * customer's three highest-numbered uncanceled type-1 sales invoices, and recent stockable product
 * lines with their operating employees. It then answers with a single result object. Tenant and
 * POS code are read from the responder's properties, while the customer number comes from the bean
 * field, which must be set before execution. A failure inside the three reads becomes an error
 * flag and message instead of being propagated.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.read.impl.ReadCustomerTreatments;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.VRSalesInv;

public class LoadCustomerSheetData extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	/**
	 * Bound with setInt in both SQL reads, so a null value unboxes to a NullPointerException,
	 * which executeSql reports as an error result.
	 */
	private Integer customerNo;
	private String sessionHash;
	
	/**
	 * Assigned at the start of every executeSql call.
	 */
	private PosContext posContext;

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}
	
	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(final Integer customerNo) {
		this.customerNo = customerNo;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
		
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c)
			throws Exception {
		// This runs outside the try, so an exception here propagates instead of becoming an error
		// result.
		posContext = PosContext.getInstance(response);
		CustomerSheetDataResult result = new CustomerSheetDataResult();
		try {
			// If any of the three reads throws, none of the setters below run, and the result
			// keeps its initial empty vectors.
			Vector<JsCustomerTreatment> treatments = getTreatments(response, c);
			Vector<JSNote> noteData = getNoteData(response, c);
			Vector<ProductRow> latestProducts = getLatestProducts(response, c);
			result.setTreatments(treatments);
			result.setNoteData(noteData);
			result.setLatestProducts(latestProducts);

			result.setError(false);
		} catch (Exception e) {
			result.setError(true);
			// Only the exception's toString text reaches the client; the stack trace is not kept.
			result.setErrorMessage(e.toString());
		}
		
		response.respond(result);

	}

	/**
	 * Response bean holding the three lists. Each list starts as an empty vector, so a result
	 * marked as an error still carries empty lists rather than nulls.
	 */
	private class CustomerSheetDataResult extends JSResult {
		private static final long serialVersionUID = 1L;
		Vector<JsCustomerTreatment> treatments = new Vector<JsCustomerTreatment>();
		Vector<JSNote> noteData = new Vector<JSNote>();
		Vector<ProductRow> latestProducts = new Vector<ProductRow>();

		public Vector<JsCustomerTreatment> getTreatments() {
			return treatments;
		}

		public void setTreatments(Vector<JsCustomerTreatment> treatments) {
			this.treatments = treatments;
		}

		public Vector<JSNote> getNoteData() {
			return noteData;
		}

		public void setNoteData(Vector<JSNote> noteData) {
			this.noteData = noteData;
		}

		public Vector<ProductRow> getLatestProducts() {
			return latestProducts;
		}

		public void setLatestProducts(Vector<ProductRow> latestProducts) {
			this.latestProducts = latestProducts;
		}

		public CustomerSheetDataResult() {

		}

	}

	/**
	 * Delegates to ReadCustomerTreatments with the customer number as contact number, then keeps
	 * the first three entries in the order that read returns them. For example, five treatments
	 * give the first three, and two treatments give both.
	 */
	private Vector<JsCustomerTreatment> getTreatments(IResponder response,
			Connection c) throws IOException, TransactException {
		ReadCustomerTreatmentsRequest requestData = new ReadCustomerTreatmentsRequest();
		requestData.setContactNo(customerNo);

		ReadCustomerTreatments read = new ReadCustomerTreatments();
		ReadCustomerTreatmentsResponse resp = read.readData(
				response.getCache(), c, PosContext.getInstance(response),
				requestData);

		Vector<JsCustomerTreatment> result = new Vector<JsCustomerTreatment>();
		int cnt = 0;
		for (JsCustomerTreatment treatment : resp.getJsCustomerTreatments()) {
			// Checked before adding, so the loop stops once three entries are collected.
			if (cnt == 3) {
				break;
			}
			result.add(treatment);
			cnt++;
		}

		return result;
	}

	/**
	 * The first query selects invoice lines that have a non-empty item code and are flagged
	 * stockable, taken from the customer's uncanceled type-1 invoices at this tenant and POS. The
	 * newest invoice comes first and at most five rows are returned. A second query per row then
	 * attaches the operating employees.
	 */
	private Vector<ProductRow> getLatestProducts(IResponder response,
			Connection c) throws SQLException {
		Vector<ProductRow> rows = new Vector<ProductRow>();

		PreparedStatement ps = null;
		String sql = "			select p.item_cd,\r\n"
				+ "			p.item_nm,\r\n"
				+ "			p.amount,\r\n"
				+ "			p.employee_nm,\r\n"
				+ "			p.position_gross_price,\r\n"
				+ "			si.sales_inv_ts,\r\n"
				+ "			p.sales_dln_id\r\n"
				+ "			from sales_inv_positions p\r\n"
				+ "			join sales_invs si\r\n"
				+ "			on p.tenant_no = si.tenant_no AND p.pos_cd = si.pos_cd AND p.sales_inv_id = si.sales_inv_id \r\n"
				+ "			WHERE coalesce (p.item_cd, '') != '' \r\n"
				+ "			AND coalesce (p.stockable, 0 ) = 1\r\n"
				+ "			AND si.tenant_no = ?  "
				+ "			AND si.pos_cd = ?\r\n"
				+ "			AND si.customer_no = ?\r\n"
				+ "			AND si.sales_inv_type = 1\r\n"
				+ "			AND coalesce(si.canceled,0) = 0\r\n"
				+ "			ORDER BY si.sales_inv_ts DESC  \r\n"
				+ "			FETCH FIRST 5 ROWS ONLY";

		ps = c.prepareStatement(sql);

		// getIntProperty is called with 0 as its default for the tenant number.
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, this.customerNo);

		ResultSet r = ps.executeQuery();

		int pos = 0;
		while (r.next() && pos <= 3) {
			ProductRow row = new ProductRow();
			row.item_cd = r.getString(1);
			row.item_nm = r.getString(2);
			row.amount = r.getInt(3);
			row.employee = r.getString(4);
			// getDouble returns 0.0 for SQL NULL, so value is never null at this point.
			row.value = r.getDouble(5);
			// Converts the invoice timestamp column to epoch milliseconds through a java.sql.Date;
			// a NULL timestamp would throw here.
			row.time = r.getDate(6).getTime();
			row.salesDlnId = r.getInt(7);
			// Fills valueDesc from value, with "0,00" passed as the fallback.
			row.doubleToString();
			rows.add(row);
		}
		ps.close();
		r.close();
		for (ProductRow pr : rows) {
			if (pr != null) {
				// Looks up the distinct operating employee names on work records of the row's
				// delivery note. Matches use the row's delivery note id and item code, plus
				// tenant, POS, company, department and business unit taken from the responder's
				// properties.
				String operatingEmployees = "\r\n" + 
						"select distinct wr.operating_employee_nm\r\n" + 
						"from sales_dlns sd\r\n" + 
						"join sales_dln_positions sdp on sd.pos_cd = sdp.pos_cd and sd.sales_dln_id = sdp.sales_dln_id\r\n" + 
						"join sales_dln_pos_work_records wr on sd.pos_cd = wr.pos_cd and sd.sales_dln_id = wr.sales_dln_id and sdp.sales_dln_position_id = wr.sales_dln_position_id\r\n" + 
						"where sd.tenant_no = ?\r\n" + 
						" and sd.pos_cd = ?\r\n" + 
						"and sd.company_no = ?\r\n" + 
						"and sd.department_no = ?\r\n" + 
						"and sd.businessunit_no = ?\r\n" + 
						"and sd.sales_dln_id = ?\r\n" + 
						"and sdp.item_cd = ?";
				ps = c.prepareStatement(operatingEmployees);

				ps.setInt(1, response.getIntProperty("tenant-no", 0));
				ps.setString(2, response.getProperty("pos-cd"));
				ps.setInt(3, response.getIntProperty("company-no", 0));
				ps.setInt(4, response.getIntProperty("department-no", 0));
				ps.setInt(5, response.getIntProperty("businessunit-no", 0));
				ps.setInt(6, pr.salesDlnId);
				ps.setString(7, pr.item_cd);
				r = ps.executeQuery();
				// join all operating employees into a comma-separated list
				while (r.next()) {
					// Example: names "Ana" then "Ben" yield "Ana, Ben". With no matching work
					// record, operatingEmployee stays null.
					if (pr.operatingEmployee == null) {
						pr.operatingEmployee = r.getString(1);
					} else {
						String operatingEmployee = pr.operatingEmployee;
						pr.operatingEmployee = operatingEmployee + ", "
								+ r.getString(1);
					}
				}
				r.close();
				ps.close();
			}
		}
		ps.close();
		r.close();
		return rows;
	}

	/**
	 * Builds a SalesInv key from tenant, POS, company and invoice id and executes ReadVRSalesInv
	 * through the responder. Returns null if the agent returns null or throws TransactException,
	 * whose stack trace is printed.
	 */
	private VRSalesInv readSalesInv(IResponder response, Integer salesInvId) {
		ReadVRSalesInv tr = new ReadVRSalesInv();
		SalesInv si = new SalesInv();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setSalesInvId(salesInvId);
		tr.setKey(si);
		tr.setRow(new SalesInv());

		try {
			Object r = response.executeAgent(tr);
			if (r == null)
				return null;
			return (VRSalesInv) r;
		} catch (TransactException e1) {
			e1.printStackTrace();
		}
		return null;

	}

	/**
	 * Selects the ids of the customer's three highest-numbered uncanceled type-1 invoices. It
	 * loads each one fully through readSalesInv and collects its JSNote, in descending id order.
	 */
	private Vector<JSNote> getNoteData(IResponder response, Connection c)
			throws SQLException {
		Vector<JSNote> salesInvoices = new Vector<JSNote>();
		PreparedStatement ps = null;
		String salesInvSql = "			SELECT sales_inv_ts,\r\n"
				+ "			sales_inv_id\r\n"
				+ "			FROM sales_invs \r\n"
				+ "			WHERE tenant_no= ? and pos_cd=? AND customer_no = ?  AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0\r\n"
				+ "			ORDER BY sales_inv_id DESC\r\n"
				+ "			FETCH FIRST 3 ROWS ONLY";
		ps = c.prepareStatement(salesInvSql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, this.customerNo);
		ResultSet r = ps.executeQuery();
		while (r.next()) {
			// If readSalesInv returns null, getJSNote throws a NullPointerException, and
			// executeSql turns it into an error result.
			salesInvoices.add(readSalesInv(
					response, r.getInt(2)).getJSNote());
		}
		r.close();
		ps.close();
		
		return salesInvoices;
	}
	
	/**
	 * Reads every position of the given invoice and filters by tenant, company, department and POS
	 * from the properties. For each position it fills in the employee strings before appending it
	 * to the invoice's own position list, so the invoice object is mutated in place.
	 */
	private void addPositionsToNote(IResponder response, Connection c,
			SalesInvoiceRow invoice) throws SQLException {
		String sql = "\r\n" + "select sales_inv_position_id,amount,item_nm,position_gross_price,sales_dln_id,item_cd\r\n"
				+ "from sales_inv_positions\r\n" + "where tenant_no = ?\r\n"
				+ "and company_no = ?\r\n"
				+ "and department_no = ? \r\n" + "and pos_cd = ?\r\n"
				+ "and sales_inv_id = ?";
		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setInt(2, response.getIntProperty("company-no", 0));
		ps.setInt(3, response.getIntProperty("department-no", 0));
		ps.setString(4, response.getProperty("pos-cd"));
		ps.setInt(5, invoice.getSalesInvId());

		ResultSet r = ps.executeQuery();
		while (r.next()) {
			SalesInvoiceRowPosition pos = new SalesInvoiceRowPosition();
			pos.setSalesInvPositionId(r.getInt(1));
			pos.setAmount(r.getInt(2));
			pos.setPositionDescription(r.getString(3));
			pos.setValue(r.getDouble(4));
			pos.setSalesDlnId(r.getInt(5));
			// Formatting happens before the employee lookups, which do not touch value.
			pos.doubleToString();
			addEmployeeDescriptionToPositions(response, c,
					pos, invoice.salesInvId);
			invoice.getSalesInvPositions().add(pos);
		}
		r.close();
		ps.close();

	}

	/**
	 * Fills the two employee fields of one position with two queries on the same connection. The
	 * first query reads the position's own employee name. The second joins the operating employee
	 * names from work records matched by the position's delivery note id and position id.
	 */
	private void addEmployeeDescriptionToPositions(IResponder response,
			Connection c,
			SalesInvoiceRowPosition pos , Integer salesInvId) throws SQLException {
		String employeesql = "\r\n" + "select employee_nm\r\n"
				+ "from sales_inv_positions\r\n" + "where tenant_no = ?\r\n"
				+ "and company_no = ?\r\n" + "and department_no = ? \r\n"
				+ "and pos_cd = ?\r\n" + "and sales_inv_id = ?\r\n"
				+ "and sales_inv_position_id = ?";

		PreparedStatement ps = c.prepareStatement(employeesql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setInt(2, response.getIntProperty("company-no", 0));
		ps.setInt(3, response.getIntProperty("department-no", 0));
		ps.setString(4, response.getProperty("pos-cd"));
		ps.setInt(5, salesInvId);
		ps.setInt(6, pos.getSalesInvPositionId());

		ResultSet r = ps.executeQuery();
		while (r.next()) {
			// Null or empty names are skipped; if several rows match, the last non-empty name
			// wins.
			if (r.getString(1) != null && !r.getString(1).isEmpty())
			pos.employeeString = r.getString(1);
		}
		r.close();
		ps.close();

		String operatingEmployees = " select wr.operating_employee_nm  \r\n" + 
				"				from sales_dln_pos_work_records wr \r\n" + 
				"				where wr.tenant_no = ?  \r\n" + 
				"				and wr.pos_cd = ?  \r\n" + 
				"				and wr.company_no = ? \r\n" + 
				"				and wr.sales_dln_id = ? \r\n" + 
				"				and wr.sales_dln_position_id = ?";
		// The statement variable is reused only after the first statement and its result set are
		// closed.
		ps = c.prepareStatement(operatingEmployees);

		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, response.getIntProperty("company-no", 0));
		ps.setInt(4, pos.getSalesDlnId());
		ps.setInt(5, pos.salesInvPositionId);
		r = ps.executeQuery();
		while (r.next()) {
			// Same joining rule as in getLatestProducts: names are separated by ", ", and the
			// field stays null when no work record matches.
			if (pos.operatingEmployeeString == null) {
				pos.operatingEmployeeString = r.getString(1);
			} else {
				String operatingEmployeeString = pos.operatingEmployeeString;
				pos.operatingEmployeeString = operatingEmployeeString + ", "
						+ r.getString(1);
			}
		}
		r.close();
		ps.close();

	}

	/**
	 * Holds one invoice's id, timestamp and a mutable list of its positions; addPositionsToNote
	 * appends to that list through the getter.
	 */
	private class SalesInvoiceRow {
		long salesInvTs;
		Integer salesInvId;
		ArrayList<SalesInvoiceRowPosition> salesInvPositions = new ArrayList<SalesInvoiceRowPosition>();

		public SalesInvoiceRow() {

		}

		public void setSalesInvTs(long l) {
			this.salesInvTs = l;
			
		}

		public Integer getSalesInvId() {
			return salesInvId;
		}

		public void setSalesInvId(Integer salesInvId) {
			this.salesInvId = salesInvId;
		}

		public ArrayList<SalesInvoiceRowPosition> getSalesInvPositions() {
			return salesInvPositions;
		}

	}

	/**
	 * One line of the latest-products list. time is in epoch milliseconds, valueDesc is the
	 * formatted value, and salesDlnId links the line to the work records queried for
	 * operatingEmployee.
	 */
	private class ProductRow {
		long time;
		String item_cd;
		String item_nm;
		Integer amount;
		String employee;
		String operatingEmployee;
		Double value;
		String valueDesc;
		Integer salesDlnId;

		public void doubleToString() {
			// Must be called after value is set, because valueDesc is not updated when value
			// changes later.
			valueDesc = DoubleUtils.defaultIfNull(value, "0,00");
		}

	}

	/**
	 * One invoice position with its formatted value and the two employee strings filled by
	 * addEmployeeDescriptionToPositions.
	 */
	private class SalesInvoiceRowPosition {
		Integer amount;
		Integer salesInvPositionId;
		Integer salesDlnId;
		String positionDescription;
		Double value;
		String employeeString;
		String operatingEmployeeString;
		String valueDesc;

		public Integer getSalesInvPositionId() {
			return salesInvPositionId;
		}

		public void setSalesInvPositionId(Integer salesInvPositionId) {
			this.salesInvPositionId = salesInvPositionId;
		}

		public void setAmount(Integer amount) {
			this.amount = amount;
		}

		public void setPositionDescription(String positionDescription) {
			this.positionDescription = positionDescription;
		}

		public void setValue(Double value) {
			this.value = value;

		}

		public Integer getSalesDlnId() {
			return salesDlnId;
		}

		public void setSalesDlnId(Integer salesDlnId) {
			this.salesDlnId = salesDlnId;
		}

		public void doubleToString() {
			valueDesc = DoubleUtils.defaultIfNull(value, "0,00");
		}

	}

}
