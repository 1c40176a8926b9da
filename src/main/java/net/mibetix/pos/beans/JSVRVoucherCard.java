package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Businessunit;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.pos.beans.GJSSalesVoucherCard;
import net.ixvavel.pos.beans.GJSSalesVoucherCardUse;
import net.ixvavel.pos.beans.GJSSalesVoucherCardsExt;
import net.ixvavel.tools.DoubleUtils;

/**
 * Serializable bean joining a sales voucher card, its extension, its list of uses and a current
 * value. The current value is also kept as a string in currentValueDesc.
 */
public class JSVRVoucherCard implements Serializable {

  private static final long                  serialVersionUID      = 1L;
  private GJSSalesVoucherCard                salesVoucherCard;
  private GJSSalesVoucherCardsExt            salesVoucherCardsExt;
  private Vector<JSSalesVoucherCardUse>      salesVoucherCardUseList;
  private Businessunit                       businessunit;
  private String                             departmentCurrencySymbol;
  private Double                             currentValue;
  private String                             currentValueDesc;
  private Date                               lastChangeTimestamp;




  /**
   * @param salesVoucherCardUse
   * adds the sales voucher card use to the use list
   * also makes sure that the last change timestamp is always set to the latest timestamp found in the use list
   */
  public void addSalesVoucherCardUse(JSSalesVoucherCardUse salesVoucherCardUse) {
    // The use list is created on the first add. Until then it stays null, and the readers below
    // treat null as empty.
    if (salesVoucherCardUseList==null) {
      salesVoucherCardUseList = new Vector<JSSalesVoucherCardUse>();
    }
    salesVoucherCardUseList.add(salesVoucherCardUse);
    // The use is added to the list before the timestamp check. The first use always sets
    // lastChangeTimestamp, even if its own timestamp is null. After that, a use with a null
    // timestamp makes Date.before throw, with the use already in the list.
    if (lastChangeTimestamp==null || lastChangeTimestamp.before(salesVoucherCardUse.getSalesVoucherCardUsesTs())) {
      lastChangeTimestamp = salesVoucherCardUse.getSalesVoucherCardUsesTs();
    }
  }


  /**
   * Calc the current amount from the voucher use list
   * @return the sum of incoming minus outgoing voucher card values
   */
  public Double getCurrentValueFromVoucherUseList() {
    // Returns a fresh value and does not update currentValue.
    if (salesVoucherCardUseList == null) {
      return new Double( 0 );
    }
    Double value = new Double( 0 );
    for (GJSSalesVoucherCardUse use : salesVoucherCardUseList) {
      // Direction must not be null. 1 adds the value and every other direction subtracts it. For
      // example, uses of +50, -20 and +10 give 40.
      if (use.getDirection().intValue() == 1) {
        value = DoubleUtils.add( value, use.getVoucherCardValue(), 100L );
      } else {
        value = DoubleUtils.substract( value, use.getVoucherCardValue(), 100L );
      }
    }

    return value;
  }




  //
  // Getter/Setter
  //

  /**
   * Returns the salesVoucherCard.
   * 
   * @return GJSSalesVoucherCard
   */
  public GJSSalesVoucherCard getSalesVoucherCard() {
    return this.salesVoucherCard;
  }


  /**
   * Setter for salesVoucherCard.
   * 
   * @param salesVoucherCard salesVoucherCard
   */
  public void setSalesVoucherCard(GJSSalesVoucherCard salesVoucherCard) {
    this.salesVoucherCard = salesVoucherCard;
  }


  /**
   * Returns the salesVoucherCardsExt.
   * 
   * @return GJSSalesVoucherCardsExt
   */
  public GJSSalesVoucherCardsExt getSalesVoucherCardsExt() {
    return this.salesVoucherCardsExt;
  }


  /**
   * Setter for salesVoucherCardsExt.
   * 
   * @param salesVoucherCardsExt salesVoucherCardsExt
   */
  public void setSalesVoucherCardsExt(GJSSalesVoucherCardsExt salesVoucherCardsExt) {
    this.salesVoucherCardsExt = salesVoucherCardsExt;
  }


  /**
   * Returns the currentValue.
   * 
   * @return Double
   */
  public Double getCurrentValue() {
    return this.currentValue;
  }


  /**
   * Setter for currentValue.
   * 
   * @param currentValue currentValue
   */
  public void setCurrentValue(Double currentValue) {
    this.currentValue = currentValue;
  }


  /**
   * Returns the businessunit.
   * 
   * @return Businessunit
   */
  public Businessunit getBusinessunit() {
    return this.businessunit;
  }


