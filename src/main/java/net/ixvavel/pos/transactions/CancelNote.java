/*
 * Cancels one sales note for the current session by building a TCancelSalesInv agent and running
 * it through the responder. execute first reads three CRS settings from the rating engine when the
 * responder provides one, then fills the agent from this object's note id, reason, type and online
 * flag, the session's drawer number and the responder's properties. An Integer result is sent back
 * as the reply; otherwise the reply is a text message. Each path that does not throw calls respond
 * exactly once.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.db.transactions.TCancelSalesInv;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

public class CancelNote implements IJsonTransaction {

	private static final long serialVersionUID = 1L;

	private String sessionHash;
	private Integer noteId;
	private String cancelReason;
	private Integer cancelType;
	private Boolean online;
	
	public CancelNote() {
		super();
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return this.sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	
	
	@Override
	public void execute(final Session session, final IResponder response) throws Exception {
		// Reply for a null result or a failed cancel; it is replaced only by the text of a
		// TransactException with code 20.
		String message = "-err";
		try {
			String crsUrl = null;
            Integer crsClientId = null;
            Integer crsSaloonNo = null;
			// Without a rating engine all three CRS values stay null and are still handed to the
			// agent.
			if (response instanceof IRatingEngineProvider) {
				final PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
				if (ratingEngine != null) {
					BusinessunitProperty buProp = ratingEngine.getBusinessunitProperty("CRS_Direct_Url");
					crsUrl = buProp == null ? null : buProp.getPropertyValue();
                    buProp = ratingEngine.getBusinessunitProperty("CRS_Client_Id");
                    // a non-numeric value leaves the id unset
                    try {
                        crsClientId = buProp == null ? null : Integer.valueOf(buProp.getPropertyValue());
                    }
                    catch (Exception e) {
                    }
                    // Parsed like the client id: a missing or non-numeric saloon number stays
                    // null.
                    buProp = ratingEngine.getBusinessunitProperty("CRS_Saloon_No");
                    try {
                        crsSaloonNo = buProp == null ? null : Integer.valueOf(buProp.getPropertyValue());
                    }
                    catch (Exception e) {
                    }
				}
			}
			
			final TCancelSalesInv tCancel = new TCancelSalesInv();
			tCancel.setJsSession(session);
			tCancel.setOnline(this.online);
			// Missing responder properties fall back to tenant 1, company, department and business
			// unit 0, and port 80; pos-cd and the base URL are passed on as returned.
			tCancel.setTenantNo(response.getIntProperty("tenant-no", 1));
			tCancel.setPosCd(response.getProperty("pos-cd"));
			tCancel.setCompanyNo(response.getIntProperty("company-no", 0));
			tCancel.setDepartmentNo(response.getIntProperty("department-no", 0));
			tCancel.setBusinessunitNo(response.getIntProperty("businessunit-no", 0));
			tCancel.setSalesInvId(this.noteId);
			tCancel.setDrawerNo(session.getDrawerNo());
			tCancel.setCancelReason(this.cancelReason);
			tCancel.setCancelType(this.cancelType);
			tCancel.setPlanetBasePortNo(response.getIntProperty("planet_port", 80));
			tCancel.setPlanetBaseUrl(response.getProperty("planet_base_url"));
            tCancel.setCrsClientId(crsClientId);
            tCancel.setCrsSaloonNo(crsSaloonNo);
			tCancel.setCrsUrl(crsUrl);
			// The cast throws ClassCastException for any non-Integer result, and this method does
			// not catch it.
			final Integer newDraftSalesInvId = ((Integer) response.executeAgent(tCancel));
			if (newDraftSalesInvId != null) {
				response.respond(newDraftSalesInvId);
				// Returning here keeps the error message from being sent as a second reply.
				return;
			}
		} catch (final TransactException e) {
			// Only code 20 passes its text to the caller, and any other code still answers "-err";
			// exceptions other than TransactException leave the method without any reply.
			if (e.getCode() == 20) {
				message = e.getMessage();
			}
			e.printStackTrace();
		}
		response.respond(message);
	}

    public Integer getNoteId() {
        return this.noteId;
    }

    public void setNoteId(Integer noteId) {
        this.noteId = noteId;
    }

    public String getCancelReason() {
        return this.cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Integer getCancelType() {
        return this.cancelType;
    }

    public void setCancelType(Integer cancelType) {
        this.cancelType = cancelType;
    }

}
