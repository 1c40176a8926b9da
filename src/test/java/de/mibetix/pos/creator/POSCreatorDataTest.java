/*
 * Builds the wizard's data step by step, the way its start routine and pages do, then checks two
 * things. The first is the ordered list of insert and update transactions that
 * POSCreatorData.getTransactions derives from that data. The second is the result of uploading
 * those transactions through POSCreatorClient into a service started by ServiceFixture. Reflection
 * is used to reach the private XML readers of the first page and the private row fields of TInsert
 * and TUpdate. The upload test branches on whether a display is present, because its progress
 * callback depends on the JavaFX toolkit.
 */
package de.mibetix.pos.creator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.Country;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.Department;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.Location;
import de.mibetix.pos.beans.Market;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PointsOfSale;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosTerminal;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesItemProfessionMember;
import de.mibetix.pos.beans.SalesPricelist;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.beans.Tenant;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.beans.TableEmployee;
import de.mibetix.pos.creator.controller.BusinessunitDataController;
import de.mibetix.pos.creator.controller.BusinessunitSettingsController;
import de.mibetix.pos.creator.controller.FastInputDialogController;
import de.mibetix.pos.creator.controller.PosDataController;
import de.mibetix.pos.creator.controller.PosDrawerDialogController;
import de.mibetix.pos.creator.controller.ProfessionsDataController;
import de.mibetix.pos.creator.controller.SimpleAccountDialogController;
import de.mibetix.pos.creator.datasource.ExchangeItem;
import de.mibetix.pos.service.ServiceFixture;
import javafx.application.Platform;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRow;
import net.obj.transaction.TUpdate;
import net.obj.transaction.Transaction;

/** The data of the set-up wizard: the transactions it builds and their upload into a started service. */
public class POSCreatorDataTest {

    /**
     * A fixed instant in epoch milliseconds, used as the purchase date and the contract start, so
     * the test can compare the uploaded contract's validFrom with it exactly.
     */
    public static final Date FROM = new Date(1704067200000L);

    /** Calls one of the private XML readers of P1 (BusinessunitDataController), as its nextStep does. */
    @SuppressWarnings("unchecked")
    static <T> T xml(BusinessunitDataController page, String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        // Every reader takes only String parameters, so one String type per argument is enough;
        // with no arguments the array is empty and the reader without parameters is found.
        java.util.Arrays.fill(types, String.class);
        Method m = BusinessunitDataController.class.getDeclaredMethod(method, types);
        m.setAccessible(true);
        // The cast to T is unchecked, so a reader that returns another type fails with
        // ClassCastException where the caller uses the result; exceptions thrown inside the reader
        // arrive wrapped in InvocationTargetException.
        return (T) m.invoke(page, args);
    }

