/*
 * Deletes the note given by noteId through a TDeleteDNote agent, which is filled with the caller's
 * session and with tenant, company, POS, department and business unit from responder properties,
 * each number defaulting to 1. A missing delete reason is refused before any agent runs, and the
 * outcome is reported as "+ok" or "-err".
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TDeleteDNote;

import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

public class DeleteDNote implements IJsonTransaction {

	private static final long	serialVersionUID	= 1L;
	private String				sessionHash;
	private String				deleteReason;
	private Integer 			noteId;
	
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
	public void execute(Session session, IResponder response) throws Exception {

		// A reason made only of whitespace counts as missing.
		if(this.deleteReason == null || this.deleteReason.trim().isEmpty()){
			response.respond("-noDeleteReason");
		}
		else{
			try{
				
				final TDeleteDNote tDelete = new TDeleteDNote();
				tDelete.setNotify(true);
				tDelete.setJsSession(session);
				tDelete.setTenantNo(response.getIntProperty("tenant-no", 1));
				tDelete.setCompanyNo(response.getIntProperty("company-no", 1));
				tDelete.setPosCd(response.getProperty("pos-cd"));
				tDelete.setDepartmentNo(response.getIntProperty("department-no", 1));
				tDelete.setBusinessunitNo(response.getIntProperty("businessunit-no", 1));
				tDelete.setSalesInvId(this.noteId);
				tDelete.setDeleteReason(this.deleteReason);
				
				response.executeAgent(tDelete);
				
				response.respond("+ok");
		
			}catch (Exception e){
				e.printStackTrace();
				response.respond("-err");
			}
		}
		
		
	}

	public Integer getNoteId() {
		return noteId;
	}

	public void setNoteId(Integer noteId) {
		this.noteId = noteId;
	}
}
