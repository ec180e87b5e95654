/*
 * Renders a demo DC-system panel. On each visit it advances five LED chains and refreshes demo
 * data. It then paints a background image and, outside the background-only modes, adds shunt
 * battery readings, generator runtimes and status, start and stop push buttons, and the LED
 * chains. Mouse presses on those buttons while the panel is locked set a pressed flag and run the
 * inherited start or stop action, and the release clears both flags. A second path serves a web
 * server: CollectWebserverData returns HTML div fragments keyed by id, and DoWebserverAction
 * applies posted three-state and spinner changes.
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

/**
 * Most fields and calls used here come from the demo base class, including tdm, the cid and
 * cidShunt data, gensetDataGV2, the button rectangles and flags, and the bOn_WPDemo_* switches.
 */
public class DigitaalWhisperPowerDCSystem extends KlokDataTypeWPDemo {
	
	// GV2 to DCCube1
	private LedObject lo_GV2_2_DCCube1 = new LedObject();

	// DCCube1 to batteries
	private LedObject lo_DCCube1_2_batteries = new LedObject();

	// DCCubes to batteries
	private LedObject lo_DCCubes_2_batteries = new LedObject();

	// Alternator to batteries
	private LedObject lo_Alternator_2_batteries = new LedObject();
	
	// Batteries to UsersDC
	private LedObject lo_Batteries_2_UsersDC = new LedObject();
	
	/**
	 * Fractional layout values for a spinner area and a three-state button area, kept public and
	 * static so other code can read them without an instance.
	 */
	public static final double xSpinnerButtonPerc = 0.022;
	public static final double ySpinnerButtonPerc = 0.395;
	public static final double wSpinnerButtonPerc = 0.25;
	public static final double hSpinnerButtonPerc = 0.21;
	public static final double x3sButtonPerc = 0.738;
	public static final double y3sButtonPerc = 0.405;
	public static final double w3sButtonPerc = 0.23;
	public static final double h3sButtonPerc = 0.19;
	
	/**
	 * The LED paths are built here, so the first visit can already animate and draw them.
	 */
	public DigitaalWhisperPowerDCSystem() {
		super();
		initLeds();
	}
	
	@Override
	public void hideKlok() {
		super.hideKlok();
    }
	
	@Override
	public void visit(int drawMode) { 
		// A panel with no area is skipped before any animation, data refresh or image work
		// happens.
		if (this.getWidth() == 0 || this.getHeight() == 0) { 
			return; 
		}
		
		// LEDs are advanced before painting, so every frame shows the next animation step.
		AnimateLeds();
		
		this.DoActionsAndCollectData();
		
		int w = this.getWidth();
		int h = this.getHeight();
        
        // The button rectangles use fixed pixel positions whatever the width. prevWidth only makes
        // sure they exist before the first paint and the first click.
        if (prevWidth != w) {
	        rectStartButtonGV2 = new Rectangle(108, 396, 74, 40);
	        rectStopButtonGV2 = new Rectangle(183, 396, 74, 40);
        
	        prevWidth = w;
        }
        
        g2d = getGraphics2D(drawMode);
        
        // Both background modes render a fresh image through skinDrawFunctions with variant 1 or
        // 2. All other modes reuse the cached image from KlokkenBuffer.
        if (drawMode == DRAWMODE_BACKGROUND) {
			ChargerInverterData cidtemp = new ChargerInverterData();
			cidtemp.bDraw4DataServer = true;
			
			BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_DCSystem(id, w, h, 1);

			g2d.drawImage(bi, 0, 0, null);
        } else if (drawMode == DRAWMODE_BACKGROUND_2) {
			ChargerInverterData cidtemp = new ChargerInverterData();
			cidtemp.bDraw4DataServer = true;
			
			BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_DCSystem(id, w, h, 2);

			g2d.drawImage(bi, 0, 0, null);
        } else {
	    	g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDemo_DCSystem(id, w, h), 0,0, null);
        }
      
