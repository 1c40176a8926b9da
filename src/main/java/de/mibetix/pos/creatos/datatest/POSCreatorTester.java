/*
 * A JavaFX test window that checks Excel import files against the data sources. start loads
 * PosDataTestView.fxml with this object as controller, which makes initialize bind four buttons.
 * Each button opens a window-modal import dialog and records in cTest which data source to try.
 * When the dialog's controller hands back a path through setImportPath, the matching source parses
 * the file, and either a table of parse errors or a success notice is shown. cTest is the only
 * state shared between the button handlers and that callback.
 */
package de.mibetix.pos.creatos.datatest;

import de.mibetix.pos.creator.controller.ImportDialogController;
import de.mibetix.pos.creator.datasource.EmployeeDataSource;
import de.mibetix.pos.creator.datasource.ItemDataSource;
import de.mibetix.pos.creator.datasource.ParseError;
import de.mibetix.pos.creator.datasource.SalesPricesDataSource;
import de.mibetix.pos.creator.datasource.SimpleAccountDataSource;
import de.mibetix.pos.creator.utils.IImportDialogListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

public class POSCreatorTester extends Application implements IImportDialogListener, Initializable {

    @FXML
    private Button serviceBtn;

    @FXML
    private Button priceBtn;

    @FXML
    private Button employeeBtn;

    @FXML
    private Button accountBtn;

    /**
     * Selects the source in setImportPath: 1 items, 2 sales prices, 3 employees, 4 accounts; the
     * initial 0 matches no branch, so a path that arrives before any button press does nothing.
     */
    private int cTest = 0;

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) {

        primaryStage.setTitle("POS Tester");
        // The stage is shown before it has a scene; the FXML is loaded afterwards and becomes the
        // scene.
        primaryStage.show();
        primaryStage.centerOnScreen();

        FXMLLoader fxmlLoader = new FXMLLoader();
        URL location = getClass().getResource("/PosDataTestView.fxml");
        fxmlLoader.setLocation(location);
        // Setting this object as controller lets FXMLLoader inject the @FXML buttons and call
        // initialize before load returns.
        fxmlLoader.setController(this);
        Parent root = null;
        try {
            root = fxmlLoader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Scene scene = new Scene(root);
        primaryStage.setScene(scene);
    }

    @Override
    public void setImportPath(String path) {
        // Each branch follows the same steps: parse the file, then show the collected ParseErrors
        // in a table if there are any, otherwise an information alert. A file that cannot be
        // opened also shows a file error alert.
        if (cTest == 1) {
            ItemDataSource source = new ItemDataSource();
            try {
                source.parseData(path);
            } catch (IOException e) {
                showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
            }
            if (source.getErrors().size() != 0) {
                showErrorMessage(source.getErrors());
            } else {
                Alert a = new Alert(Alert.AlertType.INFORMATION);
                a.setTitle("Nur für Tobias");
                a.setContentText("Hat alles gelklappt");
                a.show();
            }
        } else if (cTest == 2) {
            SalesPricesDataSource source = new SalesPricesDataSource();
            try {
                source.parseData(path);
            } catch (IOException e) {
                showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
            }
            if (source.getErrors().size() != 0) {
                showErrorMessage(source.getErrors());
            } else {
                Alert a = new Alert(Alert.AlertType.INFORMATION);
                a.setTitle("Nur für Tobias");
                a.setContentText("Hat alles gelklappt");
                a.show();
            }
        } else if (cTest == 3) {
            EmployeeDataSource source = new EmployeeDataSource();
            try {
                source.parseData(path);
            } catch (IOException e) {
                showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
            }
            if (source.getErrors().size() != 0) {
                showErrorMessage(source.getErrors());
            } else {
                Alert a = new Alert(Alert.AlertType.INFORMATION);
                a.setTitle("Nur für Tobias");
                a.setContentText("Hat alles gelklappt");
                a.show();
            }
        } else if (cTest == 4) {
            SimpleAccountDataSource source = new SimpleAccountDataSource();
            try {
                source.parseData(path);
            } catch (IOException e) {
                showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
            }
            if (source.getErrors().size() != 0) {
                showErrorMessage(source.getErrors());
            } else {
                Alert a = new Alert(Alert.AlertType.INFORMATION);
                a.setTitle("Nur für Tobias");
                a.setContentText("Hat alles gelklappt");
                a.show();
            }
        }
    }

    public void showErrorMessage(String title, String header, String content) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(title);
        alert.setHeaderText(header);
        alert.setContentText(content);
        alert.show();
    }

    public void showErrorMessage(ArrayList<ParseError> errors) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        // Shows the errors in a two-column table; PropertyValueFactory reads the rowId and
        // description properties of each ParseError by reflection, so renaming those getters
        // leaves the columns empty.
        alert.setWidth(1200);
        DialogPane pane = new DialogPane();
        TableView<ParseError> errorTable = new TableView<ParseError>();
        errorTable.setMinWidth(800);
        TableColumn<ParseError, String> c1 = new TableColumn<>();
        TableColumn<ParseError, String> c2 = new TableColumn<>();
        c1.setCellValueFactory(
                new PropertyValueFactory<>("rowId"));
        c2.setCellValueFactory(
                new PropertyValueFactory<>("description"));
        c1.setText("Zeile");
        c2.setText("Fehler");
        c2.setMinWidth(700);
        errorTable.getColumns().add(c1);
        errorTable.getColumns().add(c2);
        errorTable.getItems().addAll(errors);
        pane.setContent(errorTable);
        alert.getDialogPane().setContent(pane);
        // showAndWait blocks until the alert is closed, unlike the other alerts here, which return
        // at once.
        alert.showAndWait();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // openDialogView returns as soon as the dialog is shown, so cTest is already set before
        // the user can pick a file in it.
        serviceBtn.setOnAction(e -> {
            openDialogView(e);
            cTest = 1;
        });
        priceBtn.setOnAction(e -> {
            openDialogView(e);
            cTest = 2;
        });
        employeeBtn.setOnAction(e -> {
            openDialogView(e);
            cTest = 3;
        });
        accountBtn.setOnAction(e -> {
            openDialogView(e);
            cTest = 4;
        });
    }

    public void openDialogView(Event e) {
        FXMLLoader fxmlLoader = new FXMLLoader();
        Stage stage = new Stage();
        stage.setTitle("Import");
        URL location = getClass().getResource("/ImportDialog.fxml");
        fxmlLoader.setLocation(location);
        // The dialog controller receives this object as its IImportDialogListener, together with
        // the dialog's own stage.
        fxmlLoader.setController(new ImportDialogController(this, stage));
        Parent root = null;
        try {
            root = fxmlLoader.load();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Scene scene = new Scene(root);
        stage.setScene(scene);
        // JavaFX rejects modality and owner once a stage has been shown, so both are set before
        // show. Owning the dialog by the clicked button's window blocks only that window while the
        // dialog is open.
        stage.initModality(Modality.WINDOW_MODAL);

        Node source = (Node) e.getSource();
        Window owner = source.getScene().getWindow();
        stage.initOwner(owner);
        stage.show();
    }
}
