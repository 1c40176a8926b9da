package net.ixvavel.pos.transactions.itempackages.responsebeans;

import net.ixvavel.common.beans.JsResponse;

// The answer to storing a package's items: error false when they were stored.
public class StoreItemsForPackageResponse extends JsResponse {

   private static final long serialVersionUID = 1L;
}
