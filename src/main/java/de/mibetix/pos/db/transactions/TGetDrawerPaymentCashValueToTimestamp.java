/*
 * Totals the payments booked on one drawer of one POS up to and including a given moment.
 * executeSQL requires tenant, POS code, drawer number and end timestamp. It selects every matching
 * PosPayment row whose payment_type equals 1 and whose payment_ts is not later than the end. Each
 * row is folded into a running total through SalesPaymentCalculation. The total is returned as a
 * Double, and the statement and result set are closed in finally whatever happens.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;

public class TGetDrawerPaymentCashValueToTimestamp extends TRead {

    private Integer tenantNo;

    private String  posCd;

    private Integer drawerNo;
    private Date    toTimestamp;

    private static final long serialVersionUID = 1L;

    public TGetDrawerPaymentCashValueToTimestamp() {
        super();
        // setClient(false) is applied to every instance in the constructor, so no caller has to
        // set it.
        super.setClient(false);
    }

    /**
     * @see net.obj.transaction.Transaction#executeSQL(java.sql.Connection, net.obj.transaction.Cache)
     */
    @Override
    public Serializable executeSQL(final Connection connection, final Cache cache)
            throws TransactException {
        if (this.tenantNo == null) {
            throw new TransactException(14, "no tenantNo given");
        }
        if (this.posCd == null) {
            throw new TransactException(14, "no posCd given");
        }
        if (this.drawerNo == null) {
            throw new TransactException(14, "no drawerNo given");
        }
        if (this.toTimestamp == null) {
            throw new TransactException(14, "no toTimestamp given");
        }

        // Column list and table name come from the cache's mapping for PosPayment, so the SELECT
        // follows that mapping rather than a fixed column set.
        CacheTable ctPosPayment = cache.getCacheTable(PosPayment.class.getName());

        PreparedStatement ps = null;
        ResultSet r = null;
        SalesPaymentCalculation scc = new SalesPaymentCalculation();
        double paymentValue = 0;
        try {

            String sql = " select ";
            sql += ctPosPayment.getColumnList("pp") + " FROM ";
            sql += ctPosPayment.getTableName() + " pp ";
            sql += " WHERE pp.tenant_no=? ";
            sql += "   AND pp.pos_cd=? ";
            sql += "   AND pp.drawer_no=? ";
            sql += "   AND pp.payment_type = ? ";
            sql += " and pp.payment_ts  <= ?  ";
            ps = connection.prepareStatement(sql);

            // Parameters are bound by position in the same order as the placeholders above:
            // tenant, POS code, drawer, payment type, end timestamp. Inserting a condition means
            // shifting every later position.
            int qp = 1;
            ps.setInt(qp++, this.tenantNo);
            ps.setString(qp++, this.posCd);
            ps.setInt(qp++, this.drawerNo);
            // The payment type is fixed to the literal 1, not taken from a field.
            ps.setInt(qp++, 1);
            // The java.util.Date becomes a JDBC Timestamp with the same millisecond value, and the
            // comparison is inclusive (<=).
            ps.setTimestamp(qp++, new Timestamp(this.toTimestamp.getTime()));

            r = ps.executeQuery();

            // The total starts at zero, so a drawer with no matching rows yields 0.0.
            paymentValue = 0;
            while (r.next()) {
                PosPayment pp = new PosPayment();
                // Columns start at index 1 because the select list holds only PosPayment columns.
                ctPosPayment.getResult(pp, r, 1);

                // getTotalPayedPayment receives the running total and returns the new one. Each
                // row's payment and change are first passed through DoubleUtils.round with factor
                // 100, and the last argument is true when the row has no sales credit points. Rows
                // are combined in whatever order the database returns them.
                paymentValue = scc.getTotalPayedPayment(paymentValue, pp.getPaymentDirection(), pp.getPaymentType(), DoubleUtils.round(pp.getPayment(), 100L),
                        DoubleUtils.round(pp.getPaymentChange(), 100L), null, Utils.isEmptyOrNull(pp.getSalesCreditPoints()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, SQL or otherwise, is printed and rethrown as a TransactException with
            // code 14, so callers never receive a partial total.
            throw new TransactException(14, ex);
        } finally {
            // The result set is closed before its statement. Both helpers accept null, so cleanup
            // also works when prepareStatement itself failed.
            this.close(r);
            this.close(ps);

        }
        return new Double(paymentValue);
    }

    /**
     * Closes quietly: a null argument is skipped, and an SQLException from close is swallowed so
     * cleanup cannot replace the original error.
     */
    protected void close(final PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException e) {
            }
        }
    }

    protected void close(final ResultSet r) {
        if (r != null) {
            try {
                r.close();
            } catch (SQLException e) {
            }
        }
    }

    public Integer getTenantNo() {
        return tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return posCd;
    }

    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Integer getDrawerNo() {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo) {
        this.drawerNo = drawerNo;
    }

    public Date getToTimestamp() {
        return toTimestamp;
    }

    public void setToTimestamp(Date toTimestamp) {
        this.toTimestamp = toTimestamp;
    }

}
