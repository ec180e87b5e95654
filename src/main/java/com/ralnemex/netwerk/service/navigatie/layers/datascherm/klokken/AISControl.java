package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.ais.AISControlManager;
import com.ralnemex.netwerk.connection.nmea2000.N2kOutManager;
import com.ralnemex.netwerk.data.ais.AISControlData;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

/**
 * Class for an AIS widget that shows AISControl
 *
 */
public class AISControl extends KlokDataTypeExtended {

	public int counter = 0;

	// page constants
	private static final int PAGE_MAIN = 1;
	private static final int PAGE_NAVSTATUS = 2;
	
	// page default
	private int page = PAGE_MAIN;
	
	// internal strings
    private ResourceBundle labels;
    
    // internal data objects
    private AISControlData aisControlData;
    
    public AISControl(){
    	// resource bundle
        labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
        
        // update
    	iUpdateSpeed = 500;
    }
    
    /**
     * Draw the gauge on screen
     *
     */
    public void visit(int drawMode) {
	    int iWidth = getWidth();
	    int iHeight = getHeight();
	    // A zero-size widget is skipped before any data is collected or graphics created.
	    if ((iWidth == 0) || (iHeight == 0)) return;
        	
	    // do what we have to do befor
	    DoActionsAndCollectData();
	    	    
        // get graphics2d from super class  
        g2d = getGraphics2D(drawMode);
		
		// calculate positions
		int inputRectH = (int)(0.15*iHeight);
		int inputTextH = (int)(0.09*iHeight);
		int titleTextH = (int)(0.06*iHeight);
		// The icon is 0.9 of the box height, so it fits inside the navigation status box.
		int iconS = (int)(0.9*inputRectH);
		
		// Example for a 400 by 200 widget: box height 30, rows centred at 52, 108 and 164. Columns
		// start at 12, 224 and 300 with widths 200, 64 and 88. This leaves 12 px gaps, and the
		// last field ends at 388, level with the full-width rows.
		int y1 = (int)(0.26*iHeight);
		int y2 = (int)(0.54*iHeight);
		int y3 = (int)(0.82*iHeight);

		int x1 = (int)(0.03*iWidth);
		int x2 = (int)(0.56*iWidth);
		int x3 = (int)(0.75*iWidth);

		int w1 = (int)(0.50*iWidth);
		int w2 = (int)(0.16*iWidth);
		int w3 = (int)(0.22*iWidth);
	 	int w4 = iWidth - 2*x1;

		// draw title
		if((drawMode == DRAWMODE_NORMAL) || (drawMode == DRAWMODE_BACKGROUND)){
            // Titles are drawn in mode 0 and in mode 51.
            skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, iWidth, iHeight, iLabelColor);
        }
		
