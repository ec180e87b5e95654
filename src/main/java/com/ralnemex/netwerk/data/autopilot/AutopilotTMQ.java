/*
 * Tracks the state that an autopilot reports in binary PTMQ sentences and sends command sentences
 * back to it. parsePTMQMessage decodes 'A' status frames into the mode, course, rudder, heading
 * and alarm fields, pushes rudder and heading into the shared NMEA data, and stores single values
 * from 'D' reply frames. The public change and set methods range-check their arguments and build
 * fixed-size PTMQH or PTMQD frames for NMEAInterface. A 500 ms animator listener registered by the
 * private constructor drops the connection after DISCONNECT_TIMER without messages, and it
 * requests keep-alive data while steering. One shared instance comes from getInstance, and the
 * static menu, while non-null, receives the parsed values.
 */
package com.ralnemex.netwerk.data.autopilot;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.DataconnectionAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAInterface;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAOut;

import javax.swing.SwingWorker;

public class AutopilotTMQ {

	private static AutopilotTMQ _instance;

	//
	// Current data
	//

	private boolean connected = false;
	private static AutopilotTMQMenu menu = null;
	
	/**
	 * Puts every decoded value back to its "nothing received" state: -1 for the ints (current_mode
	 * -1 equals MODE_NOTFOUND, shown as "off"), zero for angles, 'M' for the magnetic or true
	 * flags and an empty calibration result.
	 */
	private void ResetValues(){
		current_mode = -1;
		current_cts = 0;
		cts_mt = 'M';
		rudder_ratio_tolerance = -1;
		rudder_sensitivity = -1;
		rudder_angle = 0;
		heading = 0;
		heading_mt = 'M';
		alarm_state = -1;
		off_course_value = -1;
		timer_value = -1;
		watch_timer_value = -1;
		remote_value = -1;
		port_rudder_limit = -1;
		starboard_rudder_limit = -1;
		keep_alive_message = -1;
		pelproma = "";	
	}
	
	
	/**
	 * Index of the first data byte in a frame, just after the "$PTMQx," header; OFFSET-2 (index 5)
	 * holds the sentence letter, the same layout the send methods build.
	 */
	private static final int OFFSET = 7;
	
	// Field B in PTMQA
	private int current_mode = -1;
	

	// Fields C,D in PTMQA
	private double current_cts = 0;
	
	// Field E in PTMQA
	private char cts_mt = 'M'; //$NON-NLS-1$
	
	// Field H in PTMQA
	private int rudder_ratio_tolerance = -1;

	// Field I in PTMQA
	private int rudder_sensitivity = -1;

	// Field J in PTMQA
	private static final int HALF_RUDDER_ANGLE = 45;
	/**
	 * Raw unsigned byte in which 128 is midship; it is only converted to degrees when it is passed
	 * to the NMEA rudder position.
	 */
	private double rudder_angle = 0;

	// Field K,L in PTMQA
	private double heading = 0;
	
	// Field M in PTMQA
	private char heading_mt = 'M'; //$NON-NLS-1$
	
	// Field N in PTMQA
	private int alarm_state = -1;

	
	/**
	 * Single values from PTMQD replies, keyed by the DATA_ codes; -1 until the first reply
	 * arrives.
	 */
	private int off_course_value = -1;
	private int timer_value = -1;
	private int watch_timer_value = -1;
	private int remote_value = -1;
	private int port_rudder_limit = -1;
	private int starboard_rudder_limit = -1;
	private int keep_alive_message = -1;

	// Result of the PELPROMA message
	private String pelproma = "";

	//
	//
	//

	private AutopilotTMQ() {
		// add a timer to handle the disconnect of the TMQ
		DataconnectionAnimator.getInstance().addAnimatorChangeListener(500,
				new AnimatorChangeListener() {
					// Runs every 500 ms. Once the counter on lastMessage expires with the link up,
					// all decoded values are cleared. In auto, GPS or power mode it then asks for
					// DATA_KEEP_ALIVE_MESSAGE on every tick.
					@Override
					public void animatorChange(int animatorEvent) {
						// check if there is a disconnection
						if (connected && Utils.counterExpired(lastMessage, DISCONNECT_TIMER)) {
								connected = false;
								ResetValues();
							}
						// The check uses current_mode after a possible reset, so a link that has
						// just dropped stops requesting, because the mode is then -1.
						if (current_mode == AutopilotTMQ.MODE_AUTO ||
								current_mode == AutopilotTMQ.MODE_GPS ||
								current_mode == AutopilotTMQ.MODE_POWER){
							RequestDataValue(AutopilotTMQ.DATA_KEEP_ALIVE_MESSAGE);
						}
					}
				});
	}

