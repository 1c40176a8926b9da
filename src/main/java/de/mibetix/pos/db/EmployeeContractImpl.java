package de.mibetix.pos.db;

/** The employee contracts of the context's department. */
public class EmployeeContractImpl extends AbstractTableFilter {

   public EmployeeContractImpl(IPosContextProvider ctx) {
      addCompanyDepartment(ctx);
   }
}
