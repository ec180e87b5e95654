package com.ralnemex.netwerk.service.generic;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.IService;
import com.ralnemex.netwerk.service.Service;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import jflashplayer.FlashPanel;
import jflashplayer.JFlashInvalidFlashException;
import jflashplayer.JFlashLibraryLoadFailedException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for services that fetch a server file list, download those files into the profile, and then
 * show their own GUI.
 */
public abstract class FlashServiceGeneric extends Service implements IService {
	protected FlashPanel flashPanel;

	/**
	 * Directory name which contains the flash data files within the profile directory....
	 * for all flash services the same convention is used. The folder is named service_data.
	 *
	 */
	protected String data_path = "service_data/";
	
	
	public abstract void initGui();
	
	public abstract void initConfigGui();

	public abstract void load();

	
	/**
	 * Whenever a toolbar button or a menu item is pressed this method handles the event.
	 * 
	 * @param a_strMenuText is the menu itemtext that triggered the event
	 * @return true if the event is handled
	 */
	public boolean handleMenuEvent(String a_strMenuText) {
		if(super.handleMenuEvent(a_strMenuText)) {
			return (true);  /* check for config or load event*/
		}

		// menuItems[0] opens the viewer. Any other text the base class did not handle opens the
		// configuration GUI.
		if (a_strMenuText.equalsIgnoreCase(menuItems[0])) {
			initGui();
		} else {
			initConfigGui();
		}	
		
		return (true);
	}

		
	/**
	 * Overriding connected() method from Service.java. <br>
	 * Starts the download of the service data file and shows the update dialog.
	 * 
	 */
	public void connected() {
		loadXmlFromServer(dataFileName);
		dlgUpdate.setVisible(true);
	}	
	

	
	/**
	 * Method is being called after the service data file has been downloaded and loaded. <br>
	 * Reads the list of files from it and starts downloading them.
	 *
	 */
	public void downloadXmlFinished() {
		try {
			Document doc = loadXml(dataFileName);		
			
			if( (doc == null) ) {
				throw new Exception("Document is null");
			}
			if(!checkServerError(doc)) {
				throw( new Exception("Server returned an error."));
			}
			
			// Display authorization message from the server
			checkServerAuthorizationMessage(doc);


			ArrayList<String> files = new ArrayList<String>();
			NodeList nlFiles = doc.getElementsByTagName("files");
			// Only the first "files" element is read, and children not named "file" (such as
			// whitespace text nodes) are skipped. A response without a "files" element throws here
			// and ends in the catch below.
			for(int i=0;i<nlFiles.item(0).getChildNodes().getLength();i++) {
				Node n = nlFiles.item(0).getChildNodes().item(i);
				if(n.getNodeName().equalsIgnoreCase("file")) {
					files.add(Utils.getValue(n));
				}
			}
			
			//Create the folder within the users profile directory
			File f = new File(Utils.getUserProfilePath() + data_path + name);
			// The folder is the profile path plus data_path plus the service name, for example
			// service_data/<name>.
			if(!f.exists()){
				f.mkdirs();
			}
			
			// The target is given relative to the profile, matching the folder made above.
			downloadFilesFromURL(files,data_path + name,true, files.size());
		} catch (Exception e) {
			// Every failure still hides the update dialog and shows the GUI.
			e.printStackTrace();
			allDownloadsFinished();
		}	
	}
		
	/**
	 * This method is being called by downloadFileFromURL() from Service.java when all of the files have been downloaded.
	 */
	public void downloadFilesFinished() {
		allDownloadsFinished();
	}
		
	/**
	 * This method is being called by downloadFilesFromURL() from Service.java when all of the files have been downloaded.
	 */
	public void downloadFilesFromURLFinished() {
		allDownloadsFinished();
	}
			
			
	/**
	 * Removes the download update dialog from the screen and shows the GUI of this service.
	 *
	 */
	protected void allDownloadsFinished() {
		//It is important to first set the dialog invisible, and then call initGUI() because initGUI() could throw an error
		dlgUpdate.setVisible(false);	
		initGui();
	}
	
	public abstract void playFlashFile() throws JFlashLibraryLoadFailedException, JFlashInvalidFlashException, FileNotFoundException, MalformedURLException, Exception;

	

}
