/*
 * Reacts to an Rx frequency band change by passing bands 2 and 3 to
 * HpdBrWriteValidator.setEnumeration for the brReceiverRxFreqBandReq field of the window that
 * fired it; other bands change nothing. compute skips populating windows and resolves its windows
 * and field in initVariables on each call. It waits a bounded time for the channel and
 * configuration windows before acting. The result is the same constant array every time.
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
import pnm.util.Audit;

public class HpdBrRxBandTrigger implements ComputationIfc,CssConstants,Constants {

   private static final String FILE = "HpdBrRxBandTrigger";
   private XWindow m_chWindow  = null;
   private XWindow m_cfgWindow  = null;
   private XField m_rxFreqBand = null;
   private final String BAND800 = "2";
   private final String BAND700 = "3";

/**
 * Fired when the Rx frequency band changes. For the 700/800 MHz bands it updates
 * the Rx frequency band enumeration.
 */

   public Object [] compute(Vector fieldValueList, Object object) {

      Audit.audit(1009,FILE,"Enter compute(): fieldValueList = " + fieldValueList);

      Object[] rtnValues ={Boolean.TRUE,"0", new Integer(0)};

      if (((XWindow)object).get_populating_window() == 0){//if current window is not populating then get the current values to compute
         initVariables((XWindow)object);
         try{
            int iPopulatingSleeping = CSSUtilities.getMetadataSleepTime();
            int iPopulatingCount = CSSUtilities.getMetadataSleepCount();
              // Stops once neither window is populating or after the configured number of sleeps,
              // whichever comes first.
              for (int i=0; i< iPopulatingCount && (m_chWindow.get_populating_window() == 1 || m_cfgWindow.get_populating_window() == 1);i++){
	           Thread.sleep(iPopulatingSleeping );
               }
         }catch(Exception ex){
            Audit.audit(1002,FILE,ex.toString() +" : While waiting for Channel window to be populated");
         }
         try{

            // Only element 1 of the list is read, and it is taken as the band.
            String band = (String)fieldValueList.elementAt(1);

            if (band.equals(BAND700)||band.equals(BAND800)) {
               // Errors from this call, or a null field, are caught below and only logged.
               HpdBrWriteValidator.setEnumeration(m_rxFreqBand,"0",band,false,false);
            }

         } catch (Exception ex) {
            Audit.error(FILE,"Configured field has a non numeric value");
         }

      }

      Audit.audit(1010,FILE,"Exit compute(): rtnValues = " + rtnValues);

      return rtnValues;

   }

   private void initVariables(XWindow window)
   {
      Audit.audit(1009,FILE,"Enter initVariables(): " + window);

      // Window names are matched ignoring case, and the last window with each name wins.
      Enumeration e = Window.getInstances ();
      while (e.hasMoreElements ()) {
            XWindow tempWindow = (XWindow) e.nextElement ();
            String windowName = tempWindow.get_window_name ();
            if (windowName.equalsIgnoreCase("hpdbr_channel")) {
                m_chWindow    = tempWindow;
            }else if(windowName.equalsIgnoreCase("hpdbr_configuration")){
                  m_cfgWindow    = tempWindow ;
            }
       }

       e = window.getFieldsInWindow();

       // There is no break, so the last field with this name is kept; with no match, m_rxFreqBand
       // keeps its earlier value.
       while(e.hasMoreElements()) {
            XField xf = (XField) e.nextElement();
            String fieldName = xf.get_field_name();
            if (fieldName.equalsIgnoreCase("brReceiverRxFreqBandReq")) {
                m_rxFreqBand  = xf;
           }
       }
       Audit.audit(1010,FILE,"Exit initVariables()");
   }

}
