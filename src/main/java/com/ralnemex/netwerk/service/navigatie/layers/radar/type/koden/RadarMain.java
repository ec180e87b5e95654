/*
 * Runs a network radar through a native library loaded with JNA: a background loop in
 * RadarMainThread steps through a state machine kept in static fields. The states run from opening
 * the socket and finding the radar, through initialising and warming up, to standby and transmit,
 * and back through a connection-lost path that reconnects. Replies from the radar arrive through a
 * callback that feeds parseRadarMessages, which sets the volatile found, warmed-up and timestamp
 * fields that the loop polls. Both control panels drive the loop through their transmit toggle
 * buttons, and they send setting changes as property-change events that propertyChange stores,
 * saves and forwards to the radar. StartService must run after construction to start the loop, and
 * StopService must run before destroy, because the loop's shutdown sequence still uses the native
 * interface.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.koden;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControls;
import com.ralnemex.netwerk.service.navigatie.layers.radar.PnlRadarControlsDataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarLogger;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaThread;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;

import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * Koden radar control: runs the connection/warm-up/transmit state machine and
 * handles the messages coming back from the radar library.
 */
public class RadarMain extends JComponent implements PropertyChangeListener {

    public static final String TOGGLEBUTTONTEXT_TRANSMIT = "Transmit";
    public static final String TOGGLEBUTTONTEXT_STANDBY = "Standby";
    public static final String TOGGLEBUTTONTEXT_SEARCHRADAR = "Search";
    /**
     * Current up and down labels of the transmit toggle. STATE_FINDRADAR sets both to the Search
     * label when automatic searching gives up, and STATE_OPENSOCKET and STATE_MANUALFINDRADAR set
     * them back to Transmit and Standby.
     */
    public static String toggleButtonTextDown = TOGGLEBUTTONTEXT_STANDBY;
    public static String toggleButtonTextUp = TOGGLEBUTTONTEXT_TRANSMIT;

    /**
     * Thread running radarMainThread. StartService waits for a live one to finish before it starts
     * a new one, and StopService joins it.
     */
    private Thread tRM;
    RadarMainThread radarMainThread;

    // state machine:
    private final static int STATE_OPENSOCKET = 1;
    private final static int STATE_FINDRADAR = 2;
    private final static int STATE_MANUALFINDRADAR = 3;
    private final static int STATE_INITIALIZE = 4;
    private final static int STATE_WARMINGUP = 5;
    private final static int STATE_STANDBY = 6;
    private final static int STATE_TRANSMIT = 7;
    private final static int STATE_PRELOST = 8;
    private final static int STATE_POSTLOST = 9;
    private final static int STATE_DEMO_MODE_INIT = 19; // used when demo mode is activated
    private final static int STATE_DEMO_MODE_STANDBY = 20; // used when demo mode is activated.
    private final static int STATE_DEMO_MODE_TRANSMIT = 21;// used when demo mode is activated.
    /**
     * Current state of the loop, written only by the loop, by reInitialize and by StartService;
     * because it is static, all instances share one state machine.
     */
    private static int iState = STATE_OPENSOCKET;
    /**
     * Time of the last heartbeat sent. The loop sends another once more than RADAR_HEARTBEAT_TIME
     * has passed, whatever the state.
     */
    private static long heartBeatTime = System.currentTimeMillis();
    /**
     * Refreshed when a callback message starts with the bytes "run", when a status message
     * arrives, and when the loop enters or re-enters standby. Standby and transmit declare the
     * connection lost once this is more than 20 s old.
     */
    private static volatile long radarConnectionCheckTime = System.currentTimeMillis();
    /**
     * Start of the warm-up timeout. It is set on entering STATE_WARMINGUP and moved forward by
     * every warm-up countdown message.
     */
    private static volatile long radarWarmingUpCheckTime = System.currentTimeMillis();
    private static boolean bRealRadarIsActive = false;
    private static boolean bSimRadarIsActive = false;
    /**
     * Volatile because the loop thread reads it while StartService and StopService clear it from
     * other threads to end the loop.
     */
    private static volatile boolean bServiceShouldRun = false;   
    /**
     * These flags are set from radar replies in parseRadarMessages and cleared by StartService and
     * reInitialize before each new search, so values from an earlier connection don't carry over
     * into the next search.
     */
    private static volatile boolean bDomeFound = false;
    private static volatile boolean bDomeWarmedUpAndReady = false;
    private static volatile boolean bRadarPCBoxFound = false;
    /**
     * True once InitializeRadar has finished without an exception; propertyChange ignores every
     * event until then.
     */
    private static volatile boolean bRadarInitialized = false;
    /**
     * Remaining warm-up time as text, for example "45 seconds". It is appended to "Warming up" on
     * both status labels and cleared when warm-up completes.
     */
    private static volatile String sWarmupText = "";

    /**
     * Shared by the warm-up timeout and by the silence checks in standby and transmit.
     */
    private final static int RADAR_CONNECTION_LOST_TIME = 1000 * 20; // 20 seconds
    private static final int THREAD_MESSAGE_TIMEOUT = 1000 * 20;
    private static final int RADAR_HEARTBEAT_TIME = 1000 * 5 / 2;// 2.5 seconds
    private static boolean bShouldRadarRun = false;

    private boolean bSimulationThreadShouldRun = false;

    /**
     * Kept in static fields until destroy; a JNA callback must stay strongly referenced for as
     * long as native code may call it.
     */
    private static RadarInterface radarInterface;
    private static RadarInterface.RadarCallback radarCallback;

    /**
     * Image buffers returned by SendTransferMode in InitializeRadar and passed to the image update
     * on each transmit pass; null before the first initialisation and after destroy.
     */
    private static Pointer[] imagePointer;
    /**
     * Failed search passes since the last reInitialize; after thirty of them the loop switches to
     * manual search.
     */
    private static int iSearchAttempts = 0;
    /**
     * How long the loop sleeps after the current pass. Each state handler sets it, from 100 ms
     * while transmitting up to 5 s while the socket won't open.
     */
    private static int nextCheckDelayMilliseconds = 5000;

    private String sCurrentIP = "";

