/*
 * Applies replicated card changes to local customer contract conditions. For each RepCards entry,
 * executeSQL reads the local ContactMaster using the entry's tenant number, contact number and
 * master code. It continues only when that record exists and its update count equals the one
 * replicated with the card. In that case it deletes every condition CardsWorker finds for the card
 * uid, then upserts one condition built from the replicated card. The four organisational numbers
 * set on the transaction form the PosContext for each CardsWorker. Output from the log methods is
 * written to stderr only while enableLogging is true.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.replication.bean.RepCards;
import de.mibetix.pos.worker.CardsWorker;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;

/**
 * 
 * This Replication is needed to change the ccc of a satellite card in the same way the planetcard
 * was changed
 * 
 */
public class RepStoreSatelliteCardChanges extends Transaction {

  private static final long serialVersionUID = 1L;

  /**
   * Both log methods stay silent while this is false, which is its initial value.
   */
  boolean enableLogging = false;

  /**
   * Cards to apply. A null list makes the loop throw NullPointerException, which the outer catch
   * wraps in a RuntimeException.
   */
  private Vector<RepCards> repCards;

  /**
   * tenantNo, companyNo, departmentNo and businessunitNo are copied into a fresh PosContext for
   * each card. They are not used for the ContactMaster lookup, which takes its numbers from the
   * card.
   */
  private Integer tenantNo;

  private Integer companyNo;

  private Integer departmentNo;

  private Integer businessunitNo;

  /**
   * print debug/error message to stderr
   * 
   * @param msg
   */
  private void log(String msg) {
    if (this.enableLogging) {
      System.err.println(msg);
    }
  }

  /**
   * print exception to stderr
   * 
   * @param ex
   */
  private void log(Exception ex) {
    if (this.enableLogging) {
      ex.printStackTrace(System.err);
    }
  }

  @Override
  public Serializable executeSQL(Connection conn, Cache cache) throws TransactException {
    CacheTable ctContactMaster = cache.getCacheTable(ContactMaster.class.getName());
    try {
      for (RepCards keyRepCard : this.repCards) {

        ContactMaster cm = new ContactMaster();
        cm.setTenantNo(keyRepCard.getTenantNo());
        cm.setContactNo(keyRepCard.getContactNo());
        cm.setMasterCd(keyRepCard.getMasterCd());
        ContactMaster contactMaster = null;
        try {
          // A TransactException from read is only logged and leaves contactMaster null, which
          // makes the card fall into the not-found branch.
          contactMaster = (ContactMaster) ctContactMaster.read(conn, cm, new ContactMaster());
        } catch (TransactException ex) {
          this.log(ex);
        }
        // if the ContactMaster isn't here, do nothing
        if (contactMaster != null) {
          this.log("has customer master");
          // only proceed if the planet update count matches the local one
          if (Utils.coalesce(keyRepCard.getPlanetContactMasterUpdateCnt(), new Long(0))
              .longValue() == Utils
              .coalesce(contactMaster.getUpdateCnt(), Long.valueOf(0))
              .longValue()) {
            // Both counts are coalesced to 0 before comparing. A replicated null against a local 0
            // passes, while a replicated 5 against a local 4 skips the card without changes.
            this.log("contact_master update cnt is equal");
            PosContext posContext = new PosContext();
            posContext.setTenantNo(this.tenantNo);
            posContext.setCompanyNo(this.companyNo);
            posContext.setDepartmentNo(this.departmentNo);
            posContext.setBusinessunitNo(this.businessunitNo);
            // A new worker is built for each matching card, always from the same four
            // transaction-level numbers.
            CardsWorker cardsWorker = new CardsWorker(posContext);
            Vector<CustomerContractCondition> cccToCheck = cardsWorker.getAllCCCForCardUid(
                conn, cache, keyRepCard.getCardUid());
            // delete all ccc for this card
            for (CustomerContractCondition ccc : cccToCheck) {
              // Each condition found by card uid gets the replicated card usage id before it is
              // passed to deleteCCC.
              ccc.setCardUsageId(keyRepCard.getCardUsageId());
              cardsWorker.deleteCCC(conn, cache, ccc);
            }
            // store the ccc taken from the replicated card
            keyRepCard.setCustomerNo(keyRepCard.getContactNo());
            // customerNo was just set to the contact number, so the condition that setRepCardToCCC
            // builds from the card carries it, and upsertCCC writes that condition after all
            // deletions.
            cardsWorker.upsertCCC(conn, cache, cardsWorker.setRepCardToCCC(conn, cache,
                new CustomerContractCondition(), keyRepCard));
          }
        } else {
          this.log("ContactMaster not found");
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // A TransactException is rethrown unchanged. Any other exception, such as a
      // NullPointerException, is wrapped in a RuntimeException. Either way, the remaining cards
      // are not processed.
      if (ex instanceof TransactException) {
        throw (TransactException) ex;
      }
      throw new RuntimeException(ex);
    }
    return null;
  }

  @Override
  public Serializable executeCache(Cache cache) throws TransactException {
    // No cache-side work; all changes happen in executeSQL.
    return null;
  }

  public Vector<RepCards> getRepCards() {
    return this.repCards;
  }

  public void setRepCards(Vector<RepCards> repCards) {
    this.repCards = repCards;
  }

  public Integer getTenantNo() {
    return this.tenantNo;
  }

  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public Integer getCompanyNo() {
    return this.companyNo;
  }

  public void setCompanyNo(Integer companyNo) {
    this.companyNo = companyNo;
  }

  public Integer getDepartmentNo() {
    return this.departmentNo;
  }

  public void setDepartmentNo(Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public Integer getBusinessunitNo() {
    return this.businessunitNo;
  }

  public void setBusinessunitNo(Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }
}
