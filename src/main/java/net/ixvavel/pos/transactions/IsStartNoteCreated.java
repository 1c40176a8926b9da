/*
 * Answers whether the current month's first sales invoice at this point of sale is an empty one,
 * with no positions and no payments, and only looks for it when the business unit's country code
 * is "at". The business unit comes from loadBusinessunit, using keys from the PosContext bound to
 * the response. One SQL query then checks the invoice, and the boolean goes back as the data of a
 * JSResult. It needs no session: the session hash is always null, and setting it has no effect.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.db.beans.PosContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;

public class IsStartNoteCreated extends AbstractJsonSqlTransaction {

	private static final long serialVersionUID = 1L;

	@Override
	public String getSessionHash() {
		return (null);
	}

    @Override
    public void setSessionHash(String sessionHash) {

    }
    

	@Override
	public boolean requiresSession() {
		return (false);
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		
		// The tenant, company, department, business unit and POS code all come from this context,
		// not from fields set by the caller.
		PosContext posContext = PosContext.getInstance(response);
		
        Businessunit b = this.loadBusinessunit(c, response.getCache(),
                posContext.getTenantNo(), posContext.getCompanyNo(), posContext.getDepartmentNo(), posContext.getBusinessunitNo());

        JSResult result = new JSResult();

		// A null country code becomes "" and is lowercased, so "AT" and "at" both take the query
		// path; any other code, or none, answers false.
		if (! Utils.coalesce(b.getBuCountryCd(),"").toLowerCase().equals("at")) {
            result.setData( false );
        }
        else {
			// The data is set to false first, so it stays false if the query throws an
			// SQLException.
			result.setData( false );
				 
				try {
					
					Date date = new Date();
					Calendar calender = Calendar.getInstance();
					calender.setTime(date);
					// Calendar.MONTH counts from zero, so January gives 0 and becomes 1, matching
					// the 1-based value SQL month() returns.
					int month =calender.get(Calendar.MONTH)+1;
					int year =calender.get(Calendar.YEAR);
					 System.err.println("Month: " + month + " year: " + year);

					// first sales invoice of the current month that has neither positions nor payments
					String sql = " select si.sales_inv_id  from sales_invs si ";
					sql += " left join pos_payments p on si.tenant_no = p.tenant_no AND si.pos_cd = p.pos_cd AND si.sales_inv_id = p.sales_inv_id ";
					
					sql += " left join sales_inv_positions sip  on si.tenant_no = sip.tenant_no AND si.pos_cd = sip.pos_cd AND si.sales_inv_id = sip.sales_inv_id ";
					// The inner join keeps only the invoice whose id is the smallest among this
					// tenant's and POS's invoices in the current month; the subquery does not
					// check the invoice type.
					sql += " join (SELECT tenant_no, pos_cd,	";
					
					sql += " 	min(sales_inv_id) minSalesInvId ";
					sql += " 	FROM sales_invs ";
					sql += " 	where  tenant_no = ? and pos_cd = ?  ";
					// A null sales_inv_ts falls back to month 14, which never equals the bound
					// month (1 to 12), so invoices without a timestamp never count.
					sql += " 	and coalesce(month(sales_inv_ts  ),14)  = ? and coalesce(year(sales_inv_ts  ),1999)  = ?  "; 
					sql += " 	GROUP BY tenant_no, pos_cd";
					
					sql += "	) firstSalesInv "; 
					sql += " on firstSalesInv.tenant_no = si.tenant_no and firstSalesInv.pos_cd = si.pos_cd and firstSalesInv.minSalesInvId = si.sales_inv_id ";
					
					sql += " where si.tenant_no = ? and si.pos_cd = ?   ";
					sql += " AND coalesce(month(si.sales_inv_ts  ),14)  = ? ";
					sql += " and coalesce(year(si.sales_inv_ts  ),1999)  = ?  ";
					
					// With the left joins, a null tenant_no on the joined side means no payment
					// row and no position row exists for the invoice.
					sql += " and p.tenant_no  is NULL ";
					// A null invoice type counts as type 1; any other type rejects the row.
					sql += " and coalesce(si.sales_inv_type,1) =1  ";
					sql += " and sip.tenant_no  is NULL ";
					sql += " and p.tenant_no IS NULL ";
					
					
					PreparedStatement ps = c.prepareStatement(sql);	
					
					// The eight placeholders are bound in text order: tenant, POS code, month and
					// year for the subquery, then the same four for the outer query.
					int qp = 1;
					ps.setInt(qp++,  posContext.getTenantNo());
					ps.setString(qp++,  posContext.getPosCd());
					ps.setInt(qp++,  month);
					ps.setInt(qp++,  year);
					
					ps.setInt(qp++,  posContext.getTenantNo());
					ps.setString(qp++,  posContext.getPosCd());
					ps.setInt(qp++,  month);
					ps.setInt(qp++,  year);
					
					ResultSet r = ps.executeQuery();
					// One row is enough; its first column is only logged.
					if (r.next())  {
						  System.err.println("Nullbon gefunden!!!!!!!!!!!!!!!!!! " + r.getInt(1));
						  result.setData( true );
					}
					else {
						System.err.println("################# KEIN Nullbon #########################");
						result.setData( false );
					} 
							
				}
					catch (SQLException  sql) {
						sql.printStackTrace();
					}	
		}	
		response.respond(result);
        
       
       
	}

    /**
     * Fills a Businessunit from the table and column list that the cache holds for that bean
     * class, keyed by tenant, company, department and business unit number. When no row matches,
     * the new, empty bean is returned instead of null. SQL and reflection errors are wrapped in a
     * TransactException with code 14, and the result set and statement are closed in the finally
     * block on every path.
     */
    public Businessunit loadBusinessunit(Connection c, Cache cache, Integer tenantNo, Integer companyNo, Integer departmentNo, Integer businessunitNo) throws TransactException {
        Businessunit bu = new Businessunit();
        PreparedStatement ps = null;
        ResultSet r = null;

        try {

            CacheTable ctBusinessunit = cache.getCacheTable(Businessunit.class.getName());

            String where = " where c.tenant_no=? and c.company_no=? and c.department_no=? and c.businessunit_no=?";

            String sql = "select "+ctBusinessunit.getColumnList("c") +" from "+ctBusinessunit.getTableName()+" c" + where;
            ps = c.prepareStatement(sql);
            int qp = 1;
            ps.setInt(qp++, tenantNo);
            ps.setInt(qp++, companyNo);
            ps.setInt(qp++, departmentNo);
            ps.setInt(qp++, businessunitNo);

            r = ps.executeQuery();
            if (r.next()) {
                qp = 1;
                // getResult reads the columns starting at index 1, in the same order getColumnList
                // listed them.
                qp = ctBusinessunit.getResult(bu, r, qp);
            }

        }
        catch (SQLException ex) {
            throw new TransactException(14, ex);
        }
        catch (SecurityException e) {
            throw new TransactException(14, e);
        }
        catch (IllegalArgumentException e) {
            throw new TransactException(14, e);
        }
        catch (NoSuchMethodException e) {
            throw new TransactException(14, e);
        }
        catch (IllegalAccessException e) {
            throw new TransactException(14, e);
        }
        catch (InvocationTargetException e) {
            throw new TransactException(14, e);
        }
        finally {
            close(r);
            close(ps);
        }

        return bu;

    }


    
}
