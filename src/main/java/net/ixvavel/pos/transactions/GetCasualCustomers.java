/*
 * Lists the tenant's and company's casual customers, meaning customer roles marked as group role
 * and not flagged unselectable, each joined with its contact's names. executeSql takes tenant and
 * company from the PosContext resolved from the responder, runs one parameterised query and
 * responds with the rows wrapped in a JSResult. Each row becomes a JsCasualCustomer whose setters
 * are filled in select-column order. SQL failures are rethrown as TransactException.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSResult;
import net.mibetix.pos.beans.JsCasualCustomer;

public class GetCasualCustomers extends AbstractJsonSqlTransaction {

	private String sessionHash;
	private PosContext posContext;

	
	public String getSessionHash() {
		return this.sessionHash;
	}

	
	public void setSessionHash(String hash) {
		this.sessionHash = hash;
		
	}
	
	public boolean requiresSession() {
		return true;
	}

	@Override
	public void executeSql(Session session, IResponder response, Connection c) 	throws Exception {
		posContext = PosContext.getInstance(response);
		JSResult jsResult = new JSResult();
		Vector<JsCasualCustomer> casualCustomers = getJsCasualCustomers(c, response.getCache(),posContext); 
		jsResult.setData(casualCustomers);
		
		response.respond(jsResult);

	}


	private Vector<JsCasualCustomer> getJsCasualCustomers(Connection connection,
			Cache cache, PosContext posContext) throws TransactException {

		Vector<JsCasualCustomer> casualCustomers = new Vector<JsCasualCustomer>();
		int paramIndex = 1;
		try {
		      // coalesce makes a null group_role count as 0, so the row is excluded, and a null
		      // unselectable count as 0, so the row is included.
		      String sql = "SELECT cr.company_no,  cr.contact_no, cr.customer_no, cr.customer_group_no, c.contact_nm, c.first_nm " +
		      			   "	   FROM customer_roles cr " +
		      			   "     join contacts c" +
		      			   "       ON cr.tenant_no = c.tenant_no AND cr.contact_no = c.contact_no" +
		      			   "       WHERE cr.tenant_no = ?"+
		      			   "         AND cr.company_no = ?"+
		      			   "         AND coalesce(cr.group_role,0) = 1"+
		      			   "         AND coalesce(cr.unselectable,0) = 0";
		      PreparedStatement ps = connection.prepareStatement(sql);
		      // Bind order must match the placeholders: tenant first, then company.
		      ps.setInt(paramIndex++, posContext.getTenantNo());
		      ps.setInt(paramIndex++, posContext.getCompanyNo());
		      
		      ResultSet rs = ps.executeQuery();
		      int colIndex = 1;

		      while (rs.next()){
		    	// Reset for each row so the getters follow the select list: 1 company_no, 2
		    	// contact_no, 3 customer_no, 4 customer_group_no, 5 contact_nm, 6 first_nm;
		    	// changing the select list means reordering these setters.
		    	colIndex = 1;  
		    	JsCasualCustomer casualCustomer = new JsCasualCustomer(); 
		    	casualCustomer.setCompanyNo(rs.getInt(colIndex++));
				casualCustomer.setContactNo(rs.getInt(colIndex++));
				casualCustomer.setCustomerNo(rs.getInt(colIndex++));
				casualCustomer.setCustomerGroupNo(rs.getInt(colIndex++));
				casualCustomer.setContactNm(rs.getString(colIndex++));
				casualCustomer.setContactFirstNm(rs.getString(colIndex++));
				
				casualCustomers.add(casualCustomer);
		      }
		    
		return casualCustomers;
		} catch (SQLException sqlEx) {
			throw new TransactException(sqlEx);
		}
	}

}
