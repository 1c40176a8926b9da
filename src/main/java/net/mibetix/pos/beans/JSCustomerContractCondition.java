/*
 * Adds three front-end fields to the GJSCustomerContractCondition base: conditionNm,
 * salesCreditPoints and differsFromCard. The static factory fills only the inherited part, through
 * setCustomerContractConditionValues, from a CustomerContractCondition. Callers therefore set the
 * three fields here afterwards, through their setters.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.CustomerContractCondition;

import net.ixvavel.pos.beans.GJSCustomerContractCondition;

// A customer contract condition as the front end sees it, with the condition name, the credit points and whether it differs from the card.
public class JSCustomerContractCondition extends GJSCustomerContractCondition {

   private static final long serialVersionUID = 1L;
   private String conditionNm;
   private Integer salesCreditPoints;
   private Boolean differsFromCard;

   /**
    * Returns a new instance on every call. Only the inherited copy runs, so conditionNm,
    * salesCreditPoints and differsFromCard stay null until a caller sets them.
    */
   public static JSCustomerContractCondition toJsCustomerContractCondition(CustomerContractCondition customerContractCondition) {
      JSCustomerContractCondition js = new JSCustomerContractCondition();
      js.setCustomerContractConditionValues(customerContractCondition);
      return js;
   }

   public String getConditionNm() {
      return this.conditionNm;
   }

   public void setConditionNm(String conditionNm) {
      this.conditionNm = conditionNm;
   }

   public Integer getSalesCreditPoints() {
      return this.salesCreditPoints;
   }

   public void setSalesCreditPoints(Integer salesCreditPoints) {
      this.salesCreditPoints = salesCreditPoints;
   }

   public Boolean getDiffersFromCard() {
      return this.differsFromCard;
   }

   public void setDiffersFromCard(Boolean differsFromCard) {
      this.differsFromCard = differsFromCard;
   }
}
