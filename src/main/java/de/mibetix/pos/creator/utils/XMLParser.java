/*
 * Stores a file path given at construction; no parsing is done here.
 */
package de.mibetix.pos.creator.utils;

public class XMLParser {
    String filePath;
    public XMLParser(String path){
        this.filePath = path;
    }
}
