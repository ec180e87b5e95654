/*
 * Draws a relative wind clock that shows the wind direction as a needle and the wind speed as a
 * digital number, and stores its settings as XML. DoActionsAndCollectData reads both values from
 * the NMEA source for the first device and the current windType, and applies the factor and offset
 * to the speed only. visit redraws only when either value changed or bChanged is set. mousePressed
 * lets a locked clock switch windType between 1 and 2, queue a save of the panel and force a
 * redraw.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.YCFormatter;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class AnaloogRelWind extends KlokDataType {
	
	/**
	 * A start value of -1 makes the first visit draw, unless a reading is exactly -1.
	 */
	protected double prevWindDir = -1;
	protected double prevWindSpeed = -1;
	
	double winddir = 0;
	double windspeed = 0;
	
	
	/**
	 * De te gebruiken hoek voor waarde 1
	 */
	double angle1 = 0;
	
	public AnaloogRelWind() {
		iUpdateSpeed=500;
		
	}
	
	public void visit(int drawMode) {
		
		 
        // A zero or negative size returns before data is collected.
        if(this.getWidth()<=0||this.getHeight()<=0) return;

        DoActionsAndCollectData();
   	
        // A change in either value sets bChanged. A NaN reading never equals its previous value,
        // so it redraws on every call.
        if(winddir != prevWindDir ||  windspeed != prevWindSpeed)
        	bChanged = true;
        
        if(!bChanged)
            return;
        else {
            bChanged = false;
                        
            prevWindDir = winddir;
            prevWindSpeed = windspeed;            	 
        }
                                                                          
                
            
            // The background and title use the full clock size w and h. The overlay, needle, unit
            // and button use drawCanvas.
            int w = getWidth(), h = getHeight();
            
            g2d=getGraphics2D(drawMode);
            
            Rectangle drawCanvas = this.getDrawCanvas();
            
            //
            // achtergrond
            //
            if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND || drawMode == DRAWMODE_BACKGROUND_2)
           	{
           		// Unlike the rest of the class, visit has no try block, so drawing exceptions
           		// reach the caller and g2d is then not disposed.
           		g2d.drawImage(KlokkenBuffer.getInstance().getAnalogBackgroundType1(	id, w, h,drawCanvas,dataFunction), 0, 0, null);           		
           		                       
                
                g2d.drawImage(KlokkenBuffer.getInstance().getAnalogRelWindDirOverlayType1(tdm, id, drawCanvas.width, drawCanvas.height,
                                                                         sFontFamily,YCFormatter.getInstance().getFormatterDecimals(0)), drawCanvas.x,drawCanvas.y,null);
                
                // The formatter and alignment are set only in these modes. Normal mode is one of
                // them, so the digital speed drawn below always uses the choice made in the same
                // call.
                if(NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals(NavigatieSettings.getInstance().getWindSpeedUnit(1))) {
        			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
        			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
                }
        		else {
        			tdm.setFormatter(iValueFormatter);
        			tdm.setAlignment(iValueAlignment);
        		}
           	}          
         
            //
            // DIGITALE DATA
            //
            if(drawMode == DRAWMODE_NORMAL) {
            	// The speed is drawn at full clock size, and the needle is skipped when the
            	// direction is NaN.
            	skinDrawFunctions.drawDigitalValueRelWind(g2d, w, h, tdm,windspeed);
            	
            	
            	//
                // wijzer
                //          
                if(!Double.isNaN(winddir)) 
                	skinDrawFunctions.drawNeedleWindDir(g2d,winddir, drawCanvas,false);
                
            } 
            // Mode 3 draws the needle at direction 0 in a rectangle placed at 0,0 with the
            // drawCanvas size, with the flag set to true.
            if(drawMode == 3) skinDrawFunctions.drawNeedleWindDir(g2d,0, new Rectangle(0,0,drawCanvas.width,drawCanvas.height),true);
            
            //
            // Titel
            //
            if(drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND_2) {
            	// The title area starts at 0,0 and uses the whole clock rather than drawCanvas.
            	skinDrawFunctions.drawTitleAnalog(g2d, this.getTitle(), tdm,iTitleAlignment, 0,0, w,h,iLabelColor);     
            	
            	if(this.showUnit) skinDrawFunctions.drawUnitAnalogRelWind(g2d, this.getUnitString(),tdm,drawCanvas.x,drawCanvas.y,drawCanvas.width,drawCanvas.height);
            }
            
            //
            // buttons
            //
            if(drawMode == DRAWMODE_NORMAL) skinDrawFunctions.drawWindKlokButton(g2d,tdm,windType,windButtonPressed,drawCanvas.x,drawCanvas.y,drawCanvas.width,drawCanvas.height);
            
            
            if(drawMode==DRAWMODE_NORMAL) {                                   
                //Indien het klokpaneel niet op slot staat
                //mogen we de klok voorzien van resize afbeeldingen
                if(!bLocked) drawResizeAndOptionLines(g2d);
            }
            g2d.dispose();

      
	}
	

	/**
	 * Writes only the common fragment, the units, and the min and max values.
	 */
	public String toXml() {
	     
	     String xml="";
	     
	     //
	     // xml van header
	     //
	     xml+="<klok>\n";
	     
	     //
	     // common xml fragment toevoegen
	     //
	     xml+=addCommonToXMLLines();
	     
	     xml+="<units>"+unit+"</units>\n";
	     xml+="<minvalue>"+""+minValue+"</minvalue>\n";
	     xml+="<maxvalue>"+""+maxValue+"</maxvalue>\n";
	     
	     xml+="</klok>\n";
	     return xml;
	     
	}

	/**
	 * Unknown tags are ignored, and postInit is not called after loading.
	 */
	public void fromXML(Node xmlNode) {
		try {
			
			NodeList nl = xmlNode.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
 				Node n = nl.item(i);
 				
 				//
	            // common parameters
	            //
	            if(checkCommonFromXMLLines(n)) continue;
	   		     	   
	   		        if(n.getNodeName().equalsIgnoreCase("units"))
	   		        	unit=Utils.getValue(n);
	   		        else if(n.getNodeName().equalsIgnoreCase("valuealignment"))
   		        		iValueAlignment=Integer.parseInt(Utils.getValue(n));
	   		        else if(n.getNodeName().equalsIgnoreCase("minvalue"))
   		        		minValue=Double.parseDouble(Utils.getValue(n));
	   		        else if(n.getNodeName().equalsIgnoreCase("maxvalue"))
   		        		maxValue=Double.parseDouble(Utils.getValue(n));
 		        
 				}
		
		
		} catch (Exception e) {
            System.err.println("Foutmelding: " +e.getMessage());
            e.printStackTrace();
        } 
		
		
	}

	public String getType() {	
		return "winddatatype";
	}

	/**
	 * winddir is passed on unscaled, and dValueFactor and dValueOffset affect only windspeed.
	 */
	public void DoActionsAndCollectData() {	
		 //
	     // data verzamelen
	     //
	     winddir =  DataFactory.getInstance().getNMEA().getWindDir(device[0],windType);
	     windspeed = DataFactory.getInstance().getNMEA().getWindSpeed(device[0],windType);
	     
	     windspeed*=dValueFactor;
	     windspeed+=dValueOffset;
	}

	public String CollectWebserverData() {
		tdm.setAlignment(iValueAlignment);
		
		if(dataFunction.startsWith("getWind") && NavigatieSettings.getInstance().getSelectedWindSpeedUnit().equals(NavigatieSettings.getInstance().getWindSpeedUnit(1)))
			tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		else
			tdm.setFormatter(iValueFormatter);
		
		// Brings negative directions into range for the web page: -30 becomes 330 and 370 becomes
		// 10.
		angle1 = (winddir+360) % 360;
		
        return "<div id=\"value1\">"+tdm.number2Text(windspeed)+"</div><div id=\"angle1\">"+angle1+"</div>";
	}
	
	public String DoWebserverAction(String actionName, String actionValue) {
		return "failed";
	}
	
	
	/**
	 * A windType of -1 turns off the toggle.
	 */
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if(windType==-1) return;
		if(bLocked) {
			
			if(this.isMouseOverBottomLeftButton(e)) {
				// Type 1 becomes 2, and any other type becomes 1.
				windType = windType==1?2:1;
				// A save is queued so the new type persists, and bChanged makes the next visit
				// redraw even though the readings have not changed.
				KlokPanelManager.getInstance().queuedSave();
				bChanged = true;
				
			}
		}	
	}
	
	public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
	}

}
