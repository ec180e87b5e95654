/*
 * Draws a digital dashboard gauge for a high-pressure watermaker and stores its connection and
 * command settings as XML. Each call to visit first refreshes the shared data through
 * DoActionsAndCollectData and then paints layers according to the draw mode. fromXML and toXml use
 * the same element names, and toXml URL-encodes the values that fromXML decodes, so saved settings
 * load back unchanged. The settings and the data object are static, so every instance of this
 * gauge shares one set.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.watermaker.HPWatermakerData;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HPWatermaker extends KlokDataType
{
  public static final String[] SYSTEMS = new String[] {"WEB API", "NMEA2000"};

  /**
   * These texts are public and not final, so any other code can replace them at run time.
   */
  public static String HPWATERMAKER_ERROR_0 = "NO ERROR";
  public static String HPWATERMAKER_ERROR_1 = "CHANGE OIL PRESS RESET";
  public static String HPWATERMAKER_ERROR_2 = "SECURITY BLOCK CODE num";
  public static String HPWATERMAKER_ERROR_3 = "ALARM LOW PRESSURE NO WATER IN CIRCUIT";
  public static String HPWATERMAKER_ERROR_4 = "ALARM MAX PRESSURE";
  public static String HPWATERMAKER_ERROR_5 = "ALARM HIGH SALINITY CHECK MEMBRANES";
  public static String HPWATERMAKER_ERROR_6 = "EMERGENCY BUTTON";
  public static String HPWATERMAKER_ERROR_7 = "HIGH PRESS. PUMP THERMAL PROTECTION";
  public static String HPWATERMAKER_ERROR_8 = "LOW PRESS PUMP THERMAL PROTECTION";
  public static String HPWATERMAKER_ERROR_9 = "ALARM UNDER VOLTAGE";
  public static String HPWATERMAKER_ERROR_10 = "ALARM OVER VOLTAGE";
  public static String HPWATERMAKER_ERROR_11 = "ALARM ANALOG CH";
  public static String HPWATERMAKER_ERROR_12 = "FILE ERROR NO CHANGE";

  /**
   * Every settings field is static, so loading one gauge's XML changes the values that all
   * instances return and write out.
   */
  private static boolean bShowLogo = false;
  private static String sIP = "";
  private static String sToken = "";
  private static String sReset = "";
  private static String sPrime = "";
  private static String sStart = "";
  private static String sStop = "";
  private static String sRPTMan = "";
  private static String sIncrease = "";
  private static String sDecrease = "";
  private static String sSF = "";
  /**
   * Shared by all instances, and each constructor call replaces it with a new object.
   */
  private static HPWatermakerData data;

  public HPWatermaker() {
    data = new HPWatermakerData();
    iUpdateSpeed = 500;
  }

  public int counter = 0;

  public void visit(int drawMode)
  {
    // With a zero width or height, the method returns before refreshing data or getting a graphics
    // context.
    if ((getWidth() == 0) || (getHeight() == 0)) return;

    // The refresh runs in every draw mode, the background pass included, before anything is
    // painted.
    DoActionsAndCollectData();

    int w = getWidth();
    int h = getHeight();

    g2d = getGraphics2D(drawMode);

    // The title and the cached background are painted in both background and normal mode, but live
    // values only in normal mode.
    if ((drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_NORMAL)) {
      skinDrawFunctions.drawTitleDigital(g2d, this.getTitle(), this.tdm, this.iTitleAlignment, 0, 0, w, h, this.iLabelColor);
    }

    if ((drawMode == DRAWMODE_BACKGROUND) || (drawMode == DRAWMODE_NORMAL)) 
    {
      // The image comes from the shared buffer singleton, which is passed the skin, gauge id,
      // current size and system.
      g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundHPWatermaker(this.tdm, this.id, w, h, system), 0, 0, null);
    }

    if (drawMode == DRAWMODE_NORMAL)
    {
      skinDrawFunctions.drawDigitalValueHPWatermaker(g2d, this.tdm, w, h, this.system, data);
    }

    // Resize and option handles appear only while the gauge is unlocked.
    if ((drawMode == DRAWMODE_NORMAL) && (!bLocked)) {
      drawResizeAndOptionLines(g2d);
    }
    // Releases the context obtained for this draw mode, so all drawing must happen above this
    // line.
    g2d.dispose();
  }

  @Override
  public void mousePressed(MouseEvent e) {
      super.mousePressed(e);
      System.err.println("HPWaterMaker mousePressed -- TODO!!");
  }

  @Override
  public void mouseReleased(MouseEvent e) {
      super.mouseReleased(e);
  }

  @Override
  public String DoWebserverAction(String actionName, String actionValue) {
      // Ignores the action name and value and reports success for any request.
      return "success";
  }

@Override
public String getType() {
  return "hpwatermakertype";
}

/**
 * Runs DoActions and then writes fixed values into the shared data on every refresh, so the gauge
 * always shows 0 alarms, 71 litres produced and status STOPPED.
 */
