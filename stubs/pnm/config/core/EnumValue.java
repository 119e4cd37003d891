/*
 * Stand-in for the host application's configuration engine: an enumeration entry of a field type.
 */
package pnm.config.core;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

public class EnumValue {

    private final String attributeType;
    private final int value;
    private final String label;

    /** Adds the entry to the type with that key. */
    public EnumValue(String attributeType, int value, String label) {
        this.attributeType = attributeType;
        this.value = value;
        this.label = label;
        AttributeType.getByKeys(attributeType).values.add(this);
    }

    /** Every enumeration entry of every type. */
    public static Enumeration<EnumValue> getInstances() {
        Vector<EnumValue> all = new Vector<>();
        for (AttributeType type : AttributeType.TYPES.values()) {
            all.addAll(type.values);
        }
        return all.elements();
    }

    /** The key of its type. */
    public String get_attribute_type() {
        return attributeType;
    }

    public int get_value() {
        return value;
    }

    public String get_value_label() {
        return label;
    }
}
