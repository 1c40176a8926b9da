/*
 * Carries the inputs for rating a whole sales invoice: the invoice id, pricing timestamp,
 * customer, optional contract number, invoice type, alternate tax hint, a preselected contract
 * condition and a level. Every field is an object type that starts null and has a plain getter and
 * setter with no checks, so an unset value reaches PosRater as null through
 * PosRatingEngine.getSalesInvRatingResult.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.util.Date;

import net.ixvavel.pos.beans.GJSCustomerContractCondition;

public class JSSalesInvRatingRequest {

  private Integer salesInvId;
  private Date pricingTs;
  private Integer customerNo;
  private Integer salesInvType;
  private String alternateTaxHint;
  private Integer customerContractNo;
  /**
   * Declared as GJSCustomerContractCondition, which is not the JSCustomerContractCondition type
   * held in the result's availableCccs.
   */
  private GJSCustomerContractCondition ccCondition;

  /**
   * Nothing in this class reads or checks level; the result carries a separate level field of its
   * own.
   */
  private Integer level;

  public JSSalesInvRatingRequest() {
  }

  public Integer getSalesInvId() {
    return this.salesInvId;
  }

  public void setSalesInvId(Integer salesInvId) {
    this.salesInvId = salesInvId;
  }

  public Integer getCustomerNo() {
    return this.customerNo;
  }

  public void setCustomerNo(Integer customerNo) {
    this.customerNo = customerNo;
  }

  public Date getPricingTs() {
    return this.pricingTs;
  }

  public void setPricingTs(Date pricingTs) {
    this.pricingTs = pricingTs;
  }

  public Integer getLevel() {
    return this.level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public GJSCustomerContractCondition getCcCondition() {
    return this.ccCondition;
  }

  public void setCcCondition(GJSCustomerContractCondition ccCondition) {
    this.ccCondition = ccCondition;
  }

  public Integer getSalesInvType() {
    return this.salesInvType;
  }

  public void setSalesInvType(Integer salesInvType) {
    this.salesInvType = salesInvType;
  }

  public String getAlternateTaxHint() {
    return alternateTaxHint;
  }

  public void setAlternateTaxHint(String alternateTaxHint) {
    this.alternateTaxHint = alternateTaxHint;
  }

  public Integer getCustomerContractNo() {
    return customerContractNo;
  }

  public void setCustomerContractNo(Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }
  
}
