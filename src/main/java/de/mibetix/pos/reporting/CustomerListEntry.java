/*
 * Holds one row of the customer report: the inherited contact fields plus the customer group,
 * birthday, sales totals and visit dates. getXml appends the row as a <row> element. Text fields
 * are escaped and written as empty when null, and missing totals are written as 0.0.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.Contact;

import java.util.Date;

import net.obj.util.Utils;

public class CustomerListEntry extends Contact {

   private static final long serialVersionUID = 1L;

   String customerGroup;

   Date birthday;

   Double totalSelection;

   Double total;

   Date firstVisit;

   Date lastVisit;

   public String getCustomerGroup() {
      return customerGroup;
   }

   public void setCustomerGroup(String customerGroup) {
      this.customerGroup = customerGroup;
   }

   public Date getBirthday() {
      return birthday;
   }

   public void setBirthday(Date birthday) {
      this.birthday = birthday;
   }

   public Double getTotalSelection() {
      return totalSelection;
   }

   public void setTotalSelection(Double totalSelection) {
      this.totalSelection = totalSelection;
   }

   public Double getTotal() {
      return total;
   }

   public void setTotal(Double total) {
      this.total = total;
   }

   /**
    * Returns the date as text. Values set from ResultSet.getDate are java.sql.Date, whose toString
    * gives yyyy-mm-dd.
    */
   public String getFirstVisit() {
      return firstVisit == null ? null : firstVisit.toString();
   }

   public void setFirstVisit(Date firstVisit) {
      this.firstVisit = firstVisit;
   }

   public String getLastVisit() {
      return lastVisit == null ? null : lastVisit.toString();
   }

   public void setLastVisit(Date lastVisit) {
      this.lastVisit = lastVisit;
   }

   /**
    * Appends this entry to sb and returns the same builder, so the caller can chain entries into
    * one document. Dates and numbers are appended without escaping. A null date, phone or mobile
    * produces an empty element.
    */
   public StringBuilder getXml(StringBuilder sb) {
      sb.append("<row>");
      sb.append("<salutation>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getSalutation(), "")));
      sb.append("</salutation>");
      sb.append("<customer_group_nm>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getCustomerGroup(), "")));
      sb.append("</customer_group_nm>");
      sb.append("<contact_nm>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getContactNm(), "")));
      sb.append("</contact_nm>");
      sb.append("<first_nm>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getFirstNm(), "")));
      sb.append("</first_nm>");
      sb.append("<email>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getEmail(), "")));
      sb.append("</email>");
      sb.append("<street>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getStreet(), "")));
      sb.append("</street>");
      sb.append("<postal_cd>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getPostalCd(), "")));
      sb.append("</postal_cd>");

      sb.append("<city>");
      sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getCity(), "")));
      sb.append("</city>");
      sb.append("<birthday>");
      if (birthday != null) {
         sb.append(getBirthday());
      }
      sb.append("</birthday>");
      sb.append("<total_selection>");
      // A null total is written as 0.0, so the element is never empty.
      sb.append(Utils.coalesce(getTotalSelection(), (new Double(0.0))));
      sb.append("</total_selection>");

      sb.append("<gross_total>");
      sb.append(Utils.coalesce(getTotal(), (new Double(0.0))));
      sb.append("</gross_total>");
      sb.append("<first_visit>");
      if (firstVisit != null) {
         sb.append(getFirstVisit());
      }
      sb.append("</first_visit>");
      sb.append("<last_visit>");
      if (lastVisit != null) {
         sb.append(getLastVisit());
      }
      sb.append("</last_visit>");

      sb.append("<phone>");
      if (getPhone() != null) {
         sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getPhone(), "")));
      }
      sb.append("</phone>");

      sb.append("<mobile>");
      if (getMobile() != null) {
         sb.append(net.ixvavel.tools.Utils.quoteXML(Utils.coalesce(getMobile(), "")));
      }
      sb.append("</mobile>");

      sb.append("</row>");
      return sb;
   }

}
