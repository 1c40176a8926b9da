/*
 * Mirrors an EcashTransactionNote entity in a Serializable bean and copies all seven fields
 * between the two forms. toJsEcashTransactionNote builds a new bean, setEcashTransactionNoteValues
 * refills an existing one, and toEcashTransactionNote builds a new entity. getKey joins the first
 * five fields with semicolons, from tenant down to the note id; noteType and noteTxt are payload
 * and are left out of the key. GJSEcashTransactionNoteLine builds its key from the same five
 * fields in the same order and then adds a line number. A line holding these five values therefore
 * has this key, followed by a semicolon and its line number.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.EcashTransactionNote;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSEcashTransactionNote implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;
	private String ecashTerminalCd;
	private Integer ecashTransactionId;
	private Integer ecashTransactionNoteId;
	private Integer noteType;
	private String noteTxt;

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

	public Integer getNoteType() {
		return this.noteType;
	}

	public void setNoteType(Integer noteType) {
		this.noteType = noteType;
	}

	public String getNoteTxt() {
		return this.noteTxt;
	}

	public void setNoteTxt(String noteTxt) {
		this.noteTxt = noteTxt;
	}

	/**
	 * Parts are joined in declaration order with tenant first. Tenant 1, POS "K1", terminal "T2",
	 * transaction 40 and note 3 give "1;K1;T2;40;3", and any null part appears as the text null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTerminalCd()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionId()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEcashTransactionNoteId()).toString();

		return jsKey;
	}

	/**
	 * Passes each getter result straight to the matching setter without defaults or checks; a null
	 * note throws NullPointerException on the first getter.
	 */
	public static GJSEcashTransactionNote toJsEcashTransactionNote(EcashTransactionNote ecashTransactionNote) {
		GJSEcashTransactionNote jsEcashTransactionNote = new GJSEcashTransactionNote();
		jsEcashTransactionNote.setTenantNo(ecashTransactionNote.getTenantNo());
		jsEcashTransactionNote.setPosCd(ecashTransactionNote.getPosCd());
		jsEcashTransactionNote.setEcashTerminalCd(ecashTransactionNote.getEcashTerminalCd());
		jsEcashTransactionNote.setEcashTransactionId(ecashTransactionNote.getEcashTransactionId());
		jsEcashTransactionNote.setEcashTransactionNoteId(ecashTransactionNote.getEcashTransactionNoteId());
		jsEcashTransactionNote.setNoteType(ecashTransactionNote.getNoteType());
		jsEcashTransactionNote.setNoteTxt(ecashTransactionNote.getNoteTxt());
		return jsEcashTransactionNote;
	}

	/**
	 * Replaces every field, key and payload alike, so a bean reused for a different note takes on
	 * that note's identity, and getKey changes with it.
	 */
	public void setEcashTransactionNoteValues(EcashTransactionNote ecashTransactionNote) {
		setTenantNo(ecashTransactionNote.getTenantNo());
		setPosCd(ecashTransactionNote.getPosCd());
		setEcashTerminalCd(ecashTransactionNote.getEcashTerminalCd());
		setEcashTransactionId(ecashTransactionNote.getEcashTransactionId());
		setEcashTransactionNoteId(ecashTransactionNote.getEcashTransactionNoteId());
		setNoteType(ecashTransactionNote.getNoteType());
		setNoteTxt(ecashTransactionNote.getNoteTxt());
	}

	/**
	 * Works in reverse of toJsEcashTransactionNote: a fresh entity receives all seven fields the
	 * bean holds.
	 */
	public EcashTransactionNote toEcashTransactionNote() {
		EcashTransactionNote ecashTransactionNote = new EcashTransactionNote();
		ecashTransactionNote.setTenantNo(getTenantNo());
		ecashTransactionNote.setPosCd(getPosCd());
		ecashTransactionNote.setEcashTerminalCd(getEcashTerminalCd());
		ecashTransactionNote.setEcashTransactionId(getEcashTransactionId());
		ecashTransactionNote.setEcashTransactionNoteId(getEcashTransactionNoteId());
		ecashTransactionNote.setNoteType(getNoteType());
		ecashTransactionNote.setNoteTxt(getNoteTxt());
		return ecashTransactionNote;
	}

	/**
	 * Both conversion methods are empty because every field is an Integer or a String.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
