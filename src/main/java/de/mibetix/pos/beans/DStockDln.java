/*
 * Holds one record as nullable boxed fields with plain getters and setters on top of TRow, plus
 * int constants for type and state codes. isEqual and copy both walk all 33 declared fields in the
 * same order, one comparing and one assigning. getKey builds an identity string from only
 * tenantNo, posCd and stockDlnId. The type codes run 1 to 6 and the state codes 1 to 4, so numbers
 * overlap (SALES and CREATED are both 1). A stored Integer can only be read against the constant
 * group that belongs to its field.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * DataBean for table D_STOCK_DLN 
 *
 */
public class DStockDln extends TRow {
   /**
    * Fixed serialization version identifier; it stays 1L when fields change, so it does not by
    * itself distinguish instances of differently shaped versions of this class.
    */
   private static final long serialVersionUID = 1L;
  /** Sales Type */
  public static final int SALES = 1;
  /** Purchase Type */
  public static final int PURCHASE = 2;
  /** Inventory Type */
  public static final int INVENTORY = 3;
  /** Cabinet Type */
  public static final int CABINET = 4;
  /** Other Type */
  public static final int OTHER = 5;
  /** Inventory Process Type */
  public static final int INVENTORY_PROCESS = 6;
  /** Created State */
  public static final int CREATED = 1;
  /** Start State */
  public static final int START = 2;
  /** createDiff State */
  public static final int CREATE_DIFF = 3;
  /** closed State */
  public static final int CLOSED = 4;

  // 
  // Members
  //

  private java.lang.Integer tenantNo;

  /**
   * Second of the three members that getKey joins; the other two are tenantNo and stockDlnId.
   */
  private java.lang.String posCd;

  /**
   * Last member of the getKey string; two beans that share tenantNo and posCd are told apart by
   * this value alone.
   */
  private java.lang.Integer stockDlnId;

  /**
   * Boxed Boolean, so it can be null as well as true or false; a caller that unboxes it in a
   * condition gets a NullPointerException while it is unset.
   */
  private java.lang.Boolean deleted;

  /**
   * Not part of getKey, so setting it does not change the bean's key string.
   */
  private java.lang.Integer finalStockDlnId;

  /**
   * Nullable Integer meant to be matched against int codes; unboxing it for a switch or ==
   * comparison throws NullPointerException when unset, while Integer.valueOf(code).equals(value)
   * returns false instead.
   */
  private java.lang.Integer stockDlnType;

  private java.lang.Integer companyNo;

  private java.lang.Integer departmentNo;

  private java.lang.Integer businessunitNo;

  private java.lang.String businessunitNm;

  private java.lang.Integer stockNo;

  private java.lang.String stockNm;

  /**
   * Mutable java.util.Date held by reference. The getter hands out this same object, and copy
   * passes it to the target, so changing the Date through one bean also changes it in the other.
   */
  private java.util.Date stockDlnTs;

  private java.lang.Integer customerNo;

  private java.lang.String customerNm;

  private java.lang.Integer customerContractNo;

  private java.lang.String customerContractNm;

  private String purchaseDlnCd;

  private java.lang.Integer supplierNo;

  private java.lang.String supplierNm;

  private java.lang.String supplierContractDesc;

  private java.lang.Integer sinkStockNo;

  private java.lang.String sinkStockNm;
  
  private java.lang.String stockDlnComment;
  
  private java.lang.String stockDlnUsage;

  private java.lang.String inventoryProcessNm;

  /**
   * Nullable Integer like stockDlnType; only the shared numeric range separates a state value from
   * a type value, so mixing up the two fields goes unnoticed.
   */
  private java.lang.Integer inventoryProcessState;

  private String itemPurchaseGroupCd;

  private String itemGroupCd;

  private Integer employeeNo;

  private String employeeNm;

  private Integer stockRevisionTypeNo;

  private String stockRevisionTypeNm;

  // 
  // Accessors
  //

  public java.lang.Integer getTenantNo() {
    return tenantNo;
  }

  public void setTenantNo(java.lang.Integer tenantNo) {
    this.tenantNo = tenantNo;
  }

  public java.lang.String getPosCd() {
    return posCd;
  }

  public void setPosCd(java.lang.String posCd) {
    this.posCd = posCd;
  }

  public java.lang.Integer getStockDlnId() {
    return stockDlnId;
  }

  public void setStockDlnId(java.lang.Integer stockDlnId) {
    this.stockDlnId = stockDlnId;
  }

  public java.lang.Boolean getDeleted() {
    return deleted;
  }

