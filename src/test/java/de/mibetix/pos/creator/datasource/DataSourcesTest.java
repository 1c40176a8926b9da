/*
 * Builds small .xlsx workbooks in a temporary directory and passes their paths to the item, sales
 * price, employee and account data sources. It then compares each source's parse errors, rendered
 * as "row: description" in the order the source reports them, with the expected list, and checks a
 * few parsed values. Row numbers are one-based sheet rows, so the header is row 1 and the first
 * data row is row 2. Each test builds its own source, so no error list carries over from another
 * parse.
 */
package de.mibetix.pos.creator.datasource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.creator.beans.TableEmployee;

/** The four Excel imports of the set-up tool: good rows are taken, bad rows reported with their row number. */
class DataSourcesTest {

    /**
     * JUnit gives each test instance its own empty directory, which xlsx also counts to name its
     * files.
     */
    @TempDir
    File dir;

    /** An .xlsx file of text cells; the first row is the header. */
    private String xlsx(String... rows) throws Exception {
        // The name uses the count of files already present, so a test that writes two workbooks
        // gets import0.xlsx and then import1.xlsx rather than overwriting the first.
        File f = new File(this.dir, "import" + this.dir.list().length + ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                // A limit of -1 keeps trailing empty strings, so "a||" gives three cells and gaps
                // become empty text cells; a short row such as "x|Ohne Nummer" simply ends after
                // two cells. Every cell is written as text, numbers and dates included, so the
                // sources have to parse text.
                String[] cells = rows[r].split("\\|", -1);
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            wb.write(out);
        }
        return f.getPath();
    }

    /**
     * Keeps the sources' error order, so each assertion checks order as well as content.
     */
    private static List<String> errors(AbstractDataSource source) {
        List<String> list = new ArrayList<String>();
        for (ParseError e : source.getErrors()) {
            list.add(e.getRowId() + ": " + e.getDescription());
        }
        return list;
    }

    /**
     * One header cell for each column from A to X, used by the item and sales price sheets.
     */
    private static final String HEADER = "A|B|C|D|E|F|G|H|I|J|K|L|M|N|O|P|Q|R|S|T|U|V|W|X";

    @Test
    void items() throws Exception {
        ItemDataSource source = new ItemDataSource();
        // Row 4 has no main group in column A and "x" in column M; row 5 repeats S100 and has 2 in
        // column O; row 3 is a product with a purchase price "3,50" written with a decimal comma.
        source.parseData(xlsx(HEADER,
                "Haare|Schnitt|||||S100|Waschen|Schneiden||||4000||0||||||19",
                "Produkte||||||P200|Shampoo|||4006381333931||4100|Wella|1|15.01.2024|3,50|||||7",
                "||||||S101|Ohne|Gruppe||||x||0",
                "Haare||||||S100|Doppelt|||||4000||2"));
        // Row 4 yields two errors, so a row's checks go on after its first failure; the repeated
        // S100 is reported on the later row.
        assertEquals(List.of("4: Artikel hat keine Hauptgruppe", "4: Erlösgruppe muss eine Zahl sein",
                "5: Produkt muss 1,0 oder leer sein", "5: ItemCd S100 ist schon in der ExcelListe vorhanden."), errors(source));
        ExchangeItem product = source.getItems().get("P200");
        assertEquals("Wella", product.getSupplier());
        // "3,50" becomes 3.5, and the 4100 in column M becomes the revenue account number.
        assertEquals(Double.valueOf(3.5), product.getPurchasePrice());
        assertEquals(Integer.valueOf(4100), product.getRevenueAccountNo());
    }

    @Test
    void itemWithoutName() throws Exception {
        ItemDataSource source = new ItemDataSource();
        source.parseData(xlsx(HEADER,
                "Haare||||||S100||||||4000||0",
                "Haare||||||S101|||Pony|||4000||0"));
        assertEquals(List.of("2: Artikel hat keinen Namen."), errors(source));
    }

