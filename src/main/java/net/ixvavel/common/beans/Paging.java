package net.ixvavel.common.beans;

import java.io.Serializable;

/**
 * The page of a list: the client sends page and dataPerPage (pages count from 1, a size of 0 means all rows),
 * the answer carries the page that was read with totalPages and totalResults. The lists skip offset rows of
 * their result set and take dataPerPage rows.
 */
public class Paging implements Serializable {

  private static final long serialVersionUID = 1L;

  private int page;
  private int dataPerPage;
  private int totalPages;
  private int totalResults;
  private int offset;

  public static Paging getResultPaging(Integer numResults, Paging requested) {
    return getResultPaging(numResults, requested, Boolean.FALSE);
  }

  /** The page to answer for numResults rows: all rows when ignorePaging, requested is null or its size is 0. */
  public static Paging getResultPaging(Integer numResults, Paging requested, Boolean ignorePaging) {
    int n = numResults == null ? 0 : Math.max(0, numResults.intValue());
    boolean all = (ignorePaging != null && ignorePaging.booleanValue()) || requested == null || requested.getDataPerPage() <= 0;
    int size = all ? n : requested.getDataPerPage();
    int totalPages = size > 0 ? (int) ((n + (long) size - 1) / size) : 0;
    int page = all ? 1 : Math.max(1, Math.min(requested.getPage(), totalPages));

    Paging result = new Paging();
    result.setTotalResults(n);
    result.setDataPerPage(size);
    result.setTotalPages(totalPages);
    result.setPage(page);
    result.setOffset((page - 1) * size);
    return result;
  }

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public int getDataPerPage() {
    return dataPerPage;
  }

  public void setDataPerPage(int dataPerPage) {
    this.dataPerPage = dataPerPage;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public void setTotalPages(int totalPages) {
    this.totalPages = totalPages;
  }

  public int getTotalResults() {
    return totalResults;
  }

  public void setTotalResults(int totalResults) {
    this.totalResults = totalResults;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

}
