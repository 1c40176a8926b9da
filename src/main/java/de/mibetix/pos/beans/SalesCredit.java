/*
 * Holds one sales credit row as a TRow: nine boxed fields with plain accessors. isEqual compares
 * all nine in order and stops at the first difference, copy moves all nine from one instance to
 * another, and getKey joins five of them with semicolons. pointsPerRevenue, creditPerPoint,
 * salesCreditCd and voucherDefinitionCd share names and types with fields of PosPayment, but
 * nothing in this class reads or fills a PosPayment.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class SalesCredit extends TRow {

    private static final long serialVersionUID = 1L;
    /**
     * tenantNo, companyNo, departmentNo, marketNo and salesCreditCd make up the key in getKey; the
     * remaining four fields are data only and do not affect the key.
     */
    private Integer tenantNo;
    private Integer companyNo;
    private Integer departmentNo;
    private Integer marketNo;
    private String salesCreditCd;
    private Double pointsPerRevenue;
    private Double creditPerPoint;
    /**
     * Stored as a Double, while PosPayment keeps salesCreditPoints as an Integer; nothing here
     * compares or converts between the two.
     */
    private Double minCreditPoints;
    private String voucherDefinitionCd;

    public Integer getTenantNo() {
        return this.tenantNo;
    }

    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public Integer getCompanyNo() {
        return this.companyNo;
    }

    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }

    public Integer getDepartmentNo() {
        return this.departmentNo;
    }

    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }

    public Integer getMarketNo() {
        return this.marketNo;
    }

    public void setMarketNo(Integer marketNo) {
        this.marketNo = marketNo;
    }

    public String getSalesCreditCd() {
        return this.salesCreditCd;
    }

    public void setSalesCreditCd(String salesCreditCd) {
        this.salesCreditCd = salesCreditCd;
    }

    public Double getPointsPerRevenue() {
        return this.pointsPerRevenue;
    }

    public void setPointsPerRevenue(Double pointsPerRevenue) {
        this.pointsPerRevenue = pointsPerRevenue;
    }

    public Double getCreditPerPoint() {
        return this.creditPerPoint;
    }

    public void setCreditPerPoint(Double creditPerPoint) {
        this.creditPerPoint = creditPerPoint;
    }

    public Double getMinCreditPoints() {
        return this.minCreditPoints;
    }

    public void setMinCreditPoints(Double minCreditPoints) {
        this.minCreditPoints = minCreditPoints;
    }

    public String getVoucherDefinitionCd() {
        return this.voucherDefinitionCd;
    }

    public void setVoucherDefinitionCd(String voucherDefinitionCd) {
        this.voucherDefinitionCd = voucherDefinitionCd;
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        return super.clone();
    }

    /**
     * is equal
     * 
     * @param cpObj
     * @return
     */
    public boolean isEqual(SalesCredit cpObj) {
        // Nine checks in declaration order, returning false at the first mismatch; a null cpObj
        // throws NullPointerException at the first getter call.
        if (!Utils.equals(this.getTenantNo(), cpObj.getTenantNo()))
            return false;
        if (!Utils.equals(this.getCompanyNo(), cpObj.getCompanyNo()))
            return false;
        if (!Utils.equals(this.getDepartmentNo(), cpObj.getDepartmentNo()))
            return false;
        if (!Utils.equals(this.getMarketNo(), cpObj.getMarketNo()))
            return false;
        if (!Utils.equals(this.getSalesCreditCd(), cpObj.getSalesCreditCd()))
            return false;
        if (!Utils.equals(this.getPointsPerRevenue(), cpObj.getPointsPerRevenue()))
            return false;
        if (!Utils.equals(this.getCreditPerPoint(), cpObj.getCreditPerPoint()))
            return false;
        if (!Utils.equals(this.getMinCreditPoints(), cpObj.getMinCreditPoints()))
            return false;
        if (!Utils.equals(this.getVoucherDefinitionCd(), cpObj.getVoucherDefinitionCd()))
            return false;
        return true;
    }

    /**
     * copy
     * 
     * @param copyTo
     * @param copyFrom
     */
    public void copy(SalesCredit copyTo, SalesCredit copyFrom) {
        // Reads only copyFrom and writes only copyTo, whatever instance it is called on, so both
        // arguments must be non-null.
        copyTo.setTenantNo(copyFrom.getTenantNo());
        copyTo.setCompanyNo(copyFrom.getCompanyNo());
        copyTo.setDepartmentNo(copyFrom.getDepartmentNo());
        copyTo.setMarketNo(copyFrom.getMarketNo());
        copyTo.setSalesCreditCd(copyFrom.getSalesCreditCd());
        copyTo.setPointsPerRevenue(copyFrom.getPointsPerRevenue());
        copyTo.setCreditPerPoint(copyFrom.getCreditPerPoint());
        copyTo.setMinCreditPoints(copyFrom.getMinCreditPoints());
        copyTo.setVoucherDefinitionCd(copyFrom.getVoucherDefinitionCd());
    }

    public String getKey() {
        StringBuilder key = new StringBuilder();
        // The key is tenantNo, companyNo, departmentNo and marketNo, then the salesCreditCd
        // string, each rendered by getKeyMember and joined with ';' into five parts with four
        // separators. The four rate and voucher fields are excluded, so they do not affect the
        // key.
        key.append(getKeyMember(getTenantNo()));
        key.append(";").append(getKeyMember(getCompanyNo()));
        key.append(";").append(getKeyMember(getDepartmentNo()));
        key.append(";").append(getKeyMember(getMarketNo()));
        key.append(";").append(getKeyMember(getSalesCreditCd()));
        return key.toString();
    }

}
