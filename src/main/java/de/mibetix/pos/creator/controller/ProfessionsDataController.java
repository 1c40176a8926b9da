/*
 * Drives a JavaFX wizard page where professions, sales-item professions and employees are edited
 * before they are written back into the shared POSCreatorData. The constructor seeds that data
 * with employee groups and group permissions read from the bundled EmployeeGroups.xml. initialize
 * wires the buttons and tables and copies the data's professions, sales-item professions and
 * members into observable lists. It also builds a TableEmployee row per employee by joining its
 * contract, profession and group memberships. Dialogs opened here get this controller and call
 * back into the save methods, which change only the observable lists; nextStep alone converts the
 * rows back into beans, replaces the data's lists and moves to the items page, while the back
 * button leaves without that write-back.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesItemProfessionMember;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.beans.TableEmployee;
import de.mibetix.pos.creator.datasource.EmployeeDataSource;
import de.mibetix.pos.creator.utils.IImportDialogListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Also serves as the import dialog's listener, so a chosen file path arrives through
 * setImportPath.
 */
public class ProfessionsDataController extends AbstractPosCreatorController implements Initializable, IImportDialogListener {

	private MainController mainController;
	private POSCreatorData data;

	/**
	 * Working lists shown in the tables; edits land here and reach data only in nextStep.
	 */
	private ObservableList<Profession> professions;
	private ObservableList<SalesItemProfession> salesItemProfessions;
	/**
	 * Links between sales-item profession numbers and profession numbers; it has no table and
	 * changes only through the dialogs' results, loadDefaultProfessions and the delete branches.
	 */
	private ObservableList<SalesItemProfessionMember> salesItemProfessionMember;
	/**
	 * Table rows, each carrying its employee fields plus contract dates, target revenues,
	 * profession and groups.
	 */
	private ObservableList<TableEmployee> employees;

	@FXML
	private Button nextBtn;
	@FXML
	private Button defaultProfessiosnBtn;

	@FXML
	private Button newProfessionBtn;
	@FXML
	private Button newSalesProfessionBtn;
	@FXML
	private Button newEmployeeBtn;
	@FXML
	private Button importEmployeeBtn;
	
	@FXML
	private Button backBtn;
	

	@FXML
	private TableView<TableEmployee> employeeTableView;
	@FXML
	private TableView<Profession> professionTableView;
	@FXML
	private TableView<SalesItemProfession> salesItemProfessionTableView;

	public ProfessionsDataController(MainController mainController, POSCreatorData data) {
		this.mainController = mainController;
		this.data = data;
		this.professions = FXCollections.observableArrayList();
		this.salesItemProfessions = FXCollections.observableArrayList();
		this.salesItemProfessionMember = FXCollections.observableArrayList();
		this.employees = FXCollections.observableArrayList();
				
		// Only data and the lists are used here; the @FXML controls are first touched in
		// initialize.
		ArrayList<EmployeeGroup> groups = getEmployeeGroups();
		ArrayList<EmployeeGroupPermission> permission = getEmployeeGroupPermission();
		
		// Groups are added one by one to whatever data already holds, while the permission list
		// replaces data's permissions as a whole.
		for( EmployeeGroup g : groups){
			data.addEmployeeGroup(g);
		}
		data.setEmployeeGroupPermissions(permission);
		
	}

	/**
	 * Each employee_group element becomes a group whose code is its id attribute and whose name is
	 * its name attribute. Any parse or I/O failure is printed and the groups collected so far are
	 * returned, so the result may be empty or partial.
	 */
	public ArrayList<EmployeeGroup> getEmployeeGroups(){
		ArrayList<EmployeeGroup> result = new ArrayList<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A missing resource makes getResource return null; the resulting exception is caught
			// below like any parse error.
			Document doc = builder.parse(this.getClass().getResource("/EmployeeGroups.xml").openStream());
			NodeList list = doc.getElementsByTagName("employee_group");
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) n;
					String id = e.getAttribute("id");
					String permission_cd = e.getAttribute("cd");
					String permission_nm = e.getAttribute("name");
					
