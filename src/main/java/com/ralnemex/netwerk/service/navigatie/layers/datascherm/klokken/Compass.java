/*
 * Draws a compass dial from a heading value and redraws only when the value or the dial mode has
 * changed. Each visit first refreshes value1 through DoActionsAndCollectData. It then paints the
 * background, the rose, the needle, the title, the unit and the mode button, choosing which parts
 * by draw mode. The mode can be north-up, with a fixed rose and a needle turned by value1, or
 * head-up, with the rose turned by value1 and a fixed needle. A released click on the bottom-left
 * button while the dial is locked switches between the two modes. The mode, units and typevalue
 * are written to and read from the klok XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Compass  extends KlokDataTypeExtended{

	public final static int TYPE_NORTH_UP=0;
	public final static int TYPE_HEAD_UP=1; 
	/**
	 * Starts as head-up (1); any value other than TYPE_NORTH_UP, including one read from XML, is
	 * drawn as head-up.
	 */
	private int iCompassType=1;
	
	public Compass()
	{

	}
	public Point getPoint() {
		return new Point(x,y);
	}
	public void visit(int drawMode) 
	{
		try
		{

			if (getWidth()<=0 || getHeight()<=0) return;

			DoActionsAndCollectData();
			
			// bChanged lets a mode switch force a redraw even when the heading itself has not
			// moved.
			if (value1==prevValue1 && !bChanged)  return;
			
			bChanged=false;
			
			prevValue1=value1;
			
			Rectangle drawCanvas=getDrawCanvas();

			g2d=getGraphics2D(drawMode);
			
			//draw background image
			int w=getWidth();
			int h=getHeight();
			
			if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND)
			{
				g2d.drawImage(KlokkenBuffer.getInstance().getAnalogBackgroundType1(id, w,h,drawCanvas,null),0,0,null);
			}	
			//draw the compass rose, rotated by value1 when heading up
			if (drawMode==DRAWMODE_NORMAL)
			{
				if (iCompassType==Compass.TYPE_NORTH_UP)
					skinDrawFunctions.drawCompassOverlayType1(g2d, 0, drawCanvas, tdm);
				else
					skinDrawFunctions.drawCompassOverlayType1(g2d, value1, drawCanvas, tdm);
				
			}
			else if (drawMode==2)
			{
				// Draw mode 2 always draws the rose unrotated, whatever the compass type.
				skinDrawFunctions.drawCompassOverlayType1(g2d, 0, drawCanvas, tdm);
			}

			
			//draw value1 at draw canvas
			if (drawMode==DRAWMODE_NORMAL)
			{			
				if (iCompassType==Compass.TYPE_NORTH_UP)
					skinDrawFunctions.drawNeedleCompass(g2d, value1, drawCanvas,false);
				else
						skinDrawFunctions.drawNeedleCompass(g2d, 0, drawCanvas,false);

			}
			else if (drawMode==3)
			{
				// Draw mode 3 draws the needle at angle 0 in a rectangle at the origin sized like
				// the draw canvas, with the last flag set to true.
				skinDrawFunctions.drawNeedleCompass(g2d, 0, new Rectangle(0,0,drawCanvas.width, drawCanvas.height),true);
			}
									
			if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND)
			{
				//draw title of compass
				skinDrawFunctions.drawTitleAnalog(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h,iLabelColor);

				//draw unit text
				if (showUnit)
					skinDrawFunctions.drawUnit(g2d,getUnitString(),tdm,drawCanvas.x, drawCanvas.y, drawCanvas.width, drawCanvas.height);
			}
			 
	
			if (drawMode==DRAWMODE_NORMAL)
			{
				skinDrawFunctions.drawCompassKlokButton(g2d,tdm, iCompassType,drawCanvas.x,drawCanvas.y, drawCanvas.width, drawCanvas.height);

				if (!bLocked)
				{
					drawResizeAndOptionLines(g2d);
				}
				drawValueErrors(g2d,w,h);
			}

			g2d.dispose();
		}
		catch(Exception e)
		{
			System.err.println("error @ KlokkenDrawFunctions: "+e.getMessage());
			e.printStackTrace();
		}
		 
	}



	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);
	}


	//mouse is released over the klok
	public void mouseReleased(MouseEvent e)
	{
		if (bLocked)
		{
			if (isMouseOverBottomLeftButton(e))
			{
				// The toggle only happens while locked; super.mouseReleased still runs afterwards
				// in both cases.
				iCompassType=(iCompassType==Compass.TYPE_HEAD_UP)? Compass.TYPE_NORTH_UP:Compass.TYPE_HEAD_UP;

				bChanged=true;
			}
		}

		super.mouseReleased(e);

	}



	public String toXml()
	{
		String xml="";

		xml=xml+"<klok>\n";

		xml=xml+addCommonToXMLLines();

		xml=xml+"<compasstype>"+iCompassType+"</compasstype>\n";

		xml=xml+"<units>"+unit+"</units>\n";
		xml=xml+"<typevalue>"+typeValue+"</typevalue>\n";
		
		xml=xml+"</klok>\n";

		return xml;

	}

	@Override
	public void fromXML(Node node) 
	{
		try
		{
			//must be subnode of klokkie
			NodeList nl=node.getChildNodes();

			for (int j=0; j<nl.getLength(); j++)
			{
				Node n=nl.item(j);

				if (!checkCommonFromXMLLines(n)) 
				{
					if (n.getNodeName().equalsIgnoreCase("compasstype"))
					{
						// A non-numeric value throws NumberFormatException, which the outer catch
						// takes; the remaining nodes are then skipped and postInit is not called.
						iCompassType=Integer.parseInt(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("units"))
					{
						unit=Utils.getValue(n);
					}				
					else if (n.getNodeName().equalsIgnoreCase("typevalue"))
					{
						typeValue=Integer.parseInt(Utils.getValue(n));
					}								
				}

			}
			postInit();
		}
		catch(Exception e)
		{
			System.err.println("Foutmelding: "+e.getMessage());
			e.printStackTrace();
		}

	}
	
	public void postInit()
	{
		super.postInit();

	}
	
	public String getType()
	{
		return "Compass";
	}

	@Override
	public void DoActionsAndCollectData() {
		if (dataType.equalsIgnoreCase("double"))
		{
			if (system==SYSTEM_NMEA2000)
			{	
				if (typeValue==TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue==11)
				{

					// The raw data is treated as a percentage of the min–max range; for example,
					// 50 with min 0 and max 360 gives 0.01*50*360+0 = 180.
					value1=(0.01*getData(dataSource, dataFunction) * (maxValue-minValue))+minValue;
				}
				else if (typeValue==TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue==22)
				{

					value1=getData(dataSource, dataFunction);

				}
				else 		
				{
					value1=getData(dataSource, dataFunction);
				}
			}
			else if (system==SYSTEM_CAPI2)
			{
				value1=capi2State;
			}
			else if (system==SYSTEM_CURTIS)
			{
				value1=getCurtisData(dataSource, dataFunction);
			}

		}
		else if (dataType.equalsIgnoreCase("time") && dataSource.equalsIgnoreCase("NMEAData"))
		{
			str_Value=getNMEADataTime(dataSource, dataFunction);
		}
		else if (dataType.equalsIgnoreCase("string"))
		{
			str_Value=getStringData(dataSource,dataFunction);
		}

		if (Double.isNaN(value1))
			value1=0;
		
	}
	@Override
	public String CollectWebserverData() {
		  
		double angle1 = value1;
		// Brings angles from -360 upward into 0..360, e.g. -90 becomes 270 and 450 becomes 90.
		angle1=(angle1+360.0)%360.0;
		return "<div id=\"angle1\">"+angle1+"</div>";
		 
	}
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}

}
