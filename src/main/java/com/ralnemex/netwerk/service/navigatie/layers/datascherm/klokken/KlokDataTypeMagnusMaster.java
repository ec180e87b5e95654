/*
 * Draws a touch panel for a four-actuator stabiliser and sends its button commands onto an NMEA
 * 2000 bus. CollectData decodes four proprietary single-frame messages into the shared
 * MagnusMasterData holder, and DoActionsAndCollectData then builds the alarm bits and picks which
 * alarm text to show. The draw methods paint a logo band, rotors, speed bars, the control buttons
 * or the settings page, and a bottom band. The mouse handlers and DoWebserverAction send PGN 65280
 * byte commands to device[0]+4. Momentary buttons send an ON byte on press and the matching OFF
 * byte on release, tied together by the pressed flags in mmData.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedDMS;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/**
 * Subclasses supply the concrete widget, and they must call initMagnusMasterControl before any
 * drawing or data collection, because the per-actuator arrays hold no objects until that call.
 */
public abstract class KlokDataTypeMagnusMaster extends KlokDataTypeExtended {

	/**
	 * These byte values go into one position of a PGN 65280 payload, with 0xFF in every other
	 * position. Each action pairs an ON value with its OFF value in the same position, so a press
	 * and its release, or a web action with value 1 and value 0, use matching constants.
	 */
	protected static final int B12ON = 253;
	protected static final int B12OFF = 252;
	protected static final int B34ON = 247;
	protected static final int B34OFF = 243;
	protected static final int B56ON = 223;
	protected static final int B56OFF = 207;
	protected static final int B78ON = 127;
	protected static final int B78OFF = 63;

	/**
	 * While no messages of the current type arrive, CollectData flips this flag on every call, so
	 * the two message types are tried in turn until one of them answers.
	 */
	public boolean bDMSManFactType = true; // DMS or EmpirBus manufacturer message type, switched in CollectData

	/**
	 * Holds the values decoded from the bus together with local pressed flags for the touch
	 * buttons. The NavData fields start at 0. Each array has four slots indexed by actuator, and
	 * its elements stay null until initMagnusMasterControl fills them.
	 */
	public class MagnusMasterData {
		/**
		 * Bit i (0 to 3) is set when the alarm whose text is sAlarmTexts[i] is active.
		 * DoActionsAndCollectData recomputes it from the four error fields on each cycle.
		 */
		NavData alarms = new NavData(0);
		boolean bButtonSettingsPressed = false;
		boolean bButtonStabilizePressed = false;
		boolean bButtonParkPressed = false;
		boolean bButtonDecreaseSensitivityPressed = false;
		boolean bButtonIncreaseSensitivityPressed = false;
		boolean bButtonDecreaseSensitivityBFPressed = false;
		boolean bButtonIncreaseSensitivityBFPressed = false;
		boolean bForcedRollButtonPressed = false;
		boolean bResetButtonPressed = false;
		boolean bEmergencyStopPressed = false;
		/**
		 * Each value is 0 or 1, taken from a single bit of message 1 by CollectData. Drawing and
		 * hit handling treat any value above 0 as enabled or set.
		 */
		NavData extendButtonEnable =  new NavData(0);
		NavData retractButtonEnable =  new NavData(0);
		NavData forcedRollButtonEnable =  new NavData(0);
		NavData resetButtonEnable =  new NavData(0);
		NavData globalError =  new NavData(0);
		NavData systemError =  new NavData(0);
		NavData motionSensorError =  new NavData(0);
		NavData speedInterfaceError =  new NavData(0);
		NavData psTMSwitchInstalled =  new NavData(0);
		NavData psTMSwitchManOverride =  new NavData(0);
		NavData psTMSwitchInForwardGear =  new NavData(0);
		NavData sbTMSwitchInstalled =  new NavData(0);
		NavData sbTMSwitchManOverride =  new NavData(0);
		NavData sbTMSwitchInForwardGear =  new NavData(0);
		NavData autoParkManualOverride =  new NavData(0);
		NavData autoParkActive =  new NavData(0);
		/**
		 * Per-actuator status flags (0 or 1) from message 2. Slots 0 and 2 belong to the PS
		 * indicator and slots 1 and 3 to the SB indicator in drawControls.
		 */
		NavData[] installed = new NavData[4];
		NavData[] active = new NavData[4];
		NavData[] actuatorError = new NavData[4];
		NavData[] swingDriveError = new NavData[4];
		NavData[] rotationDriveError = new NavData[4];
		NavData[] swingPositionSensorError = new NavData[4];
		/**
		 * Raw byte 6 of messages 3 and 4. drawSettings shows these as integers next to the minus
		 * and plus buttons.
		 */
		NavData stabilisationSensitivity =  new NavData(0); 
		NavData stabilisationBFvalue =  new NavData(0); 
		/**
		 * From messages 3 and 4: slots 0 and 1 come from message 3, slots 2 and 3 from message 4.
		 */
		NavData[] rotorSpeed = new NavData[4];
		NavData[] swingPosition = new NavData[4];
	};

	/**
	 * Shared by the decode, draw and mouse code of this instance. Mouse handlers write the pressed
	 * flags and some override values straight into it, and the next CollectData overwrites the
	 * bus-derived values.
	 */
	protected MagnusMasterData mmData = new MagnusMasterData();
	
	/**
	 * These are static, so every instance of every subclass compares against the same last-seen
	 * messages. A change seen by one widget updates what the others compare against.
	 */
	private static ManProprietarySFNonAddressedDMS prevPropMM1DMS;
	private static ManProprietarySFNonAddressedDMS prevPropMM2DMS;
	private static ManProprietarySFNonAddressedDMS prevPropMM3DMS;
	private static ManProprietarySFNonAddressedDMS prevPropMM4DMS;
	private static ManProprietarySFNonAddressedEmpirBus prevPropMM1EmpirBus;
	private static ManProprietarySFNonAddressedEmpirBus prevPropMM2EmpirBus;
	private static ManProprietarySFNonAddressedEmpirBus prevPropMM3EmpirBus;
	private static ManProprietarySFNonAddressedEmpirBus prevPropMM4EmpirBus;
	/**
	 * Fill colour for the speed bar that getSpeedImage paints over the roll-rate icon.
	 */
	private static final Color mmColor = new Color(0x39B54A);
	private static final Color grayColor = new Color(0x5D5D5D);
	private static final Stroke line = new BasicStroke(1);
	
	/**
	 * iPage toggles between these two values when the settings button is released. drawBot and
	 * mousePressed branch on it.
	 */
	public static final int PAGE_MAIN = 0;
	public static final int PAGE_SETTINGS = 1;
	public int iPage = PAGE_MAIN;
	
	// make sure the alarm texts ar in the same order as the alarm flags
	public static final String[] sAlarmTexts = new String[]{ "GLOBAL ERROR", "SYSTEM ERROR", "MOTION SENSOR", "SPEED INTERFACE" };
	/**
	 * Static, so every instance shares one displayed alarm text. An empty string means no alarm,
	 * and drawBot then hides the alarm text and the red highlight.
	 */
	public static String sActiveAlarmText = "";
	/**
	 * Index into the list of active alarms (counted in bit order), not a bit number.
	 * DoActionsAndCollectData advances it modulo the active count.
	 */
	private int iShowAlarm = 0;
	/**
	 * Time of the last alarm text rotation. It starts at construction, so the first rotation after
	 * an alarm appears waits for the counter to run out from this time or from the previous swap.
	 */
	private long lastAlarmSwap = System.currentTimeMillis();
	
	// layout dimension factors (relative to drawing width)
	public double factorTop = 0.075;
	/**
	 * Each factor is multiplied by the component width, not the height. For example, at w=400 the
	 * bottom band is 40 px high and the control square is 116 px wide.
	 */
	public double factorBot = 0.1;
	public double factorRotor = 0.27;
	public double factorSpeed = 0.08;
	public double factorControls = 0.29;
	protected boolean bNoData = false;
	
	// layout dimension factors for the settings page height and its block rows
	private double hfactorSettings = 0.32;
	/**
	 * Each of the four rows on the settings page is this fraction of the page height. At w=400 the
	 * page is 0.32*400=128 px high and each row is 32 px.
	 */
	private double hfactorBlockSetting = 0.25;

	/**
	 * initMagnusMasterControl sets this to +1 for actuators 0 and 2 and to -1 for actuators 1 and
	 * 3.
	 */
	protected int[] simSpeedDir = new int[4];
	protected int[] simAngleDir = new int[4];	