  public void setDeleted(java.lang.Boolean deleted) {
    this.deleted = deleted;
  }

  public java.lang.Integer getFinalStockDlnId() {
    return finalStockDlnId;
  }

  public void setFinalStockDlnId(java.lang.Integer finalStockDlnId) {
    this.finalStockDlnId = finalStockDlnId;
  }

  public java.lang.Integer getStockDlnType() {
    return stockDlnType;
  }

  public void setStockDlnType(java.lang.Integer stockDlnType) {
    this.stockDlnType = stockDlnType;
  }

  public java.lang.Integer getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(java.lang.Integer companyNo) {
    this.companyNo = companyNo;
  }

  public java.lang.Integer getDepartmentNo() {
    return departmentNo;
  }

  public void setDepartmentNo(java.lang.Integer departmentNo) {
    this.departmentNo = departmentNo;
  }

  public java.lang.Integer getBusinessunitNo() {
    return businessunitNo;
  }

  public void setBusinessunitNo(java.lang.Integer businessunitNo) {
    this.businessunitNo = businessunitNo;
  }

  public java.lang.String getBusinessunitNm() {
    return businessunitNm;
  }

  public void setBusinessunitNm(java.lang.String businessunitNm) {
    this.businessunitNm = businessunitNm;
  }

  public java.lang.Integer getStockNo() {
    return stockNo;
  }

  public void setStockNo(java.lang.Integer stockNo) {
    this.stockNo = stockNo;
  }

  public java.lang.String getStockNm() {
    return stockNm;
  }

  public void setStockNm(java.lang.String stockNm) {
    this.stockNm = stockNm;
  }

  public java.util.Date getStockDlnTs() {
    return stockDlnTs;
  }

  public void setStockDlnTs(java.util.Date stockDlnTs) {
    this.stockDlnTs = stockDlnTs;
  }

  public java.lang.Integer getCustomerNo() {
    return customerNo;
  }

  public void setCustomerNo(java.lang.Integer customerNo) {
    this.customerNo = customerNo;
  }

  public java.lang.String getCustomerNm() {
    return customerNm;
  }

  public void setCustomerNm(java.lang.String customerNm) {
    this.customerNm = customerNm;
  }

  public java.lang.Integer getCustomerContractNo() {
    return customerContractNo;
  }

  public void setCustomerContractNo(java.lang.Integer customerContractNo) {
    this.customerContractNo = customerContractNo;
  }

  public java.lang.String getCustomerContractNm() {
    return customerContractNm;
  }

  public void setCustomerContractNm(java.lang.String customerContractNm) {
    this.customerContractNm = customerContractNm;
  }

  public String getPurchaseDlnCd() {
    return purchaseDlnCd;
  }

  public void setPurchaseDlnCd(String purchaseDlnCd) {
    this.purchaseDlnCd = purchaseDlnCd;
  }

  public java.lang.Integer getSupplierNo() {
    return supplierNo;
  }

  public void setSupplierNo(java.lang.Integer supplierNo) {
    this.supplierNo = supplierNo;
  }

  public java.lang.String getSupplierNm() {
    return supplierNm;
  }

  public void setSupplierNm(java.lang.String supplierNm) {
    this.supplierNm = supplierNm;
  }

  public java.lang.String getSupplierContractDesc() {
    return supplierContractDesc;
  }

  public void setSupplierContractDesc(java.lang.String supplierContractDesc) {
    this.supplierContractDesc = supplierContractDesc;
  }

  public java.lang.Integer getSinkStockNo() {
    return sinkStockNo;
  }

  public void setSinkStockNo(java.lang.Integer sinkStockNo) {
    this.sinkStockNo = sinkStockNo;
  }

  public java.lang.String getSinkStockNm() {
    return sinkStockNm;
  }

  public void setSinkStockNm(java.lang.String sinkStockNm) {
    this.sinkStockNm = sinkStockNm;
  }

  public java.lang.String getStockDlnComment() {
    return stockDlnComment;
  }

  public void setStockDlnComment(java.lang.String stockDlnComment) {
    this.stockDlnComment = stockDlnComment;
  }

  public String getStockDlnUsage() {
    return stockDlnUsage;
  }

  public void setStockDlnUsage(String stockDlnUsage) {
    this.stockDlnUsage = stockDlnUsage;
  }

  public java.lang.String getInventoryProcessNm() {
    return inventoryProcessNm;
  }

  public void setInventoryProcessNm(java.lang.String inventoryProcessNm) {
    this.inventoryProcessNm = inventoryProcessNm;
  }

  public java.lang.Integer getInventoryProcessState() {
    return inventoryProcessState;
  }

