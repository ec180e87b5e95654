/*
 * Shows a network video stream inside a data-screen tile by playing a URL through an embedded VLC
 * media player onto an AWT Canvas child of this panel. initIPCamera lazily creates the player and
 * canvas and hands the startup to startCam, which runs on a background thread and sets
 * busyWithInitializing while it works. Each visit() call resizes the canvas and, every CHECK_TIME
 * ms, runs checkIPCam. checkIPCam handles the periodic restart, a one-time pointer nudge after a
 * start, and a timed retry schedule when playback stops. The fields shared between these methods
 * carry the state from one poll to the next, and toXml/fromXML persist the latency, restart
 * period, URLs and data-screen id.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.connection.ipcamera.IPCamFactory;
import com.ralnemex.netwerk.connection.ipcamera.IPCamMPEventListener;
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
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentVideoSurface;

public class HlsStream extends KlokDataType implements PropertyChangeListener {

    /**
     * Start of the current periodic-restart interval; set at construction and again each time
     * checkIPCam stops the player for a scheduled restart.
     */
    public long lastRestartTime = 0;
    /**
     * Set when checkIPCam stops the player for a scheduled restart. The next check starts it
     * again, and while it is set visit() does not paint the play arrow.
     */
    private boolean isRestarting = false;
    boolean debug = true;
    /**
     * Poll interval in ms for checkIPCam. It is set to 0 during a scheduled restart so the very
     * next visit() restarts the player, then it goes back to 2000.
     */
    private int CHECK_TIME = 2000;
    private long lastCheck = 0;
    private int channel = 1;
    private int iLatency = 500;
    private int iRestartMinutes = 0;
    /**
     * Eight URL slots, all persisted, but initIPCamera only ever plays slot 0.
     */
    private String sVideoUrl[] = new String[8];
    private String path = "";
    private Canvas camCanvas;
    private ComponentVideoSurface canvasVideoService;
    private EmbeddedMediaPlayer player;
    private Rectangle camBounds;
    /**
     * Retry thresholds measured from stoppedPlaying: a second start at 30 s, a third at 120 s, and
     * at 240 s the stream is marked failed.
     */
    private static final int RESTART_TIME_1 = 30000;
    private static final int FAILED_TIME = 240000;
    private static final int RESTART_TIME_2 = 120000;
    /**
     * True while the startCam worker thread runs; visit() and checkIPCam return at once while it
     * is set.
     */
    private boolean busyWithInitializing = false;
    /**
     * True once checkIPCam has seen the player not playing, so later checks follow the timed retry
     * schedule instead of starting again at once.
     */
    private boolean stopped = false;
    private long stoppedPlaying = System.currentTimeMillis();
    private boolean restarting_1 = false;
    private boolean restarting_2 = false;
    private boolean failed = false;
    private boolean isPlaying = false;
    /**
     * Set after each start; the next check that sees isPlaying true moves the mouse pointer once
     * and clears it.
     */
    private boolean needsKick = false;
    IPCamMPEventListener mpEventListener = new IPCamMPEventListener();
    private int dataScreenId = 0;
    private String dataScreenName = null;

    /**
     * Fills every URL slot with an empty string so toXml and initIPCamera never meet a null entry,
     * and starts the restart interval at construction time.
     */
    public HlsStream() {
        super();
        this.iUpdateSpeed = 1000;
        for (int i = 0; i < sVideoUrl.length; i++) {
            sVideoUrl[i] = "";
        }
        lastRestartTime = System.currentTimeMillis();
    }

    @Override
    public String getType() {
        return "hlsstreamtype";
    }

    /**
     * Reads the path from slot 0 on every call, so a changed URL takes effect at the next start or
     * retry. The player and canvas are created once and reused until hideKlok or dispose release
     * them. Playback starts only if the player is not already playing, so repeated calls from
     * checkIPCam leave a running stream alone.
     */
    @Override
    public void initIPCamera() {
        setOpaque(true);
        path = sVideoUrl[0];
        if (player == null) {
            player = IPCamFactory.getInstance().getVlcFactory().mediaPlayers().newEmbeddedMediaPlayer();
            this.player.input().enableMouseInputHandling(false);
            this.player.input().enableKeyInputHandling(false);
        }
        if (camCanvas == null) {
            camCanvas = new Canvas();
            camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
            add(camCanvas);
            // Mouse events on the canvas go to this panel.
            camCanvas.addMouseMotionListener(this);
            camCanvas.addMouseListener(this);
        }
        if (player != null) {
            if (player.status().isPlaying() == false) {
                startCam();
            }
        }
    }

    /**
     * Skipped entirely while startCam is initializing. Otherwise it polls the camera on the
     * CHECK_TIME schedule and fits the canvas to the current panel size.
     */
    @Override
    public void visit(int drawMode) {
        if (busyWithInitializing)
            return;

        if (Utils.counterExpired(lastCheck, CHECK_TIME)) {
            lastCheck = System.currentTimeMillis();
            checkIPCam();
        }
        width = getWidth();
        height = getHeight();

        if ((width > 1) && (height > 1)) {
            DoActionsAndCollectData();
            g2d = getGraphics2D(drawMode);
            // 5% margin on each side, at least 1 px. For example, a 400x300 panel gives offsets 20
            // and 15, and a playing unlocked canvas of 360x270 at (20,15).
            int offsetX = (int) Math.max(1, width * 0.05);
            int offsetY = (int) Math.max(1, height * 0.05);
            if (camCanvas != null) {
                camBounds = new Rectangle(0, 0, width, height);
                // When not playing, the canvas shrinks to 1x1 so the play arrow painted on the
                // panel stays visible; the arrow is left out during a scheduled restart.
                if (!isPlaying) {
                    if (!this.isRestarting) {
                        drawArrow(g2d, 0, 0, camBounds.width, camBounds.height);
                    }
                    camBounds = new Rectangle(camBounds.x + offsetX, camBounds.y + offsetY, 1, 1);
                } else {
                    // When locked, the bounds stay at the full panel rectangle set above rather
                    // than the inset one.
                    if (bLocked == false)
                        camBounds = new Rectangle(0 + offsetX, 0 + offsetY, width - (2 * offsetX), height - (2 * offsetY));
                }
                camCanvas.setBounds(camBounds);
            }
            if (bLocked == false) {
                drawResizeAndOptionLines(g2d);
            }
            g2d.dispose();
        }
    }

    /**
     * On a locked tile, any click other than the right button inside the inner 80% of the panel
     * re-arms a stopped player. Clearing stopped and lastCheck makes the next visit() run
     * checkIPCam at once, and it takes the fresh-stop branch that resets the retry flags and calls
     * initIPCamera. For a 200x100 panel, x must lie in (20,180) and y in (10,90).
     */
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        if (bLocked && (e.getButton() != MouseEvent.BUTTON3)) {
            double w = getBounds().getWidth();
            double h = getBounds().getHeight();
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            double offset = 0.1;
            if ((eX > offset * w) && (eX < w - (offset * w)) && (eY > offset * h) && (eY < h - (offset * h))) {
                if (player != null) {
                    if (player.status().isPlaying() == false) {
                        stopped = false;
                        lastCheck = 0;
                    }
                }
            }
        }
    }

    /**
     * Stops and releases the player and removes the canvas. A later initIPCamera call builds both
     * from scratch.
     */
    @Override
    public void hideKlok() {
        System.err.println("hideKlok");
        if (player != null) {
            player.controls().stop();
            player.release();
            player = null;
        }
        if (camCanvas != null) {
            this.remove(camCanvas);
            camCanvas = null;
        }
        canvasVideoService = null;
    }

    /**
     * Same teardown as hideKlok: stop, release, then drop the canvas and video surface.
     */
    @Override
    public void dispose() {
        System.err.println("dispose");
        if (player != null) {
            player.controls().stop();
            player.release();
            player = null;
        }
        if (camCanvas != null) {
            this.remove(camCanvas);
            camCanvas = null;
        }
        canvasVideoService = null;
    }

    /**
     * Repaints by copying biImage, when present, into a fresh panel-sized image and drawing that.
     */
    @Override
    public void update(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        BufferedImage bi = (BufferedImage) createImage(getWidth(), getHeight());
        Graphics2D g2d2 = bi.createGraphics();
        if (biImage != null) {
            g2d2.drawImage(biImage, 0, 0, null);
        }
        g2d2.dispose();
        g2d.drawImage(bi, 0, 0, null);
        bi.flush();
        bi = null;
    }

    /**
     * Writes the common fields, flip modes, latency, restart minutes, all eight URLs as
     * videoUrl0..videoUrl7 (XML-escaped) and the data-screen id. An exception while building is
     * logged, and the closing tag is still appended.
     */
    @Override
    public String toXml() {
        String xml = "";
        xml += "<klok>\n";
        try {
            xml += addCommonToXMLLines();
            xml += "<flipmodex>" + flipModeX + "</flipmodex>\n";
            xml += "<flipmodey>" + flipModeY + "</flipmodey>\n";
            xml += "<latency>" + iLatency + "</latency>\n";
            xml += "<restartminutes>" + iRestartMinutes + "</restartminutes>\n";
            for (int i = 0; i < sVideoUrl.length; i++) {
                xml += "<videoUrl" + i + ">" + Utils.escapeXml(sVideoUrl[i]) + "</videoUrl" + i + ">\n";
            }
            xml += "<datascreenid>" + dataScreenId + "</datascreenid>\n";
        } catch (Exception ex) {
            System.err.println("Exception in HlsStream.toXml");
            ex.printStackTrace();
        }
        xml += "</klok>\n";
        return xml;
    }

    /**
     * Unknown child nodes are ignored. The exact name "videoUrl" is tested before the startsWith
     * branch, because its empty suffix would not parse as an index; it fills slot 0. URL names
     * match case-sensitively, the other names match ignoring case. Any exception in the loop is
     * logged and ends parsing.
     */
    @Override
    public void fromXML(Node node) {
        try {
            NodeList nl = node.getChildNodes();
            for (int j = 0; j < nl.getLength(); j++) {
                Node n = nl.item(j);
                if (!checkCommonFromXMLLines(n)) {
                    if (n.getNodeName().equalsIgnoreCase("flipmodex")) {
                        flipModeX = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("flipmodey")) {
                        flipModeY = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("latency")) {
                        iLatency = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("restartminutes")) {
                        iRestartMinutes = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equals("videoUrl")) {
                        try {
                            sVideoUrl[0] = Utils.getValue(n);
                        } catch (NumberFormatException nfe) {
                            System.err.println("NumberFormatException parsing: " + n.getNodeName());
                        }
                    } else if (n.getNodeName().startsWith("videoUrl")) {
                        int i = 0;
                        try {
                            i = Integer.parseInt(n.getNodeName().substring("videoUrl".length()));
                            sVideoUrl[i] = Utils.getValue(n);
                        } catch (NumberFormatException nfe) {
                            System.err.println("NumberFormatException parsing: " + n.getNodeName());
                        }
                    } else if (n.getNodeName().equalsIgnoreCase("datascreenid")) {
                        dataScreenId = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("datascreenname")) {
                        try {
                            // The data-screen name is stored URL-decoded as UTF-8; it is only set
                            // here and stays null otherwise.
                            dataScreenName = URLDecoder.decode(n.getTextContent(), "UTF-8");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Foutmelding bij from xml HlsStream: " + e.getMessage());
            e.printStackTrace();
        }
        // Overrides the constructor's update speed of 1000 once settings are loaded.
        iUpdateSpeed = 500;
    }

    public String getVideoUrl(int i) {
        return sVideoUrl[i];
    }

    public void setVideoUrl(int i, String sVideoUrl) {
        this.sVideoUrl[i] = sVideoUrl;
    }

    public int getLatency() {
        return iLatency;
    }

    public void setLatency(int iLatency) {
        this.iLatency = iLatency;
    }

    public int getRestartMinutes() {
        return iRestartMinutes;
    }

    public void setRestartMinutes(int iRestartMinutes) {
        this.iRestartMinutes = iRestartMinutes;
    }

    @Override
    public void DoActionsAndCollectData() {
    }
    ;

    @Override
    public String CollectWebserverData() {
        return "";
    }
    ;

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "na";
    }
    ;

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        System.err.println("propertyChange: " + evt.getPropertyName());
    }

    private int counter;

    /**
     * Runs the startup on a single-thread executor that is shut down right after submitting, so
     * the thread ends when the task finishes. It waits in 100 ms steps, up to about 200 polls
     * (about 20 s), for a canvas. Then it prepares the path with the latency as the
     * network-caching option, attaches a video surface built on the canvas and starts playback. It
     * sets needsKick, and the finally block always clears busyWithInitializing.
     */
    private void startCam() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                busyWithInitializing = true;
                try {
                    counter = 0;
                    do {
                        Utils.sleep(100);
                    } while ((camCanvas == null) && (counter++ < 200));
                    player.media().prepare(path, "network-caching=" + iLatency);
                    canvasVideoService = IPCamFactory.getInstance().getVlcFactory().videoSurfaces().newVideoSurface(camCanvas);
                    player.videoSurface().set(canvasVideoService);
                    player.videoSurface().attachVideoSurface();
                    player.controls().start();
                    needsKick = true;
                } catch (IllegalStateException ex) {
                    System.err.println("IPCamera IllegalStateException: " + ex.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    busyWithInitializing = false;
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Only the first matching branch runs per call: finish a scheduled restart, start one, nudge
     * the pointer, or check playback.
     */
    private void checkIPCam() {
        if (busyWithInitializing) {
            return;
        }
        if (this.isRestarting && camCanvas != null && player != null) {
            player.controls().start();
            needsKick = true;
            CHECK_TIME = 2000;
            this.isRestarting = false;
            return;
        } else if ((iRestartMinutes != 0) && Utils.counterExpired(lastRestartTime, iRestartMinutes * 60 * 1000)
                && camCanvas != null && player != null) {
            lastRestartTime = System.currentTimeMillis();
            this.isRestarting = true;
            camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
            player.controls().stop();
            CHECK_TIME = 0;
            return;
        } else if (isPlaying && needsKick) {
            needsKick = false;
            Robot r;
            try {
                r = new Robot();
                Point p = MouseInfo.getPointerInfo().getLocation();
                r.mouseMove(p.x - 1, p.y);
                r.mouseMove(p.x, p.y);
            } catch (AWTException ex) {
                System.err.println("checkIPCam AWTException on Robot action");
            }
            return;
        }
        // isPlaying is refreshed from the player, or set false when there is none. A playing
        // stream clears stopped and ends the call.
        try {
            if (player != null) {
                isPlaying = player.status().isPlaying();
                if (isPlaying && this.isRestarting) {
                    this.isRestarting = false;
                }
            } else {
                isPlaying = false;
            }
            if (isPlaying == true) {
                stopped = false;
                return;
            }
            // Later checks of the same stop: each retry fires once, at 30 s and then 120 s after
            // stoppedPlaying. After 240 s failed is set, and no more starts happen until playback
            // resumes or a click clears stopped.
            if (stopped == true) {
                if ((restarting_1 == false) && Utils.counterExpired(stoppedPlaying, RESTART_TIME_1)) {
                    System.err.println("starting ip cam attempt 2");
                    restarting_1 = true;
                    initIPCamera();
                    return;
                }
                if ((restarting_2 == false) && Utils.counterExpired(stoppedPlaying, RESTART_TIME_2)) {
                    System.err.println("starting ip cam attempt 3");
                    restarting_2 = true;
                    initIPCamera();
                    return;
                }
                if ((failed == false) && Utils.counterExpired(stoppedPlaying, FAILED_TIME)) {
                    System.err.println("failed, not restarting");
                    failed = true;
                }
            } else {
                stopped = true;
                stoppedPlaying = System.currentTimeMillis();
                failed = false;
                restarting_1 = false;
                restarting_2 = false;
                System.err.println("not playing, trying to start");
                initIPCamera();
            }
        } catch (Exception foutje) {
            System.err.println("An error occurred on the IPCamera: " + foutje.getMessage());
        }
    }

    /**
     * Fills a right-pointing triangle centred in the area and sized from the height. For example,
     * a 100x100 area at (0,0) gives offset 10 and points (40,40), (60,50), (40,60).
     */
    private void drawArrow(Graphics2D g2d, int x, int y, int width, int height) {
        g2d.setColor(Color.WHITE);
        double offset = .1 * height;
        double x1 = x + .5 * width - offset;
        double x2 = x + .5 * width + offset;
        double x3 = x + .5 * width - offset;
        double y1 = y + .5 * height - offset;
        double y2 = y + .5 * height;
        double y3 = y + .5 * height + offset;
        g2d.fillPolygon(new int[]{(int) x1, (int) x2, (int) x3}, new int[]{(int) y1, (int) y2, (int) y3}, 3);
    }

    public int getDataScreenId() {
        return dataScreenId;
    }

    public void setDataScreenId(int id) {
        this.dataScreenId = id;
    }

    public String getDataScreenName() {
        return this.dataScreenName;
    }
}
