/*
 * Stand-in for the host application's core services: an information popup, printed as one line with the
 * key or code of the application's message catalogue.
 */
package css.core.util.popup;

public class InfoPopup {

    public void display(String key) {
        System.out.println("InfoPopup " + key);
    }

    public void display(int code) {
        System.out.println("InfoPopup " + code);
    }
}
