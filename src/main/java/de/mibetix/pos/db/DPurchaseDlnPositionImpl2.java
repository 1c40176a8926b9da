package de.mibetix.pos.db;

/** One position of the draft purchase delivery note purchaseDlnId of the context's tenant, POS and company. */
public class DPurchaseDlnPositionImpl2 extends AbstractTableFilter {

   public DPurchaseDlnPositionImpl2(IPosContextProvider ctx, Integer purchaseDlnId, Integer purchaseDlnPositionId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_dln_id", purchaseDlnId);
      add("purchase_dln_position_id", purchaseDlnPositionId);
   }
}
