/*
 * Holds a Card record as a serializable bean and converts it to and from the imported Card type.
 * The conversions run through a static factory, an in-place overwrite and a reverse builder, each
 * copying all four fields unchanged. getKey identifies a card by tenantNo and cardCd only.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Card;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSCard implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String cardCd;
	/**
	 * cardUid and conditionCd travel with every conversion but are not part of getKey.
	 */
	private String cardUid;
	private String conditionCd;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getCardCd() {
		return this.cardCd;
	}

	public void setCardCd(String cardCd) {
		this.cardCd = cardCd;
	}

	public String getCardUid() {
		return this.cardUid;
	}

	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public String getConditionCd() {
		return this.conditionCd;
	}

	public void setConditionCd(String conditionCd) {
		this.conditionCd = conditionCd;
	}

	/**
	 * Joins tenantNo and cardCd with ";", for example tenant 7 and card "C9" give "7;C9"; a null
	 * part is written as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCardCd()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at card.getTenantNo().
	 */
	public static GJSCard toJsCard(Card card) {
		GJSCard jsCard = new GJSCard();
		jsCard.setTenantNo(card.getTenantNo());
		jsCard.setCardCd(card.getCardCd());
		jsCard.setCardUid(card.getCardUid());
		jsCard.setConditionCd(card.getConditionCd());
		return jsCard;
	}

	public void setCardValues(Card card) {
		setTenantNo(card.getTenantNo());
		setCardCd(card.getCardCd());
		setCardUid(card.getCardUid());
		setConditionCd(card.getConditionCd());
	}

	public Card toCard() {
		Card card = new Card();
		card.setTenantNo(getTenantNo());
		card.setCardCd(getCardCd());
		card.setCardUid(getCardUid());
		card.setConditionCd(getConditionCd());
		return card;
	}

	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
