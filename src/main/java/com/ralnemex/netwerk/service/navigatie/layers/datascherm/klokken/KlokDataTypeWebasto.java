package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.connection.webasto.WebastoManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureSource;
import com.ralnemex.netwerk.data.webasto.WebastoConstants;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Basis datatype voor klokken die airco- en verwarmingssystemen (Webasto, Cruisair, Mave, Dometic) bedienen.
 */
public abstract class KlokDataTypeWebasto extends KlokDataType {

    public static final int SYSTEM_WEBASTO_AC 		= 0;
    public static final int SYSTEM_CRUISAIR_AC_N2K 	= 1;
    public static final int SYSTEM_WEBASTO_AC_N2K 	= 2;
    public static final int SYSTEM_WEBASTO_HC_N2K 	= 3;
    public static final int SYSTEM_MAVE_AC_N2K		= 4;
	public static final int SYSTEM_MAVE_AC_BCC		= 5;
    public static final int SYSTEM_DOMETIC_AC_N2K 	= 6;
    
    public static final String[] SYSTEMS = {"WEBASTO AC", "CRUISAIR AC N2K", "WEBASTO AC N2K", "WEBASTO HC N2K",
        												"MAVE AC N2K", "WEBASTO AC BCC", "DOMETIC AC N2K"};
    
    // Fan modes
    public static final int FANMODE_CYCLIC 			= 0;
	public static final int FANMODE_CONTINUOUS 		= 1;
 
    // Temperatuur unit String
    private static final String STRING_TEMP_UNIT_C = "°C";     // Graden celcius
    private static final String STRING_TEMP_UNIT_F = "°F";     // Graden fahrenheit
    
    // Algemene variabelen
    protected boolean bOn = false;
    protected String sTempUnit = STRING_TEMP_UNIT_C;
    protected int iTempUnit = 0;
    protected int iTargetTemp = 15;
    protected int iFanSpeed = 0;
    protected int iTargetTempBarStatus = 0;
    protected int iFanBarStatus = 0;
    protected int iFunctionMode = 0;
    protected int iFanMode = 0;
    
    // String weergave
    protected String sTargetTemp = "";
    protected String sFanSpeed = "";
    protected String sAirTemp = "";
    protected String sWaterTemp = "";
    protected String sHumidity = "";
    protected String sErrorCodes = "";
    protected boolean bShowLogo = true;             // Logo tonen indien beschikbaar
    private static boolean debug = false;

    private long lastErrorSwapTime = 0l; // Tijd waarop de foutcodes voor het laatst zijn geswapt.
    /**
     * Starts at -1. Rotation only begins once there is more than one error code.
     */
    private int iErrorCounter = -1; //beginnen met -1. dan pas multiple error codes uit lijst halen als er meer dan 1 foutcode is
    private ArrayList<String> errorList = new ArrayList<String>();
    
    // Algemene variabelen voor draw mode 4 datascherm
    public boolean drawMode4Datascreen = false;
    
    // Counters voor de juiste verwerking van acties
    protected long lastWaitAfterActionTime = 0;         // Tijd waarop het laatste commando is verstuurd.
    protected long lastActionTime = 0;              // Tijd waarop wij voor het laatst een actie van de user hebben ontvangen.
    protected int lastActionType = 0;
    protected int lastActionVal = 0;

    // Configuratie opties
    public boolean bUseFanSpeed = true;
    
    // Constructor
    public KlokDataTypeWebasto() {
        // Only the first device slot is used by this clock type. It starts at 0 until configured.
        device[0] = 0;
        // With a 1 s poll, doAction runs roughly once per second. A pending action is therefore
        // sent on the first poll after its 1500 ms delay, so it can go out up to about one poll
        // later than that.
        iUpdateSpeed = 1 * 1000;	// 1 sec.
    }
    
    /**
     * Verzamelt de gegevens voor functiemodus op een Webasto klok.
     */
    protected void CollectDataWebastoFunction() {
        // Openstaande actie afhandelen
        doAction();
        
        // Functie mode
        WebastoData wd_function_mode = WebastoData.getInstance(device[0], 51);
        // Register 51 holds the function mode. A missing or NaN value gives -1, meaning the mode
        // is unknown.
        if (wd_function_mode != null && !Double.isNaN(wd_function_mode.getVal())) {
            iFunctionMode = (int) wd_function_mode.getVal();
        } else {
            iFunctionMode = -1;
        }
    }
    
    /**
     * Verzamelt de gegevens voor functiemodus op een Webasto AC N2K klok.
     */
    protected void CollectDataWebastoACN2kFunction()
    {    	
    	ManProprietarySFAddressedYachtcontrol prop;
    	
    	// Openstaande actie afhandelen
    	doAction();
    	
    	// Functie mode verzamelen
    	if(lastActionType != 51)
    	{
    		// Index 20 carries the fan in data field 2, the function mode in data field 3 and
    		// on/off in data field 4. The same layout is used when writing back in doAction.
    		prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
    		if (prop != null) 
    		{ 
    			double d = prop.getData3();
    			if(!Double.isNaN(d))
                {
                    // Let op: moeten 1 hoger uitgelezen worden om te zorgen dat de weergave op de klok 1,2,3 blijft !
                    iFunctionMode = (int)d + 1;
                } 
    			else
                {
                    iFunctionMode = -1;
                }
            }
    	}
    }
    
