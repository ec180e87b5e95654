/*
 * Draws a dashboard button that mirrors and toggles the toolsMenuRadar menu item, and saves its
 * settings as XML. Every visit first copies the item's selected state into bButtonPressed and
 * requests a repaint when the two differ, so the button looks pressed exactly while the item is
 * selected. A mouse press or a web action clicks the item, and the next visit picks up its new
 * state. fromXML ends in postInit, which sets one icon file for both looks.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateRadarOnOff extends KlokDataTypeFunctionKlok {
	
	public NavigateRadarOnOff() {
		super();
		this.iUpdateSpeed=100;
    }
		
	@Override
	public void visit(int drawMode) {
		// Runs before the bChanged test so that a menu change made elsewhere still triggers a
		// repaint.
		this.DoActionsAndCollectData();
		if(bChanged &&(this.getWidth()>=1&&this.getHeight()>=1)){
				bChanged=false;	
				// The held mouse forces the pressed look; on the next visit the flag is reset to
				// the menu state, with a repaint if they differ.
				if(bMouseButtonPressed)
					bButtonPressed=true;
		    	int w=this.getWidth();
				int h=this.getHeight();
			
				g2d = this.getGraphics2D(drawMode);		

				if(bDrawBackground){
					
					// NORMAL follows the flag; the other two modes force the released or pressed
					// background.
					if(drawMode==DRAWMODE_NORMAL)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,bButtonPressed,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_UP)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,false,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_DOWN)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,true,(bUseCustomColor1)? customColor1:null,w,h,true);
			
				}	
				// Both icon names are the same file, so the two looks differ only in the
				// background and the true or false passed to the icon buffer.
				if((!sIconDown.isEmpty())&&(drawMode==DRAWMODE_BUTTON_DOWN||(drawMode==DRAWMODE_NORMAL&&bButtonPressed))){
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown,w,h,true,false),null,0,0);
				}
				else if(!sIconUp.isEmpty()&&(drawMode==DRAWMODE_BUTTON_UP||(drawMode==DRAWMODE_NORMAL&&!bButtonPressed)))
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp,w,h,false,false),null,0,0);
				else
					skinDrawFunctions.drawButtonTitle(g2d,bButtonPressed,bDoubleTextLines,getTitle(),tdm,iTitleAlignment,0,0,w,h,getDesignRatioFontSize(),null);

				if(!bLocked&&drawMode==DRAWMODE_NORMAL)
					drawResizeAndOptionLines(g2d);

				// The flag is not cleared after drawing; it stays tied to the menu item.
				g2d.dispose();
				

			}
	}
	
	@Override
	protected void doMousePressedActions() {
		PnlMenuBar.getInstance().toolsMenuRadar.doClick();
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
					// Base-class settings first; iconDown and iconUp are matched ignoring case,
					// and other names are skipped.
					if (!checkCommonFromXMLLines(n)){
						     if (n.getNodeName().equalsIgnoreCase("iconDown"))sIconDown=Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("iconUp"))sIconUp=Utils.getValue(n);				
					}
				}
				postInit();
			
		}catch (Exception ex) {
			 // Errors are printed and swallowed, so postInit is skipped.
			 System.err.println("Foutmelding: "+ex.getMessage());
			 ex.printStackTrace();
		}		
	}
	
	//reinitialiseer enkele object-variabelen
	public void postInit(){
		super.postInit();
		this.sIconUp="yc_radar_onoff.png";
		this.sIconDown="yc_radar_onoff.png";
		this.loadIcons();
		this.bChanged=true;
	}
	
	public String getType() {
		return "functieradaronofftype";
	}
//------------------------------------------------------------------------------------------
//  End Serialisation-methodes
//------------------------------------------------------------------------------------------

	//volg de selectiestatus van het radar-menu-item
	public void DoActionsAndCollectData() {
		boolean bCompare=PnlMenuBar.getInstance().toolsMenuRadar.isSelected();
		// Only a change of state requests a repaint, so an unchanged menu costs just this check on
		// each visit.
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
		// Both arguments are ignored; each call clicks the item regardless of its current state.
		PnlMenuBar.getInstance().toolsMenuRadar.doClick();
		this.DoUpdateForActions();
		return "";
	}
}
