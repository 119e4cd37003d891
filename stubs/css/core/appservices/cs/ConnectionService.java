/*
 * Stand-in for the host application's connection service.
 */
package css.core.appservices.cs;

public class ConnectionService {

    /** The device's address: the setting hpdbr.device.address, this machine unless set. */
    public static String getIPAddress() {
        return System.getProperty("hpdbr.device.address", "localhost");
    }
}
