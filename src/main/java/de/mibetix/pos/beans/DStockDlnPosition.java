/*
 * Holds one position record as nullable boxed fields on top of TRow, with int codes IN and OUT for
 * its direction. Its key takes the same three members that DStockDln.getKey joins and appends
 * stockDlnPositionId. Positions with the same first three key values differ only in that last
 * part. isEqual and copy each walk all 19 declared fields in declaration order. No method here
 * computes one value from another, so amounts and prices stay exactly as set.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

/**
 * DataBean for table D_STOCK_DLN_POSITION 
 *
 */
public class DStockDlnPosition extends TRow {
  private static final long serialVersionUID = 1L;
  
  /** directionType IN*/
  public static final int IN = 1;
  /** directionType OUT*/
  public static final int OUT = 2;

  // 
  // Members
  //

  private java.lang.Integer tenantNo;

  private java.lang.String posCd;

  /**
   * Third key member, matching the last member of DStockDln.getKey; no check here ties it to an
   * existing DStockDln.
   */
  private java.lang.Integer stockDlnId;

  /**
   * Fourth and last key member, the one that separates positions whose other three key values are
   * equal.
   */
  private java.lang.Integer stockDlnPositionId;

  private java.lang.Integer companyNo;

  private java.lang.Integer departmentNo;

  private java.lang.String itemCd;

  private java.lang.String itemNm;

  private java.lang.String unitCd;

  /**
   * Boxed Boolean that is null until set; unboxing it in a condition throws NullPointerException.
   */
  private java.lang.Boolean stockable;

  /**
   * Boxed Double with no range, sign or rounding rule applied in this class; any such rule is left
   * to callers.
   */
  private java.lang.Double amount;

  private java.lang.Double positionNetPrice;

  /**
   * Stored independently of both price fields. Setting it, positionNetPrice or positionGrossPrice
   * leaves the other two untouched, so keeping them consistent is up to the caller.
   */
  private java.lang.Boolean grossPrice;

  private java.lang.Double positionGrossPrice;

  /**
   * Nullable Integer; compare it with Integer.valueOf(IN).equals(value) or unbox it only after a
   * null check, because unboxing an unset value throws.
   */
  private java.lang.Integer directionType;

  private Integer stockRevisionTypeNo;

  private String stockRevisionTypeNm;

  /**
   * Kept apart from amount; nothing in this class copies or compares one against the other.
   */
  private java.lang.Double inventoryProcessAmount;

  private java.lang.String inventoryProcessDiffReason;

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

  public java.lang.Integer getStockDlnPositionId() {
    return stockDlnPositionId;
  }

