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
   public Object [] validate(Object winInstance, Object context, String fieldValue) {

		// Sets no field and never rejects the value; a null value only skips the popup.
		Audit.audit(1009,FILE,"Enter validate(): given_fieldValue = " + fieldValue);

		Object[] _result = new Object[2];
		String error = null;
		Boolean _status = Boolean.TRUE;

                if (null!=fieldValue) {
                m_infoPopup.display("default_tx_rx_frequency");
                }

		// Always valid, with no error in the second slot.
		_result[0] = _status;
		_result[1] = error;

		Audit.audit(1010,FILE,"Exit validate(): _result = " + _result);

	    return _result;
   }

}
