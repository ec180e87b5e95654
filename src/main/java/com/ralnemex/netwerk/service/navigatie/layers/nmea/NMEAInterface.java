/*
 * Acts as the single entry point between the application and the serial-port layer: one instance
 * owns a parser and a comm handler, passes both to NMEAOut and starts position output. Incoming
 * data arrives as property change events from the comm handler, and the property name selects the
 * protocol. Each protocol handler casts the payload and passes it to the parser or to a device
 * data handler, while any other event is re-fired on this component for its own listeners.
 * Outgoing data, baud lists, syntax lists and port queries are forwarded to the handler, the
 * parser or NMEAOut, and port lifecycle runs through startNMEA, stopNMEA and reconnectAllPorts
 * using the port list in CommportSettings. A file-driven simulation can feed captured lines to the
 * parser, gated by a flag.
 */
package com.ralnemex.netwerk.service.navigatie.layers.nmea;

import com.ralnemex.netwerk.connection.commport.CommportObject;
import com.ralnemex.netwerk.connection.commport.CommportSettings;
import com.ralnemex.netwerk.connection.modbus.ModBusMastervoltManager;
import com.ralnemex.netwerk.data.genset.GensetDataHandler;
import com.ralnemex.netwerk.data.wpcbus.WPCBusDataHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JComponent;

public class NMEAInterface  extends JComponent {

	/**
	 * Static and assigned only in the private constructor, so it is null until getInstance has run
	 * once; every send, port and reconnect call goes through it.
	 */
	private static NMEACommHandler commhandler;

	/**
	 * Also static and set in the constructor; the event handlers return early while it is null.
	 */
	private static NMEAParser parser;

