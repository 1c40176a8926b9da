/*
 * Cancels a sales invoice together with each of its POS payments that has not already been
 * reversed. It reads the invoice through DNoteWorker and refuses invoices that are already
 * canceled, as well as those whose active payments include payment type 13 with direction 2. Every
 * drawer used by those payments must be open today, and the drawer in drawerNo must have a POS
 * session without an end time. Only then does DNoteWorker create the cancelling invoice, two audit
 * entries are written, and a nested TCancelPosPayment reverses each remaining payment. The new
 * invoice id is kept in creditNote_salesInvId for executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.ICrsConsumer;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.ITrustConsumer;
import net.obj.transaction.ITrustProvider;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.VRSalesInv;
import net.mibetix.tools.AuditLog;

public class TCancelSalesInv extends Transaction implements ITrustConsumer, ICrsConsumer {

	private static final long serialVersionUID = 1L;

	private Session jsSession;

	private Integer tenantNo;

	private Integer departmentNo;
	private Integer businessunitNo;

	private String posCd;

	private Integer salesInvId;

	private String cancelReason;

	private Integer cancelType;

	/**
	 * The drawer whose open session receives the cancelling invoice; it is not compared with the
	 * drawers of the invoice's payments.
	 */
	private Integer drawerNo;

	private Boolean online;

	private String planetBaseUrl;

	private Integer planetBasePortNo;

	private Integer companyNo;

	private Integer creditNote_salesInvId = null;

	/**
	 * Only DNoteWorker receives the trust provider, while the CRS provider and settings go only to
	 * the nested payment cancels.
	 */
	private ITrustProvider trustProvider;

	private ICrsProvider crsProvider;

	private String crsUrl;

	private Integer crsClientId;

	private Integer crsSaloonNo;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// Only the reason is checked up front; jsSession is read when the cancelling invoice is
		// created and must be set by then.
		if (this.cancelReason == null) {
			throw new TransactException(14, "cancelReason must not be null");
		}
		final DNoteWorker w = new DNoteWorker();

		w.setTenantNo(this.tenantNo);
		w.setPosCd(this.posCd);
		w.setCompanyNo(this.companyNo);
		w.setBusinessunitNo(this.businessunitNo);
		w.setDepartmentNo(this.departmentNo);
		w.setTrustProvider(this.trustProvider);

		final Date now = new Date();

		TIsDrawerOpen trIsDrawerOpen = null;
		// first read salesInv and look for positions witch has to be canceled ...
		final Vector<Integer> drawerList = new Vector<Integer>();
		final VRSalesInv cSalesInv = new VRSalesInv();
		// All checks below work on this loaded invoice, cSalesInv, before anything is written.
		w.readNote(connection, cache, cSalesInv, this.salesInvId);
		// A set canceledBySalesInvId means an earlier cancel already exists, so a second one is
		// refused.
		if (cSalesInv.getSalesInv().getCanceledBySalesInvId() != null) {
			throw new TransactException(14, "already canceled");
		}
		// Keys are "drawer;session;payment" of the payment each reversal entry points at. A
		// reversal of drawer 2, session 5, payment 9 stores "2;5;9", and the original payment with
		// those numbers builds the same key below and is skipped. A null part appears as "null" in
		// the key.
		final Hashtable<String, Integer> canceledPosPayments = new Hashtable<String, Integer>();
		for (final String element : cSalesInv.getPosPayments().keySet()) {
			final PosPayment dsip = cSalesInv.getPosPayments().get(element);
			if (dsip.getCancelForPosPaymentId() != null) {
				final String cancelKey = (dsip.getCancelForDrawerNo()) + ";" + dsip.getCancelForPosSessionId() + ";" + (dsip.getCancelForPosPaymentId());
				canceledPosPayments.put(cancelKey, new Integer(1));
			}
		}
		for (final String ppId : cSalesInv.getPosPayments().keySet()) {
			final PosPayment dsip = cSalesInv.getPosPayments().get(ppId);
			final String cancelKey = (dsip.getDrawerNo()) + ";" + dsip.getPosSessionId() + ";" + (dsip.getPosPaymentId());

			// Payments that are reversals themselves, or that already have a reversal, are left
			// out of both the drawer list and the cancel loop.
			if (!canceledPosPayments.containsKey(cancelKey) && (dsip.getCancelForPosPaymentId() == null)) {
				// Each drawer is listed once, so three payments on drawers 1, 1 and 2 give the
				// list [1, 2].
				if (!drawerList.contains(dsip.getDrawerNo())) {
					drawerList.add(dsip.getDrawerNo());
				}
				// This check throws code 20 before any drawer or session query, so nothing is
				// written for such an invoice.
				if ((dsip.getPaymentType().intValue() == 13) && (dsip.getPaymentDirection().intValue() == 2)) {
					throw new TransactException(20, "noCancelContainsVoucherCardOut");
				}
			}
		}
		boolean allOpen = true;
		// Every listed drawer is queried for the current day, with null treated as closed; an
		// empty list leaves allOpen true.
		for (final Integer drawerNo : drawerList) {
			trIsDrawerOpen = new TIsDrawerOpen();
			trIsDrawerOpen.setPosCd(this.posCd);
			trIsDrawerOpen.setTenantNo(this.tenantNo);

			trIsDrawerOpen.setDrawerNo(drawerNo);
			trIsDrawerOpen.setDay(now);
			final Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));
			if (!isDrawerOpen) {
				allOpen = false;
			}
		}
		final TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
		tCheck.setPosCd(this.posCd);
		tCheck.setTenantNo(this.tenantNo);
		tCheck.setDrawerNo(this.drawerNo);
		// A session with an end timestamp counts as missing.
		PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
		if (existingPosSession != null) {
			if (existingPosSession.getSessionEndTs() != null) {
				existingPosSession = null;
			}
		}
		// A missing session is reported before closed drawers: with no session the error is "no
		// posSession" even if a drawer is closed.
		if (existingPosSession != null) {
			if (allOpen) {
				// The cancelling invoice is booked with the current time and with the id and
				// drawer of the open session found above, using employee data from jsSession.
				this.creditNote_salesInvId = w.cancelSalesInvToSalesInv(connection, cache, this.salesInvId, now, now, this.cancelReason, this.jsSession.getEmployeeId(),
						this.jsSession.getEmployeeNm(), existingPosSession.getPosSessionId(), existingPosSession.getDrawerNo());
				AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "sales_inv", "" + this.salesInvId, "canceled", "");
				AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "sales_inv", "" + this.creditNote_salesInvId, "created_by_cancel", ""
						+ this.cancelReason);
				// Uses the same key test as the first pass, so exactly the payments whose drawers
				// were checked are reversed.
				for (final String ppId : cSalesInv.getPosPayments().keySet()) {
					final PosPayment dsip = cSalesInv.getPosPayments().get(ppId);
					final String cancelKey = (dsip.getDrawerNo()) + ";" + dsip.getPosSessionId() + ";" + (dsip.getPosPaymentId());

					if (!canceledPosPayments.containsKey(cancelKey) && (dsip.getCancelForPosPaymentId() == null)) {
						final TCancelPosPayment tcancelPosPayment = new TCancelPosPayment();
						final PosPayment copyPos = new PosPayment();
						tcancelPosPayment.setOnline(this.online);

						try {
							// TCancelPosPayment writes tenantNo and posCd onto the payment it is
							// given; that object is copyPos, filled via dsip.copy from a clone. A
							// failed clone becomes code 14.
							dsip.copy(copyPos, (PosPayment) dsip.clone());

						} catch (final CloneNotSupportedException e) {
							throw new TransactException(14, e);
						}
						tcancelPosPayment.setPlanetBasePortNo(this.planetBasePortNo);
						tcancelPosPayment.setPlanetBaseUrl(this.planetBaseUrl);
						tcancelPosPayment.setTenantNo(this.tenantNo);
						tcancelPosPayment.setPosCd(this.posCd);
						tcancelPosPayment.setCompanyNo(this.companyNo);
						tcancelPosPayment.setDepartmentNo(this.departmentNo);
						tcancelPosPayment.setBusinessunitNo(this.businessunitNo);
						// Setting the context to the payment's own drawer makes the drawer-match
						// test in TCancelPosPayment pass whenever that drawer number is set.
						tcancelPosPayment.setContextDrawerNo(copyPos.getDrawerNo());
						tcancelPosPayment.setCancelReason(this.cancelReason);
						// Makes the reversal's drawer-open check and booking use the current time,
						// as the check above did, instead of the original payment time.
						tcancelPosPayment.setUseNewPaymentTs(new Boolean(true));
						tcancelPosPayment.setPosPayment(copyPos);
						tcancelPosPayment.setCrsProvider(this.crsProvider);
						tcancelPosPayment.setCrsClientId(this.crsClientId);
						tcancelPosPayment.setCrsSaloonNo(this.crsSaloonNo);
						tcancelPosPayment.setCrsUrl(this.crsUrl);
						// jsSession and the employee values are not passed, so the nested cancel
						// writes no audit entry. Its string result is not read, and only a thrown
						// TransactException stops this loop.
						tcancelPosPayment.executeSQL(connection, cache);
					}
				}
			} else {
				throw new TransactException(14, "not open");
			}
		} else {
			throw new TransactException(14, "no posSession");
		}
		return this.creditNote_salesInvId;

	}

	/**
	 * Returns the id from the last successful executeSQL, or null before that.
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return this.creditNote_salesInvId;
	}

	/**
	 * @return the session
	 */
	public Session getJsSession() {
		return this.jsSession;
	}

	/**
	 * @param jsSession
	 *            the session to set
	 */
	public void setJsSession(Session jsSession) {
		this.jsSession = jsSession;
	}

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	/**
	 * @return the salesInvId
	 */
	public Integer getSalesInvId() {
		return this.salesInvId;
	}

	/**
	 * @param salesInvId
	 *            the salesInvId to set
	 */
	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}

	/**
	 * @return the companyNo
	 */
	public Integer getCompanyNo() {
		return this.companyNo;
	}

	/**
	 * @param companyNo
	 *            the companyNo to set
	 */
	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	/**
	 * @return the cancelReason
	 */
	public String getCancelReason() {
		return this.cancelReason;
	}

	/**
	 * @param cancelReason
	 *            the cancelReason to set
	 */
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	/**
	 * @return the cancelType
	 */
	public Integer getCancelType() {
		return this.cancelType;
	}

	/**
	 * @param cancelType
	 *            the cancelType to set
	 */
	public void setCancelType(Integer cancelType) {
		this.cancelType = cancelType;
	}

	/**
	 * @return the drawerNo
	 */
	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	/**
	 * @param drawerNo
	 *            the drawerNo to set
	 */
	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	/**
	 * @return the departmentNo
	 */
	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	/**
	 * @param departmentNo
	 *            the departmentNo to set
	 */
	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	/**
	 * @return the businessunitNo
	 */
	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	/**
	 * @param businessunitNo
	 *            the businessunitNo to set
	 */
	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	/**
	 * @return the trustProvider
	 */
	public ITrustProvider getTrustProvider() {
		return this.trustProvider;
	}

	/**
	 * @param trustProvider
	 *            the trustProvider to set
	 */
	@Override
	public void setTrustProvider(ITrustProvider trustProvider) {
		this.trustProvider = trustProvider;
	}

	public Boolean getOnline() {
		return this.online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public String getPlanetBaseUrl() {
		return this.planetBaseUrl;
	}

	public void setPlanetBaseUrl(String planetBaseUrl) {
		this.planetBaseUrl = planetBaseUrl;
	}

	public Integer getPlanetBasePortNo() {
		return this.planetBasePortNo;
	}

	public void setPlanetBasePortNo(Integer planetBasePortNo) {
		this.planetBasePortNo = planetBasePortNo;
	}

	public String getCrsUrl() {
		return this.crsUrl;
	}

	public void setCrsUrl(String crsUrl) {
		this.crsUrl = crsUrl;
	}

	public Integer getCrsClientId() {
		return this.crsClientId;
	}

	public void setCrsClientId(Integer crsClientId) {
		this.crsClientId = crsClientId;
	}

	public Integer getCrsSaloonNo() {
		return this.crsSaloonNo;
	}

	public void setCrsSaloonNo(Integer crsSaloonNo) {
		this.crsSaloonNo = crsSaloonNo;
	}

	@Override
	public void setCrsProvider(ICrsProvider crsProvider) {
		this.crsProvider = crsProvider;
	}

}
