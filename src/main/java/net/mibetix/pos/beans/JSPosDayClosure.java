package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSPosDayClosure;

// A POS day closure in the closure list, with whether the user may open it again.
public class JSPosDayClosure extends GJSPosDayClosure {

   private static final long serialVersionUID = 1L;
   private Boolean enableUnlock;

   public Boolean getEnableUnlock() {
      return this.enableUnlock;
   }

   public void setEnableUnlock(Boolean enableUnlock) {
      this.enableUnlock = enableUnlock;
   }
}
