package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesVoucherCardsExt;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Mirror of SalesVoucherCardsExt, identified by tenantNo together with salesVoucherCardUid. It has
 * no double fields, so doubleToString and stringToDouble are empty.
 */
public class GJSSalesVoucherCardsExt implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * ACTIVE and INACTIVE are the values for currentState. A null currentState matches neither.
   */
  public static final int ACTIVE = 1;

  public static final int INACTIVE = 2;

  private Integer tenantNo; //PK
  private String salesVoucherCardUid; //PK
  private Integer currentState;

  public GJSSalesVoucherCardsExt() {
    super();
  }

  /**
   * @return Returns the tenantNo.
   */
  public Integer getTenantNo() {
    return this.tenantNo;
  }

  /**
   * @param tenantNo
   *          The tenantNo to set.
   */
  public void setTenantNo(Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  /**
   * @return Returns the salesVoucherCardUid.
   */
  public String getSalesVoucherCardUid() {
    return this.salesVoucherCardUid;
  }

  /**
   * @param salesVoucherCardUid
   *          The salesVoucherCardUid to set.
   */
  public void setSalesVoucherCardUid(String salesVoucherCardUid) {
    this.salesVoucherCardUid = salesVoucherCardUid;
  }

  /**
   * @return Returns the currentState.
   */
  public Integer getCurrentState() {
    return this.currentState;
  }

  /**
   * @param currentState
   *          The currentState to set.
   */
  public void setCurrentState(Integer currentState) {
    this.currentState = currentState;
  }

  /**
   * Liefert den Key.
   * 
   * @return Der Key.
   */
  public String getKey() {

    // A null part is written as the text "null". Tenant 1 and card "C7" give "1;C7".
    String str = "";

    str += this.getTenantNo();
    str += ";" + this.getSalesVoucherCardUid();

    return str;
  }

  /**
   * Liefert eine korrespondierendes JS Bean Object.
   * 
   * @param salesVoucherCardsExt
   *          sales voucher cards ext Bean.
   * @return Das JS Objekt.
   */
  public static GJSSalesVoucherCardsExt toJsSalesVoucherCardsExt(SalesVoucherCardsExt salesVoucherCardsExt) {
    // A null argument throws NullPointerException. All three fields are copied as they are.
    GJSSalesVoucherCardsExt jsSalesVoucherCardsExt = new GJSSalesVoucherCardsExt();

    jsSalesVoucherCardsExt.setTenantNo(salesVoucherCardsExt.getTenantNo());
    jsSalesVoucherCardsExt.setSalesVoucherCardUid(salesVoucherCardsExt.getSalesVoucherCardUid());
    jsSalesVoucherCardsExt.setCurrentState(salesVoucherCardsExt.getCurrentState());

    return jsSalesVoucherCardsExt;
  }

  /**
   * Setzt die Fachdaten aus einem sales voucher cards ext.
   */
  public void setSalesVoucherCardsExtValues(SalesVoucherCardsExt salesVoucherCardsExt) {
    this.setTenantNo(salesVoucherCardsExt.getTenantNo());
    this.setSalesVoucherCardUid(salesVoucherCardsExt.getSalesVoucherCardUid());
    this.setCurrentState(salesVoucherCardsExt.getCurrentState());
  }

  /**
   * Liefert eine korrespondierendes sales voucher cards ext Object.
   * 
   * @return Das sales voucher cards ext Objekt.
   */
  public SalesVoucherCardsExt toSalesVoucherCardsExt() {

    SalesVoucherCardsExt salesVoucherCardsExt = new SalesVoucherCardsExt();

    salesVoucherCardsExt.setTenantNo(this.getTenantNo());
    salesVoucherCardsExt.setSalesVoucherCardUid(this.getSalesVoucherCardUid());
    salesVoucherCardsExt.setCurrentState(this.getCurrentState());

    return salesVoucherCardsExt;
  }

  /**
   * Konvertiert Doubles zu String.
   */
  public void doubleToString() {
  }

  /**
   * Konvertiert String zu doubles.
   * 
   * @throws ParseException
   */
  public void stringToDouble() throws ParseException {
  }

}
