/*
 * Serializable holder that carries the navigation answer to the client: two ordered lists of
 * JSNavigationMenuEntry, a String-to-Integer permission map, a default menu name and a reload
 * flag. Nothing here computes values; the caller fills it through the setters or the two add
 * methods.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The main navigation: two menu lists, the menu shown first and the permissions of the session. */
public class JSMainNavigationResult implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Both lists start empty, so the add methods work on a new instance. A list set to null is
   * tolerated, because each add method creates a fresh list on demand.
   */
  private ArrayList<JSNavigationMenuEntry> firstMenuList = new ArrayList<JSNavigationMenuEntry>();
  private ArrayList<JSNavigationMenuEntry> secondMenuList = new ArrayList<JSNavigationMenuEntry>();
  /**
   * Unlike the lists, this stays null until set; LinkedHashMap keeps the insertion order of the
   * permissions.
   */
  private LinkedHashMap<String, Integer> availablePermissions;
  private String defaultMenu;
  /**
   * Boxed, so besides true and false it is null until set.
   */
  private Boolean reload;

  public ArrayList<JSNavigationMenuEntry> getFirstMenuList() {
    return firstMenuList;
  }

  public void setFirstMenuList(ArrayList<JSNavigationMenuEntry> firstMenuList) {
    this.firstMenuList = firstMenuList;
  }

  public void addFirstMenuList(JSNavigationMenuEntry entry) {
    if (this.firstMenuList == null) {
      this.firstMenuList = new ArrayList<JSNavigationMenuEntry>();
    }
    this.firstMenuList.add(entry);
  }

  public ArrayList<JSNavigationMenuEntry> getSecondMenuList() {
    return secondMenuList;
  }

  public void setSecondMenuList(ArrayList<JSNavigationMenuEntry> secondMenuList) {
    this.secondMenuList = secondMenuList;
  }

  public void addSecondMenuList(JSNavigationMenuEntry entry) {
    if (this.secondMenuList == null) {
      this.secondMenuList = new ArrayList<JSNavigationMenuEntry>();
    }
    this.secondMenuList.add(entry);
  }

  public LinkedHashMap<String, Integer> getAvailablePermissions() {
    return availablePermissions;
  }

  public void setAvailablePermissions(LinkedHashMap<String, Integer> availablePermissions) {
    this.availablePermissions = availablePermissions;
  }

  public String getDefaultMenu() {
    return defaultMenu;
  }

  public void setDefaultMenu(String defaultMenu) {
    this.defaultMenu = defaultMenu;
  }

  public Boolean getReload() {
    return reload;
  }

  public void setReload(Boolean reload) {
    this.reload = reload;
  }

}
