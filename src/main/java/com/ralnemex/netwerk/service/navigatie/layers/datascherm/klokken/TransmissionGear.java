/*
 * Shows the current transmission gear as short text read from NMEA 2000 transmission data for the
 * first device and instance. visit collects the gear on each call and redraws only when the text
 * changes or bChanged is set. Persistence covers only the inherited common settings, and web
 * actions are refused.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.TransmissionData;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransmissionGear extends KlokDataTypeExtended
{
	private String sTransmissionGear = "";
	private String prevTransmissionGear = "";

	public TransmissionGear()
	{
		iUpdateSpeed = 500;
	}

	public void visit(int drawMode)
	{
		if (getWidth() <= 0 || getHeight() <= 0) return;

		DoActionsAndCollectData();
		// Comparing strings rather than device state means no redraw happens while the gear stays
		// the same.
		if (!sTransmissionGear.equals(prevTransmissionGear) || bChanged) 
		{
			prevTransmissionGear = sTransmissionGear;
			bChanged = false;

			try
			{
				g2d = this.getGraphics2D(drawMode);

				int w = getWidth();
				int h = getHeight();

	            tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);

	            tdm.setAlignment(iTitleAlignment);
	        	// Alignment 0, 1 and 2 anchor the text at 1%, 50% and 99% of the width, centred
	        	// vertically. With fontSize 0 the title is drawn into the 1% to 99% box in place
	        	// of the gear.
	        	if (fontSize != 0)
	        	{
	        		if (iTitleAlignment == 0) tdm.drawTextOnSpot(g2d, sTransmissionGear, getDesignRatioFontSize(), (int)(0.01 * w), (int)(0.50 * h), 0);
	        		else if (iTitleAlignment == 1) tdm.drawTextOnSpot(g2d, sTransmissionGear, getDesignRatioFontSize(), (int)(0.50 * w), (int)(0.50 * h), 0);
	        		else if (iTitleAlignment == 2) tdm.drawTextOnSpot(g2d, sTransmissionGear, getDesignRatioFontSize(), (int)(0.99 * w), (int)(0.50 * h), 0);
	        	}
	        	else tdm.drawText(g2d, getTitle(), (int)(0.01 * w), (int)(0.01 * h), (int)(0.99 * w), (int)(0.99 * h));
	           
	            if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
				
	            drawValueErrors(g2d, w, h);

				g2d.dispose();
			}
			catch(Exception e)
			{
			    System.err.println("error! " + e.getMessage() + " - printing stacktrace: "); 
			    e.printStackTrace();
			}
		}
	}
	
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\r\n";
		xml += addCommonToXMLLines();
		xml += "</klok>\r\n";
		return(xml);
	}

	public void fromXML(Node node)
	{
		try
		{
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++)
			{
				Node n = nl.item(j);
				// Only common elements are read, and the result of the check is not used.
				if (checkCommonFromXMLLines(n))
				{
				}
			}
			postInit();
		}
		catch(Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
		    e.printStackTrace();
		}
	}

	public void postInit()
	{
		super.postInit();
	}

	public String getType()
	{
		return("transmissiongeartype");
	}

	public void DoActionsAndCollectData()
	{
		// Gear text comes only from NMEA 2000 sources with data type "int". Any other setup, or a
		// missing TransmissionData instance, leaves an empty string.
		if (dataType.equalsIgnoreCase("int") && system == SYSTEM_NMEA2000)
		{
			TransmissionData td = TransmissionData.getInstance(device[0], instance[0]);
			if (td != null)
			{
				sTransmissionGear = TransmissionData.TransmissionGear.getShortByID(td.getGear());
				return;
			}
		}
		sTransmissionGear = "";
	}

	public String CollectWebserverData()
	{
		return "<div id=\"tekst\">" + sTransmissionGear + "</div>";
	}

	public String DoWebserverAction(String actionName, String actionValue)
	{
		// The gear is read-only, so every web action returns "failed".
		return("failed");
	}
}
