package net.mibetix.pos.beans;

import net.ixvavel.common.beans.JSStoreResult;

// The answer of StoreJSItem: stored or not, the message code, and the stored item as JSItem in data.
public class JSStoreJSItemResult extends JSStoreResult {

   private static final long serialVersionUID = 1L;

   public static JSStoreJSItemResult toJSStoreJSItemResult(StoreItemResult result) {
      JSStoreJSItemResult jsResult = new JSStoreJSItemResult();
      jsResult.setStored(Boolean.valueOf(Boolean.TRUE.equals(result.getStored())));
      jsResult.setMessageCd(result.getMessageCd());
      jsResult.setError(Boolean.valueOf(!Boolean.TRUE.equals(result.getStored())));
      if (result.getItem() != null) {
         jsResult.setData(JSItem.toJsItem(result.getItem()));
      }
      return jsResult;
   }
}
