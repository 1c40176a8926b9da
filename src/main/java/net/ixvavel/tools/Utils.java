package net.ixvavel.tools;

/** The same helpers as net.obj.util.Utils, under the name the reporting code imports. */
public class Utils extends net.obj.util.Utils {
}
