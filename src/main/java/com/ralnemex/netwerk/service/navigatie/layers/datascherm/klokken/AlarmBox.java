/*
 * Shows the title of one triggered alarm at a time, rotating through the list that AlarmManager
 * returns. visit calls DoActionsAndCollectData, which picks the next active alarm with a warning
 * or alarm triggered and sets the text in orange or red. visit redraws only when the text or
 * bChanged changed. XML export and import cover only the common clock fields.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmObject;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class AlarmBox extends KlokDataTypeExtended {

	private static final Color warningColor = new Color(0xFF8000);
	private static final Color alarmColor = new Color(0xFF0000);

	private ArrayList<AlarmObject> alarmList = null;

	private Color theColor = warningColor;
	
	private int alarmCounter;
	private String prevStringValue = "";

	private boolean toggle = true;

	public AlarmBox() {
		iUpdateSpeed = 1000;
	}

	public void visit(final int drawMode) {
		// Check Bounds
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}

		// Do Data collection and events
		DoActionsAndCollectData();

		// Check for change
		if (str_Value.equals(prevStringValue) && !bChanged) {
			// Nothing changed since the last draw, so the previous image is kept; prevStringValue
			// and bChanged are reset only when a redraw goes ahead.
			return;
		}
		prevStringValue = str_Value;
		bChanged = false;
		
		try {
			// Init
			g2d = getGraphics2D(drawMode);
			final int w = getWidth();
			final int h = getHeight();

			// DRAW TITLE
			if (drawMode == DRAWMODE_NORMAL) {
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.setColor(theColor);
				// The text band runs from 0.26h to 0.74h, which centres it vertically; with h =
				// 100 it starts at y = 26 and is 48 high.
				tdm.drawTextAscentOnly(g2d, str_Value, 0, (int) (0.26 * h), w, (int) (0.48 * h));

				if (!bLocked) {
					drawResizeAndOptionLines(g2d);
				}
			}

			drawValueErrors(g2d, w, h);

			g2d.dispose();
		} catch (Exception e) {
			System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
			e.printStackTrace();
		}
	}

	// XML Import en Export functies
	public String toXml() {
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\n";
		return xml;
	}

	public void fromXML(final Node node) {
		try {
			// Each child is offered to the common parser, postInit runs only after all children
			// are read, and failures are printed instead of thrown.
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

	public void postInit() {
		super.postInit();
	}

	public String getType() {
		return "alarmbox";
	}

	// Data collection
	public void DoActionsAndCollectData() {
		// Data is collected on every second call only, because toggle flips at the end of each
		// call, so a shown title stays through two calls.
		if (toggle) {
			alarmList = AlarmManager.getInstance().getAlarmList();
			
			boolean found = false;
			AlarmObject currentAO = null;
			for (int i = 0; i < alarmList.size(); i++) {
				// The index advances before each check, so the search starts one past the last
				// shown alarm and wraps; with three alarms and alarmCounter at 0 it checks 1, 2,
				// then 0. An empty list skips the loop and leaves found false.
				alarmCounter = (alarmCounter + 1) % alarmList.size();
				currentAO = alarmList.get(alarmCounter);
				if (currentAO != null && currentAO.isActief()) {
					if (currentAO.bWarningIsTriggered || currentAO.bAlarmIsTriggered) {
						found = true;
						break;
					}
				}
			}
			
			if (found && currentAO != null) {
				str_Value = currentAO.getTitle();
				if (currentAO.bAlarmIsTriggered) {
					// A colour change alone forces a redraw even when the title is the same.
					bChanged |= theColor != alarmColor;
					theColor = alarmColor;
				} else {
					bChanged |= theColor != warningColor;
					theColor = warningColor;
				}
			} else {
				str_Value = "";
			}
		}
		
		toggle = !toggle;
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

		// A locked click on the bottom-left button switches wind clocks between windType 1 and 2
		// and queues a save, or resets the fuel-rate counter of the first device and instance.
		if (bLocked && isMouseOverBottomLeftButton(e)) {
			if (dataFunction.startsWith("getWind") && isWindKlok()) {
				windType = (windType == 1) ? 2 : 1;
				KlokPanelManager.getInstance().queuedSave();
				bChanged = true;
			} else if (dataFunction.equals("getFuelRate_Counter")) {
				YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}
}
