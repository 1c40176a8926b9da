/*
 * Holds one StockDlnPosition's data as a serializable bean whose 19 data fields mirror
 * StockDlnPosition one for one, plus four text fields that shadow its Double quantities and
 * prices. toJsStockDlnPosition and setStockDlnPositionValues copy those 19 fields in from a
 * StockDlnPosition, and toStockDlnPosition copies them back out into a new one. None of the three
 * touches the text fields. The text fields change only through doubleToString, and they reach the
 * numbers only through stringToDouble, so edited text must pass through stringToDouble before
 * toStockDlnPosition to survive the round trip. getKey joins the four identifying fields into one
 * string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSStockDlnPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, stockDlnId and stockDlnPositionId are the four parts getKey joins, in this
	 * order; no other field plays a part in the key.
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
	 * amount, positionNetPrice, positionGrossPrice and inventoryProcessAmount are the only Double
	 * fields, and each has a matching ...Desc text field below that doubleToString and
	 * stringToDouble keep in step with it.
	 */
	private Double amount;
	private Double positionNetPrice;
	private Boolean grossPrice;
	private Double positionGrossPrice;
	private Integer directionType;
	private Integer stockRevisionTypeNo;
	private String stockRevisionTypeNm;
	private Double inventoryProcessAmount;
	private String inventoryProcessDiffReason;
	/**
	 * The four ...Desc fields are not copied by the StockDlnPosition conversions, so they stay
	 * null on a freshly built bean until doubleToString runs.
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
	 * Builds "tenantNo;posCd;stockDlnId;stockDlnPositionId"; StringBuilder appends a null part as
	 * the text "null", so tenant 1, posCd "A", stockDlnId 5 and a null position id give
	 * "1;A;5;null".
	 */
	public String getKey() {
		// The key starts blank, and each following line rebuilds it through a new StringBuilder,
		// putting the separator before every part except the first.
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getStockDlnPositionId()).toString();

		return jsKey;
	}

	/**
	 * Creates a new bean and copies the 19 data fields from the given StockDlnPosition; the four
	 * ...Desc fields are left null, so call doubleToString afterwards if the text forms are
	 * needed. A null argument throws NullPointerException at the first getter call.
	 */
	public static GJSStockDlnPosition toJsStockDlnPosition(StockDlnPosition stockDlnPosition) {
		GJSStockDlnPosition jsStockDlnPosition = new GJSStockDlnPosition();
		jsStockDlnPosition.setTenantNo(stockDlnPosition.getTenantNo());
		jsStockDlnPosition.setPosCd(stockDlnPosition.getPosCd());
		jsStockDlnPosition.setStockDlnId(stockDlnPosition.getStockDlnId());
		jsStockDlnPosition.setStockDlnPositionId(stockDlnPosition.getStockDlnPositionId());
		jsStockDlnPosition.setCompanyNo(stockDlnPosition.getCompanyNo());
		jsStockDlnPosition.setDepartmentNo(stockDlnPosition.getDepartmentNo());
		jsStockDlnPosition.setItemCd(stockDlnPosition.getItemCd());
		jsStockDlnPosition.setItemNm(stockDlnPosition.getItemNm());
		jsStockDlnPosition.setUnitCd(stockDlnPosition.getUnitCd());
		jsStockDlnPosition.setStockable(stockDlnPosition.getStockable());
		jsStockDlnPosition.setAmount(stockDlnPosition.getAmount());
		jsStockDlnPosition.setPositionNetPrice(stockDlnPosition.getPositionNetPrice());
		jsStockDlnPosition.setGrossPrice(stockDlnPosition.getGrossPrice());
		jsStockDlnPosition.setPositionGrossPrice(stockDlnPosition.getPositionGrossPrice());
		jsStockDlnPosition.setDirectionType(stockDlnPosition.getDirectionType());
		jsStockDlnPosition.setStockRevisionTypeNo(stockDlnPosition.getStockRevisionTypeNo());
		jsStockDlnPosition.setStockRevisionTypeNm(stockDlnPosition.getStockRevisionTypeNm());
		jsStockDlnPosition.setInventoryProcessAmount(stockDlnPosition.getInventoryProcessAmount());
		jsStockDlnPosition.setInventoryProcessDiffReason(stockDlnPosition.getInventoryProcessDiffReason());
		return jsStockDlnPosition;
	}

	/**
	 * Overwrites the same 19 fields of this existing bean from the given StockDlnPosition, the
	 * in-place counterpart of toJsStockDlnPosition. The ...Desc fields keep whatever they held
	 * before, so after this call they can disagree with the new numbers until doubleToString runs
	 * again.
	 */
	public void setStockDlnPositionValues(StockDlnPosition stockDlnPosition) {
		setTenantNo(stockDlnPosition.getTenantNo());
		setPosCd(stockDlnPosition.getPosCd());
		setStockDlnId(stockDlnPosition.getStockDlnId());
		setStockDlnPositionId(stockDlnPosition.getStockDlnPositionId());
		setCompanyNo(stockDlnPosition.getCompanyNo());
		setDepartmentNo(stockDlnPosition.getDepartmentNo());
		setItemCd(stockDlnPosition.getItemCd());
		setItemNm(stockDlnPosition.getItemNm());
		setUnitCd(stockDlnPosition.getUnitCd());
		setStockable(stockDlnPosition.getStockable());
		setAmount(stockDlnPosition.getAmount());
		setPositionNetPrice(stockDlnPosition.getPositionNetPrice());
		setGrossPrice(stockDlnPosition.getGrossPrice());
		setPositionGrossPrice(stockDlnPosition.getPositionGrossPrice());
		setDirectionType(stockDlnPosition.getDirectionType());
		setStockRevisionTypeNo(stockDlnPosition.getStockRevisionTypeNo());
		setStockRevisionTypeNm(stockDlnPosition.getStockRevisionTypeNm());
		setInventoryProcessAmount(stockDlnPosition.getInventoryProcessAmount());
		setInventoryProcessDiffReason(stockDlnPosition.getInventoryProcessDiffReason());
	}

	/**
	 * Copies the 19 data fields into a new StockDlnPosition without reading the ...Desc text, so
	 * changes made only to the text are lost unless stringToDouble has run first.
	 */
	public StockDlnPosition toStockDlnPosition() {
		StockDlnPosition stockDlnPosition = new StockDlnPosition();
		stockDlnPosition.setTenantNo(getTenantNo());
		stockDlnPosition.setPosCd(getPosCd());
		stockDlnPosition.setStockDlnId(getStockDlnId());
		stockDlnPosition.setStockDlnPositionId(getStockDlnPositionId());
		stockDlnPosition.setCompanyNo(getCompanyNo());
		stockDlnPosition.setDepartmentNo(getDepartmentNo());
		stockDlnPosition.setItemCd(getItemCd());
		stockDlnPosition.setItemNm(getItemNm());
		stockDlnPosition.setUnitCd(getUnitCd());
		stockDlnPosition.setStockable(getStockable());
		stockDlnPosition.setAmount(getAmount());
		stockDlnPosition.setPositionNetPrice(getPositionNetPrice());
		stockDlnPosition.setGrossPrice(getGrossPrice());
		stockDlnPosition.setPositionGrossPrice(getPositionGrossPrice());
		stockDlnPosition.setDirectionType(getDirectionType());
		stockDlnPosition.setStockRevisionTypeNo(getStockRevisionTypeNo());
		stockDlnPosition.setStockRevisionTypeNm(getStockRevisionTypeNm());
		stockDlnPosition.setInventoryProcessAmount(getInventoryProcessAmount());
		stockDlnPosition.setInventoryProcessDiffReason(getInventoryProcessDiffReason());
		return stockDlnPosition;
	}

	/**
	 * Refreshes the four text fields from their Double counterparts, handing each value to
	 * DoubleUtils.defaultIfNull together with the comma-decimal text "0,00".
	 */
	public void doubleToString() {
		setAmountDesc(DoubleUtils.defaultIfNull(getAmount(), "0,00"));
		setPositionNetPriceDesc(DoubleUtils.defaultIfNull(getPositionNetPrice(), "0,00"));
		setPositionGrossPriceDesc(DoubleUtils.defaultIfNull(getPositionGrossPrice(), "0,00"));
		setInventoryProcessAmountDesc(DoubleUtils.defaultIfNull(getInventoryProcessAmount(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: each text field goes through DoubleUtils.defaultIfNull with
	 * Double 0.0 as the second argument, and the result replaces the matching Double. The four
	 * assignments run in order, so a ParseException on a later field leaves the earlier ones
	 * already updated. For example, a bad positionGrossPriceDesc keeps the new amount and
	 * positionNetPrice but leaves the old positionGrossPrice and inventoryProcessAmount.
	 */
	public void stringToDouble() throws ParseException {
		setAmount(DoubleUtils.defaultIfNull(getAmountDesc(), Double.valueOf(0.0D)));
		setPositionNetPrice(DoubleUtils.defaultIfNull(getPositionNetPriceDesc(), Double.valueOf(0.0D)));
		setPositionGrossPrice(DoubleUtils.defaultIfNull(getPositionGrossPriceDesc(), Double.valueOf(0.0D)));
		setInventoryProcessAmount(DoubleUtils.defaultIfNull(getInventoryProcessAmountDesc(), Double.valueOf(0.0D)));
	}
}
