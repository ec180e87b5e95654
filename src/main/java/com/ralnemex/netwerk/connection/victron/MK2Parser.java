/*
 * Turns received messages into property-change events for listeners. parseMessage reads the list
 * as hex characters, takes the first byte as the message type and hands the remaining bytes to the
 * decoder for that type. Each decoder packs its fields into a comma-separated string fired with
 * old value -1. Slave and module status messages with fault bits also raise an error dialog,
 * worded from the resource bundle given to setLabels or from built-in English text. One shared
 * instance is reached through getInstance.
 */
package com.ralnemex.netwerk.connection.victron;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

public class MK2Parser extends JComponent{
	ResourceBundle labels = null;

	public static final String TYPE_LBKEYBOARD = "TYPE_LBKEYBOARD";
	public static final String TYPE_LBSLAVESTATUS = "TYPE_LBSLAVESTATUS";
	public static final String TYPE_LBPOWERCONTROL = "TYPE_LBPOWERCONTROL";
	public static final String TYPE_LBMODULESTAT = "TYPE_LBMODULESTAT";
	public static final String TYPE_LBANALOGRESPONSE = "TYPE_LBANALOGRESPONSE";
	
	/**
	 * These indices match the positions of the comma-separated fields that parseLbSlaveStatus
	 * fires.
	 */
	public static final int PROP_LBPWRCTRL_SYSNR = 0;
	public static final int PROP_LBPWRCTRL_SLAVE_OVERLOADED = 1;
	public static final int PROP_LBPWRCTRL_SLAVE_SHORT_CIRCUITED = 2;
	public static final int PROP_LBPWRCTRL_SLAVE_OUTPUT_CIRCUIT_OPEN = 3;
	public static final int PROP_LBPWRCTRL_SLAVE_ON = 4;
	public static final int PROP_LBPWRCTRL_SLAVE_HOT = 5;
	public static final int PROP_LBPWRCTRL_CURRENT_HIGH = 6;
	public static final int PROP_LBPWRCTRL_SWITCH_OPEN = 7;
	public static final int PROP_LBPWRCTRL_EXTENDED_NODE_STATUS = 8;
	
	private static MK2Parser _instance;
	
	public static MK2Parser getInstance() {
		if(_instance == null) _instance = new MK2Parser();
		return _instance; 
	}
	
	public void setLabels(ResourceBundle labels) {
		this.labels = labels;
	}
	
	public void parseMessage(ArrayList<Integer> arrayList) {
		
		String sMessage = "";
		
		// Each Integer is taken as one character of hex text. The caller's list is emptied
		// afterwards, so it can be refilled for the next message.
		for(int i : arrayList) {
			sMessage += (char)i;
		}
		arrayList.clear();
		
		System.err.println("sMessage: " + sMessage);
		



			
			// The message needs at least two characters for the type byte. A null result from
			// either conversion drops the message.
			byte[] address = BinaryFunctions.hexString2Bytes(sMessage.substring(0, 2));
			
			if(address == null) return;

			byte[] data = BinaryFunctions.hexString2Bytes(sMessage.substring(2, sMessage.length()));
			
			
			if(data == null) return;

			// Types 8 and 23 (0x08 and 0x17) match the prefixes that makeOutputString sends. Any
			// other type is ignored.
			switch (address[0] & 0xff) {
			case 8:
				parseLbKeyBoard(data);
				break;
			case 9:
				parseLbSlaveStatus(data);
				break;
			case 11:
				parseLbModuleStat(data);
				break;
			case 23:
				parseLbPowerControl(data);
				break;
			case 27:
				parseLbAnalogResponse(data);
				break;
			default:
				
				break;
			}
	}
	
	private void parseLbKeyBoard (byte[] data)
	{
		int databyte1 = data[0] & 0xff;
		int button = databyte1 & 0x7F;
		// A set top bit means state 0: 0x85 gives button 5 with state 0, while 0x05 gives button 5
		// with state 1.
		int state = (databyte1 >= 128) ? 0 : 1;
		
		String propChange = button + "," + state;
		// The old value -1 never equals the string, so every message reaches listeners, even when
		// it repeats.
		firePropertyChange(TYPE_LBKEYBOARD, -1, propChange);
	}
	
