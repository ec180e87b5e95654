/*
 * Draws a dashboard button that mirrors and toggles the toolsMenuRadarOverlay menu item, and saves
 * its settings as XML. Each visit starts by copying the item's selected state into bButtonPressed,
 * marking a repaint when it changes, so the pressed look follows the menu. A mouse press or any
 * web action clicks the item, and the following visit shows the result. fromXML finishes with
 * postInit, which gives both looks the same icon file and loads it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateRadarOverlay extends KlokDataTypeFunctionKlok {
	
	public NavigateRadarOverlay() {
		super();
		this.iUpdateSpeed=100;
    }
		
	@Override
	public void visit(int drawMode) {
		// Called ahead of the bChanged test so that selecting the item from the menu itself also
		// repaints this button.
		this.DoActionsAndCollectData();
		if(bChanged&&(this.getWidth()>=1&&this.getHeight()>=1)){
				bChanged=false;	
				// Holding the mouse shows the pressed look until the next visit restores the menu
				// state.
				if(bMouseButtonPressed)
					bButtonPressed=true;
		    	int w=this.getWidth();
				int h=this.getHeight();
			
				g2d = this.getGraphics2D(drawMode);		

				if(bDrawBackground){
					
					// NORMAL uses the current flag; BUTTON_UP and BUTTON_DOWN fix the background
					// to released or pressed.
					if(drawMode==DRAWMODE_NORMAL)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,bButtonPressed,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_UP)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,false,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_DOWN)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,true,(bUseCustomColor1)? customColor1:null,w,h,true);
			
				}	
				// With one file for both names, the looks differ only by background and the true
				// or false handed to the icon buffer; an empty name drops to the title text.
				if((!sIconDown.isEmpty())&&(drawMode==DRAWMODE_BUTTON_DOWN||(drawMode==DRAWMODE_NORMAL&&bButtonPressed))){
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown,w,h,true,false),null,0,0);
				}
				else if(!sIconUp.isEmpty()&&(drawMode==DRAWMODE_BUTTON_UP||(drawMode==DRAWMODE_NORMAL&&!bButtonPressed)))
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp,w,h,false,false),null,0,0);
				else
					skinDrawFunctions.drawButtonTitle(g2d,bButtonPressed,bDoubleTextLines,getTitle(),tdm,iTitleAlignment,0,0,w,h,getDesignRatioFontSize(),null);

				if(!bLocked&&drawMode==DRAWMODE_NORMAL)
					drawResizeAndOptionLines(g2d);

				// Nothing is reset after drawing, since the state belongs to the menu item.
				g2d.dispose();
				

			}
	}
	
	@Override
	protected void doMousePressedActions() {
		PnlMenuBar.getInstance().toolsMenuRadarOverlay.doClick();
	}
	
	@Override
	protected void doMouseReleasedActions() {
		
	}

	
	//------------------------------------------------------------------------------------------
	//  Begin Serialisatie-methodes
	//------------------------------------------------------------------------------------------

	//serialisatie naar xml
	public String toXml() {
		String xml = "";
		xml = xml + "<klok>" + "\r\n";		
		xml = xml + addCommonToXMLLines();																	
		xml = xml + "<iconDown>"+sIconDown+"</iconDown>" + "\r\n";
		xml = xml + "<iconUp>"+sIconUp+"</iconUp>" + "\r\n";
		xml = xml + "</klok>" + "\r\n";
		return xml;
	}
	
	//initialisatie vanuit xml node
	public void fromXML(Node n) {
		try{
				NodeList nl = n.getChildNodes();
				for (int j = 0; j < nl.getLength(); j++) {
					n = nl.item(j);
					// Common settings are taken by the base class; iconDown and iconUp are matched
					// case-insensitively, and the rest are ignored.
					if (!checkCommonFromXMLLines(n)){
						     if (n.getNodeName().equalsIgnoreCase("iconDown"))sIconDown=Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("iconUp"))sIconUp=Utils.getValue(n);				
					}
				}
				postInit();
			
		}catch (Exception ex) {
			 // A failure is printed and swallowed, and postInit does not run.
			 System.err.println("Foutmelding: "+ex.getMessage());
			 ex.printStackTrace();
		}		
	}
	
	//reinitialiseer enkele object-variabelen
	public void postInit(){
		super.postInit();
		// Fixed names overwrite whatever fromXML read, before loadIcons is called.
		this.sIconUp="yc_radar_overlay.png";
		this.sIconDown="yc_radar_overlay.png";
		this.loadIcons();
		this.bChanged=true;
	}
	
	public String getType() {
		return "functieradaroverlaytype";
	}
//------------------------------------------------------------------------------------------
//  End Serialisation-methodes
//------------------------------------------------------------------------------------------

	//volg de selectiestatus van het radar-overlay-menu-item
	public void DoActionsAndCollectData() {
		
		boolean bCompare=PnlMenuBar.getInstance().toolsMenuRadarOverlay.isSelected();
		// A repaint is requested only when the selection actually differs from the shown state.
		if(bButtonPressed!=bCompare)
			bChanged=true;
		bButtonPressed=bCompare;
	}

	public String CollectWebserverData() {
		String content = "";
		content = content + "<div id=\"state\">" + bButtonPressed + "</div>";
		return content;
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		// The action name and value are ignored; every call clicks the item once.
		PnlMenuBar.getInstance().toolsMenuRadarOverlay.doClick();
		this.DoUpdateForActions();
		return "";
	}
}
