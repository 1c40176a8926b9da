/*
 * Answers a supplier search by reading the tenant, company and department numbers from the
 * responder's properties and splitting the filterValue entry of the filter map into lowercase
 * search words. One WHERE clause is built from those words and reused by two statements over
 * contacts left-joined to supplier roles: a count query and a row query. The count feeds
 * Paging.getResultPaging, whose offset and page size decide which of the ordered rows become
 * JSContact search entries. Each search word adds one LIKE placeholder, so both statements must
 * bind company, company, tenant and then the words, in that order.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.SupplierRole;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.Sorting;
import net.mibetix.pos.beans.JSContact;
import net.mibetix.pos.beans.JSCustomerContactDetail;
import net.mibetix.tools.AuditLog;

public class LoadSupplier extends AbstractJsonSqlTransaction {
	private Integer tenantNo;
	private String posCd;
	private HashMap<String, String> filter;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	private Boolean ignorePaging;
	private Integer companyNo;
	/**
	 * When true, only rows with unselectable = 1 are returned; otherwise only rows where
	 * unselectable is null or 0.
	 */
	private Boolean showArchivedSuppliers = false;
	private Integer departmentNo;
	/**
	 * Read again from the "is-planet" property on each executeSql; it picks the SQL concatenation
	 * operator and decides whether the company and department numbers are taken from the
	 * properties.
	 */
	private boolean isPlanet;

	@Override
	public boolean requiresSession() { return true; }
	
	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		SearchResult sr = new SearchResult();
		PreparedStatement ps = null;
		ResultSet r = null;
		PreparedStatement ps2 = null;
		ResultSet r2 = null;
		PreparedStatement ps3 = null;
		ResultSet r3 = null;
		// Stays empty when no filter map is given, which yields no search words and so no LIKE
		// conditions.
		String filterValue = "";
		if (this.filter != null && this.filter.size() > 0) {
			filterValue = this.filter.get("filterValue");
		}

		try {
			isPlanet = response.getProperty("is-planet", new Boolean(false));
			tenantNo =  response.getIntProperty("tenant-no", 1);
			if (!isPlanet) {
				companyNo =  response.getIntProperty("company-no", 1);
				departmentNo =  response.getIntProperty("department-no", 1);
			}
			ignorePaging = new Boolean(true);
			
			// Percent signs are removed because each word is later wrapped in % wildcards; for
			// example "Smith%  12" becomes the words "smith" and "12", and the empty piece left by
			// the double space is dropped below.
			String[] aq = filterValue.replace("%", "").toLowerCase().split(" ");

			Vector<String> w = new Vector<String>();
			for (int i = 0; i < aq.length; i++) {
				String term = aq[i].trim();
				if (!term.isEmpty()) {
					w.add(term);
				}
			}
			CacheTable ctCon = response.getCache().getCacheTable(Contact.class.getName());
			CacheTable ctSup = response.getCache().getCacheTable(SupplierRole.class.getName());

			String where = " where c.tenant_no=? ";

			// || is the standard SQL concatenation operator; the + form is used instead when
			// is-planet is set.
			String add = "||";
			if (isPlanet) {
				add = "+";
			}

			// Every word must appear somewhere in "name first-name supplier-number", so the words
			// combine with AND; "smith 12" matches a contact Smith whose supplier number contains
			// 12.
			for (String q : w) {
				where += " and lower(c.contact_nm " + add + " ' ' " + add + " coalesce(c.first_nm, '') " + add
						+ " ' ' " + add + " coalesce(trim(char(s.supplier_no)), '')) like ?";
			}

			where += " AND coalesce(s.supplier_no,0) > 0 ";
			// The supplier_no > 0 condition added just before keeps only contacts that have a
			// supplier role for this company, so the left join acts like an inner join.
			if (showArchivedSuppliers) {
				where += " and s.unselectable = 1 ";
			} else {
				where += " and coalesce(s.unselectable, 0) = 0 ";
			}

			// A missing or unrecognised sort order falls back to ascending; only the direction
			// comes from Sorting, and the columns are always name and then first name.
			String sortOrder = "ASC";
			if (this.sorting != null && this.sorting.getSortOrder() != null
					&& "DESC".equalsIgnoreCase(this.sorting.getSortOrder().trim())) {
				sortOrder = "DESC";
			}

			// Its two placeholders come before the WHERE ones; coalesce(s.company_no, ?) = ? also
			// lets roles with a null company_no match the current company.
			String join2 = " left join supplier_roles s on c.tenant_no=s.tenant_no and coalesce(s.company_no, ? ) = ? and c.contact_no=s.supplier_no";

			String sql = "select count(*) from contacts c" + join2 + where;
			ps = c.prepareStatement(sql);
			// Binding order must follow placeholder order: the two join values, then the tenant,
			// then one pattern per word.
			int qp = 1;
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, tenantNo);
			for (String q : w) {
				ps.setString(qp++, "%" + q + "%");
			}

			// count(*) returns one row, so this holds the total number of matches before paging.
			int numResults = 0;
			r = ps.executeQuery();
			while (r.next()) {
				numResults = r.getInt(1);
			}
			close(ps);
			close(r);

			// The contact columns come first and the supplier columns second, matching the order
			// in which getResult reads them below.
			sql = "select " + ctCon.getColumnList("c") + ", " + ctSup.getColumnList("s") + " from contacts c" + join2
					+ where;
			sql += " ORDER BY  c.contact_nm " + sortOrder + ", c.first_nm " + sortOrder;

			ps = c.prepareStatement(sql);
			qp = 1;
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, tenantNo);
			for (String q : w) {
				ps.setString(qp++, "%" + q + "%");
			}

			r = ps.executeQuery();

			Contact con = null;
			SupplierRole sup = null;

			int cnt = 0;
			Paging resultPaging = Paging.getResultPaging(numResults, this.paging, this.ignorePaging);
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);

			// Paging is applied while reading: rows before the offset are read and skipped, and
			// the loop stops once pageSize rows have been taken. With offset 20 and page size 10,
			// rows with cnt 20 to 29 are converted.
			while (r.next()) {
				if (cnt < offset) {
					cnt++;
					continue;
				} else if (cnt >= offset + pageSize) {
					break;
				}

				cnt++;
				con = new Contact();
				sup = new SupplierRole();
				qp = 1;
				// getResult returns the next column index, so the supplier role is read starting
				// where the contact columns ended.
				qp = ctCon.getResult(con, r, qp);
				qp = ctSup.getResult(sup, r, qp);
				AuditLog.dumpBean(con);
				AuditLog.dumpBean(sup);

				JSContact cu = new JSContact();
				int p = 1;
				cu.setTenantNo(con.getTenantNo());
				cu.setCompanyNo(sup.getCompanyNo());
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

				cu.setSupplierNo(sup.getSupplierNo());

				if (cu.getSupplierNo() != null) {
					cu.setIsSupplier(new Boolean(true));
				} else {
					cu.setIsSupplier(new Boolean(false));
				}

				SearchResultEntry sre = new SearchResultEntry();
				JSCustomerContactDetail cd = new JSCustomerContactDetail();
				// The unique id is the contact number, while the id is the supplier number; the
				// display value reads first name, then last name, e.g. "Anna Smith".
				sre.setUniqueId("" + cu.getContactNo());
				cd.setContact(cu);

				sre.setDetail(cd);

				sre.setData(cu);
				sre.setId("" + cu.getSupplierNo());
				sre.setDisplayValue(
						coalesce(cu.getFirstNm(), "") + " " + coalesce(cu.getLastNm(), ""));

				sr.getData().add(sre);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw (ex);
		} finally {
			close(r);
			close(ps);
			
			close(r2);
			close(ps2);
		}
		// Reached only on success; an SQLException is printed and rethrown instead.
		response.respond(sr);
	}

	
	/**
	 * Mirrors SQL COALESCE with one fallback, so that null bean fields become empty strings in the
	 * response.
	 */
	private String coalesce(String value, String defaultValue) {
		return ((value == null) ? defaultValue : value);
	}

	/**
	 * @return the tenantNo
	 */
	public Integer getTenantNo() {
		return tenantNo;
	}

	/**
	 * @param tenantNo
	 *            the tenantNo to set
	 */
	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	/**
	 * @return the filter
	 */
	public HashMap<String, String> getFilter() {
		return this.filter;
	}

	/**
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;

	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}


	public Paging getPaging() {
		return this.paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	/**
	 * @return the sorting
	 */
	public Sorting getSorting() {
		return this.sorting;
	}

	/**
	 * @param sorting
	 *            the sorting to set
	 */
	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

	/**
	 * @return posCd
	 */
	public String getPosCd() {
		return posCd;
	}

	/**
	 * @param posCd
	 *            the posCd to set
	 */
	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public void setShowArchivedSuppliers(Boolean showArchivedSuppliers) {
		this.showArchivedSuppliers = showArchivedSuppliers;
	}

	public Boolean getShowArchivedSuppliers() {
		return showArchivedSuppliers;
	}

	private static final long serialVersionUID = 1L;

}