	private void parseLbPowerControl (byte[] data)
	{
		// Expects at least four data bytes; fewer throw ArrayIndexOutOfBoundsException.
		int databyte1 = data[0] & 0xff;
		int databyte2 = data[1] & 0xff;
		int databyte3 = data[2] & 0xff;
		int databyte4 = data[3] & 0xff;
		
		
		// The low two bits give the id type and the upper six give the control type. 0x01 gives id
		// 1 with control 0 and fires an event; 0x05 gives control 1 and fires nothing.
		int id_type = databyte1 & 0x03;
		int control_type = (databyte1 >> 2) & 0x3F;
		
		if (id_type == 1)
		{
			int sys_nr = databyte2;
			
			switch (control_type)
			{
				case 0:
					int intensity = databyte3;
					int time = databyte4;
					
					String propChange = sys_nr + "," + intensity + "," + time;
					
					firePropertyChange(TYPE_LBPOWERCONTROL, -1, propChange);
				break;
					
				default:
				break;
			}		
		}
	}
	
	private void parseLbSlaveStatus (byte[] data)
	{
		int databyte1 = data[0] & 0xff;
		int databyte2 = data[1] & 0xff;
		
		// Shift binds tighter than &, so this reads bit 7. When that bit is set, the status is
		// ignored entirely.
		int extendedNode = databyte2 >> 7 & 0x01;
		
		if (extendedNode == 0)
		{
			int slave_overloaded = databyte2 >> 0 & 0x01;
			int slave_short_circuited = databyte2 >> 1 & 0x01;
			int slave_output_circuit_open = databyte2 >> 2 & 0x01;
			int slave_on = databyte2 >> 3 & 0x01;
			int slave_hot = databyte2 >> 4 & 0x01;
			int current_is_high = databyte2 >> 5 & 0x01;
			int switch_open = databyte2 >> 6 & 0x01;
			
			String propChange = databyte1 + ","+ slave_overloaded + "," + slave_short_circuited + "," + slave_output_circuit_open + "," + 
			slave_on + "," + slave_hot + "," + current_is_high + "," + switch_open + "," + extendedNode;
			
			firePropertyChange(TYPE_LBSLAVESTATUS, -1, propChange);
                        
                        // At most one dialog is shown per message, checked in the order
                        // overloaded, short circuit, open circuit, high current. For example, 0x03
                        // sets the first two bits but reports only overloaded. The on, hot and
                        // switch bits never raise a dialog.
                        if(slave_overloaded == 1)
                        {
                            if (labels == null) {
                            	showErrorMessage(databyte1, " is overloaded!", "capi2 Error");
                            } else {
                            	showErrorMessage(databyte1, " " + labels.getString("slave_overloaded"), "capi2 Error");
                            }
                        }
                        else if (slave_short_circuited == 1)
                        {
                            if (labels == null) {
                            	showErrorMessage(databyte1, " shorted!", "capi2 Error");
                            } else {
                            	showErrorMessage(databyte1, " " + labels.getString("slave_short_circuited"), "capi2 Error");
                            }
                        }
                        else if (slave_output_circuit_open == 1)
                        {
                            if (labels == null) {
                            	showErrorMessage(databyte1, " circuit open!", "capi2 Error");
                            } else {
                            	showErrorMessage(databyte1, " " + labels.getString("slave_output_circuit_open"), "capi2 Error");
                            }
                        }
                        else if (current_is_high == 1)
                        {
                            if (labels == null) {
                            	showErrorMessage(databyte1, " current high!", "capi2 Error");
                            } else {
                            	showErrorMessage(databyte1, " " + labels.getString("current_is_high"), "capi2 Error");
                            }
                        }

		}
	}
	
	private void parseLbModuleStat (byte[] data)
	{
		// Module status uses the same layout, so its events arrive as TYPE_LBSLAVESTATUS.
		parseLbSlaveStatus(data);
	}
	
	private void parseLbAnalogResponse (byte[] data)
	{

		int databyte1 = data[0] & 0xff;
		int databyte2 = data[1] & 0xff;
		int databyte3 = data[2] & 0xff;
		int databyte4 = data[3] & 0xff;
		
		int sys_nr = databyte1;
		int value_index = databyte2;
		// A big-endian 16-bit value: bytes 0x01 and 0x2C give 256 + 44 = 300.
		int value = databyte3 * 256 + databyte4;
		
		String propChange = sys_nr + "," + value_index + "," + value;
		
		
		firePropertyChange(TYPE_LBANALOGRESPONSE, -1, propChange);	
	}
	
	private void showErrorMessage(final int SysNr, final String sErrorAddition, final String sTitle)
	{
		// The dialog call runs on a SwingWorker background thread, so parsing returns without
		// waiting for the user; done does nothing.
		SwingWorker sw = new SwingWorker(){
			@Override
			protected Object doInBackground() throws Exception {
				DlgOptionPane.showErrorDialog(
				      "SysNr " + SysNr + " " + sErrorAddition, sTitle, DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
				return 1;
				}
			@Override
			public void done() {}
		};
		sw.execute();
	}
	
}
