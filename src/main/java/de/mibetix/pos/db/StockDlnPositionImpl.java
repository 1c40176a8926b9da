package de.mibetix.pos.db;

/** The positions of the booked stock note stockDlnId of the context's tenant, POS and company. */
public class StockDlnPositionImpl extends AbstractTableFilter {

   public StockDlnPositionImpl(IPosContextProvider ctx, Integer stockDlnId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("stock_dln_id", stockDlnId);
   }
}
