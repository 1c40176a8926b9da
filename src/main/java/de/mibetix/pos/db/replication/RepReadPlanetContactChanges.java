/*
 * Reads, for one tenant and POS code, each main contact whose update counter has moved past the
 * counter last recorded in the contact master mapping, and streams each one as a RepContact to an
 * async result listener. executeSQL checks that tenantNo and posCd are set, then runs the query in
 * getContactsWithDifferences. That method maps each row by column position and hands it to the
 * listener, which may stop the scan early. The cache path does no work.
 */
package de.mibetix.pos.db.replication;

import de.mibetix.pos.db.replication.bean.RepContact;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.AsyncTransaction;
import net.obj.transaction.Cache;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TransactException;

public class RepReadPlanetContactChanges extends AsyncTransaction {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;
    
    /**
     * Runs the difference query with tenantNo and posCd bound, builds one RepContact per row and
     * passes it to the listener; the cache argument plays no part here. The statement and result
     * set are closed in the finally block on every exit.
     */
    private void getContactsWithDifferences(Connection connection, Cache cache, IAsyncResultListener l)
    throws SQLException,
    IOException {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // Column order here fixes the positions read through qp below, so adding or moving a
            // column means shifting every later setter. The left join keeps a mapping row even
            // when planet_contacts has no match. A row qualifies only if the main counter is
            // strictly greater, with NULL counted as 0: main 5 against a recorded NULL (0) is
            // returned, but 5 against 5 is not.
            String sql = ""
                + "\t\t\t SELECT mainContact.tenant_no"
                + "  , mainContact.master_cd"
                + " \t\t       , mainContact.update_cnt"
                + " \t\t       , contactMaster.update_cnt"
                + " \t\t       , contactMaster.pos_cd"
                + " \t\t\t   , contacts.contact_no"
                + "  \t\t\t   , contacts.update_cnt"
                + "  \t\t\t   , mainContact.contact_nm"
                + "  \t\t\t   , mainContact.first_nm"
                + "  \t\t\t   , mainContact.salutation"
                + "  \t\t\t   , mainContact.title"
                + "  \t\t\t   , mainContact.street"
                + "  \t\t\t   , mainContact.country_cd"
                + "  \t\t\t   , mainContact.postal_cd"
                + "  \t\t       , mainContact.city"
                + "  \t\t\t   , mainContact.email"
                + "  \t\t\t   , mainContact.phone"
                + "  \t\t\t   , mainContact.mobile"
                + "  \t\t    FROM planet_main_contacts mainContact"
                + "  \t\t\tjoin planet_contact_master contactMaster"
                + "               on mainContact.tenant_no = contactMaster.tenant_no"
                + "              AND mainContact.master_cd = contactMaster.master_cd"
                + "  \t\t\tleft join planet_contacts contacts"
                + "               on contactMaster.tenant_no = contacts.tenant_no"
                + "              AND contactMaster.pos_cd = contacts.pos_cd"
                + "              AND contactMaster.contact_no = contacts.contact_no"
                + "  \t\tWHERE mainContact.tenant_no = ?"
                + "  \t\t  AND contactMaster.pos_cd = ?"
                + "  \t\t      /* main update cnt ist h\u00f6her als update cnt in der mapping tabelle planet_customer_master */"
                + "  \t\t  AND coalesce(mainContact.update_cnt,0)"
                + "  > coalesce(contactMaster.main_contact_update_cnt,0)"
                + "   ";
            
            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo.intValue());
            ps.setString(2, this.posCd);
            
            r = ps.executeQuery();
            
            int qp = 1;
            
            while (r.next()) {
                // Positions restart at 1 for each row; qp++ reads the current position and then
                // steps, so the first getter reads column 1 (tenant_no).
                qp = 1;
                RepContact repContact = new RepContact();
                // getInt and getLong give 0 for SQL NULL, so nullable numbers and counters arrive
                // as 0 rather than null.
                repContact.setTenantNo(new Integer(r.getInt(qp++)));
                repContact.setMasterCd(r.getString(qp++));
                repContact.setPlanetMainContactUpdateCnt(new Long(r.getLong(qp++)));
                repContact.setPlanetContactMasterUpdateCnt(new Long(r.getLong(qp++)));
                repContact.setPosCd(r.getString(qp++));
                // Taken from the left-joined planet_contacts; when no contact row matches,
                // contactNo and its update count both come out as 0.
                repContact.setContactNo(new Integer(r.getInt(qp++)));
                repContact.setPlanetContactUpdateCnt(new Long(r.getLong(qp++)));
                repContact.setCustomerNo(repContact.getContactNo());
                // contact_nm fills the last name.
                repContact.setLastNm(r.getString(qp++));
                repContact.setFirstNm(r.getString(qp++));
                repContact.setSalutation(r.getString(qp++));
                repContact.setTitle(r.getString(qp++));
                repContact.setStreet(r.getString(qp++));
                repContact.setCountryCd(r.getString(qp++));
                repContact.setPostalCd(r.getString(qp++));
                repContact.setCity(r.getString(qp++));
                repContact.setEmail(r.getString(qp++));
                repContact.setPhone(r.getString(qp++));
                repContact.setMobile(r.getString(qp++));

                // Returning true from the listener ends the scan, and the remaining rows are not
                // read.
                boolean stop = l.processResult(repContact);
                if (stop) {
                    break;
                }
                
            }
        }
        finally {
            // The result set is closed before its statement; close failures are swallowed so they
            // don't hide an exception already in flight.
            if (r != null) {
                try {
                    r.close();
                }
                catch (SQLException e) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (SQLException e) {
                }
            }
        }
    }
    
    @Override
    public void executeSQL(Connection connection, Cache cache, IAsyncResultListener l) throws TransactException {
        
        // Both values are bound into the query, so a missing one fails early with code 14 before
        // the connection is used.
        if (this.tenantNo == null) {
            throw new TransactException(14,
            "tenantNo is null");
        }
        
        if (this.posCd == null) {
            throw new TransactException(14,
            "posCd is null");
        }
        
        try {
              getContactsWithDifferences(connection, cache, l);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
            throw new TransactException(ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw new TransactException(ex);
        }

    }
    
    /**
     * Does nothing; results reach the caller only through the listener in executeSQL.
     */
    @Override
    public void executeCache(Cache cache, IAsyncResultListener l) throws TransactException {
    }
    
    public Integer getTenantNo() {
        return this.tenantNo;
    }
    
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }
    
    public String getPosCd() {
        return this.posCd;
    }
    
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }
    
}
