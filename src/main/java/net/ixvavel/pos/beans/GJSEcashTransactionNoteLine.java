/*
 * Mirrors an EcashTransactionNoteLine entity in a Serializable bean, one bean per line of a note.
 * Entity data comes in through toJsEcashTransactionNoteLine (new bean) or
 * setEcashTransactionNoteLineValues (existing bean) and goes back out through
 * toEcashTransactionNoteLine; each of these copies all eight fields. getKey joins the six
 * identifying fields, while lineDecoration and lineTxt carry the content and are not part of the
 * key. The first five key parts are built exactly as in GJSEcashTransactionNote.getKey, so a
 * line's key starts with the key of the note that has the same five values.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EcashTransactionNoteLine;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEcashTransactionNoteLine implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String ecashTerminalCd;
	private Integer ecashTransactionId;
	private Integer ecashTransactionNoteId;
	/**
	 * Position of the line; it is the one key part added on top of the note's key.
	 */
	private Integer ecashTransactionNoteLineNo;
	/**
	 * Passed through unchanged in both directions; this class neither reads nor interprets it.
	 */
	private String lineDecoration;
	private String lineTxt;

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

	public String getEcashTerminalCd() {
		return this.ecashTerminalCd;
	}

	public void setEcashTerminalCd(String ecashTerminalCd) {
		this.ecashTerminalCd = ecashTerminalCd;
	}

	public Integer getEcashTransactionId() {
		return this.ecashTransactionId;
	}

	public void setEcashTransactionId(Integer ecashTransactionId) {
		this.ecashTransactionId = ecashTransactionId;
	}

	public Integer getEcashTransactionNoteId() {
		return this.ecashTransactionNoteId;
	}

	public void setEcashTransactionNoteId(Integer ecashTransactionNoteId) {
		this.ecashTransactionNoteId = ecashTransactionNoteId;
	}

	public Integer getEcashTransactionNoteLineNo() {
		return this.ecashTransactionNoteLineNo;
	}

	public void setEcashTransactionNoteLineNo(Integer ecashTransactionNoteLineNo) {
		this.ecashTransactionNoteLineNo = ecashTransactionNoteLineNo;
	}

	public String getLineDecoration() {
		return this.lineDecoration;
	}

	public void setLineDecoration(String lineDecoration) {
		this.lineDecoration = lineDecoration;
	}

	public String getLineTxt() {
		return this.lineTxt;
	}

	public void setLineTxt(String lineTxt) {
		this.lineTxt = lineTxt;
	}

	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTerminalCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionNoteId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionNoteLineNo()).toString();

		return jsKey;
	}

	/**
	 * Reads each of the eight getters of the given line once and applies no defaults or checks;
	 * passing null throws NullPointerException.
	 */
	public static GJSEcashTransactionNoteLine toJsEcashTransactionNoteLine(EcashTransactionNoteLine ecashTransactionNoteLine) {
		GJSEcashTransactionNoteLine jsEcashTransactionNoteLine = new GJSEcashTransactionNoteLine();
		jsEcashTransactionNoteLine.setTenantNo(ecashTransactionNoteLine.getTenantNo());
		jsEcashTransactionNoteLine.setPosCd(ecashTransactionNoteLine.getPosCd());
		jsEcashTransactionNoteLine.setEcashTerminalCd(ecashTransactionNoteLine.getEcashTerminalCd());
		jsEcashTransactionNoteLine.setEcashTransactionId(ecashTransactionNoteLine.getEcashTransactionId());
		jsEcashTransactionNoteLine.setEcashTransactionNoteId(ecashTransactionNoteLine.getEcashTransactionNoteId());
		jsEcashTransactionNoteLine.setEcashTransactionNoteLineNo(ecashTransactionNoteLine.getEcashTransactionNoteLineNo());
		jsEcashTransactionNoteLine.setLineDecoration(ecashTransactionNoteLine.getLineDecoration());
		jsEcashTransactionNoteLine.setLineTxt(ecashTransactionNoteLine.getLineTxt());
		return jsEcashTransactionNoteLine;
	}

	/**
	 * Overwrites all eight fields, so afterwards both content and identity come from the argument.
	 */
	public void setEcashTransactionNoteLineValues(EcashTransactionNoteLine ecashTransactionNoteLine) {
		setTenantNo(ecashTransactionNoteLine.getTenantNo());
		setPosCd(ecashTransactionNoteLine.getPosCd());
		setEcashTerminalCd(ecashTransactionNoteLine.getEcashTerminalCd());
		setEcashTransactionId(ecashTransactionNoteLine.getEcashTransactionId());
		setEcashTransactionNoteId(ecashTransactionNoteLine.getEcashTransactionNoteId());
		setEcashTransactionNoteLineNo(ecashTransactionNoteLine.getEcashTransactionNoteLineNo());
		setLineDecoration(ecashTransactionNoteLine.getLineDecoration());
		setLineTxt(ecashTransactionNoteLine.getLineTxt());
	}

	/**
	 * Builds a new entity on each call; setting fields on the returned entity later does not
	 * change this bean's fields.
	 */
	public EcashTransactionNoteLine toEcashTransactionNoteLine() {
		EcashTransactionNoteLine ecashTransactionNoteLine = new EcashTransactionNoteLine();
		ecashTransactionNoteLine.setTenantNo(getTenantNo());
		ecashTransactionNoteLine.setPosCd(getPosCd());
		ecashTransactionNoteLine.setEcashTerminalCd(getEcashTerminalCd());
		ecashTransactionNoteLine.setEcashTransactionId(getEcashTransactionId());
		ecashTransactionNoteLine.setEcashTransactionNoteId(getEcashTransactionNoteId());
		ecashTransactionNoteLine.setEcashTransactionNoteLineNo(getEcashTransactionNoteLineNo());
		ecashTransactionNoteLine.setLineDecoration(getLineDecoration());
		ecashTransactionNoteLine.setLineTxt(getLineTxt());
		return ecashTransactionNoteLine;
	}

	/**
	 * There are no Double fields, so the number-to-text conversions have nothing to do.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
