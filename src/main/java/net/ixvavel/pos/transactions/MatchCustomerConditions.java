/*
 * Brings a customer's contract conditions in line with card data. executeSql itself only answers
 * "+ok"; executeSqlAL does the work. It loads the customer's conditions from the rating engine,
 * looks up each condition's card locally through CardsWorker, deletes conditions whose card is in
 * state 2, and rewrites the others with current card data. It then fetches all cards for the
 * customer's master code through PosWebClient and returns that list when it holds a usable card
 * that was not matched locally. All database changes share one transaction with auto-commit off,
 * committed at the end or rolled back on any exception.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerMaster;
import de.mibetix.pos.client.PosWebClient;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TDelete;
import net.obj.transaction.TRow;
import net.obj.transaction.TUpdate;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.VRCard;

public class MatchCustomerConditions extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	private String sessionHash;
	/**
	 * Selects the conditions to check; getMasterCdForCustomer binds it as both the contact and the
	 * customer number.
	 */
	private Integer customerNo;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private String posCd;
	/**
	 * Filled at the start of executeSqlAL; the tenant, company, department, business unit and
	 * posCd fields copied from it configure the CardsWorker in updateCCCByCard.
	 */
	private PosContext posContext;

	@Override
	public String getSessionHash() { 
		return sessionHash; 
	}
	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash; 
	}

	@Override
	public boolean requiresSession() {
		return true; 
	}
	
	/**
	 * Responds "+ok" without touching the database; the matching logic lives in executeSqlAL.
	 */
	@Override
	public void executeSql(Session session, IResponder response, Connection connection) throws Exception {
		JSResult jsResult = new JSResult();
		jsResult.setMessageCd("+ok");
		response.respond(jsResult);
	}

	public void executeSqlAL(Session session, IResponder response, Connection connection) throws Exception {

		JSResult jsResult = new JSResult();
		this.posContext = PosContext.getInstance(response);
		this.tenantNo = posContext.getTenantNo();
		this.tenantNo = posContext.getTenantNo();
		this.companyNo = posContext.getCompanyNo();
		this.departmentNo = posContext.getDepartmentNo();
		this.businessunitNo = posContext.getBusinessunitNo();
		this.posCd = posContext.getPosCd();
		

		// Auto-commit is turned off so that every delete and update below commits together, or is
		// rolled back together in the catch.
		connection.setAutoCommit(false);
		Vector<JSCustomerContractCondition> cccList = null;

		PosRatingEngine ratingEngine = null;
		// Conditions are loaded only when the responder supplies a rating engine, priced at the
		// current time.
		if (response instanceof IRatingEngineProvider) {
			ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
			if (ratingEngine != null) {
				Date pricingTs = new Date();
				cccList = ratingEngine.getAllCustomerContractConditions(response, this.customerNo, pricingTs);
			}

		}

		try {
			LoadCardsByCardNo loadCardDataFromPlanetByCardNo = new LoadCardsByCardNo();
			loadCardDataFromPlanetByCardNo.setTenantNo(this.tenantNo);
			// Iterate through list to check if there should be any updates that can be
			// performed
			HashMap<String, String> cardNosInSatellite = new HashMap<String, String>();
			ConditionSettings conditionSettings = null;
			// Each condition is skipped if it lacks a card number or card UID. Otherwise its card
			// is loaded by number, and it is acted on only if the first card found has the same
			// UID, ignoring case.
			for (JSCustomerContractCondition jsCcc : cccList) {
				// Skip the entry if either the cardNo or the cardUid is empty/null
				if (Utils.isEmptyOrNull(jsCcc.getCardNo()) || Utils.isEmptyOrNull(jsCcc.getCardUid())) {
					continue;
				}
				CardsWorker cw = new CardsWorker(this.posContext);
				JSCardList jsCardList = cw.getCardListByCardNo(connection, response, this.posContext.getPosCd(),
						jsCcc.getCardNo(), true, false);
				if (jsCardList == null || jsCardList.getCardList() == null
						|| jsCardList.getCardList().size() <= 0) {
					continue;
				}
				VRCard vrCard = jsCardList.getCardList().get(0);
				if (jsCcc.getCardUid().equalsIgnoreCase(vrCard.getCard().getCardUid())) {
					// A card in state 2 causes its condition row to be deleted. The card is not
					// recorded as matched.
					if (vrCard.getLastCardUsage().getCardState() != null
							&& vrCard.getLastCardUsage().getCardState() == 2) {
						if (vrCard.getLastCardUsage().getCardState() != null
								&& vrCard.getLastCardUsage().getCardState() == 2) {
							TDelete tDelete = new TDelete();
							tDelete.setKey((TRow) jsCcc.toCustomerContractCondition().clone());
							tDelete.executeSQL(connection, response.getCache());
						}
						continue;
					}
					// The map is used as a set of card codes matched locally, which the remote
					// check below compares against.
					cardNosInSatellite.put(vrCard.getCard().getCardCd(), vrCard.getCard().getCardCd());
					this.updateCCCByCard(connection, response.getCache(), jsCcc.toCustomerContractCondition(),
							vrCard.getCard(), vrCard.getLastCardUsage(), ratingEngine);
				}
			}

			// From here on perform planet call to check for cards that do not exist
			// in the satellite DB
			String masterCd = this.getMasterCdForCustomer(connection, response.getCache(), this.customerNo);
			if (!Utils.isEmptyOrNull(masterCd)) {
				PosWebClient posWebClient = new PosWebClient(response);
				JSCardList planetMainContact = posWebClient.getCardsByMasterCd(this.tenantNo, masterCd);
				if (planetMainContact != null && planetMainContact.getCardList() != null
						&& planetMainContact.getCardList().size() > 0) {
					boolean notInSatellite = false;
					Vector<VRCard> toBeDeleted = new Vector<VRCard>();
					for (VRCard vrCard : planetMainContact.getCardList()) {

						// The condition name comes from the rating engine's settings for the
						// card's condition code, or falls back to the code itself.
						if (ratingEngine != null) {
							vrCard.setConditionCd(vrCard.getCard().getConditionCd());
							conditionSettings = ratingEngine.getConditionSettings(vrCard.getConditionCd());
							if (conditionSettings != null) {
								vrCard.setConditionNm(conditionSettings.getConditionNm());
							} else {
								vrCard.setConditionNm(vrCard.getConditionCd());
							}
						}
						// Cards whose state is null or 0 are candidates. Those whose valid-to date
						// is before today (time stripped) or that were matched locally are
						// ignored, and any other candidate sets notInSatellite. Cards in state 2
						// are marked for removal from the returned list; cards in any other state
						// stay.
						if (!(vrCard.getLastCardUsage().getCardState() != null
								&& vrCard.getLastCardUsage().getCardState() != 0)) {

							Date today = DateUtils.stripTime(new Date());
							if ((vrCard.getLastCardUsage().getValidTo() != null
									&& today.after(vrCard.getLastCardUsage().getValidTo()))
									|| cardNosInSatellite.get(vrCard.getCard().getCardCd()) != null) {
								continue;
							} else {
								notInSatellite = true;
								continue;
							}
						} else if (vrCard.getLastCardUsage().getCardState() != null
								&& vrCard.getLastCardUsage().getCardState() == 2) {
							toBeDeleted.add(vrCard);
						}
					}

					// Removal happens after the loop so the list is not changed while it is being
					// iterated.
					for (VRCard vrCard : toBeDeleted) {
						planetMainContact.getCardList().remove(vrCard);
					}

					// The card list is returned only if at least one usable card was missing
					// locally; otherwise the result carries only the message code.
					if (notInSatellite) {
						jsResult.setData(planetMainContact);
					}
				}

			}

			connection.commit();
			jsResult.setMessageCd("+ok");
		} catch (Exception e) {
			connection.rollback();
			e.printStackTrace();
			jsResult.setMessageCd("-err");
		}
		response.respond(jsResult);
	}

	private CustomerContractCondition updateCCCByCard(Connection connection, Cache cache,
			CustomerContractCondition customerContractCondition, Card card, CardsUsage cardUsage,
			PosRatingEngine ratingEngine) throws TransactException {

		CardsWorker cw = new CardsWorker();
		cw.setTenantNo(this.tenantNo);
		cw.setBusinessunitNo(this.businessunitNo);
		cw.setCompanyNo(this.companyNo);
		cw.setDepartmentNo(this.departmentNo);
		cw.setPosCd(this.posCd);

		customerContractCondition = cw.setCardDataToCCC(customerContractCondition, card, cardUsage);

		ConditionSettings conditionSettings = null;
		if (ratingEngine != null) {
			conditionSettings = ratingEngine.getConditionSettings(customerContractCondition.getConditionCd());
		}
		// update only if condition can be matched
		if (conditionSettings != null) {
			int customerContractNo = CardsWorker.getCustomerContractNoByConditionSettings(conditionSettings);
			customerContractCondition.setCustomerContractNo(customerContractNo);
			TUpdate tu = new TUpdate();
			try {
				// The bean serves as the old row and a clone of it as the new row.
				tu.setOldRow(customerContractCondition);
				tu.setRow((CustomerContractCondition) customerContractCondition.clone());
				tu.executeSQL(connection, cache);
			} catch (CloneNotSupportedException e) {
				// A failed clone is wrapped as TransactException code 14.
				throw new TransactException(14, e);
			}
		}
		return customerContractCondition;

	}
	private String getMasterCdForCustomer(Connection connection, Cache cache, Integer customerNo)
			throws TransactException {
		CacheTable ctCustomerMaster = cache.getCacheTable(CustomerMaster.class.getName());
		String masterCd = null;
		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			// A null deleted flag counts as not deleted.
			String sql = "SELECT master_cd " + " FROM " + ctCustomerMaster.getTableName()  
					+ " WHERE tenant_no = ? AND company_no = ? AND contact_no = ? AND customer_no = ? AND coalesce(deleted,0) = 0";

			ps = connection.prepareStatement(sql);
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setInt(qp++, this.companyNo);
			// The same customer number is bound to both contact_no and customer_no.
			ps.setInt(qp++, customerNo);
			ps.setInt(qp++, customerNo);
			r = ps.executeQuery();
			int rp = 1;
			// Only the first row's master_cd is taken; the result stays null when no row matches.
			while (r.next()) {
				masterCd = r.getString(rp);
				break;
				
			}
		} catch (SQLException e) {
			// SQL failures map to code 8, and any other failure maps to code 14.
			throw new TransactException(8, e);
		} catch (Exception e) {
			throw new TransactException(14, e);
		} finally {
			close(r);
			close(ps);
		}
		return masterCd;
	}
	

}
