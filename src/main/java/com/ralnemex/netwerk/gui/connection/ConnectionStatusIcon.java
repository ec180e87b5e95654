/*
 * Shows connection status as a system tray icon driven by property change events. makeTrayIcon
 * builds the icon from an image file and adds it to the tray, replacing any existing one;
 * setDefaultTrayIcon rebuilds it with the default image, and removeTrayIcon takes it off the tray
 * and clears the field. propertyChange logs each event, then by case-insensitive name swaps in a
 * signal-quality image, shows balloon messages, rebuilds or removes the icon, or re-fires errors
 * and shows them in a dialog. Any exception raised while handling an event is caught and printed
 * rather than propagated.
 */
package com.ralnemex.netwerk.gui.connection;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ConnectionStatusIcon extends JComponent implements PropertyChangeListener
{
	/**
	 * Null before creation, after removal and whenever the system tray is not supported.
	 */
	private TrayIcon trayIcon;

	public ConnectionStatusIcon()
	{
		makeTrayIcon();
	}
	
	/**
	 * Removes and clears the current icon, then builds a fresh one with the default image and
	 * tooltip.
	 */
	private void setDefaultTrayIcon()
	{
		if(SystemTray.isSupported())
		{
			SystemTray tray = SystemTray.getSystemTray();
			
			tray.remove( trayIcon );
			trayIcon = null;
			makeTrayIcon();
		}
	}
	
	// Creates a TrayIcon and makes a system tray entry
	private void makeTrayIcon()
	{
		if(SystemTray.isSupported())
		{
			SystemTray tray = SystemTray.getSystemTray();

			// Remove an existing tray icon first
			if(trayIcon != null)
			{ tray.remove( trayIcon ); }

			// Create image object for the system tray
			BufferedImage image = Utils.readBufferedImage( new File( "media" + File.separator + "conn_tray.png" ) );
			
			// Tooltip text with no popup menu.
			trayIcon = new TrayIcon( image, "Yachtcontrol InternetConnectionManager", null );
			// Scales the image to fit the tray slot.
			trayIcon.setImageAutoSize( true );

			// If adding fails, the field still holds the icon that was never added.
			try
			{    tray.add( trayIcon );    }
			catch( AWTException e )
			{    System.err.println( "TrayIcon could not be added." );    }
		}
		else
		{    System.err.println( "System tray is not supported." );    }
	}

	// Removes previously added trayIcon
	private void removeTrayIcon()
	{
		if(SystemTray.isSupported())
		{
			SystemTray tray = SystemTray.getSystemTray();
			tray.remove( trayIcon );
			trayIcon = null;
		}
	}

	public void propertyChange( PropertyChangeEvent evt )
	{
	    System.out.println( "Property: " + evt.getPropertyName() );
	    System.out.println( "OldValue: " + evt.getOldValue() );
	    System.out.println( "NewValue: " + evt.getNewValue() );
	    
		try
		{
			// The file name comes from the new value, so a value of 3 loads
			// media/conn_signal_small_3.png.
			if(evt.getPropertyName().equalsIgnoreCase( "modem_signal_quality" ))
			{    trayIcon.setImage( Utils.readBufferedImage( new File("media" + File.separator + "conn_signal_small_" + String.valueOf( evt.getNewValue() ) + ".png") ) );    }
			else if(evt.getPropertyName().equalsIgnoreCase( "comport_in_use" ))
			{
				setDefaultTrayIcon();
				// The icon is rebuilt first so the message comes from a tray icon that is present.
				trayIcon.displayMessage( "dupConnectionStatus", "comPortInUse", TrayIcon.MessageType.INFO );
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_start_connect" ))
			{    setDefaultTrayIcon();    }
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_stop_connect" ))
			{    System.out.println( "DUP_STOP_CONNECT" );    }
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_start_disconnect" ))
			{    
				System.out.println( "DUP_START_DISCONNECT" );
				setDefaultTrayIcon();
				trayIcon.displayMessage( "dupConnectionStatus", "disconnecting", TrayIcon.MessageType.INFO );
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_stop_disconnect" ))
			{
				System.out.println( "DUP_STOP_DISCONNECT" );
				removeTrayIcon();
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_statistics_changed" ))
			{
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_error" ))
			{
				// Old value -1 differs from the new value, so the error is passed on to this
				// component's own listeners; the dialog then casts the new value to String.
				firePropertyChange( "dup_error", Integer.valueOf( -1 ), evt.getNewValue() );
				DlgOptionPane.showMessageDialog( (String)evt.getNewValue(), "dupConnectionStatus", JOptionPane.ERROR_MESSAGE );
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_process_status" ))
			{
				// A message is shown only while an icon exists.
				if(trayIcon != null)
				{    trayIcon.displayMessage( "dupConnectionStatus", (String)evt.getNewValue(), TrayIcon.MessageType.INFO );    }
			}
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_connected" ))
			{ removeTrayIcon(); }
			else if(evt.getPropertyName().equalsIgnoreCase( "dup_disconnected" ))
			{   }
		}
		catch(Exception e)
		{
			// The message is printed together with the event name so the failing event can be
			// identified.
			System.out.println( "FrmMain.propertyChange() error in event: " + evt.getPropertyName() );
			e.printStackTrace();
		}
	}

}
