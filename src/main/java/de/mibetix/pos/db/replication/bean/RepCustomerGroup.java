/*
 * Serializable holder for one customer group: tenant, company, POS code, group number and name,
 * plus two update counters. It has no logic. Its get/set pairs are what bean introspection, and so
 * SimpleBeanCopier, sees, so property names and types must match those of any bean it is copied
 * with.
 */
package de.mibetix.pos.db.replication.bean;

import java.io.Serializable;

// One planet customer group change replicated to the satellite, with the update counters of the main group and of its mapping.
public class RepCustomerGroup implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer tenantNo;
   private Integer companyNo;
   private String posCd;
   /**
    * The group number and name are stored separately, and nothing keeps them consistent.
    */
   private Integer customerGroupNo;
   private String customerGroupNm;
   /**
    * The counters for the main group and for its mapping are separate Longs. Each one stays null
    * until set, and setting one leaves the other unchanged.
    */
   private Long planetMainCustomerGroupUpdateCnt;
   private Long planetCustomerGroupMapUpdateCnt;

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public Integer getCompanyNo() {
      return this.companyNo;
   }

   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public Integer getCustomerGroupNo() {
      return this.customerGroupNo;
   }

   public void setCustomerGroupNo(Integer customerGroupNo) {
      this.customerGroupNo = customerGroupNo;
   }

   public String getCustomerGroupNm() {
      return this.customerGroupNm;
   }

   public void setCustomerGroupNm(String customerGroupNm) {
      this.customerGroupNm = customerGroupNm;
   }

   public Long getPlanetMainCustomerGroupUpdateCnt() {
      return this.planetMainCustomerGroupUpdateCnt;
   }

   public void setPlanetMainCustomerGroupUpdateCnt(Long planetMainCustomerGroupUpdateCnt) {
      this.planetMainCustomerGroupUpdateCnt = planetMainCustomerGroupUpdateCnt;
   }

   public Long getPlanetCustomerGroupMapUpdateCnt() {
      return this.planetCustomerGroupMapUpdateCnt;
   }

   public void setPlanetCustomerGroupMapUpdateCnt(Long planetCustomerGroupMapUpdateCnt) {
      this.planetCustomerGroupMapUpdateCnt = planetCustomerGroupMapUpdateCnt;
   }

}
