/*
 * Rates and stores one position of a sales invoice through a series of steps that share a
 * SaleInvPositionRatingState, each mutating it and handing it back. prepareRequest fills the
 * request from an existing position and defaults the amount, and getSelectedFastInput lists the
 * fast inputs and picks the one matching a reporting code. handleCardsAndConditions settles the
 * contract condition, sales price list and card requirement, and handleEmployeeOperatingEmployees
 * resolves the employee and operating employees. calcdSalesInvPosition reads what those steps left
 * in the state to build the priced position, updateRatingResultAndSip validates that position, and
 * storePosition writes it through TUpdateDNote. deleteSalesInvPosition removes a position through
 * TDeleteDNotePosition.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.ItemCondition;
import de.mibetix.pos.beans.ItemConditionGroup;
import de.mibetix.pos.beans.ItemConditionGroupMember;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesPackageItemPrice;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.OperatingEmployee;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.db.transactions.TDeleteDNotePosition;
import de.mibetix.pos.db.transactions.TUpdateDNote;
import de.mibetix.pos.db.transactions.UpdateDNoteResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.SaleInvPositionRatingState;
import de.mibetix.pos.worker.CardsWorker;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.beans.GJSFastInput;
import net.mibetix.pos.beans.JSCardList;
import net.mibetix.pos.beans.VRCard;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.tools.AuditLog;

public class SalesInvRating {

    /**
     * Source of every lookup used here: contract conditions, condition settings, employees,
     * professions, item conditions, fast inputs and the business unit's market number.
     */
    private PosRater posRater;
    /**
     * Supplies tenant, POS code and company to the delete transaction, and is handed to the
     * CardsWorker for card lookups.
     */
    private PosContext posContext;
    /**
     * Gates the timestamped progress lines written to stderr; it starts false.
     */
    private boolean track = false;
    /**
     * Formats trace timestamps as day.month.year and time down to milliseconds.
     */
    private SimpleDateFormat sdfLog = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");

    /**
     * Both collaborators are kept by reference for later calls; neither is checked for null here.
     */
    public SalesInvRating(PosRater posRater, PosContext posContext) {
	this.posRater = posRater;
	this.posContext = posContext;
    }
    
    /**
     * Deletes the requested position from the invoice held in the state and stores the invoice
     * returned by the transaction back into the state. It only acts when the invoice is not
     * flagged deleted and the request names a position; otherwise it logs to stderr and returns
     * the state unchanged. A missing invoice and any TransactException from the delete are both
     * reported with code 14.
     */
    protected SaleInvPositionRatingState deleteSalesInvPosition(Connection c, Cache cache,
	    JSSalesInvPositionItemRatingRequest ratingRequest,
            SaleInvPositionRatingState saleInvPositionRatingState, String sessionLoginNm, String sessionEmployeeNm)
            throws TransactException {
	VRDSalesInv vrdsi = saleInvPositionRatingState.getVrDSalesInv();
	if (vrdsi == null) {
	    if (track)
		System.err.println(sdfLog.format(new Date()) + " (1/x): Level delete: No Sales Invoice");
	    throw new TransactException(14, "missing invoice");
	}
	boolean deleted = false;
	// A null deleted flag is coalesced to false, so only an explicit true skips the delete.
	if (Utils.coalesce(vrdsi.getDSalesInv().getDeleted(), new Boolean(false))) {
	    deleted = true;
	}
	if (!deleted) {
	    if (ratingRequest.getSalesInvPositionId() != null) {

		// The transaction takes tenant, POS and company from posContext, and the invoice and
		// position ids from the request.
		TDeleteDNotePosition td = new TDeleteDNotePosition();
		td.setTenantNo(posContext.getTenantNo());
		td.setPosCd(posContext.getPosCd());
		td.setCompanyNo(posContext.getCompanyNo());
		td.setSalesInvId(ratingRequest.getSalesInvId());
		td.setSalesInvPositionId(ratingRequest.getSalesInvPositionId());
		td.setSessionLoginNm(sessionLoginNm);
		td.setSessionEmployeeNm(sessionEmployeeNm);
		td.setVr(vrdsi);
		try {
		    // The position is looked up in the in-memory invoice by the request's position id, so
		    // its contract flag can be read before the delete runs.
		    DSalesInvPosition dsip = vrdsi.getDSalesInvPosition(ratingRequest.getSalesInvPositionId());
		    // removing a customer contract position clears the contract data on the invoice
		    if (Utils.coalesce(dsip.getCustomerContract(), new Boolean(false))) {
			vrdsi.getDSalesInv().setVCardNm(null);
			vrdsi.getDSalesInv().setVItemConditionCd(null);
			vrdsi.getDSalesInv().setVCustomerContractNo(null);
			vrdsi.getDSalesInv().setVSalesPricelistId(null);
			vrdsi.getDSalesInv().setVSalesCreditCd(null);
			vrdsi.getDSalesInv().setVValidFrom(null);
			vrdsi.getDSalesInv().setVValidTo(null);
			
			// Sets state 2, the same value handleCardsAndConditions sets after writing contract
			// data onto the invoice header.
			saleInvPositionRatingState.setState(2);
		    }
		    
		    if (track) {
			System.err.println(sdfLog.format(new Date()) + " (2/3): Level -1: Delete Position");
			AuditLog.dumpBean(td);
		    }
		    // A non-null result is cast to UpdateDNoteResult and its invoice replaces the state's;
		    // a null result leaves the earlier invoice in place.
		    Object r = td.executeSQL(c, cache);
		    if (r != null) {
			UpdateDNoteResult ur = (UpdateDNoteResult) r;
			saleInvPositionRatingState.setVrDSalesInv(ur.getVr());
		    }

		    if (track) {
			System.err.println(sdfLog.format(new Date()) + " (3/3) Level -1: Delete Position");
		    }
		    // Printed whether or not track is set, unlike the lines around it.
		    System.err.println("Deleted position: " + ratingRequest.getSalesInvPositionId());

		}
		catch (TransactException e1) {
		    // The cause is wrapped with code 14, the same code as the missing-invoice case.
		    throw new TransactException(14, e1);
		}
	    }
	    else {
		System.err.println("deleteSalesInvPosition: position Id is not set");
	    }
	}
	else {
	    System.err.println("deleteSalesInvPosition: invoice is already deleted ");
	}
	return saleInvPositionRatingState;
    }

    protected SaleInvPositionRatingState rateSalesInvPosition(Connection c, Cache cache,
	    JSSalesInvPositionItemRatingRequest ratingRequest,
            SaleInvPositionRatingState saleInvPositionRatingState, String sessionLoginNm, String sessionEmployeeNm)
            throws TransactException {
	return saleInvPositionRatingState;
    }

    /**
     * Fills the rating request before rating and returns the same request object. With a position
     * id, a position missing from the invoice raises code -1. Otherwise the item code is taken
     * from the position, and at level 2 the stored price, amount, rebates, employees, reporting
     * code and card number are copied in as well. At any level, a null amount becomes 1.0.
     */
    public JSSalesInvPositionItemRatingRequest prepareRequest(int level,
	    JSSalesInvPositionItemRatingRequest ratingRequest, Integer salesInvPositionId, VRDSalesInv vrdsi)
            throws TransactException {

	if (salesInvPositionId != null) {
	    DSalesInvPosition sip = vrdsi.getDSalesInvPosition(salesInvPositionId);
	    if (sip == null) {
		if (track)
		    System.err.println(sdfLog.format(new Date()) + " (7/x): Level " + level
			    + ": Position not found");
		throw new TransactException(-1, " no position for " + salesInvPositionId);
	    }
	    // The position's item code overrides whatever item code the request carried, at every
	    // level.
	    ratingRequest.setItemCd(sip.getItemCd());
	    if (track)
		System.err.println(sdfLog.format(new Date()) + " (8/x): Level " + level + ": SIP itemCd is "
			+ sip.getItemCd());

	    // Only level 2 copies the stored values; at other levels the request keeps its own price,
	    // rebates and employees.
	    if (level == 2) {
		if (track)
		    System.err.println(sdfLog.format(new Date()) + " (9/x): Level " + level
			    + ": level2/Edit");

		// prefill request from the existing position
		ratingRequest.setSpecialGrossPrice(sip.getSpecialPrice());
		ratingRequest.setAmount(sip.getAmount());
		ratingRequest.setPosRebatePercent(sip.getPosRebateRatePercent());
		ratingRequest.setPosRebatePrice(sip.getPosRebatePrice());
		ratingRequest.setEmployeeNo(sip.getEmployeeNo());
		// Operating employees are read from the invoice by position id rather than from the
		// position bean.
		ratingRequest.setOperatingEmployees(vrdsi.getOperatingEmployeeNos(sip.getSalesInvPositionId()));
		ratingRequest.setReportingCd(sip.getReportingCd());
		// The card number comes from the invoice header, not from the position.
		ratingRequest.setCardNo(vrdsi.getDSalesInv().getVCardNo());
	    }
	}
	// This also covers a level-2 position whose stored amount was null, so the request ends with
	// an amount of 1.0.
	if (ratingRequest.getAmount() == null) {
	    ratingRequest.setAmount(new Double(1.0));
	}

	return ratingRequest;

    }

    /**
     * Decides whether a customer contract condition applies, which sales price list overrides the
     * default, and whether a card number is required and already in use. For a new contract item
     * at level 1 it also writes card, condition, price list and validity data onto the invoice
     * header. Results go into the state flags and into the rating result's card fields.
     */
    public SaleInvPositionRatingState handleCardsAndConditions(int level,
	    IResponder response, Connection c,
	    SaleInvPositionRatingState ratingState, AbstractPosRater.RItem rItem,
	    Integer salesInvPositionId, String cardNo, Date priceTs)
	    throws TransactException {
	// Reset first, so only the branches below can turn the card requirement on for this call.
	ratingState.setRequireCardNo(false);

	// The lookup uses the business unit's market number and the customer, contract number,
	// condition validity and condition code from the invoice header, evaluated at priceTs.
	CustomerContractCondition ccc = this.posRater.getCustomerContractCondition(response, this.posRater.businessunit.getMarketNo(), ratingState.getVrDSalesInv().getDSalesInv().getCustomerNo(),
		ratingState.getVrDSalesInv().getDSalesInv().getCustomerContractNo(), priceTs, ratingState.getVrDSalesInv().getDSalesInv().getCcConditionValidFrom(), ratingState.getVrDSalesInv().getDSalesInv().getCcConditionCd());

	// Cleared before the test, so a state that had the flag set earlier does not keep it when no
	// condition is found now.
	ratingState.setCustomerContractCondition(false);
	
	if (ccc != null) {
	    ratingState.setCustomerContractCondition(true);
	    
	    // The condition's price list is only a first choice; the contract-item branch below can
	    // replace it.
	    if (ratingState.getVrDSalesInv().getDSalesInv().getCcConditionSalesPricelistId() != null) {
		ratingState.setSalesPriceListId(ratingState.getVrDSalesInv().getDSalesInv().getCcConditionSalesPricelistId());
	    }
	}


	// new customer contract item at level 1: take over card and condition data into the invoice
	if (level == 1 && salesInvPositionId == null && Utils.coalesce(rItem.getItem().getCustomerContract(), new Boolean(false))) {
	    
	    // The header is first filled from the item; condition settings found below then replace
	    // the item condition, price list and credit code with their own values.
	    ratingState.getVrDSalesInv().getDSalesInv().setVCardNm(rItem.getItem().getItemNm());
	    ratingState.getVrDSalesInv().getDSalesInv().setVConditionCd(rItem.getItem().getConditionCd());
	    ratingState.getVrDSalesInv().getDSalesInv().setVItemConditionCd(rItem.getItem().getCcItemConditionCd());
	    ratingState.getVrDSalesInv().getDSalesInv().setVSalesPricelistId(rItem.getItem().getCcSalesPricelistId());
	    ratingState.getVrDSalesInv().getDSalesInv().setVSalesCreditCd(rItem.getItem().getCcSalesCreditCd());
	    
	    ConditionSettings conditionSettings = posRater.getConditionSettings(ratingState.getVrDSalesInv().getDSalesInv().getVConditionCd());
	    
	    if (conditionSettings != null) {
		// The contract number is derived by posRater from the settings, not taken from the item.
		int vcustomerContractNo = posRater.getCustomerContractNoByConditionSettings(conditionSettings);
		
		ratingState.getVrDSalesInv().getDSalesInv().setVItemConditionCd(conditionSettings.getItemConditionCd());
		ratingState.getVrDSalesInv().getDSalesInv().setVSalesPricelistId(conditionSettings.getSalesPricelistId());
		ratingState.getVrDSalesInv().getDSalesInv().setVSalesCreditCd(conditionSettings.getSalesCreditCd());
		ratingState.getVrDSalesInv().getDSalesInv().setVCustomerContractNo(vcustomerContractNo);
		// Here the card number is written only when settings exist; the contract-item branch below
		// writes it again in either case.
		ratingState.getVrDSalesInv().getDSalesInv().setVCardNo(cardNo);
		
	        if (Utils.coalesce(conditionSettings.getCardWithSerialNumber(), new Boolean(false))) {
	            ratingState.setRequireCardNo(true);
	        }
	    }
	    
	    // Validity starts on the invoice's price date with the time stripped.
	    ratingState.getVrDSalesInv().getDSalesInv().setVValidFrom(DateUtils.stripTime(ratingState.getVrDSalesInv().getDSalesInv().getPriceTs()));
	    
	    // Without a duration the valid-to date keeps its previous value.
	    if (rItem.getItem().getCustomerContractDurationDays() != null) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(ratingState.getVrDSalesInv().getDSalesInv().getPriceTs());
		cal.add(Calendar.DAY_OF_MONTH, rItem.getItem().getCustomerContractDurationDays());
		// With 30 duration days, a price time of 14:35 on one day gives midnight of the 30th day
		// after it.
		Date date = DateUtils.stripTime(cal.getTime());
		
		ratingState.getVrDSalesInv().getDSalesInv().setVValidTo(date);
	    }

	    ratingState.setState(2);
	}
	
	// customer contract item: take sales price list and card requirement from its condition settings
	if (Utils.coalesce(rItem.getItem().getCustomerContract(), new Boolean(false))) {

	    // This lookup uses the item's own condition code and runs for edits and for every level,
	    // not only for new level-1 items.
	    ConditionSettings conditionSettings = posRater.getConditionSettings(rItem.getItem().getConditionCd());
	    if (conditionSettings != null) {
		
		// Only a non-null price list replaces the one chosen earlier.
		if (conditionSettings.getSalesPricelistId() != null) {
		    ratingState.setSalesPriceListId(conditionSettings.getSalesPricelistId());
		}
	        
		if (Utils.coalesce(conditionSettings.getCardWithSerialNumber(), new Boolean(false))) {
	            ratingState.setRequireCardNo(true);
	        }
	    }

	    // The passed card number overwrites the header value even when it is null.
	    ratingState.getVrDSalesInv().getDSalesInv().setVCardNo(cardNo);
        }
	// otherwise use the sales price list of a contract already on the invoice
	else if (ratingState.getVrDSalesInv().getDSalesInv().getVSalesPricelistId() != null
		&& Utils.coalesce(ratingState.getVrDSalesInv().getDSalesInv().getVCustomerContractNo(), new Integer(-1)) == 2) {
	    // Reached only for non-contract items when the header has a price list and its contract
	    // number equals 2; a null contract number is coalesced to -1 and never matches.
	    ratingState.setSalesPriceListId(ratingState.getVrDSalesInv().getDSalesInv().getVSalesPricelistId());
	}
	// Copied after every branch, so the result shows the final requirement flag and header card
	// number.
	ratingState.getRatingResult().setCardNoRequired(ratingState.isRequireCardNo());
	ratingState.getRatingResult().setCardNo(ratingState.getVrDSalesInv().getDSalesInv().getVCardNo());
	ratingState.setCardNoExists(false);
	
	if (ratingState.isRequireCardNo()) {

	    // Card usage is only checked when a card number is required.
	    CardsWorker cw = new CardsWorker(posContext);
	    JSCardList jsCardList = null;
	    boolean isCardNoInDraft = false;
	    try {
		// An exception from either lookup is printed and processing goes on: if the list lookup
		// throws, the draft check is not run and stays false.
		jsCardList = cw.getCardListByCardNo(c, response, cw.getPosCd(), cardNo, true, true);
		
		// Passes the current invoice id together with the card number.
		isCardNoInDraft = cw.isCardNoInDraft(response.getCache(), c, cardNo, ratingState.getVrDSalesInv().getDSalesInv().getSalesInvId());
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	    
	    if (isCardNoInDraft) {
		ratingState.setCardNoExists(true);
	    }

	    // The card counts as existing when any listed card has a last usage whose state is not 2;
	    // a null state is coalesced to 0 and counts, while cards without a last usage are ignored.
	    if (jsCardList != null && jsCardList.getCardList() != null && jsCardList.getCardList().size() > 0) {

		for (VRCard vrcard: jsCardList.getCardList()) {
		    if (vrcard.getLastCardUsage() != null) {
			
			if (Utils.coalesce(vrcard.getLastCardUsage().getCardState(), new Integer(0)) != 2) {
			    ratingState.setCardNoExists(true);
			}
		    }
		}
	    }
	}

	// The condition flag can turn true here without a matching contract condition, for instance
	// after the level-1 branch filled both header codes.
	if (ratingState.getVrDSalesInv().getDSalesInv().getVConditionCd() != null
		&& ratingState.getVrDSalesInv().getDSalesInv().getVItemConditionCd() != null) {
	    ratingState.setCustomerContractCondition(true);
	}
	return ratingState;
    }

    /**
     * Builds the employee and operating-employee lookup lists for the client, resolves the
     * selected employee with their profession, and resolves the selected operating employees with
     * names and professions. The employee and operatingEmployee flags decide which half runs. The
     * first selected operating employee also sets the price profession that calcdSalesInvPosition
     * uses to pick a price. Everything ends up in the state and the rating result.
     */
    public SaleInvPositionRatingState handleEmployeeOperatingEmployees(IResponder response,
	    Connection c, SaleInvPositionRatingState ratingState, AbstractPosRater.RItem rItem, Date priceTs,
	    Integer salesInvPositionId, JSSalesInvPositionItemRatingRequest ratingRequest,
	    Vector<Integer> itemProfessionNos, boolean employee, boolean operatingEmployee) {
	
	Integer employeeNo = null;
	Integer employeeProfessionNo = null;
	String employeeProfessionNm = null;
	String employeeNm = null;

	if (employee) {
	    // Only a new position defaults to the invoice's last employee; an edited position with no
	    // employee stays empty.
	    if (ratingRequest.getEmployeeNo() == null && salesInvPositionId == null) {
		ratingRequest.setEmployeeNo(ratingState.getVrDSalesInv().getLastEmployee());
	    }
	    employeeNo = ratingRequest.getEmployeeNo();

	    // All employees valid at priceTs, each of which is added to the result's lookup list.
	    TreeMap<Integer, AbstractPosRater.REmployee> employees = posRater.getEmployees(priceTs, null);
	    boolean foundEmployee = false;
	    for (Iterator iterator = employees.keySet().iterator(); iterator.hasNext();) {
		Integer eno = (Integer) iterator.next();
		AbstractPosRater.REmployee e = employees.get(eno);

		LookupData ld = new LookupData();
		String emplNm = e.getEmployee().getEmployeeNickNm();
		// A blank nick name falls back to number plus name; employee 17 with a null name shows as
		// "17 " with a trailing space.
		if (emplNm == null || emplNm.trim().isEmpty()) {
		    emplNm = e.getEmployee().getEmployeeNo() + " " + Utils.coalesce(e.getEmployee().getEmployeeNm(), "");
		}
		if (eno.equals(employeeNo)) {
		    foundEmployee = true;
		    employeeNm = emplNm;
		    // The profession is taken from the contract entry with the lowest key.
		    if (e.getEmployeeContracts() != null && e.getEmployeeContracts().firstEntry() != null) {
			employeeProfessionNo = ((EmployeeContract) e.getEmployeeContracts().firstEntry().getValue()).getProfessionNo();
		    }
		}

		ld.setId(eno + "");
		ld.setDisplayValue(emplNm);
		ratingState.getRatingResult().addEmployee(ld);
	    }
	    // A requested employee missing from the valid list is dropped to null, which
	    // updateRatingResultAndSip then reports as a missing employee.
	    if (!foundEmployee) {
		employeeNo = null;
	    }
	}

	if (employeeProfessionNo != null) {
	    // Only reachable with the employee flag, since only that branch sets the profession
	    // number.
	    Profession prof = posRater.rProfessions.get(employeeProfessionNo);
	    if (prof != null) {
		employeeProfessionNm = prof.getProfessionNm();
	    }
	}

	// Keeps the request order and drops duplicates; entries start as empty placeholders and are
	// replaced once the employee is found in the valid list.
	LinkedHashMap<Integer, OperatingEmployee> selectedOperatingEmployees = new LinkedHashMap<Integer, OperatingEmployee>();
	Integer priceEmployeeNo = null;
	int foundOpEmployeesCnt = 0;
	boolean allOperatingEmployeesFound = true;

	if (operatingEmployee) {
	    // As with the employee, only new positions default to the invoice's last operating
	    // employees.
	    if (ratingRequest.getOperatingEmployees() == null && salesInvPositionId == null) {
		ratingRequest.setOperatingEmployees(ratingState.getVrDSalesInv().getLastOperationEmployees());
	    }

	    if (ratingRequest.getOperatingEmployees() != null) {
		for (Integer soe : ratingRequest.getOperatingEmployees()) {
		    // With the list [5, 8, 5], employee 5 sets the price and two entries are selected.
		    if (null == priceEmployeeNo) {
			priceEmployeeNo = soe;
		    }
		    
		    if (!selectedOperatingEmployees.containsKey(soe)) {
			selectedOperatingEmployees.put(soe, new OperatingEmployee());
		    }
		}
	    }

	    // Only employees valid at priceTs for the item's professions are listed.
	    TreeMap<Integer, AbstractPosRater.SREmployee> operatingEmployees = posRater.getOperatingEmployees(priceTs, itemProfessionNos);
	    for (Integer eno : operatingEmployees.keySet()) {
		AbstractPosRater.SREmployee e = operatingEmployees.get(eno);

		if (Utils.equals(eno, priceEmployeeNo)) {
		    // If the price employee is absent from this list, the state keeps whatever price
		    // profession it already had.
		    ratingState.setPriceSalesItemProfession(e.getSalesItemProfession());
		}

		LookupData ld = new LookupData();
		ld.setId(eno + "");
		String emplNm = e.getEmployee().getEmployeeNickNm();
		if (emplNm == null || emplNm.trim().isEmpty()) {
		    emplNm = e.getEmployee().getEmployeeNo() + " " + Utils.coalesce(e.getEmployee().getEmployeeNm(), "");
		}
		if (selectedOperatingEmployees.containsKey(eno)) {
		    foundOpEmployeesCnt += 1;
		    OperatingEmployee op = new OperatingEmployee();
		    op.setEmployeeNm(emplNm);
		    op.setEmployeeNo(eno);
		    if (e.getEmployeeContract() != null) {
			op.setProfessionNo(e.getEmployeeContract().getProfessionNo());
			if (op.getProfessionNo() != null) {
			    Profession prof = posRater.rProfessions.get(op.getProfessionNo());
			    if (prof != null) {
				op.setProfessionNm(prof.getProfessionNm());
			    }
			}
		    }
		    selectedOperatingEmployees.put(eno, op);
		}

		ld.setDisplayValue(emplNm);
		ratingState.getRatingResult().addOperatingEmployee(ld);
	    }
	    // Every selected number is reported, including ones not found in the valid list.
	    for (Integer selectedOperatingEmployeeNo : selectedOperatingEmployees.keySet()) {
	        ratingState.getRatingResult().addSelectedOperatingEmployeeNo(selectedOperatingEmployeeNo);
	    }
	    // With selected [5, 8] and only 5 valid, one found against a size of two marks the
	    // selection incomplete.
	    if (selectedOperatingEmployees.size() != foundOpEmployeesCnt) {
	        allOperatingEmployeesFound  = false;
	    }
	}
	ratingState.getRatingResult().setOperatingEmployeeRequired(operatingEmployee);
	ratingState.getRatingResult().setEmployeeRequired(employee);
	ratingState.getRatingResult().setSelectedEmployeeNo(employeeNo);
	
	// Written whatever the flags are, so with the employee flag off all four employee fields
	// become null.
	ratingState.setEmployeeNo(employeeNo);
	ratingState.setEmployeeNm(employeeNm);
	ratingState.setEmployeeProfessionNo(employeeProfessionNo);
	ratingState.setEmployeeProfessionNm(employeeProfessionNm);
	ratingState.setSelectedOperatingEmployees(selectedOperatingEmployees);
	ratingState.setAllOperatingEmployeesFound(allOperatingEmployeesFound);
	
	return ratingState;
    }

    /**
     * Creates or updates the invoice position and prices it. Profession and employee come from the
     * state set by handleEmployeeOperatingEmployees, the price is chosen by the state's price
     * profession, and the contract flag from handleCardsAndConditions enables the item-condition
     * rebate. After setting tax, rebates and reporting code, it lets VRDSalesInv.calculate derive
     * the totals and stores the position in the state for updateRatingResultAndSip.
     */
    public SaleInvPositionRatingState calcdSalesInvPosition(IResponder response,
	    SaleInvPositionRatingState ratingState, AbstractPosRater.RItem rItem,
	    Integer salesInvPositionId,
	    TreeMap<Integer, AbstractPosRater.RSalesPackageItemPrice> packagePrices,
	    TreeMap<Integer, AbstractPosRater.RSalesItemPrice> prices, Date priceTs, FastInput foundFastInput,
            Double amount, Double posRebatePercent, Double posRebatePrice, Double specialGrossPrice) {
	
	DSalesInvPosition sip = null;
	
	// A new position copies invoice header ids and item data; an existing one keeps its item, unit
	// and package fields and is only updated in the fields below.
	if (salesInvPositionId == null) {
	    sip = new DSalesInvPosition();
	    sip.setTenantNo(ratingState.getVrDSalesInv().getDSalesInv().getTenantNo());
	    sip.setPosCd(ratingState.getVrDSalesInv().getDSalesInv().getPosCd());
	    sip.setSalesInvId(ratingState.getVrDSalesInv().getDSalesInv().getSalesInvId());
	    sip.setCompanyNo(ratingState.getVrDSalesInv().getDSalesInv().getCompanyNo());
	    sip.setDepartmentNo(ratingState.getVrDSalesInv().getDSalesInv().getDepartmentNo());
	    sip.setItemCd(rItem.getItem().getItemCd());
	    sip.setItemNm(rItem.getItem().getItemNm());

	    sip.setUnitCd(rItem.getItem().getUnitCd());

	    sip.setStockable(rItem.getItem().getStockable());
	    sip.setCustomerContract(rItem.getItem().getCustomerContract());

	    sip.setPackageCd(ratingState.getPackageCd());
	    if (ratingState.getPackageItem() != null) {
		sip.setPackageItemCd(ratingState.getPackageItem().getItemCd());
		sip.setPackageItemNm(ratingState.getPackageItem().getItemNm());
	    }
	}
	else {
	    sip = ratingState.getVrDSalesInv().getDSalesInvPosition(salesInvPositionId);
	}
	sip.setProfessionNo(ratingState.getEmployeeProfessionNo());
	sip.setProfessionNm(ratingState.getEmployeeProfessionNm());

	Tax alternateTaxCd = null;
	boolean invaldAlternataxCd = false;

	// The alternate tax is resolved at priceTs; a code that resolves to nothing sets the invalid
	// flag, and the item's own tax is used instead.
	if (ratingState.getVrDSalesInv().getDSalesInv().getAlternateTaxCd() != null) {
	    alternateTaxCd = ratingState.getVrDSalesInv().getTax(
		    ratingState.getVrDSalesInv().getDSalesInv().getAlternateTaxCd(), priceTs);
	    if (alternateTaxCd == null) {
		invaldAlternataxCd = true;
	    }
	}
	Tax tax = ratingState.getVrDSalesInv().getTax(rItem.getItem().getTaxCd(), priceTs);
	if (alternateTaxCd != null) {
	    // With an alternate tax, the item tax code is kept separately while code, name and rate of
	    // the alternate tax are applied.
	    sip.setItemTaxCd(tax.getTaxCd());
	    sip.setTaxCd(alternateTaxCd.getTaxCd());
	    sip.setTaxNm(alternateTaxCd.getTaxNm());
	    sip.setTaxDesc(alternateTaxCd.getTaxDesc());
	    sip.setTaxRatePercent(alternateTaxCd.getTaxRatePercent());
	}
	else {
	    sip.setItemTaxCd(tax.getTaxCd());
	    sip.setTaxCd(tax.getTaxCd());
	    sip.setTaxNm(tax.getTaxNm());
	    sip.setTaxDesc(tax.getTaxDesc());
	    sip.setTaxRatePercent(tax.getTaxRatePercent());
	}

	sip.setInvRebateRatePercent(ratingState.getVrDSalesInv().getDSalesInv().getInvRebateRatePercent());

	sip.setEmployeeNo(ratingState.getEmployeeNo());
	sip.setEmployeeNm(ratingState.getEmployeeNm());

	if (track)
	    System.err.println(sdfLog.format(new Date()) + " (12/x): "
		    + " Amount " + amount);
	sip.setAmount(amount);

	sip.setPosRebateRatePercent(posRebatePercent);
	sip.setPosRebatePrice(posRebatePrice);
	// A fast input replaces the rebate: its percent when set, otherwise its price, which may be
	// null; with a percent of 10 the passed rebate price stays as given.
	if (foundFastInput != null) {
	    sip.setReportingCd(foundFastInput.getFastInputCd());
	    sip.setReportingNm(foundFastInput.getFastInputNm());
	    if (foundFastInput.getFastInputPercent() != null) {
		sip.setPosRebateRatePercent(foundFastInput.getFastInputPercent());
	    }
	    else {
		sip.setPosRebatePrice(foundFastInput.getFastInputPrice());
	    }
	}
	else {
	    sip.setReportingCd(null);
	    sip.setReportingNm(null);
	}
	// A null item price map is treated as empty and leads to the no-price branch.
	if (prices == null) {
	    prices = new TreeMap<Integer, AbstractPosRater.RSalesItemPrice>();
	}

	// setup Price..
	// calculate Net Price and Gross Price...
	
	boolean specialPrice = false;
	
	// A non-null package price map takes precedence even when empty, in which case no price is set
	// although item prices may exist.
	if (packagePrices != null) {
	    if (packagePrices.size() > 0) {

		double d_gross = 0;
		
		// The key is the price employee's item profession, or 0 without one; with no entry for
		// that key, no price fields are written.
		Integer sipr = new Integer(0);
		if (ratingState.getPriceSalesItemProfession() != null) {
		    sipr = ratingState.getPriceSalesItemProfession().getItemProfessionNo();
		}
		AbstractPosRater.RSalesPackageItemPrice rip = packagePrices.get(sipr);
		if (rip != null) {
		    SalesPackageItemPrice ip = rip.getSalesPackageItemPrice();
		    specialPrice = Utils.isTrue(ip.getSpecialPrice());
		    
		    sip.setItemSpecialPrice(ip.getSpecialPrice());
		    if (!specialPrice) {
			// A plain price copies the list gross price, with null as 0, and clears any special
			// price.
			d_gross = (ip.getItemGrossPrice() == null) ? 0 : ip.getItemGrossPrice();
			sip.setItemPrice(new Double(d_gross));
			sip.setSpecialPrice(null);
		    }
		    else {
			// For a special price the caller's special gross price wins; otherwise the list gross
			// price becomes the default.
			if (specialGrossPrice == null) {
			    d_gross = (ip.getItemGrossPrice() == null) ? 0 : ip.getItemGrossPrice();
			    specialGrossPrice = new Double(d_gross);
			}
		    }
		}
		
		if (specialPrice) {
		    d_gross = (specialGrossPrice == null) ? 0 : specialGrossPrice;
		    sip.setSpecialPrice(new Double(d_gross));
		    sip.setItemPrice(new Double(d_gross));
		}
		
	    }
	    else {
		// Without prices the list price is 0 and the item price is null.
		sip.setSpecialPrice(null);
		sip.setListPrice(0.0);
		sip.setItemPrice(null);
	    }
	    
	}
	else {
	    // Same selection as for package prices, applied to item prices.
	    if (prices.size() > 0) {
		double d_gross = 0;
		Integer sipr = new Integer(0);
		if (ratingState.getPriceSalesItemProfession() != null) {
		    sipr = ratingState.getPriceSalesItemProfession().getItemProfessionNo();
		}
		AbstractPosRater.RSalesItemPrice rip = prices.get(sipr);
		if (rip != null) {
		    SalesItemPrice ip = rip.getSalesItemPrice();
		    
		    specialPrice = Utils.isTrue(ip.getSpecialPrice());
		    
		    sip.setItemSpecialPrice(ip.getSpecialPrice());
		    if (!specialPrice) {
			d_gross = (ip.getItemGrossPrice() == null) ? 0 : ip.getItemGrossPrice();
			sip.setItemPrice(new Double(d_gross));
			sip.setSpecialPrice(null);
		    }
		    else {
		        double THRESHOLD = 0.0001;
		        if (null == specialGrossPrice) {
			    d_gross = (ip.getItemGrossPrice() == null) ? 0 : ip.getItemGrossPrice();
			    specialGrossPrice = new Double(d_gross);
			}
		    }
		    
		}
		
		if (specialPrice) {
		    d_gross = (specialGrossPrice == null) ? 0 : specialGrossPrice;
		    sip.setSpecialPrice(new Double(d_gross));
		    sip.setItemPrice(new Double(d_gross));
		}


	    }
	    else {
		sip.setSpecialPrice(null);
		sip.setListPrice(0.0);
		sip.setItemPrice(null);
	    }
	}
	
	// Special prices are taken as given and not converted.
	if (!specialPrice)
	{
	    // Offshore Tax for VAT: replace the item tax in the gross price by the alternate tax
	    if (alternateTaxCd != null && tax != null) {
		// A gross price of 119.00 at 19 percent gives a net of 100.00; at 7 percent alternate tax
		// that adds 7.00, giving 107.00.
		double d_taxRate = (tax.getTaxRatePercent() == null) ? 0 : tax.getTaxRatePercent();
		double d_OffshoreTaxRate = (alternateTaxCd.getTaxRatePercent() == null) ? 0
			: alternateTaxCd.getTaxRatePercent();
		double d_gross = (sip.getItemPrice() == null) ? 0 : sip.getItemPrice();
		
		double d_pos_net_price = Math.round(d_gross * 100 / ((100 + d_taxRate) / 100)) / 100.0d;
		double r = Math.round( d_pos_net_price * d_OffshoreTaxRate ) / 100.0d;
		double d_pos_offshoreGross_price = d_pos_net_price + r;
		
		// A negative result is raised to 0.
		if (d_pos_offshoreGross_price < 0) {
		    d_pos_offshoreGross_price = 0;
		}
		
		sip.setItemPrice(new Double(d_pos_offshoreGross_price));
	    }
	}

	// calculate rebate
	String itemConditionGroupNm = null;
	ItemCondition ic = null;
	// The item rebate applies only under a contract condition, and the header's item condition
	// takes precedence over the contract's.
	if (ratingState.hasCustomerContractCondition()) {
	    String itemConditionCd = ratingState.getVrDSalesInv().getDSalesInv().getVItemConditionCd();
	    if (itemConditionCd == null) {
		itemConditionCd = ratingState.getVrDSalesInv().getDSalesInv().getCcConditionItemConditionCd();
	    }

	    if (itemConditionCd != null) {
		ic = posRater.getItemCondition(response, posRater.businessunit.getMarketNo(), itemConditionCd);
		if (ic != null) {
		    ItemConditionGroup icg = posRater.getItemConditionGroup(response, posRater.businessunit.getMarketNo(), ic.getItemConditionGroupCd());
		    if (icg != null) {
			itemConditionGroupNm = icg.getItemConditionGroupNm();
			
			// The item must belong to the condition group; a 10 percent condition on an item
			// outside the group gives no rebate.
			ItemConditionGroupMember icgm = posRater.getItemConditionGroupMember(response, posRater.businessunit.getMarketNo(), sip.getItemCd(), ic.getItemConditionGroupCd());
			if (icgm == null) {
			    ic = null;
			}
		    }
		    else {
			ic = null;
		    }
		}
	    }
	}
	if (ic != null) {
	    sip.setItemConditionGroupNm(itemConditionGroupNm);
	    sip.setItemRebateRatePercent(ic.getRebatePercent());
	}
	else {
	    sip.setItemConditionGroupNm(null);
	    sip.setItemRebateRatePercent(null);
	}

	// calculate all
	VRDSalesInv.calculate(sip, ratingState.getCurrency());

	// set back to ratingState.
	ratingState.getRatingResult().setAmount(amount);
	// Passed on so updateRatingResultAndSip can reject the position.
	ratingState.setInvalidAlternataxCd(invaldAlternataxCd);
	
	// Tells the client whether a special gross price applies to this position.
	ratingState.getRatingResult().setSpecialGrossPriceRequired(specialPrice);
	
	// updateRatingResultAndSip and storePosition read the position from here.
	ratingState.setDSalesInvPosition(sip);

	return ratingState;
    }
    
    
    /**
     * Validates the priced position and sets the result's total, message code and okayable flag,
     * then marks the position invalid or not. Each failing check writes its own message code, so
     * the last one wins: a missing employee together with a negative price reports
     * "-sipRatingPriceIsInvalid".
     */
    public SaleInvPositionRatingState updateRatingResultAndSip(SaleInvPositionRatingState ratingState,
	    boolean employee, boolean operatingEmployee, boolean deleted) {
	
	ratingState.getRatingResult().setPositionTotalGrossPrice(ratingState.getDSalesInvPosition().getPositionGrossPrice());

	boolean fEmployeeOk = true;
	if (employee && ratingState.getRatingResult().getSelectedEmployeeNo() == null) {
	    fEmployeeOk = false;
	    ratingState.getRatingResult().setMessageCd("-sipRatingEmployeeMissing");
	}
	boolean fOperatingEmployeeOk = true;
	if (operatingEmployee) {

	    // An empty selection and an incomplete one give the same message.
	    if (ratingState.getSelectedOperatingEmployees().size() == 0) {
		fOperatingEmployeeOk = false;
		ratingState.getRatingResult().setMessageCd("-sipRatingOperatingEmployeeMissing");
	    }
	    else if (!ratingState.isAllOperatingEmployeesFound()) {
		fOperatingEmployeeOk = false;
		ratingState.getRatingResult().setMessageCd("-sipRatingOperatingEmployeeMissing");
	    }
	}
	
	
	// a required card number must be given and not be in use already
	boolean cardNoOkay = true;
	// When a card is both in use and missing, the missing-serial-number message overwrites this
	// one.
	if (ratingState.isRequireCardNo() && ratingState.isCardNoExists()) {
	    cardNoOkay = false;
	    ratingState.getRatingResult().setMessageCd("-cardNoAlreadyUsed");
	}

	if (ratingState.isRequireCardNo() && Utils.isEmptyOrNull(ratingState.getVrDSalesInv().getDSalesInv().getVCardNo())) {
	    cardNoOkay = false;
	    ratingState.getRatingResult().setMessageCd("-missingSerialNumber");
	}

	boolean priceOkay = true;
	// A null gross price passes this check.
	if (ratingState.getDSalesInvPosition().getPositionGrossPrice() != null
		&& ratingState.getDSalesInvPosition().getPositionGrossPrice() < 0) {
	    priceOkay = false;
	    ratingState.getRatingResult().setMessageCd("-sipRatingPriceIsInvalid");
	}
	if (ratingState.hasInvalidAlternataxCd()) {
	    priceOkay = false;
	    ratingState.getRatingResult().setMessageCd("-sipRatingInvalidAlternateTaxCd");
	}

	// The deleted flag only blocks okayable and sets no message of its own.
	ratingState.getRatingResult().setOkayable(
	        !deleted 
	        && fEmployeeOk 
	        && fOperatingEmployeeOk 
	        && priceOkay
	        && ratingState.isAllOperatingEmployeesFound()
	        && !ratingState.hasInvalidAlternataxCd()
	        && cardNoOkay
	);

	// The message is copied only when invalid, so a position that becomes valid keeps its earlier
	// invalid message.
	ratingState.getDSalesInvPosition().setPositionInvalid(!ratingState.getRatingResult().getOkayable());
	if (ratingState.getDSalesInvPosition().getPositionInvalid()) {
	    ratingState.getDSalesInvPosition().setPositionInvalidMsg(ratingState.getRatingResult().getMessageCd());
	}
	
	
	return ratingState;
    }

    /**
     * Adds every fast input fetched with argument 2 to the result as a lookup entry carrying the
     * converted object. The raw FastInput whose code equals reportingCd is stored as the found
     * one; among duplicates the last match wins. A null list leaves the state unchanged.
     */
    public SaleInvPositionRatingState getSelectedFastInput(SaleInvPositionRatingState ratingState, IResponder response, String reportingCd) {

        Vector<FastInput> fastInputs = posRater.getFastInputs(response, 2);
        if (fastInputs != null) {
            for (FastInput fastInput : fastInputs) {
                GJSFastInput jsObj = GJSFastInput.toJsFastInput(fastInput);
                LookupData ld = new LookupData();

                // Called before the lookup entry is built, so the entry carries the converted
                // object afterwards.
                jsObj.doubleToString();

                ld.setId(jsObj.getFastInputCd());
                ld.setDisplayValue(jsObj.getFastInputNm());
                ld.setData(jsObj);
                ratingState.getRatingResult().addFastInputData(ld);

                if (reportingCd != null) {
                    // The match is made on the converted object's code.
                    if (jsObj.getFastInputCd().equals(reportingCd)) {
                        ratingState.setFoundFastInput(fastInput);
                    }
                }
            }

            return ratingState;
        }

        return ratingState;
    }
    
    /**
     * Stores the position and invoice through TUpdateDNote and reads back the saved versions.
     * Stock data comes from the business unit, and the invoice invalid flag is cleared when this
     * position and all others are valid. A TransactException becomes message "-errSave" with
     * stored and okayable false; an SQLException propagates to the caller.
     */
    public SaleInvPositionRatingState storePosition(Connection c, Session session, SaleInvPositionRatingState ratingState, Businessunit bu, IResponder response) throws SQLException {
        
        TUpdateDNote tB = new TUpdateDNote();

        // A missing business unit or stock number gives an empty stock name and stock number 0.
        if (bu == null) {
            tB.setStockNm("");
            tB.setStockNo(0);
        }
        else if (bu.getStockNo() == null) {
            tB.setStockNm("");
            tB.setStockNo(0);
        }
        else {
            tB.setStockNm(bu.getStockNm());
            tB.setStockNo(bu.getStockNo());
        }

        // the invoice becomes valid again when no position is invalid any more
        if (!ratingState.getVrDSalesInv().hasOtherInvalidPositions(ratingState.getDSalesInvPosition().getSalesInvPositionId()) && !Utils.coalesce(ratingState.getDSalesInvPosition().getPositionInvalid(), new Boolean(false))) {
            // Only the clearing happens here; an invalid position does not set the invoice invalid
            // in this method.
            ratingState.getVrDSalesInv().getDSalesInv().setSalesInvInvalid(new Boolean(false));
            ratingState.getVrDSalesInv().getDSalesInv().setSalesInvInvalidMsg(null);
        }

        tB.setJsSession(session);
        tB.setVRDSalesInv(ratingState.getVrDSalesInv());
        tB.setdSalesInvPosition(ratingState.getDSalesInvPosition());
        tB.setOperatingEmployees(ratingState.getSelectedOperatingEmployees());

        try {
            
            // Runs with the response's cache.
            Object r = tB.executeSQL(c, response.getCache());
            
            if (r != null) {
        	UpdateDNoteResult ur = (UpdateDNoteResult) r;
        	// Invoice and position are replaced by the saved versions, so later steps see what the
        	// transaction stored.
        	ratingState.setVrDSalesInv(ur.getVr());
        	ratingState.setDSalesInvPosition(ur.getSip());
            }
            // Marked stored even when the transaction returned null.
            ratingState.getRatingResult().setStored(new Boolean(true));

        }
        catch (TransactException e1) {
            ratingState.getRatingResult().setMessageCd("-errSave");
            ratingState.getRatingResult().setOkayable(new Boolean(false));
            ratingState.getRatingResult().setStored(new Boolean(false));

            e1.printStackTrace();
        }
        
        return ratingState;
    }
}