		// draw the controls
		if(drawMode == DRAWMODE_NORMAL){
			
			// draw AIS controls controls
			
			switch (page) {
			case PAGE_MAIN:
				
				// draw input buttons
	            g2d.setColor(skinDrawFunctions.skinColors.colorMenuBackPressed1);
				g2d.setStroke(SkinDrawFunctionsAbstract.STROKE_10_ROUND);
				g2d.fillRect(x1, (int)(y1-0.5*inputRectH), w4, inputRectH);
				g2d.fillRect(x1, (int)(y2-0.5*inputRectH), w4, inputRectH);
				g2d.fillRect(x1, (int)(y3-0.5*inputRectH), w1, inputRectH);
				g2d.fillRect(x2, (int)(y3-0.5*inputRectH), w2, inputRectH);
				g2d.fillRect(x3, (int)(y3-0.5*inputRectH), w3, inputRectH);
				
				
				// draw icon on button y2 for navigation status
				g2d.drawImage(
						KlokkenBuffer.getInstance().getIcon("ais/"+AISControlData.AISNavigationalStatus.getById(aisControlData.getNavStatus()).getIconName(), iconS, skinDrawFunctions.skinColors.colorMenuFrontPressed1)
						, null
						, (int)(x1+0.5*(inputRectH-inputTextH))
						, (int)(y2-0.5*iconS)
						);

				// draw titles
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				// Titles sit 0.8 box heights above the row centre, above the box top at 0.5.
				tdm.drawTextAscentOnly(g2d, labels.getString("aisTitleDestination"), x1, (int)(y1-0.8*inputRectH-0.5*titleTextH), iWidth-x1, titleTextH);
				tdm.drawTextAscentOnly(g2d, labels.getString("aisTitleNavStatus"), x1, (int)(y2-0.8*inputRectH-0.5*titleTextH), iWidth-x1, titleTextH);
				tdm.drawTextAscentOnly(g2d, labels.getString("aisTitleETA"), x1, (int)(y3-0.8*inputRectH-0.5*titleTextH), iWidth-x1, titleTextH);
				tdm.drawTextAscentOnly(g2d, labels.getString("aisTitlePersonsOnBoard"), x2, (int)(y3-0.8*inputRectH-0.5*titleTextH), iWidth-x2, titleTextH);
				tdm.drawTextAscentOnly(g2d, labels.getString("aisTitleStaticDraught"), x3, (int)(y3-0.8*inputRectH-0.5*titleTextH), iWidth-x3, titleTextH);

				// draw input contents
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				// destination
				tdm.setAlignment(TextDrawManager.ALIGNMENT_LEFT);
				tdm.drawTextAscentOnly(g2d
						, aisControlData.getDestination()
						, (int)(x1+0.5*(inputRectH-inputTextH))
						, (int)(y1-0.5*inputTextH)
						, w4-(inputRectH-inputTextH)
						, inputTextH);
				// navigation status
				tdm.drawTextAscentOnly(g2d
						, aisControlData.getNavStatusString(labels)
						, (int)(x1+0.75*(inputRectH-inputTextH)+inputRectH)
						, (int)(y2-0.5*inputTextH)
						, (int)(w4-inputRectH-1.25*(inputRectH-inputTextH))
						, inputTextH);
				
				// ETA
				tdm.drawTextAscentOnly(g2d
						, aisControlData.getETAString(labels)
						, (int)(x1+0.5*(inputRectH-inputTextH))
						, (int)(y3-0.5*inputTextH)
						, w1-(inputRectH-inputTextH)
						, inputTextH);
				// persons onboard
				tdm.setAlignment(TextDrawManager.ALIGNMENT_RIGHT);
				tdm.drawTextAscentOnly(g2d
						, aisControlData.getPersonsOnBoardString()
						, (int)(x2+0.5*(inputRectH-inputTextH))
						, (int)(y3-0.5*inputTextH)
						, w2-(inputRectH-inputTextH)
						, inputTextH);
				// static draught
				tdm.drawTextAscentOnly(g2d
						, aisControlData.getStaticDraughtString()
						, (int)(x3+0.5*(inputRectH-inputTextH))
						, (int)(y3-0.5*inputTextH)
						, w3-(inputRectH-inputTextH)
						, inputTextH);
				
				break;
				
			case PAGE_NAVSTATUS:
				// draw a bunch of buttons to select a new navigational status
				
				int idSelected = aisControlData.getNavStatus();
				int idCount = 0;
				int textHeight = (int)(0.04*iHeight);
				double strokeSize = 0.016*iHeight;
				double iconSize = 0.16*iHeight;
				double fillRectSize = iconSize+2.0*strokeSize;
				// The frame square is slightly larger than the filled one, so the selection frame
				// surrounds the button.
				double drawRectSize = iconSize+2.2*strokeSize;
				
				for(int j = 0; j < 3; j++){
					for(int i = 0; i < 5; i++){
						
						// Columns sit at 10%, 30%, 50%, 70% and 90% of the width; rows at 20%, 50%
						// and 80% of the height. The mouse handler repeats these formulas.
						int x = (int)(0.10*iWidth+i*(0.2*iWidth));
						int y = (int)(0.20*iHeight+j*(0.3*iHeight));
						
						// button back
			            g2d.setColor(skinDrawFunctions.skinColors.colorMenuBackPressed1);
						g2d.fillRect((int)(x-0.5*fillRectSize), (int)(y-0.5*fillRectSize), (int)fillRectSize, (int)fillRectSize);
						
						// draw icon
						g2d.drawImage(
								KlokkenBuffer.getInstance().getIcon("ais/"+AISControlData.AISNavigationalStatus.getById(idCount).getIconName(), (int)iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1)
								, null
								, (int)(x-0.5*iconSize)
								, (int)(y-0.5*iconSize)
								);
						
						// draw frame if selected
						if(idSelected == idCount){
							g2d.setColor(skinDrawFunctions.skinColors.colorMenuFrontPressed1);
							// This stroke stays set on g2d for the rest of this draw.
							g2d.setStroke(new BasicStroke((float)strokeSize));
							g2d.drawRect((int)(x-0.5*drawRectSize), (int)(y-0.5*drawRectSize), (int)drawRectSize, (int)drawRectSize);
						}
						
						// draw text
						tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
						tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
						
						// get the status text, if the is no space, draw it normal
						String s = aisControlData.getNavStatusStringForSelectPage(labels, idCount);
						if(!s.contains(" ")){
							tdm.drawTextOnlyAscentOnSpot(g2d, s, textHeight, x, (int)(y+0.75*iconSize), 0.0);
						}else{
							
							// there is at least 1 space, we need to split the string
							// first find the space that is the closest to the center
							int halfLength = s.length()/2;
							// Strict less-than keeps the earliest space on a tie. Example "ab cd
							// ef": length 8, half 4, spaces at 2 and 5 with distances 2 and 1, so
							// it splits at 5 into "ab cd" and "ef". The space goes to the second
							// part and trim removes it.
							int closestDiff = Integer.MAX_VALUE;
							int closestIndex = 0;
							for(int k = 0; k < s.length() ; k++){
								char c = s.charAt(k);
								int diff = Math.abs(halfLength-k);
								if((c == ' ') && (diff < closestDiff)){
									closestDiff = diff;
									closestIndex = k;
								}
							}
							
							// now split and draw
							tdm.drawTextOnlyAscentOnSpot(g2d, s.substring(0, closestIndex).trim(), textHeight, x, (int)(y+0.76*iconSize), 0.0);
							tdm.drawTextOnlyAscentOnSpot(g2d, s.substring(closestIndex).trim(), textHeight, x, (int)(y+0.76*iconSize+0.24*iconSize), 0.0);
						}
						
						// skip id 14
						if(++idCount == 14) idCount = 15;
						
						
					}
				}

				break;
				
			default:
				break;
			}
		}else if(drawMode == DRAWMODE_BACKGROUND_2){

			// in order to show all the actions when editing the skin
			// we must do some useless drawing
			
			// for the navigational states
			int idCount = 0;
			int textHeight = (int)(0.04*iHeight);
			double strokeSize = 0.016*iHeight;
			double iconSize = 0.16*iHeight;
			double fillRectSize = iconSize+2.0*strokeSize;
			
			// loop through all the values
			for(int j = 0; j < 3; j++){
				for(int i = 0; i < 5; i++){
					
					int x = (int)(0.10*iWidth+i*(0.2*iWidth));
					int y = (int)(0.20*iHeight+j*(0.3*iHeight));
									
					// button back
		            g2d.setColor(skinDrawFunctions.skinColors.colorMenuBackPressed1);
					g2d.fillRect((int)(x-0.5*fillRectSize), (int)(y-0.5*fillRectSize), (int)fillRectSize, (int)fillRectSize);
					
					// draw icon
					g2d.drawImage(
							KlokkenBuffer.getInstance().getIcon("ais/"+AISControlData.AISNavigationalStatus.getById(idCount).getIconName(), (int)iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1)
							, null
							, (int)(x-0.5*iconSize)
							, (int)(y-0.5*iconSize)
							);
					
					// draw text
					tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
					tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
					
					// get the status text, if the is no space, draw it normal
					String s = aisControlData.getNavStatusStringForRendering(idCount);
					if(!s.contains(" ")){
						tdm.drawTextOnlyAscentOnSpot(g2d, s, textHeight, x, (int)(y+0.75*iconSize), 0.0);
					}else{
						
						// there is at least 1 space, we need to split the string
						// first find the space that is the closest to the center
						int halfLength = s.length()/2;
						int closestDiff = Integer.MAX_VALUE;
						int closestIndex = 0;
						for(int k = 0; k < s.length() ; k++){
							char c = s.charAt(k);
							int diff = Math.abs(halfLength-k);
							if((c == ' ') && (diff < closestDiff)){
								closestDiff = diff;
								closestIndex = k;
							}
						}
						
						// now split and draw
						tdm.drawTextOnlyAscentOnSpot(g2d, s.substring(0, closestIndex).trim(), textHeight, x, (int)(y+0.76*iconSize), 0.0);
						tdm.drawTextOnlyAscentOnSpot(g2d, s.substring(closestIndex).trim(), textHeight, x, (int)(y+0.76*iconSize+0.24*iconSize), 0.0);
					}
					
					// skip id 14
					if(++idCount == 14) idCount = 15;				
				}
			}
		}
		
