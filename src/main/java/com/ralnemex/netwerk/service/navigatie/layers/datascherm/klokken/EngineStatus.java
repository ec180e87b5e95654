/*
 * Shows an engine's warning state as a widget. Every fourth visit it reads the NMEA 2000 discrete
 * status word of the engine chosen by device[0] and instance[0]. It picks one set bit and stores
 * that bit's description and a warning flag. visit redraws only when the flag, the text or
 * bChanged differ from the cached values. It draws a warning icon whose colour follows the flag
 * and, when the widget is wider than tall, the state text beside it. When the flag flips, a switch
 * bank control message goes out on instance[1] and identifier[1].
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.EngineData;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class EngineStatus extends KlokDataTypeExtended
{
	/**
	 * Bit position shown last; the next scan starts one past it, so several set bits are shown in
	 * turn.
	 */
	private int currentIndex	= 0;
	/**
	 * Visit counter cycling 0..3; data is collected only on the visits where it is 0.
	 */
	private int calcCount = 0;
	// Cachen
	// van WARN en GEEN WARN.....
	private boolean isWarningDetected = false;
	/**
	 * Flag and text as of the last redraw. DoActions compares against this flag, so it must run
	 * before visit copies the new flag in here.
	 */
	private boolean prevIsWarningDetected = false;
	private String sEngineState = "";
	private String prevEngineState = "";

	public EngineStatus()
	{
		iUpdateSpeed = 500;
	}

	public void visit(int drawMode)
	{
		if (getWidth() > 0 && getHeight() > 0)
		{
			if (calcCount % 4 == 0)
				DoActionsAndCollectData();
			calcCount = ++calcCount % 4;
			// Skip drawing unless the warning flag, the state text or bChanged changed since the
			// last redraw.
			if (!(prevIsWarningDetected != isWarningDetected || !sEngineState.equals(prevEngineState) || bChanged))
				return;
			prevEngineState = sEngineState;
			prevIsWarningDetected = isWarningDetected;
			bChanged = false;
			try
			{
				g2d = getGraphics2D(drawMode);
				int w = getWidth();
				int h = getHeight();
				int min = Math.min(w, h);
				// Icon is 80% of the shorter side; e.g. 200x50 gives a 40 px icon at (5,5), with
				// text starting at x=50 across the remaining 150 px.
				double dIconSize = 0.8 * min;
				if(drawMode == DRAWMODE_NORMAL) {
					Color c1 = (isWarningDetected) ? skinDrawFunctions.skinColors.colorRed : skinDrawFunctions.skinColors.colorMenuFrontReleased1;
					// Tall or square widgets show only the centred icon; wider ones put the icon
					// in the left square and the state text to its right.
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (w-dIconSize)), (int) (.5 * (h-dIconSize)));
					else {
						g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (min-dIconSize)), (int) (.5 * (min-dIconSize)));
						tdm.setColor(skinDrawFunctions.skinColors.colorLabelText1);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						// A set fontSize draws at the design-ratio size, vertically centred;
						// otherwise the text is fitted to the area right of the icon.
						if(fontSize != 0) 
							tdm.drawTextOnSpot(g2d, sEngineState, getDesignRatioFontSize(), min, (int)(0.5*h), 0.0);
						else tdm.drawTextAscentOnly(g2d, sEngineState, min, 0, w-min, h);
					}
				} else if(drawMode == 13) {
					// Modes 13 and 14 draw only the icon, in a fixed neutral or red colour,
					// whatever the detected state.
					Color c1 = skinDrawFunctions.skinColors.colorMenuFrontReleased1;
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (w-dIconSize)), (int) (.5 * (h-dIconSize)));
					else g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (min-dIconSize)), (int) (.5 * (min-dIconSize)));
				} else if(drawMode == 14) {
					Color c1 = skinDrawFunctions.skinColors.colorRed;
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (w-dIconSize)), (int) (.5 * (h-dIconSize)));
					else g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (.5 * (min-dIconSize)), (int) (.5 * (min-dIconSize)));
				}
				
				if(drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
				drawValueErrors(g2d, w, h);
				g2d.dispose();
			}
			catch (Exception e)
			{
				System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * dit maakt de xml output voor het opslaan van de klok, dus voor nu alleen de eigenschappen
	 */
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\n" ;
		xml = xml + addCommonToXMLLines();
		xml += "</klok>\n" ;
		return xml;
	}


	/**
	 * dit laad de klokgegevens die we eerder hebben opgeslagen
	 */
	public void fromXML(Node hoofdmenu)
	{
		try
		{
			NodeList nl = hoofdmenu.getChildNodes();

			for(int j = 0 ; j < nl.getLength() ; j ++)
			{
				Node n = nl.item(j);
				// Only the shared properties are read; other child nodes are ignored.
				if(!checkCommonFromXMLLines(n)) {

				}
			}
			postInit();
		}
		catch (Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void postInit()
	{
		super.postInit();
	}

	public String getType()
	{
		return "enginestatetype";
	}

	public void DoActionsAndCollectData() {
		// Only a long data type on NMEA 2000 is read. Any other setup, a missing engine record or
		// a zero status word falls through and clears the warning.
		if(dataType.equalsIgnoreCase("long") && system == SYSTEM_NMEA2000) {
			EngineData ed = EngineData.getInstance(device[0], instance[0]);
			if (ed != null) {
				long lEngineStatus = ed.getEngDiscreteStatus();
				// Round-robin scan where the first set bit after currentIndex wins. E.g. with bits
				// 3 and 7 set and currentIndex 3, this call shows 7 and the next wraps round and
				// shows 3. With no bit set, 32 steps bring currentIndex back to where it began.
				for (int i = 0; i < 32; i++) {
					currentIndex = (currentIndex + 1) % 32;
					if (((lEngineStatus >> currentIndex) & 1) > 0) {
						sEngineState = EngineData.EngineStatus.getDescByID(currentIndex);
						isWarningDetected = true;
						DoActions();
						return;
					}
				}
			}
		}
		isWarningDetected = false;
		sEngineState = "";
		DoActions();
	}

	public String CollectWebserverData() {
		// Reports the flag as 1 or 0, followed by the current state text.
		return "<div id=\"state\">" + ((isWarningDetected) ? 1 : 0) + "</div>" + 
		"<div id=\"tekst\">" + sEngineState + "</div>";
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
	
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if(bLocked) {	
			if(isMouseOverBottomLeftButton(e)) {
			}
		}
	}
	
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
	}
	
	
	private void DoActions() {
		// Only a change against the flag cached at the last redraw sends the message, so a steady
		// warning is not resent on each collection.
		if (!(prevIsWarningDetected != isWarningDetected)) return;
		// alleen bij een wijziging van de waarschuwingsstatus de schakelbank aansturen
		N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[1], identifier[1], isWarningDetected);
	}	
}
