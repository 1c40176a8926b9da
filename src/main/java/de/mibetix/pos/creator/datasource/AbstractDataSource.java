/*
 * Base class for spreadsheet importers: parseData opens an .xlsx file, builds a POI workbook and
 * passes it to the subclass's parseWorkbook, which records row problems in the shared error list.
 * The protected helpers turn trimmed cell text into numbers, booleans and dates, and they throw on
 * bad input so that callers can record errors.
 */
package de.mibetix.pos.creator.datasource;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class AbstractDataSource {

    /**
     * Created empty in the constructor and never cleared by parseData, so errors from several
     * parses accumulate in one list.
     */
    private ArrayList<ParseError> errors;

    public ArrayList<ParseError> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<ParseError> errors) {
        this.errors = errors;
    }

    /**
     * Default construct for creating a new Instance.
     */
    public AbstractDataSource() {
        this.setErrors(new ArrayList<ParseError>());
    }

    public void parseData(String filePath) throws IOException{
        FileInputStream fileInputStream = null;

        try{
        fileInputStream = new FileInputStream(filePath);

        XSSFWorkbook workbook = new XSSFWorkbook(fileInputStream);

        this.parseWorkbook(workbook);
        }finally {

           // Runs in finally, so the stream is closed even when workbook creation or parsing
           // throws.
           if(fileInputStream != null){ 
			fileInputStream.close();
           }
        }
    }

    protected abstract void parseWorkbook(XSSFWorkbook workbook);

    protected Integer parseInteger(String s) throws NumberFormatException{
        if ( s != null ){
             // Commas become dots so that decimal commas work; for integers "1,5" becomes "1.5"
             // and still throws NumberFormatException, and so does an empty string.
             s = s.trim().replace(",", ".");
             return new Integer(s);
        }else{
             return null;
        }
    }

    protected Boolean parseBoolean(String s) throws ParseException{

        // Null or empty input yields false; otherwise only "1" (true) and "0" (false) are
        // accepted, and anything else throws ParseException.
        if ( s != null && !s.isEmpty() ){
             s = s.trim().replace(",", ".");
             if(!s.equals("1") && !s.equals("0")){
                throw new ParseException("boolean must be 1 or 0", 0);
             }
             if(s.equals("1")){
             return new Boolean(true);
             }
        }
        return new Boolean(false);
    }

    protected Date parseDate(String s) throws ParseException{
        // Patterns are tried in order with strict parsing, so out-of-range fields such as a
        // thirteenth month are rejected; null or blank input yields null.
        String[] datePatternsOfUk = { "yyyy-MM-dd", "dd-MM-yyyy", "dd.MM.yyyy" };
        if ( s != null ){
             s = s.trim();
             if(!s.isEmpty()){
                return DateUtils.parseDateStrictly(s, datePatternsOfUk);
             }
        }
        return null;
    }

    protected Double parseDouble(String s) throws NumberFormatException{
        if ( s != null ){
             s = s.trim().replace(",", ".");
             return new Double(s);
        }else{
             return null;
        }
    }
}
