/*
 * Runs a TCP listener thread that reads one batch of text lines per connection and routes each
 * line to a handler by its keyword prefix. It then writes the joined handler output back and
 * closes the stream. Lines starting "requests" and "action" go to the clock-panel manager to read
 * or set values. "wpgetparams" lists bus parameter frames as HTML div elements, and "wpsetparams"
 * builds a parameter write frame and sends it on the bus. Connections are served one at a time on
 * the thread that the constructor starts.
 */
package com.ralnemex.netwerk.connection.dataserver;

import com.ralnemex.netwerk.connection.wpcbus.WPCBusManager;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCDevice;
import com.ralnemex.netwerk.data.wpcbus.EnumWPCObjectId;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.data.wpcbus.WPCBusFrame;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class DataServer extends Thread{	
	private ChargerInverterData cid;
	private int port;
	private String sRequests 	= "requests";
	private String sAction 		= "action";
	private String sWPRequests 	= "wpgetparams";
	private String sWPAction 	= "wpsetparams";
	
	/**
	 * The constructor starts the thread itself, so listening begins as soon as the object exists.
	 */
	public DataServer() {
		cid = new ChargerInverterData();
		port = 64123;    
		this.setName("DataServer");
		this.start();
	}

	public void run() {		
		ServerSocket serversocket = null;			
		try {                
		    // If the port cannot be bound, the thread logs the error and ends; nothing retries.
		    serversocket = new ServerSocket(port);
		} catch (Exception e) {
		    System.err.println( "\nFatal Error:" + e.getMessage() );
		    return;
		}
		System.err.println( "OK!\n" );
		
		// Connections are handled one after another on this thread, so a slow client holds up
		// every later one. Any exception is printed and the loop goes on after a 50 ms pause.
		while(true) {
		    try {             				
	            Socket connectionsocket = serversocket.accept();
	            
				BufferedReader input = new BufferedReader ( new InputStreamReader( connectionsocket.getInputStream()));
				DataOutputStream output = new DataOutputStream( connectionsocket.getOutputStream());
				http_handler( input, output);							
			}
	    	catch (Exception e) {e.printStackTrace();}	    	
		    Utils.sleep(50);
		}
	}
	
	/**
	 * Reads the first line, which blocks, then reads more lines only while the reader reports
	 * buffered data. Each line is dispatched on its own, results are joined in line order, and
	 * unknown prefixes are ignored. Returns whether any line was read.
	 */
	private boolean http_handler(BufferedReader input, DataOutputStream output)	{			
		ArrayList<String> requests = new ArrayList<String>();
		String request;
		try {				
			do {
				request = input.readLine();
				if(request != null) requests.add(request);				
			} while(input.ready());
		} catch (Exception e) {
		    System.err.println("DataServer.http_handler() Exception1: " + e.getMessage());
		}
		
		try { 
			String result = "";
			for(String s : requests) {
				// The length checks require a few characters beyond the keyword. For a line such
				// as requests(X), length 11, this takes substring(9, 10), which drops the keyword,
				// one following character and the last character, leaving X.
				if(s.startsWith(sRequests) && s.length()>(sRequests.length()+2)) {
					result += parseAllTabletRequests(s.substring(sRequests.length()+1, s.length()-1));
				}
				else if(s.startsWith(sAction) && s.length()>(sAction.length()+2)) {					
					// Drops two characters after the keyword and the final one, so
					// action=([k,3,x,y]) gives [k,3,x,y].
					result += parseTabletAction(s.substring(sAction.length()+2, s.length()-1));
				}
				else if(s.startsWith(sWPRequests) && s.length()>(sWPRequests.length()+2)) {
					result += parseWPRequests(s.substring(sWPRequests.length()+2, s.length()-2));
				}
				else if(s.startsWith(sWPAction) && s.length()>(sWPAction.length()+2)) {
					result += parseWPAction(s.substring(sWPAction.length()+2, s.length()-2));
				}
			} 
			// Closing the output stream also closes the socket, which ends the response; an empty
			// result still sends nothing and closes the connection.
			output.write(result.getBytes());
			output.close();
		} catch (IOException e) {
    		System.err.println("DataServer.http_handler() Exception2: " + e.getMessage());
		} 
		return !requests.isEmpty();
	}
	
	/**
	 * Emits one div per frame from getRequestMessages that is addressed to WPC-1, BSI or BSP and
	 * whose value, minimum and maximum are all numbers; a frame with any NaN is skipped.
	 * Attributes carry the destination address, object id, format, min and max, and the value is
	 * the element text.
	 */
	private String parseWPRequests(String parameters) {
		String result = "";
		try {
			ArrayList<WPCBusFrame> frames = WPCBusDataHandler.getInstance().getRequestMessages();
			for(int i=0; i < frames.size(); i++) {
				WPCBusFrame frame = frames.get(i);
				//catch only WPC-1, BSI and BSP messages.
				if(frame.getDest_addr() == EnumWPCDevice.WPC_1.getId() || 
				   frame.getDest_addr() == EnumWPCDevice.BSI.getId() || 
				   frame.getDest_addr() == EnumWPCDevice.BSP.getId()) {
					double value 	= frame.getValue();
					double minValue = frame.getValueMin();
					double maxValue = frame.getValueMax();
					if(!Double.isNaN(value) && !Double.isNaN(minValue) && !Double.isNaN(maxValue)) {
						result += "<div id=\"object\" ";
						result += "src=\""  + frame.getDest_addr() + "\" ";
						result += "obj=\""  + frame.getObject_id().getId() + "\" ";
						
						result += "type=\"" + frame.getObject_id().getFormat() + "\" ";				
						result += "min=\"" 	+ minValue + "\" ";
						result += "max=\"" 	+ maxValue + "\" ";
						result += ">" + value + "</div>";
					}
				}				
			}
			
		}
		catch (StringIndexOutOfBoundsException ex) {System.err.println("string index out of bounds in parseWPRequests.");}
		
		return result;
	}
	
	/**
	 * Expects device address, object id, type and value separated by commas, so 5,12,float,3.5
	 * sends a float write frame. A bool value becomes 1 or 0 in an integer write frame that is
	 * passed the byte 0x02, and any other type sends nothing. Always returns an empty string;
	 * malformed input is only logged.
	 */
	private String parseWPAction(String parameters) {
		String result = "";
		try {
			System.err.println("parameters: " + parameters);
			String[] sa = parameters.split(",");
			int devAddress = Integer.parseInt(sa[0]);
			EnumWPCObjectId objID = EnumWPCObjectId.find(Integer.parseInt(sa[1]));
			System.err.println("device: " + devAddress + " name: " + objID.getName());
			
			
			if(sa[2].equals("bool")) {				
				WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameInteger(devAddress, objID, Boolean.parseBoolean(sa[3])?1:0, (byte)0x02);
				WPCBusManager.getInstance().sendWPCBusData(wpcb);				
			}
			else if(sa[2].equals("float")) {
				WPCBusFrame wpcb = WPCBusDataHandler.getParameterWriteFrameFloat(devAddress, objID, Float.parseFloat(sa[3]));
				WPCBusManager.getInstance().sendWPCBusData(wpcb);
			}
		}
		catch (NumberFormatException nfe) {
			System.err.println("NumberFormatException in parseWPAction.");		
		}
		catch (StringIndexOutOfBoundsException ex) {System.err.println("string index out of bounds in parseWPAction.");}
		catch (ArrayIndexOutOfBoundsException ex) {System.err.println("too few fields in parseWPAction.");}
		catch (NullPointerException ex) {System.err.println("unknown object id in parseWPAction.");}
		return result;
	}
	
	/**
	 * Splits on semicolons and strips one character from each end of every part, so [a,b];[c,d]
	 * yields the field arrays {a,b} and {c,d}. Each array goes to the clock-panel manager and the
	 * answers are joined; with no manager the result is empty.
	 */
	private String parseAllTabletRequests(String request) {		
		String result = "";
		if(KlokPanelManager.getInstance() == null) return result;
		try {
			String[] requestArray = null; 
			String[] partialReqArray = null;
			request = request.substring(0, request.length());
			requestArray = request.split(";");				
			for (String singleRequest : requestArray) {
				singleRequest = singleRequest.substring(1, singleRequest.length()-1);
				partialReqArray = singleRequest.split(",");
				try {
					result += KlokPanelManager.getInstance().getDataserverKlokValues(partialReqArray);
				}
				catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}					
			}
		}
		catch (StringIndexOutOfBoundsException ex) {System.err.println("string index out of bounds in parseTabletRequests.");}
		
	    return result;
	}
	
	/**
	 * Drops the last character, splits on "];" and drops each part's first character, so
	 * [k,3,x,y];[m,4,a,b] gives k,3,x,y and m,4,a,b. Each part needs four fields, and the second
	 * must parse as an integer.
	 */
	private String parseTabletAction(String action) {	
		String result = "";
		try {
			String[] requestArray = null; 
			String[] partialReqArray = null;
			action = action.substring(0, action.length()-1);
			requestArray = action.split("];");
			for (String singleRequest : requestArray) {
				singleRequest = singleRequest.substring(1);
				partialReqArray = singleRequest.split(",");
				
				try {
					if(KlokPanelManager.getInstance() != null) {
						result += KlokPanelManager.getInstance().setDataserverKlokAction(partialReqArray[0],Integer.parseInt(partialReqArray[1]),partialReqArray[2],partialReqArray[3]);
					}
				}
				catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}					
			}			
		}
		catch (StringIndexOutOfBoundsException ex) {System.err.println("string index out of bounds in parseTabletRequests.");}
		
		return result;
	}
}