		// navstatus skin action methods
		// 20 and 21, these are sub actions needed to draw the skin designer
		
		if((drawMode == 20) || (drawMode == 21)){
			
			// set variables
			int x = 0;
			int y = 0;
			
			double strokeSize = 0.016*iHeight;
			double iconSize = 0.16*iHeight;
			double fillRectSize = iconSize+2.0*strokeSize;
			// Mode 20 draws the button for status 0, mode 21 the one for status 1, both at the
			// origin.
			int buttonId = ((drawMode == 20)?0:1);
			
			// button back
            g2d.setColor(skinDrawFunctions.skinColors.colorMenuBackPressed1);
			g2d.fillRect(x, y, (int)fillRectSize, (int)fillRectSize);
			
			// draw icon
			g2d.drawImage(
					KlokkenBuffer.getInstance().getIcon("ais/"+AISControlData.AISNavigationalStatus.getById(buttonId).getIconName(), (int)iconSize, skinDrawFunctions.skinColors.colorMenuFrontPressed1)
					, null
					, x
					, y
					);
			
			
			// text settings
			tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
			tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		
		}

		// Resize and option lines only appear on an unlocked widget in normal draw mode.
		if(drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		// g2d is disposed here, so the next draw must fetch a new one through getGraphics2D.
		g2d.dispose();
    }

