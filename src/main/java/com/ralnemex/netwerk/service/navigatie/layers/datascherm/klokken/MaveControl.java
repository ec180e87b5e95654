/*
 * Renders and operates a touch panel that drives a climate unit's target temperature, fan speed
 * and power, cooling, heating and dehumidifying switches. visit draws the layers chosen by the
 * draw mode from skin helper images. While the panel is locked, mousePressed maps screen regions
 * to action methods, and DoWebserverAction maps web requests to the same methods. Each action
 * updates the local state at once, records the time, type and value of the last action, and sends
 * the value through an NMEA 2000 proprietary message or a temperature set value.
 * DoUpdateForActions then runs.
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

public class MaveControl extends KlokDataTypeMave {
	/**
	 * Clamp bounds for the target temperature, which is sent as a Celsius set value. They are also
	 * passed to drawValuesMaveControl as its temperature range.
	 */
	private static final int MAVE_MIN_TEMP = 15;
	private static final int MAVE_MAX_TEMP = 25;
	/**
	 * These bounds are only passed to drawing; the fan methods below clamp to 0..20 and 0..6
	 * instead.
	 */
	private static final int MAVE_MIN_FAN = 0;
	private static final int MAVE_MAX_FAN = 255;
	/**
	 * Display rectangle, recomputed from the skin helpers on every visit for the current size.
	 */
	private double xDisplay = 0.0;
	private double yDisplay = 0.0;
	private double wDisplay = 1.0;
	private double hDisplay = 1.0;
	private double wButtonFactor = 0.17;
	private double hButtonFactor = 0.17;
	/**
	 * Centres a button of relative width wButtonFactor: 0.5 - 0.5 * 0.17 = 0.415 of the width.
	 */
	private double xButtonFactor = 0.5 - 0.5 * wButtonFactor;
	private double yButtonFactor = 0.5 - 0.5 * hButtonFactor;

	/**
	 * The readings show "-" until data is collected.
	 */
	public MaveControl() {
		iUpdateSpeed = 500;
		sTargetTemp = "-";
		sFanSpeed = "-";
		sAirTemp = "-";
		sWaterTemp = "-";
	}

	public int counter = 0;
	
	public void visit(int drawMode) {
		int w = getWidth();
		int h = getHeight();

		// A zero-sized component has nothing to draw, so it returns before any skin image is
		// built.
		if (w == 0 || h == 0)
			return;

		xDisplay = skinDrawFunctions.getXDisplay(w, h);
		yDisplay = skinDrawFunctions.getYDisplayNoOffsets(w, h);
		wDisplay = skinDrawFunctions.getWDisplay(w, h);
		hDisplay = skinDrawFunctions.getHDisplayNoOffsets(w, h);

		// In datascreen draw mode, data collection is skipped and only the current state is drawn.
		if (!drawMode4Datascreen) {
			DoActionsAndCollectData();
		}

		g2d = getGraphics2D(drawMode);

		// Height of one row of function buttons, 16% of the height; for h = 200 that is 32 pixels.
		int functionButtonHeight = (int) (h * 0.16);

		if (drawMode == DRAWMODE_BACKGROUND) {
			BufferedImage bi = skinDrawFunctions.drawBackgroundMaveControl(w, h, tdm, getTitle(), bShowLogo, true);
			if (bi != null)
				g2d.drawImage(bi, 0, 0, null);
		} else if (drawMode == 20) {
			// Two button rows are stacked, the first with every switch shown on and the second
			// with every switch off, into a strip 0.32 * h high.
			BufferedImage bi = new BufferedImage(w, (int) (h * 0.32), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d2 = getGraphics2D(w, (int) (h * 0.32));
			BufferedImage controlSwitches1 = skinDrawFunctions.drawButtonsMaveControl(w, functionButtonHeight, tdm, true, true, true, true, false);
			BufferedImage controlSwitches2 = skinDrawFunctions.drawButtonsMaveControl(w, functionButtonHeight, tdm, false, false, false, false, false);
			g2d2.drawImage(controlSwitches1, 0, 0, null);
			g2d2.drawImage(controlSwitches2, 0, functionButtonHeight, null);
			g2d2.drawImage(bi, 0, (int) (h * 0.32), null);
		} else if (drawMode == 21) {
			// single pixel in the slider colour
			Graphics2D g2d2 = getGraphics2D(1, 1);
			g2d2.setColor(skinDrawFunctions.skinColors.colorSliderFront1);
			g2d2.fillRect(0, 0, 1, 1);
		} else if (drawMode == DRAWMODE_NORMAL) {
			
			// Layers are drawn in order: the background, then the button row at 81% of the height,
			// then the values panel over the whole area at the origin.
			g2d.drawImage(skinDrawFunctions.drawBackgroundMaveControl(w, h, tdm, getTitle(), bShowLogo, true), 0, 0, null);
			BufferedImage controlSwitches = skinDrawFunctions.drawButtonsMaveControl(w, functionButtonHeight, tdm, bOn, bCooling, bHeating, bDehumidifying, true);
			g2d.drawImage(controlSwitches, 0, (int) (h * 0.81), null);
			g2d.drawImage(skinDrawFunctions.drawValuesMaveControl(w, h, tdm, sTargetTemp, sFanSpeed, sMaveStatus, sAirTemp, sWaterTemp, bFanAuto, MAVE_MIN_TEMP, MAVE_MAX_TEMP,
					iAirTemp, MAVE_MIN_FAN, MAVE_MAX_FAN, iFanSpeed), 0, 0, null);
		}

		// Resize and option handles appear only while the panel is unlocked and drawing normally.
		if (drawMode == DRAWMODE_NORMAL && !bLocked) {
			drawResizeAndOptionLines(g2d);
		}

		g2d.dispose();
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);

		// The unlocked state and the right button both fall back to the default handling done by
		// super.mousePressed.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
			// if unlocked or right button pressed, do default
			return;
		}

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;
		int w = getWidth();
		int h = getHeight();

		// top buttons
		double buttonWidth = 0.17;
		int buttonVPositionTop = (int) (h * 0.56);
		int buttonVPositionBottom = (int) (h * 0.75);
		// All bounds are strict, so a press exactly on an edge hits no button. The temperature
		// buttons are the top corners, each 0.17 of the width and height.
		if (eX > 0 * w && eX < buttonWidth * w && eY > 0 * h && eY < buttonWidth * h) {
			lowerTemperature();
		} else if (eX > (1.0 - buttonWidth) * w && eX < 1 * w && eY > 0 * h && eY < buttonWidth * h) {
			raiseTemperature();
		} else if (bUseFanSpeed && eX > 0 * w && eX < buttonWidth * w && eY > buttonVPositionTop && eY < buttonVPositionBottom) {
			lowerFanspeed();
		} else if (bUseFanSpeed && eX > (1.0 - buttonWidth) * w && eX < 1 * w && eY > buttonVPositionTop && eY < buttonVPositionBottom) {
			raiseFanspeed();
			// bottom buttons
		} else if (eX > 0.00 * w && eX < 0.35 * w && eY > 0.82 * h && eY < 1 * h) {
			togglePower();
		} else if (eX > w - 0.51 * h && eX < w - 0.34 * h && eY > 0.82 * h && eY < 1 * h) {
			toggleCooling();
		} else if (eX > w - 0.34 * h && eX < w - 0.17 * h && eY > 0.82 * h && eY < 1 * h) {
			toggleHeating();
		} else if (eX > w - 0.17 * h && eX < w && eY > 0.82 * h && eY < 1 * h) {
			toggleDehumidifying();
		}
		// This runs even when the press hit no button.
		DoUpdateForActions();
	}
	
	/**
	 * Flips bOn locally and sends 1 or 0 through setData4, recorded as action type 3. If no
	 * message instance exists for device[0] and instance[0], neither the state nor the action
	 * record changes.
	 */
	public void togglePower() {
		Boolean newState = !bOn;
		int value = (newState) ? 1 : 0;
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 3;
			lastActionVal = value;
			bOn = newState;
			prop.setData4(value);
		}
	}

	public void toggleCooling() {
		Boolean newState = !bCooling;
		int value = (newState) ? 1 : 0;
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 3;
			lastActionVal = value;
			bCooling = newState;
			prop.setData4(value);
		}
	}

	public void toggleHeating() {
		Boolean newState = !bHeating;
		int value = (newState) ? 1 : 0;
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 3;
			lastActionVal = value;
			bHeating = newState;
			prop.setData4(value);
		}
	}

	public void toggleDehumidifying() {
		Boolean newState = !bDehumidifying;
		int value = (newState) ? 1 : 0;
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 3;
			lastActionVal = value;
			bDehumidifying = newState;
			prop.setData4(value);
		}
	}

	/**
	 * Sends the fixed value 21 through setData2 as action type 48 and flips bFanAuto locally,
	 * without reading the current fan mode.
	 */
	public void toggleFan() {
		int value = 21;
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 48;
			lastActionVal = value;
			bFanAuto = !bFanAuto; 
			prop.setData2(value);
		}
	}

	public void mouseReleased(MouseEvent e) {
		// A locked left or middle release only marks the widget changed; other releases get the
		// default handling.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			bChanged = true;
		} else {
			super.mouseReleased(e);
		}
	}

	public String getType() {
		return "mavecontroltype";
	}

	public void DoActionsAndCollectData() {
		// Only system 4 collects data here; every other system does nothing.
		switch (system) {
			case 4 :
				CollectDataMaveControl();
				break;
			default :
				break;
		}
	}

	public void postInit() {
		// For system 0 the Webasto handler is asked to poll device[0].
		if (system == 0) {
			WebastoDataHandler.getInstance().addRequests(device[0]);
		}

	}

	/**
	 * Builds HTML div fragments holding the state. Only the two temperature strings are
	 * URL-encoded. The whole expression is evaluated before the +=, so if encoding throws, the
	 * method returns an empty string.
	 */
	public String CollectWebserverData() {
		String sReturn = "";
		try {
			sReturn += "<div id=\"iTargetTemp\">" + iTargetTemp + "</div>"
					+ "<div id=\"iTargetFan\">" + iFanSpeed + "</div>"
					+ "<div id=\"ambientTemp\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>"
					+ "<div id=\"waterTemp\">" + URLEncoder.encode(sWaterTemp, "UTF-8") + "</div>"
					+ "<div id=\"maveStatus\">" + sMaveStatus + "</div>"
					+ "<div id=\"systemStatus\">" + (bOn ? "1" : "0") + "</div>"
					+ "<div id=\"fanMode\">" + (bFanAuto ? "1" : "0") + "</div>";
		} catch (UnsupportedEncodingException e) {
		}

		return sReturn;
	}

	/**
	 * Returns an empty string on success and "failed" on an unparsable number or any other
	 * Throwable, such as a null actionName. Unknown action names fall through to actionValue
	 * codes; an unmatched code still updates and returns an empty string.
	 */
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			try {
				if (actionName.equals("targettemp")) {
					setTemperature(Integer.parseInt(actionValue));
				} else if (actionName.equals("fanmode")) {
					setFanspeed(Integer.parseInt(actionValue));
				} else if (actionName.equalsIgnoreCase("power")) {
					togglePower();
				} else if (actionName.equals("fan")) {
					toggleFan();
				} else {

					if (actionValue.equals("tl")) {
						lowerTemperature();
					} else if (actionValue.equals("tr")) {
						raiseTemperature();
					} else if (actionValue.equals("bl")) {
						lowerFanspeed();
					} else if (actionValue.equals("br")) {
						raiseFanspeed();
					}
				}
				DoUpdateForActions();
				return "";
			} catch (NumberFormatException nfe) {
				System.err.println("NumberFormatException WebastoControl doKlokAction");
			}
		} catch (Throwable t) {
		}
		return "failed";
	}

	private void lowerTemperature() {
		if (system == 0) {
			// Clamped at the lower bound: a target of 15 stays 15 and is sent again. For a system
			// other than 0 the press has no effect.
			int value = Math.max(iTargetTemp - 1, MAVE_MIN_TEMP);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = value;
				setTargetTemp(value);
				td.setTemperatureSetValueCelcius(value);
			}
		}
	}

	private void raiseTemperature() {
		if (system == 0) {
			int value = Math.min(iTargetTemp + 1, MAVE_MAX_TEMP);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = value;
				setTargetTemp(value);
				td.setTemperatureSetValueCelcius(value);
			}
		}
	}

	private void lowerFanspeed() {
		if (system == 0) {
			// Steps down to no lower than 0; setData2 carries the fan value with action type 48.
			int value = Math.max(iFanSpeed - 1, 0);
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

			if (prop != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 48;
				lastActionVal = value;
				setFanSpeed(value, true); 
				prop.setData2(value);
			}
		}
	}

	private void raiseFanspeed() {
		if (system == 0) {
			// Steps up to at most 20, a cap that differs from MAVE_MAX_FAN.
			int value = Math.min(iFanSpeed + 1, 20);
			ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);

			if (prop != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 48;
				lastActionVal = value;
				setFanSpeed(value, true); 
				prop.setData2(value);
			}
		}
	}

	private void setFanspeed(int fanSpeed) {
		// The unclamped value is shown first. When a message instance exists, it is replaced by
		// the value clamped to 0..6 and sent. For example, 9 shows 9, then 6 is stored and sent;
		// if no instance exists, 9 stays shown and nothing is sent.
		setFanSpeed(fanSpeed, true); 
		fanSpeed = Math.max(0, Math.min(fanSpeed, 6));
		ManProprietarySFAddressedYachtcontrol prop = ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0], 20);
		if (prop != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 48;
			lastActionVal = fanSpeed;
			setFanSpeed(fanSpeed, true); 
			prop.setData2(fanSpeed);
		}
	}

	private void setTemperature(int temperature) {
		// Same pattern as setFanspeed, with the range 15..25: a request of 30 is shown, then 25 is
		// stored and sent if the temperature data instance exists.
		setTargetTemp(temperature); 
		temperature = Math.max(MAVE_MIN_TEMP, Math.min(temperature, MAVE_MAX_TEMP));
		TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
		if (td != null) {
			lastWaitAfterActionTime = 0;
			lastActionTime = System.currentTimeMillis();
			lastActionType = 2;
			lastActionVal = temperature;
			setTargetTemp(temperature);
			td.setTemperatureSetValueCelcius(temperature);
		}
	}

}
