/*
 * Holds one DSalesInv with its positions, payments, tax totals, ecash transactions, tax table and
 * an optional DSalesDln, each kept in an insertion-ordered map keyed by id or code. From these it
 * derives prices, tax totals, loyalty points and a JSNote. Callers fill the view through the add
 * and set methods before asking for results. Positions must come before their work records, ecash
 * transactions before their notes, and setDSalesInv before buildTaxTotals. The static calculate
 * writes the rebated, net, tax and gross prices of one position, and buildTaxTotals,
 * calculatePoints and getJSNote read those prices back.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesDln;
import de.mibetix.pos.beans.DSalesDlnPosWorkRecord;
import de.mibetix.pos.beans.DSalesDlnPosition;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.DSalesInvTaxTotal;
import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.SalesCredit;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;

/*
 * View of DSalesInv
 */
public class VRDSalesInv
implements Serializable
{

   private static final long serialVersionUID = 1L;
   private DSalesInv dSalesInv;
   /**
    * Tax entries per tax code, each code holding a TreeMap sorted by validFrom so getTax can walk
    * them in time order.
    */
   private LinkedHashMap<String, TreeMap<java.util.Date, Tax>> taxes = new LinkedHashMap<String, TreeMap<java.util.Date, Tax>>();
   private LinkedHashMap<String, DSalesInvTaxTotal> dSalesInvTaxTotals = new LinkedHashMap<String, DSalesInvTaxTotal>();
   private LinkedHashMap<Integer, DSalesInvPayment> dSalesInvPayments = new LinkedHashMap<Integer, DSalesInvPayment>();
   /**
    * Keyed by terminal code and transaction id joined with a semicolon, e.g. terminal T1 and id 7
    * give "T1;7".
    */
   private LinkedHashMap<String, VREcashTransaction> vrEcashTransactions = new LinkedHashMap<String, VREcashTransaction>();
   /**
    * Insertion order of this map decides the order of JSNote positions and which employee counts
    * as last.
    */
   private LinkedHashMap<Integer, XDSalesInvPosition> xDSalesInvPositions = new LinkedHashMap<Integer, XDSalesInvPosition>();
   private DSalesDln dSalesDln;
   /**
    * Keyed by DSalesDln position id, yet getOperatingEmployeeNos and getOperatingEmployeeNms look
    * entries up with a DSalesInv position id.
    */
   private LinkedHashMap<Integer, XDSalesDlnPosition> xDSalesDlnPositions = new LinkedHashMap<Integer, XDSalesDlnPosition>();

   public VRDSalesInv()
   {
   }

   public void setDSalesInv(DSalesInv dSalesInv)
   {
      this.dSalesInv = dSalesInv;
   }

   public DSalesInv getDSalesInv()
   {
      return this.dSalesInv;
   }

   public void setDSalesDln(DSalesDln dSalesDln)
   {
      this.dSalesDln = dSalesDln;
   }

   public DSalesDln getDSalesDln()
   {
      return this.dSalesDln;
   }


   public void addDSalesInvPayment(DSalesInvPayment dSalesInvPayment)
   {
      // A payment whose id is already present replaces the old one but keeps its place in the
      // iteration order.
      dSalesInvPayments.put(dSalesInvPayment.getSalesInvPaymentId(), dSalesInvPayment);
   }
   
   
   public void addEcashTransaction(EcashTransaction ecashTransaction)
   {
      String key = ecashTransaction.getEcashTerminalCd() + ";" + ecashTransaction.getEcashTransactionId();

      // Only the first transaction under a key is kept; later ones with the same terminal code and
      // id are ignored.
      if (!this.vrEcashTransactions.containsKey(key))
      {
         VREcashTransaction vrEcashT = new VREcashTransaction();
         vrEcashT.setEcashTransaction(ecashTransaction);
         vrEcashTransactions.put(key, vrEcashT);
      }
   }
   
   
   public void addEcashTransactionNote(EcashTransactionNote ecashTransactionNote)
   {
      String key = ecashTransactionNote.getEcashTerminalCd() + ";" + ecashTransactionNote.getEcashTransactionId();
      
      // A note attaches only to a transaction already added under the same key; a note that
      // arrives before its transaction is dropped.
      VREcashTransaction vrTrans = this.vrEcashTransactions.get(key);
      if(vrTrans != null) {
    	  vrTrans.addNote(ecashTransactionNote);
      }
   }
   
   
   public EcashTransaction getEcashTransaction(Integer salesInvPaymentId)
   {
     EcashTransaction lastEcashTransaction = null; 
     
    // Scans every transaction without stopping, so when several point at the same payment id the
    // one added last wins; null means no match. salesInvPaymentId must not be null once any
    // transaction carries a payment id.
    for (String ecashTransactionKey : vrEcashTransactions.keySet())
     {
        VREcashTransaction vrEcashTransaction = vrEcashTransactions.get(ecashTransactionKey);
        
        EcashTransaction ecashTransaction = vrEcashTransaction.getEcashTransaction();
        if (ecashTransaction.getDSalesInvPaymentId() != null)
        {
        	if (salesInvPaymentId.equals(ecashTransaction.getDSalesInvPaymentId()))
           {
        		lastEcashTransaction = ecashTransaction;
           }
        }
        
     }
     return lastEcashTransaction;
   }


   public void addDSalesInvTaxTotal(DSalesInvTaxTotal dSalesInvTaxTotal)
   {
      // Keyed by tax code; buildTaxTotals later clears and rebuilds this map from the positions.
      this.dSalesInvTaxTotals.put(dSalesInvTaxTotal.getTaxCd(), dSalesInvTaxTotal);
   }

   public LinkedHashMap<String, DSalesInvTaxTotal> getDSalesInvTaxTotals()
   {
      return this.dSalesInvTaxTotals;
   }

   public void addDSalesInvPosition(DSalesInvPosition dSalesInvPosition)
   {
      XDSalesInvPosition xDSalesInvPosition = new XDSalesInvPosition();
      xDSalesInvPosition.setdSalesInvPosition(dSalesInvPosition);
      // A position whose id is already present replaces the earlier wrapper in place.
      xDSalesInvPositions.put(dSalesInvPosition.getSalesInvPositionId(), xDSalesInvPosition);
   }
   
   /**
    * Returns null when no position was added under the id.
    */
   public DSalesInvPosition getDSalesInvPosition(Integer salesInvPositionId)
   {
      XDSalesInvPosition xDSalesInvPosition = this.xDSalesInvPositions.get(salesInvPositionId);
      if(xDSalesInvPosition != null) {
         return xDSalesInvPosition.getdSalesInvPosition();   
      }
      else {
         return null;
      }
   }

   /**
    * Returns the operating employee numbers from the work records of the DSalesDln position stored
    * under this id, in record order, or an empty vector when no DSalesDln is set. With a DSalesDln
    * set, a position must exist under the id, because its work records are read without a null
    * check.
    */
   public Vector<Integer> getOperatingEmployeeNos(Integer salesInvPositionId)
   {

      Vector<Integer> v = new Vector<Integer>();

      if (this.dSalesDln != null)
      {
         XDSalesDlnPosition xdsdp = this.xDSalesDlnPositions.get(salesInvPositionId);
         Iterator<Integer> i = xdsdp.dSalesDlnPosWorkRecords.keySet().iterator();
         while (i.hasNext())
         {
            Integer r = i.next();
            DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord = xdsdp.dSalesDlnPosWorkRecords.get(r);
            v.add(dSalesDlnPosWorkRecord.getOperatingEmployeeNo());
         }
         return v;
      }

      return v;
   }

   public void addDSalesDlnPosition(DSalesDlnPosition dSalesDlnPosition)
   {
      XDSalesDlnPosition xDSalesDlnPosition = new XDSalesDlnPosition();
      xDSalesDlnPosition.dSalesDlnPosition = dSalesDlnPosition;
      this.xDSalesDlnPositions.put(dSalesDlnPosition.getSalesDlnPositionId(), xDSalesDlnPosition);
   }

   public void addDSalesDlnPosWorkRecord(DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord)
   {
      // Work records whose DSalesDln position was not added first are dropped, so positions must
      // be added before their records; records with the same rec id replace each other.
      XDSalesDlnPosition xDSalesDlnPosPosition = this.xDSalesDlnPositions.get(dSalesDlnPosWorkRecord.getSalesDlnPositionId());
      if (xDSalesDlnPosPosition != null)
      {
         xDSalesDlnPosPosition.dSalesDlnPosWorkRecords.put(dSalesDlnPosWorkRecord.getSalesDlnPosRecId(), dSalesDlnPosWorkRecord);
      }
   }

   /**
    * Returns the live map, so changes made by the caller affect this view.
    */
   public LinkedHashMap<Integer, XDSalesDlnPosition> getxDSalesDlnPositions()
   {
      return xDSalesDlnPositions;
   }

   /**
    * A null invalid flag counts as valid, and the position with the given id is skipped so only
    * the others are checked.
    */
   public boolean hasOtherInvalidPositions(Integer salesInvPositionId)
   {
      boolean hasOtherInvalidPositions = false;
      for(Integer positionId : this.xDSalesInvPositions.keySet()) {
         if(positionId.equals(salesInvPositionId)) {
            continue;
         }
         XDSalesInvPosition position = this.xDSalesInvPositions.get(positionId);
         if (Utils.coalesce(position.dSalesInvPosition.getPositionInvalid(), new Boolean(false)).booleanValue()) {
            hasOtherInvalidPositions = true;
         }
      }
      return hasOtherInvalidPositions;
   }
   
   private static String coalesce(String value, String fallback) {
      return value == null ? fallback : value;
   }
   
   /**
    * check whether the receipt has a point event payment
    * @return boolean hasPointEvent
    */
   public boolean hasGeneratedPointEvent() {
      // Only payment type 12 is checked, and the loop stops at the first match.
      boolean hasGeneratedPointEvent = false;
      for(Integer ip : this.dSalesInvPayments.keySet()) {
         DSalesInvPayment dsip = this.dSalesInvPayments.get(ip);
         if(dsip.getPaymentType().intValue() == 12) {
            hasGeneratedPointEvent = true;
            break;
         }
      }
      return hasGeneratedPointEvent;
   }
   
   /**
    * Joins salutation, title, first name and contact name with single spaces, trimming after each
    * step so that null or empty parts leave no doubled or edge spaces. For example, title "Dr" and
    * contact name "Lee" with the rest null go " Dr", trimmed to "Dr", then "Dr " trimmed back to
    * "Dr", then "Dr Lee".
    */
   public static String getCustomerNm(DSalesInv dSalesInv) {
      String s = "";
      String gender = "";
      s += coalesce(dSalesInv.getCustomerSalutation(),"");
      gender = " ";
      s += gender + coalesce(dSalesInv.getCustomerTitle(),"");
      s = s.trim();
      s += gender + coalesce(dSalesInv.getCustomerFirstNm(),"");
      s = s.trim();
      s += gender + coalesce(dSalesInv.getCustomerContactNm(),"");
      s = s.trim();
      return s;
   }
   
   public LinkedHashMap<Integer, DSalesInvPayment> getDSalesInvPayments() {
      return dSalesInvPayments;
   }
   
   /**
    * Converts the header, tax totals, positions and payments into a JSNote, then fills the paid,
    * voucher, open and change figures from a SalesPaymentCalculation.
    */
   public JSNote getJSNote() {
      JSNote jsNote = new JSNote();
      
      jsNote = JSNote.dSalesInvToJSNote(this.dSalesInv);
      jsNote.setCustomerContactNmDesc(VRDSalesInv.getCustomerNm(this.dSalesInv));
      
      Iterator<String> iter = this.dSalesInvTaxTotals.keySet().iterator();
      while(iter.hasNext()) {
         String taxCd = iter.next();
         DSalesInvTaxTotal dtt = this.dSalesInvTaxTotals.get(taxCd);
         JSNoteTaxTotal jsNotePosition = JSNoteTaxTotal.dSalesInvTaxTotalToJsNoteTaxTotal(dtt);
         jsNote.addJsNoteTaxTotal(jsNotePosition);
      }
      
      
     

      Hashtable<String, JSNotePosition> packages = new Hashtable<String, JSNotePosition>();
      
      for(Integer ip : this.xDSalesInvPositions.keySet()) {
         XDSalesInvPosition dsip = this.xDSalesInvPositions.get(ip);
         JSNotePosition jsNotePosition = JSNotePosition.salesInvPositionToJSNotePosition(dsip.getdSalesInvPosition());
         
         // The position's own employee text is trimmed, then followed by the operating employee
         // names, with " / " between them only when both are present; e.g. "A" and "B, C" give "A
         // / B, C".
         String emplNms = jsNotePosition.getItemEmployeeDesc();
         if(emplNms == null) {
            emplNms = new String("");
         }
         else {
            emplNms = emplNms.trim();
         }
         
		 // This goes through the DSalesDln lookup, so with a DSalesDln set, every position id
		 // needs a matching DSalesDln position.
		 String operatingEmployeeNms = this.getOperatingEmployeeNms(ip);
		 if (operatingEmployeeNms != null) {
			 if(emplNms.isEmpty())
	            emplNms += operatingEmployeeNms;
	         else 
	            emplNms += " / "+operatingEmployeeNms;
		}
		 jsNotePosition.setItemEmployeeDesc(emplNms);
         
		 // Positions carrying both a package item code and a package code are folded into one
		 // synthetic package position per package code instead of being listed directly.
		 if (jsNotePosition.getPackageItemCd() != null && jsNotePosition.getPackageCd() != null) {
			 JSNotePosition packagePosition = packages.get(jsNotePosition.getPackageCd());
			 // The package position is created for the first member seen and added to the note at
			 // that moment, so it takes that member's place in the position order; its amount is
			 // fixed at 1.
			 if(packagePosition == null) {
				packagePosition = new JSNotePosition();
				packagePosition.setAmount(new Double(1));
				packagePosition.setPackageCd(jsNotePosition.getPackageCd());
				packagePosition.setItemCd(jsNotePosition.getPackageItemCd());
				packagePosition.setItemNm(jsNotePosition.getPackageItemNm());
				packagePosition.setPackagePositions(new Vector<JSNotePosition>());
				packagePosition.setIsPackage(new Boolean(true));
				jsNote.addPositions(packagePosition);
				packages.put(jsNotePosition.getPackageCd(), packagePosition);
			 }
			 // One invalid member marks the whole package invalid.
			 if(Utils.coalesce(jsNotePosition.getPositionInvalid(), new Boolean(false))) {
				 packagePosition.setPositionInvalid(new Boolean(true));
			 }
			 // The package gross price is the running sum of its members' gross prices, added
			 // through DoubleUtils with 100L; e.g. members at 12.50 and 7.25 give 19.75.
			 packagePosition.setPositionGrossPrice(DoubleUtils.add(packagePosition.getPositionGrossPrice(), jsNotePosition.getPositionGrossPrice(), 100L));
			 packagePosition.getPackagePositions().add(jsNotePosition);
		 }
		 else {
			 // then we just add this position to the list
			 jsNote.addPositions(jsNotePosition);
		 }
         
      }
      
      for(Integer ip : this.dSalesInvPayments.keySet()) {
         DSalesInvPayment dsip = this.dSalesInvPayments.get(ip);
         JSNotePayment jsNotePay = JSNotePayment.dSalesInvPaymentToJSNotePayment(dsip);
         jsNote.addJsNotePayment(jsNotePay);
      }

      SalesPaymentCalculation spc = new SalesPaymentCalculation();
      // The calculation receives this view itself, not the JSNote, and its result fills the five
      // summary fields below.
      SalesPaymentCalculationResult spcResult = spc.calculateDSalesInvPayments(this);
      
      jsNote.setAlreadyPaidValue(spcResult.getAlreadyPaidValue());
      jsNote.setVouchersValue(spcResult.getVouchersValue());
      jsNote.setVouchersSoldValue(spcResult.getVouchersSoldValue());
      jsNote.setOpen(spcResult.getOpenValue());
      jsNote.setChange(spcResult.getChangeValue());
      
      
      
      return jsNote;      
   }
   
   
   public LinkedHashMap<Integer, XDSalesInvPosition> getxDSalesInvPositions() {
      return xDSalesInvPositions;
   }



   /**
    * Collects the positions whose package code equals packageCd, in insertion order; a null
    * packageCd yields an empty vector, not the positions without a package.
    */
   public Vector<DSalesInvPosition> getPackagePositions(String packageCd) {
		Vector<DSalesInvPosition> packagePositions = new Vector<DSalesInvPosition>();
		if (packageCd != null) {
			for (Integer ip : this.xDSalesInvPositions.keySet()) {
				XDSalesInvPosition dsip = this.xDSalesInvPositions.get(ip);
				if(packageCd.equals(dsip.getdSalesInvPosition().getPackageCd())){
					packagePositions.add(dsip.getdSalesInvPosition());
				}
			}
		}
		return packagePositions;
	}

   
   
   /**
    * Writes every derived price of one position in place. The base is amount times unit price,
    * rounded to cents. An item rebate, a position rebate and an InvRebate then follow, each
    * applied to what the previous step left. Net and tax are finally split out of the remaining
    * gross. currency matters only when it is "CHF", where percentage rebates are rounded to 0.05.
    */
   public static void calculate(DSalesInvPosition sip, String currency)
   {
      double d_taxRate = (sip.getTaxRatePercent() == null) ? 0.0 : sip.getTaxRatePercent().doubleValue();
      double d_amount = (sip.getAmount() == null) ? 0.0 : sip.getAmount().doubleValue();
      double d_gross = 0;

      // The special-price flag picks the special price over the item price, and a missing price or
      // amount counts as 0.
      if (Utils.isTrue(sip.getItemSpecialPrice()))
      {
         d_gross = (sip.getSpecialPrice() == null) ? 0.0 : sip.getSpecialPrice().doubleValue();
      }
      else
      {
         d_gross = (sip.getItemPrice() == null) ? 0.0 : sip.getItemPrice().doubleValue();
      }

      
      // Preis vor diversen Rabatten
      double posRebateBasePrice = Math.round(d_gross * d_amount * 100.0) / 100.0;
      
      
      double appliedItemRebatePrice = 0.0;
      if(sip.getItemConditionGroupNm() != null) {
         if(sip.getItemRebateRatePercent() != null && sip.getItemRebateRatePercent() != null) {
            Double itemRebateRatePercent = Utils.coalesce(sip.getItemRebateRatePercent(), new Double(0));
            if(itemRebateRatePercent.doubleValue() > 0) {
               
               // The item rebate applies only with a condition group name and a positive rate. r
               // is the rate percent of the base rounded to cents: a base of 14.97 at 10% gives
               // round(149.7)=150, so r=1.50 and the base drops to 13.47.
               double r = Math.round(posRebateBasePrice * itemRebateRatePercent.doubleValue()) / 100.0;
               double n = posRebateBasePrice - r;
               // Clamping at 0 keeps the price from going negative, so the applied rebate never
               // exceeds the base, even for rates above 100.
               if(n < 0) {
                  n = 0D;
               }

               appliedItemRebatePrice = posRebateBasePrice - n;
               posRebateBasePrice = n;
            }
         }
      }
      
      double appliedPosRebatePrice = 0.0;
      double invRebateBasePrice = posRebateBasePrice;;
      double appliedInvRebatePrice = 0.0;;
      double positionGrossPrice = posRebateBasePrice;;

      // A zero base, e.g. amount 0 or no price, skips all rebates and zeroes every price field in
      // the else branch, including the item rebate computed above.
      if (posRebateBasePrice != 0.0)
      {
         // A positive rate percent wins; the fixed PosRebatePrice is used only when the rate is
         // missing or zero.
         Double posRebateRatePercent = Utils.coalesce(sip.getPosRebateRatePercent(), new Double(0));
         if (posRebateRatePercent.doubleValue() > 0)
         {
            double r = Math.round(posRebateBasePrice * posRebateRatePercent.doubleValue()) / 100.0;
            // For CHF the rebate is rounded to the nearest 0.05: r=1.37 gives round(27.4)=27, and
            // 27/20=1.35.
            if(currency != null) {
               if(currency.equals("CHF")) {
                  r = Math.round(r * 20) / 20.0;   
               }
            }
            double n = posRebateBasePrice - r;
            if (n < 0)
            {
               n = 0;
            }
            System.err.println("appliedRabbat: " + n);
            appliedPosRebatePrice = posRebateBasePrice - n;
            invRebateBasePrice = n; 
            positionGrossPrice = n;
         }
         else
         {
            // The fixed rebate is subtracted once from the whole base, not per unit; e.g. 13.47
            // minus 5.00 leaves 8.47, and a rebate above the base leaves 0.
            Double posRebatePrice = Utils.coalesce(sip.getPosRebatePrice(), new Double(0));
            if (posRebatePrice.doubleValue() > 0)
            {
               double n = posRebateBasePrice - posRebatePrice.doubleValue();
               if (n < 0)
               {
                  n = 0;
               }
               appliedPosRebatePrice = posRebateBasePrice - n;
               invRebateBasePrice = n; 
               positionGrossPrice = n;
            }
         }
         // The InvRebate rate applies to the price left after the position rebate, so the two
         // compound. For example, 13.47 with a 10% position rebate becomes 12.12. A 5% InvRebate
         // then takes round(60.6)/100=0.61, leaving 11.51.
         Double invRebateRatePercent = Utils.coalesce(sip.getInvRebateRatePercent(), new Double(0));
         if (invRebateRatePercent.doubleValue() > 0)
         {
            double r = Math.round(invRebateBasePrice * invRebateRatePercent.doubleValue()) / 100.0;
            if(currency != null) {
               if(currency.equals("CHF")) {
                  r = Math.round(r * 20) / 20.0;   
               }
            }
            double n = invRebateBasePrice - r;
            if (n < 0)
            {
               n = 0;
            }
            // positionGrossPrice still equals invRebateBasePrice here, so the applied amount is
            // exactly what this step removed.
            appliedInvRebatePrice = positionGrossPrice - n;
            positionGrossPrice = n;
         } 

         sip.setPosRebateBasePrice(posRebateBasePrice);
         
         sip.setAppliedPosRebatePrice(appliedPosRebatePrice);
         sip.setInvRebateBasePrice(invRebateBasePrice);
         
         sip.setAppliedInvRebatePrice(appliedInvRebatePrice);
         sip.setAppliedItemRebatePrice(appliedItemRebatePrice);

         // Net is gross divided by 1 + rate/100, rounded to cents, and tax is the rounded
         // difference, so net plus tax equals gross; e.g. 11.90 at 19% gives 10.00 net and 1.90
         // tax.
         double d_pos_net_price = Math.round(positionGrossPrice * 100.0 / ((100.0 + d_taxRate) / 100.0)) / 100.0;
         double d_pos_tax_price = Math.round((positionGrossPrice - d_pos_net_price) * 100.0) / 100.0;
         sip.setPositionNetPrice(d_pos_net_price);
         sip.setPositionTaxPrice(d_pos_tax_price);
         sip.setPositionGrossPrice(positionGrossPrice);
         
      }

      else
      {
         sip.setAppliedItemRebatePrice(0.0);
         sip.setPosRebateBasePrice(0.0);
         sip.setAppliedPosRebatePrice(0.0);
         sip.setInvRebateBasePrice(0.0);
         sip.setAppliedInvRebatePrice(0.0);
         sip.setPositionNetPrice(0.0);
         sip.setPositionTaxPrice(0.0);
         sip.setPositionGrossPrice(0.0);
      }

   }

   /**
    * Regroups positions by tax code and sums the net, tax and gross prices that calculate wrote
    * into them. edSalesInv then gets net and gross totals summed over all tax codes, while its tax
    * total is left unchanged. New totals take tenant, PosCd and SalesInvId from the stored
    * DSalesInv, not from edSalesInv, so setDSalesInv must have been called first.
    */
   public void buildTaxTotals(DSalesInv edSalesInv)
   {

      // Clearing first drops totals for tax codes that no position uses any more, including totals
      // added through addDSalesInvTaxTotal.
      this.dSalesInvTaxTotals.clear();
      for (Integer i : this.xDSalesInvPositions.keySet())
      {
         XDSalesInvPosition xdsip = this.xDSalesInvPositions.get(i);
         DSalesInvTaxTotal dsitt = this.dSalesInvTaxTotals.get(xdsip.getdSalesInvPosition().getTaxCd());
         if (dsitt == null)
         {
            dsitt = new DSalesInvTaxTotal();
            dsitt.setTenantNo(dSalesInv.getTenantNo());
            dsitt.setPosCd(dSalesInv.getPosCd());
            dsitt.setSalesInvId(dSalesInv.getSalesInvId());
            dsitt.setTaxCd(xdsip.getdSalesInvPosition().getTaxCd());
            dsitt.setTaxDesc(xdsip.getdSalesInvPosition().getTaxDesc());
            dsitt.setTaxNm(xdsip.getdSalesInvPosition().getTaxNm());
            dsitt.setTaxRatePercent(xdsip.getdSalesInvPosition().getTaxRatePercent());
            this.dSalesInvTaxTotals.put(xdsip.getdSalesInvPosition().getTaxCd(), dsitt);
         }
         // add treats null as 0, so a fresh total starts from its first position's price; e.g. two
         // 19% positions at 10.00 and 5.00 net give 15.00.
         dsitt.setTotalNetPrice(add(dsitt.getTotalNetPrice(), xdsip.getdSalesInvPosition().getPositionNetPrice()));
         dsitt.setTotalTaxPrice(add(dsitt.getTotalTaxPrice(), xdsip.getdSalesInvPosition().getPositionTaxPrice()));
         dsitt.setTotalGrossPrice(add(dsitt.getTotalGrossPrice(), xdsip.getdSalesInvPosition().getPositionGrossPrice()));
      }

      // Resetting to null lets the first add start from 0 instead of adding onto a stale total.
      edSalesInv.setTotalNetPrice(null);
      edSalesInv.setTotalGrossPrice(null);
      for (String taxCd : this.dSalesInvTaxTotals.keySet())
      {
         DSalesInvTaxTotal dsitt = this.dSalesInvTaxTotals.get(taxCd);
         edSalesInv.setTotalNetPrice(add(edSalesInv.getTotalNetPrice(), dsitt.getTotalNetPrice()));
         edSalesInv.setTotalGrossPrice(add(edSalesInv.getTotalGrossPrice(), dsitt.getTotalGrossPrice()));
      }
   }

   private double nonull(
      Double value)
   {
      // The arithmetic helpers below all use this, so a null operand counts as 0.
      return value == null ? 0.0 : value.doubleValue();
   }

   private Double add(
      Double first,
      Double second)
   {
      return new Double(nonull(first) + nonull(second));
   }

   private Double substract(
      Double first,
      Double second)
   {
      return new Double(nonull(first) - nonull(second));
   }

   private double round(
      Double value)
   {
      return divide(multiply(value, 100.0), 100.0);
   }

   private Double divide(
      Double first,
      Double second)
   {
      return new Double(nonull(first) / nonull(second));
   }

   private Double multiply(
      Double first,
      Double second)
   {
      return new Double(nonull(first) * nonull(second));
   }

   public void addTax(
      Tax tax)
   {
      TreeMap<java.util.Date, Tax> t = null;
      t = this.taxes.get(tax.getTaxCd());
      if (t == null)
      {
         t = new TreeMap<java.util.Date, Tax>();
         this.taxes.put(tax.getTaxCd(), t);
      }
      // Entries of one tax code are ordered by validFrom, and a second entry with the same
      // validFrom replaces the first.
      t.put(tax.getValidFrom(), tax);
   }

   /**
    * Returns the entry with the latest validFrom not after priceTs whose validTo is null or not
    * before priceTs, with both ends inclusive. Returns null for an unknown code or when nothing
    * matches.
    */
   public Tax getTax(
      String taxCd,
      java.util.Date priceTs)
   {
      TreeMap<java.util.Date, Tax> t = null;
      t = this.taxes.get(taxCd);
      if (t != null)
      {
         Tax last = null;
         // Iteration runs in ascending validFrom order, so the loop stops at the first entry
         // starting after priceTs. For example, take an entry from A ending at B and an open entry
         // from B: a priceTs after B skips the first and returns the second.
         for (java.util.Date key : t.keySet())
         {
            Tax tax = t.get(key);
            if (tax.getValidTo() != null && tax.getValidTo().before(priceTs))
            {
               continue;
            }
            if (tax.getValidFrom().after(priceTs))
            {
               break;
            }
            last = tax;
         }
         if (last != null)
         {
            return last;
         }
         else
         {
            return null;
         }
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns the employee number of the last position, in insertion order, that has one, or null
    * if none does.
    */
   public Integer getLastEmployee()
   {
      Integer employeeNo = null;
      for (Integer i : this.xDSalesInvPositions.keySet())
      {
         XDSalesInvPosition xdsip = this.xDSalesInvPositions.get(i);
         if (xdsip.getdSalesInvPosition().getEmployeeNo() != null)
         {
            employeeNo = xdsip.getdSalesInvPosition().getEmployeeNo();
         }
      }
      return employeeNo;
   }

   /**
    * Keeps the last non-empty list across positions, so a later position without work records does
    * not clear it; it needs the same matching DSalesDln positions as getOperatingEmployeeNos.
    */
   public Vector<Integer> getLastOperationEmployees()
   {
      Vector<Integer> v = new Vector<Integer>();
      for (Integer i : this.xDSalesInvPositions.keySet())
      {
         Vector<Integer> w = this.getOperatingEmployeeNos(i);
         if(w.size() > 0) {
            v = w; 
         }
      }
      return v;
   }

   /**
    * Joins the operating employee names with ", " in record order, e.g. "A, B". Returns null when
    * no DSalesDln is set or the position has no work records, and getJSNote then appends nothing.
    */
   public String getOperatingEmployeeNms(Integer salesInvPositionId)
   {
      String nm = null;

      Vector<Integer> v = new Vector<Integer>();

      if (this.dSalesDln != null)
      {
         XDSalesDlnPosition xdsdp = this.xDSalesDlnPositions.get(salesInvPositionId);
         Iterator<Integer> i = xdsdp.dSalesDlnPosWorkRecords.keySet().iterator();
         int cnt = 0; 
         while (i.hasNext())
         {
            Integer r = i.next();
            DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord = xdsdp.dSalesDlnPosWorkRecords.get(r);
            v.add(dSalesDlnPosWorkRecord.getOperatingEmployeeNo());
            if(cnt == 0) {
               nm = "";
            }
            else {
               nm += ", ";
            }
            nm += dSalesDlnPosWorkRecord.getOperatingEmployeeNm();
            cnt++;
         }
         return nm;
      }

      return nm;
   }

   public Integer calculatePoints(SalesCredit salesCredit)
   {
      Double pointsPerRevenue = null;
      Double revenueForPoints = new Double(0.0);
      Integer creditPoints = new Integer(0);
      // Points are earned only when salesCredit is given and the customer contract number, which
      // defaults to 1 when missing, equals 4; otherwise 0 is returned.
      Integer customerContractNo = Utils.coalesce(this.dSalesInv.getCustomerContractNo(), new Integer(1));

      if (salesCredit != null)
      {
         if (customerContractNo.intValue() == 4)
         {
            pointsPerRevenue = Utils.coalesce(salesCredit.getPointsPerRevenue(), new Double(0));
            for (Integer ip : this.xDSalesInvPositions.keySet())
            {
               XDSalesInvPosition dsip = this.xDSalesInvPositions.get(ip);
               DSalesInvPosition sip = dsip.dSalesInvPosition;

               Double posRebateRatePercent = Utils.coalesce(sip.getPosRebateRatePercent(), new Double(0));
               Double invRebateRatePercent = Utils.coalesce(sip.getInvRebateRatePercent(), new Double(0));

               // Positions with any position or InvRebate rate are left out of the revenue, while
               // a fixed PosRebatePrice or an item rebate does not exclude them.
               if (invRebateRatePercent.doubleValue() > 0 || posRebateRatePercent.doubleValue() > 0)
               {
                  continue;
               }

               revenueForPoints = DoubleUtils.add(revenueForPoints, sip.getPositionGrossPrice(), 100L);
            }

            if (pointsPerRevenue.doubleValue() > 0 && revenueForPoints.doubleValue() > 0)
            {
               // Points are pointsPerRevenue times revenue, rounded to a whole number: 0.5 on a
               // revenue of 37.40 gives 18.7, so 19.
               creditPoints = new Integer(new Long(Math.round(DoubleUtils.multiply(pointsPerRevenue, revenueForPoints, 100L).doubleValue()))
                  .intValue());
            }

         }

      }
      return creditPoints;
   }
   
   /*
    * XDSalesDlnPosition
    */
   private class XDSalesDlnPosition
   implements Serializable
   {

      private static final long serialVersionUID = 1L;
      /**
       * Replaced by the given position in addDSalesDlnPosition.
       */
      private DSalesDlnPosition dSalesDlnPosition = new DSalesDlnPosition();
      /**
       * Work records keyed by rec id and filled by addDSalesDlnPosWorkRecord; their insertion
       * order sets the order of employee numbers and names.
       */
      private LinkedHashMap<Integer, DSalesDlnPosWorkRecord> dSalesDlnPosWorkRecords = new LinkedHashMap<Integer, DSalesDlnPosWorkRecord>();
   }

   public LinkedHashMap<String, VREcashTransaction> getVrEcashTransactions()
   {
      return vrEcashTransactions;
   }

   public void setVrEcashTransactions(LinkedHashMap<String, VREcashTransaction> vrEcashTransactions)
   {
      // Replaces the whole map, so transactions added earlier are discarded and later adds go into
      // the given map.
      this.vrEcashTransactions = vrEcashTransactions;
   }

   /*
    * XDSalesInvPosition
    */
   public class XDSalesInvPosition
   implements Serializable
   {

      private static final long serialVersionUID = 1L;
      /**
       * Set in addDSalesInvPosition and read by the calculations over positions.
       */
      private DSalesInvPosition dSalesInvPosition;

      public DSalesInvPosition getdSalesInvPosition()
      {
         return dSalesInvPosition;
      }

      public void setdSalesInvPosition(DSalesInvPosition dSalesInvPosition)
      {
         this.dSalesInvPosition = dSalesInvPosition;
      }

   }

}
