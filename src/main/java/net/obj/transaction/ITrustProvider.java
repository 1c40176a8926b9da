package net.obj.transaction;

/** The receipt signing service; the service hands it to transactions that take it. */
public interface ITrustProvider {
}
