package net.mibetix.pos.beans;

import java.util.HashMap;

// A day's sales statistic whose positions in the business unit's alternate tax go to the alternate tax's account.
public class SalesInvDayStatisticAlternateTax extends SalesInvDayStatistic {

  private static final long serialVersionUID = 1L;

  // the account: the item's, else the fast input's (by reporting code), else the alternate tax account for positions in the alternate tax
  public void add(Integer salesInvId, Integer salesInvType, Double totalGrossPrice, Integer cancelForSalesInvId, Integer customerNo, Double positionGrossPrice, Double positionNetPrice, Double positionRebate, String itemCd, String reportingCd, boolean stockable, HashMap<String, String> itemRevAcctMap, HashMap<String, String> fastinputRevAcctMap, String taxCd, String alternateTaxCd, String alternateTaxSimpleAcctCd) {
    String acctCd = itemRevAcctMap.get(itemCd);
    if (reportingCd != null && fastinputRevAcctMap.get(reportingCd) != null) {
      acctCd = fastinputRevAcctMap.get(reportingCd);
    }
    if (taxCd != null && alternateTaxCd != null && alternateTaxSimpleAcctCd != null && taxCd.trim().equals(alternateTaxCd.trim())) {
      acctCd = alternateTaxSimpleAcctCd;
    }
    HashMap<String, String> acctMap = new HashMap<String, String>();
    acctMap.put(itemCd, acctCd);
    this.add(salesInvId, salesInvType, totalGrossPrice, cancelForSalesInvId, customerNo, 0, 0, 0, null, positionGrossPrice, positionNetPrice, positionRebate, positionGrossPrice - positionNetPrice, itemCd, null, stockable, acctMap, new HashMap<String, String>(), null);
  }
}
