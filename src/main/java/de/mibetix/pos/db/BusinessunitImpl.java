/*
 * Restricts rows to the context's tenant, company, department and business unit, binding four
 * parameters in that order.
 */
package de.mibetix.pos.db;

/** The context's business unit. */
public class BusinessunitImpl extends AbstractTableFilter {

   public BusinessunitImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
      add("businessunit_no", ctx.getBusinessunitNo());
   }
}
