/*
 * Builds the client's application settings and replies with them wrapped in a JSResult. executeSql
 * first records whether the installation has a planet connection (the "has-planet" property). Only
 * in that case does it ask CardsWorker whether any conditions use serial numbers, which turns on
 * the serial-card option. If the responder also provides a PosRatingEngine,
 * setBusinessunitProperties turns single businessunit properties into boolean flags on the same
 * settings object; otherwise those flags are not set here.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;
import de.mibetix.pos.worker.CardsWorker;

import java.sql.Connection;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.mibetix.pos.beans.JSApplicationSetting;

public class GetApplicationSetting extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	private String sessionHash;

	public GetApplicationSetting() {
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String session) {
		this.sessionHash = session;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection connection) throws Exception {
		JSResult jsResult = new JSResult();
		JSApplicationSetting jsApplicationSetting = new JSApplicationSetting();
		CardsWorker cw = new CardsWorker();
		// Stays false unless the planet branch runs, so without planet the serial-card option is
		// always off.
		boolean hasConditionWithSerialNumber = false;
		
		//Ist es eine Planetanbindung?
		boolean isPlanet = response.getProperty("has-planet", new Boolean(false));
		if (isPlanet) {
			// The worker needs the tenant (default 1) before it checks the conditions through the
			// connection and cache.
			cw.setTenantNo(response.getIntProperty("tenant-no", 1));
			hasConditionWithSerialNumber = cw.hasConditionsWithSerialNumber(connection, response.getCache()); 
			jsApplicationSetting.setPlanet(new Boolean(true));
		} else {
			jsApplicationSetting.setPlanet(new Boolean(false));
		}
		
		//Karte mit Seriennummer oder keine benutzen?
		if (hasConditionWithSerialNumber) {
			jsApplicationSetting.setEnableSerialCardOption(new Boolean(true));
		} else {
			jsApplicationSetting.setEnableSerialCardOption(new Boolean(false));
		}
		
		// Businessunit flags come only from a responder that also implements IRatingEngineProvider
		// and has a rating engine. Otherwise the reply carries only the planet and serial-card
		// settings.
		if (response instanceof IRatingEngineProvider) {
			PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();

			if (ratingEngine != null) {
				// The method fills in the object it is given and returns that same object.
				jsApplicationSetting = setBusinessunitProperties(ratingEngine, jsApplicationSetting);
			}
		}

		// respond
		jsResult.setData(jsApplicationSetting);
		response.respond(jsResult);
	}

	/**
	 * Each flag is found with one of three tests on the trimmed property value. Fifteen flags are
	 * true only for "1", so " 1 " counts but "true" or "2" do not. Search_Items is true only for
	 * "STRICT" in any letter case. CRS_Client_Id is true for any non-blank value other than "0". A
	 * missing property or a null value always gives false, and every flag is set explicitly in one
	 * branch or the other.
	 */
	public JSApplicationSetting setBusinessunitProperties(PosRatingEngine ratingEngine, JSApplicationSetting jsApplicationSetting) {

		BusinessunitProperty bp = null;

		// Sales_Customer_Details_Open_On_Pageload
		bp = ratingEngine.getBusinessunitProperty("Sales_Customer_Details_Open_On_Pageload");
		// For "1" the case-insensitive compare changes nothing; the trim is what lets padded
		// values such as "1 " count.
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setSalesCustomerDetailOpenOnPageLoad(new Boolean(true));
		} else {
			jsApplicationSetting.setSalesCustomerDetailOpenOnPageLoad(new Boolean(false));
		}

		// Scanable_FastInputs
		bp = ratingEngine.getBusinessunitProperty("Scanable_FastInputs");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setScanableFastInputs(new Boolean(true));
		} else {
			jsApplicationSetting.setScanableFastInputs(new Boolean(false));
		}

		// CRS_Client_Id
		bp = ratingEngine.getBusinessunitProperty("CRS_Client_Id");
		// For example, " 42 " counts as having CRS, while "", "   " and "0" do not. "00" counts
		// too, because only the exact text "0" is excluded.
		if (bp != null && bp.getPropertyValue() != null && bp.getPropertyValue().trim().length() > 0 && !bp.getPropertyValue().trim().equals("0")) {
			jsApplicationSetting.setHasCrs(new Boolean(true));
		} else {
			jsApplicationSetting.setHasCrs(new Boolean(false));
		}

		// Disable_Immediate_CashDifference
		bp = ratingEngine.getBusinessunitProperty("Disable_Immediate_CashDifference");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setDisableImmediateCashDifference(new Boolean(true));
		} else {
			jsApplicationSetting.setDisableImmediateCashDifference(new Boolean(false));
		}

		// Focus_Card_On_Note_Search
		bp = ratingEngine.getBusinessunitProperty("Focus_Card_On_Note_Search");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setFocusCardOnNoteSearch(new Boolean(true));
		} else {
			jsApplicationSetting.setFocusCardOnNoteSearch(new Boolean(false));
		}

		// Search_Items
		bp = ratingEngine.getBusinessunitProperty("Search_Items");
		// "strict" and " Strict " also match, because of equalsIgnoreCase and trim.
		if (bp != null && bp.getPropertyValue() != null && "STRICT".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setStrictSearch(new Boolean(true));
		} else {
			jsApplicationSetting.setStrictSearch(new Boolean(false));
		}

		// Enable_Voucher_For_Voucher_Overpay
		bp = ratingEngine.getBusinessunitProperty("Enable_Voucher_For_Voucher_Overpay");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setVoucherForVoucherOverpay(new Boolean(true));
		} else {
			jsApplicationSetting.setVoucherForVoucherOverpay(new Boolean(false));
		}

		// Book_On_Credit_Deactivated
		bp = ratingEngine.getBusinessunitProperty("Book_On_Credit_Deactivated");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setBookOnCreditDeactivated(new Boolean(true));
		} else {
			jsApplicationSetting.setBookOnCreditDeactivated(new Boolean(false));
		}

		// Enable_Direct_Report_Print
		bp = ratingEngine.getBusinessunitProperty("Enable_Direct_Report_Print");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setEnableDirectReportPrint(new Boolean(true));
		} else {
			jsApplicationSetting.setEnableDirectReportPrint(new Boolean(false));
		}

		// Uses_Voucher_Cards
		bp = ratingEngine.getBusinessunitProperty("Uses_Voucher_Cards");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setUsesVoucherCards(new Boolean(true));
		} else {
			jsApplicationSetting.setUsesVoucherCards(new Boolean(false));
		}

		// Enable_Item_Tree_Reload
		bp = ratingEngine.getBusinessunitProperty("Enable_Item_Tree_Reload");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setEnableItemTreeReload(new Boolean(true));
		} else {
			jsApplicationSetting.setEnableItemTreeReload(new Boolean(false));
		}

		// Disable_Central_Contact_Search
		bp = ratingEngine.getBusinessunitProperty("Disable_Central_Contact_Search");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setDisableCentralContactSearch(new Boolean(true));
		} else {
			jsApplicationSetting.setDisableCentralContactSearch(new Boolean(false));
		}

		// Must_Have_Condition_On_Customer_Creation
		bp = ratingEngine.getBusinessunitProperty("Must_Have_Condition_On_Customer_Creation");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setMustHaveConditionOnCustomerCreation(new Boolean(true));
		} else {
			jsApplicationSetting.setMustHaveConditionOnCustomerCreation(new Boolean(false));
		}
		
		// No_Employee_On_Treatment_Creation
		bp = ratingEngine.getBusinessunitProperty("No_Employee_On_Treatment_Creation");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setNoEmployeeOnTreatmentCreation(new Boolean(true));
		} else {
			jsApplicationSetting.setNoEmployeeOnTreatmentCreation(new Boolean(false));
		}
		
		// Enable_Strict_Search_On_Combobox
		bp = ratingEngine.getBusinessunitProperty("Enable_Strict_Search_On_Combobox");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setEnableStrictSearchOnCombobox(new Boolean(true));
		} else {
			jsApplicationSetting.setEnableStrictSearchOnCombobox(new Boolean(false));
		}
		
		// Sales_Payment_Transfer_Deactivated
		bp = ratingEngine.getBusinessunitProperty("Sales_Payment_Transfer_Deactivated");
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setSalesPaymentTransferDeactivated(new Boolean(true));
		} else {
			jsApplicationSetting.setSalesPaymentTransferDeactivated(new Boolean(false));
		}
		
		// Enable_Online_Payment
		bp = ratingEngine.getBusinessunitProperty("Enable_Online_Payment");
		// A new flag follows the same steps: look up the property by name, test the trimmed value,
		// and call the setter in both branches.
		if (bp != null && bp.getPropertyValue() != null && "1".equalsIgnoreCase(bp.getPropertyValue().trim())) {
			jsApplicationSetting.setEnableOnlinePayment(new Boolean(true));
		} else {
			jsApplicationSetting.setEnableOnlinePayment(new Boolean(false));
		}
		
		// Returns the argument itself with all seventeen flags now set.
		return jsApplicationSetting;
	}
	
}
