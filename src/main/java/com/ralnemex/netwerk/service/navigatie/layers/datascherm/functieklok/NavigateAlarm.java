/*
 * Draws a button tile with a pressed or released icon over a skinned background. Releasing the
 * mouse on it, or any web request, clicks the toolsMenuAlarm item of the shared menu bar. visit
 * repaints only while bChanged is set and clears it, so a state change must raise that flag to
 * appear. The XML form holds the common tile settings plus two icon names, and fromXML ends by
 * calling postInit, which loads the icons and asks for a repaint.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public class NavigateAlarm extends KlokDataTypeFunctionKlok {

	public NavigateAlarm() {
		iUpdateSpeed = 100;
	}

	@Override
	public void visit(int drawMode) {
		// Skips drawing until something marks the tile changed, and also for a zero-sized area
		// where nothing can be painted.
		if (!bChanged || getWidth() < 1 || getHeight() < 1)
			return;

		bChanged = false;

		// A mouse button held at draw time switches this draw to the pressed face.
		if (bMouseButtonPressed)
			bButtonPressed = true;

		final int w = getWidth();
		final int h = getHeight();

		g2d = getGraphics2D(drawMode);

		// NORMAL follows the live pressed flag, BUTTON_UP and BUTTON_DOWN force a fixed face, and
		// any other mode draws no background.
		if (bDrawBackground) {
			if (drawMode == DRAWMODE_NORMAL) {
				skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed, bUseCustomColor1 ? customColor1 : null, w, h, true);
			} else if (drawMode == DRAWMODE_BUTTON_UP) {
				skinDrawFunctions.drawFunctieKlokBackground(g2d, false, bUseCustomColor1 ? customColor1 : null, w, h, true);
			} else if (drawMode == DRAWMODE_BUTTON_DOWN) {
				skinDrawFunctions.drawFunctieKlokBackground(g2d, true, bUseCustomColor1 ? customColor1 : null, w, h, true);
			}
		}
		// Picks the face. For example, BUTTON_UP with bButtonPressed true fails this test and
		// takes the up icon below. An empty icon name, or a mode outside the three, falls through
		// to the title text.
		if (!sIconDown.isEmpty() && (drawMode == DRAWMODE_BUTTON_DOWN || drawMode == DRAWMODE_NORMAL && bButtonPressed)) {
			g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
		} else if (!sIconUp.isEmpty() && (drawMode == DRAWMODE_BUTTON_UP || drawMode == DRAWMODE_NORMAL && !bButtonPressed)) {
			g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
		} else {
			skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);
		}

		// Resize and option handles appear only on unlocked tiles in NORMAL mode, so the fixed
		// button renderings stay without them.
		if (!bLocked && drawMode == DRAWMODE_NORMAL) {
			drawResizeAndOptionLines(g2d);
		}
		g2d.dispose();
	}

	@Override
	protected void doMousePressedActions() {
		// nothing to do here
	}

	@Override
	protected void doMouseReleasedActions() {
		PnlMenuBar.getInstance().toolsMenuAlarm.doClick();
	}

	@Override
	public String toXml() {
		String xml = "";
		xml += "<klok>\r\n";
		xml += addCommonToXMLLines();
		xml += "<iconDown>" + sIconDown + "</iconDown>\r\n";
		xml += "<iconUp>" + sIconUp + "</iconUp>\r\n";
		xml += "</klok>\r\n";
		return xml;
	}

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Children taken by the shared settings parser are skipped. Of the rest, only
				// iconDown and iconUp, matched case-insensitively, are read, and any other element
				// is ignored.
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("iconDown")) {
						sIconDown = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("iconUp")) {
						sIconUp = Utils.getValue(n);
					}
				}
			}
			// If parsing throws, the catch only logs it and this postInit call is skipped, so no
			// repaint is requested from here.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void postInit() {
		super.postInit();
		sIconUp = "yc_alarm_released.png";
		sIconDown = "yc_alarm_active.png";
		loadIcons();
		bChanged = true;
	}

	@Override
	public String getType() {
		return "functiealarmtype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// nothing to do here
	}

	@Override
	public String CollectWebserverData() {
		return "<div id=\"state\">" + bButtonPressed + "</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		PnlMenuBar.getInstance().toolsMenuAlarm.doClick();
		DoUpdateForActions();
		return "";
	}
}
