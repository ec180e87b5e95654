/*
 * Wraps one javax.comm serial port as a Swing component and turns its incoming bytes into frames
 * for one bus type, publishing each frame through firePropertyChange under the matching EVT_ name.
 * The constructor only stores settings. OpenNMEACommPort opens and configures the port, then
 * setReadWriteMode decides whether this object is registered as the port's event listener.
 * serialEvent then routes each event to the parser for sType, and each parser keeps its own buffer
 * and state in fields. The send methods write to the port's output stream only while isOpened is
 * true. The filter and forward maps are kept per port for callers and are not read by the parsers.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.genset.GensetManager;
import com.ralnemex.netwerk.connection.modbus.ModBusMastervoltManager;
import com.ralnemex.netwerk.connection.victron.MK2Functions;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;
import com.ralnemex.netwerk.functions.BinaryFunctions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.swing.JComponent;

/**
 * Extending JComponent gives the port property-change support, so listeners receive each
 * reassembled frame as the new value of a property change.
 */
public class NMEACommPort extends JComponent implements SerialPortEventListener, Serializable {

    /**
     * READWRITE is READONLY | WRITEONLY. RWMODEINIT marks a port that has no mode yet and has no
     * event listener registered.
     */
    private static final int RWMODEINIT = 0x00000000;
    public static final int READONLY = 0x00000001;
    public static final int WRITEONLY = 0x00000002;
    public static final int READWRITE = 0x00000003;

    /**
     * sType holds one of these strings. It picks the line settings in OpenCommPort and the parser
     * branch in serialEvent, and is compared with equals.
     */
    public static final String TYPE_NMEA  = "TYPE_NMEA";
    public static final String TYPE_CAPI2 = "TYPE_CAPI2";
    public static final String TYPE_MODBUS = "TYPE_MODBUS";
    public static final String TYPE_JETTEN = "TYPE_JETTEN";
    public static final String TYPE_WPCBUS = "TYPE_WPCBUS";
    public static final String TYPE_GENSET = "TYPE_GENSET";
    public static final String TYPE_MK2    = "TYPE_MK2";

    /**
     * Property names passed to firePropertyChange, one for each bus type, so a listener can tell
     * which parser produced a frame.
     */
    public static final String EVT_NMEA  = "RAWTYPE_NMEA";
    public static final String EVT_CAPI2 = "RAWTYPE_CAPI2";
    public static final String EVT_MODBUS = "RAWTYPE_MODBUS";
    public static final String EVT_JETTEN = "RAWTYPE_JETTEN";
    public static final String EVT_WPCBUS = "RAWTYPE_WPCBUS";
    public static final String EVT_GENSET = "RAWTYPE_GENSET";
    public static final String EVT_MK2    = "RAWTYPE_MK2";

    /**
     * Values stored in the filter map. FILTER_UNKNOWN is never stored; getFilterValue returns it
     * for a type that has no entry.
     */
    public static final int FILTER_UNKNOWN = -1;
    public static final int FILTER_BLOCK = 0;
    public static final int FILTER_PROCESS = 1;
    public static final int FILTER_FORWARD = 2;

    /**
     * Time of the previous MK2 byte. A gap since then of the length that Utils.counterExpired
     * checks with 10 marks the start of an MK2 frame.
     */
    private long lastMK2Time = 0;
    private int readWriteMode = RWMODEINIT;

    private CommPortIdentifier portId;
    /**
     * Text accumulated for CAPI2 until a space is seen. It is recreated on each open.
     */
    private StringBuffer inputStringBuffer;
    /**
     * MK2 state: the bytes of the frame being collected, the declared length of that frame (0
     * while waiting for a length byte), and how many bytes have followed the length byte.
     */
    private ArrayList<Integer> integerBuffer;
    private int mk2FrameSize = 0;
    private int mk2Counter = 0;

    private String sType = "";
    private String sCommPort = "COM";
    private String sCommBaud = "4800";
    private SerialPort serialPort = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    /**
     * Raw maps: filter maps a type string to an Integer filter value, and forward maps a type
     * string to an ArrayList of ports.
     */
    private HashMap filter = new HashMap();
    private HashMap forward = new HashMap();
    private boolean isOpened = false;
    /**
     * Previous NMEA byte, so a CR/LF pair can be spotted across separate reads and events.
     */
    private int prevI = 0;

