/*
 * Keeps a list of device profiles in an XML file, lets the user add, edit and delete them from a
 * settings panel, and uploads a local source folder to the chosen device over SSH and SFTP. An
 * upload runs on its own thread. It waits for any render started by generate, rewrites the local
 * settings files, collects the files to send, packs them into zip chunks of about 4 MB, sends and
 * unzips them on the device, optionally replaces and restarts a service, and runs a post-upload
 * script. The static flags bUploading and bRendering link the two background jobs, and bUploading
 * also serves as the stop signal that each long loop and every CheckStopped call reads.
 * getInstance must run before the instance methods, because it loads the profile list and sets
 * _instance, which the upload thread uses.
 */
package com.ralnemex.netwerk.data.ycarm;

import com.ralnemex.netwerk.data.dataserver.DataServerProfileManager;
import com.ralnemex.netwerk.data.dataserver.ProfileObject;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCFileManager;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.YCARMProfilePopup;
import com.ralnemex.netwerk.service.navigatie.gui.settings.SettingsPanelDataServer_tablet;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.BgImgController;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenAndServerFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCARMProfileManager
{
	private static final String sZIPTempFolder = "ziptemp";
	/**
	 * Base name of the zip chunks, which become root_0.zip, root_1.zip and so on, numbered by
	 * iZipFileCount.
	 */
	private static final String sZIPFilename = "root";

	/**
	 * Built once at class load, with backslashes turned into forward slashes so the path has a
	 * single separator style.
	 */
	public static final String pathYCARMProfileXML = Utils.getUserProfilePath().replace("\\", "/") + "navigation/ycarm_profile.xml";

	/**
	 * Set by loadProfileXML and written by saveProfileXML, so loadProfileXML has to run first to
	 * give the save a target file.
	 */
	private static File fileYCARMProfileXML = null;

	/**
	 * In-memory profiles, kept in the order read from the XML file and listed in the combo box in
	 * that same order.
	 */
	private static ArrayList<YCARMProfileObject> profileList = new ArrayList<YCARMProfileObject>();

	/**
	 * Filled by MakeFiles2CopyList and read by ZIPTheFiles, and cleared at the start of each
	 * upload so files from a previous run do not carry over.
	 */
	private static ArrayList<File> files2CopyList = new ArrayList<File>();
	/**
	 * Image files used by the clock panels' backgrounds; only files under root\backgrounds that
	 * match this list are uploaded.
	 */
	private static ArrayList<File> backgroundImageFiles2CopyList = new ArrayList<File>();

	/**
	 * Popup for the latest add or edit; each call to addOrEditProfile replaces it.
	 */
	private YCARMProfilePopup popupYCARMProfile;
	private static YCARMProfileManager _instance;

	/**
	 * Number of zip chunks written by the last ZIPTheFiles run; UploadZipFiles and the remote
	 * unzip loop both walk indices 0 to count minus 1. It is reset to 0 at the start of
	 * uploadFiles.
	 */
	private static int iZipFileCount = 0;

	/**
	 * Connect timeout in milliseconds, used for both the session and the SFTP channel.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * True while an upload runs; writing false makes the loops and every CheckStopped call end the
	 * upload early. It is volatile because the upload thread reads it while other threads write
	 * it.
	 */
	private static volatile boolean bUploading = false;
	/**
	 * True from the moment generate starts its thread until that thread finishes; the upload
	 * thread polls it before it touches any files.
	 */
	private static volatile boolean bRendering = false;

	/*
	 * Constructor	
	 */
	private YCARMProfileManager()
	{
		// do nothing
	}

	/**
	 * Creates the instance lazily, so the profile XML is loaded only on the first call.
	 */
	public static YCARMProfileManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new YCARMProfileManager();
			// loadProfileXML appends to profileList without clearing it, so running it a second
			// time would list every profile twice.
			loadProfileXML();
		}

		return _instance;
	}

	/*
	 * load profiles from xml
	 */
	public static void loadProfileXML()
	{
		fileYCARMProfileXML = new File(pathYCARMProfileXML);

		try
		{
			// A missing file is created and filled with an empty root element; profileList is
			// still empty here, so the file holds only the declaration and the xml element.
			if (!fileYCARMProfileXML.exists())
			{
				fileYCARMProfileXML.createNewFile();

				// write empty xml file
				saveProfileXML();
			}
			else
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Resolution of external general and parameter entities is switched off for this
				// parse.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(fileYCARMProfileXML);

				// Only the first xml element is read; if the file has none, item(0) is null and
				// the resulting exception is printed by the catch below.
				NodeList profileNodes = document.getElementsByTagName("xml");

				for (int i = 0; i < profileNodes.item(0).getChildNodes().getLength(); i++)
				{
					Node n = profileNodes.item(0).getChildNodes().item(i);

					// Text and whitespace nodes between the elements fail this name test, so only
					// elements named profile, in any case, become objects.
					if (n.getNodeName().equalsIgnoreCase("profile"))
					{
						YCARMProfileObject ypo = new YCARMProfileObject(n);
						if (ypo != null)
						{
							profileList.add(ypo);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// A failure part way through only prints the error, and profileList keeps the profiles
			// added before it.
			ex.printStackTrace();
		}
	}

	/*
	 * Save profiles to xml
	 */
	public static void saveProfileXML()
	{
		try
		{
			// The file is rebuilt as a string each time, with CRLF line endings and one
			// toXMLString fragment per profile in list order.
			String output = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
			output += "<xml>\r\n";
			for (int i = 0; i < profileList.size(); i++)
			{
				output += profileList.get(i).toXMLString();
			}
			output += "</xml>\r\n";

			// Encoded as UTF-8 to match the encoding given in the declaration.
			YCFileManager.byteArray2FileForced(fileYCARMProfileXML, output.getBytes("UTF-8"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/*
	 * Clear and fill combobox with the profiles
	 */
	public void clearAndFillComboBox(final SettingsPanelDataServer_tablet settingsPanel, YCARMProfileObject selected)
	{
		// Index 0 always holds a placeholder string, so the profiles occupy indices 1 to n.
		settingsPanel.jComboBoxYCARMprofiles.removeAllItems();
		settingsPanel.jComboBoxYCARMprofiles.addItem(" - select a profile - ");

		// Edit, delete and upload are enabled only when a profile is passed in as selected.
		if (selected == null)
		{
			settingsPanel.jButtonYCARMedit.setEnabled(false);
			settingsPanel.jButtonYCARMdelete.setEnabled(false);
			settingsPanel.jButtonYCARMupload.setEnabled(false);
		}
		else
		{
			settingsPanel.jButtonYCARMedit.setEnabled(true);
			settingsPanel.jButtonYCARMdelete.setEnabled(true);
			settingsPanel.jButtonYCARMupload.setEnabled(true);
		}

		// With no profiles the combo box is disabled and holds only the placeholder.
		if (profileList.isEmpty())
		{
			settingsPanel.jComboBoxYCARMprofiles.setEnabled(false);
		}
		else
		{
			for (int i = 0; i < profileList.size(); i++)
			{
				settingsPanel.jComboBoxYCARMprofiles.addItem(profileList.get(i));
			}

			if (selected != null)
			{
				// JComboBox finds the item by equals, so the object passed in has to be the same
				// profile that was just added from profileList.
				settingsPanel.jComboBoxYCARMprofiles.setSelectedItem(selected);
			}

			settingsPanel.jComboBoxYCARMprofiles.setEnabled(true);
		}
	}

	/*
	 * Add a new profile
	 */
	public void addProfile(SettingsPanelDataServer_tablet settingsPanel)
	{
		// The new object goes into the list only when the popup is confirmed; on cancel it is
		// simply dropped.
		YCARMProfileObject object = new YCARMProfileObject();

		if (this.addOrEditProfile(object, settingsPanel, "Add Profile"))
		{
			profileList.add(object);
			clearAndFillComboBox(settingsPanel, object);
			saveProfileXML();
		}
	}

	/*
	 * Edit selected profile
	 */
	public void editProfile(SettingsPanelDataServer_tablet settingsPanel)
	{
		// The selected profile is changed in place, so it is already in the list and only needs a
		// refresh and a save.
		YCARMProfileObject object = (YCARMProfileObject) settingsPanel.jComboBoxYCARMprofiles.getSelectedItem();

		if (this.addOrEditProfile(object, settingsPanel, "Edit Profile"))
		{
			clearAndFillComboBox(settingsPanel, object);
			saveProfileXML();
		}
	}

	/*
	 * Remove selected profile
	 */
	public void removeProfile(SettingsPanelDataServer_tablet settingsPanel)
	{
		// Nothing changes unless the user answers OK.
		int response = DlgOptionPane.showConfirmDialog("This profile will be deleted, are you sure?", "Delete Profile", DlgOptionPane.BUTTONS_OK_CANCEL);

		if (response == DlgOptionPane.OK)
		{
			YCARMProfileObject selectedObject = (YCARMProfileObject) settingsPanel.jComboBoxYCARMprofiles.getSelectedItem();

			// Removes by equals, taking out the first matching entry.
			profileList.remove(selectedObject);
			profileList.trimToSize();

			// refill combo box
			clearAndFillComboBox(settingsPanel, null);

			// save xml
			saveProfileXML();
		}
	}

	/*
	 * Add or edit profile
	 */
	public boolean addOrEditProfile(YCARMProfileObject object, final SettingsPanelDataServer_tablet settingsPanel, String title)
	{
		// The popup is given the settings panel's window as its parent.
		Window w = SwingUtilities.windowForComponent(settingsPanel);
		popupYCARMProfile = new YCARMProfilePopup(title, w, true);

		// Both branches make the same call.
		if (profileList.isEmpty())
		{
			popupYCARMProfile.showPopup(object);
		}
		else
		{
			popupYCARMProfile.showPopup(object);
		}

		// bResult is read right after showPopup, so showPopup is expected to return only once the
		// user closes the popup. A false result leaves the object untouched.
		if (!popupYCARMProfile.bResult)
		{
			return false;
		}

		// popup confirmed, save its values to the object

		object.setName(popupYCARMProfile.jTextFieldName.getText());
		object.setIp(popupYCARMProfile.jTextFieldIP.getText());

		try
		{
			// A port that does not parse is stored as -1 and later passed to JSch getSession
			// unchanged.
			object.setPort(Integer.parseInt(popupYCARMProfile.jTextFieldPort.getText()));
		}
		catch (Exception ex)
		{
			object.setPort( -1);
		}

		object.setUser(popupYCARMProfile.jTextFieldUser.getText());
		object.setPassword(popupYCARMProfile.jTextFieldPassword.getText());

		object.setTitle(popupYCARMProfile.jTextFieldTitle.getText());
		// The two combo boxes hold strings, which are stored as they are.
		object.setHeaderHeight((String) popupYCARMProfile.jComboBoxHeaderHeight.getSelectedItem());
		object.setHeaderOnPages((String) popupYCARMProfile.jComboBoxHeaderOnPages.getSelectedItem());

		// Each check box sets one module flag; setModuleState later copies these flags into the
		// modactive attributes of the settings XML.
		object.setModMaintenance(popupYCARMProfile.jCheckBoxModuleMaintenance.isSelected());
		object.setModLanguage(popupYCARMProfile.jCheckBoxModuleLanguage.isSelected());
		object.setModAuthorisation(popupYCARMProfile.jCheckBoxModuleAuthorisation.isSelected());
		object.setModStartscreen(popupYCARMProfile.jCheckBoxModuleStartScreen.isSelected());
		object.setModBrandlock(popupYCARMProfile.jCheckBoxModuleBrandLock.isSelected());
		object.setModAlarm(popupYCARMProfile.jCheckBoxModuleAlarm.isSelected());
		object.setModDisplay(popupYCARMProfile.jCheckBoxModuleDisplay.isSelected());
		object.setModSecurity(popupYCARMProfile.jCheckBoxModuleSecurity.isSelected());
		object.setModSystem(popupYCARMProfile.jCheckBoxModuleSystem.isSelected());
		object.setModEnergyPage(popupYCARMProfile.jCheckBoxModuleEnergyPage.isSelected());
		object.setModGeneratorPage(popupYCARMProfile.jCheckBoxModuleGeneratorPage.isSelected());
		object.setModEnergySettings(popupYCARMProfile.jCheckBoxModuleEnergySettings.isSelected());
		object.setModGeneratorSettings(popupYCARMProfile.jCheckBoxModuleGeneratorSettings.isSelected());
		object.setModWPC(popupYCARMProfile.jCheckBoxModuleWPC.isSelected());
		object.setModWPGenset(popupYCARMProfile.jCheckBoxModuleWPGenset.isSelected());
		object.setModMastervolt(popupYCARMProfile.jCheckBoxModuleMastervolt.isSelected());
		object.setModFlir(popupYCARMProfile.jCheckBoxModuleFlir.isSelected());
		object.setModBackground(popupYCARMProfile.jCheckBoxModuleBackground.isSelected());
		object.setModDevices(popupYCARMProfile.jCheckBoxModuleDevices.isSelected());

		// The popup is disposed only after every field has been read from its components.
		popupYCARMProfile.dispose();

		return true;
	}

	/*
	 * Upload selected files to ycarm through sftp
	 */
	public void upload(final SettingsPanelDataServer_tablet settingsPanel)
	{
		// The flag is set before anything else, so the worker and every CheckStopped call see the
		// upload as running.
		_instance.setUploading(true);

		// Flushes queued clock changes to disk so the files rewritten and zipped below are
		// current.
		KlokPanelManager.getInstance().saveNowIfQueued();

		// Locks the controls for the whole upload; only the upload button stays enabled, and its
		// caption changes to Stop.
		settingsPanel.jComboBoxYCARMprofiles.setEnabled(false);
		settingsPanel.jButtonYCARMnew.setEnabled(false);
		settingsPanel.jButtonYCARMedit.setEnabled(false);
		settingsPanel.jButtonYCARMdelete.setEnabled(false);
		settingsPanel.jCheckBoxCopyFast.setEnabled(false);
		settingsPanel.jCheckBoxCopyRestart.setEnabled(false);
		settingsPanel.jCheckBoxCopyServices.setEnabled(false);
		settingsPanel.jCheckBoxCopyAlarmSettings.setEnabled(false);
		settingsPanel.jCheckBoxCopyLoggingSettings.setEnabled(false);
		settingsPanel.jCheckBoxCopyUserSettings.setEnabled(false);
		settingsPanel.jCheckBoxCopyDisplaySettings.setEnabled(false);
		settingsPanel.jCheckBoxCopyUnits.setEnabled(false);
		settingsPanel.jCheckBoxCopyEnergySettings.setEnabled(false);
		settingsPanel.jCheckBoxCopyGensetSettings.setEnabled(false);

		settingsPanel.jButtonYCARMupload.setText("Stop");

		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// wait for a running render to finish
				if (YCARMProfileManager.bRendering)
				{
					settingsPanel.jLabelStatus.setForeground(Color.black);
					settingsPanel.jLabelStatus.setText("waiting...");

					while (YCARMProfileManager.bRendering)
					{
						if (CheckStopped(settingsPanel, null, null))
						{
							break;
						}

						Utils.sleep(200);
					}
				}

				// Writes the current language and units into the settings files on disk before
				// they are listed and zipped.
				YCARMProfileManager.generateXMLStuffForgenerateAndUpload();

				YCARMProfileObject object = (YCARMProfileObject) settingsPanel.jComboBoxYCARMprofiles.getSelectedItem();
				if (object == null)
				{
					return;
				}

				// Cleanup zip files if left behind
				CleanupZipFiles(object);

				// Writes this profile's title, header and module flags into the settings file that
				// gets uploaded.
				generateUploadSettingsXML(object);

				// upload here
				uploadFiles(settingsPanel, object);

				// The local zips are already removed inside uploadFiles after sending; this call
				// covers the paths that return early.
				CleanupZipFiles(object);

				// Restores the controls whether the upload finished, failed or was stopped, since
				// uploadFiles handles its own exceptions.
				settingsPanel.jComboBoxYCARMprofiles.setEnabled(true);
				settingsPanel.jButtonYCARMnew.setEnabled(true);
				settingsPanel.jButtonYCARMedit.setEnabled(true);
				settingsPanel.jButtonYCARMdelete.setEnabled(true);
				settingsPanel.jButtonYCARMupload.setEnabled(true);
				settingsPanel.jCheckBoxCopyRestart.setEnabled(true);
				settingsPanel.jCheckBoxCopyFast.setEnabled(true);
				settingsPanel.jCheckBoxCopyServices.setEnabled(true);
				settingsPanel.jCheckBoxCopyAlarmSettings.setEnabled(true);
				settingsPanel.jCheckBoxCopyLoggingSettings.setEnabled(true);
				settingsPanel.jCheckBoxCopyUserSettings.setEnabled(true);
				settingsPanel.jCheckBoxCopyDisplaySettings.setEnabled(true);
				settingsPanel.jCheckBoxCopyUnits.setEnabled(true);
				settingsPanel.jCheckBoxCopyEnergySettings.setEnabled(true);
				settingsPanel.jCheckBoxCopyGensetSettings.setEnabled(true);

				settingsPanel.jButtonYCARMupload.setText("Upload");
				// The flag is cleared last, after every control has been restored.
				YCARMProfileManager._instance.setUploading(false);
			}
		});
		t.start();
	}

	private static void uploadFiles(final SettingsPanelDataServer_tablet settingsPanel, YCARMProfileObject obj)
	{
		// Reset before zipping, because ZIPTheFiles counts up from the current value.
		iZipFileCount = 0;
		StringBuilder result = new StringBuilder();
		long startTime = System.currentTimeMillis();
		long time = 0;
		JSch jsch = new JSch();
		// Stays -1 when the kernel version is not recognised; that makes ZIPTheFiles compress,
		// leaves the install folder empty and selects no display restart.
		int iScreenType = -1;
		final String screenType_AM35XX = "AM35XX";
		final String screenType_IMX6Q = "IMX6Q";
		final String screenType_BLACKBOX = "BLACKBOX";
		final String screenType_RASPBERRY = "RASPBERRY PI";
		final String screenType_Unknown = "UNKNOWN SCREEN";
		Session session = null;
		ChannelSftp channelSftp = null;

		settingsPanel.jLabelStatus.setForeground(Color.black);

		try
		{
			time = DoProgress(settingsPanel, 0, "connecting to " + obj.getIp(), time);

			// The profile's user, IP and port are used as they are stored.
			session = jsch.getSession(obj.getUser(), obj.getIp(), obj.getPort());
			Properties config = new Properties();
			// Sets the key exchange algorithms this session may offer.
			config.put("kex", "diffie-hellman-group1-sha1,diffie-hellman-group14-sha1,diffie-hellman-group-exchange-sha1,diffie-hellman-group-exchange-sha256");
			session.setConfig(config);

			// The profile password is handed to the session through this user info object.
			MyUserInfo ui = new MyUserInfo(obj.getPassword());
			session.setUserInfo(ui);
			// connect
			session.connect(TIMEOUT); // timeout 30 seconds

			// sftp
			channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect(TIMEOUT); // timeout 30 seconds

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			time = DoProgress(settingsPanel, 5, "checking screen type", time);

			// the kernel version tells the screen type
			StringBuilder resultScreenType = new StringBuilder();
			// executeCommand fills this builder with stdout followed by stderr, and the screen
			// type is chosen by matching a substring.
			executeCommand(session, "uname -r", resultScreenType);
			String sScreenType = screenType_Unknown;

			// The first match wins. For example, output containing 5.15.80 gives index 2 and the
			// label BLACKBOX. Indexes 1 and 4 share the IMX6Q label, but later switches treat them
			// separately.
			if (resultScreenType.indexOf("3.8.13") > -1)
			{
				iScreenType = 0;
				sScreenType = screenType_AM35XX;
			}
			else if (resultScreenType.indexOf("3.14.52") > -1)
			{
				iScreenType = 1;
				sScreenType = screenType_IMX6Q;
			}
			else if (resultScreenType.indexOf("5.4.43") > -1 || resultScreenType.indexOf("5.15.80") > -1)
			{
				iScreenType = 2;
				sScreenType = screenType_BLACKBOX;
			}
			else if (resultScreenType.indexOf("5.4.79") > -1 || resultScreenType.indexOf("6.6.36") > -1)
			{
				iScreenType = 3;
				sScreenType = screenType_RASPBERRY;
			}
			else if (resultScreenType.indexOf("4.9.88") > -1)
			{
				iScreenType = 4;
				sScreenType = screenType_IMX6Q;
			}
			else
			{
				// An unrecognised kernel is only logged; the upload goes on with type -1.
				System.err.println("result: " + resultScreenType);
			}

			time = DoProgress(settingsPanel, 5, sScreenType + " found", time);

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			// list of files and folders to upload
			time = DoProgress(settingsPanel, 10, "creating file list", time);

			// only the background images in use are copied
			backgroundImageFiles2CopyList.clear();
			// Built first, because MakeFiles2CopyList checks this list when it decides on anything
			// under root\backgrounds.
			MakeBackgroundImageFile2CopyList();

			files2CopyList.clear();
			// The walk starts at level 0, where the install folder is skipped.
			MakeFiles2CopyList(settingsPanel, new File(obj.getSrcPath()), 0);

			// now we have a list of files to upload
			// zip them in zip files of about 4MB max

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			time = DoProgress(settingsPanel, 15, "building zip files", time);
			// Only type 0 gets stored, uncompressed zips; every other type, including unknown,
			// gets deflated entries at the fastest level. This step fills progress from 15 to 30.
			ZIPTheFiles(obj.getSrcPath(), files2CopyList, settingsPanel.jProgressBar, 15, 30, iScreenType != 0);

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			time = DoProgress(settingsPanel, 30, "uploading zip files", time);

			// Exit status is ignored and stderr is only added to result, so mkdir on a folder that
			// already exists does not stop the upload.
			executeCommand(session, "mkdir /www", result);
			executeCommand(session, "chmod -f -R 777 /www", result);
			executeCommand(session, "mkdir /www/" + sZIPTempFolder, result);

			// upload zip files in the ziptemp folder on the selected YCARM
			UploadZipFiles(channelSftp, obj.getSrcPath(), obj.getDestPath(), settingsPanel.jProgressBar, 30, 60);

			// The local chunks are deleted as soon as they have been sent.
			CleanupZipFiles(obj);

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			time = DoProgress(settingsPanel, 60, "cleaning up", time);

			// clear /www/backgrounds
			executeCommand(session, "rm -r /www/backgrounds/*", result);
			// clear /www/render
			executeCommand(session, "rm -r /www/render/*", result);

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			time = DoProgress(settingsPanel, 70, "extracting zip files", time);

			// On type 2 only, sync is run around each write phase; result holds all output so far,
			// so each print shows every earlier command's output too.
			if (iScreenType == 2)
			{
				executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
			}

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			int min = 70;
			int max = 90;
			// Chunks are unzipped into /www in index order, and -o overwrites files that already
			// exist. Progress runs from 70 to 90; with 4 chunks, the second gives 20 times 0.5
			// plus 70, which is 80.
			for (int i = 0; i < iZipFileCount; i++)
			{
				if (!bUploading)
				{
					break;
				}

				executeCommand(session, "unzip -q -o /www/" + sZIPTempFolder + "/" + sZIPFilename + "_" + i + ".zip -d /www", result);

				int perc = (int) ((max - min) * ((double) (i + 1) / (double) iZipFileCount)) + min;
				settingsPanel.jProgressBar.setValue(perc);
			}

			if (iScreenType == 2)
			{
				executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
			}

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			// Chmod
			executeCommand(session, "chmod -f -R 777 /www", result);
			// delete zip temp folder
			executeCommand(session, "rm -r /www/" + sZIPTempFolder, result);
			if (iScreenType == 2)
			{
				executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
			}

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			// The service is stopped before its binary may be replaced, and also for a plain
			// restart.
			boolean bRestart = settingsPanel.jCheckBoxCopyRestart.isSelected();
			boolean bServices = settingsPanel.jCheckBoxCopyServices.isSelected();

			if (bRestart || bServices)
			{
				executeCommand(session, "systemctl stop N2K2UDP", result); System.err.println("systemctl stop N2K2UDP result: "+ result.toString());
			}

			if (bServices)
			{
				time = DoProgress(settingsPanel, 90, "copying services", time);

				String sInstallFolder = "";

				// pick the install folder for this screen type
				switch (iScreenType)
				{
					case 0:
						sInstallFolder = "AM35XX";
						break;
					case 1:
					case 4:
						sInstallFolder = "IMX6Q";
						break;
					case 2:
					case 3:
						sInstallFolder = "H3ALLWINNER";
						break;
				}
				System.err.println("install folder: " + sInstallFolder);
				if (!sInstallFolder.isEmpty())
				{
					// The local path srcPath/install/<folder>/N2K2UDP is sent to
					// /home/root/N2K2UDP; mode 0 is JSch's overwrite mode.
					File srcFile = new File(obj.getSrcPath() + "/install/" + sInstallFolder + "/N2K2UDP");
					String destFile = "/home/root/" + srcFile.getName();

					// copy N2K2UDP file here
					channelSftp.put(srcFile.getAbsolutePath(), destFile, 0);
					if (iScreenType == 2)
					{
						executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
					}

					// make it executable
					executeCommand(session, "chmod -f 777 " + destFile, result);

					// copy N2KMONITOR if it is not on the device yet
					srcFile = new File(obj.getSrcPath() + "/install/N2KMONITOR");
					if (srcFile.exists())
					{
						destFile = "/usr/local/bin/" + srcFile.getName();

						if (!exists(channelSftp, destFile))
						{
							channelSftp.put(srcFile.getAbsolutePath(), destFile, 0);

							if (iScreenType == 2)
							{
								executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
							}

							// make it executable
							executeCommand(session, "chmod -f 777 " + destFile, result);
						}
					}
				}
			}

			// Starts the service, waits 1 s, then restarts the display stack by type; types 2 and
			// -1 have no restart command.
			if (bRestart || bServices)
			{
				time = DoProgress(settingsPanel, 95, "restarting services", time);

				executeCommand(session, "systemctl start N2K2UDP", result); System.err.println("systemctl start N2K2UDP result: "+ result.toString());

				Utils.sleep(1000);
				switch (iScreenType)
				{
					case 0:
						executeCommand(session, "systemctl restart CHIPSEE", result); System.err.println("browser restart result: "+ result.toString());
						break;
					case 1:
						executeCommand(session, "service lxdm restart", result); System.err.println("browser restart result: "+ result.toString());
						break;
					case 3:
						executeCommand(session, "systemctl restart lightdm", result); System.err.println("browser restart result: "+ result.toString());
						break;
					case 4:
						executeCommand(session, "systemctl restart lightdm", result); System.err.println("browser restart result: "+ result.toString());
						break;
				}
			}

			// Check if stopped
			if (CheckStopped(settingsPanel, session, channelSftp))
			{
				return;
			}

			// Run post upload script
			executeCommand(session, "/home/root/post-upload.sh" + (bRestart ? " restart" : ""), result);
			executeCommand(session, "sync", result); System.err.println("sync result: "+ result.toString());
			
			long endTime = System.currentTimeMillis();
			// Elapsed time in whole seconds, measured from the start of uploadFiles.
			int duration = (int) ((endTime - startTime) / 1000);
			DoProgress(settingsPanel, 100, "done in " + duration + " seconds!", time);
		
			// When all is done, disconnect
			channelSftp.disconnect();
			session.disconnect();
		}
		catch (JSchException e)
		{
			// Turns the JSch message into short status text. The class prefixes are stripped
			// first, so java.net.UnknownHostException: foo becomes host foo not found. Order
			// matters: Connection timed out is tested before ConnectException and the generic
			// timeout.
			settingsPanel.jLabelStatus.setForeground(Color.red);

			String msg = e.getMessage();
			msg = msg.replace("java.net.", "");
			msg = msg.replace("java.lang.", "");

			if (msg.contains("UnknownHostException"))
			{
				msg = "host " + msg.replace("UnknownHostException: ", "") + " not found";
			}
			else if (msg.contains("Connection timed out"))
			{
				msg = "connection timed out";
			}
			else if (msg.contains("ConnectException"))
			{
				msg = "ip or port is invalid";
			}
			else if (msg.contains("IllegalArgumentException: port out of range"))
			{
				msg = "port is invalid";
			}
			else if (msg.contains("NoRouteToHostException: No route to host: connect"))
			{
				msg = "no route to host";
			}
			else if (msg.contains("timeout"))
			{
				msg = "connection failed";
			}
			else if (msg.contains("Auth fail"))
			{
				msg = "authentication failed";
			}

			settingsPanel.jLabelStatus.setText(msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path, including the early returns after a stop.
			if (channelSftp != null)
				channelSftp.disconnect();

			if (session != null)
				session.disconnect();
		}

		 // Prints the output collected from every command in this upload.
		 System.err.println("upload result: "+ result.toString());
	}
	/**
	 * Returns false when the listing fails with no-such-file. Any other SftpException is printed
	 * and also ends in false, because res stays null. Otherwise the result is true when the
	 * listing is not empty.
	 */
	private static boolean exists(ChannelSftp channelSftp, String path)
	{
		Vector res = null;
		try
		{
			res = channelSftp.ls(path);
		}
		catch (SftpException e)
		{
			if (e.id == com.jcraft.jsch.ChannelSftp.SSH_FX_NO_SUCH_FILE)
			{
				return false;
			}
			 System.err.println("Unexpected exception during ls files on sftp: "+ e.toString());
		}

		return (res != null && !res.isEmpty());
	}

	/**
	 * When the flag is cleared, this resets the bar, shows Stopped and disables the upload button
	 * until the thread re-enables it. It disconnects whichever channels were passed in; null is
	 * allowed, as the wait loop shows.
	 */
	private static boolean CheckStopped(final SettingsPanelDataServer_tablet settingsPanel, Session session, ChannelSftp channelSftp)
	{
		if (!bUploading)
		{
			settingsPanel.jProgressBar.setValue(0);
			settingsPanel.jLabelStatus.setText("Stopped!");
			settingsPanel.jButtonYCARMupload.setEnabled(false);

			// after jsch disconnects this whole frame will be re-enabled via the upload thread
			if (channelSftp != null)
				channelSftp.disconnect();

			if (session != null)
				session.disconnect();

			return true;
		}

		return false;
	}

	/**
	 * Keeps each progress step visible for at least 1.5 s. lTime is the value the previous call
	 * returned; if this call comes 400 ms after it, the method sleeps 1100 ms. The first call
	 * passes 0, so it never sleeps, and the return value feeds the next call.
	 */
	private static long DoProgress(final SettingsPanelDataServer_tablet settingsPanel, int iPercentage, String sMessage, long lTime)
	{
		settingsPanel.jProgressBar.setValue(iPercentage);
		settingsPanel.jLabelStatus.setText(sMessage);

		long end = System.currentTimeMillis();
		if (end - lTime < 1500) // keep at least 1.5 seconds between progress steps
		{
			Utils.sleep(1500 - (int) (end - lTime));
		}

		return System.currentTimeMillis();
	}

	/**
	 * Opens a fresh exec channel for each command and appends stdout, then the collected stderr,
	 * to output, which callers share across many commands. It returns the exit status once the
	 * channel reports closed.
	 */
	private static int executeCommand(Session session, String command, StringBuilder output) throws JSchException, IOException
	{
		ChannelExec channel = (ChannelExec) session.openChannel("exec");
		channel.setCommand(command);
		channel.setInputStream(null);
		// The stdout stream is obtained before connect, so reading starts from the command's first
		// output.
		InputStreamReader stream = new InputStreamReader(channel.getInputStream());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The second argument tells JSch not to close out when the channel closes, so its contents
		// are still there to append.
		channel.setErrStream(out, true);

		channel.connect();

		char[] buffer = new char[128];
		int read;
		// Reads until end of stream, which comes when the remote command ends.
		while ((read = stream.read(buffer, 0, buffer.length)) >= 0)
		{
			output.append(buffer, 0, read);
		}
		stream.close();
		output.append(out.toString());

		// check that channel is really closed
		while (channel.isClosed() == false)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (Exception exc)
			{
				System.err.println("Warning: Error session closing. " + exc.getMessage());
			}
		}

		channel.disconnect();

		return channel.getExitStatus();
	}

	/**
	 * Lists destPath and removes its entries from last to first, skipping . and .., stopping early
	 * if the upload is stopped. If removeDir is set, it then removes the folder itself. Failed
	 * removals are ignored, and the method returns true on every path.
	 */
	private static boolean cleanDir(ChannelSftp sftpChannel, String destPath, boolean removeDir)
	{
		Vector destArray = null;

		try
		{
			try
			{
				destArray = sftpChannel.ls(destPath);
			}
			catch (SftpException sftpex)
			{
				// A path that cannot be listed leaves nothing to delete, though rmdir is still
				// tried.
				destArray = null;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			if (destArray != null)
			{
				for (int i = destArray.size() - 1; i >= 0; i--)
				{
					if (!bUploading)
					{
						break;
					}

					Object obj = destArray.get(i);

					if (obj instanceof ChannelSftp.LsEntry)
					{
						String sFileName = ((ChannelSftp.LsEntry) obj).getFilename();
						if (!sFileName.equals(".") && !sFileName.equals("..")) // don't process current folder or one level up
						{
							try
							{
								sftpChannel.rm(destPath + "/" + sFileName);
							}
							catch (SftpException e)
							{

							}

						}
					}
				}
			}

			if (removeDir)
			{
				try
				{
					sftpChannel.rmdir(destPath);
				}
				catch (SftpException e)
				{

				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return true;
	}

	/**
	 * Parses the settings file and sets lang_id to the current language, active_system to 0, and
	 * the first system element's attributes and module states from the profile, then writes the
	 * file back in place.
	 */
	private void generateUploadSettingsXML(YCARMProfileObject object)
	{
		try
		{
			if (!KlokPanelManager.SETTINGS_FILE.exists())
			{
				System.err.println("loadSettingsXML() !fileSettingsXML.exists()");
			}
			else
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document settingsDocument = builder.parse(KlokPanelManager.SETTINGS_FILE);

				// After the first system element, both system and active_system elements are
				// skipped, so only the first system block is changed.
				boolean bSystemDone = false;

				Node xmlNode = settingsDocument.getElementsByTagName("xml").item(0);

				for (int i = 0; i < xmlNode.getChildNodes().getLength(); i++)
				{
					Node xmlChild = xmlNode.getChildNodes().item(i);

					if (xmlChild.getNodeType() == Node.ELEMENT_NODE)
					{
						if (xmlChild.getNodeName().equalsIgnoreCase("lang_id"))
						{
							// Assumes lang_id has a text child; if it is empty, the exception
							// reaches the outer catch and the file is not saved.
							Node n = xmlChild.getChildNodes().item(0);
							String lang = LanguageManager.getInstance().getLanguage().getLanguageId();
							n.setNodeValue(lang);
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("simulate"))
						{
							// leave unchanged
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("active_system") && !bSystemDone)
						{
							try
							{
								NamedNodeMap active = xmlChild.getAttributes();
								active.getNamedItem("value").setNodeValue(String.valueOf(0));
							}
							catch (Exception ex)
							{
								System.err.println("Modify error in active_system");
							}
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("system") && !bSystemDone)
						{
							bSystemDone = true;

							NamedNodeMap systemAttributes = xmlChild.getAttributes();
							// A missing attribute makes getNamedItem return null; the exception
							// goes to the outer catch, and nothing is saved.
							systemAttributes.getNamedItem("title").setNodeValue(object.getTitle());
							systemAttributes.getNamedItem("header_height").setNodeValue(object.getHeaderHeight());
							systemAttributes.getNamedItem("header_on_pages").setNodeValue(object.getHeaderOnPages());

							// Errors in the module children are caught here, so the attributes
							// above are still saved.
							try
							{
								for (int j = 0; j < xmlChild.getChildNodes().getLength(); j++)
								{
									Node systemChild = xmlChild.getChildNodes().item(j);

									// Only setting and page elements carry the modname and
									// modactive attributes that setModuleState expects.
									if (systemChild.getNodeType() == Node.ELEMENT_NODE && (systemChild.getNodeName().equalsIgnoreCase("setting") || systemChild.getNodeName().equalsIgnoreCase("page")))
									{
										NamedNodeMap attributes = systemChild.getAttributes();
										setModuleState(systemChild, attributes, object);
									}
								}
							}
							catch (Exception ex)
							{
								System.err.println("Modify error in system");
								ex.printStackTrace();
							}
						}
					}
				}

				// save xml
				try
				{
					// An identity transform overwrites the settings file with the changed
					// document.
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					Result output = new StreamResult(KlokPanelManager.SETTINGS_FILE);
					Source input = new DOMSource(settingsDocument);
					transformer.transform(input, output);
				}
				catch (TransformerException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the profile's flag for the module named by the modname attribute into modactive, as
	 * the string true or false. An unknown name is only logged, and a missing attribute ends in
	 * the printed exception.
	 */
	private void setModuleState(Node systemChild, NamedNodeMap settingAttrib, YCARMProfileObject object)
	{
		try
		{
			Node namedItemModName = settingAttrib.getNamedItem("modname");
			Node namedItemModActive = settingAttrib.getNamedItem("modactive");

			if (namedItemModName.getNodeValue().equalsIgnoreCase("maintenance"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModMaintenance()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("language"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModLanguage()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("authorisation"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModAuthorisation()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("startscreen"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModStartscreen()));

				// For the startscreen module, the first item child whose id is startscreen gets
				// the current start screen text, and the method returns.
				for (int i = 0; i < systemChild.getChildNodes().getLength(); i++)
				{
					Node n = systemChild.getChildNodes().item(i);

					if (n.getNodeName().equalsIgnoreCase("item"))
					{
						NamedNodeMap nnm = n.getAttributes();

						if (nnm.getNamedItem("id").getNodeValue().equalsIgnoreCase("startscreen"))
						{
							String s = KlokPanelManager.getInstance().getStartscreenText();
							nnm.getNamedItem("value").setNodeValue(s);

							return;
						}
					}
				}
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("brandlock"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModBrandlock()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("alarm"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModAlarm()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("display"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModDisplay()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("security"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModSecurity()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("system"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModSystem()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("energy_page"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModEnergyPage()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("energy_settings"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModEnergySettings()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("generator_page"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModGeneratorPage()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("generator_settings"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModGeneratorSettings()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("wpc"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModWPC()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("wpgenset"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModWPGenset()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("mastervolt"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModMastervolt()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("flir"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModFlir()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("background"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModBackground()));
			}
			else if (namedItemModName.getNodeValue().equalsIgnoreCase("devices"))
			{
				namedItemModActive.setNodeValue(Boolean.toString(object.isModDevices()));
			}
			else
			{
				System.err.println("setModuleState cannot find setting for module: " + namedItemModName.getNodeValue());
			}
		}
		catch (Exception ex)
		{
			System.err.println("Exception in setModuleState");
			ex.printStackTrace();
		}
	}

	/**
	 * Runs two independent passes, the settings file and then the unit settings file, each in its
	 * own try, so a failure in the first still lets the second run. Each file is parsed, changed
	 * and written back in place.
	 */
	public static void generateXMLStuffForgenerateAndUpload()
	{
		// settings.xml
		try
		{
			if (!KlokPanelManager.SETTINGS_FILE.exists())
			{
				System.err.println("generateXMLFiles() !fileSettingsXML.exists()");
			}
			else
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document settingsDocument = builder.parse(KlokPanelManager.SETTINGS_FILE);

				Node xmlNode = settingsDocument.getElementsByTagName("xml").item(0);

				for (int i = 0; i < xmlNode.getChildNodes().getLength(); i++)
				{
					Node xmlChild = xmlNode.getChildNodes().item(i);

					// Only lang_id changes here; the rest of the settings file is written back as
					// parsed.
					if (xmlChild.getNodeType() == Node.ELEMENT_NODE && xmlChild.getNodeName().equalsIgnoreCase("lang_id"))
					{
						Node n = xmlChild.getChildNodes().item(0);
						String lang = LanguageManager.getInstance().getLanguage().getLanguageId();
						n.setNodeValue(lang);
					}
				}

				// save xml
				try
				{
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					Result output = new StreamResult(KlokPanelManager.SETTINGS_FILE);
					Source input = new DOMSource(settingsDocument);
					transformer.transform(input, output);
				}
				catch (TransformerException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// unit settings
		try
		{
			if (!KlokPanelManager.UNIT_SETTINGS_FILE.exists())
			{
				System.err.println("generateXMLFiles() !fileSettingsUnitsXML.exists()");
			}
			else
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document settingsDocument = builder.parse(KlokPanelManager.UNIT_SETTINGS_FILE);

				Node xmlNode = settingsDocument.getElementsByTagName("xml").item(0);

				for (int i = 0; i < xmlNode.getChildNodes().getLength(); i++)
				{
					Node xmlChild = xmlNode.getChildNodes().item(i);

					if (xmlChild.getNodeType() == Node.ELEMENT_NODE)
					{
						// Each unit element gets the unit number currently configured for it in
						// the navigation settings.
						if (xmlChild.getNodeName().equalsIgnoreCase("speed"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfg_speed());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("distance"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfg_distance());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("windspeed"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfg_windspeed());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("depth"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getDepth());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("temperature"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfg_temperature());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("pressure"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfgPressure());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("airpressure"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfgAirPressure());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("volume"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfgVolume());
						}
						else if (xmlChild.getNodeName().equalsIgnoreCase("fuelusage"))
						{
							setActiveUnit(xmlChild, NavigatieSettings.getInstance().getCfgFuelConsumption());
						}
					}
				}

				// save xml
				try
				{
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					Result output = new StreamResult(KlokPanelManager.UNIT_SETTINGS_FILE);
					Source input = new DOMSource(settingsDocument);
					transformer.transform(input, output);
				}
				catch (TransformerException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the text of every child element named exactly active, with case counted, to the unit
	 * number. An empty active element has no text child, so the exception goes to the caller's
	 * catch and that file is not saved.
	 */
	private static void setActiveUnit(Node n, int iUnit)
	{
		NodeList nl = n.getChildNodes();

		for (int i = 0; i < nl.getLength(); i++)
		{
			Node n2 = nl.item(i);

			if (n2.getNodeType() == Node.ELEMENT_NODE)
			{
				if (n2.getNodeName().equals("active"))
				{
					n2.getChildNodes().item(0).setNodeValue(String.valueOf(iUnit));
				}
			}
		}
	}

	/**
	 * Sends srcPath/ziptemp/root_i.zip to destPath/ziptemp/root_i.zip for each chunk and moves the
	 * bar from min to max. With 3 chunks and a range of 30 to 60, the first gives 30 times 1/3
	 * plus 30, which is 40. Failures are printed and rethrown to uploadFiles.
	 */
	private static void UploadZipFiles(ChannelSftp sftpChannel, String srcPath, String destPath, JProgressBar jpb, int min, int max) throws SftpException
	{
		try
		{
			for (int i = 0; i < iZipFileCount; i++)
			{
				if (!bUploading)
				{
					break;
				}

				File zipFile = new File(srcPath + "/" + sZIPTempFolder + "/" + sZIPFilename + "_" + i + ".zip");

				String destFile = destPath + "/" + sZIPTempFolder + "/" + zipFile.getName();
				sftpChannel.put(zipFile.getAbsolutePath(), destFile, 0);

				int perc = (int) ((max - min) * ((double) (i + 1) / (double) iZipFileCount)) + min;
				jpb.setValue(perc);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Walks dir recursively and adds the files to send to files2CopyList. Folders under
	 * root\render and root\profiles are always followed, and folders under root\backgrounds only
	 * when a used image lies inside them. Other folders and files are taken only when fast copy is
	 * off.
	 */
	private static void MakeFiles2CopyList(SettingsPanelDataServer_tablet settingsPanel, File dir, int lvl)
	{
		// Returns for a path that is missing, is not a folder, or is named .svn, so a bad source
		// path leaves the list empty.
		if (!dir.exists() || !dir.isDirectory() || dir.getName().equals(".svn"))
		{
			return;
		}

		File[] fileArray = dir.listFiles();

		for (int i = 0; i < fileArray.length; i++)
		{
			if (!bUploading)
			{
				break;
			}

			File file = fileArray[i];

			boolean bShouldCopy = false;

			if (file.isDirectory())
			{
				// skip svn folders and the install folder on the first level
				if (!file.getName().equals(".svn") && (!file.getName().equals("install") || lvl != 0))
				{
					// These tests contain backslashes, so they match only paths written with
					// backslash separators.
					if (file.getAbsolutePath().contains("root\\render") || file.getAbsolutePath().contains("root\\profiles"))
					{
						// always copy render and profiles folder
						bShouldCopy = true;
					}
					else if (file.getAbsolutePath().contains("root\\backgrounds"))
					{
						if (PathInBackgroundmageFile2CopyList(file))
						{
							bShouldCopy = true;
						}
					}
					else if (!settingsPanel.jCheckBoxCopyFast.isSelected())
					{
						// need to copy all
						bShouldCopy = true;
					}
				}

				if (bShouldCopy)
				{
					MakeFiles2CopyList(settingsPanel, file, lvl + 1);
				}
			}
			else if (!file.getName().endsWith(".psd"))
			{
				// check if it is a settings file and if it should be copied according to our settings
				switch (file.getName())
				{
					case "settings_energy.xml":
						if (settingsPanel.jCheckBoxCopyEnergySettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;

					case "logging.xml":
						if (settingsPanel.jCheckBoxCopyLoggingSettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;

					case "klokken.xml":
						// always copy
						bShouldCopy = true;
						break;

					case "settings_generator.xml":
					case "settings_mastervolt.xml":

						if (settingsPanel.jCheckBoxCopyGensetSettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;

					case "users.xml":

						// only overwrite users.xml when user settings are selected
						if (settingsPanel.jCheckBoxCopyUserSettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;
					case "users.xml.php":

						// do NOT overwrite users.xml.php
						bShouldCopy = false;

						break;
					case ".password":
					case ".htaccess":

						// do NOT overwrite .password and .htaccess
						bShouldCopy = false;

						break;
					case "settings_display_defaults.xml":
					case "settings_display.xml":

						if (settingsPanel.jCheckBoxCopyDisplaySettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;
					case "alarmen.xml":

						if (settingsPanel.jCheckBoxCopyAlarmSettings.isSelected())
						{
							bShouldCopy = true;
						}
						break;

					case "settings_units_2.xml":
						if (settingsPanel.jCheckBoxCopyUnits.isSelected())
						{
							bShouldCopy = true;
						}
						break;
					// Files with these three names are never sent.
					case "root.zip":
					case "desktop.ini":
						// don't copy
						break;

					case "garmin.json":
						// don't copy
						break;
					// any other cases
					default:

						if (file.getAbsolutePath().contains("root\\render") || file.getAbsolutePath().contains("root\\profiles"))
						{
							// always copy render and profiles folder
							bShouldCopy = true;
						}
						else if (file.getAbsolutePath().contains("root\\backgrounds"))
						{
							// Files under root\backgrounds are sent only if they exactly equal an
							// image in use.
							if (IsInBackgroundmageFile2CopyList(file))
							{
								bShouldCopy = true;
							}
						}
						else if (!settingsPanel.jCheckBoxCopyFast.isSelected())
						{
							// need to copy all
							bShouldCopy = true;
						}
						break;
				}

				if (bShouldCopy)
				{
					files2CopyList.add(file);
				}
			}
		}
	}

	public boolean isUploading()
	{
		return bUploading;
	}

	/**
	 * Writing false is the stop request that the upload loops and CheckStopped act on.
	 */
	public void setUploading(boolean b)
	{
		bUploading = b;
	}

	/**
	 * Writes files into numbered zips under basePath/ziptemp and raises iZipFileCount for each zip
	 * opened. Entry names are relative to basePath and use forward slashes. An empty file list
	 * creates no zip, so the count stays 0.
	 */
	private static void ZIPTheFiles(String basePath, ArrayList<File> files, JProgressBar jpb, int min, int max, boolean bCompressed) throws IOException
	{
		File dir = new File(basePath + "/" + sZIPTempFolder);

		if (!dir.exists())
		{
			dir.mkdir();
		}

		// 4 MiB, which is 4194304 bytes, compared with the bytes written to the current zip.
		int maxFileSize = 1024 * 1024 * 4;

		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		// The +1 skips the separator. With basePath C:\src, substring(7) of C:\src\root\a.png
		// gives root\a.png, which becomes root/a.png. Every file therefore has to lie under
		// basePath as written.
		int basePathLength = basePath.length() + 1;
		byte[] buffer = new byte[1024];
		CRC32 crc = new CRC32();

		double size = files.size();
		long fileSize = -1;
		for (int i = 0; i < size; i++)
		{
			if (!bUploading)
			{
				// break out of here and go to finish
				break;
			}

			// The size is checked before each file is added, so a zip can pass the limit by its
			// last file. Files of 3 MiB and 2 MiB both go into root_0.zip, and a third file starts
			// root_1.zip. -1 marks that no zip is open yet.
			if (fileSize > maxFileSize || fileSize == -1)
			{
				// close all
				if (zos != null)
				{
					zos.close();
				}
				if (fos != null)
				{
					fos.close();
				}
				fileSize = 0;

				// open new zip
				fos = new FileOutputStream(basePath + "/" + sZIPTempFolder + "/" + sZIPFilename + "_" + iZipFileCount + ".zip");
				zos = new ZipOutputStream(fos);

				if (!bCompressed)
				{
					zos.setMethod(ZipOutputStream.STORED);
				}
				else
				{
					zos.setMethod(ZipOutputStream.DEFLATED);
					zos.setLevel(Deflater.BEST_SPEED);
				}

				iZipFileCount++;
			}

			File file = files.get(i);

			String name = file.getAbsolutePath().substring(basePathLength).replace("\\", "/");

			// Stored entries need their size and CRC before putNextEntry, so the file is read once
			// for the CRC and then again to write it.
			if (!bCompressed)
			{
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

				crc.reset();
				int bytesRead;
				while ((bytesRead = bis.read(buffer)) != -1)
				{
					crc.update(buffer, 0, bytesRead);
				}
				bis.close();

				// reopen to read the file again
				bis = new BufferedInputStream(new FileInputStream(file));

				// zip entry stored instead of compressed
				ZipEntry entry = new ZipEntry(name);
				entry.setMethod(ZipEntry.STORED);
				entry.setCompressedSize(file.length());
				entry.setSize(file.length());
				entry.setCrc(crc.getValue());
				// No closeEntry is needed here, because the next putNextEntry or close ends the
				// current entry.
				zos.putNextEntry(entry);

				while ((bytesRead = bis.read(buffer)) != -1)
				{
					fileSize += bytesRead;
					zos.write(buffer, 0, bytesRead);
				}

				bis.close();
			}
			else
			{
				// compress files with max level of speed
				int length = 0;
				FileInputStream fin = new FileInputStream(file);
				zos.putNextEntry(new ZipEntry(name));
				while ((length = fin.read(buffer)) > 0)
				{
					fileSize += length;
					zos.write(buffer, 0, length);
				}
				zos.closeEntry();

				fin.close();
			}

			// size is a double, so (i + 1) / size is a real fraction; with 8 files and a range of
			// 15 to 30, the fourth file gives 15 times 0.5 plus 15, which is 22.
			int perc = (int) ((max - min) * ((i + 1) / size)) + min;
			jpb.setValue(perc);
		}

		// Closes the last zip, including when the loop ended early on a stop.
		if (zos != null)
		{
			zos.close();
		}
		if (fos != null)
		{
			fos.close();
		}
	}

	private static void CleanupZipFiles(YCARMProfileObject obj)
	{
		File zipDir = new File(obj.getSrcPath() + "/" + sZIPTempFolder);
		deleteDirectory(zipDir);
	}

	/**
	 * Deletes the contents depth first; listFiles is null for a plain file or a missing path,
	 * which ends the recursion. Only the top-level delete result is returned.
	 */
	private static boolean deleteDirectory(File directoryToBeDeleted)
	{
		File[] allContents = directoryToBeDeleted.listFiles();

		if (allContents != null)
		{
			for (int i = 0; i < allContents.length; i++)
			{
				deleteDirectory(allContents[i]);
			}
		}

		return directoryToBeDeleted.delete();
	}

	/**
	 * Collects, from every clock panel, each background image's file, plus every file in the image
	 * list of YML-type images. Duplicates are skipped by File.equals.
	 */
	private static void MakeBackgroundImageFile2CopyList()
	{
		for (int j = 0; j < KlokPanelManager.getPanels().size(); j++)
		{
			for (int k = 0; k < KlokPanelManager.getPanels().get(j).getPanelKlokken().bgImages.size(); k++)
			{
				BgImgController bic = KlokPanelManager.getPanels().get(j).getPanelKlokken().bgImages.get(k);

				if (!IsInBackgroundmageFile2CopyList(bic.getTheFile()))
				{
					backgroundImageFiles2CopyList.add(bic.getTheFile());
				}

				if (bic.getType() == BgImgController.TYPE_YML)
				{
					// yml image list
					ArrayList<File> ymlImageFileList = bic.getImageFileList();

					for (int l = 0; l < ymlImageFileList.size(); l++)
					{
						File f = ymlImageFileList.get(l);

						if (!IsInBackgroundmageFile2CopyList(f))
						{
							backgroundImageFiles2CopyList.add(f);
						}
					}
				}
			}
		}
	}

	/**
	 * Exact match by File.equals, checked linearly against the whole list.
	 */
	private static boolean IsInBackgroundmageFile2CopyList(File f)
	{
		for (int i = 0; i < backgroundImageFiles2CopyList.size(); i++)
		{
			if (backgroundImageFiles2CopyList.get(i).equals(f))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Case-insensitive substring match of the folder path inside any listed image path. A folder
	 * ...\backgrounds\sea matches ...\backgrounds\sea\a.jpg, and also
	 * ...\backgrounds\seaside\b.jpg.
	 */
	private static boolean PathInBackgroundmageFile2CopyList(File f)
	{
		for (int i = 0; i < backgroundImageFiles2CopyList.size(); i++)
		{
			if (backgroundImageFiles2CopyList.get(i).getAbsolutePath().toLowerCase().contains(f.getAbsolutePath().toLowerCase()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Renders every display profile in the profile combo box on a background thread and writes
	 * each profile's XML and image list, with progress in jProgressBarGenerate.
	 */
	public void generate(final SettingsPanelDataServer_tablet settingsPanel, final DataschermenAndServerFunctions dsspf)
	{
		// first make sure klokken panel is updated and hidden
		KlokPanelManager.getInstance().hidePanels4Rendering();

		// disable every part of this panel
		settingsPanel.jButtonGenerate.setEnabled(false);
		settingsPanel.jButtonDelete.setEnabled(false);
		settingsPanel.jComboBoxChooseProfile.setEnabled(false);
		settingsPanel.jComboBoxResolutions.setEnabled(false);
		settingsPanel.jTextFieldCreateProfile.setEnabled(false);
		settingsPanel.jButtonCreate.setEnabled(false);

		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				settingsPanel.jProgressBarGenerate.setValue(0);

				DataServerProfileManager.getInstance().clearRenderArray();

				// save pending klokken changes
				KlokPanelManager.getInstance().saveNowIfQueued();

				YCARMProfileManager.generateXMLStuffForgenerateAndUpload();

				// delete old render folders and image lists
				File renderFolder = new File(DataServerProfileManager.dataServerRenderFolder);
				renderFolder.mkdirs();
				String[] renderFolderFiles = renderFolder.list();
				for (int i = 0; i < renderFolderFiles.length; i++)
				{
					String render = renderFolderFiles[i];
					File newTarget = new File(DataServerProfileManager.dataServerRenderFolder + render);
					// Files inside each render subfolder are deleted and then the folder itself;
					// top-level files starting with _imagelist are also removed.
					if (newTarget.isDirectory())
					{
						String[] entries = newTarget.list();
						for (String s : entries)
						{
							File currentFile = new File(newTarget.getPath(), s);
							currentFile.delete();
						}
						// delete the now empty folder
						newTarget.delete();
					}
					else if (newTarget.getName().startsWith("_imagelist"))
					{
						newTarget.delete();
					}
				}
				File dirImages = new File(DataServerProfileManager.getInstance().getImagesFolder());
				if (!dirImages.exists())
				{
					dirImages.mkdir();
				}
				File dirHeader = new File(DataServerProfileManager.getInstance().getHeaderFolder());
				if (!dirHeader.exists())
				{
					dirHeader.mkdir();
				}

				SkinDrawFunctionsAbstract sdf = SkinManager.getInstance().getActiveSkinDrawFunctions();

				// Each clock and language pair is one progress step; 5 clocks and 4 languages give
				// 100 / 20, which is 5 percent per step.
				double stepSize = (double) 100 / (KlokPanelManager.getInstance().getKlokkenCount() * LanguageManager.getInstance().getLanguages().size());
				double currentStep = 0;

				for (int i = 0; i < settingsPanel.jComboBoxChooseProfile.getItemCount(); i++)
				{
					// select the profile without triggering events
					dsspf.disableEvents = true;
					settingsPanel.jComboBoxChooseProfile.setEnabled(true);
					settingsPanel.jComboBoxChooseProfile.setSelectedIndex(i);
					settingsPanel.jComboBoxChooseProfile.setEnabled(false);
					dsspf.disableEvents = false;

					String profile = (String) settingsPanel.jComboBoxChooseProfile.getItemAt(i);

					settingsPanel.jComboBoxResolutions.setEnabled(true);

					// Reads this profile's XML with the resolutions combo box enabled, then
					// disables it again.
					dsspf.readProfileXML(profile + ".xml", settingsPanel.jComboBoxChooseProfile, settingsPanel.jComboBoxResolutions, settingsPanel);

					settingsPanel.jComboBoxResolutions.setEnabled(false);

					Dimension resolutie = DataschermenAndServerFunctions.getProfileResolution(profile);

					// Display name and profile name are both the combo item text, with the
					// profile's own resolution.
					ProfileObject po = new ProfileObject(profile, profile, resolutie.width, resolutie.height);

					// make it the active profile before drawing
					DataServerProfileManager.getInstance().setActiveProfile(po);

					DataServerProfileManager.getInstance().MakeGUIImages(sdf, resolutie.width, resolutie.height);

					// Render this profile for every klok
					currentStep = KlokPanelManager.getInstance().drawByProfile(po.getProfileDisplayName(), settingsPanel.jProgressBarGenerate, currentStep, stepSize);
					dsspf.writeProfileXML(settingsPanel, DataServerProfileManager.dataServerProfileFolder + profile + ".xml");

					// Ensure we have an image list
					DataServerProfileManager.getInstance().WriteImageXML(profile);

					// The render array is cleared after every profile, so each image list is
					// written from that profile's images only.
					DataServerProfileManager.getInstance().clearRenderArray();
				}

				KlokPanelManager.getInstance().showPanels4Rendering();
				settingsPanel.jProgressBarGenerate.setValue(100);
				settingsPanel.jButtonGenerate.setEnabled(true);
				settingsPanel.jButtonDelete.setEnabled(true);
				settingsPanel.jComboBoxChooseProfile.setEnabled(true);
				settingsPanel.jComboBoxResolutions.setEnabled(true);
				settingsPanel.jTextFieldCreateProfile.setEnabled(true);
				settingsPanel.jButtonCreate.setEnabled(true);

				// Cleared only after the panels and controls are restored, so a waiting upload
				// starts after rendering has fully finished.
				YCARMProfileManager.bRendering = false;
			}
		});

		// Set before the thread starts, so an upload started right after sees the render as
		// running.
		bRendering = true;
		t.start();
	}
}