					EmployeeGroup p = new EmployeeGroup();
					p.setEmployeeGroupCd(id);;
					p.setEmployeeGroupNm(permission_nm);
					result.add(p);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads the same employee_group elements as getEmployeeGroups, giving one permission per
	 * element with id as group code, cd as permission code and name as permission name.
	 */
	public ArrayList<EmployeeGroupPermission> getEmployeeGroupPermission(){
		ArrayList<EmployeeGroupPermission> result = new ArrayList<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(this.getClass().getResource("/EmployeeGroups.xml").openStream());
			NodeList list = doc.getElementsByTagName("employee_group");
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) n;
					String id = e.getAttribute("id");
					String permission_cd = e.getAttribute("cd");
					String permission_nm = e.getAttribute("name");
					
					EmployeeGroupPermission egp = new EmployeeGroupPermission();
					egp.setEmployeeGroupCd(id);
					egp.setPermissionCd(permission_cd);
					egp.setPermissionNm(permission_nm);
					result.add(egp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Each profession element is numbered by its id attribute; a non-numeric id throws
	 * NumberFormatException, and the catch then returns only the professions parsed before it.
	 */
	public ArrayList<Profession> getDefaultProfessions() {
		ArrayList<Profession> result = new ArrayList<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(this.getClass().getResource("/Professions.xml").openStream());
			NodeList list = doc.getElementsByTagName("profession");
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) n;
					Profession p = new Profession();
					p.setProfessionNo(Integer.parseInt(e.getAttribute("id")));
					p.setProfessionNm(e.getAttribute("name"));
					result.add(p);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Cell value factories are bound by column index, so each table's column order in the FXML
	 * decides which property each column shows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initialize(URL arg0, ResourceBundle arg1) {
		
		
		// Goes back without copying any edits into data.
		backBtn.setOnAction( e -> {
			mainController.loadPosDataPage(data);					
		});
		
		((TableColumn<Profession, Integer>) professionTableView.getColumns().get(0)).setCellValueFactory(new PropertyValueFactory<>("professionNo"));
		((TableColumn<Profession, String>) professionTableView.getColumns().get(1)).setCellValueFactory(new PropertyValueFactory<>("professionNm"));
		// Binding the lists once means later add, remove and clear calls show up in the table
		// without setting items again.
		professionTableView.setItems(professions);

		((TableColumn<SalesItemProfession, Integer>) salesItemProfessionTableView.getColumns().get(0)).setCellValueFactory(new PropertyValueFactory<>("itemProfessionNo"));
		((TableColumn<SalesItemProfession, String>) salesItemProfessionTableView.getColumns().get(1)).setCellValueFactory(new PropertyValueFactory<>("itemProfessionNm"));
		salesItemProfessionTableView.setItems(salesItemProfessions);

		// The import dialog gets this controller as listener, so the chosen file comes back
		// through setImportPath.
		importEmployeeBtn.setOnAction(e -> {
			FXMLLoader fxmlLoader = new FXMLLoader();
			Stage stage = new Stage();
			stage.setTitle("Import");
			fxmlLoader.setController(new ImportDialogController(this, stage));

			Parent root = null;
			try {
				root = (Parent) fxmlLoader.load(ProfessionsDataController.this.getClass().getResource("/ImportDialog.fxml").openStream());
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			Scene scene = new Scene(root);
			stage.setScene(scene);
			stage.initModality(Modality.WINDOW_MODAL);
			// Window-modal to the window of the pressed button, so this page is blocked while the
			// dialog is open.
			stage.initOwner(((javafx.scene.Node) e.getSource()).getScene().getWindow());
			stage.show();
		});

		defaultProfessiosnBtn.setOnAction(e -> {
			loadDefaultProfessions();
		});

		nextBtn.setOnAction(e -> {
			nextStep();
		});

		newProfessionBtn.setOnAction(e -> {
			// Passes null as the entry; a double click on a row calls the same method with the
			// row's item.
			changeProfession(null, e);
		});

		newSalesProfessionBtn.setOnAction(e -> {
			changeSalesItemProfession(null, e);
		});

		newEmployeeBtn.setOnAction(e -> {
			changeEmployee(null, e);
		});

		// double click opens the row's entry; the click target is a cell or a node inside a cell
		professionTableView.setOnMousePressed(e -> {
			if (e.isPrimaryButtonDown() && e.getClickCount() == 2) {
				javafx.scene.Node node = ((javafx.scene.Node) e.getTarget()).getParent();
				TableRow<Profession> row;
				if (node instanceof TableRow) {
					row = (TableRow) node;
				} else {
					row = (TableRow) node.getParent();
				}
				// An empty row below the data has a null item, so changeProfession then gets null
				// just as from the new button.
				Profession p = row.getItem();

				changeProfession(p, e);
			}
		});

		salesItemProfessionTableView.setOnMousePressed(e -> {
			if (e.isPrimaryButtonDown() && e.getClickCount() == 2) {
				javafx.scene.Node node = ((javafx.scene.Node) e.getTarget()).getParent();
				TableRow<SalesItemProfession> row;
				if (node instanceof TableRow) {
					row = (TableRow) node;

				} else {
					row = (TableRow) node.getParent();
				}
				SalesItemProfession p = row.getItem();
				changeSalesItemProfession(p, e);
			}
		});

		((TableColumn<TableEmployee, Integer>) employeeTableView.getColumns().get(0)).setCellValueFactory(new PropertyValueFactory<>("employeeNo"));
		((TableColumn<TableEmployee, String>) employeeTableView.getColumns().get(1)).setCellValueFactory(new PropertyValueFactory<>("employeeNm"));
		((TableColumn<TableEmployee, String>) employeeTableView.getColumns().get(2)).setCellValueFactory(new PropertyValueFactory<>("employeeNickNm"));
		((TableColumn<TableEmployee, String>) employeeTableView.getColumns().get(3)).setCellValueFactory(new PropertyValueFactory<>("street"));
		((TableColumn<TableEmployee, String>) employeeTableView.getColumns().get(4)).setCellValueFactory(new PropertyValueFactory<>("city"));
		((TableColumn<TableEmployee, Integer>) employeeTableView.getColumns().get(5)).setCellValueFactory(new PropertyValueFactory<>("postalCd"));
		((TableColumn<TableEmployee, Date>) employeeTableView.getColumns().get(6)).setCellValueFactory(new PropertyValueFactory<>("birthday"));
		((TableColumn<TableEmployee, String>) employeeTableView.getColumns().get(7)).setCellValueFactory(new PropertyValueFactory<>("professionNm"));
		employeeTableView.setItems(employees);

		employeeTableView.setOnMousePressed(e -> {
			if (e.isPrimaryButtonDown() && e.getClickCount() == 2) {
				javafx.scene.Node node = ((javafx.scene.Node) e.getTarget()).getParent();
				TableRow<TableEmployee> row;
				if (node instanceof TableRow) {
					row = (TableRow) node;
				} else {
					row = (TableRow) node.getParent();
				}
				TableEmployee p = row.getItem();
				changeEmployee(p, e);
			}
		});

		// The lists receive data's elements, but adding to or removing from them leaves data's
		// lists unchanged until nextStep hands over new ones.
		professions.addAll(data.getProfessions());
		salesItemProfessions.addAll(data.getSalesItemProfessions());
		salesItemProfessionMember.addAll(data.getSalesItemProfessionMembers());

		// Each Employee becomes a row; contract, profession and group fields are joined in from
		// separate lists by employee number.
		for (Employee e : data.getEmployees()) {
			TableEmployee te = new TableEmployee();
			te.setEmployeeNo(e.getEmployeeNo());
			te.setEmployeeNm(e.getEmployeeNm());
			te.setEmployeeNickNm(e.getEmployeeNickNm());
			te.setStreet(e.getStreet());
			te.setCountryCd(e.getCountryCd());
			te.setPostalCd(e.getPostalCd());
			te.setCity(e.getCity());
			te.setEmail(e.getEmail());
			te.setPhone(e.getPhone());
			te.setMobile(e.getMobile());
			te.setPincode(e.getPincode());
			te.setBirthday(e.getBirthday());

			// Only the first contract with a matching employee number is used; an employee without
			// one gets no dates, revenues or profession set here.
			for (EmployeeContract ec : data.getEmployeeContracts()) {
				if (ec.getEmployeeNo().equals(e.getEmployeeNo())) {
					te.setFrom(ec.getValidFrom());
					te.setTo(ec.getValidTo());
					// Contract revenues are Double but edited as whole numbers, e.g. 1234.9
					// becomes 1234.
					te.setSollProdukt(revenueToInteger(ec.getTargetRevenueProduct()));
					te.setSollService(revenueToInteger(ec.getTargetRevenueService()));

					for (Profession p : professions) {
						// Resolves the contract's profession number to the object in the page's
						// list, so the row shares that instance.
						if (p.getProfessionNo() == ec.getProfessionNo()) {
							te.setProfession(p);
							break;
						}
					}
					break;
				}
			}
			
			ArrayList<EmployeeGroup> groups = new ArrayList<>();
			// For each membership of this employee the first group with the same code is added; a
			// code matching no group adds nothing, and a repeated membership adds the group twice.
			for( EmployeeGroupMember egm : data.getEmployeeGroupMembers()){
				if( e.getEmployeeNo().equals(egm.getEmployeeNo())){
					for( EmployeeGroup g: data.getEmployeeGroups()){
						if( g.getEmployeeGroupCd().equals(egm.getEmployeeGroupCd())){
							groups.add(g);
							break;
						}
					}
				}
			}
			te.setGroups(groups);
			employees.add(te);

		}
		// Ensures the catch-all entry number 0 exists even when none were loaded;
		// saveSalesItemProfession refuses to delete number 0.
		if (salesItemProfessions.size() == 0) {
			SalesItemProfession sip = new SalesItemProfession();
			sip.setItemProfessionNm("Alle");
			sip.setItemProfessionNo(0);
			salesItemProfessions.add(sip);
		}

	}

	/**
	 * intValue drops the fraction rather than rounding, e.g. 99.99 gives 99; nextStep turns the
	 * Integer back into a Double, so fractions are lost after one round trip, while null stays
	 * null.
	 */
	private static Integer revenueToInteger(Double value) {
		return value == null ? null : value.intValue();
	}

	/**
	 * Replaces all professions, sales-item professions and links with the defaults from
	 * Professions.xml. Entry 0 gets every profession as a member, and each profession also gets
	 * its own sales-item profession with the same number holding only itself. Example: defaults 1
	 * and 2 give sales-item professions 0, 1, 2 and links (0,1), (1,1), (0,2), (2,2).
	 */
	private void loadDefaultProfessions() {
		professions.clear();
		salesItemProfessionMember.clear();
		salesItemProfessions.clear();

		SalesItemProfession sip = new SalesItemProfession();
		sip.setItemProfessionNm("Alle");
		sip.setItemProfessionNo(0);
		salesItemProfessions.add(sip);

		ArrayList<Profession> pList = getDefaultProfessions();
		professions.addAll(pList);

		for (Profession p : pList) {
			SalesItemProfessionMember sipm = new SalesItemProfessionMember();
			sipm.setItemProfessionNo(0);
			sipm.setProfessionNo(p.getProfessionNo());
			salesItemProfessionMember.add(sipm);

			SalesItemProfession sip2 = new SalesItemProfession();
			sip2.setItemProfessionNm(p.getProfessionNm());
			sip2.setItemProfessionNo(p.getProfessionNo());
			salesItemProfessions.add(sip2);

			SalesItemProfessionMember sipm2 = new SalesItemProfessionMember();
			sipm2.setItemProfessionNo(p.getProfessionNo());
			sipm2.setProfessionNo(p.getProfessionNo());
			salesItemProfessionMember.add(sipm2);
		}
	}

	/**
	 * Applies a profession dialog result by type: NEW numbers and appends, UPDATE swaps in the
	 * entry with the same number, DELETE removes it with its links and employee assignments; the
	 * table is refreshed for every type, even an unmatched one.
	 */
	public void saveProfession(String type, Profession p) {

		if (type.equals(ProfessionDialogController.NEW)) {
			if (professions.size() > 0) {
				// The new number is one past the last entry's number, not the highest: with
				// numbers 1, 5, 3 the new one becomes 4; an empty list starts at 1.
				int i = professions.size() - 1;
				Profession f = professions.get(i);
				int id = f.getProfessionNo() + 1;
				p.setProfessionNo(id);

				professions.add(p);

			} else {
				p.setProfessionNo(1);
				professions.add(p);
			}
			// Each new profession joins sales-item profession 0, so entry 0 keeps covering all
			// professions.
			SalesItemProfessionMember sipm = new SalesItemProfessionMember();
			sipm.setProfessionNo(p.getProfessionNo());
			sipm.setItemProfessionNo(0);
			salesItemProfessionMember.add(sipm);
		} else if (type.equals(ProfessionDialogController.UPDATE)) {
			Profession p2;
			// Matches by number, not identity, so the dialog may hand over a different object; the
			// break stops iterating right after the list is changed, so the iterator is not
			// advanced over a modified list.
			for (Iterator<Profession> iterator = professions.iterator(); iterator.hasNext();) {
				p2 = iterator.next();
				// iteriere über die Liste

				if (p2.getProfessionNo() == p.getProfessionNo()) {
					// suche das gleiche Objekt
					int index = professions.indexOf(p2);
					professions.remove(index);
					// passe einfach den Wert an

					professions.add(index, p);
					break;

				}
			}
		} else if (type.equals(ProfessionDialogController.DELETE)) {
			// This removal matches with equals on the passed object, while the cleanup below
			// matches by number.
			professions.remove(p);
			// remove MemberList Object wo professionNo = zu löschende
			// professionNo
			for (int i = 0; i < salesItemProfessionMember.size(); i++) {
				if (salesItemProfessionMember.get(i).getProfessionNo() == p.getProfessionNo()) {
					salesItemProfessionMember.remove(salesItemProfessionMember.get(i));
					// Stepping i back after a removal makes the element that moved into slot i be
					// checked next.
					i--;
				}
			}

			// leere profession für Mitarbeiter
			for (TableEmployee te : employees) {
				// Affected rows also lose their contract dates, and each needs a profession again
				// before nextStep, which reads every row's profession number.
				if (te.getProfession() != null && te.getProfession().getProfessionNo() == p.getProfessionNo()) {
					te.setProfession(null);
					te.setFrom(null);
					te.setTo(null);
				}
			}
		}
		professionTableView.refresh();
	}

	/**
	 * member holds the full link set the dialog built for p: NEW appends it, UPDATE replaces all
	 * links of p's number with it, DELETE drops p and its links.
	 */
	public void saveSalesItemProfession(String type, SalesItemProfession p, ArrayList<SalesItemProfessionMember> member) {

		if (type.equals(ProfessionDialogController.NEW)) {
			// Numbering works as for professions, last entry's number plus one; with only entry 0
			// present the new number is 1.
			if (salesItemProfessions.size() > 0) {
				int i = salesItemProfessions.size() - 1;
				SalesItemProfession f = salesItemProfessions.get(i);
				int id = f.getItemProfessionNo() + 1;
				p.setItemProfessionNo(id);
				salesItemProfessions.add(p);
			} else {
				p.setItemProfessionNo(1);
				salesItemProfessions.add(p);
			}
			System.err.println(member.size());
			salesItemProfessionMember.addAll(member);
		} else if (type.equals(ProfessionDialogController.UPDATE)) {

			// Built in a separate list so the observable list is not changed while it is iterated;
			// clear and addAll then publish the result.
			ArrayList<SalesItemProfessionMember> newMember = new ArrayList<>();

			for (SalesItemProfessionMember sip : salesItemProfessionMember) {
				if (sip.getItemProfessionNo() != p.getItemProfessionNo()) {
					newMember.add(sip);
				}
			}
			newMember.addAll(member);

			salesItemProfessionMember.clear();
			salesItemProfessionMember.addAll(newMember);

		} else if (type.equals(ProfessionDialogController.DELETE)) {
			// Number 0 is the catch-all entry; deleting it is refused with a message and nothing
			// changes.
			if (p.getItemProfessionNo() == 0) {
				showErrorMessage("Fehler", "Fehler beim löschen", "Die Alle Provision kann nicht gelösch werden!");
				return;
			}
			// remove MemberList Object wo itemProfessionNo = zu löschende
			// itemProfessionNo
			for (int i = 0; i < salesItemProfessionMember.size(); i++) {
				if (salesItemProfessionMember.get(i).getItemProfessionNo() == p.getItemProfessionNo()) {
					// Removes by index; the i-- again keeps the shifted next element from being
					// skipped.
					salesItemProfessionMember.remove(i);
					i--;
				}
			}

			salesItemProfessions.remove(p);
		}
		salesItemProfessionTableView.refresh();
	}

	/**
	 * FXMLLoader uses the controller set on it instead of creating one, so the dialog controller
	 * is built with the entry, this page and its stage before loading.
	 */
	private void changeProfession(Profession p, Event event) {
		FXMLLoader fxmlLoader = new FXMLLoader();
		Stage stage = new Stage();
		stage.setTitle("Profession");
		fxmlLoader.setController(new ProfessionDialogController(p, this, stage));
		Parent root = null;
		try {
			root = (Parent) fxmlLoader.load(ProfessionsDataController.this.getClass().getResource("/ProfessionDialog.fxml").openStream());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Scene scene = new Scene(root);
		stage.setScene(scene);
		stage.initModality(Modality.WINDOW_MODAL);
		stage.initOwner(((javafx.scene.Node) event.getSource()).getScene().getWindow());
		stage.show();
	}

	private void changeSalesItemProfession(SalesItemProfession p, Event event) {
		FXMLLoader fxmlLoader = new FXMLLoader();
		Stage stage = new Stage();
		stage.setTitle("Profession");

		// The dialog gets new lists of the professions and of p's links; adding to or removing
		// from them does not alter this page's lists.
		ArrayList<Profession> professione2 = new ArrayList<>(professions);
		ArrayList<SalesItemProfessionMember> member2 = new ArrayList<>();

		// For a new entry, where p is null, the link list stays empty.
		if (p != null) {
			for (SalesItemProfessionMember m : salesItemProfessionMember) {
				if (m.getItemProfessionNo() == p.getItemProfessionNo()) {

					member2.add(m);
				}
			}
		}

		fxmlLoader.setController(new SalesProfessionDialogController(p, professione2, member2, this, stage));
		Parent root = null;
		try {
			root = (Parent) fxmlLoader.load(ProfessionsDataController.this.getClass().getResource("/SalesProfessionDialog.fxml").openStream());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Scene scene = new Scene(root);
		stage.setScene(scene);
		stage.initModality(Modality.WINDOW_MODAL);
		stage.initOwner(((javafx.scene.Node) event.getSource()).getScene().getWindow());
		stage.show();
	}

	private void changeEmployee(TableEmployee employee, Event event) {
		FXMLLoader fxmlLoader = new FXMLLoader();
		Stage stage = new Stage();
		stage.setTitle("Mitarbeiter");
		
		// The profession list is passed as a new list, the group list as data holds it.
		fxmlLoader.setController(new EmployeeDialogController(this, stage, employee, new ArrayList<>(professions), data.getEmployeeGroups()));

		Parent root = null;
		try {
			root = (Parent) fxmlLoader.load(ProfessionsDataController.this.getClass().getResource("/EmployeeDialog.fxml").openStream());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Scene scene = new Scene(root);
		stage.setScene(scene);
		stage.initModality(Modality.WINDOW_MODAL);
		stage.initOwner(((javafx.scene.Node) event.getSource()).getScene().getWindow());
		stage.show();
	}

	/**
	 * Converts every row back into Employee, EmployeeContract and EmployeeGroupMember beans,
	 * replaces the matching lists in data and opens the items page. Each row needs a profession,
	 * since its number is read for the contract.
	 */
	private void nextStep() {

		ArrayList<Employee> emps = new ArrayList<>();
		ArrayList<EmployeeContract> empcs = new ArrayList<>();
		ArrayList<EmployeeGroupMember> egms = new ArrayList<>();

		for (TableEmployee te : employees) {
			Employee e = new Employee();
			e.setEmployeeNo(te.getEmployeeNo());
			e.setEmployeeNm(te.getEmployeeNm());
			e.setEmployeeNickNm(te.getEmployeeNickNm());
			e.setStreet(te.getStreet());
			e.setCountryCd(te.getCountryCd());
			e.setPostalCd(te.getPostalCd());
			e.setCity(te.getCity());
			e.setBirthday(te.getBirthday());
			e.setEmail(te.getEmail());
			e.setPhone(te.getPhone());
			e.setMobile(te.getMobile());
			e.setPincode("202cb962ac59075b964b07152d234b70");
			emps.add(e);

			EmployeeContract ec = new EmployeeContract();
			ec.setEmployeeNo(e.getEmployeeNo());
			ec.setProfessionNo(te.getProfession().getProfessionNo());

			Integer revenueProduct = te.getSollProdukt();
			Integer revenueService = te.getSollService();

			// A null target revenue leaves the contract field unset rather than storing 0.
			if (revenueProduct != null) {
				ec.setTargetRevenueProduct(new Double(revenueProduct));
			}
			if (revenueService != null) {
				ec.setTargetRevenueService(new Double(revenueService));
			}

			ec.setValidFrom(te.getFrom());
			ec.setValidTo(te.getTo());

			empcs.add(ec);

			// One membership per group in the row; a row without groups yields none.
			for( EmployeeGroup eg : te.getGroups()){
				EmployeeGroupMember egm = new EmployeeGroupMember();
				egm.setEmployeeNo(te.getEmployeeNo());
				egm.setEmployeeGroupCd(eg.getEmployeeGroupCd());
				egms.add(egm);
			}
			
		}

		// New ArrayLists are handed over, so later list edits on this page do not alter data's
		// lists.
		data.setProfessions(new ArrayList<>(professions));
		data.setSalesItemProfessionMembers(new ArrayList<>(salesItemProfessionMember));
		data.setSalesItemProfessions(new ArrayList<>(salesItemProfessions));
		data.setEmployeeGroupMembers(egms);
		data.setEmployees(emps);		
		data.setEmployeeContracts(empcs);
		mainController.loadItemsPage(data);
	}

	/**
	 * Returns false only when NEW finds a row with the same employee number; UPDATE looks the row
	 * up by identity, so the caller must pass the same TableEmployee it was opened with.
	 */
	public boolean saveEmployee(String type, TableEmployee employee) {

		if (type.equals(EmployeeDialogController.NEW)) {
			for (TableEmployee te : employees) {
				if (te.getEmployeeNo() == employee.getEmployeeNo()) {
					showErrorMessage("Fehler", "Fehler beim Speichern!", "Ein Mitarbeiter mit dieser Nummer existiert schon!");
					return false;
				}
			}
			employees.add(employee);
			return true;
		} else if (type.equals(EmployeeDialogController.UPDATE)) {
			for (TableEmployee te : employees) {
				if (te == employee) {
					// Removing and re-adding at the same index keeps the row's position and makes
					// the list report a change; refresh redraws cells whose properties changed in
					// place.
					int index = employees.indexOf(te);
					employees.remove(index);
					employees.add(index, employee);
					
					employeeTableView.refresh();
					return true;
				}
			}
			return saveEmployee(EmployeeDialogController.NEW, employee); // not listed yet: its first save was refused
		} else if (type.equals(EmployeeDialogController.DELETE)) {
			// Removal uses equals; an employee not in the list is ignored and true is still
			// returned.
			employees.remove(employee);
			return true;
		}
		return true;
	}

	/**
	 * Parses the chosen file into rows, resolves each row's profession number against this page's
	 * professions and adds resolved rows through saveEmployee with NEW; rows with unknown numbers
	 * are collected into one message.
	 */
	@Override
	public void setImportPath(String string) {
		
		EmployeeDataSource source = new EmployeeDataSource();
		try {
			source.parseData(string);
		} catch (IOException e) {
			// After an I/O failure the method still goes on to check the source's error list.
			showErrorMessage("Fehler", "Dateifehler", "Fehler beim öffnen der Datei!");
		}
		
		// Any parse error stops the whole import, so no employee from the file is added.
		if( source.getErrors().size() != 0){			
			showErrorMessage(source.getErrors());
			return;
		}
		
		String professionErrors = null;
		for( TableEmployee te : source.getEmployees()){
			// The parsed row's profession is replaced by the page's own Profession with that
			// number, so later number matches and the profession column use the shared instance.
			int pNo = te.getProfession().getProfessionNo();
			
			boolean pExists = false;
			for( Profession p : professions){
				if( p.getProfessionNo() == pNo){
					pExists = true;
					te.setProfession(p);
				}
			}
			
			if( !pExists){
				if( professionErrors == null){
					professionErrors = "";
				}
				professionErrors += "Die Professionsnummer : " + pNo + " für den Mitarbeiter : " + te.getEmployeeNm() + " existiert nicht!\n";
			} else {
				// A duplicate employee number is refused inside saveEmployee, which shows its own
				// error for each duplicate while the import continues.
				saveEmployee(EmployeeDialogController.NEW, te);
			}
		}
		
		if( professionErrors != null){
			// All unknown profession numbers are reported together after the loop, one line per
			// employee.
			showErrorMessage("Fehler", "Fehler beim Parsen", professionErrors);
		}		
	}
}
