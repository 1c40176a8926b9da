/*
 * Holds one payment line of a sales invoice as a row object for the transaction layer it extends.
 * It stores identifiers, amount and change, currency, a numeric payment type and direction, and
 * voucher, credit-point and reporting details. Integer constants give the expected values for the
 * type (1 to 14) and the direction (1 or 2). Callers fill and read the row through plain
 * accessors. isEqual compares every field, copy moves every field between two instances, and
 * getKey builds the row identity from only the first four fields, so two rows can share a key yet
 * differ under isEqual.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class DSalesInvPayment extends TRow {

    /**
     * Java serialization checks this value when reading a stored instance; while it stays at 1,
     * adding or removing fields is not caught by that check.
     */
    private static final long serialVersionUID = 1L;

	// CONSTANTS
	
	/**
	 * bar gezahlt
	 */
	public static final int CASH = 1;
	/**
	 * mit Gutschein bezahlt
	 */
	public static final int VOUCHER = 2;
	/**
	 * Wechselgeld
	 */
	public static final int CHANGE = 3;
	/**
	 * EC-Zahlung
	 */
	public static final int EC = 4;
	/**
	 * mit Karte bezahlt
	 */
	public static final int CREDITCARD = 5;
	/**
	 * Skonto
	 */
	public static final int CASHDISCOUNT = 6;
	/**
	 * mit Gutschrift bezahlt
	 */
	public static final int CREDITNOTE = 7;
	/**
	 * Überweisung
	 */
	public static final int TRANSFER = 8;
	/**
	 * Ausgabe
	 */
	public static final int EXPENSES = 9;
	/**
	 * erzeugte Punkte
	 */
	public static final int SALESCREDITPOINTS = 10;
	/**
	 * erzeugter Gutschein
	 */
	public static final int GENERATEDVOUCHER = 11;
	/**
	 * mit Gutschrift bezahlt
	 */
	public static final int SALESCREDITVOUCHER = 12;
	/**
	 * mit Karte bezahlt
	 */
	public static final int VOUCHERCARD = 13;
	/**
	 * Online Payment
	 */
	public static final int ONLINEPAYMENT = 14;
	
	/**
	 * Einnahme (Zahlung)
	 */
	public static final int IN = 1;
	/**
	 * Ausgabe (Auszahlung)
	 */
	public static final int OUT = 2;
	
	
    // Fields    

     private Integer tenantNo;
     /**
      * Second part of the row key after tenantNo; getKey reads it in that order.
      */
     private String posCd;
     /**
      * Third part of the row key; deleteForSalesInvId below is a separate field and takes no part
      * in the key.
      */
     private Integer salesInvId;
     /**
      * Fourth and last part of the row key, so rows with equal tenant, POS and invoice values are
      * told apart only by this value.
      */
     private Integer salesInvPaymentId;
     private Date paymentTs;
     /**
      * Boxed Double, so it may be null as well as zero; nothing in this class computes it from
      * paymentChange or the reverse.
      */
     private Double payment;
     private Double paymentChange;
     private String currencyCd;
     /**
      * Expected to hold one of the type constants, CASH (1) through ONLINEPAYMENT (14); the setter
      * stores any Integer, including null or values outside that range.
      */
     private Integer paymentType;
     /**
      * Expected to hold IN (1) or OUT (2), again unchecked. IN and CASH share the value 1, so a
      * value put in the wrong one of these two fields still looks valid.
      */
     private Integer paymentDirection;
     private String paymentRef;
     /**
      * Paired with salesVoucherId on the next line; both are stored, compared and copied
      * separately, and neither is part of the row key.
      */
     private String salesVoucherPosCd;
     private Integer salesVoucherId;
     private String voucherOrigin;
     private String internalVoucherOrigin;
     private String cardUid;
     /**
      * Together with salesCreditValidTo this gives a date range; no method here checks that the
      * start lies before the end or that either is set.
      */
     private Date salesCreditValidFrom;
     private Date salesCreditValidTo;
     private String salesCreditCardNo;
     private String salesCreditCardNm;
     /**
      * pointsPerRevenue, creditPerPoint and salesCreditPoints are only stored; no method here
      * derives one of them from the others, so callers must keep them consistent.
      */
     private Double pointsPerRevenue;
     private Double creditPerPoint;
     private Integer salesCreditPoints;
     private String conditionCd;
     private String salesCreditCd;
     /**
      * Paired with deleteForSalesInvPaymentId; both are plain values and are never checked against
      * this row's own invoice and payment ids.
      */
     private Integer deleteForSalesInvId;
     private Integer deleteForSalesInvPaymentId;
     private String voucherDefinitionCd;
     /**
      * voucherMode and voucherType are bare Integers with no constants defined in this class for
      * their values.
      */
     private Integer voucherMode;
     private Integer voucherType;
     private String salesVoucherCardUid;
     private String reportingCd;
     private String reportingNm;
     

    // Constructors

    /** default constructor */
    public DSalesInvPayment() {
    }

   
    // Property accessors
    
    public Integer getTenantNo() {
        return this.tenantNo;
    }
    
    /**
     * Setters store the given value as-is with no checks, so null is accepted for every field;
     * Date arguments are kept by reference, not copied.
     */
    public void setTenantNo(Integer tenantNo) {
        this.tenantNo = tenantNo;
    }

    public String getPosCd() {
        return this.posCd;
    }
    
    public void setPosCd(String posCd) {
        this.posCd = posCd;
    }

    public Integer getSalesInvId() {
        return this.salesInvId;
    }
    
    public void setSalesInvId(Integer salesInvId) {
        this.salesInvId = salesInvId;
    }

    public Integer getSalesInvPaymentId() {
        return this.salesInvPaymentId;
    }
    
    public void setSalesInvPaymentId(Integer salesInvPaymentId) {
        this.salesInvPaymentId = salesInvPaymentId;
    }

    public Date getPaymentTs() {
        return this.paymentTs;
    }
    
    public void setPaymentTs(Date paymentTs) {
        this.paymentTs = paymentTs;
    }

    public Double getPayment() {
        return this.payment;
    }
    
    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public Double getPaymentChange() {
        return this.paymentChange;
    }
    
    public void setPaymentChange(Double paymentChange) {
        this.paymentChange = paymentChange;
    }

    public String getCurrencyCd() {
        return this.currencyCd;
    }
    
    public void setCurrencyCd(String currencyCd) {
        this.currencyCd = currencyCd;
    }

    public Integer getPaymentType() {
        return this.paymentType;
    }
    
    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPaymentDirection() {
        return this.paymentDirection;
    }
    
    public void setPaymentDirection(Integer paymentDirection) {
        this.paymentDirection = paymentDirection;
    }

    public String getPaymentRef() {
        return this.paymentRef;
    }
    
    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public String getSalesVoucherPosCd() {
        return this.salesVoucherPosCd;
    }
    
    public void setSalesVoucherPosCd(String salesVoucherPosCd) {
        this.salesVoucherPosCd = salesVoucherPosCd;
    }

    public Integer getSalesVoucherId() {
        return this.salesVoucherId;
    }
    
    public void setSalesVoucherId(Integer salesVoucherId) {
        this.salesVoucherId = salesVoucherId;
    }

    public String getVoucherOrigin() {
        return this.voucherOrigin;
    }
    
    public void setVoucherOrigin(String voucherOrigin) {
        this.voucherOrigin = voucherOrigin;
    }

    public String getInternalVoucherOrigin() {
        return this.internalVoucherOrigin;
    }
    
    public void setInternalVoucherOrigin(String internalVoucherOrigin) {
        this.internalVoucherOrigin = internalVoucherOrigin;
    }

    public String getCardUid() {
        return this.cardUid;
    }
    
    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public Date getSalesCreditValidFrom() {
        return this.salesCreditValidFrom;
    }
    
    public void setSalesCreditValidFrom(Date salesCreditValidFrom) {
        this.salesCreditValidFrom = salesCreditValidFrom;
    }

    public Date getSalesCreditValidTo() {
        return this.salesCreditValidTo;
    }
    
    public void setSalesCreditValidTo(Date salesCreditValidTo) {
        this.salesCreditValidTo = salesCreditValidTo;
    }

    public String getSalesCreditCardNo() {
        return this.salesCreditCardNo;
    }
    
    public void setSalesCreditCardNo(String salesCreditCardNo) {
        this.salesCreditCardNo = salesCreditCardNo;
    }

    public String getSalesCreditCardNm() {
        return this.salesCreditCardNm;
    }
    
    public void setSalesCreditCardNm(String salesCreditCardNm) {
        this.salesCreditCardNm = salesCreditCardNm;
    }

    public Double getPointsPerRevenue() {
        return this.pointsPerRevenue;
    }
    
    public void setPointsPerRevenue(Double pointsPerRevenue) {
        this.pointsPerRevenue = pointsPerRevenue;
    }

    public Double getCreditPerPoint() {
        return this.creditPerPoint;
    }
    
    public void setCreditPerPoint(Double creditPerPoint) {
        this.creditPerPoint = creditPerPoint;
    }

    public Integer getSalesCreditPoints() {
        return this.salesCreditPoints;
    }
    
    public void setSalesCreditPoints(Integer salesCreditPoints) {
        this.salesCreditPoints = salesCreditPoints;
    }

    public String getConditionCd() {
        return this.conditionCd;
    }
    
    public void setConditionCd(String conditionCd) {
        this.conditionCd = conditionCd;
    }

    public String getSalesCreditCd() {
        return this.salesCreditCd;
    }
    
    public void setSalesCreditCd(String salesCreditCd) {
        this.salesCreditCd = salesCreditCd;
    }

    public Integer getDeleteForSalesInvId() {
        return this.deleteForSalesInvId;
    }
    
    public void setDeleteForSalesInvId(Integer deleteForSalesInvId) {
        this.deleteForSalesInvId = deleteForSalesInvId;
    }

    public Integer getDeleteForSalesInvPaymentId() {
        return this.deleteForSalesInvPaymentId;
    }
    
    public void setDeleteForSalesInvPaymentId(Integer deleteForSalesInvPaymentId) {
        this.deleteForSalesInvPaymentId = deleteForSalesInvPaymentId;
    }

	public String getVoucherDefinitionCd() {
		return voucherDefinitionCd;
	}

	public void setVoucherDefinitionCd(String voucherDefinitionCd) {
		this.voucherDefinitionCd = voucherDefinitionCd;
	}

	public Integer getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(Integer voucherMode) {
		this.voucherMode = voucherMode;
	}

	public Integer getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(Integer voucherType) {
		this.voucherType = voucherType;
	}
	
	public String getSalesVoucherCardUid() {
		return salesVoucherCardUid;
	}

	public void setSalesVoucherCardUid(String salesVoucherCardUid) {
		this.salesVoucherCardUid = salesVoucherCardUid;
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
	
	/**
	 * Delegates to the superclass clone and only widens access to public; what happens to each
	 * field is decided there, while copy sets each field explicitly.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * Compares all 33 fields one by one through Utils.equals and returns false at the first
	 * mismatch, starting with the four key fields. obj must not be null, since its getters are
	 * called directly and a null argument throws NullPointerException. A new field must be added
	 * here and in copy; otherwise rows that differ only in that field compare equal.
	 */
	public boolean isEqual(DSalesInvPayment obj) {
		if (!Utils.equals(this.getTenantNo(), obj.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getPosCd(), obj.getPosCd())) {
			return false;
		}
		if (!Utils.equals(this.getSalesInvId(), obj.getSalesInvId())) {
			return false;
		}
		if (!Utils.equals(this.getSalesInvPaymentId(), obj.getSalesInvPaymentId())) {
			return false;
		}
		// Compares the Date fields as objects; the copy below shares these objects, so a copied
		// row stays equal here even if a shared Date is later changed in place.
		if (!Utils.equals(this.getPaymentTs(), obj.getPaymentTs())) {
			return false;
		}
		// The amounts are boxed Doubles compared as objects, so a row with null payment and one
		// with 0.0 are treated as whatever Utils.equals decides for that pair.
		if (!Utils.equals(this.getPayment(), obj.getPayment())) {
			return false;
		}
		if (!Utils.equals(this.getPaymentChange(), obj.getPaymentChange())) {
			return false;
		}
		if (!Utils.equals(this.getCurrencyCd(), obj.getCurrencyCd())) {
			return false;
		}
		if (!Utils.equals(this.getPaymentType(), obj.getPaymentType())) {
			return false;
		}
		if (!Utils.equals(this.getPaymentDirection(), obj.getPaymentDirection())) {
			return false;
		}
		if (!Utils.equals(this.getPaymentRef(), obj.getPaymentRef())) {
			return false;
		}
		if (!Utils.equals(this.getSalesVoucherPosCd(), obj.getSalesVoucherPosCd())) {
			return false;
		}
		if (!Utils.equals(this.getSalesVoucherId(), obj.getSalesVoucherId())) {
			return false;
		}
		if (!Utils.equals(this.getVoucherOrigin(), obj.getVoucherOrigin())) {
			return false;
		}
		if (!Utils.equals(this.getInternalVoucherOrigin(), obj.getInternalVoucherOrigin())) {
			return false;
		}
		if (!Utils.equals(this.getCardUid(), obj.getCardUid())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditValidFrom(), obj.getSalesCreditValidFrom())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditValidTo(), obj.getSalesCreditValidTo())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditCardNo(), obj.getSalesCreditCardNo())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditCardNm(), obj.getSalesCreditCardNm())) {
			return false;
		}
		if (!Utils.equals(this.getPointsPerRevenue(), obj.getPointsPerRevenue())) {
			return false;
		}
		if (!Utils.equals(this.getCreditPerPoint(), obj.getCreditPerPoint())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditPoints(), obj.getSalesCreditPoints())) {
			return false;
		}
		if (!Utils.equals(this.getConditionCd(), obj.getConditionCd())) {
			return false;
		}
		if (!Utils.equals(this.getSalesCreditCd(), obj.getSalesCreditCd())) {
			return false;
		}
		if (!Utils.equals(this.getDeleteForSalesInvId(), obj.getDeleteForSalesInvId())) {
			return false;
		}
		if (!Utils.equals(this.getDeleteForSalesInvPaymentId(), obj.getDeleteForSalesInvPaymentId())) {
			return false;
		}
		if (!Utils.equals(this.getVoucherDefinitionCd(), obj.getVoucherDefinitionCd())) {
			return false;
		}
		if (!Utils.equals(this.getVoucherMode(), obj.getVoucherMode())) {
			return false;
		}
		if (!Utils.equals(this.getVoucherType(), obj.getVoucherType())) {
			return false;
		}
		if (!Utils.equals(this.getSalesVoucherCardUid(), obj.getSalesVoucherCardUid())) {
			return false;
		}
		if (!Utils.equals(this.getReportingCd(), obj.getReportingCd())) {
			return false;
		}
		if (!Utils.equals(this.getReportingNm(), obj.getReportingNm())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Copies all 33 fields from 'from' into 'to' through the setters; the instance this is called
	 * on is neither read nor changed. Dates and other references are passed on, so both rows then
	 * hold the same Date objects, and changing one in place changes both. Passing the same object
	 * as both arguments leaves it unchanged.
	 */
	public void copy(DSalesInvPayment to, DSalesInvPayment from) {
		// Key fields are copied first, so after the call 'to' has the same getKey result as
		// 'from'.
		to.setTenantNo(from.getTenantNo());
		to.setPosCd(from.getPosCd());
		to.setSalesInvId(from.getSalesInvId());
		to.setSalesInvPaymentId(from.getSalesInvPaymentId());
	    to.setPaymentTs(from.getPaymentTs());
	    to.setPayment(from.getPayment());
	    to.setPaymentChange(from.getPaymentChange());
	    to.setCurrencyCd(from.getCurrencyCd());
	    to.setPaymentType(from.getPaymentType());
	    to.setPaymentDirection(from.getPaymentDirection());
	    to.setPaymentRef(from.getPaymentRef());
	    to.setSalesVoucherPosCd(from.getSalesVoucherPosCd());
	    to.setSalesVoucherId(from.getSalesVoucherId());
	    to.setVoucherOrigin(from.getVoucherOrigin());
	    to.setInternalVoucherOrigin(from.getInternalVoucherOrigin());
	    to.setCardUid(from.getCardUid());
	    to.setSalesCreditValidFrom(from.getSalesCreditValidFrom());
	    to.setSalesCreditValidTo(from.getSalesCreditValidTo());
	    to.setSalesCreditCardNo(from.getSalesCreditCardNo());
	    to.setSalesCreditCardNm(from.getSalesCreditCardNm());
	    to.setPointsPerRevenue(from.getPointsPerRevenue());
	    to.setCreditPerPoint(from.getCreditPerPoint());
	    to.setSalesCreditPoints(from.getSalesCreditPoints());
	    to.setConditionCd(from.getConditionCd());
	    to.setSalesCreditCd(from.getSalesCreditCd());
	    to.setDeleteForSalesInvId(from.getDeleteForSalesInvId());
	    to.setDeleteForSalesInvPaymentId(from.getDeleteForSalesInvPaymentId());
	    to.setVoucherDefinitionCd(from.getVoucherDefinitionCd());
	    to.setVoucherMode(from.getVoucherMode());
	    to.setVoucherType(from.getVoucherType());
	    to.setSalesVoucherCardUid(from.getSalesVoucherCardUid());
	    to.setReportingCd(from.getReportingCd());
	    to.setReportingNm(from.getReportingNm());
	}

	/**
	 * Builds the identity from only tenantNo, posCd, salesInvId and salesInvPaymentId. Each one
	 * passes through the inherited getKeyMember, and the parts are joined by ';'. With four parts
	 * the key always holds exactly three separators, in the order tenant;pos;invoice;payment.
	 * Amounts, dates and voucher data play no part, so editing them keeps the key stable.
	 */
	@Override
	public String getKey() {
		// Starts empty so the first part gets no leading separator; each later part is prefixed
		// with ';' on its own line.
		String key = "";
		key += getKeyMember(getTenantNo());
		key += ";" + getKeyMember(getPosCd());
		key += ";" + getKeyMember(getSalesInvId());
		// Last key part, added with its separator and no trailing ';', so the key ends directly
		// after the payment id.
		key += ";" + getKeyMember(getSalesInvPaymentId());
		return key;
	}

}
