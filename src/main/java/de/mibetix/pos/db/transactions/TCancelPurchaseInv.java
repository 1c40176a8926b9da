/*
 * Cancels a purchase invoice by letting PurchaseNoteWorker create a cancelling purchase invoice,
 * then writes one audit entry for the original invoice and one for the new invoice. The work is
 * done only when the drawer named in jsSession has a POS session without an end time; otherwise
 * TransactException code 14 is raised. The new invoice id is stored in creditNote_purchaseInvId
 * and is returned by both executeSQL and executeCache.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.PurchaseNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

public class TCancelPurchaseInv extends Transaction {

	private static final long serialVersionUID = 1L;

	private Session jsSession;

	private Integer tenantNo;

	private String posCd;

	private Integer purchaseInvId;

	private String cancelReason;

	private Integer cancelType;

	private Integer companyNo;

	/**
	 * Stays null until a cancel succeeds, so executeCache returns null before that.
	 */
	private Integer creditNote_purchaseInvId = null;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// Only the reason is checked here; jsSession is used without a null check further down, so
		// it must also be set.
		if (this.cancelReason == null) {
			throw new TransactException(14, "cancelReason must not be null");
		}
		final PurchaseNoteWorker w = new PurchaseNoteWorker();

		w.setTenantNo(this.tenantNo);
		w.setPosCd(this.posCd);
		w.setCompanyNo(this.companyNo);

		// check for a pos session
		final TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
		tCheck.setPosCd(this.posCd);
		tCheck.setTenantNo(this.tenantNo);
		// The session lookup uses the drawer from jsSession, not a separately set drawer number.
		tCheck.setDrawerNo(this.jsSession.getDrawerNo());

		PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
		if (existingPosSession != null) {
			// A session with an end timestamp counts as closed.
			if (existingPosSession.getSessionEndTs() != null) {
				existingPosSession = null;
			}
		}

		if (existingPosSession != null) {

			// The booking period is the first day of the current month, passed through
			// DateUtils.stripTime; a cancel run on the 17th books into the 1st of that month.
			Calendar cal = Calendar.getInstance();
			Date today = new Date();
			cal.setTime(today);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			Date bookingPeriod = DateUtils.stripTime(cal.getTime());
			Date now = new Date();

			// The current time is passed for both date arguments, and the employee id and name
			// come from jsSession.
			this.creditNote_purchaseInvId = w.cancelPurchaseInvToPurchaseInv(connection, cache, this.purchaseInvId, now, now, bookingPeriod, this.cancelReason, this.jsSession.getEmployeeId(),
					this.jsSession.getEmployeeNm(), existingPosSession.getPosSessionId());
			AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "purchase_inv", "" + this.purchaseInvId, "canceled", "");
			// The second entry logs the new invoice id with "created_by_cancel" and carries the
			// cancel reason as its last argument.
			AuditLog.writeAuditLog(this.jsSession, cache, connection, this.tenantNo, this.posCd, 0, 0, "purchase_inv", "" + this.creditNote_purchaseInvId, "created_by_cancel", ""
					+ this.cancelReason);
			return this.creditNote_purchaseInvId;
		} else {
			throw new TransactException(14, "no Pos session");
		}
	}

	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return this.creditNote_purchaseInvId;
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

	public Integer getPurchaseInvId() {
		return this.purchaseInvId;
	}

	public void setPurchaseInvId(Integer purchaseInvId) {
		this.purchaseInvId = purchaseInvId;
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

}
