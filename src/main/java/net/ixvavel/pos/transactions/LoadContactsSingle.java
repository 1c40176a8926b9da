/*
 * Answers a paged, sorted contact search for the current tenant and company. A filter map can
 * supply search words, an archived flag, a single contact number or an all-company-contacts
 * switch, and these build one SQL body that both a count query and an ordered id query share. The
 * count sizes the paging. The id query is then walked, skipping rows before the page offset, and
 * for each row on the page the full contact and its customer role are read with two reused
 * statements. Contacts with a group role are left out, the rest become search result entries with
 * group names from a lookup built once per call, and the result goes back through the responder.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.worker.TableReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.JSCustomerContactDetail;

/**
 * Values are filled through the setters before executeSql runs; filter must not be null, and an
 * empty map means no filtering.
 */
public class LoadContactsSingle extends AbstractJsonSqlTransaction {

	/**
	 * Overwritten from the responder's tenant-no property at the start of each executeSql, so a
	 * value set beforehand is not used for the query.
	 */
	private Integer tenantNo;
	private String posCd;
	private HashMap<String, String> filter;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;

	/**
	 * When true, the customer-role lookup ignores the company number and matches roles of any
	 * company of the tenant.
	 */
	private boolean isPlanet;
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() {
		return true;
	}

