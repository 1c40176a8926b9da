package de.mibetix.pos.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.creator.beans.TableEmployee;
import de.mibetix.pos.creator.controller.EmployeeDialogController;
import de.mibetix.pos.creator.controller.ProfessionsDataController;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;

/** An employee whose first save in the employee dialog was refused is added once by the corrected second save. */
class EmployeeSaveTest {

    static TableEmployee employee(int no, String name) {
        TableEmployee te = new TableEmployee();
        te.setEmployeeNo(no);
        te.setEmployeeNm(name);
        return te;
    }

    /** The rows of the page's employee table (what nextStep uploads). */
    @SuppressWarnings("unchecked")
    static List<TableEmployee> employees(ProfessionsDataController page) throws Exception {
        Field f = ProfessionsDataController.class.getDeclaredField("employees");
        f.setAccessible(true);
        return new ArrayList<>((List<TableEmployee>) f.get(page));
    }

    @Test
    void aRefusedFirstSaveAndACorrectedSecondOneAddTheEmployeeOnce() throws Exception {
        List<String> errors = new ArrayList<>();
        // no display: the alert of the page is recorded instead of shown
        ProfessionsDataController page = new ProfessionsDataController(null, new POSCreatorData()) {
            @Override
            public void showErrorMessage(String title, String header, String content) {
                errors.add(content);
            }
        };
        TableEmployee anna = employee(1, "Anna Schmidt");
        assertTrue(page.saveEmployee(EmployeeDialogController.NEW, anna));

        // EmployeeDialogController.saveEmployee: the first click created the TableEmployee and was refused for the missing
        // start date before reaching the page; the second click, date set, sends that same object as an UPDATE
        TableEmployee ben = employee(2, "Ben Wolf");
        assertTrue(page.saveEmployee(EmployeeDialogController.UPDATE, ben));
        assertEquals(List.of(anna, ben), employees(page));

        // the same steps with a number that is already listed are still refused, and the listed employee is kept
        TableEmployee carla = employee(1, "Carla Berg");
        assertFalse(page.saveEmployee(EmployeeDialogController.UPDATE, carla));
        assertEquals(List.of("Ein Mitarbeiter mit dieser Nummer existiert schon!"), errors);
        assertEquals(List.of(anna, ben), employees(page));
    }

    /** Back on the employee page (it needs a display), an employee numbered above 127 keeps the profession of its contract. */
    @Test
    void theEmployeePageShownAgainKeepsTheContractOfALargeEmployeeNumber() throws Exception {
        assumeTrue(POSCreatorDataTest.hasDisplay());
        try {
            Platform.startup(() -> { });
        }
        catch (IllegalStateException alreadyStarted) {
            // another test started it
        }
        POSCreatorData data = new POSCreatorData();
        Profession friseur = new Profession();
        friseur.setProfessionNo(1);
        data.setProfessions(new ArrayList<>(List.of(friseur)));
        Employee anna = new Employee();
        anna.setEmployeeNo(200);
        data.setEmployees(new ArrayList<>(List.of(anna)));
        EmployeeContract contract = new EmployeeContract();
        contract.setEmployeeNo(200);
        contract.setProfessionNo(1);
        data.setEmployeeContracts(new ArrayList<>(List.of(contract)));
        ProfessionsDataController page = new ProfessionsDataController(null, data);
        CompletableFuture<Object> shown = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                FXMLLoader loader = new FXMLLoader();
                loader.setController(page);
                shown.complete(loader.load(getClass().getResource("/ProfessionsDataView.fxml").openStream()));
            }
            catch (Exception e) {
                shown.completeExceptionally(e);
            }
        });
        shown.get(20, TimeUnit.SECONDS);
        assertEquals(friseur, employees(page).get(0).getProfession());
    }
}
