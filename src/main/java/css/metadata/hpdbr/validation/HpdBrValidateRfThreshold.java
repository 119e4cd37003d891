/*
 * Writes a receive RF threshold to a connected HPDBR device and shows the value read back.
 * configButtonPressed checks the connection and device type, then runs run while the window is
 * locked. run registers three OIDs with a command handler, reads the receive configuration index
 * and the station id, and sets the threshold on the instance built from both. It then reads the
 * threshold back and puts it, with a minus sign, into the display_RFThre field. Each request is
 * sent only if the one before it succeeded, and any failure ends in error popup -83.
 */
package css.metadata.hpdbr.validation;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.ErrorPopup;

import java.util.Enumeration;

import pnm.config.configwindow.XField;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.ui.PnmDialog;
import pnm.ui.PnmWindow;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * This class is called from the metadata to validate the rfthrehold of the site.
 * 
 */
public class HpdBrValidateRfThreshold 
extends AbstractConfigButtonAppln
implements CssConstants, CssErrorCodes {

    /** The name of the class, used for error reporting */
    private static final String FILE = "HpdBrValidateRfThreshold";

    /**
     * This function is called when the configuration button is pressed.
     * 
     * @param winInstance
     *            This an instance to xwindow
     */
    public void configButtonPressed(Object winInstance) {
        // Only state 1 counts as connected; in any other state the user is told to connect and run
        // is never called.
        int connectionState = ConnectionInfoObject.getConnectionState();
        if (connectionState == 1) {
            String deviceType = ConnectionInfoObject.getDeviceType();
            // A device of another type is reported as unverifiable rather than changed.
            if(deviceType.equals("HPDBR")) {
                // The window stays locked for the whole chain of synchronous requests, and the
                // finally block unlocks it even if run throws.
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
    }

    /**
     * The rule numbers in the table below are the request numbers passed to processSyncRequest.
     * Request 1009 must go first, since it registers the OIDs that requests 1 to 4 use.
     */
    public void run() {
        // Initializing the variables

        int stationId;
        String rxIndex, instanceId, rfThreshold;
        boolean found = false;
        XField field = null;
        Object[] dataValues = new Object[2];

        // declaring error popups
        ErrorPopup failurePopup = new ErrorPopup();
        
        // Creating the object rule for the hpdbr
        Object[][] rules = { { new Integer(1009),
                new String[] { "deviceOidParName" },
                new String[] { "Object[][]" }, new Integer(1009) },
                { new Integer(1),
                        new String[] { "brRxConfigIndex" },
                        new String[] { "Integer[]" }, new Integer(1006) },
                { new Integer(2),
                        new String[] { "instanceId" },
                        new String[] { "Integer[]" }, new Integer(1006) },
                { new Integer(3),
                        new String[] { "brReceiverRFThre",
                                "brReceiverRFThre.instanceId" },
                        new String[] { "String", "String" },
                        new Integer(1010) },
                { new Integer(4),
                        new String[] { "brReceiverRFThre" },
                        new String[] { "String[]" }, new Integer(1006) }

        };

        // Get Command Rules
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(rules);

        // Create Instance of CmdHandler and assign Multiplexer and
        // CmdHandlerRules object to it.
        CmdHandler cmdHandler = new CmdHandler(cmdHandlerRules,
                "Validate RF Theshold",
                ProtocolMultiplexer.getCoreProtocolMultiplexer());

        // Creating the objects for generic get command
        Object[][] regOids = { { "instanceId",
                ".1.3.6.1.4.1.161.3.6.22.2.1.4.1.1",
                new Byte((byte) 2) },
                { "brRxConfigIndex",
                        ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.1000",
                        new Byte((byte) 2) },
                { "brReceiverRFThre",
                        ".1.3.6.1.4.1.161.3.6.22.2.6.4.1.3",
                        new Byte((byte) 2) } };

        // Registers the three OIDs under their parameter names; nothing is read from the device
        // until request 1.
        DataObject dataObj = cmdHandler.processSyncRequest(1009,
                new Object[] { regOids });

        if (dataObj.getError() == 0) {

            // Sending and processing request to Get the rxindex
            dataObj = cmdHandler.processSyncRequest(1);
            if (dataObj.getError() == 0) {
                dataObj.convertAllTypeToDefault();
                if (dataObj.getError() == 0) {
                    // The receive configuration index is the first element of the Integer[]
                    // returned by request 1, kept as a string for building the instance suffix.
                    rxIndex = String.valueOf(((Integer[]) dataObj.getParameterValue(0))[0]);
                    dataObj = cmdHandler.processSyncRequest(2);
                    if (dataObj.getError() == 0) {
                        dataObj.convertAllTypeToDefault();
                        if (dataObj.getError() == 0) {
                            // The station id from request 2 comes first in the instance suffix and
                            // the receive index second.
                            stationId = ((Integer[]) dataObj.getParameterValue(0))[0];
                            // Example: station id 5 and receive index 2 give the instance ".5.2".
                            instanceId = "." + String.valueOf(stationId) + "."
                            + rxIndex;
                            // This constant is always written, whatever the window currently
                            // shows.
                            rfThreshold = "125";
                            // Request 3 takes the threshold and the instance suffix as its two
                            // String parameters, in the order named in rule 3.
                            dataObj = cmdHandler.processSyncRequest(3,
                                    new Object[] { rfThreshold, instanceId });
                            if (dataObj.getError() == 0) {
                                // Reads the threshold back rather than reusing the constant, so
                                // the field shows what the device reports.
                                dataObj = cmdHandler.processSyncRequest(4);
                                if (dataObj.getError() == 0) {
                                    dataObj.convertAllTypeToDefault();
                                    // This conversion failure is the only one that returns early;
                                    // the other failures reach the end of run through the else
                                    // branches.
                                    if (dataObj.getError() != 0) {
                                        // error while converting the physical value
                                        failurePopup.display(-83);
                                        return;
                                    }
                                    // Every XField instance is searched, not just those of the
                                    // pressed window, so the first field named display_RFThre in
                                    // any window gets the value.
                                    Enumeration fields = XField.getInstances();
                                    String physicalValue = ((String[]) (dataObj.getParameterValue(0)))[0];

                                    while (fields.hasMoreElements()) {
                                        field = (XField) fields.nextElement();
                                        String fieldName = field.get_field_name();
                                        
                                        if (fieldName.equalsIgnoreCase("display_RFThre")) {
                                            found = true;
                                            
                                            // The minus sign is added to the text, so a read-back
                                            // value of 90 is shown as -90.
                                            dataValues[0] = "-" + physicalValue;
                                            // The second event value is true here, unlike the
                                            // false passed by the transmit frequency handler.
                                            dataValues[1] = new Boolean(true);
                                            PnmEventDistributor.generateEvent(
                                                    new PnmEvent("fld3__set_value",
                                                            dataValues), field);

                                            break;

                                        }

                                    }
                                    // if object is not found in the table
                                    if (found == false) {
                                        // A missing display field is only audited; the user sees
                                        // no popup, though the device has already been written.
                                        Audit
                                    .audit(
                                            1010,
                                            FILE,
                                    "The field was not found");
                                    }
                                } else {
                                    // error while getting the physical value
                                    failurePopup.display(-83);

                                }
                            } else {
                                // error while getting the physical value
                                failurePopup.display(-83);
                            }
                        } else {
                            // Reached when the station id read by request 2 can't be converted.
                            failurePopup.display(-83);

                        }
                    } else {

                        // Reached when request 2 itself fails, after the receive index was already
                        // read.
                        failurePopup.display(-83);

                    }
                } else {
                    // Reached when the receive index from request 1 can't be converted.
                    failurePopup.display(-83);

                }
            } else {

                // Reached when request 1 fails.
                failurePopup.display(-83);

            }
        } else {

            // Reached when registering the OIDs with request 1009 fails, so no device read or
            // write took place.
            failurePopup.display(-83);
        }
    }
    // endrun
}
// endclass HpdBrValidateRfThreshold
