/*
 * Mirrors the request's shape: itemResult answers a single item, itemList holds one result per
 * package item, and the remaining fields give the overall outcome. Every field is set
 * independently, so setting itemList changes neither isPackage nor okay; whoever fills the result
 * must keep them consistent.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;
import java.util.Vector;

// Result of rating a sales invoice position: the item result, and for a package the result of each package item.
public class JSSalesInvPositionRatingResult implements Serializable {

   /**
    * Fixed at 1 so serialized instances stay readable by another build of this class.
    */
   private static final long serialVersionUID = 1L;

   private Integer level;
   private Boolean okay;
   private Boolean stored;
   private String messageCd;
   /**
    * The field is isPackage but the accessors are getPackage and setPackage, so a field-based
    * serializer such as Gson writes it as isPackage, while accessor-based tools see a property
    * named package.
    */
   private Boolean isPackage;
   private JSSalesInvPositionItemRatingResult itemResult;
   private Vector<JSSalesInvPositionItemRatingResult> itemList;
   /**
    * Integer position of the first failing item; this class does not fix whether it counts from 0
    * or 1.
    */
   private Integer firstErrorPosition;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Boolean getOkay() {
      return this.okay;
   }

   public void setOkay(Boolean okay) {
      this.okay = okay;
   }

   public Boolean getStored() {
      return this.stored;
   }

   public void setStored(Boolean stored) {
      this.stored = stored;
   }

   public String getMessageCd() {
      return this.messageCd;
   }

   public void setMessageCd(String messageCd) {
      this.messageCd = messageCd;
   }

   public Boolean getPackage() {
      return this.isPackage;
   }

   public void setPackage(Boolean isPackage) {
      this.isPackage = isPackage;
   }

   public JSSalesInvPositionItemRatingResult getItemResult() {
      return this.itemResult;
   }

   public void setItemResult(JSSalesInvPositionItemRatingResult itemResult) {
      this.itemResult = itemResult;
   }

   public Vector<JSSalesInvPositionItemRatingResult> getItemList() {
      return this.itemList;
   }

   public void setItemList(Vector<JSSalesInvPositionItemRatingResult> itemList) {
      this.itemList = itemList;
   }

   public Integer getFirstErrorPosition() {
      return this.firstErrorPosition;
   }

   public void setFirstErrorPosition(Integer firstErrorPosition) {
      this.firstErrorPosition = firstErrorPosition;
   }
}
