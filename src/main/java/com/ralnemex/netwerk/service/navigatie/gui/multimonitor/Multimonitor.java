/*
 * Holds the settings of one secondary display: its device ID string, whether it is on, whether it
 * switches views on a timer, an index into the resolution table and a start screen index. It also
 * owns the GLSecondaryScreen window on that device. setEnabled(true) builds an undecorated,
 * maximized window on the matching device. It then calls setLayerController, which gives the
 * window the layer controller, the chosen size and the start screen on a background worker.
 * setEnabled(false) disposes the window and drops it. switchDisplay, startTimedSwitchDisplay and
 * stopTimedSwitchDisplay call the window directly, so they need an enabled display whose device
 * was found.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.service.navigatie.chart.LayerController;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

public class Multimonitor {

    /**
     * Sizes a secondary screen can use. resolutie is an index into this array, so stored IDs must
     * stay within 0..8; for example, ID 4 sends 1280x720 to the window in setLayerController.
     */
    public static final Dimension[] BUITENSCHERM_RESOLUTIES = {new Dimension(640, 480), new Dimension(800,600), new Dimension(1024, 600), new Dimension(1024, 768), new Dimension(1280,720), new Dimension(1280, 1024), new Dimension(1440, 900), new Dimension(1680,1050), new Dimension(1920,1080)};
    public static final String[] BUITENSCHERM_SCREENS = {"Chart", "Wind", "Data", "Radar"};
    private int resolutie = 0;
    private int startscreen = 0;
    /**
     * Limit in milliseconds for the wait loop in setLayerController, compared against elapsed
     * nanoTime converted to milliseconds.
     */
    protected static final int SECONDARY_SCREEN_TIMEOUT = 10000;
    private boolean aanOfUit = false; // laat zien of display aan staat
    private String objNaam = ""; // devicenaam van scherm
    /**
     * Null while the display is off or when no matching device was found.
     */
    private GLSecondaryScreen frame;
    private LayerController lc;
    private boolean bTimerSwitch = false;
    private boolean isConnected = false;
    
    /**
     * Stores the settings only; no window exists until setEnabled is called with true.
     */
    public Multimonitor(boolean _aanofuit, boolean _timerSwitch,String _deviceID, int _resolutionID, int _startScreenID)
    {
        aanOfUit = _aanofuit;
        objNaam = _deviceID;
        resolutie = _resolutionID;
        startscreen = _startScreenID;
        bTimerSwitch = _timerSwitch;
    }
    
    public void setConnected(boolean state){
        isConnected = state;
    }
    
    public boolean isConnected(){
        return isConnected;
    }
    
    /**
     * Takes effect on the next setLayerController call; an open window is not resized here.
     */
    public void setResolution(int newResolution)
    {
        resolutie = newResolution;
    }
    
    void setStartScreen(int startScreen)
    {
        startscreen = startScreen;
    }
    
    public void switchDisplay()
    {
        frame.switchDisplay(-1);
    }
    
    public void startTimedSwitchDisplay()
    {
        frame.startTimedSwitch();
    }
    
    public void stopTimedSwitchDisplay()
    {
        frame.stopTimedSwitch();
    }
    
    public LayerController getLayerController()
    {
        return lc;
    }
    
    /**
     * If no device matches, frame stays null but isEnabled still reports true, and
     * setLayerController then does nothing.
     */
    public void setEnabled(LayerController _lc, boolean state)
    {
        lc = _lc;
        aanOfUit = state;
        if(aanOfUit)
        {
            if(frame == null)
            {
                GraphicsDevice gdDefault = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                GraphicsDevice[] devices = ge.getScreenDevices();
                for(GraphicsDevice gd:devices)
                {
                    // Device IDs are compared case-insensitively, and the default screen device is
                    // excluded so the main window's monitor is never taken over.
                    if(gd.getIDstring().equalsIgnoreCase(objNaam) && !gd.getIDstring().equalsIgnoreCase(gdDefault.getIDstring()))
                    {
                        frame = new GLSecondaryScreen(gd.getDefaultConfiguration());
                        frame.setUndecorated(true);
                        frame.setExtendedState(frame.MAXIMIZED_BOTH);
                        frame.setVisible(true);
                        
                        System.err.println("objNaam "+objNaam+" initialized!");
                        break;
                    }
                }
            }
            else
            {
                // An existing window is shown again as it is; it is not rebuilt even if the device
                // ID has changed since.
                frame.setVisible(aanOfUit);
            }
            
            setLayerController();

            // The isAutoSwitching check keeps a second timer from starting on a window that is
            // already switching.
            if(frame != null && bTimerSwitch && !frame.isAutoSwitching)
            {
                frame.startTimedSwitch();
            }
        }
        else{
            if(frame != null)
            {
                // Because the window is disposed and nulled, the next enable builds a new one,
                // which restartAll relies on.
                frame.dispose(); // Ontkoppel monitor
            }
            frame = null;
        }
    }

    public void setLayerController()
    {
        // Polls every 500 ms until frame and lc are both set, then gives the window the
        // controller, the size and the start screen once, giving up after SECONDARY_SCREEN_TIMEOUT
        // ms; it runs off the calling thread so the caller does not wait.
        SwingWorker worker = new SwingWorker() { // Time out so we don't wait forever

            boolean done = false;
            boolean timedout = false;
           
            @Override
            protected Object doInBackground() throws Exception {
                long t1 = System.nanoTime();

                while (!done && !timedout) {

                    if (frame != null && lc != null) {
                        System.err.println(("SETTING RESOLUTION: " + BUITENSCHERM_RESOLUTIES[resolutie].toString()));

                        frame.setLayercontroller(lc, BUITENSCHERM_RESOLUTIES[resolutie], startscreen);

                        done = true;
                    }

                    if (!done) {
                        Thread.sleep(500);
                    }

                    long t2 = System.nanoTime();
                    // Nanoseconds to milliseconds: a difference of 10,500,000,000 ns gives 10500
                    // ms, which is above 10000 and sets timedout; the check comes after the sleep,
                    // so the last pass can end up to about 500 ms past the limit.
                    long ms = (((t2 - t1) / 1000000));
                    timedout = (ms > SECONDARY_SCREEN_TIMEOUT);
                }

                return true;
            }

            @Override
            public void done() {

                // done() runs on the event dispatch thread after doInBackground returns and only
                // reports the timeout.
                if (timedout) {
                    System.err.println("TIMED OUT");
                }
            }
        };
        
        if(frame != null && lc != null)
        {
            worker.execute();
        }
    }
    
    public JFrame getObject()
    {
        return frame;
    }
    
    public int getResolutionID()
    {
        return resolutie;
    }
    
    public int getStartScreenID()
    {
        return startscreen;
    }
    
    public boolean isEnabled()
    {
        return aanOfUit;
    }
    
    public String getDeviceID()
    {
        return objNaam;
    }
    
    public boolean isTimerSwitch()
    {
        return bTimerSwitch;
    }
    
    /**
     * The flag is stored even without a window, so save persists it and setEnabled applies it on
     * the next enable; with a window, the timer starts or stops at once.
     */
    void setTimerSwitch(boolean _bTimerSwitch)
    {
        bTimerSwitch = _bTimerSwitch;
        if(frame == null)
        {
            return;
        }
        
        if(bTimerSwitch)
        {
            frame.startTimedSwitch();
        }
        else{
            frame.stopTimedSwitch();
        }
    }
}
