/*
 * Holds one StockDln record as a serializable bean of 34 fields: identifiers, organisational
 * numbers, a timestamp, customer, supplier and employee references, several *Nm text fields next
 * to their numbers, and free-text comment and usage fields. toJsStockDln builds a bean from a
 * StockDln, setStockDlnValues overwrites an existing bean from one, and toStockDln builds a new
 * StockDln. Each copies all 34 fields one to one without conversion, so the bean is a flat mirror
 * of the domain object. getKey identifies the record by tenantNo, posCd and stockDlnId only, and
 * with no Double field the two numeric conversion hooks do nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.StockDln;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSStockDln implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts older stored beans after the field list changes.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	/**
	 * Second key part, between tenantNo and stockDlnId.
	 */
	private String posCd;
	/**
	 * Third and last key part; stockDlnNo and the other numbers are not in the key.
	 */
	private Integer stockDlnId;
	/**
	 * An Integer carried as is; no code here branches on it, so every type goes through the same
	 * copies.
	 */
	private Integer stockDlnType;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	/**
	 * Like the other *Nm fields, it is copied independently of its number; nothing here looks the
	 * text up or checks that it matches businessunitNo.
	 */
	private String businessunitNm;
	private Integer stockNo;
	private String stockNm;
	/**
	 * The only Date field; it passes through all three conversions without formatting.
	 */
	private Date stockDlnTs;
	private Integer salesDlnNo;
	private Integer customerNo;
	private String customerNm;
	private Integer customerContractNo;
	private String customerContractNm;
	private String purchaseDlnCd;
	private Integer supplierNo;
	private String supplierNm;
	private String supplierContractDesc;
	/**
	 * Like salesDlnNo, stockDlnNo and the other numbers, it is copied only and plays no part in
	 * the key.
	 */
	private Integer cabinetDlnNo;
	private Integer stockDlnNo;
	/**
	 * A second stock number beside stockNo, each with its own *Nm field; the two pairs are copied
	 * separately and never compared.
	 */
	private Integer sinkStockNo;
	private String sinkStockNm;
	/**
	 * Free text copied unchanged in both directions; no length or content rule is applied here.
	 */
	private String stockDlnComment;
	private String stockDlnUsage;
	private String inventoryProcessNm;
	/**
	 * An Integer carried as is; its values are neither checked nor interpreted in this class.
	 */
	private Integer inventoryProcessState;
	private String itemPurchaseGroupCd;
	private String itemGroupCd;
	/**
	 * employeeNo and employeeNm are declared number first, and the copy methods keep that order;
	 * the order has no effect because each setter only assigns its own field.
	 */
	private Integer employeeNo;
	private String employeeNm;
	private Integer stockRevisionTypeNo;
	private String stockRevisionTypeNm;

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

	public Integer getStockDlnId() {
		return this.stockDlnId;
	}

	public void setStockDlnId(Integer stockDlnId) {
		this.stockDlnId = stockDlnId;
	}

	public Integer getStockDlnType() {
		return this.stockDlnType;
	}

	public void setStockDlnType(Integer stockDlnType) {
		this.stockDlnType = stockDlnType;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	public String getBusinessunitNm() {
		return this.businessunitNm;
	}

	public void setBusinessunitNm(String businessunitNm) {
		this.businessunitNm = businessunitNm;
	}

	public Integer getStockNo() {
		return this.stockNo;
	}

	public void setStockNo(Integer stockNo) {
		this.stockNo = stockNo;
	}

	public String getStockNm() {
		return this.stockNm;
	}

	public void setStockNm(String stockNm) {
		this.stockNm = stockNm;
	}

	public Date getStockDlnTs() {
		return this.stockDlnTs;
	}

	public void setStockDlnTs(Date stockDlnTs) {
		this.stockDlnTs = stockDlnTs;
	}

	public Integer getSalesDlnNo() {
		return this.salesDlnNo;
	}

	public void setSalesDlnNo(Integer salesDlnNo) {
		this.salesDlnNo = salesDlnNo;
	}

	public Integer getCustomerNo() {
		return this.customerNo;
	}

	public void setCustomerNo(Integer customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerNm() {
		return this.customerNm;
	}

	public void setCustomerNm(String customerNm) {
		this.customerNm = customerNm;
	}

	public Integer getCustomerContractNo() {
		return this.customerContractNo;
	}

	public void setCustomerContractNo(Integer customerContractNo) {
		this.customerContractNo = customerContractNo;
	}

	public String getCustomerContractNm() {
		return this.customerContractNm;
	}

	public void setCustomerContractNm(String customerContractNm) {
		this.customerContractNm = customerContractNm;
	}

	public String getPurchaseDlnCd() {
		return this.purchaseDlnCd;
	}

	public void setPurchaseDlnCd(String purchaseDlnCd) {
		this.purchaseDlnCd = purchaseDlnCd;
	}

	public Integer getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getSupplierNm() {
		return this.supplierNm;
	}

	public void setSupplierNm(String supplierNm) {
		this.supplierNm = supplierNm;
	}

	public String getSupplierContractDesc() {
		return this.supplierContractDesc;
	}

	public void setSupplierContractDesc(String supplierContractDesc) {
		this.supplierContractDesc = supplierContractDesc;
	}

	public Integer getCabinetDlnNo() {
		return this.cabinetDlnNo;
	}

	public void setCabinetDlnNo(Integer cabinetDlnNo) {
		this.cabinetDlnNo = cabinetDlnNo;
	}

	public Integer getStockDlnNo() {
		return this.stockDlnNo;
	}

	public void setStockDlnNo(Integer stockDlnNo) {
		this.stockDlnNo = stockDlnNo;
	}

	public Integer getSinkStockNo() {
		return this.sinkStockNo;
	}

	public void setSinkStockNo(Integer sinkStockNo) {
		this.sinkStockNo = sinkStockNo;
	}

	public String getSinkStockNm() {
		return this.sinkStockNm;
	}

	public void setSinkStockNm(String sinkStockNm) {
		this.sinkStockNm = sinkStockNm;
	}

	public String getStockDlnComment() {
		return this.stockDlnComment;
	}

	public void setStockDlnComment(String stockDlnComment) {
		this.stockDlnComment = stockDlnComment;
	}

	public String getStockDlnUsage() {
		return this.stockDlnUsage;
	}

	public void setStockDlnUsage(String stockDlnUsage) {
		this.stockDlnUsage = stockDlnUsage;
	}

	public String getInventoryProcessNm() {
		return this.inventoryProcessNm;
	}

	public void setInventoryProcessNm(String inventoryProcessNm) {
		this.inventoryProcessNm = inventoryProcessNm;
	}

	public Integer getInventoryProcessState() {
		return this.inventoryProcessState;
	}

	public void setInventoryProcessState(Integer inventoryProcessState) {
		this.inventoryProcessState = inventoryProcessState;
	}

	public String getItemPurchaseGroupCd() {
		return this.itemPurchaseGroupCd;
	}

	public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
		this.itemPurchaseGroupCd = itemPurchaseGroupCd;
	}

	public String getItemGroupCd() {
		return this.itemGroupCd;
	}

	public void setItemGroupCd(String itemGroupCd) {
		this.itemGroupCd = itemGroupCd;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Integer getStockRevisionTypeNo() {
		return this.stockRevisionTypeNo;
	}

	public void setStockRevisionTypeNo(Integer stockRevisionTypeNo) {
		this.stockRevisionTypeNo = stockRevisionTypeNo;
	}

	public String getStockRevisionTypeNm() {
		return this.stockRevisionTypeNm;
	}

	public void setStockRevisionTypeNm(String stockRevisionTypeNm) {
		this.stockRevisionTypeNm = stockRevisionTypeNm;
	}

	/**
	 * Joins tenant;posCd;stockDlnId, each null part written as "null". Tenant 1, posCd "K1" and id
	 * 300 give "1;K1;300". Two beans with equal keys but different stockDlnNo, stockNo or type
	 * therefore cannot be told apart by the key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnId()).toString();

		return jsKey;
	}

	/**
	 * A null argument throws NullPointerException at the first getter. Otherwise all 34 fields are
	 * copied unchanged, *Nm fields included, so the bean shows exactly the text the domain object
	 * held.
	 */
	public static GJSStockDln toJsStockDln(StockDln stockDln) {
		GJSStockDln jsStockDln = new GJSStockDln();
		jsStockDln.setTenantNo(stockDln.getTenantNo());
		jsStockDln.setPosCd(stockDln.getPosCd());
		jsStockDln.setStockDlnId(stockDln.getStockDlnId());
		jsStockDln.setStockDlnType(stockDln.getStockDlnType());
		jsStockDln.setCompanyNo(stockDln.getCompanyNo());
		jsStockDln.setDepartmentNo(stockDln.getDepartmentNo());
		jsStockDln.setBusinessunitNo(stockDln.getBusinessunitNo());
		jsStockDln.setBusinessunitNm(stockDln.getBusinessunitNm());
		jsStockDln.setStockNo(stockDln.getStockNo());
		jsStockDln.setStockNm(stockDln.getStockNm());
		jsStockDln.setStockDlnTs(stockDln.getStockDlnTs());
		jsStockDln.setSalesDlnNo(stockDln.getSalesDlnNo());
		jsStockDln.setCustomerNo(stockDln.getCustomerNo());
		jsStockDln.setCustomerNm(stockDln.getCustomerNm());
		jsStockDln.setCustomerContractNo(stockDln.getCustomerContractNo());
		jsStockDln.setCustomerContractNm(stockDln.getCustomerContractNm());
		jsStockDln.setPurchaseDlnCd(stockDln.getPurchaseDlnCd());
		jsStockDln.setSupplierNo(stockDln.getSupplierNo());
		jsStockDln.setSupplierNm(stockDln.getSupplierNm());
		jsStockDln.setSupplierContractDesc(stockDln.getSupplierContractDesc());
		jsStockDln.setCabinetDlnNo(stockDln.getCabinetDlnNo());
		jsStockDln.setStockDlnNo(stockDln.getStockDlnNo());
		jsStockDln.setSinkStockNo(stockDln.getSinkStockNo());
		jsStockDln.setSinkStockNm(stockDln.getSinkStockNm());
		jsStockDln.setStockDlnComment(stockDln.getStockDlnComment());
		jsStockDln.setStockDlnUsage(stockDln.getStockDlnUsage());
		jsStockDln.setInventoryProcessNm(stockDln.getInventoryProcessNm());
		jsStockDln.setInventoryProcessState(stockDln.getInventoryProcessState());
		jsStockDln.setItemPurchaseGroupCd(stockDln.getItemPurchaseGroupCd());
		jsStockDln.setItemGroupCd(stockDln.getItemGroupCd());
		jsStockDln.setEmployeeNo(stockDln.getEmployeeNo());
		jsStockDln.setEmployeeNm(stockDln.getEmployeeNm());
		jsStockDln.setStockRevisionTypeNo(stockDln.getStockRevisionTypeNo());
		jsStockDln.setStockRevisionTypeNm(stockDln.getStockRevisionTypeNm());
		return jsStockDln;
	}

	/**
	 * Overwrites all 34 fields in place, so this method cannot apply a partial update; with a null
	 * argument the first getter throws before any field changes.
	 */
	public void setStockDlnValues(StockDln stockDln) {
		setTenantNo(stockDln.getTenantNo());
		setPosCd(stockDln.getPosCd());
		setStockDlnId(stockDln.getStockDlnId());
		setStockDlnType(stockDln.getStockDlnType());
		setCompanyNo(stockDln.getCompanyNo());
		setDepartmentNo(stockDln.getDepartmentNo());
		setBusinessunitNo(stockDln.getBusinessunitNo());
		setBusinessunitNm(stockDln.getBusinessunitNm());
		setStockNo(stockDln.getStockNo());
		setStockNm(stockDln.getStockNm());
		setStockDlnTs(stockDln.getStockDlnTs());
		setSalesDlnNo(stockDln.getSalesDlnNo());
		setCustomerNo(stockDln.getCustomerNo());
		setCustomerNm(stockDln.getCustomerNm());
		setCustomerContractNo(stockDln.getCustomerContractNo());
		setCustomerContractNm(stockDln.getCustomerContractNm());
		setPurchaseDlnCd(stockDln.getPurchaseDlnCd());
		setSupplierNo(stockDln.getSupplierNo());
		setSupplierNm(stockDln.getSupplierNm());
		setSupplierContractDesc(stockDln.getSupplierContractDesc());
		setCabinetDlnNo(stockDln.getCabinetDlnNo());
		setStockDlnNo(stockDln.getStockDlnNo());
		setSinkStockNo(stockDln.getSinkStockNo());
		setSinkStockNm(stockDln.getSinkStockNm());
		setStockDlnComment(stockDln.getStockDlnComment());
		setStockDlnUsage(stockDln.getStockDlnUsage());
		setInventoryProcessNm(stockDln.getInventoryProcessNm());
		setInventoryProcessState(stockDln.getInventoryProcessState());
		setItemPurchaseGroupCd(stockDln.getItemPurchaseGroupCd());
		setItemGroupCd(stockDln.getItemGroupCd());
		setEmployeeNo(stockDln.getEmployeeNo());
		setEmployeeNm(stockDln.getEmployeeNm());
		setStockRevisionTypeNo(stockDln.getStockRevisionTypeNo());
		setStockRevisionTypeNm(stockDln.getStockRevisionTypeNm());
	}

	/**
	 * Creates a new StockDln from all 34 current values; text fields edited on the bean travel
	 * back as they are, without being checked against their numbers.
	 */
	public StockDln toStockDln() {
		StockDln stockDln = new StockDln();
		stockDln.setTenantNo(getTenantNo());
		stockDln.setPosCd(getPosCd());
		stockDln.setStockDlnId(getStockDlnId());
		stockDln.setStockDlnType(getStockDlnType());
		stockDln.setCompanyNo(getCompanyNo());
		stockDln.setDepartmentNo(getDepartmentNo());
		stockDln.setBusinessunitNo(getBusinessunitNo());
		stockDln.setBusinessunitNm(getBusinessunitNm());
		stockDln.setStockNo(getStockNo());
		stockDln.setStockNm(getStockNm());
		stockDln.setStockDlnTs(getStockDlnTs());
		stockDln.setSalesDlnNo(getSalesDlnNo());
		stockDln.setCustomerNo(getCustomerNo());
		stockDln.setCustomerNm(getCustomerNm());
		stockDln.setCustomerContractNo(getCustomerContractNo());
		stockDln.setCustomerContractNm(getCustomerContractNm());
		stockDln.setPurchaseDlnCd(getPurchaseDlnCd());
		stockDln.setSupplierNo(getSupplierNo());
		stockDln.setSupplierNm(getSupplierNm());
		stockDln.setSupplierContractDesc(getSupplierContractDesc());
		stockDln.setCabinetDlnNo(getCabinetDlnNo());
		stockDln.setStockDlnNo(getStockDlnNo());
		stockDln.setSinkStockNo(getSinkStockNo());
		stockDln.setSinkStockNm(getSinkStockNm());
		stockDln.setStockDlnComment(getStockDlnComment());
		stockDln.setStockDlnUsage(getStockDlnUsage());
		stockDln.setInventoryProcessNm(getInventoryProcessNm());
		stockDln.setInventoryProcessState(getInventoryProcessState());
		stockDln.setItemPurchaseGroupCd(getItemPurchaseGroupCd());
		stockDln.setItemGroupCd(getItemGroupCd());
		stockDln.setEmployeeNo(getEmployeeNo());
		stockDln.setEmployeeNm(getEmployeeNm());
		stockDln.setStockRevisionTypeNo(getStockRevisionTypeNo());
		stockDln.setStockRevisionTypeNm(getStockRevisionTypeNm());
		return stockDln;
	}

	/**
	 * No field is a Double, so there is nothing to format and the bean is unchanged.
	 */
	public void doubleToString() {
	}

	/**
	 * Nothing is parsed, and the body cannot throw despite the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
