/*
 * Serializable result bean pairing a message code and an error flag with a data payload and a
 * context object of the same type T.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;

public class JSResultGeneric<T> implements Serializable {

  private static final long serialVersionUID = 1L;

  private String messageCd;

  /**
   * Boxed, so it stays null, not false, until set.
   */
  private Boolean error;

  private T data;

  private T context;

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

  public T getData() {
    return this.data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public T getContext() {
    return this.context;
  }

  public void setContext(T context) {
    this.context = context;
  }

  /**
   * A null code leaves both fields untouched; a non-null code is stored and marks the result as an
   * error, and nothing here resets error to false.
   */
  public void setErrorMessage(String messageCd) {
    if (messageCd != null) {
      this.messageCd = messageCd;
      this.error = true;
    }
  }

}
