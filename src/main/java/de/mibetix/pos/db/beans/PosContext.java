/*
 * Holds the five keys that the table filters read through IPosContextProvider. getInstance fills
 * all five from the responder's settings. Callers can also build one by hand and set only some
 * fields, as the draft purchase readers do with tenant, POS and company. In that case department
 * and business unit stay null.
 */
package de.mibetix.pos.db.beans;

import java.io.Serializable;

import de.mibetix.pos.db.IPosContextProvider;
import net.rl.obj.json.transaction.IResponder;

/** The tenant, POS, company, department and business unit of this satellite, from the service's settings. */
public class PosContext implements Serializable, IPosContextProvider {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private String posCd;

   /**
    * A numeric setting that is missing becomes 0, not null, so a filter built from it matches the
    * key value 0. pos-cd is read without a default.
    */
   public static PosContext getInstance(IResponder response) {
      PosContext pc = new PosContext();
      pc.setTenantNo(response.getIntProperty("tenant-no", 0));
      pc.setCompanyNo(response.getIntProperty("company-no", 0));
      pc.setDepartmentNo(response.getIntProperty("department-no", 0));
      pc.setBusinessunitNo(response.getIntProperty("businessunit-no", 0));
      pc.setPosCd(response.getProperty("pos-cd"));
      return pc;
   }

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

   public Integer getDepartmentNo() {
      return this.departmentNo;
   }

   public void setDepartmentNo(Integer value) {
      this.departmentNo = value;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer value) {
      this.businessunitNo = value;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String value) {
      this.posCd = value;
   }
}
