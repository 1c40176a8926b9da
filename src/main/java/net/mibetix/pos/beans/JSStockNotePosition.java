package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;

/**
 * Serializable bean for one position of a stock delivery note. Each price exists twice, as a
 * Double and as a string in the matching Desc field; doubleValuesToString and stringValuesToDouble
 * copy between the two forms.
 */
public class JSStockNotePosition implements Serializable {


  private static final long     serialVersionUID          = 1L;
  private Integer               stockDlnId;
  private Integer               stockDlnPositionId;
  private String                itemCd;
  private String                itemNm;
  private Double                amount;
  private Integer               directionType;
  private Double                positionNetPrice;
  private String                positionNetPriceDesc;
  private Double                positionGrossPrice;
  private String                positionGrossPriceDesc;
  private Date                  stockDlnTs;
  private Integer               stockDlnType;
  private Integer               stockRevisionTypeNo;
  private String                stockRevisionTypeNm;
  private Double                inventoryProcessAmount;
  private Double                currentCalcAmount;
  private Double                diffAmount;
  private Double                itemPurchasePrice;
  private String                itemPurchasePriceDesc;
  private Double                itemPurchaseTotalPrice;
  private String                itemPurchaseTotalPriceDesc;
  private Integer               inventoryPositionStatus;
  private String                ean;
  private String                ean2;
  private String                unitCd;
  private Boolean               matchesPositionFilter;


  /**
   * @return the stockDlnId
   */
  public Integer getStockDlnId() {
    return stockDlnId;
  }


  /**
   * @param stockDlnId the stockDlnId to set
   */
  public void setStockDlnId(Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }


  /**
   * @return the stockDlnPositionId
   */
  public Integer getStockDlnPositionId() {
    return stockDlnPositionId;
  }


  /**
   * @param stockDlnPositionId the stockDlnPositionId to set
   */
  public void setStockDlnPositionId(Integer stockDlnPositionId) {
    this.stockDlnPositionId = stockDlnPositionId;
  }


  /**
   * @return the itemCd
   */
  public String getItemCd() {
    return itemCd;
  }


  /**
   * @param itemCd the itemCd to set
   */
  public void setItemCd(String itemCd) {
    this.itemCd = itemCd;
  }


  /**
   * @return the itemNm
   */
  public String getItemNm() {
    return itemNm;
  }


  /**
   * @param itemNm the itemNm to set
   */
  public void setItemNm(String itemNm) {
    this.itemNm = itemNm;
  }


  /**
   * @return the unitCd
   */
  public String getUnitCd() {
    return unitCd;
  }


  /**
   * @param unitCd the unitCd to set
   */
  public void setUnitCd(String unitCd) {
    this.unitCd = unitCd;
  }


  /**
   * @return the amount
   */
  public Double getAmount() {
    return amount;
  }


  /**
   * @param amount the amount to set
   */
  public void setAmount(Double amount) {
    this.amount = amount;
  }


  /**
   * @return the ean2
   */
  public String getEan2() {
    return ean2;
  }


  /**
   * @param ean2 the ean2 to set
   */
  public void setEan2(String ean2) {
    this.ean2 = ean2;
  }
  
  
  /**
   * Sets the inventory position status: 0 if the counted amount matches the calculated one, otherwise 1
   */
  public void calcInventoryPositionStatus() {
    // Status 1 is the default. Status 0 is set only in the two cases below, so any other mix of
    // null or non-zero values keeps the position at 1.
    setInventoryPositionStatus( 1 );
    // This branch needs all three amounts. If any is null, only the fallback below can set 0, for
    // example when an inventory amount exists but the position amount is null.
    if (inventoryProcessAmount != null && currentCalcAmount != null && amount != null) {
      double amount = Utils.coalesce( getAmount(), new Double( 0 ) );
      // Direction 1 adds the amount, and a null direction counts as 1. Every other direction
      // subtracts it. This local variable shadows the field from here on.
      amount = (Utils.coalesce( getDirectionType(), new Integer( 1 ) ).intValue() == 1) ? amount : -amount;
      // diff = inventoryProcessAmount - (currentCalcAmount + signed amount). BigDecimal.valueOf
      // uses each double's decimal form, so 0.3 - (0.1 + 0.2) gives exactly 0. Plain double
      // addition would leave a tiny remainder there and fail the check below.
      double diff = BigDecimal.valueOf( inventoryProcessAmount ).subtract( BigDecimal.valueOf( currentCalcAmount ).add( BigDecimal.valueOf( amount ) ) ).doubleValue();
      // A zero difference is not enough by itself. The signed amount must also be zero, or a
      // revision type number must be set.
      if (diff == 0.00 && (amount == 0 || this.getStockRevisionTypeNo() != null)) {
        setInventoryPositionStatus( 0 );
      }
    } else if (Utils.coalesce( currentCalcAmount, new Double( 0 ) ) == 0.00 && inventoryProcessAmount == null) {
      setInventoryPositionStatus( 0 );
    }
  }


