/*
 * Draws a dashboard button that clicks the navigationMenuItemFindShip menu item, and saves its
 * settings as XML. visit repaints only when bChanged is set, painting the background, the pressed
 * or released icon or the title, and edit handles when unlocked. A press shows the pressed look
 * for one repaint, then visit clears bButtonPressed and requests another pass to restore the
 * released look. fromXML ends in postInit, which sets fixed icon names.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateShip extends KlokDataTypeFunctionKlok {
	
	public NavigateShip() {
		super();
		this.iUpdateSpeed=100;
    }
		
	@Override
	public void visit(int drawMode) {
		// Returns at once unless a repaint is pending and the area is at least one pixel each way.
		if(bChanged&&(this.getWidth()>=1&&this.getHeight()>=1)){
				bChanged=false;	
				// A held mouse keeps the pressed look despite the reset after each repaint.
				if(bMouseButtonPressed)
					bButtonPressed=true;
		    	int w=this.getWidth();
				int h=this.getHeight();
			
				g2d = this.getGraphics2D(drawMode);		

				if(bDrawBackground){
					
					// NORMAL uses the current flag; BUTTON_UP and BUTTON_DOWN force a released or
					// pressed background.
					if(drawMode==DRAWMODE_NORMAL)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,bButtonPressed,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_UP)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,false,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_DOWN)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,true,(bUseCustomColor1)? customColor1:null,w,h,true);
			
				}	
				// Falls back to the title text when the needed icon name is empty, for example a
				// pressed NORMAL draw with an empty sIconDown.
				if((!sIconDown.isEmpty())&&(drawMode==DRAWMODE_BUTTON_DOWN||(drawMode==DRAWMODE_NORMAL&&bButtonPressed))){
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconDown,w,h,true,false),null,0,0);
				}
				else if(!sIconUp.isEmpty()&&(drawMode==DRAWMODE_BUTTON_UP||(drawMode==DRAWMODE_NORMAL&&!bButtonPressed)))
					g2d.drawImage(KlokkenBuffer.getInstance().getNavFunctieKlokIcon(sIconUp,w,h,false,false),null,0,0);
				else
					skinDrawFunctions.drawButtonTitle(g2d,bButtonPressed,bDoubleTextLines,getTitle(),tdm,iTitleAlignment,0,0,w,h,getDesignRatioFontSize(),null);
				if(!bLocked&&drawMode==DRAWMODE_NORMAL)
					drawResizeAndOptionLines(g2d);

				g2d.dispose();
			
				// Clearing the flag and requesting a pass brings back the released icon on the
				// next repaint.
				if(bButtonPressed)
					{
						bButtonPressed=false;
						bChanged=true;
					}

			}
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
					// Common settings go to the base class first; iconDown and iconUp are matched
					// ignoring case, and others are ignored.
					if (!checkCommonFromXMLLines(n)){
						     if (n.getNodeName().equalsIgnoreCase("iconDown"))sIconDown=Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("iconUp"))sIconUp=Utils.getValue(n);				
					}
				}
				postInit();
			
		}catch (Exception ex) {
			 // Errors are printed and swallowed, so postInit does not run.
			 System.err.println("Foutmelding: "+ex.getMessage());
			 ex.printStackTrace();
		}		
	}
	
	//reinitialiseer enkele object-variabelen
	public void postInit(){
		super.postInit();
		// Fixed names overwrite any read by fromXML, before loadIcons.
		this.sIconUp="yc_ship_released.png";
		this.sIconDown="yc_ship_pressed.png";
		this.loadIcons();
		this.bChanged=true;
	}
	
	public String getType() {
		return "functieshiptype";
	}
//------------------------------------------------------------------------------------------
//  End Serialisation-methodes
//------------------------------------------------------------------------------------------

	public void DoActionsAndCollectData() {

	}

	public String CollectWebserverData() {
		String content = "";
		content = content + "<div id=\"state\">" + bButtonPressed + "</div>";
		return content;
	}

	public String DoWebserverAction(String actionName, String actionValue) {
		// Arguments are ignored; every web action clicks the menu item just as a press does.
		PnlMenuBar.getInstance().navigationMenuItemFindShip.doClick();
		this.DoUpdateForActions();
		return "";
	}

	@Override
	protected void doMousePressedActions() {
		// The click happens on press, not on release.
		PnlMenuBar.getInstance().navigationMenuItemFindShip.doClick();	
	}

	@Override
	protected void doMouseReleasedActions() {
		
	}
	
}
