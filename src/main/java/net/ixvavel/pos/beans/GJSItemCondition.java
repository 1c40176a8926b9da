/*
 * Serializable copy of an ItemCondition with four number keys, two codes, a rebatePercent Double
 * and a text form of it in rebatePercentDesc. The copy methods move every field except
 * rebatePercentDesc, so that text exists only on this side. After toJsItemCondition or
 * setItemConditionValues, call doubleToString to fill the text. After the text is edited, call
 * stringToDouble before toItemCondition so that the ItemCondition gets the new value.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemCondition;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSItemCondition implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer departmentNo;
	private Integer marketNo;
	private String itemConditionCd;
	private String itemConditionGroupCd;
	private Double rebatePercent;
	/**
	 * Text form of rebatePercent; it is kept in step with that value only through doubleToString
	 * and stringToDouble, never by the setters.
	 */
	private String rebatePercentDesc;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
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

	public Integer getMarketNo() {
		return this.marketNo;
	}

	public void setMarketNo(Integer marketNo) {
		this.marketNo = marketNo;
	}

	public String getItemConditionCd() {
		return this.itemConditionCd;
	}

	public void setItemConditionCd(String itemConditionCd) {
		this.itemConditionCd = itemConditionCd;
	}

	public String getItemConditionGroupCd() {
		return this.itemConditionGroupCd;
	}

	public void setItemConditionGroupCd(String itemConditionGroupCd) {
		this.itemConditionGroupCd = itemConditionGroupCd;
	}

	public Double getRebatePercent() {
		return this.rebatePercent;
	}

	public void setRebatePercent(Double rebatePercent) {
		this.rebatePercent = rebatePercent;
	}

	public String getRebatePercentDesc() {
		return this.rebatePercentDesc;
	}

	public void setRebatePercentDesc(String rebatePercentDesc) {
		this.rebatePercentDesc = rebatePercentDesc;
	}

	/**
	 * Joins tenantNo, companyNo, departmentNo, marketNo and itemConditionCd with ";" in that
	 * order: 1, 2, 3, 4 and "R5" give "1;2;3;4;R5", and any null part appears as "null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDepartmentNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getMarketNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getItemConditionCd()).toString();

		return jsKey;
	}

	/**
	 * Leaves rebatePercentDesc null; a null itemCondition fails with NullPointerException at the
	 * first getter call.
	 */
	public static GJSItemCondition toJsItemCondition(ItemCondition itemCondition) {
		GJSItemCondition jsItemCondition = new GJSItemCondition();
		jsItemCondition.setTenantNo(itemCondition.getTenantNo());
		jsItemCondition.setCompanyNo(itemCondition.getCompanyNo());
		jsItemCondition.setDepartmentNo(itemCondition.getDepartmentNo());
		jsItemCondition.setMarketNo(itemCondition.getMarketNo());
		jsItemCondition.setItemConditionCd(itemCondition.getItemConditionCd());
		jsItemCondition.setItemConditionGroupCd(itemCondition.getItemConditionGroupCd());
		jsItemCondition.setRebatePercent(itemCondition.getRebatePercent());
		return jsItemCondition;
	}

	/**
	 * Overwrites seven fields but keeps the current rebatePercentDesc, which may no longer match
	 * the new rebatePercent until doubleToString runs.
	 */
	public void setItemConditionValues(ItemCondition itemCondition) {
		setTenantNo(itemCondition.getTenantNo());
		setCompanyNo(itemCondition.getCompanyNo());
		setDepartmentNo(itemCondition.getDepartmentNo());
		setMarketNo(itemCondition.getMarketNo());
		setItemConditionCd(itemCondition.getItemConditionCd());
		setItemConditionGroupCd(itemCondition.getItemConditionGroupCd());
		setRebatePercent(itemCondition.getRebatePercent());
	}

	/**
	 * Reads rebatePercent, not rebatePercentDesc, so edits made only to the text are lost unless
	 * stringToDouble ran first.
	 */
	public ItemCondition toItemCondition() {
		ItemCondition itemCondition = new ItemCondition();
		itemCondition.setTenantNo(getTenantNo());
		itemCondition.setCompanyNo(getCompanyNo());
		itemCondition.setDepartmentNo(getDepartmentNo());
		itemCondition.setMarketNo(getMarketNo());
		itemCondition.setItemConditionCd(getItemConditionCd());
		itemCondition.setItemConditionGroupCd(getItemConditionGroupCd());
		itemCondition.setRebatePercent(getRebatePercent());
		return itemCondition;
	}

	public void doubleToString() {
		// Hands rebatePercent and the fallback text "0,00" to DoubleUtils.defaultIfNull and stores
		// the result as the description.
		setRebatePercentDesc(DoubleUtils.defaultIfNull(getRebatePercent(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		// Reverse step: the description and a fallback of 0.0 go to DoubleUtils.defaultIfNull, and
		// its Double result replaces rebatePercent. A ParseException from that call reaches the
		// caller and leaves rebatePercent as it was.
		setRebatePercent(DoubleUtils.defaultIfNull(getRebatePercentDesc(), Double.valueOf(0.0D)));
	}
}
