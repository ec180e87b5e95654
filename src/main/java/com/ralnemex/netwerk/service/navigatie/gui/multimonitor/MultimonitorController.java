/*
 * A lazily created single controller keeps the list of Multimonitor entries, loads it from a
 * settings string in its constructor and writes it back in save. The device-keyed methods walk the
 * list and apply a change to every entry whose device ID matches case-insensitively. A shared
 * LayerController is set through setLayerController. showMultiMonitoren uses background workers
 * that wait for that controller before enabling each monitor. doMonitorCountChanged nudges the
 * main frame's size, then after a delay restores its maximized state or its size and clears
 * isChanging.
 */
package com.ralnemex.netwerk.service.navigatie.gui.multimonitor;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

public class MultimonitorController {

    ArrayList<Multimonitor> monitoren;
    private static MultimonitorController _instance;
    /**
     * volatile because the workers in showMultiMonitoren read it on background threads while
     * setLayerController writes it from another thread.
     */
    private volatile LayerController lc;
    public boolean isChanging = false;
    
    /**
     * Creates the instance on the first call, and the constructor reads the monitor settings at
     * that point.
     */
    public static MultimonitorController getInstance()
    {
        if(_instance == null)
        {
            _instance = new MultimonitorController();
        }
        return _instance;
    }
    
    /**
     * Set true at the end of the constructor even when parsing throws, so save then writes back
     * only the entries parsed before the error.
     */
    private boolean bMonitorDataLoaded = false; // laat zien of de monitoren wel geladen waren!
    public MultimonitorController()
    {
        monitoren = new ArrayList<Multimonitor>();

        String data = NavigatieSettings.getInstance().getMonitorenData();

        // Example: "A-1-0-4-2" gives device A, enabled, no timer switch, resolution index 4 and
        // start screen 2. An empty string leaves the list empty.
        if(data.length() > 0)
        {
            try
            {
                // Per monitor: device-enabled-timerSwitch-resolution-startScreen, separated by ';'
                String[] deviceArray = data.split(";");

                if(deviceArray.length > 0)
                {
                    for(String s:deviceArray)
                    {
                        // Empty segments, such as one after a trailing ';', are skipped. A missing
                        // field or a non-numeric ID throws, which ends parsing, while the monitors
                        // already added are kept.
                        if (!s.isEmpty()) {

                            String[] dataArray = s.split("-");
                            String device = dataArray[0];
                            boolean aanOfUit = dataArray[1].equalsIgnoreCase("1");
                            boolean timerSwitch = dataArray[2].equalsIgnoreCase("1");
                            int resolutieID = Integer.valueOf(dataArray[3]);
                            int startScreenID = Integer.valueOf(dataArray[4]);

                            Multimonitor mm = new Multimonitor(aanOfUit, timerSwitch, device, resolutieID, startScreenID);

                            monitoren.add(mm);
                        }

                    }
                }
            }
            catch(Exception foutmelding)
            {
                System.err.println("ERROR loading data @ multimonitorcontrollerclass.");
                foutmelding.printStackTrace();
            }
        }
        
        bMonitorDataLoaded = true;
    }
    
    /**
     * Builds the same format the constructor parses, with flags written as 1 or 0 and monitors
     * joined by ';', for example "A-1-0-4-2;B-0-1-8-0", then persists the settings; nothing is
     * written before loading has finished.
     */
    public void save()
    {
        if(bMonitorDataLoaded)
        {
            String saveData = ""; 


            int i=0;
            for(Multimonitor mm:monitoren)
            {
                int mmEnabled = 0; // uit
                if(mm.isEnabled())
                {
                    mmEnabled = 1;
                }

                int mmTimedSwitch = 0; // uit
                if(mm.isTimerSwitch())
                {
                    mmTimedSwitch = 1;
                }

                // The counter puts a ';' before every entry except the first.
                if(i++ != 0) saveData += ";";

                saveData += mm.getDeviceID()+"-"+mmEnabled+"-"+mmTimedSwitch+"-"+mm.getResolutionID()+"-"+mm.getStartScreenID();        
            }


            NavigatieSettings.getInstance().setMonitorenData(saveData);
            NavigatieSettings.getInstance().save();
        }
            
    }
    
    public ArrayList<Multimonitor> getMonitoren()
    {
        return monitoren;
    }
    
    /**
     * Replaces the list as a whole and refreshes the menu; the change is not stored until save is
     * called.
     */
    public void setMonitoren(ArrayList<Multimonitor> mons)
    {
        monitoren = mons;
        PnlMenuBar.getInstance().updateBeeldMenu();
    }
    
    public void setLayerController(LayerController _lc)
    {
        lc = _lc;
    }
    
