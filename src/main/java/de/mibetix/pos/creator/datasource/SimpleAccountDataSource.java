/*
 * Reads accounts from the first sheet of an Excel workbook into a list of SimpleAccount objects,
 * one for each data row after the header. Columns 0 to 5 hold name, account code, tax rate
 * percent, type, stockable flag and tax hint. Problems are added to the inherited error list with
 * the one-based row number, and the row's account is added to the list even when errors were
 * recorded.
 */
package de.mibetix.pos.creator.datasource;

import de.mibetix.pos.beans.SimpleAccount;

import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class SimpleAccountDataSource extends AbstractDataSource implements IData {

    /**
     * Returns the list held by this source itself, not a copy, so accounts parsed later are
     * visible through it.
     */
    public ArrayList<SimpleAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<SimpleAccount> accounts) {
        this.accounts = accounts;
    }

    ArrayList<SimpleAccount> accounts = new ArrayList<>();

    @Override
    protected void parseWorkbook(XSSFWorkbook workbook) {
        Sheet sheet = workbook.getSheetAt(0);
        DataFormatter df = new DataFormatter();

        for (Row row : sheet) {
            SimpleAccount s = new SimpleAccount();
            int rowNum = row.getRowNum() + 1;
            if (rowNum == 1) {
                continue;
            }

            // Visits at least columns 0 to 5 even when trailing cells are missing, so an absent
            // name or type is still reported; a row with no cells gives getLastCellNum -1, which
            // still makes six passes, and missing cells format as empty strings.
            for (int i = 0; i < Math.max(row.getLastCellNum(), 6); i++) {


                Cell cell = row.getCell(i);
                String cellValue = df.formatCellValue(cell).trim();
                switch (i) {
                    case 0: {
                        if (!cellValue.isEmpty()) {
                            s.setSimpleAcctNm(cellValue);
                        } else {
                            getErrors().add(new ParseError(rowNum, "Konto hat keinen Namen"));
                        }
                        //TODO: gucken ob Konto noch nicht vorhanden ist!
                        break;
                    }
                    case 1: {
                        s.setAcctCd(cellValue);
                        break;
                    }
                    case 2: {
                        if (!cellValue.isEmpty()) {
                            // A value that fails to parse leaves the tax rate unset and records an
                            // error, while an empty cell leaves it unset with no error.
                            try {
                                parseDouble(cellValue);
                                s.setTaxRatePercent(parseDouble(cellValue));
                            } catch (Exception e) {
                                getErrors().add(new ParseError(rowNum, "Der Prozentwert muss ein Numerischer Wert sein!"));
                            }
                        }
                        break;
                    }
                    case 3: {
                        if (!cellValue.isEmpty()) {
                            try {
                                parseInteger(cellValue);
                                s.setSimpleAcctType(parseInteger(cellValue));
                            } catch (Exception e) {
                                getErrors().add(new ParseError(rowNum, "Der Typ muss ein Numerischer Wert sein!"));
                            }
                        } else {
                            getErrors().add(new ParseError(rowNum, "Der Typ muss angegeben sein!"));
                        }
                        break;
                    }
                    case 4: {
                        if (!cellValue.isEmpty()) {
                            try {
                                parseBoolean(cellValue);
                                s.setStockable(parseBoolean(cellValue));
                            } catch (Exception e) {
                                getErrors().add(new ParseError(rowNum, "Die Produkt angabe muss 1 oder 0 oder nichts sein"));
                            }
                        }
                        break;
                    }
                    case 5: {
                        if (!cellValue.isEmpty()) {
                            s.setTaxHint(cellValue);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Runs after every column, so the account code ends up as the last visited index
                // as text, for example "5" for a row with six or fewer cells.
                s.setSimpleAcctCd(i + "");
            }
            accounts.add(s);
        }
    }

}
