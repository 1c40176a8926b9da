package de.mibetix.pos.db;

/** The positions of the booked purchase invoice purchaseInvId of the context's tenant, POS and company. */
public class PurchaseInvPositionImpl extends AbstractTableFilter {

   public PurchaseInvPositionImpl(IPosContextProvider ctx, Integer purchaseInvId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_inv_id", purchaseInvId);
   }
}
