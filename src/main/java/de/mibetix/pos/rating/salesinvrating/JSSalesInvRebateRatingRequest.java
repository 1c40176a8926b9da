/*
 * Serializable bean of four nullable fields with plain accessors. The reporting code and the
 * user-supplied percent are separate fields, so a request may carry either, both or neither; this
 * class does not check which.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;

// Request to set the invoice rebate of a draft sales invoice from a fast input (reportingCd).
public class JSSalesInvRebateRatingRequest implements Serializable {

   /**
    * Fixed at 1 so serialized instances stay readable by another build of this class.
    */
   private static final long serialVersionUID = 1L;

   private Integer level;
   private Integer salesInvId;
   private String reportingCd;
   /**
    * The percent as sent; the class neither bounds nor scales it, so both 10.0 and 0.1 are kept
    * exactly as given.
    */
   private Double userSuppliedRebateRatePercent;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public String getReportingCd() {
      return this.reportingCd;
   }

   public void setReportingCd(String reportingCd) {
      this.reportingCd = reportingCd;
   }

   public Double getUserSuppliedRebateRatePercent() {
      return this.userSuppliedRebateRatePercent;
   }

   public void setUserSuppliedRebateRatePercent(Double userSuppliedRebateRatePercent) {
      this.userSuppliedRebateRatePercent = userSuppliedRebateRatePercent;
   }
}
