/*
 * Writes each job to a numbered file in the stub folder instead of sending it to a device: raw
 * streams as bytes, and pageable and printable documents as the text of their pages.
 */
package de.mibetix.pos.printer.stub;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;

/** Part of the printer stand-in (see PrinterStub): one print job, written to a file in the stand-in's folder. */
public class StubPrintJob implements DocPrintJob {

   private static final AtomicInteger SEQ = new AtomicInteger();

   private final StubPrintService service;

   StubPrintJob(StubPrintService service) {
      this.service = service;
   }

   @Override
   public PrintService getPrintService() {
      return this.service;
   }

   /**
    * The attributes argument is ignored, so copies or media requested there have no effect.
    */
   @Override
   public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
      try {
         DocFlavor flavor = doc.getDocFlavor();
         String file = String.format("%04d-%s", SEQ.incrementAndGet(), this.service.getName());
         if (DocFlavor.INPUT_STREAM.AUTOSENSE.equals(flavor)) {
            try (InputStream in = (InputStream) doc.getPrintData()) {
               Files.write(new File(PrinterStub.folder(), file + ".raw").toPath(), in.readAllBytes());
            }
         }
         else if (DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(flavor)) {
            write(file, pages((Pageable) doc.getPrintData()));
         }
         else if (DocFlavor.SERVICE_FORMATTED.PRINTABLE.equals(flavor)) {
            write(file, pages((Printable) doc.getPrintData(), new PageFormat(), 100));
         }
         else {
            throw new PrintException("flavor not supported by the printer stand-in: " + flavor);
         }
      }
      catch (IOException | PrinterException e) {
         throw new PrintException(e);
      }
   }

   private static String pages(Pageable pageable) throws PrinterException {
      StringBuilder sb = new StringBuilder();
      int n = pageable.getNumberOfPages();
      for (int i = 0; n == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < n; i++) {
         TextGraphics g = new TextGraphics();
         if (pageable.getPrintable(i).print(g, pageable.getPageFormat(i), i) == Printable.NO_SUCH_PAGE) {
            break;
         }
         sb.append(i > 0 ? "\f\n" : "").append(g.getText());
      }
      return sb.toString();
   }

   private static String pages(Printable printable, PageFormat format, int max) throws PrinterException {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < max; i++) {
         TextGraphics g = new TextGraphics();
         if (printable.print(g, format, i) == Printable.NO_SUCH_PAGE) {
            break;
         }
         sb.append(i > 0 ? "\f\n" : "").append(g.getText());
      }
      return sb.toString();
   }

   private static void write(String file, String text) throws IOException {
      Files.write(new File(PrinterStub.folder(), file + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
   }

   /**
    * Returns null, where a DocPrintJob is meant to return its attribute set.
    */
   @Override
   public PrintJobAttributeSet getAttributes() {
      return null;
   }

   /**
    * Listeners are dropped, so no PrintJobEvent, such as job completion, is ever delivered.
    */
   @Override
   public void addPrintJobListener(PrintJobListener listener) {
   }

   @Override
   public void removePrintJobListener(PrintJobListener listener) {
   }

   @Override
   public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
   }

   @Override
   public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
   }
}
