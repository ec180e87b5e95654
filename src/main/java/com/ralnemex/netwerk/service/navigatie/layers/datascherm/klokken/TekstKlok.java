/*
 * Draws a label as either an icon or the title text and saves only the common clock settings.
 * visit repaints only while bChanged is set and clears it first, so an unchanged label is not
 * redrawn. There is no data source: collecting data does nothing and both web hooks return fixed
 * answers.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TekstKlok extends KlokDataType {

	public TekstKlok(){
		super();
		iUpdateSpeed = 100;
	}

	@Override
	public void visit(int drawMode){
		try{
		if (!bChanged) return;
		bChanged = false;

		g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();

		if(sIconUp!=null&&!sIconUp.isEmpty()){
			// The icon is scaled to the full clock size and uses the custom colours only when
			// their flags are on.
			g2d.drawImage(KlokkenBuffer.getInstance().getButtonKlokIcon(sIconUp, w, h, false, bUseCustomColor1?customColor1:null, bUseCustomColor2?customColor2:null, bUseSkinColorsIconUp), null, 0, 0);
		}
		else {
			// fontStyle 0 keeps the current text style; any other value selects style fontStyle-1.
			if (fontStyle != 0) tdm.setStyle(fontStyle-1);
			skinDrawFunctions.drawButtonText(g2d, false, false, getTitle(), tdm, iTitleAlignment, 2, 0, w - 4, h, getDesignRatioFontSize(),
					(iLabelColor == 1 ? skinDrawFunctions.skinColors.colorLabelText1 : skinDrawFunctions.skinColors.colorLabelText2)
			);
		}

		// Resize and option handles appear only in normal mode on an unlocked clock.
		if (drawMode==DRAWMODE_NORMAL&&!bLocked) drawResizeAndOptionLines(g2d);


		g2d.dispose();
		}catch(Exception e){e.printStackTrace();}
	}


	//--- XML ---------------------------------

	@Override
	public String toXml(){
		String xml = "";

		xml = xml + "<klok>\n";
		xml = xml + addCommonToXMLLines();
		xml = xml + "</klok>\n";

		return xml;
	}


	@Override
   public void fromXML(Node node) {

		try{
			NodeList nl = node.getChildNodes();
      	for (int j = 0; j < nl.getLength(); j++) {
      		Node n = nl.item(j);
      	   // Only tags that the base class recognises are read; all others are ignored.
      	   if (checkCommonFromXMLLines(n)){
               // gedaan!
            }
      	}
      }
      catch (Exception e) {
         System.err.println("Foutmelding: " + e.getMessage());
         e.printStackTrace();
      }
   }

   @Override
   public String getType() {return "tekst";}

   //-- data ---------------------------------------------

   @Override
   public void DoActionsAndCollectData(){

   }

   @Override
   public String CollectWebserverData(){
      return "";
   }

   @Override
   public String DoWebserverAction(String actionName, String actionValue){
      return "failed";
   }

}