    /**
     * Method called when the mouse is pressed
     * @param e mouse event
     */
	public void mousePressed(MouseEvent e) {
		// let superclass do its initial job
		super.mousePressed(e);
		
		// when a click is complete
		if(bLocked && e.getButton() != MouseEvent.BUTTON3){
			
			// get screen dimenstions and where clicked
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
		    int iWidth = getWidth();
		    int iHeight = getHeight();
		    
		    // indicates if the press did something
		    boolean bDone = false;
		    
		    // calculate positions
			int inputRectH = (int)(0.15*iHeight);
			int y1 = (int)(0.26*iHeight);
			int y2 = (int)(0.54*iHeight);
			int y3 = (int)(0.82*iHeight);

			int x1 = (int)(0.03*iWidth);
			int x2 = (int)(0.56*iWidth);
			int x3 = (int)(0.75*iWidth);

			int w1 = (int)(0.50*iWidth);
			int w2 = (int)(0.16*iWidth);
			int w3 = (int)(0.22*iWidth);
			
			// Checked before any field is used, because data collection may not have run yet.
			if(aisControlData == null ){
				return;
			}
			
			if(page == PAGE_MAIN){
				
				// Each click band reaches 0.75 of the box height either side of the row centre,
				// wider than the drawn 0.5. Rows are 0.28 of the height apart and bands are 0.225
				// high, so bands never overlap.
				if((eY > y1-0.75*inputRectH) && (eY < y1+0.75*inputRectH) ){
					// destination has been clicked
					
					String sNewDest = DlgOptionPane.showAISChangeDestinationDialog(this, aisControlData.getDestination());
					// An empty or unchanged destination is not sent.
					if(sNewDest != null && !sNewDest.isEmpty() && !sNewDest.equals(aisControlData.getDestination())){
						aisControlData.setDestination(sNewDest);
						N2kOutManager.getInstance().SendAISControlData(aisControlData);
					}
					
					bDone = true;
				}else if((eY > y2-0.75*inputRectH) && (eY < y2+0.75*inputRectH) ){
					// navigational status has been clicked
					
					// show the navstatus page
					page = PAGE_NAVSTATUS;
					
					bDone = true;
				}else if((eY > y3-0.75*inputRectH) && (eY < y3+0.75*inputRectH) ){
								
					// one click area for the bottom row, the x position selects the field
					
					if( (eX > x1) && (eX < x1+w1) ){
						// eta
						
						int[] iNewDest = DlgOptionPane.showAISChangeETADialog(this, aisControlData.getETAmonth(), aisControlData.getETAday(), aisControlData.getETAhour(), aisControlData.getETAminute());
						
						// The dialog returns month, day, hour and minute in that order, or null
						// when cancelled. Data is only sent when at least one value changed.
						if(iNewDest == null || (iNewDest[0] == aisControlData.getETAmonth() && iNewDest[1] == aisControlData.getETAday() && iNewDest[2] == aisControlData.getETAhour() && iNewDest[3] == aisControlData.getETAminute())){
							// do nothing
						}else{
							aisControlData.setETAmonth(iNewDest[0]);
							aisControlData.setETAday(iNewDest[1]);
							aisControlData.setETAhour(iNewDest[2]);
							aisControlData.setETAminute(iNewDest[3]);
							N2kOutManager.getInstance().SendAISControlData(aisControlData);
						}
						
					}else if( (eX > x2) && (eX < x2+w2) ){
						// persons on board
						int iNewPersons = DlgOptionPane.showAISChangePersonsOnBoardDialog(this, aisControlData.getPersonsOnBoard());
						// A value of -1 or lower means no change. Zero persons is accepted.
						if(iNewPersons > -1 && iNewPersons != aisControlData.getPersonsOnBoard()){
							aisControlData.setPersonsOnBoard(iNewPersons);
							N2kOutManager.getInstance().SendAISControlData(aisControlData);
						}
						
					}else if( (eX > x3) && (eX < x3+w3) ){
						// static draught
						int iNewDraught = DlgOptionPane.showAISChangeStaticDraughtDialog(this, aisControlData.getStaticDraught());
						// Draught must be above zero to be sent.
						if(iNewDraught > 0 && iNewDraught != aisControlData.getStaticDraught()){
							aisControlData.setStaticDraught(iNewDraught);
							N2kOutManager.getInstance().SendAISControlData(aisControlData);
						}
						
					}
					
					// Set for any click in the bottom band, even in the gaps between the three
					// fields.
					bDone = true;
				}
				
			}else{

				double iconSize = 0.16*iHeight;
				double mouseRectSize = 1.5*iconSize;
				int idCount = 0;
				
				for(int j = 0; (j < 3) && !bDone; j++){
					for(int i = 0; (i < 5) && !bDone; i++){

						int x = (int)(0.10*iWidth+i*(0.2*iWidth));
						int y = (int)(0.20*iHeight+j*(0.3*iHeight));
						
						// The hit box is 1.5 icon sizes, larger than the drawn button. Loops run
						// row by row and stop at the first hit, so if boxes overlap on a tall
						// widget the earlier cell wins.
						if((eX > x-0.5*mouseRectSize) && (eX < x+0.5*mouseRectSize) && (eY > y-0.5*mouseRectSize) && (eY < y+0.5*mouseRectSize)){
							// click done
							
							// only send data if navstatus is different than current
							if(idCount != aisControlData.getNavStatus()){
								// A status is only sent when it differs from the current one.
								aisControlData.setNavStatus(idCount);
								N2kOutManager.getInstance().SendAISControlData(aisControlData);
							}
							
							// this will make the loops stop
							bDone = true;
						}else{
							// The counter advances only for cells that were not hit, so on a hit
							// idCount is that cell's status id. The skip of 14 must match the draw
							// loop exactly, or a click would pick the wrong status.
							if(++idCount == 14) idCount = 15;						
						}						
					}
				}
				
				// go back to the menu
				page = PAGE_MAIN;
			}
			// do update for actions
			DoUpdateForActions();
		}
		
	}
	
