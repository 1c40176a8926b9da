/*
 * Runs the drawer step of the page sequence. drawerTable shows a working list loaded from
 * POSCreatorData, and a window-modal PosDrawerDialogController is opened for a new drawer or a
 * double-clicked one; savePosDrawer applies NEW, UPDATE and DELETE results to the list. The list
 * can also be swapped for a default set read from the classpath resource Drawers.xml. Next needs
 * at least one drawer, stores a copy in data, empties the related terminal and employee-group
 * lists there, and loads the professions page.
 */
package de.mibetix.pos.creator.controller;

import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.creator.POSCreatorData;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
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

public class PosDataController extends AbstractPosCreatorController implements
		Initializable {

	private MainController mainController;
	private POSCreatorData data;
	/**
	 * Working copy bound to drawerTable; data gets it only in nextStep.
	 */
	private ObservableList<PosDrawer> drawers;

	@FXML
	private Button nextBtn;
	@FXML
	private Button newDrawerBtn;
	@FXML
	private Button loadDefaultDrawersBtn;
	@FXML
	private Button backBtn;
	@FXML
	private TableView<PosDrawer> drawerTable;

	public PosDataController(MainController mainController, POSCreatorData data) {
		this.mainController = mainController;
		this.data = data;
		this.drawers = FXCollections.observableArrayList();
	}

	/**
	 * return a standard setup of Pos Drawers
	 * 
	 * @return ArrayList with default drawers
	 */
	private ArrayList<PosDrawer> getDefaultPosDrawers() {
		ArrayList<PosDrawer> result = new ArrayList<PosDrawer>();
		// External entities, external DTD loading and entity expansion are switched off before the
		// bundled file is parsed.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(this.getClass()
					.getResource("/Drawers.xml").openStream());
			NodeList list = doc.getElementsByTagName("drawer");
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				// Type 1 is the DOM element node type; any other node type is skipped.
				if (n.getNodeType() == 1) {
					Element e = (Element) n;
					PosDrawer pd = new PosDrawer();
					// id and central_id must be integers; central is true only for the text "true"
					// in any letter case.
					pd.setDrawerNo(Integer.parseInt(e.getAttribute("id")));
					pd.setDrawerNm(e.getAttribute("name"));
					pd.setCentral(Boolean.parseBoolean(e
							.getAttribute("central")));
					pd.setDrawerSequence(e.getAttribute("sequence"));
					pd.setAcctCd(e.getAttribute("acc"));
					// central_id is optional; when it is absent or blank, setCentralDrawerNo is
					// not called.
					if (e.getAttribute("central_id") != null
							&& !e.getAttribute("central_id").isEmpty())
						pd.setCentralDrawerNo(Integer.parseInt(e
								.getAttribute("central_id")));
					result.add(pd);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a malformed number, is printed and the drawers parsed so far
			// are returned, so the list may be partial or empty.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		backBtn.setOnAction(e -> mainController
				.loadBusinessunitSettingsPage(data));
		// Passing null as the drawer is the new-drawer case of changePosDrawer.
		newDrawerBtn.setOnAction(e -> changePosDrawer(null, e));
		// The defaults replace the current drawers instead of being added to them.
		loadDefaultDrawersBtn.setOnAction(e -> {
			drawers.clear();
			drawers.addAll(getDefaultPosDrawers());
		});

		drawers.addAll(data.getDrawers());

		((TableColumn) drawerTable.getColumns().get(0))
				.setCellValueFactory(new PropertyValueFactory<>("drawerNm"));
		((TableColumn) drawerTable.getColumns()
				.get(1))
				.setCellValueFactory(
						new PropertyValueFactory<>("centralDrawerNo"));
		((TableColumn) drawerTable.getColumns().get(2))
				.setCellValueFactory(new PropertyValueFactory<>("acctCd"));

		drawerTable.setItems(drawers);

		// A primary-button double click opens the drawer of the clicked row for editing.
		drawerTable.setOnMousePressed(e -> {
			if (e.isPrimaryButtonDown() && (e.getClickCount() == 2)) {
				javafx.scene.Node node = (javafx.scene.Node) e.getTarget();
				TableRow<PosDrawer> row;
				// check if the event was fired on a Text or the
				// TableRow
				if (node.getParent() instanceof TableRow<?>)
					row = (TableRow<PosDrawer>) node.getParent();
				else
					row = (TableRow<PosDrawer>) node.getParent().getParent();

				PosDrawer pd = row.getItem();
				changePosDrawer(pd, e);

			}
		});

		nextBtn.setOnAction(e -> nextStep());

	}

	/**
	 * Opens the drawer dialog window-modal over the window of the event source. It gets this
	 * controller, the simple accounts from data, a copy of the current drawers and pd, which is
	 * null for a new drawer.
	 */
	private void changePosDrawer(PosDrawer pd, Event event) {
		FXMLLoader fxmlLoader = new FXMLLoader();
		Stage stage = new Stage();
		stage.setTitle("Schublade");

		// The dialog receives a separate ArrayList, not the observable list bound to the table.
		ArrayList<PosDrawer> s = new ArrayList<>();
		for (int i = 0; i < drawers.size(); i++)
			s.add(drawers.get(i));

		fxmlLoader.setController(new PosDrawerDialogController(this, stage, data
				.getSimpleAccounts(), s, pd));

		Parent root = null;
		try {
			root = fxmlLoader.<Parent> load(
					this.getClass().getResource("/PosDrawerDialog.fxml")
							.openStream());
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
	 * Sorgt dafür, dass der übergebene Pd in die Liste aufgenommen wird oder
	 * dort vorhandene überschreibt Delete kennzeichnet, dass es gelöscht werden
	 * soll.
	 */
	public void savePosDrawer(String type, PosDrawer pd) {
		// A new drawer gets the last drawer's number plus one, not the highest number; for example
		// numbers 0, 5, 2 give 3. An empty list starts at 0.
		if (type.equals(PosDrawerDialogController.NEW)) {
			if (this.drawers.size() > 0) {
				int i = drawers.size() - 1;
				PosDrawer f = drawers.get(i);
				int id = f.getDrawerNo() + 1;
				pd.setDrawerNo(id);
				drawers.add(pd);
			} else {
				pd.setDrawerNo(0);
				drawers.add(pd);
			}
		} else if (type.equals(PosDrawerDialogController.UPDATE)) {
			// An update replaces the first drawer with an equal number at the same index, which
			// keeps the table order, and refresh redraws the row. Returning at once stops the
			// for-each loop over a list it has just changed.
			for (PosDrawer f : this.drawers) {
				if (!Objects.equals(f.getDrawerNo(), pd.getDrawerNo()))
					continue;
				int index = this.drawers.indexOf(f);
				this.drawers.remove(index);
				this.drawers.add(index, pd);
				this.drawerTable.refresh();
				return;
			}
		} else if (type.equals(PosDrawerDialogController.DELETE)) {
			// A delete removes by equals; nothing changes if pd is not in the list.
			this.drawers.remove(pd);
		}
	}

	private void nextStep() {

		if (drawers.size() < 1) {
			showErrorMessage("Fehler", "Fehler",
					"Es muss indestens eine Schublade geben1");
			return;
		}
		// Each successful Next empties terminal drawers, employee groups and employee-group
		// drawers in data, even if the drawers did not change.
		this.data.getDrawers().clear();
		this.data.getTerminalDrawers().clear();
		this.data.getEmployeeGroups().clear();
		this.data.getEmployeeGroupPosDrawers().clear();

		// data receives a plain ArrayList copy, separate from the table's observable list.
		ArrayList<PosDrawer> pds = new ArrayList<>();
		for (int i = 0; i < drawers.size(); i++) {
			pds.add(drawers.get(i));
		}
		this.data.setDrawers(pds);
		mainController.loadProfessionsPage(data);

	}

}
