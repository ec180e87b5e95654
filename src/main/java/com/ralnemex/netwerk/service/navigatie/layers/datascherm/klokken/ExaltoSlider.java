/*
 * Shows and controls the wipers of the unit selected from advancedDevices. CollectData decodes
 * that unit's two ManProprietarySFAddressedYachtcontrol records into the NavData fields and the
 * five ExaltoData wipers. visit draws the wash button, status indicators, a six-stop speed slider
 * and one on/off button per connected wiper from that state. Mouse presses and web actions send
 * PGN 61184 messages through N2kOutManager. visit calls DoActionsAndCollectData on every pass
 * before its showing test, so decoding and periodic sends continue while the panel is hidden. A
 * value just changed locally is not overwritten by received data while lastActionType holds the
 * matching code.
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
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedDevice;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class ExaltoSlider extends KlokDataTypeAdvanced
{
	/**
	 * Starts as the literal text "null", so the first description read from ACLData differs from
	 * it and is parsed. Afterwards it holds the last description parsed, or the default string
	 * that replaced an empty one.
	 */
	private String prevConfigInfo = "null";
	/**
	 * Static, so every instance shares the text index that CollectData sets. It selects a row, 0
	 * to 3, of the ExaltoControl text tables.
	 */
	private static int langindex = 0;
	
	/**
	 * Each NavData starts at 0 with the default expiry. CollectData fills them from received bits,
	 * and visit, mousePressed and CollectWebserverData read them.
	 */
	private NavData dataWiperSpeed = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataWashWipeProgramActive = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);

	private NavData dataRainSensorConnected = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataLevelSwitchConnected = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainSensorFeedback = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataPumpLevelSensorFeedback = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataAutoDetect = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainSensorSensitivity = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);
	private NavData dataRainMode = new NavData(0,NavData.EXPIRE_TIME_SECONDS_DEFAULT);

	/**
	 * SetWiperSpeed stores this in lastActionType, and CollectData then skips copying the received
	 * speed, so the locally set value stays shown.
	 */
	private static final int ACTION_SLIDER_WIPER_SPEED = 2;

	/**
	 * Stop counts passed to drawRuitenwisserSchakelaar: 6 for the wiper speed slider, 3 for the
	 * current slider and 8 for rain sensitivity. The wiper loops also use MAXWIPERS as the bit
	 * count per wiper.
	 */
	public static final int MAXWIPERS = 5;
	public static final int MAXSLIDERPOSITIONS = 6;
	public static final int MAXSLIDERCURRENTS = 3;
	public static final int MAXSLIDERRAINSENSITIVITY = 8;
	/**
	 * Recomputed by CollectData as true when any connected wiper has its rain-sensor setting set.
	 * visit and mousePressed both use it to place the wash button.
	 */
	private boolean buttonRainMode = false;

	/**
	 * Refreshed from Maintenance on each CollectData. bPageSettings is toggled by the settings hit
	 * area in mousePressed and forced false whenever maintenance is off.
	 */
	private boolean bMaintenanceMode = false;
	private boolean bPageSettings = false;
	/**
	 * Set on a press of a page arrow and cleared on release, so visit draws the pressed arrow
	 * image in between.
	 */
	private boolean bPagePrevPressed = false;
	private boolean bPageNextPressed = false;
	
	/**
	 * visit declares a local of the same name, so this static value is not used there.
	 */
	private static final double controlButtonsOffset = 0.2;
	private final double RMandWashButtonXOffset = 0.5; // fraction width wash button center
	private final double RMandWashButtonYOffset = 0.2; // fraction height wash button center
	private boolean bWashButtonPressed = false;
	/**
	 * Margin on each side of the speed slider box, before the first stop and after the last. The
	 * same factor is used to draw the slider, to place its labels and to map a click back to a
	 * stop, which keeps all three aligned.
	 */
	private static final double SLIDERINTERVALOFFSETFACTOR = 0.075; // Fraction of totalwidth
	private static final double SLIDERCURRENTOFFSETFACTOR = 0.15; // Fraction of totalwidth
	private static final double SLIDERSENSITIVITYOFFSETFACTOR = 0.08; // Fraction of totalwidth
	public final double sliderXOffset = 0.05; // Fraction from totalwidth
	private final double sliderYOffset = 0.525; // Fraction from totalheight
	private final double onoffButtonYOffset = 0.8; // Fraction from totalheight
	/**
	 * Always holds MAXWIPERS entries, created in initExaltoSlider and never removed, so get(i) is
	 * valid for every index below 5.
	 */
	private ArrayList<ExaltoData> wiperArray = new ArrayList<ExaltoData>();
	/**
	 * Index into advancedDevices, chosen with the page buttons. currentExaltoUnitDevice holds that
	 * entry's deviceInstance, or -1 until CollectData has found one, and every send checks it
	 * first.
	 */
	private int currentExaltoUnitIndex = 0;
	private int currentExaltoUnitDevice = -1;
	
	/**
	 * Fractions of the panel size for the settings layout; entries 0 and 1 are equal. With these
	 * values settingRainsensorSensitivityXOffset is 0.5*(0.71+0.57) = 0.64.
	 */
	private final double[] settingsXOffsets = { 0.29, 0.29, 0.43, 0.57, 0.71, 0.875};
	private final double[] settingsYOffsets = { 0.34, 0.34, 0.48, 0.62, 0.76, 0.9};
	private final double settingAutoDetectXOffset = settingsXOffsets[1];
	private final double settingLeveSwitchXOffset = settingsXOffsets[2];
	private final double settingRainsensorSensitivityXOffset = 0.5*(settingsXOffsets[4]+settingsXOffsets[3]);
	private final double settingsTopYOffset = 0.15;

	/**
	 * Set by CollectData when there is no device or either record is missing. Drawing and web
	 * output then show zero or off values instead of the stored ones.
	 */
	private boolean bNoData = false;
	
	public long lastKeepAlive = 0;
	/**
	 * Slider position drawn in the three background draw modes. The local iTemp in CollectData
	 * shadows it and leaves it unchanged.
	 */
	public int iTemp = -1;

	public ExaltoSlider()
	{
		// Inherited settings: a 500 update interval, drawing while hidden so data collection keeps
		// running, and a 2000 action wait time.
		iUpdateSpeed = 500;
		bAllowVisitWhenHidden = true;
		ACTION_WAIT_TIME = 2000;
		initExaltoSlider();
	}

	/**
	 * Names default to Wiper 1 to Wiper 5 until a unit description replaces them.
	 */
	private void initExaltoSlider()
	{
		for(int i=0;i<MAXWIPERS;i++)
		{
			ExaltoData d = new ExaltoData();
			d.name = "Wiper "+(i+1);
			wiperArray.add(d);
		}
	}


	
    public void visit(int drawMode)
	{
		int w = getWidth();
		int h = getHeight();
		// An unsized panel returns before any data is collected.
		if((w==0)||(h==0))
		{
			return;
		}
		// Runs before the showing test, so sends and decoding continue while the panel is hidden.
		// Only the drawing is skipped.
		DoActionsAndCollectData();
		if((!isShowing())&&(drawMode==DRAWMODE_NORMAL))
		{
			return;
		}
		// All sizes derive from the element height. For a height of 50, buttons are 40, the offset
		// is 30 and indicators are 19.
		double controlButtonsSize = 0.8*elementDimension.height; 
		double controlButtonsOffset = 0.6*elementDimension.height;
		double indicatorSize = 0.38*elementDimension.height;

		Color textColor = skinDrawFunctions.skinColors.colorTitleText1;

		g2d = getGraphics2D(drawMode);

		if(drawMode==DRAWMODE_NORMAL)// Only do all these when we are in the total screen
		{
			// Page buttons
			double controlButtonsYCenter = 0.6*elementDimension.height;
			double controlButtonsY = controlButtonsYCenter - 0.5*controlButtonsSize;
			// The page arrows and the Unit label appear only with two or more devices. With one
			// device nothing is drawn here, though mousePressed still tests the same areas.
			if((advancedDevices!=null)&&(advancedDevices.size()>1))
			{
				// For a height of 50: prev arrow at x 10, label centre at 74, next arrow at 98,
				// each button 40 wide.
				double pageButtonXPrev = controlButtonsOffset - 0.5*controlButtonsSize;
				double pageTextXCenter = pageButtonXPrev + 1.6*controlButtonsSize;
				double pageButtonXNext = pageButtonXPrev + 2.2*controlButtonsSize;
				g2d.drawImage(	KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-left.png",(int)controlButtonsSize,(int)controlButtonsSize,bPagePrevPressed,null,null,true), 
							null, (int)pageButtonXPrev, (int)controlButtonsY);

				tdm.setColor(textColor);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.drawTextOnlyAscentOnSpot(g2d, "Unit "+(currentExaltoUnitIndex+1), (int)(getDesignRatioFontSize()*0.9), (int)pageTextXCenter, (int)(controlButtonsYCenter)-1, 0.0);

				g2d.drawImage(	KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-right.png",(int)controlButtonsSize,(int)controlButtonsSize,bPageNextPressed,null,null,true), 
							null, (int)pageButtonXNext, (int)controlButtonsY);
			}

			// Rain Mode and Wash button

			double RMandWashYCenter = RMandWashButtonYOffset*h;
			double RMandWashXCenter = RMandWashButtonXOffset*w;
			double RMandWashY = RMandWashYCenter - 0.5*elementDimension.height;
			double washX;
			// Without rain mode the wash button is centred at half the width. In rain mode it
			// moves one element width to the right.
			if(buttonRainMode)
			{
				washX = RMandWashXCenter+0.5*elementDimension.width;
			}
			else
			{
				washX = RMandWashXCenter-0.5*elementDimension.width;
			}
			g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 2, bWashButtonPressed, false, null, elementDimension.width, elementDimension.height, "", false, isAlternativeStyle()), (int)washX, (int)RMandWashY, null);
			skinDrawFunctions.drawButtonTitle(g2d, bWashButtonPressed, false, ExaltoControl.TEXTS_WASH[langindex], tdm, 1, (int)washX, (int)RMandWashY, elementDimension.width , elementDimension.height, getDesignRatioFontSize(), textColor);
	
			// The wash icon sits 1.1 button sizes to the left of the wash button, vertically
			// centred on it.
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-windscreenwash.png", (int)controlButtonsSize, (int)controlButtonsSize, false, skinDrawFunctions.skinColors.colorSliderBack, null, true), null, (int)(washX-1.1*controlButtonsSize), (int)(RMandWashYCenter-0.5*controlButtonsSize));

			// Active and level sensor
			boolean levelSwitch = dataLevelSwitchConnected.getValue()>0;
			double activeIconYCenter;
			// With a level switch, the Active indicator moves up by 0.54 indicator sizes and the
			// reservoir indicator takes the matching spot below.
			if(levelSwitch)
			{
				activeIconYCenter = RMandWashYCenter-indicatorSize*0.54;
			}
			else
			{
				activeIconYCenter = RMandWashYCenter;
			}
			double activeIconX = washX+elementDimension.width+indicatorSize*0.45;
			double activeIconY = activeIconYCenter-indicatorSize*0.5;
			
			int activeIconState = 0;
			// Lit green only when bit 7 of the first record's data1 is set and data is present.
			if((dataWashWipeProgramActive.getValue() > 0)&&(!bNoData))
			{
				activeIconState = 255;
			}
			else
			{
				activeIconState = 0;
			}
			skinDrawFunctions.drawIndicator(g2d, (int)activeIconX, (int)activeIconY, (int)indicatorSize, (int)indicatorSize, activeIconState, Color.GREEN);
			
			tdm.setColor(textColor);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnlyAscentOnSpot(g2d, ExaltoControl.TEXTS_ACTIVE[langindex], (int)(getDesignRatioFontSize()*0.9), (int)(activeIconX+1.25*indicatorSize), (int) activeIconYCenter - 1, 0);

			if(levelSwitch)
			{
				double fluidIconYCenter = RMandWashYCenter+indicatorSize*0.54;
				double fluidIconX = washX+elementDimension.width+indicatorSize*0.45;
				double fluidIconY = fluidIconYCenter-indicatorSize*0.5;
				// The reservoir lamp is green when the pump level feedback bit is 0 and red when
				// it is 1. With no data it is drawn unlit.
				boolean fluidState = (dataPumpLevelSensorFeedback.getValue()==0);
				skinDrawFunctions.drawIndicator(g2d, (int)fluidIconX, (int)fluidIconY, (int)indicatorSize, (int)indicatorSize, (bNoData ? 0 : 255), (fluidState ? Color.GREEN : Color.RED ));
				
				tdm.setColor(textColor);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnlyAscentOnSpot(g2d, ExaltoControl.TEXTS_RESERVOIR[langindex], (int)(getDesignRatioFontSize()*0.9), (int) (fluidIconX + 1.25*indicatorSize), (int) fluidIconYCenter - 1, 0);
			}

			// Wiper slider
			int speed = (bNoData ? 0 : (int)dataWiperSpeed.getValue());
			double sliderBoxYCenter = sliderYOffset*h;
			double sliderBoxX = sliderXOffset*w;
			double sliderBoxY = sliderBoxYCenter-0.5*elementDimension.height;
			double sliderBoxW = w-2*sliderBoxX;
			double sliderBoxH = elementDimension.height;
			skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, speed, MAXSLIDERPOSITIONS, (int)sliderBoxX, (int)sliderBoxY, (int)sliderBoxW, (int)sliderBoxH, SLIDERINTERVALOFFSETFACTOR);
			
			// Wiper slider texts
			double sliderX = sliderBoxX+SLIDERINTERVALOFFSETFACTOR*sliderBoxW;
			double sliderW = w - sliderX - sliderX;
			double sliderSteps = sliderW/(MAXSLIDERPOSITIONS-1);
			
			tdm.setColor(textColor);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			for(int i=0;i<MAXSLIDERPOSITIONS;i++)
			{
				int x = (int)(sliderX+sliderSteps*i);
				tdm.drawTextOnlyAscentOnSpot(g2d, ExaltoControl.TEXTS_SLIDER[langindex][i], getDesignRatioFontSize(), x, (int)(sliderBoxY-elementDimension.height*0.1), 0);
			}

			// Wiper on/off buttons
			tdm.setColor(textColor);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			for(int i=0;i<MAXWIPERS;i++)
			{
				ExaltoData wiperOnOff = wiperArray.get(i);
				// Only wipers reported as connected get a button. Their xPos was spread evenly by
				// CollectData.
				if( wiperOnOff.settingConnected.getValue()>0)
				{
					double onoffYCenter = onoffButtonYOffset*h;
					double onoffXCenter = wiperOnOff.xPos*w;
					double buttonX = onoffXCenter-elementDimension.width*0.5;
					double buttonY = onoffYCenter-elementDimension.height*0.5;
					double iconX = onoffXCenter-indicatorSize*0.5;
					// The error lamp sits a quarter indicator size below the button and lights red
					// when the wiper's error bit is set.
					double iconY = onoffYCenter+0.5*elementDimension.height+indicatorSize*0.25;
					boolean buttonState = wiperArray.get(i).dataActive.getValue() > 0 && (!bNoData);
					int iconState = wiperArray.get(i).dataError.getValue() > 0 && (!bNoData) ? 255 : 0;
					g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, buttonState, null, elementDimension.width, elementDimension.height, ExaltoControl.TEXTS_ONOFF[langindex], isAlternativeStyle()), (int)buttonX, (int)buttonY, null);
					skinDrawFunctions.drawButtonTitle(g2d, buttonState, false, ExaltoControl.TEXTS_ONOFF[langindex], tdm, 1, (int)buttonX, (int)buttonY, elementDimension.width, elementDimension.height, getDesignRatioFontSize(), textColor);
	
					tdm.drawTextOnlyAscentOnSpot(g2d, wiperOnOff.name, getDesignRatioFontSize(), (int)onoffXCenter, (int)(buttonY-elementDimension.height*0.25), 0);
					skinDrawFunctions.drawIndicator(g2d, (int)iconX, (int)iconY, (int)indicatorSize, (int)indicatorSize,  iconState, Color.RED);
				}
			}
		}
		else if((drawMode==5)||(drawMode==4))
		{
			boolean bOnOff = (drawMode==5);
			g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, bOnOff, null, elementDimension.width, elementDimension.height, ExaltoControl.TEXTS_ONOFF[langindex], isAlternativeStyle()), 0, 0, null);
			skinDrawFunctions.drawButtonTitle(g2d, bOnOff, false, ExaltoControl.TEXTS_ONOFF[langindex], tdm, 1, 0, 0, elementDimension.width , elementDimension.height, getDesignRatioFontSize(), textColor);
		}
		else if((drawMode==20)||(drawMode==21))
		{
			boolean bOnOff = (drawMode==21);
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-left.png",(int)controlButtonsSize,(int)controlButtonsSize,bOnOff,null,null,true), null, 0, 0);
		}
		else if((drawMode==22)||(drawMode==23))
		{
			boolean bOnOff = (drawMode==23);
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-controls_arrow-right.png",(int)controlButtonsSize,(int)controlButtonsSize,bOnOff,null,null,true), null, 0, 0);
		}
		else if((drawMode==24)||(drawMode==25))
		{
			boolean bOnOff = (drawMode==25);
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("icon-maintenance.png",(int)controlButtonsSize,(int)controlButtonsSize,bOnOff,null,null,true), null, 0, 0);
		}
		else if((drawMode==26)||(drawMode==27))
		{
			boolean bOnOff = (drawMode==27);
			g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 2, bOnOff, false, null, elementDimension.width, elementDimension.height, "", false, isAlternativeStyle()), 0, 0, null);
			skinDrawFunctions.drawButtonTitle(g2d, bOnOff, false, ExaltoControl.TEXTS_WASH[langindex], tdm, 1, 0, 0, elementDimension.width , elementDimension.height, getDesignRatioFontSize(), textColor);
		}
		else if(drawMode==6)
		{
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon("button-windscreenwash.png", (int)controlButtonsSize, (int)controlButtonsSize, false, skinDrawFunctions.skinColors.colorSliderBack, null, true), null, 0, 0);
		}
		else if(drawMode==13)
		{
			// Sample indicators: 13 is unlit, 14 is lit red and 15 is lit green.
			skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize,  0, Color.BLACK);
		}
		else if(drawMode==14)
		{
			skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize,  255, Color.RED);
		}
		else if(drawMode==15)
		{
			skinDrawFunctions.drawIndicator(g2d, 0, 0, (int)indicatorSize, (int)indicatorSize,  255, Color.GREEN);
		}
		else if(drawMode==DRAWMODE_BACKGROUND)
		{
			// The background modes draw the three slider types at the origin, with the field iTemp
			// as position. The speed slider spans the full slider width, the current slider 1.5
			// element widths, and the sensitivity slider two element widths minus one indicator.
			double sliderBoxX = sliderXOffset*w;
			double sliderBoxW = w-2*sliderBoxX;
			double sliderBoxH = elementDimension.height;

			skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp, MAXSLIDERPOSITIONS, 0, 0, (int)sliderBoxW, (int)sliderBoxH, SLIDERINTERVALOFFSETFACTOR);
		}
		else if(drawMode==DRAWMODE_BACKGROUND_2)
		{
			double sliderBoxW = 1.5*elementDimension.width;
			double sliderBoxH = elementDimension.height;

			skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp, MAXSLIDERCURRENTS, 0, 0, (int)sliderBoxW, (int)sliderBoxH, SLIDERCURRENTOFFSETFACTOR);
		}
		else if(drawMode==DRAWMODE_BACKGROUND_3)
		{
			double rsSliderBoxW = 2*elementDimension.width-indicatorSize;
			double rsSliderBoxH = elementDimension.height;

			skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iTemp, MAXSLIDERRAINSENSITIVITY, 0, 0, (int)rsSliderBoxW, (int)rsSliderBoxH, SLIDERSENSITIVITYOFFSETFACTOR);
		}

		if(drawMode == DRAWMODE_NORMAL)
		{
			// Draw selection marker and option button
			if(bLocked == false)
			{
				drawResizeAndOptionLines(g2d);
			}
		}
	    // The Graphics2D obtained above is disposed on every path that reaches this point.
	    g2d.dispose();
	}

	public void mousePressed(MouseEvent e) 
	{
		super.mousePressed(e);
		// Presses act only while bLocked is true. Unlocked panels and right-button presses are
		// left to the superclass.
		if((bLocked == false)||(e.getButton() == MouseEvent.BUTTON3))
		{
			return;
		}

		double eX = e.getPoint().getX();
		double eY = e.getPoint().getY();
		double w = getWidth();
		double h= getHeight();

    	boolean bDone = false;

    	if(!bDone)
    	{
    		// Page buttons
			double controlButtonsButtonsSize = 0.8*elementDimension.height;
			double controlButtonsButtonsOffset = 0.6*elementDimension.height;

			// This geometry matches visit, so hits fall on the drawn arrows. A settings area at
			// the right edge is tested only in maintenance mode, and a hit there toggles
			// bPageSettings.
			double controlButtonsYCenter = controlButtonsButtonsOffset;
			double controlButtonsY = controlButtonsYCenter - 0.5*controlButtonsButtonsSize;
			double pageButtonXPrev = controlButtonsButtonsOffset - 0.5*controlButtonsButtonsSize;
			double pageButtonXNext = pageButtonXPrev + 2.2*controlButtonsButtonsSize;
			double settingsButtonX = w - controlButtonsButtonsOffset - 0.5*controlButtonsButtonsSize;

			if((eX>pageButtonXPrev)&&(eX<pageButtonXPrev+controlButtonsButtonsSize)&&(eY>controlButtonsY)&&(eY<controlButtonsY+controlButtonsButtonsSize))
			{
				bPagePrevPressed = true;
				SelectUnit(-1);
				bDone = true;
			}
			else if((eX>pageButtonXNext)&&(eX<pageButtonXNext+controlButtonsButtonsSize)&&(eY>controlButtonsY)&&(eY<controlButtonsY+controlButtonsButtonsSize))
			{
				bPageNextPressed = true;
				SelectUnit(1);
				bDone = true;
			}
			else if (bMaintenanceMode)
			{
				if((eX>settingsButtonX)&&(eX<settingsButtonX+controlButtonsButtonsSize)&&(eY>controlButtonsY)&&(eY<controlButtonsY+controlButtonsButtonsSize))
				{
					bPageSettings = !bPageSettings;
					bDone = true;
				}
			}
    	}

    	// bDone is reset to bNoData here. With no data the wash and slider tests are skipped, and
    	// a page or settings hit alone does not reach DoUpdateForActions.
    	bDone = bNoData;
    	
    	if(!bDone)
    	{
    		double RMandWashYCenter = RMandWashButtonYOffset*h;
			double RMandWashXCenter = RMandWashButtonXOffset*w;
			double RMandWashY = RMandWashYCenter - 0.5*elementDimension.height;
			double washX;
			if(buttonRainMode)
			{
				washX = RMandWashXCenter+0.5*elementDimension.width;
			}
			else
			{
				washX = RMandWashXCenter-0.5*elementDimension.width;
			}
			// A press sends the wash start now, and mouseReleased sends the stop, so the wash
			// state follows the button being held.
			if((eX>washX)&&(eX<washX+elementDimension.width)&&(eY>RMandWashY)&&(eY<RMandWashY+elementDimension.height))
			{
				bWashButtonPressed = true;
				DoWashButton(true);
				bDone = true;
			}
    	}

    	if(!bDone)
    	{		
			double sliderBoxYCenter = sliderYOffset*h;
			double sliderBoxX = sliderXOffset*w;
			double sliderBoxY = sliderBoxYCenter-0.5*elementDimension.height;
			double sliderBoxW = w-2*sliderBoxX;
			double sliderBoxH = elementDimension.height;
			if((eX>sliderBoxX)&&(eX<sliderBoxX+sliderBoxW)&&(eY>sliderBoxY)&&(eY<sliderBoxY+sliderBoxH))
			{
				double eXSlider = eX - sliderBoxX;
				// Maps the click to a fraction of the track between the two margins. For w=400, a
				// click at x 200 gives (180-27)/306 = 0.5.
				double clickPerc = (eXSlider-SLIDERINTERVALOFFSETFACTOR*sliderBoxW)/(sliderBoxW*(1-2*SLIDERINTERVALOFFSETFACTOR));
				// Adding 0.5 rounds to the nearest stop, so 0.5*5+0.5 gives speed 3. Inside the
				// box the result is always 0 to 5, because the margins keep clickPerc between
				// about -0.088 and 1.088.
				int newWiperSpeed = (int)(clickPerc*(MAXSLIDERPOSITIONS-1)+0.5);
				SetWiperSpeed(newWiperSpeed);
				bDone = true;
			}
    	}
    	
    	if(bDone)
    	{
    		DoUpdateForActions();
    	}
	}
	public void mouseReleased(MouseEvent e) 
	{
		super.mouseReleased(e);
		if((bLocked == false)||(e.getButton() == MouseEvent.BUTTON3))
		{
			return;
		}

    	boolean bDone = false;

    	// Every pressed flag is cleared on release wherever the pointer is. Only a wash release
    	// sends a message.
    	if(bPagePrevPressed||bPageNextPressed||bWashButtonPressed)
    	{
			bPagePrevPressed = false;
			bPageNextPressed = false;
			if(bWashButtonPressed)
			{
				bWashButtonPressed = false;
				DoWashButton(false);
			}
			bDone = true;
    	}
    	
    	if(bDone)
    	{
    		DoUpdateForActions();
    	}
	}

	@Override
    public String getType()
	{
		// Fixed key for this panel type.
		return "exaltoslidertype";
	}
    
	public void postInit()
	{
    }
	
	private void DoWashButton(boolean bPressed)
	{
		// Nothing is sent until CollectData has picked a device, and only when system is 0.
		if(currentExaltoUnitDevice == -1)
		{
			return;
		}
		if(system == 0)
		{
			lastActionType = 3; // Washpump
			// The action type, time and value are recorded before sending. The value is 1 for a
			// press and 0 for a release.
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = bPressed?1:0;
			// The message is sent only if a record for this device with code 0x21 exists, and that
			// record's source address is passed as the first argument.
			ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,0x21);
			if(prop1!= null)
			{
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop1.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21, 0x08, lastActionVal, 0xff);
			}
		}
	}

	private void SetWiperSpeed(int speed)
	{
		if(currentExaltoUnitDevice == -1)
		{
			return;
		}
		if(system == 0)
		{
			// Choosing the stop already shown sends nothing and leaves the action fields
			// untouched.
			if(speed == (int)dataWiperSpeed.getValue())
			{
				return;
			}
			lastActionType = ACTION_SLIDER_WIPER_SPEED; 
			lastActionTime = System.currentTimeMillis();
			lastActionId = -1;
			lastActionVal = speed;
			// The new speed is shown at once. The ACTION_SLIDER_WIPER_SPEED type keeps CollectData
			// from replacing it with the received value.
			dataWiperSpeed.setValue(speed);
			ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,0x21);
			if(prop1!= null)
			{
				N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop1.getSrcAddress(), currentExaltoUnitDevice, 0x20, 0x21, 0x01, speed, 0xff);
			}
		}
	}

	private void SelectUnit(int dir)
	{
		if((advancedDevices==null)||(advancedDevices.isEmpty()))
		{
			currentExaltoUnitIndex = 0;
		}
		else
		{
			// Wraps in both directions. With 3 devices, -1 from index 0 gives (0-1+3)%3 = 2, and
			// +1 from index 2 gives 0.
			currentExaltoUnitIndex = (currentExaltoUnitIndex + dir + advancedDevices.size()) % advancedDevices.size();
		}
	}

	@Override
	public void DoActionsAndCollectData()
	{
		// The superclass step runs first, then the periodic sends, then decoding, so a send always
		// uses the device chosen on the previous pass.
		super.DoActionsAndCollectData();
		DoActions();
		CollectData();
	}
	
	private void DoActions()
	{
		// The timestamp is renewed before the device check. With no unit selected, the attempt is
		// not repeated before the next expiry.
		if(Utils.counterExpired(lastKeepAlive, 2000))
		{
			lastKeepAlive = System.currentTimeMillis();
			if(currentExaltoUnitDevice == -1)
			{
				return;
			}
			if(system == 0)
			{
				// This goes to every device in advancedDevices, not only the selected one, with
				// command byte 0x1e and value 1.
				for(int i=0;i<advancedDevices.size();i++)
				{
					ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(advancedDevices.get(i).deviceInstance,advancedDevices.get(i).deviceInstance,0x21);
					if(prop1!= null)
					{
						N2kOutManager.getInstance().SendYachtcontrolPGN61184Bytes(prop1.getSrcAddress(), advancedDevices.get(i).deviceInstance, 0x20, 0x21, 0x1e, 1, 0xff);
					}			
				}
			}
		}
	}

	private void CollectData()
	{
		// Language ids not listed keep the previous index, which starts at 0.
		switch(LanguageManager.getInstance().getLanguage().getLanguageId())
		{
		case "en":
			langindex = 0;
			break;
		case "nl":
			langindex = 1;
			break;
		case "de":
			langindex = 2;
			break;
		case "ru":
			langindex = 3;
			break;
		}

		bNoData = false;
		bMaintenanceMode = Maintenance.getInstance().isEnabled();
		if(!bMaintenanceMode)
		{
			bPageSettings = false;
		}
		if((advancedDevices==null)||(advancedDevices.isEmpty()))
		{
			bNoData = true;
		}
		
		if(!bNoData)
		{
			// If the device list has shrunk, the index is pulled back to its last entry; for
			// example index 2 with two devices becomes 1.
			if(advancedDevices.size() <= currentExaltoUnitIndex)
			{
				currentExaltoUnitIndex = advancedDevices.size()-1;
			}
			currentExaltoUnitDevice = advancedDevices.get(currentExaltoUnitIndex).deviceInstance;

			if(currentExaltoUnitDevice != -1)
			{
				ACLData aclData;
				ManProprietarySFAddressedYachtcontrol prop1 = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,0x21);
				if(prop1!= null)
				{
					aclData = ACLData.getInstance(prop1.getSrcAddress());
					// Names are parsed again only when the description text changes.
					if((aclData!=null)&&(!prevConfigInfo.equals(aclData.getInstDescField1())))
					{
						prevConfigInfo = aclData.getInstDescField1();

						if(prevConfigInfo.isEmpty())
						{
							prevConfigInfo = "W1:Wiper 1;W2:Wiper 2;W3:Wiper 3;W4:Wiper 4;W5:Wiper 5;";
						}
						String[] saInst1 = prevConfigInfo.split(";");
	
						for(int sIndex=0;sIndex<saInst1.length;sIndex++)
						{
							if(sIndex>=MAXWIPERS)
							{
								break;
							}
							String[] s2 = saInst1[sIndex].split(":");
							// Each entry must split into a two-character key and a value, such as
							// W3:Bow. The key's second character minus one picks the wiper,
							// clamped to 0..4, so W3 names index 2 and W9 renames index 4. A
							// non-digit character throws and is only printed, and entries past the
							// fifth are ignored.
							if((s2.length==2)&&(s2[0].length()==2))
							{
								try
								{
									int i = Integer.parseInt(""+s2[0].charAt(1))-1;
									i = Math.max(0, Math.min(wiperArray.size()-1, i));
									wiperArray.get(i).name = s2[1];
								}
								catch (NumberFormatException nfe)
								{
									nfe.printStackTrace();
								}						
							}
						}
					}

					// Status bits of the first record: data1 bit 7 is the wash-wipe program, bit 6
					// rain mode and the low four bits the speed (0 to 15). data3 bit 5 is the rain
					// sensor and bit 6 the level switch. data4 bit 6 is rain feedback and bit 7
					// pump level.
					dataWashWipeProgramActive.setValue((prop1.getData1()>>7)&1);
					dataRainSensorConnected.setValue((prop1.getData3()>>5)&1);
					dataRainSensorFeedback.setValue((prop1.getData4()>>6)&1);
					dataPumpLevelSensorFeedback.setValue((prop1.getData4()>>7)&1);
					
					// Each value the user can change is skipped while lastActionType names that
					// change. This keeps a pending local value from being replaced by older
					// received data.
					if(lastActionType != 11)
					{
						dataRainMode.setValue((prop1.getData1()>>6)&1);
					}
					if(lastActionType != 10)
					{
						dataLevelSwitchConnected.setValue((prop1.getData3()>>6)&1);
					}
					if(lastActionType != ACTION_SLIDER_WIPER_SPEED)
					{
						int i = prop1.getData1()&15;
						dataWiperSpeed.setValue(i);
					}

					// For wiper i, bit i of data4, data3 and data2 gives its error, connected and
					// active state. A NaN field leaves the old value in place.
					for(int i=0;i<MAXWIPERS;i++)
					{
						ExaltoData wiper = wiperArray.get(i);
						
						double d = prop1.getData4();
						if(!Double.isNaN(d))
						{
							wiper.dataError.setValue(BinaryFunctions.checkBit((int)d, i)?1:0);
						}
						if(lastActionType != 4)
						{
							d = prop1.getData3();
							if(!Double.isNaN(d))
							{
								wiper.settingConnected.setValue(BinaryFunctions.checkBit((int)d, i)?1:0);
							}
						}
						if(lastActionType != 1)
						{
							d = prop1.getData2();
							if(!Double.isNaN(d))
							{
								wiper.dataActive.setValue(BinaryFunctions.checkBit((int)d, i)?1:0);
							}
						}
					}
				}
				else
				{
					bNoData = true;
				}
				if(!bNoData)
				{
					// The settings come from the second record, with code 0x22. If it is missing,
					// bNoData is set as well.
					ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(currentExaltoUnitDevice,currentExaltoUnitDevice,0x22);
					if(prop2!= null)
					{
						if(lastActionType != 9)
						{
							double d;
							d = prop2.getData4();
							if(!Double.isNaN(d))
							{
								dataAutoDetect.setValue(BinaryFunctions.checkBit((int)d, 6)?1:0);
							}
						}
						if(lastActionType != 8)
						{
							double d = prop2.getData4();
							if(!Double.isNaN(d))
							{
								// Reads the sensitivity from data4 with
								// BinaryFunctions.getValueInByte, at offset 2 with length 4.
								int i = BinaryFunctions.getValueInByte((int)d, 2, 4);
								dataRainSensorSensitivity.setValue(i);
							}
						}
							
						for(int i=0;i<MAXWIPERS;i++)
						{
							ExaltoData wiper = wiperArray.get(i);
	
							if(lastActionType != 5)
							{
								double d = prop2.getData1();
								if(!Double.isNaN(d))
								{
									wiper.settingSynchronize.setValue(BinaryFunctions.checkBit((int)d, i)?1:0);
								}
							}
							if(lastActionType != 6)
							{
								// Wiper 0 to 2 take their washpump setting from data1 bits 5, 6
								// and 7. Wipers 3 and 4 take it from data2 bits 0 and 1.
								double d = (i<MAXSLIDERCURRENTS?prop2.getData1():prop2.getData2());
								if(!Double.isNaN(d))
								{
									wiper.settingWashpump.setValue(BinaryFunctions.checkBit((int)d, i<MAXSLIDERCURRENTS?i+MAXSLIDERCURRENTS+2:i-MAXSLIDERCURRENTS)?1:0);
								}
							}
							if(lastActionType != 7)
							{
								double d = prop2.getData2();
								if(!Double.isNaN(d))
								{
									// The rain-sensor settings for wipers 0 to 4 come from data2
									// bits 2 to 6.
									wiper.settingRainsensor.setValue(BinaryFunctions.checkBit((int)d, i+2)?1:0);
								}
							}
							if(lastActionType != 8)
							{
								// The current setting takes two bits per wiper: wipers 0 to 3 read
								// data3 at offsets 0, 2, 4 and 6, and wiper 4 reads data4 at
								// offset 0.
								double d = i<4?prop2.getData3():prop2.getData4();
								if(!Double.isNaN(d))
								{
									int iTemp = BinaryFunctions.getValueInByte((int)d, i<4?i*2+0:0, 2);
									wiper.settingCurrent.setValue(iTemp);
								}							
							}
						}
					}
					else
					{
						bNoData = true;
					}
				}
			}
		}
		// Without data every wiper is marked disconnected, and the method returns before rain mode
		// and layout. prevSettingConnected keeps its old values, so the layout is recomputed when
		// data returns.
		if(bNoData)
		{
			for(int i=0;i<MAXWIPERS;i++)
			{
				wiperArray.get(i).settingConnected.setValue(0);
			}
			return;
		}
		
		buttonRainMode = false;
		for(int i=0;i<MAXWIPERS;i++)
		{
			if((wiperArray.get(i).settingConnected.getValue() > 0)&&(wiperArray.get(i).settingRainsensor.getValue() > 0))
			{
				buttonRainMode = true;
				break;
			}
		}
		
		// xPos is recomputed only when some wiper's connected state differs from the last layout.
		boolean bWipersChanged = false;
		for(int i=0;i<MAXWIPERS;i++)
		{
			if(wiperArray.get(i).prevSettingConnected != (int)wiperArray.get(i).settingConnected.getValue())
			{
				bWipersChanged = true;
				break;
			}
		}
		
		if(bWipersChanged)
		{
			int iNrConnected = 0;
			for(int i=0;i<MAXWIPERS;i++)
			{
				if(wiperArray.get(i).settingConnected.getValue()>0)
				{
					iNrConnected++;
				}
			}
			
			double count = 0;
			for(int i=0;i<MAXWIPERS;i++)
			{
				ExaltoData w = wiperArray.get(i);
				if(w.settingConnected.getValue()>0)
				{
					count++;
					// Connected wipers are spread evenly. With three connected, their xPos values
					// are 0.25, 0.5 and 0.75 of the width, and unconnected ones get -1.
					w.xPos = (1.0/((double)iNrConnected+1.0))*count;
				}
				else
				{
					w.xPos = -1.0;
				}
			}
			
			for(int i=0;i<MAXWIPERS;i++)
			{
				wiperArray.get(i).prevSettingConnected = (int)wiperArray.get(i).settingConnected.getValue();
			}
		}
	}
	
	public String CollectWebserverData()
	{
		String sReturn = "";
		try
		{
			// The showcontrols flag and the unit text use the same condition as the page arrows in
			// visit, two or more devices.
			boolean bShowControls = (advancedDevices!=null)&&(advancedDevices.size()>1);
			sReturn += "<div id=\"showcontrols\">"+bShowControls+"</div>";
			if(bShowControls)
			{
				sReturn += "<div id=\"unittext\">Unit "+(currentExaltoUnitIndex+1)+"</div>";
			}
			sReturn += "<div id=\"buttonrainmode\">"+buttonRainMode+"</div>";
			sReturn += "<div id=\"israinmode\">"+(!bNoData && dataRainMode.getValue() > 0)+"</div>";
			sReturn += "<div id=\"wiperspeed\">"+(bNoData ? 0:(int)dataWiperSpeed.getValue())+"</div>";
			sReturn += "<div id=\"levelswitch\">"+(!bNoData && dataLevelSwitchConnected.getValue() > 0)+"</div>";
			sReturn += "<div id=\"fluidempty\">"+(!bNoData && dataPumpLevelSensorFeedback.getValue()==0)+"</div>";
			sReturn += "<div id=\"washwipe\">"+(!bNoData && dataWashWipeProgramActive.getValue() > 0)+"</div>";
			sReturn += "<div id=\"autodetect\">"+(!bNoData && dataAutoDetect.getValue() > 0)+"</div>";
			sReturn += "<div id=\"sensitivity\">"+(bNoData ? 0:(int)dataRainSensorSensitivity.getValue())+"</div>";
			sReturn += "<div id=\"rainfeedback\">"+(bNoData ? false:dataRainSensorFeedback.getValue() > 0)+"</div>";

			for(int i=0;i<MAXWIPERS;i++)
			{
				ExaltoData data = wiperArray.get(i);
				if(data!= null)
				{
					// Each wiper is written as one onoff block with nested fields, in wiper order.
					// All five are written, connected or not.
					sReturn += "<div id=\"onoff\">";
					// connected needs no bNoData check, because CollectData already zeroes it when
					// there is no data.
					sReturn += "<div id=\"connected\">"+(data.settingConnected.getValue() > 0)+"</div>";
					sReturn += "<div id=\"active\">"+(!bNoData && data.dataActive.getValue() > 0)+"</div>";
					sReturn += "<div id=\"error\">"+(!bNoData && data.dataError.getValue() > 0)+"</div>";
					sReturn += "<div id=\"rain\">"+(!bNoData && data.settingRainsensor.getValue() > 0)+"</div>";
					sReturn += "<div id=\"wash\">"+(!bNoData && data.settingWashpump.getValue() > 0)+"</div>";
					sReturn += "<div id=\"sync\">"+(!bNoData && data.settingSynchronize.getValue() > 0)+"</div>";
					sReturn += "<div id=\"current\">"+(bNoData ? 0:(int)data.settingCurrent.getValue())+"</div>";
					sReturn += "<div id=\"name\">"+escapeHtml(data.name)+"</div>";
					sReturn += "<div id=\"xpos\">"+Double.toString(data.xPos)+"</div>";
					sReturn += "</div>";
				}
			}
		}
		catch (Exception ex)
		{
			// On an exception the text built so far is returned.
			ex.printStackTrace();
		}
		return sReturn;
	}

	/**
	 * Null becomes "null", as plain concatenation would give. "A&B" becomes "A&amp;B".
	 */
	private static String escapeHtml(String s)
	{
		if(s == null)
		{
			return "null";
		}
		// Five characters are replaced, covering both element text and quoted attribute values.
		// Every other character passes through unchanged.
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String DoWebserverAction(String actionName, String actionValue)
	{
		try
		{
			try
			{
				// An unknown action name changes nothing, but it still runs DoUpdateForActions and
				// returns an empty string.
				if(actionName.equals("prev"))
				{
					SelectUnit(-1);
				}
				else if(actionName.equals("next"))
				{
					SelectUnit(1);
				}
				else if(actionName.equals("wash"))
				{
					// A non-numeric value makes parseInt throw, which returns "failed". For wash,
					// any positive number counts as a press and anything else as a release.
					DoWashButton(Integer.parseInt(actionValue)>0);
				}
				else if(actionName.equals("speed"))
				{
					SetWiperSpeed(Integer.parseInt(actionValue));
				}
				DoUpdateForActions();
				return "";
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return "failed";
			}
		}
		catch (Throwable e) 
		{
			// The outer catch also turns Throwables that are not Exceptions into "failed".
			return "failed";
		}
	}
}
