package de.mibetix.pos.db;

/** The sales item profession members of the context's department. */
public class SalesItemProfessionMemberImpl extends AbstractTableFilter {

   public SalesItemProfessionMemberImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
