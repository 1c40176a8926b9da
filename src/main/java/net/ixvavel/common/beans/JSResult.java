/*
 * Extends JsResponse with one untyped data payload for the client, null until set.
 */
package net.ixvavel.common.beans;

/** A response with data. */
public class JSResult extends JsResponse {

  private static final long serialVersionUID = 1L;

  private Object data;

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

}
