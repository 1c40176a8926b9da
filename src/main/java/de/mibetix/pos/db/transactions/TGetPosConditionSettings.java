/*
 * Looks up the settings of one condition code for a POS location and returns them as a
 * ConditionSettings bean. As a JSON transaction it requires a session; when executed, it hands
 * itself to the responder's agent and sends back whatever that returns. executeSQL checks that the
 * tenant, company, department, business unit and market numbers are set, then delegates to
 * getConditionSettings. That method prefers a business-unit-level record, falls back to a
 * market-level one, and completes either with the name and serial-card flag from the Condition
 * record. Every read failure becomes null, so to the caller a missing row and a failing read look
 * the same.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.BusinessunitCondition;
import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.MarketCondition;
import de.mibetix.pos.db.beans.ConditionSettings;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

public class TGetPosConditionSettings extends TRead implements IJsonTransaction {

    private static final long  serialVersionUID = 1L;

    /**
     * Hash of the client session, exchanged through the IJsonTransaction interface; this class
     * does not read it itself.
     */
    private String             sessionHash;
    private Integer            tenantNo;
    private Integer            companyNo;
    private Integer            departmentNo;
    private Integer            businessunitNo;
    private Integer            marketNo;
    /**
     * Code of the condition; it is the key shared by all three lookups.
     */
    private String             conditionCd;

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    @Override
    public String getSessionHash() {
        return sessionHash;
    }

    @Override
    public void setSessionHash(String sessionHash) {
        this.sessionHash = sessionHash;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public void execute(Session session, IResponder response) throws Exception {
        // Whatever executeAgent returns, including null when no settings exist, is passed to
        // respond unchanged.
        Object result = response.executeAgent(this);
        response.respond(result);
    }

    @Override
    public Serializable executeSQL(final Connection connection, final Cache cache)
            throws TransactException {

        // All five location numbers must be present even though each lookup uses only some of
        // them: businessunitNo only in the business unit read, marketNo only in the market read.
        if (this.tenantNo == null) {
            throw new TransactException(14, " no tenantNo");
        }

        if (this.companyNo == null) {
            throw new TransactException(14, " no companyNo");
        }

        if (this.departmentNo == null) {
            throw new TransactException(14, " no departmentNo");
        }

        if (this.businessunitNo == null) {
            throw new TransactException(14, " no businessunitNo");
        }

        if (this.marketNo == null) {
            throw new TransactException(14, " no marketNo");
        }

        // Null when neither level has a record for the code, or when the Condition record is
        // missing.
        ConditionSettings cs = getConditionSettings(connection, cache, this.conditionCd);

        return cs;

    }

    /**
     * Trace: if a BusinessunitCondition exists for the code, the market level is never read; if
     * not, a MarketCondition is tried. With neither found, null comes back without reading
     * Condition. With one found but no Condition row, the whole result is null, so a level record
     * is never returned on its own.
     */
    public ConditionSettings getConditionSettings(final Connection connection, final Cache cache, String conditionCd) {
        ConditionSettings cs = null;
        BusinessunitCondition bc = this.getBusinessunitCondition(connection, cache, conditionCd);
        if (bc != null) {
            cs = new ConditionSettings();
            cs.setBusinessunitCondition(bc);
        }
        // cs is still null only when the business unit read found nothing, which is the single
        // trigger for the market fallback.
        if (cs == null) {
            MarketCondition mc = this.getMarketCondition(connection, cache, conditionCd);
            if (mc != null) {
                cs = new ConditionSettings();
                cs.setMarketCondition(mc);
            }
        }

        if (cs != null) {

            // Condition is keyed by tenant and code only, so its name and card flag are the same
            // for every business unit and market of the tenant.
            Condition c = getCondition(connection, cache, conditionCd);
            if (c == null) {
                return null;
            }
            // Only these two fields are copied; the level record set above stays attached.
            cs.setCardWithSerialNumber(c.getCardWithSerialNumber());
            cs.setConditionNm(c.getConditionNm());

        }
        return cs;
    }

    /**
     * Builds a key bean from tenant, company, department, business unit and code, and asks the
     * cache table to read the matching row into a fresh BusinessunitCondition.
     */
    public BusinessunitCondition getBusinessunitCondition(final Connection connection, final Cache cache, String conditionCd) {

        try {
            CacheTable ct = cache.getCacheTable(BusinessunitCondition.class.getName());
            BusinessunitCondition bu = new BusinessunitCondition();
            bu.setTenantNo(this.tenantNo);
            bu.setCompanyNo(this.companyNo);
            bu.setDepartmentNo(this.departmentNo);
            bu.setBusinessunitNo(this.businessunitNo);
            bu.setConditionCd(conditionCd);
            try {
                return (BusinessunitCondition) ct.read(connection, bu, new BusinessunitCondition());
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern as the business unit lookup, with marketNo in place of businessunitNo.
     */
    public MarketCondition getMarketCondition(final Connection connection, final Cache cache, String conditionCd) {
        try {
            CacheTable ct = cache.getCacheTable(MarketCondition.class.getName());
            MarketCondition bu = new MarketCondition();
            bu.setTenantNo(this.tenantNo);
            bu.setCompanyNo(this.companyNo);
            bu.setDepartmentNo(this.departmentNo);
            bu.setMarketNo(this.marketNo);
            bu.setConditionCd(conditionCd);
            try {
                return (MarketCondition) ct.read(connection, bu, new MarketCondition());
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keyed by tenant and condition code alone; the location numbers play no part here.
     */
    public Condition getCondition(final Connection connection, final Cache cache, String conditionCd) {
        try {
            CacheTable ct = cache.getCacheTable(Condition.class.getName());
            Condition bu = new Condition();
            bu.setTenantNo(this.tenantNo);
            bu.setConditionCd(conditionCd);
            try {
                return (Condition) ct.read(connection, bu, new Condition());
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Quiet close helper: null is skipped and an SQLException is ignored.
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

    public String getConditionCd() {
        return conditionCd;
    }

    public void setConditionCd(String conditionCd) {
        this.conditionCd = conditionCd;
    }

    public Integer getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getBusinessunitNo() {
        return businessunitNo;
    }

    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }

    public Integer getMarketNo() {
        return marketNo;
    }

    public void setMarketNo(Integer marketNo) {
        this.marketNo = marketNo;
    }
}
