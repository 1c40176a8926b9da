/*
 * Backs a JavaFX dialog that creates or edits one employee. The constructor takes the employee
 * (null for a new one), the selectable professions and all employee groups, and initialize fills
 * the form from them once the FXML fields are injected. Group membership lives in activeGroups,
 * which the checkbox cells edit directly and which save hands to the employee. Saving validates
 * the form, copies the values into the TableEmployee and asks the parent controller to store it
 * with NEW or UPDATE. The dialog closes only when the parent reports success.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.creator.beans.TableEmployee;

import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;
import javafx.util.Callback;

public class EmployeeDialogController extends AbstractPosCreatorController implements Initializable {
    
    /**
     * List cell showing a group name, a spacer and a checkbox; ticking or unticking the box adds
     * the cell's current group to the outer activeGroups list or removes it from there.
     */
    private class EmployeeGroupCell extends ListCell<EmployeeGroup> {
        
        HBox hbox    = new HBox();
        Label label  = new Label("(empty)");
        Pane pane    = new Pane();
        /**
         * Group currently shown by this cell, null while the cell is empty; the checkbox listener
         * reads it, so it must point to the new item before the checkbox state changes.
         */
        EmployeeGroup object;
        
        public CheckBox getButton() {
            return button;
        }
        
        public void setButton(CheckBox button) {
            this.button = button;
        }
        
        public EmployeeGroup getObject() {
            return object;
        }
        
        CheckBox button = new CheckBox();
        
        public EmployeeGroupCell() {
            super();
            hbox.getChildren().addAll(label, pane, button);
            // The spacer takes all spare width, pushing the checkbox to the right edge of the row.
            HBox.setHgrow(pane, Priority.ALWAYS);
            button.selectedProperty().addListener(new ChangeListener<Boolean>() {
                
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    // Also fires when updateItem sets the box from code; unticking a reused cell
                    // only removes its new item, which changes nothing when that item was not
                    // active.
                    if(newValue == false) {
                        activeGroups.remove(object);
                    } else if(!activeGroups.contains(object)) { // several cells may select the same group
                        activeGroups.add(object);
                    }
                    
                }
            });
        }
        
        @Override
        protected void updateItem(EmployeeGroup item, boolean empty) {
            super.updateItem(item, empty);
            setText(null);  // No text in label of super class
            // Set before setSelected below so that a listener fired while reusing this cell acts
            // on the new group, not the one shown before; e.g. a cell moving from an active group
            // to an inactive one unticks without dropping the active group.
            object = item;
            if(empty) {
                setGraphic(null);
            } else {
                label.setText(item.getEmployeeGroupNm());
                button.setSelected(activeGroups.contains(item));
                setGraphic(hbox);
            }
        }
    }
    
    /**
     * Action codes passed with the employee to the parent's saveEmployee.
     */
    public static String NEW = "NEW";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";
    
    ProfessionsDataController parent;
    Stage stage;
    TableEmployee employee;
    ArrayList<Profession> professions;
    
    ArrayList<EmployeeGroup> groups;
    
    /**
     * Groups ticked in the dialog, kept as the same objects held in groups so the contains checks
     * in the cells match the list view's items.
     */
    ArrayList<EmployeeGroup> activeGroups;
    
    @FXML
    Button deleteBtn;
    @FXML
    Button saveBtn;
    @FXML
    Button cancelBtn;
    
    @FXML
    TextField employeeNoField;
    @FXML
    TextField empployeeNmField;
    @FXML
    TextField employeeNicknameField;
    @FXML
    TextField streetField;
    @FXML
    TextField cityField;
    @FXML
    TextField emailField;
    @FXML
    TextField phoneField;
    @FXML
    TextField mobileField;
    
    @FXML
    DatePicker birdthdayPicker;
    @FXML
    DatePicker fromPicker;
    @FXML
    DatePicker toPicker;
    
    @FXML
    ComboBox<Profession> professionComboBox;
    
    @FXML
    ListView<EmployeeGroup> employeeGroupView;
    
    public EmployeeDialogController(ProfessionsDataController parent, Stage stage, TableEmployee employee,
            ArrayList<Profession> professions, ArrayList<EmployeeGroup> groups) {
        this.parent = parent;
        this.stage = stage;
        this.employee = employee;
        this.professions = professions;
        this.groups = groups;
        this.activeGroups = new ArrayList<EmployeeGroup>();
        // Matches by group code rather than by object, so for each of the employee's groups the
        // matching entry from groups is stored; the break adds each entry of groups at most once.
        if(employee != null) {
            for(EmployeeGroup g : groups) {
                for(EmployeeGroup p : employee.getGroups()) {
                    if(g.getEmployeeGroupCd().equals(p.getEmployeeGroupCd())) {
                        this.activeGroups.add(g);
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {
        
        // initialize the combobox
        this.professionComboBox.setCellFactory(new Callback<ListView<Profession>, ListCell<Profession>>() {
            
            @Override
            public ListCell<Profession> call(ListView<Profession> param) {
                return new ListCell<Profession>() {
                    
                    @Override
                    protected void updateItem(Profession item, boolean empty) {
                        super.updateItem(item, empty);
                        if(item != null && !empty) {
                            setText(item.getProfessionNm());
                        } else {
                            setGraphic(null);
                            setText(null);
                        }
                    }
                };
            }
        });
        // A cell from the same factory renders the closed combobox, so the selected profession
        // shows its name there too.
        professionComboBox.setButtonCell(professionComboBox.getCellFactory().call(null));
        professionComboBox.getItems().setAll(this.professions);
        
        employeeGroupView.setCellFactory(new Callback<ListView<EmployeeGroup>, ListCell<EmployeeGroup>>() {
            
            @Override
            public ListCell<EmployeeGroup> call(ListView<EmployeeGroup> param) {
                return new EmployeeGroupCell();
            }
        });
        
        employeeGroupView.getItems().addAll(this.groups);
        
        cancelBtn.setOnAction(e -> stage.close());
        saveBtn.setOnAction(e -> saveEmployee());
        deleteBtn.setOnAction(e -> deleteEmployee());
        
        // Without an employee the form stays empty and deleting is disabled.
        if(employee == null) {
            this.deleteBtn.setDisable(true);
        } else {
            // Concatenation turns the numeric employee number into text for the field.
            this.employeeNoField.setText("" + employee.getEmployeeNo());
            this.empployeeNmField.setText(employee.getEmployeeNm());
            this.employeeNicknameField.setText(employee.getEmployeeNickNm());
            this.streetField.setText(employee.getStreet());
            this.cityField.setText(employee.getCity());
            this.emailField.setText(employee.getEmail());
            this.phoneField.setText(employee.getPhone());
            this.mobileField.setText(employee.getMobile());
            if(employee.getBirthday() != null) {
                // Dates go through the system default zone, the same zone saveEmployee uses to
                // turn the picked day back into local midnight, so a stored day reappears
                // unchanged.
                LocalDate d = employee.getBirthday().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                this.birdthdayPicker.setValue(d);
            }
            if(employee.getFrom() != null) {
                LocalDate d = employee.getFrom().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                this.fromPicker.setValue(d);
            }
            if(employee.getTo() != null) {
                LocalDate d = employee.getTo().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                this.toPicker.setValue(d);
            }
            if(employee.getProfession() != null) {
                Profession p = employee.getProfession();
                this.professionComboBox.getSelectionModel().select(p);
            }
        }
    }
    
    private void deleteEmployee() {
        this.stage.close();
    }
    
    private void saveEmployee() {
        // A null employee means a new record: a fresh TableEmployee is created here and the change
        // is reported as NEW.
        String type = "";
        if(employee == null) {
            employee = new TableEmployee();
            type = NEW;
        } else {
            type = UPDATE;
        }
        
        String s_employeeNo = employeeNoField.getText();
        
        int employeeNo = 0;
        String s_employeeNm = empployeeNmField.getText();
        String s_employeeNickname = employeeNicknameField.getText();
        String s_street = streetField.getText();
        String s_city = cityField.getText();
        String s_mail = emailField.getText();
        String s_phone = phoneField.getText();
        String s_mobile = mobileField.getText();
        
        LocalDate birthday = birdthdayPicker.getValue();
        LocalDate from = fromPicker.getValue();
        LocalDate to = toPicker.getValue();
        
        Profession profession = professionComboBox.getSelectionModel().getSelectedItem();
        
        // An empty field does not take this branch: parseInt("") throws, so the user sees the
        // 'must be a number' message instead; "12a" fails the same way, while "42" gives 42.
        if(s_employeeNo == null) {
            this.showErrorMessage("Fehler", "Daten Fehlen", "Der Mitarbeiter muss eine Mitarbeiter Nummer haben!");
            return;
        } else {
            try {
                employeeNo = Integer.parseInt(s_employeeNo);
            } catch (Exception e) {
                this.showErrorMessage("Fehler", "Daten Fehlen",
                        "Die Mitarbeiternummer muss eine Zahl sein!");
                return;
            }
        }
        if(s_employeeNm == null || s_employeeNm.isEmpty()) {
            this.showErrorMessage("Fehler", "Daten Fehlen", "Der Mitarbeiter muss einen Namen haben!");
            return;
        }
        // Number and name have passed validation; the optional text fields are copied as they are,
        // including empty text.
        employee.setEmployeeNo(employeeNo);
        employee.setEmployeeNm(s_employeeNm);
        employee.setEmployeeNickNm(s_employeeNickname);
        employee.setStreet(s_street);
        employee.setCity(s_city);
        employee.setEmail(s_mail);
        employee.setPhone(s_phone);
        employee.setMobile(s_mobile);
        // Clearing the picker also clears a previously stored birthday.
        if(birthday != null) {
            Date d = Date.from(birthday.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
            employee.setBirthday(d);
        } else {
            employee.setBirthday(null);
        }
        
        // Start date, end date and profession are written only when a profession is selected, and
        // then a start date is required; with no profession they keep whatever the employee
        // already held.
        if(profession != null) {
            if(from == null) {
                this.showErrorMessage("Fehler", "Daten Fehlen", "Der Mitarbeiter muss ein Startdatum haben!");
                return;
            }
            
            Date d = Date.from(from.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
            
            employee.setFrom(d);
            
            if(to != null) {
                Date d1 = Date.from(to.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
                employee.setTo(d1);
            } else {
                employee.setTo(null);
            }
            
            employee.setProfession(profession);
        }
        
        // Passes the activeGroups list itself, the one the cell checkboxes edit.
        employee.setGroups(this.activeGroups);
        
        // The parent decides whether the save succeeded; on failure the dialog stays open for
        // corrections.
        boolean complete = this.parent.saveEmployee(type, employee);
        
        if(complete) {
            this.stage.close();
        } else {
            // Dropping the reference makes the next save attempt build a new TableEmployee and
            // report it as NEW, even when the dialog was opened for an existing employee.
            this.employee = null;
        }
    }
    
}
