/*
 * Collects one invoice's header, positions, tax totals, invoice payments, POS payments,
 * card-terminal transactions and vouchers in insertion-ordered maps, then renders them as an XML
 * document (toXML) or as a JSNote object (getJSNote). Callers fill it through setSalesInv and the
 * add methods before rendering, and both renderers first run SalesPaymentCalculation over this
 * object. In both outputs, positions belonging to a package are merged under one package line.
 * Operating-employee names come from the work records in the inherited fields salesDln and
 * xSalesDlnPositions, and dumpFields writes bean fields generically by reflection, escaping text
 * through quoteXML.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.EcashTransaction;
import de.mibetix.pos.beans.EcashTransactionNote;
import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.SalesDlnPosWorkRecord;
import de.mibetix.pos.beans.SalesInv;
import de.mibetix.pos.beans.SalesInvPayment;
import de.mibetix.pos.beans.SalesInvPosition;
import de.mibetix.pos.beans.SalesInvTaxTotal;
import de.mibetix.pos.beans.SalesVoucher;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.beans.SalesPaymentCalculation;
import de.mibetix.pos.db.beans.SalesPaymentCalculationResult;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.Vector;

import net.obj.util.Utils;
import net.ixvavel.tools.DoubleUtils;

/**
 * Extends VRSalesDln, whose salesDln and xSalesDlnPositions supply the delivery-note work records
 * that both getOperatingEmployeeNms methods read, looked up by invoice position id.
 */
public class VRSalesInv extends VRSalesDln {

    private static final long serialVersionUID = 1L;

    /**
     * Only toXML reads this flag; when true, the finished XML is printed to standard error before
     * it is returned.
     */
    private boolean logging = false;
    /**
     * atBmfRules is always written into the atBmfRules element, but only the value 1 lets toXML
     * build the qrUrl element.
     */
    private int atBmfRules = 0;
    private String aesKey = null;
    /**
     * Base address for the qrUrl element; while it is null, no QR element is written even when
     * atBmfRules is 1.
     */
    private String qrUrl = null;

    /**
     * sdfD and sdfT split one Date into the fieldD and fieldT tags written by dumpFields; df
     * always gives two decimals, and addTag then swaps a locale comma for a dot, so 3.5 is written
     * as 3.50.
     */
    private SimpleDateFormat sdfD = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfT = new SimpleDateFormat("HH:mm:ss");
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Appended to the XML as is, without quoteXML; an unset value appears as the text null.
     */
    private String departmentCurrencySymbol;

    /**
     * Keyed by voucher id; re-adding an id replaces the voucher but keeps its first position,
     * because LinkedHashMap keeps insertion order on re-put.
     */
    private LinkedHashMap<Integer, SalesVoucher> vouchersToPrintOnBon = new LinkedHashMap<Integer, SalesVoucher>();

    private SalesInv salesInv;

    private LinkedHashMap<String, TreeMap<Date, Tax>> taxes = new LinkedHashMap<String, TreeMap<Date, Tax>>();

    /**
     * Keyed by tax code, so a second total with the same code replaces the first; toXML and
     * getJSNote both iterate in insertion order.
     */
    private LinkedHashMap<String, SalesInvTaxTotal> salesInvTaxTotals = new LinkedHashMap<String, SalesInvTaxTotal>();

    /**
     * Keyed by invoice payment id; a repeated id replaces the earlier payment.
     */
    private LinkedHashMap<Integer, SalesInvPayment> salesInvPayments = new LinkedHashMap<Integer, SalesInvPayment>();

    /**
     * Keyed as terminal code + ";" + transaction id, e.g. "T1;42"; addEcashTransactionNote relies
     * on the same key form to find the transaction.
     */
    private LinkedHashMap<String, VREcashTransaction> vrEcashTransactions = new LinkedHashMap<String, VREcashTransaction>();

    /**
     * Keyed by position id; insertion order sets the order of positions in both the XML and the
     * JSNote.
     */
    private LinkedHashMap<Integer, XSalesInvPosition> xSalesInvPositions = new LinkedHashMap<Integer, XSalesInvPosition>();

    /**
     * Keyed as session id + "." + drawer number + "." + payment id, e.g. "7.1.42".
     */
    private LinkedHashMap<String, PosPayment> posPayments = new LinkedHashMap<String, PosPayment>();

    /**
     * When set, toXML appends its own XML element as the last child of SalesInv.
     */
    private VREcashTransactionNote eCashTransactionNote;

    /**
     * Non-static inner class holding one invoice position, so every instance also keeps a
     * reference to the enclosing VRSalesInv.
     */
    private class XSalesInvPosition implements Serializable {

        private static final long serialVersionUID = 1L;

        private SalesInvPosition salesInvPosition;

    }

    public void setSalesInv(SalesInv salesInv) {
        this.salesInv = salesInv;
    }

    public SalesInv getSalesInv() {
        return salesInv;
    }

    /**
     * The first transaction stored under a key wins, and later ones with the same terminal and id
     * are ignored; invoice payments and positions instead replace earlier entries.
     */
    public void addEcashTransaction(EcashTransaction ecashTransaction) {
        String key = ecashTransaction.getEcashTerminalCd() + ";" + ecashTransaction.getEcashTransactionId();
        if (!this.vrEcashTransactions.containsKey(key)) {
            VREcashTransaction vrEcashT = new VREcashTransaction();
            vrEcashT.setEcashTransaction(ecashTransaction);
            vrEcashTransactions.put(key, vrEcashT);
        }
    }