    /**
     * Re-entry guards. While a Jetten or ModBus burst is being collected, later events for that
     * port return at once.
     */
    private boolean lockedModBus = false;
    private boolean lockedJetten = false;
    private ByteArrayOutputStream baos = new ByteArrayOutputStream(); // NMEA
    private ByteArrayOutputStream baosModBus = new ByteArrayOutputStream(); // ModBus
    private ByteArrayOutputStream baosJetten = new ByteArrayOutputStream(); // Jetten
    private ByteArrayOutputStream baosWPCBus = new ByteArrayOutputStream(); // WPCbus
    /**
     * Passed to GensetManager.getInstance on open and used as the old value of every EVT_GENSET
     * change.
     */
    private int gensetDeviceIndex = -1;

    /**
     * Opens nothing. A null filter keeps the empty map, and a non-null one is used as the same
     * object, not copied.
     */
    public NMEACommPort(String _sType, String _sCommPort, String _sCommBaud, HashMap _filter, int _gensetDeviceIndex) {
        filter.clear();
        sType = _sType;
        sCommPort = _sCommPort;
        sCommBaud = _sCommBaud;
        inputStringBuffer = new StringBuffer();
        integerBuffer = new ArrayList<Integer>();
        if (_filter != null) {
            filter = _filter;
        }
        gensetDeviceIndex = _gensetDeviceIndex;
    }

    /**
     * Returns false and leaves isOpened false when the port cannot be opened. The genset manager
     * for gensetDeviceIndex is started only for genset ports and only after a successful open.
     */
    public boolean OpenNMEACommPort(int readWriteMode) {
        if (OpenCommPort(sType, sCommPort, sCommBaud)) {
            if (sType.equals(TYPE_GENSET)) {
                System.err.println("starting: " + gensetDeviceIndex);
                GensetManager.getInstance(gensetDeviceIndex).start();
            }
            // This must run after OpenCommPort, because it uses serialPort to add the listener.
            // The freshly opened port has no listener yet, so the mode starts from the initial state.
            this.readWriteMode = RWMODEINIT;
            setReadWriteMode(readWriteMode);
            // Set last, so the send methods, which check isOpened, stay silent until the port and
            // listener are set up.
            isOpened = true;
            return true;
        } else {
            isOpened = false;
            return false;
        }
    }

    /**
     * isOpened is cleared before the streams are closed, so send calls made afterwards skip the
     * write. The boolean result of CloseCommPort is dropped.
     */
    public void CloseNMEACommPort() {
        isOpened = false;
        CloseCommPort();
    }

    public boolean isPortOpened() {
        return isOpened;
    }

    /**
     * Keeps the listener in step with the mode. Going from READONLY or READWRITE to WRITEONLY
     * removes it. Going from WRITEONLY or RWMODEINIT to READONLY or READWRITE adds it. READONLY to
     * READWRITE leaves it as is, and RWMODEINIT to WRITEONLY never adds one. A value outside the
     * three modes is ignored once a mode has been set. serialPort must be open whenever a listener
     * change is needed.
     */
    public void setReadWriteMode(int _readWriteMode) {
        if (_readWriteMode != READONLY && _readWriteMode != WRITEONLY && _readWriteMode != READWRITE) {
            if (readWriteMode != RWMODEINIT) {
                return;
            }
        }
        if (_readWriteMode == readWriteMode) {
            return;
        }
        if (_readWriteMode == WRITEONLY && readWriteMode != WRITEONLY && readWriteMode != RWMODEINIT) {
            serialPort.removeEventListener();
        } else if (_readWriteMode != WRITEONLY && (readWriteMode == WRITEONLY || readWriteMode == RWMODEINIT)) {
            try{
                serialPort.addEventListener(this);
            } catch(TooManyListenersException tmle) {
                tmle.printStackTrace();
            }
        }
        this.readWriteMode = _readWriteMode;
    }

