/*
 * Serializable answer for a paged list: the Paging describing the page, the SearchResultEntry rows
 * of that page and a message. It holds no paging logic itself.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of a list: the entries, the paging they belong to and an optional message. */
public class SearchResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private Paging paging;
  /**
   * Starts empty. addData creates a new list if setData stored null, so adding never fails on a
   * null list.
   */
  private ArrayList<SearchResultEntry> data = new ArrayList<SearchResultEntry>();
  private String message;

  public Paging getPaging() {
    return paging;
  }

  public void setPaging(Paging paging) {
    this.paging = paging;
  }

  public ArrayList<SearchResultEntry> getData() {
    return data;
  }

  public void setData(ArrayList<SearchResultEntry> data) {
    this.data = data;
  }

  public void addData(SearchResultEntry entry) {
    if (this.data == null) {
      this.data = new ArrayList<SearchResultEntry>();
    }
    this.data.add(entry);
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
