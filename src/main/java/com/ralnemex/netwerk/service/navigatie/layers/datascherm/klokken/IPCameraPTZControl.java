/*
 * Draws and drives a pan/tilt/zoom control panel for a network camera, for one of two camera kinds
 * chosen by the inherited system field: 0 sends Axis ptz.cgi URLs and 1 sends FLIR bi-cgi URLs. A
 * listener registered with PTZControlAnimator polls the camera, storing Axis state in axisData or
 * FLIR state in flirData; on the FLIR side it also sends the pending flirCommand. Each visit
 * copies the polled Axis state into the trackball, slider and button widgets, lays them out when
 * the size changes, and draws them. In locked mode, mouse events go to the control under the
 * pointer, which builds and sends a command, and a web server reads state through
 * CollectWebserverData and acts through DoWebserverAction. Settings round-trip through toXml and
 * fromXML, and dispose removes the poll listener.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.PTZControlAnimator;
import com.ralnemex.netwerk.data.axiscamera.axisdata;
import com.ralnemex.netwerk.data.flircamera.FLIRData;
import com.ralnemex.netwerk.functions.PTZFunctions;
import com.ralnemex.netwerk.functions.URLFunctions;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.axiscamera.AxisPTZButtons;
import com.ralnemex.netwerk.gui.axiscamera.AxisPTZSlider;
import com.ralnemex.netwerk.gui.axiscamera.AxisPTZTrackball;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class IPCameraPTZControl extends KlokDataType{
	// The modes for the Axis PTZ camera: von 0 ab zählend.
	private static final int PTZ_MODE_TRACKBALL_1 = 0;
	/**
	 * Mode values are stored in ptzMode and written to XML; checkAndDoPTZActionAxis picks a
	 * different trackball method for each, while the FLIR path ignores the mode.
	 */
	private static final int PTZ_MODE_TRACKBALL_2 = 1;
	private static final int PTZ_MODE_TRACKBALL_3 = 2;
	private static final int PTZ_MODE_BUTTONS = 3;
	// The chosen mode. Default PTZ_MODE_TRACKBALL_1.
	private int ptzMode = PTZ_MODE_TRACKBALL_1;
	/**
	 * Used only by the poll listener to query the camera.
	 */
	private PTZFunctions ptzFunctions = new PTZFunctions();
	/**
	 * Replaced by the result of each Axis poll; readers null-check its speed, limits and position
	 * parts before use.
	 */
	private axisdata axisData = new axisdata();
	/**
	 * Passed to queryFLIRData on each FLIR poll; its found flag gates all FLIR mouse handling and
	 * all command sending from the timer.
	 */
	private FLIRData flirData = new FLIRData();
	
	boolean debug = true;
	
	// kenmerken van de camera
	private String sUsername = "";
	private String sPassword = "";
	private String sIP = "0.0.0.0";
	private String sCamId = "single";
	/**
	 * Camera number placed in every Axis command and in the FLIR focus and iris commands; nothing
	 * in this code changes it from 1.
	 */
	private int channel = 1;
	private int iLatency = 1250;
	private int iVideoPort = 554;
	/**
	 * Port for the Axis command URLs only; FLIR commands use 8080, and the port element in XML
	 * carries iVideoPort instead.
	 */
	private int iPTZPort = 80;
	
	// defaultwaarden voor de sliders en buttons.
	private AxisPTZTrackball trackball = new AxisPTZTrackball();
	private AxisPTZSlider pan = new AxisPTZSlider("pan", 0);
	private AxisPTZSlider tilt = new AxisPTZSlider("tilt", 1);
	private AxisPTZSlider zoom = new AxisPTZSlider("zoom", 1);
	private AxisPTZButtons focus = new AxisPTZButtons("focus", 1);
	private AxisPTZButtons iris = new AxisPTZButtons("iris", 1);

	// defaultwaarden voor de labellocaties
	private Rectangle boundsTitle = new Rectangle();
	/**
	 * Label anchor points, recomputed in visit together with the widget bounds.
	 */
	private Point posLabelFocus = new Point();
	private Point posLabelIris = new Point();
	private Point posLabelPan = new Point();
	private Point posLabelTilt = new Point();
	private Point posLabelZoom = new Point();
	
	// constants for the button events
	private static final int MOUSEPRESSED = 1;
	private static final int MOUSERELEASED = 2;
	private static final int MOUSEDRAGGED = 3;
	
	private boolean tiltlimit = true; // true als we tilt limiteren
	private AnimatorChangeListener pollListener; // removed again in dispose
	
    /**
     * Registers the poll listener under the 1000 key; dispose removes it with the same key, so
     * both values must change together.
     */
    public IPCameraPTZControl() {
	super();
	
	// set a timer up to collect data from the camera, every 1000 milliseconds.
	PTZControlAnimator.getInstance().addAnimatorChangeListener(1000, pollListener = new AnimatorChangeListener()
	{
	    public void animatorChange(int animatorEvent)
	    {
		    // get the Axis data.
	    	if (system == 0)
	    	{
	    		// The query result replaces axisData, which visit then copies into the widgets
	    		// through DoActionsAndCollectData.
	    		axisData = ptzFunctions.queryAxisData(axisData, sIP, iPTZPort, sUsername, sPassword, channel);
	    	}
	    	else if (system == 1)
	    	{
	    		// get the FLIR data
		    	ptzFunctions.queryFLIRData(flirData, sIP);
		    	// While a control is held, the same flirCommand is sent again on every tick, so a
		    	// held trackball or slider keeps moving the camera. After a release, the stop
		    	// command is sent once and then cleared because flirReset is true.
		    	if (flirData.found)
		    	{
		    		// send the last flir command received
		    		if (flirCommand.isEmpty() == false)
		    		{
		    			// send it to the server
		    			HandleFLIRCommand(flirCommand);
		    			// prepare for the next one
		    			if (flirReset)
		    			{
		    				flirReset = false;
		    				flirCommand = "";
		    			}
		    		}
		    	}
	    	}
	    }
	});
    }
    
    // FLIR: sliders in de middenstand zetten.
	public void postInit() 
	{
		// Centres the FLIR sliders at 50, the value that the conversions in
		// checkAndDoPTZActionFLIR treat as no movement.
		if (system == 1)
		{
			zoom.setValue(50.0); // hoofdzoomknop
			tilt.setValue(50.0); // hoofdtiltknop
			pan.setValue(50.0); // hoofdpannknop
		}
	}

    public String getType() {
	return "ipcameraptzcontroltype";
    }

    /**
     * The camera id doubles as the instance string.
     */
    public String getStrInstance() {
	return sCamId;
    }

	// Hier wordt de klok getekend.
	private int prevWidth = 0; 
	/**
	 * Size of the last layout; visit recomputes bounds only when the size differs, and the initial
	 * 0 forces the first layout.
	 */
	private int prevHeight = 0;
	public void visit(int drawMode)
	{
		width = getWidth();
		height = getHeight();
		
		int w1, h1;
		// Skips drawing entirely when the area is degenerate, before any layout is done or
		// graphics are obtained.
		if (width <= 1 || height <= 1)
			return;
		
		// Widget and label positions are fractions of width and height. For 500 x 200, tilt starts
		// at x 360 and zoom at x 430, every label sits at y 162, the pan label lands at x 150 + 80
		// = 230 and the focus label at x 20 + 20 = 40.
		w1 = width;
		h1 = height;
		
		// alleen herpositioneren als de afmetingen veranderd zijn
		if (w1 != prevWidth || h1 != prevHeight)
		{
			// positioneer de focus buttons
			focus.setBounds(w1, h1, 0.04 * w1, 0.18 * h1, 0.2 * h1, 0.6 * h1);
			// positioneer de iris buttons
			iris.setBounds(w1, h1, 0.16 * w1, 0.18 * h1, 0.2 * h1, 0.6 * h1);
			// positioneer de trackball
			trackball.setBounds(w1, h1, 0.3*w1, 0, 0.8*h1, 0.8*h1);
			// positioneer de pannerknop.
			pan.setBounds(w1, h1, 0.3*w1, 0.8*h1, 0.8*h1, 0.2*h1);
			// positioneer de tiltknop
			tilt.setBounds(w1, h1, 0.72*w1, 0, 0.2*h1, 0.8*h1);
			// positioneer de zoomknop
			zoom.setBounds(w1, h1, 0.86*w1, 0, 0.2*h1, 0.8*h1);
			
			// positioneer de titel
			boundsTitle.setBounds((int)(0.02 * w1), (int)(0.02 * w1), (int)(0.8 * w1), (int)(0.08 * h1));
			// positioneer de labels
			posLabelFocus.setLocation(0.04 * w1 + 0.1*h1, 0.81 * h1);
			posLabelIris.setLocation(0.16 * w1 + 0.1*h1, 0.81 * h1);
			posLabelPan.setLocation(0.3 * w1 + 0.4*h1, 0.81 * h1);
			posLabelTilt.setLocation(0.72 * w1 + 0.1*h1, 0.81 * h1);
			posLabelZoom.setLocation(0.86 * w1 + 0.1*h1, 0.81 * h1);
			
			// The size is remembered only after every bound is set, so the next call with the same
			// size skips the work.
			prevWidth = w1;
			prevHeight = h1;
		}
		// Runs before drawing so the widgets show the latest polled camera state in this frame.
		DoActionsAndCollectData();
		g2d = getGraphics2D(drawMode);
		
		// draw the label
		int iTextHeight = Math.max(6, (int)(height * 0.05));
		// title
		skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, 0, 0, 0, width, height, iLabelColor);
		
		// labels
		tdm.setAlignment(TextDrawManager.ALIGNMENT_CENTER);
		// Label text height is 5% of the height but never below 6 pixels, e.g. a height of 200
		// gives 10.
		tdm.drawTextOnlyAscentOnSpot(g2d, "focus", iTextHeight, posLabelFocus.x, posLabelFocus.y, 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, "iris", iTextHeight, posLabelIris.x, posLabelIris.y, 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, "pan", iTextHeight, posLabelPan.x, posLabelPan.y, 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, "tilt", iTextHeight, posLabelTilt.x, posLabelTilt.y, 0.0);
		tdm.drawTextOnlyAscentOnSpot(g2d, "zoom", iTextHeight, posLabelZoom.x, posLabelZoom.y, 0.0);
		
		// draw the button background
		// draw the trackball
		// draw the slider backgrounds
		if (drawMode == DRAWMODE_BACKGROUND)
		{
			// Background mode draws the sliders with false as the last flag; the normal branch
			// below passes true.
			focus.draw(id, g2d, tdm);
			iris.draw(id, g2d, tdm);
			trackball.draw(id, g2d, tdm);
			
			zoom.draw(id, g2d, tdm, false);
			pan.draw(id, g2d, tdm, false);
			tilt.draw(id, g2d, tdm, false);
		}
		else if (drawMode == 21 || drawMode == 22 || drawMode == 23) 
		{
			// do nothing, except draw the label.
		}
		else
		{
			// Any mode other than background and 21 to 23 draws all widgets. Modes 21, 22 and 23
			// draw only pan, tilt or zoom respectively further down, passing the mode along.
			focus.draw(id, g2d, tdm);
			iris.draw(id, g2d, tdm);
			trackball.draw(id, g2d, tdm);

			pan.draw(id, g2d, tdm, true);
			tilt.draw(id, g2d, tdm, true);
			zoom.draw(id, g2d, tdm, true);
		}
		
		// zoom als we dat willen
		if (drawMode == 21)
		{
			pan.draw(id, g2d, tdm, true, 21);
		}
		if (drawMode == 22)
		{
			tilt.draw(id, g2d, tdm, true, 22);
		}
		if (drawMode == 23)
		{
			zoom.draw(id, g2d, tdm, true, 23);
		}
		
		// Resize and option lines appear only while unlocked, the same state in which mouse events
		// bypass the PTZ controls.
		if (!bLocked)
			drawResizeAndOptionLines(g2d);

		// The graphics object obtained for this frame is released here.
		g2d.dispose();
	}
	
	public void doAlways()
	{
		super.doAlways();
	}
	
	/**
	 * Time of the last claimed press or release, or of the last sent trackball drag move; read by
	 * the 50 ms gates in the Axis trackball modes.
	 */
	private long lastPTZAction = 0;
	private static final int PTZ_ACTION_TIMEOUT = 50;//ms
	private boolean checkAndDoPTZAction(MouseEvent e, int eventType)
	{
		// Any other system value claims nothing, so every mouse event falls back to the inherited
		// handling.
		boolean ptzAction = false;
		
		// check door naar de juiste camerafunctie
		if (system == 0)
		{
			ptzAction = checkAndDoPTZActionAxis(e, eventType);
		}
		else if (system == 1)
		{
			ptzAction = checkAndDoPTZActionFLIR(e, eventType);
		}
		
		// The timestamp is updated whenever a control claims a press or release, even if throttling
		// or the event type meant no command was sent. During a drag it is updated only when a
		// throttled move is sent.
		if (ptzAction && eventType != MOUSEDRAGGED)
			lastPTZAction = System.currentTimeMillis();
		return ptzAction;
	}
	
	public void mouseDragged(java.awt.event.MouseEvent e) 
	{
		// check if we are in PTZ mode - we are only in PTZ mode in locked mode. 
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			// Right-button drags and unlocked drags go to the superclass, and so does a locked
			// drag that hits no control.
			if (checkAndDoPTZAction(e, MOUSEDRAGGED))
			{
				// Reached only when a control claimed the event.
				DoUpdateForActions();
			}
			else
				super.mouseDragged(e);
		}
		else // do the regular mouse functions
		{
			super.mouseDragged(e);
		}
	}

	public void mouseReleased(java.awt.event.MouseEvent e) 
	{
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			if (checkAndDoPTZAction(e, MOUSERELEASED))
			{
				DoUpdateForActions();
			}
			else
				super.mouseReleased(e);
		}
		else // do the regular mouse functions
		{
			super.mouseReleased(e);
		}
	}

	public void mousePressed(java.awt.event.MouseEvent e) 
	{
		// Unlike drag and release, the inherited press handling always runs first, even when a
		// control then claims the press.
		super.mousePressed(e);
		if (bLocked && e.getButton() != MouseEvent.BUTTON3)
		{
			if (checkAndDoPTZAction(e, MOUSEPRESSED))
			{
				DoUpdateForActions();
			}
		}
	}

    public void hideKlok() {
    }

    public void dispose() {
	// Must use the same 1000 key as the constructor to find the listener.
	PTZControlAnimator.getInstance().removeAnimatorChangeListener(1000, pollListener);
    }

    // A clone (the clipboard's copy) shares the original's listener, which only the original removes.
    public KlokDataType clone() throws CloneNotSupportedException {
	IPCameraPTZControl copy = (IPCameraPTZControl) super.clone();
	copy.pollListener = null;
	return copy;
    }

    public String toXml() {
	String xml = "";

	// Each element name here is matched case-insensitively by fromXML, so renaming one needs the
	// same change there.
	xml = xml + "<klok>\n";
	// A failure partway keeps the lines built so far and still closes the klok element.
	try {
	    xml = xml + addCommonToXMLLines();
	    xml = xml + "<ptzMode>" + ptzMode + "</ptzMode>\n";
	    xml = xml + "<flipmodex>" + flipModeX + "</flipmodex>\n";
	    xml = xml + "<flipmodey>" + flipModeY + "</flipmodey>\n";
	    xml = xml + "<tiltlimit>" + Boolean.toString(tiltlimit) + "</tiltlimit>\n";
	    xml = xml + "<latency>" + iLatency + "</latency>\n";
	    xml = xml + "<port>" + iVideoPort + "</port>\n";
	    xml = xml + "<camid>" + sCamId + "</camid>\n";
	    xml = xml + "<ip>" + sIP + "</ip>\n";
	    xml = xml + "<username>" + Utils.escapeXml(sUsername) + "</username>\n";
	    xml = xml + "<password>" + Utils.escapeXml(sPassword) + "</password>\n";
	    xml = xml + "<units>" + unit + "</units>\n";
	} catch (Exception ex) {
	    System.err.println("Exception in IPCameraPTZControl.toXml");
	    ex.printStackTrace();
	}
	
	xml = xml + "</klok>\n";

	return xml;
    }

    public void fromXML(Node node) {
	try {
	    NodeList nl = node.getChildNodes();
	    for (int j = 0; j < nl.getLength(); j++) {
		Node n = nl.item(j);
			// Shared elements are consumed by checkCommonFromXMLLines first; only the rest are
			// matched below.
			if (!checkCommonFromXMLLines(n))
			{
				if (n.getNodeName().equalsIgnoreCase("units"))
			{
					unit = Utils.getValue(n);
			}
			else if (n.getNodeName().equalsIgnoreCase("ptzMode"))
			{
				// Integer fields throw on non-numeric text, which jumps to the outer catch and
				// skips every later child, so those keep their current values.
				ptzMode = Integer.parseInt(Utils.getValue(n));
			}
			else if (n.getNodeName().equalsIgnoreCase("flipmodex"))
			{
				flipModeX = Integer.parseInt(Utils.getValue(n));
			}
			else if (n.getNodeName().equalsIgnoreCase("flipmodey"))
			{
				flipModeY = Integer.parseInt(Utils.getValue(n));
			}
			else if (n.getNodeName().equalsIgnoreCase("latency"))
			{
				iLatency = Integer.parseInt(Utils.getValue(n));
			}
			else if (n.getNodeName().equalsIgnoreCase("port"))
			{
				iVideoPort = Integer.parseInt(Utils.getValue(n));
			}
			else if (n.getNodeName().equalsIgnoreCase("ip"))
			{
				sIP = Utils.getValue(n);
			}
			else if (n.getNodeName().equalsIgnoreCase("username"))
			{
				sUsername = Utils.getValue(n);
			}
			else if (n.getNodeName().equalsIgnoreCase("password"))
			{
				sPassword = Utils.getValue(n);
			}
			else if (n.getNodeName().equalsIgnoreCase("camid"))
			{
				sCamId = Utils.getValue(n); 
			}
			else if (n.getNodeName().equalsIgnoreCase("tiltlimit"))
			{
				tiltlimit = Boolean.parseBoolean(Utils.getValue(n)); 
			}
			}
	    }
	} catch (Exception e) {
	    System.err.println("Foutmelding bij from xml IPCameraPTZControls: " + e.getMessage());
	    e.printStackTrace();
	}

	// Set after parsing whether or not it succeeded.
	iUpdateSpeed = 500;
    }

    public String getUsername() {
	return sUsername;
    }

    public void setUsername(String sUsername) {
	this.sUsername = sUsername;
    }

    public String getIP() {
	return sIP;
    }

    public void setIP(String sIP) {
	this.sIP = sIP;
    }

    public String getPassword() {
	return sPassword;
    }

    public void setPassword(String sPassword) {
	this.sPassword = sPassword;
    }

    public int getLatency() {
	return iLatency;
    }

    public void setLatency(int iLatency) {
	this.iLatency = iLatency;
    }

    public String getCamId() {
	return sCamId;
    }

    public void setCamId(String sCamId) {
	this.sCamId = sCamId;
    }

    public int getPort() {
	return iVideoPort;
    }

    public void setPort(int iPort) {
	this.iVideoPort = iPort;
    }

    /**
     * Each of speed, limits and position is applied only if present, so a partial poll updates
     * what it can. The FLIR branch changes nothing, so FLIR sliders keep the values set by mouse
     * handling and postInit.
     */
    public void DoActionsAndCollectData() 
    {				
		if (system == 0)
		{	
			if (axisData.speed != null)
				trackball.setSpeed(axisData.speed.speed);
			
			if (axisData.limits != null)
			{
				// One tilt minimum feeds both the trackball and the tilt slider, so the two keep
				// the same range.
				double minTilt = axisData.limits.MinTilt;
				
			    trackball.setLimits(axisData.limits.MinPan, axisData.limits.MaxPan, minTilt, axisData.limits.MaxTilt);

			    pan.setLimits(axisData.limits.MinPan, axisData.limits.MaxPan);
			    tilt.setLimits(minTilt, axisData.limits.MaxTilt);
			    
			    zoom.setLimits(axisData.limits.MinZoom, axisData.limits.MaxZoom);
			    focus.setLimits(axisData.limits.MinFocus, axisData.limits.MaxFocus);
			    iris.setLimits(axisData.limits.MinIris, axisData.limits.MaxIris);
			}
			
			if (axisData.position != null)
			{
			    trackball.setValue(axisData.position.pan, axisData.position.tilt);
			    
			    pan.setValue(axisData.position.pan);
			    tilt.setValue(axisData.position.tilt);
			    zoom.setValue(axisData.position.zoom);
			    
			    // The focus and iris buttons are given the auto flags rather than positions.
			    focus.setValue(axisData.position.autofocus);
			    iris.setValue(axisData.position.autoiris);            
			}
		}
		else if (system == 1)
		{
			
		}
	}

	/**
	 * Returns HTML divs with the Axis pan, tilt and zoom limits and current values, and an empty
	 * string for FLIR or before the Axis limits and position have been polled.
	 */
	public String CollectWebserverData() 
	{
		// ajax-light manier
		String sReturn = "";
		
		if (system == 0)
		{	
			if (axisData.limits == null || axisData.position == null)
				return sReturn;
			// Nine divs in fixed order: minimum, maximum and current value for pan, then for tilt,
			// then for zoom.
			sReturn += "<div id=\"pan_min\">";
			sReturn += axisData.limits.MinPan;
			sReturn += "</div>";
			sReturn += "<div id=\"pan_max\">";
			sReturn += axisData.limits.MaxPan;
			sReturn += "</div>";
			sReturn += "<div id=\"pan_value\">";
			sReturn += axisData.position.pan;
			sReturn += "</div>";
			sReturn += "<div id=\"tilt_min\">";
			sReturn += axisData.limits.MinTilt;
			sReturn += "</div>";
			sReturn += "<div id=\"tilt_max\">";
			sReturn += axisData.limits.MaxTilt;
			sReturn += "</div>";
			sReturn += "<div id=\"tilt_value\">";
			sReturn += axisData.position.tilt;
			sReturn += "</div>";
			sReturn += "<div id=\"zoom_min\">";
			sReturn += axisData.limits.MinZoom;
			sReturn += "</div>";
			sReturn += "<div id=\"zoom_max\">";
			sReturn += axisData.limits.MaxZoom;
			sReturn += "</div>";
			sReturn += "<div id=\"zoom_value\">";
			sReturn += axisData.position.zoom;
			sReturn += "</div>";
		}
		else if (system == 1)
		{
			
		}
		
		return sReturn;
	}
    
	/**
	 * Returns 0 for null or unparsable text, so a missing strength means no movement on that axis.
	 */
	private double getDouble(String s)
	{
		double value = 0;
		try
		{
			value = Double.parseDouble(s);
		}
		catch(Exception e)
		{
			value = 0;
		}
	
		return value;
	}
	
	public String DoWebserverAction(String actionName, String actionValue) 
	{
		if (system == 0)
		{
			// Action names are matched case-insensitively; halt stops continuous movement by
			// sending 0,0.
			if (actionName.equalsIgnoreCase("halt"))
			{
				// halt: doe hem uit.
				String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&continuouspantiltmove=0,0";
				HandleAxisCommand(command);
			}
			else if (actionName.equalsIgnoreCase("PAN"))
			{
				// get the range. Asume a 0-1 range for the given pan, convert this in the 'real' pan.
				double range = 0;
				double actionVal = 0;
				try
				{
					// Maps a 0 to 1 value onto the polled pan range: with limits -180 and 180 the
					// range is 360, so 0.25 gives 90 and then -90 after MinPan is added. Missing
					// limits or a bad number land in the catch, and nothing is sent.
					range = -1 * axisData.limits.MinPan + axisData.limits.MaxPan; // notice minus 1
					actionVal = Double.parseDouble(actionValue) * range;
					actionVal += axisData.limits.MinPan;
					String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&pan=" + actionVal;
					HandleAxisCommand(command); 
				}
				catch(Exception e)
				{
					System.err.println("Could not PAN ip camera because: " + e.getMessage());
				}
			}
			else
			{
				// Any other name is read as a compass direction. A leading N or S takes the
				// strength from the first ;-separated part and a trailing E or W from the second,
				// so those names need two parts. NE with 0.25;0.75 sends
				// continuouspantiltmove=75.0,25.0, and S negates the tilt while W negates the pan.
				double xStrength = 0;
				double yStrength = 0;
			
				// In alle andere gevallen handelen we het af als een hoekdraai.... voor nu.
				System.err.println("IPCameraPTZControl.doKlokAction(" + actionName + ", " + actionValue + ");");
				
				// verasumeer dat yStrength als eerst wordt gedefinieerd.
				if (actionName.startsWith("N"))
					yStrength = getDouble(actionValue.split(";")[0]);
				if (actionName.startsWith("S"))
					yStrength = -1 * getDouble(actionValue.split(";")[0]);
				if (actionName.endsWith("E"))
					xStrength = getDouble(actionValue.split(";")[1]);
				if (actionName.endsWith("W"))
					xStrength = -1 * getDouble(actionValue.split(";")[1]);
				
				// trigger a pan-tilt action towards the given direction.
				// move the camera: movecamera pan: -100...100 tilt: -100...100
				String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&continuouspantiltmove=" + (xStrength*100) + "," + (yStrength*100);
				HandleAxisCommand(command);
			}
		}
		else if (system == 1)
		{
			
		}

	
		// Returns an empty string for every action and system.
		return "";
	}

	private void HandleAxisCommand(String command)
	{
		// Axis commands go to iPTZPort with the stored credentials.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, iPTZPort, sUsername, sPassword, command);
	}

	private void HandleFLIRCommand(String command)
	{
		// FLIR commands always go to port 8080 of sIP and use the overload without credentials.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, 8080, command);
	}
	
	public void setTiltLimit(boolean selected)
	{
		tiltlimit = selected;
	}

	public boolean getTiltLimit()
	{
		return tiltlimit;
	}

	public void setPTZMode(int mode)
	{
		ptzMode = mode;
	}
	
	public int getPTZMode()
	{
		return ptzMode;
	}
	
	/**
	 * Pending FLIR movement command, written by mouse handling and sent by the poll listener; an
	 * empty string means there is nothing to send.
	 */
	String flirCommand = "";
	/**
	 * Set on release, so the poll listener clears flirCommand after sending the stop once.
	 */
	boolean flirReset = false;
	/**
	 * Every FLIR control is ignored until a poll has set flirData.found. Controls are tried in the
	 * order trackball, pan, tilt, zoom, focus and iris, and the first hit claims the event. The
	 * trackball always uses the relative method, whatever ptzMode is.
	 */
	private boolean checkAndDoPTZActionFLIR(MouseEvent e, int eventType)
	{
		boolean ptzAction = false;
		
		if (flirData.found)
		{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;

			// Controleren ob einer der PTZ-Tasten berührt wurde:
			
			if (ptzAction == false)
			{
					// trackball
					Double []ptzvalues;
					ptzvalues = trackball.determineRelativeValueAtMousePressed(eX, eY);
					if (ptzvalues != null)
					{
				    	if (! Double.isNaN(ptzvalues[0]) && ! Double.isNaN(ptzvalues[1]))
					    {
		    				ptzAction = true;
		    				
					    	String command = "";
					    	if (eventType == MOUSERELEASED)
					    	{
					    		command = "bi-cgi?axis.t.displacement=0,duration=0,y.displacement=0,duration=0";
					    	}
		    				else
		    				{
		    					// Scales to steps of 5, truncating toward zero: 7.3 gives 3.65,
		    					// then 3, then 15. The y value is negated, so 7.3 gives -15.
		    					int x = (int)(ptzvalues[0] * 0.5) * 5;
		    					int y = (int)(ptzvalues[1] * -0.5) * 5;
		    					command = "bi-cgi?axis.t.displacement=" + x + ",duration=0,y.displacement=" + y + ",duration=0";
		    				}
		    				// wordt door de timer verstuurd
		    				flirCommand = command;
					    }
					}
			}
			
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED || eventType == MOUSERELEASED)
				{
				    // pan buttons
				    double panvalue = pan.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(panvalue) == false)
				    {
				    	// On release only the pan axis is zeroed. Otherwise the offset from 50 is
				    	// halved, truncated and multiplied by 5, so 73 gives 11.5, then 11, then
				    	// 55, and 30 gives -50.
				    	String command = "";
				    	if (eventType == MOUSERELEASED)
				    	{
				    		command = "bi-cgi?axis.t.displacement=0,duration=0";
				    	}
				    	else
				    	{
				    		// conversie: 50 -> 0, onder 50 negatief, boven 50 positief.
				    		int x = (int)((panvalue - 50.0) * 0.5) * 5;
				    		pan.setValue(panvalue);
			    			command = "bi-cgi?axis.t.displacement=" + x + ",duration=0";
				    	}
			    		flirCommand = command;
		    			ptzAction = true;
		    		}
				}
			}

			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED || eventType == MOUSERELEASED)
				{
				    // tilt buttons
				    double tiltvalue = tilt.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(tiltvalue) == false)
				    {
				    	// Works like pan but negated: 73 gives -11.5, then -11, then -55.
				    	String command = "";
				    	if (eventType == MOUSERELEASED)
				    	{
				    		command = "bi-cgi?axis.y.displacement=0,duration=0";				    		
				    	}
				    	else
				    	{
					    	// conversie: 50 -> 0, onder 50 positief, boven 50 negatief.
				    		// omdat we in het tegenovergestelde stelsel werken keren we het om.
				    		int y = (int)((tiltvalue - 50.0) * -0.5) * 5;
				    		tilt.setValue(tiltvalue);
			    			command = "bi-cgi?axis.y.displacement=" + y + ",duration=0";
				    	}
			    		flirCommand = command;
		    			ptzAction = true;
		    		}
				}
			}

			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED)
				{
				    // zoom buttons
				    double zoomvalue = zoom.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(zoomvalue) == false)
				    {
				    	// Zoom is sent at once, not through flirCommand, on every press and drag
				    	// inside the slider; above 50 zooms in, and 50 or below zooms out.
				    	ptzAction = true;
				    	zoom.setValue(zoomvalue);
	    				
		    			if (zoomvalue > 50.0)
		    			{
		    				HandleFLIRCommand("bi-cgi?video.zoom=in");
		    			}
				    	else
		    			{
				    		HandleFLIRCommand("bi-cgi?video.zoom=out");
		    			}
				    }
				}
			}

	    	// focus button
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED)
				{
				    double buttonValue = focus.determineValueAtMouseEvent(eX, eY);
				    if (Double.isNaN(buttonValue) == false)
				    {
				    	if (buttonValue == 0)
				    	{
				    		ptzAction = true;
				    		// toggle automatic mode.
				    		String auto = "on";
				    		// The auto flag comes from axisData, which is refreshed only by the
				    		// Axis poll; when its position is null this asks for on.
				    		if (axisData.position != null && axisData.position.autofocus)
				    			auto = "off";
				    		
					    	String command = "bi-cgi?camera=" + channel + "&autofocus=" + auto;
			    			HandleFLIRCommand(command);
				    	}
				    	else
				    	{
				    		ptzAction = true;
				    		String command = "bi-cgi?camera=" + channel + "&rfocus=" + buttonValue;
			    			HandleFLIRCommand(command);
				    	}
				    }
				}
			}
		
			// Iris buttons					
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED)
				{
				    double buttonValue = iris.determineValueAtMouseEvent(eX, eY);
				    if (Double.isNaN(buttonValue) == false)
				    {
				    	if (buttonValue == 0)
				    	{
				    		ptzAction = true;
				    		// toggle automatic mode.
				    		String auto = "on";
				    		if (axisData.position != null && axisData.position.autoiris)
				    			auto = "off";
				    		
					    	String command = "bi-cgi?camera=" + channel + "&autoiris=" + auto;
			    			HandleFLIRCommand(command);
				    	}
				    	else
				    	{
				    		ptzAction = true;
				    		String command = "bi-cgi?camera=" + channel + "&riris=" + buttonValue;
			    			HandleFLIRCommand(command);
				    	}
				    }
				}
			}
		}
		// This runs on every release, even when no camera was found or no control was hit. Sliders
		// go back to 50, the FLIR zero point, and the pending command becomes a stop of both axes
		// that is cleared after its next send. A new press keeps its command from that clearing.
		if (eventType == MOUSERELEASED)
		{
			// alle waarden resetten.
			zoom.setValue(50.0);
			pan.setValue(50.0);
			tilt.setValue(50.0);
			flirCommand = "bi-cgi?axis.t.displacement=0,duration=0,y.displacement=0,duration=0";
			flirReset = true;
		}
		else if (eventType == MOUSEPRESSED)
			flirReset = false;
		
		return ptzAction;
	}

	/**
	 * Nothing is handled until speed, limits and position have all been polled, which lets the
	 * focus and iris toggles read position without a null check.
	 */
	private boolean checkAndDoPTZActionAxis(MouseEvent e, int eventType)
	{
		boolean ptzAction = false;
		
		if (axisData.limits != null && axisData.position != null && axisData.speed != null)
		{
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;

			// Controleren ob einer der PTZ-Tasten berührt wurde:
			
			if (ptzAction == false)
			{
				// Each mode asks the trackball differently. TRACKBALL_1 streams relative moves
				// while held and stops on release. TRACKBALL_2 and TRACKBALL_3 send an absolute
				// pan and tilt on press only. BUTTONS turns the pointer into a named move
				// direction on press.
				if (ptzMode == PTZ_MODE_TRACKBALL_1)
				{
					// trackball
					Double []ptzvalues;
					ptzvalues = trackball.determineRelativeValueAtMousePressed(eX, eY);
					if (ptzvalues != null)
					{
				    	if (! Double.isNaN(ptzvalues[0]) && ! Double.isNaN(ptzvalues[1]))
					    {
		    				ptzAction = true;
		    				
					    	String command = "";
					    	// Release sends both a zero continuous move and move=stop.
					    	if (eventType == MOUSERELEASED)
					    	{
								command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&continuouspantiltmove=0,0";
								HandleAxisCommand(command);
					    		    				
						    	command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&move=stop";
						    	HandleAxisCommand(command);
					    	}
		    				else if (Utils.counterExpired(lastPTZAction, PTZ_ACTION_TIMEOUT))
		    				{
		    					// Drag moves are gated by the 50 ms timeout, and the timestamp is
		    					// refreshed here because the caller skips it for drags.
		    					command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&continuouspantiltmove=" + ptzvalues[0] + "," + ptzvalues[1];
		    					HandleAxisCommand(command);
		    					lastPTZAction = System.currentTimeMillis();
		    				}
					    }
					}
				}
				else if (ptzMode == PTZ_MODE_TRACKBALL_2)
				{
					// trackball
					Double []ptzvalues;
					ptzvalues = trackball.determineAbsoluteValueAtMousePressedMode1(eX, eY);
					if (ptzvalues != null)
					{
				    	if (! Double.isNaN(ptzvalues[0]) && ! Double.isNaN(ptzvalues[1]))
					    {
		    				ptzAction = true;
		    				
					    	String command = "";
					    	// Drags and releases over the trackball are claimed but send nothing
					    	// in this mode.
					    	if (eventType == MOUSEPRESSED && Utils.counterExpired(lastPTZAction, PTZ_ACTION_TIMEOUT))
					    	{
					    		command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&pan=" + ptzvalues[0] + "&tilt=" + ptzvalues[1];
					    	}
		    				
					    	if (command.isEmpty() == false)
					    	{
					    		HandleAxisCommand(command);
					    	}
					    }
					}
				}
				else if (ptzMode == PTZ_MODE_TRACKBALL_3)
				{
					// trackball
					Double []ptzvalues;
					ptzvalues = trackball.determineAbsoluteValueAtMousePressedMode2(eX, eY);
					if (ptzvalues != null)
					{
				    	if (! Double.isNaN(ptzvalues[0]) && ! Double.isNaN(ptzvalues[1]))
					    {
		    				ptzAction = true;
		    				
					    	String command = "";
					    	
					    	if (eventType == MOUSEPRESSED && Utils.counterExpired(lastPTZAction, PTZ_ACTION_TIMEOUT))
					    	{
					    		command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&pan=" + ptzvalues[0] + "&tilt=" + ptzvalues[1];
					    	}
		    				
					    	if (command.isEmpty() == false)
					    	{
					    		HandleAxisCommand(command);
					    	}
					    }
					}
				}
				else if (ptzMode == PTZ_MODE_BUTTONS)
				{
					// trackball
					Double []ptzvalues;
					ptzvalues = trackball.determineButtonValueAtMousePressed(eX, eY);
					if (ptzvalues != null)
					{
				    	if (! Double.isNaN(ptzvalues[0]) && ! Double.isNaN(ptzvalues[1]))
					    {
		    				ptzAction = true;
		    				
					    	String command = "";
					    	String action = "";//generate a move action for these coordinates.
					    	
					    	// Each axis must be more than 0.1 off centre to count, e.g. (0.5,
					    	// -0.5) gives downright and (0.05, 0.3) gives up. A point inside both
					    	// thresholds builds no action and sends nothing, but still claims the
					    	// event.
					    	if (ptzvalues[1] < -0.1) // straight down
					    	{
					    		action += "down";
					    	}
					    	else if (ptzvalues[1] > 0.1) // straight up
					    	{
					    		action += "up";
					    	}
					    	if (ptzvalues[0] < -0.1) // straight left
					    	{
					    		action += "left";
					    	}
					    	else if (ptzvalues[0] > 0.1) // straight right
					    	{
					    		action += "right";
					    	}
					    	
					    	// only send this command on mouse press.
					    	if (action.isEmpty() == false && eventType == MOUSEPRESSED && Utils.counterExpired(lastPTZAction, PTZ_ACTION_TIMEOUT))
					    	{
					    		command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&move=" + action;
					    	}
		    				
					    	if (command.isEmpty() == false)
					    	{
					    		HandleAxisCommand(command);
					    	}
					    }
					}
				}
			}
			
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED)
				{
				    // pan buttons
				    double panvalue = pan.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(panvalue) == false)
				    {
		    			ptzAction = true;
		    			// Pan and tilt slider values are sent as absolute positions on both press
		    			// and drag, without the timeout gate.
		    			String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&pan=" + panvalue;
		    			HandleAxisCommand(command);
		    		}
				}
			}

			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED)
				{
				    // tilt buttons
				    double tiltvalue = tilt.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(tiltvalue) == false)
				    {
				    	    ptzAction = true;
				    		String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&tilt=" + tiltvalue;
				    		HandleAxisCommand(command);
				    }
				}
			}

			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED || eventType == MOUSEDRAGGED)
				{
				    // zoom buttons
				    double zoomvalue = zoom.determineValueAtMousePressed(eX, eY);
				    if (Double.isNaN(zoomvalue) == false)
				    {
				    	ptzAction = true;
			    		String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&zoom=" + zoomvalue;
				    	// Zoom is claimed on drag too, but only a press sends, so dragging the
				    	// zoom slider sends no command.
				    	if (eventType != MOUSEDRAGGED)
				    		HandleAxisCommand(command);
				    }
				}
			}

			// focus button
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED)
				{
				    double buttonValue = focus.determineValueAtMouseEvent(eX, eY);
				    if (Double.isNaN(buttonValue) == false)
				    {
				    	// A button value of 0 toggles auto focus against the last polled state;
				    	// any other value is sent as rfocus, and iris below works the same way.
				    	if (buttonValue == 0)
				    	{
				    		ptzAction = true;
				    		// toggle automatic mode.
				    		String auto = "on";
				    		if (axisData.position.autofocus)
				    			auto = "off";
				    		
					    	String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&autofocus=" + auto;
			    			HandleAxisCommand(command);
				    	}
				    	else
				    	{
				    		ptzAction = true;
				    		String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&rfocus=" + buttonValue;
			    			HandleAxisCommand(command);
				    	}
				    }
				}
			}
		
			// Iris buttons
			if (ptzAction == false)
			{
				if (eventType == MOUSEPRESSED)
				{
				    double buttonValue = iris.determineValueAtMouseEvent(eX, eY);
				    if (Double.isNaN(buttonValue) == false)
				    {
				    	if (buttonValue == 0)
				    	{
				    		ptzAction = true;
				    		// toggle automatic mode.
				    		String auto = "on";
				    		if (axisData.position.autoiris)
				    			auto = "off";
				    		
					    	String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&autoiris=" + auto;
			    			HandleAxisCommand(command);
				    	}
				    	else
				    	{
				    		ptzAction = true;
				    		String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&riris=" + buttonValue;
				    		HandleAxisCommand(command);
				    	}
				    }
				}
			}
		}
		
		// False lets the mouse handlers pass the event on to the superclass.
		return ptzAction;
	}
}
