/*
 * Starts a card-terminal payment operation that refers to an existing e-cash transaction. execute
 * loads the pay-service settings and the tenant and pos code from responder properties, and the
 * drawer from the session. It then hands itself to response.executeAgent and replies with the
 * terminal code as data and the agent's Integer result as message code. executeSQL reads the
 * referenced e-cash record and stores a new one in state 1 that copies its invoice, payment and
 * amount fields. It posts a PayTransaction to the pay service and then sets the new record to
 * state 2 on an HTTP 200 answer or to -4 on any other answer. The result code is 1 when no record
 * is found or no response arrives, 2 for 200 and 3 otherwise, and executeCache returns the same
 * value.
 */
package net.ixvavel.pos.transactions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.mibetix.pay.beans.PayTransaction;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.db.transactions.StoreVREcashTransaction;

import java.io.IOException;
import java.io.Serializable;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.util.Date;
import java.util.LinkedHashMap;

import net.obj.rest.client.JsonDate;
import net.obj.rest.client.RestClient;
import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.ixvavel.tools.DoubleUtils;

public class TriggerEcashPaymentTransaction extends Transaction implements IJsonTransaction {

	private static final long serialVersionUID = 1L;

	private String sessionHash;
	private String ecashTerminalCd;
	private Integer ecashTransactionId;
	private Integer cardType;
	private Integer drawerNo;
	private Integer tenantNo;
	private String posCd;

	/**
	 * Connection settings for the pay service. execute fills them from responder properties, which
	 * replaces any values set through the setters.
	 */
	private String payServiceProtocol;
	private String payServiceHost;
	private int payServicePort;
	private String payServiceUser;
	private String payServicePassword;
	private String payServicePayPath;
	/**
	 * A value of 2 makes the pay request carry the terminal transaction code of the referenced
	 * record. The field must be non-null whenever a record is found, because intValue is called on
	 * it.
	 */
	private Integer ecashTransactionType;
	/**
	 * Set to 1 at the start of executeSQL and to 2 or 3 by sendPayTransaction. executeCache
	 * returns it unchanged.
	 */
	private Integer ecashResultType;

	@Override
	public String getSessionHash() {
		return this.sessionHash;
	}

