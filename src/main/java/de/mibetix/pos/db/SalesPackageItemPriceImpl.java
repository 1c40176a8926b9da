package de.mibetix.pos.db;

/** The package item prices of the department (the table has no market; its price lists are the market's). */
public class SalesPackageItemPriceImpl extends AbstractTableFilter {

   public SalesPackageItemPriceImpl(IPosContextProvider ctx, Integer marketNo) {
      addCompanyDepartment(ctx);
   }
}
