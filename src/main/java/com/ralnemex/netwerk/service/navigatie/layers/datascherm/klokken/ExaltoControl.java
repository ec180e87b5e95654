/*
 * Draws and operates a control panel for up to five windscreen wipers on one of several devices
 * listed in advancedDevices, and exchanges NMEA 2000 messages with the selected device. Each visit
 * first runs DoActionsAndCollectData, which sends keep-alives and then decodes the status frame
 * (ManProprietarySFAddressedYachtcontrol instance 33) and the settings frame (instance 34) into
 * the NavData fields and the five ExaltoData entries. It then paints the main page, the
 * maintenance settings page, or a single element for the other draw modes. Mouse presses and web
 * actions reach the same private setters, which write the new value locally, record it in the
 * inherited lastAction fields and send it with SendYachtcontrolPGN61184Bytes. While an action type
 * is the last one recorded, CollectData leaves the matching field alone, so the local value stays
 * on screen. The hit tests in mousePressed repeat the geometry used in visit, so the two must be
 * changed together.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.exalto.ExaltoData;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/**
 * Relies on members of KlokDataTypeAdvanced that are not declared here, such as advancedDevices,
 * system, bLocked, elementDimension, tdm, skinDrawFunctions, id and the lastActionType,
 * lastActionTime, lastActionId and lastActionVal fields.
 */
public class ExaltoControl extends KlokDataTypeAdvanced {

	/**
	 * Starts as the four-letter text "null", so any description text from the device that differs
	 * from it triggers one pass of wiper name parsing in CollectData.
	 */
	private String prevConfigInfo = "null";
	/**
	 * Static, so it is shared by every instance; CollectData sets it from the language id, and it
	 * selects the row of each text table: 0 English, 1 Dutch, 2 German, 3 for "ru", whose row
	 * holds English text.
	 */
	private static int langindex = 0;
	/**
	 * One label per wiper speed position 0 to 5, so each row must keep MAXSLIDERPOSITIONS entries
	 * because visit indexes it with the loop counter.
	 */
	public static final String[][] TEXTS_SLIDER = new String [][]{
		{"Off","Interval 1","Interval 2","Interval 3","Slow","Fast"},
		{"Uit","Interval 1","Interval 2","Interval 3","Langzaam","Snel"},
		{"Aus","Intervall 1","Intervall 2","Intervall 3","Langsam","Schnell"},
		{"Off","Interval 1","Interval 2","Interval 3","Slow","Fast"}
	};
	
	/**
	 * Passed as the title to every on/off switch image and to drawButtonTitle, so all toggles
	 * share these two-part labels.
	 */
	public static final String[] TEXTS_ONOFF = new String []{"On:Off","Aan:Uit","Ein:Aus","On:Off"};
	public static final String[] TEXTS_ACTIVE = new String []{"Active","Actief","Activ","Active"};
	public static final String[] TEXTS_RESERVOIR = new String []{"Reservoir","Reservoir","Reservoir","Reservoir"};
	public static final String[] TEXTS_RAIN_MODE = new String []{"Rain Sensor","Regensensor","Regensensor","Rain Sensor"};
	public static final String[] TEXTS_WASH = new String []{"Wash","Wassen","Waschen","Wash"};
	public static final String[] TEXTS_AUTODETECT = new String []{"Autodetect","Detectie","Erkennung","Autodetect"};
	public static final String[] TEXTS_LEVELSWITCH = new String []{"Level Switch","Niveau Schakelaar","Niveau Schalter","Level Switch"};
	public static final String[] TEXTS_RAINSENSITIVITY = new String []{"Rain Sensitivity","Regen Gevoeligheid","Regenempfindlichkeit","Rain Sensitivity"};
	public static final String[] TEXTS_CONNECTED = new String [] {"Connected","Verbonden","Verbunden","Connected"};
	public static final String[] TEXTS_SYNCHRONIZE = new String [] {"Synchronize","Synchroniseren","Synchronisieren","Synchronize"};
	public static final String[] TEXTS_WASHPUMP = new String [] {"Wash Pump","Waspomp","Waschpumpe","Wash Pump"};
	public static final String[] TEXTS_RAIN_SENSOR = new String [] {"Rain Sensor","Regensensor","Regensensor","Rain Sensor"};
	public static final String[] TEXTS_CURRENT_LIMIT = new String [] {"Current Limit","Stroombegrenzing","Strombegrenzung","Current Limit"};
	
	
	