  /**
   * @param stockDnlType
   * @return true if position should be hidden
   */
  public boolean hidePosition( int stockDnlType ) {
    // Only stock note type 6 can hide anything. The hide condition is the same as the fallback
    // that gives status 0 in calcInventoryPositionStatus, so every hidden position would also get
    // status 0 there.
    if (stockDnlType == 6) {
      if (Utils.coalesce( this.getCurrentCalcAmount(), new Double( 0 ) ) == 0 && this.getInventoryProcessAmount() == null) {
        return true;
      }
    }
    return false;
  }


  //
  // Creator methods
  //

  /**
   * Creates a JSStockNotePosition from a StockDlnPosition
   * 
   * @param sip StockDlnPosition
   * @return JSStockNotePosition
   */
  public static JSStockNotePosition stockDlnPositionToJSStockNotePosition( StockDlnPosition sip ) {
    JSStockNotePosition jsNotePosition = new JSStockNotePosition();
    jsNotePosition.setStockDlnId( sip.getStockDlnId() );
    jsNotePosition.setStockDlnPositionId( sip.getStockDlnPositionId() );
    jsNotePosition.setAmount( sip.getAmount() );
    jsNotePosition.setItemCd( sip.getItemCd() );
    jsNotePosition.setItemNm( sip.getItemNm() );
    jsNotePosition.setDirectionType( sip.getDirectionType() );
    jsNotePosition.setPositionGrossPrice( sip.getPositionGrossPrice() );
    jsNotePosition.setPositionNetPrice( sip.getPositionNetPrice() );
    jsNotePosition.setStockRevisionTypeNm( sip.getStockRevisionTypeNm() );
    jsNotePosition.setStockRevisionTypeNo( sip.getStockRevisionTypeNo() );
    jsNotePosition.setInventoryProcessAmount( sip.getInventoryProcessAmount() );
    return jsNotePosition;
  }

  
  /**
   * Creates a JSStockNotePosition from a DStockDlnPosition with the same field mapping as the
   * StockDlnPosition overload. Keep both overloads in step when fields are added.
   */
  public static JSStockNotePosition stockDlnPositionToJSStockNotePosition( DStockDlnPosition sip ) {
    JSStockNotePosition jsNotePosition = new JSStockNotePosition();
    jsNotePosition.setStockDlnId( sip.getStockDlnId() );
    jsNotePosition.setStockDlnPositionId( sip.getStockDlnPositionId() );
    jsNotePosition.setAmount( sip.getAmount() );
    jsNotePosition.setItemCd( sip.getItemCd() );
    jsNotePosition.setItemNm( sip.getItemNm() );
    jsNotePosition.setDirectionType( sip.getDirectionType() );
    jsNotePosition.setPositionGrossPrice( sip.getPositionGrossPrice() );
    jsNotePosition.setPositionNetPrice( sip.getPositionNetPrice() );
    jsNotePosition.setStockRevisionTypeNm( sip.getStockRevisionTypeNm() );
    jsNotePosition.setStockRevisionTypeNo( sip.getStockRevisionTypeNo() );
    jsNotePosition.setInventoryProcessAmount( sip.getInventoryProcessAmount() );
    return jsNotePosition;
  }

