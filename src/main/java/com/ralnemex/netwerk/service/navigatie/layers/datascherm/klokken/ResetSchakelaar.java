/*
 * Draws a momentary push button on the data screen and, while the screen is locked, makes a press
 * inside the button active until the mouse is released. The mouse handlers set or clear capi2On
 * and call DoUpdateForActions. visit repaints only after bChanged has been set, and it lights the
 * button from capi2On or capi2State. When the screen is unlocked, presses and releases go to the
 * superclass instead. toXml and fromXML save and restore the shared gauge settings, the two delays
 * and an optional table of five min/max band values.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResetSchakelaar extends KlokDataTypeExtended {

    /**
     * In this class the delays are only written by toXml and read back by fromXML; nothing else
     * here uses them.
     */
    public double delayOn = 0.0, delayOff = 0.0;
	
    /**
     * Clearing bChanged before drawing makes later calls return at once until something sets the
     * flag again.
     */
    public void visit(int drawMode) {
        
    	if (!bChanged || getWidth() == 0 || getHeight() == 0)
    		return;
    	
    	bChanged = false;
        
    	g2d = getGraphics2D(drawMode);
	    int w = getWidth();
	    int h = getHeight();
	    
	    // A positive capi2State also lights the button, so it shows as active from data alone,
	    // without any press.
	    boolean bDrawState = capi2On || capi2State > 0; // Latched or Active data?
	    
	    // Paint button
	    g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, bDrawState, false, null, w, h, sFontFamily, false, false), 0, 0, null);
	    
	    // The error overlay is painted over the button image and under the title, so the title
	    // stays readable.
	    if (checkErrors())
	    	skinDrawFunctions.drawCapi2Error(g2d, w, h, sFontFamily);
	    
	    skinDrawFunctions.drawButtonTitle(g2d, bDrawState, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(), null);
        
        	        
        if (!bLocked) 				// User is resizing or otherwise editing the switch...
        	drawResizeAndOptionLines(g2d);
        
        // getGraphics2D supplies a new context on each repaint, and that context is disposed here
        // at the end of every drawing pass.
        g2d.dispose();        
    }
    
	
	/**
	 * In locked mode, a press with any button but the right one operates the switch. Right presses
	 * and all presses in unlocked mode are handled by the superclass.
	 */
	public void mousePressed(MouseEvent e) {
		
		if(bLocked && e.getButton() != MouseEvent.BUTTON3) {
			
		    int eX = e.getPoint().x; int eY = e.getPoint().y;
			
		    // Only presses inside a 5% border count. For a button 200 px wide, x must lie strictly
		    // between 10 and 190, and the same rule applies to the height.
		    double part = 0.05;
		    double femactw = getBounds().getWidth();
		    double femacth = getBounds().getHeight();
		    if( eX > part * femactw && eX < femactw - part * femactw && eY > part * femacth && eY < femacth - part * femacth) {		    	
		    	capi2On = true;
		    	
		    	DoUpdateForActions();
		    }
			// This runs for every operating press, even one in the border. Clearing pressLocation
			// and resizing leaves no move or resize pending from this press.
			propChangeHandler.firePropertyChange("begin_drag", this, null);
			pressLocation = null;
			resizing = false;

			// Returning here keeps super.mousePressed from seeing operating presses.
			return;
		}
		
		// Perform whatever happens onMousePressed in our superclass.
		super.mousePressed(e);
	}
	
	
    /**
     * In unlocked mode only the superclass handles the release.
     */
    public void mouseReleased(MouseEvent e) {
    	
    	if(!bLocked) {
    		super.mouseReleased(e);
    		return;
    	}
    	
    	// Actions rerun only if this press had set capi2On. A release after a press in the border
    	// therefore only reaches the superclass.
    	if(capi2On) {
    	    capi2On = false;
    		
	    	DoUpdateForActions();
	    }
    	
		// Perform whatever happens onMouseReleased in our superclass.
    	super.mouseReleased(e);
    }
    
	
	/**
	 * This switch offers no web data, and DoWebserverAction below always answers failed.
	 */
	public String CollectWebserverData() {
		
		return "<div>nodata</div>";
	}
	
	
	public String DoWebserverAction(String actionName, String actionValue) {

		return "failed";
	}
	

