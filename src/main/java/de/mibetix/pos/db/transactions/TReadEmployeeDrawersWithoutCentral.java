package de.mibetix.pos.db.transactions;

// The drawers an employee's groups are bound to, without adding the central drawers they belong to.
public class TReadEmployeeDrawersWithoutCentral extends TReadEmployeeDrawers {

   private static final long serialVersionUID = 1L;

   /**
    * Answering false leaves out the central drawers; all other reading is inherited.
    */
   @Override
   protected boolean withCentral() {
      return false;
   }
}
