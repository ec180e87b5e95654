/*
 * Draws a row of heater function buttons, each a rocker switch with an icon, and prints the name
 * of the current function mode below them. The row has four buttons, or three wider ones when the
 * fan button is hidden. Button index i stands for function mode i+1. When the widget is locked, a
 * press on a button sets that mode and sends it with setData3 on the proprietary NMEA 2000 message
 * object of the first configured device and instance; the web server action does the same from a
 * button index. Unless drawing for the data screen, visit reads the current mode back before
 * painting. Icons are cached and rescaled only when their size changes, and the hide-fan flag is
 * saved and restored through the XML methods.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.webasto.WebastoConstants;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class WebastoFunctionHeater extends KlokDataTypeWebasto{

	/**
	 * When true, only three buttons are drawn and hit-tested, each 0.32 of the width instead of
	 * 0.24.
	 */
	private boolean bHideFanButton=false;
	public double hTitleFactor=1.0;
	/**
	 * Fractions of the widget height: buttons are 0.75h tall starting at y=0.025h.
	 */
	public double hButtonFactor=0.75;
	public double hBottomTextFactor=0.22;
	public double yTitleFactor=0.0;
	public double yButtonFactor=0.025;
	/**
	 * The mode text is placed at the centre of a 0.22h band starting at 0.75h, so at 0.86h; for
	 * h=200 that is y=172.
	 */
	public double yBottomTextFactor=0.75;
	/**
	 * Name of the current mode, refreshed on each data collection and on each accepted action.
	 */
	private String sFunctionMode="";
	/**
	 * Slot i holds icon webasto_h(i+1).png scaled to the current icon height; a null slot is
	 * skipped when drawing.
	 */
	private BufferedImage biF[] = new BufferedImage[5];
	/**
	 * Icon height of the last scaling; a different height makes loadImages reload every icon.
	 */
	private int prevHIcon;

	public WebastoFunctionHeater(){
		super();
		iUpdateSpeed=500;
	}
	public int counter=0;
	public void visit(int drawMode){
		int w=this.getWidth();
		int h=this.getHeight();
		if(w==0||h==0)return;
		// For the data screen the mode is not collected, so the last known iFunctionMode and
		// sFunctionMode are drawn.
		if (!drawMode4Datascreen){
			DoActionsAndCollectData();
		}
		g2d=this.getGraphics2D(drawMode);
		// Icons take 80% of the button height, e.g. h=200 gives 0.8*0.75*200 = 120 pixels.
		int hIcon = (int) (0.8*hButtonFactor*h);
		this.loadImages(hIcon);

		if(drawMode==DRAWMODE_NORMAL||drawMode==DRAWMODE_BACKGROUND){
			// A button is drawn pressed when its mode (index+1) equals iFunctionMode.
			for(int i=0;i<(bHideFanButton?3:4);i++){
				int iCurrentButtonFunction=button2FunctionMode(i);
				int iButtonWidth=bHideFanButton?(int)(0.32*w):(int)(0.24*w);
				// For w=400 with four buttons, each is 96 wide and they start at x = 10, 106, 202
				// and 298.
				int iButtonXOffset=bHideFanButton?(int)(0.025*w):(int)(0.025*w);
				g2d.drawImage(KlokkenBuffer.getInstance().getWipSchakelaar(id,1,iFunctionMode==iCurrentButtonFunction,bUseCustomColor1?customColor1:null,
						iButtonWidth,(int)(hButtonFactor*h),sFontFamily,false),
						iButtonXOffset+iButtonWidth*i,(int)(yButtonFactor*h),null);
				if(biF[i]!=null){
					// Centres the icon in its button, horizontally by half the spare width and
					// vertically around the button's middle.
					g2d.drawImage(biF[i],null,(int)(iButtonXOffset+iButtonWidth*i+0.5*(iButtonWidth-hIcon)),
							(int)(yButtonFactor*h+0.5*hButtonFactor*h-0.5*hIcon));
				}
			}
			if(drawMode==DRAWMODE_NORMAL){
				tdm.setColor(skinDrawFunctions.skinColors.colorTitleText1);
				tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
				tdm.drawTextOnlyAscentOnSpot(g2d,	sFunctionMode,
						(int)(0.18*h),(int)(0.5*w),(int)((yBottomTextFactor+0.5*hBottomTextFactor)*h),0);
			}
		}
		// Stored after loadImages so the next visit reloads icons only if the size changed.
		prevHIcon=hIcon;

		if(drawMode==DRAWMODE_NORMAL&&!bLocked)drawResizeAndOptionLines(g2d);
		g2d.dispose();
	}
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		// Only left or middle presses on a locked widget operate the buttons; the base class has
		// already handled the press.
		if(bLocked==true&&e.getButton()!=MouseEvent.BUTTON3){
			int eX=e.getPoint().x;
			int eY=e.getPoint().y;
			int w=this.getWidth();
			int h=this.getHeight();
			int i=-1;
			// Uses the same geometry as visit with strict bounds, so the left margin and exact
			// button edges hit nothing and i stays -1.
			if(eY>0&&eY<h){
				int iButtonWidth=bHideFanButton?(int)(0.32*w):(int)(0.24*w);
				int iButtonXOffset=bHideFanButton?(int)(0.025*w):(int)(0.025*w);
				if(eX>iButtonXOffset && eX < (iButtonXOffset + 1*iButtonWidth) ){
					i=0;
				}else if(eX>(iButtonXOffset + 1*iButtonWidth) && eX < (iButtonXOffset + 2*iButtonWidth) ){
					i=1;
				}else if(eX>(iButtonXOffset + 2*iButtonWidth) && eX < (iButtonXOffset + 3*iButtonWidth) ){
					i=2;
				}else if(!bHideFanButton&&eX>(iButtonXOffset + 3*iButtonWidth) && eX < (iButtonXOffset + 4*iButtonWidth) ){
					i=3;
				}
				if(i>-1){
					// The mode is changed locally even when no message object is found below.
					iFunctionMode = button2FunctionMode(i);
					if(iFunctionMode>0)
					switch(system) {
					case 0:
					case 1:
					case 2:
					case 3:
						// When no message object is returned, nothing is sent and sFunctionMode
						// keeps its old text.
						ManProprietarySFAddressedYachtcontrol prop=ManProprietarySFAddressedYachtcontrol.getInstance(device[0],instance[0],20);
						if(prop!=null){
							this.lastWaitAfterActionTime=0;
							this.lastActionTime=System.currentTimeMillis();
							// Action type 51 marks a function-mode change, with the mode kept in
							// lastActionVal.
							this.lastActionType=51;
							sFunctionMode=WebastoConstants.FUNCTIONAL_MODE_HEATER.getSimpleDescription(iFunctionMode);
							this.lastActionVal=this.iFunctionMode;
							prop.setData3(iFunctionMode);
						}
						break;
					}

				}
				// Runs for every press inside the height, whether or not a button was hit.
				this.DoUpdateForActions();
			}
			return;
		}
	}
	public void mouseReleased(MouseEvent e){
		if(bLocked==true&&e.getButton()!=MouseEvent.BUTTON3){
			// A locked release only flags a redraw; base class release handling is skipped.
			this.bChanged=true;
			return;
		}
		super.mouseReleased(e);
	}
	public String getType(){
		return "webastofunctionheatertype";
	}
	/**
	 * Only systems 0 to 3 collect data; for other values the mode stays unchanged.
	 */
	public void DoActionsAndCollectData(){
		switch(system) {
		case 0:
		case 1:
		case 2:
		case 3:
			this.CollectDataWebastoHCN2kFunction();
			sFunctionMode=WebastoConstants.FUNCTIONAL_MODE_HEATER.getSimpleDescription(iFunctionMode);
			break;
		}
	}
	private void loadImages(int hIcon){
		for(int i=0;i<4;i++){
			// Reloads a slot when it is empty or the icon height changed; if loading fails, a
			// message is printed.
			if(biF[i]==null||hIcon!=prevHIcon){
				try{
					biF[i]=ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\webasto_h"+(i+1)+".png");
				}catch(Exception ex){
					System.err.println("Error loading Webasto Heater Icons");
				}
				if(biF[i] != null){
					biF[i]=KlokDataTypeFunctionKlok.resize(biF[i],hIcon,2);
				}
			}
		}
	}
	public void postInit() {};
	/**
	 * The button id is mode-1, so mode 3 is reported as button 2.
	 */
	public String CollectWebserverData() {
		return "<div id=\"buttonid\">"+functionMode2ButtonId(iFunctionMode)+"</div>"+
				"<div id=\"functionMode\">"+sFunctionMode+"</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		try{
			// actionValue is a button index; a non-numeric value is ignored through the catch and
			// "" is returned.
			int iFunctionId=button2FunctionMode(Integer.parseInt(actionValue));
			if(iFunctionId>0){
				switch(system) {
				case 0:
				case 1:
				case 2:
				case 3:
					ManProprietarySFAddressedYachtcontrol prop=ManProprietarySFAddressedYachtcontrol.getInstance(device[0],instance[0],20);
					if(prop!=null){
						// Unlike a mouse press, the mode is changed only when a message object
						// exists.
						this.iFunctionMode=iFunctionId;
						this.lastActionTime=System.currentTimeMillis();
						this.lastActionType=51;
						sFunctionMode=WebastoConstants.FUNCTIONAL_MODE_HEATER.getSimpleDescription(iFunctionId);
						this.lastActionVal=iFunctionId;
						prop.setData3(iFunctionId);
					}
					break;
				}
				this.DoUpdateForActions();
			}
		}catch(NumberFormatException nfe){}
		return "";
	}


	public void setHideFanButton(boolean b){
		bHideFanButton=b;
	}
	public boolean getHideFanButton(){
		return bHideFanButton;
	}



	/**
	 * Writes the common settings plus hideFanButton inside a klok element; if that fails, the
	 * closing tag is still added.
	 */
	@Override
	public String toXml(){
		String xml="";
		xml+="<klok>\r\n";
		try{
			xml+=addCommonToXMLLines();
			xml+="<hideFanButton>"+Boolean.toString(bHideFanButton)+"</hideFanButton>\r\n";
		}catch(Exception ex){
			System.err.println("Exception in KlokDataTypeWebasto.toXml");
			ex.printStackTrace();
		}
		xml+="</klok>\r\n";
		return xml;
	}
	/**
	 * Child nodes not taken by the common parser are checked for hideFanButton; any value except
	 * "true", in any case, gives false.
	 */
	public void fromXML(Node node){
		try{
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				if(!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("hideFanButton")) {
						bHideFanButton=Boolean.parseBoolean(Utils.getValue(n));
					}
				}
			}
		}catch(Exception e){
			System.err.println("Foutmelding: "+e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Maps button index 0 to 3 to function mode 1 to 4; functionMode2ButtonId is the inverse.
	 */
	public int button2FunctionMode(int iButtonID){
		return iButtonID+1;
	}
	public int functionMode2ButtonId(int iFunctionID){
		return iFunctionID-1;
	}

}
