package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Utility functions for xml handling
 *
 */
public class YCXmlUtils {
	
	/**
	 * Returns the login data from an encrypted xml file
	 * @param fileName
	 * @return login data from an xml file or null if not available
	 */
	public static String[] getLoginDataFromXml(String fileName) {
		  // Returns null if the file is missing, cannot be decrypted, or has no single login
		  // element. Unexpected runtime errors also show the download error dialog.
		  FileInputStream in=null;
		  String[] loginData = null;
	      try {
	         in = new FileInputStream(fileName);
	         // The file content is decrypted first; the XML parser only ever sees the decrypted
	         // stream.
	         loginData = getLoginDataFromXmlEncrypted(in);
	      } catch (FileNotFoundException fnfe) {
	    	  if(Settings.DEBUG) fnfe.printStackTrace();
	    	  Settings.printMsg("Xml file not found: " + fileName);
	      } 
	      catch (Exception e){
	      	Settings.printMsg("Error while reading xml file. Exception message: " + e.getMessage());
	      	if(Settings.DEBUG) e.printStackTrace();
	      	DlgOptionPane.showErrorDialog("<html>" + Settings.getInstance().getLabel("errorDownload") + "</html>", Settings.getInstance().getLabel("errorLoginFailedTitle"), 5555, 1);
	      }
	      finally{
	        try{
	            if(in != null) in.close(); 
	         }catch(Exception e){e.printStackTrace();}  
	      }
	   
	      return loginData;
	}
	
	/**
	 * Returns the login data from an encrypted input stream
	 * @param in
	 * @return String[] with login data, e.g. 0 = code, 1 = msg, 2 = account expire date or null if no data available
	 */
	public static String[] getLoginDataFromXmlEncrypted(InputStream in) {
		try{
			// A decryption failure yields null without a dialog. Parse errors are reported with a
			// dialog inside getLoginDataFromXml.
			return getLoginDataFromXml(Encryptor.decrypt(in));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns the login data from an input stream
	 * @param in
	 * @return String[] with login data, e.g. 0 = code, 1 = msg, 2 = account expire date or null if no data available
	 */
	public static String[] getLoginDataFromXml(InputStream in) {
		 // A result is built only when there is exactly one <login> element; zero or several give
		 // null. The caller keeps ownership of in, which is not closed here.
		 String[] result = null;
	      try {
		         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		         // no DOCTYPE, so no external entities can be resolved
		         factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		         // If the parser does not support the feature above, setFeature throws
		         // ParserConfigurationException, which ends in the catch below and returns null.
		         DocumentBuilder builder = factory.newDocumentBuilder();
		         Document document = builder.parse(in);
		         NodeList loginNodes = document.getElementsByTagName("login");
		         if (loginNodes.getLength() == 1) {
		        	 result = new String[3];
		        	 result[0] = "";
		        	 result[1] = "";
		        	 result[2] = "";
		        	 result[0] = Utils.getAttributeValue(loginNodes.item(0), "code");
		        	 result[1] = Utils.getAttributeValue(loginNodes.item(0), "msg");
		        	 result[2] = Utils.getAttributeValue(loginNodes.item(0), "account_expires");
		        	 try{
		        		 // The message is URL-decoded, for example "Account+locked%21" becomes
		        		 // "Account locked!". Malformed escapes throw, and the undecoded text is
		        		 // kept.
		        		 result[1] = URLDecoder.decode(result[1], "windows-1252");
		        	 } catch (Exception ex){ };
		         }
		      } catch (Exception e) {
		         Settings.printMsg("Error while reading xml file. Exception message: " + e.getMessage());
		         e.printStackTrace();
		         DlgOptionPane.showErrorDialog("<html>" + Settings.getInstance().getLabel("errorDownload") + "</html>", Settings.getInstance().getLabel("errorLoginFailedTitle"), 5555, 1);
		      }
	      return result;
	}

	/**
	 * Checks the login code returned from server.
	 * @param loginCode
	 * @param loginMsg
	 * @return returns true if code means that login was successfull
	 */
	public static boolean checkLoginCode(String loginCode,String loginMsg){
		// Codes "0", "1" and "2" succeed silently; "3" succeeds but shows the server message; any
		// other code fails. A null code throws NullPointerException.
		if(loginCode.equalsIgnoreCase("0")
				|| loginCode.equalsIgnoreCase("1")
				|| loginCode.equalsIgnoreCase("2")){
			return true;
		}
		else if(loginCode.equalsIgnoreCase("3")){
			// The server message is wrapped in html tags, so any markup it contains is rendered.
			DlgOptionPane.showMessageDialog("<html>" + loginMsg + "</html>", "Info", 5555);
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Checks the login data from an input stream and updates abbo accordingly.
	 * @param in input stream containing login info from xml file
	 * @return String[] with 0 = code, 1 = msg, 2 = account expire date or null if no data available
	 */
	public static String[] checkLoginToUpdateAbbo(InputStream in){
		String[] loginData = YCXmlUtils.getLoginDataFromXml(in);
		checkLoginToUpdateAbbo(loginData);
		return loginData;
	}
	
	/**
	 * Checks the login data from a file name and updates abbo accordingly.
	 * @param fileName
	 * @return String[] with 0 = code, 1 = msg, 2 = account expire date or null if no data available
	 */
	public static String[] checkLoginToUpdateAbbo(String fileName){
		String[] loginData = YCXmlUtils.getLoginDataFromXml(fileName);
		checkLoginToUpdateAbbo(loginData);
		return loginData;
	}
	
	/**
	 * Checks the login data from an String array at idx 0=code, idx 1=msg and outputs the dlg messages
	 * @param loginData = String[] with 0 = code, 1 = msg, 2 = account expire date
	 * @return boolean true if login was successfull
	 */
	public static boolean checkLoginToUpdateAbbo(String[] loginData){
		boolean login = false;
		// Null login data counts as a failed login, and short-circuiting avoids indexing into
		// null.
		login = loginData != null && checkLoginCode(loginData[0], loginData[1]);
		Utils utils = new Utils();
		// The expiry date is passed on only after a successful login that supplied one; every
		// other case passes "".
		if(!login || loginData == null || loginData[2] == null)
			utils.updateAbbo("");
		else
			utils.updateAbbo(loginData[2]);
		
		// On failure, a non-empty server message is appended to the dialog; otherwise only the
		// generic failure text is shown.
		if(!login && loginData != null && loginData[1].length() > 0){
			DlgOptionPane.showErrorDialog(Settings.getInstance().getLabel("errorLoginFailed") + "\n" +  Settings.getInstance().getLabel("errorLoginFailedSMsg") + "\n" + loginData[1], Settings.getInstance().getLabel("errorLoginFailedTitle"), 5555, 1);
		}
		else if(!login){
			DlgOptionPane.showErrorDialog(Settings.getInstance().getLabel("errorLoginFailed"), Settings.getInstance().getLabel("errorLoginFailedTitle"), 5555, 1);
		}
		
		return login;
	}
	
}
