/*
 * Polls a climate unit's registers through WebastoData for device[0] and turns them into display
 * strings and bar levels for on/off, temperature unit, target temperature, fan speed, air and
 * water temperature, and a rotating error text. CollectDataTermodinamicaControl is the per-update
 * entry point. It first calls doAction, which sends any pending user action over NMEA 2000 and
 * clears it later. It then skips reading the register that action targets, so a fresh poll does
 * not overwrite the value the user just chose. toXml and fromXML save and restore the display
 * options.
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

public abstract class KlokDataTypeTermodinamica extends KlokDataType {


	public static final int TERMODINAMICA_FAN_MIN_SPEED = 0;
	/**
	 * Fan speeds run 0..8, and target temperatures are clamped to 18..30 by setTargetTemp.
	 */
	public static final int TERMODINAMICA_FAN_MAX_SPEED = 8;
	public static final int TERMODINAMICA_TEMP_MIN = 18;
	public static final int TERMODINAMICA_TEMP_MAX = 30;
	
	public final static int SYSTEM_TERMODINAMICA_AC_N2K = 0;
	/**
	 * Indexed by the SYSTEM_ constants; doAction switches on system and only acts for index 0.
	 */
	public final static String SYSTEMS[] = 
	{
		"TERMODINAMICA AC N2K"
	};
		
	public static final int FANMODE_CYCLIC = 0;
	public static final int FANMODE_CONTINUOUS = 1;
		
	protected boolean bOn = false;
	protected boolean bFanAuto = false;
	protected boolean bCooling = false;
	protected boolean bDehumidifying = false;
	
	private static final String STRING_TEMP_UNIT_C = "°C";
	private static final String STRING_TEMP_UNIT_F = "°F";
	
	/*
	 * Standaard eenheid is graad Celsius 
	 */
	protected String 	sTempUnit = STRING_TEMP_UNIT_C;
			
	protected int iTempUnit = 0;
	protected int iTargetTemp = TERMODINAMICA_TEMP_MIN;
	protected int iFanSpeed = TERMODINAMICA_FAN_MIN_SPEED;
	
	/**
	 * Target bar runs 0..8 from setTargetTemp, or -1 when the target register is missing or NaN.
	 */
	protected int iTargetTempBarStatus = 0;
	protected int iFanBarStatus = 0;
	
	protected int iFunctionMode = 0;
	protected int iFanMode = 0;
	
	
	/*
	 * Status van de bedieningspaneel
	 */
	protected String sTermodinamicaStatus = "IDLE";
	
	
	/*
	 * Data van bedieningspaneel
	 */
	protected String sTargetTemp = "";
	protected String sFanSpeed = "";
	protected String sAirTemp = "";
	protected String sWaterTemp = "";
	/**
	 * Stays -1 until the air temperature register is first found.
	 */
	protected int iAirTemp = -1;
	
	
	/*
	 * Eventuele foutcodes
	 */
	protected String sErrorCodes = "";

	
	/*
	 * Wel of niet logo tonen.
	 */
	protected boolean bShowLogo = true;
	
	private static boolean debug = false;
	
	/**********************************************************************/
	
	
	private long 				lastErrorSwapTime = 0L;
	private int 				iErrorCounter = -1;
	/**
	 * Rebuilt on every collect call; lastErrorSwapTime and iErrorCounter pick which entry is
	 * shown.
	 */
	private ArrayList<String> 	errorList = new ArrayList<String>();
	
	/**********************************************************************/
	
	
	public boolean drawMode4Datascreen = false;
	
	
	protected long lastWaitAfterActionTime = 0L;
	protected long lastActionTime = 0L;
	/**
	 * 0 means no pending action; 2, 3, 48 and 51 select the send in doAction, and 2, 3 and 48 also
	 * pause polling of the register with the same number.
	 */
	protected int lastActionType = 0;
	protected int lastActionVal = 0;
	
	
	public boolean bUseFanSpeed = true;
	
	/**********************************************************************/
	
	
	public KlokDataTypeTermodinamica()
	{
		super();
		
		device[0] = 0;
		
		iUpdateSpeed = 1000;
	}


	protected void CollectDataTermodinamicaControl() 
	{	
		doAction();
		
		errorList.clear();
		
		// Each failure register's description may hold several ';'-separated texts, and each one
		// becomes its own list entry.
		WebastoData wd_reg1 = WebastoData.getInstance(device[0], 10);
		if(wd_reg1 != null)
		{
			double val = wd_reg1.getVal();
			if(!Double.isNaN(val))
			{
				String s1 = WebastoConstants.FAILURE_REGISTER.getDescription(10, (int)wd_reg1.getVal());
				String s1Split[] = s1.trim().split(";");
				for(String s: s1Split)
					errorList.add(s);
			}
		}
		WebastoData wd_reg2 = WebastoData.getInstance(device[0], 11);
		if(wd_reg2 != null)
		{
			double val = wd_reg2.getVal();
			if(!Double.isNaN(val))
			{
				String s2 = WebastoConstants.FAILURE_REGISTER.getDescription(11, (int)wd_reg2.getVal());
				String s2Split[] = s2.trim().split(";");
				for(String s: s2Split)
					errorList.add(s);
			}
		}
		
		
		// With several errors, the shown index advances once every 2500 and wraps around. For
		// example, with 3 entries the index steps 1 → 2 → 0.
		if(errorList.size() > 1)
		{
			if(Utils.counterExpired(lastErrorSwapTime, 2500))
			{
				++iErrorCounter;
				lastErrorSwapTime = System.currentTimeMillis();
			}

			iErrorCounter = iErrorCounter%errorList.size();
		}
		else
		{
			iErrorCounter = 0;
		}

		if(!errorList.isEmpty())
			sErrorCodes = errorList.get(iErrorCounter);

		
		
		sErrorCodes = sErrorCodes.trim();
		
		
		
		
		/*
		 * ON / OFF status
		 */
		if(lastActionType != 3)
		{
			WebastoData wd_on_off = WebastoData.getInstance(device[0], 3);
			if(wd_on_off != null)
			{
				double val = wd_on_off.getVal();
				if(!Double.isNaN(val))
				{
					// Only the low byte is tested: 255 means off and 0 means on, and any other
					// value leaves bOn unchanged.
					int iTmp = ( (int)wd_on_off.getVal() ) & 0xFF;
					if(iTmp == 255)
					{
						bOn = false;
					}
					else if(iTmp == 0)
					{
						bOn = true;
					}
				}
				else
				{
					bOn = false;
				}
			}
			else
			{
				bOn = false;
			}
		}
		
		
		/*
		 * Temperatuur eenheid
		 */
		WebastoData wd_temp_unit = WebastoData.getInstance(device[0], 37);
		if(wd_temp_unit != null)
		{
			double val = wd_temp_unit.getVal();
			// Any nonzero reading selects Fahrenheit, and NaN falls back to Celsius. This runs
			// before the temperature strings below so they carry the current unit suffix.
			iTempUnit = (!Double.isNaN(val) && val != 0) ? 1:0;
			sTempUnit = (iTempUnit == 0) ? STRING_TEMP_UNIT_C:STRING_TEMP_UNIT_F;
		}

		
		/*
		 * Target temperatuur
		 */
		if(lastActionType != 2)
		{
			WebastoData wd_target_temp = WebastoData.getInstance(device[0], 2);
			if(wd_target_temp != null)
			{
				double val = wd_target_temp.getVal();
				if(!Double.isNaN(val))
				{
					setTargetTemp(val);
				}
				else
				{
					iTargetTemp = 0;
					iTargetTempBarStatus = -1;
					sTargetTemp = "-";
				}
			}
			else
			{
				iTargetTemp = 0;
				iTargetTempBarStatus = -1;
				sTargetTemp = "-";
			}
		}
		
		/*
		 * Waaier snelheid
		 */
		if(lastActionType != 48)
		{
			WebastoData wd_fan_speed = WebastoData.getInstance(device[0], 48);
			if(wd_fan_speed != null)
			{
				double val = wd_fan_speed.getVal();
				if(!Double.isNaN(val))
				{
					// This local shadows the field; setFanSpeed stores it in the field.
					int iFanSpeed = (int)wd_fan_speed.getVal();
					setFanSpeed(iFanSpeed, false);
				}
				else
				{
					iFanSpeed = 0;
					iFanBarStatus = 0;
					sFanSpeed = "-";
				}
			}
			else
			{
				iFanSpeed = 0;
				iFanBarStatus = 0;
				sFanSpeed = "-";
			}
		}


		
		/*
		 * Lucht temperatuur
		 */
		WebastoData wd_air_temp = WebastoData.getInstance(device[0], 5);
		if(wd_air_temp != null)
		{
			double airTemp = wd_air_temp.getVal();
			// Casting NaN to int gives 0, so a NaN reading sets iAirTemp to 0 while sAirTemp shows
			// "-".
			this.iAirTemp = (int)wd_air_temp.getVal();
			
			if(!Double.isNaN(airTemp))
			{
				sAirTemp = YCFormatter.getInstance().formatDecimals(airTemp, 1);
				sAirTemp += ("" + sTempUnit);
			}
			else
				sAirTemp = "-";
		}
		else
			sAirTemp = "-";

		

		
		/*
		 * Water temperatuur
		 */
		WebastoData wd_water_temp  = WebastoData.getInstance(device[0], 6);
		if(wd_water_temp != null)
		{
			double waterTemp = wd_water_temp.getVal();
			if(!Double.isNaN(waterTemp))
			{
				sWaterTemp = YCFormatter.getInstance().formatDecimals(waterTemp, 1);
				sWaterTemp += ("" + sTempUnit);
			}
			else
				sWaterTemp = "-";
		}
		else
			sWaterTemp = "-";
	}
	
	
	public String toXml()
	{
		String xml = "";		
		
		xml += "<klok>\n";
		// The closing tag is appended even if building the body throws, so the element is always
		// terminated.
		try
		{
			xml += addCommonToXMLLines();
			
			xml += "<usefanspeed>" 				+ Boolean.valueOf(bUseFanSpeed) + "</usefanspeed>\n";
			xml += "<showlogo>"					+ Boolean.toString(bShowLogo) + "</showlogo>\n";

			// Writes one ambient title element per configured language, named with the language
			// id.
			for(int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++)
			{
				Language l = LanguageManager.getInstance().getLanguages().get(i);
				xml += "<ambient_title_"		+ l.getLanguageId() + ">"	+ l.getLabelsNavigatie().getString("heatingTextAmbient") + "</ambient_title_"		+ l.getLanguageId()	+ ">\n";
			}
		}
		catch(Exception ex)
		{
			System.err.println("Exception in KlokDataTypeWebasto.toXml");
			ex.printStackTrace();
		}
		xml += "</klok>\n";
		return xml;
	}

	
	public void fromXML(Node node)
	{
		try
		{
			NodeList nl = node.getChildNodes();
			
			for(int j = 0; j < nl.getLength(); j++)
			{
				Node n = nl.item(j);
				// Children handled by the common parser are skipped; other unknown names are
				// ignored, and names are matched case-insensitively.
				if(!checkCommonFromXMLLines(n))
				{
					if(n.getNodeName().equalsIgnoreCase("usefanspeed")) 					bUseFanSpeed 					= Boolean.parseBoolean(Utils.getValue(n));
					else if (n.getNodeName().equalsIgnoreCase("showlogo")) 					bShowLogo 						= Boolean.parseBoolean(Utils.getValue(n));
				}
			}
		}
			catch (Exception e)
			{
				System.err.println("Foutmelding: " + e.getMessage());
				e.printStackTrace();
			}
	}
	
	
	
	public void setShowLogo(boolean b)
	{
		bShowLogo = b;
	}
	
	public boolean isShowLogo()
	{
		return bShowLogo;
	}
	
	public void setFunctionMode(int i)
	{
		iFunctionMode = i;
	}
	
	public void setTempUnit(int i)
	{
		iTempUnit = i;
	}
	
	public void setTargetTempBarStatus(int i)
	{
		iTargetTempBarStatus = i;
	}
	
	public void setFanBarStatus(int i)
	{
		iFanBarStatus = i;
	}
	
	
	/*
	 * Verstuurt de laatste gebruikersactie na een korte wachttijd en
	 * reset de actie enige tijd daarna.
	 */
	private void doAction()
	{
		switch(system)
		{
			case SYSTEM_TERMODINAMICA_AC_N2K:
			{
				// Sends only once: after the action has aged past 1500, and only while no
				// post-send wait is running. Setting lastWaitAfterActionTime below blocks a second
				// send.
				if(this.lastActionTime != 0 && this.lastWaitAfterActionTime == 0 && Utils.counterExpired(lastActionTime, 1500))
				{
					switch(lastActionType)
					{
						case 2: // doeltemperatuur
						{
							N2kOutManager.getInstance().SendTemperatureCelcius(instance[0], TemperatureSource.INSIDE.getId(), Double.NaN, lastActionVal);
							break;
						}
						case 3: // aan / uit
						{
							// An on/off action carries its value in the last data slot, while a
							// fan action puts its value in the first two slots.
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, 0xFF, 0xFF, 0xFF, lastActionVal);
							break;
						}
						case 48: // waaier snelheid
						{
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, lastActionVal, lastActionVal, 0xFF, 0xFF);
							break;
						}
						case 51:
						{
							// The value is sent one lower than stored, so a stored 1 goes out as
							// 0.
							N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20, 20, 0xFF, 0xFF, lastActionVal - 1, 0xFF);
							break;
						}
						default:
							break;
					}
					
					this.lastWaitAfterActionTime = System.currentTimeMillis();
				}
				
				// 2500 after sending, the whole action state is cleared, and polling of the paused
				// register resumes on the next collect.
				if(this.lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 2500))
				{
					lastWaitAfterActionTime = 0L;
					lastActionTime = 0L;
					lastActionType = 0;
					lastActionVal = 0;
				}
				break;
			}
			default:
				break;
		}
	}
	
	
	protected void setTargetTemp(double temp)
	{
		iTargetTemp = (int)temp;
		
		// Clamping happens before the bar is derived, so a reading of 15 is shown as 18.
		if(iTargetTemp < TERMODINAMICA_TEMP_MIN)
			iTargetTemp = TERMODINAMICA_TEMP_MIN;
		else if (iTargetTemp > TERMODINAMICA_TEMP_MAX)
			iTargetTemp = TERMODINAMICA_TEMP_MAX;
		
		double range = TERMODINAMICA_TEMP_MAX - TERMODINAMICA_TEMP_MIN;
		double offset = iTargetTemp - TERMODINAMICA_TEMP_MIN;
		
		// Bar level = offset × 8 / 12, truncated. For 24 the offset is 6, so 48/12 = 4; for 25 it
		// gives 56/12 → 4; for 30 it gives 8.
		iTargetTempBarStatus = (int)(offset * 8.0 / range);
		
		sTargetTemp = "" + iTargetTemp + sTempUnit;
	}
	
	public void setFanSpeed(int iFanSpeed, boolean bUserAction)
	{
		this.iFanSpeed = iFanSpeed;
		
		// 1 shows "v", 2..7 show the digit, and every other value, including 0 and 8, shows "a".
		switch(this.iFanSpeed)
		{
			
			case 1:
			{
				sFanSpeed = "v";
				break;
			}
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			{
				sFanSpeed = "" + iFanSpeed;
				break;
			}
			default:
			{
				sFanSpeed = "a";
				break;
			}
		}
	}
	
	
}
