/*
 * Answers a session-bound JSON request with the employee-group permissions not yet assigned to one
 * group. It reads the tenant number and, unless the planet flag is set, the company number from
 * the responder's properties. It then loads the group's current members through an agent filtered
 * by tenant, company and group code. Finally it returns each available permission whose key is not
 * among those members.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.EmployeeGroupPermissions;
import de.mibetix.pos.db.transactions.TLoadEmployeeGroupPermissionMembers;

import java.sql.Connection;
import java.util.HashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;

public class LoadAvailableJSEmployeeGroupPermissions extends AbstractJsonSqlTransaction {

    private String filterValue;
    private Integer tenantNo;
    private Integer companyNo;
    private String employeeGroupCd;
    private String sessionHash;

	private boolean isPlanet;

	private static final long serialVersionUID = 1L;

    @Override
	public boolean requiresSession() {
		return (true);
	}

	@Override
	public String getSessionHash() {
		return (sessionHash);
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c)
			throws Exception {
		
		SearchResult result = new SearchResult();
        
        // When the flag is true, companyNo is not read here and keeps whatever its setter
        // assigned, and that value goes into the filter unchanged.
        isPlanet = response.getProperty("is-planet", false);

        // The property replaces any tenant number set earlier, defaulting to 1.
        tenantNo = response.getIntProperty("tenant-no", 1);
        if (!isPlanet) {
            companyNo = response.getIntProperty("company-no", 1);
        }
        
        TLoadEmployeeGroupPermissionMembers tLoad = new TLoadEmployeeGroupPermissionMembers();
        HashMap<String, Object> filterColumns = new HashMap<String, Object>();
        filterColumns.put("tenantNo", tenantNo);
        filterColumns.put("companyNo", companyNo);
        filterColumns.put("employeeGroupCd", employeeGroupCd);
        tLoad.setFilterColumns(filterColumns);
        // Paging is turned off so the agent returns every assigned member; with a single page,
        // assigned permissions beyond it would be listed again as available.
        tLoad.setIgnorePaging(true);
        tLoad.setPaging(null);
        tLoad.setSorting(null);
        
        SearchResult jsResult = (SearchResult) response.executeAgent(tLoad);
        
        // Only the keys are checked below; the display values are kept but not compared.
        HashMap<String, String> selectedPermissions = new HashMap<String, String>();
        
        // A null result or null data leaves the map empty, so every available permission is
        // returned.
        if (jsResult != null && jsResult.getData() != null) {
            for (SearchResultEntry sre : jsResult.getData()) {
                selectedPermissions.put(sre.getId(), sre.getDisplayValue());
            }
        }
        
        
        EmployeeGroupPermissions egp = new EmployeeGroupPermissions();
        HashMap<String, String> availablePermissions = egp.getAvailablePermissions();
        
        // For example, with available keys A, B and C and assigned key B, the response holds A and
        // C, in HashMap iteration order.
        for (String key : availablePermissions.keySet()) {
            if (!selectedPermissions.containsKey(key)) {
                SearchResultEntry sre =  new SearchResultEntry();
                sre.setId(key);
                sre.setDisplayValue(availablePermissions.get(key));
                result.addData(sre);
            }
        }
        
        response.respond(result);
	}

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public String getEmployeeGroupCd() {
        return employeeGroupCd;
    }

    public void setEmployeeGroupCd(String employeeGroupCd) {
        this.employeeGroupCd = employeeGroupCd;
    }
}
