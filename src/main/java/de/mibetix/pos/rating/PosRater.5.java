package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.transactions.TUpdateDNoteInvRebate;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingResult;
import de.mibetix.pos.rating.salesinvrating.SaleInvPositionRatingState;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import java.util.Vector;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.beans.GJSFastInput;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.JSNotePosition;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.tools.AuditLog;

class PosRater extends AbstractPosRater {

  private SimpleDateFormat sdfLog                                   = new SimpleDateFormat("HH:mm:ss.SSS");

  @Override
  public JSSalesInvRebateRatingResult getSalesInvRebateRatingResult(final Session session, IResponder response, final Connection c, final JSSalesInvRebateRatingRequest ratingRequest) throws Exception {

    JSSalesInvRebateRatingResult ratingResult = new JSSalesInvRebateRatingResult();
    final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
    ratingResult.setLevel(ratingRequest.getLevel());

    // Read
    VRDSalesInv vrdsi = null;
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    boolean deleted = false;
    if (Utils.coalesce(vrdsi.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue()) {
      deleted = true;
    }
    if (deleted == false) {
      String reportingCd = ratingRequest.getReportingCd();
      Vector<FastInput> fastInputs = this.getFastInputs(response, 1);
      FastInput foundFastInput = null;
      if (fastInputs != null) {
        for (FastInput fastInput : fastInputs) {
          GJSFastInput jsObj = GJSFastInput.toJsFastInput(fastInput);
          LookupData ld = new LookupData();
          jsObj.doubleToString();
          ld.setId(jsObj.getFastInputCd());
          ld.setDisplayValue(jsObj.getFastInputNm());
          ld.setData(jsObj);
          ratingResult.addFastInputData(ld);
          if (reportingCd != null && jsObj.getFastInputCd().equals(reportingCd)) {
            foundFastInput = fastInput;
          }
        }
      }

      if (foundFastInput == null) {
        reportingCd = null;
      }

      if (foundFastInput != null) {
        ratingRequest.setUserSuppliedRebateRatePercent(foundFastInput.getFastInputPercent());
      }

      if (level == 1) {
        TUpdateDNoteInvRebate updateInvRebate = new TUpdateDNoteInvRebate();
        updateInvRebate.setJsSession(session);
        updateInvRebate.setTenantNo(this.posRatingEngine.getTenantNo());
        updateInvRebate.setPosCd(this.posRatingEngine.getPosCd());
        updateInvRebate.setCompanyNo(this.posRatingEngine.getCompanyNo());
        updateInvRebate.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        updateInvRebate.setdSalesInvId(ratingRequest.getSalesInvId());
        if (foundFastInput == null) {
          updateInvRebate.setReportingCd(null);
          updateInvRebate.setReportingNm(null);
        }
        else {
          updateInvRebate.setReportingCd(foundFastInput.getFastInputCd());
          updateInvRebate.setReportingNm(foundFastInput.getFastInputNm());
        }

        updateInvRebate.setInvRebateRatePercent(ratingRequest.getUserSuppliedRebateRatePercent());

        try {
          response.executeAgent(updateInvRebate);
          c.commit();
        }
        catch (TransactException e1) {
          e1.printStackTrace();
          try {
            c.rollback();
          }
          catch (SQLException sqlID) {
          }
        }
      }
    }
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    JSNote jsNote = vrdsi.getJSNote();
    jsNote.setInvRebateRatePercent(vrdsi.getDSalesInv().getInvRebateRatePercent());
    jsNote.doubleValuesToString();
    ratingResult.setNote(jsNote );

    return ratingResult;
  }

  // Derives the customer contract number from the kind of condition settings; -1 if none applies.
  protected int getCustomerContractNoByConditionSettings(ConditionSettings cs) {
    if (cs != null) {
      if (cs.getSalesPricelistId() != null) {
        return 2;
      }
      if (cs.getSalesCreditCd() != null) {
        return 4;
      }
      if (cs.getItemConditionCd() != null) {
        return 3;
      }
    }
    return -1;
  }

  @Override
  public JSSalesInvPositionItemRatingResult getSalesInvPositionItemRatingResult(final Session session, IResponder response, final Connection c, final JSSalesInvPositionItemRatingRequest ratingRequest)
      throws Exception {
    boolean track = false;
    JSSalesInvPositionItemRatingResult ratingResult = new JSSalesInvPositionItemRatingResult();
    final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
    ratingResult.setLevel(level);

    SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());

    SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
    salesInvRatingState.setRatingResult(ratingResult);

    // Query
    VRDSalesInv vrdsi = null;
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    switch (level) {
      case -1: {
        if (track) System.err.println(sdfLog.format(new Date()) + " (1/3): Level -1: Delete Position");
        if (ratingRequest.getSalesInvId() != null) {
          try {
            salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(), ratingRequest, salesInvRatingState, session.getLoginNm(), session.getEmployeeNm());
            if (salesInvRatingState.getState() == 2) {
              JSSalesInvRatingResult rerateSalesInvResult = this.reratePositionForSalesInvRating(session, response, c, true, new JSSalesInvRatingResult(), salesInvRatingState.getVrDSalesInv());
              
              if (!(Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false)).booleanValue())) {
                c.rollback();
                ratingResult.setOkayable(new Boolean(false));
                ratingResult.setStored(new Boolean(false));
                ratingResult.setMessageCd("Die Positionen k\u00F6nnen nicht korrekt validiert werden.");
                System.err.println("getSalesInvPositionItemRatingResult delete position: Die Positionen k\u00F6nnen nicht korrekt validiert werden");
              }
            }
          }
          catch (Exception e) {
            e.printStackTrace();
            c.rollback();
          }
        }
        break;
      }
      default: {
        salesInvRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest);
        if (ratingRequest.getLevel() == 1) {
          salesInvRatingState.getRatingResult().setStored(new Boolean(false));

          // Validierung aller Positionen 
          boolean store = true;
          if (salesInvRatingState.getState() == 2) {
            store = false;
            JSSalesInvRatingResult rerateSalesInvResult = this.reratePositionForSalesInvRating(session, response, c,  true, new JSSalesInvRatingResult(), salesInvRatingState.getVrDSalesInv());
            if (Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false)).booleanValue()) {
              store = true;
            }
            else {
              c.rollback();
              ratingResult.setOkayable(new Boolean(false));
              ratingResult.setStored(new Boolean(false));
              ratingResult.setMessageCd("Die Positionen k\u00F6nnen nicht korrekt validiert werden.");
            }
          }

          if (store) {
            Businessunit bu = this.readBusinessunits(response);
            salesInvRatingState = salesInvRating.storePosition(c, session, salesInvRatingState, bu, response);
            if (salesInvRatingState.getRatingResult().getStored() == false) {
              c.rollback();
            }
          }
        }

        ratingResult = salesInvRatingState.getRatingResult();

        JSNotePosition js = new JSNotePosition();
        js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvRatingState.getDSalesInvPosition());
        js.doubleValuesToString();
        ratingResult.setNotePosition(js);
        ratingResult.setLevel(0);
        if (ratingRequest.getLevel() == 1) {
          ratingResult.setLevel(1);
        }
        break;
      }
    }

    if (track) {
      System.err.println(sdfLog.format(new Date()) + " RatingResult:");
      AuditLog.dumpBean(ratingResult);
    }
    return ratingResult;
  }


	private SaleInvPositionRatingState ratePositionItem(IResponder response, Connection c, VRDSalesInv vrdsi, JSSalesInvPositionItemRatingRequest ratingRequest) throws TransactException {
	  JSSalesInvPositionItemRatingResult ratingResult = new JSSalesInvPositionItemRatingResult();

	  boolean track = false;

	  final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
	  ratingResult.setLevel(level);

	  SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());

	  SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
	  salesInvRatingState.setRatingResult(ratingResult);

	  Currency dCurr = this.readDepartmentCurrency(c);
	  if (dCurr != null) {
	    salesInvRatingState.setCurrency(dCurr.getCurrencyCd());
	  }

	  if (vrdsi == null) {
	    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
	  }

	  if (vrdsi == null) {
	    if (track) System.err.println(sdfLog.format(new Date()) + " (1/x): Level " + level + ": No Sales Invoice");
	    throw new TransactException(14, "missing salesInv");
	  }
	  else {
	    salesInvRatingState.setVrDSalesInv(vrdsi);
	  }

	  boolean deleted = false;
	  if (Utils.coalesce(vrdsi.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue()) {
	    deleted = true;
	  }

	  Date priceTs = vrdsi.getDSalesInv().getPriceTs();
	  if (priceTs == null) {
	    priceTs = DateUtils.stripTime(new Date());
	    vrdsi.getDSalesInv().setPriceTs(priceTs);
	  }

	  final Integer salesInvPositionId = ratingRequest.getSalesInvPositionId();

	  ratingRequest = salesInvRating.prepareRequest(level, ratingRequest, salesInvPositionId, vrdsi);

	  AbstractPosRater.RItem rItem = this.rItems.get(ratingRequest.getItemCd());

	  final boolean amountRequired = Utils.coalesce(rItem.getItem().getItemAmountRule(), 1).intValue() == 1;
	  final boolean employee = Utils.isTrue(rItem.getItem().getEmployee());
	  final boolean operatingEmployee = Utils.isTrue(rItem.getItem().getOperatingEmployee());

	  salesInvRatingState.setBuSalesPriceListId(this.businessunit.getSalesPricelistId());

	  salesInvRatingState.setSalesPriceListId(this.businessunit.getSalesPricelistId());

	  salesInvRatingState.setPackageCd(ratingRequest.getPackageCd());
	  if (ratingRequest.getPackageItemCd() != null) {
	    AbstractPosRater.RItem packageItem = this.rItems.get(ratingRequest.getPackageItemCd());
	    if (packageItem != null) {
	      salesInvRatingState.setPackageItem(packageItem.getItem());
	    }
	  }

	  salesInvRatingState = salesInvRating.handleCardsAndConditions(level, response, c, salesInvRatingState, rItem, salesInvPositionId, ratingRequest.getCardNo(), priceTs);

	  Vector<Integer> itemProfessionNos = new Vector<Integer>();
	  TreeMap<Integer, RSalesItemPrice> prices = this.getSalesItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getSalesPriceListId(), rItem.getItem().getItemCd(), priceTs);

	  
	  TreeMap<Integer, RSalesPackageItemPrice> packagePrices = getSalesPackageItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getSalesPriceListId(), ratingRequest.getPackageItemCd(), rItem.getItem().getItemCd(), priceTs);

	  if (prices == null && !salesInvRatingState.getBuSalesPriceListId().equals(salesInvRatingState.getSalesPriceListId())) {
	    prices = this.getSalesItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getBuSalesPriceListId(), rItem.getItem().getItemCd(), priceTs);
	  }

	  if (packagePrices == null && !salesInvRatingState.getBuSalesPriceListId().equals(salesInvRatingState.getSalesPriceListId())) {
	    packagePrices = this.getSalesPackageItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getBuSalesPriceListId(), ratingRequest.getPackageItemCd(), rItem.getItem().getItemCd(), priceTs);
	  }

	  if (packagePrices != null) {
	    for (Integer ipno : packagePrices.keySet()) {
	      itemProfessionNos.add(ipno);
	    }
	  }
	  else if (prices != null) {
	    for (Integer ipno : prices.keySet()) {
	      itemProfessionNos.add(ipno);
	    }
	  }

	  if (dCurr != null) {
	    salesInvRatingState.setCurrency(dCurr.getCurrencyCd());
	  }

	  salesInvRatingState = salesInvRating.handleEmployeeOperatingEmployees(response, c, salesInvRatingState, rItem, priceTs, salesInvPositionId, ratingRequest, itemProfessionNos, employee, operatingEmployee);

	  salesInvRatingState = salesInvRating.getSelectedFastInput(salesInvRatingState, response, ratingRequest.getReportingCd());

	  salesInvRatingState = salesInvRating.calcdSalesInvPosition(response, salesInvRatingState, rItem, salesInvPositionId, packagePrices, prices, priceTs, salesInvRatingState.getFoundFastInput(), ratingRequest.getAmount(), ratingRequest
	      .getPosRebatePercent(), ratingRequest.getPosRebatePrice(), ratingRequest.getSpecialGrossPrice());

	  salesInvRatingState = salesInvRating.updateRatingResultAndSip(salesInvRatingState, employee, operatingEmployee, deleted);

	  salesInvRatingState.getRatingResult().setSpecialGrossPriceRequired(false);
	  salesInvRatingState.getRatingResult().setAmountRequired(amountRequired);
	  return salesInvRatingState;
	}





}
