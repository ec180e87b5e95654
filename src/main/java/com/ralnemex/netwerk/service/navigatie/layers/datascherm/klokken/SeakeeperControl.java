/*
 * Renders and operates a control-panel widget. It has a header band with a logo and a footer band
 * with alarm and settings icons. Its body shows either a roll-angle dial with power and stabilize
 * buttons, or a settings page with three buttons. Each visit call refreshes the NavData fields
 * through DoActionsAndCollectData and then draws from them. mousePressed repeats visit's layout
 * arithmetic to hit-test the same rectangles, changes the matching field and calls
 * DoUpdateForActions; the settings icon is armed on press and switches the page on release.
 * CollectWebserverData exports the same fields as div elements keyed by id.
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

/**
 * Class SeakeeperControl
 */
public class SeakeeperControl extends KlokDataType {

	//
	// Fields
	//
	
	public static final Color COLOR_SEAKEEPER = new Color(0x00A8E1);

	/**
	 * One-pixel stroke, used only by drawDivider, which puts the previous stroke back afterwards.
	 */
	private static final Stroke line = new BasicStroke(1);
	
	private boolean bNoData = false;

	/**
	 * Page selector read by visit and the mouse handlers. Only PAGE_MAIN and PAGE_SETTINGS draw
	 * body content, and releasing the settings icon on any page other than PAGE_MAIN returns to
	 * PAGE_MAIN.
	 */
	public static final int PAGE_MAIN 			= 0;
	public static final int PAGE_SETTINGS 		= 1;
	public static final int PAGE_INFO 			= 2;
	public static final int PAGE_SERVICE		= 3;
	public int iPage = PAGE_MAIN;
	
	/**
	 * Header and footer heights as fractions of the widget width. visit and mousePressed round
	 * them to a multiple of 8 pixels, with a minimum of 8.
	 */
	public static final double factorTop = 3.0 / 32.0;
	public static final double factorBot =  4.0 / 32.0;

	/**
	 * Set when a press lands on the footer settings icon and consumed by mouseReleased, which
	 * flips the page, so one click is split across the two events.
	 */
	private boolean bButtonSettingsPressed = false;
	
	/**
	 * Step added to the roll angle on each CollectData call; its sign flips at the ends of the
	 * -15..15 range.
	 */
	private double dDemoDir = -0.5;
	
	/**
	 * Chooses the lock-on or lock-off icon drawn at the bottom centre.
	 */
	private boolean unlockState = false;
	
	
	
	//
	// Other Properties
	//
	private NavData bPowerAvailable = new NavData(0); /// boolen
	private NavData bPowerStatus = new NavData(0); /// boolean
	
	private NavData bStabilizeAvailable = new NavData(0); /// boolean
	private NavData bStabilizeStatus = new NavData(0); /// boolean
	
	private NavData bProgressBarAvailable = new NavData(0); /// boolean
	
	private NavData bRemoteStartAvailable = new NavData(0); /// boolean
	private NavData bRemoteStartStatus = new NavData(0); /// boolean
	
	private NavData bAlert = new NavData(0); /// boolean
	
	private NavData nBoatRollAngle= new NavData(); /// int	
	private NavData nSeakeeperAnglePosition = new NavData(); /// int
	
	private NavData wCurrentFlyWheelSpeedMode = new NavData(0); /// boolean		0=normal, 1 = quiet
	
	private NavData wDriveTemp = new NavData(); /// real
	private NavData wDriveCurrent = new NavData(); /// real
	
	private NavData wFlywheelSpeedPercent = new NavData(); /// int
	private NavData wFlywheelSpeed = new NavData(); /// real
	
	private NavData bBatteryVoltageDisplayed = new NavData(0); /// NavData
	
	private NavData bReverseDialIndication = new NavData(0); /// boolean
	
	private NavData wBatteryLevelIndicator = new NavData(); /// int
	private NavData wBatteryVoltage = new NavData(); /// real

