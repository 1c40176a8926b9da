/*
 * Holds one simple account's codes, flags, tax rate and hint texts as a serializable bean, and
 * converts it to and from the SimpleAccount bean. toJsSimpleAccount builds a new bean from a
 * SimpleAccount, setSimpleAccountValues overwrites an existing one, and toSimpleAccount goes the
 * other way; each copies the same thirteen fields. The tax rate is kept twice, as the Double
 * taxRatePercent and as the text taxRatePercentDesc, and only doubleToString and stringToDouble
 * move it between those two forms. getKey joins the four identifying fields into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSimpleAccount implements Serializable {
	
	/**
	 * An explicit value stops the JVM from deriving one from the class shape, so serialized data
	 * still loads after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each name has its own int from 1 to 24, with no gaps or repeats; a new code would take 25 to
	 * stay distinct.
	 */
	public static final int REVENUE_ACCT = 1;
	public static final int EXPENSES_ACCT = 2;
	public static final int ASSETS_ACCT = 3;
	public static final int VOUCHER_OUT_ACCT = 4;
	public static final int VOUCHER_IN_ACCT = 5;
	public static final int EC_ACCT = 6;
	public static final int CC_ACCT = 7;
	public static final int DISCOUNT_ACCT = 8;
	public static final int OPEN_SI = 9;
	public static final int PAYED_PREV_OPEN_SI = 10;
	public static final int V_CREDITNOTE_ACC_IN = 11;
	public static final int V_CREDITNOTE_ACC_OUT = 12;
	public static final int OPEN_PI = 13;
	public static final int PAYED_PREV_OPEN_PI = 14;
	public static final int TRANSFER_PI_OUT = 15;
	public static final int TRANSFER_SI_IN = 16;
	public static final int CASHIN = 17;
	public static final int CASHOUT = 18;
	public static final int ASSETS_IN_ACCT = 19;
	public static final int ASSETS_OUT_ACCT = 20;
	public static final int SALES_CREDIT_VOUCHER_IN = 21;
	public static final int SALES_CREDIT_VOUCHER_OUT = 22;
    public static final int VOUCHER_CARD_OUT = 23;
    public static final int VOUCHER_CARD_IN = 24;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private String simpleAcctCd;
	private Integer simpleAcctType;
	/**
	 * Wrapper Booleans, so each can be null as well as true or false, and unboxing a null one
	 * throws NullPointerException.
	 */
	private Boolean goodsAssets;
	private Boolean stockable;
	private String bookingCd;
	private String acctCd;
	private Double taxRatePercent;
    private String simpleAcctNm;
    private String taxHint;
    private String simpleAccountHint;
	/**
	 * Text form of taxRatePercent, set only by doubleToString or its setter; none of the three
	 * conversion methods copies it, so a bean from toJsSimpleAccount has it null until
	 * doubleToString runs.
	 */
	private String taxRatePercentDesc;
	
	public GJSSimpleAccount() {
		super();
	}
	
	public Integer getTenantNo() {
		return tenantNo;
	}
	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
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
	public String getSimpleAcctCd() {
		return simpleAcctCd;
	}
	public void setSimpleAcctCd(String simpleAcctCd) {
		this.simpleAcctCd = simpleAcctCd;
	}
	public Integer getSimpleAcctType() {
		return simpleAcctType;
	}
	public void setSimpleAcctType(Integer simpleAcctType) {
		this.simpleAcctType = simpleAcctType;
	}
	public Boolean getGoodsAssets() {
		return goodsAssets;
	}
	public void setGoodsAssets(Boolean goodsAssets) {
		this.goodsAssets = goodsAssets;
	}
	public Boolean getStockable() {
		return stockable;
	}
	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
	}
	public String getBookingCd() {
		return bookingCd;
	}
	public void setBookingCd(String bookingCd) {
		this.bookingCd = bookingCd;
	}
	public String getAcctCd() {
		return acctCd;
	}
	public void setAcctCd(String acctCd) {
		this.acctCd = acctCd;
	}
	public Double getTaxRatePercent() {
		return taxRatePercent;
	}
	public void setTaxRatePercent(Double taxRatePercent) {
		this.taxRatePercent = taxRatePercent;
	}
	
    public String getTaxRatePercentDesc() {
        return this.taxRatePercentDesc;
    }
    public void setTaxRatePercentDesc(String taxRatePercent) {
        this.taxRatePercentDesc = taxRatePercent;
    }
    
    
	public String getSimpleAcctNm() {
		return simpleAcctNm;
	}
	public void setSimpleAcctNm(String simpleAcctNm) {
		this.simpleAcctNm = simpleAcctNm;
	}
	public String getTaxHint() {
		return taxHint;
	}
	public void setTaxHint(String taxHint) {
		this.taxHint = taxHint;
	}
	public String getSimpleAccountHint() {
		return simpleAccountHint;
	}
	public void setSimpleAccountHint(String simpleAccountHint) {
		this.simpleAccountHint = simpleAccountHint;
	}
	/**
	 * Joins tenant, company, department and account code with semicolons, so 1, 2, 3 and "A1" give
	 * "1;2;3;A1"; string concatenation writes a null field as "null" instead of failing.
	 */
	public String getKey() {
		String key = "";
		key += this.getTenantNo();
		key += ";"+ this.getCompanyNo();
		key += ";"+ this.getDepartmentNo();
		key += ";"+ this.getSimpleAcctCd();
		return key;
	}

	/**
	 * A null argument throws NullPointerException on the first getter call, before any bean is
	 * returned.
	 */
	public static GJSSimpleAccount toJsSimpleAccount(SimpleAccount simpleAccount) {
		GJSSimpleAccount jsSimpleAccount = new GJSSimpleAccount();
		jsSimpleAccount.setTenantNo(simpleAccount.getTenantNo());
		jsSimpleAccount.setCompanyNo(simpleAccount.getCompanyNo());
		jsSimpleAccount.setDepartmentNo(simpleAccount.getDepartmentNo());
		jsSimpleAccount.setSimpleAcctCd(simpleAccount.getSimpleAcctCd());
		jsSimpleAccount.setSimpleAcctType(simpleAccount.getSimpleAcctType());
		jsSimpleAccount.setGoodsAssets(simpleAccount.getGoodsAssets());
		jsSimpleAccount.setStockable(simpleAccount.getStockable());
		jsSimpleAccount.setBookingCd(simpleAccount.getBookingCd());
		jsSimpleAccount.setAcctCd(simpleAccount.getAcctCd());
		jsSimpleAccount.setTaxRatePercent(simpleAccount.getTaxRatePercent());
		jsSimpleAccount.setSimpleAcctNm(simpleAccount.getSimpleAcctNm());
		jsSimpleAccount.setTaxHint(simpleAccount.getTaxHint());
		jsSimpleAccount.setSimpleAccountHint(simpleAccount.getSimpleAccountHint());
		return jsSimpleAccount;
	}
	
	/**
	 * Overwrites the thirteen copied fields in place; taxRatePercentDesc keeps its old value, so
	 * run doubleToString afterwards if the text must match the new rate.
	 */
	public void setSimpleAccountValues(SimpleAccount simpleAccount){
		this.setTenantNo(simpleAccount.getTenantNo());
		this.setCompanyNo(simpleAccount.getCompanyNo());
		this.setDepartmentNo(simpleAccount.getDepartmentNo());
		this.setSimpleAcctCd(simpleAccount.getSimpleAcctCd());
		this.setSimpleAcctType(simpleAccount.getSimpleAcctType());
		this.setGoodsAssets(simpleAccount.getGoodsAssets());
		this.setStockable(simpleAccount.getStockable());
		this.setBookingCd(simpleAccount.getBookingCd());
		this.setAcctCd(simpleAccount.getAcctCd());
		this.setTaxRatePercent(simpleAccount.getTaxRatePercent());
		this.setSimpleAcctNm(simpleAccount.getSimpleAcctNm());
		this.setTaxHint(simpleAccount.getTaxHint());
		this.setSimpleAccountHint(simpleAccount.getSimpleAccountHint());
	}

	/**
	 * Changes made only to taxRatePercentDesc reach the new SimpleAccount only after
	 * stringToDouble has written them into taxRatePercent.
	 */
	public SimpleAccount toSimpleAccount() {
		SimpleAccount simpleAccount = new SimpleAccount();
		simpleAccount.setTenantNo(this.getTenantNo());
		simpleAccount.setCompanyNo(this.getCompanyNo());
		simpleAccount.setDepartmentNo(this.getDepartmentNo());
		simpleAccount.setSimpleAcctCd(this.getSimpleAcctCd());
		simpleAccount.setSimpleAcctType(this.getSimpleAcctType());
		simpleAccount.setGoodsAssets(this.getGoodsAssets());
		simpleAccount.setStockable(this.getStockable());
		simpleAccount.setBookingCd(this.getBookingCd());
		simpleAccount.setAcctCd(this.getAcctCd());
		simpleAccount.setTaxRatePercent(this.getTaxRatePercent());
		simpleAccount.setSimpleAcctNm(this.getSimpleAcctNm());
		simpleAccount.setTaxHint(this.getTaxHint());
		simpleAccount.setSimpleAccountHint(this.getSimpleAccountHint());
		return simpleAccount;
	}
	
	/**
	 * Fills the text form from taxRatePercent through DoubleUtils.defaultIfNull, with "0,00"
	 * passed as the fallback argument.
	 */
	public void doubleToString() {
		this.setTaxRatePercentDesc(DoubleUtils.defaultIfNull(this.getTaxRatePercent(), "0,00"));
	}

	/**
	 * Opposite direction, with 0.0 as the fallback argument; ParseException is declared, so
	 * callers must catch or rethrow it.
	 */
	public void stringToDouble() throws ParseException {
		this.setTaxRatePercent(DoubleUtils.defaultIfNull(this.getTaxRatePercentDesc(), Double.valueOf(0.0)));
	}
	

}
