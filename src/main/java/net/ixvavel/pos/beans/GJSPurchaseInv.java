/*
 * Serializable mirror of a PurchaseInv with 22 copied fields of Integer, String, Date and Double
 * type. It also holds totalGrossPriceDesc, a text form of totalGrossPrice that exists only in this
 * bean. toJsPurchaseInv builds a new bean, setPurchaseInvValues overwrites this one, and
 * toPurchaseInv builds a new PurchaseInv, each moving the same 22 fields in the same order.
 * doubleToString and stringToDouble convert between totalGrossPrice and its text. An edited text
 * therefore reaches toPurchaseInv only if stringToDouble runs first. getKey identifies the bean by
 * tenantNo, posCd and purchaseInvId.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PurchaseInv;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPurchaseInv implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are boxed or reference types and may be null; the class performs no validation.
	 */
	private Integer tenantNo;
	private String posCd;
	/**
	 * Third and last part of getKey.
	 */
	private Integer purchaseInvId;
	private Integer bookingState;
	private Date bookingTs;
	private Integer businessunitNo;
	private Integer cancelForPurchaseInvId;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer purchaseDlnId;
	private String purchaseInvCd;
	private Date purchaseInvTs;
	private Integer purchaseInvType;
	private String supplierCity;
	private String supplierContactNm;
	private String supplierCountryCd;
	private String supplierFirstNm;
	private String supplierPostalCd;
	private String supplierSalutation;
	private String supplierStreet;
	private String supplierTitle;
	/**
	 * Numeric total, copied by all three copy methods and turned into text by doubleToString.
	 */
	private Double totalGrossPrice;
	/**
	 * Text form of totalGrossPrice. It is not part of PurchaseInv, so only doubleToString or
	 * setTotalGrossPriceDesc fills it.
	 */
	private String totalGrossPriceDesc;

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

	/**
	 * Returns the stored Date itself, so changes made through it affect this bean.
	 */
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

	/**
	 * Same reference behaviour as bookingTs, with no copy made in this class.
	 */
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

	public String getTotalGrossPriceDesc() {
		return this.totalGrossPriceDesc;
	}

	public void setTotalGrossPriceDesc(String totalGrossPriceDesc) {
		this.totalGrossPriceDesc = totalGrossPriceDesc;
	}

	/**
	 * Joins tenantNo, posCd and purchaseInvId: 1, "K2" and 77 give "1;K2;77". purchaseDlnId,
	 * cancelForPurchaseInvId and every other field are ignored, and null parts appear as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvId()).toString();

		return jsKey;
	}

	/**
	 * No null check on the argument, so null throws a NullPointerException. totalGrossPriceDesc on
	 * the new bean stays null until doubleToString is called.
	 */
	public static GJSPurchaseInv toJsPurchaseInv(PurchaseInv purchaseInv) {
		GJSPurchaseInv jsPurchaseInv = new GJSPurchaseInv();
		jsPurchaseInv.setTenantNo(purchaseInv.getTenantNo());
		jsPurchaseInv.setPosCd(purchaseInv.getPosCd());
		jsPurchaseInv.setPurchaseInvId(purchaseInv.getPurchaseInvId());
		jsPurchaseInv.setBookingState(purchaseInv.getBookingState());
		jsPurchaseInv.setBookingTs(purchaseInv.getBookingTs());
		jsPurchaseInv.setBusinessunitNo(purchaseInv.getBusinessunitNo());
		jsPurchaseInv.setCancelForPurchaseInvId(purchaseInv.getCancelForPurchaseInvId());
		jsPurchaseInv.setCompanyNo(purchaseInv.getCompanyNo());
		jsPurchaseInv.setDepartmentNo(purchaseInv.getDepartmentNo());
		jsPurchaseInv.setPurchaseDlnId(purchaseInv.getPurchaseDlnId());
		jsPurchaseInv.setPurchaseInvCd(purchaseInv.getPurchaseInvCd());
		jsPurchaseInv.setPurchaseInvTs(purchaseInv.getPurchaseInvTs());
		jsPurchaseInv.setPurchaseInvType(purchaseInv.getPurchaseInvType());
		jsPurchaseInv.setSupplierCity(purchaseInv.getSupplierCity());
		jsPurchaseInv.setSupplierContactNm(purchaseInv.getSupplierContactNm());
		jsPurchaseInv.setSupplierCountryCd(purchaseInv.getSupplierCountryCd());
		jsPurchaseInv.setSupplierFirstNm(purchaseInv.getSupplierFirstNm());
		jsPurchaseInv.setSupplierPostalCd(purchaseInv.getSupplierPostalCd());
		jsPurchaseInv.setSupplierSalutation(purchaseInv.getSupplierSalutation());
		jsPurchaseInv.setSupplierStreet(purchaseInv.getSupplierStreet());
		jsPurchaseInv.setSupplierTitle(purchaseInv.getSupplierTitle());
		jsPurchaseInv.setTotalGrossPrice(purchaseInv.getTotalGrossPrice());
		return jsPurchaseInv;
	}

	/**
	 * Overwrites every field except totalGrossPriceDesc, nulls included. The old text may then no
	 * longer match the new totalGrossPrice until doubleToString runs.
	 */
	public void setPurchaseInvValues(PurchaseInv purchaseInv) {
		setTenantNo(purchaseInv.getTenantNo());
		setPosCd(purchaseInv.getPosCd());
		setPurchaseInvId(purchaseInv.getPurchaseInvId());
		setBookingState(purchaseInv.getBookingState());
		setBookingTs(purchaseInv.getBookingTs());
		setBusinessunitNo(purchaseInv.getBusinessunitNo());
		setCancelForPurchaseInvId(purchaseInv.getCancelForPurchaseInvId());
		setCompanyNo(purchaseInv.getCompanyNo());
		setDepartmentNo(purchaseInv.getDepartmentNo());
		setPurchaseDlnId(purchaseInv.getPurchaseDlnId());
		setPurchaseInvCd(purchaseInv.getPurchaseInvCd());
		setPurchaseInvTs(purchaseInv.getPurchaseInvTs());
		setPurchaseInvType(purchaseInv.getPurchaseInvType());
		setSupplierCity(purchaseInv.getSupplierCity());
		setSupplierContactNm(purchaseInv.getSupplierContactNm());
		setSupplierCountryCd(purchaseInv.getSupplierCountryCd());
		setSupplierFirstNm(purchaseInv.getSupplierFirstNm());
		setSupplierPostalCd(purchaseInv.getSupplierPostalCd());
		setSupplierSalutation(purchaseInv.getSupplierSalutation());
		setSupplierStreet(purchaseInv.getSupplierStreet());
		setSupplierTitle(purchaseInv.getSupplierTitle());
		setTotalGrossPrice(purchaseInv.getTotalGrossPrice());
	}

	/**
	 * Moves totalGrossPrice but not its text, so call stringToDouble first when the text was
	 * edited. A field added to this class must be added here and in the two other copy methods.
	 */
	public PurchaseInv toPurchaseInv() {
		PurchaseInv purchaseInv = new PurchaseInv();
		purchaseInv.setTenantNo(getTenantNo());
		purchaseInv.setPosCd(getPosCd());
		purchaseInv.setPurchaseInvId(getPurchaseInvId());
		purchaseInv.setBookingState(getBookingState());
		purchaseInv.setBookingTs(getBookingTs());
		purchaseInv.setBusinessunitNo(getBusinessunitNo());
		purchaseInv.setCancelForPurchaseInvId(getCancelForPurchaseInvId());
		purchaseInv.setCompanyNo(getCompanyNo());
		purchaseInv.setDepartmentNo(getDepartmentNo());
		purchaseInv.setPurchaseDlnId(getPurchaseDlnId());
		purchaseInv.setPurchaseInvCd(getPurchaseInvCd());
		purchaseInv.setPurchaseInvTs(getPurchaseInvTs());
		purchaseInv.setPurchaseInvType(getPurchaseInvType());
		purchaseInv.setSupplierCity(getSupplierCity());
		purchaseInv.setSupplierContactNm(getSupplierContactNm());
		purchaseInv.setSupplierCountryCd(getSupplierCountryCd());
		purchaseInv.setSupplierFirstNm(getSupplierFirstNm());
		purchaseInv.setSupplierPostalCd(getSupplierPostalCd());
		purchaseInv.setSupplierSalutation(getSupplierSalutation());
		purchaseInv.setSupplierStreet(getSupplierStreet());
		purchaseInv.setSupplierTitle(getSupplierTitle());
		purchaseInv.setTotalGrossPrice(getTotalGrossPrice());
		return purchaseInv;
	}

	/**
	 * Passes totalGrossPrice with the fallback text "0,00" to DoubleUtils.defaultIfNull. The
	 * (Double, String) argument pair picks the overload whose String result becomes
	 * totalGrossPriceDesc.
	 */
	public void doubleToString() {
		setTotalGrossPriceDesc(DoubleUtils.defaultIfNull(getTotalGrossPrice(), "0,00"));
	}

	/**
	 * Passes totalGrossPriceDesc with a fallback of 0.0, selecting the (String, Double) overload,
	 * and stores its Double result in totalGrossPrice. A ParseException from that call propagates
	 * and leaves totalGrossPrice unchanged.
	 */
	public void stringToDouble() throws ParseException {
		setTotalGrossPrice(DoubleUtils.defaultIfNull(getTotalGrossPriceDesc(), Double.valueOf(0.0D)));
	}
}
