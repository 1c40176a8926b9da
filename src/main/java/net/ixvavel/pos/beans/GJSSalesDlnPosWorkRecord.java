/*
 * Holds one operating-employee entry of a SalesDln position as a serializable bean that mirrors
 * SalesDlnPosWorkRecord and adds a text form of the employee factor. Values come in through
 * toJsSalesDlnPosWorkRecord or setSalesDlnPosWorkRecordValues. doubleToString then fills the text
 * field from the Double. Once that text has been edited, stringToDouble writes it back before
 * toSalesDlnPosWorkRecord builds a new SalesDlnPosWorkRecord. getKey joins the identifying fields
 * into one semicolon-separated string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesDlnPosWorkRecord;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesDlnPosWorkRecord implements Serializable {
	/**
	 * Java serialization checks this value when it reads an instance back, so it has to change
	 * whenever the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * tenantNo, posCd, companyNo, salesDlnId, salesDlnPositionId and operatingEmployeeNo together
	 * make up the getKey string, in that order.
	 */
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Integer salesDlnId;
	private Integer salesDlnPositionId;
	private Integer operatingEmployeeNo;
	/**
	 * Nullable, and copied unchanged by every conversion method; only doubleToString and
	 * stringToDouble link it to operatingEmployeeFactorDesc.
	 */
	private Double operatingEmployeeFactor;
	private String operatingEmployeeNm;
	/**
	 * Text form of operatingEmployeeFactor, filled only by doubleToString and read only by
	 * stringToDouble; no SalesDlnPosWorkRecord conversion touches it.
	 */
	private String operatingEmployeeFactorDesc;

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

	public Integer getSalesDlnId() {
		return this.salesDlnId;
	}

	public void setSalesDlnId(Integer salesDlnId) {
		this.salesDlnId = salesDlnId;
	}

	public Integer getSalesDlnPositionId() {
		return this.salesDlnPositionId;
	}

	public void setSalesDlnPositionId(Integer salesDlnPositionId) {
		this.salesDlnPositionId = salesDlnPositionId;
	}

	public Integer getOperatingEmployeeNo() {
		return this.operatingEmployeeNo;
	}

	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
	}

	public Double getOperatingEmployeeFactor() {
		return this.operatingEmployeeFactor;
	}

	public void setOperatingEmployeeFactor(Double operatingEmployeeFactor) {
		this.operatingEmployeeFactor = operatingEmployeeFactor;
	}

	public String getOperatingEmployeeNm() {
		return this.operatingEmployeeNm;
	}

	public void setOperatingEmployeeNm(String operatingEmployeeNm) {
		this.operatingEmployeeNm = operatingEmployeeNm;
	}

	public String getOperatingEmployeeFactorDesc() {
		return this.operatingEmployeeFactorDesc;
	}

	public void setOperatingEmployeeFactorDesc(String operatingEmployeeFactorDesc) {
		this.operatingEmployeeFactorDesc = operatingEmployeeFactorDesc;
	}

	/**
	 * Starts from the empty string, so the first value has no leading separator. Example: 1, "K1",
	 * 2, 30, 4, 7 gives "1;K1;2;30;4;7". A null field appears as the text null, as in
	 * "1;null;2;30;4;7". The factor and the name are not part of the key, so two records that
	 * differ only there share a key.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getSalesDlnPositionId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getOperatingEmployeeNo()).toString();

		return jsKey;
	}

	/**
	 * Copies every field except operatingEmployeeFactorDesc, which stays null until doubleToString
	 * runs. A null argument throws NullPointerException at the first getter, before anything is
	 * set. The copied Integer, Double and String values are immutable, so afterward the new bean
	 * and the source can be changed independently.
	 */
	public static GJSSalesDlnPosWorkRecord toJsSalesDlnPosWorkRecord(SalesDlnPosWorkRecord salesDlnPosWorkRecord) {
		GJSSalesDlnPosWorkRecord jsSalesDlnPosWorkRecord = new GJSSalesDlnPosWorkRecord();
		jsSalesDlnPosWorkRecord.setTenantNo(salesDlnPosWorkRecord.getTenantNo());
		jsSalesDlnPosWorkRecord.setPosCd(salesDlnPosWorkRecord.getPosCd());
		jsSalesDlnPosWorkRecord.setCompanyNo(salesDlnPosWorkRecord.getCompanyNo());
		jsSalesDlnPosWorkRecord.setSalesDlnId(salesDlnPosWorkRecord.getSalesDlnId());
		jsSalesDlnPosWorkRecord.setSalesDlnPositionId(salesDlnPosWorkRecord.getSalesDlnPositionId());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeNo(salesDlnPosWorkRecord.getOperatingEmployeeNo());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeFactor(salesDlnPosWorkRecord.getOperatingEmployeeFactor());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeNm(salesDlnPosWorkRecord.getOperatingEmployeeNm());
		return jsSalesDlnPosWorkRecord;
	}

	/**
	 * Overwrites the same fields in place and leaves operatingEmployeeFactorDesc as it was, so
	 * text derived earlier no longer matches the new factor until doubleToString is called again.
	 */
	public void setSalesDlnPosWorkRecordValues(SalesDlnPosWorkRecord salesDlnPosWorkRecord) {
		setTenantNo(salesDlnPosWorkRecord.getTenantNo());
		setPosCd(salesDlnPosWorkRecord.getPosCd());
		setCompanyNo(salesDlnPosWorkRecord.getCompanyNo());
		setSalesDlnId(salesDlnPosWorkRecord.getSalesDlnId());
		setSalesDlnPositionId(salesDlnPosWorkRecord.getSalesDlnPositionId());
		setOperatingEmployeeNo(salesDlnPosWorkRecord.getOperatingEmployeeNo());
		setOperatingEmployeeFactor(salesDlnPosWorkRecord.getOperatingEmployeeFactor());
		setOperatingEmployeeNm(salesDlnPosWorkRecord.getOperatingEmployeeNm());
	}

	/**
	 * Reads only the Double factor and never its text form, so edits to
	 * operatingEmployeeFactorDesc reach the result only if stringToDouble ran first.
	 */
	public SalesDlnPosWorkRecord toSalesDlnPosWorkRecord() {
		SalesDlnPosWorkRecord salesDlnPosWorkRecord = new SalesDlnPosWorkRecord();
		salesDlnPosWorkRecord.setTenantNo(getTenantNo());
		salesDlnPosWorkRecord.setPosCd(getPosCd());
		salesDlnPosWorkRecord.setCompanyNo(getCompanyNo());
		salesDlnPosWorkRecord.setSalesDlnId(getSalesDlnId());
		salesDlnPosWorkRecord.setSalesDlnPositionId(getSalesDlnPositionId());
		salesDlnPosWorkRecord.setOperatingEmployeeNo(getOperatingEmployeeNo());
		salesDlnPosWorkRecord.setOperatingEmployeeFactor(getOperatingEmployeeFactor());
		salesDlnPosWorkRecord.setOperatingEmployeeNm(getOperatingEmployeeNm());
		return salesDlnPosWorkRecord;
	}

	public void doubleToString() {
		// Passes "0,00" as the default argument alongside the current factor and replaces any
		// earlier text.
		setOperatingEmployeeFactorDesc(DoubleUtils.defaultIfNull(getOperatingEmployeeFactor(), "0,00"));
	}

	/**
	 * Passes 0.0 as the default argument. The ParseException can come only from the DoubleUtils
	 * call, because the setter cannot throw it; when it is thrown, the factor keeps its previous
	 * value.
	 */
	public void stringToDouble() throws ParseException {
		setOperatingEmployeeFactor(DoubleUtils.defaultIfNull(getOperatingEmployeeFactorDesc(), Double.valueOf(0.0D)));
	}
}
