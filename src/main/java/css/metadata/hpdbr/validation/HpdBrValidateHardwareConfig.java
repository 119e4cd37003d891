package css.metadata.hpdbr.validation;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.config.core.AttributeType;
import pnm.config.core.EnumValue;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.config.misc.Convert;
import pnm.ui.PnmDialog;
import pnm.ui.PnmWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Button handler that reads the hardware platform from the connected device and compares it with
 * the brHardwarePlatReq field value. It shows an error popup listing each mismatch, or an info
 * popup when all fields match.
 */
public class HpdBrValidateHardwareConfig
extends AbstractConfigButtonAppln
implements CssConstants, CssErrorCodes {
    private static final String FILE = "HpdBrValidateHardwareConfig";
    private ErrorPopup m_errPopup;
    private InfoPopup m_infoPopup;

    /**
     * Instantiates a new HpdBrValidateHardwareConfig.
     * */
    public HpdBrValidateHardwareConfig() {
        // popup boxes to display info and errors applet
        m_errPopup = new ErrorPopup();
        m_infoPopup = new InfoPopup();
    }

    public void configButtonPressed(Object winInstance) {
        Audit.audit(1009, FILE, "Enter configButtonPressed(): "
                + winInstance);
        int connectionState = ConnectionInfoObject.getConnectionState();
        if (connectionState == 1) {
            String deviceType = ConnectionInfoObject.getDeviceType();
            if(deviceType.equals("HPDBR")) {
                // The window stays locked while run() makes its synchronous device requests.
                PnmWindow.lock(winInstance);
                try {
                    run();
                } finally {
                    PnmWindow.unlock(winInstance);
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
        Audit.audit(1010, FILE, "Exit configButtonPressed(): ");
    }

    public void run() {
        // validationFields, fieldsToBeDisplayed and validatedFields are parallel arrays. Entry i
        // in each, and deviceValues[i], refer to the same field, in the order of the OID table
        // below. A new field must be added to all of them and to the OID table.
        Audit.audit(1009, FILE, "Enter run(): ");
        // Fields to be validated
        String validationFields[] = {"brHardwarePlatReq"};

        // fields for display purpose
        String fieldsToBeDisplayed[] = {"Hardware Platform"};

        // Boolean array to See wether the values are filled or not for all the
        // fields
        boolean validatedFields[] = new boolean[validationFields.length];

        // Command rules
        Object[][] ruleTablesforValidation = {
                {
                    new Integer(1009), new String[] { "deviceOidParName"},
                    new String[] { "Object[][]"},
                    new Integer(1009)},
                {
                    new Integer(1),
                    new String[] { "actualHwPlatform"},
                    new String[] { "Integer[]"},
                    new Integer(1006)}};

        // Get Command Rules
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(
                ruleTablesforValidation);

        // Create Instance of CmdHandler and assign Multiplexer and
        // CmdHandlerRules object to it.
        CmdHandler cmdHandler = new CmdHandler(cmdHandlerRules,
                "Validate HW Config",
                ProtocolMultiplexer.getCoreProtocolMultiplexer());

        // Initialize Oid to send
        Object[][] hpdbrOids = new Object[][] { { "actualHwPlatform",
                                                  ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.13",
                                                  new Byte((byte) 2)}};
        // Rule 1009 sends the OID table first, and request 1 then reads actualHwPlatform. Each
        // step runs only when the previous one returned error 0. Any failure shows popup -64 and
        // compares nothing.
        DataObject genRspObj = cmdHandler.processSyncRequest(1009,
                new Object[] { hpdbrOids});
        if (genRspObj.getError() == 0) {
            genRspObj = cmdHandler.processSyncRequest(1);
            if (genRspObj.getError() == 0) {
                genRspObj.convertAllTypeToDefault();
                if (genRspObj.getError() == 0) {
                    int paramSize = genRspObj.getTotalNumOfParameters();
                    int deviceValues[] = new int[paramSize];
                    for (int index = 0; index < deviceValues.length; index++) {
                        // Each parameter is expected as an Integer[], and only its first element
                        // is kept.
                        deviceValues[index] = ((Integer[]) genRspObj.getParameterValue(index))[0]
                            .intValue();
                    }
                    // Error messages for display
                    String errors[] = new String[500];

                    String currentValue = null, expectedValue = null, str = null;
                    // Get Instances of all XFields
                    Enumeration fields = XField.getInstances();
                    // if field not modified then setting all value
                    // to false
                    for (int index = 0; index < validatedFields.length; index++) {
                        // The flags are reset on each run, so a match from an earlier press does
                        // not carry over.
                        validatedFields[index] = false;
                    }

                    // This scans every XField instance in the application, not only this window.
                    // Any instance with a matching name whose value equals the device value marks
                    // that field valid.
                    while (fields.hasMoreElements()) {
                        XField field = (XField) fields.nextElement();
                        int index = -1, enumIndex = -1;
                        for (int i = 0; i < validationFields.length; i++) {

                            String name = field.get_field_name();
                            if (name.equals(validationFields[i])) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            currentValue = field.get_current_value();
                            expectedValue = Convert.uiValToDBVal(field.get_field_type(),
                                    currentValue);
                            AttributeType attrType = AttributeType.getByKeys(field.get_field_type());
                            // For data type 2, the device value is looked up among the EnumValue
                            // entries of the field's attribute type to build a readable label for
                            // the error list.
                            if (attrType.get_data_type() == 2) {
                                Enumeration all_enums = EnumValue.getInstances();
                                while (all_enums.hasMoreElements()) {
                                    EnumValue enumeratedValue = (EnumValue) all_enums.nextElement();
                                    enumIndex = deviceValues[index];
                                    // searching the enumerated value which
                                    // has the key as the position passed into
                                    // the index.
                                    if (enumeratedValue.get_attribute_type().equals(
                                            field.get_field_type())
                                            && (enumeratedValue.get_value() == enumIndex)) {
                                        str = enumeratedValue.get_value_label();
                                        errors[index] = fieldsToBeDisplayed[index] + ": "
                                        + str;
                                    }
                                    // The fallback text is set only while no label has been found.
                                    // A later matching EnumValue still overwrites it, so the label
                                    // wins whatever the enumeration order.
                                    if (errors[index] == null) {
                                        str = "Invalid Configuration Value in Station";
                                        errors[index] = fieldsToBeDisplayed[index] + ": " + str;
                                    }
                                }
                            }
                            // The field's database value is compared with the device value as
                            // integers. A non-numeric database value throws out of run.
                            if (Integer.parseInt(expectedValue) ==
                                deviceValues[index]) {
                                validatedFields[index] = true;
                            }
                        }
                    }
                    // to check validation of fields
                    String errorList[] = new String[validatedFields.length];
                    boolean result = true;
                    // Valid fields get an empty string, so errorList keeps one slot per field in
                    // the same order.
                    for (int i = 0; i < validatedFields.length; i++) {
                        // if fields are not filled then display message
                        if (false == validatedFields[i]) {
                            errorList[i] = "\n" + errors[i];
                            result = false;
                        } else {
                            errorList[i] = "";
                        }
                    }
                    // if validfields are false then display err Popup
                    // message
                    // ie. display info popup message.
                    if (false == result) {
                        // The popup receives the whole list, with mismatches as newline-prefixed
                        // entries and matches as empty strings.
                        m_errPopup.display(-66,
                                errorList);
                    } else {
                        m_infoPopup.display(-65);

                    }
                } else {
                    m_errPopup.display(-64);
                }
            } else {
                // Display error message for command failure.
                m_errPopup.display(-64);
            }
        } else {
            // Display error message for command failure.
            m_errPopup.display(-64);
        }
        Audit.audit(1010, FILE, "Exit run(): ");
    }
}
// endclass HpdBrValidateHardwareConfig
