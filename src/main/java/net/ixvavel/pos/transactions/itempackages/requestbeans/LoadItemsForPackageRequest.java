package net.ixvavel.pos.transactions.itempackages.requestbeans;

import java.io.Serializable;

// Asks for the items of a package (child_items of packageItemCd); company and department count on planet only.
public class LoadItemsForPackageRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer companyNo;
   private Integer departmentNo;
   private String packageItemCd;

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

   public String getPackageItemCd() {
      return this.packageItemCd;
   }

   public void setPackageItemCd(String packageItemCd) {
      this.packageItemCd = packageItemCd;
   }
}
