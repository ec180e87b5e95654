/*
 * A display panel for an AC power system: each time it is drawn it refreshes demo data, steps four
 * LED chains and paints a background. In normal drawing it also overlays readings for the three
 * outputs cid1, cid2 and cid3, their combined total, the SQ25 genset values, start/stop buttons
 * and the LED chains. Mouse presses in locked mode hit-test the button rectangles set up in visit,
 * and mouse releases clear the pressed flags. CollectWebserverData and DoWebserverAction expose
 * the same state as HTML div fragments and string commands. Mutable state such as cid, the button
 * flags and bChanged comes from the superclass and is shared across these paths.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.functions.whisperpower.LedData;
import com.ralnemex.netwerk.functions.whisperpower.LedObject;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class DigitaalWhisperPowerACSystem extends KlokDataTypeWPDemo
{	
	/**
	 * Each chain gets its LED array once in initLeds and is animated and drawn under its own
	 * on-flag; the last two chains share one flag.
	 */
	private LedObject lo_Shore_2_UsersAC = new LedObject();
	private LedObject lo_SQ25_2_UsersAC = new LedObject();
	private LedObject lo_ACCubes_2_ACTotal = new LedObject();
	private LedObject lo_ACTotal_2_UsersAC = new LedObject();
	
	public static final double xSpinnerButtonPerc = 0.022;
	public static final double ySpinnerButtonPerc = 0.395;
	public static final double wSpinnerButtonPerc = 0.25;
	public static final double hSpinnerButtonPerc = 0.21;
	
	public static final double x3sButtonPerc = 0.738;
	public static final double y3sButtonPerc = 0.405;
	public static final double w3sButtonPerc = 0.23;
	public static final double h3sButtonPerc = 0.19;
	
	public DigitaalWhisperPowerACSystem()
	{
	  // Builds the LED arrays before any visit, because AnimateLeds and DrawLeds index into them.
	  initLeds();
	}
	 
	public void hideKlok() {
	  super.hideKlok();
	}
	public void visit(final int drawMode) {
		// A zero-sized panel is skipped entirely, so no data is collected, no LEDs advance and no
		// Graphics2D is obtained.
		if (getWidth()!=0 && getHeight()!=0)
	    {    	
		   // Animation and data refresh run on every visit, background modes included, before
		   // anything is painted.
		   AnimateLeds();
		   DoActionsAndCollectData();
	       int w=this.getWidth();
	       int h=this.getHeight();
		   // The button rectangles use fixed pixel coordinates that do not scale with w; they are
		   // rebuilt only when the width changes, and mousePressed hit-tests against them.
		   if(prevWidth != w)
	       {
				rectStartButtonSQ25	= new Rectangle(38, 477, 74, 40);	
				rectStopButtonSQ25	= new Rectangle(113, 477, 74, 40);	
		 		  
				prevWidth = w;
		    }	

		    final Graphics2D g2d= getGraphics2D(drawMode);
		    BufferedImage bi ;
		    // The two background modes render a fresh skin image (variant 1 or 2); every other
		    // mode reuses the cached image from KlokkenBuffer for this id and size.
		    if (drawMode == DRAWMODE_BACKGROUND) {
		      ChargerInverterData cidtemp = new ChargerInverterData();
		      cidtemp.bDraw4DataServer = true;		      
		      bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_ACSystem(id, w,h,1);
		      g2d.drawImage(bi, 0, 0, null);
		    }
		    else if (drawMode == DRAWMODE_BACKGROUND_2)
		    {
		      ChargerInverterData cidtemp = new ChargerInverterData();
		      cidtemp.bDraw4DataServer = true;
		      bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_ACSystem(id, w,h,2);
			  g2d.drawImage(bi, 0, 0, null);		      
		    }
		    else {
		      g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDemo_ACSystem(id, w, h), 0, 0, null);
		    }
		    // Text, buttons and LEDs are layered only over the normal image, never onto a
		    // background render.
		    if(drawMode!=DRAWMODE_BACKGROUND && drawMode != DRAWMODE_BACKGROUND_2)
		    {
		      // Font heights scale with panel height; for h=700 the digits are 19, the units 15
		      // and the labels 11 pixels high after int truncation.
		      textHeightDigit = (int)(h*.028);
		      textHeightUnit = (int)(h*.0225);
		      textHeightDesc = (int)(h*.017);			   
			  tdm.setColor(Color.BLACK);	
				// Rows are 23 px apart and the three output blocks are 125 px apart; for example,
				// the cid2 current row sits at y = 210 + 23 + 125 = 358.
				int yValOffset	= 23;
				int x,y;
				int ySQOffset 	= 125;
				
				x 				= 495;
				y 				= 210;
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnSpot(g2d, "Voltage",				textHeightDesc,		x,		y+0*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Voltage",				textHeightDesc,		x,		y+0*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Voltage",				textHeightDesc,		x,		y+0*yValOffset+2*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Current",				textHeightDesc,		x,		y+1*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Current",				textHeightDesc,		x,		y+1*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Current",				textHeightDesc,		x,		y+1*yValOffset+2*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Power",				textHeightDesc,		x,		y+2*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Power",				textHeightDesc,		x,		y+2*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "Power",				textHeightDesc,		x,		y+2*yValOffset+2*ySQOffset,		0.0);
				
				// Values are right-aligned so they end at x+105 = 600, and their units start 6 px
				// further right, left-aligned.
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid1.acOutVoltage),		textHeightDigit,	x+105,		y+0*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid2.acOutVoltage),		textHeightDigit,	x+105,		y+0*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid3.acOutVoltage),		textHeightDigit,	x+105,		y+0*yValOffset+2*ySQOffset,		0.0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid1.acOutCurrent),		textHeightDigit,	x+105,		y+1*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid2.acOutCurrent),		textHeightDigit,	x+105,		y+1*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid3.acOutCurrent),		textHeightDigit,	x+105,		y+1*yValOffset+2*ySQOffset,		0.0);
				// Power is shown in kVA as volts times amps divided by 1000; for example, 230 V at
				// 10.0 A gives 2.3.
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid1.acOutVoltage*cid1.acOutCurrent/1000),		textHeightDigit,	x+105,		y+2*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid2.acOutVoltage*cid2.acOutCurrent/1000),		textHeightDigit,	x+105,		y+2*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(cid3.acOutVoltage*cid3.acOutCurrent/1000),		textHeightDigit,	x+105,		y+2*yValOffset+2*ySQOffset,		0.0);

				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+0*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+0*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+0*yValOffset+2*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "A",				textHeightUnit,		x+105+6,		y+1*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "A",				textHeightUnit,		x+105+6,		y+1*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "A",				textHeightUnit,		x+105+6,		y+1*yValOffset+2*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "kVA",				textHeightUnit,		x+105+6,		y+2*yValOffset+0*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "kVA",				textHeightUnit,		x+105+6,		y+2*yValOffset+1*ySQOffset,		0.0);
				tdm.drawTextOnSpot(g2d, "kVA",				textHeightUnit,		x+105+6,		y+2*yValOffset+2*ySQOffset,		0.0);
				
				// The combined column shows the three output voltages summed and divided by 3, and
				// the sum of their currents; 230 V and 30.0 A total give 6.9 kVA.
				double voltage = (cid1.acOutVoltage+cid2.acOutVoltage+cid3.acOutVoltage)/3;
				double amperage = cid1.acOutCurrent+cid2.acOutCurrent+cid3.acOutCurrent;

				x 				= 741;
				y 				= 210;
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnSpot(g2d, "Voltage",				textHeightDesc,		x,		y+0*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Current",				textHeightDesc,		x,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Power",				textHeightDesc,		x,		y+2*yValOffset,					0.0);
								
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(voltage),				textHeightDigit,	x+105,		y+0*yValOffset,					0.0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(amperage),				textHeightDigit,	x+105,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(voltage*amperage/1000),	textHeightDigit,	x+105,		y+2*yValOffset,					0.0);
				
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);			
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+0*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "A",				textHeightUnit,		x+105+6,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "kVA",				textHeightUnit,		x+105+6,		y+2*yValOffset,					0.0);
								
				// The genset column starts at (197,330); the runtime and status labels sit on rows
				// 5, 7 and 9, and their values on the rows below.
				x 				= 197;
				y 				= 330;
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnSpot(g2d, "Voltage",				textHeightDesc,		x,		y+0*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Current",				textHeightDesc,		x,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Power",				textHeightDesc,		x,		y+2*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Frequency",			textHeightDesc,		x,		y+3*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Battery",				textHeightDesc,		x,		y+4*yValOffset,					0.0);

				/* Gensetdata only*/
				tdm.drawTextOnSpot(g2d, "Maintenance runtime:",	textHeightDesc,		x,		y+5*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Historical runtime:",	textHeightDesc,		x,		y+7*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Status:",				textHeightDesc,		x,		y+9*yValOffset,					0.0);
								
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);	
				// The formatter is switched before each value because tdm is shared and
				// number2Text uses whatever format was set last.
				tdm.drawTextOnSpot(g2d, tdm.number2Text(gensetDataSQ25.get_Uac()),	textHeightDigit,	x+105,		y+0*yValOffset,					0.0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);	
				tdm.drawTextOnSpot(g2d, tdm.number2Text(gensetDataSQ25.get_Iac()),	textHeightDigit,	x+105,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, tdm.number2Text(gensetDataSQ25.get_kVA()),	textHeightDigit,	x+105,		y+2*yValOffset,					0.0);
				tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);	
				tdm.drawTextOnSpot(g2d, tdm.number2Text(gensetDataSQ25.get_Fac()),	textHeightDigit,	x+105,		y+3*yValOffset,					0.0);
				tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);	
				tdm.drawTextOnSpot(g2d, tdm.number2Text(gensetDataSQ25.get_Udc()),	textHeightDigit,	x+105,		y+4*yValOffset,					0.0);
	
				/*  Gensetdata only*/
				tdm.drawTextOnSpot(g2d, gensetDataSQ25.get_RunTimeAfterMaintenance(),	textHeightDigit,	x+80,		y+6*yValOffset, 0.0);
				tdm.drawTextOnSpot(g2d, gensetDataSQ25.get_RunTimeHistorical(),	textHeightDigit,	x+80,		y+8*yValOffset, 0.0);
				
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				// The status text is centred at x+70, and alignment is then reset to left for the
				// unit labels.
				tdm.drawTextOnSpot(g2d, gensetDataSQ25.get_StatusShortString(),	textHeightDigit,	x+70,		y+10*yValOffset, 0.0);
				
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);			
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+0*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "A",				textHeightUnit,		x+105+6,		y+1*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "kVA",				textHeightUnit,		x+105+6,		y+2*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "Hz",				textHeightUnit,		x+105+6,		y+3*yValOffset,					0.0);
				tdm.drawTextOnSpot(g2d, "V",				textHeightUnit,		x+105+6,		y+4*yValOffset,					0.0);																											

				/*  Gensetdata only*/
        tdm.drawTextOnSpot(g2d, "hh:mm",			textHeightUnit,		x+80+6,		y+6*yValOffset,					0.0);				
        tdm.drawTextOnSpot(g2d, "hh:mm",			textHeightUnit,		x+80+6,		y+8*yValOffset,					0.0);
				
				// The button images are drawn pressed or released according to startButtonSQ25 and
				// stopButtonSQ25, which the mouse handlers set and clear.
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, this.startButtonSQ25, false,  null, rectStartButtonSQ25.width,  rectStartButtonSQ25.height, sFontFamily, false, false), rectStartButtonSQ25.x,rectStartButtonSQ25.y, null);															
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, this.stopButtonSQ25, false,  null, rectStopButtonSQ25.width,  rectStopButtonSQ25.height, sFontFamily, false, false), rectStopButtonSQ25.x,rectStopButtonSQ25.y, null);															

				// The label height is 45% of the button height: 40 px gives 18 px.
				skinDrawFunctions.drawKlokText(g2d, startButtonSQ25, false, "start", tdm, 1, rectStartButtonSQ25, (int)(0.45*rectStartButtonSQ25.height));
				skinDrawFunctions.drawKlokText(g2d, stopButtonSQ25, false, "stop", tdm, 1, rectStopButtonSQ25, (int)(0.45*rectStopButtonSQ25.height));
				DrawLeds(g2d);
      }
		  // The title appears in normal mode and in the second background variant, but not in the
		  // first.
		  if(drawMode == DRAWMODE_NORMAL || drawMode ==DRAWMODE_BACKGROUND_2)
		  {
			skinDrawFunctions.drawTitleDigital(g2d,this.getTitle(), tdm, iTitleAlignment, 0, 0,w,h, iLabelColor);
		  }
		  // Resize and option lines appear only while the panel is unlocked.
		  if(drawMode==DRAWMODE_NORMAL && !bLocked){
				drawResizeAndOptionLines(g2d);
		  }
		  // Releases the Graphics2D obtained at the start of this draw.
		  g2d.dispose();
	    }
	}
	/**
	 * The superclass always sees the press first; button hits are checked only when locked and not
	 * with the right button, and stop is tested only if start missed.
	 */
	public void mousePressed(MouseEvent e)
	{	
      super.mousePressed(e);
	  if (bLocked && e.getButton() != MouseEvent.BUTTON3)
	  {
			if (rectStartButtonSQ25.contains(e.getPoint()))
			{
				// The pressed flag is set before DoUpdateForActions and the action call, so the
				// redraw shows the button down.
				startButtonSQ25 = true;
				DoUpdateForActions();
				doStartButtonAction(0);
			}else if (rectStopButtonSQ25.contains(e.getPoint()))
			{
				stopButtonSQ25 = true;
				DoUpdateForActions();
				doStopButtonAction(0);
			}
	  }
	}  
	/**
	 * In locked mode a non-right release clears both pressed flags and sets bChanged for a redraw
	 * without calling the superclass; otherwise only the superclass handles it.
	 */
	public void mouseReleased(MouseEvent e)
	{	
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			startButtonSQ25 = false;
			stopButtonSQ25 = false;
			bChanged = true;
		}else super.mouseReleased(e);
	}
			
	/**
	 * getType, geef de unieke string voor het klok.type
	 *
	 * @return String
	 */
	public String getType() {
	    // Unique type key for this panel kind.
	    return "whisperpoweracsystemtype";
	}
	/**
	 * Concatenates one div per value, keyed by element id; it reads cid rather than cid1 to cid3,
	 * and the three ledstate divs carry the raw current values without formatting or units.
	 */
	public String CollectWebserverData(){	
		String result ="";
		 
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result +=		"<div id=\"acInVoltage\">"+tdm.number2Text(cid.acInVoltage)+" V"+"</div>";	
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result +=		"<div id=\"acInCurrent\">"+tdm.number2Text(cid.acInCurrent)+" A"+"</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result +=		"<div id=\"acOutVoltage\">"+tdm.number2Text(cid.acOutVoltage)+" V"+"</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result +=		"<div id=\"acOutCurrent\">"+tdm.number2Text(cid.acOutCurrent)+" A"+"</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result +=		"<div id=\"batteryVEBusVoltage\">"+tdm.number2Text(cid.batteryVoltage)+" V"+"</div>";	
		result +=		"<div id=\"batteryVEBusCurrent\">"+tdm.number2Text(cid.batteryCurrent)+" A"+"</div>";	
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result +=		"<div id=\"batteryStateOfCharge\">"+tdm.number2Text(cid.batteryStateOfCharge)+" %"+"</div>";	
		result += 		"<div id=\"batteryTimeRemaining\">"+TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining)+"</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
	    result +=       "<div id=\"currentlimitvalue\">"+tdm.number2Text(dCurrentLimit.getValue())+"</div>";
		result +=       "<div id=\"currentlimittext\">"+tdm.number2Text(dCurrentLimit.getValue())+" A"+"</div>";
  		result +=       "<div id=\"acinledstate\">"+cid.acInCurrent+"</div>";
		result +=       "<div id=\"acoutledstate\">"+cid.acOutCurrent+"</div>";
		result +=       "<div id=\"batteryledstate\">"+cid.batteryCurrent+"</div>";  
		result +=       "<div id=\"buttonstate\">"+iButtonState+"</div>";
	    return result;
	}
	/**
	 * Returns "success" or "failed"; an unrecognised action name changes nothing but still sets
	 * bChanged and reports success.
	 */
	public String DoWebserverAction(String actionName,String actionValue)
	{
		try{	 
			try{
				// "3s" stores the parsed integer as the button state and forwards it to
				// SetWhisperPowerState.
				if(actionName.equals("3s")){		
					iButtonState	= Integer.parseInt(actionValue);
					SetWhisperPowerState(iButtonState);
				}else if (actionName.equals("spinner")){
					// The spinner direction is -1 when the requested limit is below the current
					// one and 1 otherwise, so an equal value counts as up; for example, 10
					// requested against 16 gives -1.
					iSpinnerChange = (Integer.parseInt(actionValue) - dCurrentLimit.getValue()) < 0 ? -1:1;
					double newCurrentLimit = Integer.parseInt(actionValue);
					SetWhisperPowerCurrentLimit(newCurrentLimit);
					iSpinnerButtonState = iSpinnerChange;
				}
				bChanged = true;
				return "success";	
			}catch(NumberFormatException nfe){
				System.err.println("NumberFormatException WhisperPower2 doKlokAction");
				return "failed";	
			}
		}catch(Throwable t){
			return "failed";	
		}
	}
	protected void AnimateLeds()
	{
		lo_Shore_2_UsersAC.AnimateLeds(bOn_WPDemo_Shore_2_UsersAC);
		lo_SQ25_2_UsersAC.AnimateLeds(bOn_WPDemo_SQ25_2_UsersAC);
		lo_ACCubes_2_ACTotal.AnimateLeds(bOn_WPDemo_ACCubes_2_UsersAC);
		// This chain follows the ACCubes flag, so it lights together with lo_ACCubes_2_ACTotal.
		lo_ACTotal_2_UsersAC.AnimateLeds(bOn_WPDemo_ACCubes_2_UsersAC); // idem ACCubes_2_UsersAC
	} 
	
	protected void DrawLeds(final Graphics2D g2d) 
	{
		// Each chain is drawn with the same flag used to animate it in AnimateLeds.
		lo_Shore_2_UsersAC.DrawLeds(g2d, bOn_WPDemo_Shore_2_UsersAC);
		lo_SQ25_2_UsersAC.DrawLeds(g2d, bOn_WPDemo_SQ25_2_UsersAC);
		lo_ACCubes_2_ACTotal.DrawLeds(g2d, bOn_WPDemo_ACCubes_2_UsersAC);		
		lo_ACTotal_2_UsersAC.DrawLeds(g2d, bOn_WPDemo_ACCubes_2_UsersAC);
	}
	
	/**
	 * Each chain is built only while its array is null, so repeated calls leave existing LEDs
	 * alone; neighbouring LEDs are 9 px apart, and c=0 is passed as the third argument except for
	 * the four extra ACCubes entries.
	 */
	private void initLeds()
	{
		int c=0;
		
		if(lo_Shore_2_UsersAC.line==null)
		{
			// There are 5 LEDs going up from (105,96) to y=60, then 100 across from x=114 to 1005,
			// then 11 down from (1014,60) to y=150. The final LED at (1014,159) gets 2 instead of
			// -1, which makes 117 in total.
			int max=117;
			lo_Shore_2_UsersAC.line = new LedData[max];			
			int x,y;
			
			int i=0;				
			x=105; y=96;
			for (i=0;i<5;i++)
			{             
				lo_Shore_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				y-=9;
			}
			x=114; y=60;
			for (i=5;i<105;i++)
			{            				 
				lo_Shore_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				x+=9;
			}
			x=1014; y=60;
			for (i=105;i<116;i++)
			{             
				lo_Shore_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				y+=9;
			}
			// After the loop i is 116, the last index of the array.
			lo_Shore_2_UsersAC.line[i] = new LedData(x, y, c, 2, false);															
		}
	
		if(lo_SQ25_2_UsersAC.line==null)
		{
			// There are 8 LEDs going down from (105,592), then 100 across at y=655, then 39 up
			// from (1014,655) to y=313. The final LED at (1014,304) gets 0, which makes 148 in
			// total.
			int max=148;
			lo_SQ25_2_UsersAC.line = new LedData[max];			
			int x,y;
			
			int i=0;				
			x=105; y=592;
			for (i=0;i<8;i++)
			{             
				lo_SQ25_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				y+=9;
			}
			x=114; y=655;
			for (i=8;i<108;i++)
			{            				 
				lo_SQ25_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				x+=9;
			}
			x=1014; y=655;
			for (i=108;i<147;i++)
			{             
				lo_SQ25_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				y-=9;
			}
			lo_SQ25_2_UsersAC.line[i] = new LedData(x, y, c, 0, false);																		
		}
		
		
		if(lo_ACCubes_2_ACTotal.line==null)
		{
			// complicated layout
			int max=38;
			lo_ACCubes_2_ACTotal.line = new LedData[max];			
			int x,y;
			
			int i=0;				
			x=660; y=488;
			for (i=0;i<2;i++)
			{             
				lo_ACCubes_2_ACTotal.line[i] = new LedData(x, y, c, -1, false);		
				x+=9;
			}
			x=678; y=488;
			for (i=2;i<30;i++)
			{            				 
				lo_ACCubes_2_ACTotal.line[i] = new LedData(x, y, c, -1, false);		
				y-=9;
			}
			x=678; y=236;
			for (i=30;i<33;i++)
			{             
				lo_ACCubes_2_ACTotal.line[i] = new LedData(x, y, c, -1, false);		
				x+=9;
			}
			lo_ACCubes_2_ACTotal.line[i] = new LedData(x, y, c, 1, false);	
			i++;
			// The four trailing entries reuse the first two x positions at y=236 and y=362, with
			// explicit third arguments and true as the last argument instead of false.
			lo_ACCubes_2_ACTotal.line[i] = new LedData(660, 236, 28, -1, true);																																														
			i++;
			lo_ACCubes_2_ACTotal.line[i] = new LedData(669, 236, 29, -1, true);																																														
			i++;
			lo_ACCubes_2_ACTotal.line[i] = new LedData(660, 362, 14, -1, true);																																														
			i++;
			lo_ACCubes_2_ACTotal.line[i] = new LedData(669, 362, 15, -1, true);																																														
		}
		
		if(lo_ACTotal_2_UsersAC.line==null)
		{
			// There are two LEDs at (906,236) and (915,236), then an end LED at (924,236) with 1.
			int max=3;
			lo_ACTotal_2_UsersAC.line = new LedData[max];			
			int x,y;				
			x=906; y=236;
			for (int i=0;i<2;i++)
			{             				 
				lo_ACTotal_2_UsersAC.line[i] = new LedData(x, y, c, -1, false);		
				x+=9;
			}
			lo_ACTotal_2_UsersAC.line[2] = new LedData(x, y, c, 1, false);																																														
		}	
	}	
	/**
	 * Called at the start of every visit, so each frame draws freshly collected demo data.
	 */
	@Override
  public void DoActionsAndCollectData()
  {
    CollectWhisperPowerDemoDataAll();
  }	
}