    /**
     * Loads the native library from the application path, registers the callback and starts the
     * library's threads. The panel listeners are added last, so the interface is ready before any
     * setting event can reach propertyChange.
     */
    public RadarMain() {
        // load libraries:
        radarInterface = Native.loadLibrary(Utils.getApplicationPath() + "ycradar.dll",
                RadarInterface.class);
        // Every message from the native side passes through here. The first three bytes are
        // compared with "run" before the whole message is parsed, and any exception is caught and
        // printed so that none propagates back into the native caller.
        radarCallback = new RadarInterface.RadarCallback() {
            @Override
            public void callback(Pointer p) {
                try {
                    String str = new String(p.getByteArray(0, 3), "UTF-8");
                    if (str.equals("run")) {
                        // Refreshing the connection time here keeps standby and transmit alive as
                        // long as the library keeps reporting, even when no status messages
                        // arrive.
                        radarConnectionCheckTime = System.currentTimeMillis();
                    }
                    // The returned description is discarded; only the flags and times the parser
                    // sets matter to the loop.
                    parseRadarMessages(p);

                } catch (Exception ex) {
                    System.err.println("Exception in RadarCallback");
                }
            }
        };
        // The callback is registered before startThreads so that it is already in place when the
        // library's threads begin.
        radarInterface.setRadarCallback(radarCallback);
        radarInterface.startThreads();
        PnlRadarControls.getInstance().addPropertyChangeListener(this);
        PnlRadarControlsDataKlok.getInstance().addPropertyChangeListener(this);
    }

    /**
     * Unregisters from both panels, stops the library threads and drops the static references.
     * StopService must run first, because the loop's exit path calls resetRadarImages and
     * disconnectFromRadar through radarInterface, which is null after this.
     */
    public void destroy() {
        PnlRadarControls.getInstance().removePropertyChangeListener(this);
        PnlRadarControlsDataKlok.getInstance().removePropertyChangeListener(this);
        radarInterface.stopThreads();
        imagePointer = null;
        radarInterface = null;
        radarCallback = null;
    }

    /**
     * Restarts the loop from STATE_OPENSOCKET. A running loop is stopped first by clearing
     * bServiceShouldRun and polling every 100 ms until its thread ends, which lets its shutdown
     * sequence finish. Only after that is the flag set again, because setting it earlier would
     * keep the old loop running.
     */
    public void StartService() {
        try {
            if (tRM != null && tRM.isAlive()) {
                bServiceShouldRun = false;
                while (tRM.isAlive()) {
                    Utils.sleep(100);
                }
            }
            iState = STATE_OPENSOCKET;

            // Flags are reset before the new thread starts, so its first passes don't see a found
            // or warmed-up dome left over from the previous run.
            bDomeFound = false;
            bDomeWarmedUpAndReady = false;
            bRadarPCBoxFound = false;
            sWarmupText = "";

            bServiceShouldRun = true;
            radarMainThread = new RadarMainThread();
            tRM = new Thread(radarMainThread,"RadarMainThread");
            tRM.start();

        } catch (Exception ex) {
            System.err.println("Exception in RadarMain.StartService()");
        }

    }

