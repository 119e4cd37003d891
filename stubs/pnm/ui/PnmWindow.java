/*
 * Stand-in for the host application's user interface: window locking. A locked window takes no input
 * (the console host refuses set and press on it) until it is unlocked.
 */
package pnm.ui;

import java.util.HashSet;
import java.util.Set;

public class PnmWindow {

    private static final Set<Object> LOCKED = new HashSet<>();

    public static void lock(Object window) {
        LOCKED.add(window);
    }

    public static void unlock(Object window) {
        LOCKED.remove(window);
    }

    public static boolean isLocked(Object window) {
        return LOCKED.contains(window);
    }
}
