package com.ralnemex.netwerk.data.ipcamera;

import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Singleton holding the camera entries, read once from the user profile file, or from the
 * ipcamextensions.xml shipped with the program when the profile has none. The list is never
 * reloaded or changed after construction.
 */
public class IPCamExtensionManager {
	private ArrayList<IPCamExtensionObject> alIPCamExtensions = new ArrayList<IPCamExtensionObject>();
	private static IPCamExtensionManager _instance = null;
	private String sFileName;

	/**
	 * Loading runs here, so the file is read only on the first getInstance call.
	 */
	private IPCamExtensionManager()
	{
		load();
	}

	public static IPCamExtensionManager getInstance()
	{
		if( _instance == null)
			_instance = new IPCamExtensionManager();
		return _instance;
	}

	/**
	 * Loads IPCamera extensions from xml file
	 */
	private void load()
	{
		sFileName = Utils.getUserProfilePath()+ "ipcamextensions.xml";
		IPCamExtensionObject ieo;
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;
		try {
			// do not resolve external entities from the xml file
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dBuilder = dbFactory.newDocumentBuilder();
			// The "file:" prefix turns the path into the URI that parse expects. Without that file,
			// the ipcamextensions.xml shipped with the program is read.
			Document doc = new File(sFileName).exists() ? dBuilder.parse("file:"+sFileName)
					: dBuilder.parse(IPCamExtensionManager.class.getResourceAsStream("/ipcamextensions.xml"));
			// Every camid element anywhere in the document becomes one entry, in document order,
			// even one without children.
			NodeList nlCamType = doc.getElementsByTagName( "camid");
			int i,j;
			for( i = 0; i < nlCamType.getLength(); i++)
			{
				Node nCamType = nlCamType.item(i);
				NodeList nlChild = nCamType.getChildNodes();
				// Child tags match case-insensitively and unknown tags are skipped. A repeated tag
				// keeps its last value, and a missing tag leaves its field null.
				ieo = new IPCamExtensionObject();
				for( j = 0; j < nlChild.getLength(); j++)
				{
					Node nChild = nlChild.item(j);
					if( nChild != null)
					{
						if( nChild.getNodeName().equalsIgnoreCase( "name"))
							ieo.setName( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "protocol_mpeg4"))
							ieo.setProt_mpeg4( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "protocol_mjpeg"))
							ieo.setProt_mjpeg( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "ext_mpeg4"))
							ieo.setExt_mpeg4( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "ext_mjpeg"))
							ieo.setExt_mjpeg( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "port_mpeg4"))
							ieo.setPort_mpeg4( nChild.getTextContent());
						else if( nChild.getNodeName().equalsIgnoreCase( "port_mjpeg"))
							ieo.setPort_mjpeg( nChild.getTextContent());
					}
				}
				alIPCamExtensions.add( ieo);
			}
		} catch (Exception e) {
			// A failure is only printed. The manager keeps whatever entries were added before it,
			// or none if parsing itself failed.
			e.printStackTrace();
		}
	}

	/**
	 * Adds all loaded camera extensions to a JComboBox.
	 * @param jCombo JComboBox to add the data to
	 * @param sCamName Name of the current camera, to select it in the combobox
	 */
	public void fillComboBox( javax.swing.JComboBox jCombo, String sCamName)
	{
		// iRet is a list index. It equals the combo index only if the combo was empty beforehand,
		// since items are appended.
		int i,iRet = 0;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			jCombo.addItem(alIPCamExtensions.get(i));
			// A later match overwrites iRet, so duplicate names select the last one, while the
			// getters return the first. With no match, index 0 is selected.
			if( sameName( alIPCamExtensions.get(i), sCamName))
				iRet = i;
		}
		jCombo.setSelectedIndex(iRet);
	}

	private static boolean sameName( IPCamExtensionObject ieo, String sCamName)
	{
		return ieo.getName() != null && ieo.getName().equalsIgnoreCase(sCamName);
	}

	/**
	 * Get protocol string by cameraname
	 * @param sCamName
	 * @return protocol of the camera, or of the first camera if not found
	 */
	public String getProtocol_mpeg4( String sCamName)
	{
		// Names match ignoring case and the first match wins. An unknown name falls back to the
		// first entry, so at least one camid must have been loaded. The other getters follow the
		// same rule.
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getProt_mpeg4();
		}
		return alIPCamExtensions.get(0).getProt_mpeg4();
	}

	/**
	 * Get protocol string by cameraname
	 * @param sCamName
	 * @return protocol of the camera, or of the first camera if not found
	 */
	public String getProtocol_mjpeg( String sCamName)
	{
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getProt_mjpeg();
		}
		return alIPCamExtensions.get(0).getProt_mjpeg();
	}

	/**
	 * Get extension string by cameraname
	 * 
	 * @param sCamName
	 * @return extension of the camera, or of the first camera if not found
	 */
	public String getExtension_mpeg4( String sCamName)
	{
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getExt_mpeg4();
		}
		return alIPCamExtensions.get(0).getExt_mpeg4();
	}
	
	/**
	 * Get extension string by cameraname
	 * @param sCamName
	 * @return extension of the camera, or of the first camera if not found
	 */
	public String getExtension_mjpeg( String sCamName)
	{
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getExt_mjpeg();
		}
		return alIPCamExtensions.get(0).getExt_mjpeg();
	}

	/**
	 * Get port string by cameraname
	 * @param sCamName
	 * @return port of the camera, or of the first camera if not found
	 */
	public String getPort_mpeg4( String sCamName)
	{
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getPort_mpeg4();
		}
		return alIPCamExtensions.get(0).getPort_mpeg4();
	}
	
	/**
	 * Get port string by cameraname
	 * @param sCamName
	 * @return port of the camera, or of the first camera if not found
	 */
	public String getPort_mjpeg( String sCamName)
	{
		int i;
		for( i = 0; i < alIPCamExtensions.size(); i++)
		{
			if( sameName( alIPCamExtensions.get(i), sCamName))
				return alIPCamExtensions.get(i).getPort_mjpeg();
		}
		return alIPCamExtensions.get(0).getPort_mjpeg();
	}
}
