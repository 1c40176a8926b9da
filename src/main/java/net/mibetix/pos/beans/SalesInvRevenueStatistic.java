/*
 * Holds four running amounts (net, gross, tax, rebate), each starting at zero, plus optional
 * account-code and invoice-number labels. Callers accumulate through the setters or fold in
 * another instance with add, which sums the amounts and leaves both labels untouched.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

public class SalesInvRevenueStatistic implements Serializable {

  private static final long serialVersionUID = 1L;

  private Double netPrice = 0D;
  private Double grossPrice = 0D;
  private Double taxValue = 0D;
  private Double rebate = 0D;
  private String acctCd;
  private String invoiceNo;

  public SalesInvRevenueStatistic() {
    super();

  }

  public Double getNetPrice() {
    return netPrice;
  }

  /**
   * Setting any amount to null makes later arithmetic on it, such as add, fail on unboxing.
   */
  public void setNetPrice(Double netPrice) {
    this.netPrice = netPrice;
  }

  public Double getGrossPrice() {
    return grossPrice;
  }

  public void setGrossPrice(Double grossPrice) {
    this.grossPrice = grossPrice;
  }

  public Double getRebate() {
    return rebate;
  }

  public void setRebate(Double rebate) {
    this.rebate = rebate;
  }

  /**
   * A null argument is ignored; otherwise the argument's four amounts must be non-null.
   */
  public void add(SalesInvRevenueStatistic salesInvRevenueStatistic) {
    if (salesInvRevenueStatistic != null) {
      this.netPrice = this.netPrice + salesInvRevenueStatistic.getNetPrice();
      this.grossPrice = this.grossPrice + salesInvRevenueStatistic.getGrossPrice();
      this.rebate = this.rebate + salesInvRevenueStatistic.getRebate();
      this.taxValue = this.taxValue + salesInvRevenueStatistic.getTaxValue();
    }
  }

  public String getAcctCd() {
    return acctCd;
  }

  public void setAcctCd(String acctCd) {
    this.acctCd = acctCd;
  }

  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  public Double getTaxValue() {
    return taxValue;
  }

  public void setTaxValue(Double taxValue) {
    this.taxValue = taxValue;
  }

}
