package de.mibetix.pos.interfaces;

/** A responder that holds a CRS session for the salon of its business unit. */
public interface ICRSSessionProvider {

   /** The session id, or null when the CRS is not set up or cannot be reached. */
   String getCRSSession();
}
