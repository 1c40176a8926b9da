package net.obj.transaction;

/** A transaction that the runner hands the CRS provider before it runs. */
public interface ICrsConsumer {

    void setCrsProvider(ICrsProvider provider);
}
