/*
 * Builds a fixed table of permission codes mapped to their German display labels when an instance
 * is created, and exposes it through one getter.
 */
package de.mibetix.pos.db.beans;

import java.util.HashMap;

public class EmployeeGroupPermissions {

	/**
	 * A HashMap does not keep insertion order, so code that lists these permissions sees them in
	 * no guaranteed order.
	 */
	private HashMap<String, String> availablePermissions = new HashMap<String, String>();

	public EmployeeGroupPermissions() {

		this.availablePermissions.put("P_CASH", "Kassieren");
		this.availablePermissions.put("P_MASTERDATA", "Stammdaten");
		this.availablePermissions.put("P_MOD_CCC_POINTS", "Kundenpunkte");
		this.availablePermissions.put("P_CANCEL_SALESINV", "Stornieren");
		this.availablePermissions.put("P_CREATE_CN", "Gutschrift erstellen");
		this.availablePermissions.put("P_DO_DAY_CLOSURE", "Tagesabschluss durchf\u00fchren");
		this.availablePermissions.put("P_OPEN_DAY_CLOSURE", "Tagesabschluss \u00f6ffnen");
		this.availablePermissions.put("P_POS_REPORT", "Filialbericht");
		this.availablePermissions.put("P_STATISTICS", "Statistiken");
		this.availablePermissions.put("P_REV_DASHBOARD", "Umsatzbarometer");
		this.availablePermissions.put("P_CENTRAL_CARDS", "Karten");
		this.availablePermissions.put("P_DEACTIVATE_VOUCHER", "Gutscheine deaktivieren");

	}

	/**
	 * Returns the live map, not a copy, so changes made by a caller affect this instance.
	 */
	public HashMap<String, String> getAvailablePermissions() {

		return this.availablePermissions;
	}

}