    /**
     * A note is attached only if its transaction was added before, so transactions must be added
     * first; a note without a matching transaction is dropped silently.
     */
    public void addEcashTransactionNote(EcashTransactionNote ecashTransactionNote) {
        String key = ecashTransactionNote.getEcashTerminalCd() + ";" + ecashTransactionNote.getEcashTransactionId();
        VREcashTransaction vrTrans = this.vrEcashTransactions.get(key);
        if (vrTrans != null) {
            vrTrans.addNote(ecashTransactionNote);
        }
    }

    /**
     * Scans every stored transaction and keeps the last match in insertion order, or returns null;
     * the argument must be non-null once any transaction carries a POS payment id, since equals is
     * called on it.
     */
    public EcashTransaction getEcashTransactionForPayment(Integer posPaymentId) {
        EcashTransaction lastEcashTransaction = null;
        for (String ecashTransactionKey : this.vrEcashTransactions.keySet()) {
            VREcashTransaction vrEcashTransaction = this.vrEcashTransactions.get(ecashTransactionKey);
            EcashTransaction ecashTransaction = vrEcashTransaction.getEcashTransaction();
            if (ecashTransaction.getPosPaymentId() != null && posPaymentId.equals(ecashTransaction.getPosPaymentId())) {
                lastEcashTransaction = ecashTransaction;
            }
        }
        return lastEcashTransaction;
    }

    /**
     * Same scan as getEcashTransactionForPayment but matching on the invoice payment id; the last
     * matching transaction in insertion order wins, and null means none matched.
     */
    public EcashTransaction getEcashTransaction(Integer salesInvPaymentId) {
        EcashTransaction lastEcashTransaction = null;
        for (String ecashTransactionKey : this.vrEcashTransactions.keySet()) {
            VREcashTransaction vrEcashTransaction = this.vrEcashTransactions.get(ecashTransactionKey);
            EcashTransaction ecashTransaction = vrEcashTransaction.getEcashTransaction();
            if (ecashTransaction.getSalesInvPaymentId() != null && salesInvPaymentId.equals(ecashTransaction.getSalesInvPaymentId())) {
                lastEcashTransaction = ecashTransaction;
            }
        }
        return lastEcashTransaction;
    }

    /**
     * A payment with an id already present replaces the stored one in place.
     */
    public void addSalesInvPayment(SalesInvPayment salesInvPayment) {
        this.salesInvPayments.put(salesInvPayment.getSalesInvPaymentId(), salesInvPayment);
    }

    public void addSalesInvTaxTotal(SalesInvTaxTotal salesInvTaxTotal) {
        this.salesInvTaxTotals.put(salesInvTaxTotal.getTaxCd(), salesInvTaxTotal);
    }

    public LinkedHashMap<String, SalesInvTaxTotal> getSalesInvTaxTotals() {
        return salesInvTaxTotals;

    }

    /**
     * Wraps the position and keys it by its own id; adding the same id again replaces the earlier
     * position.
     */
    public void addSalesInvPosition(SalesInvPosition salesInvPosition) {
        XSalesInvPosition xSalesInvPosition = new XSalesInvPosition();
        xSalesInvPosition.salesInvPosition = salesInvPosition;
        this.xSalesInvPositions.put(salesInvPosition.getSalesInvPositionId(), xSalesInvPosition);
    }

    /**
     * Returns null for an id that was never added.
     */
    public SalesInvPosition getSalesInvPosition(Integer salesInvPositionId) {
        XSalesInvPosition xSalesInvPosition = this.xSalesInvPositions.get(salesInvPositionId);
        if (xSalesInvPosition != null) {
            return xSalesInvPosition.salesInvPosition;
        } else {
            return null;
        }
    }

    /**
     * Null vouchers are skipped, so callers may pass a lookup result directly.
     */
    public void addVoucherForBonPrint(SalesVoucher salesVoucher) {
        if (salesVoucher != null) {
            this.vouchersToPrintOnBon.put(salesVoucher.getSalesVoucherId(), salesVoucher);
        }
    }

    /**
     * Every addTag overload writes <name>value</name> followed by CRLF and writes nothing at all
     * for a null value.
     */
    private void addTag(StringBuffer buf, String tagName, Date value, SimpleDateFormat sdf) {
        if (value != null) {
            buf.append("<" + tagName + ">" + sdf.format(value) + "</" + tagName + ">\r\n");
        }
    }

    /**
     * DecimalFormat "0.00" has no grouping, so the comma swap only touches the decimal separator:
     * 1234.5 becomes 1234.50.
     */
    private void addTag(StringBuffer buf, String tagName, Double value, DecimalFormat df) {
        if (value != null) {
            buf.append("<" + tagName + ">" + df.format(value).replace(',', '.') + "</" + tagName + ">\r\n");
        }
    }

    private void addTag(StringBuffer buf, String tagName, Integer value) {
        if (value != null) {
            buf.append("<" + tagName + ">" + value + "</" + tagName + ">\r\n");
        }
    }

    private void addTag(StringBuffer buf, String tagName, Long value) {
        if (value != null) {
            buf.append("<" + tagName + ">" + value + "</" + tagName + ">\r\n");
        }
    }

    /**
     * Only this String overload escapes its value; numbers, dates and booleans cannot contain
     * markup.
     */
    private void addTag(StringBuffer buf, String tagName, String value) {
        if (value != null) {
            buf.append("<" + tagName + ">" + quoteXML(value) + "</" + tagName + ">\r\n");
        }
    }