	/**
	 * Let the default method do the drag/drop in case isLocked==false, !=BUTTON3
	 * Make sure bChanged is true always in order to be updated always 
	 * @param e mouse event
	 */
	public void mouseReleased(MouseEvent e) {

		// When locked, the release is not passed on. bChanged forces a redraw after each click.
		if(bLocked && e.getButton() != MouseEvent.BUTTON3){
			
			// give bChanged a break to make sure it is updated all the time
			// otherwise the mouse has to be moved in order to let this widget
			// be updated, this way it is always updated
			bChanged = true;
		}else{
			// if not locked, let the superclass do its job
			super.mouseReleased(e);
		}
	}
	
	public String getType(){
		return("aiscontroltype");
	}
	
    public void DoActionsAndCollectData(){
		// first do what we have to do for someone with AIS Control data
		aisControlData = AISControlManager.getInstance().getAISControlData(device[0], instance[0]);

	}
		
	public void postInit(){

	}
	
	/**
	 * collect webserver data
	 *
	 */
    public String CollectWebserverData(){

    	String sReturn = "";
    	
    	// Only the destination is free text typed by a user, so it is the one value escaped.
    	sReturn += "<div id=\"destination\">"+escapeHtml(aisControlData.getDestination())+"</div>";
    	sReturn += "<div id=\"navigationalStatus\">"+aisControlData.getNavStatus()+"</div>";
    	sReturn += "<div id=\"estimatedTimeOfArrival\">"+aisControlData.getETAmonth()+";"+aisControlData.getETAday()+";"+aisControlData.getETAhour()+";"+aisControlData.getETAminute()+"</div>";
    	sReturn += "<div id=\"personsOnBoard\">"+aisControlData.getPersonsOnBoardString()+"</div>";
    	sReturn += "<div id=\"staticDraught\">"+aisControlData.getStaticDraughtString4Webserver()+"</div>";

    	
        return(sReturn);
    }

