package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;
import css.core.util.popup.InfoPopup;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Convert;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * This class provides a handler for the
 * <code>brExciterTxFreq</code> field used by the HPDBR core network element.
 * Any computations that need to be made on this field are done in the
 * {@link #compute(Vector, Object) compute} method.
 * 
 */
public class HpdBrTxFreqValidation implements ComputationIfc, CssConstants {

    /** The name of the class, used for error reporting */
    private static final String FILE = "HpdBrTxFreqValidation";
    /** Enumeration value for disabled auto calculation */
    private final int DISABLED = 2;
    /** Enumeration value for enabled auto calculation */
    private final int ENABLED = 1;
    /** Enumeration value for 800Mhz Band */
    private static final String BAND_800MHZ = "2";
    /** Enumeration value for 700Mhz Band */
    private static final String BAND_700MHZ = "3";
    /** The InfoPopup that indicates information about the return codes */
    private InfoPopup m_infoPopup;
    /** The XWindow which represents the site within the network */
    private XWindow m_siteWindow;
    /** The transmit frequency band field of the site window */
    private XField m_txFreqBand;
    /**
     * Instantiates a new HpdBrTxFreqValidation instance.
     */
    public HpdBrTxFreqValidation() {
        // The site window and band field are looked up again on every compute call, so the nulls
        // set here only matter before the first call.
        m_infoPopup = new InfoPopup();
        m_siteWindow = null;
        m_txFreqBand = null;
    }

    /**
     * Called when the brExciterTxFreq field's value changes. Sets the
     * receive frequency field from the transmit frequency according to the
     * transmit frequency band field, when auto calculation is enabled.
     * 
     * @param paramStrVect
     * 
     * <pre>
     *           The parameter list. A vector of Strings where each pair
     *           represents a field name and field value. The first element of
     *           each pair is the field name, and the second element of each
     *           pair is the field value (always a string). Elements in the list
     *           are given in pairs. Example: <code>[fld1, fld1Value, fld2,
     *     fld2Value, fld3, fld3Value]</code>
     * </pre>
     * 
     * @param window
     *            The XWindow holding the changed field
     * @return The return value from the compute method
     * @see pnm.config.configwindow.Field
     * @see pnm.config.configwindow.ComputationIfc
     */
    public Object[] compute(Vector paramStrVect, Object window) {
        // The result is always FALSE, "N/A", 0. The computed receive frequency reaches
        // brReceiverRxFreq only through the set-value event below, never through this return
        // value.
        Object[] returnValue = new Object[] { Boolean.FALSE, "N/A",
                new Integer(0)};
        int autoCalc = 0;
        String value = null;
        int index = 0;
        try {
            // Names and values come in pairs, so the index advances by two. A trailing name with
            // no value ends the scan, and unknown names are skipped.
            while (index < paramStrVect.size()) {
                String name = (String) paramStrVect.elementAt(index++);
                if (index >= paramStrVect.size()) {
                    break;
                }
                String tmpValue = (String) paramStrVect.elementAt(index++);
                
                // Any value other than DISABLED (2), including ENABLED (1), turns auto calculation
                // on. A non-numeric value throws into the catch. If this name is absent, autoCalc
                // stays 0 and no receive frequency is set.
                if (name.equalsIgnoreCase("hpdbr_autocalculate_freq")) {
                    int iVal = Integer.parseInt(tmpValue);
                    if (iVal == DISABLED) {
                        autoCalc = 0;
                    } else {
                        autoCalc = ENABLED;
                    }
                } else if (name.equalsIgnoreCase("brExciterTxFreq")) {
                    value = tmpValue;
                }
            }
            // The site window is found by name among all window instances. If none matches,
            // m_siteWindow keeps the value from an earlier call, or null on the first call, which
            // throws into the catch.
            Enumeration winList = Window.getInstances();
            while (winList.hasMoreElements()) {
                XWindow win = (XWindow) winList.nextElement();
                if (win.get_window_name().equalsIgnoreCase(
                        "hpdbr_site")) {
                    m_siteWindow = win;
                    break;
                }
            }
            // The band comes from the site window, while the frequency fields below come from
            // window, which must be an XWindow.
            Enumeration fieldList = m_siteWindow.getFieldsInWindow();
            while (fieldList.hasMoreElements()) {
                XField fld = (XField) fieldList.nextElement();
                if (fld.get_field_name().equalsIgnoreCase("brExciterTxFreqBandReq")) {
                    m_txFreqBand = fld;
                    break;
                }
            }
            XField txFreqField = getFieldInWindow("brExciterTxFreq",
                    window);
            XField rxFreqField = getFieldInWindow("brReceiverRxFreq",
                    window);

            // Nothing is set when window has no brReceiverRxFreq field. txFreqField is only used
            // for its field type.
            if (rxFreqField!=null) {
                String txFreqBand = m_txFreqBand.get_current_value();
                String fieldType = txFreqField.get_field_type();
                // The offset is applied to the database value, not the UI text. For example, 800
                // band: 851012500 - 45000000 = 806012500. For 700 band: 764012500 + 30000000 =
                // 794012500. These match the lower TX and RX bounds in HpdBrValidationClass.
                String dbVal = Convert.uiValToDBVal(fieldType, value);
                int freqVal = Integer.parseInt(dbVal);
                String newFreq;
                Object[] dataValues;
                if (autoCalc == ENABLED) {
                    // A band other than "2" or "3" copies the transmit value to the receive field
                    // unchanged.
                    if (txFreqBand.equals(BAND_800MHZ)) {
                        freqVal = freqVal - 45000000; // 45mhz offset
                    } else if (txFreqBand.equals(BAND_700MHZ)) {
                        freqVal = freqVal + 30000000; // 30mhz offset
                    }
                    newFreq = Convert.dbValToUIVal(fieldType, freqVal);
                    dataValues = new Object[] { newFreq, Boolean.FALSE};
                    PnmEventDistributor.generateEvent(new PnmEvent(
                            "fld3__set_value", dataValues), rxFreqField);
                }
            }
        } catch (Exception e) {
            // Every failure, such as a parse error, a missing window or a missing field, is only
            // audited. The caller still gets the default result.
            Audit.audit(1001, FILE,
                    "Error in computing dependency for field: "
                            + "brExciterTxFreq"
                            + " value: " + value);
        }
        return returnValue;
    }
     /**
     * Returns the XField with the given name in the XWindow that is passed.
     * @param name Name of the XField.
     * @param window XWindow in which XField is present.
     * @return XField fld in the XWindow with given name.
     */
    private XField getFieldInWindow(String name, Object window) {
        Enumeration fields = ((XWindow) window).getFieldsInWindow();
        XField fld = null;
        while (fields.hasMoreElements()) {
            XField field = (XField) fields.nextElement();
            if (field.get_field_name().equals(name)) {
                fld = field;
                break;
            }
        }
        return fld;
    }
}
