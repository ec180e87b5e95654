/*
 * A bar gauge widget that reads one value per paint, scales it, picks a bar colour from five
 * configured bands and paints a cached background, the bar, a scale overlay and labels. visit()
 * calls DoActionsAndCollectData() first and only redraws when value1 moved or bChanged is set;
 * postInit() sets bChanged so the next visit repaints. toXml() and fromXML() save and restore the
 * divisions, range, value type and the band bounds held in barValues. A mouse press resets a fuel
 * counter when the gauge shows getFuelRate_Counter and the bottom-left button is hit.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.phoenix.PhoenixData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.YCMotorVerbruik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Staaf extends KlokDataTypeExtended
{
	public static final int OFFSETX = 4;
	public static final int OFFSETY = 20;
	public static final int ICONSIZEMIN = 8;
	public static final double ICONSIZEFACTOR = 0.54;

	private static final Color colorGreen = new Color(Color.GREEN.getRGB());
	private static final Color colorRed = new Color(Color.RED.getRGB());
	private static final Color colorYellow = new Color(Color.YELLOW.getRGB());
	/**
	 * The scaled value, or the min..max position mapped from a percentage; it sets the bar length
	 * in normal mode and selects the colour.
	 */
	public	double endValue;
	/**
	 * Overwritten on every data collection by the band test, so it always matches the latest
	 * endValue.
	 */
	private Color color = new Color(Color.GREEN.getRGB());
	public	double renderValue;
	
	/**
	 * Modes 0 and the two background modes draw the cached background, mode 0 adds the bar, and
	 * mode 3 draws renderValue on a fixed 0..100 scale instead of the live value.
	 */
	public void visit(int drawMode) //0 = NORMAL, 1 = DESIGN, 2 = CHILD, 3 = MOVING, 10 = ISACTIVE (voor webserver), 51=WEB, 52=DEVICE3, 8=numbers only
	{
		// draw nothing for zero sized widgets
		if (getWidth() <= 0|| getHeight() <= 0)
			return;
		DoActionsAndCollectData();
		// A NaN value1 never equals prevValue1, so NaN readings pass this test on every call.
		if ((value1 == prevValue1) && !bChanged)
			return;
		// Flag and last value are recorded before painting so an unchanged next reading returns
		// early.
		bChanged = false;
		prevValue1 = value1;
		
		g2d = getGraphics2D(drawMode);
		
		int w = getWidth();
		int h = getHeight();
		
		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_BACKGROUND_2)
		{
			// Colour overrides are passed only when enabled; null lets the buffer use its
			// defaults.
			g2d.drawImage(KlokkenBuffer.getInstance().getStaafBackgroundType1(id, w, h, majorDivisions, biIconDown, biIconUp, isColor1Used()?getColor1():null, isColor2Used()?getColor2():null), 0, 0, null);
		}
		if (drawMode == DRAWMODE_NORMAL)
		{
			if (!Double.isNaN(value1))
					this.skinDrawFunctions.drawNeedleStaaf(g2d, w, h, color, endValue, minValue, maxValue,false);
		} else if (drawMode == 3)
		{
				// The final true and the 0..100 range mark this as the preview bar drawn while
				// moving.
				this.skinDrawFunctions.drawNeedleStaaf(g2d, w, h, color, renderValue, 0d, 100d, true);
		}
			
		// Only the vertical layout draws the unit, the reset button, and the overlay in mode 2.
		if (w > h) //HORIZONTALLY
		{
			if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) {
				g2d.drawImage(KlokkenBuffer.getInstance().getStaafOverlayType1(id, w, h, minValue, maxValue, majorDivisions, tdm, 0), 0, 0, null);
			}
			
			if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
			{
				this.skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
			}
		} else //VERTICALLY
		{
			if (drawMode == DRAWMODE_NORMAL || drawMode == 2 || drawMode == DRAWMODE_BACKGROUND) {
				g2d.drawImage(KlokkenBuffer.getInstance().getStaafOverlayType1(id, w, h, minValue, maxValue, majorDivisions, tdm, 0), 0, 0, null);
			}
			if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)//drawnumbers separately
			{
				if (showUnit)
					this.skinDrawFunctions.drawUnit(g2d, getUnitString(), tdm, 0, 0,  (int) (0.85*w), h);
				
				// This button is the area mousePressed checks before resetting the counter, and it
				// is drawn only in normal mode.
				if(dataFunction.equals("getFuelRate_Counter") && drawMode == DRAWMODE_NORMAL)
					this.skinDrawFunctions.drawCustomKlokButton(g2d, tdm, "reset", w, h, 2);
				
				if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
					this.skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, 2* w, h, iLabelColor);
			}	
		}
		if (drawMode == DRAWMODE_NORMAL && !bLocked)
			drawResizeAndOptionLines(g2d);
		// Value errors are drawn last so they sit above every other layer, then the graphics
		// context is released.
		drawValueErrors(g2d,w,h);
		g2d.dispose(); 

}


	
	/**
	 * Aims at a 1:2 width-to-height size: 40x100 gives 20x40 because 80 < 100, while 60x100 gives
	 * 50x100. The integer division throws ArithmeticException when the height is 0.
	 */
	public Dimension getDefaultBounds() 
	{
		if ( getBounds().width/getBounds().height == 0.5)
		{
			return getBounds().getSize();
		} else
		{
			if (getBounds().width *2< getBounds().height)
				return new Dimension( getBounds().width/2 , getBounds().width);
			else
				return new Dimension( getBounds().height/2 , getBounds().height);
		}
	}

	
	public String toXml()
	{
		String xml = "";
		xml += "<klok>\n";
		
		xml += addCommonToXMLLines();
		xml += "<mindiv>"+minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		xml += "<typevalue>" + typeValue + "</typevalue>\n";
		// The band block is written only if any of the ten bounds is non-zero; all-zero bands are
		// omitted, and reading such XML back leaves barValues as it was.
		boolean bColors = false;
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				if (barValues[i][j] != 0)
					bColors = true;
			}
		}
		
		if (bColors)
		{
			xml += "<clrs>\n";
			// Row order is low red, low yellow, green, high yellow, high red, the same order
			// fromXML and DoActionsAndCollectData use.
			xml += "<lrmin>" + doubleToString(barValues[0][0]) + "</lrmin>\n";
			xml += "<lrmax>" + doubleToString(barValues[0][1]) + "</lrmax>\n";
			xml += "<lymin>" + doubleToString(barValues[1][0]) + "</lymin>\n";
			xml += "<lymax>" + doubleToString(barValues[1][1]) + "</lymax>\n";
			xml += "<gmin>" + doubleToString(barValues[2][0]) + "</gmin>\n";
			xml += "<gmax>" + doubleToString(barValues[2][1]) + "</gmax>\n";
			xml += "<hymin>" + doubleToString(barValues[3][0]) + "</hymin>\n";
			xml += "<hymax>" + doubleToString(barValues[3][1]) + "</hymax>\n";
			xml += "<hrmin>" + doubleToString(barValues[4][0]) + "</hrmin>\n";
			xml += "<hrmax>" + doubleToString(barValues[4][1]) + "</hrmax>\n";
			xml += "</clrs>\n";
			
		}

		xml += "</klok>\n";
		return xml;
	}
	
	/**
	 * Short and long tag names are both accepted, and common attributes are claimed first by
	 * checkCommonFromXMLLines. A parse error in a top-level field jumps to the outer catch, so the
	 * remaining fields and postInit are skipped.
	 */
	public void fromXML(Node node)
	{
		try
		{
			Node n;
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++)
			{
				n = nl.item(j);
				if (!checkCommonFromXMLLines(n))
				{
					if ((n.getNodeName().equalsIgnoreCase("mindiv")) || (n.getNodeName().equalsIgnoreCase("minordivisions")) )
					{
						minorDivisions = Integer.parseInt(Utils.getValue(n));
						// Only the upper bound is limited; a larger stored count becomes 50.
						minorDivisions = Math.min(minorDivisions, 50);
					}
					else if ((n.getNodeName().equalsIgnoreCase("majdiv")) || (n.getNodeName().equalsIgnoreCase("majordivisions")) )
					{
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						majorDivisions = Math.min(majorDivisions, 50);
					}
					else if (n.getNodeName().equalsIgnoreCase("units") )
					{
						unit = Utils.getValue(n);
					}
					else if (n.getNodeName().equalsIgnoreCase("minvalue") )
					{
						minValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("maxvalue") )
					{
						maxValue = Double.parseDouble(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("typevalue") )
					{
						typeValue = Integer.parseInt(Utils.getValue(n));
					}
					else if (n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren"))
					{
						// A fresh array means any band bound absent from the XML becomes 0.0.
						double[][] colorValues = new double[5][2];
						NodeList nodL = n.getChildNodes();
						for (int z = 0; z < nodL.getLength(); z++)
						{
							Node X = nodL.item(z);
							// Each bound is parsed separately, so one bad number is logged and the
							// others are still read.
							try
							{
								if ((X.getNodeName().equalsIgnoreCase("lrmin")) || (X.getNodeName().equalsIgnoreCase("lowredmin")))
									colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("lrmax")) || (X.getNodeName().equalsIgnoreCase("lowredmax")))
									colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("lymin")) || (X.getNodeName().equalsIgnoreCase("lowyellowmin")))
									colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("lymax")) || (X.getNodeName().equalsIgnoreCase("lowyellowmax")))
									colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("gmin")) || (X.getNodeName().equalsIgnoreCase("greenmin")))
									colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("gmax")) || (X.getNodeName().equalsIgnoreCase("greenmax")))
									colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("hymin")) || (X.getNodeName().equalsIgnoreCase("highyellowmin")))
									colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("hymax")) || (X.getNodeName().equalsIgnoreCase("highyellowmax")))
									colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("hrmin")) || (X.getNodeName().equalsIgnoreCase("highredmin")))
									colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
								else if ((X.getNodeName().equalsIgnoreCase("hrmax")) || (X.getNodeName().equalsIgnoreCase("highredmax")))
									colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
							} catch (Exception err)
							{
								System.err.println("foutje! " + err.getMessage());
								err.printStackTrace();
							}
						}
						barValues = colorValues;

					}
				}
			}
			// Runs after all fields are set so icons load and the next visit repaints.
			postInit();
		} catch(Exception e)
		{
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}
	


	public void postInit()
	{
		super.postInit();
		// Both arrows use the same icon file, loaded by loadIcons after they are set.
		sIconUp = "icon-fuel.png";
		sIconDown = "icon-fuel.png";
		loadIcons();
		bChanged = true;

	}
	public String getType()
	{
		return "Staaf";
	}
	
	/**
	 * Gets value1 from the selected system, applies factor then offset, derives endValue and
	 * chooses the colour. For NMEA2000 only the double type assigns value1; time and string types
	 * fill str_Value.
	 */
	public void DoActionsAndCollectData()
	{
		if (system == SYSTEM_NMEA2000)
		{
			if (dataType.equalsIgnoreCase("double"))
				value1 = getData(dataSource, dataFunction);
			else if ((dataType.equalsIgnoreCase("time")) && (dataSource.equalsIgnoreCase("NMEAData")))
				str_Value = getNMEADataTime(dataSource, dataFunction);
			else if (dataType.equalsIgnoreCase("string"))
				str_Value = getStringData(dataSource, dataFunction);
			
			
		} else if (system == SYSTEM_CAPI2)
			value1 = capi2State;
		else if (system == SYSTEM_CURTIS)
		{
			value1 = getCurtisData(dataSource, dataFunction);
		} else if (system == SYSTEM_PHOENIX)
		{
			value1 = PhoenixData.getInstance().get2ByteValue(device[0], instance[0]);
		}
		
		// Example: raw 20, factor 2, offset 5 gives 45; for a percentage type with range 0..200
		// that becomes endValue 90.
		value1 = value1 * dValueFactor;
		value1 = value1+ dValueOffset;
		
		// percentage types: map 0..100 onto the min..max range
		if (typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE  ||  typeValue == 11)
			endValue = (value1 * 0.01) * (maxValue-minValue) + minValue;
		else
			endValue = value1;
		
		// Bands are tested in order low red, low yellow, high yellow, high red with inclusive
		// bounds, and the first match wins; the green row is never read, green being the fallback.
		// With all bounds zero, an endValue of exactly 0 turns red.
		if (endValue >= barValues[0][0] && endValue <= barValues[0][1])
		{
		       color = colorRed;

		} else if (endValue >= barValues[1][0] && endValue <= barValues[1][1])
		{
		   color = colorYellow;

		} else if (endValue >= barValues[3][0] && endValue <= barValues[3][1])
		{
		   color = colorYellow;

		} else if (endValue >= barValues[4][0] && endValue <= barValues[4][1])
		{
		   color = colorRed;
		} else
		{
			color = colorGreen;
		}
		
	}
	
	public String CollectWebserverData()
	{
		// Sends value1 formatted by tdm, not endValue, inside a div the web page looks up by id.
		return "<div id=\"value1\">"+tdm.number2Text(value1)+"</div>";
	}
	
	public String DoWebserverAction(String actionName, String actionValue)
	{
		// Returns this fixed text for every action name and value.
		return "doKlokAction Staaf not implemented";
	}
	
	public void mousePressed(MouseEvent e)
	{
		// Base handling runs first; the reset then applies only when the gauge is locked, so
		// design-mode clicks never clear the counter.
		super.mousePressed(e);
		
		if ( (bLocked) && (isMouseOverBottomLeftButton(e)) 
				&& dataFunction.equals("getFuelRate_Counter")  )
		{
			YCMotorVerbruik.resetFuelCounter(device[0], instance[0]);
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);

	}
	

}
