/*
 * Draws an autopilot control panel gauge and forwards its button presses to the AutopilotTMQ
 * singleton. visit first pulls mode text, alarm text, course to steer, magnetic heading and rudder
 * position through DoActionsAndCollectData, then repaints only when one of these or the bChanged
 * flag differs from the last painted state. Each repaint also recomputes the button rectangles
 * from the current size, which mousePressed hit-tests to set a pressed flag and send a mode or
 * course change; mouseReleased clears a flag and forces a repaint. CollectWebserverData and
 * DoWebserverAction offer the same data and commands as HTML fragments and named actions, while
 * toXml and fromXML save and restore units and the min/max values next to the common settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.data.autopilot.AutopilotTMQ;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class StuurautomaatTMQ extends KlokDataType
{
	/**
	 * Pressed state of each button, passed to the button drawing so a held button looks pressed; a
	 * press sets one flag and a release clears one.
	 */
	private boolean bButtonAuto = false;
	private boolean bButtonNav = false;
	private boolean bButtonStby = false;
	private boolean bButtonMenu = false;
	private boolean bButton_p10 = false;
	private boolean bButton_m10 = false;
	private boolean bButton_p1 = false;
	private boolean bButton_m1 = false;
	
	/**
	 * Last painted mode and alarm texts, compared in visit so the panel is redrawn only when
	 * something shown has changed.
	 */
	private String prevText1 = "Standby";

	/**
	 * All eight rectangles start as the same 1x1 box at the origin, so before the first repaint a
	 * click within 8 pixels of the origin matches the Auto test, which is checked first.
	 */
	private Rectangle boundsButtonAuto = new Rectangle(0,0,1,1);
	private Rectangle boundsButtonNav = new Rectangle(0,0,1,1);
	private Rectangle boundsButtonStby = new Rectangle(0,0,1,1);
	private Rectangle boundsButtonMenu = new Rectangle(0,0,1,1);
	private Rectangle boundsButton_m10 = new Rectangle(0,0,1,1);
	private Rectangle boundsButton_m1 = new Rectangle(0,0,1,1);
	private Rectangle boundsButton_p1 = new Rectangle(0,0,1,1);
	private Rectangle boundsButton_p10 = new Rectangle(0,0,1,1);

	/**
	 * Values from the last repaint; visit compares fresh data against these.
	 */
	private double prevHeading = 0.0;
	private double prevCTS = 0.0;
	private double prevRudderPos = 0.0;

	private String prevText2 = "";

	public StuurautomaatTMQ()
	{
		iUpdateSpeed = 500;
		bAllowVisitWhenHidden = true;
	}
	
    public void visit(int drawMode)
    {
    	// A gauge with zero width or height neither collects data nor draws, so the cached values
    	// stay as they were.
    	if (getWidth() > 0 && getHeight() > 0)
		{
	    	DoActionsAndCollectData();
	
	    	// Plain == comparison means a NaN heading, course or rudder value never equals its
	    	// cached copy and causes a repaint on every visit.
	    	if (cts != prevCTS || heading != prevHeading || rudderPos != prevRudderPos
	    	    		|| !text1.equals(prevText1)
	    	    		|| !text2.equals(prevText2)
	    	    		|| bChanged)
	    	{
	    		// The cache is updated before drawing so the next visit compares against exactly
	    		// what is painted now.
	    		prevCTS = cts;
	    		prevHeading = heading;
	    		prevRudderPos = rudderPos;
	    		prevText1 = text1;
	    		prevText2 = text2;
	    		bChanged = false;
	    		
	        	g2d = getGraphics2D(drawMode);
	    		
	    		int w = getWidth(), h = getHeight();
	    		
	    		// Mode 6 paints no background; modes 2 and 8 request the background with the true
	    		// flag, the others with false.
	    		if (drawMode != 6)
	    		{
	    			if (drawMode == 2 ||
	    					drawMode == 8)
	    			{
	            		g2d.drawImage(KlokkenBuffer.getInstance().getStuurautomaatBackgroundType2(id, w, h, true), 0, 0, null);
	    			}
	    			else
	    			{
	    	    		g2d.drawImage(KlokkenBuffer.getInstance().getStuurautomaatBackgroundType2(id, w, h, false), 0, 0, null);
	    			}
	    		}
	
	    		// Bounds are fractions of the gauge size, e.g. at w=200, h=100 Auto sits at
	    		// (159,11) and is 40x20; the bottom row steps 0.19*w apart. Because they are
	    		// rebuilt only here, hit tests follow a resize only after the next repaint.
	    		boundsButtonAuto = new Rectangle((int)(0.795*w), (int)(0.11*h), (int)(0.2*w), (int)(0.2*h));
	    		boundsButtonNav = new Rectangle((int)(0.795*w), (int)(0.34*h), (int)(0.2*w), (int)(0.2*h));
	    		boundsButtonStby = new Rectangle((int)(0.795*w), (int)(0.57*h), (int)(0.2*w), (int)(0.2*h));
	    		boundsButtonMenu = new Rectangle((int)(0.805*w), (int)(0.82*h), (int)(0.18*w), (int)(0.18*h));
	    		boundsButton_m10 = new Rectangle((int)(0.015*w), (int)(0.82*h), (int)(0.18*w), (int)(0.18*h));
	    		boundsButton_m1 = new Rectangle((int)(0.205*w), (int)(0.82*h), (int)(0.18*w), (int)(0.18*h));
	    		boundsButton_p1 = new Rectangle((int)(0.395*w), (int)(0.82*h), (int)(0.18*w), (int)(0.18*h));
	    		boundsButton_p10 = new Rectangle((int)(0.585*w), (int)(0.82*h), (int)(0.18*w), (int)(0.18*h));
	    		
	    		// Buttons are drawn only in normal mode; other modes show the display and title
	    		// without them.
	    		if (drawMode == DRAWMODE_NORMAL)
				{				
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonAuto, 1, 0, tdm, "Auto", boundsButtonAuto, false, true, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonNav, 1, 0, tdm, "Nav", boundsButtonNav, false, true, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonStby, 1, 1, tdm, "STBY", boundsButtonStby, false, true, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButtonMenu, 0, 0, tdm, "Menu", boundsButtonMenu, false, false, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_m10, 0, 0, tdm, "-10", boundsButton_m10, true, false, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_m1, 0, 0, tdm, "-1", boundsButton_m1, true, false, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_p1, 0, 0, tdm, "+1", boundsButton_p1, true, false, 0);
	    			skinDrawFunctions.drawStuurautomaatButton(g2d, bButton_p10, 0, 0, tdm, "+10", boundsButton_p10, true, false, 0);
				}
	    		
	    		// Mode 8 draws the display as mode 2 would.
	    		if (drawMode == 8)
	    		{
   					skinDrawFunctions.drawStuurautomaatTMQDisplay(g2d, tdm, w, h, Double.NaN, cts, heading, rudderPos, 2);
	    		}
	    		else
	    			skinDrawFunctions.drawStuurautomaatTMQDisplay(g2d, tdm, w, h, Double.NaN, cts, heading, rudderPos, drawMode);
	    		
	    		if (drawMode == DRAWMODE_NORMAL)
				{
	    			skinDrawFunctions.drawStuurautomaatTMQInfo(g2d, tdm, text1, text2, cts, iValueAlignment, iValueFormatter, w, h);
				}
	
	    		if (((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND_2) || (drawMode == 8))
	    				&& (drawMode != 6))
	    		{
	    			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
	    		}
	    		
		    	if (drawMode == DRAWMODE_NORMAL)
				{
		    		// Resize and option lines appear only on an unlocked gauge, the same state in
		    		// which mousePressed ignores the buttons.
		    		if (!bLocked)
		    		{
		    			drawResizeAndOptionLines(g2d);
		    		}
				}
	    		
				// Releases the Graphics2D obtained from getGraphics2D for this repaint.
				g2d.dispose();
	    	}	
		}
    }
    
	/**
	 * Writes the common settings plus units, minvalue and maxvalue, the same tags fromXML reads
	 * back.
	 */
	public String toXml()
	{
		String xml = "";
		
		xml += "<klok>\n";

		xml += addCommonToXMLLines();
		
		xml += "<units>" + unit + "</units>\n";

		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		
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
			   
			   // Common tags are handled by the superclass first; any other unknown tag is
			   // ignored. A bad number throws, stopping the loop, so earlier tags keep their new
			   // values and later ones are not read.
			   if (!checkCommonFromXMLLines(n))
			   {
					if (n.getNodeName().equalsIgnoreCase("units"))
					{
						unit = Utils.getValue(n);
					}
					else if (n.getNodeName().equalsIgnoreCase("minvalue"))
					{
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("maxvalue"))
					{
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
			   }
		   }
	   }
	   catch (Exception e)
	   {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
	    }
	}
	
	public String getType() { return "stuurautomaattmqtype"; }
	
	public void mousePressed(MouseEvent e)
    {
		super.mousePressed(e);

		// Buttons only work on a locked gauge, and the right mouse button never triggers them; the
		// superclass sees every press first.
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3)
		{
			return;
		}
		
		int eX = e.getPoint().x;
		int eY = e.getPoint().y;

        // Each test widens the rectangle by 8 pixels on all sides and the first match wins, e.g.
        // at h=100 Auto covers y 4..38 and Nav y 27..61, so a click at y=30 goes to Auto.
        if (eX > boundsButtonAuto.x - 8 && eX < boundsButtonAuto.x + boundsButtonAuto.width + 8 && eY > boundsButtonAuto.y - 8 && eY < boundsButtonAuto.y + boundsButtonAuto.height + 8)
    	{
        	// While a flag is still set (no release yet) a repeat press sends no second command.
        	if (!bButtonAuto)
        	{
                bButtonAuto = true;
        		AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_AUTO);
        	}
    	}
        else if (eX > boundsButtonNav.x - 8 && eX < boundsButtonNav.x + boundsButtonNav.width + 8 && eY > boundsButtonNav.y - 8 && eY < boundsButtonNav.y + boundsButtonNav.height + 8)
    	{
        	if (!bButtonNav)
        	{
                bButtonNav = true;
        		AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_GPS);
        	}
    	}
        else if (eX > boundsButtonStby.x - 8 && eX < boundsButtonStby.x + boundsButtonStby.width + 8 && eY > boundsButtonStby.y - 8 && eY < boundsButtonStby.y + boundsButtonStby.height + 8)
    	{
        	if (!bButtonStby)
        	{
                bButtonStby = true;
        		AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_STANDBY);
        	}
    	}
        else if (eX > boundsButtonMenu.x - 8 && eX < boundsButtonMenu.x + boundsButtonMenu.width + 8 && eY > boundsButtonMenu.y - 8 && eY < boundsButtonMenu.y + boundsButtonMenu.height + 8)
    	{
        	// Menu sets and clears its flag around ShowMenu and returns early, so it skips the
        	// bChanged path and leaves no flag for mouseReleased to clear.
        	if (!bButtonMenu)
        	{
                bButtonMenu = true;
                DoUpdateForActions();
                AutopilotTMQ.getInstance().ShowMenu(this);
        		bButtonMenu = false;
        		return;
        	}
    	}
        else if (eX > boundsButton_m10.x - 8 && eX < boundsButton_m10.x + boundsButton_m10.width + 8 && eY > boundsButton_m10.y - 8 && eY < boundsButton_m10.y + boundsButton_m10.height + 8)
    	{
        	if (!bButton_m10)
        	{
                bButton_m10 = true;
        		AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(-10);
        	}
    	}
        else if (eX > boundsButton_m1.x - 8 && eX < boundsButton_m1.x + boundsButton_m1.width + 8 && eY > boundsButton_m1.y - 8 && eY < boundsButton_m1.y + boundsButton_m1.height + 8)
    	{
        	if (!bButton_m1)
        	{
                bButton_m1 = true;
        		AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(-1);
        	}
    	}
        else if (eX > boundsButton_p1.x - 8 && eX < boundsButton_p1.x + boundsButton_p1.width + 8 && eY > boundsButton_p1.y - 8 && eY < boundsButton_p1.y + boundsButton_p1.height + 8)
    	{
        	if (!bButton_p1)
        	{
                bButton_p1 = true;
        		AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(1);
        	}
    	}
        else if (eX > boundsButton_p10.x - 8 && eX < boundsButton_p10.x + boundsButton_p10.width + 8 && eY > boundsButton_p10.y - 8 && eY < boundsButton_p10.y + boundsButton_p10.height + 8)
    	{
        	if (!bButton_p10)
        	{
                bButton_p10 = true;
        		AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(10);
        	}
    	}
        else
        {
        	// A click outside every button changes nothing and requests no repaint.
        	return;
        }

        // Forces the next visit to redraw even if no data changed, so the pressed button appears.
        bChanged = true;
        DoUpdateForActions();
    }
	
	public void mouseReleased(MouseEvent e)
	{
		// An unlocked gauge passes releases to the superclass and leaves the button flags
		// untouched.
		if (!bLocked)
		{
			super.mouseReleased(e);
			return;
		}

        // Clears only the first set flag in this order, one per release; with no flag set nothing
        // is redrawn.
        if (bButtonAuto) bButtonAuto = false;
        else if (bButtonStby) bButtonStby = false;
        else if (bButtonNav) bButtonNav = false;
        else if (bButtonMenu) bButtonMenu = false;
        else if (bButton_p10) bButton_p10 = false;
        else if (bButton_m10) bButton_m10 = false;
        else if (bButton_p1) bButton_p1 = false;
        else if (bButton_m1) bButton_m1 = false;
        else return;

        bChanged = true;
        DoUpdateForActions();
	}

	/**
	 * Latest autopilot and NMEA readings, filled by DoActionsAndCollectData and read by visit and
	 * CollectWebserverData.
	 */
	private double heading = 0.0;
	private double cts = 0.0;
	private double rudderPos = 0.0;

	private String text1 = "";
	private String text2 = "";

	/**
	 * Called at the start of each visit on a gauge with nonzero size, so the webserver output
	 * reflects the last such visit.
	 */
	public void DoActionsAndCollectData()
	{
		text1 = AutopilotTMQ.getInstance().getCurrentModeAsString();
		text2 = AutopilotTMQ.getInstance().GetAlarmString();

		cts = AutopilotTMQ.getInstance().getCurrentCTS();
		heading = DataFactory.getInstance().getNMEA().getMagneticHeading();
		rudderPos = DataFactory.getInstance().getNMEA().getRudderPosition();		
	}

	/**
	 * Reports the values from the last data collection without fetching new ones. The two-decimal
	 * formatter stays set on the shared tdm afterwards. Adding 360 before % maps -5 to 355 and 370
	 * to 10, but Java keeps the sign, so -400 gives -40.
	 */
	public String CollectWebserverData()
	{
		String sReturn = "";

		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);

		sReturn += "<div id=\"mode\">" + text1 +"</div>";
		sReturn += "<div id=\"alarm\">" + text2 +"</div>";
		sReturn += "<div id=\"cts_txt\">" + tdm.deg2TextNoSymbol((cts + 360.0) %  360.0) + "</div>";
		sReturn += "<div id=\"heading\">" + tdm.number2Text((heading + 360.0) %  360.0) + "</div>";
		sReturn += "<div id=\"cts\">" + tdm.number2Text((cts + 360.0) %  360.0) + "</div>";
		sReturn += "<div id=\"rudderpos\">" + tdm.number2Text(rudderPos) + "</div>";
		
		return sReturn;
	}
	
	/**
	 * Unknown action names do nothing and the result is always empty; unlike mousePressed no
	 * button flag or bChanged is set, and there is no menu action.
	 */
	public String DoWebserverAction(String actionName, String actionValue)
	{
		   if (actionName.equals("autopilot_auto")) AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_AUTO);
		   else if (actionName.equals("autopilot_nav")) AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_GPS);
		   else if (actionName.equals("autopilot_stby")) AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_STANDBY);
		   else if (actionName.equals("autopilot_m10")) AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(-10);
		   else if (actionName.equals("autopilot_m1")) AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(-1);
		   else if (actionName.equals("autopilot_p1")) AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(1);
		   else if (actionName.equals("autopilot_p10")) AutopilotTMQ.getInstance().ChangeDesiredCourse_Add(10);

		return "";
	}
}
