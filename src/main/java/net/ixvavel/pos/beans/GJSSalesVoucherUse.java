/*
 * Holds one SalesVoucherUse record as a serializable bean with 24 fields, covering a voucher id, a
 * customer, an employee, a timestamp, a set of used* references, a state, a cancel reason and an
 * update counter. toJsSalesVoucherUse creates a bean from a SalesVoucherUse,
 * setSalesVoucherUseValues refreshes an existing bean from one, and toSalesVoucherUse creates a
 * new domain object. Each of the three moves all 24 fields one to one with no conversion, so the
 * bean and the domain object always carry the same set of values. getKey identifies the record by
 * tenantNo, posCd and salesVoucherUseId only. No field is a Double, so the two numeric conversion
 * hooks do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesVoucherUse;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesVoucherUse implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization keeps accepting older stored beans after fields are added
	 * or removed.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	/**
	 * Second part of the key. It is separate from usedPosCd, and the key ignores usedPosCd.
	 */
	private String posCd;
	/**
	 * Third and last key part; a bean without it yields a key ending in "null".
	 */
	private Integer salesVoucherUseId;
	private String cancelReason;
	private String customerCity;
	private String customerContactNm;
	private String customerCountryCd;
	private String customerFirstNm;
	/**
	 * The only numeric customer field among the text ones; all customer fields are copied
	 * independently, so nothing here keeps the number and the text fields consistent with each
	 * other.
	 */
	private Integer customerNo;
	private String customerPostalCd;
	private String customerSalutation;
	private String customerStreet;
	private String customerTitle;
	private String employeeNm;
	private Integer employeeNo;
	/**
	 * Not part of getKey, so the key alone does not show which voucher a use belongs to.
	 */
	private Integer salesVoucherId;
	/**
	 * The only Date field; it passes through the conversions unformatted, unlike the value/text
	 * pairs in the voucher beans.
	 */
	private Date salesVoucherUseTs;
	/**
	 * The only Long field; every conversion copies it unchanged, so this bean never increments it.
	 */
	private Long updateCnt;
	private Integer usedDrawerNo;
	/**
	 * The used* fields form their own group beside posCd; all five are copied like any other field
	 * and none take part in the key.
	 */
	private String usedPosCd;
	private Integer usedPosPaymentId;
	private Integer usedPosSessionId;
	private Integer usedSalesInvId;
	/**
	 * An Integer carried as is; no code in this class checks or restricts its values.
	 */
	private Integer voucherState;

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

	public Integer getSalesVoucherUseId() {
		return this.salesVoucherUseId;
	}

	public void setSalesVoucherUseId(Integer salesVoucherUseId) {
		this.salesVoucherUseId = salesVoucherUseId;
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

	public Integer getSalesVoucherId() {
		return this.salesVoucherId;
	}

	public void setSalesVoucherId(Integer salesVoucherId) {
		this.salesVoucherId = salesVoucherId;
	}

	public Date getSalesVoucherUseTs() {
		return this.salesVoucherUseTs;
	}

	public void setSalesVoucherUseTs(Date salesVoucherUseTs) {
		this.salesVoucherUseTs = salesVoucherUseTs;
	}

	public Long getUpdateCnt() {
		return this.updateCnt;
	}

	public void setUpdateCnt(Long updateCnt) {
		this.updateCnt = updateCnt;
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

	public Integer getUsedSalesInvId() {
		return this.usedSalesInvId;
	}

	public void setUsedSalesInvId(Integer usedSalesInvId) {
		this.usedSalesInvId = usedSalesInvId;
	}

	public Integer getVoucherState() {
		return this.voucherState;
	}

	public void setVoucherState(Integer voucherState) {
		this.voucherState = voucherState;
	}

	/**
	 * Joins tenant;posCd;salesVoucherUseId, each null part written as "null". Tenant 1, posCd "K1"
	 * and id 42 give "1;K1;42", while a bean without an id gives "1;K1;null", a key that all such
	 * beans share.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesVoucherUseId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. Otherwise all 24 fields are
	 * copied, and because each setter only assigns its own field, the order of the calls does not
	 * change the result.
	 */
	public static GJSSalesVoucherUse toJsSalesVoucherUse(SalesVoucherUse salesVoucherUse) {
		GJSSalesVoucherUse jsSalesVoucherUse = new GJSSalesVoucherUse();
		jsSalesVoucherUse.setTenantNo(salesVoucherUse.getTenantNo());
		jsSalesVoucherUse.setPosCd(salesVoucherUse.getPosCd());
		jsSalesVoucherUse.setSalesVoucherUseId(salesVoucherUse.getSalesVoucherUseId());
		jsSalesVoucherUse.setCancelReason(salesVoucherUse.getCancelReason());
		jsSalesVoucherUse.setCustomerCity(salesVoucherUse.getCustomerCity());
		jsSalesVoucherUse.setCustomerContactNm(salesVoucherUse.getCustomerContactNm());
		jsSalesVoucherUse.setCustomerCountryCd(salesVoucherUse.getCustomerCountryCd());
		jsSalesVoucherUse.setCustomerFirstNm(salesVoucherUse.getCustomerFirstNm());
		jsSalesVoucherUse.setCustomerNo(salesVoucherUse.getCustomerNo());
		jsSalesVoucherUse.setCustomerPostalCd(salesVoucherUse.getCustomerPostalCd());
		jsSalesVoucherUse.setCustomerSalutation(salesVoucherUse.getCustomerSalutation());
		jsSalesVoucherUse.setCustomerStreet(salesVoucherUse.getCustomerStreet());
		jsSalesVoucherUse.setCustomerTitle(salesVoucherUse.getCustomerTitle());
		jsSalesVoucherUse.setEmployeeNm(salesVoucherUse.getEmployeeNm());
		jsSalesVoucherUse.setEmployeeNo(salesVoucherUse.getEmployeeNo());
		jsSalesVoucherUse.setSalesVoucherId(salesVoucherUse.getSalesVoucherId());
		jsSalesVoucherUse.setSalesVoucherUseTs(salesVoucherUse.getSalesVoucherUseTs());
		jsSalesVoucherUse.setUpdateCnt(salesVoucherUse.getUpdateCnt());
		jsSalesVoucherUse.setUsedDrawerNo(salesVoucherUse.getUsedDrawerNo());
		jsSalesVoucherUse.setUsedPosCd(salesVoucherUse.getUsedPosCd());
		jsSalesVoucherUse.setUsedPosPaymentId(salesVoucherUse.getUsedPosPaymentId());
		jsSalesVoucherUse.setUsedPosSessionId(salesVoucherUse.getUsedPosSessionId());
		jsSalesVoucherUse.setUsedSalesInvId(salesVoucherUse.getUsedSalesInvId());
		jsSalesVoucherUse.setVoucherState(salesVoucherUse.getVoucherState());
		return jsSalesVoucherUse;
	}

	/**
	 * Overwrites all 24 fields, updateCnt included, so the bean takes the argument's counter
	 * instead of keeping its own; with a null argument the first getter throws before anything
	 * changes.
	 */
	public void setSalesVoucherUseValues(SalesVoucherUse salesVoucherUse) {
		setTenantNo(salesVoucherUse.getTenantNo());
		setPosCd(salesVoucherUse.getPosCd());
		setSalesVoucherUseId(salesVoucherUse.getSalesVoucherUseId());
		setCancelReason(salesVoucherUse.getCancelReason());
		setCustomerCity(salesVoucherUse.getCustomerCity());
		setCustomerContactNm(salesVoucherUse.getCustomerContactNm());
		setCustomerCountryCd(salesVoucherUse.getCustomerCountryCd());
		setCustomerFirstNm(salesVoucherUse.getCustomerFirstNm());
		setCustomerNo(salesVoucherUse.getCustomerNo());
		setCustomerPostalCd(salesVoucherUse.getCustomerPostalCd());
		setCustomerSalutation(salesVoucherUse.getCustomerSalutation());
		setCustomerStreet(salesVoucherUse.getCustomerStreet());
		setCustomerTitle(salesVoucherUse.getCustomerTitle());
		setEmployeeNm(salesVoucherUse.getEmployeeNm());
		setEmployeeNo(salesVoucherUse.getEmployeeNo());
		setSalesVoucherId(salesVoucherUse.getSalesVoucherId());
		setSalesVoucherUseTs(salesVoucherUse.getSalesVoucherUseTs());
		setUpdateCnt(salesVoucherUse.getUpdateCnt());
		setUsedDrawerNo(salesVoucherUse.getUsedDrawerNo());
		setUsedPosCd(salesVoucherUse.getUsedPosCd());
		setUsedPosPaymentId(salesVoucherUse.getUsedPosPaymentId());
		setUsedPosSessionId(salesVoucherUse.getUsedPosSessionId());
		setUsedSalesInvId(salesVoucherUse.getUsedSalesInvId());
		setVoucherState(salesVoucherUse.getVoucherState());
	}

	/**
	 * Creates a new SalesVoucherUse carrying all 24 current values, updateCnt and the timestamp
	 * included.
	 */
	public SalesVoucherUse toSalesVoucherUse() {
		SalesVoucherUse salesVoucherUse = new SalesVoucherUse();
		salesVoucherUse.setTenantNo(getTenantNo());
		salesVoucherUse.setPosCd(getPosCd());
		salesVoucherUse.setSalesVoucherUseId(getSalesVoucherUseId());
		salesVoucherUse.setCancelReason(getCancelReason());
		salesVoucherUse.setCustomerCity(getCustomerCity());
		salesVoucherUse.setCustomerContactNm(getCustomerContactNm());
		salesVoucherUse.setCustomerCountryCd(getCustomerCountryCd());
		salesVoucherUse.setCustomerFirstNm(getCustomerFirstNm());
		salesVoucherUse.setCustomerNo(getCustomerNo());
		salesVoucherUse.setCustomerPostalCd(getCustomerPostalCd());
		salesVoucherUse.setCustomerSalutation(getCustomerSalutation());
		salesVoucherUse.setCustomerStreet(getCustomerStreet());
		salesVoucherUse.setCustomerTitle(getCustomerTitle());
		salesVoucherUse.setEmployeeNm(getEmployeeNm());
		salesVoucherUse.setEmployeeNo(getEmployeeNo());
		salesVoucherUse.setSalesVoucherId(getSalesVoucherId());
		salesVoucherUse.setSalesVoucherUseTs(getSalesVoucherUseTs());
		salesVoucherUse.setUpdateCnt(getUpdateCnt());
		salesVoucherUse.setUsedDrawerNo(getUsedDrawerNo());
		salesVoucherUse.setUsedPosCd(getUsedPosCd());
		salesVoucherUse.setUsedPosPaymentId(getUsedPosPaymentId());
		salesVoucherUse.setUsedPosSessionId(getUsedPosSessionId());
		salesVoucherUse.setUsedSalesInvId(getUsedSalesInvId());
		salesVoucherUse.setVoucherState(getVoucherState());
		return salesVoucherUse;
	}

	/**
	 * No Double field exists, so there is nothing to format and the bean is unchanged.
	 */
	public void doubleToString() {
	}

	/**
	 * Nothing is parsed; the body cannot throw despite the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
