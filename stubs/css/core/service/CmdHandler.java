/*
 * Stand-in for the host application's core services: sends the requests of its rules to the device.
 */
package css.core.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmdHandler {

    private final CmdHandlerRules rules;
    private final ProtocolMultiplexer multiplexer;
    /** The OID of each parameter name, from the OID table of command 1009. */
    private final Map<String, String> oids = new HashMap<>();

    public CmdHandler(CmdHandlerRules rules, String name, ProtocolMultiplexer multiplexer) {
        this.rules = rules;
        this.multiplexer = multiplexer;
    }

    public DataObject processSyncRequest(int request) {
        return processSyncRequest(request, new Object[0]);
    }

    /**
     * Command 1009 takes the OID table (rows {name, OID, Byte}); 1006 reads each named parameter's
     * OID; 1010 writes each named parameter, where a parameter X.instanceId gives the instance suffix
     * appended to X's OID.
     */
    public DataObject processSyncRequest(int request, Object[] args) {
        Object[] rule = rules.getRule(request);
        if (rule == null) {
            return new DataObject(DataObject.FAILED, new Object[0], new String[0]);
        }
        List<String> names = Arrays.asList((String[]) rule[1]);
        String[] types = (String[]) rule[2];
        Object[] values = new Object[0];
        switch (((Integer) rule[3]).intValue()) {
        case 1009:
            for (Object[] row : (Object[][]) args[0]) {
                oids.put((String) row[0], (String) row[1]);
            }
            break;
        case 1006:
            values = new Object[names.size()];
            for (int i = 0; i < values.length; i++) {
                String oid = oids.get(names.get(i));
                String[] read = oid == null ? new String[0] : multiplexer.read(oid);
                if (read.length == 0) {
                    return new DataObject(DataObject.FAILED, new Object[0], types);
                }
                values[i] = read;
            }
            break;
        case 1010:
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).endsWith(".instanceId")) {
                    continue;
                }
                String oid = oids.get(names.get(i));
                if (oid == null) {
                    return new DataObject(DataObject.FAILED, new Object[0], types);
                }
                int instance = names.indexOf(names.get(i) + ".instanceId");
                multiplexer.write(instance < 0 ? oid : oid + args[instance], (String) args[i]);
            }
            break;
        default:
            return new DataObject(DataObject.FAILED, new Object[0], types);
        }
        return new DataObject(0, values, types);
    }
}
