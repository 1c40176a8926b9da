/*
 * Adds the outcome of a store operation to the inherited result: whether it was stored, an action
 * code, the stored object and a flag named okayable. All four stay null until set.
 */
package net.ixvavel.common.beans;

public class JSStoreResult extends JSResult {

  private static final long serialVersionUID = 1L;

  private Boolean stored;
  private Integer action;
  private Object storedObject;
  private Boolean okayable;

  public Boolean getStored() {
    return stored;
  }

  public void setStored(Boolean stored) {
    this.stored = stored;
  }

  public Integer getAction() {
    return action;
  }

  public void setAction(Integer action) {
    this.action = action;
  }

  public Object getStoredObject() {
    return storedObject;
  }

  public void setStoredObject(Object storedObject) {
    this.storedObject = storedObject;
  }

  public Boolean getOkayable() {
    return okayable;
  }

  public void setOkayable(Boolean okayable) {
    this.okayable = okayable;
  }

}
