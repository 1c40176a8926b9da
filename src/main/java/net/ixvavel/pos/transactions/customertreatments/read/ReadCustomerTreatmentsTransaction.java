/*
 * Answers a session-bound request for a contact's customer treatments: executeSql hands the
 * request bean, the response cache, the JDBC connection and the POS context to
 * ReadCustomerTreatments, then sends back the response it gets. Failures are reported inside the
 * response through its error flag and message code rather than as an exception.
 */
package net.ixvavel.pos.transactions.customertreatments.read;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.pos.transactions.customertreatments.read.impl.ReadCustomerTreatments;
import net.ixvavel.pos.transactions.customertreatments.read.requestbeans.ReadCustomerTreatmentsRequest;
import net.ixvavel.pos.transactions.customertreatments.read.responsebeans.ReadCustomerTreatmentsResponse;

public class ReadCustomerTreatmentsTransaction extends AbstractJsonSqlTransaction {

    private static final long serialVersionUID = 1L;

    private String sessionHash;

    private ReadCustomerTreatmentsRequest requestData;

    public String getSessionHash() {
        return this.sessionHash;
    }

    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    /**
     * Returns true for every request, so this transaction always declares itself as needing a
     * session.
     */
    public boolean requiresSession() {
        return true;
    }

    /**
     * The response starts empty so both error branches can flag it. Only TransactException is
     * caught, so any other exception leaves the method before respond is called, and no response
     * is sent from here.
     */
    public void executeSql(Session session, IResponder response, Connection c) throws Exception {

        ReadCustomerTreatmentsResponse readCustomerTreatmentsResponse = new ReadCustomerTreatmentsResponse();

        if (requestData != null) {
            try {
                ReadCustomerTreatments read = new ReadCustomerTreatments();
                readCustomerTreatmentsResponse = read.readData(response.getCache(), c, PosContext.getInstance(response), requestData);
            } catch (TransactException e) {
                e.printStackTrace();
                readCustomerTreatmentsResponse.setError(true);
                readCustomerTreatmentsResponse.setMessageCd("Fehler beim Lesen der Daten");
            }
        } else {
            // Without a request bean there is no contact to query, so the reply carries the
            // MissingRequestData code instead of data.
            readCustomerTreatmentsResponse.setError(true);
            readCustomerTreatmentsResponse.setMessageCd("MissingRequestData");
        }
        response.respond(readCustomerTreatmentsResponse);
    }

    public ReadCustomerTreatmentsRequest getRequestData() {
        return requestData;
    }

    public void setRequestData(ReadCustomerTreatmentsRequest requestData) {
        this.requestData = requestData;
    }

}
