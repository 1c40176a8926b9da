package net.obj.transaction;

/** A transaction that the runner hands the trust provider before it runs. */
public interface ITrustConsumer {

    void setTrustProvider(ITrustProvider provider);
}
