/*
 * A dashboard gauge that draws two or three mode buttons with icons and the current mode text, and
 * sends the chosen mode to one of four backends picked by `system`. `visit` refreshes the data
 * through `DoActionsAndCollectData` (unless `drawMode4Datascreen` is set), then draws. A click
 * (`mousePressed`) or a web request (`DoWebserverAction`) turns a button index into a mode number
 * with `button2FunctionMode`. It then writes that mode to the backend and records it in the
 * inherited `lastAction*` fields. `iFunctionMode` and `sFunctionMode` are the shared state that
 * drawing, the web output and the XML persistence all read.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.marvair.MarvairConstants;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.webasto.WebastoConstants;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class WebastoFunctionCustom extends KlokDataTypeWebasto	{
	/**
	 * When true and `system` is not 1, buttons 0 and 2 map to modes 4 and 5 instead of 3 and 2.
	 */
	private boolean bExternalHeaterUsed = false;
	/**
	 * When true, only two buttons are drawn and hit-tested, and every button index is shifted up
	 * by one, so the first slot is skipped.
	 */
	private boolean bHideAutoButton = false;

	public double hTitleFactor  = 1.0;
	/**
	 * Buttons are `hButtonFactor*h` tall and icons are 0.8 of that; for h=100 that gives 75 px
	 * buttons and 60 px icons.
	 */
	public double hButtonFactor = 0.75;
	public double hBottomTextFactor = 0.22;

	public double yTitleFactor  = 0;
	public double yButtonFactor = 0.025;
	/**
	 * The mode text is centred vertically at `(yBottomTextFactor + 0.5*hBottomTextFactor)*h`,
	 * which is 0.86h with these defaults.
	 */
	public double yBottomTextFactor = 0.75;	

	/**
	 * Set from collected data in `DoActionsAndCollectData`, and also straight after a click so the
	 * new choice shows before the next collect.
	 */
	private String sFunctionMode = "";

	/**
	 * Icon cache indexed by button slot; `loadImages` fills only slots 0 to 2.
	 */
	private BufferedImage[] biF    = new BufferedImage[5];
	/**
	 * The icon height used at the last draw; a different height makes `loadImages` reload and
	 * rescale every icon.
	 */
	private int prevHIcon;

	public WebastoFunctionCustom()	{
		iUpdateSpeed = 500;
	}

	public int counter = 0;
	public void visit(int drawMode) {
		int w = getWidth();
		int h = getHeight();
		
		// A zero-sized component draws nothing, which also keeps images from being scaled to zero.
		if (w == 0 || h == 0) return;		

		if (drawMode4Datascreen == false)
			DoActionsAndCollectData();

		g2d = getGraphics2D(drawMode);

		// Computed before the draw-mode check, so icons are loaded and cached even for draw modes
		// that paint no buttons.
		int hIcon = (int)( (0.8 * hButtonFactor * h) ) ;		
		loadImages(hIcon);

		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
			// Onderste buttons
			for (int i=0; i<(bHideAutoButton?2:3); i++) {

				// A button is drawn in its selected state when its mapped mode equals
				// `iFunctionMode`.
				int iCurrentButtonFunction = button2FunctionMode(i);
				// In case of 2 buttons, shift 1 button to the right:
				int iButtonWidth = (int) (bHideAutoButton?(0.45*w):(0.33*w));
				int iButtonXOffset = (int) (bHideAutoButton?(+0.05*w):(+0.005*w));

				g2d.drawImage(
						KlokkenBuffer.getInstance().getWipSchakelaar( id, 1, 
								iFunctionMode == iCurrentButtonFunction, 
								(bUseCustomColor1.booleanValue() ? customColor1 : null), 
								iButtonWidth, 
								(int)(hButtonFactor * h),
								sFontFamily, false), 
								iButtonXOffset + iButtonWidth*i, 
								(int)(yButtonFactor * h), null);

				// With the auto button hidden, button i shows icon i+1, which matches the index
				// shift in `button2FunctionMode`.
				if (biF[bHideAutoButton?i+1:i]!= null) {
					// Centres the icon horizontally in its button and vertically on the button's
					// midline.
					g2d.drawImage( biF[bHideAutoButton?i+1:i], null, (int)(iButtonXOffset + iButtonWidth*i + (0.5*(iButtonWidth-hIcon))), (int) (yButtonFactor * h + 0.5*hButtonFactor*h - 0.5* hIcon));
				}
			}
			if (drawMode == DRAWMODE_NORMAL) {
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);				
				// The text is only drawn in normal mode, not background mode; its size is 0.18h
				// and it is centred on w/2.
				tdm.drawTextOnlyAscentOnSpot(g2d, sFunctionMode, (int) (0.18 * h), (int) (0.5   * w), (int) ((yBottomTextFactor + 0.5*hBottomTextFactor) * h), 0.0);			
			}
		} 

		// Stored after `loadImages` so that the next draw can detect a size change.
		prevHIcon = hIcon;



		// Gewone resize lijnen weer tekenen
		if (drawMode == DRAWMODE_NORMAL && bLocked == false) {
			drawResizeAndOptionLines(g2d);
		}

		g2d.dispose();
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Button hits are only handled when the gauge is locked and the button is not the right
		// one; otherwise only the superclass handles the press.
		if (bLocked == true && e.getButton() != MouseEvent.BUTTON3)	{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			int w = getWidth();
			int h = getHeight();
			
			int i = -1;
				 // Hit boundaries are exclusive: with w=300 and three buttons, x=50 selects button
				 // 0, while x=100 (exactly 1+99) selects nothing.
				 if (eY > 0 && eY < h) {			
			
				// In case of 2 buttons, shift 1 button to the right:
				int iButtonWidth = (int) (bHideAutoButton?(0.45*w):(0.33*w));
				int iButtonXOffset = (int) (bHideAutoButton?(+0.05*w):(+0.005*w));

				 if (eX > iButtonXOffset +  0 * iButtonWidth && eX < iButtonXOffset + 1 * iButtonWidth) { i = 0; } 
				 else if (eX > iButtonXOffset +  1 * iButtonWidth && eX < iButtonXOffset + 2 * iButtonWidth) { i = 1; }
				 else if (bHideAutoButton == false && eX > iButtonXOffset + 2 * iButtonWidth && eX < iButtonXOffset + 3 * iButtonWidth) { i = 2; }

				if (i > -1) {
					// `iFunctionMode` changes here even if the backend instance below turns out to
					// be null.
					iFunctionMode = button2FunctionMode(i);
					// Out-of-range button indices map to 0 and send nothing.
					if (iFunctionMode > 0) {
						switch (system) {
						// Writes through `WebastoData` item 51; resetting
						// `lastWaitAfterActionTime` and stamping `lastActionTime` ties into the
						// inherited action-wait handling.
						case 0:
							WebastoData wb = WebastoData.getInstance(device[0], 51);
							if (wb != null) {
								lastWaitAfterActionTime = 0;
								lastActionTime = System.currentTimeMillis();
								lastActionType = 51;
								sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
								lastActionVal = iFunctionMode;
								wb.setVal(iFunctionMode);																			
							}
							break;
						// Sends through message 17 with `setData1`, uses Marvair display texts and
						// records action type 4.
						case 1: 
							ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 17);
							if (prop != null) {
								lastWaitAfterActionTime = 0;
								lastActionTime = System.currentTimeMillis();
								lastActionType = 4;
								sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDisplayMessage(iFunctionMode);
								lastActionVal = iFunctionMode;
								prop.setData1(iFunctionMode);
							}
							break;
						// Cases 2 and 3 behave the same: message 20 with `setData3` and action
						// type 51.
						case 2: 
							ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
							if (prop2 != null) {
								lastWaitAfterActionTime = 0;
								lastActionTime = System.currentTimeMillis();
								lastActionType = 51;
								sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
								lastActionVal = iFunctionMode;
								prop2.setData3(iFunctionMode);								
							}				
							break;
						case 3:
							ManProprietarySFAddressedYachtcontrol prop3 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
							if (prop3 != null) {
								lastWaitAfterActionTime = 0;
								lastActionTime = System.currentTimeMillis();
								lastActionType = 51;
								sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
								lastActionVal = iFunctionMode;
								prop3.setData3(iFunctionMode);		
							}				
							break;							
						}
					}	
				}
				 // Runs for any press inside the height, even when no button was hit.
				 DoUpdateForActions();
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (bLocked == true && e.getButton() != MouseEvent.BUTTON3) {
			// A locked, non-right-button release only marks the gauge changed and is not passed to
			// the superclass.
			bChanged = true;					
		} else {				
			super.mouseReleased(e);
		}
	}

	public String getType() {
		return "webastofunctioncustomtype";
	}	


	/**
	 * Picks the collector for `system` and rebuilds `sFunctionMode` from the collected
	 * `iFunctionMode`; any other `system` value leaves both unchanged.
	 */
	public void DoActionsAndCollectData() {
		switch (system) {
		case 0:
			CollectDataWebastoFunction();
			sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
			break;
		case 1:
			CollectDataMarvairFunction();
			sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDisplayMessage(iFunctionMode);
			break;
		case 2: 
			CollectDataWebastoACN2kFunction();
			sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
			break;
		case 3:
			CollectDataWebastoHCN2kFunction();
			sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionMode);
			break;
		}
	}
	
	/**
	 * Marvair icons are loaded when `system` is 1, the other set otherwise; a slot reloads only
	 * when it is empty or the icon height changed.
	 */
	private void loadImages(int hIcon) {
		for (int i=0; i<3; i++) {
			if (system == 1) {	
				if (biF[i] == null || hIcon != prevHIcon) {
					try {
						switch (i) {
						case 0: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_auto.png"); break;
						case 1: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_cool.png"); break;
						case 2: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\marvair_heat.png"); break;
						}
					} catch	(Exception ex) {
						System.err.println("Error loading Marvair Icons");
					}

					if (biF[i] != null)	biF[i] = KlokDataTypeFunctionKlok.resize(biF[i], hIcon, 2);							
				}
			} else {		
				if (biF[i] == null || hIcon != prevHIcon) {
					try {
						switch (i) {
						case 0: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f3.png"); break;
						case 1: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f1.png"); break;
						case 2: biF[i] = ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_f2.png"); break;
						}
					} catch	(Exception ex) {
						System.err.println("Error loading Webasto Icons");
					}

					if (biF[i] != null)	biF[i] = KlokDataTypeFunctionKlok.resize(biF[i], hIcon, 2);							
				}									
			}
		}
	}
	
	public void postInit() {
		// Only `system` 0 registers `device[0]` with `WebastoDataHandler`; the other systems need
		// no registration here.
		if (system == 0)
			WebastoDataHandler.getInstance().addRequests(device[0]);
	}	
	
	//--------------------------------------- WEBSERVER PART ----------------------------------------------
	
	public String CollectWebserverData() {
		// The button id is -1 when the current mode has no visible button.
		return "<div id=\"buttonid\">" + functionMode2ButtonId(iFunctionMode) + "</div>" + 
		  	   "<div id=\"functionMode\">" + sFunctionMode + "</div>";		
	}
	
	public String DoWebserverAction(String actionName, String actionValue) {
		Integer mousePressX = null;
		// `actionValue` is read as a button index; a non-numeric value leaves `mousePressX` null,
		// so nothing is sent.
		try { mousePressX = Integer.parseInt(actionValue); } catch (NumberFormatException e) {}	
		
		if (mousePressX != null) {		
			int i = mousePressX;
			
			int iFunctionId = button2FunctionMode(i);							
			// Unlike `mousePressed`, `iFunctionMode` here changes only when the backend instance
			// exists, and `lastWaitAfterActionTime` is not reset.
			if (iFunctionId > 0) {
				switch (system) {
				case 0:
					WebastoData wb = WebastoData.getInstance(device[0], 51);
					if (wb != null) {
						iFunctionMode = iFunctionId;
						lastActionTime = System.currentTimeMillis();
						lastActionType = 51;
						sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionId);
						lastActionVal = iFunctionId;
						wb.setVal(iFunctionId);																			
					}
					break;
				case 1: 
					ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 17);
					if (prop != null) {
						iFunctionMode = iFunctionId;
						lastActionTime = System.currentTimeMillis();
						lastActionType = 4;
						sFunctionMode = MarvairConstants.FUNCTIONAL_MODE.getDisplayMessage(iFunctionId);
						lastActionVal = iFunctionId;
						prop.setData1(iFunctionId);
					}
					break;
				case 2: 
					ManProprietarySFAddressedYachtcontrol prop2 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
					if (prop2 != null) {
						iFunctionMode = iFunctionId;
						lastActionTime = System.currentTimeMillis();
						lastActionType = 51;
						sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionId);
						lastActionVal = iFunctionId;
						prop2.setData3(iFunctionId);								
					}				
					break;
				case 3:
					ManProprietarySFAddressedYachtcontrol prop3 = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
					if (prop3 != null) {
						iFunctionMode = iFunctionId;
						lastActionTime = System.currentTimeMillis();
						lastActionType = 51;
						sFunctionMode = WebastoConstants.FUNCTIONAL_MODE.getSimpleDescription(iFunctionId);
						lastActionVal = iFunctionId;
						prop3.setData3(iFunctionId);		
					}				
					break;							
				}	
				
				DoUpdateForActions();
			}				
		}
		
		// Every path returns an empty string; results reach the client through
		// `CollectWebserverData`.
		return "";
	}	
	
	public void setExternalHeaterUsed(boolean b) {
		bExternalHeaterUsed = b;
	}		

	public void setHideAutoButton(boolean b) {
		bHideAutoButton = b;
	}		

	public boolean getExternalHeaterUsed() {
		return bExternalHeaterUsed;
	}		

	public boolean getHideAutoButton() {
		return bHideAutoButton;
	}

	public String toXml() {
		String xml = "";	
		
		xml += "<klok>\r\n";

		// If building the lines throws, the error is printed and the closing tag is still
		// appended, so the element stays closed.
		try {
			xml += addCommonToXMLLines();
			xml += "<externalHeaterUsed>" + Boolean.toString(bExternalHeaterUsed) + "</externalHeaterUsed>\r\n";
			xml += "<hideAutoButton>" + Boolean.toString(bHideAutoButton) + "</hideAutoButton>\r\n";
		} catch (Exception ex) { System.err.println("Exception in KlokDataTypeWebasto.toXml"); ex.printStackTrace(); }

		xml += "</klok>\r\n";
		
		return xml;
	}


	//------------------------------------------------------------------------------
	// fromXML
	//
	//------------------------------------------------------------------------------
	public void fromXML(Node e) {			
		try {	
			NodeList nl = e.getChildNodes();
			Node n;		

			// Each child is offered first to the common-field parser; names matching neither list
			// are ignored.
			for (int j=0; j < nl.getLength(); j++) {
				n = nl.item(j);

				// Common fields uit aparte functie laten doen!
				if (checkCommonFromXMLLines(n) == false) {				
	                if (n.getNodeName().equalsIgnoreCase("externalHeaterUsed")) { bExternalHeaterUsed = Boolean.parseBoolean(Utils.getValue(n)); continue;  }	
	                if (n.getNodeName().equalsIgnoreCase("hideAutoButton")) { bHideAutoButton = Boolean.parseBoolean(Utils.getValue(n)); continue;  }
				}													
			}
		} catch (Exception ex) {
			System.err.println("Foutmelding: " + ex.getMessage());
			ex.printStackTrace();
		}			
	}
	
	public int button2FunctionMode(int iButtonID) {
		int iFunctionID = 0;
		// Bij verborgen auto-knop de knopindex met één verhogen
		if (bHideAutoButton) iButtonID++; 
		
		// Slots 0,1,2 map to modes 3,5,4 for `system` 1, and otherwise to 3,1,2, or to 4,1,5 when
		// the external heater is used.
		switch (iButtonID) {
		case 0: iFunctionID = ((system == 1) ? 3: ((bExternalHeaterUsed) ? 4:3)); break; 
		case 1: iFunctionID = ((system == 1) ? 5: 1); break;
		case 2: iFunctionID = ((system == 1) ? 4: ((bExternalHeaterUsed) ? 5:2)); break;
		}
		return iFunctionID;
	}	

	/**
	 * Inverse of `button2FunctionMode`, used for web output: modes 3 and 4 both give slot 0
	 * outside `system` 1, and modes 1 and 2 give -1 under `system` 1.
	 */
	public int functionMode2ButtonId(int iFunctionID) {
		int iButtonID = -1;
		
		switch (iFunctionID) {
		case 1:	iButtonID = ((system == 1) ? -1 : 1); break;
		case 2:	iButtonID = ((system == 1) ? -1 : 2); break;
		case 3:	iButtonID = ((system == 1) ? 0 : 0); break;
		case 4:	iButtonID = ((system == 1) ? 2 : 0); break;
		case 5: iButtonID = ((system == 1) ? 1 : 2); break;
		}
		
		// With the auto button hidden, slot 2 becomes button 1 and slot 0 becomes -1; `max` stops
		// -1 from becoming -2.
		if (bHideAutoButton) iButtonID = Math.max(-1, iButtonID-1); 
		
		return iButtonID; 
	}
}
