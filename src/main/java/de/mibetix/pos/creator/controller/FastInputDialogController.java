/*
 * Backs a dialog that creates, edits or deletes one fast input, a named rebate of one of three
 * types: id 1 uses only a percentage, id 3 only a price, and id 2 either or both. The constructor
 * builds the type list and a shared cell factory. initialize wires the combobox so that choosing a
 * type enables just the fields that type uses, then fills the form from an existing fast input.
 * Save validates the fields for the chosen type, writes them into the FastInput and reports it to
 * the parent with NEW or UPDATE; delete reports DELETE.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.FastInput;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.util.Callback;

public class FastInputDialogController extends AbstractPosCreatorController implements Initializable {
    
    /**
     * Action codes passed with the fast input to the parent's saveFastInput.
     */
    public static String NEW = "NEW";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";
    
    /**
     * Fast input being edited; null when the dialog creates a new one, until save assigns a fresh
     * object.
     */
    FastInput fi;
    BusinessunitSettingsController parent;
    Stage stage;
    
    
    ArrayList<FastInputType> types;
    
    /**
     * Renders each type by its display name; used for both the dropdown cells and the closed
     * combobox.
     */
    Callback<ListView<FastInputType>, ListCell<FastInputType>> rebateCellFactory;
    
    @FXML
    Button deleteBtn;
    @FXML
    Button saveBtn;
    @FXML
    Button cancelBtn;
    
    @FXML
    TextField rebateNmField;
    @FXML
    TextField percentField;
    @FXML
    TextField priceField;
    @FXML
    ComboBox<FastInputType> rebateTypeCombobox;
    
    public FastInputDialogController(FastInput fi, BusinessunitSettingsController parent, Stage stage) {
        this.fi = fi;
        this.parent = parent;
        this.stage = stage;
        
        types = new ArrayList<FastInputType>();
        
        types.add(new FastInputType("Prozent auf Bon", 1));
        
        types.add(new FastInputType("Prozent/Betrag auf Position", 2));
        
        types.add(new FastInputType("Euro auf Bon", 3));
        
        rebateCellFactory = new Callback<ListView<FastInputType>, ListCell<FastInputType>>() {
            
            @Override
            public ListCell<FastInputType> call(ListView<FastInputType> param) {
                return new ListCell<FastInputType>() {
                    
                    @Override
                    protected void updateItem(FastInputType item, boolean empty) {
                        super.updateItem(item, empty);
                        if(item != null && !empty) {
                            setText(item.getNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        };
    }
    
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        // combobox with the three fast input types
        
        rebateTypeCombobox.setButtonCell(rebateCellFactory.call(null));
        rebateTypeCombobox.setCellFactory(rebateCellFactory);
        rebateTypeCombobox.getItems().addAll(types);
        
        // Registered before the form is filled, so selecting the stored type below also fires this
        // handler, since the combobox action runs on every value change, and the field states then
        // match that type.
        rebateTypeCombobox.setOnAction(e -> {
            FastInputType type = rebateTypeCombobox.getSelectionModel().getSelectedItem();
            if(type.getId() == 1) {
                priceField.setDisable(true);
                percentField.setDisable(false);
            } else if(type.getId() == 3) {
                priceField.setDisable(false);
                percentField.setDisable(true);
            } else {
                priceField.setDisable(false);
                percentField.setDisable(false);
            }
        });
        
        if(fi != null) {
            for(FastInputType t : rebateTypeCombobox.getItems()) {
                // Compares the stored numeric type with the ids 1 to 3 built in the constructor;
                // an unknown id leaves the combobox empty.
                if(t.getId() == fi.getFastInputType()) {
                    rebateTypeCombobox.getSelectionModel().select(t);
                }
            }
            rebateNmField.setText(fi.getFastInputNm());
            if(fi.getFastInputPercent() != null) {
                percentField.setText(fi.getFastInputPercent() + "");
            }
            if(fi.getFastInputPrice() != null) {
                priceField.setText(fi.getFastInputPrice() + "");
            }
        } else {
            // A new fast input cannot be deleted, so deletFastInput only runs with an existing fi.
            this.deleteBtn.setDisable(true);
        }
        
        cancelBtn.setOnAction(e -> stage.close());
        saveBtn.setOnAction(e -> saveFastInput());
        deleteBtn.setOnAction(e -> deletFastInput());
    }
    
    private void deletFastInput() {
        parent.saveFastInput(DELETE, fi);
        stage.close();
    }
    
    private void saveFastInput() {
        String fastInputNm = rebateNmField.getText();
        String percent = percentField.getText();
        String price = priceField.getText();
        
        FastInputType f = rebateTypeCombobox.getSelectionModel().getSelectedItem();
        
        if(fastInputNm == null) {
            this.showErrorMessage("Fehler", "Daten fehlen", "Bitte geben Sie einen Namen ein!");
            return;
        }
        
        if(f == null) {
            this.showErrorMessage("Fehler", "Daten fehlen", "Bitte wählen Sie einen Typ!");
            return;
        }
        
        // The type rules: 1 needs a percentage, 3 needs a price, and 2 needs at least one of them.
        if(f.getId() == 1 && percent.isEmpty()) {
            this.showErrorMessage("Fehler", "Daten fehlen", "Bitte geben Sie einen Prozentsatz an!");
            return;
        }
        
        if(f.getId() == 3 && price.isEmpty()) {
            this.showErrorMessage("Fehler", "Daten fehlen", "Bitte geben Sie einen Preis an!");
            return;
        }
        
        if(f.getId() == 2 && price.isEmpty() && percent.isEmpty()) {
            this.showErrorMessage("Fehler", "Daten fehlen", "Bitte geben Sie einen Preis oder Prozent an!");
            return;
        }
        
        // Parsing here only checks the format, so nothing is stored before every field has passed;
        // each non-empty field is checked, including one the chosen type ignores.
        if(!price.isEmpty()) {
            try {
                double d = Double.parseDouble(price);
            } catch (Exception e) {
                this.showErrorMessage("Fehler", "Falsches Format", "Der Preis muss ein Numerischer Wert sein!");
                return;
            }
        }
        
        if(!percent.isEmpty()) {
            try {
                double d = Double.parseDouble(percent);
            } catch (Exception e) {
                this.showErrorMessage("Fehler", "Falsches Format", "Die Prozent muss ein Numerischer Wert sein!");
                return;
            }
        }
        
        // Validation has passed, so a new FastInput is created only now and reported as NEW.
        String type = "";
        if(fi == null) {
            type = NEW;
            fi = new FastInput();
        } else {
            type = UPDATE;
        }
        
        fi.setFastInputNm(fastInputNm);
        
        fi.setFastInputType(f.getId());
        
        // Values are stored only for fields the type uses, otherwise null; e.g. type 3 with
        // percent "5" and price "2.5" stores price 2.5 and percent null, while type 2 with only
        // percent "10" stores 10.0 and price null.
        if(!percent.isEmpty() && f.getId() != 3) {
            fi.setFastInputPercent(Double.parseDouble(percent));
        } else {
            fi.setFastInputPercent(null);
        }
        
        if(!price.isEmpty() && f.getId() != 1) {
            fi.setFastInputPrice(Double.parseDouble(price));
        } else {
            fi.setFastInputPrice(null);
        }
        
        // The dialog closes right after reporting to the parent.
        parent.saveFastInput(type, fi);
        
        stage.close();
        
    }
    
    /**
     * Pairs a display name with the numeric id stored in FastInput's type field.
     */
    private class FastInputType {
        
        int id;
        String nm;
        
        public FastInputType(String nm, int id) {
            this.id = id;
            this.nm = nm;
        }
        
        public int getId() {
            return id;
        }
        
        public void setId(int id) {
            this.id = id;
        }
        
        public String getNm() {
            return nm;
        }
        
        public void setNm(String nm) {
            this.nm = nm;
        }
    }
    
}
