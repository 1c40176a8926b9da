/*
 * Bundles one card with its usage history, its most recent usage, a condition name and code, and
 * several contact views. It is a plain serializable holder with no logic. Every field starts null
 * and changes only through its setter, so nothing keeps the fields consistent with one another.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.Card;
import de.mibetix.pos.beans.CardsUsage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.ixvavel.pos.beans.GJSPlanetContact;

public class VRCard implements Serializable {
  private static final long serialVersionUID = 1L;

  private Card card;
  /**
   * LinkedHashMap keeps usages in the order the caller inserted them, which is also the order
   * iteration returns them.
   */
  private LinkedHashMap<Integer, CardsUsage> cardUsageList;
  /**
   * Stored apart from cardUsageList; setting one does not update the other.
   */
  private CardsUsage lastCardUsage;
  private String conditionNm;
  private String conditionCd;
  private GJSPlanetContact planetContact;
  private JSPlanetMainContact jsPlanetMainContact;
  /**
   * Contacts keyed by Integer, kept beside the single jsPosContact field; the two are set
   * independently.
   */
  private HashMap<Integer, JSContact> jsPosContacts;
  private JSContact jsPosContact;

  public Card getCard() {
    return card;
  }

  public void setCard(Card card) {
    this.card = card;
  }

  public LinkedHashMap<Integer, CardsUsage> getCardUsageList() {
    return cardUsageList;
  }

  public void setCardUsageList(LinkedHashMap<Integer, CardsUsage> cardUsageList) {
    this.cardUsageList = cardUsageList;
  }

  public CardsUsage getLastCardUsage() {
    return lastCardUsage;
  }

  public void setLastCardUsage(CardsUsage lastCardUsage) {
    this.lastCardUsage = lastCardUsage;
  }

  public HashMap<Integer, JSContact> getJsPosContacts() {
    return jsPosContacts;
  }

  public void setJsPosContacts(HashMap<Integer, JSContact> jsPosContacts) {
    this.jsPosContacts = jsPosContacts;
  }

  public GJSPlanetContact getPlanetContact() {
    return planetContact;
  }

  public void setPlanetContact(GJSPlanetContact planetContact) {
    this.planetContact = planetContact;
  }

  public String getConditionNm() {
    return conditionNm;
  }

  public void setConditionNm(String conditionNm) {
    this.conditionNm = conditionNm;
  }

  public String getConditionCd() {
    return conditionCd;
  }

  public void setConditionCd(String conditionCd) {
    this.conditionCd = conditionCd;
  }

  public JSPlanetMainContact getJsPlanetMainContact() {
    return jsPlanetMainContact;
  }

  public void setJsPlanetMainContact(JSPlanetMainContact jsPlanetMainContact) {
    this.jsPlanetMainContact = jsPlanetMainContact;
  }

  public JSContact getJsPosContact() {
    return jsPosContact;
  }

  public void setJsPosContact(JSContact jsPosContact) {
    this.jsPosContact = jsPosContact;
  }

}
