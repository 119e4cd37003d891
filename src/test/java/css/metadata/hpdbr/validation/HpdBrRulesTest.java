/*
 * Covers the rules behind the jobs: the inclusive frequency ranges and the 6.25 kHz step of the
 * 700 and 800 bands, the receiver offset of each band, bands other than 700 and 800, how reads,
 * writes and saves treat auto calculation and power limits, and how buttons react to no device, a
 * wrong device type or missing device values. Each test starts from a fresh shell, disconnected,
 * with the device data unchanged unless it calls deviceData before connect.
 */
package css.metadata.hpdbr.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class HpdBrRulesTest extends ShellTestCase {

    private static final String SITE = "hpdbr_site";
    private static final String CHANNEL = "hpdbr_channel";
    private static final String CONFIGURATION = "hpdbr_configuration";
    /**
     * The exact lines set prints on a refusal; an empty value also gets OFF_STEP.
     */
    private static final String OUT_OF_RANGE = "rejected: Frequency Out of Range\n";
    private static final String OFF_STEP =
        "rejected: Invalid Value, Please Enter A Value That Is Divisible By 6.25 kHz\n";
    private static final String ACCEPTED = "accepted\n";

    @Test
    public void the800BandRangesAreInclusiveOnA6250HzStep() throws Exception {
        // 869.98750 is accepted; 851.00625 lies on the 6.25 kHz step (851006250 / 6250 = 136161)
        // yet is refused as out of range.
        assertEquals(ACCEPTED, run("set hpdbr_channel brExciterTxFreq 869.98750"));
        assertEquals(OUT_OF_RANGE, run("set hpdbr_channel brExciterTxFreq 851.00625"));
        // 860013000 Hz leaves a remainder of 500 when divided by 6250, so the value is refused as
        // off step.
        assertEquals(OFF_STEP, run("set hpdbr_channel brExciterTxFreq 860.01300"));
        // The trailing space gives an empty fourth word, and a missing value is passed as an empty
        // string, so both of these sets check "" and are refused as off step.
        assertEquals(OFF_STEP, run("set hpdbr_channel brExciterTxFreq "));
        assertEquals(ACCEPTED, run("set hpdbr_channel brReceiverRxFreq 824.98750"));
        // 825.00000 is one step above the accepted 824.98750, so the receiver's upper bound is
        // inclusive at 824.98750.
        assertEquals(OUT_OF_RANGE, run("set hpdbr_channel brReceiverRxFreq 825.00000"));
        // 810001000 Hz leaves a remainder of 1000 when divided by 6250.
        assertEquals(OFF_STEP, run("set hpdbr_channel brReceiverRxFreq 810.00100"));
        assertEquals(OFF_STEP, run("set hpdbr_channel brReceiverRxFreq"));
    }

    @Test
    public void the700BandRangesAreInclusiveOnA6250HzStep() throws Exception {
        // The channel window's own band fields, set to 3 here, choose which band's ranges the
        // frequency checks use.
        field(CHANNEL, "channel_brExciterTxFreqBandReq").set_current_value("3");
        field(CHANNEL, "channel_brReceiverRxFreqBandReq").set_current_value("3");
        assertEquals(ACCEPTED, run("set hpdbr_channel brExciterTxFreq 764.01250"));
        // A value that is valid in the 800 band is out of range in the 700 band.
        assertEquals(OUT_OF_RANGE, run("set hpdbr_channel brExciterTxFreq 851.01250"));
        assertEquals(OFF_STEP, run("set hpdbr_channel brExciterTxFreq 770.00100"));
        assertEquals(ACCEPTED, run("set hpdbr_channel brReceiverRxFreq 805.98750"));
        // 806.01250, the starting receiver value, is one step above the 700-band upper bound of
        // 805.98750.
        assertEquals(OUT_OF_RANGE, run("set hpdbr_channel brReceiverRxFreq 806.01250"));
        assertEquals(OFF_STEP, run("set hpdbr_channel brReceiverRxFreq 800.00100"));
    }

    @Test
    public void the700BandAddsItsOffsetToANewTx() throws Exception {
        field(SITE, "brExciterTxFreqBandReq").set_current_value("3");
        run("set hpdbr_channel hpdbr_autocalculate_freq 1", "set hpdbr_channel brExciterTxFreq 853.00000");
        // In the 700 band the offset is +30 MHz: 853.00000 + 30 = 883.00000, against −45 in the
        // 800 band.
        assertEquals("883.00000", value(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void withAutoCalculationOffANewTxLeavesRx() throws Exception {
        run("set hpdbr_channel brExciterTxFreq 853.00000");
        // With auto calculation off, the receiver keeps its starting 806.01250.
        assertEquals("806.01250", value(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void aTxBandOtherThan700Or800() throws Exception {
        field(CHANNEL, "channel_brExciterTxFreqBandReq").set_current_value("1");
        // With channel transmit band 1, 900.00000 is accepted.
        assertEquals(ACCEPTED, run("set hpdbr_channel brExciterTxFreq 900.00000"));
        run("set hpdbr_site brExciterTxFreqBandReq 1");
        // Site transmit band 1 turns auto calculation off (2) and logs the band.
        assertEquals("2", value(CHANNEL, "hpdbr_autocalculate_freq"));
        assertTrue(log().contains("hdTxFreqBand set to 1\n"));
        run("set hpdbr_channel hpdbr_autocalculate_freq 1");
        // Switching auto calculation on for band 1 copies the transmit frequency to the receiver
        // unchanged, an offset of 0.
        assertEquals("900.00000", value(CHANNEL, "brReceiverRxFreq"));
    }

    @Test
    public void anRxBandOtherThan700Or800() throws Exception {
        run("set hpdbr_site brReceiverRxFreqBandReq 1");
        // Receiver band 1 sets the receiver frequency to "0" and leaves no key 0 in the band
        // enumeration, unlike band 3.
        assertEquals("0", value(CHANNEL, "brReceiverRxFreq"));
        assertFalse(field(SITE, "brReceiverRxFreqBandReq").getEnumeration().containsKey(0));
    }

    @Test
    public void rxBandChangeWithDifferingBands() throws Exception {
        // The site transmit band is left as it starts, so the bands differ when receiver band 3 is
        // chosen.
        run("set hpdbr_channel hpdbr_autocalculate_freq 1", "set hpdbr_site brReceiverRxFreqBandReq 3");
        // With differing bands, the receiver gets 794.01250 but stays editable, and auto
        // calculation is turned off and locked, unlike the matching-bands case in HpdBrJobsTest
        // that gives 881.01250.
        assertEquals("794.01250", value(CHANNEL, "brReceiverRxFreq"));
        assertFalse(readOnly(CHANNEL, "brReceiverRxFreq"));
        assertEquals("2", value(CHANNEL, "hpdbr_autocalculate_freq"));
        assertTrue(readOnly(CHANNEL, "hpdbr_autocalculate_freq") && disabled(CHANNEL, "hpdbr_autocalculate_freq"));
    }

    @Test
    public void aReadWithMatchingBandsLeavesAutoCalculationEnabled() throws Exception {
        // This must come before connect, which loads the data; the device's receiver band becomes
        // 2 instead of 3.
        deviceData("brReceiverRxFreqBandReq=3", "brReceiverRxFreqBandReq=2");
        run("connect", "set hpdbr_channel hpdbr_autocalculate_freq 1");
        assertEquals("read: true\n", run("read"));
        // With that change, the read leaves auto calculation editable and enabled, unlike
        // afterARead in HpdBrJobsTest.
        assertFalse(readOnly(CHANNEL, "hpdbr_autocalculate_freq") || disabled(CHANNEL, "hpdbr_autocalculate_freq"));
    }

    @Test
    public void writeRefusesAHardwarePlatformTheDeviceLacksAndSaveSkipsTheDevice() throws Exception {
        run("connect", "set hpdbr_configuration brHardwarePlatReq 2");
        // The write checks the requested platform against the device's.
        assertEquals("ErrorPopup hardware_platform_mismatch\nwrite: false\n", run("write"));
        // With the same state, save and save as, passed to the same write validator, both return
        // true.
        assertEquals("save: true\nsave as: true\n", run("save", "save as"));
    }

    @Test
    public void batteryBackupIsCheckedForPowerSupplyType11() throws Exception {
        run("connect", "set hpdbr_configuration brPwrAmpTxPwrLvlBattBck 120");
        // Battery backup 120 passes the write while the power supply type is as loaded.
        assertEquals("write: true\n", run("write"));
        run("set hpdbr_configuration brPwrSupplyTypeReq 11");
        // With supply type 11, the same 120 is checked against the device limits of 25 to 100 and
        // refused.
        assertEquals("ErrorPopup Tx Power Level Battery Backup value is not in range of the device minimum 25 (Watts) "
            + "and maximum 100 (Watts).\nwrite: false\n", run("write"));
        assertTrue(readOnly(CONFIGURATION, "brPwrAmpTxPwrOutMin") && disabled(CONFIGURATION, "brPwrAmpTxPwrOutMin"));
        assertTrue(readOnly(CONFIGURATION, "brPwrAmpTxPwrOutMax") && disabled(CONFIGURATION, "brPwrAmpTxPwrOutMax"));
    }

    @Test
    public void writeDisablesTheFieldThatAutoCalculationRules() throws Exception {
        // Save needs no connection.
        run("set hpdbr_channel hpdbr_autocalculate_freq 1", "save");
        // With auto calculation on, the save disables the receiver field and leaves the switch
        // enabled.
        assertTrue(disabled(CHANNEL, "brReceiverRxFreq"));
        assertFalse(disabled(CHANNEL, "hpdbr_autocalculate_freq"));
        run("set hpdbr_channel hpdbr_autocalculate_freq 2");
        field(SITE, "brReceiverRxFreqBandReq").set_current_value("3");
        run("save");
        // After the switch is turned off and the site receiver band is set straight to 3, the save
        // disables the switch itself.
        assertTrue(disabled(CHANNEL, "hpdbr_autocalculate_freq"));
    }

    @Test
    public void txPowerOutBoundsAreInclusive() throws Exception {
        run("connect");
        assertEquals(ACCEPTED, run("set hpdbr_configuration brPwrAmpTxPwrOutReq 10"));
        assertEquals(ACCEPTED, run("set hpdbr_configuration brPwrAmpTxPwrOutReq 125"));
        // 9 is one below the inclusive lower bound of 10.
        assertEquals("rejected: The Value Entered Should Be In The Range of 10 and 125.\n",
            run("set hpdbr_configuration brPwrAmpTxPwrOutReq 9"));
    }

    @Test
    public void buttonsNeedAConnectedHpdbr() throws Exception {
        // Disconnected, each button shows the please-connect dialog, and the shell still prints
        // pressed after it.
        String disconnected = "PnmDialog error please_connect_to_device_to_performed_this_operation\npressed\n";
        assertEquals(disconnected, run("press hpdbr_configuration"));
        assertEquals(disconnected, run("press hpdbr_site"));
        // Must come before connect; the device then reports type OTHER.
        deviceData("deviceType=HPDBR", "deviceType=OTHER");
        run("connect");
        String wrongType = "PnmDialog error unable_to_verify_device_type\n";
        assertEquals(wrongType + "pressed\n", run("press hpdbr_configuration"));
        assertEquals(wrongType + "pressed\n", run("press hpdbr_site"));
        // The field check shows the same device-type dialog, yet 500 is accepted.
        assertEquals(wrongType + ACCEPTED, run("set hpdbr_configuration brPwrAmpTxPwrOutReq 500"));
    }

    @Test
    public void buttonsReportADeviceFailure() throws Exception {
        // Replacing an entry with "" removes that value from the device data, and the next connect
        // loads the edited data.
        deviceData(".1.3.6.1.4.1.161.3.6.22.2.1.4.1.13.1=1", "");
        run("connect");
        assertEquals("ErrorPopup -64\npressed\n", run("press hpdbr_configuration"));
        // deviceData rereads the unedited data file each time, so this edit replaces the previous
        // one instead of adding to it, and connect is needed again to load it.
        deviceData(".1.3.6.1.4.1.161.3.6.22.2.6.4.1.1000.7.1=2", "");
        run("connect");
        assertEquals("ErrorPopup -83\npressed\n", run("press hpdbr_site"));
        // The failed site press leaves display_RFThre at 0.
        assertEquals("0", value(SITE, "display_RFThre"));
    }
}
