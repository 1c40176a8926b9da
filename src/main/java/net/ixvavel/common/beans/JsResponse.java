/*
 * Serializable response bean holding only a message code and a boxed error flag.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

public class JsResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  private String messageCd;

  private Boolean error;

  public String getMessageCd() {
    return this.messageCd;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public Boolean getError() {
    return this.error;
  }

  public void setError(Boolean error) {
    this.error = error;
  }

  /**
   * Null leaves the bean unchanged; any other code is stored and error becomes true.
   */
  public void setErrorMessage(String messageCd) {
    if (messageCd != null) {
      this.messageCd = messageCd;
      this.error = true;
    }
  }

}