@Override
public void DoActionsAndCollectData() {
    DoActions();
    
    this.data.iNrAlarms = 0;
    this.data.iPressureBar = 1;
    this.data.iWaterProducedLiters = 71;
    this.data.iFreshWaterLh = 21;
    this.data.iVoltage = 222;
    this.data.sStatus = "STOPPED";
    this.data.sWaterQuality = "Best Water";
    this.data.sTime = "00:18";
}

@Override
public String CollectWebserverData() {

    return "";
}

private void DoActions() {
}

public void fromXML(Node node)
  {
    try
    {
      NodeList nl = node.getChildNodes();
      for (int j = 0; j < nl.getLength(); j++)
      {
        Node n = nl.item(j);
		// The superclass helper handles the shared elements first; any other element is matched by
		// name, ignoring case, and unknown names are skipped.
		if (!checkCommonFromXMLLines(n)) {
			// parse remaining xml
			if (n.getNodeName().equalsIgnoreCase("showlogo"))	bShowLogo = Boolean.parseBoolean(Utils.getValue(n));
			else if (n.getNodeName().equalsIgnoreCase("ip")) sIP = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("token")) sToken = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("reset")) sReset = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("prime")) sPrime = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("start")) sStart = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("stop")) sStop = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("rptman")) sRPTMan = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("increase")) sIncrease = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("decrease")) sDecrease = URLDecoder.decode(n.getTextContent(), "UTF-8");
			else if (n.getNodeName().equalsIgnoreCase("sf")) sSF = URLDecoder.decode(n.getTextContent(), "UTF-8");
		}
      }
    }
    catch (Exception e)
    {
    	// An exception ends the loop, so elements after the failing one are not read, while values
    	// already assigned stay in place.
    	System.err.println("Foutmelding: " + e.getMessage());
    	e.printStackTrace();
    }
  }

  public String toXml()
  {
    // Each value except showlogo is URL-encoded as UTF-8, so markup characters cannot break the
    // element: "a b&c" is written as "a+b%26c".
    String xml = "";
    xml = xml + "<klok>\n";
    xml = xml + addCommonToXMLLines();
    // Written as true or false, and read back with Boolean.parseBoolean, which gives false for any
    // text other than "true" in any case.
    xml = xml + "<showlogo>" + bShowLogo + "</showlogo>\n";
    try
    {
      xml = xml + "<ip>" + URLEncoder.encode(sIP, "UTF-8") + "</ip>\n";
      xml = xml + "<token>" + URLEncoder.encode(sToken, "UTF-8") + "</token>\n";
      xml = xml + "<reset>" + URLEncoder.encode(sReset, "UTF-8") + "</reset>\n";
      xml = xml + "<prime>" + URLEncoder.encode(sPrime, "UTF-8") + "</prime>\n";
      xml = xml + "<start>" + URLEncoder.encode(sStart, "UTF-8") + "</start>\n";
      xml = xml + "<stop>" + URLEncoder.encode(sStop, "UTF-8") + "</stop>\n";
      xml = xml + "<rptman>" + URLEncoder.encode(sRPTMan, "UTF-8") + "</rptman>\n";
      xml = xml + "<increase>" + URLEncoder.encode(sIncrease, "UTF-8") + "</increase>\n";
      xml = xml + "<decrease>" + URLEncoder.encode(sDecrease, "UTF-8") + "</decrease>\n";
      xml = xml + "<sf>" + URLEncoder.encode(sSF, "UTF-8") + "</sf>\n";
    }
    catch(Exception ex)
    {
    	// If encoding fails, the elements after the failing one are left out, but the closing tag
    	// below is still added.
    	System.err.println("error in HPWatermaker.toXml");
    }
    xml = xml + "</klok>\n";
    return xml;
  }
  
	public boolean isShowLogo() {
		return bShowLogo;
	}
	
	public void setShowLogo(boolean b) {
		bShowLogo = b;
	}

	public String getIP() {
		return sIP;
	}

	public String getToken() {
		return sToken;
	}

	public String getReset() {
		return sReset;
	}

	public String getPrime() {
		return sPrime;
	}

	public String getStart() {
		return sStart;
	}

	public String getStop() {
		return sStop;
	}
	
	public String getRPTMan() {
		return sRPTMan;
	}

	public String getIncrease() {
		return sIncrease;
	}
	
	public String getDecrease() {
		return sDecrease;
	}
	
	public String getSF() {
		return sSF;
	}

	/**
	 * Setters store the raw text; encoding happens only in toXml, and a null value would make
	 * URLEncoder.encode throw, which toXml catches.
	 */
	public void setIP(String s) {
		sIP = s;
	}

	public void setToken(String s) {
		sToken = s;
	}
	
	public void setReset(String s) {
		sReset = s;
	}

	public void setPrime(String s) {
		sPrime = s;
	}
	
	public void setStart(String s) {
		sStart = s;
	}

	public void setStop(String s) {
		sStop = s;
	}
	
	public void setRPTMan(String s) {
		sRPTMan = s;
	}
	
	public void setIncrease(String s) {
		sIncrease = s;
	}
	
	public void setDecrease(String s) {
		sDecrease = s;
	}

	public void setSF(String s) {
		sSF = s;
	}

}