	/**
	 * get the instance
	 * 
	 * @return the AutopilotTMQ instance
	 */
	public static AutopilotTMQ getInstance() {
		// Lazy creation without synchronisation; the first call also registers the disconnect
		// timer.
		if (_instance == null) {
			_instance = new AutopilotTMQ();
		}
		return _instance;
	}

	//
	// PELPROMA
	//

	public void parsePELPROMAMessage(byte[] ba) {
		try{
			// Decodes with the platform default charset; a frame without a comma throws on the [1]
			// index, and that exception is caught and printed below.
			String tmp = new String(ba);
			System.err.print("Incoming PELPROMA message: " + tmp); //$NON-NLS-1$
			// The reply is only used while a visible menu exists, because it only feeds the
			// compass-calibration message shown there.
			if(menu != null && menu.isVisible()){
				String st = tmp.split(",")[1]; //$NON-NLS-1$
				if(st.startsWith("Done")){ //$NON-NLS-1$
					pelproma = "Done"; //$NON-NLS-1$
					menu.SetCompassCalibrationMessage(pelproma);
				}						
			} 
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//
	// PTMQA
	//

	public void parsePTMQMessage(byte[] ba) {
		try{
			// Set before the letter is checked, so any PTMQ frame, even an unknown or malformed
			// one, keeps the link counted as connected.
			lastMessage = System.currentTimeMillis();
			connected = true;

			// unhandled message codes
			if (ba[OFFSET-2] != 'A' && ba[OFFSET-2] != 'D'){
				String tmp = new String(ba);
				System.err.print("Incoming unknown PTMQ message: " + tmp); //$NON-NLS-1$
			}
			// handled message codes
			if (ba[OFFSET-2] == 'A') {
				// An 'A' frame needs at least OFFSET+11 = 18 bytes. A shorter array throws here
				// and is caught, leaving the fields before the failing byte already updated.
				current_mode = AutopilotTMQ.ub2int(ba[OFFSET]);

				// The course is a big-endian 16-bit value in quarter degrees, for example bytes
				// 0x01 0x68 give 256+104 = 360, which is 90.0 degrees.
				int tmp = (AutopilotTMQ.ub2int(ba[OFFSET+1]) * 256) + (AutopilotTMQ.ub2int(ba[OFFSET+2]));
				double tmp_d = tmp / 4d;
				current_cts = tmp_d;

				cts_mt = (char) ba[OFFSET+3];

				rudder_ratio_tolerance = (AutopilotTMQ.ub2int(ba[OFFSET+4]));
				rudder_sensitivity = (AutopilotTMQ.ub2int(ba[OFFSET+5]));
				rudder_angle = (AutopilotTMQ.ub2int(ba[OFFSET+6]));
				
				tmp = (AutopilotTMQ.ub2int(ba[OFFSET+7]) * 256) + (AutopilotTMQ.ub2int(ba[OFFSET+8]));
				tmp_d = tmp / 4d;
				heading = tmp_d;

				heading_mt = (char) ba[OFFSET+9];

				alarm_state = (AutopilotTMQ.ub2int(ba[OFFSET+10]));
				
		 		// set the rudder position on the NMEA out (raw value 128 is midship)
				DataFactory.getInstance().getNMEA().setRudderPosition((-1d*((rudder_angle-128d)*HALF_RUDDER_ANGLE))/128d);
				
				// set the heading
				if(heading_mt == 'M'){
					DataFactory.getInstance().getNMEA().setMagneticHeading(heading);
				} else {
					DataFactory.getInstance().getNMEA().setTrueHeading(heading);
				}
				
				if(menu != null){
					menu.SetRudderSensitivity(rudder_sensitivity);
					menu.SetRudderRatio(rudder_ratio_tolerance);
				}
			}
			
			
			//
			// PTMQD (response on request data)
			//
			
			else if (ba[OFFSET-2] == 'D'){
				// A 'D' frame needs 9 bytes: a DATA_ code followed by one unsigned value byte.
				// Codes outside DATA_ are ignored.
				int command_field_value = (AutopilotTMQ.ub2int(ba[OFFSET]));
				int data_value = (AutopilotTMQ.ub2int(ba[OFFSET+1]));
				
				switch(command_field_value){
					case DATA_OFF_COURSE_VALUE:
						off_course_value = data_value;
						if(menu != null){ menu.SetOffCourseValue(off_course_value); }
						break;
					case DATA_TIMER_VALUE:
						timer_value = data_value;
						break;
					case DATA_WATCH_TIMER_VALUE:
						watch_timer_value = data_value;
						break;
					case DATA_REMOTE_VALUE:
						remote_value = data_value;
						break;
					case DATA_PORT_RUDDER_LIMIT:
						port_rudder_limit = data_value;
						if(menu != null){ menu.SetPortRudderLimit(port_rudder_limit); }
						break;
					case DATA_STARBOARD_RUDDER_LIMIT:
						starboard_rudder_limit = data_value;
						if(menu != null){ menu.SetStarboardRudderLimit(starboard_rudder_limit); }
						break;
					case DATA_KEEP_ALIVE_MESSAGE:
						keep_alive_message = data_value;
						break;		
				}			
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Reads the byte as unsigned, so (byte) 0xFF gives 255 rather than -1.
	 */
	public static int ub2int(byte b) {
		return b & 0xff;
	}

	
	//
	// Getter methods for TMQ data
	//
	
	public int getCurrentMode(){
		return current_mode;
	}
	
	/**
	 * Only auto and GPS modes use the course the autopilot reports; in every other mode the NMEA
	 * magnetic heading stands in as the course.
	 */
	public double getCurrentCTS(){
		switch(current_mode){
			case MODE_AUTO:
				return current_cts;
			case MODE_GPS:
				return current_cts;
			default:
				return DataFactory.getInstance().getNMEA().getMagneticHeading();
		}
	}
	
	/**
	 * Unknown codes and MODE_NOTFOUND both fall to "off". MODE_SET is shown as "standby", which
	 * matches CHANGE_MODE_STANDBY having the same number 1.
	 */
	public String getCurrentModeAsString() {
		switch (current_mode) {
			case MODE_AUTO:
				return "auto"; //$NON-NLS-1$
			case MODE_GPS:
				return "nav"; //$NON-NLS-1$
			case MODE_STARTUP:
				return "startup"; //$NON-NLS-1$
			case MODE_SET:
				return "standby"; //$NON-NLS-1$
			case MODE_POWER:
				return "power"; //$NON-NLS-1$
			case MODE_REMOTE1POWER:
				return "remote 1 power"; //$NON-NLS-1$
			case MODE_REMOTE2POWER:
				return "remote 2 power"; //$NON-NLS-1$
			case MODE_REMOTE1TRIM:
				return "remote 1 trim"; //$NON-NLS-1$
			case MODE_REMOTE2TRIM:
				return "remote 2 trim"; //$NON-NLS-1$
			case MODE_REMOTE1SET:
				return "remote 1 set"; //$NON-NLS-1$
			case MODE_REMOTE2SET:
				return "remote 2 set"; //$NON-NLS-1$
			case MODE_TIMER:
				return "timer"; //$NON-NLS-1$
			case MODE_RUDDERLIMIT:
				return "rudder limit"; //$NON-NLS-1$
			case MODE_CALIBRATEDISPLAY:
				return "calibrate display"; //$NON-NLS-1$
			case MODE_WATCHSET:
				return "watch set"; //$NON-NLS-1$
			case MODE_OFFCOURSE:
				return "off course"; //$NON-NLS-1$
			case MODE_REMOTESET: 
				return "remote set"; //$NON-NLS-1$
			default:
				return "off"; //$NON-NLS-1$	
		}
	}
	
	/**
	 * Codes with no constant, such as 3, return an empty string, the same as ALARM_NO_ALARM.
	 */
	public String GetAlarmString(){
		switch(alarm_state){
			case ALARM_NO_ALARM:
				return ""; //$NON-NLS-1$
			case ALARM_ALARM_TIMER:
				return "Alarm timer timeout"; //$NON-NLS-1$
			case ALARM_COMPASS_NO_INPUT:
				return "Compass/No Input error"; //$NON-NLS-1$
			case ALARM_GPS_XTE:
				return "GPS/XTE error"; //$NON-NLS-1$
			case ALARM_STEERING_ANGLE:
				return "Steering/Angle error"; //$NON-NLS-1$
			case ALARM_WATCH_ALARM_TIMER:
				return "Watch alarm timer timeout"; //$NON-NLS-1$
		}
		return "";
	}
	
	//
	// Change TMQ data
	//

	public void ChangeDesiredCourse_Add(int toAdd){
		// calculate the desired course
		double newCourse = (current_cts + toAdd + 360d) % 360d;
		// Adding 360 before the modulo keeps negative steps in range, for example 5 + (-10) + 360
		// = 355, and 350 + 15 + 360 = 725 % 360 = 5.
		ChangeDesiredCourse(newCourse);
	}
	
	public void ChangeMode(int set_mode){
		if(set_mode == AutopilotTMQ.CHANGE_MODE_GPS){
			// Before GPS steering is requested, the NMEAOut location state is reset.
			NMEAOut.getInstance().resetFromLocation();
		}
		
		SendMessagePTMQH(PTMQH_CHANGE_MODE, set_mode, 0, 0);
	}
	
	public void ChangeDesiredCourse(double desiredCourse) {
		// don't send messages when the TMQ is not in AUTO mode
		if (current_mode != AutopilotTMQ.MODE_AUTO){
			return;
		}
		// The course is encoded as the status frame decodes it: 90.0 becomes 360, so high is 1 and
		// low is 104. Fractions finer than a quarter degree are cut off by the int cast.
		int highValue = ((int) (desiredCourse * 4)) >> 8;
		int lowValue = ((int) (desiredCourse * 4)) & 0xFF;
		SendMessagePTMQH(PTMQH_CHANGE_DESIRED_COURSE, highValue, lowValue, 0);
	}
	
	public void ChangeRudderSensitivityAdd(int i){
		// The step is added to the last reported value, so before any 'A' frame (-1) a +1 step
		// gives 0 and is rejected by the range check.
		int newRudderSensitivity = rudder_sensitivity + i;
		ChangeRudderSensitivity(newRudderSensitivity);
	}

	/**
	 * Accepts only 1 to 10; anything else sends nothing.
	 */
	public void ChangeRudderSensitivity(int rudder_sensitivity) {
		if (rudder_sensitivity < 1 || rudder_sensitivity > 10){
			return;
		}
		SendMessagePTMQH(PTMQH_CHANGE_RUDDER_SENSITIVITY, rudder_sensitivity, 0, 0);
	}
	
	public void ChangeRudderToleranceAdd(int i){
		// Works from the last reported tolerance, the same way the sensitivity step does.
		int newRudderTolerance = rudder_ratio_tolerance + i;
		ChangeRudderTolerance(newRudderTolerance);
	}

	public void ChangeRudderTolerance(int rudder_tolerance) {
		if (rudder_tolerance < 1 || rudder_tolerance > 10){
			return;
		}
		SendMessagePTMQH(PTMQH_CHANGE_RUDDER_TOLERANCE, rudder_tolerance, 0, 0);
	}
	
	//
	// PTMQH CONSTANTS
	//

	// command field values
	
	public static final int PTMQH_CHANGE_MODE = 1;
	/**
	 * Command codes for the first data byte of a PTMQH frame; note that tolerance is 3 and
	 * sensitivity is 4.
	 */
	public static final int PTMQH_CHANGE_DESIRED_COURSE = 2;

	public static final int PTMQH_CHANGE_RUDDER_SENSITIVITY = 4;
	public static final int PTMQH_CHANGE_RUDDER_TOLERANCE = 3;
	
	public static final int PTMQH_ALARM_CANCEL = 6;
	public static final int PTMQH_SET_OFF_COURSE_ALARM_VALUE = 7;
	public static final int PTMQH_SET_TIMER_VALUES = 8;
	public static final int PTMQH_SET_REMOTE_MODES = 9;
	public static final int PTMQH_RUDDER_LIMIT_MODE_OPERATION = 10;
	public static final int PTMQH_WATCH_ALARM_MODE_SETTING = 11;
	public static final int PTMQH_REQUEST_DATA_VALUE = 12;

	// data field values
	
	public static final int DATA_OFF_COURSE_VALUE = 1;
	/**
	 * Codes sent as the field of PTMQH_REQUEST_DATA_VALUE and matched against the first byte of
	 * the PTMQD reply in parsePTMQMessage.
	 */
	public static final int DATA_TIMER_VALUE = 2;
	public static final int DATA_WATCH_TIMER_VALUE = 3;
	public static final int DATA_REMOTE_VALUE = 4;
	public static final int DATA_PORT_RUDDER_LIMIT = 5;
	public static final int DATA_STARBOARD_RUDDER_LIMIT = 6;
	public static final int DATA_KEEP_ALIVE_MESSAGE = 7;
	
	public static final int TIMER_ALARM_TIMER = 1;
	public static final int TIMER_WATCH_ALARM_TIMER = 2;
	
	//
	// PTMQH generic methods
	//

	public void AlarmCancel(int alarm_type) {
		if (alarm_type < 1 || alarm_type > 10){
			return;
		}
		SendMessagePTMQH(PTMQH_ALARM_CANCEL, alarm_type, 0, 0);
	}

	public void SetOffCourseAlarmValue(int value) {
		// Offcourse alarm value range between 10 and 90
		if (value < 10 || value > 90){
			return;
		} 
		SendMessagePTMQH(PTMQH_SET_OFF_COURSE_ALARM_VALUE, value, 0, 0);
	}

	public void SetTimerValues(int alarm_type, int value) {
		if (alarm_type < 1 || alarm_type > 2){ return; }
		// The upper limit is 119*60 = 7140, but SendMessagePTMQH puts only the low 8 bits of each
		// data value into the frame.
		if(value < 0 || value > (119*60)){ return; }
		SendMessagePTMQH(PTMQH_SET_TIMER_VALUES, alarm_type, value, 0);
	}

	public void SetRemoteModes(int mode){
		if (mode < 1 || mode > 6){
			return;
		}
		SendMessagePTMQH(PTMQH_SET_REMOTE_MODES, mode, 0, 0);
	}

	public void RudderLimitOperationValue(int rudder_limit_mode) {
		if (rudder_limit_mode < 1 || rudder_limit_mode > 10){
			return;
		}
		SendMessagePTMQH(PTMQH_RUDDER_LIMIT_MODE_OPERATION, rudder_limit_mode, 0, 0);
	}

	public void WatchAlarmModeSetting(int watch_alarm_mode, int value) {
		if (watch_alarm_mode < 1 || watch_alarm_mode > 10){
			return;
		}
		SendMessagePTMQH(PTMQH_WATCH_ALARM_MODE_SETTING, watch_alarm_mode, value, 0);
	}
	
	/**
	 * No range check is made here; the reply comes back asynchronously as a PTMQD frame.
	 */
	public void RequestDataValue(int field){
		SendMessagePTMQH(PTMQH_REQUEST_DATA_VALUE, field, 0, 0);
	}

	//
	// PTMQD generic methods
	//
	
	public void setkeepalive(int value) {
		// 7 here is the same number as DATA_KEEP_ALIVE_MESSAGE.
		SendMessagePTMQD(7, value);
	}
	
	
	/**
	 * Asks for the three values the menu shows; each reply is forwarded to the menu by
	 * parsePTMQMessage if the menu still exists then.
	 */
	public void RequestMenuData(){
		RequestDataValue(DATA_OFF_COURSE_VALUE);
		RequestDataValue(DATA_PORT_RUDDER_LIMIT);
		RequestDataValue(DATA_STARBOARD_RUDDER_LIMIT);
	}
	
	//
	// PTMQH
	//
	
	public void SendMessagePTMQH(int command, int data1, int data2, int data3) {
		// Frame layout: header "$PTMQH," at 0 to 6, command and three raw data bytes at 7 to 10,
		// '*' at 11, two checksum characters at 12 and 13, then 0x0a and 0x0d. The (byte) casts
		// keep only the low 8 bits, so 300 is sent as 44.
		byte[] ba = new byte[16];
		ba[0] = (byte) '$';
		ba[1] = (byte) 'P';
		ba[2] = (byte) 'T';
		ba[3] = (byte) 'M';
		ba[4] = (byte) 'Q';
		ba[5] = (byte) 'H';
		ba[6] = (byte) ',';
		ba[7] = (byte) command;
		ba[8] = (byte) data1;
		ba[9] = (byte) data2;
		ba[10] = (byte) data3;
		ba[11] = (byte) '*';
		// The checksum string is computed over the array as built so far, and its first two
		// characters fill indexes 12 and 13.
		String tmp = NMEAFunctions.makeChecksumString(ba);
		ba[12] = tmp.getBytes()[0];
		ba[13] = tmp.getBytes()[1];
		ba[14] = (byte) 0xa;
		ba[15] = (byte) 0xd;
		
		// send message to nmea interface to be broadcasted
		NMEAInterface.getInstance().sendRawNMEAData(ba);		
	}
	
	//
	// PTMQD
	//
	
	public void SendMessagePTMQD(int command, int data1) {		
		// Same layout as PTMQH but with a single data byte, so the '*' moves to 9 and the frame is
		// 14 bytes.
		byte[] ba = new byte[14];
		ba[0] = (byte) '$';
		ba[1] = (byte) 'P';
		ba[2] = (byte) 'T';
		ba[3] = (byte) 'M';
		ba[4] = (byte) 'Q';
		ba[5] = (byte) 'D';
		ba[6] = (byte) ',';
		ba[7] = (byte) command;
		ba[8] = (byte) data1;
		ba[9] = (byte) '*';
		String tmp = NMEAFunctions.makeChecksumString(ba);
		ba[10] = tmp.getBytes()[0];
		ba[11] = tmp.getBytes()[1];
		ba[12] = (byte) 0xa;
		ba[13] = (byte) 0xd;
		// send message to nmea interface to be broadcasted
		NMEAInterface.getInstance().sendRawNMEAData(ba);		
	}

	//
	// Utility methods
	//
	
	private void printPTMQAInfo(){
		// Dumps the fields decoded from the last 'A' frame to standard error.
		System.err.println("current_mode:       " + current_mode); //$NON-NLS-1$
		System.err.println("current_cts:        " + current_cts); //$NON-NLS-1$
		System.err.println("cts_mt:             " + cts_mt); //$NON-NLS-1$
		System.err.println("rudder_tolerance:   " + rudder_ratio_tolerance); //$NON-NLS-1$
		System.err.println("rudder_sensitivity: " + rudder_sensitivity); //$NON-NLS-1$
		System.err.println("rudder_angle:       " + rudder_angle); //$NON-NLS-1$
		System.err.println("heading:            " + heading); //$NON-NLS-1$
		System.err.println("heading_mt:         " + heading_mt); //$NON-NLS-1$
		System.err.println("alarm_state:        " + alarm_state); //$NON-NLS-1$
	}

	/**
	 * Prints only the value that matches the given DATA_ code, and nothing for other codes.
	 */
	private void printPTMQDInfo(int command_field_value){
		switch(command_field_value){
			case DATA_OFF_COURSE_VALUE:
				System.err.println("off_course_value: "+ off_course_value); //$NON-NLS-1$
				break;
			case DATA_TIMER_VALUE:
				System.err.println("timer_value: "+ timer_value); //$NON-NLS-1$
				break;
			case DATA_WATCH_TIMER_VALUE:
				System.err.println("watch_timer_value: "+ watch_timer_value); //$NON-NLS-1$
				break;
			case DATA_REMOTE_VALUE:
				System.err.println("remote_value: "+ remote_value); //$NON-NLS-1$
				break;
			case DATA_PORT_RUDDER_LIMIT:
				System.err.println("port_rudder_limit: "+ port_rudder_limit); //$NON-NLS-1$
				break;
			case DATA_STARBOARD_RUDDER_LIMIT:
				System.err.println("starboard_rudder_limit: "+ starboard_rudder_limit); //$NON-NLS-1$
				break;
			case DATA_KEEP_ALIVE_MESSAGE:
				System.err.println("keep_alive_message: "+ keep_alive_message); //$NON-NLS-1$
				break;		
		}
	}

	//
	// Modes reported by the autopilot
	//

	public static final int MODE_NOTFOUND = -1;
	/**
	 * Mode numbers as decoded from byte OFFSET of 'A' frames; they are not the numbers that
	 * ChangeMode sends.
	 */
	public static final int MODE_STARTUP = 0;
	public static final int MODE_SET = 1;
	public static final int MODE_AUTO = 2;
	public static final int MODE_GPS = 3;
	public static final int MODE_POWER = 4;
	public static final int MODE_REMOTE1POWER = 5;
	public static final int MODE_REMOTE2POWER = 6;
	public static final int MODE_REMOTE1TRIM = 7;
	public static final int MODE_REMOTE2TRIM = 8;
	public static final int MODE_REMOTE1SET = 9;
	public static final int MODE_REMOTE2SET = 10;
	public static final int MODE_TIMER = 11;
	public static final int MODE_RUDDERLIMIT = 12;
	public static final int MODE_CALIBRATEDISPLAY = 13;
	public static final int MODE_WATCHSET = 14;
	public static final int MODE_OFFCOURSE = 15;
	public static final int MODE_REMOTESET = 16;


	//
	// Modes possible for changing autopilots mode
	//

	public static final int CHANGE_MODE_STANDBY = 1;
	/**
	 * Values that ChangeMode sends as data1; they partly differ from the reported MODE_ numbers,
	 * for example 15 is rudder limit here but off course when reported.
	 */
	public static final int CHANGE_MODE_AUTO = 2;
	public static final int CHANGE_MODE_GPS = 3;
	public static final int CHANGE_MODE_POWER = 4;		
	public static final int CHANGE_MODE_BEGIN_COMPASS_CAL = 12;
	public static final int CHANGE_MODE_STORE_COMPASS_CAL = 13;
	public static final int CHANGE_MODE_RESET_COMPASS_CAL = 14;	
	public static final int CHANGE_MODE_RUDDERLIMIT = 15;
	public static final int CHANGE_MODE_REMOTESET = 16;

	//
	// Alarms
	//
	
	public static final int ALARM_NO_ALARM = 0;
	/**
	 * Alarm byte values from 'A' frames; 3 has no constant.
	 */
	public static final int ALARM_GPS_XTE = 1;
	public static final int ALARM_STEERING_ANGLE = 2;
	public static final int ALARM_COMPASS_NO_INPUT = 4;
	public static final int ALARM_WATCH_ALARM_TIMER = 5;
	public static final int ALARM_ALARM_TIMER = 6;

	//
	// Timers
	//
	
	private long lastMessage = System.currentTimeMillis();
	/**
	 * Silence limit in milliseconds after the last PTMQ frame before the disconnect check in the
	 * timer listener clears the state.
	 */
	private static final int DISCONNECT_TIMER = 2000;

	public void ShowMenu(KlokDataType kdt){
		if(KlokPanelManager.getInstance() != null){
			// Each call replaces the static menu. The parsers write to whichever menu this field
			// holds at the time.
			menu = new AutopilotTMQMenu(KlokPanelManager.getInstance().getParent(kdt));
			// start a swing worker
			SwingWorker worker = new SwingWorker() {
				@Override
				protected Object doInBackground() throws Exception {
					// After the dialog is shown, it is disposed and the field is cleared, so later
					// frames stop updating it.
					menu.setVisible(true);
					menu.dispose();
					menu = null;
					return null;
				}
				
			};
			
			// execute the swingworker
			worker.execute();
		}
	}
}
