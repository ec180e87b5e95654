/*
 * Holds one profile's settings and converts them to and from XML. The settings are connection
 * details, source and destination paths, page title, header options and a set of on/off feature
 * flags. fromXML reads a DOM node's child elements by case-insensitive name, and toXMLString
 * writes the same fields back as a profile element, so a saved and reloaded profile keeps its
 * values. The no-argument constructor points srcPath under the user profile path, while the Node
 * constructor leaves it empty unless the XML supplies one. Any field whose element is missing
 * keeps its initializer value.
 */
package com.ralnemex.netwerk.data.ycarm;

import com.ralnemex.netwerk.general.Utils;

import org.w3c.dom.Node;


public class YCARMProfileObject {
	/**
	 * Default name; toString returns it.
	 */
	private String name = "YCARM";
	private String ip = "";
	/**
	 * -1 until set or read from XML; toXMLString writes it as a plain number.
	 */
	private int port = -1;
	private String user = "";
	private String password = "";
	private String srcPath = "";
	/**
	 * Default destination; srcPath gets its default only in the no-argument constructor.
	 */
	private String destPath = "/www";
	private String title = "";
	/**
	 * Both header options are free text, "auto" by default, stored and written without any check.
	 */
	private String header_height = "auto";
	private String header_on_pages = "auto";
	/**
	 * Each flag defaults to false and has an XML element of the same name, except the two pairs
	 * below.
	 */
	private boolean mod_maintenance = false;
	private boolean mod_language = false;
	private boolean mod_authorisation = false;
	private boolean mod_startscreen = false;
	private boolean mod_brandlock = false;
	private boolean mod_alarm = false;
	private boolean mod_display = false;
	private boolean mod_security = false;
	private boolean mod_system = false;
	/**
	 * Energy and generator are each split into a page flag and a settings flag; a combined
	 * mod_energy or mod_generator element sets both of a pair at once.
	 */
	private boolean mod_energy_page = false;
	private boolean mod_generator_page = false;
	private boolean mod_energy_settings = false;
	private boolean mod_generator_settings = false;
	private boolean mod_wpc = false;
	private boolean mod_wpgenset = false;
	private boolean mod_mastervolt = false;
	private boolean mod_flir = false;
	private boolean mod_background = false;
	private boolean mod_devices = false;
	
	public YCARMProfileObject() {
		// The suffix is appended directly to whatever getUserProfilePath returns, with no
		// separator added here.
		this.srcPath = Utils.getUserProfilePath() + "dataserver/root";
	}

	public YCARMProfileObject(Node node) {
		// Starts from the field initializers, so srcPath stays "" unless the node has a srcpath
		// child.
		fromXML(node);
	}
	
	public void fromXML (Node node) {
		// Children are visited in document order. Names that match nothing, including whitespace
		// text nodes, are skipped, and a repeated element overwrites the earlier one. Each child
		// has its own try block, so one bad value prints a stack trace and leaves that field
		// unchanged while the rest still load.
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			try {
				Node child = node.getChildNodes().item(i);
				if(child.getNodeName().equalsIgnoreCase("name")) {
					name = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("ip")) {
					ip = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("port")) {
					// parseInt throws on empty or non-numeric text; the catch below keeps the
					// previous port.
					port = Integer.parseInt(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("user")) {
					user = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("password")) {
					// The password alone is read with getValueNoURLEncode; every other string
					// field uses getValue.
					password = Utils.getValueNoURLEncode(child);
				} else if(child.getNodeName().equalsIgnoreCase("srcpath")) {
					srcPath = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("destpath")) {
					destPath = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("title")) {
					title = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("header_height")) {
					header_height = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("header_on_pages")) {
					header_on_pages = Utils.getValue(child);
				} else if(child.getNodeName().equalsIgnoreCase("mod_maintenance")) {
					// parseBoolean gives true only for "true" in any case; anything else,
					// including empty or null text, becomes false.
					mod_maintenance = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_language")) {
					mod_language = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_authorisation")) {
					mod_authorisation = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_startscreen")) {
					mod_startscreen = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_brandlock")) {
					mod_brandlock = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_alarm")) {
					mod_alarm = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_display")) {
					mod_display = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_security")) {
					mod_security = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_system")) {
					mod_system = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_energy")) {
					// Sets both energy flags, so element order matters.
					// <mod_energy>true</mod_energy> followed by
					// <mod_energy_page>false</mod_energy_page> leaves the page flag false and the
					// settings flag true; in the reverse order both end up true.
					mod_energy_page = Boolean.parseBoolean(Utils.getValue(child));
					mod_energy_settings = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_energy_settings")) {
					mod_energy_settings = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_energy_page")) {
					mod_energy_page = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_generator")) {
					// Same rule as mod_energy, for the generator page and settings flags.
					mod_generator_page = Boolean.parseBoolean(Utils.getValue(child));
					mod_generator_settings = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_generator_page")) {
					mod_generator_page = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_generator_settings")) {
					mod_generator_settings = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_wpc")) {
					mod_wpc = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_wpgenset")) {
					mod_wpgenset = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_mastervolt")) {
					mod_mastervolt = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_flir")) {
					mod_flir = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_background")) {
					mod_background = Boolean.parseBoolean(Utils.getValue(child));
				} else if(child.getNodeName().equalsIgnoreCase("mod_devices")) {
					mod_devices = Boolean.parseBoolean(Utils.getValue(child));
				}
			} catch (Exception e) {
				// Catching per child keeps the loop going after a failure.
				e.printStackTrace();
			}
		}
	}

