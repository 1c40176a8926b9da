/*
 * Holds a work record for a sales delivery note position as a serializable bean: who operated it,
 * by employee number and name, and which position it belongs to. toJsDSalesDlnPosWorkRecord builds
 * a new bean from a DSalesDlnPosWorkRecord, setDSalesDlnPosWorkRecordValues overwrites an existing
 * one, and toDSalesDlnPosWorkRecord builds a new DSalesDlnPosWorkRecord. All three copy the same
 * seven fields. Both conversion methods are empty, since there are no Double fields. getKey
 * includes companyNo, unlike the sibling beans.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.DSalesDlnPosWorkRecord;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSDSalesDlnPosWorkRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	/**
	 * salesDlnPosRecId, not salesDlnPositionId, is the last key part. Several records that point
	 * at the same position therefore still get distinct keys when their record ids differ.
	 */
	private Integer salesDlnPosRecId;
	private String operatingEmployeeNm;
	private Integer operatingEmployeeNo;
	/**
	 * Links the record to its delivery note position; it is copied by the converters but not used
	 * in getKey.
	 */
	private Integer salesDlnPositionId;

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

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getSalesDlnPosRecId() {
		return this.salesDlnPosRecId;
	}

	public void setSalesDlnPosRecId(Integer salesDlnPosRecId) {
		this.salesDlnPosRecId = salesDlnPosRecId;
	}

	public String getOperatingEmployeeNm() {
		return this.operatingEmployeeNm;
	}

	public void setOperatingEmployeeNm(String operatingEmployeeNm) {
		this.operatingEmployeeNm = operatingEmployeeNm;
	}

	public Integer getOperatingEmployeeNo() {
		return this.operatingEmployeeNo;
	}

	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
	}

	public Integer getSalesDlnPositionId() {
		return this.salesDlnPositionId;
	}

	public void setSalesDlnPositionId(Integer salesDlnPositionId) {
		this.salesDlnPositionId = salesDlnPositionId;
	}

	/**
	 * Builds tenantNo;posCd;companyNo;salesDlnPosRecId. For example, 3, "K1", 1 and 42 give
	 * "3;K1;1;42". A null part becomes the text "null", so a record with no company gives
	 * "3;K1;null;42".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnPosRecId()).toString();

		return jsKey;
	}

	/**
	 * Static factory. A null argument throws NullPointerException at the first getter call.
	 */
	public static GJSDSalesDlnPosWorkRecord toJsDSalesDlnPosWorkRecord(DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord) {
		GJSDSalesDlnPosWorkRecord jsDSalesDlnPosWorkRecord = new GJSDSalesDlnPosWorkRecord();
		jsDSalesDlnPosWorkRecord.setTenantNo(dSalesDlnPosWorkRecord.getTenantNo());
		jsDSalesDlnPosWorkRecord.setPosCd(dSalesDlnPosWorkRecord.getPosCd());
		jsDSalesDlnPosWorkRecord.setCompanyNo(dSalesDlnPosWorkRecord.getCompanyNo());
		jsDSalesDlnPosWorkRecord.setSalesDlnPosRecId(dSalesDlnPosWorkRecord.getSalesDlnPosRecId());
		jsDSalesDlnPosWorkRecord.setOperatingEmployeeNm(dSalesDlnPosWorkRecord.getOperatingEmployeeNm());
		jsDSalesDlnPosWorkRecord.setOperatingEmployeeNo(dSalesDlnPosWorkRecord.getOperatingEmployeeNo());
		jsDSalesDlnPosWorkRecord.setSalesDlnPositionId(dSalesDlnPosWorkRecord.getSalesDlnPositionId());
		return jsDSalesDlnPosWorkRecord;
	}

	/**
	 * Replaces all seven fields of this bean, including with null where the source has none.
	 */
	public void setDSalesDlnPosWorkRecordValues(DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord) {
		setTenantNo(dSalesDlnPosWorkRecord.getTenantNo());
		setPosCd(dSalesDlnPosWorkRecord.getPosCd());
		setCompanyNo(dSalesDlnPosWorkRecord.getCompanyNo());
		setSalesDlnPosRecId(dSalesDlnPosWorkRecord.getSalesDlnPosRecId());
		setOperatingEmployeeNm(dSalesDlnPosWorkRecord.getOperatingEmployeeNm());
		setOperatingEmployeeNo(dSalesDlnPosWorkRecord.getOperatingEmployeeNo());
		setSalesDlnPositionId(dSalesDlnPosWorkRecord.getSalesDlnPositionId());
	}

	/**
	 * Creates a new DSalesDlnPosWorkRecord; no conversion step is needed first, because
	 * stringToDouble does nothing here.
	 */
	public DSalesDlnPosWorkRecord toDSalesDlnPosWorkRecord() {
		DSalesDlnPosWorkRecord dSalesDlnPosWorkRecord = new DSalesDlnPosWorkRecord();
		dSalesDlnPosWorkRecord.setTenantNo(getTenantNo());
		dSalesDlnPosWorkRecord.setPosCd(getPosCd());
		dSalesDlnPosWorkRecord.setCompanyNo(getCompanyNo());
		dSalesDlnPosWorkRecord.setSalesDlnPosRecId(getSalesDlnPosRecId());
		dSalesDlnPosWorkRecord.setOperatingEmployeeNm(getOperatingEmployeeNm());
		dSalesDlnPosWorkRecord.setOperatingEmployeeNo(getOperatingEmployeeNo());
		dSalesDlnPosWorkRecord.setSalesDlnPositionId(getSalesDlnPositionId());
		return dSalesDlnPosWorkRecord;
	}

	/**
	 * Empty because the bean has no Double field.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty and never throws, but callers must still handle the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
