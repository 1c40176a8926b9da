package de.mibetix.pos.db;

/** The conditions of a market. */
public class MarketConditionImpl extends AbstractTableFilter {

   public MarketConditionImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
      add("market_no", marketNo);
   }
}