    /**
     * escape text for use inside html
     */
    private static String escapeHtml(String s){
    	if(s == null) return null;
    	// The ampersand is replaced first. Otherwise the ampersands added by the later
    	// replacements would be escaped again.
    	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
      
    /**
     * handle a webserver action for this datatype
     * @param actionName name of the action
     * @param actionValue value of the action
     * @return always "failed"
     */
    public String DoWebserverAction(String actionName, String actionValue){
        try {
            try {
            	
            	if(actionName.equals("keyboard_ais_destination")){
            		
            		aisControlData.setDestination(actionValue);
					N2kOutManager.getInstance().SendAISControlData(aisControlData);
	            	DoUpdateForActions();
	            	
            	}else if(actionName.equals("keyboard_persons_input")){
            		// try to convert the input into an int
            		try{
            			
            			int intActionValue = Integer.parseInt(actionValue);
            			
            			if(intActionValue > -1){
            				aisControlData.setPersonsOnBoard(intActionValue);
            				N2kOutManager.getInstance().SendAISControlData(aisControlData);
    	            		DoUpdateForActions();
            			}
            		}catch(NumberFormatException nfe){
            			// ignore invalid input
            		}

            	}else if(actionName.equals("keyboard_draught_input")){
            		// try to convert the input into a float, then make it an integer
            		try{
            			// Draught is stored in tenths. "1.2" becomes 12. "NaN" rounds to 0 and is
            			// rejected by the check below.
            			float tempFloat = Float.parseFloat(actionValue);
            			tempFloat *= 10f;
            			int intActionValue = Math.round(tempFloat);
            			
            			
            			if(intActionValue > 0){
            				aisControlData.setStaticDraught(intActionValue);
            				N2kOutManager.getInstance().SendAISControlData(aisControlData);
    	            		DoUpdateForActions();
            			}
            		}catch(NumberFormatException nfe){
            			// ignore invalid input
            		}
            		
            	}else if(actionName.equals("status_change")){
            		// try to convert the input into an int
            		
            			int intActionValue = Integer.parseInt(actionValue);
            			
            			// only accept the states offered on the select page (0 to 15, without 14)
            			boolean bKnownStatus = (intActionValue >= 0) && (intActionValue <= 15) && (intActionValue != 14);
            			if(bKnownStatus && intActionValue != aisControlData.getNavStatus()){
	            			// only change value when it is different
	            			aisControlData.setNavStatus(intActionValue);
	            			N2kOutManager.getInstance().SendAISControlData(aisControlData);
	    	            	DoUpdateForActions();
            			}
            		
            	}else if(actionName.equals("eta_change")){
            		// split the input into month, day, hour and minute
            		
        			String[] etaStrings = actionValue.split(";");
        			
        			int etaMonth = Integer.parseInt(etaStrings[0]);
        			int etaDay = Integer.parseInt(etaStrings[1]);
        			int etaHour = Integer.parseInt(etaStrings[2]);
        			int etaMinute = Integer.parseInt(etaStrings[3]);
        			
	            	aisControlData.setETAmonth(etaMonth);
	            	aisControlData.setETAday(etaDay);
	            	aisControlData.setETAhour(etaHour);
	            	aisControlData.setETAminute(etaMinute);
					N2kOutManager.getInstance().SendAISControlData(aisControlData);
            	}
            	
            	// Runs for every action name, including unknown ones. For eta_change this is the
            	// only update.
            	DoUpdateForActions();
                String s = "";
                // Success and failure both return "failed".
                return("failed");
                
            }catch(NumberFormatException nfe){
            	
                // do nothing, just catch
                System.err.println("NumberFormatException WebastoControl doKlokAction");
                return("failed");
            }
        }catch( Throwable e ) {
        	return("failed");
        }
    }	
    
	/*
	 * export to XML
	 */
	public String toXml() {

		// the XML to return
		String xml = "";

		// open klokken
		xml += "<klok>" +"\n";

		// add the common xml lines
		xml += addCommonToXMLLines();

		// close klok
		xml += "</klok>" +"\n";

		return(xml);
	}

	/*
	 * import from XML
	 */
	public void fromXML(Node node) {
		try{

			// extract data from the XML element
			NodeList nl = node.getChildNodes();
			// This widget has no XML fields of its own, so only the common lines are read.
			for(int j = 0; j < nl.getLength(); j++){
				Node n = nl.item(j);
				if(checkCommonFromXMLLines(n)){
					// already done
				}else{
					// specific for this instrument
				}
			}

			// finally update and do post init
			postInit();

		}catch(Exception e){
			System.err.println("Foutmelding: " + e.getMessage());
			e.printStackTrace();
		}
	}
	    
}
