/*
 * Abstract Java2D skin base that declares every data-screen draw operation as an abstract method
 * and adds shared strokes, state codes, frame geometry and a few concrete painting helpers. The
 * constructor calls init, which copies offset, edge and border from the navigation settings
 * singleton. The getXDisplay/getYDisplay family then derives the inner display area of a w × h
 * instrument from those copies plus a height-scaled top offset. The helpers paint with the current
 * skinColors, a default palette until setSkinColors swaps it. Concrete overloads unpack or default
 * their arguments and forward to abstract ones, and drawRadar places the shared radar image on a
 * centred square.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.ConicalGradientPaint;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalMastervoltSolarChargeMaster60;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSupremeProSlave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * Declared abstract, so it cannot be instantiated directly. A concrete subclass must supply every
 * abstract draw method and inherits the public, non-final fields skinColors, cdf and the gauge
 * angles, which callers may change on an instance.
 */
public abstract class SkinDrawFunctionsAbstract {
	/**
	 * Shared stroke presets. The digits give the width times ten (05 is 0.5 px, 15 is 1.5 px, 40
	 * is 4 px), the suffix gives the cap style, and every preset uses a bevel join. BasicStroke is
	 * immutable, so one instance can be set on any number of Graphics2D objects. Widths 6 and 7
	 * exist only with round and square caps.
	 */
	public final static BasicStroke STROKE_05_BUTT = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_05_ROUND = new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_05_SQUARE = new BasicStroke(0.5f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_10_BUTT = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_10_ROUND = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_10_SQUARE = new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_15_BUTT = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_15_ROUND = new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_15_SQUARE = new BasicStroke(1.5f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_20_BUTT = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_20_ROUND = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_20_SQUARE = new BasicStroke(2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_40_BUTT = new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_40_ROUND = new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_40_SQUARE = new BasicStroke(4f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_50_BUTT = new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_50_ROUND = new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_50_SQUARE = new BasicStroke(5f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_60_ROUND = new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_60_SQUARE = new BasicStroke(6f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_70_ROUND = new BasicStroke(7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
	public final static BasicStroke STROKE_70_SQUARE = new BasicStroke(7f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
	/**
	 * Scratch paint that each of the three gradient helpers below reassigns on every call, so it
	 * only ever holds the paint built most recently.
	 */
	protected GradientPaint gradient;
	protected RadialGradientPaint radialGradient;
	protected LinearGradientPaint linearGradient;
	protected ConicalGradientPaint conicalGradient;
	/**
	 * Palette read by the concrete helpers below (colorInstrumentBackground1,
	 * colorInstrumentPanel1, colorAnalogLines). It starts as a default set, and setSkinColors
	 * replaces the reference rather than copying it, so later changes made to the passed object
	 * show up here.
	 */
	public SkinColors skinColors = new SkinColors(0, "default");
	public CommonDrawFunctions cdf = new CommonDrawFunctions();
	protected BufferedImage biBackgroundImage;
	/**
	 * Folder path built once per instance during field initialisation, from the user profile path
	 * with the further segments joined by backslash separators.
	 */
	protected String imageFolder = Utils.getUserProfilePath() + "Navigation" + "\\" + "skinimages" + "\\";
	/**
	 * Frame sizes that init fills in from the navigation settings. They are copies taken at that
	 * moment, so a later settings change reaches this skin only if init runs again. The
	 * display-geometry getters combine them as offset + 2*edge + border + 1.
	 */
	protected int offset;
	protected int border;
	protected int edge;
	protected double heightOffsetFactor;
	/**
	 * Start and end angles of the three analog styles. Each pair sums to 180 (150+30, 165+15,
	 * 155+25), so the two ends mirror each other about 90. All of these are public and not final,
	 * so they can be changed per instance.
	 */
	public int analog1StartAngle = 150;
	public int analog1EndAngle = 30;
	public int analog2StartAngle = 165;
	public int analog2EndAngle = 15;
	public int analog3StartAngle = 155;
	public int analog3EndAngle = 25;
	public int rudderPositionStartAngle = 20;
	public int rudderPositionEndAngle = 150;
	/**
	 * Offset selectors. OFFSET_TOP_AND_BOTTOM (3) equals OFFSET_TOP_ONLY | OFFSET_BOTTOM_ONLY (1 |
	 * 2), so the combined value contains both single bits.
	 */
	public final static int OFFSET_NONE = 0;
	public final static int OFFSET_TOP_ONLY = 1;
	public final static int OFFSET_BOTTOM_ONLY = 2;
	public final static int OFFSET_TOP_AND_BOTTOM = 3;
	/**
	 * Corner codes. Bit 1 (value 2) marks a bottom corner and bit 0 (value 1) a right corner, e.g.
	 * LOC_BOTTOM_RIGHT = 2 + 1 = 3.
	 */
	public final static int LOC_TOP_LEFT = 0;
	public final static int LOC_TOP_RIGHT = 1;
	public final static int LOC_BOTTOM_LEFT = 2;
	public final static int LOC_BOTTOM_RIGHT = 3;
	/**
	 * Fixed indicator colours, static and final. Every subclass sees the same three values
	 * whatever skinColors holds.
	 */
	public final static Color colorBatteryIndicatorGreen = new Color(0x00c800);
	public final static Color colorBatteryIndicatorYellow = new Color(0xe2e200);
	public final static Color colorBatteryIndicatorRed = new Color(0xe80000);
	/**
	 * Button image states. Bit 0 marks pressed and bit 1 marks off, e.g. BTN_OFF_PRESSED = 2 + 1 =
	 * 3 and BTN_ON_RELEASED = 0.
	 */
	public final static int BTN_ON_RELEASED = 0;
	public final static int BTN_ON_PRESSED = 1;
	public final static int BTN_OFF_RELEASED = 2;
	public final static int BTN_OFF_PRESSED = 3;
	public final static int DIM_BUTTON_TYPE_CIRCLE = 0;
	public final static int DIM_BUTTON_TYPE_LINE = 1;

	/**
	 * Runs init after this class's field initialisers, so skinColors and cdf already exist.
	 * Because init is protected and overridable, a subclass override is called here before that
	 * subclass's own field initialisers have executed.
	 */
	public SkinDrawFunctionsAbstract() {
		init();

	}

	/**
	 * Reads the three frame sizes from the settings singleton on each call and resets
	 * heightOffsetFactor to 0.066. Calling it again therefore refreshes the sizes and also
	 * replaces any factor a subclass set earlier.
	 */
	protected void init() {
		offset = NavigatieSettings.getInstance().getDSOffset();
		edge = NavigatieSettings.getInstance().getDSEdge();
		border = NavigatieSettings.getInstance().getDSBorder();
		heightOffsetFactor = 0.066;
	}

	/**
	 * Extra top space that scales with the instrument height and is capped at 24. For example, h =
	 * 200 gives 200 * 0.066 = 13.2, while h = 500 gives 33, which the cap cuts to 24. The result
	 * is a double, so a caller that casts it to int drops the fraction.
	 */
	public double getHeightOffset(int h) {
		return Math.min(24, h * heightOffsetFactor);
	}

	/**
	 * Left inset of the display area. In this class the result depends only on the frame fields:
	 * with offset 4, edge 2 and border 3 it is 4 + 2*2 + 3 + 1 = 12.
	 */
	public double getXDisplay(int w, int h) {
		return offset + 2 * edge + border + 1;
	}

	/**
	 * Top inset: the same frame sum as getXDisplay plus getHeightOffset(h). With the sizes above
	 * and h = 200 it is 12 + 13.2 = 25.2.
	 */
	public double getYDisplay(int w, int h) {
		return offset + 2 * edge + border + 1 + getHeightOffset(h);
	}

	/**
	 * Top inset without the height offset, giving 12 for the sizes above.
	 */
	public double getYDisplayNoBottomOffset(int w, int h) {
		return offset + 2 * edge + border + 1;
	}

	/**
	 * Same sum as getYDisplayNoBottomOffset in this class. They are separate methods, so an
	 * override of one leaves the other at this formula.
	 */
	public double getYDisplayNoOffsets(int w, int h) {
		return offset + 2 * edge + border + 1;
	}

	/**
	 * Display width after removing the left inset on both sides: w = 300 with an inset of 12 gives
	 * 300 - 24 = 276. Because it calls getXDisplay, an override of that method changes this width
	 * too.
	 */
	public double getWDisplay(int w, int h) {
		return w - 2 * getXDisplay(w, h);
	}

	/**
	 * Removes the full top inset, height offset included, from both top and bottom. For example, h
	 * = 200 gives 200 - 2 * 25.2 = 149.6.
	 */
	public double getHDisplay(int w, int h) {
		return h - 2 * getYDisplay(w, h);
	}

	/**
	 * Height when the height offset applies only at the top. The top inset includes the offset and
	 * the bottom inset does not, so h = 200 gives 200 - 25.2 - 12 = 162.8.
	 */
	public double getHDisplayNoBottomOffset(int w, int h) {
		return h - getYDisplay(w, h) - getYDisplayNoBottomOffset(w, h);
	}

	/**
	 * Height with no height offset at either edge: h = 200 gives 200 - 2 * 12 = 176.
	 */
	public double getHDisplayNoOffsets(int w, int h) {
		return h - 2 * getYDisplayNoOffsets(w, h);
	}

	/**
	 * Stores the reference as given; the helpers read skinColors at draw time, so the new palette
	 * applies from the next draw call. A null argument is accepted here and only surfaces when a
	 * helper dereferences skinColors.
	 */
	public void setSkinColors(SkinColors sc) {
		skinColors = sc;
	}

	/**
	 * Looks up the current language through the manager on each call, so a language switch applies
	 * to the very next lookup of a key.
	 */
	public String getTranslation(String s) {
		return LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(s);
	}

	/**
	 * Every abstract method in this class must be implemented by any concrete skin subclass. Those
	 * returning BufferedImage hand back an image, while the void ones draw into the Graphics2D
	 * they are given.
	 */
	abstract public void drawTitleDigital(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY, int fontsize, int type);

	abstract public void drawTitleAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY, int fontsize, int type);

	abstract public void drawTitleAnalog1(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY, int fontsize, int type);

	abstract public void drawTitleAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY, int fontsize, int type);

	abstract public void drawUnit(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX, int relY);

	abstract public void drawUnitDigital(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY);

	abstract public void drawUnitAnalog(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY);

	abstract public void drawUnitAnalog2(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h, int relX,
			int relY);

	abstract public void drawUnitAnalogRelWind(Graphics2D g2d, String title, TextDrawManager tdm, int w, int h,
			int relX, int relY);

	abstract public BufferedImage drawDigitalBackgroundType1(int w, int h);

	abstract public BufferedImage drawDigitalPolarBackgroundType1(int w, int h);

	abstract public BufferedImage drawDigitalBackgroundType2(int w, int h);

	/**
	 * Despite the shared name, this differs from the protected drawDigitalBackground further down.
	 * This one returns an image and takes border as a parameter, while that helper paints into a
	 * Graphics2D and uses the border field.
	 */
	abstract public BufferedImage drawDigitalBackground(int w, int h, double multiplyX, double multiplyY, int border);

	abstract public BufferedImage drawDigitalBackgroundTypeGenset(int w, int h, int iDataServer, double multiplyX,
			double multiplyY, int border, boolean showButtonStarter);

	abstract public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int w, int h, int iDataServer,
			double multiplyX, double multiplyY, int border, boolean enabled);

	abstract public BufferedImage drawDigitalBackgroundMultiControl(TextDrawManager tdm, int w, int h, int iDataServer,
			EnergyLayout layout, boolean bSolarDataServer, boolean bTankData, boolean bBMV712);

	abstract public BufferedImage drawDigitalBackgroundMultiControl2(TextDrawManager tdm, int w, int h, String title,
			int iDataServer, EnergyLayout layout, boolean bSolarChargerAvailable, boolean bTankData, boolean bBMV712,
			boolean bMPCRemote7, boolean bEnableMPCRemote7);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMultiControl(int w, int h, EnergyLayout layout,
			boolean isSlave);

	abstract public BufferedImage drawDigitalBackgroundMastervoltAlphaProII(TextDrawManager tdm, int w, int h);

	abstract public BufferedImage drawDigitalBackgroundMastervoltACPowerAnalyser(TextDrawManager tdm, int w, int h);

	abstract public BufferedImage drawDigitalBackgroundWPACPowerCube(TextDrawManager tdm, int w, int h,
			boolean bNameInTitle, boolean bTwoLinesText);

	abstract public BufferedImage drawDigitalBackgroundWPDCPowerCube(TextDrawManager tdm, int w, int h,
			boolean bTwoSIMonly, boolean bTwoLinesText);

	abstract public BufferedImage drawDigitalBackgroundVictronSkylla(TextDrawManager tdm, int w, int h,
			boolean bNameInTitle, boolean bSkyllaI);

	abstract public BufferedImage drawDigitalBackgroundWPBCSupremePro(TextDrawManager tdm, int w, int h,
			boolean bNameInTitle, boolean bTwoLinesText, boolean bOneInverter);

	abstract public BufferedImage drawDigitalBackgroundWPSupremeProSlave(TextDrawManager tdm, int w, int h,
			int iDataServer, boolean bTwoLinesText, boolean bOneInverter);

	abstract public BufferedImage drawDigitalBackgroundWPCInverter(TextDrawManager tdm, int w, int h,
			boolean bTwoLinesText, boolean bOneInverter);

	abstract public BufferedImage drawDigitalBackgroundShunt(TextDrawManager tdm, int w, int h);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMultiControl2(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout layout, boolean isSlave);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMassCombi(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout layout, boolean isSlave);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMassCombiPro(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout layout, boolean isSlave);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMassCombiUltra(TextDrawManager tdm, int w, int h,
			int iDataServer, EnergyLayout layout, boolean isSlave);

	abstract public BufferedImage drawDigitalBackgroundMastervoltShunt(int w, int h);

	abstract public BufferedImage drawDigitalBackgroundMastervoltMasterShunt500(int w, int h);

	abstract public BufferedImage drawDigitalBackgroundWhisperPower2(TextDrawManager tdm, int w, int h, int iDataServer,
			boolean bTwoLinesText, EnergyLayout layout, boolean isSlave, int border);

	abstract public void drawDigitalValueWhisperPower2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, EnergyLayout layout, boolean showTwoLines);

	abstract public BufferedImage drawDigitalBackgroundWPDSOM(TextDrawManager tdm, int w, int h, int iDataServer,
			boolean bTwoLinesText, EnergyLayout layout, boolean isSlave, int border);

	abstract public void drawDigitalValueWPDSOM(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data, int w,
			int h, EnergyLayout layout, boolean showTwoLines);

	abstract public void drawDigitalSwitchingButtons(Graphics2D g2d, TextDrawManager tdm, int textFontSize,
			double multiplyX, double multiplyY, int buttonHeight, int buttonWidth, boolean automatic);

	abstract public void drawDigitalSwitchingIndicator(Graphics2D g2d, TextDrawManager tdm, int textFontSize,
			double multiplyX, double multiplyY, int buttonHeight, int buttonWidth, boolean switchingBack);

	abstract public BufferedImage drawDigitalBackgroundWPDemo_SingleLine(int w, int h, int border, int cbWidth);

	abstract public BufferedImage drawDigitalBackgroundWPDemo_ACSystem(int w, int h, int border, int cbWidth);

	abstract public BufferedImage drawDigitalBackgroundWPDemo_DCSystem(int w, int h, int border, int cbWidth);

	abstract public BufferedImage drawStuurautomaatBackgroundType1(int w, int h);

	abstract public BufferedImage drawStuurautomaatBackgroundType2(int w, int h, boolean bTwoButtonLines);

	abstract public BufferedImage drawGrafiekBackgroundType1(int w, int h);

	abstract public BufferedImage drawRadarBackground(int w, int h, boolean showBorder);

	abstract public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bContinue);

	abstract public BufferedImage drawStaafBackgroundType1(int w, int h, int iDataServer, BufferedImage biButtons,
			BufferedImage biPlusMin, Color leftColor, Color rightColor);

	abstract public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] values, double minValue,
			double maxValue, BufferedImage backgroundImage, BufferedImage biEcoModeButton);

	abstract public BufferedImage drawAnalogBackgroundType1(int w, int h, String button);

	abstract public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle rc, String button);

