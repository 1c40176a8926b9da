/*
 * Runs the dialog that edits a sales item profession: its name and which professions belong to it.
 * The constructor wraps every profession in a ProfessionMember, marks those linked to this sales
 * profession by the given member records, and collects them in active. ProfessionCell checkboxes
 * keep each ProfessionMember flag and the active list in step as the user toggles them. Save
 * builds new member records from active and passes them with a NEW or UPDATE tag to
 * parent.saveSalesItemProfession; delete passes the member list received at construction.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesItemProfessionMember;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;
import javafx.util.Callback;

public class SalesProfessionDialogController extends AbstractPosCreatorController implements Initializable{

    /**
     * Row with the profession name, a spacer pane that grows to push the checkbox to the right
     * edge, and the checkbox; as an inner class it updates the dialog's active list directly.
     */
    private class ProfessionCell extends ListCell<ProfessionMember>{
        HBox hbox = new HBox();
        Label label = new Label("(empty)");
        Pane pane = new Pane();

        public CheckBox getButton() {
            return button;
        }

        public void setButton(CheckBox button) {
            this.button = button;
        }

        public ProfessionMember getProfession() {
            return profession;
        }

        ProfessionMember profession;
        CheckBox button = new CheckBox();

        public ProfessionCell() {
            super();

            hbox.getChildren().addAll(label, pane, button);
            HBox.setHgrow(pane, Priority.ALWAYS);
            // Writes each toggle back to the shown item and to active. The listener also fires
            // when updateItem changes the checkbox, so active follows the displayed state.
            button.selectedProperty().addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    profession.setSelected(newValue);
                    if(newValue == false) {
                        active.remove(profession.getP());
                    } else {
                        // The contains check keeps each profession at most once in active.
                        if(!active.contains(profession.getP())){
                            active.add(profession.getP());
                        }
                    }
                }
            });
        }

        @Override
        protected void updateItem(ProfessionMember item, boolean empty) {
            super.updateItem(item, empty);
            setText(null);
            // Assigned before the checkbox is set, so the change listener fired by that call acts
            // on the new item and not the one shown before.
            profession = item;
            if(empty) {
                setGraphic(null);
            } else {
                label.setText(item.getP().getProfessionNm());
                button.setSelected(item.getSelected());

                setGraphic(hbox);
            }
        }
    }

    /**
     * Pairs a profession with whether it is checked in the list.
     */
    public class ProfessionMember{
        Profession p;

        public Profession getP() {
            return p;
        }

        public void setP(Profession p) {
            this.p = p;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }

        Boolean selected;

        public ProfessionMember(Profession p, Boolean selected) {
            this.p = p;
            this.selected = selected;
        }
    }


    public static String NEW = "NEW";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";

    SalesItemProfession p;
    ProfessionsDataController parent;
    Stage stage;
    ArrayList<Profession> professions;
    /**
     * Professions currently checked; save builds the membership from this list alone.
     */
    ArrayList<Profession> active;
    /**
     * Membership records handed in by the caller; delete passes them on unchanged.
     */
    ArrayList<SalesItemProfessionMember> member;
    ArrayList<ProfessionMember> pMember;
    @FXML
    Button deleteBtn;
    @FXML
    Button saveBtn;
    @FXML
    Button cancelBtn;
    @FXML
    TextField professionField;
    @FXML
    ListView<ProfessionMember> professionTableView;

    public SalesProfessionDialogController(SalesItemProfession p, ArrayList<Profession> professions, ArrayList<SalesItemProfessionMember> member, ProfessionsDataController parent, Stage stage) {
        this.p = p;
        this.parent = parent;
        this.stage = stage;
        this.professions = professions;
        this.member = member;
        this.pMember = new ArrayList<>();
        active = new ArrayList<>();


        //Copies all possible professions into ProfessionMember
        for(Profession profession : professions){
            ProfessionMember pm = new ProfessionMember(profession,false);
            pMember.add(pm);
        }

        //Marks the professions that are members of this sales profession as selected
        for(ProfessionMember pm : pMember){
            for (SalesItemProfessionMember sipm : member){
                // With no sales profession every entry stays unchecked. Example: profession 3 and
                // a record with item profession 2 and profession 3 mark profession 3 checked when
                // editing sales profession 2.
                if(p != null && pm.getP().getProfessionNo() == sipm.getProfessionNo() && sipm.getItemProfessionNo() == p.getItemProfessionNo()){
                    pm.setSelected(true);
                    if(!active.contains(pm.getP())){
                        active.add(pm.getP());
                    }
                }
            }
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        /*
        Init professionTableView
         */
        this.professionTableView.setCellFactory(new Callback<ListView<ProfessionMember>, ListCell<ProfessionMember>>() {
            @Override
            public ListCell<ProfessionMember> call(ListView<ProfessionMember> param) {
                return new ProfessionCell();
            }
        });
        // The list shows the same ProfessionMember objects the constructor marked, so their flags
        // set the initial checkboxes.
        this.professionTableView.getItems().addAll(this.pMember);

        if(p == null){
            deleteBtn.setDisable(true);
        }
        else{
            professionField.setText(p.getItemProfessionNm());
        }

        cancelBtn.setOnAction(e->stage.close());
        saveBtn.setOnAction(e->saveProfession());
        deleteBtn.setOnAction(e->deleteProfession());
    }

    private void deleteProfession() {
        // Passes the membership records received at construction, not the current checkbox state.
        parent.saveSalesItemProfession(DELETE,p,member);
        stage.close();
    }

    private void saveProfession() {
        String nm = professionField.getText();

        if(nm == null || nm.isEmpty()){
            showErrorMessage("Fehler","Daten fehlen","Bitte geben Sie einen Namen ein!");
            return;
        }

        String type = "";
        if(p == null){
            type = NEW;
            p = new SalesItemProfession();
        }
        else{
            type = UPDATE;
        }
        p.setItemProfessionNm(nm);

        // Membership is rebuilt from active instead of editing the existing records: one record
        // per checked profession, carrying p's item profession number and that profession's
        // number.
        ArrayList<SalesItemProfessionMember> sipm = new ArrayList<>();
        for(Profession profession : active){
            System.err.println(profession.getProfessionNm());
            SalesItemProfessionMember sa = new SalesItemProfessionMember();
            sa.setItemProfessionNo(p.getItemProfessionNo());
            sa.setProfessionNo(profession.getProfessionNo());
            sipm.add(sa);
        }
        parent.saveSalesItemProfession(type,p,sipm);
        stage.close();
    }
}