	/**
	 * Fills every array slot of mmData with a new NavData(0). Without this call, drawControls and
	 * CollectData would throw a NullPointerException on the first array element they touch.
	 */
	protected void initMagnusMasterControl() {
		for (int i=0; i<4; i++) {
			mmData.installed[i] = new NavData(0);
			mmData.active[i] = new NavData(0);
			mmData.actuatorError[i] = new NavData(0);
			mmData.swingDriveError[i] = new NavData(0);
			mmData.rotationDriveError[i] = new NavData(0);
			mmData.swingPositionSensorError[i] = new NavData(0);
			mmData.rotorSpeed[i] = new NavData(0);
			mmData.swingPosition[i] = new NavData(0);
			// Even slots get +1 and odd slots get -1.
			simSpeedDir[i]= (i%2==0)?1:-1; 
		}
	}
	
	/**
	 * Loads the roll-rate icon for the side (0 selects PS, any other value selects SB), scaled to
	 * height h. It colours the icon through getSpeedImage and centres the result in the w by h
	 * box.
	 */
	public void drawSpeed(Graphics2D g2d, int drawMode, double x, double y, double w, double h, int side, double speed) {
		BufferedImage rollRate = KlokkenBuffer.getInstance().getIcon(side==0? "magnusmaster/project-MM-roll-rate PS.png" :  "magnusmaster/project-MM-roll-rate SB.png", (int)h, null);
		// Only side 1 is negated, so the same positive speed fills the SB icon in the opposite
		// direction from the PS icon.
		BufferedImage modifiedImage = getSpeedImage(rollRate, drawMode, side, side==1? speed*-1 : speed );
		// Centres the image using rollRate's size. getSpeedImage returns an image of the same
		// size, so the centring also fits the coloured copy.
		g2d.drawImage(modifiedImage, null, (int)(x+((w-rollRate.getWidth())/2)), (int)(y+((h-rollRate.getHeight())/2)));
	}
	
	/**
	 * Draws a square cell of side s. The curve image is placed in the bottom corner on the rotor's
	 * side. When the actuator is installed, the rotor and its activity dot are drawn rotated by
	 * the swing angle.
	 */
	public void drawRotor(Graphics2D g2d, int drawMode, double x, double y, double s, int side, double angle, boolean active, boolean installed) {
		// The curve is scaled to 0.87*s. Side 0 puts it in the bottom-left corner and side 1 in
		// the bottom-right corner.
		BufferedImage curve = KlokkenBuffer.getInstance().getIcon(side==0? "magnusmaster/project-MM-curve PS.png" :  "magnusmaster/project-MM-curve SB.png", (int)(0.87*s), null);
		g2d.drawImage(curve, null, (int)(side==0? x : (x+(s-curve.getWidth()))), (int)(y+(s-curve.getHeight())));

		// In draw mode 2 only the curve is drawn, with no rotor and no activity dot.
		if (drawMode==2) return;
		
		if (installed) {
			// Green or grey activity dot for active or inactive, at 0.3*s, drawn at the rotor's
			// centre.
			BufferedImage activity = KlokkenBuffer.getInstance().getIcon(installed? (active ? "magnusmaster/project-MM-rotor-active.png" : "magnusmaster/project-MM-rotor-inactive.png") : "magnusmaster/project-MM-rotor-unknown.png", (int)(0.3*s), null);
			// The rotor image is 1.5*s, larger than the cell, and the translation below shifts it
			// toward the outer corner.
			BufferedImage rotor = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-stabilizer.png", (int)(1.5*s), null);	

			// 255 is drawn as 0, other angles are clamped to 0-90
			if ((int)angle==255) angle = 0; else {
				// For example, 120 becomes 90 and -5 becomes 0. A raw value of exactly 255 is
				// drawn as 0 rather than being clamped to 90.
				angle = Math.min(90, Math.max(0, angle));
			}
			
			// SB rotors turn the other way, so the same swing position mirrors across the centre
			// line.
			if (side==1) angle = angle * -1;
			// The transform starts from identity and is set, not concatenated, so any transform
			// already on g2d does not apply to the rotor. The saved transform is put back
			// afterwards.
			AffineTransform tx = new AffineTransform();
			// Shifts the rotor by a third of the cell, outward horizontally (right for PS, left
			// for SB) and upward.
			tx.translate(side==0? 0.334*s : -0.334*s, -0.334*s);
			// Rotates about the cell centre in device coordinates. The angle is in degrees, so 45
			// on side 1 becomes -45 degrees.
			tx.rotate(Math.toRadians(angle), (int)(x+(0.5*s)), (int)(y+(0.5*s)));
			AffineTransform tPrev = g2d.getTransform();
			g2d.setTransform(tx);
			g2d.drawImage(rotor, null, (int)(x+((s-rotor.getWidth())/2)), (int)(y+((s-rotor.getHeight())/2)));
			g2d.drawImage(activity, null, (int)(x+((s-activity.getWidth())/2)), (int)(y+((s-activity.getHeight())/2)));
			// Restores the caller's transform so that later drawing in the same frame is not
			// rotated.
			g2d.setTransform(tPrev);
		}
	}
	
