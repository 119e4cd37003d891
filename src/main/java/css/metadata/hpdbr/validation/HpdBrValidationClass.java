package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;
import css.metadata.common.validation.ValidationUtilities;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This class handles custom value validation for various HPDBR fields.
 */
public class HpdBrValidationClass implements FieldValidatorIfc,
        Constants, CssConstants {

    /**
     * The ranges below compare against ValidationUtilities.frequencyToInt output. Each TX/RX pair
     * differs by the offset HpdBrTxFreqValidation applies: 851012500 - 806012500 = 45000000 for
     * the 800 band, and 794012500 - 764012500 = 30000000 for the 700 band.
     */
    private static final String FILE = "HpdBrValidationClass";
    /**
     * Constant used for validation of HPD BR TX frequency, 800MHz band.
     */
    public static final int MIN_800_TX_RANGE = 851012500;
    /**
     * Constant used for validation of HPD BR TX frequency, 800MHz band.
     */
    public static final int MAX_800_TX_RANGE = 869987500;
    /**
     * Constant used for validation of HPD BR RX frequency, 800MHz band.
     */
    public static final int MIN_800_RX_RANGE = 806012500;
    /**
     * Constant used for validation of HPD BR RX frequency, 800MHz band.
     */
    public static final int MAX_800_RX_RANGE = 824987500;

    /**
     * Constant used for validation of HPD BR TX frequency, 700MHz band.
     */
    public static final int MIN_700_TX_RANGE = 764012500;
    /**
     * Constant used for validation of HPD BR TX frequency, 700MHz band.
     */
    public static final int MAX_700_TX_RANGE = 775987500;
    /**
     * Constant used for validation of HPD BR RX frequency, 700MHz band.
     */
    public static final int MIN_700_RX_RANGE = 794012500;
    /**
     * Constant used for validation of HPD BR RX frequency, 700MHz band.
     */
    public static final int MAX_700_RX_RANGE = 805987500;

    /**
     * This method validates transmit and receive frequency values of the brExciterTxFreq
     * and brReceiverRxFreq field.
     * 
     * @param winInstance Needs to be a pointer to <code>XWindow</code>.
     * @param context     Needs to be a pointer to <code>XField</code>.
     * @param fieldValue  The new transmit or reception frequency value.
     * @return <code>Status</code> of whether the frequency is validated OK.
     */
    @Override
    public Object[] validate(Object winInstance, Object context, String fieldValue) {
        Audit.audit(1009, FILE, "Enter validate(): given_fieldValue = "
                + fieldValue);
        Object[] result = new Object[2];
        Boolean status = Boolean.TRUE;
        String error = null;
        int frequency;
        String txBand = null;
        String rxBand = null;
        // The band values are read from this window's "channel_" fields. If a field is absent, its
        // band stays null, and the equals call below throws into the catch.
        Enumeration enums = ((XWindow) winInstance).getFieldsInWindow();
       
        while (enums.hasMoreElements()) {
            XField field = (XField) enums.nextElement();
            if (field.get_field_name().equalsIgnoreCase("channel_brExciterTxFreqBandReq")) {
                txBand = field.get_current_value();
            } else if (field.get_field_name().equalsIgnoreCase("channel_brReceiverRxFreqBandReq")) {
                rxBand = field.get_current_value();
            } 
        }
       
        XField field = (XField) context;
        String fieldName = field.get_field_name();
        // The frequency field is identified by the context field's exact name. Any other field
        // passes with status TRUE and a null error.
        if (fieldName.equals("brExciterTxFreq")) {
            try {
                frequency = ValidationUtilities.frequencyToInt(fieldValue);
                // Band "2" is checked against the 800 ranges and band "3" against the 700 ranges.
                // Any other band accepts the value unchecked.
                if (txBand.equals("2")) {
                    if ((frequency >= MIN_800_TX_RANGE)
                            && (frequency <= MAX_800_TX_RANGE)) {
                        // Ranges are inclusive, and values must fall on a 6250 step. For example,
                        // 851012500 = 6250 × 136162 passes, while 851015000 leaves remainder 2500
                        // and is rejected.
                        if ((frequency) % 6250 != 0) {
                            status = Boolean.FALSE;
                            error = "Invalid Value, Please Enter A Value That "
                                + "Is Divisible By 6.25 kHz";
                        }
                    } else {
                        status = Boolean.FALSE;
                        error = "Frequency Out of Range";
                    }
                } else if (txBand.equals("3")) {
                    if ((frequency >= MIN_700_TX_RANGE)
                            && (frequency <= MAX_700_TX_RANGE)) { 
                        if ((frequency) % 6250 != 0) {
                            status = Boolean.FALSE;
                            error = "Invalid Value, Please Enter A Value That "
                                + "Is Divisible By 6.25 kHz";
                        }
                        
                    } else {
                        status = Boolean.FALSE;
                        error = "Frequency Out of Range";
                    }
                }
            } catch (Exception e) {
                // Any conversion failure reports the divisibility message, not a format message.
                status = Boolean.FALSE;
                error = "Invalid Value, Please Enter A Value That Is "
                    + "Divisible By 6.25 kHz";
            }
        } else if (fieldName.equals("brReceiverRxFreq")) {
            try {
                frequency = ValidationUtilities.frequencyToInt(fieldValue);
                if (rxBand.equals("2")) {
                    if ((frequency >= MIN_800_RX_RANGE)
                            && (frequency <= MAX_800_RX_RANGE)) {
                        if ((frequency) % 6250 != 0) {
                            status = Boolean.FALSE;
                            error = "Invalid Value, Please Enter A Value That "
                                + "Is Divisible By 6.25 kHz";
                        }
                    } else {
                        status = Boolean.FALSE;
                        error = "Frequency Out of Range";
                    }
                } else if (rxBand.equals("3")) {
                    if ((frequency >= MIN_700_RX_RANGE)
                            && (frequency <= MAX_700_RX_RANGE)) {
                        if ((frequency) % 6250 != 0) {
                            status = Boolean.FALSE;
                            error = "Invalid Value, Please Enter A Value That "
                                + "Is Divisible By 6.25 kHz";
                        }
                    } else {
                        status = Boolean.FALSE;
                        error = "Frequency Out of Range";
                    }
                }
            } catch (Exception e) {
                // Any conversion failure reports the divisibility message, not a format message.
                status = Boolean.FALSE;
                error = "Invalid Value, Please Enter A Value That Is "
                    + "Divisible By 6.25 kHz";
            }
        }
        result[0] = status;
        result[1] = error;
        Audit.audit(1010, FILE, "Exit validate() ");
        return result;
    }
}
