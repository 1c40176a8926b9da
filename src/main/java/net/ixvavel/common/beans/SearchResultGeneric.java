/*
 * Typed counterpart of SearchResult: the same paging and message, with the entries held as an
 * ArrayList of T that starts empty.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A SearchResult whose entries are of one known type (read from the planet service). */
public class SearchResultGeneric<T> implements Serializable {

  private static final long serialVersionUID = 1L;

  private Paging paging;
  /**
   * There is no addData here, so callers add through getData(). An instance is serializable only
   * when its T objects are.
   */
  private ArrayList<T> data = new ArrayList<T>();
  private String message;

  public Paging getPaging() {
    return paging;
  }

  public void setPaging(Paging paging) {
    this.paging = paging;
  }

  public ArrayList<T> getData() {
    return data;
  }

  public void setData(ArrayList<T> data) {
    this.data = data;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
