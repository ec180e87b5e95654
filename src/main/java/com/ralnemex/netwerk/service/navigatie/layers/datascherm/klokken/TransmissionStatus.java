/*
 * Watches the NMEA 2000 transmission status bitfield and shows a warning icon with the description
 * of one active status bit. When several bits are set, each collection advances to the next set
 * bit, so the text rotates. Collection runs on every fourth visit call. When the warning flag
 * changes, DoActions sends a switch bank control message through N2kOutManager using the second
 * instance and identifier, which links this display to a switch output.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.TransmissionData;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class TransmissionStatus extends KlokDataTypeExtended
{
	private int currentIndex = 0;
	/**
	 * Counts visit calls from 0 to 3; data is collected when it is 0.
	 */
	private int calcCount = 0;

	private boolean isWarningDetected = false;
	private boolean prevIsWarningDetected = false;

	private String sTransmissionState = "";
	private String prevTransmissionState = "";

	public TransmissionStatus()
	{
		iUpdateSpeed = 500;
	}

	public void visit(int drawMode)
	{
		if (getWidth() <= 0 || getHeight() <= 0) return;

		// data is only collected on every fourth call
		if (calcCount % 4 == 0) DoActionsAndCollectData();
		// Pre-increment plus modulo keeps the counter cycling 0, 1, 2, 3. The first call collects,
		// then every fourth one.
		calcCount = ++calcCount % 4;

		if (prevIsWarningDetected != isWarningDetected || !sTransmissionState.equals(prevTransmissionState) || bChanged)
		{
			prevTransmissionState = sTransmissionState;
			prevIsWarningDetected = isWarningDetected;
			bChanged = false;

			try
			{
				g2d = this.getGraphics2D(drawMode);
				int w = getWidth();
				int h = getHeight();

				int min = Math.min(w, h);
				// The icon takes 80% of the shorter side. On a wide 300 by 100 widget min is 100,
				// so an 80-pixel icon sits at 10,10 in the left square and the text fills x 100 to
				// 300.
				double dIconSize = 0.80*min;
				if (drawMode == DRAWMODE_NORMAL)
				{
					Color c1 = isWarningDetected ? skinDrawFunctions.skinColors.colorRed : skinDrawFunctions.skinColors.colorMenuFrontReleased1;
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (w - dIconSize)), (int) (0.5 * (h - dIconSize)));
					else
					{
						g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (min - dIconSize)), (int) (0.5 * (min - dIconSize)));
						tdm.setColor(skinDrawFunctions.skinColors.colorLabelText1);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
			        	if (fontSize != 0) tdm.drawTextOnSpot(g2d, sTransmissionState, getDesignRatioFontSize(), min, (int)(0.5 * h), 0);
			        	else tdm.drawTextAscentOnly(g2d, sTransmissionState, min, 0, w - min, h);
					}
				}
	            else if (drawMode == 13)
	            {
					Color c1 = skinDrawFunctions.skinColors.colorMenuFrontReleased1;
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (w - dIconSize)), (int) (0.5 * (h - dIconSize)));
					else g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (min - dIconSize)), (int) (0.5 * (min - dIconSize)));
	            }
	            else if (drawMode == 14)
	            {
					Color c1 = skinDrawFunctions.skinColors.colorRed;
					if (w <= h) g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (w - dIconSize)), (int) (0.5 * (h - dIconSize)));
					else g2d.drawImage(KlokkenBuffer.getInstance().getIcon("icon-warning.png", (int) dIconSize, c1), null, (int) (0.5 * (min - dIconSize)), (int) (0.5 * (min - dIconSize)));
	            }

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
		return("transmissionstatetype");
	}

	public void DoActionsAndCollectData()
	{
		if (dataType.equalsIgnoreCase("int") && system == SYSTEM_NMEA2000)
		{
			TransmissionData td = TransmissionData.getInstance(device[0], instance[0]);
			if (td != null)
			{
				int iTransmissionStatus = td.getStatus();
				// cycle through the set status bits, one per call
				for (int i = 0; i < 32; i++)
				{
					currentIndex = ++currentIndex % 32;
					if (((iTransmissionStatus >> currentIndex) & 1) > 0)
					{
						sTransmissionState = TransmissionData.TransmissionStatus.getDescByID(currentIndex);
						isWarningDetected = true;
						DoActions();
						return;
					}
				}
			}
		}

		// No data, no transmission instance or no set bit clears the warning and the text.
		isWarningDetected = false;
		sTransmissionState = "";
		DoActions();
	}

	public String CollectWebserverData()
	{
		String s = "<div id=\"state\">" + (isWarningDetected ? 1 : 0) + "</div>";
		s += "<div id=\"tekst\">" + sTransmissionState + "</div>";
		return(s);
	}

	public String DoWebserverAction(String actionName, String actionValue)
	{
		return("failed");
	}

	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
		if (bLocked)
		{
			if (isMouseOverBottomLeftButton(e))
			{
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);
	}

	private void DoActions()
	{
		// prevIsWarningDetected is only updated in visit after this runs, so a change in the
		// warning is sent once and repeated collections with the same state send nothing.
		if (prevIsWarningDetected == isWarningDetected) return;
		
		N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[1], identifier[1], isWarningDetected);
	}
}
