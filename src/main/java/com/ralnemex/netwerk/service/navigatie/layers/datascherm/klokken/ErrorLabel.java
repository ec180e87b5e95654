/*
 * Shows a Curtis controller fault code as a single line of text, redrawing only when the text
 * changes or bChanged is set, and saves only the common widget properties.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.curtis.CurtisControllerData;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ErrorLabel extends KlokDataType {

	private String error = "";
	private String prevError = "";
	int iFontSize = 8;

	public ErrorLabel() {	
		width = 32;
		height = 8;
		iUpdateSpeed = 500;
	}

	public void visit(int drawMode) {
		try {
			DoActionsAndCollectData();
			if (!(error.equals(prevError)) || bChanged) {
				prevError = error;
				bChanged = false;
				g2d = getGraphics2D(drawMode);
				int w = getWidth();
				int h = getHeight();
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(iTitleAlignment);
				// Text fills an area inset by fractions of the size; e.g. 320x80 gives x=0, y=4,
				// width 319, height 64. The returned size is kept in iFontSize.
				iFontSize = tdm.drawTextAscentOnly(g2d, error, (int)(0.001*w), (int)(0.05*h), (int)(0.998*w), (int)(0.8*h));
				if(drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
				g2d.dispose();
			}
		} catch(Exception e) {e.printStackTrace();}
	}

	@Override
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\n" ;
		xml = xml + addCommonToXMLLines();
		xml += "</klok>\n" ;
		return xml;
	}

	@Override
	public void fromXML(Node hoofdmenu)
	{
		try
		{
			NodeList nl = hoofdmenu.getChildNodes();

			for(int j = 0 ; j < nl.getLength() ; j ++)
			{
				Node n = nl.item(j);
				if(checkCommonFromXMLLines(n)) {

				}
			}
		}
		catch (Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public String getType()
	{
		return "errorlabel";
	}

	public void DoActionsAndCollectData() 
	{
		// Only SYSTEM_CURTIS is handled; other systems leave the previous text unchanged. A
		// positive fault code 12 shows as "error 12", while zero or below clears the text.
		switch(system) {
		case SYSTEM_CURTIS:
			int fault = (int)CurtisControllerData.faultCode.getValue();
			if(fault > 0) error = "error " + fault;
			else error = "";
			break;
		}
	}


	public String CollectWebserverData() {
		return "";
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
}
