/*
 * Handles customer cards for a point of sale: card lookups, creation and usage entries go to a
 * remote web client, while local card queue rows, customer contract condition rows and the
 * contracts behind them are read and written over JDBC. Every query is scoped by the tenant,
 * company, department and business unit numbers held in the fields, which come from a PosContext
 * or the setters. Condition rows are written through upsertCCC. When their contract number is
 * positive, upsertCCC first calls createContracts, which gets or inserts the customer contract and
 * the business unit contract. That number comes from the condition settings, which
 * getConditionSetting reads after looking up the business unit's market. The static mappers
 * convert between queue rows, card views and condition beans, and
 * differsCustomerContractConditionFromCard flags condition rows that no longer match their card.
 */
package de.mibetix.pos.worker;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.BusinessunitImpl;
import de.mibetix.pos.db.IPosContextProvider;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.replication.bean.RepCards;
import de.mibetix.pos.db.transactions.TGetPosConditionSettings;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TUpdate;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.VRCard;

/**
 * Implements IPosContextProvider so that getConditionSetting can pass this worker to
 * BusinessunitImpl, which then reads the key values through the getters at the end of the class.
 */
public class CardsWorker implements IPosContextProvider {

    /**
     * Bound with setInt in almost every query, so it must be non-null before any database method
     * runs; it is filled by the PosContext constructor or setTenantNo.
     */
    private Integer tenantNo;

    private Integer companyNo;

    private Integer departmentNo;

    private Integer businessunitNo;

    /**
     * Not taken from the PosContext by the constructor; only setPosCd fills it, and the
     * four-argument getNextId binds it as its second parameter.
     */
    private String posCd;

    private PosContext posContext;

    public CardsWorker() {

    }

    /**
     * A null context leaves every key field null, so the setters must be used before any query.
     * posCd is never read from the context here.
     */
    public CardsWorker(PosContext posContext) {
        if (posContext != null) {
            this.setPosContext(posContext);
            this.tenantNo = posContext.getTenantNo();
            this.companyNo = posContext.getCompanyNo();
            this.departmentNo = posContext.getDepartmentNo();
            this.businessunitNo = posContext.getBusinessunitNo();
        }
    }

    private Integer getNextCardUsageId(Connection connection, String cardsUsageUuid) throws SQLException {
        // Next usage id for one card: the highest card_usage_id of this tenant and card uid plus
        // one, or 1 when the card has no usage rows yet.
        return this.getNextId(connection, "select max(card_usage_id) from cards_usage where tenant_no=? and card_uid=?", cardsUsageUuid);
    }

    private Long getNextCardQueueId(Connection connection, String cardUuid) throws SQLException {
        // Same scheme on cards_queue, returned as Long; storeToCardsQueue uses it, so queue ids
        // count upward per card uid starting at 1.
        return getNextLong(connection, "select max(queue_id) from cards_queue where tenant_no=? and card_uid=?", cardUuid);
    }

    /**
     * Reads business unit rows through AbstractTableReader while it is being constructed, so bu is
     * set, or still null when no row was delivered, as soon as the constructor returns.
     */
    private class BusinessunitReader extends AbstractTableReader {

        private Businessunit bu;

        public BusinessunitReader(Connection c, Cache cache, IPosContextProvider posContextProvider) throws TransactException {
            super(cache, Businessunit.class.getName(), new BusinessunitImpl(posContextProvider));
            super.getRows(c);
        }

