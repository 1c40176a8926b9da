/*
 * Runs the item step of a page sequence driven by MainController. It shows the revenue accounts,
 * tax rates and saved exchange items from the shared POSCreatorData, and a window-modal import
 * dialog adds more items. The dialog gets this controller as its IImportDialogListener, so
 * setImportPath parses the chosen file with ItemDataSource and checks every parsed item against
 * the listed items, the revenue accounts and the known tax rates. Next writes the chosen tax code
 * and the item list back to data and loads the price page, while Back saves nothing.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.datasource.ExchangeItem;
import de.mibetix.pos.creator.datasource.ItemDataSource;
import de.mibetix.pos.creator.utils.IImportDialogListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

public class ItemController extends AbstractPosCreatorController implements Initializable, IImportDialogListener {

    private MainController mainController;
    private POSCreatorData data;
    /**
     * Accounts from data whose type value is 1, filled once in initialize; they feed the list view
     * and are the only codes an imported revenueAccountNo may match.
     */
    ArrayList<SimpleAccount> revenueAccounts;

    public ItemController(MainController main, POSCreatorData data) {
        mainController = main;
        this.data = data;
        this.revenueAccounts = new ArrayList<>();
        // The list is created before FXML loading so initialize can bind the table to it; imports
        // and the delete button then change this same list and the table follows.
        this.items = FXCollections.observableArrayList();
    }

    @FXML
    private Button deleteItemsBtn;
    @FXML
    private Button importItemsBtn;
    @FXML
    private Button nextBtn;
    @FXML
    private Button backBtn;

    @FXML
    private ListView<SimpleAccount> revenueAccountView;
    @FXML
    private TableView<ExchangeItem> itemTableView;
    @FXML
    private ComboBox<Tax> taxComboBox;

    private ObservableList<ExchangeItem> items;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Back reloads the professions page with data as it is, so tax and item changes made here
        // are kept only after a successful nextStep.
        backBtn.setOnAction(e -> mainController.loadProfessionsPage(this.data));
        /**
         * Anzeige korrigieren
         */
        taxComboBox.setCellFactory(new Callback<ListView<Tax>, ListCell<Tax>>() {

            @Override
            public ListCell<Tax> call(ListView<Tax> param) {
                return new ListCell<Tax>() {
                    @Override
                    protected void updateItem(Tax item, boolean empty) {
                        super.updateItem(item, empty);
                        if (item != null && !empty) {
                            // Shows the tax code instead of the Tax object's default string.
                            setText(item.getTaxCd());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        // The taxes must be in the combo box before the preselection at the end of initialize,
        // which searches these items.
        taxComboBox.getItems().setAll(data.getTaxes());
        nextBtn.setOnAction(e -> nextStep());
        // Clears only the list on screen; data keeps its old exchange items until nextStep copies
        // this list over them.
        deleteItemsBtn.setOnAction(e -> items.clear());

        // Only accounts with type value 1 are kept; for example accounts of types 1, 2, 1 give two
        // entries.
        for (SimpleAccount sa : this.data.getSimpleAccounts()) {
            if (sa.getSimpleAcctType().intValue() == 1) {
                this.revenueAccounts.add(sa);
            }
        }
        revenueAccountView.setCellFactory(new Callback<ListView<SimpleAccount>, ListCell<SimpleAccount>>() {

            @Override
            public ListCell<SimpleAccount> call(ListView<SimpleAccount> param) {
                return new ListCell<SimpleAccount>() {
                    @Override
                    protected void updateItem(SimpleAccount item, boolean empty) {
                        super.updateItem(item, empty);
                        if (item != null && !empty) {
                            // Shows code and name with one space, for example code 100 and name X
                            // as "100 X".
                            setText(item.getSimpleAcctCd() + " " + item.getSimpleAcctNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        revenueAccountView.getItems().addAll(this.revenueAccounts);

        ((TableColumn) itemTableView.getColumns().get(0)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("itemCd"));
        ((TableColumn) itemTableView.getColumns().get(1)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("itemName"));
        ((TableColumn) itemTableView.getColumns().get(2)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("ean"));
        ((TableColumn) itemTableView.getColumns().get(3)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("supplier"));
        ((TableColumn) itemTableView.getColumns().get(4)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("revenueAccountNo"));
        ((TableColumn) itemTableView.getColumns().get(5)).setCellValueFactory(new PropertyValueFactory<ExchangeItem, String>("isProduct"));
        // Binding the shared items list means later setAll, add and clear calls show in the table
        // without a refresh.
        itemTableView.setItems(items);
        // Each click builds a new loader, stage and ImportDialogController, which receives this
        // controller and the stage.
        importItemsBtn.setOnAction(e -> {
            FXMLLoader fxmlLoader = new FXMLLoader();
            Stage stage = new Stage();
            stage.setTitle("Import");
            fxmlLoader.setController(new ImportDialogController(this, stage));
            Parent root = null;
            try {
                // The controller is set on the loader in code, so the FXML resource must not
                // declare its own fx:controller.
                root = fxmlLoader.<Parent>load(getClass().getResource("/ImportDialog.fxml").openStream());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Scene scene = new Scene(root);
            stage.setScene(scene);
            stage.initModality(Modality.WINDOW_MODAL);
            // The owner must be set before show; it is the window of the clicked button's scene.
            stage.initOwner(((Node) e.getSource()).getScene().getWindow());
            stage.show();
        });
        // Restores the items saved by an earlier nextStep on this page.
        this.items.setAll(this.data.getExchangeItems());
        // Selects the tax saved by an earlier nextStep, matching by tax code; if several taxes
        // share that code, the last one stays selected.
        if (this.data.getItemTaxCd() != null) {
            for (Tax x : this.taxComboBox.getItems()) {
                if (x.getTaxCd().equals(this.data.getItemTaxCd())) {
                    this.taxComboBox.getSelectionModel().select(x);
                }
            }

        }
    }

    /**
     * A tax must be selected. Only then are the tax code and a copy of the items stored in data
     * and the price page loaded, so data does not share the observable list this page keeps
     * changing.
     */
    private void nextStep() {
        Tax tax = this.taxComboBox.getSelectionModel().getSelectedItem();
        if (tax == null) {
            showErrorMessage("Fehler", "Daten Fehlen", "Bitte wähle einen Steuersatz!");
            return;
        }
        this.data.setItemTaxCd(tax.getTaxCd());
        this.data.setExchangeItems(new ArrayList<>(items));
        this.mainController.loadPricePage(this.data);

    }

    /**
     * Numbers the new contact one above the last list element's number, not the highest one, and
     * uses 4 when the list is empty; for example numbers 4, 7 give 8. Appends the contact and
     * returns that number.
     */
    public Integer addContact(Contact c, ArrayList<Contact> contacts) {
        if (contacts.size() > 0) {
            Integer contactNo = contacts.get(contacts.size() - 1).getContactNo() + 1;
            c.setContactNo(contactNo);
        } else {
            c.setContactNo(4);
        }
        contacts.add(c);
        return c.getContactNo();
    }

    /**
     * Import callback: parses the file, stops on parser errors, then runs the checks on each
     * parsed item and gathers all messages into one text. The whole batch is added only if no
     * check failed, so an import is all or nothing.
     */
    @Override
    public void setImportPath(String path) {
        ItemDataSource source = new ItemDataSource();
        try {
            source.parseData(path);
        } catch (IOException e) {
            showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
        }
        // Errors the parser reports end the import before any item is checked.
        if (source.getErrors().size() != 0) {
            showErrorMessage(source.getErrors());
            return;
        }
        String noErrors = null;
        boolean error = false;
        // Check 1: the map key, used as the item code, must not equal the code of an item already
        // listed; a match is reported once and the scan stops.
        for (String key : source.getItems().keySet()) {
            ExchangeItem item = source.getItems().get(key);

            for (ExchangeItem ei : items) {
                if (!ei.getItemCd().equals(key)) {
                    continue;
                }
                error = true;
                if (noErrors == null) {
                    noErrors = "";
                }
                noErrors += "Die Artikelnummer : " + key + " ist schon in einem vorherigen Import existent gewesen" + "\n";
                break;
            }
            boolean pExists = false;
            for (SimpleAccount sa : this.revenueAccounts) {
                // Check 2: revenueAccountNo is turned into text by concatenation and must equal
                // one revenue account code exactly.
                if (!(item.getRevenueAccountNo() + "").equals(sa.getSimpleAcctCd())) {
                    continue;
                } else {
                    pExists = true;
                    break;
                }
            }
            if (!pExists) {
                error = true;
                if (noErrors == null) {
                    noErrors = "";
                }
                noErrors += "Die Erlösgruppe für die Artikelnummer : " + key + " existiert nicht!" + "\n";
            }
            // Items without a tax skip check 3; messages already added for this item still stand.
            if (item.getTax() == null) {
                continue;
            }
            boolean isTaxValid = false;
            for (Tax t : this.data.getTaxes()) {
                // Check 3: the item's tax is compared with equals against each known tax's rate
                // percent, not its tax code.
                if (!t.getTaxRatePercent().equals(item.getTax())) {
                    continue;
                } else {
                    isTaxValid = true;
                    break;
                }
            }
            if (!isTaxValid) {
                error = true;
                if (noErrors == null) {
                    noErrors = "";
                }
                noErrors += "Der Steuersatz für die Artikelnummer : " + key + " existiert nicht!" + " \n" + " Steuersatz: " + item.getTax() + "\n";
            }
        }
        // Every branch that adds a message also sets error, so all problems are shown before the
        // method returns without importing.
        if (noErrors != null) {
            showErrorMessage("Fehler", "Fehler beim Parsen", noErrors);
        }
        if (error) {
            return;
        }
        // Items are appended in the key order of the parsed map.
        for (String key : source.getItems().keySet()) {
            ExchangeItem ei = source.getItems().get(key);
            this.items.add(ei);
        }
        return;
    }
}
