/*
 * Drives an IP camera's zoom from a slider widget and shows the current zoom on that slider. The
 * constructor registers a poll listener with the shared PTZControlAnimator, which refreshes
 * axisData when system is 0 or flirData when system is 1. visit then copies the polled Axis zoom
 * limits and position into minValue, maxValue and value1 before drawing. When the widget is
 * locked, non-right-button presses, drags and releases become an absolute Axis zoom command built
 * from the pointer position. dispose unregisters the poll listener, and toXml and fromXML persist
 * the connection settings.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.PTZControlAnimator;
import com.ralnemex.netwerk.data.axiscamera.axisdata;
import com.ralnemex.netwerk.data.flircamera.FLIRData;
import com.ralnemex.netwerk.functions.PTZFunctions;
import com.ralnemex.netwerk.functions.URLFunctions;
import com.ralnemex.netwerk.general.Utils;

import java.awt.event.MouseEvent;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IPCameraZoomControl extends KlokDataType {
	
	/* CONSTANTS */
	public static final int BUTTONSIZE = 20;

	/* OBJECT VARIABLES */
	private PTZFunctions ptzFunctions = new PTZFunctions();
	/**
	 * Replaced on each Axis poll by the object that queryAxisData returns. Its limits and position
	 * are null-checked before every use.
	 */
	private axisdata axisData = new axisdata();
	/**
	 * Filled in place by queryFLIRData on each FLIR poll. Its found flag gates both command replay
	 * in the listener and the FLIR mouse handling.
	 */
	private FLIRData flirData = new FLIRData();

	/* PRIVATE VARIABLES */
	boolean debug = true;
	private String sUsername = "";
	private String sPassword = "";
	private String sIP = "0.0.0.0";
	private String sCamId = "single";
	/**
	 * Camera channel passed with every Axis query and every ptz.cgi zoom command.
	 */
	private int channel = 1;
	/**
	 * Within this class it is only round-tripped through XML and through getLatency and
	 * setLatency.
	 */
	private int iLatency = 1000;
	/**
	 * Persisted as the "port" element and exposed by getPort and setPort. Axis HTTP traffic goes
	 * to iPTZPort instead.
	 */
	private int iVideoPort = 554;
	/**
	 * HTTP port for Axis queries and commands. FLIR commands use port 8080 instead.
	 */
	private int iPTZPort = 80;
	/**
	 * Kept so that dispose can pass the same listener instance back to
	 * removeAnimatorChangeListener.
	 */
	private AnimatorChangeListener pollListener; // removed again in dispose

	
	/**
	 * Event kinds passed to checkAndDoPTZAction. The Axis handler treats all three alike and sets
	 * the zoom from the pointer position.
	 */
	private static final int MOUSEPRESSED = 1;
	private static final int MOUSERELEASED = 2;
	private static final int MOUSEDRAGGED = 3;
	
	private int prevWidth = 0;
	private int prevHeight = 0;
	
	/**
	 * Command that the poll listener resends to the FLIR camera on every tick while it is
	 * non-empty and the camera was found.
	 */
	String flirCommand = "";
	/**
	 * When set, the listener clears flirCommand right after sending it, so the command goes out
	 * once. When clear, the command repeats on every poll.
	 */
	boolean flirReset = false;

	/**
	 * Constructor
	 */
	public IPCameraZoomControl() {
		// The 1000 passed here is also the key dispose uses to remove the listener, so the two
		// must match. Each tick polls the camera type chosen by system; any other system value
		// does nothing.
		PTZControlAnimator.getInstance().addAnimatorChangeListener(1000, pollListener = new AnimatorChangeListener() {
			@Override
			public void animatorChange(int iAnimatorChangeEvent) {
				if (system == 0) {
					axisData = ptzFunctions.queryAxisData(axisData, sIP, iPTZPort, sUsername, sPassword, channel);
				} else if (system == 1) {
					// queryFLIRData updates flirData in place, whereas the Axis branch assigns the
					// return value of queryAxisData.
					ptzFunctions.queryFLIRData(flirData, sIP);
					if (flirData.found) {
						if (!flirCommand.isEmpty()) {
							HandleFLIRCommand(flirCommand);
							if (flirReset) {
								flirReset = false;
								flirCommand = "";
							} // if												
						}
					} // if				
				} // if
			} // animatorChange
		}); // addAnimatorChangeListener	    
	} // constructor
	
		 
	
	/**
	 * Called by upper class
	 */
	@Override
	public void postInit() {
		// The 0 to 1000 defaults hold until an Axis poll supplies zoom limits, which
		// DoActionsAndCollectData then copies over them.
		minValue = 0;
		maxValue = 1000;
		sIconDown = "button-minus.png";
		sIconUp = "button-plus.png";
		loadIcons();
		// Marks the widget for redraw after the icons are reloaded.
		bChanged = true;
	}

	/**
	 * Returns type
	 */
	@Override
	public String getType() {
		return ("ipcamerazoomcontroltype");
	}

	/**
	 * Returns strInstance
	 */
	@Override
	public String getStrInstance() {
		// The camera id, "single" by default, serves as the instance string.
		return (sCamId);
	}

	/**
	 * Visit (draw)
	 */
	@Override
	public void visit(int iDrawMode) {
		// Drawing is skipped unless both sides exceed 1 pixel. Inside the block,
		// DoActionsAndCollectData first refreshes value1 from the last poll, so the slider shows
		// the latest zoom.
		width = getWidth();
		height = getHeight();
		
        // check dimensions
        if (width > 1 && height > 1) {        		
	 		// actions & data
	 		DoActionsAndCollectData();

	 		// drawing code at start
			g2d = getGraphics2D(iDrawMode);
			// g2d is fetched for this draw mode on every call and disposed at the end of the
			// block, so it is never reused between calls.
			int w = getWidth();
			int h = getHeight();

			// background and border and name
			if ((iDrawMode == DRAWMODE_NORMAL) || (iDrawMode == DRAWMODE_BACKGROUND)) {
				// The background, with both end-button icons and the title, comes from
				// KlokkenBuffer keyed by id and size.
				g2d.drawImage(KlokkenBuffer.getInstance().getSliderBackGround(id, w, h, biIconDown, biIconUp, tdm, getTitle(), iTitleAlignment, getDesignRatioFontSize()), null, 0, 0);
			} // if
			
			//////////////////////////////////////////////////////////////////////////////////////////////////////
			switch (iDrawMode) {
			case DRAWMODE_NORMAL: {
				// calcDrawSliderVal converts value1 into a 0 to 100 slider position.
				skinDrawFunctions.drawSliderValue(g2d, 0, 0, 0, w, h, calcDrawSliderVal(value1));
				break;
			}

			case 2: {
				skinDrawFunctions.drawSliderValue(g2d, 0, 0, 0, w, h, 101);
				break;
			}

			case 3: {
				skinDrawFunctions.drawSliderButton(g2d, 0, 15, 15, 5, 5);
				break;
			}

			default: {
				// default
				break;
			}
			} // switch
			//////////////////////////////////////////////////////////////////////////////////////////////////////
			
			// border and name at the end -> edit mode when selected
			if ((iDrawMode == DRAWMODE_NORMAL) && (!bLocked)) {
				drawResizeAndOptionLines(g2d);
			}

			// drawing code at end
			g2d.dispose();
		} // width> 1
	}



	/**
	 * call parents super
	 */
	@Override
	public void doAlways() {
		super.doAlways();
	}


	/**
	 * Handles a PTZ mouse action for the configured camera system
	 */
	private boolean checkAndDoPTZAction(MouseEvent ev, int eventType) {
		// Returns false for any system other than 0 or 1, so the mouse handlers then fall through
		// to the parent.
		boolean ptzAction = false;
		if (system == 0) {
			ptzAction = checkAndDoPTZActionAxis(ev, eventType);
		} else if (system == 1) {
			ptzAction = checkAndDoPTZActionFLIR(ev, eventType);
		} // if
		return (ptzAction);
	} // checkAndDoPTZAction



	/**
	 * mouseDragged, parent handles moving and scaling
	 */
	@Override
	public void mouseDragged(MouseEvent ev) {
		// Only a locked widget with a non-right button tries a PTZ action. The parent gets the
		// drag otherwise, or when no action was taken.
		if ((bLocked) && (ev.getButton() != MouseEvent.BUTTON3)) {
			// Check PTZ per section
			if (checkAndDoPTZAction(ev, MOUSEDRAGGED)) {
				DoUpdateForActions();
			} else {
				super.mouseDragged(ev);
			}
		} else {
			super.mouseDragged(ev);
		}
	}

	/**
	 * mouseReleased, parent handles moving and scaling
	 */
	@Override
	public void mouseReleased(MouseEvent ev) {
		if ((bLocked) && (ev.getButton() != MouseEvent.BUTTON3)) {
			// Check PTZ per section
			if (checkAndDoPTZAction(ev, MOUSERELEASED)) {
				DoUpdateForActions();
			} else {
				super.mouseReleased(ev);
			}
		} else {
			// let the parent handle the default stuff
			super.mouseReleased(ev);
		}
	}

	/**
	 * MouseListener
	 * 
	 */
	@Override
	public void mousePressed(MouseEvent ev) {
		// let the parent handle the default stuff
		super.mousePressed(ev);
		// Unlike drag and release, the press always reaches the parent first, before any PTZ
		// action.
		if ((bLocked) && (ev.getButton() != MouseEvent.BUTTON3)) {		
			if (checkAndDoPTZAction(ev, MOUSEPRESSED)) {
				DoUpdateForActions();
			}	
		}
	}

	@Override
	public void hideKlok() {
	}

	/**
	 * called by parent when deleted
	 */
	@Override
	public void dispose() {
		// Must run when the widget is deleted, otherwise the animator keeps calling the poll
		// listener.
		PTZControlAnimator.getInstance().removeAnimatorChangeListener(1000, pollListener);
	}

	// A clone (the clipboard's copy) shares the original's listener, which only the original removes.
	@Override
	public KlokDataType clone() throws CloneNotSupportedException {
		IPCameraZoomControl copy = (IPCameraZoomControl) super.clone();
		copy.pollListener = null;
		return copy;
	}
	
	/**
	 * returns xml
	 */
	@Override
	public String toXml() {
		String xml = "";
		xml += ("<klok>\n");
		// Any exception in the body is caught here, so the closing klok tag is still appended
		// after a partial body.
		try {
			xml += (addCommonToXMLLines());
			xml += ("<flipmodex>" + flipModeX + "</flipmodex>\n");
			xml += ("<flipmodey>" + flipModeY + "</flipmodey>\n");
			xml += ("<latency>" + iLatency + "</latency>\n");
			xml += ("<port>" + iVideoPort + "</port>\n");
			xml += ("<camid>" + Utils.escapeXml(sCamId) + "</camid>\n");
			xml += ("<ip>" + Utils.escapeXml(sIP) + "</ip>\n");
			xml += ("<username>" + Utils.escapeXml(sUsername) + "</username>\n");
			xml += ("<password>" + Utils.escapeXml(sPassword) + "</password>\n");
			xml += ("<units>" + unit + "</units>\n");
		} catch (Exception e) {
			System.err.println("Exception in IPCameraPTZControl.toXml");
			e.printStackTrace();
		} // try
		xml += ("</klok>\n");
		return (xml);
	} // toXML

	/**
	 * read from xml
	 */
	@Override
	public void fromXML(Node node) {
		// A failing parse, such as a non-numeric latency, stops the loop and skips the remaining
		// elements. iUpdateSpeed is still set to 500 afterwards.
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Elements consumed by checkCommonFromXMLLines are skipped here, and unknown names
				// are ignored.
				if (!checkCommonFromXMLLines(n)) {
					if (n.getNodeName().equalsIgnoreCase("units")) {
						unit = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("flipmodex")) {
						flipModeX = Integer.parseInt(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("flipmodey")) {
						flipModeY = Integer.parseInt(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("latency")) {
						iLatency = Integer.parseInt(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("port")) {
						iVideoPort = Integer.parseInt(Utils.getValue(n));
					} else if (n.getNodeName().equalsIgnoreCase("ip")) {
						sIP = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("username")) {
						sUsername = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("password")) {
						sPassword = Utils.getValue(n);
					} else if (n.getNodeName().equalsIgnoreCase("camid")) {
						sCamId = Utils.getValue(n);
					}
				} // if()
			} // for
		} catch (Exception e) {
			System.err.println("Foutmelding bij from xml IPCameraPTZControls: " + e.getMessage());
			e.printStackTrace();
		}
		iUpdateSpeed = 500;
	}

	public String getUsername() {
		return (sUsername);
	}

	public void setUsername(String sUsername) {
		this.sUsername = sUsername;
	}

	public String getIP() {
		return (sIP);
	}

	public void setIP(String sIP) {
		this.sIP = sIP;
	}

	public String getPassword() {
		return (sPassword);
	}

	public void setPassword(String sPassword) {
		this.sPassword = sPassword;
	}

	public int getLatency() {
		return (iLatency);
	}

	public void setLatency(int iLatency) {
		this.iLatency = iLatency;
	}

	public String getCamId() {
		return (sCamId);
	}

	public void setCamId(String sCamId) {
		this.sCamId = sCamId;
	}

	public int getPort() {
		return (iVideoPort);
	}

	public void setPort(int iPort) {
		this.iVideoPort = iPort;
	}
	
	/**
	 * Do actions and collect data
	 */
	@Override
	public void DoActionsAndCollectData() {

		////////////////////////////////
		if (system == 0) {
			// Polled Axis limits replace the 0 to 1000 defaults set in postInit.
			if (axisData.limits != null) {
				minValue = axisData.limits.MinZoom;
				maxValue = axisData.limits.MaxZoom;
			}
			if (axisData.position != null) {
				value1 = axisData.position.zoom;				
			} 
			// Clamps the zoom into the limits: with limits 1 to 9999, a polled zoom of 12000 gives
			// 9999. For system 1 nothing is updated, so value1 keeps its last value.
			value1 = Math.min(maxValue, Math.max(minValue, value1));
		} else if (system == 1) {
		}
	} // DoActions

	/**
	 * collect webserver data
	 */
	@Override
	public String CollectWebserverData() {
		String sReturn = "";
		if (system == 0) {
			if (axisData.limits != null) {
				// Emits only the divs whose data has been polled. For any system but 0 the result
				// is empty.
				sReturn += "<div id=\"zoom_min\">" + axisData.limits.MinZoom + "</div>";
				sReturn += "<div id=\"zoom_max\">" + axisData.limits.MaxZoom + "</div>";
			}
			if (axisData.position != null) {
				sReturn += "<div id=\"zoom_value\">" + axisData.position.zoom + "</div>";
			}
		} else if (system == 1) {
		}
		return (sReturn);
	}

	/**
	 * small function to get a double, without exceptions
	 */
	private double getDouble(String val) {
		double dValue = 0;
		try {
			dValue = Double.parseDouble(val);
		} catch (Exception e) {
			// error, keep default.
		}
		return (dValue);
	} // getDouble

	/**
	 * webserver action, nothing to do
	 */
	@Override
	public String DoWebserverAction(String method, String value) {
		if (system == 0 || system == 1) {
		} // if
		return ("");
	} // DoWebServerAction

	/**
	 * Sends a command to the Axis camera
	 */
	private void HandleAxisCommand(String command) {
		// Sends the relative command path to the Axis camera at sIP and iPTZPort, using the stored
		// credentials.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, iPTZPort, sUsername, sPassword, command);
	}

	/**
	 * Sends a command to the FLIR camera control port
	 */
	private void HandleFLIRCommand(String command) {
		// FLIR commands go to the fixed port 8080 without the stored username and password.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, 8080, command);
	}
	
	/**
	 * checkAndDoPTZActionFLIR
	 */
	private boolean checkAndDoPTZActionFLIR(MouseEvent ev, int eventType) {		
		boolean ptzAction = false;
		if (flirData.found) {
			int eX = ev.getPoint().x;
			int y = ev.getPoint().y;
		} // if
		return (ptzAction);
	} // checkAndDoPTZActionFLIR



	/**
	 * Maps the pointer to an absolute zoom and sends it. Example: w=200 and h=40 give offset
	 * max(8, min(100, 20)) + 19 = 39 and range 200 - 78 = 122. Then eX=100 gives pointPressed 61,
	 * which is 0.5 of the range, so with limits 0 to 1000 value1 becomes 500 and the command ends
	 * in zoom=500.
	 */
	private boolean checkAndDoPTZActionAxis(MouseEvent ev, int eventType) {		
		boolean ptzAction = false;
		if (axisData.position != null) {
			int w = getWidth();
			int h = getHeight();
			int eX = ev.getPoint().x;
			int eY = ev.getPoint().y;
			
			// slider starts after the end buttons
			int offset = (int)(Math.max(8, Math.min( (0.5*w), (0.5*h) )) + 15 + 4);
						
			// ZOOM SECTION		

			if (ptzAction == false) {
				if ((eventType == MOUSEDRAGGED) || (eventType == MOUSEPRESSED) || (eventType == MOUSERELEASED)) {
					// The longer side is the slider axis, and offset is removed at both ends for
					// the end buttons.
					double range = w > h ? w - offset * 2 : h - offset * 2;
					double percPressed;
					double pointPressed;
					if (w > h) {
						pointPressed = eX - offset;
					} else {
						// On a vertical slider y is flipped, so the bottom end is the minimum.
						pointPressed = h - eY - offset;
					}
					// Clamping keeps clicks on the end buttons or outside the track at the limits.
					// A negative pointPressed, for example, gives 0 and the minimum zoom.
					percPressed = Math.min(1, Math.max(0, pointPressed / range));
					value1 = minValue + (percPressed * (maxValue - minValue));
					// The zoom is truncated to an int in the URL.
					String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&zoom=" + (int) value1;
					HandleAxisCommand(command);
					// A true result makes the mouse handler call DoUpdateForActions instead of the
					// parent handler.
					ptzAction = true;
				}
			}
		} // if
		return (ptzAction);
	} // checkAndDoPTZActionAxis

	/**
	 * calculate value for drawing
	 */
	private double calcDrawSliderVal(double realDimVal) {
		double drawDimVal = 0;
		// Scales against maxValue alone: 250 with a maxValue of 1000 gives 25. The result is then
		// clamped to 0 to 100.
		drawDimVal = (realDimVal * 100) / maxValue;
		drawDimVal = Math.max(Math.min(drawDimVal, 100), 0);
		return (drawDimVal);
	} // calcDrawVal	
    
} // class IPCameraZoomControl
