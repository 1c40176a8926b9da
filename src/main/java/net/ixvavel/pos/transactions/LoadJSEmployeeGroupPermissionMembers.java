/*
 * Loads the members of one employee group's permissions for a JSON request and sends them back as
 * a SearchResult. The setters fill the request fields first. executeSql then takes the tenant, the
 * company and an is-planet flag from the responder, filters on those values and the group code,
 * and hands the filter with the paging and sorting to a TLoadEmployeeGroupPermissionMembers agent.
 * The agent's result is the response.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.transactions.TLoadEmployeeGroupPermissionMembers;

import java.sql.Connection;
import java.util.HashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.Sorting;

public class LoadJSEmployeeGroupPermissionMembers extends AbstractJsonSqlTransaction
 {

     /**
      * Put into the filter as given; a null code is passed on unchanged.
      */
     private String employeeGroupCd;
     private Paging paging;
     private Sorting sorting;
     private Integer action;
     private boolean isPlanet;

     private Integer tenantNo;

     /**
      * Filled from the responder only when is-planet is false; otherwise the value from
      * setCompanyNo stays, or null if it was never set.
      */
     private Integer companyNo;
     private String sessionHash;

     private static final long serialVersionUID = 1L;



     @Override
     public boolean requiresSession()
     {
         // The transaction declares it needs a session, and the hash from setSessionHash is handed
         // back through getSessionHash.
         return true;
     }



     @Override
     public String getSessionHash()
     {
         return sessionHash;
     }



     @Override
     public void setSessionHash(String sessionHash)
     {
         this.sessionHash = sessionHash;
     }



     @Override
     public void executeSql(Session session, IResponder response, Connection c) throws Exception
     {
         SearchResult jsResult = new SearchResult();

         // --------------------------------------------------------
         // Werte aus der Session holen
         // --------------------------------------------------------
         this.isPlanet = (Boolean) response.getProperty("is-planet", Boolean.valueOf(false));
         // This overwrites any tenant number set through setTenantNo before the call.
         this.tenantNo = (Integer) response.getIntProperty("tenant-no", 1);
         if (!this.isPlanet)
         {
        	 this.companyNo = (Integer) response.getIntProperty("company-no", 1);
         }
         // --------------------------------------------------------
         
         TLoadEmployeeGroupPermissionMembers tLoad = new TLoadEmployeeGroupPermissionMembers();
         HashMap<String, Object> filterColumns = new HashMap<String,Object>();
         
         filterColumns.put("tenantNo", tenantNo);
         filterColumns.put("companyNo", companyNo);
         filterColumns.put("employeeGroupCd", employeeGroupCd);
         tLoad.setFilterColumns(filterColumns);
         tLoad.setIgnorePaging(true);
         tLoad.setPaging(paging);
         tLoad.setSorting(sorting);
         
         
         // The cast expects the agent to return a SearchResult; any other type throws
         // ClassCastException before anything is sent.
         jsResult = (SearchResult) response.executeAgent(tLoad);
         response.respond(jsResult);
     }



     public Integer getAction()
     {
         return action;
     }



     public void setAction(Integer action)
     {
         this.action = action;
     }






     public Integer getTenantNo()
     {
         return this.tenantNo;
     }




     public void setTenantNo(Integer tenantNo)
     {
         this.tenantNo = tenantNo;
     }

     

     public Integer getCompanyNo()
     {
         return this.companyNo;
     }




     public void setCompanyNo(Integer companyNo)
     {
         this.companyNo = companyNo;
     }



     public Paging getPaging()
     {
         return paging;
     }



     public void setPaging(Paging paging)
     {
         this.paging = paging;
     }



     public Sorting getSorting()
     {
         return sorting;
     }



     public void setSorting(Sorting sorting)
     {
         this.sorting = sorting;
     }



     public String getEmployeeGroupCd()
     {
         return employeeGroupCd;
     }



     public void setEmployeeGroupCd(String employeeGroupCd)
     {
         this.employeeGroupCd = employeeGroupCd;
     }



}
