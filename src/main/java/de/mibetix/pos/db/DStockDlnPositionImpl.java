package de.mibetix.pos.db;

/** The positions of the draft stock note stockDlnId of the context's tenant, POS and company. */
public class DStockDlnPositionImpl extends AbstractTableFilter {

   public DStockDlnPositionImpl(IPosContextProvider ctx, Integer stockDlnId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("stock_dln_id", stockDlnId);
   }
}