    /**
     * Booleans are written as 1 for true and 0 for false.
     */
    private void addTag(StringBuffer buf, String tagName, Boolean value) {
        if (value != null) {
            buf.append("<" + tagName + ">" + (value.booleanValue() ? 1 : 0) + "</" + tagName + ">\r\n");
        }
    }

    /**
     * Returns the input object itself when nothing needs escaping; the copy is made only at the
     * first character that must be replaced.
     */
    final private String quoteXML(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer result = null;
        int max = s.length();
        int delta = 0;
        for (int i = 0; i < max; i++) {
            char c = s.charAt(i);
            String replacement = null;
            if (c == '&') {
                replacement = "&amp;";
            } else if (c == '<') {
                replacement = "&lt;";
            } else if (c == '\r') {
                replacement = "&#13;";
            } else if (c == '\n') {
                replacement = "&#10;";
            } else if (c == '>') {
                replacement = "&gt;";
            } else if (c == '"') {
                replacement = "&quot;";
            } else if (c == '\'') {
                replacement = "&apos;";
            }
            if (replacement != null) {
                if (result == null) {
                    result = new StringBuffer(s);
                }
                // delta is how far the copy has grown so far, so i + delta addresses the same
                // character in the copy: in "a<b&", the '<' at 1 becomes "&lt;" and delta goes to
                // 3, so the '&' at 3 is replaced at index 6, giving "a&lt;b&amp;".
                result.replace(i + delta, i + delta + 1, replacement);
                delta += (replacement.length() - 1);
            }
        }
        if (result == null) {
            return s;
        } else {
            return result.toString();
        }
    }

