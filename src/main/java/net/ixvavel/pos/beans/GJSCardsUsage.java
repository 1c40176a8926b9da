/*
 * Holds a serializable copy of a CardsUsage record's twenty-one fields. Values come in through the
 * static toJsCardsUsage, which builds a new instance, or through setCardsUsageValues, which
 * refills an existing one, and they go back out through toCardsUsage into a fresh CardsUsage.
 * Every copy is a plain field-by-field assignment with no checks or conversion, so nulls pass
 * through unchanged. getKey joins tenantNo, posCd and cardUsageId into one semicolon-separated
 * identity string. doubleToString and stringToDouble have empty bodies here, so calling them in
 * any order changes nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CardsUsage;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSCardsUsage implements Serializable {
	/**
	 * Fixed at 1. Java serialization rejects a stream written under a different value, so changing
	 * it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd and cardUsageId are the three fields getKey reads. The remaining fields are
	 * only carried through the copy methods.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer cardUsageId;
	private String cancelReason;
	private Integer cardState;
	private String cardUid;
	private String city;
	private String contactNm;
	private String countryCd;
	private Integer customerNo;
	private String email;
	private String firstNm;
	private String mobile;
	private String ownerMasterCd;
	private String phone;
	private String postalCd;
	private String salutation;
	private String street;
	private String title;
	/**
	 * validFrom and validTo are stored as given. Nothing here checks that either is set or that
	 * validFrom lies before validTo.
	 */
	private Date validFrom;
	private Date validTo;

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

	public Integer getCardUsageId() {
		return this.cardUsageId;
	}

	public void setCardUsageId(Integer cardUsageId) {
		this.cardUsageId = cardUsageId;
	}

	public String getCancelReason() {
		return this.cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public Integer getCardState() {
		return this.cardState;
	}

	public void setCardState(Integer cardState) {
		this.cardState = cardState;
	}

	public String getCardUid() {
		return this.cardUid;
	}

	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContactNm() {
		return this.contactNm;
	}

	public void setContactNm(String contactNm) {
		this.contactNm = contactNm;
	}

	public String getCountryCd() {
		return this.countryCd;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstNm() {
		return this.firstNm;
	}

	public void setFirstNm(String firstNm) {
		this.firstNm = firstNm;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOwnerMasterCd() {
		return this.ownerMasterCd;
	}

	public void setOwnerMasterCd(String ownerMasterCd) {
		this.ownerMasterCd = ownerMasterCd;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostalCd() {
		return this.postalCd;
	}

	public void setPostalCd(String postalCd) {
		this.postalCd = postalCd;
	}

	public String getSalutation() {
		return this.salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return this.validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * Builds "tenantNo;posCd;cardUsageId" by appending each part to the string built so far. For
	 * tenantNo 1, posCd "K01" and cardUsageId 42 the result is "1;K01;42". StringBuilder appends a
	 * null part as the text "null", so a missing posCd gives "1;null;42" instead of throwing.
	 */
	public String getKey() {
		// Starting from an empty string lets the first append yield just the tenant number, with
		// no leading separator.
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCardUsageId()).toString();

		return jsKey;
	}

	/**
	 * Static factory that creates a new instance and assigns all twenty-one fields from cardsUsage
	 * in declaration order. A null argument throws NullPointerException at the first getter call,
	 * before anything is returned.
	 */
	public static GJSCardsUsage toJsCardsUsage(CardsUsage cardsUsage) {
		GJSCardsUsage jsCardsUsage = new GJSCardsUsage();
		jsCardsUsage.setTenantNo(cardsUsage.getTenantNo());
		jsCardsUsage.setPosCd(cardsUsage.getPosCd());
		jsCardsUsage.setCardUsageId(cardsUsage.getCardUsageId());
		jsCardsUsage.setCancelReason(cardsUsage.getCancelReason());
		jsCardsUsage.setCardState(cardsUsage.getCardState());
		jsCardsUsage.setCardUid(cardsUsage.getCardUid());
		jsCardsUsage.setCity(cardsUsage.getCity());
		jsCardsUsage.setContactNm(cardsUsage.getContactNm());
		jsCardsUsage.setCountryCd(cardsUsage.getCountryCd());
		jsCardsUsage.setCustomerNo(cardsUsage.getCustomerNo());
		jsCardsUsage.setEmail(cardsUsage.getEmail());
		jsCardsUsage.setFirstNm(cardsUsage.getFirstNm());
		jsCardsUsage.setMobile(cardsUsage.getMobile());
		jsCardsUsage.setOwnerMasterCd(cardsUsage.getOwnerMasterCd());
		jsCardsUsage.setPhone(cardsUsage.getPhone());
		jsCardsUsage.setPostalCd(cardsUsage.getPostalCd());
		jsCardsUsage.setSalutation(cardsUsage.getSalutation());
		jsCardsUsage.setStreet(cardsUsage.getStreet());
		jsCardsUsage.setTitle(cardsUsage.getTitle());
		jsCardsUsage.setValidFrom(cardsUsage.getValidFrom());
		jsCardsUsage.setValidTo(cardsUsage.getValidTo());
		return jsCardsUsage;
	}

	/**
	 * Overwrites every field of this existing instance with the values from cardsUsage. A null in
	 * the source replaces whatever value was set here. Code that already holds a reference to this
	 * instance sees the new values, which toJsCardsUsage cannot offer because it always creates a
	 * new object.
	 */
	public void setCardsUsageValues(CardsUsage cardsUsage) {
		setTenantNo(cardsUsage.getTenantNo());
		setPosCd(cardsUsage.getPosCd());
		setCardUsageId(cardsUsage.getCardUsageId());
		setCancelReason(cardsUsage.getCancelReason());
		setCardState(cardsUsage.getCardState());
		setCardUid(cardsUsage.getCardUid());
		setCity(cardsUsage.getCity());
		setContactNm(cardsUsage.getContactNm());
		setCountryCd(cardsUsage.getCountryCd());
		setCustomerNo(cardsUsage.getCustomerNo());
		setEmail(cardsUsage.getEmail());
		setFirstNm(cardsUsage.getFirstNm());
		setMobile(cardsUsage.getMobile());
		setOwnerMasterCd(cardsUsage.getOwnerMasterCd());
		setPhone(cardsUsage.getPhone());
		setPostalCd(cardsUsage.getPostalCd());
		setSalutation(cardsUsage.getSalutation());
		setStreet(cardsUsage.getStreet());
		setTitle(cardsUsage.getTitle());
		setValidFrom(cardsUsage.getValidFrom());
		setValidTo(cardsUsage.getValidTo());
	}

	/**
	 * Works in the opposite direction from toJsCardsUsage. It creates a new CardsUsage and sets
	 * each of the twenty-one fields from this instance's getters.
	 */
	public CardsUsage toCardsUsage() {
		CardsUsage cardsUsage = new CardsUsage();
		cardsUsage.setTenantNo(getTenantNo());
		cardsUsage.setPosCd(getPosCd());
		cardsUsage.setCardUsageId(getCardUsageId());
		cardsUsage.setCancelReason(getCancelReason());
		cardsUsage.setCardState(getCardState());
		cardsUsage.setCardUid(getCardUid());
		cardsUsage.setCity(getCity());
		cardsUsage.setContactNm(getContactNm());
		cardsUsage.setCountryCd(getCountryCd());
		cardsUsage.setCustomerNo(getCustomerNo());
		cardsUsage.setEmail(getEmail());
		cardsUsage.setFirstNm(getFirstNm());
		cardsUsage.setMobile(getMobile());
		cardsUsage.setOwnerMasterCd(getOwnerMasterCd());
		cardsUsage.setPhone(getPhone());
		cardsUsage.setPostalCd(getPostalCd());
		cardsUsage.setSalutation(getSalutation());
		cardsUsage.setStreet(getStreet());
		cardsUsage.setTitle(getTitle());
		cardsUsage.setValidFrom(getValidFrom());
		cardsUsage.setValidTo(getValidTo());
		return cardsUsage;
	}

	/**
	 * Has an empty body. This class has no Double fields and no text counterparts for them to
	 * fill.
	 */
	public void doubleToString() {
	}

	/**
	 * The empty body never throws, but the declared ParseException still forces callers to catch
	 * it or declare it.
	 */
	public void stringToDouble() throws ParseException {
	}
}
