/*
 * Writes a comparison report as XML for one point of sale over a date range: figures for the whole
 * period, the same figures split by month, half-year, quarter or tertial, and the list of periods
 * found. printXml checks and reads the request parameters, works out a view mode, opens a
 * connection, asks BetriebsvergleichSqls whether the organisation is flagged bio, then calls
 * getData and closes the connection in its finally block. getData builds SQL fragments for the
 * chosen period and passes them to a series of BetriebsvergleichSqls readers, first with null
 * fragments for the p1 section, then with the fragments for the freqData section. Customer visits
 * are split differently: periods are computed in Java and queried one at a time. The isPlanet
 * field is overwritten on every printXml call and passed down to every SQL helper.
 */
package de.mibetix.pos.reporting.bv;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.DateUtils;
import net.rl.obj.json.transaction.IResponder;

public class BetriebsvergleichFrequenz implements IReportTransaction
{

   
   static final String DATE_FREQUENCE_MONTH="Month";
   static final String DATE_FREQUENCE_TERTIAL="Tertial";
   static final String DATE_FREQUENCE_YEAR="Year";
   static final String DATE_FREQUENCE_HALFYEAR="HalfYear";
   static final String DATE_FREQUENCE_QUARTER="Quarter";
   
   SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

   /**
    * One named period clipped to the requested range: the first and last requested day that fall
    * into it.
    */
   private class FrequenceTimeRanges {
      String name;
      Date fromDt;
      Date toDt;
   }
   
   
   
   /**
    * Set from the is-planet property at the start of each printXml call, then handed to the
    * BetriebsvergleichSqls constructor and to getDBConcatenator.
    */
   boolean isPlanet;

   
   /**
    * No text is built here; this report's output is produced only by printXml.
    */
   public String createXml(IResponder response, LinkedHashMap<String, Object> tObjectData) throws TransactException
   {
      return null;
   }

