/*
 * Stand-in for the host application's configuration engine: a field type of the device metadata.
 */
package pnm.config.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class AttributeType {

    /** Every type, by its key. */
    static final Map<String, AttributeType> TYPES = new LinkedHashMap<>();

    private final int dataType;
    private final int scale;
    private final int decimals;
    /** Its enumeration entries. */
    final Vector<EnumValue> values = new Vector<>();

    /**
     * @param key      the type's key
     * @param dataType 2 for an enumeration
     * @param scale    the power of ten from the UI's value to the device's
     * @param decimals the decimals of the UI's value
     */
    public AttributeType(String key, int dataType, int scale, int decimals) {
        this.dataType = dataType;
        this.scale = scale;
        this.decimals = decimals;
        TYPES.put(key, this);
    }

    public static AttributeType getByKeys(String fieldType) {
        return TYPES.get(fieldType);
    }

    public int get_data_type() {
        return dataType;
    }

    public int getScale() {
        return scale;
    }

    public int getDecimals() {
        return decimals;
    }
}
