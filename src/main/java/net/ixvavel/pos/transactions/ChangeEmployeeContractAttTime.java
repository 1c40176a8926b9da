/*
 * Applies one change (delete, replace or add) to the attendance-time rows of the employee contract
 * valid today, inside one database transaction, and answers "+ok" or "-err". The caller fills
 * oldEntry, entry, actionType and sessionHash through the setters and then calls executeSql.
 * executeSql first calls getCurrentContract, which reads the tenant, company, department and
 * business unit numbers from the responder's properties and the employee number from entry or
 * oldEntry. The found contract supplies the key fields of each row that is built. Every delete or
 * insert goes through the EmployeeContractAttTime cache table, is written to the audit log and is
 * committed together with that log entry.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.EmployeeContractAttTime;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSEmployeeContractAttTime;
import net.mibetix.tools.AuditLog;

public class ChangeEmployeeContractAttTime extends AbstractJsonSqlTransaction {
    /**
     * Row as it stood before the change; its employee number, times and comment fill the row that
     * is deleted for actions -1 and 0.
     */
    private JSEmployeeContractAttTime oldEntry;

	/**
	 * New values for actions 0 and 1; its employee number is also preferred for the contract
	 * lookup.
	 */
	private JSEmployeeContractAttTime entry;

	/**
	 * A null value skips all work and yields "-err".
	 */
	private Integer actionType;
	
	private String sessionHash;

    private static final long serialVersionUID = 1L;

	
	 /**
	  * Always true, so the framework is told this transaction needs a session.
	  */
	 @Override
	public boolean requiresSession() {
		 return true;

	}

	 @Override
	 public String getSessionHash() {
			return sessionHash;
}

	@Override
    public void setSessionHash(String sessionHash) {
    	this.sessionHash = sessionHash;
    }

	
	/**
	 * Applies the change to the attendance times of the employee's current contract:
	 * actionType -1 deletes oldEntry, 0 replaces oldEntry by entry, 1 adds entry.
	 * Every delete and add is written to the audit log.
	 */
	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		// Every path that does not return early ends at the "-err" response below.
		if(actionType != null) {
			// The lookup runs before the action branch, so even a delete fails with "-err" when no
			// contract is valid today.
			EmployeeContract ec = getCurrentContract(response, c);
			if(ec != null) {
				// equals compares the boxed values, so the match does not depend on how
				// actionType's Integer was created.
				if (actionType.equals(new Integer(-1))) {
					try {
						if(oldEntry != null) {
							 // Auto-commit is switched off so the delete and its audit entry are
							 // committed or rolled back together.
							 c.setAutoCommit(false);
							 EmployeeContractAttTime ecat = new EmployeeContractAttTime();
							
							 ecat.setBusinessunitNo(ec.getBusinessunitNo());
							 ecat.setCompanyNo(ec.getCompanyNo());
							 ecat.setPosCd(response.getProperty("pos-cd"));
							 ecat.setDepartmentNo(ec.getDepartmentNo());
							 ecat.setEmployeeNo(oldEntry.getEmployeeNo());
							 ecat.setValidFrom(ec.getValidFrom());
							 ecat.setTenantNo(ec.getTenantNo());
							 ecat.setFromTs(oldEntry.getFromTs());
							 ecat.setToTs(oldEntry.getToTs());
							 ecat.setCommentTxt(oldEntry.getCommentTxt());
							 response.getCache().getCacheTable(EmployeeContractAttTime.class.getName()).delete(c, ecat);
							 // The audit key joins company, employee, department, business unit,
							 // validFrom and fromTs with dots, e.g. company 1, employee 42,
							 // department 3, unit 7 gives "1.42.3.7." followed by validFrom and
							 // fromTs.
							 AuditLog.writeAuditLog(session, response.getCache(), c,    
							                        ecat.getTenantNo().intValue(),
							                        response.getProperty("pos-cd"),
							                        0, 0,  
							                        "employee_contract_att_times", 
							                         ecat.getCompanyNo()   + "."
								                    + ecat.getEmployeeNo() +"." + ecat.getDepartmentNo() + "." + ecat.getBusinessunitNo() +"."  +ecat.getValidFrom() +"." +ecat.getFromTs() 
							                        , 
							                        		"delete", "");
							 // The commit happens only after both writes succeed; returning here
							 // keeps the "-err" response from being sent too.
							 c.commit();
							 response.respond("+ok");
							 return;
						}
					}
					catch (TransactException ex) {
						// After the rollback control falls through to "-err"; exceptions other
						// than TransactException leave executeSql uncaught.
						c.rollback();
						ex.printStackTrace();
					}
				}
				else if(actionType.equals(new Integer(0))) {
					try {
						// Replacing needs both rows; if either is null nothing is written and
						// "-err" follows.
						if(entry != null && oldEntry != null) {
							 c.setAutoCommit(false);
							
							 EmployeeContractAttTime ecat = new EmployeeContractAttTime();
							 
							 ecat.setBusinessunitNo(ec.getBusinessunitNo());
							 ecat.setCompanyNo(ec.getCompanyNo());
							 ecat.setDepartmentNo(ec.getDepartmentNo());
							 ecat.setEmployeeNo(oldEntry.getEmployeeNo());
							 ecat.setValidFrom(ec.getValidFrom());
							 ecat.setTenantNo(ec.getTenantNo());
							 ecat.setPosCd(response.getProperty("pos-cd"));
							 ecat.setFromTs(oldEntry.getFromTs());
							 ecat.setToTs(oldEntry.getToTs());
							 ecat.setCommentTxt(oldEntry.getCommentTxt());
							 // The old row is deleted before the new one is inserted on the same
							 // connection, so a TransactException from the insert rolls back the
							 // delete as well.
							 response.getCache().getCacheTable(EmployeeContractAttTime.class.getName()).delete(c, ecat);
							 AuditLog.writeAuditLog(session, response.getCache(), c,    
							                        ecat.getTenantNo().intValue(), 
							                        response.getProperty("pos-cd"),
							                        0, 0,  
							                        "employee_contract_att_times", 
							                         ecat.getCompanyNo()   + "."
								                    + ecat.getEmployeeNo() +"." + ecat.getDepartmentNo() + "." + ecat.getBusinessunitNo() +"."  +ecat.getValidFrom() +"." +ecat.getFromTs() 
							                        , 
							                        		"delete", "");
							 // The contract key comes from ec, but the employee number comes from
							 // entry and so may differ from oldEntry's.
							 EmployeeContractAttTime ecatNew = new EmployeeContractAttTime();
							 
							 ecatNew.setBusinessunitNo(ec.getBusinessunitNo());
							 ecatNew.setCompanyNo(ec.getCompanyNo());
							 ecatNew.setDepartmentNo(ec.getDepartmentNo());
							 ecatNew.setEmployeeNo(entry.getEmployeeNo());
							 ecatNew.setValidFrom(ec.getValidFrom());
							 ecatNew.setTenantNo(ec.getTenantNo());
							 ecatNew.setPosCd(response.getProperty("pos-cd"));
							 ecatNew.setFromTs(entry.getFromTs());
							 ecatNew.setToTs(entry.getToTs());
							 ecatNew.setCommentTxt(entry.getCommentTxt());
							 response.getCache().getCacheTable(EmployeeContractAttTime.class.getName()).insert(c, ecatNew, false);
							 AuditLog.writeAuditLog(session, response.getCache(), c,    
							                        ecatNew.getTenantNo().intValue(), 
							                        response.getProperty("pos-cd"),
							                        0, 0,  
							                        "employee_contract_att_times", 
							                         ecatNew.getCompanyNo()   + "."
								                    + ecatNew.getEmployeeNo() +"." + ecatNew.getDepartmentNo() + "." + ecatNew.getBusinessunitNo() +"."  +ecatNew.getValidFrom() +"." +ecatNew.getFromTs() 
							                        , 
							                        		"add", "");
							 c.commit();
							 response.respond("+ok");
							 return;
						}
					}
					catch (TransactException ex) {
						c.rollback();
						ex.printStackTrace();
					}
				}
				else if(actionType.equals(new Integer(1))) {
					try {
						 // Adding needs only entry; oldEntry is ignored here.
						 if(entry != null) {
							 c.setAutoCommit(false);
							 EmployeeContractAttTime ecat = new EmployeeContractAttTime();
							 ecat.setBusinessunitNo(ec.getBusinessunitNo());
							 ecat.setCompanyNo(ec.getCompanyNo());
							 ecat.setDepartmentNo(ec.getDepartmentNo());
							 ecat.setEmployeeNo(entry.getEmployeeNo());
							 ecat.setValidFrom(ec.getValidFrom());
							 ecat.setTenantNo(ec.getTenantNo());
							 ecat.setPosCd(response.getProperty("pos-cd"));
							 ecat.setFromTs(entry.getFromTs());
							 ecat.setToTs(entry.getToTs());
							 ecat.setCommentTxt(entry.getCommentTxt());
							 response.getCache().getCacheTable(EmployeeContractAttTime.class.getName()).insert(c, ecat, false);
							 AuditLog.writeAuditLog(session, response.getCache(), c,    
							                        ecat.getTenantNo().intValue(), 
							                        response.getProperty("pos-cd"),
							                        0, 0,  
							                        "employee_contract_att_times", 
							                         ecat.getCompanyNo()   + "."
								                    + ecat.getEmployeeNo() +"." + ecat.getDepartmentNo() + "." + ecat.getBusinessunitNo() +"."  +ecat.getValidFrom() +"." +ecat.getFromTs() 
							                        , 
							                        		"add", "");
							 c.commit();
							 response.respond("+ok");
							 return;
						 }
					}
					catch (TransactException ex) {
						c.rollback();
						ex.printStackTrace();
					}
				}
			}
		}
		
		// Reached when actionType is null or not -1, 0 or 1, when no contract is found, when a
		// required entry is missing, or after a caught TransactException.
		response.respond("-err");

	}

	