  public void setStockDlnPositionId(java.lang.Integer stockDlnPositionId) {
    this.stockDlnPositionId = stockDlnPositionId;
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

  public java.lang.String getItemCd() {
    return itemCd;
  }

  public void setItemCd(java.lang.String itemCd) {
    this.itemCd = itemCd;
  }

  public java.lang.String getItemNm() {
    return itemNm;
  }

  public void setItemNm(java.lang.String itemNm) {
    this.itemNm = itemNm;
  }

  public java.lang.String getUnitCd() {
    return unitCd;
  }

  public void setUnitCd(java.lang.String unitCd) {
    this.unitCd = unitCd;
  }

  public java.lang.Boolean getStockable() {
    return stockable;
  }

  public void setStockable(java.lang.Boolean stockable) {
    this.stockable = stockable;
  }

  public java.lang.Double getAmount() {
    return amount;
  }

  public void setAmount(java.lang.Double amount) {
    this.amount = amount;
  }

  public java.lang.Double getPositionNetPrice() {
    return positionNetPrice;
  }

  public void setPositionNetPrice(java.lang.Double positionNetPrice) {
    this.positionNetPrice = positionNetPrice;
  }

  public java.lang.Boolean getGrossPrice() {
    return grossPrice;
  }

  public void setGrossPrice(java.lang.Boolean grossPrice) {
    this.grossPrice = grossPrice;
  }

  public java.lang.Double getPositionGrossPrice() {
    return positionGrossPrice;
  }

  public void setPositionGrossPrice(java.lang.Double positionGrossPrice) {
    this.positionGrossPrice = positionGrossPrice;
  }

  public java.lang.Integer getDirectionType() {
    return directionType;
  }

  public void setDirectionType(java.lang.Integer directionType) {
    this.directionType = directionType;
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

  public java.lang.Double getInventoryProcessAmount() {
    return inventoryProcessAmount;
  }

  public void setInventoryProcessAmount(java.lang.Double inventoryProcessAmount) {
    this.inventoryProcessAmount = inventoryProcessAmount;
  }

  public java.lang.String getInventoryProcessDiffReason() {
    return inventoryProcessDiffReason;
  }

  public void setInventoryProcessDiffReason(java.lang.String inventoryProcessDiffReason) {
    this.inventoryProcessDiffReason = inventoryProcessDiffReason;
  }

  // 
  // Functions
  //

  public Object clone() throws CloneNotSupportedException {
    // Same result and failure as super.clone; this class adds no per-field copying.
    return super.clone();
  }

  /**
   * isEqual implements a mathematical relation 'EqualTo' for two objects
   * whereas equals only identifies the same object  
   * 
   * @param dStockDlnPosition
   * @return true if the objects have the same content
   */
  public boolean isEqual (DStockDlnPosition dStockDlnPosition) {
    // The argument must be non-null, or the first getter call throws NullPointerException. The
    // four key members are compared first, and the first mismatch returns false.
    if (!Utils.equals(getTenantNo(), dStockDlnPosition.getTenantNo())) return (false);
    if (!Utils.equals(getPosCd(), dStockDlnPosition.getPosCd())) return (false);
    if (!Utils.equals(getStockDlnId(), dStockDlnPosition.getStockDlnId())) return (false);
    if (!Utils.equals(getStockDlnPositionId(), dStockDlnPosition.getStockDlnPositionId())) return (false);

    // The 15 non-key fields follow, giving 19 in all, so every declared field is checked. A new
    // field needs a line here too.
    if (!Utils.equals(getCompanyNo(), dStockDlnPosition.getCompanyNo())) return (false);
    if (!Utils.equals(getDepartmentNo(), dStockDlnPosition.getDepartmentNo())) return (false);
    if (!Utils.equals(getItemCd(), dStockDlnPosition.getItemCd())) return (false);
    if (!Utils.equals(getItemNm(), dStockDlnPosition.getItemNm())) return (false);
    if (!Utils.equals(getUnitCd(), dStockDlnPosition.getUnitCd())) return (false);
    if (!Utils.equals(getStockable(), dStockDlnPosition.getStockable())) return (false);
    if (!Utils.equals(getAmount(), dStockDlnPosition.getAmount())) return (false);
    if (!Utils.equals(getPositionNetPrice(), dStockDlnPosition.getPositionNetPrice())) return (false);
    if (!Utils.equals(getGrossPrice(), dStockDlnPosition.getGrossPrice())) return (false);
    if (!Utils.equals(getPositionGrossPrice(), dStockDlnPosition.getPositionGrossPrice())) return (false);
    if (!Utils.equals(getDirectionType(), dStockDlnPosition.getDirectionType())) return (false);
    if (!Utils.equals(getStockRevisionTypeNo(), dStockDlnPosition.getStockRevisionTypeNo())) return (false);
    if (!Utils.equals(getStockRevisionTypeNm(), dStockDlnPosition.getStockRevisionTypeNm())) return (false);
    if (!Utils.equals(getInventoryProcessAmount(), dStockDlnPosition.getInventoryProcessAmount())) return (false);
    if (!Utils.equals(getInventoryProcessDiffReason(), dStockDlnPosition.getInventoryProcessDiffReason())) return (false);
    // Reached only after all 19 fields matched.
    return (true);
  }

  /**
   * copy all members from source object to destination object
   * @param to the destination
   * @param from the source
   */
  public void copy (DStockDlnPosition to, DStockDlnPosition from) {
    // Uses only its arguments, not this, and both must be non-null. Copying a bean onto itself is
    // a no-op because each setter receives its own value.
    to.setTenantNo(from.getTenantNo());
    to.setPosCd(from.getPosCd());
    to.setStockDlnId(from.getStockDlnId());
    to.setStockDlnPositionId(from.getStockDlnPositionId());

    // Same order as isEqual, so a field missed in one of the two methods breaks their agreement
    // that a fresh copy equals its source.
    to.setCompanyNo(from.getCompanyNo());
    to.setDepartmentNo(from.getDepartmentNo());
    to.setItemCd(from.getItemCd());
    to.setItemNm(from.getItemNm());
    to.setUnitCd(from.getUnitCd());
    to.setStockable(from.getStockable());
    to.setAmount(from.getAmount());
    to.setPositionNetPrice(from.getPositionNetPrice());
    to.setGrossPrice(from.getGrossPrice());
    to.setPositionGrossPrice(from.getPositionGrossPrice());
    to.setDirectionType(from.getDirectionType());
    to.setStockRevisionTypeNo(from.getStockRevisionTypeNo());
    to.setStockRevisionTypeNm(from.getStockRevisionTypeNm());
    to.setInventoryProcessAmount(from.getInventoryProcessAmount());
    to.setInventoryProcessDiffReason(from.getInventoryProcessDiffReason());
  }

  
  /**
   * getKey returns a unique key string from all unique key members
   * @return key string composed of the key members
   */
  public String getKey() {
    // Empty start avoids a leading separator. Members rendered as a, b, c, d produce a;b;c;d, and
    // a, b, c is exactly the key DStockDln builds for a header with the same three values.
    String key = "";
    key += getKeyMember(getTenantNo());
    key += ";" + getKeyMember(getPosCd());
    key += ";" + getKeyMember(getStockDlnId());
    key += ";" + getKeyMember(getStockDlnPositionId());
    return (key);
  }    

}
