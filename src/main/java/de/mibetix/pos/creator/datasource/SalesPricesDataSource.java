/*
 * Reads sales prices from the first sheet of an Excel workbook into SalesItemPrice entries, one
 * per item and profession. parseWorkbook skips the header row and takes the item code from column
 * 6. From column 21 onward it reads groups of three cells (profession, special-price flag, sales
 * price) until a group has no profession. Each accepted group clones the row's base price, fills
 * in that group's values and stores the clone under a key built from item code and profession.
 * Problems go to the inherited error list with the one-based row number instead of aborting the
 * parse, and getSalesItemPrices returns the collected entries afterwards.
 */
package de.mibetix.pos.creator.datasource;

import de.mibetix.pos.beans.SalesItemPrice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class SalesPricesDataSource extends AbstractDataSource {


    /**
     * Returns a new list of the stored prices in key order, which is string order, so "CD10P1"
     * comes before "CD9P1"; changing the list leaves the map untouched.
     */
    public ArrayList<SalesItemPrice> getSalesItemPrices() {
        return new ArrayList<>(salesItemPrices.values());
    }


    /**
     * Keyed by "CD" + item code + "P" + profession number, so item 4711 with profession 3 gives
     * "CD4711P3"; a second price for the same key is reported and then replaces the first.
     */
    private TreeMap<String, SalesItemPrice> salesItemPrices = new TreeMap<>();


    @Override
    protected void parseWorkbook(XSSFWorkbook workbook) {
        Sheet sheet = workbook.getSheetAt(0);
        DataFormatter df = new DataFormatter();

        for (Row row : sheet) {
            SalesItemPrice price = new SalesItemPrice();
            // getRowNum is zero-based; adding one gives the row number a spreadsheet user sees,
            // which every error uses, and row 1 is the header.
            int rowNum = row.getRowNum() + 1;
            if (rowNum == 1)
                continue;

            // Columns are visited in ascending order, so column 6 sets the item code on price
            // before column 21 clones it; rows whose last cell lies before column 21 yield no
            // prices.
            for (int i = 0; i < row.getLastCellNum(); i++) {
                Cell cell = row.getCell(i);
                String cellValue = df.formatCellValue(cell).trim();
                switch (i) {
                    case 6: {//Artikelnummer
                        if (cellValue.isEmpty()) {
                            getErrors().add(new ParseError(rowNum, "Artikel hat keine Artikelnummer."));
                            break;
                        }
                        price.setItemCd(cellValue.trim());
                        if (salesItemPrices.containsKey(price.getItemCd())) {
                            getErrors().add(new ParseError(rowNum, "ItemCd " + price.getItemCd() + "ist schon in der ExcelListe vorhanden."));
                        }
                        break;
                    }
                    case 21: {
                        SalesItemPrice clonedPrice = null;
                        //Je drei Spalten: Profession, Sonderpreis, VK - bis zur ersten leeren Profession
                        while (true) {
                            // These three cells are read without trimming; DataFormatter turns a
                            // missing cell into an empty string.
                            cell = row.getCell(i);
                            String proffession = df.formatCellValue(cell);
                            cell = row.getCell(i + 1);
                            String specialPrice = df.formatCellValue(cell);
                            cell = row.getCell(i + 2);
                            String salesPrice = df.formatCellValue(cell);
                            // An empty profession ends the group list, but a leftover special
                            // price other than "0", or any sales price, is reported as a price
                            // without a profession; profession "", special "0" and VK "" ends the
                            // scan with no error.
                            if (proffession == null || proffession.isEmpty()) {
                                if (specialPrice != null && !specialPrice.isEmpty() && !specialPrice.equals("0")) {
                                    getErrors().add(new ParseError(rowNum, "Artikel hat keine Profession aber einen Preis."));
                                    break;
                                }
                                if (salesPrice != null && !salesPrice.isEmpty()) {
                                    getErrors().add(new ParseError(rowNum, "Artikel hat keine Profession aber einen Preis."));
                                }
                                break;
                            }
                            if ((specialPrice == null || specialPrice.isEmpty()) && (salesPrice == null || salesPrice.isEmpty())) {
                                getErrors().add(new ParseError(rowNum, "Artikel hat eine Profession aber keinen Preis."));
                            }
                            // At least one price cell is filled here. An empty VK becomes 0.0, and
                            // a value that fails to parse records an error and stops scanning this
                            // row's remaining groups.
                            if ((salesPrice != null && !salesPrice.isEmpty()) || (specialPrice != null && !specialPrice.isEmpty())) {
                                Boolean sp = null;
                                Double vk = null;
                                Integer pro = null;
                                try {
                                    sp = parseBoolean(specialPrice);
                                } catch (ParseException e) {
                                    getErrors().add(new ParseError(rowNum, "SpecialPrice muss 1 oder 0 sein (oder leer)."));
                                    break;
                                }
                                if (!salesPrice.isEmpty()) {
                                    try {
                                        vk = parseDouble(salesPrice);
                                    } catch (NumberFormatException e) {
                                        getErrors().add(new ParseError(rowNum, "Der VK muss ein gültigen Wert haben oder leer sein."));
                                        break;
                                    }
                                } else {
                                    vk = 0.0;
                                }
                                try {
                                    pro = parseInteger(proffession);
                                } catch (NumberFormatException e) {
                                    getErrors().add(new ParseError(rowNum, "Die Proffesion muss eine gültige Zahl sein."));
                                    break;
                                }
                                try {
                                    // Each profession gets its own copy of the row's base price,
                                    // so every entry shares the item code from column 6 while
                                    // profession, flag and price differ.
                                    clonedPrice = (SalesItemPrice) price.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                clonedPrice.setSpecialPrice(sp);
                                clonedPrice.setItemProfessionNo(pro);
                                clonedPrice.setItemGrossPrice(vk);
                                // Moves to the next group, so groups at columns 21–23 and 24–26
                                // are read and column 27 is then checked for a profession; once
                                // the while loop ends, the outer for loop resumes one past the
                                // current i.
                                i = i + 3;
                                String key = "CD" + clonedPrice.getItemCd() + "P" + clonedPrice.getItemProfessionNo();
                                if (salesItemPrices.containsKey(key)) {
                                    getErrors().add(new ParseError(rowNum, "Der Artikel hat für eine Profession 2 Preise"));
                                }
                                salesItemPrices.put(key, clonedPrice);
                            } else {
                                getErrors().add(new ParseError(rowNum, "Artikel hat eine Profession aber keinen Preis."));
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
