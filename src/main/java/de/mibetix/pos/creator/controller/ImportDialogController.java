/*
 * Lets the user choose a .xlsx file through a file chooser or type a path, then on import passes
 * the trimmed path to the listener and closes the stage; cancel closes it without calling the
 * listener. The buttons are wired in initialize, so they only work once the FXML has been loaded
 * with this instance as its controller.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.creator.utils.IImportDialogListener;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Dialog that picks an Excel file (.xlsx) and hands its path to the listener.
 */
public class ImportDialogController extends AbstractPosCreatorController implements Initializable {

    private IImportDialogListener listener;
    private Stage stage;

    @FXML
    private TextField pathField;
    @FXML
    private Button searchBtn;
    @FXML
    private Button importBtn;
    @FXML
    private Button cancelBtn;

    public ImportDialogController(IImportDialogListener listener, Stage stage) {
        this.listener = listener;
        this.stage = stage;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // When the chooser is dismissed, showOpenDialog returns null and the field keeps its
        // previous text.
        searchBtn.setOnAction(e -> {
            FileChooser chooser = new FileChooser();
            chooser.setTitle("Excel-Datei wählen");
            chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel-Dateien (*.xlsx)", "*.xlsx"));
            File file = chooser.showOpenDialog(stage);
            if (file != null) {
                pathField.setText(file.getAbsolutePath());
            }
        });
        importBtn.setOnAction(e -> {
            String path = pathField.getText();
            // A blank or whitespace-only path shows an error and keeps the dialog open, and the
            // listener is not called.
            if (path == null || path.trim().isEmpty()) {
                showErrorMessage("Fehler", "Daten fehlen", "Bitte wählen Sie eine Datei aus!");
                return;
            }
            // The listener gets the path before the stage closes, with surrounding spaces removed.
            listener.setImportPath(path.trim());
            stage.close();
        });
        cancelBtn.setOnAction(e -> stage.close());
    }
}
