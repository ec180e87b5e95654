/*
 * Shows a three-button volume control (mute, volume down, volume up) for the FUSION device whose
 * data FusionManager returns for the stored serial. Every visit first refreshes fd through
 * DoActionsAndCollectData and then draws the buttons, showing the mute state only while the device
 * is active and powered. Locked left clicks and the web actions "mute", "vol_down" and "vol_up"
 * both end in doVolumeAll, with a step of 1, -1 or 0 and a final flag of false for clicks and true
 * for web actions. The serial, showlogo and volumeMode settings are written by toXml and read back
 * by fromXML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.fusion.FusionManager;
import com.ralnemex.netwerk.data.fusion.FUSIONButton;
import com.ralnemex.netwerk.data.fusion.FUSIONData;
import com.ralnemex.netwerk.data.fusion.FUSIONSourceType;
import com.ralnemex.netwerk.data.fusion.FUSIONZoneSettings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Font;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class FUSIONLinkVolume extends KlokDataTypeFusion {

	/**
	 * Stored as the showlogo tag by toXml and restored by fromXML.
	 */
	private boolean showlogo = true;
	/**
	 * Kept as a field, so when fd is null CollectWebserverData returns whatever the previous call
	 * built (empty at first).
	 */
	private String sHTML = "";
	public FUSIONLinkVolume() {
		width = 8;
		height = 8;
		// Default refresh interval; DoActionsAndCollectData lowers it to 100 while a tuned AM or
		// FM source is playing and restores it to 500 otherwise.
		iUpdateSpeed = 500;
	}
	public String getSerial() {
		return serial;
	}
	/**
	 * A new serial takes effect at the next DoActionsAndCollectData, which looks the device up
	 * again by serial.
	 */
	public void setSerial(String s) {
		serial = s;
		System.err.println("set serial to: "+s);
	}
	
	/**
	 * Each button uses the same image for both states; the three differ only in their first
	 * numeric argument (0.20, 0.50, 0.80).
	 */
	public FUSIONButton button_mute =             new FUSIONButton("audio/icon-volume-mute.png", "audio/icon-volume-mute.png", 0.20, 0.50, 0.80);
	public FUSIONButton button_volume_down =             new FUSIONButton("audio/icon-volume-down.png", "audio/icon-volume-down.png", 0.50, 0.50, 0.80);
	public FUSIONButton button_volume_up =           new FUSIONButton("audio/icon-volume-up.png", "audio/icon-volume-up.png", 0.80, 0.50, 0.80);
	
	static final double settingHorizontalSeperator = 0.09;
	
	static final double SETTINGSHOFFSET = 0.40;
	static final double SETTINGSHORIZONTALSEPERATOR = 0.50;
	static final double SETTINGSHORIZONTALOFFSET = 0.35; 
	int settingcounter = 1;
    private String announcement = "";
	
	@Override
	public void visit(int drawMode) {
		try 
		{
			int w = getWidth();
			int h = getHeight();
			// A zero-sized widget returns before any graphics context is created, so nothing needs
			// disposing.
			if (w == 0 || h == 0)
				return;

			// Refreshing fd before drawing makes the mute state match the latest device data.
			DoActionsAndCollectData();
			
			g2d = getGraphics2D(drawMode);


				
				if (drawMode == DRAWMODE_NORMAL) 
				{
					if (fd!=null && fd.isActive()) 
					{
						// The mute button reflects fd.muted only while the device is powered; when
						// powered off it is drawn as not muted.
						if (fd.power) 
						{
							tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
							tdm.setStyle(Font.BOLD);
							tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
							
							// Mute Button
							button_mute.setState(fd.muted);
							button_mute.draw(g2d, this);
						}
						else
						{
							button_mute.setState(false);
							button_mute.draw(g2d, this);
						}
						// Volume Buttons
						button_volume_down.draw(g2d, this);
						button_volume_up.draw(g2d, this);
					}
					else
					{
						// With no device or an inactive one, all three buttons are still drawn,
						// with mute shown as off.
						button_mute.setState(false);
						button_mute.draw(g2d, this);
						button_volume_down.draw(g2d, this);
						button_volume_up.draw(g2d, this);
					}
				}

			if (drawMode == DRAWMODE_NORMAL && !bLocked) 
			{
				drawResizeAndOptionLines(g2d);
			}
			// Reached only when no exception occurs, because the catch block does not dispose g2d.
			g2d.dispose();
		} catch (Exception e) {
			System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
			e.printStackTrace();
		}		
	}

	public void mousePressed(MouseEvent e) 
	{
		// The superclass always sees the press, including presses made while unlocked or with the
		// right button.
		super.mousePressed(e);
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) 
		{
			// unlocked or right button: nothing more to do here
			return;
		}
		int eX = e.getPoint().x;
		int eY = e.getPoint().y;
		int w = getWidth();
		int h = getHeight();
		if (fd != null) 
		{
			if (isInitDone()) {
			}
			if (fd.isActive()) 
			{
				// At most one action runs per press, checked in the order up, down, mute; the
				// false flag marks it as coming from the screen rather than the web server.
				if (button_volume_up.checkMousePressed(eX,eY,this)) 
				{
					doVolumeAll(button_volume_up,1,false);
				} 
				else if (button_volume_down.checkMousePressed(eX,eY,this)) 
				{
					doVolumeAll(button_volume_down,-1,false);
				} 
				else if (button_mute.checkMousePressed(eX,eY,this)) 
				{
					doVolumeAll(button_mute,0,false);
				} 
			}
		}
	}
	public void mouseReleased(MouseEvent e) 
	{
		if (!bLocked) 
		{
			super.mouseReleased(e);
		} 
		else 
		{
			// Mute is not cleared here, because visit sets its state from fd.muted on every draw.
			button_volume_down.setState(false);
			button_volume_up.setState(false);
			bChanged = true;
			DoUpdateForActions();
			super.mouseReleased(e);
		}
	}

	public String DoWebserverAction(String actionName, String actionValue) 
	{
		// actionValue is ignored; unknown names and an inactive device do nothing, and the result
		// is always an empty string.
		if (fd!=null && fd.isActive()) 
		{
			if (actionName.equals("mute")) 
			{
				doVolumeAll(button_mute,0,true);
			} 
			else if (actionName.equals("vol_down")) 
			{
				doVolumeAll(button_volume_down,-1,true);
			} 
			else if (actionName.equals("vol_up")) 
			{
				doVolumeAll(button_volume_up,1,true);
			} 
		}
		return "";
	}

	public String toXml() 
	{
		String xml = "";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		// Unlike the opening tag, the field tags are not followed by newlines.
		xml += "<serial>" + serial + "</serial>";
		xml += "<showlogo>" + showlogo + "</showlogo>";
		xml += "<volumeMode>" + volumeMode.id + "</volumeMode>";
		xml += "</klok>\n";
		return xml;
	}
	public void fromXML(Node node) 
	{
		try 
		{
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) 
			{
				Node n = nl.item(j);
				// Shared tags are consumed first; the remaining names match without regard to
				// case, and unknown tags are skipped.
				if (!checkCommonFromXMLLines(n)) 
				{
					if (n.getNodeName().equalsIgnoreCase("serial")) 
					{
						serial = Utils.getValue(n);
					}
					else if (n.getNodeName().equalsIgnoreCase("showlogo")) 
					{
						showlogo = Boolean.parseBoolean(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("volumeMode")) 
					{
						volumeMode = FUSIONVolumeMode.fromId(Integer.parseInt(Utils.getValue(n)));
					}
				}
			}
		} 
		catch (Exception e) 
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}		
		// Runs even when parsing failed part way, so initDone becomes true while later tags were
		// never read.
		setInitDone(true);
	}

	@Override
	public String getType() {
		return "fusionlinkvolumecontroltype";
	}


	@Override
	public void DoActionsAndCollectData() 
	{
		fd=FusionManager.getInstance().getFusionData(serial);
		// Fast refresh needs an active device whose current source is AM or FM with tunerStatus 1.
		if (fd!=null && fd.isActive() && fd.currentSource.tunerStatus==1 && (fd.currentSource.sourceType==FUSIONSourceType.AM||fd.currentSource.sourceType==FUSIONSourceType.FM)) 
		{
			iUpdateSpeed = 100;
		} 
		else 
		{
			iUpdateSpeed = 500;
		}
		// Cleared on each refresh, so a message vanishes once its condition ends.
		announcement="";
		if (fd!=null && fd.isActive() && (fd.currentSource.sourceType==FUSIONSourceType.MTP||fd.currentSource.sourceType==FUSIONSourceType.Bluetooth)) 
		{
			// Priority order: locked, then loading, then not connected, then connected but not
			// streaming.
			if (fd.currentSource.locked) 
			{
				announcement="Phone Locked";
			} 
			else if (fd.currentSource.loading) 
			{
				announcement="Loading...";
			} 
			else if (!fd.currentSource.sourceConnected) 
			{
				announcement="Not Connected";
			} 
			else if (!fd.currentSource.streaming && fd.currentSource.sourceConnected) 
			{
				announcement="Select Bluetooth Device";
			}
		}
		if (!announcement.isEmpty()) 
		{
			// announcement is only set inside the fd-guarded block above, so fd is non-null here;
			// the message replaces the track data and appears as the artist name.
			fd.resetTrack();
			fd.currentSource.trackName="";
			fd.currentSource.artistName=announcement;
			fd.currentSource.albumName="";
		}
	}
	
	@Override
	public String CollectWebserverData() {
		try
		{
			if (fd!=null) 
			{
				// Power is always reported; the muted div is added only when the device is also
				// active and powered.
				sHTML = "<div id=\"power\">"+(Boolean.toString(fd.power))+"</div>";
				if (fd.isActive()) 
				{
					if (fd.power) {
						sHTML += "<div id=\"muted\">"+(Boolean.toString(fd.muted))+"</div>";
					}
				}
			}
		}
				
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return sHTML;
	}
	public boolean isShowLogo() {
		return showlogo;
	}
	public void setShowLogo(boolean selected) {
		showlogo = selected;
	}
	public boolean isInitDone() {
		return initDone;
	}
	public void setInitDone(boolean initDone) {
		this.initDone = initDone;
	}

	/**
	 * Set true at the end of fromXML whatever the outcome of parsing.
	 */
	private boolean initDone = false;
	private double[] markings = new double[0];
	/**
	 * Only stored and returned by the accessors below.
	 */
	private FUSIONZoneSettings globalZone;

	public FUSIONZoneSettings getGlobalZone() {
		return globalZone;
	}
	public void setGlobalZone(FUSIONZoneSettings globalZone) {
		this.globalZone = globalZone;
	}

	public FUSIONData getFD() {
		return fd;
	}}
