/*
 * Looks up POS vouchers in four ways: whether a payment reference is a voucher, whether a voucher
 * has a use in a given state, whether a voucher card code exists on a remote service or in the
 * local database, and the full use history of a voucher code. The instance holds a connection, a
 * cache, a tenant and a POS code, and the transaction-object methods read these fields. For that
 * reason setTenantNo and setPosCd must be called before the payment-reference lookups, or those
 * lookups return without querying. The card-code check and the history report take their
 * connection and tenant as arguments instead. The history report reads external uses for the code
 * first, then the matching voucher rows, then each voucher's own uses, and merges both kinds of
 * use into one list in timestamp order.
 */
package de.mibetix.pos.worker;

import de.mibetix.pos.beans.ExternalVoucherUse;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.SalesVoucherUse;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.transactions.TCheckVoucherCardFromPayment;
import de.mibetix.pos.db.transactions.TCheckVoucherFromPayment;
import de.mibetix.pos.db.transactions.TGetSalesVoucher;
import de.mibetix.pos.db.transactions.TGetSalesVoucherUse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.SqlUtils;
import net.obj.util.Utils;
import net.ixvavel.common.beans.JSResult;
import net.ixvavel.common.beans.JSResultGeneric;
import net.ixvavel.pos.beans.GJSExternalVoucherUse;
import net.mibetix.pos.beans.JSSalesVoucherUse;
import net.mibetix.pos.beans.JSSalesVoucherWithUse;

public class VoucherWorker {

	/**
	 * Passed to every transaction object this worker runs. The SQL report methods take their own
	 * connection argument and do not read this field.
	 */
	private Connection connection;

	private Cache cache;

	/**
	 * Scopes the transaction lookups together with posCd. Both start null, and while either is
	 * null checkHasVoucherBeenUsedByPayment returns false and getVoucherByPaymentRef returns null.
	 */
	private Integer tenantNo;

	private String posCd;