  /**
   * Creates a JSStockNotePosition from a SalesDlnPosition
   * 
   * @param sip SalesDlnPosition
   * @return JSStockNotePosition
   */
  public static JSStockNotePosition salesDlnPositionToJSStockNotePosition( SalesDlnPosition sip ) {
    JSStockNotePosition jsNotePosition = new JSStockNotePosition();
    jsNotePosition.setStockDlnId( sip.getSalesDlnId() );
    jsNotePosition.setStockDlnPositionId( sip.getSalesDlnPositionId() );
    jsNotePosition.setAmount( sip.getAmount() );
    jsNotePosition.setItemCd( sip.getItemCd() );
    jsNotePosition.setItemNm( sip.getItemNm() );
    // Sales positions always get direction 2, so calcInventoryPositionStatus subtracts their
    // amount. Prices and revision type are not copied.
    jsNotePosition.setDirectionType( 2 );
    jsNotePosition.setStockDlnType( 1 );
    return jsNotePosition;
  }


  /**
   * Creates a JSStockNotePosition from a PurchaseDlnPosition
   * 
   * @param sip PurchaseDlnPosition
   * @return JSStockNotePosition
   */
  public static JSStockNotePosition purchaseDlnPositionToJSStockNotePosition( PurchaseDlnPosition sip ) {
    JSStockNotePosition jsNotePosition = new JSStockNotePosition();
    jsNotePosition.setStockDlnId( sip.getPurchaseDlnId() );
    jsNotePosition.setStockDlnPositionId( sip.getPurchaseDlnPositionId() );
    jsNotePosition.setAmount( sip.getAmount() );
    jsNotePosition.setItemCd( sip.getItemCd() );
    jsNotePosition.setItemNm( sip.getItemNm() );
    // Purchase positions always get direction 1, so their amount is added. Prices and revision
    // type are not copied.
    jsNotePosition.setDirectionType( 1 );
    jsNotePosition.setStockDlnType( 2 );
    return jsNotePosition;
  }


  /**
   * copy the double values to strings
   */
  public void doubleValuesToString() {
    // Only the four price fields are converted. The amount fields have no string form. A null
    // price becomes an empty string.
    this.setPositionGrossPriceDesc( DoubleUtils.defaultIfNull( this.getPositionGrossPrice(), "" ) );
    this.setPositionNetPriceDesc( DoubleUtils.defaultIfNull( this.getPositionNetPrice(), "" ) );
    this.setItemPurchasePriceDesc( DoubleUtils.defaultIfNull( this.getItemPurchasePrice(), "" ) );
    this.setItemPurchaseTotalPriceDesc( DoubleUtils.defaultIfNull( this.getItemPurchaseTotalPrice(), "" ) );
  }


  /**
   * copy the strings to double values
   * 
   * @throws ParseException
   */
  public void stringValuesToDouble() throws ParseException {
    // Fields are parsed one after another. If one throws ParseException, the fields set before it
    // already hold their new values.
    this.setPositionGrossPrice( DoubleUtils.defaultIfNull( this.getPositionGrossPriceDesc(), null ) );
    this.setPositionNetPrice( DoubleUtils.defaultIfNull( this.getPositionNetPriceDesc(), null ) );
    this.setItemPurchasePrice( DoubleUtils.defaultIfNull( this.getItemPurchasePriceDesc(), null ) );
    this.setItemPurchaseTotalPrice( DoubleUtils.defaultIfNull( this.getItemPurchaseTotalPriceDesc(), null ) );
  }


  /**
   * @return the itemPurchasePrice
   */
  public Double getItemPurchasePrice() {
    return itemPurchasePrice;
  }


  /**
   * @param itemPurchasePrice the itemPurchasePrice to set
   */
  public void setItemPurchasePrice( Double itemPurchasePrice ) {
    this.itemPurchasePrice = itemPurchasePrice;
  }


