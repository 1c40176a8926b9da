/*
 * Backs one form step of a setup wizard that collects a business unit's login, company, address,
 * bank and country data. The constructor stores the main controller and the shared POSCreatorData
 * and builds a country cell factory; initialize then fills the country combo box from a bundled
 * XML file and copies any values already held in the data object into the form. Pressing the next
 * button runs nextStep, which loads reference lists from more classpath XML files and checks the
 * required fields. It then writes fresh company, department, location, business unit, market and
 * user beans into the same data object and asks the main controller to open the settings page with
 * it.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.AtTaxType;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.CancelNoteReason;
import de.mibetix.pos.beans.CancelPaymentReason;
import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Country;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Department;
import de.mibetix.pos.beans.Location;
import de.mibetix.pos.beans.Market;
import de.mibetix.pos.beans.PosPaymentType;
import de.mibetix.pos.beans.StockRevisionType;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.POSCreatorData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessunitDataController extends AbstractPosCreatorController implements Initializable {

    @FXML
    private TextField usernameField;
    @FXML
    private TextField linkField;
    @FXML
    private TextField companyField;
    @FXML
    private TextField departmentField;
    @FXML
    private TextField businessunitField;
    @FXML
    private TextField postalCdField;
    @FXML
    private TextField cityField;
    @FXML
    private TextField streetField;
    @FXML
    private TextField mailField;
    @FXML
    private TextField websiteField;
    @FXML
    private TextField taxField;
    @FXML
    private TextField euTaxField;
    @FXML
    private TextField marketNmField;
    @FXML
    private TextField ibanField;
    @FXML
    private TextField accountHolderField;
    @FXML
    private TextField bicField;
    @FXML
    private TextField bankNmField;
    @FXML
    private TextField phoneField;
    @FXML
    private PasswordField passwordField;
    @FXML
    private ComboBox<Country> countryCombobox;
    @FXML
    private Button nextBtn;

    /**
     * Shared by the combo box's drop-down list and its button cell, so the closed box and the open
     * list both render a country by its name instead of its toString.
     */
    private Callback<ListView<Country>, ListCell<Country>> countryCellFactory;

    private MainController mainController;

    /**
     * Wizard state shared with the main controller: initialize reads from it, nextStep writes into
     * it, and nextStep then hands the same instance on to the next page.
     */
    private POSCreatorData data;

    public BusinessunitDataController(MainController main, POSCreatorData data) {
        this.mainController = main;
        this.data = data;

        // Built in the constructor rather than in initialize because it does not depend on
        // injected controls; initialize only attaches it.
        this.countryCellFactory = new Callback<ListView<Country>, ListCell<Country>>() {
            @Override
            public ListCell<Country> call(ListView<Country> param) {
                return new ListCell<Country>() {
                    @Override
                    protected void updateItem(Country item, boolean empty) {
                        super.updateItem(item, empty);
                        // Only filled cells get the country name; an empty or null item takes the
                        // else branch instead.
                        if (item != null && !empty) {
                            setText(item.getCountryNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        };
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        nextBtn.setOnAction(e -> {
            nextStep();
        });

        ArrayList<Country> countrys = getCountrysFromXML();
        // The factory ignores its ListView argument, so passing null is enough to create the cell
        // shown in the closed combo box.
        this.countryCombobox.setButtonCell(this.countryCellFactory.call(null));
        this.countryCombobox.setCellFactory(this.countryCellFactory);
        this.countryCombobox.getItems().addAll(countrys);

        // Preselects the country stored in the data, for example when the user comes back to this
        // page.
        Country c = this.data.getCountry();
        // Matches by country code rather than by object, because the combo items are new Country
        // instances built from the XML on every call to initialize; if no code matches, nothing is
        // selected.
        if(c != null && c.getCountryCd() != null) {
            Country toSelect = null;
            for(Country country : this.countryCombobox.getItems()) {
                if(c.getCountryCd().equals(country.getCountryCd())) {
                    toSelect = country;
                    break;
                }
            }
            if(toSelect != null) {
                this.countryCombobox.getSelectionModel().select(toSelect);
            }
        }

        this.linkField.setText(this.data.getLink());
        // The username is copied only when non-empty, so an empty login name leaves whatever the
        // field already shows; the other fields are assigned directly, and a null value just
        // leaves them empty.
        if(this.data.getUser().getLoginNm() != null && !this.data.getUser().getLoginNm().isEmpty()) {
            this.usernameField.setText(this.data.getUser().getLoginNm());
        }
        this.companyField.setText(this.data.getCompany().getCompanyNm());
        this.departmentField.setText(this.data.getDepartment().getDepartmentNm());
        this.businessunitField.setText(this.data.getBusinessunit().getBusinessunitNm());
        this.postalCdField.setText(this.data.getBusinessunit().getBuPostalCd());
        this.cityField.setText(this.data.getBusinessunit().getBuCity());
        this.streetField.setText(this.data.getBusinessunit().getBuStreet());
        this.mailField.setText(this.data.getBusinessunit().getBuEmail());
        this.websiteField.setText(this.data.getBusinessunit().getBuWeb());
        this.taxField.setText(this.data.getBusinessunit().getBuTaxId());
        this.euTaxField.setText(this.data.getBusinessunit().getBuEuTaxId());
        this.marketNmField.setText(this.data.getMarket().getMarketNm());
        this.ibanField.setText(this.data.getBusinessunit().getBuIban());
        this.accountHolderField.setText(this.data.getBusinessunit().getBuBankAcctHolder());
        this.bicField.setText(this.data.getBusinessunit().getBuBic());
        this.bankNmField.setText(this.data.getBusinessunit().getBuBankNm());
        this.phoneField.setText(this.data.getBusinessunit().getBuPhone());
    }

    /**
     * Reads every country element of the classpath resource Countrys.xml, using its id attribute
     * as the country code and its name attribute as the display name. On any exception (missing
     * resource, parse error) the trace is printed and the countries read so far are returned,
     * possibly none.
     */
    private ArrayList<Country> getCountrysFromXML() {
        ArrayList<Country> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/Countrys.xml").openStream());

            NodeList list = doc.getElementsByTagName("country");
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                // getElementsByTagName returns only elements, so this check is a guard; nothing in
                // the NodeList is skipped by it in practice.
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    Country c = new Country();
                    c.setCountryCd(e.getAttribute("id"));
                    c.setCountryNm(e.getAttribute("name"));

                    result.add(c);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scans the currency elements of Currencys.xml and returns a Currency built from the first one
     * whose id attribute equals the given country code. It returns null when no element matches or
     * when loading fails, since the catch falls through to the final return.
     */
    private Currency getCurrencyFromXML(String countryCd) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/Currencys.xml").openStream());

            NodeList list = doc.getElementsByTagName("currency");
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;
                    // getAttribute yields an empty string, never null, for a missing attribute, so
                    // calling equals on its result is always possible; a null countryCd simply
                    // never matches.
                    if (e.getAttribute("id").equals(countryCd)) {
                        Currency c = new Currency();
                        c.setCurrencyCd(e.getAttribute("currency_cd"));
                        c.setCurrencyNm(e.getAttribute("currency_nm"));
                        c.setCurrencySymbol(e.getAttribute("currency_symbol"));
                        return c;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the taxes of one country from Taxes.xml. For code XX every element named XX is
     * found, and each element child of it becomes one Tax. If the file held one XX element with
     * two rate children, the result would hold two Tax objects in document order.
     */
    private ArrayList<Tax> getTaxesFromXML(String countryCd) {
        ArrayList<Tax> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/Taxes.xml").openStream());

            // taxes are grouped under an element named after the country code
            NodeList list = doc.getElementsByTagName(countryCd);
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;
                    // Iterates all child nodes, including whitespace text nodes between the tax
                    // elements; the type check below keeps only the element children.
                    for (int j = 0; j < e.getChildNodes().getLength(); j++) {
                        Node m = e.getChildNodes().item(j);
                        if (m.getNodeType() == Node.ELEMENT_NODE) {
                            Element c = (Element) m;
                            Tax tax = new Tax();
                            tax.setTaxCd(c.getAttribute("tax_cd"));
                            tax.setTaxNm(c.getAttribute("tax_nm"));
                            tax.setTaxDesc(c.getAttribute("tax_desc"));
                            // A missing or non-numeric tax_rate_percent throws
                            // NumberFormatException, which the outer catch reports; the taxes
                            // added before that element are still returned.
                            tax.setTaxRatePercent(Double.parseDouble(c.getAttribute("tax_rate_percent")));
                            // Each tax is marked valid from the moment the list is loaded, that
                            // is, from when the user pressed next.
                            tax.setValidFrom(new Date());

                            result.add(tax);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same country-named grouping as getTaxesFromXML, but reads TaxTypes.xml and maps
     * each child's tax_cd to an integer at_tax_type value.
     */
    private ArrayList<AtTaxType> getTaxTypesFromXML(String countryCd) {
        ArrayList<AtTaxType> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/TaxTypes.xml").openStream());

            NodeList list = doc.getElementsByTagName(countryCd);
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;
                    for (int j = 0; j < e.getChildNodes().getLength(); j++) {
                        Node m = e.getChildNodes().item(j);
                        if (m.getNodeType() == Node.ELEMENT_NODE) {
                            Element c = (Element) m;
                            // Under DOM a missing attribute reads as an empty string, so children
                            // without at_tax_type are skipped rather than passed to parseInt, and
                            // the result can be shorter than the tax list.
                            if (c.getAttribute("at_tax_type") != null && !c.getAttribute("at_tax_type").isEmpty()) {
                                AtTaxType type = new AtTaxType();
                                type.setTaxCd(c.getAttribute("tax_cd"));
                                type.setAtTaxType(Integer.parseInt(c.getAttribute("at_tax_type")));

                                result.add(type);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns each treatment element of TreatmentGroups.xml into an active TreatmentGroup with its
     * numeric id and nm name. A non-integer id stops the loop, and only the groups read before it
     * are kept.
     */
    private ArrayList<TreatmentGroup> getTreatmentGroupsFromXml() {
        ArrayList<TreatmentGroup> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/TreatmentGroups.xml").openStream());

            NodeList list = doc.getElementsByTagName("treatment");
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    TreatmentGroup tg = new TreatmentGroup();
                    tg.setTreatmentGroupId(Integer.parseInt(e.getAttribute("id")));
                    tg.setTreatmentGroupNm(e.getAttribute("nm"));
                    tg.setActive(true);

                    result.add(tg);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the same TreatmentGroups.xml as getTreatmentGroupsFromXml, but emits one
     * TreatmentGroupField for each element child of each treatment. Each field carries the parent
     * treatment's id, so a treatment with id 3 and two children yields two fields whose group id
     * is 3.
     */
    private ArrayList<TreatmentGroupField> getTreatmentGroupFieldsFromXml() {
        ArrayList<TreatmentGroupField> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/TreatmentGroups.xml").openStream());

            NodeList list = doc.getElementsByTagName("treatment");
            for(int i = 0 ; i < list.getLength(); i++) {
                Node n = list.item(i);
                if(n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;
                    for(int j = 0; j < e.getChildNodes().getLength(); j++) {
                        Node m = e.getChildNodes().item(j);
                        // The parent id is parsed again for every child node, text nodes included,
                        // and a bad parent id fails here before any field of that treatment is
                        // added.
                        Integer id = Integer.parseInt(e.getAttribute("id"));
                        if(m.getNodeType() == Node.ELEMENT_NODE) {
                            Element c = (Element) m;

                            TreatmentGroupField tg = new TreatmentGroupField();
                            tg.setTreatmentGroupId(id);
                            tg.setTreatmentGroupFieldId(Integer.parseInt(c.getAttribute("id")));
                            tg.setTreatmentGroupFieldNm(c.getAttribute("nm"));

                            result.add(tg);
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps each stock_revision_type element of StockRevisionTypes.xml to a StockRevisionType with
     * an integer number and a name; any parse failure returns the entries read up to that point.
     */
    private ArrayList<StockRevisionType> getStockRevisionTypesFromXml() {
        ArrayList<StockRevisionType> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/StockRevisionTypes.xml").openStream());

            NodeList list = doc.getElementsByTagName("stock_revision_type");
            for(int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if(n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    StockRevisionType srt = new StockRevisionType();
                    srt.setStockRevisionTypeNo(Integer.parseInt(e.getAttribute("stock_revision_type_no")));
                    srt.setStockRevisionTypeNm(e.getAttribute("stock_revision_type_nm"));

                    result.add(srt);
                }
            }
            return result;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds one PosPaymentType per pos_payment_type element of PosPaymentTypes.xml. Four
     * attributes are parsed as integers, so a single missing or non-numeric value in any of them
     * ends reading at that element.
     */
    private ArrayList<PosPaymentType> getPosPaymentTypesFromXml() {
        ArrayList<PosPaymentType> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/PosPaymentTypes.xml").openStream());

            NodeList list = doc.getElementsByTagName("pos_payment_type");
            for(int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if(n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    PosPaymentType ppt = new PosPaymentType();
                    ppt.setPaymentType(Integer.parseInt(e.getAttribute("payment_type")));
                    ppt.setSalesInv(Integer.parseInt(e.getAttribute("sales_inv")));
                    ppt.setPurchaseInv(Integer.parseInt(e.getAttribute("purchase_inv")));
                    ppt.setPaymentDirection(Integer.parseInt(e.getAttribute("payment_direction")));
                    ppt.setReportNm(e.getAttribute("report_nm"));
                    ppt.setReceiptNm(e.getAttribute("receipt_nm"));

                    result.add(ppt);
                }
            }
            return result;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the cancel_payment_reason elements of CancelPaymentReasons.xml into code and name
     * pairs; both values stay strings, so no parsing can fail here.
     */
    private ArrayList<CancelPaymentReason> getCancelPaymentReasonsFromXml() {
        ArrayList<CancelPaymentReason> result = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/CancelPaymentReasons.xml").openStream());

            NodeList list = doc.getElementsByTagName("cancel_payment_reason");
            for(int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    CancelPaymentReason cpr = new CancelPaymentReason();
                    cpr.setPaymentCancelCd(e.getAttribute("payment_cancel_cd"));
                    cpr.setPaymentCancelNm(e.getAttribute("payment_cancel_nm"));

                    result.add(cpr);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads cancel_note_reason elements of CancelNoteReasons.xml; the code comes from the
     * note_cancel_code attribute and the name from note_cancel_nm.
     */
    private ArrayList<CancelNoteReason> getCancelNoteReasonsFromXml() {
        ArrayList<CancelNoteReason> result = new ArrayList<>();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/CancelNoteReasons.xml").openStream());

            NodeList list = doc.getElementsByTagName("cancel_note_reason");
            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;

                    CancelNoteReason cnr = new CancelNoteReason();
                    // A missing attribute gives an empty string, not null, so a reason without
                    // this attribute gets an empty code.
                    cnr.setNoteCancelCd(e.getAttribute("note_cancel_code"));
                    cnr.setNoteCancelNm(e.getAttribute("note_cancel_nm"));

                    result.add(cnr);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Handler of the next button. It snapshots every field, stores the country-independent
     * reference lists, validates the required inputs, then replaces the wizard's beans with ones
     * built from the form and moves on. Each press rebuilds all of these from scratch.
     */
    private void nextStep() {
        String link = this.linkField.getText();
        String username = this.usernameField.getText();
        String password = this.passwordField.getText();
        String companyNm = this.companyField.getText();
        String departmentNm = this.departmentField.getText();
        String businessunitNm = this.businessunitField.getText();
        String postalCd = this.postalCdField.getText();
        String city = this.cityField.getText();
        String street = this.streetField.getText();
        String mail = this.mailField.getText();
        String website = this.websiteField.getText();
        String tax = this.taxField.getText();
        String euTax = this.euTaxField.getText();
        String marketNm = this.marketNmField.getText();
        String iban = this.ibanField.getText();
        String account = this.accountHolderField.getText();
        String bic = this.bicField.getText();
        String bankNm = this.bankNmField.getText();
        String phone = this.phoneField.getText();
        // Null when the user has not picked a country; it is checked first among the validations
        // below.
        Country country = (Country) this.countryCombobox.getSelectionModel().getSelectedItem();

        // These six lists do not depend on the form, so they are loaded and stored before
        // validation; they therefore reach the data object even when a check below rejects the
        // input.
        this.data.setPosPaymentTypes(this.getPosPaymentTypesFromXml());
        this.data.setStockRevisionTypes(this.getStockRevisionTypesFromXml());
        this.data.setCancelNoteReasons(this.getCancelNoteReasonsFromXml());
        this.data.setCancelPaymentReasons(this.getCancelPaymentReasonsFromXml());
        this.data.setTreatmentGroups(this.getTreatmentGroupsFromXml());
        this.data.setTreatmentGroupFields(this.getTreatmentGroupFieldsFromXml());

        // The checks run in a fixed order and return at the first failure, so the user sees one
        // message at a time. Only country, link, login name, password, company, department,
        // business unit, market and city are required; postal code, street, mail, website, tax
        // ids, bank data and phone may stay empty.
        if (country == null) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte wählen Sie in Land aus!");
            return;
        }

        if (link == null || link.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte füllen Sie den Link aus!");
            return;
        }

        if (username == null || username.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte füllen Sie den Anmeldenamen aus!");
            return;
        }

        if (password == null || password.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie ein Passwort ein!");
            return;
        }

        if (companyNm == null || companyNm.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie den Firmenname ein!");
            return;
        }

        if (departmentNm == null || departmentNm.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie ein Bereichsname ein!");
            return;
        }

        if (businessunitNm == null || businessunitNm.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie ein Salonnamen ein!");
            return;
        }

        if (marketNm == null || marketNm.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie ein Marktname ein!");
            return;
        }

        if (city == null || city.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie eine Stadt ein!");
            return;
        }

        if (password == null || password.length() == 0) {
            this.mainController.showErrorMessage("Fehler", "Daten unvollständig",
                    "Bitte tragen Sie ein Passwort ein!");
            return;
        }

        // The selected country's code drives the currency, tax and tax type lookups, so these
        // change whenever another country is chosen.
        Currency currency = this.getCurrencyFromXML(country.getCountryCd());

        ArrayList<Tax> taxes = this.getTaxesFromXML(country.getCountryCd());
        ArrayList<AtTaxType> types = this.getTaxTypesFromXML(country.getCountryCd());


        // From here on the data object is overwritten; nothing below runs unless every check above
        // passed.
        this.data.setCountry(country);
        this.data.setCurrency(currency);
        this.data.setTaxes(taxes);
        this.data.setAtTaxTypes(types);

        // A new User replaces the one read in initialize, and only the value returned by the main
        // controller's md5 method is stored as its password, not the typed text.
        User user = new User();
        user.setLoginNm(username);
        user.setPassword(this.mainController.md5(password));
        this.data.setUser(user);

        Company company = new Company();
        // Company, department, location, business unit and market all get the fixed number 1; the
        // department and business unit copy the company and department numbers from the beans
        // built here, so their keys line up.
        company.setCompanyNo(1);
        company.setCompanyNm(companyNm);
        this.data.setCompany(company);

        Department department = new Department();
        department.setCompanyNo(company.getCompanyNo());
        department.setDepartmentNm(departmentNm);
        department.setDepartmentNo(1);
        // Reads the code from the currency found for the selected country; getCurrencyFromXML
        // returns null when no currency element matches that code.
        department.setCurrencyCd(currency.getCurrencyCd());
        this.data.setDepartment(department);

        Location location = new Location();
        location.setLocationNo(1);
        location.setLocationNm(city);
        this.data.setLocation(location);

        Businessunit businessunit = new Businessunit();
        businessunit.setCompanyNo(company.getCompanyNo());
        businessunit.setDepartmentNo(department.getDepartmentNo());
        businessunit.setBusinessunitNo(1);
        businessunit.setBuBankAcctHolder(account);
        businessunit.setBusinessunitNm(businessunitNm);
        businessunit.setBuPostalCd(postalCd);
        businessunit.setBuCity(city);
        businessunit.setBuStreet(street);
        businessunit.setBuEmail(mail);
        businessunit.setBuWeb(website);
        businessunit.setBuEuTaxId(euTax);
        businessunit.setBuTaxId(tax);
        businessunit.setBuIban(iban);
        businessunit.setBuBic(bic);
        businessunit.setBuBankNm(bankNm);
        // The first business unit name line repeats the company name rather than the business unit
        // name.
        businessunit.setBuNm1(companyNm);
        businessunit.setBuPhone(phone);
        // Reads the terminal already held by the data object, so a terminal must be set before
        // this step runs.
        businessunit.setPosCdHint(this.data.getTerminal().getPosCd());
        this.data.setBusinessunit(businessunit);
        // The link is stored only after validation, whereas the reference lists above are stored
        // even on failure.
        this.data.setLink(link);

        Market market = new Market();
        market.setMarketNm(marketNm);
        market.setMarketNo(1);
        this.data.setMarket(market);

        // Control passes to the settings page together with the same data instance that now holds
        // everything entered on this page.
        this.mainController.loadBusinessunitSettingsPage(this.data);
    }

}
