/*
 * Stand-in for the host application's core services: the utilities that reach the configuration windows.
 */
package css.core.util;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmField;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class CSSUtilities {

    /** Waits while the window populates, at most getMetadataSleepCount() x getMetadataSleepTime() ms. */
    public static void waitForWindowReady(String window) {
        XWindow xWindow = Window.get(window);
        try {
            for (int i = 0; i < getMetadataSleepCount() && xWindow.get_populating_window() == 1; i++) {
                Thread.sleep(getMetadataSleepTime());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The field of that window, or null. */
    public static XField getField(String window, String field) {
        XWindow xWindow = Window.get(window);
        return xWindow == null ? null : xWindow.getField(field);
    }

    /** Runs the field's computations again with the current values. */
    public static void refireDependencies(String window, String field) {
        getField(window, field).fireComputations();
    }

    /** Sets the field's value as the set-value event does. */
    public static void setFieldValue(XField field, String value) {
        PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", new Object[] {value, Boolean.FALSE}), field);
    }

    /** Makes the field not editable, with field state 0. */
    public static void disableField(XField field) {
        PnmField.setEditable(field.get_field_id(), false);
        field.set_field_state(0);
    }

    /** The setting css.metadata.sleep.time, in ms. */
    public static int getMetadataSleepTime() {
        return Integer.getInteger("css.metadata.sleep.time", 100);
    }

    /** The setting css.metadata.sleep.count. */
    public static int getMetadataSleepCount() {
        return Integer.getInteger("css.metadata.sleep.count", 10);
    }
}
