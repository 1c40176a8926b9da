package net.obj.transaction;

import java.io.IOException;
import java.io.Serializable;

public interface IAsyncResultListener {

    /** Takes one result; returns true to stop. */
    boolean processResult(Serializable result) throws IOException;
}
