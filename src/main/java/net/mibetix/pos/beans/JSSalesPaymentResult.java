/*
 * A mutable result bean, built on JSStoreResult, that carries the outcome of a payment step for a
 * sales note. It holds the open and change amounts, credit point figures, sales voucher card
 * balances, currency data, timestamps and a list of JSNotePayment entries. Amounts are kept as
 * Double fields, each paired with a String "Desc" field that only doubleValuesToString fills, so
 * the Doubles must be set before that call. Payments can be given as a whole list through
 * setPayments or gathered one at a time through addPayment, which creates the list on first use.
 */
package net.mibetix.pos.beans;

import java.util.Date;
import java.util.Vector;

import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.tools.DoubleUtils;

public class JSSalesPaymentResult extends JSStoreResult {

    private java.lang.Integer noteType;
    private java.lang.Integer level;
    private java.lang.Integer noteId;
    /**
     * Remaining amount of the note. Its text form openValueDesc is not kept in step by
     * setOpenValue; it changes only through doubleValuesToString or its own setter.
     */
    private java.lang.Double openValue;
    private String openValueDesc;
    /**
     * Change amount; changeValueDesc is derived from it only when doubleValuesToString runs.
     */
    private java.lang.Double changeValue;
    private String changeValueDesc;
    private java.lang.Boolean hasPointCard;
    /**
     * Point card figures: the points the sale earns and their value, then the points used and
     * their value. Only the two Double values get a text form in doubleValuesToString; the Integer
     * point counts are never converted.
     */
    private java.lang.Integer salesCreditPoints;
    private java.lang.Double salesCreditPointValue;
    private java.lang.String salesCreditPointValueDesc;
    private java.lang.Integer usedCreditPoints;
    private java.lang.Double usedCreditPointsValue;
    private java.lang.String usedCreditPointsValueDesc;
    /**
     * A single payment held apart from the payments list; nothing in this class adds it to that
     * list.
     */
    private JSNotePayment newJsNotePayment;
    private java.lang.Boolean doConfirm;
    private java.lang.Boolean canBeClosedDirectly;
    private Integer salesInvId;
    private Boolean openCashVoucherDialog;
    private String currencyCd;
    private String currencySymbol;
    private String currencyNm;
    
    private Date salesInvTs;
    private Date paymentValueDateTs;
    
    private Integer ecashResultType;
    
    // the sales voucher card values
    private java.lang.Double currentSalesVoucherCardValue;
    /**
     * Sits next to currentSalesVoucherCardValue as the card value after this payment. Both get
     * their "Desc" text in doubleValuesToString.
     */
    private java.lang.Double newCurrentSalesVoucherCardValue;
    private String currentSalesVoucherCardValueDesc;
    private String newCurrentSalesVoucherCardValueDesc;
    
    /**
     * Null until setPayments or addPayment is called, so getPayments can return null on a fresh
     * instance.
     */
    private Vector<JSNotePayment> payments;

    public java.lang.Integer getNoteType() {
        return noteType;
    }
    public void setNoteType(java.lang.Integer noteType) {
        this.noteType = noteType;
    }
    public java.lang.Integer getSalesCreditPoints() {
        return salesCreditPoints;
    }
    public void setSalesCreditPoints(java.lang.Integer salesCreditPoints) {
        this.salesCreditPoints = salesCreditPoints;
    }
    public java.lang.Double getSalesCreditPointValue() {
        return salesCreditPointValue;
    }
    public void setSalesCreditPointValue(java.lang.Double salesCreditPointValue) {
        this.salesCreditPointValue = salesCreditPointValue;
    }

    public java.lang.Integer getUsedCreditPoints() {
        return usedCreditPoints;
    }
    public void setUsedCreditPoints(java.lang.Integer usedCreditPoints) {
        this.usedCreditPoints = usedCreditPoints;
    }
    public java.lang.Double getUsedCreditPointsValue() {
        return usedCreditPointsValue;
    }
    public void setUsedCreditPointsValue(java.lang.Double usedCreditPointsValue) {
        this.usedCreditPointsValue = usedCreditPointsValue;
    }
    
    public java.lang.Boolean getDoConfirm() {
        return doConfirm;
    }
    
    public void setDoConfirm(java.lang.Boolean doConfirm) {
        this.doConfirm = doConfirm;
    }

    /**
     * @return the payments
     */
    public Vector<JSNotePayment> getPayments() {
        // Returns the held Vector itself, so changes a caller makes to it show up in this result.
        return payments;
    }
    /**
     * @param payments the payments to set
     */
    public void setPayments(Vector<JSNotePayment> payments) {
        this.payments = payments;
    }
    
    /**
     * Creates the Vector on first use, so callers need no setPayments call before adding.
     * Duplicates and null entries are appended as given, in call order.
     */
    public void addPayment(JSNotePayment jsNotePayment) {
        if (this.payments == null)
            this.payments = new Vector<JSNotePayment>();
        
        this.payments.add(jsNotePayment);
    }
    public java.lang.Integer getNoteId() {
        return noteId;
    }
    public void setNoteId(java.lang.Integer noteId) {
        this.noteId = noteId;
    }
    public java.lang.Double getOpenValue() {
        return openValue;
    }
    public void setOpenValue(java.lang.Double openValue) {
        this.openValue = openValue;
    }
    public String getOpenValueDesc() {
        return openValueDesc;
    }
    public void setOpenValueDesc(String openValueDesc) {
        this.openValueDesc = openValueDesc;
    }
    
