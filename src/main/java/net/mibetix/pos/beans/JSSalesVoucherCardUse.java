package net.mibetix.pos.beans;

import java.util.Date;

import net.ixvavel.pos.beans.GJSSalesVoucherCardUse;

// One use of a voucher card (value in or out) with the time it happened.
public class JSSalesVoucherCardUse extends GJSSalesVoucherCardUse {

   private static final long serialVersionUID = 1L;
   private Date salesVoucherCardUsesTs;

   public Date getSalesVoucherCardUsesTs() {
      return this.salesVoucherCardUsesTs;
   }

   public void setSalesVoucherCardUsesTs(Date salesVoucherCardUsesTs) {
      this.salesVoucherCardUsesTs = salesVoucherCardUsesTs;
   }
}
