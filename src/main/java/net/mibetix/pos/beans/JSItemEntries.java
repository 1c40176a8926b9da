package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Vector;

// What the item browser shows: the path to the current item group, its entries, or the item a search matched exactly.
public class JSItemEntries implements Serializable {

   private static final long serialVersionUID = 1L;
   private String perfectMatchItemCd;
   private Vector<JSEntry> path = new Vector<JSEntry>();
   private Vector<JSEntry> elements = new Vector<JSEntry>();

   public void addToPath(JSEntry entry) {
      this.path.add(entry);
   }

   public void addToElements(JSEntry entry) {
      this.elements.add(entry);
   }

   public String getPerfectMatchItemCd() {
      return this.perfectMatchItemCd;
   }

   public void setPerfectMatchItemCd(String perfectMatchItemCd) {
      this.perfectMatchItemCd = perfectMatchItemCd;
   }

   public Vector<JSEntry> getPath() {
      return this.path;
   }

   public void setPath(Vector<JSEntry> path) {
      this.path = path;
   }

   public Vector<JSEntry> getElements() {
      return this.elements;
   }

   public void setElements(Vector<JSEntry> elements) {
      this.elements = elements;
   }
}
