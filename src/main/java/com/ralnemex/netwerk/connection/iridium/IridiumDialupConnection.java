/*
 * Drives one Iridium dial-up connection through the jdialup library and reports each step to the
 * UI as property change events. btnConnectPressed first has IridiumDialupDevice probe the modem
 * over its serial port and then release the port; connect then recreates the dial-up entry from
 * IridiumSettings and dials asynchronously. JDial reports progress back through notify, which sets
 * the connected flag on success. run loops and polls traffic statistics while that flag is set, so
 * it needs a thread of its own. btnDisconnectPressed clears the flag, hangs up and removes the
 * entry. The connection, its settings and its device are all shared single instances.
 */
package com.ralnemex.netwerk.connection.iridium;

import com.ralnemex.netwerk.general.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import jdialup.JDEntryProperties;
import jdialup.JDException;
import jdialup.JDNotification;
import jdialup.JDState;
import jdialup.JDial;

public class IridiumDialupConnection extends JComponent implements Runnable, JDNotification {

    /**
     * Names of the events fired with firePropertyChange; old and new values are picked to differ,
     * mostly -1 and 1, so JComponent never drops an event.
     */
    public static final String DUP_START_CONNECT    = "dup_start_connect";
    public static final String DUP_STOP_CONNECT     = "dup_stop_connect";
    public static final String DUP_START_DISCONNECT = "dup_start_disconnect";
    public static final String DUP_STOP_DISCONNECT  = "dup_stop_disconnect";
    public static final String DUP_STATS_CHANGED    = "dup_statistics_changed";
    public static final String DUP_PROCESS_STATUS   = "dup_process_status";
    public static final String DUP_ERROR            = "dup_error";
    public static final String DUP_CONNECTED        = "dup_connected";
    public static final String DUP_DISCONNECTED     = "dup_disconnected";
    public static final String CONNECTION_STATUS_UPDATE = "connection_status_update";

    private String name;
    private IridiumSettings settings;
    private IridiumDialupDevice dupdev;
    private JDial jdial;
    private JDEntryProperties jdProperties;
    /**
     * Written by notify and btnDisconnectPressed and read by the run loop; volatile makes a change
     * made on one thread visible to the loop running on another.
     */
    private volatile boolean connected;
    private ResourceBundle bundle;

    private static IridiumDialupConnection _instance;

    private IridiumDialupConnection(String name) {
        System.out.println("DialupConnection() new instance");
        this.name = name;
        settings = IridiumSettings.getInstance(this.name);
        dupdev = IridiumDialupDevice.getInstance(settings);
        // Uses the language from Settings; updateLocale later switches to the JVM default locale
        // instead.
        bundle = ResourceBundle.getBundle("language_iridium" ,new Locale(Settings.getInstance().getResourceLanguage()));
        // If JDial cannot be created, jdial stays null; connect() and btnDisconnectPressed() check
        // for that.
        try {
            jdial = new JDial(this);
        } catch(JDException jde) {
            jde.printStackTrace();
        }
    }

    /**
     * The first call fixes the name Iridium, which serves as the dial-up entry name and as the
     * title.
     */
    public static IridiumDialupConnection getInstance() {
        if (_instance == null) {
            _instance = new IridiumDialupConnection("Iridium");
        }
        return _instance;
    }