    @Test
    void salesPrices() throws Exception {
        SalesPricesDataSource source = new SalesPricesDataSource();
        // Row 2 yields two prices: the regular 25,00 for profession 0 and, from its trailing
        // cells, a special price of 30 for profession 1; row 3 has "x" as the profession and row 4
        // has no item code.
        source.parseData(xlsx(HEADER,
                "||||||S100|||||||||||||||0||25,00|1|1|30",
                "||||||S101|||||||||||||||x||10",
                "||||||||||||||||||||||0||5"));
        assertEquals(List.of("3: Die Proffesion muss eine gültige Zahl sein.", "4: Artikel hat keine Artikelnummer."), errors(source));
        List<String> prices = new ArrayList<String>();
        for (SalesItemPrice p : source.getSalesItemPrices()) {
            prices.add(p.getItemCd() + "/" + p.getItemProfessionNo() + "/" + p.getSpecialPrice() + "/" + p.getItemGrossPrice());
        }
        // containsAll accepts any order and further prices.
        assertTrue(prices.containsAll(List.of("S100/0/false/25.0", "S100/1/true/30.0")), prices.toString());
    }

    @Test
    void employees() throws Exception {
        EmployeeDataSource source = new EmployeeDataSource();
        // Row 3 has a non-numeric number, row 4 has no name and a birthday "31.02.x", and row 5
        // repeats number 1.
        source.parseData(xlsx("A|B|C|D|E|F|G|H|I|J|K|L|M|N|O|P",
                "1|Anna Muster|Anna|Weg 1|DE|10115|Berlin|a@x.de|030|0170|01.02.1990|01.01.2024||1|1000|2000",
                "x|Ohne Nummer",
                "2||||||||||31.02.x",
                "1|Doppelt|||||||||||||"));
        // Row 4 again collects two errors; the repeated number 1 is reported on row 5.
        assertEquals(List.of("3: Die Mitarbeiternummer muss Numerisch sein!", "4: Mitarbeiter muss einen Namen haben!",
                "4: Der Geburtstag ist einem ungültigen Format!", "5: Die Mitarbeiter nummer: 1 exitsiert bereits!"), errors(source));
        TableEmployee anna = source.getEmployees().get(0);
        assertEquals("Anna Muster", anna.getEmployeeNm());
        assertEquals(Integer.valueOf(1), anna.getProfession().getProfessionNo());

        // a birthday day first with dashes is that day, not a year of the first century
        EmployeeDataSource dashed = new EmployeeDataSource();
        dashed.parseData(xlsx("A|B|C|D|E|F|G|H|I|J|K", "3|Berta Beispiel|||||||||15-01-1990"));
        assertEquals(List.of(), errors(dashed));
        // The same default-zone pattern that formats the date is used here for the comparison, so
        // the check is on the calendar day alone.
        assertEquals("1990-01-15", new SimpleDateFormat("yyyy-MM-dd").format(dashed.getEmployees().get(0).getBirthday()));
    }

    @Test
    void accounts() throws Exception {
        SimpleAccountDataSource source = new SimpleAccountDataSource();
        // Row 3 has no name and percent "x", but type 3 is accepted; row 4 has type "y" and
        // product 2; row 2 has product 0.
        source.parseData(xlsx("A|B|C|D|E|F",
                "Erlöse Dienstleistung|8400|19|1|0|USt 19%",
                "|1000|x|3",
                "Kasse|1000||y|2"));
        assertEquals(List.of("3: Konto hat keinen Namen", "3: Der Prozentwert muss ein Numerischer Wert sein!",
                "4: Der Typ muss ein Numerischer Wert sein!", "4: Die Produkt angabe muss 1 oder 0 oder nichts sein"), errors(source));
        SimpleAccount revenue = source.getAccounts().get(0);
        assertEquals("8400", revenue.getAcctCd());
        assertEquals(Integer.valueOf(1), revenue.getSimpleAcctType());
        // The 0 in column E of row 2 becomes stockable false.
        assertEquals(Boolean.FALSE, revenue.getStockable());

        // a row that ends before the type still needs one
        SimpleAccountDataSource untyped = new SimpleAccountDataSource();
        // Percent and product may be missing as well, yet only the type is reported.
        untyped.parseData(xlsx("A|B|C|D|E|F", "Kasse|1000"));
        assertEquals(List.of("2: Der Typ muss angegeben sein!"), errors(untyped));
    }
}
