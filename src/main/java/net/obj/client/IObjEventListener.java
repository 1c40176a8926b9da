package net.obj.client;

/** Hears the events that the service sends to an object channel client. */
public interface IObjEventListener {

    boolean hasInterestIn(ObjEvent e);

    void processObjEvent(ObjEvent e);
}
