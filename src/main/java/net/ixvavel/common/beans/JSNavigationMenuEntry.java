/*
 * Plain serializable bean for one menu entry, with six fields and their getters and setters and no
 * logic; the caller fills it and adds it to the lists of JSMainNavigationResult.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

/** An entry of the main navigation. */
public class JSNavigationMenuEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private String menuEntryId;
  private String displayNm;
  private String icon;
  private String cssClasses;
  private String groupCd;
  /**
   * A primitive, so it is false until set and can never be null, unlike the String fields, which
   * start as null.
   */
  private boolean keepable;

  public String getMenuEntryId() {
    return menuEntryId;
  }

  public void setMenuEntryId(String menuEntryId) {
    this.menuEntryId = menuEntryId;
  }

  public String getDisplayNm() {
    return displayNm;
  }

  public void setDisplayNm(String displayNm) {
    this.displayNm = displayNm;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getCssClasses() {
    return cssClasses;
  }

  public void setCssClasses(String cssClasses) {
    this.cssClasses = cssClasses;
  }

  public String getGroupCd() {
    return groupCd;
  }

  public void setGroupCd(String groupCd) {
    this.groupCd = groupCd;
  }

  public boolean isKeepable() {
    return keepable;
  }

  public void setKeepable(boolean keepable) {
    this.keepable = keepable;
  }

}
