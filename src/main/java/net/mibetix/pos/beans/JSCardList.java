package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Vector;

// A list of customer cards (as read from the planet or the local card queue).
public class JSCardList implements Serializable {

   private static final long serialVersionUID = 1L;
   private Vector<VRCard> cardList = new Vector<VRCard>();

   public void addCard(VRCard card) {
      this.cardList.add(card);
   }

   public Vector<VRCard> getCardList() {
      return this.cardList;
   }

   public void setCardList(Vector<VRCard> cardList) {
      this.cardList = cardList;
   }
}
