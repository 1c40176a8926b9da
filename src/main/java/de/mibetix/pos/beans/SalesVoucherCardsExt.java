/*
 * Holds three nullable values, a tenant number, a card UID and a state code, as a TRow row.
 * isEqual compares all three and copy transfers all three, while getKey uses only tenant and UID.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class SalesVoucherCardsExt extends TRow {

   private static final long serialVersionUID = 1L;

   /**
    * The only state codes defined here; setCurrentState stores any Integer, including null.
    */
   public static final int ACTIVE                     =  1;
   public static final int INACTIVE                   =  2;

   private Integer tenantNo;
   private String salesVoucherCardUid;
   private Integer currentState;


   public Integer getTenantNo() {
      return this.tenantNo;
   }
   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getSalesVoucherCardUid() {
      return this.salesVoucherCardUid;
   }
   public void setSalesVoucherCardUid(String salesVoucherCardUid) {
      this.salesVoucherCardUid = salesVoucherCardUid;
   }

   public Integer getCurrentState() {
      return this.currentState;
   }
   public void setCurrentState(Integer currentState) {
      this.currentState = currentState;
   }


   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first differing field; a null obj throws NullPointerException.
    */
   public boolean isEqual(SalesVoucherCardsExt obj) {
      if (!Utils.equals(this.getTenantNo(), obj.getTenantNo())) return false;
      if (!Utils.equals(this.getSalesVoucherCardUid(), obj.getSalesVoucherCardUid())) return false;
      if (!Utils.equals(this.getCurrentState(), obj.getCurrentState())) return false;
      return true;
   }

   public void copy(SalesVoucherCardsExt to, SalesVoucherCardsExt from) {
      to.setTenantNo(from.getTenantNo());
      to.setSalesVoucherCardUid(from.getSalesVoucherCardUid());
      to.setCurrentState(from.getCurrentState());
   }

   /**
    * Tenant and UID joined by ';', for example "1;ABC" if getKeyMember renders values as plain
    * text. currentState is left out, so changing the state never changes the key.
    */
   @Override
   public String getKey() {
      String key = "";
      key += this.getKeyMember(this.getTenantNo());
      key += ";" + this.getKeyMember(this.getSalesVoucherCardUid());
      return key;
   }

}
