/*
 * Serializable bean for one selection-list entry: an id, the text shown and an untyped data
 * payload. All three are null until set, and the class has no logic beyond getters and setters.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

/** An entry of a selection list. */
public class LookupData implements Serializable {

  private static final long serialVersionUID = 1L;

  private String id;
  private String displayValue;
  private Object data;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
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

}
