/*
 * Stand-in for the host application's configuration engine: delivers events to fields.
 */
package pnm.util;

import pnm.config.configwindow.XField;

public class PnmEventDistributor {

    /**
     * "fld3__set_value" {String value, Boolean} sets the field's current value and, as a user's edit
     * does, fires the computations that depend on the field; "fld4__build_enum_field"
     * {Integer value, String label, Boolean} adds that entry to the field's enumeration.
     */
    public static void generateEvent(PnmEvent event, Object field) {
        XField xField = (XField) field;
        Object[] content = event.getContent();
        if (event.getName().equals("fld3__set_value")) {
            Audit.audit(1000, "PnmEventDistributor", xField.get_field_name() + " set to " + content[0]);
            xField.set_current_value((String) content[0]);
            xField.fireComputations();
        } else if (event.getName().equals("fld4__build_enum_field")) {
            xField.getEnumeration().put((Integer) content[0], (String) content[1]);
        }
    }
}
