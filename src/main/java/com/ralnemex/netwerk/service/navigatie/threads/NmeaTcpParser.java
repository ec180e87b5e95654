package com.ralnemex.netwerk.service.navigatie.threads;

import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEATcpOut;

/**
 * Singleton for NMEA TCP output.
 * 
 */
public class NmeaTcpParser
{
	private static NmeaTcpParser _this;
	
	NMEATcpOut output = null;
	
	/**
	 * Time to wait in millisecond till starting the NMEA TCP output class
	 */
	private static final int DELAY_START_TIME = 5000;
	
	/**
	 * Returns the shared instance, creating it on first use
	 */
	public static NmeaTcpParser getInstance()
	{
		if(_this == null)
		{
			_this = new NmeaTcpParser();
		}
		return _this;
	}
	
	/**
	 * Checks if NMEA TCP output is up
	 * @return  True if output is running False if it is not
	 */
	public boolean isRunning()
	{
		if(output != null)
		{
			return output.isRunning();
		}
		return false;
	}
	
	/**
	 * Stops th output and sets the internal storage it null
	 */
	public void halt()
	{
		if(output != null)
		{
			output.die();
			
			try
			{
				// Gives the stopping output 250 ms before its reference is dropped and a new one
				// may start.
				Thread.sleep(250);
			} catch (Exception e) {}
			
			output = null;
		}
	}
	
	/**
	 * Internal: Starts a new TCP output server
	 */
	private void startOutput()
	{
		if(output != null)
		{
			halt();
		}
		
		output = new NMEATcpOut();
		
		// Output runs on its own thread; this call returns at once.
		Thread t = new Thread(output);
		t.start();
	}
	
	/**
	 * This will pass the NMEA to the TCP service
	 * @param nmea		NMEA string
	 */
	public void parseNMEA(String nmea)
	{
		// NMEA passed before startup or after halt() is dropped.
		if(output != null)
			output.parse(nmea);
	}
	
	/**
	 * Restart TCP output service
	 */
	public void restart()
	{
		// Any running output is halted before a fresh one is created.
		if(output != null)
		{
			halt();
		}
		
		startOutput();
	}
	
	/**
	 * Start the NMEA TCP output service with a delay period inbetween ({@link #DELAY_START_TIME})
	 */
	public void delayedStartup()
	{
		// Returns immediately; restart() runs on a new thread after DELAY_START_TIME (5000 ms).
		Thread t = new Thread(new delayStart());
		t.start();
	}
	
	/**
	 * Internal delay starter class for the NMEA TCP output
	 * @see Runnable
	 */
	private class delayStart implements Runnable
	{
		public delayStart()
		{
			
		}
		
		public void run()
		{
			System.err.println("Starting nmea tcp out in a moment..");
			try
			{
				Thread.sleep(DELAY_START_TIME);
			} catch(Exception e) {} 
			restart();
			System.err.println("nmea tcp out started.");
		}
	}
}
