/*
 * Stand-in for the host application's user interface: its dialogs, printed as one line.
 */
package pnm.ui;

public class PnmDialog {

    /** An error dialog with an entry of the application's message catalogue. */
    public static void error(Object parent, String messageKey) {
        System.out.println("PnmDialog error " + messageKey);
    }
}
