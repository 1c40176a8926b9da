/*
 * Builds an order from an XML element. When the element's qualified name is "order", its
 * attributes fill the scalar fields and a JSCrsCustomer, and each child element becomes a
 * JSCrsVROrderPosition. Positions are stored in a TreeMap keyed by position id, so they iterate in
 * ascending id order. Any other element name leaves every field null and the position map empty.
 * Customer master and contact master are not read from the XML and are filled later through their
 * setters.
 */
package net.mibetix.pos.beans;

import de.mibetix.xml.client.XMLElement;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import net.ixvavel.pos.beans.GJSContactMaster;
import net.ixvavel.pos.beans.GJSCustomerMaster;

public class JSCrsVROrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date beginTs;
    private Integer crsOrderId;
    private TreeMap<Integer, JSCrsVROrderPosition> crsOrderPositions = new TreeMap<Integer, JSCrsVROrderPosition>();
    private JSCrsCustomer crsCustomer;
    private Boolean orderDone;
    private String orderText;
    private GJSCustomerMaster customerMaster;
    private GJSContactMaster contactMaster;
    private String employeeNames;
    private String preauthId;
    private Double preautAmount;
    private String preauthCurrency;
    private Date preauthOrderTs;

    public JSCrsVROrder(XMLElement xmlOrder) {
        super();

        // Timestamp attributes must match "yyyy.MM.dd HH:mm:ss.SSS". A text that fails to parse
        // only prints a stack trace, and the field stays null while construction goes on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");

        if (xmlOrder.getQname().equals("order")) {
            LinkedHashMap<String, String> orderAttributes = xmlOrder.getAttributes();

            // The customer is built from the same attribute map the order reads, via
            // CreateJSCRSCustomerByOrder.
            IJSCrsCustomerCreator crsCustomerCreator = new CreateJSCRSCustomerByOrder(orderAttributes);
            this.crsCustomer = new JSCrsCustomer(crsCustomerCreator);

            if (orderAttributes.get("begin-ts") != null) {
                try {
                    this.beginTs = sdf.parse(orderAttributes.get("begin-ts"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            if (orderAttributes.get("order-text") != null) {
                this.orderText = orderAttributes.get("order-text");
            }

            if (orderAttributes.get("is-order-done") != null) {

                // Boolean from a String is true only for "true" in any letter case; any other text
                // gives false.
                this.orderDone = new Boolean(orderAttributes.get("is-order-done"));
            }

            if (orderAttributes.get("employee-names") != null) {
                this.employeeNames = orderAttributes.get("employee-names");
            }

            if (orderAttributes.get("order-preauth-order-ts") != null) {
                try {
                    this.preauthOrderTs = sdf.parse(orderAttributes.get("order-preauth-order-ts"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (orderAttributes.get("order-preauth-amount") != null) {
                // Unlike the timestamps, a non-numeric amount throws NumberFormatException and
                // aborts the whole constructor.
                this.preautAmount = Double.parseDouble(orderAttributes.get("order-preauth-amount"));
            }

            if (orderAttributes.get("order-preauth-id") != null) {
                this.preauthId = orderAttributes.get("order-preauth-id");
            }

            if (orderAttributes.get("order-preauth-currency") != null) {
                this.preauthCurrency = orderAttributes.get("order-preauth-currency");
            }

            // order-id is read without a null check, so an order element without it fails here
            // with NumberFormatException.
            this.crsOrderId = new Integer(xmlOrder.getAttributes().get("order-id"));

            Iterator<XMLElement> childIterator = xmlOrder.getChildren().iterator();
            while (childIterator.hasNext()) {
                JSCrsVROrderPosition jsCrsVROrderPosition = new JSCrsVROrderPosition(childIterator.next());
                // If two children share a position id, the later one replaces the earlier.
                this.crsOrderPositions.put(jsCrsVROrderPosition.getCrsOrderPositionId(), jsCrsVROrderPosition);
            }

        }

    }

    public Date getBeginTs() {
        return this.beginTs;
    }

    public Integer getCrsOrderId() {
        return this.crsOrderId;
    }

    /**
     * Returns the map itself, so changes made by a caller affect this order.
     */
    public TreeMap<Integer, JSCrsVROrderPosition> getCrsOrderPositions() {
        return this.crsOrderPositions;
    }

    public JSCrsCustomer getCrsCustomer() {
        return this.crsCustomer;
    }

    public String getOrderText() {
        return this.orderText;
    }

    public Boolean getOrderDone() {
        return this.orderDone;
    }

    public void setCustomerMaster(GJSCustomerMaster jsCustomerMaster) {
        this.customerMaster = jsCustomerMaster;
    }

    public GJSCustomerMaster getCustomerMaster() {
        return this.customerMaster;
    }

    public String getEmployeeNames() {
        return this.employeeNames;
    }

    public GJSContactMaster getContactMaster() {
        return this.contactMaster;
    }

    public void setContactMaster(GJSContactMaster contactMaster) {
        this.contactMaster = contactMaster;
    }

}
