package com.ralnemex.netwerk.connection.webasto;

import com.ralnemex.netwerk.connection.pcan.PCANManager;
import com.ralnemex.netwerk.connection.pcan.PCANSettings;
import com.ralnemex.netwerk.data.webasto.WebastoDataHandler;
import com.ralnemex.netwerk.data.webasto.WebastoRequestObject;
import com.ralnemex.netwerk.general.Utils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import peak.can.ChannelItem;
import peak.can.basic.TPCANHandle;
import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANMsg;

/**
 * Singleton that polls Webasto heaters over the PCAN adapter. A background thread sends the
 * register reads that are due, and callers can also send reads and writes directly.
 */
public class WebastoManager {
    private static WebastoManager _instance = null;
	private int ownAddress = 100; // own address on the webasto bus
    private volatile boolean running = false; // shows if the manager is running
    private boolean debug = true;
    private Thread t;
    private WebastoThread webastoThread;
    private WebastoManager(){    }
    /**
     * Created lazily on the first call. The polling thread reaches the instance through _instance,
     * so getInstance must be called before start.
     */
    public static WebastoManager getInstance(){
        if(_instance == null)
        {
            _instance = new WebastoManager();
        }

        return _instance;
    }
	
    /**
     * @return the ownAddress
     */
    public int getOwnAddress() {
        return ownAddress;
    }

    /**
     * @param ownAddress the ownAddress to set
     */
    public void setOwnAddress(int ownAddress) { 
        this.ownAddress = ownAddress;	
		System.err.println("own address set to: " + ownAddress);    	        
	}   	

    /**
     * An inner thread that repeatedly sends the register read requests that are due
     * to every heater in the request list.
     */
    private class WebastoThread  implements Runnable{                

        @Override
        public void run() {
            while(running){
                
                ConcurrentMap<Integer, ArrayList<WebastoRequestObject>> webastoRequestMap = WebastoDataHandler.getInstance().getWebastoRequestList();
                Set<Integer> destinationKeySet = webastoRequestMap.keySet();
                if(destinationKeySet != null && !destinationKeySet.isEmpty()){
                    for(Integer destKey : destinationKeySet){
                        // Iterates over a clone, so requests that are added or removed while this
                        // pass is sending do not affect it.
                        ArrayList<WebastoRequestObject> requestList = webastoRequestMap.get(destKey);
                        ArrayList webastoRequests = requestList == null ? null : (ArrayList)requestList.clone();                        
                        
                        if(webastoRequests != null && !webastoRequests.isEmpty()){
                            for(int i=0;i<webastoRequests.size();i++){
                                if(((WebastoRequestObject)webastoRequests.get(i)).isTime2Request()){
                                    WebastoManager._instance.sendWebastoRead(destKey, ((WebastoRequestObject)webastoRequests.get(i)).getReg());
                                    // Leaves 33 ms between due reads, which gives about 30 frames
                                    // per second on the bus.
                                    Utils.sleep(33);
                                }
                            }
                        }else{
                            Utils.sleep(50);
                            if(debug) System.err.println("Webasto request set is empty");
                        }
                    }
                    // Pause after every heater has been handled, before the next round.
                    Utils.sleep(100);
                }else{
                    // Sleeps in 1 s steps and checks running each time, so stop() waits about a
                    // second instead of the full 5.
                    for(int i=0;i<5 && running;i++) Utils.sleep(1000);
                    if(debug) System.err.println("destinationKeySet is empty");
                }
            }
        } 
    }

	/**
     * send a webasto read request to destination address
     * @param dest Webasto address of the heater
     * @param reg register that should be read
     */
	public void sendWebastoRead(int dest, int reg){		
        sendWebastoRequest( dest, 0,reg,0); // rw = 0 voor read
	}
	
	/**
     * send a webasto write request to destination address
     * @param dest Webasto address of the heater
     * @param reg register that should be set
     * @param val value that should be set to the register
	 */
	public void sendWebastoWrite(int dest, int reg, int val){	
        sendWebastoRequest(dest, 1,reg,val);
	}	

    /**
     * Send a webasto request using the correct channel
     * @param dest Webasto address of the heater
     * @param rw Read (0) or Write (1) request
     * @param reg register that should be set
     * @param val value that should be set to the register
     */
	private void sendWebastoRequest(int dest, int rw, int reg, int val){						
		//NOTE: the channel is not always the same for webasto, to find the correct channel you have to check the pcan settings
        ChannelItem ci;
        // Uses the first channel whose id is PCAN_WEBASTO. If no channel has that id, the request
        // is dropped without notice.
        for(int i=0;i<PCANSettings.getInstance().getChannelItems().size();i++){
            ci = PCANSettings.getInstance().getChannelItems().get(i);
            
            if(ci!=null && ci.getId() == TPCANIdentifier.PCAN_WEBASTO ){
                sendWebastoRequest(ci.getHandle(), dest,  rw, reg, val);
                return;
            }
        }        
	}
    /**
     * Perform the actual sending of the actual data we use a webasto register frame to send the data using
     * the can-protocol
     * @param handle represents the correct channel of the PCAN USB adapter
     * @param dest Webasto address of the heater
     * @param rw Read (0) or Write (1) request
     * @param reg register that should be set
     * @param val value that should be set to the register
     */
    private void sendWebastoRequest(TPCANHandle handle, int dest, int rw, int reg, int val){       
        
        TPCANMsg msgToSend = new TPCANMsg();		
        //First create the extended identifier		
        int id = 0x0CEB0000 + (dest << 8) + getOwnAddress();
        msgToSend.setID(id);

        // Only the low 8 bits of rw, reg and val are sent.
        byte[] data = {(byte)rw, 0x01, (byte)reg, (byte)val};
            
        msgToSend.setType((byte) 2); // extended message type
        msgToSend.setData(data, (byte)data.length);

        PCANManager.getInstance();
        PCANManager.pcanBasic.Write( handle, msgToSend);
	}

    /**
     * Start the heater manager and contact the webasto heaters connected to the network
     */
    public void start(){
        if(!running){
			running = true;

            // The thread objects are created on the first start and again whenever the previous thread has finished.
            if( webastoThread == null || t == null || !t.isAlive() ){
				webastoThread = new WebastoThread();
				t = new Thread(webastoThread,"Webasto Control Thread");	
			}
			t.start();					
		}
    }

    /**
     * Stop the manager and wait for its thread to finish.
     */
    public void stop(){
        if(running){
			running = false;

			try{
				// Blocks until the polling loop notices that running is false. That can take up to
				// a sleep step plus any sends still in progress.
				if(t != null)t.join();
			} 
			catch(Exception ex){
				ex.printStackTrace();   
			}
		}
    }
}
