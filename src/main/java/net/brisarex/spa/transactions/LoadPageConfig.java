/*
 * Loads a page's settings from a JSON resource named after the page and maps them onto a
 * PageConfig with Gson. Any failure is written to standard error and turned into a null result
 * instead of an exception.
 */
package net.brisarex.spa.transactions;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.PageConfig;

public class LoadPageConfig
{
   public PageConfig execute(Session pSession, IResponder pResponder, String pPageName)
      throws Exception
   {
      PageConfig pageConfig = null;
      InputStreamReader inputReader = null;
      InputStream inputStream = null;
      try
      {
         // For page name "home" the path is WEB-INF/config/page/home.json; a missing resource and
         // a parse error both land in the catch below.
         inputStream = pResponder.getResourceContent("WEB-INF/config/page/" + pPageName + ".json");
         // No charset is given, so the platform default decodes the JSON.
         inputReader = new InputStreamReader(inputStream);

         Gson g = new Gson();
         pageConfig = g.fromJson(inputReader, PageConfig.class);
      }
      catch (Exception e)
      {
         System.err.println(new Date() + " " + pPageName + ".json could not be loaded: " + e.getMessage());
         pageConfig = null;
      }
      finally
      {
         // Close failures are swallowed so that an exception in this finally block cannot replace
         // the loaded or null result.
         if (inputStream != null)
         {
            try
            {
               inputStream.close();
            }
            catch (Exception e)
            {
               ;
            }
         }

         if (inputReader != null)
         {
            try
            {
               inputReader.close();
            }
            catch (Exception e)
            {
               ;
            }
         }
      }
      return pageConfig;
   }
}
