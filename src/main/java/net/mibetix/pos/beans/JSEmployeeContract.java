/*
 * Extends the base employee-contract bean with two extra text fields, a business unit name and a
 * profession name, each with a plain getter and setter.
 */
package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSEmployeeContract;

public class JSEmployeeContract extends GJSEmployeeContract {
  private static final long serialVersionUID = 1L;

  private String businessunitNm;
  private String professionNm;

  public String getBusinessunitNm() {
    return businessunitNm;
  }

  public void setBusinessunitNm(String businessunitNm) {
    this.businessunitNm = businessunitNm;
  }

  public String getProfessionNm() {
    return professionNm;
  }

  public void setProfessionNm(String professionNm) {
    this.professionNm = professionNm;
  }

}
