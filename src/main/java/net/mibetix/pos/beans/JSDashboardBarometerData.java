/*
 * Carries one barometer entry: a key, a display name, two actual values, a status and a scaled
 * maximum. Each number has a text form alongside it. The text forms are filled only by
 * doubleToString.
 */
package net.mibetix.pos.beans;

import net.ixvavel.tools.DoubleUtils;

public class JSDashboardBarometerData {
    private Integer dataKey;
    private String dataDisplayNm;
    private Double actual1;
    private Double actual2;
    private String actual1Desc;
    private String actual2Desc;
    private Integer status;
    private Double maximumScaledValue;
    private String maximumScaledValueDesc;

    /**
     * Fills the three description strings from the current numbers, using "0,00" for any that is
     * null. The numeric setters do not refresh them, so this must be called again after the
     * numbers change.
     */
    public void doubleToString() {
        this.setActual1Desc(DoubleUtils.defaultIfNull(this.getActual1(), "0,00"));
        this.setActual2Desc(DoubleUtils.defaultIfNull(this.getActual2(), "0,00"));
        this.setMaximumScaledValueDesc(DoubleUtils.defaultIfNull(this.getMaximumScaledValue(), "0,00"));
    }

    public Integer getDataKey() {
        return dataKey;
    }

    public void setDataKey(Integer dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataDisplayNm() {
        return dataDisplayNm;
    }

    public void setDataDisplayNm(String dataDisplayNm) {
        this.dataDisplayNm = dataDisplayNm;
    }

    public Double getActual1() {
        return actual1;
    }

    public void setActual1(Double actual1) {
        this.actual1 = actual1;
    }

    public Double getActual2() {
        return actual2;
    }

    public void setActual2(Double actual2) {
        this.actual2 = actual2;
    }

    public String getActual1Desc() {
        return actual1Desc;
    }

    public void setActual1Desc(String actual1Desc) {
        this.actual1Desc = actual1Desc;
    }

    public String getActual2Desc() {
        return actual2Desc;
    }

    public void setActual2Desc(String actual2Desc) {
        this.actual2Desc = actual2Desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getMaximumScaledValue() {
        return maximumScaledValue;
    }

    public void setMaximumScaledValue(Double maximumScaledValue) {
        this.maximumScaledValue = maximumScaledValue;
    }

    public String getMaximumScaledValueDesc() {
        return maximumScaledValueDesc;
    }

    public void setMaximumScaledValueDesc(String maximumScaledValueDesc) {
        this.maximumScaledValueDesc = maximumScaledValueDesc;
    }

}
