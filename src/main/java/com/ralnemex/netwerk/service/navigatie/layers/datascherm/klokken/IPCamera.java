/*
 * Shows a network camera stream inside a dashboard widget by embedding a vlcj media player in an
 * AWT Canvas, and stores the camera settings as XML. Each visit call lays out the canvas and, at
 * most every CHECK_TIME ms, runs checkIPCam. That check starts, restarts and retries playback
 * through initIPCamera, which builds the stream URL from slot 0 of the eight settings slots and
 * hands the player start-up to a background thread in startCam. The flags isPlaying, isRestarting,
 * needsKick and busyWithInitializing are shared between these steps, and playerLock keeps that
 * thread's player setup apart from the release in hideKlok and dispose.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.ipcamera.IPCamFactory;
import com.ralnemex.netwerk.connection.ipcamera.IPCamMPEventListener;
import com.ralnemex.netwerk.data.ipcamera.IPCamExtensionManager;
import com.ralnemex.netwerk.general.Utils;

import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentVideoSurface;

/**
 * Receives property change events but only logs their names; every other camera behaviour is
 * driven by visit and mouse clicks.
 */
public class IPCamera extends KlokDataType implements PropertyChangeListener{

	/**
	 * The constructor overwrites this on every new instance, so it always refers to the most
	 * recently built camera widget.
	 */
	private static IPCamera _instance;

	/**
	 * Reference time for the periodic restart, set at construction and again each time checkIPCam
	 * stops the player for a timed restart.
	 */
	public long lastRestartTime = 0;
        /**
         * True from a timed stop until the next check starts the player again; while true, visit
         * does not draw the play arrow.
         */
        private boolean isRestarting = false;
        
        boolean debug = true;
        
        public static final String[] saSystems = {"DEFAULT", "FLIR"};
        public static final String[] saFLIRCamIds = {"T-453", "M132/M232"};
        
        /**
         * Milliseconds between checkIPCam runs; a timed restart sets it to 0 so the very next
         * visit resumes the player, then it goes back to 2000.
         */
        private int CHECK_TIME = 2000;
        
        /**
         * Setting this to 0, as mousePressed does, makes the next visit run checkIPCam at once.
         */
        private long lastCheck = 0L;
        
        // Video properties
        private int channel = 1;
        /**
         * Passed to VLC as the network-caching option in startCam, in milliseconds.
         */
        private int iLatency = 500;
        /**
         * Zero disables the periodic restart; 30 means a restart every 30*60*1000 = 1,800,000 ms.
         */
        private int iRestartMinutes = 0;
        /**
         * The credential, address, port and camera id arrays are parallel slots 0 to 7;
         * generatePath reads only slot 0 and no setter checks the index.
         */
        private String[] sUsername = new String[8];
        private String[] sPassword = new String[8];
        private String[] sIP = new String[8];
        private int[] iVideoExtPort = new int[8];
        private String[] sCamId = new String[8];
        /**
         * Stream URL built by generatePath and read by the startCam worker thread when preparing
         * the media.
         */
        private String path = "";
	/**
	 * Surface VLC renders into; created once by initIPCamera and set to null again by hideKlok and
	 * dispose.
	 */
	private Canvas camCanvas;
        private ComponentVideoSurface canvasVideoService;
	private EmbeddedMediaPlayer player;
	/**
	 * Held while startCam prepares and starts the player and while hideKlok or dispose stop and
	 * release it, so the worker either finishes first or finds player null.
	 */
	private final Object playerLock = new Object();
        private Rectangle camBounds;

        /**
         * Retry schedule measured from stoppedPlaying: a second start attempt after 30 s, a third
         * after 120 s, and giving up after 240 s.
         */
        private static final int RESTART_TIME_1 = 30000;
        private static final int FAILED_TIME    = 240000;
        private static final int RESTART_TIME_2 = 120000;
        /**
         * True while the startCam worker runs; visit and checkIPCam return early so they do not
         * touch the player mid-setup.
         */
        private boolean busyWithInitializing = false;
        /**
         * Marks an outage already seen, so later checks walk the retry schedule instead of
         * starting over.
         */
        private boolean stopped = false;
        private long stoppedPlaying = System.currentTimeMillis();
        /**
         * Each retry flag lets its step run only once per outage; they are cleared when a new
         * outage begins.
         */
        private boolean restarting_1=false;
        private boolean restarting_2=false;
        private boolean failed = false;
        /**
         * Cached result of the last status poll; visit uses it to choose between the video canvas
         * and the play arrow.
         */
        private boolean isPlaying = false;
        /**
         * Set after each start so that the first check that sees playback nudges the mouse pointer
         * once.
         */
        private boolean needsKick = false;
        
