package net.mibetix.pos.beans;

import java.io.Serializable;

// The answer of GetBackupStatus; the handler sets nothing on it, so it carries no data.
public class JSBackupStatus implements Serializable {

   private static final long serialVersionUID = 1L;
}
