package net.obj.client;

import java.io.Serializable;

/** An event of the service to an object channel client. */
public class ObjEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int type;

    public ObjEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
