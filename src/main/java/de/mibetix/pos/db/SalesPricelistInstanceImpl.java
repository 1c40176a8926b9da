package de.mibetix.pos.db;

/** The instances of the sales price lists of a market. */
public class SalesPricelistInstanceImpl extends AbstractTableFilter {

   public SalesPricelistInstanceImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
      add("market_no", marketNo);
   }
}
