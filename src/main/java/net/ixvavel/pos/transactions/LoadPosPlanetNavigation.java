/*
 * Builds a back-office navigation and sends it through the responder as a JSMainNavigationResult.
 * Permissions are resolved as in LoadPosNavigation, except that non-admin sessions are looked up
 * by tenant and login name through TGetUserPermissions. Only Start goes into the first list. Each
 * second-list entry has its own permission code, and the fixed admin login sees all of them
 * whatever its map holds. Entries carry no CSS classes or group codes, and the reload flag has a
 * public getter and setter.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.EmployeeGroupPermissions;
import de.mibetix.pos.db.transactions.TGetUserPermissions;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSMainNavigationResult;
import net.ixvavel.common.beans.JSNavigationMenuEntry;

public class LoadPosPlanetNavigation extends AbstractJsonSqlTransaction {

  private String sessionHash;
  private Boolean reload;


  private static final long serialVersionUID = 1L;

  /**
   * Returns true; executeSql reads the session's login name and employee id.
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

    // A null reload, including one never set through setReload, becomes false before it is copied
    // into the result.
    if (this.reload == null) {
      this.reload = new Boolean(false);
    }
    JSMainNavigationResult result = new JSMainNavigationResult();
    result.setReload(this.reload);
    result.setDefaultMenu("dashboard");
    JSNavigationMenuEntry entry;

    entry = new JSNavigationMenuEntry();
    entry.setDisplayNm("Start");
    entry.setIcon("fa-home");
    entry.setKeepable(true);
    entry.setMenuEntryId("dashboard");
    result.addFirstMenuList(entry);

    // an dieser Stelle werden App-Übergreifende Berechtigungen abgefragt.
    boolean isAdmin = session.getLoginNm().equals("mibetix");

    // Berechtigungen prüfen
    LinkedHashMap<String, Integer> availablePermissions = new LinkedHashMap();
    if (isAdmin) {
      HashMap<String, String> list = new EmployeeGroupPermissions().getAvailablePermissions();
      Iterator it = list.keySet().iterator();
      while (it.hasNext()) {
        String key = (String) it.next();
        availablePermissions.put(key, 1);
      }
    } else {
      // The employee id only decides whether a lookup happens; the permissions are then fetched by
      // login name and tenant number (default 0).
      if (session.getEmployeeId() != null) {
        try {
          TGetUserPermissions tr = new TGetUserPermissions();
          tr.setTenantNo(response.getIntProperty("tenant-no", 0));
          tr.setLoginNm(session.getLoginNm());
          availablePermissions = (LinkedHashMap<String, Integer>) response.executeAgent(tr);
        } catch (Exception e) {
          // Failures are printed and ignored, leaving the empty map, so a non-admin then sees only
          // Start.
          e.printStackTrace();
        }
      }
    }

    // Each entry shows for the admin or when its own permission code is in the map; a null map
    // from the agent hides all of them.
    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_BUSINESSUNIT"))) { 
        entry = new JSNavigationMenuEntry();
        entry.setDisplayNm("Gesch&auml;ftsstammdaten");
        entry.setIcon("fa-home");
        entry.setKeepable(false);
        entry.setMenuEntryId("businessunit");
        result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_EMPLOYEELIST"))) { 
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Mitarbeiterstammdaten");
      entry.setIcon("fa-user");
      entry.setKeepable(false);
      entry.setMenuEntryId("employeeListNew");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_EMPLOYEEGROUP"))) { 
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Benutzerrollen");
      entry.setIcon("fa-unlock-alt");
      entry.setKeepable(false);
      entry.setMenuEntryId("employeeGroups");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_ITEM"))) { 
      entry = new JSNavigationMenuEntry();
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Produktkatalog");
      entry.setIcon("fa-shopping-cart");
      entry.setKeepable(false);
      entry.setMenuEntryId("itemNavigation");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_SALESPRICELIST"))) { 
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Preislisten");
      entry.setIcon("fa-tag");
      entry.setKeepable(false);
      entry.setMenuEntryId("salesPricelistsNew");
      result.addSecondMenuList(entry);
    }
    
    // Statistiken and Exporte are gated separately here by P_REPORT and P_EXPORT, while the POS
    // navigation uses P_STATISTICS for both.
    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_REPORT"))) {
        entry = new JSNavigationMenuEntry();
        entry.setDisplayNm("Statistiken");
        entry.setIcon("fa-bar-chart-o");
        entry.setKeepable(false);
        entry.setMenuEntryId("reports");
        result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_USERGROUP"))) { 
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Benutzerrollen Planet");
      entry.setIcon("fa-unlock-alt");
      entry.setKeepable(false);
      entry.setMenuEntryId("userGroups");
      result.addSecondMenuList(entry);
    }

    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_USER"))) { 
      entry = new JSNavigationMenuEntry();
      entry.setDisplayNm("Logins");
      entry.setIcon("fa-user");
      entry.setKeepable(false);
      entry.setMenuEntryId("users");
      result.addSecondMenuList(entry);
    }
    
    if (isAdmin || (availablePermissions != null && availablePermissions.containsKey("P_EXPORT"))) { 
        entry = new JSNavigationMenuEntry();
        entry.setDisplayNm("Exporte");
        entry.setIcon("fa-download");
        entry.setKeepable(false);
        entry.setMenuEntryId("exportOverview");
        result.addSecondMenuList(entry);
    }


    response.respond(result);
  }

  /**
   * Returns the raw field, which stays null until executeSql or setReload fills it.
   */
  public Boolean getReload() {
    return reload;
  }


  /**
   * The value is passed unchanged into the result's reload flag; null is turned into false when
   * executeSql runs.
   */
  public void setReload(Boolean reload) {
    this.reload = reload;
  }


}
