/*
 * Runs the dialog that creates, renames or deletes a Profession, where a null profession means a
 * new one. Save and delete pass the profession with a NEW, UPDATE or DELETE tag to
 * parent.saveProfession and then close the stage.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.Profession;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class ProfessionDialogController extends AbstractPosCreatorController implements Initializable{
    public static String NEW = "NEW";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";

    Profession p;
    ProfessionsDataController parent;
    Stage stage;
    @FXML
    Button deleteBtn;
    @FXML
    Button saveBtn;
    @FXML
    Button cancelBtn;
    @FXML
    TextField professionField;

    public ProfessionDialogController(Profession p, ProfessionsDataController parent, Stage stage) {
        this.p = p;
        this.parent = parent;
        this.stage = stage;
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // No profession means nothing to delete, so delete is disabled.
        if(p == null){
            deleteBtn.setDisable(true);
        }
        else{
            professionField.setText(p.getProfessionNm());
        }

        cancelBtn.setOnAction(e->stage.close());
        saveBtn.setOnAction(e->saveProfession());
        deleteBtn.setOnAction(e->deleteProfession());
    }

    private void deleteProfession() {
        parent.saveProfession(DELETE,p);
        stage.close();
    }

    private void saveProfession() {
        String nm = professionField.getText();

        // An empty name is rejected before anything changes and the dialog stays open.
        if(nm == null || nm.isEmpty()){
            showErrorMessage("Fehler","Daten fehlen","Bitte geben Sie einen Namen ein!");
            return;
        }

        String type = "";
        // The mode is chosen before p is created, so a new profession is sent as NEW.
        if(p == null){
            type = NEW;
            p = new Profession();
        }
        else{
            type = UPDATE;
        }
        p.setProfessionNm(nm);
        parent.saveProfession(type,p);
        stage.close();
    }
}