	@Override
	public String getSessionHash() {
		return this.sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection connection) throws Exception {

		// Missing is-planet defaults to false, meaning company-scoped role lookups.
		isPlanet = (Boolean)response.getProperty("is-planet", new Boolean(false)) ;
		tenantNo = response.getIntProperty("tenant-no",0);
			
		SearchResult sr = new SearchResult();

		PreparedStatement ps = null;
		ResultSet rs = null;
		
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;
		
		PreparedStatement ps3 = null;
		ResultSet rs3 = null;

		PreparedStatement psContacts = null;
		ResultSet rContacts = null;
		PreparedStatement psCustomerRoles = null;
		ResultSet rCustomerRoles = null;
		
		String filterValue = "";
		String arc = "";
		String contactNo = null;
		String sAllCompanyContacts = "";
		boolean allCompanyContacts = false;
		
		if (filter.size() > 0) {
			filterValue = filter.get("filterValue");
			arc = filter.get("customerArchived");
			contactNo = filter.get("contactNo");
			sAllCompanyContacts = filter.get("allCompanyContacts");
			if (sAllCompanyContacts != null && sAllCompanyContacts.equalsIgnoreCase("true")){
				allCompanyContacts = true;
			}
		}

		if (filterValue == null)
			filterValue = "";

		// Percent signs are stripped so users cannot inject their own wildcards, and each word is
		// lower-cased to match the lower() expression; for example "Mü%ller  Anna" splits into
		// "müller", "", "anna", and the empty piece is dropped below.
		String[] filterTokens = filterValue.replace("%", "").toLowerCase().split(" ");
		Vector<String> words = new Vector<String>();
		for (int i = 0; i < filterTokens.length; i++) {
			String word = filterTokens[i].trim();
			if (!word.isEmpty())
				words.add(word);
		}


		String customerRoleFilter = "";
		// With allCompanyContacts set, no role condition is added, so selectable and unselectable
		// roles both match; otherwise the archived flag "true" picks unselectable roles and
		// anything else picks selectable ones.
		if (!allCompanyContacts){
			if (arc != null && arc.equals("true")) {
				customerRoleFilter += " coalesce(cr.unselectable,0) = 1 ";
			} else {
				customerRoleFilter += " coalesce(cr.unselectable,0) = 0 ";
			}
			customerRoleFilter += " and coalesce(cr.customer_no,-1) > -1";
		}

		
		
		// customer groups are only joined when a search term may match the group name
		String customer_group_join = "";
		if (!words.isEmpty()){
			customer_group_join =  " left join customer_groups g on cr.tenant_no=g.tenant_no and cr.company_no=g.company_no and cr.customer_group_no=g.customer_group_no ";
		}
		
		String sqlSelectContact = "select c.contact_no"
				;
		
		// Placeholder order here fixes the binding order used twice below: tenant, company,
		// tenant, then one per word, then the contact number.
		String sqlBack = "	FROM contacts c"
				+ "	join customer_roles cr on  cr.tenant_no = ? "
				+ "	AND cr.contact_no = c.contact_no     and cr.company_no = ?   AND cr.customer_no = c.contact_no  " + customer_group_join
				+ " where c.tenant_no = ? " + (customerRoleFilter.isEmpty() ? "" : " and " + customerRoleFilter);

 		String wsep = " and ";
		String esep = "";
		// Every word adds its own condition joined by and, so all words must occur somewhere in
		// the combined name, group, phone, mobile, email and number text; this expression reads g,
		// which is why the group join above exists only when words are present.
		for (String q : words) {
			sqlBack += wsep + " lower(c.contact_nm || ' ' || coalesce(c.first_nm, '') || ' ' || coalesce(g.customer_group_nm, '') || ' ' || coalesce(c.phone, '') || ' ' || coalesce(c.mobile, '') || ' ' || coalesce(c.email, '') || ' ' || coalesce(trim(char(c.contact_no)), '')) like ?";
			wsep = " and ";
		}
		sqlBack += esep;

		if (contactNo != null) {
			sqlBack += " and coalesce(trim(char(c.contact_no)), '') = ? ";
		}


		
		// only ASC or DESC may reach the SQL
		String sortOrder = "ASC";
		if (sorting != null && "DESC".equalsIgnoreCase(sorting.getSortOrder()))
			sortOrder = "DESC";
	
		// Built once per call so that each page row can resolve its group name without another
		// query.
		HashMap<Integer, String> customerGroups = getCustomerGroupNames(connection, response.getCache(), this.tenantNo);
		// Group-role rows sort first, then last and first name in the requested direction.
		String sqlOrderBy = " ORDER BY coalesce(cr.group_role, 0) DESC, c.contact_nm "+sortOrder+", c.first_nm "+sortOrder; 
		

		try {

			// count results

			String sqlCount = "select count(*) FROM ("+sqlSelectContact+" "+sqlBack+")x"                             ;

			
			ps = connection.prepareStatement(sqlCount);

			int qp = 1;
			// Bound identically to the main query below; adding a placeholder to sqlBack needs a
			// matching set call in both places.
			ps.setInt(qp++, response.getIntProperty("tenant-no",0));
			ps.setInt(qp++, response.getIntProperty("company-no",0));
			ps.setInt(qp++, response.getIntProperty("tenant-no",0));
			for (String q : words) {
				ps.setString(qp++, "%" + q + "%");
			}
			if (contactNo != null) {
				ps.setString(qp++, contactNo);
			}
			
			int numResults = 0;
			int cnt = 0;
			long ts1 = System.currentTimeMillis();
			rs = ps.executeQuery();
			long ts2 = System.currentTimeMillis();

			if (rs.next()) {
				numResults = rs.getInt(1);
			}

			close(ps);
			close(rs);

			String sql = sqlSelectContact + " " + sqlBack + " " + sqlOrderBy;
			ps = connection.prepareStatement(sql);
			qp = 1;
			ps.setInt(qp++, response.getIntProperty("tenant-no",0));
			ps.setInt(qp++, response.getIntProperty("company-no",0));
			ps.setInt(qp++, response.getIntProperty("tenant-no",0));
			for (String q : words) {
				ps.setString(qp++, "%" + q + "%");
			}
			if (contactNo != null) {
				ps.setString(qp++, contactNo);
			}
			ts1 = System.currentTimeMillis();
			rs = ps.executeQuery();
			ts2 = System.currentTimeMillis();

			// The paging is derived from the total count, so offset and page size reflect the
			// clamped request, e.g. offset 20 and size 10 process id rows 20 to 29.
			Paging resultPaging = Paging.getResultPaging(numResults, this.paging);
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			
			
			CacheTable ctCon = (CacheTable) response.getCache().getCacheTable(Contact.class.getName());
			
			String sqlContacts = "SELECT " + ctCon.getColumnList("t") + " FROM " + ctCon.getTableName() + " t "
					+ "WHERE t.tenant_no = ? and t.contact_no = ?";
			
			psContacts = connection.prepareStatement( sqlContacts);

			// Parameter 1 stays fixed for the loop; only the contact number in parameter 2 is
			// rebound per row.
			psContacts.setInt(1, response.getIntProperty("tenant-no",0));
			
			CacheTable ctCus = (CacheTable) response.getCache().getCacheTable(CustomerRole.class.getName());

			
			String sqlCustomerRoles = "SELECT " + ctCus.getColumnList("t") + " FROM " + ctCus.getTableName() + " t "
					+ "WHERE t.tenant_no = ?";
			if (!isPlanet){
				sqlCustomerRoles += "  AND t.company_no=? ";
			}
			sqlCustomerRoles += " and t.contact_no = ?";
			

			psCustomerRoles = connection.prepareStatement( sqlCustomerRoles);
			// The contact-number index is 3 when the company filter is present and 2 otherwise,
			// because the increment only happens in the non-planet case.
			int qpContactParamCustomerRoles = 2;
			psCustomerRoles.setInt(1, response.getIntProperty("tenant-no",0));
			if (!isPlanet){
				psCustomerRoles.setInt(qpContactParamCustomerRoles++, response.getIntProperty("company-no",0));
			}
			while (rs.next()) {
				// Rows before the offset are skipped without being loaded, so group-role rows
				// there still count toward the offset.
				if (cnt < offset) {
					cnt++;
					continue;
				}
				
				if (cnt >= (offset + pageSize))
					break;
				cnt++;
				
				
				
				int contactNoSql = rs.getInt(1);
				psContacts.setInt(2, contactNoSql);
				psCustomerRoles.setInt(qpContactParamCustomerRoles, contactNoSql);
				rContacts = null;
				rContacts = psContacts.executeQuery();
				Contact con = new Contact();
				// If no contact row exists, the bean stays empty and the entry is built from its
				// null fields.
				if (rContacts.next()) {
					ctCon.getResult(con, rContacts, 1);
				}
				close(rContacts);
				rCustomerRoles = null;
				rCustomerRoles = psCustomerRoles.executeQuery();
				CustomerRole cus = new CustomerRole();
				// Only the first matching role is used when several exist, which can happen in
				// planet mode across companies.
				if (rCustomerRoles.next()) {
					ctCus.getResult(cus, rCustomerRoles, 1);	
				}
				close(rCustomerRoles);
					
				
				// Giving the slot back lets a later row fill the page, so a page of 10 still tries
				// to hold 10 non-group contacts, although numResults counted the skipped ones.
				if (cus.getGroupRole() != null && cus.getGroupRole()){
					cnt--;
					continue;
				}
				
				
				JSContact cu = new JSContact();
				cu.setTenantNo(con.getTenantNo());
				// The company comes from the request, not the role, even in planet mode.
				cu.setCompanyNo( response.getIntProperty("company-no",0));
				cu.setContactNo(con.getContactNo());
				cu.setLastNm(coalesce(con.getContactNm(), ""));
				cu.setFirstNm(coalesce(con.getFirstNm(), ""));
				cu.setTitle(coalesce(con.getTitle(), ""));
				cu.setSalutation(coalesce(con.getSalutation(), ""));
				cu.setStreet(coalesce(con.getStreet(), ""));
				cu.setCountryCd(coalesce(con.getCountryCd(), ""));
				cu.setPostalCd(coalesce(con.getPostalCd(), ""));
				cu.setCity(coalesce(con.getCity(), ""));
				cu.setEmail(coalesce(con.getEmail(), ""));
				cu.setPhone(coalesce(con.getPhone(), ""));
				cu.setMobile(coalesce(con.getMobile(), ""));
				
				cu.setCustomerNo(cus.getCustomerNo());
				cu.setComment(coalesce(cus.getComment(), ""));
				cu.setCustomerGroupNo(cus.getCustomerGroupNo());
				if (cus.getCustomerGroupNo() != null) {
					cu.setCustomerGroupNm(customerGroups.get(cus.getCustomerGroupNo()));
				}
				cu.setUnselectable(cus.getUnselectable());
				cu.setBirthday(cus.getBirthday());
				cu.setCustomerNotes(cus.getNotes());
				cu.setCustomerGroupRole(coalesce(cus.getGroupRole(), Boolean.valueOf(false)));

				SearchResultEntry sre = new SearchResultEntry();
				JSCustomerContactDetail cd = new JSCustomerContactDetail();
				// The contact number becomes the entry's id; the same detail object serves as both
				// detail and data.
				sre.setUniqueId(cu.getContactNo() + "");
				cd.setContact(cu);
				sre.setDetail(cd);
				sre.setData(cd);
				sre.setComplete(new Boolean(false));

				sr.getData().add(sre);

			}

		} catch (SQLException ex) {
			// The exception is rethrown after printing, and the finally block closes every
			// statement and result set before it leaves.
			ex.printStackTrace();
			throw ex;
		} finally {
			close(rs);
			close(ps);
			close(rs2);
			close(ps2);
			close(psContacts);
			close(psCustomerRoles);
			close(rContacts);
			close(rCustomerRoles);
		}

		response.respond(sr);
	}

