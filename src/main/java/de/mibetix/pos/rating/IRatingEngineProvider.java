package de.mibetix.pos.rating;

/** Implemented by the responder: the service's rating engine. */
public interface IRatingEngineProvider {

   /**
    * Returns the service's rating engine to callers that only hold the responder.
    */
   PosRatingEngine getRatingEngine();
}
