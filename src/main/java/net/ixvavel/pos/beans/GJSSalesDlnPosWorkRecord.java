package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.SalesDlnPosWorkRecord;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSSalesDlnPosWorkRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer companyNo;
	private Double operatingEmployeeFactor;
	private String operatingEmployeeNm;
	private Integer operatingEmployeeNo;
	private Integer salesDlnId;
	private Integer salesDlnPositionId;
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

	public Integer getOperatingEmployeeNo() {
		return this.operatingEmployeeNo;
	}

	public void setOperatingEmployeeNo(Integer operatingEmployeeNo) {
		this.operatingEmployeeNo = operatingEmployeeNo;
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

	public String getOperatingEmployeeFactorDesc() {
		return this.operatingEmployeeFactorDesc;
	}

	public void setOperatingEmployeeFactorDesc(String operatingEmployeeFactorDesc) {
		this.operatingEmployeeFactorDesc = operatingEmployeeFactorDesc;
	}

	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();

		return jsKey;
	}

	public static GJSSalesDlnPosWorkRecord toJsSalesDlnPosWorkRecord(SalesDlnPosWorkRecord salesDlnPosWorkRecord) {
		GJSSalesDlnPosWorkRecord jsSalesDlnPosWorkRecord = new GJSSalesDlnPosWorkRecord();
		jsSalesDlnPosWorkRecord.setTenantNo(salesDlnPosWorkRecord.getTenantNo());
		jsSalesDlnPosWorkRecord.setPosCd(salesDlnPosWorkRecord.getPosCd());
		jsSalesDlnPosWorkRecord.setCompanyNo(salesDlnPosWorkRecord.getCompanyNo());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeFactor(salesDlnPosWorkRecord.getOperatingEmployeeFactor());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeNm(salesDlnPosWorkRecord.getOperatingEmployeeNm());
		jsSalesDlnPosWorkRecord.setOperatingEmployeeNo(salesDlnPosWorkRecord.getOperatingEmployeeNo());
		jsSalesDlnPosWorkRecord.setSalesDlnId(salesDlnPosWorkRecord.getSalesDlnId());
		jsSalesDlnPosWorkRecord.setSalesDlnPositionId(salesDlnPosWorkRecord.getSalesDlnPositionId());
		return jsSalesDlnPosWorkRecord;
	}

	public void setSalesDlnPosWorkRecordValues(SalesDlnPosWorkRecord salesDlnPosWorkRecord) {
		setTenantNo(salesDlnPosWorkRecord.getTenantNo());
		setPosCd(salesDlnPosWorkRecord.getPosCd());
		setCompanyNo(salesDlnPosWorkRecord.getCompanyNo());
		setOperatingEmployeeFactor(salesDlnPosWorkRecord.getOperatingEmployeeFactor());
		setOperatingEmployeeNm(salesDlnPosWorkRecord.getOperatingEmployeeNm());
		setOperatingEmployeeNo(salesDlnPosWorkRecord.getOperatingEmployeeNo());
		setSalesDlnId(salesDlnPosWorkRecord.getSalesDlnId());
		setSalesDlnPositionId(salesDlnPosWorkRecord.getSalesDlnPositionId());
	}

	public SalesDlnPosWorkRecord toSalesDlnPosWorkRecord() {
		SalesDlnPosWorkRecord salesDlnPosWorkRecord = new SalesDlnPosWorkRecord();
		salesDlnPosWorkRecord.setTenantNo(getTenantNo());
		salesDlnPosWorkRecord.setPosCd(getPosCd());
		salesDlnPosWorkRecord.setCompanyNo(getCompanyNo());
		salesDlnPosWorkRecord.setOperatingEmployeeFactor(getOperatingEmployeeFactor());
		salesDlnPosWorkRecord.setOperatingEmployeeNm(getOperatingEmployeeNm());
		salesDlnPosWorkRecord.setOperatingEmployeeNo(getOperatingEmployeeNo());
		salesDlnPosWorkRecord.setSalesDlnId(getSalesDlnId());
		salesDlnPosWorkRecord.setSalesDlnPositionId(getSalesDlnPositionId());
		return salesDlnPosWorkRecord;
	}

	public void doubleToString() {
		setOperatingEmployeeFactorDesc(DoubleUtils.defaultIfNull(getOperatingEmployeeFactor(), "0,00"));
	}

	public void stringToDouble() throws ParseException {
		setOperatingEmployeeFactor(DoubleUtils.defaultIfNull(getOperatingEmployeeFactorDesc(), Double.valueOf(0.0D)));
	}
}
