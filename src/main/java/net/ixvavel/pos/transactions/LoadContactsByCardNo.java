/*
 * Finds the contacts attached to the cards matching a card number and returns them as a paged
 * SearchResult. The card list comes from CardsWorker, and condition names are filled in from the
 * rating engine when the responder provides one. CustomerWorker then adds POS customer data by
 * contact number. createCustomerList turns each card's POS contacts, or else its Planet main
 * contact, into search entries, and the paging reports all of them as one page. Lookup failures
 * are logged, and an empty result with zero paging is sent.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;
import de.mibetix.pos.worker.CustomerWorker;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.VRCard;

public class LoadContactsByCardNo extends AbstractJsonSqlTransaction {

    private Integer tenantNo;
    private String cardNo;
    private HashMap<String,String> filter;
    private Paging paging;
    private String sessionHash;
    private PosContext posContext;
    private static final long serialVersionUID = 1L;

    @Override
    public boolean requiresSession() {
        return (true);
    }

    @Override
    public String getSessionHash() {
        return (sessionHash);
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }
	
	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
        posContext = PosContext.getInstance(response);
        this.tenantNo = posContext.getTenantNo();

        // A non-null "filterValue" in the filter map replaces cardNo, so a search box value takes
        // priority over a card number set directly.
        if ( filter != null && filter.size() > 0 ) {
            String filterValue = filter.get("filterValue");
            if ( filterValue != null ) {
                cardNo = filterValue;
            }
        }

        SearchResult sr = new SearchResult();

        // This zeroed paging is what the client gets when no cards are found or the lookup fails;
        // it shadows the paging field, which this method does not read.
        Paging paging = new Paging();
        paging.setPage(0);
        paging.setTotalPages(0);
        paging.setDataPerPage(0);
        paging.setTotalResults(0);
        sr.setPaging(paging);

		CardsWorker cw = new CardsWorker(posContext);
		JSCardList jsCardList = null;

        try {

			try {
				// A lookup exception is only printed, and jsCardList stays null, so the zero
				// paging above is returned.
				jsCardList = cw.getCardListByCardNo(c, response, posContext.getPosCd(), cardNo, true, false);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			if (jsCardList != null) {

				PosRatingEngine ratingEngine = null;
				if ( response instanceof IRatingEngineProvider ) {
					ratingEngine = ((IRatingEngineProvider)response).getRatingEngine();

					ConditionSettings conditionSettings = null;
					if ( ratingEngine != null && jsCardList.getCardList() != null ) {
						for ( VRCard vrCard : jsCardList.getCardList() ) {
							vrCard.setConditionCd(vrCard.getCard().getConditionCd());
							conditionSettings = ratingEngine.getConditionSettings(vrCard.getConditionCd());
							if ( conditionSettings != null ) {
								vrCard.setConditionNm(conditionSettings.getConditionNm());
							}
							else {
								vrCard.setConditionNm(vrCard.getConditionCd());
							}
						}
					}
				}

				try {
					// If extending customers fails, the contacts already attached to the cards are
					// still listed.
					CustomerWorker customerWorker = new CustomerWorker(posContext);
					customerWorker.extendPosCustomerByContactNo(response, c, jsCardList);
				}
				catch (Exception e) {
					System.err.println(e);
				}

				ArrayList<SearchResultEntry> customerList = createCustomerList(jsCardList);

				// Everything found is one page. For example, three contacts give page 1 of 1, with
				// 3 per page and 3 in total.
				paging = new Paging();
				paging.setPage(1);
				paging.setTotalPages(1);
				paging.setDataPerPage(customerList.size());
				paging.setTotalResults(customerList.size());

				sr.setPaging(paging);
				sr.setData(customerList);

			}

        }
        catch (Exception e) {
            System.err.println(e);
			e.printStackTrace();
            // The message is set only for errors outside the inner try blocks, for example while
            // filling in condition names or building the list.
            sr.setMessage("Kein Planet Abruf möglich");
        }

		response.respond(sr);

	}

	/**
	 * A card with POS contacts adds one entry per contact, with origin 1 and the contact number as
	 * id, and its Planet main contact is then skipped. A card without POS contacts but with a
	 * Planet main contact adds one mapped entry, with origin 2 and the master code as id. A card
	 * with neither adds nothing. Each contact records the card code it was found through, and a
	 * null card list gives an empty list.
	 */
	private ArrayList<SearchResultEntry> createCustomerList(JSCardList jsCardList) {

		ArrayList<SearchResultEntry> searchResultEntries = new ArrayList<SearchResultEntry>();
		if ( jsCardList.getCardList() != null ) {
			for ( VRCard vrCard : jsCardList.getCardList() ) {
				if ( vrCard.getJsPosContacts() != null && !vrCard.getJsPosContacts().isEmpty() ) {
					for ( Integer key : vrCard.getJsPosContacts().keySet() ) {
						JSContact jsContact = vrCard.getJsPosContacts().get(key);
						jsContact.setSearchedCardCd(vrCard.getCard().getCardCd());
						jsContact.setContactOrigin(1);
						SearchResultEntry sre = new SearchResultEntry();
						sre.setData(jsContact);
						// Ids from POS contacts and from Planet contacts come from different
						// fields, so origin tells them apart when an id value appears in both.
						sre.setId(""+jsContact.getContactNo());
						searchResultEntries.add(sre);
					}
				}
				else if ( vrCard.getJsPlanetMainContact() != null ) {
					JSContact jsContact = JSContact.mapPlanetMainContact(vrCard.getJsPlanetMainContact());
					jsContact.setSearchedCardCd(vrCard.getCard().getCardCd());
					jsContact.setContactOrigin(2);
					SearchResultEntry sre = new SearchResultEntry();
					sre.setData(jsContact);
					sre.setId(""+jsContact.getMasterCd());
					searchResultEntries.add(sre);
				}
			}
		}
		return searchResultEntries;
	}

    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

}
