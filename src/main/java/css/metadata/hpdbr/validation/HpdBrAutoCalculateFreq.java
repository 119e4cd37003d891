/*
 * Derives the receive frequency from the transmit frequency when the autocalculate checkbox is on,
 * and locks or unlocks the Rx field to match. compute scans the name/value pairs for the checkbox
 * state and reads the Tx band from the first window named hpdbr_site. It then uses
 * getFieldInWindow to find the Tx and Rx fields in the window it is given, and writes the offset
 * value to Rx through a set-value event. Any exception is audited, and the same fixed result is
 * returned either way.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Convert;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class HpdBrAutoCalculateFreq implements ComputationIfc,CssConstants {

   private static final String FILE = "HpdBrAutoCalculateFreq";
   private static final String BAND_800MHZ="2";
   private static final String BAND_700MHZ="3";

   private final int DISABLED = 2;
   private final int ENABLED = 1;

/**
 * Fired when the autocalculate frequency field changes. When autocalculation is on,
 * the Rx frequency is derived from the Tx frequency and made read only.
 */

   public Object [] compute(Vector fieldValueList, Object object) {

				Object[] _result ={Boolean.FALSE,"N/A", new Integer(0)};

    boolean autoCalc = false;

    try {
      String txFreqBand=null;
      int fieldCount = 0;
      // The list holds alternating field names and values. An odd trailing name has no value and
      // ends the scan, and an empty list leaves autoCalc false. Only a value of 2 turns
      // autocalculation off; 1 or any other number turns it on, and a non-numeric value throws
      // into the catch below.
      while (fieldCount < fieldValueList.size()) {
          String Field_Name = (String)fieldValueList.elementAt(fieldCount++);
          if (fieldCount >= fieldValueList.size()) {
              break;
          }

          String Field_State = (String)fieldValueList.elementAt(fieldCount++);

          if (Field_Name.equalsIgnoreCase("hpdbr_autocalculate_freq")) {
            if (Integer.parseInt(Field_State) == DISABLED){
              autoCalc = false;
            }
            else {
              autoCalc = true;
            }

          }

      }


    //Determine site type to find tx frequency band
    XWindow siteWindow = null;
    Enumeration windowEnum = Window.getInstances();
    while (windowEnum.hasMoreElements()) {
      siteWindow = (XWindow) windowEnum.nextElement();
      if ((siteWindow.get_window_name()).equalsIgnoreCase("hpdbr_site"))
        break;
    }
    Enumeration e = siteWindow.getFieldsInWindow();
    // There is no break here, so if the name repeats, the last match wins.
    while (e.hasMoreElements()) {
      XField xf = (XField) e.nextElement();
      if (xf.get_field_name().equalsIgnoreCase("brExciterTxFreqBandReq")) {
        txFreqBand=xf.get_current_value();
      }
    }

            //Get Tx and Rx freq fields
   	XField txFreq=getFieldInWindow("brExciterTxFreq", object);
   	XField rxFreq=getFieldInWindow("brReceiverRxFreq", object);

						Object[] number = null;

						if (null!=txFreq && null!=rxFreq) {
              if (autoCalc) {
                //Make receive freq fields read only
                PnmField.setEditable(rxFreq.get_field_id(),false);
                
                //Calculate RX freq from the TX freq using the band's offset
                String txFreqVal = txFreq.get_current_value();
                String txFreqFldType = txFreq.get_field_type();
                String dbValue = Convert.uiValToDBVal(txFreqFldType, txFreqVal );
                // Example: a DB value of 851000000 becomes 806000000 in band 2 and 881000000 in
                // band 3. Any other band leaves it unchanged, so Rx equals Tx.
                int intValue = Integer.parseInt(dbValue);
                if (txFreqBand.equals(BAND_800MHZ)) {
                  intValue-=45000000;
                }
                else if (txFreqBand.equals(BAND_700MHZ)) {
                  intValue+=30000000;
                }

                number=new Object[]{Convert.dbValToUIVal(txFreqFldType,intValue),
                                    Boolean.FALSE};

                PnmEventDistributor.generateEvent(
                  new PnmEvent("fld3__set_value", number),
                  rxFreq);

            }
	    else {
                // Turning autocalculation off only unlocks Rx; the value it last received is kept.
                PnmField.setEditable(rxFreq.get_field_id(),true);
            }

        }
      }catch (Exception ex)
      {
        Audit.audit(1001,FILE,"Error in computing dependency for field: hpdbr_autocalculate_freq value: " + autoCalc);
      }
                // The result does not reflect success; it is the same three values whether or not
                // an exception was caught.
                return _result;
   }

    /**
     * Uses an exact, case-sensitive name match and returns the first hit, or null when the window
     * has no such field.
     */
    private XField getFieldInWindow(String fieldName, Object object) {
   	Enumeration e = ((XWindow)object).getFieldsInWindow();
	XField xf = null;
	XField xfld = null;

	while (e.hasMoreElements() ) {
		xf = (XField)e.nextElement();
		if (xf.get_field_name().equals(fieldName)) {
			xfld = xf;
			break;
		}
	}
	return xfld;
   }
}
