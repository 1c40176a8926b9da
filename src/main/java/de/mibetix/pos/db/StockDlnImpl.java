package de.mibetix.pos.db;

/** The booked stock note stockDlnId of the context's tenant, POS and company. */
public class StockDlnImpl extends AbstractTableFilter {

   public StockDlnImpl(IPosContextProvider ctx, Integer stockDlnId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("stock_dln_id", stockDlnId);
   }
}
