/*
 * Drives a generator tile: each draw pulls fresh genset data and paints a value panel, a status
 * box and two touch buttons, all sized as fractions of the tile. The data is filled in place over
 * NMEA 2000, or otherwise taken from a per-device handler. Mouse presses and webserver actions
 * both route to the same start/stop helpers. Those helpers send over NMEA 2000 or through a
 * per-device genset manager, depending on the configured system. Press flags set in mousePressed
 * and cleared in mouseReleased choose which button face the next draw shows.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.genset.GensetManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.genset.GeneratorStatusBits;
import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.genset.GensetDataHandler;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalWhisperPowerGenset extends KlokDataTypeMultiControl {
	
	/**
	 * True from a locked press on the left button until the next locked release; it selects the
	 * odd, pressed face of the switch image.
	 */
	private boolean bLBPressed = false;
	private boolean bRBPressed = false;
	/**
	 * Starting at -1 forces the layout rectangles to be computed on the first visit with a nonzero
	 * size.
	 */
	private int prevWidth = -1;
	private int prevHeight = -1;
	
	private Rectangle rectKlokBounds = new Rectangle(-1, -1, 1, 1);
	private Rectangle rectLeftButton = new Rectangle(-1, -1, 1, 1);
	private Rectangle rectRightButton = new Rectangle(-1, -1, 1, 1);
	private Rectangle rectStatusBounds = new Rectangle(-1, -1, 1, 1);
	
    /**
     * In NMEA 2000 mode this object is filled in place; otherwise each collect replaces it with
     * the handler's object, so autostart toggles act on whichever object is current.
     */
    GensetData gensetData = new GensetData();
	
    public final static int TYPE_STARTSTOP = 1;	// Switch style for the start and stop buttons.
    public final static int TYPE_AUTOSTART = 2;	// Switch style for the autostart on/off toggle.
    
	/**
	 * The alarm ticker advances at most once per MAXALARMINDEXTIME milliseconds, and only while a
	 * normal draw shows a failure.
	 */
	private long lastAlarmIndexTime = System.currentTimeMillis();
    private static final int MAXALARMINDEXTIME = 2000;
	private int alarmLineIndex = 0;
	private String sAlarm = "";

	
	@Override
	public void visit(int drawMode) {
		// Returning before collecting means a zero-size tile neither refreshes data nor draws.
		if (getWidth() == 0 || getHeight() == 0)
			return;
		DoActionsAndCollectData();
		bChanged = false;

		g2d = getGraphics2D(drawMode);

		int w = getWidth();
		int h = getHeight();
		
        // The top 73% holds the value panel and the bottom 27% is split 36/28/36. For w=200, h=100
        // this gives the panel 200x73 at (0,0), the left button 72x27 at (0,73), the status box
        // 56x27 at (72,73) and the right button 72x27 at (128,73).
        if (prevWidth != w || prevHeight != h) {
        		rectKlokBounds = new Rectangle(0 * w, 0 * h, 1 * w, (int)(0.73 * h));
        		rectStatusBounds = new Rectangle((int)(0.36 * w),(int)( 0.73 * h), (int)(0.28 * w), (int)(0.27 * h));
        		rectLeftButton = new Rectangle(0 * w, (int)(0.73 * h), (int)(0.36 * w), (int)(0.27 * h));
        		rectRightButton = new Rectangle((int)(0.64 * w), (int)(0.73 * h), (int)(0.36 * w), (int)(0.27 * h));
        		prevWidth = w;
        		prevHeight = h;
        }
		
		// Switch state: 0/1 first face (normal/pressed), 2/3 second face (normal/pressed)
		switch (drawMode) {
		// Modes 20 to 27 draw one bare switch face at the origin at left-button size: 20 to 23 are
		// start/stop faces 0 to 3, and 24 to 27 are autostart faces 0 to 3.
		case 20:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, 0, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 21:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, 1, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 22:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, 2, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 23:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, 3, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 24:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_AUTOSTART, 0, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 25:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_AUTOSTART, 1, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 26:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_AUTOSTART, 2, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		case 27:
			g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_AUTOSTART, 3, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), 0, 0, null);
			break;
		// Background mode draws the panel and the status backdrop but skips the status text and
		// the buttons, and it tells the value drawer it is a background pass.
		case DRAWMODE_NORMAL:
		case DRAWMODE_BACKGROUND:
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundGenset(id, rectKlokBounds.width, rectKlokBounds.height, bSimpleMode), rectKlokBounds.x, rectKlokBounds.y, null);
			skinDrawFunctions.drawTitleDigital(g2d, getTitle() + " " + gensetData.get_Type(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
			skinDrawFunctions.drawDigitalValueWhisperPowerGenset(g2d, tdm, gensetData, id, rectKlokBounds.width, rectKlokBounds.height, drawMode == DRAWMODE_BACKGROUND, device[0], bSimpleMode);
			
			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackground(id, rectStatusBounds.width, rectStatusBounds.height, 0.5, 0.75), rectStatusBounds.x, rectStatusBounds.y, null);
			if(drawMode == DRAWMODE_NORMAL) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				String s;
				if(gensetData.get_StatusType() == 1) {
	 				tdm.setColor(new Color(0xDE2727));
					// Example: sAlarm "LOW OIL" gives the words FAILURE, LOW, OIL, each shown for
					// about 2 s. An empty sAlarm splits to the single word FAILURE, because split
					// drops trailing empty strings.
					String[] sa = ("FAILURE "+sAlarm).split(" ");
	 				if(Utils.counterExpired(lastAlarmIndexTime, MAXALARMINDEXTIME)) {
						lastAlarmIndexTime = System.currentTimeMillis();
						// Wrapping by the current word count keeps the index cycling as the alarm
						// text changes.
						alarmLineIndex = (alarmLineIndex + 1) % sa.length;
					}
					// If the alarm text shrank since the last tick, the index can be past the end;
					// the plain status string is shown until the next wrap.
					if(alarmLineIndex < sa.length)
						s = sa[alarmLineIndex];
					else {
		 				tdm.setColor(skinDrawFunctions.skinColors.colorDigitText);
						s = gensetData.get_StatusShortString();
					}
				} else {
	 				tdm.setColor(skinDrawFunctions.skinColors.colorDigitText);
					s = gensetData.get_StatusShortString();
				}
				tdm.drawTextOnlyAscentOnSpot(g2d, s, (int)(0.2 * rectStatusBounds.height), (int)( rectStatusBounds.x + 0.5 * rectStatusBounds.width), (int)(rectStatusBounds.y + 0.48 * rectStatusBounds.height), 0);
				// With autostart enabled, the left button shows faces 0/1 when the genset is
				// stopped and 2/3 when it runs, and the right button shows 0/1 when autostart is
				// on and 2/3 when it is off. Otherwise the left button always shows start faces
				// 0/1 and the right button stop faces 2/3.
				if(getGenAutoStartButtonEnabled()) {
					int btnStartStopState;
					if(!gensetData.isRunning())
						btnStartStopState = bLBPressed ? 1 : 0;
					else
						btnStartStopState = bLBPressed ? 3 : 2;
					g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, btnStartStopState, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), rectLeftButton.x, rectLeftButton.y, null);
	
					int btnAutoStartState;
					if(gensetData.isAutoStart())
						btnAutoStartState = bRBPressed ? 1 : 0;
					else
						btnAutoStartState = bRBPressed ? 3 : 2;
					g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_AUTOSTART, btnAutoStartState, rectRightButton.width, rectRightButton.height, tdm, sFontFamily), rectRightButton.x, rectRightButton.y, null);
				} else {
					g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, bLBPressed ? 1 : 0, rectLeftButton.width, rectLeftButton.height, tdm, sFontFamily), rectLeftButton.x, rectLeftButton.y, null);
					g2d.drawImage(KlokkenBuffer.getInstance().getGensetSwitch(id, TYPE_STARTSTOP, bRBPressed ? 3 : 2, rectRightButton.width, rectRightButton.height, tdm, sFontFamily), rectRightButton.x, rectRightButton.y, null);
				}
			}
			break;
		default:
			break;
		}

		// Resize and option handles appear only while the tile is unlocked.
		if(drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		
		// Disposes the graphics context obtained from getGraphics2D for this visit.
		g2d.dispose();
	}

	@Override
	public void mousePressed(MouseEvent mouseEvent) {
		super.mousePressed(mouseEvent);
		// The superclass always sees the press first, but the buttons act only on a locked tile
		// and never for the right mouse button.
		if (bLocked && mouseEvent.getButton() != MouseEvent.BUTTON3) {
			if(getGenAutoStartButtonEnabled()) {
				if(rectLeftButton.contains(mouseEvent.getPoint())) {
					bLBPressed = true;
					DoUpdateForActions();
					// Start or stop is chosen from the running state of the last collect, not from
					// a fresh read.
					if(!gensetData.isRunning())
						doStartButtonAction();
					else
						doStopButtonAction();
				}
				else if(rectRightButton.contains(mouseEvent.getPoint())) {
					bRBPressed = true;
					DoUpdateForActions();
					// Only flips the flag on the current gensetData object; no generator command
					// is issued from this branch.
					gensetData.setAutoStart(!gensetData.isAutoStart());
				}
			} else {
				if(rectLeftButton.contains(mouseEvent.getPoint())) {
					bLBPressed = true;
					DoUpdateForActions();
					doStartButtonAction();
				}
				else if(rectRightButton.contains(mouseEvent.getPoint())) {
					bRBPressed = true;
					DoUpdateForActions();
					doStopButtonAction();
				}
			}
			bChanged = true;
		}
	}

	@Override
	public void mouseReleased(MouseEvent mouseEvent) {
		// Both flags clear on any locked, non-right-button release, wherever it happens; other
		// releases go to the superclass.
		if (bLocked && mouseEvent.getButton() != MouseEvent.BUTTON3) {
			bLBPressed = false;
			bRBPressed = false;
			DoUpdateForActions();
			bChanged = true;
		} else super.mouseReleased(mouseEvent);
	}

	@Override
	public String getType() {
		return "whisperpowergensettype";
	}

	@Override
	public void DoActionsAndCollectData() {
		if(system == SYSTEM_NMEA2000) 
			CollectWPGensetNMEA2000Data(gensetData);
		else {
			// If no handler exists for the device, the previous gensetData is kept.
			if(GensetDataHandler.getInstance(device[0]) != null) 
				gensetData = GensetDataHandler.getInstance(device[0]).getGensetData();
		}
				
		// Recomputed on every collect; the failure ticker and the webserver output both read it.
		sAlarm = GeneratorStatusBits.getAlarmText(gensetData);
	}

	@Override
	public String CollectWebserverData() {
		String result = "";
		result = result  + "<div id=\"running\">" + Boolean.toString(gensetData.isRunning()) + "</div>";
		result = result  + "<div id=\"autostart\">" + Boolean.toString(gensetData.isAutoStart()) + "</div>";
		result = result  + "<div id=\"status\">" + gensetData.get_StatusShortString() + "</div>";
		result = result  + "<div id=\"errortext\">" + sAlarm + "</div>";
		result = result  + "<div id=\"runtime_aftermaintenance\">" + gensetData.get_RunTimeAfterMaintenance() + "</div>";
		result = result  + "<div id=\"runtime_historical\">" + gensetData.get_RunTimeHistorical() + "</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result = result + "<div id=\"Udc\">" + tdm.number2Text(gensetData.get_Udc()) + "</div>";
		result = result + "<div id=\"Iac\">" + tdm.number2Text(gensetData.get_Iac()) + "</div>";
		result = result + "<div id=\"Uac\">" + tdm.number2Text(gensetData.get_Uac()) + "</div>";
		result = result + "<div id=\"kVA\">" + tdm.number2Text(gensetData.get_kVA()) + "</div>";
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result = result + "<div id=\"Fac\">" + tdm.number2Text(gensetData.get_Fac()) + "</div>";
		return result;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			if(actionName.equals("bl")) {
				if(getGenAutoStartButtonEnabled()) {
					if(!gensetData.isRunning()) {
						doStartButtonAction();
						return "success";
					} else {
						doStopButtonAction();
						return "success";
					}
				} else {
					doStartButtonAction();
					return "success";
				}
			} else if(actionName.equals("br")) {
				if(getGenAutoStartButtonEnabled()) {
					gensetData.setAutoStart(!gensetData.isAutoStart());
					return "success";
				} else {
					doStopButtonAction();
					return "success";
				}
			} else if(actionName.equals("start")) {
				doStartButtonAction();
				return "success";
			} else if(actionName.equals("stop")) {
				doStopButtonAction();
				return "success";
			}
			return "command not recognized";
		} catch (Exception ex) {
			System.err.println("Exception in WhisperPowerGenset.doKlokAction");
			return "exception in WhisperPowerGenset.doKlokAction";
		}
	}
	
	/**
	 * Over NMEA 2000 the command goes to instance[0] at destAddress; otherwise it goes to the
	 * manager for device[0].
	 */
	private void doStartButtonAction() {
		if(system == SYSTEM_NMEA2000) 
			N2kOutManager.getInstance().YCPropStartGenerator(instance[0], destAddress);
		else 
			GensetManager.getInstance(device[0]).startGenerator();
	}

	/**
	 * Mirrors doStartButtonAction with the stop command on the same route.
	 */
	private void doStopButtonAction() {
		if(system == SYSTEM_NMEA2000) 
			N2kOutManager.getInstance().YCPropStopGenerator(instance[0], destAddress);
		else 
			GensetManager.getInstance(device[0]).stopGenerator();
	}
}
