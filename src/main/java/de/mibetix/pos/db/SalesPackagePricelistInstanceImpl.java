package de.mibetix.pos.db;

/** The package price list instances of the department (the table has no market; its price lists are the market's). */
public class SalesPackagePricelistInstanceImpl extends AbstractTableFilter {

   public SalesPackagePricelistInstanceImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
   }
}
