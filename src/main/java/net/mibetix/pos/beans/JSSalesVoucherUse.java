package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSSalesVoucherUse;

// A use of a sales voucher, with the code of the note it was used on.
public class JSSalesVoucherUse extends GJSSalesVoucherUse {

   private static final long serialVersionUID = 1L;
   private String usedSalesInvCd;

   public String getUsedSalesInvCd() {
      return this.usedSalesInvCd;
   }

   public void setUsedSalesInvCd(String value) {
      this.usedSalesInvCd = value;
   }
}
