/*
 * Draws a dashboard button that iconifies the application's parent frame, and saves its settings
 * as XML. visit repaints only when bChanged is set, painting the skin background, then the pressed
 * or released icon or the title text, then edit handles when unlocked. A press shows the pressed
 * look for one repaint, after which visit clears bButtonPressed and requests another pass. fromXML
 * reads the child nodes and ends in postInit, which sets fixed icon names and loads the icons.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import javax.swing.JFrame;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigateMinimize extends KlokDataTypeFunctionKlok {
	
	public NavigateMinimize() {
		super();
		this.iUpdateSpeed=100;
    }
		
	@Override
	public void visit(int drawMode) {
		// Skips all work unless a repaint was requested and the area is at least one pixel each
		// way.
		if(bChanged&&(this.getWidth()>=1&&this.getHeight()>=1)){
				bChanged=false;	
				if(bMouseButtonPressed)
					bButtonPressed=true;
		    	int w=this.getWidth();
				int h=this.getHeight();
			
				g2d = this.getGraphics2D(drawMode);		

				if(bDrawBackground){
					
					// NORMAL follows the live pressed flag, while BUTTON_UP and BUTTON_DOWN force
					// the released or pressed background so either look can be rendered whatever
					// the state.
					if(drawMode==DRAWMODE_NORMAL)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,bButtonPressed,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_UP)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,false,(bUseCustomColor1)? customColor1:null,w,h,true);
					else if(drawMode==DRAWMODE_BUTTON_DOWN)
						skinDrawFunctions.drawFunctieKlokBackground(g2d,true,(bUseCustomColor1)? customColor1:null,w,h,true);
			
				}	
				// Falls back to the title text when the needed icon name is empty; for example,
				// NORMAL mode while pressed with an empty sIconDown fails both tests and draws the
				// title.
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
			
				if(bButtonPressed)
					{
						bButtonPressed=false;
						bChanged=true;
					}

			}
	}
	


	
	@Override
	protected void doMousePressedActions() {
        // Iconifies on press, not on release.
        DataFactory df = DataFactory.getInstance();
		JFrame myFrame=df.getParentFrame();
		myFrame.setState(JFrame.ICONIFIED);	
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
					// Base-class settings are consumed first; other children named iconDown or
					// iconUp, ignoring case, are read, and unknown names are skipped.
					if (!checkCommonFromXMLLines(n)){
						     if (n.getNodeName().equalsIgnoreCase("iconDown"))sIconDown=Utils.getValue(n);
						else if (n.getNodeName().equalsIgnoreCase("iconUp"))sIconUp=Utils.getValue(n);				
					}
				}
				postInit();
			
		}catch (Exception ex) {
			 // Errors are printed and swallowed, so postInit is skipped after a failure.
			 System.err.println("Foutmelding: "+ex.getMessage());
			 ex.printStackTrace();
		}		
	}
	
	//reinitialiseer enkele object-variabelen
	public void postInit(){
		super.postInit();
		// These fixed names replace any read by fromXML and are set before loadIcons runs.
		this.sIconUp="yc_minimize_released.png";
		this.sIconDown="yc_minimize_pressed.png";
		this.loadIcons();
		this.bChanged=true;
	}
	
	public String getType() {
		return "functieminimizetype";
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
		DataFactory df = DataFactory.getInstance();
		JFrame myFrame=df.getParentFrame();
		// Both arguments are ignored; any web action iconifies the frame just as a press does.
		myFrame.setState(JFrame.ICONIFIED);
		this.DoUpdateForActions();
		return "";
	}
}
