package net.mibetix.pos.beans;

import java.io.Serializable;

import de.mibetix.pos.beans.SalesVoucher;

/** A voucher offered as payment as found outside this POS (planet or external uses): its code, whether it is used up, and the voucher. */
public class VRSalesVoucher implements Serializable {

   private static final long serialVersionUID = 1L;
   private String salesVoucherCd;
   private Boolean isUsed;
   private SalesVoucher salesVoucher;

   public String getSalesVoucherCd() {
      return this.salesVoucherCd;
   }

   public void setSalesVoucherCd(String salesVoucherCd) {
      this.salesVoucherCd = salesVoucherCd;
   }

   public Boolean getIsUsed() {
      return this.isUsed;
   }

   public void setIsUsed(Boolean isUsed) {
      this.isUsed = isUsed;
   }

   public SalesVoucher getSalesVoucher() {
      return this.salesVoucher;
   }

   public void setSalesVoucher(SalesVoucher salesVoucher) {
      this.salesVoucher = salesVoucher;
   }
}