	private NavData wRunHours = new NavData(); /// real
	private NavData wSeaHours = new NavData(); /// real
	
	private NavData wEnclosurePressure = new NavData(); /// real
	
	private NavData typeOfAlert = new NavData(); /// int
	private NavData alertCode = new NavData(); /// int
	private String alertDescription = "";
	
	private NavData wFlywheelSpeedNormal = new NavData(0); /// enum
	private NavData wFlywheelSpeedQuiet = new NavData(0); /// enum
	private NavData wFlywheelSpeedFuture = new NavData(0); /// enum
	
	//
	// Constructors
	//
	/**
	 * Constructor SeakeeperControl
	 */
	public SeakeeperControl () {
		
		iUpdateSpeed = 100;
		
		bAllowVisitWhenHidden = false;
		
		initSeakeeper();
		
		
	}
	private void initSeakeeper() {

	}
	
	
	//
	// Other methods
	//

	/**
	 * Method visit
	 *
	 *  @param iImageType
	 *
	 */
	@Override
	public void visit(int iImageType) {
		// A zero-sized widget returns before collecting data, so no field is refreshed until it
		// has a size.
		int w = getWidth();
		int h = getHeight();
		if(w==0 || h==0)return;
		
		// Data is collected before the visibility check, so fields keep updating even when a
		// normal-mode draw is skipped because the widget is not showing.
		DoActionsAndCollectData();
		
		if(!isShowing() && iImageType==DRAWMODE_NORMAL)return;

		// Every drawing branch below uses this context, which is disposed at the end of the
		// method.
		g2d = getGraphics2D(iImageType);
		
		// Band heights round to a multiple of 8, never below 8. For w = 320, top: 30 + 0.5 = 30.5,
		// /8 truncates to 3, giving 24; bot: 40.5/8 truncates to 5, giving 40, so the body is h -
		// 64 high. For w = 40 both truncate to 0 and the max lifts them to 8.
		double top = Math.max(1, (int) ((factorTop * w + 0.5) / 8.)) * 8.;
		double bot = Math.max(1, (int) ((factorBot * w + 0.5) / 8.)) * 8.;

		double xBody = 0;
		double yBody = top;
		double wBody = w;
		double hBody = h - top - bot;
		
		// The bands are static, so they are drawn in background mode as well as normal mode; live
		// values and icons are drawn only in normal mode.
		if (iImageType == DRAWMODE_NORMAL || iImageType == DRAWMODE_BACKGROUND) {
			drawTop(g2d, 0, 0, w, (int) top);
		}
		if (iImageType == DRAWMODE_NORMAL || iImageType == DRAWMODE_BACKGROUND) {
			drawBot(g2d, 0, h - (int) bot, w, (int) bot, iImageType);
		}
		
		// draw the center
		if (iPage == PAGE_MAIN) {
			if (iImageType == DRAWMODE_NORMAL || iImageType == 2) {
				//////////////
				// Draw the roll angle indicator
				int sRollAngleDial = (int) (1.2 * hBody + 0.5);
				// The dial is 1.2 times the body height, so it overhangs the body vertically; it
				// is centred horizontally and shifted down by 6% of the body height. Example:
				// hBody = 200 gives a 240-pixel dial whose top sits at yBody - 20 + 12 = yBody -
				// 8.
				int xRollAngleDial = (int) (xBody + 0.5 * (wBody - sRollAngleDial) + 0.5);
				int yRollAngleDial = (int) (yBody + 0.5 * (hBody - sRollAngleDial) + 0.06 * hBody + 0.5);
				Rectangle drawCanvas = new Rectangle(xRollAngleDial, yRollAngleDial, sRollAngleDial, sRollAngleDial);

				// The overlay uses a -15..15 scale, the same range CollectData keeps the roll
				// angle in and the needle call below uses.
				BufferedImage voltageIndicatorOverlay = KlokkenBuffer.getInstance().getAnalogOverlayType3(tdm, id, 1, sRollAngleDial, sRollAngleDial, -15, 15, 1,
						6, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle, barValues, YCFormatter.getInstance().getFormatterDecimals(0), false);
				g2d.drawImage(voltageIndicatorOverlay, xRollAngleDial, yRollAngleDial, null);
				
				tdm.setColor(skinDrawFunctions.skinColors.colorDigitText);
				// The digital readout shows the live value, so it stays out of background drawing
				// and is drawn only in normal mode.
				if (iImageType == DRAWMODE_NORMAL) {
					tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
					skinDrawFunctions.drawAnaloogDigitalValueType3(g2d, sRollAngleDial, sRollAngleDial, xRollAngleDial, yRollAngleDial, tdm, nBoatRollAngle.getValue(), "°");
				}
				
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.setColor(getLabelColor()==1 ? skinDrawFunctions.skinColors.colorTitleText1 : skinDrawFunctions.skinColors.colorTitleText2);
				// The label is placed at about 55% of the body height, below the dial centre, with
				// a text height of 8% of the body.
				tdm.drawTextOnlyAscentOnSpot(g2d, "roll angle", (int)(0.08*hBody), (int)(0.5*wBody), (int)(yBody + 0.49*hBody + 0.06*hBody),0);
				
				if (iImageType == DRAWMODE_NORMAL) {
					skinDrawFunctions.drawNeedleAnaloog3(g2d, drawCanvas, nBoatRollAngle.getValue(), -15, 15, 0, skinDrawFunctions.analog1StartAngle, skinDrawFunctions.analog1EndAngle,
							COLOR_SEAKEEPER);
				}

				// The power icon appears only while power is reported available. Its on or off
				// image follows bPowerStatus, and it is anchored to the top-right corner of the
				// body.
				if(bPowerAvailable.getValue()>0){
					int buttonPowerS = (int) (0.2 * hBody);
					if (iImageType == DRAWMODE_NORMAL) {
						BufferedImage buttonPower = KlokkenBuffer.getInstance().getButtonKlokIcon(bPowerStatus.getValue()>0 ? "seakeeper/power-on.png" : "seakeeper/power-off.png", buttonPowerS, buttonPowerS, false, null, null, false);
						g2d.drawImage(buttonPower, null, (int) (xBody + wBody - 1.125 * buttonPowerS), (int) (yBody + 0.12 * buttonPowerS));
					}
				}
				
				int buttonStabilizeSize = (int) (0.3 * hBody);
				int buttonStabilizeCX = (int) (xBody + 0.5 * wBody);
				int buttonStabilizeCY = (int) (yBody + 0.78 * hBody);
				
				// The stabilize icon is highlighted in the accent colour while bStabilizeStatus is
				// above zero.
				BufferedImage buttonStabilize = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise.png", buttonStabilizeSize, buttonStabilizeSize, bStabilizeStatus.getValue()>0, null, COLOR_SEAKEEPER, bStabilizeStatus.getValue()>0);
				if (iImageType == DRAWMODE_NORMAL) {
					g2d.drawImage(buttonStabilize, null, (int) (buttonStabilizeCX - 0.5 * buttonStabilizeSize), (int) (buttonStabilizeCY - 0.5 * buttonStabilizeSize));
					
					// For values up to 100 the ring image name embeds the percentage, e.g. 30
					// selects the image ending in -30.png. Values that fall between the listed
					// cases, such as 105 or 115, draw no ring.
					if((int)wFlywheelSpeedPercent.getValue()<=100){
						BufferedImage ringState = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-"+(int)wFlywheelSpeedPercent.getValue()+".png", buttonStabilizeSize, buttonStabilizeSize, true, null, COLOR_SEAKEEPER, true);
						g2d.drawImage(ringState, null, (int) (buttonStabilizeCX - 0.5 * buttonStabilizeSize), (int) (buttonStabilizeCY - 0.5 * buttonStabilizeSize));
					}
					// error / warning;
					else if((int)wFlywheelSpeedPercent.getValue()==110){
						BufferedImage ringState = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-100.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false);
						g2d.drawImage(ringState, null, (int) (buttonStabilizeCX - 0.5 * buttonStabilizeSize), (int) (buttonStabilizeCY - 0.5 * buttonStabilizeSize));
					}
					// stabilize not available
					else if((int)wFlywheelSpeedPercent.getValue()==120){
						BufferedImage ringState = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-Stabilise-na.png", buttonStabilizeSize, buttonStabilizeSize, false, null, null, false);
						g2d.drawImage(ringState, null, (int) (buttonStabilizeCX - 0.5 * buttonStabilizeSize), (int) (buttonStabilizeCY - 0.5 * buttonStabilizeSize));
					}
				}				
			}
		}
		else if (iPage == PAGE_SETTINGS) {
			if (iImageType == DRAWMODE_NORMAL) {
				
				// Three equal buttons, each 0.3 of the body width and 0.25 of its height, share
				// one bottom row ending at 95% of the body height. For w = 320 they span 16..112,
				// 112..208 and 208..304, so neighbours touch; mousePressed must keep the same
				// formulas.
				int wButton = (int) (0.3 * wBody);
				int hButton = (int) (0.25 * hBody);
				
				int xButtonRDI = (int)(xBody + (0.95*wBody-wButton));
				int yButtonRDI = (int)(yBody + (0.95*hBody-hButton));
				
				int xButtonFWSQuiet = (int)(xBody + 0.05*wBody);
				int yButtonFWSQuiet = (int)(yBody + (0.95*hBody-hButton));
				
				int xButtonFWSNormal = (int)(xBody + (0.5*wBody-0.5*wButton));
				int yButtonFWSNormal = (int)(yBody + (0.95*hBody-hButton));
				
				BufferedImage buttonRDI = KlokkenBuffer.getInstance().getButtonKlokIcon(bReverseDialIndication.getValue()>0 ? "seakeeper/settings_btn_rdi_1.png" : "seakeeper/settings_btn_rdi_0.png", wButton, hButton, false, null, null,false);
				g2d.drawImage(buttonRDI, null, xButtonRDI, yButtonRDI);
				tdm.setColor(Color.WHITE);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);

				// The pressed image marks the active mode: value 1 highlights the left button and
				// 0 the centre one.
				BufferedImage buttonFWSQuiet = KlokkenBuffer.getInstance().getButtonKlokIcon(wCurrentFlyWheelSpeedMode.getValue()==1 ? "seakeeper/settings_btn_rpm_pressed.png" : "seakeeper/settings_btn_rpm_released.png", wButton, hButton, false, null, null, false);
				g2d.drawImage(buttonFWSQuiet, null, xButtonFWSQuiet, yButtonFWSQuiet);
				// Text is centred on each button at 20% of the button height.
				tdm.drawTextOnSpot(g2d, "7750", (int)(0.2*hButton), (int)(xButtonFWSQuiet + 0.5*wButton), (int)(yButtonFWSQuiet + 0.5*hButton), 0);
				
				BufferedImage buttonFWSNormal = KlokkenBuffer.getInstance().getButtonKlokIcon(wCurrentFlyWheelSpeedMode.getValue()==0 ? "seakeeper/settings_btn_rpm_pressed.png" : "seakeeper/settings_btn_rpm_released.png", wButton, hButton, false, null, null, false);
				g2d.drawImage(buttonFWSNormal, null, xButtonFWSNormal, yButtonFWSNormal);
				tdm.drawTextOnSpot(g2d, "9300", (int)(0.2*hButton), (int)(xButtonFWSNormal + 0.5*wButton), (int)(yButtonFWSNormal + 0.5*hButton), 0);
				
			}
		}
		
		
		/////////////////
		// Draw the unlock button
		if (iImageType == DRAWMODE_NORMAL) {
			// The lock icon is 0.3w wide starting at 0.35w, so it is centred horizontally; it sits
			// at 89% of the height, over the footer band.
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(unlockState ? "yc-2021-dark-switch-lock-on.png" : "yc-2021-dark-switch-lock-off.png", (int)(0.3*w), (int)(0.1*h),false, null, null, false), null, (int)(0.35 * w), (int)(0.89 * h));
		}

		// draw the dividers
		if (iImageType == DRAWMODE_NORMAL || iImageType == DRAWMODE_BACKGROUND) {
			// Dividers are drawn after the body so the overhanging roll dial cannot cover them.
			drawDivider(g2d, top, w);
			drawDivider(g2d, h - bot, w);
		}

		// Resize and option handles appear only while unlocked, whereas the mouse handlers act
		// only while locked.
		if (iImageType == DRAWMODE_NORMAL && !bLocked) {
			drawResizeAndOptionLines(g2d);
		}

		g2d.dispose();
	}

	@Override
	public String getType() {
		return "seakeepercontroltype";
	}

	/**
	 * Method postInit
	 *
	 */
	@Override
	public void postInit() {

	}


	/**
	 * Method toXml
	 *
	 */
	@Override
	public String toXml() {
		// Only the common base-class settings are written, and fromXML reads only those, so the
		// page and toggle states start from their field defaults after a reload.
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";
		return xml;
	}

	/**
	 * Method fromXML
	 *
	 *  @param node
	 *
	 */
	@Override
	public void fromXML(Node node) {

		// Any exception while parsing is printed and swallowed; if it happens before postInit,
		// postInit does not run.
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				checkCommonFromXMLLines(n);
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
		// Buttons react only in locked mode and ignore the right mouse button (BUTTON3).
		if (bLocked) {
			if (e.getButton() != MouseEvent.BUTTON3) {
				boolean bDone = false;
				int w = getWidth();
				int h = getHeight();
				int eX = e.getX();
				int eY = e.getY();
				
				
				// Layout values use the same formulas as visit. A layout change in visit has to be
				// repeated here, or clicks will miss the drawn buttons.
				double top = Math.max(1, (int) ((factorTop * w + 0.5) / 8.)) * 8.;
				double bot = Math.max(1, (int) ((factorBot * w + 0.5) / 8.)) * 8.;

				double xBody = 0;
				double yBody = top;
				double wBody = w;
				double hBody = h - top - bot;
				
				
				// The settings area is tested first, so it wins over any page button. 0.125 * w is
				// the footer height before rounding to 8; for w = 320 both give 40. A press only
				// arms the flag, and the page switches in mouseReleased.
				if(eX > 0.84 * w && eX < w && eY > h - 0.125 * w ){
					bButtonSettingsPressed = true;
					bDone = true;
				}
				else if (iPage == PAGE_MAIN) {
					int buttonPowerS = (int) (0.2 * hBody);
					int buttonStabilizeSize = (int) (0.3 * hBody);
					int buttonStabilizeCX = (int) (xBody + 0.5 * wBody);
					int buttonStabilizeCY = (int) (yBody + 0.78 * hBody);
					
					// The power hit box is 1.2 icon sizes square from the top-right corner of the
					// body, slightly larger than the drawn icon.
					if (e.getX()>(xBody + wBody - 1.2 * buttonPowerS)&& e.getX()<(xBody + wBody) && e.getY()>(yBody) && e.getY()<(yBody + 1.2 * buttonPowerS)) {
						// Toggle rule: a value above zero becomes 0, and anything else, including
						// NaN, becomes 1.
						bPowerStatus.setValue(bPowerStatus.getValue()>0 ? 0:1);
						bDone = true;
					} 
					else if (e.getX()>(buttonStabilizeCX - 0.75 * buttonStabilizeSize) && e.getX()<(buttonStabilizeCX + 0.75 * buttonStabilizeSize) && e.getY()>(buttonStabilizeCY - 0.75 * buttonStabilizeSize) && e.getY()<(buttonStabilizeCY + 0.75 * buttonStabilizeSize)) {
						bStabilizeStatus.setValue(bStabilizeStatus.getValue()>0 ? 0:1);
						bDone = true;
					}
				}
				else if (iPage == PAGE_SETTINGS) {
					
					int wButton = (int) (0.3 * wBody);
					int hButton = (int) (0.25 * hBody);
					
					int xButtonRDI = (int)(xBody + (0.95*wBody-wButton));
					int yButtonRDI = (int)(yBody + (0.95*hBody-hButton));
					
					int xButtonFWSQuiet = (int)(xBody + 0.05*wBody);
					int yButtonFWSQuiet = (int)(yBody + (0.95*hBody-hButton));
					
					int xButtonFWSNormal = (int)(xBody + (0.5*wBody-0.5*wButton));
					int yButtonFWSNormal = (int)(yBody + (0.95*hBody-hButton));
					
					// RDI button clicked
					if (e.getX()> xButtonRDI && e.getX()<(xButtonRDI + wButton) && e.getY()>(yButtonRDI) && e.getY()<(yButtonRDI + hButton)) {
						bReverseDialIndication.setValue(bReverseDialIndication.getValue()>0 ? 0:1);
						bDone = true;
					} 
					// flywheel speed quiet button clicked
					else if (e.getX()> xButtonFWSQuiet && e.getX()<(xButtonFWSQuiet + wButton) && e.getY()>(yButtonFWSQuiet) && e.getY()<(yButtonFWSQuiet + hButton)) {
						// These two buttons set the mode outright rather than toggling it, so
						// pressing the active one again changes nothing.
						wCurrentFlyWheelSpeedMode.setValue(1);
						bDone = true;
					} 
					// flywheel speed normal button clicked
					else if (e.getX()> xButtonFWSNormal && e.getX()<(xButtonFWSNormal + wButton) && e.getY()>(yButtonFWSNormal) && e.getY()<(yButtonFWSNormal + hButton)) {
						wCurrentFlyWheelSpeedMode.setValue(0);
						bDone = true;
					}
				}
				// DoUpdateForActions is called only when a press changed a value.
				if (bDone) DoUpdateForActions();
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if (bLocked) {
			if (e.getButton() != MouseEvent.BUTTON3) {
				boolean bDone = false;

				// Any non-right-button release while locked completes an armed settings press;
				// there is no check that the release stays on the icon.
				if (bButtonSettingsPressed) {
					if (iPage == PAGE_MAIN) {
						iPage = PAGE_SETTINGS;
					}
					else {
						iPage = PAGE_MAIN;
					}
					bButtonSettingsPressed = false;

					bDone = true;
				}

			}
		}
	}
	@Override
	public void DoActionsAndCollectData() {
		DoActions();
		CollectData();
	}

	private void DoActions() {
		
	}
	
	public void CollectData() {
		
		// TODO: fill with values
		wFlywheelSpeedQuiet.setValue(0); 
		wFlywheelSpeedNormal.setValue(0);  
		wFlywheelSpeedFuture.setValue(0);
		
		// Power and stabilize are marked available on every collection, so visit's availability
		// check for the power icon passes.
		bPowerAvailable.setValue(1);
		
		bStabilizeAvailable.setValue(1);
		
		// TODO: demo
		double dRollAngleValue = nBoatRollAngle.getValue();
		// A NaN roll angle restarts from 0.
		if (Double.isNaN(dRollAngleValue)) dRollAngleValue = 0;
		// The angle moves by 0.5 per call and reverses at the ends: from 0 it goes -0.5, -1, ...
		// -15, where dDemoDir becomes +0.5, then climbs to 15 and turns again, so it stays within
		// -15..15.
		dRollAngleValue += dDemoDir;
		if (dRollAngleValue <= -15) {
			dDemoDir = 0.5;
		}
		if (dRollAngleValue >= 15) {
			dDemoDir = -0.5;
		}
		nBoatRollAngle.setValue(dRollAngleValue);
		// Steps of 0.5 are exact in binary, so the remainder is exactly 0 at each multiple of 5,
		// which comes once every 10 calls.
		if (dRollAngleValue % 5 == 0) {
			// The flywheel percent advances by 10 and wraps after 120 back to 0 (130 becomes 0),
			// cycling visit through every ring image case, including 110 and 120.
			int iStabilizeState = (int)wFlywheelSpeedPercent.getValue() + 10;
			if (iStabilizeState > 120) iStabilizeState = 0;
			wFlywheelSpeedPercent.setValue(iStabilizeState);
			// The battery level counts down and wraps from -1 to 4, and the voltage follows it:
			// level 4 gives 12 + 0.8 = 12.8, level 0 gives 12.
			int iBatteryState = (int)wBatteryLevelIndicator.getValue() - 1;
			if (iBatteryState < 0) iBatteryState = 4;
			wBatteryLevelIndicator.setValue(iBatteryState);
			wBatteryVoltage.setValue(12+iBatteryState*0.2);
			bBatteryVoltageDisplayed.setValue(1);
		}

		// TODO: demo
		bAlert.setValue(1);
		typeOfAlert.setValue(2);
		alertCode.setValue(17);
		alertDescription="";

	}

	@Override
	public String CollectWebserverData() {
		// Booleans are reported as 1 or 0 through a > 0 test, so NaN reads 0, and int casts
		// truncate toward zero, e.g. a roll of -14.5 is reported as -14.
		String sReturn = "";

		try {

			///////////////////////////////////
			// data for web page
			///////////////////////////////////

			sReturn += "<div id=\"powerAvailable\">" + (bPowerAvailable.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"powerStatus\">" + (bPowerStatus.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"stabilizeAvailable\">" +(bStabilizeAvailable.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"stabilizeStatus\">" + (bStabilizeStatus.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"progressBarAvailable\">" + (bProgressBarAvailable.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"remoteStartAvailable\">" + (bRemoteStartAvailable.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"remoteStartStatus\">" + (bRemoteStartStatus.getValue()>0 ? 1:0) + "</div>";
			sReturn += "<div id=\"alert\">0</div>";
			sReturn += "<div id=\"boatRollAngle\">" + (int)nBoatRollAngle.getValue() + "</div>";
			sReturn += "<div id=\"seakeeperAnglePosition\">" + (int)nSeakeeperAnglePosition.getValue() + "</div>";
			sReturn += "<div id=\"currentFlyWheelSpeedMode\">" + (int)wCurrentFlyWheelSpeedMode.getValue() + "</div>";
			sReturn += "<div id=\"driveTemp\">" + wDriveTemp.getValue() + "</div>";
			sReturn += "<div id=\"driveCurrent\">" + wDriveCurrent.getValue() + "</div>";
			sReturn += "<div id=\"flywheelSpeedPercent\">" + (int)wFlywheelSpeedPercent.getValue() + "</div>";
			sReturn += "<div id=\"flywheelSpeed\">" + wFlywheelSpeed.getValue() + "</div>";
			sReturn += "<div id=\"batteryVoltageDisplayed\">" + (bBatteryVoltageDisplayed.getValue()>0 ? 1:0)  + "</div>";
			sReturn += "<div id=\"reverseDialIndication\">" + (bReverseDialIndication.getValue()>0 ? 1:0) + "</div>";
			// This value is not cast, so it prints in double form, such as 4.0.
			sReturn += "<div id=\"batteryLevelIndicator\">" + wBatteryLevelIndicator.getValue() + "</div>";
			sReturn += "<div id=\"runHours\">" + (int)wRunHours.getValue() + "</div>";
			sReturn += "<div id=\"seaHours\">" +  (int)wSeaHours.getValue() + "</div>";
			sReturn += "<div id=\"enclosurePressure\">" + wEnclosurePressure.getValue() + "</div>";
			sReturn += "<div id=\"typeOfAlert\">" + (int)typeOfAlert.getValue() + "</div>";
			sReturn += "<div id=\"alertCode\">" + (int)alertCode.getValue() + "</div>";
			sReturn += "<div id=\"alertDescription\">" + alertDescription + "</div>";

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return sReturn;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {

		try {

			// Logs the action pair to standard error and calls DoUpdateForActions. Each return
			// path gives "failed", and Throwable is caught too, so no error reaches the caller.
			System.err.println("actionName=" + actionName + ", actionValue=" + actionValue);

			DoUpdateForActions();
			String sReturn = "";

			return "failed";

		} catch (Exception ex) {
			ex.printStackTrace();
			return "failed";
		} catch (Throwable e) {
			return "failed";
		}
	}
	public void drawTop(Graphics2D g2d, int x, int y, int w, int h) {
		
		// The fill colour counts as dark when the integer average of its RGB is below 128; e.g.
		// (128, 128, 127) sums to 383, and 383/3 truncates to 127, so it is dark.
		boolean bIsDarkBackground = (skinDrawFunctions.skinColors.colorKaderFill1.getRed() + skinDrawFunctions.skinColors.colorKaderFill1.getBlue() + skinDrawFunctions.skinColors.colorKaderFill1.getGreen()) / 3 < 128;
		// The logo is scaled to 48% of the band width and centred in the band by its actual image
		// size.
		BufferedImage logo = KlokkenBuffer.getInstance().getIcon(bIsDarkBackground ? "seakeeper/project-SK-Seakeeper-dark.png" : "seakeeper/project-SK-Seakeeper-light.png",(int) (0.48 * w), null);
		g2d.drawImage(logo, null, (int) (x + (w - logo.getWidth()) / 2.), (int) (y + (h - logo.getHeight()) / 2.));
		
	}
	public void drawBot(Graphics2D g2d, int x, int y, int w, int h, int iImageType) {

		// Icons are 95% of the band height, inset 0.4 band heights from the left and right edges
		// and centred vertically.
		int buttonSize = (int)(0.95*h);
		
		
		
		int alarmCount = 0;
		
		
		if (iImageType == DRAWMODE_NORMAL) {
			BufferedImage alarm = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/alarm.png", buttonSize, buttonSize, alarmCount > 0, null, alarmCount > 0 ? Color.RED : null, alarmCount > 0);
			g2d.drawImage(alarm, null, (int) (x + 0.4 * h), (int) (y + (h - alarm.getHeight())/2.));
			
			// The settings icon is highlighted whenever a page other than PAGE_MAIN is shown.
			BufferedImage settings = KlokkenBuffer.getInstance().getButtonKlokIcon("seakeeper/project-SK-settings.png", buttonSize,  buttonSize, iPage != PAGE_MAIN, null, null, iPage != PAGE_MAIN);
			g2d.drawImage(settings, null, (int) (x + w - 0.4 * h -   settings.getWidth()), (int) (y + (h - settings.getHeight()) / 2.));
		
			if (alarmCount > 0) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.setColor(Color.RED);
				tdm.drawTextOnSpot(g2d, "ALARM", (int)(0.28*h), (int)(x + 1.6 * h), (int)(y + 0.3 * h), 0);
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.drawTextOnSpot(g2d, "", (int)(0.28*h), (int)(x + 1.6 * h), (int)(y + 0.7 * h), 0);
			}
		}
		
	}
	
	public void drawDivider(Graphics2D g2d, double y, int w) {
		// Only the stroke is restored; the colour set here stays on the context for any later
		// drawing.
		Stroke bsPrev = g2d.getStroke();
		g2d.setStroke(line);
		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.drawLine(0, (int) y, w, (int) y);
		g2d.setStroke(bsPrev);
	}

}
