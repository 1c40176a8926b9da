/*
 * Cancels one stored POS payment. It reads the payment's current row, checks that the payment
 * belongs to the caller's drawer context, that the drawer is open for the payment day and that the
 * drawer has a POS session without an end time. It then hands the booking to
 * DNoteWorker.cancelPosPayment. A failed check is reported as a returned string code starting with
 * a minus sign, while a missing required input raises TransactException code 14. The outcome is
 * kept in returnValue, which executeCache later returns, so executeSQL must run first.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.DNoteWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ICrsConsumer;
import net.obj.transaction.ICrsProvider;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.Session;
import net.mibetix.tools.AuditLog;

public class TCancelPosPayment extends Transaction implements ICrsConsumer {

	private Integer tenantNo;

	private String posCd;

	private Session jsSession;

	private PosPayment posPayment;

	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;

	private String cancelReason;

	/**
	 * Null counts as false, and the cancel then reuses the original payment's timestamp.
	 */
	private Boolean useNewPaymentTs;

	public Boolean getUseNewPaymentTs() {
		return useNewPaymentTs;
	}

	public void setUseNewPaymentTs(Boolean useNewPaymentTs) {
		this.useNewPaymentTs = useNewPaymentTs;
	}

	/**
	 * Shared by executeSQL and executeCache; holds one of the minus-prefixed string codes when a
	 * check fails.
	 */
	private Serializable returnValue = null;
	/**
	 * Required; the cancel goes ahead only when this equals the payment's drawer number.
	 */
	private Integer contextDrawerNo;

	private String planetBaseUrl;

	private Integer planetBasePortNo;

	private Boolean online;

	private String employeeNm;

	private Integer employeeNo;

	private ICrsProvider crsProvider;

	private String crsUrl;

	private Integer crsClientId;

	private Integer crsSaloonNo;

	/**
	 * Passed unchanged to DNoteWorker.cancelPosPayment.
	 */
	private Integer newNotePaymentType;
	private static final long serialVersionUID = 1L;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// Only these four inputs are required; company, department, business unit, CRS and
		// employee values may stay null and are passed on as they are.
		if (this.tenantNo == null) {
			throw new TransactException(14, "no tenantNo given");
		}
		if (this.posCd == null) {
			throw new TransactException(14, "no posCd given");
		}
		if (this.posPayment == null) {
			throw new TransactException(14, "no posPayment given");
		}
		if (this.contextDrawerNo == null) {
			throw new TransactException(14, "no contextDrawerNo given");
		}
		// Cleared so that a reused instance never returns the result of an earlier run.
		this.returnValue = null;
		final CacheTable ct = cache.getCacheTable(PosPayment.class.getName());
		// The caller's posPayment gets this transaction's tenant and POS code before it is handed
		// to the cache table read below.
		this.posPayment.setTenantNo(this.tenantNo);
		this.posPayment.setPosCd(this.posCd);
		PosPayment oldPos = new PosPayment();
		// From here on the cancel works from oldPos, the row this read returns, so its timestamp,
		// session id and payment id drive the booking and the audit entry.
		oldPos = (PosPayment) cache.getCacheTable(PosPayment.class.getName()).read(connection, this.posPayment, oldPos);
		Date paymentTs = oldPos.getPaymentTs();
		// With the flag set, both the drawer-open check and the cancel booking use the current
		// time instead of the original payment time.
		if (Utils.coalesce(this.useNewPaymentTs, new Boolean(false))) {
			paymentTs = new Date();
		}

		final TIsDrawerOpen trIsDrawerOpen = new TIsDrawerOpen();
		trIsDrawerOpen.setPosCd(this.posCd);
		trIsDrawerOpen.setTenantNo(this.tenantNo);
		// The drawer number comes from the caller's posPayment, the same value that is compared
		// with contextDrawerNo below.
		trIsDrawerOpen.setDrawerNo(this.posPayment.getDrawerNo());
		trIsDrawerOpen.setDay(paymentTs);
		// A null answer from TIsDrawerOpen is treated as a closed drawer.
		final Boolean isDrawerOpen = Utils.coalesce((Boolean) trIsDrawerOpen.executeSQL(connection, cache), new Boolean(false));
		final TCheckForOpenPosSession tCheck = new TCheckForOpenPosSession();
		tCheck.setPosCd(this.posCd);
		tCheck.setTenantNo(this.tenantNo);
		tCheck.setDrawerNo(this.posPayment.getDrawerNo());
		PosSession existingPosSession = (PosSession) tCheck.executeSQL(connection, cache);
		// A session that already has an end timestamp is treated as if none existed.
		if (existingPosSession != null) {
			if (existingPosSession.getSessionEndTs() != null) {
				existingPosSession = null;
			}
		}
		// A null drawer number also fails this test; for example, payment drawer 3 with context
		// drawer 4 yields "-wrongDrawerContextForPaymentCancel", whatever the session and drawer
		// checks above found.
		if (this.posPayment.getDrawerNo() != null && this.posPayment.getDrawerNo().intValue() == this.contextDrawerNo.intValue()) {
			if ((existingPosSession != null) && isDrawerOpen) {
				// DNoteWorker gets this transaction's organisational numbers and CRS provider,
				// while the CRS URL, client and saloon go in as call arguments instead.
				final DNoteWorker dNoteWorker = new DNoteWorker();
				dNoteWorker.setTenantNo(this.tenantNo);
				dNoteWorker.setPosCd(this.posCd);
				dNoteWorker.setCompanyNo(this.companyNo);
				dNoteWorker.setDepartmentNo(this.departmentNo);
				dNoteWorker.setBusinessunitNo(this.businessunitNo);
				dNoteWorker.setCrsProvider(this.crsProvider);

				// The reversal is booked with the id of the currently open session, not the
				// session of the original payment; online defaults to false when unset.
				final PosPayment newPosPayment = dNoteWorker.cancelPosPayment(connection, cache, oldPos, paymentTs, this.cancelReason,
						existingPosSession.getPosSessionId(), this.newNotePaymentType, Utils.coalesce(this.online, new Boolean(false)), this.planetBaseUrl, this.planetBasePortNo,
						this.employeeNo, this.employeeNm, this.crsUrl, this.crsClientId, this.crsSaloonNo);
				boolean reopened = false;
				// audit log ....
				if (this.jsSession != null) {
					// The audit key is the old session id and payment id joined by a dot, so
					// session 7, payment 12 canceled by payment 15 logs "7.12" with "canceled by
					// 15"; no entry is written without jsSession.
					AuditLog.writeAuditLog(this.jsSession, cache, connection, oldPos.getTenantNo(), oldPos.getPosCd(), 0, 0, ct.getTableName(), oldPos.getPosSessionId() + "."
							+ oldPos.getPosPaymentId(), "canceled by " + newPosPayment.getPosPaymentId(), "");
				}
				if (reopened) {
					this.returnValue = newPosPayment;
				}
			} else {
				// A closed drawer wins over a missing session: an open session with a closed
				// drawer gives "-DrawerIsClosed", and an open drawer without a session gives
				// "-noPosSession".
				this.returnValue = "-noPosSession";
				if (!isDrawerOpen) {
					this.returnValue = "-DrawerIsClosed";
				}
			}
		} else {
			this.returnValue = "-wrongDrawerContextForPaymentCancel";
		}
		return this.returnValue;
	}

	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (final SQLException e) {
				// never mind
			}
		}
	}

	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			} catch (final SQLException e) {
				// never mind
			}
		}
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

	/**
	 * @return the posPayment
	 */
	public PosPayment getPosPayment() {
		return this.posPayment;
	}

	/**
	 * @param posPayment
	 *            the posPayment to set
	 */
	public void setPosPayment(PosPayment posPayment) {
		this.posPayment = posPayment;
	}

	/**
	 * Returns the value left by the last executeSQL run; before any run it is null.
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return this.returnValue;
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
	 * @return the newNotePaymentType
	 */
	public Integer getNewNotePaymentType() {
		return this.newNotePaymentType;
	}

	/**
	 * @param newNotePaymentType
	 *            the newNotePaymentType to set
	 */
	public void setNewNotePaymentType(Integer newNotePaymentType) {
		this.newNotePaymentType = newNotePaymentType;
	}

	/**
	 * @return the contextDrawerNo
	 */
	public Integer getContextDrawerNo() {
		return this.contextDrawerNo;
	}

	/**
	 * @param contextDrawerNo
	 *            the contextDrawerNo to set
	 */
	public void setContextDrawerNo(Integer contextDrawerNo) {
		this.contextDrawerNo = contextDrawerNo;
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

	public Boolean getOnline() {
		return this.online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	/**
	 * Required by ICrsConsumer; the provider is only forwarded to DNoteWorker during a cancel.
	 */
	@Override
	public void setCrsProvider(ICrsProvider crsProvider) {
		this.crsProvider = crsProvider;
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

}
