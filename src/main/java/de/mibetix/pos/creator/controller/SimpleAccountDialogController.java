/*
 * Dialog controller for creating, editing or deleting one simple account, which then hands the
 * result back to a settings controller. The constructor stores the account (null for a new one),
 * the parent and the window. It also builds a fixed list of twenty account types with ids 1 to 20
 * and a cell factory that shows their names. After FXML injection, initialize fills the combo box,
 * copies the account's values into the inputs and wires the buttons. Save validates the inputs,
 * writes them into the account and calls the parent with NEW or UPDATE; delete calls it with
 * DELETE; both then close the stage.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.SimpleAccount;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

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

public class SimpleAccountDialogController extends AbstractPosCreatorController implements Initializable{
	
	/**
	 * Operation keys passed as the first argument to the parent's saveSimpleAccount, telling it
	 * which kind of change to apply.
	 */
	public static String NEW = "NEW";
	public static String UPDATE = "UPDATE";
	public static String DELETE = "DELETE";
	
	/**
	 * Account being edited; null while creating, and replaced by a fresh instance in
	 * saveSimpleAccount when a new account is saved.
	 */
	SimpleAccount sa;
	BusinessunitSettingsController parent;
	Stage stage;
	
	
	ArrayList<SimpleAccountType> types;
	Callback<ListView<SimpleAccountType>,ListCell<SimpleAccountType>> simpleAccountCellFactory;
	
	@FXML
	Button deleteBtn, saveBtn, cancelBtn;
	@FXML
	ComboBox<SimpleAccountType> accountTypeCombobox;
	@FXML
	TextField bookingCdField, accountNmField, percentField;
	@FXML
	CheckBox productCheck;
	
	
	public SimpleAccountDialogController(SimpleAccount sa, BusinessunitSettingsController parent, Stage stage) {
		super();
		this.sa = sa;
		this.parent = parent;
		this.stage = stage;
		// These ids are what gets written into the account's type field, so changing an id changes
		// which entry a stored account maps to.
		types = new ArrayList<>();
		types.add(new SimpleAccountType("Erlöse", 1));
		types.add(new SimpleAccountType("Ausgaben", 2));
		types.add(new SimpleAccountType("Vermögen", 3));
		types.add(new SimpleAccountType("ausgehende Gutscheine", 4));
		types.add(new SimpleAccountType("eingelöste Gutscheine", 5));
		types.add(new SimpleAccountType("EC", 6));
		types.add(new SimpleAccountType("Kreditzahlungen", 7));
		types.add(new SimpleAccountType("Rabatt/Erlösschmälerung", 8));
		types.add(new SimpleAccountType("offene Posten", 9));
		types.add(new SimpleAccountType("beglichene offene Posten", 10));
		types.add(new SimpleAccountType("Eingehende Gutschrift", 11));
		types.add(new SimpleAccountType("ausgehende Gutschrift", 12));
		types.add(new SimpleAccountType("Offene Verbindlichkeiten", 13));
		types.add(new SimpleAccountType("gezahlte Verbindlichkeiten", 14));
		types.add(new SimpleAccountType("Überweisung vorgemerkt", 15));
		types.add(new SimpleAccountType("Überweisung(Bon)", 16));
		types.add(new SimpleAccountType("Einlagen", 17));
		types.add(new SimpleAccountType("Entnahmen", 18));
		types.add(new SimpleAccountType("Kassendifferenz +", 19));
		types.add(new SimpleAccountType("Kassendifferenz -", 20));
		
		// One factory serves both the drop-down list cells and the button cell, so the closed
		// combo box shows the same name text as the list.
		simpleAccountCellFactory = new Callback<ListView<SimpleAccountType>, ListCell<SimpleAccountType>>() {
			  
			@Override
			public ListCell<SimpleAccountType> call(ListView<SimpleAccountType> param) {
			        return new ListCell<SimpleAccountType>() {

			            @Override
			            protected void updateItem(SimpleAccountType item,
			                    boolean empty) {
			                super.updateItem(item, empty);

			                // Only a non-empty cell that holds an item gets its text set; every
			                // other cell goes through the else branch.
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
	public void initialize(URL url, ResourceBundle resourceBundle) {
		// The button cell is built by calling the factory directly; the factory never reads its
		// ListView argument, so null is passed.
		accountTypeCombobox.setButtonCell(simpleAccountCellFactory.call(null));
		accountTypeCombobox.setCellFactory(simpleAccountCellFactory);
		accountTypeCombobox.getItems().addAll(types);
		
		
		// For an existing account, the type whose id equals the stored type is selected; a stored
		// id outside 1 to 20 leaves nothing selected.
		if(sa != null){
			for(SimpleAccountType t : accountTypeCombobox.getItems()){
				if(t.getId() == sa.getSimpleAcctType()){
					accountTypeCombobox.getSelectionModel().select(t);
				}
			}
			
			if(sa.getAcctCd() != null && !sa.getAcctCd().isEmpty()){
				bookingCdField.setText(sa.getAcctCd());
			}
			
			 accountNmField.setText(sa.getSimpleAcctNm());
			 if(sa.getTaxRatePercent()!=null){
				 // Converted by string concatenation, so a stored 19.0 appears as "19.0".
				 percentField.setText(""+sa.getTaxRatePercent());
			 }
			 if(sa.getStockable()){
				 productCheck.setSelected(true);
			 }
			 
		}else{
			// A new account has nothing to delete yet.
			deleteBtn.setDisable(true);
		}
		
		cancelBtn.setOnAction(e -> stage.close());
	    saveBtn.setOnAction(e -> saveSimpleAccount());
	    deleteBtn.setOnAction(e -> deleteSimpleAccount());
	      

	}
	
	private void deleteSimpleAccount() {
		parent.saveSimpleAccount(DELETE, sa);
		stage.close();
		
	}

	/**
	 * Checks run in a fixed order (name, then type, then percent); the first failure shows a
	 * message and returns before the account is touched, so a rejected save leaves it unchanged.
	 */
	private void saveSimpleAccount() {
		
		String nm = accountNmField.getText();
		String booking = bookingCdField.getText();
		String percent = percentField.getText();
		SimpleAccountType f = accountTypeCombobox.getSelectionModel().getSelectedItem();
		
		if(nm == null || nm.isEmpty()){
			showErrorMessage("Fehler", "Daten fehlen",
					"Bitte geben Sie einen Namen ein!");
			return;
		}
		
		if(f == null){
			showErrorMessage("Fehler", "Daten fehlen",
					"Bitte wählen Sie einen Typ!");
			return;
		}
		
		// Percent is optional, but a non-empty value must satisfy Double.parseDouble: "19.5"
		// passes, while "19,5" shows the format error.
		if(!percent.isEmpty()){
			try{
				Double.parseDouble(percent);
			}catch(Exception e){
				showErrorMessage("Fehler", "Falsches Format",
						"Die Prozent muss ein Numerischer Wert sein!");
				return;
			}
			
		}
		
		// The mode is decided from sa before it is reassigned, because a new SimpleAccount is
		// created here only when sa was null.
		String type = "";
		if(sa == null){
			type = NEW;
			sa = new SimpleAccount();
		}else{
			type = UPDATE;
		}
		
		sa.setSimpleAcctNm(nm);
		
		// An empty booking code is stored as null rather than an empty string, matching
		// initialize, which skips null or empty codes.
		if(!booking.isEmpty()){
			sa.setAcctCd(booking);
		}else{
			sa.setAcctCd(null);
		}
		
		if(!percent.isEmpty()){
			sa.setTaxRatePercent(Double.parseDouble(percent));
		}else{
			sa.setTaxRatePercent(null);
		}
		sa.setStockable(productCheck.isSelected());
		sa.setSimpleAcctType(f.getId());
		
		// The parent receives the same object that was edited, and the window closes right after
		// the call returns.
		parent.saveSimpleAccount(type, sa);
		stage.close();
		
		
	}

	/**
	 * Pairs a display name with the numeric id stored on the account; instances are created only
	 * in the constructor.
	 */
	private class SimpleAccountType{
		int id;
		String nm;
		
		public SimpleAccountType(String nm, int id) {
			super();
			this.id = id;
			this.nm = nm;
		}

		public int getId() {
			return id;
		}

		public String getNm() {
			return nm;
		}
		
		
	}

}
