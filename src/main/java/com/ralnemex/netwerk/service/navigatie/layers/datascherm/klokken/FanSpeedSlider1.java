/*
 * Fan speed slider that snaps every value to one of four positions (0, 50, 75, 100 percent) and
 * sends it over NMEA 2000, either as an Empir Bus proprietary value (iDimType 0) or as tank fluid
 * level (any other iDimType). dimmerValue is held in tenths of a percent, 0 to 1000. Locked
 * left-button mouse events and web actions pass through queueDimmerValue, which updates the local
 * bus objects and sets sendValue; each visit then calls checkAndSendValue, which transmits at a
 * throttled rate. Once 5000 has expired on the slidingActive counter, visit discards any pending
 * send and reloads dimmerValue from the bus data through DoActionsAndCollectData.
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

public class FanSpeedSlider1 extends KlokDataTypeExtended {

	public static final int OFFSET = 15;
	
    public static final int ICONSIZEMIN = 8;
    public static final double ICONSIZEFACTOR = 0.5;
    public static final double TITLEFACTOR_Y = 0.225;
    public static final double SLIDERFACTOR_Y = 0.60;
    public static final int BUTTONSIZE = 20;
	
    
	/**
	 * -1 in both prevSendValue and sendValue means nothing is pending, so checkAndSendValue sends
	 * only after a value has been queued.
	 */
	private int prevSendValue = -1;
	private int sendValue = -1;
	
	private int prevDimmerValue=0;
	public int dimmerValue=0;

	/**
	 * System.currentTimeMillis() of the last transmission; both the send throttle and the resync
	 * in visit measure from it.
	 */
	private long slidingActive=0;
	
    
    /**
     * val is expected in tenths of a percent; it updates the local bus object at once so that a
     * resync reads the same value back, while the actual transmission waits for checkAndSendValue.
     */
    private void queueDimmerValue(int val)
    {
    	
		dimmerValue=val;
		sendValue = dimmerValue;
		if (system == SYSTEM_NMEA2000)
		{
			if (iDimType == 0) // Empir Bus ManProprietary
			{
				ManProprietarySFNonAddressedEmpirBus prop=ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], instance[0]);
				if (prop!=null) 
				{
					// Split into low and high bytes, e.g. 750 gives 750%256 = 238 in data2 and
					// 750/256 = 2 in data3, which DoActionsAndCollectData joins back as 2*256+238
					// = 750.
					prop.setData2(val%256);
					prop.setData3(val/256);
				}
			}
			else if (iDimType == 1) // Fluid Level
			{
				TankData td=TankData.getInstance(device[0], instance[0], identifier[0]);
				if (td!=null) td.setFluidLevel(dimmerValue/10.0);
			}
		}
    	bChanged = true;
    	DoUpdateForActions();
    }
   
    private static final double[] SLIDERPOS = {0.00, 0.50, 0.75, 1.00};

	/**
	 * Clamps val to 0..100 (truncating to int) and returns the nearest slider position in percent;
	 * with a strict < ties keep the lower position, e.g. 25 gives 0 and 60 gives 50 (distances 60,
	 * 10, 15, 40).
	 */
	private int calculateFanSpeedValue(double val)
	{
		int newDimmerValue=(int) Math.max(0,Math.min(100,val));
        int closestcheck = 100;
        int closestI = 0;
        for (int i=0;i<SLIDERPOS.length;i++) {
        	int pos =(int)(100.0*SLIDERPOS[i]);
        	int check=Math.abs(newDimmerValue-pos);
        	if (check<closestcheck) {
        		closestcheck = check;
        		closestI = i;
        	}
        }
        return (int)(100.0*SLIDERPOS[closestI]);
	}
	private void doMouseAction(MouseEvent e) 
	{
    	int eX = e.getPoint().x;
    	int w = getWidth();
		int h = getHeight();
    	int theY=(int) (SLIDERFACTOR_Y*h);
		int imageWidth = (int)Math.max(ICONSIZEMIN,ICONSIZEFACTOR*h);
    	int theButtonX=imageWidth, theLineX=imageWidth; 
    	theButtonX+=OFFSET;
    	theLineX+=OFFSET;
    	// The track runs from theButtonX to w-theButtonX; e.g. w=200, h=40 gives imageWidth 20,
    	// theButtonX 35 and theWidth 130.
    	int theWidth=w-2*theButtonX;
    	double mouseX=Math.min(theButtonX+theWidth,Math.max(theButtonX, eX));
        mouseX-=theButtonX;
     	// With that example, eX=100 gives mouseX 65 and 65/130*1000+0.5 = 500; 500/10 = 50 snaps
     	// to 50, and 500 is queued.
     	int newDimmerValue=(int) (mouseX/theWidth*1000+0.5);
     	queueDimmerValue(calculateFanSpeedValue(newDimmerValue/10)*10);
	}
	
	@Override
	public void visit(int drawMode) 
	{
		if (getWidth() == 0 || getHeight() == 0)
			return;
		checkAndSendValue();
		// Drops any pending send and reloads dimmerValue from the bus, so the slider follows
		// values changed elsewhere.
		if (Utils.counterExpired(slidingActive, 5000)) {
			prevSendValue =-1;
			sendValue=prevSendValue;
			DoActionsAndCollectData();
		}
		// Redraws only when something is flagged as changed or dimmerValue has moved since the
		// last draw.
		if (!bChanged && prevDimmerValue == dimmerValue)
			return;

		prevDimmerValue=dimmerValue;
		bChanged = false;
		
    	g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();
		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) 
		{
			g2d.drawImage(KlokkenBuffer.getInstance().getFanSpeedBackGround(id,w,h, SLIDERPOS, biIconDown, biIconUp, tdm, getTitle(), iTitleAlignment, (int) (designRatio * getFontSize())), null, 0, 0);
		}
		if (drawMode == DRAWMODE_NORMAL) 
		{
			skinDrawFunctions.drawDimmerValue(g2d, true, 0, 0, 0, w, h,dimmerValue/10.0);
		} 
		else if (drawMode == 2) 
		{
			skinDrawFunctions.drawDimmerValue(g2d, true, 0, 0, 0, w, h, 101.0);
		}
		else if (drawMode == 3) 
		{
			skinDrawFunctions.drawDimmerButton(g2d, 0, 15, 15, 5, 5);
		}

		if ((drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) && !bLocked) 
		{
			drawResizeAndOptionLines(g2d);
		}
		g2d.dispose();
	}

	public void mousePressed(MouseEvent e) 
	{
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) 
		{
			// unlocked or right button: handled by super
			super.mousePressed(e);
			return;
		}
		doMouseAction(e);
	}

	public void mouseDragged(MouseEvent e) 
	{
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) 
		{
			// unlocked or right button: handled by super
			super.mouseDragged(e);
			return;
		}
		doMouseAction(e);
	}
	/**
	 * A locked left-button release also sets the value, so the final pointer position is queued.
	 */
	public void mouseReleased(MouseEvent e) 
	{
		if (!bLocked || e.getButton() == MouseEvent.BUTTON3) 
		{
			// unlocked or right button: handled by super
			super.mouseReleased(e);
			return;
		}
		doMouseAction(e);
	}
	
	@Override
	public String CollectWebserverData() 
	{
		// Reported in the same tenths-of-a-percent scale as dimmerValue, with no decimals.
		return "<div id=\"value\">"+YCFormatter.getInstance().formatDecimals(dimmerValue,0)+"</div>";
	}
	
	public String DoWebserverAction(String actionName, String actionValue) 
	{
		try 
		{
			// The parsed number is queued as-is, without clamping or snapping, so callers must
			// send tenths of a percent.
			queueDimmerValue(Integer.parseInt(actionValue));
			return "";
		} 
		catch (NumberFormatException nfe) 
		{
			return "failed";
		}
	}
	
	private void checkAndSendValue() 
	{
		// Empir Bus values are throttled at 100 and tank values at 500 on the slidingActive
		// counter, and a value is sent only when it differs from the last one sent. Outgoing
		// messages use index 1 (and 2 for the switch bank), while reading uses index 0.
		if (iDimType == 0) // Empir Bus ManProprietary
		{
		    
			if (Utils.counterExpired(slidingActive, 100) && sendValue!=prevSendValue) 
			{
				prevSendValue = sendValue;
				N2kOutManager.getInstance().SendDimmerValueAsEmpirBusPGN65280(instance[1], identifier[1], sendValue);
		       	slidingActive= System.currentTimeMillis();
			}
		}
		else // Tank Level
		{
			if (Utils.counterExpired(slidingActive, 500) && sendValue!=prevSendValue) 
			{
				prevSendValue = sendValue;
				// switch bank on first, then the value as tank data
				N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[2], identifier[2], true);
				N2kOutManager.getInstance().SendDimmerValueAsTankData(instance[1], identifier[1], sendValue);
		       	slidingActive= System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void DoActionsAndCollectData() 
	{
		// When the system is not NMEA 2000, or the bus object is missing, value1 keeps its
		// previous value and is copied unchanged into dimmerValue.
		if (system == SYSTEM_NMEA2000) 
		{
			if (iDimType == 0) 
			{
				ManProprietarySFNonAddressedEmpirBus prop=ManProprietarySFNonAddressedEmpirBus.getInstance(device[0], instance[0]);
				if (prop!=null) 
				{
					// identifier[0] chooses the bytes to read: cases 1 and 2 (and the default)
					// join two bytes as high*256+low, while cases 3 to 7 read a single byte.
					switch (identifier[0]) 
					{
						case 1: value1=(prop.getIntData3()*256.0)+prop.getIntData2();break;
						case 2: value1=(prop.getIntData5()*256.0)+prop.getIntData4();break;
						case 3: value1=prop.getIntData2();break;
						case 4: value1=prop.getIntData3();break;
						case 5: value1=prop.getIntData4();break;
						case 6: value1=prop.getIntData5();break;
						case 7: value1=prop.getIntData6();break;
						default: value1=(prop.getIntData3()*256.0)+prop.getIntData2();break;
					}
				}
				if (prop!=null) 
				{
					if (prop!=null) 
					{
						switch (identifier[0]) 
						{
							case 1: value1=(prop.getIntData3()*256.0)+prop.getIntData2();break;
							case 2: value1=(prop.getIntData5()*256.0)+prop.getIntData4();break;
							case 3: value1=prop.getIntData2();break;
							case 4: value1=prop.getIntData3();break;
							case 5: value1=prop.getIntData4();break;
							case 6: value1=prop.getIntData5();break;
							case 7: value1=prop.getIntData6();break;
							default: value1=(prop.getIntData3()*256.0)+prop.getIntData2();break;
						}
					}
					// Converts to percent, snaps to a slider position and scales back to tenths,
					// e.g. a raw 620 gives 62, then 50, then 500.
					value1=calculateFanSpeedValue(value1/10.0)*10;
				}
			}
			else
			{
				TankData td=TankData.getInstance(device[0], instance[0], identifier[0]);
				// The fluid level is treated as a percentage and snapped the same way, then stored
				// in tenths.
				if (td!=null) value1=calculateFanSpeedValue(td.getFluidLevel())*10;
			}
		}
		dimmerValue=(int) value1;
	}
	
	@Override
	public void postInit() {
		super.postInit();
		sIconDown = "icon-ventilation.png";
		sIconUp = "icon-ventilation-outline.png";
		loadIcons();
		// Forces the first visit to draw with the newly loaded icons.
		bChanged= true;
	}
	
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
	
	public void fromXML(Node node) 
	{
		try 
		{
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) 
			{
				Node n = nl.item(j);
				if (!checkCommonFromXMLLines(n)) 
				{
					if (n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")) 
					{
						minorDivisions = Integer.parseInt(Utils.getValue(n));
						// Division counts are capped at 50; the longer tag names minordivisions
						// and majordivisions are also accepted.
						minorDivisions = Math.min(minorDivisions, 50);
					} 
					else if (n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) 
					{
						majorDivisions = Integer.parseInt(Utils.getValue(n));
						majorDivisions = Math.min(majorDivisions, 50);
					} 
					else if (n.getNodeName().equalsIgnoreCase("units")) 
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
			// Skipped when any tag fails to parse, because the exception jumps straight to the
			// catch block.
			postInit();
		} catch (Exception e) {
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public String getType() {
		return "fanspeedtype1";
	}
	
}
