/*
 * Mirrors a PosPaymentNote as a serializable bean that carries only tenantNo and posCd.
 * toJsPosPaymentNote builds a new bean from a PosPaymentNote, and setPosPaymentNoteValues
 * overwrites an existing bean from one. toPosPaymentNote builds a fresh PosPaymentNote from this
 * bean, and getKey joins the two fields into one string.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.PosPaymentNote;

import java.io.Serializable;
import java.text.ParseException;

import net.ixvavel.tools.DoubleUtils;

public class GJSPosPaymentNote implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private String posCd;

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

	/**
	 * Concatenates tenantNo, ";" and posCd, so tenantNo 7 and posCd "K1" give "7;K1". A null field
	 * is appended as the text "null", so an empty bean gives "null;null".
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getPosCd()).toString();

		return jsKey;
	}

	/**
	 * Calls the argument's getters at once, so passing null throws a NullPointerException.
	 */
	public static GJSPosPaymentNote toJsPosPaymentNote(PosPaymentNote posPaymentNote) {
		GJSPosPaymentNote jsPosPaymentNote = new GJSPosPaymentNote();
		jsPosPaymentNote.setTenantNo(posPaymentNote.getTenantNo());
		jsPosPaymentNote.setPosCd(posPaymentNote.getPosCd());
		return jsPosPaymentNote;
	}

	public void setPosPaymentNoteValues(PosPaymentNote posPaymentNote) {
		setTenantNo(posPaymentNote.getTenantNo());
		setPosCd(posPaymentNote.getPosCd());
	}

	public PosPaymentNote toPosPaymentNote() {
		PosPaymentNote posPaymentNote = new PosPaymentNote();
		posPaymentNote.setTenantNo(getTenantNo());
		posPaymentNote.setPosCd(getPosCd());
		return posPaymentNote;
	}

	/**
	 * The bean has no Double field, so both conversion methods have empty bodies and leave it
	 * unchanged.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
