/*
 * Lazily created singleton that creates the PCANBasic API and initializes it once. It also reads
 * the device number of the channel registered for a given identifier. determineOwnAddress walks
 * the channel items saved in PCANSettings and queries the first item whose identifier matches. It
 * returns 0xFF when no item matches or when the query fails.
 */
package com.ralnemex.netwerk.connection.pcan;

import peak.can.ChannelItem;
import peak.can.MutableInteger;
import peak.can.basic.PCANBasic;
import peak.can.basic.TPCANIdentifier;
import peak.can.basic.TPCANParameter;
import peak.can.basic.TPCANStatus;

public class PCANManager
{
    /**
     * Public static, and set only by the constructor, so it stays null until getInstance has run
     * once.
     */
    public static PCANBasic     pcanBasic           = null;
    
	private static PCANManager _instance;
	
	public static PCANManager getInstance()
	{
		if( _instance == null )
		{
			_instance = new PCANManager();
		}
		return _instance;
	}

	private PCANManager()
	{
		pcanBasic = new PCANBasic ();
		pcanBasic.initializeAPI();
	}
	
	
	
    public int determineOwnAddress(TPCANIdentifier id)
    {
        TPCANStatus status;
        for ( int i = 0; i < PCANSettings.getInstance().getChannelItems().size(); i++ ) 
        {
        	ChannelItem ci = PCANSettings.getInstance().getChannelItems().get(i);
        	if (ci != null)
        	{
        		// Identifiers are compared by reference and the first match returns, so later
        		// items with the same identifier are never queried.
        		if (ci.getId() == id)
        		{
        			MutableInteger integerBuffer = new MutableInteger(0);
        	        status = PCANManager.getInstance().pcanBasic.GetValue(ci.getHandle(), TPCANParameter.PCAN_DEVICE_NUMBER, integerBuffer, 32);
        	        if (status == TPCANStatus.PCAN_ERROR_OK)
        	        {
        	        	int address = integerBuffer.getValue();
        	        	System.err.println("own address = "+address);
        	        	return address;
        	        }
        	        else
        	        {
        	        	System.err.println("Error getting own address!");
        	        	// The same 255 is returned when the query fails and when no device is
        	        	// found, so callers cannot tell the two cases apart.
        	        	return 0xFF;
        	        }
        		}
        	}	
        }
    	System.err.println("Failed finding device!");
    	return 0xFF;
        	
    }	
}
