/*
 * Holds one row of cash-snapshot data for a POS drawer as a TRow bean: ten nullable fields with
 * plain accessors, a field-by-field comparison, a copy between two instances and a string key.
 * isEqual and copy cover all ten fields, while getKey covers only the first five. Counts, amounts
 * and employee values can therefore differ between rows that have the same key.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class PosCashSnapshot extends TRow {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	/**
	 * The getter and setter hand out and store this Date reference directly, so changing that
	 * object after setSnapshotTs or getSnapshotTs also changes this row.
	 */
	private Date snapshotTs;
	private Integer posCashSnapshotId;
	private Integer cashNoteAmount;
	private Double cashNoteUnit;
	private Double cashAmount;
	private Integer employeeNo;
	private String employeeNm;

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

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Checks the ten fields in declaration order with Utils.equals and stops at the first
	 * mismatch. For example, two snapshots that differ only in employeeNm still return false. A
	 * null argument throws NullPointerException.
	 */
	public boolean isEqual(PosCashSnapshot toCompare) {
		if (!Utils.equals(this.getTenantNo(), toCompare.getTenantNo())) {
			return false;
		}
		if (!Utils.equals(this.getPosCd(), toCompare.getPosCd())) {
			return false;
		}
		if (!Utils.equals(this.getDrawerNo(), toCompare.getDrawerNo())) {
			return false;
		}
		if (!Utils.equals(this.getSnapshotTs(), toCompare.getSnapshotTs())) {
			return false;
		}
		if (!Utils.equals(this.getPosCashSnapshotId(), toCompare.getPosCashSnapshotId())) {
			return false;
		}
		if (!Utils.equals(this.getCashNoteAmount(), toCompare.getCashNoteAmount())) {
			return false;
		}
		if (!Utils.equals(this.getCashNoteUnit(), toCompare.getCashNoteUnit())) {
			return false;
		}
		if (!Utils.equals(this.getCashAmount(), toCompare.getCashAmount())) {
			return false;
		}
		if (!Utils.equals(this.getEmployeeNo(), toCompare.getEmployeeNo())) {
			return false;
		}
		if (!Utils.equals(this.getEmployeeNm(), toCompare.getEmployeeNm())) {
			return false;
		}
		return true;
	}

	/**
	 * Copies the ten values from from into to, ignoring this instance. The snapshotTs Date is
	 * passed by reference, so both rows then share one Date object.
	 */
	public void copy(PosCashSnapshot to, PosCashSnapshot from) {
		to.setTenantNo(from.getTenantNo());
		to.setPosCd(from.getPosCd());
		to.setDrawerNo(from.getDrawerNo());
		to.setSnapshotTs(from.getSnapshotTs());
		to.setPosCashSnapshotId(from.getPosCashSnapshotId());
		to.setCashNoteAmount(from.getCashNoteAmount());
		to.setCashNoteUnit(from.getCashNoteUnit());
		to.setCashAmount(from.getCashAmount());
		to.setEmployeeNo(from.getEmployeeNo());
		to.setEmployeeNm(from.getEmployeeNm());
	}

	/**
	 * Builds tenant, POS code, drawer, timestamp and snapshot id into five getKeyMember parts
	 * joined by ';'. cashNoteAmount, cashNoteUnit, cashAmount and the employee fields play no
	 * part, so editing them keeps the key unchanged.
	 */
	public String getKey() {
		String ret = "";
		ret += getKeyMember(this.getTenantNo());
		ret += ";" + getKeyMember(this.getPosCd());
		ret += ";" + getKeyMember(this.getDrawerNo());
		ret += ";" + getKeyMember(this.getSnapshotTs());
		ret += ";" + getKeyMember(this.getPosCashSnapshotId());
		return ret;
	}

}
