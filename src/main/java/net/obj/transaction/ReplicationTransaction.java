package net.obj.transaction;

/** A transaction that the replication between planet and satellite sends. */
public abstract class ReplicationTransaction extends Transaction {

    private static final long serialVersionUID = 1L;
}
