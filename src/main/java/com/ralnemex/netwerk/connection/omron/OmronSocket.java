package com.ralnemex.netwerk.connection.omron;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class OmronSocket 
{

	/**
	 * Opens a socket on all local interfaces at the given port; on any failure it prints a message
	 * and returns null instead of throwing.
	 */
	public static DatagramSocket OpenBroadcastSocket(int port, int timeout)
	{
		// Create a socket to listen on the port.		
		try
		{	
			// Created unbound so that address reuse can be enabled before bind, because the
			// setting is only reliably applied before binding.
			DatagramSocket dsocket = new DatagramSocket(null);
			dsocket.setReuseAddress(true);
			dsocket.bind(new InetSocketAddress(port));
			// Timeout in milliseconds; after it, receive throws SocketTimeoutException.
			dsocket.setSoTimeout(timeout);
			dsocket.setBroadcast(true);
			System.out.println( "opened broadcast port " + port);
			return dsocket;
		}
		catch ( Exception ex ) 
		{ 
			System.out.println( "opening broadcast port " + port + " failed");
			return null; 
		}
	}
	
	/**
	 * Same as OpenBroadcastSocket except broadcast is turned off.
	 */
	public static DatagramSocket OpenSocket(String ip, int port, int timeout)
	{
		// Create a socket to listen on the port.
		try
		{	

			DatagramSocket dsocket = new DatagramSocket(null);
			dsocket.setReuseAddress(true);
			dsocket.bind(new InetSocketAddress(port));
			dsocket.setSoTimeout(timeout);
			dsocket.setBroadcast(false);
			System.out.println( "opened port " + port);
			return dsocket;
		}
		catch ( Exception ex ) 
		{ 
			System.out.println( "opening port " + port + " failed");
			return null; 
		}
	}
	
	
	public static void CloseSocket(DatagramSocket socket)
	{
		// Disconnect and close socket
		if ( socket != null )
		{
			System.out.println("closing socket");
			socket.disconnect();
			socket.close(); 
			// Clears only the local parameter; the caller's reference still points at the closed
			// socket.
			socket = null;
	   
		} // end if
	} // end CloseSocket
}
