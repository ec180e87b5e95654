/*
 * Draws a two-state switch widget and keeps its state in step with one of several bus systems. It
 * also sends switch actions back to that system. visit repaints only when buttonState,
 * activeIconState or bChanged differ from the last paint, and once lastSwitchChanged has expired
 * it first refreshes them through DoActionsAndCollectData. Mouse presses and webserver actions
 * change the state in a way that depends on the system. On NMEA2000, doAlways applies the auto
 * on/off expressions and mousePressed passes manual changes through the manual expressions. toXml
 * and fromXML persist the settings, and postInit must run after loading so that the four parsers
 * are built from the current expression strings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.functions.expressionparser.ExpressionParser;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WipSchakelaar extends KlokDataTypeExtended {
	
    /**
     * Each parser is built in postInit from its matching sSW...Expression string, so a string
     * changed later has no effect until postInit runs again.
     */
    private final ExpressionParser expressionParserManualOn = new ExpressionParser();
    private final ExpressionParser expressionParserManualOff = new ExpressionParser();
    private final ExpressionParser expressionParserAutoOn = new ExpressionParser();
    private final ExpressionParser expressionParserAutoOff = new ExpressionParser();
    
    /**
     * Each flag switches its matching expression on. In the shown code they are read only for
     * SYSTEM_NMEA2000. With a manual flag off, that manual change is always allowed; with an auto
     * flag off, that auto rule is skipped.
     */
    public boolean bSWManualOnActive = false;
    public boolean bSWManualOffActive = false;
    public boolean bSWAutoOnActive = false;
    public boolean bSWAutoOffActive = false;
    
    /**
     * These strings are written URL-encoded as UTF-8 in toXml and decoded again in fromXML.
     */
    public String  sSWManualOnExpression = "";
    public String  sSWManualOffExpression = "";
    public String  sSWAutoOnExpression = "";
    public String  sSWAutoOffExpression = "";
    
    /**
     * Both delays are passed to every doSwitchAction call, and delayOn is also the pulse length
     * that doAlways checks with checkPulseExpired.
     */
    public double delayOn = 0;
    public double delayOff = 0;
	
    /**
     * Being static, this value is shared by every instance. The Phoenix branch of the constructor
     * raises it to 5000, and nothing shown lowers it again.
     */
    private static int UPDATEDELAY = 2500;
    private Color textColor;
    
	public WipSchakelaar() {
		
		if (system == SYSTEM_PHOENIX) { // Phoenix
			UPDATEDELAY = 5000;
		}
	} 

	@Override
	public void visit(int drawMode) {
		
		// A zero-sized widget returns here before the periodic data refresh below, so it neither
		// paints nor re-reads its state.
		if (getWidth() == 0 || getHeight() == 0) { return; }
		
		// The refresh can change buttonState and set bChanged, and the check below then repaints
		// in this same call.
		if (Utils.counterExpired(lastSwitchChanged, UPDATEDELAY)) { DoActionsAndCollectData(); } // lees na UPDATEDELAY de status opnieuw uit
		if (buttonState == prevButtonState && prevActiveIconState == activeIconState && !bChanged) {
			
			return; // niets doen
		}
		// The real states are recorded before the preview modes overwrite them below.
		prevButtonState    = buttonState;
		prevActiveIconState = activeIconState;	
		bChanged = false;

		int w = getWidth();	
		int h = getHeight();
		g2d = getGraphics2D(drawMode);		
		if (drawMode != DRAWMODE_NORMAL) {
			// Resetting prevValue1 makes the next DoActionsAndCollectData see a change for the
			// systems that compare value1. That rederives buttonState from value1 and undoes the
			// preview states forced here.
			prevValue1 = -1;
			// Modes 9 to 12 force the four combinations: 9 off/inactive, 10 off/active, 11
			// on/inactive, 12 on/active.
			switch (drawMode) {
				case 9 :
					buttonState = false;
					activeIconState = false;
					break;
				case 10 :
					buttonState = false;
					activeIconState = true;
					break;
				case 11 :
					buttonState = true;
					activeIconState = false;
					break;
				case 12 :
					buttonState = true;
					activeIconState = true;
					break;				
			}		
		}
		
		// When on, the text uses customColor2 if enabled; when off, customColor1 if enabled.
		// Otherwise it uses a skin title colour: iLabelColor 1 picks colorTitleText1 and any other
		// value picks colorTitleText2.
		textColor = buttonState && bUseCustomColor2 ? customColor2 : (!buttonState && bUseCustomColor1 ? customColor1 : iLabelColor == 1 ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2);
		
		// A title such as "Aan:Uit" gives sa[0] for the on state and sa[1] for the off state.
		// String.split drops trailing empty parts, so "Aan:" gives length 1 and is handled like a
		// title without a colon.
		String[] sa = getTitle().split(":");
		
		//title font koppelen aan switchbuttontype, als buttonstate true dan koppelen aan [0]:, bij false [1]:
		//eerst kijken of iconen aanwezig zijn.
		//UP
		if (!sIconUp.isEmpty() && !buttonState && !activeIconState) {
			// The icon branches are tried in order: up, down, up-active, down-active. The first
			// one whose icon name is non-empty and whose two states match is drawn; if none match,
			// the text branch at the end runs.
			if (sa.length > 1) {
				
				// An iTitleAlignment other than 0, 1 or 2 draws neither the icon nor the text in
				// this branch.
				switch (iTitleAlignment) { 
				case 0 :
					// icoon h x h rechts, de rest van de breedte voor de titel
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, w - h, 0);
					// The text width is (int)(1.01 * max(16, w - h)). For w=200, h=50 that is 151,
					// one pixel wider than the 150 free pixels; when w - h is below 16 the width
					// stays at 16.
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 2, 0, 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor); //rechts uitlijnen
					break;
				case 1 :
					// icoon in 80% van de hoogte
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, w, (int)(0.8 * h), false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, iTitleAlignment, 0, (int)(0.71 * h), w, (int)(0.28 * h), getDesignRatioFontSize(), textColor); 
					break;					
				case 2 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
					// The text box starts at w minus its width. For w=200, h=50 that is 200 - 151
					// = 49, so it ends at the right edge and overlaps the 50-pixel icon by one
					// pixel.
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 0, w - (int)(1.01 * Math.max(16, w - h)), 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor); //links uitlijnen
					break;
				}
			} else {
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, w, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUp), null, 0, 0);
			}
		} else

		if (!sIconDown.isEmpty() && buttonState && !activeIconState) {
			// Down icons pass true where up icons pass false, and their text uses sa[0], the
			// on-state label.
			if (sa.length > 1) {
				switch (iTitleAlignment) {
				case 0 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, w - h, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 2, 0, 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
					break;
				case 1 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, w, (int)(0.8 * h), true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, iTitleAlignment, 0, (int)(0.71 * h), w, (int)(0.28 * h), getDesignRatioFontSize(), textColor);
					break;
				case 2 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 0, w - (int)(1.01 * Math.max(16, w - h)), 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
					break;
				}
			} else {
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDown, w, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDown), null, 0, 0);
			}
		} else	
		
		//UPACTIVE
		if (!sIconUpActive.isEmpty() && !buttonState && activeIconState) { // buttonstate false, iconstate true
			if (sa.length > 1) {
				
				switch (iTitleAlignment) { 
				case 0 :
					// icoon h x h rechts, de rest van de breedte voor de titel
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUpActive), null, w - h, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 2, 0, 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor); //rechts uitlijnen
					break;
				case 1 :
					// icoon in 80% van de hoogte
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, w, (int)(0.8 * h), false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, iTitleAlignment, 0, (int)(0.71 * h), w, (int)(0.28 * h), getDesignRatioFontSize(), textColor); 
					break;					
				case 2 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, h, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[1], tdm, 0, w - (int)(1.01 * Math.max(16, w - h)), 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor); //links uitlijnen
					break;
				}
			} else {
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUpActive, w, h, false, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconUpActive), null, 0, 0);
			}
		} else

		if (!sIconDownActive.isEmpty() && buttonState && activeIconState) { // buttonstate true, iconstate true
			if (sa.length > 1) {
				switch (iTitleAlignment) {
				case 0 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDownActive), null, w - h, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 2, 0, 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
					break;
				case 1 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, w, (int)(0.8 * h), true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, iTitleAlignment, 0, (int)(0.71 * h), w, (int)(0.28 * h), getDesignRatioFontSize(), textColor);
					break;
				case 2 :
					g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, h, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
					skinDrawFunctions.drawButtonText(g2d, buttonState, bDoubleTextLines, sa[0], tdm, 0, w - (int)(1.01 * Math.max(16, w - h)), 0, (int)(1.01 * Math.max(16, w - h)), h, getDesignRatioFontSize(), textColor);
					break;
				}
			} else {
				g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconDownActive, w, h, true, bUseCustomColor1 ? customColor1 : null, bUseCustomColor2 ? customColor2 : null, bUseSkinColorsIconDownActive), null, 0, 0);
			}	
		} else 
		
		//text
		{
			// Used when no icon matches. The background gets the pressed state from the preview
			// mode or from buttonState, with the custom colour that belongs to that state.
			if (bDrawBackground) {
				switch (drawMode) {
					case 9 :
					case 10 :
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, false, bUseCustomColor1? customColor1 : null, w, h, getTitle(), isAlternativeStyle()), 0, 0, null); 
						break;
					case 11 :
					case 12 :
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, true, bUseCustomColor2? customColor2 : null, w, h, getTitle(), isAlternativeStyle()), 0, 0, null);
						break;
					default:
						// Covers DRAWMODE_NORMAL and any other mode. The colour is null when the
						// custom flag for the current state is off.
						g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, buttonState, !buttonState && bUseCustomColor1? customColor1 : buttonState && bUseCustomColor2 ? customColor2 : null, w, h, getTitle(), isAlternativeStyle()), 0, 0, null); 
				}
			}

			if (sa.length > 1) {
				switch (drawMode) {
				case DRAWMODE_NORMAL :
					// In the normal style the on label fills the left half and the off label the
					// right half; for w=120 the off label starts at x=60 with width 60. The
					// alternative style uses the full width for both.
					skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, buttonState ? sa[0] : sa[1], tdm, 1, isAlternativeStyle() ? 0 : buttonState ? 0 : (int)(w * 0.5) , 0, isAlternativeStyle() ? w : (int)(w * 0.5), h, getDesignRatioFontSize(), textColor);
					break;
				case 9:
				case 10:
					skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, sa[1], tdm, 1, isAlternativeStyle() ? 0 : (int)(w * 0.5) , 0, isAlternativeStyle() ? w : (int)(w * 0.5), h, getDesignRatioFontSize(), textColor);
					break;
				case 11:
				case 12:
					skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, sa[0], tdm, 1, 0, 0, isAlternativeStyle() ? w : (int)(w * 0.5), h, getDesignRatioFontSize(), textColor);
					break;
				}
			} else {
				// Without a split title, iTitleAlignment places the full title. A drawMode not
				// listed in either switch draws no title at all.
				switch (drawMode) {
				case DRAWMODE_NORMAL :
					skinDrawFunctions.drawButtonTitle(g2d, buttonState, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
					break;
				case 9:
				case 10:
					skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
					break;
				case 11:
				case 12:
					skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), textColor);
					break;
				}
			}
		}

		// The error overlay is drawn last so that it lies on top of the icon or text.
		if (system == SYSTEM_NMEA2000) {
			drawValueErrors(g2d, w, h);
		} else 	if (system == SYSTEM_CAPI2) {
			if (checkErrors()) skinDrawFunctions.drawCapi2Error(g2d, w, h, sFontFamily);
		}
		// Resize and option lines appear only in normal mode on an unlocked widget, so previews
		// stay plain.
		if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);	
		
		// The Graphics2D from getGraphics2D is disposed here; the early returns above happen
		// before it is obtained.
		g2d.dispose();	
	}	
	

	
	@Override
	public void doAlways() {
		// On NMEA2000 each call may switch off, when the delayOn pulse has expired or the enabled
		// auto-off expression holds, or else switch on, when the enabled auto-on expression holds.
		super.doAlways();
		if (system == SYSTEM_NMEA2000) {	
			
			// The off rule is checked first, so when both auto expressions hold, off wins and the
			// on rule is not evaluated in that call.
			if (checkPulseExpired(delayOn) || (bSWAutoOffActive && expressionParserAutoOff.checkNoDebug())) {
            
				// An action is sent only when the state actually changes, so a condition that
				// stays true does not resend doSwitchAction on every call.
				if (buttonState) {
					buttonState = false;
	                bChanged = doSwitchAction(false, delayOn, delayOff);
				}
			} else if (bSWAutoOnActive && expressionParserAutoOn.checkNoDebug()) {
			
				if (!buttonState) {
					buttonState = true;
					bChanged = doSwitchAction(true, delayOn, delayOff);
				}
			}
		}		
    }
	
	
	@Override
    public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
 		// Only presses on a locked widget with any button but BUTTON3 switch it.
 		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
 			
			final int eX = e.getPoint().x;
			final int eY = e.getPoint().y;
			final double offset = 0.02;
			final double w = getBounds().getWidth();
			final double h = getBounds().getHeight();
			// Presses within 2% of an edge are ignored. For w=200, h=50, x must lie strictly
			// between 4 and 196 and y between 1 and 49.
			if (eX > (offset * w) && eX < (w - offset * w) && eY > (offset * h) && eY < (h - offset * h)) {
				if (system == SYSTEM_JETTEN) {
					// Jetten sends a true-then-false pulse without changing buttonState locally,
					// and bChanged keeps only the result of the second call. The shown state
					// follows later from the device through DoActionsAndCollectData.
					bChanged = doSwitchAction(true, delayOn, delayOff); 
					bChanged = doSwitchAction(false, delayOn, delayOff); 
				} else if (system == SYSTEM_PHOENIX) {
					// Phoenix toggles the local state and value1 at once so the display updates.
					// It then sends a true, 40 ms, false pulse and ignores the return values of
					// doSwitchAction.
					buttonState = !buttonState;
					value1 = buttonState ? 1 : 0;
					bChanged = true;
					doSwitchAction(true, delayOn, delayOff);
					Utils.sleep(40);
					doSwitchAction(false, delayOn, delayOff);
				} else if (system == SYSTEM_NMEA2000) {
					// A manual change goes through only when its expression is disabled or
					// evaluates true. Setting prevValue1 to -1 lets the next data read overwrite
					// buttonState with the bus value.
					if (buttonState && (!bSWManualOffActive || expressionParserManualOff.check())) {
						buttonState = false;
                        bChanged = doSwitchAction(false, delayOn, delayOff);
	                    prevValue1 = -1;
					} else if (!buttonState && (!bSWManualOnActive || expressionParserManualOn.check())) {
						buttonState = true;
	                    bChanged = doSwitchAction(true, delayOn, delayOff);
	                    prevValue1 = -1;
	                }
				} else {
					// Other systems toggle locally and send the new state directly.
					buttonState = !buttonState;
					bChanged = doSwitchAction(buttonState, delayOn, delayOff);
				}
				// The periodic re-read in visit is timed from this moment, and it is recorded only
				// when bChanged is true.
				if (bChanged) lastSwitchChanged = System.currentTimeMillis();
			}
 		}
 	}	
	
	
	
	
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// actionName is not read. Jetten and Phoenix act as they do on a mouse press, while other
		// systems set the state from actionValue without the NMEA expression checks.
		switch (system) {
		case SYSTEM_JETTEN :
			bChanged = doSwitchAction(true, delayOn, delayOff); 
			bChanged = doSwitchAction(false, delayOn, delayOff);
			break;
		case SYSTEM_PHOENIX :
			buttonState = !buttonState;
			value1 = buttonState ? 1 : 0;
			bChanged = true;
			doSwitchAction(true, delayOn, delayOff);
			Utils.sleep(40);
			doSwitchAction(false, delayOn, delayOff);
			break;
		default :
			// Only "true", in any letter case, switches on; "TRUE" gives on, while "1" or "false"
			// gives off.
			buttonState = actionValue.equalsIgnoreCase("true") ? true : false;
			bChanged = doSwitchAction(buttonState, delayOn, delayOff);
			prevValue1 = -1;
			break;
		}
		
		// Refreshes after the action and returns an empty string in every case.
		DoUpdateForActions();
		
		return ""; //geen return data
	}

	@Override
	public String getType() {
		return "wipschakelaartype";
	}
	
	@Override
	public void DoActionsAndCollectData() {
		
		// First the raw value is fetched per system; the second switch then maps it onto
		// buttonState and activeIconState. CAPI2 has no fetch case here and maps capi2State and
		// capi2On as they stand.
		switch (system) {
		case SYSTEM_NMEA2000 :
			// For any other dataType, value1 keeps its previous value and nothing changes below.
			if (dataType.equalsIgnoreCase("double")) {
				value1 = getData(dataSource, dataFunction);
			}
			break;
		case SYSTEM_CZONE :
			GetCZONEButtonState();
			break;
		case SYSTEM_JETTEN :
			GetJettenButtonState();
			break;
		case SYSTEM_OMRON :
			GetOmronButtonState();
			break;
		case SYSTEM_PHOENIX :
			// Phoenix reads one bit, using the first entry of device, instance and identifier.
			value1 = PhoenixData.getInstance().getBitValue(device[0], instance[0], identifier[0]);
			break;			
		}
		
        switch (system) {
        case SYSTEM_NMEA2000 :
        	if (prevValue1 != value1) {
        		// bit 0: schakelaarstand, bit 1: actief icoon
        		buttonState = (((int)value1 >> 0) & 1) == 1;
        		activeIconState = (((int)value1 >> 1) & 1) == 1;
        		prevValue1 = value1;
        		bChanged = true;
        	}
        	break;
        case SYSTEM_CAPI2:
        	if (prevCapi2State != capi2State || prevCapi2On != capi2On) {
        		// The switch is on when capi2On is set or capi2State is positive.
        		buttonState = capi2On || capi2State > 0;
        		prevCapi2State = capi2State;
        		prevCapi2On = capi2On;
        		bChanged = true;
            }
        	break;		
        case SYSTEM_CZONE :
        case SYSTEM_JETTEN :
        case SYSTEM_OMRON :
        case SYSTEM_PHOENIX :
			if (prevValue1 != value1) {
				// Any positive value is on; zero or a negative value is off.
				buttonState = value1 > 0;
				prevValue1 = value1;
				bChanged = true;
			}
			break;
		}
     }
	
	@Override
	public String CollectWebserverData() {
		// Uses the same bit layout as the NMEA value: 0 off, 1 on, 2 off and active, 3 on and
		// active.
		return  "<div id=\"state\">" + (2 * (activeIconState ? 1 : 0) + (buttonState ? 1 : 0)) + "</div>";
    }
	
	
	@Override
	public String toXml() {
		// fromXML matches children by tag name, so the order of the tags written here does not
		// matter for loading.
		String xml = "";
		xml += "<klok>\r\n";
		xml += addCommonToXMLLines();
		xml +="<mindiv>" + minorDivisions + "</mindiv>\n";
		xml +="<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<delayon>" + delayOn + "</delayon>\r\n";
		xml += "<delayoff>" + delayOff + "</delayoff>\r\n";
		xml += "<units>" + unit + "</units>\r\n";
		
		xml += "<bSWManualOnActive>" + Boolean.toString(bSWManualOnActive) + "</bSWManualOnActive>\r\n";
		xml += "<bSWManualOffActive>" + Boolean.toString(bSWManualOffActive) + "</bSWManualOffActive>\r\n";
		xml += "<bSWAutoOnActive>" + Boolean.toString(bSWAutoOnActive) + "</bSWAutoOnActive>\r\n";
		xml += "<bSWAutoOffActive>" + Boolean.toString(bSWAutoOffActive) + "</bSWAutoOffActive>\r\n";
		
		// The expressions are URL-encoded so that characters such as < and & cannot break the XML.
		// If an encode throws, its tag and the expression tags after it are left out of the
		// output.
		try {
			xml += "<sSWManualOnExpression>" + URLEncoder.encode(sSWManualOnExpression , "UTF-8") + "</sSWManualOnExpression>\r\n";
			xml += "<sSWManualOffExpression>" + URLEncoder.encode(sSWManualOffExpression , "UTF-8") + "</sSWManualOffExpression>\r\n";
			xml += "<sSWAutoOnExpression>" + URLEncoder.encode(sSWAutoOnExpression , "UTF-8") + "</sSWAutoOnExpression>\r\n";
			xml += "<sSWAutoOffExpression>" + URLEncoder.encode(sSWAutoOffExpression , "UTF-8") + "</sSWAutoOffExpression>\r\n";
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		
		xml += "</klok>\n";
		
		return xml;
	}
	
	
	
	@Override
	public void fromXML(final Node node) {
		try {
			 final NodeList nl = node.getChildNodes();
			 
			 // Each child is parsed in its own try block. A bad value, such as "abc" for delayon,
			 // prints a trace and leaves that field unchanged while the other tags still load.
			 for (int j = 0;j<nl.getLength();j++) {
				 final Node n = nl.item(j);
				 try {
					 // Common tags are handled by checkCommonFromXMLLines first; the rest are
					 // matched here by name, ignoring case.
					 if (!checkCommonFromXMLLines(n)) {
						 if (n.getNodeName().equalsIgnoreCase("mindiv")||n.getNodeName().equalsIgnoreCase("minordivisions")) {
							 // Both the short and the long tag name are accepted. The value is
							 // capped at 50, with no lower bound.
							 minorDivisions =  Integer.parseInt(Utils.getValue(n));
							 minorDivisions = Math.min(minorDivisions, 50);	
						 } else if (n.getNodeName().equalsIgnoreCase("majdiv")||n.getNodeName().equalsIgnoreCase("majordivisions")) {
							 majorDivisions =  Integer.parseInt(Utils.getValue(n));
							 majorDivisions =  Math.min(majorDivisions, 50);					
						 } else if (n.getNodeName().equalsIgnoreCase("units")) {
							 unit = Utils.getValue(n);
						 } else if (n.getNodeName().equalsIgnoreCase("delayon")) {
							 delayOn = Double.parseDouble(Utils.getValue(n));		
						 } else if (n.getNodeName().equalsIgnoreCase("delayoff")) {
							 delayOff = Double.parseDouble(Utils.getValue(n));	
						 } else if (n.getNodeName().equalsIgnoreCase("altstyle")) {
							 setAlternativeStyle(Boolean.parseBoolean(Utils.getValue(n)));
						 } else if (n.getNodeName().equalsIgnoreCase("bSWManualOnActive")) {
							 bSWManualOnActive = Boolean.parseBoolean(Utils.getValue(n));		
						 } else if (n.getNodeName().equalsIgnoreCase("bSWManualOffActive")) {
							 bSWManualOffActive = Boolean.parseBoolean(Utils.getValue(n));	
						 } else if (n.getNodeName().equalsIgnoreCase("bSWAutoOnActive")) {
							 bSWAutoOnActive = Boolean.parseBoolean(Utils.getValue(n));		
						 } else if (n.getNodeName().equalsIgnoreCase("bSWAutoOffActive")) {
							 bSWAutoOffActive = Boolean.parseBoolean(Utils.getValue(n));
						 } else if (n.getNodeName().equalsIgnoreCase("sSWManualOnExpression")) {
							 sSWManualOnExpression = URLDecoder.decode(Utils.getValue(n), "UTF-8");
						 } else if (n.getNodeName().equalsIgnoreCase("sSWManualOffExpression")) {
							 sSWManualOffExpression = URLDecoder.decode(Utils.getValue(n), "UTF-8");
						 } else if (n.getNodeName().equalsIgnoreCase("sSWAutoOnExpression")) {
							 sSWAutoOnExpression = URLDecoder.decode(Utils.getValue(n), "UTF-8");
						 } else if (n.getNodeName().equalsIgnoreCase("sSWAutoOffExpression")) {
							 sSWAutoOffExpression = URLDecoder.decode(Utils.getValue(n), "UTF-8");
						 }	
					 }
				 } catch (Exception ex) {
					 ex.printStackTrace();
				 }
			 }

			 // Runs after all children, including ones that failed, so the parsers are built from
			 // whatever expressions were loaded.
			 postInit();
			 
		} catch (Exception e) {
		    // Catches only failures outside the per-child try, such as those thrown by
		    // getChildNodes or postInit.
		    System.err.println("Foutmelding: " + e.getMessage());
		    e.printStackTrace();
		}
	}
	
	@Override
	public void postInit() {
		// The superclass is initialised first. All four parsers are rebuilt whether or not their
		// flags are active, so enabling a flag later needs no new build.
		super.postInit();
		expressionParserManualOn.build(sSWManualOnExpression);
		expressionParserManualOff.build(sSWManualOffExpression);
		expressionParserAutoOn.build(sSWAutoOnExpression);
		expressionParserAutoOff.build(sSWAutoOffExpression);
	}
}
