/*
 * Exposes point-of-sale rating and lookup operations through one engine tied to a tenant and,
 * optionally, to a company, department, business unit and POS code held in a PosContext. Apart
 * from the context getters, each public method gets the rater through getRater, casts it to
 * PosRater and forwards its arguments unchanged, so the actual rating and any database work happen
 * in PosRater. The engine gives its scope to the rater in two ways: it passes itself to the
 * PosRater constructor, and the employee lookups without explicit scope fill in company,
 * department and business unit from the context.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.db.IPosContextProvider;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.beans.PosContext;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSItemEntries;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseOrderRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderRatingResult;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;

public class PosRatingEngine extends AbstractRatingEngine implements IPosContextProvider {

 /**
  * Created in each constructor and never replaced, since there is no setter, so getPosContext
  * returns the same instance for the engine's whole lifetime.
  */
 private PosContext posContext;

 /**
  * Builds a fully scoped engine by copying every scope argument into a fresh PosContext, so the
  * getters and the unscoped employee lookups report exactly these values.
  */
 public PosRatingEngine(IServletProvider servlet, Integer tenantNo, String posCd, Integer companyNo, Integer departmentNo, Integer businessunitNo) {
   super(servlet);
   this.posContext = new PosContext();
   this.posContext.setTenantNo(tenantNo);
   this.posContext.setCompanyNo(companyNo);
   this.posContext.setDepartmentNo(departmentNo);
   this.posContext.setBusinessunitNo(businessunitNo);
   this.posContext.setPosCd(posCd);
 }

 /**
  * Only the tenant is set here; company, department, business unit and POS code stay as a new
  * PosContext holds them, and the unscoped employee lookups pass those values on to the rater.
  */
 public PosRatingEngine(IServletProvider servlet, Integer tenantNo) {
   super(servlet);
   this.posContext = new PosContext();
   this.posContext.setTenantNo(tenantNo);
 }

 /**
  * The casts below rely on getRater returning a PosRater such as this one; any other rater type
  * would make each cast throw ClassCastException.
  */
 protected AbstractRater createRater() {
   return new PosRater(this);
 }

 public Integer getTenantNo() {
   return this.posContext.getTenantNo();
 }

 public Integer getCompanyNo() {
   return this.posContext.getCompanyNo();
 }

 public Integer getDepartmentNo() {
   return this.posContext.getDepartmentNo();
 }

 public Integer getBusinessunitNo() {
   return this.posContext.getBusinessunitNo();
 }

 public String getPosCd() {
   return this.posContext.getPosCd();
 }

 /**
  * Returns the live object, not a copy, so a caller's changes to it show up in the getters above
  * and in later unscoped employee lookups.
  */
 public PosContext getPosContext() {
   return this.posContext;
 }

 /**
  * filterType is a primitive int and cannot be null, while salesPricelistId and conditionCd may
  * be; the result is whatever PosRater returns.
  */
 public JSItemEntries getItemEntries(String entryCd, String searchTerm, int filterType, Integer salesPricelistId, String conditionCd) {
   JSItemEntries result = new JSItemEntries();
   PosRater rater = (PosRater) this.getRater();
   result = rater.getItemEntries(entryCd, searchTerm, filterType, salesPricelistId, conditionCd);
   return result;
 }

 public ConditionSettings getConditionSettings(String conditionCd) {
   PosRater rater = (PosRater) this.getRater();
   ConditionSettings result = rater.getConditionSettings(conditionCd);
   return result;
 }

 public Item getItem(String entryCd) {
   PosRater rater = (PosRater) this.getRater();
   Item result = rater.getItem(entryCd);
   return result;
 }

 public BusinessunitProperty getBusinessunitProperty(String property) {
   PosRater rater = (PosRater) this.getRater();
   BusinessunitProperty result = rater.getBusinessunitProperty(property);
   return result;
 }

 /**
  * The compiler picks a getRatingResult overload by the static type of ratingRequest, so a caller
  * holding a supertype must cast it. Each overload hands the caller's connection to PosRater
  * without opening or closing it and lets exceptions propagate.
  */
 public JSSalesInvRebateRatingResult getRatingResult(Session session, IResponder response, Connection c, JSSalesInvRebateRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getSalesInvRebateRatingResult(session, response, c, ratingRequest);
 }

 public JSStockDlnPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSStockDlnPositionRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getStockDlnPositionRatingResult(session, response, c, ratingRequest);
 }

 public JSSalesInvPositionItemRatingResult getRatingResult(Session session, IResponder response, Connection c, JSSalesInvPositionItemRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getSalesInvPositionItemRatingResult(session, response, c, ratingRequest);
 }

 /**
  * Makes the same rater call as getPurchaseInvPositionRatingResult below, so both give the same
  * result for a given request.
  */
 public JSPurchaseInvPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getPurchaseInvPositionRatingResult(session, response, c, ratingRequest);
 }

 public JSPurchaseOrderPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSPurchaseOrderPositionRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getPurchaseOrderPositionRatingResult(session, response, c, ratingRequest);
 }

 public JSSalesInvPositionRatingResult getRatingResult(Session session, IResponder response, Connection c, JSSalesInvPositionRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getSalesInvPositionRatingResult(session, response, c, ratingRequest);
 }

 /**
  * The three whole-document ratings (sales invoice, purchase invoice, purchase order) declare only
  * SQLException, while the position, rebate and stock delivery ratings declare Exception.
  */
 public JSSalesInvRatingResult getSalesInvRatingResult(Session session, IResponder response, Connection c, JSSalesInvRatingRequest ratingRequest) throws SQLException {
   PosRater rater = (PosRater) this.getRater();
   return rater.getSalesInvRatingResult(session, response, c, ratingRequest);
 }

 public JSPurchaseInvRatingResult getPurchaseInvRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvRatingRequest ratingRequest) throws SQLException {
   PosRater rater = (PosRater) this.getRater();
   return rater.getPurchaseInvRatingResult(session, response, c, ratingRequest);
 }

 public JSPurchaseOrderRatingResult getPurchaseOrderRatingResult(Session session, IResponder response, Connection c, JSPurchaseOrderRatingRequest ratingRequest) throws SQLException {
   PosRater rater = (PosRater) this.getRater();
   return rater.getPurchaseOrderRatingResult(session, response, c, ratingRequest);
 }

 public JSPurchaseInvPositionRatingResult getPurchaseInvPositionRatingResult(Session session, IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest)
     throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getPurchaseInvPositionRatingResult(session, response, c, ratingRequest);
 }

 public JSStockDlnRatingResult getStockDlnRatingResult(Session session, IResponder response, Connection c, JSStockDlnRatingRequest ratingRequest) throws Exception {
   PosRater rater = (PosRater) this.getRater();
   return rater.getStockDlnRatingResult(session, response, c, ratingRequest);
 }

 /**
  * Scoped to this engine's own company, department and business unit; with the tenant-only
  * constructor these come from an unset context.
  */
 public Object getEmployeeLookup() {
   PosRater rater = (PosRater) this.getRater();
   return rater.getEmployeeLookup(this.getCompanyNo(), this.getDepartmentNo(), this.getBusinessunitNo());
 }

 /**
  * Lets a caller query another scope without changing this engine's context.
  */
 public Object getEmployeeLookup(Integer companyNo, Integer departmentNo, Integer businessunitNo) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getEmployeeLookup(companyNo, departmentNo, businessunitNo);
 }

 /**
  * Date and nameFilter pass through unchanged, so the rater decides how null is handled.
  */
 public Object getEmployeeLookup(Date date, String nameFilter) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getEmployeeLookup(this.getCompanyNo(), this.getDepartmentNo(), this.getBusinessunitNo(), date, nameFilter);
 }

 public Object getEmployeeLookup(Date fromDate, Date toDate, String nameFilter) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getEmployeeLookup(this.getCompanyNo(), this.getDepartmentNo(), this.getBusinessunitNo(), fromDate, toDate, nameFilter);
 }
 
 /**
  * Unlike the employee lookups, this passes no company, department or business unit.
  */
 public Object getDashoardEmployees(Date date) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getDashoardEmployees(date);
 }

 /**
  * The LinkedHashMap keeps the iteration order in which the rater filled it.
  */
 public LinkedHashMap<String, ItemGroup> getFlatItemGroupList() {
   PosRater rater = (PosRater) this.getRater();
   return rater.getFlatItemGroupList();
 }

 public LinkedHashMap<String, ItemGroup> getFlatItemGroupList(boolean removeEmptyFolder) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getFlatItemGroupList(removeEmptyFolder);
 }

 /**
  * Forwards to the rater's three-argument overload; the five-argument form below passes both flags
  * unchanged.
  */
 public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getAllCustomerContractConditions(response, customerNo, priceTs);
 }

 public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs, boolean fetchInactive, boolean allActive) {
   PosRater rater = (PosRater) this.getRater();
   return rater.getAllCustomerContractConditions(response, customerNo, priceTs, fetchInactive, allActive);
 }

 /**
  * Builds a PosStats bound to this engine, just as createRater builds the rater.
  */
 protected AbstractStats createStats() {
   return new PosStats(this);
 }

}
