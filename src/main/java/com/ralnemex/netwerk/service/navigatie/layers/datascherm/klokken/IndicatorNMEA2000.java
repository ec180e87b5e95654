/*
 * Draws an on/off indicator tile whose lit state comes from a value collected on each visit, and
 * redraws only when that value or the change flag has moved. While the tile is locked, a press
 * inside its bounds turns on a test state that lights the indicator. The matching release clears
 * the test state and sends a switch bank control message whose value flips between 0 and 1 on each
 * release. The tile's divisions, units and value range are saved to and read from XML, and reading
 * calls postInit.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IndicatorNMEA2000 extends KlokDataTypeExtended{
	
	/**
	 * Set by a press on a locked tile and cleared on the next release; while it is set, visit
	 * draws the indicator fully lit.
	 */
	private boolean bTestState = false;
	
    /**
     * Drawing offset handed to drawIndicator; both offsets stay 0 until setLocalPosition is
     * called.
     */
    private int localX = 0;
    private int localY = 0;
    
    public IndicatorNMEA2000(){
    }
    
    @Override
    public void visit(int drawMode) {
    	if(getWidth() > 0 && getHeight() > 0){
    		DoActionsAndCollectData();
    		// Skips the repaint when the collected value equals the last drawn one and nothing
    		// else has set bChanged.
    		if((value1 == prevValue1) && !bChanged){
    			return;
    		}
    		bChanged = false;
    		prevValue1 = value1;
			int w = getWidth();
	    	int h = getHeight();
	        g2d = getGraphics2D(drawMode);
	        // Any positive value is drawn as full state 255; otherwise the truncated value is
	        // used, so 0.0 draws as 0 and -0.7 also as 0.
	        int drawState = (int)value1;
	        if(value1 > 0){
	        	drawState = 255;
	        }
	        if(bTestState){
	        	drawState = 255;
	        	// Keeping bChanged set while testing stops the early return above, so each visit
	        	// repaints until release clears the test state.
	        	bChanged = true;
	        }
       		g2d.drawImage(KlokkenBuffer.getInstance().getCapi2Background(id, w, h), null, 0, 0);
    		
        	skinDrawFunctions.drawIndicator(g2d, localX, localY, w, h, drawState, customColor1);
       		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, iLabelColor);
        	if(!bLocked){
        		drawResizeAndOptionLines(g2d);
        	}
        	drawValueErrors(g2d, w, h);
        	g2d.dispose();
    	}
    }
    
    public void setLocalPosition(int iLocalX, int iLocalY){
    	localX = iLocalX;
    	localY = iLocalY;
    }
    
    @Override
	public void setColor1(Color c){
    	customColor1 = c;
    	bChanged = true;
    }
    
    public Color getFgColor(){
    	return customColor1;
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
    	// A plain press is treated as already in tile coordinates, with no offset applied.
    	mousePressed(e,false,new Point(0,0));
    }

    public void mousePressed(MouseEvent e, boolean b, Point p) {
        super.mousePressed(e);
        if(bLocked){
        	// The right button is ignored on a locked tile, so it never starts a test or a send.
        	if(e.getButton() == MouseEvent.BUTTON3){
        		return;
        	}
        	double w = getBounds().getWidth();
        	double h = getBounds().getHeight();
        	int eX =  e.getPoint().x;
        	int eY =  e.getPoint().y;
        	// When b is true the event point is shifted by p so that it is relative to this tile.
        	if(b){
        		eX -= p.x;
        		eY -= p.y;
        	}
        	double offsetX = 0.;
        	double offsetY = 0.;
        	// With both offsets at zero, this accepts any point strictly inside the bounds; for a
        	// width of 100, x from 1 to 99 passes.
        	if(eX > offsetX*w && eX < w - offsetX*w && eY > offsetY*h && eY < h - offsetY*h){
        		if(!bTestState){
        			bTestState = true;
        			bChanged = true;
        		}
        	}
        }
    }
    
    /**
     * Last value sent on release, flipped before each send, so successive releases send 1, 0, 1
     * and so on.
     */
    private int toggle = 0;
    @Override
	public void mouseReleased(MouseEvent e) {
    	// An unlocked tile leaves release handling entirely to the superclass.
    	if(!bLocked){
    		super.mouseReleased(e);
    		return;
    	}
		if(bTestState){
			bTestState = false;
			bChanged = true;
			if(toggle == 0){
				toggle = 1;
			}
			else{
				toggle = 0;
			}
    		N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[0], identifier[0], toggle);
		}
        super.mouseReleased(e);
	}
	
 	public String toXml() {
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
    
 	public void fromXML(Node node) {
 		try{
 			NodeList nl = node.getChildNodes();
 			for(int j = 0; j < nl.getLength(); j++){
 				Node n = nl.item(j);
 				if(!checkCommonFromXMLLines(n)){
 	 				// Both the short and the long tag names are accepted, and the parsed division
 	 				// count is capped at 50.
 	 				if(n.getNodeName().equalsIgnoreCase("mindiv") || n.getNodeName().equalsIgnoreCase("minordivisions")){
 	 					minorDivisions = Integer.parseInt(Utils.getValue(n));
 	 					minorDivisions = Math.min(minorDivisions, 50);
 	 				}
 	 				else if(n.getNodeName().equalsIgnoreCase("majdiv") || n.getNodeName().equalsIgnoreCase("majordivisions")){
 	 					majorDivisions = Integer.parseInt(Utils.getValue(n));
 	 					majorDivisions = Math.min(majorDivisions, 50);
 	 				}
 	 				else if(n.getNodeName().equalsIgnoreCase("units")){
 	 					unit = Utils.getValue(n);
 	 				}
 	 				else if(n.getNodeName().equalsIgnoreCase("minvalue")){
 	 					minValue = Double.parseDouble(Utils.getValue(n));
 	 				}
 	 				else if(n.getNodeName().equalsIgnoreCase("maxvalue")){
 	 					maxValue = Double.parseDouble(Utils.getValue(n));
 	 				}
 				}
 			}
	    	// Only reached when every child parsed; a number that fails to parse jumps to the
	    	// catch, skips postInit and leaves the remaining children unread.
	    	postInit();
 		}
 		catch(Exception e){
 			System.err.println("Foutmelding: " + e.getMessage());
 			e.printStackTrace();
 		}
 	}
 	
	public String getType() {
		return "indicatornmea2000type";
	}

    public void DoActionsAndCollectData(){
    	if(dataType.equalsIgnoreCase("double")){
	    	if(system == SYSTEM_NMEA2000){
	    		if(typeValue == TYPE_TANK_LEVEL_VALUE_ABSOLUTE || typeValue == 11){
                    // Scales a raw reading into the min–max range; with min 0, max 200 and a raw
                    // reading of 50, value1 is 50 * 0.01 * 200 + 0 = 100.
                    value1 = getData(dataSource,dataFunction) * 0.01 * (maxValue - minValue) + minValue;
	    		}
                else if(typeValue == TYPE_TANK_LEVEL_VALUE_PERCENTAGE || typeValue == 22){
                    value1 = getData(dataSource,dataFunction);
                }
                else
                    value1 = getData(dataSource,dataFunction);
	    	}
	    	else if(system == SYSTEM_CAPI2){
	    		// For CAPI2 the value comes from capi2State, which propertyChange keeps up to
	    		// date.
	    		value1 = (double)capi2State;
	    	}
    	}
    	else if(dataType.equalsIgnoreCase("time")){
        	if(dataSource.equalsIgnoreCase("NMEAData")){
        		str_Value = getNMEADataTime(dataSource,dataFunction);
        	}
        }
    }

	@Override
	public String CollectWebserverData() {
		return "<div>nodata</div>";
	}
	
	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
	
}
