package de.mibetix.pos.db;

/** The POS payments of the booked purchase invoice purchaseInvId of the context's tenant and POS. */
public class PurchaseInvPosPaymentImpl extends AbstractTableFilter {

   public PurchaseInvPosPaymentImpl(IPosContextProvider ctx, Integer purchaseInvId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("purchase_inv_id", purchaseInvId);
   }
}
