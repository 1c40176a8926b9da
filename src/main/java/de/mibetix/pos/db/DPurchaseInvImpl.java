package de.mibetix.pos.db;

/** The draft purchase invoice purchaseInvId of the context's tenant, POS and company. */
public class DPurchaseInvImpl extends AbstractTableFilter {

   public DPurchaseInvImpl(IPosContextProvider ctx, Integer purchaseInvId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_inv_id", purchaseInvId);
   }
}
