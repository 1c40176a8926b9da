/*
 * Holds a supplier contract row whose only fields are tenantNo and companyNo. Both are key parts,
 * so getKey, isEqual and copy all deal with the same two fields.
 */
package de.mibetix.pos.beans;

import net.obj.util.Utils;

public class SupplierContract extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;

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

   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   public boolean isEqual(SupplierContract vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getCompanyNo(), vo.getCompanyNo())) {
         return false;
      }
      return true;
   }

   public void copy(SupplierContract to, SupplierContract from) {
      to.setTenantNo(from.getTenantNo());
      to.setCompanyNo(from.getCompanyNo());
   }

   /**
    * Produces tenantNo and companyNo, each rendered by getKeyMember, separated by one semicolon.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getCompanyNo());
      return key;
   }

}
