/*
 * Builds an XML customer summary for a point-of-sale report. printXml checks the "@CUSTOMER_NO"
 * parameter, opens one JDBC connection from the responder and writes a <data> element. Its
 * children come, in order, from the notes, products, conditions and treatments helpers. Each
 * helper prints straight to the shared XMLPrintWriter and uses the same connection, so the order
 * of calls fixes the element order in the output. Invoice and product rows come from SQL queries
 * scoped by the responder's "tenant-no" and "pos-cd" properties, contract conditions come from the
 * rating engine, and treatments come from a separate read transaction.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.ReadVRSalesInv;
import de.mibetix.pos.db.transactions.TGetSalesCreditPoints;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSResult;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatment;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroup;
import net.ixvavel.pos.transactions.customertreatments.beans.JsCustomerTreatmentGroupField;
import net.ixvavel.pos.transactions.customertreatments.read.impl.ReadCustomerTreatments;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;
import net.ixvavel.tools.Utils;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.JSNotePosition;
import net.mibetix.pos.beans.VRSalesInv;

public class ContactData implements IReportTransaction {

	/**
	 * Read by getCustomerSalesCreditPoints through coalesce with false, so a null value counts as
	 * offline.
	 */
	Boolean isOnline;

	public ContactData() {
	}

	
	/**
	 * Returns null; the report output is produced only by printXml.
	 */
	@Override
	public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
		return null;
	}

	
	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
			throws TransactException, IOException {

		Integer customerNo = null;
		if (parameters.get("@CUSTOMER_NO") != null) {
			if (!(parameters.get("@CUSTOMER_NO") instanceof Integer)) {
				throw new TransactException(14, "CUSTOMER_NO not of Type Integer");
			} else {
				customerNo = (Integer)parameters.get("@CUSTOMER_NO");
			}
		} else {
			throw new TransactException(14, "no CUSTOMER_NO");
		}

		// One connection serves all four sections. A failure while closing it is only printed, so
		// it cannot replace an exception already thrown from the try block.
		Connection c = null;
		try {
			c = response.openConnection();

			// All sections share a single <data> root. If a helper throws, the closing tag is
			// never written.
			xmlPrintWriter.print("<data>");
			getNoteDataXML(response, c, customerNo, xmlPrintWriter);
			getLatestProducts(response, c, customerNo, xmlPrintWriter);
			getCondtionsXML(response, c, customerNo, xmlPrintWriter);
			getTreatmentsXML(response, c, customerNo, xmlPrintWriter);

			xmlPrintWriter.print("</data>");

		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		} catch (NamingException e) {
			throw new IOException(e);
		} finally {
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
	 * Reads the customer's treatments through ReadCustomerTreatments, using the customer number as
	 * contact number, and prints the first three in the order the response lists them. Each
	 * treatment gets its date as yyyy-MM-dd and every group with its name, an employee line, its
	 * fields and its comment.
	 */
	private String getTreatmentsXML(IResponder response, Connection c, Integer customerNo, XMLPrintWriter xmlPrintWriter)
			throws IOException, TransactException {
		ReadCustomerTreatmentsRequest requestData = new ReadCustomerTreatmentsRequest();

		requestData.setContactNo(customerNo);

		ReadCustomerTreatments read = new ReadCustomerTreatments();

		// The read reuses the responder's cache and the open connection, together with the
		// PosContext obtained from the responder.
		ReadCustomerTreatmentsResponse resp = read.readData(response.getCache(), c,
				PosContext.getInstance(response), requestData);

		StringBuilder buffer = new StringBuilder();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		xmlPrintWriter.print("<treatments>");
		int cnt = 0;
		for (JsCustomerTreatment treatment : resp.getJsCustomerTreatments()) {
			if (cnt == 3) {
				// at most 3 treatments
				break;
			}
			xmlPrintWriter.print("<treatment>");
			xmlPrintWriter.print("<treatmentTs>");
			xmlPrintWriter.print(sdf.format(treatment.getTreatmentTs()));
			xmlPrintWriter.print("</treatmentTs>");

			xmlPrintWriter.print("<treatmentGroups>");
			for (JsCustomerTreatmentGroup treatmentGroup : treatment.getJsCustomerTreatmentGroups()) {
				xmlPrintWriter.print("<treatmentGroup>");
				xmlPrintWriter.print("<treatmentGroupName>");
				xmlPrintWriter.print(Utils.quoteXML(treatmentGroup.getTreatmentGroupNm()));
				xmlPrintWriter.print("</treatmentGroupName>");
				// The two names are joined, as in "Ann / Kim", only when both are non-empty.
				// Otherwise the operating name alone is used. A null or empty result becomes a
				// single space, so the element always has content.
				String employees = "";
				employees = treatmentGroup.getEmployeeNm();
				if (employees != null && employees.length() != 0 && treatmentGroup.getOperatingEmployeeNm() != null
						&& treatmentGroup.getOperatingEmployeeNm().length() != 0) {
					employees += " / " + treatmentGroup.getOperatingEmployeeNm();
				} else {
					employees = treatmentGroup.getOperatingEmployeeNm();
				}
				if (employees == null || employees.length() == 0) {
					employees = " ";
				}

				xmlPrintWriter.print("<treatmentGroupEmployee>");
				xmlPrintWriter.print(Utils.quoteXML(employees));
				xmlPrintWriter.print("</treatmentGroupEmployee>");
				xmlPrintWriter.print("<treatmentGroupFields>");
				for (JsCustomerTreatmentGroupField field : treatmentGroup.getJsCustomerTreatmentGroupFields()) {
					// Fields whose value is null or the literal text "null" are left out, so a
					// group can list fewer fields than it holds.
					if ((field.getTreatmentGroupFieldValue() != null
							&& !field.getTreatmentGroupFieldValue().equals("null"))) {
						xmlPrintWriter.print("<field>");
						xmlPrintWriter.print("<fieldName>");
						xmlPrintWriter.print(Utils.quoteXML(field.getTreatmentGroupFieldNm()));
						xmlPrintWriter.print("</fieldName>");
						xmlPrintWriter.print("<fieldValue>");
						xmlPrintWriter.print(Utils.quoteXML(field.getTreatmentGroupFieldValue()));
						xmlPrintWriter.print("</fieldValue>");
						xmlPrintWriter.print("</field>");
					}
				}
				xmlPrintWriter.print("</treatmentGroupFields>");
				xmlPrintWriter.print("<treatmentGroupComment>");
				// The comment element is always written and stays empty when the group has no
				// comment.
				if (treatmentGroup.getComment() != null) {
					xmlPrintWriter.print(Utils.quoteXML(treatmentGroup.getComment()));
				}
				xmlPrintWriter.print("</treatmentGroupComment>");
				xmlPrintWriter.print("</treatmentGroup>");
			}
			xmlPrintWriter.print("</treatmentGroups>");

			xmlPrintWriter.print("</treatment>");
			cnt++;
		}
		xmlPrintWriter.print("</treatments>");

		String result = buffer.toString();

		return result;

	}

	/**
	 * Prints one <condition> per entry from getCustomerContractConditions, with dates formatted as
	 * yyyy-MM-dd. The validTo, contractNo and salesCreditPoints elements stay empty when their
	 * value is null.
	 */
	private String getCondtionsXML(IResponder response, Connection co, Integer customerNo,
			XMLPrintWriter xmlPrintWriter) throws IOException {
		// printXml has already rejected a null customer number, so the null-returning branch of
		// getCustomerContractConditions is not reached from here.
		Vector<JSCustomerContractCondition> list = getCustomerContractConditions(response, co, customerNo);
		StringBuilder buffer = new StringBuilder();

		xmlPrintWriter.print("<conditions>");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		for (JSCustomerContractCondition c : list) {
			xmlPrintWriter.print("<condition>");
			xmlPrintWriter.print("<validFrom>");
			xmlPrintWriter.print(sdf.format(c.getValidFrom()));
			xmlPrintWriter.print("</validFrom>");
			xmlPrintWriter.print("<validTo>");
			if (c.getValidTo() != null) {
				xmlPrintWriter.print(sdf.format(c.getValidTo()));
			}
			xmlPrintWriter.print("</validTo>");
			xmlPrintWriter.print("<cardNo>");
			// The card number is printed only when the condition carries a non-empty card UID;
			// otherwise the cardNo element stays empty.
			if (c.getCardUid() == null || c.getCardUid().isEmpty()) {

			} else {
				xmlPrintWriter.print(c.getCardNo());
			}
			xmlPrintWriter.print("</cardNo>");
			xmlPrintWriter.print("<contractNo>");
			if (c.getCustomerContractNo() != null) {
				xmlPrintWriter.print(c.getCustomerContractNo().toString());
			}
			xmlPrintWriter.print("</contractNo>");

			xmlPrintWriter.print("<conditionNm>");
			xmlPrintWriter.print(Utils.quoteXML(c.getConditionNm()));
			xmlPrintWriter.print("</conditionNm>");

			xmlPrintWriter.print("<salesCreditPoints>");
			if (c.getSalesCreditPoints() != null) {
				xmlPrintWriter.print(c.getSalesCreditPoints().toString());
			}
			xmlPrintWriter.print("</salesCreditPoints>");
			xmlPrintWriter.print("</condition>");
		}
		xmlPrintWriter.print("</conditions>");

		return buffer.toString().replace("&", "&amp;");
	}

	/**
	 * Asks the rating engine, when the responder provides one, for all of the customer's
	 * conditions valid at the current time. It returns an empty vector if the responder is not an
	 * IRatingEngineProvider or its engine is null. On a null customer number it responds with an
	 * error result carrying "-noCustomerNo" and returns null.
	 */
	private Vector<JSCustomerContractCondition> getCustomerContractConditions(IResponder response, Connection c,
			Integer customerNo) throws IOException {

		JSResult jsResult = new JSResult();

		if (customerNo == null) {
			jsResult.setError(true);
			jsResult.setMessageCd("-noCustomerNo");
			response.respond(jsResult);
			return null;
		}

		Integer tenantNo = null;
		Integer companyNo = null;
		Integer departmentNo = null;
		Integer businessunitNo = null;

		// On a planet installation the tenant, company, department and business unit numbers stay
		// null. Otherwise each is read from its property with a default of 1. Only tenantNo is
		// used further down.
		boolean isPlanet = response.getProperty("is-planet", false);
		if (!isPlanet) {
			tenantNo = response.getIntProperty("tenant-no", 1);
			companyNo = response.getIntProperty("company-no", 1);
			departmentNo = response.getIntProperty("department-no", 1);
			businessunitNo = response.getIntProperty("businessunit-no", 1);
		}

		// Starts as an empty vector, so callers without a rating engine still get a list they can
		// iterate.
		Vector<JSCustomerContractCondition> cccList = new Vector<JSCustomerContractCondition>();

		if (response instanceof IRatingEngineProvider) {
			PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
			if (ratingEngine != null) {
				cccList = ratingEngine.getAllCustomerContractConditions(response, customerNo, new Date());

				// Credit points are looked up only for conditions whose contract number is 4. The
				// tenant, the "pos-cd" property, the valid-from date, the customer, the condition
				// code and the card UID are passed on. The card number and card name arguments are
				// passed as null.
				for (JSCustomerContractCondition jsCcc : cccList) {
					if (jsCcc.getCustomerContractNo().intValue() == 4) {
						jsCcc.setSalesCreditPoints(
								getCustomerSalesCreditPoints(response, tenantNo, response.getProperty("pos-cd"),
										null, null, jsCcc.getValidFrom(), jsCcc.getCustomerContractNo(),
										jsCcc.getCustomerNo(), jsCcc.getConditionCd(), jsCcc.getCardUid()));
					}
				}

				jsResult.setData(cccList);
				return cccList;
			}
		}

		return cccList;

	}

	/**
	 * Without a card UID (null or empty), it runs TGetSalesCreditPoints through the responder and
	 * casts the result to Integer. With a card UID, it asks PosWebClient for the card's summed
	 * points when isOnline is true and returns null when offline. A TransactException, a malformed
	 * URL or an I/O failure is printed and yields null, so callers get null both for unknown
	 * points and for errors.
	 */
	private Integer getCustomerSalesCreditPoints(IResponder response, Integer tenantNo, String posCd,
			String ccConditionCardNo, String ccConditionCardNm, Date ccConditionValidFrom, Integer customerContractNo,
			Integer customerNo, String ccConditionCd, String cardUid) {

		if (net.obj.util.Utils.isEmptyOrNull(cardUid)) {
			try {
				TGetSalesCreditPoints tr = new TGetSalesCreditPoints();
				tr.setTenantNo(tenantNo);
				tr.setCcConditionValidFrom(ccConditionValidFrom);
				tr.setPosCd(posCd);
				tr.setCustomerContractNo(customerContractNo);
				tr.setConditionCd(ccConditionCd);
				tr.setCustomerNo(customerNo);
				Object r = response.executeAgent(tr);
				if (r == null) {
					return null;
				} else {
					return (Integer) r;
				}
			} catch (TransactException e1) {
				e1.printStackTrace();
				return null;
			}
		} else {
			// Card is used: when online, sum the points from the
			// Planet backend
			if (net.obj.util.Utils.coalesce(isOnline, new Boolean(false))) {
				try {
					PosWebClient posWebClient = new PosWebClient(response);
					return posWebClient.getPlanetSumPointsOfCard(tenantNo, cardUid);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				return null;
			}

		}

		return null;
	}

	/**
	 * Loads an invoice view by key. The tenant and company come from properties with a default of
	 * 0, followed by the "pos-cd" property and the given id, and an empty SalesInv serves as the
	 * row template. A TransactException is printed and gives null, as does a null agent result.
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
			if (r == null) {
				return null;
			} else {
				return (VRSalesInv) r;
			}
		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}

	}

	/**
	 * Selects the ids and timestamps of the customer's invoices, loads each through readSalesInv
	 * and prints them as <salesInvoice> entries inside <notes>. The date from this query replaces
	 * the note's own timestamp. All notes are collected before the <notes> element is opened.
	 */
	private String getNoteDataXML(IResponder response, Connection c, Integer customerNo, XMLPrintWriter xmlPrintWriter)
			throws SQLException, IOException {

		Vector<JSNote> salesInvoices = new Vector<JSNote>();

		PreparedStatement ps = null;
		ResultSet r = null;
		StringBuffer buffer = new StringBuffer();

		// Only type-1 invoices are selected, and a null canceled flag counts as not canceled. The
		// newest three by id are kept, in descending id order.
		String salesInvSql = "			SELECT sales_inv_ts,"
				+ "\r\n			sales_inv_id"
				+ "\r\n			FROM sales_invs "
				+ "\r\n			WHERE tenant_no= ? and pos_cd=? AND customer_no = ? "
				+ " AND sales_inv_type = 1 AND coalesce(canceled, 0)  = 0"
				+ "\r\n			ORDER BY sales_inv_id DESC"
				+ "\r\n			FETCH FIRST 3 ROWS ONLY";

		ps = c.prepareStatement(salesInvSql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, customerNo);

		r = ps.executeQuery();

		while (r.next()) {
			// Column 2 is the invoice id and column 1 its timestamp, following the select order.
			JSNote note = readSalesInv(response, r.getInt(2)).getJSNote();
			note.setSalesInvTs(r.getDate(1));
			salesInvoices.add(note);
		}

		xmlPrintWriter.print("<notes>");

		for (JSNote note : salesInvoices) {
			xmlPrintWriter.print(jsNoteToXml(note, xmlPrintWriter));
		}

		xmlPrintWriter.print("</notes>");

		// The result set and statement are closed only on the normal path; an SQLException above
		// skips these calls.
		r.close();
		ps.close();
		return buffer.toString().replace("&", "&amp;");
	}

	/**
	 * Writes one invoice with its timestamp from Date.toString, then each position with its
	 * package flag, amount, "itemCd itemNm" name, gross price description and employees. Package
	 * positions nest one level deep inside <packagePositions>. Top-level positions quote only the
	 * item name, while package positions quote both the code and the name.
	 */
	private String jsNoteToXml(JSNote note, XMLPrintWriter xmlPrintWriter) throws IOException {
		StringBuffer buffer = new StringBuffer();
		xmlPrintWriter.print("<salesInvoice>");
		xmlPrintWriter.print("\r\n");
		xmlPrintWriter.print("<salesInvoiceTs>");
		xmlPrintWriter.print(note.getSalesInvTs().toString());
		xmlPrintWriter.print("</salesInvoiceTs>");
		xmlPrintWriter.print("<positions>");
		xmlPrintWriter.print("\r\n");
		for (JSNotePosition position : note.getPositions()) {
			xmlPrintWriter.print("<position>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<isPackage>");
			if (position.getIsPackage() != null) {
				xmlPrintWriter.print(position.getIsPackage().toString());
			}
			xmlPrintWriter.print("</isPackage>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<amount>");
			if (position.getAmount() != null) {
				xmlPrintWriter.print(position.getAmount().toString());
			}
			xmlPrintWriter.print("</amount>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<name>");
			xmlPrintWriter.print(position.getItemCd() + " " + Utils.quoteXML((position.getItemNm())));
			xmlPrintWriter.print("</name>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<value>");
			xmlPrintWriter.print(position.getPositionGrossPriceDesc());
			xmlPrintWriter.print("</value>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<employees>");
			// A null employee description is written as a single space.
			if (position.getItemEmployeeDesc() == null) {
				xmlPrintWriter.print(" ");
			} else {
				xmlPrintWriter.print(Utils.quoteXML(position.getItemEmployeeDesc()));
			}

			xmlPrintWriter.print("</employees>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("<packagePositions>");
			xmlPrintWriter.print("\r\n");
			// Nesting stops at one level. Package positions are printed without a package flag and
			// without sub-positions of their own.
			if (position.getPackagePositions() != null) {
				for (JSNotePosition pPosition : position.getPackagePositions()) {
					xmlPrintWriter.print("<position>");
					xmlPrintWriter.print("\r\n");
					xmlPrintWriter.print("<amount>");
					if (pPosition.getAmount() != null) {
						xmlPrintWriter.print(pPosition.getAmount().toString());
					}
					xmlPrintWriter.print("</amount>");
					xmlPrintWriter.print("\r\n");
					xmlPrintWriter.print("<name>");
					xmlPrintWriter
							.print(Utils.quoteXML((pPosition.getItemCd())) + " " + Utils.quoteXML((pPosition.getItemNm())));
					xmlPrintWriter.print("</name>");
					xmlPrintWriter.print("\r\n");
					xmlPrintWriter.print("<value>");
					xmlPrintWriter.print(pPosition.getPositionGrossPriceDesc());
					xmlPrintWriter.print("</value>");
					xmlPrintWriter.print("\r\n");
					xmlPrintWriter.print("<employees>");

					xmlPrintWriter.print(Utils.quoteXML(pPosition.getItemEmployeeDesc()));

					xmlPrintWriter.print("</employees>");
					xmlPrintWriter.print("\r\n");
					xmlPrintWriter.print("</position>");
					xmlPrintWriter.print("\r\n");
				}
			}

			xmlPrintWriter.print("</packagePositions>");
			xmlPrintWriter.print("\r\n");
			xmlPrintWriter.print("</position>");
			xmlPrintWriter.print("\r\n");
		}
		xmlPrintWriter.print("</positions>");
		xmlPrintWriter.print("</salesInvoice>");
		System.err.println(buffer.toString());
		return buffer.toString();
	}

	/**
	 * Holds an invoice whose positions are kept in a LinkedHashMap keyed by position id. toXml
	 * therefore prints them in insertion order, which is the query order from addPositionsToNote.
	 * A duplicate position id replaces the earlier entry.
	 */
	@SuppressWarnings("unused")
	private class SalesInvoiceRow {
		Date salesInvTs;
		Integer salesInvId;
		LinkedHashMap<Integer, SalesInvoiceRowPosition> salesInvPositions = new LinkedHashMap<Integer, SalesInvoiceRowPosition>();

		public SalesInvoiceRow() {
		}

		public void setSalesInvTs(Date salesInvTs) {
			this.salesInvTs = salesInvTs;
		}

		public Integer getSalesInvId() {
			return salesInvId;
		}

		public void setSalesInvId(Integer salesInvId) {
			this.salesInvId = salesInvId;
		}

		public LinkedHashMap<Integer, SalesInvoiceRowPosition> getSalesInvPositions() {
			return salesInvPositions;
		}

		public String toXml(XMLPrintWriter xmlPrintWriter) throws IOException {
			StringBuffer buffer = new StringBuffer();
			xmlPrintWriter.print("<salesInvoice>");
			xmlPrintWriter.print("<salesInvoiceTs>");
			xmlPrintWriter.print(salesInvTs.toString());
			xmlPrintWriter.print("</salesInvoiceTs>");
			xmlPrintWriter.print("<positions>");
			for (Integer key : salesInvPositions.keySet()) {
				xmlPrintWriter.print(salesInvPositions.get(key).toXml(xmlPrintWriter));
			}
			xmlPrintWriter.print("</positions>");
			xmlPrintWriter.print("</salesInvoice>");
			return buffer.toString();
		}
	}

	/**
	 * One invoice line, filled by addPositionsToNote and addEmployeeDescriptionToPositions. toXml
	 * prints its amount, name, value and a combined employee string.
	 */
	private class SalesInvoiceRowPosition {
		Integer amount;
		Integer salesInvPositionId;
		Integer salesDlnId;
		String positionDescription;
		Double value;
		String employeeString;
		String operatingEmployeeString;

		public SalesInvoiceRowPosition() {
		}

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

		public String toXml(XMLPrintWriter xmlPrintWriter) throws IOException {
			StringBuffer buffer = new StringBuffer();
			xmlPrintWriter.print("<position>");
			xmlPrintWriter.print("<amount>");
			if (amount != null) {
				xmlPrintWriter.print(amount.toString());
			}
			xmlPrintWriter.print("</amount>");
			xmlPrintWriter.print("<name>");
			xmlPrintWriter.print(Utils.quoteXML(positionDescription));
			xmlPrintWriter.print("</name>");
			xmlPrintWriter.print("<value>");
			if (value != null) {
				xmlPrintWriter.print(value.toString());
			}
			xmlPrintWriter.print("</value>");
			xmlPrintWriter.print("<employees>");
			// With both names present, "Ann" and "Kim" become "Ann/Kim". The joined text is stored
			// back into employeeString itself.
			if (operatingEmployeeString != null && employeeString != null) {
				employeeString += "/";
			}
			employeeString = (employeeString == null) ? "" : employeeString;
			employeeString += operatingEmployeeString;
			xmlPrintWriter.print(Utils.quoteXML(employeeString));
			xmlPrintWriter.print("</employees>");
			xmlPrintWriter.print("</position>");
			return buffer.toString();
		}

	}

	/**
	 * Reads every position of the invoice, scoped by the tenant, company and department properties
	 * (each defaulting to 0) and by "pos-cd". The item name is XML-quoted when stored. Each row
	 * passes through addEmployeeDescriptionToPositions before it is put into the invoice's map.
	 */
	private void addPositionsToNote(IResponder response, Connection c, SalesInvoiceRow invoice) throws SQLException {
		String sql = "\r\n" + "select sales_inv_position_id,amount,"
				+ "item_nm,position_gross_price,sales_dln_id,item_cd\r\n" + "from sales_inv_positions\r\n" + "where "
				+ "tenant_no" + " = ?\r\n" + "and " + "company_no" + " = ?\r\n" + "and " + "department_no"
				+ " = ? " + "\r\n" + "and " + "pos_cd" + " = ?\r\n" + "and " + "sales_inv_id" + " = ?";

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setInt(2, response.getIntProperty("company-no", 0));
		ps.setInt(3, response.getIntProperty("department-no", 0));
		ps.setString(4, response.getProperty("pos-cd"));
		ps.setInt(5, invoice.getSalesInvId());

		ResultSet r = ps.executeQuery();

		while (r.next()) {
			SalesInvoiceRowPosition pos = new SalesInvoiceRowPosition();
			// JDBC getInt and getDouble return 0 for SQL NULL, so null ids, amounts or prices
			// arrive as 0 rather than null.
			pos.setSalesInvPositionId(r.getInt(1));
			pos.setAmount(r.getInt(2));
			pos.setPositionDescription(Utils.quoteXML(r.getString(3)));
			pos.setValue(r.getDouble(4));
			pos.setSalesDlnId(r.getInt(5));

			addEmployeeDescriptionToPositions(response, c, pos, invoice.salesInvId);

			invoice.getSalesInvPositions().put(pos.getSalesInvPositionId(), pos);
		}

		r.close();
		ps.close();
	}

	/**
	 * Runs two queries for each position. The first reads the position's employee_nm from
	 * sales_inv_positions. The second collects operating employee names from the work records,
	 * matched by delivery id and by the invoice position id used as the delivery position id.
	 */
	private void addEmployeeDescriptionToPositions(IResponder response, Connection c, SalesInvoiceRowPosition pos,
			Integer salesInvId) throws SQLException {

		String employeesql = "\r\n" + "select employee_nm\r\n" + "from sales_inv_positions\r\n" + "where "
				+ "tenant_no" + " = ?\r\n" + "and " + "company_no" + " = ?\r\n" + "and " + "department_no"
				+ " = ? " + "\r\n" + "and " + "pos_cd" + " = ?\r\n" + "and " + "sales_inv_id" + " = ?\r\n"
				+ "and " + "sales_inv_position_id" + " = ?";

		PreparedStatement ps = c.prepareStatement(employeesql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setInt(2, response.getIntProperty("company-no", 0));
		ps.setInt(3, response.getIntProperty("department-no", 0));
		ps.setString(4, response.getProperty("pos-cd"));
		ps.setInt(5, salesInvId);
		ps.setInt(6, pos.getSalesInvPositionId());

		ResultSet r = ps.executeQuery();
		while (r.next()) {
			// When several rows match, the last non-empty name wins. Null or empty names leave the
			// field untouched.
			if (r.getString(1) != null && !r.getString(1).isEmpty()) {
				pos.employeeString = r.getString(1);
			}
		}
		r.close();
		ps.close();

		String operatingEmployees = " select wr.operating_employee_nm "
				+ " from sales_dln_pos_work_records wr " + " where wr.tenant_no = ? " + " and wr.pos_cd = ? "
				+ " and wr.company_no = ?" + " and wr.sales_dln_id = ?" + " and wr.sales_dln_position_id = ?";

		ps = c.prepareStatement(operatingEmployees);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, response.getIntProperty("company-no", 0));
		ps.setInt(4, pos.getSalesDlnId());
		ps.setInt(5, pos.salesInvPositionId);

		r = ps.executeQuery();

		// Rows "Kim" and "Lee" give "Kim, Lee"; no rows leave the field null.
		while (r.next()) {
			if (pos.operatingEmployeeString == null) {
				pos.operatingEmployeeString = r.getString(1);
			} else {
				pos.operatingEmployeeString += ", " + r.getString(1);
			}
		}

		r.close();
		ps.close();
	}

	/**
	 * One stockable invoice line for getLatestProducts. toXml prints the date, the item name and
	 * code, the amount, the name again as <name>, the price and the employees. For example,
	 * employee "Ann" with operating "Kim, Lee" gives "Ann/Kim, Lee", and a null operating employee
	 * is not appended.
	 */
	private class ProductRow {
		Date time;
		String item_cd;
		String item_nm;
		Integer amount;
		String employee;
		String operatingEmployee;
		Double value;
		Integer salesDlnId;

		public String toXml(XMLPrintWriter xmlPrintWriter) throws IOException {
			StringBuffer buffer = new StringBuffer();

			xmlPrintWriter.print("<product>");
			xmlPrintWriter.print("<date>");
			xmlPrintWriter.print(time.toString());
			xmlPrintWriter.print("</date>");
			xmlPrintWriter.print("<item_nm>");
			xmlPrintWriter.print(Utils.quoteXML(item_nm));
			xmlPrintWriter.print("</item_nm>");
			xmlPrintWriter.print("<item_cd>");
			xmlPrintWriter.print(Utils.quoteXML(item_cd));
			xmlPrintWriter.print("</item_cd>");
			xmlPrintWriter.print("<amount>");
			if (amount != null) {
				xmlPrintWriter.print(amount.toString());
			}
			xmlPrintWriter.print("</amount>");
			xmlPrintWriter.print("<name>");
			xmlPrintWriter.print(Utils.quoteXML(item_nm));
			xmlPrintWriter.print("</name>");
			xmlPrintWriter.print("<value>");
			if (value != null) {
				xmlPrintWriter.print(value.toString());
			}
			xmlPrintWriter.print("</value>");
			xmlPrintWriter.print("<employees>");
			if (operatingEmployee != null && employee != null) {
				employee += "/";
			}
			employee = (employee == null) ? "" : employee;
			if (operatingEmployee != null) {
				employee += operatingEmployee;
			}
			xmlPrintWriter.print(Utils.quoteXML(employee));
			xmlPrintWriter.print("</employees>");
			xmlPrintWriter.print("</product>");

			return buffer.toString();
		}
	}

	/**
	 * Selects the newest positions that are stockable and have a non-empty item code from the
	 * customer's non-canceled type-1 invoices, capped at five rows by the query. It keeps at most
	 * three in the fixed array and adds operating employee names for each kept row. The rows are
	 * then printed under <products>.
	 */
	private String getLatestProducts(IResponder response, Connection c, Integer customerNo,
			XMLPrintWriter xmlPrintWriter) throws SQLException, IOException {
		ProductRow[] rows = new ProductRow[3];

		String sql = "			select p.item_cd,"
				+ "\r\n			p.item_nm,"
				+ "\r\n			p.amount,"
				+ "\r\n			p.employee_nm,"
				+ "\r\n			p.position_gross_price,"
				+ "\r\n			si.sales_inv_ts,"
				+ "\r\n			p.sales_dln_id"
				+ "\r\n			from sales_inv_positions p"
				+ "\r\n			join sales_invs si"
				+ "\r\n			on p.tenant_no = si.tenant_no AND p.pos_cd = si.pos_cd AND p.sales_inv_id = si.sales_inv_id "
				+ "\r\n			WHERE coalesce (p.item_cd, '') != ''" + " \r\n			AND coalesce (p.stockable, 0 ) = 1"
				+ "\r\n			AND si.tenant_no = ?  " + "			AND si.pos_cd = ?" + "\r\n			AND si.customer_no = ?"
				+ "\r\n			AND si.sales_inv_type = 1" + "\r\n			AND coalesce(si.canceled,0) = 0"
				+ "\r\n			ORDER BY si.sales_inv_ts DESC  " + "\r\n			FETCH FIRST 5 ROWS ONLY";

		PreparedStatement ps = c.prepareStatement(sql);
		ps.setInt(1, response.getIntProperty("tenant-no", 0));
		ps.setString(2, response.getProperty("pos-cd"));
		ps.setInt(3, customerNo);

		ResultSet r = ps.executeQuery();

		int pos = -1;

		// pos starts at -1 and is raised before each store, so rows fill indexes 0, 1 and 2. After
		// the third row pos is 2, and r.next() has already advanced once more when the pos < 2
		// check ends the loop.
		while (r.next() && pos < 2) {
			ProductRow row = new ProductRow();
			row.item_cd = r.getString(1);
			row.item_nm = r.getString(2);
			row.amount = r.getInt(3);
			row.employee = r.getString(4);
			row.value = r.getDouble(5);
			row.time = r.getDate(6);
			row.salesDlnId = r.getInt(7);
			pos++;
			rows[pos] = row;
		}
		ps.close();
		r.close();

		// When fewer than three rows matched, the empty array slots are skipped here and again in
		// the output loop.
		for (int i = 0; i < rows.length; i++) {
			ProductRow pr = rows[i];

			if (pr != null) {

				// Unlike the invoice query, this one also filters on the company, department and
				// business unit properties (each defaulting to 0). distinct drops a name repeated
				// across work records for the same delivery and item code.
				String operatingEmployees = "\r\n"
						+ "select distinct wr.operating_employee_nm\r\n"
						+ "from sales_dlns sd\r\n"
						+ "join sales_dln_positions sdp on sd.pos_cd = sdp.pos_cd and sd.sales_dln_id = sdp.sales_dln_id\r\n"
						+ "join sales_dln_pos_work_records wr on sd.pos_cd = wr.pos_cd and sd.sales_dln_id = wr.sales_dln_id and sdp.sales_dln_position_id = wr.sales_dln_position_id\r\n"
						+ "where sd.tenant_no = ?\r\n" + " and sd.pos_cd = ?\r\n" + "and sd.company_no = ?\r\n"
						+ "and sd.department_no = ?\r\n" + "and sd.businessunit_no = ?\r\n"
						+ "and sd.sales_dln_id = ?\r\n" + "and sdp.item_cd = ?";

				ps = c.prepareStatement(operatingEmployees);
				ps.setInt(1, response.getIntProperty("tenant-no", 0));
				ps.setString(2, response.getProperty("pos-cd"));
				ps.setInt(3, response.getIntProperty("company-no", 0));
				ps.setInt(4, response.getIntProperty("department-no", 0));
				ps.setInt(5, response.getIntProperty("businessunit-no", 0));
				ps.setInt(6, pr.salesDlnId);
				ps.setString(7, pr.item_cd);

				r = ps.executeQuery();

				while (r.next()) {
					if (pr.operatingEmployee == null) {
						pr.operatingEmployee = r.getString(1);
					} else {
						pr.operatingEmployee += ", " + r.getString(1);
					}
				}
				r.close();
				ps.close();
			}
		}

		ps.close();
		r.close();

		StringBuilder buffer = new StringBuilder();

		// Products keep the query order, so the newest invoice timestamp comes first.
		xmlPrintWriter.print("<products>");
		for (int i = 0; i < rows.length; i++) {
			ProductRow pr = rows[i];
			if (pr != null) {
				xmlPrintWriter.print(pr.toXml(xmlPrintWriter));
			}
		}
		xmlPrintWriter.print("</products>");

		return buffer.toString().replace("&", "&amp;");
	}

}
