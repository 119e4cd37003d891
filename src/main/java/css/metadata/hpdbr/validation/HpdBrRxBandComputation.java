/*
 * Reacts to an Rx frequency band change by resetting the channel window's Rx frequency to the
 * band's lowest value and deciding whether Rx may be edited. It turns the autocalculate checkbox
 * on only when the Tx and Rx bands are equal. compute skips populating windows and re-resolves
 * windows and fields in initVariables on every call. It then waits a bounded time for the channel
 * and configuration windows and drives all changes through set-value events. The returned array is
 * the same constant each time.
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

public class HpdBrRxBandComputation implements ComputationIfc,CssConstants,Constants {

   private static final String FILE = "HpdBrRxBandComputation";
   private XField m_trigger    = null;
   private XWindow m_chWindow  = null;
   private XWindow m_cfgWindow  = null;
   private XField m_txFreqBand = null;
   private XField m_autocalc   = null;
   private XField m_rxFreq = null;
   private final String BAND700 = "3";
   private final String BAND800 = "2";
   /**
    * These band minimums are written to Rx as UI strings; a band other than 2 or 3 gets 0.
    */
   private final String MIN_700_RX_RANGE = "794.01250";
   private final String MIN_800_RX_RANGE = "806.01250";
   
/**
 * Fired when the Rx frequency band changes. Sets the Rx frequency to the band's
 * minimum and enables autocalculation only when Tx and Rx bands match.
 */

   public Object [] compute(Vector fieldValueList, Object object) {

      Audit.audit(1009,FILE,"Enter compute(): fieldValueList = " + fieldValueList);

      Object[] rtnValues ={Boolean.TRUE,"0", new Integer(0)};

      if (((XWindow)object).get_populating_window() == 0){//if current window is not populating then get the current values to compute
         initVariables((XWindow)object);
         try{
            int iPopulatingSleeping = CSSUtilities.getMetadataSleepTime();
            int iPopulatingCount = CSSUtilities.getMetadataSleepCount();       
              for (int i=0; i< iPopulatingCount && (m_chWindow.get_populating_window() == 1 || m_cfgWindow.get_populating_window() == 1);i++){
	           Thread.sleep(iPopulatingSleeping );
               }
         }catch(Exception ex){
            Audit.audit(1002,FILE,ex.toString() +" : While waiting for Channel window to be populated");
         }
         try{

            String rxBand = (String)fieldValueList.elementAt(1);
            
             // The Tx band value, which is compared with the new Rx band below.
             String txBandValue = m_txFreqBand.get_current_value();
            


            // Example: band 3 writes 794.01250, band 2 writes 806.01250, and band 1 writes 0.
            String rxFreqValue = "0"; 
           
            if (rxBand.equals(BAND700)) {
              rxFreqValue = MIN_700_RX_RANGE;
            }else if(rxBand.equals(BAND800)){
                rxFreqValue = MIN_800_RX_RANGE;
            }
				    
            Object [] number1 = new Object [] { rxFreqValue, Boolean.FALSE};
            PnmEventDistributor.generateEvent(
				        new PnmEvent("fld3__set_value", number1), 
				        m_rxFreq);

	    // Rx is made editable here for every band, then locked again for band 1 and, further down,
	    // when autocalculation takes over.
	    m_rxFreq.setDisabledByDependency(true);
            PnmField.setEditable(m_rxFreq.get_field_id(),true);
            if(rxBand.equals("1")) {
               PnmField.setEditable(m_rxFreq.get_field_id(),false);
            }	
            
            //Note Radio band to trigger update to search range   
            Object [] number2 = new Object [] {rxBand, new Boolean(false)};
            PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", number2), 
                    m_trigger);

            //Modify the autocalculate freq checkbox as per the selected Tx and Rx freq bands
            if ((txBandValue.equals(BAND700) && rxBand.equals(BAND700)) || (txBandValue.equals(BAND800)&& rxBand.equals(BAND800)) ) {
                Object [] input = new Object [] {"1", Boolean.FALSE};
            	PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", input), 
                    m_autocalc);
                m_autocalc.set_field_state(1);                
                PnmField.setEditable(m_autocalc.get_field_id(),true);
            	PnmField.setEditable(m_rxFreq.get_field_id(),false);
             } else {
                Object [] input2 = new Object []{"2", Boolean.FALSE};
                PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", input2), 
                    m_autocalc);
                m_autocalc.set_field_state(0);
                PnmField.setEditable(m_autocalc.get_field_id(),false);
             }
         
             //fire an update to circumvent configwindow optimize feature    
   	     Object [] input3 = new Object []{"0", new Boolean(false)};
             // Ending with 0 makes the trigger hold 0 between calls, so each band written is a
             // change.
             PnmEventDistributor.generateEvent(
                    new PnmEvent("fld3__set_value", input3), 
                    m_trigger);  
            
         } catch (Exception ex) {
            // Any exception, such as one from a field initVariables did not find, lands here with
            // this message, and events already sent are not undone.
            Audit.error(FILE,"Configured field has a non numeric value");
         }

      }

      Audit.audit(1010,FILE,"Exit compute(): rtnValues = " + rtnValues);

      return rtnValues;

   }

   private void initVariables(XWindow window)
   {

      XWindow tempWindow = null;
      String fieldName;
      Enumeration e = Window.getInstances ();
       while (e.hasMoreElements ()) {
            tempWindow = (XWindow) e.nextElement ();
            String windowName = tempWindow.get_window_name ();
            if (windowName.equalsIgnoreCase("hpdbr_channel")) {
                m_chWindow    = tempWindow;
            }else if(windowName.equalsIgnoreCase("hpdbr_configuration")){
                  m_cfgWindow    = tempWindow ;
            }
       }
      
      

		  // Fields come from the window whose change fired compute, so that window must hold both
		  // hdRxFreqBand and the Tx band field.
		  e = window.getFieldsInWindow();
		  
		  int count = 0;
       
          // The loop stops after two matches; fields not found keep their values from the previous
          // call.
          while(e.hasMoreElements() && count < 2 ) {
              XField xf = (XField) e.nextElement();
              fieldName = xf.get_field_name();
              if (fieldName.equalsIgnoreCase("hdRxFreqBand")) {
                m_trigger = xf;
                count++;
              }
              if (fieldName.equalsIgnoreCase("brExciterTxFreqBandReq")) {
                m_txFreqBand = xf;
                count++;
              }
          }
       
      // The Rx frequency and the checkbox are looked up in the channel window found by name above,
      // with the same two-match limit.
      e = m_chWindow.getFieldsInWindow();
      count = 0;
      while(e.hasMoreElements() && count < 2 ) {
          XField xf = (XField) e.nextElement();
          fieldName = xf.get_field_name();
           if (fieldName.equalsIgnoreCase("hpdbr_autocalculate_freq")) {
                m_autocalc  = xf;
                count ++;
           }  
            if (fieldName.equalsIgnoreCase("brReceiverRxFreq")) {
                m_rxFreq  = xf;
                count ++;
           }         
       }
       
   }
}
