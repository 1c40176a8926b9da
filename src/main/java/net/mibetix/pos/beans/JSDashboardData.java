/*
 * Holds one dashboard entry with two target amounts, two actual amounts, a display name, a key and
 * a login flag. Callers set the numbers first, then call setIcon, which sums each pair, picks an
 * HTML icon from the ratio of actual to target, and then calls doubleToString to fill the text
 * descriptions. The *Desc fields and iconHtml are derived state that only reflect the numbers as
 * of the last setIcon or doubleToString call.
 */
package net.mibetix.pos.beans;

import net.ixvavel.tools.DoubleUtils;

public class JSDashboardData {

  /**
   * Icon markup ordered from the best band (ICON_1, ratio at least 1) down to the worst (ICON_4,
   * ratio under 0.34); setIcon copies one of these into iconHtml.
   */
  public final String ICON_1 = "<span style='color: gold' class='fa-trophy'>";
  public final String ICON_2 = "<span style='color: #679868' class='fa-smile-o'>";
  public final String ICON_3 = "<span style='color: #679868' class='fa-meh-o'>";
  public final String ICON_4 = "<span style='color: #2665aa' class='fa-meh-o'>";

  private Integer dataKey;
  private String dataDisplayNm;
  private String iconHtml;

  private Double target1;
  private Double target2;
  private Double actual1;
  private Double actual2;
  private String target1Desc;
  private String target2Desc;
  private String actual1Desc;
  private String actual2Desc;

  private Boolean loggedIn;
  /**
   * Not part of the icon ratio; this class only copies it into maximumScaledValueDesc.
   */
  private Double maximumScaledValue;
  private String maximumScaledValueDesc;


  public String getIconHtml() {
    return iconHtml;
  }

  public void setIconHtml(String iconHtml) {
    this.iconHtml = iconHtml;
  }

  public void setIcon() {
    // Both targets and both actuals are combined through DoubleUtils.add, so the ratio compares
    // totals, not the individual pairs.
    Double target = DoubleUtils.add(this.getTarget1(), this.getTarget2(), 100L);
    Double actual = DoubleUtils.add(this.getActual1(), this.getActual2(), 100L);

    // icon only when both actual and target are positive
    if ((actual > 0) && (target > 0)) {
      // Ratio of actual to target: actual 50 over target 100 gives 0.5, which falls in [0.34,
      // 0.67) and selects ICON_3, while actual 120 gives 1.2 and selects ICON_1.
      Double diff = DoubleUtils.divide(actual, target, 100L);
      if (diff < 0.34) {
        this.setIconHtml(ICON_4);
      } else if (diff < 0.67) {
        this.setIconHtml(ICON_3);
      } else if (diff < 1) {
        this.setIconHtml(ICON_2);
      } else {
        this.setIconHtml(ICON_1);
      }
    }
    // Runs whether or not an icon was chosen, so the descriptions are refreshed even when iconHtml
    // keeps its earlier value.
    this.doubleToString();
  }

  /**
   * Converts each numeric field to its description through DoubleUtils.defaultIfNull, passing
   * "0,00" as the fallback for a null value; it leaves iconHtml alone and can be called by itself
   * after the numbers change.
   */
  public void doubleToString() {
    this.setActual1Desc(DoubleUtils.defaultIfNull(this.getActual1(), "0,00"));
    this.setActual2Desc(DoubleUtils.defaultIfNull(this.getActual2(), "0,00"));
    this.setTarget1Desc(DoubleUtils.defaultIfNull(this.getTarget1(), "0,00"));
    this.setTarget2Desc(DoubleUtils.defaultIfNull(this.getTarget2(), "0,00"));
    this.setMaximumScaledValueDesc(DoubleUtils.defaultIfNull(this.getMaximumScaledValue(), "0,00"));
  }

  public Boolean getLoggedIn() {
    return loggedIn;
  }

  public void setLoggedIn(Boolean loggedIn) {
    this.loggedIn = loggedIn;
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

  public Double getTarget1() {
    return target1;
  }

  public void setTarget1(Double target1) {
    this.target1 = target1;
  }

  public Double getTarget2() {
    return target2;
  }

  public void setTarget2(Double target2) {
    this.target2 = target2;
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

  public String getTarget1Desc() {
    return target1Desc;
  }

  public void setTarget1Desc(String target1Desc) {
    this.target1Desc = target1Desc;
  }

  public String getTarget2Desc() {
    return target2Desc;
  }

  public void setTarget2Desc(String target2Desc) {
    this.target2Desc = target2Desc;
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
