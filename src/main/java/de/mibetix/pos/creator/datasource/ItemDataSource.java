/*
 * Reads items from the first sheet of a workbook into ExchangeItem objects keyed by item code, one
 * per row after the header. Each cell is formatted to trimmed text and handled by its column
 * index: six group levels, the item code, a name built from three columns, two EANs, revenue
 * group, supplier, product flag, purchase date and price, amount rule, stock values and tax rate.
 * Later columns check values set by earlier ones, so the supplier and the product flag decide
 * whether purchase and stock data are allowed. Errors go to the shared list with the 1-based row
 * number; each row with an item code is stored even when it produced errors.
 */
package de.mibetix.pos.creator.datasource;

import java.text.ParseException;
import java.util.Date;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ItemDataSource extends AbstractDataSource {

    public TreeMap<String, ExchangeItem> getItems() {
        return items;
    }

    /**
     * The TreeMap keeps items sorted by item code; a row without a code is never stored.
     */
    TreeMap<String, ExchangeItem> items;

    /**
     * Create a new empty ItemDataSource.
     */
    public ItemDataSource() {
        this.items = new TreeMap<>();
    }

    /* (non-Javadoc)
     * @see de.mibetix.pos.creator.datasource.AbstractDataSource#parseWorkbook(org.apache.poi.xssf.usermodel.XSSFWorkbook)
     */
    @Override
    protected void parseWorkbook(XSSFWorkbook workbook) {

        Sheet sheet = workbook.getSheetAt(0);
        DataFormatter df = new DataFormatter();
        for (Row row : sheet) {
            ExchangeItem e = new ExchangeItem();
            // 1-based row number as shown in a spreadsheet; the header is row 1.
            int rowNum = row.getRowNum() + 1;
            if (rowNum == 1) {
                continue; // Skip Header
            }
            // getLastCellNum is one past the last cell; the max with 13 always visits columns 0 to
            // 12, so a short row still reports a missing group, code, name and revenue group,
            // while columns 13 to 20 are handled only when the row reaches them.
            for (int i = 0; i < Math.max(row.getLastCellNum(), 13); i++) {
               Cell cell = row.getCell(i);
               String cellValue = df.formatCellValue(cell).trim();

                switch (i) {
                case 0: // first Artikelgruppe
                    // The main group is set even when it is empty, after the error has been
                    // recorded.
                    if ( cellValue.isEmpty() ){
                        this.getErrors().add(new ParseError(rowNum, "Artikel hat keine Hauptgruppe"));
                    }
                    e.setFirstGroup(cellValue);
                    break;
                case 1: //second tree level
                    if ( !cellValue.isEmpty() ){
                        e.setSecondGroup(cellValue);
                    }
                    break;
                case 2: //third tree level
                    if ( !cellValue.isEmpty() ){
                        e.setThirdGroup(cellValue);
                    }
                    break;
                case 3: //fourth tree level
                    if ( !cellValue.isEmpty() ){
                        e.setFourthGroup(cellValue);
                    }
                    break;
                case 4: //fifth tree level
                    if ( !cellValue.isEmpty() ){
                        e.setFifthGroup(cellValue);
                    }
                    break;
                case 5: // ItemGroup
                    if ( !cellValue.isEmpty() ){
                        e.setSixthGroup(cellValue);
                    }
                    break;
                case 6: // Itemnummern
                    if ( cellValue.isEmpty() ){
                        this.getErrors().add(new ParseError(rowNum, "Artikel hat keine Artikelnummer."));
                    }else{
                        e.setItemCd(cellValue.trim());
                    }
                    break;
                case 7: //Itemname
                    // Columns 7 to 9 are joined with single spaces: "Cola", "Zero", "" gives "Cola
                    // Zero ", and three empty cells give "  ", which the isBlank check in column 9
                    // reports.
                    e.setItemName(cellValue);
                    break;
                case 8:
                    e.setItemName(e.getItemName() + " " + cellValue);
                    break;
                case 9:
                    e.setItemName(e.getItemName() + " " + cellValue);
                    if ( e.getItemName() == null  || e.getItemName().isBlank() ){
                        this.getErrors().add(new ParseError(rowNum, "Artikel hat keinen Namen."));
                    }
                    break;
                case 10: //Eangruppe#
                    if ( !cellValue.isEmpty() ){
                        e.setEan(cellValue);
                    }
                    break;
                case 11: //Eangruppe#2
                    if ( !cellValue.isEmpty() ){
                        e.setEan2(cellValue);
                    }
                    break;
                case 12:// Erlösgruppen-Nummer
                    if ( cellValue.isEmpty() ){
                        this.getErrors().add(new ParseError(rowNum, "Artikel hat keine Erlösgruppe."));
                    }else{
                        // On a non-numeric value, the error is recorded and the revenue account
                        // number is set to null.
                        Integer no = null;
                        try {
                           no = this.parseInteger(cellValue);
                        } catch ( NumberFormatException nfe ) {
                           this.getErrors().add(new ParseError(rowNum, "Erlösgruppe muss eine Zahl sein"));
                        }
                        e.setRevenueAccountNo(no);
                    }
                    break;
                case 13://Lieferant
                    if ( !cellValue.isEmpty() ){
                        e.setSupplier(cellValue);
                    }
                    break;
                case 14: //isProduct
                    // An empty cell parses to false; an invalid value records an error and leaves
                    // the item marked as not a product.
                    Boolean product = false;
                    try {
                        product = this.parseBoolean(cellValue);
                    } catch ( ParseException pe ) {
                        this.getErrors().add(new ParseError(rowNum, "Produkt muss 1,0 oder leer sein"));
                    }
                    e.setIsProduct(product);
                        break;
                case 15:
                    // The supplier is set in column 13 only when that cell is non-empty, so null
                    // here means no supplier. A date is stored only for a product with a supplier;
                    // for a non-product with a supplier, a date is ignored without an error.
                    if ( e.getSupplier() != null ){
                        if(e.getIsProduct() && !cellValue.isEmpty()){
                            try {
                               Date d = this.parseDate(cellValue);
                               e.setPurchaseDate(d);
                            } catch ( ParseException pe ) {
                               this.getErrors().add(new ParseError(rowNum, "Datumsangabe ist falsch!"));
                            }
                        }

                    }else{
                        if(!cellValue.isEmpty()){
                            this.getErrors()
                                    .add(new ParseError(rowNum, "Wenn ein Datum angegebn wurde muss auch ein Lieferant angegeben werden"));
                        }
                    }
                    break;
                case 16: // EK Preis
                    // A purchase price needs a product, a supplier and a parsed date from column
                    // 15. For example, a product with a supplier and price "2,50" but no date
                    // records the missing-date error and leaves the price unset; with a date, it
                    // stores 2.5.
                    if ( e.getIsProduct() ) {
                        if ( !cellValue.isEmpty() ) {
                            if ( e.getSupplier() != null ) {

                                if ( e.getPurchaseDate() == null ){
                                    this.getErrors().add(new ParseError(rowNum, "Wenn ein EK Vorhanden musss auch ein Datum vorhanden sein."));
                                } else {
                                    try {
                                        Double b = this.parseDouble(cellValue);
                                        e.setPurchasePrice(b);
                                    } catch ( NumberFormatException nfe ) {
                                        this.getErrors()
                                            .add(new ParseError(rowNum, "Der EK muss ein gültigen Wert haben oder leer sein."));
                                    }
                                }

                            } else {
                                this.getErrors().add(new ParseError(rowNum, "Produkt mit einem EK brauchen auch einen Lieferanten!"));
                            }
                        } else {
                            // For a product with an empty price, a purchase date that is already
                            // set is reported as lacking a price.
                            if ( e.getPurchaseDate() != null ){
                                this.getErrors().add(new ParseError(rowNum, "Produkt mit einem EK Datum brauchen auch einen EK Preis!"));

                                if ( e.getSupplier() == null ) {
                                    this.getErrors()
                                        .add(new ParseError(rowNum, "Produkt mit einem EK Datumbrauchen auch einen Lieferanten!"));
                                }
                              }
                        }
                    }
                        break;
                case 17:
                    // The default is 2: "1" gives 1 and "0" keeps 2. An empty cell leaves the rule
                    // unset, and an invalid value records an error without setting it.
                    Integer ammountRule = 2;
                    if ( !cellValue.isEmpty() ){
                        try {
                           boolean am = this.parseBoolean(cellValue);
                           if(am){
                            ammountRule = 1;
                           }
                           e.setItemAmmountRule(ammountRule);
                        } catch ( Exception ex ) {
                           this.getErrors().add(new ParseError(rowNum, "Menge muss 1,0 oder leer sein"));
                        }

                    }
                    break;

                case 18:  // Bestellwert
                    // The order amount here and the minimum stock in column 19 are accepted only
                    // for a product with a supplier; any value in other cases is an error.
                    if ( e.getIsProduct() && e.getSupplier() != null ){
                        if ( !cellValue.isEmpty() ){
                            try {
                               Integer min = this.parseInteger(cellValue);
                               e.setMinStockOrderAmount(min);
                            } catch ( Exception ex ) {
                               this.getErrors().add(new ParseError(rowNum, "Bestellwert muss eine Zahl sein"));
                            }
                        }
                     } else {
                        if(!cellValue.isEmpty()){
                            this.getErrors().add(new ParseError(rowNum, "Es kann kein Bestellwert geben wenn kein Lieferant gewählt ist"));
                        }
                     }
                        break;

                    case 19: // Min Lagerbestand

                    if ( e.getIsProduct() && e.getSupplier() != null ){
                        if ( !cellValue.isEmpty() ){
                           try {
                              Integer min = this.parseInteger(cellValue);
                              e.setMinStockAmount(min);
                           } catch ( Exception ex ) {
                              this.getErrors().add(new ParseError(rowNum, "Min Lagerbestand muss eine Zahl sein"));
                           }
                        }
                    } else {
                        if(!cellValue.isEmpty()){
                            this.getErrors().add(new ParseError(rowNum, "Es kann kein Lagerbestände geben wenn kein Lieferant gewählt ist"));
                        }
                     }

                        break;

                    case 20:  // Steuersatz
                    if ( !cellValue.isEmpty() ){
                       try {
                          // Comma replacement in parseDouble lets "19,0" store 19.0.
                          Double tax = this.parseDouble(cellValue);
                          e.setTax(tax);
                       } catch ( Exception ex ) {
                          this.getErrors().add(new ParseError(rowNum, "Der Steuerientrag mit eins Zahle Sein ##,##"));
                       }
                    }
                break;

                default:
                    break;
                }
            }

        // A duplicate item code records an error, and then put replaces the earlier row with this
        // one, so the last row with a given code wins.
        if ( e.getItemCd() != null && !e.getItemCd().isEmpty() ){
            if ( this.items.containsKey(e.getItemCd()) ) {
                this.getErrors()
                    .add(new ParseError(rowNum, "ItemCd "+ e.getItemCd() +" ist schon in der ExcelListe vorhanden."));
            }
            this.items.put(e.getItemCd(), e);
        }
     }
    }
}
