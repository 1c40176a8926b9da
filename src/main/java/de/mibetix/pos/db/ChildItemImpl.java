package de.mibetix.pos.db;

/** The child items (package members) of the context's department. */
public class ChildItemImpl extends AbstractTableFilter {

   public ChildItemImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
