/*
 * Pairs an Integer id with a group name for a customer-group lookup entry; both stay null until
 * set.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

// A customer group as the customer lookups show it.
public class JSContactGroup implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer id;
   private String groupNm;

   public Integer getId() {
      return this.id;
   }

   public void setId(Integer id) {
      this.id = id;
   }

   public String getGroupNm() {
      return this.groupNm;
   }

   public void setGroupNm(String groupNm) {
      this.groupNm = groupNm;
   }

}
