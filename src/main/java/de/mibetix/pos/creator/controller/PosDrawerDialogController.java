/*
 * Runs the dialog that creates, edits or deletes a PosDrawer; a null drawer means a new one. The
 * constructor stores the parent, stage, account list, drawer list and drawer, and builds three
 * name-rendering cell factories. initialize fills the three combo boxes, wires the buttons and,
 * when a drawer is given, copies its values into the controls. Save and delete read the controls,
 * validate them, then pass the drawer with a NEW, UPDATE or DELETE tag to parent.savePosDrawer and
 * close the stage. Printer choices come from the Printer.xml classpath resource and are matched to
 * a drawer by their sequence value.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.SimpleAccount;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.util.Callback;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PosDrawerDialogController extends AbstractPosCreatorController implements Initializable {
    /**
     * Operation tags passed as the first argument of parent.savePosDrawer, so the parent can tell
     * insert, update and removal apart.
     */
    public static String NEW = "NEW";
    public static String UPDATE = "UPDATE";
    public static String DELETE = "DELETE";

    PosDataController parent;
    Stage stage;
    /**
     * Drawer being edited, or null for a new one; null disables delete and makes save send NEW,
     * after which saveDrawer replaces it with a fresh PosDrawer.
     */
    PosDrawer pd;
    ArrayList<SimpleAccount> accounts;
    ArrayList<PosDrawer> drawers;
    ArrayList<PrinterType> types;
    /**
     * Each factory renders an item by its name; initialize also calls it with null to build the
     * combo box button cell, so the selected value shows the same text as the list.
     */
    Callback<ListView<SimpleAccount>, ListCell<SimpleAccount>> saCellFactory;
    Callback<ListView<PosDrawer>, ListCell<PosDrawer>> pdCellFactory;
    Callback<ListView<PrinterType>, ListCell<PrinterType>> ptCellFactory;
    @FXML
    Button deleteBtn;
    @FXML
    Button saveBtn;
    @FXML
    Button cancelBtn;
    @FXML
    ComboBox<PosDrawer> centralComboBox;
    @FXML
    ComboBox<SimpleAccount> simpleAccountComboBox;
    @FXML
    ComboBox<PrinterType> printerComboBox;
    @FXML
    CheckBox centralCheckbox;
    @FXML
    CheckBox deacCheckbox;
    @FXML
    TextField drawerNmField;

    public PosDrawerDialogController(final PosDataController parent, Stage stage, ArrayList<SimpleAccount> simpleAccounts,
                                     ArrayList<PosDrawer> drawers, PosDrawer pd) {
        this.parent = parent;
        this.stage = stage;
        this.pd = pd;
        accounts = simpleAccounts;
        this.drawers = drawers;

        // Non-empty cells show the account name as text; for empty or null items only the graphic
        // is reset.
        saCellFactory = new Callback<ListView<SimpleAccount>, ListCell<SimpleAccount>>() {
            @Override
            public ListCell<SimpleAccount> call(ListView<SimpleAccount> param) {
                return new ListCell<SimpleAccount>() {
                    @Override
                    protected void updateItem(SimpleAccount item, boolean empty) {
                        super.updateItem(item, empty);

                        if (item != null && !empty) {
                            setText(item.getSimpleAcctNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        };

        pdCellFactory = new Callback<ListView<PosDrawer>, ListCell<PosDrawer>>() {
            @Override
            public ListCell<PosDrawer> call(ListView<PosDrawer> param) {
                return new ListCell<PosDrawer>() {
                    @Override
                    protected void updateItem(PosDrawer item, boolean empty) {
                        super.updateItem(item, empty);

                        if (item != null && !empty) {
                            setText(item.getDrawerNm());
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        };

        ptCellFactory = new Callback<ListView<PrinterType>, ListCell<PrinterType>>() {
            @Override
            public ListCell<PrinterType> call(ListView<PrinterType> param) {
                return new ListCell<PrinterType>() {
                    @Override
                    protected void updateItem(PrinterType item, boolean empty) {
                        super.updateItem(item, empty);

                        if (item != null && !empty) {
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
    public void initialize(URL location, ResourceBundle resources) {
        /*
        Set Button Actions
         */
        cancelBtn.setOnAction(e -> stage.close());
        saveBtn.setOnAction(e -> saveDrawer());
        deleteBtn.setOnAction(e -> deleteDrawer());

        /*
        Init SimpleAccount Data
         */
        simpleAccountComboBox.setButtonCell(saCellFactory.call(null));
        simpleAccountComboBox.setCellFactory(saCellFactory);
        // Only accounts whose type equals 3 are offered in the account combo box.
        for (SimpleAccount sa : accounts) {
            if (sa.getSimpleAcctType() == 3) {
                simpleAccountComboBox.getItems().add(sa);
            }
        }

        /*
        Init Drawer Data
         */
        centralComboBox.setButtonCell(pdCellFactory.call(null));
        centralComboBox.setCellFactory(pdCellFactory);

        // Only central drawers can be picked as another drawer's central drawer; this loop
        // variable shadows the field, so the field is written as this.pd further down.
        for (PosDrawer pd : drawers) {
            if (pd.getCentral()) {
                centralComboBox.getItems().add(pd);
            }
        }

        /*
        Init Printer style
         */
        printerComboBox.setButtonCell(ptCellFactory.call(null));
        printerComboBox.setCellFactory(ptCellFactory);

        // Kept in a field so the edit branch below can match the drawer's sequence against the
        // loaded types.
        types = this.getPrinterTypes();
        printerComboBox.getItems().addAll(types);

        /*
        Init Checkbox listener
         */
        centralCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue == false) {
                    centralComboBox.setDisable(false);
                } else {
                    centralComboBox.setDisable(true);
                }
            }
        });

        /*
        Disable Delete Button if there's no drawer to display
         */
        if (this.pd != null) {
            /*
            Init Drawer name
             */
            drawerNmField.setText(this.pd.getDrawerNm());
            /*
            Init Central Checkbox
             */
            centralCheckbox.setSelected(new Boolean(this.pd.getCentral()));
            /*
            Init Deactivated Checkbox
             */
            if (this.pd.getUnselectable() != null) {
                // A null unselectable flag leaves the checkbox unchecked.
                deacCheckbox.setSelected(new Boolean(this.pd.getUnselectable()));
            }
            /*
            Init Central Drawer ComboBox
             */
            for (PosDrawer d : drawers) {
                // Selects the drawer whose number equals this drawer's central drawer number; the
                // first match wins.
                if (d.getDrawerNo() == this.pd.getCentralDrawerNo()) {
                    centralComboBox.getSelectionModel().select(d);
                    break;
                }
            }
            /*
            Init SimpleAccount ComboBox
             */
            for (SimpleAccount sa : accounts) {
                // Selects the account whose code equals the drawer's account code; there is no
                // break, so with several matches the last one stays selected.
                if (sa.getSimpleAcctCd().equals(this.pd.getAcctCd())) {
                    simpleAccountComboBox.getSelectionModel().select(sa);
                }
            }
            /*
            Init PrinterType ComboBox
             */
            for (PrinterType pt : types) {
                // The null check allows drawers without a sequence; then no printer type is
                // preselected.
                if (this.pd.getDrawerSequence() != null && this.pd.getDrawerSequence().equals(pt.getS())) {
                    printerComboBox.getSelectionModel().select(pt);
                }
            }

        } else {
            // With no drawer loaded there is nothing to delete.
            deleteBtn.setDisable(true);
        }
    }


    /**
     * Reached only when a drawer is loaded, because delete is disabled otherwise. A central drawer
     * is refused while any drawer names it as its central drawer: with drawer 7 pointing at
     * central drawer 5, deleting drawer 5 shows the error and the dialog stays open.
     */
    private void deleteDrawer() {
        if (pd.getCentral()) {
            for (PosDrawer drawer : drawers) {
                if (drawer.getCentralDrawerNo() == pd.getDrawerNo()) {
                    showErrorMessage("Fehler", "Fehler beim löschen", "Die Schublade kann nicht gelöscht werden weil : " + drawer.getDrawerNm() + " " +
                            "als Zentrale die Schublade angehackt hat!");
                    return;
                }
            }
            parent.savePosDrawer(DELETE, pd);
            stage.close();
        } else {
            parent.savePosDrawer(DELETE, pd);
            stage.close();
        }
    }

    /**
     * The mode is chosen from pd before pd may be created below, so a new drawer is sent as NEW.
     */
    private void saveDrawer() {
        String typ = "";

        if (pd == null) {
            typ = NEW;
        } else {
            typ = UPDATE;
        }

        String name = drawerNmField.getText();
        boolean central = centralCheckbox.isSelected();
        boolean deac = deacCheckbox.isSelected();
        PrinterType pt = printerComboBox.getSelectionModel().getSelectedItem();
        // -1 means no central drawer was chosen in the combo box.
        int drawerNo = -1;
        if (centralComboBox.getSelectionModel().getSelectedItem() != null) {
            drawerNo = centralComboBox.getSelectionModel().getSelectedItem().getDrawerNo();
        }
        SimpleAccount sa = simpleAccountComboBox.getSelectionModel().getSelectedItem();

        // A drawer that is not central must point at a central drawer.
        if (!central && drawerNo == -1) {
            showErrorMessage("Fehler", "Daten Fehlen", "Eine nicht zentrale Schublade brauch eine Zentrale!");
            return;
        }

        if (name == null || name.isEmpty()) {
            showErrorMessage("Fehler", "Daten Fehlen", "Die Schublade brauch einen Namen!");
            return;
        }

        // Stops a drawer from being its own central drawer: editing drawer 4 with drawer 4 chosen
        // is refused.
        if (!central && pd != null && pd.getDrawerNo() != null && pd.getDrawerNo() == drawerNo) {
            showErrorMessage("Fehler","Daten Fehlen","Die Schublade kann sich nicht selbst als Zentrale JNutzen " + pd.getDrawerNo() + " "+ drawerNo );
            return;
        }

        // All checks run before any field is set, so a rejected save leaves the edited drawer
        // unchanged.
        if (pd == null) {
            pd = new PosDrawer();
        }

        pd.setCentral(central);
        pd.setDrawerNm(name);
        pd.setUnselectable(deac);

        // A central drawer stores null as central drawer number; any other stores the chosen
        // drawer number.
        if(!pd.getCentral()){
            pd.setCentralDrawerNo(drawerNo);
        } else {
            pd.setCentralDrawerNo(null);
        }

        // With no account or printer type chosen, the drawer keeps its previous account code or
        // sequence.
        if(sa != null) {
            pd.setAcctCd(sa.getSimpleAcctCd());
        }
        if(pt != null) {
            pd.setDrawerSequence(pt.getS());
        }
        // The parent receives the same object that was edited, then the dialog closes.
        parent.savePosDrawer(typ, pd);
        stage.close();
        return;

    }

    /**
     * Parses Printer.xml from the classpath and turns each printer element into a PrinterType from
     * its sequence and name attributes. Any exception is printed and the list built so far is
     * returned, which may be empty.
     */
    private ArrayList<PrinterType> getPrinterTypes() {
        ArrayList<PrinterType> result = new ArrayList<>();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(this.getClass().getResource("/Printer.xml").openStream());
            NodeList list = doc.getElementsByTagName("printer");

            for (int i = 0; i < list.getLength(); i++) {
                Node n = list.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) n;
                    PrinterType pt = new PrinterType(e.getAttribute("sequence"), e.getAttribute("name"));
                    result.add(pt);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Pairs the sequence value s, which is stored on the drawer, with the display name nm shown in
     * the combo box.
     */
    private class PrinterType {

        String s;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getNm() {
            return nm;
        }

        public void setNm(String nm) {
            this.nm = nm;
        }

        String nm;

        public PrinterType(String s, String nm) {
            this.s = s;
            this.nm = nm;
        }
    }
}
