/*
 * Reacts to a Tx frequency band change by turning on the channel window's autocalculate checkbox
 * for bands 2 and 3, and by pushing the band into the hdTxFreqBand trigger field. compute does
 * nothing while the calling window is populating. Otherwise initVariables re-resolves the trigger
 * field, the channel and configuration windows and the checkbox on every call. compute then waits
 * a bounded time for those two windows to finish populating before sending set-value events. The
 * result array is the same constant every time.
 */
package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class HpdBrFreqBandTrigger implements ComputationIfc,CssConstants,Constants {

   private static final String FILE = "HpdBrFreqBandTrigger";
   private XField m_autocalc   = null;
   private XField m_trigger    = null;
   private XWindow m_chWindow  = null;
   private XWindow m_cfgWindow  = null;
   private final String BAND800 = "2";
   private final String BAND700 = "3";
   
/**
 * Fired when the Tx frequency band changes. Enables the autocalculate frequency
 * field for the 700/800 MHz bands and forwards the band to the trigger field.
 */

   public Object [] compute(Vector fieldValueList, Object object) {

      Audit.audit(1009,FILE,"Enter compute(): fieldValueList = " + fieldValueList);

      Object[] rtnValues ={Boolean.TRUE,"0", new Integer(0)};

      if (((XWindow)object).get_populating_window() == 0){//if current window is not populating then get the current values to compute

         initVariables((XWindow)object);
         try{
            int iPopulatingSleeping = CSSUtilities.getMetadataSleepTime();
            int iPopulatingCount = CSSUtilities.getMetadataSleepCount();       
              // Waits at most the sleep count times the sleep time. The loop ends early as soon as
              // neither window reports populating, and a timeout just proceeds with whatever
              // values are present.
              for (int i=0; i< iPopulatingCount && (m_chWindow.get_populating_window() == 1 || m_cfgWindow.get_populating_window() == 1);i++){
	           Thread.sleep(iPopulatingSleeping );
               }
         }catch(Exception ex){
            Audit.audit(1002,FILE,ex.toString() +" : While waiting for Channel window to be populated");
         }
         try{

            // Only element 1 of the list is read, and it is taken as the new band.
            String band = (String)fieldValueList.elementAt(1);


            //Modify the autocalculate freq checkbox as per the selected Tx freq band
            
            Object [] input = new Object []{"1", Boolean.FALSE};
            
            // Bands other than 2 and 3 leave the checkbox untouched. For 2 or 3 it is set to 1,
            // which HpdBrAutoCalculateFreq treats as on, and it is also made editable.
            if (band.equals(BAND700)||band.equals(BAND800)) {
               PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", input), 
                    m_autocalc);
               m_autocalc.set_field_state(1);
               PnmField.setEditable(m_autocalc.get_field_id(),true);
               m_autocalc.setDisabledByDependency(true);
            }
            
                    
            
            //Note Radio band to trigger update to search range   
            Object [] number1 = new Object [] {band, new Boolean(false)};
            PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", number1), 
                    m_trigger);
            //fire an update to circumvent configwindow optimize feature    
   	    Object [] input2 = new Object [] {"0", new Boolean(false)};
            // Resetting to 0 means the trigger holds 0 between calls, so the next band written is
            // a real change even if it equals the previous band.
            PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", input2), 
                    m_trigger);
            
         } catch (Exception ex) {
            // Any failure here, including a field left null by initVariables, is logged with this
            // one message, and the call still returns normally.
            Audit.error(FILE,"HpdBrFreqBandTrigger Configured field has a non numeric value");
         }

      }

      Audit.audit(1010,FILE,"Exit compute(): rtnValues = " + rtnValues);

      return rtnValues;

   }

   private void initVariables(XWindow window)
   {

      Audit.audit(1009,FILE,"Enter initVariables(): " + window);

      String fieldName;
      XWindow tempWindow = null;
		  Enumeration e = window.getFieldsInWindow();
		  
		  int count = 0;
       
          while(e.hasMoreElements()) {
              XField xf = (XField) e.nextElement();
              fieldName = xf.get_field_name();
              // The check comes before the match test, so the loop stops on the element after the
              // first hdTxFreqBand and m_trigger keeps that first match.
              if (count == 1) {
                  break;
              }
              if (fieldName.equalsIgnoreCase("hdTxFreqBand")) {
                m_trigger = xf;
                count++;
              }
          }
      
      // Windows are matched by name, ignoring case; if a name repeats, the last one found is kept.
      e = Window.getInstances ();
       while (e.hasMoreElements ()) {
            tempWindow = (XWindow) e.nextElement ();
            String windowName = tempWindow.get_window_name ();
            if (windowName.equalsIgnoreCase("hpdbr_channel")) {
                m_chWindow    = tempWindow;
            }else if(windowName.equalsIgnoreCase("hpdbr_configuration")){
                  m_cfgWindow    = tempWindow ;
            }
       }
       
      e = m_chWindow.getFieldsInWindow();
      while(e.hasMoreElements()) {
          XField xf = (XField) e.nextElement();
          fieldName = xf.get_field_name();
           if (fieldName.equalsIgnoreCase("hpdbr_autocalculate_freq")) {
                m_autocalc  = xf;
                break;
           }        
       }
      Audit.audit(1010,FILE,"Exit initVariables()");       
   }


}
