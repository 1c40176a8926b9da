package de.mibetix.pos.db;

/** The taxes of the context's company. */
public class TaxImpl extends AbstractTableFilter {

   public TaxImpl(IPosContextProvider ctx) {
      add("tenant_no", ctx.getTenantNo());
      add("company_no", ctx.getCompanyNo());
   }
}
