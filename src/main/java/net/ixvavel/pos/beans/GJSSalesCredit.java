/*
 * Carries one sales credit setting between a SalesCredit and a serializable bean that also keeps
 * text forms of its three Double values. toJsSalesCredit and setSalesCreditValues fill the bean
 * from a SalesCredit, and toSalesCredit builds a new one back; all three copy the same nine fields
 * and none of the three text fields. doubleToString fills the text fields from the Doubles and
 * stringToDouble does the reverse, both through DoubleUtils.defaultIfNull. getKey joins the five
 * key fields into a semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesCredit;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

//=====================================================================================
public class GJSSalesCredit implements Serializable
{
   private static final long serialVersionUID = 1L;

	/*** key values ***/

   /*** TENANT_NO ***/
   private Integer tenantNo;

   /*** COMPANY_NO ***/
   private Integer companyNo;

   /*** DEPARTMENT_NO ***/
   private Integer departmentNo;

   /*** MARKET_NO ***/
   private Integer marketNo;

   /*** SALES_CREDIT_CD ***/
   private String salesCreditCd;

	/*** other values ***/

   /*** POINTS_PER_REVENUE ***/
   private Double pointsPerRevenue;

   /*** CREDIT_PER_POINT ***/
   private Double creditPerPoint;

   /*** MIN_CREDIT_POINTS ***/
   private Double minCreditPoints;

   /*** VOUCHER_DEFINITION_CD ***/
   private String voucherDefinitionCd;

    
    /***helping values***/
    
    private String pointsPerRevenueDesc;
    /**
     * Like pointsPerRevenueDesc above, this field and minCreditPointsDesc hold text forms of the
     * matching Double; they only follow the Doubles when doubleToString or stringToDouble is
     * called, and no Double setter touches them.
     */
    private String creditPerPointDesc;
    private String minCreditPointsDesc;

   public Integer getTenantNo()
	{
	  return this.tenantNo;
	}
	public void setTenantNo(Integer tenantNo)
	{
       this.tenantNo = tenantNo;
    }
	public Integer getCompanyNo()
	{
	  return this.companyNo;
	}
	public void setCompanyNo(Integer companyNo)
	{
       this.companyNo = companyNo;
    }
	public Integer getDepartmentNo()
	{
	  return this.departmentNo;
	}
	public void setDepartmentNo(Integer departmentNo)
	{
       this.departmentNo = departmentNo;
    }
	public Integer getMarketNo()
	{
	  return this.marketNo;
	}
	public void setMarketNo(Integer marketNo)
	{
       this.marketNo = marketNo;
    }
	public String getSalesCreditCd()
	{
	  return this.salesCreditCd;
	}
	public void setSalesCreditCd(String salesCreditCd)
	{
       this.salesCreditCd = salesCreditCd;
    }
	public Double getPointsPerRevenue()
	{
	  return this.pointsPerRevenue;
	}
	public void setPointsPerRevenue(Double pointsPerRevenue)
	{
      this.pointsPerRevenue = pointsPerRevenue;
   }
	public String getPointsPerRevenueDesc()
   {
     return this.pointsPerRevenueDesc;
   }
   /**
    * The parameter is named like the Double field but holds the text form; it is stored in
    * pointsPerRevenueDesc and leaves pointsPerRevenue unchanged.
    */
   public void setPointsPerRevenueDesc(String pointsPerRevenue)
   {
      this.pointsPerRevenueDesc = pointsPerRevenue;
   }
	
	public Double getCreditPerPoint()
	{
	  return this.creditPerPoint;
	}
	
	public void setCreditPerPoint(Double creditPerPoint)
	{
      this.creditPerPoint = creditPerPoint;
   }
	public String getCreditPerPointDesc()
   {
     return this.creditPerPointDesc;
   }
   public void setCreditPerPointDesc(String creditPerPoint)
   {
      this.creditPerPointDesc = creditPerPoint;
   }
	public Double getMinCreditPoints()
	{
	  return this.minCreditPoints;
	}
	public void setMinCreditPoints(Double minCreditPoints)
	{
      this.minCreditPoints = minCreditPoints;
   }
	public String getMinCreditPointsDesc()
	{
	  return this.minCreditPointsDesc;
	}
	
	public void setMinCreditPointsDesc(String minCreditPoints)
	{
      this.minCreditPointsDesc = minCreditPoints;
   }
	
    public String getVoucherDefinitionCd()
	{
	  return this.voucherDefinitionCd;
	}
	public void setVoucherDefinitionCd(String voucherDefinitionCd)
	{
       this.voucherDefinitionCd = voucherDefinitionCd;
    }
	
	   //=================================================================================
	   /*
	    * construct the key out of the important keys
	    */
	   public String getKey()
	   {
	      // Null key fields appear as the word null; for example tenant 1, company 2, department
	      // 3, market 4 and code "A" give "1;2;3;4;A", while a null code gives "1;2;3;4;null". The
	      // three rate values and voucherDefinitionCd are not part of the key.
	      String key = "";

	 
	      key += this.getTenantNo();

	        key += ";" + this.getCompanyNo();

	        key += ";" + this.getDepartmentNo();

	        key += ";" + this.getMarketNo();

	        key += ";" + this.getSalesCreditCd();

	      return key;
	   }

	   //=================================================================================
	   /*
	    * static Method to change SalesCredit Bean -> GJSSalesCredit Bean
	    */
	   public static GJSSalesCredit toJsSalesCredit(SalesCredit salesCr)
	   {
	      // The text fields of the new bean stay null, so doubleToString must be called afterwards
	      // if they are needed. A null salesCr fails with a NullPointerException at the first
	      // getter.
	      GJSSalesCredit jsSalesCr = new GJSSalesCredit();

	      jsSalesCr.setTenantNo(salesCr.getTenantNo());

	      jsSalesCr.setCompanyNo(salesCr.getCompanyNo());

	      jsSalesCr.setDepartmentNo(salesCr.getDepartmentNo());

	      jsSalesCr.setMarketNo(salesCr.getMarketNo());

	      jsSalesCr.setSalesCreditCd(salesCr.getSalesCreditCd());

	      jsSalesCr.setPointsPerRevenue(salesCr.getPointsPerRevenue());

	      jsSalesCr.setCreditPerPoint(salesCr.getCreditPerPoint());

	      jsSalesCr.setMinCreditPoints(salesCr.getMinCreditPoints());

	      jsSalesCr.setVoucherDefinitionCd(salesCr.getVoucherDefinitionCd());
	      
	      
	      return jsSalesCr;

	   }
	   
	 //=================================================================================
	   /*
	    * Method to set SalesCredit values to GJSSalesCredit object
	    */
	   public void setSalesCreditValues(SalesCredit salesCr)
	   {
		   // Overwrites the nine value fields in place but keeps the three text fields as they
		   // were, so afterwards they may not match the Doubles until doubleToString runs.
		   this.setTenantNo(salesCr.getTenantNo());

		   this.setCompanyNo(salesCr.getCompanyNo());

		   this.setDepartmentNo(salesCr.getDepartmentNo());

		   this.setMarketNo(salesCr.getMarketNo());

		   this.setSalesCreditCd(salesCr.getSalesCreditCd());

		   this.setPointsPerRevenue(salesCr.getPointsPerRevenue());

		   this.setCreditPerPoint(salesCr.getCreditPerPoint());

		   this.setMinCreditPoints(salesCr.getMinCreditPoints());

		   this.setVoucherDefinitionCd(salesCr.getVoucherDefinitionCd());
	   }
	 
	 //=================================================================================
	   /*
	    * change GJSSalesCredit Bean -> SalesCredit Bean 
	    */
	   public SalesCredit toSalesCredit()
	   {
		   // Reads only the Double fields, so edits made to the text fields reach the new
		   // SalesCredit only if stringToDouble ran first.
		   SalesCredit newSalesCredit = new SalesCredit();

		   newSalesCredit.setTenantNo(this.getTenantNo());

		   newSalesCredit.setCompanyNo(this.getCompanyNo());

		   newSalesCredit.setDepartmentNo(this.getDepartmentNo());

		   newSalesCredit.setMarketNo(this.getMarketNo());

		   newSalesCredit.setSalesCreditCd(this.getSalesCreditCd());

		   newSalesCredit.setPointsPerRevenue(this.getPointsPerRevenue());

		   newSalesCredit.setCreditPerPoint(this.getCreditPerPoint());

		   newSalesCredit.setMinCreditPoints(this.getMinCreditPoints());

		   newSalesCredit.setVoucherDefinitionCd(this.getVoucherDefinitionCd());
	      
	      return newSalesCredit;
	   }
	   
	  
	   //=================================================================================
	   /*
	    * Methods for String and Double conversion
	    */
	   public void doubleToString()
	   {
	      // Each Double is passed to DoubleUtils.defaultIfNull with the text "0,00" as the second
	      // argument, and the returned String replaces the matching text field; the three calls do
	      // not depend on each other.
	      this.setPointsPerRevenueDesc(DoubleUtils.defaultIfNull(this.getPointsPerRevenue(),"0,00"));
	     
	      this.setCreditPerPointDesc(DoubleUtils.defaultIfNull(this.getCreditPerPoint(), "0,00"));
	      
	      this.setMinCreditPointsDesc(DoubleUtils.defaultIfNull(this.getMinCreditPoints(), "0,00"));
	      	 
	   }
	  
	   
	   /**
	    * Declares ParseException, so callers must handle it; each of the three Double fields is
	    * replaced by the result for its text field.
	    */
	   public void stringToDouble() throws ParseException
	   {
		   
		   // Mirror of doubleToString: each text field goes to DoubleUtils.defaultIfNull with
		   // Double.valueOf(0.0) as the second argument, and the returned Double replaces the
		   // matching value field.
		   this.setPointsPerRevenue(DoubleUtils.defaultIfNull(this.getPointsPerRevenueDesc(), Double.valueOf(0.0)));
		   
		   this.setCreditPerPoint(DoubleUtils.defaultIfNull(this.getCreditPerPointDesc(), Double.valueOf(0.0)));
		   
		   this.setMinCreditPoints(DoubleUtils.defaultIfNull(this.getMinCreditPointsDesc(), Double.valueOf(0.0)));
	   }



}//============================== end of class =========================================
