package de.mibetix.pos.db;

/** The sales item prices of a market. */
public class SalesItemPriceImpl extends AbstractTableFilter {

   public SalesItemPriceImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
      add("market_no", marketNo);
   }
}
