/*
 * Answers rights queries for a login with one SQL query against the responder's database and the
 * business unit cache table definition. getUserBusinessunitRights selects those business units of
 * the configured tenant that are linked to any user group containing the login.
 * getUserCompanyRights reduces that result to the company numbers. Each call opens and closes its
 * own connection, and no result is kept between calls.
 */
package de.mibetix.planet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import de.mibetix.pos.beans.Businessunit;
import net.obj.transaction.CacheTable;
import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.IResponder;

/**
 * The rights of a planet user: the companies and business units of the user groups the login is a member of.
 */
public class PlanetEngine {

    private final IResponder responder;

    public PlanetEngine(IResponder responder) {
        this.responder = responder;
    }

    /** The companies of the user's groups, company number to company number. */
    public Hashtable<Integer, Integer> getUserCompanyRights(String loginNm) throws Exception {
        // Maps each company number to itself, so several business units of one company collapse
        // into a single entry; for example, units of companies 5, 5 and 7 give the entries 5 and
        // 7.
        Hashtable<Integer, Integer> rights = new Hashtable<Integer, Integer>();
        for (Businessunit bu : getUserBusinessunitRights(loginNm).values()) {
            rights.put(bu.getCompanyNo(), bu.getCompanyNo());
        }
        return rights;
    }

    /** The business units of the user's groups, by their key. */
    public Hashtable<String, Businessunit> getUserBusinessunitRights(String loginNm) throws Exception {
        Hashtable<String, Businessunit> rights = new Hashtable<String, Businessunit>();
        CacheTable ct = this.responder.getCache().getCacheTable(Businessunit.class.getName());
        Connection c = this.responder.openConnection();
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            // Column list and table name come from the cache table so each row can be read
            // straight into a Businessunit; the EXISTS subquery returns each unit once, even when
            // several of the login's groups grant it.
            ps = c.prepareStatement("SELECT " + ct.getColumnList("a") + " FROM " + ct.getTableName() + " a WHERE a.tenant_no = ? AND EXISTS "
                    + "(SELECT 1 FROM user_group_businessunit g, user_group_members m WHERE g.tenant_no = a.tenant_no AND g.company_no = a.company_no "
                    + "AND g.department_no = a.department_no AND g.businessunit_no = a.businessunit_no AND m.tenant_no = g.tenant_no "
                    + "AND m.user_group_cd = g.user_group_cd AND m.login_nm = ?)");
            // The tenant is read from the responder's tenant-no property, with 1 as the default
            // argument.
            ps.setInt(1, this.responder.getIntProperty("tenant-no", 1));
            ps.setString(2, loginNm);
            r = ps.executeQuery();
            while (r.next()) {
                Businessunit bu = new Businessunit();
                // Fills the bean from the result columns starting at column 1.
                ct.getResult(bu, r, 1);
                rights.put(bu.getKey(), bu);
            }
        }
        finally {
            // Closes in reverse order of opening, and the connection goes back to the responder
            // even when the query fails.
            SqlUtils.close(r);
            SqlUtils.close(ps);
            this.responder.closeConnection(c);
        }
        return rights;
    }
}
