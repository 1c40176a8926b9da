/*
 * Callback interface that receives a file path to import; the tester window implements it.
 */
package de.mibetix.pos.creator.utils;

public interface IImportDialogListener {
    void setImportPath(String path);
}
