/*
 * Stand-in for the host application's link to the device, and for the HPDBR base radio itself: the
 * device is the data file that the setting hpdbr.device.data names (stubs/hpdbr-device.properties unless
 * set), loaded on connect and then read and written in memory.
 */
package css.core.service;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ProtocolMultiplexer {

    private static ProtocolMultiplexer core = null;

    /** The device's type, a value for each field by name, and the values under OIDs. */
    private final Properties data = new Properties();

    /** The link to the connected device, or null. */
    public static ProtocolMultiplexer getCoreProtocolMultiplexer() {
        return core;
    }

    /** Connects to the device, loading its data anew. */
    public static void connect() throws IOException {
        ProtocolMultiplexer device = new ProtocolMultiplexer();
        String path = System.getProperty("hpdbr.device.data", "stubs/hpdbr-device.properties");
        try (Reader in = Files.newBufferedReader(Paths.get(path))) {
            device.data.load(in);
        }
        core = device;
    }

    public static void disconnect() {
        core = null;
    }

    /** The device's value of that name, or null. */
    public String getValue(String name) {
        return data.getProperty(name);
    }

    /** Every value stored under that OID, in OID order. */
    public String[] read(String oid) {
        List<String> keys = new ArrayList<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(oid + ".")) {
                keys.add(key);
            }
        }
        keys.sort(ProtocolMultiplexer::compareOids);
        String[] values = new String[keys.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = data.getProperty(keys.get(i));
        }
        return values;
    }

    public void write(String oid, String value) {
        data.setProperty(oid, value);
    }

    /** Compares two OIDs number by number. */
    private static int compareOids(String a, String b) {
        String[] x = a.substring(1).split("\\.");
        String[] y = b.substring(1).split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int order = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
            if (order != 0) {
                return order;
            }
        }
        return x.length - y.length;
    }
}
