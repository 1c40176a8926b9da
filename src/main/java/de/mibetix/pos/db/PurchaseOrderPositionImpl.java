package de.mibetix.pos.db;

/** The positions of the booked purchase order purchaseOrderId of the context's tenant, POS and company. */
public class PurchaseOrderPositionImpl extends AbstractTableFilter {

   public PurchaseOrderPositionImpl(IPosContextProvider ctx, Integer purchaseOrderId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_order_id", purchaseOrderId);
   }
}
