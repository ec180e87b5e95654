/*
 * Finds the instance number inside NMEA 2000 messages whose PGN defines one. On the first
 * getInstance call the single object decrypts and parses a signal description file from the user
 * profile's service_data folder and, for each pgn element, records the start bit and length of the
 * first signal whose name contains "instance". getInstanceIdIfAvailable then matches a message's
 * PGN against that table and decodes those bits with N2kFunctions.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.Encryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class N2kInstanceCheck {
	private static N2kInstanceCheck _instance = null;
	/**
	 * Three parallel lists: index i in each describes one PGN, and they are only appended
	 * together, so their sizes stay equal.
	 */
	private ArrayList<Integer> vPGN = new ArrayList<Integer>();
	private ArrayList<Integer> vStartBit = new ArrayList<Integer>();
	private ArrayList<Integer> vLength = new ArrayList<Integer>();

	/**
	 * Singleton N2kInstanceCheck implementation
	 */
	public static N2kInstanceCheck getInstance() {
		if (_instance == null) {
			_instance = new N2kInstanceCheck();
		}
		return _instance;
	}

	/**
	 * Singleton N2kInstanceCheck private implementation
	 */
	private N2kInstanceCheck() {
		// Loading happens only here, so the table is fixed after construction.
		loadInstanceInfoFromXML();
	}

	/**
	 * Load the PGN number, start bit and length from which the instance id has to be read
	 */	
	private void loadInstanceInfoFromXML() {
		try {
			Document doc = getDocument();

			NodeList nodelistPGN = doc.getElementsByTagName("pgn");
			for(int iPGN = 0; iPGN < nodelistPGN.getLength(); iPGN++)
			{
				Node nPGN = nodelistPGN.item(iPGN);

				NamedNodeMap nnmPGN = nPGN.getAttributes();
				// The id attribute is parsed as a decimal integer; a missing or non-numeric id
				// throws and ends loading.
				int pgn = Integer.parseInt(nnmPGN.getNamedItem("id").getNodeValue());

				NodeList nlSignals = nPGN.getChildNodes();
				for(int iSignal = 0; iSignal < nlSignals.getLength(); iSignal++)
				{
					Node nSignal = nlSignals.item(iSignal);
					NamedNodeMap nnmSignal = nSignal.getAttributes();
					// Text nodes have no attributes, so they are skipped here.
					if (nnmSignal != null)
					{
						Node nameNode = nnmSignal.getNamedItem("name");
						if (nameNode != null) {
							String name = nameNode.getNodeValue();
							// Case-insensitive substring test, e.g. "Battery Instance" matches.
							if (name.toLowerCase().contains("instance")) {
								int startbit = Integer.parseInt(nnmSignal.getNamedItem("startbit").getNodeValue());
								int length = Integer.parseInt(nnmSignal.getNamedItem("length").getNodeValue());
								vPGN.add(pgn);
								vStartBit.add(startbit);
								vLength.add(length);
								// Pushing iSignal to the end stops the inner loop, so only the
								// first matching signal per PGN counts.
								iSignal = nlSignals.getLength();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a null document from getDocument, stops loading; rows added
			// before it stay and later pgn elements are skipped.
			System.err.println("IOException in N2kInstanceCheck.loadInstanceInfoFromXML()");
		}
	}

	/**
	 * Parse XML file and return Document
	 * @return Document
	 */
	private synchronized Document getDocument() {
		if (Settings.getInstance().isDebug()) System.err.println("TEST");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		FileInputStream in = null;
		try {
			// no external entities or DTDs are resolved while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			in = new FileInputStream(new File(Utils.getUserProfilePath() + "\\" + "service_data" + "\\" + "n2kdata.yml"));
			Document document = null;
			try {
				// The file content is decrypted before being parsed as XML.
				document = builder.parse(Encryptor.decrypt(in));
			} catch (SAXException ex) {
				// Malformed content leaves document null, and null is returned.
				Logger.getLogger(N2kMsg.class.getName()).log(Level.SEVERE, null, ex);
			}
			return document;
		} catch (IOException ex) {
			Logger.getLogger(N2kMsg.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ParserConfigurationException ex) {
			Logger.getLogger(N2kMsg.class.getName()).log(Level.SEVERE, null, ex);
		}
		try {
			in.close();
		} catch (IOException ex) {
			System.err.println("IOException in N2kInstanceCheck.getDocument()");
		}
		in = null;
		// Reached only after an I/O or parser configuration failure.
		return null;
	}
	
	/**
	 * Get the instance id if there is one defined
	 * 
	 * @param msgStruct
	 * @return instance id or -1 if no instance id available
	 */
	public int getInstanceIdIfAvailable(N2kMsgStruct msgStruct) {
		for (int i = 0; i < vPGN.size(); i++) {
			// Linear search; the first matching entry wins.
			if (((int)vPGN.get(i)) == msgStruct.PGN) {
				// Decoded unsigned, e.g. start bit 0, length 8 with first data byte 0x02 gives
				// instance 2.
				return N2kFunctions.getInstanceFromMessage(msgStruct.Data, vStartBit.get(i), vLength.get(i));
			}
		}
		// Also the result for every PGN when loading failed and the table is empty.
		return -1;
	}
}