   public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> tObjectData) throws TransactException, IOException
   {
      // A missing is-planet property gives false.
      this.isPlanet = response.getProperty("is-planet", new Boolean(false));
      if (tObjectData.get("@DATE") == null) { //$NON-NLS-1$
         throw new TransactException(14, "no DATE"); //$NON-NLS-1$
      }
      // Every parameter error below uses code 14, the same code the connection and SQL errors are
      // wrapped with.
      if (!(tObjectData.get("@DATE") instanceof Date)) { //$NON-NLS-1$
         throw new TransactException(14, "DATE not of Type Date"); //$NON-NLS-1$
      }
      Date fromDt = (Date) tObjectData.get("@DATE"); //$NON-NLS-1$
      fromDt = DateUtils.stripTime(fromDt);
      Date toDt;
      if (tObjectData.get("@TODATE") == null) { //$NON-NLS-1$
          toDt = fromDt; // wenn kein todat da ist, dann ist es ein tag
      }
      else {
         if (!(tObjectData.get("@TODATE") instanceof Date)) { //$NON-NLS-1$
            throw new TransactException(14, "TODATE not of Type Date"); //$NON-NLS-1$
         }
         toDt = (Date) tObjectData.get("@TODATE"); //$NON-NLS-1$
         toDt = DateUtils.stripTime(toDt);
      }

      if (tObjectData.get("@POS_CD") == null) { //$NON-NLS-1$
         throw new TransactException(14, "no POS_CD"); //$NON-NLS-1$
      }
      // A non-String value here fails the cast with a ClassCastException rather than a
      // TransactException.
      String posCd = (String) tObjectData.get("@POS_CD"); //$NON-NLS-1$
      
      // Both may be null: getData substitutes Month for a missing frequency, and employeeNo is
      // passed on unchanged.
      String dateFrequency = (String)  tObjectData.get("@DATE_FREQUENCY");
      Integer employeeNo =  (Integer)  tObjectData.get("@EMPLOYEE_NO"); //$NON-NLS-1$

      String salonEmployeeViewMode = "salon";
      {
          String s = (String)  tObjectData.get("@SALON_EMPLOYEE_VIEW_MODE"); //$NON-NLS-1$
          if (s != null) {
              salonEmployeeViewMode = s;
          }
      }
      
      // 0 = salon, 1 = operating employee, 2 = consulting employee
      int modus=0;
      // Only the employee view together with a recognised @EMPLOYEE_MODE (matched ignoring case)
      // changes the mode; a missing or unknown employee mode leaves 0 even in employee view.
      if ("employee".equalsIgnoreCase(salonEmployeeViewMode)) {
          String empMode =  (String)  tObjectData.get("@EMPLOYEE_MODE");
          if ("operatingEmployee".equalsIgnoreCase(empMode)) {
              modus=1;
          }
          else  if ("consultingEmployee".equalsIgnoreCase(empMode)) {
              modus=2;
          }
      }
   
      
      
      Connection c = null;
      try
      {
         c = response.openConnection();
         // Tenant defaults to 1; company, department and business unit may be null and are passed
         // to isBiosthethique as they are.
         Integer tenantNo = response.getIntProperty("tenant-no", 1);
         Integer companyNo = (Integer) tObjectData.get("@COMPANY_NO");
         Integer departmentNo = (Integer) tObjectData.get("@DEPARTMENT_NO");
         Integer businessunitNo = (Integer) tObjectData.get("@BUSINESSUNIT_NO");
         boolean isBio = BetriebsvergleichSqls.isBiosthethique(c, tenantNo, companyNo, departmentNo, businessunitNo);
         getData(xmlPrintWriter, c, tenantNo, posCd, fromDt, toDt,dateFrequency, isPlanet, isBio, modus, employeeNo);
      }
      catch (ClassNotFoundException e)
      {
         // Each of the three checked exceptions becomes a TransactException with code 14, and the
         // finally block still closes the connection.
         throw new TransactException(14, e);
      }
      catch (SQLException e)
      {
         throw new TransactException(14, e);
      }
      catch (NamingException e)
      {
         throw new TransactException(14, e);
      }
      finally
      {
         if (c != null)
         {
            try
            {
               c.close();
            }
            catch (SQLException e)
            {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Writes the report data for the whole period and, grouped by the given
    * date frequency, for each frequency time range.
    */
   @SuppressWarnings("unchecked")
   private void getData(XMLPrintWriter xmlPrintWriter, Connection c, Integer tenantNo, String posCd, Date fromDt, Date toDt,
           String dateFrequency,  
           boolean isPlanet, boolean isBio, int modus, Integer employeeNo) throws TransactException
   {
      
      // Any value other than the four checked below leaves all five fragments as empty strings,
      // and getDateAsFrequenceNm then names every day with an empty string, so the visit loop sees
      // a single period.
      if (dateFrequency == null) {
         dateFrequency = DATE_FREQUENCE_MONTH;
      }
      BetriebsvergleichSqls oSQLs = new BetriebsvergleichSqls (isPlanet);
      
      System.err.println("dateFrequency: " +dateFrequency);
      String fLabel="";
      String fSort="";
      String fGroup="";
      String fGroupAgg="";
      String fSelection="";
      if (dateFrequency.equals(DATE_FREQUENCE_MONTH)) {
         // A month below 10 gets a leading '0' and a one-character cast, so month_value 3 gives
         // '03/' followed by the year, while month_value 11 gives '11/' followed by the year.
         fLabel = "case when month_value < 10 then '0' "+oSQLs.getDBConcatenator( isPlanet)+" cast((month_value) as " 
         + "CHAR(1)) " +oSQLs.getDBConcatenator( isPlanet)+ " '/' " + oSQLs.getDBConcatenator( isPlanet)
         + " cast((year_value) as CHAR(4)) " + "else cast((month_value) as CHAR(2))" + 
               " " +oSQLs.getDBConcatenator( isPlanet)+ " '/' " + oSQLs.getDBConcatenator( isPlanet)+ " cast((year_value) as " 
               + "CHAR(4)) end";
         // Month 3 sorts as year*10000 + 300, so the value orders by year first and then by month.
         fSort = "(year_value * 10000 + month_value * 100)";
         // fSelection defines the year_value and month_value aliases that fLabel, fSort and
         // fGroupAgg refer to, whereas fGroup repeats the raw expressions.
         fSelection = "Year(h.sales_inv_ts) year_value, month(h.sales_inv_ts) month_value";
         fGroup = "Year(h.sales_inv_ts) , month(h.sales_inv_ts)";
         fGroupAgg ="year_value,month_value";
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_HALFYEAR)) {
         fLabel = "'H' "+oSQLs.getDBConcatenator( isPlanet)+" cast(halfyear_value as CHAR(1)) " +oSQLs.getDBConcatenator( isPlanet)+ " '/' " + oSQLs.getDBConcatenator( isPlanet)
         + " cast(year_value as CHAR(4))";
         // The half-year value is at most 2, so year*10 + value keeps periods in time order.
         fSort = "(year_value*10 + halfyear_value)";
         // This is the same formula getDateAsFrequenceNm uses: month 7 gives (7+5)/6 = 2, and
         // month 6 gives 11/6 = 1.
         fSelection = "Year(h.sales_inv_ts) year_value,(month(h.sales_inv_ts)+5)/ 6 halfyear_value";
         fGroup = "Year(h.sales_inv_ts),(month(h.sales_inv_ts)+5)/ 6";
         fGroupAgg ="year_value,halfyear_value";
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_QUARTER)) {
         fLabel = "'Q' "+oSQLs.getDBConcatenator( isPlanet)+" cast(quarter_value as CHAR(1)) " +oSQLs.getDBConcatenator( isPlanet)+ " '/' " + oSQLs.getDBConcatenator( isPlanet)
         + " cast(year_value as CHAR(4))";
         fSort = "(year_value*10 + quarter_value)";
         // Month 5 gives (5+2)/3 = 2, and month 3 gives 5/3 = 1.
         fSelection = "Year(h.sales_inv_ts) year_value,(month(h.sales_inv_ts)+2)/ 3 quarter_value";
         fGroup = "Year(h.sales_inv_ts),(month(h.sales_inv_ts)+2)/ 3";
         fGroupAgg ="year_value,quarter_value";
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_TERTIAL)) {
         fLabel = "'T' "+oSQLs.getDBConcatenator( isPlanet)+" cast(tertial_value as CHAR(1)) " +oSQLs.getDBConcatenator( isPlanet)+ " '/' " + oSQLs.getDBConcatenator( isPlanet)
         + " cast(year_value as CHAR(4))";
         fSort = "(year_value*10 + tertial_value)";
         // Four-month periods: month 8 gives (8+3)/4 = 2, and month 9 gives 12/4 = 3.
         fSelection = "Year(h.sales_inv_ts) year_value,(month(h.sales_inv_ts)+3)/ 4 tertial_value";
         fGroup = "Year(h.sales_inv_ts),(month(h.sales_inv_ts)+3)/ 4";
         fGroupAgg ="year_value,tertial_value";
      }   

      
      try {

         
         // The p1 section passes null for all five fragments, so the figures cover the whole
         // period; the call order fixes the order of the elements in the output.
         xmlPrintWriter.print("<p1>");
         long start = System.currentTimeMillis();
         long end = 0;
         oSQLs.readReadServiceReportCategory(xmlPrintWriter, c, "serviceStructure_dl", tenantNo, posCd, fromDt, toDt,false,   isBio, modus, employeeNo, null, null, null, null,null);
         end = System.currentTimeMillis();
         System.err.println("serviceStructure_dl: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         // Apart from the element name, this call differs from the previous one only in its
         // boolean argument, false before and true here.
         oSQLs.readReadServiceReportCategory(xmlPrintWriter, c, "serviceStructure_withcustomergroup_dl", tenantNo, posCd, fromDt, toDt,true,   isBio, modus, employeeNo, null, null, null, null,null);
         end = System.currentTimeMillis();
         System.err.println("serviceStructure_withcustomergroup_dl: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readCategoryData(xmlPrintWriter, c, "categoryData", tenantNo, posCd, fromDt, toDt,  modus, employeeNo, null, null, null, null, null);
         end = System.currentTimeMillis();
         System.err.println("categoryData: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readGlobalData(xmlPrintWriter, c, "globalData", tenantNo, posCd, fromDt, toDt, isBio, modus, employeeNo, null, null, null, null, null);
         end = System.currentTimeMillis();
         System.err.println("globalData: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         
         oSQLs.readAMAData(xmlPrintWriter, c, "ama-data", tenantNo, posCd, fromDt, toDt,    modus, employeeNo, null, null, null, null, null);
         end = System.currentTimeMillis();
         System.err.println("ama-data: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readLMAData(xmlPrintWriter, c, "lma-data", tenantNo, posCd, fromDt, toDt,    modus, employeeNo, null, null, null, null, null);
         end = System.currentTimeMillis();
         System.err.println("lma-data: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         
         // Mode 0 uses a reader that takes the element name, while the employee modes get the
         // customerVisits wrapper written here around their output.
         if (modus == 0) {
            oSQLs.readCustomerVisits(xmlPrintWriter, c, "customerVisits", tenantNo, posCd, fromDt, toDt,null);
         }
         else {
            xmlPrintWriter.print("<customerVisits>");
            oSQLs.readCustomerVisitsForDataEmployee(xmlPrintWriter, c, tenantNo, posCd, fromDt, toDt, modus, employeeNo, null);
            xmlPrintWriter.print("</customerVisits>");
         }
         end = System.currentTimeMillis();
         System.err.println("customerVisits: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         xmlPrintWriter.print("</p1>");
         

         // This section calls the same readers with the period fragments, so each reader's figures
         // are grouped per period.
         xmlPrintWriter.print("<freqData>");
         
         oSQLs.readReadServiceReportCategory(xmlPrintWriter, c, "serviceStructure_dl", tenantNo, posCd, fromDt, toDt, false,   isBio, modus, employeeNo,fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("serviceStructure_dl: " +(end-start) +"ms");
         start = System.currentTimeMillis();
 
         oSQLs.readReadServiceReportCategory(xmlPrintWriter, c, "serviceStructure_withcustomergroup_dl", tenantNo, posCd, fromDt, toDt, true,   isBio, modus, employeeNo,fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("serviceStructure_withcustomergroup_dl: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readCategoryData(xmlPrintWriter, c, "categoryData", tenantNo, posCd, fromDt, toDt, modus, employeeNo,fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("categoryData: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readGlobalData(xmlPrintWriter, c, "globalData", tenantNo, posCd, fromDt, toDt, isBio, modus, employeeNo, fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("globalData: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         
         oSQLs.readAMAData(xmlPrintWriter, c, "ama-data", tenantNo, posCd, fromDt, toDt,    modus, employeeNo, fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("ama-data: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         oSQLs.readLMAData(xmlPrintWriter, c, "lma-data", tenantNo, posCd, fromDt, toDt,    modus, employeeNo, fLabel,fSort,fGroup,fSelection,fGroupAgg);
         end = System.currentTimeMillis();
         System.err.println("lma-data: " +(end-start) +"ms");
         start = System.currentTimeMillis();
         
         
         // Customer visits are not grouped in SQL: each computed period gets its own query, and
         // its name is passed as the label.
         LinkedHashMap<String, FrequenceTimeRanges> timeRanges=getFrequenceTimeRanges(fromDt, toDt, dateFrequency);
         xmlPrintWriter.println("<customerVisits>");
         for (String key:timeRanges.keySet()) {
             FrequenceTimeRanges  ftr = timeRanges.get(key);
             System.err.println("FrequencyNm = " +key);
             if (modus == 0) {
                 oSQLs.readCustomerVisitsData(xmlPrintWriter, c, tenantNo, posCd, ftr.fromDt , ftr.toDt,key);
             }
             else {
                 oSQLs.readCustomerVisitsForDataEmployee(xmlPrintWriter, c, tenantNo, posCd, ftr.fromDt , ftr.toDt, modus, employeeNo,key);
             }
         }

         end = System.currentTimeMillis();
         System.err.println("customerVisits: " +(end-start) +"ms");
         
         xmlPrintWriter.println("</customerVisits>");         
         
         xmlPrintWriter.print("</freqData>");   
         
         // Written after freqData closes, over the whole range, using the same fragments to list
         // which periods exist.
         oSQLs.readAvailableFrequences(xmlPrintWriter, c, "frequences", tenantNo, posCd, fromDt, toDt, fLabel,fSort,fGroup,fSelection,fGroupAgg);
         

      }
      catch (IOException e)
      {
         // Writer failures during any step are wrapped with code 14.
         throw new TransactException(14, e);
      }

   }

   /**
    * Walks day by day from fromDt to toDt inclusive and groups the days by period name, keeping
    * the periods in date order. For a monthly split from the 20th of one month to the 10th of the
    * next, it returns two entries: the 20th to the last day of the first month, and the 1st to the
    * 10th of the second. If fromDt is after toDt, the loop never runs and the map is empty.
    */
   private LinkedHashMap<String, FrequenceTimeRanges> getFrequenceTimeRanges(Date fromDt, Date toDt,  String dateFrequency) {
       LinkedHashMap<String, FrequenceTimeRanges> timeRanges = new LinkedHashMap<String,BetriebsvergleichFrequenz.FrequenceTimeRanges>();
       Date d = fromDt;
       while (!d.after(toDt)) {
           String name = getDateAsFrequenceNm(d , dateFrequency);
           FrequenceTimeRanges ftr = timeRanges.get(name);
           if (ftr == null) {
               ftr = new FrequenceTimeRanges();
               // fromDt is set only when a period is first seen; toDt is moved forward on every
               // day that falls into it.
               ftr.fromDt = d;
               ftr.toDt = d;
               ftr.name = name;
               timeRanges.put(name, ftr);
           }
           ftr.toDt = d;
           // The loop ends only because addDays moves d forward until it passes toDt.
           d=DateUtils.addDays(d,1);
       }
       return timeRanges;
   }
   
   /**
    * Produces names in the same text format as the SQL fLabel, so a visit period's label matches
    * the labels of the other sections. Calendar.MONTH counts from zero, hence the +1. For example,
    * month 7 in the Quarter case gives (7+2)/3 = 3 and the name Q3/ followed by the year. An
    * unknown frequency returns an empty string.
    */
   private String getDateAsFrequenceNm(Date dt,String dateFrequency) {
       String name="";
       Calendar c = Calendar.getInstance();
       c.setTime(dt);
       int year = c.get(Calendar.YEAR);
       int month = c.get(Calendar.MONTH)+1;
       if (dateFrequency.equals(DATE_FREQUENCE_MONTH)) {
          // Matches the SQL case that pads months below 10 with a leading zero.
          if (month < 10) {
             name = name + "0";
          }
             name = name +  month + "/" + year;
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_HALFYEAR)) {
         int val=(month+5)/6;
         name = name + "H" +  val + "/" + year;
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_QUARTER)) {
         int val=(month+2)/3;
         name = name + "Q" +  val + "/" + year;
      }
      else if (dateFrequency.equals(DATE_FREQUENCE_TERTIAL)) {
         int val=(month+3)/4;
         name = name + "T" +  val + "/" + year;
      }   
       return name;
   }
   

   

}
