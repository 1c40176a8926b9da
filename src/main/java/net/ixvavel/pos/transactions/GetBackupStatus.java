/*
 * Answers a session-bound request with a newly built JSBackupStatus and does not touch the
 * connection or the session.
 */
package net.ixvavel.pos.transactions;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSBackupStatus;

public class GetBackupStatus extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	private String sessionHash;

	public GetBackupStatus() {
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection connection) throws Exception {
		// No fields are set before the bean is sent, so the client receives only the values that
		// JSBackupStatus's no-argument constructor leaves.
		JSBackupStatus jsBackupStatus = new JSBackupStatus();
		response.respond(jsBackupStatus);
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}
}