	//***************************************************************************************************
	// Singleton 
	private static NMEAInterface _instance = null;
	private NMEAInterface() {
		parser = new NMEAParser();
		commhandler  = new NMEACommHandler();
		// NMEAOut needs both the parser and the commhandler
		NMEAOut.getInstance().init(parser, commhandler);
		NMEAOut.getInstance().startPositionOut();
		// The handler reports each received chunk as a property change: the name picks the
		// protocol, the new value is the payload and, for NMEA, the old value is the source port.
		commhandler.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt)
			{
				if (evt.getPropertyName().equals("RAWTYPE_NMEA"))
				{
					onNMEACommEvent(evt);
				}
				else
					if (evt.getPropertyName().equals("RAWTYPE_CAPI2"))
					{
						onCapi2CommEvent(evt);
					}
					else if (evt.getPropertyName().equals("RAWTYPE_MK2"))
					{
						onMK2CommEvent(evt);
					}
					else if (evt.getPropertyName().equals("RAWTYPE_MODBUS"))
					{
						onModBusCommEvent(evt);
					}
					else if (evt.getPropertyName().equals("RAWTYPE_JETTEN"))
					{
						onJettenCommEvent(evt);
					}
					else if (evt.getPropertyName().equals("RAWTYPE_WPCBUS"))
					{
						onWPCBusCommEvent(evt);
					}
					else if (evt.getPropertyName().equals("RAWTYPE_GENSET"))
					{
						onGensetCommEvent(evt);
					}
				else
				{
					// Events with any other name are passed on unchanged; JComponent's
					// firePropertyChange skips them when old and new values are equal and
					// non-null.
					firePropertyChange(	evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
				}
			
			}
		
		});
		// Runs last so the simulation can only start once parser and handler exist; it returns at
		// once while the simulation flag is off.
		CheckFileAndStartNMEASim();
	}

	/**
	 * Get singleton instance
	 */
	public static NMEAInterface getInstance() {
		// The first call builds the instance, which opens no port but starts NMEAOut position
		// output and registers the listener; later calls return the same object.
		if (_instance == null) {
			_instance = new NMEAInterface();
		}
		return _instance;
	}

	public void debugNMEATypesFound() {
		System.out.println("list all NMEA types found so far: ");
		// Prints type, parameter count and recognition flag for each entry the parser has
		// collected so far.
		for (NMEAString nem: parser.getUniqueTypes()){
			System.out.println("NMEA type=" + nem.getMyType() +
					" parametercount=" + nem.getMyParamCount() +
					" syntax recognized=" + nem.isRecognised());
		}
	}

	/**
	 * Method sendRawNMEAData
	 *
	 * @param    ba                  a  byte[]
	 *
	 */
	public void sendRawNMEAData(byte[] ba){
		// This and the following send methods forward the payload unchanged to the shared comm
		// handler; the port-specific overload also passes the target port along.
		commhandler.sendRawNMEAData(ba);
	}

	/**
	 * Method sendNMEAData
	 *
	 * @param    sToSend             a  String
	 *
	 */
	public void sendNMEAData(String sToSend){
		commhandler.sendNMEAData(sToSend);
	}

	/**
	 * Method sendNMEAData to specific commport
	 *
	 * @param    sToSend             a  String
	 *
	 */
	public void sendNMEAData(String sToSend, NMEACommPort portToSend){
		commhandler.sendNMEAData(sToSend, portToSend);
	}

	/**
	 * Method sendCapi2Data
	 *
	 * @param    sToSend             a  String
	 *
	 */
	public void sendCapi2Data(String sToSend){
		commhandler.sendCapi2Data(sToSend);
	}

	/**
	 * Method sendMK2Data
	 *
	 * @param    sToSend             a  String
	 *
	 */
	public void sendMK2Data(String sToSend){
		commhandler.sendMK2Data(sToSend);
	}
	
	public void sendModBusData(String s2Send) {
		commhandler.sendModBusData(s2Send);
	}

	public void sendModBusData(byte[] ba2Send) {
		commhandler.sendModBusData(ba2Send);
	}
	public void sendJettenData(byte[] ba2Send) {
		commhandler.sendJettenData(ba2Send);
	}
	public void sendWPCBusData(byte[] ba2Send) {
		commhandler.sendWPCBusData(ba2Send);
	}
	public void sendGensetData(byte[] ba2Send) {
		commhandler.sendGensetData(ba2Send);
	}

	/**
	 * Method setBaudList
	 *
	 * @param    sBaudList           a  String[]
	 *
	 */
	public void setBaudList(String[] sBaudList){
		commhandler.setBaudList(sBaudList);
	}


	/**
	 * Method getBaudList
	 *
	 * @return   a  String[]
	 *
	 */
	public String[] getBaudList(){
		return commhandler.getBaudList();
	}

	/**
	 * Start the NMEA output protocols
	 * @param sDestWPID
	 * @param destLat
	 * @param destLon
	 */
	public void startNMEAOut(String sDestWPID, double destLat, double destLon)
	{
		NMEAOut.getInstance().startNMEAOut(sDestWPID, destLat, destLon);
	}
	public void stopNMEAOut()
	{
		NMEAOut.getInstance().stopNMEAOut();
	}
	public String getNMEAOut()
	{
		return NMEAOut.getInstance().getNMEAOut();
	}

	public void setCheckChecksumState(boolean bState){
		parser.setCheckChecksumState(bState);
	}


	public int getPortsToScan(String commport, String baudrate){
		return commhandler.getPortsToScan(commport, baudrate);
	}


	public ArrayList<NMEAString> getUniqueTypes(){
		return parser.getUniqueTypes();
	}


	public ArrayList<NMEAString> getInvalidUniqueTypes(){
		return parser.getInvalidUniqueTypes();

	}

	public String getCapi2IncomingStringBuffer(){
		return parser.getCapi2IncomingStringBuffer();
	}	

	public String getMK2IncomingStringBuffer(){
		return parser.getMK2IncomingStringBuffer();
	}	


	public void loadSyntaxList(){
		parser.loadSyntaxListFromFile();

	}public void loadOutSyntaxList(){
		NMEAOut.getInstance().loadNMEAOutSyntaxListFromFile();
	}

	public ArrayList<NMEASyntax> getSyntaxList(){
		return parser.getSyntaxList();
	}
	public ArrayList<String> getOutSyntaxList(){
		return NMEAOut.getInstance().getOutSyntaxList();
	}


	public boolean addSyntaxToList(String syntax){
		return parser.addSyntaxToList(syntax);
	}

	public ArrayList<String> searchAvailableCommports(){
		return NMEACommHandler.searchAvailableCommports();
	}

	public boolean isConnected() {
		// Counts as connected when the handler holds at least one port entry; a null list means
		// not connected.
		return commhandler.vNMEACommPorts != null && commhandler.vNMEACommPorts.size() > 0;
	}

	public ArrayList<String> getActiveCommPorts(){
		ArrayList<String> sTemp = new ArrayList<String>();

		// Copies the list while holding the handler's monitor, so the snapshot is taken under the
		// same lock other users of that monitor hold; each entry becomes port and baud rate joined
		// by three spaces.
		synchronized (commhandler) {
			for(NMEACommPort cp: commhandler.vNMEACommPorts){
				sTemp.add(cp.getCommPort()+ "   " + cp.getBaudrate() );
			}
		}
		return sTemp;
	}

	public ArrayList<NMEACommPort> getActiveCommPorts(String sType){
		ArrayList<NMEACommPort> cTemp = new ArrayList<NMEACommPort>();

		synchronized (commhandler) {
			for(NMEACommPort cp: commhandler.vNMEACommPorts){
				// Entries with a null type never match, so ports opened without a type are left
				// out.
				if (cp != null && cp.getType() != null && cp.getType().equals(sType)) {
					cTemp.add(cp);
				}
			}
		}
		return cTemp;
	}


	public ArrayList<String> getActiveCommPortNames(String sType){
		ArrayList<String> sTemp = new ArrayList<String>();

		synchronized (commhandler) {
			for(NMEACommPort cp: commhandler.vNMEACommPorts){
				if (cp != null && cp.getType() != null && cp.getType().equals(sType)) {
					sTemp.add(cp.getCommPort());
				}
			}
		}
		return sTemp;
	}

	public boolean startNMEA(CommportObject co) {
		// Unpacks the stored settings, including the filter, into the five-argument overload.
		return startNMEA(co.getPorttype(), co.getCommport(), co.getBaudrate(),co.getRwMode(), co.getFilter());
	}
	
	public boolean startNMEA(String _sType, String _sPort, String _sBaud, int rwMode){
		// Opens the port without a filter.
		return startNMEA(_sType, _sPort, _sBaud, rwMode, null);
	}

	public boolean startNMEA(String _sType, String _sPort, String _sBaud, int rwMode, HashMap filter){
		try {
			// A null filter makes this call throw NullPointerException, which is swallowed, so
			// null still reaches OpenNMEACommPort.
			filter.toString();
		} catch (Exception e) {
		}
		// The boolean result comes straight from the handler.
		return commhandler.OpenNMEACommPort(_sType, _sPort, _sBaud, rwMode, filter);
	}

	/**
	 * @param _sPort the name of the COM port to close
	 */
	public void stopNMEA(String _sPort) {
		this.stopNMEA(_sPort, false);
	}


	/**
	 * @param _sPort
	 * @param reconnect only reported in the log output
	 */
	public void stopNMEA(String _sPort, boolean reconnect) {
		System.err.println("NMEAInterface stopNMEA " + _sPort + " " + reconnect);
		commhandler.CloseNMEACommPort(_sPort);
	}
	
	public void Stop()
	{
		commhandler.CloseAllNMEACommPorts();
	}

	/**
	 * Close and re-open all serial connections while reloading the driver.
	 * @param tries Which driver reload to run: 0 = reloadCommDriver, 1 = reloadCommDriver2, 2 = both
	 */
	public void reconnectAllPortsAndReloadDriver(int tries) {
		reconnectAllPorts(true, tries);
	}

	/**
	 * Close and re-open all connections, optionally reloading the driver. Offload work to seperate thread if you do not want to block.
	 * @param reloadDriver true if driver needs to be reloaded, false otherwise.
	 * @param tries Which driver reload to run: 0 = reloadCommDriver, 1 = reloadCommDriver2, 2 = both
	 */
	public void reconnectAllPorts(boolean reloadDriver, int tries) {
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy HH:mm:ss");

		log("reconnectAllPorts started @ " + df.format(new Date()));
		log("Closing com ports.");
		// Runs synchronously in three phases: close every active configured port, optionally
		// reload the driver, then reopen the active ports from the settings list.
		for (CommportObject co: CommportSettings.getInstance().getCommPortArrayList()) {
			if (co.getActive()) {
				String s ="\tClosing: " + co.getCommport();
				// Passes reconnect=true, which only changes the line printed by stopNMEA.
				stopNMEA(co.getCommport(), true);
				s+= " [closed]";
				log(s);
			}
		}
		log("Closing com ports [done].");
		if (reloadDriver) {
			log("Reloading driver.");
			// A failing reload is printed and skipped, so the ports are still reopened afterwards.
			try {
				// With tries 2 both reloads run, reloadCommDriver first and then
				// reloadCommDriver2; a value outside 0 to 2 runs neither, while the log still
				// reports the reload as done.
				if (tries == 0 || tries == 2) {
					commhandler.reloadCommDriver();
					log("\treloadCommDriver() [done].");
				}
				if (tries == 1 || tries == 2) {
					commhandler.reloadCommDriver2();
					log("\treloadCommDriver2() [done].");
				}
			} catch (Exception e) { e.printStackTrace(); }
			log("Reloading driver [done].");
		} else {
			log("No driver reload required [reloadDriver=" + reloadDriver + "].");
		}

		// now we need to re-open all activated com ports
		log("Opening com ports.");
		// The settings list is read again here, so a port activated while the others were closing
		// is opened too.
		for (CommportObject co: CommportSettings.getInstance().getCommPortArrayList()) {
			if (co.getActive()) {
				String key = co.getCommport();
				String s = "\tOpening: " + key;
				startNMEA(co);
				s+= " [opened]";
				log(s);
			}
		}
		log("Opening com ports [done].");
		log("reconnectAllPorts [done].");
	}

	// Writes log lines to standard output
	protected void log(String s) {
		System.out.println("Logging: " + s);
	}

	private void onNMEACommEvent(PropertyChangeEvent evt){

		try{

			// The payload is the raw byte chunk and the old value is the port it came from; a null
			// payload or a null parser drops the event.
			if (evt.getNewValue()== null || parser == null) return;


			byte[] ba = (byte[]) evt.getNewValue();

			NMEACommPort sourcePort = (NMEACommPort) evt.getOldValue();

			parser.processNMEAString(ba, sourcePort);

		}catch (Exception e){
			// A payload of the wrong type throws ClassCastException above and is only printed, so
			// one bad event does not break the listener.
			e.printStackTrace();
		}

	}

	// Records the response time at the ModBusMastervoltManager before parsing the message.
	private void onModBusCommEvent(PropertyChangeEvent evt) {

		try{
			if (evt.getNewValue()== null || parser == null) return;

			byte[] ba = (byte[]) evt.getNewValue();
			// Stamped before parsing, so a response is recorded even when parsing then throws.
			ModBusMastervoltManager.getInstance().setLastResponseTime();
			parser.processModBusMessage(ba);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void onJettenCommEvent(PropertyChangeEvent evt) {

		try{
			if (evt.getNewValue()== null || parser == null) return;

			byte[] ba = (byte[]) evt.getNewValue();
			
			parser.processJettenMessage(ba);

		}catch (Exception e){
			e.printStackTrace();
		}

	}
	private void onCapi2CommEvent(PropertyChangeEvent evt){

		try{

			if (evt.getNewValue()== null || parser == null) return;


			// CAPI2 events carry a String rather than bytes.
			String capi2 = (String) evt.getNewValue();

			parser.processCapi2String(capi2);

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void onMK2CommEvent(PropertyChangeEvent evt){

		try{

			if (evt.getNewValue()== null || parser == null) return;


			// MK2 events carry a list, which is passed on untyped.
			ArrayList mk2 = (ArrayList) evt.getNewValue();

			parser.processMK2String(mk2);

		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	
	private void onWPCBusCommEvent(PropertyChangeEvent evt) {

		try{
			if (evt.getNewValue()== null || parser == null) return;

			byte[] ba = (byte[]) evt.getNewValue();
			// Decoded by WPCBusDataHandler instead of the parser, yet still dropped while the
			// parser is null.
			WPCBusDataHandler.getInstance().parseResponseFrame(ba);

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the bytes of an incomplete 16-byte genset frame between events.
	 */
	private ByteArrayOutputStream baosGenset = new ByteArrayOutputStream();
	// Genset frames are 16 bytes; shorter chunks are buffered, longer data is split into frames.
	private void onGensetCommEvent(PropertyChangeEvent evt) {

		try{
			// Unlike the other handlers this one does not check the parser.
			if (evt.getNewValue()== null) return;
			
			byte[] ba = (byte[]) evt.getNewValue();
	        int device = 0;
	        // The old value names the device; anything that does not parse as an int, including
	        // null which becomes the text "null", selects device 0.
	        String sDev = String.valueOf(evt.getOldValue());
	        try {
	        	device = Integer.parseInt( sDev);
	        } catch (NumberFormatException nfe) {
	        }
	        // Example: 10 buffered bytes plus a 9-byte chunk give 19; the first 16 are parsed as
	        // one frame and the remaining 3 are kept.
	        if (ba.length < 16) {
	        	baosGenset.write(ba);
        		if (baosGenset.size() == 16) {
        			GensetDataHandler.getInstance(device).parseMessage(baosGenset.toByteArray());
	        		baosGenset.reset();
	        	} else if (baosGenset.size() > 16) {
	        		byte[] currentMsg = baosGenset.toByteArray();
	        		byte[] parseMsg = new byte[16];
	        		System.arraycopy(currentMsg, 0, parseMsg, 0, 16);
	        		GensetDataHandler.getInstance(device).parseMessage(parseMsg);
	        		baosGenset.reset();
	        		baosGenset.write(currentMsg, 16, currentMsg.length - 16);
	        	}
	        } else if (ba.length == 16) {
	        	// A whole frame is parsed directly, and any partial bytes buffered before it are
	        	// discarded.
	        	GensetDataHandler.getInstance(device).parseMessage(ba);
	        	if (baosGenset.size() > 0) {
	        		baosGenset.reset();
	        	}
	        } else if (ba.length > 16) {
	        	// trailing bytes that do not fill a whole frame are buffered
	        	for (int i = 0; i < ba.length / 16; i++) {
	        		byte[] parseMsg = new byte[16];
	                System.arraycopy(ba, i*16, parseMsg, 0, 16);
	        		GensetDataHandler.getInstance(device).parseMessage(parseMsg);
	        	}
	        	baosGenset.reset();
	        	// Example: 40 bytes give frames from bytes 0-15 and 16-31, and the last 8 bytes
	        	// replace whatever was buffered.
	        	baosGenset.write(ba, (ba.length / 16) * 16, ba.length % 16);
	        }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ************************************************************
	// Simulation: continuously parse NMEA from a capture file
	// instead of from actual connected serial ports.
	private boolean NMEASIMACTIVE = false;
	/**
	 * Set once the reader thread has started, so repeated calls start only one thread.
	 */
	private boolean NMEASimRunning = false;
	private File fileNMEA;
	/**
	 * The previous byte read, kept across lines and across file passes so the two-byte line ending
	 * can be spotted.
	 */
	private int prevI = 0;
	/**
	 * Collects the current simulated line and is replaced with a new stream after each line ends.
	 */
	private ByteArrayOutputStream baos = new ByteArrayOutputStream();

	public void CheckFileAndStartNMEASim() {

		if (!NMEASIMACTIVE)
			return;

		// Reads a fixed capture file; when it is missing the simulation stays off and a later call
		// can try again.
		fileNMEA = new File("C:\\capture.txt");
		if(!fileNMEA.exists()){
			System.err.println("file not found!");
			return;
		}

		if (!NMEASimRunning) {
			NMEASimRunning = true;
			System.err.println("Start reading");
			NMEASim();
		}
	}


	private void NMEASim(){
		Thread t = new Thread(new Runnable() {
			public void run() {
				int i;
				FileInputStream inputStream;
				String rawnmea;
				byte[] ba;


				try {
					// Reopens the file from the start on every pass, so the capture replays in a
					// loop until an exception ends the thread.
					while (true) {
						inputStream = new FileInputStream(fileNMEA);
						while( inputStream.available() != 0){ 
							// Zero bytes are skipped and never added to the line.
							if( (i=inputStream.read()) > 0){
								baos.write(i);

								// a line ends with either CR LF or LF CR
								if( 	(i == 10 && prevI == 13) || 
										(i == 13 && prevI == 10)
										){

									ba = baos.toByteArray();

									// Only lines starting with '$' or '!' are parsed; others, such
									// as a bare line ending, are discarded along with their
									// buffer.
									if ( ba != null && 
											((char)ba[0] == '$' ||
													(char)ba[0] == '!' ) )
									{
										rawnmea = new String(ba);

										parseMessageNoOutput(rawnmea);
										// The 500 ms pause after each parsed line paces the replay
										// at about two sentences per second.
										Thread.sleep(500);
									}

									baos.flush();
									baos.close();
									baos = new ByteArrayOutputStream();

								}
								prevI = i;
							} 
						}
						inputStream.close();
					}}
				catch (Exception ex){
					ex.printStackTrace();
				}
			}

		}, "NMEASim");

		t.start();
	}


	/**
	 * Synchronized on this instance, so calls from different threads do not parse at the same
	 * time.
	 */
	public synchronized void parseMessageNoOutput(String s){
		// Parses a line read from file without producing output.

		parser.processNMEAString(s,false);

	}

	
}
