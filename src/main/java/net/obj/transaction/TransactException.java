package net.obj.transaction;

/**
 * The error of a transaction: a code (8 = SQL failure, 11 = missing parameter, 13 = state,
 * 14 = general, 15 = external service, 17 = clone failed, 20 = message for the user) and a message.
 */
public class TransactException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int SQL = 8;

    public static final int GENERAL = 14;

    private final int code;

    public TransactException(int code, String message) {
        super(message);
        this.code = code;
    }

    public TransactException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public TransactException(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public TransactException(String message, Throwable cause) {
        this(GENERAL, message, cause);
    }

    public TransactException(Throwable cause) {
        this(cause instanceof java.sql.SQLException ? SQL : GENERAL, cause);
    }

    public int getCode() {
        return this.code;
    }
}
