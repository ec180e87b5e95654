/*
 * Provides a clock-panel button that switches the main window between showing and hiding its menu
 * bar and top panel, and keeps that choice in NavigatieSettings. Each visit first syncs
 * bButtonPressed with the stored flag through DoActionsAndCollectData, which also moves the clock
 * panel when the flag has changed. The button is then redrawn if bChanged is set. A locked press,
 * which the base class routes to doMousePressedActions, and any web action both go through
 * toggleShowMenu. The icon names are fixed in postInit, and toXml and fromXML handle the common
 * fields plus the two icon names.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Point;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnableTouch extends KlokDataTypeFunctionKlok {
	String localTitle = "";
	
	public EnableTouch() {
		iUpdateSpeed = 100;
	}

	@Override
	public void visit(int drawMode) {
		DoActionsAndCollectData();
		if (bChanged && getWidth() >= 1 && getHeight() >= 1) {
			bChanged = false;
			int w = getWidth();
			int h = getHeight();
			
			g2d = getGraphics2D(drawMode);

			if (bDrawBackground) {
				if (drawMode == DRAWMODE_NORMAL) {
					skinDrawFunctions.drawFunctieKlokBackground(g2d, bButtonPressed, bUseCustomColor1 ? customColor1 : null, w, h, true);
				} else if (drawMode == DRAWMODE_BUTTON_UP) {
					skinDrawFunctions.drawFunctieKlokBackground(g2d, false, bUseCustomColor1 ? customColor1 : null, w, h, true);
				} else if (drawMode == DRAWMODE_BUTTON_DOWN) {
					skinDrawFunctions.drawFunctieKlokBackground(g2d, true, bUseCustomColor1 ? customColor1 : null, w, h, true);
				}
			}

			// The down icon is used when forced down, or when pressed in normal mode, and the up
			// icon when forced up or released. If the chosen icon name is empty, the title text is
			// drawn instead.
			if (!sIconDown.isEmpty() && (drawMode == DRAWMODE_BUTTON_DOWN || (drawMode == DRAWMODE_NORMAL && (bButtonPressed)))) {
				g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown, w, h, true, false), null, 0, 0);
			} else if (!sIconUp.isEmpty() && (drawMode == DRAWMODE_BUTTON_UP || (drawMode == DRAWMODE_NORMAL && !(bButtonPressed)))) {
				g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp, w, h, false, false), null, 0, 0);
			} else {
				skinDrawFunctions.drawButtonTitle(g2d, bButtonPressed, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);
			}
			
			// Resize and option lines appear only while the panel is unlocked and on the normal
			// on-screen drawing.
			if (!bLocked && drawMode == DRAWMODE_NORMAL) {
				drawResizeAndOptionLines(g2d);
			}
			
			g2d.dispose();

			// The pressed flag is cleared after drawing and another redraw is requested. While the
			// stored flag is true, the next DoActionsAndCollectData sees a mismatch again, so
			// every visit redraws and calls doMovePanel.
			if (bButtonPressed) {
				bButtonPressed = false;
				bChanged = true;
			}
		}
	}
	
	@Override
	protected void doMousePressedActions() {
		toggleShowMenu();
	}
	
	@Override
	protected void doMouseReleasedActions() {
	}

	@Override
	public void postInit() {
		super.postInit();
		sIconUp = "yc_shortcut_touch.png";
		sIconDown = "yc_shortcut_touch.png";
		loadIcons();
			
		// This starts as the inverse of what DoActionsAndCollectData assigns, so the first visit
		// after init sees a difference, redraws and runs doMovePanel.
		bButtonPressed = !NavigatieSettings.getInstance().isMenuBarEnabled();
		bChanged = true;
	}
	
	public static void toggleShowMenu() {
		// The new value is the inverse of the stored one. When it is true, the top panel and menu
		// bar are hidden, and when it is false they are shown.
		boolean enableTouch = !NavigatieSettings.getInstance().isMenuBarEnabled();

		DataFactory.getInstance();
		FrmMain fm = (FrmMain) DataFactory.getParentFrame();

		fm.pnlTop.setVisible(!enableTouch);
		fm.getJMenuBar().setVisible(!enableTouch);
		
		// The setting is stored and saved only after the visibility change, so later calls to
		// DoActionsAndCollectData read the new value.
		NavigatieSettings.getInstance().setMenuBarEnabled(enableTouch);
		NavigatieSettings.getInstance().save();
	}

	private void doMovePanel() {
		DataFactory.getInstance();

		FrmMain fm = (FrmMain) DataFactory.getParentFrame();
		LayerKlokkenPaneel lkp = (LayerKlokkenPaneel)getTopLevelAncestor();
		if (fm != null && fm.getJMenuBar() != null && lkp != null) {
			// The panel's top is placed below the frame's top inset, plus the menu bar and top
			// panel heights when the flag is false and those are shown.
			boolean enableTouch = NavigatieSettings.getInstance().isMenuBarEnabled();
			
			int heightDiff = fm.getInsets().top;
			if (!enableTouch) {
				heightDiff += fm.getJMenuBar().getHeight() + fm.pnlTop.getHeight();
			}

			int maxHeight = fm.getInsets().top + fm.getJMenuBar().getHeight() + fm.pnlTop.getHeight() + 32;
			
			Point panelLoc = fm.getLocation();
			Point klokLoc = lkp.getLocation();
			// Only a panel whose top lies between the frame's top and maxHeight below it is moved,
			// and its x is kept. Example: inset 30, menu bar 20 and top panel 40 give maxHeight
			// 122. A panel at frame y + 30 then goes to frame y + 90 when the flag is false, or to
			// frame y + 30 when it is true.
			if (klokLoc.y >= panelLoc.y && klokLoc.y <= panelLoc.y + maxHeight) {
				lkp.setPanelLocation(klokLoc.x, panelLoc.y + heightDiff);
				KlokPanelManager.getInstance().queuedSave();
			}
		}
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
			for (int j = 0; j < nl.getLength(); ++j) {
				Node n = nl.item(j);
				// Common clock fields are consumed by checkCommonFromXMLLines first. Only the
				// remaining nodes are matched, case-insensitively, against the icon tags.
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("iconDown")) {
						sIconDown = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("iconUp")) {
						sIconUp = Utils.getValue(n);
					}
				}
			}
			// postInit resets both icon names to the fixed file, so the values read above are
			// replaced.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public String getType() {
		return "functieenabletouchtype";
	}

	@Override
	public void DoActionsAndCollectData() {
		// bButtonPressed mirrors the stored flag. A change moves the clock panel and requests a
		// redraw.
		boolean bCompare = NavigatieSettings.getInstance().isMenuBarEnabled();
		
		if (bButtonPressed != bCompare) {
			doMovePanel();
			bChanged = true;
		}
		bButtonPressed = bCompare;
	}

	@Override
	public String CollectWebserverData() {
		// This reports bButtonPressed, which visit may just have reset to false after drawing.
		return "<div id=\"state\">" + bButtonPressed + "</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// Every web action toggles the setting, whatever its name or value.
		toggleShowMenu();
		
		DoUpdateForActions();

		return "";
	}

}
