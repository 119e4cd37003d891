/*
 * Stand-in for the host application's configuration engine: its utilities.
 */
package pnm.util;

public class EngineUtilities {

    /** The parent for dialogs: the console host has no main window, so none. */
    public static Object getMainApplicationWindow() {
        return null;
    }
}
