package de.mibetix.pos.db;

/** The item groups of the context's department. */
public class ItemGroupImpl extends AbstractTableFilter {

   public ItemGroupImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
