/*
 * Backs the last wizard page, which builds the configured POS instance remotely. createSatellite
 * logs in to the instance at data's link, checks that it has a user, stores its tenant in data and
 * then runs all transactions from data on a background thread, reporting progress to the listener.
 * A failure in any of the steps before that thread starts shows an error and returns to the
 * business unit page. updateProgress moves the progress bar and, on reaching 1, shows a success
 * message and closes the main controller.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.Tenant;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.POSCreatorClient;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.beans.IProgressListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressBar;

import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;

public class ImportController extends AbstractPosCreatorController implements Initializable, IProgressListener{
    
    private MainController mainController;
    private POSCreatorData data;
    
    @FXML
    private Button importBtn;
    @FXML
    private Button backBtn;
    @FXML
    private ProgressBar progressBar;
    
    public ImportController(MainController main, POSCreatorData data) {
        this.mainController=main;
        this.data=data;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        importBtn.setOnAction(e->{
            createSatellite(this);
        });
        
        backBtn.setOnAction(e->mainController.loadPricePage(data));
    }
    
    /**
     * Login, user and tenant are loaded on the calling thread, so the UI waits for them; only
     * executeTransactions runs in the new thread.
     */
    public void createSatellite(IProgressListener listener) {
        POSCreatorClient pcc = new POSCreatorClient();
        try {
            pcc.login(data.getLink());
        } catch (Exception e) {
             this.showErrorMessage("Fehler", "Fehler beim Verbinden","Die angegebene Instanz ist nicht erreichbar!\n Bitte überprüfe den Link!   "+data.getLink());
             mainController.loadBusinessunitDataPage(data);
             return;
        } 
        try {
            User u = pcc.loadUser();
            if(u == null) {
                this.showErrorMessage("Fehler", "Fehler beim Laden", "Die angegebene Instanz hat keinen User!");
                mainController.loadBusinessunitDataPage(data);
            return;
            }
            Tenant t = pcc.loadTenant();
            data.setTenant(t);
        } catch (TransactException e) {
             this.showErrorMessage("Fehler", "Fehler beim Verbinden2","Die angegebene Instanz ist nicht erreichbar!");
             mainController.loadBusinessunitDataPage(data);
             return;
        } 
        // The listener passed in, which is this controller when started from the button, receives
        // the progress updates.
        Thread thread = new Thread(){
            
            @Override
            public void run() {
                ArrayList<Transaction> transactions = data.getTransactions();
                System.err.println(transactions.size());
                pcc.executeTransactions(transactions, listener);
            }
        };
        thread.start();
    }

    @Override
    public void updateProgress(double progress) {
        progressBar.setProgress(progress);
        // Treats a value of 1 or more as completion of all transactions.
        if(progress>=1){
            this.showSucessMessage("Erfolgreich","WUHUUUUU", "Die Kasse wurde erstellt... bitte überprüfe die MA und die Gruppen!");
            mainController.close();
        }
    }
}
