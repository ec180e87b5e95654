/*
 * Draws a switch with standen positions and drives it through NMEA 2000 binary switch banks.
 * Position 0 means every mapped switch is off, and position k means switch k-1 is on. Locked
 * clicks and drags, and web actions, pick a position, which doRuitenWisserSwitchAction writes to
 * the local bank status while sending control messages. Each visit polls CollectData to read the
 * position back and repaints only when the position or bChanged has changed. toXml and fromXML
 * persist the position count with the shared gauge settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RuitenwisserSchakelaar extends KlokDataTypeExtended {

    /**
     * The delays are only written by toXml and read back by fromXML; nothing else in this class
     * uses them.
     */
    public double delayOn = 0.0, delayOff = 0.0;
	
	/**
	 * This starts at -1 while iPrevButtonState starts at 0, so on a system other than NMEA 2000,
	 * where CollectData leaves it alone, the first visit still draws.
	 */
	private int iButtonState = -1;
	private int iPrevButtonState = 0;
	/**
	 * Entries 0..standen-2 of the device, instance and identifier arrays are used; for example,
	 * standen = 3 uses two switches.
	 */
	public int standen = 2;
	
	/**
	 * Fraction of the width left empty on each side of the positions. The drawing call and the
	 * click mapping both use it, so clicks line up with what is drawn.
	 */
	private double xOffsetFactor = 0.12;
	
	public RuitenwisserSchakelaar() {
		customColor1 = Color.DARK_GRAY;
	}

	
	public void visit( int drawMode ) {
        
    	if (getWidth() == 0 || getHeight() == 0) return;
    	
    	// Polling before the change test means a change in the bank status data shows up on the
    	// next visit.
    	DoActionsAndCollectData();
    	
    	// iPrevButtonState records the position that is about to be drawn, so it can be compared
    	// on the next call.
    	if ( iButtonState == iPrevButtonState && !bChanged) return;    	
    	iPrevButtonState = iButtonState;    	
    	bChanged = false;
            	    	      
    	int w = getWidth();
	    int h = getHeight();
	    
	    g2d = getGraphics2D(drawMode);
        
	    // drawMode 0 draws the live state, 20..27 draw a fixed switch position
	    if(drawMode == DRAWMODE_NORMAL)	    
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, iButtonState, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 20)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 0, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 21)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 1, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 22)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 2, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 23)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 3, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 24)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 4, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 25)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 5, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 26)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 6, standen, 0, 0, w, h, xOffsetFactor);
	    else
	    if(drawMode == 27)
	    	skinDrawFunctions.drawRuitenwisserSchakelaar(g2d, 7, standen, 0, 0, w, h, xOffsetFactor);
        
        // This runs for every drawMode. Draw modes other than 0 and 20..27 draw no switch, only these
        // lines.
        if (!bLocked) 				// User is resizing or otherwise editing the switch...
        	drawResizeAndOptionLines( g2d );
        
        g2d.dispose();        
    }
    
	
	/**
	 * Locked presses with any button but the right one set the position directly.
	 */
	public void mousePressed(MouseEvent e) {
		
		if(bLocked && e.getButton() != MouseEvent.BUTTON3) {
			
			doMouseAction(e);			
			return;
		}
		
		// Perform whatever happens onMousePressed in our superclass.
		super.mousePressed(e);	
	}
    
	
	/**
	 * Drags take the same path, so dragging across the switch steps through the positions.
	 */
	public void mouseDragged(MouseEvent e) {
		
		if(bLocked && e.getButton() != MouseEvent.BUTTON3) {
			
			doMouseAction(e);
	
			return;
		}
		
		super.mouseDragged( e );
	}	
	
	
	/**
	 * Maps the pointer's x coordinate to the nearest position and acts only when that position
	 * differs from the current one. The y coordinate and points outside the width are ignored.
	 */
	private void doMouseAction(MouseEvent e) {
		
		int newButtonState = -1;
		int eX = e.getPoint().x; 
		
		double w = getWidth(); 
		
		if(eX > 0 && eX < w) {			
			double xOffsetPerc = xOffsetFactor;   
			// Example: with standen = 3 and the factor 0.12, positions lie 0.38 of the width
			// apart. A click at x = 100 of 200 gives (0.5-0.12)/0.38+0.5 = 1.5, which truncates to
			// position 1. A click at x = 10 gives 0.32, which is position 0.
			double xStandPerc = (1.0 - 2.0 * xOffsetPerc) / ((double) (standen - 1));
			double clickPerc = eX / w;
			// round to the nearest switch position
			double d = ((clickPerc - xOffsetPerc) / xStandPerc  + 0.5);
			int k = (int) d;
			// Clamping puts clicks in the side margins on the first or last position.
			newButtonState = Math.max(0, Math.min(k, standen - 1));
		
			// check if anything to do!?
			if( newButtonState != -1 && newButtonState != iButtonState ) {
				
				iButtonState = newButtonState;
				
				// bChanged is false when nothing was sent. The new iButtonState still differs from
				// the one last drawn.
				bChanged = doRuitenWisserSwitchAction(iButtonState);
				
				DoUpdateForActions();
		    }					    
		    
		}		
	}
	
	
	/**
	 * Returns false without sending anything when the system is not NMEA 2000 or the state is out
	 * of range.
	 */
	private boolean doRuitenWisserSwitchAction(int state) {
		
		if( this.system != SYSTEM_NMEA2000 ) 
			return false;
		
		if( state < 0 || state >= standen )
			return false;
		
		// zet juiste stand...
		int j = state - 1;
		
		// Turns off every mapped switch except the target, then turns the target on, so at most
		// one ends up commanded on. For standen = 3 and state 2, j = 1: switch 0 gets 0, then
		// switch 1 gets 1. State 0 gives j = -1, and both switches get 0.
		for(int i = 0 ; i < standen -1 ; ++i) {
			
			if( i == j ) continue;

	    	BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(device[i], instance[i]);
    		// Updating the local status copy lets a following CollectData read the new position
    		// from it.
    		if( bsbsd != null ) 
    			bsbsd.setBinarySwitchBankStatusValue(identifier[i], (double)0);
	    		
	    	N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[i], identifier[i], 0);
	    	
	    	// Waits 50 ms after each off message, which blocks the caller. The skipped target
	    	// switch gets no wait.
	    	Utils.sleep(50);	    	
	    }	    

		if( j >= 0 ) {
			BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(device[j], instance[j]);
			if( bsbsd != null ) 
				bsbsd.setBinarySwitchBankStatusValue(identifier[j], (double)1);
				
			N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[j], identifier[j], 1);
		}
		
		return true;		
	}
	
		
	/**
	 * Reports the current position, which is -1 if no position has been set or read yet.
	 */
	public String CollectWebserverData() {
		
		
		return "<div id=\"state\">" + iButtonState + "</div>";
	}
	
	
	/**
	 * actionName is not consulted. actionValue must be an integer from 0 to standen-1. Returns an
	 * empty string on success and failed for a bad number or an out-of-range value.
	 */
	public String DoWebserverAction(String actionName, String actionValue) {

		String result = "failed";
		
		try {
			int newState = Integer.parseInt(actionValue);
			if( newState < 0 || newState >= standen )
				return result;
			
			iButtonState = newState;
			bChanged = doRuitenWisserSwitchAction(iButtonState);
			
			DoUpdateForActions();
			
			result = "";
		} catch(NumberFormatException nfe) {
			
		}
		
		return result;
	}
	

