/*
 * Draws a generator control panel with a start/stop button, an autostart button, a "Generator"
 * title and a status line, and turns clicks on those buttons into queued actions. Each visit first
 * refreshes the genset data and alarm text, then computes the button rectangles that mousePressed
 * later hit-tests against. Clicks therefore only land after at least one draw has set those
 * fields. Drawing also sets the status, startstop and autostart strings that CollectWebserverData
 * reports, so web output reflects the most recent draw. Draw modes 20 to 23 each render one fixed
 * button image instead of the live panel.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.genset.GeneratorStatusBits;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.genset.GensetDataHandler;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class GeneratorStatus extends KlokDataTypeMultiControl{

	// GeneratorStatus bitmaps

	final String BUTTON_START = "autostart/button-generator-start.png";
	final String BUTTON_STOP = "autostart/button-generator-stop.png";
	final String BUTTON_AUTOSTART_START = "autostart/button-generator-autostart-start.png";
	final String BUTTON_AUTOSTART_STOP = "autostart/button-generator-autostart-stop.png";

	/**
	 * Button geometry is written by visit and read by mousePressed; while still zero before the
	 * first draw, no click can satisfy the strict hit tests.
	 */
	private double widthStartStopButton;
	private double heightStartStopButton;

	private double xStartStopButton;
	private double yStartStopButton;

	private double xAutoStartButton;

	/**
	 * Filled in place for NMEA2000, otherwise replaced by the handler's object; if no handler
	 * exists, the previous data is kept.
	 */
	private GensetData gensetData = new GensetData();

	// Generator dataviews bevat alleen de status van het genset en de bediening ertoe.

	private String sAlarm = null;
	/**
	 * Set from iButtonState only during a normal draw; reported as-is to the webserver.
	 */
	private String status = "standby";

	/**
	 * Hold "true"/"false" text for the webserver, refreshed on every drawing mode the panel
	 * handles.
	 */
	private String startstop;
	private String autostart;

	/**
	 * Together these make the alarm line alternate every two normal draws: starting both false,
	 * the line shows gray "Error :", red alarm, red alarm, gray, gray, and so on.
	 */
	private boolean toggleError = false;
	private boolean toggleNetGeweest = false;


	public GeneratorStatus(){
		iUpdateSpeed = 500;
	}
	@Override
	public void visit(int drawMode){
		// A zero-size panel has nothing to draw, and the button images would be requested at zero
		// width.
		if ( getWidth() == 0 || getHeight() == 0 ) return;

		// Collecting first keeps sAlarm current for the status line drawn below.
		DoActionsAndCollectData();

		g2d = getGraphics2D(drawMode);

		int w = getWidth();
		int h = getHeight();

		if ( drawMode == DRAWMODE_BACKGROUND ||
				drawMode == DRAWMODE_NORMAL ||
				drawMode == 20 ||
				drawMode == 21 ||
				drawMode == 22 ||
				drawMode == 23  ) {

			double xDisplay = 0;
			double yDisplay = 0;
			double wDisplay = w;
			double hDisplay = h;


			// Example with w=300, h=100: buttons are 100x100, the start button sits at (8,8) since
			// the y offset also uses the width, and autostart at x=300-100-8=192.
			widthStartStopButton = wDisplay * 1/3;
			heightStartStopButton = hDisplay;

			xStartStopButton = xDisplay + 0.08 * widthStartStopButton;
			yStartStopButton = yDisplay + 0.08 * widthStartStopButton;

			xAutoStartButton = xDisplay + wDisplay - widthStartStopButton ;
			xAutoStartButton = xAutoStartButton - 0.08 * widthStartStopButton;

			// With w=300 this is 52.5, giving the title baseline at about 18 and the status line
			// at about 39.
			double DIGIT_HEIGHT_AND_BACKGROUNDTEXT = 0.175 * wDisplay;

			double yGeneratorLabel = yDisplay + 0.35 * DIGIT_HEIGHT_AND_BACKGROUNDTEXT;

			double yStandbyLabel = yDisplay + 0.3 * DIGIT_HEIGHT_AND_BACKGROUNDTEXT * 2.5 ;

			// Only iButtonState 0 selects the start image and "false"; any other value, including
			// -1, shows stop and "true".
			String startStopButton = BUTTON_STOP;
			startstop="true";
			if (iButtonState == 0) {
				startStopButton = BUTTON_START;
				startstop="false";
			}

			BufferedImage startButtonImage = KlokkenBuffer.getInstance().getIcon(
					startStopButton,
					(int) widthStartStopButton,
					null);

			// Normal mode draws the state-dependent image, while modes 20 and 21 draw the fixed
			// start or stop image regardless of state.
			if ( drawMode == DRAWMODE_NORMAL ) {
				g2d.drawImage(startButtonImage, null, (int) xStartStopButton, (int) yStartStopButton);
			}

			if (drawMode == 20) {
				BufferedImage bi = KlokkenBuffer.getInstance().getIcon(
						BUTTON_START,
						(int) widthStartStopButton,
						null);
				g2d.drawImage(bi, null, (int) xStartStopButton, (int) yStartStopButton);
			}

			if (drawMode == 21) {
				BufferedImage bi = KlokkenBuffer.getInstance().getIcon(
						BUTTON_STOP,
						(int) widthStartStopButton,
						null);
				g2d.drawImage(bi, null, (int) xStartStopButton, (int) yStartStopButton);
			}


			String autoStartStopButton = BUTTON_AUTOSTART_START;
			autostart="true";
			if (!cid.stateGeneratorAutoStart) {
				autostart="false";
				autoStartStopButton = BUTTON_AUTOSTART_STOP;
			}
			BufferedImage autoStartButtonImage = KlokkenBuffer.getInstance().getIcon(
					autoStartStopButton,
					(int) widthStartStopButton,
					null);

			if ( drawMode == DRAWMODE_NORMAL ) {
				g2d.drawImage(autoStartButtonImage, null, (int) xAutoStartButton, (int) yStartStopButton );
			}

			if (drawMode == 22) {
				BufferedImage autoStartButtonImage1 = KlokkenBuffer.getInstance().getIcon(
						BUTTON_AUTOSTART_START,
						(int) widthStartStopButton,
						null);
				// Shifted left by half the width, e.g. 192-150=42 for w=300.
				g2d.drawImage(autoStartButtonImage1, null, (int) (xAutoStartButton - w / 2), (int) yStartStopButton );
			}

			if (drawMode == 23) {
				BufferedImage autoStartButtonImage1 = KlokkenBuffer.getInstance().getIcon(
						BUTTON_AUTOSTART_STOP,
						(int) widthStartStopButton,
						null);
				g2d.drawImage(autoStartButtonImage1, null, (int) (xAutoStartButton - w / 2), (int) yStartStopButton );
			}

			if ( drawMode == DRAWMODE_BACKGROUND ||
					drawMode == DRAWMODE_NORMAL  ) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.drawTextOnlyAscentOnSpot (g2d, "Generator", (int) (0.28 * DIGIT_HEIGHT_AND_BACKGROUNDTEXT), w/2, (int) yGeneratorLabel, 0.0);
			}

			if (drawMode == DRAWMODE_NORMAL) {
				// Captured before status is recomputed below, so without an alarm the text shown
				// is the status from the previous normal draw.
				String generatorStatusText = status;

				double factor=0.25;
				if (iButtonState == 1) {
					status = "running";
				} else {
					status = "standby";
				}
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);

				if (sAlarm != null && !("").equals(sAlarm) ) {
					// A smaller text size leaves room for the longer alarm text.
					factor=0.15;
					generatorStatusText = sAlarm;
					if (!toggleNetGeweest) {
						if (toggleError) {
							tdm.setColor(Color.RED);
							toggleError = false;
						} else {
							tdm.setColor(Color.GRAY);
							generatorStatusText = "Error :";
							toggleError = true;
						}
						toggleNetGeweest = true;
					} else {
						if (toggleError) {
							tdm.setColor(Color.RED);
						} else {
							tdm.setColor(Color.GRAY);
							generatorStatusText = "Error :";
						}
						toggleNetGeweest = false;
					}

				}

				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.drawTextOnSpot (g2d, generatorStatusText, (int) (factor * DIGIT_HEIGHT_AND_BACKGROUNDTEXT), w/2, (int) yStandbyLabel , 0.0);

			}
		}


		// Resize and option lines are only shown while the panel is unlocked.
		if (drawMode == DRAWMODE_NORMAL) {
			if (!bLocked) {
				drawResizeAndOptionLines(g2d);
			}
		}

		g2d.dispose();

	}
	@Override
	public void DoActionsAndCollectData(){
		if (system == SYSTEM_NMEA2000 ) {
			CollectWPGensetNMEA2000Data(gensetData);
		}
		else {
			if (GensetDataHandler.getInstance(device[0]) != null ) {
				gensetData = GensetDataHandler.getInstance(device[0]).getGensetData();
			}
		}
		// Alarm text is derived after either data source has been applied.
		sAlarm = GeneratorStatusBits.getAlarmText(gensetData);
	}
	@Override
	public String CollectWebserverData(){
		StringBuilder result = new StringBuilder();
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

		result.append("<div id=\"status\">");
		result.append(status);
		result.append("</div>");

		result.append("<div id=\"startstop\">");
		result.append(startstop);
		result.append("</div>");

		result.append("<div id=\"errortext\">");
		// A null alarm is appended as the text "null".
		result.append(sAlarm);
		result.append("</div>");

		result.append("<div id=\"autostart\">");
		result.append(autostart);
		result.append("</div>");

		return result.toString();
	}
	@Override
	public String DoWebserverAction(String actionName, String actionValue){
		// No webserver actions are handled; null is always returned.
		return null;
	}
	@Override
	public String getType(){
		return "GeneratorStatusType";
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Button clicks only count while the panel is locked, and never for the right button.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			double tempButtonState = iButtonState;

			// Check for start / stop button
			if (eX > xStartStopButton && eY > yStartStopButton && eX < (xStartStopButton + widthStartStopButton) && eY < (yStartStopButton + heightStartStopButton)) {
				// 0 becomes 1; any other state, including -1, becomes 0.
				double newState = (tempButtonState == 0) ? 1 : 0;
				queueButtonState((int) newState);
			}

			// Check for autostart button
			boolean tempStateGeneratorAutoStart = cid.stateGeneratorAutoStart;
			// Checked independently of the start/stop test; with the computed layout, the two
			// rectangles do not overlap.
			if (eX > xAutoStartButton && eY > yStartStopButton && eX < (xAutoStartButton + widthStartStopButton) && eY < (yStartStopButton + heightStartStopButton)) {
				queueGeneratorAutoStartState(!tempStateGeneratorAutoStart);
			}
		}
	}

	public void queueGeneratorAutoStartState(boolean state ) {

		// Set immediately so the next draw shows the new autostart image before the action is
		// processed.
		cid.stateGeneratorAutoStart = state;

		lastActionTime = System.currentTimeMillis();
		lastActionType = 4;
		lastActionVal  = state ? 1 : 0;
		DoUpdateForActions();

	}

	public void queueButtonState(int newButtonState) {

		// Clamped to the range -1..1, e.g. 5 becomes 1 and -3 becomes -1.
		iButtonState = Math.min( 1, Math.max( -1, newButtonState ));

		lastActionTime = System.currentTimeMillis();
		lastActionType = 3;
		lastActionVal  = iButtonState;

		DoUpdateForActions();

	}
}
