/*
 * Connects the Simrad native library to the application. It loads the library and registers a
 * callback that copies reported values into SimradRadarSettings and refreshes the control panel.
 * It listens to both control panels and turns their property events into native calls. A polling
 * thread, started by StartService, sends a heartbeat once a second while transmitting, resets the
 * images after the scanner has reported off for a while, and redraws the image while the scanner
 * turns. The constructor must finish, which sets bRadarInitialized last, before panel events take
 * effect.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class SimradMain  extends JComponent implements PropertyChangeListener 
{
    /**
     * Heartbeat period in milliseconds; with the 100 ms loop sleep, the heartbeat check passes
     * about every tenth cycle.
     */
    private static final int RADAR_HEARTBEAT_TIME = 1000;

    public static final int RANGE_NAUTIC = 0;
    public static final int RANGE_METERS = 1;
    /**
     * A and B match the two indices of the range array in SimradRadarSettings.
     */
    public static final int A = 0;
    public static final int B = 1;
    public static final int AB = 3;

	public static final String TOGGLEBUTTONTEXT_TRANSMIT = "Transmit";
	public static final String TOGGLEBUTTONTEXT_STANDBY = "Standby";
	public static final String TOGGLEBUTTONTEXT_SEARCHRADAR = "Search";
	public static String toggleButtonTextDown = TOGGLEBUTTONTEXT_STANDBY;
	public static String toggleButtonTextUp = TOGGLEBUTTONTEXT_TRANSMIT;
    
    /**
     * These three are static, so every instance shares them, and constructing another SimradMain
     * replaces them.
     */
    private static SimradInterface simradInterface;
    
    private static SimradInterface.RadarCallbackKeyVal radarCallbackKeyVal;
    private static Pointer[] imagePointer;
    
    
	/**
	 * Written by StartService and StopService, and read by the polling thread as its loop
	 * condition, hence volatile.
	 */
	private static volatile boolean bServiceShouldRun = false;

	private boolean bRadarInitialized = false;
	
	/**
	 * Set in propertyChange on transmit on/off and read by the polling thread.
	 */
	private volatile boolean bSendHeartBeat = false;
	
    private Thread tSM;
    SimradMainThread simradMainThread;


	/**
	 * Written from the native callback (key 1) and read by the polling thread; zero counts as
	 * scanner off and positive values enable image updates.
	 */
	private volatile int iScannerStateValue = 0;
	/**
	 * Number of consecutive polling cycles with scanner value 0, capped at 11; only the polling
	 * thread touches it.
	 */
	private int iScannerStateOffCounter = 0;
    
    
   
    public SimradMain()
    {
    	super();

    	// JNA maps each SimradInterface method to the exported function of the same name in this
    	// library.
    	simradInterface = Native.loadLibrary( Utils.getApplicationPath()+"radarSimrad.dll", SimradInterface.class );
  
        simradInterface.SetUpdateAB( 0 );
    
        // Keys: 0 radar state, 1 scanner state, 2 range for channel ab, 3 gain, 4 rain, 5 sea, 6
        // interference rejection, 7 target boost; any other key is ignored.
        radarCallbackKeyVal = new SimradInterface.RadarCallbackKeyVal() 
        {
            public void callback(int key, int val, int ab ) 
            {
                try
                {
                    switch(key)
                    {
                        case 0: 
                            SimradRadarSettings.getInstance().setRadarState( val );
                            PnlRadarControlsSimrad.getInstance().updateSimradRadarState();
                            break;
                        case 1:
                            SimradRadarSettings.getInstance().setScannerState( val );
                            PnlRadarControlsSimrad.getInstance().updateSimradScannerState();
                            // Besides the settings, the value feeds the polling thread's off
                            // counter and image update check.
                            iScannerStateValue = val;
                            break;
                        case 2: 
                            // ab indexes a two-element array, so a channel outside 0..1 throws and
                            // ends in the catch below.
                            SimradRadarSettings.getInstance().SetRadarRange( ab, val );
                            PnlRadarControlsSimrad.getInstance().updateSimradRange();
                            break;
                        case 3: // GAIN
                            // A negative gain means auto; the stored manual gain then keeps its
                            // last value.
                            if( val < 0 )
                            {
                                SimradRadarSettings.getInstance().setRadarGainAuto( true );
                            }
                            else
                            {
                                SimradRadarSettings.getInstance().setRadarGainAuto( false );
                                SimradRadarSettings.getInstance().setRadarGain( val );
                            }
                            PnlRadarControlsSimrad.getInstance().updateSimradGain();
                            break;
                        case 4: 
                            SimradRadarSettings.getInstance().setRadarRain( val );
                            PnlRadarControlsSimrad.getInstance().updateSimradRain();
                            break;
                        case 5: // SEA                      
                            if( val < 0 )
                            {
                                SimradRadarSettings.getInstance().setRadarSeaAuto( true );
                            }
                            else
                            {
                                SimradRadarSettings.getInstance().setRadarSeaAuto( false );
                                SimradRadarSettings.getInstance().setRadarSea( val );
                            }
                            PnlRadarControlsSimrad.getInstance().updateSimradSea();
                            break;
                        case 6: // INTERFERENCE_REJECTION                      
                            // Unlike gain, rain and sea, these setters neither save nor notify,
                            // and no panel is refreshed.
                            SimradRadarSettings.getInstance().setInterferenceRejection(val );
                            break;
                        case 7: // TARGET BOOST                      
                            SimradRadarSettings.getInstance().setTargetBoost(val );
                            break;

                        default:
                            break;
                    }
                }
                catch(Exception ex )
                {
                    // Keeps exceptions from propagating back into the native caller; only this
                    // fixed message is printed and the exception details are lost.
                    System.err.println("Exception in RadarCallback");
                }
            }
        };
        
        
        simradInterface.setRadarCallbackKeyVal(radarCallbackKeyVal);

        // Events from both panels arrive here but are ignored until bRadarInitialized is set at
        // the end of the constructor.
        PnlRadarControlsSimrad.getInstance().addPropertyChangeListener(this);
        PnlRadarControlsDataKlokSimrad.getInstance().addPropertyChangeListener(this);
        
        // open the radar socket
        int i = simradInterface.init();
        // The result is only printed; construction continues whatever init returns.
        System.err.println("openSocket result: "+i);
        
        
        
        RadarImageContainer.getInstance().initRTmode( 512, 512, 4096, 4 );
        
        // Requests a buffer of 4096 spokes of length 1024 and reads four pointers from offset 0 of
        // the returned array.
        imagePointer = simradInterface.initRadarImage( 1024, 4096 ).getPointerArray(0,4);

        
        // StartService starts the polling thread; run() returns as soon as it sees
        // bServiceShouldRun false.
        simradMainThread = new SimradMainThread();
        
        // Set last so that propertyChange acts only once the library, callback and image pointers
        // are ready.
        bRadarInitialized = true;
    }

    /**
     * Removes both listeners, closes the native side and drops the image pointers; it does not
     * change bServiceShouldRun or wait for the polling thread.
     */
    public void destroy()
    {
		PnlRadarControlsSimrad.getInstance().removePropertyChangeListener(this);
		PnlRadarControlsDataKlokSimrad.getInstance().removePropertyChangeListener(this);
		// close the radar socket
		int i = simradInterface.deInit();
        System.err.println("closeSocket result: "+i);
        imagePointer = null;
    }

	public void StartService()
	{
		System.err.println("StartService");
		
		// The flag is set before the liveness check, so a thread that is still alive keeps looping
		// and no second thread is started.
		bServiceShouldRun = true;
		if( tSM == null || !tSM.isAlive() )
		{
			// A new thread reuses the same runnable, so its counters and heartbeat timestamp carry
			// over from the previous run.
			tSM = new Thread(simradMainThread, "SimradMainThread");
			tSM.start();
		}
		simradInterface.startThreads();
	}
	public void StopService()
	{
		System.err.println("StopService");

		// The polling loop exits at its next condition check, after at most one 100 ms sleep; this
		// method does not wait for it.
		bServiceShouldRun = false;
		simradInterface.stopThreads();
	}
	    
       
    private class SimradMainThread implements Runnable
    {
        int imageResetCount = 0;
        int statusreadcounter = 0;
        boolean bRestart = false;
        /**
         * Time of the last heartbeat check, reset each time the period is found to have expired.
         */
        private long timestampMainThread = System.currentTimeMillis();

        public void run() 
        {
            while(bServiceShouldRun)
            {
            	if( Utils.counterExpired(timestampMainThread, RADAR_HEARTBEAT_TIME ))
        		{
            		timestampMainThread = System.currentTimeMillis();
            		
                	if( bSendHeartBeat )
                	{
                		// Heartbeats go to channel 0 only, and only while propertyChange has
                		// switched transmit on.
                		simradInterface.RadarStayAlive(0);
                	}
        		}

                // count the cycles the scanner reports being off
                if( iScannerStateValue == 0 )
                {
                    // The cap stops the counter at 11, so it passes 5 only once per off stretch.
                    // Example: the scanner reports 0, the counter runs 1,2,3,4,5, the images are
                    // reset once about half a second later, and the counter then stays at 11 until
                    // a nonzero value resets it.
                    if( iScannerStateOffCounter <= 10 )
                    {
                        iScannerStateOffCounter++;
                    }
                }
                else
                {
                    iScannerStateOffCounter = 0;
                }
                
                if( iScannerStateOffCounter == 5 )
                {
                	RadarImageContainer.getInstance().resetRadarImages();
                }
                
                // only update the image while the scanner is turning
                if( iScannerStateValue > 0 )
                {
                	RadarImageContainer.getInstance().updateRadarImageSimrad( simradInterface, imagePointer );
                }
                
                // This sleep sets the polling pace for the off counter and the image updates.
                Utils.sleep(100);
            }
        }
    }


    /**
     * Dispatches panel events by property name to native calls. The outer catch silently swallows
     * every exception, including failed casts and nulls.
     */
    public void propertyChange(PropertyChangeEvent evt) 
    {
    	try
    	{
   		
	        if( bRadarInitialized )
	        {
	            if(evt.getPropertyName().equals("EVT_RADAR_TRANSMIT")) 
	            {
	            	RadarImageContainer.getInstance().resetRadarImages();
	
	            	// A null new value throws here and is swallowed, so neither transmit branch
	            	// runs.
	            	if((Boolean)evt.getNewValue()) 
	                {
	        			// Transmit on first selects channel A in both the native side and the
	        			// settings (setAB saves and notifies), then refreshes range and gain on
	        			// both panels before switching the transmitter on and starting heartbeats.
	        			simradInterface.SetUpdateAB( A );
	        			SimradRadarSettings.getInstance().setAB(A);
	        			// update the other pannels too
	        			PnlRadarControlsSimrad.getInstance().updateSimradRange();
	        			PnlRadarControlsDataKlokSimrad.getInstance().updateSimradRange();
	        			PnlRadarControlsSimrad.getInstance().updateSimradGain();
	        			PnlRadarControlsDataKlokSimrad.getInstance().updateSimradGain();
	

		            	simradInterface.RadarTxOn(0);
		            	bSendHeartBeat = true;
	                }
	                else
	                {
	                	simradInterface.RadarTxOff(0);
	                	bSendHeartBeat = false;
	                }
	            }
	            else if(evt.getPropertyName().equals("EVT_RADAR_AB")) 
	            {
	    			// The event value is not read: channel A is selected every time.
	    			simradInterface.SetUpdateAB( A );
	    			SimradRadarSettings.getInstance().setAB(A);
	    			// update the other pannels too
	    			PnlRadarControlsSimrad.getInstance().updateSimradRange();
	    			PnlRadarControlsDataKlokSimrad.getInstance().updateSimradRange();
	    			PnlRadarControlsSimrad.getInstance().updateSimradGain();
	    			PnlRadarControlsDataKlokSimrad.getInstance().updateSimradGain();
	            }
	            else if(evt.getPropertyName().equals("EVT_RANGE_CHANGED")) 
	            {
		            // This event carries the channel in the old value and the range in meters in
		            // the new value; the int is widened to long.
		            simradInterface.SetRangeMeters((Integer) evt.getOldValue(), (Integer) evt.getNewValue() );
	            }
	            else if(evt.getPropertyName().equals("EVT_GAIN_CHANGED")) 
	            {
	            	try
	            	{
	            		// A non-Integer value raises ClassCastException, not
	            		// NumberFormatException, so it reaches the outer catch instead of this
	            		// one.
	            		simradInterface.SetGain((Integer) evt.getNewValue());
	            	}
	            	catch(NumberFormatException nfe)
	            	{
	            		System.err.println("error in: "+evt.getNewValue());
	            	}
	            }
	            else if(evt.getPropertyName().equals("EVT_GAIN_AUTO")) 
	            {
	            	// -1 matches the callback's rule that a negative gain means auto.
	            	simradInterface.SetGain(-1);		// signal auto
	            }
	            else if(evt.getPropertyName().equals("EVT_RAIN_CHANGED")) 
	            {
	            	try
	            	{
	            		simradInterface.SetRain((Integer) evt.getNewValue());
	            	}
	            	catch(NumberFormatException nfe)
	            	{
	            		System.err.println("error in: "+evt.getNewValue());
	            	}
	            }
	            else if(evt.getPropertyName().equals("EVT_SEA_CHANGED")) 
	            {
	            	try
	            	{
	            		simradInterface.SetSea((Integer) evt.getNewValue());
	            	}
	            	catch(NumberFormatException nfe)
	            	{
	            		System.err.println("error in: "+evt.getNewValue());
	            	}
	            }
	            else if(evt.getPropertyName().equals("EVT_SEA_AUTO")) 
	            {
	            	simradInterface.SetSea(-1);
	            }
	            else if(evt.getPropertyName().equals("EVT_INTERFERENCE_REJECTION")) 
	            {
	            	try  
	            	{
	            		simradInterface.SetInterferenceRejection((Integer) evt.getNewValue());
	            	}	
	            	catch(NumberFormatException nfe)
	            	{
	            		System.err.println("error in: "+evt.getNewValue());
	            	}
	            }
	            else if(evt.getPropertyName().equals("EVT_TARGET_BOOST")) 
	            {
	            	try
	            	{
	            		simradInterface.SetTargetBoost((Integer) evt.getNewValue());
	            	}
	            	catch(NumberFormatException nfe)
	            	{
	            		System.err.println("error in: "+evt.getNewValue());
	            	}
	            }
	        }
    	}
    	catch(Exception e)	{};
    }
}
