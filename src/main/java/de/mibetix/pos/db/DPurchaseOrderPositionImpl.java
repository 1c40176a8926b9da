package de.mibetix.pos.db;

/** The positions of the draft purchase order purchaseOrderId of the context's tenant, POS and company. */
public class DPurchaseOrderPositionImpl extends AbstractTableFilter {

   public DPurchaseOrderPositionImpl(IPosContextProvider ctx, Integer purchaseOrderId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_order_id", purchaseOrderId);
   }
}
