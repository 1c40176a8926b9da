package de.mibetix.pos.db;

/** The sales price lists of a market. */
public class SalesPricelistImpl extends AbstractTableFilter {

   public SalesPricelistImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
      add("market_no", marketNo);
   }
}
