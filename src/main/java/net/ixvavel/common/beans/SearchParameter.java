package net.ixvavel.common.beans;

import java.io.Serializable;

/** Search parameters a list request may carry; none of them is read. */
public class SearchParameter implements Serializable {

  private static final long serialVersionUID = 1L;

}