    public void setTimerSwitch(String device, boolean selected)
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm .getDeviceID().equalsIgnoreCase(device))
            {
                System.err.println("SETTING MONITOR: "+device+" TIMER SWITCH TO "+selected);
                mm.setTimerSwitch(selected);
            }
        }
    }
    
    /**
     * Each enabled monitor is turned off and then on with its own controller; the off step
     * disposes its window, so the on step builds a new window and sends the controller again.
     */
    public void restartAll()
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.isEnabled()){
                mm.setEnabled(mm.getLayerController(), false);
                mm.setEnabled(mm.getLayerController(), true);
            }
        }
    }
    
    /**
     * Uses the controller last given to setLayerController, which may still be null.
     */
    public void setState(String device, boolean state)
    {
        setState(device, state, lc);
    }
    
    /**
     * The parameter shadows the field, and the field is not changed. The menu is refreshed even
     * when no device matched.
     */
    public void setState(String device, boolean state, LayerController lc)
    {
        
        for(Multimonitor mm:monitoren)
        {
            if(mm.getDeviceID().equalsIgnoreCase(device))
            {
                System.err.println("SETTING MONITOR: "+device+" TO STATE "+state);
                mm.setEnabled(lc, state);
            }
        }
        
        PnlMenuBar.getInstance().updateBeeldMenu();
    }
    
    public void setResolution(String device, int resolution)
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.getDeviceID().equalsIgnoreCase(device))
            {
                mm.setResolution(resolution);
            }
        }
    }
    
    public void setStartScreen(String device,int startScreen)
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.getDeviceID().equalsIgnoreCase(device))
            {
                mm.setStartScreen(startScreen);
            }
        }
    }
    
    public void switchDisplays()
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.isEnabled())
            {
                mm.switchDisplay();
            }
        }
    }
    
    public void startTimedSwitchDisplays()
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.isEnabled())
            {
                mm.startTimedSwitchDisplay();
            }
        }
    }
    
    public void stopTimedSwitchDisplays()
    {
        for(Multimonitor mm:monitoren)
        {
            if(mm.isEnabled())
            {
                mm.stopTimedSwitchDisplay();
            }
        }
    }
    
    /**
     * Starts one worker per enabled monitor. Each polls lc every 500 ms with no time limit. Its
     * done() then enables the monitor on the event dispatch thread with whatever lc holds at that
     * moment.
     */
    public void showMultiMonitoren()
    {
        for(final Multimonitor mm:monitoren)
        {
            if(mm.isEnabled())
            {
                // Wait until a layer controller is set, then enable the monitor
                SwingWorker worker = new SwingWorker() {

                    boolean done = false;
                    boolean timedout = false;

                    @Override
                    protected Object doInBackground() throws Exception {
                        
                        while (!done) {

                            if (lc != null) {
                                
                                done = true;
                            }

                        if (!done) {
                            Thread.sleep(500);
                        }
                    }

                    return true;
                }

                @Override
                public void done() {
                    mm.setEnabled(lc, true);
                    if (timedout) {
                        System.err.println("TIMED OUT");
                    }
                }
            };
            worker.execute();
            }
        }
    }
    
    /**
     * Records the main frame's size and extended state, shrinks the frame by one pixel in each
     * direction, then restores it after millis milliseconds on a worker; isChanging is cleared at
     * the end but is not set here.
     */
    public void doMonitorCountChanged(int millis)
    {
        Dimension oldsize = DataFactory.getInstance().getParentFrame().getSize();
        int extState = DataFactory.getInstance().getParentFrame().getExtendedState();
        
        DataFactory.getInstance().getParentFrame().setSize(DataFactory.getInstance().getParentFrame().getBounds().width-1, DataFactory.getInstance().getParentFrame().getBounds().height-1);

        System.err.print("I saved the state: ");
        switch(extState)
        {
            case JFrame.MAXIMIZED_BOTH:
                System.err.println("MAXIMIZED.");
                break;

            case JFrame.MAXIMIZED_HORIZ:
                 System.err.println("HORIZONTAL.");
                 break;

            case JFrame.MAXIMIZED_VERT:
                 System.err.println("VERTICAL.");
                 break;

            default:
                System.err.println("WINDOWED.");
                break;
            }
        
        SwingWorker worker = new SwingWorker() {
            
        boolean done = false;

        @Override
        protected Object doInBackground() throws Exception {

        // The loop body runs once: it sleeps for millis and then ends.
        while (!done) {
            if(!done)
            {
                Thread.sleep(millis);
                done = true;
            }
        }

            return true;
        }

        @Override
        public void done() {
        
            // Runs on the event dispatch thread once the sleep has finished.
            restoreMonitorBounds(extState, oldsize);
            
        }
        
    };
    worker.execute();
    }
    
    
    /**
     * The three maximized states are restored with setExtendedState; any other value is treated as
     * windowed and the size is set back to oldsize.
     */
    private void restoreMonitorBounds(int extState, Dimension oldsize)
    {
        System.err.print("My old state was: ");
        switch(extState)
        {
            case JFrame.MAXIMIZED_BOTH:
                System.err.println("MAXIMIZED");
                DataFactory.getInstance().getParentFrame().setExtendedState(extState);
                break;

            case JFrame.MAXIMIZED_HORIZ:
                System.err.println("HORIZONTAL");
                DataFactory.getInstance().getParentFrame().setExtendedState(extState);
                break;

            case JFrame.MAXIMIZED_VERT:
                System.err.println("VERTICAL");
                DataFactory.getInstance().getParentFrame().setExtendedState(extState);
                break;

            default:
                System.err.println("WINDOWED.");
                DataFactory.getInstance().getParentFrame().setSize(oldsize);
                break;
        }

        // Clears the flag on the shared instance returned by getInstance.
        MultimonitorController.getInstance().isChanging = false;
    }
    
    /**
     * Counts every screen device, the default one included, although Multimonitor never opens a
     * window on the default device.
     */
    public int getMonitorCount()
    {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
    }
}
