/*
 * Stand-in for the host application's connection service: the state of the connection to the device.
 */
package css.core.appservices.cs;

import css.core.service.ProtocolMultiplexer;

public class ConnectionInfoObject {

    /** 1 connected, else 0. */
    public static int getConnectionState() {
        return ProtocolMultiplexer.getCoreProtocolMultiplexer() == null ? 0 : 1;
    }

    /** The connected device's type, as its data says. */
    public static String getDeviceType() {
        return ProtocolMultiplexer.getCoreProtocolMultiplexer().getValue("deviceType");
    }
}
