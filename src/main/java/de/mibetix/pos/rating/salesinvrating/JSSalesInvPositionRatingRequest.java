/*
 * Wraps the invoice id and level together with either one item request or a Vector of package item
 * requests. The class itself does not enforce which of the two is set, so both may be null or both
 * filled, and the code that reads it decides how to treat each case.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;
import java.util.Vector;

// Request to rate a sales invoice position: one item, or a package with a request per package item.
public class JSSalesInvPositionRatingRequest implements Serializable {

   private static final long serialVersionUID = 1L;

   private Integer level;
   private Integer salesInvId;
   /**
    * Same type as the package elements, so a lone item and each package item are described by
    * identical fields.
    */
   private JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRequest;
   /**
    * Held by reference and never created lazily: null until
    * setJsSalesInvPositionPackageItemRequests is called, unlike the lists of the result classes.
    */
   private Vector<JSSalesInvPositionItemRatingRequest> jsSalesInvPositionPackageItemRequests;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public Integer getSalesInvId() {
      return this.salesInvId;
   }

   public void setSalesInvId(Integer salesInvId) {
      this.salesInvId = salesInvId;
   }

   public JSSalesInvPositionItemRatingRequest getJsSalesInvPositionItemRequest() {
      return this.jsSalesInvPositionItemRequest;
   }

   public void setJsSalesInvPositionItemRequest(JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRequest) {
      this.jsSalesInvPositionItemRequest = jsSalesInvPositionItemRequest;
   }

   public Vector<JSSalesInvPositionItemRatingRequest> getJsSalesInvPositionPackageItemRequests() {
      return this.jsSalesInvPositionPackageItemRequests;
   }

   public void setJsSalesInvPositionPackageItemRequests(Vector<JSSalesInvPositionItemRatingRequest> jsSalesInvPositionPackageItemRequests) {
      this.jsSalesInvPositionPackageItemRequests = jsSalesInvPositionPackageItemRequests;
   }
}
