package de.mibetix.pos.printer.stub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Stand-in for the drawer printers (bon/drawer, voucher card and A4 printers reached through javax.print): a
 * PrintServiceLookup, registered in stubs/META-INF/services/javax.print.PrintServiceLookup, that offers one print
 * service per name in the system property printer-stub.names (comma separated; name them as the printer_nm of the
 * pos_drawer_printers rows). Each job is written to a file in the folder of the system property printer-stub.dir
 * (default: printer-stub in the working directory): NNNN-name.raw holds the bytes of a raw job (the drawer open
 * sequence), NNNN-name.txt the text of each page of a PAGEABLE or PRINTABLE job (the FOP print forms).
 * Start: put the test classes on the class path of the service (they are, in the tests) and pass the two properties,
 * e.g. -Dprinter-stub.names=BON,VOUCHER -Dprinter-stub.dir=/tmp/prints.
 */
public class PrinterStub extends PrintServiceLookup {

   public static final String NAMES = "printer-stub.names";
   public static final String DIR = "printer-stub.dir";

   // the folder the print services write their jobs to
   static File folder() {
      File dir = new File(System.getProperty(DIR, "printer-stub"));
      dir.mkdirs();
      return dir;
   }

   @Override
   public PrintService[] getPrintServices() {
      List<PrintService> services = new ArrayList<PrintService>();
      for (String name : System.getProperty(NAMES, "").split(",")) {
         if (!name.trim().isEmpty()) {
            services.add(new StubPrintService(name.trim()));
         }
      }
      return services.toArray(new PrintService[0]);
   }

   @Override
   public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
      List<PrintService> services = new ArrayList<PrintService>();
      for (PrintService ps : getPrintServices()) {
         if (flavor == null || ps.isDocFlavorSupported(flavor)) {
            services.add(ps);
         }
      }
      return services.toArray(new PrintService[0]);
   }

   @Override
   public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
      return new MultiDocPrintService[0];
   }

   @Override
   public PrintService getDefaultPrintService() {
      return null;
   }
}
