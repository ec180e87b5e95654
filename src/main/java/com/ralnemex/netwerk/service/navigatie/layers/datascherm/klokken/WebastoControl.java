/*
 * Draws a climate-control dial and turns clicks or web requests into temperature and fan-speed
 * commands for the unit chosen by the inherited system number. visit paints the layers for each
 * draw mode and stores the display rectangle, which mousePressed reads back when it places the
 * power button. Clicks in the four corners, and the matching web actions, go to the lower/raise
 * helpers. Each helper clamps the new value, records it as the last action, updates the local
 * target and writes it to a device object chosen by system. CollectWebserverData reports the
 * current state as div fragments.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.nmea2000.TemperatureData;
import com.ralnemex.netwerk.data.nmea2000.TemperatureSource;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAFunctions;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * system:
 * 0 webasto_ac
 * 1 marvair_ac
 * 2 webasto_ac_n2k
 * 3 webasto_hc_n2k
 * 4 mave_ac_n2k
 * 6 dometic_ac_n2k
 * 
 * tempUnit:
 * 0		C
 * 1		F
 */
public class WebastoControl extends KlokDataTypeWebasto {
	/**
	 * Display rectangle inside the widget, set on every visit from the skin; the 0/0/1/1 values
	 * hold only until the first visit.
	 */
	private double xDisplay = 0;
	private double yDisplay = 0;
	private double wDisplay = 1;
	private double hDisplay = 1;

	// power button specifics (hardcoded)
	private double wButtonFactor = 0.17;
	private double hButtonFactor = 0.17;
	/**
	 * Centres the button: 0.5 - 0.5 * 0.17 = 0.415, so it spans 0.415 to 0.585 of the display
	 * width, and the same for the height.
	 */
	private double xButtonFactor = 0.5 - 0.5 * wButtonFactor;
	private double yButtonFactor = 0.5 - 0.5 * hButtonFactor;

	public WebastoControl() {
		iUpdateSpeed = 500;
	}

	public int counter = 0;

