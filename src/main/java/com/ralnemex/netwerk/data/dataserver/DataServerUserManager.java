/*
 * Keeps the list of data-server users read from the users XML file and writes it back. show
 * reloads the file and saves, and hide saves, so the file on disk is rewritten with the converted
 * flag set. Passwords in a file without that flag are hashed with each user's salt on load, so a
 * later load leaves them unchanged. A failed parse stops the next save from writing.
 */
package com.ralnemex.netwerk.data.dataserver;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.crypt.SHA;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataServerUserManager {
	
	private static DataServerUserManager _instance;
	private ArrayList<UserObject> userList = new ArrayList<UserObject>(); 
	private ResourceBundle labels;
	/**
	 * Reset at the start of every load, set on any load exception, and checked by save.
	 */
	private boolean loadFailed = false;
	
	private DataServerUserManager(){}
	public static synchronized DataServerUserManager getInstance(){
		if(_instance == null)
			_instance = new DataServerUserManager();
		return _instance;
	}
	
	/**
	 * Loads and then saves straight away, so every show rewrites the file with converted="1",
	 * unless the users file could not be read.
	 */
	public void show(ResourceBundle _labels){
		this.labels = _labels;
		load();
		save();
	}
	public void hide(){
		
		save();
	}
	
	private void load()
	{
		// True only when the users element carries converted="1", in which case stored passwords
		// are taken as they are.
		boolean converted = false;
		
		userList.clear();
		loadFailed = false;
		// The old users file is deleted before the users file is read.
		if(KlokPanelManager.USERS_XML_OLD_FILE.exists())
			KlokPanelManager.USERS_XML_OLD_FILE.delete();
		Document document=null;
		FileInputStream fis = null;
		// A missing file leaves the list empty without setting loadFailed, so the following save
		// writes a users element with no user entries.
		if(KlokPanelManager.USERS_XML_FILE.exists() == false) {
			System.err.println("user file doesn't exist");
			return;
		}
		
		try {
			fis = new FileInputStream(KlokPanelManager.USERS_XML_FILE);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Rejects any file containing a DOCTYPE declaration; such a file makes parse throw,
			// which counts as a failed load.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder loader = factory.newDocumentBuilder();
			document = loader.parse(fis);
			if(document != null) {
				NodeList nl0 = document.getElementsByTagName("users");
				// Only the first users element is read; a file without one yields an empty list.
				Node n0 = nl0.item(0);
				if(n0 != null) {
					Node nAttribConverted = n0.getAttributes().getNamedItem("converted");
					if(nAttribConverted != null) {
						System.err.println("node value: " + nAttribConverted.getNodeValue());
						converted = "1".equals(nAttribConverted.getNodeValue());
					}
					NodeList nl1 = n0.getChildNodes();
					
					for(int i=0; i<nl1.getLength(); i++){
						Node n1 = nl1.item(i);
						// Child nodes include whitespace text between elements; such nodes give a
						// UserObject with empty username and password, which isComplete then
						// drops.
						if(n1 != null){ 
							UserObject uo = new UserObject();
							NodeList nl2 = n1.getChildNodes();
							for(int j=0; j<nl2.getLength(); j++){
								Node n2 = nl2.item(j);
								if(n2 != null){
									if(n2.getNodeName().equals("username")){
										uo.setUsername(n2.getTextContent());
									}
									else if(n2.getNodeName().equals("password")){
										uo.setPassword(n2.getTextContent());
									}
									else if(n2.getNodeName().equals("salt")){
										uo.setSalt(n2.getTextContent());
									}
								}
							}
							if(uo.isComplete()){
								// Example: an unconverted file holding a user with a plain
								// password and no salt element gets a fresh salt from getSalt,
								// evaluated as the third argument. Its password is replaced by the
								// hash of username, password and salt, and save then stores both
								// with the converted flag.
								if(!converted)
									uo.setPassword(SHA.getSHAHexString(uo.getUsername(), uo.getPassword(), uo.getSalt()));
								userList.add(uo);
							}
						}
					}
				}
			}
			
			for(int k=0; k<userList.size(); k++) {
				UserObject uo = userList.get(k);
				System.err.println(k + " ori: ***");
				System.err.println("checking to: adminPASSWORD_PLACEHOLDER");
				System.err.println(SHA.getSHAHexString("admin", "PASSWORD_PLACEHOLDER", uo.getSalt()).equals(uo.getPassword())?"equal":"different");
			}
			
		} catch(Exception ex) {
			loadFailed = true;
			ex.printStackTrace();
		}
	}
	
	private void save()
	{
		// Nothing is written after a failed load.
		if(loadFailed)
			return;
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		// One user element per list entry, in list order, each holding username, password and salt.
		xml += "<users converted=\"1\">\r\n";
		if(userList != null)
		{
			for(int i=0; i<userList.size(); i++)
			{
				UserObject uo = userList.get(i);
				xml += "	<user>\r\n";
				xml += "		<username>" + Utils.escapeXml(uo.getUsername()) + "</username>\r\n";
				xml += "		<password>" + Utils.escapeXml(uo.getPassword()) + "</password>\r\n";
				xml += "		<salt>" + Utils.escapeXml(uo.getSalt()) + "</salt>\r\n";
				xml += "	</user>\r\n";
			}
		}
		xml += "</users>\r\n";
		
		try{
			// Overwrites the users file in UTF-8, matching the declaration on the first line; a
			// write error is only printed.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(KlokPanelManager.USERS_XML_FILE), "UTF-8"));
			out.write(xml);
			out.flush();
			out.close();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
