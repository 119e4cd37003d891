package css.metadata.hpdbr.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class HpdBrWriteValidator implements ObjectValidatorIfc, CssConstants, Constants
{
	private final String  FILE = "HpdBrWriteValidator";
	
	private static final String SAVE_OPERATION = "save";      //non-NLS String
	private static final String SAVEAS_OPERATION = "save as"; //non-NLS String
	private final String HPDBR_CHANNEL_WINDOW = "hpdbr_channel";
	private final String HPDBR_AUTOCALC_FIELD = "hpdbr_autocalculate_freq";
	private final String HPDBR_RX_FREQ_FIELD = "brReceiverRxFreq";
	private final String HPDBR_SITE_WINDOW = "hpdbr_site";
	private final String HPDBR_TX_FREQ_BAND_FIELD = "brExciterTxFreqBandReq";
	private final String HPDBR_RX_FREQ_BAND_FIELD = "brReceiverRxFreqBandReq";
	private final String BAND800 = "2"; //RxTx800
	private final String BAND700 = "3";	//RxTx700
	
	/**
	 * validate
	 * <p>
	 * Disables the Rx frequency field when frequency auto-calculation is on, or the
	 * auto-calculation field when the Tx and Rx bands are a 700/800 mix.<br>
	 * For any operation other than save or save as, the hardware platform, the Tx Power Out
	 * value and (for power supply type 11) the Tx Power Level Battery Backup value entered
	 * by the user are checked against the values read from the device.
	 *
	 * @return  <code> true</code> if the values are valid or the operation is a save;
	 * <code> false</code> otherwise
	 * @param   args[] - object arguments; args[0] is the operation.
	 */
	public boolean validate (Object args[])	
	{
		Audit.audit(1009, FILE, "Enter validate(): args = " + args); //non-NLS

		String[] fieldNames = new String[3];
		String minValue = null;
        String maxValue = null;
        // Minimum power out value supported
        int minPower = 0;
        // Maximum power out value supported
        int maxPower = 0;
        // Current value of transmitted power output (out) entered by the user
    	int txPowerOut = 0;
    	// Current value of Tx Power Level Battery Backup entered by the user
    	int txPowerLevelBattBck = 0;
    	// Current value of Hardware Plat req entered by the user
    	int hardwarePlatReq = 0;
    	// Current value of Hardware Plat act returned by the device
    	int hardwarePlatAct = 0;
    	// Current value of Power Supply Type Req entered by the user
    	int powerSupplyTypeReq = 0;

    	ErrorPopup error = new ErrorPopup();
    	
    	fieldNames[0] = "brPwrAmpTxPwrOutMin";
    	fieldNames[1] = "brPwrAmpTxPwrOutMax";
    	fieldNames[2] = "brHardwarePlatAct";
    	
    	XField minXField = null;
    	XField maxXField = null;
    	XWindow xWindow = null;

    	final String ipAddress = ConnectionService.getIPAddress( );
    	
    	CSSUtilities.waitForWindowReady(HPDBR_CHANNEL_WINDOW);
    	XField hpdbrAutoCalcField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW, HPDBR_AUTOCALC_FIELD);
    	XField hpdbrRxFreqField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW, HPDBR_RX_FREQ_FIELD);

	//if autocalc is on (1), disable the Rx frequency; otherwise disable autocalc when the Tx/Rx bands mix 700 and 800
	if (hpdbrAutoCalcField != null)
	{
		// A value of 1 means auto-calculation is on. This parse is outside the try block, so a
		// non-numeric value propagates out of validate instead of showing a popup.
		if (Integer.parseInt(hpdbrAutoCalcField.get_current_value()) != 1)
		{
			CSSUtilities.waitForWindowReady(HPDBR_SITE_WINDOW);
		
			XField hpdbrTxFreqBandField = CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_TX_FREQ_BAND_FIELD);
	    	XField hpdbrRxFreqBandField = CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_RX_FREQ_BAND_FIELD);
			String txBand = hpdbrTxFreqBandField.get_current_value();
		 	String rxBand = hpdbrRxFreqBandField.get_current_value();
		
		 	// The bands are compared as the strings "2" and "3". Only a 700/800 mix in either
		 	// direction disables auto-calculation. Equal bands leave it enabled.
		 	if ( (txBand.equals(BAND700) && rxBand.equals(BAND800)) || (txBand.equals(BAND800) && rxBand.equals(BAND700)))
			{
				// This method only disables these fields and never re-enables them.
				CSSUtilities.disableField(hpdbrAutoCalcField);
		 	}
		}
		else
		{
			CSSUtilities.disableField(hpdbrRxFreqField);
		}
	}
		
    	// Save and save as skip the device read and the range checks below, so only the field
    	// disabling above runs and validate returns true.
    	if (args[0] != SAVE_OPERATION && args[0] != SAVEAS_OPERATION)
    	{
	    	try
	    	{
	    		// Get the minimum, maximum and hardware platform actual value supported by the device 
	    		String hpdbrValues[] = SnmpEngineUtilities.getDeviceFieldValues(ipAddress, fieldNames);  	
	    		// minValue and maxValue keep the device text so the catch block and the range
	    		// checks can write it back to the min and max fields, once the field scan below
	    		// has found them.
	    		minValue = hpdbrValues[0];
	    		// A non-numeric device value throws NumberFormatException. That lands in the catch
	    		// block, which shows the generic popup and returns false.
	    		minPower = Integer.parseInt(hpdbrValues[0]);
	    		maxValue = hpdbrValues[1];
	    		maxPower = Integer.parseInt(hpdbrValues[1]);
	    		hardwarePlatAct = Integer.parseInt(hpdbrValues[2]);
	    
	       	//Get the window component
	        Enumeration enumWindows = null;
	        enumWindows = Window.getInstances();
	        
	       	// The loop stops at the first window whose name matches hpdbr_configuration, ignoring
	       	// case.
	       	while (enumWindows.hasMoreElements())
	        {
				xWindow = (XWindow) enumWindows.nextElement();
				
				if (xWindow.get_window_name().equalsIgnoreCase("hpdbr_configuration"))
					break;
			}
	
	       	//Get the fields of the configuration window
	       	Enumeration enumFields = null;
	        enumFields = xWindow.getFieldsInWindow();
	        
	        // A field that is not found keeps its default of 0. With no brPwrSupplyTypeReq field,
	        // the type stays 0 and the battery backup check is skipped. A blank or non-numeric
	        // value throws into the catch block.
	        while (enumFields.hasMoreElements())
	        {
				XField xField = (XField) enumFields.nextElement();
				String field_name = xField.get_field_name();
				
				if (field_name.equalsIgnoreCase("brPwrAmpTxPwrOutReq"))
				{
					txPowerOut = Integer.parseInt(xField.get_current_value());
				}
				
                else if (field_name.equalsIgnoreCase("brPwrAmpTxPwrLvlBattBck"))
				{
                	txPowerLevelBattBck = Integer.parseInt(xField.get_current_value()); 
				}
                else if (field_name.equalsIgnoreCase("brHardwarePlatReq"))
				{
                	hardwarePlatReq = Integer.parseInt(xField.get_current_value()); 
				}
                else if (field_name.equalsIgnoreCase("brPwrAmpTxPwrOutMin"))
				{
                	minXField = xField;
				}
                else if (field_name.equalsIgnoreCase("brPwrAmpTxPwrOutMax"))
				{
                	maxXField = xField;
				}
                else if (field_name.equalsIgnoreCase("brPwrSupplyTypeReq"))
				{
                	powerSupplyTypeReq = Integer.parseInt(xField.get_current_value()); 
				}
	        }
	        
	        // Make sure user is not trying to change the hardware platform
	        if(hardwarePlatReq != hardwarePlatAct)
	        {
	        	error.display("hardware_platform_mismatch");	// non-NLS String
	        	Audit.audit(1010, FILE, "Exit validate() return false"); //non-NLS
				return false;
	        }
	        
	        
	        // Compare the Tx Power Out value entered by the user to the valid range of the device 
	   	    if (txPowerOut > maxPower || txPowerOut < minPower)
	        {
	        	error.display("Tx Power Out value is not in range of the device minimum " + minPower 
	        			+ " (Watts) and maximum " + maxPower + " (Watts)."); //non-NLS String
				// The min and max fields are reset to the device values and locked, so the user
				// sees the range that was enforced.
				setXFieldValue(minValue, minXField, true);
				setXFieldValue(maxValue, maxXField, true);
				Audit.audit(1010, FILE, "Exit validate() return false"); //non-NLS
				return false;
	        }
	   	    // Compare the Tx Power Level Battery Backup value with the valid range of the device if
	   	    // the power supply type is 11
	   	    else if(powerSupplyTypeReq == 11)
	   	    {
	   	    	if (txPowerLevelBattBck > maxPower || txPowerLevelBattBck < minPower)
		        {
		        	error.display("Tx Power Level Battery Backup value is not in range of the device minimum " + minPower 
		        			+ " (Watts) and maximum " + maxPower + " (Watts)."); //non-NLS String
		        	Audit.audit(1010, FILE, "Exit validate() return false"); //non-NLS
		        	setXFieldValue(minValue, minXField, true);
	        		setXFieldValue(maxValue, maxXField, true);
					return false;
		        }
	   	    }
	    	}
	        catch(Exception ex)
	        {
	        	error.display("tx_power_out_battery_back_up_not_in_range"); // non-NLS String
	        	// The min and max fields are reset only when the field scan has found them.
	        	if (minXField != null)
	        		setXFieldValue(minValue, minXField, true);
	        	if (maxXField != null)
	        		setXFieldValue(maxValue, maxXField, true);
	        	Audit.audit(1002, FILE, "Exit validate() return false because exception was catch"); //non-NLS
				return false;
	        }
    	}
    	
		Audit.audit(1010, FILE, "Exit validate() return true"); //non-NLS
		return true;
    }

	/**
	 * setXFieldValue 
	 * <p>
	 * Sets the current and saved value of the field and optionally makes it read only.
	 * @param value the value to set
	 * @param field the field
	 * @param disable whether to make the field read only
	 */
	public static void setXFieldValue(String value, XField field, boolean disable)
	{
		// The current and saved values are set to the same text before the set-value event is
		// sent.
		field.set_current_value(value);
		field.set_saved_value(value);
		Object[] eventContent = new Object[2];
    	eventContent[0] = value;
    	eventContent[1] = Boolean.TRUE;

    	PnmEvent event = new PnmEvent("fld3__set_value", eventContent);

    	PnmEventDistributor.generateEvent(event, field);

    	// disable the field so the user cannot change it
    	if (disable)
    	{
	    	// Locking takes three steps: field state 0, not editable, and disabled by dependency.
	    	field.set_field_state(0);
			PnmField.setEditable(field.get_field_id(), false);
			field.setDisabledByDependency(true);
    	}
	}
	
	/**
	 * setEnumeration 
	 * <p>
	 * Builds the enumeration of the field and optionally makes it read only.
	 * @param field the field
	 * @param value the enumeration value, as an integer string
	 * @param label the enumeration text
	 * @param disableField whether to make the field read only
	 * @param enableField flag passed with the build event
	 */
	public static void setEnumeration(XField field, String value, String label, boolean disableField, boolean enableField)
	{
		
		Object[] eventContent = new Object[3];
    	// value must be an integer string. Otherwise new Integer throws before any event is sent
    	// or the field is disabled.
    	eventContent[0] = new Integer(value);
    	eventContent[1] = label;
    	
    	if (enableField){ 
    		eventContent[2] = Boolean.TRUE; }
    	else 	
    		eventContent[2] = Boolean.FALSE;

    	PnmEvent event = new PnmEvent("fld4__build_enum_field", eventContent);

    	PnmEventDistributor.generateEvent(event, field);

    	// disable the field so the user cannot change it
    	if (disableField)
    	{
	    	field.set_field_state(0);
			PnmField.setEditable(field.get_field_id(), false);
			field.setDisabledByDependency(true);
    	}
	}



}