	abstract public BufferedImage drawAnalogBackgroundType2(int w, int h, String button);

	abstract public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle rc, String button);

	abstract public BufferedImage drawStaafOverlayType1(int w, int h, double position, double fuel, int iDataServer,
			TextDrawManager tdm, int adjPos);

	abstract public BufferedImage drawRudderBackground(int w, int h);

	abstract public BufferedImage drawRudderOverlay(TextDrawManager tdm, double angle, double exactAngle, double radius,
			double stroke, int lineLength1, int lineLength2, double minValue, double maxValue, double[][] points,
			String button, NumberFormat nf2);

	abstract public BufferedImage drawAnalogOverlayType1(TextDrawManager tdm, double angle, double exactAngle,
			double radius, double stroke, int lineLength1, int lineLength2, double minValue, double maxValue,
			double[][] points, NumberFormat nf2, boolean showFractionalDigits);

	abstract public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double angle, double exactAngle,
			double radius, double stroke, int lineLength1, int lineLength2, double minValue, double maxValue,
			double[][] points, NumberFormat nf2);

	abstract public BufferedImage drawAnalogOverlayType3(TextDrawManager tdm, double angle, double exactAngle,
			double radius, double stroke, int lineLength1, int lineLength2, double minValue, double maxValue,
			double[][] points, NumberFormat nf2, boolean showFractionalDigits);

	abstract public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double angle, double exactAngle,
			String button, NumberFormat nf2);

	abstract public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle rca, TextDrawManager tdm);

	abstract public BufferedImage drawAnalogValuesWind(double radius, double stroke2, double lineLength, String button,
			NumberFormat nf2);

	abstract public BufferedImage drawAnalogBarsType1(Graphics2D g2d, double angle, double lineLength, float stroke,
			double[][] points, Color[] colors, Color drawColor);

	abstract public BufferedImage drawAnalogBarsType2(Graphics2D g2d, double angle, double lineLength, float stroke,
			double[][] points, Color[] colors, Color drawColor);

	abstract public BufferedImage drawAnalogBarsRelWindDir(Graphics2D g2d, double angle, double lineLength, float stroke,
			int[][] points, Color[] colors, Color drawColor);

	abstract public BufferedImage drawAnalogLinesType1(double lineLength, double lineLength2, double lineLength3,
			double w, double w2, double w3, double stroke, Color color);

	abstract public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d, TextDrawManager tdm, double max,
			double average, NumberFormat nf2, boolean showFractionalDigits, double v1, double v2, double v3, double v4,
			double v5, double v6, double v7, double v8, double v9, double v10);

	abstract public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double update,
			double average, NumberFormat nf2, boolean showFractionalDigits, double v1, double v2, double v3, double v4,
			double v5, double v6, double v7, double v8, double v9, double v10);

	abstract public BufferedImage drawAnalogRudderLinesAndValues(Graphics2D g2d, double max, double average,
			String button, NumberFormat nf2, double v1, double v2, double v3, double v4, double v5, double v6,
			double v7, double v8, double v9, double v10, double v11, Color drawColor);

	abstract public BufferedImage drawStaafLinesAndValues(double overlayWidth, double overlayHeight, TextDrawManager tdm,
			int iFontSize, double v1, double v2, double v3, double v4, double v5, double v6, double v7, double v8,
			Color drawColor);

	abstract public BufferedImage drawWipSchakelaar(boolean b, Color color, int width, int height, String button,
			boolean showFractionalDigits);

	abstract public BufferedImage drawTimerSchakelaar(boolean b, Color color, boolean showFractionalDigits, int width,
			int height, String button);

	abstract public BufferedImage drawDrukSchakelaar(boolean b, Color color, int width, int height, String button,
			boolean showFractionalDigits, boolean toggle);

	abstract public void drawDigitalValueNumber(Graphics2D g2d, TextDrawManager tdm, int textRelX, int textRelY,
			double value, int width, int height, int fontSize, int type, Color color);

	abstract public void drawDigitalValueText(Graphics2D g2d, TextDrawManager tdm, int iDataServer, String value,
			int width, int height);

	abstract public void drawDigitalValueTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iDataServer,
			String value, int width, int height);

	abstract public void drawDigitalValueDoubleNumber(Graphics2D g2d, TextDrawManager tdm, int textRelX, int textRelY,
			double value1, double value2, int width, int height, int fontSize);

	abstract public void drawDigitalValueDoubleText(Graphics2D g2d, TextDrawManager tdm, int iDataServer, String value1,
			String value2, int width, int height, int textRelY);

	abstract public void drawDigitalValueDoubleTextNoAscent(Graphics2D g2d, TextDrawManager tdm, int iDataServer,
			String value1, String value2, int width, int height, int textRelY);

	abstract public void drawDigitalValueHPWatermaker(Graphics2D g2d, TextDrawManager tdm, int w, int h, int yOffset,
			HPWatermakerData data);

	abstract public void drawDigitalValueMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean bModbusEnabled,
			ChargerInverterData data, int w, int h, int yOffset);

	abstract public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm,
			boolean bModbusEnabled, int[] values, int[] valuesSlave, int w, int h, int yOffset);

	abstract public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			boolean bModbusEnabled, boolean b712, int w, int h, int yOffset, boolean showTwoLines,
			EnergyLayout layout, boolean help, boolean bMPCRemote7);

	abstract public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset, EnergyLayout layout, boolean bModbusEnabled);

	abstract public void drawDigitalValueMastervoltMassCombi(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset, EnergyLayout layout, boolean bModbusEnabled);

	abstract public void drawDigitalValueMastervoltMassCombiPro(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset, EnergyLayout layout, boolean bModbusEnabled);

	abstract public void drawDigitalValueMastervoltMassCombiUltra(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset, EnergyLayout layout, boolean bModbusEnabled);

	abstract public void drawDigitalValueMastervoltMassCharger(Graphics2D g2d, TextDrawManager tdm, String acValue,
			String dcValue, ChargerInverterData data, int w, int h, int yLeft);

	abstract public void drawDigitalValueMastervoltMassSineInverter(Graphics2D g2d, TextDrawManager tdm,
			String dcVoltage, ChargerInverterData data, int w, int h, int yOffset);

	abstract public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData data, int w,
			int yPos, int xPos, boolean bDetailData, int h, boolean switchingBack);

	abstract public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int w, int h,
			int xPos, boolean bSwitch2Available, int yValue, boolean switchingBack);

	abstract public void drawDigitalValueMastervoltShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, int yOffset);

	abstract public void drawDigitalValueMastervoltMasterShunt500(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset);

	abstract public void drawDigitalValueMastervoltAlphaProII(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset);

	abstract public void drawDigitalValueMastervoltACPowerAnalyser(Graphics2D g2d, TextDrawManager tdm,
			ChargerInverterData data, int w, int h, int yOffset);

	abstract public void drawDigitalValueMastervoltChargeMaster(Graphics2D g2d, TextDrawManager tdm,
			String batteryVoltage, String actualCurrent, ChargerInverterData data, int w, int h, EnergyLayout layout,
			boolean isSlave, int iDataServer, int fontSize, double multiplyX, int batteryIndicatorIndex, int yOffset);

	abstract public void drawDigitalValueMVSolarChargeMaster60(Graphics2D g2d, TextDrawManager tdm, int w, int h,
			int yOffset, DigitaalMastervoltSolarChargeMaster60 obj);

	abstract public void drawDigitalValueWPACPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, int yOffset, int xOffset, int fontSize, boolean bNameInTitle, boolean twoLines);

	abstract public void drawDigitalValueWPDCPowerCube(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, double multiplyX, int yOffset, int xOffset, int fontSize, boolean bNameInTitle,
			boolean twoSimsOnly, boolean twoLines);

	abstract public void drawDigitalValueVictronSkylla(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, double multiplyX, int yOffset, int xOffset, int fontSize, boolean bNameInTitle,
			boolean bSkyllaI, boolean twoLines);

	abstract public void drawDigitalValueWPBCSupremePro(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, double multiplyX, int yOffset, int xOffset, int fontSize, boolean bNameInTitle,
			boolean twoSimsOnly, boolean twoLines);

	abstract public void drawDigitalValueWPSupremeProSlave(Graphics2D g2d, TextDrawManager tdm,
			DigitaalWPSupremeProSlave.BatteryData batteryData1, DigitaalWPSupremeProSlave.BatteryData batteryData2,
			DigitaalWPSupremeProSlave.BatteryData batteryData3, int w, int h, double multiplyX, int yOffset,
			int xOffset, int ybj, int fontSize, boolean twoSimsOnly, boolean twoLines);

	abstract public void drawDigitalValueWPCInverter(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data,
			int w, int h, int yOffset, int xOffset, int fontSize, boolean bOneInverter, boolean twoLines);

	abstract public void drawDigitalValueShunt(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData data, int w,
			int h, int yOffset, int xOffset, int fontSize);

	abstract public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int w, int h, int yConnected,
			DigitaalWPSuntrack.WPSuntrackObject data);

	abstract public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int w, int h, int yConnected,
			DigitaalWPIndicator.WPIndicatorObject data);

	abstract public void draw2StandenSchakelaar(Graphics2D g2d, int firstCenterW, double multiplyY, double multiplyX,
			double centerW0To2, double centerH0To1);

	abstract public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int firstCenterW, double multiplyX,
			double multiplyY, double centerW1To3, double centerH0To1, int relButtonH, EnergyLayout layout,
			boolean isSlave);

	abstract public void drawSpinner(Graphics2D g2d, TextDrawManager tdm, boolean bUseOverlayLeft,
			boolean bUseOverlayRight, int iDataServer, double multiplyX, String text, double multiplyY,
			double buttonWidth, double overlayWidth, double overlayHeight, int fontSize, EnergyLayout layout,
			boolean isSlave, boolean bTwoButtonLines);

	abstract public void drawRuitenwisserSchakelaar(Graphics2D g2d, int firstCenterW, int cWS, int firstCenterH,
			int cHS, int e, int borderLine, double maxCenterHS);

	abstract public void drawInverterOnlySchakelaar(Graphics2D g2d, TextDrawManager tdm, boolean bBatteryOption,
			double multiplyY, double multiplyX, double buttonWidth, double buttonHeight);

	/**
	 * Two overloads share this name. The longer one inserts iDataServer between b and the button
	 * sizes and appends fontSize.
	 */
	abstract public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int firstCenterW, boolean b,
			int buttonWidth, int buttonHeight);

	abstract public void drawWindKlokButton(Graphics2D g2d, TextDrawManager tdm, int firstCenterW, boolean b,
			int iDataServer, int buttonWidth, int buttonHeight, int fontSize);

	abstract public void drawCompassKlokButton(Graphics2D g2d, TextDrawManager tdm, int firstCenterW, int iDataServer,
			int buttonWidth, int buttonHeight, int fontSize);

	abstract public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String button, int fontSize,
			int buttonWidth, int buttonHeight);

	abstract public void drawGrafiekType1(Graphics2D g2d, int graphW, int graphH, int graphX, int graphY,
			double[] copyDrawLine, int baseLine, int numberDecimalValues, double fLatitude, double fLongitude,
			TextDrawManager tdm, int iDataServer);

	abstract public void drawDigitalTrimTabValue(Graphics2D g2d, int w, TextDrawManager tdm, int h, int xOffset,
			double value, double minValue, double maxValue, double fontSizeFactor);

	abstract public BufferedImage drawFanSpeedBackGround(int w, int h, double[] startEnd,
			BufferedImage biBackgroundButtons, BufferedImage biPmButtons, TextDrawManager tdm, String button,
			int buttonHeight, int iDataServer);

	abstract public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String info1, int infoW,
			int infoH, int fontsize, int iDataServer);

	abstract public void drawRGBWControl1Value(Graphics2D g2d, int w, int h, int cValue, int buttonY, int buttonSize,
			int iRed, int iGreen, int iBlue, int iWhite, Color backgroundColor);

	abstract public BufferedImage drawDimmerBackGround(double[] startEnd, int buttonWidth, int buttonHeight,
			BufferedImage biBackgroundButtons, BufferedImage biPmButtons, TextDrawManager tdm, String button,
			int colorHeight, int iDataServer);

	abstract public void drawDimmerValue(Graphics2D g2d, boolean bWithValue, int buttonWidth, int buttonHeight,
			int buttonX, int buttonY, int valueY, double value);

	abstract public void drawDimmerButton(Graphics2D g2d, int imageIndex, int buttonY, int buttonX, int buttonHeight,
			int iButtonType);

	abstract public void drawDimmerButton2(Graphics2D g2d, int imageIndex, int buttonY, int buttonX, int buttonHeight);

	abstract public BufferedImage drawSliderBackGround(int buttonWidth, int buttonHeight,
			BufferedImage biBackgroundButtons, BufferedImage biPmButtons, TextDrawManager tdm, String button,
			int colorHeight, int iDataServer);

	abstract public void drawSliderValue(Graphics2D g2d, int buttonValueW, int buttonValueH, int valueY, int buttonX,
			int buttonY, double value);

	abstract public void drawSliderButton(Graphics2D g2d, int imageIndex, int buttonY, int buttonX, int buttonHeight,
			int iButtonType);

	abstract public void drawIndicator(Graphics2D g2d, int w, int h, int cW, int cH, int fontsize, Color indicatorColor);

	abstract public void drawCapi2Error(Graphics2D g2d, int w, int h, String message);

	abstract public void drawValueError(Graphics2D g2d, int w, int h, boolean isSlave, String message);

	abstract public void drawNeedleWithOutline(Graphics2D g2d, double angle, Rectangle rc, Color needleColorWithOutline,
			Color needleColor, boolean twoLines);

	abstract public void drawNeedle(Graphics2D g2d, double angle, Rectangle rc, boolean twoLines);

	abstract public void drawNeedleAnaloog(Graphics2D g2d, Rectangle rc, double angle, double lineLength, double w,
			double stroke1, double stroke2, boolean showFractionalDigits, boolean showText);

	abstract public void drawNeedleAnaloog2(Graphics2D g2d, Rectangle rc, double angle, double lineLength, double w,
			double stroke1, double stroke2, boolean showFractionalDigits, boolean showText);

	abstract public void drawNeedleAnaloog3(Graphics2D g2d, Rectangle rc, double angle, double lineLength1,
			double lineLength2, double w, double stroke1, double stroke2, Color lineColor);

	abstract public void drawNeedleWindDir(Graphics2D g2d, double angle, Rectangle rc, boolean showText);

	abstract public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle rc, boolean twoLines);

	abstract public void drawNeedleRudder(Graphics2D g2d, double w, double h, Rectangle rc, boolean showText);

	abstract public void drawNeedleStaaf(Graphics2D g2d, double w, double h, Color darkColor, double rc, double degrees,
			double minStaaf, boolean showHorizontally);

	abstract public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color colorWhite, Color darkColor,
			double degreeEcoGauge, boolean bShowText, boolean bTwoLinesForSsang);

	abstract public void drawDoubleDigital(Graphics2D g2d, double value0, int height, int width, String text1,
			String text2, String text3, String text4, String text5, int fontsize);

	abstract public void drawDigitalPosition(Graphics2D g2d, double value1, int value2, int value3, String text1,
			String text2, int iValues);

	abstract public void drawDigitalETA(Graphics2D g2d, double value1, int value2, int value3, String text1,
			String text2, int iValues);

	abstract public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int iDataServer, int depthH,
			TextDrawManager tdm, double depth);

	abstract public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int iDataServer, int fontsize,
			TextDrawManager tdm, double value, String message);

	abstract public void drawDigitalValueRelWind(Graphics2D g2d, int relH, int fontSize, TextDrawManager tdm,
			double values);

	abstract public void drawTekstValueType(Graphics2D g2d, int h, int o, double timeToDest, NumberFormat nf2, String s,
			double degrees, double currentRotationOfShip, String button, int fontSize);

	abstract public void drawFunctieKlokBackground(Graphics2D g2d, boolean bHasTitle, Color backColor, int backgroundW,
			int backgroundH, boolean onTop);

	/**
	 * Same parameter types as the overload above but in a different order. Here onTop comes before
	 * the two sizes, and there it comes after them, so the position of the boolean argument
	 * selects which implementation runs.
	 */
	abstract public void drawFunctieKlokBackground(Graphics2D g2d, boolean bHasTitle, Color backColor, boolean onTop,
			int backgroundW, int backgroundH);

	abstract public void drawKlokText(Graphics2D g2d, boolean b, boolean bTwoLines, String title, TextDrawManager tdm,
			int textFontSize, int backgroundW, int backgroundH, int w);

	/**
	 * Overload taking a height, a Rectangle and a text height instead of the font size, background
	 * sizes and width of the version above.
	 */
	abstract public void drawKlokText(Graphics2D g2d, boolean bFillColor, boolean bBigText1, String text2,
			TextDrawManager tdm, int h, Rectangle klokRect, int textH);

	abstract public void drawBackgroundDatascreen(Graphics2D g2d, int w, int h);

	abstract public void drawBackgroundInstrument(Graphics2D g2d, int w, int h);

	abstract public void drawBackgroundWithBezel(Graphics2D g2d, int w, int h);

	/**
	 * Unpacks the rectangle into x, y, width and height and forwards to the abstract int version,
	 * so subclasses implement only that one. rcButton must not be null, or reading its fields
	 * throws NullPointerException.
	 */
	public void drawStuurautomaatButton(Graphics2D g2d, boolean bPressed, int iButtonType, int iColorType,
			TextDrawManager tdm, String title, Rectangle rcButton, boolean bNearLeft, boolean bNearTop,
			int iDataServer) {
		this.drawStuurautomaatButton(g2d, bPressed, iButtonType, iColorType, tdm, title, rcButton.x, rcButton.y,
				rcButton.width, rcButton.height, bNearLeft, bNearTop, iDataServer);
	}

	abstract public void drawStuurautomaatButton(Graphics2D g2d, boolean bPressed, int iButtonType, int iColorType,
			TextDrawManager tdm, String title, int x, int y, int w, int h, boolean bNearLeft, boolean bNearTop,
			int iDataServer);

	abstract public void drawStuurautomaatInfo(Graphics2D g2d, TextDrawManager tdm, String leftS, double value,
			int backgroundW, int backgroundH, int w, int h);

	abstract public void drawStuurautomaatTMQDisplay(Graphics2D g2d, TextDrawManager tdm, int iDataServer,
			int iLengte, double startXLeft, double startXRight, double startW, double startH, int fontSize);

	abstract public void drawStuurautomaatTMQInfo(Graphics2D g2d, TextDrawManager tdm, String leftS, String rightS,
			double value, int backgroundW, int width, int fontheight, int graphW);

	abstract public BufferedImage MakeDataServerButton(int width, int height, boolean isTopLeft);

	abstract public BufferedImage MakeDataServerButtonTop(int width, int height, boolean isTopLeft);

	abstract public BufferedImage MakeDigitalBar(int h, int drawBarH);

	abstract public void drawRadarText(Graphics2D g2d, TextDrawManager tdm, String dataServerName, String radarType,
			int fontSize, int w);

	abstract public void drawButtonTitle(Graphics2D g2d, boolean bSmallStyle6, boolean b, String title,
			TextDrawManager tdm, int buttonRelY, int firstCenterW, int height, int w, int textH, int fontSize,
			Color color);

	abstract public void drawButtonText(Graphics2D g2d, boolean bSmallStyle6, boolean b, String title,
			TextDrawManager tdm, int buttonRelY, int firstCenterW, int height, int w, int textH, int fontSize,
			Color color);

	public void drawButtonText(Graphics2D g2d, boolean bSmallStyle6, boolean b, String title, TextDrawManager tdm,
			int buttonRelY, int firstCenterW, int height, int w, int textH, int fontSize) {
		// Passes null as the colour. Every call through this shorter overload therefore reaches
		// the implementation without a colour, and the implementation's own null handling decides
		// how the text is coloured.
		this.drawButtonText(g2d, bSmallStyle6, b, title, tdm, buttonRelY, firstCenterW, height, w, textH, fontSize,
				null);
	}

	/**
	 * Paints a framed panel inset by the fractions multiplyX and multiplyY of w and h. With w =
	 * 200, h = 100, multiplyX = 0.05, multiplyY = 0.1 and border 3, it computes cbWidth2 = 4,
	 * clockX = 10, clockWidth = 180, clockY = 10 and clockHeight = 80. That yields a box at (13,
	 * 13) of 174 × 74, whose solid centre sits 4 px inside it.
	 */
	protected void drawDigitalBackground(Graphics2D g2d, double w, double h, double multiplyX, double multiplyY) {
		try {
			int cbWidth1 = border;
			// The band thickness follows the height only: 4% of h, truncated to int, so any h
			// below 25 gives 0 and no visible band.
			int cbWidth2 = (int) (h * 0.040);
			int clockX = (int) ((multiplyX * w));
			int clockWidth = (int) (w - 2 * clockX);
			int clockY = (int) (multiplyY * h);
			int clockHeight = (int) (h - 2 * clockY);

			// The band gradient runs from colorInstrumentPanel1.darker() at the top-left corner to
			// colorInstrumentPanel1.brighter() at the bottom-right, and colorInstrumentBackground1
			// then fills the centre.
			drawGradientBoxType1(g2d, clockX + cbWidth1, clockY + cbWidth1, clockWidth - 2 * cbWidth1,
					clockHeight - 2 * cbWidth1, cbWidth2, skinColors.colorInstrumentBackground1,
					skinColors.colorInstrumentPanel1.darker(), skinColors.colorInstrumentPanel1.brighter());
		} catch (Exception e) {
			// Any exception, including a null colour inside skinColors, is printed with its stack
			// trace and swallowed. The caller then gets a partly painted or untouched area instead
			// of an error.
			System.err.println("25 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Trims a preformatted number according to its value. For example, value 1234.56 with s =
	 * "1234.56" becomes "1234", and values above 9999 collapse to "0". Anything below 1000,
	 * negatives included, passes through unchanged.
	 */
	protected String formatValue(String s, double value) {
		if (value >= 1000) {
			// Precondition: when value is at least 1000, s must contain a '.'; otherwise indexOf
			// returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
			s = s.substring(0, s.indexOf("."));
		}
		// Checked after the trim. A value like 12345.6 still needs its '.' for the step above
		// before it collapses to "0".
		if (value > 9999) {
			s = "0";
		}
		return s;
	}

	/**
	 * Draws a ring. The whole oval is filled with a diagonal gradient from (x, y) to (x + w, y +
	 * h), then a solid oval inset by cbWidth2 on every side covers the middle. With w = h = 100
	 * and cbWidth2 = 5, the inner oval is 90 × 90 at (x + 5, y + 5), leaving a 5 px gradient rim.
	 * Coordinates are truncated to int, and g2d is left painting in colorInstrumentBackground1.
	 */
	protected void drawGradientCircleType1(Graphics2D g2d, double x, double y, double w, double h, double cbWidth2,
			Color colorInstrumentBackground1, Color colorInstrumentPanel1Light, Color colorInstrumentPanel1Dark) {
		try {
			gradient = new GradientPaint((int) (x), (int) (y), colorInstrumentPanel1Light, (int) (w + x),
					(int) (h + y), colorInstrumentPanel1Dark);
			g2d.setPaint(gradient);
			g2d.fillOval((int) (x), (int) (y), (int) (w), (int) (h));
			g2d.setColor(colorInstrumentBackground1);
			g2d.fillOval((int) (x + cbWidth2), (int) (y + cbWidth2), (int) (w - 2 * cbWidth2), (int) (h - 2 * cbWidth2));
		} catch (Exception e) {
			System.err.println("11 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Rectangle version of the ring helper. The gradient covers the whole box from its top-left to
	 * its bottom-right corner, then a solid rectangle inset by cbWidth2 covers the centre, leaving
	 * a gradient band of that width. The Graphics2D keeps whichever paint was set last.
	 */
	protected void drawGradientBoxType1(Graphics2D g2d, double x, double y, double w, double h, double cbWidth2,
			Color colorInstrumentPanel, Color colorInstrumentPanel1Light, Color colorInstrumentPanel1Dark) {
		try {
			gradient = new GradientPaint((int) (x), (int) (y), colorInstrumentPanel1Light, (int) (w + x),
					(int) (h + y), colorInstrumentPanel1Dark);
			g2d.setPaint(gradient);
			g2d.fillRect((int) (x), (int) (y), (int) (w), (int) (h));
			// A null panel colour skips the centre fill, so the entire box stays gradient.
			if (colorInstrumentPanel != null) {
				g2d.setColor(colorInstrumentPanel);
				g2d.fillRect((int) (x + cbWidth2), (int) (y + cbWidth2), (int) (w - 2 * cbWidth2),
						(int) (h - 2 * cbWidth2));
			}
		} catch (Exception e) {
			System.err.println("10 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns a new transparent ARGB image of w × h holding two arcs that meet near the top
	 * centre. A w or h of zero or less makes the BufferedImage constructor throw; the catch turns
	 * that into a null return, so callers must check for null.
	 */
	public BufferedImage drawShipOutline(int w, int h) {
		try {
			BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = biImage.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setColor(skinColors.colorAnalogLines);
			// The stroke width grows with the width in integer steps because w / 150 is integer
			// division: w = 100 gives 0 + 1 = 1, and w = 300 gives 2 + 1 = 3.
			g2d.setStroke(new BasicStroke((w / 150) + 1));
			double widthFactor = 1.4;
			// Both arcs come from ellipses (w / 3, truncated) × 1.4 wide and spanning the full
			// height, shifted left and right of centre by 0.042 × 1.4 × w. For w = 300 that gives
			// width 140, with boxes at x = 63 and x = 98. The left box draws angles 0 to 75 and
			// the right box 105 to 180, so the curves start at x = 203 and x = 98 at mid-height
			// and close in to about 151 and 150 near the top.
			g2d.drawArc((int) (w / 2 - (w * widthFactor) / 6 - (w * widthFactor) * 0.042) + 1, 0,
					(int) (w / 3 * widthFactor), h * 1, 0, 75);
			g2d.drawArc((int) (w / 2 - (w * widthFactor) / 6 + (w * widthFactor) * 0.042) + 1, 0,
					(int) (w / 3 * widthFactor), h * 1, 105, 75);
			// Resets the stroke and releases the graphics context before returning; the pixels
			// already drawn stay in biImage.
			g2d.setStroke(new BasicStroke(0f));
			g2d.dispose();
			return biImage;
		} catch (Exception e) {
			// Prints only a fixed message, without the exception's detail or stack trace, and
			// hands back null.
			System.err.println("error in drawShipOutline");
			return null;
		}
	}

	abstract public BufferedImage drawIndicatorKlokIcon(int backgroundH, int backgroundW, int xOffset, BufferedImage bi,
			Color c, boolean bFillIcon);

	abstract public BufferedImage drawIndicatorKlokIconNoScale(int backgroundH, int backgroundW, int xOffset,
			BufferedImage bi, Color c, boolean bFillIcon);

	abstract public BufferedImage drawButtonKlokIcon(int backgroundH, int backgroundW, boolean bIsRLB, BufferedImage bi,
			Color c1, Color c2, boolean bFillIcon);

	abstract public BufferedImage drawIndicatorBattery(int backgroundH, int backgroundW, int borderW, int borderH,
			Color borderColor, Color blinkerColor);

	abstract public BufferedImage drawFunctieKlokIcon(int backgroundH, int backgroundW, boolean bIsRLB, BufferedImage bi,
			boolean bFillIcon);

	abstract public BufferedImage drawNavFunctieKlokIcon(int backgroundH, int backgroundW, boolean bIsRLB,
			BufferedImage bi, boolean bFillIcon);

	abstract public void drawFunctieKlokLines(Graphics2D g2d, boolean bIsRLB, int backgroundH, int border);

	/**
	 * Same steps in the same order as drawGradientBoxType1, including the null check on
	 * colorInstrumentPanel. The two bodies are separate, so editing one does not change the other.
	 */
	protected void drawGradientBoxTypeFunctionKlok(Graphics2D g2d, double x, double y, double w, double h,
			double cbWidth2, Color colorInstrumentPanel, Color colorInstrumentPanel1Light,
			Color colorInstrumentPanel1Dark) {
		try {
			gradient = new GradientPaint((int) (x), (int) (y), colorInstrumentPanel1Light, (int) (w + x),
					(int) (h + y), colorInstrumentPanel1Dark);
			g2d.setPaint(gradient);
			g2d.fillRect((int) (x), (int) (y), (int) (w), (int) (h));
			if (colorInstrumentPanel != null) {
				g2d.setColor(colorInstrumentPanel);
				g2d.fillRect((int) (x + cbWidth2), (int) (y + cbWidth2), (int) (w - 2 * cbWidth2),
						(int) (h - 2 * cbWidth2));
			}
		} catch (Exception e) {
			System.err.println("10 error @ KlokkenDrawFunctions: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Draws the shared radar image into a square centred on the instrument, rotated by the
	 * heading-line adjustment and scaled by a range factor. Only w sizes the square, so h has no
	 * effect. For example, w = 400 gives clockXY = 36 and clockWH = 328, centred on (200, 200).
	 */
	public void drawRadar(Graphics2D g2d, int w, int h) {
		double factor = 1.0;
		// Radar type 2 takes its factor from the type-specific radar settings singleton for the
		// current getAB() value; every other type draws at factor 1.
		if (NavigatieSettings.getInstance().getRadarType() == 2) {
			factor = SimradRadarSettings.getInstance()
					.GetRealRadarRangeFactor(SimradRadarSettings.getInstance().getAB());
		}
		int clockXY = (int) (w * 0.090);
		int clockWH = w - 2 * clockXY;
		// The transform calls apply to the image in reverse order: first shift its centre to the
		// origin, then scale, then rotate, then move it to the instrument centre, so both rotation
		// and scaling pivot on the middle of the square. Restoring prev afterwards hands the
		// caller back its own transform; with a factor above 1, the image extends past the square.
		AffineTransform prev = g2d.getTransform();
		g2d.translate(clockXY + clockWH / 2, clockXY + clockWH / 2);
		// The adjustment is converted with toRadians, so it is read as degrees, and positive
		// values turn clockwise in the usual y-down screen space.
		g2d.rotate(Math.toRadians(RadarSettings.getInstance().getHeadLineAdjustment()));
		g2d.scale(factor, factor);
		g2d.translate(-(clockWH / 2), -(clockWH / 2));
		// The image is stretched to clockWH × clockWH whatever its own pixel size, and no observer
		// is passed.
		g2d.drawImage(RadarImageContainer.getInstance().getRadarImage(), 0, 0, clockWH, clockWH, null);
		g2d.setTransform(prev);
	}

	abstract public BufferedImage drawCapi2Background(int w, int h);

	/**
	 * Turns a centre point into the bounding box that drawArc needs; note that the parameter order
	 * puts h before w. For example, centre (100, 50) with w = 40 and h = 20 gives a box at (80,
	 * 40) of 40 × 20. i1 is the start angle and i2 the extent in degrees, counter-clockwise from
	 * three o'clock as in Graphics.drawArc. Colour c and a new stroke of width lw stay set on g2d
	 * afterwards.
	 */
	protected void DrawCenterArc(Graphics2D g2d, double centerX, double centerY, double h, double w, int i1, int i2,
			Color c, float lw) {
		g2d.setColor(c);
		g2d.setStroke(new BasicStroke(lw));
		g2d.drawArc((int) (centerX - w / 2), (int) (centerY - h / 2), (int) w, (int) h, i1, i2);
	}

	/**
	 * Filled-wedge counterpart of DrawCenterArc with the same centre-to-box conversion and angle
	 * meaning. It sets a zero-width stroke, which fillArc does not use, and leaves colour c on
	 * g2d.
	 */
	protected void FillCenterArc(Graphics2D g2d, double centerX, double centerY, double h, double w, int i1, int i2,
			Color c) {
		g2d.setColor(c);
		g2d.setStroke(new BasicStroke(0f));
		g2d.fillArc((int) (centerX - w / 2), (int) (centerY - h / 2), (int) w, (int) h, i1, i2);
	}

	// LED state: 0 off, 1 on, 4 and 5 blink in opposite phase
	public static boolean isVictronLedOn(int iState, boolean blinkIsOn) {
		// States other than 0, 1, 4 and 5 fall to the default branch and read as off. The blink
		// phase comes only from the caller's flag: with blinkIsOn true, state 4 gives true and
		// state 5 false, and the reverse after the caller toggles the flag. Being static, it needs
		// no skin instance.
		boolean bLedOn = false;
		bLedOn = switch (iState) {
		case 0 -> false;
		case 1 -> true;
		case 4 -> blinkIsOn;
		case 5 -> !blinkIsOn;
		default -> false;
		};
		return bLedOn;
	}

	abstract public BufferedImage drawBackgroundWebastoControl(int backgroundW, int backgroundH, boolean isSlave,
			int iDataServer, boolean wpLogo, TextDrawManager tdmText, boolean map, String title);

	abstract public BufferedImage drawBackgroundHeaterControl(int backgroundW, int backgroundH, boolean isSlave,
			TextDrawManager tdmText, int iDataServer, String title);

	abstract public BufferedImage drawBackgroundMaveControl(int backgroundW, int backgroundH, TextDrawManager tdmText,
			String message, boolean map, boolean isSlave);

	abstract public BufferedImage drawButtonsMaveControl(int backgroundW, int backgroundH, TextDrawManager tdmText,
			boolean twoLinesText, boolean isScandic, boolean isSlave, boolean isMini, boolean isMega);

	/**
	 * Argument order matters here: five display strings come first, then bFanAuto, then
	 * temperature min, max and current, followed by fan min, max and current.
	 * drawValuesTermodinamicaControl takes exactly the same sequence after its own leading
	 * parameters.
	 */
	abstract public BufferedImage drawValuesMaveControl(int backgroundW, int backgroundH, TextDrawManager tdmText,
			String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, boolean bFanAuto,
			int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan);

	abstract public BufferedImage drawBackgroundTermodinamicaControl(int backgroundW, int backgroundH,
			TextDrawManager tdmText, String message, boolean isSlave, boolean isHeaterControl);

	abstract public BufferedImage drawButtonsTermodinamicaControl(int backgroundW, int backgroundH,
			TextDrawManager tdmText, boolean twoLinesText, boolean isSlave, boolean isX15, boolean isScandic);

	abstract public BufferedImage drawValuesTermodinamicaControl(int backgroundW, int backgroundH,
			TextDrawManager tdmText, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp,
			boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan);

	abstract public BufferedImage drawBackgroundHPWaterMaker(int backgroundW, int backgroundH,
			TextDrawManager tdmText, int iDataServer);

	abstract public BufferedImage drawTempBarsWebastoControl(int backgroundW, int backgroundH, int barsWidthPixels);

	abstract public BufferedImage drawFanBarsWebastoControl(int backgroundW, int backgroundH, int i, int i2);

	abstract public BufferedImage drawFanBarsHeaterControl(int backgroundW, int backgroundH, int i2);

	abstract public void drawValuesWebastoControl(Graphics2D g2d, int backgroundW, TextDrawManager tdmText,
			boolean isSlave, String info1, String info2, String info3, String info4, String map, int backgroundH,
			int i2);

	abstract public void drawValuesHeaterControl(Graphics2D g2d, int backgroundW, TextDrawManager tdmText, String info1,
			String info2, String info3, String info4, int backgroundH, int i2);

	abstract public BufferedImage drawWebastoPowerButton(boolean change, Color color, int w, int h, String info1);

	abstract public BufferedImage drawGeneratorButton(int white, int width, int w, int h, TextDrawManager tdm,
			String button);

}