    // Writes every declared field that has a getter as an XML tag; dates are split into date and time tags.
    public void dumpFields(StringBuffer buf, Object bean) {
        Class<?> beanClass = bean.getClass();
        // getDeclaredFields lists only fields declared by the bean's own class, not those
        // inherited from its superclasses.
        Field[] fields = beanClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            // Builds the getter name from the field name, e.g. itemCd gives getItemCd; boolean
            // "is" getters are never looked for.
            String getter = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
            try {
                // getMethod throws NoSuchMethodException for a field with no public no-argument
                // getter, such as serialVersionUID, and the empty catch below skips that field
                // without a message.
                Method getterMethod = beanClass.getMethod(getter, new Class<?>[0]);
                Class<?> returnType = getterMethod.getReturnType();
                // Types are matched by exact class name, so primitive-typed getters and any other
                // type are skipped without output.
                if (returnType.getName().equals("java.lang.String")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        addTag(buf, fieldName, (String) v);
                    } else {
                        // A null value becomes an empty element such as <itemNm/>, written without
                        // the trailing CRLF.
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                    }
                } else if (returnType.getName().equals("java.lang.Double")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        Double d = (Double) v;
                        addTag(buf, fieldName, d, df);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                    }
                } else if (returnType.getName().equals("java.lang.Boolean")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        addTag(buf, fieldName, (Boolean) v);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                    }
                } else if (returnType.getName().equals("java.lang.Integer")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        addTag(buf, fieldName, (Integer) v);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                    }
                } else if (returnType.getName().equals("java.lang.Long")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        addTag(buf, fieldName, (Long) v);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                    }
                } else if (returnType.getName().equals("java.util.Date")) {
                    Object v = getterMethod.invoke(bean, new Object[0]);
                    if (v != null) {
                        // A Date yields two tags, e.g. a field createdAt gives createdAtD as
                        // dd.MM.yyyy and createdAtT as HH:mm:ss; a null date yields both as empty
                        // elements.
                        addTag(buf, new StringBuilder(fieldName).append("D").toString(), (Date) v, sdfD);
                        addTag(buf, new StringBuilder(fieldName).append("T").toString(), (Date) v, sdfT);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("D/>").toString());
                        buf.append(new StringBuilder("<").append(fieldName).append("T/>").toString());
                    }
                }
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
                // Other reflection failures are printed and the loop goes on with the next field.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns def only for null; an empty string is kept as is.
     */
    private static String coalesce(String value, String def) {
        return (value == null ? def : value);
    }

    private String getBusinessunitAdr0() {
        // Company name, trimmed and escaped; a null name yields an empty element.
        return quoteXML(coalesce(salesInv.getCompanyNm(), "").trim());
    }

    /**
     * Joins the two business-unit name lines, trimming after each step, and escapes the result.
     */
    private String getBusinessunitAdr1() {
        String s = "";
        String sep = "";
        s += coalesce(salesInv.getBuNm1(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getBuNm2(), "");
        s = s.trim();
        return quoteXML(s);
    }

    private String getBusinessunitAdr2() {
        return quoteXML(coalesce(salesInv.getBuStreet(), "").trim());
    }

    /**
     * Trimming after each append keeps missing parts from leaving stray spaces: null country,
     * "1010" and "Graz" give " 1010", trimmed to "1010", then "1010 Graz".
     */
    private String getBusinessunitAdr3() {
        String s = "";
        String sep = "";
        s += coalesce(salesInv.getBuCountryCd(), "");
        sep = " ";
        s += sep + coalesce(salesInv.getBuPostalCd(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getBuCity(), "");
        s = s.trim();
        return quoteXML(s);
    }

    /**
     * Unescaped form used by getJSNote; salutation, title, first name and contact name are joined
     * by single spaces, and a null part adds nothing: "S", null, "F", "C" give "S F C".
     */
    public static String getCustomerNm(SalesInv salesInv) {
        String s = "";
        String sep = "";
        s += coalesce(salesInv.getCustomerSalutation(), "");
        sep = " ";
        s += sep + coalesce(salesInv.getCustomerTitle(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getCustomerFirstNm(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getCustomerContactNm(), "");
        s = s.trim();
        return s;
    }

    /**
     * Same composition as getCustomerNm, but escaped for the XML.
     */
    private String getCustomerAdr1() {
        String s = "";
        String sep = "";
        s += coalesce(salesInv.getCustomerSalutation(), "");
        sep = " ";
        s += sep + coalesce(salesInv.getCustomerTitle(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getCustomerFirstNm(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getCustomerContactNm(), "");
        s = s.trim();
        return quoteXML(s);
    }

    private String getCustomerAdr2() {
        return quoteXML(coalesce(salesInv.getCustomerStreet(), "").trim());
    }

    /**
     * Country, postal code and city joined by single spaces with the same trim-after-each-step
     * rule as getBusinessunitAdr3.
     */
    private String getCustomerAdr3() {
        String s = "";
        String sep = "";
        s += coalesce(salesInv.getCustomerCountryCd(), "");
        sep = " ";
        s += sep + coalesce(salesInv.getCustomerPostalCd(), "");
        s = s.trim();
        s += sep + coalesce(salesInv.getCustomerCity(), "");
        s = s.trim();
        return quoteXML(s);
    }

    /**
     * Package keys already written in the current toXML run; it is cleared at the start of each
     * run so a later call prints every package again.
     */
    HashMap<String, String> printedPackages = new HashMap<String, String>();

    public StringBuffer toXML() {

        SalesPaymentCalculation spc = new SalesPaymentCalculation();
        // The returned result is not kept here; the same spc instance supplies the totals written
        // further down.
        spc.calculateSalesInvPayments(this);

        printedPackages.clear();

        StringBuffer buf = new StringBuffer();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<SalesInv>\r\n");

        buf.append(new StringBuilder("    <businessunitAdr0>").append(getBusinessunitAdr0()).append("</businessunitAdr0>").toString());
        buf.append(new StringBuilder("    <businessunitAdr1>").append(getBusinessunitAdr1()).append("</businessunitAdr1>").toString());
        buf.append(new StringBuilder("    <businessunitAdr2>").append(getBusinessunitAdr2()).append("</businessunitAdr2>").toString());
        buf.append(new StringBuilder("    <businessunitAdr3>").append(getBusinessunitAdr3()).append("</businessunitAdr3>").toString());

        buf.append(new StringBuilder("    <customerAdr1>").append(getCustomerAdr1()).append("</customerAdr1>").toString());
        buf.append(new StringBuilder("    <customerAdr2>").append(getCustomerAdr2()).append("</customerAdr2>").toString());
        buf.append(new StringBuilder("    <customerAdr3>").append(getCustomerAdr3()).append("</customerAdr3>").toString());

        buf.append(new StringBuilder("    <departmentCurrencySymbol>").append(departmentCurrencySymbol).append("</departmentCurrencySymbol>").toString());

        buf.append(new StringBuilder("    <atBmfRules>").append(atBmfRules).append("</atBmfRules>").toString());
        // The QR block needs both atBmfRules 1 and a qrUrl; message keeps its fixed default text
        // when there is no signature, and with a wrong part count it gets the count appended, e.g.
        // " (2)".
        if (atBmfRules == 1) {
            if (qrUrl != null) {
                String message = "Dekodierfehler";
                String s = this.salesInv.getJwsSignature();
                if (s != null) {
                    // JWS compact form: header.payload.signature; URL-safe Base64 first, plain Base64 as fallback
                    String[] parts = s.replace('.', '\t').split("\t");
                    // The dots are swapped for tabs because split takes a regular expression and
                    // "." would match any character; split also drops trailing empty strings, so
                    // "a.b." yields two parts and takes the else branch.
                    if (parts.length == 3) {
                        try {
                            // The third part is decoded as URL-safe Base64; if its text equals the
                            // marker string, isSignatureValid false is written, yet the message is
                            // still built.
                            byte[] sig = Base64.getUrlDecoder().decode(parts[2].getBytes("UTF-8"));
                            String sig00 = new String(sig, "UTF-8");
                            if ("Sicherheitseinrichtung ausgefallen".equals(sig00)) {
                                buf.append("    <isSignatureValid>false</isSignatureValid>");
                            }
                            // The signature bytes are re-encoded as standard Base64 and the
                            // decoded second part is put in front, giving payload + "_" +
                            // signature.
                            String sigBase64 = Base64.getEncoder().encodeToString(sig);
                            String mac = new String(Base64.getUrlDecoder().decode(parts[1]), "UTF-8");
                            message = mac + "_" + sigBase64;
                        } catch (IllegalArgumentException e1) {
                            try {
                                byte[] sig = Base64.getDecoder().decode(parts[2].getBytes("UTF-8"));
                                String sig00 = new String(sig, "UTF-8");
                                if ("Sicherheitseinrichtung ausgefallen".equals(sig00)) {
                                    buf.append("    <isSignatureValid>false</isSignatureValid>");
                                }
                                String sigBase64 = Base64.getEncoder().encodeToString(sig);
                                String mac = new String(Base64.getDecoder().decode(parts[1]), "UTF-8");
                                message = mac + "_" + sigBase64;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        message += " (" + parts.length + ")";
                    }
                }
                try {
                    // Only the message is URL-encoded into the message query parameter; qrUrl
                    // itself is appended unchanged.
                    buf.append(new StringBuilder("    <qrUrl>").append(qrUrl).append("?message=").append(quoteXML(URLEncoder.encode(message, "UTF-8"))).append("</qrUrl>").toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // The invoice header's own fields follow the address and QR elements.
        dumpFields(buf, this.salesInv);

        Double totalToPayWithVoucher = spc.totalToPayWithAllVoucherTypesOut(this);
        buf.append("<SalesInvAdditionalTotals>");
        buf.append("<SalesInvTotalPrice>");
        // StringBuffer.append(Double) uses Double.toString rather than df, so 12.5 appears as 12.5
        // and a null total as null.
        buf.append(totalToPayWithVoucher);
        buf.append("</SalesInvTotalPrice>\r\n");
        buf.append("<SalesInvTotalPriceToPay>");
        // The amount to pay is the voucher-inclusive total minus the rebates spc reports as
        // applied.
        buf.append(DoubleUtils.substract(totalToPayWithVoucher, spc.getAppliedRebates(this), 100L));
        buf.append("</SalesInvTotalPriceToPay>\r\n");
        buf.append("<SalesInvChange>");
        buf.append(spc.getPaymentChange(this, true));
        buf.append("</SalesInvChange>\r\n");
        buf.append("</SalesInvAdditionalTotals>\r\n");

        // Positions are printed in insertion order; all members of one package are replaced by a
        // single summed line, printed where the first member appears.
        for (Integer ip : this.xSalesInvPositions.keySet()) {
            XSalesInvPosition xip = this.xSalesInvPositions.get(ip);
            if (xip.salesInvPosition.getPackageItemCd() != null) {
                // A package is identified by package item code plus package code, so the same
                // package code under two package items prints twice.
                String packageIdentifier = xip.salesInvPosition.getPackageItemCd() + ";" + xip.salesInvPosition.getPackageCd();
                if (printedPackages.get(packageIdentifier) == null) {
                    printPackage(buf, xip.salesInvPosition.getPackageItemCd(), xip.salesInvPosition.getPackageItemNm(), xip.salesInvPosition.getPackageCd());
                    printedPackages.put(packageIdentifier, packageIdentifier);
                }
            } else {
                String emplNms = "";
                // Null when no delivery note is attached or the position has no work records,
                // which leaves emplNms empty.
                String operatingEmployeeNms = this.getOperatingEmployeeNms(ip);
                if (operatingEmployeeNms != null) {
                    if (emplNms.isEmpty()) {
                        emplNms = operatingEmployeeNms;
                    } else {
                        emplNms += " / " + operatingEmployeeNms;
                    }
                }

                printSalesInvPosition(buf, xip.salesInvPosition, emplNms);
            }
        }

        // Each tax total, invoice payment and POS payment becomes its own element holding its
        // dumped fields.
        for (String key : this.salesInvTaxTotals.keySet()) {
            SalesInvTaxTotal sitt = this.salesInvTaxTotals.get(key);
            buf.append("<SalesInvTaxTotal>");
            dumpFields(buf, sitt);

            buf.append("</SalesInvTaxTotal>\r\n");
        }

        for (Integer key : this.salesInvPayments.keySet()) {
            SalesInvPayment sip = this.salesInvPayments.get(key);
            buf.append("<SalesInvPayment>");
            dumpFields(buf, sip);

            buf.append("</SalesInvPayment>\r\n");
        }

        boolean foundSalesCredit = false;
        int sumSalesCreditPoints = 0;
        for (String key : this.posPayments.keySet()) {
            PosPayment pp = this.posPayments.get(key);
            buf.append("<PosPayment>");
            dumpFields(buf, pp);

            // For payment types 10 and 12, direction 2 adds the payment's credit points and
            // direction 1 subtracts them: 50 in and 20 back gives 30 used; usedSalesCreditPoints
            // appears only if at least one direction-2 payment exists.
            if ((pp.getPaymentType() == 10 || pp.getPaymentType() == 12) && pp.getPaymentDirection() == 2) {
                sumSalesCreditPoints += Utils.coalesce(pp.getSalesCreditPoints(), 0);
                foundSalesCredit = true;
            } else if ((pp.getPaymentType() == 10 || pp.getPaymentType() == 12) && pp.getPaymentDirection() == 1) {
                sumSalesCreditPoints -= Utils.coalesce(pp.getSalesCreditPoints(), 0);
            }

            buf.append("</PosPayment>\r\n");
        }

        if (foundSalesCredit) {
            buf.append("<usedSalesCreditPoints>");
            buf.append(sumSalesCreditPoints);
            buf.append("</usedSalesCreditPoints>\r\n");
        }

        // The current balance is the invoice's credit points minus the points used, e.g. 200 - 30
        // = 170; with no invoice value and 30 used it is -30, and nothing is written when neither
        // exists.
        Integer currentSalesCreditPoints = null;
        if (this.salesInv.getSalesCreditPoints() != null) {
            currentSalesCreditPoints = new Integer(this.salesInv.getSalesCreditPoints() - sumSalesCreditPoints);
        } else if (sumSalesCreditPoints != 0) {
            currentSalesCreditPoints = new Integer(0 - sumSalesCreditPoints);
        }
        if (currentSalesCreditPoints != null) {
            buf.append("<currentSalesCreditPoints>");
            buf.append(currentSalesCreditPoints.intValue());
            buf.append("</currentSalesCreditPoints>\r\n");
        }


        // The SalesVouchers element is always written, even when it is empty.
        buf.append("<SalesVouchers>\r\n");
        for (Integer key : this.vouchersToPrintOnBon.keySet()) {
            buf.append("<SalesVoucher>");
            dumpFields(buf, this.vouchersToPrintOnBon.get(key));
            buf.append("</SalesVoucher>");
        }
        buf.append("</SalesVouchers>\r\n");

        if (this.eCashTransactionNote != null) {
            // buf is replaced by whatever buffer toXMLElement returns, so the closing tag goes to
            // that buffer.
            buf = this.eCashTransactionNote.toXMLElement(buf);
        }
        buf.append("</SalesInv>\r\n");


        if (logging) {
            System.err.println(buf.toString());
        }
        return buf;
    }

    /**
     * Builds a synthetic position with amount 1 whose prices are the sums over all package
     * members; InvRebateRatePercent is overwritten by each member, so the last member's rate
     * remains.
     */
    private void printPackage(StringBuffer buf, String packageItemCd, String packageItemNm, String packageCd) {
        SalesInvPosition sip = new SalesInvPosition();
        sip.setItemCd(packageItemCd);
        sip.setItemNm(packageItemNm);
        sip.setAmount(new Double(1.0));
        Vector<SalesInvPosition> positions = this.getPackagePositions(packageItemCd, packageCd);
        String empl = "";
        String oempl = "";
        Vector<String> employeeNms = new Vector<String>();
        Vector<String> opEmployeeNms = new Vector<String>();
        String sep = "";
        for (SalesInvPosition pos : positions) {
            sip.setPositionGrossPrice(DoubleUtils.add(sip.getPositionGrossPrice(), pos.getPositionGrossPrice(), 100L));
            sip.setListPrice(DoubleUtils.add(sip.getListPrice(), pos.getListPrice(), 100L));
            sip.setAppliedInvRebatePrice(DoubleUtils.add(sip.getAppliedInvRebatePrice(), pos.getAppliedInvRebatePrice(), 100L));
            sip.setAppliedItemRebatePrice(DoubleUtils.add(sip.getAppliedItemRebatePrice(), pos.getAppliedItemRebatePrice(), 100L));
            sip.setAppliedPosRebatePrice(DoubleUtils.add(sip.getAppliedPosRebatePrice(), pos.getAppliedPosRebatePrice(), 100L));
            sip.setInvRebateBasePrice(DoubleUtils.add(sip.getInvRebateBasePrice(), pos.getInvRebateBasePrice(), 100L));
            sip.setInvRebateRatePercent(pos.getInvRebateRatePercent());
            sip.setItemPrice(DoubleUtils.add(sip.getItemPrice(), pos.getItemPrice(), 100L));
            sip.setItemRebateRatePercent(DoubleUtils.add(sip.getItemRebateRatePercent(), pos.getItemRebateRatePercent(), 100L));
            sip.setPosRebateBasePrice(DoubleUtils.add(sip.getPosRebateBasePrice(), pos.getPosRebateBasePrice(), 100L));
            sip.setPosRebatePrice(DoubleUtils.add(sip.getPosRebatePrice(), pos.getPosRebatePrice(), 100L));

            // Consultant names are collected once each in first-seen order and joined with a bare
            // comma: A, B, A give "A,B".
            if (pos.getEmployeeNm() != null && !employeeNms.contains(pos.getEmployeeNm())) {
                employeeNms.add(pos.getEmployeeNm());
            }

            // Operating-employee names from all members accumulate in one vector without
            // duplicates and are passed on as the package's operating employees.
            opEmployeeNms = this.getOperatingEmployeeNms(opEmployeeNms, pos.getSalesInvPositionId());
        }
        for (String employeeNm : employeeNms) {
            empl += sep + employeeNm;
            sep = ",";
        }
        sip.setEmployeeNm(empl);
        sep = "";
        for (String employeeNm : opEmployeeNms) {
            oempl += sep + employeeNm;
            sep = ",";
        }
        printSalesInvPosition(buf, sip, oempl);
    }

    /**
     * Returns an empty vector when either code is null or empty; otherwise every position whose
     * package item code and package code both match, in insertion order.
     */
    private Vector<SalesInvPosition> getPackagePositions(String packageItemCd, String packageCd) {
        Vector<SalesInvPosition> positions = new Vector<SalesInvPosition>();
        if (!Utils.isEmptyOrNull(packageItemCd) && !Utils.isEmptyOrNull(packageCd)) {
            for (Integer ip : this.xSalesInvPositions.keySet()) {
                XSalesInvPosition xip = this.xSalesInvPositions.get(ip);

                if (packageItemCd.equals(xip.salesInvPosition.getPackageItemCd()) && packageCd.equals(xip.salesInvPosition.getPackageCd())) {
                    positions.add(xip.salesInvPosition);
                }
            }
        }
        return positions;
    }

    /**
     * Writes the position's fields, then the consultant and operating-employee lines with their
     * fixed prefixes, and an Employees element joining both with ", ": consultant K and operators
     * "O1, O2" give "K, O1, O2".
     */
    private void printSalesInvPosition(StringBuffer buf, SalesInvPosition salesInvPosition, String emplNms) {
        buf.append("<SalesInvPosition>");
        dumpFields(buf, salesInvPosition);

        String esep = "";
        String emp = "";
        if (salesInvPosition.getEmployeeNm() != null) {
            buf.append("<Consultant>");
            buf.append(new StringBuilder("Ber.: ").append(quoteXML(salesInvPosition.getEmployeeNm())).toString());
            emp += salesInvPosition.getEmployeeNm();
            esep = ", ";
            buf.append("</Consultant>");
        }
        if (emplNms != null && !emplNms.isEmpty()) {
            buf.append("<OperatingEmployees>");
            buf.append(new StringBuilder("Ausf.: ").append(quoteXML(emplNms)).toString());
            buf.append("</OperatingEmployees>");
            emp += esep + emplNms;
        }
        if (!emp.isEmpty()) {
            buf.append("<Employees>");
            buf.append(quoteXML(emp));
            buf.append("</Employees>");
        }
        // An empty SalesDln element inside SalesDlnPosition is written for every position.
        buf.append("<SalesDlnPosition>");

        buf.append("<SalesDln>");

        buf.append("</SalesDln>\r\n");

        buf.append("</SalesDlnPosition>\r\n");
        buf.append("</SalesInvPosition>\r\n");
    }

    /**
     * True as soon as any invoice payment of type 12 carries credit points that
     * Utils.isEmptyOrNull does not consider empty.
     */
    public boolean hasGeneratedPointEvent() {
        for (SalesInvPayment sipay : this.getSalesInvPayments().values()) {
            if (sipay.getPaymentType() == 12) {
                if (Utils.isEmptyOrNull(sipay.getSalesCreditPoints()) == false) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Drops each underscore and upper-cases the character after it: "sales_inv_id" gives
     * "salesInvId", "a__b" gives "aB", and a trailing underscore just disappears.
     */
    public static String replaceUS(String n) {
        boolean next = false;
        StringBuffer b = new StringBuffer();

        for (int i = 0; i < n.length(); i++) {
            char c = n.charAt(i);
            if (c == '_') {
                next = true;
            } else {
                if (next) {
                    b.append(Character.toUpperCase(c));
                    next = false;
                } else {
                    b.append(c);
                }
            }
        }
        return b.toString();
    }

    /**
     * Builds a new map on each call, so adding to or removing from it leaves this object
     * unchanged, while the position objects themselves are shared.
     */
    public LinkedHashMap<Integer, SalesInvPosition> getSalesInvPositions() {
        LinkedHashMap<Integer, SalesInvPosition> positions = new LinkedHashMap<Integer, SalesInvPosition>();
        for (Integer ip : this.xSalesInvPositions.keySet()) {
            XSalesInvPosition xip = this.xSalesInvPositions.get(ip);
            positions.put(ip, xip.salesInvPosition);
        }
        return positions;
    }

    /**
     * Returns the live map, so changes made by the caller show up in later toXML and getJSNote
     * output.
     */
    public LinkedHashMap<Integer, SalesInvPayment> getSalesInvPayments() {
        return this.salesInvPayments;
    }

    /**
     * A payment with the same session, drawer and payment id replaces the earlier one.
     */
    public void addPosPayment(PosPayment posPayment) {
        this.posPayments.put(posPayment.getPosSessionId() + "." + posPayment.getDrawerNo() + "." + posPayment.getPosPaymentId(), posPayment);
    }

    public LinkedHashMap<String, PosPayment> getPosPayments() {
        return this.posPayments;
    }

    public JSNote getJSNote() {
        JSNote jsNote = JSNote.salesInvToJSNote(this.getSalesInv());

        // Uses the unescaped customer name, since JSNote is not XML.
        jsNote.setCustomerContactNmDesc(getCustomerNm(this.salesInv));

        LinkedHashMap<Integer, SalesInvPosition> positions = this.getSalesInvPositions();

        for (String ip : this.salesInvTaxTotals.keySet()) {
            SalesInvTaxTotal dtt = this.salesInvTaxTotals.get(ip);
            JSNoteTaxTotal jsNotePosition = JSNoteTaxTotal.salesInvTaxTotalToJsNoteTaxTotal(dtt);
            jsNote.addJsNoteTaxTotal(jsNotePosition);
        }

        // Package headers are grouped by package code alone, whereas toXML groups by package item
        // code plus package code.
        Hashtable<String, JSNotePosition> packages = new Hashtable<String, JSNotePosition>();
        for (Integer ip : positions.keySet()) {
            JSNotePosition jsNotePos = new JSNotePosition();
            SalesInvPosition sip = positions.get(ip);
            jsNotePos = JSNotePosition.salesInvPositionToJSNotePosition(sip);
            // The consultant text is trimmed and the operating names are added after " / ", e.g.
            // "K / O1, O2"; either part alone stands without the separator.
            String emplNms = jsNotePos.getItemEmployeeDesc();
            if (emplNms == null) {
                emplNms = "";
            } else {
                emplNms = emplNms.trim();
            }
            String operatingEmployeeNms = this.getOperatingEmployeeNms(ip);
            if (operatingEmployeeNms != null) {
                if (emplNms.isEmpty()) {
                    emplNms = operatingEmployeeNms;
                } else {
                    emplNms += " / " + operatingEmployeeNms;
                }
            }
            jsNotePos.setItemEmployeeDesc(emplNms);

            // Only positions with both codes set join a package; the header is created at the
            // first member, added to the note at that place, and each member's gross price is
            // added to it.
            if (jsNotePos.getPackageItemCd() != null && jsNotePos.getPackageCd() != null) {
                JSNotePosition packagePosition = packages.get(jsNotePos.getPackageCd());
                if (packagePosition == null) {
                    packagePosition = new JSNotePosition();
                    packagePosition.setAmount(new Double(1));
                    packagePosition.setPackageCd(jsNotePos.getPackageCd());
                    packagePosition.setItemCd(jsNotePos.getPackageItemCd());
                    packagePosition.setItemNm(jsNotePos.getPackageItemNm());
                    packagePosition.setPackagePositions(new Vector<JSNotePosition>());
                    packagePosition.setIsPackage(new Boolean(true));
                    jsNote.addPositions(packagePosition);
                    packages.put(jsNotePos.getPackageCd(), packagePosition);
                }
                packagePosition.setPositionGrossPrice(DoubleUtils.add(packagePosition.getPositionGrossPrice(), jsNotePos.getPositionGrossPrice(), 100L));
                packagePosition.getPackagePositions().add(jsNotePos);

                jsNotePos.doubleValuesToString();
                packagePosition.doubleValuesToString();
            } else {
                jsNote.addPositions(jsNotePos);
            }
        }
        // Invoice payments come before POS payments in the note's payment list.
        for (SalesInvPayment sipay : this.getSalesInvPayments().values()) {
            JSNotePayment jsNotePay = JSNotePayment.salesInvPaymentToJSNotePayment(sipay);
            jsNote.addJsNotePayment(jsNotePay);
        }

        for (PosPayment sipay : this.getPosPayments().values()) {
            JSNotePayment jsNotePay = JSNotePayment.posPaymentToJSNotePayment(sipay);
            jsNote.addJsNotePayment(jsNotePay);
        }

        SalesPaymentCalculation spc = new SalesPaymentCalculation();
        // A fresh calculation whose result supplies the paid, voucher, open and change values; the
        // total comes from a separate totalSalesInvValueToPay call.
        SalesPaymentCalculationResult spcResult = spc.calculateSalesInvPayments(this);
        jsNote.setAlreadyPaidValue(spcResult.getAlreadyPaidValue());
        jsNote.setVouchersValue(spcResult.getVouchersValue());
        jsNote.setVouchersSoldValue(spcResult.getVouchersSoldValue());
        jsNote.setTotalNoteValueWithVoucherOut(spc.totalSalesInvValueToPay(this));
        jsNote.setOpen(spcResult.getOpenValue());
        jsNote.setChange(spcResult.getChangeValue());

        return jsNote;
    }

    /**
     * Looks up the delivery-note position by the invoice position id, so both share ids; while
     * salesDln is set, an entry for the id must exist, since it is used without a check.
     */
    public String getOperatingEmployeeNms(Integer salesInvPositionId) {
        String nm = null;
        Vector<Integer> v = new Vector<Integer>();
        if (salesDln != null) {
            XSalesDlnPosition xdsdp = xSalesDlnPositions.get(salesInvPositionId);
            int cnt = 0;
            for (Integer r : xdsdp.salesDlnPosWorkRecords.keySet()) {
                SalesDlnPosWorkRecord salesDlnPosWorkRecord = xdsdp.salesDlnPosWorkRecords.get(r);
                v.add(salesDlnPosWorkRecord.getOperatingEmployeeNo());
                // nm starts at "" only on the first record, so the result is null without records
                // and otherwise names joined by ", ", e.g. "O1, O2".
                if (cnt == 0) {
                    nm = "";
                } else {
                    nm += ", ";
                }
                nm += salesDlnPosWorkRecord.getOperatingEmployeeNm();
                cnt++;
            }
        }
        return nm;
    }



    /**
     * Adds each operating-employee name not yet in the given vector and returns that same vector;
     * without a delivery note it comes back unchanged.
     */
    public Vector<String> getOperatingEmployeeNms(Vector<String> employeeNms, Integer salesInvPositionId) {
        if (salesDln != null) {
            XSalesDlnPosition xdsdp = xSalesDlnPositions.get(salesInvPositionId);
            for (Integer r : xdsdp.salesDlnPosWorkRecords.keySet()) {
                SalesDlnPosWorkRecord salesDlnPosWorkRecord = xdsdp.salesDlnPosWorkRecords.get(r);
                if (employeeNms.contains(salesDlnPosWorkRecord.getOperatingEmployeeNm()) == false) {
                    employeeNms.add(salesDlnPosWorkRecord.getOperatingEmployeeNm());
                }
            }
        }
        return employeeNms;
    }

    public void setAtBmfRules(int atBmfRules) {
        // The value 1 enables the QR element in toXML; any other value only appears in the
        // atBmfRules element.
        this.atBmfRules = atBmfRules;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getDepartmentCurrencySymbol() {
        return departmentCurrencySymbol;
    }

    public void setDepartmentCurrencySymbol(String departmentCurrencySymbol) {
        this.departmentCurrencySymbol = departmentCurrencySymbol;
    }

    public LinkedHashMap<String, VREcashTransaction> getVrEcashTransactions() {
        return vrEcashTransactions;
    }

    public void setVrEcashTransactions(LinkedHashMap<String, VREcashTransaction> vrEcashTransactions) {
        // Replacing the map means its keys must follow the terminal + ";" + id form, or
        // addEcashTransactionNote will not find the transactions.
        this.vrEcashTransactions = vrEcashTransactions;
    }

    public VREcashTransactionNote getECashTransactionNote() {
        return eCashTransactionNote;
    }

    public void setECashTransactionNote(VREcashTransactionNote eCashTransactionNote) {
        // Set before toXML to have the note's XML element appended at the end of the document.
        this.eCashTransactionNote = eCashTransactionNote;
    }

}
