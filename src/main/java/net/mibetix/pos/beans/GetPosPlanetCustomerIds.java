/*
 * Reads, for one tenant number and POS code, the largest update counter in each of six planet
 * customer tables and returns them together in a PosCustomerIds. executeSQL runs the six queries
 * in turn on one connection through getLong, which binds tenantNo and posCd as the two parameters.
 * Both must be set before execution. A table with no rows for this POS leaves its value null, and
 * the first SQLException stops the rest.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

public class GetPosPlanetCustomerIds extends TRead {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private String posCd;

    public GetPosPlanetCustomerIds() {
        setNotify(false);
        setClient(false);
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

    /**
     * Returns column 1 of the first row as a Long, or null when there is no row or the aggregate
     * is SQL NULL. wasNull is needed because getLong reports NULL as 0. The result set and
     * statement are closed in that order, and close errors are ignored.
     */
    private Long getLong(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);

            rs = ps.executeQuery();

            if (rs.next()) {
                long id = rs.getLong(1);
                if (rs.wasNull()) {
                    return null;
                } else {
                    return new Long(id);
                }
            }
            return null;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ex) {
                }
            }
        }

    }

    /**
     * The same pattern is used by the five queries that follow; only the table name changes.
     */
    private Long getGreatestContactUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_contacts where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestCustomerRoleUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_customer_roles where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestCustomerContractsUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_customer_contracts where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestCustomerMasterUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_customer_master where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestCustomerGroupsUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_customer_groups where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestCustomerContractConditionsUpdateCnt(Connection con) throws SQLException {

        return getLong(con, "select max(update_cnt) from planet_customer_contract_conditions where tenant_no=? and pos_cd=?");

    }

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        PosCustomerIds pcid = new PosCustomerIds();

        try {

            pcid.setContactsUpdateCnt(getGreatestContactUpdateCnt(connection));
            pcid.setCustomerRolesUpdateCnt(getGreatestCustomerRoleUpdateCnt(connection));
            pcid.setCustomerMasterUpdateCnt(getGreatestCustomerMasterUpdateCnt(connection));
            pcid.setCustomerGroupsUpdateCnt(getGreatestCustomerGroupsUpdateCnt(connection));
            pcid.setCustomerContractsUpdateCnt(getGreatestCustomerContractsUpdateCnt(connection));
            pcid.setCustomerContractConditionsUpdateCnt(getGreatestCustomerContractConditionsUpdateCnt(connection));

        } catch (SQLException e) {
            // The SQLException is carried as the cause of an unchecked exception, not as
            // TransactException.
            throw new RuntimeException(e);
        }

        return pcid;
    }

    @Override
    public Serializable executeCache(Cache cacheImage) throws TransactException {
        // Returns no data from a cache image; results come only from executeSQL.
        return null;
    }

}
