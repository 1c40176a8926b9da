/*
 * Holds the working state while one sales invoice position is rated: the invoice view, the item
 * rating result, two price list ids, the chosen employee and profession, any fast input or package
 * item found, the currency, and flags for card numbers, contract conditions and the alternate tax
 * code. The class only stores and returns values and links no fields to one another, so whoever
 * fills it decides which combinations are consistent. okay, messageCd and the int state are set
 * independently, and the STATE_ constants are the named values available for state.
 */
package de.mibetix.pos.rating.salesinvrating;

import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.db.beans.OperatingEmployee;

import java.util.LinkedHashMap;

import net.mibetix.pos.beans.VRDSalesInv;

public class SaleInvPositionRatingState {

  /**
   * The values are 1, 2 and 3, but state is a primitive int that starts at 0, so a fresh instance
   * matches none of them until setState is called.
   */
  public static final int STATE_OKAY = 1;
  public static final int STATE_HAS_TO_BE_VALIDATED = 2;
  public static final int STATE_ERROR = 3;

  private VRDSalesInv vrDSalesInv;
  private JSSalesInvPositionItemRatingResult ratingResult;
  /**
   * Both price list ids are set independently; nothing here chooses between them.
   */
  private Integer buSalesPriceListId;
  private Integer salesPriceListId;
  private String messageCd;
  /**
   * This and the other primitive flags start false, so isOkay returns false until setOkay(true) is
   * called.
   */
  private boolean okay;
  private boolean requireCardNo;
  private boolean cardNoExists;
  private SalesItemProfession priceSalesItemProfession;

  /**
   * These null initializers repeat the default for object fields and change nothing.
   */
  private Integer employeeNo = null;
  private Integer employeeProfessionNo = null;
  private String employeeProfessionNm = null;
  private String employeeNm = null;
  /**
   * Keys are Integer, and iteration follows insertion order; the map is null until set.
   */
  private LinkedHashMap<Integer, OperatingEmployee> selectedOperatingEmployees;
  /**
   * Set separately and not derived from selectedOperatingEmployees, so the two can disagree unless
   * the caller keeps them in step.
   */
  private boolean allOperatingEmployeesFound;
  /**
   * Only a flag; no condition object is stored in this class.
   */
  private boolean customerContractCondition;
  private boolean invalidAlternataxCd;
  private DSalesInvPosition dSalesInvPosition;
  private FastInput foundFastInput;
  
  private String packageCd;
  private Item packageItem; 
  
  private String currency;

  /**
   * Independent of okay: setting either one leaves the other unchanged.
   */
  private int state;

  public SaleInvPositionRatingState() {
  }

  public VRDSalesInv getVrDSalesInv() {
    return vrDSalesInv;
  }

  public void setVrDSalesInv(VRDSalesInv vrDSalesInv) {
    this.vrDSalesInv = vrDSalesInv;
  }

  public String getMessageCd() {
    return messageCd;
  }

  public void setMessageCd(String messageCd) {
    this.messageCd = messageCd;
  }

  public boolean isOkay() {
    return okay;
  }

  public void setOkay(boolean okay) {
    this.okay = okay;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public JSSalesInvPositionItemRatingResult getRatingResult() {
    return ratingResult;
  }

  public void setRatingResult(JSSalesInvPositionItemRatingResult ratingResult) {
    this.ratingResult = ratingResult;
  }

  public Integer getSalesPriceListId() {
    return salesPriceListId;
  }

  /**
   * The parameter name differs from the field, but the value is stored directly in
   * salesPriceListId.
   */
  public void setSalesPriceListId(Integer salesPriceCondId) {
    this.salesPriceListId = salesPriceCondId;
  }

  public Integer getBuSalesPriceListId() {
    return buSalesPriceListId;
  }

  public void setBuSalesPriceListId(Integer buSalesPriceCondId) {
    this.buSalesPriceListId = buSalesPriceCondId;
  }

  public boolean isRequireCardNo() {
    return requireCardNo;
  }

  public void setRequireCardNo(boolean requireCardNo) {
    this.requireCardNo = requireCardNo;
  }

  public boolean isCardNoExists() {
    return cardNoExists;
  }

  public void setCardNoExists(boolean cardNoExists) {
    this.cardNoExists = cardNoExists;
  }

  public SalesItemProfession getPriceSalesItemProfession() {
    return priceSalesItemProfession;
  }

  public void setPriceSalesItemProfession(SalesItemProfession priceSalesItemProfession) {
    this.priceSalesItemProfession = priceSalesItemProfession;
  }

  public Integer getEmployeeNo() {
    return employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public Integer getEmployeeProfessionNo() {
    return employeeProfessionNo;
  }

  public void setEmployeeProfessionNo(Integer employeeProfessionNo) {
    this.employeeProfessionNo = employeeProfessionNo;
  }

  public String getEmployeeProfessionNm() {
    return employeeProfessionNm;
  }

  public void setEmployeeProfessionNm(String employeeProfessionNm) {
    this.employeeProfessionNm = employeeProfessionNm;
  }

  public String getEmployeeNm() {
    return this.employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public LinkedHashMap<Integer, OperatingEmployee> getSelectedOperatingEmployees() {
    return selectedOperatingEmployees;
  }

  public void setSelectedOperatingEmployees(LinkedHashMap<Integer, OperatingEmployee> selectedOperatingEmployees) {
    this.selectedOperatingEmployees = selectedOperatingEmployees;
  }

  public boolean isAllOperatingEmployeesFound() {
    return allOperatingEmployeesFound;
  }

  public void setAllOperatingEmployeesFound(boolean allOperatingEmployeesFound) {
    this.allOperatingEmployeesFound = allOperatingEmployeesFound;
  }

  /**
   * The has- prefix is not a JavaBeans getter name, so bean introspection finds only the setter
   * for this property; the same holds for hasInvalidAlternataxCd.
   */
  public boolean hasCustomerContractCondition() {
    return customerContractCondition;
  }

  public void setCustomerContractCondition(boolean customerContractCondition) {
    this.customerContractCondition = customerContractCondition;
  }

  public DSalesInvPosition getDSalesInvPosition() {
    return dSalesInvPosition;
  }

  public void setDSalesInvPosition(DSalesInvPosition salesInvPosition) {
    this.dSalesInvPosition = salesInvPosition;
  }

  public boolean hasInvalidAlternataxCd() {
    return invalidAlternataxCd;
  }

  public void setInvalidAlternataxCd(boolean invalidAlternataxCd) {
    this.invalidAlternataxCd = invalidAlternataxCd;
  }

  public FastInput getFoundFastInput() {
    return foundFastInput;
  }

  public void setFoundFastInput(FastInput foundFastInput) {
    this.foundFastInput = foundFastInput;
  }

  public String getPackageCd() {
    return packageCd;
  }

  public void setPackageCd(String packageCd) {
    this.packageCd = packageCd;
  }
  
  public Item getPackageItem() {
    return packageItem;
  }

  public void setPackageItem(Item packageItem) {
    this.packageItem = packageItem;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

}
