/*
 * Reads one position of a CRS order from the attributes of its XML element in the constructor and
 * exposes the values read-only. Ids are parsed as trimmed integers, timestamps with a fixed
 * pattern, and the rest kept as raw strings; a missing attribute leaves its field null.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import de.mibetix.xml.client.XMLElement;

/** One service of a CRS appointment, read from a position element of the order. */
public class JSCrsVROrderPosition implements Serializable {

   private static final long serialVersionUID = 1L;
   private Integer crsOrderPositionId;
   private String itemCd;
   private String itemNm;
   private Date beginTs;
   private Date endTs;
   private Integer employeeNo;
   private String employeeNm;

   public JSCrsVROrderPosition(XMLElement xmlPosition) {
      // A new formatter for each position; text not matching the dotted date with time and
      // milliseconds fails to parse.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
      LinkedHashMap<String, String> a = xmlPosition.getAttributes();
      if (a.get("position-id") != null) {
         // Only null is checked; a blank or non-numeric value throws NumberFormatException out of
         // the constructor.
         this.crsOrderPositionId = Integer.valueOf(a.get("position-id").trim());
      }
      this.itemCd = a.get("item-cd");
      this.itemNm = a.get("item-nm");
      // Both timestamps share one try, so if begin-ts fails to parse, end-ts is not read and stays
      // null, the stack trace is printed and construction goes on.
      try {
         if (a.get("begin-ts") != null) {
            this.beginTs = sdf.parse(a.get("begin-ts"));
         }
         if (a.get("end-ts") != null) {
            this.endTs = sdf.parse(a.get("end-ts"));
         }
      }
      catch (ParseException e) {
         e.printStackTrace();
      }
      if (a.get("employee-no") != null) {
         // Same rule as the position id: only null is skipped, other bad text throws.
         this.employeeNo = Integer.valueOf(a.get("employee-no").trim());
      }
      this.employeeNm = a.get("employee-nm");
   }

   public Integer getCrsOrderPositionId() {
      return this.crsOrderPositionId;
   }

   public String getItemCd() {
      return this.itemCd;
   }

   public String getItemNm() {
      return this.itemNm;
   }

   public Date getBeginTs() {
      return this.beginTs;
   }

   public Date getEndTs() {
      return this.endTs;
   }

   public Integer getEmployeeNo() {
      return this.employeeNo;
   }

   public String getEmployeeNm() {
      return this.employeeNm;
   }
}
