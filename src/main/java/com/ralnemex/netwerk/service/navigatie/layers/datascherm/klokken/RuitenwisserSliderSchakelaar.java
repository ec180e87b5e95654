/*
 * Turns a five-position slider (off, slow, medium, fast, on) into on/off commands sent over an
 * NMEA2000 switch bank to drive a wiper. Mouse presses and drags on the slider, or a web server
 * action, set iButtonState. visit() redraws the dial when that state or bChanged changes, and on
 * rounds where nothing changed it runs the pulse timer. The timer keeps the switch set for
 * pulseWidthMs and repeats it after the slow, medium or fast delay, while on holds the switch set
 * and off resets it. Pulse timing and labels are saved to and loaded from XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.axiscamera.AxisPTZSlider;

import java.awt.BasicStroke;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class RuitenwisserSliderSchakelaar extends KlokDataTypeExtended {
	// Class wordt gebruikt voor bediening van schakelaar ruitenwisser middels pulsen via een NMEA2000 switchbank. 

	private final static int MOUSEPRESSED=1;
	private final static int MOUSERELEASED=2;
	private final static int MOUSEDRAGGED=3;

	/**
	 * Horizontal positions of the five labels and tick marks as fractions of the width, 0.18
	 * apart; with a width of 500 they land at x = 70, 160, 250, 340 and 430.
	 */
	private final static double OFFSET_OFF=0.14;
	private final static double OFFSET_SLOW=0.32;
	private final static double OFFSET_MEDIUM=0.5;
	private final static double OFFSET_FAST=0.68;
	private final static double OFFSET_ON=0.86;

	private final static int STATE_UNKNOWN=-1;

	/**
	 * States double as slider values: DoActionsAndCollectData limits the slider to 0..4, and a
	 * slider value is rounded back to one of these.
	 */
	private final static int STATE_OFF=0;
	private final static int STATE_SLOW=1;
	private final static int STATE_MEDIUM=2;
	private final static int STATE_FAST=3;
	private final static int STATE_ON=4;	

	private int iButtonState=STATE_OFF;
	/**
	 * Differs from every state, so the first visit with a non-zero size always redraws.
	 */
	private int iPrevButtonState=STATE_UNKNOWN;

	/**
	 * Size the layout was last computed for; starting at 0 forces the first layout, since visit
	 * returns early on a zero size.
	 */
	private int prevWidth=0;
	private int prevHeight=0;

	public String sLabelOff="off";
	public String sLabelSlow="slow";
	public String sLabelMedium="medium";
	public String sLabelFast="fast";
	public String sLabelOn="on";

	public int pulseWidthMs=400; //Tijd welke pulse aan staat
	public int delaySlowMs=8000; //Tijd tussen pulsen
	/**
	 * Delays count from the start of one pulse to the start of the next, so slow gives 400 ms set,
	 * then about 7600 ms reset.
	 */
	public int delayMediumMs=6000; 
	public int delayFastMs=4000; 

	private AxisPTZSlider delaySlider=new AxisPTZSlider("delay",0);

	private Point posLabelOff=new Point();
	private Point posLabelSlow=new Point();
	private Point posLabelMedium=new Point();
	private Point posLabelFast=new Point();
	private Point posLabelOn=new Point();
	

	public RuitenwisserSliderSchakelaar(){
		super();
		iUpdateSpeed=100;
	}

	@Override
	public void visit(int mode) {
		// Until the component has a size nothing is drawn and no pulses are timed.
		if((getWidth()==0)||(getHeight()==0))return;
		
		DoActionsAndCollectData(); // Slider bijwerken met de huidige stand
		// The pulse timer runs only on rounds without a redraw, so a new state takes effect on the
		// round after the one that draws it.
		if ((iButtonState == iPrevButtonState) && (bChanged == false)){
			// Stand ongewijzigd: alleen de wisser aansturen, niet opnieuw tekenen
			animateRuitenWisser();
			return;
		}

		iPrevButtonState = iButtonState;

		bChanged = false; // Wordt bij een tekenronde weer teruggezet

		int iWidth=getWidth();	
		int iHeight=getHeight();

		// Slider bounds and label points are recomputed only on a size change and kept in fields
		// for later redraws.
		if ((iWidth != prevWidth) || (iHeight != prevHeight)){
			delaySlider.setBounds(iWidth,iHeight,0.05*iWidth,0.12*iHeight,0.9*iWidth,0.5*iHeight);

			posLabelOff.setLocation(OFFSET_OFF*iWidth,0.62*iHeight);
			posLabelSlow.setLocation(OFFSET_SLOW*iWidth,0.62*iHeight);
			posLabelMedium.setLocation(OFFSET_MEDIUM*iWidth,0.62*iHeight);
			posLabelFast.setLocation(OFFSET_FAST*iWidth,0.62*iHeight);
			posLabelOn.setLocation(OFFSET_ON*iWidth,0.62*iHeight);
			
			prevWidth = iWidth;
			prevHeight = iHeight;
		}

		g2d=getGraphics2D(mode);

		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.setAlignment(iTitleAlignment);

		tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
		tdm.setAlignment(iTitleAlignment);
		tdm.drawTextAscentOnly(g2d,getTitle(),(int)(0.02*iWidth),(int)(0.02*iHeight),(int)(0.8*iWidth),(int)(0.12*iHeight));

		// Label text is 10 % of the height but at least 6, so a height of 40 gives 6 rather than
		// 4.
		int iTextSmall=Math.max(6,(int)(0.10*iHeight));		
		double rotationAngle=30.0;
		tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
		tdm.drawTextOnlyAscentOnSpot(g2d,sLabelOff,iTextSmall,posLabelOff.x,posLabelOff.y,rotationAngle);
		tdm.drawTextOnlyAscentOnSpot(g2d,sLabelSlow,iTextSmall,posLabelSlow.x,posLabelSlow.y,rotationAngle);
		tdm.drawTextOnlyAscentOnSpot(g2d,sLabelMedium,iTextSmall,posLabelMedium.x,posLabelMedium.y,rotationAngle);
		tdm.drawTextOnlyAscentOnSpot(g2d,sLabelFast,iTextSmall,posLabelFast.x,posLabelFast.y,rotationAngle);
		tdm.drawTextOnlyAscentOnSpot(g2d,sLabelOn,iTextSmall,posLabelOn.x,posLabelOn.y,rotationAngle);

		// Tick marks sit from 10 % to 5 % of the height above each label; with height 200 a label
		// is at y = 124 and its tick runs from 104 to 114, 2 wide.
		g2d.setStroke(new BasicStroke((float)(0.01*iHeight)));
		g2d.drawLine(
				posLabelOff.x,posLabelOff.y-(int)(0.10*iHeight),
				posLabelOff.x,posLabelOff.y-(int)(0.05*iHeight)
				);
		g2d.drawLine(
				posLabelSlow.x,posLabelSlow.y-(int)(0.10*iHeight),
				posLabelSlow.x,posLabelSlow.y-(int)(0.05*iHeight)
				);
		g2d.drawLine(
			posLabelMedium.x,posLabelMedium.y-(int)(0.10*iHeight),
			posLabelMedium.x,posLabelMedium.y-(int)(0.05*iHeight)
			);
		g2d.drawLine(
				posLabelFast.x,posLabelFast.y-(int)(0.10*iHeight),
				posLabelFast.x,posLabelFast.y-(int)(0.05*iHeight)
				);
		g2d.drawLine(
				posLabelOn.x,posLabelOn.y-(int)(0.10*iHeight),
				posLabelOn.x,posLabelOn.y-(int)(0.05*iHeight)
				);		
		// Restores a thin stroke for the slider and resize lines drawn below.
		g2d.setStroke(new BasicStroke(1));

		// The background mode passes false to the slider, mode 21 uses the overload that takes 21,
		// and every other mode passes true.
		if (mode==DRAWMODE_BACKGROUND){
			delaySlider.draw(id,g2d,tdm,false);
		}else if (mode!=21){
			delaySlider.draw(id,g2d,tdm,true);
		}

		if (mode==21){
			delaySlider.draw(id,g2d,tdm,true,21);
		}

		// These lines appear only while unlocked, which is also when mouse input goes to the base
		// class instead of the slider.
		if (!this.bLocked){
			drawResizeAndOptionLines(g2d);
		}

		g2d.dispose();
	}

	private long lastAction=0;


	/**
	 * Returns true only when a press or drag lands on the slider; the value there is rounded to
	 * the nearest state, so 2.6 becomes 3 (fast). A release always returns false, so callers hand
	 * it to the base class.
	 */
	private boolean checkAndDoSliderAction(MouseEvent e, int mousePressedReleasedOrDragged){
		int eX=e.getPoint().x;
		int eY=e.getPoint().y;

		boolean action=false;
		if ((mousePressedReleasedOrDragged==MOUSEPRESSED) || (mousePressedReleasedOrDragged==MOUSEDRAGGED)){
			// Alleen bij een pressed of dragged de handlebreedte testen op de positie waar geklikt wordt. Bij een release, wanneer de gebruiker de slider los heeft gelaten, moet de ingestelde waarde gehandhaafd blijven.
			double delaySliderValue=delaySlider.determineValueAtMousePressed(eX,eY);
			if (!Double.isNaN(delaySliderValue)){
				action=true;
				iButtonState =(int) Math.round(delaySliderValue);
			}
		}

		if (action)lastAction=System.currentTimeMillis();

		return action;
	}	

	@Override
	public void mouseDragged(MouseEvent e) {
		// Drags reach the slider only while locked and not with the right button; otherwise, or
		// when the slider is missed, the base class handles them.
		if (bLocked && (e.getButton()!=MouseEvent.BUTTON3)){
			if (!checkAndDoSliderAction(e,MOUSEDRAGGED)){
				super.mouseDragged(e);
			}
		}else{
			super.mouseDragged(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (bLocked && (e.getButton()!=MouseEvent.BUTTON3)){
			if (!checkAndDoSliderAction(e,MOUSERELEASED)){
				super.mouseReleased(e);
			}
		}else{
			super.mouseReleased(e);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (bLocked && (e.getButton()!=MouseEvent.BUTTON3)){
			if (!checkAndDoSliderAction(e,MOUSEPRESSED)){ // Als de slider niet geraakt is, dan uitvoeren standaardgedrag:
				super.mousePressed(e);
			}
			// Returning here keeps super.mousePressed from running a second time after a miss.
			return;
		}

		super.mousePressed(e);
	}	


	private void resetRuitenWisser(){

		// Sends 0 to the switch bank addressed by the first instance and identifier entries.
		N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[0], identifier[0], 0);
		
		System.err.println("reset: " + lastPulseTime);
	}

	private void setRuitenWisser(){
		
		N2kOutManager.getInstance().SendSwitchBankCtrlMessage(instance[0], identifier[0], 1);
		
		System.err.println("set:   " + lastPulseTime);
	}
	


	/**
	 * pulseResetted is true once 0 has been sent; lastPulseTime is -1 when no timed pulse runs and
	 * otherwise holds when the last pulse started.
	 */
	private boolean pulseResetted=false;
	private long lastPulseTime=-1;
	private void animateRuitenWisser(){

		// Ends a running pulse once pulseWidthMs has passed since it started. Returning keeps a
		// reset and a new set out of the same call, and the -1 set by on skips this check so on
		// stays set.
		if ((!pulseResetted) && (lastPulseTime != -1) && Utils.counterExpired(lastPulseTime,this.pulseWidthMs)){
			resetRuitenWisser();
			pulseResetted=true;
			return;
		}
		
		switch (iButtonState) {
		case STATE_OFF:
			// Reset de pulse wanneer de wisser uit staat
			if (!pulseResetted){
				lastPulseTime=-1;
				resetRuitenWisser();
				pulseResetted=true;					
			}		
			break;
			
		case STATE_SLOW:{

			// Starts a new pulse once the slow delay has passed since the last one started; with
			// the defaults the switch is set at 0 ms, reset near 400 ms and set again near 8000
			// ms, as closely as the visit rate allows.
			boolean expired=Utils.counterExpired(lastPulseTime,delaySlowMs);
			if (expired){
				lastPulseTime=System.currentTimeMillis();				
				setRuitenWisser();
				pulseResetted=false;
			}
			}break;

		case STATE_MEDIUM:{

			boolean expired=Utils.counterExpired(lastPulseTime,delayMediumMs);
			if (expired){
				lastPulseTime=System.currentTimeMillis();				
				setRuitenWisser();
				pulseResetted=false;
			}
			
			}break;

		case STATE_FAST:{
			boolean expired=Utils.counterExpired(lastPulseTime,delayFastMs);
			if (expired){
				lastPulseTime=System.currentTimeMillis();				
				setRuitenWisser();
				pulseResetted=false;
			}			
			}break;

		case STATE_ON:
			// Set de pulse continous wanneer de wisser aan staat
			if (pulseResetted){
				lastPulseTime=-1;
				setRuitenWisser();
				pulseResetted=false;			
			}		
			break;
		}
	}	

	

	@Override
	public String getType() {
		return "ruitenwissersliderschakelaartype";
	}	

	@Override
	public void DoActionsAndCollectData(){
		
		// Runs each visit, so the slider follows state changes from the web server as well as from
		// the mouse.
		delaySlider.setLimits(0, 4);
		delaySlider.setValue(iButtonState);
	}

	//Geef de huidige stand als html-blok voor de webserver terug
	@Override
	public String CollectWebserverData(){
		StringBuilder sb=new StringBuilder();

		// The state is sent as its number, 0 for off through 4 for on.
		sb.append("<div id=\"state\">").append(iButtonState).append("</div>");

		return sb.toString();
	}	

	//Doe de actie die op de webserver is geklikt
	@Override
	public String DoWebserverAction(String type, String value){
		try{
			// A value that is not a number or not a valid state leaves the state as it was.
			int iNewState=Integer.parseInt(value);
			if ((iNewState>=STATE_OFF) && (iNewState<=STATE_ON)) this.iButtonState=iNewState;
		}catch(NumberFormatException e){ /*Geen getal*/};
		
		return "";
	}

	@Override
	public String toXml() {
		// Only settings are written, not iButtonState, so a loaded control starts at off.
		String xml="";
		xml += "<klok>\n";
		xml += addCommonToXMLLines();		
		xml += "<pulsewidthms>" + pulseWidthMs + "</pulsewidthms>\n";		
		xml += "<delayslowms>" + delaySlowMs + "</delayslowms>\n";				
		xml += "<delaymediumms>" + delayMediumMs + "</delaymediumms>\n";				
		xml += "<delayfastms>" + delayFastMs + "</delayfastms>\n";				
		xml += "<labeloff>" + sLabelOff + "</labeloff>\n";		
		xml += "<labelslow>" + sLabelSlow + "</labelslow>\n";
		xml += "<labelmedium>" + sLabelMedium + "</labelmedium>\n";
		xml += "<labelfast>" + sLabelFast + "</labelfast>\n";
		xml += "<labelon>" + sLabelOn + "</labelon>\n";
		xml += "<units>" + unit + "</units>\n";
		xml += "<minvalue>" + minValue + "</minvalue>\n";
		xml += "<maxvalue>" + maxValue + "</maxvalue>\n";

		xml += "</klok>\n";
		return xml;	
	}	

	@Override
	public void fromXML(Node node) {
		try{
			NodeList nl=node.getChildNodes();
			for(int j=0;j<nl.getLength();j++){
				Node n=nl.item(j);
				// Elements shared with other dials go to checkCommonFromXMLLines first; unknown
				// names are skipped.
				if(!checkCommonFromXMLLines(n)){
					if(n.getNodeName().equalsIgnoreCase("pulsewidthms")){
						// A value that does not parse throws to the catch below, which ends the
						// loop there: earlier settings stay, while later ones and postInit are
						// skipped.
						pulseWidthMs=Integer.parseInt(Utils.getValue(n));
					}else if(n.getNodeName().equalsIgnoreCase("delayslowms")){
						delaySlowMs=Integer.parseInt(Utils.getValue(n));
					}else if(n.getNodeName().equalsIgnoreCase("delaymediumms")){
						delayMediumMs=Integer.parseInt(Utils.getValue(n));
					}else if(n.getNodeName().equalsIgnoreCase("delayfastms")){
						delayFastMs=Integer.parseInt(Utils.getValue(n));
					}else if(n.getNodeName().equalsIgnoreCase("labeloff")){
						sLabelOff=Utils.getValue(n);
					}else if(n.getNodeName().equalsIgnoreCase("labelslow")){
						sLabelSlow=Utils.getValue(n);
					}else if(n.getNodeName().equalsIgnoreCase("labelmedium")){
						sLabelMedium=Utils.getValue(n);
					}else if(n.getNodeName().equalsIgnoreCase("labelfast")){
						sLabelFast=Utils.getValue(n);					
					}else if(n.getNodeName().equalsIgnoreCase("labelon")){
						sLabelOn=Utils.getValue(n);					
					}else if(n.getNodeName().equalsIgnoreCase("units")){
						unit=Utils.getValue(n);
					}else if(n.getNodeName().equalsIgnoreCase("minvalue")){
						minValue=Double.parseDouble(Utils.getValue(n));
					}else if(n.getNodeName().equalsIgnoreCase("maxvalue")){
						maxValue=Double.parseDouble(Utils.getValue(n));
					}
				}
			}
			// Called only after every element has been read.
			postInit();
		}catch(Exception e){
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}

}
