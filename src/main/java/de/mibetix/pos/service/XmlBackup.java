/*
 * Writes a full XML snapshot of the database on a background thread. schedule() hands write() to a
 * single-thread executor, so backups queue and run one at a time, and the daemon thread does not
 * keep the JVM alive. write() reads each table the service's Cache knows and emits one row element
 * per result row. It renames its temporary file to .xml only after the writing succeeded.
 */
package de.mibetix.pos.service;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obj.transaction.CacheTable;
import net.obj.transaction.XMLPrintWriter;

// The service's XML backup (IBackupScheduler): on a background thread it writes every table of the database to
// <backup-dir>/pos-backup-<time>.xml (setting backup-dir, default pos-backup).
public class XmlBackup {

   private final PosService service;
   /**
    * With a single worker, a second schedule() during a running backup waits in the queue instead
    * of reading the database in parallel.
    */
   private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
      Thread t = new Thread(r, "pos-xml-backup");
      t.setDaemon(true);
      return t;
   });

   public XmlBackup(PosService service) {
      this.service = service;
   }

   public void schedule() {
      this.executor.submit(() -> {
         try {
            write();
         }
         catch (Exception e) {
            // Failures are only printed: the caller of schedule() never sees them, and no .xml
            // file appears for that run.
            e.printStackTrace();
         }
      });
   }

   // writes the backup file and answers it
   File write() throws Exception {
      File dir = new File(this.service.getSettings().getProperty("backup-dir", "pos-backup"));
      dir.mkdirs();
      // The name goes down to milliseconds, so backups written within the same second still get
      // distinct names.
      String name = "pos-backup-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
      File tmp = new File(dir, name + ".tmp");
      try (Connection c = this.service.openConnection();
            PrintWriter w = new PrintWriter(new OutputStreamWriter(Files.newOutputStream(tmp.toPath()), StandardCharsets.UTF_8))) {
         w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
         w.println("<backup ts=\"" + System.currentTimeMillis() + "\">");
         // Only tables registered in the Cache are dumped, each with the column list its
         // CacheTable gives.
         for (CacheTable ct : this.service.getCache().getCacheTables().values()) {
            w.println("<table name=\"" + ct.getTableName() + "\">");
            try (PreparedStatement ps = c.prepareStatement("SELECT " + ct.getColumnList(null) + " FROM " + ct.getTableName());
                  ResultSet r = ps.executeQuery()) {
               ResultSetMetaData md = r.getMetaData();
               while (r.next()) {
                  w.print("<row>");
                  for (int i = 1; i <= md.getColumnCount(); i++) {
                     String value = r.getString(i);
                     // Null columns are left out of the row rather than written as empty elements.
                     if (value != null) {
                        String col = md.getColumnName(i).toLowerCase();
                        w.print("<" + col + ">" + XMLPrintWriter.quoteString(value) + "</" + col + ">");
                     }
                  }
                  w.println("</row>");
               }
            }
            w.println("</table>");
         }
         w.println("</backup>");
         // PrintWriter swallows IOExceptions, so a failed write only shows here. Throwing leaves
         // the .tmp file and produces no .xml.
         if (w.checkError()) {
            throw new IOException("writing " + tmp + " failed");
         }
         // The dump only reads, and rollback ends the transaction the SELECTs ran in before the
         // connection closes.
         c.rollback();
      }
      File file = new File(dir, name + ".xml");
      // This runs after try-with-resources closed the writer, so the file is complete. Files.move
      // without options fails if the .xml already exists.
      Files.move(tmp.toPath(), file.toPath());
      return file;
   }
}
