package de.mibetix.pos.db;

/** The draft purchase order purchaseOrderId of the context's tenant, POS and company. */
public class DPurchaseOrderImpl extends AbstractTableFilter {

   public DPurchaseOrderImpl(IPosContextProvider ctx, Integer purchaseOrderId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_order_id", purchaseOrderId);
   }
}
