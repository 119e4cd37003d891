/*
 * Stand-in for the host application's log, written to standard error.
 */
package pnm.util;

public class Audit {

    public static void audit(int code, String file, String text) {
        System.err.println(code + " " + file + ": " + text);
    }

    public static void error(String file, String text) {
        System.err.println("error " + file + ": " + text);
    }
}
