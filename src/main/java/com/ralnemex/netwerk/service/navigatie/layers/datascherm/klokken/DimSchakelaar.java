/*
 * Dimmer slider panel that sets a level by click or drag while locked, or through the web server,
 * and shows the current level as a bar. A chosen level goes into dimmerValue and sendValue and,
 * for NMEA 2000, into a local data object. DoActions then sends it either as an EmpirBus message
 * or as tank data, throttled by the slidingActive timestamp. Two seconds after the last send,
 * DoActionsAndCollectData reads the level back from the data object and overwrites dimmerValue.
 * Slider percentages 0 to 100 and real levels minValue to maxValue are mapped both ways, with an
 * off zone at the low end when minValue is above 0.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFNonAddressedEmpirBus;
import com.ralnemex.netwerk.data.nmea2000.TankData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DimSchakelaar extends KlokDataTypeExtended
{	
	/**
	 * Slider percentage for the lowest on level when minValue is above 0: below half of it the
	 * dimmer is off, up to it the level is minValue, and above it the rest of the slider spans
	 * minValue to maxValue.
	 */
	private static final double DIM_MARK = 15.0;
	public static final int OFFSET = 15;
	public static final int ICONSIZEMIN = 8;
	public static final double ICONSIZEFACTOR = 0.5;
	public static final double TITLEFACTOR_Y = 0.225;
	public static final double SLIDERFACTOR_Y = 0.6;
	public static final int BUTTONSIZE = 20;
	
	/**
	 * sendValue differs from prevSendValue only while a new level waits to be sent; -1 on both
	 * means nothing is pending.
	 */
	private double prevSendValue = -1;
	private double sendValue = -1;
	private double prevDimmerValue = 0.0;
	public double dimmerValue = 0.0;
	/**
	 * Time of the last send in milliseconds; it throttles sends and holds off the read-back. The
	 * initial 0 counts as long expired.
	 */
	private long slidingActive = 0;
	/**
	 * Set in postInit and passed to the background drawing.
	 */
	private double[] markings;
	
	public DimSchakelaar() {}
	
	@Override
	public void visit(int pDrawMode)
	{
		if (getWidth() == 0 || getHeight() == 0) {return;}

		DoActionsAndCollectData(); //in dit geval eerst data verzamelen vanwege mousedragged
		
		prevDimmerValue = dimmerValue;
		bChanged = false;
		
  	    //DOUBLEBUFFER:
  	    g2d = this.getGraphics2D(pDrawMode);

  	    int w = this.getWidth();
		int h = this.getHeight();
  	    
  	    if (pDrawMode == DRAWMODE_NORMAL || pDrawMode == DRAWMODE_BACKGROUND)
   	    {
		    //achtergrond:
  	    	g2d.drawImage(KlokkenBuffer.getInstance().getDimmerBackGround(markings, id, w, h, biIconDown, biIconUp, tdm, getTitle(), iTitleAlignment, getDesignRatioFontSize()), null, 0, 0);
  	    }
  	    
	    // value indicators:
	    if (pDrawMode == DRAWMODE_NORMAL) {skinDrawFunctions.drawDimmerValue(g2d, true, 0, 0, 0, w, h, calcDrawDimVal(dimmerValue));}
	    else if (pDrawMode == 2) {skinDrawFunctions.drawDimmerValue(g2d, true, 0, 0, 0, w, h, 101);} //getal > 100 betekent: alleen achtergrond
	    else if (pDrawMode == 3) {skinDrawFunctions.drawDimmerButton(g2d, 0, OFFSET, OFFSET, BUTTONSIZE / 4, BUTTONSIZE / 4);}
		
	    //lijnen:
	    if (pDrawMode == DRAWMODE_NORMAL && !bLocked) {drawResizeAndOptionLines(g2d);}
	    
	    g2d.dispose();
  	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// The right button always goes to the superclass handler, as do all events on an unlocked
		// panel; any other button on a locked panel sets the level.
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {doMouseAction(e);}
		else {super.mousePressed(e);}
	}
	
	@Override
	public void mouseDragged(MouseEvent e)
	{
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {doMouseAction(e);}
		else {super.mouseDragged(e);}
	}
	
	private void doMouseAction(MouseEvent e)
	{
  	    int w = this.getWidth();
		int h = this.getHeight();
		int eX = e.getX();
		// The icons at both ends are half the height wide, at least ICONSIZEMIN, and sit OFFSET
		// in, so the slider spans w minus twice that. With w 300 and h 40 the slider starts at 35
		// and is 230 wide; a click at x 150 gives 50 %, which is level 50 when minValue is 0 and
		// maxValue 100.
		double imageWidth = Math.max(ICONSIZEMIN, ICONSIZEFACTOR * h);
			
		//dim slider
		double theButtonX = imageWidth + OFFSET;
		double theWidth = w - 2 * theButtonX;
		double clickPerc = (eX - theButtonX) * 100 / theWidth;
		clickPerc = Math.max(0, Math.min(100, clickPerc));
		// The level is cut to a whole number before it is queued.
		double realDimValue = (int)(calcRealDimVal(clickPerc));
		queueDimmerValue(realDimValue);
		
		bChanged = true;
	}
	
	@Override
	public String CollectWebserverData()
	{
		// The level is shown with no decimals.
		return "<div id=\"value\">" + YCFormatter.getInstance().formatDecimals(dimmerValue, 0) + "</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{
		try {
			double val = Double.parseDouble(actionValue);
			queueDimmerValue(val);
			// Any parsable number is queued as it is, without clamping; only a
			// NumberFormatException reports failure.
			return ""; //assume success
		} catch (NumberFormatException nfe) {
			return "failed";
		}
	}
	
	/**
	 * For iDimType 0, identifier[0] picks which data bytes hold the level: cases 1, 2 and the
	 * default write val % 256 and val / 256 into a pair, and cases 3 to 7 write val % 256 into one
	 * byte. For iDimType 1 the tank data gets the level divided by 10, so 500 becomes 50.0.
	 */
	private void queueDimmerValue(double val)
	{
		dimmerValue = val;
		
		sendValue = dimmerValue;

		if (system == SYSTEM_NMEA2000)
		{	
			if (iDimType == 0) {
				ManProprietarySFNonAddressedEmpirBus prop = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], instance[0]);
				if (prop != null)
				{
					switch (identifier[0])
					{
						case 1: prop.setData2(val % 256);
								prop.setData3(val / 256); break;
						case 2: prop.setData4(val % 256);
								prop.setData5(val / 256); break;
						case 3: prop.setData2(val % 256); break;
						case 4: prop.setData3(val % 256); break;
						case 5: prop.setData4(val % 256); break;
						case 6: prop.setData5(val % 256); break;
						case 7: prop.setData6(val % 256); break;
						default: prop.setData2(val % 256); //0
								 prop.setData3(val / 256); break;
					}
				}
			}
			else if (iDimType == 1)
			{
				TankData td = TankData.getInstance(device[0], instance[0], identifier[0]);
				if (td != null) {td.setFluidLevel(dimmerValue / 10.0);}
			}
		}
		
		DoUpdateForActions();
	}
	
	@Override
	public void DoActionsAndCollectData()
	{
		DoActions();
		
		//is actiontime voorbij?
		if (Utils.counterExpired(slidingActive, 2000)) 
		{
			// DoActions runs first and restarts the timer on any send, so when this runs, no
			// unsent level is pending and both markers go back to -1.
			prevSendValue = -1;
			sendValue = prevSendValue;
			
			double val = -1;
			if (system == SYSTEM_NMEA2000)
			{	
				if (iDimType == 0)
				{
					ManProprietarySFNonAddressedEmpirBus prop = ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], instance[0]);
					if (prop != null)
					{
						switch (identifier[0])
						{
							// Rebuilds the level from the same bytes queueDimmerValue writes:
							// data3 * 256 + data2, so 1 and 44 give 300.
							case 1: value1 = prop.getIntData3() * 256 + prop.getIntData2(); break;
							case 2: value1 = prop.getIntData5() * 256 + prop.getIntData4(); break;
							case 3: value1 = prop.getIntData2(); break;
							case 4: value1 = prop.getIntData3(); break;
							case 5: value1 = prop.getIntData4(); break;
							case 6: value1 = prop.getIntData5(); break;
							case 7: value1 = prop.getIntData6(); break;
							default: value1 = prop.getIntData3() * 256 + prop.getIntData2(); //0
									 break;
						}
					}
				}
				else
				{
					// Any iDimType other than 0 reads the level from tank data, multiplied by 10.
					TankData td = TankData.getInstance(device[0], instance[0], identifier[0]);
					if (td != null) {value1 = td.getFluidLevel() * 10.0;}
				}
			}
			// If no data object is found, or system is not NMEA 2000, dimmerValue takes whatever
			// value1 already held.
			dimmerValue = value1;
		}
	}
	
	private void DoActions()
	{
		if (iDimType == 0)
		{
			// An EmpirBus level is sent at most once per 100 ms after the previous send, and only
			// when it differs from the last sent value; sending restarts the timer.
			if (Utils.counterExpired(slidingActive, 100) && sendValue != prevSendValue)
			{
				prevSendValue = sendValue;			
				N2kOutManager.getInstance().SendDimmerValueAsEmpirBusPGN65280(instance[1], identifier[1], sendValue);
				slidingActive = System.currentTimeMillis();
			}
		}
		else if (iDimType == 1)
		{
			// Tank-type levels wait 500 ms, then send a switch bank control message with the index
			// 2 instance and identifier, followed by the level with index 1; the local data object
			// uses index 0.
			if (Utils.counterExpired(slidingActive, 500) && sendValue != prevSendValue)
			{
				prevSendValue = sendValue;			
				N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[2], identifier[2], true);
				N2kOutManager.getInstance().SendDimmerValueAsTankData(instance[1], identifier[1], sendValue);
				slidingActive = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void postInit()
	{
		super.postInit();
		
		// Keeps minValue within 0 to 999 and maxValue within 1 to 1000, with minValue below
		// maxValue; min 50 and max 20 end as min 19 and max 20.
		minValue = Math.max(Math.min(minValue, 999), 0);
		maxValue = Math.max(Math.min(maxValue, 1000), 1);
		if (minValue >= maxValue) {minValue = maxValue - 1;}
		
		// With minValue above 0 the extra mark at 0.15 lines up with DIM_MARK at 15 %.
		if (minValue == 0) {markings = new double[] {0, 1};}
		else {markings = new double[] {0, 0.15, 1};}
		
		//icons:
		if (bUseCustomColor1) {sIconDown = "icon-ventilation.png"; sIconUp = "icon-ventilation-outline.png";}
		else {sIconDown = "icon-sun.png"; sIconUp = "icon-sun-outline.png";}
		loadIcons();		
		
		// Forces the next visit to repaint with the new icons and markings.
		bChanged = true;
	}	
		
	@Override
	public String toXml()
	{
		String xml = "";

		xml += "<klok>\n";
		xml += addCommonToXMLLines();
		xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
		xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
		
		xml += "</klok>\n";

		return xml;
	}
	
	@Override
	public void fromXML(Node in)
	{
		try {
	    	NodeList nl = in.getChildNodes();
	    	for (int j = 0; j < nl.getLength(); j++)
	    	{
	    		Node n = nl.item(j);
	    		if (!checkCommonFromXMLLines(n))
	    		{
		    		if (n.getNodeName().equalsIgnoreCase("valuealignment")) {iValueAlignment = Integer.parseInt(Utils.getValue(n));}
		    		else if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) {minorDivisions = Integer.parseInt(Utils.getValue(n)); minorDivisions = Math.min(minorDivisions, 50);}
		    		else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {majorDivisions = Integer.parseInt(Utils.getValue(n)); majorDivisions = Math.min(majorDivisions, 50);}
		    		else if (n.getNodeName().equalsIgnoreCase("units")) {unit = Utils.getValue(n);}
		    		else if (n.getNodeName().equalsIgnoreCase("minvalue")) {minValue = Double.parseDouble(Utils.getValue(n));}
		    		else if (n.getNodeName().equalsIgnoreCase("maxvalue")) {maxValue = Double.parseDouble(Utils.getValue(n));}
	    		}
	    	}
	    	// Runs after all nodes so the clamps and markings use the loaded range; an exception
	    	// skips it.
	    	postInit();
	    }
	    catch (Exception e) {
	    	System.err.println("Foutmelding: " + e.getMessage());
	    	e.printStackTrace();
	    }
	}

	@Override
	public String getType()
	{
		return "dimschakelaartype";
	}
	
	/**
	 * With minValue above 0, a slider value below 7.5 gives 0, one from 7.5 to 15 gives minValue,
	 * and above that the value is linear; with min 10 and max 100, 57.5 gives (57.5 - 15) * 90 /
	 * 85 + 10 = 55. With minValue 0 it is simply percent * maxValue / 100.
	 */
	private double calcRealDimVal(double drawDimVal)
	{
		double realDimVal = 0;
		if (minValue > 0)
		{
			if (drawDimVal < (DIM_MARK / 2)) {realDimVal = 0;} //uitgezet
			else if (drawDimVal <= DIM_MARK) {realDimVal = minValue;} //net aan
			else
			{
				double drawRange = 100 - DIM_MARK;
				double realRange = maxValue - minValue;
				realDimVal = (drawDimVal - DIM_MARK) * realRange / drawRange + minValue;
				realDimVal = Math.max(Math.min(realDimVal, maxValue), minValue);				
			}
		}
		else
		{
			realDimVal = drawDimVal * maxValue / 100;
			realDimVal = Math.max(Math.min(realDimVal, maxValue), 0);
		}
		
		return realDimVal;
	}
	
	/**
	 * Inverse of calcRealDimVal: with min 10 and max 100, level 55 maps back to 57.5, and any
	 * level below minValue draws as 0.
	 */
	private double calcDrawDimVal(double realDimVal)
	{
		double drawDimVal = 0;
		if (minValue > 0)
		{
			if (realDimVal < minValue) {drawDimVal = 0;} //uitgezet
			else
			{
				double drawRange = 100 - DIM_MARK;
				double realRange = maxValue - minValue;
				drawDimVal = (realDimVal - minValue) * drawRange / realRange + DIM_MARK;
				drawDimVal = Math.max(Math.min(drawDimVal, 100), DIM_MARK);				
			}
		}
		else
		{
			drawDimVal = realDimVal * 100 / maxValue;
			drawDimVal = Math.max(Math.min(drawDimVal, 100), 0);
		}
		
		return drawDimVal;
	}
}
