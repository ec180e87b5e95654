/*
 * Reads XML documents fetched through Service.loadXml, mostly from the service_data folder under
 * the user's meteo profile path, and turns them into objects for the RTTY, havengids and ANWB
 * layers. Each static method creates its own Service, loads one document by name and walks the DOM
 * by tag name or XPath. The results are RTTYData or RTTYLocation lists, a bulk file name, download
 * link lists, date and URL pairs, Location arrays built through LocationsLoader, sorted almanak
 * lines or one ANWBVoorzieningen. The methods share no state, and the three RTTY loaders are
 * synchronized on the class, so only one of them runs at a time. When its document cannot be
 * loaded, each method returns an empty list, an empty string or null.
 */
package com.ralnemex.netwerk.data;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.navigatie.layers.anwb.ANWBAlmanakText;
import com.ralnemex.netwerk.service.navigatie.layers.anwb.ANWBVoorzieningen;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.RTTYData;
import com.ralnemex.netwerk.service.navigatie.layers.rtty.RTTYLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoadFactory 
{
	/*****************************************************************************************************/
	public static synchronized ArrayList<RTTYData> loadRTTYLocation(int loc_id)
	{
		// The document name is this prefix plus the location id, so loc_id 12 reads rtty_12 from
		// the meteo service_data folder.
		String dataFileName = "rtty_";  
		Service	service = new Service();
		// load XML
		Document document = service.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\",dataFileName + String.valueOf(loc_id));	
		
		// Gets one RTTYData per FORECAST element, in document order, and stays empty when the
		// document is missing.
		ArrayList<RTTYData>	vLocData = new ArrayList<RTTYData>();
		
		if (document != null)
		{
			String sHeader		= "FORECAST";	
			// Declared outside the loop, these keep their value across FORECAST
			// elements. A field absent from one forecast repeats the previous forecast's value.
			String sID			= "";
			String sStationID   = ""; 
			String sDagNummer   = "";
			String sGolfHoogte  = "";
			String sWindSterkte = "";
			String sWindMax 	= "";
			String sWindRichting= "";
			String sTijd		= "";
			String sDag			= "";			
			String sOmschrijving= "";
			String sRunDate		= "";
							
			// getElementsByTagName finds FORECAST elements at any depth and matches the tag
			// exactly, while the child names below are compared ignoring case.
			NodeList allStations = document.getElementsByTagName(sHeader);
			for (int i = 0; i < allStations.getLength(); i++) 
			{
				Node station = allStations.item(i);
				NodeList stationInfo = station.getChildNodes();
				for (int j = 0; j < stationInfo.getLength(); j++) 
				{
					// The try sits inside the child loop, so a failure on one child is printed and
					// the scan goes on with the next child, leaving that field at its earlier
					// value.
					try
					{
						Node info = stationInfo.item(j);
						if (info.getNodeName().equalsIgnoreCase("id"))
						{
							sID = Utils.getValue(info); 	
						}				
						else if (info.getNodeName().equalsIgnoreCase("day"))
						{
							sDag = Utils.getValue(info); 
						}		
						else if (info.getNodeName().equalsIgnoreCase("daynumber"))
						{
							sDagNummer = Utils.getValue(info); 
						}					
						else if (info.getNodeName().equalsIgnoreCase("time"))
						{
							sTijd = Utils.getValue(info); 
						}							
						else if (info.getNodeName().equalsIgnoreCase("winddirection"))
						{
							sWindRichting = Utils.getValue(info);
						}							
						else if (info.getNodeName().equalsIgnoreCase("waveheight"))
						{
							sGolfHoogte		= Utils.getValue(info);
						}		
						else if (info.getNodeName().equalsIgnoreCase("description"))
						{
							sOmschrijving	= Utils.getValue(info);
						}											
						else if (info.getNodeName().equalsIgnoreCase("wind"))
						{
							sWindSterkte = Utils.getValue(info);
						}	
						else if (info.getNodeName().equalsIgnoreCase("max_wind"))
						{
							sWindMax = Utils.getValue(info);
						}			
						else if (info.getNodeName().equalsIgnoreCase("loc_id"))
						{
							sStationID = Utils.getValue(info);
						}				
						else if (info.getNodeName().equalsIgnoreCase("rundate"))
						{
							sRunDate = Utils.getValue(info);
						}												
							}
							catch(Exception ex)
							{
						System.out.println("Exception: " + ex.toString());
							}
						}

					// Built after every child is scanned, even when none matched, so each FORECAST
					// element yields one entry.
					RTTYData cData = new RTTYData(sID,sStationID,sDag,sDagNummer,sTijd,sWindRichting,sWindMax,sGolfHoogte,sWindSterkte,sOmschrijving,sRunDate);
			
					vLocData.add(cData);
				}
		}
		else
		{	
			System.out.println("document == null");
		}  // if->document	
	
		return vLocData;
	}	
	/********************************************************************************************/
	public static synchronized String loadRTTYBulkFileName()
	{
		String dataFileName = "rtty_bulk";  
		Service	service = new Service();
	
		String sFileName = "";
			
		// Unlike the other loaders, this call passes only a name and no folder.
		Document doc = service.loadXml(dataFileName);
		if (doc == null)
		{
			return sFileName;
		}
		// Only the first ycservices element is read; without one the result is the empty string.
		NodeList itemListGrib = doc.getElementsByTagName("ycservices");
		if (itemListGrib.getLength() == 0)
		{
			return sFileName;
		}

		// Each direct child named file overwrites sFileName, so with several file children the
		// last one wins, and with none the result stays empty.
		for (int i=0; i< itemListGrib.item(0).getChildNodes().getLength(); i++ )
		{
			Node n = itemListGrib.item(0).getChildNodes().item(i);

			if( n.getNodeName().equalsIgnoreCase("file") )
			{		
				sFileName = Utils.getValue(n);
			}			
		}

		return sFileName;	
	}
	
	/*****************************************************************************************************/
	public static synchronized ArrayList<RTTYLocation>loadRTTYLocationList()
	{
		Service				service			= new Service();	
		ArrayList<RTTYLocation>	rttyLocations	= new ArrayList<RTTYLocation>();

		// load XML
		Document document = service.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\","rtty_list");
		if (document != null)
		{
			// These values live outside the station loop, so a STATION missing a field takes it
			// from the station before it; the first station starts from id 0, name Default and
			// position 0,0.
			String sHeader 	 		= "STATION";
			int iStationID			= 0;
			String sStationName 	= "Default";
			double dStationLat 		= 0;
			double dStationLon		= 0; 
			int iStationWidth		= 1;
			int iStationHeight  	= 1;

			NodeList allStations = document.getElementsByTagName(sHeader);
		
			for (int i = 0; i < allStations.getLength(); i++) 
			{
				Node station = allStations.item(i);
				NodeList stationInfo = station.getChildNodes();
				
				for (int j = 0; j < stationInfo.getLength(); j++) 
				{
					// A value that fails to parse, such as a non-numeric id, lands in the catch,
					// and the field keeps its earlier value.
					try
					{
						Node info = stationInfo.item(j);
					
						if (info.getNodeName().equalsIgnoreCase("id"))
						{
							iStationID = Integer.parseInt(Utils.getValue(info));
						}				
						else if (info.getNodeName().equalsIgnoreCase("naam"))
						{
							sStationName = Utils.getValue(info);
						}
						else if (info.getNodeName().equalsIgnoreCase("hoogte"))
						{
							iStationHeight 	= Integer.parseInt(Utils.getValue(info));
						}				
						else if (info.getNodeName().equalsIgnoreCase("breedte"))
						{
							iStationWidth = Integer.parseInt(Utils.getValue(info));  
						}				
						else if (info.getNodeName().equalsIgnoreCase("lat"))
						{
							dStationLat = Double.parseDouble(Utils.getValue(info));	
						}				
						else if (info.getNodeName().equalsIgnoreCase("lon"))
						{
							dStationLon = Double.parseDouble(Utils.getValue(info));
						}		
					}
					catch(Exception ex)
					{
						System.out.println();
					}
				}
				// Set all station data
				rttyLocations.add(new RTTYLocation(dStationLat, dStationLon, sStationName,iStationID));	
			}
		}
	
		return rttyLocations; 
	}	
	
	/*****************************************************************************************************/
	
		// Get all havengids files to be downloaded
	public static ArrayList getHavengidsFilesToDownload(final String id,final String location,final boolean charts,final boolean fotos,final boolean movies)
	{
		// The raw list holds two kinds of element: a HashMap with type and link keys for each kept
		// image, and a plain link String for each movie, so callers must check the element type.
		ArrayList files = new ArrayList();
		
		Service	s = new Service();
		// The file name joins id, the language identifier from Settings and location with
		// underscores; id 7, identifier L and location 3 read 7_L_3 from service_data\havengids.
		Document dData = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data" + "\\" + "havengids\\", id + "_" + Settings.getInstance().getLanguageIdentifier() + "_" + location); 
		
		if(dData !=null)
		{		
			NodeList rootImg   = dData.getElementsByTagName("images");
			NodeList rootFlash = dData.getElementsByTagName("movies");
			
			// Only the children of the first images element are scanned; the same holds for the
			// first movies element below.
			NodeList nList = rootImg.item(0).getChildNodes();
			for(int i=0;i<nList.getLength();i++)
			{
				Node n      = nList.item(i);
				String type = Utils.getAttributeValue(n, "type");
				String link = Utils.getValue(n);
			
				StringTokenizer tokens = new StringTokenizer(link, "/");
				String fileName        = "";
				while (tokens.hasMoreTokens()) 
				{
	                fileName = tokens.nextToken();
		            } 
				
				// An image is kept when its type attribute is chart and charts is set, or photo
				// and fotos is set, ignoring case; other types are dropped.
				if ( (charts && type.equalsIgnoreCase("chart")) || (fotos && type.equalsIgnoreCase("photo")))
				{
					HashMap map = new HashMap();
					map.put("type", type);
					map.put("link", link);
				
					files.add(map);
				}
			}	
			
			nList = rootFlash.item(0).getChildNodes();
			for(int i=0;i<nList.getLength();i++)
			{
				Node   n   = nList.item(i);
										
				String cat = Utils.getAttributeValue(n, "catagory");
				String id2 = Utils.getAttributeValue(n, "name");
				String link = Utils.getValue(n);
				
				StringTokenizer tokens = new StringTokenizer(link, "/");
				String fileName        = "";
				while (tokens.hasMoreTokens()) 
				{
	                fileName = tokens.nextToken();
		        }
				
				if (movies)
				{	
					// With movies set, each child's link text is added as its own String.
					files.add(link);
				}
			}	
		}
		else
		{
			System.out.println("Document failed");
		}
		
		
		return files;
	}
	
	/**
	 * Reads havengids_bulk from the meteo service_data folder and returns its first date and url
	 * values.
	 */
	public static String[] getHavengidsBulk()
	{
		Service	s = new Service();
		Document dData = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\", "havengids_bulk");
		return getHavengidsBulkElements(dData); 
	}
	
	
	/**
	 * Works like getHavengidsBulk, but reads the havengids_bulk_from document.
	 */
	public static String[] getHavenGidsBulkFrom()
	{
		Service	s = new Service();
		Document dData = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\", "havengids_bulk_from"); 
		return getHavengidsBulkElements(dData); 	
	}
	
	/**
	 * Returns {date, url} from the first date and first url elements at any depth; a null document
	 * throws inside the try, so the stack trace is printed and null is returned.
	 */
	public static String[] getHavengidsBulkElements(final Document document)
	{
		 try 
		 {
			 NodeList nlistDate = document.getElementsByTagName("date");
			 NodeList nlistUrl  = document.getElementsByTagName("url");
		
			 String date = Utils.getValue(nlistDate.item(0));				   
			 String url = Utils.getValue(nlistUrl.item(0));
		
		     return new String[] {date,url};
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		     return null;
		 }
		
	}
	
	/*****************************************************************************************************/

	public static Location[] loadANWBLocationList()
	{
		// Reads anwb_locations from service_data\anwb and hands it to LocationsLoader with
		// showCountry on and no Loader; a missing document gives null.
		Service	s = new Service();
		Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\anwb" + "\\", "anwb_locations"); 
		
		return LocationsLoader.loadLocations(d);
	}
	
	/*****************************************************************************************************/
	
	public static ArrayList<ANWBAlmanakText> loadANWBAlmanakText(final int anwbLocId)
	{
		NodeList nodes;
		XPath xpath = XPathFactory.newInstance().newXPath();
		
		ArrayList<ANWBAlmanakText> almanak = new ArrayList<ANWBAlmanakText>();
	    try
		{
	    	Service	s = new Service();
			Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\anwb" + "\\", "anwb_almanak_" + anwbLocId); 
		
			// try to load almanak texts
			if(d != null)
			{
				// find almanak
				nodes = (NodeList) xpath.evaluate("/ycservices/almanak", d, XPathConstants.NODESET);
				// The name attribute of the first almanak element is passed to every line built
				// below.
				String name = Utils.getAttributeValue(nodes.item(0), "name");
				
				// find text lines
				nodes = (NodeList) xpath.evaluate("/ycservices/almanak/regel", d, XPathConstants.NODESET);
				
				// build almanak object
				for(int i=0; i < nodes.getLength(); ++i)
				{
					// One ANWBAlmanakText is built per regel element under /ycservices/almanak, in
					// document order before sorting.
					almanak.add(new ANWBAlmanakText(nodes.item(i),name));
				}				
			} 
		}
		catch (XPathExpressionException ex)
		{
			ex.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Sorting uses the natural ordering of ANWBAlmanakText and runs even after an exception,
		// so whatever lines were built are still returned sorted.
		Collections.sort(almanak);
		return almanak;
	}

	/*****************************************************************************************************/
	
	public static ANWBVoorzieningen loadANWBVoorzieningen(final int anwbLocId)
	{
		NodeList nodes;
		// Stays null unless the document loads and holds at least one voorziening element.
		ANWBVoorzieningen tst=null;
		
		XPath xpath = XPathFactory.newInstance().newXPath();
		
		try
		{
     		Service	s = new Service();
     		Document d = s.loadXml(Utils.getUserProfilePath("meteo") + "service_data\\anwb" + "\\", "anwb_voorziening_" + anwbLocId);
     							
			// find Voorziening
			if(d != null)
			{
				nodes = (NodeList) xpath.evaluate("/ycservices/voorziening", d, XPathConstants.NODESET);	
			
				// Build Voorziening object
				if(nodes.getLength() > 0)
				{
					// Only the first /ycservices/voorziening node is used; any further ones are
					// ignored.
					tst = new ANWBVoorzieningen(nodes.item(0));
				}
				else
				{
					System.err.println("#" + nodes.getLength() + " /ycservices/voorziening nodes found. Expected only 1");
				}
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return tst;
	}
}
