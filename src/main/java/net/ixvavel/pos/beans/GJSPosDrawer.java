/*
 * Serializable copy of a PosDrawer's nine properties, including account code, central flag, link
 * to a central drawer, name, sequence and selectability. The three conversion methods copy all
 * nine between this class and the domain type. getKey identifies a drawer by tenant, POS code and
 * drawer number. The double hooks are empty.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosDrawer;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosDrawer implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private String acctCd;
	private Boolean central;
	/**
	 * Copied as given. Nothing here checks it against central or drawerNo.
	 */
	private Integer centralDrawerNo;
	private String drawerNm;
	private String drawerSequence;
	private Boolean unselectable;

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

	public String getAcctCd() {
		return this.acctCd;
	}

	public void setAcctCd(String acctCd) {
		this.acctCd = acctCd;
	}

	public Boolean getCentral() {
		return this.central;
	}

	public void setCentral(Boolean central) {
		this.central = central;
	}

	public Integer getCentralDrawerNo() {
		return this.centralDrawerNo;
	}

	public void setCentralDrawerNo(Integer centralDrawerNo) {
		this.centralDrawerNo = centralDrawerNo;
	}

	public String getDrawerNm() {
		return this.drawerNm;
	}

	public void setDrawerNm(String drawerNm) {
		this.drawerNm = drawerNm;
	}

	public String getDrawerSequence() {
		return this.drawerSequence;
	}

	public void setDrawerSequence(String drawerSequence) {
		this.drawerSequence = drawerSequence;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * Joins tenantNo, posCd and drawerNo with ";", so tenant 3, code "K1" and drawer 2 give
	 * "3;K1;2". A null part appears as "null", and ";" inside posCd is not escaped.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getDrawerNo()).toString();

		return jsKey;
	}

	/**
	 * Creates a new instance and copies all nine properties. A field added to the class must be
	 * added here and in the two methods below, or it is lost in that direction.
	 */
	public static GJSPosDrawer toJsPosDrawer(PosDrawer posDrawer) {
		GJSPosDrawer jsPosDrawer = new GJSPosDrawer();
		jsPosDrawer.setTenantNo(posDrawer.getTenantNo());
		jsPosDrawer.setPosCd(posDrawer.getPosCd());
		jsPosDrawer.setDrawerNo(posDrawer.getDrawerNo());
		jsPosDrawer.setAcctCd(posDrawer.getAcctCd());
		jsPosDrawer.setCentral(posDrawer.getCentral());
		jsPosDrawer.setCentralDrawerNo(posDrawer.getCentralDrawerNo());
		jsPosDrawer.setDrawerNm(posDrawer.getDrawerNm());
		jsPosDrawer.setDrawerSequence(posDrawer.getDrawerSequence());
		jsPosDrawer.setUnselectable(posDrawer.getUnselectable());
		return jsPosDrawer;
	}

	/**
	 * Overwrites all nine fields of this instance. Null values from the source replace existing
	 * ones.
	 */
	public void setPosDrawerValues(PosDrawer posDrawer) {
		setTenantNo(posDrawer.getTenantNo());
		setPosCd(posDrawer.getPosCd());
		setDrawerNo(posDrawer.getDrawerNo());
		setAcctCd(posDrawer.getAcctCd());
		setCentral(posDrawer.getCentral());
		setCentralDrawerNo(posDrawer.getCentralDrawerNo());
		setDrawerNm(posDrawer.getDrawerNm());
		setDrawerSequence(posDrawer.getDrawerSequence());
		setUnselectable(posDrawer.getUnselectable());
	}

	/**
	 * Builds a new domain drawer from this instance's nine properties.
	 */
	public PosDrawer toPosDrawer() {
		PosDrawer posDrawer = new PosDrawer();
		posDrawer.setTenantNo(getTenantNo());
		posDrawer.setPosCd(getPosCd());
		posDrawer.setDrawerNo(getDrawerNo());
		posDrawer.setAcctCd(getAcctCd());
		posDrawer.setCentral(getCentral());
		posDrawer.setCentralDrawerNo(getCentralDrawerNo());
		posDrawer.setDrawerNm(getDrawerNm());
		posDrawer.setDrawerSequence(getDrawerSequence());
		posDrawer.setUnselectable(getUnselectable());
		return posDrawer;
	}

	/**
	 * Empty; there are no doubles to format.
	 */
	public void doubleToString() {
	}

	/**
	 * Empty as well, though callers must still handle the declared ParseException.
	 */
	public void stringToDouble() throws ParseException {
	}
}
