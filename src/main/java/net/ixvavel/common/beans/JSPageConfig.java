/*
 * Client-side copy of a PageConfig with the same three fields, built by toJsPageConfig.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** The page configuration as it is sent to the front end. */
public class JSPageConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  private String controller;
  private String page;
  private Map<String, Object> settings;

  /**
   * Returns null for a null argument. Otherwise controller and page are copied as references, and
   * settings are copied into a new LinkedHashMap, so adding or removing keys on the copy leaves
   * the PageConfig's map alone. Values inside the map are shared, not copied.
   * PageConfig.getSettings creates a map when its field is null, so the copy constructor always
   * has one to read.
   */
  public static JSPageConfig toJsPageConfig(PageConfig pageConfig) {
    if (pageConfig == null) {
      return null;
    }
    JSPageConfig jsPageConfig = new JSPageConfig();
    jsPageConfig.setController(pageConfig.getController());
    jsPageConfig.setPage(pageConfig.getPage());
    jsPageConfig.setSettings(new LinkedHashMap<String, Object>(pageConfig.getSettings()));
    return jsPageConfig;
  }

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

  public Map<String, Object> getSettings() {
    return settings;
  }

  public void setSettings(Map<String, Object> settings) {
    this.settings = settings;
  }

}
