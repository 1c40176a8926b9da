/*
 * Holds one sales note as a serializable bean: organisational keys, invoice header data,
 * condition-card and voucher-condition fields, nullable Double amounts, each amount's text twin,
 * and the note's positions, payments and tax totals. The two static factories build a note from a
 * DSalesInv (always a DRAFT) or a SalesInv (BOOKED or UNPAID from its booking state). They zero
 * the amounts and set the text twins to fixed strings. setPaymentCalculations then fills the
 * payment amounts, doubleValuesToString or convertAllDoubleToString write the amounts into their
 * text fields, and stringValuesToDouble parses the text fields back into the amounts.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

public class JSNote implements Serializable {

    /**
     * The id is fixed at 1L, so a stream written before a field change is still read after it, as
     * long as the change is compatible under Java serialization. Changing the value makes earlier
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * Values for noteType. Within this class only the factories assign them: dSalesInvToJSNote
	 * always uses DRAFT, and salesInvToJSNote picks BOOKED or UNPAID.
	 */
	public static final int DRAFT    = 0;
	public static final int UNPAID   = 1;
	public static final int BOOKED   = 2;

	/**
	 * Organisational keys. Both factories copy these five values straight from the source invoice,
	 * without checks, so any of them may be null.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
    private String customerContactNmDesc;
    private Integer customerNo;
    /**
     * noteType holds one of DRAFT, UNPAID or BOOKED. salesInvType keeps the raw invoice type code,
     * and both factories read it to set isCreditNote.
     */
    private Integer noteType;
    private Integer salesInvType;
	private Date salesInvTs;
	private Date pricingTs;
    private String salesInvCd;
    private String employeeNmDesc;
    private Integer employeeNo;
    private String employeeNms;
    private String currencyCd;
    private String currencySymbol;
    private String currencyNm;
    
    /**
     * Amounts stay null until set. Both factories set every amount except totalGrossPrice to 0.0.
     * setPaymentCalculations later overwrites alreadyPaidValue, change, open and both voucher
     * values.
     */
    private Double totalGrossPrice;
    private Double tax;
    private Double change;
    private Double open;
    private Double vouchersValue;
    private Double vouchersSoldValue; // sum of vouchers sold in the note 
    private Double alreadyPaidValue;
    /**
     * Besides the zero set by the factories, percentage changes only through its setter or when
     * stringValuesToDouble parses percentageDesc. No method here calculates it.
     */
    private Double percentage;

    /**
     * Text twins of the amounts above. doubleValuesToString writes them and stringValuesToDouble
     * reads them back, so a new amount needs a line in both methods, or the round trip drops it.
     */
    private String totalGrossPriceDesc;
    private String taxDesc;
    private String changeDesc;
    private String openDesc;
    private String vouchersValueDesc;
    private String vouchersSoldValueDesc;
    private String alreadyPaidValueDesc;
    private String percentageDesc;
   
    /**
     * Among the factories, only salesInvToJSNote copies canceled, so a note built from a DSalesInv
     * leaves it null. isCreditNote is derived from salesInvType. creditVoucherIsUsed is not set by
     * any method here except its setter.
     */
    private Boolean canceled;
    private Boolean isCreditNote;
    private Boolean creditVoucherIsUsed;
    private Integer salesInvId;
    private Integer salesInvNo;
    private String paymentTypeDesc;
    /**
     * Links to a cancelling or cancelled invoice. Of the factories, only salesInvToJSNote fills
     * these six fields.
     */
    private Integer   canceledBySalesInvId;
    private Date      canceledBySalesInvTs;
    private Integer   canceledBySalesInvNo;
    private Integer   cancelForSalesInvId;
    private Date      cancelForSalesInvTs;
    private Integer   cancelForSalesInvNo;
    // note's condition card
    private Date    ccConditionValidFrom;
    private Date    ccConditionValidTo;
    private String  ccConditionCardNo;
    private String  ccConditionCardNm;
    private Integer ccConditionSalesPricelistId;
    private String  ccConditionItemConditionCd;
    private String  ccConditionSalesCreditCd;
    private String  ccConditionCd;
    private Integer customerContractNo;    
    
    /**
     * The rebate rate's text twin is formatted with DoubleUtils.percentDefaultIfNull and the
     * fallback "0". Every other amount uses defaultIfNull with "0,00".
     */
    private Double invRebateRatePercent;
    private String invRebateRatePercentDesc;

    /**
     * Both factories copy the reporting and alternate-tax fields straight from the source invoice.
     */
    private String  reportingCd;
    private String  reportingNm;
    private String alternateTaxHint;
    private String alternateTaxCd;

    /**
     * Neither factory sets this total. Only setPaymentCalculations, the setter or
     * stringValuesToDouble fill it, so until then doubleValuesToString gives its text twin the
     * fallback "0,00".
     */
    private Double totalNoteValueWithVoucherOut;
    private String totalNoteValueWithVoucherOutDesc;
    
    /**
     * Initialised empty, but setPositions can replace it with null. addPositions recreates the
     * list in that case, while convertAllDoubleToString does not check for null.
     */
    private LinkedList<JSNotePosition> positions = new LinkedList<JSNotePosition>();
    
    /**
     * Vector's methods are synchronized. addJsNotePayment and convertAllDoubleToString both use
     * this field without a null check, so it must not be set to null. The element type must be
     * serializable for the note to serialize.
     */
    private Vector<JSNotePayment> jsNotePayments = new Vector<JSNotePayment>();

    /**
     * Same rules as the payments vector: addJsNoteTaxTotal and convertAllDoubleToString expect a
     * non-null Vector.
     */
    private Vector<JSNoteTaxTotal> jsNoteTaxTotals = new Vector<JSNoteTaxTotal>();

    /**
     * Among the factories, only dSalesInvToJSNote copies the invalid flag and its message.
     */
    private Boolean salesInvInvalid;
    private String salesInvInvalidMsg;
    
    // voucher credit conditions
    private Integer vCustomerContractNo;
    private Date vValidFrom;
    private Date vValidTo;
    private String vCardNm;
    private Integer vSalesPricelistId;
    private String vItemConditionCd;
    private String vSalesCreditCd;
    private String vConditionCd;
    
    /**
     * Both factories copy vCardNo as their last step, after the other voucher-condition fields.
     */
    private String vCardNo;

    /**
	 * @return Returns the tax.
	 */
	public Double getTax() {
		return this.tax;
	}
	/**
	 * @param tax
	 *            The tax to set.
	 */
	public void setTax(Double tax) {
		this.tax = tax;
	}
	/**
	 * @return Returns the change.
	 */
	public Double getChange() {
		return this.change;
	}
	/**
	 * @param change
	 *            The change to set.
	 */
	public void setChange(Double change) {
		this.change = change;
	}
	/**
	 * @return Returns the open.
	 */
	public Double getOpen() {
		return this.open;
	}
	/**
	 * @param open
	 *            The open to set.
	 */
	public void setOpen(Double open) {
		this.open = open;
	}

	/** 
     * @return Returns the note positions.
     */
	public List<JSNotePosition> getPositions() {
	    // Returns the stored list itself, so adding or removing through the result changes this
	    // note. The result is null if setPositions was given null.
	    return this.positions;
	}
    /** 
     * @param positions The note positions to set.
     */
	public void setPositions(LinkedList<JSNotePosition> positions) {
	    // Accepts null. A later addPositions then creates a new empty list first.
	    this.positions = positions;
	}
	/**
	 * Adds one position and creates an empty list first if the field is null. The position must
	 * not be null, because it is called before it is added.
	 */
	public void addPositions(JSNotePosition position) {
	    if (this.positions == null) {
	        this.positions = new LinkedList<JSNotePosition>();
	    }
	    // Fills the position's text fields from its numbers at the moment it is added. Later
	    // changes to its numbers need another conversion, for example through
	    // convertAllDoubleToString.
	    position.doubleValuesToString();
	    this.positions.add(position);
	}
	
	/**
	 * @return Returns the salesInvId.
	 */
	public Integer getSalesInvId() {
		return salesInvId;
	}
	/**
	 * @param salesInvId
	 *            The salesInvId to set.
	 */
	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}
    /**
     * @return Returns the employeeNmDesc.
     */
    public String getEmployeeNmDesc() {
        return employeeNmDesc;
    }
    /**
     * @param employeeNmDesc The employeeNmDesc to set.
     */
    public void setEmployeeNmDesc(String employeeNmDesc) {
        this.employeeNmDesc = employeeNmDesc;
    }
    /**
     * @return Returns the employeeNo.
     */
    public Integer getEmployeeNo() {
        return this.employeeNo;
    }
    /**
     * @param employeeNo The employeeNo to set.
     */
    public void setEmployeeNo(Integer employeeNo) {
        this.employeeNo = employeeNo;
    }
    /**
     * @return Returns the customerContactNmDesc.
     */
    public String getCustomerContactNmDesc() {
        return this.customerContactNmDesc;
    }
    /**
     * @param customerContactNmDesc The customerContactNmDesc to set.
     */
    public void setCustomerContactNmDesc(String customerContactNmDesc) {
        this.customerContactNmDesc = customerContactNmDesc;
    }
    /**
     * @return Returns the salesInvTs.
     */
    public Date getSalesInvTs() {
        return this.salesInvTs;
    }
    /**
     * @param date The salesInvTs to set.
     */
    public void setSalesInvTs(Date date) {
        this.salesInvTs = date;
    }
    /**
     * @return Returns the salesInvNo.
     */
    public Integer getSalesInvNo() {
        return this.salesInvNo;
    }
    /**
     * @param salesInvNo The salesInvNo to set.
     */
    public void setSalesInvNo(Integer salesInvNo) {
        this.salesInvNo = salesInvNo;
    }
    /**
     * @return Returns the paymentTypeDesc.
     */
    public String getPaymentTypeDesc() {
        return this.paymentTypeDesc;
    }
    /**
     * @param paymentTypeDesc The paymentTypeDesc to set.
     */
    public void setPaymentTypeDesc(String paymentTypeDesc) {
        this.paymentTypeDesc = paymentTypeDesc;
    }
    /**
     * @return Returns the currency.
     */
    public String getCurrencyCd() {
        return this.currencyCd;
    }
    /**
     * @param currency The currency to set.
     */
    public void setCurrencyCd(String currency) {
        this.currencyCd = currency;
    }
    /**
     * @return Returns the pay percentage.
     */
    public Double getPercentage() {
        return this.percentage;
    }
    /**
     * @param percentage The pay percentage to set.
     */
    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }
    /** 
     * @return Returns the pricingTs.
     */
    public Date getPricingTs() {
      return pricingTs;
    }
    /** 
     * @param pricingTs The pricingTs to set.
     */
    public void setPricingTs(Date pricingTs) {
      this.pricingTs = pricingTs;
    }
	/** 
	 * @return Returns the noteType.
	 */
	public Integer getNoteType() {
		return this.noteType;
	}
	/** 
	 * @param noteType The noteType to set.
	 */
	public void setNoteType(Integer noteType) {
		this.noteType = noteType;
	}
	
    /**
     * Builds a DRAFT note from a DSalesInv. It copies keys, dates, customer, conditions,
     * reporting, invalid-state and voucher fields, and zeroes the amounts. totalGrossPrice and the
     * rebate rate are copied as given, but every text twin is set to a fixed string, so
     * doubleValuesToString must run before the texts reflect the copied numbers.
     */
    public static JSNote dSalesInvToJSNote(DSalesInv si) {
        JSNote  jsNote = new JSNote();
        jsNote.setTenantNo(si.getTenantNo());
        jsNote.setPosCd(si.getPosCd());
        jsNote.setCompanyNo(si.getCompanyNo());
        jsNote.setDepartmentNo(si.getDepartmentNo());
        jsNote.setBusinessunitNo(si.getBusinessunitNo());
        jsNote.setSalesInvId(si.getSalesInvId());
      
        jsNote.setSalesInvNo(si.getSalesInvNo());
        jsNote.setSalesInvTs(si.getSalesInvTs());
        jsNote.setPricingTs(si.getPriceTs());
        
        // The customer display text comes from VRDSalesInv.getCustomerNm, not from a field of the
        // invoice.
        jsNote.setCustomerContactNmDesc(VRDSalesInv.getCustomerNm(si));
        
        // Every note built from a DSalesInv is a draft, whatever state the source has.
        jsNote.setNoteType(JSNote.DRAFT);

	    // sales invoice type 2: credit note
	    if ((si.getSalesInvType() != null) && (si.getSalesInvType().intValue() == 2)) {
	        jsNote.setIsCreditNote(true);
	    } else {
	        jsNote.setIsCreditNote(false);
	    }
	    jsNote.setSalesInvType(si.getSalesInvType());
	    
	    jsNote.setTotalGrossPrice(si.getTotalGrossPrice());
	    
	    // Zero rather than null, so callers reading these getters get 0.0 before any payment
	    // calculation runs.
	    jsNote.setTax(Double.valueOf(0.0));
	    jsNote.setChange(Double.valueOf(0.0));
	    jsNote.setOpen(Double.valueOf(0.0));
        jsNote.setAlreadyPaidValue(Double.valueOf(0.0));
        jsNote.setVouchersValue(Double.valueOf(0.0));
        jsNote.setVouchersSoldValue(Double.valueOf(0.0));
	    jsNote.setPercentage(Double.valueOf(0.0));
	    jsNote.setInvRebateRatePercent(si.getInvRebateRatePercent());
	    jsNote.setCustomerNo(si.getCustomerNo());
	    
	    // Fixed text, even when totalGrossPrice above is non-zero. For example, a copied total of
	    // 12.5 still shows "0,00" here until doubleValuesToString runs.
	    jsNote.setTotalGrossPriceDesc("0,00");
	    
	    // Sets the flag a second time with a null-safe equals. For every input it gives the same
	    // value as the if-block above: null gives false, 2 gives true, anything else gives false.
	    jsNote.setIsCreditNote(Integer.valueOf(2).equals(si.getSalesInvType()));
	    jsNote.setTaxDesc("0,00");
	    jsNote.setChangeDesc("0,00");
	    jsNote.setPercentageDesc("0,00");
	    jsNote.setOpenDesc("0,00");
	    jsNote.setAlreadyPaidValueDesc("0,00");
	    jsNote.setVouchersValueDesc("0,00");
	    jsNote.setVouchersSoldValueDesc("0,00");
	    jsNote.setVouchersSoldValueDesc("0,00");
	    // This factory uses "0,00" for the rebate text. salesInvToJSNote uses "0".
	    jsNote.setInvRebateRatePercentDesc("0,00");
	    jsNote.setCcConditionValidFrom(si.getCcConditionValidFrom());
	    jsNote.setCcConditionValidTo(si.getCcConditionValidTo());
	    jsNote.setCcConditionCardNo(si.getCcConditionCardNo());
	    jsNote.setCcConditionCardNm(si.getCcConditionCardNm());
	    jsNote.setCcConditionSalesPricelistId(si.getCcConditionSalesPricelistId());
	    jsNote.setCcConditionItemConditionCd(si.getCcConditionItemConditionCd());
	    jsNote.setCcConditionSalesCreditCd(si.getCcConditionSalesCreditCd());
	    jsNote.setCcConditionCd(si.getCcConditionCd());
	    jsNote.setCustomerContractNo(si.getCustomerContractNo());
        jsNote.setReportingCd(si.getReportingCd());
        jsNote.setReportingNm(si.getReportingNm());
        jsNote.setAlternateTaxCd(si.getAlternateTaxCd());
        jsNote.setAlternateTaxHint(si.getAlternateTaxHint());
        
        // The invalid flag and message are copied only here. salesInvToJSNote leaves them null.
        jsNote.setSalesInvInvalid(si.getSalesInvInvalid());
        jsNote.setSalesInvInvalidMsg(si.getSalesInvInvalidMsg());
        
        // Voucher credit conditions are copied one to one, and vCardNo follows separately below.
        jsNote.setVCustomerContractNo(si.getVCustomerContractNo());
        jsNote.setVValidFrom(si.getVValidFrom());
        jsNote.setVValidTo(si.getVValidTo());
        jsNote.setVCardNm(si.getVCardNm());
        jsNote.setVSalesPricelistId(si.getVSalesPricelistId());
        jsNote.setVItemConditionCd(si.getVItemConditionCd());
        jsNote.setVSalesCreditCd(si.getVSalesCreditCd());
        jsNote.setVConditionCd(si.getVConditionCd());
        jsNote.setVCardNo(si.getVCardNo());
        
        return jsNote;
    }
    
    /**
     * Builds a note from a stored SalesInv. It sets noteType from the booking state and also
     * copies the cancel links, canceled and salesInvCd, which the DSalesInv factory does not. The
     * invalid flag and message are not copied. Amounts are zeroed and text twins fixed, the same
     * way as in dSalesInvToJSNote.
     */
    public static JSNote salesInvToJSNote(SalesInv si) {
        JSNote  jsNote = new JSNote();
        jsNote.setTenantNo(si.getTenantNo());
        jsNote.setPosCd(si.getPosCd());
        jsNote.setCompanyNo(si.getCompanyNo());
        jsNote.setDepartmentNo(si.getDepartmentNo());
        jsNote.setBusinessunitNo(si.getBusinessunitNo());
        jsNote.setSalesInvId(si.getSalesInvId());
      
        jsNote.setSalesInvNo(si.getSalesInvNo());
        jsNote.setSalesInvTs(si.getSalesInvTs());
        jsNote.setCustomerNo(si.getCustomerNo());
        jsNote.setPricingTs(si.getPriceTs());

        // Both directions of cancellation: the invoice that cancelled this one, and the invoice
        // this one cancels.
        jsNote.setCanceledBySalesInvId(si.getCanceledBySalesInvId());
        jsNote.setCanceledBySalesInvTs(si.getCanceledBySalesInvTs());
        jsNote.setCanceledBySalesInvNo(si.getCanceledBySalesInvNo());
        jsNote.setCancelForSalesInvId(si.getCancelForSalesInvId());
        jsNote.setCancelForSalesInvTs(si.getCancelForSalesInvTs());
        jsNote.setCancelForSalesInvNo(si.getCancelForSalesInvNo());
        
        // The customer display text comes from VRSalesInv.getCustomerNm.
        jsNote.setCustomerContactNmDesc(VRSalesInv.getCustomerNm(si));
        
        // booking state 5: booked
        if (Integer.valueOf(5).equals(si.getBookingState())) {
	        jsNote.setNoteType(JSNote.BOOKED);
	    } else {
	        // Any other booking state lands here, including null, because
	        // Integer.valueOf(5).equals(null) is false. For example, state 3 or a missing state
	        // gives UNPAID.
	        jsNote.setNoteType(JSNote.UNPAID);
	    }
        jsNote.setSalesInvType(si.getSalesInvType());
	    // Copied as a Boolean, so null stays null.
	    jsNote.setCanceled(si.getCanceled());
	    
	    // sales invoice type 2: credit note
	    if ((si.getSalesInvType() != null) && (si.getSalesInvType().intValue() == 2)) {
	        jsNote.setIsCreditNote(true);
	    } else {
	        jsNote.setIsCreditNote(false);
	    }
	    // The invoice code is copied only by this factory.
	    jsNote.setSalesInvCd(si.getSalesInvCd());
	    
	    jsNote.setTotalGrossPrice(si.getTotalGrossPrice());
        jsNote.setTax(Double.valueOf(0.0));
	    
	    jsNote.setChange(Double.valueOf(0.0));
	    jsNote.setPercentage(Double.valueOf(0.0));
	    jsNote.setOpen(Double.valueOf(0.0));
        jsNote.setAlreadyPaidValue(Double.valueOf(0.0));
        // The int 0 widens to the double 0.0, so this stores the same value as the other zero
        // amounts.
        jsNote.setVouchersValue(Double.valueOf(0));
        jsNote.setVouchersSoldValue(Double.valueOf(0.0));
	    
	    jsNote.setInvRebateRatePercent(si.getInvRebateRatePercent());
	    
	    jsNote.setTotalGrossPriceDesc("0,00");
        jsNote.setTaxDesc("0,00");
	    jsNote.setChangeDesc("0,00");
	    jsNote.setPercentageDesc("0,00");
	    jsNote.setOpenDesc("0,00");
	    jsNote.setAlreadyPaidValueDesc("0,00");
	    jsNote.setVouchersValueDesc("0,00");
	    jsNote.setVouchersSoldValueDesc("0,00");
	    // The rebate text starts as "0" here. doubleValuesToString later writes it through
	    // percentDefaultIfNull with the same fallback.
	    jsNote.setInvRebateRatePercentDesc("0");
        
	    // Sets cancelForSalesInvId again from the same getter used above, so the stored value does
	    // not change.
	    jsNote.setCancelForSalesInvId(si.getCancelForSalesInvId());
	    jsNote.setCcConditionValidFrom(si.getCcConditionValidFrom());
	    jsNote.setCcConditionValidTo(si.getCcConditionValidTo());
	    jsNote.setCcConditionCardNo(si.getCcConditionCardNo());
	    jsNote.setCcConditionCardNm(si.getCcConditionCardNm());
	    jsNote.setCcConditionSalesPricelistId(si.getCcConditionSalesPricelistId());
	    jsNote.setCcConditionItemConditionCd(si.getCcConditionItemConditionCd());
	    jsNote.setCcConditionSalesCreditCd(si.getCcConditionSalesCreditCd());
	    jsNote.setCcConditionCd(si.getCcConditionCd());
	    jsNote.setCustomerContractNo(si.getCustomerContractNo());
	    jsNote.setReportingCd(si.getReportingCd());
        jsNote.setReportingNm(si.getReportingNm());
        jsNote.setAlternateTaxCd(si.getAlternateTaxCd());
        jsNote.setAlternateTaxHint(si.getAlternateTaxHint());
        
        jsNote.setVCustomerContractNo(si.getVCustomerContractNo());
        jsNote.setVValidFrom(si.getVValidFrom());
        jsNote.setVValidTo(si.getVValidTo());
        jsNote.setVCardNm(si.getVCardNm());
        jsNote.setVSalesPricelistId(si.getVSalesPricelistId());
        jsNote.setVItemConditionCd(si.getVItemConditionCd());
        jsNote.setVSalesCreditCd(si.getVSalesCreditCd());
        jsNote.setVConditionCd(si.getVConditionCd());
        
        // This factory returns without touching positions, payments or tax totals, so they stay
        // the empty collections from field initialisation.
        jsNote.setVCardNo(si.getVCardNo());

        return jsNote;
    }
    /**
     * @return Returns the jsNotePayments.
     */
    public Vector<JSNotePayment> getJsNotePayments() {
        // Returns the stored Vector itself, so changes made through it change this note.
        return this.jsNotePayments;
    }
    /**
     * @param jsNotePayments The jsNotePayments to set.
     */
    public void setJsNotePayments(Vector<JSNotePayment> jsNotePayments) {
        this.jsNotePayments = jsNotePayments;
    }
    /**
     * No null check, unlike addPositions. If setJsNotePayments was given null, this throws
     * NullPointerException.
     */
    public void addJsNotePayment(JSNotePayment jsNotePayment) {
        this.jsNotePayments.add(jsNotePayment);
    }
    /**
     * @return Returns the totalGrossPrice.
     */
    public Double getTotalGrossPrice() {
        return this.totalGrossPrice;
    }
    /**
     * @param totalGrossPrice The totalGrossPrice to set.
     */
    public void setTotalGrossPrice(Double totalGrossPrice) {
        this.totalGrossPrice = totalGrossPrice;
    }
    /**
     * @return Returns the vouchersValue.
     */
    public Double getVouchersValue() {
        return this.vouchersValue;
    }
    /**
     * @param vouchersValue The vouchersValue to set.
     */
    public void setVouchersValue(Double vouchersValue) {
        this.vouchersValue = vouchersValue;
    }
    /**
     * @return Returns the alreadyPaidValue.
     */
    public Double getAlreadyPaidValue() {
        return this.alreadyPaidValue;
    }
    /**
     * @param alreadyPaidValue The alreadyPaidValue to set.
     */
    public void setAlreadyPaidValue(Double alreadyPaidValue) {
        this.alreadyPaidValue = alreadyPaidValue;
    }
    /**
     * @return Returns the jsNoteTaxTotals.
     */
    public Vector<JSNoteTaxTotal> getJsNoteTaxTotals() {
        return this.jsNoteTaxTotals;
    }
    /**
     * @param jsNoteTaxTotals The jsNoteTaxTotals to set.
     */
    public void setJsNoteTaxTotals(Vector<JSNoteTaxTotal> jsNoteTaxTotals) {
        this.jsNoteTaxTotals = jsNoteTaxTotals;
    }
    /**
     * Same precondition as addJsNotePayment: the tax-total vector must be non-null.
     */
    public void addJsNoteTaxTotal(JSNoteTaxTotal jsNoteTaxTotal) {
        this.jsNoteTaxTotals.add(jsNoteTaxTotal);
    }
    /**
     * @return Returns the totalGrossPriceDesc.
     */
    public String getTotalGrossPriceDesc() {
        return this.totalGrossPriceDesc;
    }
    /**
     * @param totalGrossPriceDesc The totalGrossPriceDesc to set.
     */
    public void setTotalGrossPriceDesc(String totalGrossPriceDesc) {
        this.totalGrossPriceDesc = totalGrossPriceDesc;
    }
    /**
     * @return Returns the taxDesc.
     */
    public String getTaxDesc() {
        return this.taxDesc;
    }
    /**
     * @param taxDesc The taxDesc to set.
     */
    public void setTaxDesc(String taxDesc) {
        this.taxDesc = taxDesc;
    }
    /**
     * @return Returns the changeDesc.
     */
    public String getChangeDesc() {
        return this.changeDesc;
    }
    /**
     * @param changeDesc The changeDesc to set.
     */
    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }
    /**
     * @return Returns the openDesc.
     */
    public String getOpenDesc() {
        return this.openDesc;
    }
    /**
     * @param openDesc The openDesc to set.
     */
    public void setOpenDesc(String openDesc) {
        this.openDesc = openDesc;
    }
    /**
     * @return Returns the vouchersValueDesc.
     */
    public String getVouchersValueDesc() {
        return this.vouchersValueDesc;
    }
    /**
     * @param vouchersValueDesc The vouchersValueDesc to set.
     */
    public void setVouchersValueDesc(String vouchersValueDesc) {
        this.vouchersValueDesc = vouchersValueDesc;
    }
    /**
     * @return Returns the alreadyPaidValueDesc.
     */
    public String getAlreadyPaidValueDesc() {
        return this.alreadyPaidValueDesc;
    }
    /**
     * @param alreadyPaidValueDesc The alreadyPaidValueDesc to set.
     */
    public void setAlreadyPaidValueDesc(String alreadyPaidValueDesc) {
        this.alreadyPaidValueDesc = alreadyPaidValueDesc;
    }
    /**
     * @return Returns the percentageDesc.
     */
    public String getPercentageDesc() {
        return this.percentageDesc;
    }
    /**
     * @param percentageDesc The percentageDesc to set.
     */
    public void setPercentageDesc(String percentageDesc) {
        this.percentageDesc = percentageDesc;
    }
    
    /**
     * Writes each amount into its text twin. Each Double is handed to DoubleUtils.defaultIfNull
     * together with the fallback "0,00", and the rebate rate goes to percentDefaultIfNull with
     * "0". Only this note's own fields are converted. Positions, payments and tax totals are left
     * as they are.
     */
    public void doubleValuesToString() {
        this.setTotalNoteValueWithVoucherOutDesc(DoubleUtils.defaultIfNull(this.getTotalNoteValueWithVoucherOut(), "0,00"));
        this.setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(this.getTotalGrossPrice(), "0,00"));
        this.setTaxDesc(DoubleUtils.defaultIfNull(this.getTax(), "0,00"));
        this.setChangeDesc(DoubleUtils.defaultIfNull(this.getChange(), "0,00"));
        this.setPercentageDesc(DoubleUtils.defaultIfNull(this.getPercentage(), "0,00"));
        this.setOpenDesc(DoubleUtils.defaultIfNull(this.getOpen(), "0,00"));
        this.setAlreadyPaidValueDesc(DoubleUtils.defaultIfNull(this.getAlreadyPaidValue(), "0,00"));
        this.setVouchersValueDesc(DoubleUtils.defaultIfNull(this.getVouchersValue(), "0,00"));
        this.setVouchersSoldValueDesc(DoubleUtils.defaultIfNull(this.getVouchersSoldValue(), "0,00"));
        // The rebate rate is the one amount formatted as a percent and given "0" as its fallback.
        this.setInvRebateRatePercentDesc(DoubleUtils.percentDefaultIfNull(this.getInvRebateRatePercent(), "0"));
    }
    
    /**
     * Reverse of doubleValuesToString. Each text twin is passed to DoubleUtils.defaultIfNull with
     * the fallback 0, and the result is stored in the matching amount. A ParseException from any
     * step propagates at once, so the amounts set before the failing field keep their new values
     * and the later ones keep their old values.
     */
    public void stringValuesToDouble() throws ParseException {
        // The first field converted. If its text fails to parse, none of the amounts has changed
        // yet.
        this.setTotalNoteValueWithVoucherOut(DoubleUtils.defaultIfNull(this.getTotalNoteValueWithVoucherOutDesc(), Double.valueOf(0)));
        this.setTotalGrossPrice(DoubleUtils.defaultIfNull(this.getTotalGrossPriceDesc(), Double.valueOf(0)));
        this.setTax(DoubleUtils.defaultIfNull(this.getTaxDesc(), Double.valueOf(0)));
        this.setChange(DoubleUtils.defaultIfNull(this.getChangeDesc(), Double.valueOf(0)));
        this.setPercentage(DoubleUtils.defaultIfNull(this.getPercentageDesc(), Double.valueOf(0)));
        this.setOpen(DoubleUtils.defaultIfNull(this.getOpenDesc(), Double.valueOf(0)));
        this.setAlreadyPaidValue(DoubleUtils.defaultIfNull(this.getAlreadyPaidValueDesc(), Double.valueOf(0)));
        this.setVouchersValue(DoubleUtils.defaultIfNull(this.getVouchersValueDesc(), Double.valueOf(0)));
        this.setVouchersSoldValue(DoubleUtils.defaultIfNull(this.getVouchersSoldValueDesc(), Double.valueOf(0)));
        this.setInvRebateRatePercent(DoubleUtils.defaultIfNull(this.getInvRebateRatePercentDesc(), Double.valueOf(0)));
    }
    
  /**
   * Converts this note and then every payment, position and tax total in that order, each through
   * its own doubleValuesToString. All three collections must be non-null, because they are
   * iterated without a check.
   */
  public void convertAllDoubleToString() {
    doubleValuesToString();
    
    // A NullPointerException here, after the note's own fields are already converted, means the
    // payments vector was set to null.
    Iterator<JSNotePayment> ipay = jsNotePayments.iterator();
    while (ipay.hasNext()) {
      JSNotePayment jsPayment = ipay.next();
      
      jsPayment.doubleValuesToString();
    }
    
    // Positions were converted when addPositions stored them, but they are converted again here so
    // later changes to their numbers show in their texts.
    Iterator<JSNotePosition> ipos = positions.iterator();
    while (ipos.hasNext()) {
      JSNotePosition jsNotePos = ipos.next();
      
      jsNotePos.doubleValuesToString();
    }
    
    // Tax totals have no conversion on insert, so this loop is what fills their text fields.
    Iterator<JSNoteTaxTotal> itaxtotal = jsNoteTaxTotals.iterator();
    while (itaxtotal.hasNext()) {
      JSNoteTaxTotal jsTaxTotal = itaxtotal.next();
      
      jsTaxTotal.doubleValuesToString();
    }
  }

    /**
     * @return Returns the vouchersSoldValue.
     */
    public Double getVouchersSoldValue() {
        return this.vouchersSoldValue;
    }
    /**
     * @param vouchersSoldValue The vouchersSoldValue to set.
     */
    public void setVouchersSoldValue(Double vouchersSoldValue) {
        this.vouchersSoldValue = vouchersSoldValue;
    }
    
    public String getVouchersSoldValueDesc() {
        return vouchersSoldValueDesc;
    }
    
    public void setVouchersSoldValueDesc(String vouchersSoldValueDesc) {
        this.vouchersSoldValueDesc = vouchersSoldValueDesc;
    }
    /**
     * @return Returns the invRebateRatePercent.
     */
    public Double getInvRebateRatePercent() {
        return this.invRebateRatePercent;
    }
    /**
     * @param invRebateRatePercent The invRebateRatePercent to set.
     */
    public void setInvRebateRatePercent(Double invRebateRatePercent) {
        this.invRebateRatePercent = invRebateRatePercent;
    }
    /**
     * @return Returns the invRebateRatePercentDesc.
     */
    public String getInvRebateRatePercentDesc() {
        return this.invRebateRatePercentDesc;
    }
    /**
     * @param invRebateRatePercentDesc The invRebateRatePercentDesc to set.
     */
    public void setInvRebateRatePercentDesc(String invRebateRatePercentDesc) {
        this.invRebateRatePercentDesc = invRebateRatePercentDesc;
    }
    
    
    /**
     * @return Returns the canceled.
     */
    public Boolean getCanceled() {
        return this.canceled;
    }
    /**
     * @param canceled The canceled to set.
     */
    public void setCanceled(Boolean canceled) {
        this.canceled = canceled;
    }
    /**
     * @return Returns the isCreditNote.
     */
    public Boolean getIsCreditNote() {
        return this.isCreditNote;
    }
    /**
     * @param isCreditNote The isCreditNote to set.
     */
    public void setIsCreditNote(Boolean isCreditNote) {
        this.isCreditNote = isCreditNote;
    }
    /**
     * @return Returns the creditVoucherIsUsed.
     */
    public Boolean getCreditVoucherIsUsed() {
        return this.creditVoucherIsUsed;
    }
    /**
     * @param creditVoucherIsUsed The creditVoucherIsUsed to set.
     */
    public void setCreditVoucherIsUsed(Boolean creditVoucherIsUsed) {
        this.creditVoucherIsUsed = creditVoucherIsUsed;
    }
    /**
     * @return Returns the canceledBySalesInvId.
     */
    public Integer getCanceledBySalesInvId() {
        return this.canceledBySalesInvId;
    }
    /**
     * @param canceledBySalesInvId The canceledBySalesInvId to set.
     */
    public void setCanceledBySalesInvId(Integer canceledBySalesInvId) {
        this.canceledBySalesInvId = canceledBySalesInvId;
    }
    /**
     * @return Returns the canceledBySalesInvNo.
     */
    public Integer getCanceledBySalesInvNo() {
        return this.canceledBySalesInvNo;
    }
    /**
     * @param canceledBySalesInvNo The canceledBySalesInvNo to set.
     */
    public void setCanceledBySalesInvNo(Integer canceledBySalesInvNo) {
        this.canceledBySalesInvNo = canceledBySalesInvNo;
    }
    /**
     * @return Returns the cancelForSalesInvId.
     */
    public Integer getCancelForSalesInvId() {
        return this.cancelForSalesInvId;
    }
    /**
     * @param cancelForSalesInvId The cancelForSalesInvId to set.
     */
    public void setCancelForSalesInvId(Integer cancelForSalesInvId) {
        this.cancelForSalesInvId = cancelForSalesInvId;
    }
    /**
     * @return Returns the cancelForSalesInvTs.
     */
    public Date getCancelForSalesInvTs() {
        return cancelForSalesInvTs;
    }
    /**
     * @param cancelForSalesInvTs The cancelForSalesInvTs to set.
     */
    public void setCancelForSalesInvTs(Date cancelForSalesInvTs) {
        this.cancelForSalesInvTs = cancelForSalesInvTs;
    }
    /**
     * @return Returns the cancelForSalesInvNo.
     */
    public Integer getCancelForSalesInvNo() {
        return this.cancelForSalesInvNo;
    }
    /**
     * @param cancelForSalesInvNo The cancelForSalesInvNo to set.
     */
    public void setCancelForSalesInvNo(Integer cancelForSalesInvNo) {
        this.cancelForSalesInvNo = cancelForSalesInvNo;
    }
    public void setCanceledBySalesInvTs(Date canceledBySalesInvTs) {
        this.canceledBySalesInvTs = canceledBySalesInvTs;
    }
    public Integer getCustomerNo() {
        return this.customerNo;
    }
    public void setCustomerNo(Integer customerNo) {
        this.customerNo = customerNo;
    }
    public String getSalesInvCd() {
        return this.salesInvCd;
    }
    public void setSalesInvCd(String salesInvCd) {
        this.salesInvCd = salesInvCd;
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
    public Integer getVCustomerContractNo() {
        return this.vCustomerContractNo;
    }
    public void setVCustomerContractNo(Integer vCustomerContractNo) {
        this.vCustomerContractNo = vCustomerContractNo;
    }
    public Date getVValidFrom() {
        return this.vValidFrom;
    }
    public void setVValidFrom(Date vValidFrom) {
        this.vValidFrom = vValidFrom;
    }
    public Date getVValidTo() {
        return this.vValidTo;
    }
    public void setVValidTo(Date vValidTo) {
        this.vValidTo = vValidTo;
    }
    public String getVCardNm() {
        return this.vCardNm;
    }
    public void setVCardNm(String vCardNm) {
        this.vCardNm = vCardNm;
    }
    public Integer getVSalesPricelistId() {
        return vSalesPricelistId;
    }
    public void setVSalesPricelistId(Integer vSalesPricelistId) {
        this.vSalesPricelistId = vSalesPricelistId;
    }
    public String getVItemConditionCd() {
        return vItemConditionCd;
    }
    public void setVItemConditionCd(String vItemConditionCd) {
        this.vItemConditionCd = vItemConditionCd;
    }
    public String getVSalesCreditCd() {
        return vSalesCreditCd;
    }
    public void setVSalesCreditCd(String vSalesCreditCd) {
        this.vSalesCreditCd = vSalesCreditCd;
    }
    public Integer getCompanyNo() {
        return companyNo;
    }
    public void setCompanyNo(Integer companyNo) {
        this.companyNo = companyNo;
    }
    public Integer getDepartmentNo() {
        return departmentNo;
    }
    public void setDepartmentNo(Integer departmentNo) {
        this.departmentNo = departmentNo;
    }
    public Integer getBusinessunitNo() {
        return businessunitNo;
    }
    public void setBusinessunitNo(Integer businessunitNo) {
        this.businessunitNo = businessunitNo;
    }
    public Date getCcConditionValidFrom() {
        return ccConditionValidFrom;
    }
    public void setCcConditionValidFrom(Date ccConditionValidFrom) {
        this.ccConditionValidFrom = ccConditionValidFrom;
    }
    public Date getCcConditionValidTo() {
        return ccConditionValidTo;
    }
    public void setCcConditionValidTo(Date ccConditionValidTo) {
        this.ccConditionValidTo = ccConditionValidTo;
    }
    public String getCcConditionCardNo() {
        return ccConditionCardNo;
    }
    public void setCcConditionCardNo(String ccConditionCardNo) {
        this.ccConditionCardNo = ccConditionCardNo;
    }
    public String getCcConditionCardNm() {
        return ccConditionCardNm;
    }
    public void setCcConditionCardNm(String ccConditionCardNm) {
        this.ccConditionCardNm = ccConditionCardNm;
    }
    public Integer getCcConditionSalesPricelistId() {
        return ccConditionSalesPricelistId;
    }
    public void setCcConditionSalesPricelistId(Integer ccConditionSalesPricelistId) {
        this.ccConditionSalesPricelistId = ccConditionSalesPricelistId;
    }
    public String getCcConditionItemConditionCd() {
        return ccConditionItemConditionCd;
    }
    public void setCcConditionItemConditionCd(String ccConditionItemConditionCd) {
        this.ccConditionItemConditionCd = ccConditionItemConditionCd;
    }
    public String getCcConditionSalesCreditCd() {
        return ccConditionSalesCreditCd;
    }
    public void setCcConditionSalesCreditCd(String ccConditionSalesCreditCd) {
        this.ccConditionSalesCreditCd = ccConditionSalesCreditCd;
    }
    public Integer getCustomerContractNo() {
        return customerContractNo;
    }
    public void setCustomerContractNo(Integer customerContractNo) {
        this.customerContractNo = customerContractNo;
    }
    /**
     * Copies payment results from a SalesPaymentCalculationResult into the amounts and derives
     * totalNoteValueWithVoucherOut from totalGrossPrice. totalGrossPrice should therefore already
     * be set, for example by a factory. The text twins are not updated here, so
     * doubleValuesToString must follow before the texts are read.
     */
    public void setPaymentCalculations(SalesPaymentCalculationResult spcr) {
        this.setAlreadyPaidValue(spcr.getAlreadyPaidValue());
        // change and open both receive the open value from the result.
        this.setChange(spcr.getOpenValue());
        this.setVouchersSoldValue(spcr.getVouchersSoldValue());
        this.setVouchersValue(spcr.getVouchersValue());
        this.setOpen(spcr.getOpenValue());
        // Combines the current totalGrossPrice with the sold-voucher value through
        // DoubleUtils.add, passing 100L as its third argument. The result depends on
        // totalGrossPrice at call time, so a later change to the gross price does not update it.
        this.setTotalNoteValueWithVoucherOut(DoubleUtils.add(this.getTotalGrossPrice(), spcr.getVouchersSoldValue(), 100L));
    }
    public String getEmployeeNms() {
        return employeeNms;
    }
    public void setEmployeeNms(String employeeNms) {
        this.employeeNms = employeeNms;
    }
    public String getReportingCd() {
        return reportingCd;
    }
    public void setReportingCd(String reportingCd) {
        this.reportingCd = reportingCd;
    }
    public String getReportingNm() {
        return reportingNm;
    }
    public void setReportingNm(String reportingNm) {
        this.reportingNm = reportingNm;
    }
    public Integer getSalesInvType() {
        return salesInvType;
    }
    public void setSalesInvType(Integer salesInvType) {
        this.salesInvType = salesInvType;
    }
    public String getAlternateTaxHint() {
        return alternateTaxHint;
    }
    public void setAlternateTaxHint(String alternateTaxHint) {
        this.alternateTaxHint = alternateTaxHint;
    }
    public Boolean getSalesInvInvalid() {
        return salesInvInvalid;
    }
    public void setSalesInvInvalid(Boolean salesInvInvalid) {
        this.salesInvInvalid = salesInvInvalid;
    }
    public String getSalesInvInvalidMsg() {
        return salesInvInvalidMsg;
    }
    public void setSalesInvInvalidMsg(String salesInvInvalidMsg) {
        this.salesInvInvalidMsg = salesInvInvalidMsg;
    }
    public String getAlternateTaxCd() {
        return alternateTaxCd;
    }
    public void setAlternateTaxCd(String alternateTaxCd) {
        this.alternateTaxCd = alternateTaxCd;
    }
    public String getCurrencySymbol() {
        return currencySymbol;
    }
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
    public String getCurrencyNm() {
        return currencyNm;
    }
    public void setCurrencyNm(String currencyNm) {
        this.currencyNm = currencyNm;
    }
    public String getCcConditionCd() {
        return ccConditionCd;
    }
    public void setCcConditionCd(String ccConditionCd) {
        this.ccConditionCd = ccConditionCd;
    }
    public String getVConditionCd() {
        return vConditionCd;
    }
    public void setVConditionCd(String vConditionCd) {
        this.vConditionCd = vConditionCd;
    }
    public String getVCardNo() {
        return vCardNo;
    }
    public void setVCardNo(String vCardNo) {
        this.vCardNo = vCardNo;
    }
    /**
     * Null until setPaymentCalculations, the setter or stringValuesToDouble fills it, since
     * neither factory sets it.
     */
    public Double getTotalNoteValueWithVoucherOut() {
       return totalNoteValueWithVoucherOut;
    }
    public void setTotalNoteValueWithVoucherOut(Double totalNoteValueWithVoucherOut) {
       this.totalNoteValueWithVoucherOut = totalNoteValueWithVoucherOut;
    }
    public String getTotalNoteValueWithVoucherOutDesc() {
       return totalNoteValueWithVoucherOutDesc;
    }
    public void setTotalNoteValueWithVoucherOutDesc(String totalNoteValueWithVoucherOutDesc) {
       this.totalNoteValueWithVoucherOutDesc = totalNoteValueWithVoucherOutDesc;
    }
}
