package de.mibetix.pos.db;

/** One position of the draft stock note stockDlnId of the context's tenant, POS and company. */
public class DStockDlnPositionImpl2 extends AbstractTableFilter {

   public DStockDlnPositionImpl2(IPosContextProvider ctx, Integer stockDlnId, Integer stockDlnPositionId) {
      add("tenant_no", ctx.getTenantNo());
      add("pos_cd", ctx.getPosCd());
      add("company_no", ctx.getCompanyNo());
      add("stock_dln_id", stockDlnId);
      add("stock_dln_position_id", stockDlnPositionId);
   }
}
