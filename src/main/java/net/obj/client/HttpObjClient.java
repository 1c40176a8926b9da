package net.obj.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

/**
 * The client of the service's object channel: each call POSTs a serialized command array
 * ({"login", user, md5, secret, n}, {"execute", session, transaction}, {"view", session, transaction},
 * {"logout", session}) and reads serialized answers; a TransactException answered is thrown here.
 * The service sends no events, so the listener given at login is not called.
 */
public class HttpObjClient {

    public static final String LOGIN = "login";

    public static final String EXECUTE = "execute";

    public static final String VIEW = "view";

    public static final String LOGOUT = "logout";

    /** Marks the end of the rows of a view. */
    public static final String END = "end";

    private String session;

    public void login(IObjEventListener listener, String url, int n, String user, String passwordMd5, String secret) throws TransactException {
        this.session = (String) call(url, new Serializable[] { LOGIN, user, passwordMd5, secret, Integer.valueOf(n) }, null);
    }

    public Serializable execute(String url, Transaction t) throws TransactException {
        return call(url, new Serializable[] { EXECUTE, this.session, t }, null);
    }

    public void execute(String url, AsyncTransaction t, IAsyncResultListener l) throws TransactException {
        call(url, new Serializable[] { VIEW, this.session, t }, l);
    }

    public void logout(String url) {
        try {
            call(url, new Serializable[] { LOGOUT, this.session }, null);
        }
        catch (TransactException e) {
            // the session ends with the service anyway
        }
        this.session = null;
    }

    private Serializable call(String url, Serializable[] command, IAsyncResultListener l) throws TransactException {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) {
                out.writeObject(command);
            }
            try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) {
                Object o = in.readObject();
                while (l != null && !END.equals(o) && !(o instanceof TransactException)) {
                    if (l.processResult((Serializable) o)) {
                        return null;
                    }
                    o = in.readObject();
                }
                if (o instanceof TransactException) {
                    throw (TransactException) o;
                }
                return (Serializable) o;
            }
        }
        catch (IOException | ClassNotFoundException e) {
            throw new TransactException(15, "object channel " + url + ": " + e.getMessage(), e);
        }
        finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