    public IridiumDialupDevice getDupDevice() {
        return dupdev;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void connect() {
        // Any old entry with this name is deleted first, so the new one is built from the current
        // settings.
        if (jdial != null && jdial.entryExists(name)) {
            jdial.deleteEntry(name);
        }
        // createModemEntry reports failure with a negative value; dialAsyncProcess returns at once
        // and the outcome arrives later through notify.
        if (jdial != null && jdial.createModemEntry(name, settings.getDupdevice(), settings.getUsername(), settings.getPassword(), settings.getPhonenumber())>-1) {
        jdial.dialAsyncProcess(name);
        }else{
        	// Also reached when jdial is null, so a failed JDial setup shows up as this error.
        	firePropertyChange(DUP_ERROR, 0, "Fout bij cre\u00ef\u00bf\u00bdren externe verbinding!");
        }
    }

    public void btnConnectPressed() {
        System.out.println("DialupConnection.btnConnectPressed() "+name);
        firePropertyChange(DUP_START_CONNECT, -1, 1);

        // The modem must answer on the serial port before dialing; prepareConnection closes that
        // port again either way.
        if (prepareConnection()) {
            // Pauses 1.5 s after the port is closed and before dialing; an interrupt just ends the
            // pause early.
            try { Thread.sleep(1500);}catch(InterruptedException ie) {}
            connect();
        }else {
            firePropertyChange(DUP_ERROR, 0, "Fout bij initialiseren modem!");
            // Closes the connect phase started by DUP_START_CONNECT, because no dialing will take
            // place.
            firePropertyChange(DUP_STOP_CONNECT, -1, 1);
        }
    }

    public void btnDisconnectPressed() {
        System.out.println("DialupConnection.btnDisconnectPressed() "+name);
        firePropertyChange(DUP_START_DISCONNECT, -1, 1);

        if (jdial != null) {
        	System.out.println("DialupConnection.btnDisconnectPressed().jdial != null");
            // Cleared before hanging up so the run loop ends after its current sleep.
            connected = false;
            jdial.hangUp(name);
            jdial.deleteEntry(name);
            System.out.println("DialupConnection.btnDisconnectPressed().jdial != null. finished");
        }
        // These events fire even when jdial is null, so the UI always leaves the disconnecting
        // state.
        firePropertyChange(DUP_DISCONNECTED, -1, 1);
        firePropertyChange(DUP_STOP_DISCONNECT, -1, 1);
    }

    public boolean prepareConnection() {
        boolean result = false;

        // The && chain stops at the first step that fails: the port opens, the modem answers
        // AT+CGMM, the signal quality is read.
        if (dupdev.initSerialPort() && dupdev.initModem() && dupdev.getSignalQuality()) {
            result = true;
            dupdev.deInitModem();
        }

        // Only the failure path gets here, because success already called deInitModem; either way
        // the port is released.
        if (result == false) dupdev.deInitModem();
        System.out.println("DialupConnection.prepareConnection() result: "+result);
        return result;
    }

    @Override
    public void notify(String entry, int state, int error) {
        // An error code takes priority over the state. For example, error 5 looks up the key
        // error5 in the bundle, falls back to JDial's own text and gives "5: <text>".
        if (error > 0) {
            String errorMessage = error+": ";
            try{
            	errorMessage += bundle.getString("error"+error);
            }catch (MissingResourceException mre) {
            	System.out.println("getting default errormessage");
            	errorMessage += JDial.getErrorMessage(error);
            }
            firePropertyChange(DUP_ERROR, error, errorMessage);
            // Ends the connect phase for the UI after a failed dial.
            firePropertyChange(DUP_STOP_CONNECT, -1, 1);
        } else if (state == 28) {
            // 28: dial-up state "connected"
            connected = true;
            firePropertyChange(DUP_CONNECTED, -1, 1);
            firePropertyChange(DUP_STOP_CONNECT, -1, 1);
        } else {
            // An intermediate state is passed with its number as the old value and its text as the
            // new value.
            firePropertyChange(DUP_PROCESS_STATUS, state, JDState.getStateString(state));
        }
    }

    @Override
    public void run() {
        // Each pass sends a fresh map of received, transmitted and duration values read from JDial
        // and then waits 1 s, so the loop ends about a second after connected is cleared.
        while (connected) {
            HashMap statistics = new HashMap();
            statistics.put("received", jdial.getConnectionBytesReceived(name.toLowerCase()));
            statistics.put("transmitted", jdial.getConnectionBytesTransmitted(name.toLowerCase()));
            statistics.put("duration", jdial.getConnectionDuration(name.toLowerCase()));
            firePropertyChange(DUP_STATS_CHANGED, -1, statistics);
            try {
                Thread.sleep(1000);
            } catch(InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    public String[] getDialupDeviceNames() {
        return jdial.getModemDeviceNames();
    }

    public boolean isDefault() {
        return settings.isDefault();
    }

    public boolean setDefault(boolean isdefault) {
        return settings.setDefault(isdefault);
    }

    public boolean isConnected() {
        // Asks JDial whether the entry is active rather than reading the connected flag.
        return jdial.entryIsActive(name);
    }

    public String getConnectionInfo() {
        // Builds HTML for a Swing component: a header with the name and the icon img/<name in
        // lower case>.png, rows for the device and port, the device's signal row, then either
        // traffic rows or a not-connected row.
        String connectionInfo = "<html><table>";
        connectionInfo = connectionInfo + "<tr><th align=\"left\">"+getName()+"</th>";
        connectionInfo = connectionInfo + "<th><img src=\"file:img"+File.separator+getName().toLowerCase()+".png\"</img></th></tr>";

        connectionInfo = connectionInfo + "<tr>";
        connectionInfo = connectionInfo + "<td><b>"+bundle.getString("lblDialupDevice")+"</b></td>";
        connectionInfo = connectionInfo + "<td>"+settings.getDupdevice()+"</td>";
        connectionInfo = connectionInfo + "</tr>";

        connectionInfo = connectionInfo + "<tr>";
        connectionInfo = connectionInfo + "<td><b>"+bundle.getString("lblComport")+"</b></td>";
        connectionInfo = connectionInfo + "<td>"+settings.getComport()+"</td>";
        connectionInfo = connectionInfo + "</tr>";

        connectionInfo = connectionInfo + dupdev.getConnectionInfo();

        if (isConnected()) {
            long transmitted = jdial.getConnectionBytesTransmitted(name);
            long received = jdial.getConnectionBytesReceived(name);
            long duration = jdial.getConnectionDuration(name);
            connectionInfo = connectionInfo + "<tr>";
            connectionInfo = connectionInfo + "<td><b>"+bundle.getString("txtTransmitted")+"</b></td>";
            connectionInfo = connectionInfo + "<td>"+bytesToString(transmitted)+"</td>";
            connectionInfo = connectionInfo + "</tr>";
            connectionInfo = connectionInfo + "<tr>";
            connectionInfo = connectionInfo + "<td><b>"+bundle.getString("txtReceived")+"</b></td>";
            connectionInfo = connectionInfo + "<td>"+bytesToString(received)+"</td>";
            connectionInfo = connectionInfo + "</tr>";
            connectionInfo = connectionInfo + "<tr>";
            connectionInfo = connectionInfo + "<td><b>"+bundle.getString("txtDuration")+"</b></td>";
            connectionInfo = connectionInfo + "<td>"+millisToString(duration)+"</td>";
            connectionInfo = connectionInfo + "</tr>";
        }else {
            connectionInfo = connectionInfo + "<tr><td><b>"+bundle.getString("txtStatus")+"</b></td>";
            connectionInfo = connectionInfo + "<td><i>"+bundle.getString("txtNotConnected")+"</i></td></tr>";
        }
        connectionInfo = connectionInfo + "</table></html>";

        return connectionInfo;
    }

    private String bytesToString(long bytes) {
        // Integer division truncates: 1536 gives "1 kB" and 5,000,000 gives "4MB".
        if (bytes<1024) return bytes+" B";
        if (bytes<1048576) return bytes/1024+" kB";
        return bytes/1048576+"MB";
    }

    private String millisToString(long millis) {
        String result = "";
        // Example: 3,725,000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05 (hh:mm:ss)"; 100 or more hours print all their digits.
        int totalseconds = (int)(millis/1000);
        int hours  = totalseconds/3600;
        int minutes = (totalseconds%3600)/60;
        int seconds = totalseconds%60;
        if (hours < 10) {
            result += "0"+hours;
        }else {
            result += hours;
        }
        if (minutes < 10) {
            result += ":0"+minutes;
        }else {
            result += ":"+minutes;
        }
        if (seconds < 10) {
            result += ":0"+seconds;
        }else {
            result += ":"+seconds;
        }
        result += " (hh:mm:ss)";
        return result;
    }

    public void updateLocale() {
        // Reloads the texts for the JVM default locale and passes the change on to the device,
        // which keeps its own bundle.
        bundle = ResourceBundle.getBundle("language_iridium" ,Locale.getDefault());
        dupdev.updateLocale();
    }
}