	@Override
	public void setSessionHash(final String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public void execute(final Session session, final IResponder response) throws Exception {
		this.payServiceProtocol = response.getProperty("pay-service-protocol");
		this.payServiceHost = response.getProperty("pay-service-host");
		// The port defaults to 8080 and the tenant number to 1 when the property is not
		// configured.
		this.payServicePort = response.getIntProperty("pay-service-port", 8080);
		this.payServicePayPath = response.getProperty("pay-service-transact-path");

		this.payServiceUser = response.getProperty("pay-service-user");
		this.payServicePassword = response.getProperty("pay-service-password");

		this.tenantNo = response.getIntProperty("tenant-no", 1);
		this.posCd = response.getProperty("pos-cd");
		this.drawerNo = session.getDrawerNo();

		JSResult jsResult = new JSResult();
		jsResult.setData(this.ecashTerminalCd);

		// The agent result is cast to Integer and concatenated into a string, so a null result
		// gives the text "null" and a result of any other type throws ClassCastException.
		jsResult.setMessageCd("" + (Integer) response.executeAgent(this));
		response.respond(jsResult);

	}

	public String getEcashTerminalCd() {
		return this.ecashTerminalCd;
	}

	public void setEcashTerminalCd(final String ecashTerminalCd) {
		this.ecashTerminalCd = ecashTerminalCd;
	}

	/**
	 * The response map is keyed by HTTP status code. Exceptions from the post are printed and
	 * rethrown as TransactException code 15, and Errors are rethrown unchanged. The return value
	 * stays 1 only when the post returns null.
	 */
	private Integer sendPayTransaction(Connection connection, Cache cache, PayTransaction payTransaction, EcashTransaction newEcashTransaction) throws TransactException {

		Integer resultType = 1;

		LinkedHashMap<Integer, String> response = null;
		try {
			RestClient client = new RestClient(payServiceProtocol, payServiceHost, payServicePort, payServiceUser, payServicePassword);
			response = client.post(payServicePayPath, payTransaction);
		} catch (KeyManagementException ex) {
			ex.printStackTrace();
			throw new TransactException(15,ex);
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			throw new TransactException(15,ex);
		} catch (KeyStoreException ex) {
			ex.printStackTrace();
			throw new TransactException(15,ex);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new TransactException(15,ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new TransactException(15,ex);
		} catch (Error ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// Because this runs in finally, the state update also happens when the post returns
			// normally. After an exception the response is still null, so the update is skipped.
			if (response != null) {

				// A 200 answer is decoded with Gson, using JsonDate for Date fields, and only
				// printed. Any other status sets result 3 and state -4.
				if (response.containsKey(new Integer(200))) {
					Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDate()).create();
					PayTransaction payResponse = gson.fromJson(response.get(new Integer(200)), PayTransaction.class);

					System.out.println(payResponse);

					resultType = new Integer(2);

					try {

						// Reads the freshly stored record back by a clone of its key, so that the
						// state change is applied to the row as the database holds it.
						TRead trEcash = new TRead();
						trEcash.setKey((TRow)newEcashTransaction.clone());
						trEcash.setRow(new EcashTransaction());
						StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();
						EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);

						ecashToUpdate.setTransactionState(2);
						updateEcashTransaction.setEcashTransaction((EcashTransaction)ecashToUpdate.clone());
						EcashTransaction transaction = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				} else {
					resultType = new Integer(3);

					try {

						TRead trEcash = new TRead();
						trEcash.setKey((TRow)newEcashTransaction.clone());
						trEcash.setRow(new EcashTransaction());
						StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();
						EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);
						ecashToUpdate.setTransactionState(-4);
						updateEcashTransaction.setEcashTransaction((EcashTransaction)ecashToUpdate.clone());
						EcashTransaction transaction = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}
			// The response map is logged even when it is null.
			System.out.println(" RestClient > " + response);
		}
		return resultType;
	}

	public String getPayServiceProtocol() {
		return this.payServiceProtocol;
	}

	public void setPayServiceProtocol(final String payServiceProtocol) {
		this.payServiceProtocol = payServiceProtocol;
	}

	public String getPayServiceHost() {
		return this.payServiceHost;
	}

	public void setPayServiceHost(final String payServiceHost) {
		this.payServiceHost = payServiceHost;
	}

	public int getPayServicePort() {
		return this.payServicePort;
	}

	public void setPayServicePort(final int payServicePort) {
		this.payServicePort = payServicePort;
	}

	public String getPayServiceUser() {
		return this.payServiceUser;
	}

	public void setPayServiceUser(final String payServiceUser) {
		this.payServiceUser = payServiceUser;
	}

	public String getPayServicePassword() {
		return this.payServicePassword;
	}

	public void setPayServicePassword(String payServicePassword) {
		this.payServicePassword = payServicePassword;
	}

	public String getPayServicePayPath() {
		return this.payServicePayPath;
	}

	public void setPayServicePayPath(String payServicePayPath) {
		this.payServicePayPath = payServicePayPath;
	}

	public Integer getEcashTransactionId() {
		return ecashTransactionId;
	}

	public void setEcashTransactionId(Integer ecashTransactionId) {
		this.ecashTransactionId = ecashTransactionId;
	}

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// The key of the referenced record is built from tenant, terminal code, pos code and
		// transaction id.
		EcashTransaction existingEcashTransaction = new EcashTransaction();
		ecashResultType = 1;

		existingEcashTransaction.setTenantNo(this.tenantNo);
		existingEcashTransaction.setEcashTerminalCd(this.ecashTerminalCd);
		existingEcashTransaction.setPosCd(this.posCd);
		existingEcashTransaction.setEcashTransactionId(this.ecashTransactionId);

		TRead trEcash = new TRead();
		try {
			trEcash.setKey((TRow)existingEcashTransaction.clone());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		trEcash.setRow(new EcashTransaction());
		// When the read gives null, nothing is stored or sent and the method returns 1.
		EcashTransaction ecashToCancel = (EcashTransaction) trEcash.executeSQL(connection, cache);

		if (ecashToCancel != null) {
			StoreVREcashTransaction storeEcashTransaction = new StoreVREcashTransaction(); 
			// The new record copies the invoice, payment and amount references from the referenced
			// one and starts in state 1 until the pay service answers.
			EcashTransaction ecashTransaction = new EcashTransaction();

			ecashTransaction.setTenantNo(this.tenantNo);
			ecashTransaction.setDrawerNo(this.drawerNo);
			ecashTransaction.setTransactionState(1);
			ecashTransaction.setPosCd(this.posCd);
			ecashTransaction.setDSalesInvId(ecashToCancel.getDSalesInvId());
			ecashTransaction.setDSalesInvPaymentId(ecashToCancel.getDSalesInvPaymentId());
			ecashTransaction.setSalesInvId(ecashToCancel.getSalesInvId());
			ecashTransaction.setSalesInvPaymentId(ecashToCancel.getSalesInvPaymentId());
			ecashTransaction.setPosPaymentId(ecashToCancel.getPosPaymentId());
			ecashTransaction.setTransactionAmt(ecashToCancel.getTransactionAmt());

			ecashTransaction.setEcashTerminalCd(this.ecashTerminalCd);
			ecashTransaction.setTransactionTs(new Date());
			ecashTransaction.setTransactionType(this.ecashTransactionType);

			storeEcashTransaction.setEcashTransaction(ecashTransaction);

			// The stored record supplies the transaction id sent to the pay service and the key
			// used later for the state update.
			EcashTransaction newEcashTransaction = (EcashTransaction) storeEcashTransaction.executeSQL(connection, cache);

			PayTransaction payTransaction = new PayTransaction();

			payTransaction.setTenantNo(newEcashTransaction.getTenantNo());
			payTransaction.setPosCd(newEcashTransaction.getPosCd());
			payTransaction.setTransactionId(newEcashTransaction.getEcashTransactionId());
			payTransaction.setCardType(cardType);
			if (this.ecashTransactionType.intValue() == 2) {
				payTransaction.setTerminalTransactionCd(ecashToCancel.getTransactionCd());
			}
			payTransaction.setTerminalCd(this.ecashTerminalCd);
			payTransaction.setTransactionType(this.ecashTransactionType);
			// The amount is sent in hundredths as an int. For example, 12.5 times 100 gives 1250.
			payTransaction.setTransactionAmt(DoubleUtils.multiply(ecashToCancel.getTransactionAmt(), new Double(100.0), 100L).intValue());
			this.ecashResultType = sendPayTransaction(connection, cache, payTransaction, newEcashTransaction);

		}

		return ecashResultType;
	}

	/**
	 * Returns the result of the last executeSQL run without touching the cache.
	 */
	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		return this.ecashResultType;
	}

	public Integer getDrawerNo() {
		return drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getEcashTransactionType() {
		return ecashTransactionType;
	}

	public void setEcashTransactionType(Integer ecashTransactionType) {
		this.ecashTransactionType = ecashTransactionType;
	}

	public Integer getCardType() {
		return cardType;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

}
