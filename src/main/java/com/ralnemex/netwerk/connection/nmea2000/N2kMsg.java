/*
 * Holds one received NMEA2000 message for a PGN, together with the signal decoders that a shared
 * XML definitions document lists for that PGN. The constructor copies the payload and builds one
 * N2kSignal per signal node. update replaces the header fields and payload in place and marks the
 * message ready again. process then runs every signal once per update, after passing the source
 * address to N2kDataFactory. The definitions document is parsed lazily, once, and kept in a static
 * field that all instances share.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses and stores the N2k message information from the selected N2k message
 * from the xml file
 * 
 */
public class N2kMsg {

	/**
	 * Parsed definitions shared by all messages; ensureDefinitions sets it once and it is never
	 * cleared.
	 */
	private static Document doc = null;

	/**
	 * A single XPath object shared by all instances; it is reset before each compile.
	 */
	private static XPath xpath = XPathFactory.newInstance().newXPath();
    
    private int Timestamp = 0;
    private long uniqueId = 0;
    private int PGN = 0;
    private String name = "";
    private byte Priority  = 0;
    private int SrcAddr = 0;
    private int DestAddr = 0;
    private int Length = 0;
    private byte[] RawData;
	private ArrayList<N2kSignal> signals = new ArrayList<N2kSignal>();
	/**
	 * True while the current payload has not been processed yet. process clears it and update sets
	 * it again, so each payload is decoded at most once.
	 */
	private boolean dataReady = true;

    public N2kMsg(int newPGN, int newTimeStamp, byte newPriority, int newSrcAddr, int newDestAddr, int newLength, byte newData[]) {
        this.PGN = newPGN;
        Timestamp = newTimeStamp;
        Priority = newPriority;
        SrcAddr = newSrcAddr;
        DestAddr = newDestAddr;
        Length = newLength;
        RawData = new byte[Length];
        // Copies exactly Length bytes, so newData must hold at least that many or arraycopy
        // throws.
        System.arraycopy(newData, 0, RawData, 0, Length);
        Document definitionsDocument = null;
        // Signals are built only here, so PGN must already be set; later updates reuse the same
        // signals.
        this.loadSignalInfoFromXML();
        this.dataReady = true;
        
    }

	public synchronized void update(int newTimeStamp, byte newPriority, int newSrcAddr, int newDestAddr, int newLength, byte newData[]) {
		
        Timestamp = newTimeStamp;
        Priority = newPriority;
        SrcAddr = newSrcAddr;
        DestAddr = newDestAddr;
        // Rejects null data, negative lengths, lengths above 1785 and lengths beyond the given
        // array before the payload changes, but the header fields above are already overwritten by
        // then.
        if (newData == null || newLength < 0 || newLength > 1785 || newLength > newData.length) {
            throw new IllegalArgumentException("Invalid PGN payload length");
        }
        // The buffer is reallocated only when the size changes: 8 bytes then 8 bytes reuses it,
        // while 8 then 20 allocates a new one. Signals read through getRawData, so they see the
        // new array.
        if (RawData.length != newLength) {
            RawData = new byte[newLength];
        }
        Length = newLength;
        System.arraycopy(newData, 0, RawData, 0, newLength);
		Document definitionsDocument = null;
		this.dataReady = true;
        
	}

	public long getUniqueId() {
		return uniqueId;
	}

	public int getPGN() {
		return PGN;
	}

	public int getSrcAddress() {		
		return SrcAddr;
	}

	public String getName() {
		return name;
	}

	/**
	 * Parse XML Node, get information from the XML Node and fill up the
	 * attributes
	 * 
	 * @param signalInfo
	 *          XML Node
	 */
	private void createSignal(Node signalInfo) {
		N2kSignal signal = new N2kSignal(this, signalInfo);
		signals.add(signal);
	}

	/**
	 * Create for each signal within the XML file corresponding to this specific
	 * PGN a processing class
	 */
	private void loadSignalInfoFromXML() {

		try {
			
			synchronized (N2kMsg.class) {
				ensureDefinitions();
				xpath.reset();
				String expression = "//pgns/pgn[@id=\"" + PGN + "\"]/@name";
			
				// Evaluated as a string, so a PGN missing from the definitions yields an empty name
				// rather than an error.
				this.name = (String) xpath.compile(expression).evaluate(doc, XPathConstants.STRING);

				xpath.reset();
				String expression2 = "//pgns/pgn[@id=\"" + PGN + "\"]/signal";
				NodeList nList = (NodeList) xpath.compile(expression2).evaluate(doc, XPathConstants.NODESET);

				// The name must be read before this loop, because each N2kSignal builds its setter
				// name from getName().
				for (int i = 0; i < nList.getLength(); i++) {
					createSignal(nList.item(i));
				}
			}
			
		} catch (Exception e) {			
			// Any failure, including unreadable definitions, is only printed; the message then has
			// fewer or no signals, and process does correspondingly less.
			System.err.println("msg: " + e.getMessage());
		} 

	}
	
	/**
	 * Synchronized on the class so that concurrent first messages parse the file only once.
	 */
	public static synchronized void ensureDefinitions() {
		if (doc == null) {
			doc = getDocument();
		}
	}

	public static synchronized Document getDefinitions() {
		ensureDefinitions();
		return doc;
	}

	private static Document getDocument() {
		
		Document document;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		
		// Looks in the user profile first, then in two places under the application path. If none
		// exists, the last path is kept and opening it fails below.
		File file = new File(Utils.getUserProfilePath(), "service_data/n2kdata.yml");
		if (!file.isFile()) {
			file = new File(Utils.getApplicationPath(), "user_profile/service_data/n2kdata.yml");
		}
		if (!file.isFile()) {
			file = new File(Utils.getApplicationPath(), "base/user_profile/service_data/n2kdata.yml");
		}

		try (FileInputStream is = new FileInputStream(file)) {
			// Refuses documents that carry a DOCTYPE declaration. A parser without this feature
			// raises ParserConfigurationException, which is wrapped like the other failures.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The file bytes pass through Encryptor.decrypt before they are parsed as XML.
			document = factory.newDocumentBuilder().parse(Encryptor.decrypt(is));
		} catch (IOException | ParserConfigurationException | SAXException e) {
			throw new IllegalStateException("Cannot load NMEA2000 definitions: " + file, e);
		}
		
		return document;
	}

	/**
	 * Get the binary signal string from the binary data stream starting from
	 * start bit and with length
	 * 
	 * @param startBit
	 *          - startbit
	 * @param length
	 *          - length
	 * @return - binary signal string from the binary data stream
	 */
	public String getBinarySignal(int startBit, int length) {
		return N2kConversion.getBinaryString(this.RawData).substring(startBit, startBit + length);
	}

	public String getHexSignal(int startBit, int length) {
		return (N2kConversion.getHexString(this.RawData).substring(startBit, startBit + length));
	}

	/**
	 * Process all the signals that belong to this PGN message
	 */
	public void process() {
	    // The flag is cleared first, so a second call without an update in between does nothing.
	    if (signals != null && this.dataReady) {
		    this.dataReady = false; 
		    N2kDataFactory.getInstance();
			// The source address is handed to N2kDataFactory before any signal runs.
			N2kDataFactory.setAddresses(this.SrcAddr);
	        for (int i = 0; i < signals.size(); i++) {
	            signals.get(i).process();
	        }
	    }
	}

    /**
     * Returns the live buffer, not a copy; N2kSignal decodes straight from it.
     */
    public byte[] getRawData() {
        return this.RawData;
    }
}