    /**
     * Verzamelt de gegevens voor functiemodus op een Webasto HC N2K klok.
     */
    protected void CollectDataWebastoHCN2kFunction()
    {    	
    	ManProprietarySFAddressedYachtcontrol prop;
    	
    	// Openstaande actie afhandelen
    	doAction();
    	
    	// Functie mode verzamelen
    	if(lastActionType != 51)
    	{
    		prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
    		if (prop != null) 
    		{ 
    			double d = prop.getData3();
    			if(!Double.isNaN(d))
                {
                    // Unlike the AC N2K variant, HC function mode is used without an offset, and
                    // doAction sends it back unchanged.
                    iFunctionMode = (int)d;
                } 
    			else
                {
                    iFunctionMode = -1;
                }
            }
    	}
    }
    
    /**
     * Verzamelt de gegevens voor de aan/uit knop op een Webasto klok.
     */
    protected void CollectDataWebastoPowerButton() {
        // Openstaande actie afhandelen
        doAction();
        
        // On / Off status
        if (lastActionType != 3) {                // Alleen updaten indien geen actie wordt uitgevoerd naar Webasto
            WebastoData wd_on_off = WebastoData.getInstance(device[0], 3);
            // When the register is absent, bOn keeps its previous value here.
            // CollectDataWebastoControl sets it to false in that case.
            if (wd_on_off != null) {
                double d = wd_on_off.getVal();
                if (!Double.isNaN(d)) {
                    // Only the low byte counts. 0xFF means off and 0x00 means on, and any other
                    // value leaves bOn as it was.
                    int i = (int) wd_on_off.getVal() & 0xFF;
                    if (i == 0xFF) {
                        bOn = false;
                    } else if (i == 0x00) {
                        bOn = true;
                    }
                } else {
                    bOn = false;
                }
            }
        }
    }
    
