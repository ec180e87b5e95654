/*
 * Shows a live IP camera stream in a dashboard tile and turns mouse input on the tile into pan,
 * tilt and zoom HTTP requests. Each periodic visit runs checkIPCam every CHECK_TIME ms, which may
 * call initIPCamera, then sizes the video canvas or draws a play arrow. startCam prepares the VLC
 * player on a worker thread once the canvas is displayable, using the URL from generatePath. An
 * animator listener set up in the constructor polls camera state for the current system (0 Axis, 1
 * FLIR) and, for FLIR, sends the pending flirCommand that the mouse handlers write under flirLock.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.PTZControlAnimator;
import com.ralnemex.netwerk.connection.ipcamera.IPCamFactory;
import com.ralnemex.netwerk.connection.ipcamera.IPCamMPEventListener;
import com.ralnemex.netwerk.data.axiscamera.axisdata;
import com.ralnemex.netwerk.data.flircamera.FLIRData;
import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionManager;
import com.ralnemex.netwerk.functions.PTZFunctions;
import com.ralnemex.netwerk.functions.URLFunctions;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentVideoSurface;

public class IPCameraPTZ extends KlokDataType implements PropertyChangeListener, MouseWheelListener
{
	/**
	 * Overwritten by every construction, so it holds the most recently created tile.
	 */
	private static IPCameraPTZ _instance;

	public final static String[] saSystems = {"DEFAULT", "FLIR"};
	public final static String[] saFLIRCamIds = {"T-453"};
	private PTZFunctions ptzFunctions = new PTZFunctions();
	private axisdata axisData = new axisdata();
	private FLIRData flirData = new FLIRData();

	/**
	 * Event codes passed to checkAndDoPTZAction so the Axis and FLIR handlers can tell a press
	 * from a release.
	 */
	private static final int MOUSEPRESSED = 1;
	private static final int MOUSERELEASED = 2;
	private static final int MOUSEDRAGGED = 3;

	/**
	 * Minimum gap in ms between checkIPCam calls from visit; setting lastCheck to 0 makes the next
	 * visit check at once.
	 */
	private static final int CHECK_TIME = 2000;
	private long lastCheck = 0;

	private String sUsername = "";
	private String sPassword = "";
	private String sIP = "0.0.0.0";
	private String sCamId = "single";
	private int channel = 1;
	/**
	 * Passed to VLC as the network-caching option, in ms, and saved to XML.
	 */
	private int iLatency = 1000;
	private int iVideoExtPort = 80;

	private String path = "";
	private Canvas camCanvas;
	private ComponentVideoSurface canvasVideoSurface;
	private EmbeddedMediaPlayer player;
	private Rectangle camBounds;

	/**
	 * Retry schedule measured from stoppedPlaying: a restart after 30 s, another after 120 s, then
	 * the stream is marked failed after 240 s.
	 */
	private static final int RESTART_TIME_1 = 30000;
	private static final int FAILED_TIME = 240000;
	private static final int RESTART_TIME_2 = 120000;
	/**
	 * Volatile because the startCam worker sets and clears it while the painting thread reads it
	 * in visit and checkIPCam.
	 */
	private volatile boolean busyCheckingCam = false;

	/**
	 * stopped marks an outage already seen by checkIPCam; the restarting flags and failed make
	 * each step of the retry schedule fire only once per outage.
	 */
	private boolean stopped = false;
	private long stoppedPlaying = System.currentTimeMillis();
	private boolean restarting_1 = false;
	private boolean restarting_2 = false;
	private boolean failed = false;
	private boolean isPlaying = false;

	private boolean tiltlimit = true;
	IPCamMPEventListener mpEventListener = new IPCamMPEventListener();

	private int iPTZPort = 80;
	private IPCamera.StreamType eStreamType = IPCamera.StreamType.MPEG4;

	//+++ PTZ
	volatile String flirCommand = "";
	/**
	 * flirCommand is the FLIR request the animator callback keeps sending; flirReset marks it as
	 * the stop command from a release, which is cleared after being sent once.
	 */
	volatile boolean flirReset = false;
	/**
	 * Guards the compare-and-clear of flirCommand so a command written by a mouse handler between
	 * send and clear is not wiped.
	 */
	private final Object flirLock = new Object();

	public IPCameraPTZ()
	{
		_instance = this;

		// On each animator event the Axis branch refreshes axisData, whose limits, position and
		// speed the Axis mouse handler needs before it sends anything.
		PTZControlAnimator.getInstance().addAnimatorChangeListener(1000, new AnimatorChangeListener()
		{
			@Override
			public void animatorChange(int animatorEvent)
			{
				//+++ PTZ
				if(system == 0)
				{
					// Axis camera systeem
					axisData = ptzFunctions.queryAxisData(axisData, sIP, iPTZPort, sUsername, sPassword, channel);
				}
				else if(system == 1)
				{
					// FLIR camera systeem
					ptzFunctions.queryFLIRData(flirData, sIP);

					// Alleen een commando versturen als de FLIR camera gevonden is
					String command = flirCommand;
					// The command is read once into a local so the string that is sent is the same
					// one compared below; nothing is sent until queryFLIRData has found the
					// camera.
					if(flirData.found && !command.isEmpty())
					{
						HandleFLIRCommand(command);

						synchronized(flirLock)
						{
							// Only a stop command that has not since been replaced is cleared; a
							// movement command (flirReset false) is resent on every callback until
							// the mouse is released.
							if(flirReset && command.equals(flirCommand))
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

	@Override
	public String getType()
	{
		return "ipcameraptztype";
	}

	@Override
	public String getStrInstance()
	{
		return sCamId;
	}

	public static String[] getCaptureDeviceNames()
	{
		return new String[]{""};
	}

	public static String[] getCaptureDevicePaths()
	{
		return new String[]{""};
	}

	@Override
	public void initIPCamera()
	{
		// The path is rebuilt on every call so changed IP, credentials or stream type take effect
		// on the next start.
		generatePath(sUsername, sPassword);

		// The player is created once; disabling VLC's own key and mouse handling keeps the canvas
		// delivering mouse events to the listeners registered below.
		if(player == null)
		{
			player = IPCamFactory.getInstance().getVlcFactory().mediaPlayers().newEmbeddedMediaPlayer();
			player.input().enableKeyInputHandling(false);
			player.input().enableMouseInputHandling(false);
		}

		// The canvas is created once and listened to so clicks and wheel turns over the video
		// reach the PTZ handlers.
		if(camCanvas == null)
		{
			camCanvas = new Canvas();
			camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
			add(camCanvas);
			camCanvas.addMouseMotionListener(this);
			camCanvas.addMouseListener(this);
			camCanvas.addMouseWheelListener(this);
		}

		if(player != null)
		{
			// A stream that is already playing is not restarted by repeated checks.
			if (!player.status().isPlaying())
			{
				startCam();
			}
		}
	}

	@Override
	public void visit(int drawMode)
	{
		// While startCam's worker is preparing the player, the whole check and repaint are
		// skipped.
		if(busyCheckingCam) return;

		if(Utils.counterExpired(lastCheck, CHECK_TIME))
		{
			lastCheck = System.currentTimeMillis();
			checkIPCam();
		}

		width = getWidth();
		height = getHeight();

		// A tile of one pixel or less is skipped entirely.
		if(width <= 1 || height <= 1)
		{
			return;
		}

		// Collect the data
		DoActionsAndCollectData();

		// Get the graphics
		g2d = getGraphics2D(drawMode);

		// Camerabox
		int offsetX = (int) Math.max(1, width * 0.05);
		// Margins are 5% of each side, at least 1 pixel: a 400×300 tile gives offsets 20 and 15
		// and, when unlocked and playing, a 360×270 canvas at (20,15).
		int offsetY = (int) Math.max(1, height * 0.05);
		if(camCanvas != null)
		{
			camBounds = new Rectangle(0, 0, width, height);
			// When not playing, the arrow is drawn over the full tile and the canvas shrinks to
			// 1×1 instead of being hidden, because startCam waits for the canvas to be visible and
			// displayable.
			if(!isPlaying)
			{
				drawArrow(g2d, 0, 0, camBounds.width, camBounds.height);
				camBounds = new Rectangle(camBounds.x + offsetX, camBounds.y + offsetY, 1, 1);
			}
			else if(!bLocked)
			{
				// Locked and playing keeps the full-tile bounds; unlocked leaves the margin where
				// drawResizeAndOptionLines draws.
				camBounds = new Rectangle(offsetX, offsetY, width - 2 * offsetX, height - 2 * offsetY);
			}
			camCanvas.setBounds(camBounds);
			camCanvas.setVisible(true);
		}

		//Draw the lines
		if(!bLocked)
		{
			drawResizeAndOptionLines(g2d);
		}

		// Dispose the graphics
		g2d.dispose();
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// An unlocked tile or a right-click goes only to the base handler, with no PTZ action.
		if(bLocked == false || e.getButton() == MouseEvent.BUTTON3)
		{
			super.mousePressed(e);
			return;
		}

		double w = getBounds().getWidth();
		double h = getBounds().getHeight();
		int eX = e.getPoint().x;
		int eY = e.getPoint().y;
		double offset = 0.1;
		if(player != null)
		{
			// A click inside the central 80% while not playing restarts checking: with width 200,
			// x must lie between 20 and 180. Clearing stopped and lastCheck makes the next visit
			// treat it as a new outage with a fresh retry schedule.
			if (!player.status().isPlaying() &&
					(eX > offset * w && eX < w-offset * w && eY > offset * h && eY < h-offset * h))
			{
				stopped = false;
				lastCheck = 0;
			}
		}

		// Presses that the PTZ handler does not claim also go to the base handler.
		if(!checkAndDoPTZAction(e, MOUSEPRESSED))
		{
			super.mousePressed(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		// When unlocked, PTZ handling is skipped and only the base handler runs.
		if(bLocked == false || !checkAndDoPTZAction(e, MOUSERELEASED))
		{
			super.mouseReleased(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		super.mouseDragged(e);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		super.mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		super.mouseExited(e);
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		super.mouseMoved(e);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		super.mouseClicked(e);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Each wheel notch is a relative zoom of 1000 with the sign flipped: rotation 1 sends
		// rzoom=-1000 and rotation -1 sends 1000. The Axis request is sent for either system and
		// whether or not the tile is locked.
		String command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&rzoom=" + (-1000*e.getWheelRotation());
		HandleAxisCommand(command);
	}

	/**
	 * Maps the click to -1..1 from the tile centre and scales it by axisData.speed.speed,
	 * truncated to two decimals. Example: width 200, x 150 gives 0.5, and speed 40 gives 20.0.
	 * Points outside the tile leave both values NaN.
	 */
	private Double[] determineRelativeValueAtMousePressed(int eX, int eY)
	{
		Double[] da = {Double.NaN,Double.NaN};
		if(eX >= 0 && eX <= getWidth() && eY >= 0 && eY <= getHeight())
		{
			double percClickedX = -1;
			double percClickedY = -1;

			percClickedX = (eX - 0.5 * (double)getWidth()) / (0.5 * (double)getWidth());
			percClickedY = (eY - 0.5 * (double)getHeight()) / (0.5 * (double)getHeight());

			if(percClickedX != -1)
			{
				da[0] = ((int)(axisData.speed.speed * percClickedX * 100.0))/100.0;
			}

			if(percClickedY != -1)
			{
				da[1] = ((int)(axisData.speed.speed * percClickedY * 100.0))/100.0;
			}
		}

		return da;
	}

	private void HandleAxisCommand(String command)
	{
		// Axis requests use the configured PTZ port and the stored credentials.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, iPTZPort, sUsername, sPassword, command);
	}

	private void HandleFLIRCommand(String command)
	{
		// FLIR requests go to port 8080 without credentials.
		URLFunctions.runPasswordAuthenticatedUrl(sIP, 8080, command);
	}

	@Override
	public void hideKlok()
	{
		// Releases the player and canvas; a later initIPCamera recreates both.
		dispose();
	}

	@Override
	public void DoActionsAndCollectData()
	{
	}

	@Override
	public String CollectWebserverData()
	{
		return "";
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{
		return "failed";
	}

	@Override
	public void dispose()
	{
		if(player != null)
		{
			// Playback is stopped before release, and the fields are nulled so initIPCamera builds
			// fresh ones.
			player.controls().stop();
			player.release();
			player = null;
		}

		if(camCanvas != null)
		{
			remove(camCanvas);
			camCanvas = null;
		}

		canvasVideoSurface = null;
	}

	@Override
	public void update(Graphics g)
	{
		// Overriding update skips AWT's default background clear and copies biImage through an
		// offscreen image the size of the tile.
		g2d = (Graphics2D) g;
		BufferedImage bi = (BufferedImage) createImage(getWidth(), getHeight());
		Graphics2D big = bi.createGraphics();
		if(biImage != null)
		{
			big.drawImage(biImage, 0, 0, null);
		}
		big.dispose();
		g2d.drawImage(bi, 0, 0, null);
		bi.flush();
		bi = null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equals("STOP_PLAYING"))
		{
			System.err.println("propertyChange STOP_PLAYING");
		}
		else
		{
			System.err.println("propertyChange: " + evt.getPropertyName());
		}
	}

	@Override
	public String toXml()
	{
		// Each setting becomes one element; username and password are escaped and the extension is
		// wrapped in CDATA. If an exception occurs, the partial XML is still closed with </klok>.
		String xml = "";

		xml += "<klok>\n";
		try
		{
			xml += addCommonToXMLLines();

			// Type
			xml += "<streamtype>" + eStreamType.getIndex() + "</streamtype>\n";

			// FlipModeX
			xml += "<flipmodex>" + flipModeX + "</flipmodex>\n";

			// FlipModeY
			xml += "<flipmodey>" + flipModeY + "</flipmodey>\n";

			// Latency
			xml += "<latency>" + iLatency + "</latency>\n";

			// Tilt limit
			xml += "<tiltlimit>" + Boolean.toString(tiltlimit) + "</tiltlimit>\n";

			// Extension Port
			xml += "<extport>" + iVideoExtPort + "</extport>\n";

			// Camera id
			xml += "<camid>" + sCamId + "</camid>\n";

			// IP
			xml += "<ip>" + sIP + "</ip>\n";

			// Username
			xml += "<username>" + Utils.escapeXml(sUsername) + "</username>\n";

			// Password
			xml += "<password>" + Utils.escapeXml(sPassword) + "</password>\n";

			// Extension
			xml += "<dataserverext><![CDATA[" + IPCamExtensionManager.getInstance().getExtension_mjpeg(sCamId) + "]]></dataserverext>\n";
		}
		catch(Exception ex)
		{
			System.err.println("Exception in IPCameraPTZ.toXml");
			ex.printStackTrace();
		}

		xml += "</klok>\n";

		return xml;
	}

	@Override
	public void fromXML(Node node)
	{
		// Common elements are handled first and unknown names are ignored. A bad streamtype number
		// is logged and skipped, but a bad number in the other numeric fields jumps to the outer
		// catch and stops parsing the remaining elements.
		try
		{
			NodeList nl = node.getChildNodes();

			for (int j = 0; j < nl.getLength(); j++)
			{
				Node n = nl.item(j);

				//Gemeenschappelijke onderdelen
				if(checkCommonFromXMLLines(n))
				{
					continue;
				}

				if(n.getNodeName().equalsIgnoreCase("streamtype"))
				{
					try
					{
						int i = Integer.parseInt(Utils.getValue(n));
						eStreamType = IPCamera.StreamType.fromIndex(i);
					}
					catch(NumberFormatException nfe)
					{
						System.err.println("NumberFormatException parsing: " + Utils.getValue(n));
					}
				}
				else if(n.getNodeName().equalsIgnoreCase("flipmodex"))
				{
					flipModeX = Integer.parseInt(Utils.getValue(n));
				}
				else if(n.getNodeName().equalsIgnoreCase("flipmodey"))
				{
					flipModeY = Integer.parseInt(Utils.getValue(n));
				}
				else if(n.getNodeName().equalsIgnoreCase("latency"))
				{
					iLatency = Integer.parseInt(Utils.getValue(n));
				}
				else if(n.getNodeName().equalsIgnoreCase("extport"))
				{
					iVideoExtPort = Integer.parseInt(Utils.getValue(n));
				}
				else if(n.getNodeName().equalsIgnoreCase("ip"))
				{
					sIP = Utils.getValue(n);
				}
				else if(n.getNodeName().equalsIgnoreCase("username"))
				{
					sUsername = Utils.getValue(n);
				}
				else if(n.getNodeName().equalsIgnoreCase("password"))
				{
					sPassword = Utils.getValue(n);
				}
				else if(n.getNodeName().equalsIgnoreCase("camid"))
				{
					sCamId = Utils.getValue(n);
				}
				else if(n.getNodeName().equalsIgnoreCase("tiltlimit"))
				{
					tiltlimit = Boolean.parseBoolean(Utils.getValue(n));
				}
			}
		}
		catch(Exception e)
		{
			System.err.println("Foutmelding bij from xml IP camera: " + e.getMessage());
			e.printStackTrace();
		}
		// Set after the try block so it applies even when parsing fails.
		iUpdateSpeed = 500;
	}

	public String getUsername()
	{
		return sUsername;
	}

	public void setUsername(String sUsername)
	{
		this.sUsername = sUsername;
	}

	public String getIP()
	{
		return this.sIP;
	}

	public void setIP(String sIP)
	{
		this.sIP = sIP;
	}

	public String getPassword()
	{
		return sPassword;
	}

	public void setPassword(String sPassword)
	{
		this.sPassword = sPassword;
	}

	public int getLatency()
	{
		return iLatency;
	}

	public void setLatency(int iLatency)
	{
		this.iLatency = iLatency;
	}

	public String getCamId()
	{
		return this.sCamId;
	}

	public void setCamId(String sCamId)
	{
		this.sCamId = sCamId;
	}

	public int getExtPort()
	{
		return this.iVideoExtPort;
	}

	public void setExtPort(int iExtPort)
	{
		this.iVideoExtPort = iExtPort;
	}

	private void generatePath(String sUsername, String sPassword)
	{
		String sSecurityAddition = "";
		// Credentials go into the URL when either one is non-empty: user "a" with an empty
		// password gives "a:@".
		if(!sUsername.isEmpty() || !sPassword.isEmpty())
		{
			sSecurityAddition = IPCamera.encodeUserInfo(sUsername) + ":" + IPCamera.encodeUserInfo(sPassword) + "@";
		}

		// Port and extension come from IPCamExtensionManager keyed by sCamId; a stream type other
		// than MJPEG or MPEG4 leaves the previous path in place.
		switch(eStreamType)
		{
			case MJPEG:
				path = "http://" + sSecurityAddition + sIP + ":" + IPCamExtensionManager.getInstance().getPort_mjpeg(sCamId) + IPCamExtensionManager.getInstance().getExtension_mjpeg(sCamId);
				break;
			case MPEG4:
				path = "rtsp://" + sSecurityAddition + sIP + ":" + IPCamExtensionManager.getInstance().getPort_mpeg4(sCamId) + IPCamExtensionManager.getInstance().getExtension_mpeg4(sCamId);
				break;
		}
	}

	private void startCam()
	{
		System.err.println("startCam()");
		// A new single-thread executor per call, shut down right after submitting, so its thread
		// ends once the task finishes.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				busyCheckingCam = true;

				try
				{
					// Wachten tot het canvas getoond kan worden
					do
					{
						// Polls every 200 ms until the canvas and the tile are displayable and the
						// canvas is visible, which visit ensures. If dispose nulls the canvas
						// meanwhile, the loop ends and nothing is started.
						Utils.sleep(200);
					}
					while (this != null && camCanvas != null && (!camCanvas.isDisplayable() || !isDisplayable() || !camCanvas.isVisible()));

					if(this != null && camCanvas != null)
					{
						// The caching option is in ms, for example network-caching=1000 with the
						// default latency.
						player.media().prepare(path, new String[]{"network-caching=" + iLatency});
						canvasVideoSurface = IPCamFactory.getInstance().getVlcFactory().videoSurfaces().newVideoSurface(camCanvas);
						player.videoSurface().set(canvasVideoSurface);
						player.controls().start();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					busyCheckingCam = false;
				}
			}
		});
		executor.shutdown();
	}

	private void checkIPCam()
	{
		// Example: first seen not playing at t=0, it sets stopped and stoppedPlaying and starts
		// the camera. Later checks retry once after 30 s and once after 120 s, then mark failed at
		// 240 s and do nothing more until playback resumes or a click resets stopped. Only one
		// step fires per call.
		if(busyCheckingCam) return;

		// Deze dingen zie je als de stream niet wordt getoond, je ipcam bijv. off is
		try
		{
			if (player != null)
			{
				isPlaying = player.status().isPlaying();
			}
			else
			{
				isPlaying = false;
			}

			// Playing clears stopped, so a later outage starts a new schedule.
			if(isPlaying)
			{
				stopped = false;
				return;
			}

			if(stopped)
			{
				if(!restarting_1 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_1))
				{
					System.err.println("starting ip cam attempt 2");

					restarting_1 = true;
					initIPCamera();
					return;
				}

				if(!restarting_2 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_2))
				{
					System.err.println("starting ip cam attempt 3");

					restarting_2 = true;
					initIPCamera();
					return;
				}

				if(!failed && Utils.counterExpired(stoppedPlaying, FAILED_TIME))
				{
					System.err.println("failed, not restarting");

					failed = true;
					return;
				}

				return;
			}

			stopped = true;
			stoppedPlaying = System.currentTimeMillis();
			failed = false;
			restarting_1 = false;
			restarting_2 = false;

			System.err.println("not playing, trying to start");

			initIPCamera();
		}
		catch(Exception foutje)
		{
			System.err.println("An error occurred on the IPCameraPTZ: " + foutje.getMessage());
		}
	}

	private void drawArrow(Graphics2D g2d, int x, int y, int width, int height)
	{
		g2d.setColor(Color.WHITE);
		// A right-pointing triangle centred in the area with legs of 10% of the height: width 200
		// and height 100 give (90,40), (110,50), (90,60).
		double offset = 0.1 * height;
		double x1 = x + 0.5*width-offset;
		double x2 = x + 0.5*width+offset;
		double x3 = x + 0.5*width-offset;
		double y1 = y + 0.5*height-offset;
		double y2 = y + 0.5*height;
		double y3 = y + 0.5*height+offset;
		g2d.fillPolygon(new int[]{(int)x1, (int)x2, (int)x3}, new int[]{(int)y1, (int)y2, (int)y3}, 3);
	}

	public void setTiltLimit(boolean selected)
	{
		tiltlimit = selected;
	}

	public boolean getTiltLimit()
	{
		return tiltlimit;
	}

	public void setStreamType(IPCamera.StreamType streamType)
	{
		this.eStreamType = streamType;
	}

	public IPCamera.StreamType getStreamType()
	{
		return eStreamType;
	}

	//+++++++++ PTZ
	private boolean checkAndDoPTZAction(MouseEvent e, int eventType)
	{
		boolean ptzAction = false;

		// Any other system value performs no PTZ action and returns false.
		if(system == 0)
		{
			// Axis camera systeem
			ptzAction = checkAndDoPTZActionAxis(e, eventType);
		}
		else if(system == 1)
		{
			// FLIR camera systeem
			ptzAction = checkAndDoPTZActionFLIR(e, eventType);
		}

		return ptzAction;
	}

	// Specifiek voor Axis camera's
	private boolean checkAndDoPTZActionAxis(MouseEvent e, int eventType)
	{
		boolean ptzAction = false;

		// Nothing is sent until the animator callback has filled axisData.
		if(axisData.limits == null ||
				axisData.position == null ||
				axisData.speed == null)
		{
			return ptzAction;
		}

		// Sidebars

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;
		// Side bars are min(40, 10% of width) wide: width 300 gives 30 px. A press on the left bar
		// pans -45, on the right bar +45, and elsewhere centres on the clicked pixel, sending the
		// tile size as the image size.
		int sideBarSize = (int)Math.min(40, 0.1*getWidth());
		if(!ptzAction)
		{
			String command = "";
			if(eventType == MOUSEPRESSED)
			{
				if(eX < sideBarSize)
				{
					System.err.println("zoomlvl=" + axisData.position.zoom + " min=" + axisData.limits.MinZoom + " max=" + axisData.limits.MaxZoom);
					command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&rpan=" + (-45);
				}
				else if(eX > getWidth() - sideBarSize)
				{
					command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&rpan=" + (45);
				}
				else
				{
					command = "axis-cgi/com/ptz.cgi?camera=" + channel + "&center=" + eX + "," + eY + "&imagewidth=" + getWidth() + "&imageheight=" + getHeight();
				}
			}
			HandleAxisCommand(command);
		}

		// ptzAction is never set to true here, so callers also pass these events to the base
		// handler.
		return ptzAction;
	}

	// Specifiek voor FLIR camera's
	private boolean checkAndDoPTZActionFLIR(MouseEvent e, int eventType)
	{
		boolean ptzAction = false;

		// found is set by queryFLIRData in the animator callback.
		if(!flirData.found)
		{
			return ptzAction;
		}

		int eX = e.getPoint().x;
		int eY = e.getPoint().y;

		if(!ptzAction)
		{
			Double[] ptzvalues = determineRelativeValueAtMousePressed(eX, eY);
			if(ptzvalues != null && !Double.isNaN(ptzvalues[0]) && !Double.isNaN(ptzvalues[1]))
			{
				ptzAction = true;

				synchronized(flirLock)
				{
					if(eventType == MOUSERELEASED)
					{
						flirCommand = "bi-cgi?axis.t.displacement=0,duration=0,y.displacement=0,duration=0";
					}
					else
					{
						// The value is truncated before multiplying, so moves come in steps of 5,
						// and y is negated so screen-up is positive. Example: 20.0 gives x=50, and
						// 15.0 gives (int)(-7.5)=-7, so y=-35.
						int x = (int)(ptzvalues[0]*0.5)*5;
						int y = (int)(ptzvalues[1]*(-0.5))*5;
						flirCommand = "bi-cgi?axis.t.displacement=" + x + ",duration=0,y.displacement=" + y + ",duration=0";
						// A new movement replaces a pending stop, so it is not cleared after the
						// first send.
						flirReset = false;
					}
				}
			}
		}

		// Every release, even one outside the tile, writes the stop command with flirReset true so
		// the callback sends it once and then clears it.
		if(eventType == MOUSERELEASED)
		{
			synchronized(flirLock)
			{
				flirCommand = "bi-cgi?axis.t.displacement=0,duration=0,y.displacement=0,duration=0";
				flirReset = true;
			}
		}

		return ptzAction;
	}
}
