package net.ixvavel.common.beans;

import java.io.Serializable;

/** The sort order a list is asked for: "ASC" or "DESC". */
public class Sorting implements Serializable {

  private static final long serialVersionUID = 1L;

  private String sortOrder;

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }

}
