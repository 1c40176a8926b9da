package de.mibetix.pos.beans;

import net.obj.util.Utils;

/**
 * Holds one row of tenantNo, locationNo and locationNm in a TRow subclass. getKey identifies the
 * row by the two numbers only. isEqual and copy cover all three values, so a changed name keeps
 * the key but makes isEqual return false.
 */
public class Location extends net.obj.transaction.TRow {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer locationNo;
   private String locationNm;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer value) {
      this.tenantNo = value;
   }

   public Integer getLocationNo() {
      return this.locationNo;
   }

   public void setLocationNo(Integer value) {
      this.locationNo = value;
   }

   public String getLocationNm() {
      return this.locationNm;
   }

   public void setLocationNm(String value) {
      this.locationNm = value;
   }

   /**
    * Delegates to the TRow superclass clone.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * vo must be non-null. The comparison stops at the first differing value.
    */
   public boolean isEqual(Location vo) {
      if (!Utils.equals(this.getTenantNo(), vo.getTenantNo())) {
         return false;
      }
      if (!Utils.equals(this.getLocationNo(), vo.getLocationNo())) {
         return false;
      }
      if (!Utils.equals(this.getLocationNm(), vo.getLocationNm())) {
         return false;
      }
      return true;
   }

   public void copy(Location to, Location from) {
      to.setTenantNo(from.getTenantNo());
      to.setLocationNo(from.getLocationNo());
      to.setLocationNm(from.getLocationNm());
   }

   /**
    * Two members give one separator, in the shape a;b. locationNm is not part of the key.
    */
   public String getKey() {
      String key = "";
      key += this.getKeyMember(getTenantNo());
      key += ";" + this.getKeyMember(getLocationNo());
      return key;
   }

}
