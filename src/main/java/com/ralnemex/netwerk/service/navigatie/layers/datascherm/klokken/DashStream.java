/*
 * Shows a network video stream inside a gauge by attaching a vlcj embedded media player to an AWT
 * Canvas child. visit throttles calls to checkIPCam to once every CHECK_TIME ms. checkIPCam starts
 * the player, nudges the mouse once playback begins, performs the optional periodic restart and
 * retries a stopped stream on a timed schedule. startCam prepares and starts the media on a
 * one-off background thread and sets busyWithInitializing, which both visit and checkIPCam honour
 * by returning at once. When playing, visit sizes the canvas to fill the gauge; otherwise it
 * shrinks the canvas to 1x1 and paints a play arrow. Eight URL slots, the latency and the restart
 * interval are saved as klok XML, with URLs URL-encoded inside CDATA.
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
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentVideoSurface;

public class DashStream extends KlokDataType implements PropertyChangeListener {
    public long lastRestartTime=0;
    private boolean isRestarting=false;
    boolean debug = true;
    /**
     * Polling interval in ms; a scheduled restart sets it to 0 so the next visit completes the
     * restart at once, and that step sets it back to 2000.
     */
    private int CHECK_TIME = 2000;
    private long lastCheck = 0;
    private int channel = 1;
    /**
     * Passed as VLC's network-caching option when the media is prepared.
     */
    private int iLatency = 500;
    /**
     * Zero disables the periodic restart in checkIPCam.
     */
    private int iRestartMinutes=0;
    /**
     * Only slot 0 is ever played, because initIPCamera copies it into path.
     */
    private String[] sVideoUrl = new String[8];
    private String path = "";

    private Canvas camCanvas;
    private ComponentVideoSurface canvasVideoService;
    private EmbeddedMediaPlayer player;
    private Rectangle camBounds;
    /**
     * Retry schedule measured from stoppedPlaying: a second attempt after 30 s, a third after 120
     * s, and the failed mark after 240 s.
     */
    private static final int RESTART_TIME_1 = 30 * 1000;
    private static final int FAILED_TIME = 240 * 1000;
    private static final int RESTART_TIME_2 = 120 * 1000;
    private boolean busyWithInitializing = false;
    private boolean stopped = false;
    private long stoppedPlaying = System.currentTimeMillis();
    private boolean restarting_1 = false;
    private boolean restarting_2 = false;
    private boolean failed = false;
    private boolean isPlaying = false;
    /**
     * Set after each start and consumed by the single mouse nudge in checkIPCam once playback is
     * seen.
     */
    private boolean needsKick=false;
    IPCamMPEventListener mpEventListener = new IPCamMPEventListener();
    private int dataScreenId = 0;
    private String dataScreenName = null;

    public DashStream() {
        iUpdateSpeed = 1000;
        for (int i = 0; i < 8; i++) {
            sVideoUrl[i] = "";
        }
        // The first scheduled restart therefore waits a full interval counted from construction.
        lastRestartTime = System.currentTimeMillis();
    }

    @Override
    public String getType() {
        return "dashstreamtype";
    }

    @Override
    public void initIPCamera() {
        this.setOpaque(true);
        // The player and canvas are each created once and reused, so repeated calls from
        // checkIPCam only start playback.
        path = sVideoUrl[0];

        if (player == null) {

            player = IPCamFactory.getInstance().getVlcFactory().mediaPlayers().newEmbeddedMediaPlayer();

            // With VLC input handling off, the listeners added to the canvas below receive the
            // mouse events.
            player.input().enableMouseInputHandling(false);
            player.input().enableKeyInputHandling(false);
        }
        if (camCanvas == null) {
            camCanvas = new Canvas();
            camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
            add(camCanvas);
            camCanvas.addMouseMotionListener(this);
            camCanvas.addMouseListener(this);
        }
        // Only starts when not already playing, so a retry cannot interrupt a running stream.
        if (player != null && !player.status().isPlaying()) {
            startCam();
        }

    }

    public void visit(int drawMode) {
        // Drawing and checking are skipped entirely while the background start thread is running.
        if (busyWithInitializing) {
            return;
        }

        if (Utils.counterExpired(lastCheck, CHECK_TIME)) {
            lastCheck = System.currentTimeMillis();
            checkIPCam();
        }
        width = getWidth();
        height = getHeight();

        if (this.width <= 1 || this.height <= 1) {
            return;
        }
        DoActionsAndCollectData();
        // When playing show the video window, otherwise draw the stream arrow
        g2d = getGraphics2D(drawMode);

        // The inset is 5% of each side with a minimum of 1 px, e.g. a 200 px wide gauge gives 10.
        int offsetX = (int) Math.max(1, width * .05);
        int offsetY = (int) Math.max(1, height * .05);
        if (camCanvas != null) {
            camBounds = new Rectangle(0, 0, width, height);
            if (!isPlaying) {
                if (!isRestarting)
                    drawArrow(g2d, 0, 0, camBounds.width, camBounds.height);
                // The canvas stays in the component but is shrunk to 1x1 so the arrow drawn
                // beneath it can be seen.
                camBounds = new Rectangle(camBounds.x + offsetX, camBounds.y + offsetY, 1, 1);
            } else {
                // When locked, camBounds keeps the full 0,0,width,height; when unlocked, the inset
                // leaves a border free for the resize and option lines drawn below.
                if (!this.bLocked) {
                    camBounds = new Rectangle(offsetX, offsetY, width - (2 * offsetX), height - (2 * offsetY));
                }
            }
            camCanvas.setBounds(camBounds);
        }
        if (!this.bLocked) {
            drawResizeAndOptionLines(g2d);
        }
        g2d.dispose();
    }

    // mouse is pressed over the klok
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Only a non-right click inside the inner 80% counts, e.g. x strictly between 20 and 180
        // for a 200 px width. Clearing stopped makes checkIPCam treat the stream as newly stopped,
        // with fresh retry timers. Zeroing lastCheck makes the next visit run that check at once.
        if (bLocked && e.getButton() != MouseEvent.BUTTON3) {
            double w = getBounds().getWidth();
            double h = getBounds().getHeight();
            int eX = e.getPoint().x;
            int eY = e.getPoint().y;
            double offset = 0.1;

            if (eX > offset * w && eX < (w - offset * w) && eY > offset * h && eY < (h - offset * h)) {
                if (player != null && !player.status().isPlaying()) {
                    stopped = false;
                    lastCheck = 0;// Kick the VLC_player into action
                }
            }
        }

    }

    /**
     * Releases the native player and removes the canvas, so a later initIPCamera builds both
     * again.
     */
    public void hideKlok() {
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
     * Performs the same teardown as hideKlok.
     */
    public void dispose() {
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
     * Paints biImage through an off-screen image instead of clearing first, which is what the
     * default update does.
     */
    public void update(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        BufferedImage bi = (BufferedImage) createImage(getWidth(), getHeight());
        Graphics2D big = bi.createGraphics();
        if (this.biImage != null)
            big.drawImage(biImage, 0, 0, null);
        big.dispose();
        g2d.drawImage(bi, 0, 0, null);
        bi.flush();
        bi = null;
    }

    public String toXml() {
        String xml = "";
        xml = xml + "<klok>\n";
        try {
            xml = xml + this.addCommonToXMLLines();
            xml = xml + "<flipmodex>" + flipModeX + "</flipmodex>\n";
            xml = xml + "<flipmodey>" + flipModeY + "</flipmodey>\n";
            xml = xml + "<latency>" + iLatency + "</latency>\n";
            xml = xml + "<restartminutes>" + iRestartMinutes + "</restartminutes>\n";
            for (int i = 0; i < 8; i++) {
                // The URL is encoded here and decoded again by the videoUrl<N> branch of fromXML.
                xml = xml + "<videoUrl" + i + "><![CDATA[" +

                        URLEncoder.encode(sVideoUrl[i], "UTF-8") +

                        "]]></videoUrl" + i + ">\n";
            }
            xml = xml + "<datascreenid>" + dataScreenId + "</datascreenid>\n";
        } catch (Exception ex) {
            // On failure the partial XML is still closed with </klok> and returned.
            System.err.println("Exception in DashStream.toXml");
            ex.printStackTrace();
        }
        xml = xml + "</klok>\n";

        return xml;
    }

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
                            this.sVideoUrl[0] =
                                    Utils.getValue(n);

                        } catch (NumberFormatException nfe) {
                            System.err.println("NumberFormatException parsing: " +
                                    n.getNodeName());

                        }
                    } else if (n.getNodeName().startsWith("videoUrl")) {
                        int i = 0;
                        try {
                            // The slot number is the text after the 8 characters of "videoUrl". A
                            // number of 8 or more throws an index exception, which the outer catch
                            // takes, ending the parse.
                            i = Integer.parseInt(n.getNodeName().substring(8));
                            this.sVideoUrl[i] =

                                    URLDecoder.decode(n.getTextContent(), "UTF-8");
                        } catch (NumberFormatException nfe) {
                            System.err.println("NumberFormatException parsing: " +
                                    n.getNodeName());

                        }
                    } else if (n.getNodeName().equalsIgnoreCase("datascreenid")) {
                        dataScreenId = Integer.parseInt(Utils.getValue(n));
                    } else if (n.getNodeName().equalsIgnoreCase("datascreenname")) {
                        try {
                            this.dataScreenName =
                                    URLDecoder.decode(n.getTextContent(), "UTF-8");
                        } catch (Exception ex) {

                            ex.printStackTrace();

                        }
                    }
                }

            }
        } catch (Exception e) {
            System.err.println("Foutmelding bij from xml DashStream: " + e.getMessage());
            e.printStackTrace();
        }
        // Overrides the 1000 ms set in the constructor once a configuration has been loaded.
        this.iUpdateSpeed = 500;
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

    public void setRestartMinutes(int i) {
        iRestartMinutes = i;
    }

    @Override
    public void DoActionsAndCollectData() {
    }

    @Override
    public String CollectWebserverData() {
        return "";
    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue) {
        return "na";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        System.err.println("propertyChange: " + evt.getPropertyName());

    }

    private void startCam() {
        // A single-thread executor runs this one task; shutdown lets its thread end afterwards.
        ExecutorService startExecutor = Executors.newSingleThreadExecutor();
        startExecutor.execute(new Runnable() {
            @Override
            public void run() {
                busyWithInitializing = true;
                try {
                    int counter = 0;

                    do {
                        Utils.sleep(100);
                    } while (DashStream.this.camCanvas == null && counter++ < 200);
                    DashStream.this.player.media().prepare(path, "network-caching=" + iLatency);
                    System.err.println("creating canvasVideoService");

                    canvasVideoService = IPCamFactory.getInstance().getVlcFactory().videoSurfaces()
                            .newVideoSurface(DashStream.this.camCanvas);
                    DashStream.this.player.videoSurface().set(canvasVideoService);
                    DashStream.this.player.videoSurface().attachVideoSurface();
                    player.controls().start();
                    needsKick = true;
                } catch (IllegalStateException ex) {
                    System.err.println("IPCamera IllegalStateException: " + ex.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Cleared even on failure, so visit and checkIPCam resume and a failed start
                    // can be retried.
                    busyWithInitializing = false;
                }
            }
        });
        startExecutor.shutdown();
    }

    private void checkIPCam() {
        if (busyWithInitializing) {
            return;
        }

        // Second half of a scheduled restart: the previous call stopped the player and zeroed
        // CHECK_TIME, and this call starts it again.
        if (isRestarting && camCanvas != null && player != null) {
            player.controls().start();
            needsKick = true;
            CHECK_TIME =2000;
            isRestarting = false;
            return;
        } else if (this.iRestartMinutes != 0 &&
                Utils.counterExpired(lastRestartTime, this.iRestartMinutes * 60 * 1000) && camCanvas != null
                && player != null) {
            lastRestartTime = System.currentTimeMillis();
            System.err.println("RESTARTING VIDEO " + path);
            isRestarting = true;
            camCanvas.setBackground(skinDrawFunctions.skinColors.colorDatascreenBackground2);
            player.controls().stop();
            CHECK_TIME = 0;
            return;
        }
        // Runs once per start. The pointer moves 1 px left, then back to where it was.
        if (isPlaying && needsKick) {
            // Cleared before the Robot is used, so there is one nudge per start even if the Robot
            // fails.
            needsKick = false;
            try {
                Robot r = new Robot();
                Point p = MouseInfo.getPointerInfo().getLocation();
                r.mouseMove(p.x - 1, p.y);
                r.mouseMove(p.x, p.y);
            } catch (AWTException ex) {
                System.err.println("checkIPCam AWTException on Robot action");
            }
            return;
        } else
            try {
                if (player != null) {
                    // isPlaying is refreshed only here, and visit reads it to decide how to size
                    // the canvas.
                    isPlaying = player.status().isPlaying();
                    if (isPlaying && isRestarting)
                        isRestarting = false;
                } else {
                    isPlaying = false;
                }
                if (isPlaying) {
                    stopped = false;
                    return;
                } else {
                    // An already stopped stream is retried at 30 s and 120 s, then marked failed
                    // at 240 s. After that nothing restarts it until mousePressed clears stopped.
                    if (stopped) {

                        if (!restarting_1 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_1)) {
                            System.err.println("starting ip cam attempt 2");
                            restarting_1 = true;
                            initIPCamera();
                            return;
                        } else if (!restarting_2 && Utils.counterExpired(stoppedPlaying, RESTART_TIME_2)) {
                            System.err.println("starting ip cam attempt 3");
                            restarting_2 = true;
                            initIPCamera();
                            return;
                        } else if (!failed && Utils.counterExpired(stoppedPlaying, FAILED_TIME)) {
                            System.err.println("failed, not restarting");
                            failed = true;

                        }

                        return;
                    } else {
                        // unknown state, try & restart
                        stopped = true;
                        // The first time the stream is seen not playing, all retry timers and
                        // flags are reset before a start is attempted.
                        stoppedPlaying = System.currentTimeMillis();
                        failed = false;
                        restarting_1 = false;
                        restarting_2 = false;
                        System.err.println("not playing, trying to start");
                        initIPCamera();
                        return;
                    }
                }
            } catch (Exception foutje) {
                System.err.println("An error occurred on the IPCamera: " + foutje.getMessage());
            }
    }

    private void drawArrow(Graphics2D g2d, int x, int y, int width, int height) {
        g2d.setColor(Color.WHITE);
        // Draws a right-pointing triangle sized from the height; for a 100x100 area the points are
        // (40,40), (60,50) and (40,60).
        double offset = (0.1 * height);
        double x1 = x + (0.5 * width) - offset;
        double x2 = x + (0.5 * width) + offset;
        double x3 = x + (0.5 * width) - offset;

        double y1 = y + (0.5 * height) - offset;
        double y2 = y + (0.5 * height);
        double y3 = y + (0.5 * height) + offset;

        g2d.fillPolygon(
                new int[] { (int) x1, (int) x2, (int) x3 },
                new int[] { (int) y1, (int) y2, (int) y3 }, 3);

    }

    public int getDataScreenId() {
        return this.dataScreenId;
    }

    public void setDataScreenId(int id) {
        this.dataScreenId = id;
    }

    public String getDataScreenName() {
        return this.dataScreenName;
    }

    
}
