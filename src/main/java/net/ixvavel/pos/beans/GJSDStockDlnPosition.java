/*
 * Mirrors a DStockDlnPosition record with 19 copied fields plus four text companions for its
 * Double amounts. toJsDStockDlnPosition and setDStockDlnPositionValues load the 19 fields from a
 * record, toDStockDlnPosition writes them into a new record, and none of the three touches the
 * Desc strings. doubleToString fills the Desc strings from amount, positionNetPrice,
 * positionGrossPrice and inventoryProcessAmount via DoubleUtils, and stringToDouble converts them
 * back. Edited text therefore reaches a record only if stringToDouble runs before
 * toDStockDlnPosition.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDStockDlnPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a wrapper or String, so each starts null, and the setters store their
	 * argument unchecked.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer stockDlnId;
	private Integer stockDlnPositionId;
	private Integer companyNo;
	private Integer departmentNo;
	private String itemCd;
	private String itemNm;
	private String unitCd;
	private Boolean stockable;
	/**
	 * amount and inventoryProcessAmount are separate Doubles with separate Desc strings, and
	 * nothing here derives one from the other.
	 */
	private Double amount;
	private Double positionNetPrice;
	/**
	 * A Boolean flag kept apart from the Double positionGrossPrice. Only positionGrossPrice has a
	 * Desc companion and goes through doubleToString and stringToDouble.
	 */
	private Boolean grossPrice;
	private Double positionGrossPrice;
	private Integer directionType;
	private Integer stockRevisionTypeNo;
	private String stockRevisionTypeNm;
	private Double inventoryProcessAmount;
	private String inventoryProcessDiffReason;
	/**
	 * Each Desc string pairs with the Double of the same stem. After setAmount the pair disagree
	 * until doubleToString runs, and after setAmountDesc they disagree until stringToDouble runs.
	 */
	private String amountDesc;
	private String positionNetPriceDesc;
	private String positionGrossPriceDesc;
	private String inventoryProcessAmountDesc;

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

	public Integer getStockDlnPositionId() {
		return this.stockDlnPositionId;
	}

	public void setStockDlnPositionId(Integer stockDlnPositionId) {
		this.stockDlnPositionId = stockDlnPositionId;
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

	public String getItemCd() {
		return this.itemCd;
	}

	public void setItemCd(String itemCd) {
		this.itemCd = itemCd;
	}

	public String getItemNm() {
		return this.itemNm;
	}

	public void setItemNm(String itemNm) {
		this.itemNm = itemNm;
	}

	public String getUnitCd() {
		return this.unitCd;
	}

	public void setUnitCd(String unitCd) {
		this.unitCd = unitCd;
	}

	public Boolean getStockable() {
		return this.stockable;
	}

	public void setStockable(Boolean stockable) {
		this.stockable = stockable;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getPositionNetPrice() {
		return this.positionNetPrice;
	}

	public void setPositionNetPrice(Double positionNetPrice) {
		this.positionNetPrice = positionNetPrice;
	}

	public Boolean getGrossPrice() {
		return this.grossPrice;
	}

	public void setGrossPrice(Boolean grossPrice) {
		this.grossPrice = grossPrice;
	}

	public Double getPositionGrossPrice() {
		return this.positionGrossPrice;
	}

	public void setPositionGrossPrice(Double positionGrossPrice) {
		this.positionGrossPrice = positionGrossPrice;
	}

	public Integer getDirectionType() {
		return this.directionType;
	}

	public void setDirectionType(Integer directionType) {
		this.directionType = directionType;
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

	public Double getInventoryProcessAmount() {
		return this.inventoryProcessAmount;
	}

	public void setInventoryProcessAmount(Double inventoryProcessAmount) {
		this.inventoryProcessAmount = inventoryProcessAmount;
	}

	public String getInventoryProcessDiffReason() {
		return this.inventoryProcessDiffReason;
	}

	public void setInventoryProcessDiffReason(String inventoryProcessDiffReason) {
		this.inventoryProcessDiffReason = inventoryProcessDiffReason;
	}

	public String getAmountDesc() {
		return this.amountDesc;
	}

	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}

	public String getPositionNetPriceDesc() {
		return this.positionNetPriceDesc;
	}

	public void setPositionNetPriceDesc(String positionNetPriceDesc) {
		this.positionNetPriceDesc = positionNetPriceDesc;
	}

	public String getPositionGrossPriceDesc() {
		return this.positionGrossPriceDesc;
	}

	public void setPositionGrossPriceDesc(String positionGrossPriceDesc) {
		this.positionGrossPriceDesc = positionGrossPriceDesc;
	}

	public String getInventoryProcessAmountDesc() {
		return this.inventoryProcessAmountDesc;
	}

	public void setInventoryProcessAmountDesc(String inventoryProcessAmountDesc) {
		this.inventoryProcessAmountDesc = inventoryProcessAmountDesc;
	}

	/**
	 * Builds tenantNo;posCd;stockDlnId;stockDlnPositionId, with null parts written as null.
	 * Example: 1, "P1", 17 and 3 give "1;P1;17;3". When the first three values are equal, this key
	 * begins with the GJSDStockDln key "1;P1;17" followed by a semicolon.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnPositionId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies the 19 mirrored fields, leaving the four Desc strings null
	 * until doubleToString is called. A null record throws NullPointerException at the first
	 * getter.
	 */
	public static GJSDStockDlnPosition toJsDStockDlnPosition(DStockDlnPosition dStockDlnPosition) {
		GJSDStockDlnPosition jsDStockDlnPosition = new GJSDStockDlnPosition();
		jsDStockDlnPosition.setTenantNo(dStockDlnPosition.getTenantNo());
		jsDStockDlnPosition.setPosCd(dStockDlnPosition.getPosCd());
		jsDStockDlnPosition.setStockDlnId(dStockDlnPosition.getStockDlnId());
		jsDStockDlnPosition.setStockDlnPositionId(dStockDlnPosition.getStockDlnPositionId());
		jsDStockDlnPosition.setCompanyNo(dStockDlnPosition.getCompanyNo());
		jsDStockDlnPosition.setDepartmentNo(dStockDlnPosition.getDepartmentNo());
		jsDStockDlnPosition.setItemCd(dStockDlnPosition.getItemCd());
		jsDStockDlnPosition.setItemNm(dStockDlnPosition.getItemNm());
		jsDStockDlnPosition.setUnitCd(dStockDlnPosition.getUnitCd());
		jsDStockDlnPosition.setStockable(dStockDlnPosition.getStockable());
		jsDStockDlnPosition.setAmount(dStockDlnPosition.getAmount());
		jsDStockDlnPosition.setPositionNetPrice(dStockDlnPosition.getPositionNetPrice());
		jsDStockDlnPosition.setGrossPrice(dStockDlnPosition.getGrossPrice());
		jsDStockDlnPosition.setPositionGrossPrice(dStockDlnPosition.getPositionGrossPrice());
		jsDStockDlnPosition.setDirectionType(dStockDlnPosition.getDirectionType());
		jsDStockDlnPosition.setStockRevisionTypeNo(dStockDlnPosition.getStockRevisionTypeNo());
		jsDStockDlnPosition.setStockRevisionTypeNm(dStockDlnPosition.getStockRevisionTypeNm());
		jsDStockDlnPosition.setInventoryProcessAmount(dStockDlnPosition.getInventoryProcessAmount());
		jsDStockDlnPosition.setInventoryProcessDiffReason(dStockDlnPosition.getInventoryProcessDiffReason());
		return jsDStockDlnPosition;
	}

	/**
	 * Overwrites the 19 mirrored fields in place but keeps the old Desc strings, which can then
	 * describe the previous amounts.
	 */
	public void setDStockDlnPositionValues(DStockDlnPosition dStockDlnPosition) {
		setTenantNo(dStockDlnPosition.getTenantNo());
		setPosCd(dStockDlnPosition.getPosCd());
		setStockDlnId(dStockDlnPosition.getStockDlnId());
		setStockDlnPositionId(dStockDlnPosition.getStockDlnPositionId());
		setCompanyNo(dStockDlnPosition.getCompanyNo());
		setDepartmentNo(dStockDlnPosition.getDepartmentNo());
		setItemCd(dStockDlnPosition.getItemCd());
		setItemNm(dStockDlnPosition.getItemNm());
		setUnitCd(dStockDlnPosition.getUnitCd());
		setStockable(dStockDlnPosition.getStockable());
		setAmount(dStockDlnPosition.getAmount());
		setPositionNetPrice(dStockDlnPosition.getPositionNetPrice());
		setGrossPrice(dStockDlnPosition.getGrossPrice());
		setPositionGrossPrice(dStockDlnPosition.getPositionGrossPrice());
		setDirectionType(dStockDlnPosition.getDirectionType());
		setStockRevisionTypeNo(dStockDlnPosition.getStockRevisionTypeNo());
		setStockRevisionTypeNm(dStockDlnPosition.getStockRevisionTypeNm());
		setInventoryProcessAmount(dStockDlnPosition.getInventoryProcessAmount());
		setInventoryProcessDiffReason(dStockDlnPosition.getInventoryProcessDiffReason());
	}

	/**
	 * Builds a new record from the Double fields only and ignores the Desc strings.
	 */
	public DStockDlnPosition toDStockDlnPosition() {
		DStockDlnPosition dStockDlnPosition = new DStockDlnPosition();
		dStockDlnPosition.setTenantNo(getTenantNo());
		dStockDlnPosition.setPosCd(getPosCd());
		dStockDlnPosition.setStockDlnId(getStockDlnId());
		dStockDlnPosition.setStockDlnPositionId(getStockDlnPositionId());
		dStockDlnPosition.setCompanyNo(getCompanyNo());
		dStockDlnPosition.setDepartmentNo(getDepartmentNo());
		dStockDlnPosition.setItemCd(getItemCd());
		dStockDlnPosition.setItemNm(getItemNm());
		dStockDlnPosition.setUnitCd(getUnitCd());
		dStockDlnPosition.setStockable(getStockable());
		dStockDlnPosition.setAmount(getAmount());
		dStockDlnPosition.setPositionNetPrice(getPositionNetPrice());
		dStockDlnPosition.setGrossPrice(getGrossPrice());
		dStockDlnPosition.setPositionGrossPrice(getPositionGrossPrice());
		dStockDlnPosition.setDirectionType(getDirectionType());
		dStockDlnPosition.setStockRevisionTypeNo(getStockRevisionTypeNo());
		dStockDlnPosition.setStockRevisionTypeNm(getStockRevisionTypeNm());
		dStockDlnPosition.setInventoryProcessAmount(getInventoryProcessAmount());
		dStockDlnPosition.setInventoryProcessDiffReason(getInventoryProcessDiffReason());
		return dStockDlnPosition;
	}

	/**
	 * Passes each of the four amounts with the default argument "0,00" to
	 * DoubleUtils.defaultIfNull and stores the result in the matching Desc field, whether or not
	 * the amount is null.
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setInventoryProcessAmountDesc(DoubleUtils.defaultIfNull(getInventoryProcessAmount(), "0,00"));
	}

	/**
	 * Converts the four Desc strings back in the order amount, net, gross, inventory amount, with
	 * 0.0 as the default argument. A ParseException is not caught, and Doubles already set before
	 * the failing step keep their new values.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setInventoryProcessAmount(DoubleUtils.defaultIfNull(getInventoryProcessAmountDesc(), Double.valueOf(0.0D)));
	}
}
