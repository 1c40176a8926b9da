/*
 * Carries the outcome of one sales payment step as a plain serializable bean: invoice views, the
 * payment calculation result, the invoice payment records, status flags, a message code, open and
 * credit-point amounts, voucher card values and the related customer credits. It has no logic of
 * its own. Each setter stores its argument and each getter returns the stored value, so any mix of
 * fields may be filled and every field not set stays null.
 */
package de.mibetix.pos.db.beans;

import de.mibetix.pos.beans.DSalesInvPayment;
import de.mibetix.pos.beans.SalesInvPayment;

import java.io.Serializable;
import java.util.Date;

import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRSalesInv;

/**
 * Java serialization of an instance succeeds only if every non-null field object is itself
 * serializable, so the referenced bean types, including the calculation result and customer
 * credits, must stay serializable for this class to be stored or sent that way.
 */
public class BSalesPaymentResult implements Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize
	 * with an InvalidClassException, while added or removed fields are tolerated by default
	 * serialization as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private VRSalesInv vrSalesInv;
	private VRDSalesInv vrDSalesInv;
	private SalesPaymentCalculationResult paymentCalcResult;

	private DSalesInvPayment dSalesInvPayment;
	private SalesInvPayment salesInvPayment;

	/**
	 * All numeric and flag fields are boxed types, so a field that was never set reads back as
	 * null rather than 0 or false.
	 */
	private Integer level;
	private Integer noteType;

	/**
	 * Unboxing one of these Boolean flags, for example in an if or with !, throws a
	 * NullPointerException when it was never set, so callers should compare with Boolean.TRUE or
	 * check for null first.
	 */
	private Boolean okayable;
	private Boolean stored;
	private String messageCd;

	private Double openValue;

	private Integer salesCreditPoints;
	private Double salesCreditPointValue;
	private Integer usedCreditPoints;
	private Double usedCreditPointsValue;
	private Boolean doConfirm;
	private Boolean hasPointCard;
	private Integer salesInvId;
	private Boolean openCashVoucherDialog;
	/**
	 * The setter keeps the caller's Date object and the getter hands back that same object, so
	 * changing it through either reference changes the value held here.
	 */
	private Date paymentValueDateTs;
	private Integer ecashResultType;
	private Double currentSalesVoucherCardValue;
	private Double newCurrentSalesVoucherCardValue;

	private BCustomerSalesCredits customerSalesCredits;

	public VRSalesInv getVrSalesInv() {
		return vrSalesInv;
	}

	public void setVrSalesInv(VRSalesInv vrSalesInv) {
		this.vrSalesInv = vrSalesInv;
	}

	public VRDSalesInv getVrDSalesInv() {
		return vrDSalesInv;
	}

	public void setVrDSalesInv(VRDSalesInv vrDSalesInv) {
		this.vrDSalesInv = vrDSalesInv;
	}

	public Integer getNoteType() {
		return noteType;
	}

	public void setNoteType(Integer noteType) {
		this.noteType = noteType;
	}

	public BCustomerSalesCredits getCustomerSalesCredits() {
		return customerSalesCredits;
	}

	public void setCustomerSalesCredits(BCustomerSalesCredits customerSalesCredits) {
		this.customerSalesCredits = customerSalesCredits;
	}

	public Boolean getOkayable() {
		return okayable;
	}

	public void setOkayable(Boolean okayable) {
		this.okayable = okayable;
	}

	public String getMessageCd() {
		return messageCd;
	}

	public void setMessageCd(String messageCd) {
		this.messageCd = messageCd;
	}

	public Integer getSalesCreditPoints() {
		return salesCreditPoints;
	}

	public void setSalesCreditPoints(Integer salesCreditPoints) {
		this.salesCreditPoints = salesCreditPoints;
	}

	public Double getSalesCreditPointValue() {
		return salesCreditPointValue;
	}

	public void setSalesCreditPointValue(Double salesCreditPointValue) {
		this.salesCreditPointValue = salesCreditPointValue;
	}

	public Boolean getStored() {
		return stored;
	}

	public void setStored(Boolean stored) {
		this.stored = stored;
	}

	public Integer getUsedCreditPoints() {
		return usedCreditPoints;
	}

	public void setUsedCreditPoints(Integer usedCreditPoints) {
		this.usedCreditPoints = usedCreditPoints;
	}

	public Double getUsedCreditPointsValue() {
		return usedCreditPointsValue;
	}

	public void setUsedCreditPointsValue(Double usedCreditPointsValue) {
		this.usedCreditPointsValue = usedCreditPointsValue;
	}

	public Boolean getDoConfirm() {
		return doConfirm;
	}

	public void setDoConfirm(Boolean doConfirm) {
		this.doConfirm = doConfirm;
	}

	public Double getOpenValue() {
		return openValue;
	}

	public void setOpenValue(Double openValue) {
		this.openValue = openValue;
	}

	public SalesPaymentCalculationResult getPaymentCalcResult() {
		return paymentCalcResult;
	}

	public void setPaymentCalcResult(SalesPaymentCalculationResult paymentCalcResult) {
		this.paymentCalcResult = paymentCalcResult;
	}

	/**
	 * The lower-case d after get makes JavaBeans introspection name the property dSalesInvPayment,
	 * matching the field; renaming these to getDSalesInvPayment and setDSalesInvPayment would
	 * change the property name to DSalesInvPayment for any code that binds by property name.
	 */
	public DSalesInvPayment getdSalesInvPayment() {
		return dSalesInvPayment;
	}

	public void setdSalesInvPayment(DSalesInvPayment dSalesInvPayment) {
		this.dSalesInvPayment = dSalesInvPayment;
	}

	public SalesInvPayment getSalesInvPayment() {
		return salesInvPayment;
	}

	public void setSalesInvPayment(SalesInvPayment salesInvPayment) {
		this.salesInvPayment = salesInvPayment;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Boolean getHasPointCard() {
		return hasPointCard;
	}

	public void setHasPointCard(Boolean hasPointCard) {
		this.hasPointCard = hasPointCard;
	}

	public Integer getSalesInvId() {
		return salesInvId;
	}

	public void setSalesInvId(Integer salesInvId) {
		this.salesInvId = salesInvId;
	}

	public Boolean getOpenCashVoucherDialog() {
		return openCashVoucherDialog;
	}

	public void setOpenCashVoucherDialog(Boolean openCashVoucherDialog) {
		this.openCashVoucherDialog = openCashVoucherDialog;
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

	public Double getCurrentSalesVoucherCardValue() {
		return currentSalesVoucherCardValue;
	}

	public void setCurrentSalesVoucherCardValue(Double currentSalesVoucherCardValue) {
		this.currentSalesVoucherCardValue = currentSalesVoucherCardValue;
	}

	public Double getNewCurrentSalesVoucherCardValue() {
		return newCurrentSalesVoucherCardValue;
	}

	public void setNewCurrentSalesVoucherCardValue(Double newCurrentSalesVoucherCardValue) {
		this.newCurrentSalesVoucherCardValue = newCurrentSalesVoucherCardValue;
	}
}
