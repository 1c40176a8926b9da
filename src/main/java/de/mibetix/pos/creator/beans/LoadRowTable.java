/*
 * Runs a view query for one row class name through the given client, registering itself as the
 * result listener; processResult appends each delivered result to a vector in arrival order, and
 * getSerializable returns that same vector rather than a copy.
 */
package de.mibetix.pos.creator.beans;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import net.obj.client.HttpObjClient;
import net.obj.transaction.IAsyncResultListener;
import net.obj.transaction.TView;
import net.obj.transaction.TransactException;

public class LoadRowTable implements IAsyncResultListener {

    private Vector<Serializable> serializable = new Vector<Serializable>();

    public LoadRowTable(String urlString, HttpObjClient client, String rowClassName) throws TransactException {
        TView v = new TView(rowClassName);
        v.setClient(false);
        client.execute(urlString, v, this);
    }

    public boolean processResult(Serializable result) throws IOException {
        this.serializable.add(result);
        return false;
    }

    public Vector<Serializable> getSerializable() {
        return this.serializable;
    }
    
}