	@Override
	public void visit(final int drawMode) {
		int w = getWidth();
		int h = getHeight();

		// A zero-size widget has nothing to draw, so no data is collected and no graphics are
		// opened.
		if (w == 0 || h == 0) {
			return;
		}

		// These values are kept in fields because mousePressed reuses them to compute the button
		// bounds between repaints.
		xDisplay = skinDrawFunctions.getXDisplay(w, h);
		yDisplay = skinDrawFunctions.getYDisplayNoOffsets(w, h);
		wDisplay = skinDrawFunctions.getWDisplay(w, h);
		hDisplay = skinDrawFunctions.getHDisplayNoOffsets(w, h);

		// Device data is collected only outside the data-screen draw mode; otherwise the values
		// already held are drawn.
		if (!drawMode4Datascreen) {
			DoActionsAndCollectData();
		}

		// The button colour is the skin's first instrument background colour scaled by a factor of
		// 0.15.
		Color buttonColor = CommonDrawFunctions.smartScaleColor(
				skinDrawFunctions.skinColors.colorInstrumentBackground1, 0.15);

		g2d = getGraphics2D(drawMode);

		BufferedImage bi2, bi1;

		// The background modes draw static layers separately: the dial and face here, temperature
		// bars in mode 2 and fan bars in mode 3. The normal mode redraws all of them together.
		if (drawMode == DRAWMODE_BACKGROUND) {
			bi1 = skinDrawFunctions.drawAnalogBackgroundType1(w, h, null);
			if (bi1 != null) {
				g2d.drawImage(bi1, 0, 0, null);
			}
			// In this layer the logo is hidden for system 3 whatever the error state; the normal
			// mode below can still show it.
			bi2 = skinDrawFunctions.drawBackgroundWebastoControl(w, h, bUseFanSpeed, system, false, tdm, (bShowLogo && system != 3), getTitle());
			if (bi2 != null) {
				g2d.drawImage(bi2, 0, 0, null);
			}
		} else if (drawMode == DRAWMODE_BACKGROUND_2) {
			bi1 = skinDrawFunctions.drawTempBarsWebastoControl(iTargetTempBarStatus, w, h);
			if (bi1 != null) {
				g2d.drawImage(bi1, 0, 0, null);
				// Bar images are flushed right after drawing to release their pixel data; the dial
				// face is not flushed here.
				bi1.flush();
				bi1 = null;
			}
		} else if (drawMode == DRAWMODE_BACKGROUND_3) {
			// Without fan speed the third background layer stays empty.
			if (bUseFanSpeed) {
				bi2 = skinDrawFunctions.drawFanBarsWebastoControl(system, iFanBarStatus, w, h);
				if (bi2 != null) {
					g2d.drawImage(bi2, 0, 0, null);
					bi2.flush();
					bi2 = null;
				}
			}
		} else if (drawMode == 4
				|| drawMode == 5) {

			// Modes 4 and 5 draw only the power button, and mode 5 passes true for the third
			// argument. Example: with xDisplay 50 and wDisplay 300, the button is 51 px wide at x
			// = 50 + 0.415 * 300 = 174.
			g2d.drawImage(
					KlokkenBuffer.getInstance()
							.getWebastoPowerButton(id, 1, (drawMode == 5), buttonColor,
									(int) (wButtonFactor * wDisplay),
									(int) (hButtonFactor * hDisplay), sFontFamily),
					(int) (xDisplay + xButtonFactor * wDisplay),
					(int) (yDisplay + yButtonFactor * hDisplay), null);
		} else if (drawMode == DRAWMODE_NORMAL) {

			// The dial background and the control face come from the KlokkenBuffer instance, keyed
			// by id and size, rather than from a fresh skin draw.
			g2d.drawImage(
					KlokkenBuffer.getInstance().getAnalogBackgroundType1(id, w, h, null), 0, 0, null);

			bi1 = skinDrawFunctions.drawTempBarsWebastoControl(iTargetTempBarStatus, w, h);
			if (bi1 != null) {
				g2d.drawImage(bi1, 0, 0, null);
				bi1.flush();
				bi1 = null;
			}
			if (bUseFanSpeed) {
				bi2 = skinDrawFunctions.drawFanBarsWebastoControl(system, iFanBarStatus, w, h);
				if (bi2 != null) {
					g2d.drawImage(bi2, 0, 0, null);
					bi2.flush();
					bi2 = null;
				}
			}

			// For system 3 the logo is shown only while there are no error codes; every other
			// system shows it whenever bShowLogo is set.
			boolean bShowWebastoLogo = (bShowLogo && (system != 3 || sErrorCodes.isEmpty()));

			g2d.drawImage(
					KlokkenBuffer.getInstance().getBackgroundWebastoControl(id, w, h, bUseFanSpeed,
							system, false, tdm, bShowWebastoLogo, getTitle()),
					0, 0, null);

			// When fan speed is off, an empty string is passed instead of the fan value.
			skinDrawFunctions.drawValuesWebastoControl(
					g2d, system, tdm, bShowLogo, sErrorCodes, sTargetTemp,
					(bUseFanSpeed ? sFanSpeed : ""), sAirTemp, sWaterTemp, w, h);
		}

		// The resize and option lines are drawn only in normal mode on an unlocked widget.
		if (drawMode == DRAWMODE_NORMAL && !bLocked) {
			drawResizeAndOptionLines(g2d);
		}
		// The Graphics2D from getGraphics2D is disposed on every path except the early zero-size
		// return, where none was taken.
		g2d.dispose();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The base handler always runs first; the control actions below follow only when the
		// widget is locked.
		super.mousePressed(e);

		// An unlocked widget or a right-button press does not change any setting.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
			return;
		}

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;
		int w = getWidth();
		int h = getHeight();
		int ecp = 16; // extra click padding

		int onButtonX1 = (int) (xDisplay + xButtonFactor * wDisplay);
		int onButtonY1 = (int) (yDisplay + yButtonFactor * hDisplay);
		int onButtonX2 = onButtonX1 + (int) (wButtonFactor * wDisplay);
		int onButtonY2 = onButtonY1 + (int) (hButtonFactor * hDisplay);