  /**
   * @return the itemPurchasePriceDesc
   */
  public String getItemPurchasePriceDesc() {
    return itemPurchasePriceDesc;
  }


  /**
   * @param itemPurchasePriceDesc the itemPurchasePriceDesc to set
   */
  public void setItemPurchasePriceDesc( String itemPurchasePriceDesc ) {
    this.itemPurchasePriceDesc = itemPurchasePriceDesc;
  }


  /**
   * @return the itemPurchaseTotalPrice
   */
  public Double getItemPurchaseTotalPrice() {
    return itemPurchaseTotalPrice;
  }


  /**
   * @param itemPurchaseTotalPrice the itemPurchaseTotalPrice to set
   */
  public void setItemPurchaseTotalPrice( Double itemPurchaseTotalPrice ) {
    this.itemPurchaseTotalPrice = itemPurchaseTotalPrice;
  }


  /**
   * @return the itemPurchaseTotalPriceDesc
   */
  public String getItemPurchaseTotalPriceDesc() {
    return itemPurchaseTotalPriceDesc;
  }


  /**
   * @param itemPurchaseTotalPriceDesc the itemPurchaseTotalPriceDesc to set
   */
  public void setItemPurchaseTotalPriceDesc( String itemPurchaseTotalPriceDesc ) {
    this.itemPurchaseTotalPriceDesc = itemPurchaseTotalPriceDesc;
  }


  /**
   * @return the directionType
   */
  public Integer getDirectionType() {
    return directionType;
  }


  /**
   * @param directionType the directionType to set
   */
  public void setDirectionType( Integer directionType ) {
    this.directionType = directionType;
  }


  /**
   * @return the positionNetPrice
   */
  public Double getPositionNetPrice() {
    return positionNetPrice;
  }


  /**
   * @param positionNetPrice the positionNetPrice to set
   */
  public void setPositionNetPrice( Double positionNetPrice ) {
    this.positionNetPrice = positionNetPrice;
  }


  /**
   * @return the positionNetPriceDesc
   */
  public String getPositionNetPriceDesc() {
    return positionNetPriceDesc;
  }


  /**
   * @param positionNetPriceDesc the positionNetPriceDesc to set
   */
  public void setPositionNetPriceDesc( String positionNetPriceDesc ) {
    this.positionNetPriceDesc = positionNetPriceDesc;
  }


  /**
   * @return the positionGrossPrice
   */
  public Double getPositionGrossPrice() {
    return positionGrossPrice;
  }


  /**
   * @param positionGrossPrice the positionGrossPrice to set
   */
  public void setPositionGrossPrice( Double positionGrossPrice ) {
    this.positionGrossPrice = positionGrossPrice;
  }


  /**
   * @return the positionGrossPriceDesc
   */
  public String getPositionGrossPriceDesc() {
    return positionGrossPriceDesc;
  }


  /**
   * @param positionGrossPriceDesc the positionGrossPriceDesc to set
   */
  public void setPositionGrossPriceDesc( String positionGrossPriceDesc ) {
    this.positionGrossPriceDesc = positionGrossPriceDesc;
  }


  /**
   * @return the stockDlnTs
   */
  public Date getStockDlnTs() {
    return stockDlnTs;
  }


  /**
   * @param stockDlnTs the stockDlnTs to set
   */
  public void setStockDlnTs( Date stockDlnTs ) {
    this.stockDlnTs = stockDlnTs;
  }


  /**
   * @return the stockDlnType
   */
  public Integer getStockDlnType() {
    return stockDlnType;
  }


  /**
   * @param stockDlnType the stockDlnType to set
   */
  public void setStockDlnType( Integer stockDlnType ) {
    this.stockDlnType = stockDlnType;
  }


  /**
   * @return the stockRevisionTypeNo
   */
  public Integer getStockRevisionTypeNo() {
    return stockRevisionTypeNo;
  }