        /**
         * The index is what toXml stores and fromXML reads back; the label is what toString shows.
         */
        public enum StreamType {
            MPEG4 (0, "MPEG-4"),
            MJPEG (1, "M-JPEG");
            int i;
            String s;
            StreamType(int _i, String _s) {
                i = _i;
                s = _s;
            }
            public int getIndex() {
                return i;
            }
            /**
             * Any index without a match falls back to MPEG4, so a stored 5 loads as MPEG-4.
             */
            public static StreamType fromIndex(int _i) {
                for(int i=0; i < StreamType.values().length; i++)
                    if ( StreamType.values()[i].getIndex() == _i)
                        return StreamType.values()[i];                
                return StreamType.MPEG4;
            }
            @Override
            public String toString()
            {
                return s;
            }
        }
        /**
         * Chooses whether generatePath asks the extension manager for the MJPEG or the MPEG-4
         * protocol, port and extension.
         */
        private StreamType eStreamType = StreamType.MPEG4;
        /**
         * Counts the 100 ms waits in startCam, capped at 200, about 20 seconds.
         */
        private int counter;
        
        IPCamMPEventListener mpEventListener = new IPCamMPEventListener();

	/**
	 * Stored in and loaded from XML; dataScreenName is only loaded, URL-decoded, and toXml never
	 * writes it.
	 */
	private int dataScreenId=0;
    private String dataScreenName=null;
    
    /**
     * Every slot starts with empty credentials, port 80 and camera id "single"; lastRestartTime
     * starts now, so the first timed restart comes iRestartMinutes after construction.
     */
    public IPCamera() {
        super();
        iUpdateSpeed = 1000;

        for (int i = 0; i < 8; i++) {
            sUsername[i] = "";
            sPassword[i] = "";
            sIP[i] = "";
            iVideoExtPort[i] = 80;
            sCamId[i] = "single";
        }

        lastRestartTime = System.currentTimeMillis();
        _instance= this;
    }

    @Override
    public String getType() {
        // Type key for this widget kind.
        return "ipcameratype";
    }

    /**
     * Returns the camera id of slot i, the same value as getCamId.
     */
    public String getStrInstance(int i){
        return sCamId[i];
    }

	/**
	 * Safe to call repeatedly, as checkIPCam does: the player and canvas are made only once, but
	 * the path is rebuilt each time so edited settings take effect, and startCam runs again
	 * whenever the player is not playing.
	 */
	@Override
	public void initIPCamera() {

		setOpaque(true);
		generatePath(sUsername[0], sPassword[0]);

		if(player==null){ 
			player     = IPCamFactory.getInstance().getVlcFactory().mediaPlayers().newEmbeddedMediaPlayer();
			// Native mouse and key handling is switched off; the listeners registered on the
			// canvas below handle mouse events instead.
			player.input().enableMouseInputHandling(false);
			player.input().enableKeyInputHandling(false);
		} 

		if(camCanvas==null){ 
			camCanvas = new Canvas();
			camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
			add(camCanvas);
		
			// The widget itself listens to the canvas, so clicks on the video reach mousePressed.
			camCanvas.addMouseMotionListener(this);
			camCanvas.addMouseListener(this);
		}
		
		if(player!=null && !player.status().isPlaying() )
		  startCam();


	}

