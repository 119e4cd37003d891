/*
 * Stand-in for the host application's core services: an error popup, printed as one line with the key
 * or code of the application's message catalogue.
 */
package css.core.util.popup;

public class ErrorPopup {

    public void display(String key) {
        System.out.println("ErrorPopup " + key);
    }

    public void display(int code) {
        System.out.println("ErrorPopup " + code);
    }

    /** The code, then each line that is not blank. */
    public void display(int code, String[] lines) {
        StringBuilder text = new StringBuilder("ErrorPopup " + code);
        for (String line : lines) {
            if (!line.isBlank()) {
                text.append(" | ").append(line.trim());
            }
        }
        System.out.println(text);
    }
}
