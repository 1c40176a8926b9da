/*
 * Maps a 27-field record between DPurchaseInv and a serializable bean. The fields are ids, type
 * and booking state, four Date timestamps, links to other records by id, stock data, organisation
 * numbers, and a set of supplier name and address fields. The static factory and
 * setDPurchaseInvValues fill a bean from a DPurchaseInv, and toDPurchaseInv builds a new one. Each
 * lists the fields in declaration order and copies them one to one, with no defaults, checks or
 * derived values. getKey identifies the record by tenant, POS code and purchaseInvId. The two
 * Double conversion methods do nothing because no field is a Double.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DPurchaseInv;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSDPurchaseInv implements Serializable {
	/**
	 * Kept at 1, so Java serialization still reads older streams after a field is added; the new
	 * field then arrives null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer purchaseInvId;
	/**
	 * A plain Integer copied as given; no range is checked anywhere in this bean.
	 */
	private Integer bookingState;
	/**
	 * Date objects can be changed, and the setter and getter here store and return the same
	 * reference. Changing a Date obtained from the getter therefore changes this bean too. The
	 * same holds for the other three Date fields.
	 */
	private Date bookingTs;
	private Integer businessunitNo;
	/**
	 * Holds an id of the same kind that getKey uses as purchaseInvId. Nothing here checks that it
	 * differs from this bean's own id or that such a record exists.
	 */
	private Integer cancelForPurchaseInvId;
	private Integer companyNo;
	/**
	 * A Boolean wrapper, so null is a third state besides true and false. Unboxing a null value in
	 * caller code throws NullPointerException.
	 */
	private Boolean deleted;
	private Integer departmentNo;
	/**
	 * Same name and type as the id in GJSDPurchaseDln's key. Together with tenantNo and posCd it
	 * supplies the parts of that key, "tenantNo;posCd;purchaseDlnId".
	 */
	private Integer purchaseDlnId;
	private String purchaseInvCd;
	private Date purchaseInvCreateTs;
	private Date purchaseInvTs;
	/**
	 * An Integer copied unchanged; the conversions give it no meaning and map no codes.
	 */
	private Integer purchaseInvType;
	private Date stockDlnTs;
	private String stockNm;
	/**
	 * stockNo and stockNm are copied independently, so nothing keeps the name matching the number.
	 */
	private Integer stockNo;
	/**
	 * The supplier fields are flat copies kept on this record. Each one is transferred by itself
	 * and may be null or empty without affecting the others.
	 */
	private String supplierCity;
	private String supplierContactNm;
	private String supplierCountryCd;
	private String supplierFirstNm;
	private Integer supplierNo;
	private String supplierPostalCd;
	private String supplierSalutation;
	private String supplierStreet;
	private String supplierTitle;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public String getPosCd() {
		return this.posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public Integer getPurchaseInvId() {
		return this.purchaseInvId;
	}

	public void setPurchaseInvId(Integer purchaseInvId) {
		this.purchaseInvId = purchaseInvId;
	}

	public Integer getBookingState() {
		return this.bookingState;
	}

	public void setBookingState(Integer bookingState) {
		this.bookingState = bookingState;
	}

	public Date getBookingTs() {
		return this.bookingTs;
	}

	public void setBookingTs(Date bookingTs) {
		this.bookingTs = bookingTs;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public Integer getCancelForPurchaseInvId() {
		return this.cancelForPurchaseInvId;
	}

	public void setCancelForPurchaseInvId(Integer cancelForPurchaseInvId) {
		this.cancelForPurchaseInvId = cancelForPurchaseInvId;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getPurchaseDlnId() {
		return this.purchaseDlnId;
	}

	public void setPurchaseDlnId(Integer purchaseDlnId) {
		this.purchaseDlnId = purchaseDlnId;
	}

	public String getPurchaseInvCd() {
		return this.purchaseInvCd;
	}

	public void setPurchaseInvCd(String purchaseInvCd) {
		this.purchaseInvCd = purchaseInvCd;
	}

	public Date getPurchaseInvCreateTs() {
		return this.purchaseInvCreateTs;
	}

	public void setPurchaseInvCreateTs(Date purchaseInvCreateTs) {
		this.purchaseInvCreateTs = purchaseInvCreateTs;
	}

	public Date getPurchaseInvTs() {
		return this.purchaseInvTs;
	}

	public void setPurchaseInvTs(Date purchaseInvTs) {
		this.purchaseInvTs = purchaseInvTs;
	}

	public Integer getPurchaseInvType() {
		return this.purchaseInvType;
	}

	public void setPurchaseInvType(Integer purchaseInvType) {
		this.purchaseInvType = purchaseInvType;
	}

	public Date getStockDlnTs() {
		return this.stockDlnTs;
	}

	public void setStockDlnTs(Date stockDlnTs) {
		this.stockDlnTs = stockDlnTs;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getSupplierCity() {
		return this.supplierCity;
	}

	public void setSupplierCity(String supplierCity) {
		this.supplierCity = supplierCity;
	}

	public String getSupplierContactNm() {
		return this.supplierContactNm;
	}

	public void setSupplierContactNm(String supplierContactNm) {
		this.supplierContactNm = supplierContactNm;
	}

	public String getSupplierCountryCd() {
		return this.supplierCountryCd;
	}

	public void setSupplierCountryCd(String supplierCountryCd) {
		this.supplierCountryCd = supplierCountryCd;
	}

	public String getSupplierFirstNm() {
		return this.supplierFirstNm;
	}

	public void setSupplierFirstNm(String supplierFirstNm) {
		this.supplierFirstNm = supplierFirstNm;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getSupplierPostalCd() {
		return this.supplierPostalCd;
	}

	public void setSupplierPostalCd(String supplierPostalCd) {
		this.supplierPostalCd = supplierPostalCd;
	}

	public String getSupplierSalutation() {
		return this.supplierSalutation;
	}

	public void setSupplierSalutation(String supplierSalutation) {
		this.supplierSalutation = supplierSalutation;
	}

	public String getSupplierStreet() {
		return this.supplierStreet;
	}

	public void setSupplierStreet(String supplierStreet) {
		this.supplierStreet = supplierStreet;
	}

	public String getSupplierTitle() {
		return this.supplierTitle;
	}

	public void setSupplierTitle(String supplierTitle) {
		this.supplierTitle = supplierTitle;
	}

	/**
	 * Returns "tenantNo;posCd;purchaseInvId", for example "2;S1;500". It has the same three-part
	 * shape as GJSDPurchaseDln's key, so when the ids match, a key string alone does not tell
	 * which kind of record it names. A null part is written as "null", so two beans that both lack
	 * purchaseInvId under the same tenant and POS code share a key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPurchaseInvId()).toString();

		return jsKey;
	}

	/**
	 * Reads each getter of the source once and stores the result. A null source throws
	 * NullPointerException at the first getter, before any field is set.
	 */
	public static GJSDPurchaseInv toJsDPurchaseInv(DPurchaseInv dPurchaseInv) {
		GJSDPurchaseInv jsDPurchaseInv = new GJSDPurchaseInv();
		jsDPurchaseInv.setTenantNo(dPurchaseInv.getTenantNo());
		jsDPurchaseInv.setPosCd(dPurchaseInv.getPosCd());
		jsDPurchaseInv.setPurchaseInvId(dPurchaseInv.getPurchaseInvId());
		jsDPurchaseInv.setBookingState(dPurchaseInv.getBookingState());
		jsDPurchaseInv.setBookingTs(dPurchaseInv.getBookingTs());
		jsDPurchaseInv.setBusinessunitNo(dPurchaseInv.getBusinessunitNo());
		jsDPurchaseInv.setCancelForPurchaseInvId(dPurchaseInv.getCancelForPurchaseInvId());
		jsDPurchaseInv.setCompanyNo(dPurchaseInv.getCompanyNo());
		jsDPurchaseInv.setDeleted(dPurchaseInv.getDeleted());
		jsDPurchaseInv.setDepartmentNo(dPurchaseInv.getDepartmentNo());
		jsDPurchaseInv.setPurchaseDlnId(dPurchaseInv.getPurchaseDlnId());
		jsDPurchaseInv.setPurchaseInvCd(dPurchaseInv.getPurchaseInvCd());
		jsDPurchaseInv.setPurchaseInvCreateTs(dPurchaseInv.getPurchaseInvCreateTs());
		jsDPurchaseInv.setPurchaseInvTs(dPurchaseInv.getPurchaseInvTs());
		jsDPurchaseInv.setPurchaseInvType(dPurchaseInv.getPurchaseInvType());
		jsDPurchaseInv.setStockDlnTs(dPurchaseInv.getStockDlnTs());
		jsDPurchaseInv.setStockNm(dPurchaseInv.getStockNm());
		jsDPurchaseInv.setStockNo(dPurchaseInv.getStockNo());
		jsDPurchaseInv.setSupplierCity(dPurchaseInv.getSupplierCity());
		jsDPurchaseInv.setSupplierContactNm(dPurchaseInv.getSupplierContactNm());
		jsDPurchaseInv.setSupplierCountryCd(dPurchaseInv.getSupplierCountryCd());
		jsDPurchaseInv.setSupplierFirstNm(dPurchaseInv.getSupplierFirstNm());
		jsDPurchaseInv.setSupplierNo(dPurchaseInv.getSupplierNo());
		jsDPurchaseInv.setSupplierPostalCd(dPurchaseInv.getSupplierPostalCd());
		jsDPurchaseInv.setSupplierSalutation(dPurchaseInv.getSupplierSalutation());
		jsDPurchaseInv.setSupplierStreet(dPurchaseInv.getSupplierStreet());
		jsDPurchaseInv.setSupplierTitle(dPurchaseInv.getSupplierTitle());
		return jsDPurchaseInv;
	}

	/**
	 * Unlike the factory, reuses this bean and overwrites all 27 fields in order. With a null
	 * source, the NullPointerException comes before the first setter, so the bean stays as it was.
	 */
	public void setDPurchaseInvValues(DPurchaseInv dPurchaseInv) {
		setTenantNo(dPurchaseInv.getTenantNo());
		setPosCd(dPurchaseInv.getPosCd());
		setPurchaseInvId(dPurchaseInv.getPurchaseInvId());
		setBookingState(dPurchaseInv.getBookingState());
		setBookingTs(dPurchaseInv.getBookingTs());
		setBusinessunitNo(dPurchaseInv.getBusinessunitNo());
		setCancelForPurchaseInvId(dPurchaseInv.getCancelForPurchaseInvId());
		setCompanyNo(dPurchaseInv.getCompanyNo());
		setDeleted(dPurchaseInv.getDeleted());
		setDepartmentNo(dPurchaseInv.getDepartmentNo());
		setPurchaseDlnId(dPurchaseInv.getPurchaseDlnId());
		setPurchaseInvCd(dPurchaseInv.getPurchaseInvCd());
		setPurchaseInvCreateTs(dPurchaseInv.getPurchaseInvCreateTs());
		setPurchaseInvTs(dPurchaseInv.getPurchaseInvTs());
		setPurchaseInvType(dPurchaseInv.getPurchaseInvType());
		setStockDlnTs(dPurchaseInv.getStockDlnTs());
		setStockNm(dPurchaseInv.getStockNm());
		setStockNo(dPurchaseInv.getStockNo());
		setSupplierCity(dPurchaseInv.getSupplierCity());
		setSupplierContactNm(dPurchaseInv.getSupplierContactNm());
		setSupplierCountryCd(dPurchaseInv.getSupplierCountryCd());
		setSupplierFirstNm(dPurchaseInv.getSupplierFirstNm());
		setSupplierNo(dPurchaseInv.getSupplierNo());
		setSupplierPostalCd(dPurchaseInv.getSupplierPostalCd());
		setSupplierSalutation(dPurchaseInv.getSupplierSalutation());
		setSupplierStreet(dPurchaseInv.getSupplierStreet());
		setSupplierTitle(dPurchaseInv.getSupplierTitle());
	}

	/**
	 * Creates a new DPurchaseInv on each call and passes all 27 values through its setters in
	 * declaration order, converting none of them.
	 */
	public DPurchaseInv toDPurchaseInv() {
		DPurchaseInv dPurchaseInv = new DPurchaseInv();
		dPurchaseInv.setTenantNo(getTenantNo());
		dPurchaseInv.setPosCd(getPosCd());
		dPurchaseInv.setPurchaseInvId(getPurchaseInvId());
		dPurchaseInv.setBookingState(getBookingState());
		dPurchaseInv.setBookingTs(getBookingTs());
		dPurchaseInv.setBusinessunitNo(getBusinessunitNo());
		dPurchaseInv.setCancelForPurchaseInvId(getCancelForPurchaseInvId());
		dPurchaseInv.setCompanyNo(getCompanyNo());
		dPurchaseInv.setDeleted(getDeleted());
		dPurchaseInv.setDepartmentNo(getDepartmentNo());
		dPurchaseInv.setPurchaseDlnId(getPurchaseDlnId());
		dPurchaseInv.setPurchaseInvCd(getPurchaseInvCd());
		dPurchaseInv.setPurchaseInvCreateTs(getPurchaseInvCreateTs());
		dPurchaseInv.setPurchaseInvTs(getPurchaseInvTs());
		dPurchaseInv.setPurchaseInvType(getPurchaseInvType());
		dPurchaseInv.setStockDlnTs(getStockDlnTs());
		dPurchaseInv.setStockNm(getStockNm());
		dPurchaseInv.setStockNo(getStockNo());
		dPurchaseInv.setSupplierCity(getSupplierCity());
		dPurchaseInv.setSupplierContactNm(getSupplierContactNm());
		dPurchaseInv.setSupplierCountryCd(getSupplierCountryCd());
		dPurchaseInv.setSupplierFirstNm(getSupplierFirstNm());
		dPurchaseInv.setSupplierNo(getSupplierNo());
		dPurchaseInv.setSupplierPostalCd(getSupplierPostalCd());
		dPurchaseInv.setSupplierSalutation(getSupplierSalutation());
		dPurchaseInv.setSupplierStreet(getSupplierStreet());
		dPurchaseInv.setSupplierTitle(getSupplierTitle());
		return dPurchaseInv;
	}

	/**
	 * Empty, because no field is a Double and there is no text form to build. stringToDouble below
	 * is empty for the same reason and never throws its declared ParseException.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
