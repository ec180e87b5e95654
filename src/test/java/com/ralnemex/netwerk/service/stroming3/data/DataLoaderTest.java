/*
 * Runs DataLoader.loadData on a data set named i9currents under Service.DATA_PATH. The data set is
 * an XML file of current reference locations and a folder holding a harmonics.txt tide-station
 * file. One test checks that the currents are read into hourly slots and that the reference
 * location is linked to its tide station. The other checks that nothing is loaded when neither
 * file exists. DataContainer is a shared singleton, so it is reset before and after each test.
 */
package com.ralnemex.netwerk.service.stroming3.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.GeoLocation;
import com.ralnemex.netwerk.service.Service;
import com.ralnemex.netwerk.service.stroming3.current.CurrentLocation;
import com.ralnemex.netwerk.service.stroming3.current.CurrentReferenceLocation;
import com.ralnemex.netwerk.service.stroming3.tide.TidalData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DataLoaderTest {

	private static final String NAME = "i9currents";
	private final File xml = new File(Service.DATA_PATH + NAME + ".xml");
	private final File folder = new File(Service.DATA_PATH + NAME + "\\");

	@BeforeEach
	void area() {
		DataContainer.getInstance().resetData();
		// Both the reference location at 52.5 N, 4.4 E and the tide station at 52.46 N, 4.55 E lie
		// inside this area of 40 to 60 N and 10 W to 20 E.
		DataContainer.getInstance().SetUpperLeftArea(new GeoLocation(60.0, -10.0));
		DataContainer.getInstance().SetLowerRightArea(new GeoLocation(40.0, 20.0));
	}

	@AfterEach
	void cleanUp() {
		xml.delete();
		// listFiles gives null when the folder does not exist, as after
		// withoutDataNothingIsLoaded. The files must go first, because File.delete does not remove
		// a directory that is not empty.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		folder.delete();
		DataContainer.getInstance().resetData();
	}

	@Test
	void currentsAreLinkedToTheirTideStation() throws Exception {
		// One reference location, IJmond, is tied to tide station IJmuiden and to high water (HW),
		// with one current at hour -6 and two at hour 2.
		Files.writeString(xml.toPath(), "<currents>"
				+ "<reference name=\"IJmond\" tide=\"IJmuiden\" hour=\"HW\" lat=\"52.5\" lon=\"4.4\" drawtype=\"2\">"
				+ "<time hour=\"-6\"><current lat=\"52.51\" lon=\"4.41\" spring=\"1.8\" neap=\"0.9\" direction=\"45\"/></time>"
				+ "<time hour=\"2\"><current lat=\"52.52\" lon=\"4.42\" spring=\"2.1\" neap=\"1.0\" direction=\"225\"/>"
				+ "<current lat=\"52.53\" lon=\"4.43\" spring=\"2.0\" neap=\"1.1\" direction=\"230\"/></time>"
				+ "</reference></currents>");
		// The folder must exist before harmonics.txt can be written into it.
		folder.mkdirs();
		// Two constituents, M2 and S2, each with equilibrium arguments and node factors for two
		// years from 2026, followed by one station, IJmuiden, on UTC with a mean level of 1.0 m.
		Files.writeString(new File(folder, "harmonics.txt").toPath(), String.join("\n",
				"# Number of constituents", "2",
				"# Constituent speeds", "M2 28.9841042", "S2 30.0000000", "#",
				"# Starting year", "2026",
				"# The following table gives equilibrium arguments", "2", "years", "M2", "10.0 20.0", "S2", "30.0 40.0", "*END*",
				"# Now come the node factors", "M2", "1.0 1.0", "S2", "1.0 1.0", "*END*",
				"# station", "# !units: meters", "# !longitude: 4.55", "# !latitude: 52.46",
				"IJmuiden, Netherlands", "00:00 :UTC", "1.0 meters", "M2 0.8 120.0", "S2 0.2 150.0", ""));

		DataLoader.getInstance().loadData(NAME);

		ArrayList<CurrentReferenceLocation> refs = DataContainer.getInstance().getCurrentReferenceLocations();
		assertEquals(1, refs.size());
		CurrentReferenceLocation crl = refs.get(0);
		assertEquals("HW", crl.hourReference);
		assertEquals(2, crl.iDrawType);
		// Slots are indexed by hour plus 6: hour -6 goes to slot 0, and hour 2 goes to slot 2 + 6
		// = 8.
		assertEquals(-6, crl.aCurrentTimes[0].iTime);
		assertEquals(2, crl.aCurrentTimes[8].iTime);
		assertEquals(2, crl.aCurrentTimes[8].vDataObjects.size());
		CurrentLocation cl = crl.aCurrentTimes[0].vDataObjects.get(0);
		assertEquals(1.8, cl.dSpring, 1e-9);
		assertEquals(45, cl.iDirection);
		// Hour 0, in slot 6, has no current in the XML, and its list is empty rather than null.
		assertTrue(crl.aCurrentTimes[6].vDataObjects.isEmpty());

		ArrayList<TidalData> tides = DataContainer.getInstance().getTidalData();
		assertEquals(1, tides.size());
		// The station name keeps only the part before the comma of "IJmuiden, Netherlands".
		assertEquals("IJmuiden", tides.get(0).getTidalLocations().get(0).sLocationName);
		// the reference location points at data set 0, station 0
		assertArrayEquals(new int[] { 0, 0 }, crl.iIndexInTidalData);
	}

	@Test
	void withoutDataNothingIsLoaded() {
		// No file is written here, so the loader meets a missing XML file and folder and leaves
		// both lists empty without throwing.
		DataLoader.getInstance().loadData(NAME);
		assertTrue(DataContainer.getInstance().getCurrentReferenceLocations().isEmpty());
		assertTrue(DataContainer.getInstance().getTidalData().isEmpty());
	}
}
