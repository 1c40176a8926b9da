package de.mibetix.pos.db;

/** The properties of the context's business unit. */
public class BusinessunitPropertiesImpl extends AbstractTableFilter {

   public BusinessunitPropertiesImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
      add("businessunit_no", ctx.getBusinessunitNo());
   }
}
