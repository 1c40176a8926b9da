/*
 * Looks up loyalty or customer cards by card number for the current POS through CardsWorker and
 * returns the card list as JSResult data. When the responder also provides a rating engine, each
 * card gets its condition code copied from its card bean and a readable condition name. Customer
 * and contract condition details are added next. Errors in the lookup or the extension are only
 * logged, so a response is always sent.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.ixvavel.common.beans.Paging;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.VRCard;

public class LoadCardsByCardNo extends AbstractJsonSqlTransaction {

    private Integer tenantNo;
    private String cardNo;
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

		// The tenant always comes from the POS context, replacing any value set on this
		// transaction.
		this.tenantNo = posContext.getTenantNo();
        JSResult sr = new JSResult();
        JSCardList jsCardList = null;

        try {

			CardsWorker cw = new CardsWorker(posContext);

			try {
				// A failed lookup leaves jsCardList null, so the response goes out without data
				// and without a message code.
				jsCardList = cw.getCardListByCardNo(c, response, posContext.getPosCd(), cardNo, false, false);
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
							// When the engine knows no settings for the code, the code itself is
							// used as the name, so the name is never left unset for a processed
							// card.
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

				sr.setData(jsCardList);

				try {
					// The card list is set as data first, so an error here still returns the cards
					// without the extra customer details.
					cw.extendPosCustomersAndContractConditionsforCards(response, c, jsCardList);
				}
				catch (Exception e) {
					System.err.println(e);
				}

			}

        }
        catch (Exception e) {
            System.err.println(e);
            // The message code is set only for errors outside the inner try blocks, such as
            // creating the CardsWorker or filling in condition names.
            sr.setMessageCd("Kein Planet Abruf möglich");
        }
		response.respond(sr);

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