	/**
	 * Values decoded from the selected device in CollectData or set ahead of time by the setters;
	 * each starts at 0 with the default expiry time.
	 */
	private NavData dataWashWipeProgramActive = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainSensorConnected = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataLevelSwitchConnected = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainSensorFeedback = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataPumpLevelSensorFeedback = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataAutoDetect = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainSensorSensitivity = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataWiperSpeed = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainMode = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT); // on off
	
	/**
	 * Codes kept in lastActionType; for each code CollectData skips refreshing the one value that
	 * action changed. ACTION_CURRENT_AND_SENSITIVITY is set by both the rain sensitivity setter
	 * and the per-wiper current setter, so either one holds back the sensitivity and all five
	 * current values.
	 */
	public static final int ACTION_TOGGLE_BUTTON_ACTIVE = 1;
	public static final int ACTION_SLIDER_WIPER_SPEED = 2;
	public static final int ACTION_BUTTON_WASH_PROGRAM = 3;
	
	public static final int ACTION_TOGGLE_SETTING_CONNECTED = 4;
	public static final int ACTION_TOGGLE_SETTING_SYNC = 5;
	public static final int ACTION_TOGGLE_SETTING_WASHPUMP = 6;
	public static final int ACTION_TOGGLE_SETTING_RAINSENSOR = 7;
	public static final int ACTION_CURRENT_AND_SENSITIVITY = 8;
	
	public static final int ACTION_TOGGLE_SETTING_AUTODETECT = 9;
	public static final int ACTION_TOGGLE_SETTING_LEVELSWITCH = 10;
	
	public static final int ACTION_TOGGLE_RAINMODE = 11;
	
	/**
	 * Sizes wiperArray and bounds every per-wiper loop; settingsYOffsets has one header row plus
	 * this many wiper rows.
	 */
	public static final int MAXWIPERS = 5;
	/**
	 * Speed positions 0 to 5; SetWiperSpeed's click mapping and the label loop both divide by this
	 * value minus one.
	 */
	public static final int MAXSLIDERPOSITIONS = 6;
	/**
	 * Current slider positions 0 to 2, drawn with the labels 5 A, 8 A and 12 A.
	 */
	public static final int MAXSLIDERCURRENTS = 3;
	/**
	 * Sensitivity positions 0 to 7, shown to the user as 1 to 8.
	 */
	public static final int MAXSLIDERRAINSENSITIVITY = 8;
	
	/**
	 * Recomputed in CollectData: true once any wiper is both connected and set to use the rain
	 * sensor; it decides whether the rain mode switch is drawn and where the wash button sits.
	 */
	private boolean buttonRainMode = false;	
	/**
	 * Copied from Maintenance on every CollectData; while it is false, bPageSettings is forced
	 * back to false.
	 */
	private boolean bMaintenanceMode = false;
	private boolean bPageSettings = false;
	
	/**
	 * Hold the pressed look of the unit arrows between mousePressed and mouseReleased.
	 */
	private boolean bPagePrevPressed = false;
	private boolean bPageNextPressed = false;
	
	private static final double controlButtonsOffset = 0.2d;
	
	/**
	 * Fractions of width and height giving the centre of the row with the rain mode switch and the
	 * wash button.
	 */
	private final double RMandWashButtonXOffset = 0.5d;
	private final double RMandWashButtonYOffset = 0.2d;
	/**
	 * True from a press on the wash button until release; mouseReleased uses it to send the
	 * matching release message.
	 */
	private boolean bWashButtonPressed = false;
	
	/**
	 * Fraction of each slider box width left empty at both ends before the first and after the
	 * last stop; used both to place labels and to turn a click into a position.
	 */
	private static final double SLIDERINTERVALOFFSETFACTOR = 0.075d;
	private static final double SLIDERCURRENTOFFSETFACTOR = 0.15d;
	private static final double SLIDERSENSITIVITYOFFSETFACTOR = 0.08d;
	
	
	
	
	/**
	 * Main speed slider box starts this fraction of the width in from the left and spans the width
	 * minus twice that margin.
	 */
	public final double sliderXOffset = 0.05d;
	private final double sliderYOffset = 0.525d; // for first slider
	
	
	
	/**
	 * Used when the device description text is empty; same "Wn:name;" layout that CollectData
	 * parses.
	 */
	public static final String DEFAULTWIPERNAMES = "W1:Wiper 1;W2:Wiper 2;W3:Wiper 3;W4:Wiper 4;W5:Wiper 5;";
	private final double onoffButtonYOffset = 0.8d;
	
	/**
	 * Always holds exactly MAXWIPERS entries from the constructor on; entry i matches bit i in the
	 * status and settings bytes.
	 */
	private ArrayList<ExaltoData> wiperArray = new ArrayList<ExaltoData>();
	
	private int currentExaltoUnitIndex = 0; // index of unit in the array of available exalto units
	/**
	 * Stays -1 until CollectData reads a deviceInstance; every sending method returns at once
	 * while it is -1.
	 */
	private int currentExaltoUnitDevice = -1; // device instance of current exalto unit
	
	/**
	 * Columns of the settings table: 0 wiper names, 1 to 4 toggles, 5 the current slider; visit
	 * and mousePressed use these same indices in their switch statements.
	 */
	private final double[] settingsXOffsets = new double[]{0.290d, 0.29d, 0.430d, 0.570d, 0.710d, 0.875d}; // first is text , then connected, sync, pump, rain, slider
	/**
	 * Row 0 holds the column headers and rows 1 to 5 hold wipers 0 to 4, so the code reads
	 * wiperArray at iY-1.
	 */
	private final double[] settingsYOffsets = new double[]{0.34d, 0.34d, 0.48d, 0.62d, 0.76d, 0.90d}; 
	
	private final double settingAutoDetectXOffset = settingsXOffsets[1];
	private final double settingLeveSwitchXOffset = settingsXOffsets[2];
	/**
	 * Centres the sensitivity slider midway between the pump and rain sensor columns: 0.5 * (0.570
	 * + 0.710) = 0.640 of the width.
	 */
	private final double settingRainsensorSensitivityXOffset = 0.5d * (settingsXOffsets[4] + settingsXOffsets[3]);
	
	private final double settingsTopYOffset = 0.15d;
	
	/**
	 * Set again on every CollectData when there is no device or either frame is missing; then
	 * values are drawn as off or zero and mousePressed ignores all but the unit and maintenance
	 * buttons.
	 */
	private boolean bNoData = false;
	
	/**
	 * Sets the inherited update interval and action wait time; allowing visits while hidden lets
	 * the data collection and keep-alive in visit keep running when the panel is not shown.
	 */
	public ExaltoControl(){
		this.iUpdateSpeed = 500;
		this.bAllowVisitWhenHidden = true;
		this.ACTION_WAIT_TIME = 2000;
		this.initExaltoControl();
	}
	
	
	/**
	 * Fills wiperArray with five default entries named "Wiper 1" to "Wiper 5", so all index-based
	 * access works before any data arrives.
	 */
	private void initExaltoControl(){
		for(int i=0;i<MAXWIPERS;i++){
			ExaltoData d = new ExaltoData();
			d.name = "Wiper " + (i+1);
			this.wiperArray.add(d);
		}
	}
	
	
	/**
	 * Milliseconds between keep-alive rounds in DoActions; lastKeepAlive holds the start time of
	 * the last round.
	 */
	public static final int KEEP_ALIVE_TIME = 2000;
	public long lastKeepAlive = 0;
	/**
	 * Public position value that the three background draw modes hand to
	 * drawRuitenwisserSchakelaar; the local of the same name in CollectData does not change it.
	 */
	public int iTemp = -1;
	/**
	 * Returns on a zero size, then always collects data before checking visibility.
	 * DRAWMODE_NORMAL paints the whole panel; the other listed modes paint one element at the
	 * origin, with the second of each mode pair drawing the on or pressed state.
	 */
	@Override
	public void visit(int drawMode) {
		
		final int w = this.getWidth();
		final int h = this.getHeight();
		if(w==0 || h==0)return;
		this.DoActionsAndCollectData();
		if(this.isShowing() || drawMode!=DRAWMODE_NORMAL) {
			// Unit arrow and wash icon size is 0.8 of the element height and indicator size 0.38;
			// with a height of 50 these give 40 and 19 pixels.
			final double controlButtonsSize = 0.8d * elementDimension.height; // maximum size
			final double indicatorSize = 0.38d * elementDimension.height;
			final Color textColor = skinDrawFunctions.skinColors.colorTitleText1;
			
			g2d = this.getGraphics2D(drawMode);
			
			if(drawMode==DRAWMODE_NORMAL){
				
				//draw controls button left and right
				final double controlButtonsOffset = 0.6d * elementDimension.height;							 // left and right
				final double controlButtonsYCenter = controlButtonsOffset;
				final double controlButtonsY	= controlButtonsYCenter - 0.5d * controlButtonsSize;
				
				// The unit arrows and the "Unit n" label appear only with more than one device;
				// the label shows the index plus one.
				if(this.advancedDevices!=null && this.advancedDevices.size() > 1){
					final double pageButtonXPrev = controlButtonsOffset - 0.5d * controlButtonsSize;
					final double pageTextXCenter = pageButtonXPrev + 1.6d * controlButtonsSize;
					final double pageButtonXNext = pageButtonXPrev + 2.2d * controlButtonsSize;
					
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-left.png",(int)controlButtonsSize, (int)controlButtonsSize,bPagePrevPressed,null,null,true), null,(int)pageButtonXPrev,(int)controlButtonsY);
					tdm.setColor(textColor);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					tdm.drawTextOnlyAscentOnSpot(g2d, "Unit " + (this.currentExaltoUnitIndex + 1), (int)(this.getDesignRatioFontSize() * 0.9d),(int)pageTextXCenter,(int)controlButtonsYCenter-1,0);
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-right.png",(int)controlButtonsSize, (int)controlButtonsSize,bPageNextPressed,null,null,true), null,(int)pageButtonXNext,(int)controlButtonsY);
				}
				
				if(bMaintenanceMode){
					// Mirrors the previous arrow against the right edge using the same offset and
					// size.
					final double settingsButtonX = w - controlButtonsOffset - 0.5d * controlButtonsSize;
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("icon-maintenance.png",(int)controlButtonsSize, (int)controlButtonsSize,bPageSettings,null,null,true), null,(int)settingsButtonX,(int)controlButtonsY);
				}
			
				// Settings page: two global switches and the sensitivity slider along the top,
				// then a table with one row per wiper.
				if(this.bPageSettings){
					
					//---------------draw global settings----------------------
					{ // set auto detect
						final double autoDetectXCenter = this.settingAutoDetectXOffset * w;
						final double autoDetectYCenter = this.settingsTopYOffset * h;
						
						final double autoDetectX = autoDetectXCenter - 0.5d * elementDimension.width;
						final double autoDetectY = autoDetectYCenter - 0.5d * elementDimension.height;
						
						// Any switch drawn with bNoData set shows as off, whatever value was last
						// stored.
						boolean bAutoDetect = (!this.bNoData) && this.dataAutoDetect.getValue()>0;
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1,bAutoDetect,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), (int)autoDetectX, (int) autoDetectY, null);
						skinDrawFunctions.drawButtonTitle(g2d, bAutoDetect, false, TEXTS_ONOFF[langindex], tdm, 1, (int)autoDetectX, (int) autoDetectY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
						tdm.setColor(textColor);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_AUTODETECT[langindex], this.getDesignRatioFontSize(), (int) autoDetectXCenter,(int)(autoDetectY-this.getDesignRatioFontSize() * 0.622d), 0);
					}
					{ // level switch
						final double levelSwitchXCenter = this.settingLeveSwitchXOffset * w;
						final double levelSwitchYCenter = this.settingsTopYOffset * h;
						
						final double levelSwitchX = levelSwitchXCenter - 0.5d * elementDimension.width;
						final double levelSwitchY = levelSwitchYCenter - 0.5d * elementDimension.height;
						
						boolean bLevelSwitchDetect = (!this.bNoData) && this.dataLevelSwitchConnected.getValue()>0;
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1,bLevelSwitchDetect,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), (int)levelSwitchX, (int) levelSwitchY, null);
						skinDrawFunctions.drawButtonTitle(g2d, bLevelSwitchDetect, false, TEXTS_ONOFF[langindex], tdm, 1, (int)levelSwitchX, (int) levelSwitchY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
						tdm.setColor(textColor);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_LEVELSWITCH[langindex], this.getDesignRatioFontSize(), (int) levelSwitchXCenter,(int)(levelSwitchY-this.getDesignRatioFontSize() * 0.622d), 0);
					}
					{ // rain sensitivity
						final int sensitivity = this.bNoData ? 0 : (int)this.dataRainSensorSensitivity.getValue();
						
						final double rsSliderBoxXCenter = this.settingRainsensorSensitivityXOffset * w;
						final double rsSliderBoxYCenter = this.settingsTopYOffset * h;
						// The sensitivity box starts one element width left of its centre and is
						// two widths wide minus one indicator, leaving room for the feedback
						// indicator drawn just after it.
						final double rsSliderBoxX = rsSliderBoxXCenter - 1d * elementDimension.width;
						final double rsSliderBoxY = rsSliderBoxYCenter - 0.5d * elementDimension.height;
						final double rsSliderBoxW = 2 * elementDimension.width - indicatorSize;
						final double rsSliderBoxH = elementDimension.height;
						boolean bFeedback = this.bNoData ? false : this.dataRainSensorFeedback.getValue()>0;
						skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, sensitivity, MAXSLIDERRAINSENSITIVITY, (int)rsSliderBoxX, (int)rsSliderBoxY, (int)rsSliderBoxW, (int)rsSliderBoxH, SLIDERSENSITIVITYOFFSETFACTOR);
						skinDrawFunctions.drawIndicator(g2d, (int)(rsSliderBoxX + rsSliderBoxW + indicatorSize * 0.25d), (int)(rsSliderBoxYCenter - 0.5d * indicatorSize), (int)indicatorSize, (int)indicatorSize, bFeedback?255:0, Color.GREEN);
						
						// Inner span starts 8 percent into the box and covers 84 percent of it,
						// which is 1 - 2 * 0.08, so the eight labels line up with the slider's
						// stops at steps of that span divided by 7.
						final double rsSliderX = rsSliderBoxX + SLIDERSENSITIVITYOFFSETFACTOR * rsSliderBoxW;
						final double rsSliderW = 0.84d * rsSliderBoxW;
						final double rsSliderSteps = rsSliderW / (MAXSLIDERRAINSENSITIVITY-1);
						
						
						
						tdm.setColor(textColor);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						double dLabelYCenter1 = rsSliderBoxY-this.getDesignRatioFontSize() * 0.622d; 
						double dLabelYCenter2 = dLabelYCenter1+this.getDesignRatioFontSize() * 1.12d;
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_RAINSENSITIVITY[langindex], this.getDesignRatioFontSize(),(int)(rsSliderBoxXCenter - 0.5d * indicatorSize), (int) (dLabelYCenter1), 0);
						
						// Labels count from 1 while stored positions run from 0, so position 0 is
						// shown as "1" and position 7 as "8".
						for(int i=0;i<MAXSLIDERRAINSENSITIVITY;i++){
							final int x = (int)(rsSliderX + rsSliderSteps * i);
							
							tdm.drawTextOnlyAscentOnSpot(g2d,""+(i+1), (int)(this.getDesignRatioFontSize()*0.9d), x,(int)(dLabelYCenter2), 0);
						}
					}
					//--------------draw settings table-------------------
					for(int iX=0;iX<settingsXOffsets.length;iX++){
						final double xCenter = settingsXOffsets[iX] * w;
						for(int iY=0;iY< settingsYOffsets.length;iY++){
							
							final double yCenter = settingsYOffsets[iY] * h;
							
							if(iY==0){
								tdm.setColor(textColor);
								tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
								
								double dLabelYCenter1 = yCenter - 0.5 * elementDimension.height - this.getDesignRatioFontSize() * 0.622d;
								double dLabelYCenter2 = dLabelYCenter1 + this.getDesignRatioFontSize() * 1.12d;
								switch(iX){
									case 1:
										tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_CONNECTED[langindex], this.getDesignRatioFontSize(), (int)xCenter, (int)dLabelYCenter1, 0);
										break;
									case 2:
										tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_SYNCHRONIZE[langindex], this.getDesignRatioFontSize(), (int)xCenter, (int)dLabelYCenter1, 0);
										break;
									case 3:
										tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_WASHPUMP[langindex], this.getDesignRatioFontSize(), (int)xCenter, (int)dLabelYCenter1, 0);
										break;
									case 4:
										tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_RAIN_SENSOR[langindex], this.getDesignRatioFontSize(), (int)xCenter, (int)dLabelYCenter1, 0);
										break;
									case 5:
										tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_CURRENT_LIMIT[langindex], this.getDesignRatioFontSize(), (int)xCenter, (int)dLabelYCenter1, 0);
										// The three labels sit 0.75 * 0.7 = 0.525 element widths
										// left, on and right of the column centre: half of the
										// inner 70 percent of the 1.5-width current slider box,
										// whose ends lose 0.15 each.
										tdm.drawTextOnlyAscentOnSpot(g2d, "5 A", (int)(this.getDesignRatioFontSize() * 0.9d), (int)(xCenter-elementDimension.width*0.75d*0.7d),(int)(dLabelYCenter2), 0);
										tdm.drawTextOnlyAscentOnSpot(g2d, "8 A", (int)(this.getDesignRatioFontSize() * 0.9d), (int)xCenter ,(int)(dLabelYCenter2), 0);
										tdm.drawTextOnlyAscentOnSpot(g2d, "12 A", (int)(this.getDesignRatioFontSize() * 0.9d), (int)(xCenter+elementDimension.width*0.75d*0.7d),(int)(dLabelYCenter2), 0);
										break;
								}
							} else {
								switch(iX){
									case 0:
										tdm.setColor(textColor);
										tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
										double xLabelPos = xCenter - 0.5d * elementDimension.width;
										// Wiper names are right-aligned ending 2 percent of the
										// width left of the name column's left edge.
										tdm.drawTextOnlyAscentOnSpot(g2d, this.wiperArray.get(iY-1).name, this.getDesignRatioFontSize() ,(int)(xLabelPos - 0.02d * w),(int)yCenter, 0);
										break;
									case 5: {
										
										final double sliderBoxX = xCenter - 0.75d * elementDimension.width;
										final double sliderBoxY = yCenter - 0.5d * elementDimension.height;
										final double sliderBoxW = 1.50d * elementDimension.width;
										final double sliderBoxH = elementDimension.height;
										// Current index 0 to 2 for this wiper, or 0 with no data.
										final int current = this.bNoData ? 0 : (int)this.wiperArray.get(iY-1).settingCurrent.getValue();
										skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, current, MAXSLIDERCURRENTS, (int)sliderBoxX, (int)sliderBoxY, (int)sliderBoxW, (int)sliderBoxH, SLIDERCURRENTOFFSETFACTOR);
										break;
									}
									default: {
										tdm.setColor(textColor);
										tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
										
										final double buttonX = xCenter - 0.5d * elementDimension.width;
										final double buttonY = yCenter - 0.5d * elementDimension.height;
										
										boolean buttonState = false;
										
										// Picks which stored setting of the wiper drives this
										// cell's switch; the rendering below is the same for all
										// four columns.
										switch(iX){
											case 1:
												buttonState = (this.wiperArray.get(iY-1).settingConnected.getValue()>0) && (!this.bNoData);
												break;
											case 2:
												buttonState = (this.wiperArray.get(iY-1).settingSynchronize.getValue()>0) && (!this.bNoData);
												break;
											case 3:
												buttonState = (this.wiperArray.get(iY-1).settingWashpump.getValue()>0) && (!this.bNoData);
												break;
											case 4:
												buttonState = (this.wiperArray.get(iY-1).settingRainsensor.getValue()>0) && (!this.bNoData);
												break;
										}
										
										g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id,1, buttonState,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), (int)buttonX, (int) buttonY, null);
										skinDrawFunctions.drawButtonTitle(g2d, buttonState, false, TEXTS_ONOFF[langindex], tdm, 1, (int)buttonX, (int)buttonY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
										break;
									}
									
									
								}
								
							}
						}
					}
				} else {
					//draw RM and wash buttons

					final double RMandWashYCenter = this.RMandWashButtonYOffset * h;
					// Rain mode switch and wash button share one row centred on these fractions.
					final double RMandWashXCenter = this.RMandWashButtonXOffset * w;
					
					final double RMandWashY = RMandWashYCenter - elementDimension.height * 0.5d;
					
					if(buttonRainMode){
						// With the rain mode switch shown it sits 1.5 widths left of centre and
						// the wash button starts 0.5 widths right of centre; otherwise the wash
						// button is centred alone. With w 400 and width 60: switch at 110, wash at
						// 230, or wash at 170 alone.
						final double rainmodeX = RMandWashXCenter - 1.5d * elementDimension.width;
						boolean bRainMode = (this.dataRainMode.getValue() > 0) && !this.bNoData;
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1,bRainMode,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), (int)rainmodeX, (int) RMandWashY, null);
						skinDrawFunctions.drawButtonTitle(g2d, bRainMode, false, TEXTS_ONOFF[langindex], tdm, 1, (int)rainmodeX, (int) RMandWashY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
						tdm.setColor(textColor);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_RAIN_MODE[langindex], this.getDesignRatioFontSize(), (int) (rainmodeX-elementDimension.height*0.25), (int)RMandWashYCenter, 0);
					}
					
					
					
					
					
					final double washX = buttonRainMode ? RMandWashXCenter + 0.5d * elementDimension.width : RMandWashXCenter - 0.5d * elementDimension.width;
					// The wash button image follows bWashButtonPressed, not any value read from
					// the device.
					g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 2,bWashButtonPressed, false,null, elementDimension.width, elementDimension.height,"", false,this.isAlternativeStyle()), (int)washX, (int) RMandWashY, null);
					skinDrawFunctions.drawButtonTitle(g2d, bWashButtonPressed, false, TEXTS_WASH[langindex], tdm, 1, (int)washX, (int) RMandWashY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
					
					// Wash icon sits 1.1 icon sizes left of the wash button, vertically centred on
					// the row.
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-windscreenwash.png",(int)controlButtonsSize, (int)controlButtonsSize,false,skinDrawFunctions.skinColors.colorSliderBack,null,true), null,(int)(washX - 1.1d * controlButtonsSize),(int)(RMandWashYCenter - 0.5d * controlButtonsSize));
					
					//draw active indicator
					{
						
						// Not gated by bNoData; when the level switch is on, the active indicator
						// moves up by 0.54 indicator sizes and the reservoir indicator is drawn
						// the same distance below.
						final boolean levelSwitch = this.dataLevelSwitchConnected.getValue()>0;
						
						final double activeIconYCenter = levelSwitch ? RMandWashYCenter - indicatorSize * 0.54d : RMandWashYCenter;
						final double activeIconX =  washX + elementDimension.width + indicatorSize * 0.45d;
						final double activeIconY = activeIconYCenter - indicatorSize * 0.5d;
						// Lit green when bit 7 of status byte 1 was last read as set and data is
						// present.
						final int activeIconState = ((this.dataWashWipeProgramActive.getValue() > 0) && !bNoData) ? 255 : 0;
						skinDrawFunctions.drawIndicator(g2d, (int)activeIconX, (int)activeIconY, (int)indicatorSize, (int)indicatorSize, activeIconState, Color.GREEN);
						tdm.setColor(textColor);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_ACTIVE[langindex], (int)(this.getDesignRatioFontSize() * 0.9d), (int) (activeIconX + indicatorSize * 1.25d), (int)(activeIconYCenter-1) , 0);
						
						if(levelSwitch){
							
							final double fluidIconYCenter = RMandWashYCenter + indicatorSize * 0.54d;
							final double fluidIconX =  washX + elementDimension.width + indicatorSize * 0.45d;
							final double fluidIconY = fluidIconYCenter - indicatorSize * 0.5d;
							// Green when the pump level feedback bit is 0 and red when it is 1;
							// with no data the indicator is drawn dark.
							final boolean fluidState = this.dataPumpLevelSensorFeedback.getValue() == 0;
							skinDrawFunctions.drawIndicator(g2d, (int)fluidIconX, (int)fluidIconY, (int)indicatorSize, (int)indicatorSize, this.bNoData ? 0 : 255, fluidState? Color.GREEN : Color.RED);
							tdm.setColor(textColor);
							tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
							tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_RESERVOIR[langindex], (int)(this.getDesignRatioFontSize() * 0.9d), (int) (fluidIconX + indicatorSize * 1.25d), (int)(fluidIconYCenter-1) , 0);
						}
						
					}
					
					
					
					
					
					
					// Speed slider is drawn with the stored position, or position 0 with no data.
					int speed = bNoData ? 0 : (int)this.dataWiperSpeed.getValue();
					final double sliderBoxYCenter = this.sliderYOffset * h;
					final double sliderBoxX = this.sliderXOffset * w;
					final double sliderBoxY = sliderBoxYCenter - 0.5d * elementDimension.height;
					final double sliderBoxW = w - 2.0d * sliderBoxX;
					final double sliderBoxH = elementDimension.height;
					skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, speed,MAXSLIDERPOSITIONS , (int)sliderBoxX, (int)sliderBoxY, (int)sliderBoxW, (int)sliderBoxH,SLIDERINTERVALOFFSETFACTOR );
					
					
					final double sliderX = sliderBoxX + SLIDERINTERVALOFFSETFACTOR * sliderBoxW;
					// Equals the inner span of the box: sliderX = 0.05w + 0.075 * 0.9w = 0.1175w,
					// so sliderW = 0.765w = 0.85 * 0.9w; with w 400 the six labels start at x 47
					// and are 61.2 pixels apart.
					final double sliderW = w - 2d * sliderX;
					final double sliderSteps = sliderW / (MAXSLIDERPOSITIONS-1);
					
					
					
					tdm.setColor(textColor);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					for(int i=0;i<MAXSLIDERPOSITIONS;i++){
						final int x = (int)(sliderX + sliderSteps * i);
						
						// Labels sit above the box at a tenth of the element height, one per speed
						// position.
						tdm.drawTextOnlyAscentOnSpot(g2d, TEXTS_SLIDER[langindex][i], this.getDesignRatioFontSize(),x,(int)(sliderBoxY-elementDimension.height*0.1d), 0);
					}

					
					
					// draw the wiper active buttons
					//----------------------------------------------------------------------
					tdm.setColor(textColor);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					boolean buttonState;
					// Only connected wipers get an on/off button, centred at the xPos fraction
					// that CollectData spread over the width, with a red error indicator under it.
					for(int i=0;i<MAXWIPERS;i++){
						ExaltoData wiperOnOff = wiperArray.get(i);
						
						if(wiperOnOff.settingConnected.getValue()>0){
						
							final double onoffYCenter = onoffButtonYOffset * h;
							final double onoffXCenter = wiperOnOff.xPos * w;
							
							final double buttonX = onoffXCenter - 0.5d * elementDimension.width;
							final double buttonY = onoffYCenter - 0.5d * elementDimension.height;
							
							final double iconX = onoffXCenter - 0.5d * indicatorSize;
							final double iconY = onoffYCenter + 0.5d * elementDimension.height + 0.25d * indicatorSize;
							
							
							buttonState = (wiperArray.get(i).dataActive.getValue() > 0) && !bNoData;
							// Error indicator lights when bit i of status byte 4 was last read as
							// set.
							final int iconState = ((wiperArray.get(i).dataError.getValue() > 0) && !bNoData) ? 255 : 0;
							
							g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1,buttonState,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), (int)buttonX, (int) buttonY, null);
							skinDrawFunctions.drawButtonTitle(g2d, buttonState, false, TEXTS_ONOFF[langindex], tdm, 1, (int)buttonX, (int) buttonY, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
							
	
	
							tdm.drawTextOnlyAscentOnSpot(g2d, wiperOnOff.name, this.getDesignRatioFontSize(), (int)onoffXCenter, (int)(buttonY-elementDimension.height*0.25d), 0);
							
							
							skinDrawFunctions.drawIndicator(g2d, (int)iconX, (int)iconY, (int)indicatorSize, (int)indicatorSize, iconState, Color.RED);
						}
					
					}
					
					
				}
	
		
			} else if(drawMode==5 || drawMode==4){ // display: ON OFF button
				// Pairs of modes draw the same element off and on, always at the origin, for use
				// outside the normal panel layout.
				boolean bOnOff = (drawMode==5);
				g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1,bOnOff,null, elementDimension.width, elementDimension.height,TEXTS_ONOFF[langindex],this.isAlternativeStyle()), 0, 0, null);
				skinDrawFunctions.drawButtonTitle(g2d, bOnOff, false, TEXTS_ONOFF[langindex], tdm, 1, 0, 0, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
			} else if(drawMode==20 || drawMode==21){ // display prev unit button
				boolean bOnOff = (drawMode==21);
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-left.png",(int)controlButtonsSize, (int)controlButtonsSize,bOnOff,null,null,true), null,0,0);
			} else if(drawMode==22 || drawMode==23){ // display next unit button
				boolean bOnOff = (drawMode==23);
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-right.png",(int)controlButtonsSize, (int)controlButtonsSize,bOnOff,null,null,true), null,0,0);
			} else if(drawMode==24 || drawMode==25){ // display btn maintenance
				boolean bOnOff = (drawMode==25);
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("icon-maintenance.png",(int)controlButtonsSize, (int)controlButtonsSize,bOnOff,null,null,true),null, 0,0);
			
			} else if(drawMode==26 || drawMode==27){ // display: btn wash
				boolean bOnOff = (drawMode==27);
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 2,bOnOff, false,null, elementDimension.width, elementDimension.height,"", false,this.isAlternativeStyle()), 0, 0, null);
				skinDrawFunctions.drawButtonTitle(g2d, bOnOff, false, TEXTS_WASH[langindex], tdm, 1, 0, 0, elementDimension.width, elementDimension.height, this.getDesignRatioFontSize(), textColor);
				
			} else if(drawMode==6){ // display: wash icon
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-windscreenwash.png",(int)controlButtonsSize, (int)controlButtonsSize,false,skinDrawFunctions.skinColors.colorSliderBack,null,true), null,0,0);
			} else if(drawMode==13){ //indicator inactive
				skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize, 0, Color.BLACK);
			} else if(drawMode==14){ //indicator red
				skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize, 255, Color.RED);
			} else if(drawMode==15){ //indicator green
				skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize, 255, Color.GREEN);
			} else if(drawMode==DRAWMODE_BACKGROUND){ // display: wipers speed slider
				// Uses the same box width as the main speed slider, 0.9 of the width, but drawn at
				// the origin.
				final double sliderBoxX = 0.05d * w;
				
				final double sliderBoxW = w - 2.0d * sliderBoxX;
				final double sliderBoxH = elementDimension.height;
				skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp,MAXSLIDERPOSITIONS , 0, 0, (int)sliderBoxW, (int)sliderBoxH,SLIDERINTERVALOFFSETFACTOR );
			} else if(drawMode==DRAWMODE_BACKGROUND_2){// display current for each wiper
				final double sliderBoxW = 1.50d * elementDimension.width;
				final double sliderBoxH = elementDimension.height;
				skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp,MAXSLIDERCURRENTS , 0, 0, (int)sliderBoxW, (int)sliderBoxH, SLIDERCURRENTOFFSETFACTOR);
			} else if(drawMode==DRAWMODE_BACKGROUND_3){ // rain sensitivity slider
				
				final double rsSliderBoxW = 2 * elementDimension.width - indicatorSize;
				final double rsSliderBoxH = elementDimension.height;
				skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp, MAXSLIDERRAINSENSITIVITY, 0, 0, (int)rsSliderBoxW, (int)rsSliderBoxH, SLIDERSENSITIVITYOFFSETFACTOR);
			}
			
			
			// Resize and option lines are only drawn while the panel is unlocked.
			if(drawMode==DRAWMODE_NORMAL && !this.bLocked) drawResizeAndOptionLines(g2d); 
			
			
			// Releases the graphics context obtained from getGraphics2D on every pass that drew.
			g2d.dispose();
		}
	}

	
	
	/**
	 * Acts only when locked and for any button but the right one. Targets are tested in a fixed
	 * order and the first hit sets bDone, so later targets are skipped; a hit ends with
	 * DoUpdateForActions.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3) {
			
			double eX = e.getPoint().getX();
			double eY = e.getPoint().getY();
			
			double w = this.getWidth();
			double h = this.getHeight();
			boolean bDone = false;
			
			if(!bDone) { 	// previous and next button
				
				// Repeats visit's geometry for the unit arrows and the maintenance button; the two
				// must stay in step for clicks to match what is drawn.
				final double controlButtonsButtonsSize = 0.8d * elementDimension.height;							 // left and right
				
				final double controlButtonsButtonsOffset = 0.6d * elementDimension.height;							 // left and right
				final double controlButtonsYCenter = controlButtonsButtonsOffset;
				final double controlButtonsY = controlButtonsYCenter - 0.5d * controlButtonsButtonsSize;
				
				final double pageButtonXPrev = controlButtonsButtonsOffset - 0.5d * controlButtonsButtonsSize;
				final double pageButtonXNext = pageButtonXPrev + 2.2d * controlButtonsButtonsSize;
				final double settingsButtonX = w - controlButtonsButtonsOffset - 0.5d * controlButtonsButtonsSize;
				
				if(eX>pageButtonXPrev && eX<pageButtonXPrev+controlButtonsButtonsSize && eY>controlButtonsY && eY<controlButtonsY+controlButtonsButtonsSize){
					bPagePrevPressed = true;
					this.SelectUnit(-1);
					bDone = true;
				} else if(eX>pageButtonXNext && eX<pageButtonXNext+controlButtonsButtonsSize && eY>controlButtonsY && eY<controlButtonsY+controlButtonsButtonsSize){
					bPageNextPressed = true;
					this.SelectUnit(+1);
					bDone = true;
				} else if(this.bMaintenanceMode && eX>settingsButtonX && eX<settingsButtonX+controlButtonsButtonsSize && eY>controlButtonsY && eY<controlButtonsY+controlButtonsButtonsSize){
					// Toggles the settings page; CollectData turns it off again whenever
					// maintenance mode is off.
					this.bPageSettings = !this.bPageSettings;
					bDone = true;
				}
			}
			// From here on, with no data every other target is treated as already handled, so no
			// message is sent.
			bDone = bDone || bNoData; // no data so cannot do anything
			
			if(!bPageSettings){
				
				if(!bDone) {	// RainMode button
					
					final double RMandWashYCenter = this.RMandWashButtonYOffset * h;
					final double RMandWashXCenter = this.RMandWashButtonXOffset * w;
					
					final double RMandWashY = RMandWashYCenter - elementDimension.height * 0.5d;
					final double rainmodeX = RMandWashXCenter - 1.5d * elementDimension.width;
					// The rain mode switch only reacts while it is shown, matching visit's
					// condition.
					if(buttonRainMode){
						// check if on the button
						if(eX>rainmodeX && eX<rainmodeX+elementDimension.width && eY>RMandWashY && eY<RMandWashY+elementDimension.height){
							ToggleRainMode();
							bDone = true;
							
						}
					}
				}
				if(!bDone) {	// Wash button
					
					final double RMandWashYCenter = this.RMandWashButtonYOffset * h;
					final double RMandWashXCenter = this.RMandWashButtonXOffset * w;
					
					final double RMandWashY = RMandWashYCenter - elementDimension.height * 0.5d;
					final double washX = buttonRainMode ? RMandWashXCenter + 0.5d * elementDimension.width : RMandWashXCenter - 0.5d * elementDimension.width; // depends on whether the rain mode button is shown
					// check if on the button
					if(eX>washX && eX<washX+elementDimension.width && eY>RMandWashY && eY<RMandWashY+elementDimension.height){
						// Sets the pressed look and sends the press now; mouseReleased sends the
						// matching release.
						bWashButtonPressed = true;
						DoWashButton(true);
						bDone = true;
					}
				}
				
				if(!bDone) {	// Slider for speed of wipers
					
					final double sliderBoxYCenter = this.sliderYOffset * h;
					final double sliderBoxX = this.sliderXOffset * w;
					final double sliderBoxY = sliderBoxYCenter - 0.5d * elementDimension.height;
					final double sliderBoxW = w - 2.0d * sliderBoxX;
					final double sliderBoxH = elementDimension.height;
					
					if(eX>sliderBoxX && eX<sliderBoxX+ sliderBoxW && eY>sliderBoxY && eY<sliderBoxY+sliderBoxH){
						final double eXSlider = eX - sliderBoxX;
						// Maps the click onto the inner span. With w 400: box x 20, width 360,
						// margin 27; a click at x 200 gives (180 - 27) / 306 = 0.5, then 0.5 * 5 +
						// 0.5 = 3. The margins keep results within 0 to 5: the left edge gives
						// 0.06 and the right edge 5.94, both truncated.
						final double clickPerc = (eXSlider-(SLIDERINTERVALOFFSETFACTOR*sliderBoxW))/ (sliderBoxW*(1-2*SLIDERINTERVALOFFSETFACTOR));
						int newWiperSpeed = (int)((clickPerc*(MAXSLIDERPOSITIONS-1))+0.5d);
						SetWiperSpeed(newWiperSpeed);
						bDone = true;
					}
					
				}
				
				
				// checking the wiper on off buttons
				//----------------------------------------------------------------------------------------------------  detecting which button is clicked
				if(!bDone) for(int i=0;i<MAXWIPERS && !bDone;i++){
					
					ExaltoData wiper = wiperArray.get(i);
					
					// Unconnected wipers carry xPos -1 and have no button, so they are skipped.
					if(wiper.xPos!=-1){
					
						final double onoffYCenter = onoffButtonYOffset * h;
						final double onoffXCenter = wiper.xPos * w;
						
						final double buttonX = onoffXCenter - 0.5d * elementDimension.width;
						final double buttonY = onoffYCenter - 0.5d * elementDimension.height;
						
						if(eX>buttonX && eX<buttonX+elementDimension.width && eY>buttonY && eY<buttonY+elementDimension.height){
							ToggleButtonActive(i);
							bDone = true;
							// Stops the loop at the first matching button; bDone alone would also
							// end it.
							break;
						}
					}
				}
			} else { // page settings
				if(!bDone) {	// Auto Detect Swtich
					
					final double autoDetectXCenter = this.settingAutoDetectXOffset * w;
					final double autoDetectYCenter = this.settingsTopYOffset * h;
					
					final double autoDetectX = autoDetectXCenter - 0.5d * elementDimension.width;
					final double autoDetectY = autoDetectYCenter - 0.5d * elementDimension.height;
					
					if(eX>autoDetectX && eX<autoDetectX+elementDimension.width && eY>autoDetectY && eY<autoDetectY+elementDimension.height){
						ToggleSettingAutodetect();
						bDone = true;
					}
				}
				if(!bDone) {	// Level Switch
					
					final double levelSwitchXCenter = this.settingLeveSwitchXOffset * w;
					final double levelSwitchYCenter = this.settingsTopYOffset * h;
					
					final double levelSwitchX = levelSwitchXCenter - 0.5d * elementDimension.width;
					final double levelSwitchY = levelSwitchYCenter - 0.5d * elementDimension.height;
					
					if(eX>levelSwitchX && eX<levelSwitchX+elementDimension.width && eY>levelSwitchY && eY<levelSwitchY+elementDimension.height){
						ToggleSettingLevelSwitch();
						bDone = true;
					}
				}
				if(!bDone) {	// Rain sensitivity
					// Recomputes the indicator size because the sensitivity box width in visit
					// depends on it.
					final double indicatorSize = 0.38d * elementDimension.height;
					
					final double rsSliderBoxXCenter = this.settingRainsensorSensitivityXOffset * w;
					final double rsSliderBoxYCenter = this.settingsTopYOffset * h;
					
					final double rsSliderBoxX = rsSliderBoxXCenter - 1d * elementDimension.width;
					final double rsSliderBoxY = rsSliderBoxYCenter - 0.5d * elementDimension.height;
					
					
					
					final double rsSliderBoxW = 2 * elementDimension.width - indicatorSize;
					final double rsSliderBoxH = elementDimension.height;
					if(eX>rsSliderBoxX && eX<rsSliderBoxX+rsSliderBoxW && eY>rsSliderBoxY && eY<rsSliderBoxY+rsSliderBoxH){
						
						final double eXSlider = eX - rsSliderBoxX;
						final double clickPerc = (eXSlider-(SLIDERSENSITIVITYOFFSETFACTOR*rsSliderBoxW))/ (rsSliderBoxW*(1-2*SLIDERSENSITIVITYOFFSETFACTOR));
						// A click at the right edge gives (0.92 / 0.84) * 7 + 0.5 = 8.17, so
						// Math.min keeps it at 7; at the left edge the value is -0.17, which the
						// int cast truncates to 0.
						int i = Math.min(MAXSLIDERRAINSENSITIVITY-1, (int)((clickPerc*(MAXSLIDERRAINSENSITIVITY-1))+0.5d));
						SetRainSensitivity(i);
						bDone = true;
					}
				}
				if(!bDone) {	// Table with checkboxes (settings)
					for(int iY=1;iY<settingsYOffsets.length;iY++){
						final double yCenter = settingsYOffsets[iY] * h;
						// Finds the wiper row whose element height covers the click; the first
						// matching row ends the search.
						if(eY>yCenter - 0.5d * elementDimension.height && eY < yCenter + 0.5d * elementDimension.height){
							// A click within one element width of the current column counts as
							// handled even when it misses the narrower 1.5-width slider box, so
							// the toggles to its left are not tested.
							if(eX > settingsXOffsets[5] * w - elementDimension.width && eX < settingsXOffsets[5] * w + elementDimension.width){
								
								final double sliderBoxX = settingsXOffsets[5] * w - 0.75d * elementDimension.width;
								final double sliderBoxY = settingsYOffsets[iY] * h - 0.5d * elementDimension.height;
								final double sliderBoxW = 1.50d * elementDimension.width;
								final double sliderBoxH = elementDimension.height;
								if(eX>sliderBoxX && eX<sliderBoxX+sliderBoxW && eY>sliderBoxY && eY<sliderBoxY+sliderBoxH){
									final double eXSlider = eX - sliderBoxX;
									// Uses the same 0.15 end margin as SLIDERCURRENTOFFSETFACTOR;
									// edge clicks give 0.07 and 2.93, so the index stays in 0 to 2
									// after truncation.
									final double clickPerc = (eXSlider-(0.15*sliderBoxW))/ (sliderBoxW*0.7d);
									int newCurrentIndex = (int)((clickPerc*(MAXSLIDERCURRENTS-1))+0.5d);
									SetSettingSliderCurrent(iY-1,newCurrentIndex);
								}
								bDone = true;
							}
							
							if(!bDone){
								// Only the four toggle columns are tested, each with a hit zone
								// one element width wide around its centre.
								for(int iX=1;iX<5;iX++){ // loop though all checkbox settings
									if(eX > settingsXOffsets[iX] * w - 0.5d * elementDimension.width && eX < settingsXOffsets[iX] * w + 0.5d * elementDimension.width){
										switch(iX){
										case 1:
											ToggleSettingConnected(iY-1);
											break;
										case 2:
											ToggleSettingSynchronize(iY-1);
											break;
										case 3:
											ToggleSettingWashPump(iY-1);
											break;
										case 4:
											ToggleSettingRainSensor(iY-1);
											break;
										}
										bDone = true;
										break;
									}
								}
							}
							if(bDone) break;
						}
					}
				}
			
			}
			// Only calls the inherited update when some target was hit.
			if(bDone) DoUpdateForActions();
		}
	}
	
	/**
	 * Releases the pressed look of the arrows and, for the wash button, sends the release with
	 * value 0, so the device sees a press and release pair.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3) {
			
			boolean bDone = false;
			
			if(bPagePrevPressed || bPageNextPressed || bWashButtonPressed){
				bPagePrevPressed = false;
				bPageNextPressed = false;
				if(bWashButtonPressed){
					bWashButtonPressed = false;
					DoWashButton(false);
				}
				bDone = true;
			}
			
			if(bDone) DoUpdateForActions();
		}
	}
	
	/**
	 * Type identifier string returned to the framework for this panel.
	 */
	@Override
	public String getType() {
		return "exaltocontroltype";
	}

	@Override
	public void postInit() {
	}

	/**
	 * Does nothing without a selected device or when system is not 0. The recorded action type
	 * matches none of CollectData's checks, so every value keeps refreshing; no local value
	 * changes, and the message carries 8 and the pressed state as 1 or 0.
	 */
	private void DoWashButton(boolean bPressed){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			lastActionType = ACTION_BUTTON_WASH_PROGRAM;
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = bPressed ? 1 : 0;
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,8,lastActionVal, 0xFF);
			}
			
		}
	}
	
	/**
	 * Flips the wiper's active state from its current local value, records it as the expected
	 * reply, stores it at once so the button changes before the device answers, then sends index +
	 * 9, which is 9 to 13 for wipers 0 to 4.
	 */
	private void ToggleButtonActive(int index){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			// Reads the stored value, so a second press before the device answers flips it back.
			boolean bNewVal = !(wiper.dataActive.getValue() > 0);
			lastActionType = ACTION_TOGGLE_BUTTON_ACTIVE;
			lastActionTime = System.currentTimeMillis();
			lastActionId = index;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			wiper.dataActive.setValue(bNewVal ? 1 : 0);
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,index + 9,bNewVal ? 1 : 0, 0xFF);
			}
			
		}
	}
	
	
	private void SetWiperSpeed(int speed){ // set back a new wiper speed (int value from 0 to 5)
		
		// Same early exit as the other setters; with system other than 0 the click changes
		// nothing.
		if(this.currentExaltoUnitDevice == -1) return;
		
		if(this.system==0){
			if(speed== (int)dataWiperSpeed.getValue()) return; // no change
			lastActionType = ACTION_SLIDER_WIPER_SPEED;
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = speed;
			dataWiperSpeed.setValue(speed);
			// do the message 0x20 0x21
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				// Sends 1 with the new position; CollectData reads the speed back from the low
				// four bits of status byte 1.
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,1,speed, 0xFF);
			}
		}
	}

	
	
	
	/**
	 * Flips auto detect locally and sends 31 with the new state in the 0x22 group; CollectData
	 * reads it back from bit 6 of settings byte 4.
	 */
	private void ToggleSettingAutodetect(){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			boolean bNewVal = !(dataAutoDetect.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_AUTODETECT;
			lastActionTime = System.currentTimeMillis();
			lastActionId = 0;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			dataAutoDetect.setValue(bNewVal?1:0);
			
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,31,bNewVal?1:0, 0xFF);
			}
		}
	}

	/**
	 * Flips the level switch locally and sends 23 in the 0x21 group; CollectData reads it back
	 * from bit 6 of status byte 3.
	 */
	private void ToggleSettingLevelSwitch(){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			boolean bNewVal = !(dataLevelSwitchConnected.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_LEVELSWITCH;
			lastActionTime = System.currentTimeMillis();
			lastActionId = 0;
			lastActionVal = (bNewVal ? 1 : 0); // the value that we are to receive back
			dataLevelSwitchConnected.setValue(bNewVal ? 1 : 0);
			
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,23,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	
	private void SetRainSensitivity(int sens){ // set back a new rain sensitivity (int value from 0 to 7)
		
		if(this.currentExaltoUnitDevice == -1) return;
		
		if(this.system==0){
			if(sens== (int)dataRainSensorSensitivity.getValue()) return; // no change
			// Shares its action code with the current slider, so while it is the last action
			// neither the sensitivity nor any wiper current is refreshed.
			lastActionType = ACTION_CURRENT_AND_SENSITIVITY;
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = sens;
			dataRainSensorSensitivity.setValue(sens);
			// do the message 0x20 0x22
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				// Sends 27 with the position 0 to 7; CollectData reads it from settings byte 4
				// through getValueInByte with 2 and 4.
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,27,sens, 0xFF);
			}
		}
	}
	
	/**
	 * Flips rain mode locally and sends 7; CollectData reads it back from bit 6 of status byte 1.
	 */
	private void ToggleRainMode(){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			boolean bNewVal = !(dataRainMode.getValue() > 0);
			lastActionType = ACTION_TOGGLE_RAINMODE;
			lastActionTime = System.currentTimeMillis();
			lastActionId = 0;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			dataRainMode.setValue(bNewVal ? 1 : 0);
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,7,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	
	/**
	 * Sends index + 17, which is 17 to 21; CollectData reads the state from bit index of status
	 * byte 3, and a change there also moves the on/off buttons on the main page.
	 */
	private void ToggleSettingConnected(int index){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			boolean bNewVal = !(wiper.settingConnected.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_CONNECTED;
			lastActionTime = System.currentTimeMillis();
			lastActionId = index;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			wiper.settingConnected.setValue(bNewVal ? 1 : 0);
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21,index + 17,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	/**
	 * Sends index + 1, which is 1 to 5, in the 0x22 group; read back from bit index of settings
	 * byte 1.
	 */
	private void ToggleSettingSynchronize(int index){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			boolean bNewVal = !(wiper.settingSynchronize.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_SYNC;
			lastActionTime = System.currentTimeMillis();
			lastActionId = index;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			wiper.settingSynchronize.setValue(bNewVal ? 1 : 0);
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,index + 1,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	/**
	 * Sends index + 6, which is 6 to 10; read back from bits 5 to 7 of settings byte 1 for wipers
	 * 0 to 2 and bits 0 and 1 of settings byte 2 for wipers 3 and 4.
	 */
	private void ToggleSettingWashPump(int index){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			boolean bNewVal = !(wiper.settingWashpump.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_WASHPUMP;
			lastActionTime = System.currentTimeMillis();
			lastActionId = index;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			wiper.settingWashpump.setValue(bNewVal ? 1 : 0);
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,index + 5 + 1,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	/**
	 * Sends index + 11, which is 11 to 15; read back from bit index + 2 of settings byte 2.
	 */
	private void ToggleSettingRainSensor(int index){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			boolean bNewVal = !(wiper.settingRainsensor.getValue() > 0);
			lastActionType = ACTION_TOGGLE_SETTING_RAINSENSOR;
			lastActionTime = System.currentTimeMillis();
			lastActionId = index;
			lastActionVal = bNewVal ? 1 : 0; // the value that we are to receive back
			wiper.settingRainsensor.setValue(bNewVal ? 1 : 0);
			
			// do the message
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,index + 10 + 1,bNewVal ? 1 : 0, 0xFF);
			}
		}
	}
	/**
	 * Sends index * 2 + 17, giving 17, 19, 21, 23 and 25, with the position 0 to 2; an unchanged
	 * position sends nothing.
	 */
	private void SetSettingSliderCurrent(int index,int currentIndex){
		if(this.currentExaltoUnitDevice == -1) return;
		if(this.system==0){
			ExaltoData wiper = wiperArray.get(index);
			if(currentIndex == (int)wiper.settingCurrent.getValue()) return;
			lastActionType = ACTION_CURRENT_AND_SENSITIVITY;
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = currentIndex; // the value currentIndex to check back if we get it back
			wiper.settingCurrent.setValue(currentIndex);
			
			// do the message 0x20 0x22
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,33);
			if(prop!=null){
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x22,index * 2 + 17,currentIndex, 0xFF);
			}
		}
	}
	
	
	
	
	/**
	 * Steps through the devices with wrap-around: with 3 devices at index 0, dir -1 gives (0 - 1 +
	 * 3) % 3 = 2. The device instance is picked up by the next CollectData.
	 */
	private void SelectUnit(int dir){
		if(this.advancedDevices==null || this.advancedDevices.isEmpty()){
			this.currentExaltoUnitIndex = 0;
		} else {
			this.currentExaltoUnitIndex = (this.currentExaltoUnitIndex + dir + this.advancedDevices.size()) % this.advancedDevices.size();
		}
	}
	
	
	
	/**
	 * Runs the inherited work first, then the keep-alive, then the data refresh; visit calls this
	 * on every pass.
	 */
	@Override
	public void DoActionsAndCollectData(){
		super.DoActionsAndCollectData();
		this.DoActions();
		this.CollectData();
		
	}

	
	// check if needed to send keep alive signals to the exalto slaves
	private void DoActions(){
		// The timestamp is updated before the device check, so with no selected device the round
		// is skipped and the next check waits another KEEP_ALIVE_TIME.
		if(Utils.counterExpired(lastKeepAlive, KEEP_ALIVE_TIME)){
			lastKeepAlive = System.currentTimeMillis();
			if(this.currentExaltoUnitDevice == -1) return;
			if(this.system==0){
				// Sends 30 with value 1 to every listed device, not only the selected one.
				for(int i=0;i<this.advancedDevices.size();i++){
					ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.advancedDevices.get(i).deviceInstance,this.advancedDevices.get(i).deviceInstance,33);
					if(prop!=null){
						N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop.getSrcAddress(), this.advancedDevices.get(i).deviceInstance, 0x20, 0x21,30,1, 0xFF);
					}
				}
			}
		}
	}
	
	private void CollectData(){
		
		// Languages not listed leave langindex at its previous value.
		switch(LanguageManager.getInstance().getLanguage().getLanguageId()){
			case"nl":langindex=1;break;
			case"de":langindex=2;break;
			case"ru":langindex=3;break;
			case"en":langindex=0;break;
		}
		
		
		
		// Starts each pass assuming data is present; any missing piece below sets it again.
		this.bNoData = false;
		this.bMaintenanceMode = Maintenance.getInstance().isEnabled();
		if(!bMaintenanceMode) bPageSettings = false;
		
		if(this.advancedDevices==null || this.advancedDevices.isEmpty()) this.bNoData = true;
		
		if(!this.bNoData){
			
			// Pulls the index back when the device list shrank: with 2 devices and index 3 it
			// becomes 1.
			if(this.advancedDevices.size() <= this.currentExaltoUnitIndex) this.currentExaltoUnitIndex = this.advancedDevices.size()-1;
			this.currentExaltoUnitDevice = this.advancedDevices.get(this.currentExaltoUnitIndex).deviceInstance;
			
			if(this.currentExaltoUnitDevice != -1){
				
				ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(this.currentExaltoUnitDevice,this.currentExaltoUnitDevice,33);
			
				
				if(prop!=null){
					
					ACLData aclData = ACLData.getInstance(prop.getSrcAddress());
					// Names are parsed only when the description text changes, so edits to names
					// in wiperArray last until the text changes again.
					if(aclData != null && !this.prevConfigInfo.equals(aclData.getInstDescField1())){
						this.prevConfigInfo = aclData.getInstDescField1();
						
						
						if(this.prevConfigInfo.isEmpty()) this.prevConfigInfo = DEFAULTWIPERNAMES;
						
						
						// entries look like "W1:Wiper 1"; the digit selects the wiper
						String[] entries = this.prevConfigInfo.split(";");
						// Only the first five entries are read; the entry order does not matter
						// because the key picks the wiper.
						for(int sIndex=0;sIndex<entries.length && sIndex<MAXWIPERS;sIndex++) {
							String[] fields = entries[sIndex].split(":");
							// Entries need exactly one colon and a two-character key such as "W3";
							// anything else is skipped.
							if(fields.length != 2 || fields[0].length() != 2) continue;
							try{
								int i = Integer.parseInt(""+fields[0].charAt(1))-1;
								// The key's second character minus one is clamped to 0..4, so "W7"
								// names wiper 4 and "W0" names wiper 0; a non-digit throws
								// NumberFormatException, which is printed and that entry skipped.
								i = Math.max(0, Math.min(this.wiperArray.size()-1, i));
								this.wiperArray.get(i).name = fields[1];
							} catch(NumberFormatException nfe){
								nfe.printStackTrace();
							}
						}
					}
					
					
					// ALWAYS SET
					
					dataWashWipeProgramActive.setValue((double)((prop.getData1()>>7) & 0x01));
					dataRainSensorConnected.setValue((double)((prop.getData3()>>5) & 0x01));
					dataRainSensorFeedback.setValue((double)((prop.getData4()>>6) & 0x01));
					dataPumpLevelSensorFeedback.setValue((double)((prop.getData4()>>7) & 0x01));
					
					
					// Values a setter may have just changed are refreshed only while a different
					// action type is recorded.
					if(lastActionType != ACTION_TOGGLE_RAINMODE){
						dataRainMode.setValue((double)((prop.getData1()>>6) & 0x01));
					}
					if(lastActionType != ACTION_TOGGLE_SETTING_LEVELSWITCH){
						dataLevelSwitchConnected.setValue((double)((prop.getData3()>>6) & 0x01));
					}
					if(lastActionType != ACTION_SLIDER_WIPER_SPEED){
						// The speed comes from the low four bits of status byte 1.
						int i = prop.getData1()&0x0F;
						dataWiperSpeed.setValue(i);
					}
					
					
					for(int i=0;i<MAXWIPERS;i++){
						
						ExaltoData wiper = wiperArray.get(i);
						
						// STATES ONLY SET WHEN NO ACTION PENDING IN THE BUFFER!
						
						double d = prop.getData4();
						// Bit i of status byte 4 is the error flag of wiper i; bits 6 and 7 of the
						// same byte feed the rain and pump feedback above.
						if(!Double.isNaN(d)) wiper.dataError.setValue(BinaryFunctions.checkBit((int)d, i) ? 1 : 0);
						
						if(lastActionType != ACTION_TOGGLE_SETTING_CONNECTED){
							d = prop.getData3();
							if(!Double.isNaN(d)) wiper.settingConnected.setValue(BinaryFunctions.checkBit((int)d, i) ? 1 : 0);
						}
							
						
						if(lastActionType != ACTION_TOGGLE_BUTTON_ACTIVE){
							d = prop.getData2();
							if(!Double.isNaN(d)) wiper.dataActive.setValue(BinaryFunctions.checkBit((int)d, i) ? 1 : 0);
						}
					}
				} else bNoData = true; 
				
				
				if(!this.bNoData){
						
					// The settings come from a second frame on the same device; if it is missing
					// the whole panel is treated as having no data.
					ManProprietarySFAddressedYachtcontrol propSettings = ManProprietarySFAddressedYachtcontrol.getInstance(this.currentExaltoUnitDevice,this.currentExaltoUnitDevice,34);
					
					if(propSettings!=null){
						
						if(lastActionType != ACTION_TOGGLE_SETTING_AUTODETECT){
							double d = propSettings.getData4();
							if(!Double.isNaN(d)) dataAutoDetect.setValue(BinaryFunctions.checkBit((int)d, 6) ? 1.0d : 0.0d);
						}
						if(lastActionType != ACTION_CURRENT_AND_SENSITIVITY){
							double d = propSettings.getData4();
							if(!Double.isNaN(d)){
								int i = BinaryFunctions.getValueInByte((int)d,2,4);
								dataRainSensorSensitivity.setValue(i);
							}
						}
						
						for(int i=0;i<MAXWIPERS;i++){
							
							ExaltoData wiper = wiperArray.get(i);
							
							if(lastActionType != ACTION_TOGGLE_SETTING_SYNC){
								double d = propSettings.getData1();
								if(!Double.isNaN(d)) wiper.settingSynchronize.setValue(BinaryFunctions.checkBit((int)d, i) ? 1 : 0);
							}
							if(lastActionType !=  ACTION_TOGGLE_SETTING_WASHPUMP){
								// Wash pump bits span two bytes: wipers 0 to 2 use bits 5 to 7 of
								// byte 1, wipers 3 and 4 use bits 0 and 1 of byte 2.
								double d = i < 3 ? propSettings.getData1() : propSettings.getData2();
								if(!Double.isNaN(d)) wiper.settingWashpump.setValue(BinaryFunctions.checkBit((int)d, i < 3 ? i + 5 : i - 3) ? 1 : 0);
								
							}
							if(lastActionType !=  ACTION_TOGGLE_SETTING_RAINSENSOR){
								double d = propSettings.getData2();
								if(!Double.isNaN(d)) wiper.settingRainsensor.setValue(BinaryFunctions.checkBit((int)d, i + 2) ? 1 : 0);
								
							}
							
							
							if(lastActionType != ACTION_CURRENT_AND_SENSITIVITY){
								double d = i< 4 ? propSettings.getData3() : propSettings.getData4();
								if(!Double.isNaN(d)){
									// Wipers 0 to 3 read byte 3 with offsets 0, 2, 4 and 6, and
									// wiper 4 reads byte 4 with offset 0.
									int iTemp = BinaryFunctions.getValueInByte((int)d, i < 4 ? i * 2 : 0, 2);
									wiper.settingCurrent.setValue(iTemp);
								}
							}
						}
					} else bNoData = true; 
				}
			
			}

		}
		
		
		
		
		
		// With no data every wiper is marked unconnected, so the main page draws no on/off
		// buttons; buttonRainMode and button positions keep their last values.
		if(this.bNoData){
			for(int i=0;i<MAXWIPERS;i++){
				ExaltoData wiper = wiperArray.get(i);
				wiper.settingConnected.setValue(0);
			}
		} else {

			// Recomputed from scratch so that the switch disappears once no connected wiper uses
			// the rain sensor.
			buttonRainMode = false;
			
			for(int i=0;i<MAXWIPERS;i++){
				if((wiperArray.get(i).settingConnected.getValue() > 0) && (wiperArray.get(i).settingRainsensor.getValue() > 0)){
					buttonRainMode = true;
					break;
				}
			}
			
			
			
			//-----------------------------------------------calculate positions of wiper on off buttons
			boolean bWipersChanged = false;
			// Compares against the connected state seen at the last layout, so positions are
			// recomputed only when that set changes.
			for(int i=0;i<MAXWIPERS;i++) if(wiperArray.get(i).prevSettingConnected!=(int)wiperArray.get(i).settingConnected.getValue()) {
				bWipersChanged = true;
				break;
			}
			if(bWipersChanged){ // arrange positions
				int iNrConnected = 0;
				for(int i=0;i<MAXWIPERS;i++) if(wiperArray.get(i).settingConnected.getValue() > 0) iNrConnected ++;
				
				double count = 0;
				for(int i=0;i<MAXWIPERS;i++){
					
					ExaltoData w = wiperArray.get(i);
					if(w.settingConnected.getValue() > 0){
						count ++;
						// Spreads the connected wipers evenly: with wipers 0, 2 and 3 connected, n
						// = 3 and their xPos become 0.25, 0.5 and 0.75; the others get -1.
						w.xPos = (1d/(iNrConnected+1)) * count;
					} else {
						w.xPos = -1d;
					}
				}
				
				// Stores the snapshot that the change test above compares against on the next
				// pass.
				for(int i=0;i<MAXWIPERS;i++) wiperArray.get(i).prevSettingConnected = (int)wiperArray.get(i).settingConnected.getValue();
						
			}
			
		}
		
	}
	
	// ***********************************************************************************************************
	// public methods
	// ***********************************************************************************************************
	
	
	// for webserver communication
	@Override
	public String CollectWebserverData(){
		String sReturn = "";
		
		try{
			
			boolean bShowControls = this.advancedDevices!=null && this.advancedDevices.size() > 1;
			sReturn += "<div id=\"showcontrols\">"+bShowControls+"</div>";
			if(bShowControls){
				sReturn += "<div id=\"unittext\">Unit " + (this.currentExaltoUnitIndex+1)+"</div>";
			}
			sReturn += "<div id=\"buttonrainmode\">"+buttonRainMode+"</div>";
			sReturn += "<div id=\"israinmode\">"+(!bNoData && this.dataRainMode.getValue() > 0)+"</div>";
			sReturn += "<div id=\"wiperspeed\">"+(this.bNoData ? 0 : (int)this.dataWiperSpeed.getValue())+"</div>";
			
			sReturn += "<div id=\"levelswitch\">"+(!bNoData && this.dataLevelSwitchConnected.getValue() > 0)+"</div>";
			// Not gated by bNoData, so this reflects the last stored pump level feedback even
			// without data.
			sReturn += "<div id=\"fluidempty\">"+(this.dataPumpLevelSensorFeedback.getValue() == 0)+"</div>";
			
			sReturn += "<div id=\"washwipe\">"+(!bNoData && this.dataWashWipeProgramActive.getValue() > 0)+"</div>";
			sReturn += "<div id=\"autodetect\">"+(!bNoData && this.dataAutoDetect.getValue() > 0)+"</div>";
			sReturn += "<div id=\"sensitivity\">"+(this.bNoData ? 0 : (int)this.dataRainSensorSensitivity.getValue())+"</div>";
			
			sReturn += "<div id=\"rainfeedback\">"+(this.bNoData ? false :(this.dataRainSensorFeedback.getValue() > 0))+"</div>";
			
			
			for (int i = 0; i < MAXWIPERS; i++){
				ExaltoData data = this.wiperArray.get(i);
				if(data!=null){
					sReturn += "<div id=\"onoff\">";
					// Not gated here either, but with no data CollectData has already set every
					// connected value to 0.
					sReturn += "<div id=\"connected\">"+(data.settingConnected.getValue()>0)+"</div>";
					
					sReturn += "<div id=\"active\">"+(!bNoData && data.dataActive.getValue()>0) +"</div>";
					sReturn += "<div id=\"error\">"+(!bNoData && data.dataError.getValue()>0)+"</div>";
					sReturn += "<div id=\"rain\">"+(!bNoData && data.settingRainsensor.getValue()>0)+"</div>";
					sReturn += "<div id=\"wash\">"+(!bNoData && data.settingWashpump.getValue()>0)+"</div>";
					sReturn += "<div id=\"sync\">"+(!bNoData && data.settingSynchronize.getValue()>0)+"</div>";
					sReturn += "<div id=\"current\">"+(bNoData ? 0 : (int)data.settingCurrent.getValue())+"</div>";
					// Names come from the device description, so they are escaped before being
					// placed inside the markup.
					sReturn += "<div id=\"name\">"+escapeHtml(data.name)+"</div>";
					sReturn += "<div id=\"xpos\">"+(Double.toString(data.xPos))+"</div>";
					
					sReturn += "</div>";
					
				}
			}
			
		} catch(Exception e){
			e.printStackTrace();
		}
		return sReturn;
	}
	
	/**
	 * Replaces the five characters &, <, >, " and ' with entities and copies all others; null
	 * yields the text "null".
	 */
	private static String escapeHtml(String s){
		if(s == null) return "null";
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Dispatches on the action name; a numeric suffix picks the wiper, for example "sync_2"
	 * toggles synchronize for wiper 2, and speed, sensitivity, wash and current values come from
	 * actionValue. Unknown names change nothing and still return an empty string.
	 */
	@Override
	public String DoWebserverAction(String actionName,String actionValue){
		try{
			
			try{
				
				// Prefixes are tested before the exact names; an unparsable number throws
				// NumberFormatException, which lands in the catch below and makes the method
				// return "failed".
				if(actionName.startsWith("onoffbut_")) this.ToggleButtonActive(Integer.parseInt(actionName.substring("onoffbut_".length())));
				
				else if(actionName.startsWith("connected_")) this.ToggleSettingConnected(Integer.parseInt(actionName.substring("connected_".length())));
				else if(actionName.startsWith("sync_")) this.ToggleSettingSynchronize(Integer.parseInt(actionName.substring("sync_".length())));
				else if(actionName.startsWith("washpump_")) this.ToggleSettingWashPump(Integer.parseInt(actionName.substring("washpump_".length())));
				else if(actionName.startsWith("rainsensor_")) this.ToggleSettingRainSensor(Integer.parseInt(actionName.substring("rainsensor_".length())));
				
				else if(actionName.equals("prev")) this.SelectUnit(-1);
				else if(actionName.equals("next")) this.SelectUnit(+1);
				else if(actionName.equals("rainmode")) this.ToggleRainMode();
				
				else if(actionName.equals("autodetect")) this.ToggleSettingAutodetect();
				else if(actionName.equals("levelswitch")) this.ToggleSettingLevelSwitch();
				
				else if(actionName.equals("wash")) this.DoWashButton(Integer.parseInt(actionValue) > 0);
				
				else if(actionName.equals("speed")) this.SetWiperSpeed(Integer.parseInt(actionValue));
				else if(actionName.equals("sensitivity")) this.SetRainSensitivity(Integer.parseInt(actionValue));
				else if(actionName.startsWith("current_")) this.SetSettingSliderCurrent(Integer.parseInt(actionName.substring("current_".length())),Integer.parseInt(actionValue));
				
				// Runs after any recognised or unrecognised name, as long as nothing threw.
				this.DoUpdateForActions();
				return "";
			} catch(Exception ex){
				// Also catches the IndexOutOfBoundsException from wiperArray.get that a wiper
				// index outside 0 to 4 causes once a device is selected and system is 0.
				ex.printStackTrace();
			}
		} catch(Throwable t){
			
		}
		
		
		// Reached only after an exception or error; the outer catch swallows anything the inner
		// one does not.
		return "failed";
	}
}
