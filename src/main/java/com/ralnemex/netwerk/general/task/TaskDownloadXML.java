/*
 * Downloads a compressed data file from the configured server, turns it into a local XML file and
 * then checks the user's subscription. execute builds a request URL from Settings and the registry
 * application id and asks checkDialogResult whether to go ahead given the content length. It then
 * downloads into a ".zip.temp" file through the inherited doDownload and copies that to ".zip".
 * The zip is unpacked, or converted by Encryptor, into "<fileName>.xml", and the ".zip" is
 * deleted. Listeners follow progress through the "size", "download_finished", "download_failed"
 * and "unzip_finished" property events, and executing stays true from construction until execute
 * ends.
 */
package com.ralnemex.netwerk.general.task;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCXmlUtils;
import com.ralnemex.netwerk.general.crypt.Encryptor;
import com.ralnemex.netwerk.gui.DlgValidation;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.Service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFrame;

public class TaskDownloadXML extends TaskDownload{

	private String fileName;
	private String serviceName;
	private String urlAddition;
	
	private Settings settings;

	/**
	 * Defaults useEncrypt to true, so the downloaded zip is converted by Encryptor rather than
	 * only unzipped.
	 */
	public TaskDownloadXML(String fileName, String serviceName, String urlAddition, JFrame parent) {
		this(fileName, serviceName, urlAddition, true,parent);
	}
	
	public TaskDownloadXML(String fileName, String serviceName, String urlAddition, boolean useEncrypt, JFrame parent){
		super(parent);
		this.fileName = fileName;
		this.serviceName = serviceName;
		this.urlAddition = urlAddition;
		this.useEncrypt = useEncrypt;
		settings = Settings.getInstance();
		executing = true;
	}
	/**
	 * Resets paused and stopped before starting, so one instance can run again after an earlier
	 * stop.
	 */
	public void execute() {
		paused = false;
		stopped = false;
		// For fileName "data" the files are DATA_PATH + "data.zip.temp", "data.zip" and, later,
		// "data.xml"; the temp name keeps a half-finished download from replacing an earlier
		// complete zip.
		File zipFileTemp = new File(Service.DATA_PATH + fileName+".zip.temp");
		File zipFile = new File(Service.DATA_PATH + fileName+".zip");
		try{
			//Control for same applications
			Registry reg = new Registry();
			String actID = reg.getApplicationId();
			
			String sUrl = "http://"+settings.getServerUrl()+"?"+"ycservice="+serviceName+"&user="+settings.getUserName()+"&pass="+settings.getPassWord()+"&id="+actID+"&compress="+"true"+"&name="+Settings.getInstance().getShortTitle()+"&version="+Settings.getInstance().getVersion()+"&lang="+Settings.getInstance().getLanguageIdentifier();
			//the password is masked in the logged URL
			String maskedUrl = sUrl.replace("&pass="+settings.getPassWord()+"&", "&pass=***&");
			Settings.printMsg("[Plain URL]\t" + maskedUrl);
			// urlAddition is appended verbatim after the lang value, so to add parameters it has
			// to begin with "&".
			if(urlAddition != null){
				sUrl += urlAddition;
				maskedUrl += urlAddition;
			}
			Settings.printMsg("[URL + service dependant addition]\t" + maskedUrl);
			// A malformed URL throws MalformedURLException, an IOException, and so ends in the
			// first catch block.
			URL url = new URL(sUrl);
			URLConnection conn = url.openConnection();
			int size = conn.getContentLength();
			if(checkDialogResult(size)){
				// The old value -10 differs from any length the connection reports, including -1
				// for an unknown length, so the event always reaches listeners.
				firePropertyChange("size", -10, size);
				doDownload(conn, zipFileTemp);
				// stopped can only change during doDownload. If it did, the temp file is removed
				// and any existing final zip is left as it was.
				if(!stopped){ //only writes if the download is not stopped
					//zip-file downloaded
					Files.copy(zipFileTemp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					zipFileTemp.delete();
					firePropertyChange("download_finished", -1, 1);
					InputStream in = new FileInputStream(zipFile);
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(Service.DATA_PATH + fileName + ".xml");
						if(!useEncrypt) {
							//unzip voor alleen txt-bestanden
							Encryptor.unZipOnly(in,out);
						} else {
							Encryptor.encryptZipfileToBinaryFile(in,out);
						}
					} finally {
						in.close();
						// out is null when opening the XML file failed, so only streams that were
						// opened get closed.
						if(out != null) out.close();
					}
					// The plain XML is checked through a stream, while the encrypted output is
					// checked by its path.
					if(!useEncrypt) {
						YCXmlUtils.checkLoginToUpdateAbbo(new FileInputStream(Service.DATA_PATH +fileName+".xml"));
					} else {
						YCXmlUtils.checkLoginToUpdateAbbo(Service.DATA_PATH +fileName+".xml");
					}
					Utils utils = new Utils();
					// Validity is checked twice: once before and once after the DlgValidation
					// constructor returns. The application exits with status -1 only if the second
					// check also fails.
					if(!utils.validAbbo()) {
						new DlgValidation((FrmMain)DataFactory.getInstance().getParentFrame(), settings.getLabel("dlgSubscriptionTitle"));
						//Stop App, subscription has been invalidated.
						if(!utils.validAbbo()){
							System.exit(-1);
						}
					}
				
					zipFile.delete();
				} else{
					zipFileTemp.delete();
				}
			}else{
				System.out.println("checkDialogResult = FALSE");
			}
		}catch(IOException ioe){
			// Both catch blocks drop the partial temp file, log each stack frame and report the
			// localized "errorConnection" label through "download_failed".
			zipFileTemp.delete();
			Utils.writeToLog(ioe.toString());
			for(int i=0; i<ioe.getStackTrace().length; i++){
				Utils.writeToLog(ioe.getStackTrace()[i].toString());
			}
			String msg = ioe.getMessage()+"\n\r";
			for(StackTraceElement el:ioe.getStackTrace()){
				msg+="	"+el.toString()+" ("+el.getFileName()+" "+el.getLineNumber()+")"+"\n\r"; 
			}
			Settings.printMsg(msg);
			firePropertyChange("download_failed", null, Settings.getInstance().getLabel("errorConnection"));
		} catch (Exception e) {
			zipFileTemp.delete();
			Utils.writeToLog(e.toString());
			for(int i=0; i<e.getStackTrace().length; i++){
				Utils.writeToLog(e.getStackTrace()[i].toString());
			}
			String msg = e.getMessage()+"\n\r";
			for(StackTraceElement el:e.getStackTrace()){
				msg+="	"+el.toString()+" ("+el.getFileName()+" "+el.getLineNumber()+")"+"\n\r"; 
			}
			Settings.printMsg(msg);
			firePropertyChange("download_failed", null, Settings.getInstance().getLabel("errorConnection"));
		}
		// Fired on both the success path and the caught-failure path, so listeners can always
		// treat it as the end of the task.
		firePropertyChange("unzip_finished", -1, 1);
		executing = false;
	}
}