	/**
	 * Maps group number to name from the cached customer-group table for the tenant; entries
	 * without a number are skipped and, for a repeated number, the first one met keeps its name.
	 */
	private HashMap<Integer, String> getCustomerGroupNames(Connection connection, Cache cache,
			Integer tenantNo) throws TransactException {
		HashMap<Integer, String> customerGroupNames = new HashMap<Integer, String>();
		TableReader<CustomerGroup> tableReader = new TableReader<CustomerGroup>(connection, cache, new CustomerGroup(), tenantNo);
		for (String cg : tableReader.getTable().keySet()) {
			CustomerGroup customerGroup = tableReader.getTable().get(cg);
			if (customerGroup.getCustomerGroupNo() != null && customerGroupNames.get(customerGroup.getCustomerGroupNo()) == null) {
				customerGroupNames.put(customerGroup.getCustomerGroupNo(), customerGroup.getCustomerGroupNm());
			}
		}
		return customerGroupNames;
	}

	/**
	 * Turns null into the fallback so the client gets empty strings instead of missing fields.
	 */
	private String coalesce(String value, String fallback) {
		if (value == null) {
			return fallback;
		} else {
			return value;
		}
	}

	private Boolean coalesce(Boolean value, Boolean fallback) {
		if (value == null) {
			return fallback;
		} else {
			return value;
		}
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public Sorting getSorting() {
		return sorting;
	}

	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

	public String getPosCd() {
		return posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

}