//===========================================================================================================================================================	
    
	@Override 
	public void DoActionsAndCollectData() {
	
			
	}
		
	
	/**
	 * The element is built by string concatenation, with the common lines first and the switch
	 * fields after them.
	 */
	@Override
	public String toXml() {
		String xml = "";
    	xml += "<klok>\n";

    	xml += addCommonToXMLLines(); 
    	
    	xml += "<mindiv>" + minorDivisions + "</mindiv>\n";
    	xml += "<majdiv>" + majorDivisions + "</majdiv>\n";
    	xml += "<delayon>" + delayOn + "</delayon>\n";
    	xml += "<delayoff>" + delayOff + "</delayoff>\n";
    	xml += "<units>" + unit + "</units>\n";
    	xml += "<minvalue>" + minValue + "</minvalue>\n";
    	xml += "<maxvalue>" + maxValue + "</maxvalue>\n";
        
    	boolean bColors = false;
    	// break leaves only the inner loop; the outer loop keeps scanning, which does not change
    	// the result.
    	for(int i = 0; i < 5; ++i) {
    		for(int j = 0; j < 2; ++j) {
    			if( barValues[i][j] != 0 ) {
    				bColors = true;
    				break;
    			}
    		}
    	}
    	// The <clrs> block is written only if at least one of the ten band values is nonzero. An
    	// all-zero table is left out entirely.
    	if( bColors ) {
    		xml += "<clrs>\n";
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
	 * Reads each child element in turn. checkCommonFromXMLLines takes the shared settings first,
	 * and both the short and the long tag names are accepted. An exception in the outer loop stops
	 * reading the remaining elements and also skips postInit.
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
					
//----------------------------------------------------------------------------------------------------	        
	        else
	        if( n.getNodeName().equalsIgnoreCase("clrs") || n.getNodeName().equalsIgnoreCase("kleuren")) {
	        	// A fresh 5x2 array replaces barValues as a whole, so a band tag missing from the
	        	// block becomes 0 instead of keeping its old value.
	        	double[][] colorValues = new double[5][2];
	        	NodeList nodL = n.getChildNodes();
				for(int z = 0; z < nodL.getLength(); ++z) {
					Node X = nodL.item(z);
						
					// Each band value is parsed inside its own try. A malformed number is reported
					// and leaves that slot at 0, while the rest of the block still loads.
					try {
					if( X.getNodeName().equalsIgnoreCase("lrmin") || X.getNodeName().equalsIgnoreCase("lowredmin"))
						colorValues[0][0] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("lrmax")  || X.getNodeName().equalsIgnoreCase("lowredmax"))
						colorValues[0][1] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("lymin")  || X.getNodeName().equalsIgnoreCase("lowyellowmin"))
						colorValues[1][0] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("lymax")  || X.getNodeName().equalsIgnoreCase("lowyellowmax"))
						colorValues[1][1] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("gmin")  || X.getNodeName().equalsIgnoreCase("greenmin"))
						colorValues[2][0] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("gmax")  || X.getNodeName().equalsIgnoreCase("greenmax"))
						colorValues[2][1] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("hymin")  || X.getNodeName().equalsIgnoreCase("highyellowmin"))
						colorValues[3][0] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("hymax")  || X.getNodeName().equalsIgnoreCase("highyellowmax"))
						colorValues[3][1] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("hrmin")  || X.getNodeName().equalsIgnoreCase("highredmin"))
						colorValues[4][0] = Double.parseDouble(Utils.getValue(X));
					else
					if( X.getNodeName().equalsIgnoreCase("hrmax")  || X.getNodeName().equalsIgnoreCase("highredmax"))
						colorValues[4][1] = Double.parseDouble(Utils.getValue(X));
					} catch(Exception err) {
						System.err.println("foutje! " + err.getMessage());
						err.printStackTrace();						
					}
				}
				
		 		barValues = colorValues;
	        }
			
        }
        	        
        postInit();
        
	   } catch (Exception e) {
	      System.err.println("Foutmelding: " + e.getMessage() );
	      e.printStackTrace() ;
	      
	  }
	}	
	
	public String getType() {
		return "sysresetschakelaartype";
	}
    
}
