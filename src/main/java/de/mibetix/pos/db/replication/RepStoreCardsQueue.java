/*
 * Replicates one queued card event. Unless the queue entry has already been stored, it upserts the
 * card described by the entry, appends a card usage row with the next free usage id, and stores a
 * copy of the queue entry so that a repeat of the same entry is skipped. executeSQL does the work
 * and records a Boolean result in returnValue, which executeCache later returns. Card and usage
 * values are copied from the queue entry with SimpleBeanCopier, and getNextId derives ids from the
 * current maximum per tenant and card.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.CardsUsage;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.ReplicationTransaction;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;

public class RepStoreCardsQueue extends ReplicationTransaction {

    private static final long serialVersionUID = 1L;

    private CardsQueue cardsQueue;

    /**
     * Result of the last executeSQL: false when no queue entry was set, true once the entry has
     * been stored or was found already stored; read back by executeCache.
     */
    private Serializable returnValue;

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {

        CacheTable ctCards = cache.getCacheTable(Card.class.getName());
        CacheTable ctCardsUsage = cache.getCacheTable(CardsUsage.class.getName());

        // Reset on each run so that a null cardsQueue reports false.
        returnValue = new Boolean(false);

        if (cardsQueue != null) {

            try {

                // Reads the queue entry by its own key; any failure of the read, not only a
                // missing row, counts as not yet replicated.
                TRead trCardsQueue = new TRead();
                trCardsQueue.setKey(cardsQueue);
                trCardsQueue.setRow(new CardsQueue());
                Boolean cardsQueueEntryExists = false;

                try {
                    cardsQueueEntryExists = trCardsQueue.executeSQL(connection, cache) != null;
                }
                catch (Exception e) {
                }

                if (!cardsQueueEntryExists) {

                    // create or update card
                    Card key = getCardFromCardsQueue(cardsQueue);
                    Card row = new Card();

                    // When the bean copy failed, the card step is skipped, but the usage and queue
                    // inserts still run.
                    if (key != null) {
                        // update is set only after the read succeeds, so a failed read (no card
                        // yet) leads to the insert below, while a failed update is rethrown.
                        boolean update = false;

                        try {
                            ctCards.read(connection, key, row);
                            update = true;
                            ctCards.update(connection, key, row);
                        }
                        catch (TransactException e) {

                            // do nothing
                            if (update) {
                                throw e;
                            }
                        }
                        if (!update) {
                            ctCards.insert(connection, key, false);
                        }
                    }

                    // insert card usage
                    CardsUsage keyCardUsage = getCardsUsageFromCardsQueue(cardsQueue);
                    // Usage ids count per tenant and card uid: with existing ids up to 4 the new
                    // row gets 5, and with none it gets 1.
                    keyCardUsage.setCardUsageId(this.getNextCardUsageId(
                                    connection,
                                    keyCardUsage.getCardUid(),
                                    keyCardUsage.getTenantNo()));

                    if (keyCardUsage != null) {
                        ctCardsUsage.insert(connection, keyCardUsage, false);
                    }

                    // remember the replication
                    TInsert ti = new TInsert();
                    ti.setRow((TRow) cardsQueue.clone());
                    ti.executeSQL(connection, cache);

                    // Notification is requested only when new data was written, not when the entry
                    // was already known.
                    super.setNotify(true);
                    returnValue = new Boolean(true);
                }
                else {
                    returnValue = new Boolean(true);
                }
            }

            catch (TransactException ex) {
                ex.printStackTrace();
                throw ex;
            }
            catch (SQLException e) {
                e.printStackTrace();
                throw new TransactException(TransactException.SQL, e);
            }
            catch (CloneNotSupportedException e) {
                e.printStackTrace();
                throw new TransactException(17, e);
            }

        }

        return returnValue;
    }

    private Card getCardFromCardsQueue(CardsQueue cardsQueue) {

        Card card = new Card();

        try {
            card = (Card) SimpleBeanCopier.copyBeanObject(cardsQueue, card);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        return card;

    }

    private CardsUsage getCardsUsageFromCardsQueue(CardsQueue cardsQueue) {

        CardsUsage card = new CardsUsage();

        try {
            card = (CardsUsage) SimpleBeanCopier.copyBeanObject(cardsQueue, card);
        }
        catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }

        return card;

    }

    private Integer getNextCardUsageId(Connection connection, String cardsUsageUuid, Integer tenantNo) throws SQLException {
        return getNextId(
                        connection,
                        "select max(card_usage_id) from cards_usage where tenant_no=? and card_uid=?",
                        tenantNo,
                        cardsUsageUuid);
    }

    /**
     * Runs the max query with tenantNo as the first and uid as the second parameter, so any sql
     * passed in must use that placeholder order. A NULL maximum, as when nothing matches, gives 1.
     */
    private Integer getNextId(Connection connection, String sql, Integer tenantNo, String uid) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            ps = connection.prepareStatement(sql);
            ps.setInt(1, tenantNo.intValue());
            ps.setString(2, uid);
            r = ps.executeQuery();
            Integer nextId = new Integer(1);
            if (r.next() && r.getObject(1) != null) {
                nextId = new Integer(r.getInt(1) + 1);
            }
            return nextId;
        }
        finally {
            close(r);
            close(ps);
        }
    }

    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            }
            catch (SQLException e) {
                // do nothing
            }
        }
    }

    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            }
            catch (SQLException e) {
                // do nothing
            }
        }
    }

    /**
     * Returns the outcome saved by executeSQL; before any run it is null.
     */
    @Override
    public Serializable executeCache(Cache cache) throws TransactException {
        return this.returnValue;
    }

    public CardsQueue getCardsQueue() {
        return this.cardsQueue;
    }

    public void setCardsQueue(CardsQueue cardsQueue) {
        this.cardsQueue = cardsQueue;
    }

}