    /** A POSCreatorData filled as POSCreator.start and the pages P1 to P7 fill it (country DE, link = the service's object channel). */
    public static POSCreatorData wizardData(String link) throws Exception {
        // POSCreator.start
        POSCreatorData data = new POSCreatorData();
        data.getTransactions();
        PointsOfSale pos = new PointsOfSale();
        pos.setPosCd("P1");
        pos.setPosNm("Kasse");
        data.setPos(pos);
        PosTerminal terminal = new PosTerminal();
        terminal.setPosCd(pos.getPosCd());
        terminal.setTerminalCd("1");
        terminal.setTerminalNm("Kasse");
        data.setTerminal(terminal);
        ArrayList<CustomerGroup> groups = new ArrayList<>();
        String[] groupNames = { "Damen", "Herren", "Kinder" };
        for (int i = 0; i < 3; i++) {
            CustomerGroup g = new CustomerGroup();
            g.setCustomerGroupNm(groupNames[i]);
            // Groups are numbered 1 to 3 in the order of groupNames.
            g.setCustomerGroupNo(i + 1);
            groups.add(g);
        }
        data.setCustomerGroups(groups);
        for (CustomerGroup g : groups) {
            Contact c = new Contact();
            c.setContactNm("Laufkunde " + g.getCustomerGroupNm());
            // addCustomer hands back the number it gave the contact, and that number then serves
            // as both the contact number and the customer number of the group's customer role.
            Integer no = data.addCustomer(c);
            CustomerRole cr = new CustomerRole();
            cr.setCustomerGroupNo(g.getCustomerGroupNo());
            cr.setGroupRole(true);
            cr.setContactNo(no);
            cr.setCustomerNo(no);
            data.addCustomerRole(cr);
            PlanetMainCustomerGroup pg = new PlanetMainCustomerGroup();
            pg.setCustomerGroupNm(g.getCustomerGroupNm());
            pg.setCustomerGroupNo(g.getCustomerGroupNo());
            // Each customer group gets one planet group and one map, both starting with update
            // counts of 0.
            pg.setUpdateCnt(0L);
            data.addPlanetMainCustomerGroup(pg);
            PlanetMainCustomerGroupMap map = new PlanetMainCustomerGroupMap();
            map.setCustomerGroupNo(g.getCustomerGroupNo());
            map.setPosCd(pos.getPosCd());
            map.setUpdateCnt(0L);
            map.setMainCustomerGroupUpdateCnt(0L);
            data.addPlanetMainCustomerGroupMap(map);
        }
        SalesPricelist sp = new SalesPricelist();
        sp.setSalesPricelistNm("Standard");
        // The standard price list gets no id here, while the employee list below is given id 2 and
        // the standard prices refer to list 1.
        data.addSalesPricelist(sp);

        // P1 BusinessunitDataController.nextStep: the XML data, then the typed master data
        BusinessunitDataController p1 = new BusinessunitDataController(null, data);
        data.setPosPaymentTypes(xml(p1, "getPosPaymentTypesFromXml"));
        data.setStockRevisionTypes(xml(p1, "getStockRevisionTypesFromXml"));
        data.setCancelNoteReasons(xml(p1, "getCancelNoteReasonsFromXml"));
        data.setCancelPaymentReasons(xml(p1, "getCancelPaymentReasonsFromXml"));
        data.setTreatmentGroups(xml(p1, "getTreatmentGroupsFromXml"));
        data.setTreatmentGroupFields(xml(p1, "getTreatmentGroupFieldsFromXml"));
        // Only the first country read is used; the currency, taxes and tax types all follow its
        // code, which the later businessunit check expects to be DE.
        Country country = ((List<Country>) xml(p1, "getCountrysFromXML")).get(0);
        data.setCountry(country);
        data.setCurrency(xml(p1, "getCurrencyFromXML", country.getCountryCd()));
        data.setTaxes(xml(p1, "getTaxesFromXML", country.getCountryCd()));
        data.setAtTaxTypes(xml(p1, "getTaxTypesFromXML", country.getCountryCd()));
        User user = new User();
        user.setLoginNm("salon");
        // The password is kept as the client's md5 of the plain text, not as the plain text
        // itself.
        user.setPassword(new POSCreatorClient().md5("geheim"));
        data.setUser(user);
        Company company = new Company();
        company.setCompanyNo(1);
        company.setCompanyNm("Haarwerk GmbH");
        data.setCompany(company);
        Department department = new Department();
        department.setCompanyNo(1);
        department.setDepartmentNm("Friseur");
        department.setDepartmentNo(1);
        // The department takes the currency code read from the XML for the chosen country.
        department.setCurrencyCd(data.getCurrency().getCurrencyCd());
        data.setDepartment(department);
        Location location = new Location();
        location.setLocationNo(1);
        location.setLocationNm("Köln");
        data.setLocation(location);
        Businessunit bu = new Businessunit();
        bu.setCompanyNo(1);
        bu.setDepartmentNo(1);
        bu.setBusinessunitNo(1);
        bu.setBusinessunitNm("Salon Ehrenfeld");
        bu.setBuNm1(company.getCompanyNm());
        bu.setBuPostalCd("50823");
        bu.setBuCity("Köln");
        bu.setBuStreet("Venloer Str. 1");
        // The hint is the terminal's POS code, P1, which the transaction test reads back from the
        // businessunit row.
        bu.setPosCdHint(data.getTerminal().getPosCd());
        data.setBusinessunit(bu);
        // The link is where POSCreatorClient logs in during the upload; the transaction test
        // passes a URL that is never contacted.
        data.setLink(link);
        Market market = new Market();
        market.setMarketNm("Markt Köln");
        market.setMarketNo(1);
        data.setMarket(market);

        // P2 BusinessunitSettingsController: properties (no option selected), one quick discount, one revenue account
        BusinessunitSettingsController p2 = new BusinessunitSettingsController(null, data);
        ArrayList<BusinessunitProperty> properties = p2.getBusinessunitPropertys();
        for (BusinessunitProperty p : properties) {
            String value = p2.getPropertyValue(p, false);
            // An empty value from getPropertyValue, meaning no option is selected, is stored as 0
            // so that every property gets a value.
            p.setPropertyValue(value.isEmpty() ? "0" : value);
        }
        data.setBusinessunitProperties(properties);
        FastInput fi = new FastInput();
        fi.setFastInputNm("10 % auf Bon");
        fi.setFastInputType(1);
        fi.setFastInputPercent(10.0);
        p2.saveFastInput(FastInputDialogController.NEW, fi);
        // The page's save is called first, and then the list is set to hold just this one quick
        // input.
        data.setFastInputs(new ArrayList<>(List.of(fi)));
        SimpleAccount revenue = new SimpleAccount();
        revenue.setSimpleAcctNm("Erlöse Waren");
        revenue.setAcctCd("8300");
        revenue.setTaxRatePercent(19.0);
        revenue.setStockable(false);
        revenue.setSimpleAcctType(1);
        p2.saveSimpleAccount(SimpleAccountDialogController.NEW, revenue);
        data.setSimpleAccounts(new ArrayList<>(List.of(revenue)));

        // P3 PosDataController: one central drawer
        PosDataController p3 = new PosDataController(null, data);
        PosDrawer drawer = new PosDrawer();
        drawer.setCentral(true);
        drawer.setDrawerNm("Hauptkasse");
        drawer.setUnselectable(false);
        drawer.setDrawerSequence("1");
        p3.savePosDrawer(PosDrawerDialogController.NEW, drawer);
        // The four lists that the drawer save may have filled are emptied, and the drawer list is
        // set to the single drawer, so the data holds exactly one drawer.
        data.getDrawers().clear();
        data.getTerminalDrawers().clear();
        data.getEmployeeGroups().clear();
        data.getEmployeeGroupPosDrawers().clear();
        data.setDrawers(new ArrayList<>(List.of(drawer)));

        // P4 ProfessionsDataController: its constructor adds the groups of EmployeeGroups.xml; one profession, "Alle", one employee
        new ProfessionsDataController(null, data);
        Profession profession = new Profession();
        profession.setProfessionNm("Friseur/in");
        profession.setProfessionNo(1); // saveProfession(NEW) numbers the first one 1 (and then needs the page's table)
        SalesItemProfession all = new SalesItemProfession();
        all.setItemProfessionNm("Alle");
        // Item profession 0, named Alle, has one member that links it to profession 1; every price
        // below refers to item profession 0.
        all.setItemProfessionNo(0);
        SalesItemProfessionMember member = new SalesItemProfessionMember();
        member.setItemProfessionNo(0);
        member.setProfessionNo(profession.getProfessionNo());
        TableEmployee te = new TableEmployee();
        te.setEmployeeNo(1);
        te.setEmployeeNm("Anna Schmidt");
        te.setEmployeeNickNm("Anna");
        te.setCity("Köln");
        te.setFrom(FROM);
        te.setProfession(profession);
        // The employee joins the first two employee groups that the page constructor added; with
        // fewer than two groups, get(1) throws IndexOutOfBoundsException.
        te.setGroups(new ArrayList<EmployeeGroup>(List.of(data.getEmployeeGroups().get(0), data.getEmployeeGroups().get(1))));
        // ProfessionsDataController.nextStep
        Employee e = new Employee();
        e.setEmployeeNo(te.getEmployeeNo());
        e.setEmployeeNm(te.getEmployeeNm());
        e.setEmployeeNickNm(te.getEmployeeNickNm());
        e.setCity(te.getCity());
        e.setPincode("202cb962ac59075b964b07152d234b70");
        EmployeeContract ec = new EmployeeContract();
        ec.setEmployeeNo(e.getEmployeeNo());
        ec.setProfessionNo(te.getProfession().getProfessionNo());
        ec.setValidFrom(te.getFrom());
        ArrayList<EmployeeGroupMember> egms = new ArrayList<>();
        for (EmployeeGroup eg : te.getGroups()) {
            EmployeeGroupMember egm = new EmployeeGroupMember();
            egm.setEmployeeNo(te.getEmployeeNo());
            egm.setEmployeeGroupCd(eg.getEmployeeGroupCd());
            // One member is made per selected group, so there are two here, which the transaction
            // test counts.
            egms.add(egm);
        }
        // These setters replace the page's lists with exactly the records built above.
        data.setProfessions(new ArrayList<>(List.of(profession)));
        data.setSalesItemProfessionMembers(new ArrayList<>(List.of(member)));
        data.setSalesItemProfessions(new ArrayList<>(List.of(all)));
        data.setEmployeeGroupMembers(egms);
        data.setEmployees(new ArrayList<>(List.of(e)));
        data.setEmployeeContracts(new ArrayList<>(List.of(ec)));

        // P5 ItemController.nextStep: default tax MWST19, two products of one new supplier (one at 7 %)
        ArrayList<ExchangeItem> items = new ArrayList<>();
        // Each row holds the item code, the second-level group, the name and the tax percent; a
        // null percent leaves the tax to the default set below.
        for (String[] i : new String[][] { { "P200", "Pflege", "Shampoo", "7" }, { "P300", "Styling", "Haarspray", null } }) {
            ExchangeItem item = new ExchangeItem();
            item.setFirstGroup("Produkte");
            item.setSecondGroup(i[1]);
            item.setItemCd(i[0]);
            item.setItemName(i[2]);
            // The EAN ends with the code's second character: P200 gives 4006381333932 and P300
            // gives 4006381333933.
            item.setEan("400638133393" + i[0].charAt(1));
            item.setRevenueAccountNo(Integer.valueOf(revenue.getSimpleAcctCd()));
            item.setSupplier("Haarkosmetik AG");
            item.setIsProduct(true);
            item.setPurchaseDate(FROM);
            item.setPurchasePrice(4.5);
            // A null tax stays null; with itemTaxCd set to MWST19, the transaction test then
            // expects MWST19 for P300 and MWST7 for P200, the product at 7 %.
            item.setTax(i[3] == null ? null : Double.valueOf(i[3]));
            items.add(item);
        }
        data.setItemTaxCd("MWST19");
        data.setExchangeItems(items);

        // P6 PriceDataController.nextStep: standard prices for "Alle"
        ArrayList<SalesItemPrice> prices = new ArrayList<>();
        for (String[] p : new String[][] { { "P200", "12.9" }, { "P300", "9.5" } }) {
            SalesItemPrice price = new SalesItemPrice();
            price.setItemCd(p[0]);
            price.setItemProfessionNo(0);
            price.setSpecialPrice(false);
            price.setItemGrossPrice(Double.valueOf(p[1]));
            // Standard prices belong to price list 1, instance 1.
            price.setSalesPricelistId(1);
            price.setSalesPricelistInstanceId(1);
            prices.add(price);
        }
        data.setSalesItemPrices(prices);

        // P7 EmployeePriceDataController.nextStep: an employee price list with one price
        SalesItemPrice employeePrice = new SalesItemPrice();
        employeePrice.setItemCd("P200");
        employeePrice.setItemProfessionNo(0);
        employeePrice.setSpecialPrice(false);
        employeePrice.setItemGrossPrice(9.9);
        employeePrice.setSalesPricelistId(2);
        employeePrice.setSalesPricelistInstanceId(1);
        SalesPricelist employeeList = new SalesPricelist();
        employeeList.setSalesPricelistId(2);
        employeeList.setSalesPricelistNm("Mitarbeiter");
        // The employee list and its price are added alongside the standard list and its two
        // prices, so the upload carries the gross prices 12.9, 9.5 and 9.9.
        data.addSalesPricelist(employeeList);
        data.addSalesItemPrices(new ArrayList<>(List.of(employeePrice)));
        return data;
    }