//===========================================================================================================================================================	
    
	public void DoActionsAndCollectData() {
		
		CollectData();			
	}
	
	
	/**
	 * Runs only on NMEA 2000; otherwise iButtonState keeps its value. The lowest-index switch
	 * reading above 0 decides the position (i + 1). Missing status data counts as off, and when no
	 * switch is on the position is 0.
	 */
	public void CollectData() {
    	
    	if( system != SYSTEM_NMEA2000 ) 
    		return;
    	
    	// determine binary switches...
    	int buttonState = 0;
    	for(int i = 0 ; i < standen -1 ; ++i) {
    		
	    	BinarySwitchBankStatusData bsbsd = BinarySwitchBankStatusData.getInstance(device[i], instance[i]);
	    	if( bsbsd != null ) {
	    		double value1 = bsbsd.getBinarySwitchBankStatusValue(identifier[i]);
	    		if( value1 > 0 ) {
	    			buttonState = i + 1;	
	    			break;
	    		} 
	    	}	    	
	    }	    
	    
		iButtonState = buttonState;
	}

	
	/**
	 * Writes the position count ahead of the shared gauge fields; unlike ResetSchakelaar, no band
	 * block is written.
	 */
	@Override
	public String toXml() {
		String xml = "";
    	xml += "<klok>\n";

    	xml += addCommonToXMLLines(); 
    	
    	xml += "<standen>" + standen + "</standen>\n";    
    	
    	xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
    	xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
    	xml += "<delayon>" + delayOn + "</delayon>\n";
    	xml += "<delayoff>" + delayOff + "</delayoff>\n";
    	xml += "<units>" + unit + "</units>\n";
    	xml += "<minvalue>" + minValue + "</minvalue>\n";
    	xml += "<maxvalue>" + maxValue + "</maxvalue>\n";        
    	
		xml += "</klok>\n";
		
		return xml;
	}
	
	
	/**
	 * Tags are matched by name, and an exception stops reading the remaining elements and skips
	 * postInit.
	 */
	@Override
	public void fromXML(Node node) {
		try {
			
        NodeList nl = node.getChildNodes();
        Node n;
        for (int j = 0; j < nl.getLength(); j++) {
        	n = nl.item(j);

//--------------------------------------------------------------------------------------------------	 
        	
			if( checkCommonFromXMLLines(n) ) continue;
			
			if( n.getNodeName().equalsIgnoreCase("standen"))
				standen = Integer.parseInt(Utils.getValue(n));
			else
        	// ** conversie voor oude settings!!
			if( n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions") ) {
				minorDivisions = Integer.parseInt(Utils.getValue(n));
				// The division counts are capped only from above; for example, 80 becomes 50.
				minorDivisions = Math.min(minorDivisions, 50);
			} else
			if( n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")) {
				majorDivisions = Integer.parseInt(Utils.getValue(n));
				majorDivisions = Math.min(majorDivisions, 50);
	        } else	   
			if( n.getNodeName().equalsIgnoreCase("units")) {
				unit = Utils.getValue(n);
	        } else
			if( n.getNodeName().equalsIgnoreCase("minvalue")) {
				minValue = Double.parseDouble(Utils.getValue(n));
	        } else
			if( n.getNodeName().equalsIgnoreCase("maxvalue")) {
				maxValue = Double.parseDouble(Utils.getValue(n));
			} else
			if( n.getNodeName().equalsIgnoreCase("delayon")) {
				delayOn = Double.parseDouble(Utils.getValue(n));
			} else
			if( n.getNodeName().equalsIgnoreCase("delayoff")) {
				delayOff = Double.parseDouble(Utils.getValue(n));
			} 			
			
        }
        	        
        postInit();
        
	   } catch (Exception e) {
	      System.err.println("Foutmelding: " + e.getMessage() );
	      e.printStackTrace() ;
	      
	  }
	}	
	
	
	public String getType() {
		return "ruitenwisserschakelaartype";
	}
    
}
