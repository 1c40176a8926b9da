/*
 * Computes how much a customer still owes at the current POS and reports it with the department's
 * currency. The open amount is the sum of gross totals of the customer's type-1 invoices that are
 * not canceled and not in booking state 5, minus the signed net of all payments recorded against
 * those same invoices. When openedSalesInvId is set, that invoice is left out of both sums and out
 * of the next-id search. When checkForNextId is true, the lowest remaining type-1 invoice id is
 * also returned. Tenant and POS code come from responder properties, and the result is converted
 * with doubleToString just before it is sent.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSOpenSalesInvForCustomerResult;

public class GetOpenSalesInvForCustomer  extends AbstractJsonSqlTransaction  {

	private Integer customerNo ;
	/**
	 * Invoice excluded from every query when not null; each optional clause and its bind must stay
	 * paired.
	 */
	private Integer openedSalesInvId ;
	private Boolean checkForNextId;
	
	private String sessionHash ;


	private static final long serialVersionUID = 1L;
	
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
	public void executeSql(Session session, IResponder response, Connection c)  throws Exception {
		JSOpenSalesInvForCustomerResult result =new JSOpenSalesInvForCustomerResult() ;
		// A null flag counts as false, and the default is stored back into the field.
		if(this.checkForNextId == null) 
			checkForNextId = new Boolean(false);
		result.setCheckForNextId( checkForNextId);
		// Without a customer number no query runs, but the customer number and currency are still
		// set on the result.
		if (customerNo != null) {
			result.setOpen(loadOpenSalesInvAmount(response,  c,  customerNo));
			if(checkForNextId)
				result.setNextOpenSalesInvId(loadNextOpenSalesInvId(response,  c,  customerNo));
		}
		result.setCustomerNo(customerNo);
		// Returns null on agent failure or no result, leaving the currency fields unset.
		Currency departmentCurrency = readDepartmentCurrency (response);
		if (departmentCurrency != null) {
			result.setCurrencyCd(departmentCurrency.getCurrencyCd());
			result.setCurrencyNm(departmentCurrency.getCurrencyNm());
			result.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
		} 
		result.doubleToString();
		response.respond(result);

	}
	
	private Currency readDepartmentCurrency(IResponder response) {
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		// Tenant defaults to 1 here, while company and department default to 0.
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 0));
		tr.setDepartmentNo(response.getIntProperty("department-no", 0));
		try {
			Object agentResult = response.executeAgent(tr);
			if (agentResult == null) {
				return null;
			} else {
				return (Currency) agentResult;
			}
		} catch (TransactException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	/**
	 * Example: invoices totalling 100.00 and one cash payment in direction 1 of 120.00 with 20.00
	 * change give payed = 120.00 - 20.00 = 100.00, so the open value is 0.00. Any exception is
	 * printed and rethrown unchecked.
	 */
	private Double loadOpenSalesInvAmount(IResponder response, Connection c,Integer customerNo){
		Double openValue =new Double(0.0); 
		PreparedStatement ps = null;
		ResultSet rs = null;
		try { 
		    String sql = " select SUM(total_gross_price )"; 
		    sql += " from sales_invs h ";

		    // Only tenant, POS code, customer and the optional opened id are bound; the type,
		    // canceled and booking-state values are literals in the SQL text.
		    String where = " where tenant_no= ? and pos_cd= ? AND " ;
			where +=       " customer_no = " +" ? " ;
			where +=       " AND " ;
			where +=       " sales_inv_type = " + 1   ;
			where +=       " AND " ;
			where +=       " coalesce(canceled,0) " + " = "+  0 ;
			where +=       " AND " ;
			where +=       " coalesce(booking_state,0) " + " <> "+  5 ;
		      
			if(openedSalesInvId != null){
				where +=       " AND " ;
				where +=       " sales_inv_id <> ? "  ;// openedSalesInvId
			}
			ps = c.prepareStatement(sql+where);
			int paramIndex = 1;
			// Parameter order is tenant, POS code, customer, then opened id if present.
			ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
			ps.setString(paramIndex++, response.getProperty("pos-cd"));
			ps.setInt(paramIndex++, customerNo);
			if(openedSalesInvId != null){
				ps.setInt(paramIndex++, openedSalesInvId);
			}
			rs = ps.executeQuery();
			Double toPay =new Double(0.0);// SUM(total_gross_price )
			if(rs.next()){
				// SUM over no rows yields SQL NULL, which getDouble reads as 0, so toPay becomes
				// 0.0.
				toPay= Utils.coalesce(rs.getDouble(1), new Double(0.0));
			}
			close(rs);
			close(ps);
			// Column list and table name come from the cache table registered for PosPayment, so
			// getResult below can map each row starting at column 1.
			CacheTable cacheTable = response.getCache().getCacheTable(PosPayment.class.getName());
			sql = " select "; 
		    sql += cacheTable.getColumnList("p");
		    sql += " from "+cacheTable.getTableName() + " p ";
		    sql += " join sales_invs si ";
		    sql += " on p.tenant_no= si.tenant_no ";
		    sql += " and p.pos_cd= si.pos_cd ";
		    sql += " AND p.sales_inv_id = si.sales_inv_id ";

		    where = " where p.tenant_no= " +" ? " ;
			where +=       " and p.pos_cd= " +" ? " ;
			where +=       " AND " ;
			where +=       " si.customer_no = " +" ? " ;
			where +=       " AND " ;
			where +=       " si.sales_inv_type = " + 1   ;
			where +=       " AND " ;
			where +=       " coalesce(si.canceled,0) " + " = "+  0 ;
			where +=       " AND " ;
			where +=       " coalesce(si.booking_state,0) " + " <> "+  5 ;
		      
			// Mirrors the exclusion in the sum query so payments and totals cover the same
			// invoices.
			if(openedSalesInvId != null){
				where +=       "" ;
				where +=       "	AND si.sales_inv_id <> ? "  ;// openedSalesInvId
			}
			sql +=where;
			// Payments without an invoice id are excluded.
			sql +=" AND p.sales_inv_id is not null "; 
			ps = c.prepareStatement(sql);
			paramIndex = 1;
			ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
			ps.setString(paramIndex++, response.getProperty("pos-cd"));

			ps.setInt(paramIndex++, customerNo);
			if(openedSalesInvId != null){
				ps.setInt(paramIndex++, openedSalesInvId);
			}
			rs = ps.executeQuery();

			Double payed = new Double(0.0);
			while(rs.next()){

				PosPayment posPayment = new PosPayment();
				int cpNo = 1;
				cacheTable.getResult(posPayment,rs,cpNo);
				// In direction 1, payment types 10 and 6 reduce the paid total and all other types
				// increase it; any other direction reverses both signs.
				if(posPayment.getPaymentDirection().intValue() == 1){
					if(posPayment.getPaymentType().intValue() == 10 || posPayment.getPaymentType().intValue() == 6){
						payed = DoubleUtils.substract( payed, Utils.coalesce(posPayment.getPayment(), new Double(0.0))  , 100);
					}else{
						payed = DoubleUtils.add( payed, Utils.coalesce(posPayment.getPayment(), new Double(0.0))  , 100);
					}
					// Cash (type 1) change is handed back, so it is netted against the payment
					// with the opposite sign.
					if(posPayment.getPaymentType().intValue() == 1)//BAR
						payed = DoubleUtils.substract( payed, Utils.coalesce(posPayment.getPaymentChange(), new Double(0.0))  , 100);
				}else{
					if(posPayment.getPaymentType().intValue() == 10 || posPayment.getPaymentType().intValue() == 6){
						payed = DoubleUtils.add( payed, Utils.coalesce(posPayment.getPayment(), new Double(0.0))  , 100);
					}else{
						payed = DoubleUtils.substract( payed, Utils.coalesce(posPayment.getPayment(), new Double(0.0))  , 100);
					}
					if(posPayment.getPaymentType().intValue() == 1)//BAR
						payed = DoubleUtils.add( payed, Utils.coalesce(posPayment.getPaymentChange(), new Double(0.0))  , 100);
				}
			}
			close(rs);
			close(ps);
			// Example: toPay 250.00 and payed 180.00 give an open value of 70.00; overpayment
			// yields a negative value.
			openValue = DoubleUtils.substract(toPay, payed, 100);
		} catch (Exception ex) { 
		    ex.printStackTrace();
		    throw new RuntimeException(ex);
		}finally{
			close(rs);
			close(ps);
		}
		return  openValue;
	}
	
	
	/**
	 * Returns the lowest id of the customer's type-1 invoices not in booking state 5, or null when
	 * none match; this query has no canceled condition.
	 */
	private Integer loadNextOpenSalesInvId(IResponder response, Connection c,Integer customerNo){
		Integer openSalesInvId =null; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		try { 
		    String sql = " select sales_inv_id "; 
		    sql += " from sales_invs h ";

		    String where = " where tenant_no= ? and pos_cd= ? AND " ;
			where +=       " customer_no = " +" ? " ;
			where +=       " AND " ;
			where +=       " sales_inv_type = " + 1   ;
			where +=       " AND " ;
			where +=       " coalesce(booking_state,0) " + " <> "+  5 ;
		     if(openedSalesInvId != null){
				where +=       " AND " ;
				where +=       " sales_inv_id <> ? "  ;// openedSalesInvId
			}
			 
			// Ascending order makes the first row the smallest id.
			sql +=where+" ORDER BY sales_inv_id ASC ";
			ps = c.prepareStatement(sql);
			int paramIndex = 1;
			ps.setInt(paramIndex++, response.getIntProperty("tenant-no", 1));
			ps.setString(paramIndex++, response.getProperty("pos-cd"));
			ps.setInt(paramIndex++, customerNo);
			if(openedSalesInvId != null){
				ps.setInt(paramIndex++, openedSalesInvId);
			}
			rs = ps.executeQuery();
			if(rs.next()){
				// getInt reads a SQL NULL id as 0.
				openSalesInvId = Utils.coalesce(rs.getInt(1), new Integer(0));
			}
		} catch (Exception ex) { 
		    ex.printStackTrace();
		    throw new RuntimeException(ex);
		}finally{
			close(rs);
			close(ps);
		}
		return  openSalesInvId;
	}




	public Boolean getCheckForNextId() {
		return checkForNextId;
	}


	public void setCheckForNextId(Boolean checkForNextId) {
		this.checkForNextId = checkForNextId;
	}


}