  /**
   * @param stockRevisionTypeNo the stockRevisionTypeNo to set
   */
  public void setStockRevisionTypeNo( Integer stockRevisionTypeNo ) {
    this.stockRevisionTypeNo = stockRevisionTypeNo;
  }


  /**
   * @return the stockRevisionTypeNm
   */
  public String getStockRevisionTypeNm() {
    return stockRevisionTypeNm;
  }


  /**
   * @param stockRevisionTypeNm the stockRevisionTypeNm to set
   */
  public void setStockRevisionTypeNm( String stockRevisionTypeNm ) {
    this.stockRevisionTypeNm = stockRevisionTypeNm;
  }


  /**
   * @return the inventoryProcessAmount
   */
  public Double getInventoryProcessAmount() {
    return inventoryProcessAmount;
  }


  /**
   * @param inventoryProcessAmount the inventoryProcessAmount to set
   */
  public void setInventoryProcessAmount( Double inventoryProcessAmount ) {
    this.inventoryProcessAmount = inventoryProcessAmount;
  }


  /**
   * @return the currentCalcAmount
   */
  public Double getCurrentCalcAmount() {
    return currentCalcAmount;
  }


  /**
   * @param currentCalcAmount the currentCalcAmount to set
   */
  public void setCurrentCalcAmount( Double currentCalcAmount ) {
    this.currentCalcAmount = currentCalcAmount;
  }


  /**
   * @return the diffAmount
   */
  public Double getDiffAmount() {
    return diffAmount;
  }


  /**
   * @param diffAmount the diffAmount to set
   */
  public void setDiffAmount( Double diffAmount ) {
    this.diffAmount = diffAmount;
  }


  /**
   * @return the inventoryPositionStatus
   */
  public Integer getInventoryPositionStatus() {
    return inventoryPositionStatus;
  }


  /**
   * @param inventoryPositionStatus the inventoryPositionStatus to set
   */
  public void setInventoryPositionStatus( Integer inventoryPositionStatus ) {
    this.inventoryPositionStatus = inventoryPositionStatus;
  }


  /**
   * @return the matchesPositionFilter
   */
  public Boolean getMatchesPositionFilter() {
    return matchesPositionFilter;
  }


  /**
   * @param matchesPositionFilter the matchesPositionFilter to set
   */
  public void setMatchesPositionFilter( Boolean matchesPositionFilter ) {
    this.matchesPositionFilter = matchesPositionFilter;
  }


  /**
   * @return the ean
   */
  public String getEan() {
    return ean;
  }


  /**
   * @param ean the ean to set
   */
  public void setEan( String ean ) {
    this.ean = ean;
  }


  /**
   * Determine if this position matches the filter 
   * @param positionFilter
   * @return true if the position matches the filter or no filter is given
   */
  public boolean matchesPosition( String positionFilter ) {
    // Reset first, so that a match from an earlier filter is never carried over. The result is
    // kept in matchesPositionFilter as well as returned.
    this.setMatchesPositionFilter( new Boolean( false ) );
    if (positionFilter != null) {
      // Item code and name are matched case-insensitively as substrings. Any single matching field
      // is enough.
      if (this.getItemCd() != null && this.getItemCd().toLowerCase().contains( positionFilter.toLowerCase() )) {
        this.setMatchesPositionFilter( new Boolean( true ) );
      }
      if (this.getItemNm() != null && this.getItemNm().toLowerCase().contains( positionFilter.toLowerCase() )) {
        this.setMatchesPositionFilter( new Boolean( true ) );
      }
      // EAN codes are matched as plain, case-sensitive substrings. An empty filter matches only if
      // at least one of the four fields is non-null.
      if (this.getEan() != null && this.getEan().contains( positionFilter )) {
        this.setMatchesPositionFilter( new Boolean( true ) );
      }
      if (this.getEan2() != null && this.getEan2().contains( positionFilter )) {
        this.setMatchesPositionFilter( new Boolean( true ) );
      }
    } else { // no filter default true
      this.setMatchesPositionFilter( new Boolean( true ) );
    }
    return this.getMatchesPositionFilter();
  }
}
