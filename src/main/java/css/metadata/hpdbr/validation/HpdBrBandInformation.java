package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;
import css.core.util.popup.InfoPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.misc.Constants;
import pnm.util.Audit;

public class HpdBrBandInformation implements FieldValidatorIfc,CssConstants,Constants {

   private static final String FILE = "HpdBRBandInformation";
   private InfoPopup m_infoPopup = new InfoPopup();

/**
 * Shows the default Tx/Rx frequency information popup; always validates.
 */
   @Override
   public Object [] validate(Object object, Object winIdObject, String fieldName) {

		// Sets no field and never rejects the value; a null field name only skips the popup.
		Audit.audit(1009,FILE,"Enter validate(): given_fieldValue = " + fieldName);

		Object[] _result = new Object[2];
		Object field = null;
		Boolean _status = Boolean.TRUE;

                if (null!=fieldName) {
                m_infoPopup.display("default_tx_rx_frequency");
                }

		// Always valid, with no field in the second slot.
		_result[0] = _status;
		_result[1] = field;

		Audit.audit(1010,FILE,"Exit validate(): _result = " + _result);

	    return _result;
   }

}
