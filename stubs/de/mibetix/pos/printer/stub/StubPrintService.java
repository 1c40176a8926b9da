/*
 * A print service known only by its name; it accepts the three flavors in FLAVORS and hands out
 * jobs that write files.
 */
package de.mibetix.pos.printer.stub;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintServiceAttributeListener;

/** Part of the printer stand-in (see PrinterStub): a named printer that writes each job to a file. */
public class StubPrintService implements PrintService {

   static final DocFlavor[] FLAVORS = { DocFlavor.INPUT_STREAM.AUTOSENSE, DocFlavor.SERVICE_FORMATTED.PAGEABLE,
         DocFlavor.SERVICE_FORMATTED.PRINTABLE };

   private final String name;

   public StubPrintService(String name) {
      this.name = name;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public DocPrintJob createPrintJob() {
      return new StubPrintJob(this);
   }

   @Override
   public DocFlavor[] getSupportedDocFlavors() {
      return FLAVORS.clone();
   }

   @Override
   public boolean isDocFlavorSupported(DocFlavor flavor) {
      for (DocFlavor f : FLAVORS) {
         if (f.equals(flavor)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public PrintServiceAttributeSet getAttributes() {
      PrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
      set.add(new PrinterName(this.name, null));
      return set;
   }

   /**
    * Only PrinterName is answered; any other category gives null.
    */
   @Override
   @SuppressWarnings("unchecked")
   public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
      return category == PrinterName.class ? (T) new PrinterName(this.name, null) : null;
   }

   @Override
   public Class<?>[] getSupportedAttributeCategories() {
      return new Class<?>[0];
   }

   @Override
   public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
      return false;
   }

   @Override
   public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
      return null;
   }

   @Override
   public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
      return null;
   }

   @Override
   public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
      return false;
   }

   /**
    * Every requested attribute is reported as unsupported.
    */
   @Override
   public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
      return attributes == null ? null : new HashAttributeSet(attributes);
   }

   @Override
   public ServiceUIFactory getServiceUIFactory() {
      return null;
   }

   /**
    * Listeners are ignored, so attribute changes are never reported.
    */
   @Override
   public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
   }

   @Override
   public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof StubPrintService && ((StubPrintService) o).name.equals(this.name);
   }

   @Override
   public int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public String toString() {
      return "printer stand-in " + this.name;
   }
}
