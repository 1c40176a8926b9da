package de.mibetix.pos.rating;

import java.util.HashMap;

import de.mibetix.pos.beans.Businessunit;

/** The business units of a tenant, by company, department and business unit number. */
public class CTenant {

   private final HashMap<String, Businessunit> businessunits = new HashMap<String, Businessunit>();

   public Businessunit getBusinessunit(Integer companyNo, Integer departmentNo, Integer businessunitNo) {
      return this.businessunits.get(companyNo + "/" + departmentNo + "/" + businessunitNo);
   }
}