	// generate XML string
	public String toXMLString() {
		// Produces one profile element with tab indents, CRLF line ends and no XML declaration, a
		// fragment for an enclosing document. Strings go through escapeXml; numbers and booleans
		// are written as is.
		String xml = "";
		xml += "\t<profile>\r\n";
		
		xml += "\t\t<name>" + Utils.escapeXml(name) + "</name>\r\n";
		xml += "\t\t<ip>" + Utils.escapeXml(ip) + "</ip>\r\n";
		// An unset port is written literally as -1, which fromXML reads back as -1.
		xml += "\t\t<port>" + port + "</port>\r\n";
		xml += "\t\t<user>" + Utils.escapeXml(user) + "</user>\r\n";
		xml += "\t\t<password>" + Utils.escapeXml(password) + "</password>\r\n";
		xml += "\t\t<srcpath>" + Utils.escapeXml(srcPath) + "</srcpath>\r\n";
		xml += "\t\t<destpath>" + Utils.escapeXml(destPath) + "</destpath>\r\n";
		xml += "\t\t<title>" + Utils.escapeXml(title) + "</title>\r\n";
		xml += "\t\t<header_height>" + Utils.escapeXml(header_height) + "</header_height>\r\n";
		xml += "\t\t<header_on_pages>" + Utils.escapeXml(header_on_pages) + "</header_on_pages>\r\n";
		xml += "\t\t<mod_maintenance>" + mod_maintenance + "</mod_maintenance>\r\n";
		xml += "\t\t<mod_language>" + mod_language + "</mod_language>\r\n";
		xml += "\t\t<mod_authorisation>" + mod_authorisation + "</mod_authorisation>\r\n";
		xml += "\t\t<mod_startscreen>" + mod_startscreen + "</mod_startscreen>\r\n";
		xml += "\t\t<mod_brandlock>" + mod_brandlock + "</mod_brandlock>\r\n";
		xml += "\t\t<mod_alarm>" + mod_alarm + "</mod_alarm>\r\n";
		xml += "\t\t<mod_display>" + mod_display + "</mod_display>\r\n";
		xml += "\t\t<mod_security>" + mod_security + "</mod_security>\r\n";
		xml += "\t\t<mod_system>" + mod_system + "</mod_system>\r\n";
		// Only the split elements are written, never mod_energy or mod_generator, so reading the
		// output back sets each flag on its own.
		xml += "\t\t<mod_energy_page>" + mod_energy_page + "</mod_energy_page>\r\n";
		xml += "\t\t<mod_energy_settings>" + mod_energy_settings + "</mod_energy_settings>\r\n";
		xml += "\t\t<mod_generator_page>" + mod_generator_page + "</mod_generator_page>\r\n";
		xml += "\t\t<mod_generator_settings>" + mod_generator_settings + "</mod_generator_settings>\r\n";
		xml += "\t\t<mod_wpc>" + mod_wpc + "</mod_wpc>\r\n";
		xml += "\t\t<mod_wpgenset>" + mod_wpgenset + "</mod_wpgenset>\r\n";
		xml += "\t\t<mod_mastervolt>" + mod_mastervolt + "</mod_mastervolt>\r\n";
		xml += "\t\t<mod_flir>" + mod_flir + "</mod_flir>\r\n";
		xml += "\t\t<mod_background>" + mod_background + "</mod_background>\r\n";
		xml += "\t\t<mod_devices>" + mod_devices + "</mod_devices>\r\n";
		
		xml += "\t</profile>\r\n";
		return xml;
	}

