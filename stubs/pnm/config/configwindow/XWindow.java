/*
 * Stand-in for the host application's configuration-window engine: a configuration window.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.misc.AbstractConfigButtonAppln;

public class XWindow {

    private final String name;
    private final AbstractConfigButtonAppln button;
    /** Its fields, in metadata order. */
    final Vector<XField> fields = new Vector<>();
    private int populating = 0;

    /** Opens the window, with the handler of its button or null. */
    public XWindow(String name, AbstractConfigButtonAppln button) {
        this.name = name;
        this.button = button;
        Window.OPEN.add(this);
    }

    public String get_window_name() {
        return name;
    }

    public Enumeration<XField> getFieldsInWindow() {
        return fields.elements();
    }

    /** The field with that name, or null. */
    public XField getField(String fieldName) {
        for (XField field : fields) {
            if (field.get_field_name().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    /** 1 while the engine fills the window from the device, else 0. */
    public int get_populating_window() {
        return populating;
    }

    public void set_populating_window(int populating) {
        this.populating = populating;
    }

    public AbstractConfigButtonAppln getButton() {
        return button;
    }
}
