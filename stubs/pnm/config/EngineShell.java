/*
 * Stand-in for the host application: the start of its configuration engine, as a command shell. It loads
 * the HPDBR metadata, instantiates the plug-in classes that the metadata names, then reads commands from
 * standard input, one a line, and prints what each did:
 *   connect | disconnect | set WINDOW FIELD VALUE | press WINDOW | read | write | save | save as | show WINDOW
 */
package pnm.config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.service.ProtocolMultiplexer;
import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumValue;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.ui.PnmField;
import pnm.ui.PnmWindow;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class EngineShell {

    private static final String METADATA = "/css/metadata/hpdbr/hpdbr.metadata";
    /** The operations that the engine passes to the write validator. */
    private static final String[] OPERATIONS = {"write", "save", "save as"};

    private ObjectValidatorIfc readValidator;
    private ObjectValidatorIfc writeValidator;

    /** Opens the windows of the HPDBR metadata, with the plug-ins that it names. */
    public EngineShell() throws Exception {
        Window.closeAll();
        XWindow window = null;
        XField field = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                EngineShell.class.getResourceAsStream(METADATA), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] part = line.split("\\|");
                switch (part[0]) {
                case "type":
                    new AttributeType(part[1], Integer.parseInt(part[2]), Integer.parseInt(part[3]),
                        Integer.parseInt(part[4]));
                    for (int i = 5; i < part.length; i++) {
                        for (String entry : part[i].split(";")) {
                            String[] valueLabel = entry.split("=", 2);
                            new EnumValue(part[1], Integer.parseInt(valueLabel[0]), valueLabel[1]);
                        }
                    }
                    break;
                case "window":
                    window = new XWindow(part[1], part.length > 2 ? (AbstractConfigButtonAppln) create(part[2]) : null);
                    break;
                case "field":
                    field = new XField(window, part[1], part[2], part[3],
                        part.length > 4 ? (FieldValidatorIfc) create(part[4]) : null);
                    break;
                case "compute":
                    field.addComputation((ComputationIfc) create(part[1]), part[2].split(","));
                    break;
                case "readValidator":
                    readValidator = (ObjectValidatorIfc) create(part[1]);
                    break;
                case "writeValidator":
                    writeValidator = (ObjectValidatorIfc) create(part[1]);
                    break;
                default:
                    // a comment or a blank line
                }
            }
        }
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        EngineShell shell = new EngineShell();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                shell.execute(line);
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
        }
    }

    /** Runs one command. */
    public void execute(String line) throws Exception {
        String[] word = line.split(" ", 4);
        for (String operation : OPERATIONS) {
            if (operation.equals(line)) {
                if (operation.equals(OPERATIONS[0]) && ConnectionInfoObject.getConnectionState() != 1) {
                    System.out.println("not connected");
                } else {
                    System.out.println(operation + ": " + writeValidator.validate(new Object[] {operation}));
                }
                return;
            }
        }
        if ((word[0].equals("set") || word[0].equals("press")) && PnmWindow.isLocked(Window.get(word[1]))) {
            System.out.println(word[1] + " is locked");
            return;
        }
        switch (word[0]) {
        case "connect":
            ProtocolMultiplexer.connect();
            System.out.println("connected to " + ConnectionInfoObject.getDeviceType() + " at "
                + ConnectionService.getIPAddress());
            break;
        case "disconnect":
            ProtocolMultiplexer.disconnect();
            System.out.println("disconnected");
            break;
        case "set":
            set(Window.get(word[1]), word[2], word.length > 3 ? word[3] : "");
            break;
        case "press":
            XWindow window = Window.get(word[1]);
            window.getButton().configButtonPressed(window);
            System.out.println("pressed");
            break;
        case "read":
            read();
            break;
        case "show":
            show(Window.get(word[1]));
            break;
        default:
            System.out.println("unknown command: " + line);
        }
    }

    /** A user typing the value into the field: taken only when its validator says so. */
    private void set(XWindow window, String fieldName, String value) {
        XField field = window.getField(fieldName);
        FieldValidatorIfc validator = field.getValidator();
        Object[] result = validator == null ? new Object[] {Boolean.TRUE, null}
            : validator.validate(window, field, value);
        if (Boolean.TRUE.equals(result[0])) {
            setValue(field, value);
            System.out.println("accepted");
        } else {
            System.out.println("rejected: " + result[1]);
        }
    }

    private static void setValue(XField field, String value) {
        PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", new Object[] {value, Boolean.TRUE}), field);
    }

    /** Fills every field that the device has from it, each window populating meanwhile. */
    private void read() {
        ProtocolMultiplexer device = ProtocolMultiplexer.getCoreProtocolMultiplexer();
        if (device == null) {
            System.out.println("not connected");
            return;
        }
        for (Enumeration<XWindow> windows = Window.getInstances(); windows.hasMoreElements();) {
            XWindow window = windows.nextElement();
            window.set_populating_window(1);
            for (Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();) {
                XField field = fields.nextElement();
                String value = device.getValue(field.get_field_name());
                if (value != null) {
                    field.set_commit_value(value);
                    setValue(field, value);
                }
            }
            window.set_populating_window(0);
        }
        System.out.println("read: " + readValidator.validate(new Object[] {"read"}));
    }

    private static void show(XWindow window) {
        for (Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();) {
            XField field = fields.nextElement();
            StringBuilder text = new StringBuilder(field.get_field_name() + " = " + field.get_current_value());
            if (!PnmField.isEditable(field.get_field_id())) {
                text.append(" (read only)");
            }
            if (field.get_field_state() == 0) {
                text.append(" (disabled)");
            }
            if (PnmField.getIndicator(field.get_field_id()) != null) {
                text.append(" (indicator ").append(PnmField.getIndicator(field.get_field_id())).append(')');
            }
            if (!field.getEnumeration().isEmpty()) {
                text.append(' ').append(field.getEnumeration());
            }
            System.out.println(text);
        }
    }
}
