/*
 * Extends the voucher bean with the uses found for it: a list of JSSalesVoucherUse entries, one
 * latest use, and at most one use at another point of sale. mapExternalVoucherUseToSalesVoucherUse
 * turns such an external use into a JSSalesVoucherUse tied to this voucher, which the caller can
 * add with addJSSalesVoucherUse. The mapping itself neither adds it to the list nor sets the
 * latest use. doubleToString then fills the text forms of the voucher and of the objects it holds.
 */
package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.pos.beans.GJSExternalVoucherUse;
import net.ixvavel.pos.beans.GJSSalesVoucher;

// A sales voucher with its uses in time order (local and at other points of sale) and the latest of them.
public class JSSalesVoucherWithUse extends GJSSalesVoucher {

   private static final long serialVersionUID = 1L;
   private Vector<JSSalesVoucherUse> salesVoucherUses = new Vector<JSSalesVoucherUse>();
   /**
    * Set only through its setter and never derived from the list here. doubleToString does not
    * visit it, so its texts are filled only when the same object is also in the list.
    */
   private JSSalesVoucherUse latestSalesVoucherUse;
   private GJSExternalVoucherUse externalVoucherUse;

   public void addJSSalesVoucherUse(JSSalesVoucherUse use) {
      this.salesVoucherUses.add(use);
   }

   // a use of this voucher at another point of sale, as a voucher use
   public JSSalesVoucherUse mapExternalVoucherUseToSalesVoucherUse(GJSExternalVoucherUse evu) {
      JSSalesVoucherUse use = new JSSalesVoucherUse();
      use.setTenantNo(evu.getTenantNo());
      use.setPosCd(evu.getPosCd());
      // The voucher id comes from this voucher, not from the external use, so the mapped use
      // always points at the voucher it is mapped into; the remaining fields are copied from evu
      // with no null check.
      use.setSalesVoucherId(this.getSalesVoucherId());
      use.setSalesVoucherUseTs(evu.getExternalVoucherUseTs());
      use.setCancelReason(evu.getCancelReason());
      use.setUsedPosCd(evu.getUsedPosCd());
      use.setUsedDrawerNo(evu.getUsedDrawerNo());
      use.setUsedPosSessionId(evu.getUsedPosSessionId());
      use.setUsedPosPaymentId(evu.getUsedPosPaymentId());
      use.setUsedSalesInvId(evu.getUsedSalesInvId());
      use.setUsedSalesInvCd(evu.getUsedSalesInvCd());
      use.setCustomerNo(evu.getCustomerNo());
      use.setCustomerSalutation(evu.getCustomerSalutation());
      use.setCustomerTitle(evu.getCustomerTitle());
      use.setCustomerFirstNm(evu.getCustomerFirstNm());
      use.setCustomerContactNm(evu.getCustomerContactNm());
      use.setCustomerStreet(evu.getCustomerStreet());
      use.setCustomerCountryCd(evu.getCustomerCountryCd());
      use.setCustomerPostalCd(evu.getCustomerPostalCd());
      use.setCustomerCity(evu.getCustomerCity());
      use.setEmployeeNo(evu.getEmployeeNo());
      use.setEmployeeNm(evu.getEmployeeNm());
      use.setVoucherState(evu.getVoucherState());
      return use;
   }

   // fills the *Desc texts of the voucher, its uses and its external use
   @Override
   public void doubleToString() {
      // Runs the inherited conversion first, then each listed use, then the external use.
      super.doubleToString();
      for (JSSalesVoucherUse use : this.salesVoucherUses) {
         use.doubleToString();
      }
      // The external use is optional, so it is checked for null. The list is not checked, so after
      // setSalesVoucherUses(null) the loop above throws a NullPointerException.
      if (this.externalVoucherUse != null) {
         this.externalVoucherUse.doubleToString();
      }
   }

   public Vector<JSSalesVoucherUse> getSalesVoucherUses() {
      return this.salesVoucherUses;
   }

   public void setSalesVoucherUses(Vector<JSSalesVoucherUse> salesVoucherUses) {
      this.salesVoucherUses = salesVoucherUses;
   }

   public JSSalesVoucherUse getLatestSalesVoucherUse() {
      return this.latestSalesVoucherUse;
   }

   public void setLatestSalesVoucherUse(JSSalesVoucherUse latestSalesVoucherUse) {
      this.latestSalesVoucherUse = latestSalesVoucherUse;
   }

   public GJSExternalVoucherUse getExternalVoucherUse() {
      return this.externalVoucherUse;
   }

   public void setExternalVoucherUse(GJSExternalVoucherUse externalVoucherUse) {
      this.externalVoucherUse = externalVoucherUse;
   }
}
