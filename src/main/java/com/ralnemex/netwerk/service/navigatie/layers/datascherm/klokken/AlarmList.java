/*
 * Draws a clock panel with no value text of its own. visit calls DoActionsAndCollectData, which
 * raises bChanged, then clears it and draws the resize and option lines when unlocked plus any
 * value errors, so every call redraws. XML export and import cover only the common clock fields,
 * and webserver queries return an empty string or "failed".
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlarmList extends KlokDataTypeExtended {

	private static final Color warningColor = new Color(0xFF8000);
	private static final Color alarmColor = new Color(0xFF0000);

	private ArrayList<AlarmObject> alarmList = null;

	private Color theColor = warningColor;

	private boolean toggle = true;

	public AlarmList() {
		iUpdateSpeed = 1000;
	}

	public void visit(final int drawMode) {
		// Check Bounds
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}

		// Do Data collection and events
		DoActionsAndCollectData();

		// Cleared right after DoActionsAndCollectData sets it, so the flag never outlasts a visit.
		bChanged = false;
		
		try {
			// Init
			g2d = getGraphics2D(drawMode);
			final int w = getWidth();
			final int h = getHeight();

			if (drawMode == DRAWMODE_NORMAL) {
				if (!bLocked) {
					drawResizeAndOptionLines(g2d);
				}
			}

			drawValueErrors(g2d, w, h);

			// Released after each draw because getGraphics2D is called again on every visit.
			g2d.dispose();
		} catch (Exception e) {
			System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
			e.printStackTrace();
		}
	}
	
	// XML Import en Export functies
	public void fromXML(final Node node) {
		try {
			// Each child is offered to the common parser, postInit runs after all children are
			// read, and any exception is printed rather than thrown.
			NodeList nl = node.getChildNodes();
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

	public String toXml() {
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";
		return xml;
	}

	public void postInit() {
		super.postInit();
	}

	public String getType() {
		return "alarmlist";
	}

	// Data collection
	public void DoActionsAndCollectData() {
		bChanged = true;
	}

	public String CollectWebserverData() {
		return "";
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
	
	// Mouse events //////////////////////////////////////////////////
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}
}
