/*
 * Stores customer contract conditions sent by a client and answers with a single store result.
 * executeSql turns the single condition into a one-element list when needed and handles each entry
 * in turn. For each entry it checks the rating engine's condition settings, makes sure a customer
 * contract and a business-unit contract exist, and for inserts that need a serial number it
 * validates the card and creates it first. doStoreCustomerContract then writes the row. The
 * connection runs with autocommit off: an early failure rolls back and responds at once, otherwise
 * any message code left on the result rolls back the whole batch.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.CardsQueue;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.AbstractTableReader;
import de.mibetix.pos.db.BusinessunitImpl;
import de.mibetix.pos.db.IPosContextProvider;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;
import de.mibetix.pos.worker.CustomerWorker;
import de.mibetix.pos.worker.TableReader;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.ixvavel.pos.transactions.store.GStoreJSCustomerContractCondition;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSLinkedContact;
import net.mibetix.pos.beans.JSPlanetMainContact;
import net.mibetix.pos.beans.VRCard;

/**
 * Handles one store request and acts as the IPosContextProvider for the readers it builds; the
 * context fields are filled at the start of executeSql.
 */
public class StoreJSCustomerContractCondition extends GStoreJSCustomerContractCondition implements
        IPosContextProvider {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the "is-planet" response property; when true, company, department, business unit
     * and POS code are left unset, so they stay null in every row and key built below.
     */
    private boolean isPlanet;
    private Integer tenantNo, companyNo, departmentNo, businessunitNo;
    private String posCd;

    /**
     * Batch of conditions to store; if it is null, executeSql builds it from the single condition
     * property.
     */
    private Vector<GJSCustomerContractCondition> jsCustomerContractConditionList;

    /**
     * Action codes compared against getAction(): 1 update, 2 insert, 3 insert-or-update, -1 soft
     * delete.
     */
    private static final int ACTION_UPDATE = 1;
    private static final int ACTION_INSERT = 2;
    private static final int ACTION_INSERT_OR_UPDATE = 3;
    private static final int ACTION_DELETE = -1;
    
    private PosContext posContext;

    /**
     * Handles the whole request on the caller's connection and always ends by calling
     * response.respond, either early with a failure code or after the loop.
     */
    public void executeSql(Session session, IResponder response,
            Connection c) throws Exception {
        
        this.isPlanet = response.getProperty("is-planet", false);
        this.posContext = PosContext.getInstance(response);
        this.tenantNo = posContext.getTenantNo();

        JSStoreResult result = new JSStoreResult();
        // Turning off autocommit lets the rollback/commit decisions below cover every statement
        // this method issues on c.
        c.setAutoCommit(false);
        // The result starts as not stored, so any early return reports failure unless a later step
        // sets stored to true.
        result.setStored(new Boolean(false));
        result.setAction(this.getAction());

        if (!isPlanet) {
            this.companyNo = posContext.getCompanyNo();
            this.departmentNo = posContext.getDepartmentNo();
            this.businessunitNo = posContext.getBusinessunitNo();
            this.posCd = posContext.getPosCd();
        }
        
        // A single condition is wrapped in a new list, so the same loop serves single and batch
        // requests; an explicitly set list takes precedence and the single condition is then
        // ignored.
        if (jsCustomerContractConditionList == null && this.getJsCustomerContractCondition() != null) {
            jsCustomerContractConditionList = new Vector<GJSCustomerContractCondition>();
            jsCustomerContractConditionList.add(this.getJsCustomerContractCondition());
        }

        if (jsCustomerContractConditionList != null && jsCustomerContractConditionList.size() > 0) {
            for (GJSCustomerContractCondition gJsCCC : jsCustomerContractConditionList) {
                gJsCCC.setTenantNo(tenantNo);
                if (!isPlanet) {
                    gJsCCC.setCompanyNo(companyNo);
                    gJsCCC.setDepartmentNo(departmentNo);
                }

                // The next update counter for the customer contract table is computed per entry as
                // MAX(update_cnt)+1, e.g. 41 gives 42; it is used only if getCustomerContract has
                // to insert a contract.
                CacheTable ct = response.getCache().getCacheTable(CustomerContract.class.getName());
                Long updateCnt = getNextUpdateCnt(c, "SELECT MAX(update_cnt) FROM "
                    + ct.getTableName());
    
                // Contact number is made equal to customer number because contact_no is part of
                // the condition key and of the duplicate filter below.
                gJsCCC.setContactNo(gJsCCC.getCustomerNo());
                if (this.getAction().intValue() == ACTION_UPDATE) {
                    // On update the stored row replaces the request object, keeping only the
                    // request's valid-to and card number; if no row is found the request passes
                    // through unchanged.
                    gJsCCC = setExistingCustomerContractCondition(c, response.getCache(), gJsCCC);
                }
                
                String customerContractNm = null;
                PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
                ConditionSettings conditionSettings = null;
                if (ratingEngine != null) {
                    conditionSettings = ratingEngine.getConditionSettings(gJsCCC.getConditionCd());
                }
                // A missing rating engine and an unknown condition code both end here, rolling
                // back everything done for earlier entries in this batch.
                if (conditionSettings == null) {
                    result.setMessageCd("-noConditionsForConditionCd");
                    c.rollback();
                    response.respond(result);
                    return;
                }
    
                // The default 1 is always overwritten: update keeps the contract number of the
                // stored row, other actions derive it from the condition settings.
                int customerContractNo = 1;
                if (this.getAction().intValue() == ACTION_UPDATE) {
                    customerContractNo = gJsCCC.getCustomerContractNo();
                } else {
                    customerContractNo = CardsWorker.getCustomerContractNoByConditionSettings(conditionSettings);
                }
                customerContractNm = CardsWorker.getCustomerContractNm(customerContractNo);
                gJsCCC.setCustomerContractNo(customerContractNo);
    
                // Both helpers read the contract first and insert it only if the read returns
                // nothing; either one yields null when the insert fails, which is caught by the
                // check below.
                CustomerContract cc = getCustomerContract(response, gJsCCC.getCustomerNo(), customerContractNo,
                    customerContractNm, updateCnt);
                CustomerBusinessunitContract cbc = getCustomerBusinessunitContract(response, gJsCCC.getCustomerNo(),
                    gJsCCC.getCustomerContractNo(), businessunitNo);
                // The serial-number requirement is checked for every action, not just inserts, so
                // an update or delete without a card number also fails here.
                if (Utils.coalesce(conditionSettings.getCardWithSerialNumber(), new Boolean(false))) {
                    if (Utils.isEmptyOrNull(gJsCCC.getCardNo())) { 
                        c.rollback();
                        result.setMessageCd("-missingSerialNumber");
                        response.respond(result);
                        return;
                    }
                }
                // Unlike the other failures this does not return: the message is recorded and the
                // loop moves on, but because the message stays on the result the final step rolls
                // back the whole batch.
                if (cc == null || cbc == null || gJsCCC.getValidFrom() == null) {
                    result.setMessageCd("-missingContractsOrValidFrom");
                    continue;
                }
                else {
                    // Card validation and creation run only for inserts whose condition settings
                    // ask for a card with a serial number; insert-or-update skips this block.
                    if (this.getAction().intValue() == ACTION_INSERT) {
                        if (Utils.coalesce(conditionSettings.getCardWithSerialNumber(), new Boolean(false))) {
                            CardsWorker cw = new CardsWorker(posContext);
                            JSCardList jsCardList = null;
                            boolean isCardNoInDraft = false;
                            // Lookup errors are printed and swallowed, leaving jsCardList null and
                            // isCardNoInDraft false, so a failed lookup is treated as "no
                            // conflict".
                            try {
                                jsCardList = cw.getCardListByCardNo(c, response, posContext.getPosCd(),
                                    gJsCCC.getCardNo(), true, true);
                                isCardNoInDraft = cw.isCardNoInDraft(response.getCache(), c, gJsCCC.getCardNo(), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
        
                            if (isCardNoInDraft) {
                                result.setMessageCd("-cardNoAlreadyUsed");
                                c.rollback();
                                response.respond(result);
                                return;
                            }
        
                            if (jsCardList != null && jsCardList.getCardList() != null && jsCardList.getCardList().size() > 0) {
                                boolean activeCardNoExists = false;
                                // A card counts as active when its last usage has a state other
                                // than 2, with a null state counted as 0; cards with no last usage
                                // are ignored, and one active card is enough to reject the number.
                                for (VRCard vrcard : jsCardList.getCardList()) {
                                    if (vrcard.getLastCardUsage() != null) {
                                        if (Utils.coalesce(vrcard.getLastCardUsage().getCardState(), new Integer(0))
                                            .intValue() != 2) {
                                            activeCardNoExists = true;
                                        }
                                    }
                                }
                                if (activeCardNoExists) {
                                    result.setMessageCd("-cardNoAlreadyUsed");
                                    c.rollback();
                                    response.respond(result);
                                    return;
                                }
                            }
        
                            // The customer's contact row is read here and later mapped into the
                            // cards queue entry used to create the card.
                            TRead trContact = new TRead();
                            Contact key = new Contact();
                            key.setTenantNo(tenantNo);
                            key.setContactNo(gJsCCC.getCustomerNo());
                            trContact.setKey(key);
                            trContact.setRow(new Contact());
                            Contact contact = (Contact) trContact.executeSQL(c, response.getCache());
        
                            CustomerWorker customerWorker = new CustomerWorker(this.posContext);
                            ContactMaster currentContactMaster = customerWorker.getCurrentContactMaster(gJsCCC.getCustomerNo(), c, response.getCache());
        
                            boolean masterAvailable = true;
                            String masterCode = null;
                            // A master contact that exists and is not flagged deleted supplies the
                            // owner master code; otherwise the request fails below without
                            // creating a card.
                            if (currentContactMaster != null && !Utils.coalesce(currentContactMaster.getDeleted(), new Boolean(false))) {
                                masterCode = currentContactMaster.getMasterCd();
                            } else {
                                masterAvailable = false;
                            }

                            // The filter holds the same seven key values that
                            // doStoreCustomerContract uses, so an existing condition is rejected
                            // before a card is created, not after.
                            Hashtable<String, Object> filterValues = new Hashtable<String, Object>();
                            filterValues.put("tenant_no", posContext.getTenantNo());
                            filterValues.put("company_no", posContext.getCompanyNo());
                            filterValues.put("department_no", posContext.getDepartmentNo());
                            filterValues.put("valid_from", gJsCCC.getValidFrom());
                            filterValues.put("customer_contract_no", gJsCCC.getCustomerContractNo());
                            filterValues.put("customer_no", gJsCCC.getCustomerNo());
                            filterValues.put("contact_no", gJsCCC.getContactNo());
                            TableReader<CustomerContractCondition> customerContractConditionReader = new TableReader<CustomerContractCondition>(
                                c, response.getCache(), new CustomerContractCondition(), filterValues);
                            TreeMap<String, CustomerContractCondition> customerCC = customerContractConditionReader
                                .getTable();
        
                            if (customerCC != null && !customerCC.isEmpty()) {
                                result.setMessageCd("-CccExists");
                                c.rollback();
                                response.respond(result);
                                return;
                            }
        
                            JSStoreResultGeneric<VRCard> planetResult = null;
                            // The condition is mapped to a cards queue entry, tagged with the
                            // master code, converted to a VRCard and created on the planet side.
                            // An SQLException is wrapped in a TransactException and propagates out
                            // of executeSql without a rollback here.
                            if (masterAvailable) {
                                CardsQueue cardsqueue = CardsWorker.mapCustomerConditionToCardsQueue(gJsCCC, posCd,
                                    contact);
                                cardsqueue.setOwnerMasterCd(masterCode);
                                try {
                                    planetResult = cw.createPlanetCard(response, c, response.getCache(), 
                                        CardsWorker.mapToVRCard(cardsqueue));
                                } catch (SQLException e) {
                                    throw new TransactException(8, e);
                                }
                            } else {
                                if (!masterAvailable) {
                                    result.setMessageCd("-MasterContactCreationFailed");
                                    c.rollback();
                                    response.respond(result);
                                    return;
                                }
                            }
    
                            // The card counts as created only if a result came back, it is flagged
                            // stored and it carries the stored card.
                            if (planetResult == null 
                                    || !Utils.coalesce(planetResult.getStored(), new Boolean(false))
                                    || planetResult.getStoredObject() == null ) {
                                result.setMessageCd("-cardCreationFailed");
                                c.rollback();
                                response.respond(result);
                                return;
                            }
    
                            // The new card's UID is put on the condition so the row written next
                            // refers to that card.
                            gJsCCC.setCardUid(planetResult.getStoredObject().getCard().getCardUid());
    
                        }
                    }

                    // doStoreCustomerContract modifies and returns the same result object, so
                    // message codes from earlier entries are kept.
                    result = doStoreCustomerContract(session, response, c, gJsCCC, result);
                }
    
    
            }
            // The response data is the whole batch list. If the list was empty, neither commit nor
            // rollback runs and the result is sent with stored false.
            result.setData(this.jsCustomerContractConditionList);
            if (result.getMessageCd() != null) {
                c.rollback();
            } else {
                c.commit();
            }
        }

        response.respond(result);
    }

    /**
     * Wraps the linked contact in a main-contact bean and sends it for the tenant through
     * PosWebClient, returning that call's store result as is.
     */
    private JSStoreResult storeMainContactOnPlanet(IResponder response,
            Integer tenantNo, JSLinkedContact jsLinkedContact)
            throws IOException {

        PosWebClient posWebClient = new PosWebClient(response);
        JSPlanetMainContact jsMainPlanet = new JSPlanetMainContact();
        jsMainPlanet.setJSContact(jsLinkedContact);
        JSStoreResult sr = posWebClient.storeMainContact(tenantNo, jsMainPlanet);
        return sr;
    }

    /**
     * Reads the stored condition by the request's key. A read exception counts as "not found". If
     * a row is found, a clone of it is returned as the JS bean with only valid-to and card number
     * taken from the request, so any other changed field in an update request is discarded.
     */
    private GJSCustomerContractCondition setExistingCustomerContractCondition(Connection c,
            Cache cache,
            GJSCustomerContractCondition gJsCCC)
            throws CloneNotSupportedException {

        CustomerContractCondition requestObj = gJsCCC.toCustomerContractCondition();

        TRead tr = new TRead();
        tr.setKey(requestObj);
        tr.setRow(new CustomerContractCondition());

        CustomerContractCondition oldObj = null;
        try {
            oldObj = (CustomerContractCondition) tr.executeSQL(c, cache);
        } catch (Exception e) {
            // ok, bedeutet dass es das Objekt nicht gibt
        }

        if (oldObj != null) {
            CustomerContractCondition updateObj = (CustomerContractCondition) oldObj.clone();
            updateObj.setValidTo(requestObj.getValidTo());
            updateObj.setCardNo(requestObj.getCardNo());
            return GJSCustomerContractCondition.toJsCustomerContractCondition(updateObj);
        }
        else {
            return gJsCCC;
        }       
    }

    /**
     * Writes one condition according to the action. Each branch first reads the existing row by
     * its seven-column key; delete flags the row deleted, update needs an existing row, insert
     * needs none, and insert-or-update picks update or insert from what it finds. Failures are
     * reported by message code on the result, and SQL errors are printed and rethrown.
     */
    private JSStoreResult doStoreCustomerContract(Session session, IResponder response, Connection c,
            GJSCustomerContractCondition gJsCCC, JSStoreResult result) throws Exception {
        
        PreparedStatement ps = null;
        ResultSet r = null;
        result.setAction(this.getAction());

        CacheTable ct = response.getCache().getCacheTable(CustomerContractCondition.class.getName());

        if (gJsCCC != null && this.getAction() != null) {

            // Converts the bean's string-held numeric fields to doubles before
            // toCustomerContractCondition builds the row.
            gJsCCC.stringToDouble();

            // This counter comes from the condition table, not the contract table, and is stamped
            // on the written row: on delete the flagged copy, otherwise the request row.
            Long updateCnt = getNextUpdateCnt(c, "SELECT MAX(update_cnt) FROM "
                + ct.getTableName());

            if (this.getAction().intValue() == ACTION_DELETE) {

                try {
                    String sql = "select "
                        + ct.getColumnList(null)
                        + " from "
                        + ct.getTableName();

                    // The seven placeholders are bound by ct.setPrimaryKey from the request row,
                    // starting at parameter 1.
                    String where = "";
                    where += "  where  tenant_no = ? ";
                    where += "  AND  contact_no = ? ";
                    where += "  AND  company_no = ? ";
                    where += "  AND  department_no = ? ";
                    where += "  AND  customer_no = ? ";
                    where += "  AND  customer_contract_no = ? ";
                    where += "  AND  valid_from = ? ";

                    ps = c.prepareStatement(sql + where);

                    CustomerContractCondition requestObj = gJsCCC.toCustomerContractCondition();

                    int qp = 1;

                    ct.setPrimaryKey(ps, qp, requestObj);
                    r = ps.executeQuery();

                    CustomerContractCondition oldObj = null;
                    if (r.next()) {
                        oldObj = new CustomerContractCondition();
                        ct.getResult(oldObj, r, 1);
                    }
                    close(ps);
                    close(r);

                    // Delete is a soft delete: a clone of the stored row gets deleted=true and the
                    // new update counter, and the stored row is passed as the old version to
                    // ct.update.
                    if (oldObj != null) {

                        CustomerContractCondition cccupdate = (CustomerContractCondition) oldObj.clone();
                        cccupdate.setDeleted(new Boolean(true));
                        cccupdate.setUpdateCnt(updateCnt);
                        ct.update(c, cccupdate, oldObj);
                    }

                    // Stored is set to true even when no matching row was found, so deleting a
                    // missing condition reports success.
                    result.setStored(new Boolean(true));
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                finally {
                    close(r);
                    close(ps);
                }
            }
            else {

                try {
                    String sql = "select "
                        + ct.getColumnList(null)
                        + " from "
                        + ct.getTableName();
                    String where = "";

                    where += "  where  tenant_no = ? ";
                    where += "  AND  contact_no = ? ";
                    where += "  AND  company_no = ? ";
                    where += "  AND  department_no = ? ";
                    where += "  AND  customer_no = ? ";
                    where += "  AND  customer_contract_no = ? ";
                    where += "  AND  valid_from = ? ";

                    ps = c.prepareStatement(sql + where);

                    CustomerContractCondition requestObj = gJsCCC.toCustomerContractCondition();

                    int qp = 1;
                    ct.setPrimaryKey(ps, qp, requestObj);
                    r = ps.executeQuery();

                    CustomerContractCondition oldObj = null;
                    if (r.next()) {
                        oldObj = new CustomerContractCondition();
                        ct.getResult(oldObj, r, 1);
                    }
                    close(ps);
                    close(r);

                    // The new update counter is set on the request row before either branch, so
                    // updates and inserts both carry it.
                    requestObj.setUpdateCnt(updateCnt);

                    if (this.getAction().intValue() == ACTION_UPDATE) {

                        // Update writes the request row over the stored one and returns the row
                        // ct.update produced; without a stored row only the message code is set
                        // and nothing is written.
                        if (oldObj != null) {
                            CustomerContractCondition newObj = (CustomerContractCondition) ct.update(c, requestObj, oldObj);
                            result.setStoredObject(GJSCustomerContractCondition.toJsCustomerContractCondition(newObj));
                            result.setStored(new Boolean(true));
                        }
                        else {
                            result.setMessageCd("-doesNotExists");
                        }
                    }
                    else if (this.getAction().intValue() == ACTION_INSERT) {
                        // Insert is refused with "-CccExists" when a row with the same key exists;
                        // this is the only duplicate check for inserts that skip the card block.
                        if (oldObj == null) {

                            CustomerContractCondition newObj = (CustomerContractCondition) ct.insert(c, requestObj, true);
                            result.setStoredObject(GJSCustomerContractCondition.toJsCustomerContractCondition(newObj));
                            result.setStored(new Boolean(true));
                        }
                        else {
                            result.setMessageCd("-CccExists");
                        }
                    }
                    else if (this.getAction().intValue() == ACTION_INSERT_OR_UPDATE) {

                        // Insert-or-update sets stored to true in both cases; the converted row is
                        // assigned only to the local parameter.
                        if (oldObj != null) {
                            CustomerContractCondition newObj = (CustomerContractCondition) ct.update(c, requestObj, oldObj);
                            gJsCCC = GJSCustomerContractCondition.toJsCustomerContractCondition(newObj);
                            result.setStored(new Boolean(true));
                        }
                        else {
                            CustomerContractCondition newObj = (CustomerContractCondition) ct.insert(c, requestObj, true);
                            gJsCCC = GJSCustomerContractCondition.toJsCustomerContractCondition(newObj);
                            result.setStored(new Boolean(true));
                        }
                    }
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                finally {
                    close(r);
                    close(ps);
                }
            }
        }
        return result;
    }

    /**
     * Returns the customer contract for tenant, company, customer and contract number, with
     * contact number equal to customer number, inserting it with name and update counter when the
     * read finds nothing. A read exception is printed and treated as "not found"; an insert
     * failure or null insert result gives null.
     */
    private CustomerContract getCustomerContract(IResponder response, Integer customerNo,
        Integer customerContractNo, String customerContractNm, Long updateCnt) {

        CustomerContract cur = new CustomerContract();
        cur.setTenantNo(this.tenantNo);
        cur.setContactNo(customerNo);
        cur.setCompanyNo(this.companyNo);
        cur.setCustomerNo(customerNo);
        cur.setCustomerContractNo(customerContractNo);

        try {
            TRead tr = new TRead();
            tr.setKey(cur);
            // The key object is also used as the row to fill, and on the fall-through path the
            // same object is reused for the insert.
            tr.setRow(cur);
            Object r = response.executeAgent(tr);
            if (r != null) {
                return (CustomerContract) r;
            }
        }
        catch (TransactException e1) {
            // ok, wenn es Exception gibt
            e1.printStackTrace();
        }

        try {
            cur.setCustomerContractNm(customerContractNm);
            cur.setUpdateCnt(updateCnt);
            TInsert ti = new TInsert();
            ti.setRow(cur);
            Object r = response.executeAgent(ti);
            if (r == null) {
                return null;
            }
            else {
                return (CustomerContract) r;
            }
        }
        catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }

    }

    /**
     * Same read-then-insert pattern as getCustomerContract, keyed additionally by department. The
     * business-unit number is set only on the insert path, so it does not take part in the lookup.
     */
    private CustomerBusinessunitContract getCustomerBusinessunitContract(IResponder response,
        Integer customerNo, Integer customerContractNo, Integer businessunitNo) {

        CustomerBusinessunitContract cur = new CustomerBusinessunitContract();
        cur.setTenantNo(this.tenantNo);
        cur.setContactNo(customerNo);
        cur.setCompanyNo(this.companyNo);
        cur.setDepartmentNo(this.departmentNo);
        cur.setCustomerNo(customerNo);
        cur.setCustomerContractNo(customerContractNo);

        try {
            TRead tr = new TRead();
            tr.setKey(cur);
            tr.setRow(cur);
            Object r = response.executeAgent(tr);
            if (r != null) {
                return (CustomerBusinessunitContract) r;
            }
        }
        catch (TransactException e1) {
            // ok, wenn es Exception gibt
            e1.printStackTrace();
        }

        try {
            cur.setBusinessunitNo(businessunitNo);
            TInsert ti = new TInsert();
            ti.setRow(cur);
            Object r = response.executeAgent(ti);
            if (r == null) {
                return null;
            }
            else {
                return (CustomerBusinessunitContract) r;
            }
        }
        catch (TransactException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Reads Businessunit rows through BusinessunitImpl, using the enclosing instance as context
     * provider; the rows are fetched as soon as the reader is constructed.
     */
    private class BusinessunitReader extends AbstractTableReader {

        private Businessunit bu;

        public BusinessunitReader(Connection c, Cache cache,
                IPosContextProvider posContextProvider)
                throws TransactException {
            super(cache, Businessunit.class.getName(),
                    new BusinessunitImpl(posContextProvider));
            super.getRows(c);
        }

        /**
         * Keeps the row as bu and returns false for every row; a failed cast is printed and leaves
         * bu unchanged.
         */
        public boolean processRow(TRow row) {
            try {
                bu = (Businessunit) row;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * The context getters return the values executeSql copied from PosContext; they are null
     * before executeSql runs, and company, department and business unit also stay null in planet
     * mode.
     */
    @Override
    public Integer getTenantNo() {
        return this.tenantNo;
    }

    @Override
    public Integer getCompanyNo() {
        return this.companyNo;
    }

    @Override
    public Integer getDepartmentNo() {
        return this.departmentNo;
    }

    @Override
    public Integer getBusinessunitNo() {
        return this.businessunitNo;
    }

    /**
     * Always returns null, even though executeSql sets the posCd field outside planet mode.
     */
    @Override
    public String getPosCd() {
        return null;
    }

    /**
     * Runs the given MAX(update_cnt) query and returns the value plus one. On an empty table MAX
     * is SQL NULL, which getLong reads as 0, so the result is 1; with no result row the default 1
     * is kept as well.
     */
    private Long getNextUpdateCnt (Connection con, String sql) throws SQLException {

        PreparedStatement ps = null;
        ResultSet r = null;

        try {
            ps = con.prepareStatement(sql);
            r = ps.executeQuery();
            Long nextId = new Long(1);
            if (r.next()) {
                nextId = new Long(r.getLong(1) + 1);
            }
            return nextId;
        } finally {
            close(r);
            close(ps);
        }
    }

    /**
     * Batch accessors; executeSql stores through the same list, so what was set here is what the
     * response returns as its data.
     */
    public Vector<GJSCustomerContractCondition> getJsCustomerContractConditionList() {
        return jsCustomerContractConditionList;
    }
    
    public void setJsCustomerContractConditionList(
            Vector<GJSCustomerContractCondition> jsCustomerContractConditionList) {
        this.jsCustomerContractConditionList = jsCustomerContractConditionList;
    }
    
}
