/*
 * A serializable bean that gives one view of a stock note, copied from one of four stored
 * delivery-note types, with a list of JSStockNotePosition entries. Each static converter copies
 * header fields from its source and stamps stockNoteType with one of the class constants, so later
 * code can tell which source a note came from. No converter copies positions; callers fill them
 * through setPositions or addPositions. applyPositionFilter counts matching positions, optionally
 * skipping hidden ones, and stores whether exactly one matched. convertAllDoubleToString runs the
 * note-level conversion and then each position's conversion.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.StockDln;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class JSStockNote implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Values stored in stockNoteType by the converters: DRAFT by dStockDlnToJSStockNote, BOOKED by
     * the StockDln overload, BOOKED_SALES by the SalesDln overload and BOOKED_PURCHASE by the
     * PurchaseDln overload.
     */
    public static final int DRAFT = 0;
    public static final int BOOKED = 2;
    public static final int BOOKED_SALES = 3;
    public static final int BOOKED_PURCHASE = 4;

    /**
     * Tells which converter built this note. It decides how stockDlnId and stockDlnType should be
     * read.
     */
    private java.lang.Integer stockNoteType;
    private java.lang.Integer origin;
    private java.lang.Integer stockDlnType;
    private java.util.Date stockDlnTs;
    /**
     * Holds the id of whichever source record the note came from: a stock delivery note id, a
     * sales delivery note id or a purchase delivery note id, depending on stockNoteType.
     */
    private java.lang.Integer stockDlnId;
    private java.lang.Integer stockNo;
    private java.lang.String stockNm;

    private java.lang.Integer employeeNo;
    private java.lang.String employeeNm;
    private java.lang.Integer customerNo;
    private java.lang.String customerNm;
    private java.lang.Integer customerContractNo;
    private java.lang.String customerContractNm;
    private java.lang.String purchaseDlnCd;
    private java.lang.Integer stockDlnNo;
    private java.lang.Integer cabinetDlnNo;
    private java.lang.Integer salesDlnNo;
    private java.lang.Integer supplierNo;
    private java.lang.String supplierNm;
    private java.lang.String supplierContractDesc;
    private java.lang.Integer sinkStockNo;
    private java.lang.String sinkStockNm;
    private java.lang.String stockDlnUsage;
    private java.lang.String stockDlnComment;
    private java.lang.Integer stockRevisionTypeNo;
    private java.lang.String stockRevisionTypeNm;
    private java.lang.String inventoryProcessNm;
    private java.lang.Integer inventoryProcessState;
    private java.lang.String itemPurchaseGroupCd;
    private java.lang.String itemGroupCd;
    /**
     * Primitive int, unlike the boxed fields here, so it reads 0 instead of null when never set;
     * no converter sets it.
     */
    private int inventoryCloseStatus;
    /**
     * Null until applyPositionFilter or the setter runs; then true only when the last filter run
     * counted exactly one position.
     */
    private java.lang.Boolean singlePositionFilterMatch;
    private String currencyCd;
    private String currencySymbol;
    private String currencyNm;
    
    private net.ixvavel.common.beans.Paging positionPaging;

    /**
     * Starts as an empty ArrayList, so a converted note has zero positions rather than null. It
     * can still become null through setPositions(null).
     */
    private List<JSStockNotePosition> positions = new ArrayList<JSStockNotePosition>();

    /**
     * @return the positions
     */
    public List<JSStockNotePosition> getPositions() {
        // Returns the held list itself; callers that add or remove entries change this note's
        // positions directly.
        return positions;
    }
    public void setPositions(List<JSStockNotePosition> positions) {
        this.positions = positions;
    }

    /**
     * Recreates the list only when it is null, and then uses a Vector instead of the ArrayList the
     * field starts with.
     */
    public void addPositions(JSStockNotePosition jsPos) {
        if (this.positions == null)
            this.positions = new Vector<JSStockNotePosition>();
        
        this.positions.add(jsPos);
    }

    public java.lang.Integer getStockDlnId() {
        return stockDlnId;
    }
    public void setStockDlnId(java.lang.Integer stockDlnId) {
        this.stockDlnId = stockDlnId;
    }
    
    public java.util.Date getStockDlnTs() {
        return stockDlnTs;
    }
    
    public void setStockDlnTs(java.util.Date stockDlnTs) {
        this.stockDlnTs = stockDlnTs;
    }
    
    /**
     * Builds a DRAFT note from a DStockDln. It copies the identifying, party, stock, usage,
     * revision and inventory fields and the source's own inventory process state. The sales, stock
     * and cabinet note numbers, currency fields and positions are left null or empty. A null
     * argument throws NullPointerException at the first getter.
     */
    public static JSStockNote dStockDlnToJSStockNote(DStockDln si) {

        JSStockNote jsNote = new JSStockNote();
        jsNote.setStockNoteType(DRAFT);
        jsNote.setStockDlnId(si.getStockDlnId());
        jsNote.setStockDlnType(si.getStockDlnType());
        jsNote.setStockDlnTs(si.getStockDlnTs());
        jsNote.setStockNo(si.getStockNo());
        jsNote.setStockNm(si.getStockNm());
        jsNote.setEmployeeNo(si.getEmployeeNo());
        jsNote.setEmployeeNm(si.getEmployeeNm());
        jsNote.setCustomerNo(si.getCustomerNo());
        jsNote.setCustomerNm(si.getCustomerNm());
        jsNote.setCustomerContractNo(si.getCustomerContractNo());
        jsNote.setCustomerContractNm(si.getCustomerContractNm());
        jsNote.setSupplierNo(si.getSupplierNo());
        jsNote.setSupplierNm(si.getSupplierNm());
        jsNote.setSupplierContractDesc(si.getSupplierContractDesc());

        // The purchase code, sink stock and comment fields are copied here as well, so a draft
        // keeps its transfer target and text.
        jsNote.setPurchaseDlnCd(si.getPurchaseDlnCd());
        jsNote.setSinkStockNo(si.getSinkStockNo());
        jsNote.setSinkStockNm(si.getSinkStockNm());
        jsNote.setStockDlnComment(si.getStockDlnComment());
        jsNote.setStockDlnUsage(si.getStockDlnUsage());

        jsNote.setStockRevisionTypeNo(si.getStockRevisionTypeNo());
        jsNote.setStockRevisionTypeNm(si.getStockRevisionTypeNm());
        jsNote.setInventoryProcessNm(si.getInventoryProcessNm());
        jsNote.setInventoryProcessState(si.getInventoryProcessState());

        jsNote.setItemGroupCd(si.getItemGroupCd());
        jsNote.setItemPurchaseGroupCd(si.getItemPurchaseGroupCd());
        return jsNote;

    }

    /**
     * Builds a BOOKED note from a StockDln. It copies the same header fields as the draft
     * conversion and adds the sales, stock and cabinet note numbers.
     */
    public static JSStockNote stockDlnToJSStockNote(StockDln si) {

        JSStockNote jsNote = new JSStockNote();
        jsNote.setStockNoteType(BOOKED);
        jsNote.setStockDlnId(si.getStockDlnId());
        jsNote.setStockDlnType(si.getStockDlnType());
        jsNote.setStockDlnTs(si.getStockDlnTs());
        jsNote.setStockNo(si.getStockNo());
        jsNote.setStockNm(si.getStockNm());
        jsNote.setEmployeeNo(si.getEmployeeNo());
        jsNote.setEmployeeNm(si.getEmployeeNm());
        jsNote.setCustomerNo(si.getCustomerNo());
        jsNote.setCustomerNm(si.getCustomerNm());
        jsNote.setCustomerContractNo(si.getCustomerContractNo());
        jsNote.setCustomerContractNm(si.getCustomerContractNm());
        jsNote.setSupplierNo(si.getSupplierNo());
        jsNote.setSupplierNm(si.getSupplierNm());
        jsNote.setSupplierContractDesc(si.getSupplierContractDesc());

        jsNote.setPurchaseDlnCd(si.getPurchaseDlnCd());
        jsNote.setSinkStockNo(si.getSinkStockNo());
        jsNote.setSinkStockNm(si.getSinkStockNm());
        jsNote.setStockDlnComment(si.getStockDlnComment());
        jsNote.setStockDlnUsage(si.getStockDlnUsage());
        jsNote.setSalesDlnNo(si.getSalesDlnNo());
        jsNote.setStockDlnNo(si.getStockDlnNo());
        jsNote.setCabinetDlnNo(si.getCabinetDlnNo());

        jsNote.setStockRevisionTypeNo(si.getStockRevisionTypeNo());
        jsNote.setStockRevisionTypeNm(si.getStockRevisionTypeNm());
        jsNote.setInventoryProcessNm(si.getInventoryProcessNm());
        // The inventory process state is fixed to 4 here instead of being read from the source,
        // unlike the draft conversion, which copies it.
        jsNote.setInventoryProcessState(4);
        
        jsNote.setItemGroupCd(si.getItemGroupCd());
        jsNote.setItemPurchaseGroupCd(si.getItemPurchaseGroupCd());

        return jsNote;

    }

    /**
     * Builds a BOOKED_SALES note from a SalesDln. Only the id, timestamp, stock, customer and
     * sales note number are taken; employee, supplier, usage and revision fields stay null.
     */
    public static JSStockNote stockDlnToJSStockNote(SalesDln si) {

        JSStockNote jsNote = new JSStockNote();
        jsNote.setStockNoteType(BOOKED_SALES);
        jsNote.setStockDlnId(si.getSalesDlnId());
        // A sales source has no stock note type of its own, so the type is fixed to 1;
        // hidePosition in applyPositionFilter receives this value.
        jsNote.setStockDlnType(1);
        jsNote.setStockDlnTs(si.getSalesDlnTs());
        jsNote.setStockNo(si.getStockNo());
        jsNote.setStockNm(si.getStockNm());
        jsNote.setCustomerNo(si.getCustomerNo());
        jsNote.setCustomerNm(si.getCustomerNm());
        jsNote.setCustomerContractNo(si.getCustomerContractNo());
        jsNote.setCustomerContractNm(si.getCustomerContractNm());

        jsNote.setSalesDlnNo(si.getSalesDlnNo());

        return jsNote;
    }

    /**
     * Builds a BOOKED_PURCHASE note from a PurchaseDln, copying the id, timestamp, stock, supplier
     * and purchase code. The stock note type is fixed to 2, and customer and employee fields stay
     * null.
     */
    public static JSStockNote stockDlnToJSStockNote(PurchaseDln si) {

        JSStockNote jsNote = new JSStockNote();
        jsNote.setStockNoteType(BOOKED_PURCHASE);
        jsNote.setStockDlnId(si.getPurchaseDlnId());
        jsNote.setStockDlnType(2);
        jsNote.setStockDlnTs(si.getPurchaseDlnTs());
        jsNote.setStockNo(si.getStockNo());
        jsNote.setStockNm(si.getStockNm());
        jsNote.setSupplierNo(si.getSupplierNo());
        jsNote.setSupplierNm(si.getSupplierNm());
        jsNote.setSupplierContractDesc(si.getSupplierContractDesc());

        jsNote.setPurchaseDlnCd(si.getPurchaseDlnCd());

        return jsNote;
    }

    /**
     * Filters the existing stock note positions for a given filter string. If something matches, then 
     * the match counter will be increased. If only one position matches then the 
     * {@link #isSinglePositionFilterMatch()} method will be set to true
     * @param positionFilter
     * @param ignoreHidePosition 
     * @return the number of matches
     */
    public int applyPositionFilter(String positionFilter, boolean ignoreHidePosition) {
        
        int cntMatches = 0;

        // Reset first so a true left over from an earlier call cannot survive a run that matches
        // zero or several positions.
        this.setSinglePositionFilterMatch(new Boolean(false));

        // With a null list the count stays 0 and the flag stays false.
        if (this.getPositions() != null) {

            for (JSStockNotePosition jsStockPos : this.getPositions()) {

                // Hidden positions are skipped only when ignoreHidePosition is false. hidePosition
                // receives this note's stockDlnType, so the same position can be hidden on one
                // note type and shown on another.
                if (!ignoreHidePosition && jsStockPos.hidePosition(this.getStockDlnType()))
                    continue;
                
                // Example: position A matches and is visible, B matches but is hidden, C does not
                // match. With ignoreHidePosition false the count is 1 and the flag becomes true.
                // With it true, the count is 2 and the flag stays false.
                if (jsStockPos.matchesPosition(positionFilter))
                    cntMatches++;
            }

            if (cntMatches == 1)
                this.setSinglePositionFilterMatch(new Boolean(true));

        }

        return cntMatches;
    }
    
    public void doubleValuesToString() {
        
    }
    
    public void stringValuesToDouble() {
        
    }
    
    /**
     * Runs the note-level conversion first and then doubleValuesToString on each position, in list
     * order.
     */
    public void convertAllDoubleToString() {
        this.doubleValuesToString();
        // Iterates the field directly, so positions must not be null here; after
        // setPositions(null) with no later addPositions this loop throws NullPointerException.
        for (JSStockNotePosition jsNotePos : this.positions) 
            jsNotePos.doubleValuesToString();
    }
    
    public java.lang.Integer getStockNoteType() {
        return stockNoteType;
    }
    
    public void setStockNoteType(java.lang.Integer stockNoteType) {
        this.stockNoteType = stockNoteType;
    }
    
    public java.lang.Integer getStockNo() {
        return stockNo;
    }
    
    public void setStockNo(java.lang.Integer stockNo) {
        this.stockNo = stockNo;
    }

    public java.lang.String getStockNm() {
        return stockNm;
    }

    public void setStockNm(java.lang.String stockNm) {
        this.stockNm = stockNm;
    }

    public java.lang.Integer getEmployeeNo() {
        return employeeNo;
    }
    public void setEmployeeNo(java.lang.Integer employeeNo) {
        this.employeeNo = employeeNo;
    }
    public java.lang.String getEmployeeNm() {
        return employeeNm;
    }
    public void setEmployeeNm(java.lang.String employeeNm) {
        this.employeeNm = employeeNm;
    }
    
    public java.lang.String getStockDlnUsage() {
        return stockDlnUsage;
    }
    public void setStockDlnUsage(java.lang.String stockDlnUsage) {
        this.stockDlnUsage = stockDlnUsage;
    }
    public java.lang.String getStockDlnComment() {
        return stockDlnComment;
    }
    public void setStockDlnComment(java.lang.String stockDlnComment) {
        this.stockDlnComment = stockDlnComment;
    }
    public java.lang.Integer getStockDlnType() {
        return stockDlnType;
    }
    public void setStockDlnType(java.lang.Integer stockDlnType) {
        this.stockDlnType = stockDlnType;
    }
    public java.lang.Integer getCustomerNo() {
        return customerNo;
    }
    public void setCustomerNo(java.lang.Integer customerNo) {
        this.customerNo = customerNo;
    }
    public java.lang.String getCustomerNm() {
        return customerNm;
    }
    public void setCustomerNm(java.lang.String customerNm) {
        this.customerNm = customerNm;
    }
    
    public java.lang.Integer getCustomerContractNo() {
        return customerContractNo;
    }
    public void setCustomerContractNo(java.lang.Integer customerContractNo) {
        this.customerContractNo = customerContractNo;
    }
    public java.lang.String getCustomerContractNm() {
        return customerContractNm;
    }
    public void setCustomerContractNm(java.lang.String customerContractNm) {
        this.customerContractNm = customerContractNm;
    }
    public java.lang.String getPurchaseDlnCd() {
        return purchaseDlnCd;
    }

    public void setPurchaseDlnCd(java.lang.String purchaseDlnCd) {
        this.purchaseDlnCd = purchaseDlnCd;
    }

    public java.lang.Integer getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(java.lang.Integer supplierNo) {
        this.supplierNo = supplierNo;
    }

    public java.lang.String getSupplierNm() {
        return supplierNm;
    }

    public void setSupplierNm(java.lang.String supplierNm) {
        this.supplierNm = supplierNm;
    }

    public java.lang.String getSupplierContractDesc() {
        return supplierContractDesc;
    }

    public void setSupplierContractDesc(java.lang.String supplierContractDesc) {
        this.supplierContractDesc = supplierContractDesc;
    }

    public java.lang.Integer getSinkStockNo() {
        return sinkStockNo;
    }

    public void setSinkStockNo(java.lang.Integer sinkStockNo) {
        this.sinkStockNo = sinkStockNo;
    }

    public java.lang.String getSinkStockNm() {
        return sinkStockNm;
    }

    public void setSinkStockNm(java.lang.String sinkStockNm) {
        this.sinkStockNm = sinkStockNm;
    }
    
    public java.lang.Integer getStockDlnNo() {
        return stockDlnNo;
    }
    
    public void setStockDlnNo(java.lang.Integer stockDlnNo) {
        this.stockDlnNo = stockDlnNo;
    }
    
    public java.lang.Integer getCabinetDlnNo() {
        return cabinetDlnNo;
    }
    
    public void setCabinetDlnNo(java.lang.Integer cabinetDlnNo) {
        this.cabinetDlnNo = cabinetDlnNo;
    }
    
    public java.lang.Integer getSalesDlnNo() {
        return salesDlnNo;
    }

    public void setSalesDlnNo(java.lang.Integer salesDlnNo) {
        this.salesDlnNo = salesDlnNo;
    }

    public java.lang.Integer getOrigin() {
        return origin;
    }

    public void setOrigin(java.lang.Integer origin) {
        this.origin = origin;
    }
    
    public java.lang.Integer getStockRevisionTypeNo() {
        return stockRevisionTypeNo;
    }
    
    public void setStockRevisionTypeNo(java.lang.Integer stockRevisionTypeNo) {
        this.stockRevisionTypeNo = stockRevisionTypeNo;
    }
    
    public java.lang.String getStockRevisionTypeNm() {
        return stockRevisionTypeNm;
    }
    
    public void setStockRevisionTypeNm(java.lang.String stockRevisionTypeNm) {
        this.stockRevisionTypeNm = stockRevisionTypeNm;
    }
    
    public java.lang.String getInventoryProcessNm() {
        return inventoryProcessNm;
    }
    
    public void setInventoryProcessNm(java.lang.String inventoryProcessNm) {
        this.inventoryProcessNm = inventoryProcessNm;
    }
    
    public java.lang.Integer getInventoryProcessState() {
        return inventoryProcessState;
    }
    
    public void setInventoryProcessState(java.lang.Integer inventoryProcessState) {
        this.inventoryProcessState = inventoryProcessState;
    }
    
    public java.lang.String getItemPurchaseGroupCd() {
        return itemPurchaseGroupCd;
    }
    
    public void setItemPurchaseGroupCd(java.lang.String itemPurchaseGroupCd) {
        this.itemPurchaseGroupCd = itemPurchaseGroupCd;
    }
    
    public java.lang.String getItemGroupCd() {
        return itemGroupCd;
    }
    
    public void setItemGroupCd(java.lang.String itemGroupCd) {
        this.itemGroupCd = itemGroupCd;
    }
    
    public int getInventoryCloseStatus() {
        return inventoryCloseStatus;
    }
    
    public void setInventoryCloseStatus(int inventoryCloseStatus) {
        this.inventoryCloseStatus = inventoryCloseStatus;
    }
    /**
     * Returns the boxed flag; unboxing it before any filter run or setter call fails because the
     * value is still null.
     */
    public java.lang.Boolean isSinglePositionFilterMatch() {
        return singlePositionFilterMatch;
    }
    
    public void setSinglePositionFilterMatch(java.lang.Boolean singlePositionFilterMatch) {
        this.singlePositionFilterMatch = singlePositionFilterMatch;
    }
    
    public String getCurrencyCd() {
        return currencyCd;
    }
    
    public void setCurrencyCd(String currencyCd) {
        this.currencyCd = currencyCd;
    }
    
    public String getCurrencySymbol() {
        return currencySymbol;
    }
    
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
    
    public String getCurrencyNm() {
       return currencyNm;
    }
    
    public void setCurrencyNm(String currencyNm) {
        this.currencyNm = currencyNm;
    }
    public net.ixvavel.common.beans.Paging getPositionPaging() {
        return positionPaging;
    }
    public void setPositionPaging(net.ixvavel.common.beans.Paging positionPaging) {
        this.positionPaging = positionPaging;
    }
}
