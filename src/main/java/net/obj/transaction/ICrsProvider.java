package net.obj.transaction;

/** The online reservation system (CRS) as the service reaches it. */
public interface ICrsProvider {

    /** Logs in to the CRS and returns its session id, or null when it is not available. */
    String getCRSSessionString(Integer crsClientId, Integer crsSaloonNo, String crsUrl) throws TransactException;
}
