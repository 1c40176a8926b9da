/*
 * Represents one employee, with tenant, company and employee numbers plus personal, contact and
 * address columns, as a row object. isEqual and copy cover all fifteen columns, while getKey uses
 * only the three numbers. A change to any personal column therefore leaves the key the same but
 * makes isEqual return false.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.util.Utils;

public class Employee extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer employeeNo;
   /**
    * The getter returns this same Date instance and the setter stores the caller's instance, so
    * changing the Date object through either path also changes the row.
    */
   private Date birthday;
   private String city;
   private String countryCd;
   private String email;
   private String employeeNickNm;
   private String employeeNm;
   private String mobile;
   private String phone;
   /**
    * Treated like any other non-key column: it is compared in isEqual and copied in copy, but it
    * never appears in getKey.
    */
   private String pincode;
   private String postalCd;
   private String street;
   /**
    * A Boolean object rather than a primitive, so it can hold null as well as true or false.
    * isEqual and copy handle that third state exactly as they handle the other columns.
    */
   private Boolean unselectable;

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

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public void setEmployeeNo(Integer value) {
      this.employeeNo = value;
   }

   public Date getBirthday() {
      return this.birthday;
   }

   public void setBirthday(Date value) {
      this.birthday = value;
   }

   public String getCity() {
      return this.city;
   }

   public void setCity(String value) {
      this.city = value;
   }

   public String getCountryCd() {
      return this.countryCd;
   }

   public void setCountryCd(String value) {
      this.countryCd = value;
   }

   public String getEmail() {
      return this.email;
   }

   public void setEmail(String value) {
      this.email = value;
   }

   public String getEmployeeNickNm() {
      return this.employeeNickNm;
   }

   public void setEmployeeNickNm(String value) {
      this.employeeNickNm = value;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }

   public void setEmployeeNm(String value) {
      this.employeeNm = value;
   }

   public String getMobile() {
      return this.mobile;
   }

   public void setMobile(String value) {
      this.mobile = value;
   }

   public String getPhone() {
      return this.phone;
   }

   public void setPhone(String value) {
      this.phone = value;
   }

   public String getPincode() {
      return this.pincode;
   }

   public void setPincode(String value) {
      this.pincode = value;
   }

   public String getPostalCd() {
      return this.postalCd;
   }

   public void setPostalCd(String value) {
      this.postalCd = value;
   }

   public String getStreet() {
      return this.street;
   }

   public void setStreet(String value) {
      this.street = value;
   }

   public Boolean getUnselectable() {
      return this.unselectable;
   }

   public void setUnselectable(Boolean value) {
      this.unselectable = value;
   }

   /**
    * Delegates entirely to the superclass clone; any extra copying of the Date column would have
    * to be added here.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Compares key columns first, then the personal columns, and returns false at the first column
    * that Utils.equals rejects. A null vo throws NullPointerException at the first getter call.
    */
   public boolean isEqual(Employee vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNo(), vo.getEmployeeNo())) {
         return false;
      }
      if (!Utils.equals(this.getBirthday(), vo.getBirthday())) {
         return false;
      }
      if (!Utils.equals(this.getCity(), vo.getCity())) {
         return false;
      }
      if (!Utils.equals(this.getCountryCd(), vo.getCountryCd())) {
         return false;
      }
      if (!Utils.equals(this.getEmail(), vo.getEmail())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNickNm(), vo.getEmployeeNickNm())) {
         return false;
      }
      if (!Utils.equals(this.getEmployeeNm(), vo.getEmployeeNm())) {
         return false;
      }
      if (!Utils.equals(this.getMobile(), vo.getMobile())) {
         return false;
      }
      if (!Utils.equals(this.getPhone(), vo.getPhone())) {
         return false;
      }
      if (!Utils.equals(this.getPincode(), vo.getPincode())) {
         return false;
      }
      if (!Utils.equals(this.getPostalCd(), vo.getPostalCd())) {
         return false;
      }
      if (!Utils.equals(this.getStreet(), vo.getStreet())) {
         return false;
      }
      if (!Utils.equals(this.getUnselectable(), vo.getUnselectable())) {
         return false;
      }
      return true;
   }

   /**
    * Copies each column from from into to by reference, so afterwards both rows hold the same
    * birthday Date object. The receiver this plays no part.
    */
   public void copy(Employee to, Employee from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
      to.setEmployeeNo(from.getEmployeeNo());
      to.setBirthday(from.getBirthday());
      to.setCity(from.getCity());
      to.setCountryCd(from.getCountryCd());
      to.setEmail(from.getEmail());
      to.setEmployeeNickNm(from.getEmployeeNickNm());
      to.setEmployeeNm(from.getEmployeeNm());
      to.setMobile(from.getMobile());
      to.setPhone(from.getPhone());
      to.setPincode(from.getPincode());
      to.setPostalCd(from.getPostalCd());
      to.setStreet(from.getStreet());
      to.setUnselectable(from.getUnselectable());
   }

   /**
    * The key has exactly three parts: tenant, company and employee number, joined by ";". Editing
    * a name, address or pincode therefore never moves a row to a different key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      key += ";" + this.getKeyMember(getEmployeeNo());
      return key;
   }

}