		// Each corner is a square from 2% to 22% of the size, measured from its edges. Example:
		// for w = h = 400, a click at (50, 50) lies between 8 and 88 on both axes and lowers the
		// temperature. A click in the middle matches no branch but still runs the update below.
		if (eX > 0.02 * w && eX < 0.22 * w && eY > 0.02 * h && eY < 0.22 * h) {
			// top left
			lowerTemperature();
		} else if (eX > 0.78 * w && eX < 0.98 * w && eY > 0.02 * h && eY < 0.22 * h) {
			// top right
			raiseTemperature();
		} else if (bUseFanSpeed && eX > 0.02 * w && eX < 0.22 * w && eY > 0.78 * h && eY < 0.98 * h) {
			// bottom left
			lowerFanspeed();
		} else if (bUseFanSpeed && eX > 0.78 * w && eX < 0.98 * w && eY > 0.78 * h && eY < 0.98 * h) {
			// bottom right
			raiseFanspeed();
		}

		// extra update for actions
		DoUpdateForActions();
		return;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// On a locked widget a non-right release only sets bChanged and skips the base release
		// handling. In every other case the base class handles the release.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			bChanged = true;
		} else {
			super.mouseReleased(e);
		}
	}

	@Override
	public String getType() {
		return "webastocontroltype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// Systems 2 and 3 share one collector and receive the system number. System 6 and unknown
		// values collect nothing here.
		switch (system) {
			case 0:
				CollectDataWebastoControl();
				break;
			case 1:
				CollectDataMarvairControl();
				break;
			case 2:
			case 3:
				CollectDataWebastoN2kControl(system);
				break;
			case 6:
				break;
			case 4:
				CollectDataMaveControl();
				break;
			default:
		}

		// System 3 also reads error codes after its normal data; visit and the web output use
		// them.
		if (system == 3) {
			CollectErrorCodes_AC_N2K(system);
		}
	}

	@Override
	public void postInit() {
		// Only system 0 registers requests with the Webasto data handler, using the first device
		// entry.
		if (system == 0) {
			WebastoDataHandler.getInstance().addRequests(device[0]);
		}
	}

	@Override
	public String CollectWebserverData() {
		// Tags are appended one by one; if encoding threw, the string built so far would be
		// returned. Java platforms always support UTF-8, so the catch is not reached in practice.
		String sReturn = "";

		try {
			sReturn = sReturn + "<div id=\"iFanSpeed\">" + iFanSpeed + "</div>";
			sReturn = sReturn + "<div id=\"sTempUnit\">" + URLEncoder.encode(sTempUnit, "UTF-8") + "</div>";
			// The bar status is sent one higher than it is held internally, so an internal 0 reads
			// as 1.
			sReturn = sReturn + "<div id=\"iTargetTempBarStatus\">" + (iTargetTempBarStatus + 1) + "</div>";
			sReturn = sReturn + "<div id=\"iFanBarStatus\">" + iFanBarStatus + "</div>";
			sReturn = sReturn + "<div id=\"iTargetTemp\">" + iTargetTemp + "</div>";
			sReturn = sReturn + "<div id=\"iFunctionMode\">" + iFunctionMode + "</div>";

			// The system-specific tags differ in name and set. System 3 reports error codes
			// instead of temperatures, and an unknown system adds no system tag.
			if (system == 0) {
				sReturn = sReturn + "<div id=\"system\">webasto_ac</div>";

				sReturn = sReturn + "<div id=\"sAmbientWebasto\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
				sReturn = sReturn + "<div id=\"sWaterWebasto\">" + URLEncoder.encode(sWaterTemp, "UTF-8") + "</div>";
			} else if (system == 1) {
				sReturn = sReturn + "<div id=\"system\">marvair_ac</div>";

				sReturn = sReturn + "<div id=\"sAmbientMarvair\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
			} else if (system == 4) {
				sReturn = sReturn + "<div id=\"system\">mave_ac_n2k</div>";

				sReturn = sReturn + "<div id=\"sAmbientWebasto\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
				sReturn = sReturn + "<div id=\"sWaterWebasto\">" + URLEncoder.encode(sWaterTemp, "UTF-8") + "</div>";
			} else if (system == 2) {
				sReturn = sReturn + "<div id=\"system\">webasto_ac_n2k</div>";

				sReturn = sReturn + "<div id=\"sAmbientWebasto\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
				sReturn = sReturn + "<div id=\"sWaterWebasto\">" + URLEncoder.encode(sWaterTemp, "UTF-8") + "</div>";
			} else if (system == 3) {
				sReturn = sReturn + "<div id=\"system\">webasto_hc_n2k</div>";

				sReturn = sReturn + "<div id=\"error\">" + sErrorCodes + "</div>";
			} else if (system == 6) {
				sReturn = sReturn + "<div id=\"system\">dometic_ac_n2k</div>";

				sReturn = sReturn + "<div id=\"sAmbient\">" + URLEncoder.encode(sAirTemp, "UTF-8") + "</div>";
				sReturn = sReturn + "<div id=\"sWater\">" + URLEncoder.encode(sWaterTemp, "UTF-8") + "</div>";
				sReturn = sReturn + "<div id=\"sHumidity\">" + URLEncoder.encode(sHumidity, "UTF-8") + "</div>";
			}
		} catch (UnsupportedEncodingException e) {
		}

		return sReturn;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// The same string is returned on every path, including success.
		String sat = "failed";
		try {
			// Named actions take a numeric value. Otherwise the value itself selects a corner
			// action: tl, tr, bl and br match the corners in mousePressed.
			if (actionName.equals("targettemp")) {
				setTemperature(Integer.parseInt(actionValue));
			} else if (actionName.equals("fanmode")) {
				setFanspeed(Integer.parseInt(actionValue));
			} else if (actionValue.equals("tl")) {
				lowerTemperature();
			} else if (actionValue.equals("tr")) {
				raiseTemperature();
			} else if (actionValue.equals("bl")) {
				lowerFanspeed();
			} else if (actionValue.equals("br")) {
				raiseFanspeed();
			}

			// extra update for actions
			DoUpdateForActions();

			return sat;
		} catch (final NumberFormatException nfe) {
			System.err.println("NumberFormatException WebastoControl doKlokAction");
			return sat;
		} catch (final Throwable e) {
			return sat;
		}
	}

	/**
	 * Lowers the target temperature by one for the current system, clamped to a floor. Every
	 * branch writes the device and the local state only when the device lookup returns non-null.
	 * System 6 does nothing.
	 */
	private void lowerTemperature() {
		int i;
		double d, d1, d2;
		int iMin = 0;
		// The floor for systems 2 and 3 depends on the global temperature setting. Any setting
		// other than 0, 1 or 2 leaves the floor at 0.
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
			case 0:
				iMin = 15;
				break;
			case 1:
				iMin = 59;
				break;
			case 2:
				iMin = 288;
				break;
		}

		if (system == 1) {
			// The floor is 55 passed through getTempCalcF, compared in the same units as
			// iTargetTemp, then turned back with getTempCalcFReverse before being sent. As in
			// raiseTemperature, the result keeps its fraction.
			d1 = NMEAFunctions.getTempCalcF(55d);
			d = Math.max(iTargetTemp - 1, d1);
			d2 = NMEAFunctions.getTempCalcFReverse(d);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 17);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = (int) (d2 + 0.5);
				setTargetTemp(d2);
				yachtControl.setData4(d2);
			}
		} else if (system == 0) {
			// System 0 takes its floor from the widget's own temperature unit. Example: in unit 0
			// with target 15, max(14, 15) keeps 15. For a unit other than 0 or 1 the current
			// target is re-sent unchanged.
			i = iTargetTemp;
			if (iTempUnit == 0) {
				i = Math.max(iTargetTemp - 1, 15);
			} else if (iTempUnit == 1) {
				i = Math.max(iTargetTemp - 1, 59);
			}
			WebastoData wb = WebastoData.getInstance(device[0], 0x02);
			if (wb != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				wb.setVal(i);
			}
		} else if (system == 4) {
			// System 4 uses a fixed floor of 15, whatever the global temperature setting.
			i = Math.max(iTargetTemp - 1, 15);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 2) {
			i = Math.max(iTargetTemp - 1, iMin);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 3) {
			i = Math.max(iTargetTemp - 1, iMin);
			// System 3 writes to the HEATING_SYSTEM source; systems 2 and 4 write to INSIDE.
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.HEATING_SYSTEM);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 6) {

		}
	}

	/**
	 * Mirror of lowerTemperature, adding one and clamping to a ceiling. Systems 2 and 3 take their
	 * ceiling from the global setting (29, 85 or 302, or 0 for an unknown setting); systems 0 and
	 * 4 use fixed values.
	 */
	private void raiseTemperature() {
		int i;
		double d, d1, d2;
		int iMax = 0;
		switch (NavigatieSettings.getInstance().getCfg_temperature()) {
			case 0:
				iMax = 29;
				break;
			case 1:
				iMax = 85;
				break;
			case 2:
				iMax = 302;
				break;
		}

		if (system == 1) {
			// As in lowerTemperature, the ceiling 85 is converted with getTempCalcF. The stepped
			// value is then converted back and sent with its fraction.
			d1 = NMEAFunctions.getTempCalcF(85d);
			d = Math.min(iTargetTemp + 1, d1);
			d2 = NMEAFunctions.getTempCalcFReverse(d);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 17);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				// Only the recorded action value is rounded half up: 21.6 becomes (int) 22.1 = 22,
				// while setTargetTemp and setData4 receive 21.6.
				lastActionVal = (int) (d2 + 0.5);
				setTargetTemp(d2);
				yachtControl.setData4(d2);
			}
		} else if (system == 0) {
			i = iTargetTemp;
			if (iTempUnit == 0) {
				i = Math.min(iTargetTemp + 1, 29);
			} else if (iTempUnit == 1) {
				i = Math.min(iTargetTemp + 1, 85);
			}
			WebastoData wb = WebastoData.getInstance(device[0], 0x02);
			if (wb != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				wb.setVal(i);
			}
		} else if (system == 2) {
			i = Math.min(iTargetTemp + 1, iMax);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 4) {
			i = Math.min(iTargetTemp + 1, 29);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 3) {
			i = Math.min(iTargetTemp + 1, iMax);
			TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.HEATING_SYSTEM);
			if (td != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 2;
				lastActionVal = i;
				setTargetTemp(i);
				td.setTemperatureSetValueCelcius(i);
			}
		} else if (system == 6) {

		}
	}

	/**
	 * Lowers the fan speed by one, never below 0. System 3 stops at 1, and system 6 does nothing.
	 * System 0 writes to the Webasto object under code 0x30; systems 1 to 4 use the yacht-control
	 * object.
	 */
	private void lowerFanspeed() {
		int i;
		if (system == 1) {
			i = Math.max(iFanSpeed - 1, 0);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 17);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 3;
				lastActionVal = i + 1;
				// Replaces only the low nibble of data3 and keeps the high nibble. Example: data3
				// 0x52 with speed 3 gives 0x50 + 0x03 = 0x53. The local fan speed receives this
				// combined byte, while the recorded value is speed + 1.
				int d = ((i & 0x0F) + (yachtControl.getData3() & 0xF0));
				yachtControl.setData3(d);
				setFanSpeed(d, true);
			}
		} else if (system == 0) {
			i = Math.max(iFanSpeed - 1, 0);
			WebastoData wb = WebastoData.getInstance(device[0], 0x30);
			if (wb != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				wb.setVal(i);
			}
		} else if (system == 2) {
			i = Math.max(iFanSpeed - 1, 0);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 4) {
			i = Math.max(iFanSpeed - 1, 0);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 3) {
			// System 3 keeps a minimum fan speed of 1, unlike the other systems.
			i = Math.max(iFanSpeed - 1, 1);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 6) {

		}
	}

	/**
	 * Raises the fan speed by one, up to 6 for every system. It uses the same device objects and
	 * nibble packing as lowerFanspeed.
	 */
	private void raiseFanspeed() {
		int i;
		if (system == 1) {
			i = Math.min(iFanSpeed + 1, 6);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 17);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 3;
				lastActionVal = i + 1;
				int d = ((i & 0x0F) + (yachtControl.getData3() & 0xF0));
				yachtControl.setData3(d);
				setFanSpeed(d, true);
			}
		} else if (system == 0) {
			i = Math.min(iFanSpeed + 1, 6);
			WebastoData wb = WebastoData.getInstance(device[0], 0x30);
			if (wb != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				wb.setVal(i);
			}
		} else if (system == 4) {
			i = Math.min(iFanSpeed + 1, 6);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 2 || system == 3) {
			i = Math.min(iFanSpeed + 1, 6);
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 6) {

		}
	}

	/**
	 * Sets an absolute fan speed from a web request, clamped to 0..6 (1..6 for system 3). For
	 * system 6 or an unknown system nothing is sent.
	 */
	private void setFanspeed(int i) {
		if (system == 1) {
			i = Math.max(0, Math.min(i, 6));
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 17);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 3;
				lastActionVal = i + 1;
				int d = ((i & 0x0F) + (yachtControl.getData3() & 0xF0));
				yachtControl.setData3(d);
				setFanSpeed(d, true);
			}
		} else if (system == 0) {
			i = Math.max(0, Math.min(i, 6));
			WebastoData wb = WebastoData.getInstance(device[0], 0x30);
			if (wb != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				wb.setVal(i);
			}
		} else if (system == 4) {
			i = Math.max(0, Math.min(i, 6));
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 2) {
			i = Math.max(0, Math.min(i, 6));
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		} else if (system == 3) {
			i = Math.max(1, Math.min(i, 6));
			ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
					.getInstance(device[0], instance[0], 20);
			if (yachtControl != null) {
				lastWaitAfterActionTime = 0;
				lastActionTime = System.currentTimeMillis();
				lastActionType = 0x30;
				lastActionVal = i;
				setFanSpeed(i, true);
				yachtControl.setData2(i);
			}
		}
	}

	/**
	 * Sets an absolute target temperature from a web request, clamping it per system: 15..29 for
	 * systems 2 and 4, 5..35 for system 3, and 15..29 or 59..85 for system 0 by temperature unit.
	 * System 6 has no case and is ignored.
	 */
	private void setTemperature(int i) {
		double d1, d2;

		switch (system) {
			case 0: {
				if (iTempUnit == 0) {
					i = Math.max(15, Math.min(i, 29));
				} else if (iTempUnit == 1) {
					i = Math.max(59, Math.min(i, 85));
				}
				WebastoData wb = WebastoData.getInstance(device[0], 0x02);
				if (wb != null) {
					lastWaitAfterActionTime = 0;
					lastActionTime = System.currentTimeMillis();
					lastActionType = 0x02;
					lastActionVal = i;
					setTargetTemp(i);
					wb.setVal(i);
				}
				break;
			}
			case 1: {
				d1 = NMEAFunctions.getTempCalcF(55d);
				d2 = NMEAFunctions.getTempCalcF(85d);
				// Clamps the request between the converted 55 and 85, then converts the result
				// back before sending. Example: a request below the converted floor sends the
				// converted floor turned back, which is 55.
				d1 = Math.max(d1, Math.min(i, d2));
				d2 = NMEAFunctions.getTempCalcFReverse(d1);
				ManProprietarySFAddressedYachtcontrol yachtControl = ManProprietarySFAddressedYachtcontrol
						.getInstance(device[0], instance[0], 17);
				if (yachtControl != null) {
					lastWaitAfterActionTime = 0;
					lastActionTime = System.currentTimeMillis();
					lastActionType = 0x02;
					lastActionVal = (int) (d2 + 0.5);
					setTargetTemp(d2);
					yachtControl.setData4(d2);
				}
				break;
			}
			case 2: {
				i = Math.max(15, Math.min(i, 29));
				TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
				if (td != null) {
					lastWaitAfterActionTime = 0;
					lastActionTime = System.currentTimeMillis();
					lastActionType = 0x02;
					lastActionVal = i;
					setTargetTemp(i);
					td.setTemperatureSetValueCelcius(i);
				}
				break;
			}
			case 4: {
				i = Math.max(15, Math.min(i, 29));
				TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.INSIDE);
				if (td != null) {
					lastWaitAfterActionTime = 0;
					lastActionTime = System.currentTimeMillis();
					lastActionType = 0x02;
					lastActionVal = i;
					setTargetTemp(i);
					td.setTemperatureSetValueCelcius(i);
				}
				break;
			}
			case 3: {
				// This range is fixed. Unlike lowerTemperature and raiseTemperature for system 3,
				// it does not depend on the global temperature setting.
				i = Math.max(5, Math.min(i, 35));
				TemperatureData td = TemperatureData.getInstance(device[0], instance[0], TemperatureSource.HEATING_SYSTEM);
				if (td != null) {
					lastWaitAfterActionTime = 0;
					lastActionTime = System.currentTimeMillis();
					lastActionType = 0x02;
					lastActionVal = i;
					setTargetTemp(i);
					td.setTemperatureSetValueCelcius(i);
				}
				break;
			}
		}
	}

}
