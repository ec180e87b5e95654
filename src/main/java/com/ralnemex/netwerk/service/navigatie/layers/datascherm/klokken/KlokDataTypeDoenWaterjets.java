/*
 * Draws the parts of a waterjet control panel and handles its touch buttons: a bucket bar, a
 * steering arc gauge, in-service boxes, an alarm grid, a top logo and a bottom button strip. Every
 * drawing helper reads the shared dwjData holder. CollectData advances those values on each
 * DoActionsAndCollectData call. A mouse press only arms a button flag, and the matching release
 * consumes it, toggling iPage between the main and alarm pages. The same values are exported as
 * div elements for the webserver, while the XML form keeps only the common settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;

import java.awt.AlphaComposite;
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

public abstract class KlokDataTypeDoenWaterjets extends KlokDataTypeExtended {

	private static final Color COLOR_BACK = new Color(0xEFEFEF);
	private static final Color COLOR_LINE = new Color(0x686868);
	private static final Color COLOR_RED = new Color(0xC80000);
	private static final Color COLOR_YELLOW = new Color(0xC8C800);
	private static final Color COLOR_GREEN = new Color(0x00C800);

	/**
	 * Milliseconds an action is held before the next one, as in KlokDataTypeAdvanced.
	 */
	protected int ACTION_WAIT_TIME = 2000;

	/**
	 * Holds every value the helpers draw or export; one instance per panel is kept in dwjData.
	 * Alarm fields hold codes 0 to 3 that getColor turns into indicator colours, and the two
	 * button flags link mousePressed to mouseReleased.
	 */
	public class DoenWaterjetsData {
		NavData alarms = new NavData(0.0);
		boolean bButtonAlarmsPressed = false;
		boolean bButtonAcknowledgePressed = false;

		NavData stbdBucket = new NavData();
		NavData stbdSteering = new NavData();
		NavData portBucket = new NavData();
		NavData portSteering = new NavData();

		NavData stbdJetStatus = new NavData();
		NavData stbdGearStatus = new NavData();
		NavData portJetStatus = new NavData();
		NavData portGearStatus = new NavData();

		NavData idleGraph = new NavData(0.0);
		NavData controlMethod = new NavData(0.0);
		NavData heartBeat = new NavData(0.0);
		NavData stnActive = new NavData(0.0);

		NavData newAlarm = new NavData(0.0);

		NavData alarmStbdStrFB = new NavData(0.0);
		NavData alarmStbdRevFB = new NavData(0.0);
		NavData alarmStbdLowOil = new NavData(0.0);
		NavData alarmStbdLowPressure = new NavData(0.0);
		NavData alarmStbdHighTemp = new NavData(0.0);
		NavData alarmStbdValveCoil = new NavData(0.0);
		NavData alarmStbdLowVoltage = new NavData(0.0);
		NavData alarmStbdLever = new NavData(0.0);

		NavData alarmPortStrFB = new NavData(0.0);
		NavData alarmPortRevFB = new NavData(0.0);
		NavData alarmPortLowOil = new NavData(0.0);
		NavData alarmPortLowPressure = new NavData(0.0);
		NavData alarmPortHighTemp = new NavData(0.0);
		NavData alarmPortValveCoil = new NavData(0.0);
		NavData alarmPortLowVoltage = new NavData(0.0);
		NavData alarmPortLever = new NavData(0.0);

		NavData alarmSysStoSJ = new NavData(0.0);
		NavData alarmSysStoPJ = new NavData(0.0);
		NavData alarmSysSJtoPJ = new NavData(0.0);
		NavData alarmSysHelm = new NavData(0.0);
		NavData alarmSyseDock = new NavData(0.0);
	}

	protected DoenWaterjetsData dwjData = new DoenWaterjetsData();

	private static final Stroke line = new BasicStroke(1);
	public static final int PAGE_MAIN = 0;
	public static final int PAGE_ALARMS = 1;
	/**
	 * Switched between PAGE_MAIN and PAGE_ALARMS only by releasing the alarms button; drawBot also
	 * reads it to show that button as pressed.
	 */
	public int iPage = PAGE_MAIN;
	private int iShowAlarm = 0;
	private long lastAlarmSwap = System.currentTimeMillis();

	// Global Dimension Factors as (f)raction (of width) (for) (top) (region)
	/**
	 * Size of top part of the clock as factor of width
	 */
	public double factorTop = 0.100;
	/**
	 * Height of the bottom button strip as a fraction of the width; mousePressed uses it to decide
	 * whether a click falls inside that strip.
	 */
	public double factorBot = 0.125;
	private double hfactorSettings = 0.320; // single line of text
	private double hfactorBlockSetting = 0.250; // block of text;

	protected boolean bNoData = false;
	protected int[] simSpeedDir = new int[4];
	protected int[] simAngleDir = new int[4];

	/**
	 * Draws the service status of a jet
	 * @param g2d
	 * @param drawMode
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param side
	 * @param status
	 */
	public void drawStatus(Graphics2D g2d, int drawMode, double x, double y, double w, double h, int side, int status) {
		// Text and the frame scale with the cell width and height, so the box stays centred at 75%
		// by 45% of the cell whatever its size; only the code 0x01 counts as in service, and any
		// other value draws red.
		int txtSize1 = (int) (0.048 * w);
		if (drawMode == DRAWMODE_NORMAL) {

			int w2 = (int) (0.750 * w);
			int h2 = (int) (0.450 * h);
			int x2 = (int) (x + (w - w2) * 0.5);
			int y2 = (int) (y + (h - h2) * 0.5);

			g2d.setColor(status == 0x01 ? COLOR_GREEN : COLOR_RED);
			g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);
			g2d.drawRect(x2, y2, w2, h2);

			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnSpot(g2d, (side == 0 ? "PORT" : "STBD") + " " + (status == 0x01 ? "IN SERVICE"
					: "NOT IN SERVICE"), txtSize1, (int) (x2 + 0.5 * w2), (int) (y2 + 0.5 * h2), 0.0);
		}
	}

	/**
	 * Draws the speed bar
	 * @param g2d
	 * @param drawMode
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param side
	 * @param state state of jet (00 idle, 01 ahead, 10 reverse)
	 */
	public void drawBucket(Graphics2D g2d, int drawMode, double x, double y, double w, double h, int side, double speed, int state) {
		int txtSize1 = (int) (0.048 * w);
		int txtSize2 = (int) (0.045 * w);
		int txtSize3 = (int) (0.042 * w);

		// The bar is 12.5% of the cell wide and 90% high, centred; its middle line stands for
		// speed 100.
		int w2 = (int) (0.125 * w);
		int h2 = (int) (0.900 * h);
		int x2 = (int) (x + (w - w2) * 0.5);
		int y2 = (int) (y + (h - h2) * 0.5);

		// paint background
		if (drawMode == DRAWMODE_NORMAL) {
			g2d.setColor(COLOR_BACK);
			g2d.fillRect(x2, y2, w2, h2);

			// paint speedbar
			g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);

			// Speed runs 0 to 200 with 100 as neutral, where only a flat line is drawn. For speed
			// 150, barH = 0.005 * 50 * h2 = 0.25 * h2, and because speed is above 100 the
			// rectangle is shifted up so it grows from the middle toward AHEAD. For speed 0, barH
			// = 0.5 * h2 and the bar fills the lower half toward ASTERN.
			if (!Double.isNaN(speed)) {
				g2d.setColor(COLOR_GREEN);

				if (speed == 100) {
					g2d.drawLine(x2, (int) (y2 + 0.5 * h2), x2 + w2, (int) (y2 + 0.5 * h2));
				} else {
					int barH = (int) (0.005 * Math.abs(speed - 100) * h2);
					g2d.fillRect(x2, (int) (y2 + 0.5 * h2 - (speed > 100 ? barH : 0)), w2, barH);
				}
			}
		}

		// paint lines
		g2d.setColor(COLOR_LINE);
		g2d.drawRect(x2, y2, w2, h2);

		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnSpot(g2d, "BUCKET", txtSize1, (int) (x + 0.08 * w), (int) (y2 + 0.5 * h2), 0.0);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		tdm.drawTextOnSpot(g2d, "GEAR", txtSize1, (int) (x + 0.92 * w), (int) (y2 + 0.5 * h2), 0.0);

		// Nine ticks split the bar into eighths; the end ticks become the AHEAD and ASTERN labels,
		// and even ticks get |i - 4| * 25, so the scale reads 100, 50, 0, 50, 100 from top to
		// bottom.
		for (int i = 0; i <= 8; i++) {
			int y3 = (int) (y2 + i * (h2 / 8.0));
			int w3 = (int) (x2 + (i % 2 == 0 ? 0.3 * w2 : 0.2 * w2));
			if (i > 0 && i < 8) {
				g2d.setColor(COLOR_LINE);
				g2d.drawLine(x2, y3, w3, y3);
			} else {
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextOnSpot(g2d, i == 0 ? "AHEAD" : "ASTERN", txtSize3, (int) (x2 + w2 + 0.015 * w), y3,
						0.0);
			}
			if (i % 2 == 0) {
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.drawTextOnSpot(g2d, "" + Math.abs(i - 4) * 25, txtSize2, (int) (x2 - 0.015 * w), y3,
						0.0);
			}

		}

		// Three stacked squares show the gear state: 0 fills the middle one yellow, 1 the top one
		// green and 2 the bottom one red; any other value leaves all three as empty outlines.
		if (drawMode == DRAWMODE_NORMAL) {
			int s3 = (int) (0.680 * w2);
			int x3 = (int) (x + (0.680 * w) - 0.5 * s3);
			int y3_0 = (int) (y + (0.500 * h) + -1.6 * s3);
			int y3_1 = (int) (y + (0.500 * h) + -0.5 * s3);
			int y3_2 = (int) (y + (0.500 * h) + 0.6 * s3);

			switch (state) {
				case 0:
					g2d.setColor(COLOR_YELLOW);
					g2d.fillRect(x3, y3_1, s3, s3);
					break;
				case 1:
					g2d.setColor(COLOR_GREEN);
					g2d.fillRect(x3, y3_0, s3, s3);
					break;
				case 2:
					g2d.setColor(COLOR_RED);
					g2d.fillRect(x3, y3_2, s3, s3);
					break;
			}

			g2d.setColor(COLOR_LINE);
			g2d.drawRect(x3, y3_0, s3, s3);
			g2d.drawRect(x3, y3_1, s3, s3);
			g2d.drawRect(x3, y3_2, s3, s3);

		}
	}

	/**
	 * Draws the steering gauge
	 * @param g2d
	 * @param drawMode
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param side
	 */
	public void drawSteering(Graphics2D g2d, int drawMode, double x, double y, double w, double h, int side, double steering) {
		int txtSize1 = (int) (0.048 * w);
		int s2 = (int) (0.850 * w);
		int x2 = (int) (x + (w - s2) * 0.5);
		int y2 = (int) (y + 0.1 * h);

		// The gauge is an arc from 15 to 165 degrees around the point (x2 + s2/2, y2). Because
		// screen y grows downward, positive sines place the arc below that point.
		int startAngle = 15;
		int rangeAngle = 150;

		int[] polyXGreen = new int[(rangeAngle + 2)];
		int[] polyYGreen = new int[(rangeAngle + 2)];
		int[] polyXRed = new int[(rangeAngle + 2)];
		int[] polyYRed = new int[(rangeAngle + 2)];
		// The band polygon runs along the inner radius l3 for each degree, then back along the
		// outer radius l6, so indices 0..150 hold the inner edge and 151..301 the outer edge in
		// reverse; this fills each of the 302 slots.
		int[] polyX = new int[(rangeAngle + 1) * 2];
		int[] polyY = new int[(rangeAngle + 1) * 2];

		double l3 = 0.350 * s2;
		double l4 = 0.380 * s2;
		double l5 = 0.410 * s2;
		double l6 = 0.440 * s2;
		double l7 = 0.500 * s2;

		for (int i = 0; i <= rangeAngle; i++) {

			g2d.setColor(COLOR_BACK);

			double cos = Math.cos(Math.toRadians(i + startAngle));
			double sin = Math.sin(Math.toRadians(i + startAngle));

			int x3 = (int) (x2 + 0.5 * s2 + cos * l3);
			int x4 = (int) (x2 + 0.5 * s2 + cos * l4);
			int x6 = (int) (x2 + 0.5 * s2 + cos * l6);

			int y3 = (int) (y2 + sin * l3);
			int y4 = (int) (y2 + sin * l4);
			int y6 = (int) (y2 + sin * l6);

			polyX[i] = x3;
			polyY[i] = y3;

			polyX[(rangeAngle + 1) * 2 - 1 - i] = x6;
			polyY[(rangeAngle + 1) * 2 - 1 - i] = y6;

			// The green and red wedges are each 76 points along l3 followed by 76 points back
			// along l4, which fills all 152 slots. Green covers degrees 0..75 of the range, red
			// covers 75..150, and they share the middle degree.
			if (i <= rangeAngle / 2) {
				polyXGreen[i] = x3;
				polyYGreen[i] = y3;
				polyXGreen[rangeAngle + 1 - i] = x4;
				polyYGreen[rangeAngle + 1 - i] = y4;
			}

			if (i >= rangeAngle / 2) {
				polyXRed[i - rangeAngle / 2] = x3;
				polyYRed[i - rangeAngle / 2] = y3;
				polyXRed[rangeAngle + 1 - (i - rangeAngle / 2)] = x4;
				polyYRed[rangeAngle + 1 - (i - rangeAngle / 2)] = y4;
			}

		}

		// paint background
		g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);
		g2d.setColor(COLOR_BACK);
		g2d.fillPolygon(polyX, polyY, polyX.length);
		g2d.setColor(COLOR_RED);
		g2d.fillPolygon(polyXRed, polyYRed, polyXRed.length);
		g2d.setColor(COLOR_GREEN);
		g2d.fillPolygon(polyXGreen, polyYGreen, polyXGreen.length);
		g2d.setColor(COLOR_LINE);
		g2d.drawPolygon(polyX, polyY, polyX.length);

		// draw marks

		for (int i = 0; i <= rangeAngle; i += 25) {

			// Marks fall every 25 degrees, seven in all, labelled 30 - 0.4 * i: i = 0 gives 30, i
			// = 75 gives 0 and i = 150 gives -30, shown as 30. The label is nudged sideways by
			// realAngle * 0.2 to keep it clear of the arc.
			int realAngle = (int) (30 - 0.5 * i * 0.8);

			double cos = Math.cos(Math.toRadians(i + startAngle));
			double sin = Math.sin(Math.toRadians(i + startAngle));

			int x5 = (int) (x2 + 0.5 * s2 + cos * l5);
			int x6 = (int) (x2 + 0.5 * s2 + cos * l6);
			int x7 = (int) (x2 + 0.5 * s2 + cos * l7);

			int y5 = (int) (y2 + sin * l5);
			int y6 = (int) (y2 + sin * l6);
			int y7 = (int) (y2 + sin * l7);

			// draw marks
			g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_20_ROUND);
			g2d.setColor(COLOR_LINE);
			g2d.drawLine(x5, y5, x6, y6);

			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
			tdm.drawTextOnSpot(g2d, "" + Math.abs(realAngle), txtSize1, (int) (x7 + realAngle * 0.2), y7,
					0.0);
		}

		// draw needle
		if (drawMode == DRAWMODE_NORMAL) {

			double size = 1.100 * w;
			// Maps steering 0..200 onto the arc's 15..165 degrees in reverse: 100 becomes (100 *
			// 0.75) + 15 = 90, 0 becomes 165 and 200 becomes 15. The parameter is overwritten, so
			// later code in this method sees degrees rather than the raw value.
			steering = 200 - steering;
			steering = (steering * 150.0 / 200.0) + 15;

			skinDrawFunctions.drawNeedleWithOutline(g2d, steering, new Rectangle((int) (x + 0.5 * (w - size)), (int) (y2 - 0.5 * size),
					(int) size, (int) size), COLOR_BACK, COLOR_LINE, false);

		}

	}

	/**
	 * Lays out three columns: PORT indicators at 10% of the width, row labels at 28%, STBD
	 * indicators at 46%, and SYSTEM indicators at 90% with right-aligned labels ending at 87%.
	 * Rows are 8.5% of the height apart.
	 */
	public void drawAlarms(Graphics2D g2d, int drawMode, double x, double y, double w, double h) {
		int txtSize1 = (int) (0.030 * w);
		int txtSize2 = (int) (0.025 * w);
		double size = (0.05 * h);
		double halfSize = 0.5 * size;
		int x1 = (int) (x + 0.10 * w);
		int x12 = (int) (x + 0.28 * w);
		int x2 = (int) (x + 0.46 * w);
		int x23 = (int) (x + 0.87 * w);
		int x3 = (int) (x + 0.90 * w);
		int offset = (int) (0.085 * h);
		int y2 = (int) (y + offset);

		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, "PORT", txtSize1, x1, y2, 0.0);
		tdm.drawTextOnSpot(g2d, "STBD", txtSize1, x2, y2, 0.0);

		String txt = "";
		int i1 = 0;
		int i2 = 0;

		// The loop adds offset before drawing, so the first row lands 2.5 offsets below y, and the
		// eighth row lands 9.5 offsets below it, at about 81% of the height.
		y2 = (int) (y2 + 0.5 * offset);

		for (int i = 0; i < 8; i++) {

			y2 = y2 + offset;

			switch (i) {
				case 0:
					i1 = (int) dwjData.alarmPortHighTemp.getValue();
					i2 = (int) dwjData.alarmStbdHighTemp.getValue();
					txt = "High Oil Temp";
					break;
				case 1:
					i1 = (int) dwjData.alarmPortLowPressure.getValue();
					i2 = (int) dwjData.alarmStbdLowPressure.getValue();
					txt = "Oil Pressure";
					break;
				case 2:
					i1 = (int) dwjData.alarmPortLowOil.getValue();
					i2 = (int) dwjData.alarmStbdLowOil.getValue();
					txt = "Low Oil Level";
					break;
				case 3:
					i1 = (int) dwjData.alarmPortLowVoltage.getValue();
					i2 = (int) dwjData.alarmStbdLowVoltage.getValue();
					txt = "Low Voltage";
					break;
				case 4:
					i1 = (int) dwjData.alarmPortStrFB.getValue();
					i2 = (int) dwjData.alarmStbdStrFB.getValue();
					txt = "Steer Feedback";
					break;
				case 5:
					i1 = (int) dwjData.alarmPortRevFB.getValue();
					i2 = (int) dwjData.alarmStbdRevFB.getValue();
					txt = "Reverse Feedback";
					break;
				case 6:
					i1 = (int) dwjData.alarmPortValveCoil.getValue();
					i2 = (int) dwjData.alarmStbdValveCoil.getValue();
					txt = "Valve Coil";
					break;
				case 7:
					i1 = (int) dwjData.alarmPortLever.getValue();
					i2 = (int) dwjData.alarmStbdLever.getValue();
					txt = "Propulsion Lever";
					break;
			}

			// Row labels use the centre alignment set for the column headers, because nothing
			// resets it inside the loop.
			tdm.drawTextOnSpot(g2d, txt, txtSize2, x12, y2, 0.0);
			skinDrawFunctions.drawIndicator(g2d, (int) (x1 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255, getColor(i1));
			skinDrawFunctions.drawIndicator(g2d, (int) (x2 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255, getColor(i2));

		}

		y2 = (int) (y + offset);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		tdm.drawTextOnSpot(g2d, "SYSTEM", txtSize1, x3, y2, 0.0);

		// The system column starts at the same height as the first port and starboard row, one and
		// a half offsets below its header.
		y2 = (int) (y2 + 1.5 * offset);

		tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
		skinDrawFunctions.drawIndicator(g2d, (int) (x3 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255,
				getColor((int) dwjData.alarmSysSJtoPJ.getValue()));
		tdm.drawTextOnSpot(g2d, "STBD to PORT CANbus", txtSize2, x23, y2, 0.0);

		y2 = y2 + offset;
		skinDrawFunctions.drawIndicator(g2d, (int) (x3 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255,
				getColor((int) dwjData.alarmSysStoPJ.getValue()));
		tdm.drawTextOnSpot(g2d, "STN to PORT CANbus", txtSize2, x23, y2, 0.0);

		y2 = y2 + offset;
		skinDrawFunctions.drawIndicator(g2d, (int) (x3 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255,
				getColor((int) dwjData.alarmSysStoSJ.getValue()));
		tdm.drawTextOnSpot(g2d, "STN to STBD CANbus", txtSize2, x23, y2, 0.0);

		y2 = y2 + offset;
		skinDrawFunctions.drawIndicator(g2d, (int) (x3 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255,
				getColor((int) dwjData.alarmSysHelm.getValue()));
		tdm.drawTextOnSpot(g2d, "Helm", txtSize2, x23, y2, 0.0);

		y2 = y2 + offset;
		skinDrawFunctions.drawIndicator(g2d, (int) (x3 - halfSize), (int) (y2 - halfSize), (int) size, (int) size, 255,
				getColor((int) dwjData.alarmSyseDock.getValue()));
		tdm.drawTextOnSpot(g2d, "eDock", txtSize2, x23, y2, 0.0);

	}

	/**
	 * Maps an alarm code to an indicator colour: 1 red, 2 green, 3 yellow. Code 0 and any other
	 * value, including NaN cast to 0, give grey.
	 */
	private Color getColor(int i) {

		switch (i) {
			case 0:
				return Color.GRAY;
			case 1:
				return COLOR_RED;
			case 2:
				return COLOR_GREEN;
			case 3:
				return COLOR_YELLOW;
		}

		return Color.GRAY;
	}

	public void drawTop(Graphics2D g2d, int drawMode, int x, int y, int w, int h) {
		// Treats the frame fill as dark when the mean of its red, green and blue channels is below
		// 128, and picks the logo variant to match; the logo is requested at 27% of the width and
		// centred in the area.
		boolean bIsDarkBackground = (skinDrawFunctions.skinColors.colorKaderFill1.getRed() + skinDrawFunctions.skinColors.colorKaderFill1
				.getBlue() + skinDrawFunctions.skinColors.colorKaderFill1.getGreen()) / 3 < 128;

		BufferedImage logo = KlokkenBuffer.getInstance().getIcon(
				!bIsDarkBackground ? "doen_waterjets/logo-light.png" : "doen_waterjets/logo-dark.png", (int) (0.270 * w), null);
		g2d.drawImage(logo, null, (int) (x + (w - logo.getWidth()) * 0.5), (int) (y + (h - logo.getHeight()) * 0.5));

	}

	public void drawBot(Graphics2D g2d, int drawMode, int x, int y, int w, int h) {
		int buttonSize = (int) (0.95 * h);
		// While newAlarm is above zero, the alarms icon is requested tinted red and not pressed,
		// so the alert shows even on the alarm page; otherwise its pressed look follows iPage !=
		// PAGE_MAIN.
		boolean bNewAlarm = dwjData.newAlarm.getValue() > 0;
		if (drawMode == DRAWMODE_NORMAL) {
			BufferedImage acknowledge = KlokkenBuffer.getInstance().getButtonKlokIcon("button-ok.png", buttonSize, buttonSize,
					dwjData.bButtonAcknowledgePressed, null, null, true);
			BufferedImage alarms = KlokkenBuffer.getInstance().getButtonKlokIcon("icon-warning.png", buttonSize, buttonSize,
					bNewAlarm ? false : iPage != 0, bNewAlarm ? Color.RED : null, null, bNewAlarm ? true : iPage != 0);
			g2d.drawImage(acknowledge, null, (int) (x + 0.1 * w - 0.5 * alarms.getWidth()), (int) (y + ((h - acknowledge.getHeight()) / 2.0)));
			g2d.drawImage(alarms, null, (int) (x + 0.9 * w - 0.5 * alarms.getWidth()), (int) (y + ((h - alarms.getHeight()) / 2.0)));
		}
	}

	public void drawDivider(Graphics2D g2d, double y, int w) {
		// The caller's stroke is saved and put back, so the one-pixel divider stroke does not leak
		// into later drawing.
		Stroke bsPrev = g2d.getStroke();
		g2d.setStroke(line);
		g2d.setColor(skinDrawFunctions.skinColors.colorKaderLine1);
		g2d.drawLine(0, (int) y, w, (int) y);
		g2d.setStroke(bsPrev);
	}

	/**
	 * Returns a copy of the icon with part of it painted over in the current graphics colour.
	 * SRC_ATOP paints only where the icon itself is not transparent.
	 */
	public static BufferedImage getSpeedImage(BufferedImage icon, int drawMode, int side, double speed) {
		BufferedImage bi = new BufferedImage(icon.getWidth(), icon.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D gbi = bi.createGraphics();
		gbi.drawImage(icon, null, 0, 0);
		gbi.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 1.0f));

		double dAbsSpeedPerc = 0.01 * Math.abs(speed);

		if (drawMode == DRAWMODE_NORMAL || drawMode == 13 || drawMode == 14) {
			if (speed > 0) {
				// Positive speed fills upward from the middle. For speed 50 and a height of 100,
				// yStart = (1 - 0.5) * 0.5 * 100 = 25 and the fill is 50 - 25 = 25 high, covering
				// rows 25 to 50. Negative speed fills downward from row 50 by the same share of
				// the half-height.
				double yStart = (1 - dAbsSpeedPerc) * 0.5 * icon.getHeight();
				double yEnd = 0.5 * icon.getHeight() - yStart;
				gbi.fillRect(0, (int) yStart, icon.getWidth(), (int) yEnd);
			} else if (speed < 0) {
				double yStart = 0.5 * icon.getHeight();
				double yEnd = dAbsSpeedPerc * 0.5 * icon.getHeight();
				gbi.fillRect(0, (int) yStart, icon.getWidth(), (int) yEnd);
			}
		} else if (drawMode == 15 || drawMode == 16) {
			gbi.fillRect(0, 0, icon.getWidth(), icon.getHeight());
		}

		gbi.dispose();

		bi = KlokDataTypeFunctionKlok.resizeInto(bi, icon.getWidth(), icon.getHeight(), 1.0);

		return bi;
	}

	/**
	 * Checks on any Mouse Button Pressed possibility
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Buttons react only while bLocked is set, and never to the right mouse button.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
			return;
		}

		int eX = (int) e.getPoint().getX();
		int eY = (int) e.getPoint().getY();

		int w = getWidth();
		int h = getHeight();

		// Check on any button inside
		boolean bDone = false;

		// Bot
		if (!bDone) {
			// Hit zones lie in the bottom strip, factorBot * w high. The right quarter is the
			// alarms button and the left quarter the acknowledge button. For w = 400 and h = 600
			// the strip starts at y = 550, alarms needs x > 300, and acknowledge needs x < 100.
			if (eX >  0.75 * w && eX < (w) && eY > (h - factorBot * w)) {
				dwjData.bButtonAlarmsPressed = true;
				bDone = true;
			}
			else
			if (eX <  0.25 * w && eX < (w) && eY > (h - factorBot * w)) {
				dwjData.bButtonAcknowledgePressed = true;
				bDone = true;
			}
		}

		if (bDone) {
			DoUpdateForActions();
		}

	}

	/**
	 * Checks on any Mouse Button Released possibility
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) {
			return;
		}

		boolean bDone = false;

		// Acts on the flag armed by mousePressed, so a click is taken on release. The alarms
		// button toggles the page; acknowledge only clears its flag, which ends its pressed look
		// in drawBot.
		if (dwjData.bButtonAlarmsPressed) {
			iPage = iPage == PAGE_MAIN ? PAGE_ALARMS : PAGE_MAIN;
			dwjData.bButtonAlarmsPressed = false;
			bDone = true;
		}
		else if (dwjData.bButtonAcknowledgePressed) {
			dwjData.bButtonAcknowledgePressed = false;
			bDone = true;
		}

		if (bDone) {
			DoUpdateForActions();
		}

	}

	@Override
	public String toXml() {
		// Only the common settings are written; no panel-specific values are saved.
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";

		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			// Each child node is offered to checkCommonFromXMLLines. postInit runs after the loop,
			// so it sees every setting that was read.
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);

				if (checkCommonFromXMLLines(n))
					continue;

			}

			postInit();

		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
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

		double val;

		// A NaN bucket value is reset to 100, the neutral mid-point of drawBucket's 0..200 scale.
		if (Double.isNaN(dwjData.portBucket.getValue())) {
			dwjData.portBucket.setValue(100.0);
		}
		
		if (Double.isNaN(dwjData.stbdBucket.getValue())) {
			dwjData.stbdBucket.setValue(100.0);
		}
		
		if (Double.isNaN(dwjData.portGearStatus.getValue())) {
			dwjData.portGearStatus.setValue(0.0);
		}
		// Gear status steps through 0, 1, 2 and back to 0, the three states drawBucket recognises.
		// Port starts at 0 and starboard at 1, so the two sides stay out of step.
		val = (dwjData.portGearStatus.getValue() + 1) % 3;
		dwjData.portGearStatus.setValue(val);

		if (Double.isNaN(dwjData.stbdGearStatus.getValue())) {
			dwjData.stbdGearStatus.setValue(1.0);
		}
		val = (dwjData.stbdGearStatus.getValue() + 1) % 3;
		dwjData.stbdGearStatus.setValue(val);

		if (Double.isNaN(dwjData.portJetStatus.getValue())) {
			dwjData.portJetStatus.setValue(0.0);
		}
		if (Double.isNaN(dwjData.stbdJetStatus.getValue())) {
			dwjData.stbdJetStatus.setValue(1.0);
		}

		if (Double.isNaN(dwjData.portSteering.getValue())) {
			dwjData.portSteering.setValue(0.0);
		}
		// Steering rises by 4 per call and wraps at 204, so it runs 0, 4, ..., 200 and then back
		// to 0, staying in drawSteering's 0..200 input range.
		val = (dwjData.portSteering.getValue() + 4) % 204;
		dwjData.portSteering.setValue(val);

		if (Double.isNaN(dwjData.stbdSteering.getValue())) {
			dwjData.stbdSteering.setValue(100.0);
		}
		val = (dwjData.stbdSteering.getValue() + 4) % 204;
		dwjData.stbdSteering.setValue(val);

		// newAlarm alternates between 0 and 1 on each call, which makes drawBot's red alarms icon
		// come and go.
		val = (dwjData.newAlarm.getValue() + 1) % 2;
		dwjData.newAlarm.setValue(val);
		
		demoAlarm(dwjData.alarmPortHighTemp);
		demoAlarm(dwjData.alarmPortLever);
		demoAlarm(dwjData.alarmPortLowOil);
		demoAlarm(dwjData.alarmPortLowPressure);
		demoAlarm(dwjData.alarmPortLowVoltage);
		demoAlarm(dwjData.alarmPortRevFB);
		demoAlarm(dwjData.alarmPortStrFB);
		demoAlarm(dwjData.alarmPortValveCoil);

		demoAlarm(dwjData.alarmStbdHighTemp);
		demoAlarm(dwjData.alarmStbdLever);
		demoAlarm(dwjData.alarmStbdLowOil);
		demoAlarm(dwjData.alarmStbdLowPressure);
		demoAlarm(dwjData.alarmStbdLowVoltage);
		demoAlarm(dwjData.alarmStbdRevFB);
		demoAlarm(dwjData.alarmStbdStrFB);
		demoAlarm(dwjData.alarmStbdValveCoil);

		demoAlarm(dwjData.alarmSysHelm);
		demoAlarm(dwjData.alarmSysSJtoPJ);
		demoAlarm(dwjData.alarmSysStoPJ);
		demoAlarm(dwjData.alarmSysStoSJ);
		demoAlarm(dwjData.alarmSyseDock);
		
	}

	/**
	 * Advances an alarm code through 0, 1, 2, 3 and back to 0, the codes getColor understands. The
	 * value is cast to int first, so a NaN value counts as 0 and becomes 1.
	 */
	private void demoAlarm(NavData nd) {
		double val = ((int)nd.getValue() + 1) % 4;
		nd.setValue(val);
		
	}
	
	@Override
	public String CollectWebserverData() {
		String sReturn = "\n";

		try {

			// Each value is cast to int before export, so fractions are cut toward zero and NaN is
			// sent as 0. The id attributes repeat the field names, and heartBeat is not exported.
			sReturn += "<div id=\"stbdBucket\">" + (int)dwjData.stbdBucket.getValue() + "</div>\n";
			sReturn += "<div id=\"stbdSteering\">" + (int)dwjData.stbdSteering.getValue() + "</div>\n";

			sReturn += "<div id=\"stbdJetStatus\">" + (int)dwjData.stbdJetStatus.getValue() + "</div>\n";
			sReturn += "<div id=\"stbdGearStatus\">" + (int)dwjData.stbdGearStatus.getValue() + "</div>\n";

			sReturn += "<div id=\"portBucket\">" + (int)dwjData.portBucket.getValue() + "</div>\n";
			sReturn += "<div id=\"portSteering\">" + (int)dwjData.portSteering.getValue() + "</div>\n";

			sReturn += "<div id=\"portJetStatus\">" + (int)dwjData.portJetStatus.getValue() + "</div>\n";
			sReturn += "<div id=\"portGearStatus\">" + (int)dwjData.portGearStatus.getValue() + "</div>\n";

			sReturn += "<div id=\"idleGraph\">" + (int)dwjData.idleGraph.getValue() + "</div>\n";
			sReturn += "<div id=\"controlMethod\">" + (int)dwjData.controlMethod.getValue() + "</div>\n";
			sReturn += "<div id=\"stnActive\">" + (int)dwjData.stnActive.getValue() + "</div>\n";

			sReturn += "<div id=\"newAlarm\">" + (int)dwjData.newAlarm.getValue() + "</div>\n";

			sReturn += "<div id=\"alarmStbdStrFB\">" + (int)dwjData.alarmStbdStrFB.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdRevFB\">" + (int)dwjData.alarmStbdRevFB.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdLowOil\">" + (int)dwjData.alarmStbdLowOil.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdLowPressure\">" + (int)dwjData.alarmStbdLowPressure.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdHighTemp\">" + (int)dwjData.alarmStbdHighTemp.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdValveCoil\">" + (int)dwjData.alarmStbdValveCoil.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdLowVoltage\">" + (int)dwjData.alarmStbdLowVoltage.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmStbdLever\">" + (int)dwjData.alarmStbdLever.getValue() + "</div>\n";

			sReturn += "<div id=\"alarmPortStrFB\">" + (int)dwjData.alarmPortStrFB.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortRevFB\">" + (int)dwjData.alarmPortRevFB.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortLowOil\">" + (int)dwjData.alarmPortLowOil.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortLowPressure\">" + (int)dwjData.alarmPortLowPressure.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortHighTemp\">" + (int)dwjData.alarmPortHighTemp.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortValveCoil\">" + (int)dwjData.alarmPortValveCoil.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortLowVoltage\">" + (int)dwjData.alarmPortLowVoltage.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmPortLever\">" + (int)dwjData.alarmPortLever.getValue() + "</div>\n";

			sReturn += "<div id=\"alarmSysStoSJ\">" + (int)dwjData.alarmSysStoSJ.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmSysStoPJ\">" + (int)dwjData.alarmSysStoPJ.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmSysSJtoPJ\">" + (int)dwjData.alarmSysSJtoPJ.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmSysHelm\">" + (int)dwjData.alarmSysHelm.getValue() + "</div>\n";
			sReturn += "<div id=\"alarmSyseDock\">" + (int)dwjData.alarmSyseDock.getValue() + "</div>\n";

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return sReturn;

	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {

		try {

			try {
				// The update is requested before the result is built, and every path in this
				// method returns the text failed.
				DoUpdateForActions();
				String sReason = "";

				return "failed";

			} catch (Exception ex) {
				ex.printStackTrace();
				return "failed";
			}

		} catch (Throwable e) {

			return "failed";
		}
	}

}
