/*
 * Holds a named customer contract: tenant, company, contact and customer numbers, a contract
 * number, a name and a Long update counter, with no department number. getKey is made of the five
 * numbers, so the name and updateCnt can change without altering identity. isEqual also compares
 * those two, so a row whose counter moved is not equal to its earlier copy. copy carries all seven
 * fields between two given instances.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class CustomerContract extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer contactNo;
   private Integer customerNo;
   private Integer customerContractNo;
   private String customerContractNm;
   private Long updateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer value) {
      this.companyNo = value;
   }

   public Integer getContactNo() {
      return this.contactNo;
   }

   public void setContactNo(Integer value) {
      this.contactNo = value;
   }

   public Integer getCustomerNo() {
      return this.customerNo;
   }

   public void setCustomerNo(Integer value) {
      this.customerNo = value;
   }

   public Integer getCustomerContractNo() {
      return this.customerContractNo;
   }

   public void setCustomerContractNo(Integer value) {
      this.customerContractNo = value;
   }

   public String getCustomerContractNm() {
      return this.customerContractNm;
   }

   public void setCustomerContractNm(String value) {
      this.customerContractNm = value;
   }

   public Long getUpdateCnt() {
      return this.updateCnt;
   }

   public void setUpdateCnt(Long value) {
      this.updateCnt = value;
   }

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares the seven fields in declaration order and returns false at the first difference,
    * checking updateCnt last. vo must not be null.
    */
   public boolean isEqual(CustomerContract vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getContactNo(), vo.getContactNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerNo(), vo.getCustomerNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNo(), vo.getCustomerContractNo())) {
         return false;
      }
      if (!Utils.equals(this.getCustomerContractNm(), vo.getCustomerContractNm())) {
         return false;
      }
      if (!Utils.equals(this.getUpdateCnt(), vo.getUpdateCnt())) {
         return false;
      }
      return true;
   }

   /**
    * Copies all seven fields, including updateCnt, from from into to and leaves this untouched.
    * The copy therefore carries the source's counter value.
    */
   public void copy(CustomerContract to, CustomerContract from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setContactNo(from.getContactNo());
      to.setCustomerNo(from.getCustomerNo());
      to.setCustomerContractNo(from.getCustomerContractNo());
      to.setCustomerContractNm(from.getCustomerContractNm());
      to.setUpdateCnt(from.getUpdateCnt());
   }

   /**
    * Builds five segments joined by four semicolons: tenant, company, contact, customer, contract
    * number. No department segment appears, so these keys have five segments where
    * CustomerBusinessunitContract keys have six.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getContactNo());
      key += ";" + this.getKeyMember(getCustomerNo());
      key += ";" + this.getKeyMember(getCustomerContractNo());
      return key;
   }

}
