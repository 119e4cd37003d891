package css.metadata.hpdbr.validation;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.CssConstants;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

/**
 * This class is used to validate the transmit power output field
 * depending upon the MAX and MIN values.
 */

public class HpdBrTxPowerOutRange implements FieldValidatorIfc,
        Constants, CssConstants {
    /** Name of the class to be audit in case of exception or error. */
    private static final String FILE = "HpdBrTxPowerOutRange";
    
    /**
     * This Function is being called by the PnM Framework and is
     * responsible to validate the transmit power output field depending
     * upon the Max and Min values
     * @param winInstance that should be pointer to XWindow
     *        containing the current field in its configuration data.
     * @param context this needs to be a pointer for CXField.
     * @param hpdbr_TxPowerOutmW field value to be validated
     * @return Status False if validation failed or True
     *         if it has passed successfully
     */
    @Override
    public Object[] validate(Object winInstance, Object context, String hpdbr_TxPowerOutmW) {
        Object[] result = new Object[2];
        int Min_TxPowerOutmW=0;
        int Max_TxPowerOutmW=0;
        int TxPowerOutmW=0;
        Boolean status = Boolean.TRUE;
        String error = null;
        Enumeration enums = ((XWindow)winInstance).getFieldsInWindow();
        XField field;
        int count = 0;
        String fieldName = null;
        // The scan stops on the first field after both bounds are found. A bound whose field is
        // absent stays 0.
        while(enums.hasMoreElements()) {
            field = (XField) enums.nextElement();
            fieldName = field.get_field_name();
            if(count == 2) {
                break;
            }
            if (fieldName.equalsIgnoreCase("brPwrAmpTxPwrOutMin")) {
                Min_TxPowerOutmW = Integer.parseInt(field.get_current_value());
                count++;
            } else if(fieldName.equalsIgnoreCase("brPwrAmpTxPwrOutMax")) {
                Max_TxPowerOutmW = Integer.parseInt(field.get_current_value());
                count++;
            }
        }
        // A non-numeric value is rejected with the range message, connected or not.
        try {
            TxPowerOutmW = Integer.parseInt(hpdbr_TxPowerOutmW);
        } catch (NumberFormatException ex) {
            result[0] = Boolean.FALSE;
            result[1] = "The Value Entered Should Be In The Range of "
                +Min_TxPowerOutmW+" and "+ Max_TxPowerOutmW
                +".";
            return result;
        }
        int connectionState = ConnectionInfoObject.getConnectionState();
        // The range check runs only when the connection state is 1 and the device type is "HPDBR".
        // Otherwise a dialog is shown, and status stays TRUE, so the value is accepted.
        if (connectionState == 1) {
            String deviceType = ConnectionInfoObject.getDeviceType();
            if(deviceType.equals("HPDBR")) {
                // Both bounds are inclusive. For example, with min 10 and max 50, the values 10
                // and 50 pass and 51 fails.
                if(TxPowerOutmW < Min_TxPowerOutmW||
                        TxPowerOutmW > Max_TxPowerOutmW) {
                    status = Boolean.FALSE;
                    error = "The Value Entered Should Be In The Range of "
                        +Min_TxPowerOutmW+" and "+ Max_TxPowerOutmW
                        +".";
                }
            } else {
                PnmDialog.error
                    (EngineUtilities.getMainApplicationWindow(),
                            "unable_to_verify_device_type");
            }
        } else {
            PnmDialog.error
                (EngineUtilities.getMainApplicationWindow(),
                "please_connect_to_device_to_performed_this_operation");
        }
        result[0] = status;
        result[1] = error;
        return result;
    }
}