	/**
	 * Draws the square control panel of side s at x,y. The STABILIZE and PARK buttons sit at 15%
	 * and 50% of the height, and the PS and SB gear indicators sit along the bottom row. Positions
	 * are given as fractions of s and mark image centres.
	 */
	public void drawControls(Graphics2D g2d, double x, double y, double s) {
		// The centre fractions used here are matched by the hit bands in mousePressed. Stabilize
		// answers in 0..0.32*s of height and park in 0.32*s..0.64*s, so a layout change must be
		// mirrored there.
		double xButtonStabilizeCenter = 0.5, yButtonStabilizeCenter = 0.15;
		double xButtonParkCenter = 0.5, yButtonParkCenter = 0.50;
		double xButtonPSCenter = 0.23, yButtonPSCenter = 0.85;
		double xButtonSBCenter = 0.77, yButtonSBCenter = 0.85;

		BufferedImage buttonStabilize = null;
		// The button is green when the bus reports it enabled and grey otherwise. The pressed
		// variant follows the local touch flag, so a disabled button still shows as pressed while
		// held.
		if (mmData.extendButtonEnable.getValue()>0) {
			if (mmData.bButtonStabilizePressed) buttonStabilize = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-green-pressed.png", (int)(s), null);	
			else buttonStabilize = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-green.png", (int)(s), null);				
		} else {
			if (mmData.bButtonStabilizePressed) buttonStabilize = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-gray-pressed.png", (int)(s), null);	
			else buttonStabilize = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-gray.png", (int)(s), null);				
		}
		BufferedImage buttonPark = null;
		if (mmData.retractButtonEnable.getValue()>0) {
			if (mmData.bButtonParkPressed) buttonPark = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-green-pressed.png", (int)(s), null);	
			else buttonPark = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-green.png", (int)(s), null);				
		} else {
			if (mmData.bButtonParkPressed) buttonPark = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-gray-pressed.png", (int)(s), null);	
			else buttonPark = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-button-gray.png", (int)(s), null);				
		}

		// The indicator uses the active image while the transmission switch reports forward gear,
		// scaled to 0.425*s.
		BufferedImage buttonPS = null;
		if (mmData.psTMSwitchInForwardGear.getValue()>0) {
			buttonPS = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-Indicator-active PS.png", (int)(0.425*s), null);	
		} else  {
			buttonPS = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-Indicator PS.png", (int)(0.425*s), null);	
		}							
		
		BufferedImage buttonSB = null;
		if (mmData.sbTMSwitchInForwardGear.getValue()>0) {
			buttonSB = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-Indicator-active SB.png", (int)(0.425*s), null);	
		} else  {
			buttonSB = KlokkenBuffer.getInstance().getIcon("magnusmaster/project-MM-Indicator SB.png", (int)(0.425*s), null);	
		}
		
		// Each image is centred on its point by subtracting half its own width and height.
		if (buttonStabilize!=null) g2d.drawImage(buttonStabilize, null, (int)(x+(xButtonStabilizeCenter*s)-(0.5*buttonStabilize.getWidth())), (int)(y+(yButtonStabilizeCenter*s)-(0.5*buttonStabilize.getHeight())));
		if (buttonPark!=null) g2d.drawImage(buttonPark, null, (int)(x+(xButtonParkCenter*s)-(0.5*buttonPark.getWidth())), (int)(y+(yButtonParkCenter*s)-(0.5*buttonPark.getHeight())));
		// The PS indicator appears only when actuator slot 0 or 2 reports installed equal to
		// exactly 1. Slots 1 and 3 control the SB indicator in the same way.
		if (mmData.installed[0].getValue()==1 || mmData.installed[2].getValue()==1) if (buttonPS!=null) g2d.drawImage(buttonPS, null, (int)(x+(xButtonPSCenter*s)-(0.5*buttonPS.getWidth())), (int)(y+(yButtonPSCenter*s)-(0.5*buttonPS.getHeight())));
		if (mmData.installed[1].getValue()==1 || mmData.installed[3].getValue()==1) if (buttonSB!=null) g2d.drawImage(buttonSB, null, (int)(x+(xButtonSBCenter*s)-(0.5*buttonSB.getWidth())), (int)(y+(yButtonSBCenter*s)-(0.5*buttonSB.getHeight())));
		// The button captions are white and centred on the same points as the button images, at a
		// size of 0.1*s.
		tdm.setColor(Color.WHITE);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, "STABILIZE", (int)(0.1*s), (int)(x+(xButtonStabilizeCenter*s)), (int)(y+(yButtonStabilizeCenter*s)), 0);
		tdm.drawTextOnlyAscentOnSpot(g2d, "PARK", (int)(0.1*s), (int)(x+(xButtonParkCenter*s)), (int)(y+(yButtonParkCenter*s)), 0);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		// The PS and SB labels are moved toward the middle by 15% of the indicator width. Like the
		// images, they appear only when their side has an installed actuator.
		if (mmData.installed[0].getValue()==1 || mmData.installed[2].getValue()==1) tdm.drawTextOnlyAscentOnSpot(g2d, "PS", (int)(0.1*s), (int)(x+(xButtonPSCenter*s) + (0.15 * buttonPS.getWidth())), (int)(y+(yButtonPSCenter*s)), 0);
		if (mmData.installed[1].getValue()==1 || mmData.installed[3].getValue()==1) tdm.drawTextOnlyAscentOnSpot(g2d, "SB", (int)(0.1*s), (int)(x+(xButtonSBCenter*s) - (0.15 * buttonSB.getWidth())), (int)(y+(yButtonSBCenter*s)), 0);
	}
	

	/**
	 * Lays out a settings page 0.32*w high, centred vertically in h, in two columns of four rows.
	 * The left column holds PS override, autopark override, roll reduction and B/F sensitivity.
	 * The right column holds SB override, forced roll, reset and emergency stop. mousePressed
	 * repeats these block positions for hit testing.
	 */
	public void drawSettings(Graphics2D g2d, double x, double y, double w, double h) {
		double xSettings = 0;
		double wSettings = w;
		// The height comes from the width. At w=400 and h=600, hSettings=128 and ySettings=236.
		double hSettings = hfactorSettings*w;
		// ySettings already includes y, because it is computed as y plus half of the spare height.
		double ySettings = y + (0.5*(h-hSettings));
		
		// Text height is 27% of a row. At hBlock=32 that is (int)8.64=8 px.
		double factorTextSize = 0.27;
		// -- line separator middle
		Stroke bsPrev = g2d.getStroke();
		// A 1 px line down the middle separates the two columns. The previous stroke is restored
		// right after it.
		g2d.setStroke(line);
		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.drawLine((int)(xSettings+(0.5*wSettings)), (int)ySettings, (int)(xSettings+(0.5*wSettings)), (int)(ySettings+hSettings));
		g2d.setStroke(bsPrev);

		// img, val and the block variables are reused for every row below, and each row sets them
		// again before it draws.
		BufferedImage img = null;
		int val=0;
		double xBlock =0, yBlock=0, wBlock=1, hBlock=1;
		
		// On/Off Buttons section
		boolean available = true;
		// The override toggles show their on or off image from the bus value, not from a local
		// flag. The screen therefore changes only when the device reports the new state, or when
		// mousePressed writes the value locally.
		boolean pressed = mmData.psTMSwitchManOverride.getValue()>0;
		
		// -- button left side top
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		// Row 0 of the left column. Rows are placed at ySettings + n*hBlock for n = 0 to 3.
		xBlock = xSettings; yBlock = ySettings + 0*hBlock;
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.drawTextOnlyAscentOnSpot(g2d, "PS TRANSMISSION OVERRIDE", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		// The button image is 2.4*hBlock wide and hBlock high. Since available is true here, only
		// the on or off image can be chosen, and the disabled image is never picked for this row.
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-cb-on.png" : "magnusmaster/project-MM-cb-off.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		// Drawn 2*hBlock before the block's right edge, so a 2.4*hBlock image runs 0.4*hBlock past
		// that edge. At w=400 the left image sits at x=136 inside a 200 px column.
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);
		
		// -- button right side top
		available = true;
		pressed = mmData.sbTMSwitchManOverride.getValue()>0;
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings+wBlock; yBlock = ySettings + 0*hBlock;
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);	
		tdm.drawTextOnlyAscentOnSpot(g2d, "SB TRANSMISSION OVERRIDE", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-cb-on.png" : "magnusmaster/project-MM-cb-off.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);

		// -- button left side 2
		available = true;
		pressed = mmData.autoParkManualOverride.getValue()>0;
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings; yBlock = ySettings + 1*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.drawTextOnlyAscentOnSpot(g2d, "AUTOPARK MAN OVERRIDE", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-cb-on.png" : "magnusmaster/project-MM-cb-off.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);

		// -- button right side 2
		available = mmData.forcedRollButtonEnable.getValue()>0;
		// The momentary buttons take their pressed look from the local flag and turn to the
		// disabled image when the bus enable bit is 0.
		pressed = mmData.bForcedRollButtonPressed;
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings+wBlock; yBlock = ySettings + 1*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.drawTextOnlyAscentOnSpot(g2d, "FORCED ROLL", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-button-small-green-pressed.png" : "magnusmaster/project-MM-button-small-green.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);

		// -- button right side 3
		available = mmData.resetButtonEnable.getValue()>0;
		// Reset uses the same rule: it is disabled when resetButtonEnable is 0.
		pressed = mmData.bResetButtonPressed;
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings+wBlock; yBlock = ySettings + 2*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);			
		tdm.drawTextOnlyAscentOnSpot(g2d, "RESET", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-button-small-green-pressed.png" : "magnusmaster/project-MM-button-small-green.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);
		
		// -- button right side 4
		available = true;
		// Emergency stop is always available. Its image follows only the local pressed flag.
		pressed = mmData.bEmergencyStopPressed;
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings+wBlock; yBlock = ySettings + 3*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);			
		tdm.drawTextOnlyAscentOnSpot(g2d, "EMERGENCY STOP", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getButtonKlokIcon(available? (pressed?"magnusmaster/project-MM-button-small-green-pressed.png" : "magnusmaster/project-MM-button-small-green.png"  ):"magnusmaster/project-MM-button-small-disabled.png", (int)(2.4*hBlock), 	(int)hBlock, pressed, null, null, false);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-(2*hBlock)), (int)yBlock);

		//Values Section
		val =val = (int)mmData.stabilisationSensitivity.getValue();
		// The minus and plus images are tinted with the skin's pressed colour while their flag is
		// set.
		boolean pressedMinus = mmData.bButtonDecreaseSensitivityPressed;
		boolean pressedPlus = mmData.bButtonIncreaseSensitivityPressed;
		
		// -- button left side 3
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		// Row 2 of the left column: a caption, then the value centred at 77% of the column width,
		// with minus at 55% and plus flush with the right edge. mousePressed splits the hit area
		// at 50%, 75% and 100% of the column.
		xBlock = xSettings; yBlock = ySettings + 2*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.drawTextOnlyAscentOnSpot(g2d, "ROLL REDUCTION", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		// The value is drawn centre-aligned, so the left alignment set for the caption is replaced
		// here.
		tdm.drawTextOnlyAscentOnSpot(g2d, String.valueOf(val), (int)(factorTextSize*hBlock), (int)(xBlock+(0.77*wBlock)),(int)(yBlock+(0.5*hBlock)),0);
		// The minus and plus icons are 0.9*hBlock square and placed 0.05*hBlock below the row top,
		// which centres them vertically.
		img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)(0.9*hBlock), pressedMinus?skinDrawFunctions.skinColors.colorMenuFrontPressed1 : skinDrawFunctions.skinColors.colorMenuFrontReleased1);
		g2d.drawImage(img, null, (int)(xBlock+(0.55*wBlock)), (int)(yBlock+(0.05*hBlock)));
		img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)(0.9*hBlock), pressedPlus?skinDrawFunctions.skinColors.colorMenuFrontPressed1 : skinDrawFunctions.skinColors.colorMenuFrontReleased1);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-hBlock), (int)(yBlock+(0.05*hBlock)));

		// Row 3 repeats the same layout for the B/F value with its own two pressed flags.
		val = (int)mmData.stabilisationBFvalue.getValue();
		pressedMinus = mmData.bButtonDecreaseSensitivityBFPressed;
		pressedPlus = mmData.bButtonIncreaseSensitivityBFPressed;
		// -- button left side 4
		wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
		xBlock = xSettings; yBlock = ySettings + 3*hBlock; 
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.drawTextOnlyAscentOnSpot(g2d, "SENSITIVITY B/F", (int)(factorTextSize*hBlock), (int)(xBlock+(0.1*hBlock)),(int)(yBlock+(0.5*hBlock)),0);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnlyAscentOnSpot(g2d, String.valueOf(val), (int)(factorTextSize*hBlock), (int)(xBlock+(0.77*wBlock)),(int)(yBlock+(0.5*hBlock)),0);
		img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)(0.9*hBlock), pressedMinus?skinDrawFunctions.skinColors.colorMenuFrontPressed1 : skinDrawFunctions.skinColors.colorMenuFrontReleased1);
		g2d.drawImage(img, null, (int)(xBlock+(0.55*wBlock)), (int)(yBlock+(0.05*hBlock)));
		img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)(0.9*hBlock), pressedPlus?skinDrawFunctions.skinColors.colorMenuFrontPressed1 : skinDrawFunctions.skinColors.colorMenuFrontReleased1);
		g2d.drawImage(img, null, (int)(xBlock+wBlock-hBlock), (int)(yBlock+(0.05*hBlock)));
	}

	
	/**
	 * Centres a logo 0.55*w wide in the top band. The dark or light variant is chosen from the
	 * skin's fill colour.
	 */
	public void drawTop(Graphics2D g2d, int x, int y, int w, int h) {
		// Uses the plain mean of the three channels. A fill of (30,30,30) averages 30, below 128,
		// so the dark-background logo is chosen.
		boolean bIsDarkBackground = (skinDrawFunctions.skinColors.colorKaderFill1.getRed() + skinDrawFunctions.skinColors.colorKaderFill1.getBlue() + skinDrawFunctions.skinColors.colorKaderFill1.getGreen()) / 3 < 128;
        BufferedImage logo = KlokkenBuffer.getInstance().getIcon(bIsDarkBackground?"magnusmaster/project-MM-MagnusMaster-dark.png" : "magnusmaster/project-MM-MagnusMaster-light.png", (int)(0.55*w), null);
		g2d.drawImage(logo, null, (int)(x+((w-logo.getWidth())/2.0)), (int)(y+((h-logo.getHeight())/2.0)));
	}

	/**
	 * Draws the alarm icon at the left and the settings icon at the right of the bottom band, both
	 * 95% of the band height. While an alarm text is set, it also writes two lines: ALARM and the
	 * current alarm name.
	 */
	public void drawBot(Graphics2D g2d, int x, int y, int w, int h) {
		int buttonSize = (int)(0.95*h);
		// The alarm state here is read only from the shared text, so every instance shows an alarm
		// whenever any instance has set a text.
		boolean isAlarm = !sActiveAlarmText.isEmpty();
		// The icon gets a red highlight and the active flag only while an alarm is shown.
		BufferedImage alarm = KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-alarm.png", buttonSize, buttonSize, isAlarm, null, isAlarm? Color.RED : null, isAlarm);
		// The settings icon is shown active whenever the settings page is open.
		BufferedImage settings = KlokkenBuffer.getInstance().getButtonKlokIcon("magnusmaster/project-MM-settings.png", buttonSize, buttonSize, iPage!=PAGE_MAIN, null, null, iPage!=PAGE_MAIN);
		// Both icons are inset 0.4*h from their edges and centred vertically. mousePressed treats
		// any press right of 0.84*w inside the band as the settings button.
		g2d.drawImage(alarm, null, (int)(x+(0.4*h)), (int)(y+((h-alarm.getHeight())/2.0)));
		g2d.drawImage(settings, null, (int)(x+w-(0.4*h)-settings.getWidth()), (int)(y+((h-settings.getHeight())/2.0)));
		if (isAlarm) {			
			tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			tdm.setColor(Color.RED);
			// The two text lines sit at 30% and 70% of the band height, starting 1.6*h from the
			// left to clear the alarm icon. At h=40 the text size is (int)11.2=11.
			tdm.drawTextOnSpot(g2d, "ALARM", (int)(0.28*h), (int)(x+1.6*h), (int)(y+0.30*h), 0);					
			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);			
			tdm.drawTextOnSpot(g2d, sActiveAlarmText, (int)(0.28*h), (int)(x+1.6*h), (int)(y+0.70*h), 0);
		}
	}

	/**
	 * Counts the set bits among bits 0 to 3 of the alarm value. Higher bits are ignored, so at
	 * most 4 is returned.
	 */
	private int getAlarmCount() {
		int count = 0;
		// The NavData value is cast to int once and then shifted for each bit.
		int alarms = (int)mmData.alarms.getValue();
		for (int i=0; i<4; i++) {
			if (((alarms >> i) & 1) == 1) count++;
		}
		return(count);
	}
	
	/**
	 * Returns the text of the nr-th active alarm, counting set bits from bit 0 upward. With
	 * alarms=0b0110, nr=0 gives SYSTEM ERROR and nr=1 gives MOTION SENSOR. Any nr at or above the
	 * active count gives an empty string.
	 */
	private String getAlarmString(int nr) {
		int count = 0;
		for (int i=0; i<4; i++) {
			if (((int)mmData.alarms.getValue() >> i & 1) == 1) {
				// The index into sAlarmTexts is the bit number, which is why the text array must
				// keep the same order as the bits built in DoActionsAndCollectData.
				if (count == nr) return(sAlarmTexts[i]);
				count++;
			}
		}
		return("");
	}
	
	/**
	 * Draws a full-width 1 px horizontal line at y in the skin's frame colour, then restores the
	 * previous stroke.
	 */
	public void drawDivider(Graphics2D g2d, double y, int w) {
		Stroke bsPrev = g2d.getStroke();
		g2d.setStroke(line);
		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.drawLine(0, (int)y, w, (int)y);
		g2d.setStroke(bsPrev);
	}	
	
	/**
	 * Returns a copy of icon with a bar painted in mmColor whose length is |speed| percent of half
	 * the icon height. Positive speeds fill upward from the middle and negative speeds fill
	 * downward. Draw modes 15 and 16 colour the whole icon.
	 */
	public static BufferedImage getSpeedImage(BufferedImage icon, int drawMode, int side, double speed) {
		// A fresh ARGB image is used, so the buffered icon itself is left unchanged.
		BufferedImage bi = new BufferedImage(icon.getWidth(),icon.getHeight(),BufferedImage.TYPE_INT_ARGB);
		Graphics2D gbi = bi.createGraphics();
		gbi.drawImage(icon, null, 0, 0);
		gbi.setColor(mmColor);

		// SRC_ATOP keeps the icon's alpha, so the fill only colours pixels the icon already covers
		// and leaves transparent areas clear.
		gbi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));

		// Turns a percentage into a fraction. Speeds above 100 give fractions above 1, which make
		// the bar longer than half the icon.
		double dAbsSpeedPerc = 0.01*Math.abs(speed);
		// Other draw modes fall through and return the icon copy with no bar.
		if (drawMode==DRAWMODE_NORMAL || drawMode==13 || drawMode==14) {
			if (speed>0) {
				// from + to -
				double yStart = ((1-dAbsSpeedPerc)*0.5*icon.getHeight());
				// This is the bar height, which always works out to p*0.5*H. For H=100 and speed
				// 40, yStart is 30 and the height is 20, so rows 30 to 50 are filled, ending at
				// the middle.
				double yEnd = 0.5*icon.getHeight() - yStart;
				gbi.fillRect(0, (int)yStart, icon.getWidth(), (int)yEnd);
	        }
			else if (speed<0) {
				// from - to +
				double yStart = 0.5*icon.getHeight();
				// The bar starts at the middle. For H=100 and speed -40, it fills rows 50 to 70.
				double yEnd = dAbsSpeedPerc*0.5*icon.getHeight();
				gbi.fillRect(0, (int)yStart, icon.getWidth(), (int)yEnd);
	        }
		} else if (drawMode==15 || drawMode==16) {
			// Colours the entire icon shape whatever the speed value.
			gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
		}

        // The graphics context is disposed before the copy is passed on for resizing.
        gbi.dispose();
	
		// The image is resized to its own width and height at factor 1.0, so its size stays the
		// same.
		bi = KlokDataTypeFunctionKlok.resizeInto(bi, icon.getWidth(), icon.getHeight(), 1.0);
		
		return(bi);
	}
	

	/**
	 * Turns a touch press into a bus command and a pressed flag. The settings button is tested
	 * first. On the main page the control square is split into stabilize and park bands, and on
	 * the settings page each block repeats drawSettings' layout. Most momentary presses send their
	 * ON byte here, and mouseReleased sends the OFF byte.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Nothing is sent unless the widget is locked, and right-button presses are ignored.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) return;

		int eX = (int)e.getPoint().getX();
		int eY = (int)e.getPoint().getY();

		// Hit areas are recomputed from the current component size on every press, with the same
		// factors the draw code uses.
		int w = getWidth();
		int h = getHeight();
		
		// bDone lets the first matching area stop later checks in the main-page branch. The
		// settings-page blocks leave it false, so later checks still run there.
		boolean bDone = false;
		if (!bDone) {
			// settings button, bottom right
			if (eX>w*0.84 && eX<w && eY>h-(factorBot*w)) {
				// Only the flag is set here. The page switch happens in mouseReleased.
				mmData.bButtonSettingsPressed = true; // nothing to send
				bDone = true;
			//// main page
			} else if (iPage == PAGE_MAIN) {
			
				// This is the control square as drawn: centred horizontally and centred vertically
				// between the top and bottom bands. At w=400 and h=600, s=116, x=142 and
				// y=0.5*(600-30-40)-58+30=237.
				double x = 0.5*w - 0.5*factorControls*w;
				double y = 0.5*(h-(factorTop*w)-(factorBot*w)) - 0.5*factorControls*w + (factorTop*w);
				double s = factorControls*w;			
	
				// The top 32% of the square is the stabilize band. With the example numbers that
				// is y 237 to about 274.
				if (!bDone && eX>x && eX<x+s && eY>y && eY<y+(0.32*s)) {
					System.err.println("send bButtonStabilizePressed");
					// The command goes to device[0]+4 with the ON byte in the first payload
					// position. The flag set below makes mouseReleased send the matching OFF byte.
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B34ON, 0xff, 0xff, 0xff, 0xff);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B34ON, 0xff, 0xff, 0xff, 0xff);
					mmData.bButtonStabilizePressed = true;
					bDone = true;
				}
				// The next 32% of the square, about y 274 to 311 in the example, is the park band.
				// The lowest third, where the indicators sit, does not react to presses.
				if (!bDone && eX>x && eX<x+s && eY>y+(0.32*s) && eY<y+(0.64*s)) {
					System.err.println("send bButtonParkPressed");
					if (bDMSManFactType)
						 N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B56ON, 0xFF, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B56ON, 0xFF, 0xFF, 0xFF, 0xFF);
					mmData.bButtonParkPressed = true;
					bDone = true;
				} 
			//// settings page
			} else if (iPage == PAGE_SETTINGS) {
				double xSettings = 0;
				double wSettings = w;
				// These mirror drawSettings: the page is 0.32*w high and sits in the middle of the
				// spare height.
				double hSettings = hfactorSettings*w;
				double ySettings = y + (0.5*(h-hSettings));
				
				// Every block is shifted by the same x and y offsets when its hit area is
				// computed.
				double xBlock =0, yBlock=0, wBlock=1, hBlock=1;
				
				// On/Off Buttons section

				// -- button left side top
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings; yBlock = y+ySettings + 0*hBlock;
				// The toggle hit box covers the last 3*hBlock of the block's width and the full
				// row height.
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					// Inverts the current bus value and sends the new state. On sends B78ON and
					// off sends B78OFF, in the third payload position.
					int value = mmData.psTMSwitchManOverride.getValue()>0 ? 0: 1;
					System.err.println("send psTMSwitchManOverride");
					if (bDMSManFactType) {
						 N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, value>0 ? B78ON:B78OFF, 0xFF, 0xFF);
					}
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, value>0 ? B78ON:B78OFF, 0xFF, 0xFF);
					// Writes the new value locally so the toggle image changes at once. The next
					// CollectData replaces it with whatever the device reports.
					mmData.psTMSwitchManOverride.setValue(value);
				}
				
				// -- button right side top
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings+wBlock; yBlock = y+ySettings + 0*hBlock;
				// SB override uses the fourth payload position with the B12 pair.
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					int value = mmData.sbTMSwitchManOverride.getValue()>0 ? 0: 1;
					System.err.println("send sbTMSwitchManOverride");
					if (bDMSManFactType) 
						 N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, 0xFF, value>0 ? B12ON:B12OFF, 0xFF);
					else 
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, 0xFF, value>0 ? B12ON:B12OFF, 0xFF);
					mmData.sbTMSwitchManOverride.setValue(value);
				}

				// -- button left side 2
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings; yBlock = y+ySettings + 1*hBlock; 
				// Autopark override also uses the fourth position, with the B34 pair.
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					int value = mmData.autoParkManualOverride.getValue()>0 ? 0: 1;
					System.err.println("send autoParkManualOverride");
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, 0xFF, value>0 ? B34ON:B34OFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, 0xFF, value>0 ? B34ON:B34OFF, 0xFF);
					mmData.autoParkManualOverride.setValue(value);
				}

				// -- button right side 2
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings+wBlock; yBlock = y+ySettings + 1*hBlock; 
				// Forced roll is momentary. It sends B78ON in the first position and relies on
				// mouseReleased to send B78OFF. It sends even while forcedRollButtonEnable is 0,
				// because only the drawn image reflects that bit.
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					// Reset and emergency stop below follow the same press-and-release pattern in
					// the second payload position, with the B12 and B34 pairs.
					System.err.println("send bForcedRollButtonPressed");
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B78ON, 0xFF, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B78ON, 0xFF, 0xFF, 0xFF, 0xFF);
					// Settings-page presses do not set bDone, so DoUpdateForActions runs for them
					// only when the release finds a set flag.
					mmData.bForcedRollButtonPressed = true;
				}

				// -- button right side 3
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings+wBlock; yBlock = y+ySettings + 2*hBlock;
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bResetButtonPressed");
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B12ON, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B12ON, 0xFF, 0xFF, 0xFF);
					mmData.bResetButtonPressed = true;
				}

				// -- button right side 4
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings+wBlock; yBlock = y+ySettings + 3*hBlock;
				if (!bDone && (eX > xBlock+wBlock-(3*hBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bEmergencyStopPressed");
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B34ON, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B34ON, 0xFF, 0xFF, 0xFF);
					mmData.bEmergencyStopPressed = true;
				}

				
				// Values Section
				
				// -- button left side
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings; yBlock = y+ySettings + 2*hBlock; 
				// The value rows split the column: 50% to 75% of its width is minus and 75% to
				// 100% is plus. This matches the icons drawn at 55% and at the right edge.
				if (!bDone && (eX > xBlock +(0.5*wBlock) && eX < xBlock+(0.75*wBlock) && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bButtonDecreaseSensitivityPressed");
					if (bDMSManFactType) 
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B56ON, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B56ON, 0xFF, 0xFF, 0xFF);
					mmData.bButtonDecreaseSensitivityPressed = true;
				}
				// Sensitivity plus uses B78ON in the second position, beside minus, which uses
				// B56ON.
				if (!bDone && (eX > xBlock+(0.75*wBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bButtonIncreaseSensitivityPressed");
					if (bDMSManFactType) 
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B78ON, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B78ON, 0xFF, 0xFF, 0xFF);
					mmData.bButtonIncreaseSensitivityPressed = true;
				}
				// Row 3 holds the B/F value. Its minus and plus send the B12 and B34 pairs in the
				// third payload position.
				wBlock = 0.5*wSettings; hBlock = hfactorBlockSetting*hSettings; 
				xBlock = x+xSettings; yBlock = y+ySettings + 3*hBlock; 
				if (!bDone && (eX > xBlock +(0.5*wBlock) && eX < xBlock+(0.75*wBlock) && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bButtonDecreaseSensitivityBFPressed");
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B12ON, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B12ON, 0xFF, 0xFF);
					mmData.bButtonDecreaseSensitivityBFPressed = true;
				}
				if (!bDone && (eX > xBlock+(0.75*wBlock) && eX < xBlock+wBlock && eY > yBlock && eY < yBlock+hBlock)) {
					System.err.println("send bButtonIncreaseSensitivityBFPressed");
					if (bDMSManFactType) 
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B34ON, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B34ON, 0xFF, 0xFF);
					mmData.bButtonIncreaseSensitivityBFPressed = true;
				}
			}
		}
		
		// Only presses in the main-page branch or on the settings button request an update here.
		if (bDone) DoUpdateForActions();
	}	
	
	/**
	 * Ends every held button. For each pressed flag it sends the OFF byte in the same payload
	 * position its press used, then clears the flag. A release of the settings button flips the
	 * page instead of sending anything.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		// The same lock and right-button guard as in mousePressed, so a press that was acted on is
		// also released.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) return;
		
		boolean bDone = false;
		
		// The page changes on release, so drawBot shows the settings icon as active only after the
		// finger lifts.
		if (mmData.bButtonSettingsPressed) {
			if (iPage==PAGE_MAIN) iPage = PAGE_SETTINGS;
			else iPage = PAGE_MAIN;
			mmData.bButtonSettingsPressed = false;
			bDone = true;
		}
		if (mmData.bButtonStabilizePressed) {
			// B34OFF in the first position undoes the B34ON sent at press.
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B34OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			else {
				System.err.println("sending stab empirbus");
				N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B34OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			}
			// Clearing the flag stops the pressed image and keeps a later release from sending the
			// OFF byte again.
			mmData.bButtonStabilizePressed = false;
			bDone = true;
		}
		if (mmData.bButtonParkPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B56OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			else {
				System.err.println("sending park empirbus");
				N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B56OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			}
			mmData.bButtonParkPressed = false;
			bDone = true;
		}
		if (mmData.bButtonDecreaseSensitivityPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B56OFF, 0xFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B56OFF, 0xFF, 0xFF, 0xFF);
			mmData.bButtonDecreaseSensitivityPressed = false;
			bDone = true;
		}
		if (mmData.bButtonIncreaseSensitivityPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B78OFF, 0xFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B78OFF, 0xFF, 0xFF, 0xFF);
			mmData.bButtonIncreaseSensitivityPressed = false;
			bDone = true;
		}
		if (mmData.bButtonDecreaseSensitivityBFPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B12OFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B12OFF, 0xFF, 0xFF);
			mmData.bButtonDecreaseSensitivityBFPressed = false;
			bDone = true;
		}
		if (mmData.bButtonIncreaseSensitivityBFPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B34OFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, B34OFF, 0xFF, 0xFF);
			mmData.bButtonIncreaseSensitivityBFPressed = false;
			bDone = true;
		}
		if (mmData.bForcedRollButtonPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, B78OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, B78OFF, 0xFF, 0xFF, 0xFF, 0xFF);
			mmData.bForcedRollButtonPressed = false;
			bDone = true;
		}
		if (mmData.bEmergencyStopPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B34OFF, 0xFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B34OFF, 0xFF, 0xFF, 0xFF);
			mmData.bEmergencyStopPressed = false;
			bDone = true;
		}
		if (mmData.bResetButtonPressed) {
			if (bDMSManFactType) N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, B12OFF, 0xFF, 0xFF, 0xFF);
			else N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, B12OFF, 0xFF, 0xFF, 0xFF);
			mmData.bResetButtonPressed = false;
			bDone = true;
		}

		// DoUpdateForActions runs once, even when several flags were cleared.
		if (bDone) DoUpdateForActions();
	}	

	/**
	 * Carries out a button action coming from the browser. actionName selects the payload position
	 * and constant pair as the touch code does, and actionValue "1" sends ON while any other value
	 * sends OFF. It returns "" on success and "failed" if an exception or error is thrown.
	 */
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		try {
			try {
				// A null actionValue throws here and is reported as failed. A null actionName
				// fails at the first comparison.
				System.err.println("actionName="+actionName + " actionValue="+actionValue);

				// called for actions on browser
				boolean bOn = actionValue.equals("1"); // on or off

				// Names are compared without regard to case. An unknown name sends nothing but
				// still reaches DoUpdateForActions and returns "".
				if (actionName.equalsIgnoreCase("btn_stabilize")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, bOn?B34ON:B34OFF, 0xff, 0xff, 0xff, 0xff);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, bOn?B34ON:B34OFF, 0xff, 0xff, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_parking")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, bOn?B56ON:B56OFF, 0xff, 0xff, 0xff, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, bOn?B56ON:B56OFF, 0xff, 0xff, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_pstransoverride")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xff, 0xff, bOn?B78ON:B78OFF, 0xff, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xff, 0xff, bOn?B78ON:B78OFF, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_sbtransoverride")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xff, 0xff, 0xff, bOn?B12ON:B12OFF, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xff, 0xff, 0xff, bOn?B12ON:B12OFF, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_autoparkmanoverride")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xff, 0xff, 0xff, bOn?B34ON:B34OFF, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xff, 0xff, 0xff, bOn?B34ON:B34OFF, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_emergencystop")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xff, bOn?B34ON:B34OFF, 0xff, 0xff, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xff, bOn?B34ON:B34OFF, 0xff, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_reset")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xff, bOn?B12ON:B12OFF, 0xff, 0xff, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xff, bOn?B12ON:B12OFF, 0xff, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_forcedroll")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, bOn?B78ON:B78OFF, 0xff, 0xff, 0xff, 0xff);					
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, bOn?B78ON:B78OFF, 0xff, 0xff, 0xff, 0xff);					
				} else if (actionName.equalsIgnoreCase("btn_stabilisationsens_min")) {
					if (bDMSManFactType) 
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, bOn?B56ON:B56OFF, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, bOn?B56ON:B56OFF, 0xFF, 0xFF, 0xFF);
				} else if (actionName.equalsIgnoreCase("btn_stabilisationsens_plus")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, bOn?B78ON:B78OFF, 0xFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, bOn?B78ON:B78OFF, 0xFF, 0xFF, 0xFF);
				} else if (actionName.equalsIgnoreCase("btn_stabilisationbfval_min")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, bOn?B12ON:B12OFF, 0xFF, 0xFF);
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, bOn?B12ON:B12OFF, 0xFF, 0xFF);
				} else if (actionName.equalsIgnoreCase("btn_stabilisationbfval_plus")) {
					if (bDMSManFactType)
						N2kOutManager.getInstance().SendDMSPGN65280Bytes(device[0]+4, 0xFF, 0xFF, bOn?B34ON:B34OFF, 0xFF, 0xFF);		
					else
						N2kOutManager.getInstance().SendEmpirBusPGN65280Bytes(device[0]+4, 0xFF, 0xFF, bOn?B34ON:B34OFF, 0xFF, 0xFF);		
				} 
					
				// The update runs after any send, including none, for every recognised or unknown
				// name.
				DoUpdateForActions();
				
				return "";
				
			} catch (Exception ex) {
				// Exceptions are printed and reported. The outer catch reports other throwables as
				// failed without printing.
				ex.printStackTrace();
				return("failed");
			}
		} catch (Throwable e) {
			return("failed");
		}
	}

	/**
	 * Writes only the common clock settings inside a klok element. This class stores no fields of
	 * its own in the XML.
	 */
	@Override
	public String toXml() {
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";	
		return(xml);
	}

	/**
	 * Passes each child node to the common reader and then calls postInit. Any exception is
	 * printed, and the rest of the loading is skipped, postInit included.
	 */
	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j=0; j<nl.getLength(); j++) {
				Node n = nl.item(j);				
				if (checkCommonFromXMLLines(n)) {
				}
			}
			// postInit runs once, after all children have been read.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}	
	}

	/**
	 * Runs each refresh cycle: collects bus data, builds the alarm bits from the four error flags,
	 * and every 2000 ms rotates the shown alarm text through the active alarms.
	 */
	@Override
	public void DoActionsAndCollectData() {
		// DoActions does nothing here, so CollectData is the step that fills mmData.
		DoActions();
		CollectData();
		
    	// Builds bit values 1, 2, 4 and 8 in the order of sAlarmTexts. With systemError=1 and
    	// motionSensorError=1, the value is 2+4=6.
    	int alarmValue = ((8*(int)mmData.speedInterfaceError.getValue()) + (4*(int)mmData.motionSensorError.getValue()) + (2*(int)mmData.systemError.getValue()) + (1*(int)mmData.globalError.getValue()));
    	mmData.alarms.setValue(alarmValue);
    	
		// With no active alarms the text is cleared at once. New alarms appear only when the timer
		// next runs out.
		int count = getAlarmCount();	
		if (count > 0) {
			// Between swaps the shown text stays as it is, even if the set of active alarms has
			// changed.
			if (Utils.counterExpired(lastAlarmSwap,2000)) {
				// The index wraps at the current count. With two alarms it alternates 1, 0, 1 and
				// so on. If the count has shrunk, the modulo also brings the index back into
				// range.
				iShowAlarm = (iShowAlarm+1) % count;
				lastAlarmSwap = System.currentTimeMillis();
				// The static text is updated, so every instance shows the alarm chosen here.
				sActiveAlarmText = getAlarmString(iShowAlarm);
			}
		} else sActiveAlarmText = ""; 
	}	

	/**
	 * Kept as the first step of DoActionsAndCollectData. It takes no action in this class.
	 */
	private void DoActions() {
		// nothing specific for Magnus Master
	}
	
	/**
	 * Reads four proprietary messages, keyed by device[0] and device[0]+0 to +3, of the type
	 * chosen by bDMSManFactType. It unpacks their bits and bytes into mmData. When none of the
	 * four is present it switches to the other type and returns, and when only some are present it
	 * returns without changing mmData.
	 */
	public void CollectData() { 
		if (bDMSManFactType) {
			// Message 1 carries enables, errors and switches, message 2 actuator status, and
			// messages 3 and 4 the speeds, swing positions and settings values.
			ManProprietarySFNonAddressedDMS propMM1DMS = ManProprietarySFNonAddressedDMS.getInstance(device[0], device[0]+0);
			ManProprietarySFNonAddressedDMS propMM2DMS = ManProprietarySFNonAddressedDMS.getInstance(device[0], device[0]+1);
			ManProprietarySFNonAddressedDMS propMM3DMS = ManProprietarySFNonAddressedDMS.getInstance(device[0], device[0]+2);
			ManProprietarySFNonAddressedDMS propMM4DMS = ManProprietarySFNonAddressedDMS.getInstance(device[0], device[0]+3);		
			// No message of this type at all, so the other type is tried on the next call. If
			// neither arrives, the flag keeps alternating.
			if (propMM1DMS==null && propMM2DMS==null && propMM3DMS==null && propMM4DMS==null) { 
				bDMSManFactType = false;
				return; 
			}		
			// A partial set leaves every mmData value as it was, so the display keeps the last
			// complete state.
			if (propMM1DMS==null || propMM2DMS==null || propMM3DMS==null || propMM4DMS==null) { 
				return; 
			}
	
			// check
			if (!propMM1DMS.equals(prevPropMM1DMS) || 
				!propMM2DMS.equals(prevPropMM2DMS) || 
				!propMM3DMS.equals(prevPropMM3DMS) || 
				!propMM4DMS.equals(prevPropMM4DMS)) bChanged = true;
			// The comparison above sets bChanged on the first complete set, because the equals
			// contract returns false for a null argument. The last-seen messages are then
			// replaced.
			prevPropMM1DMS = propMM1DMS;
			prevPropMM2DMS = propMM2DMS;
			prevPropMM3DMS = propMM3DMS;
			prevPropMM4DMS = propMM4DMS;
			// set ordered bits to export fields
			
			// message 1: button enables, errors and transmission switches
			mmData.extendButtonEnable.setValue((propMM1DMS.getData2() >> 1) & 1); 
			// Message 1 byte 2 holds enables in bits 1 to 4 and errors in bits 6 and 7. For a byte
			// of 0x96 (bits 7, 4, 2 and 1), extend, retract and reset read 1, forced roll reads 0,
			// and system error reads 1.
			mmData.retractButtonEnable.setValue((propMM1DMS.getData2() >> 2) & 1); 
			mmData.forcedRollButtonEnable.setValue((propMM1DMS.getData2() >> 3) & 1); 
			mmData.resetButtonEnable.setValue((propMM1DMS.getData2() >> 4) & 1); 
			mmData.globalError.setValue((propMM1DMS.getData2() >> 6) & 1); 
			mmData.systemError.setValue((propMM1DMS.getData2() >> 7) & 1); 
			// Data3
			mmData.motionSensorError.setValue(propMM1DMS.getData3() & 1); 
			// Byte 3 bits 0 and 1 are the remaining two error flags. Bits 4 to 7 hold the PS
			// switch flags and the SB installed flag.
			mmData.speedInterfaceError.setValue((propMM1DMS.getData3() >> 1) & 1); 
			mmData.psTMSwitchInstalled.setValue((propMM1DMS.getData3() >> 4) & 1); 
			mmData.psTMSwitchManOverride.setValue((propMM1DMS.getData3() >> 5) & 1); 
			mmData.psTMSwitchInForwardGear.setValue((propMM1DMS.getData3() >> 6) & 1); 
			mmData.sbTMSwitchInstalled.setValue((propMM1DMS.getData3() >> 7) & 1); 
			// Data4
			mmData.sbTMSwitchManOverride.setValue(propMM1DMS.getData4() & 1); 
			mmData.sbTMSwitchInForwardGear.setValue((propMM1DMS.getData4() >> 1) & 1); 
			mmData.autoParkManualOverride.setValue((propMM1DMS.getData4() >> 3) & 1); 
			mmData.autoParkActive.setValue((propMM1DMS.getData4() >> 4) & 1); 
			// message 2: actuator status, actuator 1
			mmData.installed[0].setValue(propMM2DMS.getData2() & 1); 
			// Message 2 packs each actuator into a 7-bit slot across bytes 2 to 5: installed,
			// active and four error flags, then one unread bit. Actuator 1 starts at bit 0,
			// actuator 2 at bit 7 of byte 2, actuator 3 at bit 6 of byte 3 and actuator 4 at bit 5
			// of byte 4.
			mmData.active[0].setValue((propMM2DMS.getData2() >> 1) & 1); 
			mmData.actuatorError[0].setValue((propMM2DMS.getData2() >> 2) & 1); 
			mmData.swingDriveError[0].setValue((propMM2DMS.getData2() >> 3) & 1); 
			mmData.rotationDriveError[0].setValue((propMM2DMS.getData2() >> 4) & 1); 
			mmData.swingPositionSensorError[0].setValue((propMM2DMS.getData2() >> 5) & 1); 
			// Actuator 2
			mmData.installed[1].setValue((propMM2DMS.getData2() >> 7) & 1); 
			// Data3
			mmData.active[1].setValue(propMM2DMS.getData3() & 1); 
			// Byte 3 bit 5 lies in the unread gap between the slots of actuators 2 and 3.
			mmData.actuatorError[1].setValue((propMM2DMS.getData3() >> 1) & 1); 
			mmData.swingDriveError[1].setValue((propMM2DMS.getData3() >> 2) & 1); 
			mmData.rotationDriveError[1].setValue((propMM2DMS.getData3() >> 3) & 1); 
			mmData.swingPositionSensorError[1].setValue((propMM2DMS.getData3() >> 4) & 1); 
			// Actuator 3
			mmData.installed[2].setValue((propMM2DMS.getData3() >> 6) & 1); 			
			// Data4
			mmData.active[2].setValue((propMM2DMS.getData3() >> 7) & 1);
			// Actuator 3's flags continue in byte 4 bits 0 to 3, after its installed and active
			// bits at the top of byte 3.
			mmData.actuatorError[2].setValue(propMM2DMS.getData4() & 1);
			mmData.swingDriveError[2].setValue((propMM2DMS.getData4() >> 1) & 1);
			mmData.rotationDriveError[2].setValue((propMM2DMS.getData4() >> 2) & 1);
			mmData.swingPositionSensorError[2].setValue((propMM2DMS.getData4() >> 3) & 1);
			// Actuator 4
			mmData.installed[3].setValue((propMM2DMS.getData4() >> 5) & 1);
			// Data5
			mmData.active[3].setValue((propMM2DMS.getData4() >> 6) & 1);
			// Actuator 4 runs from byte 4 bit 5 into byte 5 bits 0 to 2.
			mmData.actuatorError[3].setValue((propMM2DMS.getData4() >> 7) & 1);
			mmData.swingDriveError[3].setValue(propMM2DMS.getData5() & 1);
			mmData.rotationDriveError[3].setValue((propMM2DMS.getData5() >> 1) & 1);
			mmData.swingPositionSensorError[3].setValue((propMM2DMS.getData5() >> 2) & 1);
			// message 3: speed and swing position of actuators 1 and 2
			mmData.rotorSpeed[0].setValue(propMM3DMS.getData2Signed()); 
			// In this message type the speeds are read signed and the swing positions unsigned.
			// drawRotor later treats 255 as 0 and clamps other angles to 0 to 90.
			mmData.swingPosition[0].setValue(propMM3DMS.getData3()); 
			mmData.rotorSpeed[1].setValue(propMM3DMS.getData4Signed()); 
			mmData.swingPosition[1].setValue(propMM3DMS.getData5());
			// Data6
			mmData.stabilisationSensitivity.setValue(propMM3DMS.getData6()); 
			// message 4: speed and swing position of actuators 3 and 4
			mmData.rotorSpeed[2].setValue(propMM4DMS.getData2Signed()); 
			// Message 4 has the same layout as message 3, for actuators 3 and 4, and its byte 6
			// supplies the B/F value.
			mmData.swingPosition[2].setValue(propMM4DMS.getData3()); 
			mmData.rotorSpeed[3].setValue(propMM4DMS.getData4Signed()); 
			mmData.swingPosition[3].setValue(propMM4DMS.getData5());
			// Data6
			mmData.stabilisationBFvalue.setValue(propMM4DMS.getData6()); 
		} else  {
			// Try EmpirBus Manufacturing block for MM. 
			ManProprietarySFNonAddressedEmpirBus propMM1EmpirBus = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], device[0]+0);
			// The second message type is read with the same four keys and decoded with the same
			// bit layout.
			ManProprietarySFNonAddressedEmpirBus propMM2EmpirBus = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], device[0]+1);
			ManProprietarySFNonAddressedEmpirBus propMM3EmpirBus = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], device[0]+2);
			ManProprietarySFNonAddressedEmpirBus propMM4EmpirBus = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], device[0]+3);		
			// The mirror of the other branch: with none of the four present, the flag is set back
			// so the next call tries the first type.
			if (propMM1EmpirBus==null && propMM2EmpirBus==null && propMM3EmpirBus==null && propMM4EmpirBus==null) { 
				bDMSManFactType = true;
				return; 
			}		
			// A partial set returns with mmData unchanged, as in the other branch.
			if (propMM1EmpirBus==null || propMM2EmpirBus==null || propMM3EmpirBus==null || propMM4EmpirBus==null) { 
				return; 
			}
	
			// check
			if (!propMM1EmpirBus.equals(prevPropMM1EmpirBus) || 
				!propMM2EmpirBus.equals(prevPropMM2EmpirBus) || 
				!propMM3EmpirBus.equals(prevPropMM3EmpirBus) || 
				!propMM4EmpirBus.equals(prevPropMM4EmpirBus)) bChanged = true;
			// These use their own static last-seen fields, so switching types does not compare
			// messages of one type against the other.
			prevPropMM1EmpirBus = propMM1EmpirBus;
			prevPropMM2EmpirBus = propMM2EmpirBus;
			prevPropMM3EmpirBus = propMM3EmpirBus;
			prevPropMM4EmpirBus = propMM4EmpirBus;
			// set ordered bits to export fields
			
			// message 1: button enables, errors and transmission switches
			mmData.extendButtonEnable.setValue(((int)propMM1EmpirBus.getData2() >> 1) & 1); 
			// Each value is cast to int before shifting, and the resulting bits match those of the
			// first branch.
			mmData.retractButtonEnable.setValue(((int)propMM1EmpirBus.getData2() >> 2) & 1); 
			mmData.forcedRollButtonEnable.setValue(((int)propMM1EmpirBus.getData2() >> 3) & 1); 
			mmData.resetButtonEnable.setValue(((int)propMM1EmpirBus.getData2() >> 4) & 1); 
			mmData.globalError.setValue(((int)propMM1EmpirBus.getData2() >> 6) & 1); 
			mmData.systemError.setValue(((int)propMM1EmpirBus.getData2() >> 7) & 1); 
			// Data3
			mmData.motionSensorError.setValue((int)propMM1EmpirBus.getData3() & 1); 
			mmData.speedInterfaceError.setValue(((int)propMM1EmpirBus.getData3() >> 1) & 1); 
			mmData.psTMSwitchInstalled.setValue(((int)propMM1EmpirBus.getData3() >> 4) & 1); 
			mmData.psTMSwitchManOverride.setValue(((int)propMM1EmpirBus.getData3() >> 5) & 1); 
			mmData.psTMSwitchInForwardGear.setValue(((int)propMM1EmpirBus.getData3() >> 6) & 1); 
			mmData.sbTMSwitchInstalled.setValue(((int)propMM1EmpirBus.getData3() >> 7) & 1); 
			// Data4
			mmData.sbTMSwitchManOverride.setValue((int)propMM1EmpirBus.getData4() & 1); 
			mmData.sbTMSwitchInForwardGear.setValue(((int)propMM1EmpirBus.getData4() >> 1) & 1); 
			mmData.autoParkManualOverride.setValue(((int)propMM1EmpirBus.getData4() >> 3) & 1); 
			mmData.autoParkActive.setValue(((int)propMM1EmpirBus.getData4() >> 4) & 1); 
			// message 2: actuator status, actuator 1
			mmData.installed[0].setValue((int)propMM2EmpirBus.getData2() & 1); 
			mmData.active[0].setValue(((int)propMM2EmpirBus.getData2() >> 1) & 1); 
			mmData.actuatorError[0].setValue(((int)propMM2EmpirBus.getData2() >> 2) & 1); 
			mmData.swingDriveError[0].setValue(((int)propMM2EmpirBus.getData2() >> 3) & 1); 
			mmData.rotationDriveError[0].setValue(((int)propMM2EmpirBus.getData2() >> 4) & 1); 
			mmData.swingPositionSensorError[0].setValue(((int)propMM2EmpirBus.getData2() >> 5) & 1); 
			// Actuator 2
			mmData.installed[1].setValue(((int)propMM2EmpirBus.getData2() >> 7) & 1); 
			// Data3
			mmData.active[1].setValue((int)propMM2EmpirBus.getData3() & 1); 
			mmData.actuatorError[1].setValue(((int)propMM2EmpirBus.getData3() >> 1) & 1); 
			mmData.swingDriveError[1].setValue(((int)propMM2EmpirBus.getData3() >> 2) & 1); 
			mmData.rotationDriveError[1].setValue(((int)propMM2EmpirBus.getData3() >> 3) & 1); 
			mmData.swingPositionSensorError[1].setValue(((int)propMM2EmpirBus.getData3() >> 4) & 1); 
			// Actuator 3
			mmData.installed[2].setValue(((int)propMM2EmpirBus.getData3() >> 6) & 1); 			
			// Data4
			mmData.active[2].setValue(((int)propMM2EmpirBus.getData3() >> 7) & 1);
			mmData.actuatorError[2].setValue((int)propMM2EmpirBus.getData4() & 1);
			mmData.swingDriveError[2].setValue(((int)propMM2EmpirBus.getData4() >> 1) & 1);
			mmData.rotationDriveError[2].setValue(((int)propMM2EmpirBus.getData4() >> 2) & 1);
			mmData.swingPositionSensorError[2].setValue(((int)propMM2EmpirBus.getData4() >> 3) & 1);
			// Actuator 4
			mmData.installed[3].setValue(((int)propMM2EmpirBus.getData4() >> 5) & 1);
			// Data5
			mmData.active[3].setValue(((int)propMM2EmpirBus.getData4() >> 6) & 1);
			mmData.actuatorError[3].setValue(((int)propMM2EmpirBus.getData4() >> 7) & 1);
			mmData.swingDriveError[3].setValue((int)propMM2EmpirBus.getData5() & 1);
			mmData.rotationDriveError[3].setValue(((int)propMM2EmpirBus.getData5() >> 1) & 1);
			mmData.swingPositionSensorError[3].setValue(((int)propMM2EmpirBus.getData5() >> 2) & 1);
			// message 3: speed and swing position of actuators 1 and 2
			mmData.rotorSpeed[0].setValue((int)propMM3EmpirBus.getData2Signed());
			// Unlike the first branch, swing positions here are read through the signed getters.
			mmData.swingPosition[0].setValue((int)propMM3EmpirBus.getData3Signed());
			mmData.rotorSpeed[1].setValue((int)propMM3EmpirBus.getData4Signed());
			mmData.swingPosition[1].setValue((int)propMM3EmpirBus.getData5Signed());
			// Data6
			mmData.stabilisationSensitivity.setValue((int) propMM3EmpirBus.getData6()); 
			// message 4: speed and swing position of actuators 3 and 4
			mmData.rotorSpeed[2].setValue(propMM4EmpirBus.getData2Signed());
			// Message 4 repeats message 3's layout for actuators 3 and 4, with the B/F value in
			// byte 6.
			mmData.swingPosition[2].setValue((int)propMM4EmpirBus.getData3Signed());
			mmData.rotorSpeed[3].setValue(propMM4EmpirBus.getData4Signed());
			mmData.swingPosition[3].setValue((int)propMM4EmpirBus.getData5Signed());
			// Data6
			mmData.stabilisationBFvalue.setValue((int) propMM4EmpirBus.getData6()); 
			
		}
		
	}
}
