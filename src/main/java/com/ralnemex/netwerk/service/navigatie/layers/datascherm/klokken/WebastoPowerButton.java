/*
 * Shows a single on/off button and sends the new state to the unit chosen by system. On each
 * visit, the state is read from the source for that system (0, 1, or 2 and 3). The button is
 * repainted only when bOn differs from the last drawn state or bChanged is set. It draws the
 * configured up or down icon when one is set, and otherwise a rocker switch with its title. When
 * the widget is locked, a press in the inner area toggles bOn. System 0 then writes 0 for on and
 * 255 for off through WebastoData, while systems 2 and 3 write 1 or 0 with setData4. The web
 * server action sets the state from "true" or any other value and sends it the same way.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;
import com.ralnemex.netwerk.data.webasto.WebastoData;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;

import java.awt.event.MouseEvent;

public class WebastoPowerButton extends KlokDataTypeWebasto{

	/**
	 * State at the last repaint; visit compares bOn against it to decide whether to draw.
	 */
	private boolean prevBOn=false;

	public WebastoPowerButton(){
		super();
		iUpdateSpeed=500;
	}
	public int counter=0;
	public void visit(int drawMode){
		int w=this.getWidth();
		int h=this.getHeight();
		if(w==0||h==0)return;

		this.DoActionsAndCollectData();
		// Skips painting when the state did not change and no redraw was flagged; a locked mouse
		// release sets bChanged to force one.
		if((bOn==prevBOn&&!bChanged)){
			return;
		}
		prevBOn=bOn;
		bChanged=false;
		// Draw modes 5 and 4 force the on or off look and also overwrite bOn itself.
		if(drawMode==5){
			bOn=true;
		}else if(drawMode==4){
			bOn=false;
		}
	    w=this.getWidth();
		h=this.getHeight();
		g2d=this.getGraphics2D(drawMode);
		// A configured icon takes precedence; without one for the current state, the rocker switch
		// and title are drawn.
		if((drawMode==5 ||bOn)&&!sIconDown.isEmpty()){
				g2d.drawImage((KlokkenBuffer.getInstance()).getButtonKlokIcon(sIconDown,w,h,true,
						this.bUseCustomColor1?customColor1:null,
						this.bUseCustomColor2?customColor2:null,bUseSkinColorsIconDown),null,0,0);
		}else if((drawMode==4 ||!bOn)&&!sIconUp.isEmpty()){
				g2d.drawImage((KlokkenBuffer.getInstance()).getButtonKlokIcon(sIconUp,w,h,false,
						this.bUseCustomColor1?customColor1:null,
						this.bUseCustomColor2?customColor2:null,bUseSkinColorsIconUp),null,0,0);
		}else{
			if(drawMode==5){
				g2d.drawImage((KlokkenBuffer.getInstance()).getWipSchakelaar(id,1,true,bUseCustomColor1?customColor1:null,w,h,getTitle(),false),0,0,null);
			}else if(drawMode==4){
				g2d.drawImage((KlokkenBuffer.getInstance()).getWipSchakelaar(id,1,false,bUseCustomColor1?customColor1:null,w,h,getTitle(),false),0,0,null);
			}else{
				g2d.drawImage((KlokkenBuffer.getInstance()).getWipSchakelaar(id,1,bOn,bUseCustomColor1?customColor1:null,w,h,getTitle(),false),0,0,null);
			}

			if(drawMode==DRAWMODE_NORMAL){
				skinDrawFunctions.drawButtonTitle(g2d, bOn, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),null);
			}else if(drawMode==4){
				skinDrawFunctions.drawButtonTitle(g2d, false, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),null);
			}else if(drawMode==5){
				skinDrawFunctions.drawButtonTitle(g2d, true, bDoubleTextLines, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, getDesignRatioFontSize(),null);
			}
		}
		if(drawMode==DRAWMODE_NORMAL&&!bLocked)drawResizeAndOptionLines(g2d);
		g2d.dispose();
	}
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		if(bLocked==true&&e.getButton()!=MouseEvent.BUTTON3){
			int eX=e.getPoint().x;
			int eY=e.getPoint().y;
			int w=this.getWidth();
			int h=this.getHeight();
			// For w=100, only presses with x strictly between 5 and 95 react, and likewise for y.
			double offset = 0.05; // border fraction that does not react to presses
			if( eX > (offset*w) &&
				eX < (w -  offset*w) &&
				eY > (offset*h) &&
				eY < (h -  offset*h) ){
				// Keeping the old state in prevBOn makes the next visit see a change and repaint.
				prevBOn=bOn;
				bOn=!bOn;

				if(system==0){
					// System 0 uses 0 for on and 255 for off, the reverse sense of the 1/0 sent
					// for systems 2 and 3.
					int i=bOn?0:255;
					WebastoData wb=WebastoData.getInstance(device[0], 3);
					if(wb!=null){
						this.lastWaitAfterActionTime=0;
						this.lastActionTime=System.currentTimeMillis();
						this.lastActionType=3;
						this.lastActionVal=i;
						wb.setVal(i);
					}
				}else if(system==2||system==3){
					int i=bOn?1:0;
					ManProprietarySFAddressedYachtcontrol prop=ManProprietarySFAddressedYachtcontrol.getInstance(device[0],instance[0],20);
					if(prop!=null){
						this.lastWaitAfterActionTime=0;
						this.lastActionTime=System.currentTimeMillis();
						this.lastActionType=3;
						this.lastActionVal=i;
						prop.setData4(i);
					}
				}else if(system==6){
					//not implemented
				}
			}
			// Runs for every locked non-right press, even one in the border that toggled nothing.
			this.DoUpdateForActions();
			return;
		}
	}
	public void mouseReleased(MouseEvent e){
		if(bLocked==true&&e.getButton()!=MouseEvent.BUTTON3){
			this.bChanged=true;
			return;
		}
		super.mouseReleased(e);
	}

	public String getType(){
		return "webastopowerbuttontype";
	}
	/**
	 * Each system value selects its own collector; other values collect nothing and leave bOn as
	 * it is.
	 */
	public void DoActionsAndCollectData(){
		switch(system) {
		case 0:
			this.CollectDataWebastoPowerButton();
			break;
		case 1:
			this.CollectDataMarvairPowerButton();
			break;
		case 2:
		case 3:
			this.CollectDataWebastoN2kPowerButton();
			break;
		}
	}
	public void postInit() {
		// Only system 0 registers data requests for its device with the data handler.
		if(system==0)WebastoDataHandler.getInstance().addRequests(device[0]);

	}
	public String CollectWebserverData() {
		return "<div id=\"state\">"+bOn+"</div>";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		// Any value except "true", in any case, switches off; unlike a press,
		// lastWaitAfterActionTime is not reset here.
		bOn=actionValue.equalsIgnoreCase("true");
		if(system==0){
			int i=bOn?0:255;
			WebastoData wb=WebastoData.getInstance(device[0], 3);
			if(wb!=null){
				this.lastActionTime=System.currentTimeMillis();
				this.lastActionType=3;
				this.lastActionVal=i;
				wb.setVal(i);
			}
		}else if(system==2||system==3){
			int i=bOn?1:0;
			ManProprietarySFAddressedYachtcontrol prop=ManProprietarySFAddressedYachtcontrol.getInstance(device[0],instance[0],20);
			if(prop!=null){
				this.lastActionTime=System.currentTimeMillis();
				this.lastActionType=3;
				this.lastActionVal=i;
				prop.setData4(i);
			}
		}else if(system==6){
			//not implemented
		}
		this.DoUpdateForActions();
		return "";
	}
}
