/*
 * Holds the display state of a MAVE air-conditioning unit controlled over NMEA 2000.
 * CollectDataMaveControl refreshes it from the WebastoData registers of device[0], keeping
 * numbers, bar levels and formatted strings. Each refresh first runs doAction, which sends a
 * pending user change 1500 ms after it was recorded and clears it 2500 ms after sending. While a
 * change is pending, the register for that setting is not read, so the screen keeps the user's
 * value. Fault texts from two registers are shown one at a time in rotation, and toXml and fromXML
 * persist the logo and fan-speed flags alongside the common settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.TemperatureSource;
import com.ralnemex.netwerk.data.webasto.WebastoConstants;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class KlokDataTypeMave extends KlokDataType {
	
	public static final int MAVE_FAN_MIN_SPEED = 0;
	public static final int MAVE_FAN_MAX_SPEED = 20;
	/**
	 * Bounds for the target temperature; setTargetTemp clamps to them and maps the 10-degree span
	 * onto a 0..8 bar.
	 */
	public static final int MAVE_TEMP_MIN = 15;
	public static final int MAVE_TEMP_MAX = 25;
	
	
	public static final int SYSTEM_MAVE_AC_N2K = 0;
	/**
	 * Display names indexed by the SYSTEM_ constants, so SYSTEMS[SYSTEM_MAVE_AC_N2K] names that
	 * system.
	 */
	public static final String[] SYSTEMS = new String[]{"MAVE AC N2K"};
	
	public static final int FANMODE_CYCLIC = 0;
	public static final int FANMODE_CONTINUOUS = 1;

	private static final String STRING_TEMP_UNIT_C = "°C";
	private static final String STRING_TEMP_UNIT_F = "°F";
	
	protected boolean bOn = false;
	protected boolean bFanAuto = false;
	protected boolean bCooling = false;
	protected boolean bHeating = false;
	protected boolean bDehumidifying = false;
	
	protected String sTempUnit = STRING_TEMP_UNIT_C;
	protected int iTempUnit = 0;
	protected int iTargetTemp = MAVE_TEMP_MIN;
	protected int iFanSpeed = 0;

	/**
	 * Set to -1 when register 2 is missing or NaN.
	 */
	protected int iTargetTempBarStatus = 0;				//0..8
	protected int iFanBarStatus = 0;
	
	protected int iFunctionMode = 0;
	protected int iFanMode = 0;
	
	protected String sMaveStatus = "IDLE";
	
	protected String sTargetTemp = "";
	protected String sFanSpeed = "";
	protected String sAirTemp = "";
	protected String sWaterTemp = "";
	/**
	 * Whole-degree air temperature; -1 until the first read of register 5.
	 */
	protected int iAirTemp = -1;
	
	
	protected String sErrorCodes = "";		//webasto fault codes
	protected boolean bShowLogo = true;
	private static boolean debug = false;
	
	/**
	 * Time of the last fault text swap. Because iErrorCounter starts at -1, the first swap shows
	 * the first entry.
	 */
	private long lastErrorSwapTime = 0;
	private int iErrorCounter = -1;
	private ArrayList<String> errorList = new ArrayList<String>();
	
	public boolean drawMode4Datascreen = false;

	/**
	 * Time the pending action was sent; 0 while nothing has been sent yet.
	 */
	protected long lastWaitAfterActionTime = 0;
	protected long lastActionTime = 0;
	protected int lastActionType = 0;		//0=none, 2=temp, 3=mode, 48=fan speed, 51=ac on/off
	protected int lastActionVal = 0;
	
	public boolean bUseFanSpeed = true;
	
	public KlokDataTypeMave() {
		device[0] = 0;
		iUpdateSpeed = 1000;
	}
	
	
	/**
	 * errorList is rebuilt on each call, so fault texts no longer reported drop out of the
	 * rotation on the next refresh.
	 */
	protected void CollectDataMaveControl() {
		doAction();

		errorList.clear();
		
		//get error 1
		WebastoData wd_reg1 = WebastoData.getInstance(device[0], 10);
		if ((wd_reg1 != null) && (!Double.isNaN(wd_reg1.getVal()))) {
			String s1 = WebastoConstants.FAILURE_REGISTER.getDescription(10, (int)wd_reg1.getVal());
			String[] errors = s1.trim().split(";");
			for (String s : errors) {
				errorList.add(s);
			}
		}

		//get error 2
		WebastoData wd_reg2 = WebastoData.getInstance(device[0], 11);
		if ((wd_reg2 != null) && (!Double.isNaN(wd_reg2.getVal()))) {
			String s2 = WebastoConstants.FAILURE_REGISTER.getDescription(11, (int)wd_reg2.getVal());
			String[] errors = s2.trim().split(";");
			for (String s : errors) {
				errorList.add(s);
			}
		}
		// With several faults the index advances once per 2500 ms and wraps by modulo, so three
		// faults show 0, 1, 2, 0. The modulo also keeps the index valid if the list shrank.
		if (errorList.size() > 1) {
			if (Utils.counterExpired(lastErrorSwapTime,
					2500)) {
				iErrorCounter++;
				lastErrorSwapTime = System.currentTimeMillis();
			}
			iErrorCounter = iErrorCounter % errorList.size();
		} else {
			iErrorCounter = 0;
		}
		if (!errorList.isEmpty()) {
			sErrorCodes = errorList.get(iErrorCounter);
		}
		sErrorCodes = sErrorCodes.trim();
	
		//0 for on, 255 for off
		if (lastActionType != 3) {
			WebastoData wd_on_off = WebastoData.getInstance(device[0], 3);
			if (wd_on_off != null) {
				double d = wd_on_off.getVal();
				if (!Double.isNaN(d)) {
					int i = (int) wd_on_off.getVal() & 0xFF;
					if (i == 0xFF) {
						bOn = false;
					} else if (i == 0) {
						bOn = true;
					}
				} else {
					bOn = false;
				}
			} else {
				bOn = false;
			}
		}
		
		//temp unit, 0 for C, 1 for F
		WebastoData wd_temp_unit = WebastoData.getInstance(device[0], 37);
		if (wd_temp_unit != null) {
			double d = wd_temp_unit.getVal();
			iTempUnit = (!Double.isNaN(d) && d != 0.0) ? 1 : 0;
			sTempUnit = iTempUnit == 0 ? STRING_TEMP_UNIT_C : STRING_TEMP_UNIT_F;
		}
		
		if (lastActionType != 2) {
			WebastoData wd_target_temp = WebastoData.getInstance(device[0], 2);
			if (wd_target_temp != null) {
				double d = wd_target_temp.getVal();
				if (!Double.isNaN(d)) {
					setTargetTemp(d);
				} else {
					iTargetTemp = 0;
					iTargetTempBarStatus = -1;
					sTargetTemp = "-";
				}
			} else {
				iTargetTemp = 0;
				iTargetTempBarStatus = -1;
				sTargetTemp = "-";
			}
		}
		
		// Skipped while a fan speed action (48) is pending, so the user's choice is not replaced
		// by an older device reading.
		if (lastActionType != 48) {
			WebastoData wd_fan_speed = WebastoData.getInstance(device[0], 48);
			if (wd_fan_speed != null) {
				double d = wd_fan_speed.getVal();
				if (!Double.isNaN(d)) {
					int i = (int) wd_fan_speed.getVal();
					setFanSpeed(i, false);
				} else {
					iFanSpeed = 0;
					iFanBarStatus = 0;
					sFanSpeed = "-";
				}
			} else {
				iFanSpeed = 0;
				iFanBarStatus = 0;
				sFanSpeed = "-";
			}
		}
		
		//air out temperature
		WebastoData wd_air_temp = WebastoData.getInstance(device[0], 5);
		if (wd_air_temp != null) {
			double d = wd_air_temp.getVal();
			// Cast before the NaN check, so a NaN reading gives 0 here, since Java converts NaN to
			// int as 0.
			iAirTemp = (int)(wd_air_temp.getVal());
			if (!Double.isNaN(d)) {
				sAirTemp = YCFormatter.getInstance().formatDecimals(d, 1);
				sAirTemp = sAirTemp + "" + sTempUnit;
			} else {
				sAirTemp = "-";
			}
		} else {
			sAirTemp = "-";
		}

		//cooling water temperature
		WebastoData wd_water_temp = WebastoData.getInstance(device[0], 6);
		if (wd_water_temp != null) {
			double d = wd_water_temp.getVal();
			if (!Double.isNaN(d)) {
				sWaterTemp = YCFormatter.getInstance().formatDecimals(d, 1);
				sWaterTemp = sWaterTemp + "" + sTempUnit;
			} else {
				sWaterTemp = "-";
			}
		} else {
			sWaterTemp = "-";
		}
	}
	

	@Override
	public String toXml() {
		// Built by concatenation; on an exception the partial content is kept and the closing tag
		// is still appended.
		String xml = "";
		xml += "<klok>\n";
		try {
			xml += addCommonToXMLLines();
			xml += "<usefanspeed>" + bUseFanSpeed + "</usefanspeed>\n";
			xml += "<showlogo>" + Boolean.toString(bShowLogo) + "</showlogo>\n";
			// Writes the ambient and heater titles once per configured language, with the language
			// id in each tag name.
			for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
				Language l = LanguageManager.getInstance().getLanguages().get(i);
				xml += "<ambient_title_" + l.getLanguageId() + ">" + l.getLabelsNavigatie().getString("heatingTextAmbient") + "</ambient_title_" + l.getLanguageId() + ">\n";
				xml += "<heating_title_" + l.getLanguageId() + ">" + l.getLabelsNavigatie().getString("heatingTextHeater") + "</heating_title_" + l.getLanguageId() + ">\n";
			}
		} catch (Exception ex) {
			System.err.println("Exception in KlokDataTypeWebasto.toXml");
			ex.printStackTrace();
		}
		xml += "</klok>\n";
		return xml;
	}

	
	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Common tags are handled first; the others are matched by name ignoring case, and
				// unknown tags are skipped.
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("usefanspeed")) {
						bUseFanSpeed = Boolean.parseBoolean(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("showlogo")) {
						bShowLogo = Boolean.parseBoolean(Utils.getValue(n));
					}
				}
			}
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void setShowLogo(boolean b) {
		bShowLogo = b;
	}
	
	public boolean isShowLogo() {
		return bShowLogo;
	}
	
	public void setFunctionMode(int i) {
		iFunctionMode = i;
	}
	
	public void setTempUnit(int i) {
		iTempUnit = i;
	}
	public void setTargetTempBarStatus(int i) {
		iTargetTempBarStatus = i;
	}
	public void setFanBarStatus(int i) {
		iFanBarStatus = i;
	}
	
	/**
	 * Only the N2K system is handled. A recorded action waits 1500 ms from lastActionTime and is
	 * sent once, and the wait timestamp blocks resending. 2500 ms later all four action fields
	 * reset to 0, which lets CollectDataMaveControl read the device registers again.
	 */
	private void doAction() {
		switch (system) {
		case SYSTEM_MAVE_AC_N2K:
			if (lastActionTime != 0) {
				if (lastWaitAfterActionTime == 0) {
					if (Utils.counterExpired(lastActionTime, 1500)) {
						switch (lastActionType) {
						case 2:		//temp
							// The setpoint goes out as a Celsius inside temperature with the
							// actual value left as NaN.
							N2kOutManager.getInstance().SendTemperatureCelcius(instance[0], TemperatureSource.INSIDE.getId(), Double.NaN, lastActionVal);
							break;
						case 3:		//mode (fan off or on)
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, 0xFF, 0xFF, 0xFF, lastActionVal);
							break;
						case 48:	//fan speed
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, lastActionVal, lastActionVal, 0xFF, 0xFF);
							break;
						case 51:	//ac on / off
							// The on/off field carries lastActionVal minus 1.
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, 0xFF, 0xFF, lastActionVal-1, 0xFF);
							break;
						}
						// Set even for an unknown action type, so such a type is cleared after the
						// wait without anything being sent.
						lastWaitAfterActionTime = System.currentTimeMillis();
					}
				}
			}
			if (lastWaitAfterActionTime != 0) {
				if (Utils.counterExpired(lastWaitAfterActionTime, 2500)) {
					lastWaitAfterActionTime = 0;
					lastActionTime = 0;
					lastActionType = 0;
					lastActionVal = 0;
				}
			}
			break;
		}
	}

	/**
	 * Example: a reading of 22.7 truncates to 22, and offset 7 over range 10 gives 8*0.7 = 5.6, so
	 * the bar is 5. A reading of 30 clamps to 25 and gives bar 8.
	 */
	protected void setTargetTemp(double d) {
		iTargetTemp = (int)d;
		if (iTargetTemp < MAVE_TEMP_MIN) {
			iTargetTemp = MAVE_TEMP_MIN;
		} else if (iTargetTemp > MAVE_TEMP_MAX) {
			iTargetTemp = MAVE_TEMP_MAX;
		}
		double range = MAVE_TEMP_MAX - MAVE_TEMP_MIN;
		double offset = iTargetTemp - MAVE_TEMP_MIN;
		iTargetTempBarStatus = (int)(8 * offset / range);
		sTargetTemp = "" + iTargetTemp + sTempUnit;
	}
	
	/**
	 * Stores the speed and its text as given, without clamping and without changing iFanBarStatus.
	 */
	public void setFanSpeed(int i, boolean bUserAction) {
		iFanSpeed = i;
		sFanSpeed = "" + i;
	}
}
