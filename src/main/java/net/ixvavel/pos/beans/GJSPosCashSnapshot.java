/*
 * Serializable copy of a PosCashSnapshot, a cash count for one drawer at one time. It adds two
 * text fields that hold formatted forms of the double amounts. The three conversion methods copy
 * the ten domain properties but never the two text fields. Those are filled only by
 * doubleToString, and text edits reach the doubles only through stringToDouble. So doubleToString
 * belongs after toJsPosCashSnapshot or setPosCashSnapshotValues, and stringToDouble before
 * toPosCashSnapshot. getKey combines five properties into the row key.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosCashSnapshot;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosCashSnapshot implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private Date snapshotTs;
	private Integer posCashSnapshotId;
	private Integer cashNoteAmount;
	private Double cashNoteUnit;
	private Double cashAmount;
	private Integer employeeNo;
	private String employeeNm;
	/**
	 * Set by doubleToString from cashNoteUnit and read by stringToDouble. It has no counterpart on
	 * the domain object.
	 */
	private String cashNoteUnitDesc;
	/**
	 * Text form of cashAmount, kept in step with it only through the two conversion hooks.
	 */
	private String cashAmountDesc;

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

	public Integer getDrawerNo() {
		return this.drawerNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public Date getSnapshotTs() {
		return this.snapshotTs;
	}

	public void setSnapshotTs(Date snapshotTs) {
		this.snapshotTs = snapshotTs;
	}

	public Integer getPosCashSnapshotId() {
		return this.posCashSnapshotId;
	}

	public void setPosCashSnapshotId(Integer posCashSnapshotId) {
		this.posCashSnapshotId = posCashSnapshotId;
	}

	public Integer getCashNoteAmount() {
		return this.cashNoteAmount;
	}

	public void setCashNoteAmount(Integer cashNoteAmount) {
		this.cashNoteAmount = cashNoteAmount;
	}

	public Double getCashNoteUnit() {
		return this.cashNoteUnit;
	}

	public void setCashNoteUnit(Double cashNoteUnit) {
		this.cashNoteUnit = cashNoteUnit;
	}

	public Double getCashAmount() {
		return this.cashAmount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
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

	public String getCashNoteUnitDesc() {
		return this.cashNoteUnitDesc;
	}

	public void setCashNoteUnitDesc(String cashNoteUnitDesc) {
		this.cashNoteUnitDesc = cashNoteUnitDesc;
	}

	public String getCashAmountDesc() {
		return this.cashAmountDesc;
	}

	public void setCashAmountDesc(String cashAmountDesc) {
		this.cashAmountDesc = cashAmountDesc;
	}

	/**
	 * Joins tenantNo, posCd, drawerNo, snapshotTs and posCashSnapshotId with ";". For example,
	 * tenant 1, code "K1", drawer 2 and id 9 give "1;K1;2;<date>;9", where a null part is written
	 * as "null". The date part comes from Date.toString, which prints to whole seconds in the
	 * default time zone. Two snapshots that differ only in milliseconds therefore share that part,
	 * and the key text changes with the JVM's time zone.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDrawerNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSnapshotTs()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCashSnapshotId()).toString();

		return jsKey;
	}

	/**
	 * Copies the ten domain properties into a new instance. cashNoteUnitDesc and cashAmountDesc
	 * stay null until doubleToString is called.
	 */
	public static GJSPosCashSnapshot toJsPosCashSnapshot(PosCashSnapshot posCashSnapshot) {
		GJSPosCashSnapshot jsPosCashSnapshot = new GJSPosCashSnapshot();
		jsPosCashSnapshot.setTenantNo(posCashSnapshot.getTenantNo());
		jsPosCashSnapshot.setPosCd(posCashSnapshot.getPosCd());
		jsPosCashSnapshot.setDrawerNo(posCashSnapshot.getDrawerNo());
		jsPosCashSnapshot.setSnapshotTs(posCashSnapshot.getSnapshotTs());
		jsPosCashSnapshot.setPosCashSnapshotId(posCashSnapshot.getPosCashSnapshotId());
		jsPosCashSnapshot.setCashNoteAmount(posCashSnapshot.getCashNoteAmount());
		jsPosCashSnapshot.setCashNoteUnit(posCashSnapshot.getCashNoteUnit());
		jsPosCashSnapshot.setCashAmount(posCashSnapshot.getCashAmount());
		jsPosCashSnapshot.setEmployeeNo(posCashSnapshot.getEmployeeNo());
		jsPosCashSnapshot.setEmployeeNm(posCashSnapshot.getEmployeeNm());
		return jsPosCashSnapshot;
	}

	/**
	 * Overwrites the ten domain-backed fields. The two text fields keep their previous values, so
	 * they can disagree with the new doubles until doubleToString runs again.
	 */
	public void setPosCashSnapshotValues(PosCashSnapshot posCashSnapshot) {
		setTenantNo(posCashSnapshot.getTenantNo());
		setPosCd(posCashSnapshot.getPosCd());
		setDrawerNo(posCashSnapshot.getDrawerNo());
		setSnapshotTs(posCashSnapshot.getSnapshotTs());
		setPosCashSnapshotId(posCashSnapshot.getPosCashSnapshotId());
		setCashNoteAmount(posCashSnapshot.getCashNoteAmount());
		setCashNoteUnit(posCashSnapshot.getCashNoteUnit());
		setCashAmount(posCashSnapshot.getCashAmount());
		setEmployeeNo(posCashSnapshot.getEmployeeNo());
		setEmployeeNm(posCashSnapshot.getEmployeeNm());
	}

	/**
	 * Builds the domain object from the doubles only. If the text fields were edited, call
	 * stringToDouble first, or those edits are lost.
	 */
	public PosCashSnapshot toPosCashSnapshot() {
		PosCashSnapshot posCashSnapshot = new PosCashSnapshot();
		posCashSnapshot.setTenantNo(getTenantNo());
		posCashSnapshot.setPosCd(getPosCd());
		posCashSnapshot.setDrawerNo(getDrawerNo());
		posCashSnapshot.setSnapshotTs(getSnapshotTs());
		posCashSnapshot.setPosCashSnapshotId(getPosCashSnapshotId());
		posCashSnapshot.setCashNoteAmount(getCashNoteAmount());
		posCashSnapshot.setCashNoteUnit(getCashNoteUnit());
		posCashSnapshot.setCashAmount(getCashAmount());
		posCashSnapshot.setEmployeeNo(getEmployeeNo());
		posCashSnapshot.setEmployeeNm(getEmployeeNm());
		return posCashSnapshot;
	}

	/**
	 * Fills each text field from its double through DoubleUtils.defaultIfNull, passing "0,00" as
	 * the fallback text for a null amount.
	 */
	public void doubleToString() {
		setCashNoteUnitDesc(DoubleUtils.defaultIfNull(getCashNoteUnit(), "0,00"));
		setCashAmountDesc(DoubleUtils.defaultIfNull(getCashAmount(), "0,00"));
	}

	/**
	 * Reverse of doubleToString: parses each text field back into its double, with 0.0 as the
	 * fallback for null text. Text that fails to parse raises the declared ParseException. If the
	 * first field fails, cashAmount is left unchanged.
	 */
	public void stringToDouble() throws ParseException {
		setCashNoteUnit(DoubleUtils.defaultIfNull(getCashNoteUnitDesc(), Double.valueOf(0.0D)));
		setCashAmount(DoubleUtils.defaultIfNull(getCashAmountDesc(), Double.valueOf(0.0D)));
	}
}
