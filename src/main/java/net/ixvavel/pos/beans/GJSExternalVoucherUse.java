/*
 * Holds one ExternalVoucherUse record as a serializable bean. It carries the key fields, customer
 * and employee details, the voucher code, timestamp, value and state, and the used* fields.
 * toJsExternalVoucherUse, setExternalVoucherUseValues and toExternalVoucherUse copy the same 32
 * fields between this bean and the ExternalVoucherUse domain bean. The 33rd field,
 * externalVoucherValueDesc, is never copied. That text is filled from the Double by doubleToString
 * and read back by stringToDouble. After a domain bean is converted, call doubleToString before
 * the text is used; if the text was edited, call stringToDouble before toExternalVoucherUse.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ExternalVoucherUse;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSExternalVoucherUse implements Serializable {
	/**
	 * Fixed at 1 for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This is the first of the six fields that getKey joins, in declaration order, to identify the
	 * record.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * Ends the key built by getKey; the fields declared after it are carried as data only and do
	 * not affect the key.
	 */
	private Integer externalVoucherUseId;
	private String businessunitNm;
	private Integer cancelForExternalVoucherUseId;
	private String cancelReason;
	/**
	 * The customer fields from here through customerTitle are copied one to one by all three copy
	 * methods, and nothing in this class checks or combines them.
	 */
	private String customerCity;
	private String customerContactNm;
	private String customerCountryCd;
	private String customerFirstNm;
	private Integer customerNo;
	private String customerPostalCd;
	private String customerSalutation;
	private String customerStreet;
	private String customerTitle;
	private String employeeNm;
	private Integer employeeNo;
	private String externalVoucherCd;
	private Date externalVoucherUseTs;
	/**
	 * This is the only numeric amount in the bean and the only field handled by
	 * doubleToString/stringToDouble. stringToDouble passes 0.0 as its fallback when it writes this
	 * field back.
	 */
	private Double externalVoucherValue;
	private String internalVoucherOrigin;
	/**
	 * The used* fields through usedSalesInvId are copied unchanged by the three copy methods and
	 * play no part in getKey.
	 */
	private Integer usedDrawerNo;
	private String usedPosCd;
	private Integer usedPosPaymentId;
	private Integer usedPosSessionId;
	private String usedSalesInvCd;
	private Integer usedSalesInvId;
	private String voucherOrigin;
	private Integer voucherState;
	/**
	 * Text form of externalVoucherValue. None of the three copy methods touches it, so it keeps
	 * its old content (null on a new bean) until doubleToString or its setter runs.
	 */
	private String externalVoucherValueDesc;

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

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getExternalVoucherUseId() {
		return this.externalVoucherUseId;
	}

	public void setExternalVoucherUseId(Integer externalVoucherUseId) {
		this.externalVoucherUseId = externalVoucherUseId;
	}

	public String getBusinessunitNm() {
		return this.businessunitNm;
	}

	public void setBusinessunitNm(String businessunitNm) {
		this.businessunitNm = businessunitNm;
	}

	public Integer getCancelForExternalVoucherUseId() {
		return this.cancelForExternalVoucherUseId;
	}

	public void setCancelForExternalVoucherUseId(Integer cancelForExternalVoucherUseId) {
		this.cancelForExternalVoucherUseId = cancelForExternalVoucherUseId;
	}

	public String getCancelReason() {
		return this.cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getCustomerCity() {
		return this.customerCity;
	}

	public void setCustomerCity(String customerCity) {
		this.customerCity = customerCity;
	}

	public String getCustomerContactNm() {
		return this.customerContactNm;
	}

	public void setCustomerContactNm(String customerContactNm) {
		this.customerContactNm = customerContactNm;
	}

	public String getCustomerCountryCd() {
		return this.customerCountryCd;
	}

	public void setCustomerCountryCd(String customerCountryCd) {
		this.customerCountryCd = customerCountryCd;
	}

	public String getCustomerFirstNm() {
		return this.customerFirstNm;
	}

	public void setCustomerFirstNm(String customerFirstNm) {
		this.customerFirstNm = customerFirstNm;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerPostalCd() {
		return this.customerPostalCd;
	}

	public void setCustomerPostalCd(String customerPostalCd) {
		this.customerPostalCd = customerPostalCd;
	}

	public String getCustomerSalutation() {
		return this.customerSalutation;
	}

	public void setCustomerSalutation(String customerSalutation) {
		this.customerSalutation = customerSalutation;
	}

	public String getCustomerStreet() {
		return this.customerStreet;
	}

	public void setCustomerStreet(String customerStreet) {
		this.customerStreet = customerStreet;
	}

	public String getCustomerTitle() {
		return this.customerTitle;
	}

	public void setCustomerTitle(String customerTitle) {
		this.customerTitle = customerTitle;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getExternalVoucherCd() {
		return this.externalVoucherCd;
	}

	public void setExternalVoucherCd(String externalVoucherCd) {
		this.externalVoucherCd = externalVoucherCd;
	}

	public Date getExternalVoucherUseTs() {
		return this.externalVoucherUseTs;
	}

	public void setExternalVoucherUseTs(Date externalVoucherUseTs) {
		this.externalVoucherUseTs = externalVoucherUseTs;
	}

	public Double getExternalVoucherValue() {
		return this.externalVoucherValue;
	}

	public void setExternalVoucherValue(Double externalVoucherValue) {
		this.externalVoucherValue = externalVoucherValue;
	}

	public String getInternalVoucherOrigin() {
		return this.internalVoucherOrigin;
	}

	public void setInternalVoucherOrigin(String internalVoucherOrigin) {
		this.internalVoucherOrigin = internalVoucherOrigin;
	}

	public Integer getUsedDrawerNo() {
		return this.usedDrawerNo;
	}

	public void setUsedDrawerNo(Integer usedDrawerNo) {
		this.usedDrawerNo = usedDrawerNo;
	}

	public String getUsedPosCd() {
		return this.usedPosCd;
	}

	public void setUsedPosCd(String usedPosCd) {
		this.usedPosCd = usedPosCd;
	}

	public Integer getUsedPosPaymentId() {
		return this.usedPosPaymentId;
	}

	public void setUsedPosPaymentId(Integer usedPosPaymentId) {
		this.usedPosPaymentId = usedPosPaymentId;
	}

	public Integer getUsedPosSessionId() {
		return this.usedPosSessionId;
	}

	public void setUsedPosSessionId(Integer usedPosSessionId) {
		this.usedPosSessionId = usedPosSessionId;
	}

	public String getUsedSalesInvCd() {
		return this.usedSalesInvCd;
	}

	public void setUsedSalesInvCd(String usedSalesInvCd) {
		this.usedSalesInvCd = usedSalesInvCd;
	}

	public Integer getUsedSalesInvId() {
		return this.usedSalesInvId;
	}

	public void setUsedSalesInvId(Integer usedSalesInvId) {
		this.usedSalesInvId = usedSalesInvId;
	}

	public String getVoucherOrigin() {
		return this.voucherOrigin;
	}

	public void setVoucherOrigin(String voucherOrigin) {
		this.voucherOrigin = voucherOrigin;
	}

	public Integer getVoucherState() {
		return this.voucherState;
	}

	public void setVoucherState(Integer voucherState) {
		this.voucherState = voucherState;
	}

	public String getExternalVoucherValueDesc() {
		return this.externalVoucherValueDesc;
	}

	public void setExternalVoucherValueDesc(String externalVoucherValueDesc) {
		this.externalVoucherValueDesc = externalVoucherValueDesc;
	}

	/**
	 * Joins tenantNo, posCd, companyNo, departmentNo, businessunitNo and externalVoucherUseId with
	 * ';' in that order, and each step copies the text so far into a new StringBuilder. Tenant 1,
	 * posCd "K1", company 2, department 3, business unit 4 and use id 50 give "1;K1;2;3;4;50".
	 * With no id yet, the key ends in ";null". None of the 27 other fields, including the voucher
	 * value, changes the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getBusinessunitNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getExternalVoucherUseId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies the 32 domain fields. externalVoucherValueDesc stays null, so
	 * doubleToString has to run before anything reads the text. A null argument throws
	 * NullPointerException at the first getter.
	 */
	public static GJSExternalVoucherUse toJsExternalVoucherUse(ExternalVoucherUse externalVoucherUse) {
		GJSExternalVoucherUse jsExternalVoucherUse = new GJSExternalVoucherUse();
		jsExternalVoucherUse.setTenantNo(externalVoucherUse.getTenantNo());
		jsExternalVoucherUse.setPosCd(externalVoucherUse.getPosCd());
		jsExternalVoucherUse.setCompanyNo(externalVoucherUse.getCompanyNo());
		jsExternalVoucherUse.setDepartmentNo(externalVoucherUse.getDepartmentNo());
		jsExternalVoucherUse.setBusinessunitNo(externalVoucherUse.getBusinessunitNo());
		jsExternalVoucherUse.setExternalVoucherUseId(externalVoucherUse.getExternalVoucherUseId());
		jsExternalVoucherUse.setBusinessunitNm(externalVoucherUse.getBusinessunitNm());
		jsExternalVoucherUse.setCancelForExternalVoucherUseId(externalVoucherUse.getCancelForExternalVoucherUseId());
		jsExternalVoucherUse.setCancelReason(externalVoucherUse.getCancelReason());
		jsExternalVoucherUse.setCustomerCity(externalVoucherUse.getCustomerCity());
		jsExternalVoucherUse.setCustomerContactNm(externalVoucherUse.getCustomerContactNm());
		jsExternalVoucherUse.setCustomerCountryCd(externalVoucherUse.getCustomerCountryCd());
		jsExternalVoucherUse.setCustomerFirstNm(externalVoucherUse.getCustomerFirstNm());
		jsExternalVoucherUse.setCustomerNo(externalVoucherUse.getCustomerNo());
		jsExternalVoucherUse.setCustomerPostalCd(externalVoucherUse.getCustomerPostalCd());
		jsExternalVoucherUse.setCustomerSalutation(externalVoucherUse.getCustomerSalutation());
		jsExternalVoucherUse.setCustomerStreet(externalVoucherUse.getCustomerStreet());
		jsExternalVoucherUse.setCustomerTitle(externalVoucherUse.getCustomerTitle());
		jsExternalVoucherUse.setEmployeeNm(externalVoucherUse.getEmployeeNm());
		jsExternalVoucherUse.setEmployeeNo(externalVoucherUse.getEmployeeNo());
		jsExternalVoucherUse.setExternalVoucherCd(externalVoucherUse.getExternalVoucherCd());
		jsExternalVoucherUse.setExternalVoucherUseTs(externalVoucherUse.getExternalVoucherUseTs());
		// Copies only the Double; its text form is produced separately by doubleToString.
		jsExternalVoucherUse.setExternalVoucherValue(externalVoucherUse.getExternalVoucherValue());
		jsExternalVoucherUse.setInternalVoucherOrigin(externalVoucherUse.getInternalVoucherOrigin());
		jsExternalVoucherUse.setUsedDrawerNo(externalVoucherUse.getUsedDrawerNo());
		jsExternalVoucherUse.setUsedPosCd(externalVoucherUse.getUsedPosCd());
		jsExternalVoucherUse.setUsedPosPaymentId(externalVoucherUse.getUsedPosPaymentId());
		jsExternalVoucherUse.setUsedPosSessionId(externalVoucherUse.getUsedPosSessionId());
		jsExternalVoucherUse.setUsedSalesInvCd(externalVoucherUse.getUsedSalesInvCd());
		jsExternalVoucherUse.setUsedSalesInvId(externalVoucherUse.getUsedSalesInvId());
		jsExternalVoucherUse.setVoucherOrigin(externalVoucherUse.getVoucherOrigin());
		jsExternalVoucherUse.setVoucherState(externalVoucherUse.getVoucherState());
		return jsExternalVoucherUse;
	}

	/**
	 * Overwrites the same 32 fields in place, nulls included, but leaves externalVoucherValueDesc
	 * as it was. After this call the text can still describe the previous value until
	 * doubleToString runs again.
	 */
	public void setExternalVoucherUseValues(ExternalVoucherUse externalVoucherUse) {
		setTenantNo(externalVoucherUse.getTenantNo());
		setPosCd(externalVoucherUse.getPosCd());
		setCompanyNo(externalVoucherUse.getCompanyNo());
		setDepartmentNo(externalVoucherUse.getDepartmentNo());
		setBusinessunitNo(externalVoucherUse.getBusinessunitNo());
		setExternalVoucherUseId(externalVoucherUse.getExternalVoucherUseId());
		setBusinessunitNm(externalVoucherUse.getBusinessunitNm());
		setCancelForExternalVoucherUseId(externalVoucherUse.getCancelForExternalVoucherUseId());
		setCancelReason(externalVoucherUse.getCancelReason());
		setCustomerCity(externalVoucherUse.getCustomerCity());
		setCustomerContactNm(externalVoucherUse.getCustomerContactNm());
		setCustomerCountryCd(externalVoucherUse.getCustomerCountryCd());
		setCustomerFirstNm(externalVoucherUse.getCustomerFirstNm());
		setCustomerNo(externalVoucherUse.getCustomerNo());
		setCustomerPostalCd(externalVoucherUse.getCustomerPostalCd());
		setCustomerSalutation(externalVoucherUse.getCustomerSalutation());
		setCustomerStreet(externalVoucherUse.getCustomerStreet());
		setCustomerTitle(externalVoucherUse.getCustomerTitle());
		setEmployeeNm(externalVoucherUse.getEmployeeNm());
		setEmployeeNo(externalVoucherUse.getEmployeeNo());
		setExternalVoucherCd(externalVoucherUse.getExternalVoucherCd());
		setExternalVoucherUseTs(externalVoucherUse.getExternalVoucherUseTs());
		// As in toJsExternalVoucherUse, only the Double is taken over here.
		setExternalVoucherValue(externalVoucherUse.getExternalVoucherValue());
		setInternalVoucherOrigin(externalVoucherUse.getInternalVoucherOrigin());
		setUsedDrawerNo(externalVoucherUse.getUsedDrawerNo());
		setUsedPosCd(externalVoucherUse.getUsedPosCd());
		setUsedPosPaymentId(externalVoucherUse.getUsedPosPaymentId());
		setUsedPosSessionId(externalVoucherUse.getUsedPosSessionId());
		setUsedSalesInvCd(externalVoucherUse.getUsedSalesInvCd());
		setUsedSalesInvId(externalVoucherUse.getUsedSalesInvId());
		setVoucherOrigin(externalVoucherUse.getVoucherOrigin());
		setVoucherState(externalVoucherUse.getVoucherState());
	}

	/**
	 * Builds a new domain bean from the 32 copied fields. The value comes from
	 * externalVoucherValue alone, so text edited in externalVoucherValueDesc is lost unless
	 * stringToDouble ran first.
	 */
	public ExternalVoucherUse toExternalVoucherUse() {
		ExternalVoucherUse externalVoucherUse = new ExternalVoucherUse();
		externalVoucherUse.setTenantNo(getTenantNo());
		externalVoucherUse.setPosCd(getPosCd());
		externalVoucherUse.setCompanyNo(getCompanyNo());
		externalVoucherUse.setDepartmentNo(getDepartmentNo());
		externalVoucherUse.setBusinessunitNo(getBusinessunitNo());
		externalVoucherUse.setExternalVoucherUseId(getExternalVoucherUseId());
		externalVoucherUse.setBusinessunitNm(getBusinessunitNm());
		externalVoucherUse.setCancelForExternalVoucherUseId(getCancelForExternalVoucherUseId());
		externalVoucherUse.setCancelReason(getCancelReason());
		externalVoucherUse.setCustomerCity(getCustomerCity());
		externalVoucherUse.setCustomerContactNm(getCustomerContactNm());
		externalVoucherUse.setCustomerCountryCd(getCustomerCountryCd());
		externalVoucherUse.setCustomerFirstNm(getCustomerFirstNm());
		externalVoucherUse.setCustomerNo(getCustomerNo());
		externalVoucherUse.setCustomerPostalCd(getCustomerPostalCd());
		externalVoucherUse.setCustomerSalutation(getCustomerSalutation());
		externalVoucherUse.setCustomerStreet(getCustomerStreet());
		externalVoucherUse.setCustomerTitle(getCustomerTitle());
		externalVoucherUse.setEmployeeNm(getEmployeeNm());
		externalVoucherUse.setEmployeeNo(getEmployeeNo());
		externalVoucherUse.setExternalVoucherCd(getExternalVoucherCd());
		externalVoucherUse.setExternalVoucherUseTs(getExternalVoucherUseTs());
		// Passes the Double as it stands; if only the text was changed, the domain bean receives
		// the old number.
		externalVoucherUse.setExternalVoucherValue(getExternalVoucherValue());
		externalVoucherUse.setInternalVoucherOrigin(getInternalVoucherOrigin());
		externalVoucherUse.setUsedDrawerNo(getUsedDrawerNo());
		externalVoucherUse.setUsedPosCd(getUsedPosCd());
		externalVoucherUse.setUsedPosPaymentId(getUsedPosPaymentId());
		externalVoucherUse.setUsedPosSessionId(getUsedPosSessionId());
		externalVoucherUse.setUsedSalesInvCd(getUsedSalesInvCd());
		externalVoucherUse.setUsedSalesInvId(getUsedSalesInvId());
		externalVoucherUse.setVoucherOrigin(getVoucherOrigin());
		externalVoucherUse.setVoucherState(getVoucherState());
		return externalVoucherUse;
	}

	/**
	 * Hands externalVoucherValue to DoubleUtils.defaultIfNull with "0,00" as the fallback text and
	 * stores the returned text in externalVoucherValueDesc; the Double itself is not changed.
	 */
	public void doubleToString() {
		setExternalVoucherValueDesc(DoubleUtils.defaultIfNull(getExternalVoucherValue(), "0,00"));
	}

	/**
	 * Hands externalVoucherValueDesc and a Double 0.0 fallback to DoubleUtils.defaultIfNull and
	 * stores the result in externalVoucherValue. The ParseException in the signature can only come
	 * from that call. If it is thrown, externalVoucherValue keeps its previous value because the
	 * setter is never reached.
	 */
	public void stringToDouble() throws ParseException {
		setExternalVoucherValue(DoubleUtils.defaultIfNull(getExternalVoucherValueDesc(), Double.valueOf(0.0D)));
	}
}
