/*
 * Shows one of up to four texts, chosen from binary switch bank status bits, with each text stored
 * once per language. DoActionsAndCollectData turns one or two switch bits into textIndex, unless a
 * tap in locked mode cycled the index within the last 2000 ms. visit then picks a colour for that
 * index and draws texts[textIndex][language]. texts holds four slots, each a list of strings in
 * LanguageManager's language order. fromXML builds this list and toXml writes it back as
 * URL-encoded text_<slot>_<languageId> elements.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.BinarySwitchBankStatusData;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MultiText extends KlokDataTypeExtended{
	/**
	 * Time of the last manual tap. It starts at -1 and holds back the switch-driven index for 2000
	 * ms after each tap.
	 */
	private long lTestTime;
    private int textIndex;
    /**
     * Outer index is the text slot (0 to 3). Inner index is the position of the language in
     * LanguageManager's list.
     */
    protected ArrayList<ArrayList<String>> texts;
    
    private Color txtColor;

    public MultiText() {
        super();
        lTestTime = -1;
        textIndex = 0;
        texts = new ArrayList<ArrayList<String>>();
        iUpdateSpeed = 500;
    }

    public void visit(Graphics2D g, int drawMode) {
        DoActionsAndCollectData();
        bChanged = false;
        // The colour is chosen from textIndex as it stands before the drawMode override below.
        // An index outside 0 to 3 falls back to the first skin label colour.
        switch(textIndex){
        case 0:
        	txtColor = (bUseCustomColor1) ? customColor1 : (iLabelColor == 1)? skinDrawFunctions.skinColors.colorLabelText1 : skinDrawFunctions.skinColors.colorLabelText2;
            break;
        case 1:
            txtColor = (bUseCustomColor2) ? customColor2 : (iLabelColor == 1)? skinDrawFunctions.skinColors.colorLabelText1 : skinDrawFunctions.skinColors.colorLabelText2;
            break;
        case 2:
            txtColor = (bUseCustomColor3) ? customColor3 : (iLabelColor == 1)? skinDrawFunctions.skinColors.colorLabelText1 : skinDrawFunctions.skinColors.colorLabelText2;
            break;
        case 3:
            txtColor = (bUseCustomColor4) ? customColor4 : (iLabelColor == 1)? skinDrawFunctions.skinColors.colorLabelText1 : skinDrawFunctions.skinColors.colorLabelText2;
            break;
        default:
        	txtColor = skinDrawFunctions.skinColors.colorLabelText1;    
        }
        // Update codes 9 to 12 force slots 0 to 3, for example to preview one text.
        if (drawMode == 9) {
            textIndex = 0;
        } else if (drawMode == 10) {
            textIndex = 1;
        } else if (drawMode == 11) {
            textIndex = 2;
        } else if (drawMode == 12) {
            textIndex = 3;
        }
        if (fontStyle != 0) {
            tdm.setStyle(fontStyle - 1);
        }        
        int langIndex = LanguageManager.getInstance().getLanguageIndex();
        // Skips drawing while texts has not been filled. The inner lookup expects one entry for
        // every language index.
        if (textIndex < texts.size()) {
            skinDrawFunctions.drawButtonText(g, false, false, texts.get(textIndex).get(langIndex), tdm, iTitleAlignment, 2, 0, w - 4, h, getDesignRatioFontSize(), txtColor);
        }

        if (drawMode == DRAWMODE_NORMAL && !bLocked) {
            drawResizeAndOptionLines(g);
        }
    }


    @Override
    public void setColor1(Color fgColor) {
        customColor1 = fgColor;
        bChanged = true;
    }


    public Color getFgColor() {
        return customColor1;
    }


   
    @Override
    public void mousePressed(MouseEvent evt) {
        super.mousePressed(evt);

        // Taps only count in locked mode with a button other than the right one. Otherwise the
        // superclass handling is all that runs.
        if (!bLocked || evt.getButton() == MouseEvent.BUTTON3) {
            return;
        }
        int evX = evt.getPoint().x - x;
        int evY = evt.getPoint().y - y;
        
        double buttonMargin = 0.00d;
        // A margin of 0 makes any point strictly inside the box count as a tap.
        if ((evX > w * buttonMargin) && (evX < w - w * buttonMargin) && (evY > h * buttonMargin) && (evY < h - h * buttonMargin)) {
            lTestTime = System.currentTimeMillis();
            // Cycles through 2 slots when there is one device (device[1] == -1) and through 4
            // slots when there are two. For example, with two devices index 3 goes to 0, and with
            // one device index 1 goes to 0.
            textIndex = (textIndex + 1) % (device[1] == -1 ? 2 : 4);
        }
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        if (!bLocked) {
            super.mouseReleased(evt);
            return;
        }
        super.mouseReleased(evt);
    }


    @SuppressWarnings("static-access")
    @Override
    public String toXml() {
        String result = "";
        result += "<klok>\n";
        result += addCommonToXMLLines();
        // Always writes four slots. If texts holds fewer, get throws for each missing entry, the
        // trace is printed and that element is left out.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < LanguageManager.getInstance().getLanguages().size(); j++) {
                Language language = LanguageManager.getInstance().getLanguages().get(j);
                try {
                    result += "<text_" + i + "_" + language.getLanguageId() + ">" + URLEncoder.encode(texts.get(i).get(j), "UTF-8")
                            + "</text_" + i + "_" + language.getLanguageId() + ">\n";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        result += "</klok>\n";

        return result;
    }



    public void fromXML(Node node) {
        // Pre-fills four slots with placeholder strings "0", "1" and so on, one per language
        // position. Any text the XML lacks therefore shows its language position number.
        for (int k = 0; k < 4; k++) {
            ArrayList<String> textsPerIndex = new ArrayList<String>();
            for (int l = 0; l < LanguageManager.getInstance().getLanguages().size(); l++) {
                textsPerIndex.add("" + l);
            }
            texts.add(textsPerIndex);
        }
        try {
            NodeList nodeList = node.getChildNodes();
            for (int loop = 0; loop < nodeList.getLength(); loop++) {
                Node currentNode = nodeList.item(loop);
                if (checkCommonFromXMLLines(currentNode)) {
                    continue;
                }

                if (currentNode.getNodeName().startsWith("text_")) {
                    // A name such as text_2_<id> splits into ["text", "2", "<id>"], giving slot 2
                    // and the language id.
                    String[] parts = currentNode.getNodeName().split("_");
                    // A slot part that is not a number throws into the outer catch, which stops
                    // the load before postInit.
                    int index = Integer.parseInt(parts[1]);
                    String text = URLDecoder.decode(currentNode.getTextContent(), "UTF-8");

                    for (int j = 0; j < LanguageManager.getInstance().getLanguages().size(); j++) {
                        try {
                            // Only a language id that matches a known language is stored. A slot
                            // above 3 makes the get throw, the trace is printed, and the next
                            // language is tried.
                            if (parts[2].equals(LanguageManager.getInstance().getLanguages().get(j).getLanguageId())) {
                                texts.get(index).set(j, text);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }            
            postInit();
        } catch (Exception e) {
            System.err.println("Foutmelding: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public String getType() {
        return "multitexttype";
    }


	@Override
	public void DoActionsAndCollectData() {
		// The status bits decide the index only once Utils.counterExpired reports that 2000 ms
		// have passed since lTestTime. Until then a manual tap keeps its choice.
		if(Utils.counterExpired(lTestTime, 2000)) {
            if (device[1] == -1) {
                BinarySwitchBankStatusData data = BinarySwitchBankStatusData.getInstance(device[0], instance[0]);

                // Uses bit 0 of the switch status. Missing data shows slot 0.
                textIndex = (data == null ? 0 : (int) data.getBinarySwitchBankStatusValue(identifier[0]) & 0x01);
            } else {
                BinarySwitchBankStatusData data1 = BinarySwitchBankStatusData.getInstance(device[0], instance[0]);
                BinarySwitchBankStatusData data2 = BinarySwitchBankStatusData.getInstance(device[1], instance[1]);

                // The second switch gives the high bit. For example, data1 bit 1 with data2 bit 0
                // gives 1, and both bits 1 give 3. If either source is missing the index is 0.
                textIndex = (data1 == null || data2 == null) ? 0 : 2 * ((int) data2.getBinarySwitchBankStatusValue(identifier[1]) & 0x01)
                        + ((int) data1.getBinarySwitchBankStatusValue(identifier[0]) & 0x01);
            }
		}	    
	}


	@Override
	public String CollectWebserverData() {
		// Reports the slot currently shown, in the same form other boxes use for their values.
		return "<div id=\"index\">" + textIndex + "</div>";
	}


	@Override
	public String DoWebserverAction(String action, String value) {
		return "";
	}
    
    /**
     * Returns the live list, so changes made by the caller affect what is drawn.
     */
    public ArrayList<ArrayList<String>> getTexts(){
    	return this.texts;
    }
    
    /**
     * Keeps the given list itself. It must hold four slots with one entry per language.
     */
    public void setTexts(ArrayList<ArrayList<String>> texts){
    	this.texts = texts;
    }
}
