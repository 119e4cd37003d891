/*
 * Stand-in for the host application's user interface: window locking. The console host has no widgets
 * to lock: it runs each command to its end before it reads the next.
 */
package pnm.ui;

public class PnmWindow {

    public static void lock(Object window) {
    }

    public static void unlock(Object window) {
    }
}
