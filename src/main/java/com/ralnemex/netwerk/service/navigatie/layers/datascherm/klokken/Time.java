/*
 * Shows a duration as a digital readout. Each visit collects the source value, converts it to
 * milliseconds and formats it according to timemode. A locked click that both starts and ends on
 * the bottom-right button advances the mode, changes the refresh speed and queues a save. timemode
 * and the value limits are written to and read back from XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Time extends KlokDataTypeExtended {

	/**
	 * These integers are stored in the timemode XML element and select both the text format and
	 * the unit label.
	 */
	private static final int MODE_HHMMSS = 0;
	private static final int MODE_HHMM = 1;
	private static final int MODE_MMSS = 2;
	private static final int MODE_HHMMSSMS = 3;
	
	private int timemode = MODE_HHMMSS;
	/**
	 * longVal holds milliseconds; prevLongVal takes its value on each visit.
	 */
	private long prevLongVal = 0;
	private long longVal = 0;
	private String timeString;

	public Time() {
		// The update speed depends on timemode, so it is recomputed here, after loading and after
		// a mode change.
		setUpdateSpeed();
	}
	
	@Override
	public void visit(Graphics2D g2, int layer) {
		// Data is collected before drawing so timeString is current for this frame.
		DoActionsAndCollectData();
		prevLongVal = longVal;
		bChanged = false;

		try {
			
			// The background is drawn on every layer, the value text only on layer 0, and the unit
			// and title on layers 0 and 52.
			g2.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundType1(id,w,h),0,0,null);
			if (layer == DRAWMODE_NORMAL) skinDrawFunctions.drawDigitalValueText(g2,tdm,iValueAlignment,timeString,w,h);

			if (layer == DRAWMODE_NORMAL || layer == DRAWMODE_BACKGROUND_2) {
				if (showUnit) skinDrawFunctions.drawUnit(g2, getTimeUnit(), tdm,0,0,w,h);
				skinDrawFunctions.drawTitleDigital(g2, getTitle(), tdm,iTitleAlignment,0,0,w,h,iLabelColor);
			}
			
			if (layer == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2);
			drawValueErrors(g2,w,h);
		} catch (Exception e) {
			// Drawing errors are printed rather than rethrown, so a failed draw ends quietly.
			System.err.println("error! "+e.getMessage()+" - printing stacktrace: ");
			e.printStackTrace();
		}
		
	}
	
	@Override
	public String toXml() {
		String value = "";
		value += "<klok>\r\n";

		value += addCommonToXMLLines();
		value += "<units>"+unit+"</units>\r\n";
		value += "<timemode>"+timemode+"</timemode>\r\n";
		value += "<minvalue>"+minValue+"</minvalue>\r\n";
		value += "<maxvalue>"+maxValue+"</maxvalue>\r\n";
		value += "<typevalue>"+typeValue+"</typevalue>\r\n";
		
		
		value += "</klok>\r\n";
		return value;
	}

	@Override
	public void fromXML(Node xmlNode) {
		try {
			String name;
			
			NodeList lst = xmlNode.getChildNodes();
			for (int i = 0; i < lst.getLength(); i++) {
				Node n = lst.item(i);
				// Common elements are handled by the base class and skipped here; unknown names
				// are ignored. One bad number aborts the rest of the loop and postInit, because
				// the catch surrounds both.
				if (checkCommonFromXMLLines(n)) continue;
				name = n.getNodeName();
				if (name.equalsIgnoreCase("units")) {
					unit = Utils.getValue(n);
				}
				else if (name.equalsIgnoreCase("timemode")) {
					timemode = Integer.parseInt(Utils.getValue(n));
				}
				
				else if (name.equalsIgnoreCase("minvalue")) {
					minValue = Double.parseDouble(Utils.getValue(n));
				}
				else if (name.equalsIgnoreCase("maxvalue")) {
					maxValue = Double.parseDouble(Utils.getValue(n));
				}
				else if (name.equalsIgnoreCase("typevalue")) {
					typeValue = Integer.parseInt(Utils.getValue(n));
				}
			}
			// Runs after every element is read, so the update speed matches the loaded timemode.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	public void postInit() {
		super.postInit();
		setUpdateSpeed();
	}

	@Override
	public String getType() {
		return "Tijd";
	}

	@Override
	public void DoActionsAndCollectData() {
		// Only the "double" data type is converted; other types leave longVal unchanged. System 0
		// reads minutes, so 1.5 becomes 90000 ms; system 4 reads hours, so 0.25 becomes 900000 ms.
		if (dataType.equalsIgnoreCase("double")) {
			if (system == SYSTEM_NMEA2000) {
				longVal = (long)(getData(dataSource, dataFunction)*60*1000); //data is stored in minutes
			}
			else if (system == SYSTEM_CURTIS) {
				longVal = (long)(getCurtisData(dataSource, dataFunction)*3600*1000); //data is stored in hours
			}
		}
		timeString = getTimeString(longVal);
	}

	@Override
	public String CollectWebserverData() {
		return "<div id=\"time\">"+timeString+"</div>" ;
	}

	@Override
	public String DoWebserverAction(String action, String value) {
		return "failed";
	}
	
	private String getTimeUnit() {
		switch (timemode) {
			case MODE_HHMMSS: return "hh:mm:ss";
			case MODE_HHMM: return "hh:mm";
			case MODE_MMSS: return "mm:ss";
			case MODE_HHMMSSMS: return "hh:mm:ss.ms";
		}
		// Unknown modes fall back to the hh:mm:ss label, matching getTimeString.
		return "hh:mm:ss";
	}
	

	private String getTimeString(long milliseconds) {
		switch (timemode) {
			case MODE_HHMMSS: return formatHHMMSS(milliseconds);
			case MODE_HHMM: return formatHHMM(milliseconds);
			case MODE_MMSS: return formatMMSS(milliseconds);
			case MODE_HHMMSSMS: return formatHHMMSSMS(milliseconds);
		}
		return formatHHMMSS(milliseconds);
	}
	
	private static String formatHHMMSS(long millis) {
		// Each unit is removed before the next is taken, and the sub-second remainder is dropped.
		// For example, 90061000 ms gives "1d 01:01:01".
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		millis -= TimeUnit.DAYS.toMillis(days);
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		millis -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		if (days > 0) {
			return String.format("%01dd %02d:%02d:%02d", days, hours, minutes, seconds);
		}
		else {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
	}
	
	/**
	 * Seconds are dropped, not rounded: 3659000 ms gives "01:00".
	 */
	private static String formatHHMM(long millis) {
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		millis -= TimeUnit.DAYS.toMillis(days);
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		if (days > 0) {
			return String.format("%01dd %02d:%02d", days, hours, minutes);
		}
		else {
			return String.format("%02d:%02d", hours, minutes);
		}
	}
	
	private static String formatMMSS(long millis) {
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		millis -= TimeUnit.DAYS.toMillis(days);
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		millis -= TimeUnit.MINUTES.toMillis(minutes);
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		if (days > 0) {
			return String.format("%01dd %02d:%02d:%02d", days, hours, minutes, seconds);
		}
		// Widens to hours when needed: 3723000 ms gives "01:02:03", while 123000 ms gives "02:03".
		if (hours > 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		else {
			return String.format("%02d:%02d", minutes, seconds);
		}
	}
	
	/**
	 * For example, 61234 ms gives "00:01:01.234".
	 */
	private static String formatHHMMSSMS(long millis) {
		long days = TimeUnit.MILLISECONDS.toDays(millis);
		millis -= TimeUnit.DAYS.toMillis(days);

		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		millis -= TimeUnit.HOURS.toMillis(hours);

		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
		millis -= TimeUnit.MINUTES.toMillis(minutes);

		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		millis -= TimeUnit.SECONDS.toMillis(seconds);

		long ms = TimeUnit.MILLISECONDS.toMillis(millis);// this represents
															// the remaining
															// milliseconds
		if (days > 0) {
			return String.format("%01dd %02d:%02d:%02d.%03d", days, hours, minutes, seconds, ms);
		}
		else {
			return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, ms);
		}
	}

	boolean mouseDownOnUnit = false;
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		// Remembers that the press began on the unit button, so a release there counts only for a
		// press that started there too.
		if (bLocked && isMouseOverBottomRightButton(e)) mouseDownOnUnit = true;
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
		if (bLocked && isMouseOverBottomRightButton(e) && mouseDownOnUnit) {//cycle through the time modes
			// Advances the mode modulo 4, so 0 goes to 1, 1 to 2, 2 to 3 and 3 back to 0. The refresh
			// speed, a queued save and a redraw flag follow.
			timemode = (timemode+1)%4;
			setUpdateSpeed();
			KlokPanelManager.getInstance().queuedSave();
			bChanged = true;
		}
		// Cleared on every release so an earlier press cannot carry over.
		mouseDownOnUnit = false;
		
	}
	
	private void setUpdateSpeed() {
		// hh:mm shows no seconds and refreshes at 1000; the other modes refresh at 100.
		iUpdateSpeed = timemode == MODE_HHMM ? 1000 : 100;
	}

}
