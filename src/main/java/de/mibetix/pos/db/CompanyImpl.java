/*
 * Restricts rows to the context's tenant and company only, binding two parameters in that order.
 */
package de.mibetix.pos.db;

/** The context's company. */
public class CompanyImpl extends AbstractTableFilter {

   public CompanyImpl(IPosContextProvider ctx) {
      add("tenant_no", ctx.getTenantNo());
      add("company_no", ctx.getCompanyNo());
   }
}
