package de.mibetix.pos.db;

/** The positions of the draft purchase invoice purchaseInvId of the context's tenant, POS and company. */
public class DPurchaseInvPositionImpl extends AbstractTableFilter {

   public DPurchaseInvPositionImpl(IPosContextProvider ctx, Integer purchaseInvId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_inv_id", purchaseInvId);
   }
}
