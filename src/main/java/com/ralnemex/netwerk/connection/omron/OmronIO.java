/*
 * Builds FINS command frames that read or write one bit or one word on a remote device and sends
 * them over the UDP socket owned by OmronManager. It also receives the replies on that same
 * socket. The four public Read/Write methods only choose the request codes and memory area code,
 * then pass them to MakeIOFinsMessage. That method assembles an 18 to 20 byte frame and hands it
 * to the synchronized sendFinsCmnd. GetData is called in a loop by the manager's receive thread;
 * it blocks until a datagram arrives or the socket timeout expires, then checks the sender, ICF
 * and node byte before telling the reply kind by its length. The sid counter and the packet field
 * are static state shared by every caller.
 */
package com.ralnemex.netwerk.connection.omron;

import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class OmronIO {

	/**
	 * Twenty bytes fits the largest frame built here: 10 header bytes, 2 command bytes, 4
	 * area/address/bit bytes, 2 count bytes and up to 2 data bytes; a longer datagram is cut to
	 * this size by receive.
	 */
	private static int socketBufferSize = 20;
	private static byte[] receiveBuffer = new byte[socketBufferSize];
	private static DatagramPacket packet;
	/**
	 * Service ID stamped into each command; as a byte it runs 1..127, wraps to -128 and comes back
	 * through 0, so values repeat every 256 commands.
	 */
	private static byte sid = 0;
	
	
	// ################################################
	// ################ RECEIVE DATA ##################
	// ################################################
	
	
	public static void GetData(InetSocketAddress isaSourceAddress, InetSocketAddress isaDestinationAddress)
    {
		DatagramSocket socket = OmronManager.getInstance().getSocket();
        try
        {
        	// A new buffer per call keeps the tail of an earlier, longer reply out of a shorter
        	// reply's array, which matters because the whole array is dumped below.
        	receiveBuffer = new byte[socketBufferSize];
        	DatagramPacket packet = new DatagramPacket( receiveBuffer, receiveBuffer.length );
            //Read from socket // Blocking operation!
            socket.receive(packet);
            // Check if the Address of the received data is the destination address
            if(packet.getAddress().equals(isaDestinationAddress.getAddress()))
            {
	            // getData returns the whole 20-byte buffer, not just the received bytes, so the
	            // real reply size has to come from getLength.
	            byte[] ba = packet.getData();
	            int length = packet.getLength();
	            System.err.println("length: "+length+" data:   "+BinaryFunctions.byteArray2HexString(ba));
				if (ba[0] == (byte) -64) // ICF = 0xC0        
				{
				    // Index 4 is the DA1 position in the frame layout built below; it is compared
				    // with the last octet of the source address, which is the node number this
				    // side sends as SA1, so only replies addressed back here go on; both sides
				    // widen signed bytes the same way.
				    int fins_sa1 = ba[4];
	                if (fins_sa1 == isaSourceAddress.getAddress().getAddress()[3])
	                {
						// Indices 10 and 11 hold the main and sub request codes, the same
						// positions as fins_cmnd[10] and [11]; 1/1 is the pair sent by ReadIOBit
						// and ReadIOWord.
						byte fins_mrc = ba[10];
						byte fins_src = ba[11];
						System.err.println("fins_mrc = "+fins_mrc+" fins_src = "+fins_src);


						if ((fins_mrc == (byte) 1) && (fins_src == (byte) 1)) 
						{
							// 10 header bytes, 2 command bytes and 2 end-code bytes leave one data
							// byte in a 15-byte reply (a bit read) and two in a 16-byte reply (a
							// word read).
							if (length == 15) 
							{
								System.err.println("parse bit");

							} else if (length == 16) {
								System.err.println("parse word");
								
							}
						} 

					}
				}           	            			
            }
        }
        catch ( SocketTimeoutException e ) { } // just do nothing, there is no data in the socket 
        catch ( IOException ioex )
        { System.err.println( "IOException in YCSocket.GetData()" ); }
    }
	
	
	// ################################################
	// ################## WRITE BIT ###################
	// ################################################
	
	public static void WriteIOBit(int address, int offset, int value) 
	{
		// Codes 1/2 select a write and 48 the bit area used in the WRITE BIT branch below; offset
		// becomes the bit number and value is sent as a single trailing byte.
		MakeIOFinsMessage((byte) 1, (byte) 2, (byte) 48, address, (byte) offset, value);
	}

	// ################################################
	// ################## WRITE WORD ###################
	// ################################################
	
	public static void WriteIOWord(int address, int value) 
	{
		// Same write codes with area 176, the WRITE WORD branch below; the bit offset is 0 and
		// value is sent as two bytes.
		MakeIOFinsMessage((byte) 1, (byte) 2, (byte) 176, address, (byte) 0, value);
	}

	// ################################################
	// ################ REQUEST BIT ###################
	// ################################################
	
	public static void ReadIOBit(int address, int offset) 
	{
		// Codes 1/1 select a read; the -1 value never reaches the frame because reads append no
		// data bytes.
		MakeIOFinsMessage((byte) 1, (byte) 1, (byte) 48, address, (byte) offset,-1);
	}

	// ################################################
	// ############### REQUEST WORD ###################
	// ################################################
	
	public static void ReadIOWord(int address) 
	{
		// Word read: area 176, bit offset 0, no data bytes, so an 18-byte frame.
		MakeIOFinsMessage((byte) 1, (byte) 1, (byte) 176, address, (byte) 0,-1);
	}

	// ################################################
	// ############## CREATE COMMAND ##################
	// ################################################
	
	private static void MakeIOFinsMessage( byte fins_mrc, byte fins_src, 
										   byte fins_ma, int address,
										   byte fins_rs_offset, int value ) 
	{
		// Getting the manager here creates it, and opens its socket, if no earlier call did.
		DatagramSocket socket = OmronManager.getInstance().getSocket();
		InetSocketAddress isaSourceAddress      = OmronManager.getInstance().getSourceAddress();
		InetSocketAddress isaDestinationAddress = OmronManager.getInstance().getDestinationAddress();

		
		int bridges  = 1;
		int dc 		 = 0;
		int response = 0;
		// Bridges go in bit 7, dc in bit 6 and response in the low bit: (1<<7)+(0<<6)+0 = 128,
		// which is 0x80.
		byte fins_icf = BinaryFunctions.int2Byte((bridges << 7) + (dc << 6) + response);
		byte fins_rcv = 0;              								// not used with TCP
		byte fins_gct = 2;                  						   // only 2 bridges for broadcast
		byte fins_dna = 1;                  					   	  // always 1 for external PLC ips
		// DA1 and SA1 are the last octets of the destination and source addresses, so index 3
		// requires both to be IPv4 addresses.
		byte fins_da1 = isaDestinationAddress.getAddress().getAddress()[3]; //DA1
		byte fins_da2 = 0;                 						     // always 0 for external PLC ips
		byte fins_sna = 1;                 					   	    // always 1 for external PLC ips
		byte fins_sa1 = isaSourceAddress.getAddress().getAddress()[3]; // SA1
		byte fins_sa2 = 0;                 							// always 0 for external PLC ips
		// Pre-increment, so the first command sent carries SID 1.
		byte fins_sid = ++sid;
		// Both two-byte arrays are copied below in reverse of their index order (index 1 first),
		// and the element count is fixed at 1.
		byte[] fins_rs_address = BinaryFunctions.int2ByteArray(address, 2);
		byte[] fins_nr         = BinaryFunctions.int2ByteArray(1, 2);

		
		// Reads send 18 bytes, a bit write 19 and a word write 20; the array is always 20, and
		// bytes past datalength are left out of the datagram.
		int datalength = 18; // Default is Read (no added data in FINS)
		byte[] fins_cmnd = new byte[20];
		fins_cmnd[0]  = fins_icf;
		fins_cmnd[1]  = fins_rcv;
		fins_cmnd[2]  = fins_gct;
		fins_cmnd[3]  = fins_dna;
		fins_cmnd[4]  = fins_da1;
		fins_cmnd[5]  = fins_da2;
		fins_cmnd[6]  = fins_sna;
		fins_cmnd[7]  = fins_sa1;
		fins_cmnd[8]  = fins_sa2;
		fins_cmnd[9]  = fins_sid;
		fins_cmnd[10] = fins_mrc;
		fins_cmnd[11] = fins_src;
		fins_cmnd[12] = fins_ma;
		fins_cmnd[13] = fins_rs_address[1];
		fins_cmnd[14] = fins_rs_address[0];
		fins_cmnd[15] = fins_rs_offset;
		fins_cmnd[16] = fins_nr[1];
		fins_cmnd[17] = fins_nr[0];

		// Only the write pair 1/2 appends data; a write with an area other than 48 or 176 keeps
		// datalength 18 and sends no value.
		if ((fins_mrc == (byte) 1) && (fins_src == (byte) 2)) 
		{
			if (fins_ma == (byte) 48) { 
				// WRITE BIT
				datalength = 19;
				fins_cmnd[18] = BinaryFunctions.int2Byte(value);
				
			} else if (fins_ma == (byte) 176) {
				// WRITE WORD
				datalength = 20;	
				// The word value is copied in reverse index order, the same as the address bytes.
				byte[] fins_value  = BinaryFunctions.int2ByteArray(value, 2);
				fins_cmnd[18] = fins_value[1];
				fins_cmnd[19] = fins_value[0];
			}

		} 
		// SEND COMMAND !!!
		sendFinsCmnd(socket, isaDestinationAddress, fins_cmnd, datalength);
	}

	/**
	 * Sends the first datalength bytes of fins_cmnd as one datagram to the destination without
	 * holding the class lock; a null frame is ignored, and send errors are printed rather than
	 * thrown.
	 */
	private static void queueFinsCmnd(DatagramSocket socket, InetSocketAddress isaDestinationAddress, byte[] fins_cmnd, int datalength) 
	{
            if (fins_cmnd != null) 
            {
                try
				{
                    // Writes the shared static packet field.
                    packet = new DatagramPacket( fins_cmnd, datalength, isaDestinationAddress );
                    socket.send(packet);
				}
				catch (SocketException ex)
                {
                    ex.printStackTrace();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
			}
	}

	/**
	 * Declared static synchronized, so it locks the OmronIO class: sends from different threads
	 * run one at a time while each assigns the shared packet field and sends.
	 */
	private static synchronized void sendFinsCmnd(DatagramSocket socket, InetSocketAddress isaDestinationAddress, byte[] fins_cmnd, int datalength) 
	{
            if (fins_cmnd != null) 
            {
                try
				{
                    packet = new DatagramPacket( fins_cmnd, datalength, isaDestinationAddress );
                    socket.send(packet);
				}
				catch (SocketException ex)
                {
                    ex.printStackTrace();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
			}
	}
}
