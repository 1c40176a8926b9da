/*
 * Holds one payment type record as a serializable bean and moves its seven values to and from a
 * PosPaymentType. toJsPosPaymentType builds a fresh bean from a PosPaymentType,
 * setPosPaymentTypeValues overwrites an existing bean from the same source, and toPosPaymentType
 * goes the other way, each copying the same seven fields. getKey joins the five numeric fields
 * into one semicolon-separated string and leaves out the two name fields. doubleToString and
 * stringToDouble have empty bodies here, so calling them changes nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosPaymentType;

import java.io.Serializable;
import java.text.ParseException;

//=====================================================================================
public class GJSPosPaymentType implements Serializable
{
   /**
    * Set explicitly so the serialized form does not rely on the id Java would otherwise compute
    * from the class structure.
    */
   private static final long serialVersionUID = 1L;

	/**
	 * Plain int codes 1 to 13; setPaymentType accepts any Integer, including null, without
	 * comparing it to them.
	 */
	public static final int CASH              = 1;
	public static final int VOUCHER           = 2;
	public static final int CHANGE            = 3;
	public static final int EC                = 4;
	public static final int CREDITCARD        = 5;
	public static final int CASHDISCOUNT      = 6;
	public static final int CREDITNOTE        = 7;
	public static final int TRANSFER          = 8;
	public static final int EXPENSES          = 9;
	public static final int SALESCREDITPOINTS = 10;
	public static final int GENERATEDVOUCHER  = 11;
	public static final int SALESCREDITVOUCHER = 12;
	public static final int VOUCHERCARD       = 13;
   
	/**
	 * IN and OUT reuse the values 1 and 2, which are also CASH and VOUCHER, so a bare number only
	 * has meaning together with the field it came from.
	 */
	public static final int IN    = 1;
	public static final int OUT   = 2;

   /*** TENANT_NO ***/
   private Integer tenantNo;

   /*** PAYMENT_TYPE ***/
   private Integer paymentType;

   /*** SALES_INV_YN ***/
   private Integer salesInv;

   /*** PURCHASE_INV_YN ***/
   private Integer purchaseInv;

   /*** PAYMENT_DIRECTION ***/
   private Integer paymentDirection;
   
   /*** REPORT_NM ***/
   private String reportNm;
   
   /*** RECEIPT_NM ***/
   private String receiptNm;
   
   
   
   public Integer getTenantNo()
   {
	   return this.tenantNo;
   }
   public void setTenantNo(Integer tenantNo){
	   this.tenantNo=tenantNo;
   }
	public Integer getPaymentType()
	{
	  return this.paymentType;
	}
	public void setPaymentType(Integer paymentType)
	{
       this.paymentType = paymentType;
    }
	public Integer getSalesInv()
	{
	  return this.salesInv;
	}
	public void setSalesInv(Integer salesInv)
	{
       this.salesInv = salesInv;
    }
	public Integer getPurchaseInv()
	{
	  return this.purchaseInv;
	}
	public void setPurchaseInv(Integer purchaseInv)
	{
       this.purchaseInv = purchaseInv;
    }
	public Integer getPaymentDirection()
	{
	  return this.paymentDirection;
	}
	public void setPaymentDirection(Integer paymentDirection)
	{
       this.paymentDirection = paymentDirection;
    }
	public String getReportNm()
	{
	  return this.reportNm;
	}
	public void setReportNm(String reportNm)
	{
       this.reportNm = reportNm;
    }
	public String getReceiptNm()
	{
	  return this.receiptNm;
	}
	public void setReceiptNm(String receiptNm)
	{
       this.receiptNm = receiptNm;
    }
	
	//=================================================================================
	   /*
	    * construct the key out of the important keys
	    */
	   public String getKey()
	   {
	      // Starting from an empty string makes the first += turn the Integer into text, and a
	      // null field comes out as the word null rather than failing; for example tenant 1, type
	      // 4, salesInv 1, purchaseInv null and direction 1 give "1;4;1;null;1".
	      String key = "";

		      key += this.getTenantNo();

	         key += ";" + this.getPaymentType();

	         key += ";" + this.getSalesInv();

	         key += ";" + this.getPurchaseInv();

	         key += ";" + this.getPaymentDirection();


	      // reportNm and receiptNm are not part of the key, so two beans that differ only in their
	      // names produce the same key.
	      return key;
	   }
	  
	   //=================================================================================
	   /*
	    * static Method to change Pos PaymentType Bean -> JsPaymentType Bean
	    */
	   public static GJSPosPaymentType toJsPosPaymentType(PosPaymentType posPaym)
	   {
	      // A null posPaym fails with a NullPointerException at the first getter call, so no bean
	      // is returned.
	      GJSPosPaymentType jsPosPaym = new GJSPosPaymentType();

	      jsPosPaym.setTenantNo(posPaym.getTenantNo());
	      
	      jsPosPaym.setPaymentType(posPaym.getPaymentType());

	      jsPosPaym.setSalesInv(posPaym.getSalesInv());
	      
	      jsPosPaym.setPurchaseInv(posPaym.getPurchaseInv());
	      
	      jsPosPaym.setPaymentDirection(posPaym.getPaymentDirection());
	      
	      jsPosPaym.setReportNm(posPaym.getReportNm());
	   
	      jsPosPaym.setReceiptNm(posPaym.getReceiptNm());
	      
	      return jsPosPaym;

	   }
	   //=================================================================================
	   /*
	    * Method to set PosPaymentType values to JsPosPaymentType object
	    */
	   public void setPosPaymentTypeValues(PosPaymentType posPaym)
	   {
		   // Unlike toJsPosPaymentType this reuses the current instance, so every field, including
		   // both names, is replaced, and a null value in posPaym clears the current one.
		   this.setTenantNo(posPaym.getTenantNo());
		      
		   this.setPaymentType(posPaym.getPaymentType());

		   this.setSalesInv(posPaym.getSalesInv());

		   this.setPurchaseInv(posPaym.getPurchaseInv());
		      
		   this.setPaymentDirection(posPaym.getPaymentDirection());
		      
		   this.setReportNm(posPaym.getReportNm());
		   
		   this.setReceiptNm(posPaym.getReceiptNm());
	   }
	   
	   //=================================================================================
	   /*
	    * change JsPosPaymentType Bean -> PosPaymentType Bean 
	    */
	   public PosPaymentType toPosPaymentType()
	   {
		   // Builds a separate PosPaymentType on each call; the Integer and String values are
		   // shared by reference, which cannot leak changes because both types are immutable.
		   PosPaymentType newPosPaym = new PosPaymentType();
	      
		   newPosPaym.setTenantNo(this.getTenantNo());
		      
		   newPosPaym.setPaymentType(this.getPaymentType());

		   newPosPaym.setSalesInv(this.getSalesInv());

		   newPosPaym.setPurchaseInv(this.getPurchaseInv());
		      
		   newPosPaym.setPaymentDirection(this.getPaymentDirection());
		      
		   newPosPaym.setReportNm(this.getReportNm());
		   
		   newPosPaym.setReceiptNm(this.getReceiptNm());
	      
	      return newPosPaym;
	   }
	   
	  
	   //=================================================================================
	   /*
	    * Methods for String and Double conversion
	    */
	   public void doubleToString()
	   {
		   //nothing to do here
	   }

	   /**
	    * Declares ParseException even though the body is empty, so callers must still handle it.
	    */
	   public void stringToDouble() throws ParseException
	   {
		   //nothing to do here
	   }
}//============================== end of class =========================================
