/*
 * Holds one SalesDln row as a TRow subclass: identifiers, organisational numbers, customer and
 * contract numbers with their names, an employee name, a number, two timestamps, a type code and
 * stock data, all as nullable boxed values. Values enter and leave only through the plain getters
 * and setters, and isEqual and copy both cover all seventeen fields in declaration order. getKey
 * uses only tenantNo, posCd and salesDlnId, so every other field, names and timestamps included,
 * can change without changing the key.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class SalesDln extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private String posCd;
   /**
    * The only key member besides tenantNo and posCd. salesDlnNo is a separate value that getKey
    * ignores.
    */
   private Integer salesDlnId;
   private Integer businessunitNo;
   private Integer companyNo;
   /**
    * Name strings such as this one sit next to their number fields, but nothing in this class
    * keeps a name consistent with customerContractNo, customerNo or stockNo. Each is set and
    * compared on its own.
    */
   private String customerContractNm;
   private Integer customerContractNo;
   private String customerNm;
   private Integer customerNo;
   private Integer departmentNo;
   private String employeeNm;
   private Integer salesDlnNo;
   /**
    * salesDlnTs and stockDlnTs are independent Date values. Both enter isEqual and neither enters
    * the key. The setters keep the caller's Date object rather than a copy.
    */
   private Date salesDlnTs;
   private Date stockDlnTs;
   /**
    * Stored and compared as a plain Integer; no range or allowed values are checked here.
    */
   private Integer stockDlnType;
   private String stockNm;
   private Integer stockNo;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }

   public Integer getSalesDlnId() {
      return this.salesDlnId;
   }

   public void setSalesDlnId(Integer value) {
      this.salesDlnId = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public String getCustomerContractNm() {
      return this.customerContractNm;
   }

   public void setCustomerContractNm(String value) {
      this.customerContractNm = value;
   }

   public Integer getCustomerContractNo() {
      return this.customerContractNo;
   }

   public void setCustomerContractNo(Integer value) {
      this.customerContractNo = value;
   }

   public String getCustomerNm() {
      return this.customerNm;
   }

   public void setCustomerNm(String value) {
      this.customerNm = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String value) {
      this.employeeNm = value;
   }

   public Integer getSalesDlnNo() {
      return this.salesDlnNo;
   }

   public void setSalesDlnNo(Integer value) {
      this.salesDlnNo = value;
   }

   public Date getSalesDlnTs() {
      return this.salesDlnTs;
   }

   public void setSalesDlnTs(Date value) {
      this.salesDlnTs = value;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date value) {
      this.stockDlnTs = value;
   }

   public Integer getStockDlnType() {
      return this.stockDlnType;
   }

   public void setStockDlnType(Integer value) {
      this.stockDlnType = value;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String value) {
      this.stockNm = value;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer value) {
      this.stockNo = value;
   }

   /**
    * Adds nothing to the inherited TRow clone and returns its result.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns false at the first of seventeen field comparisons that fails, and true only when all
    * match. Two rows with one key but different names or timestamps therefore count as unequal. A
    * null vo throws NullPointerException at the first getter.
    */
   public boolean isEqual(SalesDln vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getPosCd(), vo.getPosCd())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnId(), vo.getSalesDlnId())) {
         return false;
      }
      if (!Utils.equals(this.getBusinessunitNo(), vo.getBusinessunitNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNm(), vo.getCustomerContractNm())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNo(), vo.getCustomerContractNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNm(), vo.getCustomerNm())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getDepartmentNo(), vo.getDepartmentNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnNo(), vo.getSalesDlnNo())) {
         return false;
      }
      if (!Utils.equals(this.getSalesDlnTs(), vo.getSalesDlnTs())) {
         return false;
      }
      if (!Utils.equals(this.getStockDlnTs(), vo.getStockDlnTs())) {
         return false;
      }
      if (!Utils.equals(this.getStockDlnType(), vo.getStockDlnType())) {
         return false;
      }
      if (!Utils.equals(this.getStockNm(), vo.getStockNm())) {
         return false;
      }
      if (!Utils.equals(this.getStockNo(), vo.getStockNo())) {
         return false;
      }
      return true;
   }

   /**
    * Sets all seventeen fields of to from from, key members included, and leaves this and any TRow
    * state alone. Both Date fields end up shared between the two objects.
    */
   public void copy(SalesDln to, SalesDln from) {
      to.setTenantNo(from.getTenantNo());
      to.setPosCd(from.getPosCd());
      to.setSalesDlnId(from.getSalesDlnId());
      to.setBusinessunitNo(from.getBusinessunitNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setCustomerContractNm(from.getCustomerContractNm());
      to.setCustomerContractNo(from.getCustomerContractNo());
      to.setCustomerNm(from.getCustomerNm());
      to.setCustomerNo(from.getCustomerNo());
      to.setDepartmentNo(from.getDepartmentNo());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setSalesDlnNo(from.getSalesDlnNo());
      to.setSalesDlnTs(from.getSalesDlnTs());
      to.setStockDlnTs(from.getStockDlnTs());
      to.setStockDlnType(from.getStockDlnType());
      to.setStockNm(from.getStockNm());
      to.setStockNo(from.getStockNo());
   }

   /**
    * Joins tenantNo, posCd and salesDlnId with two ';' separators. For example, "1;A;42" results
    * when getKeyMember renders 1, "A" and 42 as plain text.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getPosCd());
      key += ";" + this.getKeyMember(getSalesDlnId());
      return key;
   }

}
