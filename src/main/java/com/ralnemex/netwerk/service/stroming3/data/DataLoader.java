package com.ralnemex.netwerk.service.stroming3.data;

import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.stroming3.current.CurrentLocation;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the currents and tides of the service into DataContainer. Repaint requests of the tide
 * controls go out through this object to the currents layer.
 * <p>
 * The current reference locations come from the service file (DATA_PATH + name + ".xml", read
 * with Service.loadXml) in this form:
 * <pre>
 * &lt;currents&gt;
 *   &lt;reference name="..." tide="tide station name" hour="HW|LW" lat=".." lon=".." drawtype="1"&gt;
 *     &lt;time hour="-6"&gt; (-6 .. 6 hours from the tide)
 *       &lt;current lat=".." lon=".." spring="kts" neap="kts" direction="degrees"/&gt;
 * </pre>
 * The direction counts counter-clockwise from east (90 = north), as the currents layer draws the
 * arrow and the current popup names it.
 * The tide stations come from the harmonics files (*.txt) in the folder DATA_PATH + name + "\",
 * one TidalData each, in name order; a station that is already loaded is skipped.
 */
public class DataLoader extends JComponent {

	private static final long serialVersionUID = 1L;
	private static DataLoader _instance;

	private DataLoader() {
	}

	public static synchronized DataLoader getInstance() {
		if (_instance == null) {
			_instance = new DataLoader();
		}
		return _instance;
	}

	public synchronized void loadData(String dataFileName) {
		loadCurrentReferenceLocations(new Service().loadXml(Service.DATA_PATH, dataFileName));
		// the reference locations must be there first: the tide files link them to their station
		File[] files = new File(Service.DATA_PATH + dataFileName + "\\").listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		ArrayList<String> loadedNames = new ArrayList<String>();
		for (File f : files) {
			if (!f.getName().toLowerCase().endsWith(".txt")) {
				continue;
			}
			try {
				TidalData td = new TidalData();
				td.loadTidalDataFile(f, DataContainer.getInstance().getTidalData().size(), loadedNames);
				DataContainer.getInstance().addTidalData(td);
			} catch (Exception e) {
				System.err.println("DataLoader: cannot read " + f.getName() + ": " + e.getMessage());
			}
		}
	}

	private void loadCurrentReferenceLocations(Document doc) {
		if (doc == null) {
			return;
		}
		NodeList refs = doc.getElementsByTagName("reference");
		for (int i = 0; i < refs.getLength(); i++) {
			Element e = (Element) refs.item(i);
			CurrentReferenceLocation crl = new CurrentReferenceLocation();
			crl.name = e.getAttribute("name");
			crl.tideReferenceName = e.getAttribute("tide");
			crl.hourReference = e.getAttribute("hour");
			crl.dLat = Double.parseDouble(e.getAttribute("lat"));
			crl.dLon = Double.parseDouble(e.getAttribute("lon"));
			if (e.hasAttribute("drawtype")) {
				crl.iDrawType = Integer.parseInt(e.getAttribute("drawtype"));
			}
			NodeList times = e.getElementsByTagName("time");
			for (int t = 0; t < times.getLength(); t++) {
				Element te = (Element) times.item(t);
				int hour = Integer.parseInt(te.getAttribute("hour"));
				if (hour < -6 || hour > 6) {
					continue;
				}
				crl.aCurrentTimes[hour + 6].iTime = hour;
				NodeList currents = te.getElementsByTagName("current");
				for (int c = 0; c < currents.getLength(); c++) {
					Element ce = (Element) currents.item(c);
					CurrentLocation cl = new CurrentLocation();
					cl.dLat = Double.parseDouble(ce.getAttribute("lat"));
					cl.dLon = Double.parseDouble(ce.getAttribute("lon"));
					cl.dSpring = Double.parseDouble(ce.getAttribute("spring"));
					cl.dNeap = Double.parseDouble(ce.getAttribute("neap"));
					cl.iDirection = Integer.parseInt(ce.getAttribute("direction"));
					crl.aCurrentTimes[hour + 6].vDataObjects.add(cl);
				}
			}
			DataContainer.getInstance().addCurrentReferenceLocations(crl);
		}
	}
}
