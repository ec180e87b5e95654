/*
 * Draws a climate control panel in stacked layers and turns presses on a locked panel, or web
 * requests, into changes of target temperature, fan speed, power and fan mode. Each change is
 * clamped, recorded in the lastAction* fields, applied to the local state, and then written to a
 * TemperatureData or ManProprietarySFAddressedYachtcontrol instance looked up from device[0] and
 * instance[0]. Every visit first calls DoActionsAndCollectData, so every layer draws from the same
 * freshly collected values. postInit registers the device with WebastoDataHandler when system is
 * 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureSource;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TermodinamicaControl extends KlokDataTypeTermodinamica {
	
	/**
	 * Target temperature bounds in Celsius. lowerTemperature and raiseTemperature clamp to them,
	 * and they are passed to the value drawing as the slider range.
	 */
	private static final int TERMODINAMICA_MIN_TEMP = 18;
	private static final int TERMODINAMICA_MAX_TEMP = 30;
	/**
	 * Fan range passed to the value drawing; lowerFanspeed floors at the minimum.
	 */
	private static final int TERMODINAMICA_MIN_FAN = 0;
	private static final int TERMODINAMICA_MAX_FAN = 255;

	/**
	 * Display rectangle taken from skinDrawFunctions at the start of every visit for the current w
	 * and h.
	 */
	private double xDisplay = 0;
	private double yDisplay = 0;
	private double wDisplay = 1;
	private double hDisplay = 1;
	
	/**
	 * Button size as a fraction of the panel. The x and y factors centre such a button: 0.5 -
	 * 0.5*0.17 = 0.415.
	 */
	private double wButtonFactor = 0.17;
	private double hButtonFactor = 0.17;
	private double xButtonFactor = 0.5 - 0.5*wButtonFactor;
	private double yButtonFactor = 0.5 - 0.5*hButtonFactor;

	public TermodinamicaControl() {		
		iUpdateSpeed = 500;
		// Value strings start as "-" so the drawing code has text to show until they are replaced.
		sTargetTemp="-";
		sFanSpeed="-";
		sAirTemp="-";
		sWaterTemp="-";
	}
	
	public int counter = 0;
	@Override
	public void visit(Graphics2D g2, int layer) {
		
		// Recomputed on every visit so a resized panel uses its new geometry.
		xDisplay = skinDrawFunctions.getXDisplay(w,h);
		yDisplay = skinDrawFunctions.getYDisplayNoOffsets(w,h);
		wDisplay = skinDrawFunctions.getWDisplay(w,h);
		hDisplay = skinDrawFunctions.getHDisplayNoOffsets(w,h);
		
		DoActionsAndCollectData();
		
		// Height of one button row, half of the 0.32 strip. For example, h = 500 gives 80 pixels.
		int heightBottomControlDiv = (int) (h*0.16);//0.16 = 0.32*0.5
		if (layer == DRAWMODE_BACKGROUND) {
			BufferedImage imageBackground = skinDrawFunctions.drawBackgroundTermodinamicaControl(w,h,tdm,getTitle(),bShowLogo,true);
			if (imageBackground != null) {
				g2.drawImage(imageBackground, 0, 0, null);
			}
		}
		else if (layer == 20) {
			// A new TYPE_INT_ARGB image starts fully transparent, so this draws nothing visible
			// below the two button rows.
			BufferedImage image = new BufferedImage(w, (int)(h*0.32), BufferedImage.TYPE_INT_ARGB);
			
			// Both rows are drawn with fixed flags rather than the live bOn, bCooling and
			// bDehumidifying state: the top row with three flags true, the second row with all
			// false.
			BufferedImage imageButtons = skinDrawFunctions.drawButtonsTermodinamicaControl(w, heightBottomControlDiv, tdm, true, true, true, false);
			BufferedImage imageButtons2 = skinDrawFunctions.drawButtonsTermodinamicaControl(w, heightBottomControlDiv, tdm, false, false, false,  false);
		
			g2.drawImage(imageButtons, 0, 0, null);
			g2.drawImage(imageButtons2, 0, heightBottomControlDiv, null);
			g2.drawImage(image, 0, (int)(h*(0.32)), null);
		}

		else if (layer == 21) {
			// Layer 21 only paints a single pixel at the origin in the slider colour.
			g2.setColor(skinDrawFunctions.skinColors.colorSliderFront1);
			g2.fillRect(0, 0, 1,1);
		}
		else if (layer == DRAWMODE_NORMAL) {
			// Layer 0 is the full composite. The images are drawn in order, so the values overdraw
			// the background and the live-state buttons placed at 0.81h.
			BufferedImage imageBackground = skinDrawFunctions.drawBackgroundTermodinamicaControl(w,h,tdm,getTitle(),bShowLogo,true);
			
			BufferedImage imageButtons = skinDrawFunctions.drawButtonsTermodinamicaControl(w, heightBottomControlDiv, tdm, bOn, bCooling, bDehumidifying, true);
			
			BufferedImage imageMain = skinDrawFunctions.drawValuesTermodinamicaControl(w,h,tdm,sTargetTemp,sFanSpeed,sTermodinamicaStatus,sAirTemp,sWaterTemp,bFanAuto,TERMODINAMICA_MIN_TEMP,TERMODINAMICA_MAX_TEMP,iAirTemp,TERMODINAMICA_MIN_FAN,TERMODINAMICA_MAX_FAN,iFanSpeed);
			
			g2.drawImage(imageBackground, 0, 0, null);
			g2.drawImage(imageButtons, 0, (int)(h*(0.81)), null);
			
			g2.drawImage(imageMain, 0, 0, null);

		}
		// Resize and option lines appear only while the panel is unlocked.
		if (layer == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2);
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		// Controls act only on a locked panel and never for the right button; those cases stop
		// after super.mousePressed.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) return;
		// Converts the press to panel-local coordinates by subtracting the drawing origin.
		int x = e.getPoint().x-this.x;
		int y = e.getPoint().y-this.y;
		double wbutton = 0.17;
		double hbutton = 0.17;
		// Vertical band of the fan buttons, 56% to 75% of the height. For example, h = 400 gives y
		// from 224 to 300.
		int iTop = (int)(h*(0.56));
		int iBottom = (int)(h*(0.75));
		// hit areas: temperature buttons on top, fan buttons in the middle, power/cooling/dehumidify at the bottom
		if (x > 0*w && x <wbutton*w && y > 0*h && y < hbutton*h) {
			lowerTemperature();
		}
		else if (x > (1-wbutton)*w && x <1*w && y > 0*h && y < hbutton*h) {
			raiseTemperature();
		}
		else if (bUseFanSpeed && x > 0*w && x <wbutton*w && y > iTop && y < iBottom) {
			lowerFanspeed();
		}
		else if (bUseFanSpeed && x > (1-wbutton)*w  && x <1*w && y > iTop && y < iBottom) {
			raiseFanspeed();
		}
		else if (x > 0*w && x < 0.35*w && y > 0.82*h && y < 1*h) {
			togglePower();
		}
		else if (x > w-0.51*h && x < w-0.34*h && y > 0.82*h && y < 1*h) {
			toggleCooling();
		}
		else if (x > w-0.17*h && x < w && y > 0.82*h && y < 1*h) {
			toggleDehumidifying();
		}
		// Runs after every locked press, including presses that hit no area.
		DoUpdateForActions();
	}
	
	public void togglePower() {
		Boolean bNewOn = !bOn;
		// The bus field takes 1 or 0 rather than a boolean.
		int iNewOn = bNewOn ? 1 : 0;
		// If no instance exists for this device and instance, nothing changes, not even the local
		// bOn.
		ManProprietarySFAddressedYachtcontrol mp = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
		if (mp != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 3;
			lastActionVal = iNewOn;// 1/0
			// Local state flips at once, before the write to the instance.
			bOn = bNewOn;
			mp.setData4(iNewOn);
		}
	}
	
	public void toggleCooling() {
	}

	public void toggleDehumidifying() {
	}

	public void toggleFan() {
		// The same constant is written whatever the current fan mode; only the local bFanAuto
		// flips.
		int iNewAutoFan = 21;
		ManProprietarySFAddressedYachtcontrol mp = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
		if (mp != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 48;
			lastActionVal = iNewAutoFan;
			bFanAuto = !bFanAuto;
			mp.setData2(iNewAutoFan);
		}	

	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		// A locked release with the left or middle button only marks the panel changed.
		// super.mouseReleased runs only when the panel is unlocked or for the right button.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			bChanged = true;
			return;
		}
		super.mouseReleased(e);
	}

	@Override
	public String getType() {
		return "termodinamicacontroltype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// Only system 0 collects data; for other systems the fields keep their values.
		switch (system) {
		case 0: CollectDataTermodinamicaControl(); break;
		}
	}
	
	@Override
	public void postInit() {
		if (system == 0) {
			WebastoDataHandler.getInstance().addRequests(device[0]);
		}
		
	}

	@Override
	public String CollectWebserverData() {
		String sData = "";
		try {
			// Air and water strings are URL-encoded as UTF-8, which every Java runtime supports.
			// If the exception were thrown, sData would stay "" because the assignment never
			// completes.
			sData += "<div id=\"iTargetTemp\">"+iTargetTemp+"</div>" + 
					"<div id=\"iTargetFan\">"+iFanSpeed+"</div>" +
					"<div id=\"ambientTemp\">"+URLEncoder.encode(sAirTemp, "UTF-8")+"</div>" +
					"<div id=\"waterTemp\">"+URLEncoder.encode(sWaterTemp, "UTF-8")+"</div>" +
					"<div id=\"termodinamicaStatus\">"+sTermodinamicaStatus+"</div>" +
					"<div id=\"systemStatus\">"+(bOn ? "1" : "0")+"</div>" +
					"<div id=\"fanMode\">"+(bFanAuto ? "1" : "0")+"</div>" ;  
		} catch (UnsupportedEncodingException e) {
		}
		return sData;
	}

	@Override
	public String DoWebserverAction(String action, String value) {
		try {
			try {
				// Named actions are matched first, with "power" case-insensitive. Otherwise the
				// value codes tl, tr, bl and br trigger the same steps as the top-left, top-right,
				// bottom-left and bottom-right hit areas. A non-numeric value for targettemp or
				// fanmode prints an error and returns "failed".
				if (action.equals("targettemp")) {
					setTemperature(Integer.parseInt(value));
				}
				else if (action.equals("fanmode")) {
					setFanspeed(Integer.parseInt(value));
				}
				else if (action.equalsIgnoreCase("power")) {
					togglePower();
				}
				else if (action.equals("fan")) {
					toggleFan();
				}
				
				else if (value.equals("tl")) {
					lowerTemperature();
				}
				else if (value.equals("tr")) {
					raiseTemperature();
				}
				else if (value.equals("bl")) {
					lowerFanspeed();
				}
				else if (value.equals("br")) {
					raiseFanspeed();
				}
				
				DoUpdateForActions();
			}
			catch (NumberFormatException nfe) {
				System.err.println("NumberFormatException WebastoControl doKlokAction");
				return "failed";
			}
		}
		catch (Throwable t) {
			return "failed";
		}
		return "";
	}
	
	private void lowerTemperature() {
		if (system == 0) {
			// Steps one degree down, floored at 18: 19 becomes 18 and 18 stays 18. Nothing is
			// recorded or sent unless the INSIDE TemperatureData instance exists.
			int iNewTargetTemp = Math.max(iTargetTemp-1,TERMODINAMICA_MIN_TEMP);
			
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = iNewTargetTemp;
				setTargetTemp(iNewTargetTemp);
				td.setTemperatureSetValueCelcius(iNewTargetTemp);
			}
		}
	}
	private void raiseTemperature() {
		if (system == 0) {
			// Steps one degree up, capped at 30: 29 becomes 30 and 30 stays 30.
			int iNewTargetTemp = Math.min(iTargetTemp+1,TERMODINAMICA_MAX_TEMP);
			
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = iNewTargetTemp;
				setTargetTemp(iNewTargetTemp);
				
				td.setTemperatureSetValueCelcius(iNewTargetTemp);

			}
		}
	}
	private void lowerFanspeed() {
		if (system == 0) {
			// Steps one fan step down, floored at 0, then writes the result to data2.
			int iNewFanSpeed = Math.max(iFanSpeed-1,TERMODINAMICA_MIN_FAN);
			
			ManProprietarySFAddressedYachtcontrol td = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],20);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 48;
				lastActionVal = iNewFanSpeed;
				setFanSpeed(iNewFanSpeed,true);
				
				td.setData2(iNewFanSpeed);
			}
		}
	}
	private void raiseFanspeed() {
		if (system == 0) {
			// Steps one fan step up, capped at 8, then writes the result to data2.
			int iNewFanSpeed = Math.min(iFanSpeed+1,8);
			
			ManProprietarySFAddressedYachtcontrol td = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],20);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 48;
				lastActionVal = iNewFanSpeed;
				setFanSpeed(iNewFanSpeed,true);
				
				td.setData2(iNewFanSpeed);
			}
		}
	}

	private void setFanspeed(int newFanspeed) {
		// The value sent is clamped to 0..8, so 9 becomes 8 and -2 becomes 0.
		int iNewFanSpeed = Math.max(TERMODINAMICA_MIN_FAN,Math.min(newFanspeed,8));
		setFanSpeed(iNewFanSpeed,true);
		ManProprietarySFAddressedYachtcontrol td = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],20);
		if (td != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 48;
			lastActionVal = iNewFanSpeed;
			setFanSpeed(iNewFanSpeed,true);
			
			td.setData2(iNewFanSpeed);
		}
	}

	private void setTemperature(int newTemp) {
		// The value sent is clamped to 18..30, so 31 becomes 30 and 10 becomes 18.
		int iNewTargetTemp = Math.max(TERMODINAMICA_MIN_TEMP,Math.min(newTemp,TERMODINAMICA_MAX_TEMP));
		setTargetTemp(iNewTargetTemp);
		
		TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
		if (td != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 2;
			lastActionVal = iNewTargetTemp;
			setTargetTemp(iNewTargetTemp);
			
			td.setTemperatureSetValueCelcius(iNewTargetTemp);
		}
	}

}
