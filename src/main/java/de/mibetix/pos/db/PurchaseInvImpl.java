package de.mibetix.pos.db;

/** The booked purchase invoice purchaseInvId of the context's tenant, POS and company. */
public class PurchaseInvImpl extends AbstractTableFilter {

   public PurchaseInvImpl(IPosContextProvider ctx, Integer purchaseInvId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_inv_id", purchaseInvId);
   }
}
