/*
 * Draws an indicator from a WPIndicatorObject, with the title turned 270 degrees. It collects no
 * data and queues no actions, and its web hooks return an empty string or a fixed message.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

public class DigitaalWPIndicator extends KlokDataTypeMultiControl {

/**
 * These values are passed to the skin drawing. They start at state 2, zero readings and pvState
 * "nc", and this class never changes them.
 */
public class WPIndicatorObject {
    public int state = 2;
    public double battVoltage = 0.0;
    public double battCurrent = 0.0;
    public double pvVoltage = 0.0;
    public double dayCount = 0.0;
    public double totalCount = 0.0;
    public String pvState = "nc";
}

private WPIndicatorObject stObj;

public DigitaalWPIndicator() {
    super();
    iUpdateSpeed = 500;
    stObj = new WPIndicatorObject();
}

    @Override
public void visit(int drawMode){
	if (getWidth()==0 || getHeight()==0) return;
    DoActionsAndCollectData();
    bChanged=false;
    g2d = getGraphics2D(drawMode);
   
    int w = getWidth();
    int h = getHeight();

    skinDrawFunctions.drawDigitalValueWPIndicator(g2d,tdm,drawMode,w,h,stObj);
    
    if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND) {
        tdm.drawTextOnSpot(g2d,getTitle(),16,x,y,270.0);
    }
    
    if (drawMode==DRAWMODE_NORMAL && !bLocked)
            drawResizeAndOptionLines(g2d);
    g2d.dispose();
}

@Override
public String getType(){
	return "WPIndicatortype";
}

    @Override
public void postInit(){
    super.postInit();
    // bChanged is set after the parent's postInit, so the widget counts as changed from the start.
    bChanged = true;
}

    @Override
public void DoActionsAndCollectData(){}

    @Override
public String CollectWebserverData(){
	return "";
}

    @Override
public String DoWebserverAction(String actionName, String actionValue){
	return "no action defined";
}

}