    @Override
    public void visit(int drawMode) {
        // Skips the whole frame, drawing included, while the start-up thread is working.
        if(busyWithInitializing) return;

        if (Utils.counterExpired(lastCheck, CHECK_TIME)) 
        {
            lastCheck = System.currentTimeMillis();
            checkIPCam();
        }        
        
        width = getWidth();
        height = getHeight();
        // Nothing is laid out or drawn until the widget has a real size.
        if (width <= 1 || height <= 1)
            return;
        
        DoActionsAndCollectData();
        
        g2d = getGraphics2D(drawMode);
        
        // Margins are 5% of each side and at least 1 px; a 400x300 widget gives 20 and 15, so an
        // unlocked playing canvas is 360x270 at (20,15).
        int offsetX = (int)Math.max(1, width*0.05);
        int offsetY = (int)Math.max(1, height*0.05);

        if (camCanvas!=null) {
            camBounds = new Rectangle(0,0, width, height);
            // With no video, the canvas shrinks to 1x1 at the margin corner so the arrow painted
            // on the widget stays visible.
            if (!isPlaying)
            {
                if (!isRestarting)
                    drawArrow(g2d, 0,0,camBounds.width,camBounds.height);
                camBounds = new Rectangle(camBounds.x+offsetX, camBounds.y+offsetY,1,1);
            }
            else
            {
                // When locked the canvas keeps the full-size bounds from above; when unlocked it
                // is inset so the resize and option lines around it stay visible.
                if (!bLocked)
                    camBounds = new Rectangle(offsetX, offsetY, width-2*offsetX, height-2*offsetY);
            }
            camCanvas.setBounds(camBounds);
        }


        if (!bLocked)
            drawResizeAndOptionLines(g2d);

        g2d.dispose();
    }        