    public int getReadWriteMode() {
        return readWriteMode;
    }

    public String getCommPort() {
        return sCommPort;
    }

    public String getBaudrate() {
        return sCommBaud;
    }

    /**
     * OutputStream.write(int) sends only the low 8 bits of the char. Unlike the other send methods
     * there is no isOpened check and no flush.
     */
    void sendChar(char c) {
        try {
            outputStream.write(c);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Defaults to 8 data bits, 1 stop bit, no parity and no flow control. ModBus switches to even
     * parity with 2 stop bits, and WPCbus to even parity only. The port is opened with sType as
     * owner name and a 2000 ms timeout. It returns false when the identifier is not a serial port
     * or is already owned.
     */
    private boolean OpenCommPort(String _sType, String _sCommPort, String _sCommBaud) {
        System.err.println("Opening: " + _sType + " CommPort: " + _sCommPort + ", " + _sCommBaud);
        int flowcontrol = SerialPort.FLOWCONTROL_NONE;
        int databits = SerialPort.DATABITS_8;
        int stopbits = SerialPort.STOPBITS_1;
        int parity = SerialPort.PARITY_NONE;

        if(_sType.equals(TYPE_MODBUS)) {
            parity = SerialPort.PARITY_EVEN;
            stopbits = SerialPort.STOPBITS_2;
        } else if(_sType.equals(TYPE_WPCBUS)) {
            parity = SerialPort.PARITY_EVEN;
        }

        // Stored here so that getCommPort, getBaudrate and getType report the values actually
        // used.
        this.sType = _sType;
        this.sCommPort = _sCommPort;
        this.sCommBaud = _sCommBaud;

        try {
            inputStringBuffer = new StringBuffer();
            portId = CommPortIdentifier.getPortIdentifier(sCommPort);
            if (portId == null) {
                System.err.println("portId == null");
            }
            if (portId.getPortType() != CommPortIdentifier.PORT_SERIAL) {
                System.err.println("portId.getPortType() != CommPortIdentifier.PORT_SERIAL");
            }
            if (portId.isCurrentlyOwned()) {
                System.err.println("portId.isCurrentlyOwned()");
            }
            if (portId != null &&
                portId.getPortType() == CommPortIdentifier.PORT_SERIAL && !portId.isCurrentlyOwned()) {
                serialPort = (SerialPort) portId.open(sType, 2000);
                System.out.println("NMEACommPort openCommPort [" + sType + "] [" + sCommPort + "] [" + sCommBaud + "] [" + readWriteMode + "]");
                // The baud string is parsed here. A non-numeric value throws, lands in the generic
                // catch and closes the port that was just opened.
                serialPort.setSerialPortParams(new Integer(sCommBaud).intValue(), databits, stopbits, parity);
                // Without this the port raises no DATA_AVAILABLE events, and serialEvent would
                // never be called.
                serialPort.notifyOnDataAvailable(true);
                serialPort.setFlowControlMode(flowcontrol);
                // The input stream is fetched only when null. CloseCommPort nulls it, so a reopen
                // picks up the new port's stream.
                if (inputStream == null) {
                    inputStream = serialPort.getInputStream();
                }
                outputStream = serialPort.getOutputStream();
            } else {
                return false;
            }
        } catch (PortInUseException nspex) {
            System.err.println("port in use " + _sCommPort);
            return false;
        } catch (NoSuchPortException nspex) {
            System.err.println("no such port " + _sCommPort);
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
            return false;
        }

        return true;
    }

    /**
     * Each close step has its own try, so one failure does not skip the rest. The result is false
     * if any step threw, and the fields are nulled either way.
     */
    private boolean CloseCommPort() {
        boolean bSuccess = true;
        System.err.println("NMEACommPort CloseCommPort " + serialPort.getName());
        // before trying to close; try to close inputStream, outputstream
        // and remove serialportlistener.
        try { outputStream.close(); outputStream = null; }
        catch(Exception ex) {
            bSuccess = false;
            System.err.println("NMEACommPort Exception in: outputStream.close()");
        }

        try { inputStream.close(); inputStream = null; }
        catch(Exception ex) {
            bSuccess = false;
            System.err.println("NMEACommPort Exception in: inputStream.close()");
        }

        try { serialPort.removeEventListener(); }
        catch(Exception ex) {
            bSuccess = false;
            System.err.println("NMEACommPort Exception in: serialPort.removeEventListener()");
        }

        try { serialPort.close(); }
        catch(Exception ex) {
            bSuccess = false;
            System.err.println("NMEACommPort Exception in: serialPort.close()");
        }

        this.inputStream = null;
        this.outputStream = null;
        this.serialPort = null;

        return bSuccess;
    }

    /**
     * Writes and flushes only while open. Errors are printed, not thrown, and this method is not
     * synchronized.
     */
    void sendRawData(byte[] ba) {
        try {
            if (isOpened) {
                outputStream.write(ba);
                outputStream.flush();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The synchronized send methods share this object's lock, so their writes do not interleave.
     * getBytes uses the platform default charset.
     */
    public synchronized void sendData(String sToSend) {
        try {
            if (isOpened) {
                outputStream.write(sToSend.getBytes());
                outputStream.flush();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The hex text is converted to bytes first. A null conversion result, or a port that was never
     * opened, sends nothing.
     */
    public synchronized void sendModBusData(String sToSend) {
        byte[] ba = BinaryFunctions.hexString2Bytes(sToSend);
        if (ba == null || outputStream == null) {
            return;
        }
        try {
            if (isOpened) {
                outputStream.write(ba);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("ModBus IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same guarded write as the hex-string overload, but for bytes the caller has already built.
     */
    public synchronized void sendModBusData(byte[] baToSend) {
        if (baToSend == null || outputStream == null) {
            return;
        }
        try {
            if (isOpened) {
                outputStream.write(baToSend);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("ModBus IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null data or a missing stream sends nothing, and an IOException is only logged.
     */
    public synchronized void sendWPCBusData(byte[] ba2Send) {
        if (ba2Send == null || outputStream == null) { return; }
        try {
            if (isOpened) {
                outputStream.write(ba2Send);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("ModBus IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a genset request. The replies come back through serialEventGenset.
     */
    public synchronized void sendGensetData(byte[] ba2Send) {
        if (ba2Send == null || outputStream == null) { return; }
        try {
            if (isOpened) {
                outputStream.write(ba2Send);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("ModBus IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same guarded, flushed write, with Jetten in the error message.
     */
    public synchronized void sendJettenData(byte[] baToSend) {
        if (baToSend == null || outputStream == null) { return; }
        try {
            if (isOpened) {
                outputStream.write(baToSend);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("Jetten IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Not synchronized, unlike most send methods, and each call prints a marker line before
     * writing.
     */
    public void sendMK2Data(byte[] ba) {
        if (ba == null || outputStream == null) { return; }
        try {
            if (isOpened) {
                System.err.println("TEST");
                outputStream.write(ba);
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("sendMK2Data IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the string as platform-charset bytes and logs it first. There is no null check on
     * outputStream, so a send before open ends in the generic catch.
     */
    public void sendMK2Data(String sToSend) {
        try {
            if (isOpened) {
                System.err.println("sending: " + sToSend);
                outputStream.write(sToSend.getBytes());
                outputStream.flush();
            }
        } catch (IOException ioex) {
            System.err.println("sendMK2Data IOException");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes by sType. Only the WPCbus and genset parsers look at the event type; the others just
     * drain inputStream.
     */
    public void serialEvent(SerialPortEvent event) {
        int i;
        try {
            // NMEA: zero bytes are skipped. A line ends at CR LF or LF CR and is emitted with its
            // terminator only if it starts with '$' or '!'. For example, "$GPGLL...\r\n" is
            // emitted when the \n arrives after \r. The buffer is replaced after every line, so
            // lines that are not emitted are dropped.
            if (sType.equals(TYPE_NMEA)) {
                while (inputStream.available() != 0) {
                    if ((i = inputStream.read()) > 0) {
                        baos.write(i);
                        if ((i == 0x0a && prevI == 0x0d) || (i == 0x0d && prevI == 0x0a)) {
                            byte[] ba = baos.toByteArray();
                            if (ba != null && ((char)ba[0] == '$' || (char)ba[0] == '!')) {
                                firePropertyChange(EVT_NMEA, this, ba);
                            }
                            baos.flush();
                            baos.close();
                            baos = new ByteArrayOutputStream();
                        }
                        prevI = i;
                    }
                }

            } else if(sType.equals(TYPE_JETTEN)) {
                // Jetten: the first event drains bytes in a busy loop until Utils.counterExpired
                // reports 8 since the last byte. The whole burst is then emitted as one frame and
                // the lock released. If lastTime is still 0, the expiry check decides at once.
                if (lockedJetten || inputStream.available() == 0) { return; }
                lockedJetten = true;

                long lastTime = 0;
                while (lockedJetten) {
                    while (inputStream.available() != 0) {
                        if ((i = inputStream.read()) != -1) {
                            lastTime = System.currentTimeMillis();
                            baosJetten.write(i);
                        }
                    }
                    if (Utils.counterExpired(lastTime, 8)) {
                        firePropertyChange(EVT_JETTEN, null, baosJetten.toByteArray());

                        baosJetten.flush();
                        baosJetten.close();
                        baosJetten = new ByteArrayOutputStream();

                        lockedJetten = false;
                    }
                }
            } else if(sType.equals(TYPE_MODBUS)) {
                // ModBus: same burst collection as Jetten, with 10 as the gap. bIsReading on the
                // shared ModBus manager stays true from the first byte until the frame is emitted
                // or an IOException resets it.
                if (lockedModBus || inputStream.available() == 0) { return; }
                ModBusMastervoltManager.getInstance().bIsReading = true;
                lockedModBus = true;
                long lastTime = 0;
                while (lockedModBus) {
                    while (inputStream.available() != 0) {
                        if ((i = inputStream.read()) != -1) {
                            lastTime = System.currentTimeMillis();
                            baosModBus.write(i);
                        }
                    }
                    if (Utils.counterExpired(lastTime, 10)) {
                        firePropertyChange(EVT_MODBUS, null, baosModBus.toByteArray());
                        baosModBus.flush();
                        baosModBus.close();
                        baosModBus = new ByteArrayOutputStream();
                        ModBusMastervoltManager.getInstance().bIsReading = false;
                        lockedModBus = false;
                    }
                }

            } else if(sType.equals(TYPE_CAPI2)) {
                // CAPI2: characters are collected as text. Each space triggers extraction of
                // everything up to and including the first space, and the change's old value is
                // "port,baud".
                while (inputStream.available() != 0) {
                    if ((i = inputStream.read()) != -1) {
                        char cTemp = (char)i;
                        inputStringBuffer.append(cTemp);
                        if (cTemp == ' ') {
                            String sTemp = getNewCapi2LineFromBuffer();
                            if (sTemp != null) {
                                firePropertyChange(EVT_CAPI2, sCommPort + "," + sCommBaud, sTemp);
                            }
                        }
                    }
                }
            } else if(sType.equals(TYPE_MK2)) {
                // MK2: while no length is known, a byte that arrives after a gap is read as the
                // frame length. Values above 16 are rejected and the next byte is tried. Otherwise
                // the buffer restarts as [length], so the check covers it. For length 3 the frame
                // is [3,b1,b2,b3,b4]: on the sixth byte mk2Counter becomes 5, which is more than
                // 4, so that byte is removed and becomes the next length.
                while (inputStream.available() != 0) {
                    if ((i = inputStream.read()) != -1) {
                        integerBuffer.add(i);

                        boolean bCounterExpired = Utils.counterExpired(lastMK2Time, 10);
                        lastMK2Time = System.currentTimeMillis();
                        if (mk2FrameSize == 0) {
                            if (bCounterExpired) {
                                mk2FrameSize = integerBuffer.get(integerBuffer.size()-1).intValue();
                                if (mk2FrameSize > 16) {
                                    mk2FrameSize = 0;
                                    continue;
                                } else {
                                    // keep the amount of bytes in for checksum
                                    integerBuffer.clear();
                                    integerBuffer.add(mk2FrameSize);
                                }
                            }
                        } else {
                            mk2Counter++;
                            if (mk2Counter > mk2FrameSize + 1) { // compensate for the byte keeping the amount of bytes
                                // the last byte read is the length of the next frame
                                mk2FrameSize = integerBuffer.remove(integerBuffer.size()-1);
                                mk2Counter = 0;
                                if (MK2Functions.checkChecksum(integerBuffer)) {
                                    // A clone is sent because the buffer is cleared and reused
                                    // straight away for the next frame, which starts with its
                                    // length.
                                    firePropertyChange(EVT_MK2, sCommPort + "," + sCommBaud, integerBuffer.clone());
                                    integerBuffer.clear();
                                    integerBuffer.add(mk2FrameSize);
                                } else {
                                    // After a failed check, MK2 goes back to waiting for a gap
                                    // before it trusts another length byte.
                                    System.err.println("CHECKSUM ERROR FOR: " + integerBuffer.toString());
                                    mk2FrameSize = 0;
                                    mk2Counter = 0;
                                    integerBuffer.clear();
                                    continue;
                                }
                            }
                        }
                    }
                }
            } else if(sType.equals(TYPE_WPCBUS)) {
                serialEventWPCBus(event);
            } else if(sType.equals(TYPE_GENSET)) {
                serialEventGenset(event);
            }
        } catch(IOException ex) {
            // Releases any lock this port holds and drops the partial frame, so the next event can
            // read again.
            ex.printStackTrace();
            if (lockedJetten) {
                baosJetten.reset();
                lockedJetten = false;
            }
            if (lockedModBus) {
                baosModBus.reset();
                ModBusMastervoltManager.getInstance().bIsReading = false;
                lockedModBus = false;
            }
            // Only the port that took the shared genset lock reads, so only it can fail here.
            if (sType.equals(TYPE_GENSET)) {
                baosGenset.reset();
                lockedGenset = false;
            }
        }
    }

    /**
     * Called only after a space has been appended, so indexOf finds one. "AB " returns "AB " and
     * leaves the buffer empty. A lone leading space is deleted and null is returned, so no empty
     * CAPI2 line is emitted.
     */
    private String getNewCapi2LineFromBuffer()
    {
        int iLastPos = inputStringBuffer.indexOf(" ");
        if(iLastPos > 0){
            String s = inputStringBuffer.substring(0, iLastPos+1);
            inputStringBuffer.delete(0, iLastPos+1);
            return s;
        } else {
            if (iLastPos == 0) {
                inputStringBuffer.deleteCharAt(0);
            }
            Settings.printMsg(sType + " :: no new line found");
            return null;
        }
    }

    public String getType() {
        return sType;
    }

    /**
     * One-letter code for toString: I, O or I/O, or "?" for RWMODEINIT or any other value.
     */
    public String getReadWriteModeText() {
        switch(getReadWriteMode()) {
            case READONLY : return "I";
            case WRITEONLY : return "O";
            case READWRITE : return "I/O";
        }
        return "?";
    }

    public String toString() {
        return getCommPort() + ", " + getBaudrate() + ", " + getReadWriteModeText();
    }

    /**
     * Adds the type with FILTER_PROCESS only if it has no entry yet; addToFilter below overwrites
     * instead.
     */
    public void addNmeaType(String nmeaType) {
        if (!filter.containsKey(nmeaType)) {
            filter.put(nmeaType, FILTER_PROCESS);
        }
    }

    public void addToFilter(String nmeaType, int filterValue) {
        filter.put(nmeaType, filterValue);
    }

    public HashMap getFilter() {
        return filter;
    }

    /**
     * Values must be Integers, because of the cast. A type with no entry yields FILTER_UNKNOWN
     * rather than null.
     */
    public int getFilterValue(String nmeatype) {
        int result = FILTER_UNKNOWN;
        Integer value = (Integer)filter.get(nmeatype);
        if (value != null) {
            result = value.intValue();
        }
        return result;
    }

    public void resetFilter() {
        filter.clear();
    }

    /**
     * Creates the list on the first port for a type and ignores a port that is already listed, so
     * each port appears at most once per type.
     */
    public void addNMEAForward(String nmeatype, NMEACommPort ncp) {
        if (forward.containsKey(nmeatype)) {
            ArrayList<NMEACommPort> tmp = (ArrayList<NMEACommPort>)forward.get(nmeatype);
            if (!tmp.contains(ncp)) {
                tmp.add(ncp);
                forward.put(nmeatype, tmp);
            }
        } else {
            ArrayList<NMEACommPort> newList = new ArrayList<NMEACommPort>();
            newList.add(ncp);
            forward.put(nmeatype, newList);
        }
    }

    /**
     * The list is removed once its last port goes, so getForwardForNMEAType returns null, not an
     * empty list, for that type.
     */
    public void removeNMEAForward(String nmeatype, NMEACommPort ncp) {
        if (forward.containsKey(nmeatype)) {
            ArrayList<NMEACommPort> tmp = (ArrayList<NMEACommPort>)forward.get(nmeatype);
            if (tmp.contains(ncp)) {
                tmp.remove(ncp);
                tmp.trimToSize();
                if (tmp.isEmpty()) {
                    forward.remove(nmeatype);
                } else {
                    forward.put(nmeatype, tmp);
                }
            }
        }
    }

    /**
     * Replaces the map by reference, so later add and remove calls change the caller's map.
     */
    public void setForward(HashMap<String, ArrayList<NMEACommPort>> _forward) {
        forward = _forward;
    }

    /**
     * Returns the live list, or null when no port forwards this type.
     */
    public ArrayList<NMEACommPort> getForwardForNMEAType(String nmeatype) {
        return (ArrayList<NMEACommPort>)forward.get(nmeatype);
    }

    public HashMap<String, ArrayList<NMEACommPort>> getForward() {
        return forward;
    }


    /**
     * WPCbus: each 0xAA byte emits what came before it and then starts a new buffer with the 0xAA.
     * On a fresh buffer the first 0xAA emits an empty array. With AA 01 02 AA 03, the second AA
     * emits [AA,01,02] and [AA,03] waits for the next 0xAA. A buffer of more than 512 bytes is
     * discarded.
     */
    private void serialEventWPCBus(SerialPortEvent event) throws IOException {
        switch(event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                int i = -1;
                // The shared timestamp on WPCBusDataHandler is refreshed on every data event, even
                // one that completes no frame.
                WPCBusDataHandler.last_message_received = System.currentTimeMillis();
                while (inputStream.available() != 0 && (i = inputStream.read()) != -1) {
                    // 0xAA starts a new message: emit what was collected so far
                    if ((i & 0xFF) == 0xAA) {
                        byte[] ba = baosWPCBus.toByteArray();
                        baosWPCBus.reset();
                        firePropertyChange(EVT_WPCBUS, null, ba);
                    }
                    baosWPCBus.write(i);
                }
                if (baosWPCBus.size() > 512) {
                    baosWPCBus.reset();
                }
            break;
        }
    }

    /**
     * The buffer belongs to each port, but the lock is static, so while one genset port is
     * reading, events on every other genset port are dropped.
     */
    private ByteArrayOutputStream baosGenset = new ByteArrayOutputStream();
    private static boolean lockedGenset = false;
    private void serialEventGenset(SerialPortEvent event) throws IOException {
        if (lockedGenset) { return; }
        lockedGenset = true;
        switch(event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:

                int i = -1;
                // Utils.sleep(2) after each byte gives the rest of a reply time to arrive before
                // available() reaches 0. Everything read in one event is emitted as a single
                // frame, tagged with gensetDeviceIndex.
                while (inputStream.available() != 0) {
                    if ((i = inputStream.read()) != -1) {
                        baosGenset.write(i);
                        Utils.sleep(2);
                    }
                }

                firePropertyChange(EVT_GENSET, gensetDeviceIndex, baosGenset.toByteArray());
                baosGenset.reset();
                lockedGenset = false;

            break;
        }
    }
}
