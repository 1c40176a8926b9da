/*
 * Drives the wizard page for sales item prices of pricelist 1. initialize copies the pricelist 1
 * prices from the shared POSCreatorData into an observable list that backs the table, and wires
 * buttons that move back, forward or to the employee price page through MainController. Import
 * opens an import dialog with this controller as its listener; setImportPath then parses the
 * chosen file and appends its prices only when every item code exists among the exchange items.
 * Both forward steps write the list back into the data with pricelist and instance ids set to 1.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.creator.datasource.ExchangeItem;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.datasource.SalesPricesDataSource;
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
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

public class PriceDataController extends AbstractPosCreatorController implements Initializable, IImportDialogListener {

    private MainController mainController;
    private POSCreatorData data;
    /**
     * Working list shown by salesPricesView; it is written back to data only by nextStep and
     * addEmployeePrices.
     */
    private ObservableList<SalesItemPrice> prices;

    @FXML
    private Button nextBtn;
    @FXML
    private Button employeePricesBtn;
    @FXML
    private Button deleteBtn;
    @FXML
    private Button importBtn;
    @FXML
    private Button backBtn;

    @FXML
    private ListView<SalesItemProfession> professionsListView;

    @FXML
    private TableView<SalesItemPrice> salesPricesView;

    public PriceDataController(MainController main, POSCreatorData data) {
        this.mainController = main;
        this.data = data;
        this.prices = FXCollections.observableArrayList();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        /*
        Load prices of pricelist 1
         */
        for (SalesItemPrice sip : data.getSalesItemPrices()) {
            // Prices of other pricelists are not loaded into this page.
            if (sip.getSalesPricelistId() == 1) {
                this.prices.add(sip);
            }
        }

        /*
        Init Buttons
         */
        this.backBtn.setOnAction(e -> mainController.loadItemsPage(data));
        this.nextBtn.setOnAction(e -> nextStep());
        this.employeePricesBtn.setOnAction(e -> addEmployeePrices());
        // Clears only the working list; the data keeps its prices until a forward step writes the
        // list back.
        this.deleteBtn.setOnAction(e -> this.prices.clear());

        /*
        Init professionsListView
         */
        this.professionsListView.setCellFactory(new Callback<ListView<SalesItemProfession>, ListCell<SalesItemProfession>>() {
            @Override
            public ListCell<SalesItemProfession> call(ListView<SalesItemProfession> param) {
                return new ListCell<SalesItemProfession>() {
                    @Override
                    protected void updateItem(SalesItemProfession item, boolean empty) {
                        super.updateItem(item, empty);

                        if (item != null && !empty) {
                            setText(item.getItemProfessionNo() + " " + item.getItemProfessionNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        this.professionsListView.getItems().addAll(data.getSalesItemProfessions());

        /*
        Init SalesPriceTableView
         */
        this.salesPricesView.getColumns().get(0).setCellValueFactory(new PropertyValueFactory<>("itemCd"));
        this.salesPricesView.setItems(this.prices);


        // Loads the import dialog with an ImportDialogController that receives this controller as
        // its IImportDialogListener and its own stage.
        this.importBtn.setOnAction(e -> {
            FXMLLoader fxmlLoader = new FXMLLoader();
            Stage stage = new Stage();
            stage.setTitle("Import");
            fxmlLoader.setController(new ImportDialogController(this, stage));

            Parent root = null;

            try {
                root = fxmlLoader.load(this.getClass().getResource("/ImportDialog.fxml").openStream());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            Scene scene = new Scene(root);
            stage.setScene(scene);

            // Window-modal to the window holding the import button, so that window is blocked
            // while the dialog is open; modality and owner must be set before show.
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(((Node) e.getSource()).getScene().getWindow());
            stage.show();
        });

    }

    /**
     * Forces pricelist and instance id 1 on every price, then replaces the data's list with a new
     * ArrayList, so later changes to this list do not alter the stored one.
     */
    private void addEmployeePrices() {
        for (SalesItemPrice price : this.prices) {
            price.setSalesPricelistId(1);
            price.setSalesPricelistInstanceId(1);
        }
        data.setSalesItemPrices(new ArrayList<SalesItemPrice>(this.prices));
        this.mainController.loadEmployeePricePage(data);
    }

    /**
     * Same write-back as addEmployeePrices, then opens the import view instead of the employee
     * price page.
     */
    private void nextStep() {
        for (SalesItemPrice price : this.prices) {
            price.setSalesPricelistId(1);
            price.setSalesPricelistInstanceId(1);
        }
        data.setSalesItemPrices(new ArrayList<SalesItemPrice>(this.prices));
        mainController.loadImpoerView(data);
    }

    @Override
    public void setImportPath(String path) {
        SalesPricesDataSource source = new SalesPricesDataSource();

        try {
            source.parseData(path);
        } catch (IOException e) {
            showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
        }

        // Any parser error aborts the import and shows the collected errors.
        if (source.getErrors().size() != 0) {
            showErrorMessage(source.getErrors());
            return;
        }
        // Every imported price must name an item code found in the data's exchange items. Example:
        // with items A1 and B2 known, a file holding A1 and C3 yields one message line for C3 and
        // adds nothing.
        boolean itemExists = false;
        // Stays null while no unknown code was found; the first unknown code turns it into an
        // empty string before appending.
        String noErrors = null;
        ArrayList<SalesItemPrice> prices = source.getSalesItemPrices();
        for (SalesItemPrice price : prices) {
            itemExists = false;
            for (ExchangeItem item : data.getExchangeItems()) {
                if (item.getItemCd().equals(price.getItemCd())) {
                    itemExists = true;
                    break;
                }
            }

            if (!itemExists) {
                if (noErrors == null) {
                    noErrors = "";
                }
                noErrors += "Die Artikelnummer : " + price.getItemCd() + " existiert nicht in den Dienstleistungen oder Produkten!" + "\n";
            }
        }

        if (noErrors != null) {
            showErrorMessage("Fehler", "Importfehler", noErrors);
            return;
        }

        // Reached only when all codes are known, so the import is all or nothing; no check is made
        // against prices already in the list.
        this.prices.addAll(prices);
    }

}