    /**
     * Refreshes all six "Desc" strings from their Double fields by passing each Double to
     * DoubleUtils.defaultIfNull with "0,00" as the second argument. It must run after the Doubles
     * are final: a Double changed later leaves its "Desc" text stale until this method is called
     * again.
     */
    public void doubleValuesToString() {
        this.setOpenValueDesc(DoubleUtils.defaultIfNull(this.getOpenValue(), "0,00"));
        this.setSalesCreditPointValueDesc(DoubleUtils.defaultIfNull(this.getSalesCreditPointValue(), "0,00"));
        this.setUsedCreditPointsValueDesc(DoubleUtils.defaultIfNull(this.getUsedCreditPointsValue(), "0,00"));
        this.setChangeValueDesc(DoubleUtils.defaultIfNull(this.getChangeValue(), "0,00"));
        
        // The voucher card pair is converted in the same pass, so both card texts always come from
        // the values current at call time.
        this.setCurrentSalesVoucherCardValueDesc(DoubleUtils.defaultIfNull(this.getCurrentSalesVoucherCardValue(), "0,00"));
        this.setNewCurrentSalesVoucherCardValueDesc(DoubleUtils.defaultIfNull(this.getNewCurrentSalesVoucherCardValue(), "0,00"));
    }
    public String getSalesCreditPointValueDesc() {
        return salesCreditPointValueDesc;
    }
    public void setSalesCreditPointValueDesc(String salesCreditPointValueDesc) {
        this.salesCreditPointValueDesc = salesCreditPointValueDesc;
    }
    public String getUsedCreditPointsValueDesc() {
        return usedCreditPointsValueDesc;
    }
    public void setUsedCreditPointsValueDesc(String usedCreditPointsValueDesc) {
        this.usedCreditPointsValueDesc = usedCreditPointsValueDesc;
    }
    public java.lang.Boolean getHasPointCard() {
        return hasPointCard;
    }
    public void setHasPointCard(java.lang.Boolean hasPointCard) {
        this.hasPointCard = hasPointCard;
    }
    public JSNotePayment getNewJsNotePayment() {
        return newJsNotePayment;
    }
    public void setNewJsNotePayment(JSNotePayment newJsNotePayment) {
        this.newJsNotePayment = newJsNotePayment;
    }
    public java.lang.Integer getLevel() {
        return level;
    }
    public void setLevel(java.lang.Integer level) {
        this.level = level;
    }
    public java.lang.Integer getSalesInvId() {
        return salesInvId;
    }
    public void setSalesInvId(java.lang.Integer salesInvId) {
        this.salesInvId = salesInvId;
    }
    public java.lang.Double getChangeValue() {
        return changeValue;
    }
    public void setChangeValue(java.lang.Double changeValue) {
        this.changeValue = changeValue;
    }
    public String getChangeValueDesc() {
        return changeValueDesc;
    }
    public void setChangeValueDesc(String changeValueDesc) {
        this.changeValueDesc = changeValueDesc;
    }
    
    public Boolean getOpenCashVoucherDialog() {
        return openCashVoucherDialog;
    }
    
    public void setOpenCashVoucherDialog(Boolean openCashVoucherDialog) {
        this.openCashVoucherDialog = openCashVoucherDialog;
    }
    public String getCurrencyCd() {
        return currencyCd;
    }
    public void setCurrencyCd(String currencyCd) {
        this.currencyCd = currencyCd;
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
    
    public Date getSalesInvTs() {
        return salesInvTs;
    }
    public void setSalesInvTs(Date salesInvTs) {
        this.salesInvTs = salesInvTs;
    }
    
    public Date getPaymentValueDateTs() {
        return paymentValueDateTs;
    }
    
    public void setPaymentValueDateTs(Date paymentValueDateTs) {
        this.paymentValueDateTs = paymentValueDateTs;
    }
    
    public Integer getEcashResultType() {
        return ecashResultType;
    }
    
    public void setEcashResultType(Integer ecashResultType) {
        this.ecashResultType = ecashResultType;
    }
    
    public Boolean getCanBeClosedDirectly() {
        return canBeClosedDirectly;
    }
    
    public void setCanBeClosedDirectly(Boolean canBeClosedDirectly) {
        this.canBeClosedDirectly = canBeClosedDirectly;
    }
    public java.lang.Double getCurrentSalesVoucherCardValue() {
        return currentSalesVoucherCardValue;
    }
    public void setCurrentSalesVoucherCardValue(java.lang.Double currentSalesVoucherCardValue) {
        this.currentSalesVoucherCardValue = currentSalesVoucherCardValue;
    }
    public java.lang.Double getNewCurrentSalesVoucherCardValue() {
        return newCurrentSalesVoucherCardValue;
    }
    public void setNewCurrentSalesVoucherCardValue(java.lang.Double newCurrentSalesVoucherCardValue) {
        this.newCurrentSalesVoucherCardValue = newCurrentSalesVoucherCardValue;
    }
    public String getCurrentSalesVoucherCardValueDesc() {
        return currentSalesVoucherCardValueDesc;
    }
    public void setCurrentSalesVoucherCardValueDesc(String currentSalesVoucherCardValueDesc) {
        this.currentSalesVoucherCardValueDesc = currentSalesVoucherCardValueDesc;
    }
    public String getNewCurrentSalesVoucherCardValueDesc() {
        return newCurrentSalesVoucherCardValueDesc;
    }
    public void setNewCurrentSalesVoucherCardValueDesc(String newCurrentSalesVoucherCardValueDesc) {
        this.newCurrentSalesVoucherCardValueDesc = newCurrentSalesVoucherCardValueDesc;
    }
}