    /**
     * A left or middle click inside the central 80% of a locked widget, e.g. x in 20..180 and y in
     * 10..90 for 200x100, restarts a stopped stream. It does this by clearing stopped and
     * lastCheck, so the next visit treats it as a new outage and calls initIPCamera at once.
     */
    @Override
	public void mousePressed(MouseEvent e){
		super.mousePressed(e);
		if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
			double w = this.getBounds().getWidth();
			double h = this.getBounds().getHeight();
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			double offset = 0.1;
			if (eX > offset*w && eX < w-offset*w && eY > offset*h && eY < h-offset*h)
				if( player!=null && !player.status().isPlaying() )
                {
                    stopped = false;
                    lastCheck = 0;
                }           
		}
	}

	@Override
	public void hideKlok() {
		// Stop and release happen under playerLock so a running startCam cannot use a released
		// player.
		synchronized (playerLock) {
			if(player!=null)
			{
				player.controls().stop();
				player.release();
				player = null;
			}
		}
		if(camCanvas!=null)
		{
			remove(camCanvas);
            camCanvas = null;
		}
        canvasVideoService = null;
	}

	@Override
	public void dispose() { 
        // Same teardown as hideKlok: player released under the lock, canvas removed, surface
        // reference dropped.
        synchronized (playerLock) {
            if(player!=null)
            {
                player.controls().stop();
                player.release();
                player = null;
            }
        }
        if(camCanvas!=null) 
        {
            remove(camCanvas);
            camCanvas = null;
        }
        canvasVideoService = null;
    }

    /**
     * Repaints by copying biImage through a fresh buffer the size of the widget, without clearing
     * the background first.
     */
    @Override 
    public void update(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        BufferedImage bi = (BufferedImage) createImage(getWidth(), getHeight());
        Graphics2D big = bi.createGraphics();

        if (biImage != null) {
            big.drawImage(biImage, 0, 0, null);
        }
        big.dispose();

        g2d.drawImage(bi, 0, 0, null);
        bi.flush();
        bi = null;
    }

    @Override
    public String toXml() {
        String xml = "";
        xml += "<klok>\n";
        try {
            xml += addCommonToXMLLines();
            xml += "<streamtype>"+eStreamType.getIndex()+"</streamtype>\n";
            xml += "<flipmodex>"+flipModeX+"</flipmodex>\n";
            xml += "<flipmodey>"+flipModeY+"</flipmodey>\n";
            xml += "<latency>"+iLatency+"</latency>\n";
            xml += "<restartminutes>"+iRestartMinutes+"</restartminutes>\n";
            for (int i = 0; i < 8; i++) {
                xml += "<username"+i+">"+Utils.escapeXml(sUsername[i])+"</username"+i+">\n";
                xml += "<password"+i+">"+Utils.escapeXml(sPassword[i])+"</password"+i+">\n";
                xml += "<ip"+i+">"+sIP[i]+"</ip"+i+">\n";
                xml += "<extport"+i+">"+iVideoExtPort[i]+"</extport"+i+">\n";
                xml += "<camid"+i+">"+sCamId[i]+"</camid"+i+">\n";
                // The MJPEG extension and protocol are written for each slot, but fromXML has no
                // branch for these two tags.
                xml += "<dataserverext"+i+"><![CDATA["+(IPCamExtensionManager.getInstance().getExtension_mjpeg(sCamId[i]))+"]]></dataserverext"+i+">\n";
                xml += "<protocol_mjpeg"+i+">"+IPCamExtensionManager.getInstance().getProtocol_mjpeg(sCamId[i])+"</protocol_mjpeg"+i+">\n";
            }
            xml += "<datascreenid>"+dataScreenId+"</datascreenid>\n";
        } catch (Exception ex) {
            System.err.println("Exception in IPCamera.toXml");
            ex.printStackTrace();
        }
        xml += "</klok>\n";
    return xml;
    }

	@Override
	public void fromXML(Node node) {
		try {
			NodeList nl = node.getChildNodes();
			for (int j = 0; j < nl.getLength(); j++) {
				Node n = nl.item(j);
				// Tags common to all widgets are consumed by the superclass helper; the empty body
				// just stops the chain.
				if (checkCommonFromXMLLines(n)) { }
				else if (n.getNodeName().equalsIgnoreCase("streamtype")) {
                    try {
                        int i = Integer.parseInt(Utils.getValue(n));
                        eStreamType = StreamType.fromIndex(i);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+Utils.getValue(n));
                    }
                } else if (n.getNodeName().equalsIgnoreCase("flipmodex")) {
					flipModeX = Integer.parseInt(Utils.getValue(n));
                } else if (n.getNodeName().equalsIgnoreCase("flipmodey")) {
					flipModeY = Integer.parseInt(Utils.getValue(n));
                } else if (n.getNodeName().equalsIgnoreCase("latency")) {
					iLatency = Integer.parseInt(Utils.getValue(n));
                } else if (n.getNodeName().equalsIgnoreCase("restartminutes")) {
					iRestartMinutes = Integer.parseInt(Utils.getValue(n));
                } else if (n.getNodeName().startsWith("extport")) {
                        int i = 0;
                    try {
                        i = Integer.parseInt(n.getNodeName().substring(7));
                        iVideoExtPort[i] = Integer.parseInt(Utils.getValue(n));
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if (n.getNodeName().equals("ip")) {
                    try {
                        sIP[0] = Utils.getValue(n);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if (n.getNodeName().startsWith("ip")) {
                        int i = 0;
                    try {
                        i = Integer.parseInt(n.getNodeName().substring(2));
                        sIP[i] = Utils.getValue(n);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if (n.getNodeName().startsWith("username")) {
                        int i = 0;
                    try {
                        i = Integer.parseInt(n.getNodeName().substring(8));
                        sUsername[i] = Utils.getValue(n);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if (n.getNodeName().startsWith("password")) {
                        int i = 0;
                    try {
                        i = Integer.parseInt(n.getNodeName().substring(8));
                        sPassword[i] = Utils.getValue(n);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if (n.getNodeName().startsWith("camid")) {
                        int i = 0;
                    try {
                        i = Integer.parseInt(n.getNodeName().substring(5));
                        sCamId[i] = Utils.getValue(n);
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if(n.getNodeName().equalsIgnoreCase("datascreenid")) {
                    try {
                        dataScreenId = Integer.parseInt(Utils.getValue(n));
                    } catch (NumberFormatException nfe) {
                        System.err.println("NumberFormatException parsing: "+n.getNodeName());
                    }
                } else if(n.getNodeName().equalsIgnoreCase("datascreenname")) {
                    try {
                        // The name is stored URL-encoded in UTF-8 and decoded here.
                        dataScreenName =  URLDecoder.decode(n.getTextContent(),"UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
			}
		} catch (Exception e) {
			System.err.println("Foutmelding bij from xml IP camera: "+e.getMessage());
            e.printStackTrace();
        } 
		
        // After loading, the update speed is 500 ms whatever the XML held, instead of the
        // constructor's 1000.
        iUpdateSpeed = 500;

	}
	
    public String getUsername(int i) { return sUsername[i]; }
    public void setUsername(int i, String sUsername) {
        this.sUsername[i] = sUsername;
    }

    public String getIP(int i) { return sIP[i]; }
    public void setIP(int i, String sIP) {
        this.sIP[i] = sIP;
    }

    public String getPassword(int i) { return sPassword[i]; }
    public void setPassword(int i, String sPassword) {
        this.sPassword[i] = sPassword;
    }

    public int getLatency() { return iLatency; }
    public void setLatency(int iLatency) {
        this.iLatency = iLatency;
    }                               

    public int getRestartMinutes() { return iRestartMinutes; }
    public void setRestartMinutes(int i) {
        iRestartMinutes = i;
    }                               

    public String getCamId(int i) { return sCamId[i]; }
    public void setCamId(int i, String sCamId) {
        this.sCamId[i] = sCamId;
    }
    
    public int getExtPort(int i) { return iVideoExtPort[i]; }
    public void setExtPort(int i, int iExtPort) {
        iVideoExtPort[i] = iExtPort;
    }

    /**
     * No data to collect; visit still calls this on every frame.
     */
    @Override
    public void DoActionsAndCollectData() {
    }

    @Override
    public String CollectWebserverData() {
        return "";
    }

    /**
     * Every web action is answered with "na" and changes nothing.
     */
    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "na";
    }
        
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
		System.err.println("propertyChange: "+ evt.getPropertyName());
    }

    // Percent-encodes a user name or password for the user:password@ part of a stream URL.
    static String encodeUserInfo(String s) {
        try {
            // URLEncoder encodes spaces as '+', which is not a space in a URL user part, so it
            // becomes %20; "a b@c" gives "a%20b%40c".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    // path with any user:password@ part hidden, for logging
    private String maskedPath() {
        return path.replaceFirst("://[^/@]*@", "://***@");
    }

	private void generatePath(String sUsername, String sPassword) {
        String sSecurityAddition = "";
        if (!(sUsername.isEmpty() && sPassword.isEmpty()))
            sSecurityAddition = encodeUserInfo(sUsername)+":"+encodeUserInfo(sPassword)+"@";
        
        if (sIP[0].contains("youtube")) {
            System.err.println("path = "+maskedPath());
            path = sIP[0];
        } else {
            switch (eStreamType)
            {
                case MJPEG:
                    path = IPCamExtensionManager.getInstance().getProtocol_mjpeg(sCamId[0])+"://"+sSecurityAddition+sIP[0]+ ":"+IPCamExtensionManager.getInstance().getPort_mjpeg(sCamId[0])+IPCamExtensionManager.getInstance().getExtension_mjpeg(sCamId[0]);
                    break;
                case MPEG4:
                    path = IPCamExtensionManager.getInstance().getProtocol_mpeg4(sCamId[0])+"://"+sSecurityAddition+sIP[0]+ ":"+IPCamExtensionManager.getInstance().getPort_mpeg4(sCamId[0])+IPCamExtensionManager.getInstance().getExtension_mpeg4(sCamId[0]);
                    break;
            }
        }
        System.err.println("path: "+maskedPath());
	}
	
	/**
	 * Each call makes its own single-thread executor. The worker waits for the canvas, then under
	 * the lock gives up if the player was released, prepares the media with the latency option,
	 * binds a new video surface to the canvas, starts playback and asks for a mouse nudge.
	 */
	private void startCam() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
            @Override
            public void run() {
                busyWithInitializing = true;
				try
				{
					//Check if camCanvas is ready
					counter = 0;
					do
					{
						Utils.sleep(100);						
					}while(camCanvas==null && counter++ < 200);

					synchronized (playerLock) {
						if (player == null) return;

						player.media().prepare(path,
			                    "network-caching=" + iLatency
			            );

						System.err.println("creating canvasVideoService");
						
						canvasVideoService = IPCamFactory.getInstance().getVlcFactory().videoSurfaces().newVideoSurface(camCanvas);

						player.videoSurface().set(canvasVideoService);
						player.videoSurface().attachVideoSurface();

						player.controls().start();
	                    needsKick = true;
					}
				}catch(IllegalStateException ex){
					System.err.println("IPCamera IllegalStateException: "+ ex.getMessage());
				}catch(Exception ex)
				{
					ex.printStackTrace();
				} finally
                {
                    // Runs on every exit, including the early return, so visit and checkIPCam
                    // cannot stay blocked.
                    busyWithInitializing = false;
                }
            }
        });
		// Accepts no further tasks; the one already submitted still runs, and the thread can end
		// afterwards.
		executor.shutdown();
	}
	
	/**
	 * Steps run in a fixed order and most return early: resuming after a timed stop, the timed
	 * restart, the one-time mouse nudge, and only then the status poll and retry schedule.
	 */
	private void checkIPCam() {
		if (busyWithInitializing) return;
        
        if (isRestarting && (camCanvas!=null) && (player!=null)) {
            player.controls().start();
            needsKick = true;
            CHECK_TIME = 2000;
            isRestarting = false;
            return;
        }
            
        if(iRestartMinutes != 0 && Utils.counterExpired(lastRestartTime, iRestartMinutes*60*1000) && camCanvas != null && player != null) {
            lastRestartTime = System.currentTimeMillis();
            System.err.println("RESTARTING VIDEO "+maskedPath());
            isRestarting = true;
            camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
            // The player is only stopped here; with CHECK_TIME at 0, the next visit reaches the
            // isRestarting branch above, which starts it again.
            player.controls().stop();
            CHECK_TIME = 0;
            return;
        } 
        
        if (isPlaying) {
            // On this round the status is not polled; the next check does that.
            if (needsKick) { // nudge the mouse pointer once after the stream has started
                needsKick = false;
                try {
                    Robot r = new Robot();
                    Point p = MouseInfo.getPointerInfo().getLocation();
                    r.mouseMove(p.x - 1,p.y);
                    r.mouseMove(p.x,p.y);
                } catch (AWTException ex) {
                    System.err.println("checkIPCam AWTException on Robot action");
                }                
                return;
            }
        }
        
        try 
		{
            if (player!=null) {
                isPlaying = player.status().isPlaying();
                // Seeing playback also ends a timed restart that is still marked.
                if (isPlaying && isRestarting)
                    isRestarting = false;
            }
            else
                isPlaying = false;    
            if (isPlaying) {
                stopped = false;
            }
            else {
                // An outage already seen walks the schedule through the else-if chain: at 30 s the
                // second attempt, at 120 s the third, at 240 s failed is set. After that no
                // attempt is made until playback resumes or a click resets stopped.
                if (stopped) {
                    if (!restarting_1 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_1)) {
                        System.err.println("starting ip cam attempt 2");
                        restarting_1 = true;
                        initIPCamera();
                    } else if (!restarting_2 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_2)) {
                        System.err.println("starting ip cam attempt 3");
                        restarting_2 = true;
                        initIPCamera();
                    } else if (!failed && Utils.counterExpired(stoppedPlaying, FAILED_TIME)) {
                        System.err.println("failed, not restarting");
                        failed = true;
                    }
                } else {
                    // First check without playback: record the start of the outage, clear the
                    // retry flags and try to start at once.
                    stopped = true;
                    stoppedPlaying = System.currentTimeMillis();
                    failed = false;
                    restarting_1 = false;
                    restarting_2 = false;
                    System.err.println("not playing, trying to start");
                    initIPCamera();
                }
            }
        } catch (Exception foutje) {
            System.err.println("An error occurred on the IPCamera: "+ foutje.getMessage());
        }
	}
            
    /**
     * Draws a white right-pointing triangle centred in the area and sized by its height alone; for
     * 200x100 at (0,0) the points are (90,40), (110,50) and (90,60).
     */
    private void drawArrow(Graphics2D g2d, int x, int y, int width, int height)
    {
        // Pijl
        g2d.setColor(Color.WHITE);
        double offset = 0.1*height;
        double x1 = x+0.5*width-offset;
        double x2 = x+0.5*width+offset;
        double x3 = x+0.5*width-offset;
        double y1 = y+0.5*height-offset;
        double y2 = y+0.5*height;
        double y3 = y+0.5*height+offset;
        g2d.fillPolygon(new int[]{(int)x1,(int)x2,(int)x3}, new int[]{(int)y1,(int)y2,(int)y3}, 3);
    }

    public int     getDataScreenId() { return dataScreenId; }
    public void    setDataScreenId(int id) { dataScreenId = id; }
    public String  getDataScreenName() { return dataScreenName; }
    /**
     * Takes effect the next time initIPCamera rebuilds the path.
     */
    public void    setStreamType(StreamType _e) 
    { 
        eStreamType = _e;
    }
    public StreamType getStreamType() 
    { 
        return eStreamType;
    }
}
