/*
 * Lists the item groups known to the rating engine as a flat list of search result entries for the
 * JSON client. execute stores the responder, reads tenant, company and department from the session
 * and passes this object to the responder's executeAgent, whose result it sends back. executeSQL
 * fetches the rating engine through the stored responder and turns each item group into an entry,
 * so the responder must be stored by execute or createXml before executeSQL runs. For reports,
 * createXml and printXml produce an empty XML string.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchParameter;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSItemGroup;

public class LoadJSItemGroups extends TRead implements IJsonTransaction,IReportTransaction
{
    private static final long serialVersionUID = 1L;
    private String sessionHash;
    private SearchParameter searchParams;
    private String searchValue;
    private Boolean removeEmptyFolder;
    
    /**
     * Set by execute and createXml; executeSQL casts it to IRatingEngineProvider, so it must be
     * non-null and implement that interface.
     */
    private IResponder resp; 
    
    private Integer tenantNo;
    private Integer companyNo;
    private Integer departmentNo;
    private boolean isPlanet;

    public IResponder getResp()
    {
        return resp;
    }



    public void setResp(IResponder resp)
    {
        this.resp = resp;
    }



    @Override
    public boolean requiresSession()
    {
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
    public void execute(Session session, IResponder response) throws Exception
    {
        // ---------------------------------------
        //Responder setzen weil wir ihn im SQL Teil benoetigen
        // ---------------------------------------
        this.resp = response;
        // --------------------------------------------------------
        // Werte aus der Session holen
        // --------------------------------------------------------
        this.isPlanet = (Boolean) response.getProperty("is-planet", new Boolean(false));
        // Tenant defaults to 1; company and department default to 0 and are read only outside
        // planet mode, otherwise they keep the setter values.
        this.tenantNo = (Integer) response.getIntProperty("tenant-no", 1);
        if (!this.isPlanet)
        {
        this.companyNo = (Integer) response.getIntProperty("company-no", 0);
        this.departmentNo = (Integer) response.getIntProperty("department-no", 0);
        }
        //---------------------------------------------------------

        SearchResult srResult = (SearchResult) response.executeAgent(this);
        // The SearchResult that executeAgent returns is sent back unchanged.
        response.respond(srResult);
    }

    @Override
    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException
    {
        // ---------------------------------------
        //Responder setzen weil wir ihn im SQL Teil benoetigen
        // ---------------------------------------
        this.resp = response;
        // Nothing is ever written to the buffer, so the result is an empty string; the only effect
        // is storing the responder.
        StringBuffer buf = new StringBuffer();

        return buf.toString();
    }
    
    @Override
    public Serializable executeSQL(Connection c, Cache cache) throws TransactException
    {
        if (this.removeEmptyFolder == null)
        {
            // A missing flag becomes false and stays stored in the field for later calls.
            removeEmptyFolder = new Boolean(false);
        }
        
        SearchResult srResult = new SearchResult();
        
        PosRatingEngine ratingEngine = ((IRatingEngineProvider) this.resp).getRatingEngine();
        // Without a rating engine the result is an empty SearchResult, not an error.
        if (ratingEngine != null)
        {
            // LinkedHashMap keeps insertion order, so the entries keep the order of the engine's
            // map, and each key becomes the entry's display value.
            LinkedHashMap<String, ItemGroup> itemGroupMap = ratingEngine.getFlatItemGroupList(removeEmptyFolder);
            
            for (String itemGroupName : itemGroupMap.keySet())
            {
                ItemGroup itemGroup = itemGroupMap.get(itemGroupName);
                SearchResultEntry entry = new SearchResultEntry();

                JSItemGroup jsItemGroup = JSItemGroup.toJsItemGroup(itemGroup);

                // The code is turned into text by concatenation, so a null code becomes the id
                // "null".
                entry.setId("" + jsItemGroup.getItemGroupCd());
                entry.setDisplayValue(itemGroupName);

                entry.setData(jsItemGroup);
                srResult.addData(entry);
            }

            return srResult;
        }
        else
        {
            return srResult;
        }
    }

    
    
    public String getSearchValue()
    {
        return searchValue;
    }



    public void setSearchValue(String searchValue)
    {
        this.searchValue = searchValue;
    }



    public Boolean getRemoveEmptyFolder()
    {
        return removeEmptyFolder;
    }



    public void setRemoveEmptyFolder(Boolean removeEmptyFolder)
    {
        this.removeEmptyFolder = removeEmptyFolder;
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




    public Integer getDepartmentNo()
    {
        return this.departmentNo;
    }




    public void setDepartmentNo(Integer departmentNo)
    {
        this.departmentNo = departmentNo;
    }




    /**
     * druckt das XML
     * 
     * @param response
     * @param xmlPrintWriter
     * @param parameters
     * @throws TransactException
     * @throws IOException
     */
    @Override
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException
    {
        // Writes whatever createXml returns, which is empty, after createXml has stored the
        // responder.
        xmlPrintWriter.print(this.createXml(response, parameters));
    }


}
