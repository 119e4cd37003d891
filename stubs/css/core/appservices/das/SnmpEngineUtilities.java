/*
 * Stand-in for the host application's device access service.
 */
package css.core.appservices.das;

import css.core.service.ProtocolMultiplexer;

public class SnmpEngineUtilities {

    /** The values of those fields on the connected device, at that address. */
    public static String[] getDeviceFieldValues(String ip, String[] fieldNames) {
        ProtocolMultiplexer device = ProtocolMultiplexer.getCoreProtocolMultiplexer();
        String[] values = new String[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            values[i] = device.getValue(fieldNames[i]);
        }
        return values;
    }
}
