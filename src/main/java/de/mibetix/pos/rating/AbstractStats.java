package de.mibetix.pos.rating;

/** Statistics that an engine keeps beside its rater. */
public abstract class AbstractStats {
}
