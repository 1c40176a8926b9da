/*
 * Keeps the PosRatingEngine passed to the constructor in a final field and returns that same
 * reference from getEngine, so the statistics and their engine stay paired.
 */
package de.mibetix.pos.rating;

/** The statistics of a PosRatingEngine. */
public class PosStats extends AbstractStats {

   private final PosRatingEngine engine;

   public PosStats(PosRatingEngine engine) {
      this.engine = engine;
   }

   public PosRatingEngine getEngine() {
      return this.engine;
   }
}
