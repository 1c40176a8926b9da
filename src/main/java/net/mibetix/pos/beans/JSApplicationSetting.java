/*
 * Holds a set of boolean application switches with plain getters and setters, and no logic linking
 * them. Every flag starts false, so a switch that is never set reads as off.
 */
package net.mibetix.pos.beans;

public class JSApplicationSetting {

    private boolean enableSerialCardOption;

    private boolean salesCustomerDetailOpenOnPageLoad;

    private boolean scanableFastInputs;

    /**
     * The accessors are isPlanet and setPlanet, so bean introspection names this property
     * "planet", not "isPlanet".
     */
    private boolean isPlanet;

    private boolean disableImmediateCashDifference;

    /**
     * The getter is isHasCrs, so the bean property is named "hasCrs".
     */
    private boolean hasCrs;

    private boolean focusCardOnNoteSearch;

    private boolean strictSearch;

    private boolean voucherForVoucherOverpay;

    private boolean bookOnCreditDeactivated;

    private boolean enableDirectReportPrint;

    private boolean usesVoucherCards;

    private boolean enableItemTreeReload;

    private boolean disableCentralContactSearch;

    private boolean mustHaveConditionOnCustomerCreation;

    private boolean noEmployeeOnTreatmentCreation;

    private boolean salesPaymentTransferDeactivated;

    private boolean enableStrictSearchOnCombobox;

    private boolean enableOnlinePayment;

    /**
     * Sets no flag; every field keeps the primitive default false.
     */
    public JSApplicationSetting() {
        super();

    }

    public boolean isMustHaveConditionOnCustomerCreation() {
        return mustHaveConditionOnCustomerCreation;
    }

    public void setMustHaveConditionOnCustomerCreation(boolean mustHaveConditionOnCustomerCreation) {
        this.mustHaveConditionOnCustomerCreation = mustHaveConditionOnCustomerCreation;
    }

    public boolean isNoEmployeeOnTreatmentCreation() {
        return noEmployeeOnTreatmentCreation;
    }

    public void setNoEmployeeOnTreatmentCreation(boolean noEmployeeOnTreatmentCreation) {
        this.noEmployeeOnTreatmentCreation = noEmployeeOnTreatmentCreation;
    }

    public boolean isBookOnCreditDeactivated() {
        return bookOnCreditDeactivated;
    }

    public void setBookOnCreditDeactivated(boolean bookOnCreditDeactivated) {
        this.bookOnCreditDeactivated = bookOnCreditDeactivated;
    }

    public boolean isVoucherForVoucherOverpay() {
        return voucherForVoucherOverpay;
    }

    public void setVoucherForVoucherOverpay(boolean voucherForVoucherOverpay) {
        this.voucherForVoucherOverpay = voucherForVoucherOverpay;
    }

    public boolean isStrictSearch() {
        return strictSearch;
    }

    public void setStrictSearch(boolean strictSearch) {
        this.strictSearch = strictSearch;
    }

    public boolean isFocusCardOnNoteSearch() {
        return focusCardOnNoteSearch;
    }

    public void setFocusCardOnNoteSearch(boolean focusCardOnNoteSearch) {
        this.focusCardOnNoteSearch = focusCardOnNoteSearch;
    }

    public boolean isHasCrs() {
        return hasCrs;
    }

    public void setHasCrs(boolean hasCrs) {
        this.hasCrs = hasCrs;
    }

    public boolean isDisableImmediateCashDifference() {
        return disableImmediateCashDifference;
    }

    public void setDisableImmediateCashDifference(boolean disableImmediateCashDifference) {
        this.disableImmediateCashDifference = disableImmediateCashDifference;
    }

    /**
     * Reads the field isPlanet; the method name and the field name coincide.
     */
    public boolean isPlanet() {
        return isPlanet;
    }

    public void setPlanet(boolean isPlanet) {
        this.isPlanet = isPlanet;
    }

    public boolean isEnableSerialCardOption() {
        return enableSerialCardOption;
    }

    public void setEnableSerialCardOption(boolean enableSerialCardOption) {
        this.enableSerialCardOption = enableSerialCardOption;
    }

    public boolean isSalesCustomerDetailOpenOnPageLoad() {
        return salesCustomerDetailOpenOnPageLoad;
    }

    public void setSalesCustomerDetailOpenOnPageLoad(boolean salesCustomerDetailOpenOnPageLoad) {
        this.salesCustomerDetailOpenOnPageLoad = salesCustomerDetailOpenOnPageLoad;
    }

    public boolean isScanableFastInputs() {
        return scanableFastInputs;
    }

    public void setScanableFastInputs(boolean scanableFastInputs) {
        this.scanableFastInputs = scanableFastInputs;
    }

    public boolean isEnableDirectReportPrint() {
        return enableDirectReportPrint;
    }

    public void setEnableDirectReportPrint(boolean enableDirectReportPrint) {
        this.enableDirectReportPrint = enableDirectReportPrint;
    }

    public boolean isUsesVoucherCards() {
        return usesVoucherCards;
    }

    public void setUsesVoucherCards(boolean usesVoucherCards) {
        this.usesVoucherCards = usesVoucherCards;
    }

    public boolean isEnableItemTreeReload() {
        return enableItemTreeReload;
    }

    public void setEnableItemTreeReload(boolean enableItemTreeReload) {
        this.enableItemTreeReload = enableItemTreeReload;
    }

    public boolean isDisableCentralContactSearch() {
        return disableCentralContactSearch;
    }

    public void setDisableCentralContactSearch(boolean disableCentralContactSearch) {
        this.disableCentralContactSearch = disableCentralContactSearch;
    }

    public boolean isEnableStrictSearchOnCombobox() {
        return enableStrictSearchOnCombobox;
    }

    public void setEnableStrictSearchOnCombobox(boolean enableStrictSearchOnCombobox) {
        this.enableStrictSearchOnCombobox = enableStrictSearchOnCombobox;
    }

    public boolean isSalesPaymentTransferDeactivated() {
        return salesPaymentTransferDeactivated;
    }

    public void setSalesPaymentTransferDeactivated(boolean salesPaymentTransferDeactivated) {
        this.salesPaymentTransferDeactivated = salesPaymentTransferDeactivated;
    }

    public boolean isEnableOnlinePayment() {
        return enableOnlinePayment;
    }

    /**
     * Setters only store the value; no flag is checked against another.
     */
    public void setEnableOnlinePayment(boolean enableOnlinePayment) {
        this.enableOnlinePayment = enableOnlinePayment;
    }

}
