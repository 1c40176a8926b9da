/*
 * Collects one day's drawer closure entries together with the flags the closure screen needs.
 * Entries are appended through addDrawerDayClosure into a list created at construction. The flags
 * are plain values set from outside and are not derived from the entries.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

// The day-closure state of every drawer of the POS for one day.
public class JSPosDrawerDayClosureOverview implements Serializable {

   private static final long serialVersionUID = 1L;
   private Date day;
   /**
    * Starts as an empty Vector, so adding works on a new instance. Replacing it with null through
    * the setter makes addDrawerDayClosure throw NullPointerException.
    */
   private Vector<JSDrawerDayClosure> drawerDayClosures = new Vector<JSDrawerDayClosure>();
   private Boolean allDrawersClosed;
   private Boolean showPosReport;
   private Boolean enableDayClosure;
   /**
    * This is the only flag with a default: it reads FALSE until set, while the other Booleans read
    * null.
    */
   private Boolean existingSalesInvDrafts = Boolean.FALSE;
   private Boolean requiresNoParkedSalesInvsOnDayClosure;
   private Boolean dayClosed;

   /**
    * Appends without checking for duplicate or null entries, so the order of calls is the order of
    * the list.
    */
   public void addDrawerDayClosure(JSDrawerDayClosure drawerDayClosure) {
      this.drawerDayClosures.add(drawerDayClosure);
   }

   public Date getDay() {
      return this.day;
   }

   public void setDay(Date day) {
      this.day = day;
   }

   /**
    * Returns the live list, not a copy, so changes the caller makes show up in this object.
    */
   public Vector<JSDrawerDayClosure> getDrawerDayClosures() {
      return this.drawerDayClosures;
   }

   public void setDrawerDayClosures(Vector<JSDrawerDayClosure> drawerDayClosures) {
      this.drawerDayClosures = drawerDayClosures;
   }

   public Boolean getAllDrawersClosed() {
      return this.allDrawersClosed;
   }

   public void setAllDrawersClosed(Boolean allDrawersClosed) {
      this.allDrawersClosed = allDrawersClosed;
   }

   public Boolean getShowPosReport() {
      return this.showPosReport;
   }

   public void setShowPosReport(Boolean showPosReport) {
      this.showPosReport = showPosReport;
   }

   public Boolean getEnableDayClosure() {
      return this.enableDayClosure;
   }

   public void setEnableDayClosure(Boolean enableDayClosure) {
      this.enableDayClosure = enableDayClosure;
   }

   public Boolean getExistingSalesInvDrafts() {
      return this.existingSalesInvDrafts;
   }

   public void setExistingSalesInvDrafts(Boolean existingSalesInvDrafts) {
      this.existingSalesInvDrafts = existingSalesInvDrafts;
   }

   public Boolean getRequiresNoParkedSalesInvsOnDayClosure() {
      return this.requiresNoParkedSalesInvsOnDayClosure;
   }

   public void setRequiresNoParkedSalesInvsOnDayClosure(Boolean requiresNoParkedSalesInvsOnDayClosure) {
      this.requiresNoParkedSalesInvsOnDayClosure = requiresNoParkedSalesInvsOnDayClosure;
   }

   public Boolean getDayClosed() {
      return this.dayClosed;
   }

   public void setDayClosed(Boolean dayClosed) {
      this.dayClosed = dayClosed;
   }
}
