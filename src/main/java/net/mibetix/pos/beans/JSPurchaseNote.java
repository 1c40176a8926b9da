/*
 * Turns a draft invoice (DPurchaseInv) or a booked one (PurchaseInv) into one front-end form, and
 * holds its positions and payments. The purchase note type depends on which converter ran and, for
 * booked invoices, on the booking state. The converters copy only the header; callers then add
 * positions and payments and may set the remaining fields, such as net total, open amount,
 * accounts and currency. convertAllDoubleToString should run last, once everything is added,
 * because it fills the text forms of the note, each position and each payment in one pass.
 * Anything added later keeps null texts.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.PurchaseInv;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

// A purchase note (draft or booked purchase invoice) as the front end sees it, with positions and payments.
public class JSPurchaseNote implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * Values stored in purchaseNoteType: the draft converter sets DRAFT, and the booked converter
    * sets OPEN or PAID.
    */
   public static final int DRAFT = 0;
   public static final int OPEN = 1;
   public static final int PAID = 2;
   private Integer tenantNo;
   private String posCd;
   private Integer purchaseInvId;
   /**
    * Booking state 5 turns a booked invoice into PAID in purchaseInvToJSPurchaseNote; the draft
    * converter copies the state without looking at it.
    */
   private Integer bookingState;
   private Date bookingTs;
   private Integer businessunitNo;
   private Integer cancelForPurchaseInvId;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer purchaseDlnId;
   private String purchaseInvCd;
   /**
    * Creation time of the invoice record, copied by both converters alongside purchaseInvTs.
    */
   private Date purchaseInvCreateTs;
   private Date purchaseInvTs;
   /**
    * purchaseInvType 2 is what both converters treat as a credit note.
    */
   private Integer purchaseInvType;
   private Date stockDlnTs;
   private String stockNm;
   private Integer stockNo;
   private String supplierCity;
   private String supplierContactNm;
   private String supplierCountryCd;
   private String supplierFirstNm;
   private Integer supplierNo;
   private String supplierPostalCd;
   private String supplierSalutation;
   private String supplierStreet;
   private String supplierTitle;
   /**
    * Numeric totals. Neither converter sets totalNetPrice or open, so they stay null unless a
    * caller sets them.
    */
   private Double totalGrossPrice;
   private Double totalNetPrice;
   private Double open;
   /**
    * Text forms of the three totals, null until doubleValuesToString runs.
    */
   private String totalGrossPriceDesc;
   private String totalNetPriceDesc;
   private String openDesc;
   /**
    * One of DRAFT, OPEN or PAID when filled by a converter.
    */
   private Integer purchaseNoteType;
   /**
    * Derived from purchaseInvType by the converters, and never null after either of them has run.
    */
   private Boolean isCreditNote;
   /**
    * canceledByPurchaseInvId, the account texts, remarks, drawer and currency fields are not
    * filled by either converter.
    */
   private Integer canceledByPurchaseInvId;
   /**
    * accountNos and accountNms are single strings, not lists; how several accounts are joined is
    * up to whoever sets them.
    */
   private String accountNos;
   private String accountNms;
   private String remarks;
   private String drawerNm;
   private String currencyCd;
   private String currencyNm;
   private String currencySymbol;
   /**
    * Both lists start empty rather than null, so the add methods and the loops in
    * convertAllDoubleToString work on a fresh note.
    */
   private Vector<JSPurchaseNotePosition> positions = new Vector<JSPurchaseNotePosition>();
   private Vector<JSNotePayment> jsNotePayments = new Vector<JSNotePayment>();

   /**
    * Copies the header of a draft invoice, including the stock delivery date, stock name and stock
    * number, and marks it DRAFT whatever its booking state. Example: a draft with purchaseInvType
    * 2 and booking state 5 still yields purchaseNoteType 0 and isCreditNote true. A null pi throws
    * NullPointerException at the first getter.
    */
   public static JSPurchaseNote dPurchaseInvToJSPurchaseNote(DPurchaseInv pi) {
      JSPurchaseNote jsNote = new JSPurchaseNote();
      jsNote.setTenantNo(pi.getTenantNo());
      jsNote.setPosCd(pi.getPosCd());
      jsNote.setPurchaseInvId(pi.getPurchaseInvId());
      jsNote.setBookingState(pi.getBookingState());
      jsNote.setBookingTs(pi.getBookingTs());
      jsNote.setBusinessunitNo(pi.getBusinessunitNo());
      jsNote.setCancelForPurchaseInvId(pi.getCancelForPurchaseInvId());
      jsNote.setCompanyNo(pi.getCompanyNo());
      jsNote.setDepartmentNo(pi.getDepartmentNo());
      jsNote.setPurchaseDlnId(pi.getPurchaseDlnId());
      jsNote.setPurchaseInvCd(pi.getPurchaseInvCd());
      jsNote.setPurchaseInvCreateTs(pi.getPurchaseInvCreateTs());
      jsNote.setPurchaseInvTs(pi.getPurchaseInvTs());
      jsNote.setPurchaseInvType(pi.getPurchaseInvType());
      jsNote.setStockDlnTs(pi.getStockDlnTs());
      jsNote.setStockNm(pi.getStockNm());
      jsNote.setStockNo(pi.getStockNo());
      jsNote.setSupplierCity(pi.getSupplierCity());
      jsNote.setSupplierContactNm(pi.getSupplierContactNm());
      jsNote.setSupplierCountryCd(pi.getSupplierCountryCd());
      jsNote.setSupplierFirstNm(pi.getSupplierFirstNm());
      jsNote.setSupplierNo(pi.getSupplierNo());
      jsNote.setSupplierPostalCd(pi.getSupplierPostalCd());
      jsNote.setSupplierSalutation(pi.getSupplierSalutation());
      jsNote.setSupplierStreet(pi.getSupplierStreet());
      jsNote.setSupplierTitle(pi.getSupplierTitle());
      // As in the booked converter, the gross total is the only amount copied.
      jsNote.setTotalGrossPrice(pi.getTotalGrossPrice());
      jsNote.setPurchaseNoteType(Integer.valueOf(DRAFT));
      // Integer.valueOf(2).equals(...) is false for a null type, so a missing invoice type reads
      // as not a credit note instead of failing on unboxing.
      jsNote.setIsCreditNote(Boolean.valueOf(Integer.valueOf(2).equals(pi.getPurchaseInvType())));
      return jsNote;
   }

   /**
    * Copies the header of a booked invoice. Unlike the draft converter, it leaves stockDlnTs,
    * stockNm and stockNo null. The note type follows the booking state: 5 gives PAID (2), and any
    * other value, null included, gives OPEN (1). Example: booking state 3 yields OPEN and state 5
    * yields PAID.
    */
   public static JSPurchaseNote purchaseInvToJSPurchaseNote(PurchaseInv pi) {
      JSPurchaseNote jsNote = new JSPurchaseNote();
      jsNote.setTenantNo(pi.getTenantNo());
      jsNote.setPosCd(pi.getPosCd());
      jsNote.setPurchaseInvId(pi.getPurchaseInvId());
      jsNote.setBookingState(pi.getBookingState());
      jsNote.setBookingTs(pi.getBookingTs());
      jsNote.setBusinessunitNo(pi.getBusinessunitNo());
      jsNote.setCancelForPurchaseInvId(pi.getCancelForPurchaseInvId());
      jsNote.setCompanyNo(pi.getCompanyNo());
      jsNote.setDepartmentNo(pi.getDepartmentNo());
      jsNote.setPurchaseDlnId(pi.getPurchaseDlnId());
      jsNote.setPurchaseInvCd(pi.getPurchaseInvCd());
      jsNote.setPurchaseInvCreateTs(pi.getPurchaseInvCreateTs());
      jsNote.setPurchaseInvTs(pi.getPurchaseInvTs());
      jsNote.setPurchaseInvType(pi.getPurchaseInvType());
      jsNote.setSupplierCity(pi.getSupplierCity());
      jsNote.setSupplierContactNm(pi.getSupplierContactNm());
      jsNote.setSupplierCountryCd(pi.getSupplierCountryCd());
      jsNote.setSupplierFirstNm(pi.getSupplierFirstNm());
      jsNote.setSupplierNo(pi.getSupplierNo());
      jsNote.setSupplierPostalCd(pi.getSupplierPostalCd());
      jsNote.setSupplierSalutation(pi.getSupplierSalutation());
      jsNote.setSupplierStreet(pi.getSupplierStreet());
      jsNote.setSupplierTitle(pi.getSupplierTitle());
      // Only the gross total is copied; the net total and open amount are left for the caller.
      jsNote.setTotalGrossPrice(pi.getTotalGrossPrice());
      // booking state 5: nothing open any more
      jsNote.setPurchaseNoteType(Integer.valueOf(Integer.valueOf(5).equals(pi.getBookingState()) ? PAID : OPEN));
      // Same credit-note test as the draft converter: only purchaseInvType 2 counts.
      jsNote.setIsCreditNote(Boolean.valueOf(Integer.valueOf(2).equals(pi.getPurchaseInvType())));
      return jsNote;
   }

   /**
    * Appends to the end of the live list. A position added after convertAllDoubleToString keeps
    * null *Desc texts until the conversion is run again.
    */
   public void addPositions(JSPurchaseNotePosition position) {
      this.positions.add(position);
   }

   /**
    * The same rule holds for payments: add them before the text conversion runs.
    */
   public void addJsNotePayment(JSNotePayment jsNotePayment) {
      this.jsNotePayments.add(jsNotePayment);
   }

   /**
    * Each total is passed to DoubleUtils.defaultIfNull with the fallback text "0,00". open and
    * totalNetPrice are still null straight after a converter, so they reach it as null unless a
    * caller set them. Calling this again rewrites all three texts from the current numbers.
    */
   public void doubleValuesToString() {
      this.setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(this.getTotalGrossPrice(), "0,00"));
      this.setTotalNetPriceDesc(DoubleUtils.defaultIfNull(this.getTotalNetPrice(), "0,00"));
      this.setOpenDesc(DoubleUtils.defaultIfNull(this.getOpen(), "0,00"));
   }

   // fills the *Desc texts of the note, its positions and its payments
   public void convertAllDoubleToString() {
      this.doubleValuesToString();
      // Walks the current list field; if setPositions stored null, this loop throws
      // NullPointerException.
      for (JSPurchaseNotePosition position : this.positions) {
         position.doubleValuesToString();
      }
      // The same holds for payments: setJsNotePayments(null) makes this loop throw.
      for (JSNotePayment payment : this.jsNotePayments) {
         payment.doubleValuesToString();
      }
   }

   public Integer getTenantNo() {
      return this.tenantNo;
   }

   public void setTenantNo(Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   public String getPosCd() {
      return this.posCd;
   }

   public void setPosCd(String posCd) {
      this.posCd = posCd;
   }

   public Integer getPurchaseInvId() {
      return this.purchaseInvId;
   }

   public void setPurchaseInvId(Integer purchaseInvId) {
      this.purchaseInvId = purchaseInvId;
   }

   public Integer getBookingState() {
      return this.bookingState;
   }

   public void setBookingState(Integer bookingState) {
      this.bookingState = bookingState;
   }

   public Date getBookingTs() {
      return this.bookingTs;
   }

   public void setBookingTs(Date bookingTs) {
      this.bookingTs = bookingTs;
   }

   public Integer getBusinessunitNo() {
      return this.businessunitNo;
   }

   public void setBusinessunitNo(Integer businessunitNo) {
      this.businessunitNo = businessunitNo;
   }

   public Integer getCancelForPurchaseInvId() {
      return this.cancelForPurchaseInvId;
   }

   public void setCancelForPurchaseInvId(Integer cancelForPurchaseInvId) {
      this.cancelForPurchaseInvId = cancelForPurchaseInvId;
   }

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

   public Integer getPurchaseDlnId() {
      return this.purchaseDlnId;
   }

   public void setPurchaseDlnId(Integer purchaseDlnId) {
      this.purchaseDlnId = purchaseDlnId;
   }

   public String getPurchaseInvCd() {
      return this.purchaseInvCd;
   }

   public void setPurchaseInvCd(String purchaseInvCd) {
      this.purchaseInvCd = purchaseInvCd;
   }

   public Date getPurchaseInvCreateTs() {
      return this.purchaseInvCreateTs;
   }

   public void setPurchaseInvCreateTs(Date purchaseInvCreateTs) {
      this.purchaseInvCreateTs = purchaseInvCreateTs;
   }

   public Date getPurchaseInvTs() {
      return this.purchaseInvTs;
   }

   public void setPurchaseInvTs(Date purchaseInvTs) {
      this.purchaseInvTs = purchaseInvTs;
   }

   public Integer getPurchaseInvType() {
      return this.purchaseInvType;
   }

   public void setPurchaseInvType(Integer purchaseInvType) {
      this.purchaseInvType = purchaseInvType;
   }

   public Date getStockDlnTs() {
      return this.stockDlnTs;
   }

   public void setStockDlnTs(Date stockDlnTs) {
      this.stockDlnTs = stockDlnTs;
   }

   public String getStockNm() {
      return this.stockNm;
   }

   public void setStockNm(String stockNm) {
      this.stockNm = stockNm;
   }

   public Integer getStockNo() {
      return this.stockNo;
   }

   public void setStockNo(Integer stockNo) {
      this.stockNo = stockNo;
   }

   public String getSupplierCity() {
      return this.supplierCity;
   }

   public void setSupplierCity(String supplierCity) {
      this.supplierCity = supplierCity;
   }

   public String getSupplierContactNm() {
      return this.supplierContactNm;
   }

   public void setSupplierContactNm(String supplierContactNm) {
      this.supplierContactNm = supplierContactNm;
   }

   public String getSupplierCountryCd() {
      return this.supplierCountryCd;
   }

   public void setSupplierCountryCd(String supplierCountryCd) {
      this.supplierCountryCd = supplierCountryCd;
   }

   public String getSupplierFirstNm() {
      return this.supplierFirstNm;
   }

   public void setSupplierFirstNm(String supplierFirstNm) {
      this.supplierFirstNm = supplierFirstNm;
   }

   public Integer getSupplierNo() {
      return this.supplierNo;
   }

   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   public String getSupplierPostalCd() {
      return this.supplierPostalCd;
   }

   public void setSupplierPostalCd(String supplierPostalCd) {
      this.supplierPostalCd = supplierPostalCd;
   }

   public String getSupplierSalutation() {
      return this.supplierSalutation;
   }

   public void setSupplierSalutation(String supplierSalutation) {
      this.supplierSalutation = supplierSalutation;
   }

   public String getSupplierStreet() {
      return this.supplierStreet;
   }

   public void setSupplierStreet(String supplierStreet) {
      this.supplierStreet = supplierStreet;
   }

   public String getSupplierTitle() {
      return this.supplierTitle;
   }

   public void setSupplierTitle(String supplierTitle) {
      this.supplierTitle = supplierTitle;
   }

   public Double getTotalGrossPrice() {
      return this.totalGrossPrice;
   }

   public void setTotalGrossPrice(Double totalGrossPrice) {
      this.totalGrossPrice = totalGrossPrice;
   }

   public Double getTotalNetPrice() {
      return this.totalNetPrice;
   }

   public void setTotalNetPrice(Double totalNetPrice) {
      this.totalNetPrice = totalNetPrice;
   }

   public Double getOpen() {
      return this.open;
   }

   public void setOpen(Double open) {
      this.open = open;
   }

   public String getTotalGrossPriceDesc() {
      return this.totalGrossPriceDesc;
   }

   public void setTotalGrossPriceDesc(String totalGrossPriceDesc) {
      this.totalGrossPriceDesc = totalGrossPriceDesc;
   }

   public String getTotalNetPriceDesc() {
      return this.totalNetPriceDesc;
   }

   public void setTotalNetPriceDesc(String totalNetPriceDesc) {
      this.totalNetPriceDesc = totalNetPriceDesc;
   }

   public String getOpenDesc() {
      return this.openDesc;
   }

   public void setOpenDesc(String openDesc) {
      this.openDesc = openDesc;
   }

   public Integer getPurchaseNoteType() {
      return this.purchaseNoteType;
   }

   public void setPurchaseNoteType(Integer purchaseNoteType) {
      this.purchaseNoteType = purchaseNoteType;
   }

   public Boolean getIsCreditNote() {
      return this.isCreditNote;
   }

   public void setIsCreditNote(Boolean isCreditNote) {
      this.isCreditNote = isCreditNote;
   }

   public Integer getCanceledByPurchaseInvId() {
      return this.canceledByPurchaseInvId;
   }

   public void setCanceledByPurchaseInvId(Integer canceledByPurchaseInvId) {
      this.canceledByPurchaseInvId = canceledByPurchaseInvId;
   }

   public String getAccountNos() {
      return this.accountNos;
   }

   public void setAccountNos(String accountNos) {
      this.accountNos = accountNos;
   }

   public String getAccountNms() {
      return this.accountNms;
   }

   public void setAccountNms(String accountNms) {
      this.accountNms = accountNms;
   }

   public String getRemarks() {
      return this.remarks;
   }

   public void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public String getDrawerNm() {
      return this.drawerNm;
   }

   public void setDrawerNm(String drawerNm) {
      this.drawerNm = drawerNm;
   }

   public String getCurrencyCd() {
      return this.currencyCd;
   }

   public void setCurrencyCd(String currencyCd) {
      this.currencyCd = currencyCd;
   }

   public String getCurrencyNm() {
      return this.currencyNm;
   }

   public void setCurrencyNm(String currencyNm) {
      this.currencyNm = currencyNm;
   }

   public String getCurrencySymbol() {
      return this.currencySymbol;
   }

   public void setCurrencySymbol(String currencySymbol) {
      this.currencySymbol = currencySymbol;
   }

   public Vector<JSPurchaseNotePosition> getPositions() {
      return this.positions;
   }

   /**
    * Replaces the list object itself, so later additions and conversions work on the vector passed
    * in.
    */
   public void setPositions(Vector<JSPurchaseNotePosition> positions) {
      this.positions = positions;
   }

   public Vector<JSNotePayment> getJsNotePayments() {
      return this.jsNotePayments;
   }

   /**
    * Replaces the payment list object; the same null rule as for positions applies.
    */
   public void setJsNotePayments(Vector<JSNotePayment> jsNotePayments) {
      this.jsNotePayments = jsNotePayments;
   }
}
