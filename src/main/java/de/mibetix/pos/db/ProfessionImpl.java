package de.mibetix.pos.db;

/** The professions of the context's department. */
public class ProfessionImpl extends AbstractTableFilter {

   public ProfessionImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
