/*
 * Loads the department list for the JSON client, restricted to the current tenant and either one
 * company number or, in planet mode, to the companies the logged-in user holds rights for,
 * optionally narrowed by a request filter. execute reads the session values, builds the extra SQL
 * clause in planet mode, fills the filter columns and passes control to the generated parent.
 * addPSParameter must bind values in exactly the order in which createAddWhere wrote the
 * placeholders: company numbers first, then filter values. getSearchResultEntry maps each
 * Department to a result entry.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.planet.IPlanetEngineProvider;
import de.mibetix.planet.PlanetEngine;
import de.mibetix.pos.beans.Department;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSReportParameter;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.pos.beans.GJSDepartment;
import net.ixvavel.pos.transactions.load.GLoadJSDepartmentList;

public class LoadJSDepartmentList extends GLoadJSDepartmentList
{
    private static final long serialVersionUID = 1L;
    private Integer tenantNo;
    private Integer companyNo;
    private boolean isPlanet;
    private Hashtable<Integer, Integer> companyRights;
    /**
     * Outer vector holds alternative groups joined by OR, and each inner vector holds conditions
     * joined by AND; only parameters named company_no are used.
     */
    private Vector<Vector<JSReportParameter>> requestFilter;

    @Override
    public void execute(Session session, IResponder response) throws Exception
    {
        this.isPlanet = (Boolean) response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = (Integer) response.getIntProperty("tenant-no", 1);
        // Reset on every call because addPSParameter binds company numbers whenever this is
        // non-empty, whatever isPlanet says.
        this.companyRights = null;

        if (!this.isPlanet)
        {
            this.companyNo = (Integer) response.getIntProperty("company-no", 0);
        }
        else
        {
            PlanetEngine planetEngine = null;
            if (response instanceof IPlanetEngineProvider)
            {
                planetEngine = ((IPlanetEngineProvider) response).getPlanetEngine();
            }
            if (planetEngine == null)
            {
                // Without the engine the allowed companies cannot be found, so the transaction
                // stops with code 14.
                throw new TransactException(14, "no planetEngine");
            }
            
            this.companyRights = planetEngine.getUserCompanyRights(session.getLoginNm());
            this.createAddWhere();
        }
        
        this.setParameter();
        super.execute(session, response);

    }
    private void createAddWhere()
    {
        // Maps accepted filter names to column names, and any other name is dropped.
        // addPSParameter keeps its own copy of this map, so both copies must change together or
        // placeholders and values fall out of step.
        HashMap<String, String> nameMap = new HashMap<String, String>();
        nameMap.put("company_no","company_no");
        
        if (this.isPlanet)
        {
            String sqlSep = "";
            if (this.companyRights != null && this.companyRights.size() > 0)
            {
                String where = " company_no in (";
                String sep = "";
                for (Integer companyNo : this.companyRights.keySet())
                {
                    where += sep + "?";
                    sep = ",";
                }
                where += ")";
                // Makes the filter part start with AND only when a company clause comes before it.
                sqlSep = " AND ";
                super.setAddWhere(where);
            }
            if (this.requestFilter != null)
            {
                if (this.requestFilter != null && this.requestFilter.size() > 0)
                {
                    
                    // Example: rights {5} and filter [[company_no=5],[company_no=9]] yield, spaces
                    // aside, "company_no in (?) AND ( ( company_no = ? ) OR ( company_no = ? ) )".
                    String where = sqlSep + " ( " ;
                    String sep1 = " ( ";       
                    for (Vector<JSReportParameter>filter : this.requestFilter)
                    {
                        String sep2 = sep1;
                        for (JSReportParameter filterElement : filter)
                        {
                            // Unmapped names are skipped both here and in addPSParameter, so they
                            // add neither a placeholder nor a bound value.
                            if (nameMap.get(filterElement.getName()) == null)
                            {
                                System.err.println("no mapping for " + filterElement.getName());
                                continue;
                            }
                            where += sep2 + nameMap.get(filterElement.getName()) + " = ? ";
                            sep2 = " AND ";
                        }
                        where += " ) ";
                        sep1 = "  OR ( ";
                    }
                    where += " ) ";
                    // Appends to the company clause set above so that both parts form one
                    // condition.
                    super.setAddWhere(super.getAddWhere() + where);
                }
                else
                {
                    // A filter that is present but empty adds the always-false 1 = 0, so no rows
                    // match; a null filter adds nothing.
                    String where = sqlSep + " 1 = 0 ";
                    super.setAddWhere(super.getAddWhere() + where);
                }
            }
        }
    }




    @Override
    protected int addPSParameter(PreparedStatement ps, int pos)
    {
        if (this.companyRights != null && this.companyRights.size() > 0)
        {
            for (Integer companyNo : this.companyRights.keySet())
            {
                try
                {
                    // pos++ is evaluated before the call, so a failed bind is printed and later
                    // positions still line up.
                    ps.setInt(pos++,companyNo);
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        // Filter values follow the company numbers, matching the order of the clause, and each is
        // bound with setObject using the parameter's converted value.
        if (this.requestFilter != null && this.requestFilter.size() > 0)
        {
            HashMap<String, String> nameMap = new HashMap<String, String>();
            nameMap.put("company_no","company_no");
            
            for (Vector<JSReportParameter>filter : this.requestFilter)
            {
                for (JSReportParameter filterElement : filter)
                {
                    if (nameMap.get(filterElement.getName()) == null)
                    {
                        System.err.println("no mapping for " + filterElement.getName());
                        continue;
                    }
                    try
                    {
                        ps.setObject(pos++, filterElement.getConvertedValue());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return pos;
        }
        return pos;
    }





    /**
     * Fuellt die Filterspalten
     */
    public void setParameter()
    {
        // Tenant is always put in the map; companyNo only when it is not null, so a null leaves
        // any earlier entry in place.
        if (this.getFilterColumns() == null)
        {
            this.setFilterColumns(new HashMap<String, Object>());
        }
        this.getFilterColumns().put("tenantNo", tenantNo);
        if (companyNo != null)
        {
            this.getFilterColumns().put("companyNo", companyNo);
        }
    }




    /**
     * erstellt den SearchResultEntry
     * 
     * @param obj
     * @return SearchResultEntry
     */
    @Override
    protected SearchResultEntry getSearchResultEntry(Department obj)
    {

        GJSDepartment jsObj = GJSDepartment.toJsDepartment(obj);
        // hier fuegen wir den Detailview erst rein
        SearchResultEntry sre = new SearchResultEntry();
        SearchResultEntryDetail detail = new SearchResultEntryDetail();

        jsObj.doubleToString();

        // Id and unique id come from the Department bean's key, while the display name and both
        // data slots use the converted object.
        sre.setId(obj.getKey());
        sre.setUniqueId(obj.getKey());
        sre.setDisplayValue(jsObj.getDepartmentNm());
        detail.setData(jsObj);
        sre.setDetail(detail);
        sre.setData(jsObj);

        return sre;
    }



    public Integer getTenantNo()
    {
        return tenantNo;
    }



    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }



    public Integer getCompanyNo()
    {
        return companyNo;
    }



    public void setCompanyNo(Integer companyNo)
    {
        this.companyNo = companyNo;
    }



    public Vector<Vector<JSReportParameter>> getRequestFilter()
    {
        return requestFilter;
    }



    /**
     * Must be set before execute, because createAddWhere reads this field during execute.
     */
    public void setRequestFilter(Vector<Vector<JSReportParameter>> requestFilter)
    {
        this.requestFilter = requestFilter;
    }



}
