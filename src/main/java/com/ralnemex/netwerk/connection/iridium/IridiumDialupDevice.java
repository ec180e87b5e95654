/*
 * Talks to the Iridium modem over a serial port through SerialCommunication: it opens the port,
 * sends AT commands and turns the replies into property change events for a busy port, the signal
 * level and modem errors. The last signal level read is kept as a string, and getConnectionInfo
 * uses it to pick a signal image. A Windows registry lookup can also find the COM port of the
 * modem whose name matches the configured dial-up device. There is one shared instance, and
 * settings passed after the first getInstance call are ignored.
 */
package com.ralnemex.netwerk.connection.iridium;

import com.ralnemex.netwerk.connection.serialcommunication.SerialCommunication;
import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class IridiumDialupDevice extends JComponent {

    public static final String COMPORT_IN_USE = "comport_in_use";
    public static final String MODEM_PIN_STATUS = "modem_pin_status";
    public static final String MODEM_SIGNAL_QUALITY = "modem_signal_quality";
    public static final String MODEM_CURRENT_PROVIDER = "modem_current_provider";
    public static final String MODEM_ERROR = "modem_error";

    /**
     * One character from the last AT+CSQ reply, used in the image name signal_<value>.png.
     */
    private String signalQuality = "0";
    private StringBuffer strbufInput;
    private InputStream inputStream;
    private OutputStream outputStream;
    private String comPort;
    private int baudRate;
    private IridiumSettings settings;
    private SerialCommunication serComm;
    /**
     * True only while serComm holds a port opened by initSerialPort; deInitModem clears it.
     */
    private boolean serialPortOpened;
    private String g_strComDriver;
    private JFrame parent = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, this);
    /**
     * Read once at construction from the Settings language; updateLocale switches to the JVM
     * default locale.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("language_iridium" ,new Locale(Settings.getInstance().getResourceLanguage()));

    private static IridiumDialupDevice _instance;

    private IridiumDialupDevice(IridiumSettings settings) {
        this.settings = settings;
    }

    public static IridiumDialupDevice getInstance(IridiumSettings settings) {
        if (_instance == null) {
            _instance = new IridiumDialupDevice(settings);
        }
        return _instance;
    }

    public void updateLocale() {
        bundle = ResourceBundle.getBundle("language_iridium" ,Locale.getDefault());
    }

    public boolean initSerialPort() {
        System.out.println("initSerialPort() : opening port: "+settings.getComport());
        return initSerialPort(settings.getComport(), settings.getBaudrate());
    }

    public boolean initSerialPort(String comPort, int iBaudrate) {
        int portOpened = -1;
        // An open port is reused, and the arguments are then ignored.
        if (!serialPortOpened) {
            serComm = new SerialCommunication(comPort);
            portOpened = serComm.openSerialPort(iBaudrate);
            // openSerialPort returns 1 when the port opened and 0 when it is busy, which fires
            // COMPORT_IN_USE; any other value is a plain failure.
            if (portOpened == 1) {
                serialPortOpened = true;
            }else if (portOpened == 0) {
                firePropertyChange(COMPORT_IN_USE, -1, 1);
                serialPortOpened = false;
            }else serialPortOpened = false;
        }
        System.out.println("initSerialPort(s, b) : "+serialPortOpened);
        return serialPortOpened;
    }

    public boolean initModem() {
        boolean result = false;

        // AT+CGMM asks for the model; any reply containing OK counts as a working modem.
        String identify = sendATCommand("AT+CGMM", 5000);
        if(identify.indexOf("OK")>-1){
            result = true;
        }
        System.out.println("initModem() : "+result);
        return result;
    }

    public boolean deInitModem() {
        boolean result = false;
        // ATZ resets the modem before the port is closed; the method always returns false.
        sendATCommand("ATZ", 5000);
        serComm.closeCommunication();
        // With serComm null and the flag cleared, the next AT command or initSerialPort opens the
        // port afresh.
        serComm = null;
        serialPortOpened = false;

        return result;
    }

    public boolean getSignalQuality(){
        String strSignalQuality = sendATCommand("AT+CSQ", 15000);
        if (strSignalQuality != null && strSignalQuality.indexOf("+CSQ:") > -1){
            // Only the single character after the last colon is taken: a reply of "+CSQ:4" gives
            // "4" and fires 4 bars. A non-digit there is still stored and true is still returned,
            // but no event fires.
            String signalquality = strSignalQuality.substring(strSignalQuality.lastIndexOf(":")+1,strSignalQuality.lastIndexOf(":")+2);
            System.out.println("getSignalQuality() : "+signalquality);
            signalQuality = signalquality;
            try{
                int iNumberOfBars = Integer.parseInt(signalquality);
                firePropertyChange(MODEM_SIGNAL_QUALITY,"",iNumberOfBars);
            } catch (NumberFormatException e) {}
            return true;
        }
        return false;
    }

    private String sendATCommand(String command, int timeout) {
        // Opens the port on demand with the configured port and baud rate.
        if (serComm == null) initSerialPort();
        String temp = serComm.sendATCommand(command, timeout);
        System.out.println("String uit modem: "+temp);
        // Replies with CME: or ERROR fire MODEM_ERROR but are still returned, so callers check the
        // text themselves.
        if (temp.indexOf("CME:") > -1) {
            firePropertyChange(MODEM_ERROR, -1, temp);
        }else if (temp.indexOf("ERROR") > -1) {
            firePropertyChange(MODEM_ERROR, -1, temp);
        }
        return temp;
    }

    public ArrayList<String> getAvailableComports() {
        return SerialCommunication.getAvailableComports();
    }

    public String getComPortFromRegistry() {
        System.out.println("ModemType.getComPortFromRegistry()");
        boolean bModemFound = false;

        // Reads from the registry the modem count, then each modem's enum key and friendly name.
        // For the first name that starts with the configured device, it reads the driver key and
        // its AttachedTo port; it returns null if no name matches.
        int iNumberOfModems = Registry.readRegistryDWord("SYSTEM\\CurrentControlSet\\Services\\Modem\\Enum", "Count");

        for (int i=0; i<iNumberOfModems && !bModemFound; i++) {
            String strModemEnum = Registry.readRegistryString("SYSTEM\\CurrentControlSet\\Services\\Modem\\Enum\\", String.valueOf(i));
            String strFriendlyName = Registry.readRegistryString("SYSTEM\\CurrentControlSet\\Enum\\" + strModemEnum, "FriendlyName");
            if (strFriendlyName.startsWith(settings.getDupdevice())) {
                g_strComDriver = Registry.readRegistryString("SYSTEM\\CurrentControlSet\\Enum\\" + strModemEnum, "Driver");
                String strComPortFromRegistry = Registry.readRegistryString("SYSTEM\\CurrentControlSet\\Control\\Class\\" + g_strComDriver, "AttachedTo");
                System.out.println("ModemType.getComPortFromRegistry() comport found: "+strComPortFromRegistry);
                return strComPortFromRegistry;
            }
        }
        return null;
    }

    public String getConnectionInfo() {
        String result = "";
        try{
        result += "<tr>";
        result += "<td><b>"+bundle.getString("txtSignal")+"</b></td>";
        // Before any signal reading the value is "0", so the image is signal_0.png.
        result += "<td><img src=\"file:img"+File.separator+"signal_"+signalQuality+".png\"></img>";
        result += "</td>";
        result += "</tr>";
        }catch (Exception e) {
            System.err.println("error getting connectioninfo from dupdevice iridium");
        }
        return result;
    }

    public void resetInfo() {
        signalQuality = "0";
    }
}
