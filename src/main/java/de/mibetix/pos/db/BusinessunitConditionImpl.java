package de.mibetix.pos.db;

/** The conditions of the context's business unit. */
public class BusinessunitConditionImpl extends AbstractTableFilter {

   public BusinessunitConditionImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
      add("businessunit_no", ctx.getBusinessunitNo());
   }
}
