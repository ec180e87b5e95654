/*
 * Implements a switch-style gauge that paints an on/off switch image, flips its state when
 * clicked, and saves or restores its settings as XML. The switch is drawn as on when capi2On is
 * set by a click or capi2State is positive. A click only toggles when the gauge is locked, while
 * the resize and option lines are only drawn when it is unlocked. toXml and fromXML use the same
 * short tag names, and fromXML also accepts longer alias names. The webserver hooks return fixed
 * strings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class PowerSchakelaar extends KlokDataTypeExtended {

	/**
	 * Only written by toXml and read back by fromXML within this class.
	 */
	public double delayOn = 0.0;
	public double delayOff = 0.0;

	public PowerSchakelaar() {
		iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode) {
		// Repaints only after bChanged has been set and only when the component has a positive
		// size. Clearing the flag first makes later calls return early until something marks the
		// gauge changed again.
		if (bChanged == false || getWidth() < 1 || getHeight() < 1) return;

		bChanged = false;

		g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();

		// Shows the on image when the user toggle is set or any positive state value is reported,
		// so capi2State can force the on look even while capi2On is false.
		boolean bDrawState = (false || capi2On || capi2State > 0);

		g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id, 1, bDrawState, null, w, h, sFontFamily, false), 0, 0, null);
		if (checkErrors()) skinDrawFunctions.drawCapi2Error(g2d, w, h, sFontFamily);
		skinDrawFunctions.drawButtonTitle(g2d, bDrawState, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);
		// Resize and option handles appear only while unlocked, which is the mode in which
		// mousePressed refuses to toggle.
		if (bLocked == false) drawResizeAndOptionLines(g2d);

		// Releases the graphics context obtained from getGraphics2D for this paint.
		g2d.dispose();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// super.mousePressed always runs first. Toggling then happens only when locked and only
		// for a button other than BUTTON3.
		if (bLocked == false || e.getButton() == MouseEvent.BUTTON3) return;

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;

		// A 5% margin is excluded on every side. For example, a width of 200 only accepts x
		// strictly between 10 and 190, so presses on the border band do nothing.
		double offset = 0.05;
		double w = getBounds().getWidth();
		double h = getBounds().getHeight();

		if (eX > offset * w && eX < (w - offset * w)) {
			if (eY > offset * h && eY < (h - offset * h)) {
				capi2On = !capi2On;
				DoUpdateForActions();
			}
		}
	}

	@Override
	public String toXml() {
		String xml = "";
		xml += "<klok>" + "\n";

		xml = xml + addCommonToXMLLines();

		xml += "<mindiv>" + minorDivisions + "</mindiv>" + "\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>" + "\n";
		xml += "<delayon>" + delayOn + "</delayon>" + "\n";
		xml += "<delayoff>" + delayOff + "</delayoff>" + "\n";

		xml += "<units>" + unit + "</units>" + "\n";
		xml += "<minvalue>" + minValue + "</minvalue>" + "\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>" + "\n";

		// -- kleuren
		boolean bColors = false;
		// The colour block is written only if at least one of the ten band limits is non-zero.
		// When it is left out, fromXML keeps whatever barValues already holds.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 2; j++)
				if (barValues[i][j] != 0.0) bColors = true;

		if (bColors) {
			xml = xml + "<clrs>" + "\n";
			xml = xml + "<lrmin>" + doubleToString(barValues[0][0]) + "</lrmin>" + "\n";
			xml = xml + "<lrmax>" + doubleToString(barValues[0][1]) + "</lrmax>" + "\n";
			xml = xml + "<lymin>" + doubleToString(barValues[1][0]) + "</lymin>" + "\n";
			xml = xml + "<lymax>" + doubleToString(barValues[1][1]) + "</lymax>" + "\n";
			xml = xml + "<gmin>" + doubleToString(barValues[2][0]) + "</gmin>" + "\n";
			xml = xml + "<gmax>" + doubleToString(barValues[2][1]) + "</gmax>" + "\n";
			xml = xml + "<hymin>" + doubleToString(barValues[3][0]) + "</hymin>" + "\n";
			xml = xml + "<hymax>" + doubleToString(barValues[3][1]) + "</hymax>" + "\n";
			xml = xml + "<hrmin>" + doubleToString(barValues[4][0]) + "</hrmin>" + "\n";
			xml = xml + "<hrmax>" + doubleToString(barValues[4][1]) + "</hrmax>" + "\n";
			xml += "</clrs>" + "\n";
		}

		xml += "</klok>" + "\n";
		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Tags handled by the shared base parsing are skipped here.
				if (checkCommonFromXMLLines(n)) continue;

				if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {
					minorDivisions = Integer.parseInt(Utils.getValue(n));
					// The value is capped at 50 with no lower bound. A non-numeric value throws to
					// the outer catch, which stops parsing the remaining children and skips
					// postInit.
					minorDivisions = Math.min(minorDivisions, 50);
				} else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
					majorDivisions = Integer.parseInt(Utils.getValue(n));
					majorDivisions = Math.min(majorDivisions, 50);
				} else if (n.getNodeName().equalsIgnoreCase("units")) {
					unit = Utils.getValue(n);
				} else if (n.getNodeName().equalsIgnoreCase("minvalue")) {
					minValue = Double.parseDouble(Utils.getValue(n));
				} else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {
					maxValue = Double.parseDouble(Utils.getValue(n));

				} else if (n.getNodeName().equalsIgnoreCase("delayon")) {
					delayOn = Double.parseDouble(Utils.getValue(n));

				} else if (n.getNodeName().equalsIgnoreCase("delayoff")) {
					delayOff = Double.parseDouble(Utils.getValue(n));

					// -- kleuren
				} else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {
					// A fresh zeroed array is used, so any band limit missing from the element
					// becomes 0 and replaces the previous barValues.
					double[][] colorValues = new double[5][2];
					NodeList nodL = n.getChildNodes();

					for (int z = 0; z < nodL.getLength(); z++) {
						Node X = nodL.item(z);
						// Each child has its own catch, so one unparsable limit only leaves that
						// entry at 0.
						try {
							if (X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin")) {
								colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("lrmax") || X.getNodeName().equalsIgnoreCase("lowredmax")) {
								colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("lymin") || X.getNodeName().equalsIgnoreCase("lowyellowmin")) {
								colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("lymax") || X.getNodeName().equalsIgnoreCase("lowyellowmax")) {
								colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("gmin") || X.getNodeName().equalsIgnoreCase("greenmin")) {
								colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("gmax") || X.getNodeName().equalsIgnoreCase("greenmax")) {
								colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("hymin") || X.getNodeName().equalsIgnoreCase("highyellowmin")) {
								colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("hymax") || X.getNodeName().equalsIgnoreCase("highyellowmax")) {
								colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("hrmin") || X.getNodeName().equalsIgnoreCase("highredmin")) {
								colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
							} else if (X.getNodeName().equalsIgnoreCase("hrmax") || X.getNodeName().equalsIgnoreCase("highredmax")) {
								colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
							}
						} catch (Exception err) {
							System.err.println("foutje! " + err.getMessage());
							err.printStackTrace();
						}
					}
					barValues = colorValues;
				}
			}
			// Runs only when every top-level child parsed without throwing.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	// -- stubs
	@Override
	public void DoActionsAndCollectData() {
	};

	@Override
	public String getType() {
		return "syspowerschakelaartype";
	}

	@Override
	public String CollectWebserverData() {
		// Always returns the same placeholder markup, whatever the state.
		return "<div>nodata</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// Reports failure for every action name and value.
		return "failed";
	}
}
