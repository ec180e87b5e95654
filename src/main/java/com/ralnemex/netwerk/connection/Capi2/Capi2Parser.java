/*
 * Decodes one hex-encoded message into an address byte and data bytes, picks a decoder by the
 * address, and publishes the decoded fields as a comma-separated string. Publishing goes through
 * JComponent's property change support under one of the TYPE_ names, so listeners register on the
 * single instance from getInstance. The slave status decoder also opens an error dialog for the
 * first fault flag it finds. Its text comes from the bundle given to setLabels, or from built-in
 * English text while none is set. Address 11 is decoded exactly like address 9.
 */
package com.ralnemex.netwerk.connection.Capi2;

import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

public class Capi2Parser extends JComponent {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static Capi2Parser _instance=null;
    /**
     * Stays null until setLabels is called; while null, the error dialogs use fixed English texts.
     */
    ResourceBundle labels = null;

    public static final String TYPE_LBKEYBOARD = "TYPE_LBKEYBOARD";
    public static final String TYPE_LBSLAVESTATUS = "TYPE_LBSLAVESTATUS";
    public static final String TYPE_LBPOWERCONTROL = "TYPE_LBPOWERCONTROL";
    public static final String TYPE_LBMODULESTAT = "TYPE_LBMODULESTAT";
    public static final String TYPE_LBANALOGRESPONSE = "TYPE_LBANALOGRESPONSE";

    /**
     * These indices match the field order of the string fired for TYPE_LBSLAVESTATUS: 0 is sys_nr,
     * 1 to 7 are the fault and state bits, and 8 is the extended node flag.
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

    //Singleton
    private Capi2Parser() {
    }

    public static Capi2Parser getInstance() {
        if (_instance == null) {
            _instance = new Capi2Parser();
        }
        return _instance;
    }

    public void setLabels(ResourceBundle labels){
        this.labels = labels;
    }

    /**
     * The first two characters are the address in hex and the rest is data, so "0885" gives
     * address 8 and data {0x85}. A string shorter than two characters makes substring throw. If
     * either conversion yields null, the message is dropped.
     */
    public void parseMessage(String sMessage) {
        byte[] address = BinaryFunctions.hexString2Bytes(sMessage.substring(0, 2));
        if (address == null)
            return;

        byte[] data = BinaryFunctions.hexString2Bytes(sMessage.substring(2, sMessage.length()));
        if (data == null)
            return;

        //parse data
        switch (address[0] & 0xFF) {
            case 8:
                parseLbKeyBoard(data);
                break;
            case 9:
                parseLbSlaveStatus(data);
                break;
            case 23:
                parseLbPowerControl(data);
                break;
            case 27:
                parseLbAnalogResponse(data);
                break;
            case 11:
                parseLbModuleStat(data);
                break;

            default:
                break;
        }
    }

    /**
     * The low 7 bits give the button and the high bit the state: 0x85 fires "5,0", while 0x05
     * fires "5,1". The old value -1 is an Integer and never equals the new String, so the event is
     * never suppressed as unchanged.
     */
    private void parseLbKeyBoard(byte[] data) {

        int databyte1 = (data[0] & 0xFF);

        int button = (databyte1 & 0x7F);
        int state = (databyte1 >= 0x80) ? 0 : 1;
        firePropertyChange(TYPE_LBKEYBOARD, -1, button + "," + state);
    }

    /**
     * This needs at least four data bytes. The first byte must have id_type 1 in its low two bits
     * and control_type 0 in its upper six, which means it must be exactly 0x01. For data 01 05 64
     * 0A the event is "5,100,10".
     */
    private void parseLbPowerControl(byte[] data) {

        int databyte1 = (data[0] & 0xFF);
        int databyte2 = (data[1] & 0xFF);
        int databyte3 = (data[2] & 0xFF);
        int databyte4 = (data[3] & 0xFF);

        int id_type = databyte1 & 0x03;
        int control_type = (databyte1 >> 2) & 0x3F;

        if (id_type != 1)
            return;

        if (control_type != 0)
            return;

        int sys_nr = databyte2;
        int intensity = databyte3;
        int time = databyte4;

        // notify listeners
        String propChange = sys_nr + "," + intensity + "," + time;
        firePropertyChange(TYPE_LBPOWERCONTROL, -1, propChange);

    }

