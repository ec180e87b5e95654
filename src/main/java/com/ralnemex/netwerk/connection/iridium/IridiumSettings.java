/*
 * Keeps the settings of one named connection in memory and mirrors them to an XML file in the user
 * profile folder, named settings_ plus the lowercased connection name. The first getInstance call
 * builds the single instance, and its constructor reads the file at once, ending the process if
 * reading fails. Getters expose the loaded values. saveSettings, setDefault and saveSettingsSetup
 * change fields in memory and then call saveAll, which rewrites the whole file from the current
 * fields. saveAll writes a root element with the same lowercased name that loadSettings looks up,
 * so a saved file reads back.
 */
package com.ralnemex.netwerk.connection.iridium;

import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IridiumSettings {
	
	/**
	 * These defaults stay in effect for any setting whose element is absent from the file.
	 */
	private String name = "Iridium";
	private String username = "";
	private String password = "";
	private String apn = "";
	private String pincode = "";
	private String dupdevice = "";
	private String comport = "";
	private int baudrate = 19200;
	private String phonenumber = "008816000025";
	private boolean enabled = true;
	private boolean isdefault = false;
	private boolean usealways = false;

	/**
	 * Set once in the constructor and used by both loading and saving.
	 */
	private String filename = "";
	static private IridiumSettings _instance = null; // the IridiumSettings instance

	/**
	 * Construct a new IridiumSettings object
	 * @param name	name of the connection
	 */
	private IridiumSettings(String name) {
		this.name = name;
		filename = Utils.getUserProfilePath() + "settings_" + name.toLowerCase() + ".xml";
		// loadSettings returns false on any read or parse error, including a missing root element,
		// so a missing or malformed file stops the JVM with exit code -1.
		if (!loadSettings()) System.exit(-1);
	}

	/**
	 * Get an instance of the IridiumSettings object
	 * @return 	IridiumSettings object
	 */
	public static IridiumSettings getInstance(String name) {
		// Only the first call's name is used; later calls return that same instance whatever name
		// they pass, e.g. getInstance("Iridium") then getInstance("Other") both give the Iridium
		// settings.
		if (_instance == null) {
			_instance = new IridiumSettings(name);
		}
		return _instance;
	}
	
	public boolean getEnabled() {
		System.out.println("enabled :");
		return enabled;
	}
	
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public String getApn() {
		return apn;
	}
	public String getPincode() {
		return pincode;
	}
	public String getDupdevice() {
		return dupdevice;
	}
	public String getComport() {
		return comport;
	}
	public int getBaudrate() {
		return baudrate;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public String getName() {
		return name;
	}
	
	public boolean getUseAlways() {
		return usealways;
	}
	

	private boolean loadSettings() {
		boolean result = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// no external entities or DTDs are needed for the settings file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The path is handed to the parser as a file: URI.
			Document document = builder.parse("file:" + filename);
			NodeList gprsnodes = document.getElementsByTagName(name.toLowerCase());
			// Only the first element with the lowercased name is read; if there is none, item(0)
			// is null and the resulting exception is caught below, so the load fails. Text nodes
			// and unknown elements fall through every branch, and element names match
			// case-insensitively.
			for (int i = 0; i < gprsnodes.item(0).getChildNodes().getLength(); i++) {
				Node n = gprsnodes.item(0).getChildNodes().item(i);
				if (n.getNodeName().equalsIgnoreCase("enabled")) {
					// parseBoolean gives true only for "true" in any letter case; any other text,
					// e.g. "yes", gives false.
					enabled = Boolean.parseBoolean(Utils.getValue(n));
				}
				else if (n.getNodeName().equalsIgnoreCase("username")) {
					username = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("password")) {
					password = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("apn")) {
					apn = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("dupdevice")) {
					dupdevice = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("comport")) {
					comport = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("pincode")) {
					pincode = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("baudrate")) {
					try {
						// A non-numeric value keeps the previous baudrate, 19200 unless set
						// earlier.
						baudrate = Integer.parseInt(Utils.getValue(n));
					} catch (NumberFormatException e) { }
				}
				else if (n.getNodeName().equalsIgnoreCase("phonenumber")) {
					phonenumber = Utils.getValue(n);
				}
				else if (n.getNodeName().equalsIgnoreCase("default")) {
					isdefault = Boolean.parseBoolean(Utils.getValue(n));
				}
				else if (n.getNodeName().equalsIgnoreCase("usealways")) {
					usealways = Boolean.parseBoolean(Utils.getValue(n));
				}
			}
			// Reached only when parsing and the whole loop finished without an exception.
			result = true;
		} catch (Exception e) {
			System.out.println("e");
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean saveSettings(Boolean bUseAlways, String strUsername, String strPassword, String strApn, String strPincode, String strDupdevice, String strComport,
			int iBaudrate, String strPhoneNumber) {
		boolean result = false;
		// Fields change before the write, so they keep the new values even when saveAll fails.
		usealways = bUseAlways;
		username = strUsername;
		password = strPassword;
		apn = strApn;
		pincode = strPincode;
		dupdevice = strDupdevice;
		comport = strComport;
		phonenumber = strPhoneNumber;
		baudrate = iBaudrate;

		try {
			result = saveAll();
		} catch (IOException ioe) {
			result = false;
		}
		return result;
	}
	
	private boolean saveAll() throws IOException {
		boolean result = false;
		// Each line ends in CRLF, and the bytes are later encoded as windows-1252 to match this
		// declaration.
		String output = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\r\n";
		output += "<" + name.toLowerCase() + ">\r\n";
		output += "\t<usealways>" + Boolean.toString(usealways) + "</usealways>\r\n";
		// String values go through escapeXml; the boolean and int values are written as they are.
		output += "\t<username>" + Utils.escapeXml(username) + "</username>\r\n";
		output += "\t<password>" + Utils.escapeXml(password) + "</password>\r\n";
		output += "\t<apn>" + Utils.escapeXml(apn) + "</apn>\r\n";
		output += "\t<pincode>" + Utils.escapeXml(pincode) + "</pincode>\r\n";
		output += "\t<dupdevice>" + Utils.escapeXml(dupdevice) + "</dupdevice>\r\n";
		output += "\t<comport>" + Utils.escapeXml(comport) + "</comport>\r\n";
		output += "\t<baudrate>" + baudrate + "</baudrate>\r\n";
		output += "\t<phonenumber>" + Utils.escapeXml(phonenumber) + "</phonenumber>\r\n";
		output += "\t<default>" + Boolean.toString(isdefault) + "</default>\r\n";
		output += "</" + name.toLowerCase() + ">\r\n";
    	OutputStream destination = null;
    	try {
	    	// Opening the stream truncates the existing file, so the file holds only what is
	    	// written next.
	    	destination = new FileOutputStream(new File(filename));
	    	destination.write(output.getBytes("windows-1252"));
	    	destination.close();
	    	result = true;
    	} catch (IOException ioe) {
    		ioe.printStackTrace();
    	} finally {
    		// If this close throws, the IOException leaves saveAll; saveSettings turns it into
    		// false, while setDefault and saveSettingsSetup print it and return false.
    		if (destination != null) destination.close();
    	}
    	return result;
	}
	
	public boolean setDefault(boolean isdefault) {
		boolean result = false;

		this.isdefault = isdefault;
		try {
			result = saveAll();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	public boolean isDefault() {
		return isdefault;
	}

	/**
	 * Save the com port and usb (or else) device name
	 * 
	 * @param comPort		the port identifier of the configured port (if necessary)
	 * @param dupDeviceName		the name of the device (if necessary)
	 * @return					true if result is OK, otherwise false
	 */
	public boolean saveSettingsSetup(String comPort, String dupDeviceName) {
		boolean result = false;
		// Only these two fields change; saveAll writes the others back with their current values.
		comport = comPort;
		dupdevice = dupDeviceName;
		try {
			result = saveAll();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		System.out.println(name + " saveSettingsSetup() result : " + result);
		return result;
	}
}
