package de.mibetix.pos.db;

/** The items of the context's department; without unselectable ones unless withUnselectable. */
public class ItemImpl extends AbstractTableFilter {

   public ItemImpl(IPosContextProvider ctx, Boolean withUnselectable) {
      addCompanyDepartment(ctx);
      if (!Boolean.TRUE.equals(withUnselectable)) {
         addCondition("({a}unselectable IS NULL OR {a}unselectable = 0)");
      }
   }
}
