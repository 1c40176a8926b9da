/*
 * Loads the detail rows behind one total of a point-of-sale drawer overview for a time window, and
 * returns them either as a response object (execute) or as an XML string (createXml, printXml).
 * Both entry points fill the instance fields and hand the instance to response.executeAgent.
 * executeSQL checks those fields, gets the total from TReadDrawerPosPaymentStatistics, and uses
 * detailType to pick one of five loaders. Depending on the loader, the rows come from sales
 * invoices, purchase invoices or bare drawer payments, each with its own payments attached. The
 * loaders share the instance fields as query filters, and two lazily prepared statements are
 * reused across invoice rows.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.TReadDrawerPosPaymentStatistics;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSNotePayment;
import net.mibetix.pos.beans.JSPosOverviewDetail;
import net.mibetix.pos.beans.JSPosSessionDetailElement;
import net.mibetix.pos.beans.PaymentStatisticReport;

public class LoadJSPosOverviewDetail extends TRead implements IJsonTransaction, IReportTransaction {

	/**
	 * Detail type codes. executeSQL switches on them to pick a loader and its payment type, and
	 * createXml uses them to pick the row layout. Their numbers also form the suffix of the
	 * "detailType_N" label keys in sessionDict.
	 */
	static final int DETAIL_CASH_SALES_IN = 1;
	static final int DETAIL_EC_SALES = 2;
	static final int DETAIL_CC_SALES_IN = 3;
	static final int DETAIL_TRANSFER_SALES_IN = 4;
	static final int DETAIL_CREDITNOTES_SALES_IN = 5;
	static final int DETAIL_CASH_IN = 6;
	static final int DETAIL_CASH_OUT = 7;
	static final int DETAIL_VOUCHERS_SALES_IN = 8;
	static final int DETAIL_VOUCHERS_SALES_OUT = 9;
	static final int DETAIL_CASH_PURCHASE_OUT = 10;
	static final int DETAIL_TRANSFER_PURCHASE_OUT = 11;
	static final int DETAIL_CREDITNOTES_SALES_OUT = 12;
	static final int DETAIL_CASH_DRAWERS_IN = 13;
	static final int DETAIL_CASH_DRAWERS_OUT = 14;
	static final int DETAIL_ONLINE_IN = 15;

	/**
	 * When true, neither createXml nor execute fills posCd, and execute also leaves companyNo and
	 * departmentNo unset. executeSQL rejects a null posCd, companyNo or departmentNo with code 14.
	 */
	private Boolean isPlanet;
	/**
	 * Not used as a query filter. It is only copied onto the result in executeSQL.
	 */
	private Integer posSessionId;
	private Integer detailType;
	private String posCd;
	private Integer drawerNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer tenantNo;
	/**
	 * Inclusive lower bound on payment_ts in every loader. It is also the argument to each
	 * PaymentStatisticReport day getter that supplies the total.
	 */
	private Date fromTimestamp;
	/**
	 * Inclusive upper bound on payment_ts in every loader.
	 */
	private Date toTimestamp;
	private String sessionHash;

	/**
	 * Prepared on the first loadEmployeeNames call and re-executed for every later invoice. The
	 * finally blocks of loadSalesInv and loadPurchaseInv close it.
	 */
	private PreparedStatement psEmployeeNames = null;
	/**
	 * Same lazy preparation and reuse as psEmployeeNames, but for loadOperatingEmployeeNames.
	 */
	PreparedStatement psOperatingEmployee = null;

	private static final long serialVersionUID = 1L;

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
	public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException {
		// A missing "is-planet" property counts as false, so posCd is then read from "@POS_CD".
		this.isPlanet = (Boolean) response.getProperty("is-planet", new Boolean(false));

		this.tenantNo = (Integer) parameters.get("@TENANT_NO");
		if (!this.isPlanet) {
			this.posCd = (String) parameters.get("@POS_CD");
		}

		this.fromTimestamp = (Date) parameters.get("@DATE");
		this.toTimestamp = (java.util.Date) parameters.get("@TODATE");
		this.detailType = (Integer) parameters.get("@DETAIL_TYPE");
		this.drawerNo = (Integer) parameters.get("@DRAWER_NO");
		this.companyNo = (Integer) parameters.get("@COMPANY_NO");
		this.departmentNo = (Integer) parameters.get("@DEPARTMENT_NO");
		// Every line is ended with CRLF. Nearly every value element gets a space before its
		// closing tag, so consumers see a trailing blank after each value.
		StringBuffer buf = new StringBuffer();
		buf.append("<session_detail>\r\n");

		JSPosOverviewDetail detail = null;

		// Maps lookup keys to the German display labels. There are three key families:
		// "detailType_N" per detail type, "posSession_cashInOut_D" per payment direction, and
		// "posSession_sales_T_D" per payment type T and direction D. A key with no entry gives
		// null, which is appended as the text "null".
		HashMap<String, String> sessionDict = new HashMap<String, String>();
		sessionDict.put("detailType_1", "Bareinnahmen");
		sessionDict.put("detailType_2", "EC-Einnahmen");
		sessionDict.put("detailType_3", "Kreditkarten-Einnahmen");
		sessionDict.put("detailType_4", "Überweisungen");
		sessionDict.put("detailType_5", "Eingelöste Gutschriften");
		sessionDict.put("detailType_6", "Einlagen");
		sessionDict.put("detailType_7", "Entnahmen");
		sessionDict.put("detailType_8", "Eingelöste Gutscheine");
		sessionDict.put("detailType_9", "Ausgegebene Gutscheine");
		sessionDict.put("detailType_10", "Barausgaben");
		sessionDict.put("detailType_11", "Ausgaben zur Überweisung vorgemerkt");
		sessionDict.put("detailType_12", "Ausgegebene Gutschriften");
		sessionDict.put("detailType_13", "Umbuchung von");
		sessionDict.put("detailType_14", "Umbuchung nach");
		sessionDict.put("detailType_15", "Online-Zahlungen");

		sessionDict.put("posSession_cashInOut_1", "Einlagen");
		sessionDict.put("posSession_cashInOut_2", "Entnahmen");

		sessionDict.put("posSession_sales_1_1", "Bar");
		sessionDict.put("posSession_sales_1_2", "Bar");
		sessionDict.put("posSession_sales_2_1", "Gutschein");
		sessionDict.put("posSession_sales_2_2", "Gutscheinausgabe");
		sessionDict.put("posSession_sales_3_1", "Rückgeld");
		sessionDict.put("posSession_sales_3_2", "Rückgeld");
		sessionDict.put("posSession_sales_4_1", "EC");
		sessionDict.put("posSession_sales_4_2", "EC");
		sessionDict.put("posSession_sales_5_1", "Kreditkarte");
		sessionDict.put("posSession_sales_5_2", "Kreditkarte");
		sessionDict.put("posSession_sales_6_1", "Nachlass");
		sessionDict.put("posSession_sales_6_2", "Nachlass");
		sessionDict.put("posSession_sales_7_1", "Gutschrift");
		sessionDict.put("posSession_sales_7_2", "Gutschrift");
		sessionDict.put("posSession_sales_8_1", "Überweisung");
		sessionDict.put("posSession_sales_8_2", "Überweisung");
		sessionDict.put("posSession_sales_9_1", "Auslagen");
		sessionDict.put("posSession_sales_9_2", "Auslagen");
		sessionDict.put("posSession_sales_10_1", "Punktenachlass");
		sessionDict.put("posSession_sales_10_2", "Punktenachlass");
		sessionDict.put("posSession_sales_11_1", "Gutschein");
		sessionDict.put("posSession_sales_11_2", "Gutscheinausgabe");
		sessionDict.put("posSession_sales_12_1", "Rabattgutschein");
		sessionDict.put("posSession_sales_12_2", "Rabattgutscheinausgabe");
		sessionDict.put("posSession_sales_13_1", "Gutscheinkarten");
		sessionDict.put("posSession_sales_13_2", "Gutscheinkarten- ausgabe");
		sessionDict.put("posSession_sales_14_1", "Onlinezahlung");
		sessionDict.put("posSession_sales_14_2", "Onlinezahlung");

		// One formatter, with milliseconds and zone offset, is used for every timestamp in the
		// XML.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS Z");

		if (this.detailType != null) {
			// The agent's result is cast, and its detail type (not this.detailType) chooses the
			// heading label.
			detail = (JSPosOverviewDetail) response.executeAgent(this);
			
			buf.append("<session_detail_type>"+sessionDict.get("detailType_" + detail.getDetailType()) + " </session_detail_type>\r\n");
			
			
			buf.append("<start_ts>"+sdf.format(this.fromTimestamp) + " </start_ts>\r\n");
			buf.append("<end_ts>"+sdf.format(this.toTimestamp) + " </end_ts>\r\n");
			
			
			buf.append("<session_detail_amount>"+(detail.getAmountDesc()) + " </session_detail_amount>\r\n");
			Vector<JSPosSessionDetailElement> sessionElements = detail.getElementList();
			
			buf.append("<session_detail_elements>\r\n");

			// The row layout has three special groups: purchase payouts, cash in and out, and
			// drawer transfers. Every other type falls to the sales invoice layout with nested
			// payments.
			if (sessionElements != null) {
				// generate xml
				for (int i = 0; i < sessionElements.size(); i++) {
					JSPosSessionDetailElement detailElement = (JSPosSessionDetailElement) sessionElements.get(i);
					
					buf.append("<row>\r\n");

					// The Integer field is unboxed for the comparison. It is known to be non-null
					// here because of the check above.
					if ((this.detailType == DETAIL_CASH_PURCHASE_OUT) || (this.detailType == DETAIL_TRANSFER_PURCHASE_OUT)) {
					
							
							buf.append("<value>"+(detailElement.getValueDesc()) + " </value>\r\n");
							
							buf.append("<purchaseInvId>"+(detailElement.getPurchaseInvId()) + " </purchaseInvId>\r\n");
							// The null check gives an empty element. Passing null to xmlText would
							// produce the literal text "null".
							if(detailElement.getPurchaseInvCd() != null ) {
								
								buf.append("<purchaseInvCd>"+xmlText(detailElement.getPurchaseInvCd())+ " </purchaseInvCd>\r\n");
		
							} else {
								buf.append("<purchaseInvCd></purchaseInvCd>\r\n");
							}								
							buf.append("<purchasePaymentTs>"+(sdf.format(detailElement.getPurchasePaymentTs())) + " </purchasePaymentTs>\r\n");
							// loadSimpleAccounts returns null when no position has a named
							// account, so this element then reads "null".
							buf.append("<simpleAcctNms>"+xmlText(detailElement.getSimpleAcctNms()) + " </simpleAcctNms>\r\n");
							
							// Set from the left self-join in loadPurchaseInv when a later invoice
							// cancels this one.
							if(detailElement.getCanceledByPurchaseInvId() != null) {
								buf.append("<canceledByPurchaseInvId>"+	(detailElement.getCanceledByPurchaseInvId()) + " </canceledByPurchaseInvId>\r\n");
							}
							if(detailElement.getCancelForPurchaseInvId() != null) {
								buf.append("<cancelForPurchaseInvId>"+	(detailElement.getCancelForPurchaseInvId()) + " </cancelForPurchaseInvId>\r\n");
							}
							
							buf.append("<remarks>");
							
							if(detailElement.getRemarks() != null) {
								buf.append(xmlText(detailElement.getRemarks()));
							}				
							
							
							
							buf.append("</remarks>\r\n");
														
							// Only the first payment, in payment_ts order, decides the payment
							// label of a purchase row. A row with no payments gets no
							// salesPaymentType element.
							if (detailElement.getPaymentList().size() > 0) {
								JSNotePayment payment = detailElement.getPaymentList().get(0);
								buf.append("<salesPaymentType>"+sessionDict.get("posSession_sales_" + payment.getPaymentType() + "_" + payment.getPaymentDirection()) + " </salesPaymentType>\r\n");
								
							}
							
						
					} else if ((this.detailType == DETAIL_CASH_IN) || (this.detailType == DETAIL_CASH_OUT)) {
						
							buf.append("<value>" +(detailElement.getValueDesc()) + " </value>\r\n");
						
							// Direction 1 gives the deposit label and direction 2 the withdrawal
							// label, matching the direction loadPosPayment was called with.
							buf.append("<paymentDirection>"+(sessionDict.get("posSession_cashInOut_" + detailElement.getPaymentDirection())) + " </paymentDirection>\r\n");
							buf.append("<paymentEmployeeNm>"+xmlText(detailElement.getPaymentEmployeeNm()) + " </paymentEmployeeNm>\r\n");
							buf.append("<paymentRef>");
							if (detailElement.getPaymentRef() != null) {
								buf.append(xmlText(detailElement.getPaymentRef()));
							}
							buf.append(" </paymentRef>\r\n");
							buf.append("<paymentTs>"+(sdf.format(detailElement.getPaymentTs())) + " </paymentTs>\r\n");
						
					} else if ((this.detailType == DETAIL_CASH_DRAWERS_IN) || (this.detailType == DETAIL_CASH_DRAWERS_OUT)) {

							buf.append("<value>"+(detailElement.getValueDesc()) + " </value>\r\n");
							// Combines the transfer label of detail type 13 or 14 with the
							// drawer_nm read in loadPosPaymentDrawers. For example, type 13 with a
							// drawer named Back gives "Umbuchung von Back".
							buf.append("<paymentDirection>"+(sessionDict.get("detailType_"+ detailType) + " " + xmlText(detailElement.getContraAcctNm())) + " </paymentDirection>\r\n");
							buf.append("<paymentEmployeeNm>"+xmlText(detailElement.getPaymentEmployeeNm()) + " </paymentEmployeeNm>\r\n");
							buf.append("<paymentRef>");
							if (detailElement.getPaymentRef() != null) {
								buf.append(xmlText(detailElement.getPaymentRef()));
							}
							buf.append(" </paymentRef>\r\n");
							buf.append("<paymentTs>"+(sdf.format(detailElement.getPaymentTs())) + " </paymentTs>\r\n");
					
					} else {
						// Sales invoice layout, used for the sales, credit note, online and
						// voucher detail types.
						buf.append("<value>"+(detailElement.getValueDesc()) + " </value>\r\n");
						buf.append("<customerNm>"+xmlText(Utils.coalesce(detailElement.getCustomerNm(), "")) + " </customerNm>\r\n");
						buf.append("<customerFirstNm>"+xmlText(Utils.coalesce(detailElement.getCustomerFirstNm(), "")) + " </customerFirstNm>\r\n");
						buf.append("<employeeNms>"+xmlText(detailElement.getEmployeeNms()) + " </employeeNms>\r\n");
						buf.append("<salesInvCd>"+xmlText(detailElement.getSalesInvCd()) + " </salesInvCd>\r\n");
						
						buf.append("<salesInvTs>"+(sdf.format(detailElement.getSalesInvTs())) + " </salesInvTs>\r\n");

						// This holds every payment of the invoice, including those from other
						// drawers or outside the window, because the payment queries in the sales
						// loaders filter only by invoice.
						Vector<JSNotePayment> paymentList = detailElement.getPaymentList();
					
						buf.append("<payments>\r\n");
							
						for (int j = 0; j < paymentList.size(); j++) {
							JSNotePayment payment = (JSNotePayment) paymentList.get(j);
							
							buf.append("<row>\r\n");
							// A storno payment gets " (storno)" after its label and a minus sign
							// in front of its amount. For example, a storno cash payment of 20.00
							// appears as "Bar (storno)" with payment "-20.00".
							if (payment.getIsStorno()) {
								buf.append("<salesPaymentType>"+(sessionDict.get("posSession_sales_" + payment.getPaymentType() + "_" + payment.getPaymentDirection())) + " (storno)</salesPaymentType>\r\n");
								
								
								buf.append("<payment>-"+(payment.getPaymentDesc()) + " </payment>\r\n");;
								
								
							} else {
								buf.append("<salesPaymentType>"+(sessionDict.get("posSession_sales_" + payment.getPaymentType() + "_" + payment.getPaymentDirection())) + " </salesPaymentType>\r\n");
								
								buf.append("<payment>"+(payment.getPaymentDesc()) + " </payment>\r\n");
								
							}					
							
							// Only payment type 1, the cash label in sessionDict, gets a change
							// amount. Every other type gets an empty paymentChange element, so
							// each payment row keeps the same shape.
							if (payment.getPaymentType().intValue() == 1) { 
								buf.append("<paymentChange>"+(payment.getPaymentChangeDesc()) + " </paymentChange>\r\n");
								
							} else { 
								buf.append("<paymentChange></paymentChange>\r\n");
							}
							
							buf.append("</row>\r\n");
						}
						buf.append("</payments>\r\n");
					}
				
					buf.append("</row>\r\n");
				}
			}
			buf.append("</session_detail_elements>\r\n");
		}
		
		buf.append("</session_detail>\r\n");
		return buf.toString();
	}

	/**
	 * JSON entry point. Tenant, pos code, company and department come from responder properties,
	 * not request parameters. detailType, drawerNo and the two timestamps must already be set
	 * through the setters, because nothing here assigns them. The responder gets null when
	 * detailType is null.
	 */
	@Override
	public void execute(Session session, IResponder response) throws Exception {
		this.isPlanet = (Boolean) response.getProperty("is-planet", new Boolean(false));
		// Passes 1 as the default for tenant-no; company-no and department-no below do the same.
		this.tenantNo = response.getIntProperty("tenant-no", 1);
		if (!this.isPlanet) {
			this.posCd = response.getProperty("pos-cd");
			this.companyNo = response.getIntProperty("company-no", 1);
			this.departmentNo = response.getIntProperty("department-no", 1);
		}
		JSPosOverviewDetail detail = null;

		if (this.detailType != null) {
			detail = (JSPosOverviewDetail) response.executeAgent(this);
		}

		response.respond(detail);
	}

	/**
	 * Requires all seven filter fields and throws TransactException code 14 for the first one that
	 * is null. It then builds the detail for detailType and returns null when detailType is null
	 * or matches no case.
	 */
	@Override
	public Serializable executeSQL(java.sql.Connection connection, Cache cache) throws TransactException {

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
		if (this.toTimestamp == null) {
			throw new TransactException(14, "no toTimestamp given");
		}
		if (this.fromTimestamp == null) {
			throw new TransactException(14, "no fromTimestamp given");
		}
		if (this.drawerNo == null) {
			throw new TransactException(14, "no drawerNo given");
		}

		JSPosOverviewDetail detail = null;

		if (this.detailType != null) {
			
			try {
				cache.getCacheTable(PosSession.class.getName());
	
				// Runs on the same connection and cache with the same drawer, range and
				// organisation filters, so the total and the listed rows share one scope.
				TReadDrawerPosPaymentStatistics trSessionData = new TReadDrawerPosPaymentStatistics();
				trSessionData.setPosCd(this.posCd);
				trSessionData.setDrawerNo(this.drawerNo);
				trSessionData.setCompanyNo(this.companyNo);
				trSessionData.setDepartmentNo(this.departmentNo);
				trSessionData.setFromDate(this.fromTimestamp);
				trSessionData.setToDate(this.toTimestamp);
				trSessionData.setTenantNo(this.tenantNo);
	
				PaymentStatisticReport psr = (PaymentStatisticReport) trSessionData.executeSQL(connection, cache);
	
				// Each case chooses a loader and a payment type code, and sometimes a direction.
				// For example, DETAIL_CREDITNOTES_SALES_IN loads sales invoices with payment type
				// 7 and direction 1, and DETAIL_CREDITNOTES_SALES_OUT uses the same type with
				// direction 2.
				switch (this.detailType) {
				case DETAIL_CASH_SALES_IN:
					detail = loadSalesInv(cache, connection, 1, null);
					// The cash total is not a single statistic. It combines the day's cash sales
					// in with the cash returns paid out through DoubleUtils.substract.
					// DETAIL_CASH_PURCHASE_OUT below is built the same way from purchase out and
					// purchase returns in.
					detail.setAmount(DoubleUtils.substract(psr.getDayCashSalesIn(this.fromTimestamp), psr.getDayCashSalesReturnOut(this.fromTimestamp), 100L));
					detail.setDetailType(DETAIL_CASH_SALES_IN);
					break;
				case DETAIL_EC_SALES:
					detail = loadSalesInv(cache, connection, 4, null);
					detail.setAmount(psr.getDayEcSalesIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_EC_SALES);
					break;
				case DETAIL_CC_SALES_IN:
					detail = loadSalesInv(cache, connection, 5, null);
					detail.setAmount(psr.getDayCcSalesIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_CC_SALES_IN);
					break;
				case DETAIL_TRANSFER_SALES_IN:
					detail = loadSalesInv(cache, connection, 8, null);
					detail.setAmount(psr.getDayTransferSalesIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_TRANSFER_SALES_IN);
					break;
				case DETAIL_CREDITNOTES_SALES_IN:
					detail = loadSalesInv(cache, connection, 7, 1);
					detail.setAmount(psr.getDayCreditnoteSalesIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_CREDITNOTES_SALES_IN);
					break;
				case DETAIL_ONLINE_IN:
					detail = loadSalesInv(cache, connection, 14, null);
					detail.setAmount(psr.getDayOnlineIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_ONLINE_IN);
					break;
				case DETAIL_CASH_IN:
					detail = loadPosPayment(cache, connection, 1, 1);
					detail.setAmount(psr.getDayCashIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_CASH_IN);
					break;
				case DETAIL_CASH_OUT:
					detail = loadPosPayment(cache, connection, 1, 2);
					detail.setAmount(psr.getDayCashOut(this.fromTimestamp));
					detail.setDetailType(DETAIL_CASH_OUT);
					break;
				case DETAIL_VOUCHERS_SALES_IN:
					detail = loadSalesInvVoucher(cache, connection, 1);
					detail.setAmount(psr.getDayVoucherSalesIn(this.fromTimestamp));
					detail.setDetailType(DETAIL_VOUCHERS_SALES_IN);
					break;
				case DETAIL_VOUCHERS_SALES_OUT:
					detail = loadSalesInvVoucher(cache, connection, 2);
					detail.setAmount(psr.getDayVoucherOut(this.fromTimestamp));
					detail.setDetailType(DETAIL_VOUCHERS_SALES_OUT);
					break;
				case DETAIL_CASH_PURCHASE_OUT:
					detail = loadPurchaseInv(cache, connection, 1, null);
					detail.setAmount(DoubleUtils.substract(psr.getDayCashPurchaseOut(this.fromTimestamp), psr.getDayCashPurchaseReturnIn(this.fromTimestamp), 100L));
					detail.setDetailType(DETAIL_CASH_PURCHASE_OUT);
					break;
				case DETAIL_TRANSFER_PURCHASE_OUT:
					detail = loadPurchaseInv(cache, connection, 8, null);
					detail.setAmount(psr.getDayTransferPurchaseOut(this.fromTimestamp));
					detail.setDetailType(DETAIL_TRANSFER_PURCHASE_OUT);
					break;
				case DETAIL_CREDITNOTES_SALES_OUT:
					detail = loadSalesInv(cache, connection, 7, 2);
					detail.setAmount(psr.getDayCreditnoteSalesOut(this.fromTimestamp));
					detail.setDetailType(DETAIL_CREDITNOTES_SALES_OUT);
					break;
				case DETAIL_CASH_DRAWERS_IN:
					detail = loadPosPaymentDrawers(cache, connection, 1, 1);
					detail.setAmount(psr.getDayCashInDrawers(this.fromTimestamp));
					detail.setDetailType(DETAIL_CASH_DRAWERS_IN);
					break;
				case DETAIL_CASH_DRAWERS_OUT:
					detail = loadPosPaymentDrawers(cache, connection, 1, 2);
					detail.setAmount(psr.getDayCashOutDrawers(this.fromTimestamp));
					detail.setDetailType(DETAIL_CASH_DRAWERS_OUT);
					break;
				}
	
				// Copies the request context onto the result. doubleToString runs after setAmount
				// and after the loader has added every element.
				if (detail != null) {
					detail.setPosSessionId(this.posSessionId);
					detail.setFromTimestamp(this.fromTimestamp);
					detail.setToTimestamp(this.toTimestamp);
					detail.setDrawerNo(this.drawerNo);
					detail.doubleToString();
				}
			} catch (TransactException tex) {
				tex.printStackTrace();
			}
		}
		return detail;
	}

	/**
	 * Cache-only reads are not supported. Results come only from executeSQL.
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return null;
	}

	/**
	 * Selects the invoices with at least one payment of paymentType, and of paymentDirection when
	 * given, in this drawer and window. For each invoice it then gathers employee names and all of
	 * that invoice's payments, and marks canceled and storno payments as not cancelable. It
	 * returns null when any exception occurs.
	 */
	private JSPosOverviewDetail loadSalesInv(Cache cache, Connection c, Integer paymentType, Integer paymentDirection) {
		JSPosOverviewDetail detail = new JSPosOverviewDetail();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {
			CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());
			CacheTable ct = cache.getCacheTable(SalesInv.class.getName());

			// This pattern drops milliseconds. A toTimestamp of 23:59:59.999 becomes '...
			// 23:59:59', so payments later in that last second fall outside the window. format
			// receives a long here, which DateFormat treats as epoch milliseconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// distinct is needed because the join yields one row per matching payment. An invoice
			// paid with two cash payments would otherwise appear twice.
			String sql = " select distinct " + ct.getColumnList("h");
			sql += " from sales_invs h ";
			sql += " join pos_payments pp on pp.tenant_no = h.tenant_no ";
			sql += " and pp.pos_cd = h.pos_cd ";
			sql += " and pp.sales_inv_id = h.sales_inv_id ";
			// Only posCd is a bind parameter. Tenant, drawer, type, direction and the timestamps
			// are concatenated into the SQL text.
			sql += " where pp.tenant_no= " + this.tenantNo + " and pp.pos_cd= ?";
			sql += " and pp.payment_ts >= '" + sdf.format(this.fromTimestamp.getTime()) + "' AND  pp.payment_ts <= '" + sdf.format(this.toTimestamp.getTime()) + "'";
			sql += " AND  pp.drawer_no =  " + this.drawerNo;
			sql += " AND pp.sales_inv_id IS NOT NULL AND pp.payment_type =  " + paymentType ;
			if (paymentDirection != null) {
				sql += " AND pp.payment_direction = " + paymentDirection;
			}
			sql += "  ORDER BY sales_inv_ts ASC ";

			ps = c.prepareStatement(sql);
			ps.setString(1, this.posCd);
			r = ps.executeQuery();

			// Prepared once and re-executed for every invoice. It has no drawer or time filter, so
			// it lists every payment ever booked against the invoice.
			String sql2 = " select " + ctPosPayments.getColumnList("h");
			sql2 += " from " + ctPosPayments.getTableName() + " h ";
			sql2 += " where  tenant_no= ? and pos_cd= ?  AND sales_inv_id = ? ";
			sql2 += "  ORDER BY payment_ts, payment_booking_ts";

			ps2 = c.prepareStatement(sql2);

			while (r.next()) {
				SalesInv si = new SalesInv();
				// Fills the bean from the invoice columns starting at column 1, in the order
				// getColumnList produced them.
				ct.getResult(si, r, 1);

				// The position employees come first, then "/", then the operating employees. For
				// example, "A, B" and "C" give "A, B/C". Only operating employees give "C" with no
				// slash, and neither gives "".
				String employeeNms = loadEmployeeNames(cache, c, si.getSalesInvId());
				String operatingEmployeeNms = loadOperatingEmployeeNames(cache, c, si.getSalesDlnId());

				String names = "";
				String namesSep = "";

				if (employeeNms != null) {
					names += employeeNms;
					namesSep = "/";
				}

				if (operatingEmployeeNms != null) {
					names += namesSep + operatingEmployeeNms;
				}

				JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si, names);
				elem.doubleToString();

				int qp2 = 1;
				ps2.setInt(qp2++, this.tenantNo);
				ps2.setString(qp2++, this.posCd);
				ps2.setInt(qp2++, si.getSalesInvId());

				r2 = ps2.executeQuery();

				// Used as a set; the Integer value carries no meaning. Each key is
				// drawer;session;paymentId of a payment that some other payment of this invoice
				// cancels.
				Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();

				while (r2.next()) {
					PosPayment posPayment = new PosPayment();
					ctPosPayments.getResult(posPayment, r2, 1);

					if (posPayment.getCancelForPosPaymentId() != null) {
						// For example, a cancel row pointing to drawer 2, session 57, payment 13
						// adds the key "2;57;13".
						String cancelKey = posPayment.getCancelForDrawerNo() + ";" + posPayment.getCancelForPosSessionId() + ";" + posPayment.getCancelForPosPaymentId();
						canceledPosPayments.put(cancelKey, new Integer(1));
					}

					JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
					notePayment.doubleValuesToString();
					elem.addPayment(notePayment);
				}

				// look through payments and mark canceled payments not
				// cancelable
				for (JSNotePayment jsNotePayment : elem.getPaymentList()) {
					String cancelKey = jsNotePayment.getDrawerNo() + ";" + jsNotePayment.getPosSessionId() + ";" + jsNotePayment.getNotePaymentId();
					if (canceledPosPayments.containsKey(cancelKey)) {
						jsNotePayment.setCancelable(false);
						jsNotePayment.setEnablePaymentTypeChange(new Boolean(false));
						jsNotePayment.setIsCanceled(new Boolean(true));
					}

					// Storno payments are locked the same way as canceled ones, so neither can be
					// canceled again or change payment type.
					if (jsNotePayment.getIsStorno()) {
						jsNotePayment.setCancelable(false);
						jsNotePayment.setEnablePaymentTypeChange(new Boolean(false));
						jsNotePayment.setIsStorno(new Boolean(true));
					}
				}

				// Closes this invoice's result set before ps2 is executed for the next invoice.
				close(r2);
				r2 = null;
				ps = null;

				detail.addElement(elem);
			}

			detail.doubleToString();
			close(ps2);
			return detail;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Also closes the two lazily prepared statements held in fields, which ends their
			// reuse for this instance.
			close(r);
			close(ps);
			close(psOperatingEmployee);
			close(psEmployeeNames);
			close(r2);
			close(ps2);
		}
		return null;
	}

	/**
	 * Collects the names of the employees on the invoice's positions, keeping the first name seen
	 * for each employee number. It joins them with ", ", in HashMap iteration order, so the order
	 * is not guaranteed. It returns null when no position has both a number and a name.
	 */
	public String loadEmployeeNames(Cache cache, Connection c, Integer salesInvId) throws Exception {

		HashMap<Integer, String> employees = new HashMap<Integer, String>();
		String employeeNms = null;
		ResultSet r = null;

		CacheTable ct = cache.getCacheTable(SalesInvPosition.class.getName());

		try {
			// The statement is prepared only once per instance, so later calls only rebind the
			// three parameters.
			if (this.psEmployeeNames == null) {
				String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
				String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_inv_id = ? ";
				this.psEmployeeNames = c.prepareStatement(sql + where);
			}

			int qp = 1;
			this.psEmployeeNames.setInt(qp++, this.tenantNo);
			this.psEmployeeNames.setString(qp++, this.posCd);
			this.psEmployeeNames.setInt(qp++, salesInvId);

			r = this.psEmployeeNames.executeQuery();

			while (r.next()) {
				SalesInvPosition sip = new SalesInvPosition();
				ct.getResult(sip, r, 1);
				if ((sip.getEmployeeNo() != null) && (sip.getEmployeeNm() != null) && (employees.get(sip.getEmployeeNo()) == null)) {
					employees.put(sip.getEmployeeNo(), sip.getEmployeeNm());
				}
			}

			close(r);
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
		}

		if (employees.size() > 0) {
			employeeNms = "";
			String sep = "";
			for (Integer employeeNo : employees.keySet()) {
				employeeNms += sep + employees.get(employeeNo);
				sep = ", ";
			}
			return employeeNms;
		} else {
			return employeeNms;
		}
	}

	/**
	 * Same method as loadEmployeeNames, but over the work records of the invoice's delivery note.
	 * A null salesDlnId skips the query and returns null.
	 */
	public String loadOperatingEmployeeNames(Cache cache, Connection c, Integer salesDlnId) throws Exception {
		HashMap<Integer, String> employees = new HashMap<Integer, String>();
		String employeeNms = null;
		ResultSet r = null;

		if (salesDlnId != null) {
			try {
				CacheTable ct = cache.getCacheTable(SalesDlnPosWorkRecord.class.getName());
				if (this.psOperatingEmployee == null) {
					String sql = "select " + ct.getColumnList(null) + " from " + ct.getTableName();
					String where = " WHERE tenant_no = ? AND pos_cd = ? AND sales_dln_id = ? ";
					this.psOperatingEmployee = c.prepareStatement(sql + where);
				}

				int qp = 1;
				this.psOperatingEmployee.setInt(qp++, this.tenantNo);
				this.psOperatingEmployee.setString(qp++, this.posCd);
				this.psOperatingEmployee.setInt(qp++, salesDlnId);
				r = this.psOperatingEmployee.executeQuery();

				while (r.next()) {
					SalesDlnPosWorkRecord sip = new SalesDlnPosWorkRecord();
					ct.getResult(sip, r, 1);
					if ((sip.getOperatingEmployeeNo() != null) && (sip.getOperatingEmployeeNm() != null)) {
						if (employees.get(sip.getOperatingEmployeeNo()) == null) {
							employees.put(sip.getOperatingEmployeeNo(), sip.getOperatingEmployeeNm());
						}
					}
				}

				close(r);
			} catch (SQLException ex) {
				ex.printStackTrace();
				throw ex;
			} finally {
				close(r);
			}
		}

		String sep = "";
		if (employees.size() > 0) {
			employeeNms = "";
			for (Integer employeeNo : employees.keySet()) {
				employeeNms += sep + employees.get(employeeNo);
				sep = ", ";
			}
			return employeeNms;
		} else {
			return employeeNms;
		}
	}

	/**
	 * Selects the purchase invoices that have a payment of paymentType in this drawer and window.
	 * A left self-join finds any invoice whose cancel_for_purchase_inv_id points back at the row.
	 * If two cancel invoices point at the same invoice, it is listed once per canceller. It
	 * returns null when any exception occurs.
	 */
	private JSPosOverviewDetail loadPurchaseInv(Cache cache, Connection c, Integer paymentType, Integer paymentDirection) {
		JSPosOverviewDetail detail = new JSPosOverviewDetail();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {

			CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());
			CacheTable ct = cache.getCacheTable(PurchaseInv.class.getName());

			String sql = " select " + ct.getColumnList("h") + " ,cTb.purchase_inv_id";
			sql += " from purchase_invs h ";
			sql += " left join " + ct.getTableName() + " cTb on "
					+ " h.tenant_no = cTb.tenant_no AND h.pos_cd = cTb.pos_cd AND h.purchase_inv_id = cTb.cancel_for_purchase_inv_id ";

			// All filters are bind parameters here. With a direction there are nine placeholders,
			// without one there are eight, and the tenant and pos code of the outer query shift
			// accordingly.
			sql += " where h.purchase_inv_id in (select distinct purchase_inv_id from pos_payments where tenant_no= ? and pos_cd= ? and payment_ts >= ? AND payment_ts <= ? AND drawer_no = ? AND purchase_inv_id IS NOT NULL AND payment_type = ? ";
			if (paymentDirection != null) {
				sql += " AND payment_direction = ? ";
			}
			sql += " )";
			sql += " AND h.tenant_no= ? and h.pos_cd= ? ";
			sql += "  ORDER BY h.purchase_inv_id ASC ";

			ps = c.prepareStatement(sql);

			// The running index keeps each value aligned with its placeholder whether or not the
			// optional direction placeholder was added.
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(this.fromTimestamp.getTime()));
			ps.setTimestamp(qp++, new Timestamp(this.toTimestamp.getTime()));
			ps.setInt(qp++, drawerNo);
			ps.setInt(qp++, paymentType);

			if (paymentDirection != null) {
				ps.setInt(qp++, paymentDirection);
			}

			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);

			r = ps.executeQuery();

			int pos = 1;
			Integer canceledByPurchaseInvId = null;

			while (r.next()) {
				canceledByPurchaseInvId = null;

				PurchaseInv si = new PurchaseInv();
				// The index getResult returns is used as the column of the extra
				// cTb.purchase_inv_id value after the bean columns.
				pos = ct.getResult(si, r, 1);

				// getInt returns 0 for SQL NULL. The getObject check keeps "no cancelling invoice"
				// as null rather than 0.
				if (r.getObject(pos) != null) {
					canceledByPurchaseInvId = new Integer(r.getInt(pos));
				}

				String simpleAccntNms = loadSimpleAccounts(cache, c, si.getPurchaseInvId());

				String remarks = loadRemarks(cache, c, si.getPurchaseInvId());

				JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si, simpleAccntNms, remarks);
				elem.setCanceledByPurchaseInvId(canceledByPurchaseInvId);
				elem.doubleToString();

				// This statement is prepared and closed once per invoice, inside the loop.
				String sql2 = " select " + ctPosPayments.getColumnList("h");
				sql2 += " from " + ctPosPayments.getTableName() + " h ";
				sql2 += " where  tenant_no= ? and pos_cd= ?  AND purchase_inv_id = ? ";
				sql2 += "  ORDER BY payment_ts, payment_booking_ts";

				ps2 = c.prepareStatement(sql2);

				int qp2 = 1;
				ps2.setInt(qp2++, this.tenantNo);
				ps2.setString(qp2++, this.posCd);
				ps2.setInt(qp2++, si.getPurchaseInvId());

				r2 = ps2.executeQuery();

				while (r2.next()) {
					PosPayment posPayment = new PosPayment();
					ctPosPayments.getResult(posPayment, r2, 1);
					JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
					// Overwritten by each payment. Since rows come in payment_ts order, the
					// element ends up with the timestamp of the invoice's last payment.
					elem.setPurchasePaymentTs(posPayment.getPaymentTs());
					notePayment.doubleValuesToString();
					elem.addPayment(notePayment);
				}

				close(r2);
				close(ps2);
				r2 = null;
				ps = null;

				detail.addElement(elem);
			}

			detail.doubleToString();
			return detail;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
			close(psOperatingEmployee);
			close(psEmployeeNames);
			close(r2);
			close(ps2);
		}
		return null;
	}

	/**
	 * Left-joins the invoice positions to simple_accounts on tenant, company, department and
	 * account code. It keeps one name per account code, joins the names with ", " in HashMap
	 * order, and returns null when no position has both a code and a name.
	 */
	public String loadSimpleAccounts(Cache cache, Connection c, Integer purchaseInvId) throws Exception {

		HashMap<String, String> simpleAcct = new HashMap<String, String>();
		String sacctNms = null;
		PreparedStatement ps = null;
		ResultSet r = null;
		try {

			CacheTable ct = cache.getCacheTable(PurchaseInvPosition.class.getName());
			String sql = "select " + ct.getColumnList("pp") + ", si.simple_acct_nm  from " + ct.getTableName() + " pp ";
			sql += " left join simple_accounts si on pp.tenant_no = si.tenant_no ";
			sql += " AND pp.company_no = si.company_no AND pp.department_no = si.department_no AND pp.simple_acct_cd = si.simple_acct_cd";

			String where = " WHERE pp.tenant_no = ? AND pp.pos_cd = ? AND pp.purchase_inv_id = ? ";
			ps = c.prepareStatement(sql + where);

			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setInt(qp++, purchaseInvId);

			r = ps.executeQuery();

			while (r.next()) {
				PurchaseInvPosition sip = new PurchaseInvPosition();
				int cnt = ct.getResult(sip, r, 1);
				// The account name column follows the position columns at the index getResult
				// returned.
				String acctNm = r.getString(cnt);
				if ((sip.getSimpleAcctCd() != null) && (acctNm != null)) {
					if (simpleAcct.get(sip.getSimpleAcctCd()) == null) {
						simpleAcct.put(sip.getSimpleAcctCd(), acctNm);
					}
				}
			}

			close((ps));
			close(r);

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close((ps));
		}

		if (simpleAcct.size() > 0) {
			sacctNms = "";
			String sep = "";
			for (String sAcctCd : simpleAcct.keySet()) {
				sacctNms += sep + simpleAcct.get(sAcctCd);
				sep = ", ";
			}
			return sacctNms;
		} else {
			return sacctNms;
		}
	}

	/**
	 * Joins the non-empty remarks of all positions with ", " in result order, keeping duplicates.
	 * It returns "" when there are none, not null.
	 */
	public String loadRemarks(Cache cache, Connection c, Integer purchaseInvId) throws Exception {

		String remarks = "";
		PreparedStatement ps = null;
		ResultSet r = null;
		try {

			CacheTable ct = cache.getCacheTable(PurchaseInvPosition.class.getName());
			String sql = "select " + ct.getColumnList("pp") + " from " + ct.getTableName() + " pp ";

			String where = " WHERE pp.tenant_no = ? AND pp.pos_cd = ? AND pp.purchase_inv_id = ? ";
			ps = c.prepareStatement(sql + where);

			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setInt(qp++, purchaseInvId);

			r = ps.executeQuery();
			String sep = "";

			while (r.next()) {
				PurchaseInvPosition sip = new PurchaseInvPosition();
				ct.getResult(sip, r, 1);
				if ((sip.getRemarks() != null) && (!sip.getRemarks().equals(""))) {
					remarks += sep + sip.getRemarks();
					sep = ", ";
				}
			}

			close((ps));
			close(r);

			return remarks;

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			close(r);
			close((ps));
		}

	}

	/**
	 * Like loadSalesInv, but it matches invoices paid with any of payment types 2, 7, 11, 12 or 13
	 * instead of one type. executeSQL passes direction 1 for redeemed and 2 for issued. Payments
	 * are attached without cancel or storno marking.
	 */
	private JSPosOverviewDetail loadSalesInvVoucher(Cache cache, Connection c, Integer paymentDirection) {
		JSPosOverviewDetail detail = new JSPosOverviewDetail();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {
			CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());

			CacheTable ct = cache.getCacheTable(SalesInv.class.getName());

			String sql = " select " + ct.getColumnList("h");
			sql += " from sales_invs h ";
			sql += " where h.sales_inv_id in (select distinct sales_inv_id from pos_payments where tenant_no= ? and pos_cd= ? and payment_ts >= ? AND payment_ts <= ? AND drawer_no = ? AND sales_inv_id IS NOT NULL AND (payment_type = 2 OR payment_type = 7 OR payment_type = 11 OR payment_type = 12 OR payment_type = 13) ";

			if (paymentDirection != null) {
				sql += " AND payment_direction = ? ";
			}
			sql += " )";
			// Restricts the outer rows to this tenant and pos code. The subquery alone matches
			// only invoice ids.
			sql += " AND tenant_no= ? and pos_cd= ? ";
			sql += "  ORDER BY sales_inv_ts ASC ";

			ps = c.prepareStatement(sql);

			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(this.fromTimestamp.getTime()));
			ps.setTimestamp(qp++, new Timestamp(this.toTimestamp.getTime()));
			ps.setInt(qp++, this.drawerNo);

			if (paymentDirection != null) {
				ps.setInt(qp++, paymentDirection);
			}
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, posCd);

			r = ps.executeQuery();

			while (r.next()) {
				SalesInv si = new SalesInv();
				ct.getResult(si, r, 1);

				String employeeNms = loadEmployeeNames(cache, c, si.getSalesInvId());
				String operatingEmployeeNms = loadOperatingEmployeeNames(cache, c, si.getSalesDlnId());

				String names = "";
				String namesSep = "";

				if (employeeNms != null) {
					names += employeeNms;
					namesSep = "/";
				}

				if (operatingEmployeeNms != null) {
					names += namesSep + operatingEmployeeNms;
				}

				JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapSalesInv(si, names);
				elem.doubleToString();

				String sql2 = " select " + ctPosPayments.getColumnList("h");
				sql2 += " from " + ctPosPayments.getTableName() + " h ";
				sql2 += " where  tenant_no= ? and pos_cd= ?  AND coalesce(sales_inv_id,-200) = ?  ";
				sql2 += " ORDER BY payment_ts, payment_booking_ts ";

				ps2 = c.prepareStatement(sql2);
				int qp2 = 1;
				ps2.setInt(qp2++, this.tenantNo);
				ps2.setString(qp2++, this.posCd);
				ps2.setInt(qp2++, si.getSalesInvId());

				r2 = ps2.executeQuery();

				while (r2.next()) {
					PosPayment posPayment = new PosPayment();
					ctPosPayments.getResult(posPayment, r2, 1);
					JSNotePayment notePayment = JSNotePayment.posPaymentToJSNotePayment(posPayment);
					notePayment.doubleValuesToString();
					elem.addPayment(notePayment);
				}

				close(r2);
				close(ps2);
				r2 = null;
				ps = null;

				detail.addElement(elem);
			}

			detail.doubleToString();
			return detail;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}
		return null;
	}

	/**
	 * Lists cash movements booked against no invoice. It drops those whose contra account belongs
	 * to a drawer, which loadPosPaymentDrawers lists instead. Under SQL NOT IN rules, a payment
	 * with a null contra_acct_cd is also dropped whenever pos_drawers has any account code.
	 */
	@SuppressWarnings("resource")
	private JSPosOverviewDetail loadPosPayment(Cache cache, Connection c, Integer paymentType, Integer paymentDirection) {
		JSPosOverviewDetail detail = new JSPosOverviewDetail();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {
			CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());

			String sql = " select " + ctPosPayments.getColumnList(null);
			sql += "  from " + ctPosPayments.getTableName();
			sql += "  where tenant_no= ? and pos_cd= ? and payment_ts >= ? AND payment_ts <= ?"
					+ " AND drawer_no = ? AND purchase_inv_id IS NULL AND sales_inv_id IS NULL AND payment_type = ?"
					+ " AND payment_direction = ?"
					+ " AND contra_acct_cd NOT IN (select acct_cd from pos_drawers where acct_cd is not null)"; // keine Laden-Laden-Umbuchungen
																												// berücksichtigen!!!

			sql += " ORDER BY payment_ts, payment_booking_ts";

			ps = c.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(this.fromTimestamp.getTime()));
			ps.setTimestamp(qp++, new Timestamp(this.toTimestamp.getTime()));
			ps.setInt(qp++, this.drawerNo);
			ps.setInt(qp++, paymentType);
			// paymentDirection is unboxed, so callers must pass a non-null value; executeSQL
			// always passes 1 or 2.
			ps.setInt(qp++, paymentDirection);

			r = ps.executeQuery();

			while (r.next()) {
				PosPayment si = new PosPayment();
				ctPosPayments.getResult(si, r, 1);

				JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapPosPayment(si);

				elem.doubleToString();
				detail.addElement(elem);
			}

			detail.doubleToString();
			return detail;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}
		return null;
	}

	/**
	 * Counterpart of loadPosPayment. It keeps only payments whose contra account belongs to a
	 * drawer and attaches that drawer's drawer_nm as the contra account name, shown in the
	 * transfer rows of createXml.
	 */
	@SuppressWarnings("resource")
	private JSPosOverviewDetail loadPosPaymentDrawers(Cache cache, Connection c, Integer paymentType, Integer paymentDirection) {
		JSPosOverviewDetail detail = new JSPosOverviewDetail();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;

		try {
			CacheTable ctPosPayments = cache.getCacheTable(PosPayment.class.getName());

			String sql = " select " + ctPosPayments.getColumnList("pp");
			sql += ", pd.drawer_nm ";
			sql += " from " + ctPosPayments.getTableName() + " pp";
			// The left join matches on acct_cd alone, so two drawers sharing an account code would
			// list the payment twice.
			sql += " left join pos_drawers pd on pp.contra_acct_cd = pd.acct_cd ";
			sql += "  where pp.tenant_no= ? and pp.pos_cd= ? and pp.payment_ts >= ? AND pp.payment_ts <= ?"
					+ " AND pp.drawer_no = ? AND pp.purchase_inv_id IS NULL AND pp.sales_inv_id IS NULL AND pp.payment_type = ?"
					+ " AND pp.payment_direction = ?" + " AND pp.contra_acct_cd IN (select acct_cd from pos_drawers)";

			sql += " ORDER BY pp.payment_ts, pp.payment_booking_ts";

			ps = c.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(this.fromTimestamp.getTime()));
			ps.setTimestamp(qp++, new Timestamp(this.toTimestamp.getTime()));
			ps.setInt(qp++, this.drawerNo);
			ps.setInt(qp++, paymentType);
			ps.setInt(qp++, paymentDirection);

			r = ps.executeQuery();

			while (r.next()) {
				PosPayment si = new PosPayment();
				int cnt = ctPosPayments.getResult(si, r, 1);

				// drawer_nm is the column after the payment columns, at the index getResult
				// returned.
				String acctNm = r.getString(cnt);
				JSPosSessionDetailElement elem = JSPosSessionDetailElement.mapPosPayment(si);
				elem.setContraAcctNm(acctNm);
				elem.doubleToString();
				detail.addElement(elem);
			}

			detail.doubleToString();
			return detail;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
			close(r2);
			close(ps2);
		}
		return null;
	}

	public Integer getPosSessionId() {
		return this.posSessionId;
	}

	public void setPosSessionId(Integer posSessionId) {
		this.posSessionId = posSessionId;
	}

	public Integer getDetailType() {
		return this.detailType;
	}

	/**
	 * execute never reads the detail type from the request, so it must be set here before the
	 * transaction runs on the JSON path.
	 */
	public void setDetailType(Integer detailType) {
		this.detailType = detailType;
	}

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/**
	 * A null statement is ignored and a SQLException on close is swallowed. Cleanup in finally
	 * blocks therefore never replaces the exception being handled, and closing twice is harmless.
	 */
	protected void close(PreparedStatement ps) {
		try {
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException e) {
		}
	}

	protected void close(ResultSet r) {
		try {
			if (r != null) {
				r.close();
			}
		} catch (SQLException e) {
		}
	}

	/**
	 * Escapes the five XML special characters. For example, "A&B <x>" becomes "A&amp;B &lt;x&gt;".
	 * A null value becomes the text "null" through String.valueOf. Values appended without this
	 * call, such as amounts and ids, are written unescaped.
	 */
	private static String xmlText(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Date getFromTimestamp() {
		return this.fromTimestamp;
	}

	public void setFromTimestamp(Date paymentTsFrom) {
		this.fromTimestamp = paymentTsFrom;
	}

	public Date getToTimestamp() {
		return this.toTimestamp;
	}

	public void setToTimestamp(Date paymentTsTo) {
		this.toTimestamp = paymentTsTo;
	}

	/**
	 * Writes the complete string from createXml in one print call, so parameters are read and the
	 * agent runs exactly as they do in createXml.
	 */
	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException,
			IOException {
		xmlPrintWriter.print(this.createXml(response, parameters));
	}
}