        @Override
        public boolean processRow(TRow row) {
            try {
                bu = (Businessunit) row;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * returns summary of points of card
     * 
     * @param c
     * @param response
     * @param cardUid
     * @return
     * @throws Exception 
     */
    public Integer getPlanetSumPointsOfCard(Connection c, IResponder response, String cardUid) throws Exception {
        PosWebClient posWebClient;
        // Starts at 0 so that a failing web call, whose exception is only printed, yields 0 rather
        // than an exception; a null answer from the client is passed through unchanged.
        Integer sumPoints = new Integer(0);

        try {
            posWebClient = new PosWebClient(response);
            sumPoints = posWebClient.getPlanetSumPointsOfCard(this.tenantNo, cardUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumPoints;
    }

    /**
     * delivers cards with conditions from the webservice by card number
     * 
     * @return cardList, as list of cards with it's customers OR in case of error NULL
     * @throws Exception 
     */
    @Deprecated
    public net.mibetix.pos.beans.JSCardList getCardListByCardNoOld(Connection c, IResponder response, String cardCd, boolean strict,
            boolean searchInLocalCards) throws Exception {
        // Only the tenant, card code and strict flag reach the web client; on an exception it is
        // printed and null is returned.
        PosWebClient posWebClient;
        JSCardList jsCardList = null;

        try {
            posWebClient = new PosWebClient(response);
            jsCardList = posWebClient.getPlanetCard(this.tenantNo, cardCd, strict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsCardList;
    }

    /**
     * delivers cards with conditions from the webservice by card number and posCd
     * 
     * @return cardList, as list of cards with it's customers OR in case of error NULL
     * @throws Exception 
     */
    public net.mibetix.pos.beans.JSCardList getCardListByCardNo(Connection c, IResponder response, String posCd, String cardCd, boolean strict,
            boolean searchInLocalCards) throws Exception {
        PosWebClient posWebClient;
        JSCardList jsCardList = null;

        try {
            posWebClient = new PosWebClient(response);
            // The posCd argument is passed on, not the posCd field of this worker.
            jsCardList = posWebClient.getPlanetCardByCardNo(this.tenantNo, posCd, cardCd, strict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsCardList;
    }

    /**
     * Builds a card list from the local cards_queue rows of this tenant with exactly this card
     * code, each mapped by mapToVRCard; no match gives an empty list, not null. SQL errors become
     * TransactException code 8, any other error code 14.
     */
    private JSCardList getLocalCardsFrom(Cache cache, Connection connection, String cardCd) throws TransactException {
        CardsQueue c;
        VRCard vrCard;
        CacheTable ctCardsQueue;
        ctCardsQueue = cache.getCacheTable(CardsQueue.class.getName());

        JSCardList jsCardList = new JSCardList();

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // The column list with alias c comes from the cache table, so getResult can read the
            // columns back in the same order.
            String sql = new StringBuilder("SELECT ").append(ctCardsQueue.getColumnList("c")).append(" FROM ").append(ctCardsQueue.getTableName())
                    .append(" c ").append(" WHERE c.tenant_no = ? AND c.card_cd = ? ").toString();

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setString(2, cardCd);

            r = ps.executeQuery();
            c = null;
            vrCard = null;
            int rp = 1;
            while (r.next()) {
                // getResult returns the position after the last column it read, so rp is reset to
                // 1 for each row.
                rp = 1;
                c = new CardsQueue();
                rp = ctCardsQueue.getResult(c, r, rp);

                vrCard = mapToVRCard(c);

                jsCardList.addCard(vrCard);

            }
            return jsCardList;
        } catch (SQLException e) {
            throw new TransactException(8, e);
        } catch (Exception e) {
            throw new TransactException(14, e);
        } finally {
            // Closing in finally releases the result set and statement on return and on exception
            // alike; close ignores null.
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * checks if card is already used in a draft
     * 
     * @param connection
     * @params cardCd as unique number of card
     * @return if exist returns true
     * @throws TransactException
     */
    public boolean isCardNoInDraft(Cache cache, Connection connection, String cardCd, Integer dSalesInvId) throws TransactException {
        CacheTable ctSalesInv;
        ctSalesInv = cache.getCacheTable(DSalesInv.class.getName());

        // A null card code answers false without querying the database.
        if (cardCd == null) {
            return false;
        }

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // The match ignores case because both the column (LOWER) and the argument
            // (toLowerCase) are lowercased. Rows whose deleted flag is null or 0 count as live
            // drafts.
            String sql = new StringBuilder("SELECT * FROM ").append(ctSalesInv.getTableName()).append(" c ")
                    .append(" WHERE c.tenant_no = ? AND LOWER(c.v_card_no) = ? AND coalesce(c.deleted,0) = 0 ").toString();

            // Excluding the given invoice lets a draft keep its own card number. For example, a
            // card used only by invoice 17 returns false when called with id 17. With a null id,
            // any live draft matches.
            if (dSalesInvId != null) {
                sql = new StringBuilder(sql).append(" AND sales_inv_id <> ? ").toString();
            }

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setString(2, cardCd.toLowerCase());
            // The third placeholder exists only when the clause above was appended, so this
            // binding must stay in step with that condition.
            if (dSalesInvId != null) {
                ps.setInt(3, dSalesInvId);
            }

            r = ps.executeQuery();
            if (r.next()) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new TransactException(8, e);
        } catch (Exception e) {
            throw new TransactException(14, e);
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * get every JSContact of JSCardsList Merge it with Contact and CustomerContractCondition
     * 
     * @param response
     * @param connection
     * @param jsCardList
     * @return
     * @throws TransactException
     */
    public JSCardList extendPosCustomersAndContractConditionsforCards(IResponder response, Connection connection, JSCardList jsCardList) throws TransactException {
        VRCard vrCard;
        Card card;
        CardsUsage cardsUsage;

        // A null list, or a list whose card list is null, is returned unchanged.
        if (jsCardList != null && jsCardList.getCardList() != null) {
            Iterator i = jsCardList.getCardList().iterator();
            while (i.hasNext()) {
                vrCard = (VRCard) i.next();
                card = vrCard.getCard();
                cardsUsage = vrCard.getLastCardUsage();

                // These checks abort the whole list at the first bad card; cards earlier in the
                // list already have their contacts set.
                if (card == null) {
                    throw new TransactException(14, "card is null");
                }
                if (card.getConditionCd() == null) {
                    throw new TransactException(14, "card conditonCd is null");
                }

                // Replaces any contacts already on the card with a fresh map. The card's last
                // usage feeds the differs check for each condition.
                vrCard.setJsPosContacts(searchCustomersWithContractConditions(response.getCache(), connection, card, cardsUsage));

            }
        }
        return jsCardList;
    }

    /**
     * searches the contacts having customer contract conditions for the uid of the given card
     * 
     * @return hashMap of Contacts by contactNo, each with its customer contract conditions
     * @throws TransactException
     */
    public HashMap<Integer, JSContact> searchCustomersWithContractConditions(Cache cache, Connection connection, Card card, CardsUsage cardsUsage)
            throws TransactException {
        CacheTable ctContact;
        ctContact = cache.getCacheTable(Contact.class.getName());
        CacheTable ctCustomerContractCondititon;
        ctCustomerContractCondititon = cache.getCacheTable(CustomerContractCondition.class.getName());

        // Keyed by contact number so that several condition rows of one contact collect under a
        // single JSContact.
        HashMap<Integer, JSContact> contactList = new HashMap();

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // Contact columns are selected first and condition columns second; the reading below
            // depends on that order.
            String sql = new StringBuilder("SELECT ").append(ctContact.getColumnList("c")).append(", ").append(ctCustomerContractCondititon.getColumnList("ccc"))
                    .append(" FROM ").append(ctContact.getTableName()).append(" c ").append(" JOIN ").append(ctCustomerContractCondititon.getTableName())
                    .append(" ccc ").append(" ON c.tenant_no = ccc.tenant_no  AND c.contact_no = ccc.contact_no")
                    .append(" WHERE c.tenant_no = ? " + "AND ccc.card_uid = ? ").toString();

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setString(2, card.getCardUid());

            r = ps.executeQuery();
            Contact c = null;
            CustomerContractCondition ccc = null;
            int rp = 1;
            while (r.next()) {
                rp = 1;
                c = new Contact();
                rp = ctContact.getResult(c, r, rp);

                ccc = new CustomerContractCondition();
                // rp continues from where the contact columns ended, so the condition is read from
                // the same row.
                rp = ctCustomerContractCondititon.getResult(ccc, r, rp);

                // For example, rows (contact 5, A), (5, B), (9, A) give two entries: contact 5
                // holding A and B, and contact 9 holding A.
                JSContact jsContact = (JSContact) contactList.get(c.getContactNo());

                if (jsContact == null) {
                    jsContact = new JSContact();
                    jsContact.setJSContact(c);

                    contactList.put(c.getContactNo(), jsContact);
                }

                JSCustomerContractCondition jsccc = JSCustomerContractCondition.toJsCustomerContractCondition(ccc);

                // The flag is set when the condition's card number, uid, condition code or
                // validity dates disagree with the card and its last usage.
                jsccc.setDiffersFromCard(differsCustomerContractConditionFromCard(ccc, card, cardsUsage));
                jsContact.addCustomerContractCondition(jsccc);

            }

            return contactList;

        } catch (SQLException e) {
            throw new TransactException(8, e);
        } catch (Exception e) {
            throw new TransactException(14, e);
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * stores the given entry into the cards queue; generates a card uid when missing
     */
    public CardsQueue storeToCardsQueue(Connection connection, Cache cache, CardsQueue cardsqueue) throws TransactException, SQLException {

        // A card without uid gets a random UUID, so its queue ids start at 1.
        if (cardsqueue.getCardUid() == null) {
            UUID uuid = UUID.randomUUID();
            cardsqueue.setCardUid(uuid.toString());
        }

        // Tenant, queue id and timestamp are overwritten whatever the caller set. The queue id
        // depends on the card uid, so it is computed only after the uid is ensured.
        cardsqueue.setTenantNo(this.tenantNo);
        cardsqueue.setQueueId(this.getNextCardQueueId(connection, cardsqueue.getCardUid()));
        cardsqueue.setCardsUsageTs(new Date());

        TInsert ti = new TInsert();
        ti.setRow(cardsqueue);
        // The caller receives the row returned by TInsert, not necessarily the object it passed
        // in.
        cardsqueue = (CardsQueue) ti.executeSQL(connection, cache);

        return cardsqueue;
    }

    /**
     * Builds the web client from the responder; an exception is printed and null returned.
     */
    public JSStoreResultGeneric<VRCard> createPlanetCard(IResponder response, Connection connection, Cache cache, VRCard vrCard)
            throws TransactException, SQLException {

        JSStoreResultGeneric<VRCard> c = null;

        try {
            PosWebClient posWebClient;
            posWebClient = new PosWebClient(response);
            c = posWebClient.createCard(this.tenantNo, vrCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;

    }

    /**
     * Same as the responder variant, but the client is built from the given url and port, so no
     * responder is needed.
     */
    public JSStoreResultGeneric<VRCard> createPlanetCard(String url, int portNo, VRCard vrCard) throws TransactException, SQLException {

        JSStoreResultGeneric<VRCard> c = null;

        try {
            PosWebClient posWebClient;
            posWebClient = new PosWebClient(url, portNo);
            c = posWebClient.createCard(this.tenantNo, vrCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;

    }

    /**
     * inserts the cardsUsage entry via the web client
     * 
     * @param response
     * @param connection
     * @param cache
     * @param cardsUsage
     * @return result of the web client or null on error
     * @throws TransactException
     * @throws SQLException
     */
    public JSStoreResultGeneric<CardsUsage> insertCardUsage(IResponder response, Connection connection, Cache cache, CardsUsage cardsUsage)
            throws TransactException, SQLException {
        // The insert goes only to the web client; the result is its answer, or null after a
        // printed exception.
        JSStoreResultGeneric<CardsUsage> c = null;
        try {
            PosWebClient posWebClient;
            posWebClient = new PosWebClient(response);
            c = posWebClient.insertCardsUsage(this.tenantNo, cardsUsage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * The statement must take no parameters and return one value. MAX over an empty table is SQL
     * NULL, which getLong reads as 0, giving 1; a table whose maximum is 41 gives 42.
     */
    private Long getNextUpdateCnt(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            ps = connection.prepareStatement(sql);

            r = ps.executeQuery();

            Long nextId = new Long(1L);
            if (r.next()) {
                nextId = new Long(r.getLong(1) + 1);
            }

            return nextId;
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Copies only the card uid, customer number and validity dates; gjsCcc must be non-null.
     */
    public static CardsUsage mapCustomerConditionToCardsUsage(GJSCustomerContractCondition gjsCcc) {
        CardsUsage cu = new CardsUsage();

        cu.setCardUid(gjsCcc.getCardUid());
        cu.setCustomerNo(gjsCcc.getCustomerNo());

        cu.setValidFrom(gjsCcc.getValidFrom());
        cu.setValidTo(gjsCcc.getValidTo());

        return cu;
    }

    /**
     * A null condition gives null. Otherwise contact must be non-null, since every name and
     * address field is read from it. No card uid is set here, so storeToCardsQueue would generate
     * one if this row is stored.
     */
    public static CardsQueue mapCustomerConditionToCardsQueue(GJSCustomerContractCondition gjsCcc, String posCd, Contact contact) {
        CardsQueue cu = null;
        if (gjsCcc != null) {
            cu = new CardsQueue();

            cu.setCustomerNo(gjsCcc.getCustomerNo());

            cu.setValidFrom(gjsCcc.getValidFrom());
            cu.setValidTo(gjsCcc.getValidTo());

            cu.setCardCd(gjsCcc.getCardNo());
            cu.setConditionCd(gjsCcc.getConditionCd());

            cu.setContactNm(contact.getContactNm());
            cu.setFirstNm(contact.getFirstNm());
            cu.setTitle(contact.getTitle());
            cu.setSalutation(contact.getSalutation());
            cu.setStreet(contact.getStreet());
            cu.setCountryCd(contact.getCountryCd());
            cu.setPostalCd(contact.getPostalCd());
            cu.setCity(contact.getCity());
            cu.setEmail(contact.getEmail());
            cu.setMobile(contact.getMobile());
            cu.setPhone(contact.getPhone());

            cu.setPosCd(posCd);
        }

        return cu;
    }

    /**
     * Returns null unless the card view, its card and its last usage are all present. Card code,
     * uid and condition come from the Card; owner, customer, POS, state, validity and address come
     * from the last usage.
     */
    public static CardsQueue mapToCardsQueue(VRCard vrCard) {
        CardsQueue cu = null;
        if (vrCard != null && vrCard.getCard() != null && vrCard.getLastCardUsage() != null) {
            cu = new CardsQueue();

            cu.setCardUid(vrCard.getCard().getCardUid());
            cu.setCardCd(vrCard.getCard().getCardCd());
            cu.setOwnerMasterCd(vrCard.getLastCardUsage().getOwnerMasterCd());
            cu.setConditionCd(vrCard.getCard().getConditionCd());

            cu.setCustomerNo(vrCard.getLastCardUsage().getCustomerNo());
            cu.setPosCd(vrCard.getLastCardUsage().getPosCd());

            cu.setCancelReason(vrCard.getLastCardUsage().getCancelReason());

            cu.setValidFrom(vrCard.getLastCardUsage().getValidFrom());
            cu.setValidTo(vrCard.getLastCardUsage().getValidTo());

            cu.setCardState(vrCard.getLastCardUsage().getCardState());

            cu.setContactNm(vrCard.getLastCardUsage().getContactNm());
            cu.setFirstNm(vrCard.getLastCardUsage().getFirstNm());
            cu.setTitle(vrCard.getLastCardUsage().getTitle());
            cu.setSalutation(vrCard.getLastCardUsage().getSalutation());
            cu.setStreet(vrCard.getLastCardUsage().getStreet());
            cu.setCountryCd(vrCard.getLastCardUsage().getCountryCd());
            cu.setPostalCd(vrCard.getLastCardUsage().getPostalCd());
            cu.setCity(vrCard.getLastCardUsage().getCity());
            cu.setEmail(vrCard.getLastCardUsage().getEmail());
            cu.setMobile(vrCard.getLastCardUsage().getMobile());
            cu.setPhone(vrCard.getLastCardUsage().getPhone());
        }

        return cu;
    }

    /**
     * Reverses mapToCardsQueue. The card uid lands only on the usage, while the Card receives
     * tenant, card code and condition.
     */
    public static VRCard mapToVRCard(CardsQueue cu) {

        VRCard vrCard = null;
        if (cu != null) {
            vrCard = new VRCard();

            Card card = new Card();
            vrCard.setCard(card);
            card.setTenantNo(cu.getTenantNo());
            card.setCardCd(cu.getCardCd());
            card.setConditionCd(cu.getConditionCd());

            CardsUsage cardsUsage = new CardsUsage();
            vrCard.setLastCardUsage(cardsUsage);
            cardsUsage.setTenantNo(cu.getTenantNo());
            cardsUsage.setOwnerMasterCd(cu.getOwnerMasterCd());
            cardsUsage.setCardUid(cu.getCardUid());
            cardsUsage.setCancelReason(cu.getCancelReason());

            cardsUsage.setCustomerNo(cu.getCustomerNo());
            cardsUsage.setPosCd(cu.getPosCd());

            cardsUsage.setValidFrom(cu.getValidFrom());
            cardsUsage.setValidTo(cu.getValidTo());

            cardsUsage.setCardState(cu.getCardState());

            cardsUsage.setContactNm(cu.getContactNm());
            cardsUsage.setFirstNm(cu.getFirstNm());
            cardsUsage.setTitle(cu.getTitle());
            cardsUsage.setSalutation(cu.getSalutation());
            cardsUsage.setStreet(cu.getStreet());
            cardsUsage.setCountryCd(cu.getCountryCd());
            cardsUsage.setPostalCd(cu.getPostalCd());
            cardsUsage.setCity(cu.getCity());
            cardsUsage.setEmail(cu.getEmail());
            cardsUsage.setMobile(cu.getMobile());
            cardsUsage.setPhone(cu.getPhone());
        }

        return vrCard;
    }

    /**
     * checks if there is in this tenant (tenantNo) any condition which has a serial number
     * 
     * @param connection
     * @param cache
     * @return returns true if there was found one. Otherwise false.
     */
    public boolean hasConditionsWithSerialNumber(Connection connection, Cache cache) {

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // A null serial-number flag counts as 0. An SQL error is printed and reported as
            // false, the same answer as no match.
            String sql = " SELECT * FROM conditions WHERE tenant_no = ? AND coalesce(card_with_serial_number,0) = 1  ";

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);

            r = ps.executeQuery();
            if (r.next()) {
                return true;
            }
            return false;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * Get-or-create: returns the contract found under the key built below, otherwise inserts it
     * with the given name.
     */
    public CustomerContract getCustomerContract(Connection connection, Cache cache, Integer customerNo, Integer customerContractNo, String customerContractNm) throws SQLException, TransactException {

        CustomerContract cur;

        // The update count is the maximum over the whole contract table plus one. It is computed
        // before the read but used only when a row is inserted.
        Long updateCnt = getNextUpdateCnt(connection,
                new StringBuilder("SELECT MAX(update_cnt) FROM ").append(cache.getCacheTable(CustomerContract.class.getName()).getTableName()).toString());

        cur = new CustomerContract();
        // contactNo and customerNo both receive customerNo.
        cur.setTenantNo(this.tenantNo);
        cur.setContactNo(customerNo);
        cur.setCompanyNo(companyNo);
        cur.setCustomerNo(customerNo);
        cur.setCustomerContractNo(customerContractNo);

        try {
            TRead tr = new TRead();
            tr.setKey(cur);
            tr.setRow(cur);
            Object r = tr.executeSQL(connection, cache);

            if (r != null) {
                // An existing row is returned as stored; the given name and the new update count
                // are not applied to it.
                return (CustomerContract) r;
            }
        } catch (TransactException e1) {
            // A read error is only printed, and the method goes on to insert.
            e1.printStackTrace();
        }

        try {
            cur.setCustomerContractNm(customerContractNm);
            cur.setUpdateCnt(updateCnt);

            TInsert ti = new TInsert();
            ti.setRow(cur);
            Object r = ti.executeSQL(connection, cache);
            // Returns null when the insert yields no row or throws.
            if (r == null) {
                return null;
            }
            return (CustomerContract) r;
        } catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false only when all three inputs are null, and true when just some of them are null.
     * Otherwise any mismatch counts. For example, equal numbers and codes but a condition valid to
     * the 31st against a usage valid to the 30th give true.
     */
    public static boolean differsCustomerContractConditionFromCard(CustomerContractCondition ccc, Card card, CardsUsage cardsUsage) {
        if (ccc == null && card == null && cardsUsage == null) {
            return false;
        }
        if (ccc == null) {
            return true;
        }
        if (card == null) {
            return true;
        }
        if (cardsUsage == null) {
            return true;
        }

        if (!isEqual(ccc.getCardNo(), card.getCardCd())) {
            return true;
        }
        if (!isEqual(ccc.getCardUid(), card.getCardUid())) {
            return true;
        }
        if (!isEqual(ccc.getConditionCd(), card.getConditionCd())) {
            return true;
        }
        if (!isEqual(ccc.getValidFrom(), cardsUsage.getValidFrom())) {
            return true;
        }
        if (!isEqual(ccc.getValidTo(), cardsUsage.getValidTo())) {
            return true;
        }

        return false;
    }

    /**
     * Null-safe equality: two nulls are equal, and one null against a value is unequal.
     */
    private static boolean isEqual(String c1, String c2) {
        if (c1 == null && c2 == null) {
            return true;
        }
        if (c1 == null) {
            return false;
        }
        if (c2 == null) {
            return false;
        }
        return (c1.equals(c2));
    }

    private static boolean isEqual(Date c1, Date c2) {
        if (c1 == null && c2 == null) {
            return true;
        }
        if (c1 == null) {
            return false;
        }
        if (c2 == null) {
            return false;
        }
        return (c1.equals(c2));
    }

    /**
     * Same get-or-create as getCustomerContract, but without an update count. businessunitNo is
     * set only after the read, so the lookup runs on the row without it.
     */
    public CustomerBusinessunitContract getCustomerBusinessunitContract(Connection connection, Cache cache, Integer customerNo, Integer customerContractNo, Integer businessunitNo) {
        CustomerBusinessunitContract cur;

        cur = new CustomerBusinessunitContract();
        cur.setTenantNo(this.tenantNo);
        cur.setContactNo(customerNo);
        cur.setCompanyNo(companyNo);
        cur.setDepartmentNo(departmentNo);

        cur.setCustomerNo(customerNo);
        cur.setCustomerContractNo(customerContractNo);

        try {
            TRead tr = new TRead();
            tr.setKey(cur);
            tr.setRow(cur);
            Object r = tr.executeSQL(connection, cache);

            if (r != null) {
                return (CustomerBusinessunitContract) r;
            }
        } catch (TransactException e1) {
            e1.printStackTrace();
        }

        try {
            cur.setBusinessunitNo(businessunitNo);

            TInsert ti = new TInsert();
            ti.setRow(cur);
            Object r = ti.executeSQL(connection, cache);
            if (r == null) {
                return null;
            }
            return (CustomerBusinessunitContract) r;
        } catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * deletes mapping of all entries of Customer Contract Condition with the same values of cardNo or cardUid.
     * 
     * @param connection
     * @param cache
     * @param ccc
     * @throws SQLException
     */
    public void deleteAllCCCWithCardNoOrCardUid(Connection connection, Cache cache, CustomerContractCondition ccc) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // Physical delete of every row of this tenant and company whose card uid or card
            // number matches. A null value in ccc matches nothing on its side, because SQL = with
            // NULL is never true.
            String sql = " DELETE FROM customer_contract_conditions WHERE tenant_no = ? AND company_no = ? AND (card_uid = ? or card_no = ? ) ";

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setInt(2, this.companyNo);

            ps.setString(3, ccc.getCardUid());
            ps.setString(4, ccc.getCardNo());

            ps.execute();

        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * deletes mapping of all entries of Customer Contract Condition with the same values of cardNo or cardUid.
     * 
     * @param connection
     * @param cache
     * @param ccc
     * @throws SQLException
     */
    public void deleteAllCCCWithCardUid(Connection connection, Cache cache, CustomerContractCondition ccc) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // Runs the same statement as deleteAllCCCWithCardNoOrCardUid, so rows match on card
            // uid or on card number.
            String sql = " DELETE FROM customer_contract_conditions WHERE tenant_no = ? AND company_no = ? AND (card_uid = ? or card_no = ? ) ";

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setInt(2, this.companyNo);

            ps.setString(3, ccc.getCardUid());
            ps.setString(4, ccc.getCardNo());

            ps.execute();

        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * deletes the mapping of the customer to the condition with the valid_from and condition_cd of the given ccc
     * 
     * @param ccc
     * @param customerNo
     * @throws SQLException
     */
    public void deleteMappingCCCFromCustomer(Connection connection, Cache cache, Integer customerNo, CustomerContractCondition ccc) throws SQLException {
        // customerNo and ccc.getValidFrom() must be non-null, since one is unboxed and the other
        // converted. contact_no is compared with the customer number.
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String sql = " DELETE FROM customer_contract_conditions WHERE tenant_no = ? AND company_no = ? AND contact_no = ? AND valid_from = ? and condition_cd = ?  ";

            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setInt(2, this.companyNo);
            ps.setInt(3, customerNo.intValue());

            // The validity start is converted to a Timestamp, so the time of day takes part in the
            // match.
            ps.setTimestamp(4, new Timestamp(ccc.getValidFrom().getTime()));
            ps.setString(5, ccc.getConditionCd());

            ps.execute();

        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * upsert row in customer_contract_condititon with the customerContractNo derived from the condition settings
     */
    public void upsertCCC(Connection connection, Cache cache, CustomerContractCondition ccc, ConditionSettings conditionSettings) throws SQLException,
            TransactException, CloneNotSupportedException {

        // create clone to keep ccc unchanged
        CustomerContractCondition cccNew = (CustomerContractCondition) ccc.clone();
        cccNew.setCustomerContractNo(this.getCustomerContractNoByConditionSettings(conditionSettings));

        this.upsertCCC(connection, cache, cccNew);
    }

    /**
     * upsert row in customer_contract_condititon and creates contracts when customerContractNo is positive
     * 
     * @throws CloneNotSupportedException
     */
    public void upsertCCC(Connection connection, Cache cache, CustomerContractCondition ccc) throws SQLException, TransactException,
            CloneNotSupportedException {

        // create clone to keep ccc unchanged
        CustomerContractCondition cccNew = (CustomerContractCondition) ccc.clone();

        // The key fields are taken from this worker, overriding whatever the caller's condition
        // carried.
        cccNew.setTenantNo(this.tenantNo);
        cccNew.setCompanyNo(this.companyNo);
        cccNew.setDepartmentNo(this.departmentNo);

        // upsert Call
        TRead tRead = new TRead();
        tRead.setKey(cccNew);
        // A fresh row receives the stored values, so cccExisting is independent of cccNew.
        tRead.setRow(new CustomerContractCondition());
        CustomerContractCondition cccExisting = null;
        boolean exists = false;
        try {
            cccExisting = (CustomerContractCondition) tRead.executeSQL(connection, cache);
            if (cccExisting != null) {
                exists = true;
            }
        } catch (TransactException e) {
        }

        // Callers must set customerContractNo, since it is unboxed here. Only positive numbers
        // lead to any write. For example, settings with a pricelist give 2, which creates both
        // contracts and then inserts or updates the condition row.
        if (cccNew.getCustomerContractNo() > 0) {
            // Both contracts are ensured before the condition row is written; the customer number
            // comes from the caller's original ccc.
            this.createContracts(connection, cache, ccc.getCustomerNo(), cccNew.getCustomerContractNo());

            // The update count is the maximum over the whole condition table plus one, and it is
            // set on each write.
            Long cccUpdateCnt = getNextUpdateCnt(connection, new StringBuilder("SELECT MAX(update_cnt) FROM ").append(
                    cache.getCacheTable(CustomerContractCondition.class.getName()).getTableName()).toString());

            cccNew.setUpdateCnt(cccUpdateCnt);

            if (exists) {
                TUpdate tu = new TUpdate();
                tu.setRow(cccNew);
                tu.setOldRow(cccExisting);
                tu.executeSQL(connection, cache);
            } else {
                TInsert tinsert = new TInsert();
                tinsert.setRow(cccNew);
                tinsert.executeSQL(connection, cache);
            }
        }
    }

    /**
     * this is the implementation of the definitions for customerContractNo types by conditions &amp; conditionSettings
     */
    public static int getCustomerContractNoByConditionSettings(ConditionSettings conditionSettings) {

        int customerContractNo = -1;
        if (conditionSettings != null) {
            if (conditionSettings.getSalesPricelistId() != null) {
                customerContractNo = 2;
            } else if (conditionSettings.getItemConditionCd() != null) {
                customerContractNo = 3;
            } else if (conditionSettings.getSalesCreditCd() != null) {
                customerContractNo = 4;
            }
        }
        return customerContractNo;
    }

    /**
     * checks customerContract &amp; customerBusinessunitContract and inserts them when missing
     * 
     * @param connection
     * @param cache
     * @param customerNo
     * @param customerContractNo
     * @throws SQLException
     * @throws TransactException
     */
    public void createContracts(Connection connection, Cache cache, Integer customerNo, Integer customerContractNo) throws SQLException, TransactException {
        this.getCustomerContract(connection, cache, customerNo, customerContractNo, getCustomerContractNm(customerContractNo));
        this.getCustomerBusinessunitContract(connection, cache, customerNo, customerContractNo, this.businessunitNo);
    }

    /**
     * definition of CCNM
     * 
     * @param customerContractNo
     * @return
     */
    public static String getCustomerContractNm(int customerContractNo) {
        String ccNm = "";
        switch (customerContractNo) {
        case 2:
            ccNm = "Kundenkarte";
            break;
        case 3:
            ccNm = "Rabatt";
            break;
        case 4:
            ccNm = "Punkte";
            break;
        }
        return ccNm;
    }

    /**
     * Changes and returns the same ccc; card and cardUsage must be non-null. deleted is set only
     * for a canceled card and is never reset to false here.
     */
    public CustomerContractCondition setCardDataToCCC(CustomerContractCondition ccc, Card card, CardsUsage cardUsage) {

        ccc.setCardNo(card.getCardCd());
        ccc.setCardUid(card.getCardUid());
        ccc.setConditionCd(card.getConditionCd());
        ccc.setValidFrom(cardUsage.getValidFrom());
        ccc.setValidTo(cardUsage.getValidTo());
        ccc.setCardUsageId(cardUsage.getCardUsageId());

        if (isCardCanceled(cardUsage.getCardState())) {
            ccc.setDeleted(new Boolean(true));
        }
        return ccc;
    }

    /**
     * Fills key, card and validity fields from the replicated card, with contact and customer
     * number both taken from its contact number.
     */
    public CustomerContractCondition setRepCardToCCC(Connection connection, Cache cache, CustomerContractCondition ccc, RepCards repCard)
            throws SQLException, TransactException {
        ccc.setTenantNo(this.tenantNo);
        ccc.setCompanyNo(this.companyNo);
        ccc.setDepartmentNo(this.departmentNo);
        ccc.setContactNo(repCard.getContactNo());
        ccc.setCustomerNo(repCard.getContactNo());
        ccc.setValidFrom(repCard.getValidFrom());
        ccc.setCardNo(repCard.getCardCd());
        ccc.setCardUid(repCard.getCardUid());
        ccc.setConditionCd(repCard.getConditionCd());
        ccc.setCardUsageId(repCard.getCardUsageId());
        ccc.setValidTo(repCard.getValidTo());

        // Null when no business unit is found or on error, in which case the contract number below
        // becomes -1.
        ConditionSettings cd = this.getConditionSetting(connection, cache, ccc.getConditionCd());

        if (isCardCanceled(repCard.getCardState())) {
            ccc.setDeleted(new Boolean(true));
        }
        ccc.setCustomerContractNo(this.getCustomerContractNoByConditionSettings(cd));
        return ccc;
    }

    /**
     * make deleted row, sets deleted=1 on CCC
     * 
     * @param ccc
     * @throws CloneNotSupportedException
     */
    public void deleteCCC(Connection connection, Cache cache, CustomerContractCondition ccc) throws SQLException, TransactException, CloneNotSupportedException {

        ccc.setDeleted(new Boolean(true));

        this.upsertCCC(connection, cache, ccc);
    }

    /**
     * collection of matching rows in Customer Contract Condition
     * 
     * @param connection
     * @param cache
     * @param cardUid
     * @return
     * @throws TransactException
     */
    public Vector<CustomerContractCondition> getAllCCCForCardUid(Connection connection, Cache cache, String cardUid) throws TransactException {
        Vector<CustomerContractCondition> foundCardConditions;
        foundCardConditions = new Vector<CustomerContractCondition>();

        CacheTable ctCCC;
        ctCCC = cache.getCacheTable(CustomerContractCondition.class.getName());

        // Rows with a null deleted flag count as live.
        String sql = new StringBuilder(" SELECT ").append(ctCCC.getColumnList("t")).append(" FROM ").append(ctCCC.getTableName()).append(
                "  t WHERE tenant_no = ? AND company_no = ? AND department_no = ? AND card_uid = ? " + "and coalesce(deleted,0) = 0 ").toString();

        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            ps = connection.prepareStatement(sql);

            ps.setInt(1, this.tenantNo);
            ps.setInt(2, this.companyNo);
            ps.setInt(3, this.departmentNo);

            ps.setString(4, cardUid);

            r = ps.executeQuery();

            int qp = 1;

            while (r.next()) {
                qp = 1;
                CustomerContractCondition ccc = new CustomerContractCondition();
                qp = ctCCC.getResult(ccc, r, qp);
                foundCardConditions.add(ccc);
            }

            return foundCardConditions;

        } catch (SQLException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new TransactException(e);
        } finally {
            this.close(r);
            this.close(ps);
        }
    }

    /**
     * reads the condition settings of the given condition for the current businessunit
     * 
     * @return the condition settings OR, when no businessunit is found or in case of error, NULL
     */
    public ConditionSettings getConditionSetting(Connection c, Cache cache, String conditionCd) {

        ConditionSettings cs;
        TGetPosConditionSettings getConditionSettings = new TGetPosConditionSettings();

        getConditionSettings.setTenantNo(this.tenantNo);
        getConditionSettings.setCompanyNo(this.companyNo);
        getConditionSettings.setDepartmentNo(this.departmentNo);
        getConditionSettings.setBusinessunitNo(this.businessunitNo); // SET KeyVals
        getConditionSettings.setConditionCd(conditionCd);

        try {
            // The reader fetches in its constructor, using this worker as the context provider.
            BusinessunitReader buReader = new BusinessunitReader(c, cache, this);
            if (buReader.bu == null) {
                return null;
            }

            getConditionSettings.setMarketNo(buReader.bu.getMarketNo());

            cs = (ConditionSettings) getConditionSettings.executeSQL(c, cache);
            return cs;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The statement must bind tenant, posCd, id and id2 in this order; id and id2 are unboxed, so
     * they must be non-null. A maximum of 4 gives 5, and an empty maximum reads as 0, giving 1.
     */
    private Integer getNextId(Connection connection, String sql, Integer id, Integer id2) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);
            ps.setInt(3, id);
            ps.setInt(4, id2);

            r = ps.executeQuery();

            Integer nextId = new Integer(1);
            if (r.next()) {
                nextId = new Integer(r.getInt(1) + 1);
            }

            return nextId;
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * The statement binds tenant and uid. When no row comes back or the maximum is NULL, the
     * result is 1; otherwise it is the maximum plus one.
     */
    private Integer getNextId(Connection connection, String sql, String uid) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, uid);

            r = ps.executeQuery();

            Integer nextId = new Integer(1);
            if (r.next() && r.getObject(1) != null) {
                nextId = new Integer(r.getInt(1) + 1);
            }

            return nextId;
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * Same as the uid variant of getNextId, but returns a Long for queue ids.
     */
    private Long getNextLong(Connection connection, String sql, String uid) throws SQLException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {

            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, uid);

            r = ps.executeQuery();

            Long nextId = new Long(1);
            if (r.next() && r.getObject(1) != null) {
                nextId = new Long(r.getInt(1) + 1);
            }

            return nextId;
        } finally {
            this.close(r);
            this.close(ps);
        }

    }

    /**
     * A null state counts as 0, so only a state equal to 2 answers true.
     */
    public static boolean isCardCanceled(Integer state) {
        if (Utils.coalesce(state, new Integer(0)).intValue() == 2) {
            return true;
        }
        return false;
    }

    /**
     * A close failure is swallowed, so cleanup in a finally block never replaces the original
     * result or exception.
     */
    protected void close(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    protected void close(ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {
            }
        }
    }

    @Override
    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    @Override
    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    @Override
    public String getPosCd() {
        return posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    @Override
    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    @Override
    public Integer getBusinessunitNo() {
        return this.businessunitNo;
    }

    public PosContext getPosContext() {
        return posContext;
    }

    public void setPosContext(PosContext posContext) {
        this.posContext = posContext;
    }

}
