/*
 * Runs each HPDBR job through EngineShell commands on a fresh shell and checks the exact lines
 * printed, field values, editability, field state and the error log. The receiver frequency starts
 * at 806.01250, and in the 800 band auto calculation puts it 45 MHz below the transmit frequency.
 * Tests that need the device run connect first, which loads the device data; the others run
 * disconnected.
 */
package css.metadata.hpdbr.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import css.core.util.CSSUtilities;

import org.junit.Test;

/**
 * One test a job, each run through the shell's commands as a user runs it.
 */
public class HpdBrJobsTest extends ShellTestCase {

    /**
     * Window names, as the shell's set and press commands and the field helpers take them.
     */
    private static final String SITE = "hpdbr_site";
    private static final String CHANNEL = "hpdbr_channel";
    private static final String CONFIGURATION = "hpdbr_configuration";

    @Test
    public void frequencyEntryCheck() throws Exception {
        // 851.50000 is accepted as an 800-band transmit frequency and is stored as typed, not as
        // Hz.
        assertEquals("accepted\n", run("set hpdbr_channel brExciterTxFreq 851.50000"));
        assertEquals("851.50000", value(CHANNEL, "brExciterTxFreq"));
        // The refused receiver value leaves the field at its starting 806.01250.
        assertEquals("rejected: Frequency Out of Range\n", run("set hpdbr_channel brReceiverRxFreq 900.00000"));
        assertEquals("806.01250", value(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void bandInformation() throws Exception {
        // Choosing transmit band 3 on the site window shows the default-frequency info popup
        // before the value is accepted.
        assertEquals("InfoPopup default_tx_rx_frequency\naccepted\n",
            run("set hpdbr_site brExciterTxFreqBandReq 3"));
    }

    @Test
    public void txPowerOutRangeCheck() throws Exception {
        // The power-out range is checked only while connected.
        run("connect");
        assertEquals("accepted\n", run("set hpdbr_configuration brPwrAmpTxPwrOutReq 50"));
        assertEquals("rejected: The Value Entered Should Be In The Range of 10 and 125.\n",
            run("set hpdbr_configuration brPwrAmpTxPwrOutReq 126"));
        run("disconnect");
        // Disconnected, the validator only shows the please-connect dialog, and the shell still
        // prints accepted, so 126 is taken.
        assertEquals("PnmDialog error please_connect_to_device_to_performed_this_operation\naccepted\n",
            run("set hpdbr_configuration brPwrAmpTxPwrOutReq 126"));
    }

    @Test
    public void rxAutoCalculationOnAndOff() throws Exception {
        // Order matters here: the transmit frequency is set first, and switching auto calculation
        // to 1 computes 852.00000 − 45 = 807.00000 and makes the receiver field read only.
        run("set hpdbr_channel brExciterTxFreq 852.00000", "set hpdbr_channel hpdbr_autocalculate_freq 1");
        assertEquals("807.00000", value(CHANNEL, "brReceiverRxFreq"));
        assertTrue(readOnly(CHANNEL, "brReceiverRxFreq"));
        // Value 2 turns auto calculation off and makes the receiver field editable again.
        run("set hpdbr_channel hpdbr_autocalculate_freq 2");
        assertFalse(readOnly(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void rxFollowsNewTx() throws Exception {
        // With auto calculation already on, a new transmit frequency moves the receiver frequency
        // too: 853.00000 − 45 = 808.00000.
        run("set hpdbr_channel hpdbr_autocalculate_freq 1", "set hpdbr_channel brExciterTxFreq 853.00000");
        assertEquals("808.00000", value(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void txBandChange() throws Exception {
        // Locks the auto calculation field first, so the test shows that a site transmit-band
        // change sets it to 1 and makes it editable and enabled again.
        CSSUtilities.disableField(field(CHANNEL, "hpdbr_autocalculate_freq"));
        run("set hpdbr_site brExciterTxFreqBandReq 3");
        assertEquals("1", value(CHANNEL, "hpdbr_autocalculate_freq"));
        assertFalse(readOnly(CHANNEL, "hpdbr_autocalculate_freq"));
        assertFalse(disabled(CHANNEL, "hpdbr_autocalculate_freq"));
        // The band change is reported on the error stream, while the site's hdTxFreqBand field
        // itself stays 0.
        assertTrue(log().contains("hdTxFreqBand set to 3\n"));
        assertEquals("0", value(SITE, "hdTxFreqBand"));
    }

    @Test
    public void rxBandChangeWithMatchingBands() throws Exception {
        // Sets the site transmit band straight on the field, with no validator, so only the
        // receiver-band command runs through the shell.
        field(SITE, "brExciterTxFreqBandReq").set_current_value("3");
        run("set hpdbr_site brReceiverRxFreqBandReq 3");
        // With both site bands at 3, auto calculation comes on, and the receiver gets 881.01250
        // and is made read only.
        assertEquals("1", value(CHANNEL, "hpdbr_autocalculate_freq"));
        assertEquals("881.01250", value(CHANNEL, "brReceiverRxFreq"));
        assertTrue(readOnly(CHANNEL, "brReceiverRxFreq"));
        assertTrue(log().contains("hdRxFreqBand set to 3\n"));
        assertEquals("0", value(SITE, "hdRxFreqBand"));
    }

    @Test
    public void rxBandEnumeration() throws Exception {
        run("set hpdbr_site brReceiverRxFreqBandReq 3");
        // The enumeration is keyed by number; after band 3 is chosen, its entry under key 0 is
        // "3".
        assertEquals("3", field(SITE, "brReceiverRxFreqBandReq").getEnumeration().get(0));
    }

    @Test
    public void afterARead() throws Exception {
        run("connect", "set hpdbr_channel hpdbr_autocalculate_freq 1");
        // The read loads each field the device data names; 795.50000 is the device's receiver
        // frequency.
        assertEquals("read: true\n", run("read"));
        assertEquals("795.50000", value(CHANNEL, "brReceiverRxFreq"));
        // After this read the auto calculation field is both read only and disabled.
        assertTrue(readOnly(CHANNEL, "hpdbr_autocalculate_freq"));
        assertTrue(disabled(CHANNEL, "hpdbr_autocalculate_freq"));
    }

    @Test
    public void beforeAWrite() throws Exception {
        run("connect");
        // Unchanged device data passes the write check.
        assertEquals("write: true\n", run("write"));
        run("set hpdbr_configuration brPwrAmpTxPwrOutReq 110");
        // 110 passes the field's 10 to 125 check, but the write compares it with the device's own
        // limits of 25 to 100 and refuses.
        assertEquals("ErrorPopup Tx Power Out value is not in range of the device minimum 25 (Watts) and maximum 100 (Watts).\n"
            + "write: false\n", run("write"));
        // The refused write also fills the minimum and maximum fields from the device and locks
        // them.
        assertEquals("25", value(CONFIGURATION, "brPwrAmpTxPwrOutMin"));
        assertEquals("100", value(CONFIGURATION, "brPwrAmpTxPwrOutMax"));
        assertTrue(readOnly(CONFIGURATION, "brPwrAmpTxPwrOutMin") && disabled(CONFIGURATION, "brPwrAmpTxPwrOutMin"));
        assertTrue(readOnly(CONFIGURATION, "brPwrAmpTxPwrOutMax") && disabled(CONFIGURATION, "brPwrAmpTxPwrOutMax"));
        run("set hpdbr_configuration brPwrAmpTxPwrLvlBattBck abc");
        // With power out still 110, the write prints only the battery backup error.
        assertEquals("ErrorPopup tx_power_out_battery_back_up_not_in_range\nwrite: false\n", run("write"));
    }

    @Test
    public void validateHardwareConfiguration() throws Exception {
        run("connect");
        // Pressing the configuration button with the platform as loaded gives info code −65; after
        // platform 2 it gives error −66 with the platform line.
        assertEquals("InfoPopup -65\npressed\n", run("press hpdbr_configuration"));
        run("set hpdbr_configuration brHardwarePlatReq 2");
        assertEquals("ErrorPopup -66 | Hardware Platform: Platform 1\npressed\n", run("press hpdbr_configuration"));
        run("set hpdbr_configuration brHardwarePlatReq x");
        // Platform text that is not a number makes the press throw NumberFormatException out of
        // the shell, so run throws.
        assertThrows(NumberFormatException.class, () -> run("press hpdbr_configuration"));
        assertEquals("accepted\n", run("set hpdbr_configuration brHardwarePlatReq 1"));
    }

    @Test
    public void validateRfThreshold() throws Exception {
        run("connect");
        // Pressing the site button fills display_RFThre from the device, here −125.
        assertEquals("pressed\n", run("press hpdbr_site"));
        assertEquals("-125", value(SITE, "display_RFThre"));
    }
}
