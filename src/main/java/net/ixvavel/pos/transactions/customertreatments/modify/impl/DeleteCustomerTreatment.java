/*
 * Deletes one treatment and its dependent rows for the tenant and POS code in the given context.
 * deleteData passes the request's treatment id to deleteTreatment, which runs three parameterised
 * DELETEs on the same connection. The response bean comes back without any data set on it. Nothing
 * here commits or rolls back, so transaction control belongs to the owner of the Connection.
 */
package net.ixvavel.pos.transactions.customertreatments.modify.impl;

import de.mibetix.pos.db.beans.PosContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TransactException;
import net.ixvavel.pos.transactions.customertreatments.modify.requestbeans.DeleteCustomerTreatmentRequest;
import net.ixvavel.pos.transactions.customertreatments.modify.responsebeans.DeleteCustomerTreatmentResponse;

public class DeleteCustomerTreatment {
	
	public DeleteCustomerTreatmentResponse deleteData(final Cache cache, final Connection c, final PosContext posContext, final DeleteCustomerTreatmentRequest requestData) throws TransactException  {
		
		DeleteCustomerTreatmentResponse requestResponse = new DeleteCustomerTreatmentResponse();
		
		deleteTreatment(c, cache, posContext, requestData.getTreatmentId());
		
		return requestResponse;
	
	}
	
	private void deleteTreatment(
			final Connection connection, 
			final Cache cache, 
			final PosContext posContext,
			final Integer requestedTreatmentId) throws TransactException {
		
		// Runs child-first: group fields, then groups, then the treatment row. If a later delete
		// fails, the earlier ones have already executed and remain unless the caller rolls back.
		try {
			deleteCustomerTreatment(
					connection, 
					"DELETE FROM customer_treatment_group_fields_v2 WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(),
					posContext.getPosCd(),
					requestedTreatmentId);
			deleteCustomerTreatment(
					connection, 
					"DELETE FROM customer_treatment_groups_v2 WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(),
					posContext.getPosCd(),
					requestedTreatmentId);
			deleteCustomerTreatment(
					connection, 
					"DELETE FROM customer_treatments WHERE tenant_no = ? AND pos_cd = ? AND treatment_id = ? ",
					posContext.getTenantNo(),
					posContext.getPosCd(),
					requestedTreatmentId);		
		} catch (SQLException e) {
			// Any SQLException from the three deletes is rethrown as TransactException with code 8
			// and the original exception.
			throw new TransactException(8, e);
		}
		
	}
	
	private void deleteCustomerTreatment(
			final Connection connection, 
			final String sql,
			final Integer tenantNo,
			final String posCd,
			final Integer treatmentId) throws SQLException {
		
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(sql);
			// setInt unboxes the Integer, so a null tenant number or treatment id throws
			// NullPointerException, which the SQLException handler above does not catch.
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd); 
			ps.setInt(3, treatmentId);
			// The result and update count are ignored, so deleting an id with no matching rows
			// succeeds silently.
			ps.execute();
		} finally {
			if (ps != null) {
				// A failure on close is swallowed so it cannot replace an exception already thrown
				// by execute.
				try {
					ps.close();
				} catch (Exception e) {}
			}
		}
		
	}

}
