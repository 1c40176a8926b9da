/*
 * Serializable bean that holds only the error text, which stays null until setMessage is called.
 */
package net.rl.obj.json.transaction;

import java.io.Serializable;

/** The answer to a request that failed. */
public class ErrorMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
