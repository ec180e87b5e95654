/*
 * Serializable singleton that holds the list of PCAN channel items and stores it through
 * YCFileManager in ServiceImpl.PCAN_SETTINGS_FILE. The first getInstance call loads the stored
 * object; if loading yields null, it creates an empty one and writes it. Each of startOrPause,
 * release and setConnected saves the whole object right after touching the list. Items are matched
 * by their handle using ==, not by the item objects themselves.
 */
package com.ralnemex.netwerk.connection.pcan;

import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JComponent;

import peak.can.ChannelItem;
import peak.can.basic.TPCANHandle;
import peak.can.basic.TPCANIdentifier;

public class PCANSettings extends JComponent implements Serializable
{
	/**
	 * Static, so Java serialization does not write it; load sets it from the object read back.
	 */
	private static PCANSettings _instance = null;

	private ArrayList<ChannelItem> vObjects;
	
	
	private PCANSettings()
	{
		vObjects = new ArrayList<ChannelItem>();
	}
	
	
	// Returns the singleton, loading it from file on first use
	public synchronized static PCANSettings getInstance()
	{
		if( null == _instance )
		{
			load();
		}
		return _instance;
	}

	/** Save the settings object to file */
	public static void save()
	{
		// Writes the singleton rather than the receiver, so save() from any instance method
		// persists the same object.
		YCFileManager.getInstance().saveSerializableObject(_instance, ServiceImpl.PCAN_SETTINGS_FILE);
	}

	/** Load the settings object from file, creating and saving a new one if none exists */
	private static void load()
	{
		_instance = (PCANSettings)YCFileManager.getInstance().loadSerializableObject(ServiceImpl.PCAN_SETTINGS_FILE);
		if (_instance == null)
		{
			_instance = new PCANSettings();
			_instance.save();
		}
	}
	
    
	/**
	 * Returns the live list, not a copy; changes made through it reach the file only when a later
	 * save runs.
	 */
	public ArrayList<ChannelItem> getChannelItems()
	{
		return vObjects;
	} // end getChannelItems
	
	
	public void startOrPause(ChannelItem item, boolean working)
	{
        ChannelItem ci = find(item);
        // An unknown item only prints a message, but the file is still rewritten.
        if (ci!=null) ci.setWorking(working);
        else { System.err.println("startOrPause: item not found"); }
        save();
	} // end startOrPause

	
	public void release(ChannelItem item)
    {
		for ( int i=0; i<vObjects.size(); i++ ) 
		{
			// After remove(i) the next entry shifts into index i and the loop skips it, so of two
			// adjacent entries with the same handle only the first goes; setConnected keeps
			// handles unique.
			if ( item.getHandle() == vObjects.get(i).getHandle() )
            {
                vObjects.remove(i);
            }
		} // end for all channelitems
        vObjects.trimToSize();
        save();
    }
	
    
    public void setConnected(ChannelItem item)
    {
        // An item whose handle is already listed is not added, and the earlier entry stays; the
        // file is saved in both cases.
        if (!inList(item)) vObjects.add(item);
        save();
    }

    
    private boolean inList(ChannelItem item)
    {
        for ( int i=0; i<vObjects.size(); i++ ) 
        {
            if ( item.getHandle() == vObjects.get(i).getHandle() )
            {
                return true;
            }
        } // end for all channelitems
        return false;
    }


    private ChannelItem find(ChannelItem item)
    {
        for ( int i=0; i<vObjects.size(); i++ ) 
        {
            if ( item.getHandle() == vObjects.get(i).getHandle() )
            {
                return vObjects.get(i);
            }
        } // end for all channelitems
        return null;
    }


    /**
     * Returns the identifier of the first item with this handle, or null if the handle is not
     * listed.
     */
    public TPCANIdentifier findIdentifier(TPCANHandle tpcanHandle)
    {
        for ( int i=0; i<vObjects.size(); i++ ) 
        {
            if ( vObjects.get(i).getHandle() == tpcanHandle)
            {
	            return vObjects.get(i).getId();
            } // end if
        } // end for all channelitems
        return null;
    }
}
