/*
 * Reads, for one tenant number and POS code, the highest id or update counter from a series of
 * sales, purchase, stock, POS session, day-closure and voucher tables, and returns them together
 * in a PosNoteIds. executeSQL calls one small query method per table in a fixed order on the same
 * connection. Each of those passes a SQL string to getInt, getLong or getMap, which bind tenantNo
 * as parameter 1 and posCd as parameter 2. Both setters must therefore be called before execution;
 * a null tenantNo fails when it is unboxed for setInt. The first SQLException stops the sequence
 * and escapes as a RuntimeException.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

public class GetPosNoteIds extends TRead {

    private static final long serialVersionUID = 1L;

    private Integer tenantNo;

    private String posCd;

    /**
     * Turns off the two flags inherited from TRead before any property is set.
     */
    public GetPosNoteIds() {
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
     * Returns the first column of the first row as an Integer, or null when there is no row or the
     * value is SQL NULL. An aggregate max over no matching rows yields one row holding NULL.
     * Without the wasNull check such a table would report 0 instead of null. The finally block
     * closes the result set before the statement and swallows close errors, so they cannot replace
     * the query's result or its exception.
     */
    private Integer getInt(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);

            rs = ps.executeQuery();

            if (rs.next()) {
                int id = rs.getInt(1);
                if (rs.wasNull()) {
                    return null;
                } else {
                    return new Integer(id);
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
     * Same steps as getInt, but reads a 64-bit value, so counters beyond the int range come back
     * intact; null means no row or SQL NULL.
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
     * Builds drawer number to value from columns 1 and 2 of every row. The LinkedHashMap keeps the
     * order the rows arrive in. No rows gives an empty map, never null. A NULL in column 2 would
     * be read as 0, since getLong is not followed by a wasNull check here. A repeated drawer
     * number would overwrite the earlier entry.
     */
    private LinkedHashMap<Integer, Long> getMap(Connection connection, String sql) throws SQLException {
        PreparedStatement ps = null;
        LinkedHashMap<Integer, Long> map = new LinkedHashMap<Integer, Long>();
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(sql);
            ps.setInt(1, this.tenantNo);
            ps.setString(2, this.posCd);

            rs = ps.executeQuery();

            while (rs.next()) {

                int drawer = rs.getInt(1);
                long id = rs.getLong(2);

                map.put(drawer, id);
            }

            return map;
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

    private Integer getGreatestSalesInvId(Connection connection) throws SQLException {

        return getInt(connection, "select max(sales_inv_id) from sales_invs where tenant_no=? and pos_cd=?");
    }

    private Integer getGreatestSalesDlnId(Connection connection) throws SQLException {
        return getInt(connection, "select max(sales_dln_id) from sales_dlns where tenant_no=? and pos_cd=?");
    }

    private Integer getGreatestStockDlnId(Connection connection) throws SQLException {
        return getInt(connection, "select max(stock_dln_id) from stock_dlns where tenant_no=? and pos_cd=?");
    }

    private Integer getGreatestPurchaseDlnId(Connection connection) throws SQLException {
        return getInt(connection, "select max(purchase_dln_id) from purchase_dlns where tenant_no=? and pos_cd=?");

    }

    private Integer getGreatestPurchaseInvId(Connection connection) throws SQLException {
        return getInt(connection, "select max(purchase_inv_id) from purchase_invs where tenant_no=? and pos_cd=?");

    }

    /**
     * The group by yields one row per drawer, so the map holds each drawer's latest session id.
     */
    private LinkedHashMap<Integer, Long> getGreatestPosDrawerSessionIds(Connection connection) throws SQLException {

        return getMap(connection, "select drawer_no, max(pos_session_id) from pos_sessions where tenant_no=? and pos_cd=? group by drawer_no");

    }

    /**
     * The cast to bigint keeps the product from overflowing int. Example: session 12, payment 345
     * gives 12 * 1000000000 + 345 = 12000000345, so max ranks by session first and then by
     * payment. This holds while payment ids stay below 1000000000.
     */
    private LinkedHashMap<Integer, Long> getGreatestPosSessionPaymentIds(Connection connection) throws SQLException {

        // session id and payment id are combined into one value per drawer
        return getMap(connection, "select drawer_no, max((cast (pos_session_id as bigint) * 1000000000) + pos_payment_id) from pos_payments where tenant_no=? and pos_cd=? group by drawer_no");

    }

    /**
     * Reads the update counter rather than an id, as a Long; null when the POS has no day-closure
     * rows.
     */
    private Long getGreatestPosDayClosureUpdateCnt(Connection connection) throws SQLException {

        return getLong(connection, "select max(update_cnt) from pos_day_closures where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestDrawerDayClosureUpdateCnt(Connection connection) throws SQLException {

        return getLong(connection, "select max(update_cnt) from drawer_day_closures where tenant_no=? and pos_cd=?");

    }

    private Integer getGreatestSalesVoucherId(Connection connection) throws SQLException {

        return getInt(connection, "select max(sales_voucher_id) from sales_vouchers where tenant_no=? and pos_cd=?");

    }

    private Long getGreatestSalesVoucherUseUpdateCnt(Connection connection) throws SQLException {

        return getLong(connection, "select max(update_cnt) from sales_voucher_uses where tenant_no=? and pos_cd=?");

    }

    private Integer getGreatestExternalVoucherUseId(Connection connection) throws SQLException {

        return getInt(connection, "select max(external_voucher_use_id) from external_voucher_uses where tenant_no=? and pos_cd=?");

    }

    @Override
    public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
        PosNoteIds pnids = new PosNoteIds();

        try {

            pnids.setSalesInvId(getGreatestSalesInvId(connection));
            pnids.setSalesDlnId(getGreatestSalesDlnId(connection));
            pnids.setPurchaseDlnId(getGreatestPurchaseDlnId(connection));
            pnids.setPurchaseInvId(getGreatestPurchaseInvId(connection));

            pnids.setStockDlnId(getGreatestStockDlnId(connection));

            pnids.setPosDrawerSessionIds(getGreatestPosDrawerSessionIds(connection));
            pnids.setPosSessionPaymentIds(getGreatestPosSessionPaymentIds(connection));

            pnids.setPosDayClosureUpdateCnt(getGreatestPosDayClosureUpdateCnt(connection));
            pnids.setDrawerDayClosureUpdateCnt(getGreatestDrawerDayClosureUpdateCnt(connection));

            pnids.setSalesVoucherId(getGreatestSalesVoucherId(connection));

            pnids.setSalesVoucherUseUpdateCnt(getGreatestSalesVoucherUseUpdateCnt(connection));
            pnids.setExternalVoucherUseId(getGreatestExternalVoucherUseId(connection));

        } catch (SQLException e) {
            // Wraps in an unchecked exception instead of TransactException, so callers see a
            // RuntimeException whose cause is the SQLException.
            throw new RuntimeException(e);
        }

        return pnids;
    }

    @Override
    public Serializable executeCache(Cache cacheImage) throws TransactException {
        // Returns nothing from a cache image; only executeSQL produces a result.
        return null;
    }

}
