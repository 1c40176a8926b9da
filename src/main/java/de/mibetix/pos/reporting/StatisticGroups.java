/*
 * Builds an XML list of every item assigned to a report group, with its report category, report
 * group, item code, item name and a display value looked up for the item's group. printXml opens a
 * connection, wraps the text from getData in a data element and closes the connection in its
 * finally block. getData first runs LoadJSItemGroups to build an id-to-display-value map, then
 * runs one join query and writes one row element per result row. The finished text is escaped for
 * ampersands only at the very end.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.pos.transactions.LoadJSItemGroups;

public class StatisticGroups implements IReportTransaction
{

   @Override
   public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException
   {
      // No text is built here; this report's output is produced only by printXml.
      return null;
   }

   @Override
   public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> tObjectData) throws TransactException, IOException
   {
      Connection c = null;
      try
      {
         c = response.openConnection();
         xmlPrintWriter.print("<data>");
         xmlPrintWriter.print(getData(response , c));
         xmlPrintWriter.print("</data>");
      }
      catch (ClassNotFoundException e)
      {
         e.printStackTrace();
      }
      catch (SQLException e)
      {
         // SQL errors reach the caller as IOException, while the other two exceptions are only
         // printed and the method returns normally.
         throw new IOException(e);
      }
      catch (NamingException e)
      {
         e.printStackTrace();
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



   private String getData(IResponder response, Connection c) throws SQLException, TransactException
   {
      
      LoadJSItemGroups trans = new LoadJSItemGroups();
      trans.setResp(response);
      
      // Only a SearchResult is used; any other result leaves the map empty, so every itemPath
      // lookup returns null.
      Serializable itemGroups = trans.executeSQL(c, response.getCache());
      LinkedHashMap<String, String> groups = new LinkedHashMap<String, String>();
      if (itemGroups instanceof SearchResult) {
         SearchResult sr = (SearchResult)itemGroups;
         ArrayList<SearchResultEntry> entrys = sr.getData();
              for (SearchResultEntry entry :entrys) {
                 // A repeated id overwrites the earlier display value but keeps its first
                 // insertion position.
                 groups.put(entry.getId(), entry.getDisplayValue());
              }
      }
      
      PreparedStatement ps = null;
      StringBuffer buffer = new StringBuffer();
      // Inner joins keep only members whose category, group and item rows all exist; without an
      // ORDER BY, row order is whatever the database returns.
      String sql = ""
            + "select irc.item_report_category_nm, irg.item_report_group_nm, irgm.item_cd,i.item_nm, i.item_group_cd\r\n"
            + "from item_report_group_members irgm\r\n"
            + "join item_report_categories irc on irgm.item_report_category_cd = irc.item_report_category_cd\r\n"
            + "join item_report_groups irg on irgm.item_report_group_cd = irg.item_report_group_cd\r\n"
            + "join items i on irgm.item_cd = i.item_cd";
      ps = c.prepareStatement(sql);
      ResultSet rs = ps.executeQuery();
      buffer.append("<rows>");
      while (rs.next())
      {
         // cnt restarts at zero for each row and ++cnt reads columns 1 to 5 in select-list order,
         // so reordering the select list means reordering these blocks.
         int cnt = 0;
         buffer.append("<row>");
         
            buffer.append("<catName>");
            buffer.append(rs.getString(++cnt));
            buffer.append("</catName>");
         
         buffer.append("<groupName>");
            buffer.append(rs.getString(++cnt));
         buffer.append("</groupName>");
         
            buffer.append("<itemCd>");
            buffer.append(rs.getString(++cnt));
            buffer.append("</itemCd>");
         
         buffer.append("<itemName>");
            buffer.append(rs.getString(++cnt));
         buffer.append("</itemName>");
         
         buffer.append("<itemPath>");
            // The fifth column, item_group_cd, is the map key; an unknown code gives null, which
            // StringBuffer appends as the text null.
            buffer.append(groups.get(rs.getString(++cnt)));
         buffer.append("</itemPath>");
       
         
         
         buffer.append("</row>");
      }
      buffer.append("</rows>");
      rs.close();
      ps.close();
      // Replacing on the whole buffer is possible because none of the tags contain an ampersand,
      // so only data values change, e.g. A & B becomes A &amp; B.
      return buffer.toString().replace("&", "&amp;");
   }

}
