/*
 * Holds one browser row: a code, name, path, info text, colour, item-group style, package flag and
 * search score. The static factory toJSEntry builds the group form from an ItemGroup; item rows
 * are filled through the setters. JSItemEntries uses this same type for both its path list and its
 * element list.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.ItemGroup;

import java.io.Serializable;

// One entry of the item browser: an item group (entryType 1) or an item (entryType 2), with its match points in a search.
public class JSEntry implements Serializable {

   private static final long serialVersionUID = 1L;
   /**
    * A primitive int, so an entry reads as 0 until its type is set; toJSEntry sets 1.
    */
   private int entryType;
   private String entryCd;
   private String entryNm;
   private String entryPath;
   private String entryInfo;
   private String entryColor;
   private String itemGroupStyle;
   private Boolean isPackage;
   /**
    * Also primitive, so an entry built outside a search keeps 0 points rather than null.
    */
   private int hitPoints;

   /**
    * Sets type 1 and copies only the group code, name and style. entryPath, entryInfo, entryColor
    * and isPackage stay null, and hitPoints stays 0, for the caller to fill.
    */
   public static JSEntry toJSEntry(ItemGroup itemGroup) {
      JSEntry entry = new JSEntry();
      entry.setEntryType(1);
      entry.setEntryCd(itemGroup.getItemGroupCd());
      entry.setEntryNm(itemGroup.getItemGroupNm());
      entry.setItemGroupStyle(itemGroup.getItemGroupStyle());
      return entry;
   }

   public int getEntryType() {
      return this.entryType;
   }

   public void setEntryType(int entryType) {
      this.entryType = entryType;
   }

   public String getEntryCd() {
      return this.entryCd;
   }

   public void setEntryCd(String entryCd) {
      this.entryCd = entryCd;
   }

   public String getEntryNm() {
      return this.entryNm;
   }

   public void setEntryNm(String entryNm) {
      this.entryNm = entryNm;
   }

   public String getEntryPath() {
      return this.entryPath;
   }

   public void setEntryPath(String entryPath) {
      this.entryPath = entryPath;
   }

   public String getEntryInfo() {
      return this.entryInfo;
   }

   public void setEntryInfo(String entryInfo) {
      this.entryInfo = entryInfo;
   }

   public String getEntryColor() {
      return this.entryColor;
   }

   public void setEntryColor(String entryColor) {
      this.entryColor = entryColor;
   }

   public String getItemGroupStyle() {
      return this.itemGroupStyle;
   }

   public void setItemGroupStyle(String itemGroupStyle) {
      this.itemGroupStyle = itemGroupStyle;
   }

   public Boolean getIsPackage() {
      return this.isPackage;
   }

   public void setIsPackage(Boolean isPackage) {
      this.isPackage = isPackage;
   }

   public int getHitPoints() {
      return this.hitPoints;
   }

   public void setHitPoints(int hitPoints) {
      this.hitPoints = hitPoints;
   }
}
