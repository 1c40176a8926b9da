/*
 * Closes a cash-terminal session through an external pay service. execute reads the pay-service
 * connection settings and the tenant and point of sale from the responder, takes the drawer from
 * the session, and then hands itself to the responder as an agent. executeSQL first stores an
 * e-cash transaction in the processing state, then posts a matching PayTransaction over REST.
 * sendPayTransaction marks the stored row completed or failed according to the reply and returns
 * result code 1, 2 or 3. ecashTerminalCd must be set before execute; executeSQL relies on the
 * fields that execute fills.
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

public class CloseEcashSession
extends Transaction
implements IJsonTransaction
{

  private final static long serialVersionUID = 1L;

  private String sessionHash;
  private String ecashTerminalCd;
  private Integer ecashTransactionId;
  private Integer drawerNo;
  private Integer tenantNo;
  private String posCd;
  private String payServiceProtocol;
  private String payServiceHost;
  private int payServicePort;
  private String payServiceUser;
  private String payServicePassword;
  private String payServicePayPath;
  /**
   * Holds the last code from sendPayTransaction, so that executeCache can return it without
   * repeating the remote call.
   */
  private Integer ecashResultType;

  @Override
  public String getSessionHash() {
    return sessionHash;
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
  public void execute(
      final Session session,
      final IResponder response)
          throws
          Exception {
    // read the pay service settings
    payServiceProtocol = response.getProperty("pay-service-protocol");
    payServiceHost = response.getProperty("pay-service-host");
    // Falls back to port 8080 and tenant 1 when the properties are missing.
    payServicePort = response.getIntProperty("pay-service-port", 8080);
    payServicePayPath = response.getProperty("pay-service-transact-path");
    payServiceUser = response.getProperty("pay-service-user");
    payServicePassword = response.getProperty("pay-service-password");
    tenantNo = response.getIntProperty("tenant-no", 1);
    posCd = response.getProperty("pos-cd");
    drawerNo = session.getDrawerNo();

    JSResult jsResult = new JSResult();

    jsResult.setData(ecashTerminalCd);
    // The agent's result is cast to Integer and sent as text, so result 2 becomes the message code
    // "2". The data carries the terminal code back unchanged.
    jsResult.setMessageCd(String.valueOf((Integer) response.executeAgent(this)));
    response.respond(jsResult);
  }

  public String getEcashTerminalCd() {
    return ecashTerminalCd;
  }

  public void setEcashTerminalCd(String ecashTerminalCd) {
    this.ecashTerminalCd = ecashTerminalCd;
  }

  /**
   * Returns 1 when no reply map exists, 2 for an HTTP 200 reply and 3 for any other status. All
   * client failures become TransactException code 15, but the finally block still runs with
   * whatever reply was received.
   */
  private Integer sendPayTransaction(Connection connection, Cache cache, PayTransaction payTransaction, EcashTransaction newEcashTransaction) throws TransactException {
    Integer resultType = new Integer(1);
    LinkedHashMap<Integer, String> response = null;

    try {
      RestClient client = new RestClient(payServiceProtocol, this.payServiceHost, payServicePort, this.payServiceUser, payServicePassword);

      response = client.post(payServicePayPath, payTransaction);
    } catch (KeyManagementException ex) {
      ex.printStackTrace();
      throw new TransactException(15, ex);
    } catch (NoSuchAlgorithmException ex) {
      ex.printStackTrace();
      throw new TransactException(15, ex);
    } catch (KeyStoreException ex) {
      ex.printStackTrace();
      throw new TransactException(15, ex);
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new TransactException(15, ex);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new TransactException(15, ex);
    } catch (Error ex) {
      ex.printStackTrace();
      throw ex;
    } finally {
      if (response != null) {
        // The reply map is keyed by HTTP status, so the body is looked up under 200 and parsed
        // with a Date adapter registered.
        if (response.containsKey(new Integer(200))) {
          Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDate()).create();

          PayTransaction payResponse = gson.fromJson(response.get(new Integer(200)), PayTransaction.class);

          System.out.println(payResponse);

          resultType = new Integer(2);
          try {
            // Rereads the stored row by the key of the new transaction, so the state change is
            // applied to the current database values.
            TRead trEcash = new TRead();
            trEcash.setKey((TRow) newEcashTransaction.clone());
            trEcash.setRow(new EcashTransaction());

            StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();

            EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);

            // The stored row is moved from 1 (processing) to 2; the error branch below uses -4
            // instead.
            ecashToUpdate.setTransactionState(2); // 2 completed
            updateEcashTransaction.setEcashTransaction((EcashTransaction) ecashToUpdate.clone());
            EcashTransaction transaction = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
          } catch (CloneNotSupportedException e) {
            e.printStackTrace();
          }
        } else {
          // Any reply without a 200 entry, such as 500, is treated as failed.
          resultType = new Integer(3);
          try {
            TRead trEcash = new TRead();
            trEcash.setKey((TRow) newEcashTransaction.clone());
            trEcash.setRow(new EcashTransaction());

            StoreVREcashTransaction updateEcashTransaction = new StoreVREcashTransaction();

            EcashTransaction ecashToUpdate = (EcashTransaction) trEcash.executeSQL(connection, cache);

            ecashToUpdate.setTransactionState(-4); // -4 error
            updateEcashTransaction.setEcashTransaction((EcashTransaction) ecashToUpdate.clone());
            EcashTransaction transaction = (EcashTransaction) updateEcashTransaction.executeSQL(connection, cache);
          } catch (CloneNotSupportedException e) {
            e.printStackTrace();
          }
        }
      }
      // Runs on every path, including a null reply after a failed post.
      System.out.println(" RestClient > " + response);
    }

    return resultType;
  }

  public String getPayServiceProtocol() {
    return payServiceProtocol;
  }

  public void setPayServiceProtocol(String payServiceProtocol) {
    this.payServiceProtocol = payServiceProtocol;
  }

  public String getPayServiceHost() {
    return payServiceHost;
  }

  public void setPayServiceHost(String payServiceHost) {
    this.payServiceHost = payServiceHost;
  }

  public int getPayServicePort() {
    return payServicePort;
  }

  public void setPayServicePort(int payServicePort) {
    this.payServicePort = payServicePort;
  }

  public String getPayServiceUser() {
    return payServiceUser;
  }

  public void setPayServiceUser(String payServiceUser) {
    this.payServiceUser = payServiceUser;
  }

  public String getPayServicePassword() {
    return payServicePassword;
  }

  public void setPayServicePassword(String payServicePassword) {
    this.payServicePassword = payServicePassword;
  }

  public String getPayServicePayPath() {
    return payServicePayPath;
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
    // store the transaction before contacting the pay service
    StoreVREcashTransaction storeEcashTransaction = new StoreVREcashTransaction();
    // The row is stored before contacting the pay service, so the generated id can be sent as the
    // pay transaction id. The row also stays on record if the call fails.
    EcashTransaction ecashTransaction = new EcashTransaction();

    ecashTransaction.setTenantNo(tenantNo);
    ecashTransaction.setDrawerNo(drawerNo);
    ecashTransaction.setTransactionState(1); // 1 - processing
    ecashTransaction.setPosCd(posCd);
    ecashTransaction.setEcashTerminalCd(ecashTerminalCd);
    ecashTransaction.setTransactionTs(new Date());
    ecashTransaction.setTransactionType(3); // 3 Session-Close-Transaction
    storeEcashTransaction.setEcashTransaction(ecashTransaction);

    EcashTransaction newEcashTransaction = (EcashTransaction) storeEcashTransaction.executeSQL(connection, cache);

    PayTransaction payTransaction = new PayTransaction();

    payTransaction.setTenantNo(newEcashTransaction.getTenantNo());
    payTransaction.setPosCd(newEcashTransaction.getPosCd());
    payTransaction.setTransactionId(newEcashTransaction.getEcashTransactionId());
    payTransaction.setTerminalCd(ecashTerminalCd);
    // Type 3 matches the stored e-cash transaction type, marking both as a session close.
    payTransaction.setTransactionType(3);

    this.ecashResultType = sendPayTransaction(connection, cache, payTransaction, newEcashTransaction);

    return this.ecashResultType;
  }

  @Override
  public Serializable executeCache(final Cache cache) throws TransactException {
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
}
