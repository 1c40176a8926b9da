/*
 * Serializable row of a SearchResult with id and uniqueId, a text to show, an untyped payload, an
 * optional SearchResultEntryDetail and a Boolean named complete. All fields start null, and there
 * is no logic.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

/** One entry of a SearchResult. */
public class SearchResultEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;
  private String uniqueId;
  private String displayValue;
  private Object data;
  /**
   * Null until set; nothing here creates a detail on demand.
   */
  private SearchResultEntryDetail detail;
  /**
   * Boxed, so it has three states: null until set, true or false.
   */
  private Boolean complete;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUniqueId() {
    return uniqueId;
  }

  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public void setDisplayValue(String displayValue) {
    this.displayValue = displayValue;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public SearchResultEntryDetail getDetail() {
    return detail;
  }

  public void setDetail(SearchResultEntryDetail detail) {
    this.detail = detail;
  }

  public Boolean getComplete() {
    return complete;
  }

  public void setComplete(Boolean complete) {
    this.complete = complete;
  }

}
