/*
 * Holds one ecash terminal transaction as a serializable bean and copies it field by field to and
 * from the EcashTransaction bean. toJsEcashTransaction builds a new instance from one,
 * setEcashTransactionValues overwrites an existing instance, and toEcashTransaction builds the
 * other type back. All three copy the same sixteen fields, and none of them touches
 * transactionAmtDesc. The amount therefore exists in two forms: transactionAmt as a Double and
 * transactionAmtDesc as text. The two are kept in step only by calling doubleToString or
 * stringToDouble. getKey joins the four identifying fields into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EcashTransaction;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEcashTransaction implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Transaction state codes stored in transactionState: the failure-named states are negative
     * (-2 to -6), while open, successful and completed are 1, 2 and 0. No state uses -1.
     */
    public static final int STATE_OPEN                      =  1;
    public static final int STATE_TRANSMISSION_TO_SERVICE_FAILED = -2;
    public static final int STATE_TRANSMISSION_TO_DEVICE_FAILED = -3;
    public static final int STATE_TRANSMISSION_DEVICE_BUSY = -4;
    public static final int STATE_TRANSMISSION_SUCESSFUL    =  2;
    public static final int STATE_REJECTED                  = -5;
    public static final int STATE_NO_ANSWER                 = -6;
    public static final int STATE_COMPLETED                 =  0;

    /**
     * Transaction kind codes stored in transactionType.
     */
    public static final int TYPE_PAYMENT       = 1;
    public static final int TYPE_CANCEL        = 2;
    public static final int TYPE_BALANCE       = 3;

    private Integer tenantNo;
    private String posCd;
    private String ecashTerminalCd;
    private Integer ecashTransactionId;
    private java.util.Date transactionTs;
    private Integer transactionState;
    private Integer transactionType;
    private String transactionCd;
    /**
     * Numeric form of the amount; the only field the conversion methods read from or write to
     * EcashTransaction for the amount.
     */
    private Double transactionAmt;
    private Integer dSalesInvId;
    private Integer dSalesInvPaymentId;
    private Integer salesInvId;
    private Integer salesInvPaymentId;
    private Integer drawerNo;
    private Integer posSessionId;
    private Integer posPaymentId;

    /**
     * Text form of the amount. It is not part of any copy to or from EcashTransaction, so it is
     * filled only by doubleToString or by a caller.
     */
    private String transactionAmtDesc;

    public Integer getTenantNo()
    {
        return this.tenantNo;
    }

    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }

    public String getPosCd()
    {
        return this.posCd;
    }

    public void setPosCd(String posCd)
    {
        this.posCd = posCd;
    }

    public String getEcashTerminalCd()
    {
        return this.ecashTerminalCd;
    }

    public void setEcashTerminalCd(String ecashTerminalCd)
    {
        this.ecashTerminalCd = ecashTerminalCd;
    }

    public Integer getEcashTransactionId()
    {
        return this.ecashTransactionId;
    }

    public void setEcashTransactionId(Integer ecashTransactionId)
    {
        this.ecashTransactionId = ecashTransactionId;
    }

    public java.util.Date getTransactionTs()
    {
        return this.transactionTs;
    }

    public void setTransactionTs(java.util.Date transactionTs)
    {
        this.transactionTs = transactionTs;
    }

    public Integer getTransactionState()
    {
        return this.transactionState;
    }

    public void setTransactionState(Integer transactionState)
    {
        this.transactionState = transactionState;
    }

    public Integer getTransactionType()
    {
        return this.transactionType;
    }

    public void setTransactionType(Integer transactionType)
    {
        this.transactionType = transactionType;
    }

    public String getTransactionCd()
    {
        return this.transactionCd;
    }

    public void setTransactionCd(String transactionCd)
    {
        this.transactionCd = transactionCd;
    }

    public Double getTransactionAmt()
    {
        return this.transactionAmt;
    }

    public void setTransactionAmt(Double transactionAmt)
    {
        this.transactionAmt = transactionAmt;
    }

    public String getTransactionAmtDesc()
    {
        return transactionAmtDesc;
    }

    /**
     * Despite its name, the parameter is the amount text; it is stored in transactionAmtDesc and
     * leaves transactionAmt unchanged.
     */
    public void setTransactionAmtDesc(String transactionAmt)
    {
        this.transactionAmtDesc = transactionAmt;
    }

    public Integer getDSalesInvId()
    {
        return dSalesInvId;
    }

    public void setDSalesInvId(Integer dSalesInvId)
    {
        this.dSalesInvId = dSalesInvId;
    }

    public Integer getDSalesInvPaymentId()
    {
        return dSalesInvPaymentId;
    }

    public void setDSalesInvPaymentId(Integer dSalesInvPaymentId)
    {
        this.dSalesInvPaymentId = dSalesInvPaymentId;
    }

    public Integer getSalesInvId()
    {
        return salesInvId;
    }

    public void setSalesInvId(Integer salesInvId)
    {
        this.salesInvId = salesInvId;
    }

    public Integer getSalesInvPaymentId()
    {
        return salesInvPaymentId;
    }

    public void setSalesInvPaymentId(Integer salesInvPaymentId)
    {
        this.salesInvPaymentId = salesInvPaymentId;
    }

    public Integer getDrawerNo()
    {
        return drawerNo;
    }

    public void setDrawerNo(Integer drawerNo)
    {
        this.drawerNo = drawerNo;
    }

    public Integer getPosSessionId()
    {
        return posSessionId;
    }

    public void setPosSessionId(Integer posSessionId)
    {
        this.posSessionId = posSessionId;
    }

    public Integer getPosPaymentId()
    {
        return posPaymentId;
    }

    public void setPosPaymentId(Integer posPaymentId)
    {
        this.posPaymentId = posPaymentId;
    }


    /**
     * Builds the identity string as tenantNo;posCd;ecashTerminalCd;ecashTransactionId. For
     * example, 1, "K1", "T2" and 42 give "1;K1;T2;42". A null field appears as the text "null"
     * through string concatenation, so the call never fails on nulls.
     */
    public String getKey()
    {
        String key = "";
        key = key + this.getTenantNo();
        key = key + ";" + this.getPosCd();
        key = key + ";" + this.getEcashTerminalCd();
        key = key + ";" + this.getEcashTransactionId();

        return key;
    }


    /**
     * Static factory: creates a fresh bean from ec. It leaves transactionAmtDesc null, so call
     * doubleToString afterwards if the text form is needed.
     */
    public static GJSEcashTransaction toJsEcashTransaction(EcashTransaction ec)
    {
        GJSEcashTransaction jsEcashTransaction = new GJSEcashTransaction();

        jsEcashTransaction.setTenantNo(ec.getTenantNo());
        jsEcashTransaction.setPosCd(ec.getPosCd());
        jsEcashTransaction.setEcashTerminalCd(ec.getEcashTerminalCd());
        jsEcashTransaction.setEcashTransactionId(ec.getEcashTransactionId());
        jsEcashTransaction.setTransactionTs(ec.getTransactionTs());
        jsEcashTransaction.setTransactionState(ec.getTransactionState());
        jsEcashTransaction.setTransactionType(ec.getTransactionType());
        jsEcashTransaction.setTransactionCd(ec.getTransactionCd());
        jsEcashTransaction.setTransactionAmt(ec.getTransactionAmt());
        jsEcashTransaction.setDSalesInvId(ec.getDSalesInvId());
        jsEcashTransaction.setDSalesInvPaymentId(ec.getDSalesInvPaymentId());
        jsEcashTransaction.setSalesInvId(ec.getSalesInvId());
        jsEcashTransaction.setSalesInvPaymentId(ec.getSalesInvPaymentId());
        jsEcashTransaction.setDrawerNo(ec.getDrawerNo());
        jsEcashTransaction.setPosSessionId(ec.getPosSessionId());
        jsEcashTransaction.setPosPaymentId(ec.getPosPaymentId());

        return jsEcashTransaction;
    }

    /**
     * Overwrites every copied field of this instance with ec's values, nulls included.
     * transactionAmtDesc keeps whatever it held before, so it can disagree with the new amount
     * until doubleToString runs.
     */
    public void setEcashTransactionValues(EcashTransaction ec)
    {
        this.setTenantNo(ec.getTenantNo());
        this.setPosCd(ec.getPosCd());
        this.setEcashTerminalCd(ec.getEcashTerminalCd());
        this.setEcashTransactionId(ec.getEcashTransactionId());
        this.setTransactionTs(ec.getTransactionTs());
        this.setTransactionState(ec.getTransactionState());
        this.setTransactionType(ec.getTransactionType());
        this.setTransactionCd(ec.getTransactionCd());
        this.setTransactionAmt(ec.getTransactionAmt());
        this.setDSalesInvId(ec.getDSalesInvId());
        this.setDSalesInvPaymentId(ec.getDSalesInvPaymentId());
        this.setSalesInvId(ec.getSalesInvId());
        this.setSalesInvPaymentId(ec.getSalesInvPaymentId());
        this.setDrawerNo(ec.getDrawerNo());
        this.setPosSessionId(ec.getPosSessionId());
        this.setPosPaymentId(ec.getPosPaymentId());
    }

    /**
     * Builds a new EcashTransaction from this bean's fields. Only transactionAmt carries the
     * amount, so an amount edited as text is lost unless stringToDouble runs first.
     */
    public EcashTransaction toEcashTransaction()
    {
        EcashTransaction ec = new EcashTransaction();

        ec.setTenantNo(this.getTenantNo());
        ec.setPosCd(this.getPosCd());
        ec.setEcashTerminalCd(this.getEcashTerminalCd());
        ec.setEcashTransactionId(this.getEcashTransactionId());
        ec.setTransactionTs(this.getTransactionTs());
        ec.setTransactionState(this.getTransactionState());
        ec.setTransactionType(this.getTransactionType());
        ec.setTransactionCd(this.getTransactionCd());
        ec.setTransactionAmt(this.getTransactionAmt());
        ec.setDSalesInvId(this.getDSalesInvId());
        ec.setDSalesInvPaymentId(this.getDSalesInvPaymentId());
        ec.setSalesInvId(this.getSalesInvId());
        ec.setSalesInvPaymentId(this.getSalesInvPaymentId());
        ec.setDrawerNo(this.getDrawerNo());
        ec.setPosSessionId(this.getPosSessionId());
        ec.setPosPaymentId(this.getPosPaymentId());

        return ec;
    }


    /**
     * Refreshes the text form from the Double, passing "0,00" to DoubleUtils.defaultIfNull as the
     * fallback text.
     */
    public void doubleToString()
    {
        this.setTransactionAmtDesc(DoubleUtils.defaultIfNull(this.getTransactionAmt(), "0,00"));
    }

    /**
     * Reverse of doubleToString: parses transactionAmtDesc back into transactionAmt, with 0.0 as
     * the fallback. It declares ParseException, so callers must handle a text that does not parse.
     */
    public void stringToDouble() throws ParseException
    {
        this.setTransactionAmt(DoubleUtils.defaultIfNull(this.getTransactionAmtDesc(), Double.valueOf(0.0)));
    }
}
