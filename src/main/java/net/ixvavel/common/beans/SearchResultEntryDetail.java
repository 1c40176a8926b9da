/*
 * Wraps a single untyped payload placed under a SearchResultEntry; it is null until set.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

/** The detail of a SearchResultEntry. */
public class SearchResultEntryDetail implements Serializable {

  private static final long serialVersionUID = 1L;

  private Object data;

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

}
