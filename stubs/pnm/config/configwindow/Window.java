/*
 * Stand-in for the host application's configuration-window engine: the open windows.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

public class Window {

    /** The open windows, in the order that they were opened. */
    static final Vector<XWindow> OPEN = new Vector<>();

    /** Every open window. */
    public static Enumeration<XWindow> getInstances() {
        return OPEN.elements();
    }

    /** The open window with that name, or null. */
    public static XWindow get(String name) {
        for (XWindow window : OPEN) {
            if (window.get_window_name().equals(name)) {
                return window;
            }
        }
        return null;
    }

    /** Closes every window, before the engine loads metadata anew. */
    public static void closeAll() {
        OPEN.clear();
    }
}
