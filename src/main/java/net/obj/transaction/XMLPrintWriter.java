/*
 * Wraps a PrintWriter, which swallows IO errors, and turns its error flag into an IOException
 * after each print or println.
 */
package net.obj.transaction;

import java.io.IOException;
import java.io.PrintWriter;

// The writer of XML reports: print/println report a failed write as IOException; quoteString escapes text values.
public class XMLPrintWriter {

   private final PrintWriter w;

   public XMLPrintWriter(PrintWriter w) {
      this.w = w;
   }

   public void print(String s) throws IOException {
      this.w.print(s);
      // checkError also flushes, and once the flag is set it stays set, so every later write
      // throws too.
      check();
   }

   public void println(String s) throws IOException {
      this.w.println(s);
      check();
   }

   /**
    * flush and close report no error.
    */
   public void flush() {
      this.w.flush();
   }

   public void close() {
      this.w.close();
   }

   private void check() throws IOException {
      if (this.w.checkError()) {
         throw new IOException("the report could not be written");
      }
   }

   public static String quoteString(String s) {
      // null yields an empty string rather than "null".
      if(s == null) {
         return "";
      }
      StringBuilder sb = new StringBuilder(s.length() + 16);
      for(int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         // All five XML special characters are escaped: a<b & 'c' becomes a&lt;b &amp;
         // &apos;c&apos;.
         switch(c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }
}