	public String toString() {
		// Only the name, so any text form of the profile shows just its name.
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getDestPath() {
		return destPath;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHeaderHeight() {
		return header_height;
	}

	public void setHeaderHeight(String header_height) {
		this.header_height = header_height;
	}

	public String getHeaderOnPages() {
		return header_on_pages;
	}

	public void setHeaderOnPages(String header_on_pages) {
		this.header_on_pages = header_on_pages;
	}


	public boolean isModMaintenance() {
		return mod_maintenance;
	}

	public void setModMaintenance(boolean mod_maintenance) {
		this.mod_maintenance = mod_maintenance;
	}

	public boolean isModAuthorisation() {
		return mod_authorisation;
	}

	public void setModAuthorisation(boolean mod_authorisation) {
		this.mod_authorisation = mod_authorisation;
	}

	public boolean isModStartscreen() {
		return mod_startscreen;
	}

	public void setModStartscreen(boolean mod_startscreen) {
		this.mod_startscreen = mod_startscreen;
	}

	public boolean isModBrandlock() {
		return mod_brandlock;
	}

	public void setModBrandlock(boolean mod_brandlock) {
		this.mod_brandlock = mod_brandlock;
	}

	public boolean isModAlarm() {
		return mod_alarm;
	}

	public void setModAlarm(boolean mod_alarm) {
		this.mod_alarm = mod_alarm;
	}

	public boolean isModDisplay() {
		return mod_display;
	}

	public void setModDisplay(boolean mod_display) {
		this.mod_display = mod_display;
	}

	public boolean isModBackground() {
		return mod_background;
	}

	public void setModBackground(boolean enabled) {
		this.mod_background = enabled;
	}

	public boolean isModSecurity() {
		return mod_security;
	}

	public void setModSecurity(boolean mod_security) {
		this.mod_security = mod_security;
	}

	public boolean isModSystem() {
		return mod_system;
	}

	public void setModSystem(boolean mod_system) {
		this.mod_system = mod_system;
	}

	public boolean isModEnergyPage() {
		return mod_energy_page;
	}

	public boolean isModEnergySettings() {
		return mod_energy_settings;
	}

	/**
	 * Sets only the page flag, unlike the combined mod_energy XML element, which sets both.
	 */
	public void setModEnergyPage(boolean mod_energy) {
		this.mod_energy_page = mod_energy;
	}

	public void setModEnergySettings(boolean mod_energy) {
		this.mod_energy_settings = mod_energy;
	}

	public boolean isModGeneratorPage() {
		return mod_generator_page;
	}

	public boolean isModGeneratorSettings() {
		return mod_generator_settings;
	}

	/**
	 * Sets only the page flag, unlike the combined mod_generator XML element, which sets both.
	 */
	public void setModGeneratorPage(boolean mod_generator) {
		this.mod_generator_page = mod_generator;
	}

	public void setModGeneratorSettings(boolean mod_generator) {
		this.mod_generator_settings = mod_generator;
	}

	public boolean isModFlir() {
		return mod_flir;
	}

	public void setModFlir(boolean mod_flir) {
		this.mod_flir = mod_flir;
	}

	public boolean isModLanguage() {
		return mod_language;
	}

	public void setModLanguage(boolean mod_language) {
		this.mod_language = mod_language;
	}

//	WPBus:
	
	public boolean isModWPC() {
		return mod_wpc;
	}

	public void setModWPC(boolean mod_wpc) {
		this.mod_wpc = mod_wpc;
	}

	public boolean isModWPGenset() {
		return mod_wpgenset;
	}

	public void setModWPGenset(boolean mod_wpgenset) {
		this.mod_wpgenset = mod_wpgenset;
	}

	public boolean isModMastervolt() {
		return mod_mastervolt;
	}

	public void setModMastervolt(boolean mod_mastervolt) {
		this.mod_mastervolt = mod_mastervolt;
	}

	public boolean isModDevices() {
		return mod_devices;
	}

	public void setModDevices(boolean enabled) {
		this.mod_devices = enabled;
	}
}
