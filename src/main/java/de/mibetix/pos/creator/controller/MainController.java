/*
 * Owns one stage and swaps its scene for each page. Every load method builds a fresh page
 * controller from this instance and the POSCreatorData it is given. loadPage then loads the FXML
 * with that controller and shows it. Because each page controller holds this reference, it can
 * reach the other load methods, md5 and close. Data carries over between pages only through the
 * data object passed along.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.creator.POSCreatorData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Holds the window of the POS creator and shows its pages, each with a new controller.
 */
public class MainController extends AbstractPosCreatorController {

    private Stage stage;

    public MainController(Stage stage) {
        this.stage = stage;
        this.stage.setTitle("POS Creator");
    }

    public void loadBusinessunitDataPage(POSCreatorData data) {
        loadPage("/BusinessunitDataView.fxml", new BusinessunitDataController(this, data));
    }

    public void loadBusinessunitSettingsPage(POSCreatorData data) {
        loadPage("/BusinessunitSettingsView.fxml", new BusinessunitSettingsController(this, data));
    }

    public void loadPosDataPage(POSCreatorData data) {
        loadPage("/PosDataView.fxml", new PosDataController(this, data));
    }

    public void loadProfessionsPage(POSCreatorData data) {
        loadPage("/ProfessionsDataView.fxml", new ProfessionsDataController(this, data));
    }

    public void loadItemsPage(POSCreatorData data) {
        loadPage("/ItemView.fxml", new ItemController(this, data));
    }

    public void loadPricePage(POSCreatorData data) {
        loadPage("/PriceDataView.fxml", new PriceDataController(this, data));
    }

    public void loadEmployeePricePage(POSCreatorData data) {
        loadPage("/EmployeePriceDataView.fxml", new EmployeePriceDataController(this, data));
    }

    public void loadImpoerView(POSCreatorData data) {
        loadPage("/ImportView.fxml", new ImportController(this, data));
    }

    /**
     * md5 hash of a string as lower case hex.
     */
    public String md5(String s) {
        try {
            // Every Java platform must provide MD5, so the catch branch is not expected to run; if
            // it does, the trace is printed and null is returned.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashing the UTF-8 bytes makes the result independent of the platform's default
            // charset.
            byte[] result = md5.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xFF turns the signed byte into 0..255, so negative bytes still
                // print as two hex digits. For example, byte -1 becomes 255 and appends "ff". The
                // 16-byte digest always yields 32 characters.
                hexString.append(String.format("%02x", 0xFF & b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void close() {
        stage.close();
    }

    private void loadPage(String fxml, Initializable controller) {
        FXMLLoader fxmlLoader = new FXMLLoader();
        fxmlLoader.setController(controller);
        try {
            // The path is resolved against the classpath root because it starts with "/".
            Parent root = fxmlLoader.load(this.getClass().getResource(fxml).openStream());
            // Each page replaces the whole scene, so only the newest page is shown. If the load
            // fails, the trace is printed and the previous scene stays.
            stage.setScene(new Scene(root));
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
