package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSPlanetMainCustomerRole;

// The customer role (group, birthday, notes) of a planet main contact.
public class JSPlanetMainCustomerRole extends GJSPlanetMainCustomerRole {

   private static final long serialVersionUID = 1L;
}
