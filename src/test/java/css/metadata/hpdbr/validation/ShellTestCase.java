/*
 * Base for the HPDBR tests. Before each test it sends standard output and standard error into two
 * buffers, drops any device connection and builds a new EngineShell, which opens the windows.
 * After each test it restores both streams and clears the device-data setting. run empties both
 * buffers before it runs its commands, so each call returns only its own output, and log() holds
 * only the last run's log. The field helpers look a field up by window and name.
 */
package css.metadata.hpdbr.validation;

import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSUtilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;

import pnm.config.EngineShell;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;

/**
 * Opens the HPDBR windows as the shell does, disconnected, and runs its commands, keeping what they
 * print (out) and what they log (log).
 */
public abstract class ShellTestCase {

    /**
     * The streams as found before the test, put back by restore.
     */
    private final PrintStream stdout = System.out;
    private final PrintStream stderr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    protected EngineShell shell;

    @Before
    public void openWindows() throws Exception {
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(log, true));
        // Disconnecting before the shell is built makes each test start disconnected, whatever the
        // previous test left.
        ProtocolMultiplexer.disconnect();
        shell = new EngineShell();
    }

    @After
    public void restore() {
        System.setOut(stdout);
        System.setErr(stderr);
        // Cleared so that a later test's connect loads the default data file.
        System.clearProperty("hpdbr.device.data");
    }

    /** Runs the commands and returns what they printed. */
    protected String run(String... commands) throws Exception {
        // Resetting both buffers here means log() after a run sees only that run.
        out.reset();
        log.reset();
        for (String command : commands) {
            shell.execute(command);
        }
        return out.toString();
    }

    protected String log() {
        return log.toString();
    }

    /** Makes the device data the stand-in's own with that text replaced. */
    protected void deviceData(String text, String replacement) throws Exception {
        // The base file is read afresh on each call, so edits do not stack, and replace changes
        // every occurrence of the text.
        String data = new String(Files.readAllBytes(Paths.get("stubs/hpdbr-device.properties")), "UTF-8");
        Path file = Files.createTempFile("hpdbr-device", ".properties");
        file.toFile().deleteOnExit();
        Files.write(file, data.replace(text, replacement).getBytes("UTF-8"));
        // Takes effect on the next connect, which loads the file this setting names.
        System.setProperty("hpdbr.device.data", file.toString());
    }

    protected static XField field(String window, String name) {
        return CSSUtilities.getField(window, name);
    }

    protected static String value(String window, String name) {
        return field(window, name).get_current_value();
    }

    protected static boolean readOnly(String window, String name) {
        // Read only means the field is not editable.
        return !PnmField.isEditable(field(window, name).get_field_id());
    }

    protected static boolean disabled(String window, String name) {
        // Disabled means field state 0, which is what CSSUtilities.disableField sets.
        return field(window, name).get_field_state() == 0;
    }
}
