package net.rl.obj.json.transaction;

import java.io.Serializable;

/** A transaction of the JSON web API: bound from the request's JSON, run in a session, answered through the responder. */
public interface IJsonTransaction extends Serializable {

    boolean requiresSession();

    String getSessionHash();

    void setSessionHash(String sessionHash);

    void execute(Session session, IResponder response) throws Exception;
}
