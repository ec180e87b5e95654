/*
 * Lazily created singleton that owns the UDP socket and the source and destination addresses on
 * port 9600 that OmronIO uses. It also runs a background thread that calls OmronIO.GetData in a
 * loop. The constructor opens the socket with a 2000 ms receive timeout, so each GetData call
 * returns within about that long even when no data arrives. That bound lets stop() clear
 * runReceiveThread and then join the thread. start() and stop() can be called again and again.
 */
package com.ralnemex.netwerk.connection.omron;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class OmronManager
{
	private DatagramSocket socket;
	private static InetSocketAddress isaSourceAddress;
	private static InetSocketAddress isaDestinationAddress ;

	private static int port = 9600;
	/**
	 * Receive timeout in milliseconds; it limits how long stop() waits for the loop to notice the
	 * flag.
	 */
	private static int timeout = 2000;
	
	OmronReceiveThread  omronReceiveThread = null;
    Thread              receiveThread      = new Thread();
    /**
     * Volatile, so the receive thread sees a false written by the thread calling stop().
     */
    volatile boolean    runReceiveThread   = true;
    
	private static OmronManager _instance;
	
	/**
	 * On the first call this builds the manager, which also opens the socket.
	 */
	public static OmronManager getInstance()
	{
		if( _instance == null )
		{
			_instance = new OmronManager();
		}
		return _instance;
	}

    private OmronManager() 
	{
		isaSourceAddress 		= new InetSocketAddress("192.168.0.50", port);
		isaDestinationAddress  = new InetSocketAddress("192.168.0.100", port);
		
		// Returns null when opening or binding fails, and getSocket then hands that null to
		// OmronIO.
		socket = OmronSocket.OpenBroadcastSocket( port, timeout );
	}	
    
    public DatagramSocket getSocket() 
    {
    	return socket;
    }

    public InetSocketAddress getSourceAddress() 
    {
    	return isaSourceAddress;
    }
    
    public InetSocketAddress getDestinationAddress() 
    {
    	return isaDestinationAddress;
    }


	public void start()
	{
		StartReceiveThread();
	}
	public void stop()
	{
		StopReceiveThread();
	}

	private void StartReceiveThread ()
    {
         // The null check prevents a second receive thread while one is running.
         if (omronReceiveThread == null)
         {
              runReceiveThread      = true;
              omronReceiveThread    = new OmronReceiveThread ();
              receiveThread         = new Thread (omronReceiveThread, "OmronReceiveThread");
              receiveThread.setPriority(Thread.NORM_PRIORITY);
              receiveThread.start();
         }
    }
    private void StopReceiveThread ()
    {
         // omronReceiveThread is cleared after the thread ends, so start after stop starts a new thread.
         if (omronReceiveThread != null)
         if (receiveThread != null)
         {
              runReceiveThread=false;
              try 
              {
                   // Blocks until the loop ends, which can take up to one full receive timeout.
                   receiveThread.join();
              } 
              catch (Exception ex) 
              {
              }
              omronReceiveThread = null;
         }
    }

    private class OmronReceiveThread implements Runnable
    {
         @Override
         public void run()
         {
              while (runReceiveThread)
              {
                   // Reads the manager's static addresses directly, so every call uses the same
                   // pair.
                   OmronIO.GetData(isaSourceAddress, isaDestinationAddress);
                   Thread.yield();
              }
         }
    }
}