    /** The row (or oldRow) of a TInsert or TUpdate, which have no getters. */
    static TRow row(Transaction t, String field) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses; a
            // missing or inaccessible field becomes an IllegalStateException.
            java.lang.reflect.Field f = t.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (TRow) f.get(t);
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the rows of the transactions, one per run of the same bean. */
    static List<String> runs(List<Transaction> transactions) {
        List<String> names = new ArrayList<>();
        for (Transaction t : transactions) {
            // Every transaction must have a row field, so an object of another class stops the
            // walk with IllegalStateException.
            String name = row(t, "row").getClass().getSimpleName();
            // A name is added only when it differs from the previous entry: Tenant, Location,
            // Location, PointsOfSale gives Tenant, Location, PointsOfSale, while a bean that comes
            // back after another bean gets a second entry.
            if (names.isEmpty() || !names.get(names.size() - 1).equals(name)) {
                names.add(name);
            }
        }
        return names;
    }

    static <T> List<T> rows(List<Transaction> transactions, Class<T> type) {
        List<T> rows = new ArrayList<>();
        for (Transaction t : transactions) {
            // Only TInsert rows are collected, in transaction order, so the Tenant TUpdate at the
            // head of the list is never among them.
            if (t instanceof TInsert && type.isInstance(row(t, "row"))) {
                rows.add(type.cast(row(t, "row")));
            }
        }
        return rows;
    }

