/*
 * Base for tiles that belong to a numbered group and act on the advanced devices registered for
 * that group and tile type. The last action sent is remembered together with its time, and once
 * ACTION_WAIT_TIME has passed, DoActionsAndCollectData clears it. The same call looks up the
 * device list when it is missing, and setGroup drops the list so that the next call fetches it
 * again for the new group. Group, logo flag and element size are written to and read back from
 * XML.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedDevice;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedSettingsManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class KlokDataTypeAdvanced extends KlokDataType{
	
	public final static String[] SYSTEMS = new String[] {"NMEA2000"};
	/**
	 * Wait passed to Utils.counterExpired together with lastActionTime; once it has expired, all
	 * four last-action fields go back to -1.
	 */
	protected static int ACTION_WAIT_TIME = 2000;
	
	@SuppressWarnings("unused")
	private static boolean DEBUG = false;
	
	protected boolean bOn = false;
	protected boolean bShowLogo = true;
	protected int iGroup = 1;
	
	protected Dimension elementDimension = new Dimension(128,64);

	 //actions
    protected long lastActionTime = -1;
    /**
     * Each of these stays at -1 when no action is pending; they are cleared together in
     * DoActionsAndCollectData.
     */
    protected int lastActionType = -1;
    protected int lastActionId = -1;
    protected int lastActionVal = -1;
    
    /**
     * Looked up lazily by tile type and group; null means it must be fetched again.
     */
    protected ArrayList<AdvancedDevice> advancedDevices = null;
    
    public boolean bAlternativeStyle = false;
    
	public KlokDataTypeAdvanced(){
		iUpdateSpeed = 500;
	}

	public void DoActionsAndCollectData(){
		if(lastActionTime != -1){
	    	if(Utils.counterExpired(lastActionTime, ACTION_WAIT_TIME)){
	    		lastActionTime = -1;
	    		lastActionType = -1;
	    		lastActionId = -1;
	    		lastActionVal = -1;
	    	}
		}
		 //ophalen advanced devices van groep waartoe dit element behoort
		if(advancedDevices == null){
			advancedDevices = AdvancedSettingsManager.getInstance().getDevices(getType(), iGroup);
		}
    }
	
	public String toXml(){
		String xml = "";
		xml += "<klok>\n";
		try {
	 		xml += addCommonToXMLLines();
 			xml += "<group>" + iGroup + "</group>\n";
 			xml += "<showlogo>" + Boolean.toString(bShowLogo) + "</showlogo>\n";
 			// Size is stored as width and height joined by x, for example 128x64, which fromXML
 			// splits back apart.
 			xml += "<elementdim>" + elementDimension.width + "x" + elementDimension.height + "</elementdim>\n";
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
 		// Appended outside the try, so the closing tag is still written if building the common
 		// lines throws.
 		xml += "</klok>\n";
 		return xml;
	}
	
    public void fromXML(Node node) {
    	try {
 			NodeList nl = node.getChildNodes();
 			for(int j = 0; j < nl.getLength(); j++){
 				Node n = nl.item(j);
 				if(!checkCommonFromXMLLines(n)){
 	 				if(n.getNodeName().equalsIgnoreCase("group")){
 	 					iGroup = Integer.parseInt(Utils.getValue(n));
 	 				}
 					else  if(n.getNodeName().equalsIgnoreCase("showlogo")){
 	 					bShowLogo = Boolean.parseBoolean(Utils.getValue(n));
 	 				}
 	 				else if(n.getNodeName().equalsIgnoreCase("elementdim")){
 	 					String[] sa = Utils.getValue(n).split("x");
 	 					// Splitting 128x64 on x gives 128 and 64; a value with no x throws, is
 	 					// printed by the catch, and leaves the remaining children unread.
 	 					elementDimension = new Dimension(Integer.parseInt(sa[0]), Integer.parseInt(sa[1]));
 	 				}
 				}
 			}
    	}
    	catch (Exception ex) {
			ex.printStackTrace();
		}
    }
	
    public void setGroup(int i){
    	iGroup = i;
    	// Clearing the list makes the next DoActionsAndCollectData fetch the devices of the new
    	// group.
    	advancedDevices = null;
    }
    
    public int getGroup(){
    	return iGroup;
    }
    
    public void setElementDimension(Dimension d){
    	// Copies into the existing Dimension, so anyone holding the object from
    	// getElementDimension sees the new size.
    	elementDimension.setSize(d);
    	// The settings are written only when the size differs from the stored default, which
    	// avoids a save on every unchanged call.
    	if(!d.equals(NavigatieSettings.getInstance().getDefaultElementDimension())){
    		NavigatieSettings.getInstance().setDefaultElementDimension(d);
    		NavigatieSettings.getInstance().save();
    	}
    }
    
    public Dimension getElementDimension(){
    	return elementDimension;
    }
}
