/*
 * Carries the outcome of a whole sales invoice rating back from PosRater: the rated invoice as a
 * JSNote, an okay flag with a message code, an alternate tax flag, the available customer contract
 * conditions and a level. It is a plain holder with unchecked getters and setters.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.util.Vector;

import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSNote;

public class JSSalesInvRatingResult {

  private JSNote salesInv;
  /**
   * okay and enableAlternateTax are Boolean wrappers, so they stay null when left unset, and
   * unboxing one in a condition then throws NullPointerException.
   */
  private Boolean okay;
  private String messageCd;
  private Boolean enableAlternateTax;
  /**
   * The setter stores the caller's vector itself, so later changes to that vector show up in the
   * result.
   */
  private Vector<JSCustomerContractCondition> availableCccs;

  private Integer level;

  public JSSalesInvRatingResult() {
  }

  public JSNote getSalesInv() {
    return salesInv;
  }

  public void setSalesInv(JSNote salesInv) {
    this.salesInv = salesInv;
  }

  public Integer getLevel() {
    return level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public Boolean getOkay() {
    return okay;
  }

  public void setOkay(Boolean okay) {
    this.okay = okay;
  }

  public String getMessageCd() {
    return messageCd;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public Vector<JSCustomerContractCondition> getAvailableCccs() {
    return availableCccs;
  }

  public void setAvailableCccs(Vector<JSCustomerContractCondition> availableCccs) {
    this.availableCccs = availableCccs;
  }

  public Boolean getEnableAlternateTax() {
    return enableAlternateTax;
  }

  public void setEnableAlternateTax(Boolean enableAlternateTax) {
    this.enableAlternateTax = enableAlternateTax;
  }

}