    @Test
    void transactionsComeInTheOrderOfTheUploadWithTheWizardsData() throws Exception {
        POSCreatorData data = wizardData("http://localhost:8180/pos-satellite-service/obj");
        Tenant tenant = new Tenant();
        tenant.setTenantNo(1);
        tenant.setTenantNm("Demo");
        // This is the tenant as it stands before the upload; getTransactions turns it into an
        // update whose new row carries the company name, as checked below.
        data.setTenant(tenant);

        ArrayList<Transaction> transactions = data.getTransactions();

        // creator.md 5a, one entry per run of a bean; no AtTaxType for DE (TaxTypes.xml has only AT)
        assertEquals(List.of("Tenant", "Location", "PointsOfSale", "PosTerminal", "PosDrawer", "PosTerminalPosDrawer", "User", "Currency",
                "Country", "Company", "Tax", "Department", "Stock", "SimpleAccount", "Market", "EmployeeGroup", "EmployeeGroupPermission",
                "EmployeeGroupPosDrawer", "PlanetMainCustomerGroup", "PlanetMainCustomerGroupMap", "SalesPricelist", "Businessunit",
                "BusinessunitStock", "BusinessunitProperty", "Employee", "Profession", "EmployeeContract", "EmployeeGroupMember",
                "SalesPricelistInstance", "FastInput", "ItemRevenueAccount", "SalesItemProfession", "SalesItemProfessionMember",
                "CustomerGroup", "Contact", "CustomerRole", "SupplierRole", "ItemGroup", "Item", "SalesItemPrice", "ItemSupplier",
                "PurchaseItemPrice", "PosPaymentType", "TreatmentGroup", "TreatmentGroupField", "StockRevisionType", "CancelPaymentReason",
                "CancelNoteReason", "CustomerRemarkType"), runs(transactions));

        // The first transaction must be the tenant update; any other class fails this cast.
        TUpdate tu = (TUpdate) transactions.get(0);
        assertEquals("Demo", ((Tenant) row(tu, "oldRow")).getTenantNm());
        assertEquals("Haarwerk GmbH", ((Tenant) row(tu, "row")).getTenantNm());
        assertEquals(1, ((Tenant) row(tu, "row")).getTenantNo());

        Businessunit bu = rows(transactions, Businessunit.class).get(0);
        assertEquals("Salon Ehrenfeld", bu.getBusinessunitNm());
        assertEquals("P1", bu.getPosCdHint());
        assertEquals("DE", bu.getBuCountryCd());
        // The wizard code above set neither the country code nor the tenant number on the
        // businessunit, so getTransactions filled both in.
        assertEquals(1, bu.getTenantNo());

        List<Item> items = rows(transactions, Item.class);
        assertEquals(2, items.size());
        // Item rows keep the order of the exchange items, with P200 before P300.
        assertEquals("P200", items.get(0).getItemCd());
        assertEquals("MWST7", items.get(0).getTaxCd());
        assertEquals("100", items.get(0).getItemGroupCd());
        assertEquals(0, items.get(0).getItemRevenueAcctNo());
        assertEquals(Boolean.TRUE, items.get(0).getStockable());
        assertEquals(1, items.get(0).getItemAmountRule());
        assertEquals("P300", items.get(1).getItemCd());
        assertEquals("MWST19", items.get(1).getTaxCd());
        assertEquals("101", items.get(1).getItemGroupCd());
        List<ItemGroup> itemGroups = rows(transactions, ItemGroup.class);
        // Three item groups result from one first group and two second groups: 01 is the parent,
        // and 100 and 101 follow in item order, with 101 placed under 01.
        assertEquals(List.of("01", "100", "101"), itemGroups.stream().map(ItemGroup::getItemGroupCd).toList());
        assertEquals("01", itemGroups.get(2).getParentItemGroupCd());

        EmployeeContract contract = rows(transactions, EmployeeContract.class).get(0);
        assertEquals(1, contract.getEmployeeNo());
        assertEquals(1, contract.getProfessionNo());
        assertEquals(1, contract.getBusinessunitNo());
        assertEquals(FROM, contract.getValidFrom());
        assertEquals(2, rows(transactions, EmployeeGroupMember.class).size());

        // Contacts 1 to 3 are the three group customers, so the supplier named on both items is
        // the fourth contact, number 4, and its supplier role uses the same number.
        Contact supplier = rows(transactions, Contact.class).get(3);
        assertEquals("Haarkosmetik AG", supplier.getContactNm());
        assertEquals(4, supplier.getContactNo());
        assertEquals(4, rows(transactions, SupplierRole.class).get(0).getSupplierNo());
        assertEquals(List.of("P200", "P300"), rows(transactions, ItemSupplier.class).stream().map(ItemSupplier::getItemCd).toList());
        assertEquals(2, rows(transactions, PurchaseItemPrice.class).size());
        assertEquals(1, rows(transactions, PosDrawer.class).size());
        // The first employee group carries the drawer's name as its code.
        assertEquals("Hauptkasse", rows(transactions, EmployeeGroup.class).get(0).getEmployeeGroupCd());
    }

