/*
 * Stand-in for the host application's user interface: the widget state of the fields, kept by field id
 * so that the console host can show it.
 */
package pnm.ui;

import java.util.HashMap;
import java.util.Map;

public class PnmField {

    private static final Map<Integer, Boolean> EDITABLE = new HashMap<>();
    private static final Map<Integer, Integer> INDICATOR = new HashMap<>();

    public static void setEditable(int fieldId, boolean editable) {
        EDITABLE.put(fieldId, editable);
    }

    /** A field is editable until it is set otherwise. */
    public static boolean isEditable(int fieldId) {
        return EDITABLE.getOrDefault(fieldId, true);
    }

    public static void setIndicator(int fieldId, int indicator) {
        INDICATOR.put(fieldId, indicator);
    }

    /** The indicator set on the field, or null. */
    public static Integer getIndicator(int fieldId) {
        return INDICATOR.get(fieldId);
    }
}