    /**
     * Ends the loop by clearing the flag and waiting for its thread. The loop notices at the top
     * of its next pass, after sleeping up to nextCheckDelayMilliseconds, and runs its shutdown
     * sequence before join returns. An interrupt during join is ignored.
     */
    public void StopService() {
        bServiceShouldRun = false;
        try {
            if (tRM != null) {
                tRM.join();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Background loop body. Each pass runs the handler for the current state, sends a heartbeat if
     * one is due, and sleeps for the delay that the handler chose. The counters imageresetcount
     * and statusreadcounter belong to one run and start at zero in each new instance.
     */
    private class RadarMainThread implements Runnable{

        int imageresetcount = 0;
        int statusreadcounter = 0;
        boolean bRestart = false;

        private long timestampMainThread = System.currentTimeMillis();
        

        /**
         * Loops while bServiceShouldRun is set and bRestart is false. After the loop it resets the
         * images, puts the radar in standby, resets both panels and disconnects.
         */
        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            while (bServiceShouldRun && !bRestart) {
                currentTimeMillis = System.currentTimeMillis();
                switch (iState) {
                    case STATE_OPENSOCKET:

                        // now reset toggle buttons to Transmit/Standby
                        try {
                            toggleButtonTextUp = TOGGLEBUTTONTEXT_TRANSMIT;
                            toggleButtonTextDown = TOGGLEBUTTONTEXT_STANDBY;
                            PnlRadarControls.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                            PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                            PnlRadarControls.getInstance().jLabelStatus.setText("Opening socket");
                            PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Opening socket");
                            // On success the radar is put in standby, and reInitialize reopens the
                            // socket and enters STATE_FINDRADAR with a 100 ms delay. On failure or
                            // any exception, the break is skipped and the loop retries after 5 s.
                            if (OpenSocket()) {
                                RadarIO.SendTransmit(false,radarInterface);// put radar in standby
                                reInitialize();
                                break;
                            }
                        } catch (Exception ignore) {
                        }
                        nextCheckDelayMilliseconds = 5000;
                        break;
                    case STATE_FINDRADAR:
                        // findRadar sends a status request and reports whether an earlier status
                        // reply has arrived. A radar that answers is therefore usually seen on the
                        // pass after the request, 2 s later.
                        if (findRadar()) {
                            // Asks for the radar's IP address; parseRadarMessages only prints the
                            // reply.
                            RadarIO.SendReadIPAddress(radarInterface);
                            iState = STATE_INITIALIZE;
                            PnlRadarControls.getInstance().jLabelStatus.setText("Initializing radar");
                            PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Initializing radar");
                            nextCheckDelayMilliseconds = 1000;
                        } else {
                            iSearchAttempts++;
                            // With 2 s per failed pass, automatic searching gives up after about a
                            // minute: attempts 1 to 29 each wait 2 s, and the thirtieth switches
                            // to manual search.
                            if (iSearchAttempts >= 30) {
                                // stop searching automatically; the toggle button
                                // now lets the user restart the search
                                iState = STATE_MANUALFINDRADAR;
                                nextCheckDelayMilliseconds = 100;

                                toggleButtonTextUp = toggleButtonTextDown = TOGGLEBUTTONTEXT_SEARCHRADAR;
                                PnlRadarControls.getInstance().jToggleButtonTransmit.setSelected(false);
                                PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setSelected(false);
                                PnlRadarControls.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                                PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                                PnlRadarControls.getInstance().jLabelStatus.setText("Radar not found");
                                PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Radar not found");

                            } else {
                                // Animates the status text with 0 to 9 dots. Attempt 13 gives 13 %
                                // 10 = 3 dots, "Searching radar...", and attempt 20 shows none.
                                int i = iSearchAttempts % 10;
                                String sDots = "Searching radar";
                                for (int k = 0; k < i; k++) {
                                    sDots += ".";
                                }
                                PnlRadarControls.getInstance().jLabelStatus.setText(sDots);
                                PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText(sDots);
                                nextCheckDelayMilliseconds = 2000;
                            }
                        }
                        break;
                    // Polls every 500 ms until the user selects the toggle, now labelled Search,
                    // on either panel.
                    case STATE_MANUALFINDRADAR:
                        // manual control of radar, user pressed the
                        // Radar-Search button
                        if (PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected() || PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.isSelected()) {
                            // restart the search and set back the original button
                            // labels (Transmit/Standby)
                            toggleButtonTextUp = TOGGLEBUTTONTEXT_TRANSMIT;
                            toggleButtonTextDown = TOGGLEBUTTONTEXT_STANDBY;
                            // Both toggles are deselected; if one stayed selected, STATE_STANDBY
                            // would switch the radar to transmit as soon as warm-up ends.
                            PnlRadarControls.getInstance().jToggleButtonTransmit.setSelected(false);
                            PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setSelected(false);
                            PnlRadarControls.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                            PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setText(toggleButtonTextUp);
                            reInitialize();
                            break;
                        }
                        nextCheckDelayMilliseconds = 500;
                        break;
                    case STATE_INITIALIZE:
                        // init radar:
                        bRadarInitialized = InitializeRadar();
                        iState = STATE_WARMINGUP;
                        radarWarmingUpCheckTime = System.currentTimeMillis();
                        nextCheckDelayMilliseconds = 1000;
                        break;
                    case STATE_WARMINGUP:
                        // send the preferred radar IP address if the settings ask for it
                        setRadarIPIfNeeded();
                        try {
                            PnlRadarControls.getInstance().jLabelStatus.setText("Warming up " + sWarmupText);
                            PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Warming up " + sWarmupText);
                            if (bDomeWarmedUpAndReady) {// if domeWarmedUp with message -> STATE_STANDBY
                                // Entering standby restarts the connection timer, so the time
                                // spent warming up isn't counted against the 20 s silence limit.
                                radarConnectionCheckTime = System.currentTimeMillis();
                                iState = STATE_STANDBY;
                                PnlRadarControls.getInstance().jLabelStatus.setText("Radar is standby");
                                PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Radar is standby");
                                PnlRadarControls.getInstance().jToggleButtonTransmit.setEnabled(true);
                                PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setEnabled(true);
                                nextCheckDelayMilliseconds = 100;
                            }
                            // Times out when no warm-up countdown has refreshed the timer for 20
                            // s.
                            if (System.currentTimeMillis() - radarWarmingUpCheckTime > RADAR_CONNECTION_LOST_TIME) {
                                // no response is received from the radar after 20 seconds
                                iState = STATE_PRELOST;
                                RadarLogger.getInstance();
                                RadarLogger.logger.warning("Radar State: STATE_PRELOST | with: System.currentTimeMillis() " + System.currentTimeMillis() + " & radarConnectionCheckTime " + radarConnectionCheckTime);
                                nextCheckDelayMilliseconds = 100;
                                break;
                            }
                        } catch (Exception ignore) {
                        }
                        
                        nextCheckDelayMilliseconds = 500;
                        break;
                    case STATE_STANDBY:
                        // send the preferred radar IP address if the settings ask for it
                        setRadarIPIfNeeded();
                        try {
                            // Post-increment lets imageresetcount values 0 to 9 pass, so the first
                            // ten standby passes reset the images; after that the radar is marked
                            // inactive. Leaving transmit sets the count back to 0.
                            if (imageresetcount++ < 10) { //--todo: make 10 a constant
                                RadarImageContainer.getInstance().resetRadarImages(radarInterface); //TODO fix a better image reset idea
                            } else {
                                bRealRadarIsActive = false;
                            }

                            // Either panel's toggle starts transmitting. Both toggles are then
                            // selected so the panels agree, and all settings are pushed again
                            // through InitializeRadar before the transmit command.
                            if (PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected() || PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.isSelected()) {
                                PnlRadarControls.getInstance().jToggleButtonTransmit.setSelected(true);
                                PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setSelected(true);
                                bRadarInitialized = InitializeRadar();
                                bShouldRadarRun = true;
                                RadarIO.SendTransmit(true,radarInterface);// put radar in transmitting
                                RadarSettings.getInstance().setTransmitting(true);
                                PnlRadarControls.getInstance().enableComponents(true);
                                PnlRadarControlsDataKlok.getInstance().enableComponents(true);
                                PnlRadarControls.getInstance().jLabelStatus.setText("Radar is transmitting");
                                PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Radar is transmitting");
                                // MARPA tracking runs only while transmitting; the
                                // transmit-to-standby branch and STATE_POSTLOST stop it again.
                                MarpaThread.getInstance().StartThread();
                                iState = STATE_TRANSMIT;
                                RadarImageContainer.bRadarStarting = true;
                                bRealRadarIsActive = true;
                                nextCheckDelayMilliseconds = 100;
                                break;
                            }
                            // Standby and transmit share this silence check against
                            // radarConnectionCheckTime, which the library's "run" messages and the
                            // status replies refresh.
                            if (System.currentTimeMillis() - radarConnectionCheckTime > RADAR_CONNECTION_LOST_TIME) {
                                // no response is received from the radar after 20 seconds
                                iState = STATE_PRELOST;
                                RadarLogger.getInstance();
                                RadarLogger.logger.warning("Radar State: STATE_PRELOST | with: System.currentTimeMillis() " + System.currentTimeMillis() + " & radarConnectionCheckTime " + radarConnectionCheckTime);
                                nextCheckDelayMilliseconds = 100;
                                break;
                            }

                            // The post-increment compares the old value, so the counter runs from
                            // 0 to 10 and the request goes out on the pass that reads 10. That is
                            // once every eleven passes, about 5.5 s at the 500 ms delay.
                            if (statusreadcounter++ == 10) {
                                statusreadcounter = 0;
                                RadarIO.SendStatusRead(radarInterface);// every five seconds get status
                            }
                        } catch (Exception ignore) {
                        }
                        
                        nextCheckDelayMilliseconds = 500;
                        break;
                    case STATE_TRANSMIT:
                        try {
                            // The radar returns to standby as soon as either panel's toggle is
                            // deselected, and both toggles are then deselected so the panels
                            // agree.
                            if (!PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected() || !PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.isSelected()) {
                                // radar is transmitting, set the radar to Standby                           
                                PnlRadarControls.getInstance().jToggleButtonTransmit.setSelected(false);
                                PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.setSelected(false);
                                // Targets are cleared before the standby command, and the MARPA
                                // thread is stopped afterwards. Setting imageresetcount back to 0
                                // makes standby reset the images ten more times, and the
                                // connection timer is restarted for the standby check.
                                MarpaThread.getInstance().ResetGuardZoneTargets();
                                MarpaThread.getInstance().ResetMarpaTargets();
                                RadarIO.SendTransmit(false,radarInterface);// put radar in standby
                                RadarSettings.getInstance().setTransmitting(false);
                                imageresetcount = 0;
                                PnlRadarControls.getInstance().jLabelStatus.setText("Radar is standby");
                                PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Radar is standby");
                                PnlRadarControls.getInstance().enableComponents(false);
                                PnlRadarControlsDataKlok.getInstance().enableComponents(false);
                                MarpaThread.getInstance().StopThread();
                                radarConnectionCheckTime = System.currentTimeMillis();
                                bShouldRadarRun = false;
                                iState = STATE_STANDBY;
                                RadarLogger.getInstance();
                                RadarLogger.logger.info("Radar State: STATE_STANDBY");

                                break;
                            }
                            if (System.currentTimeMillis() - radarConnectionCheckTime > RADAR_CONNECTION_LOST_TIME) {
                                // no response is received from the radar after 20 seconds
                                iState = STATE_PRELOST;
                                RadarLogger.getInstance();
                                RadarLogger.logger.warning("Radar State: STATE_PRELOST | with: System.currentTimeMillis() " + System.currentTimeMillis() + " & radarConnectionCheckTime " + radarConnectionCheckTime);
                                nextCheckDelayMilliseconds = 100;
                                break;
                            }
                            // Each 100 ms transmit pass copies new image data from the buffers
                            // that InitializeRadar set up.
                            RadarImageContainer.getInstance().updateRadarImageKoden(radarInterface, imagePointer);
                        } catch (Exception ignore) {
                        }
                        nextCheckDelayMilliseconds = 100;
                        break;
                    case STATE_PRELOST:
                        // Runs once for each lost connection: it clears targets and images, plays
                        // the alarm, shows the error dialog and passes to STATE_POSTLOST, which
                        // reconnects.
                        MarpaThread.getInstance().ResetGuardZoneTargets();
                        MarpaThread.getInstance().ResetMarpaTargets();
                        RadarImageContainer.getInstance().resetRadarImages(radarInterface);
                        PnlRadarControls.getInstance().jLabelStatus.setText("Connection lost");
                        PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Connection lost");
                        MarpaAlarm.playAlarm();
                        DlgOptionPane.showErrorDialog("Connection lost, check cables and power to the radar pc box!", "radar error", DlgOptionPane.BUTTONS_OK, DlgOptionPane.ERROR_ERROR);
                        nextCheckDelayMilliseconds = 100;
                        iState = STATE_POSTLOST;
                        RadarLogger.getInstance();
                        RadarLogger.logger.info("Radar State: STATE_POSTLOST");

                        break;
                    case STATE_POSTLOST:
                        RadarImageContainer.getInstance().resetRadarImages(radarInterface);
                        // this will set all state to: STATE_OPENSOCKET
                        if(PnlRadarControls.getInstance().jToggleButtonTransmit.isSelected()){
                            PnlRadarControls.getInstance().jToggleButtonTransmit.doClick();
                        }
                        if(PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.isSelected()){
                            PnlRadarControlsDataKlok.getInstance().jToggleButtonTransmit.doClick();
                        }
                        RadarSettings.getInstance().setTransmitting(false);
                        imageresetcount = 0;
                        PnlRadarControls.getInstance().enableComponents(false);
                        PnlRadarControlsDataKlok.getInstance().enableComponents(false);
                        MarpaThread.getInstance().StopThread();
                        reInitialize();
                        break;
                }

                // Heartbeats are due every 1000 * 5 / 2 = 2500 ms in every state and are checked
                // after the state handler. With the 5 s delay of STATE_OPENSOCKET the gap grows to
                // about 5 s, and with 500 ms delays it can reach about 3 s.
                if (System.currentTimeMillis() - heartBeatTime > RADAR_HEARTBEAT_TIME) {
                    try {
                        heartBeatTime = System.currentTimeMillis();
                        RadarIO.SendHeartBeat(radarInterface);
                    } catch (Exception ex) {
                        System.err.println("Exception In Sending Heartbeat"); //TODO: make sure a reconnection is notified elsewhere
                    }
                }

                // StopService and StartService may wait up to this long for the loop to notice the
                // cleared flag.
                Utils.sleep(nextCheckDelayMilliseconds);
            }

            // Shutdown sequence, run once the flag is cleared: images are reset, the radar is put
            // in standby, the panels are reset and the connection is closed.
            RadarImageContainer.getInstance().resetRadarImages(radarInterface);
            // shutting down, clean up the radar after use
            try {
                RadarIO.SendTransmit(false,radarInterface);// put radar in standby
                RadarSettings.getInstance().setTransmitting(false);
            } catch (Exception ex1) {
            }

            PnlRadarControls.getInstance().ReInit();
            PnlRadarControlsDataKlok.getInstance().ReInit();
            PnlRadarControls.getInstance().jLabelStatus.setText("");
            PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("");
            radarInterface.disconnectFromRadar();
            bRealRadarIsActive = false;

        }

    }
    /**
     * Open log of recorded image data, kept between calls to readTestDataString and set back to
     * null when it runs out.
     */
    private FileInputStream fiTestData = null;

    /**
     * Reads the next block of logged radar image data, restarting the log
     * when less than a block remains.
     */
     public byte[] readTestDataString(int iDataSize) {
        // datalog
        if (fiTestData == null) {
            try {
                // The log is opened lazily from the user profile path on the first call and again
                // after each wrap-around.
                fiTestData = new FileInputStream(Utils.getUserProfilePath() + "radar_imagelog.dat");
            } catch (Exception fout) {
                System.err.println("UNABLE TO CREATE TEST DATA READER!!!");
            }
        }
        // A fresh zero-filled buffer is made on each call, and any bytes the read doesn't fill
        // stay zero. With 1000-byte blocks and a 2500-byte log, the calls return bytes 0–999, then
        // 1000–1999 (leaving 500, so the stream is closed), and the next call starts over.
        byte[] data = new byte[iDataSize];//byte data just to make a Pointer
        try {
            fiTestData.read(data, 0, iDataSize);
            if (fiTestData.available() < iDataSize) {
                fiTestData.close();
                fiTestData = null;
            }
        } catch (IndexOutOfBoundsException iobe) {
            System.err.println("IndexOutOfBoundsException TEST DATA READER!!!");
        } catch (Exception foutje) {
            System.err.println("Houston! we had a problem reading radar test data.");
            System.err.println("data.tos = " + data.toString());
        }
        return data;
    } 

    public boolean OpenSocket() {
        boolean b = false;
        try {
            Utils.whoCalledMe(5);
            // Returns the result of connectToRadar, or false if that call throws.
            b = radarInterface.connectToRadar();
            return b;
        } catch (Exception ex) {
        }
        return false;
    }

    public void CloseSocket() {
        try {
            // Exceptions from disconnecting are ignored, so reInitialize always goes on to reopen
            // the socket.
            radarInterface.disconnectFromRadar();
        } catch (Exception ignore) {
        }

    }

    private boolean findRadar() {
        try { // send status read containing identifiers
            // Returns whether any status message has been parsed since the flags were last
            // cleared; the reply to this request is seen only on a later call.
            RadarIO.SendStatusRead(radarInterface);
        } catch (Exception ex) {
        }

        return bRadarPCBoxFound;
    }

    private void reInitialize() {
        // this method cleans up the controls and tries to reestablish the
        // socket connection (used for postLost)
        CloseSocket();
        if (OpenSocket()) {
            PnlRadarControls.getInstance().jLabelStatus.setText("Searching radar");
            PnlRadarControlsDataKlok.getInstance().jLabelStatus.setText("Searching radar");
            radarInterface.findRadarMode();
            iState = STATE_FINDRADAR;
        } else {
            iState = STATE_OPENSOCKET;
        }
        iSearchAttempts = 0;
        bDomeFound = false;
        bDomeWarmedUpAndReady = false;
        bRadarPCBoxFound = false;
        nextCheckDelayMilliseconds = 100;
    }

    private void setRadarIPIfNeeded() {
        // Runs on every warm-up and standby pass. While this setting is on, the preferred address
        // is sent and the settings are saved every 500 ms.
        if (RadarSettings.getInstance().isSetRadarIPWhenDomeFound()) {
            RadarIO.SendSetIPAddress(RadarSettings.getInstance().getPreferredRadarIP(),radarInterface);
            // make sure the actual state of the RadarSettings object is saved in it's profile
            RadarSettings.getInstance().save();
        }
    }

    private boolean InitializeRadar() {
        // set the memory transfer mode and push all settings to the radar
        try {
            // Returns true only when every call completes; the first exception skips all later
            // settings and returns false. The transfer mode is set first because it yields
            // imagePointer, which the transmit state reads.
            imagePointer = RadarIO.SendTransferMode(RadarSettings.getInstance().getiRadarTransmitMode(),radarInterface);
            //set radar color
            radarInterface.setRadarColor(RadarSettings.getInstance().getRadarColor());
            radarInterface.setTrailColor(RadarSettings.getInstance().getTrailColor());
            //set update style -> fill in pixels being 0.
            radarInterface.setFillPixels(RadarSettings.getInstance().isFillEmptyPixels());
            //set trail;
            radarInterface.setDrawTrail(RadarSettings.getInstance().isDrawTrail());
            //set MBS mode
            radarInterface.setMBS(RadarSettings.getInstance().getMBSState());
            //request model code
            RadarIO.SendRequestModelCode(radarInterface);
            //now start receiving data: 
            RadarIO.SendBroadcast(true, radarInterface);
            //set rotation speed
            RadarIO.SendRotationSpeed(RadarSettings.getInstance().getRotationSpeed(),radarInterface);
            RadarIO.SendParkingPosition(RadarSettings.getInstance().getParkingPosition(),radarInterface);
            RadarIO.SendRange(RadarSettings.getInstance().getRadarRange(),radarInterface);
            RadarIO.SendTriggerDelay(RadarSettings.getInstance().getRadarTriggerDelay(),radarInterface);
            //gain
            RadarIO.SetGainManualPreset(RadarSettings.getInstance().getRadarGainManualPreset(),radarInterface);
            RadarIO.SetGainAutoPreset(RadarSettings.getInstance().getRadarGainAutoPreset(),radarInterface);
            if(RadarSettings.getInstance().radarGainAuto){
                RadarIO.SetGainAuto(true,radarInterface);
            } else {
                RadarIO.SendGain(RadarSettings.getInstance().getRadarGain(),radarInterface);
                RadarIO.SetGainAuto(false,radarInterface);
            }
            //tuning
            RadarIO.SetTuningManualPreset(RadarSettings.getInstance().getRadarTuningManualPreset(),radarInterface);
            RadarIO.SetTuningAutoPreset(RadarSettings.getInstance().getRadarTuningAutoPreset(),radarInterface);
            RadarIO.SetTuningCoarse(RadarSettings.getInstance().getRadarTuningCoarse(),radarInterface);
            RadarIO.SetTuningFine(RadarSettings.getInstance().getRadarTuningFine(),radarInterface);
            if(RadarSettings.getInstance().radarTuningAuto){
                RadarIO.SetTuningAuto(true,radarInterface);
            } else {
                RadarIO.SetTuningAuto(false,radarInterface);
            }
            //sea-rain
            RadarIO.SetClutterFTC(RadarSettings.getInstance().getRadarClutterFTC(),radarInterface);
            RadarIO.SetClutterSTC(RadarSettings.getInstance().getRadarClutterSTC(),radarInterface);
            RadarIO.SetClutterSTCAutoPreset(RadarSettings.getInstance().getRadarClutterSTCAutoPreset(),radarInterface);
            RadarIO.SetClutterSTCCurvePreset(RadarSettings.getInstance().getRadarClutterSTCCurvePreset(),radarInterface);
            RadarIO.SetClutterSTCManualPreset(RadarSettings.getInstance().getRadarClutterSTCManualPreset(),radarInterface);
            RadarIO.SetClutterSTCHarborPreset(RadarSettings.getInstance().getRadarClutterSTCHarborPreset(),radarInterface);
            RadarIO.SetClutter_STC_FTC_Mode(RadarSettings.getInstance().radarClutterSTC_FTC_Mode,radarInterface);
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    // -----------------------------------HELPER FUNCTIONS----------------------------------
    private static String parseRadarMessages(Pointer p) throws Exception {
        String zStringHex;
        // Messages start with two header bytes, each turned into a two-character hex string and
        // compared case-insensitively, and the rest of the buffer is read according to the header.
        // The result is a readable description, or an empty string for a header or sub-code that
        // isn't handled.
        String headerUS = RadarUtils.byte2TwoChars(p.getByte(0));
        String headerLS = RadarUtils.byte2TwoChars(p.getByte(1));
        if (headerUS.equalsIgnoreCase("23")) {
            if (headerLS.equalsIgnoreCase("4e")) {
                // Bytes 3 to 5 give six hex characters: the first is the software version and the
                // next five are the serial number. For bytes 12 34 56 that is software version 1
                // and serial number 23456. Byte 2 is shown as a character.
                String sSN = RadarUtils.byte2TwoChars(p.getByte(3)) + RadarUtils.byte2TwoChars(p.getByte(4)) + RadarUtils.byte2TwoChars(p.getByte(5));
                zStringHex = "ROM version " + (char) p.getByte(2) + ", Software version " + sSN.substring(0, 1) + ", Serial number " + sSN.substring(1, 6);
                RadarLogger.getInstance();
                RadarLogger.logger.info(zStringHex);
                return zStringHex;
            } else if (headerLS.equalsIgnoreCase("70")) {
                if (headerLS.equalsIgnoreCase("11")) {
                    zStringHex = "Turning Power ON";
                    RadarLogger.getInstance();
                    RadarLogger.logger.info(zStringHex);
                }
            } else if (headerLS.equalsIgnoreCase("72")) { // message if dome is found:
                // Byte 2 gives the antenna type. Each known type sets the range slider maximum on
                // the PnlRadarControlsDataKlok panel only, from 13 for the first type up to 19 for
                // the sixth.
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                if (headerLS.equalsIgnoreCase("00")) {
                    System.err.println("todo");
                    zStringHex = "2kW Dome";
                    Integer limit = 13;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("2kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("01")) {
                    System.err.println("todo");
                    zStringHex = "4kW Dome";
                    Integer limit = 15;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("4kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("02")) {
                    System.err.println("todo");
                    zStringHex = "4kW Open";
                    Integer limit = 16;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("4kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("03")) {
                    System.err.println("todo");
                    zStringHex = "6kW Open";
                    Integer limit = 17;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("6kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("04")) {
                    System.err.println("todo");
                    zStringHex = "12kW Open";
                    Integer limit = 18;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("12kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("05")) {
                    System.err.println("todo");
                    zStringHex = "25kW Open";
                    Integer limit = 19;
                    PnlRadarControlsDataKlok.getInstance().jSliderRange.setMaximum(limit);
                    RadarLogger.getInstance();
                    RadarLogger.logger.info("25kW Dome");
                    return zStringHex;
                } else if (headerLS.equalsIgnoreCase("ff")) {
                    zStringHex = "No antenna/Unknown antenna";
                    RadarLogger.getInstance();
                    RadarLogger.logger.info(zStringHex);
                    return zStringHex;
                }
            } else if (headerLS.equalsIgnoreCase("ac")) { // demo mode state
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                if (headerLS.equalsIgnoreCase("00")) {
                    return "Demo Mode OFF";
                } else if (headerLS.equalsIgnoreCase("11")) {
                    return "Demo Mode ON";
                }
            } else if (headerLS.equalsIgnoreCase("a9")) { // current IP address of the radar
                // Each byte is masked with 0xFF because Java bytes are signed: a byte of -64
                // becomes 192.
                String sCurrentIP = ((int) p.getByte(2) & 0xFF) + "." + ((int) p.getByte(3) & 0xFF) + "." + ((int) p.getByte(4) & 0xFF) + "." + ((int) p.getByte(5) & 0xFF);
                String sMessage = "Radar ip is: " + sCurrentIP;
                System.err.println(sMessage);
                return sMessage;
            } else if (headerLS.equalsIgnoreCase("74")) {// transmission state
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                if (headerLS.equalsIgnoreCase("00")) {
                    return "Transmision OFF"; 
                } else if (headerLS.equalsIgnoreCase("11")) {
                    return "Transmision ON";
                }
            } else if (headerLS.equalsIgnoreCase("9a")) { //9a status message 
                // Any status message proves that the radar box answers, which ends the search in
                // findRadar.
                bRadarPCBoxFound = true;
                //data byte sequence:
                String sTemp = RadarUtils.byte2BinaryString(p.getByte(2));
                // Bits are read from the end of the binary string: the last character is bit 0 and
                // length - 3 is bit 2. A sensor byte whose string ends in "001" marks the dome as
                // both warmed up and found. Neither flag is cleared here.
                if (sTemp.charAt(sTemp.length() - 1) == '1') { // lowest bit set: dome warmed up
                    bDomeWarmedUpAndReady = true;
                }
                if (sTemp.charAt(sTemp.length() - 3) == '0') { // third bit clear: dome found
                    bDomeFound = true;
                }
                radarConnectionCheckTime = System.currentTimeMillis();// if a status message is received then set radar connection check time to current time.
                // Each of bytes 2 to 6 is shown as a binary string on its own line.
                return "Status message : \r\n"
                        + "sensor status - " + RadarUtils.byte2BinaryString(p.getByte(2)) + "\r\n"
                        + "system error - " + RadarUtils.byte2BinaryString(p.getByte(3)) + "\r\n"
                        + "image error - " + RadarUtils.byte2BinaryString(p.getByte(4)) + "\r\n"
                        + "tune mode - " + RadarUtils.byte2BinaryString(p.getByte(5)) + "\r\n"
                        + "trigger delay setting value - " + RadarUtils.byte2BinaryString(p.getByte(6)) + "\r\n";                
            } else if (headerLS.equalsIgnoreCase("a1")) {
                // Bytes 2 and 3 are joined into four hex characters.
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2)) + "" + RadarUtils.byte2TwoChars(p.getByte(3));
                return "Sweep number in an antenna rotation : " + headerLS + "\r\n";
            } else if (headerLS.equalsIgnoreCase("ad")) {
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                return "All transfer setting : " + headerLS + "\r\n";
            } else if (headerLS.equalsIgnoreCase("ab")) {
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                return "Heartbeat : " + headerLS + "\r\n";
            }
        } else if (headerUS.equalsIgnoreCase("26")) {
            if (headerLS.equalsIgnoreCase("65")) {
                // Error reports carry a code in byte 2; an unrecognised code is returned with its
                // two hex characters.
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                if (headerLS.equalsIgnoreCase("41")) {
                    return "Azimuth Error";
                } else if (headerLS.equalsIgnoreCase("73")) {
                    return "System Error";
                } else if (headerLS.equalsIgnoreCase("54")) {
                    return "PRF Error";
                } else if (headerLS.equalsIgnoreCase("52")) {
                    return "RAM Error";
                } else if (headerLS.equalsIgnoreCase("72")) {
                    return "ROM Error";
                } else if (headerLS.equalsIgnoreCase("43")) {
                    return "Magnetron's electric current Error";
                } else if (headerLS.equalsIgnoreCase("48")) {
                    return "Magnetron heater's electric current Error";
                } else if (headerLS.equalsIgnoreCase("32")) {
                    return "High voltage (250VDC) Error";
                } else if (headerLS.equalsIgnoreCase("56")) {
                    return "VRAM Error";
                } else if (headerLS.equalsIgnoreCase("44")) {
                    return "DHCP server Error";
                } else if (headerLS.equalsIgnoreCase("61")) {
                    return "ATA Error";
                } else {
                    return "Unknown Error " + RadarUtils.byte2TwoChars(p.getByte(2));
                }
            } else if (headerLS.equalsIgnoreCase("70")) {
                // no content Power ON
                return "Turning Power ON";
            } else if (headerLS.equalsIgnoreCase("61")) {
                headerLS = RadarUtils.byte2TwoChars(p.getByte(2));
                // A byte 2 of hex 11 completes warm-up. Any other value is the remaining time in
                // seconds: it is shown on the status labels and refreshes the warm-up timer, so
                // the 20 s timeout counts only silence.
                if (headerLS.equalsIgnoreCase("11")) {
                    bDomeWarmedUpAndReady = true;
                    sWarmupText = "";
                    return "Warm up complete";
                } else {
                    sWarmupText = p.getByte(2) + " seconds";
                    radarWarmingUpCheckTime = System.currentTimeMillis();
                    return "Warming up " + p.getByte(2) + " seconds";
                }
            }
        }
        return "";
    }

    public void setSliderValue(JSlider js, int value) {
        // setValue is called only when the value differs, so a slider that already shows the value
        // is left alone.
        if (js.getValue() != value) {
            js.setValue(value);
        }
    }

    /**
     * Handles setting changes from both panels only once bRadarInitialized is true, so nothing is
     * sent before InitializeRadar has pushed the full set. Handlers mirror the value onto both
     * panels, store it in RadarSettings, save the profile and, for most events, send it to the
     * radar. New values are expected to be Integer; any other type, or any other exception, is
     * swallowed by the catch below.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            if(bRadarInitialized){
        //sliders
                if (evt.getPropertyName().equals("EVT_RANGE_CHANGED")) {
                    System.err.println("RadarMain received EVT_RANGE_CHANGED: " + evt.getNewValue());
                    System.err.println("todo");
                    // Only the range slider of the PnlRadarControlsDataKlok panel is mirrored, and
                    // the images are cleared before the new range is sent.
                    setSliderValue(PnlRadarControlsDataKlok.getInstance().jSliderRange, (Integer) evt.getNewValue());
                    RadarSettings.getInstance().setRadarRange((Integer) evt.getNewValue());
                    RadarImageContainer.getInstance().resetRadarImages(radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                    RadarIO.SendRange((Integer) evt.getNewValue(),radarInterface);
                } else if (evt.getPropertyName().equals("EVT_GAIN_CHANGED")) {
                    setSliderValue(PnlRadarControls.getInstance().jSliderGain, (Integer) evt.getNewValue());
                    setSliderValue(PnlRadarControlsDataKlok.getInstance().jSliderGain, (Integer) evt.getNewValue());
                    RadarSettings.getInstance().setRadarGain((Integer) evt.getNewValue());
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                    RadarIO.SendGain((Integer) evt.getNewValue(),radarInterface);
                } else if (evt.getPropertyName().equals("EVT_BRILLIANCE_CHANGED")) {
                    // Brilliance only changes the stored alpha; nothing is sent to the radar.
                    RadarSettings.getInstance().setAlpha((Integer) evt.getNewValue());
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                } else if (evt.getPropertyName().equals("EVT_GAIN_AUTO_SET")) {
                    PnlRadarControls.getInstance().setGainSliderAuto();
                    PnlRadarControlsDataKlok.getInstance().setGainSliderAuto();
                    PnlRadarControls.getInstance().jRBGainAuto.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBGainAuto.setSelected(true);
                    RadarSettings.getInstance().radarGainAuto = true;
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                    RadarIO.SetGainAuto(true,radarInterface);
                } else if (evt.getPropertyName().equals("EVT_GAIN_MANUAL_SET")) {
                    PnlRadarControls.getInstance().setGainSliderManual();
                    PnlRadarControlsDataKlok.getInstance().setGainSliderManual();
                    PnlRadarControls.getInstance().jRBGainManual.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBGainManual.setSelected(true);
                    RadarSettings.getInstance().radarGainAuto = false;
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                    RadarIO.SetGainAuto(false,radarInterface);
                } else if (evt.getPropertyName().equals("EVT_TUNING_AUTO_SET")) {
                    // Switching to auto tuning shows the stored coarse value on both sliders.
                    PnlRadarControls.getInstance().setTuningSliderAuto(RadarSettings.getInstance().getRadarTuningCoarse());
                    PnlRadarControlsDataKlok.getInstance().setTuningSliderAuto(RadarSettings.getInstance().getRadarTuningCoarse());
                    PnlRadarControls.getInstance().jRBTuningAuto.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBTuningAuto.setSelected(true);
                    RadarSettings.getInstance().radarTuningAuto = true;
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                    RadarIO.SetTuningAuto(true,radarInterface);
                } else if (evt.getPropertyName().equals("EVT_TUNING_COARSE_SET")) {
                    PnlRadarControls.getInstance().setTuningSliderCoarse(RadarSettings.getInstance().getRadarTuningCoarse());
                    PnlRadarControlsDataKlok.getInstance().setTuningSliderCoarse(RadarSettings.getInstance().getRadarTuningCoarse());
                    PnlRadarControls.getInstance().jRBTuningCoarse.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBTuningCoarse.setSelected(true);
                    // Selecting coarse or fine leaves auto tuning, saves and sends only when auto
                    // was on; otherwise only the panels change.
                    if(RadarSettings.getInstance().radarTuningAuto){
                        RadarSettings.getInstance().radarTuningAuto = false;
                        // make sure the actual state of the RadarSettings object is saved in it's profile
                        RadarSettings.getInstance().save();
                        RadarIO.SetTuningAuto(false,radarInterface);
                    }                
                } else if (evt.getPropertyName().equals("EVT_TUNING_FINE_SET")) {
                    PnlRadarControls.getInstance().setTuningSliderFine(RadarSettings.getInstance().getRadarTuningFine());
                    PnlRadarControlsDataKlok.getInstance().setTuningSliderFine(RadarSettings.getInstance().getRadarTuningFine());
                    PnlRadarControls.getInstance().jRBTuningFine.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBTuningFine.setSelected(true);
                    if(RadarSettings.getInstance().radarTuningAuto){
                        RadarSettings.getInstance().radarTuningAuto = false;
                        // make sure the actual state of the RadarSettings object is saved in it's profile
                        RadarSettings.getInstance().save();
                        RadarIO.SetTuningAuto(false,radarInterface);
                    }                
                } else if (evt.getPropertyName().equals("EVT_TUNING_CHANGED")) {
                    setSliderValue(PnlRadarControls.getInstance().jSliderTuning, (Integer) evt.getNewValue());
                    setSliderValue(PnlRadarControlsDataKlok.getInstance().jSliderTuning, (Integer) evt.getNewValue());
                    // the old value carries the granularity: 0 = coarse, 1 = fine
                    if ((Integer)evt.getOldValue()== 0) {
                        // The value is stored, sent and saved under the granularity given by the
                        // old value; any other old value changes only the sliders.
                        RadarSettings.getInstance().setRadarTuningCoarse((Integer) evt.getNewValue());
                        RadarIO.SetTuningCoarse((Integer) evt.getNewValue(),radarInterface);
                        // make sure the actual state of the RadarSettings object is saved in it's profile
                        RadarSettings.getInstance().save();
                    } else if ((Integer)evt.getOldValue() == 1) {
                        RadarSettings.getInstance().setRadarTuningFine((Integer) evt.getNewValue());
                        RadarIO.SetTuningFine((Integer) evt.getNewValue(),radarInterface);
                        // make sure the actual state of the RadarSettings object is saved in it's profile
                        RadarSettings.getInstance().save();
                    }
                } else if (evt.getPropertyName().equals("EVT_CLUTTER_AUTO_SET")) {
                    PnlRadarControls.getInstance().setClutterSliderAuto();
                    PnlRadarControlsDataKlok.getInstance().setClutterSliderAuto();
                    PnlRadarControls.getInstance().jRBClutterAuto.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBClutterAuto.setSelected(true);
                    // The mode codes are CLUTTER_AUTO_STC_FTC_ON for auto, CLUTTER_HARBOR_STC_FTC for
                    // harbor and CLUTTER_AUTO_STC_FTC_OFF for manual. The stored code is sent again by InitializeRadar.
                    RadarSettings.getInstance().radarClutterSTC_FTC_Mode = RadarSettings.CLUTTER_AUTO_STC_FTC_ON;
                    RadarIO.SetClutter_STC_FTC_Mode(RadarSettings.CLUTTER_AUTO_STC_FTC_ON,radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                } else if (evt.getPropertyName().equals("EVT_CLUTTER_HARBOR_SET")) {
                    PnlRadarControls.getInstance().setClutterSliderHarbor();
                    PnlRadarControlsDataKlok.getInstance().setClutterSliderHarbor();
                    PnlRadarControls.getInstance().jRBClutterHarbor.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBClutterHarbor.setSelected(true);
                    RadarSettings.getInstance().radarClutterSTC_FTC_Mode = RadarSettings.CLUTTER_HARBOR_STC_FTC;
                    RadarIO.SetClutter_STC_FTC_Mode(RadarSettings.CLUTTER_HARBOR_STC_FTC,radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                } else if (evt.getPropertyName().equals("EVT_CLUTTER_MANUAL_SET")) {
                    PnlRadarControls.getInstance().setClutterSliderManual();
                    PnlRadarControlsDataKlok.getInstance().setClutterSliderManual();
                    PnlRadarControls.getInstance().jRBClutterManual.setSelected(true);
                    PnlRadarControlsDataKlok.getInstance().jRBClutterManual.setSelected(true);
                    RadarSettings.getInstance().radarClutterSTC_FTC_Mode = RadarSettings.CLUTTER_AUTO_STC_FTC_OFF;
                    RadarIO.SetClutter_STC_FTC_Mode(RadarSettings.CLUTTER_AUTO_STC_FTC_OFF,radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                } else if (evt.getPropertyName().equals("EVT_CLUTTER_STC_CHANGED")) {
                    // STC values appear on the sea-clutter sliders, and FTC values on the
                    // rain-clutter sliders below.
                    setSliderValue(PnlRadarControls.getInstance().jSliderClutterSea, (Integer) evt.getNewValue());
                    setSliderValue(PnlRadarControlsDataKlok.getInstance().jSliderClutterSea, (Integer) evt.getNewValue());
                    RadarSettings.getInstance().setRadarClutterSTC((Integer) evt.getNewValue());
                    RadarIO.SetClutterSTC((Integer) evt.getNewValue(),radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                } else if (evt.getPropertyName().equals("EVT_CLUTTER_FTC_CHANGED")) {
                    setSliderValue(PnlRadarControls.getInstance().jSliderClutterRain, (Integer) evt.getNewValue());
                    setSliderValue(PnlRadarControlsDataKlok.getInstance().jSliderClutterRain, (Integer) evt.getNewValue());
                    RadarSettings.getInstance().setRadarClutterFTC((Integer) evt.getNewValue());
                    RadarIO.SetClutterFTC((Integer) evt.getNewValue(),radarInterface);
                    // make sure the actual state of the RadarSettings object is saved in it's profile
                    RadarSettings.getInstance().save();
                }
            }
        } catch (Exception ex) {
        }
        
    }
}
