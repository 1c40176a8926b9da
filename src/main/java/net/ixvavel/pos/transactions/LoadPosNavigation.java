/*
 * Builds the main navigation for a POS session and sends it through the responder as a
 * JSMainNavigationResult. executeSql first fixes the reload flag and the default menu, then
 * resolves a permission map. A fixed admin login gets every key from EmployeeGroupPermissions, and
 * other sessions with an employee id get the map returned by TGetEmployeePermissions. First-list
 * entries are added for everyone. Second-list entries depend on P_MASTERDATA, P_CASH,
 * P_CENTRAL_CARDS and P_STATISTICS, on the business unit's check-in property read by
 * checkInEnabled, and on the voucher-card application setting.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.EmployeeGroupPermissions;
import de.mibetix.pos.db.beans.GetBusinessUnitProperty;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSMainNavigationResult;
import net.ixvavel.common.beans.JSNavigationMenuEntry;
import net.mibetix.pos.beans.JSApplicationSetting;

public class LoadPosNavigation extends AbstractJsonSqlTransaction {

  /**
   * Kept only for its getter and setter; executeSql does not read it.
   */
  private String sessionHash;
  /**
   * Copied into the result's reload flag, with null treated as false.
   */
  private Boolean reload;

  private static final long serialVersionUID = 1L;

  /**
   * Returns true; executeSql reads the session's login name, employee id and drawer number without
   * null-checking the session itself.
   */
  public boolean requiresSession() {
    return true;
  }

  public String getSessionHash() {
    return this.sessionHash;
  }

  public void setSessionHash(String sessionHash) {
    this.sessionHash = sessionHash;
  }

  public void executeSql(Session session, IResponder response, Connection c) throws Exception {

    // Replaces a null reload with false so the result never carries a null reload flag.
    if (this.reload == null) {
      this.reload = new Boolean(false);
    }
    JSMainNavigationResult result = new JSMainNavigationResult();
    result.setReload(this.reload);
    // The default menu id equals the id of the Start entry added just below, so the client opens
    // that entry first.
    result.setDefaultMenu("dashboard");
    JSNavigationMenuEntry entry;

    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Start");
    entry.setIcon("far fa-home");
    entry.setKeepable(true);
    entry.setMenuEntryId("dashboard");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);

    // an dieser Stelle werden App-Übergreifende Berechtigungen abgefragt.
    boolean isAdmin = session.getLoginNm().equals("mibetix");

    // Berechtigungen prüfen
    LinkedHashMap<String, Integer> availablePermissions = new LinkedHashMap<String, Integer>();
    // For the admin, every permission key known to EmployeeGroupPermissions is entered with value
    // 1; later checks use only containsKey, so the values are never read.
    if (isAdmin) {
      HashMap<String, String> list = new EmployeeGroupPermissions().getAvailablePermissions();
      Iterator it = list.keySet().iterator();
      while (it.hasNext()) {
        String key = (String) it.next();
        availablePermissions.put(key, 1);
      }
    } else {
      // A non-admin without an employee id keeps the empty map, so only the ungated entries and
      // the check-in entry can appear.
      if (session.getEmployeeId() != null) {
        try {
          TGetEmployeePermissions tr = new TGetEmployeePermissions();
          // The lookup is keyed by the POS code and the tenant and company numbers from responder
          // properties (both numbers default to 0), plus the session's employee and drawer
          // numbers.
          tr.setPosCd(response.getProperty("pos-cd"));
          tr.setTenantNo(response.getIntProperty("tenant-no", 0));
          tr.setCompanyNo(response.getIntProperty("company-no", 0));
          tr.setEmployeeNo(session.getEmployeeId());
          tr.setDrawerNo(session.getDrawerNo());
          // The agent's result replaces the empty map; the cast expects a LinkedHashMap of
          // permission codes to integers.
          availablePermissions = (LinkedHashMap<String, Integer>) response.executeAgent(tr);
        } catch (Exception e) {
          // Any failure is printed and otherwise ignored, leaving the empty map from above, so the
          // session gets no permission-gated entries.
          e.printStackTrace();
        }
      }
    }

    // Starts from a fresh setting object, which is filled from business unit properties only when
    // the responder provides a non-null rating engine.
    JSApplicationSetting jsApplicationSetting = new JSApplicationSetting();
    if (response instanceof IRatingEngineProvider) {
      PosRatingEngine ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
      if (ratingEngine != null) {
        // Applikations-Einstellungen merken
        GetApplicationSetting getApplicationSettings = new GetApplicationSetting();
        jsApplicationSetting = getApplicationSettings.setBusinessunitProperties(ratingEngine,
            jsApplicationSetting);
      }
    }

    // The whole permission map goes to the client, besides being used below to filter the menu
    // entries.
    result.setAvailablePermissions(availablePermissions);

    // Bon-Ticket
    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Bons");
    entry.setIcon("far fa-car");
    entry.setKeepable(true);
    entry.setMenuEntryId("notesNew");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);


    // Kunden
    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Kunden");
    entry.setIcon("far fa-user");
    entry.setKeepable(true);
    entry.setMenuEntryId("contacts");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);


    // Zentrale-(Verbund)Kunden
    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Zentrale-Kunden");
    entry.setIcon("far fa-user");
    entry.setKeepable(true);
    entry.setMenuEntryId("centralContact");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);

    // Terminkalender
    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Termine");
    entry.setIcon("far fa-calendar-alt");
    entry.setKeepable(false);
    entry.setMenuEntryId("crsReservationOverview");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);

    // Kassierer wechseln
    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Kassierer wechseln");
    entry.setIcon("far fa-sign-out-alt");
    entry.setKeepable(false);
    entry.setMenuEntryId("userChange");
    entry.setCssClasses("clickableElement");
    result.addFirstMenuList(entry);

    // Each settings-group master-data entry shows for the admin or for any session whose map holds
    // P_MASTERDATA; the null check covers a null map returned by the agent.
    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Gesch&auml;ftsstammdaten");
      entry.setIcon("far fa-home");
      entry.setKeepable(false);
      entry.setMenuEntryId("businessunit");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Mitarbeiterstammdaten");
      entry.setIcon("far fa-user");
      entry.setKeepable(false);
      entry.setMenuEntryId("employeeListNew");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Benutzerrollen");
      entry.setIcon("far fa-unlock-alt");
      entry.setKeepable(false);
      entry.setMenuEntryId("employeeGroups");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Produktkatalog");
      entry.setIcon("far fa-shopping-cart");
      entry.setKeepable(false);
      entry.setMenuEntryId("itemNavigation");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Preislisten");
      entry.setIcon("far fa-tag");
      entry.setKeepable(false);
      entry.setMenuEntryId("salesPricelistsNew");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if(isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Professionen");
      entry.setIcon("far fa-graduation-cap");
      entry.setKeepable(false);
      entry.setMenuEntryId("professions");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if(isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_MASTERDATA"))) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Konfiguration");
      entry.setIcon("far fa-paint-brush");
      entry.setKeepable(false);
      entry.setMenuEntryId("masterData");
      entry.setGroupCd("settings");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }


    // Depends only on the business unit's check-in property, not on permissions, so it can show
    // even for a session with an empty map.
    if (checkInEnabled(response, c)) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Check-in/-out");
      entry.setIcon("far fa-user");
      entry.setKeepable(false);
      entry.setMenuEntryId("employeeLog");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }


    // The cash entries check the map alone, not isAdmin, so the admin sees them only if
    // EmployeeGroupPermissions lists P_CASH.
    if (availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Kassen\u00fcbersicht");
      entry.setIcon("far fa-shopping-cart");
      entry.setKeepable(false);
      entry.setMenuEntryId("cashierOverview");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }


    if (availablePermissions.containsKey("P_CENTRAL_CARDS")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Karten");
      entry.setIcon("fa-credit-card");
      entry.setKeepable(false);
      entry.setMenuEntryId("cardsPage");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }


    if (availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Ausgaben");
      entry.setIcon("far fa-tag");
      entry.setKeepable(false);
      entry.setMenuEntryId("purchaseNavigation");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Lager");
      entry.setIcon("far fa-truck");
      entry.setKeepable(false);
      entry.setCssClasses("hideFrom1366");
      entry.setMenuEntryId("stockNavigation");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Gutscheine alt");
      entry.setIcon("far fa-star");
      entry.setKeepable(false);
      entry.setMenuEntryId("salesVoucher");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    if (availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Gutscheine");
      entry.setIcon("far fa-star");
      entry.setKeepable(false);
      entry.setMenuEntryId("salesVoucherPage");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    // Needs both the voucher-card flag from the application settings loaded above and P_CASH;
    // without a rating engine the flag comes from the freshly constructed setting object.
    if (Utils.coalesce(Boolean.valueOf(jsApplicationSetting.isUsesVoucherCards()), new Boolean(false)) && availablePermissions.containsKey("P_CASH")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Gutscheinkarten");
      entry.setIcon("far fa-star");
      entry.setKeepable(false);
      entry.setMenuEntryId("salesVoucherCardsPage");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }


    // P_STATISTICS adds two entries, reports and then exports.
    if (availablePermissions.containsKey("P_STATISTICS")) {
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Statistiken");
      entry.setIcon("far fa-bar-chart");
      entry.setKeepable(false);
      entry.setMenuEntryId("reports");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Exporte");
      entry.setIcon("far fa-download");
      entry.setKeepable(false);
      entry.setMenuEntryId("exportOverview");
      entry.setCssClasses("clickableElement");
      result.addSecondMenuList(entry);
    }

    // The result is handed to the responder once every entry is added; executeSql itself returns
    // nothing.
    response.respond(result);
  }

  /**
   * Reads the NO_CHECK_IN_REQUIRED property for the business unit named by the tenant, company,
   * department and business unit numbers (each defaulting to 0), using the given connection and
   * the responder's cache. Returns false only when the value is exactly "1". A TransactException,
   * null, or any other value such as "0" yields true, so check-in is required by default.
   */
  private boolean checkInEnabled(IResponder response, Connection c) {
    GetBusinessUnitProperty getBusinessUnitProperty = new GetBusinessUnitProperty();
    getBusinessUnitProperty.setConnection(c);
    getBusinessUnitProperty.setCache(response.getCache());
    getBusinessUnitProperty.setTenantNo(response.getIntProperty("tenant-no", 0));
    getBusinessUnitProperty.setCompanyNo(response.getIntProperty("company-no", 0));
    getBusinessUnitProperty.setDepartmentNo(response.getIntProperty("department-no", 0));
    getBusinessUnitProperty.setBusinessUnitNo(response.getIntProperty("businessunit-no", 0));
    String propertyValue;
    try {
      propertyValue = getBusinessUnitProperty.getPropertyValue(GetBusinessUnitProperty.NO_CHECK_IN_REQUIRED);
    } catch (TransactException e) {
      // A failed lookup counts as check-in required, so the Check-in/-out entry stays visible.
      return true;
    }
    // Default Login noch checkin notwendig
    if (propertyValue != null && propertyValue.equals("1")) {
      return false;
    }
    return true;
  }


}
