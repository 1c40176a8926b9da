package net.ixvavel.pos.transactions.employees.responsebeans;

import java.util.Vector;

import net.ixvavel.common.beans.JsResponse;
import net.ixvavel.common.beans.LookupData;

// The employees for a report filter, as lookup entries whose data is a JSEmployee.
public class LoadReportEmployeesResponse extends JsResponse {

   private static final long serialVersionUID = 1L;

   private Vector<LookupData> resultList;

   public Vector<LookupData> getResultList() {
      return this.resultList;
   }

   public void setResultList(Vector<LookupData> resultList) {
      this.resultList = resultList;
   }
}
