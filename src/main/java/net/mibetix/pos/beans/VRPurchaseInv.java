/*
 * Collects a purchase invoice, its positions and its POS payments, and renders them either as XML
 * text or as a JSPurchaseNote. addPurchaseInvPosition and addPosPayment fill insertion-ordered
 * maps, and every output walks those maps in that order. toXML and toReportXML write a fixed
 * header of invoice code and three supplier address lines. dumpFields then reflects over the
 * invoice, each position and each payment, and turns getter values into elements through the
 * addTag overloads and quoteXML. The output and address methods read the stored invoice without a
 * null check, so setPurchaseInv has to come first.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosPayment;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.PurchaseInvPosition;
import de.mibetix.pos.beans.Tax;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class VRPurchaseInv extends VRPurchaseDln {
    private static final long serialVersionUID = 1L;
    /**
     * Each instance has its own formatters. dumpFields splits every Date into a day tag formatted
     * with sdfD and a time tag formatted with sdfT.
     */
    private SimpleDateFormat sdfD = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat sdfT = new SimpleDateFormat("HH:mm:ss");
    /**
     * Double fields get two fixed decimals, so 12.5 becomes 12.50. addTag replaces a locale
     * decimal comma with a dot.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private PurchaseInv purchaseInv;

    private LinkedHashMap<String, TreeMap<Date, Tax>> taxes = new LinkedHashMap<String, TreeMap<Date, Tax>>();



    private class XPurchaseInvPosition implements Serializable {
        private static final long serialVersionUID = 1L;
        private PurchaseInvPosition purchaseInvPosition;
    }
    /**
     * Keyed by position id. Putting an id that already exists replaces that entry's position but
     * keeps the entry's original place in the iteration order.
     */
    private LinkedHashMap<Integer, XPurchaseInvPosition> xPurchaseInvPositions = new LinkedHashMap<Integer, XPurchaseInvPosition>();


    /**
     * Keyed by "sessionId.drawerNo.paymentId", as built in addPosPayment.
     */
    private LinkedHashMap<String, PosPayment> posPayments = new LinkedHashMap<String, PosPayment>();

    /**
     * Maps an account code to its display name. Only toReportXML reads it, and it may be null.
     */
    private HashMap<String, String> simpleAccounts;

    /**
     * Copied into the JSPurchaseNote only when it is non-null.
     */
    private Integer canceledByPurchaseInvId;

    public void setPurchaseInv(PurchaseInv purchaseInv) {
        this.purchaseInv = purchaseInv;
    }

    public PurchaseInv getPurchaseInv() {
        return purchaseInv;
    }


    /**
     * The position's id becomes the map key, so the position must already carry its id. A null id
     * is a legal LinkedHashMap key, but all such positions then share one entry.
     */
    public void addPurchaseInvPosition(PurchaseInvPosition purchaseInvPosition) {
        XPurchaseInvPosition xPurchaseInvPosition = new XPurchaseInvPosition();
        xPurchaseInvPosition.purchaseInvPosition = purchaseInvPosition;
        this.xPurchaseInvPositions.put(purchaseInvPosition.getPurchaseInvPositionId(), xPurchaseInvPosition);
    }

    /**
     * Returns null for an id that was never added.
     */
    public PurchaseInvPosition getPurchaseInvPosition(Integer purchaseInvPositionId) {
        XPurchaseInvPosition xPurchaseInvPosition = this.xPurchaseInvPositions.get(purchaseInvPositionId);
        if (xPurchaseInvPosition != null) {
            return xPurchaseInvPosition.purchaseInvPosition;
        }
        return null;
    }



    /**
     * Every addTag overload writes nothing at all for a null value, so a caller that needs an
     * empty element, as dumpFields does, must write it itself. Each element written ends with
     * CRLF.
     */
    private void addTag(StringBuffer buf, String tagName, Date value, SimpleDateFormat sdf) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(sdf.format(value))
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    /**
     * DecimalFormat output follows the default locale, so a comma separator is turned into a dot.
     * Under a comma locale 3.5 formats to "3,50" and is written as 3.50.
     */
    private void addTag(StringBuffer buf, String tagName, Double value, DecimalFormat df) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(df.format(value).replace(',', '.'))
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    private void addTag(StringBuffer buf, String tagName, Integer value) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(value.intValue())
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    private void addTag(StringBuffer buf, String tagName, Long value) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(value.longValue())
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    /**
     * This is the only addTag overload that escapes its content, which it does through quoteXML.
     */
    private void addTag(StringBuffer buf, String tagName, String value) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(quoteXML(value))
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    /**
     * Booleans are written as 1 or 0, not as true or false.
     */
    private void addTag(StringBuffer buf, String tagName, Boolean value) {
        if (value != null) {
            buf.append(new StringBuilder("<")
                            .append(tagName)
                            .append(">")
                            .append(value.booleanValue() ? 1 : 0)
                            .append("</")
                            .append(tagName)
                            .append(">\r\n")
                            .toString());
        }
    }


    /**
     * Escapes &, <, >, both quote characters, CR and LF as entities. A null input gives null, and
     * a string with nothing to escape is returned as the same instance without copying.
     */
    private String quoteXML(String s) {
        if (s == null) return null;
        StringBuffer result = null;
        int max = s.length();
        int delta = 0;
        for (int i = 0; i < max; i++) {
            char c = s.charAt(i);
            String replacement = null;
            if (c == '&') replacement = "&amp;";
            else if (c == '<') replacement = "&lt;";
            else if (c == '\r') replacement = "&#13;";
            else if (c == '\n') replacement = "&#10;";
            else if (c == '>') replacement = "&gt;";
            else if (c == '"')
                replacement = "&quot;";
            else if (c == '\'') replacement = "&apos;";
            if (replacement != null) {
                // The buffer is created only at the first character that needs escaping.
                if (result == null) result = new StringBuffer(s);
                // Indexes in result run ahead of those in s by delta, the total growth from
                // earlier replacements. For "a&b<", replacing '&' at index 1 adds 4, so '<' at s
                // index 3 is replaced at result index 7.
                result.replace(i + delta, i + delta + 1, replacement);
                delta += (replacement.length() - 1);
            }
        }
        if (result == null) return s;

        return result.toString();
    }


    /**
     * Writes one element per declared field of the bean's own class whose public getter get<Name>
     * returns String, Double, Boolean, Integer, Long or Date. Fields from superclasses produce
     * nothing, and neither do getters with primitive or other return types. A null bean throws
     * NullPointerException at getClass.
     */
    public void dumpFields(StringBuffer buf, Object bean) {
        Class<?> beanClass = bean.getClass();
        Field[] fields = beanClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            String fieldName = field.getName();
            // The getter name is "get" plus the field name with its first letter uppercased, so
            // netPrice gives getNetPrice.
            String getterName = new StringBuilder("get").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
            try {
                Method getter = beanClass.getMethod(getterName);
                Class<?> returnType = getter.getReturnType();
                // Types are matched by exact class name, so a getter returning primitive double or
                // int falls through every branch and is skipped.
                if (returnType.getName().equals("java.lang.String")) {
                    // A null value becomes a self-closing <name/> with no line break, so the field
                    // still appears in the output.
                    Object value = getter.invoke(bean);
                    if (value != null)
                        addTag(buf, fieldName, (String) value);
                    else
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                } else if (returnType.getName().equals("java.lang.Double")) {
                    Object value = getter.invoke(bean);
                    if (value != null) {
                        Double doubleValue = (Double) value;
                        addTag(buf, fieldName, doubleValue, df);
                    } else
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                } else if (returnType.getName().equals("java.lang.Boolean")) {
                    Object value = getter.invoke(bean);
                    if (value != null)
                        addTag(buf, fieldName, (Boolean) value);
                    else
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                } else if (returnType.getName().equals("java.lang.Integer")) {
                    Object value = getter.invoke(bean);
                    if (value != null)
                        addTag(buf, fieldName, (Integer) value);
                    else
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                } else if (returnType.getName().equals("java.lang.Long")) {
                    Object value = getter.invoke(bean);
                    if (value != null)
                        addTag(buf, fieldName, (Long) value);
                    else
                        buf.append(new StringBuilder("<").append(fieldName).append("/>").toString());
                } else if (returnType.getName().equals("java.util.Date")) {
                    Object value = getter.invoke(bean);
                    if (value != null) {
                        // A Date field named x is written as xD and xT. When it is null, both are
                        // written as empty elements.
                        addTag(buf, new StringBuilder(fieldName).append("D").toString(), (Date) value, sdfD);
                        addTag(buf, new StringBuilder(fieldName).append("T").toString(), (Date) value, sdfT);
                    } else {
                        buf.append(new StringBuilder("<").append(fieldName).append("D/>").toString());
                        buf.append(new StringBuilder("<").append(fieldName).append("T/>").toString());
                    }
                }
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
                // A field with no public getter is skipped silently by the empty catch above.
                // Reflection failures from invoke are printed, and the loop goes on with the next
                // field.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    public String getInvoiceCd() {
        // A null code becomes an empty string, so the invoiceCd element is always present.
        return (this.purchaseInv.getPurchaseInvCd() == null ? "" : this.purchaseInv.getPurchaseInvCd());
    }


    private String coalesce(String a, String b) {
        return (a == null ? b : a);
    }

    /**
     * Joins salutation, title, first name and contact name with single spaces. It trims after each
     * step so that missing parts leave no stray space: salutation S, title null, first name F and
     * contact name C give "S F C". The result is escaped here, so callers append it as is.
     */
    private String getSupplierAdr1() {
        String s = "";
        String sep = "";
        s += coalesce(this.purchaseInv.getSupplierSalutation(), "");

        sep = " ";
        s += sep + coalesce(this.purchaseInv.getSupplierTitle(), "");
        s = s.trim();

        s += sep + coalesce(this.purchaseInv.getSupplierFirstNm(), "");
        s = s.trim();

        s += sep + coalesce(this.purchaseInv.getSupplierContactNm(), "");
        s = s.trim();

        return this.quoteXML(s);

    }


    private String getSupplierAdr2() {
        // A null street gives an empty element.
        return this.quoteXML(coalesce(this.purchaseInv.getSupplierStreet(), "").trim());
    }


    /**
     * Joins country code, postal code and city the same way as getSupplierAdr1. Country null,
     * postal code "10115" and city "Berlin" give "10115 Berlin", because the leading space is
     * trimmed.
     */
    private String getSupplierAdr3() {
        String s = "";
        String sep = "";

        s += coalesce(this.purchaseInv.getSupplierCountryCd(), "");

        sep = " ";
        s += sep + coalesce(this.purchaseInv.getSupplierPostalCd(), "");
        s = s.trim();
        s += sep + coalesce(this.purchaseInv.getSupplierCity(), "");
        s = s.trim();

        return this.quoteXML(s);
    }


    /**
     * Produces the full export with an XML declaration. After the header come the dumped invoice
     * fields, then one PurchaseInvPosition per position wrapping an empty
     * PurchaseDlnPosition/PurchaseDln pair, then one PosPayment per payment, all in insertion
     * order.
     */
    public StringBuffer toXML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<PurchaseInv>\r\n");
        buf.append(new StringBuilder("    <invoiceCd>").append(this.getInvoiceCd()).append("</invoiceCd>\r\n").toString());
        buf.append(new StringBuilder("    <supplierAdr1>").append(this.getSupplierAdr1()).append("</supplierAdr1>").toString());
        buf.append(new StringBuilder("    <supplierAdr2>").append(this.getSupplierAdr2()).append("</supplierAdr2>").toString());
        buf.append(new StringBuilder("    <supplierAdr3>").append(this.getSupplierAdr3()).append("</supplierAdr3>").toString());
        // dumpFields appends into the same buffer, so the invoice fields land between the address
        // lines and the first position.
        dumpFields(buf, this.purchaseInv);

        for (Integer positionId : this.xPurchaseInvPositions.keySet()) {
            XPurchaseInvPosition xPosition = this.xPurchaseInvPositions.get(positionId);
            buf.append("<PurchaseInvPosition>");
            dumpFields(buf, xPosition.purchaseInvPosition);

            buf.append("<PurchaseDlnPosition>");
            buf.append("<PurchaseDln>");
            buf.append("</PurchaseDln>\r\n");
            buf.append("</PurchaseDlnPosition>\r\n");
            buf.append("</PurchaseInvPosition>\r\n");
        }

        for (String key : this.posPayments.keySet()) {
            PosPayment payment = this.posPayments.get(key);
            buf.append("<PosPayment>");
            dumpFields(buf, payment);
            buf.append("</PosPayment>\r\n");
        }

        buf.append("</PurchaseInv>\r\n");
        return buf;
    }


    /**
     * Has the same structure as toXML but no XML declaration. Each position with an account code
     * gets an extra simpleAcctNm element.
     */
    public StringBuffer toReportXML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<PurchaseInv>\r\n");
        buf.append(new StringBuilder("    <invoiceCd>").append(this.getInvoiceCd()).append("</invoiceCd>\r\n").toString());
        buf.append(new StringBuilder("    <supplierAdr1>").append(this.getSupplierAdr1()).append("</supplierAdr1>").toString());
        buf.append(new StringBuilder("    <supplierAdr2>").append(this.getSupplierAdr2()).append("</supplierAdr2>").toString());
        buf.append(new StringBuilder("    <supplierAdr3>").append(this.getSupplierAdr3()).append("</supplierAdr3>").toString());
        dumpFields(buf, this.purchaseInv);

        for (Integer positionId : this.xPurchaseInvPositions.keySet()) {
            XPurchaseInvPosition xPosition = this.xPurchaseInvPositions.get(positionId);
            buf.append("<PurchaseInvPosition>");
            dumpFields(buf, xPosition.purchaseInvPosition);
            if (xPosition.purchaseInvPosition.getSimpleAcctCd() != null) {
                // Falls back to the raw code when simpleAccounts is null or has no entry for it.
                // The name is escaped before it is written.
                String simpleAcctNm = xPosition.purchaseInvPosition.getSimpleAcctCd();
                if (this.simpleAccounts != null && this.simpleAccounts.get(xPosition.purchaseInvPosition.getSimpleAcctCd()) != null) {
                    simpleAcctNm = this.simpleAccounts.get(xPosition.purchaseInvPosition.getSimpleAcctCd());
                }
                buf.append(new StringBuilder("    <simpleAcctNm>").append(this.quoteXML(simpleAcctNm)).append("</simpleAcctNm>\r\n").toString());
            }

            buf.append("<PurchaseDlnPosition>");
            buf.append("<PurchaseDln>");
            buf.append("</PurchaseDln>\r\n");
            buf.append("</PurchaseDlnPosition>\r\n");
            buf.append("</PurchaseInvPosition>\r\n");
        }

        for (String key : this.posPayments.keySet()) {
            PosPayment payment = this.posPayments.get(key);
            buf.append("<PosPayment>");
            dumpFields(buf, payment);
            buf.append("</PosPayment>\r\n");
        }

        buf.append("</PurchaseInv>\r\n");
        return buf;
    }


    /**
     * Turns an underscore-separated name into camel case by dropping each underscore and
     * uppercasing the next character, so "purchase_inv_cd" gives "purchaseInvCd". A run of
     * underscores acts as one, a trailing underscore is dropped, and a null name throws
     * NullPointerException.
     */
    public static String replaceUS(String name) {
        boolean next = false;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_')
                next = true;
            else if (next) {
                sb.append(Character.toUpperCase(c));
                next = false;
            } else
                sb.append(c);
        }
        return sb.toString();
    }


    /**
     * Returns a fresh map in insertion order, so adding or removing entries there leaves this
     * object unchanged. The position objects themselves are shared.
     */
    public LinkedHashMap<Integer, PurchaseInvPosition> getPurchaseInvPositions() {
        LinkedHashMap<Integer, PurchaseInvPosition> positions = new LinkedHashMap<>();
        for (Integer positionId : this.xPurchaseInvPositions.keySet()) {
            XPurchaseInvPosition xPosition = this.xPurchaseInvPositions.get(positionId);
            positions.put(positionId, xPosition.purchaseInvPosition);
        }
        return positions;
    }

    public void addPosPayment(PosPayment posPayment) {
        // The key is built by string concatenation, so a null part appears as "null". A payment
        // with the same three values replaces the earlier one in its original slot.
        this.posPayments.put(posPayment.getPosSessionId() + "." + posPayment.getDrawerNo() + "." + posPayment.getPosPaymentId(), posPayment);
    }

    public LinkedHashMap<String, PosPayment> getPosPayments() {
        // Returns the internal map itself. Changes made through it show up in later toXML,
        // toReportXML and getJSPurchaseNote output.
        return this.posPayments;
    }

    public JSPurchaseNote getJSPurchaseNote() {
        // Header fields come from the invoice through the factory. The cancel link, currency,
        // positions and payments are then added on top.
        JSPurchaseNote jsNote = JSPurchaseNote.purchaseInvToJSPurchaseNote(this.getPurchaseInv());


        if (this.getCanceledByPurchaseInvId() != null) {
            jsNote.setCanceledByPurchaseInvId(this.getCanceledByPurchaseInvId());
        }


        // Only EUR !!!
        jsNote.setCurrencyCd("EUR");

        JSPurchaseNotePosition jsNotePos;
        LinkedHashMap<Integer, PurchaseInvPosition> positions = this.getPurchaseInvPositions();
        for (Integer positionId : positions.keySet()) {
            jsNotePos = new JSPurchaseNotePosition();
            PurchaseInvPosition position = positions.get(positionId);
            // Each position is converted by the static factory and appended in insertion order.
            jsNotePos = JSPurchaseNotePosition.purchaseInvPositionToJSPurchaseNotePosition(position);
            jsNote.addPositions(jsNotePos);
        }


        for (String key : posPayments.keySet()) {
            PosPayment posPayment = posPayments.get(key);
            JSNotePayment jsNotePay = JSNotePayment.posPaymentToJSNotePayment(posPayment);
            // Called on each converted payment before the payment is attached to the note.
            jsNotePay.doubleValuesToString();
            jsNote.addJsNotePayment(jsNotePay);
        }

        // Sets the open amount to the note's total gross price, read after all positions and
        // payments are attached.
        jsNote.setOpen(jsNote.getTotalGrossPrice());

        return jsNote;
    }

    public HashMap<String, String> getSimpleAccounts() {
        return this.simpleAccounts;
    }

    /**
     * May be left null, and toReportXML then writes the raw account codes as names.
     */
    public void setSimpleAccounts(HashMap<String, String> simpleAccounts) {
        this.simpleAccounts = simpleAccounts;
    }

    public Integer getCanceledByPurchaseInvId() {
        return this.canceledByPurchaseInvId;
    }

    public void setCanceledByPurchaseInvId(Integer canceledByPurchaseInvId) {
        this.canceledByPurchaseInvId = canceledByPurchaseInvId;
    }
}