  public void setInventoryProcessState(java.lang.Integer inventoryProcessState) {
    this.inventoryProcessState = inventoryProcessState;
  }

  public String getItemPurchaseGroupCd() {
    return itemPurchaseGroupCd;
  }

  public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
    this.itemPurchaseGroupCd = itemPurchaseGroupCd;
  }

  public String getItemGroupCd() {
    return itemGroupCd;
  }

  public void setItemGroupCd(String itemGroupCd) {
    this.itemGroupCd = itemGroupCd;
  }

  public Integer getEmployeeNo() {
    return employeeNo;
  }

  public void setEmployeeNo(Integer employeeNo) {
    this.employeeNo = employeeNo;
  }

  public String getEmployeeNm() {
    return employeeNm;
  }

  public void setEmployeeNm(String employeeNm) {
    this.employeeNm = employeeNm;
  }

  public Integer getStockRevisionTypeNo() {
    return stockRevisionTypeNo;
  }

  public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
    this.stockRevisionTypeNo = stockRevisionTypeNo;
  }

  public String getStockRevisionTypeNm() {
    return stockRevisionTypeNm;
  }

  public void setStockRevisionTypeNm(String stockRevisionTypeNm) {
    this.stockRevisionTypeNm = stockRevisionTypeNm;
  }

  // 
  // Functions
  //

  public Object clone() throws CloneNotSupportedException {
    // The catch rethrows the same exception unchanged, so result and failure are exactly those of
    // super.clone. This method adds no copying of its own, so whether stockDlnTs is duplicated
    // depends on the superclass.
    try {
      Object rv = super.clone();
      return rv;
    } catch (CloneNotSupportedException e) {
      throw (e);
    }
  }

  /**
   * isEqual implements a mathematical relation 'EqualTo' for two objects
   * whereas equals only identifies the same object  
   * 
   * @param dStockDln
   * @return true if the objects have the same content
   */
  public boolean isEqual (DStockDln dStockDln) {
    // The argument must be non-null; a null throws NullPointerException at this first getter call.
    // Fields are compared in declaration order, key members first, and the first mismatch returns
    // false at once.
    if (!Utils.equals(getTenantNo(), dStockDln.getTenantNo())) return (false);
    if (!Utils.equals(getPosCd(), dStockDln.getPosCd())) return (false);
    if (!Utils.equals(getStockDlnId(), dStockDln.getStockDlnId())) return (false);

    // The remaining 30 non-key fields follow, so all 33 declared fields are covered. A new field
    // needs a line here, or two beans that differ only in it will compare equal.
    if (!Utils.equals(getDeleted(), dStockDln.getDeleted())) return (false);
    if (!Utils.equals(getFinalStockDlnId(), dStockDln.getFinalStockDlnId())) return (false);
    if (!Utils.equals(getStockDlnType(), dStockDln.getStockDlnType())) return (false);
    if (!Utils.equals(getCompanyNo(), dStockDln.getCompanyNo())) return (false);
    if (!Utils.equals(getDepartmentNo(), dStockDln.getDepartmentNo())) return (false);
    if (!Utils.equals(getBusinessunitNo(), dStockDln.getBusinessunitNo())) return (false);
    if (!Utils.equals(getBusinessunitNm(), dStockDln.getBusinessunitNm())) return (false);
    if (!Utils.equals(getStockNo(), dStockDln.getStockNo())) return (false);
    if (!Utils.equals(getStockNm(), dStockDln.getStockNm())) return (false);
    if (!Utils.equals(getStockDlnTs(), dStockDln.getStockDlnTs())) return (false);
    if (!Utils.equals(getCustomerNo(), dStockDln.getCustomerNo())) return (false);
    if (!Utils.equals(getCustomerNm(), dStockDln.getCustomerNm())) return (false);
    if (!Utils.equals(getCustomerContractNo(), dStockDln.getCustomerContractNo())) return (false);
    if (!Utils.equals(getCustomerContractNm(), dStockDln.getCustomerContractNm())) return (false);
    if (!Utils.equals(getPurchaseDlnCd(), dStockDln.getPurchaseDlnCd())) return (false);
    if (!Utils.equals(getSupplierNo(), dStockDln.getSupplierNo())) return (false);
    if (!Utils.equals(getSupplierNm(), dStockDln.getSupplierNm())) return (false);
    if (!Utils.equals(getSupplierContractDesc(), dStockDln.getSupplierContractDesc())) return (false);
    if (!Utils.equals(getSinkStockNo(), dStockDln.getSinkStockNo())) return (false);
    if (!Utils.equals(getSinkStockNm(), dStockDln.getSinkStockNm())) return (false);
    if (!Utils.equals(getStockDlnComment(), dStockDln.getStockDlnComment())) return (false);
    if (!Utils.equals(getStockDlnUsage(), dStockDln.getStockDlnUsage())) return (false);
    if (!Utils.equals(getInventoryProcessNm(), dStockDln.getInventoryProcessNm())) return (false);
    if (!Utils.equals(getInventoryProcessState(), dStockDln.getInventoryProcessState())) return (false);
    if (!Utils.equals(getItemPurchaseGroupCd(), dStockDln.getItemPurchaseGroupCd())) return (false);
    if (!Utils.equals(getItemGroupCd(), dStockDln.getItemGroupCd())) return (false);
    if (!Utils.equals(getEmployeeNo(), dStockDln.getEmployeeNo())) return (false);
    if (!Utils.equals(getEmployeeNm(), dStockDln.getEmployeeNm())) return (false);
    if (!Utils.equals(getStockRevisionTypeNo(), dStockDln.getStockRevisionTypeNo())) return (false);
    if (!Utils.equals(getStockRevisionTypeNm(), dStockDln.getStockRevisionTypeNm())) return (false);
    // Reached only when every one of the 33 comparisons above matched.
    return (true);
  }

  /**
   * copy all members from source object to destination object
   * @param to the destination
   * @param from the source
   */
  public void copy (DStockDln to, DStockDln from) {
    // Works only on its arguments and never touches this, so x.copy(a, b) overwrites a even when x
    // is neither a nor b. Both arguments must be non-null. When to and from are the same object,
    // every setter writes back its own value and nothing changes.
    to.setTenantNo(from.getTenantNo());
    to.setPosCd(from.getPosCd());
    to.setStockDlnId(from.getStockDlnId());

    // Non-key fields are assigned in the same order as in isEqual. A field added to one method but
    // not the other lets a freshly copied bean fail isEqual against its source, or pass it while
    // differing.
    to.setDeleted(from.getDeleted());
    to.setFinalStockDlnId(from.getFinalStockDlnId());
    to.setStockDlnType(from.getStockDlnType());
    to.setCompanyNo(from.getCompanyNo());
    to.setDepartmentNo(from.getDepartmentNo());
    to.setBusinessunitNo(from.getBusinessunitNo());
    to.setBusinessunitNm(from.getBusinessunitNm());
    to.setStockNo(from.getStockNo());
    to.setStockNm(from.getStockNm());
    to.setStockDlnTs(from.getStockDlnTs());
    to.setCustomerNo(from.getCustomerNo());
    to.setCustomerNm(from.getCustomerNm());
    to.setCustomerContractNo(from.getCustomerContractNo());
    to.setCustomerContractNm(from.getCustomerContractNm());
    to.setPurchaseDlnCd(from.getPurchaseDlnCd());
    to.setSupplierNo(from.getSupplierNo());
    to.setSupplierNm(from.getSupplierNm());
    to.setSupplierContractDesc(from.getSupplierContractDesc());
    to.setSinkStockNo(from.getSinkStockNo());
    to.setSinkStockNm(from.getSinkStockNm());
    to.setStockDlnComment(from.getStockDlnComment());
    to.setStockDlnUsage(from.getStockDlnUsage());
    to.setInventoryProcessNm(from.getInventoryProcessNm());
    to.setInventoryProcessState(from.getInventoryProcessState());
    to.setItemPurchaseGroupCd(from.getItemPurchaseGroupCd());
    to.setItemGroupCd(from.getItemGroupCd());
    to.setEmployeeNo(from.getEmployeeNo());
    to.setEmployeeNm(from.getEmployeeNm());
    to.setStockRevisionTypeNo(from.getStockRevisionTypeNo());
    to.setStockRevisionTypeNm(from.getStockRevisionTypeNm());
  }

  
  /**
   * getKey returns a unique key string from all unique key members
   * @return key string composed of the key members
   */
  public String getKey() {
    // Starts empty so the first member gets no leading separator. If the members render as a, b
    // and c, the result is a;b;c, with two separators for three members. The rendering of each
    // value, null included, comes from getKeyMember.
    String key = "";
    key += getKeyMember(getTenantNo());
    key += ";" + getKeyMember(getPosCd());
    key += ";" + getKeyMember(getStockDlnId());
    // The non-key fields, deleted and stockDlnTs among them, do not affect the key, so two beans
    // can share a key while isEqual reports them as different.
    return (key);
  }    

}
