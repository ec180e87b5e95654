/*
 * Three-button volume control (mute, down and up) for the entertainment system selected by
 * device[0]. DoActionsAndCollectData refreshes entertainmentData from EntertainmentManager on
 * every draw. It polls every 100 ms while an AM or FM tuner is seeking, and swaps the track fields
 * for a status message when an MTP or Bluetooth source cannot play. Presses from the mouse (only
 * while locked) and from the webserver both go through doVolumeAll with +1, -1 or 0 for mute.
 * toXml and fromXML store the entertainment type and volume mode alongside the common settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.entertainment.EntertainmentManager;
import com.ralnemex.netwerk.data.entertainment.EntertainmentButton;
import com.ralnemex.netwerk.data.entertainment.EntertainmentData;
import com.ralnemex.netwerk.data.entertainment.EntertainmentSourceType;
import com.ralnemex.netwerk.data.entertainment.EntertainmentType;
import com.ralnemex.netwerk.data.entertainment.EntertainmentZoneSettings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class EntertainmentVolume extends KlokDataTypeEntertainment {

	/** Optionele globale variabelen **/
	private boolean showlogo = true;
	
	/** Globale Variable **/	
	private String sHTML = ""; //Will store the HTML code for the webserver

	/**
	 * Recomputed on every poll; empty means the MTP or Bluetooth source needs no status message.
	 */
	private String announcement = "";
	
		
	public EntertainmentButton button_mute = new EntertainmentButton("audio/icon-volume-mute.png", "audio/icon-volume-mute.png", 0.2, 0.5, 0.8);
	public EntertainmentButton button_volume_down = new EntertainmentButton("audio/icon-volume-down.png", "audio/icon-volume-down.png", 0.5, 0.5, 0.8);
	public EntertainmentButton button_volume_up = new EntertainmentButton("audio/icon-volume-up.png", "audio/icon-volume-up.png", 0.8, 0.5, 0.8);

	final static double settingHorizontalSeperator = 0.09;
	final static double SETTINGSHOFFSET = 0.4;
	final static double SETTINGSHORIZONTALSEPERATOR = 0.5;
	final static double SETTINGSHORIZONTALOFFSET = 0.35;
	
	int settingcounter = 1;
	
	private EntertainmentZoneSettings globalZone;
	private boolean initDone = false;
	private double[] markings = new double[0];
	
	public EntertainmentVolume()
	{
		//default size
		bounds.width = 8;
		bounds.height = 8;

		iUpdateSpeed = 500; 	//twice each second polling
	}
	
	@Override
	public void visit(Graphics2D g2d, int LayerToDraw)
	{
		try
		{
			DoActionsAndCollectData();
			
			if(LayerToDraw == DRAWMODE_NORMAL)
			{
				// Without active data the three buttons are still drawn, with mute shown
				// unpressed, so the layout never changes.
				if(entertainmentData != null && entertainmentData.isActive())
				{
					// When powered off the mute button is drawn unpressed whatever the muted flag
					// says.
					if(entertainmentData.power)
					{
						//draw label line						
						tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
						tdm.setStyle(Font.BOLD);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
						
						button_mute.setState(entertainmentData.muted);
						button_mute.draw(g2d, this, w, h);
					}
					else
					{						
						button_mute.setState(false);
						button_mute.draw(g2d, this, w, h);						
					}
					
					button_volume_down.draw(g2d, this, w, h);
					button_volume_up.draw(g2d, this, w, h);
				}
				else
				{
					button_mute.setState(false);
					button_mute.draw(g2d, this, w, h);						
					
					button_volume_down.draw(g2d, this, w, h);
					button_volume_up.draw(g2d, this, w, h);
				}				
			}
			
			if(LayerToDraw == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		} catch (Exception e)
		{
			System.err.println("error! " + e.getMessage() + " - printing stacktrace: ");
	        e.printStackTrace(); 
		}
	}	
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		
		if(this.bLocked)
		{
			// Right clicks are ignored in locked mode.
			if(e.getButton() == MouseEvent.BUTTON3) return;

			// Converted to widget-local coordinates because the buttons hit-test against the
			// widget's own width and height.
			int x = e.getPoint().x - this.x; //mouse location
			int y = e.getPoint().y - this.y; //mouse location			
			int w = this.getWidth();
			int h = this.getHeight();
			
			if(entertainmentData == null) return;
						
			if(isInitDone())
			{
				
			}
			
			if(entertainmentData.isActive())
			{
				// The else-if chain lets only the first button hit act on one press.
				if(button_volume_up.checkMousePressed(x, y, this, w, h))
				{
					// The third argument is false for mouse presses and true for webserver
					// actions.
					doVolumeAll(button_volume_up, 1, false);					
				}
				else if(button_volume_down.checkMousePressed(x, y, this, w, h))
				{
					doVolumeAll(button_volume_down, -1, false);					
				}
				else if(button_mute.checkMousePressed(x, y, this, w, h))
				{
					doVolumeAll(button_mute, 0, false);					
				}
			}			
		}		
	}
	
	@Override
	public void mouseReleased(MouseEvent e)
	{		
		// Unlocked means edit mode, so the press goes only to the base class for moving or
		// resizing.
		if(!this.bLocked) 
		{
			super.mouseReleased(e);
			return;
		}
		
		// Mute is not reset here because visit sets its state from the muted flag on every draw.
		button_volume_down.setState(false);
		button_volume_up.setState(false);
		// Forces a redraw so the released button states appear.
		bChanged = true;
		DoUpdateForActions();
		super.mouseReleased(e);
	}

	@Override
	public String DoWebserverAction(String action, String value) 
	{
		if(entertainmentData != null && entertainmentData.isActive()) //skip if our host does not offer the entertainment data we need
		{
			// Unknown action names are ignored, and the result is always an empty string.
			if(action.equals("mute"))
			{
				doVolumeAll(button_mute, 0, true); 
			}
			else if (action.equals("vol_down"))
			{
				doVolumeAll(button_volume_down, -1, true);
			}
			else if (action.equals("vol_up"))
			{
				doVolumeAll(button_volume_up, 1, true);
			}
		}

		return "";		
	}
	
	@Override
	public String toXml()
	{
		String result = "";
		result += "<klok>\n";
				
		result += addCommonToXMLLines();
				
		// Written as numeric IDs so fromXML can restore them through fromId.
		result += "<typeid>" + entertainmentType.getID() +"</typeid>\n";				
		result += "<volumeMode>" + volumeMode.getID() + "</volumeMode>\n";		
		
		result += "</klok>\n";
		return result;
	}

	@Override
	public void fromXML(Node pn)
	{
		try
		{
			NodeList nl = pn.getChildNodes();

			for (int k = 0; k < nl.getLength(); ++k)
			{
				Node n = nl.item(k);
				if(checkCommonFromXMLLines(n))
				{
					//correct call
				}
				else if (n.getNodeName().equalsIgnoreCase("typeid"))
				{
					// A non-numeric value throws, and the outer catch stops reading the remaining
					// children.
					entertainmentType = EntertainmentType.fromId(Integer.parseInt(Utils.getValue(n)));
				}
				else if (n.getNodeName().equalsIgnoreCase("volumeMode"))
				{
					volumeMode = EntertainmentVolumeMode.fromId(Integer.parseInt(Utils.getValue(n)));					
				}
			}
		} 
		catch (Exception ex)
		{
			System.err.println("Foutmelding: " + ex.getMessage());
			ex.printStackTrace();
		}		
		
		// Set even when parsing failed, since it sits after the try/catch.
		setInitDone(true);		
	}

	@Override
	public String getType()
	{
		return "entertainmentvolumecontroltype";
	}

	@Override
	public void DoActionsAndCollectData()
	{
		// May be null; every later use checks it first.
		entertainmentData = EntertainmentManager.getInstance().getEntertainmentData(device[0]);
		
		//Check for animation -> we boost refresh speed if tuning is going on
		if(entertainmentData != null && entertainmentData.isActive() 
				&& entertainmentData.currentSource.tunerStatus == 1 			 //tuner is performing seek or tune action
				&& (entertainmentData.currentSource.sourceType == EntertainmentSourceType.AM
				|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.FM))
		{
			iUpdateSpeed = 100; //animations done with 10 times per second refresh
		}
		else
		{
			iUpdateSpeed = 500;
		}
		
		announcement = "";
		//Gather announcement text for MTP and Bluetooth sources
		if(entertainmentData != null && entertainmentData.isActive() && (entertainmentData.currentSource.sourceType == EntertainmentSourceType.MTP
				|| entertainmentData.currentSource.sourceType == EntertainmentSourceType.Bluetooth))
		{
			// The checks run in priority order. For example, an unlocked source that has finished
			// loading, is connected but not streaming shows "Select Bluetooth Device".
			if(entertainmentData.currentSource.locked) announcement = "Phone Locked";
			else if (entertainmentData.currentSource.loading) announcement = "Loading...";
			else if (!entertainmentData.currentSource.sourceConnected) announcement = "Not Connected";
			else if (!entertainmentData.currentSource.streaming && entertainmentData.currentSource.sourceConnected) announcement = "Select Bluetooth Device";
		}
		
		// announcement is only non-empty when entertainmentData is non-null and active, so the
		// dereferences below cannot hit null.
		if(!announcement.isEmpty()) 
		{
			//Reset track so we do not select anything when the text is shown
			entertainmentData.resetTrack();
			
			entertainmentData.currentSource.trackName = "";
			// The message is put in artistName and the other track fields are cleared, so whatever
			// shows the track text shows the message.
			entertainmentData.currentSource.artistName = announcement;
			entertainmentData.currentSource.albumName = "";
		}		
	}

	@Override
	public String CollectWebserverData()
	{
		try
		{
			if(entertainmentData != null)
			{
				// If entertainmentData is null the string from the previous call is returned
				// unchanged.
				sHTML = "<div id=\"power\">" + Boolean.toString(entertainmentData.power) + "</div>";

				// The muted state is reported only while the source is active and powered.
				if(entertainmentData.isActive() && entertainmentData.power)
				{
					sHTML += "<div id=\"muted\">" + Boolean.toString(entertainmentData.muted) + "</div>";
				}
			}
		} catch (Exception e){
			e.printStackTrace(); 
		}
		return sHTML;
	}

	public boolean isShowLogo()
	{
		return showlogo;
	}

	public void setShowLogo(boolean showlogo)
	{
		this.showlogo = showlogo;
	}
	
	///////////////////////////////
	// GETTERS AND SETTERS BELOW //
	///////////////////////////////
	
	public boolean isInitDone()
	{
		return initDone;
	}

	public void setInitDone(boolean initDone)
	{
		this.initDone = initDone;			
	}

	public EntertainmentZoneSettings getGlobalZone()
	{
		return globalZone;
	}

	public void setGlobalZone(EntertainmentZoneSettings globalZone)
	{
		this.globalZone = globalZone;		
	}

	/**
	 * Returns the data fetched on the last poll, which may be null.
	 */
	public EntertainmentData getFD()
	{
		return entertainmentData;
	}
}