/**
 * Returns the first contract row valid today for the requested employee, or null when no row
 * matches or any listed exception occurs; errors are printed, not thrown.
 */
private EmployeeContract getCurrentContract(IResponder response, Connection c) {
    EmployeeContract ec = null;
    PreparedStatement ps = null;
    ResultSet r = null;
   
    
    // One timestamp feeds both date bounds, so both comparisons use the same day.
    Date currentDate = new Date();
  
    
    try {
    	CacheTable ct = response.getCache().getCacheTable(EmployeeContract.class.getName());
    	// A contract matches when it started on or before today and has no end or ends today or
    	// later; a valid_to equal to today still matches because of >=.
    	String sql =   new StringBuilder("SELECT ")
    	           .append(ct.getColumnList("op"))
    	           .append(" FROM ")
    	           .append(ct.getTableName())
    	           .append(" op WHERE op.tenant_no=? AND company_no = ? AND department_no = ? AND businessunit_no = ? AND employee_no = ? AND valid_from  <= ? AND (valid_to IS NULL OR valid_to >= ? ) ")
    	           .toString();
        ps  = c.prepareStatement(sql);
        // Missing properties default to 0 for all four key numbers.
        ps.setInt(1, response.getIntProperty("tenant-no", 0));
        ps.setInt(2, response.getIntProperty("company-no", 0));
        ps.setInt(3, response.getIntProperty("department-no", 0));
        ps.setInt(4, response.getIntProperty("businessunit-no", 0));
        // If entry has no employee number, oldEntry's is used; if both are absent, parameter 5
        // stays unset.
        if(entry != null && entry.getEmployeeNo() != null) {
        	 ps.setInt(5, entry.getEmployeeNo());
        }
        else if(oldEntry != null) {
   	     ps.setInt(5, oldEntry.getEmployeeNo());
       }
        // java.sql.Date is built from the current millisecond value and used for both bounds.
        ps.setDate(6, new java.sql.Date(currentDate.getTime()));
        ps.setDate(7, new java.sql.Date(currentDate.getTime()));
     
        r = ps.executeQuery();
        // Only the first row is read; the query has no ORDER BY, so if several contracts match,
        // the database decides which one is taken.
        if(r.next()) {
            ec = new EmployeeContract();
           ct.getResult(ec, r, 1);
        }
    }
    catch (SQLException ex) {
        ex.printStackTrace();
    }
    catch (TransactException e) {
        e.printStackTrace();
    }
    catch (SecurityException e) {
        e.printStackTrace();
    }
    catch (IllegalArgumentException e) {
        e.printStackTrace();
    }
    catch (NoSuchMethodException e) {
        e.printStackTrace();
    }
    catch (IllegalAccessException e) {
        e.printStackTrace();
    }
    catch (InvocationTargetException e) {
        e.printStackTrace();
    }
    finally {
        // The statement and result set are closed whatever happened, and close errors are ignored.
        if (ps != null) {
            try {
                ps.close();
            }
            catch (SQLException e) {}
        }
        if (r != null) {
            try {
                r.close();
            }
            catch (SQLException e) {}
        }
    }
        
    // A null result makes executeSql answer "-err".
    return ec;
}

/**
 * Plain accessors for the request fields; executeSql and getCurrentContract read the fields
 * directly.
 */
public JSEmployeeContractAttTime getOldEntry() {
    return oldEntry;
}

public void setOldEntry(JSEmployeeContractAttTime oldEntry) {
    this.oldEntry = oldEntry;
}

public JSEmployeeContractAttTime getEntry() {
	return entry;
}

public void setEntry(JSEmployeeContractAttTime entry) {
	this.entry = entry;
}

public Integer getActionType() {
	return actionType;
}

/**
 * Only -1, 0 and 1 lead to any write.
 */
public void setActionType(Integer actionType) {
	this.actionType = actionType;
}
}
