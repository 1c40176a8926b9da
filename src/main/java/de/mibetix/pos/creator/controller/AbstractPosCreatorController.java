package de.mibetix.pos.creator.controller;

import de.mibetix.pos.creator.datasource.ParseError;

import java.util.ArrayList;

import javafx.scene.control.Alert;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * Base for controllers, with shared alert dialogs.
 */
public class AbstractPosCreatorController {

    /**
     * shows an error message.
     * 
     * @param title - title string
     * @param header - header string
     * @param content - content string
     */
    public void showErrorMessage(String title, String header, String content) {
        // Non-blocking: show() returns immediately.
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(title);
        alert.setHeaderText(header);
        alert.setContentText(content);
        alert.show();
    }
    
    /**
     * shows a sucess message
     * 
     * @param title - title string
     * @param header - header string
     * @param content - content string
     */
    public void showSucessMessage(String title, String header, String content) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle(title);
        alert.setHeaderText(header);
        alert.setContentText(content);
        alert.show();
    }
    
    /**
     * shows a list with all errors while processing table
     * 
     * @param errors - errors to list
     */
    public void showErrorMessage(ArrayList<ParseError> errors) {
        // Lists each parse error with its row in a table, and blocks until the dialog is closed.
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setWidth(1200);
        DialogPane pane = new DialogPane();
        TableView<ParseError> errorTable = new TableView<ParseError>();
        errorTable.setMinWidth(800);
        TableColumn<ParseError, String> c1 = new TableColumn<ParseError, String>();
        TableColumn<ParseError, String> c2 = new TableColumn<ParseError, String>();
        // PropertyValueFactory finds rowId and description on ParseError by name, so renaming
        // those properties leaves the columns empty.
        c1.setCellValueFactory(new PropertyValueFactory<ParseError, String>("rowId"));
        c2.setCellValueFactory(new PropertyValueFactory<ParseError, String>("description"));
        c1.setText("Zeile");
        c2.setText("Fehler");
        c2.setMinWidth(700);
        errorTable.getColumns().add(c1);
        errorTable.getColumns().add(c2);
        errorTable.getItems().addAll(errors);
        pane.setContent(errorTable);
        alert.getDialogPane().setContent(pane);
        alert.showAndWait();
    }
    
    
}
