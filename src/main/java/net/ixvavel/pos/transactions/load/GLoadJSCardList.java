/*
 * Loads one page of card records for the session's tenant and answers with a SearchResult.
 * executeSql builds an equality WHERE clause from filterColumns and an optional addWhere, then
 * runs a count query and a sorted select that share that clause and its parameter bindings. The
 * count and the requested paging give an offset and page size from Paging.getResultPaging. The
 * select then skips rows up to the offset and converts the page through getSearchResultEntry.
 * addPSParameter is the hook that binds any placeholders in addWhere.
 */
package net.ixvavel.pos.transactions.load;

import de.mibetix.pos.beans.Card;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import net.obj.transaction.CacheTable;
import net.obj.transaction.CacheTableColumn;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.SearchResultEntryDetail;
import net.ixvavel.common.beans.Sorting;
import net.ixvavel.pos.beans.GJSCard;

public class GLoadJSCardList extends AbstractJsonSqlTransaction {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean requiresSession() { return true; }

	private HashMap<String, String> filter;
	/**
	 * Keys are bean field names compared with each column's field name; entries for fields the
	 * card table lacks add no condition. The tenant key is written into this map on every run and
	 * overrides what the caller set.
	 */
	private HashMap<String, Object> filterColumns;
	/**
	 * Raw SQL appended after the generated conditions; its "?" markers are bound only by
	 * addPSParameter.
	 */
	private String addWhere;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	private Boolean ignorePaging;

	public String getSessionHash() { return sessionHash; }

	public void setSessionHash(String sessionHash) { this.sessionHash = sessionHash;	}

	// hook for subclasses to bind the parameters used in addWhere
	protected int addPSParameter(PreparedStatement statement, int pos) {
		// Default hook with nothing to bind; overrides start at the position after the last filter
		// value and return the next unused one.
		return pos;
	}

	public void executeSql(Session session, IResponder response, Connection connection)
			throws Exception {
		boolean isPlanet = response.getProperty("is-planet", false);

		if (filterColumns==null) filterColumns = new HashMap<String, Object>();
		// The tenant number defaults to 1 when the response has no "tenant-no" property.
		filterColumns.put("tenantNo", response.getIntProperty("tenant-no", 1));
		SearchResult sr = new SearchResult();
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		PreparedStatement statement2 = null;
		ResultSet resultSet2 = null;
		try {
			if (ignorePaging==null) ignorePaging = new Boolean(false);
			CacheTableColumn ctc;
			CacheTable ct = response.getCache().getCacheTable(Card.class.getName());
			String sql = new StringBuilder()
			        .append("select count(*) from ")
			        .append(ct.getTableName())
			        .toString();
			String where = "";
			String keyWord = "  WHERE ";
			// The placeholder order comes from iterating the column map, and both binding loops
			// rely on the same iteration order to line values up with "?" markers.
			if(filterColumns!=null && filterColumns.size()>0) {
				for (String column: ct.getCacheTableColumns().keySet()) {
					ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						where += keyWord + ctc.getColumnName() + " = ? ";
						keyWord = " AND ";
					}
				}
			}
			// Uses " AND " after a generated condition, otherwise "  WHERE ", so addWhere alone
			// still forms a valid clause.
			if (addWhere != null)
				where += keyWord + " " + addWhere;

			statement = connection.prepareStatement(sql + where);
			int qp = 1;
			if(filterColumns!=null && filterColumns.size()>0) {
				Card filterObject = new Card();
				for (String column: ct.getCacheTableColumns().keySet()) {
					ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						// The filter value goes onto a scratch Card so the column can bind it from
						// the bean at position qp, which then advances by one.
						ctc.setValue(filterObject,filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(statement, qp++, filterObject);
					}
				}
			}
			if (addWhere != null && addWhere.indexOf("?") > -1) {
				qp = addPSParameter(statement, qp);
			}
			int numResults = 0;
			resultSet = statement.executeQuery();
			// Only one row comes back from count(*); its value becomes numResults.
			while (resultSet.next()) {
				numResults = resultSet.getInt(1);
			}
			// Closes the count statement before the variable is pointed at the select statement.
			close(statement); close(resultSet);
			sql = new StringBuilder()
			        .append("SELECT ")
			        .append(ct.getColumnList(null))
			        .append(" FROM ")
			        .append(ct.getTableName())
			        .append(where)
			        .toString();

			// Same where string as the count, followed by the ORDER BY the cache table builds from
			// the requested sort order, or from null.
			statement = connection.prepareStatement(sql + ct.getOrderBy(null, sorting == null ? null : sorting.getSortOrder()));
			// Binding restarts at 1 for the new statement, in the same order as for the count.
			qp = 1;
			if(filterColumns!=null && filterColumns.size()>0) {
				Card filterObject = new Card();
				for (String column: ct.getCacheTableColumns().keySet()) {
					ctc = ct.getCacheTableColumns().get(column);
					if (filterColumns.containsKey(ctc.getFieldName())) {
						ctc.setValue(filterObject,filterColumns.get(ctc.getFieldName()));
						ctc.setStatement(statement, qp++, filterObject);
					}
				}
			}
			if (addWhere != null) {
				if (addWhere.indexOf("?") > -1) {
					qp = addPSParameter(statement, qp);
				}
			}
			resultSet = statement.executeQuery();
			int cnt = 0;
			// An offset of 0 with a page size covering every row returns all matches.
			Paging resultPaging = Paging.getResultPaging(numResults, paging, ignorePaging.booleanValue());
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			sr.setPaging(resultPaging);
			while(resultSet.next()) {
				if (cnt<offset) {
					// Rows before the offset are only counted. For example, offset 10 and page
					// size 5 take the rows at cnt 10 to 14 and stop at 15.
					cnt++; continue;
				}
				if (cnt >= (offset + pageSize)) break;
				cnt++;
				Card obj= new Card();
				// Fills the new Card from the current row starting at column 1, matching the
				// column list used in the select.
				ct.getResult(obj, resultSet, 1);

				SearchResultEntry sre = getSearchResultEntry(obj);
				sr.addData(sre);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			// Printed and rethrown, so the caller sees the failure and respond is skipped.
			throw ex;
		} finally {
			close(resultSet);
			close(statement);
			close(resultSet2);
			close(statement2);
		}
		response.respond(sr);
	}

	protected SearchResultEntry getSearchResultEntry(Card obj) {
		GJSCard jsObj = GJSCard.toJsCard(obj);
		SearchResultEntry sre = new SearchResultEntry();
		SearchResultEntryDetail detail = new SearchResultEntryDetail();
		jsObj.doubleToString();

		// The card's key serves as id, unique id and display text, and the converted object is
		// attached to both the detail and the entry.
		sre.setId(jsObj.getKey());
		sre.setUniqueId(jsObj.getKey());
		sre.setDisplayValue(jsObj.getKey());
		detail.setData(jsObj);
		sre.setDetail(detail);
		sre.setData(jsObj);
		return sre;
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

	public HashMap<String, Object> getFilterColumns() {
		return filterColumns;
	}

	public void setFilterColumns(HashMap<String, Object> filterColumns) {
		this.filterColumns = filterColumns;
	}

	protected String getAddWhere() {
		return addWhere;
	}

	protected void setAddWhere(String addWhere) {
		this.addWhere = addWhere;
	}

	public HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}
}
