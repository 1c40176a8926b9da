/*
 * Saves a customer contact in three places: first remotely through PosWebClient, then in the local
 * contact table through StoreContact, and finally as a contact-master link between the two. The
 * link is written locally, stored remotely, and written locally again from the remote answer.
 * executeSql checks the input and turns off auto-commit on the connection. It then calls
 * storeCustomerOnPlanetAndSatellite and commits only if that call returns, so the local contact,
 * the link rows and any contract conditions are committed together. For a customer inserted
 * locally for the first time, the cards found under the remote master code are also turned into
 * contract conditions when a rating engine is available.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.ContactMaster;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.ErrorMessage;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.JSPlanetContactMaster;
import net.mibetix.pos.beans.JSPlanetMainContact;
import net.mibetix.pos.beans.VRCard;

public class StorePlanetCustomer extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	/**
	 * Contact posted by the client. If it is null, executeSql throws before anything is stored. A
	 * blank last name or a null customer group is answered with a message code instead.
	 */
	private JSContact jsContact;

	private Integer action;

	private String sessionHash;

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return this.sessionHash;
	}

	@Override
	public void setSessionHash(final String sessionHash) {
		this.sessionHash = sessionHash;
	}

	
	
	@Override
	public void executeSql(
			final Session session, 
			final IResponder response,
			final Connection c) throws Exception {

		final PosContext posContext = PosContext.getInstance(response);

		// With auto-commit off, no local write is committed until the commit after a successful
		// remote and local store.
		c.setAutoCommit(false);

		ErrorMessage errMsg = null;

		final JSStoreResult storeResult = new JSStoreResult();
		// The flag starts as false so that every early return and the catch path report the
		// contact as not stored.
		storeResult.setStored(new Boolean(false));

		if (this.jsContact == null) {
			throw new Exception("no jsContact");
		}

		// Validation failures send a response and return without calling the remote service or
		// touching the connection.
		if (this.jsContact.getLastNm() == null || this.jsContact.getLastNm().trim().isEmpty()) {
			storeResult.setStored(false);
			storeResult.setMessageCd("noLastNm");
			response.respond(storeResult);
			return;
		}

		if (this.jsContact.getCustomerGroupNo() == null) {
			storeResult.setStored(false);
			storeResult.setMessageCd("noCustomerGroup");
			response.respond(storeResult);
			return;
		}

		try {

			final PosWebClient posWebClient = new PosWebClient(response);
			// Every remote and local step runs inside this call, and it throws TransactException
			// on any failure.
			final JSPlanetMainContact result = this.storeCustomerOnPlanetAndSatellite(session, response, c, posWebClient, posContext, jsContact);

			storeResult.setData(result);
			storeResult.setStored(new Boolean(true));

			// The commit is reached only when no step threw. On the catch path the response
			// carries stored=false and message code "error", and nothing is committed here.
			c.commit();

		} catch (Exception tex) {

			tex.printStackTrace();
			errMsg = new ErrorMessage();
			errMsg.setMessage("Kunde konnte nicht gespeichert werden!");

			storeResult.setStored(false);
			storeResult.setMessageCd("error");
		}

		response.respond(storeResult);



	}

	/**
	 * Returns the main contact as stored remotely, with its local contact number filled in from
	 * the link. Every exception raised inside, including TransactExceptions with other codes, is
	 * rethrown wrapped as a TransactException with code 14.
	 */
	public JSPlanetMainContact storeCustomerOnPlanetAndSatellite(
			final Session session,
			final IResponder response, 
			final Connection c, 
			final PosWebClient posWebClient, 
			final PosContext posContext, 
			final JSContact jsContact) throws TransactException {

		try {

			// Gastkunden werden nicht geändert
			if (jsContact.getCustomerGroupRole() != null && jsContact.getCustomerGroupRole()) {
				throw new TransactException(14,"Casual Customer can't be changed");
			}


			// The remote store runs first. Its stored object supplies the master code used for the
			// local contact, the link and the card lookup.
			final JSStoreResultGeneric<JSPlanetMainContact> sr = 
					posWebClient.storeMainCustomer(posContext.getTenantNo(), 
							jsContact.getAsJSPlanetMainContact(),
							jsContact.getAsJSPlanetMainCustomerRole(),
							false);	

			final StoreContact storeContact = new StoreContact();
			storeContact.setJsContact(jsContact);
			boolean storedLokal = false;
			boolean newLokalCustomer = false;

			if (sr.getStoredObject() == null) {
				throw new TransactException(14,"Planet Kunde konnte nicht gespeichert werden");
			} else {

				// A null contact number means the contact is new locally: action 1 inserts it and
				// action 2 updates it. In both branches the contact number is also copied into the
				// customer number, so the two keys are always equal.
				if (jsContact.getContactNo() == null) {

					storeContact.setAction(1);

					final Contact contact = storeContact.addNewContact(
							session, 
							c, 
							response,
							response.getCache(),
							posContext);

					jsContact.setContactNo(contact.getContactNo());
					jsContact.setCustomerNo(contact.getContactNo());
					storedLokal = true;
					newLokalCustomer = true;

				} else {

					storeContact.setAction(2);
					JSStoreResult storeResult = new JSStoreResult();

					storeResult = storeContact.updateContact(
							session, 
							c, 
							response,
							response.getCache(), 
							posContext, 
							jsContact, 
							storeResult, 
							false);


					// An update counts as stored only if the stored flag is true (null is treated
					// as false) and the data is a JSContact. Otherwise storedLokal stays false and
					// the exception below is thrown.
					if (Utils.coalesce(storeResult.getStored(), new Boolean(false)) && (storeResult.getData() != null) && (storeResult.getData() instanceof JSContact)) {

						final JSContact contact = (JSContact) storeResult.getData();

						jsContact.setContactNo(contact.getContactNo());
						jsContact.setCustomerNo(contact.getContactNo());

						storedLokal = true;

					}

				}

				// Copying the remote master code onto jsContact is what lets
				// updateCustomerContractConditions look up cards for this customer.
				jsContact.setMasterCd(sr.getStoredObject().getMasterCd());

				// lokal erfolgreich gespeichert??

				if (!storedLokal) {
					throw new TransactException(-1,"customer could not be stored lokal");
				}

			}

			final JSPlanetContactMaster jsPlanetContactMaster = new JSPlanetContactMaster();
			jsPlanetContactMaster.setTenantNo(posContext.getTenantNo());
			jsPlanetContactMaster.setMasterCd(sr.getStoredObject().getMasterCd());
			jsPlanetContactMaster.setPosCd(posContext.getPosCd());
			jsPlanetContactMaster.setContactNo(jsContact.getContactNo());

			// Verlinkungen speichern
			this.updateContactMasterLokal(c, response.getCache(), jsPlanetContactMaster);

			// The link was written locally just before this remote store. The remote answer is
			// then written locally again, so the local row takes over the fields the remote side
			// returns, such as the update counts and the deleted flag.
			final JSStoreResultGeneric<JSPlanetContactMaster> srContactMaster = 
					posWebClient.storeContactMaster(
							posContext.getTenantNo(),
							jsPlanetContactMaster);	

			// erfolgreich??!
			if ((srContactMaster == null) || (srContactMaster.getData() == null) || !srContactMaster.getStored()) {
				// Thrown when the remote store returns nothing, returns no data, or reports
				// stored=false.
				throw new TransactException(-1,"Verlinkung konnte nicht gespeichert werden");
			}

			// ContactMaster auch lokal
			this.updateContactMasterLokal(c, response.getCache(), srContactMaster.getData());

			// Records in the returned main contact which local contact number the link points to.
			sr.getStoredObject().setPosContactNoFromContactMaster(srContactMaster.getData().getContactNo());

			// Contract conditions are created only for contacts inserted locally by this call.
			// Updates of existing contacts skip this step.
			if (newLokalCustomer) {

				PosRatingEngine ratingEngine = null;

				// Without a rating engine the conditions are skipped and the problem is only
				// logged, so the save still succeeds.
				if (response instanceof IRatingEngineProvider) {

					ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();

					if (ratingEngine != null) {
						this.updateCustomerContractConditions(c, response.getCache(), jsContact, posWebClient, posContext, ratingEngine);
					} else {
						System.err.println("storeCustomerOnPlanetAndSatellite ratingEngine is null");
					}

				} else {
					System.err.println("storeCustomerOnPlanetAndSatellite response is not instanceof IRatingEngineProvider");
				}

			}

			return sr.getStoredObject();

		} catch (Exception tex) {

			throw new TransactException(14,tex);

		}
	}

	/**
	 * Works as an upsert. It reads the row by key and updates it if found. A TransactException
	 * from the read is taken as not found and leads to an insert, while a failure after the read
	 * succeeded is rethrown. A null key or null contact number does nothing. The key's update
	 * count is set to 0 before the read and before the insert, replacing the value copied from the
	 * link.
	 */
	private void updateContactMasterLokal(final Connection connection, final Cache cache, final JSPlanetContactMaster planetContactMaster) throws TransactException {

		final ContactMaster key = this.getContactMasterFromPlanetContactMaster(planetContactMaster);
		final ContactMaster row = new ContactMaster();

		final CacheTable ct = cache.getCacheTable(ContactMaster.class.getName());

		if ((key != null) && (key.getContactNo() != null)) {

			boolean update = false;

			try {
				key.setUpdateCnt(0L);
				ct.read(connection, key, row);
				update = true;
				ct.update(connection, key, row);
			} catch (TransactException e) {
				// not Found
				if (update) {
					throw e;
				}
			}

			if (!update) {
				key.setUpdateCnt(0L);
				ct.insert(connection, key, false);
			}

		}


	}

	/**
	 * A null input gives a null result, which makes updateContactMasterLokal do nothing.
	 */
	private ContactMaster getContactMasterFromPlanetContactMaster(final JSPlanetContactMaster planetContactMaster) {
		ContactMaster contactMaster = null;

		if (planetContactMaster != null) {
			contactMaster = new ContactMaster();
			contactMaster.setTenantNo(planetContactMaster.getTenantNo());
			contactMaster.setMasterCd(planetContactMaster.getMasterCd());
			contactMaster.setContactNo(planetContactMaster.getContactNo());
			contactMaster.setMainUpdateCnt(planetContactMaster.getMainContactUpdateCnt());
			contactMaster.setDeleted(planetContactMaster.getDeleted());
			contactMaster.setUpdateCnt(planetContactMaster.getUpdateCnt());
		}

		return contactMaster;
	}

	/**
	 * Loads every card stored under the customer's master code. Each card and its last usage
	 * become a contract condition for this contact and department. A condition is written only
	 * when the rating engine has settings for its condition code. Upsert errors are printed and
	 * the loop goes on. An IOException from the card lookup propagates and the caller wraps it
	 * with code 14.
	 */
	private void updateCustomerContractConditions(Connection connection, Cache cache, JSContact jsContact, PosWebClient posWebClient, PosContext posContext, PosRatingEngine ratingEngine) throws IOException {

		final JSCardList jsCardList = posWebClient.getCardsByMasterCd(posContext.getTenantNo(), jsContact.getMasterCd());

		if (jsCardList != null && jsCardList.getCardList() != null) {

			for (VRCard vrCard : jsCardList.getCardList()) {

				Card card = vrCard.getCard();
				CardsUsage cardsUsage = vrCard.getLastCardUsage();

				CardsWorker cw = new CardsWorker(posContext);
				CustomerContractCondition ccc = new CustomerContractCondition();
				ccc.setTenantNo(posContext.getTenantNo());
				ccc.setCompanyNo(posContext.getCompanyNo());
				ccc.setDepartmentNo(posContext.getDepartmentNo());
				ccc.setContactNo(jsContact.getContactNo());
				ccc.setCustomerNo(jsContact.getContactNo());

				// The condition is replaced by the object that setCardDataToCCC returns, and that
				// object is what gets written.
				ccc = cw.setCardDataToCCC(ccc, card, cardsUsage);

				ConditionSettings conditionSettings = null;

				if (ratingEngine != null) {
					conditionSettings = ratingEngine.getConditionSettings(ccc.getConditionCd());
				}

				if (conditionSettings != null) {
					try {
						cw.upsertCCC(connection, cache, ccc, conditionSettings);
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (TransactException e) {
						e.printStackTrace();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				} else {
					System.err.println("StorePlanetCustomer updateCustomerContractConditions: conditionSettings is null");
				}

			}

		}

	}

	public void Xexecute(final Session session, final IResponder response) throws Exception {
	}

	public JSContact getJsContact() {
		return this.jsContact;
	}

	public void setJsContact(final JSContact jsContact) {
		this.jsContact = jsContact;
	}

	public Integer getAction() {
		return this.action;
	}

	public void setAction(final Integer action) {
		this.action = action;
	}


}
