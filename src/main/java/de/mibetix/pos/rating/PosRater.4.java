package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.ItemCondition;
import de.mibetix.pos.beans.ItemConditionGroup;
import de.mibetix.pos.beans.ItemConditionGroupMember;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.transactions.TGetAllCustomerContractConditions;
import de.mibetix.pos.db.transactions.TGetCustomerContractCondition;
import de.mibetix.pos.db.transactions.TReadFastInputByType;
import de.mibetix.pos.db.transactions.TUpdateDNoteHeader;
import de.mibetix.pos.db.transactions.TViewStockItemAmount;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import de.mibetix.pos.rating.salesinvrating.SaleInvPositionRatingState;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.transaction.TInsert;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.VRDSalesInv;

class PosRater  extends AbstractPosRater {


  protected JSSalesInvRatingResult reratePositionForSalesInvRating(Session session, IResponder response, Connection c, boolean headerOkay, JSSalesInvRatingResult ratingResult, VRDSalesInv vr) throws SQLException, TransactException
  {
    DSalesInvPosition sip = null;    
    boolean dataOkay = true;
    LinkedHashMap<Integer, VRDSalesInv.XDSalesInvPosition> xDpositions = vr.getxDSalesInvPositions();
    SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());
    for (VRDSalesInv.XDSalesInvPosition xsip : xDpositions.values()) {
      JSSalesInvPositionItemRatingRequest jsSiPosRatingRequest = new JSSalesInvPositionItemRatingRequest();

      sip = xsip.getdSalesInvPosition();
      jsSiPosRatingRequest.setItemCd(sip.getItemCd());
      jsSiPosRatingRequest.setLevel(1);
      jsSiPosRatingRequest.setSalesInvId(sip.getSalesInvId());
      jsSiPosRatingRequest.setSalesInvPositionId(sip.getSalesInvPositionId());
      jsSiPosRatingRequest.setSpecialGrossPrice(sip.getSpecialPrice());
      jsSiPosRatingRequest.setAmount(sip.getAmount());   
      jsSiPosRatingRequest.setPosRebatePercent(sip.getPosRebateRatePercent());
      jsSiPosRatingRequest.setPosRebatePrice(sip.getPosRebatePrice());      
      jsSiPosRatingRequest.setEmployeeNo(sip.getEmployeeNo());  
      jsSiPosRatingRequest.setOperatingEmployees(vr.getOperatingEmployeeNos(sip.getSalesInvPositionId()));     
      jsSiPosRatingRequest.setReportingCd(sip.getReportingCd());  
      jsSiPosRatingRequest.setCardNo(vr.getDSalesInv().getVCardNo());  
      jsSiPosRatingRequest.setPackageCd(sip.getPackageCd());
      jsSiPosRatingRequest.setPackageItemCd(sip.getPackageItemCd());  
      
      Businessunit bu = readBusinessunits(response);
      
      boolean foundNotStored = false;
      boolean foundNotOkay = false;
      SaleInvPositionRatingState salesInvPositionRatingState = null;
      try {
        salesInvPositionRatingState = this.ratePositionItem(response, c, vr, jsSiPosRatingRequest);
        salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu, response);
        if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(false))) {
          foundNotStored = true;
        }
        vr = salesInvPositionRatingState.getVrDSalesInv();
        if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
          foundNotOkay = true;
        }       
      } catch (Exception e1) { 
        e1.printStackTrace();
        foundNotOkay = true;
      }      
      if (    salesInvPositionRatingState != null  
           && !foundNotStored 
           && !foundNotOkay    
           && salesInvPositionRatingState.getDSalesInvPosition() != null
           && !Utils.coalesce(salesInvPositionRatingState.getDSalesInvPosition().getPositionInvalid(), new Boolean(false))
      ) {
        ;
      } else {        
        dataOkay = false;
      }
    }
    
    TUpdateDNoteHeader updateHeader = new TUpdateDNoteHeader();
    updateHeader.setJsSession(session);
    updateHeader.setTenantNo(posRatingEngine.getTenantNo());
    updateHeader.setPosCd(posRatingEngine.getPosCd());
    updateHeader.setCompanyNo(posRatingEngine.getCompanyNo());
    updateHeader.setDepartmentNo(posRatingEngine.getDepartmentNo());
    updateHeader.setdSalesInvId(vr.getDSalesInv().getSalesInvId());        
    DSalesInv dSalesInv = vr.getDSalesInv();
    boolean salesInvInvalid = !dataOkay  
                           || !headerOkay;
    dSalesInv.setSalesInvInvalid(new Boolean(salesInvInvalid));
    ratingResult.setOkay(headerOkay);
    if (!headerOkay) {
      vr.getDSalesInv().setSalesInvInvalidMsg("headerInvalid");            
    }    
    if (!dataOkay) {
      vr.getDSalesInv().setSalesInvInvalidMsg("-SiPositionsInvalid");       
      ratingResult.setMessageCd("-SiPositionsInvalid");
    }  
    updateHeader.setVr(vr); 
    try {
      updateHeader.executeSQL(c, response.getCache());
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      throw new TransactException(-1, e1);
    }
    return ratingResult;
  }

  
  


  private Contact getContact(IResponder response, Integer contactNo)
  {
    try {
      TRead tr = new TRead();
      Contact cur = new Contact();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setContactNo(contactNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Contact)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  private CustomerRole getCustomerRole(IResponder response, Integer customerNo)
  {
    try {
      TRead tr = new TRead();
      CustomerRole cur = new CustomerRole();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setCustomerNo(customerNo);
      cur.setContactNo(customerNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (CustomerRole)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  
  private SupplierRole getSupplierRole(IResponder response, Integer supplierNo)
  {
    try {
      TRead tr = new TRead();
      SupplierRole cur = new SupplierRole();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setContactNo(supplierNo);
      cur.setSupplierNo(supplierNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (SupplierRole)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  
  private Stock getStock(IResponder response, Integer stockNo)
  {
    try {
      TRead tr = new TRead();
      Stock cur = new Stock();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
      cur.setStockNo(stockNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Stock)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
    
  
    
  private Employee getEmployee(IResponder response, Integer employeeNo)
  {
    try {
      TRead tr = new TRead();
      Employee cur = new Employee();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setEmployeeNo(employeeNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Employee)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  private CustomerGroup getCustomerGroup(IResponder response, Integer customerGroupNo)
  {
    try {
      TRead tr = new TRead();
      CustomerGroup cur = new CustomerGroup();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setCustomerGroupNo(customerGroupNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (CustomerGroup)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  private CustomerContract getCustomerContract(IResponder response, Integer customerNo, Integer customerContractNo)
  {
    CustomerContract cur = new CustomerContract();
    cur.setTenantNo(this.posRatingEngine.getTenantNo());
    cur.setContactNo(customerNo);
    cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
    cur.setCustomerNo(customerNo);
    cur.setCustomerContractNo(customerContractNo);
    
    try {
      TRead tr = new TRead();
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r != null) {
        return (CustomerContract)r;
      }
    }
    catch (TransactException e1) {
      e1.printStackTrace();
    }
        
    try {
      cur.setCustomerContractNm("Standard");
      TInsert ti = new TInsert();
      ti.setRow(cur);
      Object r = response.executeAgent(ti);
      if (r == null) {
        return null;
      }
      return (CustomerContract)r;      
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  
  
  protected CustomerContractCondition getCustomerContractCondition(IResponder response, Integer marketNo, Integer customerNo, Integer customerContractNo, Date priceTs, Date validFromTs, String conditionCd)
  {
    TGetCustomerContractCondition gccc = new TGetCustomerContractCondition();
    gccc.setTenantNo(this.posRatingEngine.getTenantNo());
    gccc.setCompanyNo(this.posRatingEngine.getCompanyNo());
    gccc.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    gccc.setContactNo(customerNo);
    gccc.setCustomerNo(customerNo);
    gccc.setCustomerContractNo(customerContractNo);
    gccc.setPriceTs(priceTs);
    gccc.setValidFromTs(validFromTs);
    gccc.setConditionCd(conditionCd);

    try {
      Object r = response.executeAgent(gccc);
      if (r == null) {
        return null;
      }
      return  (CustomerContractCondition)r;
    } 
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }    
  }
  
  protected ItemConditionGroupMember getItemConditionGroupMember(IResponder response, Integer marketNo, String itemCd, String itemConditionGroupCd)
  {
    TRead tr = new TRead();
    
    ItemConditionGroupMember i = new ItemConditionGroupMember();
    i.setTenantNo(this.posRatingEngine.getTenantNo());
    i.setCompanyNo(this.posRatingEngine.getCompanyNo());
    i.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    i.setMarketNo(marketNo);
    i.setItemConditionGroupCd(itemConditionGroupCd);
    i.setItemCd(itemCd);
    
    tr.setKey(i);
    ItemConditionGroupMember ni = new ItemConditionGroupMember();
    tr.setRow(ni);
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemConditionGroupMember)r;
    } 
    catch (TransactException e1) {
      return null;
    }
  }

  protected ItemConditionGroup getItemConditionGroup(IResponder response, Integer marketNo, String itemConditionGroupCd)
  {
    TRead tr = new TRead();
    
    ItemConditionGroup i = new ItemConditionGroup();
    i.setTenantNo(this.posRatingEngine.getTenantNo());
    i.setCompanyNo(this.posRatingEngine.getCompanyNo());
    i.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    i.setMarketNo(marketNo);
    i.setItemConditionGroupCd(itemConditionGroupCd);
    
    tr.setKey(i);
    ItemConditionGroup ni = new ItemConditionGroup();
    tr.setRow(ni);
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemConditionGroup)r;
    } 
    catch (TransactException e1) {
      return null;
    }    
  }
  

  public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs)
  {
    return getAllCustomerContractConditions(response, customerNo, priceTs, false, false);
  }  
  
  
  
  public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs, boolean fetchInactive,  boolean allActive)
  {
    TGetAllCustomerContractConditions gccc = new TGetAllCustomerContractConditions();
    gccc.setTenantNo(this.posRatingEngine.getTenantNo());
    gccc.setCompanyNo(this.posRatingEngine.getCompanyNo());
    gccc.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    gccc.setContactNo(customerNo);
    gccc.setCustomerNo(customerNo);
    gccc.setFetchInactive(new Boolean(fetchInactive));
    gccc.setAllActive(new Boolean(allActive));
    gccc.setPriceTs(priceTs);

    try {
      Object r = response.executeAgent(gccc);
      if (r == null) {
        return null;
      }
      return  (Vector<JSCustomerContractCondition>)r;
    } 
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }        
  }
  
  protected ItemCondition getItemCondition(IResponder response, Integer marketNo, String itemConditionCd)
  {
    ItemCondition ic = new ItemCondition();
    ic.setTenantNo(this.posRatingEngine.getTenantNo());
    ic.setCompanyNo(this.posRatingEngine.getCompanyNo());
    ic.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    ic.setMarketNo(marketNo);
    ic.setItemConditionCd(itemConditionCd);

    try {
      TRead tr = new TRead();
      tr.setKey(ic);
      tr.setRow(ic);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemCondition)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }    
  }
  
  protected Vector<FastInput> getFastInputs(IResponder response, Integer fastInputType)
  {
    TReadFastInputByType tr =  new TReadFastInputByType();
    tr.setTenantNo(this.posRatingEngine.getTenantNo());
    tr.setCompanyNo(this.posRatingEngine.getCompanyNo());
    tr.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    tr.setMarketNo(this.businessunit.getMarketNo());
    tr.setFastInputType(fastInputType);
    
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Vector<FastInput>)r;
    }
    catch (TransactException e) {
      return null;
    }    
  }
  
  
  
  private Double getCurrentStockItemAmount(IResponder response, Integer stockNo, String itemCd, Date dateTs){
    
    Double amount = 0.0;
    
    TViewStockItemAmount t = new TViewStockItemAmount();
    t.setTenantNo(this.posRatingEngine.getTenantNo());
    t.setCompanyNo(this.posRatingEngine.getCompanyNo());
    t.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    t.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
    t.setPosCd(this.posRatingEngine.getPosCd());
    t.setStockNo(stockNo);
    t.setItemCd(itemCd);
    t.setDateTs(dateTs);
    
    try {
      Object r = response.executeAgent(t);
      if (r == null) {
        return amount;
      }
      return (Double)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return amount;
    }  
  }
  

  
  private TreeMap<Integer, RSalesItemPrice> getSalesItemPrices(IResponder response, Integer marketNo, Integer salesPricelistId, String itemCd, Date priceTs) {
    
    RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPricelistId);
    if (rSalesPricelist != null) {
      return rSalesPricelist.getSalesItemPrices(itemCd, priceTs);
    }
    
    return null;
  }

  private TreeMap<Integer, RSalesPackageItemPrice> getSalesPackageItemPrices(IResponder response, Integer marketNo, Integer salesPricelistId, String packageItemCd, String itemCd, Date priceTs) {
    
    if (packageItemCd == null) {
      return null;
    }
      
    System.err.println("getSalesPackageItemPrices " + salesPricelistId + " " + packageItemCd + " " + itemCd);
    RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPricelistId);
    if (rSalesPricelist != null) {
      RSalesPricelistPackage rSalesPricelistPackage = rSalesPricelist.getRSalesPricelistPackage(packageItemCd);
      if (rSalesPricelistPackage != null) {
        return rSalesPricelistPackage.getSalesPackageItemPrices(itemCd,priceTs);
      } else {
        System.err.println("getSalesPackageItemPrices rSalesPricelistPackage is null");
      }
    }
    return null;
  }  
  
  private CustomerBusinessunitContract getCustomerBusinessunitContract(IResponder response, Integer customerNo, Integer customerContractNo)
  {
    CustomerBusinessunitContract cur = new CustomerBusinessunitContract();
    cur.setTenantNo(this.posRatingEngine.getTenantNo());
    cur.setContactNo(customerNo);
    cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
    cur.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    cur.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
    cur.setCustomerNo(customerNo);
    cur.setCustomerContractNo(customerContractNo);
    
    try {
      TRead tr = new TRead();
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r != null) {
        return (CustomerBusinessunitContract)r;
      }
    }
    catch (TransactException e1) {
      e1.printStackTrace();
    }
        
    try {
      TInsert ti = new TInsert();
      ti.setRow(cur);
      Object r = response.executeAgent(ti);
      if (r == null) {
        return null;
      }
      return (CustomerBusinessunitContract)r;      
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
}
