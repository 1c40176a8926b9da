/*
 * Holds the input of a JSON SQL transaction that stores one customer contract condition: the
 * condition bean, an Integer action code and the hash of the session it runs in. The work itself
 * is left to subclasses, since the class is abstract and implements nothing beyond these fields.
 */
package net.ixvavel.pos.transactions.store;

import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;

// Base of the JSON transaction that stores a customer contract condition: the request (condition and action) in a session.
public abstract class GStoreJSCustomerContractCondition extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;
   private GJSCustomerContractCondition jsCustomerContractCondition;
   private Integer action;
   private String sessionHash;

   /**
    * Always true, so the transaction reports to its framework that it needs a session; sessionHash
    * names which one.
    */
   public boolean requiresSession() {
      return true;
   }

   public String getSessionHash() {
      return this.sessionHash;
   }

   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public GJSCustomerContractCondition getJsCustomerContractCondition() {
      return this.jsCustomerContractCondition;
   }

   public void setJsCustomerContractCondition(GJSCustomerContractCondition jsCustomerContractCondition) {
      this.jsCustomerContractCondition = jsCustomerContractCondition;
   }

   public Integer getAction() {
      return this.action;
   }

   public void setAction(Integer action) {
      this.action = action;
   }
}
