/*
 * Draws a solar charge readout by handing a WPSuntrackObject to the skin drawer on each call; the
 * object starts with state 2, zero readings and pvState "nc". The web server receives an empty
 * string and no actions.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

public class DigitaalWPSuntrack extends KlokDataTypeMultiControl {
	public class WPSuntrackObject {
		public int state = 2;
		public double battVoltage = 0.0d;
		public double battCurrent = 0.0d;
		public double pvVoltage = 0.0d;
		public double dayCount = 0.0d;
		public double totalCount = 0.0d;
		public String pvState = "nc";
	}
	private WPSuntrackObject stObj;
	
	public DigitaalWPSuntrack() {
		super();
		iUpdateSpeed = 500;
		stObj = new WPSuntrackObject();
	}
	
	public void visit(int drawMode) {
		 // Unlike the position readout, there is no unchanged-value check, so every call with a
		 // non-zero size redraws.
		 if(getWidth()==0 || getHeight()==0 ) return;
		 DoActionsAndCollectData();
		 bChanged=false;
		  g2d = getGraphics2D(drawMode);
		  int w = getWidth();
		  int h = getHeight();

		  skinDrawFunctions.drawDigitalValueWPSuntrack(g2d, tdm, drawMode, w, h, stObj);
		  // The title area height is 80% of the width, so the title scales with the widget's width
		  // rather than its height.
		  if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND) skinDrawFunctions.drawTitleDigital(g2d,getTitle(),tdm,iTitleAlignment,0,0,w,(int)(.8*w),iLabelColor);
		  if (drawMode == DRAWMODE_NORMAL && !bLocked) drawResizeAndOptionLines(g2d);
		  g2d.dispose();          

	}
	public String getType(){
		return "WPSuntracktype";
	}

	public void postInit() {
		super.postInit();
		bChanged = true;
	}
	public void DoActionsAndCollectData() {
	}

	@Override
	public String CollectWebserverData() {
		return "";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue) {
		return "no action defined";
	}

}
