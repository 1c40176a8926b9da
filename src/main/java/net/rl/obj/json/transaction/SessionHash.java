package net.rl.obj.json.transaction;

import java.io.Serializable;

/** The answer to a login: the hash that names the session in later requests. */
public class SessionHash implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionHash;

    public String getSessionHash() {
        return this.sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }
}
