/*
 * Loads the company list for the JSON client, limited to the current tenant and, depending on the
 * is-planet session property, either to one company number or to the companies the logged-in user
 * holds rights for. execute fills the fields from the responder, builds an extra SQL clause in
 * planet mode, fills the filter columns and then hands control to the generated parent.
 * addPSParameter binds the values for that clause, and getSearchResultEntry turns each Company
 * into a result entry.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.planet.IPlanetEngineProvider;
import de.mibetix.planet.PlanetEngine;
import de.mibetix.pos.beans.Company;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.pos.beans.GJSCompany;
import net.ixvavel.pos.transactions.load.GLoadJSCompanyList;

public class LoadJSCompanyList extends GLoadJSCompanyList
{
    private static final long serialVersionUID = 1L;
    private Integer tenantNo;
    private Integer companyNo;
    private boolean isPlanet;
    /**
     * Only the keys are used, as the company numbers the user holds rights for; the values are
     * never read here, and the field is null outside planet mode.
     */
    private Hashtable<Integer, Integer> companyRights;



    @Override
    public void execute(Session session, IResponder response) throws Exception
    {
        this.isPlanet = (Boolean) response.getProperty("is-planet", new Boolean(false));
        this.tenantNo = (Integer) response.getIntProperty("tenant-no", 1);
        // Reset on every call because addPSParameter checks only this field, not isPlanet, so
        // rights left from an earlier planet run would otherwise still be bound.
        this.companyRights = null;

        if (!this.isPlanet)
        {
            // Defaults to 0 when the session has no company number; in planet mode companyNo is
            // not read and stays as the setter left it, possibly null.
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
                // stops with code 14 before any query runs.
                throw new TransactException(14, "no planetEngine");
            }
            
            this.companyRights = planetEngine.getUserCompanyRights(session.getLoginNm());
            // Must follow the rights lookup, since the clause gets one placeholder per right.
            this.createAddWhere();
        }
        
        this.setParameter();
        super.execute(session, response);

    }
    
    
    
    
    private void createAddWhere()
    {
        if (this.isPlanet && this.companyRights != null && this.companyRights.size() > 0)
        {
            // Example: rights with keys 3 and 7 give " company_no in (?,?)"; with null or empty
            // rights no clause is set at all.
            String where = " company_no in (";
            String sep = "";
            for (Integer companyNo : this.companyRights.keySet())
            {
                where += sep + "?";
                sep = ",";
            }
            where += ")";
            
            super.setAddWhere(where);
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
                    // Keys come in the same keySet order used for the placeholders, so with keys 3
                    // and 7 and pos 4 it binds 3 at 4 and 7 at 5 and returns 6. pos++ is evaluated
                    // before setInt runs, so a failed bind is only printed and later values keep
                    // their positions.
                    ps.setInt(pos++,companyNo);
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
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
        // Creates the map on first use; later calls overwrite the same keys, and a null companyNo
        // leaves any earlier companyNo entry in place.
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
    protected SearchResultEntry getSearchResultEntry(Company obj)
    {

        GJSCompany jsObj = GJSCompany.toJsCompany(obj);
        // hier fuegen wir den Detailview erst rein
        SearchResultEntry sre = new SearchResultEntry();
        SearchResultEntryDetail detail = new SearchResultEntryDetail();

        jsObj.doubleToString();

        // Id and unique id are both the converted object's key, and the same converted object
        // serves as both detail data and entry data.
        sre.setId(jsObj.getKey());
        sre.setUniqueId(jsObj.getKey());
        sre.setDisplayValue(jsObj.getCompanyNm());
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
}
