/*
 * Backs the wizard page that collects prices for the employee price list, the list with id 2.
 * initialize copies those prices from the shared POSCreatorData into the observable list behind
 * the table. An import dialog can add more prices through setImportPath, and the delete button
 * empties the list. nextStep stamps every listed price with price list 2 and instance 1, creates
 * that price list if data holds fewer than two, stores the prices in data and moves on to the
 * import view.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.creator.datasource.ExchangeItem;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesPricelist;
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
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

public class EmployeePriceDataController extends AbstractPosCreatorController implements Initializable, IImportDialogListener {
    
    private MainController mainController;
    private POSCreatorData data;
    
    /**
     * Prices shown in salesPricesView; it is the table's item list, so adds and clears here redraw
     * the table.
     */
    private ObservableList<SalesItemPrice> prices;
    @FXML
    private Button nextBtn;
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
    
    
    
    public EmployeePriceDataController(MainController main, POSCreatorData data){
        this.mainController=main;
        this.data=data;
        this.prices=FXCollections.observableArrayList();
    }
    
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        
        //collect all prices of the employee pricelist in the observable list
        for(SalesItemPrice sip : data.getSalesItemPrices()){
            // Only prices already assigned to price list 2 are taken over.
            if(sip.getSalesPricelistId()==2){
                prices.add(sip);
            }
        }
        
        backBtn.setOnAction(e-> mainController.loadPricePage(data));
        nextBtn.setOnAction(e-> nextStep());
        // Clears only this page's list; the prices held in data are not touched.
        deleteBtn.setOnAction(e->prices.clear());
        
        //show number and name of each profession
        professionsListView.setCellFactory(new Callback<ListView<SalesItemProfession>, ListCell<SalesItemProfession>>() {

            @Override
            public ListCell<SalesItemProfession> call(ListView<SalesItemProfession> param) {
                return new ListCell<SalesItemProfession>(){
                    @Override
                    protected void updateItem(SalesItemProfession item, boolean empty) {
                        super.updateItem(item, empty);
                        if(item != null && !empty){
                            setText(item.getItemProfessionNo()+ " "+item.getItemProfessionNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        
       
        professionsListView.getItems().addAll(data.getSalesItemProfessions());
        
        //show the item code in the first column of the price table
        ((TableColumn<SalesItemPrice,String>)salesPricesView.getColumns().get(0)).setCellValueFactory(new PropertyValueFactory<>("itemCd"));
        salesPricesView.setItems(prices);
        
        importBtn.setOnAction(e->{
            FXMLLoader fxmlLoader = new FXMLLoader();
            Stage stage = new Stage();
            stage.setTitle("Import");
            fxmlLoader.setController(new ImportDialogController(this,stage));
            Parent root = null;
            try {
                root = fxmlLoader.load(this.getClass().getResource("/ImportDialog.fxml").openStream());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Scene scene = new Scene(root);
            stage.setScene(scene);
            
            // Window-modal and owned by the window of the clicked button, so that window is
            // blocked while the import dialog is open.
            stage.initModality(Modality.WINDOW_MODAL);
            stage.initOwner(((Node)e.getSource()).getScene().getWindow());
            
            stage.show();
            
        });
        
    }
    
    private void nextStep(){
        for(SalesItemPrice price : prices){
            price.setSalesPricelistId(2);
            price.setSalesPricelistInstanceId(1);
        }
        // With fewer than two price lists present, the list with id 2 is added here, named for
        // employees.
        if(data.getSalesPricelists().size()<2){
            SalesPricelist sp = new SalesPricelist();
            sp.setSalesPricelistId(2);
            sp.setSalesPricelistNm("Mitarbeiter");
            data.addSalesPricelist(sp);
        }
        // A copy of the current entries is handed to data, so later changes to the observable list
        // do not reach it.
        data.addSalesItemPrices(new ArrayList<SalesItemPrice>(prices));
        mainController.loadImpoerView(data);
    }

    @Override
    public void setImportPath(String string) {
         SalesPricesDataSource source = new SalesPricesDataSource();
           try {
               source.parseData(string);
           } catch (IOException ex) {
               this.showErrorMessage("Fehler", "Dateifehler", "Fehler beim \u00f6ffnen der Datei!");
           }
           
           // Parse errors are shown as reported and nothing is imported.
           if(source.getErrors().size()!=0){
               this.showErrorMessage(source.getErrors());
           } else {
               //check if item of price exists in the items of the satellite
               boolean itemExists=false;
               String noErrors=null;
               ArrayList<SalesItemPrice> prices = source.getSalesItemPrices();
               for(SalesItemPrice price: prices){
                   itemExists=false;
                   
                   for(ExchangeItem item : data.getExchangeItems()){
                       if(item.getItemCd().equals(price.getItemCd())){
                           itemExists = true;
                           break;
                       }
                           
                   }
                   if(!itemExists){
                       // noErrors stays null while every code is found, which marks the import as
                       // clean.
                       if(noErrors==null)
                           noErrors="";
                       noErrors+= "Die Artikelnummer : "+price.getItemCd()+ " existiert nicht in den Dienstleistungen oder Produkten!\n";
                   }
               }
               
               if(noErrors!=null){
                   this.showErrorMessage("Fehler", "Artikelfehler", noErrors);
               } else {
                   // All parsed prices are appended at once, and only when none was rejected.
                   this.prices.addAll(prices);
               }
           }
    }
    
}
