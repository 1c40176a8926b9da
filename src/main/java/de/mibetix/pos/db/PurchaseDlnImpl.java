package de.mibetix.pos.db;

/** The booked purchase delivery note purchaseDlnId of the context's tenant, POS and company. */
public class PurchaseDlnImpl extends AbstractTableFilter {

   public PurchaseDlnImpl(IPosContextProvider ctx, Integer purchaseDlnId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("purchase_dln_id", purchaseDlnId);
   }
}