  /**
   * Setter for businessunit.
   * 
   * @param businessunit businessunit
   */
  public void setBusinessunit(Businessunit businessunit) {
    this.businessunit = businessunit;
  }


  /**
   * Returns the departmentCurrencySymbol.
   * 
   * @return String
   */
  public String getDepartmentCurrencySymbol() {
    return this.departmentCurrencySymbol;
  }


  /**
   * Setter for departmentCurrencySymbol.
   * 
   * @param departmentCurrencySymbol departmentCurrencySymbol
   */
  public void setDepartmentCurrencySymbol(String departmentCurrencySymbol) {
    this.departmentCurrencySymbol = departmentCurrencySymbol;
  }


  //
  // Conversion JS -> VR
  //
  /**
   * Returns this voucher card as VRVoucherCard.
   * 
   * @return VRVoucherCard
   */
  public VRVoucherCard getAsVRVoucherCard() {
    // The use list and lastChangeTimestamp are not carried over. A null nested bean leaves the
    // matching target field unset.
    VRVoucherCard vrVoucherCard = new VRVoucherCard();
    if (this.getSalesVoucherCard() != null) {
      vrVoucherCard.setSalesVoucherCard(this.getSalesVoucherCard().toSalesVoucherCard());
    }
    if (this.getSalesVoucherCardsExt() != null) {
      vrVoucherCard.setSalesVoucherCardsExt(this.getSalesVoucherCardsExt().toSalesVoucherCardsExt());
    }
    vrVoucherCard.setCurrentValue( this.getCurrentValue() );
    vrVoucherCard.setBusinessunit( this.getBusinessunit() );
    vrVoucherCard.setDepartmentCurrencySymbol (this.getDepartmentCurrencySymbol());
    return vrVoucherCard;
  }


  
  /**
   * copies the double values of beans into their corresponding string fields
   */
  public void doubleToString() {
    if (this.getSalesVoucherCard() != null) {
      this.getSalesVoucherCard().doubleToString();
    }
    if (this.getSalesVoucherCardsExt() != null) {
      this.getSalesVoucherCardsExt().doubleToString();
    }
    
    if (this.getSalesVoucherCardUseList() != null) {
      for (JSSalesVoucherCardUse jsSalesVoucherUse : this.getSalesVoucherCardUseList()) {
        jsSalesVoucherUse.doubleToString();
      }
    }
    
    // A null current value is shown as "0,00" rather than empty.
    this.setCurrentValueDesc( DoubleUtils.defaultIfNull( this.getCurrentValue(), "0,00") );
  }


  /**
   * copy the string values to the matching double fields
   * @throws ParseException
   */
  public void stringToDouble() throws ParseException {
    if (this.getSalesVoucherCard() != null) {
      this.getSalesVoucherCard().stringToDouble();
    }
    if (this.getSalesVoucherCardsExt() != null) {
      this.getSalesVoucherCardsExt().stringToDouble();
    }
    if (this.getSalesVoucherCardUseList() != null) {
      for (JSSalesVoucherCardUse jsSalesVoucherUse : this.getSalesVoucherCardUseList()) {
        jsSalesVoucherUse.stringToDouble();
      }
    }
    
    // The nested beans are parsed before the current value. A ParseException in one of them leaves
    // the current value unchanged. A missing current value becomes 0.0.
    this.setCurrentValue( DoubleUtils.defaultIfNull( this.getCurrentValueDesc(), Double.valueOf( 0.0 ) ) );
  }




  /**
   * @return the salesVoucherCardUseList
   */
  public Vector<JSSalesVoucherCardUse> getSalesVoucherCardUseList() {
    return salesVoucherCardUseList;
  }




  /**
   * @param salesVoucherCardUseList the salesVoucherCardUseList to set
   */
  public void setSalesVoucherCardUseList( Vector<JSSalesVoucherCardUse> salesVoucherCardUseList ) {
    this.salesVoucherCardUseList = salesVoucherCardUseList;
  }




  /**
   * @return the lastChangeTimestamp
   */
  public Date getLastChangeTimestamp() {
    return lastChangeTimestamp;
  }




  /**
   * @param lastChangeTimestamp the lastChangeTimestamp to set
   */
  public void setLastChangeTimestamp( Date lastChangeTimestamp ) {
    this.lastChangeTimestamp = lastChangeTimestamp;
  }




  /**
   * @return the currentValueDesc
   */
  public String getCurrentValueDesc() {
    return currentValueDesc;
  }




  /**
   * @param currentValueDesc the currentValueDesc to set
   */
  public void setCurrentValueDesc( String currentValueDesc ) {
    this.currentValueDesc = currentValueDesc;
  }



}