        // Overlays are left out of the background modes, so those images hold only the static
        // artwork.
        if (drawMode != DRAWMODE_BACKGROUND && drawMode != DRAWMODE_BACKGROUND_2) {
			int x,y;
	  
			// Text sizes scale with height. For example, h = 600 gives digit 16, unit 13 and
			// description 10 pixels after truncation.
			textHeightDigit = (int)(0.028*h);
			textHeightUnit = (int)(0.0225*h);
			textHeightDesc = (int)(0.017*h);
		
			double degrees = 0;
			
			// Rows are 23 pixels apart, so the four battery rows sit at y 240, 263, 286 and 309.
			int yValOffset = 23;
	
			//draw volt amp charge
			tdm.setColor(Color.BLACK);
			x = 655;
			y = 240;			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d,"Voltage", textHeightDesc,x,y+0*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"Current", textHeightDesc,x,y+1*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"Charge", textHeightDesc,x,y+2*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"Remaining", textHeightDesc,x,y+3*yValOffset,degrees);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
			// Values are right-aligned at x+120 so their digits end in one column. Units are then
			// left-aligned 6 pixels to the right of that column.
			tdm.drawTextOnSpot(g2d,tdm.number2Text(cidShunt.batteryVoltage), textHeightDigit,x+120,y+0*yValOffset,degrees);
			
			tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);			
			tdm.drawTextOnSpot(g2d,tdm.number2Text(cidShunt.batteryCurrent), textHeightDigit,x+120,y+1*yValOffset,degrees);
			
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);			
			tdm.drawTextOnSpot(g2d,tdm.number2Text(cidShunt.batteryStateOfCharge), textHeightDigit,x+120,y+2*yValOffset,degrees);
			
			// Remaining time is right-aligned further out, at x+140, and gets no unit label.
			tdm.drawTextOnSpot(g2d,TextDrawManager.Minutes2HourText(cidShunt.batteryTimeRemaining), textHeightDigit,x+140,y+3*yValOffset,degrees);
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			
			tdm.drawTextOnSpot(g2d,"V", textHeightUnit,x+120+6,y+0*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"A", textHeightUnit,x+120+6,y+1*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"%", textHeightUnit,x+120+6,y+2*yValOffset,degrees);
			
			//draw maintenance runtime historical runtime, status
			x = 115;
			// Labels use even rows and their values use odd rows: 452, 475, 498, 521, 544 and 567.
			y = 452;		
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d,"Maintenance runtime:", textHeightDesc,x,y+0*yValOffset,degrees);	
			tdm.drawTextOnSpot(g2d,"Historical runtime:", textHeightDesc,x,y+2*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"Status:", textHeightDesc,x,y+4*yValOffset,degrees);

			tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
			// The runtime getters already return text, so no formatter applies. The "hh:mm" labels
			// at x+86 sit just after these values.
			tdm.drawTextOnSpot(g2d, gensetDataGV2.get_RunTimeAfterMaintenance(), textHeightDigit,x+80,y+1*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d, gensetDataGV2.get_RunTimeHistorical(), textHeightDigit,x+80,y+3*yValOffset,degrees);
			
			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnSpot(g2d, gensetDataGV2.get_StatusShortString(), textHeightDigit,x+68,y+5*yValOffset,degrees);	

			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.drawTextOnSpot(g2d,"hh:mm", textHeightUnit,x+86,y+1*yValOffset,degrees);
			tdm.drawTextOnSpot(g2d,"hh:mm", textHeightUnit,x+86,y+3*yValOffset,degrees);
			
			// start stop buttons
			g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, startButtonGV2, 
																		false, null, rectStartButtonGV2.width, rectStartButtonGV2.height, sFontFamily, false,false), 
							rectStartButtonGV2.x, rectStartButtonGV2.y, null);
			// Each button image is drawn with its pressed flag, so the button appears held between
			// mousePressed and mouseReleased.
			g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, stopButtonGV2, 
																		false, null, rectStopButtonGV2.width, rectStopButtonGV2.height, sFontFamily, false,false), 
							rectStopButtonGV2.x, rectStopButtonGV2.y, null);

			// Label height is 45% of the button height, so a 40-pixel button gets 18-pixel text.
			skinDrawFunctions.drawKlokText(g2d, startButtonGV2, false, "start", tdm, 1, rectStartButtonGV2, (int)(.45*rectStartButtonGV2.height));
			skinDrawFunctions.drawKlokText(g2d, stopButtonGV2, false, "stop", tdm, 1, rectStopButtonGV2, (int)(.45*rectStopButtonGV2.height));
			
			// LEDs are drawn last so they appear on top of the text and the background.
			DrawLeds(g2d);
        }
		
        // The title is drawn in normal mode and in the second background mode, but not in the
        // first.
        if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) {
			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0,0,w,h, iLabelColor);
		}

        // Resize and option lines only appear while the panel is unlocked.
        if (drawMode == DRAWMODE_NORMAL) {
			if (!bLocked) {
				drawResizeAndOptionLines(g2d);
			}
		}
	    // The graphics context is fetched anew on every visit and released here.
	    g2d.dispose();
	}

	
	// -----------------------------------------------------------------------------  
	//		mousePressed
	//		mouseReleased
	// -----------------------------------------------------------------------------	
	public void mousePressed(MouseEvent e) {
		// The inherited handler always runs first, whether or not the press hits a button.
		super.mousePressed(e);
		
		// Buttons respond only while the panel is locked.
		if (!bLocked) return;
		
		if (e.getButton() == MouseEvent.BUTTON3) return;
		
		// The rectangles span x 108–181 and 183–256 and do not overlap, so a click hits at most
		// one of them.
		if (rectStartButtonGV2.contains(e.getPoint())) {
			startButtonGV2 = true;
			// The flag is set before DoUpdateForActions, so that update already sees the pressed
			// state.
			DoUpdateForActions();
			
			doStartButtonAction(1);
		} else if (rectStopButtonGV2.contains(e.getPoint())) {
			stopButtonGV2 = true;
			DoUpdateForActions();
			
			doStopButtonAction(1);
		}
	}	
	
	public void mouseReleased(MouseEvent e) {
		// Unlocked or right-button releases go to the inherited handler, which mirrors the checks
		// in mousePressed.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
			super.mouseReleased(e);
			return;
		}
		
		// Both flags are cleared whichever button was held, and bChanged marks the panel as
		// changed.
		startButtonGV2 = false;			
		stopButtonGV2 = false;			
		bChanged = true;
	}
	
	// -----------------------------------------------------------------------------  
	//		getType		
	// -----------------------------------------------------------------------------
	public String getType() {
		// Fixed type key for this panel kind.
		return "whisperpowerdcsystemtype";
	}
	
	// -----------------------------------------------------------------------------  
	//		CollectWebserverData			<--- DEMO DATA
	// -----------------------------------------------------------------------------	
	public String CollectWebserverData() {
		String result = "";
			
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);	
		// The formatter is shared and stays set after each call. So every value sets the precision
		// it needs first, and the method ends on no decimals.
		result += "<div id=\"acInVoltage\">" + tdm.number2Text(cid.acInVoltage)+ " V" + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);	
		result += "<div id=\"acInCurrent\">" + tdm.number2Text(cid.acInCurrent)+ " A" + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);	
		result += "<div id=\"acOutVoltage\">" + tdm.number2Text(cid.acOutVoltage)+ " V" + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);	
		result += "<div id=\"acOutCurrent\">" + tdm.number2Text(cid.acOutCurrent)+ " A" + "</div>";	
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);		
		result += "<div id=\"batteryVEBusVoltage\">" + tdm.number2Text(cid.batteryVoltage)+ " V" + "</div>";

		result += "<div id=\"batteryVEBusCurrent\">" + tdm.number2Text(cid.batteryCurrent)+ " A" + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"batteryStateOfCharge\">" + tdm.number2Text(cid.batteryStateOfCharge)+ " %" + "</div>";

		result += "<div id=\"batteryTimeRemaining\">" + TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining)+ "</div>";
	
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);	
		// Both divs carry the same rounded limit; only the text variant adds the unit.
		result += "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue()) + "</div>";
		result += "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A" + "</div>";

		// led states for the webserver
		result += "<div id=\"acinledstate\">" + cid.acInCurrent + "</div>";
		result += "<div id=\"acoutledstate\">" + cid.acOutCurrent + "</div>";
		result += "<div id=\"batteryledstate\">" + cid.batteryCurrent + "</div>";
		
		// button state for the webserver
		result += "<div id=\"buttonstate\">" + iButtonState + "</div>";
		
		return result;
	}
	
	// -----------------------------------------------------------------------------  
	//		DoWebserverAction			<--- DEMO DATA
	// -----------------------------------------------------------------------------		
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			try {
				// For "3s", the parsed value becomes the button state before it is applied.
				if (actionName.equals("3s")) { // 3 state button
					iButtonState = Integer.parseInt(actionValue);
					SetWhisperPowerState(iButtonState);
				} else if (actionName.equals("spinner")) {
					// The spinner direction is -1 when the new limit is below the current one, and
					// 1 otherwise, including when they are equal. For example, a limit of 16
					// changed to 10 gives -1.
					iSpinnerChange = (Integer.parseInt(actionValue) - dCurrentLimit.getValue()) < 0 ? -1:1;
					double newCurrentLimit = (double)Integer.parseInt(actionValue);					
					SetWhisperPowerCurrentLimit(newCurrentLimit);
					iSpinnerButtonState = iSpinnerChange;
				}

				// This line is also reached for any unmatched action name, which still reports
				// success.
				bChanged = true;
				return "success";
			} catch (NumberFormatException nfe) {
				// A number that cannot be parsed falls through to the final "failed".
				System.err.println("NumberFormatException WhisperPower2 doKlokAction");
			}
		} catch (Throwable e) {
			// Any other failure, such as a null action name, also answers "failed".
			return "failed";
		}
		return "failed";
	}
	
	// -----------------------------------------------------------------------------
	//		ledobject & leddata code
	// -----------------------------------------------------------------------------	
	protected void AnimateLeds() { 
		// Each chain is advanced with its own on-switch from the base class.
		lo_GV2_2_DCCube1.AnimateLeds(bOn_WPDemo_GV2_2_DCCube1);
		lo_DCCube1_2_batteries.AnimateLeds(bOn_WPDemo_DCCube1_2_batteries);
		lo_DCCubes_2_batteries.AnimateLeds(bOn_WPDemo_DCCubes_2_batteries);
		lo_Alternator_2_batteries.AnimateLeds(bOn_WPDemo_Alternator_2_batteries);
		lo_Batteries_2_UsersDC.AnimateLeds(bOn_WPDemo_Batteries_2_UsersDC);
	}
	
	
	/**
	 * The same on-switches are passed again when drawing, so each chain is animated and drawn with
	 * the same flag.
	 */
	protected void DrawLeds(Graphics2D g2d) {
		lo_GV2_2_DCCube1.DrawLeds(g2d, bOn_WPDemo_GV2_2_DCCube1);
		lo_DCCube1_2_batteries.DrawLeds(g2d, bOn_WPDemo_DCCube1_2_batteries);
		lo_DCCubes_2_batteries.DrawLeds(g2d, bOn_WPDemo_DCCubes_2_batteries);
		lo_Alternator_2_batteries.DrawLeds(g2d, bOn_WPDemo_Alternator_2_batteries);
		lo_Batteries_2_UsersDC.DrawLeds(g2d, bOn_WPDemo_Batteries_2_UsersDC);
	}
	
	/**
	 * Each path is built only while its array is null, so a second call leaves existing chains
	 * untouched. In every block, max must equal the number of entries written; otherwise slots
	 * stay null or an index overflows.
	 */
	private void initLeds() {
		int c;
		
		// GV2 to dccube 1
		if (lo_GV2_2_DCCube1.line == null) // init once
		{
			int x,y;
			int max = 32;
			int i;

			lo_GV2_2_DCCube1.line = new LedData[max];
			
			c = 0;
			// This leg runs upward from y 264 to 165 in 9-pixel steps at x 176.
			for (x = 176 , y = 264 , i = 0; i < 12 ; y -= 9, i++)
				lo_GV2_2_DCCube1.line[i] = new LedData(x, y, c, -1,false);

			// It then turns right at y 156, from x 176 to 338.
			for ( x = 176 , y = 156 , i = 12 ; i < 31 ; x += 9, i++)
				lo_GV2_2_DCCube1.line[i] = new LedData(x, y, c, -1,false);
			
			// After the loop, x is 347, so the final entry, the only one with 1 instead of -1,
			// sits one step past the path at (347,156).
			lo_GV2_2_DCCube1.line[31] = new LedData(x, y, c,1,false);
		}
		
		
		//DCCube1 to batteries
		if (lo_DCCube1_2_batteries.line == null) // init once
		{
			int x,y;
			int max = 7;
			int i;

			lo_DCCube1_2_batteries.line = new LedData[max];

			c = 0;
			// These are six entries at x 561–606, and the closing entry lands at x 615.
			for ( x = 561 , y = 121 , i = 0 ; i < 6 ; x += 9, i++)
				lo_DCCube1_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			lo_DCCube1_2_batteries.line[6] = new LedData(x, y, c, 1,false);
		}
		
		//DCCubes to batteries
		if (lo_DCCubes_2_batteries.line == null) // init once
		{
			int x,y;
			int max = 39;
			int i;

			lo_DCCubes_2_batteries.line = new LedData[max];

			c = 0;
			// Two entries run right at y 409, and the next leg continues from x 579.
			for ( x = 561 , y = 409 , i = 0 ; i < 2 ; x += 9, i++) 
				lo_DCCubes_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			// This leg has 28 entries rising from y 409 to 166.
			for ( x = 579 , y = 409 , i = 2 ; i < 30 ; y -= 9, i++)
				lo_DCCubes_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			// Four entries run right at y 157, from x 579 to 606, and the closing entry lands at x
			// 615.
			for ( x = 579 , y = 157 , i = 30 ; i < 34 ; x += 9, i++)
				lo_DCCubes_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			lo_DCCubes_2_batteries.line[34] = new LedData(x, y, c,1,false);

			
			// These last four entries carry their own c values and a true flag. They sit at fixed
			// points, not along the path.
			c = 28;
			lo_DCCubes_2_batteries.line[35] = new LedData(561 , 157, c, -1,true);
			c = 29;
			lo_DCCubes_2_batteries.line[36] = new LedData(570 , 157, c, -1,true);
			c = 14;
			lo_DCCubes_2_batteries.line[37] = new LedData(561 , 283, c, -1,true);
			c = 15;
			lo_DCCubes_2_batteries.line[38] = new LedData(570 , 283, c, -1,true);
		}
		
		//Alternator to batteries
		if (lo_Alternator_2_batteries.line == null) // init once
		{
			int x,y;
			int max = 47;
			int i;

			lo_Alternator_2_batteries.line = new LedData[max];

			c = 0;
			// Four entries run right at y 553, from x 561 to 588.
			for ( x = 561 , y = 553 , i = 0 ; i < 4 ; x += 9, i++)
				lo_Alternator_2_batteries.line[i] = new LedData(x, y, c, -1,false);

			// This leg has 40 entries rising at x 597, from y 553 to 202.
			for ( x = 597 , y = 553 , i = 4 ; i < 44 ; y -= 9, i++)
				lo_Alternator_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			// Two entries run at y 193, and the closing entry lands at x 615.
			for ( x = 597 , y = 193 , i = 44 ; i < 46 ; x += 9, i++)
				lo_Alternator_2_batteries.line[i] = new LedData(x, y, c, -1,false);
			
			lo_Alternator_2_batteries.line[46] = new LedData(x, y, c, 1,false);
		}
		
		//Batteries to UsersDC
		if (lo_Batteries_2_UsersDC.line == null) // init once
		{
			int x,y;
			int max = 7;
			int i;

			lo_Batteries_2_UsersDC.line = new LedData[max];

			c = 0;
			// These are six entries at x 817–862, and the closing entry lands at x 871.
			for ( x = 817 , y = 156 , i = 0 ; i < 6 ; x += 9, i++)
				lo_Batteries_2_UsersDC.line[i] = new LedData(x, y, c, -1,false);
			
			lo_Batteries_2_UsersDC.line[6] = new LedData(x, y, c, 1,false);
		}
	}
	
	// -----------------------------------------------------------------------------  
	//		DoActionsAndCollectData			<--- DEMO DATA
	// -----------------------------------------------------------------------------
	public void DoActionsAndCollectData() {
		// Demo values are reloaded on every visit, before any of them are read for painting.
		CollectWhisperPowerDemoDataAll();
	}
}
