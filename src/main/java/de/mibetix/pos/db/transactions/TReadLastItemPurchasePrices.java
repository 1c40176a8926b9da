package de.mibetix.pos.db.transactions;

/** The newest purchase price of each item of a department, as a HashMap keyed "tenantNo;companyNo;departmentNo;itemCd". */
public class TReadLastItemPurchasePrices extends TReadItemPurchasePricesByDate {

   private static final long serialVersionUID = 1L;
}