	/**
	 * Leaves tenantNo and posCd unset, so the setters must be called before the payment-reference
	 * lookups do any work.
	 */
	public VoucherWorker(Connection connection, Cache cache) {
		this.connection = connection;
		this.cache = cache;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	/**
	 * Returns the Boolean produced by TCheckVoucherFromPayment for this reference, tenant and POS.
	 * When the tenant or POS config is incomplete, no query runs and false is returned. A
	 * TransactException from the query propagates to the caller.
	 */
	public Boolean checkHasVoucherBeenUsedByPayment(String paymentRef) throws TransactException {

		Boolean voucherInUse = false;

		if (!checkValidTenantPosConfig()) {
			TCheckVoucherFromPayment checkVoucherFromPayment = new TCheckVoucherFromPayment();
			checkVoucherFromPayment.setTenantNo(this.tenantNo);
			checkVoucherFromPayment.setPosCd(this.posCd);
			checkVoucherFromPayment.setPaymentRef(paymentRef);
			voucherInUse = (Boolean) checkVoucherFromPayment.executeSQL(this.connection, this.cache);

		}

		return voucherInUse;

	}

	// Voucher has already been used ?
	public Boolean checkHasVoucherBeenUsedElseWhere(SalesVoucher salesVoucher) throws TransactException {

		SalesVoucherUse salesVoucherUse = null;

		// Any use row in voucher state 4 for this voucher makes the answer true, and no row gives
		// false. Unlike the payment-reference methods, this runs even when tenantNo or posCd is
		// null and passes that null on to the query.
		TGetSalesVoucherUse tGetSalesVoucherUse = new TGetSalesVoucherUse();
		tGetSalesVoucherUse.setPosCd(posCd);
		tGetSalesVoucherUse.setTenantNo(tenantNo);
		tGetSalesVoucherUse.setSalesVoucher(salesVoucher);
		tGetSalesVoucherUse.setSalesVoucherState(4);
		salesVoucherUse = (SalesVoucherUse) tGetSalesVoucherUse.executeSQL(this.connection, this.cache);
		if (salesVoucherUse != null) {

			return true;
		}
		return false;
	}

	// Voucher has been disabled ?
	public Boolean checkHasVoucherBeenDisabled(SalesVoucher salesVoucher) throws TransactException {

		SalesVoucherUse salesVoucherUse = null;

		// Same lookup as the one above, but for voucher state 6: any matching use row yields true.
		TGetSalesVoucherUse tGetSalesVoucherUse = new TGetSalesVoucherUse();
		tGetSalesVoucherUse.setPosCd(posCd);
		tGetSalesVoucherUse.setTenantNo(tenantNo);
		tGetSalesVoucherUse.setSalesVoucher(salesVoucher);
		tGetSalesVoucherUse.setSalesVoucherState(6);
		salesVoucherUse = (SalesVoucherUse) tGetSalesVoucherUse.executeSQL(this.connection, this.cache);
		if (salesVoucherUse != null) {

			return true;
		}
		return false;
	}

	/**
	 * Loads the voucher whose code equals the payment reference. It returns null when tenant or
	 * POS is unset, and also when the query throws, because the TransactException is printed here
	 * and not passed on.
	 */
	public SalesVoucher getVoucherByPaymentRef(String paymentRef) {

		SalesVoucher salesVoucher = null;

		if (!checkValidTenantPosConfig()) {
			TGetSalesVoucher tGetSalesVoucher = new TGetSalesVoucher();
			tGetSalesVoucher.setTenantNo(this.tenantNo);
			tGetSalesVoucher.setPosCd(this.posCd);
			tGetSalesVoucher.setVoucherCd(paymentRef);
			salesVoucher = new SalesVoucher();
			try {
				salesVoucher = (SalesVoucher) tGetSalesVoucher.executeSQL(this.connection, this.cache);
			}
			catch (TransactException e) {
				e.printStackTrace();
				salesVoucher = null;
			}

		}

		return salesVoucher;

	}

	/**
	 * Reports in a JSResult whether a voucher card code already exists, with the Boolean in data
	 * and a message code describing the outcome. The remote service is asked first, and the local
	 * database only if the remote answer is false. For example, online with a URL but port 0 gives
	 * PlanetParametersAreNotSet and data false, and offline gives SystemIsOffline with no lookup
	 * at all. When the code is found nowhere, no message code is set here. The tenant, POS and
	 * connection used are the arguments, not this worker's fields.
	 */
	public JSResult chechVoucherCardCd(Connection c, Cache cache, Integer tenantNo, String posCd, String voucherCardCd, String planetBaseUrl, Integer planetBasePortNo, boolean online) {
		JSResult jsResult = new JSResult();
		boolean exists = false;
		if (online) {
			if (planetBaseUrl != null && planetBasePortNo != null && planetBasePortNo > 0) {
				try {
					// first, check the planet
					exists = checkVoucherCardCdOnPlanet(c, tenantNo, voucherCardCd, planetBaseUrl, planetBasePortNo);
					if (exists) {
						jsResult.setMessageCd("VoucherCardCdExists");
					} else if (checkVoucherCardOnSatellite(c, cache, tenantNo, posCd, voucherCardCd)) {
						// second, check the satellite
						exists = true;
						jsResult.setMessageCd("VoucherCardCdExists");
					}
				} catch (TransactException te) {
					// Either lookup failing ends here. Exists is still false at that point in both
					// cases, because it is only set true after a lookup succeeds.
					jsResult.setMessageCd("RequestHasErrors");
				}
			} else {
				jsResult.setMessageCd("PlanetParametersAreNotSet");
			}
		} else {
			jsResult.setMessageCd("SystemIsOffline");
		}
		jsResult.setData(new Boolean(exists));
		return jsResult;
	}

	/**
	 * Runs TCheckVoucherCardFromPayment with the card code as the payment reference; a null result
	 * counts as false.
	 */
	private boolean checkVoucherCardOnSatellite(Connection connection, Cache cache, Integer tenantNo, String posCd, String salesVoucherCardCd) throws TransactException {
		TCheckVoucherCardFromPayment checkVoucherCard = new TCheckVoucherCardFromPayment();
		checkVoucherCard.setTenantNo(tenantNo);
		checkVoucherCard.setPosCd(posCd);
		checkVoucherCard.setPaymentRef(salesVoucherCardCd);
		Boolean exists = (Boolean) checkVoucherCard.executeSQL(connection, cache);
		return Utils.coalesce(exists, new Boolean(false)); 
	}

	/**
	 * Asks the remote service through PosWebClient whether the card code exists for the tenant. A
	 * null response or null data counts as false. URL and I/O errors are rethrown as
	 * TransactException, which the caller turns into RequestHasErrors.
	 */
	private boolean checkVoucherCardCdOnPlanet(Connection connection, Integer tenantNo, String salesVoucherCardCd, String planetBaseUrl, Integer planetBasePortNo) throws TransactException {
		boolean exists = false;
		try {
			PosWebClient posWebClient = new PosWebClient(planetBaseUrl, planetBasePortNo.intValue());
			JSResultGeneric<Boolean> result = posWebClient.existsVoucherCardCd(tenantNo, salesVoucherCardCd);
			if (result != null) {
				exists = Utils.coalesce(result.getData(), new Boolean(false));
			}
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new TransactException(e);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new TransactException(e);

		}

		return exists;

	}

	// returns true if tenant or pos is not set
	private Boolean checkValidTenantPosConfig() {

		if (tenantNo == null || posCd == null) {

			return true;
		}
		else
			return false;
	}

	/**
	 * Builds the history report for a voucher code. It returns every voucher row of the tenant
	 * whose code matches case-insensitively, each with its own uses plus all external uses of the
	 * code merged in by timestamp. When no voucher row matches but external uses exist, one
	 * voucher is built from those uses alone. An SQLException from the voucher query is printed
	 * and the vouchers read so far are returned, while other exceptions, such as a
	 * TransactException from loading uses, reach the caller.
	 */
	public Vector<JSSalesVoucherWithUse> getVoucherValueAndStatusWithUses(Connection connection, int tenantNo, String salesVoucherCd, int sqlDbType) throws Exception {

		Vector<JSSalesVoucherWithUse> vouchers = new Vector<JSSalesVoucherWithUse>();

		try {
			PreparedStatement ps = null;
			ResultSet r = null;
			Vector<GJSExternalVoucherUse> jsExternalVoucherUseList = null;
			try {

				// External uses are fetched first and matched on the exact code, unlike the
				// case-insensitive voucher lookup below.
				jsExternalVoucherUseList = getExternalVoucherValueAndStatus(connection, tenantNo, salesVoucherCd, sqlDbType);

				String sql = "SELECT sv.tenant_no";
				sql += "\t\t\t\t, sv.pos_cd";
				sql += "\t\t\t\t, sv.sales_voucher_id ";
				sql += "\t\t\t\t, sv.company_no ";
				sql += "\t\t\t\t, sv.department_no ";
				sql += "\t\t\t\t, sv.businessunit_no";
				sql += "\t\t\t\t, sv.sales_voucher_no";
				sql += "\t\t\t\t, sv.sales_voucher_cd ";
				sql += "\t\t\t\t, sv.voucher_value ";
				sql += "\t\t\t\t, sv.voucher_type";
				sql += "  FROM sales_vouchers sv";
				sql += "  where sv.tenant_no = ? AND  LOWER(sv.sales_voucher_cd) = LOWER(?)";

				ps = connection.prepareStatement(sql);
				ps.setInt(1, tenantNo);
				ps.setString(2, salesVoucherCd);

				r = ps.executeQuery();

				int rp = 1;

				while (r.next()) {
					// Rp walks the ten selected columns in order, so it is reset for each row. The
					// setters below must stay in the SELECT's column order.
					rp = 1;

					JSSalesVoucherWithUse jsSalesVoucherWithUse = new JSSalesVoucherWithUse();

					SalesVoucher salesVoucher = new SalesVoucher();
					salesVoucher.setTenantNo(r.getInt(rp++));
					salesVoucher.setPosCd(r.getString(rp++));
					salesVoucher.setSalesVoucherId(r.getInt(rp++));
					salesVoucher.setCompanyNo(r.getInt(rp++));
					salesVoucher.setDepartmentNo(r.getInt(rp++));
					salesVoucher.setBusinessunitNo(r.getInt(rp++));
					salesVoucher.setSalesVoucherNo(r.getInt(rp++));
					salesVoucher.setSalesVoucherCd(r.getString(rp++));
					salesVoucher.setVoucherValue(r.getDouble(rp++));
					// GetInt returns 0 for SQL NULL, so the column is checked first; a NULL
					// voucher_type leaves the type unset instead of turning it into 0.
					if (r.getObject(rp) != null) {
						salesVoucher.setVoucherType(r.getInt(rp));
					}

					jsSalesVoucherWithUse.setSalesVoucherValues(salesVoucher);
					vouchers.add(jsSalesVoucherWithUse);

				}

				for (JSSalesVoucherWithUse jssalesVoucherWithUse : vouchers) {

					// Uses come back keyed by their own key and are re-keyed by timestamp below,
					// so the list added to the voucher comes out in time order.
					TreeMap<String, JSSalesVoucherUse> salesVoucherUsesTable = getVoucherUseses(connection, jssalesVoucherWithUse.getTenantNo(), jssalesVoucherWithUse.getPosCd(), jssalesVoucherWithUse.getSalesVoucherId());
					// uses ordered by their timestamp
					TreeMap<Date, JSSalesVoucherUse> jsSalesVoucherUsesTree = new TreeMap<Date, JSSalesVoucherUse>();
					for (String key : salesVoucherUsesTable.keySet()) {
						JSSalesVoucherUse jsSalesVoucherUses = salesVoucherUsesTable.get(key);
						// Two uses with the same timestamp share one key, so the later put
						// replaces the earlier one.
						jsSalesVoucherUsesTree.put(jsSalesVoucherUses.getSalesVoucherUseTs(), jsSalesVoucherUses);
					}
					if (jsExternalVoucherUseList != null && !jsExternalVoucherUseList.isEmpty()) {
						for (GJSExternalVoucherUse jsExternalVoucherUse : jsExternalVoucherUseList) {
							// External uses join the same tree, each mapped to the sales-use
							// shape, and an external use replaces a sales use that has the
							// identical timestamp. Every voucher row receives the full external
							// list, since that list is read per code and not per voucher.
							jsSalesVoucherUsesTree.put(jsExternalVoucherUse.getExternalVoucherUseTs(), jssalesVoucherWithUse.mapExternalVoucherUseToSalesVoucherUse(jsExternalVoucherUse));
						}
					}
					for (Date key : jsSalesVoucherUsesTree.keySet()) {
						jssalesVoucherWithUse.addJSSalesVoucherUse(jsSalesVoucherUsesTree.get(key));

					}

					// The greatest key is the newest timestamp, so that entry becomes the latest
					// use.
					jssalesVoucherWithUse.setLatestSalesVoucherUse(jsSalesVoucherUsesTree.get(jsSalesVoucherUsesTree.lastKey()));
					jssalesVoucherWithUse.doubleToString();
				}

				// only external uses found: build the voucher from them
				if (jsExternalVoucherUseList != null && !jsExternalVoucherUseList.isEmpty() && vouchers.size() == 0) {
					// Example: the ascending query returns external uses at 10:00 (value 50),
					// 11:00 and 12:00 in that order. The voucher value comes from the 10:00 use
					// through the cnt check. Code, external use and latest use are overwritten on
					// each pass and end up as the 12:00 use.
					JSSalesVoucherWithUse jsSalesVoucherWithUse = new JSSalesVoucherWithUse();
					int cnt = 0;
					for (GJSExternalVoucherUse jsExternalVoucherUse : jsExternalVoucherUseList) {
						jsSalesVoucherWithUse.setExternalVoucherUse(jsExternalVoucherUse);
						JSSalesVoucherUse mappedExternalUsed = jsSalesVoucherWithUse.mapExternalVoucherUseToSalesVoucherUse(jsExternalVoucherUse);
						mappedExternalUsed.doubleToString();
						jsSalesVoucherWithUse.addJSSalesVoucherUse(mappedExternalUsed);
						jsSalesVoucherWithUse.setLatestSalesVoucherUse(mappedExternalUsed);
						jsSalesVoucherWithUse.setSalesVoucherCd(jsExternalVoucherUse.getExternalVoucherCd());
						if (cnt == 0) {
							jsSalesVoucherWithUse.setVoucherValue(jsExternalVoucherUse.getExternalVoucherValue());
						}

						cnt++;

					}
					jsSalesVoucherWithUse.doubleToString();
					vouchers.add(jsSalesVoucherWithUse);
				}
			}
			finally {
				// These closes run before the SQLException catch, so the statement and result set
				// are closed on both success and failure.
				SqlUtils.close(r);
				SqlUtils.close(ps);
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		return vouchers;

	}

	/**
	 * Loads every use row of one voucher, keyed by each bean's getKey(); rows whose keys collide
	 * keep only the last one read. The left join to sales_invs keeps uses with no matching
	 * invoice, whose invoice code is then null. An SQLException is printed and rethrown as
	 * TransactException with code 8.
	 */
	public TreeMap<String, JSSalesVoucherUse> getVoucherUseses(Connection connection, int tenantNo, String posCd, Integer salesVoucherId) throws TransactException {

		TreeMap<String, JSSalesVoucherUse> jsSalesVoucherUsesTreeMap = new TreeMap<String, JSSalesVoucherUse>();

		JSSalesVoucherUse jsSalesVoucherUse = null;

		PreparedStatement ps = null;
		ResultSet r = null;
		try {

			String sql = "SELECT svu.tenant_no ,svu.pos_cd ,svu.sales_voucher_id,svu.sales_voucher_use_id";
			sql += "\t  ,svu.sales_voucher_use_ts  ,svu.cancel_reason  ";
			sql += "\t  ,svu.used_pos_cd   ,svu.used_drawer_no   ,svu.used_pos_session_id";
			sql += "      ,svu.used_pos_payment_id     ,svu.used_sales_inv_id    ,si.sales_inv_cd";
			sql += "      ,svu.customer_no     ,svu.customer_salutation";
			sql += "      ,svu.customer_title   ,svu.customer_first_nm     ,svu.customer_contact_nm";
			sql += "      ,svu.customer_street     ,svu.customer_country_cd  ,svu.customer_postal_cd";
			sql += "      ,svu.customer_city   ,svu.employee_no  ,svu.employee_nm";
			sql += "      ,svu.voucher_state";
			sql += " FROM sales_voucher_uses svu ";
			sql += " left JOIN sales_invs si ";
			sql += " ON  si.tenant_no = svu.tenant_no AND si.pos_cd = svu.pos_cd AND si.sales_inv_id = svu.used_sales_inv_id ";
			sql += " WHERE  ";
			sql += "   svu.tenant_no = ? AND svu.pos_cd = ? AND  svu.sales_voucher_id= ? ";

			ps = connection.prepareStatement(sql);
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			ps.setInt(3, salesVoucherId);

			r = ps.executeQuery();

			int rp = 1;

			while (r.next()) {
				// The setter order must match the 24 selected columns, and numeric columns read as
				// 0 when NULL.
				rp = 1;
				jsSalesVoucherUse = new JSSalesVoucherUse();
				jsSalesVoucherUse.setTenantNo(r.getInt(rp++));
				jsSalesVoucherUse.setPosCd(r.getString(rp++));
				jsSalesVoucherUse.setSalesVoucherId(r.getInt(rp++));
				jsSalesVoucherUse.setSalesVoucherUseId(r.getInt(rp++));
				// The JDBC timestamp is copied into a plain Date, which the report method uses as
				// its TreeMap key.
				jsSalesVoucherUse.setSalesVoucherUseTs(new Date(r.getTimestamp(rp++).getTime()));
				jsSalesVoucherUse.setCancelReason(r.getString(rp++));
				jsSalesVoucherUse.setUsedPosCd(r.getString(rp++));
				jsSalesVoucherUse.setUsedDrawerNo(r.getInt(rp++));
				jsSalesVoucherUse.setUsedPosSessionId(r.getInt(rp++));
				jsSalesVoucherUse.setUsedPosPaymentId(r.getInt(rp++));
				jsSalesVoucherUse.setUsedSalesInvId(r.getInt(rp++));
				jsSalesVoucherUse.setUsedSalesInvCd(r.getString(rp++));
				jsSalesVoucherUse.setCustomerNo(r.getInt(rp++));
				jsSalesVoucherUse.setCustomerSalutation(r.getString(rp++));
				jsSalesVoucherUse.setCustomerTitle(r.getString(rp++));
				jsSalesVoucherUse.setCustomerFirstNm(r.getString(rp++));
				jsSalesVoucherUse.setCustomerContactNm(r.getString(rp++));
				jsSalesVoucherUse.setCustomerStreet(r.getString(rp++));
				jsSalesVoucherUse.setCustomerCountryCd(r.getString(rp++));
				jsSalesVoucherUse.setCustomerPostalCd(r.getString(rp++));
				jsSalesVoucherUse.setCustomerCity(r.getString(rp++));
				jsSalesVoucherUse.setEmployeeNo(r.getInt(rp++));
				jsSalesVoucherUse.setEmployeeNm(r.getString(rp++));
				jsSalesVoucherUse.setVoucherState(r.getInt(rp++));
				jsSalesVoucherUse.doubleToString();

				jsSalesVoucherUsesTreeMap.put(jsSalesVoucherUse.getKey(), jsSalesVoucherUse);

			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new TransactException(8, e);

		}
		finally {
			SqlUtils.close(r);
			SqlUtils.close(ps);
		}

		return jsSalesVoucherUsesTreeMap;
	}

	/**
	 * Reads all external uses of a code for the tenant, oldest first, producing one
	 * GJSExternalVoucherUse per row. The ascending order matters to the caller, which takes the
	 * voucher value from the first entry. An SQLException is printed and the list collected up to
	 * that point is returned.
	 */
	private Vector<GJSExternalVoucherUse> getExternalVoucherValueAndStatus(Connection connection, int tenantNo, String salesVoucherCd, int sqlDbType) throws Exception {

		Vector<GJSExternalVoucherUse> list = new Vector<GJSExternalVoucherUse>();

		ExternalVoucherUse lastExternalVoucherUse = null;
		PreparedStatement ps = null;
		ResultSet r = null;
		try {

			String sql = "SELECT tenant_no ,pos_cd ,external_voucher_use_id";
			sql += "\t  ,external_voucher_use_ts  ,cancel_reason  ,external_voucher_cd ,external_voucher_value";
			sql += "\t  ,used_pos_cd   ,used_drawer_no   ,used_pos_session_id";
			sql += "      ,used_pos_payment_id     ,used_sales_inv_id    ,used_sales_inv_cd";
			sql += "      ,cancel_for_external_voucher_use_id    ,customer_no     ,customer_salutation";
			sql += "      ,customer_title   ,customer_first_nm     ,customer_contact_nm";
			sql += "      ,customer_street     ,customer_country_cd  ,customer_postal_cd";
			sql += "      ,customer_city   ,employee_no  ,employee_nm, businessunit_nm";
			sql += "      ,voucher_state";
			sql += " FROM external_voucher_uses sv ";
			sql += " WHERE ";
			sql += "   tenant_no = ? AND  external_voucher_cd = ? ";
			sql += " order by external_voucher_use_ts asc ";

			ps = connection.prepareStatement(sql);

			int qp = 1;
			ps.setInt(qp++, tenantNo);
			ps.setString(qp++, salesVoucherCd);

			r = ps.executeQuery();

			int rp = 1;

			while (r.next()) {
				// Rp is reset per row and walks the 27 selected columns. The setters must keep the
				// SELECT order, including businessunit_nm coming before voucher_state.
				rp = 1;
				lastExternalVoucherUse = new ExternalVoucherUse();
				lastExternalVoucherUse.setTenantNo(r.getInt(rp++));
				lastExternalVoucherUse.setPosCd(r.getString(rp++));
				lastExternalVoucherUse.setExternalVoucherUseId(r.getInt(rp++));
				lastExternalVoucherUse.setExternalVoucherUseTs(new Date(r.getTimestamp(rp++).getTime()));
				lastExternalVoucherUse.setCancelReason(r.getString(rp++));
				lastExternalVoucherUse.setExternalVoucherCd(r.getString(rp++));
				lastExternalVoucherUse.setExternalVoucherValue(r.getDouble(rp++));
				lastExternalVoucherUse.setUsedPosCd(r.getString(rp++));
				lastExternalVoucherUse.setUsedDrawerNo(r.getInt(rp++));
				lastExternalVoucherUse.setUsedPosSessionId(r.getInt(rp++));
				lastExternalVoucherUse.setUsedPosPaymentId(r.getInt(rp++));
				lastExternalVoucherUse.setUsedSalesInvId(r.getInt(rp++));
				lastExternalVoucherUse.setUsedSalesInvCd(r.getString(rp++));
				lastExternalVoucherUse.setCancelForExternalVoucherUseId(r.getInt(rp++));
				lastExternalVoucherUse.setCustomerNo(r.getInt(rp++));
				lastExternalVoucherUse.setCustomerSalutation(r.getString(rp++));
				lastExternalVoucherUse.setCustomerTitle(r.getString(rp++));
				lastExternalVoucherUse.setCustomerFirstNm(r.getString(rp++));
				lastExternalVoucherUse.setCustomerContactNm(r.getString(rp++));
				lastExternalVoucherUse.setCustomerStreet(r.getString(rp++));
				lastExternalVoucherUse.setCustomerCountryCd(r.getString(rp++));
				lastExternalVoucherUse.setCustomerPostalCd(r.getString(rp++));
				lastExternalVoucherUse.setCustomerCity(r.getString(rp++));
				lastExternalVoucherUse.setEmployeeNo(r.getInt(rp++));
				lastExternalVoucherUse.setEmployeeNm(r.getString(rp++));
				lastExternalVoucherUse.setBusinessunitNm(r.getString(rp++));
				lastExternalVoucherUse.setVoucherState(r.getInt(rp++));

				GJSExternalVoucherUse jsExternalVoucherUse = new GJSExternalVoucherUse();
				jsExternalVoucherUse.setExternalVoucherUseValues(lastExternalVoucherUse);
				list.add(jsExternalVoucherUse);

			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		finally {
			SqlUtils.close(r);
			SqlUtils.close(ps);

		}

		return list;

	}

}
