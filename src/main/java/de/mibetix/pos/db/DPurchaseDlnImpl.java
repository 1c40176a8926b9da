package de.mibetix.pos.db;

/** The draft purchase delivery note purchaseDlnId of the context's tenant, POS and company. */
public class DPurchaseDlnImpl extends AbstractTableFilter {

   public DPurchaseDlnImpl(IPosContextProvider ctx, Integer purchaseDlnId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_dln_id", purchaseDlnId);
   }
}
