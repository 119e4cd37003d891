/*
 * On validation, replays field dependencies across the hpdbr configuration, site and channel
 * windows, then writes back the values the replay could overwrite. validate captures three
 * configuration values first, then refires each dependency and writes a captured value back. Next
 * it waits for the site and channel windows, refires autocalculation and resets the Rx frequency
 * to its committed value. Finally it disables the checkbox when one band is 2 and the other is 3.
 * The args are only logged, and the result is always true.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;

public class HpdBrReadValidator implements ObjectValidatorIfc,CssConstants,Constants {

   private final String FILE = "HpdBrReadValidator";
   private final String HPDBR_CONFIG_WINDOW ="hpdbr_configuration";
   private final String HPDBR_RMC_CONFIG_FIELD = "brRMCConfigSetting";
   private final String HPDBR_SITE_RMC_CONFIG_FIELD = "brSiteRMCConfigSetting";
   private final String HPDBR_SYSTEM_GAIN_CONFIG_FIELD = "brRMCGain";
   private final String HPDBR_FREQUENCY_REFERENCE_FIELD = "brFreqRefReq";

   private final String HPDBR_SITE_WINDOW ="hpdbr_site";
   private final String HPDBR_CHANNEL_WINDOW ="hpdbr_channel";
   private final String HPDBR_TX_FREQ_BAND_FIELD="brExciterTxFreqBandReq";
   private final String HPDBR_RX_FREQ_BAND_FIELD="brReceiverRxFreqBandReq";
   private final String HPDBR_AUTOCALC_FIELD = "hpdbr_autocalculate_freq";
   private final String HPDBR_RX_FREQ_FIELD = "brReceiverRxFreq";
   private final String HPDBR_TX_FREQ_FIELD = "brExciterTxFreq";
   private final String HPDBR_CARRIER_DETERMINATION_FIELD = "hpdbr_illegal_carrier_determination";
   private final String BAND800 = "2";
   private final String BAND700 = "3";
   
/**
 * Force Autocalculate Frequency update based on Tx freq band assignment
 *
 */

   public boolean validate(Object [] args) {

      Audit.audit(1009,FILE,"Enter validate(): args = " + args);
      
      //Wait for configuration windos to be ready 
      CSSUtilities.waitForWindowReady(HPDBR_CONFIG_WINDOW);

       //Get the RMC setting and re-trigger dependency frmo Site->Config
      XField rmcConfigField = CSSUtilities.getField(HPDBR_CONFIG_WINDOW,HPDBR_SITE_RMC_CONFIG_FIELD);
      // All three values are read before any dependency is refired, so the refires cannot alter
      // what is written back afterwards.
      String rmcConfigvalue = rmcConfigField.get_current_value();
      XField channelIDField = CSSUtilities.getField(HPDBR_CONFIG_WINDOW,HPDBR_CARRIER_DETERMINATION_FIELD);
      String channelIDvalue = channelIDField.get_current_value();
      
      XField systemGainField = CSSUtilities.getField(HPDBR_CONFIG_WINDOW, HPDBR_SYSTEM_GAIN_CONFIG_FIELD);
      String systemGainValue = systemGainField.get_current_value();
      
      //Gen event for rmc config
      CSSUtilities.refireDependencies(HPDBR_CONFIG_WINDOW,HPDBR_RMC_CONFIG_FIELD);
      // Each refire is followed by writing a saved value back, in a fixed pairing. The RMC config
      // refire restores the site RMC setting, the site RMC refire restores system gain, and the
      // frequency reference refire restores carrier determination.
      CSSUtilities.setFieldValue(rmcConfigField,rmcConfigvalue);
      
 
      



      //Gen event for syste gain config
      CSSUtilities.refireDependencies(HPDBR_CONFIG_WINDOW,HPDBR_SITE_RMC_CONFIG_FIELD);
      CSSUtilities.setFieldValue(systemGainField,systemGainValue);
      
      
      
    //Gen event for channel freq ref
      CSSUtilities.refireDependencies(HPDBR_CONFIG_WINDOW,HPDBR_FREQUENCY_REFERENCE_FIELD);
      CSSUtilities.setFieldValue(channelIDField,channelIDvalue);
      
      //Gen event for channel id
      CSSUtilities.refireDependencies(HPDBR_CONFIG_WINDOW,HPDBR_CARRIER_DETERMINATION_FIELD);  
      //Wait for site and channel windows to be ready
      CSSUtilities.waitForWindowReady(HPDBR_SITE_WINDOW);
      CSSUtilities.waitForWindowReady(HPDBR_CHANNEL_WINDOW);

      // This refire comes before the pause and the Rx reset below, so the committed Rx value is
      // the last one written to that field.
      CSSUtilities.refireDependencies(HPDBR_CHANNEL_WINDOW,HPDBR_AUTOCALC_FIELD);
      
      //Wait for a 500 ms
     try {
         // A failed sleep is logged and the method carries on.
         Thread.sleep(500);
      } catch(Exception e){
            Audit.error(FILE,"Error for sleeping 500 ms: " + e.toString());
      } 
     
      XField rxFreqField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW,HPDBR_RX_FREQ_FIELD);
      CSSUtilities.setFieldValue(rxFreqField,rxFreqField.get_commit_value());
      PnmField.setIndicator(rxFreqField.get_field_id(),0);
  
      //Get Tx And Rx freq band fields from site config
      XField txFreqBand=CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_TX_FREQ_BAND_FIELD);
      XField rxFreqBand=CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_RX_FREQ_BAND_FIELD);
      XField autoCalcField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW,HPDBR_AUTOCALC_FIELD);
      
   	// If either band field is missing, the checkbox is left as the refire set it.
   	if (null!=txFreqBand && null!=rxFreqBand) {
      String txFreqBandValue= txFreqBand.get_current_value();
      String rxFreqBandValue= rxFreqBand.get_current_value();
      
      // Example: Tx 3 with Rx 2, or Tx 2 with Rx 3, disables autocalculation. Equal bands or any
      // other values leave it alone.
      if ((txFreqBandValue.equals(BAND700)&&rxFreqBandValue.equals(BAND800)) || (txFreqBandValue.equals(BAND800)&&rxFreqBandValue.equals(BAND700)) ) {
        CSSUtilities.disableField(autoCalcField);
      }
    }
    
      Audit.audit(1010,FILE,"Exit validate()");

      return true;

   }
}
