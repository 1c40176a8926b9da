package de.mibetix.pos.db.beans;

import java.io.Serializable;

import net.ixvavel.tools.DoubleUtils;

/** A customer's credit points on a point card with the card's credit per point and points per revenue. */
public class BCustomerSalesCredits implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer currentPoints;
   private Double creditPerPoint;
   private Double pointsPerRevenue;

   public Integer getCurrentPoints() {
      return this.currentPoints;
   }

   public void setCurrentPoints(Integer currentPoints) {
      this.currentPoints = currentPoints;
   }

   public Double getCreditPerPoint() {
      return this.creditPerPoint;
   }

   public void setCreditPerPoint(Double creditPerPoint) {
      this.creditPerPoint = creditPerPoint;
   }

   public Double getPointsPerRevenue() {
      return this.pointsPerRevenue;
   }

   public void setPointsPerRevenue(Double pointsPerRevenue) {
      this.pointsPerRevenue = pointsPerRevenue;
   }

   /** The value of points at the credit per point, rounded to cents; 0 without points or credit per point. */
   public Double getCreditValue(Integer points) {
      if (points == null || this.creditPerPoint == null) {
         return Double.valueOf(0d);
      }
      return DoubleUtils.multiply(this.creditPerPoint, Double.valueOf(points.doubleValue()), 100L);
   }
}