    /** Values of one field in the data of a JSON list's rows. */
    static Set<String> listed(ServiceFixture fixture, String bean, String field) throws Exception {
        // Loads the bean's list through the service's GLoadJS...List transaction with an empty
        // argument and reads its data array.
        JsonArray rows = fixture.json("pos.transactions.load.GLoadJS" + bean + "List", "").getAsJsonArray("data");
        // A TreeSet sorts the values and merges equal ones, so the checks compare sets whatever
        // the row order is; a row without the field throws NullPointerException.
        Set<String> values = new TreeSet<>();
        for (JsonElement row : rows) {
            values.add(row.getAsJsonObject().getAsJsonObject("data").get(field).getAsString());
        }
        return values;
    }

    @Test
    void uploadIntoAStartedServiceCreatesTheSalon() throws Exception {
        ServiceFixture fixture = new ServiceFixture("creatorUpload");
        try {
            // The service's own POS code is set to P1, the code the wizard data uses, before
            // anything is uploaded.
            fixture.service.getSettings().setProperty("pos-cd", "P1");
            POSCreatorData data = wizardData(fixture.base + "/obj");

            // ImportController.createSatellite
            POSCreatorClient pcc = new POSCreatorClient();
            pcc.login(data.getLink());
            assertNotNull(pcc.loadUser());
            // The tenant is taken from the running service, so the update built from it starts
            // from the service's real row.
            data.setTenant(pcc.loadTenant());
            ArrayList<Transaction> transactions = data.getTransactions();
            // Progress can arrive on the JavaFX thread, hence a thread-safe list and a latch that
            // is released once progress reaches 1.
            List<Double> progress = new CopyOnWriteArrayList<>();
            CountDownLatch done = new CountDownLatch(1);
            if (hasDisplay()) {
                try {
                    // startup throws IllegalStateException when the toolkit is already running,
                    // and that exception is ignored.
                    Platform.startup(() -> { });
                }
                catch (IllegalStateException alreadyStarted) {
                    // another test started it
                }
                pcc.executeTransactions(transactions, p -> {
                    progress.add(p);
                    if (p >= 1) {
                        done.countDown();
                    }
                });
                // Waits at most 10 seconds for the final report and shows the values seen so far
                // if it fails.
                assertTrue(done.await(10, TimeUnit.SECONDS), "progress " + progress);
                // The last report must be exactly 1.0, not just at least 1.
                assertEquals(1.0, progress.get(progress.size() - 1));
            }
            else {
                // No display: the toolkit can't start (Platform.startup throws "Unable to open DISPLAY", and after that
                // runLater waits for ever), so it is not started. The one batch runs, then runLater refuses.
                IllegalStateException refused = assertTimeoutPreemptively(Duration.ofSeconds(60),
                        () -> assertThrows(IllegalStateException.class, () -> pcc.executeTransactions(transactions, progress::add)));
                // The call ran on a separate thread under a 60-second limit, so a hang fails the
                // test instead of stalling the build; the caught exception's message names the
                // uninitialized toolkit.
                assertEquals("Toolkit not initialized", refused.getMessage());
                // No progress value was delivered before the refusal.
                assertTrue(progress.isEmpty());
            }

            // These checks follow both branches, so the salon's rows must be in the service even
            // when progress reporting failed.
            assertEquals(Set.of("Haarwerk GmbH"), listed(fixture, "Company", "companyNm"));
            assertEquals(Set.of("Salon Ehrenfeld"), listed(fixture, "Businessunit", "businessunitNm"));
            assertEquals(Set.of("Hauptkasse"), listed(fixture, "PosDrawer", "drawerNm"));
            assertEquals(Set.of("Anna Schmidt"), listed(fixture, "Employee", "employeeNm"));
            assertEquals(Set.of("P200", "P300"), listed(fixture, "Item", "itemCd"));
            // Prices come back as strings of their numbers and cover both price lists.
            assertEquals(Set.of("12.9", "9.5", "9.9"), listed(fixture, "SalesItemPrice", "itemGrossPrice"));
            // The tenant row now carries the company name from the tenant update.
            assertEquals("Haarwerk GmbH", pcc.loadTenant().getTenantNm());
        }
        finally {
            // The service is stopped in finally so that a failing check still frees it.
            fixture.service.stop();
        }
    }

    static boolean hasDisplay() {
        // Only the DISPLAY environment variable is consulted; unset or empty means there is no
        // display.
        String display = System.getenv("DISPLAY");
        return display != null && !display.isEmpty();
    }
}
