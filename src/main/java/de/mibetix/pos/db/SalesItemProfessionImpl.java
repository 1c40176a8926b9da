package de.mibetix.pos.db;

/** The sales item professions of the context's department. */
public class SalesItemProfessionImpl extends AbstractTableFilter {

   public SalesItemProfessionImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
