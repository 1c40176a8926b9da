/*
 * Reads employees from the first sheet of a workbook, one per row after the header, into
 * TableEmployee objects. Each cell is formatted to trimmed text and handled by its column index;
 * the number and name are required, and date and number columns go through the base class parsers.
 * Each problem becomes a ParseError with the 1-based row number. Column 11 also reads columns 12
 * and 13 so that start date, end date and profession are checked together. Each row is appended
 * even when it produced errors, after a duplicate-number check against the rows already read.
 */
package de.mibetix.pos.creator.datasource;

import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.creator.beans.TableEmployee;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class EmployeeDataSource extends AbstractDataSource implements IData{

    /**
     * Returns the live list that parseWorkbook appends to.
     */
    public ArrayList<TableEmployee> getEmployees() {
        return employees;
    }

    public void setEmployees(ArrayList<TableEmployee> employees) {
        this.employees = employees;
    }

    ArrayList<TableEmployee> employees;

    /**
     * Create a new empty EmployeeDataSource.
     */
    public EmployeeDataSource() {
        this.employees = new ArrayList<>();
    }

    @Override
    protected void parseWorkbook(XSSFWorkbook workbook) {
        Sheet sheet = workbook.getSheetAt(0);
        DataFormatter df = new DataFormatter();
        // Sheet iteration visits only rows present in the file, so blank lines in between produce
        // no employee.
        for (Row row : sheet) {
            TableEmployee e = new TableEmployee();
            // POI row indexes start at 0; adding one gives the number shown in a spreadsheet, so
            // the header is row 1.
            int rowNum = row.getRowNum() + 1;
            if (rowNum == 1) {
                continue; // Skip Header
            }
            // getLastCellNum is one past the last cell, and the max with 2 means columns 0 and 1
            // are always checked, so a row holding only a number still reports the missing name.
            for (int i = 0; i < Math.max(row.getLastCellNum(), 2); i++) {
               Cell cell = row.getCell(i);
               // A missing cell formats as an empty string, which is why every case tests for
               // emptiness instead of null.
               String cellValue = df.formatCellValue(cell).trim();

               System.err.println(rowNum +" => "+cellValue);

                switch (i) {
                case 0:
                    if ( !cellValue.isEmpty() ){
                        int no = 0;
                        try{
                        // "12" stores 12, while "12a" records the numeric error and leaves the
                        // employee number unset.
                        no = this.parseInteger(cellValue);
                        e.setEmployeeNo(new Integer(no));
                        }catch(NumberFormatException nfe){
                            this.getErrors().add(new ParseError(rowNum, "Die Mitarbeiternummer muss Numerisch sein!"));
                        }

                    }else{
                        this.getErrors().add(new ParseError(rowNum, "Mitarbeiter muss eine Nummer haben!"));
                    }
                    break;
                case 1:
                    if ( !cellValue.isEmpty() ){
                        e.setEmployeeNm(cellValue);
                    }else{
                        this.getErrors().add(new ParseError(rowNum, "Mitarbeiter muss einen Namen haben!"));
                    }
                    break;
                case 2:
                    e.setEmployeeNickNm(cellValue);
                    break;
                case 3:
                    e.setStreet(cellValue);
                    break;
                case 4:
                    e.setCountryCd(cellValue);
                    break;
                case 5:
                    e.setPostalCd(cellValue);
                    break;
                case 6:
                    e.setCity(cellValue);
                    break;
                case 7:
                    e.setEmail(cellValue);
                    break;

                case 8:
                    e.setPhone(cellValue);
                    break;
                case 9:
                    e.setMobile(cellValue);
                    break;
                case 10:
                    if ( !cellValue.isEmpty() ){
                        try{
                        Date birthday = this.parseDate(cellValue);
                        e.setBirthday(birthday);
                        }catch(ParseException pe){
                            this.getErrors().add(new ParseError(rowNum, "Der Geburtstag ist einem ungültigen Format!"));
                        }
                    }
                    break;
                case 11:
                    Date from = null;
                    Date to = null;
                    Profession profession;
                    profession = new Profession();
                    // A start date makes the end date in column 12 optional and the profession
                    // number in column 13 required; without a start date, a profession on its own
                    // is an error. Columns 12 and 13 have no case of their own and fall to
                    // default.
                    if ( !cellValue.isEmpty() ){
                        try{
                        from = this.parseDate(cellValue);
                        e.setFrom(from);
                        }catch(ParseException pe){
                            this.getErrors().add(new ParseError(rowNum, "Das Startdatum ist einem ungültigen Format!"));
                        }

                        cell = row.getCell(i + 1);
                        cellValue = df.formatCellValue(cell).trim();
                        if ( !cellValue.isEmpty()){
                            try{
                            to = this.parseDate(cellValue);
                            e.setTo(to);
                            }catch(ParseException pe){
                                this.getErrors().add(new ParseError(rowNum, "Das Enddatum ist einem ungültigen Format!"));
                            }
                        }
                        // The profession is attached only when its number parses, so a bad value
                        // leaves the employee without a profession.
                        cell = row.getCell(i + 2);
                        cellValue = df.formatCellValue(cell).trim();
                        if ( !cellValue.isEmpty()){
                            try{
                            int no = this.parseInteger(cellValue);
                            profession.setProfessionNo(no);
                            e.setProfession(profession);
                            }catch(Exception ex){
                                this.getErrors().add(new ParseError(rowNum, "Die Profession ist im falschen Format!"));
                            }
                        } else{
                            this.getErrors().add(new ParseError(rowNum, "Wenn ein Startdatum existiert muss auch eine Profession eingetragen sein!"));
                        }
                    } else{

                            cell = row.getCell(i + 2);
                            cellValue = df.formatCellValue(cell).trim();
                            if ( !cellValue.isEmpty()){
                                this.getErrors().add(new ParseError(rowNum, "Wenn eine Profession besteht muss auch eine Startdatum existieren"));
                            }

                    }

                    break;
                case 14:
                    if ( !cellValue.isEmpty() ){

                        try {
                             // Columns 14 and 15 are optional; the broad catch turns any parse
                             // failure into this row's error and leaves the value unset.
                             int sollProdukt = this.parseInteger(cellValue);
                             e.setSollProdukt(sollProdukt);
                        } catch (Exception ex) {
                            this.getErrors().add(new ParseError(rowNum, "Der soll Produkt wert muss numerisch sein!"));
                        }
                    }
                    break;
                case 15:
                    if ( !cellValue.isEmpty() ){
                        try {
                        int soll = this.parseInteger(cellValue);
                        e.setSollService(soll);
                        } catch (Exception ex) {
                            this.getErrors().add(new ParseError(rowNum, "Der soll DL wert muss numerisch sein!"));
                        }
                    }
                    break;

                default:
                    break;
                }

            }

            // Compared with Objects.equals, so two rows that both lack a parsed number also match
            // each other; each earlier match adds one error, and the row is still appended.
            for(TableEmployee tm : this.employees){
                if(Objects.equals(tm.getEmployeeNo(), e.getEmployeeNo())){
                    this.getErrors().add(new ParseError(rowNum, "Die Mitarbeiter nummer: " + e.getEmployeeNo() + " exitsiert bereits!"));
                }
            }
            this.employees.add(e);
        }
     }
}