    /**
     * Verzamelt de gegevens voor de aan/uit knop op een Webasto N2K klok.
     */
    protected void CollectDataWebastoN2kPowerButton()
    {
    	ManProprietarySFAddressedYachtcontrol prop;
    	
    	// Openstaande actie afhandelen
    	doAction();
    	
    	// On / Off status
    	if (lastActionType != 3)
        { 
    		prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
    		if (prop != null) 
    		{ 
    			double d = prop.getData4();
    			if(!Double.isNaN(d))
    			{
    				int i = (int)d;
    				// Only 1 means on. Any other number, or NaN, is shown as off.
    				if (i == 1)
                    {
                        bOn = true;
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
    	}
    }
    
    
    /**
     * Verzamelt de gegevens voor de bediening van een Webasto klok.
     */
    protected void CollectDataWebastoControl() {        
        // Openstaande actie afhandelen
        doAction();
        
        // Foutcodes opnieuw verzamelen
        errorList.clear();

        // Foutmelding 1
        WebastoData wd_reg1 = WebastoData.getInstance(device[0], 10);
        if (wd_reg1 != null) {
            double d = wd_reg1.getVal();
            if (!Double.isNaN(d)) {
                String s1 = WebastoConstants.FAILURE_REGISTER.getDescription(10, (int) wd_reg1.getVal());
                for (String s : s1.trim().split(";")) {
                    errorList.add(s);
                }
            }
        }
        
        // Foutmelding 2
        WebastoData wd_reg2 = WebastoData.getInstance(device[0], 11);
        if (wd_reg2 != null) {
            double d = wd_reg2.getVal();
            if (!Double.isNaN(d)) {
                String s2 = WebastoConstants.FAILURE_REGISTER.getDescription(11, (int) wd_reg2.getVal());
                for (String s : s2.trim().split(";")) {
                    errorList.add(s);
                }
            }
        }

        // Foutmeldingen (eventueel) om en om tonen
        if (errorList.size() > 1) {
            // Iedere 2500 ms. een nieuwe errorcode tonen
            if (Utils.counterExpired(lastErrorSwapTime, 2500)) {
                iErrorCounter++;
                lastErrorSwapTime = System.currentTimeMillis(); // nieuwe begintijd opslaan
            }
            iErrorCounter = (iErrorCounter % errorList.size()); // Counter resetten op max aantal errors
        } else {
            iErrorCounter = 0; // Niet tonen zolang er maar 1 foutcode is...
        }

        // Neem bepaalde foutmelding op in doorsturen naar string
        if (!errorList.isEmpty()) {
            sErrorCodes = errorList.get(iErrorCounter);
        }
        sErrorCodes = sErrorCodes.trim();
        // Einde verzameling foutcodes
        
        // On / Off status
        if (lastActionType != 3) {                // Alleen updaten indien geen actie wordt uitgevoerd naar Webasto
            WebastoData wd_on_off = WebastoData.getInstance(device[0], 3);
            if (wd_on_off != null) {
                double d = wd_on_off.getVal();
                if (!Double.isNaN(d)) {
                    int i = (int) wd_on_off.getVal() & 0xFF;
                    if (i == 0xFF) {
                        bOn = false;
                    } else if (i == 0x00) {
                        bOn = true;
                    }
                } else {
                    bOn = false;
                }
            } else {
                bOn = false;
            }
        }
        
        // Temperatuur unit
        WebastoData wd_temp_unit = WebastoData.getInstance(device[0], 37);
        if (wd_temp_unit != null) {
            double d = wd_temp_unit.getVal();
            // NaN is treated as 0, so a missing unit register falls back to Celsius. Any value
            // other than 0 means Fahrenheit.
            iTempUnit = (Double.isNaN(d) || d == 0.0) ? 0 : 1;                  // 0: Graden Celcius, 1: Graden Fahrenheit
            sTempUnit = (iTempUnit == 0) ? STRING_TEMP_UNIT_C : STRING_TEMP_UNIT_F;
        }
        
        // Doeltemperatuur
        if (lastActionType != 2) { // Alleen updaten indien geen actie wordt uitgevoerd naar Webasto
            WebastoData wd_target_temp = WebastoData.getInstance(device[0], 2);
            if (wd_target_temp != null) {
                double d = wd_target_temp.getVal();
                if (!Double.isNaN(d)) {
                    setTargetTemp(d);
                } else {
                    // A bar status of -1 marks a missing target. The fan fallback uses 0 instead.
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
        
        // Ventilator
        if (lastActionType != 48) { // Alleen updaten indien geen actie wordt uitgevoerd naar Webasto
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
        
        // Luchttemperatuur. Maximaal 1 cijfer achter de komma weergeven.
        WebastoData wd_air_temp = WebastoData.getInstance(device[0], 5);
        if (wd_air_temp != null) {
            double d = wd_air_temp.getVal();
            if (!Double.isNaN(d)) {
                sAirTemp = YCFormatter.getInstance().formatDecimals(d, 1);
                sAirTemp += ("" + sTempUnit);
            } else {
                sAirTemp = "-";
            }
        } else {
            sAirTemp = "-";
        }
        
        // Watertemperatuur. Maximaal 1 cijfer achter de komma weergeven.
        WebastoData wd_water_temp = WebastoData.getInstance(device[0], 6);
        if (wd_water_temp != null) {
            double d = wd_water_temp.getVal();
            if (!Double.isNaN(d)) {
                sWaterTemp = YCFormatter.getInstance().formatDecimals(d, 1);
                sWaterTemp += ("" + sTempUnit);
            } else {
                sWaterTemp = "-";
            }
        } else {
            sWaterTemp = "-";
        }
    }
    
    /**
     * Verzamelt alle gegevens voor de bediening van een N2K systeem.
     */
    protected void CollectDataWebastoN2kControl(int system)
    {
        TemperatureData td = null;
        ManProprietarySFAddressedYachtcontrol prop = null;
        
        // Openstaande actie afhandelen
        doAction();
        
        // Temperatuur unit
        iTempUnit = 0;
        sTempUnit = NavigatieSettings.getInstance().getSelectedTemperatureUnit();
        
        TemperatureData.setInstances(0, 0, TemperatureSource.INSIDE);

        // N2K temperatures arrive in Celsius and are converted with getTempCalc before formatting.
        td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
        if (td != null) {
            double d = td.getTemperatureActualValueCelcius();
            if (!Double.isNaN(d)) {
            	d = NMEAFunctions.getTempCalc(d);
                sAirTemp = YCFormatter.getInstance().formatDecimals(d, 1);
                sAirTemp += ("" + sTempUnit);
            } else {
                sAirTemp = "-";
            }
        } else {
            sAirTemp = "-";
        }

        // Watertemperatuur ophalen
        td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.HEATING_SYSTEM);
        if (td != null) {
            double d = td.getTemperatureActualValueCelcius();
            if (!Double.isNaN(d)) {
                d = NMEAFunctions.getTempCalc(d);
                sWaterTemp = YCFormatter.getInstance().formatDecimals(d, 1);
                sWaterTemp += ("" + sTempUnit);
            } else {
                sWaterTemp = "-";
            }
        } else {
            sWaterTemp = "-";
        }
        
        // Target temperatuur instellen indien geconfigureerd
        if (lastActionType != 2) {
            // The heater keeps its set point on the heating-system source, and the AC systems keep
            // theirs on the inside source. The same sources are used when sending in doAction.
            td = TemperatureData.getInstance(device[0], instance[0], (system == SYSTEM_WEBASTO_HC_N2K) ? TemperatureSource.HEATING_SYSTEM : TemperatureSource.INSIDE);
            if (td != null) {
                double d = td.getTemperatureSetValueCelcius();
                // The conversion runs before the NaN check, so a missing set value must still come
                // out as NaN for the "-" branch to be taken.
                d = NMEAFunctions.getTempCalc(d);
                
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

        // Fan speed instellen indien geconfigureerd
        if (lastActionType != 48) {
            prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
            if (prop != null) {
                double d = prop.getData2();
                if (!Double.isNaN(d)) {
                    int i = (int) d;
                    setFanSpeed(i, false);
                } else {
                    // When no data is available, the HC fallback speed is 1 and the AC fallback
                    // speed is 0.
                    iFanSpeed = (system == SYSTEM_WEBASTO_HC_N2K) ? 1 : 0;
                    iFanBarStatus = 0;
                    sFanSpeed = "-";
                }
            } else {
                iFanSpeed = (system == SYSTEM_WEBASTO_HC_N2K) ? 1 : 0;
                iFanBarStatus = 0;
                sFanSpeed = "-";
            }
        }

        // On / off instellen indien geconfigureerd
        if (lastActionType != 3) {
            prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
            if (prop != null) {
                double d = prop.getData4();
                if (!Double.isNaN(d)) {
                    int i = (int) d;
                    if (i == 1) {
                        bOn = true;
                    } else {
                        bOn = false;
                    }
                } else {
                    bOn = false;
                }
            } else {
                bOn = false;
            }
        }
    }
    
    /**
     * Verzamelt de foutcodes op een N2K systeem.
     */
    protected void CollectErrorCodes_AC_N2K(int system)
    {
    	ManProprietarySFAddressedYachtcontrol prop;

    	// Foutcode.
    	prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 21);
    	if (prop != null) 
    	{
    		double d = prop.getData1();
    		if(!Double.isNaN(d))
    		{
    			int i = (int)d;
    			sErrorCodes = WebastoConstants.DIAGNOSTIC_CODES_HEATER.getFaultText(i);
    		}
    		else
            {
                sErrorCodes = "";
            }
    	}
    	else
        {
            sErrorCodes = "";
        }
    }
    
    /**
     * Verzamelt de gegevens voor functiemodus op een Marvair klok.
     */
    protected void CollectDataMarvairFunction() {
        doAction();
        ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 17);
        
        // For Marvair, action code 4 is the function mode, matching the Cruisair branch in
        // doAction.
        if(lastActionType != 4) {
        	if (prop != null) { 
                // This call does not check for -1, unlike CollectDataMaveControl.
                iFunctionMode = (prop.getData1() & 0x0F);             // Alleen de onderste 4 bits bevatten de functiemodus
            } else
            {
                iFunctionMode = -1;
            }
        }
    }
    
    protected void CollectDataMarvairPowerButton() {
    }
    
    /**
     * Verzamelt de gegevens voor de bediening van een Mave klok.
     */
    protected void CollectDataMaveControl() {
        doAction();
        ManProprietarySFAddressedYachtcontrol prop;
        errorList.clear();
        
        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 17); 
        
		// Index 17 carries function mode (data field 1), fan (data field 3) and target (data field
		// 4). Index 18 data field 1 carries the air temperature.
		if (prop != null && prop.getData1() != -1)			// -1 betekent dat er geen data is voor deze instance
			iFunctionMode = (prop.getData1() & 0x0F);             // Alleen de onderste 4 bits bevatten de functiemodus
		else
			iFunctionMode = -1;

        // Here action code 3 is the fan speed, as in the Cruisair branch of doAction, not on/off.
        if (lastActionType != 3)
        { 
        	if (prop != null && prop.getData3() != -1)		// -1 betekent dat er geen data is voor deze instance
        		setFanSpeed(prop.getData3(), false);          		  // TODO: ventilator mode
            else {
                iFanSpeed = 0;
                iFanBarStatus = 0;
                iFanMode = 0;
                sFanSpeed = "-";
            }
        }

        // Doeltemperatuur berekenen indien wordt geconfigureerd
        if (lastActionType != 2) {
            // Only a positive value counts as a target, so 0 is shown as "-".
            if (prop != null && prop.getData4() > 0)
				setTargetTemp(prop.getData4());
            else {
                iTargetTemp = 0;
                iTargetTempBarStatus = -1;
                sTargetTemp = "-";
            }
        }

        // Luchttemperatuur
        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 18);
		// Only a positive reading is shown, so exactly 0 shows as "-". The suffix follows the
		// configured unit, where 0 means Celsius and any other value means Fahrenheit.
		if (prop != null && prop.getData1() > 0) {
			sAirTemp = YCFormatter.getInstance().formatDecimals(NMEAFunctions.getTempCalcF(prop.getData1()), 1); // Een decimaal achter de komma
            switch (NavigatieSettings.getInstance().getCfg_temperature()) {
                case 0: // Graden celcius
                    sAirTemp += "°C";
                    break;
                default:
                    sAirTemp += "°F";
                    break;
            }
        } else {
            sAirTemp = "-";
        }
    }
    
    /**
     * Verzamelt de gegevens voor de bediening van een Marvair klok.
     */
    protected void CollectDataMarvairControl() {
        doAction();
        ManProprietarySFAddressedYachtcontrol prop;
        errorList.clear();
        
        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 17); 
        
		if (prop != null && prop.getData1() != -1)			// -1 betekent dat er geen data is voor deze instance
			iFunctionMode = (prop.getData1() & 0x0F);             // Alleen de onderste 4 bits bevatten de functiemodus
		else
			iFunctionMode = -1;

        if (lastActionType != 3)
        { 
        	if (prop != null && prop.getData3() != -1)		// -1 betekent dat er geen data is voor deze instance
        		setFanSpeed(prop.getData3(), false);          		  // TODO: ventilator mode
            else {
                iFanSpeed = 0;
                iFanBarStatus = 0;
                iFanMode = 0;
                sFanSpeed = "-";
            }
        }

        // Doeltemperatuur berekenen indien wordt geconfigureerd
        if (lastActionType != 2) {
            if (prop != null && prop.getData4() > 0)
				setTargetTemp(prop.getData4());
            else {
                iTargetTemp = 0;
                iTargetTempBarStatus = -1;
                sTargetTemp = "-";
            }
        }

        // Luchttemperatuur
        prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 18);
		if (prop != null && prop.getData1() > 0) {
			sAirTemp = YCFormatter.getInstance().formatDecimals(NMEAFunctions.getTempCalcF(prop.getData1()), 1); // Een decimaal achter de komma
            switch (NavigatieSettings.getInstance().getCfg_temperature()) {
                case 0: // Graden celcius
                    sAirTemp += "°C";
                    break;
                default:
                    sAirTemp += "°F";
                    break;
            }
        } else {
            sAirTemp = "-";
        }
    }
    
    /**
     * Zet de configuratie om naar XML.
     */
    @Override
    public String toXml() {
        // Exceptions inside the try are caught, so the closing </klok> tag is still appended and
        // the result stays balanced.
        String xml = new String();

        xml += "<klok>\n"; // Start <klok> tag

        try {
            xml += addCommonToXMLLines();
            xml += "<usefanspeed>" + bUseFanSpeed + "</usefanspeed>\n";         // Wel of geen fanspeed knop
            xml += "<showlogo>" + Boolean.toString(bShowLogo) + "</showlogo>\n";

            // Dynamische labels opslaan
            for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                Language l = LanguageManager.getInstance().getLanguages().get(i);
                // One pair of titles is written per installed language, as ambient_title_<id> and
                // heating_title_<id>.
                xml += "<ambient_title_" + l.getLanguageId() + ">" + l.getLabelsNavigatie().getString("heatingTextAmbient") + "</ambient_title_" + l.getLanguageId() + ">\n";
                xml += "<heating_title_" + l.getLanguageId() + ">" + l.getLabelsNavigatie().getString("heatingTextHeater") + "</heating_title_" + l.getLanguageId() + ">\n";
            }
        } catch (Exception ex) {
            System.err.println("Exception in KlokDataTypeWebasto.toXml");
            ex.printStackTrace();
        }

        xml += "</klok>\n"; // Sluit <klok> tag

        return xml;
    }

    /**
     * Leest de configuratie uit XML en stopt deze in de instellingen.
     */
    @Override
    public void fromXML(Node node) {
        try {
            // <klok> tag inlezen...
            NodeList nl = node.getChildNodes();

            // NODES ITTEREREN
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);

                // Common XML tags ophalen
                if (checkCommonFromXMLLines(n)) {
                    // Common tag verwerkt, door naar de volgende node
                    continue;
                }

                if (n.getNodeName().equalsIgnoreCase("usefanspeed")) {                  // Fan speed knop wel/niet gebruiken
                    // parseBoolean yields true only for "true" (ignoring case). Any other text,
                    // including an empty one, gives false.
                    bUseFanSpeed = Boolean.parseBoolean(Utils.getValue(n));
                } else if (n.getNodeName().equalsIgnoreCase("showlogo")) {              // Logo wel/niet tonen indien beschikbaar
                    bShowLogo = Boolean.parseBoolean(Utils.getValue(n));
                }
            } // Einde nodes itt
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
    
    // Openstaande actie doorsturen naar het systeem
    private void doAction() {
        switch (system) {
            case SYSTEM_WEBASTO_AC:

                // Actie uitgevoerd naar Webasto
                if (lastActionTime != 0 && lastWaitAfterActionTime == 0) {      // Last action time en 'waiting for reply' check.

                    if (Utils.counterExpired(lastActionTime, 1500)) {
                        WebastoManager.getInstance().sendWebastoWrite(device[0], lastActionType, lastActionVal);
                        lastWaitAfterActionTime = System.currentTimeMillis();
                    }
                }
                
                // Na verzenden even wachten met een nieuwe melding sturen...
                if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 1500)) {
                    // Reset counters
                    lastWaitAfterActionTime = 0;
                    lastActionTime = 0;
                    lastActionType = 0;
                    lastActionVal = 0;
                }
                break;
                
            case SYSTEM_CRUISAIR_AC_N2K:

                // Actie uitgevoerd naar Marvair
                // Geen updates tonen indien afgevuurd (Functie modus, target temperatuur en fan speed worden NIET uitgelezen)
                if (lastActionTime != 0 && lastWaitAfterActionTime == 0) {      // Last action time en 'waiting for reply' check.
                    if (Utils.counterExpired(lastActionTime, 1500)) {
                        // N2K Message bouwen...
                        switch (lastActionType) {
                            case 2: // Doeltemperatuur
                                // 255, 255, 255  Geen instructies op Function Mode resp. Fan, resp. ventilatorsnelheid
                                N2kOutManager.getInstance().SendMarvairMsg(device[0], instance[0], 17, 0xFF, 0xFF, 0xFF, lastActionVal);
                                break;
                            case 3: // Ventilatorsnelheid
                                // The fan-speed message puts 0 in the first two fields and 0xFF in
                                // the target field.
                                N2kOutManager.getInstance().SendMarvairMsg(device[0], instance[0], 17, 0, 0, lastActionVal, 0xFF);
                                break;
                            case 4: // Functie modus
                                // 255  Geen instructies op de overige velden
                                N2kOutManager.getInstance().SendMarvairMsg(device[0], instance[0], 17, lastActionVal, 0xFF, 0xFF, 0xFF);
                                break;
                        }
                        lastWaitAfterActionTime = System.currentTimeMillis();
                    }
                }
                
                // Na verzenden even wachten met een nieuwe melding sturen...
                if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 2500)) {
                    // Reset counters
                    lastWaitAfterActionTime = 0;
                    lastActionTime = 0;
                    lastActionType = 0;
                    lastActionVal = 0;
                }
                break;
                
            case SYSTEM_WEBASTO_AC_N2K:

                // Actie uitgevoerd naar Webasto AC
                // Geen updates tonen indien afgevuurd naar Webasto (Functie modus, target temperatuur en fan speed worden NIET uitgelezen)
                if (lastActionTime != 0 && lastWaitAfterActionTime == 0) { // Last action time en 'waiting for reply' check.
                    if (Utils.counterExpired(lastActionTime, 1500)) {
                        // N2K Message bouwen...
                        switch (lastActionType) {
                            case 2: // Doeltemperatuur
                            {
                                // The read path passes the set value through getTempCalc, so the
                                // chosen value is reversed with getTempCalcReversed before going
                                // out as a Celsius temperature. Only the set value is sent; the
                                // actual value goes as NaN.
                                double d = NMEAFunctions.getTempCalcReversed(lastActionVal);
                                N2kOutManager.getInstance().SendTemperatureCelcius(instance[0], TemperatureSource.INSIDE.getId(), Double.NaN, d);
                                break;
                            }
                            case 3: // Aan/uit
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, 0xFF, lastActionVal);
                                break;
                            case 48: // Ventilator
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, lastActionVal, lastActionVal, 0xFF, 0xFF);
                                break;
                            case 51: // Functie modus
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, (lastActionVal - 1), 0xFF);
                                break;
                        }
                        lastWaitAfterActionTime = System.currentTimeMillis();
                    }
                }
                
                // Na verzenden even wachten met een nieuwe melding sturen...
                if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 2500)) {
                    // Reset counters
                    lastWaitAfterActionTime = 0;
                    lastActionTime = 0;
                    lastActionType = 0;
                    lastActionVal = 0;
                }                break;
                
            case SYSTEM_WEBASTO_HC_N2K:

                // Actie uitgevoerd naar Webasto HC
                // Geen updates tonen indien afgevuurd naar Webasto (Functie modus, target temperatuur en fan speed worden NIET uitgelezen)
                if (lastActionTime != 0 && lastWaitAfterActionTime == 0) { // Last action time en 'waiting for reply' check.
                    if (Utils.counterExpired(lastActionTime, 1500)) {
                        // N2K Message bouwen...
                        switch (lastActionType) {
                            case 2: // Doeltemperatuur
                            {
                                double d = NMEAFunctions.getTempCalcReversed(lastActionVal);
                                N2kOutManager.getInstance().SendTemperatureCelcius(instance[0], TemperatureSource.HEATING_SYSTEM.getId(), Double.NaN, d);
                                break;
                            }
                            case 3: // Aan/uit
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, 0xFF, lastActionVal);
                                break;
                            case 48: // Ventilator
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, lastActionVal, lastActionVal, 0xFF, 0xFF);
                                break;
                            case 51: // Functie modus
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, lastActionVal, 0xFF);
                                break;
                        }
                        lastWaitAfterActionTime = System.currentTimeMillis();
                    }
                }
                
                // Na verzenden even wachten met een nieuwe melding sturen...
                if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 2500)) {
                    // Reset counters
                    lastWaitAfterActionTime = 0;
                    lastActionTime = 0;
                    lastActionType = 0;
                    lastActionVal = 0;
                }                break;
                
            case SYSTEM_MAVE_AC_N2K:

                // Actie uitgevoerd naar Mave
                // Geen updates tonen indien afgevuurd naar Mave (Functie modus, target temperatuur en fan speed worden NIET uitgelezen)
                if (lastActionTime != 0 && lastWaitAfterActionTime == 0) { // Last action time en 'waiting for reply' check.
                    if (Utils.counterExpired(lastActionTime, 1500)) {
                        // N2K Message bouwen...
                        switch (lastActionType) {
                            case 2: // Doeltemperatuur
                                // Mave sends lastActionVal as is, without the getTempCalcReversed
                                // step the Webasto N2K systems use.
                                N2kOutManager.getInstance().SendTemperatureCelcius(instance[0], TemperatureSource.INSIDE.getId(), Double.NaN, lastActionVal);
                                break;
                            case 3: // Aan/uit
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, 0xFF, lastActionVal);
                                break;
                            case 48: // Ventilator
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, lastActionVal, lastActionVal, 0xFF, 0xFF);
                                break;
                            case 51: // Functie modus
                                N2kOutManager.getInstance().SendManProprietarySFAdressedYC(device[0], instance[0], 20,
                                        20, 0xFF, 0xFF, (lastActionVal - 1), 0xFF);
                                break;
                        }
                        lastWaitAfterActionTime = System.currentTimeMillis();
                    }
                }
                
                // Na verzenden even wachten met een nieuwe melding sturen...
                if (lastWaitAfterActionTime != 0 && Utils.counterExpired(lastWaitAfterActionTime, 2500)) {
                    // Reset counters
                    lastWaitAfterActionTime = 0;
                    lastActionTime = 0;
                    lastActionType = 0;
                    lastActionVal = 0;
                }                break;
        } // Einde switch(system)
    }
    
    /**
     * Zet de doeltemperatuur van het systeem op de gewenste waarde.
     */
    protected void setTargetTemp(double d) { 
        switch (system) {
            case SYSTEM_WEBASTO_AC:
                // Target temperature
                iTargetTemp = (int) d;
                if (iTempUnit == 0) // °C graden
                {
                    // Correct doeltemperatuur naar onder
                    if (iTargetTemp < 15)
                    {
                        iTargetTemp = 15;                   // Minimale doeltemperatuur mag niet lager dan 15°C...
                    } else if (iTargetTemp > 29)
                    {
                        iTargetTemp = 29;                 // Maximale doeltemperatuur mag niet hoger dan 29°C...
                    }
                    
                    // Nieuwe doeltemperatuur staafje bepalen
                    double range = 29 - 15;
                    double inputTempRange = iTargetTemp - 15;
                    // Maps the clamped target onto bar 0..8 and truncates. For example, 22°C gives
                    // (22-15)*8/14 = 4, 16°C gives 0.57 and so bar 0, and only 29°C reaches 8.
                    iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
                } else // °F graden!
                {
                    // Correct doeltemperatuur naar onder
                    if (iTargetTemp < 59)
                    {
                        iTargetTemp = 59;                   // Minimale doeltemperatuur mag niet lager dan 59°F...
                    } else if (iTargetTemp > 85)
                    {
                        iTargetTemp = 85;                 // Maximale doeltemperatuur mag niet hoger dan 85°F...
                    }
                    
                    // Nieuwe doeltemperatuur staafje bepalen
                    double range = 85 - 59;
                    double inputTempRange = iTargetTemp - 59;
                    // Fahrenheit example: 72°F gives (72-59)*8/26 = 4, and 85°F gives 8.
                    iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
                }                
                // Target text is the whole degrees followed by the unit, e.g. "22°C".
                sTargetTemp = "" + iTargetTemp + sTempUnit;
                break;
            case SYSTEM_CRUISAIR_AC_N2K:
                // Adding 0.5 before the int cast rounds to the nearest whole degree instead of
                // truncating, e.g. 71.6 becomes 72. The bounds are taken from 55 and 85 passed
                // through the same conversion.
                iTargetTemp = (int) (0.5 + NMEAFunctions.getTempCalcF(d));
                int tempMin = (int) NMEAFunctions.getTempCalcF(55);
                int tempMax = (int) NMEAFunctions.getTempCalcF(85);
                
                if (iTargetTemp < tempMin)
                {
                    iTargetTemp = tempMin;                   // Minimale doeltemperatuur
                } else if (iTargetTemp > tempMax)
                {
                    iTargetTemp = tempMax;                 // Maximale doeltemperatuur
                }
                
                // Nieuwe doeltemperatuur staafje bepalen
                double range = tempMax - tempMin;
                double inputTempRange = iTargetTemp - tempMin;
                iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
                
                // No unit suffix is added here, unlike the other systems.
                sTargetTemp = "" + YCFormatter.getInstance().formatDecimals(iTargetTemp, 0);
                break;
            case SYSTEM_WEBASTO_AC_N2K:
                // The range is always 15..29 here, since iTempUnit is forced to 0 for N2K.
                iTargetTemp = (int) d;          
                if (iTargetTemp < 15)
                {
                    iTargetTemp = 15;                   // Minimale doeltemperatuur mag niet lager dan 15°C...
                } else if (iTargetTemp > 29)
                {
                    iTargetTemp = 29;                 // Maximale doeltemperatuur mag niet hoger dan 29°C...
                }
                
                // Nieuwe doeltemperatuur staafje bepalen
                range = 29 - 15;
                inputTempRange = iTargetTemp - 15;
                iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
                
                sTargetTemp = "" + iTargetTemp + sTempUnit;
                break;
            case SYSTEM_WEBASTO_HC_N2K:
                iTargetTemp = (int) d;
                
                if (iTargetTemp < 5)
                {
                    iTargetTemp = 5;                   // Minimale doeltemperatuur mag niet lager dan 5°C ...
                } else if (iTargetTemp > 35)
                {
                    iTargetTemp = 35;                 // Maximale doeltemperatuur mag niet hoger dan 35°C...
                }
                
                // Nieuwe doeltemperatuur staafje bepalen
                range = 35 - 5;
                inputTempRange = iTargetTemp - 5;
                // HC range 5..35: 20°C gives (20-5)*8/30 = 4.
                iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
                
                sTargetTemp = "" + iTargetTemp + sTempUnit;
                break;
            case SYSTEM_MAVE_AC_N2K:
            	
	            // Mave uses the same 15..29 range and bar mapping as Webasto AC N2K.
	            iTargetTemp = (int) d;          
	            if (iTargetTemp < 15)
	            {
	                iTargetTemp = 15;                   // Minimale doeltemperatuur mag niet lager dan 15°C...
	            } else if (iTargetTemp > 29)
	            {
	                iTargetTemp = 29;                 // Maximale doeltemperatuur mag niet hoger dan 29°C...
	            }
	            
	            // Nieuwe doeltemperatuur staafje bepalen
	            range = 29 - 15;
	            inputTempRange = iTargetTemp - 15;
	            iTargetTempBarStatus = (int) (((inputTempRange * 8) / range)); // 0-8 valide range
	            
	            sTargetTemp = "" + iTargetTemp + sTempUnit;
            	
            	break;
        }
    }
    
    /**
     * Zet de ventilatorsnelheid van het systeem op de gewenste waarde.
     */
    public void setFanSpeed(int i, boolean bUserAction) {
        switch (system) {
            case SYSTEM_WEBASTO_AC:
                iFanSpeed = i;
                // Speeds 0..5 map to their own bar. Above 5 the text shows A and the bar wraps,
                // e.g. 6 gives bar 0 and 7 gives bar 1.
                iFanBarStatus = (i % 6); // 0-5 = 6 staafjes. Boven 5 tonen we A (auto)
                sFanSpeed = (i > 5) ? "A" : "" + i;
                break;
            case SYSTEM_CRUISAIR_AC_N2K:
                // The low nibble holds the speed and bit 4 holds the fan mode. For example, 0x13
                // gives speed 3 and fan mode 1. Speeds 7..15 wrap modulo 7, so 9 shows as 2.
                int fanSpeed = i & 0x0F;
                iFanSpeed = fanSpeed % 7;
               
                iFanBarStatus = (fanSpeed % 7); // 0-6 staafjes
                iFanMode = (i >> 4) & 0x01;
                if (bUserAction && iFanSpeed == 0) {
                    // A is shown only for a user action that picks speed 0 while function mode is
                    // above 1. Values read from the device always show the number.
                    if(iFunctionMode > 1)   // Bij snelheid 0 en functiemodus > 1 tonen we A (auto)
                    {
                        sFanSpeed = "A";
                    } else
                    {
                        sFanSpeed = String.valueOf(iFanSpeed);
                    }
                } else
                {
                    sFanSpeed = String.valueOf(iFanSpeed);
                }
                break;
                
            case SYSTEM_WEBASTO_AC_N2K:
            	iFanSpeed = i;
                iFanBarStatus = (i % 6); // 0-5 = 6 staafjes. Boven 5 tonen we A (auto)
                sFanSpeed = (i > 5) ? "A" : "" + i;
                break;
                
            case SYSTEM_WEBASTO_HC_N2K:
            	iFanSpeed = i;
                iFanBarStatus = (i % 6); // 0-5 = 6 staafjes. Boven 5 tonen we A (auto)
                sFanSpeed = (i > 5) ? "A" : "" + i;
                break;
            case SYSTEM_MAVE_AC_N2K:
            	iFanSpeed = i;
                iFanBarStatus = (i % 6); // 0-5 = 6 staafjes. Boven 5 tonen we A (auto)
                sFanSpeed = (i > 5) ? "A" : "" + i;
                break;
        }
    }
}
