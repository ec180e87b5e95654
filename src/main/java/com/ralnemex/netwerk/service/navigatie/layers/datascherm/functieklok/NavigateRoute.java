/*
 * Draws a dashboard button that clicks the routesMenuItemCreate menu item, and saves its settings
 * as XML. The click happens on mouse release, while the press only shows the pressed look during
 * the repaints it lasts. visit clears bButtonPressed after each repaint and requests one more
 * pass, so the released icon returns on its own. DoActionsAndCollectData has an empty body, so the
 * call at the top of visit changes nothing.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateRoute extends KlokDataTypeFunctionKlok {
	
	public NavigateRoute() {
		super();
		this.iUpdateSpeed=100;
    }
		
	@Override
	public void visit(int drawMode) {
		this.DoActionsAndCollectData();
		// Draws only when a repaint is pending and the area is at least one pixel each way.
		if(bChanged&&(this.getWidth()>=1&&this.getHeight()>=1)){
				bChanged=false;	
				// Keeps the pressed look while the mouse is held, though the flag is cleared after
				// each repaint.
				if(bMouseButtonPressed)
					bButtonPressed=true;
		    	int w=this.getWidth();
				int h=this.getHeight();
			
				g2d = this.getGraphics2D(drawMode);		

				if(bDrawBackground){
					
					// NORMAL follows the flag; the other modes force the released or pressed
					// background.
					if(drawMode==DRAWMODE_NORMAL)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,bButtonPressed,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_UP)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,false,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_DOWN)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,true,(bUseCustomColor1)? customColor1:null,w,h,true);
			
				}	
				// An empty icon name leads to the title text; for example, BUTTON_UP mode with an
				// empty sIconUp skips both icon branches.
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
			
				// Clearing the flag and requesting another pass makes the pressed look last one
				// repaint once the mouse is up.
				if(bButtonPressed)
					{
						bButtonPressed=false;
						bChanged=true;
					}

			}
	}
	
	@Override
	protected void doMousePressedActions() {
		
	}
	
	@Override
	protected void doMouseReleasedActions() {
		// The action fires on release rather than on press.
		PnlMenuBar.getInstance().routesMenuItemCreate.doClick();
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
					// Base-class settings are handled first; iconDown and iconUp are matched
					// ignoring case, and other names are skipped.
					if (!checkCommonFromXMLLines(n)){
						     if (n.getNodeName().equalsIgnoreCase("iconDown"))sIconDown=Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("iconUp"))sIconUp=Utils.getValue(n);				
					}
				}
				postInit();
			
		}catch (Exception ex) {
			 // Errors are printed and swallowed, skipping postInit.
			 System.err.println("Foutmelding: "+ex.getMessage());
			 ex.printStackTrace();
		}		
	}
	
	//reinitialiseer enkele object-variabelen
	public void postInit(){
		super.postInit();
		// These names replace those read by fromXML and are set before loadIcons.
		this.sIconUp="yc_route_released.png";
		this.sIconDown="yc_route_active.png";
		this.loadIcons();
		this.bChanged=true;
	}
	
	public String getType() {
		return "functieroutetype";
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
		// Arguments are ignored; each web action clicks the item once, just as a release does.
		PnlMenuBar.getInstance().routesMenuItemCreate.doClick();
		this.DoUpdateForActions();
		return "";
	}
}
