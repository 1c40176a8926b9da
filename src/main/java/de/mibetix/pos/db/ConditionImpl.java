package de.mibetix.pos.db;

/** The conditions of the context's tenant. */
public class ConditionImpl extends AbstractTableFilter {

   public ConditionImpl(IPosContextProvider ctx) {
      add("tenant_no", ctx.getTenantNo());
   }
}
