package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.ChildItem;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import de.mibetix.pos.rating.salesinvrating.SaleInvPositionRatingState;
import java.sql.Connection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSNotePosition;
import net.mibetix.pos.beans.VRDSalesInv;

class PosRater extends AbstractPosRater {

   public JSSalesInvPositionRatingResult getSalesInvPositionRatingResult (Session session, IResponder response, Connection c,
         JSSalesInvPositionRatingRequest ratingRequest) throws Exception {
      JSSalesInvPositionRatingResult ratingResult = new JSSalesInvPositionRatingResult();

      ratingRequest.setLevel(Utils.coalesce(ratingRequest.getLevel(), new Integer(0)));
      VRDSalesInv vrdsi = null;
      if (vrdsi == null) {
         vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
      }

      SalesInvRating salesInvRating = new SalesInvRating(this, posRatingEngine.getPosContext());
      if (ratingRequest.getLevel().intValue() == -1) {

         // delete Position
         ratingResult.setOkay(new Boolean(false));
         ratingResult.setStored(new Boolean(false));
         try {
            if (ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd() != null) {

               ratingResult.setOkay(new Boolean(true));
               ratingResult.setStored(new Boolean(true));
               Vector<DSalesInvPosition> packagePositions = vrdsi.getPackagePositions(ratingRequest
                     .getJsSalesInvPositionItemRequest().getPackageCd());
               boolean doSalesInvValidationRerate = false;
               if (packagePositions != null && packagePositions.size() > 0) {
                  for (DSalesInvPosition dSalesInvPosition : packagePositions) {
                     JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
                     jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
                     jsSalesInvPositionItemRatingRequest.setItemCd(dSalesInvPosition.getItemCd());
                     jsSalesInvPositionItemRatingRequest.setSalesInvId(dSalesInvPosition.getSalesInvId());
                     jsSalesInvPositionItemRatingRequest.setPackageItemCd(dSalesInvPosition.getItemCd());
                     jsSalesInvPositionItemRatingRequest.setPackageCd(dSalesInvPosition.getPackageCd());
                     jsSalesInvPositionItemRatingRequest.setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
                     SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
                     salesInvRatingState.setVrDSalesInv(vrdsi);
                     salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(),
                           jsSalesInvPositionItemRatingRequest, salesInvRatingState, session.getLoginNm(), session
                                 .getEmployeeNm());
                     vrdsi = salesInvRatingState.getVrDSalesInv();
                     if (salesInvRatingState.getState() == 2) {
                        doSalesInvValidationRerate = true;
                     }
                  }
               }
               else {
                  System.err.println("no positions for PackageCd: "
                        + ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
               }
               if (doSalesInvValidationRerate) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
            }
            else {
               ratingResult.setOkay(new Boolean(true));
               ratingResult.setStored(new Boolean(true));
               SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
               salesInvRatingState.setVrDSalesInv(vrdsi);
               salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(), ratingRequest
                     .getJsSalesInvPositionItemRequest(), salesInvRatingState, session.getLoginNm(), session
                     .getEmployeeNm());
               if (salesInvRatingState.getState() == 2) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
            }
         }
         catch (Exception e) {
            e.printStackTrace();
            c.rollback();
            ratingResult.setOkay(new Boolean(false));
            ratingResult.setStored(new Boolean(false));
         }
      }
      else if (ratingRequest.getLevel().intValue() == 0) {

         // check only

         AbstractPosRater.RItem rItem = rItems.get(ratingRequest.getJsSalesInvPositionItemRequest().getItemCd());
         if (Utils.coalesce(rItem.getItem().getIsPackage(), new Boolean(false))) {

            ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
            JSNotePosition jsNotePackagePosition = new JSNotePosition();
            jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
            jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
            jsNotePackagePosition.setSalesInvId(ratingRequest.getSalesInvId());
            ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);

            ratingResult.setPackage(new Boolean(true));
            Vector<Item> itemsInPackage = this.getPackageItems(rItem.getItem().getItemCd());
            ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

            boolean foundNotOkay = false;

            // each check, one at a time
            String packageCd = "P_" + new Date().getTime();
            for (Item item : itemsInPackage) {
               JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
               jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
               jsSalesInvPositionItemRatingRequest.setItemCd(item.getItemCd());
               jsSalesInvPositionItemRatingRequest.setSalesInvId(ratingRequest.getSalesInvId());
               jsSalesInvPositionItemRatingRequest.setPackageItemCd(rItem.getItem().getItemCd());
               jsSalesInvPositionItemRatingRequest.setPackageCd(packageCd);
               SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                     jsSalesInvPositionItemRatingRequest);

               vrdsi = salesInvPositionRatingState.getVrDSalesInv();
               JSNotePosition js = new JSNotePosition();
               js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
               js.doubleValuesToString();
               salesInvPositionRatingState.getRatingResult().setNotePosition(js);
               ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());
               if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                  foundNotOkay = true;
               }
            }
            ratingResult.setOkay(new Boolean(!foundNotOkay));
         }
         else {
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());

            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
         }

      }
      else if (ratingRequest.getLevel().intValue() == 1) {

         // check and store

         AbstractPosRater.RItem rItem = rItems.get(ratingRequest.getJsSalesInvPositionItemRequest().getItemCd());
         Businessunit bu = this.readBusinessunits(response);
         if (Utils.coalesce(rItem.getItem().getIsPackage(), new Boolean(false))) {

            // check and store a package

            if (ratingRequest.getJsSalesInvPositionPackageItemRequests() != null
                  && ratingRequest.getJsSalesInvPositionPackageItemRequests().size() > 0) {

               ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
               JSNotePosition jsNotePackagePosition = new JSNotePosition();
               jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
               jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
               ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);

               ratingResult.setPackage(new Boolean(true));

               ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

               boolean foundNotOkay = false;
               boolean foundNotStored = false;
               Integer firstErrorPosition = null;
               int cnt = 0;
               boolean doSalesInvValidationRerate = false;
               for (JSSalesInvPositionItemRatingRequest itemRatingRequest : ratingRequest
                     .getJsSalesInvPositionPackageItemRequests()) {
                  itemRatingRequest.setLevel(ratingRequest.getLevel());
                  itemRatingRequest.setSalesInvId(ratingRequest.getSalesInvId());
                  SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                        itemRatingRequest);
                  if (salesInvPositionRatingState.getState() == 2) {
                     doSalesInvValidationRerate = true;
                  }
                  if (Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                     salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu,
                           response);
                     if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(false))) {
                        foundNotStored = true;
                     }
                  }
                  else {
                     foundNotOkay = true;
                     foundNotStored = true;
                     if (firstErrorPosition == null) {
                        firstErrorPosition = new Integer(cnt);
                     }
                  }
                  vrdsi = salesInvPositionRatingState.getVrDSalesInv();
                  cnt++;
                  JSNotePosition js = new JSNotePosition();
                  js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
                  js.doubleValuesToString();
                  salesInvPositionRatingState.getRatingResult().setNotePosition(js);

                  ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());

               }
               if (foundNotStored) {
                  c.rollback();
               }
               else if (doSalesInvValidationRerate) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     foundNotOkay = true;
                     foundNotStored = true;
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
               ratingResult.setFirstErrorPosition(firstErrorPosition);
               ratingResult.setOkay(new Boolean(!foundNotOkay));
               ratingResult.setStored(new Boolean(!foundNotStored));
            }
         }
         else {
            // check and store an item
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());
            if (Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
               boolean doStore = true;
               if (salesInvPositionRatingState.getState() == 2) {
                  // rerate the invoice to see if everything is okay
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), salesInvPositionRatingState.getVrDSalesInv());
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     doStore = false;
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");

                  }
               }
               if (doStore) {
                  salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu,
                        response);
               }
            }

            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
            ratingResult.setStored(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(
                  false)));
            if (!ratingResult.getStored()) {
               c.rollback();
            }
         }
      }
      else if (ratingRequest.getLevel().intValue() == 2) {

         // get RatingResult for position

         if (ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd() != null) {

            Vector<DSalesInvPosition> packagePositions = vrdsi.getPackagePositions(ratingRequest
                  .getJsSalesInvPositionItemRequest().getPackageCd());
            if (packagePositions != null && packagePositions.size() > 0) {

               String itemCd = packagePositions.elementAt(0).getPackageItemCd();
               AbstractPosRater.RItem rItem = rItems.get(itemCd);

               ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
               JSNotePosition jsNotePackagePosition = new JSNotePosition();
               jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
               jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
               jsNotePackagePosition.setSalesInvId(ratingRequest.getSalesInvId());
               jsNotePackagePosition.setPackageCd(ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
               ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);
               ratingResult.setPackage(new Boolean(true));
               ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

               boolean foundNotOkay = false;

               for (DSalesInvPosition dSalesInvPosition : packagePositions) {
                  JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
                  jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
                  jsSalesInvPositionItemRatingRequest.setItemCd(dSalesInvPosition.getItemCd());
                  jsSalesInvPositionItemRatingRequest.setSalesInvId(dSalesInvPosition.getSalesInvId());
                  jsSalesInvPositionItemRatingRequest.setPackageItemCd(dSalesInvPosition.getPackageItemCd());
                  jsSalesInvPositionItemRatingRequest.setPackageCd(dSalesInvPosition.getPackageCd());
                  jsSalesInvPositionItemRatingRequest.setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
                  SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                        jsSalesInvPositionItemRatingRequest);
                  vrdsi = salesInvPositionRatingState.getVrDSalesInv();
                  JSNotePosition js = new JSNotePosition();
                  js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
                  js.doubleValuesToString();
                  salesInvPositionRatingState.getRatingResult().setNotePosition(js);
                  ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());
                  if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                     foundNotOkay = true;
                  }
               }
               ratingResult.setOkay(new Boolean(!foundNotOkay));
            }
            else {
               System.err.println("no positions for PackageCd: "
                     + ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
            }
         }
         else {
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());
            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
         }
      }

      ratingResult.setLevel(ratingRequest.getLevel());
      if (ratingRequest.getLevel().intValue() == 2) {
         ratingResult.setLevel(0);
      }
      return ratingResult;
   }

   private Vector<Item> getPackageItems (String packageItemCd) {
      Vector<Item> packageItems = new Vector<Item>();
      LinkedHashMap<String, ChildItem> childItems = rChildItems.get(packageItemCd);
      if (childItems != null) {
         for (String itemCd : childItems.keySet()) {
            AbstractPosRater.RItem rItem = rItems.get(itemCd);
            if (rItem != null) {
               packageItems.add(rItem.getItem());
            }
         }
      }
      else {
         return packageItems;
      }
      return packageItems;
   }

}