    /**
     * This needs at least two data bytes. If bit 7 of the second byte is set, nothing is fired.
     * With byte2 0x09, bits 0 and 3 are set, so the event is "sys_nr,1,0,0,1,0,0,0,0" and the
     * overloaded dialog appears.
     */
    private void parseLbSlaveStatus(byte[] data) {

        int databyte1 = (data[0] & 0xFF);
        int databyte2 = (data[1] & 0xFF);

        int extendedNode = (databyte2 >> 7) & 0x01;
        if (extendedNode == 0) {
            int sys_nr = databyte1;
            int slave_overloaded = (databyte2 >> 0) & 0x01;
            int slave_short_circuited = (databyte2 >> 1) & 0x01;
            int slave_output_circuit_open = (databyte2 >> 2) & 0x01;
            int slave_on = (databyte2 >> 3) & 0x01;
            int slave_hot = (databyte2 >> 4) & 0x01;
            int current_is_high = (databyte2 >> 5) & 0x01;
            int switch_open = (databyte2 >> 6) & 0x01;


            String propChange = sys_nr + ","
                    + slave_overloaded + ","
                    + slave_short_circuited + ","
                    + slave_output_circuit_open + ","
                    + slave_on + ","
                    + slave_hot + ","
                    + current_is_high + ","
                    + switch_open + ","
                    + extendedNode;
            firePropertyChange(TYPE_LBSLAVESTATUS, -1, propChange);

            //Show error messages
            if (slave_overloaded == 1){
                if(labels==null) {
                    showErrorMessage(sys_nr, " is overloaded!", "capi2 Error");
                }else{
                    // getString throws MissingResourceException if the bundle lacks this key.
                    showErrorMessage(sys_nr, " "+labels.getString("slave_overloaded"), "capi2 Error");
                }
            }
            else if (slave_short_circuited == 1){
                if(labels==null) {
                    showErrorMessage(sys_nr, " shorted!", "capi2 Error");
                }else{
                    showErrorMessage(sys_nr, " "+labels.getString("slave_short_circuited"), "capi2 Error");
                }
            }
            else if (slave_output_circuit_open == 1){
                if(labels==null) {
                    showErrorMessage(sys_nr, " circuit open!", "capi2 Error");
                }else{
                    showErrorMessage(sys_nr, " "+labels.getString("slave_output_circuit_open"), "capi2 Error");
                }
            }
            else if (current_is_high == 1){
                if(labels==null) {
                    showErrorMessage(sys_nr, " current high!", "capi2 Error");
                }else{
                    showErrorMessage(sys_nr, " "+labels.getString("current_is_high"), "capi2 Error");
                }
            }
        }
    }

    private void parseLbModuleStat(byte[] data) {
        // identical to slave status
        parseLbSlaveStatus(data);
    }

    /**
     * This needs four data bytes. Bytes 3 and 4 form an unsigned big-endian value in the range
     * 0..65535; for example, 0x01 and 0x2C give 300.
     */
    private void parseLbAnalogResponse(byte[] data) {

        int databyte1 = (data[0] & 0xFF);
        int databyte2 = (data[1] & 0xFF);
        int databyte3 = (data[2] & 0xFF);
        int databyte4 = (data[3] & 0xFF);

        int sys_nr = databyte1;
        int value_index = databyte2;
        int value = (databyte3 * 256) + databyte4;

        // notify listeners
        String propChange = sys_nr + "," + value_index + "," + value;
        firePropertyChange(TYPE_LBANALOGRESPONSE, -1, propChange);
    }

	/**
	 * The dialog call runs in the worker's doInBackground, so parseMessage returns without waiting
	 * for the user to press OK.
	 */
	private void showErrorMessage(final int SysNr, final String sErrorAddition, final String sTitle) {
		SwingWorker worker = new SwingWorker() {
			protected Object doInBackground() throws Exception {
				DlgOptionPane.showErrorDialog("SysNr " + SysNr + " " + sErrorAddition, sTitle, DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
				return 1;
			}

			public void done() {
				;
			}
		};
		worker.execute();
	}


}
