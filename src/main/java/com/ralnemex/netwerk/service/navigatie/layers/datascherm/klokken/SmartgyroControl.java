/*
 * Draws a gauge panel with a logo header, a large gyro-angle dial (-75 to 75), a smaller speed
 * dial (0 to 100) with toggle buttons, and a footer with alarm and info icons. The values come
 * from a built-in back-and-forth demo sweep. visit derives header and footer heights from the
 * width, advances the data on every pass, then draws layers by drawMode. mousePressed repeats the
 * same layout arithmetic to hit-test the buttons, so the geometry in both methods must change
 * together. mouseReleased completes the info-page toggle that a press starts, and
 * CollectWebserverData exports the current state as div fragments.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class SmartgyroControl extends KlokDataType {

	public static final Color COLOR_GYRO_ANGLE = new Color(0xE30512);
	public static final Color COLOR_SPEED_ANGLE = new Color(0x1C9641);

	private static final Stroke line = new BasicStroke(1);
	private boolean bNoData = false;
	public static final int PAGE_MAIN = 0;
	public static final int PAGE_INFO = 1;
	public int iPage = PAGE_MAIN;

	/**
	 * Header and footer heights are fractions of the width, floored to a multiple of 8 with a
	 * minimum of 8. For example, w=320 gives top (22.5+0.5)/8=2.875, which becomes 2*8=16, and bot
	 * (30+0.5)/8=3.8 gives 24.
	 */
	public static double factorTop = 2.25 / 32.0;
	public static double factorBot = 3.00 / 32.0;
	
	private boolean bButtonPowerPressed = false;
	private boolean bButtonStabilisePressed = false;
	private boolean bButtonInfoPressed = false;
	
	/**
	 * Per-call step (+1 or -1) of the demo sweep for speed (x) and gyro angle (y); CollectData
	 * flips it at the range ends.
	 */
	private int xDemoDir = -1;
	private int yDemoDir = -1;
	
	private NavData gyroAngle = new NavData();
	private NavData speed = new NavData();
	private NavData inverterStatus = new NavData();
	private NavData lockedStatus = new NavData();
	private NavData alertStatus = new NavData();
	private String alertMessage = "";
	private NavData maintenanceStatus = new NavData();
	private String maintenanceMessage = "";
	private String motorType = "";
	
	private int iStartupProgress = -1;
	
	
	public SmartgyroControl() {
		iUpdateSpeed = 100;
		bAllowVisitWhenHidden = false;
		initSmartgyro();
	}

	private void initSmartgyro() {
	}
	
	@Override
	public void visit(int drawMode) {
		int w = getWidth();
		int h = getHeight();
		// A zero-sized component returns before data collection, so the demo values do not
		// advance.
		if ((w == 0) || (h == 0)) {
			return;
		}
		// Collection runs before the showing check, so the values advance on every sized call even
		// when nothing is drawn.
		DoActionsAndCollectData();
		if (!isShowing() && (drawMode == DRAWMODE_NORMAL)) {
			return;
		}
		g2d = getGraphics2D(drawMode);

		int top = (int) (Math.max(1, (int) ((factorTop * w + 0.5) / 8.0)) * 8.0);
		int bot = (int) (Math.max(1, (int) ((factorBot * w + 0.5) / 8.0)) * 8.0);
		
		int xBody = 0;
		int yBody = top;
		int wBody = w;
		// Body height is what is left between header and footer; with w=320 and h=240 it is
		// 240-16-24=200.
		int hBody = h - top - bot;
		
		// Header and dividers are drawn in normal and background modes, and the footer only in
		// normal mode.
		if ((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND)) {
			drawTop(g2d, 0, 0, w, top);
		}
		if (drawMode == DRAWMODE_NORMAL) {
			drawBot(g2d, 0, h-bot, w, bot);
		}
		if ((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND)) {
			drawDivider(g2d, top, w);
			drawDivider(g2d, h-bot, w);
		}
		
		if (iPage == PAGE_MAIN) {
			// Dial faces and labels are drawn in normal mode and in mode 2; buttons, digital
			// values and needles only in normal mode.
			if ((drawMode == DRAWMODE_NORMAL) || (drawMode == 2)) {
				// The big dial is 1.2 times the body height, so it overflows the body. With
				// hBody=200 it is 240 px, and its top sits at yBody-20+12 (plus rounding).
				int groteKlokSize = (int) ((1.2 * hBody) + 0.5);
				int groteKlokOffsetX = (int) (xBody -0.02*wBody + 0.5);
				int groteKlokOffsetY = (int) (yBody + 0.5*(hBody - groteKlokSize) + 0.06*hBody + 0.5);
				
				int kleineKlokSize = (int) ((0.54 * hBody) + 0.5);
				// The small dial is right-aligned and overhangs the right edge by 1% of the width.
				int kleineKlokOffsetX = (int) (xBody + 1.01*wBody - kleineKlokSize + 0.5);  
				int kleineKlokOffsetY = (int) (yBody + 0.5*(hBody - kleineKlokSize) + 0.06*hBody + 0.5);
				
				g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType3(tdm, id, 1, groteKlokSize, groteKlokSize, -75, 75, 1, 6, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), false),  groteKlokOffsetX, groteKlokOffsetY,null);
				g2d.drawImage(KlokkenBuffer.getInstance().getAnalogOverlayType3(tdm, id, 1, kleineKlokSize, kleineKlokSize, 0, 100, 2, 5, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), false), kleineKlokOffsetX, kleineKlokOffsetY,null);
		
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.setColor(getLabelColor() == 1 ? skinDrawFunctions.skinColors.colorTitleText1
						: skinDrawFunctions.skinColors.colorTitleText2);
				tdm.drawTextOnSpot(g2d, "gyro angle", (int) (0.08 * hBody), (int) (groteKlokOffsetX + 0.5 * groteKlokSize), (int) (groteKlokOffsetY + 0.49 * groteKlokSize), 0);
				tdm.drawTextOnSpot(g2d, "speed", (int) (0.065 * hBody), (int) (kleineKlokOffsetX + 0.5 * kleineKlokSize), (int) (kleineKlokOffsetY + 0.52 * kleineKlokSize), 0);
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "%", (int) (0.04 * hBody), (int) (kleineKlokOffsetX + 0.5 * kleineKlokSize), (int) (kleineKlokOffsetY + 0.67 * kleineKlokSize), 0);
				
				if (drawMode == DRAWMODE_NORMAL) {
					// The power, lock and speed icons all pick their on/off image from the power
					// flag; only the stabilise button uses its own flag.
					int buttonPowerS = (int) (0.2*hBody);
					int buttonStabilizeW = (int) (0.36*hBody);
					int buttonStabilizeH = (int) (0.24*hBody);
					BufferedImage buttonPower = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonPowerPressed ? "smartgyro/power-on.png" : "smartgyro/power-off.png", buttonPowerS, buttonPowerS, false, null, null, false);
					BufferedImage buttonLock = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonPowerPressed ? "smartgyro/lock-on.png" : "smartgyro/lock-off.png", buttonPowerS, buttonPowerS, false, null, null, false);
					BufferedImage buttonSpeed = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonPowerPressed ? "smartgyro/speed-on.png" : "smartgyro/speed-off.png", buttonPowerS, buttonPowerS, false, null, null, false);
					BufferedImage buttonStabilize = KlokkenBuffer.getInstance().getButtonKlokIcon(bButtonStabilisePressed ? "smartgyro/button_lock_pressed.png" : "smartgyro/button_lock_released.png", buttonStabilizeW, buttonStabilizeH, false, null, null, false);
					// The three square icons are laid out right to left in steps of 1.125 icon
					// widths, just below the header.
					g2d.drawImage(buttonPower, null, (int) (xBody + wBody - 1.125*buttonPowerS), (int) (yBody + 0.12*buttonPowerS));
					g2d.drawImage(buttonLock, null, (int) (xBody + wBody - 2.25*buttonPowerS), (int) (yBody + 0.12*buttonPowerS));
					g2d.drawImage(buttonSpeed, null, (int) (xBody + wBody - 3.375*buttonPowerS), (int) (yBody + 0.12*buttonPowerS));
					// The stabilise button is centred horizontally on the big dial at two-thirds
					// of its height; mousePressed tests around the same centre using 0.67.
					g2d.drawImage(buttonStabilize, null, (int) (groteKlokOffsetX + 0.5 * groteKlokSize - 0.5 * buttonStabilizeW), (int) (groteKlokOffsetY + 0.66667 * groteKlokSize - 0.5 * buttonStabilizeH));
					tdm.setColor(skinDrawFunctions.skinColors.colorDigitText); 
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					skinDrawFunctions.drawAnaloogDigitalValueType3(g2d, groteKlokSize, groteKlokSize, groteKlokOffsetX, groteKlokOffsetY, tdm, gyroAngle.getValue(), "º");
					skinDrawFunctions.drawAnaloogDigitalValueType3(g2d, kleineKlokSize, kleineKlokSize, kleineKlokOffsetX, kleineKlokOffsetY, tdm, speed.getValue(), "");
					// Needles map the value onto the dial range: -75..75 for the gyro and 0..100
					// for speed.
					skinDrawFunctions.drawNeedleAnaloog3(g2d, new Rectangle(groteKlokOffsetX, groteKlokOffsetY, groteKlokSize, groteKlokSize), gyroAngle.getValue(), -75, 75, 0, 135, 45, COLOR_GYRO_ANGLE);
					skinDrawFunctions.drawNeedleAnaloog3(g2d, new Rectangle(kleineKlokOffsetX, kleineKlokOffsetY, kleineKlokSize, kleineKlokSize), speed.getValue(), 0, 100, 0, 135, 45, COLOR_SPEED_ANGLE);
				}
			}
		} else if (iPage == PAGE_INFO) {
			
		}
	
		if ((drawMode == DRAWMODE_NORMAL) && !bLocked) {
			drawResizeAndOptionLines(g2d);
		}
		// The Graphics2D from getGraphics2D is disposed after each pass, so a new one is fetched
		// on every visit.
		g2d.dispose();
	}

	@Override
	public String getType() {
		return "smartgyrocontroltype";
	}
	
	@Override
	public void postInit() {
	}

	@Override
	public String toXml() {
		// Only the common settings are persisted; this gauge writes no fields of its own.
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";
		return (xml);
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			// Each child node is offered to the common parser and the result is ignored;
			// afterwards postInit runs once. Any exception is logged and swallowed.
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				if (checkCommonFromXMLLines(n)) {
				}
			}
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Buttons react only when the panel is locked and the press is not a right-click;
		// otherwise only the superclass handling runs.
		if (!bLocked || (e.getButton() == MouseEvent.BUTTON3)) {
			return;
		}
 		int w = getWidth();
		int h = getHeight();
		int eX = e.getX();
		int eY = e.getY();

 		// Same layout formulas as visit, held in doubles but truncated the same way, so hit areas
 		// line up with the drawn icons.
 		double top = (int) (Math.max(1, (int) ((factorTop * w + 0.5) / 8.0)) * 8.0);
		double bot = (int) (Math.max(1, (int) ((factorBot * w + 0.5) / 8.0)) * 8.0);
		double xBody = 0;
		double yBody = top;
		double wBody = w;
		double hBody = h - top - bot;

		boolean bDone = false;
		// The right 16% of the footer is the info area. A press only arms the flag, and the page
		// switches on release.
		if ((eX > 0.84*w) && (eX < w) && (eY > h-bot)) {
			bButtonInfoPressed = true;
			bDone = true;
		}
		else {
			int groteKlokSize = (int) ((1.2 * hBody) + 0.5);
			int groteKlokOffsetX = (int) (xBody -0.02*wBody + 0.5);
			int groteKlokOffsetY = (int) (yBody + 0.5*(hBody - groteKlokSize) + 0.06*hBody + 0.5);
	
			int buttonPowerS = (int) (0.2*hBody);
			int buttonStabilizeW = (int) (0.36*hBody);
			int buttonStabilizeH = (int) (0.24*hBody);
			// The power hit area spans 1.5 icon widths from the right edge and 1.5 icon heights
			// below the body top. It covers the drawn power icon, which sits between w-1.125S and
			// w-0.125S; the lock and speed icons have no hit area.
			if ((e.getX() > (xBody + wBody - 1.5*buttonPowerS)) && (e.getX() < (xBody + wBody)) && (e.getY() > yBody) && (e.getY() < (yBody + 1.5*buttonPowerS))) {
				bButtonPowerPressed = !bButtonPowerPressed;
				bDone = true;
			}
			else if ((e.getX() > (groteKlokOffsetX + 0.5 * groteKlokSize - 0.75 * buttonStabilizeW)) && (e.getX() < (groteKlokOffsetX + 0.5 * groteKlokSize + 0.75 * buttonStabilizeW)) && (e.getY() > (groteKlokOffsetY + 0.67 * groteKlokSize - 0.75 * buttonStabilizeH)) && (e.getY() < (groteKlokOffsetY + 0.67 * groteKlokSize + 0.75 * buttonStabilizeH))) {
				bButtonStabilisePressed = !bButtonStabilisePressed;
				bDone = true;
			}
		}

		// DoUpdateForActions runs only when a toggle or the info press registered.
		if (bDone) {
			DoUpdateForActions();
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if (!bLocked || (e.getButton() == MouseEvent.BUTTON3)) {
			return;
		}
		boolean bDone = false;
		// Releasing after an info press toggles between the main and info pages and clears the
		// flag. A release without an armed press changes nothing.
		if (bButtonInfoPressed) {
			if (iPage == PAGE_MAIN) {
				iPage = PAGE_INFO;
			}
			else {
				iPage = PAGE_MAIN;
			}
			bButtonInfoPressed = false;
			bDone = true;
		}
	}
	
	@Override
	public void DoActionsAndCollectData() {
		// Actions run before collection so that the collected values reflect any action in the
		// same pass.
		DoActions();
		CollectData();
	}
	
	private void DoActions() {
	}

	// Demo data: sweeps the gyro angle and speed back and forth.
	public void CollectData() {
		// NaN marks an unset value and is replaced with 0. The gyro then steps by 1 per call: it
		// starts downward from 0, turns at -75 and climbs to 75, so it stays within -75..75.
		if (Double.isNaN(gyroAngle.getValue())) {
			gyroAngle.setValue(0.0);
		} 
		if (gyroAngle.getValue() <= -75) {
			yDemoDir = 1;
		}
		if (gyroAngle.getValue() >= 75) {
			yDemoDir = -1;
		}
		gyroAngle.setValue(gyroAngle.getValue() + yDemoDir);

		if (Double.isNaN(speed.getValue())) {
			speed.setValue(0.0);
		} 
		// Speed starts at 0, where the direction becomes +1. It climbs to 100, then descends back
		// to 0.
		if (speed.getValue() <= 0) {
			xDemoDir = 1;
		}
		if (speed.getValue() >= 100) {
			xDemoDir = -1;
		}
		speed.setValue(speed.getValue() + xDemoDir);

		// The status fields are fixed constants here; the webserver export takes the inverter and
		// locked states from the button flags instead.
		inverterStatus.setValue(0.0); 
		lockedStatus.setValue(0.0);
		alertStatus.setValue(1.0);
		alertStatus.setValue(1.0);
		alertMessage = "";
		maintenanceStatus.setValue(1.0);
		maintenanceMessage = ""; 
		motorType = "";
	}
	
	@Override
	public String CollectWebserverData() {
		// Values are truncated to int, and the message strings are inserted as-is inside the div
		// tags. logicState is always empty and progress always -1.
		String sReturn = "";
		try {
			sReturn += "<div id=\"page\">" + iPage + "</div>";
			sReturn += "<div id=\"gyroAngle\">" + (int)gyroAngle.getValue() + "</div>";
			sReturn += "<div id=\"speedPercentage\">" + (int)speed.getValue() + "</div>";
			sReturn += "<div id=\"inverterStatus\">" + (bButtonPowerPressed ? 1 : 0) + "</div>";
			sReturn += "<div id=\"lockedStatus\">" + (bButtonStabilisePressed ? 1 : 0) + "</div>";
			sReturn += "<div id=\"alertStatus\">" + (int)alertStatus.getValue() + "</div>";
			sReturn += "<div id=\"alertMessage\">" + alertMessage + "</div>";
			sReturn += "<div id=\"maintenanceStatus\">" + (int)maintenanceStatus.getValue() + "</div>";
			sReturn += "<div id=\"maintenanceMessage\">" + maintenanceMessage + "</div>";
			sReturn += "<div id=\"motorType\">" + motorType + "</div>";
			sReturn += "<div id=\"logicState\">" + "" + "</div>";
			sReturn += "<div id=\"progress\">" + "-1" + "</div>";
		} catch (Exception ex) { ex.printStackTrace(); }
		return sReturn;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			try {
				// The action is logged and triggers DoUpdateForActions, but the result is "failed"
				// on every path.
				System.err.println("actionName=" + actionName + ", actionValue=" + actionValue);
				DoUpdateForActions();
				String s = "";
				return "failed";
			} catch (Exception ex) { 
				ex.printStackTrace();
				return "failed";
			}
		} catch (Throwable e) {
			return "failed";
		}
	}
	
	public void drawTop(Graphics2D g2d, int x, int y, int w, int h){
		// The logo is scaled to 24% of the width and centred in the header box.
		BufferedImage logo = KlokkenBuffer.getInstance().getIcon("smartgyro/logo.png", (int) (0.24 * w), null);
		g2d.drawImage(logo, null, (int) (x + 0.5 * (w - logo.getWidth())), (int) (y + 0.5 * (h - logo.getHeight())));
	}
	
	public void drawBot(Graphics2D g2d, int x, int y, int w, int h){
		int buttonSize = (int) (0.95*h);
		String alertMessage = "Maintenance Needed";
		int alarmCount = 0;
		// alarmCount is fixed at 0, so the alarm icon is never highlighted and the ALARM text
		// branch below is not taken. The local alertMessage hides the field.
		BufferedImage alarm = KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/alarm.png", buttonSize, buttonSize, (alarmCount > 0), null, (alarmCount > 0) ? Color.RED : null, (alarmCount > 0));
		// The info icon is drawn highlighted whenever the info page is active.
		BufferedImage info = KlokkenBuffer.getInstance().getButtonKlokIcon("smartgyro/info.png", buttonSize, buttonSize, (iPage != PAGE_MAIN), null, null, (iPage != PAGE_MAIN));
		g2d.drawImage(alarm, null, (int) (x + 0.4*h), (int) (y + (h-alarm.getHeight()) / 2.0));
		g2d.drawImage(info, null, (int) (x + w - 0.4*h - info.getWidth()), (int) (y + (h-info.getHeight()) / 2.0));
		if (alarmCount > 0) {
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(Color.RED);
			tdm.drawTextOnSpot(g2d, "ALARM", (int) (0.28*h), (int) (x + 1.6*h), (int) (y + 0.3*h), 0);
			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.drawTextOnSpot(g2d, alertMessage, (int) (0.28*h), (int) (x + 1.6*h), (int) (y + 0.7*h), 0);
		}
	}

	public void drawDivider(Graphics2D g2d, double y, int w) {
		// The previous stroke is restored afterwards, but the colour is left set to the frame-line
		// colour for later drawing.
		java.awt.Stroke bsPrev = g2d.getStroke();
		g2d.setStroke(line);
		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.drawLine(0, (int) y, w, (int) y);
		g2d.setStroke(bsPrev);
	}
}
