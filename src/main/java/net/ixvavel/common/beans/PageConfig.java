/*
 * Holds a controller, a page and an ordered settings map; JSPageConfig.toJsPageConfig turns it
 * into the copy sent to the client.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** The configuration of a front end page, read with Gson from WEB-INF/config/page/&lt;page&gt;.json. */
public class PageConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  private String controller;
  private String page;
  /**
   * Starts as an empty LinkedHashMap, which keeps the key order of the source; setSettings may
   * still store null.
   */
  private Map<String, Object> settings = new LinkedHashMap<String, Object>();

  public String getController() {
    return controller;
  }

  public void setController(String controller) {
    this.controller = controller;
  }

  public String getPage() {
    return page;
  }

  public void setPage(String page) {
    this.page = page;
  }

  /** Never null. */
  public Map<String, Object> getSettings() {
    // Replaces a null left by setSettings, so callers such as toJsPageConfig can copy the map
    // without their own null check.
    if (settings == null) {
      settings = new LinkedHashMap<String, Object>();
    }
    return settings;
  }

  public void setSettings(Map<String, Object> settings) {
    this.settings = settings;
  }

}
