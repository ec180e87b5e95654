/*
 * Keeps a list of selected devices for each klok data type name and group number, and stores it as
 * an XML settings file. getInstance builds the single instance and loads the file: fromXML parses
 * it through read into typeList, and toXml with save writes typeList back. The static builder and
 * document are shared, since the constructor creates builder, read fills document and fromXML
 * clears it after use. set replaces a group's devices. The Remove methods then drop any type or
 * group that no klok on any panel still uses, and save after each pass.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeAdvanced;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class AdvancedSettingsManager {

	/**
	 * Written as the version attribute of the settings root element by toXml.
	 */
	private static final int VERSION = 1;
	public static final String KLOKKEN_SETTINGS_FILENAME = "klokken_settings.xml";
	/**
	 * The root folder string is joined directly to the file name, so it must end in a path
	 * separator for the file to land inside that folder.
	 */
	public static final File KLOKKEN_SETTINGS_FILE = new File(ServiceImpl.DATASERVER_ROOT_FOLDER+ KLOKKEN_SETTINGS_FILENAME);
	
	/**
	 * Replaced by a new factory each time the constructor runs, so builder always comes from the
	 * instance built last.
	 */
	private static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	private static DocumentBuilder builder;
	/**
	 * Holds the last parsed file between read and fromXML; fromXML sets it back to null when done.
	 */
	private static Document document;
	private static AdvancedSettingsManager _instance;
	private ArrayList<AdvancedType> typeList = new ArrayList<AdvancedType>();
	
	/**
	 * Assigns _instance before calling load, because fromXML writes into _instance.typeList. With
	 * _instance still null there, the add would throw and the load would end in fromXML's catch
	 * with nothing loaded.
	 */
	public static synchronized AdvancedSettingsManager getInstance() {
		if (_instance == null)
		{
			_instance = new AdvancedSettingsManager();
			_instance.load();
		}
		return _instance;
	}
	
	/**
	 * Sets up the shared XML builder used by read; until this has run once, read returns false.
	 */
	private AdvancedSettingsManager()
	{
		factory = DocumentBuilderFactory.newInstance();
		// Validation is on, but the handler below does nothing with warnings or validity errors,
		// so they neither print nor stop parsing.
		factory.setValidating(true);
		// do not resolve external entities
		try {
			// If the parser does not support these features, the exception is printed and
			// construction goes on with the defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		}
		try {
			builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new ErrorHandler()
			{
			    @Override
			    public void warning(SAXParseException exception)
			    {
			    }

			    @Override
			    public void error(SAXParseException exception)
			    {
			    }

			    @Override
			    public void fatalError(SAXParseException exception)
			    {
			    }
			});
		} catch (ParserConfigurationException ex) {
			ex.printStackTrace();
		}		
	}
	
	/**
	 * Clears the lists before saving, so the file written holds only an empty settings element
	 * with its version.
	 */
	public synchronized void cleanup() {
		try {	
			clearArrays();
			save();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drops everything in memory and rebuilds it from the file; the old lists are emptied, so a
	 * caller holding a list from getDevices sees it cleared, not refreshed.
	 */
	public synchronized void reload() {
		try {	
			clearArrays();
			load();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * On a missing file, save first writes the current lists, which are empty on first load, so
	 * fromXML then parses a file holding just the settings root.
	 */
	private void load() {
		try {			
			if (!KLOKKEN_SETTINGS_FILE.exists())
			{
				// create an empty settings file
				save();
			}
			fromXML();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Overwrites the settings file with the whole current state; checkXMLString must pass first,
	 * and write failures are only printed.
	 */
	public void save() {
		String advancedSettingsXML = toXml();
		if (checkXMLString(advancedSettingsXML)) {
			try {
				BufferedWriter out = new BufferedWriter(new FileWriter(KLOKKEN_SETTINGS_FILE));
				out.write(advancedSettingsXML);
				out.flush();
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
				
	}
	
	/**
	 * Expected layout: settings, then type elements with an id, group elements with a numeric id,
	 * and device elements holding devinst, manfact, prodcode and uniqueid. Children with other
	 * names, including whitespace text nodes, are skipped at every level.
	 */
	private void fromXML() {
		try {
			if (!read())
			{
				System.err.println("Cannot load advanced settings file!");
				return;
			}
			
			// Only the first settings element is used; if there is none, item(0) is null and the
			// next line throws into the catch below.
			NodeList nl = document.getElementsByTagName("settings");
			Node nodeSettings = nl.item(0);

			NodeList nodeListTypes = nodeSettings.getChildNodes();
			for(int i=0;i<nodeListTypes.getLength();i++)
			{
				Node nodeType = nodeListTypes.item(i);
				if (nodeType.getNodeName().equalsIgnoreCase("type"))
				{
					AdvancedType advancedType = new AdvancedType();
					// A missing id attribute throws here; the catch below then ends parsing,
					// keeping the types already added and dropping this one.
					advancedType.type = nodeType.getAttributes().getNamedItem("id").getNodeValue();
					
					NodeList nodeListGroups = nodeType.getChildNodes();
					for(int j=0;j<nodeListGroups.getLength();j++)
					{
						Node nodeGroup = nodeListGroups.item(j);
						if (nodeGroup.getNodeName().equalsIgnoreCase("group"))
						{
							AdvancedGroup advancedGroup = new AdvancedGroup();
							// The group id must be an integer; a value such as "a" throws
							// NumberFormatException and stops the whole load at this point.
							advancedGroup.group = Integer.parseInt(nodeGroup.getAttributes().getNamedItem("id").getNodeValue());
							
							NodeList nodeListDevices = nodeGroup.getChildNodes();
							for(int k=0;k<nodeListDevices.getLength();k++)
							{
								Node nodeDevice = nodeListDevices.item(k);
								if (nodeDevice.getNodeName().equalsIgnoreCase("device"))
								{
									// Fields start at -1, so a device element missing a setting
									// keeps -1 for it; toXml writes -1 back out, giving the same
									// value on the next load.
									AdvancedDevice advancedDevice = new AdvancedDevice();

									NodeList nodeListDeviceSettings = nodeDevice.getChildNodes();
									for(int l=0;l<nodeListDeviceSettings.getLength();l++)
									{
										Node nodeDeviceSetting = nodeListDeviceSettings.item(l);
										if (nodeDeviceSetting.getNodeName().equalsIgnoreCase("devinst"))
										{
											advancedDevice.deviceInstance = Integer.parseInt(Utils.getValue(nodeDeviceSetting)); 
										}
										else if (nodeDeviceSetting.getNodeName().equalsIgnoreCase("manfact"))
										{
											advancedDevice.manufacturerCode = Integer.parseInt(Utils.getValue(nodeDeviceSetting)); 
										}
										else if (nodeDeviceSetting.getNodeName().equalsIgnoreCase("prodcode"))
										{
											advancedDevice.productCode = Integer.parseInt(Utils.getValue(nodeDeviceSetting)); 											
										}
										else if (nodeDeviceSetting.getNodeName().equalsIgnoreCase("uniqueid"))
										{
											advancedDevice.uniqueId = Integer.parseInt(Utils.getValue(nodeDeviceSetting)); 											
										}
									}
									
									advancedGroup.deviceList.add(advancedDevice);
								}
							}
							
							advancedType.groupList.add(advancedGroup);
						}
					}					
					// Adds to the singleton's list, not to this instance's.
					_instance.typeList.add(advancedType);
				}
			}
			convert();
		} catch (Exception error) {
			error.printStackTrace();
			// Runs only when loading failed and the settings path is not a regular file: an empty
			// file is created and a separate manager with no types writes a bare settings root
			// into it. Building that manager also replaces the shared factory and builder.
			if (KLOKKEN_SETTINGS_FILE.isFile() == false) {
				// create a new settings file
				try {
					KLOKKEN_SETTINGS_FILE.createNewFile();
					AdvancedSettingsManager akts = new AdvancedSettingsManager();
					akts.save();
					akts = null;
				}
				catch (Exception fileCreateError) {
					System.err.println("Unable to make klokken.xml");
				}
			}
		}

		// Releases the parsed tree once its contents are in typeList.
		document = null;
	}
	
	/**
	 * Builds the file by string concatenation, nested with tab indents and CRLF line ends. For
	 * example, type "speed" with group 2 holding one default device gives a type line with
	 * id="speed", a group line with id="2", and a device block whose four settings are all -1.
	 */
	private String toXml() {
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		xml += "<settings version=\"" + VERSION + "\">\r\n";
		if (typeList != null)
		{
			if (typeList.size() > 0)
			{
				for(int i=0;i<typeList.size();i++)
				{
					AdvancedType advancedType = typeList.get(i);
					xml += "\t<type id=\""+advancedType.type+"\">\r\n";
					
					if (advancedType.groupList != null)
					{
						if (advancedType.groupList.size() > 0)
						{
							for(int j=0;j<advancedType.groupList.size();j++)
							{
								AdvancedGroup advancedGroup = advancedType.groupList.get(j);
								xml += "\t\t<group id=\""+advancedGroup.group+"\">\r\n";
								
								if (advancedGroup.deviceList != null)
								{
									if (advancedGroup.deviceList.size() > 0)
									{
										for(int k=0;k<advancedGroup.deviceList.size();k++)
										{
											AdvancedDevice advancedDevice = advancedGroup.deviceList.get(k);
											xml += "\t\t\t<device>\r\n";
											xml += "\t\t\t\t<devinst>"+advancedDevice.deviceInstance+"</devinst>\r\n";
											xml += "\t\t\t\t<manfact>"+advancedDevice.manufacturerCode+"</manfact>\r\n";
											xml += "\t\t\t\t<prodcode>"+advancedDevice.productCode+"</prodcode>\r\n";
											xml += "\t\t\t\t<uniqueid>"+advancedDevice.uniqueId+"</uniqueid>\r\n";
											xml += "\t\t\t</device>\r\n";
										}
									}
								}
								
								xml += "\t\t</group>\r\n";
							}
						}
					}
					
					xml += "\t</type>\r\n";
				}
			}
		}
				
		xml += "</settings>\r\n";
		
		return xml;
	}
	
	private static void convert() {
		if (document == null) {
			return;
		}

		Node root = document.getElementsByTagName("settings").item(0);

		int iVersion = 0;
		try {
			iVersion = Integer.parseInt(root.getAttributes().getNamedItem("version").getNodeValue());
		} catch (Exception ignored) {}

		boolean bConverted = false;

		if (bConverted) {
			_instance.save();
		}
	}
	
	/**
	 * Needs builder, which the constructor sets; before any instance exists the parse call throws,
	 * is caught, and false is returned. A missing or zero-length file also gives false without
	 * parsing.
	 */
	public static boolean read() {
		boolean error = false;
		if (KLOKKEN_SETTINGS_FILE.exists() && KLOKKEN_SETTINGS_FILE.length() != 0) {
			FileInputStream fis = null;
			InputStream is = null;
			try {
				fis = new FileInputStream(KLOKKEN_SETTINGS_FILE);
				document = builder.parse(fis);
			} catch(SAXParseException ex) {
				System.err.println("SAXParseException in KlokPanelManager.readXMLFile: "+ ex.getMessage());
				ex.printStackTrace();
				return false;
			} catch(Exception ex) {
				ex.printStackTrace();
				error = true;
			} finally {
				try{
					if (is != null) {
						is.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				// Other failures were flagged above and become false here, after the stream is
				// closed.
				if (error) {
					return false;
				}
			}
			return (document != null);
		}

		return false;
	}

	/**
	 * Only checks for a non-empty string containing a closing settings tag and does not parse.
	 * toXml always appends that tag, so save writes for any state.
	 */
	public static boolean checkXMLString(String xmlString) {
		
		// a string should always at least contain a closing settings tag
		if (xmlString != null && !xmlString.isEmpty() && xmlString.contains("</settings>")) { 
			return true;
		}

		return false;
	}
	
	/**
	 * Type matches ignoring case, group by exact number. Returns the live device list, so changes
	 * to it change the settings, and returns null when no such type or group exists.
	 */
	public ArrayList<AdvancedDevice> getDevices(String type, int group)
	{
		for(int i=0;i<typeList.size();i++)
		{
			if (typeList.get(i).type.equalsIgnoreCase(type))
			{
				for(int j=0;j<typeList.get(i).groupList.size();j++)
				{
					if (typeList.get(i).groupList.get(j).group == group)
					{
						return typeList.get(i).groupList.get(j).deviceList;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Finds or creates the type, then the group, and replaces that group's devices with the given
	 * ones; null leaves the group empty.
	 */
	public void set(String type, int group, ArrayList<AdvancedDevice> selectedDevices)
	{
		AdvancedType advancedType = null;
		if (typeList != null)
		{
			if (typeList.size() > 0)
			{
				for(int i=0;i<typeList.size();i++)
				{
					if (typeList.get(i).type.equalsIgnoreCase(type))
					{
						System.err.println("found type: "+type);
						advancedType = typeList.get(i);
						break;
					}
				}
			}
		}
		if (advancedType == null)
		{
			// if advancedType not found, create a new one and add to list
			System.err.println("advancedType not found, creating new");

			advancedType = new AdvancedType();
			advancedType.type = type;
			typeList.add(advancedType);
			// Keeps types ordered by name, compared case-sensitively, which fixes their order in
			// the saved file.
			Collections.sort(typeList, AdvancedType.COMPERATOR);
		}
		
		AdvancedGroup advancedGroup = null;
		if (advancedType.groupList != null)
		{
			if (advancedType.groupList.size() > 0)
			{
				for(int i=0;i<advancedType.groupList.size();i++)
				{
					if (advancedType.groupList.get(i).group == group)
					{
						System.err.println("found group: "+group);
						advancedGroup =advancedType.groupList.get(i);
						break;
					}
				}
			}
		}
		if (advancedGroup == null)
		{
			// if advancedGroup not found, create a new one and add to list
			System.err.println("advancedGroup not found, creating new");

			advancedGroup = new AdvancedGroup();
			advancedGroup.group = group;
			advancedType.groupList.add(advancedGroup);
			// Groups stay in ascending number order, for example 1, 3, 7 after adding 3 to a type
			// holding 1 and 7.
			Collections.sort(advancedType.groupList, AdvancedGroup.COMPERATOR);
		}
		advancedGroup.deviceList.clear();
		if (selectedDevices != null)
		{
			// addAll copies the list but shares the AdvancedDevice objects with the caller. The
			// prune that follows keeps this group only if some klok on a panel already uses this
			// type and group number, and it then saves.
			advancedGroup.deviceList.addAll(selectedDevices);
		}
		
		// remove groups of this type that are no longer in use
		_instance.RemoveGroupIfNeeded(type);
	}
	
	/**
	 * Walks types from the end because each call may remove the type at the current index; going
	 * backward keeps lower indices valid. Each call saves the file, so a pass writes it once per
	 * type.
	 */
	public void RemoveAllIfNeeded()
	{
		for(int i=typeList.size()-1;i>=0;i--)
		{
			RemoveTypeAndGroupIfNeeded(typeList.get(i).type);
		}
	}
	
	/**
	 * A group survives if at least one klok with this data type name has its group number. Any
	 * klok whose data type name matches is assumed to be a KlokDataTypeAdvanced, and the cast
	 * below throws otherwise.
	 */
	public void RemoveGroupIfNeeded(String type)
	{
		// remove unused groups from specified type
		for(int i=typeList.size()-1;i>=0;i--)
		{
			AdvancedType advancedType = typeList.get(i);
			if (advancedType.type.equalsIgnoreCase(type))
			{
				// Backward, so removing group j does not shift the groups not yet checked.
				for(int j=advancedType.groupList.size()-1;j>=0;j--)
				{
					AdvancedGroup advancedGroup = advancedType.groupList.get(j);
					System.err.println("checking advancedGroup "+advancedGroup.group);

					// search all klok panels for a klok using this group
					boolean bFoundGroup = false;
					ArrayList<LayerKlokkenPaneel> panels = KlokPanelManager.getPanels();
					for (int k=0;k<panels.size();k++)
					{
						LayerKlokkenPaneel panel = panels.get(k);
						
						ArrayList<DataKlok> klokken = panel.getKlokken();
						for(int l=0;l<klokken.size();l++)
						{
							DataKlok dk = klokken.get(l);
							if (dk.getKlokDataType().getType().equalsIgnoreCase(type))
							{
								KlokDataTypeAdvanced kta = (KlokDataTypeAdvanced)dk.getKlokDataType();
								if (kta.getGroup() == advancedGroup.group)
								{
									bFoundGroup = true;
								}
							}
						}
					}
					if (!bFoundGroup)
					{
						System.err.println("removing group "+advancedGroup.group);
						advancedType.groupList.remove(advancedGroup);
					}
				}
			}
			// Runs for every type in the list, not only the matching one.
			advancedType.groupList.trimToSize();
		}
		
		// Saves even when nothing was removed.
		_instance.save();
	}
	
	/**
	 * Empties and nulls each group's device list and each type's group list, so entries removed
	 * here cannot be used afterwards, and lists handed out by getDevices become empty.
	 */
	private void clearArrays()
	{
		for(int i=typeList.size()-1;i>=0;i--)
		{
			AdvancedType advancedType = typeList.get(i);
			
			for(int j=advancedType.groupList.size()-1;j>=0;j--)
			{
				AdvancedGroup advancedGroup = advancedType.groupList.get(j);

				advancedGroup.deviceList.clear();
				advancedGroup.deviceList = null;			
			}
			
			advancedType.groupList.clear();
			advancedType.groupList = null;
		}
		
		typeList.clear();
	}
	
	/**
	 * Removes the type when no klok on any panel has that data type name, then prunes its groups
	 * through RemoveGroupIfNeeded, which also saves. If the type is gone, that step finds nothing
	 * to prune but still saves.
	 */
	public void RemoveTypeAndGroupIfNeeded(String type)
	{
		for(int i=typeList.size()-1;i>=0;i--)
		{
			AdvancedType advancedType = typeList.get(i);
			if (advancedType.type.equalsIgnoreCase(type))
			{
				System.err.println("checking advancedType "+advancedType.type);
				
				
				boolean bFoundType = false;
				ArrayList<LayerKlokkenPaneel> panels = KlokPanelManager.getPanels();
				for (int k=0;k<panels.size();k++)
				{
					LayerKlokkenPaneel panel = panels.get(k);
					
					ArrayList<DataKlok> klokken = panel.getKlokken();
					for(int l=0;l<klokken.size();l++)
					{
						DataKlok dk = klokken.get(l);
						if (dk.getKlokDataType().getType().equalsIgnoreCase(type))
						{
							KlokDataTypeAdvanced kta = (KlokDataTypeAdvanced)dk.getKlokDataType();
							if (kta.getType().equalsIgnoreCase(type))
							{
								bFoundType = true;
							}
						}
					}
				}
				if (!bFoundType)
				{
					System.err.println("removing type "+advancedType.type);
					typeList.remove(advancedType);
				}
				typeList.trimToSize();
			}
		}
		RemoveGroupIfNeeded(type);
	}
}
