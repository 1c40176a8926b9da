package de.mibetix.pos.db;

/** The market of the context's department. */
public class MarketImpl extends AbstractTableFilter {

   public MarketImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
      add("market_no", marketNo);
   }
}
