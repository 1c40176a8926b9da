/*
 * Drives the JavaFX settings page where a business unit's CRS ids, feature flags, fast inputs
 * (shown as rebates) and simple accounts are edited before moving on to the POS data step.
 * initialize wires the buttons and double-click handlers, binds both tables to the controller's
 * own observable lists and fills the controls from the shared POSCreatorData. The dialogs report
 * back through saveFastInput and saveSimpleAccount, and the import dialog through setImportPath;
 * all three change only those lists. nextStep checks the numeric fields, builds the property list
 * from the bundled BusinessunitProperties.xml and writes properties, fast inputs and accounts into
 * the data object before handing it to the main controller.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.datasource.SimpleAccountDataSource;
import de.mibetix.pos.creator.utils.IImportDialogListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusinessunitSettingsController extends AbstractPosCreatorController implements Initializable, IImportDialogListener {

   @FXML
   private Button newFastInputBtn;

   @FXML
   private Button nextBtn;

   @FXML
   private Button importBtn;

   @FXML
   private Button skor03Btn;

   @FXML
   private Button skr04Btn;

   @FXML
   private Button defaultAccountsBtn;

   @FXML
   private Button newAccountBtn;

   @FXML
   private TableColumn<?, ?> rebateColumn;

   @FXML
   private TableView<FastInput> rebateTable;

   @FXML
   private TableView<SimpleAccount> accountTableView;

   @FXML
   private TextField CRS_Client_Id;
   
   @FXML
   private TextField CRS_Saloon_No;

   @FXML
   private RadioButton Disable_CheckIn_CheckOut;

   @FXML
   private RadioButton Hide_Customer_Export;

   @FXML
   private RadioButton Protocol_For_DayClosure_Required;

   @FXML
   private RadioButton Sales_Payment_Transfer_Deactivated;

   @FXML
   private RadioButton SORT_ITEMS;

   @FXML
   private RadioButton SALES_PRINT_OPTION;

   @FXML
   private RadioButton USE_LA_BIO_DL_CNT;

   @FXML
   private Button backBtn;

   /**
    * Shared with the other pages: mainController switches pages, and data carries the collected
    * settings between them.
    */
   private MainController mainController;
   private POSCreatorData data;

   /**
    * Working copies shown in the two tables; dialogs and imports edit these, and they reach data
    * only when nextStep copies them.
    */
   private ObservableList<FastInput> inputs;
   private ObservableList<SimpleAccount> accounts;

   /**
    * The lists are created here so they already exist when initialize binds them to the tables
    * after FXML injection.
    */
   public BusinessunitSettingsController(final MainController main, final POSCreatorData data) {
      this.mainController = main;
      this.data = data;
      this.inputs = FXCollections.observableArrayList();
      this.accounts = FXCollections.observableArrayList();
   }

   @Override
   public void initialize(final URL location, final ResourceBundle resources) {
      // Returns to the previous page with data as it is; edits made on this page are not copied
      // into it on this path.
      this.backBtn.setOnAction(e -> {
         this.mainController.loadBusinessunitDataPage(this.data);
      });
      this.nextBtn.setOnAction(e -> {
         this.nextStep();

      });

      this.newFastInputBtn.setOnAction(e -> {
         this.changeFastInput(null, e);

      });
      // Each chart button replaces the whole account table with the accounts read from the
      // matching bundled XML; accounts added or edited by hand are dropped.
      this.skor03Btn.setOnAction(e -> {
         final ArrayList<SimpleAccount> acs = this.getSimpleAccounts("SKR03");
         this.accounts.clear();
         this.accounts.addAll(acs);
      });
      this.skr04Btn.setOnAction(e -> {
         final ArrayList<SimpleAccount> acs = this.getSimpleAccounts("SKR04");
         this.accounts.clear();
         this.accounts.addAll(acs);
      });
      this.defaultAccountsBtn.setOnAction(e -> {
         final ArrayList<SimpleAccount> acs = this.getSimpleAccounts("SKRDefault");
         this.accounts.clear();
         this.accounts.addAll(acs);
      });
      this.newAccountBtn.setOnAction(e -> {
         this.changeSimpleAccount(null, e);
      });
      // Binds the four account columns by position, so the FXML must declare them in this order:
      // code, name, tax rate, type.
      this.accountTableView.getColumns().get(0).setCellValueFactory(new PropertyValueFactory<>("acctCd"));
      this.accountTableView.getColumns().get(1).setCellValueFactory(new PropertyValueFactory<>("simpleAcctNm"));
      this.accountTableView.getColumns().get(2).setCellValueFactory(new PropertyValueFactory<>("taxRatePercent"));
      this.accountTableView.getColumns().get(3).setCellValueFactory(new PropertyValueFactory<>("simpleAcctType"));

      this.accountTableView.setItems(this.accounts);

      this.rebateColumn.setCellValueFactory(new PropertyValueFactory<>("fastInputNm"));
      this.rebateTable.setItems(this.inputs);
      this.rebateTable.setOnMousePressed(e -> {
         if (e.isPrimaryButtonDown() && (e.getClickCount() == 2)) {
            // The click target is a cell or the text inside it, so the row is either the target's
            // parent or, for the text, the parent one level higher.
            Node node = ((Node) e.getTarget()).getParent();
            TableRow<FastInput> row;
            if (node instanceof TableRow<?>) {
               row = (TableRow<FastInput>) node;
            } else {
               // clicking on text part
               row = (TableRow<FastInput>) node.getParent();
            }
            // Hands the row's item to the dialog as the item to edit; null opens it as a new
            // entry, as the "new" button does.
            final FastInput fi = row.getItem();
            this.changeFastInput(fi, e);
         }
      });

      this.accountTableView.setOnMousePressed(e -> {
         if (e.isPrimaryButtonDown() && (e.getClickCount() == 2)) {
            Node node = ((Node) e.getTarget()).getParent();
            TableRow<SimpleAccount> row;
            if (node instanceof TableRow<?>) {
               row = (TableRow<SimpleAccount>) node;
            } else {
               // clicking on text part
               row = (TableRow<SimpleAccount>) node.getParent();
            }
            final SimpleAccount fi = row.getItem();
            this.changeSimpleAccount(fi, e);
         }
      });
      // Opens the import dialog as a window-modal child of this page's window; the chosen path
      // comes back through setImportPath.
      this.importBtn.setOnAction(e -> {
         FXMLLoader fxmlLoader = new FXMLLoader();
         Stage stage = new Stage();
         stage.setTitle("Import");

         fxmlLoader.setController(new ImportDialogController(this, stage));

         Parent root = null;
         try {
            root = (Parent) fxmlLoader.load(this.getClass().getResource("/ImportDialog.fxml").openStream());
         } catch (final IOException ex) {
            ex.printStackTrace();
         }

         final Scene scene = new Scene(root);
         stage.setScene(scene);
         stage.initModality(Modality.WINDOW_MODAL);
         stage.initOwner(((Node) e.getSource()).getScene().getWindow());

         stage.show();
      });
      // Fills the tables from data after the bindings are set, so the rows appear at once.
      this.inputs.addAll(data.getFastInputs());
      this.accounts.addAll(this.data.getSimpleAccounts());
      // Restores controls from the saved properties: each radio button is selected only when its
      // value is "1". Unknown property names are ignored.
      for (BusinessunitProperty p : data.getBusinessunitProperties()) {
         switch (p.getProperty()) {
            case "CRS_Client_Id":
               this.CRS_Client_Id.setText(p.getPropertyValue());
               break;
            case "CRS_Saloon_No":               
               this.CRS_Saloon_No.setText(p.getPropertyValue());
               break;
            case "Hide_Customer_Export":
               if (p.getPropertyValue().equals("1")) {
                  this.Hide_Customer_Export.setSelected(true);
               }
               break;
            case "Protocol_For_DayClosure_Required":
               if (p.getPropertyValue().equals("1")) {
                  this.Protocol_For_DayClosure_Required.setSelected(true);
               }
               break;
            case "Sales_Payment_Transfer_Deactivated":
               if (p.getPropertyValue().equals("1")) {
                  this.Sales_Payment_Transfer_Deactivated.setSelected(true);
               }
               break;
            case "Disable_CheckIn_CheckOut":
               if (p.getPropertyValue().equals("1")) {
                  this.Disable_CheckIn_CheckOut.setSelected(true);
               }
               break;
            case "SALES_PRINT_OPTION":
               // These two flags use a looser test: any value other than null or the text "null"
               // selects them, so a saved "0" also selects them.
               if (p.getPropertyValue() != null && !p.getPropertyValue().equals("null")) {
                  this.SALES_PRINT_OPTION.setSelected(true);
               }
               break;
            case "SORT_ITEMS":
               if (p.getPropertyValue() != null && !p.getPropertyValue().equals("null")) {
                  this.SORT_ITEMS.setSelected(true);
               }
               break;
            case "USE_LA_BIO_DL_CNT":
               if (p.getPropertyValue().equals("1")) {
                  this.USE_LA_BIO_DL_CNT.setSelected(true);
               }
               break;
         }
      }

   }

   /**
    * Parses the bundled resource "/" + name + ".xml" into accounts, one per simple_account
    * element. For example, "SKR03" reads /SKR03.xml.
    */
   private ArrayList<SimpleAccount> getSimpleAccounts(final String name) {
      final ArrayList<SimpleAccount> result = new ArrayList<SimpleAccount>();

      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {

         DocumentBuilder builder = factory.newDocumentBuilder();

         final String file = new StringBuilder().append("/").append(name).append(".xml").toString();
         Document doc = builder.parse(this.getClass().getResource(file).openStream());

         NodeList list = doc.getElementsByTagName("simple_account");
         for (int i = 0; i < list.getLength(); i++) {
            final org.w3c.dom.Node n = list.item(i);
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

               final Element e = (Element) n;
               final SimpleAccount c = new SimpleAccount();

               c.setSimpleAcctCd(e.getAttribute("id"));
               // A missing or non-numeric type throws, and the outer catch then returns only the
               // accounts read before that element. parseBoolean yields false for anything other
               // than "true" in any case.
               c.setSimpleAcctType(Integer.parseInt(e.getAttribute("type")));
               c.setStockable(Boolean.parseBoolean(e.getAttribute("stockable")));
               c.setAcctCd(e.getAttribute("booking_cd"));
               // An empty percent attribute leaves the account's default tax rate in place instead
               // of failing in parseDouble.
               if (!e.getAttribute("percent").isEmpty()) {
                  c.setTaxRatePercent(Double.parseDouble(e.getAttribute("percent")));
               }
               c.setSimpleAcctNm(e.getAttribute("name"));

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
    * Collects the page into data and moves to the POS data page. The numbers are checked first,
    * and a bad one returns before data is changed.
    */
   private void nextStep() {
      String clientId = this.CRS_Client_Id.getText();
      String saloonNo = null;
      if(this.CRS_Saloon_No != null) {
         saloonNo = this.CRS_Saloon_No.getText();
      }
      boolean disableCheckIn = this.Disable_CheckIn_CheckOut.isSelected();
      boolean hideCustomer = this.Hide_Customer_Export.isSelected();
      boolean protocolRequired = this.Protocol_For_DayClosure_Required.isSelected();
      boolean disablePaymentTransfer = this.Sales_Payment_Transfer_Deactivated.isSelected();
      boolean sortItemsByNm = this.SORT_ITEMS.isSelected();
      boolean showPrintOptions = this.SALES_PRINT_OPTION.isSelected();
      boolean isBioCustomer = this.USE_LA_BIO_DL_CNT.isSelected();

      // Prüfen ob ID korrekt
      if (clientId == null || clientId.isEmpty()) {
         clientId = null;
      } else {
         // Only checks that the id parses as an int (negative values pass); an empty field becomes
         // null and is later stored as "0".
         try {
            Integer.parseInt(clientId);
         } catch (Exception e) {
            this.showErrorMessage("Fehler", "Falsches Format", "Die ClientId muss ein Numerischer Wert sein!");
            return;
         }
      }
      if (saloonNo == null || saloonNo.isEmpty()) {
         saloonNo = null;
      } else {
        try {
           Integer.parseInt(saloonNo);
        } catch (Exception e) {
           this.showErrorMessage("Fehler", "Falsches Format", "Die Saloonnummer muss ein Numerischer Wert sein!");
           return;
        }
      }
      final HashMap<BusinessunitProperty, Boolean> propertyMap = new HashMap<BusinessunitProperty, Boolean>();

      // Starts from the full property list of BusinessunitProperties.xml, so every listed property
      // is written, not only those with controls on this page.
      final ArrayList<BusinessunitProperty> properties = this.getBusinessunitPropertys();

      for (BusinessunitProperty p : properties) {
         switch (p.getProperty()) {
            // The direct URL is built from getInstance's service name only when a client id was
            // entered. Its value from the XML's "false" attribute still replaces it when that is
            // non-empty.
            case "CRS_Direct_Url":
               if (clientId != null && !clientId.isEmpty()) {
                  String service = this.getInstance(Integer.parseInt(clientId));
                  final String instanceUrl = new StringBuilder().append("https://www.pos-cloud.example/crs-websrv-").append(service).append("/service").toString();
                  p.setPropertyValue(instanceUrl);
               }
               // Properties without a flag map to false, so their value comes from the XML's
               // "false" attribute or keeps what was set here.
               propertyMap.put(p, false);
               break;
            case "CRS_Client_Id":
               p.setPropertyValue(clientId);
               propertyMap.put(p, false);
               break;
            case "CRS_Saloon_No":
               p.setPropertyValue(saloonNo);
               propertyMap.put(p, false);
               break;
            case "Hide_Customer_Export":
               propertyMap.put(p, hideCustomer);
               break;
            case "Protocol_For_DayClosure_Required":
               propertyMap.put(p, protocolRequired);
               break;
            case "Sales_Payment_Transfer_Deactivated":
               propertyMap.put(p, disablePaymentTransfer);
               break;
            case "Disable_CheckIn_CheckOut":
               propertyMap.put(p, disableCheckIn);
               break;
            case "SALES_PRINT_OPTION":
               propertyMap.put(p, showPrintOptions);
               break;
            case "SORT_ITEMS":
               propertyMap.put(p, sortItemsByNm);
               break;
            case "USE_LA_BIO_DL_CNT":
               propertyMap.put(p, isBioCustomer);
               break;
            default:
               propertyMap.put(p, false);
         }
      }
      // The list is rebuilt from the map's keys, so its order follows HashMap iteration and not
      // the order of the XML.
      properties.clear();
      for (BusinessunitProperty p : propertyMap.keySet()) {

         // A non-empty value from the XML for the chosen flag overrides whatever was set above; an
         // empty one keeps it. For example, a property mapped to true whose "true" attribute is
         // "1" gets "1".
         final String pV = this.getPropertyValue(p, propertyMap.get(p));
         if(!pV.isEmpty()) {
            p.setPropertyValue(pV);
         }
         properties.add(p);
      }

      // Any property still without a value, such as an empty client id, is stored as "0".
      for (BusinessunitProperty p : properties) {
         if (p.getPropertyValue() == null || p.getPropertyValue().isEmpty()) {
            p.setPropertyValue("0");
         }
      }
      this.data.setBusinessunitProperties(properties);

      // Copies the observable lists into new ArrayLists before storing them in data, so later
      // edits to the tables do not change the lists held in data.
      final ArrayList<FastInput> fastInputs = new ArrayList<>();

      for (int i = 0; i < this.inputs.size(); i++) {
         fastInputs.add(this.inputs.get(i));
      }
      this.data.setFastInputs(fastInputs);

      final ArrayList<SimpleAccount> simpleAccounts = new ArrayList<>();
      for (int i = 0; i < this.accounts.size(); i++) {
         simpleAccounts.add(this.accounts.get(i));
      }
      this.data.setSimpleAccounts(simpleAccounts);

      this.mainController.loadPosDataPage(this.data);
   }

   /**
    * Looks up the property element whose name matches p and returns its attribute named "true" or
    * "false" after b. If several elements match, the last one wins; if none match, the result is
    * null.
    */
   public String getPropertyValue(BusinessunitProperty p, boolean b) {
      String result = null;
      final String s = p.getProperty();
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {

         DocumentBuilder builder = factory.newDocumentBuilder();
         Document doc = builder.parse(this.getClass().getResource("/BusinessunitProperties.xml").openStream());
         NodeList list = doc.getElementsByTagName("property");
         for (int i = 0; i < list.getLength(); i++) {
            final org.w3c.dom.Node n = list.item(i);
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
               final Element e = (Element) n;
               if (e.getAttribute("name").equals(s)) {
                  result = e.getAttribute(Boolean.toString(b));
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
    * Returns a new property object for each property element, with only its name set; values are
    * filled in by the caller.
    */
   public ArrayList<BusinessunitProperty> getBusinessunitPropertys() {
      final ArrayList<BusinessunitProperty> result = new ArrayList<BusinessunitProperty>();

      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      try {

         DocumentBuilder builder = factory.newDocumentBuilder();
         Document doc = builder.parse(this.getClass().getResource("/BusinessunitProperties.xml").openStream());
         NodeList list = doc.getElementsByTagName("property");
         for (int i = 0; i < list.getLength(); i++) {
            final org.w3c.dom.Node n = list.item(i);
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

               final Element e = (Element) n;
               final BusinessunitProperty c = new BusinessunitProperty();
               c.setProperty(e.getAttribute("name"));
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
    * Derives the service name used in the direct URL. Client numbers below 30 are used as their
    * plain decimal string.
    */
   public String getInstance(int clientno) {

      String service = Integer.toString(clientno);

      if (clientno >= 30) {

         // From 30 on, the last decimal digit is subtracted from two fixed character codes, and
         // the results are put before and after the number. For example, 42 gives offset 2, so the
         // codes are 72 and 55 around "42".
         int offset = clientno % 10;
         char c = (char) (74 - offset);
         char d = (char) (57 - offset);
         service = new StringBuilder().append(c).append(clientno).append(d).toString();
      }

      return service;

   }

   /**
    * Opens the fast input dialog as a window-modal child of the window that raised the event; fi
    * is null for a new entry.
    */
   private void changeFastInput(final FastInput fi, final Event event) {

      FXMLLoader fxmlLoader = new FXMLLoader();
      Stage stage = new Stage();
      stage.setTitle("Rabatt");

      // The dialog gets this controller so it can call saveFastInput with its result.
      fxmlLoader.setController(new FastInputDialogController(fi, this, stage));

      Parent root = null;
      try {
         root = (Parent) fxmlLoader.load(this.getClass().getResource("/FastInputDialog.fxml").openStream());
      } catch (final IOException e) {
         e.printStackTrace();
      }

      final Scene scene = new Scene(root);
      stage.setScene(scene);
      stage.initModality(Modality.WINDOW_MODAL);
      stage.initOwner(((Node) event.getSource()).getScene().getWindow());
      stage.show();
   }

   /**
    * Applies a dialog result to the fast input list, using the dialog's NEW, UPDATE and DELETE
    * constants as the type.
    */
   public void saveFastInput(final String type, final FastInput fi) {
      if (type.equals(FastInputDialogController.NEW)) {
         if (this.inputs.size() > 0) {
            final int i = this.inputs.size() - 1;
            final FastInput f = this.inputs.get(i);
            // A new code is the last list entry's code plus one; for example, after "7" comes "8".
            // An empty list starts at "0". The last code must be numeric or parseInt throws.
            final int id = Integer.parseInt(f.getFastInputCd()) + 1;
            fi.setFastInputCd(Integer.toString(id));
            this.inputs.add(fi);
         } else {
            fi.setFastInputCd("0");
            this.inputs.add(fi);
         }

      } else if (type.equals(FastInputDialogController.UPDATE)) {
         // UPDATE replaces the entry with the same code at its old index, so the row keeps its
         // place in the table.
         for (final FastInput f : this.inputs) {
            if (f.getFastInputCd().equals(fi.getFastInputCd())) {
               final int index = this.inputs.indexOf(f);
               this.inputs.remove(index);
               this.inputs.add(index, fi);
               // Stops iterating at once, because the list was just changed while the for-each
               // loop was still walking it.
               break;

            }
         }

      } else if (type.equals(FastInputDialogController.DELETE)) {
         // DELETE removes the first entry that equals fi; if none does, nothing changes.
         this.inputs.remove(fi);
      }

   }

   /**
    * Same dialog setup as changeFastInput, but for simple accounts; its results return through
    * saveSimpleAccount.
    */
   private void changeSimpleAccount(final SimpleAccount fi, final Event event) {

      FXMLLoader fxmlLoader = new FXMLLoader();
      Stage stage = new Stage();
      stage.setTitle("Rabatt");

      fxmlLoader.setController(new SimpleAccountDialogController(fi, this, stage));

      Parent root = null;
      try {
         root = (Parent) fxmlLoader.load(this.getClass().getResource("/SimpleAccountDialog.fxml").openStream());
      } catch (final IOException e) {
         e.printStackTrace();
      }

      final Scene scene = new Scene(root);
      stage.setScene(scene);
      stage.initModality(Modality.WINDOW_MODAL);
      stage.initOwner(((Node) event.getSource()).getScene().getWindow());
      stage.show();
   }

   /**
    * Same NEW, UPDATE and DELETE handling as saveFastInput, keyed on the simple account code.
    */
   public void saveSimpleAccount(final String type, final SimpleAccount sa) {
      if (type.equals(SimpleAccountDialogController.NEW)) {
         if (this.accounts.size() > 0) {
            final int i = this.accounts.size() - 1;
            final SimpleAccount f = this.accounts.get(i);
            // For example, if the last account's code is "12", the new account gets "13". Accounts
            // loaded from a chart must therefore end with a numeric code.
            final int id = Integer.parseInt(f.getSimpleAcctCd()) + 1;
            sa.setSimpleAcctCd(Integer.toString(id));
            this.accounts.add(sa);
         } else {
            sa.setSimpleAcctCd("0");
            this.accounts.add(sa);
         }

      } else if (type.equals(SimpleAccountDialogController.UPDATE)) {
         for (final SimpleAccount f : this.accounts) {
            if (f.getSimpleAcctCd().equals(sa.getSimpleAcctCd())) {
               final int index = this.accounts.indexOf(f);
               this.accounts.remove(index);
               this.accounts.add(index, sa);
               break;

            }
         }

      } else if (type.equals(SimpleAccountDialogController.DELETE)) {
         this.accounts.remove(sa);
      }

   }

   /**
    * Called by the import dialog with the chosen file path; parses it and appends the accounts.
    */
   @Override
   public void setImportPath(final String path) {
      final SimpleAccountDataSource source = new SimpleAccountDataSource();
      try {
         source.parseData(path);
      } catch (IOException e) {
         // After a read failure the method goes on to the error check below rather than returning
         // here.
         this.showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
      }
      // Any parse error stops the import before any account is added, so a file is added either in
      // full or not at all.
      if (source.getErrors().size() != 0) {
         this.showErrorMessage(source.getErrors());
         return;
      }

      // Each imported account goes through the NEW path, so it gets a new code after the last one
      // in the table, replacing its own code.
      for (final SimpleAccount sa : source.getAccounts()) {
         this.saveSimpleAccount(SimpleAccountDialogController.NEW, sa);
      }

   }

}
