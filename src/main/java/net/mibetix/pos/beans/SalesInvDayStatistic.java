/*
 * Accumulates one day's sales-invoice figures from individual invoice positions. The first time an
 * invoice id appears, each call to the long add overload records that invoice's one-time data:
 * customer, type, and a cancellation or credit-note total. Every call then resolves a revenue
 * account for the position. It adds or subtracts the position amounts into the day total, a
 * per-account total, a stockable or non-stockable per-account total and, when a position id is
 * given, a per-invoice-and-account total. The other add merges another day's totals into this one,
 * and the getters hand the live maps to callers.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import net.obj.util.Utils;

public class SalesInvDayStatistic implements Serializable {

  protected static final long serialVersionUID = 1L;

  public SalesInvDayStatistic() {
    super();
  }

  /**
   * Both open values start at zero; beforeDayOpenSalesInvValue changes only through its setter,
   * while dayOpenSalesInvValue also grows through addOpenValue.
   */
  protected Double beforeDayOpenSalesInvValue = new Double(0);
  protected Double dayOpenSalesInvValue = new Double(0);
  /**
   * Invoice ids seen so far, stored as id->id and used as a set; its size is the invoice count,
   * and a missing key marks an invoice's first position.
   */
  protected HashMap<Integer, Integer> dayAllSalesInvs = new HashMap<Integer, Integer>();
  protected SalesInvRevenueStatistic dayRevenueStat = new SalesInvRevenueStatistic();
  /**
   * Keyed by invoice id and account code joined with ';', e.g. invoice 12 on account "0" gives
   * "12;0".
   */
  protected HashMap<String, SalesInvRevenueStatistic> daySalesInvsAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
  /**
   * Keyed by resolved revenue account code; each position lands in this map and in exactly one of
   * the two maps below, chosen by its stockable flag.
   */
  protected HashMap<String, SalesInvRevenueStatistic> dayAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
  protected HashMap<String, SalesInvRevenueStatistic> dayStockableAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
  protected HashMap<String, SalesInvRevenueStatistic> dayNotStockableAcctRevenueStat = new HashMap<String, SalesInvRevenueStatistic>();
  /**
   * Both map an invoice id to the total gross price passed with that invoice's first position;
   * cancellations whose type is not 2 are stored negated.
   */
  protected HashMap<Integer, Double> dayStornoSalesInvs = new HashMap<Integer, Double>();
  protected HashMap<Integer, Double> dayCreditNoteSalesInvs = new HashMap<Integer, Double>();

  /**
   * These three are id->id sets as well: distinct customer numbers, then invoices split into type
   * 2 and every other type.
   */
  protected HashMap<Integer, Integer> dayCustomers = new HashMap<Integer, Integer>();
  protected HashMap<Integer, Integer> daySalesInvsType1 = new HashMap<Integer, Integer>();
  protected HashMap<Integer, Integer> daySalesInvsType2 = new HashMap<Integer, Integer>();

  /**
   * Returns 0 rather than failing when the set was replaced by null through its setter.
   */
  public Integer getSalesInvCnt() {
    if (dayAllSalesInvs == null) {
      return 0;
    } else {
      return dayAllSalesInvs.size();
    }
  }

  /**
   * Passes a null position id, so positions added through this overload never reach
   * daySalesInvsAcctRevenueStat.
   */
  public void add(Integer salesInvId, Integer salesInvType, Double totalGrossPrice, Integer cancelForSalesInvId, Integer customerNo, Integer customerContractNo, Integer marketNo, Integer salesPricelistId, String alternateTaxHint, Double positionGrossPrice, Double positionNetPrice, Double positionRebate, Double positionTax, String itemCd, String reportingCd, boolean stockable, HashMap<String, String> itemRevAcctMap, HashMap<String, String> fastinputRevAcctMap, HashMap<String, SimpleAccount> simpleAccts) {
    this.add(salesInvId, salesInvType, totalGrossPrice, cancelForSalesInvId, customerNo, customerContractNo, marketNo, salesPricelistId, alternateTaxHint, null, positionGrossPrice, positionNetPrice, positionRebate, positionTax, itemCd, reportingCd, stockable, itemRevAcctMap, fastinputRevAcctMap, simpleAccts);
  }

  /**
   * salesInvType must be non-null on an invoice's first position because it is unboxed there;
   * itemRevAcctMap must be non-null, and customerContractNo, salesPricelistId and the four
   * position amounts are unboxed for every position.
   */
  public void add(Integer salesInvId, Integer salesInvType, Double totalGrossPrice, Integer cancelForSalesInvId, Integer customerNo, Integer customerContractNo, Integer marketNo, Integer salesPricelistId, String alternateTaxHint, Integer salesInvPositionId, Double positionGrossPrice, Double positionNetPrice, Double positionRebate, Double positionTax, String itemCd, String reportingCd, boolean stockable, HashMap<String, String> itemRevAcctMap, HashMap<String, String> fastinputRevAcctMap, HashMap<String, SimpleAccount> simpleAccts) {

    // Header bookkeeping runs once per invoice id and later positions of the same invoice skip it,
    // so totalGrossPrice, customerNo and cancelForSalesInvId are taken from the first position
    // only.
    if (dayAllSalesInvs.get(salesInvId) == null) {
      dayAllSalesInvs.put(salesInvId, salesInvId);

      // Customers
      if (!dayCustomers.containsKey(customerNo)) {
        dayCustomers.put(customerNo, customerNo);
      }

      // Auftraege/Rechnungen/Gutschriften
      if (salesInvType.intValue() == 2) {
        if (!daySalesInvsType2.containsKey(salesInvId)) {
          daySalesInvsType2.put(salesInvId, salesInvId);
        }
      } else {
        if (!daySalesInvsType1.containsKey(salesInvId)) {
          daySalesInvsType1.put(salesInvId, salesInvId);
        }
      }

      // Stornos
      if (cancelForSalesInvId != null) {
        // A cancelling invoice of type 2 keeps its sign and any other type is negated, so a type-1
        // cancellation with total 10.0 is stored as -10.0; only non-cancelling type-2 invoices
        // reach the credit-note map.
        if (salesInvType.intValue() == 2) {
          dayStornoSalesInvs.put(salesInvId, totalGrossPrice);
        } else {
          dayStornoSalesInvs.put(salesInvId, -(totalGrossPrice));
        }
      } else if (cancelForSalesInvId == null && salesInvType.intValue() == 2) {
        // CreditNotes (Gutschriften)
        dayCreditNoteSalesInvs.put(salesInvId, totalGrossPrice);
      }
    }

    // --------------------------------------------------------
    // FIRST: Zuordnungs DebCrd Hint
    // --------------------------------------------------------

    // Zunaechst den DebCrd Hint aus dem Item uebernehmen
    String itemRevAcctNo = itemRevAcctMap.get(itemCd);

    // ... ausser, es gibt eine Fast INPUT Zuordnung
    if (reportingCd != null) {
      // Each later source may override the account found before it, so the last match wins: item
      // code, then market and reporting code, then price list, then customer hint. The key joins
      // market and reporting code with ';', e.g. market 3 and code "A" look up "3;A", and a null
      // market number becomes the text "null".
      String fastInputRevAcctCd = fastinputRevAcctMap.get(marketNo + ";" + reportingCd);
      if (fastInputRevAcctCd != null) {
        itemRevAcctNo = fastInputRevAcctCd;
      }
    }

    // ... ausser die Verkaufspreisliste hat einen DebCrd Hint
    if (customerContractNo == 2 && salesPricelistId > 0) {
      // Applies only for contract number 2 with a positive price list id: stockable items look for
      // an account hinted "PPL: <id>", others for "SPL: <id>", and either falls back to "PL:
      // <id>". For example, price list 17 for a stockable item tries "PPL: 17" and then "PL: 17".
      String revAccountNo = null;
      if (stockable) {
        revAccountNo = this.getAccountNoForAccountHint("PPL: " + salesPricelistId, simpleAccts);
      } else {
        revAccountNo = this.getAccountNoForAccountHint("SPL: " + salesPricelistId, simpleAccts);
      }

      if (revAccountNo != null) {
        itemRevAcctNo = revAccountNo;
      } else {
        revAccountNo = this.getAccountNoForAccountHint("PL: " + salesPricelistId, simpleAccts);
        if (revAccountNo != null) {
          itemRevAcctNo = revAccountNo;
        }
      }
    }

    // ... und zu guter letzt DEBCRD_HINT auf dem Kunden
    if (alternateTaxHint != null) {
      // The customer's hint is checked last, so a matching account here overrides every earlier
      // choice.
      String revAccountNo = this.getAccountNoForAccountHint(alternateTaxHint, simpleAccts);
      if (revAccountNo != null) {
        itemRevAcctNo = revAccountNo;
      }
    }

    // Positions with no resolvable account are collected under account code "0".
    if (itemRevAcctNo == null) {
      itemRevAcctNo = "0";
    }

    // Revenue Tages Gesamt...
    SalesInvRevenueStatistic acctRevStat = dayAcctRevenueStat.get(itemRevAcctNo);
    // Account buckets are created on first use, so these maps hold only accounts that received at
    // least one position.
    if (acctRevStat == null) {
      acctRevStat = new SalesInvRevenueStatistic();
      dayAcctRevenueStat.put(itemRevAcctNo, acctRevStat);
    }

    SalesInvRevenueStatistic tmpAcctRevStat = null;
    if (stockable) {
      tmpAcctRevStat = dayStockableAcctRevenueStat.get(itemRevAcctNo);
      if (tmpAcctRevStat == null) {
        tmpAcctRevStat = new SalesInvRevenueStatistic();
        dayStockableAcctRevenueStat.put(itemRevAcctNo, tmpAcctRevStat);
      }
    } else {
      tmpAcctRevStat = dayNotStockableAcctRevenueStat.get(itemRevAcctNo);
      if (tmpAcctRevStat == null) {
        tmpAcctRevStat = new SalesInvRevenueStatistic();
        dayNotStockableAcctRevenueStat.put(itemRevAcctNo, tmpAcctRevStat);
      }
    }

    // When the type coalesces to 1 the position amounts are added; any other type, including 2,
    // subtracts them. A position with net 5.0 of type 2 therefore lowers the day, account and
    // stockable-split net totals by 5.0 each.
    if (Utils.coalesce(salesInvType, new Integer(1)) == 1) {
      // Normale Rechnung
      dayRevenueStat.setNetPrice(dayRevenueStat.getNetPrice() + positionNetPrice);
      dayRevenueStat.setGrossPrice(dayRevenueStat.getGrossPrice() + positionGrossPrice);
      dayRevenueStat.setRebate(dayRevenueStat.getRebate() + positionRebate);
      dayRevenueStat.setTaxValue(dayRevenueStat.getTaxValue() + positionTax);

      // und für bestimmte debcrd Konten
      acctRevStat.setNetPrice(acctRevStat.getNetPrice() + positionNetPrice);
      acctRevStat.setGrossPrice(acctRevStat.getGrossPrice() + positionGrossPrice);
      acctRevStat.setRebate(acctRevStat.getRebate() + positionRebate);
      acctRevStat.setTaxValue(acctRevStat.getTaxValue() + positionTax);

      tmpAcctRevStat.setNetPrice(tmpAcctRevStat.getNetPrice() + positionNetPrice);
      tmpAcctRevStat.setGrossPrice(tmpAcctRevStat.getGrossPrice() + positionGrossPrice);
      tmpAcctRevStat.setRebate(tmpAcctRevStat.getRebate() + positionRebate);
      tmpAcctRevStat.setTaxValue(tmpAcctRevStat.getTaxValue() + positionTax);

    } else {
      // Gutschrift
      dayRevenueStat.setNetPrice(dayRevenueStat.getNetPrice() - positionNetPrice);
      dayRevenueStat.setGrossPrice(dayRevenueStat.getGrossPrice() - positionGrossPrice);
      dayRevenueStat.setRebate(dayRevenueStat.getRebate() - positionRebate);
      dayRevenueStat.setTaxValue(dayRevenueStat.getTaxValue() - positionTax);

      acctRevStat.setNetPrice(acctRevStat.getNetPrice() - positionNetPrice);
      acctRevStat.setGrossPrice(acctRevStat.getGrossPrice() - positionGrossPrice);
      acctRevStat.setRebate(acctRevStat.getRebate() - positionRebate);
      acctRevStat.setTaxValue(acctRevStat.getTaxValue() - positionTax);

      tmpAcctRevStat.setNetPrice(tmpAcctRevStat.getNetPrice() - positionNetPrice);
      tmpAcctRevStat.setGrossPrice(tmpAcctRevStat.getGrossPrice() - positionGrossPrice);
      tmpAcctRevStat.setRebate(tmpAcctRevStat.getRebate() - positionRebate);
      tmpAcctRevStat.setTaxValue(tmpAcctRevStat.getTaxValue() - positionTax);
    }

    // Je nach Rechnung
    if (salesInvPositionId != null) {

      // The per-invoice bucket is labelled once with the invoice number as text and the account
      // code; the same add-or-subtract rule as the day totals then applies.
      String id = salesInvId + ";" + itemRevAcctNo;
      SalesInvRevenueStatistic salesInvRevStat = daySalesInvsAcctRevenueStat.get(id);
      if (salesInvRevStat == null) {
        salesInvRevStat = new SalesInvRevenueStatistic();
        salesInvRevStat.setInvoiceNo(salesInvId + "");
        salesInvRevStat.setAcctCd(itemRevAcctNo);
        daySalesInvsAcctRevenueStat.put(id, salesInvRevStat);
      }

      if (Utils.coalesce(salesInvType, new Integer(1)) == 1) {
        // Normale Rechnung
        salesInvRevStat.setNetPrice(salesInvRevStat.getNetPrice() + positionNetPrice);
        salesInvRevStat.setGrossPrice(salesInvRevStat.getGrossPrice() + positionGrossPrice);
        salesInvRevStat.setRebate(salesInvRevStat.getRebate() + positionRebate);
        salesInvRevStat.setTaxValue(salesInvRevStat.getTaxValue() + positionTax);
      } else {
        // Gutschrift
        salesInvRevStat.setNetPrice(salesInvRevStat.getNetPrice() - positionNetPrice);
        salesInvRevStat.setGrossPrice(salesInvRevStat.getGrossPrice() - positionGrossPrice);
        salesInvRevStat.setRebate(salesInvRevStat.getRebate() - positionRebate);
        salesInvRevStat.setTaxValue(salesInvRevStat.getTaxValue() - positionTax);
      }

    }

  }

  /**
   * Subtracts the number of type-2 invoices from the number of all other invoices, e.g. 5 and 2
   * give 3; with more type-2 invoices the result goes negative.
   */
  public int getVisistsCnt() {
    return daySalesInvsType1.size() - daySalesInvsType2.size();
  }

  /**
   * Scans every account and returns the code of the first whose trimmed hint equals the trimmed
   * argument, or null for a null hint, a null map or no match. If several accounts share a hint,
   * HashMap iteration order decides which code wins, and map values must be non-null.
   */
  private String getAccountNoForAccountHint(String accountHint, HashMap<String, SimpleAccount> simpleAccts) {
    if (accountHint == null) {
      return null;
    }
    if (simpleAccts == null) {
      return null;
    }
    Iterator<String> iterator = simpleAccts.keySet().iterator();
    while (iterator.hasNext()) {
      String simpleAcctNo = iterator.next();
      SimpleAccount simpleAccount = simpleAccts.get(simpleAcctNo);
      if (simpleAccount.getSimpleAccountHint() != null) {
        if (accountHint.trim().equals(simpleAccount.getSimpleAccountHint().trim())) {
          return simpleAccount.getSimpleAcctCd();
        }
      }
    }
    return null;
  }

  /**
   * Unboxes and reboxes the running value, so it fails if the field was set to null through its
   * setter.
   */
  public void addOpenValue(double open) {
    this.dayOpenSalesInvValue = this.dayOpenSalesInvValue + open;
  }

  /**
   * Merges only the day total and the per-account totals of toAdd. The invoice, customer, storno,
   * credit-note, stockable-split and per-invoice maps and the open values are left out, so
   * getSalesInvCnt still reflects only this instance's own positions.
   */
  public void add(SalesInvDayStatistic toAdd) {
    if (this.dayRevenueStat == null) {
      this.dayRevenueStat = new SalesInvRevenueStatistic();
    }
    // SalesInvRevenueStatistic.add ignores a null argument, so a toAdd whose day total was set to
    // null contributes nothing here.
    this.dayRevenueStat.add(toAdd.getDayRevenueStat());

    for (String acctCd : toAdd.getDayAcctRevenueStat().keySet()) {
      SalesInvRevenueStatistic acctRevStatToAdd = toAdd.getDayAcctRevenueStat().get(acctCd);

      // A missing account gets a fresh zero bucket before the amounts are summed in, so accounts
      // present only in toAdd are copied over by value rather than shared.
      SalesInvRevenueStatistic acctRevStat = this.getDayAcctRevenueStat().get(acctCd);
      if (acctRevStat == null) {
        acctRevStat = new SalesInvRevenueStatistic();
        this.dayAcctRevenueStat.put(acctCd, acctRevStat);
      }

      acctRevStat.add(acctRevStatToAdd);
    }
  }

  public Double getBeforeDayOpenSalesInvValue() {
    return beforeDayOpenSalesInvValue;
  }

  public void setBeforeDayOpenSalesInvValue(Double beforeDayOpenSalesInvValue) {
    this.beforeDayOpenSalesInvValue = beforeDayOpenSalesInvValue;
  }

  public Double getDayOpenSalesInvValue() {
    return dayOpenSalesInvValue;
  }

  public void setDayOpenSalesInvValue(Double dayOpenSalesInvValue) {
    this.dayOpenSalesInvValue = dayOpenSalesInvValue;
  }

  /**
   * Getters return the live collections, so a caller that modifies one changes this statistic
   * directly.
   */
  public HashMap<Integer, Integer> getDayAllSalesInvs() {
    return dayAllSalesInvs;
  }

  public void setDayAllSalesInvs(HashMap<Integer, Integer> dayAllSalesInvs) {
    this.dayAllSalesInvs = dayAllSalesInvs;
  }

  public SalesInvRevenueStatistic getDayRevenueStat() {
    return dayRevenueStat;
  }

  public void setDayRevenueStat(SalesInvRevenueStatistic dayRevenueStat) {
    this.dayRevenueStat = dayRevenueStat;
  }

  public HashMap<String, SalesInvRevenueStatistic> getDayAcctRevenueStat() {
    return dayAcctRevenueStat;
  }

  public void setDayAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayAcctRevenueStat) {
    this.dayAcctRevenueStat = dayAcctRevenueStat;
  }

  public HashMap<String, SalesInvRevenueStatistic> getDayStockableAcctRevenueStat() {
    return dayStockableAcctRevenueStat;
  }

  public void setDayStockableAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayStockableAcctRevenueStat) {
    this.dayStockableAcctRevenueStat = dayStockableAcctRevenueStat;
  }

  public HashMap<String, SalesInvRevenueStatistic> getDayNotStockableAcctRevenueStat() {
    return dayNotStockableAcctRevenueStat;
  }

  public void setDayNotStockableAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> dayNotStockableAcctRevenueStat) {
    this.dayNotStockableAcctRevenueStat = dayNotStockableAcctRevenueStat;
  }

  public HashMap<Integer, Double> getDayStornoSalesInvs() {
    return dayStornoSalesInvs;
  }

  public void setDayStornoSalesInvs(HashMap<Integer, Double> dayStornoSalesInvs) {
    this.dayStornoSalesInvs = dayStornoSalesInvs;
  }

  public HashMap<Integer, Double> getDayCreditNoteSalesInvs() {
    return dayCreditNoteSalesInvs;
  }

  public void setDayCreditNoteSalesInvs(HashMap<Integer, Double> dayCreditNoteSalesInvs) {
    this.dayCreditNoteSalesInvs = dayCreditNoteSalesInvs;
  }

  public HashMap<Integer, Integer> getDayCustomers() {
    return dayCustomers;
  }

  public void setDayCustomers(HashMap<Integer, Integer> dayCustomers) {
    this.dayCustomers = dayCustomers;
  }

  public HashMap<String, SalesInvRevenueStatistic> getDaySalesInvsAcctRevenueStat() {
    return daySalesInvsAcctRevenueStat;
  }

  public void setDaySalesInvsAcctRevenueStat(HashMap<String, SalesInvRevenueStatistic> daySalesInvsRevenueStat) {
    this.daySalesInvsAcctRevenueStat = daySalesInvsRevenueStat;
  }
}
