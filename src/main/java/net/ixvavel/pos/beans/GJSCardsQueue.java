/*
 * Mirrors a CardsQueue record as a serializable bean of 24 nullable fields: identifiers, card
 * data, contact and address fields, and a validFrom/validTo pair. A static factory builds a new
 * bean from a record, an instance method overwrites an existing bean from one, and a reverse
 * builder creates a new CardsQueue. All three copy the same fields in the same order without
 * conversion. getKey identifies an entry by tenantNo, posCd and queueId alone, so every other
 * field can change without changing the key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.CardsQueue;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSCardsQueue implements Serializable {
	/**
	 * An explicit version id keeps the serialized form stable across builds that keep this field
	 * layout; without it Java would derive one from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd and queueId form the key in getKey. queueId is a Long, unlike the Integer
	 * numbers elsewhere, and its full value is printed in the key.
	 */
	private Integer tenantNo;
	private String posCd;
	private Long queueId;
	/**
	 * This field and every field after it are copied by each conversion but take no part in
	 * getKey.
	 */
	private String cancelReason;
	private String cardCd;
	/**
	 * cardState is an Integer wrapper, so it can be null and is passed through as null by every
	 * conversion.
	 */
	private Integer cardState;
	private String cardUid;
	/**
	 * Date fields keep the exact reference passed to their setter. Changing that Date object
	 * afterwards therefore also changes what this bean returns and what toCardsQueue hands on.
	 */
	private Date cardsUsageTs;
	private String city;
	private String conditionCd;
	private String contactNm;
	private String countryCd;
	/**
	 * customerNo is nullable like the other numbers; no conversion here fills in a default.
	 */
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
	 * validFrom and validTo are stored as given; nothing here checks that either one is set or
	 * that validFrom comes before validTo.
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

	public Long getQueueId() {
		return this.queueId;
	}

	public void setQueueId(Long queueId) {
		this.queueId = queueId;
	}

	public String getCancelReason() {
		return this.cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getCardCd() {
		return this.cardCd;
	}

	public void setCardCd(String cardCd) {
		this.cardCd = cardCd;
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

	public Date getCardsUsageTs() {
		return this.cardsUsageTs;
	}

	public void setCardsUsageTs(Date cardsUsageTs) {
		this.cardsUsageTs = cardsUsageTs;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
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
	 * Joins tenantNo, posCd and queueId with ";", for example tenant 1, posCd "POS1" and queue 42
	 * give "1;POS1;42". A null part prints as "null" through StringBuilder.append(Object), so an
	 * unset posCd gives "1;null;42". Two beans that differ only in non-key fields produce the same
	 * key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getQueueId()).toString();

		return jsKey;
	}

	/**
	 * Builds a new bean and copies all 24 fields from the record in declaration order; a null
	 * argument throws NullPointerException at cardsQueue.getTenantNo(). Date references are stored
	 * exactly as the record's getters return them.
	 */
	public static GJSCardsQueue toJsCardsQueue(CardsQueue cardsQueue) {
		GJSCardsQueue jsCardsQueue = new GJSCardsQueue();
		jsCardsQueue.setTenantNo(cardsQueue.getTenantNo());
		jsCardsQueue.setPosCd(cardsQueue.getPosCd());
		jsCardsQueue.setQueueId(cardsQueue.getQueueId());
		jsCardsQueue.setCancelReason(cardsQueue.getCancelReason());
		jsCardsQueue.setCardCd(cardsQueue.getCardCd());
		jsCardsQueue.setCardState(cardsQueue.getCardState());
		jsCardsQueue.setCardUid(cardsQueue.getCardUid());
		jsCardsQueue.setCardsUsageTs(cardsQueue.getCardsUsageTs());
		jsCardsQueue.setCity(cardsQueue.getCity());
		jsCardsQueue.setConditionCd(cardsQueue.getConditionCd());
		jsCardsQueue.setContactNm(cardsQueue.getContactNm());
		jsCardsQueue.setCountryCd(cardsQueue.getCountryCd());
		jsCardsQueue.setCustomerNo(cardsQueue.getCustomerNo());
		jsCardsQueue.setEmail(cardsQueue.getEmail());
		jsCardsQueue.setFirstNm(cardsQueue.getFirstNm());
		jsCardsQueue.setMobile(cardsQueue.getMobile());
		jsCardsQueue.setOwnerMasterCd(cardsQueue.getOwnerMasterCd());
		jsCardsQueue.setPhone(cardsQueue.getPhone());
		jsCardsQueue.setPostalCd(cardsQueue.getPostalCd());
		jsCardsQueue.setSalutation(cardsQueue.getSalutation());
		jsCardsQueue.setStreet(cardsQueue.getStreet());
		jsCardsQueue.setTitle(cardsQueue.getTitle());
		jsCardsQueue.setValidFrom(cardsQueue.getValidFrom());
		jsCardsQueue.setValidTo(cardsQueue.getValidTo());
		return jsCardsQueue;
	}

	/**
	 * Overwrites all 24 fields of this instance from the record, nulls included, so nothing set
	 * before the call survives. This is the choice when the same bean object must be reused; the
	 * static factory returns a new one instead.
	 */
	public void setCardsQueueValues(CardsQueue cardsQueue) {
		setTenantNo(cardsQueue.getTenantNo());
		setPosCd(cardsQueue.getPosCd());
		setQueueId(cardsQueue.getQueueId());
		setCancelReason(cardsQueue.getCancelReason());
		setCardCd(cardsQueue.getCardCd());
		setCardState(cardsQueue.getCardState());
		setCardUid(cardsQueue.getCardUid());
		setCardsUsageTs(cardsQueue.getCardsUsageTs());
		setCity(cardsQueue.getCity());
		setConditionCd(cardsQueue.getConditionCd());
		setContactNm(cardsQueue.getContactNm());
		setCountryCd(cardsQueue.getCountryCd());
		setCustomerNo(cardsQueue.getCustomerNo());
		setEmail(cardsQueue.getEmail());
		setFirstNm(cardsQueue.getFirstNm());
		setMobile(cardsQueue.getMobile());
		setOwnerMasterCd(cardsQueue.getOwnerMasterCd());
		setPhone(cardsQueue.getPhone());
		setPostalCd(cardsQueue.getPostalCd());
		setSalutation(cardsQueue.getSalutation());
		setStreet(cardsQueue.getStreet());
		setTitle(cardsQueue.getTitle());
		setValidFrom(cardsQueue.getValidFrom());
		setValidTo(cardsQueue.getValidTo());
	}

	/**
	 * Reverse of the factory: creates a new CardsQueue and sets the same 24 fields from this
	 * bean's getters, passing Date references on as they are held here.
	 */
	public CardsQueue toCardsQueue() {
		CardsQueue cardsQueue = new CardsQueue();
		cardsQueue.setTenantNo(getTenantNo());
		cardsQueue.setPosCd(getPosCd());
		cardsQueue.setQueueId(getQueueId());
		cardsQueue.setCancelReason(getCancelReason());
		cardsQueue.setCardCd(getCardCd());
		cardsQueue.setCardState(getCardState());
		cardsQueue.setCardUid(getCardUid());
		cardsQueue.setCardsUsageTs(getCardsUsageTs());
		cardsQueue.setCity(getCity());
		cardsQueue.setConditionCd(getConditionCd());
		cardsQueue.setContactNm(getContactNm());
		cardsQueue.setCountryCd(getCountryCd());
		cardsQueue.setCustomerNo(getCustomerNo());
		cardsQueue.setEmail(getEmail());
		cardsQueue.setFirstNm(getFirstNm());
		cardsQueue.setMobile(getMobile());
		cardsQueue.setOwnerMasterCd(getOwnerMasterCd());
		cardsQueue.setPhone(getPhone());
		cardsQueue.setPostalCd(getPostalCd());
		cardsQueue.setSalutation(getSalutation());
		cardsQueue.setStreet(getStreet());
		cardsQueue.setTitle(getTitle());
		cardsQueue.setValidFrom(getValidFrom());
		cardsQueue.setValidTo(getValidTo());
		return cardsQueue;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
